// Second copies of the field declarations this piece repeats. The class is merged in ComputerPlayer.java;
// this piece stays out of the build.
package com.aldeto.twentynine;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import java.util.ArrayList;
import java.util.Random;

public class ComputerPlayer {
    public ArrayList<Card> hand;           // player cards list
    public int seat;                       // player's seat position
    public int bid;
    int maxPossibleBid;
    int maxPossibleBidWidthPartner;
    public int dealerSeat;
    public boolean isActive;
    int bidOffset;
    int bestBid;
    int bidLimit;
    int cardsPlayed;
    public GameState game;
    boolean canDouble;
    boolean aggressive;
    int lastBidder;
    Card selectedCard;                     // selected card to play
    final String label;
    boolean active;
    int roundCount;
    int hasPassed;
    final int maxHand;
    BidStrategy activityRef;
    public int suitCount0,suitCount1,suitCount2,suitCount3; // cards held in each suit
    public int[] cardFlags;
    Random random;
    public MainActivity activity;
}
