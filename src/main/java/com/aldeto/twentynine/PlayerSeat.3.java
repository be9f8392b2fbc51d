// Second copies of the field declarations this piece repeats. The class is merged in ComputerPlayer.java;
// this piece stays out of the build.
package com.aldeto.twentynine;
import android.content.SharedPreferences;
import android.net.Uri;
import java.util.ArrayList;

public class PlayerSeat {
    public ArrayList<Card> hand;
    public int seat;
    public int callBidValue;
    public int playedCardValue;
    public int ownTrumpType;
    int maxPossibleBid;
    int maxPossibleBidWithPartner;
    int overBidTimeWithPartner;
    int maxPossible7thCardBid;
    public int maxBidded;
    public boolean is7thCardTrumpSelected;
    boolean playedFirstTimeBefore;
    public int firstTimePlayedTime;
    int targetPoints;
    public GameState game;
    int bidOverPartnerTimes;
    int bidOverOpponentTimes;
    boolean isActive;
    boolean isTurn;
    boolean isWaiting;
    int score;
    int roundScore;
    int position;
    Uri avatarUri;
    int mode;
    boolean isBidReset;
    boolean isStrongBidderOverPartner;
    boolean isStartedToBid;
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    public int suitCount3;
    public int[] cardFlags;
    public MainActivity activity;
}
