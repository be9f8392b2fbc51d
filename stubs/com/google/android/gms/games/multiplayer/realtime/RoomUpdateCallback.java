// Stand-in for Google Play Games' RoomUpdateCallback (the first commit names it
// com.google.android.gms.games.multiplayer.realtime.i): a(int, Room) room created, a(int, String) left
// room, b(int, Room) joined room, c(int, Room) room connected. Status 0 is success.
package com.google.android.gms.games.multiplayer.realtime;

public abstract class RoomUpdateCallback {
    public abstract void a(int statusCode, Room room);

    public abstract void a(int statusCode, String roomId);

    public abstract void b(int statusCode, Room room);

    public abstract void c(int statusCode, Room room);
}
