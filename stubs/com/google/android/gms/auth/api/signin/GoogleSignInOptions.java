// Stand-in for Google Sign-In's GoogleSignInOptions (com.google.android.gms.auth.api.signin.
// GoogleSignInOptions). e is the Play Games sign-in configuration.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions e = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }
}
