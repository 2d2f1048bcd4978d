/*
 * Fixed app-to-page message telling the web page that a recharge succeeded: the JavaScript
 * function is callbackHandler and the parameters are {"type":"rechargeSuccess"}. The JSON object
 * is built once in the constructor, and getParams returns that same instance on each call.
 */
package com.ai.social.h5.event.apptojs.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 充值成功消息
 */

public final class RechargeSuccessMessage implements BaseAppToJsMessage {

    private final String functionName = "callbackHandler";
    private final JSONObject params;

    public RechargeSuccessMessage() {
        try {
            params = new JSONObject();
            params.put("type", "rechargeSuccess");
        } catch (JSONException e) {
            // Writing throw lets the compiler treat this path as ending, so the final params field
            // counts as assigned.
            throw rethrow(e);
        }
    }

    @Override
    public String getFunctionName() {
        return functionName;
    }

    @Override
    public JSONObject getParams() {
        return params;
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
