// Stand-in for Google Nearby Connections' DiscoveredEndpointInfo (the first commit names it
// com.google.android.gms.nearby.a.h): about a found endpoint; a() is its name.
package com.google.android.gms.nearby.connection;

public final class DiscoveredEndpointInfo {
    private final String endpointName;

    DiscoveredEndpointInfo(String endpointName) {
        this.endpointName = endpointName;
    }

    /** getEndpointName. */
    public String a() {
        return endpointName;
    }
}
