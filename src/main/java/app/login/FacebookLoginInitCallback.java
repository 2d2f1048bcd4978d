/*
 * Runs when the Facebook SDK reports that initialization is done: it marks the owning
 * FacebookLoginProvider as initialized, so later login calls skip initialization, then runs the
 * pending task if one was given.
 */
package app.login;

import com.example.loglib.AILog;

import java.util.Objects;

import com.facebook.FacebookSdk;

public final class FacebookLoginInitCallback implements FacebookSdk.InitializeCallback {
    public final FacebookLoginProvider provider;
    public final Runnable callback;

    public FacebookLoginInitCallback(FacebookLoginProvider provider, Runnable runnable) {
        this.provider = provider;
        this.callback = runnable;
    }

    @Override
    public void onInitialized() {
        FacebookLoginProvider facebookLoginProvider = this.provider;
        Objects.requireNonNull(facebookLoginProvider);
        AILog.tag("logLoginFacebook").i("initSdk finished");
        // The flag is set before the task runs, so the task already sees an initialized provider.
        facebookLoginProvider.sdkInitialized = true;
        Runnable runnable = this.callback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
