// Stand-in for Google Play Games' real-time Room (com.google.android.gms.games.multiplayer.realtime.Room;
// the first commit also names it com.google.android.gms.games.multiplayer.realtime.e): the room as one
// of its members sees it (RealTimeMultiplayerClient makes it).
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.List;

public final class Room {
    private final String roomId;
    private final String viewerId;
    private final ArrayList<Participant> participants;

    public Room(String roomId, String viewerId, List<Participant> participants) {
        this.roomId = roomId;
        this.viewerId = viewerId;
        this.participants = new ArrayList<>(participants);
    }

    public String getRoomId() {
        return roomId;
    }

    /** getRoomId, as some callers name it. */
    public String c() {
        return roomId;
    }

    public ArrayList<Participant> getParticipants() {
        return new ArrayList<>(participants);
    }

    /**
     * getParticipantId(playerId): the participant id of that player in this room, or null. Players of
     * this process may share one account, so the viewer's own participant comes first.
     */
    public String a(String playerId) {
        for (Participant p : participants) {
            if (p.getParticipantId().equals(viewerId) && p.getPlayerId().equals(playerId)) {
                return viewerId;
            }
        }
        for (Participant p : participants) {
            if (p.getPlayerId().equals(playerId)) {
                return p.getParticipantId();
            }
        }
        return null;
    }
}
