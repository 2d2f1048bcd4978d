/*
 * Stores chat messages in the AiMessageEntry table and reads them back, in pages or by key. The
 * constructor builds three statement adapters: insert, delete by uid, and update by uid. Each
 * write method runs exactly one adapter call inside a transaction. Each read acquires a pooled
 * query, binds its arguments and runs it on a cursor. readEntries maps the rows to entries, and
 * the query is released when the read ends. bindColumns and readEntries must agree with the column
 * lists in the SQL strings.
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
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-backed implementation of ChatMessageDao for the AiMessageEntry table. Every method returns
 * through CoroutinesRoom.execute, so callers suspend on a coroutine instead of blocking.
 */
public final class ChatMessageDao_Impl implements ChatMessageDao {
    /**
     * Shared by all three adapters and every query; all work runs against this one database.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ChatMessageEntry> __insertionAdapterOfChatMessageEntry;
    private final EntityDeletionOrUpdateAdapter<ChatMessageEntry> __deletionAdapterOfChatMessageEntry;
    private final EntityDeletionOrUpdateAdapter<ChatMessageEntry> __updateAdapterOfChatMessageEntry;

    public ChatMessageDao_Impl(final RoomDatabase database) {
        this.__db = database;
        // The last placeholder is wrapped in nullif, so an entry whose uid is 0 stores NULL in uid
        // instead of 0. The table's own key rule then decides the value.
        this.__insertionAdapterOfChatMessageEntry = new EntityInsertionAdapter<ChatMessageEntry>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChatMessageEntry entry) {
                bindColumns(statement, entry);
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint clash, such as a second row with the same uid, fail
                // the statement instead of replacing the existing row.
                return "INSERT OR ABORT INTO `AiMessageEntry` (`msgType`,`messageId`,`targetId`,`senderUserId`,`sendTime`,`msgDisplayType`,`content`,`errorMsg`,`textStatue`,`serverMsgId`,`uid`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }
        };
        // Only the uid is bound, so all other fields of the passed entry are ignored. An entry
        // whose uid matches no row deletes nothing.
        this.__deletionAdapterOfChatMessageEntry = new EntityDeletionOrUpdateAdapter<ChatMessageEntry>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChatMessageEntry entry) {
                statement.bindLong(1, entry.getUid());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `AiMessageEntry` WHERE `uid` = ?";
            }
        };
        // Rewrites every column of the row whose uid matches the entry, and changes nothing when
        // no row has that uid.
        this.__updateAdapterOfChatMessageEntry = new EntityDeletionOrUpdateAdapter<ChatMessageEntry>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChatMessageEntry entry) {
                bindColumns(statement, entry);
                // uid is bound twice: index 11 is the new value and index 12 is the WHERE key.
                statement.bindLong(12, entry.getUid());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `AiMessageEntry` SET `msgType` = ?,`messageId` = ?,`targetId` = ?,`senderUserId` = ?,`sendTime` = ?,`msgDisplayType` = ?,`content` = ?,`errorMsg` = ?,`textStatue` = ?,`serverMsgId` = ?,`uid` = ? WHERE `uid` = ?";
            }
        };
    }

    /** Binds the eleven columns in table order; uid is the eleventh. */
    private static void bindColumns(SupportSQLiteStatement statement, ChatMessageEntry entry) {
        // Indexes 1 to 10 must follow the column order written in both the INSERT and the UPDATE
        // strings. Moving one column in either string without changing this method would store
        // values in the wrong columns.
        statement.bindString(1, entry.getMsgType());
        statement.bindLong(2, entry.getMessageId());
        statement.bindString(3, entry.getTargetId());
        statement.bindString(4, entry.getSenderUserId());
        statement.bindLong(5, entry.getSendTime());
        statement.bindLong(6, entry.getMsgDisplayType());
        statement.bindString(7, entry.getContent());
        statement.bindString(8, entry.getErrorMsg());
        statement.bindLong(9, entry.getTextStatue());
        statement.bindString(10, entry.getServerMsgId());
        statement.bindLong(11, entry.getUid());
    }

