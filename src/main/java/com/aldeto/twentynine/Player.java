/*
 * Holds one seat's state (its hand of Card objects, per-suit counts, per-slot flags and assorted
 * bidding and play fields) together with rule-based methods that decide which hand index to play
 * or whether to take an action. Every method reads shared round state from the GameState in game,
 * using suit numbers 0 to 3 that map to slot bases 0, 8, 16 and 24 in cardFlags and
 * game.playedCards. The choosers return an index into hand, or -1 when no rule applies or a card
 * is vetoed, so callers must check for -1 before indexing hand. Yes/no checks such as
 * canBuyDiscard feed the choosers, and chooseDiscard and chooseKnockAction may call
 * game.selectTrump, so they change game state rather than only reading it.
 */
package com.aldeto.twentynine;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Random;

/**
 * Per-seat state is held in plain fields that outside code reads and writes directly, so the
 * strategy methods always work on whatever values are current at the moment of the call.
 */
public class Player {
    /**
     * Subtracted from bidLimit in the stake check of canShowHand.
     */
    int cardsPlayed;
    public GameState game;
    int bidOverPartnerTimes;
    int bidOverOpponentTimes;
    /**
     * One of the three conditions tested by isPendingSteal.
     */
    boolean stealFlag;
    boolean aggressive;
    boolean isLeader;
    /**
     * Passed to isRunComplete in canBuyDiscard and compared with game.trumpValue in
     * isPendingSteal.
     */
    int lastBidder;
    Card selectedCard;
    final String label;
    boolean bidMade;
    boolean active;
    boolean canFollow;
    boolean canTakeTrick;
    int bidIndex;
    int bestBid;
    int minBid;
    int bidRank;
    int roundState;
    boolean isDone;
    boolean isActive;
    Uri imageUri;
    final int maxHand;
    final int maxFace;
    /**
     * Value 1 disables canTakeLastDiscard; value 2 opens extra cases in canShowHand and
     * chooseDiscard.
     */
    int mode;
    final int minFace;
    BidStrategy activityRef;
    public MainActivity activity;
    /**
     * Every index returned by the find and choose methods points into this list.
     */
    public ArrayList<Card> hand;
    /**
     * The four counts are chosen by suit number 0 to 3; chooseKnockAction adds the trump count to
     * a card count and compares the sum with hand.size(), so they are used as numbers of cards
     * held per suit.
     */
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    public int suitCount3;
    /**
     * Source of the random yes/no outcomes in shouldTakeDiscard.
     */
    Random random;
    public int seat;
    /**
     * Any nonzero value makes shouldTakeDiscard and canPlayPair answer no, and it is subtracted in
     * the stake check of canShowHand.
     */
    int bidOffset;
    int bidLimit;
    /**
     * Holds 0/1 flags indexed like game.playedCards, as suit base (0, 8, 16, 24) plus an offset;
     * the methods read offsets 2 to 8 and test the same slot here and in game.playedCards as
     * separate conditions.
     */
    public int[] cardFlags;


    /**
     * Answers whether the trump holding qualifies for a pair play, using only the count of the
     * trump suit and two or three of its top slots.
     */
    boolean canPlayPair() {
        boolean foundValue = false;
        boolean canProceed;
        // The check depends on game.trumpType, so it runs only when trump is shown or this seat
        // made the bid; otherwise the result is false.
        if (game.isTrumpShowed || seat == game.biddedPlayerNo) {
            canProceed = true;
        } else {
            canProceed = false;
        }
        if (!canProceed) {
            return false;
        }
        int suitCount = 0;
        // Each suit occupies eight consecutive slots in the card arrays.
        int baseIndex = 0;
        if (game.trumpType == 0) {
            suitCount = suitCount0;
        } else if (game.trumpType == 1) {
            suitCount = suitCount1;
        } else if (game.trumpType == 2) {
            suitCount = suitCount2;
        } else if (game.trumpType == 3) {
            suitCount = suitCount3;
        }
        if (game.trumpType == 1) {
            baseIndex = 8;
        } else if (game.trumpType == 2) {
            baseIndex = 16;
        } else if (game.trumpType == 3) {
            baseIndex = 24;
        }
        // Only a trump holding of exactly two qualifies. If slot base+7 is flagged, slot base+8
        // must still be unplayed. Otherwise, if slot base+6 is flagged, exactly one of base+8 and
        // base+7 must be played. Example: trumpType 2, flags[22]=1, flags[23]=0, played[24]=1,
        // played[23]=0 gives true when bidOffset is 0.
        if (suitCount == 2) {
            if (cardFlags[baseIndex + 7] == 1) {
                if (game.playedCards[baseIndex + 8] == 0 && bidOffset == 0) {
                    foundValue = true;
                }
            } else if (cardFlags[baseIndex + 6] == 1 && (game.playedCards[baseIndex + 8] == 0 || game.playedCards[baseIndex + 7] == 0) && bidOffset == 0) {
                // The outer test needs at least one of the two top slots unplayed, and this test
                // needs at least one played, so together they demand exactly one.
                if (game.playedCards[baseIndex + 8] == 1 || game.playedCards[baseIndex + 7] == 1) {
                    foundValue = true;
                }
            }
        }
        return foundValue;
    }

