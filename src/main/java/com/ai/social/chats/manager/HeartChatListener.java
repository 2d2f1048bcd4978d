/*
 * Callback contract for a chat stream. Implementers must handle connection, start, text, message,
 * segment, segment-end and error events, while close and segment removal default to doing nothing.
 */
package com.ai.social.chats.manager;

import com.ai.social.chats.bean.VpMsgSegment;

public interface HeartChatListener {
    void onConnected();

    void onError(String error);

    void onMessage(String message);

    void onSegment(VpMsgSegment vpMsgSegment);

    void onSegmentEnd(VpMsgSegment vpMsgSegment);

    void onStart();

    void onText(String text);

    default void onClosed() {
    }

    default void onSegmentRemoved(String segmentId) {
    }
}
