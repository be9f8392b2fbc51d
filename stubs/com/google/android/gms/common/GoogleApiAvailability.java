// Stand-in for Google Play services' GoogleApiAvailability (the first commit names it
// com.google.android.gms.common.c). The services the app uses are the stand-ins in this build, which
// are always present, so the availability check answers 0 (success).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    /** The instance (getInstance). */
    public static GoogleApiAvailability a() {
        return INSTANCE;
    }

    /** isGooglePlayServicesAvailable: 0 when present. */
    public int a(Context context) {
        return 0;
    }

    /** getErrorDialog: a dialog telling the error; null for 0 (no error). */
    public Dialog a(Activity activity, int errorCode, int requestCode) {
        if (errorCode == 0) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage("Google Play services are not available (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
