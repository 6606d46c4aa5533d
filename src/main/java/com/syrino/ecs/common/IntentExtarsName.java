/*
 * Defines only public static final String constants, each equal to its own field name, for senders
 * and receivers to share as parameter keys. Both sides must use the same constant to find a value.
 * Because these are compile-time constants, their values are copied into every class that reads
 * them, so a changed value takes effect only once those classes are recompiled. The class holds no
 * state and no methods.
 */
package com.syrino.ecs.common;

/**
 * 描述：传递参数名称数据
 */

public class IntentExtarsName {

    /**
     * 从群聊右侧人员上传下来的事件
     */
    public static final String all = "all";
    /**
     * Each value is spelled exactly like its field name, so a key seen in a Bundle dump maps
     * straight back to its constant.
     */
    public static final String testHttp = "testHttp";
    public static final String menuSettingItem = "menuSettingItem";
    public static final String groupChatId = "groupChatId";
    public static final String groupChatEntCode = "groupChatEntCode";
    /**
     * addonkeyCommandEvent, onkeyCommandEvent, onkeyCommand and onkeyCommandEventdata are four
     * different strings, and so four independent extras.
     */
    public static final String addonkeyCommandEvent = "addonkeyCommandEvent";
    public static final String selectStatus = "selectStatus";
    /**
     * buttonScrollStatus and buttonScrollCommStatus are separate keys, and a value stored under
     * one is not visible under the other.
     */
    public static final String buttonScrollStatus = "buttonScrollStatus";
    public static final String buttonScrollCommStatus = "buttonScrollCommStatus";
    public static final String num = "num";
    public static final String personCommonData = "personCommonData";
    public static final String groupOrMeetingType = "groupOrMeetingType";
    public static final String groupNewNameReturn = "groupNewNameReturn";
    public static final String chatNotifation = "chatNotifation";
    public static final String deleteNotifation = "deleteNotifation";
    /**
     * chatSelefID and shareSelefID are distinct keys despite the shared suffix.
     */
    public static final String chatSelefID = "chatSelefID";
    public static final String shareSelefID = "shareSelefID";
    public static final String chatImageCheck = "chatImageCheck";
    public static final String chatChoosePicture = "chatChoosePicture";
    /**
     * Keys carry no type, so the receiver must read with the same type the sender wrote; a Bundle
     * lookup with the wrong type returns the default value.
     */
    public static final String chatImageCheckNumber = "chatImageCheckNumber";
    public static final String chatPictureCount = "chatPictureCount";
    /**
     * inNetworkImageOrFile and outNetworkImageOrFile are two separate keys, so sender and receiver
     * must agree on which one carries the data.
     */
    public static final String inNetworkImageOrFile = "inNetworkImageOrFile";
    public static final String outNetworkImageOrFile = "outNetworkImageOrFile";
    public static final String chatTalkingMsg="chatTalkingMsg";
    public static final String entCodeCheck="entCodeCheck";
    public static final String searchStatus = "searchStatus";
    /**
     * 群聊传递过来，搜索指定 传递过来参数为personBead personMeBead
     */
    public static final String groupPersonData = "groupPersonData";
    /**
     * 从人员界面携带过来的信息数据
     */
    public static final String personDetail = "personDetail";
    /**
     * personEntCode is its own key, separate from groupChatEntCode, entCodeCheck and
     * deviceEntCode.
     */
    public static final String personEntCode = "personEntCode";
    /**
     * 从人员界面查看自己详情过来的信息数据
     */
    public static final String personSelfDetail = "personSelfDetail";
    public static final String sfaeControlStatus = "sfaeControlStatus";
    public static final String timeMonitoringStatus = "timeMonitoringStatus";
    public static final String hasNewFriends = "hasNewFriends";


    /**
     * 跳转到添加或者创建群聊 界面中去
     */
    public static final String addOrCreateGroup = "addOrCreateGroup";
    /**
     * 系统聊天数据
     */
    public static final String sysMsgChat = "sysMsgChat";
    /**
     * 在不同界面携带数据，判断是否需要更新数据源
     */
    public static final String updateStatus = "updateStatus";
    /**
     * 跳转到人员列表中去，带数据过去做视频会议选择
     */
    public static final String personListMeeting = "personListMeeting";

