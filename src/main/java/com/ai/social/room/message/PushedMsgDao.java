/*
 * Suspend operations on stored PushedMsgEntry records as Java sees them: each takes a Continuation
 * and returns Object, either the result or the coroutine-suspended marker.
 */
package com.ai.social.room.message;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PushedMsgDao {
    Object deleteMsg(PushedMsgEntry pushedMsgEntry, Continuation<? super Unit> continuation);

    Object insertMsg(PushedMsgEntry pushedMsgEntry, Continuation<? super Unit> continuation);

    Object queryAllPushedMsg(Continuation<? super List<PushedMsgEntry>> continuation);

    /**
     * A page of entries: limit caps the count, offset skips that many first.
     */
    Object queryPushMsg(int limit, int offset, Continuation<? super List<PushedMsgEntry>> continuation);

    /**
     * One entry, looked up by its pelraLixId.
     */
    Object queryPushMsg(String pelraLixId, Continuation<? super PushedMsgEntry> continuation);

    Object updateMsg(PushedMsgEntry pushedMsgEntry, Continuation<? super Unit> continuation);
}
