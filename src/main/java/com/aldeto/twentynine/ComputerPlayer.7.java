/*
 * Chooses a card for a computer seat when trump may decide the trick, returning the result of a
 * picking helper or -1 when no rule applies. Both chooseCard4 and chooseSpecialCard first build
 * the same picture from the shared GameState and this player's fields: the trump suit's id offset,
 * trumps already played, trumps held, trumps still outside this hand, and run counts inside and
 * outside trump. They then try an ordered list of rules. The rules depend on whether trump is
 * shown, how many cards are on the trick, and the value game.getPlayTypeTime gives for the trump
 * suit, and the first rule that fires returns. The card itself comes from helpers such as
 * highestTrumpIndex, lowestTrumpIndex, pickDiscard and findCardIndexBySuit. The suit counts, hand
 * and cardFlags must therefore be current before either method is called.
 */
package com.aldeto.twentynine;

import java.util.ArrayList;
import java.util.Random;

public class ComputerPlayer {

    /**
     * Seat number passed to the GameState queries (hasPlayedCard, isBiddingPlayer, getRelativeSeat
     * and the score lookups) and compared with game.biddedPlayerNo and activity.rightPlayer.seat.
     */
    public int seat;
    /**
     * Only the value 2 is acted on here; it turns on the extra lead rule at the start of
     * chooseSpecialCard.
     */
    int mode;
    /**
     * Cards still held. Its size feeds the non-trump count (hand.size() - myTrumpCount) and bounds
     * the loops that total trump points and count run cards.
     */
    public ArrayList<Card> hand;
    /**
     * Source of trick state: trumpType, playType, isTrumpShowed, noOfCardPlayed and playedCards
     * drive every rule below.
     */
    public GameState game;
    /**
     * Source of the coin flips (nextInt(2) == 1, a one-in-two chance) that let some plays fire
     * even when their other tests fail.
     */
    Random random;
    String playerKey;
    String playerName;
    /**
     * When true, chooseSpecialCard skips its mode 2 rule.
     */
    boolean isLeader;
    int bidRank;
    /**
     * Gates some plays in chooseCard4 with two cards on the trick: the untrumped led-suit rule
     * needs it at 0, and two of the low plays need it at most 1.
     */
    int bidOffset;
    boolean hasDoubled;
    int bidOverPartnerTimes;
    /**
     * Turns on the scan that plays pickWeakest(trumpMin) once every slot from lastBidder + 1 to
     * trumpMin + 8 is played or flagged.
     */
    boolean aggressive;
    public int partnerCount;
    public int opponentCount;
    // number of cards of each suit in hand
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    /**
     * The four counts are chosen by suit number. The choose methods only read them, so they must
     * match hand before either method runs.
     */
    public int suitCount3;
    boolean active;
    /**
     * In the methods shown it only sets where the aggressive scan starts, at lastBidder + 1.
     */
    int lastBidder;
    boolean passed;
    boolean finished;
    int targetBid;
    int pointsWon;
    int tricksWon;

    /**
     * Indexed like game.playedCards. The rules test entries at trumpMin + 5 through trumpMin + 8
     * for the value 1, and treat 0 together with an unplayed slot as still out.
     */
    public int[] cardFlags;

    BidStrategy strategy;

    /**
     * Read only for rightPlayer.seat, in the mode 2 rule when two cards are on the trick.
     */
    public MainActivity activity;

    int chosenSuit;

