/*
 * Chooses which card from this seat's hand to play in a four-suit trick game. Each method reads
 * the hand, the per-suit counts and the 0/1 cardFlags array, along with the shared GameState, and
 * returns an index into hand, or -1 when its rules pick nothing. chooseCard runs a long, ordered
 * set of rules for one lead suit. chooseSpecialPlay and chooseFallbackCard check suits 0 to 3 in a
 * fixed order and return on the first suit whose rules pick a card. The has... predicates scan the
 * hand for a card of one suit that passes a per-card test. None of these methods assigns a field
 * of this class, so the caller must keep hand, the suit counts and cardFlags in step with game
 * before calling.
 */
package com.aldeto.twentynine;

import java.util.ArrayList;
import java.util.Random;

/**
 * One seat's cards and bookkeeping, with references to the shared GameState and MainActivity.
 * Every choose method here reads these fields and leaves them unchanged.
 */
public class PlayerSeat {

    int playerIndex;
    int countBid;
    /**
     * Compared with game.biddedPlayerNo to tell whether this seat made the winning bid, and with
     * the seats of activity's left, right and top players.
     */
    public int seat;
    int count;
    int lastBidder;
    int minBid;
    int bestBid;
    /**
     * The choose methods return positions in this list, so its order must not change between
     * choosing a card and playing it.
     */
    public ArrayList<Card> hand;
    /**
     * Card counts for suits 0 to 3. Each method selects one through an if chain on the suit number
     * and measures it against eight cards per suit, as in 8 - count - played.
     */
    public int suitCount0, suitCount1, suitCount2, suitCount3;
    boolean isDealer;
    /**
     * When true, chooseCard may return the first lead-suit card whose pointValue covers the
     * remaining amount. When false, it runs the cautious branches guarded by !aggressive.
     */
    boolean aggressive;
    boolean isLeader;
    boolean canTakeTrick;
    boolean hasDoubled;
    boolean canFollow;
    MainActivity activity;
    boolean bidMade;
    public GameState game;
    int bidIndex;
    /**
     * With bidOffset and cardsPlayed, gives the remaining amount bidLimit - cardsPlayed -
     * bidOffset used by chooseCard.
     */
    int bidLimit;
    int bidOffset;
    String playerName;
    /**
     * Read as 0 or 1 at index suit*8 + k, for k from 1 to 8. Suit 3 reaches index 32, so the array
     * needs at least 33 entries. game.playedCards is read with the same layout.
     */
    public int[] cardFlags;
    final int deckSize;
    final int diamondCode;
    final int levelThree;
    final int levelOne;
    final int leadSuitCode;
    int cardsPlayed;
    /**
     * Picks between two groups of chooseCard rules for a flagged top slot: the active third-card
     * rules, and the rules for a seat that is neither active nor the bidder.
     */
    boolean active;
    /**
     * Only the value 2 is tested. In that mode, chooseSpecialPlay and chooseFallbackCard return -1
     * once no trump card remains outside this hand.
     */
    int mode = 0;
    /**
     * Source of the random choices: nextInt(2) == 1 is a 1-in-2 chance, nextInt(3) == 1 is 1 in 3,
     * and nextInt(5) == 3 is 1 in 5.
     */
    Random random;

