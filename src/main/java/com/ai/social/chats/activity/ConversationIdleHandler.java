package com.ai.social.chats.activity;

import android.os.MessageQueue;

import kotlin.Unit;

import com.ai.social.manager.SocialViewModelManager;

public final class ConversationIdleHandler implements MessageQueue.IdleHandler {
    public static final ConversationIdleHandler INSTANCE = new ConversationIdleHandler();
    
    @Override
    public boolean queueIdle() {
        int defaultIndex = ConversationActivity.defaultIndex;
        SocialViewModelManager instance = SocialViewModelManager.INSTANCE;
        // Preloads the game list once the chat page is idle; the result is only cached.
        instance.getShareDataViewModel().getGameList(list -> Unit.INSTANCE);
        return false;
    }
}
