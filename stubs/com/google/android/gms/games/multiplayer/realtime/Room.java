// Stand-in for Google Play Games' real-time Room (com.google.android.gms.games.multiplayer.realtime.Room;
// the first commit also names it com.google.android.gms.games.multiplayer.realtime.e).
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Arrays;

public final class Room {
    private final String roomId;
    private final ArrayList<Participant> participants;

    public Room(String roomId, Participant... participants) {
        this.roomId = roomId;
        this.participants = new ArrayList<>(Arrays.asList(participants));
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

    /** getParticipantId(playerId): the participant id of that player in this room, or null. */
    public String a(String playerId) {
        for (Participant p : participants) {
            if (p.getPlayerId().equals(playerId)) {
                return p.getParticipantId();
            }
        }
        return null;
    }
}
