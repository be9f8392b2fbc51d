// Stand-in for Google Sign-In's GoogleSignIn (com.google.android.gms.auth.api.signin.GoogleSignIn; the
// first commit also names it com.google.android.gms.auth.api.signin.a_2). It also keeps the signed-in
// account in the app's preferences, as the real library remembers the last signed-in account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class GoogleSignIn {
    private static final String PREFS = "com.google.android.gms.signin";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    static void store(Context context, GoogleSignInAccount account) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("id", account.getId())
                .putString("email", account.getEmail())
                .putString("displayName", account.getDisplayName())
                .commit();
    }

    /** The account signed in last, or null while signed out. */
    static GoogleSignInAccount stored(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            return null;
        }
        return new GoogleSignInAccount(id, prefs.getString("email", null), prefs.getString("displayName", null));
    }
}
