/*
 * Mutable input-box state: a boolean flag plus hint and content strings, both starting empty
 * rather than null.
 */
package com.ai.social.chats.fragment;

public final class ChatInputState {

    public boolean flag;

    public String hint = "";

    public String content = "";

}
