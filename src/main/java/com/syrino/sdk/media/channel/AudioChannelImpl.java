/*
 * Audio routing and volume controls. Every setter returns the channel, so calls can be chained,
 * and streamType takes Android audio stream constants.
 */
package com.syrino.sdk.media.channel;

/**
 * Speaker, microphone, volume and headset state of the device's audio.
 */
public interface AudioChannelImpl extends AudioChannel {

    AudioChannelImpl setSpeakerphoneOn(boolean on);

    /**
     * The force flag selects a variant of the speakerphone change.
     */
    AudioChannelImpl setSpeakerphoneOn(boolean on, boolean force);

    AudioChannelImpl toggleSpeakerphone();

    AudioChannelImpl toggleSpeakerphone(boolean force);

    AudioChannelImpl setMicrophoneMute(boolean mute);

    AudioChannelImpl toggleMicphoneMute();

    AudioChannelImpl setVolume(int streamType, int volume);

    AudioChannelImpl setVolume(int streamType, int volume, int flags);

    /**
     * getVolume and getVolumeMax use the same stream types as setVolume.
     */
    int getVolume(int streamType);

    int getVolumeMax(int streamType);

    boolean isSpeakerphoneOn();

    boolean isMicrophoneOn();

    /**
     * The headset checks report connection state only; they do not change routing.
     */
    boolean isBluetoothHeadsetConnected();

    boolean isWiredHeadsetConnected();
}
