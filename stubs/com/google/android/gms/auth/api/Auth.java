// Stand-in for Google Play services' Auth (com.google.android.gms.auth.api.Auth; the first commit also
// names it com.google.android.gms.auth.api.a_2, with GoogleSignInApi as h).
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }
}
