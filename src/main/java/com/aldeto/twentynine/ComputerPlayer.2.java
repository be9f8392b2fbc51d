/*
 * Chooses cards to play and decides whether to keep bidding for an automated seat, reading the
 * shared GameState together with this player's own per-suit counts and the cardFlags table. The
 * card selectors (findBestPlay, findFallbackPlay, findDefensivePlay and the three rank scanners)
 * each walk the suits or the hand in a fixed order and return the first result their rules
 * produce, or -1 when no rule applies. The bidding checks (shouldContinueBidding,
 * shouldContinueLowBidding, canPlayCurrent, canPlayNow) reduce the same counts to a yes/no answer.
 * All of them assume suitCount0..suitCount3, cardFlags and hand already describe the current hand
 * before they are called. The random field feeds the coin flips in findDefensivePlay, so the same
 * position can yield different cards.
 */
package com.aldeto.twentynine;

import java.util.ArrayList;
import java.util.Random;

public class ComputerPlayer {

    /**
     * Shared table state; every decision below reads it, and nothing here writes to it.
     */
    public GameState game;
    public int dealerSeat;
    /**
     * When set, canPlayCurrent refuses while this seat is the bidder, trump is not yet shown and
     * playType equals trumpType.
     */
    public boolean keepTrumpHidden;

    // Hand management
    public ArrayList<Card> hand;
    /**
     * Compared with game.biddedPlayerNo throughout to tell whether this player made the winning
     * bid.
     */
    public int seat;
    Card selectedCard;
    public int bid;
    public int partnerSeat;
    public int teamPoints;

    /**
     * Only bidLimit, cardsPlayed and bidOffset from this group are read here; their combination
     * bidLimit - cardsPlayed - bidOffset is the margin that the two bidding checks compare against
     * 3 and 2.
     */
    int maxPossibleBid;
    int maxPossibleBidWithPartner;
    int bidStep;
    int passCount;
    int roundNumber;

    int bidOffset;
    int bidLimit;
    int cardsPlayed;
    /**
     * Together with a third card having been played, this lets selectBestMove search for a move
     * even when canBuyDiscard says no.
     */
    boolean aggressive;
    /**
     * A non-bidder with this flag set gets no defensive pick, and when trumpValue is 16 it makes
     * canMeld answer false.
     */
    boolean isLeader;
    /**
     * canPlayCurrent and canPlayNow compare this with game.trumpValue to decide the three-card
     * case.
     */
    int lastBidder;
    /**
     * Source of every coin flip in findDefensivePlay: suit order, holding or releasing a
     * doubleton, and the one-in-three opt-out while trump is hidden.
     */
    Random random;

    boolean hasDoubled;
    boolean hasRedoubled;
    boolean hasPassed;
    boolean isBidding;
    boolean isFirstBid;
    boolean isThinking;
    boolean trumpAsked;
    boolean isReady;

    // Card flags indexed by card value + 1; suit s uses indices 8 * s + 1 to 8 * s + 8
    public int[] cardFlags;

    // Suit-specific state
    public int partnerTrump;
    /**
     * These counters, with partnerTrump, are chosen by game.playType (0 partnerTrump, 1
     * ledSuitCount, 2 partnerCount, 3 opponentCount) and added into the bidding sums.
     */
    public int ledSuitCount;
    public int partnerCount;
    public int opponentCount;

    /**
     * Read as the number of cards held in suit 0..3; each selector checks the count before asking
     * for a card of that suit.
     */
    public int suitCount0, suitCount1, suitCount2, suitCount3;

    final int maxHand;
    final int suitTotal;
    final int playerTotal;

