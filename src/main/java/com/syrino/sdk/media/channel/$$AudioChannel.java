/*
 * Wraps the Android AudioManager and BluetoothAdapter in one process-wide instance to control the
 * speakerphone, microphone mute and stream volumes. The AudioManager is fetched lazily through
 * from(Context), or through exist(), which falls back to an Application context found by
 * reflection. Audio methods therefore work only after one of those two calls. Setters return this
 * so calls can be chained, and switching the speaker on checks wired and Bluetooth headset state
 * first.
 */
package com.syrino.sdk.media.channel;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

import com.syrino.sdk.logger.Logger;

import java.lang.reflect.Method;

public class $$AudioChannel implements AudioChannelImpl {

    /**
     * Null until from() or exist() runs; every audio method dereferences it, so calling one
     * earlier throws NullPointerException.
     */
    AudioManager mAudioManager;
    /**
     * Null when the device has no Bluetooth adapter, which isBluetoothHeadsetConnected checks
     * before using it.
     */
    BluetoothAdapter mBluetoothAdapter;

    /**
     * Private so only Holder creates the instance; the Bluetooth adapter is fetched once, here.
     */
    private $$AudioChannel() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Holder's static field is initialized by the class loader on first access to Holder, so the
     * instance is created lazily and exactly once.
     */
    public static AudioChannel getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public AudioChannelImpl setSpeakerphoneOn(boolean on) {
        return setSpeakerphoneOn(on, false);
    }

    @Override
    public AudioChannelImpl setSpeakerphoneOn(boolean on, boolean force) {
        // Without force, the speaker is not switched on while a headset is connected
        if (!force && (isWiredHeadsetConnected() || isBluetoothHeadsetConnected()) && on) {
            // Example: on=true, force=false with a Bluetooth headset connected returns here and
            // leaves the speaker unchanged; on=false is never blocked.
            return this;
        }

        mAudioManager.setSpeakerphoneOn(on);
        return this;
    }

    @Override
    public AudioChannelImpl toggleSpeakerphone() {
        return toggleSpeakerphone(false);
    }

    @Override
    public AudioChannelImpl toggleSpeakerphone(boolean force) {
        // Inverts the current state; turning the speaker on can still be refused by the headset
        // rule unless force is true.
        return setSpeakerphoneOn(!mAudioManager.isSpeakerphoneOn(), force);
    }

    @Override
    public AudioChannelImpl setMicrophoneMute(boolean mute) {
        mAudioManager.setMicrophoneMute(mute);
        return this;
    }

    @Override
    public AudioChannelImpl toggleMicphoneMute() {
        mAudioManager.setMicrophoneMute(!mAudioManager.isMicrophoneMute());
        return this;
    }

    @Override
    public AudioChannelImpl setVolume(int streamType, int volume) {
        // FLAG_SHOW_UI makes the system show its volume panel when the volume changes.
        return setVolume(streamType, volume, AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public AudioChannelImpl setVolume(int streamType, int volume, int flags) {
        // The volume is passed on unchanged; valid values run from 0 to getVolumeMax(streamType).
        mAudioManager.setStreamVolume(streamType, volume, flags);
        return this;
    }

    @Override
    public int getVolume(int streamType) {
        return mAudioManager.getStreamVolume(streamType);
    }

    @Override
    public int getVolumeMax(int streamType) {
        return mAudioManager.getStreamMaxVolume(streamType);
    }

    @Override
    public boolean isSpeakerphoneOn() {
        return mAudioManager.isSpeakerphoneOn();
    }

    @Override
    public boolean isMicrophoneOn() {
        return mAudioManager.isMicrophoneMute();
    }

    @Override
    public boolean isBluetoothHeadsetConnected() {
        if (mBluetoothAdapter == null) {
            return false;
        }
        // A2DP, HEADSET or HEALTH reporting STATE_CONNECTED counts as connected; connecting or
        // disconnecting states do not.
        int a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        int headset = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        int health = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);
        if (a2dp == BluetoothProfile.STATE_CONNECTED ||
                headset == BluetoothProfile.STATE_CONNECTED
                || health == BluetoothProfile.STATE_CONNECTED) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isWiredHeadsetConnected() {
        return mAudioManager.isWiredHeadsetOn();
    }

    @Override
    public AudioChannelImpl from(Context appContext) {
        // Only the first context is used and later calls keep the existing manager; the
        // application context is taken so the manager does not hold an Activity.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) appContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return this;
    }

    @Override
    public AudioChannelImpl exist() {
        // With no manager yet, this falls back to the Application found by App and throws if none
        // is found, so callers that have a context should use from().
        if (mAudioManager == null) {
            Context context = App.getInstance();
            if (context == null) {
                throw new NullPointerException("Hasn't init the AudioChannel from a Invalidate Context...");
            }
            return from(context);
        }
        return this;
    }

    /**
     * Caches an Application context looked up by reflection, trying two sources in order.
     */
    static class App {
        private static Context mContext;

        public static Context getInstance() {
            if (mContext != null) return mContext;
            init();
            return mContext;
        }

        private static void init() {
            try {
                // First source: AppGlobals.getInitialApplication(). A null result is turned into
                // an exception so the catch block tries the second source.
                Class<?> clazzGlobals = Class.forName("android.app.AppGlobals");
                Method getApp = clazzGlobals.getMethod("getInitialApplication");
                mContext = (Context) getApp.invoke(null);
                if (mContext == null) {
                    throw new IllegalStateException("AppGlobals can't get the application obj");
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // Second source: ActivityThread.currentApplication(). If it also fails, only a
                    // log line is written and mContext stays null, so getInstance() repeats the
                    // lookup on its next call.
                    Class<?> atClazz = Class.forName("android.app.ActivityThread");
                    Method getApp = atClazz.getMethod("currentApplication");
                    mContext = (Context) getApp.invoke(null);
                } catch (Exception ex) {
                    Logger.log("Can't get application obj, you'd better init with Application Context");
                }
            }
        }
    }

    static class Holder {
        static AudioChannel INSTANCE = new $$AudioChannel();
    }

}
