// Stand-in for Google Nearby Connections' EndpointDiscoveryCallback (com.google.android.gms.nearby.
// connection.EndpointDiscoveryCallback; the first commit also names it com.google.android.gms.nearby.a.j):
// a(id, info) endpoint found, a(id) endpoint lost.
package com.google.android.gms.nearby.connection;

public abstract class EndpointDiscoveryCallback {
    public abstract void a(String endpointId, DiscoveredEndpointInfo info);

    public abstract void a(String endpointId);
}
