/*
 * Keeps one seat's state in a four-seat trick-taking card game and picks which card that seat
 * plays. Cards are numbered 1..32 in four blocks of eight, with one block per suit (suit s covers
 * s*8+1 to s*8+8), and the suit helpers scan a block by its base offset lInd. refreshCounts() must
 * run before any chooser: it rebuilds the played and held counts, cardFlags, isLeader and the
 * trick cards from the shared GameState and the MainActivity seats. chooseCardToPlay,
 * pickDiscard2, pickFollow and pickDefault then try helper strategies in a fixed order until one
 * returns a value other than -1.
 */
package com.aldeto.twentynine;
import android.net.Uri;

import java.util.ArrayList;

public class PlayerSeat {
    /**
     * Cards this seat holds. refreshCounts() reads every entry's imageValue, which must lie in
     * 0..32 so it can index cardFlags.
     */
    public ArrayList<Card> hand;
    public int seat;
    public int score;
    public int roundScore;
    public int bid;
    public int playerNumber;
    boolean ready;
    public boolean isHuman;
    public boolean isDealer;
    /**
     * Set to -1 at every refresh. It holds a trick card only when three cards are already on the
     * table.
     */
    int secondLastBidder;
    /**
     * Starts as game.getTurnIndex() at each refresh and is reset to 0 when the trick is empty.
     * shouldPass() subtracts it from the opposing margin and checks it against 1 and 2.
     */
    int bidOffset;
    /**
     * The next three fields are filled by refreshCounts() from game.getTeamPoints(seat) and
     * game.getPointsTaken(seat). bidLimit is their difference, clamped so that it never goes below
     * 0.
     */
    int opponentBidCount;
    int cardsPlayed;
    int bidLimit;
    /**
     * Result of countTrumpCards() at the end of refreshCounts().
     */
    int heartsCount;
    public boolean hasBid;
    public boolean isActive;
    /**
     * Shared game state. It must be non-null before refreshCounts() or any chooser runs, because
     * nearly every method reads it.
     */
    public GameState game;
    int selectedIndex;
    /**
     * flagAu, flagAt and flagAv record how far the current trick has gone: flagAu is true from one
     * card played, flagAt from two, and flagAv only at three. All three are false on an empty
     * trick.
     */
    boolean flagAt;
    boolean flagAu;
    boolean flagAv;
    /**
     * True only when two or three cards are on the table and the current highest card came from
     * the seat opposite this one. shouldPass() uses it to accept a trick that partner already
     * holds.
     */
    boolean aggressive;
    /**
     * Recomputed by refreshCounts(). When gameMode is 0 it is true when game.biddedPlayerNo equals
     * the opposite seat's number; in other modes it is compared with the opposite seat's hasPassed
     * value.
     */
    boolean isLeader;
    /**
     * Card value played by the opposite seat in the current trick, or -1 when fewer than two cards
     * are on the table.
     */
    int lastBidder;
    /**
     * Card value from the seat whose card is compared first for this seat, or -1 on an empty
     * trick.
     */
    int firstPick;
    Card selectedCard;
    boolean canDouble;
    boolean doubled;
    int handSize;
    boolean redoubled;
    int posX;
    int posY;
    int width;
    int height;
    String name;
    String avatarName;
    /**
     * In modes other than gameMode 0, refreshCounts() compares this value with game.biddedPlayerNo
     * to decide isLeader for the seat opposite.
     */
    int hasPassed;
    boolean isAnimating;
    boolean isVisible;
    Uri imageUri;
    final int cardWidth;
    final int cardHeight;
    int spacing;
    final int marginLeft;
    final int marginTop;
    final int marginRight;
    final int marginBottom;
    final int cardGap;
    final int rowGap;
    final int columnGap;
    final int padding;
    boolean isThinking;
    /**
     * Despite their names, these four fields only count how many cards of each block (1-8, 9-16,
     * 17-24, 25-32) game.playedCards marks as played. They are rebuilt from zero on each refresh.
     */
    public int partnerTrump;
    public int ledSuitCount;
    public int partnerCount;
    public int opponentCount;
    /**
     * Number of cards in hand from each block of eight. For example, a hand holding 3, 10 and 12
     * gives suitCount0 = 1 and suitCount1 = 2.
     */
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    public int suitCount3;
    /**
     * Indexed by card value 1..32, with 1 meaning the card is in this hand. It needs at least 33
     * slots; slot 0 is cleared but no card uses it.
     */
    public int[] cardFlags;
    /**
     * Gives access to the four seats (left, bottom, right, top) and gameMode. Those seats' seat
     * numbers map this seat's relative position to the played-value fields in GameState.
     */
    public MainActivity activity;

