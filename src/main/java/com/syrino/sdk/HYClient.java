/*
 * Process-wide SDK entry point: initSdk creates one instance bound to the application context,
 * applies per-model native audio settings, then runs buildOthers. The static getters hand out the
 * player, capture, audio, memory-checker, sample and ability modules, which come from their own
 * singletons and do not touch INSTANCE. The instance-backed accessors (getSdkOptions, isDebugMode,
 * setDebugMode, getContext, reset) dereference INSTANCE, so initSdk must run before them or they
 * throw NullPointerException.
 */
package com.syrino.sdk;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.syrino.cmf.JniIntf;
import com.syrino.samples.SdkSamples;
import com.syrino.samples.SdkSamplesImpl;
import com.syrino.sdk.core.Abilities;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.media.capture.$$CaptureImpl;
import com.syrino.sdk.media.capture.Capture;
import com.syrino.sdk.media.channel.$$AudioChannel;
import com.syrino.sdk.media.channel.AudioChannel;
import com.syrino.sdk.media.memory.$$MemoryCheckerImpl;
import com.syrino.sdk.media.memory.MemoryChecker;
import com.syrino.sdk.media.player.$$PlayerImpl;
import com.syrino.sdk.media.player.Player;
import com.syrino.sdk.media.usb.HYUsbCameraManager;
import com.syrino.sdk.sdkabi._options.SDKOptions;
import com.syrino.sdk.sdkabi._options.SDKRuntimeOptions;
import com.syrino.sdk.sdpmsgs.SdpMessageRegister;

/**
 *
 * SDK初始化信息及模块能力获取入口类
 *
 */
public class HYClient {

    /**
     * Defaults to true; only isDebugMode and setDebugMode read or change it.
     */
    private boolean isDebugMode = true;

    /**
     * Volatile so the double-checked null test in initSdk sees a fully constructed instance from
     * other threads.
     */
    private static volatile HYClient INSTANCE;

    public Context context;

    /**
     * Private; instances come only from initSdk.
     */
    private HYClient(Context context) {
        this.context = context;
    }

    /**
     * Second phase of initialization. It creates the runtime options that getSdkOptions returns,
     * installs the logger's thread default handler, registers the SDP message types and binds the
     * USB camera manager to the app context. initSdk calls it after leaving the lock.
     */
    void buildOthers() {
        options = new SDKRuntimeOptions();
        Logger.setToThreadDefaultHandler();
        SdpMessageRegister.regist(context);
        HYUsbCameraManager.get().bindApp(context);
    }

    /**
     * 初始化SDK
     * @param context
     */
    public static void initSdk(Context context) {
        if (INSTANCE == null) {
            // Keeps the application context rather than the caller's, so an Activity passed in is
            // not retained for the life of the process.
            Context applicationContext = context.getApplicationContext();
            synchronized (HYClient.class) {
                if (INSTANCE == null)
                    INSTANCE = new HYClient(applicationContext);

                // The model checks below run for every caller that passed the outer null check.
                String deviceName = Build.MODEL;

                if("DS-6102HL-T".equals(deviceName) || "DS-6102HL".equals(deviceName)
                        || "ALE-TL00".equals(deviceName) || "LTER451".equals(deviceName)
                        || "HT200Z".equals(deviceName)){
                    // On these listed device models the system acoustic echo canceller is switched
                    // off in the native layer.
                    JniIntf.setAudioEnableSystemAEC(0);
                }

                // On the TVBOX model, audio tracks use the music stream and a native system
                // property is set; what property 5 and value 1 mean is defined in the native
                // layer.
                if("TVBOX".equals(deviceName)){
                    JniIntf.setAudioTrackStreamType(AudioManager.STREAM_MUSIC);
                    JniIntf.SetSystemProperty(5,1L);
                }
            }

            // Runs only when INSTANCE was null at the outer check; later initSdk calls skip the
            // whole block.
            INSTANCE.buildOthers();

        }
    }

    /**
     * 获取SDK的所有能力接口类
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T getModule(Class<T> cls) {
        return Abilities.from(cls);
    }

    /**
     * 通用视频播放接口
     * @return
     */
    public static Player getHYPlayer() {
        return $$PlayerImpl.getInstance();
    }

    /**
     * 视频采集接口 (C1流程)
     * @return
     */
    public static Capture getHYCapture() {
        return $$CaptureImpl.get();
    }

    /**
     * 音频采集和播放接口
     * @return
     */
    public static AudioChannel getHYAudioMgr() {
        return $$AudioChannel.getInstance();
    }

    /**
     * 内存泄露检测工具
     * @return
     */
    public static MemoryChecker getMemoryChecker() {
        return $$MemoryCheckerImpl.getInstance();
    }

    /**
     * 通过此获取底层流媒体配置信息
     */
    private SDKOptions options;

    public static SDKOptions getSdkOptions() {
        // Null until initSdk has run buildOthers.
        return INSTANCE.options;
    }

    /**
     * 获取演示代码接口类
     *
     * @return
     */
    public static SdkSamples getSdkSamples() {
        return SdkSamplesImpl.get();
    }

    /**
     * 设置监听APP运行时候发生崩溃的回调
     * @param callback
     */
    public static void setAppRuntimeCrashCallback(Logger.RuntimeExceptionCallback callback){
        Logger.setRuntimeExceptionCallback(callback);
    }


    /**
     * 获取当前日志是否处于调试装
     *
     * @return
     */
    public static boolean isDebugMode() {
        return INSTANCE.isDebugMode;
    }

    /**
     * 设置是否开启调试，默认true
     *
     * @param isDebugMode
     */
    public static void setDebugMode(boolean isDebugMode) {
        INSTANCE.isDebugMode = isDebugMode;
    }

    /**
     * 获取SDK初始上下文
     *
     * @return
     */
    public static Context getContext() {
        return INSTANCE.context;
    }


    /**
     * 重置SDK和APP的一些信息，SDK一般不使用。
     */
    public static void reset() {
        // Clears the runtime options; requires initSdk to have run.
        getSdkOptions().clear();
    }


}
