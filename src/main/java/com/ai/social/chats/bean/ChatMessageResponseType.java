/*
 * Lists chat response kinds, each with a fixed integer returned by getValue. The numbers skip 5, 7
 * and 10, so from CONTENT_BREAK onward ordinal() differs from getValue().
 */
package com.ai.social.chats.bean;

public enum ChatMessageResponseType {
    TEXT_CONTENT(0),
    
    GPT_ERROR(1),
    
    SYNTHESIS_ERROR(2),
    
    CONTENT_BEGIN(3),
    
    CONTENT_END(4),
    
    CONTENT_BREAK(6),
    
    RISK_ERROR(8),
    
    SIGN_IN_ERROR(9), 
    
    CONTENT_DANGER(11);
    
    private final int value;
    
    ChatMessageResponseType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
