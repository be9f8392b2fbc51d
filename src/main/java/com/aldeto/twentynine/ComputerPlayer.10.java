/*
 * Chooses bids, trump and cards for one computer seat, reading and updating shared match state
 * through the GameState field game and handing hand valuation to the BidStrategy in activityRef.
 * Each round, newRound resets the tracking flags and prepareBidding stores the strategy's bid
 * ceilings. decideTrump or redecideTrump then fixes chosenTrump and may fall back to seventh-card
 * trump. selectCard is the play entry point: it picks a card according to how many cards are
 * already in the trick, then writes what that card reveals back into this object and into game.
 * Several decision methods act only when buildPackageName() returns the package literal they
 * compare against.
 */
package com.aldeto.twentynine;
import java.util.ArrayList;
import java.util.Random;

public class ComputerPlayer {
    public ArrayList<Card> hand;
    public int seat;
    public int bidValue;
    public int chosenTrump;
    int maxPossibleBid;
    int maxPossibleBidWidthPartner;
    public int dealerSeat;
    boolean leadTracked;
    public int firstTimePlayedTime;
    int turnCount;
    public GameState game;
    int bidOverPartnerTimes;
    int bidOverOpponentTimes;
    boolean canPlay2;
    int lastBidder;
    final String label;
    boolean canFollow;
    boolean canTakeTrick;
    int selectedCard;
    int bidIndex;
    int minBid;
    int bestBid;
    int bidRank;
    boolean bidding;
    boolean canPlay;
    boolean roundFinished;
    BidStrategy activityRef;
    public int handPoints;
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    public int suitCount3;
    public int[] cardFlags;
    Random random;


    // Index of the lowest card of the given suit, or -1.
    int lowestCardIndex(int suit) {
        // Ranks cards by imageValue. Strict < keeps the first of equal values, and the start value
        // of 100 means a card at 100 or more is never picked. The result is -1 when the suit is
        // absent or the hand is empty.
        int bestIndex = -1;
        int lowestValue = 100;
        for (int index = 0; index < hand.size(); index++) {
            Card card = hand.get(index);
            if (game.suitOf(card.imageValue) == suit && card.imageValue < lowestValue) {
                lowestValue = card.imageValue;
                bestIndex = index;
            }
        }
        return bestIndex;
    }
    /**
     * Returns the hand index of the largest imageValue in suit groupIndex, or -1 when absent. On
     * ties the earliest index is kept, because the comparison is strict.
     */
    int findLargestInGroup(int groupIndex) {
        int suit = -1;
        int largestFace = -1;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            if (game.suitOf(card.imageValue) != groupIndex) {
                continue;
            }
            int faceValue = card.imageValue;
            if (faceValue > largestFace) {
                largestFace = faceValue;
                suit = i;
            }
        }
        return suit;
    }
}