    /**
     * Empty because every column binds and reads as a String, long or int, so no type converter is
     * needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertMsg(final ChatMessageEntry chatMessageEntry, Continuation<? super Unit> continuation) {
        // The true flag asks Room to run this write as a transaction, matching the explicit begin
        // and end below.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // If the adapter throws, setTransactionSuccessful is skipped, and endTransaction
                // in the finally block rolls the insert back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfChatMessageEntry.insert(chatMessageEntry);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteMsg(final ChatMessageEntry chatMessageEntry, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    // handle returns the number of rows affected. The count is dropped, so a
                    // delete that matched nothing still returns normally.
                    __deletionAdapterOfChatMessageEntry.handle(chatMessageEntry);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateMsg(final ChatMessageEntry chatMessageEntry, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    // As with delete, an update that matched no row is not reported to the caller.
                    __updateAdapterOfChatMessageEntry.handle(chatMessageEntry);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object queryAllChatPaging(int limit, int offset, Continuation<? super List<ChatMessageEntry>> continuation) {
        // Newest uid first. For example, limit 20 and offset 40 skip the 40 highest uids and
        // return the next 20.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AiMessageEntry ORDER BY uid DESC LIMIT ? OFFSET ?", 2);
        _statement.bindLong(1, limit);
        _statement.bindLong(2, offset);
        return queryList(_statement, continuation);
    }

    @Override
    public Object queryChatPaging(String targetId, String senderUserId, int limit, int offset, Continuation<? super List<ChatMessageEntry>> continuation) {
        // Rows must match both targetId and senderUserId; the paging works as in
        // queryAllChatPaging.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AiMessageEntry where targetId = ? and senderUserId = ? ORDER BY uid DESC LIMIT ? OFFSET ?", 4);
        _statement.bindString(1, targetId);
        _statement.bindString(2, senderUserId);
        _statement.bindLong(3, limit);
        _statement.bindLong(4, offset);
        return queryList(_statement, continuation);
    }

    @Override
    public Object queryLatestMsg(String targetId, String senderUserId, Continuation<? super ChatMessageEntry> continuation) {
        // Orders by messageId, not by uid like the paging queries, so the latest row here may
        // differ from the first row of a page.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AiMessageEntry where targetId = ? and senderUserId = ? ORDER BY messageId DESC LIMIT 1", 2);
        _statement.bindString(1, targetId);
        _statement.bindString(2, senderUserId);
        // Runs outside a transaction. The CancellationSignal lets a cancelled coroutine stop the
        // query.
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<ChatMessageEntry>() {
            @Override
            public ChatMessageEntry call() {
                Cursor cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    List<ChatMessageEntry> entries = readEntries(cursor);
                    // No match returns null.
                    return entries.isEmpty() ? null : entries.get(0);
                } finally {
                    cursor.close();
                    // Runs after the cursor closes, so the pooled statement goes back even when
                    // reading a row throws.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object queryMessageId(String targetId, long messageId, Continuation<? super List<ChatMessageEntry>> continuation) {
        // Returns a list because nothing in the query limits the match to one row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AiMessageEntry where targetId = ? and messageId = ?", 2);
        _statement.bindString(1, targetId);
        _statement.bindLong(2, messageId);
        return queryList(_statement, continuation);
    }

    @Override
    public Object queryMsgByServerId(String targetId, String serverMsgId, Continuation<? super List<ChatMessageEntry>> continuation) {
        // Same shape as queryMessageId, but matched on the server-side id string.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AiMessageEntry where targetId = ? and serverMsgId = ?", 2);
        _statement.bindString(1, targetId);
        _statement.bindString(2, serverMsgId);
        return queryList(_statement, continuation);
    }

    /** Runs a read without a transaction and releases the pooled statement afterwards. */
    private Object queryList(final RoomSQLiteQuery _statement, Continuation<? super List<ChatMessageEntry>> continuation) {
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<List<ChatMessageEntry>>() {
            @Override
            public List<ChatMessageEntry> call() {
                Cursor cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return readEntries(cursor);
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /** Maps every row; an empty cursor gives an empty list, never null. */
    private static List<ChatMessageEntry> readEntries(Cursor cursor) {
        // Column positions are found by name once, before the loop, so the order of the columns in
        // SELECT * does not matter. A missing column throws an IllegalArgumentException.
        int msgType = CursorUtil.getColumnIndexOrThrow(cursor, "msgType");
        int messageId = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
        int targetId = CursorUtil.getColumnIndexOrThrow(cursor, "targetId");
        int senderUserId = CursorUtil.getColumnIndexOrThrow(cursor, "senderUserId");
        int sendTime = CursorUtil.getColumnIndexOrThrow(cursor, "sendTime");
        int msgDisplayType = CursorUtil.getColumnIndexOrThrow(cursor, "msgDisplayType");
        int content = CursorUtil.getColumnIndexOrThrow(cursor, "content");
        int errorMsg = CursorUtil.getColumnIndexOrThrow(cursor, "errorMsg");
        int textStatue = CursorUtil.getColumnIndexOrThrow(cursor, "textStatue");
        int serverMsgId = CursorUtil.getColumnIndexOrThrow(cursor, "serverMsgId");
        int uid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
        // Sized to the row count so the list does not grow while rows are added.
        ArrayList<ChatMessageEntry> entries = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // The constructor takes ten columns. uid is set afterwards through setUid, so the key
            // is carried over into the entry.
            ChatMessageEntry entry = new ChatMessageEntry(cursor.getString(msgType), cursor.getLong(messageId),
                    cursor.getString(targetId), cursor.getString(senderUserId), cursor.getLong(sendTime),
                    cursor.getInt(msgDisplayType), cursor.getString(content), cursor.getString(errorMsg),
                    cursor.getInt(textStatue), cursor.getString(serverMsgId));
            entry.setUid(cursor.getLong(uid));
            entries.add(entry);
        }
        return entries;
    }
}
