// Stand-in for Google Play Games' PlayersClient (com.google.android.gms.games.PlayersClient, returned by
// Games.b): the current player and its id.
package com.google.android.gms.games;

import com.google.android.gms.b.g;
import com.google.android.gms.tasks.Task;

public final class PlayersClient {
    private final Player player;

    PlayersClient(Player player) {
        this.player = player;
    }

    /** getCurrentPlayerId. */
    public Task<String> a() {
        g<String> source = new g<>();
        source.setResult(player.b());
        return source.getTask();
    }

    /** getCurrentPlayer. */
    public Task<Player> b() {
        g<Player> source = new g<>();
        source.setResult(player);
        return source.getTask();
    }
}
