// Stand-in for Google Play Games' RealTimeMultiplayerClient (com.google.android.gms.games.
// RealTimeMultiplayerClient; the first commit also names it com.google.android.gms.games.o, and its
// ReliableMessageSentCallback o.a_2). There is no server: a created room holds the local player alone
// and stays auto-matching, so a message has no one to go to.
package com.google.android.gms.games;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.b.g;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.atomic.AtomicInteger;

public final class RealTimeMultiplayerClient {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Player player;

    RealTimeMultiplayerClient(Player player) {
        this.player = player;
    }

    /** Told whether a reliable message reached its recipient. */
    public interface ReliableMessageSentCallback {
        void a(int statusCode, int tokenId, String recipientId);
    }

    /** create(config): a room of the local player alone, waiting for auto-matched players. */
    public void a(final RoomConfig config) {
        final Room room = new Room("room" + NEXT_ID.getAndIncrement(),
                new Participant("p_" + player.b(), player.b(), player.c(), player.g()));
        post(new Runnable() {
            public void run() {
                config.getRoomUpdateCallback().a(0, room);
                if (config.getRoomStatusUpdateCallback() != null) {
                    config.getRoomStatusUpdateCallback().a(room);
                    if (config.getAutoMatchCriteria() != null) {
                        config.getRoomStatusUpdateCallback().b(room);
                    }
                }
            }
        });
    }

    /** leave(config, roomId). */
    public void a(final RoomConfig config, final String roomId) {
        post(new Runnable() {
            public void run() {
                config.getRoomUpdateCallback().a(0, roomId);
            }
        });
    }

    /** No one but the local player is in a room, so every message fails (status 7001). */
    public Task<Integer> sendReliableMessage(byte[] messageData, String roomId, final String recipientParticipantId,
            final ReliableMessageSentCallback callback) {
        final int token = NEXT_ID.getAndIncrement();
        g<Integer> source = new g<>();
        source.setException(new ApiException(new Status(7001, "Recipient " + recipientParticipantId + " is not in room " + roomId)));
        if (callback != null) {
            post(new Runnable() {
                public void run() {
                    callback.a(7001, token, recipientParticipantId);
                }
            });
        }
        return source.getTask();
    }

    private static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }
}
