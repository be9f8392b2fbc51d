// Stand-in for Google Nearby Connections' Strategy (com.google.android.gms.nearby.connection.Strategy):
// a is the cluster strategy (many to many).
package com.google.android.gms.nearby.connection;

public final class Strategy {
    public static final Strategy a = new Strategy();

    private Strategy() {
    }
}
