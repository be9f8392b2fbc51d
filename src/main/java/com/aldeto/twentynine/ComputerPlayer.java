/*
 * Chooses cards for a computer-controlled seat in a trick-taking card game with bids, a trump suit
 * and point-carrying cards. The constructor casts the Context to MainActivity, hands that activity
 * to its BidStrategy, and binds to the game only when a string rebuilt from stored character codes
 * equals a fixed literal. The play methods read the shared GameState in `game` and per-player
 * counters such as suitCount0..3, cardFlags, bidLimit, cardsPlayed and bidOffset, which must be
 * filled in before they run. Each returns a hand index or -1 for no choice, so the caller must
 * handle -1. pickBestCardForSuit often hands the final pick to findCardIndex2, pickLowest or
 * pickLowestCard.
 */
package com.aldeto.twentynine;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Random;

public class ComputerPlayer {
    public ArrayList<Card> hand;
    public int seat;
    public int score;
    public int gameScore;
    public int bidSuit;
    int bidAmount;
    int minBidValue;
    int maxBidValue;
    int roundCount;
    public int tricksWon;
    public boolean holdsTrumpCard;
    boolean isThinking;
    public int avatarIndex;
    public boolean isHuman;
    public boolean isDealer;
    public boolean hasBid;
    int teamPoints;
    int bidOffset;
    int opponentPoints;
    int targetPoints;
    /**
     * Read together with cardsPlayed and bidOffset as bidLimit - cardsPlayed - bidOffset, which
     * the play methods compare with card point values. For example, 5 - 2 - 1 = 2 means a card
     * worth at least 2 points.
     */
    int bidLimit;
    int cardsPlayed;
    public boolean isDoubled;
    public boolean isRedoubled;
    public boolean hasShownTrump;
    public boolean askedForTrump;
    public boolean showCards;
    public boolean isTurn;
    public GameState game;
    int lastPlayedIndex;
    int lastPlayedSuit;
    boolean isLeading;
    boolean isFollowing;
    boolean isTrumping;
    boolean aggressive;
    boolean isBidderPartner;
    int trickCount;
    int handPoints;
    Card selectedCard;
    final String label;
    /**
     * Character codes that buildPackageName joins into a string. The constructor compares that
     * string with a literal to decide whether bindToGame runs.
     */
    private int[] packageChars;
    boolean isDealing;
    boolean isBidding;
    boolean isPlaying;
    boolean isWaiting;
    boolean cardPlayed;
    boolean isPaused;
    boolean isFinished;
    int turnCount;
    boolean isReady;
    int bestBid;
    int minBid;
    int dealerSeat;
    int bidCount;
    String playerName;
    String playerKey;
    int hasPassed;
    boolean isDone;
    boolean isActive;
    Uri avatarUri;
    final int modeBasic;
    final int modeSmart;
    /**
     * Set to 2 in the constructor, which equals modeSmart. pickLowestCard enters its extra branch
     * only when mode is 2.
     */
    int mode;
    final int stateIdle;
    final int stateDealing;
    final int stateBidding;
    final int statePlaying;
    final int stateOver;
    final int directionLeft;
    final int directionRight;
    final int initialValue;
    boolean isSorted;
    boolean isBusy;
    boolean isLocked;
    BidStrategy activityRef;
    /**
     * suitPoints0..3 and suitCount0..3 hold one value per suit index 0 to 3. The play methods pick
     * the counter matching the lead or trump suit with if/else chains, and they treat each suit as
     * 8 cards, so 8 minus the count held minus the count played gives the cards still unseen.
     */
    public int suitPoints0;
    public int suitPoints1;
    public int suitPoints2;
    public int suitPoints3;
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    public int suitCount3;
    /**
     * Indexed as suit base (0, 8, 16 or 24) plus an offset of 3 to 8. Offset 8 in suit 3 reaches
     * index 32, so the array has 33 entries to keep that index in range.
     */
    public int[] cardFlags;
    /**
     * Source of the random tie-breaks in card choice. A test such as nextInt(3) == 1 succeeds
     * about one time in three, so the same position can produce different plays.
     */
    Random random;
    public MainActivity activity;

    /**
     * Assigns every default before linking to the activity, so that bindToGame, when it runs, sees
     * a fully set-up object.
     */
    public ComputerPlayer(Context context) {
        this.label = "GameDebug";
        this.packageChars = new int[]{99, 111, 109, 46, 107, 97, 109, 97, 108, 46, 116, 119, 101, 110, 116, 121, 110, 105, 110, 101};
        this.isDealing = false;
        this.isBidding = false;
        this.isPlaying = false;
        this.isWaiting = false;
        this.cardPlayed = false;
        this.isPaused = false;
        this.isFinished = false;
        this.turnCount = 0;
        this.isReady = false;
        this.bestBid = -1;
        this.minBid = -1;
        this.dealerSeat = -1;
        this.bidCount = 0;
        this.playerName = "";
        this.playerKey = "";
        this.hasPassed = 0;
        this.isDone = false;
        this.isActive = false;
        this.avatarUri = null;
        this.modeBasic = 1;
        this.modeSmart = 2;
        this.mode = 2;
        this.stateIdle = 0;
        this.stateDealing = 1;
        this.stateBidding = 2;
        this.statePlaying = 3;
        this.stateOver = 4;
        this.directionLeft = 0;
        this.directionRight = 1;
        this.initialValue = 0;
        this.isSorted = false;
        this.isBusy = false;
        this.isLocked = false;
        this.activityRef = new BidStrategy();
        this.suitPoints0 = 0;
        this.suitPoints1 = 0;
        this.suitPoints2 = 0;
        this.suitPoints3 = 0;
        this.suitCount0 = 0;
        this.suitCount1 = 0;
        this.suitCount2 = 0;
        this.suitCount3 = 0;
        this.cardFlags = new int[33];
        this.random = new Random();
        // The cast throws ClassCastException if the Context is not a MainActivity, so this player
        // can only be built from that activity.
        this.activity = (MainActivity) context;
        // Must follow the assignment above; otherwise the BidStrategy would receive a null
        // activity.
        this.activityRef.activity = this.activity;
        // If the rebuilt string differs from the literal, bindToGame is skipped and the player
        // stays unbound from the game.
        if ("com.aldeto.twentynine".equals(buildPackageName())) {
            bindToGame();
        }
    }

