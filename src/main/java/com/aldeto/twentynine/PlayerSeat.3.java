/*
 * Holds one seat's state in a trick-taking card game: its hand, bidding figures, per-suit counts
 * and a flag table for the card values it holds, all tied to a shared GameState and the owning
 * MainActivity. chooseCard6 runs late in a deal, once exactly three cards remain and trump is
 * shown. It reads the trick, trump and played-card data from GameState together with this seat's
 * suit counts and flags, and either returns a hand index or hands the decision back with -1.
 * findLowestCardIndex picks a low card of one suit with a few exceptions. loadState rebuilds the
 * hand and bidding fields from the activity's preferences, using one key prefix per seat.
 */
package com.aldeto.twentynine;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;

public class PlayerSeat {
    /**
     * Cards held by this seat in order; chooseCard6 addresses them by index 0 to 2, and loadState
     * appends restored cards to it, so the list must exist before either runs.
     */
    public ArrayList<Card> hand;
    /**
     * Seat number passed to the GameState queries about partners, opponents and voids, and
     * compared with the activity's bottom, top and right seats.
     */
    public int seat;
    public int callBidValue;
    public int playedCardValue;
    public int ownTrumpType;
    /**
     * Bidding limits; none of them is read by the code here, but loadState restores each one from
     * preferences.
     */
    int maxPossibleBid;
    int maxPossibleBidWithPartner;
    int overBidTimeWithPartner;
    int maxPossible7thCardBid;
    public int maxBidded;
    public boolean is7thCardTrumpSelected;
    boolean playedFirstTimeBefore;
    public int firstTimePlayedTime;
    /**
     * Points this side has taken so far; subtracted from targetPoints to get the points still
     * needed and from the other side's total to get the gap.
     */
    int earnedPoints;
    int targetPoints;
    /**
     * Shared game state: lead suit, trump suit, played cards, cards on the table, trick size and
     * winning suit all come from here, so this seat's choices depend on it being current.
     */
    public GameState game;
    int bidOverPartnerTimes;
    int bidOverOpponentTimes;
    /**
     * When set, the last player in a trick dumps its most valuable cards or tries to win the trick
     * instead of passing.
     */
    boolean shouldPlayPoints;
    /**
     * Card value that isRunComplete checks when this seat plays third, to judge whether the
     * current best card in the trick will hold.
     */
    int trickBestCard;
    /**
     * Card value that isRunComplete checks in the discard rules when one or two cards are on the
     * table.
     */
    int opponentCard;
    boolean isActive;
    boolean isTurn;
    boolean isWaiting;
    boolean isAnimating;
    boolean isSelected;
    int score;
    int roundScore;
    int position;
    int handIndex;
    Uri avatarUri;
    /**
     * Mode 1 turns chooseCard6 off so that it always returns -1.
     */
    int mode;
    boolean isBidReset;
    boolean isStrongBidderOverPartner;
    boolean isStartedToBid;
    /**
     * Number of cards this seat holds in suits 0 to 3; chooseCard6 assumes they match the hand,
     * and suit values outside 1 to 3 fall back to suitCount0.
     */
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    public int suitCount3;
    // Flags per card value; the suits start at 0, 8, 16 and 24.
    public int[] cardFlags;
    /**
     * Owning activity; supplies the preferences store, turns stored ints back into cards, and
     * exposes the bottom, top and right seats.
     */
    public MainActivity activity;

