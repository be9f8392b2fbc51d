/*
 * Picks which card a computer-controlled seat plays, returning a position in its hand, or -1 when
 * a routine has no pick to offer. Each routine reads the shared GameState (trump and lead suit,
 * whether trump is revealed, the bid winner, cards on the table and already played) along with
 * this seat's per-suit counts and cardFlags. Card values are grouped eight per suit, so suit s
 * occupies values s*8+1 through s*8+8. Each routine tests its rules in a fixed order, returns on
 * the first match and hands the pick within a suit to findCardIndex2. Only chooseRedeal changes
 * the seat's own cards, by sorting the hand and turning cards face up.
 */
package com.aldeto.twentynine;

import java.util.ArrayList;
import java.util.Random;

public class PlayerSeat {
    /**
     * Cards held by this seat; every returned index is a position in this list. findLowestCard
     * skips entries whose played flag is set.
     */
    public ArrayList<Card> hand;
    public int seat;
    public boolean isBidWinner;
    boolean leadTracked;
    public int firstTimePlayedTime;
    public boolean finished;
    public boolean canBid;
    /**
     * bidLimit minus cardsPlayed minus bidOffset gives the remaining budget tested by chooseAction
     * and chooseRetreat; chooseRedeal also adds bidOffset to a card's point value.
     */
    int bidOffset;
    int bidLimit;
    int cardsPlayed;
    public GameState game;
    /**
     * Lets the seat go on when it is the third card of a trick even if hasGoodHand is false;
     * findLowestCard returns -1 unless this is set.
     */
    boolean aggressive;
    boolean active;
    int lastBidder;
    boolean dealt;
    boolean waitingForPlay;
    boolean handShown;
    boolean trumpRequested;
    int bidAmount;
    int lastPlayedIndex;
    int tricksWon;
    int pointsTaken;
    final int handLimit;
    /**
     * Value 2 turns on the tie-breaking block in chooseCard; value 1 makes chooseRedeal return -1
     * at once.
     */
    int mode;
    boolean passed;
    boolean doubled;
    boolean redoubled;
    SeatStrategy strategy;
    /**
     * Number of cards this seat holds in suits 0 to 3. The routines compare them with table counts
     * against eight cards per suit.
     */
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    public int suitCount3;
    /**
     * Indexed by card value; 1 marks a card held by this seat. It is read alongside
     * game.playedCards to tell whether a card is held, already played or still out.
     */
    public int[] cardFlags;
    /**
     * Only chooseCard uses it, with one coin flip deciding the order in which tied suits are
     * scanned.
     */
    Random random;
    /**
     * Used to look up the top, left and right seats when choosing a target or excluding the top
     * seat.
     */
    public MainActivity activity;