    /**
     * Rebuilds the package name from its character codes.
     */
    private String buildPackageName() {
        // Each int is narrowed to a char and appended in array order. An empty array returns the
        // empty string.
        String name = "";
        int[] chars = this.packageChars;
        int length = chars.length;
        for (int idx = 0; idx < length; idx++) {
            name = name + Character.toString((char) chars[idx]);
        }
        return name;
    }

    /**
     * Returns the index of the lowest card of the lead suit, or -1 if there is none.
     * In smart mode an early second-seat player may instead pick via findCardIndex2.
     */
    int pickLowestCard() {
        // The smart path applies only when no possible trump has been guessed, trump is still
        // hidden, one or two cards are already on the table, and mode is 2. Otherwise the method
        // goes straight to the plain lowest-card scan.
        if (this.game.possibleTrumpType == -1 && !this.game.isTrumpShowed
                && (this.game.noOfCardPlayed == 1 || this.game.noOfCardPlayed == 2) && this.mode == 2) {
            // Maps playType to its base offset in the per-card arrays: 1 gives 8, 2 gives 16, 3
            // gives 24, and any other value gives 0.
            int suitBase;
            if (this.game.playType == 1) {
                suitBase = 8;
            } else if (this.game.playType == 2) {
                suitBase = 16;
            } else if (this.game.playType == 3) {
                suitBase = 24;
            } else {
                suitBase = 0;
            }
            int leadTime = this.game.getPlayTypeTime(this.game.playType);
            // Only opponents of the bidding side reach this point. The card at base plus 8 must be
            // neither played, nor flagged in cardFlags, nor reported by isPlayerTurn, and
            // getPlayTypeTime for the lead suit must be 0.
            if (this.seat != this.game.biddedPlayerNo && !this.isBidderPartner && this.game.playedCards[suitBase + 8] == 0
                    && this.cardFlags[suitBase + 8] == 0 && !this.game.isPlayerTurn(suitBase + 8) && leadTime == 0) {
                int relativeSeat = this.game.getRelativeSeat(this.seat);
                int leadCount = this.game.getLeadCount(this.seat);
                int trumpPlays = this.game.getTrumpPlayCount(this.seat);
                int winCount = this.game.getWinCount(this.seat);
                if (leadTime == 2) {
                    int[] flags = this.cardFlags;
                    suitBase += 7;
                    if (flags[suitBase] == 0 && relativeSeat == 1) {
                        int decision;
                        if (this.game.noOfCardPlayed == 1) {
                            decision = leadCount == 0 && winCount >= 0 ? 1 : 0;
                            if (leadCount >= 1 && winCount >= 1) {
                                decision = 1;
                            }
                            if (this.random.nextInt(3) == 1) {
                                decision = 1;
                            }
                            if (this.random.nextInt(4) == 2) {
                                decision = 0;
                            }
                        } else {
                            decision = this.game.noOfCardPlayed == 2 && this.seat == this.activity.rightPlayer.seat
                                    && winCount >= 1 && trumpPlays == 0 ? 1 : 0;
                        }
                        if (decision == 1) {
                            return findCardIndex2(this.game.playType, 2);
                        }
                    }
                }
            }
        }
        // Fallback scan. It returns the lead-suit card with the smallest imageValue, skipping
        // cards marked isSeventhCard. The sentinel of 100 lets any imageValue below 100 qualify,
        // and the strict less-than keeps the first of equal values. For example, lead-suit values
        // 12 and 9 return the index of 9. With no eligible lead-suit card the result is -1.
        int lowestIndex = -1;
        int lowestValue = 100;
        for (int idx = 0; idx < this.hand.size(); idx++) {
            Card card = this.hand.get(idx);
            if (!card.isSeventhCard && (this.game.suitOf(card.imageValue) == this.game.playType && card.imageValue < lowestValue)) {
                lowestValue = card.imageValue;
                lowestIndex = idx;
            }
        }
        return lowestIndex;
    }

