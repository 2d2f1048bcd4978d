// Stand-in for Play services' One Tap sign-in service (Identity.getSignInClient), which this host lacks: it answers with one account.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class HostSignIn implements SignInClient {
    /** The one account on this host: its id, its ID token and its display name. */
    public static final String ID = "host.user@example.com", ID_TOKEN = "host-google-id-token", NAME = "Host User";

    private final Activity activity;

    private HostSignIn(Activity activity) { this.activity = activity; }

    public static SignInClient getSignInClient(Activity activity) { return new HostSignIn(activity); }

    /** The account chooser to launch: the one account, offered for a tap. */
    @Override
    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        Intent chooser = new Intent("com.google.android.gms.auth.api.identity.BEGIN_SIGN_IN").setPackage(activity.getPackageName());
        return Tasks.forResult(new BeginSignInResult(PendingIntent.getActivity(activity, 0, chooser, PendingIntent.FLAG_IMMUTABLE)));
    }

    /** The chooser's answer: the account when it returned data, a cancel when it was closed. */
    @Override
    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        if (data == null) throw new ApiException(Status.RESULT_CANCELED);
        return new SignInCredential(ID, NAME, null, null, null, null, ID_TOKEN, null, null);
    }

    @Override
    public Task<PendingIntent> getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest request) {
        return Tasks.forException(new ApiException(Status.RESULT_INTERNAL_ERROR));
    }

    @Override
    public Task<PendingIntent> getSignInIntent(GetSignInIntentRequest request) {
        return Tasks.forException(new ApiException(Status.RESULT_INTERNAL_ERROR));
    }

    @Override
    public Task<Void> signOut() { return Tasks.forResult(null); }

    @Override
    public String getPhoneNumberFromIntent(Intent data) throws ApiException {
        throw new ApiException(Status.RESULT_INTERNAL_ERROR);
    }

    @Override
    public ApiKey<zbv> getApiKey() { return null; }
}
