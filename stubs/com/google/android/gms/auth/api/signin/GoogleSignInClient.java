// Stand-in for Google Sign-In's GoogleSignInClient (com.google.android.gms.auth.api.signin.
// GoogleSignInClient; the first commit also names it com.google.android.gms.auth.api.signin.c).
// Silent sign-in succeeds only once the sign-in flow (SignInHubActivity) has signed an account in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.b.g;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /** The sign-in intent (getSignInIntent); start it for a result. */
    public Intent a() {
        return new Intent(activity, SignInHubActivity.class);
    }

    /** Silent sign-in (silentSignIn): fails with status 4 (sign-in required) while signed out. */
    public Task<GoogleSignInAccount> b() {
        g<GoogleSignInAccount> source = new g<>();
        GoogleSignInAccount account = GoogleSignIn.stored(activity);
        if (account != null) {
            source.setResult(account);
        } else {
            source.setException(new ApiException(new Status(4, "Sign-in required")));
        }
        return source.getTask();
    }
}