    /**
     * Rebuilds everything the choosers read. It must be called after the table or the hand
     * changes, or meldLevel, shouldPass and the run checks will see stale counts.
     */
    void refreshCounts() {
        partnerTrump = 0;
        ledSuitCount = 0;
        partnerCount = 0;
        opponentCount = 0;
        suitCount0 = 0;
        suitCount1 = 0;
        suitCount2 = 0;
        suitCount3 = 0;

        // Index 0 is skipped because card values start at 1. Each card found in game.playedCards
        // adds one to the counter for its block of eight.
        for (int i = 1; i < 33; i++) {
            if ((i >= 1) && (i <= 8)) {

                if (game.playedCards[i] == 1) partnerTrump++;

            } else if ((i >= 9) && (i <= 16)) {

                if (game.playedCards[i] == 1) ledSuitCount++;

            } else if ((i >= 17) && (i <= 24)) {

                if (game.playedCards[i] == 1) partnerCount++;

            } else if ((i >= 25) && (i <= 32)) {

                if (game.playedCards[i] == 1) opponentCount++;
            }
        }

        // Clears every flag before marking the current hand, so cards already played away do not
        // stay marked from an earlier refresh.
        for (int i = 0; i < 33; i++) {
            cardFlags[i] = 0;
        }
        for (int i = 0; i < hand.size(); i++) {
            Card cg = hand.get(i);
            // Marks the card as held and counts it into its block. A card whose imageValue is
            // outside 1..32 is marked but counted in no suit.
            cardFlags[cg.imageValue] = 1;
            if ((cg.imageValue >= 1) && (cg.imageValue <= 8)) {
                suitCount0++;
            } else if ((cg.imageValue >= 9) && (cg.imageValue <= 16)) {
                suitCount1++;
            } else if ((cg.imageValue >= 17) && (cg.imageValue <= 24)) {
                suitCount2++;
            } else if ((cg.imageValue >= 25) && (cg.imageValue <= 32)) {
                suitCount3++;
            }

        }

        // Copied before the trick branch below, and the empty-trick branch then overwrites it with
        // 0.
        bidOffset = game.getTurnIndex();


        isLeader = false;

        // Each seat is paired with the seat across from it (left with right, bottom with top).
        // isLeader becomes true when the bid holder recorded in the game is that opposite seat.
        if (activity.gameMode == 0) {
            if (seat == activity.leftPlayer.seat) {
                if (game.biddedPlayerNo == activity.rightPlayer.seat)
                    isLeader = true;
            } else if (seat == activity.bottomPlayer.seat) {
                if (game.biddedPlayerNo == activity.topPlayer.seat)
                    isLeader = true;
            } else if (seat == activity.rightPlayer.seat) {
                if (game.biddedPlayerNo == activity.leftPlayer.seat)
                    isLeader = true;
            } else if (seat == activity.topPlayer.seat) {
                if (game.biddedPlayerNo == activity.bottomPlayer.seat)
                    isLeader = true;
            }
        } else {
            // Same pairing as above, but the opposite seat's hasPassed value stands in for its
            // seat number.
            if (seat == activity.leftPlayer.seat) {
                if (game.biddedPlayerNo == activity.rightPlayer.hasPassed)
                    isLeader = true;
            } else if (seat == activity.bottomPlayer.seat) {
                if (game.biddedPlayerNo == activity.topPlayer.hasPassed)
                    isLeader = true;
            } else if (seat == activity.rightPlayer.seat) {
                if (game.biddedPlayerNo == activity.leftPlayer.hasPassed)
                    isLeader = true;
            } else if (seat == activity.topPlayer.seat) {
                if (game.biddedPlayerNo == activity.bottomPlayer.hasPassed)
                    isLeader = true;
            }
        }

        // No card on the table yet, so every trick-derived value goes back to its empty state (-1
        // or false).
        if (game.noOfCardPlayed == 0) {
            flagAt = false;
            flagAu = false;
            flagAv = false;
            aggressive = false;
            lastBidder = -1;
            firstPick = -1;
            secondLastBidder = -1;
            bidOffset = 0;
        } else if (game.noOfCardPlayed == 1) {
            flagAt = false;
            flagAu = true;
            flagAv = false;
            aggressive = false;
            lastBidder = -1;
            firstPick = -1;
            secondLastBidder = -1;

            // For example, the left seat reads topPlayedValue and the bottom seat reads
            // leftPlayedValue.
            if (seat == activity.leftPlayer.seat) {

                firstPick = game.topPlayedValue;
            } else if (seat == activity.bottomPlayer.seat) {

                firstPick = game.leftPlayedValue;
            } else if (seat == activity.rightPlayer.seat) {

                firstPick = game.downPlayedValue;
            } else if (seat == activity.topPlayer.seat) {

                firstPick = game.rightPlayedValue;
            }

        } else if (game.noOfCardPlayed == 2) {
            flagAt = true;
            flagAu = true;
            flagAv = false;
            aggressive = false;
            lastBidder = -1;
            firstPick = -1;
            secondLastBidder = -1;
            // Asked once per branch so that all four position cases compare against the same
            // winner.
            int highestPlayer = game.getHighestPlayedPlayer();

            if (seat == activity.leftPlayer.seat) {
                lastBidder = game.rightPlayedValue;
                firstPick = game.topPlayedValue;

                if (highestPlayer == activity.rightPlayer.seat) aggressive = true;
            } else if (seat == activity.bottomPlayer.seat) {

                lastBidder = game.topPlayedValue;
                firstPick = game.leftPlayedValue;

                if (highestPlayer == activity.topPlayer.seat) aggressive = true;
            } else if (seat == activity.rightPlayer.seat) {
                lastBidder = game.leftPlayedValue;
                firstPick = game.downPlayedValue;

                if (highestPlayer == activity.leftPlayer.seat) aggressive = true;
            } else if (seat == activity.topPlayer.seat) {
                lastBidder = game.downPlayedValue;
                firstPick = game.rightPlayedValue;
                if (highestPlayer == activity.bottomPlayer.seat) aggressive = true;
            }

        } else if (game.noOfCardPlayed == 3) {
            flagAt = true;
            flagAu = true;
            flagAv = true;
            aggressive = false;
            lastBidder = -1;
            firstPick = -1;
            secondLastBidder = -1;
            int highestPlayer = game.getHighestPlayedPlayer();

            if (seat == activity.leftPlayer.seat) {
                lastBidder = game.rightPlayedValue;
                secondLastBidder = game.downPlayedValue;
                firstPick = game.topPlayedValue;

                if (highestPlayer == activity.rightPlayer.seat) aggressive = true;
            } else if (seat == activity.bottomPlayer.seat) {
                lastBidder = game.topPlayedValue;
                secondLastBidder = game.rightPlayedValue;
                firstPick = game.leftPlayedValue;

                if (highestPlayer == activity.topPlayer.seat) aggressive = true;
            } else if (seat == activity.rightPlayer.seat) {
                lastBidder = game.leftPlayedValue;
                secondLastBidder = game.downPlayedValue;
                firstPick = game.topPlayedValue;

                if (highestPlayer == activity.leftPlayer.seat) aggressive = true;
            } else if (seat == activity.topPlayer.seat) {
                lastBidder = game.downPlayedValue;
                secondLastBidder = game.leftPlayedValue;
                firstPick = game.rightPlayedValue;
                if (highestPlayer == activity.bottomPlayer.seat) aggressive = true;
            }
        }
        // The margin is clamped at zero. For example, 12 from getTeamPoints and 15 from
        // getPointsTaken give bidLimit 0, not -3.
        opponentBidCount = game.getTeamPoints(seat);
        cardsPlayed = game.getPointsTaken(seat);
        bidLimit = opponentBidCount - cardsPlayed;
        if (bidLimit < 0) bidLimit = 0;

        // Done last, after cardFlags and the suit counts are current.
        heartsCount = countTrumpCards();

    }

