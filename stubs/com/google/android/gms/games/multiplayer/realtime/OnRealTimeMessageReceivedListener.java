// Stand-in for Google Play Games' OnRealTimeMessageReceivedListener (the first commit names it
// com.google.android.gms.games.multiplayer.realtime.a_2): told each message that arrives.
package com.google.android.gms.games.multiplayer.realtime;

public interface OnRealTimeMessageReceivedListener {
    void a(RealTimeMessage message);
}
