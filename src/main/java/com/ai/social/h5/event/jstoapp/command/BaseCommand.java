/*
 * One command the web page asks the app to run, given the activity, web view, callback id, event
 * JSON, secretData and scope.
 */
package com.ai.social.h5.event.jstoapp.command;

import android.app.Activity;

import com.ai.social.h5.BaseWebView;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONException;
import org.json.JSONObject;

public interface BaseCommand {
    void execute(Activity activity, BaseWebView webView, String callbackId, JSONObject event,String secretData, CoroutineScope scope) throws JSONException;
}