    /**
     * Chooses a card of the given suit from the state of the hand, the trump and the bid.
     *
     * @param suit the suit to play.
     * @return card index in the hand, or -1 if no card is chosen.
     */
    int pickBestCardForSuit(int suit) {
        int result;
        // The bidder who holds the trump card, while trump is hidden and the lead suit is the
        // trump suit, gets -1 at once, so none of the later heuristics run.
        if (this.holdsTrumpCard && !this.game.isTrumpShowed && this.seat == this.game.biddedPlayerNo
                && this.game.playType == this.game.trumpType) {
            result = -1;
        } else {
            int trumpShown;
            // trumpShown is 0 only for a non-bidder while trump is hidden. The bidder always
            // counts as knowing trump, so later trumpShown == 1 tests also cover the bidder before
            // trump is revealed.
            if (!this.game.isTrumpShowed && this.seat != this.game.biddedPlayerNo) {
                trumpShown = 0;
            } else {
                trumpShown = 1;
            }
            // Starts with suit 0's values. The chain below replaces them for suits 1 to 3, so any
            // suit value outside 1 to 3 is handled as suit 0.
            int suitCount = this.suitCount0;
            int suitPlayed = this.game.countPlayedInSuit(0);
            int suitTime = this.game.getPlayTypeTime(suit);
            // offset of the suit's first card in the 32-card flag arrays
            int leadSuit;
            if (suit == 1) {
                suitCount = this.suitCount1;
                suitPlayed = this.game.countPlayedInSuit(1);
                leadSuit = 8;
            } else if (suit == 2) {
                suitCount = this.suitCount2;
                suitPlayed = this.game.countPlayedInSuit(2);
                leadSuit = 16;
            } else if (suit == 3) {
                suitCount = this.suitCount3;
                suitPlayed = this.game.countPlayedInSuit(3);
                leadSuit = 24;
            } else {
                leadSuit = 0;
            }
            if (this.game.trumpType == 1 || this.game.trumpType == 2 || this.game.trumpType != 3) {
            }
            int trumpPlayed = this.game.countPlayedInSuit(this.game.trumpType);
            boolean hasPlayed = this.game.hasPlayedCard(this.seat);
            boolean isBid = this.game.isBiddingPlayer(this.seat);
            boolean madeLead = this.game.hasPlayedSuit(this.seat);
            boolean legal = this.game.isLegalCard(this.seat, suit);
            this.game.isValidBid(this.seat, suit);
            boolean canInsert = this.game.canRedouble(this.seat, suit);
            this.game.getPlayedValue(this.seat);
            int trumpTime = this.game.getPlayTypeTime(this.game.trumpType);
            int trumpPointsInHand = 0;
            for (int idx = 0; idx < this.hand.size(); idx++) {
                Card card = this.hand.get(idx);
                if (this.game.suitOf(card.imageValue) == this.game.trumpType) {
                    trumpPointsInHand += card.pointValue;
                }
            }
            // Chooses the held count for the trump suit. A trumpType outside 1 to 3 falls back to
            // suitCount0.
            int trumpCount = this.suitCount0;
            if (this.game.trumpType == 1) {
                trumpCount = this.suitCount1;
            } else if (this.game.trumpType == 2) {
                trumpCount = this.suitCount2;
            }
            if (this.game.trumpType == 3) {
                trumpCount = this.suitCount3;
            }
            // When no trump is left unseen (8 minus held minus played is 0), the three per-seat
            // trump flags are cleared. Later tests then act as if no trump play is recorded. For
            // example, holding 3 trumps with 5 already played gives 8 - 3 - 5 = 0.
            if (8 - trumpCount - trumpPlayed == 0) {
                hasPlayed = false;
                isBid = false;
                madeLead = false;
            }
            int trumpSuitPoints = this.game.countSuitPoints(this.game.trumpType);
            int trumpPoints = 0;
            for (int idx = 0; idx < this.hand.size(); idx++) {
                Card card = this.hand.get(idx);
                if (this.game.suitOf(card.imageValue) == this.game.trumpType) {
                    trumpPoints += card.pointValue;
                }
            }
            int remainingPoints = 7 - trumpSuitPoints - trumpPoints;
            int trumpRuns = 0;
            int sideRuns = 0;
            for (int idx = 0; idx < this.hand.size(); idx++) {
                Card card = this.hand.get(idx);
                if (this.game.suitOf(card.imageValue) == this.game.trumpType) {
                    if (hasFullRun(card.imageValue)) {
                        trumpRuns++;
                    }
                } else if (isRunComplete(card.imageValue)) {
                    sideRuns++;
                }
            }
            // Any positive blockedCount ends the search with -1 before the flag-based branches are
            // tried.
            if (this.game.blockedCount > 0) {
                result = -1;
            } else {
                // The rest splits into two branches. The first runs when cardFlags is set at base
                // plus 8; the else-if below runs when it is set at base plus 7 and the card at
                // base plus 8 is already played. If neither holds, the result is -1.
                if (this.cardFlags[leadSuit + 8] == 1) {
                    // seatOrder is the relative seat only for opponents of the bidding side. For
                    // the bidder and the partner it is forced to 0, so the block after it never
                    // fires for them.
                    int seatOrder = this.seat != this.game.biddedPlayerNo && !this.isBidderPartner
                            ? this.game.getRelativeSeat(this.seat) : 0;
                    // Hand size minus the number of trumps not yet played. For example, 5 cards
                    // with 3 trumps played gives 5 - 5 = 0.
                    int otherCards = this.hand.size() - (8 - trumpPlayed);
                    int trumpGone = this.game.isTrumpShowed && trumpCount == 0 && !hasPlayed && !madeLead && otherCards >= 2 ? 1 : 0;
                    if (seatOrder == 1 && trumpGone == 1 && suitTime == 0 && this.cardFlags[leadSuit + 6] == 1
                            && this.game.noOfCardPlayed == 1) {
                        // When bidLimit - bidOffset is 4 or less, mode 3 is requested from
                        // findCardIndex2 without further checks.
                        if (this.bidLimit - this.bidOffset <= 4) {
                            return findCardIndex2(suit, 3);
                        }
                        if (!this.game.isPlayerTurn(suit + 7) && this.game.playedCards[leadSuit + 7] != 0) {
                            return findCardIndex2(suit, 1);
                        }
                        return findCardIndex2(suit, 3);
                    }
                    // Defender block for while trump is still hidden, when this player holds at
                    // most 4 of the suit and at most 1 has been played.
                    if (!this.game.isTrumpShowed && this.seat != this.game.biddedPlayerNo && !this.isBidderPartner
                            && suitCount <= 4 && suitPlayed <= 1) {
                        if (this.bidOffset >= 2) {
                            return findCardIndex2(suit, 3);
                        }
                        if (this.cardFlags[leadSuit + 7] == 1) {
                            return findCardIndex2(suit, 3);
                        }
                        if (this.bidLimit - this.cardsPlayed - this.bidOffset <= 3) {
                            return findCardIndex2(suit, 3);
                        }
                        // The pickLowest fallback gets less certain as the bid falls. At bidMade
                        // 19 or more it is certain, but only if cardFlags at offsets 3 and 4 are
                        // both 0. At 18 or more it happens one time in two, and at exactly 17 one
                        // time in three, both only while getPlayTypeTime for the suit is 0.
                        if (this.game.possibleTrumpType == suit && this.game.bidMade >= 19
                                && this.cardFlags[leadSuit + 3] == 0 && this.cardFlags[leadSuit + 4] == 0) {
                            return pickLowest(leadSuit);
                        }
                        if (this.game.possibleTrumpType == suit && this.game.bidMade >= 18 && suitTime == 0
                                && this.random.nextInt(2) == 1) {
                            return pickLowest(leadSuit);
                        }
                        if (this.game.possibleTrumpType == suit && this.game.bidMade == 17 && suitTime == 0
                                && this.random.nextInt(3) == 1) {
                            return pickLowest(leadSuit);
                        }
                    }
                    // Checked after the defender block, so it applies to every seat once the card
                    // at base plus 7 is marked played and the suit's time count is 0.
                    if (suitTime == 0 && this.game.playedCards[leadSuit + 7] == 1) {
                        return findCardIndex2(suit, 3);
                    }
                    if (trumpShown == 1 && suitTime > 0 && (trumpTime >= 2 || trumpPlayed >= 4)) {
                        return findCardIndex2(suit, 3);
                    }
                    // Pairs a long holding in the suit (4 or more) with exactly 4 trumps held,
                    // before the suit has been led and while trump time is under 2.
                    if (trumpShown == 1 && suitTime == 0 && suitCount >= 4 && trumpCount == 4 && trumpTime < 2) {
                        return pickLowest(leadSuit);
                    }
                    // Applies when the suit has not been led yet and trump is known, unless this
                    // seat both counts as a bidding player and has played the suit. The
                    // isPlayerTurn check below is tried only after the points-needed test.
                    if (suitTime == 0 && trumpShown == 1 && (!isBid || !madeLead)) {
                        if (this.bidLimit - this.cardsPlayed - this.bidOffset <= 3) {
                            return findCardIndex2(suit, 3);
                        }
                        if (this.game.isPlayerTurn(suit + 7)) {
                            return findCardIndex2(suit, 3);
                        }
                        if (this.game.noOfCardPlayed == 2 && this.game.getRelativeSeat(this.seat) == 2
                                && this.cardFlags[leadSuit + 6] == 1 && this.random.nextInt(3) != 1) {
                            return findCardIndex2(suit, 1);
                        }
                    }
                    // The partner's block returns mode 3 at once if isPlayerTurn reports the suit
                    // card. Otherwise it acts only when two cards are already on the table.
                    if (this.isBidderPartner && trumpShown == 1) {
                        if (this.game.isPlayerTurn(suit + 7)) {
                            return findCardIndex2(suit, 3);
                        }
                        if (this.game.noOfCardPlayed == 2) {
                            if (this.bidLimit - this.cardsPlayed - this.bidOffset <= 3) {
                                return findCardIndex2(suit, 3);
                            }
                            if ((trumpPlayed >= 2 || trumpPlayed > 4) && this.cardFlags[leadSuit + 6] == 1
                                    && this.random.nextInt(3) != 2) {
                                return findCardIndex2(suit, 1);
                            }
                        }
                    }
                    // Opponent block with trump known. Besides the points-needed test, one call in
                    // six (nextInt(6) == 3) returns mode 3 at random.
                    if (trumpShown == 1 && !this.isBidderPartner && this.seat != this.game.biddedPlayerNo) {
                        if (this.bidLimit - this.cardsPlayed - this.bidOffset <= 3) {
                            return findCardIndex2(suit, 3);
                        }
                        if (this.random.nextInt(6) == 3) {
                            return findCardIndex2(suit, 3);
                        }
                        int relativeSeat = this.game.getRelativeSeat(this.seat);
                        int suitPoints = this.game.countSuitPoints(suit);
                        // Cards of the suit neither held nor played. For example, holding 2 with 3
                        // played leaves 8 - 2 - 3 = 3.
                        int unseen = 8 - suitCount - suitPlayed;
                        if (this.game.playedCards[leadSuit + 7] == 1 && suitPoints >= 3 && suitCount > 2) {
                            return findCardIndex2(suit, 3);
                        }
                        // Only for relative seat 1 when canRedouble is false. The result of
                        // isLegalCard decides which sub-rule applies.
                        if (relativeSeat == 1 && !canInsert) {
                            if (legal) {
                                if (suitPlayed <= 3 && suitCount <= 3) {
                                    return pickLowestCard();
                                }
                            } else {
                                if (!madeLead && unseen >= 2) {
                                    // Returns the first card in hand order that is in the suit, is
                                    // not worth 3 points and has a higher imageValue than
                                    // leadPlayedValue. It is not necessarily the lowest such card,
                                    // and the lowest-card scan is the fallback.
                                    for (int cardIndex = 0; cardIndex < this.hand.size(); cardIndex++) {
                                        Card card = this.hand.get(cardIndex);
                                        if (this.game.suitOf(card.imageValue) == suit && card.pointValue != 3
                                                && card.imageValue > this.game.leadPlayedValue) {
                                            return cardIndex;
                                        }
                                    }
                                    return pickLowestCard();
                                }
                                if (suitPlayed <= 4 && suitCount <= 3) {
                                    return pickLowestCard();
                                }
                            }
                        }
                    }
                    // For a suit that has been led before, with trump known, the choice depends on
                    // whether one or two cards are on the table and on canRedouble and
                    // hasPlayedSuit.
                    if (suitTime > 0 && trumpShown == 1) {
                        if (this.game.noOfCardPlayed == 1 && !canInsert && madeLead) {
                            if (this.isBidderPartner) {
                                return findCardIndex2(suit, 3);
                            }
                            if (!legal && hasPlayed) {
                                return findCardIndex2(suit, 3);
                            }
                            if (trumpTime < 2 && trumpCount < 5) {
                                if (this.cardFlags[leadSuit + 8] == 1 && this.cardFlags[leadSuit + 7] == 1 && trumpTime >= 1) {
                                    return findCardIndex2(suit, 3);
                                }
                                return pickLowestCard();
                            }
                            return findCardIndex2(suit, 3);
                        }
                        if (this.game.noOfCardPlayed == 2 && !canInsert && madeLead) {
                            if (this.isBidderPartner) {
                                return findCardIndex2(suit, 3);
                            }
                            if (trumpTime < 2 && trumpCount < 5) {
                                if (this.cardFlags[leadSuit + 7] == 1 && trumpTime >= 1) {
                                    return findCardIndex2(suit, 3);
                                }
                                return pickLowestCard();
                            }
                            return findCardIndex2(suit, 3);
                        }
                    }
                    // Covers a non-bidder whose own bid of at least 18 was in this suit, when two
                    // cards are already on the table. A long holding of 5 or more leads to the
                    // lowest card, and enough trump activity leads to mode 3.
                    if (this.seat != this.game.biddedPlayerNo && this.bidAmount >= 18 && this.bidSuit == suit
                            && this.game.noOfCardPlayed == 2) {
                        if (this.isBidderPartner) {
                            if (this.game.isTrumpShowed) {
                                if (trumpTime >= 1 || trumpPlayed >= 4) {
                                    return findCardIndex2(suit, 3);
                                }
                                if (trumpTime == 0 && suitCount >= 5) {
                                    return pickLowestCard();
                                }
                            } else if (suitCount >= 5) {
                                return pickLowestCard();
                            }
                        } else if (this.game.isTrumpShowed) {
                            if (trumpTime >= 1 || trumpPlayed >= 3) {
                                return findCardIndex2(suit, 3);
                            }
                            if (trumpTime == 0 && suitCount >= 5) {
                                return pickLowestCard();
                            }
                        } else if (suitCount >= 5) {
                            return pickLowestCard();
                        }
                    }
                } else if (this.cardFlags[leadSuit + 7] == 1 && this.game.playedCards[leadSuit + 8] == 1) {
                    if (!this.game.isTrumpShowed && this.seat != this.game.biddedPlayerNo && !this.isBidderPartner
                            && suitCount <= 4 && suitPlayed <= 1) {
                        if (this.bidOffset >= 1) {
                            return findCardIndex2(suit, 2);
                        }
                        // Because && binds tighter than ||, this is three alternatives. Either the
                        // offset-6 flag is set, or the offset-5 flag is set with 6 played, or the
                        // offset-4 flag is set with 5 and 6 both played.
                        if (this.cardFlags[leadSuit + 6] == 1
                                || this.cardFlags[leadSuit + 5] == 1 && this.game.playedCards[leadSuit + 6] == 1
                                || this.cardFlags[leadSuit + 4] == 1 && this.game.playedCards[leadSuit + 5] == 1
                                && this.game.playedCards[leadSuit + 6] == 1) {
                            return findCardIndex2(suit, 2);
                        }
                        if (this.bidLimit - this.cardsPlayed - this.bidOffset <= 2) {
                            return findCardIndex2(suit, 2);
                        }
                        // Adds getPlayerTricks for the suit to the played and held counts of the
                        // suit. A total of 6 or 7 returns mode 2.
                        int total = this.game.getPlayerTricks(suit) + suitPlayed + suitCount;
                        if (total >= 6 && total <= 7) {
                            return findCardIndex2(suit, 2);
                        }
                        // At bids of 19 or more, the lowest card is chosen only when the cards at
                        // offsets 3 and 4 are unflagged, unplayed and not reported by
                        // isPlayerTurn. This applies only if the suit is the guessed trump or
                        // sub-trump.
                        if ((this.game.possibleTrumpType == suit || this.game.possibleSubTrumpType == suit)
                                && this.game.bidMade >= 19 && this.cardFlags[leadSuit + 3] == 0 && this.cardFlags[leadSuit + 4] == 0
                                && this.game.playedCards[leadSuit + 3] == 0 && this.game.playedCards[leadSuit + 4] == 0
                                && !this.game.isPlayerTurn(leadSuit + 3) && !this.game.isPlayerTurn(leadSuit + 4)) {
                            return pickLowestCard();
                        }
                        if ((this.game.possibleTrumpType == suit || this.game.possibleSubTrumpType == suit)
                                && this.game.bidMade >= 18 && suitTime == 1 && this.random.nextInt(3) == 1) {
                            return pickLowest(leadSuit);
                        }
                    }
                    if (this.bidOffset >= 1) {
                        return findCardIndex2(suit, 2);
                    }
                    if (this.cardFlags[leadSuit + 6] == 1
                            || this.cardFlags[leadSuit + 5] == 1 && this.game.playedCards[leadSuit + 6] == 1
                            || this.cardFlags[leadSuit + 4] == 1 && this.game.playedCards[leadSuit + 5] == 1
                            && this.game.playedCards[leadSuit + 6] == 1) {
                        return findCardIndex2(suit, 2);
                    }
                    // getPlayerTricks must equal 1 here, so the total is 1 plus played plus held.
                    // It lands in 6..7 when played plus held is 5 or 6.
                    if (this.game.noOfCardPlayed == 2 && this.game.getPlayerTricks(suit) == 1 && canInsert) {
                        int total = this.game.getPlayerTricks(suit) + suitPlayed + suitCount;
                        if (total >= 6 && total <= 7) {
                            return findCardIndex2(suit, 2);
                        }
                    }
                    if (trumpShown == 1 && !this.isBidderPartner && this.seat != this.game.biddedPlayerNo) {
                        if (this.bidLimit - this.cardsPlayed - this.bidOffset <= 2) {
                            return findCardIndex2(suit, 2);
                        }
                        if (this.random.nextInt(5) == 3) {
                            return findCardIndex2(suit, 2);
                        }
                        int relativeSeat = this.game.getRelativeSeat(this.seat);
                        int suitPoints = this.game.countSuitPoints(suit);
                        int unseen = 8 - suitCount - suitPlayed;
                        int[] played = this.game.playedCards;
                        // Moves leadSuit to offset 6 for the played-card test just below. leadSuit
                        // keeps that shifted value for the rest of this block.
                        leadSuit += 6;
                        if (played[leadSuit] == 1 && suitPoints >= 4 && suitCount >= 2) {
                            return findCardIndex2(suit, 2);
                        }
                        // Tries a higher card only when this player is at relative seat 1,
                        // canRedouble is false, isLegalCard is false and at least 2 suit cards are
                        // unseen. It also needs either no recorded suit play or heavy trump
                        // activity.
                        if (relativeSeat == 1 && !canInsert && (!madeLead || trumpTime >= 2 || trumpPlayed >= 4)
                                && !legal && unseen >= 2) {
                            for (int cardIndex = 0; cardIndex < this.hand.size(); cardIndex++) {
                                Card card = this.hand.get(cardIndex);
                                // Unlike the first branch, this skips cards worth 2 points rather
                                // than 3. It still returns the first match in hand order that
                                // beats leadPlayedValue.
                                if (this.game.suitOf(card.imageValue) == suit && card.pointValue != 2
                                        && card.imageValue > this.game.leadPlayedValue) {
                                    return cardIndex;
                                }
                            }
                            return pickLowestCard();
                        }
                    }
                    // For a suit already led with trump known, the partner plays mode 2 only under
                    // trump activity; otherwise the partner falls through. An opponent plays the
                    // lowest card while trump time is 0 and fewer than 4 trumps are played.
                    if (suitTime > 0 && trumpShown == 1) {
                        if (this.game.noOfCardPlayed == 1 && !canInsert && madeLead) {
                            if (!this.isBidderPartner) {
                                if (!legal && hasPlayed) {
                                    return findCardIndex2(suit, 2);
                                }
                                if (trumpTime < 1 && trumpPlayed < 4) {
                                    return pickLowestCard();
                                }
                                return findCardIndex2(suit, 2);
                            }
                            if (trumpTime >= 1 || trumpPlayed >= 4) {
                                return findCardIndex2(suit, 2);
                            }
                        }
                        if (this.game.noOfCardPlayed == 2 && !canInsert && madeLead) {
                            if (!this.isBidderPartner) {
                                if (trumpTime < 1 && trumpPlayed < 4) {
                                    return pickLowestCard();
                                }
                                return findCardIndex2(suit, 2);
                            }
                            if (trumpTime >= 1 || trumpPlayed >= 4) {
                                return findCardIndex2(suit, 2);
                            }
                        }
                    }
                    // Applies to every seat in this branch: needing 2 points or fewer gives mode
                    // 2.
                    if (this.bidLimit - this.cardsPlayed - this.bidOffset <= 2) {
                        return findCardIndex2(suit, 2);
                    }
                    // Same long-bid rule as the first branch, and it also returns mode 3 rather
                    // than mode 2.
                    if (this.seat != this.game.biddedPlayerNo && this.bidAmount >= 18 && this.bidSuit == suit
                            && this.game.noOfCardPlayed == 2) {
                        if (this.isBidderPartner) {
                            if (this.game.isTrumpShowed) {
                                if (trumpTime >= 1 || trumpPlayed >= 4) {
                                    return findCardIndex2(suit, 3);
                                }
                                if (trumpTime == 0 && suitCount >= 5) {
                                    return pickLowestCard();
                                }
                            } else if (suitCount >= 5) {
                                return pickLowestCard();
                            }
                        } else if (this.game.isTrumpShowed) {
                            if (trumpTime >= 1 || trumpPlayed >= 3) {
                                return findCardIndex2(suit, 3);
                            }
                            if (trumpTime == 0 && suitCount >= 5) {
                                return pickLowestCard();
                            }
                        } else if (suitCount >= 5) {
                            return pickLowestCard();
                        }
                    }
                }
                // Reached when no rule in the chosen branch returned a card.
                result = -1;
            }
        }
        return result;
    }

