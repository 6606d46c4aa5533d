/*
 * Java side of the native media library. Loading the class loads the shared libraries, and static
 * native methods then initialize the library, connect to a server, start and stop capture and
 * playback, and get or set numbered properties chosen by the int constants declared here. Capture
 * takes an AVCaptureParameters object, and playback takes an AVPlayerParameters object plus an int
 * player id. Notifications pass through DispatchUINotify to one shared SdpMsgDispatcher. Some
 * audio and camera settings live in static fields with getters and setters, so one value applies
 * to the whole process.
 */
package com.syrino.cmf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.syrino.cmf.sdp.SdpMsgDispatcher;
import com.syrino.cmf.util.CommonUtils;

public class JniIntf
{
	private final static String TAG = "JniIntf";

	public final static int SCREEN_ORIENTATION_UNKNOWN = 0;
	public final static int SCREEN_ORIENTATION_PORTRAIT = 1;
	public final static int SCREEN_ORIENTATION_PORTRAITUPSIDEDOWN = 2;
	public final static int SCREEN_ORIENTATION_LANDSCAPELEFT = 3;
	public final static int SCREEN_ORIENTATION_LANDSCAPERIGHT = 4;

	public final static int QOS_FLAG_NONE = 0;
	public final static int QOS_FLAG_ENABLED = 1;
	/**
	 * The default is just QOS_FLAG_ENABLED, value 1; the variable-resolution value 0x02 is a
	 * separate bit not included in it.
	 */
	public final static int QOS_FLAG_DEFAULT = QOS_FLAG_ENABLED;
	public final static int QOS_FLAG_VARIABLE_RESOLUTION = 0x02;
	public final static int QOS_VARIABLE_RESOLUTION_BITRATE = 40;

	/**
	 * Scale modes 0 to 2, the same range noted for PLAYER_PROPERTY_VIDEO_SCALE_TYPE.
	 */
	public final static int VIDEO_SCALE_TYPE_ASPECT_FIT = 0;
	public final static int VIDEO_SCALE_TYPE_FILL = 1;
	public final static int VIDEO_SCALE_TYPE_APSECT_CROP = 2;

	public final static int PLAYER_PROPERTY_VIDEO_SCALE_TYPE = 0; // 0, 1, 2
	public final static int PLAYER_PROPERTY_VOLUME = 1;
	public final static int PLAYER_PROPERTY_MUTE = 2; // 0, 1
	public final static int PLAYER_PROPERTY_BRIGHTNESS = 3;
	public final static int PLAYER_PROPERTY_ENABLE_LOUDSEAKER = 4; // 0:disable, 1:enable
	public final static int PLAYER_PROPERTY_ENABLE_VIDEO = 5; // 0:disable, 1:enable
	public final static int PLAYER_PROPERTY_BOXBLUR = 6; // 0:disable, 1:enable

	/**
	 * Capture property ids 0 to 14 form a numbering separate from the player ids, so the same
	 * number names a different property in each set.
	 */
	public final static int CAPTURE_PROPERTY_CAMERA_INDEX = 0;
	public final static int CAPTURE_PROPERTY_ENABLE_QOS = 1;
	public final static int CAPTURE_PROPERTY_CAMERA_MAX_ZOOM = 2;
	public final static int CAPTURE_PROPERTY_CAMERA_CUR_ZOOM = 3;
	public final static int CAPTURE_PROPERTY_ENABLE_AUDIO = 4;
	public final static int CAPTURE_PROPERTY_ENABLE_VIDEO = 5;
	public final static int CAPTURE_PROPERTY_CAMERA_ROTATION = 6;
	public final static int CAPTURE_PROPERTY_SCREEN_ORIENTATION = 7;
	public final static int CAPTURE_PROPERTY_ENABLE_AECM = 8;
	public final static int CAPTURE_PROPERTY_ENABLE_TORCH = 9;
	public final static int CAPTURE_PROPERTY_ENABLE_LOCAL_RECORD = 10;
	public final static int CAPTURE_PROPERTY_PUBLISH_ADDR = 11;
	public final static int CAPTURE_PROPERTY_NICK_NAME = 12;
	public final static int CAPTURE_PROPERTY_VIDEO_SCALE_TYPE = 13;
	public final static int CAPTURE_PROPERTY_RESET_MICROPHONE = 14;

	public final static int SYSTEM_PROPERTY_LOWLEVEL_INITIALIZED = 0;
	public final static int SYSTEM_PROPERTY_IGNORE_UVC_NEGOTIATE = 1;
	public final static int SYSTEM_PROPERTY_UVC_YUV_MODE = 2;
	public final static int SYSTEM_PROPERTY_ENABLE_RKVPU = 3;
	public final static int SYSTEM_PROPERTY_OSD_HEIGHT = 4;
	public final static int SYSTEM_PROPERTY_ENABLE_RESAMPLE = 5;
	public final static int SYSTEM_PROPERTY_AUDIO_AMPLITUDE = 6;
	public final static int SYSTEM_PROPERTY_DISABLE_FRAME_DROPPER = 7;

