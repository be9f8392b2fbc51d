// Stand-in for Google Play Games' RealTimeMessage (the first commit names it
// com.google.android.gms.games.multiplayer.realtime.b): a message's bytes.
package com.google.android.gms.games.multiplayer.realtime;

public final class RealTimeMessage {
    private final byte[] messageData;

    public RealTimeMessage(byte[] messageData) {
        this.messageData = messageData;
    }

    /** getMessageData. */
    public byte[] a() {
        return messageData;
    }
}
