package app.login;

import auth.AuthResult;
import auth.LoginCallback;

import com.example.loglib.AILog;
import com.facebook.AccessToken;
import com.facebook.AuthenticationToken;
import com.facebook.AuthenticationTokenClaims;
import com.facebook.FacebookException;
import com.facebook.login.l_2;

import java.util.Objects;

import fbsdk.FacebookShareCallback;

public final class FacebookLoginCallback implements FacebookShareCallback {
    public final FacebookLoginProvider provider;
    public final LoginCallback callback;

    public FacebookLoginCallback(FacebookLoginProvider facebookLoginProvider, LoginCallback loginCallback) {
        this.provider = facebookLoginProvider;
        this.callback = loginCallback;
    }

    @Override
    public void onCancel() {
        FacebookLoginProvider facebookLoginProvider = this.provider;
        // Throws NullPointerException before logging if this was built without a provider.
        Objects.requireNonNull(facebookLoginProvider);
        AILog.tag("logLoginFacebook").i("Meta login canceled");
        LoginCallback loginCallback = this.callback;
        // With no callback, the cancel is only logged.
        if (loginCallback != null) {
            loginCallback.onCancel();
        }
    }

    @Override
    public void onError(FacebookException facebookException) {
        FacebookLoginProvider facebookLoginProvider = this.provider;
        Objects.requireNonNull(facebookLoginProvider);
        AILog.tag("logLoginFacebook").e(android.support.v4.media.c_2.h("Meta login failed error:").append(facebookException.getMessage()).toString());
        LoginCallback loginCallback = this.callback;
        if (loginCallback != null) {
            // Errors reach the caller with code -1 and the exception's message.
            loginCallback.onError(-1, facebookException.getMessage());
        }
    }

    @Override
    public void onSuccess(Object obj) {
        l_2 result = (l_2) obj;
        AccessToken accessToken = result.a;
        AuthenticationToken authenticationToken = result.b;
        // Claims exist only when an authentication token came back. Without them the log shows
        // "null" for the username.
        AuthenticationTokenClaims authenticationTokenClaims = authenticationToken != null ? authenticationToken.g : null;
        FacebookLoginProvider facebookLoginProvider = this.provider;
        // As in the other handlers, a missing provider throws before anything is logged.
        Objects.requireNonNull(facebookLoginProvider);
        StringBuilder sb = new StringBuilder();
        sb.append("Meta login success userId:");
        sb.append(accessToken.u);
        sb.append(" username:");
        sb.append(authenticationTokenClaims != null ? authenticationTokenClaims.t : null);
        AILog.tag("logLoginFacebook").i(sb.toString());
        FacebookLoginProvider facebookLoginProvider2 = this.provider;
        Objects.requireNonNull(facebookLoginProvider2);
        AILog.tag("logLoginFacebook").i(android.support.v4.media.c_2.h("Meta login account applicationId:").append(accessToken.t).toString());
        String token = accessToken.p;
        // The username falls back to an empty string when there are no claims or the claim is
        // null, so AuthResult never gets a null name here.
        String userName = (authenticationTokenClaims == null || authenticationTokenClaims.t == null) ? "" : authenticationTokenClaims.t;
        String userId = accessToken.u;
        AuthResult authResult = new AuthResult(token, userName, userId);
        LoginCallback loginCallback = this.callback;
        // With no callback, the result is built and logged but not delivered.
        if (loginCallback != null) {
            loginCallback.onSuccess(authResult);
        }
    }
}