	// debug
	public final static int SYSTEM_PROPERTY_DEBUG_BASE = 0x80;
	/**
	 * Debug ids run from BASE+1 = 0x81 up to BASE+8 = 0x88, well above the ordinary system ids 0
	 * to 7.
	 */
	public final static int SYSTEM_PROPERTY_DEBUG_SESSION = SYSTEM_PROPERTY_DEBUG_BASE + 1;
	public final static int SYSTEM_PROPERTY_DEBUG_CAPTURE = SYSTEM_PROPERTY_DEBUG_BASE + 2;
	public final static int SYSTEM_PROPERTY_DEBUG_TS = SYSTEM_PROPERTY_DEBUG_BASE + 3;
	public final static int SYSTEM_PROPERTY_DEBUG_DS = SYSTEM_PROPERTY_DEBUG_BASE + 4;
	public final static int SYSTEM_PROPERTY_DEBUG_RS = SYSTEM_PROPERTY_DEBUG_BASE + 5;
	public final static int SYSTEM_PROPERTY_DEBUG_DELAY = SYSTEM_PROPERTY_DEBUG_BASE + 6;
	public final static int SYSTEM_PROPERTY_DEBUG_ENCRYPT = SYSTEM_PROPERTY_DEBUG_BASE + 7;
	public final static int SYSTEM_PROPERTY_DEBUG_NETWORK = SYSTEM_PROPERTY_DEBUG_BASE + 8;

	public final static int CONNECTION_CTRL_SET_USERTOKEN = 0;
	public final static int CONNECTION_CTRL_ENTER_BACKGROUND = 1;
	public final static int CONNECTION_CTRL_LEAVE_BACKGROUND = 2;
	public final static int CONNECTION_CTRL_KEEPALIVE = 3;
	public final static int CONNECTION_CTRL_REPORTGPS = 4;

	/**
	 * Process-wide settings read and written through the plain accessors below; they have no
	 * locking and one value is shared by every caller.
	 */
	private static int audioTrackStreamType = 0x00;
	/**
	 * Defaults to the platform VOICE_COMMUNICATION microphone source.
	 */
	private static int audioRecordSourceType = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
	private static int cameraUVColorReverse = 0x00;
	/**
	 * Starts at 1, unlike the other int settings here, which start at 0.
	 */
	private static int audioEnableSystemAEC = 0x01;
	private static int audioRecordNeedActive = 0x00;

	private static int cameraConferenceMode = 0;
	/**
	 * Starts as the platform Camera.Parameters.EFFECT_NONE string.
	 */
	private static String cameraColorEffects = Camera.Parameters.EFFECT_NONE;

	/**
	 * The one dispatcher notifications go to; it is not final, and DispatchUINotify reads the
	 * field on every call, so assigning a new one redirects later notifications.
	 */
	public static SdpMsgDispatcher mSdpMsgDispatcher = new SdpMsgDispatcher();

	/**
	 * Runs once when the class is first initialized, before any native method here can run. A
	 * failed load throws from class initialization and leaves the class unusable. ndkcodec is
	 * loaded only when CommonUtils reports Lollipop or higher.
	 */
	static
	{
		System.loadLibrary("usb100");
		System.loadLibrary("uvc");
		System.loadLibrary("uvccamera");
		System.loadLibrary("x509parser");
		System.loadLibrary("vdcs");
		System.loadLibrary("JniCmf");
		if (CommonUtils.runningOnLollipopOrHigher()) {
			System.loadLibrary("ndkcodec");
		}
	}

	/**
	 * Forwards the notification to mSdpMsgDispatcher and returns its result unchanged; every msgId
	 * except 45016 is also written to the debug log together with the data string.
	 */
	public static int DispatchUINotify(int seq, int msgId, int urgency, String data)
	{
		int result = JniIntf.mSdpMsgDispatcher.DispatchUINotify(seq, msgId, urgency, data);
		if (msgId != 45016) {
			Log.d(TAG, String.format("Java DispatchUINotify, result %d sender %d, msgType %d, seqNo %d, jsonData: %s", result, seq, msgId, urgency, data));
		}
		return result;
	}