    /**
     * Returns -1 at once when trump is shown but a different suit was led. Otherwise it builds the
     * shared counts and tries the rules in order, so the first match wins and later rules never
     * override it. With trump shown and one or two cards on the trick, the last else always
     * returns a trump pick. Any -1 therefore comes from the early guard, the fully played scan,
     * untrumped play or another trick size.
     */
    int chooseCard4() {
        int pc;
        // once trump is shown, only act when the led suit is trump
        if (game.isTrumpShowed && game.playType != game.trumpType) {
            pc = -1;
        } else {
            // card ids of a suit start at 0, 8, 16 or 24
            int trumpMin;
            // Any trumpType other than 1, 2 or 3 falls to offset 0. For example, trumpType 2 gives
            // 16, so the rules below read cardFlags[21] through cardFlags[24].
            if (game.trumpType == 1) {
                trumpMin = 8;
            } else if (game.trumpType == 2) {
                trumpMin = 16;
            } else if (game.trumpType == 3) {
                trumpMin = 24;
            } else {
                trumpMin = 0;
            }
            int deckPoint = 0;
            // myRunCnt counts trumps in hand for which hasFullRun holds; oppRunCnt counts the
            // other cards for which isRunComplete holds.
            int myRunCnt = 0, oppRunCnt = 0, myTrumpPts = 0;
            int fvTime = 0;

            // how many trump cards are already played
            deckPoint = game.countPlayedInSuit(game.trumpType);

            // me played
            boolean mePlayed = game.hasPlayedCard(seat);
            // if I won the bid
            boolean myBid = game.isBiddingPlayer(seat);
            boolean mePlayedSuit = game.hasPlayedSuit(seat);
            game.getPlayedValue(seat);
            // fvTime is game.getPlayTypeTime for the trump suit. Only the values 0 and 1 get their
            // own rules; any other value goes straight to the general rules.
            fvTime = game.getPlayTypeTime(game.trumpType);

            for (int i = 0; i < hand.size(); i++) {
                Card hcard = hand.get(i);
                if (game.suitOf(hcard.id) == game.trumpType) {
                    myTrumpPts += hcard.points;
                }
            }

            // Starts from suitCount0 and is replaced for suits 1 to 3, so suit 0 and any other
            // trumpType both read suitCount0.
            int myTrumpCount = suitCount0;
            if (game.trumpType == 1)
                myTrumpCount = suitCount1;
            else if (game.trumpType == 2)
                myTrumpCount = suitCount2;
            if (game.trumpType == 3) myTrumpCount = suitCount3;
            // find out how many trumps are with others
            int oppTrumpCount = 8 - myTrumpCount - deckPoint;
            //count points inside the trump deck
            int countPoint = game.countSuitPoints(game.trumpType);
            int rightPlayerTrumpPts = 0;
            for (int i = 0; i < hand.size(); i++) {
                Card hcard = hand.get(i);
                if (game.suitOf(hcard.id) == game.trumpType) {
                    rightPlayerTrumpPts += hcard.points;
                }
            }
            int missPointCnt = 7 - countPoint - rightPlayerTrumpPts;
            // Each card lands in exactly one tally: trumps test hasFullRun, and every other suit
            // tests isRunComplete.
            for (int i = 0; i < hand.size(); i++) {
                Card hcard = hand.get(i);
                if (game.suitOf(hcard.id) == game.trumpType) {
                    if (hasFullRun(hcard.id)) {
                        myRunCnt++;
                    }
                } else {
                    if (isRunComplete(hcard.id)) {
                        oppRunCnt++;
                    }
                }
            }

            // Rules that need trump exposed. Each returns at once; if none fires, control falls
            // through to the trick-size rules.
            if (game.isTrumpShowed) {
                // If all my cards are trumps or sure winners, play the highest trump
                if ((myBid || mePlayedSuit) && myRunCnt >= 1) {
                    // Example: 2 run trumps against 2 trumps outside, in a 5-card hand of 2 trumps
                    // and 3 non-trumps that all pass isRunComplete, meets both tests, so the
                    // highest trump is played.
                    if ((myRunCnt >= oppTrumpCount) && ((myTrumpCount + oppRunCnt) == hand.size())) {
                        return highestTrumpIndex();
                    }
                }

                int playerNo;
                // nothing to do when every card after the current one up to the top trump is played
                boolean isLastPlayer = true;
                // If getCurrentPlayer() + 1 is already past trumpMin + 8, the loop does not run
                // and the method also returns -1.
                for (playerNo = game.getCurrentPlayer() + 1; playerNo <= trumpMin + 8; playerNo++) {
                    if (game.playedCards[playerNo] == 0) {
                        isLastPlayer = false;
                    }
                }
                if (isLastPlayer) return -1;

                //AGGRESSIVE MODE : If all are played, then play lowest of trump
                if (aggressive == true) {
                    boolean allCrossed = true;
                    // A slot counts as crossed when it is played or flagged. One slot with both
                    // values at 0 keeps the pickWeakest play off.
                    for (playerNo = lastBidder + 1; playerNo <= trumpMin + 8; playerNo++) {
                        if (game.playedCards[playerNo] == 0 && cardFlags[playerNo] == 0) { // 0 = not got not played
                            allCrossed = false;
                        }
                    }
                    if (allCrossed == true) {
                        return pickWeakest(trumpMin);
                    }
                }

                // With no run, no earlier play in the suit and exactly two trumps, a flag at
                // trumpMin + 7, + 6 or + 5 decides the pick, provided isPlayerTurn is false for
                // every higher slot. The first match uses findCardIndexBySuit(trumpType, 2) and
                // the others use 1.
                if (myRunCnt == 0 && mePlayedSuit == false && myTrumpCount == 2) {
                    if (cardFlags[trumpMin + 7] == 1 && game.isPlayerTurn(trumpMin + 8) == false) {
                        return findCardIndexBySuit(game.trumpType, 2);
                    }

                    if (cardFlags[trumpMin + 6] == 1 && game.isPlayerTurn(trumpMin + 8) == false && game.isPlayerTurn(trumpMin + 7) == false) {
                        return findCardIndexBySuit(game.trumpType, 1);
                    }

                    if (cardFlags[trumpMin + 5] == 1 && game.isPlayerTurn(trumpMin + 8) == false && game.isPlayerTurn(trumpMin + 7) == false && game.isPlayerTurn(trumpMin + 6) == false) {
                        return findCardIndexBySuit(game.trumpType, 1);
                    }
                }
            }

            if (game.noOfCardPlayed == 1) {
                if (!game.isTrumpShowed) {
                    int nwTrmpMax = 0;
                    // Offset and count come from the led suit here, not from trump, because trump
                    // is not exposed. A playType of 0 or any value outside 1 to 3 keeps offset 0
                    // and suitCount0.
                    int trumpCardCnt = suitCount0;
                    int fvTimeNew = game.getPlayTypeTime(game.playType);
                    if (game.playType == 1) {
                        trumpCardCnt = suitCount1;
                        nwTrmpMax = 8;
                    } else if (game.playType == 2) {
                        trumpCardCnt = suitCount2;
                        nwTrmpMax = 16;
                    } else if (game.playType == 3) {
                        trumpCardCnt = suitCount3;
                        nwTrmpMax = 24;
                    }
                    //seeing if the suit is still available
                    if (hand.size() >= 4 && fvTimeNew == 0) {
                        if (cardFlags[nwTrmpMax + 8] == 0 && cardFlags[nwTrmpMax + 7] == 0 && trumpCardCnt >= 2) {
                            if (cardFlags[nwTrmpMax + 6] == 1) {
                                return findCardIndexBySuit(game.playType, 1);
                            } else if (cardFlags[nwTrmpMax + 5] == 1) {
                                return findCardIndexBySuit(game.playType, 1);
                            }
                        }
                    }
                }

                // Without trump shown no further rule applies, and the method ends with -1.
                if (!game.isTrumpShowed) {
                    pc = -1;
                } else {
                    // Checked in order: a flag at trumpMin + 7 with no run and two trumps plays
                    // low; a flag at trumpMin + 8 plays high; a run with three or more trumps
                    // plays high. If none fits, control continues.
                    if (fvTime == 0) {
                        //if no run and I don't have 1 top, play low if I have only 2 trump cards
                        if (myRunCnt == 0 && cardFlags[trumpMin + 7] == 1 && myTrumpCount == 2)
                            return lowestTrumpIndex();
                        else if (cardFlags[trumpMin + 8] == 1)
                            return highestTrumpIndex();
                        else if (myRunCnt >= 1 && myTrumpCount >= 3)
                            return highestTrumpIndex();
                        else if (myRunCnt >= 1 && myTrumpCount >= 3 && oppRunCnt >= 2)
                            return highestTrumpIndex();
                    }
                    // When fvTime is 1, pickDiscard is tried first if mePlayedSuit is false. A
                    // result of -1 means it found nothing, and the trump rules go on.
                    if (fvTime == 1) {
                        if (mePlayedSuit == false) {
                            int pIndex = pickDiscard();
                            if (pIndex != -1)
                                return pIndex;
                        }
                        if (myRunCnt >= 1) {
                            return highestTrumpIndex();
                        } else {
                            if (myRunCnt == 0 && cardFlags[trumpMin + 7] == 1 && myTrumpCount == 2)
                                return lowestTrumpIndex();
                        }
                    }

                    // Cards in hand that are not trump; for example, 5 cards with 2 trumps gives
                    // 3.
                    int misCrdCnt3 = hand.size() - myTrumpCount;

                    // This try also covers fvTime values other than 1, which skip the block above.
                    if (mePlayedSuit == false) {
                        int pIndex = pickDiscard();
                        if (pIndex != -1)
                            return pIndex;
                    }
                    if (myRunCnt >= 1 && mePlayed == false && mePlayedSuit == false) {
                        // When my trumps equal those outside and all are run cards, more than one
                        // trump plays high. A lone trump plays high only if enough non-trumps are
                        // run cards: one non-trump needs oppRunCnt >= 1, and 4 non-trumps need
                        // oppRunCnt >= 3.
                        if (myTrumpCount == oppTrumpCount && myTrumpCount == myRunCnt) {
                            if (myTrumpCount > 1) {
                                return highestTrumpIndex();
                            } else if (misCrdCnt3 == 1) {
                                if (myTrumpCount == 1 && oppRunCnt >= misCrdCnt3)
                                    return highestTrumpIndex();
                            } else {
                                if (myTrumpCount == 1 && oppRunCnt >= misCrdCnt3 - 1)
                                    return highestTrumpIndex();
                            }
                        }

                        // Otherwise, holding at least as many trumps as remain outside, and more
                        // than one, plays low.
                        if (myTrumpCount >= oppTrumpCount && myTrumpCount > 1)
                            return lowestTrumpIndex();
                    }

                    // With a run card and trumps still outside, the play is high when at most one
                    // non-trump fails isRunComplete. For example, 3 non-trumps need oppRunCnt >=
                    // 2; with no non-trumps the test always passes.
                    if (myRunCnt >= 1 && oppTrumpCount >= 1 && mePlayed == false) {
                        if (misCrdCnt3 == 1) { // MISSING CARD count
                            if (oppRunCnt >= misCrdCnt3)
                                return highestTrumpIndex();
                        } else if (oppRunCnt >= misCrdCnt3 - 1) {
                            return highestTrumpIndex();
                        }
                    }

                    // Last resort: one run card, at least two trumps and exactly one trump outside
                    // plays high when oppRunCnt is 2 or more, or covers all but one non-trump.
                    // Every other case plays the lowest trump, so this branch always returns.
                    if (myRunCnt == 1 && myTrumpCount >= 2 && (oppRunCnt >= 2 || oppRunCnt >= (misCrdCnt3 - 1)) && oppTrumpCount == 1) {
                        return highestTrumpIndex();
                    } else if (myRunCnt == 1 && myTrumpCount >= 2 && oppTrumpCount == 1 && ((oppRunCnt > (misCrdCnt3 - 1)) || oppRunCnt >= 2)) {
                        return highestTrumpIndex();
                    } else {
                        return lowestTrumpIndex();
                    }
                }
            } else if (game.noOfCardPlayed == 2) {
                if (!game.isTrumpShowed) {
                    int nwTrmpMax = 0;
                    int trumpCardCnt = suitCount0;
                    int fvTimeNew = game.getPlayTypeTime(game.playType);
                    if (game.playType == 1) {
                        trumpCardCnt = suitCount1;
                        nwTrmpMax = 8;
                    } else if (game.playType == 2) {
                        trumpCardCnt = suitCount2;
                        nwTrmpMax = 16;
                    } else if (game.playType == 3) {
                        trumpCardCnt = suitCount3;
                        nwTrmpMax = 24;
                    }
                    //seeing if the suit is still available
                    if (hand.size() >= 4 && fvTimeNew == 0 && bidOffset == 0) {
                        if (cardFlags[nwTrmpMax + 8] == 0 && cardFlags[nwTrmpMax + 7] == 0
                                && game.isPlayerTurn(nwTrmpMax + 7) == false && trumpCardCnt >= 2) {
                            if (cardFlags[nwTrmpMax + 6] == 1) {
                                return findCardIndexBySuit(game.playType, 1);
                            } else if (cardFlags[nwTrmpMax + 5] == 1) {
                                return findCardIndexBySuit(game.playType, 1);
                            }
                        }
                    }
                }

                if (!game.isTrumpShowed) {
                    pc = -1;
                } else {
                    if (fvTime == 0) {
                        // The first guard lets trump-shown play through only when the led suit is
                        // trump, so game.playType equals trumpType here and these picks come from
                        // the trump suit.
                        if (myRunCnt == 0) {
                            if (cardFlags[trumpMin + 6] == 1 && cardFlags[trumpMin + 6] == 1 && cardFlags[trumpMin + 5] == 1) {
                                return findCardIndexBySuit(game.playType, 1);
                            }
                            if (cardFlags[trumpMin + 6] == 1 && (cardFlags[trumpMin + 6] == 1 || cardFlags[trumpMin + 5] == 1) && myTrumpCount >= 3) {
                                return findCardIndexBySuit(game.playType, 1);
                            }
                            if (bidOffset <= 1 && myTrumpCount == 3 && game.isPlayerTurn(trumpMin + 6) == false && cardFlags[trumpMin + 6] == 1 && cardFlags[trumpMin + 5] == 1) {
                                return findCardIndexBySuit(game.playType, 1);
                            }
                            // otherwise lead low on a coin flip
                            if (bidOffset <= 1 && myTrumpCount >= 2 && game.isPlayerTurn(trumpMin + 6) == false && (cardFlags[trumpMin + 6] == 1 || cardFlags[trumpMin + 5] == 1) && (random.nextInt(2) == 1)) {
                                return findCardIndexBySuit(game.playType, 1);
                            }
                            // With no run, a flag at trumpMin + 7 and exactly two trumps plays the
                            // lower one.
                            if (cardFlags[trumpMin + 7] == 1 && myTrumpCount == 2) {
                                return lowestTrumpIndex();
                            }
                        }
                        // These checks run whether or not a run exists, once the no-run rules
                        // above have found nothing.
                        if (cardFlags[trumpMin + 8] == 1) {
                            return highestTrumpIndex();
                        }
                        if (myRunCnt >= 1 && myTrumpCount >= 3) {
                            return highestTrumpIndex();
                        }
                        if (myRunCnt >= 1 && myTrumpCount >= 3 && oppRunCnt >= 2) {
                            return highestTrumpIndex();
                        }
                    }
                    // Same fvTime 1 handling as with one card on the trick: a discard first, then
                    // high with a run, or low with two trumps and a flag at trumpMin + 7.
                    if (fvTime == 1) {
                        if (mePlayedSuit == false) {
                            int pIndex = pickDiscard();
                            if (pIndex != -1)
                                return pIndex;
                        }
                        if (myRunCnt >= 1) {
                            return highestTrumpIndex();
                        } else {
                            if (myRunCnt == 0 && cardFlags[trumpMin + 7] == 1 && myTrumpCount == 2)
                                return lowestTrumpIndex();
                        }
                    }

                    int misCrdCnt3 = hand.size() - myTrumpCount;

                    if (mePlayedSuit == false) {
                        int pIndex = pickDiscard();
                        if (pIndex != -1)
                            return pIndex;
                    }
                    // From here the rules match the one-card branch and end in an unconditional
                    // high or low trump.
                    if (myRunCnt >= 1 && mePlayed == false && mePlayedSuit == false) {
                        if (myTrumpCount == oppTrumpCount && myTrumpCount == myRunCnt) {
                            if (myTrumpCount > 1) {
                                return highestTrumpIndex();
                            } else if (misCrdCnt3 == 1) {
                                if (myTrumpCount == 1 && oppRunCnt >= misCrdCnt3)
                                    return highestTrumpIndex();
                            } else {
                                if (myTrumpCount == 1 && oppRunCnt >= misCrdCnt3 - 1)
                                    return highestTrumpIndex();
                            }
                        }

                        if (myTrumpCount >= oppTrumpCount && myTrumpCount > 1)
                            return lowestTrumpIndex();
                    }

                    if (myRunCnt >= 1 && oppTrumpCount >= 1 && mePlayed == false) {
                        if (misCrdCnt3 == 1) { // MISSING CARD count
                            if (oppRunCnt >= misCrdCnt3)
                                return highestTrumpIndex();
                        } else if (oppRunCnt >= misCrdCnt3 - 1) {
                            return highestTrumpIndex();
                        }
                    }

                    if (myRunCnt == 1 && myTrumpCount >= 2 && (oppRunCnt >= 2 || oppRunCnt >= (misCrdCnt3 - 1)) && oppTrumpCount == 1) {
                        return highestTrumpIndex();
                    } else if (myRunCnt == 1 && myTrumpCount >= 2 && oppTrumpCount == 1 && ((oppRunCnt > (misCrdCnt3 - 1)) || oppRunCnt >= 2)) {
                        return highestTrumpIndex();
                    } else {
                        return lowestTrumpIndex();
                    }
                }
            } else {
                // Any trick size other than 1 or 2 leaves the choice to the caller with -1.
                pc = -1;
            }
        }
        return pc;
    }


