// Stand-in for Google Play Games' Player (com.google.android.gms.games.Player; the first commit names it
// com.google.android.gms.games.h_2): the signed-in account as a Play Games player. Its icon is a
// picture of the app (the avatar drawable "model").
package com.google.android.gms.games;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Player {
    private final String playerId;
    private final String displayName;

    Player(GoogleSignInAccount account) {
        this.playerId = account.getId();
        this.displayName = account.getDisplayName();
    }

    /** getPlayerId. */
    public String b() {
        return playerId;
    }

    /** getDisplayName. */
    public String c() {
        return displayName;
    }

    /** getIconImageUri. */
    public Uri g() {
        return Uri.parse("android.resource://com.aldeto.twentynine/drawable/model");
    }
}
