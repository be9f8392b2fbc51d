// Stand-in for Google Nearby Connections' ConnectionResolution (the first commit names it
// com.google.android.gms.nearby.a.d): the outcome of a connection; a() is its Status (0 = connected).
package com.google.android.gms.nearby.connection;

import com.google.android.gms.common.api.Status;

public final class ConnectionResolution {
    private final Status status;

    ConnectionResolution(Status status) {
        this.status = status;
    }

    /** getStatus. */
    public Status a() {
        return status;
    }
}
