// Stand-in for Google Nearby Connections' DiscoveryOptions (com.google.android.gms.nearby.connection.
// DiscoveryOptions): the strategy to discover with.
package com.google.android.gms.nearby.connection;

public final class DiscoveryOptions {
    private final Strategy strategy;

    public DiscoveryOptions(Strategy strategy) {
        this.strategy = strategy;
    }
}
