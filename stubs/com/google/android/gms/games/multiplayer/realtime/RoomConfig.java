// Stand-in for Google Play Games' RoomConfig and its Builder (com.google.android.gms.games.multiplayer.
// realtime.RoomConfig; the first commit also names it com.google.android.gms.games.multiplayer.realtime.f).
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

public final class RoomConfig {
    private final RoomUpdateCallback roomUpdateCallback;
    private final OnRealTimeMessageReceivedListener messageReceivedListener;
    private final RoomStatusUpdateCallback roomStatusUpdateCallback;
    private final Bundle autoMatchCriteria;
    private final int variant;

    private RoomConfig(Builder b) {
        roomUpdateCallback = b.roomUpdateCallback;
        messageReceivedListener = b.messageReceivedListener;
        roomStatusUpdateCallback = b.roomStatusUpdateCallback;
        autoMatchCriteria = b.autoMatchCriteria;
        variant = b.variant;
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    /** builder(roomUpdateCallback). */
    public static Builder a(RoomUpdateCallback roomUpdateCallback) {
        return new Builder(roomUpdateCallback);
    }

    public RoomUpdateCallback getRoomUpdateCallback() {
        return roomUpdateCallback;
    }

    public OnRealTimeMessageReceivedListener getOnMessageReceivedListener() {
        return messageReceivedListener;
    }

    public RoomStatusUpdateCallback getRoomStatusUpdateCallback() {
        return roomStatusUpdateCallback;
    }

    public Bundle getAutoMatchCriteria() {
        return autoMatchCriteria;
    }

    public int getVariant() {
        return variant;
    }

    public static final class Builder {
        private final RoomUpdateCallback roomUpdateCallback;
        private OnRealTimeMessageReceivedListener messageReceivedListener;
        private RoomStatusUpdateCallback roomStatusUpdateCallback;
        private Bundle autoMatchCriteria;
        private int variant = -1;

        private Builder(RoomUpdateCallback roomUpdateCallback) {
            this.roomUpdateCallback = roomUpdateCallback;
        }

        /** setOnMessageReceivedListener. */
        public Builder a(OnRealTimeMessageReceivedListener listener) {
            messageReceivedListener = listener;
            return this;
        }

        /** setRoomStatusUpdateCallback. */
        public Builder a(RoomStatusUpdateCallback callback) {
            roomStatusUpdateCallback = callback;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        /**
         * Any int is accepted here, whereas the real builder throws an IllegalArgumentException
         * for a variant that is neither -1 (any variant) nor positive.
         */
        public Builder setVariant(int variant) {
            this.variant = variant;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
