package com.syrino.sdk.sdkabi._api;

import com.syrino.cmf.sdp.SdpMsgEnableFaceProcessorRsp;
import com.syrino.cmf.sdp.SdpMsgGetFRBlackListRsp;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkCaller;
import com.syrino.sdk.core.reflect.AbilityCallback;
import com.syrino.sdk.core.reflect.AbilityParam;
import com.syrino.sdk.core.reflect.AbilityProvider;
import com.syrino.sdk.sdkabi._params.face.ParamsDownloadFeatureDatas;
import com.syrino.sdk.sdkabi._params.face.ParamsOpenLocalFaceRec;
import com.syrino.sdk.sdkabi._params.face.ParamsSendFaceAlarmMessage;
import com.syrino.sdk.sdkabi._params.face.ParamsSetAlarmTypes;
import com.syrino.sdk.sdkabi._params.face.ParamsSetFaceControllist;
import com.syrino.sdk.sdkabi.abilities.robot.AbilityCloseLocalFaceRecoginition;
import com.syrino.sdk.sdkabi.abilities.robot.AbilityControlServerFaceRecoginition;
import com.syrino.sdk.sdkabi.abilities.robot.AbilityFetchFeatureDatas;
import com.syrino.sdk.sdkabi.abilities.robot.AbilityGetServerAlarmTypes;
import com.syrino.sdk.sdkabi.abilities.robot.AbilityGetServerFaceBlacklist;
import com.syrino.sdk.sdkabi.abilities.robot.AbilityGetSettedAlarmTypes;
import com.syrino.sdk.sdkabi.abilities.robot.AbilityGetSettedFaceBlacklist;
import com.syrino.sdk.sdkabi.abilities.robot.AbilityOpenLocalFaceRecoginition;
import com.syrino.sdk.sdkabi.abilities.robot.AbilityRequestFaceDetail;
import com.syrino.sdk.sdkabi.abilities.robot.AbilitySendFaceAlarmMessage;
import com.syrino.sdk.sdkabi.abilities.robot.AbilitySetUserAlarmTypes;
import com.syrino.sdk.sdkabi.abilities.robot.AbilitySetUserFaceBlacklist;
import com.syrino.sdk.sdpmsgs.face.CGetAlarmSubscribeCatalogRsp;
import com.syrino.sdk.sdpmsgs.face.CGetAlarmSubscribeRsp;
import com.syrino.sdk.sdpmsgs.face.CGetMobileFaceRecControlListRsp;
import com.syrino.sdk.sdpmsgs.face.CGetMobileFaceRecGroupListRsp;
import com.syrino.sdk.sdpmsgs.face.CMobileNotifyAlarmRsp;
import com.syrino.sdk.sdpmsgs.face.CSDKGetFaceRecPersonInfoRsp;
import com.syrino.sdk.sdpmsgs.face.CSetAlarmSubscribeRsp;
import com.syrino.sdk.sdpmsgs.face.CSetMobileFaceRecControlListRsp;

import java.util.ArrayList;

/**
 * Face recognition, on the device and on the server. Each method is carried out by the Ability
 * class named in its AbilityProvider.
 */
public interface ApiFace {

    /**
     * Starts recognising faces in the capture, against the downloaded features.
     */
    @AbilityProvider(value = AbilityOpenLocalFaceRecoginition.class)
    SdkCaller openLocalFaceRecognition(@AbilityParam(value = "param") ParamsOpenLocalFaceRec param, @AbilityCallback SdkCallback<SdpMsgEnableFaceProcessorRsp> callback);

    /**
     * Stops recognising faces in the capture.
     */
    @AbilityProvider(value = AbilityCloseLocalFaceRecoginition.class)
    SdkCaller closeLocalFaceRecognition(@AbilityCallback SdkCallback<SdpMsgEnableFaceProcessorRsp> callback);

    /**
     * Starts or stops recognition of this user's capture on the server.
     */
    @AbilityProvider(value = AbilityControlServerFaceRecoginition.class)
    SdkCaller controlServerFaceRecognition(@AbilityParam(value = "param") boolean param, @AbilityCallback SdkCallback<String> callback);

    /**
     * Downloads the face features of a group.
     */
    @AbilityProvider(value = AbilityFetchFeatureDatas.class)
    SdkCaller downloadFaceFeatureDatas(@AbilityParam(value = "param") ParamsDownloadFeatureDatas param, @AbilityCallback SdkCallback<SdpMsgGetFRBlackListRsp> callback);

    /**
     * Lists the alarm types of the server.
     */
    @AbilityProvider(value = AbilityGetServerAlarmTypes.class)
    SdkCaller getServerAlarmTypes(@AbilityCallback SdkCallback<CGetAlarmSubscribeCatalogRsp> callback);

    /**
     * Lists the alarm types this user subscribed to.
     */
    @AbilityProvider(value = AbilityGetSettedAlarmTypes.class)
    SdkCaller getSettedAlarmTypes(@AbilityCallback SdkCallback<CGetAlarmSubscribeRsp> callback);

    /**
     * Subscribes this user to alarm types.
     */
    @AbilityProvider(value = AbilitySetUserAlarmTypes.class)
    SdkCaller setUserAlarmTypes(@AbilityParam(value = "param") ParamsSetAlarmTypes param, @AbilityCallback SdkCallback<CSetAlarmSubscribeRsp> callback);

    /**
     * Lists the face groups of the server.
     */
    @AbilityProvider(value = AbilityGetServerFaceBlacklist.class)
    SdkCaller getServerFaceBlacklist(@AbilityCallback SdkCallback<ArrayList<CGetMobileFaceRecGroupListRsp.FaceRecGroup>> callback);

    /**
     * Lists the face groups this user watches.
     */
    @AbilityProvider(value = AbilityGetSettedFaceBlacklist.class)
    SdkCaller getSettedFaceBlacklist(@AbilityCallback SdkCallback<CGetMobileFaceRecControlListRsp> callback);

    /**
     * Sets the face groups this user watches.
     */
    @AbilityProvider(value = AbilitySetUserFaceBlacklist.class)
    SdkCaller setUserFaceBlacklist(@AbilityParam(value = "param") ParamsSetFaceControllist param, @AbilityCallback SdkCallback<CSetMobileFaceRecControlListRsp> callback);

    /**
     * Fetches the person of a person code.
     */
    @AbilityProvider(value = AbilityRequestFaceDetail.class)
    SdkCaller requestFaceDetail(@AbilityParam(value = "param") String param, @AbilityCallback SdkCallback<CSDKGetFaceRecPersonInfoRsp> callback);

    /**
     * Reports a recognised face to the server.
     */
    @AbilityProvider(value = AbilitySendFaceAlarmMessage.class)
    SdkCaller sendFaceAlarmMessage(@AbilityParam(value = "param") ParamsSendFaceAlarmMessage param, @AbilityCallback SdkCallback<CMobileNotifyAlarmRsp> callback);
}
