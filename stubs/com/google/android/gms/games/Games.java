// Stand-in for Google Play Games' Games (com.google.android.gms.games.Games; the first commit also names
// it com.google.android.gms.games.b_2): the entry to the Play Games clients of a signed-in account.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    private Games() {
    }

    /** getRealTimeMultiplayerClient. */
    public static RealTimeMultiplayerClient a(Context context, GoogleSignInAccount account) {
        return new RealTimeMultiplayerClient(new Player(account));
    }

    /** getPlayersClient. */
    public static PlayersClient b(Context context, GoogleSignInAccount account) {
        return new PlayersClient(new Player(account));
    }

    /** getGamesClient. */
    public static GamesClient c(Context context, GoogleSignInAccount account) {
        return GamesClient.of(context);
    }
}
