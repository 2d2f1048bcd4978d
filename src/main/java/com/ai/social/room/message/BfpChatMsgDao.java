/*
 * Declares suspending data access for BfpChatMsgEntry rows. It covers insert, update and delete of
 * one entry, reads that page over all rows or filter by a scene string, the latest entry for a
 * scene, and a lookup by scene plus message id. Each method takes a Continuation and returns
 * Object, which is how a Kotlin suspend function looks from Java.
 */
package com.ai.social.room.message;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface BfpChatMsgDao {
    Object deleteMsg(BfpChatMsgEntry bfpChatMsgEntry, Continuation<? super Unit> continuation);

    Object insertMsg(BfpChatMsgEntry bfpChatMsgEntry, Continuation<? super Unit> continuation);

    Object queryAllChatPaging(int limit, int offset, Continuation<? super List<BfpChatMsgEntry>> continuation);

    /**
     * The paged overload takes a limit and an offset; the overload below returns every match.
     */
    Object queryChatMsgByScene(String str, int limit, int offset, Continuation<? super List<BfpChatMsgEntry>> continuation);

    Object queryChatMsgByScene(String str, Continuation<? super List<BfpChatMsgEntry>> continuation);

    Object queryLatestMsg(String str, Continuation<? super BfpChatMsgEntry> continuation);

    Object queryMsgById(String str, long messageId, Continuation<? super List<BfpChatMsgEntry>> continuation);

    Object updateMsg(BfpChatMsgEntry bfpChatMsgEntry, Continuation<? super Unit> continuation);
}
