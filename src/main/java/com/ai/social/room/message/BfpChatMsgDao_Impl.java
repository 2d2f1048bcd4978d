/*
 * Implements BfpChatMsgDao with SQL against the BfpChatMsgEntry table of a Room database. The
 * constructor builds three statement adapters that bind an entry's fields to SQL parameters in a
 * fixed column order. The insert, update and delete methods each wrap one adapter call in a
 * database transaction. The read methods acquire a pooled RoomSQLiteQuery and bind its arguments
 * on the calling thread. They then run a Callable through CoroutinesRoom that opens a cursor,
 * copies each row into a new entry, and closes the cursor and releases the query in a finally
 * block.
 */
package com.ai.social.room.message;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import helper.ActivityHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BfpChatMsgDao_Impl implements BfpChatMsgDao {
    /**
     * Database that every adapter and query runs against; all methods share it.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<BfpChatMsgEntry> __deletionAdapterOfBfpChatMsgEntry;
    private final EntityInsertionAdapter<BfpChatMsgEntry> __insertionAdapterOfBfpChatMsgEntry;
    private final EntityDeletionOrUpdateAdapter<BfpChatMsgEntry> __updateAdapterOfBfpChatMsgEntry;

    /**
     * The adapters are created once here and reused on every call. Each binds by 1-based position,
     * so the order in bind must match the column list in its createQuery.
     */
    public BfpChatMsgDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfBfpChatMsgEntry = new EntityInsertionAdapter<BfpChatMsgEntry>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, BfpChatMsgEntry bfpChatMsgEntry) {
                // A null string from a getter is bound as SQL NULL rather than passed to
                // bindString.
                if (bfpChatMsgEntry.getMsgType() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, bfpChatMsgEntry.getMsgType());
                }
                statement.bindLong(2, bfpChatMsgEntry.getMessageId());
                if (bfpChatMsgEntry.getSceneId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, bfpChatMsgEntry.getSceneId());
                }
                statement.bindLong(4, bfpChatMsgEntry.getSendTime());
                statement.bindLong(5, bfpChatMsgEntry.getMsgFrom());
                if (bfpChatMsgEntry.getContent() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, bfpChatMsgEntry.getContent());
                }
                if (bfpChatMsgEntry.getErrorMsg() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, bfpChatMsgEntry.getErrorMsg());
                }
                statement.bindLong(8, bfpChatMsgEntry.getTextStatue());
                // Parameter 9 feeds nullif(?, 0) in the statement below, so a uid of 0 reaches the
                // table as NULL.
                statement.bindLong(9, bfpChatMsgEntry.getUid());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns uid 0 into NULL, which lets SQLite pick the key if uid is the
                // integer primary key: an entry with uid 0 gets a new key, while uid 42 is stored
                // as 42. OR ABORT makes a conflicting row, such as an existing uid, fail the
                // statement instead of replacing it. The generated key is not copied back onto the
                // entry by this code.
                return "INSERT OR ABORT INTO `BfpChatMsgEntry` (`msgType`,`messageId`,`sceneId`,`sendTime`,`msgFrom`,`content`,`errorMsg`,`textStatue`,`uid`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
            }
        };
        this.__deletionAdapterOfBfpChatMsgEntry = new EntityDeletionOrUpdateAdapter<BfpChatMsgEntry>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, BfpChatMsgEntry bfpChatMsgEntry) {
                // Only uid is bound, so deletion matches on uid alone and ignores every other
                // field; a uid with no row deletes nothing.
                statement.bindLong(1, bfpChatMsgEntry.getUid());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `BfpChatMsgEntry` WHERE `uid` = ?";
            }
        };
        // Binds the same nine fields in the same order as the insert adapter, plus the uid again
        // for the WHERE clause.
        this.__updateAdapterOfBfpChatMsgEntry = new EntityDeletionOrUpdateAdapter<BfpChatMsgEntry>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, BfpChatMsgEntry bfpChatMsgEntry) {
                if (bfpChatMsgEntry.getMsgType() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, bfpChatMsgEntry.getMsgType());
                }
                statement.bindLong(2, bfpChatMsgEntry.getMessageId());
                if (bfpChatMsgEntry.getSceneId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, bfpChatMsgEntry.getSceneId());
                }
                statement.bindLong(4, bfpChatMsgEntry.getSendTime());
                statement.bindLong(5, bfpChatMsgEntry.getMsgFrom());
                if (bfpChatMsgEntry.getContent() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, bfpChatMsgEntry.getContent());
                }
                if (bfpChatMsgEntry.getErrorMsg() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, bfpChatMsgEntry.getErrorMsg());
                }
                statement.bindLong(8, bfpChatMsgEntry.getTextStatue());
                // uid is bound twice: parameter 9 rewrites uid with its own value in SET, and
                // parameter 10 picks the row in WHERE, so the key never changes.
                statement.bindLong(9, bfpChatMsgEntry.getUid());
                statement.bindLong(10, bfpChatMsgEntry.getUid());
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict throw instead of being skipped.
                return "UPDATE OR ABORT `BfpChatMsgEntry` SET `msgType` = ?,`messageId` = ?,`sceneId` = ?,`sendTime` = ?,`msgFrom` = ?,`content` = ?,`errorMsg` = ?,`textStatue` = ?,`uid` = ? WHERE `uid` = ?";
            }
        };
    }

    /**
     * Reports that no type converters are needed, since every column maps to a plain string or
     * number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteMsg(final BfpChatMsgEntry bfpChatMsgEntry, Continuation<? super Unit> continuation) {
        // true runs the work as a write in Room's transaction context. The explicit begin and end
        // below commit only if handle returns without throwing.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                BfpChatMsgDao_Impl.this.__db.beginTransaction();
                try {
                    BfpChatMsgDao_Impl.this.__deletionAdapterOfBfpChatMsgEntry.handle(bfpChatMsgEntry);
                    // Marking success before endTransaction is what commits. An exception skips
                    // this line, so endTransaction in finally rolls the work back.
                    BfpChatMsgDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BfpChatMsgDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertMsg(final BfpChatMsgEntry bfpChatMsgEntry, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                BfpChatMsgDao_Impl.this.__db.beginTransaction();
                try {
                    // With OR ABORT, a conflict makes insert throw, which leaves the transaction
                    // unmarked so it rolls back and the exception reaches the caller.
                    BfpChatMsgDao_Impl.this.__insertionAdapterOfBfpChatMsgEntry.insert(bfpChatMsgEntry);
                    BfpChatMsgDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BfpChatMsgDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object queryAllChatPaging(int limit, int offset, Continuation<? super List<BfpChatMsgEntry>> continuation) {
        // The second argument to acquire is the number of placeholders, here 2. Rows come highest
        // uid first: with limit 20 and offset 40, the result is rows 41 to 60 in that order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BfpChatMsgEntry ORDER BY uid DESC LIMIT ? OFFSET ?", 2);
        _statement.bindLong(1, limit);
        _statement.bindLong(2, offset);
        // false means no transaction is opened. The CancellationSignal lets Room cancel the
        // running query when the coroutine is cancelled.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<BfpChatMsgEntry>>() {
            @Override
            public List<BfpChatMsgEntry> call() {
                Cursor cursor = ActivityHelper.query(BfpChatMsgDao_Impl.this.__db, _statement, false, null);
                try {
                    // Column positions are looked up once, by name, before the loop. A missing
                    // column throws here rather than letting the loop read the wrong data.
                    int msgTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgType");
                    int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
                    int sceneIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sceneId");
                    int sendTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sendTime");
                    int msgFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgFrom");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int errorMsgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorMsg");
                    int textStatueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "textStatue");
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    // Pre-sized to the row count, so an empty result gives an empty list, never
                    // null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String str = null;
                        // String columns are checked with isNull so that SQL NULL becomes Java
                        // null; numeric columns are read directly.
                        String string = cursor.isNull(msgTypeIndex) ? null : cursor.getString(msgTypeIndex);
                        long messageId = cursor.getLong(messageIdIndex);
                        String string2 = cursor.isNull(sceneIdIndex) ? null : cursor.getString(sceneIdIndex);
                        long sendTime = cursor.getLong(sendTimeIndex);
                        int msgFrom = cursor.getInt(msgFromIndex);
                        String string3 = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                        if (!cursor.isNull(errorMsgIndex)) {
                            str = cursor.getString(errorMsgIndex);
                        }
                        // The constructor takes eight fields and not uid, so uid is set afterwards
                        // from its own column.
                        BfpChatMsgEntry bfpChatMsgEntry = new BfpChatMsgEntry(string, messageId, string2, sendTime, msgFrom, string3, str, cursor.getInt(textStatueIndex));
                        bfpChatMsgEntry.setUid(cursor.getLong(uidIndex));
                        arrayList.add(bfpChatMsgEntry);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object queryChatMsgByScene(String str, int limit, int offset, Continuation<? super List<BfpChatMsgEntry>> continuation) {
        // A null scene binds NULL, and sceneId = NULL is never true in SQL, so a null str yields
        // an empty list rather than the rows that have no scene.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BfpChatMsgEntry where sceneId = ? ORDER BY uid DESC LIMIT ? OFFSET ?", 3);
        if (str == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, str);
        }
        _statement.bindLong(2, limit);
        _statement.bindLong(3, offset);
        // The same read pattern as queryAllChatPaging applies, narrowed to one scene: limit 10 and
        // offset 0 gives that scene's 10 highest uids.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<BfpChatMsgEntry>>() {
            @Override
            public List<BfpChatMsgEntry> call() {
                Cursor cursor = ActivityHelper.query(BfpChatMsgDao_Impl.this.__db, _statement, false, null);
                try {
                    int msgTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgType");
                    int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
                    int sceneIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sceneId");
                    int sendTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sendTime");
                    int msgFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgFrom");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int errorMsgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorMsg");
                    int textStatueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "textStatue");
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String str2 = null;
                        String string = cursor.isNull(msgTypeIndex) ? null : cursor.getString(msgTypeIndex);
                        long messageId = cursor.getLong(messageIdIndex);
                        String string2 = cursor.isNull(sceneIdIndex) ? null : cursor.getString(sceneIdIndex);
                        long sendTime = cursor.getLong(sendTimeIndex);
                        int msgFrom = cursor.getInt(msgFromIndex);
                        String string3 = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                        if (!cursor.isNull(errorMsgIndex)) {
                            str2 = cursor.getString(errorMsgIndex);
                        }
                        BfpChatMsgEntry bfpChatMsgEntry = new BfpChatMsgEntry(string, messageId, string2, sendTime, msgFrom, string3, str2, cursor.getInt(textStatueIndex));
                        bfpChatMsgEntry.setUid(cursor.getLong(uidIndex));
                        arrayList.add(bfpChatMsgEntry);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object queryLatestMsg(String str, Continuation<? super BfpChatMsgEntry> continuation) {
        // Orders by messageId, not uid, so "latest" means the highest message id in the scene.
        // LIMIT 1 keeps one row, and which of several tied rows comes back is not fixed by the
        // SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BfpChatMsgEntry where sceneId = ? ORDER BY messageId DESC LIMIT 1", 1);
        if (str == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, str);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<BfpChatMsgEntry>() {
            @Override
            public BfpChatMsgEntry call() {
                BfpChatMsgEntry bfpChatMsgEntry;
                Cursor cursor = ActivityHelper.query(BfpChatMsgDao_Impl.this.__db, _statement, false, null);
                try {
                    int msgTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgType");
                    int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
                    int sceneIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sceneId");
                    int sendTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sendTime");
                    int msgFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgFrom");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int errorMsgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorMsg");
                    int textStatueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "textStatue");
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    // moveToFirst is false on an empty result, so the call resolves to null when
                    // the scene has no rows, including when str is null.
                    if (cursor.moveToFirst()) {
                        BfpChatMsgEntry bfpChatMsgEntry2 = new BfpChatMsgEntry(cursor.isNull(msgTypeIndex) ? null : cursor.getString(msgTypeIndex), cursor.getLong(messageIdIndex), cursor.isNull(sceneIdIndex) ? null : cursor.getString(sceneIdIndex), cursor.getLong(sendTimeIndex), cursor.getInt(msgFromIndex), cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex), cursor.isNull(errorMsgIndex) ? null : cursor.getString(errorMsgIndex), cursor.getInt(textStatueIndex));
                        bfpChatMsgEntry2.setUid(cursor.getLong(uidIndex));
                        bfpChatMsgEntry = bfpChatMsgEntry2;
                    } else {
                        bfpChatMsgEntry = null;
                    }
                    return bfpChatMsgEntry;
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object queryMsgById(String str, long messageId, Continuation<? super List<BfpChatMsgEntry>> continuation) {
        // Returns a list because nothing in this query restricts a scene and message id pair to
        // one row; an empty list means there is no match.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BfpChatMsgEntry where sceneId = ? and messageId = ?", 2);
        if (str == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, str);
        }
        _statement.bindLong(2, messageId);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<BfpChatMsgEntry>>() {
            @Override
            public List<BfpChatMsgEntry> call() {
                Cursor cursor = ActivityHelper.query(BfpChatMsgDao_Impl.this.__db, _statement, false, null);
                try {
                    int msgTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgType");
                    int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
                    int sceneIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sceneId");
                    int sendTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sendTime");
                    int msgFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgFrom");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int errorMsgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorMsg");
                    int textStatueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "textStatue");
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String str2 = null;
                        String string = cursor.isNull(msgTypeIndex) ? null : cursor.getString(msgTypeIndex);
                        // A separate name keeps the row's value apart from the messageId argument,
                        // which is already bound above.
                        long rowMessageId = cursor.getLong(messageIdIndex);
                        String string2 = cursor.isNull(sceneIdIndex) ? null : cursor.getString(sceneIdIndex);
                        long sendTime = cursor.getLong(sendTimeIndex);
                        int msgFrom = cursor.getInt(msgFromIndex);
                        String string3 = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                        if (!cursor.isNull(errorMsgIndex)) {
                            str2 = cursor.getString(errorMsgIndex);
                        }
                        BfpChatMsgEntry bfpChatMsgEntry = new BfpChatMsgEntry(string, rowMessageId, string2, sendTime, msgFrom, string3, str2, cursor.getInt(textStatueIndex));
                        bfpChatMsgEntry.setUid(cursor.getLong(uidIndex));
                        arrayList.add(bfpChatMsgEntry);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateMsg(final BfpChatMsgEntry bfpChatMsgEntry, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                BfpChatMsgDao_Impl.this.__db.beginTransaction();
                try {
                    // handle returns the number of affected rows, which is ignored here, so
                    // updating a uid that has no row completes without error.
                    BfpChatMsgDao_Impl.this.__updateAdapterOfBfpChatMsgEntry.handle(bfpChatMsgEntry);
                    BfpChatMsgDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BfpChatMsgDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object queryChatMsgByScene(String str, Continuation<? super List<BfpChatMsgEntry>> continuation) {
        // Has no ORDER BY or LIMIT, so every row of the scene comes back in whatever order SQLite
        // yields. As in the paged overload, a null str matches nothing.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BfpChatMsgEntry where sceneId = ?", 1);
        if (str == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, str);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<BfpChatMsgEntry>>() {
            @Override
            public List<BfpChatMsgEntry> call() {
                // Opens the cursor on the database thread chosen by CoroutinesRoom, not on the
                // caller's thread, where the arguments were bound.
                Cursor cursor = ActivityHelper.query(BfpChatMsgDao_Impl.this.__db, _statement, false, null);
                try {
                    int msgTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgType");
                    int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
                    int sceneIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sceneId");
                    int sendTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sendTime");
                    int msgFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgFrom");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int errorMsgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorMsg");
                    int textStatueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "textStatue");
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String str2 = null;
                        String string = cursor.isNull(msgTypeIndex) ? null : cursor.getString(msgTypeIndex);
                        long messageId = cursor.getLong(messageIdIndex);
                        String string2 = cursor.isNull(sceneIdIndex) ? null : cursor.getString(sceneIdIndex);
                        long sendTime = cursor.getLong(sendTimeIndex);
                        int msgFrom = cursor.getInt(msgFromIndex);
                        String string3 = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                        if (!cursor.isNull(errorMsgIndex)) {
                            str2 = cursor.getString(errorMsgIndex);
                        }
                        BfpChatMsgEntry bfpChatMsgEntry = new BfpChatMsgEntry(string, messageId, string2, sendTime, msgFrom, string3, str2, cursor.getInt(textStatueIndex));
                        bfpChatMsgEntry.setUid(cursor.getLong(uidIndex));
                        arrayList.add(bfpChatMsgEntry);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
