// Second copies of the field declarations this piece repeats. The class is merged in ComputerPlayer.java;
// this piece stays out of the build.
package com.aldeto.twentynine;
import java.util.ArrayList;

public class ComputerPlayer {
    public int seat;
    public ArrayList<Card> hand;
    public GameState game;
    int bidIndex;
    int minBid;
    boolean aggressive;
    public boolean keepTrumpHidden;
    boolean isLeader;
    int bidLimit;
    int lastBidder;
    int lowLimit;
    public int suitCount0, suitCount1, suitCount2, suitCount3;
    public int[] cardFlags;
    int bidOffset;
    final String name;
    boolean passed;
}
