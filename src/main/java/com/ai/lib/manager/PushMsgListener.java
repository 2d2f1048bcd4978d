/*
 * Adapts a Kotlin function to PushListener: every PushMsgBody given to onPush is handed unchanged
 * to the callback supplied at construction.
 */
package com.ai.lib.manager;

import kotlin.jvm.functions.Function1;

import app.socket.PushListener;

import com.ai.lib.network.websocket.bean.PushMsgBody;

import kotlin.Unit;

public final class PushMsgListener implements PushListener {
    public final Function1<PushMsgBody, Unit> callback;
    public PushMsgListener(Function1<? super PushMsgBody, Unit> callback) {
        this.callback=(Function1<PushMsgBody, Unit>) callback;
    }

    @Override
    public void onPush(PushMsgBody body){
        callback.invoke(body);
    }
}