    /**
     * Vetoes the proposed card by returning -1, or passes cardIndex through unchanged; it never
     * picks a different card. The vetoes depend on the card's pointValue, how many cards the trick
     * already holds, and whether this seat is the leader, the bidder, or activity.topPlayer.
     */
    int adjustPlayIndex(int cardIndex) {
        int playTypeTime = game.getPlayTypeTime(game.playType);
        Card card = hand.get(cardIndex);
        boolean canBuy = canBuyDiscard();
        // With three cards already down and aggressive set, every veto is skipped even when
        // canBuyDiscard answered no.
        if (!canBuy && game.noOfCardPlayed == 3 && aggressive) {
            canBuy = true;
        }
        if (!canBuy) {
            // On the first card of a trick, a nonzero bidOffset rejects any card worth a point or
            // more.
            if (game.noOfCardPlayed == 1 && bidOffset >= 1) {
                if (card.pointValue >= 1) {
                    return -1;
                }
            }
            if (isLeader && card.pointValue > 1) {
                return -1;
            }
            // A leader whose led-suit count from getPlayTypeTime is zero rejects every card,
            // whatever its points.
            if (isLeader && playTypeTime == 0) {
                return -1;
            }
            if (seat != game.biddedPlayerNo && seat == activity.topPlayer.seat && game.noOfCardPlayed == 1 && card.pointValue == 2) {
                return -1;
            }
            if (seat == game.biddedPlayerNo && seat == activity.topPlayer.seat && card.pointValue == 2 && game.noOfCardPlayed >= 2) {
                return -1;
            }
            // A seat that is neither bidder nor leader rejects cards worth 2 or more once two
            // cards are down.
            if (seat != game.biddedPlayerNo && !isLeader && game.noOfCardPlayed == 2 && card.pointValue >= 2) {
                return -1;
            }
        }
        return cardIndex;
    }