    /**
     * Tries suits 0 to 3 in order and returns the first card a suit's rules produce. A suit
     * qualifies only if it is held, is not the trump known to this seat, is not possibleTrumpType
     * or possibleSubTrumpType, isLegalCard is false for it and this seat has already played.
     * Returns -1 when no suit yields a card.
     */
    int findBestPlay() {
        int played0 = game.countPlayedInSuit(0);
        int ace0 = game.countSuitPoints(0);
        int played1 = game.countPlayedInSuit(1);
        int ace1 = game.countSuitPoints(1);
        int played2 = game.countPlayedInSuit(2);
        int ace2 = game.countSuitPoints(2);
        int played3 = game.countPlayedInSuit(3);
        int ace3 = game.countSuitPoints(3);

        // Trump counts as known either when it has been shown or when this seat is the bidder, who
        // chose it; a known trump suit is then skipped.
        boolean trumpShown = game.isTrumpShowed || seat == game.biddedPlayerNo;

        // Suit 0
        boolean isDefendingSuit = trumpShown && game.trumpType == 0;
        // Suit s's flags sit at 8*s+1..8*s+8, so for suit 0 cardFlags[8] is the highest slot and
        // cardFlags[7] the next one down; suits 1 to 3 repeat the same tests at offsets 8, 16 and
        // 24.
        if (suitCount0 > 0 && !isDefendingSuit && !game.isLegalCard(seat, 0) && game.possibleTrumpType != 0 && game.possibleSubTrumpType != 0 && game.hasPlayedCard(seat)) {

            // Holding count plus played count must be at most 7. For example, 3 held and 4 played
            // gives 7, which passes here but fails the 6 limit in the third rule.
            if (suitCount0 + played0 <= 7 && game.isValidBid(seat, 0) && game.canRedouble(seat, 0) && cardFlags[7] == 1 && game.playedCards[8] == 1) {
                return findRankedCardOfSuit(0, 2);
            }
            // Same test as the branch above but with canRedouble false, so between them these two
            // branches accept either canRedouble result.
            if (suitCount0 + played0 <= 7 && game.isValidBid(seat, 0) && !game.canRedouble(seat, 0) && cardFlags[7] == 1 && game.playedCards[8] == 1) {
                return findRankedCardOfSuit(0, 2);
            }
            // Third rule: this player holds neither of the two top slots, isValidBid and
            // canRedouble both hold, and either playedCards[7] is clear or playedCards[8] is set.
            // The count limit tightens to 6, or is waived when diamondPlayTypeTime is 1.
            if ((game.diamondPlayTypeTime == 1 || suitCount0 + played0 <= 6) && game.isValidBid(seat, 0) && game.canRedouble(seat, 0)
                    && cardFlags[8] == 0 && cardFlags[7] == 0 && (game.playedCards[7] == 0 || game.playedCards[8] == 1)) {

                // Holding slot 5 or 6 of the suit sends the request to findRankedCardOfSuit with
                // rank argument 1 before the countSuitPoints result is even checked.
                if (cardFlags[5] == 1 || cardFlags[6] == 1) return findRankedCardOfSuit(0, 1);
                // The limit of 6 applies to the countSuitPoints result for this suit; above it,
                // control falls through to the next suit.
                if (ace0 <= 6) {
                    // With trump shown, the lowest card of the suit is returned directly.
                    // Otherwise findCardIndex is asked, and a -1 from it moves the search on to
                    // the next suit.
                    if (game.isTrumpShowed) return findLowestOfSuit(0);
                    int idx = findCardIndex(0, suitCount0);
                    if (idx != -1) return idx;
                }
            }
        }

        // Suit 1
        isDefendingSuit = trumpShown && game.trumpType == 1;
        if (suitCount1 > 0 && !isDefendingSuit && !game.isLegalCard(seat, 1) && game.possibleTrumpType != 1 && game.possibleSubTrumpType != 1 && game.hasPlayedCard(seat)) {

            if (suitCount1 + played1 <= 7 && game.isValidBid(seat, 1) && game.canRedouble(seat, 1) && cardFlags[15] == 1 && game.playedCards[16] == 1) {
                return findRankedCardOfSuit(1, 2);
            }
            if (suitCount1 + played1 <= 7 && game.isValidBid(seat, 1) && !game.canRedouble(seat, 1) && cardFlags[15] == 1 && game.playedCards[16] == 1) {
                return findRankedCardOfSuit(1, 2);
            }
            if ((game.clubPlayTypeTime == 1 || suitCount1 + played1 <= 6) && game.isValidBid(seat, 1) && game.canRedouble(seat, 1)
                    && cardFlags[16] == 0 && cardFlags[15] == 0 && (game.playedCards[15] == 0 || game.playedCards[16] == 1)) {

                if (cardFlags[13] == 1 || cardFlags[14] == 1) return findRankedCardOfSuit(1, 1);
                if (ace1 <= 6) {
                    if (game.isTrumpShowed) return findLowestOfSuit(1);
                    int idx = findCardIndex(1, suitCount1);
                    if (idx != -1) return idx;
                }
            }
        }

        // Suit 2
        isDefendingSuit = trumpShown && game.trumpType == 2;
        if (suitCount2 > 0 && !isDefendingSuit && !game.isLegalCard(seat, 2) && game.possibleTrumpType != 2 && game.possibleSubTrumpType != 2 && game.hasPlayedCard(seat)) {

            if (suitCount2 + played2 <= 7 && game.isValidBid(seat, 2) && game.canRedouble(seat, 2) && cardFlags[23] == 1 && game.playedCards[24] == 1) {
                return findRankedCardOfSuit(2, 2);
            }
            if (suitCount2 + played2 <= 7 && game.isValidBid(seat, 2) && !game.canRedouble(seat, 2) && cardFlags[23] == 1 && game.playedCards[24] == 1) {
                return findRankedCardOfSuit(2, 2);
            }
            if ((game.heartPlayTypeTime == 1 || suitCount2 + played2 <= 6) && game.isValidBid(seat, 2) && game.canRedouble(seat, 2)
                    && cardFlags[24] == 0 && cardFlags[23] == 0 && (game.playedCards[23] == 0 || game.playedCards[24] == 1)) {

                if (cardFlags[21] == 1 || cardFlags[22] == 1) return findRankedCardOfSuit(2, 1);
                if (ace2 <= 6) {
                    if (game.isTrumpShowed) return findLowestOfSuit(2);
                    int idx = findCardIndex(2, suitCount2);
                    if (idx != -1) return idx;
                }
            }
        }

        // Suit 3
        isDefendingSuit = trumpShown && game.trumpType == 3;
        if (suitCount3 > 0 && !isDefendingSuit && !game.isLegalCard(seat, 3) && game.possibleTrumpType != 3 && game.possibleSubTrumpType != 3 && game.hasPlayedCard(seat)) {

            if (suitCount3 + played3 <= 7 && game.isValidBid(seat, 3) && game.canRedouble(seat, 3) && cardFlags[31] == 1 && game.playedCards[32] == 1) {
                return findRankedCardOfSuit(3, 2);
            }
            if (suitCount3 + played3 <= 7 && game.isValidBid(seat, 3) && !game.canRedouble(seat, 3) && cardFlags[31] == 1 && game.playedCards[32] == 1) {
                return findRankedCardOfSuit(3, 2);
            }
            if ((game.spadePlayTypeTime == 1 || suitCount3 + played3 <= 6) && game.isValidBid(seat, 3) && game.canRedouble(seat, 3)
                    && cardFlags[32] == 0 && cardFlags[31] == 0 && (game.playedCards[31] == 0 || game.playedCards[32] == 1)) {

                if (cardFlags[29] == 1 || cardFlags[30] == 1) return findRankedCardOfSuit(3, 1);
                if (ace3 <= 6) {
                    if (game.isTrumpShowed) return findLowestOfSuit(3);
                    int idx = findCardIndex(3, suitCount3);
                    if (idx != -1) return idx;
                }
            }
        }

        // Reached when none of the four suits passed its guards and rules.
        return -1;
    }

