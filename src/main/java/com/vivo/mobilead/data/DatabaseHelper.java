/*
 * SQLite helper that creates one table when the database is first made and drops and recreates it
 * when the schema version changes either way, so a version change discards all stored rows. The
 * database name comes from StringDecryptor and the version defaults to 4. SQL text is built from
 * decoded fragments around a table name. Errors in table creation and dropping are logged and
 * swallowed rather than thrown.
 */
package com.vivo.mobilead.data;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // The application context is passed on, so the helper keeps no reference to the context
        // the caller supplied.
        this(context.getApplicationContext(), StringDecryptor.decodeString(new byte[]{}, 202));
    }

    public DatabaseHelper(Context context, String name) {
        // Changing this version makes SQLiteOpenHelper call onUpgrade or onDowngrade on the next
        // open, and both of those wipe and recreate the table.
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    private String buildCreateSql(String table) {
        return StringDecryptor.decodeString(new byte[]{}, 156) + table + StringDecryptor.decodeString(new byte[]{}, 190) + StringDecoder.decode(new byte[]{}, 26) + StringDecoder.decode(new byte[]{}, 149) + StringDecryptor.decodeString(new byte[]{}, 202) + StringDecoder.decode(new byte[]{}, 236) + StringDecryptor.decodeString(new byte[]{}, 95) + StringDecryptor.decodeString(new byte[]{}, 48) + StringDecoder.decode(new byte[]{}, 28) + StringDecryptor.decodeString(new byte[]{}, 32) + StringDecryptor.decodeString(new byte[]{}, 55) + StringDecryptor.decodeString(new byte[]{}, 70) + StringDecoder.decode(new byte[]{}, 8) + StringDecryptor.decodeString(new byte[]{}, 123) + StringDecoder.decode(new byte[]{}, 66) + StringDecryptor.decodeString(new byte[]{}, 123) + StringDecoder.decode(new byte[]{}, 117) + StringDecoder.decode(new byte[]{}, 107) + StringDecoder.decode(new byte[]{}, 41) + StringDecoder.decode(new byte[]{}, 198) + StringDecoder.decode(new byte[]{}, 204) + StringDecryptor.decodeString(new byte[]{}, 189) + StringDecryptor.decodeString(new byte[]{}, 104) + StringDecryptor.decodeString(new byte[]{}, 213);
    }

    private String buildDropSql(String table) {
        // The drop statement is a decoded prefix followed by the table name.
        return StringDecoder.decode(new byte[]{}, 51) + table;
    }

    private void createTables(SQLiteDatabase db) {
        try {
            // A failure is logged instead of thrown, so onCreate returns normally even if the
            // table was not created.
            db.execSQL(buildCreateSql(StringDecoder.decode(new byte[]{}, 79)));
        } catch (Exception e) {
            LogUtil.error(StringDecryptor.decodeString(new byte[]{}, 236), StringDecryptor.decodeString(new byte[]{}, 80) + e.getMessage());
        }
    }

    private void dropTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildDropSql(StringDecoder.decode(new byte[]{}, 15)));
        } catch (Exception e) {
            LogUtil.error(StringDecryptor.decodeString(new byte[]{}, 66), StringDecryptor.decodeString(new byte[]{}, 160) + e.getMessage());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Exception e) {
            LogUtil.error(StringDecryptor.decodeString(new byte[]{}, 10), StringDecryptor.decodeString(new byte[]{}, 124) + e);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion < oldVersion) {
            // The drop runs before onCreate so that creation does not meet an existing table; rows
            // are lost on downgrade.
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // Upgrades use the same steps as downgrades: drop, then recreate. No data is migrated.
            dropTables(db);
            onCreate(db);
        }
    }
}
