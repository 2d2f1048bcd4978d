package com.ai.social.h5.event.apptojs.message;

import org.json.JSONObject;

/**
 * Description: 安卓向 H5 发送的消息
 */

public interface BaseAppToJsMessage {

    /**
     * js 回调方法名
     *
     * @return String
     */
    String getFunctionName();

    /**
     * js 回调参数
     *
     * @return JSONObject
     */
    JSONObject getParams();
}
