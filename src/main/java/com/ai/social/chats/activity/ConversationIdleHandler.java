package com.ai.social.chats.activity;

import android.os.MessageQueue;

import com.ai.social.manager.SocialViewModelManager;

public final class ConversationIdleHandler implements MessageQueue.IdleHandler {
    public static final ConversationIdleHandler INSTANCE = new ConversationIdleHandler();
    
    @Override
    public boolean queueIdle() {
        int defaultIndex = ConversationActivity.defaultIndex;
        SocialViewModelManager instance = SocialViewModelManager.INSTANCE;
        SocialViewModelManager.getShareDataViewModel().execute(ConversationActivity$createObserver$15$1.INSTANCE);
        return false;
    }
}
