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
    /**
     * Cards this seat holds; every index returned by the finders and by selectCard is a position
     * in this list.
     */
    public ArrayList<Card> hand;
    public int seat;
    public int bidValue;
    /**
     * imageValue of the card last picked by selectCard; updateTrumpValue and the bidder's lead
     * hints read it after the pick.
     */
    public int playedCardValue;
    /**
     * -1 means no trump suit is chosen, and the trump decisions then switch it to 4 and mark
     * seventh-card trump; isGoodLeadSuit compares it with the suit being tested.
     */
    public int chosenTrump;
    /**
     * Strategy's getBestBid for this hand, stored by prepareBidding and refreshed by the trump
     * decisions.
     */
    int maxPossibleBid;
    int maxPossibleBidWidthPartner;
    int fallbackCount;
    /**
     * computeBidLevel result; a bid above both ceilings still falls back to seventh-card trump
     * when it does not exceed this rank.
     */
    int fallbackRank;
    public int dealerSeat;
    /**
     * Set when this seat falls back to seventh-card trump. While the trump stays hidden it stops
     * the top, second, third and fourth card finders on trump-led tricks, and it makes selectCard
     * hold the seventh card back.
     */
    public boolean seventhCardTrump;
    /**
     * Ensures only the bidder's first lead in a round sets possibleTrumpType; later leads can only
     * set possibleSubTrumpType.
     */
    boolean leadTracked;
    public int firstTimePlayedTime;
    /**
     * followsSuit0 to followsSuit3 start true each round and drop to false for the led suit when
     * selectCard plays a card of another suit.
     */
    public boolean followsSuit0;
    public boolean followsSuit1;
    public boolean followsSuit2;
    int turnCount;
    public boolean followsSuit3;
    /**
     * Cleared when the trump became shown during a selectCard call but the card played was not a
     * trump.
     */
    public boolean followsTrump;
    /**
     * discardedTop0 to discardedTop3 record that this seat threw a suit's top card, or its next
     * card once the top was gone, off the led suit.
     */
    public boolean discardedTop0;
    public boolean discardedTop1;
    public boolean discardedTop2;
    public boolean discardedTop3;
    public GameState game;
    int bidOverPartnerTimes;
    int bidOverOpponentTimes;
    boolean canPlay2;
    int lastBidder;
    Card heldCard;
    final String label;
    boolean bidMade;
    boolean canDouble2;
    boolean canFollow;
    boolean canTakeTrick;
    boolean doubleOffered;
    boolean doubleAccepted;
    boolean redoubleOffered;
    int selectedCard;
    boolean evaluated;
    int bidIndex;
    int minBid;
    int bestBid;
    int bidRank;
    final int maxBid;
    /**
     * True between prepareBidding and the trump decision, so decideTrump reuses the stored
     * ceilings instead of asking the strategy again.
     */
    boolean bidding;
    boolean canPlay;
    boolean roundFinished;
    BidStrategy activityRef;
    public int handPoints;
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    public int suitCount3;
    /**
     * Read in blocks of eight per suit, at offsets 0, 8, 16 and 24 as the suit tests compute them.
     */
    public int[] cardFlags;
    Random random;

    /**
     * Decides whether suit is worth leading. The package gate and single-hand play settle it
     * first, and a known trump is never led. Otherwise the suit's count, cards played in it and
     * its turn count feed a cascade in which the first matching branch wins; some branches use a
     * random draw.
     */
    boolean isGoodLeadSuit(int suit) {
        boolean result;
        if (!"com.example.twentynine".equals(buildPackageName())) {
            result = false;
        } else if (game.isSingleHandPlaying) {
            result = true;
        } else {
            int trumpKnown;
            // 1 when the trump is shown or this seat made the bid, so this player can see the
            // trump suit; 0 for the other seats while it is hidden.
            if (!game.isTrumpShowed && seat != game.biddedPlayerNo) {
                trumpKnown = 0;
            } else {
                trumpKnown = 1;
            }
            if (trumpKnown == 1 && suit == game.trumpType) {
                result = false;
            } else {
                // Defaults hold suit 0's count and played cards; the chain below replaces them for
                // suits 1 to 3, so any other suit value is counted as suit 0.
                int suitCount = this.suitCount0;
                int playedInSuit = game.countPlayedInSuit(0);
                int suitTurns = game.getPlayTypeTime(suit);
                // offset of the suit's block in cardFlags
                int suitOffset;
                if (suit == 1) {
                    suitCount = suitCount1;
                    playedInSuit = game.countPlayedInSuit(1);
                    suitOffset = 8;
                } else if (suit == 2) {
                    suitCount = suitCount2;
                    playedInSuit = game.countPlayedInSuit(2);
                    suitOffset = 16;
                } else if (suit == 3) {
                    suitCount = suitCount3;
                    playedInSuit = game.countPlayedInSuit(3);
                    suitOffset = 24;
                } else {
                    suitOffset = 0;
                }
                if (game.trumpType == 1 || game.trumpType == 2 || game.trumpType != 3) {}
                int trumpPlayed = game.countPlayedInSuit(game.trumpType);
                game.hasPlayedCard(seat);
                boolean bidderSide = game.isBiddingPlayer(seat);
                boolean playedSuit = game.hasPlayedSuit(seat);
                int playedValue = game.getPlayedValue(seat);
                int trumpTurns = game.getPlayTypeTime(game.trumpType);
                int trumpPoints = 0;
                for (int index = 0; index < hand.size(); index++) {
                    Card card = hand.get(index);
                    if (game.suitOf(card.imageValue) == game.trumpType) {
                        trumpPoints += card.pointValue;
                    }
                }
                // Count of trumps held, taken from whichever suitCount field matches
                // game.trumpType; suit 0 is the default.
                int myTrumpCount = this.suitCount0;
                if (game.trumpType == 1) {
                    myTrumpCount = suitCount1;
                } else if (game.trumpType == 2) {
                    myTrumpCount = suitCount2;
                }
                if (game.trumpType == 3) {
                    myTrumpCount = suitCount3;
                }
                // trump cards still held by the other players
                int trumpsOut = 8 - myTrumpCount - trumpPlayed;
                // Example: holding 3 trumps with 5 already played gives 8 - 3 - 5 = 0, so both
                // flags are cleared before the branches below test them.
                if (trumpsOut == 0) {
                    bidderSide = false;
                    playedSuit = false;
                }
                int trumpPointsPlayed = game.countSuitPoints(game.trumpType);
                int myTrumpPoints = 0;
                for (int index = 0; index < hand.size(); index++) {
                    Card card = hand.get(index);
                    if (game.suitOf(card.imageValue) == game.trumpType) {
                        myTrumpPoints += card.pointValue;
                    }
                }
                int opponentTrumpPoints = 7 - trumpPointsPlayed - myTrumpPoints;
                int winningTrumps = 0;
                int winningOthers = 0;
                for (int index = 0; index < hand.size(); index++) {
                    Card card = hand.get(index);
                    if (game.suitOf(card.imageValue) == game.trumpType) {
                        if (isWinningTrump(card.imageValue)) {
                            winningTrumps++;
                        }
                    } else if (isWinningCard(card.imageValue)) {
                        winningOthers++;
                    }
                }
                // With canPlay2 and a hand made only of this suit, the suit is accepted outright.
                if (canPlay2 && suitCount == hand.size()) {
                    result = true;
                } else if (!game.isTrumpShowed && suit == game.possibleTrumpType && seat != game.biddedPlayerNo && suitTurns == 1) {
                    result = false;
                } else if (game.isTrumpShowed && trumpPlayed >= 5 || seat == game.biddedPlayerNo || suitTurns != 1) {
                    // Applies to a non-bidder while the trump is hidden, without canPlay2, holding
                    // at most 4 of the suit with at most one played. If flag 7 of the suit's
                    // cardFlags block is set, the suit is led. With a bid of 19 or more and flag 3
                    // clear, a clear flag 4 rejects it. Otherwise the method falls through.
                    if (!game.isTrumpShowed && seat != game.biddedPlayerNo && !canPlay2 && suitCount <= 4 && playedInSuit <= 1) {
                        if (this.cardFlags[suitOffset + 7] == 1) {
                            return true;
                        }
                        if (game.bidValue >= 19 && this.cardFlags[suitOffset + 3] == 0) {
                            int[] flags = this.cardFlags;
                            suitOffset += 4;
                            if (flags[suitOffset] == 0) {
                                return false;
                            }
                        }
                    }
                    // Checks, in order: a short suit with at most one card played gives true. Any
                    // trump turn, or 4 or more trumps played, gives true. Both flags clear gives
                    // true. One flag set with trumpPlayed + myTrumpCount of 6 or more gives true.
                    // Any other case gives false when the trump is shown with no trump turn or at
                    // most 4 trumps played, and otherwise depends on canPlay2 and a one-in-four
                    // draw.
                    if (seat != game.biddedPlayerNo && maxPossibleBid >= 18 && chosenTrump == suit) {
                        result = playedInSuit <= 1 && suitCount <= 3 ? true
                                : trumpTurns <= 0 && trumpPlayed < 4
                                ? !bidderSide && !playedSuit ? true
                                : bidderSide && playedSuit || trumpPlayed + myTrumpCount < 6
                                ? game.isTrumpShowed && (trumpTurns == 0 || trumpPlayed <= 4) ? false : canPlay2 && random.nextInt(4) == 2 : true : true;
                    } else if (suitCount >= 5) {
                        // A long suit with the trump known is led when both flags are clear, or on
                        // a one-in-four draw when at least one is clear. Otherwise the trump
                        // progress tests below decide, depending on canPlay2.
                        if (trumpKnown == 1) {
                            if (!bidderSide && !playedSuit) {
                                return true;
                            }
                            if ((!bidderSide || !playedSuit) && random.nextInt(4) == 2) {
                                return true;
                            }
                            if (canPlay2) {
                                if (trumpTurns >= 2 || trumpPlayed >= 4 || trumpsOut <= 2) {
                                    return true;
                                }
                            } else if (trumpTurns >= 1 && playedValue >= 18) {
                                return true;
                            }
                        }
                        // Long suits that reach here are led only with canPlay2 and a one-in-four
                        // draw.
                        result = canPlay2 && random.nextInt(4) == 2;
                    } else {
                        // Shorter suits are led unless the trump is shown, the suit has had a
                        // turn, at least 2 of it are played, the trump grouping fails and a flag
                        // is set; the middle && pair is one grouped term.
                        result = !game.isTrumpShowed || suitTurns <= 0 || playedInSuit < 2 || trumpTurns != 0 && trumpPlayed > 4 || !bidderSide && !playedSuit;
                    }
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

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

    // Index of a card (not the seventh card) of the given suit worth the given points, or -1.
    int cardIndexWithPoints(int suit, int points) {
        // Scans in hand order and returns the first match, so when two cards have equal points the
        // earlier one is returned.
        int index;
        for (index = 0; index < hand.size(); index++) {
            Card card = hand.get(index);
            if (!card.seventhCard && game.suitOf(card.imageValue) == suit && card.pointValue == points) {
                return index;
            }
        }
        index = -1;
        return index;
    }

    /**
     * Resets per-round tracking and bidding flags only; hand, suit counts, chosenTrump and
     * bidValue stay as they are.
     */
    public void newRound() {
        followsSuit0 = true;
        followsSuit1 = true;
        followsSuit2 = true;
        followsSuit3 = true;
        followsTrump = true;
        discardedTop0 = false;
        discardedTop1 = false;
        discardedTop2 = false;
        discardedTop3 = false;
        leadTracked = false;
        firstTimePlayedTime = 0;
        seventhCardTrump = false;
        roundFinished = false;
        bestBid = -1;
        minBid = -1;
        bidMade = false;
        canDouble2 = false;
        canFollow = false;
        canTakeTrick = false;
        doubleOffered = false;
        doubleAccepted = false;
        redoubleOffered = false;
        bidding = false;
    }

    public void prepareBidding() {
        bidOverPartnerTimes = 0;
        bidOverOpponentTimes = 0;
        // Clears the bid counters and dealerSeat before the strategy is consulted.
        dealerSeat = 0;
        fallbackCount = 0;
        // The strategy is given this player and the game before the three strategy calls below.
        activityRef.round = this;
        activityRef.game = game;
        maxPossibleBid = activityRef.getBestBid(hand, seat);
        maxPossibleBidWidthPartner = activityRef.getBestPlay(hand, seat);
        // values above 100 carry a flag for playing with the partner
        if (maxPossibleBidWidthPartner > 100) {
            // Example: 118 sets canPlay and leaves 18 as the partner ceiling.
            canPlay = true;
            maxPossibleBidWidthPartner -= 100;
        } else {
            canPlay = false;
        }
        fallbackRank = activityRef.computeBidLevel(hand, seat);
        System.out.println("DEBUG_NEW::" + seat + " " + maxPossibleBid);
        // Marks the ceilings as fresh for decideTrump.
        bidding = true;
    }

    /**
     * Uses the same setup as isGoodLeadSuit, without the package gate, and adds game's
     * isLegalCard, isValidBid and canRedouble answers for the suit. The first branch or early
     * return that matches decides the result.
     */
    boolean isGoodSecondSuit(int suit) {
        boolean result;
        if (game.isSingleHandPlaying) {
            result = true;
        } else {
            int trumpKnown;
            if (!game.isTrumpShowed && seat != game.biddedPlayerNo) {
                trumpKnown = 0;
            } else {
                trumpKnown = 1;
            }
            if (trumpKnown == 1 && suit == game.trumpType) {
                result = false;
            } else {
                int suitCount = this.suitCount0;
                int playedInSuit = game.countPlayedInSuit(0);
                int suitTurns = game.getPlayTypeTime(suit);
                int suitOffset;
                if (suit == 1) {
                    suitCount = suitCount1;
                    playedInSuit = game.countPlayedInSuit(1);
                    suitOffset = 8;
                } else if (suit == 2) {
                    suitCount = suitCount2;
                    playedInSuit = game.countPlayedInSuit(2);
                    suitOffset = 16;
                } else if (suit == 3) {
                    suitCount = suitCount3;
                    playedInSuit = game.countPlayedInSuit(3);
                    suitOffset = 24;
                } else {
                    suitOffset = 0;
                }
                if (game.trumpType == 1 || game.trumpType == 2 || game.trumpType != 3) {}
                int trumpPlayed = game.countPlayedInSuit(game.trumpType);
                boolean playedCard = game.hasPlayedCard(seat);
                boolean bidderSide = game.isBiddingPlayer(seat);
                boolean playedSuit = game.hasPlayedSuit(seat);
                boolean legal = game.isLegalCard(seat, suit);
                boolean validBid = game.isValidBid(seat, suit);
                boolean redouble = game.canRedouble(seat, suit);
                game.getPlayedValue(seat);
                int trumpTurns = game.getPlayTypeTime(game.trumpType);
                int trumpPoints = 0;
                for (int index = 0; index < hand.size(); index++) {
                    Card card = hand.get(index);
                    if (game.suitOf(card.imageValue) == game.trumpType) {
                        trumpPoints += card.pointValue;
                    }
                }
                int myTrumpCount = this.suitCount0;
                if (game.trumpType == 1) {
                    myTrumpCount = suitCount1;
                } else if (game.trumpType == 2) {
                    myTrumpCount = suitCount2;
                }
                if (game.trumpType == 3) {
                    myTrumpCount = suitCount3;
                }
                // Same test as in isGoodLeadSuit for no trumps left with other players; here
                // playedCard is cleared as well.
                if (8 - myTrumpCount - trumpPlayed == 0) {
                    playedCard = false;
                    bidderSide = false;
                    playedSuit = false;
                }
                int trumpPointsPlayed = game.countSuitPoints(game.trumpType);
                int myTrumpPoints = 0;
                for (int index = 0; index < hand.size(); index++) {
                    Card card = hand.get(index);
                    if (game.suitOf(card.imageValue) == game.trumpType) {
                        myTrumpPoints += card.pointValue;
                    }
                }
                int opponentTrumpPoints = 7 - trumpPointsPlayed - myTrumpPoints;
                int winningTrumps = 0;
                int winningOthers = 0;
                for (int index = 0; index < hand.size(); index++) {
                    Card card = hand.get(index);
                    if (game.suitOf(card.imageValue) == game.trumpType) {
                        if (isWinningTrump(card.imageValue)) {
                            winningTrumps++;
                        }
                    } else if (isWinningCard(card.imageValue)) {
                        winningOthers++;
                    }
                }
                if (canPlay2 && suitCount == hand.size()) {
                    result = true;
                } else if (!game.isTrumpShowed && seat != game.biddedPlayerNo && !canPlay2 && suitCount >= 2 && trumpTurns <= 1 && (game.possibleTrumpType == suit || game.possibleSubTrumpType == suit)) {
                    result = false;
                } else if (trumpKnown == 1 && !bidderSide && !playedSuit) {
                    result = true;
                } else {
                    if (seat != game.biddedPlayerNo && !canPlay2) {
                        if (myTrumpCount + myTrumpCount == hand.size()) {
                            return true;
                        }
                        // Flag 6 of the suit's cardFlags block accepts the suit outright.
                        int[] flags = this.cardFlags;
                        suitOffset += 6;
                        if (flags[suitOffset] == 1) {
                            return true;
                        }
                        if (myTrumpCount == 0 && !playedCard) {
                            return true;
                        }
                    }
                    if (!playedCard && (!bidderSide || !playedSuit)) {
                        result = true;
                    } else if (suitTurns == 1 && (!validBid && bidderSide || !redouble && playedSuit) && (trumpTurns == 0 || trumpPlayed <= 4)) {
                        result = false;
                    } else if (suitTurns <= 1 && validBid && playedSuit && suitCount <= 2) {
                        result = true;
                    } else if (!canPlay2 && seat != game.biddedPlayerNo && suitTurns == 1 && !legal) {
                        result = true;
                    } else {
                        // With canPlay2, enough trump progress, either flag clear, or an illegal
                        // suit each accept the suit.
                        if (canPlay2) {
                            if (trumpTurns >= 2 || trumpPlayed >= 3) {
                                return true;
                            }
                            if (!bidderSide || !playedSuit) {
                                return true;
                            }
                            if (!legal) {
                                return true;
                            }
                        }
                        if (seat == game.biddedPlayerNo && trumpTurns >= 1) {
                            result = true;
                        } else {
                            // 8 - suitCount - playedInSuit counts cards of the suit neither held
                            // here nor played; for example, holding 2 with 3 played leaves 3.
                            if (8 - suitCount - playedInSuit > 0 && trumpKnown == 1) {
                                if (!redouble && !legal && playedCard) {
                                    return true;
                                }
                                if (!validBid && !bidderSide || !validBid && !bidderSide) {
                                    return true;
                                }
                            }
                            if (canPlay2) {
                                // A roll of 3 or 5 out of nine accepts the suit, two chances in
                                // nine.
                                int roll = random.nextInt(9);
                                if (roll == 3 || roll == 5) {
                                    return true;
                                }
                            }
                            result = false;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Asks the strategy whether this hand is worth bidding on.
     */
    public boolean wantsToBid() {
        return activityRef.isWorthBidding(hand, seat);
    }

    /**
     * Follows the same pattern as isGoodSecondSuit, but reads no cardFlags and has no random path
     * other than the final one-in-five draw. It accepts the suit at once when no trump is left
     * with the other players.
     */
    boolean isGoodThirdSuit(int suit) {
        boolean result;
        if (game.isSingleHandPlaying) {
            result = true;
        } else {
            int trumpKnown;
            if (!game.isTrumpShowed && seat != game.biddedPlayerNo) {
                trumpKnown = 0;
            } else {
                trumpKnown = 1;
            }
            if (trumpKnown == 1 && suit == game.trumpType) {
                result = false;
            } else {
                int suitCount = this.suitCount0;
                int playedInSuit = game.countPlayedInSuit(0);
                int suitTurns = game.getPlayTypeTime(suit);
                if (suit == 1) {
                    suitCount = suitCount1;
                    playedInSuit = game.countPlayedInSuit(1);
                } else if (suit == 2) {
                    suitCount = suitCount2;
                    playedInSuit = game.countPlayedInSuit(2);
                } else if (suit == 3) {
                    suitCount = suitCount3;
                    playedInSuit = game.countPlayedInSuit(3);
                }
                if (game.trumpType == 1 || game.trumpType == 2 || game.trumpType != 3) {}
                int trumpPlayed = game.countPlayedInSuit(game.trumpType);
                boolean playedCard = game.hasPlayedCard(seat);
                boolean bidderSide = game.isBiddingPlayer(seat);
                boolean playedSuit = game.hasPlayedSuit(seat);
                boolean legal = game.isLegalCard(seat, suit);
                boolean validBid = game.isValidBid(seat, suit);
                boolean redouble = game.canRedouble(seat, suit);
                game.getPlayedValue(seat);
                int trumpTurns = game.getPlayTypeTime(game.trumpType);
                int trumpPoints = 0;
                for (int index = 0; index < hand.size(); index++) {
                    Card card = hand.get(index);
                    if (game.suitOf(card.imageValue) == game.trumpType) {
                        trumpPoints += card.pointValue;
                    }
                }
                int myTrumpCount = this.suitCount0;
                if (game.trumpType == 1) {
                    myTrumpCount = suitCount1;
                } else if (game.trumpType == 2) {
                    myTrumpCount = suitCount2;
                }
                // no trump cards left with the other players
                if (8 - (game.trumpType == 3 ? suitCount3 : myTrumpCount) - trumpPlayed == 0) {
                    result = true;
                } else {
                    int trumpPointsPlayed = game.countSuitPoints(game.trumpType);
                    int myTrumpPoints = 0;
                    for (int index = 0; index < hand.size(); index++) {
                        Card card = hand.get(index);
                        if (game.suitOf(card.imageValue) == game.trumpType) {
                            myTrumpPoints += card.pointValue;
                        }
                    }
                    int opponentTrumpPoints = 7 - trumpPointsPlayed - myTrumpPoints;
                    int winningTrumps = 0;
                    int winningOthers = 0;
                    for (int index = 0; index < hand.size(); index++) {
                        Card card = hand.get(index);
                        if (game.suitOf(card.imageValue) == game.trumpType) {
                            if (isWinningTrump(card.imageValue)) {
                                winningTrumps++;
                            }
                        } else if (isWinningCard(card.imageValue)) {
                            winningOthers++;
                        }
                    }
                    if (trumpKnown == 1 && !bidderSide && !playedSuit) {
                        result = true;
                    } else {
                        // Every case in this block returns: true when the trump has had 2 turns or
                        // 4 or more trumps are played, otherwise false.
                        if (suitTurns == 1 && (!validBid && bidderSide || !redouble && playedSuit)) {
                            if (trumpTurns >= 2 || trumpPlayed >= 4) {
                                return true;
                            }
                            if (trumpTurns == 0 || trumpPlayed < 4) {
                                return false;
                            }
                        }
                        if (suitTurns <= 1) {
                            result = true;
                        } else if (!canPlay2 && seat != game.biddedPlayerNo && suitTurns == 1 && !legal) {
                            result = true;
                        } else {
                            if (canPlay2) {
                                if (trumpTurns >= 1 || trumpPlayed >= 3) {
                                    return true;
                                }
                                if (!bidderSide || !playedSuit) {
                                    return true;
                                }
                                if (!legal) {
                                    return true;
                                }
                            }
                            if (seat == game.biddedPlayerNo && trumpTurns >= 1) {
                                result = true;
                            } else {
                                if (8 - suitCount - playedInSuit > 0 && trumpKnown == 1) {
                                    if (!redouble && !legal && playedCard) {
                                        return true;
                                    }
                                    if (!validBid && !bidderSide || !validBid && !bidderSide) {
                                        return true;
                                    }
                                }
                                // With canPlay2, accepted on a one-in-five draw.
                                result = canPlay2 && random.nextInt(5) == 3;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Passes the stored ceiling and the current bidValue to the strategy, which gives the result.
     */
    public boolean evaluateBid() {
        return activityRef.evaluateHand(hand, seat, maxPossibleBid, bidValue);
    }

    /**
     * Rejects only the trump suit, and only when it is known to this seat; every other suit, and
     * any suit in single-hand play, is accepted.
     */
    boolean isGoodLastSuit(int suit) {
        return game.isSingleHandPlaying || (!game.isTrumpShowed && seat != game.biddedPlayerNo ? 0 : 1) != 1 || suit != game.trumpType;
    }

    // Index of the top card of the given suit when it may be played, or -1.
    int topCardIndex(int suit) {
        int index;
        // While seventh-card trump is still hidden and the trick is led in the trump suit, the
        // bidder gets no top card, which keeps the trump unrevealed.
        if (seventhCardTrump && !game.isTrumpShowed && seat == game.biddedPlayerNo && game.playType == game.trumpType) {
            index = -1;
        } else {
            if (canWinWithTop(suit)) {
                for (index = 0; index < hand.size(); index++) {
                    Card card = hand.get(index);
                    // imageValue % 8 == 0 marks the suit's top card, the same test selectCard uses
                    // for discardedTop.
                    if (game.suitOf(card.imageValue) == suit && card.imageValue % 8 == 0) {
                        return index;
                    }
                }
                return -1;
            }
            index = -1;
        }
        return index;
    }

    public void decideTrump() {
        if ("com.example.twentynine".equals(buildPackageName())) {
            // When prepareBidding did not run, the three ceilings are computed here first; bidding
            // is cleared either way.
            if (!bidding) {
                maxPossibleBid = activityRef.getBestBid(hand, seat);
                fallbackRank = activityRef.computeBidLevel(hand, seat);
                maxPossibleBidWidthPartner = activityRef.getBestPlay(hand, seat);
            }
            bidding = false;
            System.out.println("DEBUG_NEW::trumpType:" + chosenTrump);
            int ownBest = maxPossibleBid;
            // highestBid is the larger of the two ceilings.
            int highestBid = ownBest < maxPossibleBidWidthPartner ? maxPossibleBidWidthPartner : ownBest;
            // fall back to the seventh card as trump
            if (bidValue > highestBid && fallbackRank >= bidValue || chosenTrump == -1) {
                chosenTrump = 4;
                seventhCardTrump = true;
                game.is7thCardTrump = true;
            }
        }
    }

    /**
     * Same as decideTrump, except the ceilings are always recomputed before the fallback test.
     */
    public void redecideTrump() {
        if ("com.example.twentynine".equals(buildPackageName())) {
            bidding = false;
            System.out.println("DEBUG_NEW::trumpType:" + chosenTrump);
            maxPossibleBid = activityRef.getBestBid(hand, seat);
            fallbackRank = activityRef.computeBidLevel(hand, seat);
            maxPossibleBidWidthPartner = activityRef.getBestPlay(hand, seat);
            int ownBest = maxPossibleBid;
            int highestBid = ownBest < maxPossibleBidWidthPartner ? maxPossibleBidWidthPartner : ownBest;
            if (bidValue > highestBid && fallbackRank >= bidValue || chosenTrump == -1) {
                chosenTrump = 4;
                seventhCardTrump = true;
                game.is7thCardTrump = true;
            }
        }
    }

    /**
     * Cashing the top card is always allowed with 0 or 1 cards in the trick or in single-hand
     * play. With 2 cards down it is refused once the led suit has been trumped, that is when
     * trumpValue > 0 and the trump is not the led suit.
     */
    boolean canWinWithTop(int suit) {
        boolean allowed = true;
        if (!game.isSingleHandPlaying) {
            if (game.noOfCardPlayed == 2) {
                if (game.trumpType != game.playType && game.trumpValue > 0) {
                    allowed = false;
                }
            } else if (game.noOfCardPlayed == 3 && game.trumpType != game.playType && game.trumpValue > 0) {
                // With three cards down after a trump, the top card is allowed only when
                // lastBidder equals game.trumpValue and isPartnerWinning agrees.
                allowed = lastBidder == game.trumpValue ? isPartnerWinning() : false;
            }
        }
        return allowed;
    }

    public int selectCard() {
        int chosen = 0;
        // Returns index 0 when the package gate fails or the hand is empty.
        if ("com.example.twentynine".equals(buildPackageName()) && hand.size() != 0) {
            // Suit counts are refreshed before any pick method reads them.
            updateSuitCounts();
            // Snapshot taken so that a trump revealed during the pick or ordering can be detected
            // afterwards.
            boolean wasTrumpShown = game.isTrumpShowed;
            if (game.isSingleHandPlaying) {
                // A single-hand pick is returned directly and skips all the bookkeeping below.
                int singleHandCard = pickSingleHandCard();
                if (singleHandCard != -1) {
                    return singleHandCard;
                }
            }
            int picked;
            if (game.noOfCardPlayed == 0) {
                picked = pickLeadCard();
                Card card = hand.get(picked);
                playedCardValue = card.imageValue;
                // A lead sets the trick's suit, which the follow checks below rely on.
                game.playType = game.suitOf(card.imageValue);
                firstTimePlayedTime++;
            } else if (game.noOfCardPlayed == 1) {
                picked = pickSecondCard();
                playedCardValue = hand.get(picked).imageValue;
            } else if (game.noOfCardPlayed == 2) {
                picked = pickThirdCard();
                playedCardValue = hand.get(picked).imageValue;
            } else if (game.noOfCardPlayed == 3) {
                picked = pickLastCard();
                playedCardValue = hand.get(picked).imageValue;
            } else {
                // With more than three cards already played, index 0 is used.
                picked = 0;
            }
            // orderHandCards is told whether the trump was revealed during the pick and may return
            // a different index; everything below uses ordered, not picked.
            int ordered = orderHandCards(wasTrumpShown != game.isTrumpShowed, picked);
            if (game.noOfCardPlayed > 0) {
                // Only followers can raise game.trumpValue, because a lead has nothing to trump.
                updateTrumpValue();
            }
            // remember suits this player could not follow
            if (game.noOfCardPlayed != 0) {
                Card card = hand.get(ordered);
                if (game.suitOf(card.imageValue) != game.playType) {
                    if (game.playType == 0) {
                        followsSuit0 = false;
                    } else if (game.playType == 1) {
                        followsSuit1 = false;
                    } else if (game.playType == 2) {
                        followsSuit2 = false;
                    } else if (game.playType == 3) {
                        followsSuit3 = false;
                    }
                }
                if (wasTrumpShown != game.isTrumpShowed && game.suitOf(card.imageValue) != game.trumpType) {
                    followsTrump = false;
                }
            }
            // remember top cards thrown away off suit
            if (game.noOfCardPlayed != 0) {
                Card card = hand.get(ordered);
                if (game.suitOf(card.imageValue) != game.playType) {
                    // Example: a discarded 24 sets discardedTop2.
                    if (card.imageValue % 8 == 0) {
                        if (card.imageValue == 8) {
                            discardedTop0 = true;
                        } else if (card.imageValue == 16) {
                            discardedTop1 = true;
                        } else if (card.imageValue == 24) {
                            discardedTop2 = true;
                        } else if (card.imageValue == 32) {
                            discardedTop3 = true;
                        }
                    }
                    // A card with imageValue % 8 == 7 counts as a top discard when the card one
                    // above it is already played or isPlayerTurn reports it; for example, 23
                    // checks card 24.
                    if (card.imageValue % 8 == 7 && (game.playedCards[card.imageValue + 1] == 1 || game.isPlayerTurn(card.imageValue + 1))) {
                        if (card.imageValue == 7) {
                            discardedTop0 = true;
                        } else if (card.imageValue == 15) {
                            discardedTop1 = true;
                        } else if (card.imageValue == 23) {
                            discardedTop2 = true;
                        } else if (card.imageValue == 31) {
                            discardedTop3 = true;
                        }
                    }
                }
            }
            // the bidder's leads hint at the hidden trump suit
            if (seat == game.biddedPlayerNo) {
                if (game.noOfCardPlayed == 0) {
                    if (!leadTracked) {
                        Card card = hand.get(ordered);
                        // On the bidder's first lead, a top card sets possibleTrumpType. A
                        // zero-point card sets it only when playedCards[offset + 8] is still 0;
                        // for suit 1 that index is 16. Later top-card leads, and top cards played
                        // when following, set possibleSubTrumpType instead.
                        if (playedCardValue % 8 == 0) {
                            game.possibleTrumpType = game.suitOf(playedCardValue);
                        } else if (card.pointValue == 0) {
                            int leadSuit = game.suitOf(playedCardValue);
                            int offset;
                            if (leadSuit == 1) {
                                offset = 8;
                            } else if (leadSuit == 2) {
                                offset = 16;
                            } else if (leadSuit == 3) {
                                offset = 24;
                            } else {
                                offset = 0;
                            }
                            int[] playedCards = game.playedCards;
                            offset += 8;
                            if (playedCards[offset] == 0) {
                                game.possibleTrumpType = leadSuit;
                            }
                        }
                        leadTracked = true;
                    } else if (playedCardValue % 8 == 0) {
                        game.possibleSubTrumpType = game.suitOf(playedCardValue);
                    }
                } else if (playedCardValue % 8 == 0) {
                    game.possibleSubTrumpType = game.suitOf(playedCardValue);
                }
            }
            // When the chosen card is the hidden seventh card, a last-card hand calls selectTrump
            // and returns index 0. Otherwise pickAlternateCard supplies a replacement, and
            // selectTrump is called only if that is still the seventh card.
            if (seventhCardTrump && !game.isTrumpShowed && seat == game.biddedPlayerNo && hand.get(ordered).seventhCard) {
                if (hand.size() == 1) {
                    game.selectTrump(seat);
                } else {
                    chosen = pickAlternateCard();
                    if (hand.get(chosen).seventhCard) {
                        game.selectTrump(seat);
                    }
                }
            } else {
                chosen = ordered;
            }
        }
        return chosen;
    }

    // Index of the second card of the suit once the top card is gone, or -1.
    int secondCardIndex(int suit) {
        // Example: a card at 15 qualifies only when card 16 is marked played; canCashSecond must
        // also agree.
        int index;
        if (seventhCardTrump && !game.isTrumpShowed && seat == game.biddedPlayerNo && game.playType == game.trumpType) {
            index = -1;
        } else {
            if (canCashSecond()) {
                for (index = 0; index < hand.size(); index++) {
                    Card card = hand.get(index);
                    if (game.suitOf(card.imageValue) == suit && card.imageValue % 8 == 7 && game.playedCards[card.imageValue + 1] == 1) {
                        return index;
                    }
                }
                return -1;
            }
            index = -1;
        }
        return index;
    }

    // Index of the third card of the suit once the two above it are gone, or -1.
    int thirdCardIndex(int suit) {
        // Example: a card at 22 qualifies only when cards 23 and 24 are both marked played, and
        // canCashThird agrees.
        int index;
        if (seventhCardTrump && !game.isTrumpShowed && seat == game.biddedPlayerNo && game.playType == game.trumpType) {
            index = -1;
        } else {
            if (canCashThird()) {
                for (index = 0; index < hand.size(); index++) {
                    Card card = hand.get(index);
                    if (game.suitOf(card.imageValue) == suit && card.imageValue % 8 == 6 && game.playedCards[card.imageValue + 1] == 1 && game.playedCards[card.imageValue + 2] == 1) {
                        return index;
                    }
                }
                return -1;
            }
            index = -1;
        }
        return index;
    }

    public void updateTrumpValue() {
        // Raises the trick's highest trump only for a trump played on a non-trump lead after the
        // trump is shown; for example, trumpValue 20 and a played trump of 22 gives 22.
        if (game.isTrumpShowed && game.trumpType != game.playType && game.trumpType == game.suitOf(playedCardValue) && playedCardValue > game.trumpValue) {
            game.trumpValue = playedCardValue;
        }
    }

    // Index of the fourth card of the suit once the three above it are gone, or -1.
    int fourthCardIndex(int suit) {
        // Uses the same hidden-trump guard as the other finders, written inverted, with no canCash
        // check. Example: a card at 13 qualifies only when 14, 15 and 16 are all marked played.
        if (!seventhCardTrump || game.isTrumpShowed || seat != game.biddedPlayerNo || game.playType != game.trumpType) {
            for (int index = 0; index < hand.size(); index++) {
                Card card = hand.get(index);
                if (game.suitOf(card.imageValue) == suit && card.imageValue % 8 == 5 && game.playedCards[card.imageValue + 1] == 1 && game.playedCards[card.imageValue + 2] == 1
                        && game.playedCards[card.imageValue + 3] == 1) {
                    return index;
                }
            }
            return -1;
        }
        return -1;
    }
}