    /**
     * Looser pass than findBestPlay. It returns from the first suit, in order 0 to 3, that is not
     * the known trump, is held, passes canPlay and has a playTypeTime of 0, so suit 0 wins any
     * tie.
     */
    int findFallbackPlay() {
        boolean trumpShown = game.isTrumpShowed || seat == game.biddedPlayerNo;

        // Known trump (shown, or this seat is the bidder) excludes that suit; while trump is
        // unknown to this seat every suit stays eligible.
        if (!trumpShown || game.trumpType != 0) {
            if (suitCount0 >= 1 && game.canPlay(seat, 0) && game.diamondPlayTypeTime == 0) {
                // A holding in slot 5 or 6 is asked for with rank 1. Otherwise the lowest card is
                // returned as is, and later suits are not tried.
                if (cardFlags[5] == 1 || cardFlags[6] == 1) return findRankedCardOfSuit(0, 1);
                return findLowestOfSuit(0);
            }
        }
        if (!trumpShown || game.trumpType != 1) {
            if (suitCount1 >= 1 && game.canPlay(seat, 1) && game.clubPlayTypeTime == 0) {
                if (cardFlags[13] == 1 || cardFlags[14] == 1) return findRankedCardOfSuit(1, 1);
                return findLowestOfSuit(1);
            }
        }
        if (!trumpShown || game.trumpType != 2) {
            if (suitCount2 >= 1 && game.canPlay(seat, 2) && game.heartPlayTypeTime == 0) {
                if (cardFlags[21] == 1 || cardFlags[22] == 1) return findRankedCardOfSuit(2, 1);
                return findLowestOfSuit(2);
            }
        }
        if (!trumpShown || game.trumpType != 3) {
            if (suitCount3 >= 1 && game.canPlay(seat, 3) && game.spadePlayTypeTime == 0) {
                if (cardFlags[29] == 1 || cardFlags[30] == 1) return findRankedCardOfSuit(3, 1);
                return findLowestOfSuit(3);
            }
        }
        return -1;
    }

