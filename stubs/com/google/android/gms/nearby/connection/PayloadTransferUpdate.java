// Stand-in for Google Nearby Connections' PayloadTransferUpdate (the first commit names it
// com.google.android.gms.nearby.a.m): progress of a payload; here always a finished transfer. No members
// are read.
package com.google.android.gms.nearby.connection;

public final class PayloadTransferUpdate {
    private final long totalBytes;

    PayloadTransferUpdate(long totalBytes) {
        this.totalBytes = totalBytes;
    }
}
