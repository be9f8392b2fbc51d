// Stand-in for Google Nearby Connections' ConnectionsClient (com.google.android.gms.nearby.connection.
// ConnectionsClient). No radio: it works within this process. Each Context (activity) is one endpoint;
// advertisers and discoverers of the same service id find each other, a connection is made once both
// sides accept it, and payload bytes are passed to the other side's PayloadCallback. Callbacks run on
// the main thread, as with the real library. Status codes are the real ones (0 ok, 8003 already
// connected, 8005 not connected, 8011 unknown endpoint).
package com.google.android.gms.nearby.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.b.g;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ConnectionsClient {
    private static final Object LOCK = new Object();
    private static final Map<Context, ConnectionsClient> CLIENTS = new WeakHashMap<>();
    private static final List<ConnectionsClient> ADVERTISERS = new ArrayList<>();
    private static final List<ConnectionsClient> DISCOVERERS = new ArrayList<>();
    private static int nextEndpoint = 1;

    private final String endpointId;
    private String advertisingName;
    private String advertisingServiceId;
    private ConnectionLifecycleCallback advertisingCallback;
    private String discoveryServiceId;
    private EndpointDiscoveryCallback discoveryCallback;
    private final Map<String, Link> links = new HashMap<>();

    /** A connection between two endpoints; side 0 asked for it, side 1 advertised. */
    private static final class Link {
        final ConnectionsClient[] client = new ConnectionsClient[2];
        final ConnectionLifecycleCallback[] lifecycle = new ConnectionLifecycleCallback[2];
        final PayloadCallback[] payload = new PayloadCallback[2];
        boolean connected;

        int sideOf(ConnectionsClient c) {
            return client[0] == c ? 0 : 1;
        }
    }

    private ConnectionsClient(String endpointId) {
        this.endpointId = endpointId;
    }

    /** The client of a context (used by Nearby.getConnectionsClient). */
    public static ConnectionsClient of(Context context) {
        synchronized (LOCK) {
            ConnectionsClient client = CLIENTS.get(context);
            if (client == null) {
                client = new ConnectionsClient(String.format("E%03d", nextEndpoint++));
                CLIENTS.put(context, client);
            }
            return client;
        }
    }

    public Task<Void> startAdvertising(String name, String serviceId, ConnectionLifecycleCallback callback,
            AdvertisingOptions options) {
        // The options are ignored, so the strategy sets no limit on which endpoints may connect,
        // unlike the real client.
        synchronized (LOCK) {
            // A repeated call while already advertising succeeds here and replaces the name,
            // service id and callback, whereas the real client fails such a call with an
            // already-advertising status.
            advertisingName = name;
            advertisingServiceId = serviceId;
            advertisingCallback = callback;
            if (!ADVERTISERS.contains(this)) {
                ADVERTISERS.add(this);
            }
            for (ConnectionsClient d : DISCOVERERS) {
                if (d != this && serviceId.equals(d.discoveryServiceId)) {
                    d.found(this);
                }
            }
        }
        return done(0, null);
    }

    public Task<Void> startDiscovery(String serviceId, EndpointDiscoveryCallback callback, DiscoveryOptions options) {
        synchronized (LOCK) {
            // A repeated call while already discovering succeeds here and replaces the service id
            // and callback, whereas the real client fails it with an already-discovering status.
            discoveryServiceId = serviceId;
            discoveryCallback = callback;
            if (!DISCOVERERS.contains(this)) {
                DISCOVERERS.add(this);
            }
            for (ConnectionsClient a : ADVERTISERS) {
                if (a != this && serviceId.equals(a.advertisingServiceId)) {
                    found(a);
                }
            }
        }
        return done(0, null);
    }

    /** requestConnection(name, endpointId, callback): both sides are told the connection was initiated. */
    public Task<Void> a(final String name, String endpointId, ConnectionLifecycleCallback callback) {
        synchronized (LOCK) {
            final ConnectionsClient target = advertiser(endpointId);
            if (target == null) {
                return done(8011, "Unknown endpoint " + endpointId);
            }
            if (links.containsKey(endpointId)) {
                return done(8003, "Already connected to " + endpointId);
            }
            final Link link = new Link();
            link.client[0] = this;
            link.client[1] = target;
            link.lifecycle[0] = callback;
            link.lifecycle[1] = target.advertisingCallback;
            links.put(target.endpointId, link);
            target.links.put(this.endpointId, link);
            post(new Runnable() {
                public void run() {
                    link.lifecycle[0].a(target.endpointId, new ConnectionInfo(target.advertisingName, false));
                    link.lifecycle[1].a(endpointId(), new ConnectionInfo(name, true));
                }
            });
        }
        return done(0, null);
    }

    /** acceptConnection(endpointId, payloadCallback): once both sides accept, both are told the result (0). */
    public Task<Void> a(String endpointId, PayloadCallback payloadCallback) {
        synchronized (LOCK) {
            final Link link = links.get(endpointId);
            if (link == null) {
                return done(8011, "Unknown endpoint " + endpointId);
            }
            link.payload[link.sideOf(this)] = payloadCallback;
            if (link.payload[0] != null && link.payload[1] != null && !link.connected) {
                link.connected = true;
                post(new Runnable() {
                    public void run() {
                        link.lifecycle[0].a(link.client[1].endpointId, new ConnectionResolution(new Status(0, null)));
                        link.lifecycle[1].a(link.client[0].endpointId, new ConnectionResolution(new Status(0, null)));
                    }
                });
            }
        }
        return done(0, null);
    }

    /** Passes the payload's bytes to the connected endpoint's PayloadCallback. */
    public Task<Void> sendPayload(String endpointId, Payload payload) {
        synchronized (LOCK) {
            Link link = links.get(endpointId);
            if (link == null || !link.connected) {
                return done(8005, "Not connected to " + endpointId);
            }
            final PayloadCallback receiver = link.payload[1 - link.sideOf(this)];
            final Payload copy = Payload.fromBytes(payload.c().clone());
            final String from = this.endpointId;
            post(new Runnable() {
                public void run() {
                    receiver.a(from, copy);
                    receiver.a(from, new PayloadTransferUpdate(copy.c().length));
                }
            });
        }
        return done(0, null);
    }

    /** stopAdvertising: discoverers of the service lose this endpoint. */
    public void a() {
        synchronized (LOCK) {
            if (ADVERTISERS.remove(this)) {
                for (ConnectionsClient d : DISCOVERERS) {
                    if (d != this && advertisingServiceId.equals(d.discoveryServiceId)) {
                        d.lost(this);
                    }
                }
            }
        }
    }

    /** stopDiscovery. */
    public void b() {
        synchronized (LOCK) {
            DISCOVERERS.remove(this);
        }
    }

    /** stopAllEndpoints: stops advertising and discovery and disconnects every connection. */
    public void j() {
        synchronized (LOCK) {
            a();
            b();
            for (final Link link : links.values()) {
                final int other = 1 - link.sideOf(this);
                link.client[other].links.remove(endpointId);
                if (link.connected) {
                    post(new Runnable() {
                        public void run() {
                            link.lifecycle[other].a(endpointId());
                        }
                    });
                }
            }
            links.clear();
        }
    }

    private String endpointId() {
        return endpointId;
    }

    private ConnectionsClient advertiser(String id) {
        for (ConnectionsClient a : ADVERTISERS) {
            if (a.endpointId.equals(id)) {
                return a;
            }
        }
        return null;
    }

    private void found(final ConnectionsClient advertiser) {
        final EndpointDiscoveryCallback callback = discoveryCallback;
        final DiscoveredEndpointInfo info = new DiscoveredEndpointInfo(advertiser.advertisingName);
        post(new Runnable() {
            public void run() {
                callback.a(advertiser.endpointId, info);
            }
        });
    }

    private void lost(final ConnectionsClient advertiser) {
        final EndpointDiscoveryCallback callback = discoveryCallback;
        post(new Runnable() {
            public void run() {
                callback.a(advertiser.endpointId);
            }
        });
    }

    private static Task<Void> done(int statusCode, String message) {
        g<Void> source = new g<>();
        if (statusCode == 0) {
            source.setResult(null);
        } else {
            source.setException(new ApiException(new Status(statusCode, message)));
        }
        return source.getTask();
    }

    private static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        // Without a main Looper the callback runs at once on the calling thread, while LOCK is
        // still held by the caller; the real library always delivers on the main thread.
        if (main == null) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }
}
