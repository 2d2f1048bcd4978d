/*
 * Three page identifiers, each holding the string getStr returns; chatPage maps to "chat" rather
 * than its own name.
 */
package com.ai.lib.push;

public enum PushIntentPages {
    rankPage("rankPage"),
    missonCenter("missonCenter"),
    chatPage("chat");
    private final String pageName;

    PushIntentPages(String pageName) {
        this.pageName = pageName;
    }

    public final String getStr() {
        return this.pageName;
    }
}