    /**
     * Picks a card that carries enough points to meet the remaining bid target,
     * preferring the lowest such card.
     *
     * @return card index in hand, or -1 if no card is chosen.
     */
    int pickCardToWinTrick() {
        int indexOfCard;
        // While a single hand is being played, no card is chosen.
        if (this.game.isSingleHandPlaying) {
            indexOfCard = -1;
        } else {
            boolean flagCurPlayerCanBuy = canBuyDiscard();

            // A player who is last to act in the trick (three cards down) and has `aggressive` set
            // is treated as able to buy, even if canBuyDiscard said no.
            if (!flagCurPlayerCanBuy && this.game.noOfCardPlayed == 3 && this.aggressive) {
                flagCurPlayerCanBuy = true;
            }

            int winnerFlag;
            // Same visibility rule as in pickBestCardForSuit: only a non-bidder facing a hidden
            // trump gets 0. With 1, trump cards are left out of the point searches below.
            if (!this.game.isTrumpShowed && this.seat != this.game.biddedPlayerNo) {
                winnerFlag = 0;
            } else {
                winnerFlag = 1;
            }

            // Returns -1 at once when the player cannot buy and bidOffset is 2 or more.
            if (!flagCurPlayerCanBuy && this.bidOffset >= 2) {
                indexOfCard = -1;
            } else {
                // When last to act, returns the first card in hand order whose pointValue is at
                // least the points still needed, skipping trumps when winnerFlag is 1. For
                // example, a need of 2 with pointValues 0, 3, 2 returns index 1. If nothing
                // matches, the general rules below run.
                if (this.game.noOfCardPlayed == 3 && flagCurPlayerCanBuy) {
                    int needPoints = this.bidLimit - this.cardsPlayed - this.bidOffset;
                    for (int i = 0; i < this.hand.size(); i++) {
                        Card card = this.hand.get(i);
                        if (((winnerFlag == 1) && (this.game.suitOf(card.imageValue) == this.game.trumpType)) || (needPoints > card.pointValue)) {
                            continue;
                        }
                        return i;
                    }
                }
                int ChallengerCard = this.game.playType;
                int suitCount = this.suitCount0;
                this.game.countPlayedInSuit(0);
                // getPlayTypeTime for the lead suit. It is compared with 1 further down when
                // deciding whether to discard.
                int ChallengerSeat = this.game.getPlayTypeTime(ChallengerCard);
                if (ChallengerCard == 1) {
                    int j2 = this.suitCount1;
                    this.game.countPlayedInSuit(1);
                } else if (ChallengerCard == 2) {
                    int j2 = this.suitCount2;
                    this.game.countPlayedInSuit(2);
                } else if (ChallengerCard == 3) {
                    int j2 = this.suitCount3;
                    this.game.countPlayedInSuit(3);
                }
                if (this.game.trumpType == 1 || this.game.trumpType == 2 || this.game.trumpType != 3) {
                }
                int TrumpPlayed = this.game.countPlayedInSuit(this.game.trumpType);
                this.game.hasPlayedCard(this.seat);
                this.game.isBiddingPlayer(this.seat);
                // Whether this seat has played the suit. It is cleared below when no trump is left
                // unseen, and facingBidder is only honoured while it is still true.
                boolean LicenseSeat = this.game.hasPlayedSuit(this.seat);
                this.game.getPlayedValue(this.seat);
                this.game.getPlayTypeTime(this.game.trumpType);
                int trumpPointsInHand = 0;
                for (int i1 = 0; i1 < this.hand.size(); i1++) {
                    Card card3 = this.hand.get(i1);
                    if (this.game.suitOf(card3.imageValue) == this.game.trumpType) {
                        trumpPointsInHand += card3.pointValue;
                    }
                }
                int trumpSeat = this.suitCount0;
                if (this.game.trumpType == 1) {
                    trumpSeat = this.suitCount1;
                } else if (this.game.trumpType == 2) {
                    trumpSeat = this.suitCount2;
                }
                // If every trump is either held or played (8 - held - played = 0), the seat's
                // suit-play flag is cleared, so the facingBidder override cannot apply.
                if (8 - (this.game.trumpType == 3 ? this.suitCount3 : trumpSeat) - TrumpPlayed == 0) {
                    LicenseSeat = false;
                }

                int trumpSuitPoints = this.game.countSuitPoints(this.game.trumpType);
                int trumpPoints = 0;
                for (int u = 0; u < this.hand.size(); u++) {
                    Card card4 = this.hand.get(u);
                    if (this.game.suitOf(card4.imageValue) == this.game.trumpType) {
                        trumpPoints += card4.pointValue;
                    }
                }
                int OutGoingGame = 7 - trumpSuitPoints - trumpPoints;
                int trumpRuns = 0;
                int sideRuns = 0;
                for (int x = 0; x < this.hand.size(); x++) {
                    Card card5 = this.hand.get(x);
                    if (this.game.suitOf(card5.imageValue) == this.game.trumpType) {
                        if (hasFullRun(card5.imageValue)) {
                            trumpRuns++;
                        }
                    } else if (isRunComplete(card5.imageValue)) {
                        sideRuns++;
                    }
                }

                // Any of three conditions turns discarding on: no recorded suit play, the lead
                // suit being trump, or the lead suit led at most once with 4 or fewer trumps
                // played. The facingBidder test can then switch it off again.
                int shouldDiscard = 0;
                if (flagCurPlayerCanBuy) {
                    if (!LicenseSeat) {
                        shouldDiscard = 1;
                    }
                    if (this.game.playType == this.game.trumpType) {
                        shouldDiscard = 1;
                    }
                    if (ChallengerSeat <= 1 && TrumpPlayed <= 4) {
                        shouldDiscard = 1;
                    }
                    // Seat pairs read from MainActivity: left faces bottom, right faces top, and
                    // top faces left. Each is true only when the second seat in the pair is the
                    // bidder.
                    boolean facingBidder = false;
                    if ((this.seat == this.activity.leftPlayer.seat) && (this.activity.bottomPlayer.seat == this.game.biddedPlayerNo)) {
                        facingBidder = true;
                    }
                    if ((this.seat == this.activity.rightPlayer.seat) && (this.activity.topPlayer.seat == this.game.biddedPlayerNo)) {
                        facingBidder = true;
                    }
                    if ((this.seat == this.activity.topPlayer.seat) && (this.activity.leftPlayer.seat == this.game.biddedPlayerNo)) {
                        facingBidder = true;
                    }
                    boolean InnerPlayerCall = this.game.canRedouble(this.seat, ChallengerCard);
                    // If this seat faces the bidder, has played the suit and canRedouble is false,
                    // the discard decision is cancelled, whatever the rules above set.
                    if ((facingBidder) && (LicenseSeat) && (!InnerPlayerCall)) {
                        shouldDiscard = 0;
                    }
                }
                if (shouldDiscard == 1) {
                    // Picks the card with the smallest pointValue that still meets the need, below
                    // a sentinel of 10, leaving trumps out when winnerFlag is 1. Ties keep the
                    // earliest. For example, a need of 1 with pointValues 3, 1, 2 selects the card
                    // worth 1.
                    int TurnPlayers = this.bidLimit - this.cardsPlayed - this.bidOffset;
                    indexOfCard = -1;
                    int PlayedCard = 10;
                    for (int EndGoodGame = 0; EndGoodGame < this.hand.size(); EndGoodGame++) {
                        Card card6 = this.hand.get(EndGoodGame);
                        if (((winnerFlag != 1) || (this.game.suitOf(card6.imageValue) != this.game.trumpType))
                                && (TurnPlayers <= card6.pointValue) && (card6.pointValue < PlayedCard)) {
                            PlayedCard = card6.pointValue;
                            indexOfCard = EndGoodGame;
                        }
                    }
                    // If nothing meets the need, a player with exactly two cards left has an even
                    // chance (nextInt(2) == 0) of lowering the need by 1 and searching again. For
                    // example, a need of 3 with cards worth 2 and 0 fails at first, then picks the
                    // 2 on the retry.
                    if (indexOfCard == -1) {
                        int extra = 0;
                        if ((this.hand.size() == 2) && (shouldDiscard == 1) && (this.random.nextInt(2) == 0)) {
                            extra = 1;
                        }
                        if (extra != 0) {
                            TurnPlayers = this.bidLimit - this.cardsPlayed - this.bidOffset - extra;
                            indexOfCard = -1;
                            PlayedCard = 10;
                            for (int EndGoodGame = 0; EndGoodGame < this.hand.size(); EndGoodGame++) {
                                Card card6 = this.hand.get(EndGoodGame);
                                if (((winnerFlag != 1) || (this.game.suitOf(card6.imageValue) != this.game.trumpType))
                                        && (TurnPlayers <= card6.pointValue) && (card6.pointValue < PlayedCard)) {
                                    PlayedCard = card6.pointValue;
                                    indexOfCard = EndGoodGame;
                                }
                            }
                        }
                    }
                } else {
                    // With discarding off, no card is chosen and -1 is returned.
                    indexOfCard = -1;
                }
            }
        }
        return indexOfCard;
    }
}
