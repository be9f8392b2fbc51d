// Stand-in for Google Nearby Connections' ConnectionLifecycleCallback (com.google.android.gms.nearby.
// connection.ConnectionLifecycleCallback; the first commit also names it com.google.android.gms.nearby.a.c):
// a(id, info) connection initiated, a(id, resolution) connection result, a(id) disconnected.
package com.google.android.gms.nearby.connection;

public abstract class ConnectionLifecycleCallback {
    public abstract void a(String endpointId, ConnectionInfo connectionInfo);

    public abstract void a(String endpointId, ConnectionResolution resolution);

    public abstract void a(String endpointId);
}
