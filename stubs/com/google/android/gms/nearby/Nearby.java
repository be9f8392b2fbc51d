// Stand-in for Google Nearby's Nearby (com.google.android.gms.nearby.Nearby; the first commit also names
// it com.google.android.gms.nearby.a_2): the entry to Nearby Connections.
package com.google.android.gms.nearby;

import android.content.Context;

import com.google.android.gms.nearby.connection.ConnectionsClient;

public final class Nearby {
    private Nearby() {
    }

    /** The connections client of this context; each context is one endpoint. */
    public static ConnectionsClient getConnectionsClient(Context context) {
        return ConnectionsClient.of(context);
    }
}
