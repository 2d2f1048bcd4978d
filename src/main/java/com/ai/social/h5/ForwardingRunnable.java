package com.ai.social.h5;

import com.ai.lib.network.server.response_model.PelraLixInfoListBean;

import org.json.JSONObject;

/**
 * Description: 转发任务执行器
 */
public final class ForwardingRunnable implements Runnable {

    public final int mode;
    public final Object target;
    public final Object argument;

    /**
     * target and argument are cast by mode. Mode 0 needs a JsActionEvent and a
     * PelraLixInfoListBean; any other mode needs a JSONObject and a BaseWebView.
     */
    public ForwardingRunnable(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                JsActionEvent.showRechargeGuide((JsActionEvent) this.target, (PelraLixInfoListBean) this.argument);
                return;
            default:
                BaseWebView.runCallbackWithParams((JSONObject) this.target, (BaseWebView) this.argument);
        }
    }
}
