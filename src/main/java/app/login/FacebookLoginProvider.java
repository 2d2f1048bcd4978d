package app.login;

import ai.spark.net.login.SparkLoginSdk;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.fragment.app.FragmentActivity;

import auth.InitSdkCallback;
import auth.LoginCallback;
import auth.LoginProvider;

import com.example.loglib.AILog;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.k_2;

import fbsdk.FacebookCallbackManager;
import fbsdk.FacebookSdkInitializer;

public final class FacebookLoginProvider implements LoginProvider {
    /**
     * Set to true only by the init callbacks once the SDK reports it is initialised.
     */
    public boolean sdkInitialized;
    public FacebookCallbackManager callbackManager;

    @Override
    public void destroy() {
        AILog.tag("logLoginFacebook").i("destroy");
        // Without a callback manager, destroy only logs.
        if (this.callbackManager != null) {
            k_2.f.a();
            FacebookCallbackManager manager = this.callbackManager;
            // Only CallbackManagerImpl is handled. Any other manager makes destroy throw
            // FacebookException.
            if (manager instanceof CallbackManagerImpl) {
                CallbackManagerImpl impl = (CallbackManagerImpl) manager;
                // Drops the entry registered under the Login request code.
                int requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
                impl.a.remove(Integer.valueOf(requestCode));
            } else {
                throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
            }
        }
    }

    @Override
    public void login(final FragmentActivity activity, final androidx.activity.result.c_2<IntentSenderRequest> launcher, final LoginCallback loginCallback) {
        // The task is built first so it can run at once or be deferred until initialisation
        // finishes.
        Runnable loginTask = new LoginTask(this, loginCallback, activity, 0);
        if (!this.sdkInitialized) {
            // Initialises first; the init callback sets the flag and then runs the login task.
            FacebookSdkInitializer.initialize(activity, new FacebookLoginInitCallback(this, loginTask));
        } else {
            loginTask.run();
        }
    }

    @Override
    public void initSdk(Context context, final InitSdkCallback initSdkCallback) {
        AILog.tag("logLoginFacebook").i("begin initSdk");
        FacebookSdkInitializer.initialize(context, new SdkInitCallback(this));
    }

    @Override
    public void handleLoginResult(ActivityResult activityResult) {
        // Only logs; the activity result is not processed here.
        AILog.tag("logLoginFacebook").i("handleLoginResult");
    }

    @Override
    public SparkLoginSdk getLoginSdk() {
        return SparkLoginSdk.FACEBOOK;
    }
}
