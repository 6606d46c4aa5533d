/*
 * Names the app's SQLite databases and builds a DaoBuilder for each one. The file goes under the
 * external files folder, in a per-user subfolder when ECSApp.dataPath is set.
 */
package com.syrino.ecs.common.config;

import android.content.Context;
import android.text.TextUtils;

import com.syrino.ecs.common.ECSApp;

import ttyy.com.datasdao.DaoBuilder;

/**
 * The app's databases. DFT is the per-user database: it lives in sqlite/&lt;ECSApp.dataPath&gt;/
 * of the app's external files, where LoginPresenter moves an older shared one.
 */
public enum DBConfig {
    DFT("ecs_dft_db", 23);

    private final String name;
    private final int version;

    DBConfig(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public DaoBuilder gen(Context context) {
        String dir = context.getExternalFilesDir("") + "/sqlite/";
        // With an empty dataPath, as before login, the file lands directly in sqlite/, the shared
        // location.
        if (!TextUtils.isEmpty(ECSApp.dataPath)) {
            dir += ECSApp.dataPath + "/";
        }
        return DaoBuilder.from(context).setDbDir(dir).setDbName(name).setVersion(version);
    }
}