    // Picks a card from the best-rated suit; in mode 2 ties are broken by the opponents' holdings.
    int chooseCard() {
        // bestValue stays 0 and scoreIndex stays 1 unless a branch below sets them; the suit 1
        // branches rely on that default, since they never assign scoreIndex.
        int bestValue = 0;
        int scoreIndex = 1;
        boolean isCapturedOrLeading = false;
        // Once trump is revealed, or for the bid winner, the trump suit is excluded by giving it
        // score -1.
        if (this.game.trumpRevealed || this.seat == this.game.bidWinnerSeat) {
            isCapturedOrLeading = true;
        }
        int suit0Score = this.game.trumpSuit == 0 && isCapturedOrLeading ? -1 : this.evaluateSuit(0);
        int suit1Score = this.game.trumpSuit == 1 && isCapturedOrLeading ? -1 : this.evaluateSuit(1);
        int suit2Score = this.game.trumpSuit == 2 && isCapturedOrLeading ? -1 : this.evaluateSuit(2);
        int suit3Score = this.game.trumpSuit == 3 && isCapturedOrLeading ? -1 : this.evaluateSuit(3);
        // With every suit excluded, this seat has no suit to lead from.
        if (suit0Score == -1 && suit1Score == -1 && suit2Score == -1 && suit3Score == -1) {
            return -1;
        }
        int maxCardsPerSuit;
        boolean leftMayTrump;
        boolean rightMayTrump;
        if (this.mode == 2) {
            // maxScore starts at 0, so negative scores never become the maximum. If all remaining
            // scores are 0 or less, the suits scoring exactly 0 are the ties.
            int maxScore = 0;
            if (suit0Score > 0) {
                maxScore = suit0Score;
            }
            if (suit1Score > maxScore) {
                maxScore = suit1Score;
            }
            if (suit2Score > maxScore) {
                maxScore = suit2Score;
            }
            if (suit3Score > maxScore) {
                maxScore = suit3Score;
            }
            int tieCount = 0;
            if (suit0Score == maxScore) tieCount++;
            if (suit1Score == maxScore) tieCount++;
            if (suit2Score == maxScore) tieCount++;
            if (suit3Score == maxScore) tieCount++;
            if (tieCount > 1) {
                // Example: with scores 2, 2, 1 and -1, maxScore is 2 and tieCount is 2, so the
                // threshold is 3 cards. Only a top score of 3 raises it to 4.
                maxCardsPerSuit = maxScore == 3 ? 4 : 3;
                if (isCapturedOrLeading) {
                    leftMayTrump = this.game.leftOpponentMayTrump(this.seat);
                    rightMayTrump = this.game.rightOpponentMayTrump(this.seat);
                } else {
                    // While trump is hidden and this seat is not the bid winner, both opponents
                    // are treated as possibly trumping.
                    rightMayTrump = true;
                    leftMayTrump = true;
                }
                if (suit0Score == maxScore) {
                    // Suits are tried in order 0 to 3, and the first tied suit that meets a rule
                    // wins. A suit is taken when isValidBid fails and the left opponent may trump,
                    // or canRedouble fails and the right opponent may trump. Otherwise it is taken
                    // when this seat holds at least maxCardsPerSuit cards of it or four or more of
                    // its cards have been played.
                    if ((!this.game.isValidBid(this.seat, 0) && leftMayTrump) || (!this.game.canRedouble(this.seat, 0) && rightMayTrump)) {
                        return this.findCardIndex2(0, maxScore);
                    }
                    if (this.suitCount0 >= maxCardsPerSuit || this.game.countPlayedInSuit(0) >= 4) {
                        return this.findCardIndex2(0, maxScore);
                    }
                }
                if (suit1Score == maxScore) {
                    if ((!this.game.isValidBid(this.seat, 1) && leftMayTrump) || (!this.game.canRedouble(this.seat, 1) && rightMayTrump)) {
                        return this.findCardIndex2(1, maxScore);
                    }
                    if (this.suitCount1 >= maxCardsPerSuit || this.game.countPlayedInSuit(1) >= 4) {
                        return this.findCardIndex2(1, maxScore);
                    }
                }
                if (suit2Score == maxScore) {
                    if ((!this.game.isValidBid(this.seat, 2) && leftMayTrump) || (!this.game.canRedouble(this.seat, 2) && rightMayTrump)) {
                        return this.findCardIndex2(2, maxScore);
                    }
                    if (this.suitCount2 >= maxCardsPerSuit || this.game.countPlayedInSuit(2) >= 4) {
                        return this.findCardIndex2(2, maxScore);
                    }
                }
                if (suit3Score == maxScore) {
                    if ((!this.game.isValidBid(this.seat, 3) && leftMayTrump) || (!this.game.canRedouble(this.seat, 3) && rightMayTrump)) {
                        return this.findCardIndex2(3, maxScore);
                    }
                    if (this.suitCount3 >= maxCardsPerSuit || this.game.countPlayedInSuit(3) >= 4) {
                        return this.findCardIndex2(3, maxScore);
                    }
                }
            }
        }
        // Because every test uses >=, the scan order picks among tied suits. On 0 it scans from
        // suit 0 upward and takes the lowest-numbered tie; otherwise it scans from suit 3 down and
        // takes the highest-numbered tie.
        if (this.random.nextInt(2) == 0) {
            if (suit0Score >= suit1Score && suit0Score >= suit2Score && suit0Score >= suit3Score) {
                scoreIndex = 0;
                bestValue = suit0Score;
            } else if (suit1Score >= suit0Score && suit1Score >= suit2Score && suit1Score >= suit3Score) {
                bestValue = suit1Score;
            } else if (suit2Score >= suit0Score && suit2Score >= suit1Score && suit2Score >= suit3Score) {
                bestValue = suit2Score;
                scoreIndex = 2;
            } else if (suit3Score >= suit0Score && suit3Score >= suit1Score && suit3Score >= suit2Score) {
                bestValue = suit3Score;
                scoreIndex = 3;
            } else {
                scoreIndex = 0;
            }
        } else if (suit3Score >= suit0Score && suit3Score >= suit1Score && suit3Score >= suit2Score) {
            bestValue = suit3Score;
            scoreIndex = 3;
        } else if (suit2Score >= suit0Score && suit2Score >= suit1Score && suit2Score >= suit3Score) {
            bestValue = suit2Score;
            scoreIndex = 2;
        } else if (suit1Score >= suit0Score && suit1Score >= suit2Score && suit1Score >= suit3Score) {
            bestValue = suit1Score;
        } else if (suit0Score >= suit1Score && suit0Score >= suit2Score && suit0Score >= suit3Score) {
            bestValue = suit0Score;
            scoreIndex = 0;
        } else {
            scoreIndex = 0;
        }
        // The chosen suit and its score go to findCardIndex2, and its result is passed through
        // unchanged.
        int resultIndex = this.findCardIndex2(scoreIndex, bestValue);
        return resultIndex != -1 ? resultIndex : -1;
    }


