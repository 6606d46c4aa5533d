/*
 * Holds two kinds of state. Persistent key/value settings live in the private SharedPreferences
 * file "ecs_setting" and are reached through SettingSp. One in-memory ECSGlobalData holds the
 * login session and is shared by every screen, and clear() empties it while the settings file
 * keeps its values. getSettingSp reads ECSApp.current, so it works only once the application
 * object exists.
 */
package com.syrino.ecs.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSGlobalData;

/**
 * The app's settings store and the session data shared by its screens.
 */
public class AppApi {

    private static final String SETTING_NAME = "ecs_setting";
    private static final ECSGlobalData globalData = new ECSGlobalData();
    public static SettingSp getSettingSp() {
        // A new wrapper is built on each call, but every wrapper reads the same preferences file,
        // so a write through one is seen by all the others.
        return new SettingSp(ECSApp.current.getSharedPreferences(SETTING_NAME, Context.MODE_PRIVATE));
    }

    public static ECSGlobalData getGlobalData() {
        return globalData;
    }

    /** Ends the session: its data goes; the settings stay. */
    public static void clear() {
        globalData.clear();
    }

    /** Key/value settings, written at once. */
    public static class SettingSp {
        private final SharedPreferences sp;

        SettingSp(SharedPreferences sp) {
            this.sp = sp;
        }

        public String getString(String key) {
            return sp.getString(key, null);
        }

        public String getString(String key, String def) {
            return sp.getString(key, def);
        }

        public void putString(String key, String value) {
            // commit() writes synchronously on the calling thread, and its success result is
            // dropped.
            sp.edit().putString(key, value).commit();
        }

        public boolean getBoolean(String key) {
            return sp.getBoolean(key, false);
        }

        public boolean getBoolean(String key, boolean def) {
            return sp.getBoolean(key, def);
        }

        public void putBoolean(String key, boolean value) {
            sp.edit().putBoolean(key, value).commit();
        }

        public int getInteger(String key) {
            // A missing key reads as 0, so a stored 0 and no value can't be told apart here.
            return sp.getInt(key, 0);
        }

        public int getInteger(String key, int def) {
            return sp.getInt(key, def);
        }

        public void putInteger(String key, int value) {
            sp.edit().putInt(key, value).commit();
        }

        public float getFloat(String key, float def) {
            return sp.getFloat(key, def);
        }

        public void putFloat(String key, float value) {
            sp.edit().putFloat(key, value).commit();
        }
    }
}
