/*
 * Classifies SDK notification messages into a MediaStatus kind by their message type code, and
 * offers nested helpers that read values from the message. A caller first calls get to learn the
 * kind, then passes the same message to the matching helper class. Each helper except
 * CaptureNetwork casts the message to one concrete type, so passing a message of another kind
 * throws ClassCastException.
 */
package com.syrino.sdk.media;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMsgCaptureQualityNotify;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.media.capture.msg.SdkMsgNotifyCamera;
import com.syrino.sdk.media.capture.msg.SdkMsgNotifyMemory;
import com.syrino.sdk.media.player.msg.SdkMsgNotifyPlayStatus;
import com.syrino.sdk.media.player.msg.SdkMsgNotifyStreamStatus;

public enum MediaStatus {
    CAPTURE_MEMORY,//采集内存信息
    CAPTURE_QUALITY, //采集视频质量
    CAPTURE_NETWORK, //采集网络质量
    CAPTURE_CAMERA, //采集摄像头切换通知
    VIDEO_STREAM, //视频有无音频/视频回调
    VIDEO_STATUS,//视频资源回放通知，暂停之类

    ;

    /**
     * Looks only at the message type code, e.g. a message of type 45401 yields CAPTURE_QUALITY;
     * any code not listed returns null, so callers must null-check before switching on the result.
     */
    public static MediaStatus get(SdpMessageBase base) {
        final int mType = base.GetMessageType();
        switch (mType) {
            case -401:
                return VIDEO_STATUS;
            case 45032:
                return CAPTURE_NETWORK;
            case -300:
                return CAPTURE_MEMORY;
            case 45401:
                return CAPTURE_QUALITY;
            case -402:
                return VIDEO_STREAM;
            case -301:
                return CAPTURE_CAMERA;
            default:
                return null;
        }
    }

    public static class VideoStatus {
        /**
         * Helpers for VIDEO_STATUS messages; each requires the message to be a
         * SdkMsgNotifyPlayStatus.
         */
        public static boolean isStopped(SdpMessageBase base) {
            return ((SdkMsgNotifyPlayStatus) base).isStopped();
        }

        public static boolean isPaused(SdpMessageBase base) {
            return ((SdkMsgNotifyPlayStatus) base).isPaused();
        }

        public static boolean isActionFromUser(SdpMessageBase base) {
            return ((SdkMsgNotifyPlayStatus) base).isOperationFromUser();
        }
    }

    public static class VideoStream {
        /**
         * Helpers for VIDEO_STREAM messages; each requires the message to be a
         * SdkMsgNotifyStreamStatus.
         */
        public static boolean isSourceVideoOn(SdpMessageBase base) {
            return ((SdkMsgNotifyStreamStatus) base).isStreamVideoOn();
        }

        public static boolean isSourceAudioOn(SdpMessageBase base) {
            return ((SdkMsgNotifyStreamStatus) base).isStreamAudioOn();
        }
    }

    public static class CaptureQuality {
        /**
         * Reads the current level; maxLevel reads the upper bound from the same
         * SdpMsgCaptureQualityNotify, so the two are read from one message together.
         */
        public static int myLevel(SdpMessageBase base) {
            return ((SdpMsgCaptureQualityNotify) base).m_nCurQuality;
        }

        public static int maxLevel(SdpMessageBase base) {
            return ((SdpMsgCaptureQualityNotify) base).m_nMaxQuality;
        }
    }

    public static class CaptureCamera {
        /**
         * Valid only for CAPTURE_CAMERA messages, which get maps from type -301.
         */
        public static HYCapture.Camera getCamera(SdpMessageBase base) {
            return ((SdkMsgNotifyCamera) base).mCamera;
        }
    }

    public static class CaptureNetwork {
        /**
         * Compares the type code instead of casting, so it accepts any message; since 45032 is
         * also the code get maps to CAPTURE_NETWORK, every CAPTURE_NETWORK message reports true
         * here.
         */
        public static boolean isDisconnect(SdpMessageBase base) {
            return base.GetMessageType() == 45032;
        }
    }

    public static class CaptureMemory {
        /**
         * Reads a public field directly, while the three size helpers below go through getters;
         * all four require a SdkMsgNotifyMemory.
         */
        public static boolean isMemoryEnough(SdpMessageBase base) {
            return ((SdkMsgNotifyMemory) base).isEnoughForRecord;
        }

        public static float getFreeSizeMB(SdpMessageBase base) {
            return ((SdkMsgNotifyMemory) base).getFreeSizeMB();
        }

        public static float getTotalSizeMB(SdpMessageBase base) {
            return ((SdkMsgNotifyMemory) base).getTotalSizeMB();
        }

        public static float getLimitSizeMB(SdpMessageBase base) {
            return ((SdkMsgNotifyMemory) base).getLimitSizeMB();
        }
    }


}