    /**
     * Returns the hand index of this seat's lowest-valued unplayed trump when trump is led, and -1
     * in all other cases.
     */
    int findLowestCard() {
        int lowestIndex = -1;
        // Starts above every card value in use (at most 32), so the first eligible trump always
        // replaces it.
        int lowestDistance = 100;
        if (!this.aggressive) {
            return -1;
        }
        boolean isCapturedOrLeading = this.game.trumpRevealed || this.seat == this.game.bidWinnerSeat;
        if (isCapturedOrLeading && this.game.trumpSuit == this.game.leadSuit) {
            int distanceOffset = 0;
            // distanceOffset is trumpSuit * 8, the base of the trump suit's value range; e.g. suit
            // 2 covers 17 to 24.
            if (this.game.trumpSuit == 1) distanceOffset = 8;
            else if (this.game.trumpSuit == 2) distanceOffset = 16;
            else if (this.game.trumpSuit == 3) distanceOffset = 24;
            // true when every higher card of the suit is either played or held by this seat
            boolean allAccountedFor = true;
            // On the third card of a trick the scan is skipped and allAccountedFor stays true.
            // Otherwise every value from lastBidder + 1 to the top of the trump range must be
            // played or held; one card still out means -1.
            if (this.game.cardsInTrick != 3) {
                for (int i = this.lastBidder + 1; i <= distanceOffset + 8; i++) {
                    if (this.game.playedCards[i] == 0 && this.cardFlags[i] == 0) {
                        allAccountedFor = false;
                        break;
                    }
                }
            }
            if (allAccountedFor) {
                int startIndex = 0;
                boolean willTakeTrick = false;
                // A hidden-trump bid winner holding both offset+3 and offset+4 keeps those two
                // cards: the loop skips them and picks the next lowest trump.
                if (this.seat == this.game.bidWinnerSeat && !this.game.trumpRevealed && this.cardFlags[3 + distanceOffset] == 1 && this.cardFlags[4 + distanceOffset] == 1) {
                    willTakeTrick = true;
                }
                int selectedRank = -1;
                while (startIndex < this.hand.size()) {
                    Card card = this.hand.get(startIndex);
                    // Strict < keeps the earliest hand position if two cards had the same value.
                    if (!card.played && this.game.suitOf(card.imageValue) == this.game.trumpSuit && card.imageValue < lowestDistance) {
                        if (willTakeTrick == true && (card.imageValue == 3 + distanceOffset || card.imageValue == distanceOffset + 4)) {
                            startIndex++;
                            continue;
                        }
                        selectedRank = startIndex;
                        lowestDistance = card.imageValue;
                    }
                    startIndex++;
                }
                if (selectedRank != -1) {
                    lowestIndex = selectedRank;
                }
            }
            return lowestIndex;
        } else {
            return -1;
        }
    }



