// Second copies of the field declarations this piece repeats. The class is merged in ComputerPlayer.java;
// this piece stays out of the build.
package com.aldeto.twentynine;
import java.util.ArrayList;
import java.util.Random;

public class ComputerPlayer {
    public MainActivity activity;
    public int seat;
    final String label;
    Card selectedCard;
    public ArrayList<Card> hand;
    public GameState game;
    int bidIndex;
    int bestBid;
    int minBid;
    boolean canTakeTrick;
    int bidOffset;
    boolean canFollow;
    boolean aggressive;
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    public int suitCount3;
    int bidRank;
    final int maxHand;
    final int levelThree;
    public int[] cardFlags;
    boolean isLeader;
    public int firstTimePlayedTime;
    Random rnGesus;
}