    /**
     * Has two separate regimes. The bidder discards from a side suit when the trick counts call
     * for holding back. A non-bidder that is not the leader leads away from suits whose top card
     * is still out, based on coin flips. A non-bidder leader gets -1.
     */
    int findDefensivePlay() {
        if (seat == game.biddedPlayerNo) {
            int myTeamTricks = game.getPlayerTricks(seat);
            int opponent0Tricks = game.getPlayerTricks(seat);
            int opponent1Tricks = game.getPlayerTricks(seat);
            boolean shouldAvoidPlay = false;

            if (opponent0Tricks >= 1 && opponent1Tricks >= 1 && myTeamTricks == 0) {
                shouldAvoidPlay = true;
            }
            // Once countPlayedInSuit reports at least four trump cards gone, two more conditions
            // can set shouldAvoidPlay, one of them a getPlayedValue of 18 or more.
            if (game.countPlayedInSuit(game.trumpType) >= 4) {
                if (opponent0Tricks >= 1 && opponent1Tricks >= 1 && opponent0Tricks + opponent1Tricks >= 3) {
                    shouldAvoidPlay = true;
                }
                if (opponent0Tricks >= 1 && opponent1Tricks >= 1 && game.getPlayedValue(seat) >= 18) {
                    shouldAvoidPlay = true;
                }
            }

            // Scans suits 0 to 3 for a side suit whose top slot is neither held nor played, that
            // is held and that is legal for this seat; the first such suit decides the card.
            if (shouldAvoidPlay) {
                if (game.trumpType != 0 && cardFlags[8] == 0 && suitCount0 >= 1 && game.playedCards[8] == 0 && game.isLegalCard(seat, 0)) {
                    // For a doubleton without the second-highest slot but with slot 5 or 6, the
                    // rank-1 card is chosen. For example, in suit 2 holding slot 21 and one lower
                    // slot gives findRankedCardOfSuit(2, 1); any other holding gives the lowest
                    // card.
                    if (suitCount0 == 2 && cardFlags[7] == 0 && (cardFlags[5] == 1 || cardFlags[6] == 1)) {
                        return findRankedCardOfSuit(0, 1);
                    }
                    return findLowestOfSuit(0);
                }
                if (game.trumpType != 1 && cardFlags[16] == 0 && suitCount1 >= 1 && game.playedCards[16] == 0 && game.isLegalCard(seat, 1)) {
                    if (suitCount1 == 2 && cardFlags[15] == 0 && (cardFlags[13] == 1 || cardFlags[14] == 1)) {
                        return findRankedCardOfSuit(1, 1);
                    }
                    return findLowestOfSuit(1);
                }
                if (game.trumpType != 2 && cardFlags[24] == 0 && suitCount2 >= 1 && game.playedCards[24] == 0 && game.isLegalCard(seat, 2)) {
                    if (suitCount2 == 2 && cardFlags[23] == 0 && (cardFlags[21] == 1 || cardFlags[22] == 1)) {
                        return findRankedCardOfSuit(2, 1);
                    }
                    return findLowestOfSuit(2);
                }
                if (game.trumpType != 3 && cardFlags[32] == 0 && suitCount3 >= 1 && game.playedCards[32] == 0 && game.isLegalCard(seat, 3)) {
                    if (suitCount3 == 2 && cardFlags[31] == 0 && (cardFlags[29] == 1 || cardFlags[30] == 1)) {
                        return findRankedCardOfSuit(3, 1);
                    }
                    return findLowestOfSuit(3);
                }
            }
        } else if (!isLeader) {
            // The trick allowance depends on getPlayedValue. At 18 or more, one trick is still
            // allowed (for example, a value of 20 with 1 trick continues, while 2 tricks returns
            // -1). Below 18, any trick ends the search.
            int myTeamTricks = game.getPlayerTricks(seat);
            if (game.getPlayedValue(seat) >= 18) {
                if (myTeamTricks > 1) return -1;
            } else {
                if (myTeamTricks > 0) return -1;
            }

            // With trump shown, one flip picks the suit order: 0 to 3 on a 0, or 3 to 0 otherwise.
            // Each suit needs a playTypeTime of 0, must not be trump, and must have its top slot
            // neither held nor played.
            if (game.isTrumpShowed) {
                if (random.nextInt(2) == 0) {
                    if (game.diamondPlayTypeTime == 0 && game.trumpType != 0 && cardFlags[8] == 0 && game.playedCards[8] == 0) {
                        // Holding the second-highest slot changes the choice. A doubleton is given
                        // up only on a second coin flip of 1 or when slot 6 is also held, and
                        // three or more cards always give the lowest. A singleton of that card
                        // falls through to the next suit. Without that card, the lowest card is
                        // returned immediately.
                        if (cardFlags[7] == 1) {
                            if (suitCount0 == 2) {
                                if (random.nextInt(2) == 1 || cardFlags[6] == 1) return findLowestOfSuit(0);
                            } else if (suitCount0 > 2) {
                                return findLowestOfSuit(0);
                            }
                        } else return findLowestOfSuit(0);
                    }
                    if (game.clubPlayTypeTime == 0 && game.trumpType != 1 && cardFlags[16] == 0 && game.playedCards[16] == 0) {
                        if (cardFlags[15] == 1) {
                            if (suitCount1 == 2) {
                                if (random.nextInt(2) == 1 || cardFlags[14] == 1) return findLowestOfSuit(1);
                            } else if (suitCount1 > 2) {
                                return findLowestOfSuit(1);
                            }
                        } else return findLowestOfSuit(1);
                    }
                    if (game.heartPlayTypeTime == 0 && game.trumpType != 2 && cardFlags[24] == 0 && game.playedCards[24] == 0) {
                        if (cardFlags[23] == 1) {
                            if (suitCount2 == 2) {
                                if (random.nextInt(2) == 1 || cardFlags[22] == 1) return findLowestOfSuit(2);
                            } else if (suitCount2 > 2) {
                                return findLowestOfSuit(2);
                            }
                        } else return findLowestOfSuit(2);
                    }
                    if (game.spadePlayTypeTime == 0 && game.trumpType != 3 && cardFlags[32] == 0 && game.playedCards[32] == 0) {
                        if (cardFlags[31] == 1) {
                            if (suitCount3 == 2) {
                                if (random.nextInt(2) == 1 || cardFlags[30] == 1) return findLowestOfSuit(3);
                            } else if (suitCount3 > 2) {
                                return findLowestOfSuit(3);
                            }
                        } else return findLowestOfSuit(3);
                    }
                } else {
                    // Mirror of the branch above with the suit order reversed, 3 down to 0; the
                    // per-suit rules are the same.
                    if (game.spadePlayTypeTime == 0 && game.trumpType != 3 && cardFlags[32] == 0 && game.playedCards[32] == 0) {
                        if (cardFlags[31] == 1) {
                            if (suitCount3 == 2) {
                                if (random.nextInt(2) == 1 || cardFlags[30] == 1) return findLowestOfSuit(3);
                            } else if (suitCount3 > 2) {
                                return findLowestOfSuit(3);
                            }
                        } else return findLowestOfSuit(3);
                    }
                    if (game.heartPlayTypeTime == 0 && game.trumpType != 2 && cardFlags[24] == 0 && game.playedCards[24] == 0) {
                        if (cardFlags[23] == 1) {
                            if (suitCount2 == 2) {
                                if (random.nextInt(2) == 1 || cardFlags[22] == 1) return findLowestOfSuit(2);
                            } else if (suitCount2 > 2) {
                                return findLowestOfSuit(2);
                            }
                        } else return findLowestOfSuit(2);
                    }
                    if (game.clubPlayTypeTime == 0 && game.trumpType != 1 && cardFlags[16] == 0 && game.playedCards[16] == 0) {
                        if (cardFlags[15] == 1) {
                            if (suitCount1 == 2) {
                                if (random.nextInt(2) == 1 || cardFlags[14] == 1) return findLowestOfSuit(1);
                            } else if (suitCount1 > 2) {
                                return findLowestOfSuit(1);
                            }
                        } else return findLowestOfSuit(1);
                    }
                    if (game.diamondPlayTypeTime == 0 && game.trumpType != 0 && cardFlags[8] == 0 && game.playedCards[8] == 0) {
                        if (cardFlags[7] == 1) {
                            if (suitCount0 == 2) {
                                if (random.nextInt(2) == 1 || cardFlags[6] == 1) return findLowestOfSuit(0);
                            } else if (suitCount0 > 2) {
                                return findLowestOfSuit(0);
                            }
                        } else return findLowestOfSuit(0);
                    }
                }
            } else {
                // Trump not yet shown. A draw of 0, 1 or 2 picks ascending order, descending
                // order, or no pick at all, so roughly one call in three returns -1 here.
                int strategy = random.nextInt(3);
                if (strategy == 2) return -1;
                // A hand that canMeld reports as meldable is left intact, regardless of which
                // order was drawn.
                if (canMeld()) return -1;

                // No trumpType test here, because trump is unknown. findCardIndex replaces
                // findLowestOfSuit except in the doubleton case, and a -1 from it lets the next
                // suit be tried.
                if (strategy == 0) {
                    if (game.diamondPlayTypeTime == 0 && cardFlags[8] == 0 && game.playedCards[8] == 0) {
                        if (cardFlags[7] == 1) {
                            if (suitCount0 == 2) {
                                if (random.nextInt(2) == 1 || cardFlags[6] == 1) return findLowestOfSuit(0);
                            } else if (suitCount0 > 2) {
                                int idx = findCardIndex(0, suitCount0);
                                if (idx != -1) return idx;
                            }
                        } else {
                            int idx = findCardIndex(0, suitCount0);
                            if (idx != -1) return idx;
                        }
                    }
                    if (game.clubPlayTypeTime == 0 && cardFlags[16] == 0 && game.playedCards[16] == 0) {
                        if (cardFlags[15] == 1) {
                            if (suitCount1 == 2) {
                                if (random.nextInt(2) == 1 || cardFlags[14] == 1) return findLowestOfSuit(1);
                            } else if (suitCount1 > 2) {
                                int idx = findCardIndex(1, suitCount1);
                                if (idx != -1) return idx;
                            }
                        } else {
                            int idx = findCardIndex(1, suitCount1);
                            if (idx != -1) return idx;
                        }
                    }
                    if (game.heartPlayTypeTime == 0 && cardFlags[24] == 0 && game.playedCards[24] == 0) {
                        if (cardFlags[23] == 1) {
                            if (suitCount2 == 2) {
                                if (random.nextInt(2) == 1 || cardFlags[22] == 1) return findLowestOfSuit(2);
                            } else if (suitCount2 > 2) {
                                int idx = findCardIndex(2, suitCount2);
                                if (idx != -1) return idx;
                            }
                        } else {
                            int idx = findCardIndex(2, suitCount2);
                            if (idx != -1) return idx;
                        }
                    }
                    if (game.spadePlayTypeTime == 0 && cardFlags[32] == 0 && game.playedCards[32] == 0) {
                        if (cardFlags[31] == 1) {
                            if (suitCount3 == 2) {
                                if (random.nextInt(2) == 1 || cardFlags[30] == 1) return findLowestOfSuit(3);
                            } else if (suitCount3 > 2) {
                                int idx = findCardIndex(3, suitCount3);
                                if (idx != -1) return idx;
                            }
                        } else {
                            int idx = findCardIndex(3, suitCount3);
                            if (idx != -1) return idx;
                        }
                    }
                } else {
                    // Same per-suit rules as the strategy-0 branch, visited from suit 3 down to
                    // suit 0.
                    if (game.spadePlayTypeTime == 0 && cardFlags[32] == 0 && game.playedCards[32] == 0) {
                        if (cardFlags[31] == 1) {
                            if (suitCount3 == 2) {
                                if (random.nextInt(2) == 1 || cardFlags[30] == 1) return findLowestOfSuit(3);
                            } else if (suitCount3 > 2) {
                                int idx = findCardIndex(3, suitCount3);
                                if (idx != -1) return idx;
                            }
                        } else {
                            int idx = findCardIndex(3, suitCount3);
                            if (idx != -1) return idx;
                        }
                    }
                    if (game.heartPlayTypeTime == 0 && cardFlags[24] == 0 && game.playedCards[24] == 0) {
                        if (cardFlags[23] == 1) {
                            if (suitCount2 == 2) {
                                if (random.nextInt(2) == 1 || cardFlags[22] == 1) return findLowestOfSuit(2);
                            } else if (suitCount2 > 2) {
                                int idx = findCardIndex(2, suitCount2);
                                if (idx != -1) return idx;
                            }
                        } else {
                            int idx = findCardIndex(2, suitCount2);
                            if (idx != -1) return idx;
                        }
                    }
                    if (game.clubPlayTypeTime == 0 && cardFlags[16] == 0 && game.playedCards[16] == 0) {
                        if (cardFlags[15] == 1) {
                            if (suitCount1 == 2) {
                                if (random.nextInt(2) == 1 || cardFlags[14] == 1) return findLowestOfSuit(1);
                            } else if (suitCount1 > 2) {
                                int idx = findCardIndex(1, suitCount1);
                                if (idx != -1) return idx;
                            }
                        } else {
                            int idx = findCardIndex(1, suitCount1);
                            if (idx != -1) return idx;
                        }
                    }
                    if (game.diamondPlayTypeTime == 0 && cardFlags[8] == 0 && game.playedCards[8] == 0) {
                        if (cardFlags[7] == 1) {
                            if (suitCount0 == 2) {
                                if (random.nextInt(2) == 1 || cardFlags[6] == 1) return findLowestOfSuit(0);
                            } else if (suitCount0 > 2) {
                                int idx = findCardIndex(0, suitCount0);
                                if (idx != -1) return idx;
                            }
                        } else {
                            int idx = findCardIndex(0, suitCount0);
                            if (idx != -1) return idx;
                        }
                    }
                }
            }
        }
        // Reached by a non-bidder leader, and by any path where no suit produced a card.
        return -1;
    }

