/*
 * Puts Facebook login behind the ISparkLoginInterface contract. initialize starts SDK setup with
 * an SdkInitCallback. login builds a LoginTask and runs it at once if sdkInitialized is true;
 * otherwise it starts SDK setup with a FacebookLoginInitCallback, which sets the flag and then
 * runs the task. release unregisters from the shared LoginManager only when callbackManager is
 * set, and onActivityResult only logs.
 */
package app.login;

import ai.spark.net.login.SparkLoginSdk;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.fragment.app.FragmentActivity;

import auth.LoginConfig;

import com.example.loglib.AILog;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import sparklogin.ISparkLoginInterface;
import sparklogin.SparkLoginCallback;

public final class FacebookLoginProvider implements ISparkLoginInterface {
    /**
     * Written from outside by FacebookLoginInitCallback once the SDK reports it is ready.
     */
    public boolean sdkInitialized;
    /**
     * While this is null, release only logs and unregisters nothing.
     */
    public CallbackManager callbackManager;

    @Override
    public void release() {
        AILog.tag("logLoginFacebook").i("destroy");
        if (this.callbackManager != null) {
            // Drops the login callback registered on the manager. Only managers made by
            // CallbackManager.Factory are accepted; any other makes release throw FacebookException.
            LoginManager.getInstance().unregisterCallback(this.callbackManager);
        }
    }

    @Override
    public void login(final FragmentActivity activity, final ActivityResultLauncher<IntentSenderRequest> launcher, final SparkLoginCallback loginCallback) {
        Runnable loginTask = new LoginTask(this, loginCallback, activity, 0);
        // Two login calls made before setup finishes each start their own SDK initialization, each
        // carrying its own task.
        if (!this.sdkInitialized) {
            FacebookSdk.sdkInitialize(activity, new FacebookLoginInitCallback(this, loginTask));
        } else {
            loginTask.run();
        }
    }

    @Override
    public void initialize(Context context, final LoginConfig config) {
        AILog.tag("logLoginFacebook").i("begin initSdk");
        FacebookSdk.sdkInitialize(context, new SdkInitCallback(this));
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        // Only logs; no result is passed on from here.
        AILog.tag("logLoginFacebook").i("handleLoginResult");
    }

    @Override
    public SparkLoginSdk sdkType() {
        return SparkLoginSdk.FACEBOOK;
    }
}
