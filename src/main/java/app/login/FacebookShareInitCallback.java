/*
 * Runs when the Facebook SDK reports that initialization is done for sharing: it marks the owning
 * FacebookShareHandler as initialized, then runs the pending task if one was given.
 */
package app.login;

import com.example.loglib.AILog;

import java.util.Objects;

import com.facebook.FacebookSdk;

public final class FacebookShareInitCallback implements FacebookSdk.InitializeCallback {
    public final FacebookShareHandler provider;
    public final Runnable callback;

    public FacebookShareInitCallback(FacebookShareHandler facebookShareHandler, Runnable runnable) {
        this.provider = facebookShareHandler;
        this.callback = runnable;
    }

    @Override
    public void onInitialized() {
        FacebookShareHandler facebookShareHandler = this.provider;
        Objects.requireNonNull(facebookShareHandler);
        AILog.tag("logShareFacebook").i("initSdk finished");
        // Set before the task runs, so the task sees the handler as already initialized.
        facebookShareHandler.sdkInitialized = true;
        Runnable runnable = this.callback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
