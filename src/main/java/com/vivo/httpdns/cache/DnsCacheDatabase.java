/*
 * Keeps a local SQLite copy of resolved DNS records, one database file per account and host pair,
 * so results can be reloaded as cached entries. Callers save records with save or saveAll, read
 * them back with loadAll, and prune them with deleteAll or deleteExpired. A record's seqNo links
 * it to its row: -1 means it has never been stored, and any other value is the row id that later
 * updates and deletes match on. Each public data method opens the database itself and closes it
 * before returning, so no connection is held between calls. Every failure is caught and logged
 * only when verbose logging is on; nothing is rethrown.
 */
package com.vivo.httpdns.cache;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.log.DnsLogger;
import com.vivo.httpdns.util.HostUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DnsCacheDatabase extends SQLiteOpenHelper {
    /**
     * The constructor passes the literal 2 to SQLiteOpenHelper, not this constant, so a schema
     * change must raise both for onUpgrade to run.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String sCacheTableName = null;
    private static final String sCacheTableAltName = null;
    /**
     * Appended to every error message from an instance, so log lines show which account's database
     * failed.
     */
    private final String mTagSuffix;

    public static class ColumnNames {
        public static final String createTimeColumn = null;
        public static final String expireColumn = null;
        public static final String extraColumn = null;
        public static final String hostColumn = null;
        public static final String ipColumn = null;
        public static final String ipTypeColumn = null;
        public static final String keyColumn = null;
        public static final String tableColumn = null;
        public static final String ttlColumn = null;
        public static final String typeColumn = null;
        public static final String valueColumn = null;
    }

    public DnsCacheDatabase(Context context, String accountId, String host) {
        // The file name is a decoded prefix, then a separator plus accountId if it is non-empty,
        // then a separator plus host if it is non-empty, then a decoded suffix. With both empty,
        // only prefix and suffix remain. Distinct account or host values therefore get separate
        // files. A null cursor factory means the default cursors are used.
        super(context, (StringDecryptor.decodeString(new byte[]{}, 55) + (TextUtils.isEmpty(accountId) ? "" : StringDecoder.decode(new byte[]{}, 244) + accountId)) + (!TextUtils.isEmpty(host) ? StringDecryptor.decodeString(new byte[]{}, 224) + host : "") + StringDecryptor.decodeString(new byte[]{}, 216), null, 2);
        this.mTagSuffix = StringDecoder.decode(new byte[]{}, 24) + accountId;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // A failed create statement is only logged, so the helper still opens, but later
            // queries on the missing table throw and are caught in their own methods.
            db.execSQL(StringDecoder.decode(new byte[]{}, 15));
        } catch (Exception e) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecoder.decode(new byte[]{}, 162), new StringBuilder(StringDecoder.decode(new byte[]{}, 106)).append(this.mTagSuffix).toString(), e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops or rewrites the old schema with one decoded statement in a transaction, then
        // rebuilds it through onCreate; existing cached rows are not migrated.
        if (oldVersion != newVersion) {
            try {
                db.beginTransaction();
                db.execSQL(StringDecoder.decode(new byte[]{}, 82));
                db.setTransactionSuccessful();
                db.endTransaction();
                onCreate(db);
            } catch (Exception e) {
                if (DnsLogger.verboseLogging) {
                    DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 4), new StringBuilder(StringDecryptor.decodeString(new byte[]{}, 237)).append(this.mTagSuffix).toString(), e);
                }
            }
        }
    }

    /**
     * Left empty so that opening a file written at a higher version does not hit
     * SQLiteOpenHelper's default downgrade, which throws; the newer schema is kept as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns an empty list when the table has no rows or the query fails. If a row fails midway,
     * the records read before it are still returned.
     */
    public List<DnsRecord> loadAll() {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        List<DnsRecord> records = new ArrayList<>();
        try {
            database = getReadableDatabase();
            cursor = database.query(StringDecryptor.decodeString(new byte[]{}, 160), null, null, null, null, null, null);
            // A null or empty cursor skips the do-while, which would otherwise read from a cursor
            // with no first row.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DnsRecord record = new DnsRecord();
                    record.setSeqNo(cursor.getLong(cursor.getColumnIndex(StringDecryptor.decodeString(new byte[]{}, 4))));
                    record.setHost(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 173))));
                    // The stored IP column is one string; HostUtils.splitHosts turns it back into
                    // the list that saveAll and save build with HostUtils.join.
                    record.setIps(HostUtils.splitHosts(cursor.getString(cursor.getColumnIndex(StringDecryptor.decodeString(new byte[]{}, 159)))));
                    record.setType(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 225))));
                    record.setTtl(cursor.getInt(cursor.getColumnIndex(StringDecryptor.decodeString(new byte[]{}, 75))));
                    record.setTimestamp(cursor.getLong(cursor.getColumnIndex(StringDecryptor.decodeString(new byte[]{}, 52))));
                    record.setType(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 71))));
                    record.setKey(cursor.getString(cursor.getColumnIndex(StringDecryptor.decodeString(new byte[]{}, 45))));
                    // Marks the record as loaded from disk rather than freshly resolved.
                    record.setFromCache(true);
                    records.add(record);
                } while (cursor.moveToNext());
            }
            closeCursorQuietly(cursor);
            closeDatabaseQuietly(database);
        } catch (Exception e) {
            try {
                if (DnsLogger.verboseLogging) {
                    DnsLogger.error(StringDecoder.decode(new byte[]{}, 224), new StringBuilder(StringDecoder.decode(new byte[]{}, 45)).append(this.mTagSuffix).toString(), e);
                }
                closeCursorQuietly(cursor);
                closeDatabaseQuietly(database);
            } catch (Throwable t) {
                closeCursorQuietly(cursor);
                closeDatabaseQuietly(database);
                throw t;
            }
        } catch (Throwable t) {
            closeCursorQuietly(cursor);
            closeDatabaseQuietly(database);
            throw t;
        }
        return records;
    }

    /**
     * Writes every record in one transaction, so either all inserts and updates commit or none do.
     */
    public void saveAll(List<DnsRecord> records) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            for (DnsRecord record : records) {
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(new byte[]{}, 49), record.getHost());
                values.put(StringDecryptor.decodeString(new byte[]{}, 209), HostUtils.join(record.getIps()));
                values.put(StringDecryptor.decodeString(new byte[]{}, 201), record.getKey());
                values.put(StringDecoder.decode(new byte[]{}, 82), Long.valueOf(record.getTimestamp()));
                values.put(StringDecryptor.decodeString(new byte[]{}, 127), Integer.valueOf(record.getType()));
                values.put(StringDecoder.decode(new byte[]{}, 31), Integer.valueOf(record.getTtl()));
                values.put(StringDecryptor.decodeString(new byte[]{}, 246), Integer.valueOf(record.getType()));
                // A seqNo of -1 means the record has no row yet. The row id from insert becomes
                // its seqNo, so the next save updates that row instead of adding a duplicate.
                // SQLiteDatabase.insert returns -1 on error, which leaves the record to be
                // inserted again.
                if (record.getSeqNo() == -1) {
                    record.setSeqNo(database.insert(StringDecryptor.decodeString(new byte[]{}, 41), null, values));
                } else {
                    // The where argument is the seqNo as text, matching the row id that insert
                    // assigned.
                    database.update(StringDecryptor.decodeString(new byte[]{}, 161), values, StringDecoder.decode(new byte[]{}, 46), new String[]{String.valueOf(record.getSeqNo())});
                }
            }
            // Reached only when every record was written. endTransactionQuietly then commits; if
            // any write threw, the same call rolls the whole batch back.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 118), new StringBuilder(StringDecoder.decode(new byte[]{}, 167)).append(this.mTagSuffix).toString(), e);
            }
        } finally {
            if (database != null) {
                endTransactionQuietly(database);
                closeDatabaseQuietly(database);
            }
        }
    }

    /**
     * Same mapping as saveAll for a single record, but with no explicit transaction, so the insert
     * or update commits on its own.
     */
    public void save(DnsRecord record) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, 27), record.getHost());
            values.put(StringDecryptor.decodeString(new byte[]{}, 233), HostUtils.join(record.getIps()));
            values.put(StringDecryptor.decodeString(new byte[]{}, 65), record.getKey());
            values.put(StringDecryptor.decodeString(new byte[]{}, 105), Long.valueOf(record.getTimestamp()));
            values.put(StringDecoder.decode(new byte[]{}, 23), Integer.valueOf(record.getType()));
            values.put(StringDecoder.decode(new byte[]{}, 240), Integer.valueOf(record.getTtl()));
            values.put(StringDecryptor.decodeString(new byte[]{}, 113), Integer.valueOf(record.getType()));
            if (record.getSeqNo() == -1) {
                record.setSeqNo(database.insert(StringDecoder.decode(new byte[]{}, 200), null, values));
            } else {
                database.update(StringDecryptor.decodeString(new byte[]{}, 126), values, StringDecryptor.decodeString(new byte[]{}, 170), new String[]{String.valueOf(record.getSeqNo())});
            }
        } catch (Exception e) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 11), new StringBuilder(StringDecryptor.decodeString(new byte[]{}, 181)).append(this.mTagSuffix).toString(), e);
            }
        } finally {
            if (database != null) {
                closeDatabaseQuietly(database);
            }
        }
    }

    /**
     * Deletes each record's row by seqNo in one transaction. An empty list commits an empty
     * transaction and changes nothing.
     */
    public void deleteAll(List<DnsRecord> records) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            for (DnsRecord record : records) {
                database.delete(StringDecryptor.decodeString(new byte[]{}, 219), StringDecryptor.decodeString(new byte[]{}, 150), new String[]{String.valueOf(record.getSeqNo())});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 13), StringDecryptor.decodeString(new byte[]{}, 30) + this.mTagSuffix, e);
            }
        } finally {
            if (database != null) {
                endTransactionQuietly(database);
                closeDatabaseQuietly(database);
            }
        }
    }

    // Removes entries older than the configured cache time (in seconds).
    public int deleteExpired(Config config) {
        // TimeUnit.SECONDS.toSeconds(1) is 1, so longTime equals the cache time in seconds.
        long longTime = TimeUnit.SECONDS.toSeconds(1) * ((long) config.getCacheTime());
        // Cutoff in epoch seconds. With a cache time of 600 and a clock of 1,700,000,000,000 ms,
        // the cutoff is 1,700,000,000 - 600 = 1,699,999,400.
        long expireTime = (System.currentTimeMillis() / 1000) - longTime;
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            int delete = database.delete(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 118), new String[]{String.valueOf(expireTime)});
            if (database != null) {
                closeDatabaseQuietly(database);
            }
            // Returns the number of rows removed; -1 below means the delete failed, which callers
            // can tell apart from 0 rows removed.
            return delete;
        } catch (Exception e) {
            try {
                if (DnsLogger.verboseLogging) {
                    DnsLogger.error(StringDecoder.decode(new byte[]{}, 108), new StringBuilder(StringDecryptor.decodeString(new byte[]{}, 70)).append(this.mTagSuffix).toString(), e);
                }
                if (database != null) {
                    closeDatabaseQuietly(database);
                }
                return -1;
            } catch (Throwable t) {
                if (database != null) {
                    closeDatabaseQuietly(database);
                }
                throw t;
            }
        } catch (Throwable t) {
            if (database != null) {
                closeDatabaseQuietly(database);
            }
            throw t;
        }
    }

    /**
     * SQLiteDatabase.endTransaction commits if setTransactionSuccessful was called and rolls back
     * otherwise; any error from it is logged and swallowed.
     */
    public static void endTransactionQuietly(SQLiteDatabase database) {
        if (database != null) {
            try {
                database.endTransaction();
            } catch (Throwable t) {
                if (DnsLogger.verboseLogging) {
                    DnsLogger.error(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 36), t);
                }
            }
        }
    }

    /**
     * Null-safe; closing here means the next data method reopens the database through
     * SQLiteOpenHelper.
     */
    public static void closeDatabaseQuietly(SQLiteDatabase database) {
        if (database != null) {
            try {
                database.close();
            } catch (Throwable t) {
                if (DnsLogger.verboseLogging) {
                    DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 133), t);
                }
            }
        }
    }

    /**
     * Null-safe, so loadAll can call it even when the query never returned a cursor.
     */
    public static void closeCursorQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable t) {
                if (DnsLogger.verboseLogging) {
                    DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 187), t);
                }
            }
        }
    }
}
