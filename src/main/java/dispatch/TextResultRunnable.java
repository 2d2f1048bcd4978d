package dispatch;

import com.ai.social.chats.bean.VoiceMsgType;
import com.ai.social.chats.manager.HeartChatMsgManager;

/**
 * Posted on the main thread with a recognized text; kind 2 sends the final speech result as a
 * text message of the heart chat.
 */
public final class TextResultRunnable implements Runnable {
    public final Object target;

    public final String text;

    public final int kind;

    public TextResultRunnable(Object target, String text, int kind) {
        this.target = target;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            ((HeartChatMsgManager) target).sendMessage(text, VoiceMsgType.TEXT);
        }
    }
}
