// Second copies of the field declarations this piece repeats. The class is merged in ComputerPlayer.java;
// this piece stays out of the build.
package com.aldeto.twentynine;
import android.net.Uri;
import java.util.ArrayList;

public class PlayerSeat {
    public ArrayList<Card> hand;
    public int seat;
    public int score;
    public int bid;
    boolean ready;
    public boolean isHuman;
    public boolean isDealer;
    int bidOffset;
    int opponentBidCount;
    int cardsPlayed;
    int bidLimit;
    public boolean hasBid;
    public boolean isActive;
    public GameState game;
    boolean flagAt;
    boolean flagAu;
    boolean flagAv;
    boolean aggressive;
    boolean isLeader;
    int lastBidder;
    int firstPick;
    Card selectedCard;
    boolean canDouble;
    boolean doubled;
    boolean redoubled;
    int hasPassed;
    boolean isAnimating;
    Uri imageUri;
    boolean isThinking;
    public int partnerTrump;
    public int ledSuitCount;
    public int partnerCount;
    public int opponentCount;
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    public int suitCount3;
    public int[] cardFlags;
    public MainActivity activity;
}