    /**
     * Returns a hand index to play against lead suit leadBet, or -1 when no rule applies. Rules
     * are tried in a fixed order and the first that returns wins, so moving a branch changes which
     * card is chosen.
     */
    int chooseCard(int leadBet) {
        int specialCode;
        // The bidder keeps the hidden trump suit to itself while the trump is not shown
        if (isDealer && !game.isTrumpShowed && seat == game.biddedPlayerNo && game.playType == game.trumpType)
            return -1;
        // Set to 1 when trump is shown, or when this seat is the bidder. Only when it is 1 can the
        // third-card rules further down run.
        int mayDislay = 0;
        if (game.isTrumpShowed)
            mayDislay = 1;
        if (!game.isTrumpShowed && seat == game.biddedPlayerNo)
            mayDislay = 1;
        // Suit 0 values are the default. Any leadBet other than 1, 2 or 3 keeps suit 0's count,
        // suit 0's played count and a base index of 0, while startIndex still comes from leadBet.
        int curSuitCards0 = suitCount0;
        int curSuitPlayed0 = game.countPlayedInSuit(0);
        int startIndex0 = game.getPlayTypeTime(leadBet);
        int curSuitCards = curSuitCards0;
        int curSuitPlayed = curSuitPlayed0;
        int startIndex = startIndex0;
        int baseIdx = 0;
        // baseIdx places the lead suit's block in cardFlags. For example, leadBet 2 gives 16, so
        // the flags read below are 17 to 24.
        if (leadBet == 1) {
            curSuitCards = suitCount1;
            curSuitPlayed = game.countPlayedInSuit(1);
            baseIdx = 1 * 8;
        }
        else if (leadBet == 2) {
            curSuitCards = suitCount2;
            curSuitPlayed = game.countPlayedInSuit(2);
            baseIdx = 2 * 8;
        }
        else if (leadBet == 3) {
            curSuitCards = suitCount3;
            curSuitPlayed = game.countPlayedInSuit(3);
            baseIdx = 3 * 8;
        }
        if (game.trumpType == 1) {

        }
        else if (game.trumpType == 2) {

        }
        else if (game.trumpType == 3) {

        }
        int trumpPresent = game.countPlayedInSuit(game.trumpType);
        boolean hasDone = game.hasPlayedCard(seat);
        boolean canTake = game.isBiddingPlayer(seat);
        boolean canFollowSuit = game.hasPlayedSuit(seat);
        boolean isValidCard = game.isLegalCard(seat, leadBet);
        game.isValidBid(seat, leadBet);
        boolean isRedouble = game.canRedouble(seat, leadBet);
        game.getPlayedValue(seat);
        int trumpStartIdx = game.getPlayTypeTime(game.trumpType);
        int trumpCardsInHand = 0;
        for (int t = 0; t < hand.size(); t++) {
            int imageVal = hand.get(t).imageValue;
            int suit = game.suitOf(imageVal);
            if (suit == game.trumpType)
                trumpCardsInHand += hand.get(t).pointValue;
        }
        // Count of cards held in the trump suit. Used for the remaining-trump count and for the
        // curTypeCards < 5 limit in the later rules.
        int curTypeCards = suitCount0;
        if (game.trumpType == 1)
            curTypeCards = suitCount1;
        else if (game.trumpType == 2)
            curTypeCards = suitCount2;
        if (game.trumpType == 3)
            curTypeCards = suitCount3;
        // Trump cards neither held here nor already played. For example, holding 3 trumps with 5
        // played gives 8 - 3 - 5 = 0.
        int remainTrumpCardCount = 8 - curTypeCards - trumpPresent;
        // No trump cards left outside this hand
        if (remainTrumpCardCount == 0) {
            // With no trump outside this hand, these three answers are forced to false. For
            // example, !canTake && !canFollowSuit in the active third-card rule then holds
            // whatever game reported.
            hasDone = false;
            canTake = false;
            canFollowSuit = false;
        }
        int remaingNoOfCardPlayed = 0;
        int remaingNoOfCardPlayed1 = 0;
        remaingNoOfCardPlayed = game.countSuitPoints(game.trumpType);
        for (int i = 0; i < hand.size(); i++) {
            int imageVal = hand.get(i).imageValue;
            int suit = game.suitOf(imageVal);
            if (suit == game.trumpType)
                remaingNoOfCardPlayed1 += hand.get(i).pointValue;
        }
        int has13Count = 7 - remaingNoOfCardPlayed - remaingNoOfCardPlayed1;
        int tempTrumpHas13CardCount = 0;
        int remainingTrumpNo = 0;

        // Counts held trump cards passing hasFullRun, and held non-trump cards passing
        // isRunComplete.
        for (int i = 0; i < hand.size(); i++) {
            int imageVal = hand.get(i).imageValue;
            int suit = game.suitOf(imageVal);
            if (suit == game.trumpType) {
                boolean hasRemaingin = hasFullRun(hand.get(i).imageValue);
                if (hasRemaingin)
                    tempTrumpHas13CardCount++;

            } else {

                boolean count13OtherCard = isRunComplete(hand.get(i).imageValue);
                if (count13OtherCard)
                    remainingTrumpNo++;
            }
        }

        // When game.trumpValue is positive, a card can be returned only in the lastBidder case.
        // Every other path in this branch ends with -1.
        if (game.trumpValue > 0) {
            if (game.trumpValue == lastBidder) {
                // For example, bidLimit 20, cardsPlayed 16 and bidOffset 1 give 3, which meets the
                // <= 3 test below.
                int remainingVal = bidLimit - cardsPlayed - bidOffset;

                // baseIdx + 8 is the top slot of the lead suit's block. When it is flagged and at
                // most 3 remain, findCardIndex2 is asked about game.playType with 3.
                if (cardFlags[baseIdx + 8] == 1 && remainingVal <= 3) {
                    return findCardIndex2(game.playType, 3);
                }
                // Hand order breaks ties: the first playType card whose pointValue is at least the
                // remaining amount is returned.
                if (aggressive && remainingVal >= 1) {
                    for (int i = 0; i < hand.size(); i++) {
                        Card c = hand.get(i);
                        int suit = game.suitOf(c.imageValue);
                        if (suit == game.playType) {
                            if (c.pointValue >= remainingVal) {
                                return i;
                            }
                        }
                    }
                }
            }
            specialCode = -1;

        } else if (cardFlags[baseIdx + 8] == 1
                && cardFlags[baseIdx + 7] == 1 && curSuitCards == 2) {
            // Reached when game.trumpValue is 0, the two top slots of the lead block are flagged
            // and exactly two lead-suit cards are held.
            specialCode = findCardIndex2(game.playType,
                    3);
        } else {
            // Same remaining amount as in the trumpValue branch, computed again for the case where
            // trumpValue is 0.
            int remainingVal = bidLimit - cardsPlayed - bidOffset;

            if (cardFlags[baseIdx + 8] == 1 && remainingVal <= 3) {
                specialCode = findCardIndex2(
                        game.playType, 3);
            } else {
                if (aggressive && remainingVal >= 1) {
                    for (int i = 0; i < hand.size(); i++) {
                        Card c = hand.get(i);
                        int suit = game.suitOf(c.imageValue);
                        if (suit == game.playType) {
                            if (c.pointValue >= remainingVal) {
                                return i;
                            }
                        }
                    }
                }

                // A cautious seat returns pickLowest(baseIdx) at once if no playType card has an
                // imageValue above game.getCurrentPlayer().
                if (!aggressive) {
                    boolean anyHas28 = false;
                    for (int i = 0; i < hand.size(); i++) {
                        Card c = hand.get(i);
                        int suit = game.suitOf(c.imageValue);
                        if (suit == game.playType) {
                            if (c.imageValue > game.getCurrentPlayer()) {
                                anyHas28 = true;
                                break;
                            }

                        }
                    }
                    if (!anyHas28)
                        return pickLowest(baseIdx);
                }

                // An else-if chain in which the first match wins. The first three arms all end in
                // findCardIndex2 with 3 and differ only in which flags, turn test or count they
                // require.
                if (cardFlags[baseIdx + 8] == 1
                        && cardFlags[baseIdx + 7] == 1 && !aggressive)
                    specialCode = findCardIndex2(game.playType,
                            3);
                else if (cardFlags[baseIdx + 8] == 1 && !aggressive
                        && game.isPlayerTurn(baseIdx + 7))
                    specialCode = findCardIndex2(game.playType,
                            3);
                else if (curSuitCards == 2 && cardFlags[baseIdx + 8] == 1
                        && cardFlags[baseIdx + 7] == 1)
                    specialCode = findCardIndex2(game.playType,
                            3);

                else if (cardFlags[baseIdx + 7] == 1
                        && cardFlags[baseIdx + 6] == 1
                        && cardFlags[baseIdx + 8] == 0
                        && !game.isPlayerTurn(baseIdx + 8))
                    specialCode = findCardIndex2(game.playType,
                            2);
                else {
                    // Rules for holding exactly two lead-suit cards. Their returns go ahead of the
                    // top-slot logic below.
                    if (curSuitCards == 2) {
                        if (cardFlags[baseIdx + 7] == 1
                                && cardFlags[baseIdx + 8] == 0
                                && !game.isPlayerTurn(baseIdx + 8)
                                && game.playedCards[baseIdx + 8] == 0)
                            return findCardIndex2(game.playType,
                                    2);
                        // Here the slot index baseIdx + 6 or baseIdx + 5 itself is compared with
                        // game.leadPlayedValue. For leadBet 1 that is 14 or 13 against the lead
                        // value.
                        if (((cardFlags[baseIdx + 6] == 1
                                && baseIdx + 6 > game.leadPlayedValue) || (cardFlags[baseIdx + 5] == 1 && baseIdx
                                + 5 > game.leadPlayedValue))
                                && (cardFlags[baseIdx + 8] == 0 || cardFlags[baseIdx + 7] == 0))
                            return findCardIndex2(game.playType,
                                    1);
                    }
                    // Everything up to the final -1 needs the top slot of the lead block flagged.
                    // Without it, chooseCard ends with -1.
                    if (cardFlags[baseIdx + 8] == 1) {
                        // Applies to a non-bidder that is not active while trump is hidden,
                        // holding at most four lead cards with at most one already played.
                        if (!game.isTrumpShowed
                                && seat != game.biddedPlayerNo
                                && !active && curSuitCards <= 4 && curSuitPlayed <= 1) {
                            // A bidOffset of 2 or more returns findCardIndex2(leadBet, 3) before
                            // any bid-value test is reached.
                            if (bidOffset >= 2)
                                return findCardIndex2(
                                        leadBet, 3);
                            if (cardFlags[baseIdx + 7] == 1) {
                                return findCardIndex2(leadBet, 3);
                            } else if (game.possibleTrumpType == leadBet
                                    && game.bidValue >= 19
                                    && cardFlags[baseIdx + 3] == 0
                                    && cardFlags[baseIdx + 4] == 0) {

                                if (cardFlags[baseIdx + 6] == 1 && game.isPlayerTurn(baseIdx + 5)) {
                                    return findCardIndex2(leadBet, 1);
                                }
                                return pickLowest(baseIdx);

                            } else if (game.possibleTrumpType == leadBet
                                    && game.bidValue >= 18
                                    && startIndex == 0
                                    && random.nextInt(2) == 1 && bidOffset == 0) {
                                return pickLowest(baseIdx);
                            } else if (game.possibleTrumpType == leadBet
                                    && game.bidValue == 17
                                    && startIndex == 0
                                    && random.nextInt(3) == 1) {
                                return pickLowest(baseIdx);
                            }
                        }
                        // Active third-card rules, used when game.noOfCardPlayed is 3 and
                        // mayDislay is 1. Each scan below returns the first lead-suit card whose
                        // pointValue is not 3 and whose imageValue is above game.leadPlayedValue.
                        if (active && mayDislay == 1
                                && game.noOfCardPlayed == 3) {
                            if (!canTake && !canFollowSuit) {
                                for (int t = 0; t < hand.size(); t++) {
                                    Card c = hand.get(t);
                                    if (game.suitOf(c.imageValue) == leadBet) {
                                        if (c.pointValue != 3
                                                && c.imageValue > game.leadPlayedValue) {
                                            return t;
                                        }
                                    }
                                }
                                // The lowest card is the fallback only when startIndex and
                                // bidOffset are both 0. Otherwise control falls through to the
                                // next rule.
                                if (startIndex == 0
                                        && bidOffset == 0)
                                    return pickLowestCard();
                            }

                            // Tried when at least four trumps have been played or the trump
                            // play-type time is at least 2, and this seat holds three or fewer
                            // lead cards.
                            if ((trumpPresent >= 4 || trumpStartIdx >= 2)
                                    && curSuitCards <= 3) {
                                for (int t = 0; t < hand.size(); t++) {
                                    Card c = hand.get(t);
                                    if (game.suitOf(c.imageValue) == leadBet) {
                                        if (c.pointValue != 3
                                                && c.imageValue > game.leadPlayedValue) {
                                            return t;
                                        }
                                    }
                                }
                                if (startIndex == 0
                                        && bidOffset == 0)
                                    return pickLowestCard();
                            }

                        }
                        // The same test for any seat with startIndex 0, except when both canTake
                        // and canFollowSuit are true.
                        if (startIndex == 0
                                && mayDislay == 1
                                && game.noOfCardPlayed == 3
                                && !(canTake && canFollowSuit)) {
                            if ((trumpPresent >= 4 || trumpStartIdx >= 2)
                                    && curSuitCards <= 3) {
                                for (int t = 0; t < hand.size(); t++) {
                                    Card c = hand.get(t);
                                    if (game.suitOf(c.imageValue) == leadBet) {
                                        if (c.pointValue != 3
                                                && c.imageValue > game.leadPlayedValue) {
                                            return t;
                                        }
                                    }
                                }
                                if (startIndex == 0
                                        && bidOffset == 0)
                                    return pickLowestCard();
                            }
                        }

                        // Rules for a seat that is neither active nor the bidder.
                        if (!active && seat != game.biddedPlayerNo) {
                            // A 1-in-5 draw plays findCardIndex2(leadBet, 3) outright when the top
                            // lead slot is flagged.
                            if (random.nextInt(5) == 3
                                    && cardFlags[baseIdx + 8] == 1)
                                return findCardIndex2(leadBet, 3);
                            int cardLeadTeam = game.getRelativeSeat(seat);
                            int othSuitPlayed = game.countSuitPoints(leadBet);
                            // Lead cards neither held nor played. For example, 8 - 2 held - 3
                            // played = 3 passes the temp66 >= 2 test.
                            int temp66 = 8 - curSuitCards - curSuitPlayed;
                            if (game.playedCards[baseIdx + 7] == 1
                                    && othSuitPlayed >= 3 && curSuitCards > 2) {
                                return findCardIndex2(leadBet, 3);
                            }

                            // The body for game.noOfCardPlayed == 3 and the body for any other
                            // count apply the same rules. Both need cardLeadTeam to be 1 and
                            // isRedouble to be false.
                            if (game.noOfCardPlayed == 3) {
                                if (cardLeadTeam == 1 && !isRedouble) {
                                    if (isValidCard) {
                                        if (curSuitPlayed <= 3
                                                && curSuitCards <= 3) {
                                            return pickLowestCard();
                                        }
                                    } else {
                                        // When canFollowSuit is false and at least two lead cards
                                        // are still out, this seat tries to beat the lead with a
                                        // card not worth 3 points, and otherwise plays its lowest
                                        // card.
                                        if (!canFollowSuit
                                                && temp66 >= 2) {
                                            for (int t = 0; t < hand
                                                    .size(); t++) {
                                                Card c = hand.get(t);
                                                if (game.suitOf(c.imageValue) == leadBet) {
                                                    if (c.pointValue != 3
                                                            && c.imageValue > game.leadPlayedValue) {
                                                        return t;
                                                    }
                                                }
                                            }
                                            return pickLowestCard();
                                        }
                                        // This limit allows four played lead cards, one more than
                                        // the isValidCard case allows.
                                        if (curSuitPlayed <= 4
                                                && curSuitCards <= 3) {
                                            return pickLowestCard();
                                        }
                                    }
                                }
                            } else if (cardLeadTeam == 1 && !isRedouble) {
                                if (isValidCard) {
                                    if (curSuitPlayed <= 3
                                            && curSuitCards <= 3) {
                                        return pickLowestCard();
                                    }
                                } else {
                                    if (!canFollowSuit && temp66 >= 2) {
                                        for (int t = 0; t < hand
                                                .size(); t++) {
                                            Card c = hand.get(t);
                                            if (game.suitOf(c.imageValue) == leadBet) {
                                                if (c.pointValue != 3
                                                        && c.imageValue > game.leadPlayedValue) {
                                                    return t;
                                                }
                                            }
                                        }
                                        return pickLowestCard();
                                    }
                                    if (curSuitPlayed <= 4
                                            && curSuitCards <= 3) {
                                        return pickLowestCard();
                                    }
                                }
                            }
                        }
                        // Last group of rules: the top lead slot is flagged and startIndex is
                        // positive. Only one or two cards already played can trigger a return.
                        if (cardFlags[baseIdx + 8] == 1
                                && startIndex > 0) {
                            // Second to play. Being active, or holding hasDone while isValidCard
                            // is false, returns findCardIndex2 with 3. With little trump history
                            // and fewer than five trumps held it plays low, unless slots 7 and 8
                            // are both flagged and trumpStartIdx is at least 1.
                            if (game.noOfCardPlayed == 1 && !isRedouble
                                    && canFollowSuit) {
                                if (active)
                                    return findCardIndex2(
                                            leadBet, 3);
                                else if (!isValidCard) {
                                    if (hasDone)
                                        return findCardIndex2(
                                                leadBet, 3);
                                }
                                if (trumpStartIdx < 2 && curTypeCards < 5) {
                                    if (cardFlags[baseIdx + 8] == 1
                                            && cardFlags[baseIdx + 7] == 1
                                            && trumpStartIdx >= 1)
                                        return findCardIndex2(leadBet, 3);
                                    return pickLowestCard();
                                } else
                                    return findCardIndex2(leadBet, 3);

                            }
                            // Third to play. This mirrors the second-to-play rule, minus the
                            // hasDone test.
                            if (game.noOfCardPlayed == 2 && !isRedouble
                                    && canFollowSuit) {
                                if (active)
                                    return findCardIndex2(
                                            leadBet, 3);
                                else if (trumpStartIdx < 2 && curTypeCards < 5) {
                                    if (cardFlags[baseIdx + 8] == 1
                                            && cardFlags[baseIdx + 7] == 1
                                            && trumpStartIdx >= 1)
                                        return findCardIndex2(leadBet, 3);
                                    return pickLowestCard();
                                } else
                                    return findCardIndex2(leadBet, 3);

                            }

                        }
                    }
                    // Reached when no rule in the chain returned a card.
                    specialCode = -1;
                }
            }
        }

        return specialCode;
    }

