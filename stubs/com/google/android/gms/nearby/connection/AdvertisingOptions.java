// Stand-in for Google Nearby Connections' AdvertisingOptions (com.google.android.gms.nearby.connection.
// AdvertisingOptions): the strategy to advertise with.
package com.google.android.gms.nearby.connection;

public final class AdvertisingOptions {
    private final Strategy strategy;

    public AdvertisingOptions(Strategy strategy) {
        this.strategy = strategy;
    }
}
