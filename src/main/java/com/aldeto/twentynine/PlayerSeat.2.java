// Second copies of the field declarations this piece repeats. The class is merged in ComputerPlayer.java;
// this piece stays out of the build.
package com.aldeto.twentynine;
import java.util.ArrayList;
import java.util.Random;

public class PlayerSeat {
    public ArrayList<Card> hand;
    public int seat;
    boolean leadTracked;
    public int firstTimePlayedTime;
    int bidOffset;
    int bidLimit;
    int cardsPlayed;
    public GameState game;
    boolean aggressive;
    boolean active;
    int lastBidder;
    boolean trumpRequested;
    int bidAmount;
    int lastPlayedIndex;
    int tricksWon;
    int mode;
    boolean passed;
    boolean doubled;
    boolean redoubled;
    SeatStrategy strategy;
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    public int suitCount3;
    public int[] cardFlags;
    Random random;
    public MainActivity activity;
}