    /**
     * Decides whether to play on the lead suit, returning a findCardIndex2 pick for that suit or
     * -1. The rules depend on which of the suit's top three values this seat holds.
     */
    int chooseAction() {
        if (this.game.roundOver) {
            return -1;
        }

        // The bid winner with trump still hidden and isBidWinner set does not act on a trump lead
        // here.
        if (this.seat == this.game.bidWinnerSeat && !this.game.trumpRevealed && this.game.leadSuit == this.game.trumpSuit) {
            if (this.isBidWinner) {
                return -1;
            }
        }

        boolean v = this.hasGoodHand();

        // On the third card of a trick, an aggressive seat goes on even without a good hand; a
        // cautious one stops.
        if (v == false && this.game.cardsInTrick == 3) {
            boolean skip = this.aggressive;
            if (!skip) {
                v = false;
            } else {
                v = true;
            }
        }

        if (v == false) {
            return -1;
        }

        int suitCount = this.suitCount0;
        int suitTricks = this.game.countOnTableInSuit(this.game.leadSuit);
        int suitDiscards = this.game.countPlayedInSuit(this.game.leadSuit);
        int offset = 0;
        int base = 0;

        // Maps the lead suit to its held count, its value base (suit * 8) and its suit number.
        // Suit 0 keeps the defaults set above.
        if (this.game.leadSuit == 1) {
            suitCount = this.suitCount1;
            offset = 8;
            base = 1;
        } else if (this.game.leadSuit == 2) {
            suitCount = this.suitCount2;
            offset = 16;
            base = 2;
        } else if (this.game.leadSuit == 3) {
            suitCount = this.suitCount3;
            offset = 24;
            base = 3;
        }

        boolean leadThisSuit = false;
        if (this.game.trumpRevealed || this.seat == this.game.bidWinnerSeat) leadThisSuit = true;

        // When trump is led and this seat may treat it as trump, only one case plays. The lead
        // card must be the top value of a suit (a multiple of 8), offset+7 must be neither played,
        // held nor on the table, and this seat must hold offset+6 or offset+5 with exactly two
        // cards of the suit.
        if (leadThisSuit == true && this.game.leadSuit == this.game.trumpSuit) {
            if (this.game.leadCard() > 0 && this.game.leadCard() % 8 == 0 &&
                    this.game.playedCards[7 + offset] == 0 &&
                    this.cardFlags[7 + offset] == 0 &&
                    this.game.isOnTable(7 + offset) == false) {

                if (this.cardFlags[6 + offset] == 1 || this.cardFlags[5 + offset] == 1) {
                    if (suitCount == 2) return this.findCardIndex2(base, 1);
                }
            }
            return -1;
        }

        // Held, on-table and played cards of the lead suit; since a suit has eight cards, 8 means
        // every card of it is accounted for.
        int totalCapturing = suitCount + suitTricks + suitDiscards;
        // Example: bidLimit 5, cardsPlayed 2 and bidOffset 1 leave 2, which sets rightAttempt but
        // not lastAttempt.
        boolean rightAttempt = this.bidLimit - this.cardsPlayed - this.bidOffset <= 2;
        boolean lastAttempt = this.bidLimit - this.cardsPlayed - this.bidOffset <= 1;

        // Holding offset+7 passes 2 to findCardIndex2 when the budget is nearly spent, when the
        // next lower value is also held, when every value between is played and the next one down
        // is held, or when the whole suit is accounted for. Failing those, holding offset+5 passes
        // 1.
        if (this.cardFlags[7 + offset] == 1) {
            if (rightAttempt) {
                return this.findCardIndex2(base, 2);
            }
            if (this.cardFlags[6 + offset] == 1) {
                return this.findCardIndex2(base, 2);
            }
            if (this.game.playedCards[6 + offset] == 1 && this.cardFlags[5 + offset] == 1) {
                return this.findCardIndex2(base, 2);
            }
            if (this.game.playedCards[6 + offset] == 1 && this.game.playedCards[5 + offset] == 1 && this.cardFlags[4 + offset] == 1) {
                return this.findCardIndex2(base, 2);
            }
            if (this.game.playedCards[6 + offset] == 1 && this.game.playedCards[5 + offset] == 1 && this.game.playedCards[4 + offset] == 1 && this.cardFlags[3 + offset] == 1) {
                return this.findCardIndex2(base, 2);
            }
            if (totalCapturing == 8) {
                return this.findCardIndex2(base, 2);
            }
            if (this.cardFlags[5 + offset] == 1) {
                return this.findCardIndex2(base, 1);
            }
        } else if (this.cardFlags[6 + offset] == 1) {
            if (lastAttempt) {
                return this.findCardIndex2(base, 1);
            }
            if (this.cardFlags[5 + offset] == 1) {
                return this.findCardIndex2(base, 1);
            }
            if (this.game.playedCards[5 + offset] == 1 && this.cardFlags[4 + offset] == 1) {
                return this.findCardIndex2(base, 1);
            }
            if (this.game.playedCards[5 + offset] == 1 && this.game.playedCards[4 + offset] == 1 && this.cardFlags[3 + offset] == 1) {
                return this.findCardIndex2(base, 1);
            }
            if (this.game.playedCards[5 + offset] == 1 && this.game.playedCards[4 + offset] == 1 && this.game.playedCards[3 + offset] == 1 && this.cardFlags[2 + offset] == 1) {
                return this.findCardIndex2(base, 1);
            }
            if (totalCapturing == 8) {
                return this.findCardIndex2(base, 1);
            }
            if (suitDiscards == 0) {
                if (suitCount == 2 || suitCount > 3) {
                    return this.findCardIndex2(base, 1);
                }
            }
        } else if (this.cardFlags[5 + offset] == 1) {
            if (lastAttempt) {
                return this.findCardIndex2(base, 1);
            }
            if (this.cardFlags[4 + offset] == 1) {
                return this.findCardIndex2(base, 1);
            }
            if (this.game.playedCards[4 + offset] == 1 && this.cardFlags[3 + offset] == 1) {
                return this.findCardIndex2(base, 1);
            }
            if (this.game.playedCards[4 + offset] == 1 && this.game.playedCards[3 + offset] == 1 && this.cardFlags[2 + offset] == 1) {
                return this.findCardIndex2(base, 1);
            }
            if (totalCapturing == 7) {
                return this.findCardIndex2(base, 1);
            }
            if (suitCount == 2) {
                return this.findCardIndex2(base, 1);
            }
            if (suitCount >= 2) {
                return this.findCardIndex2(base, 1);
            }
        }

        return -1;
    }