	/**
	 * Reads the api_key string from the application's manifest meta-data and returns
	 * InitializeWithKey's result. If the package lookup throws NameNotFoundException, the stack
	 * trace is printed and -100 is returned. A missing api_key entry passes a null key, since
	 * Bundle.getString returns null for absent keys.
	 */
	public static int Initialize(Context context, String name) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String apiKey = ai.metaData.getString("api_key");
			return JniIntf.InitializeWithKey(context, name, apiKey);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return -100;
	}

	/**
	 * Native methods bound to the libraries loaded above; each returns an int except
	 * GetSystemProperty, whose long matches SetSystemProperty's long value.
	 */
	public static native int InitializeWithKey(Context context, String name, String apiKey);
	public static native int Finalize();
	public static native int ConnectServer(String serverUrl, int readOnly);
	public static native int DisconnectServer();
	public static native int SetPlayerSurface(int target, Surface surface);
	public static native int SetCapturerPreviewTexture(SurfaceTexture previewTexture);
	public static native int SetCapturerPreviewDisplay(SurfaceHolder previewHolder);
	public static native int GetCapturerProperty(int capturerId, int property);
	public static native int SetPlayerProperty(int target, int val, int val2, int option);
	public static native int SetCapturerProperty(int option, int val, int val2);
	public static native int ConnectionControl(int id, int val, String str);
	public static native int SetCapturerPropertyString(int option, String val, int val2);
	public static native long GetSystemProperty(int id);
	public static native int SetSystemProperty(int id, long value);

	public static native int RunTestCase(int nKeyCode, int nSubCode, int nParam);
	public static native int SendNetworkMessage(int type, int seq, int target, String msg);
	public static native int SendCommonUDPMsg(String address, int port, int msgID, String data);
	public static native int PausePlayer(int target, boolean isPause);
	public static native int SetPlayTime(int target, int time);
	public static native int GetPlaySession();
	public static native int GetCaptureParameter();
	public static native int StartSearchLanCaptureDevice();
	public static native int StopSearchLanCaptureDevice();
	public static native int CaptureSnapShot(String filePath);
	public static native int PlayerSnapShot(int target, String filePath);
	public static native int GetVersionCode();
	public static native int GetRecordFileDuration(String filePath);
	public static native int FixRecordFile(String filePath);

	/**
	 * Capture takes a whole AVCaptureParameters object, while playback calls take a player id plus
	 * AVPlayerParameters; StopPlay takes only that id, so the same id links a start to its stop.
	 */
	public static native int StartCapture(AVCaptureParameters parameters);
	public static native int SwitchCaptureSource(AVCaptureParameters parameters);
	public static native int StopCapture();
	public static native int StartRealPlay(int playerId, AVPlayerParameters parameters);
	public static native int StartPlayback(int playerId, AVPlayerParameters parameters);
	public static native int StopPlay(int playerId);

	public static native int SendNotifyMessage(int requestId, String jsonData);
	public static native int SendSdpMessage(int requestId, String jsonData);

	/**
	 * Accessors for the static settings above; each setter stores the value as given, with no
	 * range check.
	 */
	public static int getAudioTrackStreamType() {
		return audioTrackStreamType;
	}
	public static void setAudioTrackStreamType(int type) {
		audioTrackStreamType = type;
	}

	public static int getAudioRecordSourceType() {
		return audioRecordSourceType;
	}
	public static void setAudioRecordSourceType(int type) {
		audioRecordSourceType = type;
	}

	public static int getAudioEnableSystemAEC() {
		return audioEnableSystemAEC;
	}
	public static void setAudioEnableSystemAEC(int enable) {
		audioEnableSystemAEC = enable;
	}

	public static int getCameraColorUVReverse() {
		return cameraUVColorReverse;
	}
	public static void setCameraColorUVReverse(int flag) {
		cameraUVColorReverse = flag;
	}

	public static int getAudioRecordActiveFlag() {
		return audioRecordNeedActive;
	}
	public static void setAudioRecordActiveFlag(int flag) {
		audioRecordNeedActive = flag;
	}

	public static void setCameraConferenceMode(int flag) {
		cameraConferenceMode = flag;
	}

	public static int getCameraConferenceMode() {
		return cameraConferenceMode;
	}

	public static String getCameraColorEffects() {
		return cameraColorEffects;
	}

	public static void setCameraColorEffects(String v) {
		cameraColorEffects = v;
	}

	/**
	 * Sets SYSTEM_PROPERTY_ENABLE_RKVPU to 1 through the native layer, then loads rk_vpuapi and
	 * vpu. The native call can run here because the static block has already loaded JniCmf. The
	 * property stays set even if a later load throws.
	 */
	public static void loadVPULib() {
		JniIntf.SetSystemProperty(SYSTEM_PROPERTY_ENABLE_RKVPU, 1);
		System.loadLibrary("rk_vpuapi");
		System.loadLibrary("vpu");
	}
}