    /**
     * Answers yes or no from the trick position (game.noOfCardPlayed 1, 2 or 3), the count
     * getPlayTypeTime gives for the led suit, this seat's role, and which top slots of the led
     * suit are marked in game.playedCards. Some branches are random, and false is the result when
     * no branch returns.
     */
    boolean shouldTakeDiscard() {
        boolean foundValue = false;
        // Any nonzero bidOffset, or a leader facing hidden trump with a bid above 18, declines at
        // once.
        if (bidOffset > 0) {
            return false;
        }
        if (isLeader && !game.isTrumpShowed && game.bidValue > 18) {
            return false;
        }
        boolean canProceed;
        if (game.isTrumpShowed || seat == game.biddedPlayerNo) {
            canProceed = true;
        } else {
            canProceed = false;
        }
        // Holds the played count of the led suit, game.playType, and is compared with 5 in the
        // later branches.
        int trumpTricks = game.countPlayedInSuit(game.playType);
        game.getPlayerTricks(game.playType);
        game.countPlayedInSuit(game.trumpType);
        int trumpTypeTime = game.getPlayTypeTime(game.trumpType);
        int playTypeTime = game.getPlayTypeTime(game.playType);
        int trumpBase = 0;
        int playBase = 0;
        int trumpSuitCount = 0;
        if (game.trumpType == 1) {
            trumpBase = 8;
        } else if (game.trumpType == 2) {
            trumpBase = 16;
        } else if (game.trumpType == 3) {
            trumpBase = 24;
        }
        if (game.playType == 1) {
            playBase = 8;
        } else if (game.playType == 2) {
            playBase = 16;
        } else if (game.playType == 3) {
            playBase = 24;
        }
        if (game.trumpType == 0) {
            trumpSuitCount = suitCount0;
        } else if (game.trumpType == 1) {
            trumpSuitCount = suitCount1;
        } else if (game.trumpType == 2) {
            trumpSuitCount = suitCount2;
        } else if (game.trumpType == 3) {
            trumpSuitCount = suitCount3;
        }
        if (!canProceed) {
            int minPoints = 3;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (card.pointValue == 0) {
                }
                if (card.pointValue == minPoints) {
                    minPoints = card.pointValue;
                }
            }
            if (minPoints >= 1) {
                return false;
            }
        }
        if (canProceed) {
            int minPoints = 3;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                int suit = game.suitOf(card.imageValue);
                if (suit != game.trumpType) {
                    if (card.pointValue == 0) {
                    }
                    if (card.pointValue == minPoints) {
                        minPoints = card.pointValue;
                    }
                }
            }
            if (minPoints >= 2) {
                return false;
            }
        }
        // Reaching this point with three cards already in the trick means yes.
        if (game.noOfCardPlayed == 3) {
            return true;
        }
        if (game.noOfCardPlayed == 1) {
            if (playTypeTime < 1) {
                // hasStrongSuit is only consulted when trump is shown or this seat is the bidder.
                if (canProceed && hasStrongSuit(trumpSuitCount, trumpBase)) {
                    return true;
                }
                if (seat == game.biddedPlayerNo) {
                    // The bidder declines when held plus counted trumps reach 5; for example, 3
                    // held and 2 from getPlayTypeTime gives 5.
                    if (trumpSuitCount + trumpTypeTime >= 5) {
                        return false;
                    }
                } else if (isLeader) {
                    return false;
                } else {
                    if (!game.isTrumpShowed) {
                        // nextInt(3) yields 0, 1 or 2 and only 2 means no, so the answer is yes
                        // two times in three.
                        int rand = random.nextInt(3);
                        return rand != 2;
                    } else {
                        if (trumpSuitCount + trumpTypeTime <= 2) {
                            return false;
                        }
                    }
                }
            } else if (playTypeTime == 1) {
                // A led suit worth 5 or more points whose base+7 slot is already played is taken
                // regardless of role.
                if (game.countSuitPoints(game.playType) >= 5 && game.playedCards[playBase + 7] == 1) {
                    return true;
                }
                if (seat == game.biddedPlayerNo) {
                    // While either top slot (base+8 or base+7) of the led suit is unplayed, the
                    // bidder and the leader hold back.
                    if (game.playedCards[playBase + 8] == 0 || game.playedCards[playBase + 7] == 0) {
                        return false;
                    }
                } else if (isLeader) {
                    if (game.playedCards[playBase + 8] == 0 || game.playedCards[playBase + 7] == 0) {
                        return false;
                    }
                } else if (game.isTrumpShowed) {
                    if (hasStrongSuit(trumpSuitCount, trumpBase)) {
                        return true;
                    } else {
                        int rand = random.nextInt(3);
                        return rand != 2;
                    }
                }
            } else if (playTypeTime > 1) {
                if (seat == game.biddedPlayerNo) {
                    // The bidder takes a rich led suit only when no more than 5 of its cards have
                    // been played.
                    if (game.countSuitPoints(game.playType) >= 5 && game.playedCards[playBase + 7] == 1 && trumpTricks <= 5) {
                        return true;
                    }
                    if (game.playedCards[playBase + 8] == 0 || game.playedCards[playBase + 7] == 0) {
                        return false;
                    }
                } else if (isLeader) {
                    if (game.playedCards[playBase + 8] == 0 || game.playedCards[playBase + 7] == 0) {
                        return false;
                    }
                } else if (game.isTrumpShowed) {
                    if (game.countSuitPoints(game.playType) >= 5 && game.playedCards[playBase + 7] == 1 && trumpTricks <= 5) {
                        return true;
                    } else if (hasStrongSuit(trumpSuitCount, trumpBase)) {
                        return true;
                    } else {
                        int rand = random.nextInt(3);
                        return rand != 2;
                    }
                }
            }
        } else if (game.noOfCardPlayed == 2) {
            // The second-card branches mirror the first-card ones, but the bidder's trump
            // threshold rises to 6 and non-bidders choose at random.
            if (playTypeTime < 1) {
                if (canProceed && hasStrongSuit(trumpSuitCount, trumpBase)) {
                    return true;
                }
                if (seat != game.biddedPlayerNo) {
                    if (isLeader) {
                        int rand = random.nextInt(3);
                        return rand != 2;
                    } else {
                        // nextInt(4) gives four outcomes and only 2 means no, so yes comes three
                        // times in four.
                        int rand = random.nextInt(4);
                        return rand != 2;
                    }
                } else {
                    if (trumpSuitCount + trumpTypeTime >= 6) {
                        return false;
                    }
                }
            } else if (playTypeTime == 1) {
                if (game.countSuitPoints(game.playType) >= 5 && game.playedCards[playBase + 7] == 1) {
                    return true;
                }
                if (seat == game.biddedPlayerNo) {
                    if (game.playedCards[playBase + 8] == 0 || game.playedCards[playBase + 7] == 0) {
                        return false;
                    }
                } else if (isLeader) {
                    if (game.playedCards[playBase + 8] == 0 || game.playedCards[playBase + 7] == 0) {
                        return false;
                    }
                } else if (game.isTrumpShowed) {
                    if (hasStrongSuit(trumpSuitCount, trumpBase)) {
                        return true;
                    } else {
                        int rand = random.nextInt(3);
                        return rand != 2;
                    }
                }
            } else if (playTypeTime > 1) {
                if (seat == game.biddedPlayerNo) {
                    if (game.countSuitPoints(game.playType) >= 5 && game.playedCards[playBase + 7] == 1 && trumpTricks <= 5) {
                        return true;
                    }
                    if (game.playedCards[playBase + 8] == 0 || game.playedCards[playBase + 7] == 0) {
                        return false;
                    }
                } else if (isLeader) {
                    if (game.playedCards[playBase + 8] == 0 || game.playedCards[playBase + 7] == 0) {
                        return false;
                    }
                } else if (game.isTrumpShowed) {
                    if (game.countSuitPoints(game.playType) >= 5 && game.playedCards[playBase + 7] == 1 && trumpTricks <= 5) {
                        return true;
                    } else if (hasStrongSuit(trumpSuitCount, trumpBase)) {
                        return true;
                    } else {
                        int rand = random.nextInt(3);
                        return rand != 2;
                    }
                }
            }
        }
        return foundValue;
    }

    /**
     * Returns the hand index of the card with the smallest imageValue in suit targetGroup, or -1
     * when the hand holds none of it. On equal values the earliest index wins, and the starting
     * bound of 100 lets only imageValues below 100 be picked.
     */
    int findLowestInGroup(int targetGroup) {
        int suit = -1;
        int lowestFace = 100;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            int faceValue = card.imageValue;
            if (game.suitOf(faceValue) == targetGroup && faceValue < lowestFace) {
                lowestFace = faceValue;
                suit = i;
            }
        }
        return suit;
    }

    /**
     * Decides whether this seat may show its hand. A stake check comes first, then a combined rule
     * built from the trump holding, full trump runs and the flags returned by several game
     * queries.
     */
    boolean canShowHand() {
        boolean canShow = true;
        int trumpSuitCount = 0;
        if (game.trumpType == 0) {
            trumpSuitCount = suitCount0;
        } else if (game.trumpType == 1) {
            trumpSuitCount = suitCount1;
        } else if (game.trumpType == 2) {
            trumpSuitCount = suitCount2;
        } else if (game.trumpType == 3) {
            trumpSuitCount = suitCount3;
        }
        boolean hasPlayed = game.hasPlayedCard(seat);
        boolean canStay = game.isBiddingPlayer(seat);
        boolean isSolo = game.hasPlayedSuit(seat);
        boolean legalCard = game.isLegalCard(seat, game.playType);
        game.isValidBid(seat, game.playType);
        boolean canRedouble = game.canRedouble(seat, game.playType);
        int runCount = 0;
        // runCount counts the trump cards for which hasFullRun holds.
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            if (game.suitOf(card.imageValue) != game.trumpType) {
                continue;
            }
            if (!hasFullRun(card.imageValue)) {
                continue;
            }
            runCount++;
        }
        int playedTrumpCount = game.countPlayedInSuit(game.playType);
        int trumpTricks = playedTrumpCount + game.getPlayerTricks(game.playType);
        // This is the number of trump slots out of 8 per suit not accounted for by this hand,
        // played cards or the player tricks. Example: 2 held, 3 played, 1 in tricks leaves 2.
        int winningRounds = 8 - trumpSuitCount - game.countPlayedInSuit(game.trumpType) - game.getPlayerTricks(game.trumpType);
        // Example: first card of the trick with 5 cards in hand gives stakeExtra 1, plus 1 because
        // fewer than 3 cards are down, so 2.
        int stakeExtra = game.noOfCardPlayed == 1 ? 1 : 0;
        if (hand.size() <= 3 || game.noOfCardPlayed < 3) {
            stakeExtra++;
        }
        // Example: bidLimit 4, cardsPlayed 1, bidOffset 0 and stakeExtra 2 leaves 1, which passes;
        // a result of 0 or less blocks showing.
        if (bidLimit - cardsPlayed - bidOffset - stakeExtra <= 0) {
            canShow = false;
        } else if (game.noOfCardPlayed == 1 && bidOffset >= 2) {
            canShow = false;
        } else {
            // needRounds is hand.size() - 1 when hasPlayedSuit is false, so a 4-card hand needs 3
            // winning rounds instead of 4.
            int needRounds = !isSolo ? hand.size() - 1 : hand.size();
            // Showing stays allowed if either of two cases holds. In the first, there is exactly
            // one run, exactly one trump, and winningRounds is at least 2 and at least needRounds;
            // hasPlayed is false, canStay and isSolo are not both true, and the redouble case does
            // not apply (trumpValue at or below 0 with trumpTricks above 5, or above 6 when
            // legalCard is false). In the second, on the first card of the trick, there is one run
            // and one trump, and either legalCard and canRedouble hold, or mode is 2 with
            // legalCard false and hasPlayed true.
            if ((runCount != 1 || trumpSuitCount != 1 || winningRounds < 2 || winningRounds < needRounds || hasPlayed
                    || canStay && isSolo || canRedouble && game.trumpValue <= 0 && trumpTricks > (!legalCard ? 6 : 5))
                    && (game.noOfCardPlayed != 1 || runCount != 1 || trumpSuitCount != 1
                    || (!legalCard || !canRedouble) && (mode != 2 || legalCard || !hasPlayed))) {
                canShow = false;
            }
        }
        return canShow;
    }

    /**
     * Returns the hand index of the highest imageValue in suit groupIndex, or -1 when none. The
     * strict comparison keeps the earliest index on ties.
     */
    int findHighestInGroup(int groupIndex) {
        int bestFace = -1;
        int foundAt = -1;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            if (game.suitOf(card.imageValue) != groupIndex) {
                continue;
            }
            int faceValue = card.imageValue;
            if (faceValue > bestFace) {
                bestFace = faceValue;
                foundAt = i;
            }
        }
        return foundAt;
    }

    /**
     * True only when stealFlag is set, the led suit differs from trump, and lastBidder equals
     * game.trumpValue.
     */
    boolean isPendingSteal() {
        return stealFlag && game.playType != game.trumpType && lastBidder == game.trumpValue;
    }

    /**
     * Rates the holding in suitIndex as 3, 2, 1 or -1 by the highest flagged slot among base+8,
     * base+7 and base+6 whose higher slots are already played, and by whether a second card is
     * flagged just below the highest still-unplayed slot. Checks run top-down and the first match
     * returns.
     */
    int getMeldKind(int suitIndex) {
        int baseIndex = 0;
        if (suitIndex == 1) {
            baseIndex = 8;
        } else if (suitIndex == 2) {
            baseIndex = 16;
        } else if (suitIndex == 3) {
            baseIndex = 24;
        }
        // Example for rank 3: suitIndex 1 gives base 8. With flags[16]=1, flags[15]=0, flags[14]=1
        // and played[15]=1, the result is 3, because the gap at slot 15 is already played.
        if (cardFlags[baseIndex + 8] == 1) {
            if (cardFlags[baseIndex + 7] == 1) {
                return 3;
            }
            if (cardFlags[baseIndex + 6] == 1 && game.playedCards[baseIndex + 7] == 1) {
                return 3;
            }
            if (cardFlags[baseIndex + 5] == 1 && game.playedCards[baseIndex + 7] == 1 && game.playedCards[baseIndex + 6] == 1) {
                return 3;
            }
        }
        // Rank 2 needs slot base+8 already played and base+7 flagged, plus the next flagged slot
        // below with every slot between them played.
        if (cardFlags[baseIndex + 7] == 1 && game.playedCards[baseIndex + 8] == 1) {
            if (cardFlags[baseIndex + 6] == 1) {
                return 2;
            }
            if (cardFlags[baseIndex + 5] == 1 && game.playedCards[baseIndex + 6] == 1) {
                return 2;
            }
            if (cardFlags[baseIndex + 4] == 1 && game.playedCards[baseIndex + 6] == 1 && game.playedCards[baseIndex + 5] == 1) {
                return 2;
            }
            if (cardFlags[baseIndex + 3] == 1 && game.playedCards[baseIndex + 6] == 1 && game.playedCards[baseIndex + 5] == 1 && game.playedCards[baseIndex + 4] == 1) {
                return 2;
            }
        }
        // Rank 1 shifts the same pattern one slot lower: base+8 and base+7 must both be played and
        // base+6 must be flagged.
        if (cardFlags[baseIndex + 6] == 1 && game.playedCards[baseIndex + 8] == 1 && game.playedCards[baseIndex + 7] == 1) {
            if (cardFlags[baseIndex + 5] == 1) {
                return 1;
            }
            if (cardFlags[baseIndex + 4] == 1 && game.playedCards[baseIndex + 5] == 1) {
                return 1;
            }
            if (cardFlags[baseIndex + 3] == 1 && game.playedCards[baseIndex + 5] == 1 && game.playedCards[baseIndex + 4] == 1) {
                return 1;
            }
            if (cardFlags[baseIndex + 2] == 1 && game.playedCards[baseIndex + 5] == 1 && game.playedCards[baseIndex + 4] == 1 && game.playedCards[baseIndex + 3] == 1) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * Answers no when game.isSingleHandPlaying is set. Otherwise it needs aggressive, plus either
     * the late-trick conditions or a complete run for lastBidder.
     */
    boolean canBuyDiscard() {
        boolean canExchange = false;
        if (!game.isSingleHandPlaying) {
            game.hasPlayedCard(seat);
            game.isBiddingPlayer(seat);
            boolean isSolo = game.hasPlayedSuit(seat);
            int trumpTricks = game.countPlayedInSuit(game.trumpType);
            int trumpCount = suitCount0;
            if (game.trumpType == 1) {
                trumpCount = suitCount1;
            } else if (game.trumpType == 2) {
                trumpCount = suitCount2;
            } else if (game.trumpType == 3) {
                trumpCount = suitCount3;
            }
            // Trump slots held by others: 8 minus held minus played. Example: 3 held and 5 played
            // leaves 0, and then the hasPlayedSuit result is ignored.
            int remainingTrumps = 8 - trumpCount - trumpTricks;
            if (remainingTrumps == 0) {
                isSolo = false;
            }
            boolean orderedIndex = false;
            if (game.isTrumpShowed || seat == game.biddedPlayerNo) {
                orderedIndex = true;
            }
            // From the second card on, the exchange needs trump known to this seat, aggressive,
            // hasPlayedSuit false, and canRedouble false.
            if (game.noOfCardPlayed >= 2 && orderedIndex && aggressive && !isSolo && !game.canRedouble(seat, game.playType)) {
                canExchange = true;
            } else if (aggressive && isRunComplete(lastBidder)) {
                canExchange = true;
            }
        }
        return canExchange;
    }

    /**
     * When trump is shown, swaps the chosen index for the hand index of the highest card in that
     * card's suit if that card carries pointValue 0; otherwise the input index is returned
     * unchanged.
     */
    int preferLowIndex(int suit) {
        if (game.isTrumpShowed) {
            Card card = hand.get(suit);
            int groupIndex = findLargestInGroup(game.suitOf(card.imageValue));
            if (groupIndex != -1) {
                Card largestCard = hand.get(groupIndex);
                if (largestCard.pointValue == 0) {
                    return groupIndex;
                }
            }
        }
        return suit;
    }

    /**
     * Answers only on the first card of a trick and never in single-hand play. The base comes from
     * the led suit, game.playType, rather than trump.
     */
    boolean canStealDiscard() {
        boolean foundValue = false;
        if (game.isSingleHandPlaying) {
            return false;
        }
        int baseIndex = 0;
        if (game.playType == 1) {
            baseIndex = 8;
        } else if (game.playType == 2) {
            baseIndex = 16;
        } else if (game.playType == 3) {
            baseIndex = 24;
        }
        if (game.noOfCardPlayed == 1) {
            // If slot base+7 of the led suit is already played, the answer is no before any other
            // test.
            if (game.playedCards[baseIndex + 7] == 1) {
                return false;
            }
            if (game.canPlay(seat, game.playType)) {
                return true;
            }
            game.hasPlayedCard(seat);
            game.isBiddingPlayer(seat);
            boolean isSolo = game.hasPlayedSuit(seat);
            int trumpCount = suitCount0;
            if (game.trumpType == 1) {
                trumpCount = suitCount1;
            } else if (game.trumpType == 2) {
                trumpCount = suitCount2;
            } else if (game.trumpType == 3) {
                trumpCount = suitCount3;
            }
            int trumpTricks = game.countPlayedInSuit(game.trumpType);
            // When no trump is left outside this hand and the played cards, the hasPlayedSuit
            // result is discarded.
            int freeTricks = 8 - trumpCount - trumpTricks;
            if (freeTricks == 0) {
                isSolo = false;
            }
            boolean legalCard = game.isLegalCard(seat, game.playType);
            game.isValidBid(seat, game.playType);
            boolean canRedouble = game.canRedouble(seat, game.playType);
            // Yes when the solo and redouble flags are false, the card is legal, and the current
            // player, by game.getCurrentPlayer, lacks a complete run.
            if (!isSolo && !canRedouble && legalCard) {
                int activePlayer = game.getCurrentPlayer();
                if (!isRunComplete(activePlayer)) {
                    return true;
                }
            }
        }
        return foundValue;
    }

    /**
     * May replace cardIndex with another card of the same suit via findSuitCardIndex, but only
     * when an exchange is allowed; otherwise the input index is returned.
     */
    int chooseMeldCard(int cardIndex) {
        Card card = hand.get(cardIndex);
        int value = card.imageValue;
        int suit = game.suitOf(value);
        // Suit 0 is the default, so base 0 and suitCount0 stay in place unless the card's suit is
        // 1, 2 or 3.
        int suitCount = suitCount0;
        int baseIndex = 0;
        if (suit == 1) {
            baseIndex = 8;
            suitCount = suitCount1;
        } else if (suit == 2) {
            baseIndex = 16;
            suitCount = suitCount2;
        } else if (suit == 3) {
            baseIndex = 24;
            suitCount = suitCount3;
        }
        boolean canExchange = canBuyDiscard();
        if (!canExchange && game.noOfCardPlayed == 3 && aggressive) {
            canExchange = true;
        }
        if (canExchange) {
            // A two-card suit holding both slots base+7 and base+8 switches to
            // findSuitCardIndex(suit, 3).
            if (suitCount == 2 && cardFlags[baseIndex + 7] == 1 && cardFlags[baseIndex + 8] == 1) {
                return findSuitCardIndex(suit, 3);
            }
            // If base+8 is neither held nor played, the switch to findSuitCardIndex(suit, 2) also
            // needs game.isPlayerTurn(base+8) to be false.
            if (suitCount == 2 && cardFlags[baseIndex + 7] == 1 && cardFlags[baseIndex + 8] == 0 && game.playedCards[baseIndex + 8] == 0) {
                boolean isCurrent = game.isPlayerTurn(baseIndex + 8);
                if (!isCurrent) {
                    return findSuitCardIndex(suit, 2);
                }
            }
        }
        return cardIndex;
    }

    /**
     * Yes only for the bidder on the first card of a trick, outside single-hand play and with mode
     * not 1.
     */
    boolean canTakeLastDiscard() {
        boolean foundValue = false;
        if (game.isSingleHandPlaying) {
            return false;
        }
        int aggression = mode;
        if (aggression == 1) {
            return false;
        }
        if (seat != game.biddedPlayerNo) {
            return false;
        }
        if (game.noOfCardPlayed != 1) {
            return false;
        }
        boolean hasPlayed = game.hasPlayedCard(seat);
        boolean canStay = game.isBiddingPlayer(seat);
        boolean isSolo = game.hasPlayedSuit(seat);
        int trumpTricks = game.countPlayedInSuit(game.trumpType);
        int trumpCount = suitCount0;
        if (game.trumpType == 1) {
            trumpCount = suitCount1;
        } else if (game.trumpType == 2) {
            trumpCount = suitCount2;
        } else if (game.trumpType == 3) {
            trumpCount = suitCount3;
        }
        // When every trump is held here or already played, all three role flags are cleared, and
        // since hasPlayed becomes false the result is then no.
        int remainingTrumps = 8 - trumpCount - trumpTricks;
        if (remainingTrumps == 0) {
            hasPlayed = false;
            canStay = false;
            isSolo = false;
        }
        boolean legalCard = game.isLegalCard(seat, game.playType);
        game.isValidBid(seat, game.playType);
        game.canRedouble(seat, game.playType);
        // Needs the hasPlayedCard flag set while isBiddingPlayer, hasPlayedSuit and isLegalCard
        // are all false.
        if (!canStay && !isSolo && !legalCard && hasPlayed) {
            foundValue = true;
        }
        return foundValue;
    }

    /**
     * Picks a trump to lead when every card in hand is either a trump or a non-trump with a
     * complete run, and the full trump runs cover the trumps still outstanding. It returns -1
     * otherwise, and in single-hand play.
     */
    int chooseKnockAction() {
        int foundValue = -1;
        if (game.isSingleHandPlaying) {
            return -1;
        }
        boolean orderedIndex = false;
        if (game.isTrumpShowed || seat == game.biddedPlayerNo) {
            orderedIndex = true;
        }
        int trumpSuitCount = 0;
        if (game.trumpType == 0) {
            trumpSuitCount = suitCount0;
        } else if (game.trumpType == 1) {
            trumpSuitCount = suitCount1;
        } else if (game.trumpType == 2) {
            trumpSuitCount = suitCount2;
        } else if (game.trumpType == 3) {
            trumpSuitCount = suitCount3;
        }
        // Trump cards count when hasFullRun holds; other cards count when isRunComplete holds.
        int trumpRunCount = 0;
        int otherRunCount = 0;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            int suit = game.suitOf(card.imageValue);
            if (suit != game.trumpType) {
                if (!isRunComplete(card.imageValue)) {
                    continue;
                }
                otherRunCount++;
            } else {
                if (!hasFullRun(card.imageValue)) {
                    continue;
                }
                trumpRunCount++;
            }
        }
        // Trumps not held here and not yet played. Example: 3 held and 4 played leaves 1.
        int winableTricks = 8 - trumpSuitCount - game.countPlayedInSuit(game.trumpType);
        if (seat == game.biddedPlayerNo) {
            // Example: 3 trumps with 2 full runs against 1 outstanding, and 2 run-complete side
            // cards in a 5-card hand (3+2=5), leads the highest trump.
            if (trumpRunCount > winableTricks) {
                if (trumpSuitCount + otherRunCount == hand.size()) {
                    if (!game.isTrumpShowed) {
                        // The bidder reveals trump with game.selectTrump before returning a trump
                        // card, and only while it is still hidden.
                        game.selectTrump(seat);
                    }
                    return highestTrumpIndex();
                }
            }
            // With at least two trumps, at least as many trumps and full runs as trumps
            // outstanding, and a covered hand, the bidder leads its lowest trump.
            if (trumpSuitCount >= 2) {
                if (trumpSuitCount >= winableTricks) {
                    if (trumpRunCount >= winableTricks) {
                        if (trumpSuitCount + otherRunCount == hand.size()) {
                            if (!game.isTrumpShowed) {
                                game.selectTrump(seat);
                            }
                            return lowestTrumpIndex();
                        }
                    }
                }
            }
            return -1;
        }
        // A non-bidder acts only when trump is shown, and it never calls selectTrump.
        if (!orderedIndex) {
            return -1;
        }
        if (trumpRunCount > winableTricks) {
            if (trumpSuitCount + otherRunCount == hand.size()) {
                return highestTrumpIndex();
            }
        }
        return foundValue;
    }

    /**
     * Accepts every index; the argument is not examined.
     */
    boolean isAllowed(int index) {
        return true;
    }

    /**
     * Picks a trump card to play, always revealing trump first, by working through fixed holding
     * patterns. It falls back to the lowest trump above game.trumpValue, or -1 if there is none.
     */
    int chooseDiscard() {
        int foundValue = -1;
        // This runs before trumpType is read, so the lookups below see the state after
        // selectTrump.
        if (!game.isTrumpShowed) {
            game.selectTrump(seat);
        }
        int trumpBase = 0;
        int trumpSuitCount = suitCount0;
        if (game.trumpType == 1) {
            trumpBase = 8;
            trumpSuitCount = suitCount1;
        } else if (game.trumpType == 2) {
            trumpBase = 16;
            trumpSuitCount = suitCount2;
        } else if (game.trumpType == 3) {
            trumpBase = 24;
            trumpSuitCount = suitCount3;
        }
        int trumpRunCount = 0;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            if (game.suitOf(card.imageValue) != game.trumpType) {
                continue;
            }
            if (!hasFullRun(card.imageValue)) {
                continue;
            }
            trumpRunCount++;
        }
        // Trump slots unaccounted for after this hand, played cards and player tricks; a value of
        // 1 triggers the mode-2 case below.
        int winableTricks = 8 - trumpSuitCount - game.countPlayedInSuit(game.trumpType) - game.getPlayerTricks(game.trumpType);
        game.hasPlayedCard(seat);
        boolean canStay = game.isBiddingPlayer(seat);
        boolean isSolo = game.hasPlayedSuit(seat);
        int relativeSeat = game.getRelativeSeat(seat);
        // In mode 2, with two trumps, no full runs and one trump outstanding,
        // chooseTrumpWhenOneOut decides on the first card, and on the second when isSolo holds and
        // either canStay is false or the relative seat is 2.
        if (mode == 2 && trumpSuitCount == 2 && trumpRunCount == 0 && winableTricks == 1) {
            if (game.noOfCardPlayed == 1) {
                return chooseTrumpWhenOneOut();
            }
            if (game.noOfCardPlayed == 2) {
                if (isSolo && !canStay) {
                    return chooseTrumpWhenOneOut();
                } else if (isSolo && canStay) {
                    if (relativeSeat == 2) {
                        return chooseTrumpWhenOneOut();
                    }
                }
            }
        }
        // game.trumpValue is compared with slot numbers. Example: trumpBase 16 and trumpValue 20
        // give 16+5=21, which is above 20, so the three-card run at slots 20 to 22 plays
        // findSuitCardIndex(trumpType, 1).
        if (trumpSuitCount == 3 && cardFlags[trumpBase + 4] == 1 && cardFlags[trumpBase + 5] == 1 && cardFlags[trumpBase + 6] == 1 && (game.playedCards[trumpBase + 8] == 0 || game.playedCards[trumpBase + 7] == 0)) {
            if (game.trumpValue < trumpBase + 5) {
                return findSuitCardIndex(game.trumpType, 1);
            }
        }
        // With two cards left as the last card of a trick, two trumps and no runs, any card above
        // trumpValue, of any suit, leads to the highest trump.
        if (hand.size() == 2) {
            boolean hasStronger = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (card.imageValue > game.trumpValue) {
                    hasStronger = true;
                }
            }
            if (game.noOfCardPlayed == 3 && trumpSuitCount == 2 && trumpRunCount == 0 && hasStronger) {
                return highestTrumpIndex();
            }
        }
        // With three trumps and slot base+8 unplayed and not held, a run at slots base+7, base+6
        // and base+5 plays rank 2 if base+7 is above trumpValue.
        if (trumpSuitCount == 3 && game.playedCards[trumpBase + 8] == 0 && cardFlags[trumpBase + 8] == 0) {
            if (cardFlags[trumpBase + 7] == 1 && cardFlags[trumpBase + 6] == 1 && cardFlags[trumpBase + 5] == 1) {
                if (trumpBase + 7 > game.trumpValue) {
                    return findSuitCardIndex(game.trumpType, 2);
                }
            }
        }
        // With four trumps and base+8 still out, a card at base+6 or base+5 above trumpValue is
        // played through findSuitCardIndex(trumpType, 1).
        if (trumpSuitCount == 4 && game.playedCards[trumpBase + 8] == 0 && cardFlags[trumpBase + 8] == 0) {
            if (cardFlags[trumpBase + 7] == 1 && cardFlags[trumpBase + 6] == 1 && cardFlags[trumpBase + 5] == 1 && trumpBase + 5 > game.trumpValue) {
                return findSuitCardIndex(game.trumpType, 1);
            }
            if (cardFlags[trumpBase + 7] == 1 && (cardFlags[trumpBase + 6] == 1 || cardFlags[trumpBase + 5] == 1)) {
                if (cardFlags[trumpBase + 6] == 1 && trumpBase + 6 > game.trumpValue) {
                    return findSuitCardIndex(game.trumpType, 1);
                }
                if (cardFlags[trumpBase + 5] == 1 && trumpBase + 5 > game.trumpValue) {
                    return findSuitCardIndex(game.trumpType, 1);
                }
            }
        }
        // A non-leader with two trumps tries base+7, then base+6, then base+5, each only while
        // some higher slot is neither played nor held.
        if (trumpSuitCount == 2 && !isLeader) {
            if (cardFlags[trumpBase + 7] == 1 && game.playedCards[trumpBase + 8] == 0 && cardFlags[trumpBase + 8] == 0) {
                if (trumpBase + 7 > game.trumpValue) {
                    return findSuitCardIndex(game.trumpType, 2);
                }
            }
            if (cardFlags[trumpBase + 6] == 1 && trumpBase + 6 > game.trumpValue) {
                if (game.playedCards[trumpBase + 8] == 0 && cardFlags[trumpBase + 8] == 0 || game.playedCards[trumpBase + 7] == 0 && cardFlags[trumpBase + 7] == 0) {
                    if (cardFlags[trumpBase + 6] == 1 && trumpBase + 6 > game.trumpValue) {
                        return findSuitCardIndex(game.trumpType, 1);
                    }
                    if (cardFlags[trumpBase + 5] == 1 && trumpBase + 5 > game.trumpValue) {
                        return findSuitCardIndex(game.trumpType, 1);
                    }
                }
            }
            if (cardFlags[trumpBase + 5] == 1 && trumpBase + 5 > game.trumpValue) {
                if (game.playedCards[trumpBase + 8] == 0 && cardFlags[trumpBase + 8] == 0 || game.playedCards[trumpBase + 7] == 0 && cardFlags[trumpBase + 7] == 0 || game.playedCards[trumpBase + 6] == 0 && cardFlags[trumpBase + 6] == 0) {
                    if (cardFlags[trumpBase + 6] == 1 && trumpBase + 6 > game.trumpValue) {
                        return findSuitCardIndex(game.trumpType, 1);
                    }
                    if (cardFlags[trumpBase + 5] == 1 && trumpBase + 5 > game.trumpValue) {
                        return findSuitCardIndex(game.trumpType, 1);
                    }
                }
            }
        }
        if (trumpSuitCount == 3 && game.countPlayedInSuit(game.trumpType) <= 1) {
            if (game.playedCards[trumpBase + 8] == 0 || game.playedCards[trumpBase + 8] == 0) {
                if (cardFlags[trumpBase + 8] == 0 && cardFlags[trumpBase + 7] == 0) {
                    if (cardFlags[trumpBase + 6] == 1 && trumpBase + 6 > game.trumpValue) {
                        return findSuitCardIndex(game.trumpType, 1);
                    }
                    if (cardFlags[trumpBase + 5] == 1 && trumpBase + 5 > game.trumpValue) {
                        return findSuitCardIndex(game.trumpType, 1);
                    }
                }
            }
        }
        // Fallback: the lowest trump whose imageValue exceeds game.trumpValue. foundValue stays -1
        // if none does, and only imageValues below 100 can be picked.
        int lowestTrump = 100;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            int suit = game.suitOf(card.imageValue);
            int faceValue = card.imageValue;
            if (game.trumpType != suit) {
                continue;
            }
            if (faceValue <= game.trumpValue) {
                continue;
            }
            if (faceValue < lowestTrump) {
                lowestTrump = faceValue;
                foundValue = i;
            }
        }
        return foundValue;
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
