/*
 * Keeps face recognition options in memory and records, in a local SQLite table keyed by user ID,
 * domain code and group code, which feature file belongs to each user and group. Table access is
 * scoped to the user that HYClient's User options report, and every table method except
 * dumpFeatureData returns early for an unregistered user. Each statement runs directly when the
 * current thread already holds the database lock, and otherwise inside a transaction it begins and
 * ends. rmFeatureGroupCode and rmAll delete both rows and files.
 */
package com.syrino.sdk.sdkabi._options;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._options.intf.OptionsFace;

import java.io.File;
import java.util.ArrayList;

public class OptionsFaceImpl implements OptionsFace {

    SQLiteDatabase db;
    /**
     * Raising this number makes onUpgrade drop the table on existing installs. The constructor
     * then recreates it empty, while feature files on disk remain.
     */
    static final int dbVersion = 6;
    static final String dbName = "mbe_sdk_inner_database";
    static final String tbName = "face_feature_model";


    /**
     * Value returned by getFaceAlarmIntervalMillions; the setter stores any value unchecked.
     */
    long lAlarmInterval = 5000;
    /**
     * Kept within 0 to 100 by setFaceAlarmSimilarity.
     */
    int nAlarmSimilarity = 60;
    boolean isOpenLocalFaceRec = false;

