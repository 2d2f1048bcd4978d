/*
 * Forwards the three Facebook login outcomes (cancel, error, success) to a SparkLoginCallback,
 * logging each under the "logLoginFacebook" tag first. On success it builds a SparkLoginResult
 * from the access token's user id and token string, plus the display name from the authentication
 * token's claims when there are any. The provider field is only passed to Objects.requireNonNull,
 * so a null provider makes every outcome throw NullPointerException before anything is forwarded.
 */
package app.login;

import com.example.loglib.AILog;
import com.facebook.AccessToken;
import com.facebook.AuthenticationToken;
import com.facebook.AuthenticationTokenClaims;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.Objects;

import sparklogin.SparkLoginCallback;
import sparklogin.SparkLoginResult;

public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final FacebookLoginProvider provider;
    /**
     * May be null: each outcome checks it before forwarding, so with no callback the result is
     * only logged.
     */
    public final SparkLoginCallback callback;

    public FacebookLoginCallback(FacebookLoginProvider facebookLoginProvider, SparkLoginCallback loginCallback) {
        this.provider = facebookLoginProvider;
        this.callback = loginCallback;
    }

    @Override
    public void onCancel() {
        FacebookLoginProvider facebookLoginProvider = this.provider;
        Objects.requireNonNull(facebookLoginProvider);
        AILog.tag("logLoginFacebook").i("Meta login canceled");
        SparkLoginCallback loginCallback = this.callback;
        if (loginCallback != null) {
            loginCallback.onCancel();
        }
    }

    @Override
    public void onError(FacebookException facebookException) {
        FacebookLoginProvider facebookLoginProvider = this.provider;
        Objects.requireNonNull(facebookLoginProvider);
        AILog.tag("logLoginFacebook").e(android.support.v4.media.c_2.h("Meta login failed error:").append(facebookException.getMessage()).toString());
        SparkLoginCallback loginCallback = this.callback;
        if (loginCallback != null) {
            // Failures always reach the callback with code -1; the message is passed as the
            // exception gives it and may be null.
            loginCallback.onFail(-1, facebookException.getMessage());
        }
    }

    @Override
    public void onSuccess(LoginResult result) {
        // The access token must be non-null, because its user id is read at once for the log
        // without a check.
        AccessToken accessToken = result.getAccessToken();
        AuthenticationToken authenticationToken = result.getAuthenticationToken();
        // The authentication token is optional, so claims stay null when it is missing.
        AuthenticationTokenClaims authenticationTokenClaims = authenticationToken != null ? authenticationToken.getClaims() : null;
        FacebookLoginProvider facebookLoginProvider = this.provider;
        Objects.requireNonNull(facebookLoginProvider);
        StringBuilder sb = new StringBuilder();
        sb.append("Meta login success userId:");
        sb.append(accessToken.getUserId());
        sb.append(" username:");
        // StringBuilder.append of a null String writes "null", so with no claims the log reads
        // "username:null", while the result below gets "".
        sb.append(authenticationTokenClaims != null ? authenticationTokenClaims.getName() : null);
        AILog.tag("logLoginFacebook").i(sb.toString());
        FacebookLoginProvider facebookLoginProvider2 = this.provider;
        Objects.requireNonNull(facebookLoginProvider2);
        AILog.tag("logLoginFacebook").i(android.support.v4.media.c_2.h("Meta login account applicationId:").append(accessToken.getApplicationId()).toString());
        String token = accessToken.getToken();
        // The username falls back to an empty string when there are no claims or the claim is
        // null, so the result never gets a null name here.
        String userName = (authenticationTokenClaims == null || authenticationTokenClaims.getName() == null) ? "" : authenticationTokenClaims.getName();
        String userId = accessToken.getUserId();
        // Argument order is user id, token, user name.
        SparkLoginResult authResult = new SparkLoginResult(userId, token, userName);
        SparkLoginCallback loginCallback = this.callback;
        if (loginCallback != null) {
            loginCallback.onSuccess(authResult);
        }
    }
}
