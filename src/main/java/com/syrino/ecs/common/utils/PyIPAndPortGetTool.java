/*
 * Reads a server IP and port from a properties file in the app's external files folder. It also
 * keeps a flag, enabled by default, in private preferences. Each loadIP or loadPort call opens and
 * parses the file afresh, so a missing folder, a missing file or a read failure simply yields
 * null.
 */
package com.syrino.ecs.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The server address pre-set when the app is provisioned: a file "ip_port.properties" (keys ip
 * and port) put in the app's external files folder. It is read once, at the first start.
 */
public class PyIPAndPortGetTool {

    private static final String PREFS = "py_ip_port";
    private static final String KEY_ENABLE = "check_enable";
    private static final String FILE = "ip_port.properties";

    public static boolean isPyCheckEnable(Context context) {
        // Until setPyCheckEnable stores a value, the check counts as enabled.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLE, true);
    }

    public static void setPyCheckEnable(Context context, boolean enable) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLE, enable).apply();
    }

    /** The pre-set server IP, or null. */
    public static String loadIP(Context context) {
        return load(context).getProperty("ip");
    }

    /** The pre-set server port, or null. */
    public static String loadPort(Context context) {
        return load(context).getProperty("port");
    }

    private static Properties load(Context context) {
        Properties properties = new Properties();
        // getExternalFilesDir can return null when shared storage is unavailable; the properties
        // then stay empty.
        File dir = context.getExternalFilesDir(null);
        if (dir != null) {
            File file = new File(dir, FILE);
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    properties.load(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }
}