    protected OptionsFaceImpl() {
        // onCreate is empty because the table is created after opening with IF NOT EXISTS. That
        // covers both a new database and one whose table onUpgrade just dropped.
        SQLiteOpenHelper sqLiteOpenHelper = new SQLiteOpenHelper(HYClient.getContext(), dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE " + tbName);
            }
        };
        // Opens or creates the database on the constructing thread, so construction does disk I/O.
        db = sqLiteOpenHelper.getWritableDatabase();
        // The composite key with ON CONFLICT REPLACE makes a second insert for the same user,
        // domain and group replace the earlier row, so each such triple maps to one file path.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tbName + " " +
                "( strUserID CHAR(255), " +
                " strUserDomainCode CHAR(255), " +
                " strGroupCode CHAR(255), " +
                " strSaveFilePath CHAR(255)," +
                " PRIMARY KEY (strUserID, strUserDomainCode, strGroupCode) ON CONFLICT REPLACE" +
                ");");
    }


    @Override
    public OptionsFace setOpenLocalFaceRec(boolean isAutoOpenLocalFaceRec) {
        this.isOpenLocalFaceRec = isAutoOpenLocalFaceRec;
        return this;
    }

    @Override
    public boolean isLocalFaceRecOpened() {
        return isOpenLocalFaceRec;
    }

    @Override
    public String getFaceFeatureFilesDir() {
        File file = HYClient.getContext().getExternalFilesDir("mbe");
        // Builds <external mbe dir>/face/featuredatas without creating it.
        return file.getAbsolutePath() + File.separator + "face" + File.separator + "featuredatas";
    }

    @Override
    public OptionsFace clearFaceFeatureDir() {
        File file = new File(getFaceFeatureFilesDir());
        // Deletes only regular files directly inside the directory; subdirectories and the
        // directory itself stay, and a missing directory is a no-op. Table rows are untouched, so
        // getLocalFeatureDatas may still list removed paths.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                }
            }
        }
        return this;
    }

    @Override
    public int getFaceAlarmSimilarity() {
        return nAlarmSimilarity;
    }

    @Override
    public OptionsFace setFaceAlarmSimilarity(int similarity) {
        // Clamps instead of rejecting: -5 is stored as 0 and 150 as 100.
        if (similarity < 0) {
            similarity = 0;
        }
        if (similarity > 100) {
            similarity = 100;
        }
        nAlarmSimilarity = similarity;
        return this;
    }

    @Override
    public String getFaceAlarmThumbFilesDir() {
        File file = HYClient.getContext().getExternalFilesDir("mbe");
        return file.getAbsolutePath() + File.separator + "face" + File.separator + "alarmthumb";
    }

    @Override
    public OptionsFace clearAlarmThumbDir() {
        File file = new File(getFaceAlarmThumbFilesDir());
        // Same rule as clearFaceFeatureDir: only top-level files are removed.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                }
            }
        }
        return this;
    }

    @Override
    public ArrayList<LocalModel> getLocalFeatureDatas() {
        ArrayList<LocalModel> localModels = new ArrayList<>();
        // An unregistered user gets an empty list rather than null.
        if (!HYClient.getSdkOptions().User().isRegistered()) {
            return localModels;
        }
        // When this thread already holds the database lock, the query runs directly as part of
        // that work. Otherwise it is wrapped in a transaction this method begins and ends.
        if (db.isDbLockedByCurrentThread()) {
            Cursor cursor = db.rawQuery("SELECT strGroupCode, strSaveFilePath FROM " + tbName + " WHERE strUserID = ? AND strUserDomainCode = ?"
                    , new String[]{
                    HYClient.getSdkOptions().User().getUserId(),
                    HYClient.getSdkOptions().User().getDomainCode()
            });
            while (cursor.moveToNext()) {
                LocalModel localModel = new LocalModel();
                // User ID and domain come from the current user rather than the row, and the WHERE
                // clause makes them equal.
                localModel.strUserID = HYClient.getSdkOptions().User().getUserId();
                localModel.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
                localModel.strGroupCode = cursor.getString(0);
                localModel.strSaveFilePath = cursor.getString(1);
                localModels.add(localModel);
            }
            cursor.close();
        } else {
            try {
                db.beginTransaction();
                Cursor cursor = db.rawQuery("SELECT strGroupCode, strSaveFilePath FROM " + tbName + " WHERE strUserID = ? AND strUserDomainCode = ?"
                        , new String[]{
                        HYClient.getSdkOptions().User().getUserId(),
                        HYClient.getSdkOptions().User().getDomainCode()
                });
                while (cursor.moveToNext()) {
                    LocalModel localModel = new LocalModel();
                    localModel.strUserID = HYClient.getSdkOptions().User().getUserId();
                    localModel.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
                    localModel.strGroupCode = cursor.getString(0);
                    localModel.strSaveFilePath = cursor.getString(1);
                    localModels.add(localModel);
                }
                cursor.close();
                // Marks the read transaction successful before the finally block ends it.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        return localModels;
    }

    @Override
    public long getFaceAlarmIntervalMillions() {
        return lAlarmInterval;
    }

    @Override
    public OptionsFace setFaceAlarmIntervalMillions(long interval) {
        lAlarmInterval = interval;
        return this;
    }

    @Override
    public OptionsFace rmFeatureGroupCode(String groupCode) {
        // An empty group code or an unregistered user makes this a no-op.
        if (TextUtils.isEmpty(groupCode) || !HYClient.getSdkOptions().User().isRegistered()) {
            return this;
        }
        if (db.isDbLockedByCurrentThread()) {
            db.execSQL("DELETE FROM " + tbName + " WHERE strGroupCode = ? " +
                    " AND strUserDomainCode = ? " +
                    " AND strUserID = ?", new Object[]{
                    groupCode,
                    HYClient.getSdkOptions().User().getDomainCode(),
                    HYClient.getSdkOptions().User().getUserId()
            });
        } else {
            try {
                db.beginTransaction();
                db.execSQL("DELETE FROM " + tbName + " WHERE strGroupCode = ? " +
                        " AND strUserDomainCode = ? " +
                        " AND strUserID = ?", new Object[]{
                        groupCode,
                        HYClient.getSdkOptions().User().getDomainCode(),
                        HYClient.getSdkOptions().User().getUserId()
                });
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        // The directory comes from HYClient's Face options and is created if missing before the
        // path is built.
        String strSaveDir = HYClient.getSdkOptions().Face().getFaceFeatureFilesDir();
        File f = new File(strSaveDir);
        f.mkdirs();

        String strUserId = HYClient.getSdkOptions().User().getUserId();
        String strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        String strGroupCode = groupCode;
        // Adds a separator only when the directory lacks one, so domain d1, user u1 and group g1
        // under /x/featuredatas give /x/featuredatas/d1#u1#g1. The path is built from the keys,
        // not read from the table.
        String strSaveName = strSaveDir.endsWith(File.separator) ?
                strSaveDir + strUserDomainCode + "#" + strUserId + "#" + strGroupCode :
                strSaveDir + File.separator + strUserDomainCode + "#" + strUserId + "#" + strGroupCode;
        f = new File(strSaveName);
        // File.delete returns false rather than throwing when the file is absent, so a missing
        // file is ignored.
        f.delete();
        return this;
    }

    @Override
    public OptionsFace rmAll() {
        if (!HYClient.getSdkOptions().User().isRegistered()) {
            return this;
        }
        // Empties the alarm thumb directory entirely, then deletes only this user's feature files
        // and rows.
        clearAlarmThumbDir();
        // Paths are read from the table before its rows are deleted, since the rows are the only
        // record of them.
        for (LocalModel localModel : getLocalFeatureDatas()) {
            new File(localModel.strSaveFilePath).delete();
        }
        // Removes every row of the current user across all group codes.
        if (db.isDbLockedByCurrentThread()) {
            db.execSQL("DELETE FROM " + tbName + " WHERE" +
                    " strUserDomainCode = ? " +
                    " AND strUserID = ?", new Object[]{
                    HYClient.getSdkOptions().User().getDomainCode(),
                    HYClient.getSdkOptions().User().getUserId()
            });
        } else {
            try {
                db.beginTransaction();
                db.execSQL("DELETE FROM " + tbName + " WHERE" +
                        " strUserDomainCode = ? " +
                        " AND strUserID = ?", new Object[]{
                        HYClient.getSdkOptions().User().getDomainCode(),
                        HYClient.getSdkOptions().User().getUserId()
                });
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        return this;
    }

    public void dumpFeatureData(String groupCode, String strSaveName) {
        // An empty group code or file name leaves the table unchanged.
        if (TextUtils.isEmpty(groupCode) || TextUtils.isEmpty(strSaveName)) {
            return;
        }
        if (db.isDbLockedByCurrentThread()) {
            // Because of the table's REPLACE conflict rule, saving the same group again for the
            // same user overwrites its stored path.
            db.execSQL("INSERT INTO " + tbName + " (strUserID, strUserDomainCode, strGroupCode, strSaveFilePath) VALUES  ( ?, ?, ?, ?)", new Object[]{
                    HYClient.getSdkOptions().User().getUserId(),
                    HYClient.getSdkOptions().User().getDomainCode(),
                    groupCode,
                    strSaveName
            });
        } else {
            try {
                db.beginTransaction();
                db.execSQL("INSERT INTO " + tbName + " (strUserID, strUserDomainCode, strGroupCode, strSaveFilePath) VALUES  ( ?, ?, ?, ?)", new Object[]{
                        HYClient.getSdkOptions().User().getUserId(),
                        HYClient.getSdkOptions().User().getDomainCode(),
                        groupCode,
                        strSaveName
                });
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
