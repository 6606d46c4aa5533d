/*
 * Turns the SDK's capture and player Config objects into the JNI parameter structs, mixing each
 * call's config with the global options from HYClient.getSdkOptions(). The capture builder fills
 * the capture, publish and record encoder settings. It can also write back into the config,
 * replacing an unusable USB camera index and resolving automatic orientation. The player builder
 * chooses the player source, transport type and flag bits. Small helpers decide hardware
 * acceleration, set JNI system properties for certain USB devices, map display rotation to an
 * orientation, and test whether a URI is a bare dotted IPv4 quad. Flags are built by OR-ing bits,
 * and the player's audio bit is the one bit that gets cleared.
 */
package com.syrino.sdk.media;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import com.syrino.cmf.AVCaptureParameters;
import com.syrino.cmf.AVPlayerParameters;
import com.syrino.cmf.CaptureParameters;
import com.syrino.cmf.JniIntf;
import com.syrino.cmf.VCodecParameters;
import com.syrino.cmf.util.CommonUtils;
import com.syrino.cmf.uvc.USBMonitor;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.media.player.HYPlayer;
import com.syrino.sdk.media.usb.HYUsbCameraManager;
import com.syrino.sdk.sdkabi._options.symbols.SDKAccelerateMethod;
import com.syrino.sdk.sdkabi._options.symbols.SDKTransformMethod;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InnerMediaUtils {
    private InnerMediaUtils() {
    }

    /**
     * A null config returns a struct with only its defaults, and captureParameters is left unset.
     * Otherwise params may be changed in place: the camera index when USB cannot be used, and the
     * orientation when it is AUTO.
     */
    public static AVCaptureParameters createJniCaptureParams(HYCapture.Config params, TextureView previewTexture) {
        AVCaptureParameters jniParams = new AVCaptureParameters();
        if (params == null) {
            Logger.log("MediaGenerator CAPTURE config is null ");
            return jniParams;
        }
        jniParams.captureParameters = new CaptureParameters();
        // A running P2P session takes precedence. In that case the configured transform method is
        // not read at all. Of the transform methods, only UDP adds a bit; TCP and BBR leave the
        // flags as they are.
        if (HYClient.getSdkOptions().P2P().isSupportP2P() && HYClient.getSdkOptions().P2P().isP2PRunning()) {
            Logger.log("MediaGenerator OPEN FLAG LAN_UDP...");
            jniParams.captureFlags |= 0x80;
        } else {
            switch (HYClient.getSdkOptions().Capture().getTransformMethod()) {
                case UDP:
                    Logger.log("MediaGenerator OPEN FLAG UDP...");
                    jniParams.captureFlags |= 0x40;
                    break;
                case TCP:
                    Logger.log("MediaGenerator OPEN FLAG TCP...");
                    break;
                case BBR:
                    Logger.log("MediaGenerator OPEN FLAG BBR...");
                    break;
            }
        }
        if (HYClient.getSdkOptions().Face().isLocalFaceRecOpened()) {
            Logger.log("MediaGenerator OPEN FLAG FACE_REC...");
            jniParams.captureFlags |= 0x1000;
        }

        Logger.log("MediaGenerator enableProjection is " + (params.isEnableProjection()));
        // The projection is passed only when it is enabled, the projection object is present and
        // the API level is at least 19. If any of these fails, neither the bit nor the object is
        // set.
        if (params.isEnableProjection() && params.getMediaProjection() != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                jniParams.captureFlags |= 4;
                jniParams.projection = params.getMediaProjection();
            }
        }

        // This bit is set whatever the publish address is; the empty-IP check below only logs.
        jniParams.captureFlags |= 1;
        if (TextUtils.isEmpty(params.getPublishIP())) {
            Logger.log("MediaGenerator No Publish publishAddrIP And publishAddrPORT");
        } else {
            Logger.log("HYCapture Publish ip " + params.getPublishIP() + " port " + params.getPublishPort());
        }

        //媒体
        jniParams.mediaFlags = 0;
        Logger.log("MediaGenerator isCaptureVideoOn " + (params.isCaptureVideoOn()));
        if (params.isCaptureVideoOn()) {
            // With both video and audio on, mediaFlags ends up as 3.
            jniParams.mediaFlags |= 2;
        }
        Logger.log("MediaGenerator isCaptureAudioOn " + (params.isCaptureAudioOn()));
        if (params.isCaptureAudioOn()) {
            jniParams.mediaFlags |= 1;
        }

        Logger.log("MediaGenerator CameraIndex " + (params.getCameraIndex()));
        // USB capture needs both the global USB option and a control block from the USB camera
        // manager. If either is missing, backtrackCamera supplies a camera that is stored back
        // into params, so cameraId below reflects that fallback.
        if (params.getCameraIndex() == HYCapture.Camera.USB) {
            Logger.log("MediaGenerator 用户选择了USB...");
            if (HYClient.getSdkOptions().Capture().isUSBCameraSupported()) {
                Logger.log("MediaGenerator 全局配置允许使用USB...");
                USBMonitor.UsbControlBlock usbControlBlock = HYUsbCameraManager.get().getUSBControlBlock();
                if (usbControlBlock != null) {
                    // These JNI calls set static audio-record state outside jniParams. The USB
                    // fallback branches call neither of them.
                    if (HYClient.getSdkOptions().Capture().isUSBMicSupported()) {
                        JniIntf.setAudioRecordSourceType(0);
                        JniIntf.setAudioRecordActiveFlag(1);
                    } else {
                        JniIntf.setAudioRecordSourceType(7);
                        JniIntf.setAudioRecordActiveFlag(0);
                    }
                    jniParams.captureFlags |= 8;

                    jniParams.captureParameters.usbPid = usbControlBlock.getProductId();
                    jniParams.captureParameters.usbVid = usbControlBlock.getVenderId();
                    jniParams.captureParameters.usbFd = usbControlBlock.getFileDescriptor();
                    jniParams.captureParameters.usbFsName = usbControlBlock.getDeviceName();

                    // Runs after the device ids have been copied, using the same control block.
                    specialUsbAction(usbControlBlock);
                } else {
                    HYCapture.Camera camera = params.backtrackCamera();
                    params.setCameraIndex(camera);
                    Logger.log("MediaGenerator 没有发现USB, 启用上一个CameraIndex " + camera);
                }
            } else {
                HYCapture.Camera camera = params.backtrackCamera();
                params.setCameraIndex(camera);
                Logger.log("MediaGenerator 全局配置不允许使用USB, 启用上一个CameraIndex " + camera);
            }
        } else {
            // Non-USB cameras set only the source type; the active flag keeps whatever value it
            // had before.
            JniIntf.setAudioRecordSourceType(7);
        }
        jniParams.strUUID = params.getCaptureSessionId();

        jniParams.captureParameters.videoSrcWidth = params.getWidth();
        jniParams.captureParameters.videoSrcHeight = params.getHeight();
        jniParams.captureParameters.videoSrcFPS = params.getFramerate();
        // AUTO is replaced with the current display rotation and stored back into params, so later
        // builds see a fixed orientation.
        if (params.getCaptureOrientation() == HYCapture.CaptureOrientation.SCREEN_ORIENTATION_AUTO) {
            params.setCaptureOrientation(getDeviceOrientation());
        }
        jniParams.captureParameters.videoSrcOrientation = params.getCaptureOrientation().value();
        jniParams.captureParameters.cameraId = params.getCameraIndex().value();

        // 16-bit mono is used for every audio format.
        jniParams.captureParameters.audioBitsPerSample = 16;
        jniParams.captureParameters.audioChannels = 1;

        // For any format other than OPUS or G711A, the codec, bitrate, sample rate and AEC/AGC/NS
        // fields keep their struct defaults.
        switch (HYClient.getSdkOptions().Capture().getAudioFormat()) {
            case OPUS: {
                Logger.log("MediaGenerator OPUS 16K...");
                jniParams.captureParameters.audioCodecType = 12;
                jniParams.captureParameters.audioBitrate = 48000;
                jniParams.captureParameters.audioEncComplex = 7;

                jniParams.captureParameters.audioSamplerate = 16000;

                jniParams.captureParameters.audioEnableAEC = HYClient.getSdkOptions().Capture().getAudioEnableAEC().value();
                jniParams.captureParameters.audioEnableAGC = HYClient.getSdkOptions().Capture().getAudioEnableAGC().value();
                jniParams.captureParameters.audioEnableNS = HYClient.getSdkOptions().Capture().getAudioNS().value();
            }
            break;
            case G711A: {
                Logger.log("MediaGenerator G711A 8K...");
                jniParams.captureParameters.audioCodecType = 2;
                jniParams.captureParameters.audioBitrate = 32000;
                jniParams.captureParameters.audioEncComplex = 7;

                jniParams.captureParameters.audioSamplerate = 8000;

                jniParams.captureParameters.audioEnableAEC = HYClient.getSdkOptions().Capture().getAudioEnableAEC().value();
                jniParams.captureParameters.audioEnableAGC = HYClient.getSdkOptions().Capture().getAudioEnableAGC().value();
                jniParams.captureParameters.audioEnableNS = HYClient.getSdkOptions().Capture().getAudioNS().value();
            }
            break;
        }
        // The preview surface texture is passed only if the view exists and its texture is
        // available. Otherwise capture is built without a preview target.
        if (previewTexture == null
                || !previewTexture.isAvailable()) {
            Logger.log("MediaGenerator Preview Texture Is Null");
        } else {
            Logger.log("MediaGenerator Preview Texture Is Available");
            jniParams.capturePreviewTexture = previewTexture.getSurfaceTexture();
        }

        String overlayLogo = HYClient.getSdkOptions().Capture().getOSDCommand();
        jniParams.captureParameters.overlayCmdParam = overlayLogo;

        // The publish and record encoders get the same width, height, bitrate and framerate from
        // the config, and differ in their preset option.
        jniParams.publishParameters = new VCodecParameters();
        jniParams.publishParameters.width = params.getWidth();
        jniParams.publishParameters.height = params.getHeight();
        jniParams.publishParameters.bitrate = params.getBitrate();
        jniParams.publishParameters.quality = 1;
        jniParams.publishParameters.framerate = params.getFramerate();
        // Hardware encoding needs both the global Hardware option and a device check. The check
        // runs, and logs, each time it is reached.
        if (HYClient.getSdkOptions().Capture().getAccelerateMethod() == SDKAccelerateMethod.Hardware && isDeviceSupportHWAccerate()) {
            jniParams.publishParameters.hwAccerate = 1;
        } else {
            jniParams.publishParameters.hwAccerate = 0;
        }
        // The GOP length is taken from the framerate, so 25 fps gives a gopnum of 25.
        jniParams.publishParameters.gopnum = jniParams.publishParameters.framerate;
        jniParams.publishParameters.presetOption = params.getPublicPresetOption();

        jniParams.publishServerAddr = params.getPublishIP();
        jniParams.publishServerPort = params.getPublishPort();
        jniParams.strNatIP = params.getStrNatIP();
        jniParams.nNatPort = params.getnNatPort();

        jniParams.enableAudioAmplitude = params.getEnableAudioAmplitude();
        Logger.log("InnerMediaUtils enableAudioAmplitude " + params.getEnableAudioAmplitude());

        jniParams.recordParameters = new VCodecParameters();
        jniParams.recordParameters.width = params.getWidth();
        jniParams.recordParameters.height = params.getHeight();
        jniParams.recordParameters.bitrate = params.getBitrate();
        jniParams.recordParameters.quality = 1;
        jniParams.recordParameters.framerate = params.getFramerate();
        if (HYClient.getSdkOptions().Capture().getAccelerateMethod() == SDKAccelerateMethod.Hardware && isDeviceSupportHWAccerate()) {
            jniParams.recordParameters.hwAccerate = 1;
        } else {
            jniParams.recordParameters.hwAccerate = 0;
        }
        jniParams.recordParameters.gopnum = jniParams.recordParameters.framerate;
        jniParams.recordParameters.presetOption = params.getRecordPresetOption();
        // Recording is turned on, by setting bit 2 and the path, only when a path is given and the
        // memory checker reports enough space. Otherwise capture goes ahead without recording.
        if (TextUtils.isEmpty(params.getVideoRecordPath())) {
            Logger.log("MediaGenerator Not Set Capture RecordVideoFile");
        } else {
            Logger.log("MediaGenerator RecordVideoFile " + params.getVideoRecordPath());
            if (!HYClient.getMemoryChecker().checkEnough()) {
                Logger.log("MediaGenerator NoRecord For Not Enough Space");
            } else {
                jniParams.captureFlags |= 2;
                jniParams.recordFilePath = params.getVideoRecordPath();
            }
        }

        // When encryption is bound, the call id of the last capture session becomes the encrypt
        // session id. Without such a session, the field keeps its default.
        if (HYClient.getSdkOptions().encrypt().isEncryptBind() && HYClient.getSdkOptions().encrypt().getLastCaptureSession() != null) {
            jniParams.nEncryptSessionId = HYClient.getSdkOptions().encrypt().getLastCaptureSession().CaptureCallID;
            Logger.log("MediaGenerator set nEncryptSessionId " + jniParams.nEncryptSessionId);
        }
        return jniParams;
    }


    /**
     * A null config returns a struct with only its defaults. Otherwise the flags, source and
     * addressing are built from the config and the global player options.
     */
    public static AVPlayerParameters createJniPlayerParams(HYPlayer.Config params) {
        AVPlayerParameters params_ = new AVPlayerParameters();
        if (params == null) {
            Logger.log("MediaGenerator PLAYER config is null ");
            return params_;
        }
        if (HYClient.getSdkOptions().Player().getAccelerateMethod() == SDKAccelerateMethod.Hardware && isDeviceSupportHWAccerate()) {
            Logger.log("MediaGenerator PLAYER_FLAG_ENABLE_HWDEC");
            params_.nFlags |= 1;
        }
        params_.strUUID = HYClient.getSdkOptions().User().getUserTokenId();
        // OR-ing 14 sets bits 2, 4 and 8. With hardware decoding this gives 15, and without it 14.
        params_.nFlags |= 14;
        switch (params.getVideoSourceType()) {
            case RealPlay:
                // The P2P source is chosen only when P2P is both supported and running, and the
                // URI is a bare IPv4 address. The IP check is reached only if the first two
                // conditions hold.
                if (HYClient.getSdkOptions().P2P().isSupportP2P()
                        && HYClient.getSdkOptions().P2P().isP2PRunning()
                        && isVideoUriFromIP(params.getVideoResourceUri())) {
                    Logger.log("MediaGenerator CREATE RealPlay P2P Params");
                    params_.nPlayerSource = 2;
                    params_.strIP = params.getVideoResourceUri();
                } else {
                    if (params.isTcpPlayer()) {
                        params_.nPlayerSource = 0;
                        params_.nTsType = 1;
                    } else {
                        params_.nPlayerSource = 3;
                        params_.nTsType = 0;
                    }

                    if (HYClient.getSdkOptions().Player().getTransformMethod() == SDKTransformMethod.TCP) {
                        params_.nPlayerSource = 0;
                        params_.nTsType = 1;
                    } else {
                        params_.nPlayerSource = 3;
                        params_.nTsType = 0;
                    }
                }

                // NetEQ can be turned on for RealPlay and network playback; local file playback
                // never sets the bit.
                if (HYClient.getSdkOptions().Player().isNetEQOpend()) {
                    Logger.log("MediaGenerator PLAYER_FLAG_ENABLE_NETEQ");
                    params_.nFlags |= 0x2000;
                }
                break;
            case PlayBackLocal:
                Logger.log("MediaGenerator CREATE BackPlay File Params");
                params_.nPlayerSource = 2;
                break;
            case PlayBackNetwork:
                Logger.log("MediaGenerator CREATE BackPlay CaptureNetwork Params");
                params_.nPlayerSource = 0;
                params_.nTsType = 1;
                if (HYClient.getSdkOptions().Player().isNetEQOpend()) {
                    Logger.log("HYPlayer PLAYER_FLAG_ENABLE_NETEQ");
                    params_.nFlags |= 0x2000;
                }
                break;
        }
        if (params.getPreview() == null
                || !params.getPreview().isAvailable()) {
            Logger.log("MediaGenerator Surface Is Null");
        } else {
            // The Surface wraps the preview's texture and is handed to the player along with bit
            // 8.
            params_.surface = new Surface(params.getPreview().getSurfaceTexture());
            params_.nFlags |= 8;
        }

        params_.strUrl = params.getVideoResourceUri();
        params_.nPlayTime = 0;
        params_.nSpeed = 1;

        params_.strNatIP = params.getStrNatIP();
        params_.nNatPort = params.getnNatPort();

        // When the config has no IP, the resource URI is used in its place.
        params_.strIP = params.getStrIP() == null ? params.getVideoResourceUri() : params.getStrIP();
        params_.nPort = params.getnPort();
        params_.nBoxblur = params.isBlur() ? 1 : 0;

        // Turning audio off clears bit 4 and keeps the other bits, so 15 becomes 11.
        if (!params.isAudioOn()) {
            Logger.log("InnerMediaUtils Player audio start " + params_.nFlags);
            int option = params_.nFlags & ~4;
            params_.nFlags = option;
            Logger.log("InnerMediaUtils Player audio end " + params_.nFlags);
        }

        if (params.isTranscode()) {
            params_.nTranscodingOption = 1;
            // A scale of 0 in the config means the default of 4 is used.
            if (params.getTranscodeScaleSize() != 0) {
                params_.nTranscodingScale = params.getTranscodeScaleSize();
            } else {
                params_.nTranscodingScale = 4;
            }
        }

        // The decrypt session is set only when encryption is bound and the config carries a
        // nonzero call id.
        if (HYClient.getSdkOptions().encrypt().isEncryptBind() && params.getPlayerCallID() != 0) {
            params_.nDecryptSessionId = params.getPlayerCallID();
            Logger.log("InnerMediaUtils Player " + params_.strIP + "  nDecryptSessionId " + params_.nDecryptSessionId + "   " + params.getVideoResourceUri());
        }

        if (TextUtils.isEmpty(params.getVideoResourceUri())) {
            Logger.log("MediaGenerator SurfaceUri Is Null");
        } else {
            Logger.log("MediaGenerator SurfaceUri " + params.getVideoResourceUri());
        }

        return params_;
    }

    /**
     * Always true on Lollipop or higher. Below that, only the four listed device models count as
     * supported.
     */
    static boolean isDeviceSupportHWAccerate() {
        if (CommonUtils.runningOnLollipopOrHigher()) {
            Logger.log("MediaGenerator SDKVersion >= 21 SupportHWAccerate");
            return true;
        } else {
            String model = Build.MODEL;

            if ("DS-6102HL-T".equals(model) || "DS-6102HL".equals(model) || "LTER451".equals(model) || "HT200Z".equals(model)) {
                Logger.log("SDKVersion < 21 Special PhoneModel SupportHWAccerate");
                return true;
            }
            Logger.log("MediaGenerator Not SupportHWAccerate");
            return false;
        }
    }

    /**
     * For each of the three listed vendor/product pairs, property 1 is set to 1, and the third
     * pair also sets property 2. Any other device resets both properties to 0, so a setting made
     * for an earlier device does not carry over. The first two pairs leave property 2 as it was.
     */
    static void specialUsbAction(USBMonitor.UsbControlBlock usbControlBlock) {
        if (usbControlBlock.getProductId() == 0x6366 && usbControlBlock.getVenderId() == 0xC45) {
            JniIntf.SetSystemProperty(1, 1);
            Logger.log("MediaGenerator ignore usb productId 0x6366");
        } else if (usbControlBlock.getProductId() == 0x9331 && usbControlBlock.getVenderId() == 0x5A3) {
            JniIntf.SetSystemProperty(1, 1);
            Logger.log("MediaGenerator ignore usb productId 0x9331");
        } else if (usbControlBlock.getProductId() == 0x2281 && usbControlBlock.getVenderId() == 0x1BCF) {
            JniIntf.SetSystemProperty(1, 1);
            JniIntf.SetSystemProperty(2, 1);
            Logger.log("MediaGenerator ignore usb productId 8833");
        } else {
            JniIntf.SetSystemProperty(1, 0);
            JniIntf.SetSystemProperty(2, 0);
        }
    }

    public static HYCapture.CaptureOrientation getDeviceOrientation() {
        // Needs a non-null HYClient context.
        WindowManager windowManager = (WindowManager) HYClient.getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPERIGHT;
            case Surface.ROTATION_180:
                return HYCapture.CaptureOrientation.SCREEN_ORIENTATION_PORTRAITUPSIDEDOWN;
            case Surface.ROTATION_270:
                return HYCapture.CaptureOrientation.SCREEN_ORIENTATION_LANDSCAPELEFT;
            case Surface.ROTATION_0:
            // ROTATION_0 and any unexpected rotation value both map to portrait.
            default:
                return HYCapture.CaptureOrientation.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    static boolean isVideoUriFromIP(String surfaceUri) {
        String ipRegex = "[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}";
        Pattern pattern = Pattern.compile(ipRegex);
        Matcher matcher = pattern.matcher(surfaceUri);
        return matcher.matches();
    }
}
