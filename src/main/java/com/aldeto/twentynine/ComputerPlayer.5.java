// Second copies of the field declarations this piece repeats. The class is merged in ComputerPlayer.java;
// this piece stays out of the build.
package com.aldeto.twentynine;
import java.util.ArrayList;
import java.util.Random;

public class ComputerPlayer {
    public ArrayList<Card> hand;
    public int seat;
    public boolean canPass2;
    public GameState game;
    int bidOverPartnerTimes;
    int bidOverOpponentTimes;
    boolean isLeader;
    boolean canFollow;
    int minBid;
    int mode;
    BidStrategy activityRef;
    public int partnerTrump;
    public int ledSuitCount;
    public int partnerCount;
    public int opponentCount;
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    public int suitCount3;
    public int[] cardFlags;
    Random random;
    public MainActivity activity;
}
