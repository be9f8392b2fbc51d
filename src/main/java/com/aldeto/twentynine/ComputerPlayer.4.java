/*
 * Chooses which card a computer-controlled seat plays, returning an index into hand, or -1 when a
 * rule finds nothing. chooseSafeSuitCard and findCompleteSet scan the four suits in a fixed order
 * and return the lowest card of the first suit that qualifies. chooseRandomizedCard ranks suits by
 * meldLevel and uses a coin flip to set the tie order. chooseTrumpCard sends the turn to
 * chooseLeadingCard, chooseFollowCard or chooseNonLeaderCard by bidder seat and isLeader; the
 * first two walk long ordered rule lists over trump counts, points and game flags, and the first
 * rule that matches wins. All of them read the hand and per-suit counters stored on the object, so
 * those must be current before any chooser is called.
 */
package com.aldeto.twentynine;

import java.util.ArrayList;
import java.util.Random;

public class ComputerPlayer {
    public GameState game;
    public MainActivity activity;
    public int seat;
    /**
     * Source of the coin flip in chooseRandomizedCard and of the one-in-three draw in
     * chooseLeadingCard.
     */
    Random random;
    /**
     * Only the value 2 matters in this code: it turns on the partner-score check that can lead the
     * highest trump early.
     */
    int mode;
    /**
     * When set, chooseRandomizedCard goes ahead even if canBuyDiscard refuses, provided
     * noOfCardPlayed is 3.
     */
    boolean aggressive;
    BidStrategy activityRef;
    String playerName;
    String playerKey;
    /**
     * Cards held; every index a chooser returns points into this list.
     */
    public ArrayList<Card> hand;
    /**
     * Flags indexed by position in the 32-card layout; the trump rules read entries at fixed
     * offsets from the trump suit's base and treat 1 as set.
     */
    public int[] cardFlags;
    public boolean canBid2;
    public boolean canPlay2;
    public boolean canDouble;
    public boolean canPass2;
    public boolean canPass;
    public boolean canLead;
    boolean canFollow;
    int count;
    int bidRank;
    int bestBid;
    /**
     * Held-card counts for suits 0 to 3. No method here recomputes them from hand, so they must be
     * updated in step with it before a chooser runs; a stale count makes every threshold below
     * misfire.
     */
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    public int suitCount3;
    /**
     * In chooseTrumpCard this decides whether a seat other than the bidder goes to
     * chooseFollowCard or to chooseNonLeaderCard.
     */
    boolean isLeader;
    boolean active;
    int bidOverPartnerTimes;
    private int[] packageNameChars;

