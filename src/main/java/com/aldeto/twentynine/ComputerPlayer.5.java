/*
 * Chooses which card the computer player plays, mostly by deciding whether and which trump to
 * play. chooseCard3 gathers trump figures from GameState and the per-suit counters: cards held,
 * cards already played, cards still with other players, trumps that form a full run, and non-trump
 * cards in a complete run. It then applies a chain of rules that returns an index into hand or -1.
 * The small helpers scan hand for the highest trump, the lowest trump, or the lowest trump above
 * game.trumpValue. hand, game, the suitCount fields and cardFlags must be filled before any method
 * is called.
 */
package com.aldeto.twentynine;

import java.util.ArrayList;
import java.util.Random;

public class ComputerPlayer {
    public ArrayList<Card> hand;
    public int seat;
    public boolean canPass2;
    public boolean holdsHighCard3;
    public GameState game;
    int bidOverPartnerTimes;
    int bidOverOpponentTimes;
    boolean isLeader;
    boolean canFollow;
    int minBid;
    int mode;
    BidStrategy activityRef;
    public int partnerTrump;
    public int ledSuitCount;
    public int partnerCount;
    public int opponentCount;
    /**
     * Per-suit counters for suits 0 to 3; chooseCard3 treats the trump suit's counter as the
     * number of trumps in hand, comparing it with hand.size().
     */
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    public int suitCount3;
    /**
     * Read in blocks of eight per suit and up to index 32, so it must hold at least 33 entries.
     */
    public int[] cardFlags;
    Random random;
    public MainActivity activity;

