// Second copies of the field declarations this piece repeats. The class is merged in ComputerPlayer.java;
// this piece stays out of the build.
package com.aldeto.twentynine;
import java.util.ArrayList;
import java.util.Random;

public class ComputerPlayer {
    public ArrayList<Card> hand;
    public GameState game;
    public int seat;
    boolean active;
    Card selectedCard;
    public boolean canLead;
    boolean canFollow;
    public int[] cardFlags;
    BidStrategy activityRef;
    boolean aggressive;
    Random random;
    int bidRank;
    int bidOverPartnerTimes;
    int lastBidder;
    int minBid;
    int bidOffset;
    int bestBid;
    String playerKey;
    public int ledSuitCount;
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    public int suitCount3;
}
