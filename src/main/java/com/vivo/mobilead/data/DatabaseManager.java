/*
 * Stores ad records in a SQLite database behind one shared instance. Writes are queued on a
 * background thread, and reads run on the caller's thread. init must run first: it builds the
 * helper and starts the handler thread, and until then insert, update and delete return without
 * doing anything and reads get no database. Each operation pairs openDatabase with
 * releaseDatabase, which share a reference count so the first user opens the connection and the
 * last one closes it. Because one HandlerThread runs all posted writes, they execute one at a time
 * in the order they were posted.
 */
package com.vivo.mobilead.data;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库管理类 单例
 * 增删改和查询等
 */
public class DatabaseManager {
    /**
     * Declared volatile so the double-checked locking in getInstance cannot hand another thread a
     * reference to a partly constructed manager.
     */
    private volatile static DatabaseManager instance;
    //子线程 handler
    private Handler handler;
    //SQLiteDatabase handler thread
    private HandlerThread handlerThread;
    //获取数据库实例的操作，未init之前，不能获取数据库
    private synchronized SQLiteDatabase openDatabase() {
        // Without init there is no helper, so the call logs and returns null without touching the
        // count. releaseDatabase takes the same early exit, which keeps the two balanced.
        if (dbHelper == null) {
            LogUtil.info(StringDecryptor.decode(new byte[]{}, 220), StringDecryptor.decode(new byte[]{}, 241));
            return null;
        }
        //首次引用，或者已被关闭，需重新初始化
        if (refCount.incrementAndGet() == 1) {
            // Only the caller that raises the count from 0 to 1 opens the connection, and later
            // callers reuse the same database object while it is held. synchronized keeps the
            // check and the open atomic.
            try {
                database = dbHelper.getWritableDatabase();
            } catch (RuntimeException e) {
                // The increment is undone when opening fails, so the next caller sees 1 again and
                // retries the open instead of getting a database that was never opened.
                refCount.decrementAndGet();
                throw e;
            }
        }
        return database;
    }

    /**
     * 释放 数据库资源
     */

    private synchronized void releaseDatabase() {
        if (dbHelper == null) {
            LogUtil.info(StringDecryptor.decode(new byte[]{}, 139), StringDecryptor.decode(new byte[]{}, 207));
            return;
        }
        // When no connection is held the count is not decremented. This matches the failure path
        // of openDatabase, where the increment was already undone and database stayed null.
        if (database == null) {
            LogUtil.info(StringDecryptor.decode(new byte[]{}, 249), StringDecryptor.decode(new byte[]{}, 113));
            return;
        }
        // Exceptions from the decrement or close are swallowed, so a release never propagates out
        // of a caller's finally block.
        try {
            // Only the last release closes the connection. For example, two overlapping operations
            // take the count 0→1→2, the first release drops it to 1 and keeps the connection, and
            // the second drops it to 0, closes it and clears the field so the next openDatabase
            // reopens it.
            if (refCount.decrementAndGet() == 0) {
                //最后一个要操作结束，是可以直接置为null
                database.close();
                database = null;
            }
        } catch (Exception e) {
        }
    }
    //数据库操作 帮助类
    private DatabaseHelper dbHelper;
    //数据库工具类
    private SQLiteDatabase database;
    //引用计数
    private AtomicInteger refCount = new AtomicInteger();