    /**
     * Returns 0 whenever buildPackageName() differs from the literal, which the caller sees as
     * hand index 0, not -1. Otherwise it returns the first card whose imageValue is a multiple of
     * 8 and whose suit passes shouldPlay, or -1 if none does.
     */
    int findSpecialCard() {
        int getCode = 0;
        boolean isOriginal = "com.example.twentynine".equals(buildPackageName());
        if (!isOriginal) {
            return getCode;
        }
        for (int i = 0; i < hand.size(); i++) {
            Card c = hand.get(i);
            // A multiple of 8 matches one value per block of eight, for example 16 but not 17.
            if (c.imageValue % 8 == 0) {
                if (shouldPlay(
                        game.suitOf(c.imageValue))) {
                    getCode = i;
                    return getCode;
                }
            }
        }
        getCode = -1;
        return getCode;

    }

    /**
     * True at the first card of suitCode that passes isRunComplete. Returns false for an empty
     * hand or when no card of that suit passes.
     */
    boolean hasMatchingCard(int suitCode) {
        boolean found = false;
        for (int t = 0; t < hand.size(); t++) {
            Card c = hand.get(t);
            if (game.suitOf(c.imageValue) == suitCode) {
                if (isRunComplete(c.imageValue)) {
                    found = true;
                    break;
                }
            }
        }
        return found;

    }