    /**
     * Returns the index in hand of the trump to play, or -1 when these rules decline to play a
     * trump.
     */
    int chooseCard3() {
        int offset;
        // offset is 8 times trumpType for types 1 to 3 and 0 otherwise; with trumpType 2, offset
        // is 16 and cardFlags[offset + 7] reads index 23.
        if (this.game.trumpType == 1) {
            offset = 8;
        } else if (this.game.trumpType == 2) {
            offset = 16;
        } else if (this.game.trumpType == 3) {
            offset = 24;
        } else {
            offset = 0;
        }
        int playedInSuit = this.game.countPlayedInSuit(this.game.trumpType);
        boolean hasPlayed = this.game.hasPlayedCard(this.seat);
        boolean isBidder = this.game.isBiddingPlayer(this.seat);
        boolean hasSuit = this.game.hasPlayedSuit(this.seat);
        this.game.getPlayedValue(this.seat);
        int playTypeTime = this.game.getPlayTypeTime(this.game.trumpType);
        int trumpPointSum = 0;
        for (int idx = 0; idx < this.hand.size(); idx++) {
            Card card = this.hand.get(idx);
            if (this.game.suitOf(card.imageValue) == this.game.trumpType) {
                trumpPointSum += card.pointValue;
            }
        }
        // Any trumpType other than 1, 2 or 3 keeps suitCount0.
        int trumpSuitCount = this.suitCount0;
        if (this.game.trumpType == 1) {
            trumpSuitCount = this.suitCount1;
        } else if (this.game.trumpType == 2) {
            trumpSuitCount = this.suitCount2;
        }
        if (this.game.trumpType == 3) {
            trumpSuitCount = this.suitCount3;
        }
        // Trumps not in this hand and not yet played, out of eight per suit: holding 3 with 2
        // played leaves 3 with other players.
        int remaining = 8 - trumpSuitCount - playedInSuit;
        int suitPoints = this.game.countSuitPoints(this.game.trumpType);
        int suitPointSum = 0;
        for (int idx2 = 0; idx2 < this.hand.size(); idx2++) {
            Card card = this.hand.get(idx2);
            if (this.game.suitOf(card.imageValue) == this.game.trumpType) {
                suitPointSum += card.pointValue;
            }
        }
        int otherPoints = 7 - suitPoints - suitPointSum;
        int runTrumps = 0;
        int runOthers = 0;
        // A trump counts in runTrumps when hasFullRun accepts it; a non-trump counts in runOthers
        // when isRunComplete accepts it.
        for (int idx3 = 0; idx3 < this.hand.size(); idx3++) {
            Card card = this.hand.get(idx3);
            if (this.game.suitOf(card.imageValue) == this.game.trumpType) {
                if (hasFullRun(card.imageValue)) {
                    runTrumps++;
                }
            } else if (isRunComplete(card.imageValue)) {
                runOthers++;
            }
        }
        // In mode 2, if one trump is held, one is outstanding, and exactly one other card
        // completes a run, the highest trump may be played before this seat has played.
        if (this.mode == 2 && runOthers == 1 && trumpSuitCount == 1 && remaining == 1 && !hasPlayed) {
            int nextSeat;
            // A seat that is neither the left nor the right player looks at the left player's
            // seat; otherwise it looks at the top player's seat.
            if (this.seat != this.activity.leftPlayer.seat && this.seat != this.activity.rightPlayer.seat) {
                nextSeat = this.activity.leftPlayer.seat;
            } else {
                nextSeat = this.activity.topPlayer.seat;
            }
            // Plays the trump when that seat's estimated score exceeds its team points by at most
            // 2.
            if (this.game.estimateScore(nextSeat) - this.game.getTeamPoints(nextSeat) <= 2) {
                return highestTrumpIndex();
            }
        }
        int result;
        // && binds tighter than ||, so the first term is (!isBidder && !hasSuit). The else branch
        // plays the highest trump only when the seat is bidder or has the suit, holds at least one
        // run trump, has at least as many run trumps as trumps outstanding, and every card is a
        // trump or a run card.
        if (!isBidder && !hasSuit || runTrumps < 1 || runTrumps < remaining
                || trumpSuitCount + runOthers != this.hand.size()) {
            if (this.hand.size() == 2) {
                // With two cards left, holding one trump when 7 are played means it is the last
                // trump, so it is played.
                if (trumpSuitCount == 1 && playedInSuit == 7) {
                    return highestTrumpIndex();
                }
                if (runTrumps == 1 && playedInSuit == 6) {
                    if (!hasPlayed) {
                        return highestTrumpIndex();
                    }
                    if (!this.isLeader && this.seat != this.game.biddedPlayerNo && (isBidder || hasSuit)) {
                        return highestTrumpIndex();
                    }
                }
            }
            // With an all-trump hand and trump shown, no run trump gives the lowest and two or
            // more give the highest; exactly one run trump falls through.
            if (this.game.isTrumpShowed && trumpSuitCount == this.hand.size()) {
                if (runTrumps == 0) {
                    return lowestTrumpIndex();
                }
                if (runTrumps >= 2) {
                    return highestTrumpIndex();
                }
            }
            // Before trump is shown, a full 8-card hand first tries a suit lead from
            // pickRandomSuitCard; -1 there falls through.
            if (!this.game.isTrumpShowed && this.hand.size() == 8) {
                result = pickRandomSuitCard();
                if (result != -1) {
                    return result;
                }
            }
            if (!this.game.isTrumpShowed) {
                result = -1;
            } else {
                // The two blocks below run only when playTypeTime is 0 or 1; other values skip
                // straight to the shared checks.
                if (playTypeTime == 0) {
                    if (runTrumps == 0 && this.cardFlags[offset + 7] == 1 && trumpSuitCount == 2) {
                        return -1;
                    }
                    if (this.cardFlags[offset + 8] == 1 && trumpSuitCount >= 5) {
                        return highestTrumpIndex();
                    }
                    if (runTrumps >= 2 && trumpSuitCount >= 3 && runOthers >= 2) {
                        return highestTrumpIndex();
                    }
                    if (runTrumps >= 1 && trumpSuitCount >= 4 && runOthers >= 2) {
                        return highestTrumpIndex();
                    }
                    if (runTrumps == 0 && runOthers >= 3 && (this.cardFlags[8] == 1 && this.suitCount0 >= 4
                            || this.cardFlags[16] == 1 && this.suitCount1 >= 4
                            || this.cardFlags[24] == 1 && this.suitCount2 >= 4
                            || this.cardFlags[32] == 1 && this.suitCount3 >= 4)) {
                        lowestTrumpIndex();
                    }
                }
                if (playTypeTime == 1) {
                    if (!isBidder && !hasSuit) {
                        return -1;
                    }
                    if (runTrumps >= 2 && trumpSuitCount >= 3 && runOthers >= 2) {
                        return highestTrumpIndex();
                    }
                    if (runTrumps == 0) {
                        int[] flags = this.cardFlags;
                        // offset + 7 selects the same flag that the playTypeTime 0 block reads at
                        // that index.
                        offset += 7;
                        if (flags[offset] == 1 && trumpSuitCount == 2) {
                            return -1;
                        }
                    }
                }
                if (runTrumps == 0 && runOthers >= 3 && runOthers >= 2 && (this.cardFlags[8] == 1 && this.suitCount0 >= 4
                        || this.cardFlags[16] == 1 && this.suitCount1 >= 4
                        || this.cardFlags[24] == 1 && this.suitCount2 >= 4
                        || this.cardFlags[32] == 1 && this.suitCount3 >= 4)) {
                    lowestTrumpIndex();
                }
                // Plays low when there is no run trump but the seat has at least 3 trumps, at
                // least 2 are outstanding and more than 2 cards are in runs.
                if (runTrumps == 0 && (isBidder || hasSuit) && trumpSuitCount >= 3 && remaining >= 2 && runOthers > 2) {
                    result = lowestTrumpIndex();
                } else {
                    int nonSuitCount = this.hand.size() - trumpSuitCount;
                    if (!isBidder && !hasSuit) {
                        result = -1;
                    } else {
                        // (!isBidder || !hasSuit) is false only when both hold.
                        if (runTrumps >= 1 && !hasPlayed && (!isBidder || !hasSuit)) {
                            // Holds exactly the outstanding number of trumps and all of them are
                            // runs; two or more play the highest, and one plays it when the other
                            // cards are covered by runs.
                            if (trumpSuitCount == remaining && trumpSuitCount == runTrumps) {
                                if (trumpSuitCount > 1 && runTrumps > 1) {
                                    return highestTrumpIndex();
                                }
                                if (nonSuitCount == 1) {
                                    if (trumpSuitCount == 1 && runOthers >= nonSuitCount) {
                                        return highestTrumpIndex();
                                    }
                                } else if (trumpSuitCount == 1 && runOthers >= nonSuitCount - 1) {
                                    return highestTrumpIndex();
                                }
                            }
                            // Holds as many trumps as are outstanding, or more, and more than one:
                            // no trump is chosen.
                            if (trumpSuitCount >= remaining && trumpSuitCount > 1) {
                                return -1;
                            }
                        }
                        // Leads the highest run trump when at most one non-trump card is outside a
                        // run.
                        if (runTrumps >= 1 && remaining >= 1 && !hasPlayed) {
                            if (nonSuitCount == 1) {
                                if (runOthers >= nonSuitCount) {
                                    return highestTrumpIndex();
                                }
                            } else if (runOthers >= nonSuitCount - 1) {
                                return highestTrumpIndex();
                            }
                        }
                        if (runTrumps == 1 && trumpSuitCount >= 2 && (runOthers >= 2 || runOthers >= nonSuitCount - 1)
                                && remaining == 1) {
                            result = highestTrumpIndex();
                        } else if (runTrumps == 1 && trumpSuitCount >= 2 && remaining == 1
                                && (runOthers > --nonSuitCount || runOthers >= 2)) {
                            result = highestTrumpIndex();
                        } else {
                            result = -1;
                        }
                    }
                }
            }
        } else {
            result = highestTrumpIndex();
        }
        return result;
    }

