// Stand-in for Google Play Games' GamesClient (com.google.android.gms.games.GamesClient, returned by
// Games.c): where Play Games shows its pop-ups. No pop-up is ever shown; the settings are kept.
package com.google.android.gms.games;

import android.content.Context;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public final class GamesClient {
    private static final Map<Context, GamesClient> CLIENTS = new WeakHashMap<>();

    private View popupView;
    private int popupGravity;

    private GamesClient() {
    }

    static synchronized GamesClient of(Context context) {
        GamesClient client = CLIENTS.get(context);
        if (client == null) {
            client = new GamesClient();
            CLIENTS.put(context, client);
        }
        return client;
    }

    /** setViewForPopups. */
    public void a(View view) {
        popupView = view;
    }

    /** setGravityForPopups. */
    public void a(int gravity) {
        popupGravity = gravity;
    }
}
