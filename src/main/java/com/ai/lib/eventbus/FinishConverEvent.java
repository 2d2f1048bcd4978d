package com.ai.lib.eventbus;

/**
 * @func: 手动关闭会话
 */
public interface FinishConverEvent {

    /**
     * Implementers must define all three, since none has a default body.
     */
    void onConversationFinish(); // 关闭会话

    void onConversationResume(); // 恢复会话

    void hideFloatView(); // 隐藏悬浮控件
}
