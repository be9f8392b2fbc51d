// Stand-in for Google Play Games' Participant (com.google.android.gms.games.multiplayer.Participant; the
// first commit also names it com.google.android.gms.games.multiplayer.c): a player in a room.
package com.google.android.gms.games.multiplayer;

import android.net.Uri;

public final class Participant {
    private final String participantId;
    private final String playerId;
    private final String displayName;
    private final Uri iconImageUri;
    private final boolean connectedToRoom;

    public Participant(String participantId, String playerId, String displayName, Uri iconImageUri,
            boolean connectedToRoom) {
        this.participantId = participantId;
        this.playerId = playerId;
        this.displayName = displayName;
        this.iconImageUri = iconImageUri;
        this.connectedToRoom = connectedToRoom;
    }

    public String getParticipantId() {
        return participantId;
    }

    /** getParticipantId, as some callers name it. */
    public String i() {
        return participantId;
    }

    /** Whether the participant is connected to the room: from its connection until it leaves. */
    public boolean isConnectedToRoom() {
        return connectedToRoom;
    }

    /** getDisplayName. */
    public String f() {
        return displayName;
    }

    /** getIconImageUri. */
    public Uri g() {
        return iconImageUri;
    }

    /** The player id behind this participant (used by Room). */
    public String getPlayerId() {
        return playerId;
    }
}