    /**
     * Bundle keys compare exactly, so near-identical names such as DepartDetailMent and
     * DepartDetailData never share a value.
     */
    public static final String msgGroupGo = "msgGroupGo";
    public static final String companyDepartMent = "companyDepartMent";
    public static final String DepartDetailMent = "DepartDetailMent";
    public static final String DepartDetailData = "DepartDetailData";

    /**
     * 在线视频或离线视频的图片点击
     */
    public static final String LocadImagePosition="LocadImagePosition";
    /**
     * LocadChatImagePosition is a different key from LocadImagePosition above it.
     */
    public static final String LocadChatImagePosition="LocadChatImagePosition";
    public static final String PictureSelectorConfig="PictureSelectorConfig";
    public static final String extiLoginMessage="extiLoginMessage";
    /**
     * 判断是否弹出弹框
     */
    public static final String msgViableShow="msgViableShow";
    /**
     * msgVoiceShow and msgViableShow are separate keys, and each value is read back only under its
     * own name.
     */
    public static final String msgVoiceShow="msgVoiceShow";
    /**
     * 打开LoginId
     */
    public static final String LoginId="LoginId";
    /**
     * 视频参数是否选择本地网络
     */
    public static final String videoLocalNetWork="videoLocalNetWork";
    /**
     * videoHighDefinition and videoLocationSave are independent of videoLocalNetWork, so each
     * video option travels under its own key.
     */
    public static final String videoHighDefinition="videoHighDefinition";
    public static final String videoLocationSave="videoLocationSave";

    public static final String voiceTalkingPerson="voiceTalkingPerson";

    /**
     * webViewToken and webViewMenuUrl are two separate keys, so both must be put by the sender if
     * the receiver reads both.
     */
    public static final String webViewToken="webViewToken";
    public static final String webViewMenuUrl="webViewMenuUrl";

    /**
     * 离线登录携带的参数
     */
    public static final String offelinelogin="offelinelogin";
    /**
     * ex1  参数
     */
    public static final String ex1="ex1";

    /**
     * 一键上报页面 所携带参数
     */
    public static final String onkeyCommandEventdata="onkeyCommandEventdata";

    /**
     * 一键上报页面二级所代参数
     */
    public static final String onkeyEventdata="onkeyEventdata";

    /**
     * 地图标点携带参数
     */
    public static final String eventPersonMapData="eventPersonMapData";

    /**
     * 规定时间内是自携带数据的
     */
    public static final String offlineVideoImage="offlineVideoImage";

    /**
     * LoadVideoImage begins with Load while the image keys above begin with Locad; lookups match
     * the string exactly, so each spelling stays as written.
     */
    public static final String LoadVideoImage="LoadVideoImage";

    public static final String onkeyVideo="onkeyVideo";

    public static final String videoUpload="videoUpload";

    public static final String deviceEntCode="deviceEntCode";

    public static final String deviceStartPlay="deviceStartPlay";

    public static final String imageUpload="imageUpload";

    public static final String offlineOrExitLogin="offlineOrExitLogin";

    /**
     * 一键上报和布控任务携带数据 一键上报通过 一键上报类型进行判断 布控任务通过其他状态进行判断
     */
    public static final String taskEventOnkey="taskEventOnkey";
    /**
     * taskSearchEvent is a separate key from taskEventOnkey.
     */
    public static final String taskSearchEvent="taskSearchEvent";

    /**
     * 传递给任务页面参数
     */
    public static final String taskId="taskId";
    /**
     * 获取一键布控状态
     */
    public static final String onkeyCommand="onkeyCommand";

    /**
     * 传递到一键上报界面编辑参数
     */
    public static final String onkeyCommandEvent="onkeyCommandEvent";

    /**
     * 一键上报 提交按钮 延迟返回
     */
    public static final String eventOnkeySubmit="eventOnkeySubmit";

    public static final String eventSubmitVideo="eventSubmitVideo";

    /**
     * 图片携带数据,图片本地地址
     */
    public static final String EventSubmitAddImage="EventSubmitAddImage";

    /**
     * 图片展示界面
     */
    public static final String EventSubmitCheackImage="EventSubmitCheackImage";

    /**
     * onKeyCheckItemId and OnKeyCheckItemId differ only in the case of the first letter. Bundle
     * keys are case-sensitive, so these are two independent extras, and a value put under one is
     * not found under the other.
     */
    public static final String onKeyCheckItemId="onKeyCheckItemId";

    public static final String OnKeyCheckItemId="OnKeyCheckItemId";

    public static final String downLoadOfflineMapProgress="downLoadOfflineMapProgress";

}
