/*
 * Supplies storage paths under the app's external files directory. It also tracks in private
 * preferences whether the stored sdp file must be overwritten.
 */
package com.syrino.sdk.sdkabi._options;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._options.intf.OptionsCmf;

import java.io.File;

public class OptionsCmfImpl implements OptionsCmf {

    SharedPreferences sp;

    protected OptionsCmfImpl() {
        sp = HYClient.getContext().getSharedPreferences("MBESdk", Context.MODE_PRIVATE);
    }

    @Override
    public String getExternalFilesRootDir() {
        // getExternalFilesDir returns null when shared storage is unavailable, and this line then
        // throws.
        File file = HYClient.getContext().getExternalFilesDir("cmf");
        return file.getAbsolutePath();
    }

    static final String CONFIG_FILE = "sdp.db";

    @Override
    public String getExternalSdpFile() {
        String dir = getExternalFilesRootDir() + File.separator + "conf" + File.separator;
        // Creates the conf directory on each call, but not the sdp.db file whose path is returned.
        new File(dir).mkdirs();
        return dir + CONFIG_FILE;
    }

    @Override
    public boolean isNeedOverrideSdpFile() {
        // One-shot: the first call after the stored VERSION differs from 19 (a missing key reads
        // as -1) records 19 and returns true, so every later call returns false.
        if (sp.getInt("VERSION", -1) != 19) {
            sp.edit().putInt("VERSION", 19).commit();
            return true;
        }
        return false;
    }

}
