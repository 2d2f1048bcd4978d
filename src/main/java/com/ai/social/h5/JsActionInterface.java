/*
 * Object exposed to a WebView's JavaScript whose @JavascriptInterface methods let the page act on
 * the host Activity. Only backAction and goChat do anything: both finish the activity, and goChat
 * first opens the conversation whose id the page passes, tagged with source "Games".
 */
package com.ai.social.h5;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.ai.social.manager.LaunchManager;

/**
 * Description: 定义代理类需要执行的行为
 * <pre>
 *     @JavascriptInterface
 *     只能是public方法，系统才能搜索到这个方法，才能提供给js调用
 * </pre>
 */
public class JsActionInterface {

    private final Activity mActivity;

    public JsActionInterface(Activity activity) {
        this.mActivity = activity;
    }

    @JavascriptInterface
    public void postMessage() {

    }

    @JavascriptInterface
    public void webOpenApp() {

    }

    /**
     * 调用H5页面后退动作
     */
    @JavascriptInterface
    public void backAction(){
        mActivity.finish();
    }

    @JavascriptInterface
    public void getGameList(){}

    /**
     * 跳转到聊天页面
     */
    @JavascriptInterface
    public void goChat(String convId) {
        LaunchManager.startConversation(mActivity, convId, "Games",null);
        mActivity.finish();
    }
}
