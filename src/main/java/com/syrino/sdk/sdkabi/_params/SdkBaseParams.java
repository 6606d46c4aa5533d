/*
 * Generic over the request message type, so each subclass's build() returns its own message type.
 * A caller runs assertValidate first and builds only when it returns true; a false result has
 * already been reported to the callback. The nested enums map names to fixed protocol numbers.
 * Their ordinals don't always match those numbers, so code must send value() and not ordinal().
 */
package com.syrino.sdk.sdkabi._params;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkCallback;

/**
 * Base of the Params builders: build() makes the request message, assertValidate reports a
 * wrong parameter to the callback and returns false. Also holds the enums shared by the
 * builders and messages; value() is the number sent in the protocol.
 */
public abstract class SdkBaseParams<T extends SdpMessageBase> {

    public abstract T build();

    /**
     * Nothing to check at this level; subclasses add their own checks after calling it.
     */
    public boolean assertValidate(SdkCallback callback) {
        // Always true at this level, so a subclass that doesn't override this method is never
        // rejected.
        return true;
    }

    /**
     * Here ordinal and value agree, running from 0 to 3.
     */
    public enum MediaMode {
        AudioAndVideo(0), Audio(1), NoneMedia(2), Video(3);

        private final int value;

        MediaMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum AgreeMode {
        Refuse(0), Agree(1);

        private final int value;

        AgreeMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum VideoScaleType {
        ASPECT_FIT(0), FULL_SCREEN(1);

        private final int value;

        VideoScaleType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum MeetScreen {
        Single(0), Multiple(1);

        private final int value;

        MeetScreen(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Numbers start at 1: Normal has ordinal 0 but value 1, so sending ordinal() would give a
     * wrong number.
     */
    public enum MeetMode {
        Normal(1), Host(2);

        private final int value;

        MeetMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Also starts at 1: Room has ordinal 3 but value 4.
     */
    public enum TalkMode {
        Normal(1), FreeOne(2), Meet(3), Room(4);

        private final int value;

        TalkMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Mute is 0 and UnMute is 1, so the number means "speaking allowed", not "muted".
     */
    public enum MuteStatus {
        Mute(0), UnMute(1);

        private final int value;

        MuteStatus(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Only one value, Normal, which is sent as 0.
     */
    public enum InviteMode {
        Normal(0);

        private final int value;

        InviteMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum QuitMeetType {
        Quit(0), Finish(1);

        private final int value;

        QuitMeetType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum PlayQuality {
        VGA(0), HD(1);

        private final int value;

        PlayQuality(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Follows declaration order, from Connecting as 0 to Disconnected as 2.
     */
    public enum ConnectionStatus {
        Connecting(0), Connected(1), Disconnected(2);

        private final int value;

        ConnectionStatus(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