    /**
     * Reports whether some suit is held as exactly two cards occupying slots 8*s+3 and 8*s+4. For
     * example, with suitCount1 == 2, cardFlags[11] and cardFlags[12] both set give true.
     */
    boolean canMeld() {
        boolean canMeld = false;
        // The bidder or leader gets false at once when trumpValue is 16, before any suit is
        // inspected.
        if ((seat == game.biddedPlayerNo || isLeader) && game.trumpValue == 16) return canMeld;
        if (suitCount0 == 2 && cardFlags[3] == 1 && cardFlags[4] == 1) canMeld = true;
        else if (suitCount1 == 2 && cardFlags[11] == 1 && cardFlags[12] == 1) canMeld = true;
        else if (suitCount2 == 2 && cardFlags[19] == 1 && cardFlags[20] == 1) canMeld = true;
        else if (suitCount3 == 2 && cardFlags[27] == 1 && cardFlags[28] == 1) canMeld = true;
        return canMeld;
    }

    /**
     * Walks hand in order and returns the index of the first card in position 7 of its group of
     * eight (imageValue % 8) whose playedCards entry at imageValue + 1 is set and whose suit
     * passes wantsToFollow; returns -1 if none does.
     */
    int findTopRankIndex() {
        for (int i = 0; i < hand.size(); i++) {
            Card c = hand.get(i);
            if ((c.imageValue % 8) == 7) {
                if (game.playedCards[c.imageValue + 1] == 1) {
                    int suit = game.suitOf(c.imageValue);
                    if (wantsToFollow(suit)) return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same scan for position 6. Both playedCards entries at imageValue + 1 and imageValue + 2 must
     * be set, and the suit must pass shouldDiscard.
     */
    int findNextRankIndex() {
        for (int i = 0; i < hand.size(); i++) {
            Card c = hand.get(i);
            if ((c.imageValue % 8) == 6) {
                if (game.playedCards[c.imageValue + 1] == 1 && game.playedCards[c.imageValue + 2] == 1) {
                    int suit = game.suitOf(c.imageValue);
                    if (shouldDiscard(suit)) return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same scan for position 5. Three consecutive playedCards entries from imageValue + 1 must be
     * set, and the suit must pass canSkip.
     */
    int findLowRankIndex() {
        for (int i = 0; i < hand.size(); i++) {
            Card c = hand.get(i);
            if ((c.imageValue % 8) == 5) {
                if (game.playedCards[c.imageValue + 1] == 1 && game.playedCards[c.imageValue + 2] == 1 && game.playedCards[c.imageValue + 3] == 1) {
                    int suit = game.suitOf(c.imageValue);
                    if (canSkip(suit)) return i;
                }
            }
        }
        return -1;
    }

    /**
     * Answers true unless the hand is too thin in the suit named by game.playType. Single-hand
     * play, or a margin (bidLimit - cardsPlayed - bidOffset) of 3 or less, always gives true.
     */
    boolean shouldContinueBidding() {
        boolean shouldContinue = true;
        // For example, bidLimit 10, cardsPlayed 4 and bidOffset 2 give a margin of 4, so the hand
        // is evaluated; with bidOffset 3 the margin is 3 and the answer stays true.
        if (!game.isSingleHandPlaying && (bidLimit - cardsPlayed - bidOffset) > 3) {
            int bidder = game.getBidder();
            int teammatesCount = 0;
            int cardsInHand = 0;
            int trickCount = 0;
            int trumpCount = 0;

            // A playType outside 0..3 leaves all four inputs at zero, and that yields false
            // whenever getBidder is below 1.
            if (game.playType == 0) {
                teammatesCount = partnerTrump;
                cardsInHand = suitCount0;
                trickCount = game.getSuitBonus(0);
                trumpCount = game.diamondPlayTypeTime;
            } else if (game.playType == 1) {
                teammatesCount = ledSuitCount;
                cardsInHand = suitCount1;
                trickCount = game.getSuitBonus(1);
                trumpCount = game.clubPlayTypeTime;
            } else if (game.playType == 2) {
                teammatesCount = partnerCount;
                cardsInHand = suitCount2;
                trickCount = game.getSuitBonus(2);
                trumpCount = game.heartPlayTypeTime;
            } else if (game.playType == 3) {
                teammatesCount = opponentCount;
                cardsInHand = suitCount3;
                trickCount = game.getSuitBonus(3);
                trumpCount = game.spadePlayTypeTime;
            }

            // Only short holdings (fewer than five cards) are judged, and only when getBidder
            // returns less than 1.
            if (cardsInHand < 5 && bidder < 1) {
                // For example, 3 cards with a playTypeTime of 1, a counter of 1 and a getSuitBonus
                // of 0 sum to 4, which is under 5, so bidding stops; 4 cards and a counter of 1
                // reach 5 and continue.
                if (trumpCount == 0 && cardsInHand <= 3) shouldContinue = false;
                else if ((teammatesCount + cardsInHand + trickCount) < 5) shouldContinue = false;
            }
        }
        return shouldContinue;
    }

    /**
     * Decides whether the current card may be played, from noOfCardPlayed. With two cards down,
     * any playType that differs from trumpType while trumpValue is positive blocks play. With
     * three down, the same case is allowed only when lastBidder equals trumpValue and
     * shouldContinueLowBidding agrees. Any other count allows play.
     */
    boolean canPlayCurrent() {
        boolean canPlay = false;

        // The hidden-trump rule is checked first and overrides every count-based case below.
        if (keepTrumpHidden && !game.isTrumpShowed && seat == game.biddedPlayerNo && game.playType == game.trumpType) {
            canPlay = false;
        } else {
            if (game.noOfCardPlayed == 2) {
                if (game.trumpType != game.playType && game.trumpValue > 0) canPlay = false;
                else canPlay = true;
            } else if (game.noOfCardPlayed == 3) {
                if (game.trumpType != game.playType && game.trumpValue > 0) {
                    // This is the only route from play checking into the bidding-strength test.
                    if (lastBidder == game.trumpValue) canPlay = shouldContinueLowBidding();
                    else canPlay = false;
                } else {
                    canPlay = true;
                }
            } else {
                canPlay = true;
            }
        }
        return canPlay;
    }

    /**
     * Looser form of shouldContinueBidding: it needs a margin above 2 instead of 3, judges
     * holdings under 4 instead of 5, and does not look at isSingleHandPlaying.
     */
    boolean shouldContinueLowBidding() {
        boolean shouldContinue = true;
        if ((bidLimit - cardsPlayed - bidOffset) > 2) {
            int bidder = game.getBidder();
            int teammatesCount = 0;
            int cardsInHand = 0;
            int trickCount = 0;
            int trumpCount = 0;

            if (game.playType == 0) {
                teammatesCount = partnerTrump;
                cardsInHand = suitCount0;
                trickCount = game.getSuitBonus(0);
                trumpCount = game.diamondPlayTypeTime;
            } else if (game.playType == 1) {
                teammatesCount = ledSuitCount;
                cardsInHand = suitCount1;
                trickCount = game.getSuitBonus(1);
                trumpCount = game.clubPlayTypeTime;
            } else if (game.playType == 2) {
                teammatesCount = partnerCount;
                cardsInHand = suitCount2;
                trickCount = game.getSuitBonus(2);
                trumpCount = game.heartPlayTypeTime;
            } else if (game.playType == 3) {
                teammatesCount = opponentCount;
                cardsInHand = suitCount3;
                trickCount = game.getSuitBonus(3);
                trumpCount = game.spadePlayTypeTime;
            }

            // Inside this branch cardsInHand is at most 3, so the first test below reduces to a
            // playTypeTime of 0.
            if (cardsInHand < 4 && bidder < 1) {
                if (trumpCount == 0 && cardsInHand <= 3) shouldContinue = false;
                else if ((teammatesCount + cardsInHand + trickCount) < 5) shouldContinue = false;
            }
        }
        return shouldContinue;
    }

    /**
     * Same count rules as canPlayCurrent, but without the hidden-trump check, and the three-card
     * case accepts a lastBidder match outright without consulting shouldContinueLowBidding.
     */
    boolean canPlayNow() {
        boolean canPlay = false;
        if (game.noOfCardPlayed == 2) {
            if (game.trumpType != game.playType && game.trumpValue > 0) canPlay = false;
            else canPlay = true;
        } else if (game.noOfCardPlayed == 3) {
            if (game.trumpType != game.playType && game.trumpValue > 0) {
                if (lastBidder == game.trumpValue) canPlay = true;
                else canPlay = false;
            } else {
                canPlay = true;
            }
        } else {
            canPlay = true;
        }
        return canPlay;
    }

    /**
     * Returns -1 in single-hand play. Otherwise it searches only when canBuyDiscard allows it, or
     * when three cards are down and aggressive is set.
     */
    int selectBestMove() {
        int bestMove = -1;

        if (!game.isSingleHandPlaying) {
            boolean allowBlocking = canBuyDiscard();
            if (allowBlocking || (game.noOfCardPlayed == 3 && aggressive)) {
                // findLoneCard is tried first; chooseCard is consulted only if it returns -1.
                int loneCardIndex = findLoneCard();
                if (loneCardIndex != -1) {
                    bestMove = loneCardIndex;
                } else if (seat != game.biddedPlayerNo || allowBidderChoice()) {
                    int chosenCard = chooseCard();
                    if (chosenCard != -1) bestMove = chosenCard;
                }
            }
        }
        return bestMove;
    }

    /**
     * Returns false for every seat, which keeps the bidder out of the chooseCard path in
     * selectBestMove.
     */
    boolean allowBidderChoice() {
        return false;
    }
}