    // Starting from a random suit, finds an acceptable suit and returns the index of its lowest card, or -1.
    int pickRandomSuitCard() {
        int idx = 0;
        int result = -1;
        // Proceeds only if some suit has its block's eighth flag set with at least 4 cards;
        // otherwise it returns -1.
        if (this.cardFlags[8] == 1 && this.suitCount0 >= 4 || this.cardFlags[16] == 1 && this.suitCount1 >= 4
                || this.cardFlags[24] == 1 && this.suitCount2 >= 4 || this.cardFlags[32] == 1 && this.suitCount3 >= 4) {
            // Starts at a random suit and wraps from 3 back to 0, trying each suit once; after
            // four failures suit becomes -1.
            int suit = this.random.nextInt(4);
            int tries = 0;
            while (true) {
                if (tries >= 4) {
                    suit = -1;
                    break;
                }
                if (suit > 3) {
                    suit = 0;
                }
                int suitCount = this.suitCount0;
                int flagBase;
                if (suit == 1) {
                    suitCount = this.suitCount1;
                    flagBase = 8;
                } else if (suit == 2) {
                    suitCount = this.suitCount2;
                    flagBase = 16;
                } else if (suit == 3) {
                    suitCount = this.suitCount3;
                    flagBase = 24;
                } else {
                    flagBase = 0;
                }
                // A suit is acceptable with flag base+8 clear and at most 3 cards, unless flag
                // base+7 is set with exactly 2 cards, or flags base+3 and base+4 are both set.
                if (this.cardFlags[flagBase + 8] == 0 && suitCount <= 3) {
                    int ok = this.cardFlags[flagBase + 7] == 1 && suitCount == 2 ? 0 : 1;
                    if (this.cardFlags[flagBase + 3] == 1) {
                        int[] flags = this.cardFlags;
                        flagBase += 4;
                        if (flags[flagBase] == 1 && suitCount <= 3) {
                            ok = 0;
                        }
                    }
                    if (ok == 1) {
                        break;
                    }
                }
                suit++;
                tries++;
            }
            if (suit == -1) {
                return result;
            }
            // Picks the card of the chosen suit with the smallest imageValue; the strict < keeps
            // the first of equal values.
            int lowest = 100;
            int lowestIdx = -1;
            for (; idx < this.hand.size(); idx++) {
                Card card = this.hand.get(idx);
                if (this.game.suitOf(card.imageValue) == suit && card.imageValue < lowest) {
                    lowest = card.imageValue;
                    lowestIdx = idx;
                }
            }
            if (lowestIdx != -1) {
                result = lowestIdx;
            }
            return result;
        }
        return result;
    }

