/*
 * A fluent settings interface: most setters return the options so calls chain. Quality and config
 * are linked: a quality names a template config, and a config set by hand goes with Custom.
 * getSettedConfig and getCaptureQuality read back what was last chosen.
 */
package com.syrino.sdk.sdkabi._options.intf;

import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.sdkabi._options.symbols.SDKAccelerateMethod;
import com.syrino.sdk.sdkabi._options.symbols.SDKAudioAEC;
import com.syrino.sdk.sdkabi._options.symbols.SDKAudioAGC;
import com.syrino.sdk.sdkabi._options.symbols.SDKAudioFormat;
import com.syrino.sdk.sdkabi._options.symbols.SDKAudioNS;
import com.syrino.sdk.sdkabi._options.symbols.SDKCaptureQuality;
import com.syrino.sdk.sdkabi._options.symbols.SDKTransformMethod;

/**
 * Capture settings read when a capture is started.
 */
public interface OptionsCapture {

    OptionsCapture setTransformMethod(SDKTransformMethod method);

    SDKTransformMethod getTransformMethod();

    OptionsCapture setAccelerateMethod(SDKAccelerateMethod method);

    SDKAccelerateMethod getAccelerateMethod();

    OptionsCapture setOSDCommandTemplateStr(String str);

    String getOSDCommandTemplateStr();

    OptionsCapture setOSDFontFile(String file);

    String getOSDFontFile();

    /**
     * This setter pairs with getOSDCommand, even though their names differ.
     */
    OptionsCapture setOSDCustomCommand(String str);

    String getOSDCommand();

    OptionsCapture setAudioFormat(SDKAudioFormat audioFormat);

    SDKAudioFormat getAudioFormat();

    /**
     * Maps a quality to its template config; the template can be inspected before one is chosen.
     */
    HYCapture.Config getCaptureConfigTemplate(SDKCaptureQuality quality);

    /**
     * Two overloads: one takes a whole config, the other picks the config by quality.
     */
    OptionsCapture setCustomCaptureConfig(HYCapture.Config config);

    OptionsCapture setCustomCaptureConfig(SDKCaptureQuality quality);

    SDKCaptureQuality getCaptureQuality();

    HYCapture.Config getSettedConfig();

    OptionsCapture setSupportUSBCamera(boolean isSupport);

    boolean isUSBCameraSupported();

    OptionsCapture setSupportUSBMic(boolean isSupport);

    boolean isUSBMicSupported();

    OptionsCapture setOpenQOS(boolean isOpen);

    boolean isQOSOpened();

    OptionsCapture setCaptureOfflineMode(boolean isOfflineMode);

    boolean isCaptureOfflineMode();

    void reset();

    /**
     * The three audio switches read back the enums whose value() is the 1/0 flag.
     */
    SDKAudioAEC getAudioEnableAEC();

    SDKAudioAGC getAudioEnableAGC();

    SDKAudioNS getAudioNS();

    /**
     * These three setters return void, so unlike the others they end a chain of calls.
     */
    void setAudioEnableAEC(SDKAudioAEC aec);

    void setAudioEnableAGC(SDKAudioAGC agc);

    void setAudioNS(SDKAudioNS ns);
}
