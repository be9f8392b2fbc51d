// Stand-in for Google Nearby Connections' ConnectionInfo (the first commit names it
// com.google.android.gms.nearby.a.b): about a connection being initiated. No members are read.
package com.google.android.gms.nearby.connection;

public final class ConnectionInfo {
    private final String endpointName;
    private final boolean incomingConnection;

    ConnectionInfo(String endpointName, boolean incomingConnection) {
        this.endpointName = endpointName;
        this.incomingConnection = incomingConnection;
    }
}
