// Stands in for the login SDK's login logger (obfuscated com.facebook.login.g_2; the SDK keeps its own class internal): b is its app events logger.
package com.facebook.login;

import android.content.Context;

import com.facebook.appevents.InternalAppEventsLogger;

public class g_2 {
    public final InternalAppEventsLogger b;

    public g_2(Context context, String applicationId) {
        this.b = new InternalAppEventsLogger(context, applicationId);
    }
}
