/*
 * On start the app restores the saved server address and sets up the HTTP client, the map SDK, the
 * X5 web core and the messaging SDK. It then opens the last user's database, registers the SDK
 * observers, schedules a periodic job and starts GPS updates. Observers either call the screen in
 * front through ECSBaseActivity.current or post the notification on the default EventBus. User
 * messages arrive Base64-encoded and receive sorts them by their JSON type; chats and shares are
 * written through ChatMessageDataDao, counted and announced by sound or vibration. Much of the
 * shared state sits in public static fields that other screens read and write.
 */
package com.syrino.ecs.common;

import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.database.DatabaseUtils;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalrobex.pclient.PService;
import com.lzy.okgo.OkGo;
import com.syrino.cmf.sdp.SdpMsgFRAlarmNotify;
import com.syrino.ecs.bean.PersonAddressMsg;
import com.syrino.ecs.bean.contacts.CommonGroupDetailsBean;
import com.syrino.ecs.bean.event.SubmitImage;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.message.ChatMessageData;
import com.syrino.ecs.bean.message.ChatMessageDataDao;
import com.syrino.ecs.bean.message.ChatMessageReceiver;
import com.syrino.ecs.bean.message.ForbidCourtMessage;
import com.syrino.ecs.bean.message.FriendsAgree;
import com.syrino.ecs.bean.message.FriendsRefresh;
import com.syrino.ecs.bean.message.GroupRefresh;
import com.syrino.ecs.bean.message.NewFriendsRefresh;
import com.syrino.ecs.bean.message.PlayCourtMessage;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.config.DBConfig;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.contacts.iviews.ICompanyView;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkNotifyCallback;
import com.syrino.sdk.sdkabi._api.ApiAuth;
import com.syrino.sdk.sdkabi._api.ApiDevice;
import com.syrino.sdk.sdkabi._api.ApiMeet;
import com.syrino.sdk.sdkabi._api.ApiSubscriber;
import com.syrino.sdk.sdpmsgs.auth.CNotifyUserKickout;
import com.syrino.sdk.sdpmsgs.face.CServerNotifyAlarmInfo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyInviteUserCancelJoinMeeting;
import com.syrino.sdk.sdpmsgs.meet.CNotifyInviteUserJoinMeeting;
import com.syrino.sdk.sdpmsgs.meet.CNotifyKickUserMeeting;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingStatusInfo;
import com.syrino.sdk.sdpmsgs.social.CNotifyMsgToUser;
import com.syrino.sdk.sdpmsgs.social.CNotifyUserStatus;
import com.syrino.sdk.sdpmsgs.talk.CNotifyKickUserTalkback;
import com.syrino.sdk.sdpmsgs.talk.CNotifyTalkbackStatusInfo;
import com.syrino.sdk.sdpmsgs.talk.CNotifyUserJoinTalkback;
import com.syrino.sdk.sdpmsgs.talk.CNotifyUserSpeakSet;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import lib.hs.com.hsbaselib.HSApplication;
import ttyy.com.datasdao.Datas;

/**
 * The application: restores the server address, sets up the HTTP client and the SDK, and hands
 * the SDK's notifications on to the screen in front and to the screens that listen on the bus.
 */
public class ECSApp extends HSApplication {

    /**
     * Set first thing in onCreate, so code running after the application starts finds it non-null.
     */
    public static ECSApp current;
    /** Police-terminal mode: log in by the account of the ID-card reader's service. */
    public static boolean switchProject;
    public static PService usPServiceer;
    public static OkGo okGo;
    public static int CONNECTTION_STATUS;
    public static List<ICompanyView> selectorMeeting = new ArrayList<>();
    public static ArrayList<CommonGroupDetailsBean> groupPerson = new ArrayList<>();
    public static ArrayList<SubmitImage> localimage = new ArrayList<>();
    public static boolean chat_vioce;
    public static boolean hisenseStatus;
    /**
     * False until the X5 callback in onCreate reports whether its web view is ready.
     */
    public static boolean isSupportTBS;
    /**
     * Mirrors the hasNewFriends setting: it is read at start and set together with that setting
     * when a contact invite arrives.
     */
    public static boolean hasNewFriends;
    public static boolean isMoveDB;
    /** schedulingServerCode + loginName of the user logged in: the folder of the user's data. */
    public static String dataPath;
    /**
     * Counts the chats and shares that receive stored; this class only ever increments it.
     */
    public static int msgCount;
    /**
     * Last GPS fix, written by the listener in watchLocation on the main thread; 0 until the first
     * fix arrives.
     */
    public static double mLatitude;
    public static double mLongitude;
    public static String mPlace;
    public static NotificationManager mNotificationManager;

