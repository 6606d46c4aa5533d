package com.syrino.sdk.sdkabi._api;

import com.syrino.sdk.core.SdkCaller;
import com.syrino.sdk.core.reflect.AbilityCallback;
import com.syrino.sdk.core.reflect.AbilityParam;
import com.syrino.sdk.core.reflect.AbilityProvider;
import com.syrino.sdk.sdkabi._params.io.ParamsStartFileConvert;
import com.syrino.sdk.sdkabi._params.io.ParamsUploadVideo;
import com.syrino.sdk.sdkabi.abilities.io.AbilityCancelUploadVideo;
import com.syrino.sdk.sdkabi.abilities.io.AbilityStartFileConvert;
import com.syrino.sdk.sdkabi.abilities.io.AbilityUploadVideo;
import com.syrino.sdk.sdkabi.abilities.io.callback.CallbackStartFileConvert;
import com.syrino.sdk.sdkabi.abilities.io.callback.CallbackUploadVideo;

/**
 * Uploads and file conversion. Each method is carried out by the Ability class named in its
 * AbilityProvider.
 */
public interface ApiIO {

    /**
     * Uploads recorded files one after another.
     */
    @AbilityProvider(value = AbilityUploadVideo.class)
    SdkCaller uploadVideo(@AbilityParam(value = "param") ParamsUploadVideo param, @AbilityCallback CallbackUploadVideo callback);

    /**
     * Stops the upload of the given session (CallbackUploadVideo.onTaskSession).
     */
    @AbilityProvider(value = AbilityCancelUploadVideo.class)
    SdkCaller cancelUploadVideo(@AbilityParam(value = "param") long param);

    /**
     * Has the server convert a file.
     */
    @AbilityProvider(value = AbilityStartFileConvert.class)
    SdkCaller startFileConvert(@AbilityParam(value = "param") ParamsStartFileConvert param, @AbilityCallback CallbackStartFileConvert callback);
}