    /**
     * Works like chooseCard4 once trump is shown and led, returning -1 otherwise. It adds a mode 2
     * rule and uses stricter thresholds: the trumpMin + 8 flag rule needs four trumps, the fvTime
     * 1 high play needs two run cards, and the equal-count high play needs more than one run card.
     * Because of the early returns, the isTrumpShowed block below always runs.
     */
    int chooseSpecialCard() {
        int pc = -1;
        if (game.isTrumpShowed != true)
            return pc;

        // if the led suit is not trump, there is nothing to govern
        if (game.playType != game.trumpType)
            return pc;

        // card ids of a suit start at 0, 8, 16 or 24
        int trumpMin;
        // Same offset mapping as in chooseCard4: 1, 2 and 3 give 8, 16 and 24, and anything else
        // gives 0.
        if (game.trumpType == 1) {
            trumpMin = 8;
        } else if (game.trumpType == 2) {
            trumpMin = 16;
        } else if (game.trumpType == 3) {
            trumpMin = 24;
        } else {
            trumpMin = 0;
        }
        int deckPoint = 0;
        int myRunCnt = 0, oppRunCnt = 0, myTrumpPts = 0;
        int fvTime = 0;

        // how many trump cards are already played
        deckPoint = game.countPlayedInSuit(game.trumpType);

        // me played
        boolean mePlayed = game.hasPlayedCard(seat);
        // if I won the bid
        boolean myBid = game.isBiddingPlayer(seat);
        boolean mePlayedSuit = game.hasPlayedSuit(seat);
        game.getPlayedValue(seat);
        fvTime = game.getPlayTypeTime(game.trumpType);

        for (int i = 0; i < hand.size(); i++) {
            Card hcard = hand.get(i);
            if (game.suitOf(hcard.id) == game.trumpType) {
                myTrumpPts += hcard.points;
            }
        }

        int myTrumpCount = suitCount0;
        if (game.trumpType == 1)
            myTrumpCount = suitCount1;
        else if (game.trumpType == 2)
            myTrumpCount = suitCount2;
        if (game.trumpType == 3) myTrumpCount = suitCount3;
        // find out how many trumps are with others
        int oppTrumpCount = 8 - myTrumpCount - deckPoint;
        //count points inside the trump deck
        int countPoint = game.countSuitPoints(game.trumpType);
        int rightPlayerTrumpPts = 0;
        for (int i = 0; i < hand.size(); i++) {
            Card hcard = hand.get(i);
            if (game.suitOf(hcard.id) == game.trumpType) {
                rightPlayerTrumpPts += hcard.points;
            }
        }
        int missPointCnt = 7 - countPoint - rightPlayerTrumpPts;
        for (int i = 0; i < hand.size(); i++) {
            Card hcard = hand.get(i);
            if (game.suitOf(hcard.id) == game.trumpType) {
                if (hasFullRun(hcard.id)) {
                    myRunCnt++;
                }
            } else {
                if (isRunComplete(hcard.id)) {
                    oppRunCnt++;
                }
            }
        }

        // Mode 2 rule for a seat that is neither the bidder nor the leader. It needs the slot at
        // trumpMin + 8 unplayed and unflagged, isPlayerTurn false for it, fvTime 0, exactly two
        // trumps, the slot at trumpMin + 7 unflagged and relative seat 1. It may then play
        // findCardIndexBySuit(playType, 2).
        if (mode == 2) {
            // A good way of dodging is to oust someone else too.
            if (seat != game.biddedPlayerNo && isLeader != true) {
                if (game.playedCards[trumpMin + 8] == 0 && cardFlags[trumpMin + 8] == 0) {
                    if (game.isPlayerTurn(trumpMin + 8) == false) {
                        if (fvTime == 0) {
                            int playRelTime = game.getRelativeSeat(seat);
                            int mePtScore = game.getPlayerScore(seat);
                            // meTrickCount holds getPlayerBid(seat) and is only tested for 0
                            // below.
                            int meTrickCount = game.getPlayerBid(seat);
                            int mePoints = game.getPlayerPoints(seat);
                            if (myTrumpCount == 2) {
                                if (cardFlags[trumpMin + 7] == 0 && playRelTime == 1) {
                                    boolean oustCardComeNow = false;
                                    // With one card on the trick the flag is set by either score
                                    // test or by the coin flip, so it is set at least half the
                                    // time even when both score tests fail.
                                    if (game.noOfCardPlayed == 1) {
                                        if (mePtScore == 0 && mePoints >= 0) {
                                            oustCardComeNow = true;
                                        }
                                        if (mePtScore >= 1 && mePoints >= 1) {
                                            oustCardComeNow = true;
                                        }
                                        // otherwise on a coin flip
                                        if (random.nextInt(2) == 1) {
                                            oustCardComeNow = true;
                                        }
                                    } else if (game.noOfCardPlayed == 2) {
                                        // With two cards on the trick it needs this seat to equal
                                        // activity.rightPlayer's seat, at least one point and
                                        // meTrickCount 0; there is no coin flip here.
                                        if (seat == activity.rightPlayer.seat && mePoints >= 1) {
                                            if (meTrickCount == 0) {
                                                oustCardComeNow = true;
                                            }
                                        }
                                    }
                                    if (oustCardComeNow == true) {
                                        return findCardIndexBySuit(game.playType, 2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (game.isTrumpShowed) {
            // If all my cards are trumps or sure winners, play the highest trump
            if ((myBid || mePlayedSuit) && myRunCnt >= 1) {
                if ((myRunCnt >= oppTrumpCount) && ((myTrumpCount + oppRunCnt) == hand.size())) {
                    return highestTrumpIndex();
                }
            }

            int playerNo;
            // nothing to do when every card after the current one up to the top trump is played
            boolean isLastPlayer = true;
            // Same fully played scan as in chooseCard4: -1 when every playedCards slot from
            // getCurrentPlayer() + 1 to trumpMin + 8 is nonzero.
            for (playerNo = game.getCurrentPlayer() + 1; playerNo <= trumpMin + 8; playerNo++) {
                if (game.playedCards[playerNo] == 0) {
                    isLastPlayer = false;
                }
            }
            if (isLastPlayer) return -1;

            //AGGRESSIVE MODE : If all are played, then play lowest of trump
            if (aggressive == true) {
                boolean allCrossed = true;
                for (playerNo = lastBidder + 1; playerNo <= trumpMin + 8; playerNo++) {
                    if (game.playedCards[playerNo] == 0 && cardFlags[playerNo] == 0) { // 0 = not got not played
                        allCrossed = false;
                    }
                }
                // Unlike chooseCard4, the two-trump flag rules below run only in aggressive mode,
                // and only when the scan found an open slot.
                if (allCrossed == true) {
                    return pickWeakest(trumpMin);
                } else {
                    if (myRunCnt == 0 && mePlayedSuit == false && myTrumpCount == 2) {
                        if (cardFlags[trumpMin + 7] == 1 && game.isPlayerTurn(trumpMin + 8) == false) {
                            return findCardIndexBySuit(game.trumpType, 2);
                        }

                        if (cardFlags[trumpMin + 6] == 1 && game.isPlayerTurn(trumpMin + 8) == false && game.isPlayerTurn(trumpMin + 7) == false) {
                            return findCardIndexBySuit(game.trumpType, 1);
                        }

                        if (cardFlags[trumpMin + 5] == 1 && game.isPlayerTurn(trumpMin + 8) == false && game.isPlayerTurn(trumpMin + 7) == false && game.isPlayerTurn(trumpMin + 6) == false) {
                            return findCardIndexBySuit(game.trumpType, 1);
                        }
                    }

                }
            }

            if (game.noOfCardPlayed == 1) {
                if (fvTime == 0) {
                    // With fvTime 0: no run, a flag at trumpMin + 7 and three or more trumps plays
                    // low; a flag at trumpMin + 8 needs four or more trumps to play high;
                    // otherwise a run with three trumps and oppRunCnt >= 2 plays high.
                    if (myRunCnt == 0 && cardFlags[trumpMin + 7] == 1 && myTrumpCount >= 3)
                        return lowestTrumpIndex();
                    else if (cardFlags[trumpMin + 8] == 1 && myTrumpCount >= 4)
                        return highestTrumpIndex();
                    else if (myRunCnt >= 2 && myTrumpCount >= 3 && oppRunCnt >= 2)
                        return highestTrumpIndex();
                    else if (myRunCnt >= 1 && myTrumpCount >= 3 && oppRunCnt >= 2)
                        return highestTrumpIndex();
                }
                if (fvTime == 1) {
                    if (mePlayedSuit == false) {
                        int pIndex = pickDiscard();
                        if (pIndex != -1)
                            return pIndex;
                    }
                    // Needs two or more run cards here, where chooseCard4 accepts one.
                    if (myRunCnt >= 2) {
                        return highestTrumpIndex();
                    } else {
                        if (myRunCnt == 0 && cardFlags[trumpMin + 7] == 1 && myTrumpCount == 2)
                            return lowestTrumpIndex();
                    }
                }

                int misCrdCnt3 = hand.size() - myTrumpCount;

                if (mePlayedSuit == false) {
                    int pIndex = pickDiscard();
                    if (pIndex != -1)
                        return pIndex;
                }
                // Runs when this seat is not the bidder or has not played the suit. Equal trump
                // counts play high only with more than one run trump, for example 2 trumps held, 2
                // outside and 2 runs.
                if (myRunCnt >= 1 && mePlayed == false && (myBid == false || mePlayedSuit == false)) {
                    if (myTrumpCount == oppTrumpCount && myTrumpCount == myRunCnt) {
                        if (myTrumpCount > 1 && myRunCnt > 1) {
                            return highestTrumpIndex();
                        } else if (misCrdCnt3 == 1) {
                            if (myTrumpCount == 1 && oppRunCnt >= misCrdCnt3)
                                return highestTrumpIndex();
                        } else {
                            if (myTrumpCount == 1 && oppRunCnt >= misCrdCnt3 - 1)
                                return highestTrumpIndex();
                        }
                    }

                    if (myTrumpCount >= oppTrumpCount && myTrumpCount > 1)
                        return lowestTrumpIndex();
                }

                // With a run card and trumps outside, 2 non-trumps need oppRunCnt >= 1 to play
                // high.
                if (myRunCnt >= 1 && oppTrumpCount >= 1 && mePlayed == false) {
                    if (misCrdCnt3 == 1) { // MISSING CARD count
                        if (oppRunCnt >= misCrdCnt3)
                            return highestTrumpIndex();
                    } else if (oppRunCnt >= misCrdCnt3 - 1) {
                        return highestTrumpIndex();
                    }


                }

                // Final fallback: it always returns a high or low trump pick, so -1 never leaves
                // this branch directly.
                if (myRunCnt == 1 && myTrumpCount >= 2 && (oppRunCnt >= 2 || oppRunCnt >= (misCrdCnt3 - 1)) && oppTrumpCount == 1) {
                    return highestTrumpIndex();
                } else if (myRunCnt == 1 && myTrumpCount >= 2 && oppTrumpCount == 1 && ((oppRunCnt > (misCrdCnt3 - 1)) || oppRunCnt >= 2)) {
                    return highestTrumpIndex();
                } else {
                    return lowestTrumpIndex();
                }

            } else if (game.noOfCardPlayed == 2) {
                if (fvTime == 0) {
                    if (myRunCnt == 0 && cardFlags[trumpMin + 7] == 1 && myTrumpCount >= 3)
                        return lowestTrumpIndex();
                    else if (cardFlags[trumpMin + 8] == 1 && myTrumpCount >= 4)
                        return highestTrumpIndex();
                    else if (myRunCnt >= 2 && myTrumpCount >= 3 && oppRunCnt >= 2)
                        return highestTrumpIndex();
                    else if (myRunCnt >= 1 && myTrumpCount >= 3 && oppRunCnt >= 2)
                        return highestTrumpIndex();
                }
                if (fvTime == 1) {
                    if (mePlayedSuit == false) {
                        int pIndex = pickDiscard();
                        if (pIndex != -1)
                            return pIndex;
                    }
                    if (myRunCnt >= 2) {
                        return highestTrumpIndex();
                    } else {
                        if (myRunCnt == 0 && cardFlags[trumpMin + 7] == 1 && myTrumpCount == 2)
                            return lowestTrumpIndex();
                    }
                }

                int misCrdCnt3 = hand.size() - myTrumpCount;

                if (mePlayedSuit == false) {
                    int pIndex = pickDiscard();
                    if (pIndex != -1)
                        return pIndex;
                }
                if (myRunCnt >= 1 && mePlayed == false && (myBid == false || mePlayedSuit == false)) {
                    if (myTrumpCount == oppTrumpCount && myTrumpCount == myRunCnt) {
                        if (myTrumpCount > 1 && myRunCnt > 1) {
                            return highestTrumpIndex();
                        } else if (misCrdCnt3 == 1) {
                            if (myTrumpCount == 1 && oppRunCnt >= misCrdCnt3)
                                return highestTrumpIndex();
                        } else {
                            if (myTrumpCount == 1 && oppRunCnt >= misCrdCnt3 - 1)
                                return highestTrumpIndex();
                        }
                    }

                    if (myTrumpCount >= oppTrumpCount && myTrumpCount > 1)
                        return lowestTrumpIndex();
                }

                if (myRunCnt >= 1 && oppTrumpCount >= 1 && mePlayed == false) {
                    if (misCrdCnt3 == 1) { // MISSING CARD count
                        if (oppRunCnt >= misCrdCnt3)
                            return highestTrumpIndex();
                    } else if (oppRunCnt >= misCrdCnt3 - 1) {
                        return highestTrumpIndex();
                    }


                }

                if (myRunCnt == 1 && myTrumpCount >= 2 && (oppRunCnt >= 2 || oppRunCnt >= (misCrdCnt3 - 1)) && oppTrumpCount == 1) {
                    return highestTrumpIndex();
                } else if (myRunCnt == 1 && myTrumpCount >= 2 && oppTrumpCount == 1 && ((oppRunCnt > (misCrdCnt3 - 1)) || oppRunCnt >= 2)) {
                    return highestTrumpIndex();
                } else {
                    return lowestTrumpIndex();
                }

            }

        }

        // Reached only when the trick holds neither one nor two cards.
        return pc;
    }

}
