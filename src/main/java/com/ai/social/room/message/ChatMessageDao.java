/*
 * Declares suspending data access for ChatMessageEntry rows. It covers insert, update and delete
 * of one entry, paging over all rows or over rows matched by two strings, the latest entry for two
 * strings, and two lookups: one by a string plus a long message id, one by two strings. Every
 * method takes a Continuation and returns Object, the Java shape of a Kotlin suspend function.
 */
package com.ai.social.room.message;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ChatMessageDao {
    Object deleteMsg(ChatMessageEntry chatMessageEntry, Continuation<? super Unit> continuation);

    Object insertMsg(ChatMessageEntry chatMessageEntry, Continuation<? super Unit> continuation);

    Object queryAllChatPaging(int limit, int offset, Continuation<? super List<ChatMessageEntry>> continuation);

    /**
     * Takes two string keys before the limit and offset, unlike the single-scene paging in
     * BfpChatMsgDao.
     */
    Object queryChatPaging(String str, String str2, int limit, int offset, Continuation<? super List<ChatMessageEntry>> continuation);

    Object queryLatestMsg(String str, String str2, Continuation<? super ChatMessageEntry> continuation);

    Object queryMessageId(String str, long messageId, Continuation<? super List<ChatMessageEntry>> continuation);

    Object queryMsgByServerId(String str, String str2, Continuation<? super List<ChatMessageEntry>> continuation);

    Object updateMsg(ChatMessageEntry chatMessageEntry, Continuation<? super Unit> continuation);
}
