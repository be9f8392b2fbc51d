// Second copies of the field declarations this piece repeats. The class is merged in ComputerPlayer.java;
// this piece stays out of the build.
package com.aldeto.twentynine;
import java.util.ArrayList;
import java.util.Random;

public class ComputerPlayer {
    public GameState game;
    public MainActivity activity;
    public int seat;
    Random random;
    int mode;
    boolean aggressive;
    BidStrategy activityRef;
    String playerName;
    String playerKey;
    public ArrayList<Card> hand;
    public int[] cardFlags;
    boolean canFollow;
    int bidRank;
    int bestBid;
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    public int suitCount3;
    boolean isLeader;
    boolean active;
    int bidOverPartnerTimes;
    private int[] packageNameChars;
}