    /**
     * Sums pointValue of trumps accepted by hasFullRun; returns 0 while trump is hidden.
     */
    int trumpPoints() {
        int total = 0;
        if (this.game.isTrumpShowed) {
            total = 0;
            for (int idx = 0; idx < this.hand.size(); idx++) {
                Card card = this.hand.get(idx);
                if (this.game.suitOf(card.imageValue) == this.game.trumpType && hasFullRun(card.imageValue)) {
                    total += card.pointValue;
                }
            }
        }
        return total;
    }

    /**
     * Scans for the trump with the largest imageValue, skipping cards marked seventhCard; returns
     * -1 if none qualifies, and ties keep the earlier index.
     */
    int highestTrumpIndex() {
        int bestRank = -1;
        int bestIdx = -1;
        for (int idx = 0; idx < this.hand.size(); idx++) {
            Card card = this.hand.get(idx);
            if (!card.seventhCard && this.game.suitOf(card.imageValue) == this.game.trumpType && card.imageValue > bestRank) {
                bestRank = card.imageValue;
                bestIdx = idx;
            }
        }
        return bestIdx;
    }

    /**
     * Mirror of highestTrumpIndex: the smallest imageValue among non-seventhCard trumps, or -1.
     */
    int lowestTrumpIndex() {
        int bestIdx = -1;
        int lowest = 100;
        for (int idx = 0; idx < this.hand.size(); idx++) {
            Card card = this.hand.get(idx);
            if (!card.seventhCard && this.game.suitOf(card.imageValue) == this.game.trumpType && card.imageValue < lowest) {
                lowest = card.imageValue;
                bestIdx = idx;
            }
        }
        return bestIdx;
    }

    /**
     * Lowest trump strictly above game.trumpValue, skipping seventhCard cards; -1 when no trump
     * beats it.
     */
    int lowestAboveIndex() {
        int bestIdx = -1;
        int lowest = 100;
        for (int idx = 0; idx < this.hand.size(); idx++) {
            Card card = this.hand.get(idx);
            if (!card.seventhCard && this.game.suitOf(card.imageValue) == this.game.trumpType
                    && card.imageValue < lowest && card.imageValue > this.game.trumpValue) {
                lowest = card.imageValue;
                bestIdx = idx;
            }
        }
        return bestIdx;
    }

    /**
     * The bidder uses chooseCard8, a leader uses chooseCard4, and any other seat uses
     * chooseSpecialCard.
     */
    int pickPartnerCard() {
        return this.game.biddedPlayerNo == this.seat ? chooseCard8() : this.isLeader ? chooseCard4() : chooseSpecialCard();
    }
}
