// Second copies of the field declarations this piece repeats. The class is merged in ComputerPlayer.java;
// this piece stays out of the build.
package com.aldeto.twentynine;
import java.util.ArrayList;
import java.util.Random;

public class ComputerPlayer {
    public int seat;
    int mode;
    public ArrayList<Card> hand;
    public GameState game;
    Random random;
    String playerKey;
    String playerName;
    boolean isLeader;
    int bidRank;
    int bidOffset;
    boolean hasDoubled;
    int bidOverPartnerTimes;
    boolean aggressive;
    public int partnerCount;
    public int opponentCount;
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    public int suitCount3;
    boolean active;
    int lastBidder;
    boolean finished;
    int tricksWon;
    public int[] cardFlags;
    public MainActivity activity;
}