    // Picks a card from the last three once trump is revealed; -1 leaves the choice to other rules.
    int chooseCard6() {
        int chosenIndex;
        // Mode 1 makes no choice at all, whatever the hand.
        if (mode == 1) {
            chosenIndex = -1;
        } else if (this.game.isTrumpRevealed && hand.size() == 3) {
            int leadSuit = this.game.leadSuit;
            // Starts from suit 0's count and base and overrides them for suits 1 to 3, so any
            // other lead value is handled as suit 0.
            int leadSuitCount = this.suitCount0;
            int leadSuitPlayed = this.game.playedCountOfSuit(0);
            this.game.updateSuitInfo(leadSuit);
            int leadSuitBase;
            if (leadSuit == 1) {
                leadSuitCount = suitCount1;
                leadSuitPlayed = this.game.playedCountOfSuit(1);
                leadSuitBase = 8;
            } else if (leadSuit == 2) {
                leadSuitCount = suitCount2;
                leadSuitPlayed = this.game.playedCountOfSuit(2);
                leadSuitBase = 16;
            } else if (leadSuit == 3) {
                leadSuitCount = suitCount3;
                leadSuitPlayed = this.game.playedCountOfSuit(3);
                leadSuitBase = 24;
            } else {
                leadSuitBase = 0;
            }
            if (this.game.trumpSuit == 1 || this.game.trumpSuit == 2 || this.game.trumpSuit != 3) {}
            // Trump cards already played; used with the seat's own trump count to work out how
            // many trumps others can still hold.
            int trumpPlayed = this.game.playedCountOfSuit(this.game.trumpSuit);
            // Guesses about who can still trump or is void in the lead suit; they gate which of
            // the rules below may fire.
            boolean firstOpponentMayTrump = this.game.mayFirstOpponentTrump(seat);
            boolean partnerMayTrump = this.game.mayPartnerTrump(seat);
            boolean secondOpponentMayTrump = this.game.maySecondOpponentTrump(seat);
            boolean opponentVoid = this.game.isOpponentVoid(seat, this.game.leadSuit);
            this.game.isPartnerVoid(seat, this.game.leadSuit);
            boolean partnerMayBeVoid = this.game.mayPartnerBeVoid(seat, this.game.leadSuit);
            this.game.updateSeatInfo(seat);
            this.game.updateSuitInfo(this.game.trumpSuit);
            int trumpPoints = 0;
            for (int index = 0; index < hand.size(); index++) {
                Card card = hand.get(index);
                if (this.game.suitOf(card.imageValue) == this.game.trumpSuit) {
                    trumpPoints += card.pointValue;
                }
            }
            // Own trump count, chosen the same way as the lead-suit count; the separate test for
            // suit 3 gives the same result as an else-if.
            int trumpCount = this.suitCount0;
            if (this.game.trumpSuit == 1) {
                trumpCount = suitCount1;
            } else if (this.game.trumpSuit == 2) {
                trumpCount = suitCount2;
            }
            if (this.game.trumpSuit == 3) {
                trumpCount = suitCount3;
            }
            // Trumps neither in this hand nor played, taking eight cards per suit. For example,
            // holding 2 with 4 played leaves 8-2-4 = 2 elsewhere; at 0 nobody else can trump, so
            // all three may-trump flags are cleared.
            int otherTrumpCount = 8 - trumpCount - trumpPlayed;
            if (otherTrumpCount == 0) {
                secondOpponentMayTrump = false;
                partnerMayTrump = false;
                firstOpponentMayTrump = false;
            }
            this.game.updateTrumpInfo(this.game.trumpSuit);
            int trumpPointsAfterUpdate = 0;
            for (int index = 0; index < hand.size(); index++) {
                Card card = hand.get(index);
                if (this.game.suitOf(card.imageValue) == this.game.trumpSuit) {
                    trumpPointsAfterUpdate += card.pointValue;
                }
            }
            // Trump cards that pass hasFullRun add to trumpRunCount and non-trump cards that pass
            // isRunComplete add to completeRunCount; they later pick the point-dumping path and
            // say when holding one trump still counts as being able to discard.
            int completeRunCount = 0;
            int trumpRunCount = 0;
            for (int index = 0; index < hand.size(); index++) {
                Card card = hand.get(index);
                if (this.game.suitOf(card.imageValue) == this.game.trumpSuit) {
                    if (hasFullRun(card.imageValue)) {
                        trumpRunCount++;
                    }
                } else if (isRunComplete(card.imageValue)) {
                    completeRunCount++;
                }
            }
            this.game.updateTrickInfo();
            // The size check above guarantees that indexes 0, 1 and 2 exist.
            Card firstCard = hand.get(0);
            int firstPoints = firstCard.pointValue;
            Card secondCard = hand.get(1);
            int secondPoints = secondCard.pointValue;
            Card thirdCard = hand.get(2);
            int thirdPoints = thirdCard.pointValue;
            // When all three cards are trumps that pass hasFullRun, no rule applies and the choice
            // is passed on.
            if (trumpRunCount == 3) {
                chosenIndex = -1;
            } else if (seat == this.game.bidWinnerSeat && !this.game.isTrumpRevealed && is7thCardTrumpSelected) {
                chosenIndex = -1;
            } else {
                // markPlayableCards marks the legal cards. Each unmarked card lowers playableCount
                // from 3 and is then marked playable again, so all three cards end up flagged
                // playable after this block whatever the rules allowed.
                this.game.markPlayableCards(hand);
                int playableCount = 3;
                if (!firstCard.isPlayable) {
                    playableCount = 2;
                    firstCard.isPlayable = true;
                }
                if (!secondCard.isPlayable) {
                    playableCount--;
                    secondCard.isPlayable = true;
                }
                if (!thirdCard.isPlayable) {
                    playableCount--;
                    thirdCard.isPlayable = true;
                }
                // With only one legal card there is nothing to decide, so the choice is left to
                // the caller.
                if (playableCount == 1) {
                    chosenIndex = -1;
                } else {
                    // Only set once the trick has started; when leading, hasLeadSuit stays 0 even
                    // if the seat holds cards of that suit.
                    int hasLeadSuit = 0;
                    if (this.game.trickCardCount > 0) {
                        if (this.game.leadSuit == 0 && this.suitCount0 >= 1) {
                            hasLeadSuit = 1;
                        }
                        if (this.game.leadSuit == 1 && suitCount1 >= 1) {
                            hasLeadSuit = 1;
                        }
                        if (this.game.leadSuit == 2 && suitCount2 >= 1) {
                            hasLeadSuit = 1;
                        }
                        if (this.game.leadSuit == 3 && suitCount3 >= 1) {
                            hasLeadSuit = 1;
                        }
                    }
                    // Holding exactly two of the lead suit, with the own flag at offset 7 set and
                    // the offset-8 card neither played nor on the table: the second player follows
                    // with findSuitCardIndex if neither the opponent nor the partner looks void,
                    // and the third player does so if the partner does not look void. The base is
                    // moved up by 8 only to ask isOnTable.
                    if (leadSuitCount == 2 && cardFlags[leadSuitBase + 7] == 1 && this.game.playedCards[leadSuitBase + 8] == 0) {
                        GameState state = this.game;
                        leadSuitBase += 8;
                        if (!state.isOnTable(leadSuitBase)) {
                            if (this.game.trickCardCount == 1 && !opponentVoid && !partnerMayBeVoid) {
                                return findSuitCardIndex(this.game.leadSuit, 2);
                            }
                            if (this.game.trickCardCount == 2 && !partnerMayBeVoid) {
                                return findSuitCardIndex(this.game.leadSuit, 2);
                            }
                        }
                    }
                    // The seat is void in the lead suit, has no trump and can play any card, so
                    // this block may discard the card that sits outside a two-card suit.
                    if (hasLeadSuit == 0 && playableCount == 3 && trumpCount == 0) {
                        int nineCount = 0;
                        // Counts the cards worth 2 points. For example, points 2, 2 and 1 give two
                        // such cards and a total of 5; with any suit held twice, that sets
                        // discardFromDoubleton to 1.
                        int handPoints = firstPoints + secondPoints + thirdPoints;
                        if (firstPoints == 2) {
                            nineCount = 1;
                        }
                        if (secondPoints == 2) {
                            nineCount++;
                        }
                        int totalNineCount = thirdPoints == 2 ? nineCount + 1 : nineCount;
                        int doubletonFlag = this.suitCount0 != 2 && suitCount1 != 2 && suitCount2 != 2 && suitCount3 != 2 ? 0 : 2;
                        int discardFromDoubleton = totalNineCount == 2 && handPoints < 6 && doubletonFlag == 2 ? 1 : 0;
                        // Trumps played plus trumps now on the table; 8 means every trump is out,
                        // so the later tests only weigh points.
                        int trumpAccounted = trumpPlayed + this.game.tableCountOfSuit(this.game.trumpSuit);
                        // When this seat is neither the bottom nor the top seat, the bottom seat's
                        // points are used, otherwise the right seat's; pointsGap is that side's
                        // total minus earnedPoints.
                        int opponentSeat = seat != activity.bottomPlayer.seat && seat != activity.topPlayer.seat ? activity.bottomPlayer.seat : activity.rightPlayer.seat;
                        int pointsGap = this.game.teamPoints(opponentSeat) - earnedPoints;
                        // With every trump out, a small points gap cancels the discard: always
                        // when second in the trick on a trump lead, and when last with
                        // shouldPlayPoints off and the gap at most 2. On a non-trump lead the
                        // second or third player also cancels it when opponentCard passes
                        // isRunComplete and the gap is at most 3.
                        if (this.game.leadSuit == this.game.trumpSuit && trumpAccounted == 8 && pointsGap <= 3) {
                            if (this.game.trickCardCount == 1) {
                                discardFromDoubleton = 0;
                            } else if (this.game.trickCardCount == 3 && !shouldPlayPoints && pointsGap <= 2) {
                                discardFromDoubleton = 0;
                            }
                        } else if (this.game.leadSuit != this.game.trumpSuit && trumpAccounted == 8) {
                            if (this.game.trickCardCount != 1 && this.game.trickCardCount != 2) {
                                if (this.game.trickCardCount == 3 && !shouldPlayPoints && pointsGap <= 2) {
                                    discardFromDoubleton = 0;
                                }
                            } else if (isRunComplete(opponentCard) && pointsGap <= 3) {
                                discardFromDoubleton = 0;
                            }
                        }
                        // Finds the first suit, in order 0 to 3, that holds exactly two cards, and
                        // keeps its base for the flag lookups.
                        int doubletonSuit = -1;
                        int doubletonBase = 0;
                        if (this.suitCount0 == 2) {
                            doubletonSuit = 0;
                            doubletonBase = 0;
                        } else if (suitCount1 == 2) {
                            doubletonSuit = 1;
                            doubletonBase = 8;
                        } else if (suitCount2 == 2) {
                            doubletonSuit = 2;
                            doubletonBase = 16;
                        } else if (suitCount3 == 2) {
                            doubletonSuit = 3;
                            doubletonBase = 24;
                        }
                        int doubletonSuitAccounted = this.game.playedCountOfSuit(doubletonSuit) + this.game.tableCountOfSuit(doubletonSuit);
                        // Discards only when at most four cards of the two-card suit have been
                        // seen and its offset-8 card is played and not on the table. Since two of
                        // the three cards share that suit, the loop returns the one card of
                        // another suit.
                        if (discardFromDoubleton == 1 && doubletonSuitAccounted <= 4 && this.game.playedCards[doubletonBase + 8] == 1) {
                            GameState state = this.game;
                            doubletonBase += 8;
                            if (!state.isOnTable(doubletonBase)) {
                                for (chosenIndex = 0; chosenIndex < hand.size(); chosenIndex++) {
                                    Card handCard = hand.get(chosenIndex);
                                    if (this.game.suitOf(handCard.imageValue) != doubletonSuit) {
                                        return chosenIndex;
                                    }
                                }
                            }
                        }
                    }
                    // Second to play on a non-trump lead, with exactly two outside trumps and
                    // neither opponent able to trump: follow with chooseWinningCard when the lead
                    // suit is held.
                    if (this.game.trickCardCount == 1 && (this.game.leadSuit != this.game.trumpSuit && otherTrumpCount == 2 && !firstOpponentMayTrump && !secondOpponentMayTrump ? 1 : 0) == 1) {
                        if (hasLeadSuit == 1) {
                            return chooseWinningCard(this.game.leadSuit);
                        }
                        // Otherwise, holding no trump or one trump that forms a full run, when the
                        // highest card on the table does not pass isRunComplete, the opponent is
                        // void and the partner does not look void: throw the highest-valued card
                        // outside the winning suit, or fall through if every card is in that suit.
                        if ((trumpCount == 1 && trumpRunCount == 1 || trumpCount == 0) && !isRunComplete(this.game.highestCardOnTable()) && opponentVoid && !partnerMayBeVoid) {
                            chosenIndex = -1;
                            int highestValue = 0;
                            for (int index = 0; index < hand.size(); index++) {
                                Card handCard = hand.get(index);
                                if (this.game.suitOf(handCard.imageValue) != this.game.winningSuit && handCard.imageValue > highestValue) {
                                    highestValue = handCard.imageValue;
                                    chosenIndex = index;
                                }
                            }
                            if (chosenIndex != -1) {
                                return chosenIndex;
                            }
                        }
                    }
                    // Third to play. On a trump lead, points are dumped when seven trumps are
                    // gone, when neither the partner nor the second opponent can trump, or when
                    // trickBestCard passes isRunComplete.
                    if (this.game.trickCardCount == 2) {
                        int shouldLeadPoints = 0;
                        if (this.game.leadSuit == this.game.trumpSuit) {
                            if (trumpPlayed == 7 || !partnerMayTrump && !secondOpponentMayTrump) {
                                shouldLeadPoints = 1;
                            }
                            if (isRunComplete(trickBestCard)) {
                                shouldLeadPoints = 1;
                            }
                        }
                        // Winning suit 0, a second opponent who cannot trump and a complete-run
                        // best card also turn the dump on, as do all eight trumps played with such
                        // a best card; the dump only happens when the hand holds no trump.
                        int leadPointsFlag = this.game.winningSuit == 0 && !secondOpponentMayTrump && isRunComplete(trickBestCard) ? 1 : shouldLeadPoints;
                        if ((trumpPlayed == 8 && isRunComplete(trickBestCard) ? 1 : leadPointsFlag) == 1 && trumpCount == 0) {
                            // When all three cards pass isRunComplete, the card with the most
                            // points goes, and ties go to the lower index; for example, points 1,
                            // 3 and 3 give index 1.
                            if (completeRunCount == 3) {
                                if (firstCard.pointValue >= secondCard.pointValue && firstCard.pointValue >= thirdCard.pointValue) {
                                    return 0;
                                }
                                if (secondCard.pointValue >= firstCard.pointValue && secondCard.pointValue >= thirdCard.pointValue) {
                                    return 1;
                                }
                                return 2;
                            }
                            // Plays the first card whose points alone reach what is still needed;
                            // when earnedPoints already meets targetPoints the need is zero or
                            // less, so index 0 is returned at once.
                            int neededPoints = targetPoints - earnedPoints;
                            if (firstCard.pointValue >= neededPoints) {
                                return 0;
                            }
                            if (secondCard.pointValue >= neededPoints) {
                                return 1;
                            }
                            if (thirdCard.pointValue >= neededPoints) {
                                return 2;
                            }
                            // Works through the suits in order 0, 8, 16, 24. Holding offsets 7 and
                            // 8, it plays the offset-8 card. Holding offset 7 while 8 is unseen,
                            // it plays 7. Holding offset 6 while 7 or 8 is unseen, it plays 6.
                            // cardFlags must therefore have at least 33 entries.
                            if (cardFlags[7] == 1 && cardFlags[8] == 1) {
                                if (firstCard.imageValue == 8) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 8) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 8) {
                                    return 2;
                                }
                            }
                            if (cardFlags[7] == 1 && this.game.playedCards[8] == 0 && !this.game.isOnTable(8)) {
                                if (firstCard.imageValue == 7) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 7) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 7) {
                                    return 2;
                                }
                            }
                            if (cardFlags[15] == 1 && cardFlags[16] == 1) {
                                if (firstCard.imageValue == 16) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 16) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 16) {
                                    return 2;
                                }
                            }
                            if (cardFlags[15] == 1 && this.game.playedCards[16] == 0 && !this.game.isOnTable(16)) {
                                if (firstCard.imageValue == 15) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 15) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 15) {
                                    return 2;
                                }
                            }
                            if (cardFlags[23] == 1 && cardFlags[24] == 1) {
                                if (firstCard.imageValue == 24) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 24) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 24) {
                                    return 2;
                                }
                            }
                            if (cardFlags[23] == 1 && this.game.playedCards[24] == 0 && !this.game.isOnTable(24)) {
                                if (firstCard.imageValue == 23) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 23) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 23) {
                                    return 2;
                                }
                            }
                            if (cardFlags[31] == 1 && cardFlags[32] == 1) {
                                if (firstCard.imageValue == 32) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 32) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 32) {
                                    return 2;
                                }
                            }
                            if (cardFlags[31] == 1 && this.game.playedCards[32] == 0 && !this.game.isOnTable(32)) {
                                if (firstCard.imageValue == 31) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 31) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 31) {
                                    return 2;
                                }
                            }
                            if (cardFlags[6] == 1
                                    && (this.game.playedCards[7] == 0 && !this.game.isOnTable(7) || this.game.playedCards[8] == 0 && !this.game.isOnTable(8))) {
                                if (firstCard.imageValue == 7) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 7) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 7) {
                                    return 2;
                                }
                            }
                            if (cardFlags[14] == 1
                                    && (this.game.playedCards[15] == 0 && !this.game.isOnTable(15) || this.game.playedCards[16] == 0 && !this.game.isOnTable(16))) {
                                if (firstCard.imageValue == 14) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 14) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 14) {
                                    return 2;
                                }
                            }
                            if (cardFlags[22] == 1
                                    && (this.game.playedCards[23] == 0 && !this.game.isOnTable(23) || this.game.playedCards[24] == 0 && !this.game.isOnTable(24))) {
                                if (firstCard.imageValue == 22) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 22) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 22) {
                                    return 2;
                                }
                            }
                            if (cardFlags[30] == 1
                                    && (this.game.playedCards[31] == 0 && !this.game.isOnTable(31) || this.game.playedCards[32] == 0 && !this.game.isOnTable(32))) {
                                if (firstCard.imageValue == 30) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 30) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 30) {
                                    return 2;
                                }
                            }
                        }
                        // Lead-suit cards seen so far, on the table or already played; the second
                        // cut rule below needs seven or fewer.
                        int canWinWithRun = 0;
                        int leadSuitAccounted = this.game.tableCountOfSuit(this.game.leadSuit) + leadSuitPlayed;
                        if (this.game.winningSuit == 0 && isRunComplete(trickBestCard)) {
                            canWinWithRun = 1;
                        }
                        int shouldCut = 0;
                        // Cut on a non-trump lead when suit 0 is winning and exactly two trumps
                        // are outside: either both opponents cannot trump, or the first opponent
                        // and the partner cannot, this seat is void, the partner may be void and
                        // at most seven lead cards are seen.
                        if (this.game.leadSuit != this.game.trumpSuit && this.game.winningSuit == 0 && otherTrumpCount == 2) {
                            if (!firstOpponentMayTrump && !secondOpponentMayTrump) {
                                shouldCut = 1;
                            } else if (!firstOpponentMayTrump && !partnerMayTrump && hasLeadSuit == 0 && partnerMayBeVoid && leadSuitAccounted <= 7) {
                                shouldCut = 1;
                            }
                        }
                        // Cutting needs a best card that passes isRunComplete. Holding the lead
                        // suit leads to chooseWinningCard; otherwise, with little or no trump, the
                        // highest card outside the winning suit is thrown.
                        if (shouldCut == 1) {
                            if (hasLeadSuit == 1) {
                                if (canWinWithRun == 1) {
                                    return chooseWinningCard(this.game.leadSuit);
                                }
                            } else if ((trumpCount == 1 && trumpRunCount == 1 || trumpCount == 0) && canWinWithRun == 1) {
                                chosenIndex = -1;
                                int highestValue = 0;
                                for (int index = 0; index < hand.size(); index++) {
                                    Card handCard = hand.get(index);
                                    if (this.game.suitOf(handCard.imageValue) != this.game.winningSuit && handCard.imageValue > highestValue) {
                                        highestValue = handCard.imageValue;
                                        chosenIndex = index;
                                    }
                                }
                                if (chosenIndex != -1) {
                                    return chosenIndex;
                                }
                            }
                        }
                    }
                    // Last to play. The point-dumping order below is the same as for the third
                    // seat, but it runs only when shouldPlayPoints is set and the hand holds no
                    // trump.
                    if (this.game.trickCardCount == 3) {
                        if (shouldPlayPoints && trumpCount == 0) {
                            if (completeRunCount == 3) {
                                if (firstCard.pointValue >= secondCard.pointValue && firstCard.pointValue >= thirdCard.pointValue) {
                                    return 0;
                                }
                                if (secondCard.pointValue >= firstCard.pointValue && secondCard.pointValue >= thirdCard.pointValue) {
                                    return 1;
                                }
                                return 2;
                            }
                            int neededPoints = targetPoints - earnedPoints;
                            if (firstCard.pointValue >= neededPoints) {
                                return 0;
                            }
                            if (secondCard.pointValue >= neededPoints) {
                                return 1;
                            }
                            if (thirdCard.pointValue >= neededPoints) {
                                return 2;
                            }
                            if (cardFlags[7] == 1 && cardFlags[8] == 1) {
                                if (firstCard.imageValue == 8) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 8) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 8) {
                                    return 2;
                                }
                            }
                            if (cardFlags[7] == 1 && this.game.playedCards[8] == 0 && !this.game.isOnTable(8)) {
                                if (firstCard.imageValue == 7) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 7) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 7) {
                                    return 2;
                                }
                            }
                            if (cardFlags[15] == 1 && cardFlags[16] == 1) {
                                if (firstCard.imageValue == 16) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 16) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 16) {
                                    return 2;
                                }
                            }
                            if (cardFlags[15] == 1 && this.game.playedCards[16] == 0 && !this.game.isOnTable(16)) {
                                if (firstCard.imageValue == 15) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 15) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 15) {
                                    return 2;
                                }
                            }
                            if (cardFlags[23] == 1 && cardFlags[24] == 1) {
                                if (firstCard.imageValue == 24) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 24) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 24) {
                                    return 2;
                                }
                            }
                            if (cardFlags[23] == 1 && this.game.playedCards[24] == 0 && !this.game.isOnTable(24)) {
                                if (firstCard.imageValue == 23) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 23) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 23) {
                                    return 2;
                                }
                            }
                            if (cardFlags[31] == 1 && cardFlags[32] == 1) {
                                if (firstCard.imageValue == 32) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 32) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 32) {
                                    return 2;
                                }
                            }
                            if (cardFlags[31] == 1 && this.game.playedCards[32] == 0 && !this.game.isOnTable(32)) {
                                if (firstCard.imageValue == 31) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 31) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 31) {
                                    return 2;
                                }
                            }
                            if (cardFlags[6] == 1
                                    && (this.game.playedCards[7] == 0 && !this.game.isOnTable(7) || this.game.playedCards[8] == 0 && !this.game.isOnTable(8))) {
                                if (firstCard.imageValue == 7) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 7) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 7) {
                                    return 2;
                                }
                            }
                            if (cardFlags[14] == 1
                                    && (this.game.playedCards[15] == 0 && !this.game.isOnTable(15) || this.game.playedCards[16] == 0 && !this.game.isOnTable(16))) {
                                if (firstCard.imageValue == 14) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 14) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 14) {
                                    return 2;
                                }
                            }
                            if (cardFlags[22] == 1
                                    && (this.game.playedCards[23] == 0 && !this.game.isOnTable(23) || this.game.playedCards[24] == 0 && !this.game.isOnTable(24))) {
                                if (firstCard.imageValue == 22) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 22) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 22) {
                                    return 2;
                                }
                            }
                            if (cardFlags[30] == 1
                                    && (this.game.playedCards[31] == 0 && !this.game.isOnTable(31) || this.game.playedCards[32] == 0 && !this.game.isOnTable(32))) {
                                if (firstCard.imageValue == 30) {
                                    return 0;
                                }
                                if (secondCard.imageValue == 30) {
                                    return 1;
                                }
                                if (thirdCard.imageValue == 30) {
                                    return 2;
                                }
                            }
                        }
                        // Unlike the third-seat rule, this cut does not require suit 0 to be
                        // winning and does not look at how many lead cards have been seen.
                        int shouldCut = 0;
                        if (this.game.leadSuit != this.game.trumpSuit && otherTrumpCount == 2) {
                            if (!firstOpponentMayTrump && !secondOpponentMayTrump) {
                                shouldCut = 1;
                            } else if (!firstOpponentMayTrump && !partnerMayTrump) {
                                shouldCut = 1;
                            }
                        }
                        if (shouldCut == 1) {
                            if (hasLeadSuit == 1) {
                                // Looks for any held trump whose value is above the highest card
                                // on the table; finding one stops the scan.
                                int index = 0;
                                int hasHigherTrump;
                                while (true) {
                                    if (index >= hand.size()) {
                                        hasHigherTrump = 0;
                                        break;
                                    }
                                    Card handCard = hand.get(index);
                                    if (this.game.suitOf(handCard.imageValue) == this.game.trumpSuit && handCard.imageValue > this.game.highestCardOnTable()) {
                                        hasHigherTrump = 1;
                                        break;
                                    }
                                    index++;
                                }
                                // Plays a card of the lead suit through chooseWinningCard when
                                // points should be played, or when suit 0 is winning and a higher
                                // trump was found.
                                if (shouldPlayPoints || hasHigherTrump == 1 && this.game.winningSuit == 0) {
                                    return chooseWinningCard(this.game.leadSuit);
                                }
                            } else if ((trumpCount == 1 && trumpRunCount == 1 || trumpCount == 0) && shouldPlayPoints) {
                                chosenIndex = -1;
                                int highestValue = 0;
                                for (int index = 0; index < hand.size(); index++) {
                                    Card handCard = hand.get(index);
                                    if (this.game.suitOf(handCard.imageValue) != this.game.winningSuit && handCard.imageValue > highestValue) {
                                        highestValue = handCard.imageValue;
                                        chosenIndex = index;
                                    }
                                }
                                if (chosenIndex != -1) {
                                    return chosenIndex;
                                }
                            }
                        }
                    }
                    // No rule picked a card, so the choice is passed on.
                    chosenIndex = -1;
                }
            }
        } else {
            chosenIndex = -1;
        }
        return chosenIndex;
    }

    // Index of the lowest card of the suit, or -1 when that card should not be thrown.
    int findLowestCardIndex(int suit, int trickPosition) {
        int index = 0;
        int notFound = -1;
        // Suit numbers map to bases 0, 8, 16 and 24; any other number is treated as suit 0.
        int suitBase;
        if (suit == 1) {
            suitBase = 8;
        } else if (suit == 2) {
            suitBase = 16;
        } else if (suit == 3) {
            suitBase = 24;
        } else {
            suitBase = 0;
        }
        // When the seat holds both offset 3 and offset 4 of the suit, those two are skipped and
        // the lowest other card of the suit is taken; if they are the only ones held, the result
        // is -1.
        int keepPair = cardFlags[suitBase + 3] == 1 && cardFlags[suitBase + 4] == 1 ? 1 : 0;
        // 100 is above every card value and marks that no card of the suit was found.
        int lowestValue = 100;
        int lowestIndex = -1;
        for (; index < hand.size(); index++) {
            Card card = hand.get(index);
            if (game.suitOf(card.imageValue) == suit && card.imageValue < lowestValue) {
                if (keepPair == 1) {
                    if (card.imageValue == suitBase + 3) {
                        continue;
                    }
                    if (card.imageValue == suitBase + 4) {
                        continue;
                    }
                }
                lowestValue = card.imageValue;
                lowestIndex = index;
            }
        }
        // Rejects the card when none was found, when its offset in the suit is 7, or when its
        // offset is above 4 and trickPosition is 3. For example, 13 (offset 5) is rejected only in
        // position 3, 15 (offset 7) always, while 16 leaves remainder 0 and passes.
        return lowestValue != 100 && lowestValue % 8 != 7 && (lowestValue % 8 <= 4 || trickPosition != 3) ? lowestIndex : notFound;
    }

    public void refresh() {}

    /**
     * Restores this seat from the activity's private preferences, with every key starting with
     * prefix; missing keys give 0 or false. It only sets the fields listed here; the suit counts,
     * cardFlags, seat and scores are not touched.
     */
    public void loadState(String prefix) {
        MainActivity mainActivity = this.activity;
        MainActivity activityRef = this.activity;
        SharedPreferences preferences = mainActivity.getPreferences(0);
        preferences.edit();
        // The number of saved cards sets how many keys of the form prefix + "card" + index are
        // read, so prefix "A" reads "Acard0", "Acard1" and so on; a count of 0 leaves the hand as
        // it was.
        int cardsSize = preferences.getInt(prefix + "cardsSize", 0);
        for (int index = 0; index < cardsSize; index++) {
            String key = prefix + "card" + String.valueOf(index);
            Card card = this.activity.cardFromValue(preferences.getInt(key, 0));
            // Cards are appended, so a hand that is not empty before this call ends up with the
            // restored cards after the old ones.
            hand.add(card);
        }
        callBidValue = preferences.getInt(prefix + "callBidValue", 0);
        playedCardValue = preferences.getInt(prefix + "playedCardValue", 0);
        ownTrumpType = preferences.getInt(prefix + "ownTrumpType", 0);
        maxPossibleBid = preferences.getInt(prefix + "maxPossibleBid", 0);
        // Reads the key "maxPossibleBidWidthPartner"; the code that saves this state must write
        // that exact key, or the field comes back as 0.
        maxPossibleBidWithPartner = preferences.getInt(prefix + "maxPossibleBidWidthPartner", 0);
        overBidTimeWithPartner = preferences.getInt(prefix + "overBidTimeWithPartner", 0);
        maxPossible7thCardBid = preferences.getInt(prefix + "maxPossible7thCardBid", 0);
        maxBidded = preferences.getInt(prefix + "maxBidded", 0);
        firstTimePlayedTime = preferences.getInt(prefix + "firstTimePlayedTime", 0);
        bidOverPartnerTimes = preferences.getInt(prefix + "bidOverPartnerTimes", 0);
        bidOverOpponentTimes = preferences.getInt(prefix + "bidOverOpponentTimes", 0);
        is7thCardTrumpSelected = preferences.getBoolean(prefix + "is7thCardTrumpSelected", false);
        isBidReset = preferences.getBoolean(prefix + "isBidReset", false);
        playedFirstTimeBefore = preferences.getBoolean(prefix + "playedFirstTimeBefore", false);
        isStrongBidderOverPartner = preferences.getBoolean(prefix + "isStrongBidderOverPartner", false);
        isStartedToBid = preferences.getBoolean(prefix + "isStartedToBid", false);
    }
}
