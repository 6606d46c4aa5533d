/*
 * Collects the settings for one SQLite database through chained setters, which open then uses.
 * open builds an SQLiteOpenHelper on the application context and passes any version change to the
 * optional Callback. It returns the writable handle, which Datas registers under the builder's
 * name.
 */
package ttyy.com.datasdao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Describes one database (name, version, optional directory) for Datas.createSqliteDatabase.
 */
public class DaoBuilder {

    /**
     * Receives the raw handle during a version change; Datas.from(db) can run queries on it.
     */
    public interface Callback {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

        void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final Context context;
    private String dbName;
    private String dbDir;
    /**
     * Defaults to 1. A higher value makes open call Callback.onUpgrade with the stored and new
     * versions; for example, stored 1 and set 2 gives onUpgrade(db, 1, 2).
     */
    private int version = 1;
    private Callback callback;

    private DaoBuilder(Context context) {
        // Keeps the application context, so a screen passed in is not held alive by the builder.
        this.context = context.getApplicationContext();
    }

    public static DaoBuilder from(Context context) {
        return new DaoBuilder(context);
    }

    public DaoBuilder setDbName(String dbName) {
        this.dbName = dbName;
        return this;
    }

    /** Directory that holds the database file; without one the app's databases directory is used. */
    public DaoBuilder setDbDir(String dbDir) {
        this.dbDir = dbDir;
        return this;
    }

    public DaoBuilder setVersion(int version) {
        this.version = version;
        return this;
    }

    public DaoBuilder setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    String getDbName() {
        return dbName;
    }

    /** Opens (creating or upgrading) the database; tables are made on first use by Datas. */
    SQLiteDatabase open() {
        String path = dbName;
        if (dbDir != null) {
            File dir = new File(dbDir);
            // Creates the directory and any missing parents, then joins it with the name into one
            // absolute path.
            dir.mkdirs();
            path = new File(dir, dbName).getAbsolutePath();
        }
        // The helper itself is not kept; only its writable handle lives on, inside Datas.
        return new SQLiteOpenHelper(context, path, null, version) {
            // Nothing is created here, because each Datas query makes its own table with CREATE
            // TABLE IF NOT EXISTS.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (callback != null) {
                    callback.onUpgrade(db, oldVersion, newVersion);
                }
            }

            // Overridden so that a lower version goes to the callback, since SQLiteOpenHelper's
            // own default throws on a downgrade; without a callback, both kinds of version change
            // do nothing.
            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (callback != null) {
                    callback.onDowngrade(db, oldVersion, newVersion);
                }
            }
        }.getWritableDatabase();
    }
}