    /**
     * The result comes from the first strategy that does not return -1. When the game flags a
     * single-hand round, four strategies are tried before the shared chain.
     */
    int chooseCardToPlay() {
        int res;
        if (game.isSingleHandPlaying) {
            res = chooseWinningCard();
            if (res != -1) return res;
            res = chooseSafeCard();
            if (res != -1) return res;
            res = chooseShortSuitCard();
            if (res != -1) return res;
            res = chooseLongSuitCard();
            if (res != -1) return res;
        }
        // Every later strategy runs only after the ones before it returned -1, so moving a call
        // changes which card wins out.
        res = chooseForcedCard();
        if (res == -1) {
            // A buildPackageName() result other than the literal package string sets the result to
            // 0 and skips the rest of the chain.
            if (!"com.aldeto.twentynine".equals(buildPackageName())) res = 0;
            else {
                res = chooseCard5();
                if (res == -1) {
                    res = chooseTrumpLead();
                    if (res == -1) {
                        if (!"com.aldeto.twentynine".equals(buildPackageName())) res = 0;
                        else {
                            res = chooseHighCard();
                            if (res == -1) {
                                res = chooseWinningCard();
                                if (res == -1) {
                                    // The order of low and trump attempts depends on role. A seat
                                    // that neither holds the bid nor is isLeader tries low first;
                                    // otherwise a winning team tries trump first, and a losing one
                                    // tries low first.
                                    if (seat != game.biddedPlayerNo && !isLeader) {
                                        res = chooseLowCard();
                                        if (res != -1) return res;
                                        res = chooseTrumpCard();
                                        if (res != -1) return res;
                                    } else if (game.isTeamWinning(seat)) {
                                        res = chooseTrumpCard();
                                        if (res != -1) return res;
                                        res = chooseLowCard();
                                        if (res != -1) return res;
                                    } else {
                                        res = chooseLowCard();
                                        if (res != -1) return res;
                                        res = chooseTrumpCard();
                                        if (res != -1) return res;
                                    }
                                    // Reached only when the role-based attempts above all returned
                                    // -1.
                                    res = chooseMiddleCard();
                                    if (res == -1) {
                                        res = chooseSafeCard();
                                        if (res == -1) {
                                            res = chooseShortSuitCard();
                                            if (res == -1) {
                                                res = chooseLongSuitCard();
                                                if (res == -1) {
                                                    res = chooseAnyCard();
                                                    if (res == -1) {
                                                        // The lowest random pick is passed through
                                                        // adjustLeadIndex(). If that yields -1,
                                                        // chooseFallback() gives the final value, which may
                                                        // itself be -1.
                                                        int low = pickLowestRandom();
                                                        if (low != -1) {
                                                            res = adjustLeadIndex(low);
                                                            if (res != -1) return res;
                                                        }
                                                        res = chooseFallback();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // May be -1 when every strategy, chooseFallback() included, returned -1.
        return res;
    }

    /**
     * Grades how strong this seat's holding is in the given suit: 2, 1 or -1 for none. It reads
     * cardFlags and the suit counts, so it must run after refreshCounts().
     */
    int meldLevel(int suit) {


        int lInd = 0;
        int lCount = 0;
        // Any suit other than 1, 2 or 3 keeps block offset 0 and suitCount0, and is treated as
        // suit 0.
        int limit = suitCount0;
        // The tricks reported for the suit and the suit's played count are added to the cards held
        // below, giving count.
        int count = game.getPlayerTricks(suit);
        int extra = game.countPlayedInSuit(suit);

        if (suit == 1) {
            lInd = 8;
            limit = suitCount1;

        } else if (suit == 2) {
            lInd = 16;
            limit = suitCount2;

        } else if (suit == 3) {
            lInd = 24;
            limit = suitCount3;

        }
        // For example, 2 from getPlayerTricks, 4 held and 2 played give count = 8. With limit > 1,
        // that satisfies the count == 8 tests below.
        count += limit + extra;

        // Counts the held cards in the first four slots of the suit (lInd+1 to lInd+4).
        for (int i = lInd + 1; i < lInd + 5; i++) {
            if (cardFlags[i] == 1) lCount++;
        }
        // The top grade needs the seventh slot of the suit in hand. It then also needs one of
        // three things: count 8 with more than one card held, at least four held while the eighth
        // slot is not held and trump is shown for a non-leader, or at least five held.
        if (cardFlags[lInd + 7] == 1) {

            if ((count == 8) && (limit > 1))
                return 2;
            else if (cardFlags[lInd + 8] == 0 && game.isTrumpShowed && !isLeader && (limit >= 4))
                return 2;
            else if (limit >= 5)
                return 2;
        }
        // The middle grade needs slot 5 or slot 6 in hand, plus enough length or support from
        // slots 1-4. For example, holding slots 6, 1 and 2 gives lCount 2, so the result is 1.
        if ((cardFlags[lInd + 6] == 1) || (cardFlags[lInd + 5] == 1)) {

            // The second test covers a short suit: fewer than 4 cards played, exactly two held,
            // and one of them a low card.
            if ((lCount >= 2) || (limit >= 3)) return 1;
            else if ((extra < 4) && (limit == 2) && (lCount >= 1)) return 1;
            else if ((count == 8) && (limit > 1))
                return 1;
            else if (cardFlags[lInd + 8] == 1 || cardFlags[lInd + 7] == 1) {
                if (limit >= 4) return 1;
            }
        }
        // Also returned when the seventh slot is held but none of the top-grade conditions hold
        // and neither slot 5 nor slot 6 is held.
        return -1;
    }

    /**
     * Tries strategies in a fixed priority order and returns the first result that is not -1. The
     * suit-specific finders all look in game.playType.
     */
    int pickDiscard2() {
        // A package-name mismatch at any checkpoint in this chain sets the result to 0 and ends
        // the search.
        int res = chooseAnyMove();
        if (res == -1) {
            res = chooseCard5();
            if (res == -1) {
                if (!"com.aldeto.twentynine".equals(buildPackageName())) res = 0;
                else {
                    res = chooseCard6();
                    if (res == -1) {
                        if (!"com.aldeto.twentynine".equals(buildPackageName())) res = 0;
                        else {
                            res = choosePlayWithFourCards();
                            if (res == -1) {
                                res = pickPartnerCard();
                                if (res == -1) {
                                    // The suit finders run from the best card for the suit down
                                    // through ace, seven, six and five. Each one runs only when
                                    // the one before it found nothing.
                                    res = pickBestCardForSuit(game.playType);
                                    if (res == -1) {
                                        res = findAceOfSuit(game.playType);
                                        if (res == -1) {
                                            res = findSevenOfSuit(game.playType);
                                            if (res == -1) {
                                                res = findSixOfSuit(game.playType);
                                                if (res == -1) {
                                                    res = findFiveOfSuit(game.playType);
                                                    if (res == -1) {
                                                        if (!"com.aldeto.twentynine".equals(buildPackageName()))
                                                            res = 0;
                                                        else {
                                                            res = chooseFinish();
                                                            if (res == -1) {
                                                                res = pickLowestCard();
                                                                if (res == -1) {
                                                                    res = chooseFollowUp();
                                                                    if (res == -1) {
                                                                        // A chooseTake() hit is only used if
                                                                        // adjustPlayIndex() accepts it. Otherwise the flow
                                                                        // falls through to the pass check.
                                                                        int take = chooseTake();
                                                                        if (take != -1) {
                                                                            res = adjustPlayIndex(take);
                                                                            if (res != -1)
                                                                                return res;
                                                                        }
                                                                        // chooseDiscard() is tried only when shouldPass()
                                                                        // agrees. A -1 from it still falls through to the
                                                                        // lowest-random pick.
                                                                        if (shouldPass()) {
                                                                            res = chooseDiscard();
                                                                            if (res != -1)
                                                                                return res;
                                                                        }
                                                                        // chooseFallback() is the last resort. Its result,
                                                                        // -1 included, is returned unchanged.
                                                                        res = pickLowestRandom();
                                                                        if (res == -1) {
                                                                            res = chooseFallback();
                                                                        }

                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        // Can be -1 if chooseFallback() also fails.
        return res;

    }

    /**
     * Like pickDiscard2, but the chain adds findLowestCard, chooseAction, choosePlayIndex,
     * chooseBidCard, chooseKnockAction, selectBestMove and chooseRandomizedCard.
     */
    int pickFollow() {
        // Starts at 0 so that a failed package-name check at the top returns 0 without trying any
        // strategy.
        int res = 0;

        if (!"com.aldeto.twentynine".equals(buildPackageName())) res = 0;
        else {
            res = chooseAnyMove();
            if (res == -1) {
                res = chooseCard5();
                if (res == -1) {
                    if (!"com.aldeto.twentynine".equals(buildPackageName())) res = 0;
                    else {
                        res = chooseCard6();
                        if (res == -1) {
                            res = choosePlayWithFourCards();
                            if (res == -1) {
                                if (!"com.aldeto.twentynine".equals(buildPackageName())) res = 0;
                                else {
                                    res = findLowestCard();
                                    if (res == -1) {
                                        res = pickPartnerCard();
                                        if (res == -1) {
                                            res = pickBestCardForSuit(game.playType);
                                            if (res == -1) {
                                                res = findAceOfSuit(game.playType);
                                                if (res == -1) {
                                                    res = findSevenOfSuit(game.playType);
                                                    if (res == -1) {
                                                        if (!"com.aldeto.twentynine".equals(buildPackageName()))
                                                            res = 0;
                                                        else {
                                                            res = findSixOfSuit(game.playType);
                                                            if (res == -1) {
                                                                res = findFiveOfSuit(game.playType);
                                                                if (res == -1) {
                                                                    res = chooseAction();
                                                                    if (res == -1) {
                                                                        res = choosePlayIndex();
                                                                        if (res == -1) {
                                                                            if (!"com.aldeto.twentynine".equals(buildPackageName()))
                                                                                res = 0;
                                                                            else {
                                                                                res = chooseFinish();
                                                                                if (res == -1) {
                                                                                    res = pickLowestCard();
                                                                                    if (res == -1) {
                                                                                        if (!"com.aldeto.twentynine".equals(buildPackageName()))
                                                                                            res = 0;
                                                                                        else {
                                                                                            res = chooseBidCard();
                                                                                            if (res == -1) {
                                                                                                res = chooseKnockAction();
                                                                                                if (res == -1) {
                                                                                                    // A take result must pass adjustPlayIndex() to
                                                                                                    // count. If it does not, res is overwritten by
                                                                                                    // selectBestMove() below.
                                                                                                    res = chooseTake();
                                                                                                    if (res != -1) {
                                                                                                        res = adjustPlayIndex(res);
                                                                                                        if (res != -1)
                                                                                                            return res;
                                                                                                    }
                                                                                                    res = selectBestMove();
                                                                                                    if (res == -1) {
                                                                                                        res = chooseFollowUp();
                                                                                                        if (res == -1) {
                                                                                                            res = chooseRandomizedCard();
                                                                                                            if (res == -1) {
                                                                                                                // The same pass-then-discard step as pickDiscard2:
                                                                                                                // chooseDiscard() is asked only when shouldPass() is
                                                                                                                // true.
                                                                                                                if (shouldPass()) {
                                                                                                                    res = chooseDiscard();
                                                                                                                    if (res != -1)
                                                                                                                        return res;
                                                                                                                }
                                                                                                                // Both the random-low pick and the fallback are
                                                                                                                // filtered through chooseMeldCard(), which can turn
                                                                                                                // a candidate into -1.
                                                                                                                res = pickLowestRandom();
                                                                                                                if (res != -1) {
                                                                                                                    res = chooseMeldCard(res);
                                                                                                                    if (res != -1)
                                                                                                                        return res;
                                                                                                                }
                                                                                                                res = chooseFallback();
                                                                                                                if (res != -1) {
                                                                                                                    res = chooseMeldCard(res);
                                                                                                                }
                                                                                                                // Guarantees a result of 0 rather than -1 once this
                                                                                                                // deepest branch is reached.
                                                                                                                if (res == -1)
                                                                                                                    res = 0;
                                                                                                            }

                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


            }
        }

        return res;

    }

    /**
     * True only for a trump card when every card above it in the trump block has been played or is
     * in this hand, so no unseen card outranks it. A non-trump card always gives false.
     */
    boolean hasFullRun(int ind) {
        int u = game.suitOf(ind);
        // Because u equals trumpType here, the block offset taken from trumpType is also the block
        // of ind.
        if (u == game.trumpType) {
            int lInd = 0;
            if (game.trumpType == 1) {
                lInd = 8;
            } else if (game.trumpType == 2) {
                lInd = 16;
            } else if (game.trumpType == 3) {
                lInd = 24;
            }

            // For example, with trump block 9..16 and ind 13, slots 14, 15 and 16 are checked. Any
            // one that is neither played nor held gives false.
            for (int i = ind + 1; i <= lInd + 8; i++)
                if ((game.playedCards[i] == 0) && (cardFlags[i] == 0)) return false;

            // Also true for the top slot of the block, because the loop then checks nothing.
            return true;
        }
        return false;
    }

    /**
     * The same test as hasFullRun but for any suit. It is true when every higher card in ind's
     * block is either played or in this hand.
     */
    boolean isRunComplete(int ind) {
        int u = game.suitOf(ind);
        int lInd = 0;
        if (u == 1) {
            lInd = 8;
        } else if (u == 2) {
            lInd = 16;
        } else if (u == 3) {
            lInd = 24;
        }

        // Uses the block found from suitOf(ind), so the loop stops at that suit's eighth slot.
        for (int i = ind + 1; i <= lInd + 8; i++)
            if ((game.playedCards[i] == 0) && (cardFlags[i] == 0)) return false;

        return true;

    }

    /**
     * Unlike pickDiscard2 and pickFollow, a package-name mismatch returns 0 at once. The chain
     * adds chooseOpeningCard, pickDiscard and chooseCard(playType) ahead of the suit finders.
     */
    int pickDefault() {
        int res = chooseAnyMove();
        if (res == -1) {
            if (!"com.aldeto.twentynine".equals(buildPackageName())) return 0;
            res = chooseCard5();
            if (res == -1) {
                if (!"com.aldeto.twentynine".equals(buildPackageName())) return 0;
                res = chooseCard6();
                if (res == -1) {
                    res = choosePlayWithFourCards();
                    if (res == -1) {
                        res = chooseOpeningCard();
                        if (res == -1) {
                            if (!"com.aldeto.twentynine".equals(buildPackageName())) return 0;
                            res = findLowestCard();
                            if (res == -1) {
                                res = pickDiscard();
                                if (res == -1) {
                                    // The suit-based finders from here down all use game.playType.
                                    res = chooseCard(game.playType);
                                    if (res == -1) {
                                        if (!"com.aldeto.twentynine".equals(buildPackageName()))
                                            return 0;
                                        res = findAceOfSuit(game.playType);
                                        if (res == -1) {
                                            res = findSevenOfSuit(game.playType);
                                            if (res == -1) {
                                                res = findSixOfSuit(game.playType);
                                                if (res == -1) {
                                                    res = findFiveOfSuit(game.playType);
                                                    if (res == -1) {
                                                        res = chooseAction();
                                                        if (res == -1) {
                                                            res = choosePlayIndex();
                                                            if (res == -1) {
                                                                if (!"com.aldeto.twentynine".equals(buildPackageName()))
                                                                    return 0;
                                                                res = chooseFinish();
                                                                if (res == -1) {
                                                                    res = pickLowestCard();
                                                                    if (res == -1) {
                                                                        res = chooseBidCard();
                                                                        if (res == -1) {
                                                                            res = chooseKnockAction();
                                                                            if (res == -1) {
                                                                                // A take is used only when adjustPlayIndex() returns
                                                                                // a value other than -1.
                                                                                int take = chooseTake();
                                                                                if (take != -1) {
                                                                                    res = adjustPlayIndex(take);
                                                                                    if (res != -1)
                                                                                        return res;
                                                                                }
                                                                                res = selectBestMove();
                                                                                if (res == -1) {
                                                                                    res = chooseFollowUp();
                                                                                    if (res == -1) {
                                                                                        res = chooseRandomizedCard();
                                                                                        if (res == -1) {
                                                                                            if (shouldPass()) {
                                                                                                res = chooseDiscard();
                                                                                                if (res != -1)
                                                                                                    return res;
                                                                                            }
                                                                                            res = pickLowestRandom();
                                                                                            if (res != -1) {
                                                                                                // Both the last two candidates are passed through
                                                                                                // chooseMeldCard() and returned only if it keeps
                                                                                                // them.
                                                                                                res = chooseMeldCard(res);
                                                                                                if (res != -1)
                                                                                                    return res;
                                                                                            }
                                                                                            res = chooseFallback();
                                                                                            if (res != -1) {
                                                                                                res = chooseMeldCard(res);
                                                                                                if (res != -1)
                                                                                                    return res;
                                                                                            }
                                                                                            // Reached only when every strategy failed, so this
                                                                                            // method never returns -1.
                                                                                            res = 0;
                                                                                        }
                                                                                    }
                                                                                }

                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        return res;

    }

    /**
     * Counts the cards above ind in its block that game.playedCards does not mark as played, and
     * is true when exactly one remains. Unlike isRunComplete, cards in this hand also count as
     * remaining.
     */
    boolean hasSingleGap(int ind) {
        int u = game.suitOf(ind);
        int lInd = 0;
        if (u == 1) {
            lInd = 8;
        } else if (u == 2) {
            lInd = 16;
        } else if (u == 3) {
            lInd = 24;
        }
        int count = 0;
        // For example, for ind 27 in block 25..32 with only card 30 unplayed among 28-32, count is
        // 1 and the result is true.
        for (int i = ind + 1; i <= lInd + 8; i++) {
            if (game.playedCards[i] == 0) count++;
        }

        // A count of zero or two or more gives false, so the top card of a block always gives
        // false.
        if (count == 1)
            return true;

        return false;

    }

    /**
     * Decides whether this seat should discard instead of competing for the trick, and is read by
     * the pickers before chooseDiscard().
     */
    boolean shouldPass() {
        boolean flag;

        // Single-hand rounds never pass.
        if (game.isSingleHandPlaying) {
            flag = false;
        } else if ((!game.isTrumpShowed) && (seat == game.biddedPlayerNo) && canMeld()) {
            flag = true;
        } else {
            // Also passes when trump is hidden, this seat holds the bid, and every card in hand is
            // of the trump block. For example, 4 cards in hand all within suit trumpType gives
            // count == hand.size().
            if ((!game.isTrumpShowed) && (seat == game.biddedPlayerNo)) {
                int count = suitCount0;
                if (game.trumpType == 1)
                    count = suitCount1;
                else if (game.trumpType == 2)
                    count = suitCount2;
                else if (game.trumpType == 3)
                    count = suitCount3;
                if (count == hand.size()) {
                    return true;
                }
            }
            // With exactly one card led, three cases return false (do not pass): playType has a
            // zero time from getPlayTypeTime and canPlay allows it; canPlay allows it and
            // hasPlayedSuit is false; or the isRunComplete check fails and canRedouble is false.
            if (game.noOfCardPlayed == 1) {
                game.isTeamWinning(seat);
                game.getLeadSuit(seat);
                boolean temp = game.hasPlayedSuit(seat);
                game.isLegalCard(seat, game.playType);
                game.isValidBid(seat, game.playType);
                boolean cond3 = game.canRedouble(seat, game.playType);
                if ((game.getPlayTypeTime(game.playType) == 0) && game.canPlay(seat, game.playType))
                    return false;
                if (game.canPlay(seat, game.playType) && !temp)
                    return false;
                if (!isRunComplete(game.getCurrentPlayer()) && !cond3)
                    return false;
            }
            // buy means the seat wants the trick. It is also forced true when three cards are down
            // and partner's card is currently winning.
            boolean buy = canBuyDiscard();
            if ((!buy) && (game.noOfCardPlayed == 3) && (aggressive)) {
                buy = true;
            }
            if (!buy) {
                int r, lu;
                // The left and right seats measure against the top seat, and the bottom and top
                // seats against the left seat.
                if ((seat == activity.leftPlayer.seat) || (seat == activity.rightPlayer.seat))
                    lu = activity.topPlayer.seat;
                else lu = activity.leftPlayer.seat;

                // Margin left to the measured seat after taking off bidOffset. For example, 10
                // points, 4 taken and offset 2 give r = 4.
                r = ((game.getTeamPoints(lu) - game.getPointsTaken(lu)) - bidOffset);

                // On the last card of a trick, isLeader passes when r is at most 3 and bidOffset
                // is at least 1.
                if (game.noOfCardPlayed == 3) {

                    if (isLeader && (r <= 3) && (bidOffset >= 1))
                        return true;

                } else {
                    // Passes when the eighth slot of every block is either played or in hand and r
                    // is at most 2.
                    if (((game.playedCards[8] == 1) || (cardFlags[8] == 1)) &&
                            ((game.playedCards[16] == 1) || (cardFlags[16] == 1)) &&
                            ((game.playedCards[24] == 1) || (cardFlags[24] == 1)) &&
                            ((game.playedCards[32] == 1) || (cardFlags[32] == 1)) && (r <= 2))
                        return true;

                    // Otherwise any r of 3 or less passes before the final combined test is
                    // reached.
                    if (r <= 3) return true;
                }
            }
            // Passes outright when the seat does not want the trick and bidOffset is at least 2.
            // Otherwise it passes only if isStuck and canShowHand are both false and none of
            // canBuyDiscard, isPendingSteal, canStealDiscard or canTakeLastDiscard holds.
            flag = !buy && bidOffset >= 2 ? true
                    : !isStuck() && !canShowHand()
                    ? canBuyDiscard() ? false : isPendingSteal() ? false : !canStealDiscard() && !canTakeLastDiscard()
                    : false;
        }
        return flag;

    }

    /**
     * Like hasSingleGap, but true when exactly two cards above ind in its block are still
     * unplayed. A held card counts as unplayed.
     */
    boolean hasDoubleGap(int ind) {
        int u = game.suitOf(ind);
        int lInd = 0;
        if (u == 1) {
            lInd = 8;
        } else if (u == 2) {
            lInd = 16;
        } else if (u == 3) {
            lInd = 24;
        }

        int count = 0;
        // Scans from the next slot up to the block's eighth slot, so the top card always gives
        // count 0.
        for (int i = ind + 1; i <= lInd + 8; i++) {
            if (game.playedCards[i] == 0) count++;
        }

        if (count == 2)
            return true;
        else return false;

    }

    /**
     * Returns the hand index of the lowest trump card, leaving out slots 3 and 4 of the block at
     * lInd and any card flagged seventhCard. It returns -1 if none qualifies.
     */
    int pickWeakest(int lInd) {
        int result = -1;
        // Starts above every card value (1..32), so the first eligible trump always replaces it.
        int lucky = 100;
        Card cg;
        // The special search only applies when trump is hidden and both slot 3 and slot 4 of the
        // lInd block are in hand. In every other case lowestTrumpIndex() decides.
        if (game.isTrumpShowed || (cardFlags[lInd + 3] == 0) || (cardFlags[lInd + 4] == 0)) {
            result = lowestTrumpIndex();
            return result;
        }
        for (int i = 0; i < hand.size(); i++) {
            cg = hand.get(i);
            // Cards flagged seventhCard are never chosen here.
            if (!cg.seventhCard) {
                if (game.suitOf(cg.imageValue) == game.trumpType) {
                    if (cg.imageValue < lucky) {
                        // For example, with lInd 8 and trumps 11, 12 and 14 in hand, cards 11 and
                        // 12 are skipped and the index of 14 is returned.
                        if (cg.imageValue != (lInd + 3) && cg.imageValue != (lInd + 4)) {
                            lucky = cg.imageValue;
                            result = i;
                        }
                    }
                }
            }
        }

        // An index into hand, not a card value.
        return result;
    }


    /**
     * True when shouldTakeDiscard() holds. Otherwise it defers to canPlayPair(), which is only
     * asked when the first check is false.
     */
    boolean isStuck() {
        boolean flag = false;

        if (shouldTakeDiscard()) flag = true;
        else {
            flag = canPlayPair();
        }
        return flag;
    }

    /**
     * Finds the hand index of the lowest card of suit game.playType, leaving out slots 3 and 4 of
     * the block at lInd. Unlike pickWeakest, it does not skip seventhCard cards.
     */
    int pickLowest(int lInd) {
        int result = -1;
        int lucky = 100;
        Card cg;
        // Falls back to pickLowestCard() unless trump is hidden and both slot 3 and slot 4 of the
        // lInd block are held.
        if (game.isTrumpShowed || (cardFlags[lInd + 3] == 0) || (cardFlags[lInd + 4] == 0)) {
            return pickLowestCard();
        }
        for (int i = 0; i < hand.size(); i++) {
            cg = hand.get(i);

            // Filters by the suit in game.playType rather than trumpType, so lInd is expected to
            // be that suit's block for the exclusion below to apply.
            if (game.suitOf(cg.imageValue) == game.playType) {
                if (cg.imageValue < lucky) {
                    // If the only playType cards held are the two excluded slots, the result stays
                    // -1.
                    if (cg.imageValue != (lInd + 3) && cg.imageValue != (lInd + 4)) {
                        lucky = cg.imageValue;
                        result = i;
                    }
                }
            }

        }

        return result;
    }


}
