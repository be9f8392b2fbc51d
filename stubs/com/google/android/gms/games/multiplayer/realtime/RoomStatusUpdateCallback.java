// Stand-in for Google Play Games' RoomStatusUpdateCallback (the first commit names it
// com.google.android.gms.games.multiplayer.realtime.g): a(Room) connecting, b(Room) auto-matching,
// c(Room) connected to room, d(Room) disconnected from room; a/b/c/d/e/f(Room, ids) peers invited,
// declined, joined, left, connected, disconnected; a(id)/b(id) peer-to-peer connected/disconnected.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

public abstract class RoomStatusUpdateCallback {
    public abstract void a(Room room);

    public abstract void b(Room room);

    public abstract void c(Room room);

    public abstract void d(Room room);

    public abstract void a(Room room, List<String> participantIds);

    public abstract void b(Room room, List<String> participantIds);

    public abstract void c(Room room, List<String> participantIds);

    public abstract void d(Room room, List<String> participantIds);

    public abstract void e(Room room, List<String> participantIds);

    public abstract void f(Room room, List<String> participantIds);

    public abstract void a(String participantId);

    public abstract void b(String participantId);
}
