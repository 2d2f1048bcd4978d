/*
 * Keeps a static list of top messages. When it holds more than three, every message except the
 * last three in list order is dismissed.
 */
package com.ai.social.manager;

import com.ai.social.common.dialog.DialogTopMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 管理对话框消息
 */
public final class DialogTopMessageManager {

    public final static DialogTopMessageManager instance = null;
    public static final List<DialogTopMessage> messages = new ArrayList<>();

    /**
     * 更新展现的消息条数
     */
    public static void dismissOldMessages() {
        int i = 0;
        if (messages.size() > 3) {
            for (Object message : messages) {
                int i2 = i + 1;
                if (i >= 0) {
                    // Example: with 5 messages, 5 − 3 = 2, so indices 0 and 1 are dismissed.
                    // Dismissed entries are not removed from the list here.
                    if (i < messages.size() - 3) {
                        ((DialogTopMessage)message).dismiss();
                    }
                    i = i2;
                }
                else {
                    com.facebook.appevents.integrity.a_2.g0();
                    throw null;
                }
            }
        }
    }
}