    /**
     * For the bidder only, scans suits 0 to 3 and returns the first card picked by that suit's
     * rules, or -1. Several early checks return -1 before any suit is examined.
     */
    int chooseSpecialPlay() {
        int specialJotCode = 0;
        int curSuitCards = suitCount0;
        int startIndex1 = game.getPlayTypeTime(game.trumpType);
        if (game.trumpType == 1) {
            curSuitCards = suitCount1;

        } else if (game.trumpType == 2) {

            curSuitCards = suitCount2;

        }
        if (game.trumpType == 3) {
            curSuitCards = suitCount3;

        }
        // Non-trump cards held. For example, a hand of 6 with 2 trumps gives 4, which passes the >
        // 2 test below.
        int remainingNoOfCards = hand.size() - curSuitCards;
        int have28Jot = 0;
        int have28Jot1 = 0;
        for (int i = 0; i < hand.size(); i++) {
            int imageVal = hand.get(i).imageValue;
            int suit = game.suitOf(imageVal);
            if (suit == game.trumpType) {
                if (hasFullRun(hand.get(i).imageValue)) {

                    have28Jot++;
                }

            } else {

                if (isRunComplete(hand.get(i).imageValue)) {

                    have28Jot1++;
                }
            }
        }
        // Gives up when every card is either trump or a non-trump card passing isRunComplete. For
        // example, 3 trumps plus 2 such cards in a hand of 5.
        if (curSuitCards + have28Jot1 == hand.size()) {
            return -1;
        }

        // A hand rich in these cards, checked while the trump play-type time is still 0, may stop
        // here depending on the other team's estimate.
        if (startIndex1 == 0 && remainingNoOfCards > 2
                && (have28Jot1 >= 2 || (have28Jot + have28Jot1) >= (hand.size() - 1))) {
            // If this seat is neither the left nor the right player, the left player's seat is
            // used; otherwise the top player's seat is used.
            int otherIdx1 = (seat != activity.leftPlayer.seat && seat != activity.rightPlayer.seat)
                    ? activity.leftPlayer.seat
                    : activity.topPlayer.seat;
            // Returns -1 when game.estimateScore exceeds game.getTeamPoints by 4 or more for that
            // seat.
            if (game.estimateScore(otherIdx1) - game.getTeamPoints(otherIdx1) >= 4) {
                return -1;
            }
        }
        // Past this check seat equals game.biddedPlayerNo, so isGameStarted below is always true.
        if (seat != game.biddedPlayerNo) {
            return -1;
        }
        int curSuitPlayed = game.countPlayedInSuit(0);
        game.countSuitPoints(0);
        int curSuitPlayed1 = game.countPlayedInSuit(1);
        game.countSuitPoints(1);
        int curSuitPlayed2 = game.countPlayedInSuit(2);
        game.countSuitPoints(2);
        int curSuitPlayed3 = game.countPlayedInSuit(3);
        game.countSuitPoints(3);
        boolean isGameStarted = false;
        if (game.isTrumpShowed || seat == game.biddedPlayerNo)
            isGameStarted = true;
        // Same remaining-trump test as in chooseCard. For example, 3 held and 5 played leaves 0
        // and returns -1.
        if (isGameStarted && mode == 2) {
            int tempNoTrumpCards = game.countPlayedInSuit(game.trumpType);
            int remainTrumpCardCount = 8 - curSuitCards - tempNoTrumpCards;
            if (remainTrumpCardCount == 0) {
                return -1;
            }
        }
        // The trump suit is skipped once the game has started
        boolean isLeader = false;
        if (isGameStarted && game.trumpType == 0 && this.suitCount0 != 0)
            isLeader = true;

        // Suit 0 block. Each suit block uses flags s*8+5 to s*8+8 and its own play-type-time
        // field, and runs only when isLegalCard reports false for that suit.
        if (this.suitCount0 > 0 && !isLeader) {

            if (!game.isLegalCard(seat, 0)) {
                // With a play-type time of exactly 1, at most five cards of the suit held or
                // played, slot 7 flagged and slot 8 already played, asks findCardIndex2 for the
                // suit with 2.
                if (game.diamondPlayTypeTime == 1 && this.suitCount0 + curSuitPlayed <= 5) {
                    if (cardFlags[7] == 1 && game.playedCards[8] == 1) {
                        specialJotCode = findCardIndex2(0,
                                2);
                        return specialJotCode;
                    }
                }
                // Otherwise, when all three game checks pass and neither top slot is held, it
                // plays with rank 1 if slot 5 or slot 6 is held, and else plays the suit's lowest
                // card.
                if (game.hasPlayedCard(seat) && game.isValidBid(seat, 0)
                        && game.canRedouble(seat, 0)

                ) {
                    if (cardFlags[8] == 0 && cardFlags[7] == 0 && (game.playedCards[7] == 0 || game.playedCards[8] == 1)) {
                        if (cardFlags[5] == 1 || cardFlags[6] == 1) {
                            specialJotCode = findCardIndex2(0, 1);
                            return specialJotCode;
                        } else {
                            specialJotCode = findLowestOfSuit(0);
                            return specialJotCode;
                        }

                    }
                }
            }
        }
        // Suit 1 block, the same rules shifted by 8: flags 13 to 16, with clubPlayTypeTime.
        isLeader = false;
        if (isGameStarted && game.trumpType == 1 && suitCount1 != 0)
            isLeader = true;

        if (suitCount1 > 0 && !isLeader) {
            if (!game.isLegalCard(seat, 1)) {
                if (game.clubPlayTypeTime == 1 && suitCount1 + curSuitPlayed1 <= 5) {
                    if (cardFlags[15] == 1 && game.playedCards[16] == 1) {
                        specialJotCode = findCardIndex2(1, 2);
                        return specialJotCode;
                    }
                }

                if (game.hasPlayedCard(seat) && game.isValidBid(seat, 1)
                        && game.canRedouble(seat, 1)

                ) {
                    if (cardFlags[16] == 0 && cardFlags[15] == 0 && (game.playedCards[15] == 0 || game.playedCards[16] == 1
                    )) {
                        if (cardFlags[13] == 1 || cardFlags[14] == 1) {
                            specialJotCode = findCardIndex2(1, 1);
                            return specialJotCode;
                        } else {
                            specialJotCode = findLowestOfSuit(1);
                            return specialJotCode;
                        }

                    }
                }
            }
        }
        // Suit 2 block: flags 21 to 24, with heartPlayTypeTime.
        isLeader = false;
        if (isGameStarted && game.trumpType == 2 && suitCount2 != 0)
            isLeader = true;

        if (suitCount2 > 0 && !isLeader) {
            if (!game.isLegalCard(seat, 2)) {
                if (game.heartPlayTypeTime == 1 && suitCount2 + curSuitPlayed2 <= 5) {
                    if (cardFlags[23] == 1 && game.playedCards[24] == 1) {
                        specialJotCode = findCardIndex2(2, 2);
                        return specialJotCode;
                    }
                }

                if (game.hasPlayedCard(seat) && game.isValidBid(seat, 2)
                        && game.canRedouble(seat, 2)

                ) {
                    if (cardFlags[24] == 0 && cardFlags[23] == 0 && (game.playedCards[23] == 0 || game.playedCards[24] == 1
                    )) {
                        if (cardFlags[21] == 1 || cardFlags[22] == 1) {
                            specialJotCode = findCardIndex2(2, 1);
                            return specialJotCode;
                        } else {
                            specialJotCode = findLowestOfSuit(2);
                            return specialJotCode;
                        }

                    }
                }
            }
        }
        // Suit 3 block: flags 29 to 32, with spadePlayTypeTime.
        isLeader = false;
        if (isGameStarted && game.trumpType == 3 && suitCount3 != 0)
            isLeader = true;

        if (suitCount3 > 0 && !isLeader) {
            if (!game.isLegalCard(seat, 3)) {
                if (game.spadePlayTypeTime == 1 && suitCount3 + curSuitPlayed3 <= 5) {
                    if (cardFlags[31] == 1 && game.playedCards[32] == 1) {
                        specialJotCode = findCardIndex2(3, 2);
                        return specialJotCode;
                    }
                }

                if (game.hasPlayedCard(seat) && game.isValidBid(seat, 3)
                        && game.canRedouble(seat, 3)

                ) {
                    if (cardFlags[32] == 0 && cardFlags[31] == 0 && (game.playedCards[31] == 0 || game.playedCards[32] == 1
                    )) {
                        if (cardFlags[29] == 1 || cardFlags[30] == 1) {
                            specialJotCode = findCardIndex2(3, 1);
                            return specialJotCode;
                        } else {
                            specialJotCode = findLowestOfSuit(3);
                            return specialJotCode;
                        }

                    }
                }
            }
        }

        return -1;

    }

