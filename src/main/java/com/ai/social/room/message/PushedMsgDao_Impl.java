/*
 * Stores and reads push-message rows in the `PushMessageEntry` table through Room. The constructor
 * builds three reusable statement adapters: insert, delete by uid, and update by uid. Each write
 * method runs one of these adapters through `CoroutinesRoom.execute` inside an explicit
 * transaction. Each read method acquires a pooled `RoomSQLiteQuery`, runs it through
 * `ActivityHelper.query`, maps every row into a `PushedMsgEntry`, then closes the cursor and
 * releases the statement. Every method takes a `Continuation` and returns `Object`, so callers use
 * them as coroutine suspend functions.
 */
package com.ai.social.room.message;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;

import helper.ActivityHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PushedMsgDao_Impl implements PushedMsgDao {
    /**
     * The single database handle shared by all adapters and queries; each transaction and query in
     * this class goes through it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PushedMsgEntry> __insertionAdapterOfPushedMsgEntry;
    private final EntityDeletionOrUpdateAdapter<PushedMsgEntry> __deletionAdapterOfPushedMsgEntry;
    private final EntityDeletionOrUpdateAdapter<PushedMsgEntry> __updateAdapterOfPushedMsgEntry;

    public PushedMsgDao_Impl(final RoomDatabase database) {
        this.__db = database;
        // Binds pelraLixId, newMsgNum and uid in column order, and a null pelraLixId
        // becomes SQL NULL.
        this.__insertionAdapterOfPushedMsgEntry = new EntityInsertionAdapter<PushedMsgEntry>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PushedMsgEntry entry) {
                if (entry.getPelraLixId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entry.getPelraLixId());
                }
                statement.bindLong(2, entry.getNewMsgNum());
                statement.bindLong(3, entry.getUid());
            }

            @Override
            public String createQuery() {
                // `nullif(?, 0)` turns a uid of 0 into NULL, so a new entry whose uid is still 0
                // is inserted with NULL in `uid` rather than 0, while any other uid is stored as
                // given; OR ABORT makes a constraint conflict throw, which skips
                // `setTransactionSuccessful` in `insertMsg`.
                return "INSERT OR ABORT INTO `PushMessageEntry` (`pelraLixId`,`newMsgNum`,`uid`) VALUES (?,?,nullif(?, 0))";
            }
        };
        this.__deletionAdapterOfPushedMsgEntry = new EntityDeletionOrUpdateAdapter<PushedMsgEntry>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PushedMsgEntry entry) {
                // Only the uid is bound, so the other fields of the passed entry play no part, and
                // an entry whose uid matches no row deletes nothing.
                statement.bindLong(1, entry.getUid());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `PushMessageEntry` WHERE `uid` = ?";
            }
        };
        this.__updateAdapterOfPushedMsgEntry = new EntityDeletionOrUpdateAdapter<PushedMsgEntry>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PushedMsgEntry entry) {
                if (entry.getPelraLixId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entry.getPelraLixId());
                }
                statement.bindLong(2, entry.getNewMsgNum());
                statement.bindLong(3, entry.getUid());
                // The uid is bound twice, once for the SET clause and once for WHERE, so the row
                // is found by uid and keeps the same uid while `pelraLixId` and `newMsgNum` are
                // overwritten.
                statement.bindLong(4, entry.getUid());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `PushMessageEntry` SET `pelraLixId` = ?,`newMsgNum` = ?,`uid` = ? WHERE `uid` = ?";
            }
        };
    }

    /**
     * The entity's columns are a string and plain numbers, so no type converters are listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertMsg(final PushedMsgEntry pushedMsgEntry, Continuation<? super Unit> continuation) {
        // The true flag runs the callable in Room's transaction context; the begin/end pair inside
        // it brackets the actual insert.
        return CoroutinesRoom.execute(
            __db,
            true,
            new Callable<Unit>() {
                @Override
                public Unit call() {
                    __db.beginTransaction();
                    try {
                        __insertionAdapterOfPushedMsgEntry.insert(pushedMsgEntry);
                        // Marking success only after the insert returns means a thrown exception
                        // leaves the transaction unmarked, and `endTransaction` in the finally
                        // block then rolls it back.
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                }
            },
            continuation);
    }

    @Override
    public Object deleteMsg(final PushedMsgEntry pushedMsgEntry, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(
            __db,
            true,
            new Callable<Unit>() {
                @Override
                public Unit call() {
                    __db.beginTransaction();
                    try {
                        // The affected-row count returned by `handle` is discarded, so deleting a
                        // missing row finishes normally.
                        __deletionAdapterOfPushedMsgEntry.handle(pushedMsgEntry);
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                }
            },
            continuation);
    }

    @Override
    public Object updateMsg(final PushedMsgEntry pushedMsgEntry, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(
            __db,
            true,
            new Callable<Unit>() {
                @Override
                public Unit call() {
                    __db.beginTransaction();
                    try {
                        // Same pattern as delete: the row is matched by uid, and a uid with no row
                        // updates nothing without an error.
                        __updateAdapterOfPushedMsgEntry.handle(pushedMsgEntry);
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                }
            },
            continuation);
    }

    @Override
    public Object queryPushMsg(String pelraLixId, Continuation<? super PushedMsgEntry> continuation) {
        // The statement comes from Room's pool and must be released exactly once; the finally
        // block inside the callable does that after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PushMessageEntry WHERE pelraLixId = ?", 1);
        // A null id is bound as NULL, and "pelraLixId = NULL" is never true in SQL, so a null
        // argument always yields a null result.
        if (pelraLixId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, pelraLixId);
        }
        return CoroutinesRoom.execute(
            __db,
            false,
            new CancellationSignal(),
            new Callable<PushedMsgEntry>() {
                @Override
                public PushedMsgEntry call() {
                    PushedMsgEntry pushedMsgEntry = null;
                    Cursor cursor = ActivityHelper.query(__db, _statement, false, null);
                    try {
                        // Columns are looked up by name, so the order of `SELECT *` does not
                        // matter, but a missing column throws before any row is read.
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "pelraLixId");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "newMsgNum");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                        // Only the first matching row is mapped; if several rows share the id, the
                        // rest are ignored, and with no row the result stays null.
                        if (cursor.moveToFirst()) {
                            pushedMsgEntry = new PushedMsgEntry(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow), cursor.getInt(columnIndexOrThrow2));
                            // The uid is not a constructor argument, so it is set after
                            // construction from the cursor's long value.
                            pushedMsgEntry.setUid(cursor.getLong(columnIndexOrThrow3));
                        }
                        return pushedMsgEntry;
                    } finally {
                        cursor.close();
                        _statement.release();
                    }
                }
            },
            continuation);
    }

    @Override
    public Object queryPushMsg(int limit, int offset, Continuation<? super List<PushedMsgEntry>> continuation) {
        // Rows come newest-uid first; for example, limit 20 with offset 40 skips the 40 highest
        // uids and returns the next 20 in descending order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PushMessageEntry ORDER BY uid DESC LIMIT ? OFFSET ?", 2);
        _statement.bindLong(1, limit);
        _statement.bindLong(2, offset);
        return CoroutinesRoom.execute(
            __db,
            false,
            new CancellationSignal(),
            new Callable<List<PushedMsgEntry>>() {
                @Override
                public List<PushedMsgEntry> call() {
                    Cursor cursor = ActivityHelper.query(__db, _statement, false, null);
                    try {
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "pelraLixId");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "newMsgNum");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                        // The list is presized to the row count, and an empty table yields an
                        // empty list rather than null.
                        ArrayList<PushedMsgEntry> arrayList = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            PushedMsgEntry pushedMsgEntry = new PushedMsgEntry(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow), cursor.getInt(columnIndexOrThrow2));
                            pushedMsgEntry.setUid(cursor.getLong(columnIndexOrThrow3));
                            arrayList.add(pushedMsgEntry);
                        }
                        return arrayList;
                    } finally {
                        cursor.close();
                        _statement.release();
                    }
                }
            },
            continuation);
    }

    @Override
    public Object queryAllPushedMsg(Continuation<? super List<PushedMsgEntry>> continuation) {
        // Same mapping as the paged query but with no LIMIT, so every row is loaded into memory at
        // once, ordered by descending uid.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PushMessageEntry ORDER BY uid DESC", 0);
        return CoroutinesRoom.execute(
            __db,
            false,
            new CancellationSignal(),
            new Callable<List<PushedMsgEntry>>() {
                @Override
                public List<PushedMsgEntry> call() {
                    Cursor cursor = ActivityHelper.query(__db, _statement, false, null);
                    try {
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "pelraLixId");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "newMsgNum");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                        ArrayList<PushedMsgEntry> arrayList = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            PushedMsgEntry pushedMsgEntry = new PushedMsgEntry(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow), cursor.getInt(columnIndexOrThrow2));
                            pushedMsgEntry.setUid(cursor.getLong(columnIndexOrThrow3));
                            arrayList.add(pushedMsgEntry);
                        }
                        return arrayList;
                    } finally {
                        cursor.close();
                        _statement.release();
                    }
                }
            },
            continuation);
    }
}
