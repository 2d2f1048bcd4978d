package androidx.emoji2.text;

import com.ai.social.chats.manager.HeartChatMsgManager;

import drawable.AnimatedDrawable;

/**
 * Posted on the main thread with a partial speech result; kind 1 shows the speaking animation
 * (the same display an error gets, see androidx.room.r_2 case 2) while the user talks.
 */
public final class f_2 implements Runnable {
    public final Object target;

    public final Object drawable;

    public final String text;

    public final int kind;

    public f_2(Object target, Object drawable, String text, int kind) {
        this.target = target;
        this.drawable = drawable;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            new androidx.room.r_2((HeartChatMsgManager) target, (AnimatedDrawable) drawable, 2).run();
        }
    }
}
