// Stand-in for Google Play Games' RealTimeMultiplayerClient (com.google.android.gms.games.
// RealTimeMultiplayerClient; the first commit also names it com.google.android.gms.games.o, and its
// ReliableMessageSentCallback o.a_2). No server: it works within this process. Rooms created with the
// same auto-match criteria (variant, min and max auto-match players) are matched into one room; once it
// holds its creator and the minimum of auto-matched players, every member is told that the room is
// connected, with its participants. A reliable message's bytes go to the recipient's message listener.
// Callbacks run on the main thread, as with the real library. Status codes are the real ones (0 ok,
// 7001 message send failed).
package com.google.android.gms.games;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.b.g;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RealTimeMultiplayerClient {
    private static final Object LOCK = new Object();
    private static final List<Match> MATCHES = new ArrayList<>();
    private static int nextId = 1;

    private final Player player;

    RealTimeMultiplayerClient(Player player) {
        this.player = player;
    }

    /** Told whether a reliable message reached its recipient. */
    public interface ReliableMessageSentCallback {
        void a(int statusCode, int tokenId, String recipientId);
    }

    /** One room: its members in the order they came, and whether it is full (connected). */
    private static final class Match {
        final String roomId;
        final int variant;
        final int minPlayers;
        final int maxPlayers;
        final List<Member> members = new ArrayList<>();
        boolean connected;

        Match(String roomId, int variant, int minPlayers, int maxPlayers) {
            this.roomId = roomId;
            this.variant = variant;
            this.minPlayers = minPlayers;
            this.maxPlayers = maxPlayers;
        }

        /** The room as a member sees it. */
        Room view(Member viewer) {
            List<Participant> participants = new ArrayList<>();
            for (Member m : members) {
                participants.add(new Participant(m.participantId, m.player.b(), m.player.c(), m.player.g(), connected && !m.left));
            }
            return new Room(roomId, viewer.participantId, participants);
        }

        Member member(String participantId) {
            for (Member m : members) {
                if (m.participantId.equals(participantId)) {
                    return m;
                }
            }
            return null;
        }
    }

    /** A player's place in a room, with the config it was created with. */
    private static final class Member {
        final String participantId;
        final Player player;
        final RoomConfig config;
        boolean left;

        Member(String participantId, Player player, RoomConfig config) {
            this.participantId = participantId;
            this.player = player;
            this.config = config;
        }
    }

    /** create(config): joins a waiting room with the same criteria, or opens one. */
    public void a(final RoomConfig config) {
        Bundle criteria = config.getAutoMatchCriteria();
        int min = criteria == null ? 0 : criteria.getInt("min_automatch_players");
        int max = criteria == null ? 0 : criteria.getInt("max_automatch_players");
        synchronized (LOCK) {
            Match match = null;
            for (Match m : MATCHES) {
                if (!m.connected && m.variant == config.getVariant() && m.minPlayers == min && m.maxPlayers == max) {
                    match = m;
                    break;
                }
            }
            if (match == null) {
                match = new Match("room" + nextId++, config.getVariant(), min, max);
                MATCHES.add(match);
            }
            final Member joined = new Member("p" + nextId++, player, config);
            final List<Member> earlier = new ArrayList<>(match.members);
            match.members.add(joined);
            final boolean autoMatching = criteria != null;
            final Room joinedView = match.view(joined);
            post(new Runnable() {
                public void run() {
                    config.getRoomUpdateCallback().a(0, joinedView);
                    if (config.getRoomStatusUpdateCallback() != null) {
                        config.getRoomStatusUpdateCallback().a(joinedView);
                        if (autoMatching) {
                            config.getRoomStatusUpdateCallback().b(joinedView);
                        }
                    }
                }
            });
            for (Member m : earlier) {
                tellPeers(m, match.view(m), joined.participantId, false);
            }
            if (match.members.size() >= 1 + min) {
                match.connected = true;
                for (Member m : match.members) {
                    connect(m, match);
                }
            }
        }
    }

    /** leave(config, roomId): the member of that config leaves; the others are told it left. */
    public void a(final RoomConfig config, final String roomId) {
        synchronized (LOCK) {
            for (Match match : MATCHES) {
                for (Member m : match.members) {
                    if (m.config == config && !m.left) {
                        m.left = true;
                        if (!match.connected) {
                            match.members.remove(m);
                            if (match.members.isEmpty()) {
                                MATCHES.remove(match);
                            }
                        }
                        for (Member other : match.members) {
                            if (!other.left) {
                                tellPeers(other, match.view(other), m.participantId, match.connected);
                            }
                        }
                        final String left = match.roomId;
                        post(new Runnable() {
                            public void run() {
                                config.getRoomUpdateCallback().a(0, left);
                            }
                        });
                        return;
                    }
                }
            }
        }
        post(new Runnable() {
            public void run() {
                config.getRoomUpdateCallback().a(0, roomId);
            }
        });
    }

    /** Passes the bytes to the recipient's message listener; fails (7001) unless both are in the connected room. */
    public Task<Integer> sendReliableMessage(byte[] messageData, String roomId, final String recipientParticipantId,
            final ReliableMessageSentCallback callback) {
        final int token;
        final int status;
        g<Integer> source = new g<>();
        synchronized (LOCK) {
            token = nextId++;
            Member recipient = null;
            for (Match match : MATCHES) {
                if (match.roomId.equals(roomId) && match.connected) {
                    recipient = match.member(recipientParticipantId);
                }
            }
            if (recipient == null || recipient.left) {
                status = 7001;
                source.setException(new ApiException(new Status(status, "Recipient " + recipientParticipantId + " is not in room " + roomId)));
            } else {
                status = 0;
                source.setResult(token);
                final RealTimeMessage message = new RealTimeMessage(messageData.clone());
                final Member to = recipient;
                post(new Runnable() {
                    public void run() {
                        if (!to.left && to.config.getOnMessageReceivedListener() != null) {
                            to.config.getOnMessageReceivedListener().a(message);
                        }
                    }
                });
            }
        }
        if (callback != null) {
            post(new Runnable() {
                public void run() {
                    callback.a(status, token, recipientParticipantId);
                }
            });
        }
        return source.getTask();
    }

    /** Tells a member that a peer joined, or left (and, in a connected room, disconnected). */
    private static void tellPeers(Member m, final Room view, String peerId, final boolean disconnected) {
        final RoomStatusUpdateCallback status = m.config.getRoomStatusUpdateCallback();
        if (status == null) {
            return;
        }
        final List<String> ids = Collections.singletonList(peerId);
        post(new Runnable() {
            public void run() {
                if (disconnected) {
                    status.d(view, ids);
                    status.f(view, ids);
                } else {
                    status.c(view, ids);
                }
            }
        });
    }

    /** Tells a member its room is connected: peers connected, connected to room, then room connected. */
    private static void connect(Member m, Match match) {
        final RoomConfig config = m.config;
        final Room view = match.view(m);
        final List<String> others = new ArrayList<>();
        for (Member other : match.members) {
            if (other != m) {
                others.add(other.participantId);
            }
        }
        post(new Runnable() {
            public void run() {
                RoomStatusUpdateCallback status = config.getRoomStatusUpdateCallback();
                if (status != null) {
                    status.e(view, others);
                    status.c(view);
                }
                // Posted again so that what the connected-to-room step posted runs first.
                post(new Runnable() {
                    public void run() {
                        config.getRoomUpdateCallback().c(0, view);
                    }
                });
            }
        });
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
