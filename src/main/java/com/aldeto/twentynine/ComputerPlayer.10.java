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
}
