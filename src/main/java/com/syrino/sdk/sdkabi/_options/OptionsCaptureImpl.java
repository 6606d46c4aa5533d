/*
 * Holds capture settings in mutable fields behind chainable setters: the video config, audio codec
 * and processing switches, transport, acceleration, USB device support, offline mode, QOS and
 * on-screen text. Getters return the stored values, with two exceptions. getOSDCommand builds the
 * text from the template tag and the font file, and getSettedConfig returns copy() of the config.
 * Defaults come from the field initializers and the constructor, and reset() restores them after
 * it resets HYClient's capture object.
 */
package com.syrino.sdk.sdkabi._options;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.media.capture.$$CaptureImpl;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.sdkabi._options.intf.OptionsCapture;
import com.syrino.sdk.sdkabi._options.symbols.SDKAccelerateMethod;
import com.syrino.sdk.sdkabi._options.symbols.SDKAudioAEC;
import com.syrino.sdk.sdkabi._options.symbols.SDKAudioAGC;
import com.syrino.sdk.sdkabi._options.symbols.SDKAudioFormat;
import com.syrino.sdk.sdkabi._options.symbols.SDKAudioNS;
import com.syrino.sdk.sdkabi._options.symbols.SDKCaptureQuality;
import com.syrino.sdk.sdkabi._options.symbols.SDKTransformMethod;

public class OptionsCaptureImpl implements OptionsCapture {

    /**
     * Current capture config; getCaptureQuality and getSettedConfig dereference it, so it must not
     * be set to null.
     */
    HYCapture.Config mCaptureBaseConfig;
    SDKAudioFormat mSDKAudioFormat = SDKAudioFormat.OPUS;
    SDKTransformMethod mSDKTransformMethod = SDKTransformMethod.UDP;
    SDKAccelerateMethod mSDKAccelerateMethod = SDKAccelerateMethod.Hardware;
    SDKAudioAEC mSdkAudioAEC = SDKAudioAEC.OPEN;
    SDKAudioAGC mSdkAudioAGC = SDKAudioAGC.CLOSE;
    SDKAudioNS mSdkAudioNS = SDKAudioNS.CLOSE;

    /**
     * Used as given only while strOSDCommandTemplateTag is null or empty; otherwise getOSDCommand
     * overwrites it.
     */
    String strOSDCommand;
    String strOSDFontFile;
    boolean isOfflineMode = false;
    boolean isOpenQOS = true;
    boolean isSupportUSBCamera = true;
    boolean isSupportUSBMic = true;

    /**
     * A non-empty tag makes getOSDCommand build the command around this text, and a null or empty
     * tag makes it return the custom command.
     */
    String strOSDCommandTemplateTag = "MBE";

    /**
     * Needs HYClient's context at construction, because the default font path is placed under the
     * app's cache directory.
     */
    protected OptionsCaptureImpl() {
        mCaptureBaseConfig = HYCapture.Config.getVGA();
        strOSDFontFile = HYClient.getContext().getCacheDir().getPath() + "/jnittfs/DroidSans.ttf";
    }

    @Override
    public OptionsCapture setTransformMethod(SDKTransformMethod method) {
        mSDKTransformMethod = method;
        return this;
    }

    @Override
    public SDKTransformMethod getTransformMethod() {
        return mSDKTransformMethod;
    }

    @Override
    public OptionsCapture setAccelerateMethod(SDKAccelerateMethod method) {
        mSDKAccelerateMethod = method;
        return this;
    }

    @Override
    public SDKAccelerateMethod getAccelerateMethod() {
        return mSDKAccelerateMethod;
    }

    @Override
    public OptionsCapture setOSDCommandTemplateStr(String str) {
        // Setting a non-empty tag after setOSDCustomCommand makes the next getOSDCommand call
        // replace the custom command.
        strOSDCommandTemplateTag = str;
        return this;
    }

    @Override
    public String getOSDCommandTemplateStr() {
        return strOSDCommandTemplateTag;
    }

    @Override
    public OptionsCapture setOSDFontFile(String file) {
        strOSDFontFile = file;
        return this;
    }

    @Override
    public String getOSDFontFile() {
        return strOSDFontFile;
    }

    @Override
    public OptionsCapture setOSDCustomCommand(String str) {
        // Clearing the tag is what stops getOSDCommand from replacing this string with the
        // template.
        strOSDCommand = str;
        strOSDCommandTemplateTag = null;
        return this;
    }

    @Override
    public String getOSDCommand() {
        // With tag MBE and font /c/jnittfs/DroidSans.ttf, this yields
        // drawtext=fontfile=/c/jnittfs/DroidSans.ttf:fontcolor=black:x=37:y=18:fontsize=26:text='%{localtime}
        // MBE'. The font path is read on each call, so setOSDFontFile takes effect the next time.
        if (!TextUtils.isEmpty(strOSDCommandTemplateTag))
            strOSDCommand = "drawtext=fontfile=" + getOSDFontFile() +
                    ":fontcolor=black:x=37:y=18:fontsize=26:text='%{localtime} " + strOSDCommandTemplateTag +
                    "'";
        return strOSDCommand;
    }