    /**
     * Runs three passes of decreasing strictness and returns the lowest card of the first suit
     * that passes, or -1. Pass one needs more than one card in the suit and some card for which
     * isRunComplete holds; pass two needs more than two cards and hasSingleGap; pass three needs
     * exactly four cards and hasDoubleGap. Each pass tries suits 0 to 3, so a lower suit wins a
     * tie, and a pass finishes before the next one starts.
     */
    int chooseSafeSuitCard() {
        if (suitCount0 > 1) {
            boolean found = false;
            // The scan does not stop at the first match; found only records that some card of the
            // suit qualifies.
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 0 && isRunComplete(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                // findLowestOfSuit may still return -1, and then the next suit is tried instead of
                // returning.
                int idx = findLowestOfSuit(0);
                if (idx != -1) return idx;
            }
        }
        if (suitCount1 > 1) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 1 && isRunComplete(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(1);
                if (idx != -1) return idx;
            }
        }
        if (suitCount2 > 1) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 2 && isRunComplete(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(2);
                if (idx != -1) return idx;
            }
        }
        if (suitCount3 > 1) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 3 && isRunComplete(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(3);
                if (idx != -1) return idx;
            }
        }
        // Second pass: a suit that failed the first test gets a looser one, but only if it has at
        // least three cards.
        if (suitCount0 > 2) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 0 && hasSingleGap(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(0);
                if (idx != -1) return idx;
            }
        }
        if (suitCount1 > 2) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 1 && hasSingleGap(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(1);
                if (idx != -1) return idx;
            }
        }
        if (suitCount2 > 2) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 2 && hasSingleGap(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(2);
                if (idx != -1) return idx;
            }
        }
        if (suitCount3 > 2) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 3 && hasSingleGap(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(3);
                if (idx != -1) return idx;
            }
        }
        // The third pass needs exactly four cards, so a suit of five or more never reaches it.
        if (suitCount0 == 4) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 0 && hasDoubleGap(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(0);
                if (idx != -1) return idx;
            }
        }
        if (suitCount1 == 4) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 1 && hasDoubleGap(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(1);
                if (idx != -1) return idx;
            }
        }
        if (suitCount2 == 4) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 2 && hasDoubleGap(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(2);
                if (idx != -1) return idx;
            }
        }
        if (suitCount3 == 4) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 3 && hasDoubleGap(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(3);
                if (idx != -1) return idx;
            }
        }
        return -1;
    }

    /**
     * Returns the lowest card of the first suit, in order 0 to 3, whose played count, held count
     * and getPlayerTricks value add up to exactly 8. For example, 5 played, 2 held and 1 gives 8
     * and picks that suit. A suit that is not held is skipped even when the sum matches, and -1
     * comes back when no suit fits.
     */
    int findCompleteSet() {
        int playedInSuit = game.countPlayedInSuit(0);
        int playerTricks = game.getPlayerTricks(0);
        if (suitCount0 > 0 && playedInSuit + suitCount0 + playerTricks == 8) {
            int idx = findLowestOfSuit(0);
            if (idx != -1) return idx;
        }
        playedInSuit = game.countPlayedInSuit(1);
        playerTricks = game.getPlayerTricks(1);
        if (suitCount1 > 0 && playedInSuit + suitCount1 + playerTricks == 8) {
            int idx = findLowestOfSuit(1);
            if (idx != -1) return idx;
        }
        playedInSuit = game.countPlayedInSuit(2);
        playerTricks = game.getPlayerTricks(2);
        if (suitCount2 > 0 && playedInSuit + suitCount2 + playerTricks == 8) {
            int idx = findLowestOfSuit(2);
            if (idx != -1) return idx;
        }
        playedInSuit = game.countPlayedInSuit(3);
        playerTricks = game.getPlayerTricks(3);
        if (suitCount3 > 0 && playedInSuit + suitCount3 + playerTricks == 8) {
            int idx = findLowestOfSuit(3);
            if (idx != -1) return idx;
        }
        return -1;
    }

    /**
     * Picks a card of the suit with the highest meldLevel, or returns -1 when play is refused or
     * no suit has a level. bestIdx stays -1 unless findCardOfSuitAtLevel succeeds.
     */
    int chooseRandomizedCard() {
        int bestSuitCount = 0;
        int bestSuit = 1;
        int bestIdx = -1;
        // canBuyDiscard gates the whole method; the aggressive override applies only when
        // noOfCardPlayed is 3.
        boolean biddable = canBuyDiscard();
        if (!biddable && game.noOfCardPlayed == 3 && aggressive) {
            biddable = true;
        }
        if (biddable) {
            // True when trump is public or this seat is the bidder. In that case the trump suit's
            // level stays -1, so it can never be picked.
            boolean trumpShownByMe = game.isTrumpShowed || seat == game.biddedPlayerNo;

            int spadeLevel = -1;
            if (!(game.trumpType == 0 && trumpShownByMe)) {
                spadeLevel = meldLevel(0);
            }
            int heartLevel = -1;
            if (!(game.trumpType == 1 && trumpShownByMe)) {
                heartLevel = meldLevel(1);
            }
            int diamondLevel = -1;
            if (!(game.trumpType == 2 && trumpShownByMe)) {
                diamondLevel = meldLevel(2);
            }
            int clubLevel = -1;
            if (!(game.trumpType == 3 && trumpShownByMe)) {
                clubLevel = meldLevel(3);
            }

            // A level of -1 marks a skipped suit; if all four are -1, no card is chosen.
            if (spadeLevel != -1 || heartLevel != -1 || diamondLevel != -1 || clubLevel != -1) {
                // The coin flip only changes which suit wins a tie. With levels 2, -1, 2, 0, the
                // forward order picks suit 0 and the reverse order picks suit 2.
                int coinFlip = random.nextInt(2);
                if (coinFlip == 0) {
                    if (spadeLevel >= heartLevel && spadeLevel >= diamondLevel && spadeLevel >= clubLevel) {
                        bestSuit = 0;
                        bestSuitCount = spadeLevel;
                    } else if (heartLevel >= spadeLevel && heartLevel >= diamondLevel && heartLevel >= clubLevel) {
                        bestSuit = 1;
                        bestSuitCount = heartLevel;
                    } else if (diamondLevel >= spadeLevel && diamondLevel >= heartLevel && diamondLevel >= clubLevel) {
                        bestSuit = 2;
                        bestSuitCount = diamondLevel;
                    } else if (clubLevel >= spadeLevel && clubLevel >= heartLevel && clubLevel >= diamondLevel) {
                        bestSuit = 3;
                        bestSuitCount = clubLevel;
                    } else {
                        bestSuit = 0;
                    }
                } else {
                    // Same choice, checking the suits in reverse order
                    if (clubLevel >= spadeLevel && clubLevel >= heartLevel && clubLevel >= diamondLevel) {
                        bestSuit = 3;
                        bestSuitCount = clubLevel;
                    } else if (diamondLevel >= spadeLevel && diamondLevel >= heartLevel && diamondLevel >= clubLevel) {
                        bestSuit = 2;
                        bestSuitCount = diamondLevel;
                    } else if (heartLevel >= spadeLevel && heartLevel >= diamondLevel && heartLevel >= clubLevel) {
                        bestSuit = 1;
                        bestSuitCount = heartLevel;
                    } else if (spadeLevel >= heartLevel && spadeLevel >= diamondLevel && spadeLevel >= clubLevel) {
                        bestSuit = 0;
                        bestSuitCount = spadeLevel;
                    } else {
                        bestSuit = 0;
                    }
                }
                // Asks for a card of the chosen suit at the winning level; if that fails, the
                // result stays -1.
                int foundIdx = findCardOfSuitAtLevel(bestSuit, bestSuitCount);
                if (foundIdx != -1) {
                    bestIdx = foundIdx;
                }
            }
        }
        return bestIdx;
    }

    /**
     * The bidder seat uses chooseLeadingCard; any other seat uses chooseFollowCard when isLeader
     * is set and chooseNonLeaderCard when it is not.
     */
    int chooseTrumpCard() {
        if (game.biddedPlayerNo == seat) {
            return chooseLeadingCard();
        }
        if (isLeader) {
            return chooseFollowCard();
        }
        return chooseNonLeaderCard();
    }

    /**
     * Decides whether to play trump. It can return the highest trump, the lowest trump, a
     * pickWeakest choice, a card without seventhCard, a card at a set level, or -1 to pick
     * nothing. It first gathers counts from game and hand, then walks an ordered list of rules
     * where the first match returns. A recurring guard applies when only one high trump is held,
     * trump is hidden and canLead is set: it holds back the highest trump whenever
     * game.card7thTrump passes hasFullRun. With two or more high trumps, or with trump shown, the
     * highest trump is played at once.
     */
    int chooseLeadingCard() {
        // Index of the trump suit's first card in the 32-card layout
        int trumpBase;
        // Any trumpType other than 1, 2 or 3 falls back to base 0.
        if (game.trumpType == 1) trumpBase = 8;
        else if (game.trumpType == 2) trumpBase = 16;
        else if (game.trumpType == 3) trumpBase = 24;
        else trumpBase = 0;

        // These flags come from game and are cleared further down when no trumps are outstanding.
        int trumpPlayed = game.countPlayedInSuit(game.trumpType);
        boolean iHavePlayed = game.hasPlayedCard(seat);
        boolean isBidder = game.isBiddingPlayer(seat);
        boolean iPlayedSuit = game.hasPlayedSuit(seat);
        int tricks = game.getPlayedValue(seat);
        int estimatedTricks = game.getPlayTypeTime(game.trumpType);

        // Sum of pointValue over the held trump cards; the test against 3 below uses it.
        int trumpPoints = 0;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            if (game.suitOf(card.imageValue) == game.trumpType) {
                trumpPoints += card.pointValue;
            }
        }

        // Defaults to suitCount0, so a trumpType outside 1 to 3 reads suit 0.
        int mySuitCount = suitCount0;
        if (game.trumpType == 1) mySuitCount = suitCount1;
        else if (game.trumpType == 2) mySuitCount = suitCount2;
        if (game.trumpType == 3) mySuitCount = suitCount3;

        // Trumps neither held nor played, taking eight per suit as in the 32-card layout: holding
        // 3 with 2 played leaves 3.
        int remainingTrumps = 8 - mySuitCount - trumpPlayed;
        // With none outstanding, the three flags are cleared. Every later rule that needs isBidder
        // or iPlayedSuit then fails, and the check before the final rules returns -1 unless an
        // earlier rule has returned.
        if (remainingTrumps == 0) {
            isBidder = false;
            iPlayedSuit = false;
            iHavePlayed = false;
        }

        int allTrumpPoints = game.countSuitPoints(game.trumpType);
        int myTrumpPoints = 0;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            if (game.suitOf(card.imageValue) == game.trumpType) {
                myTrumpPoints += card.pointValue;
            }
        }
        // 7 minus the points game has already counted and the points held: 3 counted and 2 held
        // leaves 2.
        int pointsRemaining = 7 - allTrumpPoints - myTrumpPoints;

        // A trump counts as high when hasFullRun holds, and a non-trump when isRunComplete holds;
        // the two tests are different.
        int myHighTrumps = 0;
        int myHighNonTrumps = 0;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            if (game.suitOf(card.imageValue) == game.trumpType) {
                if (hasFullRun(card.imageValue)) myHighTrumps++;
            } else {
                if (isRunComplete(card.imageValue)) myHighNonTrumps++;
            }
        }

        // Mode 2 case: one trump held, one high side card, one trump outstanding, and this seat
        // has not played yet.
        if (mode == 2 && myHighNonTrumps == 1 && mySuitCount == 1 && remainingTrumps == 1 && !iHavePlayed) {
            int partnerSeat;
            // The partner is top for the left or right seat, and left for any other seat.
            if (seat == activity.leftPlayer.seat || seat == activity.rightPlayer.seat) {
                partnerSeat = activity.topPlayer.seat;
            } else {
                partnerSeat = activity.leftPlayer.seat;
            }
            // Leads the highest trump when the partner's estimateScore minus getTeamPoints is 2 or
            // less; 20 and 19 gives 1 and triggers it.
            int need = game.estimateScore(partnerSeat);
            need -= game.getTeamPoints(partnerSeat);
            if (need <= 2) {
                return highestTrumpIndex();
            }
        }

        // Fires when every held card is a trump or a high side card and the high trumps are at
        // least as many as the outstanding trumps; the single-high-trump guard is checked first.
        if ((isBidder || iPlayedSuit) && myHighTrumps >= 1 && myHighTrumps >= remainingTrumps
                && mySuitCount + myHighNonTrumps == hand.size()) {
            if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
            } else {
                return highestTrumpIndex();
            }
        }

        if (hand.size() == 2) {
            int lastCardIdx;
            // While trump is hidden and leading is allowed, the first card without seventhCard is
            // returned; if both cards are flagged, the other two-card rules run.
            if (canLead && !game.isTrumpShowed) {
                for (lastCardIdx = 0; lastCardIdx < hand.size(); lastCardIdx++) {
                    Card card = hand.get(lastCardIdx);
                    if (!card.seventhCard) return lastCardIdx;
                }
            }
            // The only trump held, with seven already played, is led.
            if (mySuitCount == 1 && trumpPlayed == 7) {
                return highestTrumpIndex();
            }
            // With six trumps played and one high trump held, it is led if this seat has not
            // played. Otherwise it is led only if the seat is not the leader, differs from
            // biddedPlayerNo, and isBidder or iPlayedSuit holds.
            if (myHighTrumps == 1 && trumpPlayed == 6) {
                if (!iHavePlayed) {
                    return highestTrumpIndex();
                }
                if (!isLeader && seat != game.biddedPlayerNo && (isBidder || iPlayedSuit)) {
                    return highestTrumpIndex();
                }
            }
        }

        // All-trump hand: with no high trump pickWeakest is used, with two or more the top trump
        // goes out, and with exactly one the method moves on.
        if (mySuitCount == hand.size()) {
            if (myHighTrumps == 0) {
                return pickWeakest(trumpBase);
            }
            if (myHighTrumps >= 2) {
                return highestTrumpIndex();
            }
        }

        // Rules for an estimatedTricks of 0 from getPlayTypeTime; each early -1 declines trump
        // based on flags at fixed offsets from trumpBase.
        if (estimatedTricks == 0) {
            if (myHighTrumps == 0) {
                if (cardFlags[trumpBase + 7] == 1 && mySuitCount == 2) return -1;
                if (canLead && !game.isTrumpShowed && cardFlags[trumpBase + 7] == 1 && mySuitCount == 3) return -1;
                if (!game.isTrumpShowed && mySuitCount == 3 && cardFlags[trumpBase + 3] == 1 && cardFlags[trumpBase + 4] == 1) return -1;
            }
            // Needs 3 trump points held, the flag at offset 8 set and the played entry at offset 7
            // still zero; what happens next depends on the trump count.
            if (trumpPoints == 3 && cardFlags[trumpBase + 8] == 1 && game.playedCards[trumpBase + 7] == 0) {
                if (mySuitCount == 3) {
                    if (game.isTrumpShowed) return lowestTrumpIndex();
                    if (cardFlags[trumpBase + 3] == 0 || cardFlags[trumpBase + 4] == 0) return lowestTrumpIndex();
                }
                if (mySuitCount == 4) {
                    // With four trumps, pickWeakest is used one time in three (a draw of 2 from 0
                    // to 2); otherwise the method moves on.
                    int rand = random.nextInt(3);
                    if (rand == 2) return pickWeakest(trumpBase);
                }
                if (mySuitCount == 5) {
                    // With five trumps, this works like the usual guard but compares card7thTrump
                    // with the offset-8 position directly instead of calling hasFullRun.
                    if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                        if (game.card7thTrump.imageValue != trumpBase + 8) return highestTrumpIndex();
                    } else {
                        return highestTrumpIndex();
                    }
                }
            }
            if (myHighTrumps >= 2) return highestTrumpIndex();
            if (myHighTrumps == 1 && mySuitCount >= 4) {
                if (game.isTrumpShowed || !canLead) return highestTrumpIndex();
                if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
            }
            if (myHighTrumps >= 1 && mySuitCount >= 3 && myHighNonTrumps >= 2) {
                if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                    if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                } else {
                    return highestTrumpIndex();
                }
            }
            // tricks is getPlayedValue for this seat; a value of 18 or more with a high trump held
            // leads that trump.
            if (myHighTrumps >= 1 && tricks >= 18) {
                if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                    if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                } else {
                    return highestTrumpIndex();
                }
            }
            // No high trump, but four or more trumps and two high side cards: give up the weakest
            // trump.
            if (myHighTrumps == 0 && mySuitCount >= 4 && myHighNonTrumps >= 2) {
                return pickWeakest(trumpBase);
            }
        }

        // Rules for an estimatedTricks of 1; a seat that is neither bidder nor has played the suit
        // declines at once.
        if (estimatedTricks == 1) {
            if (!isBidder && !iPlayedSuit) return -1;
            if (myHighTrumps == 0) {
                if (cardFlags[trumpBase + 7] == 1 && mySuitCount == 2) return -1;
                if (!game.isTrumpShowed && mySuitCount <= 3 && cardFlags[trumpBase + 3] == 1 && cardFlags[trumpBase + 4] == 1) return -1;
            }
            // Two high trumps are led only when both isBidder and iPlayedSuit hold and at least 2
            // points remain.
            if (myHighTrumps >= 2 && pointsRemaining >= 2 && isBidder && iPlayedSuit) {
                return highestTrumpIndex();
            }
            // With the offset-8 flag set, a trump at level 3 is requested. findCardOfSuitAtLevel's
            // result is returned as is, so a -1 from it ends the method there.
            if (cardFlags[trumpBase + 8] == 1) {
                if (remainingTrumps == 1 && pointsRemaining >= 1 && (isBidder || iPlayedSuit)) {
                    if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                        if (game.card7thTrump.imageValue != trumpBase + 8) return findCardOfSuitAtLevel(game.trumpType, 3);
                    } else return findCardOfSuitAtLevel(game.trumpType, 3);
                }
                if (remainingTrumps >= 2 && (isBidder || iPlayedSuit)) {
                    if (game.isTrumpShowed || !canLead) return findCardOfSuitAtLevel(game.trumpType, 3);
                    if (game.card7thTrump.imageValue != trumpBase + 8) return findCardOfSuitAtLevel(game.trumpType, 3);
                }
            }
            // General high-trump rules; each ends with the highest trump, subject to the guard.
            if (myHighTrumps >= 1) {
                if (remainingTrumps == 1 && pointsRemaining >= 1 && (isBidder || iPlayedSuit)) {
                    if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                        if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                    } else return highestTrumpIndex();
                }
                if (remainingTrumps >= 2 && (isBidder || iPlayedSuit)) {
                    if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                        if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                    } else {
                        return highestTrumpIndex();
                    }
                }
                if (myHighTrumps >= 1 && mySuitCount > 1 && !iHavePlayed) {
                    if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                        if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                    } else {
                        return highestTrumpIndex();
                    }
                }
                // Accepts two high side cards, or all side cards but one being high; for example,
                // 3 side cards with 2 high passes.
                int nonTrumpCards = hand.size() - mySuitCount;
                if (myHighTrumps >= 1 && mySuitCount >= 2 && (myHighNonTrumps >= 2 || myHighNonTrumps >= nonTrumpCards - 1) && remainingTrumps == 1) {
                    if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                        if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                    } else {
                        return highestTrumpIndex();
                    }
                }
                // The pre-decrement lowers nonTrumpCards by one before the comparison, so with 3
                // side cards this asks for more than 2 high ones, or at least 2.
                if (myHighTrumps == 1 && mySuitCount >= 2 && remainingTrumps == 1 && (myHighNonTrumps > --nonTrumpCards || myHighNonTrumps >= 2)) {
                    if (game.isTrumpShowed || !canLead) return highestTrumpIndex();
                    if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                }
            }
            // Two or more trumps outstanding, with more than one high side card or tricks of 17 or
            // more: pickWeakest from the trump suit.
            if ((isBidder || iPlayedSuit) && mySuitCount >= 2 && remainingTrumps >= 2) {
                if (myHighNonTrumps > 1 || tricks >= 17) {
                    return pickWeakest(trumpBase);
                }
            }
            if ((isBidder || iPlayedSuit) && myHighTrumps >= 1 && tricks >= 18) {
                if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                    if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                } else {
                    return highestTrumpIndex();
                }
            }
        }

        // Rules shared by every estimatedTricks value that has not returned yet.
        int nonTrumpCount = hand.size() - mySuitCount;

        // Declines when one trump is outstanding, this seat has played, exactly one of isBidder
        // and iPlayedSuit holds, and not every side card is high.
        if (remainingTrumps == 1 && iHavePlayed && (isBidder || iPlayedSuit) && !(isBidder && iPlayedSuit) && myHighNonTrumps < nonTrumpCount) {
            return -1;
        }

        // From here on, the seat must be the bidder or must have played the suit.
        if (!isBidder && !iPlayedSuit) return -1;

        // Not yet played, and only one of the two flags holds. If the trumps held equal the
        // outstanding count and are all high, the top trump goes out: with one trump, this also
        // needs all side cards high (one side card) or all but one high. Otherwise it declines
        // when holding two or more trumps and at least as many as are outstanding.
        if (myHighTrumps >= 1 && !iHavePlayed && !(isBidder && iPlayedSuit)) {
            if (mySuitCount == remainingTrumps && mySuitCount == myHighTrumps) {
                if (mySuitCount > 1) return highestTrumpIndex();
                if (nonTrumpCount == 1) {
                    if (mySuitCount == 1 && myHighNonTrumps >= nonTrumpCount) return highestTrumpIndex();
                } else if (mySuitCount == 1 && myHighNonTrumps >= nonTrumpCount - 1) {
                    return highestTrumpIndex();
                }
            }
            if (mySuitCount >= remainingTrumps && mySuitCount > 1) return -1;
        }

        // Both flags set, four trumps played, two held and one of them high. This rule needs this
        // seat not to have played and one high side card; the next rule needs two high side cards,
        // whether or not the seat has played.
        if (!iHavePlayed && isBidder && iPlayedSuit && trumpPlayed == 4 && myHighTrumps >= 1 && mySuitCount == 2 && myHighNonTrumps >= 1) {
            if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
            } else {
                return highestTrumpIndex();
            }
        }

        if (isBidder && iPlayedSuit && trumpPlayed == 4 && myHighTrumps >= 1 && mySuitCount == 2 && myHighNonTrumps >= 2) {
            if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
            } else {
                return highestTrumpIndex();
            }
        }

        // Not yet played, with a high trump: lead it when the only side card is high, or when all
        // side cards but one are high.
        if (myHighTrumps >= 1 && remainingTrumps >= 1 && !iHavePlayed) {
            if (nonTrumpCount == 1) {
                if (myHighNonTrumps >= nonTrumpCount) {
                    if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                        if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                    } else {
                        return highestTrumpIndex();
                    }
                }
            } else if (myHighNonTrumps >= nonTrumpCount - 1) {
                if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                    if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                } else {
                    return highestTrumpIndex();
                }
            }
        }

        if (myHighTrumps == 1 && mySuitCount >= 2 && (myHighNonTrumps >= 2 || myHighNonTrumps >= nonTrumpCount - 1) && remainingTrumps == 1) {
            if (game.isTrumpShowed || !canLead) return highestTrumpIndex();
            if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
        }

        // Same pre-decrement comparison as in the estimatedTricks 1 rules.
        if (myHighTrumps == 1 && mySuitCount >= 2 && remainingTrumps == 1 && (myHighNonTrumps > --nonTrumpCount || myHighNonTrumps >= 2)) {
            if (game.isTrumpShowed || !canLead) return highestTrumpIndex();
            if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
        }

        // Last fallback before declining: pickWeakest under the same conditions as the earlier
        // rule for 17 or more tricks.
        if ((isBidder || iPlayedSuit) && mySuitCount >= 2 && remainingTrumps >= 2 && (myHighNonTrumps > 1 || tricks >= 17)) {
            return pickWeakest(trumpBase);
        }

        // No rule matched, so no card is chosen.
        return -1;
    }

    /**
     * Trump decision in the same style as chooseLeadingCard, but without the card7thTrump guard:
     * once a rule matches, the highest trump is played outright. While trump is hidden, it uses
     * only the early rules and, with seven or more cards, pickRandomSuitCard, and then returns -1.
     * It does not clear the flags when no trumps remain outstanding.
     */
    int chooseFollowCard() {
        int trumpBase;
        if (game.trumpType == 1) trumpBase = 8;
        else if (game.trumpType == 2) trumpBase = 16;
        else if (game.trumpType == 3) trumpBase = 24;
        else trumpBase = 0;

        int trumpPlayed = game.countPlayedInSuit(game.trumpType);
        boolean iHavePlayed = game.hasPlayedCard(seat);
        boolean isBidder = game.isBiddingPlayer(seat);
        boolean iPlayedSuit = game.hasPlayedSuit(seat);
        game.getPlayedValue(seat);
        int estimatedTricks = game.getPlayTypeTime(game.trumpType);

        int trumpPoints = 0;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            if (game.suitOf(card.imageValue) == game.trumpType) {
                trumpPoints += card.pointValue;
            }
        }

        int mySuitCount = suitCount0;
        if (game.trumpType == 1) mySuitCount = suitCount1;
        else if (game.trumpType == 2) mySuitCount = suitCount2;
        if (game.trumpType == 3) mySuitCount = suitCount3;

        // Trumps neither held nor played, computed as in chooseLeadingCard.
        int remainingTrumps = 8 - mySuitCount - trumpPlayed;

        int allTrumpPoints = game.countSuitPoints(game.trumpType);
        int myTrumpPoints = 0;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            if (game.suitOf(card.imageValue) == game.trumpType) {
                myTrumpPoints += card.pointValue;
            }
        }
        int pointsRemaining = 7 - allTrumpPoints - myTrumpPoints;

        int myHighTrumps = 0;
        int myHighNonTrumps = 0;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            if (game.suitOf(card.imageValue) == game.trumpType) {
                if (hasFullRun(card.imageValue)) myHighTrumps++;
            } else {
                if (isRunComplete(card.imageValue)) myHighNonTrumps++;
            }
        }

        // Same mode 2 partner check as in chooseLeadingCard.
        if (mode == 2 && myHighNonTrumps == 1 && mySuitCount == 1 && remainingTrumps == 1 && !iHavePlayed) {
            int partnerSeat;
            if (seat == activity.leftPlayer.seat || seat == activity.rightPlayer.seat) {
                partnerSeat = activity.topPlayer.seat;
            } else {
                partnerSeat = activity.leftPlayer.seat;
            }
            int need = game.estimateScore(partnerSeat);
            need -= game.getTeamPoints(partnerSeat);
            if (need <= 2) {
                return highestTrumpIndex();
            }
        }

        // No guard here: the highest trump is returned directly.
        if ((isBidder || iPlayedSuit) && myHighTrumps >= 1 && myHighTrumps >= remainingTrumps
                && mySuitCount + myHighNonTrumps == hand.size()) {
            return highestTrumpIndex();
        }

        if (hand.size() == 2) {
            if (mySuitCount == 1 && trumpPlayed == 7) {
                return highestTrumpIndex();
            }
            if (myHighTrumps == 1 && trumpPlayed == 6) {
                if (!iHavePlayed) {
                    return highestTrumpIndex();
                }
                if (!isLeader && seat != game.biddedPlayerNo && (isBidder || iPlayedSuit)) {
                    return highestTrumpIndex();
                }
            }
        }

        // An all-trump hand counts only once trump is shown; with no high trump, the lowest trump
        // is played.
        if (game.isTrumpShowed && mySuitCount == hand.size()) {
            if (myHighTrumps == 0) return lowestTrumpIndex();
            if (myHighTrumps >= 2) return highestTrumpIndex();
        }

        // With trump hidden and seven or more cards, a card from pickRandomSuitCard is tried
        // first.
        if (!game.isTrumpShowed && hand.size() >= 7) {
            int cardIdx = pickRandomSuitCard();
            if (cardIdx != -1) return cardIdx;
        }

        // Hidden trump ends the decision here, so the rules below run only after trump is shown.
        if (!game.isTrumpShowed) return -1;

        // estimatedTricks 0: decline on the offset-7 flag with two trumps held. Otherwise lead the
        // top trump, for a bidder or a seat that has played the suit, when the offset-8 flag is
        // set or when three or more trumps include a high one.
        if (estimatedTricks == 0) {
            if (myHighTrumps == 0 && cardFlags[trumpBase + 7] == 1 && mySuitCount == 2) return -1;
            if (cardFlags[trumpBase + 8] == 1 && (isBidder || iPlayedSuit)) return highestTrumpIndex();
            if (myHighTrumps >= 1 && mySuitCount >= 3 && (isBidder || iPlayedSuit)) return highestTrumpIndex();
            if (myHighTrumps >= 1 && mySuitCount >= 3 && estimatedTricks <= 1 && myHighNonTrumps >= 2 && (isBidder || iPlayedSuit)) return highestTrumpIndex();
            if (myHighTrumps == 0 && myHighNonTrumps >= 3 && trumpPlayed <= 3 && (isBidder || iPlayedSuit)) {
                lowestTrumpIndex();
            }
        }

        // estimatedTricks 1: once four trumps are played, only a seat with both flags continues;
        // with fewer than four played, any high trump is led.
        if (estimatedTricks == 1) {
            if (!isBidder && !iPlayedSuit) return -1;
            if (trumpPlayed >= 4 && !(isBidder && iPlayedSuit)) return -1;
            if (myHighTrumps >= 1 && trumpPlayed < 4) return highestTrumpIndex();
            if (myHighTrumps == 0 && cardFlags[trumpBase + 7] == 1 && mySuitCount == 2) return -1;
            // Lowest trump when the offset-8 card is unplayed, at least two trumps are both held
            // and outstanding, and more than two side cards are high.
            if ((isBidder || iPlayedSuit) && trumpPlayed < 4 && game.playedCards[trumpBase + 8] == 0 && mySuitCount >= 2 && remainingTrumps >= 2 && myHighNonTrumps > 2) {
                return lowestTrumpIndex();
            }
        }

        int nonTrumpCount = hand.size() - mySuitCount;

        if (!isBidder && !iPlayedSuit) return -1;

        // Same check of held trumps against outstanding trumps as in chooseLeadingCard.
        if (myHighTrumps >= 1 && !iHavePlayed && !(isBidder && iPlayedSuit)) {
            if (mySuitCount == remainingTrumps && mySuitCount == myHighTrumps) {
                if (mySuitCount > 1) return highestTrumpIndex();
                if (nonTrumpCount == 1) {
                    if (mySuitCount == 1 && myHighNonTrumps >= nonTrumpCount) return highestTrumpIndex();
                } else if (mySuitCount == 1 && myHighNonTrumps >= nonTrumpCount - 1) {
                    return highestTrumpIndex();
                }
            }
            if (mySuitCount >= remainingTrumps && mySuitCount > 1) return -1;
        }

        if (myHighTrumps >= 1 && remainingTrumps >= 1 && !iHavePlayed) {
            if (nonTrumpCount == 1) {
                if (myHighNonTrumps >= nonTrumpCount) return highestTrumpIndex();
            } else if (myHighNonTrumps >= nonTrumpCount - 1) {
                return highestTrumpIndex();
            }
        }

        if (myHighTrumps == 1 && mySuitCount >= 2 && (myHighNonTrumps >= 2 || myHighNonTrumps >= nonTrumpCount - 1) && remainingTrumps == 1) {
            return highestTrumpIndex();
        }

        // Pre-decrement again: the comparison uses one less than the side-card count.
        if (myHighTrumps == 1 && mySuitCount >= 2 && remainingTrumps == 1 && (myHighNonTrumps > --nonTrumpCount || myHighNonTrumps >= 2)) {
            return highestTrumpIndex();
        }

        // When at most one trump has been played, holding any trump sends the lowest one.
        if (trumpPlayed <= 1 && mySuitCount >= 1) {
            return lowestTrumpIndex();
        }

        return -1;
    }

}
