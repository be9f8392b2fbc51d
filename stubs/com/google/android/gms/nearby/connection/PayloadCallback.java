// Stand-in for Google Nearby Connections' PayloadCallback (the first commit names it
// com.google.android.gms.nearby.a.l): a(id, payload) payload received, a(id, update) transfer update.
package com.google.android.gms.nearby.connection;

public abstract class PayloadCallback {
    public abstract void a(String endpointId, Payload payload);

    public abstract void a(String endpointId, PayloadTransferUpdate update);
}