    @Override
    public OptionsCapture setAudioFormat(SDKAudioFormat audioFormat) {
        mSDKAudioFormat = audioFormat;
        return this;
    }

    @Override
    public SDKAudioFormat getAudioFormat() {
        return mSDKAudioFormat;
    }

    @Override
    public HYCapture.Config getCaptureConfigTemplate(SDKCaptureQuality quality) {
        // A null quality throws NullPointerException from the enum switch. Each call returns a new
        // template from HYCapture.Config, and Custom gives an empty config for the caller to fill.
        switch (quality) {
            case VGA:
                return HYCapture.Config.getVGA();
            case HDVGA:
                return HYCapture.Config.getHDVGA();
            case HD720P:
                return HYCapture.Config.getHD720P();
            case HD1080P:
                return HYCapture.Config.getHD1080P();
            case Custom:
                return HYCapture.Config.createEmpty();
        }
        // Reached only for a value the switch does not list, which then falls back to VGA.
        return HYCapture.Config.getVGA();
    }

    @Override
    public OptionsCapture setCustomCaptureConfig(HYCapture.Config config) {
        // Keeps the caller's object itself, so later changes the caller makes to it show up in
        // getCaptureQuality.
        mCaptureBaseConfig = config;
        return this;
    }

    @Override
    public OptionsCapture setCustomCaptureConfig(SDKCaptureQuality quality) {
        mCaptureBaseConfig = getCaptureConfigTemplate(quality);
        return this;
    }

    @Override
    public SDKCaptureQuality getCaptureQuality() {
        return mCaptureBaseConfig.getQualityLevel();
    }


    @Override
    public HYCapture.Config getSettedConfig() {
        return mCaptureBaseConfig.copy();
    }

    @Override
    public OptionsCaptureImpl setSupportUSBCamera(boolean isSupport) {
        this.isSupportUSBCamera = isSupport;
        return this;
    }

    @Override
    public boolean isUSBCameraSupported() {
        return isSupportUSBCamera ;
    }

    @Override
    public OptionsCapture setSupportUSBMic(boolean isSupport) {
        this.isSupportUSBMic = isSupport;
        return this;
    }

    @Override
    public boolean isUSBMicSupported() {
        return isSupportUSBMic;
    }

    @Override
    public OptionsCaptureImpl setOpenQOS(boolean isOpen) {
        isOpenQOS = isOpen;
        return this;
    }

    @Override
    public boolean isQOSOpened() {
        return isOpenQOS;
    }


    @Override
    public OptionsCapture setCaptureOfflineMode(boolean isOfflineMode) {
        this.isOfflineMode = isOfflineMode;
        return this;
    }

    @Override
    public boolean isCaptureOfflineMode() {
        return isOfflineMode;
    }

    /**
     * First resets the HYClient capture object, which must be a $$CaptureImpl or the cast throws
     * ClassCastException. It then restores each field to its initial default except strOSDCommand,
     * which the restored non-empty tag makes getOSDCommand rebuild anyway. A newly added field
     * needs its default repeated here.
     */
    @Override
    public void reset() {
        (($$CaptureImpl) HYClient.getHYCapture()).reset();

        // 采集质量
        mCaptureBaseConfig = HYCapture.Config.getVGA();

        // OSD文件
        strOSDFontFile = HYClient.getContext().getCacheDir().getPath() + "/jnittfs/DroidSans.ttf";

        // 音频编码格式
        mSDKAudioFormat = SDKAudioFormat.OPUS;

        // 传输方式
        mSDKTransformMethod = SDKTransformMethod.UDP;

        // 画面处理加速方式
        mSDKAccelerateMethod = SDKAccelerateMethod.Hardware;

        // offline mode
        isOfflineMode = false;

        // QOS
        isOpenQOS = true;

        // USB采集设备
        isSupportUSBCamera = true;
        isSupportUSBMic = true;

        // The AEC, AGC and NS audio settings are restored here as well.
        mSdkAudioAEC = SDKAudioAEC.OPEN;
        mSdkAudioAGC = SDKAudioAGC.CLOSE;
        mSdkAudioNS = SDKAudioNS.CLOSE;

        // OSD命令
        strOSDCommandTemplateTag = "MBE";
    }

    @Override
    public SDKAudioAEC getAudioEnableAEC() {
        return mSdkAudioAEC;
    }

    @Override
    public SDKAudioAGC getAudioEnableAGC() {
        return mSdkAudioAGC;
    }

    @Override
    public SDKAudioNS getAudioNS() {
        return mSdkAudioNS;
    }

    /**
     * Unlike most setters here, the three audio processing setters return nothing and cannot be
     * chained.
     */
    @Override
    public void setAudioEnableAEC(SDKAudioAEC aec) {
        mSdkAudioAEC = aec;
    }

    @Override
    public void setAudioEnableAGC(SDKAudioAGC agc) {
        mSdkAudioAGC = agc;
    }

    @Override
    public void setAudioNS(SDKAudioNS ns) {
        mSdkAudioNS = ns;
    }
}
