/*
 * Holds integer codes for two account conditions, a coin shortage and an ending trial, on a
 * singleton with no instance state.
 */
package com.ai.social.chats.bean;

public final class AccountMessageType {
    
    public static final AccountMessageType INSTANCE = new AccountMessageType();

    public static final int COIN_NOT_ENOUGH = 8052;

    public static final int TRIAL_IS_ENDING = 3000;

    private AccountMessageType() {
    }

}
