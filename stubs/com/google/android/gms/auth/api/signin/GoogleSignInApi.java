// Stand-in for Google Sign-In's GoogleSignInApi (com.google.android.gms.auth.api.signin.GoogleSignInApi;
// the first commit reaches it as Auth.GoogleSignInApi and as com.google.android.gms.auth.api.a_2.h).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInApi {
    public GoogleSignInApi() {
    }

    /** The result the sign-in screen returned in data. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return SignInHubActivity.resultOf(data);
    }
}