    // Plays the second-highest card of a suit when it is the only card held there and the highest is still out.
    int findLoneCard() {
        // Each block checks suit s through values 8s+7 and 8s+8. The hand is then scanned for
        // value 8s+7, because cardFlags records which value is held but not where it sits in the
        // hand.
        if (this.cardFlags[7] == 1 && this.suitCount0 == 1) {
            if (this.game.playedCards[8] == 0 && !this.game.isOnTable(8)) {
                for (int i = 0; i < this.hand.size(); i++) {
                    Card card = this.hand.get(i);
                    if (card.imageValue == 7) {
                        return i;
                    }
                }
            }
        }

        if (this.cardFlags[15] == 1 && this.suitCount1 == 1) {
            if (this.game.playedCards[16] == 0 && !this.game.isOnTable(16)) {
                for (int i = 0; i < this.hand.size(); i++) {
                    Card card = this.hand.get(i);
                    if (card.imageValue == 15) {
                        return i;
                    }
                }
            }
        }

        if (this.cardFlags[23] == 1 && this.suitCount2 == 1) {
            if (this.game.playedCards[24] == 0 && !this.game.isOnTable(24)) {
                for (int i = 0; i < this.hand.size(); i++) {
                    Card card = this.hand.get(i);
                    if (card.imageValue == 23) {
                        return i;
                    }
                }
            }
        }

        if (this.cardFlags[31] == 1 && this.suitCount3 == 1) {
            if (this.game.playedCards[32] == 0 && !this.game.isOnTable(32)) {
                for (int i = 0; i < this.hand.size(); i++) {
                    Card card = this.hand.get(i);
                    if (card.imageValue == 31) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Plays highestTrumpIndex only when every guard passes: this is not the top seat, trump is
     * revealed and was not led, a card is on the table, this seat has no lead-suit card, it holds
     * a trump for which hasFullRun is true and the budget is used up.
     */
    int chooseRetreat() {
        if (this.seat == this.activity.topPlayer.seat) return -1;
        if (this.isBidWinner && !this.game.trumpRevealed && this.seat == this.game.bidWinnerSeat && this.game.leadSuit == this.game.trumpSuit) return -1;
        if (!this.game.trumpRevealed) return -1;
        if (this.game.leadSuit == this.game.trumpSuit) return -1;
        if (this.game.cardsInTrick == 0) return -1;

        int offset = this.bidLimit;
        if (offset <= 0) return -1;

        // Example: bidLimit 3, cardsPlayed 2 and bidOffset 1 give 0, so with a qualifying trump
        // the seat plays its highest trump.
        int remaining = offset - this.cardsPlayed - this.bidOffset;
        int suitCount = 0;

        if (this.game.leadSuit == 0) suitCount = this.suitCount0;
        else if (this.game.leadSuit == 1) suitCount = this.suitCount1;
        else if (this.game.leadSuit == 2) suitCount = this.suitCount2;
        else if (this.game.leadSuit == 3) suitCount = this.suitCount3;

        if (suitCount > 0) return -1;

        int count = 0;
        for (int i = 0; i < this.hand.size(); i++) {
            Card card = this.hand.get(i);
            if (this.game.suitOf(card.imageValue) == this.game.trumpSuit && this.hasFullRun(card.imageValue)) {
                count++;
            }
        }

        if (count == 0) return -1;
        if (remaining <= 0) return this.highestTrumpIndex();
        return -1;
    }

    /**
     * Returns one non-trump card to play when all trumps are accounted for and the rest of the
     * hand is nearly settled, provided its points stay below the target seat's shortfall.
     */
    int chooseRedeal() {
        if (this.mode == 1) return -1;
        if (!this.game.trumpRevealed || this.game.leadSuit == this.game.trumpSuit) return -1;

        int discardsInSuit = this.game.countPlayedInSuit(this.game.trumpSuit);
        int suitCount = this.suitCount0;
        // Suit 0 is the default, and suit 3 is tested separately, after the if-else chain.
        if (this.game.trumpSuit == 1) suitCount = this.suitCount1;
        else if (this.game.trumpSuit == 2) suitCount = this.suitCount2;
        if (this.game.trumpSuit == 3) suitCount = this.suitCount3;

        int totalCapturing = suitCount;
        int trickCount = this.game.countOnTableInSuit(this.game.trumpSuit);
        // Counts trumps still out of sight; 0 or less means every trump is held, played or on the
        // table.
        int remaining = 8 - totalCapturing - discardsInSuit - trickCount;
        if (remaining > 0) return -1;
        if (totalCapturing == 0) return -1;

        Card lowestCard = this.hand.get(0);
        int lowestIndex = -1;

        int runCount = 0;
        int discardCount = 0;

        // Trumps for which hasFullRun is true count as runs, and non-trumps for which
        // isRunComplete is true count as settled. Any other non-trump becomes the candidate, so
        // with several the last in hand order is kept.
        for (int i = 0; i < this.hand.size(); i++) {
            Card card = this.hand.get(i);
            if (this.game.suitOf(card.imageValue) == this.game.trumpSuit) {
                if (this.hasFullRun(card.imageValue)) {
                    runCount++;
                }
            } else {
                if (this.isRunComplete(card.imageValue)) {
                    discardCount++;
                } else {
                    lowestIndex = i;
                    lowestCard = card;
                }
            }
        }

        // Trumps without a full run also land in nonRunCount. Example: four cards, two running
        // trumps, one settled side card and one candidate give 1, which goes on; one more
        // unsettled card gives 2 and returns -1.
        int nonRunCount = this.hand.size() - runCount - discardCount;
        if (nonRunCount > 1 || lowestIndex == -1) return -1;

        this.game.sortHand(this.hand);

        // If the candidate is not yet face up, the whole hand is turned face up and nothing is
        // played this call; a later call can then get past this check.
        if (!lowestCard.faceUp) {
            for (int i = 0; i < this.hand.size(); i++) {
                this.hand.get(i).faceUp = true;
            }
            return -1;
        }
        for (int i = 0; i < this.hand.size(); i++) {
            this.hand.get(i).faceUp = true;
        }

        // A left or right seat measures against the top seat; every other seat measures against
        // the left seat.
        PlayerSeat targetSeat = (this.seat == this.activity.leftPlayer.seat || this.seat == this.activity.rightPlayer.seat)
                ? this.activity.topPlayer : this.activity.leftPlayer;

        // The target seat's bid target minus the points it has collected, i.e. how many it still
        // needs.
        int oppositePoints = this.game.bidTarget(targetSeat.seat) - this.game.pointsCollected(targetSeat.seat);

        boolean threshold = false;
        // As the last card of a trick, only the card's points plus bidOffset must stay below that
        // shortfall.
        if (this.game.cardsInTrick == 3) {
            if (this.bidOffset + lowestCard.pointValue < oppositePoints) threshold = true;
        } else {
            // runsMatching stays 3 while the top value of any suit (8, 16, 24, 32) is neither
            // played nor held. It drops to 1 only when all four are accounted for, then rises to 2
            // if any value 7, 15, 23 or 31 is still out.
            int runsMatching = 3;
            if (this.game.playedCards[8] == 0 && this.cardFlags[8] == 0) runsMatching = 3;
            else runsMatching = 1;

            if (this.game.playedCards[16] == 0 && this.cardFlags[16] == 0) runsMatching = 3;
            if (this.game.playedCards[24] == 0 && this.cardFlags[24] == 0) runsMatching = 3;
            if (this.game.playedCards[32] == 0 && this.cardFlags[32] == 0) runsMatching = 3;

            if (runsMatching == 1) {
                if (this.game.playedCards[7] == 0 && this.cardFlags[7] == 0) runsMatching = 2;
                if (this.game.playedCards[15] == 0 && this.cardFlags[15] == 0) runsMatching = 2;
                if (this.game.playedCards[23] == 0 && this.cardFlags[23] == 0) runsMatching = 2;
                if (this.game.playedCards[31] == 0 && this.cardFlags[31] == 0) runsMatching = 2;
            }

            // Example: runsMatching 2, bidOffset 0 and a one-point card give 3, so the target seat
            // must still need at least 4. With no card on the table threshold stays false.
            if (this.game.cardsInTrick == 2) {
                if (runsMatching + (this.bidOffset + lowestCard.pointValue) < oppositePoints) threshold = true;
            } else if (this.game.cardsInTrick == 1) {
                // As the second card, the seat must not have shown a void in the card's suit, the
                // card's points plus bidOffset must be at most 1, and the sum with runsMatching
                // plus 1 must be at most 4 and below the shortfall.
                if (!this.game.hasShownVoid(this.seat, this.game.suitOf(lowestCard.imageValue)) && this.bidOffset + lowestCard.pointValue <= 1) {
                    int margin = this.bidOffset + lowestCard.pointValue + runsMatching + 1;
                    if (margin <= 4 && runsMatching + (this.bidOffset + lowestCard.pointValue) + 1 < oppositePoints) {
                        threshold = true;
                    }
                }
            }
        }

        if (threshold == true) return lowestIndex;
        return -1;
    }

    /**
     * Decides whether to trump in on a non-trump lead once trump is revealed, returning a
     * findCardIndex2 pick in the trump suit or -1.
     */
    int chooseFollowUp() {
        if (this.game.roundOver || (this.isBidWinner && !this.game.trumpRevealed && this.seat == this.game.bidWinnerSeat && this.game.leadSuit == this.game.trumpSuit)) {
            return -1;
        }
        if (!this.game.trumpRevealed) return -1;

        // Lead-suit cards neither played nor on the table; the rest of them are in hands.
        int remaining = 8 - this.game.countPlayedInSuit(this.game.leadSuit) - this.game.countOnTableInSuit(this.game.leadSuit);
        boolean withoutBid = this.game.isPartnerWinning(this.seat);
        boolean canBuyLead = this.game.leftOpponentMayTrump(this.seat);
        boolean endXRow = this.game.rightOpponentMayTrump(this.seat);
        this.game.checkSuitFollowed(this.seat, this.game.leadSuit);
        boolean canContinueDouble = this.game.isValidBid(this.seat, this.game.leadSuit);
        boolean canFollowSuit = this.game.canRedouble(this.seat, this.game.leadSuit);
        boolean should = this.hasGoodHand();

        // As in chooseAction, an aggressive seat on the third card of a trick is treated as having
        // a good hand.
        if (should == false && this.game.cardsInTrick == 3 && this.aggressive) should = true;
        if (should) {
            if (this.active) return -1;
            if (this.game.remainingInSuit(this.game.leadSuit) == 0) return -1;
            boolean battlePlanMode = this.game.cardsInTrick == 3;
            // With a good hand, trumping in is skipped when few lead-suit cards remain unseen: at
            // most 4 on the third card or 3 on the second. Up to 5, it is also skipped when either
            // opponent side fails its pair of checks.
            if (battlePlanMode && remaining <= 4) return -1;
            boolean camouflageMode = this.game.cardsInTrick == 2;
            if (camouflageMode && remaining <= 3) return -1;
            if (remaining <= 5 && ((!canBuyLead && !canContinueDouble) || (!endXRow && !canFollowSuit))) return -1;
        }

        // As the second card, it goes on only when isRunComplete holds for the lead card or
        // canRedouble succeeded for the lead suit, after the void checks above.
        if (this.game.cardsInTrick == 1) {
            if (this.game.remainingInSuit(this.game.leadSuit) == 0) {
                if (this.game.hasShownVoid(this.seat, this.game.leadSuit)) return -1;
            }

            if (this.game.hasShownVoid(this.seat, this.game.leadSuit)) {
                if (!endXRow) return -1;
            }

            boolean trackRun = false;
            int first = this.game.leadCard();
            if (this.isRunComplete(first) || canFollowSuit) trackRun = true;
            if (trackRun == false) return -1;
        }

        int suitCount = 0;
        int offset = 0;
        if (this.game.trumpSuit == 0) {
            suitCount = this.suitCount0;
        } else if (this.game.trumpSuit == 1) {
            offset = 8;
            suitCount = this.suitCount1;
        } else if (this.game.trumpSuit == 2) {
            offset = 16;
            suitCount = this.suitCount2;
        } else if (this.game.trumpSuit == 3) {
            offset = 24;
            suitCount = this.suitCount3;
        }

        int discardsInSuit = this.game.countPlayedInSuit(this.game.trumpSuit);
        int trickCount = this.game.countOnTableInSuit(this.game.winningCard);

        // remaining is reused for the trump suit: 8 minus held, played and table trumps. At most 1
        // left means -1.
        remaining = 8 - suitCount - discardsInSuit - trickCount;
        if (remaining <= 1) return -1;
        if (!canBuyLead && !endXRow) return -1;

        int base = this.game.trumpSuit;

        // Stays out when active, the partner is winning and at most 2 trumps are unaccounted for.
        if (this.active && withoutBid && remaining <= 2) return -1;

        if (suitCount == 1) {
            // A single trump: play it when it can beat the card on the table
            if (this.game.winningCard < 7 + offset) {
                if (this.cardFlags[7 + offset] == 1) {
                    if (this.game.playedCards[8 + offset] == 0) {
                        return this.findCardIndex2(base, 2);
                    }
                }
            }
            if (this.game.winningCard < 6 + offset && discardsInSuit < 7) {
                if (this.cardFlags[6 + offset] == 1) {
                    if (this.game.playedCards[8 + offset] == 0 || this.game.playedCards[7 + offset] == 0) {
                        return this.findCardIndex2(base, 1);
                    }
                }
            }
            if (this.game.winningCard < 5 + offset && discardsInSuit < 6) {
                if (this.cardFlags[5 + offset] == 1) {
                    if (this.game.playedCards[8 + offset] == 0 || this.game.playedCards[7 + offset] == 0) {
                        return this.findCardIndex2(base, 1);
                    }
                    if (this.game.playedCards[6 + offset] == 0) {
                        return this.findCardIndex2(base, 1);
                    }
                }
            }
        }
        return -1;
    }
}
