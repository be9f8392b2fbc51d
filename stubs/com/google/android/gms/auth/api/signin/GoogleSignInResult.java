// Stand-in for Google Sign-In's GoogleSignInResult (com.google.android.gms.auth.api.signin.
// GoogleSignInResult; the first commit also names it com.google.android.gms.auth.api.signin.d).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/**
 * Success here means code 0 only; the library also accepts negative codes.
 */
public final class GoogleSignInResult {
    private final Status status;
    private final GoogleSignInAccount account;

    GoogleSignInResult(Status status, GoogleSignInAccount account) {
        this.status = status;
        this.account = account;
    }

    public boolean isSuccess() {
        return status.getStatusCode() == 0;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return status;
    }
}
