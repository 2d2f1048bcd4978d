/*
 * Int constants 1 to 3 for message types; the private constructor leaves INSTANCE as the class's
 * only object.
 */
package com.ai.lib.network.websocket.bean;

public final class MsgType {
    public static final MsgType INSTANCE = new MsgType();
    /**
     * 消息类型：文本消息
     */
    public static final int MSG_PURE_TXT=1;

    /**
     * 消息类型：图文消息
     */
    public static final int MSG_TXT_PIC=2;

    public static final int MSG_DIRECT_HRT=3;

    private MsgType() {
    }
}