    /**
     * The unsynchronized null test keeps later calls lock-free. The second test inside the lock
     * stops two racing first callers from each constructing an instance.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called before any other operation. The application context is stored so the helper
     * does not keep a shorter-lived context alive. Each call replaces the helper, thread and
     * handler with new ones.
     */
    public synchronized void init(Context context) {
        dbHelper = new DatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 71));
        handlerThread.start();
        // The handler is bound to the new thread's looper, so every runnable posted through it
        // runs on that single thread in posting order.
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Maps a record onto column values for an insert. Boxed getters may return null, and
     * ContentValues then stores SQL NULL for that column. The id is not copied, so SQLite assigns
     * the row id.
     */
    private ContentValues toContentValues(AdRecord record) {
        ContentValues values = new ContentValues();
        {
            String adID = record.getAdId();
            values.put(StringDecryptor.decode(new byte[]{}, 55), adID);
        }
        {
            Integer modelType = record.getModelType();
            values.put(StringDecoder.decode(new byte[]{}, 220), modelType);
        }
        {
            Long adTime = record.getAdTime();
            values.put(StringDecoder.decode(new byte[]{}, 203), adTime);
        }
        {
            Integer level = record.getLevel();
            values.put(StringDecoder.decode(new byte[]{}, 0), level);
        }
        {
            String title = record.getTitle();
            values.put(StringDecoder.decode(new byte[]{}, 227), title);
        }
        {
            String content = record.getContent();
            values.put(StringDecoder.decode(new byte[]{}, 243), content);
        }
        {
            String gto = record.getGto();
            values.put(StringDecoder.decode(new byte[]{}, 1), gto);
        }
        {
            Integer contentType = record.getContentType();
            values.put(StringDecryptor.decode(new byte[]{}, 183), contentType);
        }
        {
            Integer isRead = record.getReadFlag();
            values.put(StringDecoder.decode(new byte[]{}, 171), isRead);
        }
        // md5 is added only when non-empty, so a null or empty md5 leaves the column out of the
        // insert and SQLite stores its default, which is NULL unless one is declared.
        if (!TextUtils.isEmpty(record.getMd5())) {
            String md5 = record.getMd5();
            values.put(StringDecoder.decode(new byte[]{}, 151), md5);
        }
        return values;
    }

    /**
     * 插入一条广告数据 记录
     */
    public void insertRecord(final AdRecord record) {
        // Before init there is no handler, so the write is dropped rather than queued.
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The timestamp is logged even for a null record, because the null check comes
                // only afterwards inside the posted task.
                String time = StringDecoder.decode(new byte[]{}, 192) + System.currentTimeMillis();
                LogUtil.info(StringDecryptor.decode(new byte[]{}, 203), time);
                if (record == null) {
                    return;
                }
                try {
                    LogUtil.info(StringDecoder.decode(new byte[]{}, 244), StringDecryptor.decode(new byte[]{}, 123) + record.getAdId() + StringDecoder.decode(new byte[]{}, 56) + record.getTitle() + StringDecoder.decode(new byte[]{}, 171) + record.getMd5());
                    // getDatabase may throw or return null, which makes insert throw. Either way
                    // the catch logs it and the finally block still releases, keeping the
                    // reference count balanced.
                    SQLiteDatabase db = getDatabase(DatabaseManager.this);
                    long rowId = db.insert(StringDecoder.decode(new byte[]{}, 203), null, buildValues(DatabaseManager.this, record));
                    // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a failed
                    // insert leaves the record with id -1. Update or delete tasks posted after
                    // this one run later on the same thread and so read the id set here.
                    record.setId(rowId);
                    LogUtil.info(StringDecryptor.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 125) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.error(StringDecryptor.decode(new byte[]{}, 229), StringDecryptor.decode(new byte[]{}, 155) + e);
                }finally {
                    closeDatabase(DatabaseManager.this);
                }
            }
        });
    }

    /**
     * 更新一条广告数据 记录
     */
    public void updateRecord(final AdRecord record) {
        // Same pre-init guard as insertRecord: without a handler the update is dropped.
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (record == null) {
                    return;
                }
                try {
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 225), StringDecryptor.decode(new byte[]{}, 233) + record.getAdId() + StringDecoder.decode(new byte[]{}, 227) + record.getTitle() + StringDecryptor.decode(new byte[]{}, 128) + record.getId() + StringDecoder.decode(new byte[]{}, 175) + record.getLevel());
                    SQLiteDatabase db = getDatabase(DatabaseManager.this);
                    ContentValues values = new ContentValues();
                    // Only the level column is written, and every other stored field of the row
                    // stays as it was.
                    values.put(StringDecoder.decode(new byte[]{}, 140), record.getLevel());
                    // The selection is a decoded prefix followed by the record's numeric id,
                    // passed with no bind arguments.
                    String where = StringDecryptor.decode(new byte[]{}, 249) + record.getId();
                    // update returns the number of rows changed, and only whether that is above
                    // zero is logged.
                    int count = db.update(StringDecryptor.decode(new byte[]{}, 73), values, where, null);
                    LogUtil.debug(StringDecryptor.decode(new byte[]{}, 15), StringDecryptor.decode(new byte[]{}, 88) + record.getId() + StringDecryptor.decode(new byte[]{}, 244) + (count > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 38), StringDecryptor.decode(new byte[]{}, 139) + e);
                }finally {
                    closeDatabase(DatabaseManager.this);
                }
            }
        });
    }

    /**
     * A static pass-through to openDatabase used from the posted runnables. Each call must be
     * paired with closeDatabase in a finally block.
     */
    private static SQLiteDatabase getDatabase(DatabaseManager databaseManager) {
        return databaseManager.openDatabase();
    }

    private static void closeDatabase(DatabaseManager databaseManager) {
        databaseManager.releaseDatabase();
    }

    /**
     * 查询所有数据
     */
    public List<AdRecord> queryRecords() {
        // Runs synchronously on the calling thread rather than the handler thread, so it can
        // overlap a posted write. The shared reference count keeps the connection open until both
        // have released it. Before init, queryCursor receives null and throws, the catch logs it,
        // and an empty list is returned.
        List<AdRecord> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = queryCursor(openDatabase());
            if (cursor != null) {

                while (cursor.moveToNext()) {

                    // getColumnIndexOrThrow throws IllegalArgumentException for an absent column.
                    // The outer catch then logs it, and the rows already added are still returned.
                    int pos = cursor.getColumnIndexOrThrow(StringDecryptor.decode(new byte[]{}, 173));
                    int level = cursor.getInt(pos);
                    // A negative stored level becomes 5 before the increment, so each record comes
                    // back one above its stored level: stored 3 gives 4, and stored -1 gives 6.
                    if (level < 0) {
                        level = 5;
                    }
                    level++;

                    int posId = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 224));
                    long id = cursor.getLong(posId);

                    int posTitle = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 36));
                    String title = cursor.getString(posTitle);

                    int posMessage = cursor.getColumnIndexOrThrow(StringDecryptor.decode(new byte[]{}, 186));
                    String message = cursor.getString(posMessage);

                    int posDate = cursor.getColumnIndexOrThrow(StringDecryptor.decode(new byte[]{}, 164));
                    long date = cursor.getLong(posDate);

                    int posId_type = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 104));
                    int id_type = cursor.getInt(posId_type);

                    int pos_gto = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 34));
                    String gto = cursor.getString(pos_gto);

                    int posmd5 = cursor.getColumnIndexOrThrow(StringDecryptor.decode(new byte[]{}, 72));
                    String md5 = cursor.getString(posmd5);

                    int pos_model_type = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 224));
                    int model_type = cursor.getInt(pos_model_type);

                    int pos_content_data = cursor.getColumnIndexOrThrow(StringDecryptor.decode(new byte[]{}, 251));
                    int content_data = cursor.getInt(pos_content_data);

                    int pos_is_upload = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 44));
                    int is_upload = cursor.getInt(pos_is_upload);

                    // The constructor takes the adjusted level and the row id, and the remaining
                    // columns are applied through setters.
                    AdRecord record = new AdRecord(title, message, date, id_type, level, id);
                    record.setGto(gto);
                    record.setMd5(md5);
                    record.setModelType(model_type);
                    record.setContentType(content_data);
                    record.setReadFlag(is_upload);
                    records.add(record);
                }
            } else {
                LogUtil.error(StringDecryptor.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 250));
            }
        } catch (Exception e) {
            LogUtil.error(StringDecryptor.decode(new byte[]{}, 132), StringDecryptor.decode(new byte[]{}, 249), e);
        } finally {
            // The cursor is closed before the database is released, because the release may close
            // the connection the cursor reads from. A failure to close is logged and does not skip
            // the release.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecryptor.decode(new byte[]{}, 88), StringDecryptor.decode(new byte[]{}, 70), e);
                }
            }
            // Runs on every path, including the pre-init case, where it returns early just as
            // openDatabase did.
            releaseDatabase();
        }

        LogUtil.debug(StringDecoder.decode(new byte[]{}, 50), StringDecryptor.decode(new byte[]{}, 109) + records.size());
        return records;
    }

    /**
     * 删除某一条数据
     */
    public void deleteRecord(final AdRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (record == null) {
                    return;
                }
                try {
                    LogUtil.debug(StringDecryptor.decode(new byte[]{}, 244), StringDecryptor.decode(new byte[]{}, 21) + record.getAdId() + StringDecryptor.decode(new byte[]{}, 60) + record.getTitle() + StringDecryptor.decode(new byte[]{}, 92) + record.getId() + StringDecryptor.decode(new byte[]{}, 22) + record.getLevel());
                    SQLiteDatabase db = getDatabase(DatabaseManager.this);
                    ContentValues values = new ContentValues();
                    values.put(StringDecryptor.decode(new byte[]{}, 51), 2);
                    // Deletes by the record's id, using a selection made of a decoded prefix
                    // followed by the numeric id. The outcome is logged as count > 0.
                    String where = StringDecoder.decode(new byte[]{}, 45) + record.getId();
                    int count = db.delete(StringDecoder.decode(new byte[]{}, 175), where, null);
                    LogUtil.debug(StringDecryptor.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 139) + record.getId() + StringDecryptor.decode(new byte[]{}, 39) + (count > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 126) + e);
                }finally {
                    closeDatabase(DatabaseManager.this);
                }
            }
        });
    }

    /**
     * 构建插入对象
     */

    private static ContentValues buildValues(DatabaseManager databaseManager, AdRecord record) {
        // A static pass-through so the runnable in insertRecord builds its values through the
        // enclosing instance.
        return databaseManager.toContentValues(record);
    }

    /**
     * Builds the selection from three decoded fragments with no bind arguments and queries a
     * decoded table name. A null column array returns every column, which queryRecords then looks
     * up by name. A null db makes the query throw, and queryRecords catches that.
     */
    private Cursor queryCursor(SQLiteDatabase db) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(StringDecryptor.decode(new byte[]{}, 168)).append(StringDecoder.decode(new byte[]{}, 253));
        buffer.append(StringDecoder.decode(new byte[]{}, 203));
        return db.query(StringDecoder.decode(new byte[]{}, 4),null,buffer.toString(),null,null,null,null) ;
    }
}
