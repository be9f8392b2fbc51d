// Stand-in for Google Nearby Connections' Payload (com.google.android.gms.nearby.connection.Payload; the
// first commit also names it com.google.android.gms.nearby.a.k): bytes sent to an endpoint.
package com.google.android.gms.nearby.connection;

public final class Payload {
    private final byte[] bytes;

    private Payload(byte[] bytes) {
        this.bytes = bytes;
    }

    public static Payload fromBytes(byte[] bytes) {
        return new Payload(bytes);
    }

    /** asBytes. */
    public byte[] c() {
        return bytes;
    }
}