    /**
     * A fixed id, so scheduling on every start replaces the earlier job rather than adding
     * another.
     */
    private static final int ALIVE_JOB_ID = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        current = this;
        // Runs before the clients and SDKs below are set up, so anything they read from
        // Constants.Connect is already the saved address.
        restoreServerAddress();
        okGo = OkGo.getInstance();
        SDKInitializer.initialize(this);
        // The init reports back through the callback, so isSupportTBS is only set later, from
        // onViewInitFinished.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean x5Ready) {
                isSupportTBS = x5Ready;
            }
        });
        usPServiceer = new PService(this);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        hasNewFriends = AppApi.getSettingSp().getBoolean("hasNewFriends");
        // The database is opened before the observers are registered, because receive reads the
        // logged-in user and writes messages through it.
        openLastUserDatabase();
        HYClient.initSdk(this);
        observeSdk();
        scheduleAliveJob();
        watchLocation();
    }

    /** The address the server-address screen saved goes back into Constants.Connect. */
    private void restoreServerAddress() {
        AppApi.SettingSp sp = AppApi.getSettingSp();
        // The port is restored only together with a non-empty URL, and it keeps its built-in value
        // when no port was saved.
        if (!TextUtils.isEmpty(sp.getString("Setting_Url"))) {
            Constants.Connect.IP = sp.getString("Setting_Url");
            Constants.Connect.Port = sp.getInteger("Setting_Port", Constants.Connect.Port);
        }
        // These two checks are for null only, so a saved empty string still replaces the built-in
        // value.
        if (sp.getString("Setting_Http") != null) {
            Constants.Connect.http_domain = sp.getString("Setting_Http");
        }
        if (sp.getString("testHttp") != null) {
            Constants.Connect.testHttp = sp.getString("testHttp");
        }
    }

    /**
     * The last user's database, so that a login without network finds the user; before any login
     * the default one, which the welcome screen's login saves into.
     */
    private void openLastUserDatabase() {
        dataPath = AppApi.getSettingSp().getString("database_path");
        Datas.createSqliteDatabase(DBConfig.DFT.gen(this));
    }

    /**
     * Every callback that calls ECSBaseActivity.current checks it for null. With no screen in
     * front, invites, cancels and kick-outs are dropped, while status notifications still reach
     * the bus.
     */
    private void observeSdk() {
        ApiSubscriber subscriber = HYClient.getModule(ApiSubscriber.class);
        subscriber.observe(new SdkNotifyCallback<CNotifyInviteUserJoinMeeting>() {
            @Override
            public void onEvent(CNotifyInviteUserJoinMeeting msg) {
                if (ECSBaseActivity.current != null) {
                    ECSBaseActivity.current.joinMeeting(msg);
                }
            }
        });
        subscriber.observe(new SdkNotifyCallback<CNotifyUserJoinTalkback>() {
            @Override
            public void onEvent(CNotifyUserJoinTalkback msg) {
                if (ECSBaseActivity.current != null) {
                    ECSBaseActivity.current.joinTalking(msg);
                }
            }
        });
        // Status goes both ways: the front screen updates directly and other listeners get it on
        // the bus, even when no screen is in front.
        subscriber.observe(new SdkNotifyCallback<CNotifyMeetingStatusInfo>() {
            @Override
            public void onEvent(CNotifyMeetingStatusInfo msg) {
                if (ECSBaseActivity.current != null) {
                    ECSBaseActivity.current.pushMeetingStatus(msg);
                }
                EventBus.getDefault().post(msg);
            }
        });
        subscriber.observe(new SdkNotifyCallback<CNotifyTalkbackStatusInfo>() {
            @Override
            public void onEvent(CNotifyTalkbackStatusInfo msg) {
                if (ECSBaseActivity.current != null) {
                    ECSBaseActivity.current.pushTalkingStatus(msg);
                }
                EventBus.getDefault().post(msg);
            }
        });
        // Meeting invite cancels come through the meeting module, not through the subscriber.
        HYClient.getModule(ApiMeet.class).observeMeetingInviteCancel(new SdkNotifyCallback<CNotifyInviteUserCancelJoinMeeting>() {
            @Override
            public void onEvent(CNotifyInviteUserCancelJoinMeeting msg) {
                if (ECSBaseActivity.current != null) {
                    ECSBaseActivity.current.cancelMeeting(msg);
                }
            }
        });
        // The notice text comes from the app's resources and is handed to the front screen, which
        // opens the login screen with it.
        HYClient.getModule(ApiAuth.class).observeBeKickedOut(new SdkNotifyCallback<CNotifyUserKickout>() {
            @Override
            public void onEvent(CNotifyUserKickout msg) {
                if (ECSBaseActivity.current != null) {
                    ECSBaseActivity.current.startLoginActivity(getString(com.syrino.ecs.R.string.kicked_out_notice));
                }
            }
        });
        // Device alarms only go on the bus; no screen is called directly.
        HYClient.getModule(ApiDevice.class).ObserverDeviceAlarm(new SdkNotifyCallback<CServerNotifyAlarmInfo>() {
            @Override
            public void onEvent(CServerNotifyAlarmInfo msg) {
                EventBus.getDefault().post(msg);
            }
        });
        // Each of these empty anonymous subclasses fixes the type argument of BusPost and reposts
        // that notification unchanged.
        subscriber.observe(new BusPost<CNotifyKickUserMeeting>() {
        });
        subscriber.observe(new BusPost<CNotifyKickUserTalkback>() {
        });
        subscriber.observe(new BusPost<CNotifyUserStatus>() {
        });
        subscriber.observe(new BusPost<CNotifyUserSpeakSet>() {
        });
        subscriber.observe(new BusPost<SdpMsgFRAlarmNotify>() {
        });
        subscriber.observe(new SdkNotifyCallback<CNotifyMsgToUser>() {
            @Override
            public void onEvent(CNotifyMsgToUser msg) {
                // strMsg is Base64. A bad encoding decodes to an empty string, which receive then
                // drops because it does not parse to a JSON object.
                receive(ECSUtils.getFromBase64(msg.strMsg));
            }
        });
    }

    /**
     * The position in this list is the stored contentType: text 0, img 1, voice 2, file 3. indexOf
     * gives -1 for any other value, null included, and receive turns that into 0.
     */
    private static final List<String> CONTENT_TYPES = Arrays.asList("text", "img", "voice", "file");

    /**
     * A message another user (or the server) sent to this user, the JSON its sender wrote: chats
     * and video shares are stored as the message list and the chat and share screens read them
     * back, and every kind goes on the bus to the screens that handle it.
     */
    private void receive(String json) {
        JsonObject o;
        // Text that is not a JSON object, including the empty string, makes parseString or
        // getAsJsonObject throw, and the message is ignored.
        try {
            o = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        // Messages are stored against the last logged-in user. Without one nothing is handled, not
        // even the kinds that only go on the bus.
        LogInResponce.ResultBean me = UserDao.get().findLastLoginUserInfo();
        if (me == null) {
            return;
        }
        // A message without a type gets an empty type. It falls to the default case below and is
        // neither stored nor posted.
        String type = o.has("type") ? o.get("type").getAsString() : "";
        Gson gson = new Gson();
        // Any type ending in Play is checked before every other kind and goes on the bus as a
        // PlayCourtMessage without being stored.
        if (type.endsWith("Play")) {
            EventBus.getDefault().post(gson.fromJson(o, PlayCourtMessage.class));
            return;
        }
        if (type.equals("noListerType") || type.equals("listerType")) {
            ForbidCourtMessage forbid = gson.fromJson(o, ForbidCourtMessage.class);
            // The flag comes from the type, whatever the JSON holds: noListerType gives true and
            // listerType gives false.
            forbid.isForbid = type.equals("noListerType");
            EventBus.getDefault().post(forbid);
            return;
        }
        ChatMessageReceiver m = gson.fromJson(o, ChatMessageReceiver.class);
        // Notices are handled by notice and never become a ChatMessageData.
        if (type.equals("NotifyMessage")) {
            notice(m);
            return;
        }
        ChatMessageData d = new ChatMessageData();
        // a share (ShareMessage) is kept whole, as its sender wrote it
        boolean share = type.equals("share");
        // A share starts as msgType 3 with msgStatus 2. Every other kind starts as msgType 1 with
        // msgStatus 0, which the switch below may still change.
        d.msgType = share ? 3 : 1;
        d.msgStatus = share ? 2 : 0;
        // For example, a contentType of voice is stored as 2, and an unknown or missing one as 0.
        d.contentType = Math.max(0, CONTENT_TYPES.indexOf(m.contentType));
        // A share keeps the whole decoded JSON, not just its content field. Either is stored
        // Base64-encoded, and a null content becomes an empty string.
        d.msgContent = ECSUtils.getBase64(share ? json : m.content);
        d.fileName = m.fileName;
        d.voiceTime = m.voiceTime;
        d.msgTime = TimeUtil.getCurYMDMSTime();
        d.userID = me.id;
        // An empty or missing srcId becomes 0; any other value is parsed as a decimal int.
        d.selfID = TextUtils.isEmpty(m.srcId) ? 0 : Integer.parseInt(m.srcId);
        d.selfName = m.srcName;
        // Task chats carry their picture in imgUrl and every other kind carries it in srcImg.
        d.userImg = type.equals("taskChat") ? m.imgUrl : m.srcImg;
        d.logName = m.src;
        d.domainCode = m.domainCode;
        d.entCode = m.srcEntCode;
        d.eventId = m.eventId;
        // meetingChat and taskChat only fill in fields and are posted below without being stored,
        // counted or alerted. Unknown types return without being posted.
        switch (type) {
            case "meetingChat":
                d.sendType = m.sendType;
                d.destName = m.destName;
                d.msgStatus = 4;
                break;
            case "taskChat":
                d.msgStatus = 3;
                break;
            case "groupChat":
                d.msgGroupType = 1;
                // sourceGroupId is used when present and groupId otherwise. The group's enterprise
                // code replaces the sender's, which changes the key storeChat looks the row up by.
                d.msgGroupId = Integer.parseInt(TextUtils.isEmpty(m.sourceGroupId) ? m.groupId : m.sourceGroupId);
                d.entCode = m.groupEntCode;
                d.groupName = m.groupName;
                // fall through: stored like a chat
            case "chat":
            case "share":
                // Only these three cases reach the database, raise msgCount and sound the alert.
                storeChat(d);
                msgCount++;
                alert();
                break;
            default:
                return;
        }
        // Posted after storing, so a screen that reloads on this event already finds the new rows.
        EventBus.getDefault().post(d);
    }

    /** Stores a received chat or share: the conversation's row in the message list and the message itself. */
    private void storeChat(ChatMessageData d) {
        ChatMessageDataDao dao = ChatMessageDataDao.getInstance();
        boolean group = d.msgGroupType == 1;
        // mdTime is the 32-digit MD5 of msgTime. If MD5 is unavailable the trace is printed and
        // mdTime keeps its earlier value.
        try {
            d.mdTime = ECSUtils.getMD5(d.msgTime);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        ChatMessageData last;
        // Looks up the conversation's existing list row. Groups are found by group id and
        // enterprise code; other conversations by sender, enterprise code and this user.
        if (group) {
            last = dao.findGroupListDetailMsg(0, 1, d.msgGroupId, d.entCode);
        } else if (d.msgType == 3) {
            // the sharer's share row, which the chat lookup passes over
            ArrayList<ChatMessageData> shares = dao.findShareChatMessage(0, 3, d.selfID, d.entCode, d.userID);
            last = shares.isEmpty() ? null : shares.get(0);
        } else {
            last = dao.findListDetailMsg(0, 0, d.selfID, d.entCode, d.userID);
        }
        // First message of a conversation: the object itself is saved as the list row, with a
        // readCount of 1.
        if (last == null) {
            d.readCount = 1;
            dao.saveMessageDao(d);
        } else {
            // The values are escaped with sqlEscapeString because they go straight into SQL text;
            // contentType is an int and needs no quotes. readCount is raised inside the SQL, so a
            // row at 2 goes to 3, and isRead goes back to 0.
            String set = "contentType = " + d.contentType + ",msgContent = " + DatabaseUtils.sqlEscapeString(d.msgContent)
                    + ",msgTime = " + DatabaseUtils.sqlEscapeString(d.msgTime) + ",mdTime = " + DatabaseUtils.sqlEscapeString(d.mdTime)
                    + ",isRead = 0,readCount = readCount + 1";
            if (group) {
                // Passes the found row's msgType rather than d's, so the update is aimed at the
                // row the lookup returned.
                dao.updateGroupMsgList(0, 1, last.msgType, d.msgGroupId, d.entCode, d.userID, set);
            } else {
                dao.updateMsgList(0, 0, last.msgType, d.selfID, d.entCode, d.userID, set);
            }
        }
        // The same object is then saved again as the message itself. type and readCount only
        // change after the list-row save above, so that row keeps the earlier values.
        d.type = 1;
        d.readCount = 0;
        dao.saveMessageDao(d);
    }

    /** The sound and vibration of a new message, as the user set them in the user centre. */
    private void alert() {
        // Both settings default to off and are read on every message, so a change takes effect
        // from the next message on.
        if (AppApi.getSettingSp().getBoolean("msgVoiceShow", false)) {
            // null where the device has no notification sound
            Ringtone tone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (tone != null) {
                tone.play();
            }
        }
        if (AppApi.getSettingSp().getBoolean("msgViableShow", false)) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
        }
    }

    /** Friend and group notices (NotifyMessage by contentType) for the contact and group screens. */
    private void notice(ChatMessageReceiver m) {
        // valueOf turns a null contentType into the text null, which matches no case, rather than
        // letting the switch fail on a null string.
        switch (String.valueOf(m.contentType)) {
            case "contactInvite":
                // Also kept in the settings, so onCreate restores the flag after a restart.
                hasNewFriends = true;
                AppApi.getSettingSp().putBoolean("hasNewFriends", true);
                EventBus.getDefault().post(new NewFriendsRefresh());
                EventBus.getDefault().post(new FriendsRefresh());
                break;
            case "addCommonContact":
                EventBus.getDefault().post(new FriendsAgree());
                break;
            case "createGroup":
            case "modifyGroupMenbers":
            case "quitGroup":
            case "DeleteGroup":
                EventBus.getDefault().post(new GroupRefresh());
                break;
        }
        // Independently of the switch above, any notice that names a group also goes on the bus as
        // the whole message.
        if (m.extraInfo != null && m.extraInfo.groupId != null) {
            EventBus.getDefault().post(m);
        }
    }

    /** Hands a notification to the screens that listen for it on the bus. */
    abstract static class BusPost<T> extends SdkNotifyCallback<T> {
        /**
         * Posts the notification unchanged. The class is abstract, so every use is its own
         * anonymous subclass with the type argument fixed.
         */
        @Override
        public void onEvent(T msg) {
            EventBus.getDefault().post(msg);
        }
    }

    private void scheduleAliveJob() {
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Runs AliveJobService every 15 × 60 × 1000 = 900000 ms, that is every 15 minutes, which
        // is also the shortest period JobScheduler accepts.
        scheduler.schedule(new JobInfo.Builder(ALIVE_JOB_ID, new ComponentName(this, AliveJobService.class))
                .setPeriodic(15 * 60 * 1000)
                .build());
    }

    /**
     * The device's position: kept for the maps and the talk records, and handed to the screens
     * that listen on the bus. Without the location permission or a GPS there is none.
     */
    private void watchLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A missing permission throws SecurityException and a device without GPS throws
        // IllegalArgumentException. Either is printed, and no updates come.
        try {
            // Asks for a GPS fix every 5000 ms with no minimum distance. Callbacks run on the main
            // looper, so the statics are only written on the main thread.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    mLatitude = location.getLatitude();
                    mLongitude = location.getLongitude();
                    AppApi.getGlobalData().setmLatitude(mLatitude);
                    AppApi.getGlobalData().setmLongitude(mLongitude);
                    // Accuracy, in metres, is stored as radius both in the global data and in the
                    // posted message.
                    AppApi.getGlobalData().setRadius(location.getAccuracy());
                    PersonAddressMsg msg = new PersonAddressMsg();
                    msg.mLatitude = mLatitude;
                    msg.mLongitude = mLongitude;
                    msg.radius = location.getAccuracy();
                    EventBus.getDefault().post(msg);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /** In police-terminal mode, each user action named here is written to the audit log. */
    public void addLogcat(String line) {
        // Outside police-terminal mode nothing is written.
        if (!switchProject) {
            return;
        }
        File dir = getExternalFilesDir("log");
        // The file is opened for appending and closed after every call, so each call adds one
        // line: the current time, a space, then the given line.
        try (FileWriter writer = new FileWriter(new File(dir, "ecs_audit.log"), true)) {
            writer.write(TimeUtil.getCurYMDMSTime() + " " + line + "\n");
        } catch (IOException e) {
            // A failed write is printed, and that action is not logged.
            e.printStackTrace();
        }
    }
}