    /**
     * True at the first card of the given suit that passes hasDoubleGap. Returns false on an empty
     * hand.
     */
    boolean hasOptionalCard(int suit) {
        boolean found = false;
        for (int i = 0; i < hand.size(); i++) {
            Card c = hand.get(i);
            if (game.suitOf(c.imageValue) == suit) {
                if (hasDoubleGap(c.imageValue)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Follows the suit rules of chooseSpecialPlay without its bidder-only and hand-shape checks.
     * Its limit is six cards rather than five, and its second rule also needs the suit's play-type
     * time to equal 1. Its last resort differs by whether trump is shown.
     */
    int chooseFallbackCard() {
        int specialJotCode = 0;
        int curSuitPlayed0 = game.countPlayedInSuit(0);
        game.countSuitPoints(0);
        int curSuitPlayed1 = game.countPlayedInSuit(1);
        game.countSuitPoints(1);
        int curSuitPlayed2 = game.countPlayedInSuit(2);
        game.countSuitPoints(2);
        int curSuitPlayed3 = game.countPlayedInSuit(3);
        game.countSuitPoints(3);
        // Set to 1 once trump is shown or when this seat is the bidder. It decides whether the
        // known trump or the possible trumps are skipped.
        int startFlag = 0;
        if (game.isTrumpShowed || seat == game.biddedPlayerNo)
            startFlag = 1;

        // In mode 2 the fallback returns -1 as soon as no trump card remains outside this hand.
        // For example, 2 held and 6 played leaves 8 - 2 - 6 = 0.
        if (startFlag == 1 && mode == 2) {
            int curTypeCards = suitCount0;
            if (game.trumpType == 1) {
                curTypeCards = suitCount1;

            } else if (game.trumpType == 2) {
                curTypeCards = suitCount2;

            }
            if (game.trumpType == 3) {
                curTypeCards = suitCount3;
            }
            int tempNoTrumpCards = game.countPlayedInSuit(game.trumpType);
            int remainTrumpCardCount = 8 - curTypeCards - tempNoTrumpCards;
            if (remainTrumpCardCount == 0) {
                return -1;
            }
        }

        // Skip the trump suit, or the suits that may become trump before it is chosen
        boolean isLeader = false;
        if (startFlag == 1) {
            if (game.trumpType == 0) {
                isLeader = true;
            }
        } else {
            // Before the start, a suit is skipped if it matches either game.possibleTrumpType or
            // game.possibleSubTrumpType.
            if (game.possibleTrumpType == 0 || game.possibleSubTrumpType == 0)
                isLeader = true;
        }
        if (suitCount0 > 0 && !isLeader) {
            if (!game.isLegalCard(seat, 0)) {
                if (game.diamondPlayTypeTime == 1 && suitCount0 + curSuitPlayed0 <= 6) {

                    if (cardFlags[7] == 1 && game.playedCards[8] == 1) {
                        specialJotCode = findCardIndex2(0,
                                2);
                        return specialJotCode;
                    }
                }

                if (game.hasPlayedCard(seat) && game.diamondPlayTypeTime == 1 && game.isValidBid(seat, 0)
                        && game.canRedouble(seat, 0)

                ) {
                    if (cardFlags[8] == 0 && cardFlags[7] == 0 && (game.playedCards[7] == 0 || game.playedCards[8] == 1
                    )) {
                        if (cardFlags[5] == 1 || cardFlags[6] == 1) {
                            specialJotCode = findCardIndex2(0, 1);
                            return specialJotCode;
                        } else if (game.isTrumpShowed) {
                            specialJotCode = findLowestOfSuit(0);
                            return specialJotCode;
                        } else {

                            specialJotCode = findCardIndex(
                                    0, suitCount0);
                            // A -1 from findCardIndex does not end the method. Control moves on to
                            // the next suit's block.
                            if (specialJotCode != -1)
                                return specialJotCode;

                        }

                    }
                }
            }


        }
        // Suit 1 block: flags 13 to 16, with clubPlayTypeTime.
        isLeader = false;
        if (startFlag == 1) {
            if (game.trumpType == 1) {
                isLeader = true;
            }
        } else {
            if (game.possibleTrumpType == 1 || game.possibleSubTrumpType == 1)
                isLeader = true;
        }
        if (suitCount1 > 0 && !isLeader) {

            if (!game.isLegalCard(seat, 1)) {
                if (game.clubPlayTypeTime == 1 && suitCount1 + curSuitPlayed1 <= 6) {

                    if (cardFlags[15] == 1 && game.playedCards[16] == 1) {
                        specialJotCode = findCardIndex2(1, 2);
                        return specialJotCode;
                    }
                }

                if (game.hasPlayedCard(seat) && game.clubPlayTypeTime == 1 && game.isValidBid(seat, 1)
                        && game.canRedouble(seat, 1)

                ) {
                    if (cardFlags[16] == 0 && cardFlags[15] == 0 && (game.playedCards[15] == 0 || game.playedCards[16] == 1
                    )) {
                        if (cardFlags[13] == 1 || cardFlags[14] == 1) {
                            specialJotCode = findCardIndex2(1, 1);
                            return specialJotCode;
                        } else if (game.isTrumpShowed) {
                            specialJotCode = findLowestOfSuit(1);
                            return specialJotCode;
                        } else {

                            specialJotCode = findCardIndex(1, suitCount1);
                            if (specialJotCode != -1)
                                return specialJotCode;

                        }

                    }
                }

            }


        }
        // Suit 2 block: flags 21 to 24, with heartPlayTypeTime.
        isLeader = false;
        if (startFlag == 1) {
            if (game.trumpType == 2) {
                isLeader = true;
            }
        } else {
            if (game.possibleTrumpType == 2 || game.possibleSubTrumpType == 2)
                isLeader = true;
        }
        if (suitCount2 > 0 && !isLeader) {

            if (!game.isLegalCard(seat, 2)) {
                if (game.heartPlayTypeTime == 1 && suitCount2 + curSuitPlayed2 <= 6) {

                    if (cardFlags[23] == 1 && game.playedCards[24] == 1) {
                        specialJotCode = findCardIndex2(2, 2);
                        return specialJotCode;
                    }
                }

                if (game.hasPlayedCard(seat) && game.heartPlayTypeTime == 1 && game.isValidBid(seat, 2)
                        && game.canRedouble(seat, 2)

                ) {
                    if (cardFlags[24] == 0 && cardFlags[23] == 0 && (game.playedCards[23] == 0 || game.playedCards[24] == 1
                    )) {
                        if (cardFlags[21] == 1 || cardFlags[22] == 1) {
                            specialJotCode = findCardIndex2(2, 1);
                            return specialJotCode;
                        } else if (game.isTrumpShowed) {
                            specialJotCode = findLowestOfSuit(2);
                            return specialJotCode;
                        } else {

                            specialJotCode = findCardIndex(2, suitCount2);
                            if (specialJotCode != -1)
                                return specialJotCode;

                        }

                    }
                }

            }


        }
        // Suit 3 block: flags 29 to 32, with spadePlayTypeTime.
        isLeader = false;
        if (startFlag == 1) {
            if (game.trumpType == 3) {
                isLeader = true;
            }
        } else {
            if (game.possibleTrumpType == 3 || game.possibleSubTrumpType == 3)
                isLeader = true;
        }
        if (suitCount3 > 0 && !isLeader) {

            if (!game.isLegalCard(seat, 3)) {
                if (game.spadePlayTypeTime == 1 && suitCount3 + curSuitPlayed3 <= 6) {

                    if (cardFlags[31] == 1 && game.playedCards[32] == 1) {
                        specialJotCode = findCardIndex2(3, 2);
                        return specialJotCode;
                    }
                }

                if (game.hasPlayedCard(seat) && game.spadePlayTypeTime == 1 && game.isValidBid(seat, 3)
                        && game.canRedouble(seat, 3)

                ) {
                    if (cardFlags[32] == 0 && cardFlags[31] == 0 && (game.playedCards[31] == 0 || game.playedCards[32] == 1
                    )) {
                        if (cardFlags[29] == 1 || cardFlags[30] == 1) {
                            specialJotCode = findCardIndex2(3, 1);
                            return specialJotCode;
                        } else if (game.isTrumpShowed) {
                            specialJotCode = findLowestOfSuit(3);
                            return specialJotCode;
                        } else {

                            specialJotCode = findCardIndex(3, suitCount3);
                            if (specialJotCode != -1)
                                return specialJotCode;

                        }

                    }
                }
            }
        }

        // No suit's rules picked a card.
        specialJotCode = -1;

        return specialJotCode;
    }

    /**
     * True at the first card of the given suit that passes isSpareCard. Returns false on an empty
     * hand.
     */
    boolean hasPlayableCard(int suit) {
        boolean found = false;
        for (int i = 0; i < hand.size(); i++) {
            Card c = hand.get(i);
            if (game.suitOf(c.imageValue) == suit) {
                if (isSpareCard(c.imageValue)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

}
