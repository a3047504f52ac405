/*
 * Stores events in one SQLite table through a single shared helper. getInstance builds it lazily
 * from the SDK core's context, and saveEvent inserts one row stamped with the current wall-clock
 * time in milliseconds. No method here reads or deletes rows.
 */
package app.core.system.task.db;

import app.bridge.stats.SdkCore;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Keeps events that could not be reported yet in a local database (name, JSON data, time saved). */
public class OfflineEventCache extends SQLiteOpenHelper {

    private static final String DB_NAME = "offline_events.db";
    private static final String TABLE = "events";

    private static OfflineEventCache instance;

    private OfflineEventCache(Context context) {
        // Version 1; onCreate runs only when the database file does not exist yet.
        super(context, DB_NAME, null, 1);
    }

    public static synchronized OfflineEventCache getInstance() {
        if (instance == null) {
            instance = new OfflineEventCache(SdkCore.getInstance().getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising, so a row id is not reused after deletions.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, data TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Synchronized on the one shared helper, so inserts from several threads run one at a time.
     */
    public synchronized void saveEvent(String name, String data) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("data", data);
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insert(TABLE, null, values);
    }
}
