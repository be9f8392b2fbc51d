// Stand-in for Google Sign-In's sign-in screen (the real library's SignInHubActivity). It signs in the
// first Google account on the device (AccountManager, type "com.google") and returns it; with no such
// account it returns "cancelled" (status 12501). Declare it in the manifest.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    private static final String EXTRA_STATUS = "googleSignInStatus";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        Intent data = new Intent();
        if (accounts.length == 0) {
            data.putExtra(EXTRA_STATUS, 12501);
            setResult(RESULT_CANCELED, data);
        } else {
            String email = accounts[0].name;
            int at = email.indexOf('@');
            GoogleSignInAccount account = new GoogleSignInAccount(email, email, at > 0 ? email.substring(0, at) : email);
            GoogleSignIn.store(this, account);
            data.putExtra(EXTRA_STATUS, 0);
            data.putExtra("id", account.getId());
            data.putExtra("email", account.getEmail());
            data.putExtra("displayName", account.getDisplayName());
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /** Reads the result this screen returned; no data means the user left it (cancelled). */
    static GoogleSignInResult resultOf(Intent data) {
        int code = data == null ? 12501 : data.getIntExtra(EXTRA_STATUS, 12501);
        if (code != 0) {
            return new GoogleSignInResult(new com.google.android.gms.common.api.Status(code, "Sign-in cancelled"), null);
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("id"),
                data.getStringExtra("email"), data.getStringExtra("displayName"));
        return new GoogleSignInResult(new com.google.android.gms.common.api.Status(0, null), account);
    }
}
