/*
 * Stores cache entries as SQLite rows, one per key, each holding a key, an update time, a data
 * string and an access time. toValues and fromCursor map an entry to and from a row. find reads
 * one row by key; touch and put each call find first, then update the matching row or insert a new
 * one. find and touch catch exceptions and return null or skip the write, while put lets database
 * exceptions reach its caller.
 */
package com.vivo.mobilead.cache.sqlite;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.cache.CacheEntry;
import com.vivo.mobilead.cache.Validator;

import java.util.Objects;

public class SqlitePageCache extends SQLiteOpenHelper implements PageCache {

  private static final String[] columns = {};

  /**
   * Writes all four fields, so every update or insert in touch and put stores a complete row.
   */
  private ContentValues toValues(CacheEntry entry) {
    ContentValues values = new ContentValues();
    values.put(StringDecoder.decode(new byte[] {}, 94), entry.key);
    values.put(StringDecryptor.decrypt(new byte[] {}, 104), entry.updateTime);
    values.put(StringDecoder.decode(new byte[] {}, 222), entry.data);
    values.put(StringDecoder.decode(new byte[] {}, 52), entry.accessTime);
    return values;
  }

  /**
   * Rebuilds an entry from the cursor's current row; getColumnIndexOrThrow throws if a column is
   * absent, and find catches that.
   */
  private CacheEntry fromCursor(Cursor cursor) {
    return new CacheEntry(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[] {}, 230))),
        cursor.getLong(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[] {}, 131))),
        cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[] {}, 162))),
        cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[] {}, 188)))
    );
  }

  public SqlitePageCache(Context context) {
    // Schema version 1 with the default cursor factory; the database opens on the first
    // getReadableDatabase or getWritableDatabase call.
    super(context, StringDecryptor.decrypt(new byte[] {}, 114), null, 1);
    Validator.checkNotNull(context);
  }

  @Override
  public CacheEntry find(String key) {
    Objects.requireNonNull(key);

    SQLiteDatabase database = null;
    Cursor cursor = null;
    CacheEntry entry = null;

    try {
      database = getReadableDatabase();
      String table = StringDecoder.decode(new byte[] {}, 66);
      String[] columns = SqlitePageCache.columns;
      String selection = StringDecoder.decode(new byte[] {}, 64);
      String[] selectionArgs = new String[]{key};
      String groupBy = null;
      String having = null;
      String orderBy = null;

      cursor = database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

      // Only the first matching row is read; with no match, entry stays null.
      if (cursor != null && cursor.moveToFirst()) {
        entry = fromCursor(cursor);
      }

    } catch (Exception ex) {
      new StringBuilder().append(StringDecoder.decode(new byte[] {}, 2))
          .append(ex.getMessage())
          .toString();
    } finally {
      // The cursor is closed on every path, but the database stays open until release.
      if (cursor != null) {
        cursor.close();
      }
    }

    return entry;
  }

  @Override
  public CacheEntry touch(String key, long time) {
    CacheEntry entry = find(key);
    SQLiteDatabase database = null;

    try {
      if (entry != null) {
        // Only the access time changes; key, update time and data are written back as found.
        entry.accessTime = time;
        ContentValues values = toValues(entry);
        database = getWritableDatabase();
        String table = StringDecryptor.decrypt(new byte[] {}, 137);
        String where = StringDecryptor.decrypt(new byte[] {}, 73);
        String[] whereArgs = new String[]{key};

        database.update(table, values, where, whereArgs);
      } else {
        // An unknown key gets a placeholder row, e.g. touch("a", 500) stores ("a", 0, "", 500),
        // yet the method still returns null.
        CacheEntry newEntry = new CacheEntry(key, 0L, "", time);
        ContentValues values = toValues(newEntry);
        database = getWritableDatabase();
        String table = StringDecoder.decode(new byte[] {}, 67);

        database.insert(table, null, values);
      }
    } catch (Exception ex) {
      ex.getMessage();
    }

    return entry;
  }

  @Override
  public void put(String key, CacheEntry entry) {
    Validator.checkNotNull(key, entry);
    CacheEntry existingEntry = find(key);
    SQLiteDatabase database = null;

    ContentValues values;

    if (existingEntry != null) {

      // Carries over the stored access time, so put replaces content without counting as an
      // access; this changes the caller's entry object.
      entry.accessTime = existingEntry.accessTime;
      values = toValues(entry);
      database = getWritableDatabase();
      String table = StringDecoder.decode(new byte[] {}, 30);
      String where = StringDecryptor.decrypt(new byte[] {}, 249);
      String[] whereArgs = new String[]{key};

      database.update(table, values, where, whereArgs);
    } else {

      values = toValues(entry);
      database = getWritableDatabase();
      String table = StringDecryptor.decrypt(new byte[] {}, 114);

      // The inserted row takes its key from entry.key, not from the key argument.
      database.insert(table, null, values);
    }
  }

  @Override
  public void release() {
    // Closes the open database; a later call reopens it through the helper.
    close();
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    Objects.requireNonNull(db);
    // Runs only when the database is first created.
    db.execSQL(StringDecryptor.decrypt(new byte[] {}, 194));
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
