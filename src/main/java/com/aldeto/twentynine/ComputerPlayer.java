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
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Random;

public class ComputerPlayer {
    // Hand management
    /**
     * Cards held; every index a chooser returns points into this list.
     */
    /**
     * Cards this seat holds; every scan below walks it, and its size gates several rules, for
     * example the exactly-two-cards rule and the sideCards arithmetic.
     */
    /**
     * Cards still held. Its size feeds the non-trump count (hand.size() - myTrumpCount) and bounds
     * the loops that total trump points and count run cards.
     */
    /**
     * chooseCard5 acts only when this holds exactly two cards, reads entries 0 and 1 directly,
     * and returns one of those two positions.
     */
    /**
     * Cards this seat holds; every index returned by the finders and by selectCard is a position
     * in this list.
     */
    /**
     * The choose methods return positions in this list, so its order must not change between
     * choosing a card and playing it.
     */
    /**
     * Cards held by this seat; every returned index is a position in this list. findLowestCard
     * skips entries whose played flag is set.
     */
    /**
     * Cards held by this seat in order; chooseCard6 addresses them by index 0 to 2, and loadState
     * appends restored cards to it, so the list must exist before either runs.
     */
    /**
     * Cards this seat holds. refreshCounts() reads every entry's imageValue, which must lie in
     * 0..32 so it can index cardFlags.
     */
    /**
     * Every index returned by the find and choose methods points into this list.
     */
    public ArrayList<Card> hand;
    /**
     * Compared with game.biddedPlayerNo throughout to tell whether this player made the winning
     * bid.
     */
    /**
     * Passed to the GameState queries hasPlayedCard, isBiddingPlayer, hasPlayedSuit and
     * getPlayedValue, so they describe this seat.
     */
    /**
     * Seat number passed to the GameState queries (hasPlayedCard, isBiddingPlayer, getRelativeSeat
     * and the score lookups) and compared with game.biddedPlayerNo and activity.rightPlayer.seat.
     */
    /**
     * Seat number passed to every GameState query about this player and compared with
     * game.biddedPlayerNo.
     */
    /**
     * Compared with game.biddedPlayerNo to tell whether this seat made the winning bid, and with
     * the seats of activity's left, right and top players.
     */
    /**
     * Seat number passed to the GameState queries about partners, opponents and voids, and
     * compared with the activity's bottom, top and right seats.
     */
    /**
     * In modes other than gameMode 0, refreshCounts() compares this value with game.biddedPlayerNo
     * to decide isLeader for the seat opposite.
     */
    public int seat;
    public int score;
    public int gameScore;
    public int bidSuit;
    int bidAmount;
    int minBidValue;
    int maxBidValue;
    int roundCount;
    public int tricksWon;
    boolean isThinking;
    public int avatarIndex;
    public boolean isHuman;
    public boolean isDealer;
    public boolean hasBid;
    int teamPoints;
    /**
     * Thresholds here are 2 or more in the three-point-trump rule and 1 or more when holding four
     * trumps; either sends play toward highestTrumpIndex.
     */
    /**
     * Gates some plays in chooseCard4 with two cards on the trick: the untrumped led-suit rule
     * needs it at 0, and two of the low plays need it at most 1.
     */
    /**
     * Besides lowering the discard threshold, a value of 1 or more makes one rule play the
     * higher-point card, and it is counted twice in the last-player points test.
     */
    /**
     * bidLimit minus cardsPlayed minus bidOffset gives the remaining budget tested by chooseAction
     * and chooseRetreat; chooseRedeal also adds bidOffset to a card's point value.
     */
    /**
     * Starts as game.getTurnIndex() at each refresh and is reset to 0 when the trick is empty.
     * shouldPass() subtracts it from the opposing margin and checks it against 1 and 2.
     */
    /**
     * Any nonzero value makes shouldTakeDiscard and canPlayPair answer no, and it is subtracted in
     * the stake check of canShowHand.
     */
    int bidOffset;
    int opponentPoints;
    int targetPoints;
    /**
     * Read together with cardsPlayed and bidOffset as bidLimit - cardsPlayed - bidOffset, which
     * the play methods compare with card point values. For example, 5 - 2 - 1 = 2 means a card
     * worth at least 2 points.
     */
    /**
     * bidLimit minus bidOffset gives the point threshold at which a card is discarded straight
     * away in the late-trick branches.
     */
    /**
     * With bidOffset and cardsPlayed, gives the remaining amount bidLimit - cardsPlayed -
     * bidOffset used by chooseCard.
     */
    int bidLimit;
    /**
     * Subtracted from bidLimit in the stake check of canShowHand.
     */
    int cardsPlayed;
    public boolean isDoubled;
    public boolean isRedoubled;
    public boolean hasShownTrump;
    public boolean askedForTrump;
    public boolean showCards;
    public boolean isTurn;
    /**
     * Shared table state; every decision below reads it, and nothing here writes to it.
     */
    /**
     * Shared game state; this method only reads it (playType, trumpType, playedCards,
     * noOfCardPlayed, isTrumpShowed, card7thTrump and the per-seat queries).
     */
    /**
     * Source of trick state: trumpType, playType, isTrumpShowed, noOfCardPlayed and playedCards
     * drive every rule below.
     */
    /**
     * Shared game state; chooseCard5 reads it and calls its helpers, but the only thing the
     * method itself writes is isPlayAble on the two cards in hand.
     */
    /**
     * Shared game state: lead suit, trump suit, played cards, cards on the table, trick size and
     * winning suit all come from here, so this seat's choices depend on it being current.
     */
    /**
     * Shared game state. It must be non-null before refreshCounts() or any chooser runs, because
     * nearly every method reads it.
     */
    public GameState game;
    int lastPlayedIndex;
    int lastPlayedSuit;
    boolean isLeading;
    boolean isFollowing;
    boolean isTrumping;
    /**
     * Together with a third card having been played, this lets selectBestMove search for a move
     * even when canBuyDiscard says no.
     */
    /**
     * When set, chooseRandomizedCard goes ahead even if canBuyDiscard refuses, provided
     * noOfCardPlayed is 3.
     */
    /**
     * Enables the bidderOnFloor rules, which are skipped entirely when false.
     */
    /**
     * Turns on the scan that plays pickWeakest(trumpMin) once every slot from lastBidder + 1 to
     * trumpMin + 8 is played or flagged.
     */
    /**
     * When set, aggressive enables extra lowest-trump plays in pickDiscard and lets chooseTake
     * skip its gap test on the third card.
     */
    /**
     * When set and this seat plays last to the trick, chooseCard5 may discard by point value
     * or by card number, and hands back the non-trump card in the lone-trump case.
     */
    /**
     * When true, chooseCard may return the first lead-suit card whose pointValue covers the
     * remaining amount. When false, it runs the cautious branches guarded by !aggressive.
     */
    /**
     * Lets the seat go on when it is the third card of a trick even if hasGoodHand is false;
     * findLowestCard returns -1 unless this is set.
     */
    /**
     * True only when two or three cards are on the table and the current highest card came from
     * the seat opposite this one. shouldPass() uses it to accept a trick that partner already
     * holds.
     */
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
    boolean isDone;
    boolean isActive;
    Uri avatarUri;
    final int modeBasic;
    final int modeSmart;
    /**
     * Set to 2 in the constructor, which equals modeSmart. pickLowestCard enters its extra branch
     * only when mode is 2.
     */
    /**
     * Only the value 2 matters in this code: it turns on the partner-score check that can lead the
     * highest trump early.
     */
    /**
     * Only the value 2 is acted on here; it turns on the extra lead rule at the start of
     * chooseSpecialCard.
     */
    /**
     * Only the value 2 is tested. In that mode, chooseSpecialPlay and chooseFallbackCard return -1
     * once no trump card remains outside this hand.
     */
    /**
     * Value 2 turns on the tie-breaking block in chooseCard; value 1 makes chooseRedeal return -1
     * at once.
     */
    /**
     * Mode 1 turns chooseCard6 off so that it always returns -1.
     */
    /**
     * Value 1 disables canTakeLastDiscard; value 2 opens extra cases in canShowHand and
     * chooseDiscard.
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
    /**
     * Read as the number of cards held in suit 0..3; each selector checks the count before asking
     * for a card of that suit.
     */
    /**
     * Held-card counts for suits 0 to 3. No method here recomputes them from hand, so they must be
     * updated in step with it before a chooser runs; a stale count makes every threshold below
     * misfire.
     */
    /**
     * Per-suit counters for suits 0 to 3; chooseCard3 treats the trump suit's counter as the
     * number of trumps in hand, comparing it with hand.size().
     */
    // number of cards of each suit in hand
    /**
     * Per-suit counts used in place of counting hand; they are compared with hand.size() and with
     * each other, so they must stay in step with hand.
     */
    /**
     * Counts for suits 0 to 3. chooseCard5 takes the one for game.trumpType as trumpCount, and
     * 8 minus it minus the trumps played gives the trumps still held elsewhere.
     */
    /**
     * Card counts for suits 0 to 3. Each method selects one through an if chain on the suit number
     * and measures it against eight cards per suit, as in 8 - count - played.
     */
    /**
     * Number of cards this seat holds in suits 0 to 3. The routines compare them with table counts
     * against eight cards per suit.
     */
    /**
     * Number of cards this seat holds in suits 0 to 3; chooseCard6 assumes they match the hand,
     * and suit values outside 1 to 3 fall back to suitCount0.
     */
    /**
     * Number of cards in hand from each block of eight. For example, a hand holding 3, 10 and 12
     * gives suitCount0 = 1 and suitCount1 = 2.
     */
    /**
     * The four counts are chosen by suit number 0 to 3; chooseKnockAction adds the trump count to
     * a card count and compares the sum with hand.size(), so they are used as numbers of cards
     * held per suit.
     */
    public int suitCount0;
    /**
     * Read as the number of cards held in suit 0..3; each selector checks the count before asking
     * for a card of that suit.
     */
    /**
     * Counts for suits 0 to 3. chooseCard5 takes the one for game.trumpType as trumpCount, and
     * 8 minus it minus the trumps played gives the trumps still held elsewhere.
     */
    /**
     * Card counts for suits 0 to 3. Each method selects one through an if chain on the suit number
     * and measures it against eight cards per suit, as in 8 - count - played.
     */
    public int suitCount1;
    /**
     * Read as the number of cards held in suit 0..3; each selector checks the count before asking
     * for a card of that suit.
     */
    /**
     * Counts for suits 0 to 3. chooseCard5 takes the one for game.trumpType as trumpCount, and
     * 8 minus it minus the trumps played gives the trumps still held elsewhere.
     */
    /**
     * Card counts for suits 0 to 3. Each method selects one through an if chain on the suit number
     * and measures it against eight cards per suit, as in 8 - count - played.
     */
    public int suitCount2;
    /**
     * Read as the number of cards held in suit 0..3; each selector checks the count before asking
     * for a card of that suit.
     */
    /**
     * The four counts are chosen by suit number. The choose methods only read them, so they must
     * match hand before either method runs.
     */
    /**
     * Counts for suits 0 to 3. chooseCard5 takes the one for game.trumpType as trumpCount, and
     * 8 minus it minus the trumps played gives the trumps still held elsewhere.
     */
    /**
     * Card counts for suits 0 to 3. Each method selects one through an if chain on the suit number
     * and measures it against eight cards per suit, as in 8 - count - played.
     */
    public int suitCount3;
    /**
     * Indexed as suit base (0, 8, 16 or 24) plus an offset of 3 to 8. Offset 8 in suit 3 reaches
     * index 32, so the array has 33 entries to keep that index in range.
     */
    // Card flags indexed by card value + 1; suit s uses indices 8 * s + 1 to 8 * s + 8
    /**
     * The shown code indexes this as suit*8 plus a slot from 1 to 8, where a value of 1 marks the
     * slot; suit 3 reaches index 32, so the array needs at least 33 entries.
     */
    /**
     * Flags indexed by position in the 32-card layout; the trump rules read entries at fixed
     * offsets from the trump suit's base and treat 1 as set.
     */
    /**
     * Read in blocks of eight per suit and up to index 32, so it must hold at least 33 entries.
     */
    /**
     * Indexed in the same space as game.playedCards, at suitVal plus an offset; the rules test
     * single entries for 1 or 0, e.g. suitVal+8 or suitVal+3 and suitVal+4 together.
     */
    /**
     * Indexed like game.playedCards. The rules test entries at trumpMin + 5 through trumpMin + 8
     * for the value 1, and treat 0 together with an unplayed slot as still out.
     */
    /**
     * Indexed by card id and tested against 0 and 1, usually alongside game.playedCards and
     * game.isOnTable for the same id.
     */
    /**
     * Indexed by the same card numbers as Card.imageValue and game.playedCards. Indexes up to
     * 32 are read, so the array needs at least 33 entries. The method tests entries for the
     * value 1 or 0.
     */
    /**
     * Read in blocks of eight per suit, at offsets 0, 8, 16 and 24 as the suit tests compute them.
     */
    /**
     * Read as 0 or 1 at index suit*8 + k, for k from 1 to 8. Suit 3 reaches index 32, so the array
     * needs at least 33 entries. game.playedCards is read with the same layout.
     */
    /**
     * Indexed by card value; 1 marks a card held by this seat. It is read alongside
     * game.playedCards to tell whether a card is held, already played or still out.
     */
    // Flags per card value; the suits start at 0, 8, 16 and 24.
    /**
     * Indexed by card value 1..32, with 1 meaning the card is in this hand. It needs at least 33
     * slots; slot 0 is cleared but no card uses it.
     */
    /**
     * Holds 0/1 flags indexed like game.playedCards, as suit base (0, 8, 16, 24) plus an offset;
     * the methods read offsets 2 to 8 and test the same slot here and in game.playedCards as
     * separate conditions.
     */
    public int[] cardFlags;
    /**
     * Source of the random tie-breaks in card choice. A test such as nextInt(3) == 1 succeeds
     * about one time in three, so the same position can produce different plays.
     */
    /**
     * Source of every coin flip in findDefensivePlay: suit order, holding or releasing a
     * doubleton, and the one-in-three opt-out while trump is hidden.
     */
    /**
     * Breaks ties in choosePlayIndex: nextInt(3)==1 fires about one time in three, and
     * nextInt(2)==1 about half the time.
     */
    /**
     * Source of the coin flip in chooseRandomizedCard and of the one-in-three draw in
     * chooseLeadingCard.
     */
    /**
     * Used as nextInt(3) != 2, which holds for two of the three outcomes 0, 1, 2, so pickWeakest is
     * chosen about two times in three.
     */
    /**
     * Source of the coin flips (nextInt(2) == 1, a one-in-two chance) that let some plays fire
     * even when their other tests fail.
     */
    /**
     * Source for the coin flip in chooseTake and the random starting suit in pickLowestRandom.
     */
    /**
     * Source of the random choices: nextInt(2) == 1 is a 1-in-2 chance, nextInt(3) == 1 is 1 in 3,
     * and nextInt(5) == 3 is 1 in 5.
     */
    /**
     * Only chooseCard uses it, with one coin flip deciding the order in which tied suits are
     * scanned.
     */
    /**
     * Source of the random yes/no outcomes in shouldTakeDiscard.
     */
    Random random;
    /**
     * Read only for rightPlayer.seat, in the mode 2 rule when two cards are on the trick.
     */
    /**
     * Used to look up the top, left and right seats when choosing a target or excluding the top
     * seat.
     */
    /**
     * Owning activity; supplies the preferences store, turns stored ints back into cards, and
     * exposes the bottom, top and right seats.
     */
    /**
     * Gives access to the four seats (left, bottom, right, top) and gameMode. Those seats' seat
     * numbers map this seat's relative position to the played-value fields in GameState.
     */
    public MainActivity activity;
    /**
     * When set, canPlayCurrent refuses while this seat is the bidder, trump is not yet shown and
     * playType equals trumpType.
     */
    public int bid;
    public int partnerSeat;
    /**
     * Only bidLimit, cardsPlayed and bidOffset from this group are read here; their combination
     * bidLimit - cardsPlayed - bidOffset is the margin that the two bidding checks compare against
     * 3 and 2.
     */
    /**
     * Strategy's getBestBid for this hand, stored by prepareBidding and refreshed by the trump
     * decisions.
     */
    /**
     * Bidding limits; none of them is read by the code here, but loadState restores each one from
     * preferences.
     */
    int maxPossibleBid;
    /**
     * Ceiling used by evaluateBid while the current top bid belongs to this player's own side; 18
     * and 20 are the thresholds it tests against.
     */
    int maxPossibleBidWidthPartner;
    int bidStep;
    int passCount;
    int roundNumber;
    /**
     * A non-bidder with this flag set gets no defensive pick, and when trumpValue is 16 it makes
     * canMeld answer false.
     */
    /**
     * In chooseTrumpCard this decides whether a seat other than the bidder goes to
     * chooseFollowCard or to chooseNonLeaderCard.
     */
    /**
     * When true, chooseSpecialCard skips its mode 2 rule.
     */
    /**
     * One rule, for a trump lead with five trumps gone, applies only when this is false.
     */
    /**
     * Recomputed by refreshCounts(). It is true when game.biddedPlayerNo equals the opposite seat's
     * number.
     */
    boolean isLeader;
    /**
     * canPlayCurrent and canPlayNow compare this with game.trumpValue to decide the three-card
     * case.
     */
    /**
     * Compared with game.trumpValue in choosePlayIndex and with game.getLeadSuit() in
     * pickDiscardCard.
     */
    /**
     * Start point (plus one) of the bidderOnFloor scan, and compared against suitVal+7 to pick the
     * findCardIndex2 rules.
     */
    /**
     * In the methods shown it only sets where the aggressive scan starts, at lastBidder + 1.
     */
    /**
     * Card value played by the opposite seat in the current trick, or -1 when fewer than two cards
     * are on the table.
     */
    /**
     * Passed to isRunComplete in canBuyDiscard and compared with game.trumpValue in
     * isPendingSteal.
     */
    int lastBidder;
    boolean hasDoubled;
    boolean hasRedoubled;
    boolean isFirstBid;
    boolean trumpAsked;
    // Suit-specific state
    /**
     * Despite their names, these four fields only count how many cards of each block (1-8, 9-16,
     * 17-24, 25-32) game.playedCards marks as played. They are rebuilt from zero on each refresh.
     */
    public int partnerTrump;
    /**
     * These counters, with partnerTrump, are chosen by game.playType (0 partnerTrump, 1
     * ledSuitCount, 2 partnerCount, 3 opponentCount) and added into the bidding sums.
     */
    /**
     * Per-suit counts: the one matching trumpType becomes suitCount, which is subtracted from 8 for
     * noOfSuitLeft and compared against hand.size() and runCount.
     */
    public int ledSuitCount;
    public int partnerCount;
    public int opponentCount;
    final int maxHand = 8;
    final int suitTotal = 8;
    final int playerTotal = 4;
    /**
     * -1 means no trump suit is chosen, and the trump decisions then switch it to 4 and mark
     * seventh-card trump; isGoodLeadSuit compares it with the suit being tested.
     */
    public int bid2;
    /**
     * Counts how many times evaluateBid has accepted a bid while its own side held the top bid;
     * once it reaches 4, every further such bid is refused.
     */
    int overBidTimeWithPartner;
    /**
     * Second ceiling for opponent bids, consulted only for a value of 17, or for 18 once
     * game.isPlayerDone(seat) is true.
     */
    /**
     * Ensures only the bidder's first lead in a round sets possibleTrumpType; later leads can only
     * set possibleSubTrumpType.
     */
    boolean leadTracked;
    public int firstTimePlayedTime;
    /**
     * The next three fields are filled by refreshCounts() from game.estimateScore(seat) and
     * game.getTeamPoints(seat). bidLimit is their difference, clamped so that it never goes below
     * 0.
     */
    int opponentBidCount;
    int lowLimit;
    int bidOverPartnerTimes;
    int bidOverOpponentTimes;
    boolean roundFinished;
    public boolean canDouble;
    private int[] packageNameChars;
    boolean canFollow;
    /**
     * Picks between two groups of chooseCard rules for a flagged top slot: the active third-card
     * rules, and the rules for a seat that is neither active nor the bidder.
     */
    public boolean active;
    boolean gameOver;
    boolean firstBid;
    int bidRank;
    int playCount;
    boolean turnDone;
    Uri imageUri;
    final int deckSize = 32;
    final int levelThree = 3;
    final int diamondCode = 0;
    /**
     * When false, evaluateBid calls minBid() before anything else; a refused bid sets it back to
     * false, so the next call runs minBid() again.
     */
    /**
     * True between prepareBidding and the trump decision, so decideTrump reuses the stored
     * ceilings instead of asking the strategy again.
     */
    boolean bidding;
    boolean canPlay;
    /**
     * Set to true on every evaluateBid call that passes the package check, and saved as
     * "isStartedToBid".
     */
    boolean blocked;
    public boolean canBid2;
    public boolean canPlay2;
    public boolean canPass2;
    public boolean canPass;
    /**
     * When false, every guarded highestTrumpIndex or findCardIndex2 return fires at once; when true,
     * such a return can fall through if trump is still hidden and card7thTrump meets that rule's
     * test.
     */
    public boolean canLead;
    int count;
    public boolean holdsHighCard3;
    boolean canTakeTrick;
    boolean knowsTrump;
    /**
     * bidOffset is subtracted from the seat's remaining gap in chooseTake and also gates several
     * early returns there.
     */
    /**
     * Card number passed to isRunComplete in the rules used when two cards are already on the
     * table.
     */
    int bidIndex;
    boolean passed;
    public boolean finished;
    int targetBid;
    int pointsWon;
    BidStrategy strategy;
    int chosenSuit;
    final int minFace = 3;
    boolean flagAu;
    /**
     * flagAu, flagAt and flagAv record how far the current trick has gone: flagAu is true from one
     * card played, flagAt from two, and flagAv only at three. All three are false on an empty
     * trick.
     */
    boolean flagAt;
    boolean flagAv;
    boolean flag2;
    boolean flag3;
    /**
     * Card number given to isRunComplete to decide whether to call compareCards in mode 1.
     */
    /**
     * Card value from the seat whose card is compared first for this seat, or -1 on an empty
     * trick.
     */
    int firstPick;
    /**
     * Card number given to isRunComplete to decide whether to call compareCards in mode 2 when
     * this seat plays last.
     */
    int secondPick;
    String name;
    boolean doubled;
    boolean redoubled;
    boolean trumpRequested;
    boolean ready;
    /**
     * imageValue of the card last picked by selectCard; updateTrumpValue and the bidder's lead
     * hints read it after the pick.
     */
    public int playedCardValue;
    int fallbackCount;
    /**
     * computeBidLevel result; a bid above both ceilings still falls back to seventh-card trump
     * when it does not exceed this rank.
     */
    int maxPossible7thCardBid;
    /**
     * Set when this seat falls back to seventh-card trump. While the trump stays hidden it stops
     * the top, second, third and fourth card finders on trump-led tricks, and it makes selectCard
     * hold the seventh card back.
     */
    public boolean seventhHighlight;
    /**
     * followsSuit0 to followsSuit3 start true each round and drop to false for the led suit when
     * selectCard plays a card of another suit.
     */
    public boolean followsSuit0;
    public boolean followsSuit1;
    public boolean followsSuit2;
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
    Card heldCard;
    boolean bidMade;
    boolean canDouble2;
    boolean doubleOffered;
    boolean doubleAccepted;
    boolean redoubleOffered;
    boolean evaluated;
    final int maxBid = 28;
    int playerIndex;
    int countBid;
    final int levelOne = 1;
    final int leadSuitCode = 0;
    public boolean canBid;
    boolean dealt;
    boolean waitingForPlay;
    boolean handShown;
    int pointsTaken;
    final int handLimit = 8;
    /**
     * Points this side has taken so far; subtracted from targetPoints to get the points still
     * needed and from the other side's total to get the gap.
     */
    int earnedPoints;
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
    boolean isAnimating;
    boolean isSelected;
    public int roundScore;
    int handIndex;
    public int playerNumber;
    /**
     * Set to -1 at every refresh. It holds a trick card only when three cards are already on the
     * table.
     */
    int secondLastBidder;
    /**
     * Result of countTrumpCards() at the end of refreshCounts().
     */
    int heartsCount;
    int selectedIndex;
    int handSize;
    int posX;
    int posY;
    int width;
    int height;
    String avatarName;
    boolean isVisible;
    final int cardWidth = 0;
    final int cardHeight = 0;
    int spacing;
    final int marginLeft = 0;
    final int marginTop = 0;
    final int marginRight = 0;
    final int marginBottom = 0;
    final int cardGap = 0;
    final int rowGap = 0;
    final int columnGap = 0;
    final int padding = 0;
    /**
     * One of the three conditions tested by isPendingSteal.
     */
    boolean stealFlag;
    int roundState;
    final int maxFace = 8;
    // Seat flags that MainActivity keeps on each seat (set and read there only).
    public boolean finished2;
    public boolean doubleDecided;
    public boolean redoubleDecided;
    public boolean botTakeover;
    public boolean acted;
    public boolean isAway;
    public boolean acknowledgedPhaseTwo;
    public boolean acknowledgedPhaseThree;
    public boolean readyForSecondRound;
    public boolean passedDouble;
    public boolean waitingForCards;
    public boolean trumpBySeventhCard;
    public boolean holdsTrump;
    public boolean holdsSeventhTrump;
    public boolean readyToCall;
    public boolean passedFirstCall;
    public boolean firstCallDone;
    public boolean passedSecondCall;
    public boolean firstLeadDone;
    public boolean respondedToDouble;
    public boolean declinedDouble;
    public boolean respondedToRedouble;
    // -1 when no move is pending.
    public int pendingMove = -1;
    public int initialSeat;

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
        this.bidRank = -1;
        this.dealerSeat = -1;
        this.bidCount = 0;
        this.playerName = "";
        this.playerKey = "";
        this.seat = 0;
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
                int leadCount = this.game.getPlayerBid(this.seat);
                int trumpPlays = this.game.getPlayerPoints(this.seat);
                int winCount = this.game.getPlayerScore(this.seat);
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
            if (!card.seventhCard && (this.game.suitOf(card.imageValue) == this.game.playType && card.imageValue < lowestValue)) {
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
        if (this.seventhHighlight && !this.game.isTrumpShowed && this.seat == this.game.biddedPlayerNo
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
                        if (this.game.possibleTrumpType == suit && this.game.bidValue >= 19
                                && this.cardFlags[leadSuit + 3] == 0 && this.cardFlags[leadSuit + 4] == 0) {
                            return pickLowest(leadSuit);
                        }
                        if (this.game.possibleTrumpType == suit && this.game.bidValue >= 18 && suitTime == 0
                                && this.random.nextInt(2) == 1) {
                            return pickLowest(leadSuit);
                        }
                        if (this.game.possibleTrumpType == suit && this.game.bidValue == 17 && suitTime == 0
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
                    if (this.seat != this.game.biddedPlayerNo && this.bid >= 18 && this.bid2 == suit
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
                                && this.game.bidValue >= 19 && this.cardFlags[leadSuit + 3] == 0 && this.cardFlags[leadSuit + 4] == 0
                                && this.game.playedCards[leadSuit + 3] == 0 && this.game.playedCards[leadSuit + 4] == 0
                                && !this.game.isPlayerTurn(leadSuit + 3) && !this.game.isPlayerTurn(leadSuit + 4)) {
                            return pickLowestCard();
                        }
                        if ((this.game.possibleTrumpType == suit || this.game.possibleSubTrumpType == suit)
                                && this.game.bidValue >= 18 && suitTime == 1 && this.random.nextInt(3) == 1) {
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
                    if (this.seat != this.game.biddedPlayerNo && this.bid >= 18 && this.bid2 == suit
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
    int chooseWinningCard() {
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
                return findCardIndex2(0, 2);
            }
            // Same test as the branch above but with canRedouble false, so between them these two
            // branches accept either canRedouble result.
            if (suitCount0 + played0 <= 7 && game.isValidBid(seat, 0) && !game.canRedouble(seat, 0) && cardFlags[7] == 1 && game.playedCards[8] == 1) {
                return findCardIndex2(0, 2);
            }
            // Third rule: this player holds neither of the two top slots, isValidBid and
            // canRedouble both hold, and either playedCards[7] is clear or playedCards[8] is set.
            // The count limit tightens to 6, or is waived when diamondPlayTypeTime is 1.
            if ((game.diamondPlayTypeTime == 1 || suitCount0 + played0 <= 6) && game.isValidBid(seat, 0) && game.canRedouble(seat, 0)
                    && cardFlags[8] == 0 && cardFlags[7] == 0 && (game.playedCards[7] == 0 || game.playedCards[8] == 1)) {

                // Holding slot 5 or 6 of the suit sends the request to findRankedCardOfSuit with
                // rank argument 1 before the countSuitPoints result is even checked.
                if (cardFlags[5] == 1 || cardFlags[6] == 1) return findCardIndex2(0, 1);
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
                return findCardIndex2(1, 2);
            }
            if (suitCount1 + played1 <= 7 && game.isValidBid(seat, 1) && !game.canRedouble(seat, 1) && cardFlags[15] == 1 && game.playedCards[16] == 1) {
                return findCardIndex2(1, 2);
            }
            if ((game.clubPlayTypeTime == 1 || suitCount1 + played1 <= 6) && game.isValidBid(seat, 1) && game.canRedouble(seat, 1)
                    && cardFlags[16] == 0 && cardFlags[15] == 0 && (game.playedCards[15] == 0 || game.playedCards[16] == 1)) {

                if (cardFlags[13] == 1 || cardFlags[14] == 1) return findCardIndex2(1, 1);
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
                return findCardIndex2(2, 2);
            }
            if (suitCount2 + played2 <= 7 && game.isValidBid(seat, 2) && !game.canRedouble(seat, 2) && cardFlags[23] == 1 && game.playedCards[24] == 1) {
                return findCardIndex2(2, 2);
            }
            if ((game.heartPlayTypeTime == 1 || suitCount2 + played2 <= 6) && game.isValidBid(seat, 2) && game.canRedouble(seat, 2)
                    && cardFlags[24] == 0 && cardFlags[23] == 0 && (game.playedCards[23] == 0 || game.playedCards[24] == 1)) {

                if (cardFlags[21] == 1 || cardFlags[22] == 1) return findCardIndex2(2, 1);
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
                return findCardIndex2(3, 2);
            }
            if (suitCount3 + played3 <= 7 && game.isValidBid(seat, 3) && !game.canRedouble(seat, 3) && cardFlags[31] == 1 && game.playedCards[32] == 1) {
                return findCardIndex2(3, 2);
            }
            if ((game.spadePlayTypeTime == 1 || suitCount3 + played3 <= 6) && game.isValidBid(seat, 3) && game.canRedouble(seat, 3)
                    && cardFlags[32] == 0 && cardFlags[31] == 0 && (game.playedCards[31] == 0 || game.playedCards[32] == 1)) {

                if (cardFlags[29] == 1 || cardFlags[30] == 1) return findCardIndex2(3, 1);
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
                if (cardFlags[5] == 1 || cardFlags[6] == 1) return findCardIndex2(0, 1);
                return findLowestOfSuit(0);
            }
        }
        if (!trumpShown || game.trumpType != 1) {
            if (suitCount1 >= 1 && game.canPlay(seat, 1) && game.clubPlayTypeTime == 0) {
                if (cardFlags[13] == 1 || cardFlags[14] == 1) return findCardIndex2(1, 1);
                return findLowestOfSuit(1);
            }
        }
        if (!trumpShown || game.trumpType != 2) {
            if (suitCount2 >= 1 && game.canPlay(seat, 2) && game.heartPlayTypeTime == 0) {
                if (cardFlags[21] == 1 || cardFlags[22] == 1) return findCardIndex2(2, 1);
                return findLowestOfSuit(2);
            }
        }
        if (!trumpShown || game.trumpType != 3) {
            if (suitCount3 >= 1 && game.canPlay(seat, 3) && game.spadePlayTypeTime == 0) {
                if (cardFlags[29] == 1 || cardFlags[30] == 1) return findCardIndex2(3, 1);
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
                        return findCardIndex2(0, 1);
                    }
                    return findLowestOfSuit(0);
                }
                if (game.trumpType != 1 && cardFlags[16] == 0 && suitCount1 >= 1 && game.playedCards[16] == 0 && game.isLegalCard(seat, 1)) {
                    if (suitCount1 == 2 && cardFlags[15] == 0 && (cardFlags[13] == 1 || cardFlags[14] == 1)) {
                        return findCardIndex2(1, 1);
                    }
                    return findLowestOfSuit(1);
                }
                if (game.trumpType != 2 && cardFlags[24] == 0 && suitCount2 >= 1 && game.playedCards[24] == 0 && game.isLegalCard(seat, 2)) {
                    if (suitCount2 == 2 && cardFlags[23] == 0 && (cardFlags[21] == 1 || cardFlags[22] == 1)) {
                        return findCardIndex2(2, 1);
                    }
                    return findLowestOfSuit(2);
                }
                if (game.trumpType != 3 && cardFlags[32] == 0 && suitCount3 >= 1 && game.playedCards[32] == 0 && game.isLegalCard(seat, 3)) {
                    if (suitCount3 == 2 && cardFlags[31] == 0 && (cardFlags[29] == 1 || cardFlags[30] == 1)) {
                        return findCardIndex2(3, 1);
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
                    if (isGoodSecondSuit(suit)) return i;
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
                    if (isGoodThirdSuit(suit)) return i;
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
                    if (isGoodLastSuit(suit)) return i;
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
                trickCount = game.getPlayerTricks(0);
                trumpCount = game.diamondPlayTypeTime;
            } else if (game.playType == 1) {
                teammatesCount = ledSuitCount;
                cardsInHand = suitCount1;
                trickCount = game.getPlayerTricks(1);
                trumpCount = game.clubPlayTypeTime;
            } else if (game.playType == 2) {
                teammatesCount = partnerCount;
                cardsInHand = suitCount2;
                trickCount = game.getPlayerTricks(2);
                trumpCount = game.heartPlayTypeTime;
            } else if (game.playType == 3) {
                teammatesCount = opponentCount;
                cardsInHand = suitCount3;
                trickCount = game.getPlayerTricks(3);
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
        if (seventhHighlight && !game.isTrumpShowed && seat == game.biddedPlayerNo && game.playType == game.trumpType) {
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
                trickCount = game.getPlayerTricks(0);
                trumpCount = game.diamondPlayTypeTime;
            } else if (game.playType == 1) {
                teammatesCount = ledSuitCount;
                cardsInHand = suitCount1;
                trickCount = game.getPlayerTricks(1);
                trumpCount = game.clubPlayTypeTime;
            } else if (game.playType == 2) {
                teammatesCount = partnerCount;
                cardsInHand = suitCount2;
                trickCount = game.getPlayerTricks(2);
                trumpCount = game.heartPlayTypeTime;
            } else if (game.playType == 3) {
                teammatesCount = opponentCount;
                cardsInHand = suitCount3;
                trickCount = game.getPlayerTricks(3);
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

    /*
     * Plays one computer-controlled seat in a trick-taking card game, alongside the activity's left,
     * right and top players. It decides bids, chooses which card in its hand to play, and saves its
     * own state. Bidding goes through evaluateBid, which compares an offered value with ceilings held
     * in fields; when it accepts, it writes the new top bid into the shared GameState. Card choice
     * runs through several pickers that each return a hand index or -1, and callers try them in a
     * fixed order until one gives a real index. The pickers read the per-suit counts, the cardFlags
     * slots and GameState's played-card and trump fields, so these must be current before a choice is
     * asked for.
     */
    /**
     * Holds the seat's hand together with its bidding and play state, and shares one GameState and one
     * MainActivity with the other players.
     */

    /**
     * Picks a card to follow the lead suit by walking the lead suit's slots from the top down and
     * weighing them against playedCards and game.isPlayerTurn. It returns a hand index from
     * findCardIndex2, with 2 as the second argument in the top-slot branches and 1 in the lower
     * ones, or -1 when no rule fires.
     */
    int choosePlayIndex()
    {
        int index=-1;
        // Skips everything when this seat made the bid, trump is still hidden, the lead suit is
        // trump and the seventh-card trump was chosen; in that case the method returns -1.
        if(!(seat==game.biddedPlayerNo && !game.isTrumpShowed && game.playType==game.trumpType && seventhHighlight))
        {
            boolean selectPlayedCard = canBuyDiscard();
            // With three cards already on the table, an aggressive player goes ahead even when
            // canBuyDiscard() says no.
            if(!selectPlayedCard && game.noOfCardPlayed==3 && aggressive)
            {
                selectPlayedCard = true;
            }
            if(selectPlayedCard)
            {
                // The slot analysis runs only when game.trumpValue equals lastBidder; otherwise
                // index stays -1.
                if(game.trumpValue==lastBidder)
                {
                    // offset is the first slot of the lead suit in cardFlags and playedCards
                    int offset=0;
                    int type=0;
                    int u=suitCount0;
                    int l0 = game.getPlayerTricks(game.playType);
                    int p = game.countPlayedInSuit(game.playType);
                    if(game.playType==1)
                    {
                        u = suitCount1;
                        type=1;
                        offset=8;
                    }
                    else if(game.playType==2)
                    {
                        u = suitCount2;
                        offset=16;
                        type=2;
                    }
                    else if(game.playType==3)
                    {
                        u = suitCount3;
                        offset=24;
                        type=3;
                    }
                    // v adds the player tricks, the cards held and the cards played in the lead
                    // suit; for example, 1 + 3 + 4 gives 8, the value tested for in several
                    // branches below.
                    int v = l0 + u + p;

                    // The margin bidLimit - cardsPlayed - bidOffset decides first: with slot 7
                    // held and a margin of 2 or less the 2-variant is taken, and with slot 6 or 5
                    // held and a margin of 1 or less the 1-variant is taken.
                    if(cardFlags[offset+7]==1 && ((bidLimit-cardsPlayed-bidOffset) <=2) )
                        index =  findCardIndex2(type,2);
                    else if((cardFlags[offset+6]==1 || cardFlags[offset+5]==1)&& ((bidLimit-cardsPlayed-bidOffset) <=1) )
                        index =  findCardIndex2(type,1);
                    else
                    {
                        // Slot 7 is held and the turn check on slot 8 is true. The checks below go
                        // in order, and the first match returns at once, so the order sets
                        // priority.
                        if(cardFlags[offset+7]==1 && game.isPlayerTurn(offset+8))
                        {
                            if((bidLimit-cardsPlayed-bidOffset) <=2  )
                                return findCardIndex2(type,2);
                            // These checks descend one slot at a time: a lower held slot counts
                            // only when every slot above it down to 6 is already flagged in
                            // playedCards.
                            if(cardFlags[offset+6]==1)
                                return findCardIndex2(type,2);
                            if(game.playedCards[offset+6]==1 && cardFlags[offset+5]==1)
                                return findCardIndex2(type,2);
                            if(game.playedCards[offset+6]==1 && game.playedCards[offset+5]==1 && cardFlags[offset+4]==1)
                                return findCardIndex2(type,2);
                            if(game.playedCards[offset+6]==1 && game.playedCards[offset+5]==1 && game.playedCards[offset+4]==1 && cardFlags[offset+3]==1)
                                return findCardIndex2(type,2);
                            // If none of the slot checks matched, v reaching 8 or slot 5 being
                            // held decides; failing that, an opponent-side seat (one that did not
                            // make the bid) takes the 2-variant about one time in three while
                            // fewer than 4 trumps have been played.
                            if(v==8)
                                return findCardIndex2(type,2);
                            if(cardFlags[offset+5]==1)
                                return findCardIndex2(type,1);
                            if ( game.countPlayedInSuit( game.trumpType ) < 4 && seat!=game.biddedPlayerNo && random.nextInt(3)==1 )
                                return findCardIndex2(type,2);
                        }
                        // Slot 7 is held, slot 8 is not flagged in playedCards and it is not slot
                        // 8's turn. This branch uses the same descending checks and then adds
                        // count-based tests on u and v.
                        if(cardFlags[offset+7]==1 && game.playedCards[offset+8]==0 && !game.isPlayerTurn(offset+8))
                        {
                            if(cardFlags[offset+6]==1 )
                                return findCardIndex2(type,2);
                            if(game.playedCards[offset+6]==1 && cardFlags[offset+5]==1)
                                return findCardIndex2(type,2);
                            if(game.playedCards[offset+6]==1 && game.playedCards[offset+5]==1 && cardFlags[offset+4]==1)
                                return findCardIndex2(type,2);
                            if(game.playedCards[offset+6]==1 && game.playedCards[offset+5]==1 && game.playedCards[offset+4]==1 && cardFlags[offset+3]==1)
                                return findCardIndex2(type,2);
                            // Holding exactly 2, or more than 3, of the lead suit is enough on its
                            // own; for example, u=4 returns the 2-variant here even without v
                            // reaching 7.
                            if(u==2 || u > 3)
                                return findCardIndex2(type,2);
                            if(v>=7)
                                return findCardIndex2(type,2);
                            if ( game.countPlayedInSuit( game.trumpType ) < 4 && seat!=game.biddedPlayerNo && random.nextInt(3)==1)
                                return findCardIndex2(type,2);
                            if(cardFlags[offset+5]==1)
                                return findCardIndex2(type,1);
                        }
                        else if(cardFlags[offset+6]==1 && (game.isPlayerTurn(offset+8) ||game.isPlayerTurn(offset+7) ||
                                game.playedCards[offset+8]==1&& game.playedCards[offset+7]==1))
                        {
                            // Slot 6 is held and slot 8 or 7 has the turn, or both are in
                            // playedCards; here every return uses the 1-variant.
                            if(cardFlags[offset+5]==1)
                                return findCardIndex2(type,1);
                            if(game.playedCards[offset+5]==1 && cardFlags[offset+4]==1)
                                return findCardIndex2(type,1);
                            if(game.playedCards[offset+5]==1 && game.playedCards[offset+4]==1 && cardFlags[offset+3]==1)
                                return findCardIndex2(type,1);
                            if(game.playedCards[offset+5]==1 && game.playedCards[offset+4]==1 && game.playedCards[offset+3]==1&& cardFlags[offset+2]==1)
                                return findCardIndex2(type,1);
                            if(v==8)
                                return findCardIndex2(type,1);
                            // With none of the lead suit played yet (p == 0), holding 2 or more
                            // than 3 cards of it is enough.
                            if(p == 0 && (u==2 || u > 3))
                                return findCardIndex2(type,1);
                        }
                        else if(cardFlags[offset+6]==1 && !game.isPlayerTurn(offset+8) && !game.isPlayerTurn(offset+7))
                        {
                            if(cardFlags[offset+5]==1)
                                return findCardIndex2(type,1);
                            if(game.playedCards[offset+5]==1 && cardFlags[offset+4]==1)
                                return findCardIndex2(type,1);
                            if(game.playedCards[offset+5]==1 && game.playedCards[offset+4]==1 && cardFlags[offset+3]==1)
                                return findCardIndex2(type,1);
                            if(game.playedCards[offset+5]==1 && game.playedCards[offset+4]==1 && game.playedCards[offset+3]==1&& cardFlags[offset+2]==1)
                                return findCardIndex2(type,1);
                            // This branch relaxes the count tests: more than 3 cards, or v of at
                            // least 6, is enough, and it finally falls back to a coin flip through
                            // random.nextInt(2).
                            if(u > 3)
                                return findCardIndex2(type,1);
                            if(v>=6)
                                return findCardIndex2(type,1);
                            if (p == 0 && (u==2 || u > 3))
                                return findCardIndex2(type,1);
                            if (random.nextInt(2)==1)
                                return findCardIndex2(type,1);
                        }
                        else if(!game.isPlayerTurn(offset+8) && !game.isPlayerTurn(offset+7) && !game.isPlayerTurn(offset+6) || cardFlags[offset+5]!=1)
                        {
                            // Java's && binds tighter than ||, so this branch is taken when none
                            // of slots 8, 7 and 6 has the turn, or when slot 5 is not held; only a
                            // held slot 5 returns here.
                            if(cardFlags[offset+5]==1)
                                return findCardIndex2(type,1);
                        }
                        else
                        {
                            // Reached when some slot from 6 to 8 has the turn and slot 5 is held;
                            // the descending check starts one slot lower, at slot 4.
                            if(cardFlags[offset+4]==1)
                                return findCardIndex2(type,1);
                            if(game.playedCards[offset+4]==1 && cardFlags[offset+3]==1)
                                return findCardIndex2(type,1);
                            if(game.playedCards[offset+4]==1 && game.playedCards[offset+3]==1 && cardFlags[offset+2]==1)
                                return findCardIndex2(type,1);
                            // True whenever u is at least 2 or v equals 7, so a single card of the
                            // suit with v other than 7 falls through to the coin flip.
                            if(v==7 || u==2 || u >= 2)
                                return findCardIndex2(type,1);
                            if (random.nextInt(2)==1)
                                return findCardIndex2(type,1);
                        }
                    }

                }
            }
        }

        // Reached only when no early return fired; index is -1 unless one of the two margin checks
        // at the top set it.
        return index;
    }

    /**
     * Ranks two cards r and q for mode t and returns 0 or 1 to name a side, or -1 when no rule
     * decides. Mode 0 keeps the higher-point card on the 0 side; modes 1 and 2 put it on the 1
     * side. Any other t returns -1 unless the equal-points checks decide first.
     */
    int compareCards(Card r,Card q,int t)
    {
        int r1,b=0,c=0;

        if(t == 0)
            b=1;
        else if(t == 1)
            c=1;
        else if(t == 2)
            c=1;

        // Computed up front because the mode 1 and 2 branch needs it to count remaining trumps.
        int trumpsPlayed = game.countPlayedInSuit( game.trumpType );
        int runs=0;
        // runs ends up as 0, 1 or 2, the number of the two cards for which isRunComplete is true.
        if(isRunComplete(r.imageValue))
            runs=1;
        if(isRunComplete(q.imageValue))
            runs++;

        int s0=game.suitOf(r.imageValue);
        int s1 =game.suitOf(q.imageValue);

        // For each card's suit, the played count plus player tricks; a total of 7 is treated as
        // decisive in both the equal-points test and mode 0.
        int t5=game.countPlayedInSuit( s0 ) + game.getPlayerTricks(s0);
        int t6 =game.countPlayedInSuit(s1) + game.getPlayerTricks(s1);

        // Runs before the mode split, so equal point values are settled here for every t: a suit
        // total of 7 on r's side gives 0 and on q's side gives 1; with exactly one complete run,
        // r's run gives 1 and q's gives 0.
        if(r.pointValue == q.pointValue)
        {
            if(t5 == 7)
            {
                return 0;
            }
            if(t6 == 7)
            {
                return 1;
            }
            if(runs==1)
            {
                if(isRunComplete(r.imageValue))
                {
                    return 1;
                }
                if(isRunComplete(q.imageValue))
                {
                    return 0;
                }
            }

        }

        if(b==1)
        {
            // With no complete run on either card, mode 0 only compares points: for example, r
            // worth 3 against q worth 1 returns 0.
            if(runs == 0 )
            {
                if(r.pointValue > q.pointValue )
                {
                    r1=0;
                }
                else
                {
                    r1=1;
                }
            }
            else if(t5 == 7)
            {
                r1 = 0;
            }
            else if(t6 == 7)
            {
                r1 = 1;
            }
            else if(!game.isLegalCard(seat,s0))
            {
                r1=0;
            }
            else if(!game.isLegalCard(seat,s1))
            {
                r1=1;
            }
            else if(t5<t6)
            {
                r1 = 0;
            }
            else
            {
                r1 = 1;
            }
        }
        else
        {
            if(c==1)
            {
                // Modes 1 and 2 with no complete run: the higher-point r returns 1 and otherwise
                // 0, the reverse of mode 0.
                if(runs == 0 )
                {
                    if(r.pointValue > q.pointValue )
                        return 1;
                    else
                        return 0;
                }
                // If the lower-point card's suit fails game.isValidBid, the method returns early
                // toward the side named by that failure.
                if(r.pointValue < q.pointValue )
                {
                    if(!game.isValidBid(seat,s0))
                        return 0;
                }
                else if(!game.isValidBid(seat,s1))
                    return 1;

                // count is the trump player tricks plus the trumps played; the partner check below
                // runs only when this reaches 8 and bidLimit is at most 3.
                int count=game.getPlayerTricks(game.trumpType)+trumpsPlayed;
                if(bidLimit<=3 && count==8)
                {
                    int partner;
                    // Left and right count as partners of top, and every other seat counts as
                    // partner of left.
                    if(seat == activity.leftPlayer.seat || seat == activity.rightPlayer.seat )
                    {
                        partner = activity.topPlayer.seat;
                    }
                    else
                    {
                        partner = activity.leftPlayer.seat;
                    }
                    int partnerPts=game.estimateScore(partner);
                    // Returns the side whose card has a complete run in a suit that passes
                    // isValidBid, when the other suit fails and the partner's estimate is below
                    // bidOffset plus the other card's points.
                    if(isRunComplete(r.imageValue) && game.isValidBid(seat,s0) && !game.isValidBid(seat,s1) && partnerPts < bidOffset + q.pointValue)
                    {
                        return 1;
                    }
                    if(isRunComplete(q.imageValue) && game.isValidBid(seat,s1) && !game.isValidBid(seat,s0) && partnerPts < bidOffset + r.pointValue)
                    {
                        return 0;
                    }
                }

                // With both cards complete, of equal points and both suits valid, the smaller suit
                // total gives 0 and the larger or equal one gives 1.
                if(runs==2 && r.pointValue == q.pointValue && game.isValidBid(seat,s1)&& game.isValidBid(seat,s0))
                {
                    if(t5<t6)
                    {
                        return 0;
                    }
                    else
                    {
                        return 1;
                    }
                }
            }
            // Modes 1 and 2 return -1 when none of the rules above returned.
            r1=-1;
        }
        return r1;
    }

    /**
     * Looks for a suit of exactly two cards to play. It tries suits 0 to 3 in order and returns
     * the highest card of the first match when regMode is true and the lowest otherwise, or -1 if
     * no suit matches.
     */
    int pickSuitIndex(boolean regMode)
    {
        int index=-1;
        boolean trumpShowed=false;
        // A trump counts as known here either when it has been shown or when this seat made the
        // bid.
        if(game.isTrumpShowed || seat==game.biddedPlayerNo)
            trumpShowed=true;

        // A suit qualifies unless it is the known trump, only while fewer than 2 of its cards have
        // been played, with exactly 2 held and neither of its top two slots (suit*8+8 and
        // suit*8+7) flagged.
        if (!(game.trumpType == 0 && trumpShowed) && !(game.countPlayedInSuit(0) >= 2) && suitCount0 == 2 && cardFlags[8] == 0 && cardFlags[7] == 0)
        {
            if (regMode)
                index = findHighestInGroup(0);
            else
                index = findLowestOfSuit(0);
        }
        else if (!(game.trumpType == 1 && trumpShowed) && !(game.countPlayedInSuit(1) >= 2) && suitCount1 == 2 && cardFlags[16] == 0 && cardFlags[15] == 0)
        {
            if (regMode)
                index = findHighestInGroup(1);
            else
                index = findLowestOfSuit(1);
        }
        else if (!(game.trumpType == 2 && trumpShowed) && !(game.countPlayedInSuit(2) >= 2) && suitCount2 == 2 && cardFlags[24] == 0 && cardFlags[23] == 0)
        {
            if (regMode)
                index = findHighestInGroup(2);
            else
                index = findLowestOfSuit(2);
        }
        else if (!(game.trumpType == 3 && trumpShowed) && !(game.countPlayedInSuit(3) >= 2) && suitCount3 == 2 && cardFlags[32] == 0 && cardFlags[31] == 0)
        {
            if (regMode)
                index = findHighestInGroup(3);
            else
                index = findLowestOfSuit(3);
        }

        return index;
    }

    /**
     * Makes sure idx points at a legal card when following a lead. idx must be a valid index into
     * hand. When no card has been played yet, idx comes back unchanged.
     */
    int orderHandCards(boolean filter, int idx)
    {
        int i=0;
        if(game.noOfCardPlayed!=0)
        {
            // keepTrumpOnly or markLeadSuitCards is expected to set isPlayAble on the hand; filter
            // picks which rule applies.
            if(filter)
                game.keepTrumpOnly(hand);
            else
                game.markLeadSuitCards(hand);

            // Falls back to the first playable card in hand order; if none is playable, idx is
            // left as given.
            if(!hand.get(idx).isPlayAble)
            {
                for(i = 0; i < hand.size();i++)
                {
                    Card r = hand.get(i);
                    if(r.isPlayAble)
                    {
                        idx=i;
                        break;
                    }
                }
            }

            // Every card is reset to playable afterwards, so the flags set above last only for
            // this call.
            for(i = 0; i < hand.size();i++)
            {
                Card r = hand.get(i);
                r.isPlayAble=true;
            }
        }

        return idx;
    }

    /**
     * Links activityRef to this game and to this player as the round; it does nothing unless
     * buildPackageName() returns the expected package string.
     */
    public void bindToGame()
    {
        // runs only when the app's package name matches
        if("com.example.twentynine".equals(buildPackageName()))
        {
            activityRef.game = game;
            activityRef.round = this;
        }
    }

    /**
     * Decides whether to take the offered bid value. On acceptance it records the value in bid and
     * dealerSeat and makes this player the game's top bidder; on refusal it clears bid and sets
     * bidding to false. Nothing happens unless the package check passes.
     */
    public void evaluateBid(int value)
    {

        if("com.example.twentynine".equals(buildPackageName()))
        {
            if(!bidding)
            {
                prepareBidding();
            }

            blocked=true;

            // A value of 16 is always accepted, whatever the ceilings.
            if(value == 16)
            {
                bid = value;
                dealerSeat = value;

                // The top bidder is recorded by seat in every mode.
                if(activity.gameMode==0)
                    game.currentMaxBiddedPlayerNo = seat;
                else
                    game.currentMaxBiddedPlayerNo = seat;

                game.currentMaxBidValue = value;
            }
            else
            {
                // whether the current highest bid belongs to this player's own team
                boolean withPartner;
                // withPartner is true when the top bidder and this seat fall on the same side of
                // the split between left/right and the other seats.
                if(activity.gameMode==0)
                {
                    if(game.currentMaxBiddedPlayerNo != activity.leftPlayer.seat && game.currentMaxBiddedPlayerNo != activity.rightPlayer.seat)
                        withPartner = seat != activity.leftPlayer.seat && seat != activity.rightPlayer.seat;
                    else
                        withPartner = seat == activity.leftPlayer.seat || seat == activity.rightPlayer.seat;
                }
                else
                {
                    if(game.currentMaxBiddedPlayerNo != activity.leftPlayer.seat && game.currentMaxBiddedPlayerNo != activity.rightPlayer.seat)
                        withPartner = seat != activity.leftPlayer.seat && seat != activity.rightPlayer.seat;
                    else
                        withPartner = seat == activity.leftPlayer.seat || seat == activity.rightPlayer.seat;
                }

                boolean b;
                // b is true when the value does not exceed the current top bid.
                if(value > game.currentMaxBidValue)
                    b=false;
                else
                    b=true;

                boolean p;
                if (withPartner) {

                    // Within a tier, a later if can fire after an earlier one, so the counter can
                    // rise by more than one. For example, with a ceiling of 20 and a value of 17,
                    // the first two checks both match and the count goes from 0 to 2.
                    if (overBidTimeWithPartner == 0) {
                        if (b) {
                            if (maxPossibleBidWidthPartner >= 18 && value == 17) {
                                overBidTimeWithPartner++;
                                p = true;
                            }
                            else
                                p=false;
                            if (maxPossibleBidWidthPartner >= 20 && value < 20) {
                                overBidTimeWithPartner++;
                                p=true;
                            }
                            // Also accepts 18 when this is not the top seat and canPlay is set.
                            if (seat != activity.topPlayer.seat && canPlay && maxPossibleBidWidthPartner >= 18 && value == 18) {
                                overBidTimeWithPartner++;
                                p=true;
                            }
                        } else if (value == 17 && maxPossibleBidWidthPartner >= 17 || value == 18 && maxPossibleBidWidthPartner >= 18) {
                            overBidTimeWithPartner++;
                            p=true;
                        } else if (maxPossibleBidWidthPartner >= 20 && value <= 20) {
                            overBidTimeWithPartner++;
                            p=true;
                        } else
                            p=false;

                    } else if (overBidTimeWithPartner == 1) {
                        // Tiers 1 and 2 apply the same rules, so a partner-side bid can be
                        // accepted in several rounds before tier 3 limits it to values of 20 or
                        // less against a ceiling of at least 20.
                        if (b) {
                            if (maxPossibleBidWidthPartner == 18 && value == 17) {
                                overBidTimeWithPartner++;
                                p=true;
                            } else if (maxPossibleBidWidthPartner >= 20 && value < 20) {
                                overBidTimeWithPartner++;
                                p=true;
                            } else
                                p=false;
                        } else if (value == 18 && maxPossibleBidWidthPartner >= 18) {
                            overBidTimeWithPartner++;
                            p=true;
                        } else if (maxPossibleBidWidthPartner >= 20 && value <= 20) {
                            overBidTimeWithPartner++;
                            p=true;
                        } else
                            p=false;
                    } else if (overBidTimeWithPartner == 2) {
                        if (b) {
                            if (maxPossibleBidWidthPartner == 18 && value == 17) {
                                overBidTimeWithPartner++;
                                p=true;
                            } else if (maxPossibleBidWidthPartner >= 20 && value < 20) {
                                overBidTimeWithPartner++;
                                p=true;
                            } else
                                p=false;
                        } else if (value == 18 && maxPossibleBidWidthPartner >= 18) {
                            overBidTimeWithPartner++;
                            p=true;
                        } else if (maxPossibleBidWidthPartner >= 20 && value <= 20) {
                            overBidTimeWithPartner++;
                            p=true;
                        } else
                            p=false;
                    } else if (overBidTimeWithPartner == 3) {
                        if (b) {
                            if (maxPossibleBidWidthPartner >= 20 && value < 20) {
                                overBidTimeWithPartner++;
                                p=true;
                            } else
                                p=false;
                        } else if (maxPossibleBidWidthPartner >= 20 && value <= 20) {
                            overBidTimeWithPartner++;
                            p=true;
                        } else
                            p=false;
                    } else
                        p=false;

                } else {
                    // Against the other side, both arms of b apply the same rules: 17, or 18 once
                    // game.isPlayerDone(seat) is true, may go up to either ceiling, and any other
                    // value only up to maxPossibleBid.
                    boolean playerDone = game.isPlayerDone(seat);
                    if (b) {
                        if (value == 17) {
                            p = value <= maxPossibleBid || value <= maxPossible7thCardBid;
                        } else if (playerDone && value == 18) {
                            p = value <= maxPossibleBid || value <= maxPossible7thCardBid;
                        } else {
                            p = value <= maxPossibleBid;
                        }
                    } else if (value == 17) {
                        p = value <= maxPossibleBid || value <= maxPossible7thCardBid;
                    } else if (playerDone && value == 18) {
                        p = value <= maxPossibleBid || value <= maxPossible7thCardBid;
                    } else {
                        p = value <= maxPossibleBid;
                    }
                }

                // On acceptance this player takes over game.currentMaxBiddedPlayerNo and
                // currentMaxBidValue, which the next evaluateBid call on any player reads.
                if (p) {
                    bid = value;
                    dealerSeat = value;

                    if(activity.gameMode==0)
                    {
                        game.currentMaxBiddedPlayerNo = seat;
                    }
                    else
                        game.currentMaxBiddedPlayerNo = seat;

                    game.currentMaxBidValue = value;
                } else {
                    // A refusal leaves the game's top bid untouched.
                    bid = 0;
                    bidding = false;
                }

            }
        }

    }

    /**
     * Writes the hand and the bidding fields to the activity's private preferences, each under a
     * name prefixed by key so that several players can share one file. Nothing is written unless
     * the package check passes.
     */
    public void saveState(String key)
    {

        if("com.example.twentynine".equals(buildPackageName()))
        {
            // getPreferences gives one preferences file per activity, so the key prefix alone
            // keeps each player's entries apart.
            SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            // cardsSize bounds how many card entries a reader should load; entries left over from
            // a larger earlier hand are not removed.
            editor.putInt(key+"cardsSize",hand.size());

            for(int i=0;i<hand.size();i++)
            {
                Card r=hand.get(i);
                editor.putInt(key+"card"+String.valueOf(i),r.imageValue);
            }

            // Several stored names differ from the field names (bid as callBidValue, dealerSeat as
            // maxBidded, bidding as isBidReset, blocked as isStartedToBid), and any loader must
            // use these exact strings.
            editor.putInt(key+"callBidValue",bid);
            editor.putInt(key+"playedCardValue",playedCardValue);
            editor.putInt(key+"ownTrumpType",bid2);
            editor.putInt(key+"maxPossibleBid", maxPossibleBid);

            editor.putInt(key+"maxPossibleBidWidthPartner", maxPossibleBidWidthPartner);
            editor.putInt(key+"overBidTimeWithPartner",overBidTimeWithPartner);
            editor.putInt(key+"maxPossible7thCardBid",maxPossible7thCardBid);
            editor.putInt(key+"maxBidded",dealerSeat);

            editor.putInt(key+"firstTimePlayedTime",firstTimePlayedTime);

            editor.putInt(key+"bidOverPartnerTimes",bidOverPartnerTimes);
            editor.putInt(key+"bidOverOpponentTimes",bidOverOpponentTimes);

            editor.putBoolean(key + "is7thCardTrumpSelected",seventhHighlight);
            editor.putBoolean(key + "isBidReset",bidding);
            editor.putBoolean(key + "playedFirstTimeBefore",leadTracked);
            editor.putBoolean(key+"isStrongBidderOverPartner",canPlay);
            editor.putBoolean(key+"isStartedToBid",blocked);

            // commit() writes synchronously and returns a success flag, which is not checked here.
            editor.commit();
        }

    }

    /**
     * Reports whether suit offset d holds the top live card from this player's view. It is true
     * for slot 8 held, slot 7 with slot 8 played, or slot 6 with slots 8 and 7 played. It is false
     * unless trump is known to this player and level is 1.
     */
    boolean hasStrongSuit(int level, int d)
    {
        boolean h=false;
        boolean trumpShowed=false;
        if(game.isTrumpShowed || seat==game.biddedPlayerNo)
            trumpShowed=true;
        if(trumpShowed && level==1)
        {
            if(cardFlags[d+8]==1)
                h=true;
            else if(cardFlags[d+7]==1 && game.playedCards[d+8] ==1)
                h=true;
            else if(cardFlags[d+6]==1 && game.playedCards[d+8] ==1 && game.playedCards[d+7]==1)
                h=true;
        }

        return h;
    }

    int choosePlayWithFourCards()
    {
        // Acts only once trump has been shown and exactly four cards remain in hand.
        if(game.isTrumpShowed && hand.size()==4)
        {
            int leadSuit=game.playType;
            int hearts = suitCount0;
            game.countPlayedInSuit(0);
            game.getPlayTypeTime(leadSuit);

            if(leadSuit==1)
            {
                int diamonds = suitCount1;
                game.countPlayedInSuit(1);
            }
            else if(leadSuit==2)
            {
                int clubs = suitCount2;
                game.countPlayedInSuit(2);
            }
            else if(leadSuit==3)
            {
                int spades = suitCount3;
                game.countPlayedInSuit(3);
            }

            if(game.trumpType==1 || game.trumpType==2 || game.trumpType!=3)
            {
            }

            int trumpsPlayed = game.countPlayedInSuit(game.trumpType);
            game.hasPlayedCard(seat);
            game.isBiddingPlayer(seat);
            game.hasPlayedSuit(seat);
            game.getPlayedValue(seat);
            game.getPlayTypeTime(game.trumpType);

            int trumpsCount=0;
            for(int i = 0; i < hand.size();i++)
            {
                Card r = hand.get(i);
                if(game.suitOf(r.imageValue)==game.trumpType)
                    trumpsCount+=r.pointValue;
            }

            int trumpHeld=suitCount0;
            if(game.trumpType==1)
                trumpHeld=suitCount1;
            else if(game.trumpType==2)
                trumpHeld=suitCount2;
            if(8 - (game.trumpType==3 ? suitCount3 : trumpHeld) - trumpsPlayed == 0)
            {
            }

            int trumpPoints = game.countSuitPoints(game.trumpType);
            int trumpsPoints=0;

            for(int i=0;i<hand.size();i++)
            {
                Card r = hand.get(i);
                if(game.suitOf(r.imageValue)==game.trumpType)
                    trumpsPoints+=r.pointValue;
            }
            int remainingPoints = 7 - trumpPoints - trumpsPoints;

            int trumpsWithRCount = 0,X=0;

            for(int i = 0; i < hand.size(); i++)
            {
                Card r = hand.get(i);
                if(game.suitOf(r.imageValue)==game.trumpType)
                {
                    if(hasFullRun(r.imageValue) )
                        trumpsWithRCount++;
                }
                else if(isRunComplete(r.imageValue))
                {
                    X++;
                }
            }
            game.countPlayedPoints();

            int card1=hand.get(0).pointValue;
            int card2=hand.get(1).pointValue;
            int card3=hand.get(2).pointValue;

            if(trumpsWithRCount != 4 && (seat!=game.biddedPlayerNo || game.isTrumpShowed || !seventhHighlight))
            {
                if(game.noOfCardPlayed==1)
                {
                }
                if(game.noOfCardPlayed==2)
                {
                }
                if(game.noOfCardPlayed==3)
                {
                }
            }
        }
        return -1;
    }

    /**
     * Chooses a card when this player is last of the four to play: it tries pickWinningCard first
     * and falls back to pickDiscardCard, returning -1 in any other situation.
     */
    int chooseBidCard()
    {

        int index=-1;

        // False only when this seat made the bid, chose the seventh-card trump, trump is still
        // hidden and the lead suit is trump.
        boolean canBuyDiscard=!seventhHighlight || game.isTrumpShowed || !( seat == game.biddedPlayerNo && game.playType==game.trumpType);
        if(canBuyDiscard)
        {
            if(game.noOfCardPlayed==3)
            {

                int u=pickWinningCard();
                if(u!=-1)
                {
                    index=u;
                }
                else
                {
                    u=pickDiscardCard();
                    if(u!=-1)
                        index=u;
                }

            }

        }

        return index;

    }

    /**
     * When trump is led and known to this player, returns the lowest trump in hand if no held
     * trump beats game.getCurrentPlayer(); otherwise it returns -1.
     */
    int pickWinningCard()
    {
        boolean higherTrumpExists=false;
        int idx=-1;
        if((game.isTrumpShowed || seat==game.biddedPlayerNo) && game.playType==game.trumpType)
        {
            for(int i=0;i<hand.size();i++)
            {
                Card r = hand.get(i);
                // Stops at the first trump whose imageValue is above the current value, since
                // finding one is enough.
                if(game.suitOf(r.imageValue)==game.trumpType && r.imageValue > game.getCurrentPlayer())
                {
                    higherTrumpExists=true;
                    break;
                }
            }
            boolean canBuyDiscard =  canBuyDiscard();
            // The flip gives true only when canBuyDiscard() is false and it is not the case that
            // three cards are down with aggressive set. From chooseBidCard, where three cards are
            // always down, this means canBuyDiscard() is false and aggressive is false.
            if(canBuyDiscard || game.noOfCardPlayed!=3 || !aggressive)
                canBuyDiscard = !canBuyDiscard;
            if(canBuyDiscard)
            {
                if(!higherTrumpExists)
                {
                    idx=lowestTrumpIndex();
                }
            }
        }

            return idx;
    }

    /**
     * When a non-trump suit is led and every card in hand is trump, returns the lowest trump;
     * otherwise it returns -1.
     */
    int pickDiscardCard()
    {
        int idx=-1;
        if(game.playType!=game.trumpType)
        {
            int trumpCount=0;
            if(game.trumpType == 0)
               trumpCount=suitCount0;
            else if(game.trumpType == 1)
               trumpCount=suitCount1;
            else if(game.trumpType == 2)
               trumpCount=suitCount2;
            else if(game.trumpType == 3)
               trumpCount=suitCount3;

            int len=hand.size();
            // trumpCount can reach the hand size only when every held card is a trump.
            if(trumpCount >= len)
            {
                int currentLead = game.getLeadSuit();
                // Does nothing when the lead value equals lastBidder.
                if(currentLead!= lastBidder)
                {
                    boolean winnable=true;
                    // Goes ahead only if no card in hand has an imageValue above the lead value.
                    for(int i=0;i<hand.size();i++)
                    {
                        Card r = hand.get(i);
                        if(r.imageValue > currentLead)
                        {
                            winnable=false;
                            break;
                        }
                    }
                    if(winnable)
                    {
                        idx=lowestTrumpIndex();
                    }
                }
            }
        }
        return idx;
    }

    /**
     * Chooses a follow card when a card is already on the table, and returns -1 when this player
     * is leading. It takes the first lead-suit card in hand order that beats
     * game.getCurrentPlayer(), not the highest or lowest one. Otherwise it tries the lowest
     * lead-suit card, then findCompleteSet, chooseSafeSuitCard and pickSafeCard, each only if the
     * one before gave -1.
     */
    int choosePlayCard()
    {
        int index = -1;
        Card r=null;
        if(game.noOfCardPlayed>0)
        {
            boolean searchWinning=false;
            for(int i=0;i<hand.size();i++)
            {
                r = hand.get(i);
                if(game.suitOf(r.imageValue)==game.playType)
                {
                        if(r.imageValue>game.getCurrentPlayer())
                        {
                            searchWinning=true;
                            index=i;
                            break;
                        }
                }
            }
            if(!searchWinning)
            {
                index=findLowestOfSuit(game.playType);
                // -1 here means no card of the lead suit is held, so the fallbacks pick from other
                // suits.
                if( index == -1)
                {
                    int u=findCompleteSet();
                    if(u!=-1)
                        index=u;
                    if(index ==-1)
                    {
                        u=chooseSafeSuitCard();
                        if(u!=-1)
                            index=u;
                        if(index ==-1)
                        {
                            u=pickSafeCard();
                            if(u!=-1)
                                index=u;
                        }
                    }
                }
            }
        }
        return index;
    }

    /**
     * Returns the lowest card of the first suit, in order 0 to 3, that is held and has neither a
     * matching nor an optional card. Such a suit qualifies with 1 or 2 cards, or with 3 cards when
     * hasPlayableCard is also true; otherwise the method returns -1.
     */
    int pickSafeCard()
    {
        int index=-1;
        // Short suits of 1 or 2 cards are taken first; the second check for the same suit allows 3
        // cards, and only when hasPlayableCard is true.
        if(suitCount0 > 0 && !hasMatchingCard(0) && !hasOptionalCard(0))
        {
            if(suitCount0 < 3)
            {
                index=findLowestOfSuit(0);
                if(index!=-1)
                    return index;
            }
        }
        if(suitCount0 > 0 && !hasMatchingCard(0) && !hasOptionalCard(0) )
        {
            boolean playable=hasPlayableCard(0);
            if(playable)
            {
                if(suitCount0 < 4)
                {
                    index=findLowestOfSuit(0);
                    if(index!=-1)
                        return index;
                }
            }
        }

        // Suit 1 is looked at only after both checks for suit 0 have failed, so a lower suit
        // number always wins.
        if(suitCount1 > 0 && !hasMatchingCard(1) && !hasOptionalCard(1))
        {
            if(suitCount1 < 3)
            {
                index=findLowestOfSuit(1);
                if(index!=-1)
                    return index;
            }
        }
        if(suitCount1 > 0 && !hasMatchingCard(1) && !hasOptionalCard(1) )
        {

            boolean playable=hasPlayableCard(1);
            if(playable)
            {
                if(suitCount1 < 4)
                {
                    index=findLowestOfSuit(1);
                    if(index!=-1)
                        return index;
                }
            }
        }

        if(suitCount2 > 0 && !hasMatchingCard(2) && !hasOptionalCard(2))
        {
            if(suitCount2 < 3)
            {

                index=findLowestOfSuit(2);
                if(index!=-1)
                return index;
            }
        }
        if(suitCount2 > 0 && !hasMatchingCard(2) && !hasOptionalCard(2))
        {
            boolean playable=hasPlayableCard(2);
                if(playable)
                {
                    if(suitCount2<4  )
                    {
                        index=findLowestOfSuit(2);
                        if(index!=-1)
                        return index;
                    }
                }
        }

        if(suitCount3 > 0 && !hasMatchingCard(3) && !hasOptionalCard(3))
        {
            if(suitCount3 < 3)
            {
                index=findLowestOfSuit(3);
                if(index!=-1)
                    return index;
            }
        }
        if(suitCount3 > 0 && !hasMatchingCard(3) && !hasOptionalCard(3))
        {
            boolean playable=hasPlayableCard(3);
            if(playable)
            {
                if(suitCount3<4)
                {
                    index=findLowestOfSuit(3);
                    if(index!=-1)
                        return index;
                }
            }
        }

        // Reached when no suit passed, including a suit of 4 or more cards, which neither check
        // allows.
        return -1;
    }

    /*
     * Chooses which card a computer-controlled seat plays, returning an index into hand, or -1 when a
     * rule finds nothing. chooseSafeSuitCard and findCompleteSet scan the four suits in a fixed order
     * and return the lowest card of the first suit that qualifies. chooseRandomizedCard ranks suits by
     * meldLevel and uses a coin flip to set the tie order. chooseTrumpCard sends the turn to
     * chooseLeadingCard, chooseFollowCard or chooseNonLeaderCard by bidder seat and isLeader; the
     * first two walk long ordered rule lists over trump counts, points and game flags, and the first
     * rule that matches wins. All of them read the hand and per-suit counters stored on the object, so
     * those must be current before any chooser is called.
     */

    /**
     * Runs three passes of decreasing strictness and returns the lowest card of the first suit
     * that passes, or -1. Pass one needs more than one card in the suit and some card for which
     * isRunComplete holds; pass two needs more than two cards and hasSingleGap; pass three needs
     * exactly four cards and hasDoubleGap. Each pass tries suits 0 to 3, so a lower suit wins a
     * tie, and a pass finishes before the next one starts.
     */
    int chooseSafeSuitCard() {
        if (suitCount0 > 1) {
            boolean found = false;
            // The scan does not stop at the first match; found only records that some card of the
            // suit qualifies.
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 0 && isRunComplete(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                // findLowestOfSuit may still return -1, and then the next suit is tried instead of
                // returning.
                int idx = findLowestOfSuit(0);
                if (idx != -1) return idx;
            }
        }
        if (suitCount1 > 1) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 1 && isRunComplete(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(1);
                if (idx != -1) return idx;
            }
        }
        if (suitCount2 > 1) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 2 && isRunComplete(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(2);
                if (idx != -1) return idx;
            }
        }
        if (suitCount3 > 1) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 3 && isRunComplete(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(3);
                if (idx != -1) return idx;
            }
        }
        // Second pass: a suit that failed the first test gets a looser one, but only if it has at
        // least three cards.
        if (suitCount0 > 2) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 0 && hasSingleGap(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(0);
                if (idx != -1) return idx;
            }
        }
        if (suitCount1 > 2) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 1 && hasSingleGap(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(1);
                if (idx != -1) return idx;
            }
        }
        if (suitCount2 > 2) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 2 && hasSingleGap(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(2);
                if (idx != -1) return idx;
            }
        }
        if (suitCount3 > 2) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 3 && hasSingleGap(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(3);
                if (idx != -1) return idx;
            }
        }
        // The third pass needs exactly four cards, so a suit of five or more never reaches it.
        if (suitCount0 == 4) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 0 && hasDoubleGap(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(0);
                if (idx != -1) return idx;
            }
        }
        if (suitCount1 == 4) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 1 && hasDoubleGap(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(1);
                if (idx != -1) return idx;
            }
        }
        if (suitCount2 == 4) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 2 && hasDoubleGap(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(2);
                if (idx != -1) return idx;
            }
        }
        if (suitCount3 == 4) {
            boolean found = false;
            for (int i = 0; i < hand.size(); i++) {
                Card card = hand.get(i);
                if (game.suitOf(card.imageValue) == 3 && hasDoubleGap(card.imageValue)) {
                    found = true;
                }
            }
            if (found) {
                int idx = findLowestOfSuit(3);
                if (idx != -1) return idx;
            }
        }
        return -1;
    }

    /**
     * Returns the lowest card of the first suit, in order 0 to 3, whose played count, held count
     * and getPlayerTricks value add up to exactly 8. For example, 5 played, 2 held and 1 gives 8
     * and picks that suit. A suit that is not held is skipped even when the sum matches, and -1
     * comes back when no suit fits.
     */
    int findCompleteSet() {
        int playedInSuit = game.countPlayedInSuit(0);
        int playerTricks = game.getPlayerTricks(0);
        if (suitCount0 > 0 && playedInSuit + suitCount0 + playerTricks == 8) {
            int idx = findLowestOfSuit(0);
            if (idx != -1) return idx;
        }
        playedInSuit = game.countPlayedInSuit(1);
        playerTricks = game.getPlayerTricks(1);
        if (suitCount1 > 0 && playedInSuit + suitCount1 + playerTricks == 8) {
            int idx = findLowestOfSuit(1);
            if (idx != -1) return idx;
        }
        playedInSuit = game.countPlayedInSuit(2);
        playerTricks = game.getPlayerTricks(2);
        if (suitCount2 > 0 && playedInSuit + suitCount2 + playerTricks == 8) {
            int idx = findLowestOfSuit(2);
            if (idx != -1) return idx;
        }
        playedInSuit = game.countPlayedInSuit(3);
        playerTricks = game.getPlayerTricks(3);
        if (suitCount3 > 0 && playedInSuit + suitCount3 + playerTricks == 8) {
            int idx = findLowestOfSuit(3);
            if (idx != -1) return idx;
        }
        return -1;
    }

    /**
     * Picks a card of the suit with the highest meldLevel, or returns -1 when play is refused or
     * no suit has a level. bestIdx stays -1 unless findCardOfSuitAtLevel succeeds.
     */
    int chooseRandomizedCard() {
        int bestSuitCount = 0;
        int bestSuit = 1;
        int bestIdx = -1;
        // canBuyDiscard gates the whole method; the aggressive override applies only when
        // noOfCardPlayed is 3.
        boolean biddable = canBuyDiscard();
        if (!biddable && game.noOfCardPlayed == 3 && aggressive) {
            biddable = true;
        }
        if (biddable) {
            // True when trump is public or this seat is the bidder. In that case the trump suit's
            // level stays -1, so it can never be picked.
            boolean trumpShownByMe = game.isTrumpShowed || seat == game.biddedPlayerNo;

            int spadeLevel = -1;
            if (!(game.trumpType == 0 && trumpShownByMe)) {
                spadeLevel = meldLevel(0);
            }
            int heartLevel = -1;
            if (!(game.trumpType == 1 && trumpShownByMe)) {
                heartLevel = meldLevel(1);
            }
            int diamondLevel = -1;
            if (!(game.trumpType == 2 && trumpShownByMe)) {
                diamondLevel = meldLevel(2);
            }
            int clubLevel = -1;
            if (!(game.trumpType == 3 && trumpShownByMe)) {
                clubLevel = meldLevel(3);
            }

            // A level of -1 marks a skipped suit; if all four are -1, no card is chosen.
            if (spadeLevel != -1 || heartLevel != -1 || diamondLevel != -1 || clubLevel != -1) {
                // The coin flip only changes which suit wins a tie. With levels 2, -1, 2, 0, the
                // forward order picks suit 0 and the reverse order picks suit 2.
                int coinFlip = random.nextInt(2);
                if (coinFlip == 0) {
                    if (spadeLevel >= heartLevel && spadeLevel >= diamondLevel && spadeLevel >= clubLevel) {
                        bestSuit = 0;
                        bestSuitCount = spadeLevel;
                    } else if (heartLevel >= spadeLevel && heartLevel >= diamondLevel && heartLevel >= clubLevel) {
                        bestSuit = 1;
                        bestSuitCount = heartLevel;
                    } else if (diamondLevel >= spadeLevel && diamondLevel >= heartLevel && diamondLevel >= clubLevel) {
                        bestSuit = 2;
                        bestSuitCount = diamondLevel;
                    } else if (clubLevel >= spadeLevel && clubLevel >= heartLevel && clubLevel >= diamondLevel) {
                        bestSuit = 3;
                        bestSuitCount = clubLevel;
                    } else {
                        bestSuit = 0;
                    }
                } else {
                    // Same choice, checking the suits in reverse order
                    if (clubLevel >= spadeLevel && clubLevel >= heartLevel && clubLevel >= diamondLevel) {
                        bestSuit = 3;
                        bestSuitCount = clubLevel;
                    } else if (diamondLevel >= spadeLevel && diamondLevel >= heartLevel && diamondLevel >= clubLevel) {
                        bestSuit = 2;
                        bestSuitCount = diamondLevel;
                    } else if (heartLevel >= spadeLevel && heartLevel >= diamondLevel && heartLevel >= clubLevel) {
                        bestSuit = 1;
                        bestSuitCount = heartLevel;
                    } else if (spadeLevel >= heartLevel && spadeLevel >= diamondLevel && spadeLevel >= clubLevel) {
                        bestSuit = 0;
                        bestSuitCount = spadeLevel;
                    } else {
                        bestSuit = 0;
                    }
                }
                // Asks for a card of the chosen suit at the winning level; if that fails, the
                // result stays -1.
                int foundIdx = findCardIndex2(bestSuit, bestSuitCount);
                if (foundIdx != -1) {
                    bestIdx = foundIdx;
                }
            }
        }
        return bestIdx;
    }

    /**
     * The bidder seat uses chooseLeadingCard; any other seat uses chooseFollowCard when isLeader
     * is set and chooseNonLeaderCard when it is not.
     */
    int chooseTrumpCard() {
        if (game.biddedPlayerNo == seat) {
            return chooseLeadingCard();
        }
        if (isLeader) {
            return chooseFollowCard();
        }
        return chooseSpecialCard();
    }

    /**
     * Decides whether to play trump. It can return the highest trump, the lowest trump, a
     * pickWeakest choice, a card without seventhCard, a card at a set level, or -1 to pick
     * nothing. It first gathers counts from game and hand, then walks an ordered list of rules
     * where the first match returns. A recurring guard applies when only one high trump is held,
     * trump is hidden and canLead is set: it holds back the highest trump whenever
     * game.card7thTrump passes hasFullRun. With two or more high trumps, or with trump shown, the
     * highest trump is played at once.
     */
    int chooseLeadingCard() {
        // Index of the trump suit's first card in the 32-card layout
        int trumpBase;
        // Any trumpType other than 1, 2 or 3 falls back to base 0.
        if (game.trumpType == 1) trumpBase = 8;
        else if (game.trumpType == 2) trumpBase = 16;
        else if (game.trumpType == 3) trumpBase = 24;
        else trumpBase = 0;

        // These flags come from game and are cleared further down when no trumps are outstanding.
        int trumpPlayed = game.countPlayedInSuit(game.trumpType);
        boolean iHavePlayed = game.hasPlayedCard(seat);
        boolean isBidder = game.isBiddingPlayer(seat);
        boolean iPlayedSuit = game.hasPlayedSuit(seat);
        int tricks = game.getPlayedValue(seat);
        int estimatedTricks = game.getPlayTypeTime(game.trumpType);

        // Sum of pointValue over the held trump cards; the test against 3 below uses it.
        int trumpPoints = 0;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            if (game.suitOf(card.imageValue) == game.trumpType) {
                trumpPoints += card.pointValue;
            }
        }

        // Defaults to suitCount0, so a trumpType outside 1 to 3 reads suit 0.
        int mySuitCount = suitCount0;
        if (game.trumpType == 1) mySuitCount = suitCount1;
        else if (game.trumpType == 2) mySuitCount = suitCount2;
        if (game.trumpType == 3) mySuitCount = suitCount3;

        // Trumps neither held nor played, taking eight per suit as in the 32-card layout: holding
        // 3 with 2 played leaves 3.
        int remainingTrumps = 8 - mySuitCount - trumpPlayed;
        // With none outstanding, the three flags are cleared. Every later rule that needs isBidder
        // or iPlayedSuit then fails, and the check before the final rules returns -1 unless an
        // earlier rule has returned.
        if (remainingTrumps == 0) {
            isBidder = false;
            iPlayedSuit = false;
            iHavePlayed = false;
        }

        int allTrumpPoints = game.countSuitPoints(game.trumpType);
        int myTrumpPoints = 0;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            if (game.suitOf(card.imageValue) == game.trumpType) {
                myTrumpPoints += card.pointValue;
            }
        }
        // 7 minus the points game has already counted and the points held: 3 counted and 2 held
        // leaves 2.
        int pointsRemaining = 7 - allTrumpPoints - myTrumpPoints;

        // A trump counts as high when hasFullRun holds, and a non-trump when isRunComplete holds;
        // the two tests are different.
        int myHighTrumps = 0;
        int myHighNonTrumps = 0;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            if (game.suitOf(card.imageValue) == game.trumpType) {
                if (hasFullRun(card.imageValue)) myHighTrumps++;
            } else {
                if (isRunComplete(card.imageValue)) myHighNonTrumps++;
            }
        }

        // Mode 2 case: one trump held, one high side card, one trump outstanding, and this seat
        // has not played yet.
        if (mode == 2 && myHighNonTrumps == 1 && mySuitCount == 1 && remainingTrumps == 1 && !iHavePlayed) {
            int partnerSeat;
            // The partner is top for the left or right seat, and left for any other seat.
            if (seat == activity.leftPlayer.seat || seat == activity.rightPlayer.seat) {
                partnerSeat = activity.topPlayer.seat;
            } else {
                partnerSeat = activity.leftPlayer.seat;
            }
            // Leads the highest trump when the partner's estimateScore minus getTeamPoints is 2 or
            // less; 20 and 19 gives 1 and triggers it.
            int need = game.estimateScore(partnerSeat);
            need -= game.getTeamPoints(partnerSeat);
            if (need <= 2) {
                return highestTrumpIndex();
            }
        }

        // Fires when every held card is a trump or a high side card and the high trumps are at
        // least as many as the outstanding trumps; the single-high-trump guard is checked first.
        if ((isBidder || iPlayedSuit) && myHighTrumps >= 1 && myHighTrumps >= remainingTrumps
                && mySuitCount + myHighNonTrumps == hand.size()) {
            if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
            } else {
                return highestTrumpIndex();
            }
        }

        if (hand.size() == 2) {
            int lastCardIdx;
            // While trump is hidden and leading is allowed, the first card without seventhCard is
            // returned; if both cards are flagged, the other two-card rules run.
            if (canLead && !game.isTrumpShowed) {
                for (lastCardIdx = 0; lastCardIdx < hand.size(); lastCardIdx++) {
                    Card card = hand.get(lastCardIdx);
                    if (!card.seventhCard) return lastCardIdx;
                }
            }
            // The only trump held, with seven already played, is led.
            if (mySuitCount == 1 && trumpPlayed == 7) {
                return highestTrumpIndex();
            }
            // With six trumps played and one high trump held, it is led if this seat has not
            // played. Otherwise it is led only if the seat is not the leader, differs from
            // biddedPlayerNo, and isBidder or iPlayedSuit holds.
            if (myHighTrumps == 1 && trumpPlayed == 6) {
                if (!iHavePlayed) {
                    return highestTrumpIndex();
                }
                if (!isLeader && seat != game.biddedPlayerNo && (isBidder || iPlayedSuit)) {
                    return highestTrumpIndex();
                }
            }
        }

        // All-trump hand: with no high trump pickWeakest is used, with two or more the top trump
        // goes out, and with exactly one the method moves on.
        if (mySuitCount == hand.size()) {
            if (myHighTrumps == 0) {
                return pickWeakest(trumpBase);
            }
            if (myHighTrumps >= 2) {
                return highestTrumpIndex();
            }
        }

        // Rules for an estimatedTricks of 0 from getPlayTypeTime; each early -1 declines trump
        // based on flags at fixed offsets from trumpBase.
        if (estimatedTricks == 0) {
            if (myHighTrumps == 0) {
                if (cardFlags[trumpBase + 7] == 1 && mySuitCount == 2) return -1;
                if (canLead && !game.isTrumpShowed && cardFlags[trumpBase + 7] == 1 && mySuitCount == 3) return -1;
                if (!game.isTrumpShowed && mySuitCount == 3 && cardFlags[trumpBase + 3] == 1 && cardFlags[trumpBase + 4] == 1) return -1;
            }
            // Needs 3 trump points held, the flag at offset 8 set and the played entry at offset 7
            // still zero; what happens next depends on the trump count.
            if (trumpPoints == 3 && cardFlags[trumpBase + 8] == 1 && game.playedCards[trumpBase + 7] == 0) {
                if (mySuitCount == 3) {
                    if (game.isTrumpShowed) return lowestTrumpIndex();
                    if (cardFlags[trumpBase + 3] == 0 || cardFlags[trumpBase + 4] == 0) return lowestTrumpIndex();
                }
                if (mySuitCount == 4) {
                    // With four trumps, pickWeakest is used one time in three (a draw of 2 from 0
                    // to 2); otherwise the method moves on.
                    int rand = random.nextInt(3);
                    if (rand == 2) return pickWeakest(trumpBase);
                }
                if (mySuitCount == 5) {
                    // With five trumps, this works like the usual guard but compares card7thTrump
                    // with the offset-8 position directly instead of calling hasFullRun.
                    if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                        if (game.card7thTrump.imageValue != trumpBase + 8) return highestTrumpIndex();
                    } else {
                        return highestTrumpIndex();
                    }
                }
            }
            if (myHighTrumps >= 2) return highestTrumpIndex();
            if (myHighTrumps == 1 && mySuitCount >= 4) {
                if (game.isTrumpShowed || !canLead) return highestTrumpIndex();
                if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
            }
            if (myHighTrumps >= 1 && mySuitCount >= 3 && myHighNonTrumps >= 2) {
                if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                    if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                } else {
                    return highestTrumpIndex();
                }
            }
            // tricks is getPlayedValue for this seat; a value of 18 or more with a high trump held
            // leads that trump.
            if (myHighTrumps >= 1 && tricks >= 18) {
                if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                    if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                } else {
                    return highestTrumpIndex();
                }
            }
            // No high trump, but four or more trumps and two high side cards: give up the weakest
            // trump.
            if (myHighTrumps == 0 && mySuitCount >= 4 && myHighNonTrumps >= 2) {
                return pickWeakest(trumpBase);
            }
        }

        // Rules for an estimatedTricks of 1; a seat that is neither bidder nor has played the suit
        // declines at once.
        if (estimatedTricks == 1) {
            if (!isBidder && !iPlayedSuit) return -1;
            if (myHighTrumps == 0) {
                if (cardFlags[trumpBase + 7] == 1 && mySuitCount == 2) return -1;
                if (!game.isTrumpShowed && mySuitCount <= 3 && cardFlags[trumpBase + 3] == 1 && cardFlags[trumpBase + 4] == 1) return -1;
            }
            // Two high trumps are led only when both isBidder and iPlayedSuit hold and at least 2
            // points remain.
            if (myHighTrumps >= 2 && pointsRemaining >= 2 && isBidder && iPlayedSuit) {
                return highestTrumpIndex();
            }
            // With the offset-8 flag set, a trump at level 3 is requested. findCardOfSuitAtLevel's
            // result is returned as is, so a -1 from it ends the method there.
            if (cardFlags[trumpBase + 8] == 1) {
                if (remainingTrumps == 1 && pointsRemaining >= 1 && (isBidder || iPlayedSuit)) {
                    if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                        if (game.card7thTrump.imageValue != trumpBase + 8) return findCardIndex2(game.trumpType, 3);
                    } else return findCardIndex2(game.trumpType, 3);
                }
                if (remainingTrumps >= 2 && (isBidder || iPlayedSuit)) {
                    if (game.isTrumpShowed || !canLead) return findCardIndex2(game.trumpType, 3);
                    if (game.card7thTrump.imageValue != trumpBase + 8) return findCardIndex2(game.trumpType, 3);
                }
            }
            // General high-trump rules; each ends with the highest trump, subject to the guard.
            if (myHighTrumps >= 1) {
                if (remainingTrumps == 1 && pointsRemaining >= 1 && (isBidder || iPlayedSuit)) {
                    if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                        if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                    } else return highestTrumpIndex();
                }
                if (remainingTrumps >= 2 && (isBidder || iPlayedSuit)) {
                    if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                        if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                    } else {
                        return highestTrumpIndex();
                    }
                }
                if (myHighTrumps >= 1 && mySuitCount > 1 && !iHavePlayed) {
                    if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                        if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                    } else {
                        return highestTrumpIndex();
                    }
                }
                // Accepts two high side cards, or all side cards but one being high; for example,
                // 3 side cards with 2 high passes.
                int nonTrumpCards = hand.size() - mySuitCount;
                if (myHighTrumps >= 1 && mySuitCount >= 2 && (myHighNonTrumps >= 2 || myHighNonTrumps >= nonTrumpCards - 1) && remainingTrumps == 1) {
                    if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                        if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                    } else {
                        return highestTrumpIndex();
                    }
                }
                // The pre-decrement lowers nonTrumpCards by one before the comparison, so with 3
                // side cards this asks for more than 2 high ones, or at least 2.
                if (myHighTrumps == 1 && mySuitCount >= 2 && remainingTrumps == 1 && (myHighNonTrumps > --nonTrumpCards || myHighNonTrumps >= 2)) {
                    if (game.isTrumpShowed || !canLead) return highestTrumpIndex();
                    if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                }
            }
            // Two or more trumps outstanding, with more than one high side card or tricks of 17 or
            // more: pickWeakest from the trump suit.
            if ((isBidder || iPlayedSuit) && mySuitCount >= 2 && remainingTrumps >= 2) {
                if (myHighNonTrumps > 1 || tricks >= 17) {
                    return pickWeakest(trumpBase);
                }
            }
            if ((isBidder || iPlayedSuit) && myHighTrumps >= 1 && tricks >= 18) {
                if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                    if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                } else {
                    return highestTrumpIndex();
                }
            }
        }

        // Rules shared by every estimatedTricks value that has not returned yet.
        int nonTrumpCount = hand.size() - mySuitCount;

        // Declines when one trump is outstanding, this seat has played, exactly one of isBidder
        // and iPlayedSuit holds, and not every side card is high.
        if (remainingTrumps == 1 && iHavePlayed && (isBidder || iPlayedSuit) && !(isBidder && iPlayedSuit) && myHighNonTrumps < nonTrumpCount) {
            return -1;
        }

        // From here on, the seat must be the bidder or must have played the suit.
        if (!isBidder && !iPlayedSuit) return -1;

        // Not yet played, and only one of the two flags holds. If the trumps held equal the
        // outstanding count and are all high, the top trump goes out: with one trump, this also
        // needs all side cards high (one side card) or all but one high. Otherwise it declines
        // when holding two or more trumps and at least as many as are outstanding.
        if (myHighTrumps >= 1 && !iHavePlayed && !(isBidder && iPlayedSuit)) {
            if (mySuitCount == remainingTrumps && mySuitCount == myHighTrumps) {
                if (mySuitCount > 1) return highestTrumpIndex();
                if (nonTrumpCount == 1) {
                    if (mySuitCount == 1 && myHighNonTrumps >= nonTrumpCount) return highestTrumpIndex();
                } else if (mySuitCount == 1 && myHighNonTrumps >= nonTrumpCount - 1) {
                    return highestTrumpIndex();
                }
            }
            if (mySuitCount >= remainingTrumps && mySuitCount > 1) return -1;
        }

        // Both flags set, four trumps played, two held and one of them high. This rule needs this
        // seat not to have played and one high side card; the next rule needs two high side cards,
        // whether or not the seat has played.
        if (!iHavePlayed && isBidder && iPlayedSuit && trumpPlayed == 4 && myHighTrumps >= 1 && mySuitCount == 2 && myHighNonTrumps >= 1) {
            if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
            } else {
                return highestTrumpIndex();
            }
        }

        if (isBidder && iPlayedSuit && trumpPlayed == 4 && myHighTrumps >= 1 && mySuitCount == 2 && myHighNonTrumps >= 2) {
            if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
            } else {
                return highestTrumpIndex();
            }
        }

        // Not yet played, with a high trump: lead it when the only side card is high, or when all
        // side cards but one are high.
        if (myHighTrumps >= 1 && remainingTrumps >= 1 && !iHavePlayed) {
            if (nonTrumpCount == 1) {
                if (myHighNonTrumps >= nonTrumpCount) {
                    if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                        if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                    } else {
                        return highestTrumpIndex();
                    }
                }
            } else if (myHighNonTrumps >= nonTrumpCount - 1) {
                if (myHighTrumps == 1 && !game.isTrumpShowed && canLead) {
                    if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
                } else {
                    return highestTrumpIndex();
                }
            }
        }

        if (myHighTrumps == 1 && mySuitCount >= 2 && (myHighNonTrumps >= 2 || myHighNonTrumps >= nonTrumpCount - 1) && remainingTrumps == 1) {
            if (game.isTrumpShowed || !canLead) return highestTrumpIndex();
            if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
        }

        // Same pre-decrement comparison as in the estimatedTricks 1 rules.
        if (myHighTrumps == 1 && mySuitCount >= 2 && remainingTrumps == 1 && (myHighNonTrumps > --nonTrumpCount || myHighNonTrumps >= 2)) {
            if (game.isTrumpShowed || !canLead) return highestTrumpIndex();
            if (!hasFullRun(game.card7thTrump.imageValue)) return highestTrumpIndex();
        }

        // Last fallback before declining: pickWeakest under the same conditions as the earlier
        // rule for 17 or more tricks.
        if ((isBidder || iPlayedSuit) && mySuitCount >= 2 && remainingTrumps >= 2 && (myHighNonTrumps > 1 || tricks >= 17)) {
            return pickWeakest(trumpBase);
        }

        // No rule matched, so no card is chosen.
        return -1;
    }

    /**
     * Trump decision in the same style as chooseLeadingCard, but without the card7thTrump guard:
     * once a rule matches, the highest trump is played outright. While trump is hidden, it uses
     * only the early rules and, with seven or more cards, pickRandomSuitCard, and then returns -1.
     * It does not clear the flags when no trumps remain outstanding.
     */
    int chooseFollowCard() {
        int trumpBase;
        if (game.trumpType == 1) trumpBase = 8;
        else if (game.trumpType == 2) trumpBase = 16;
        else if (game.trumpType == 3) trumpBase = 24;
        else trumpBase = 0;

        int trumpPlayed = game.countPlayedInSuit(game.trumpType);
        boolean iHavePlayed = game.hasPlayedCard(seat);
        boolean isBidder = game.isBiddingPlayer(seat);
        boolean iPlayedSuit = game.hasPlayedSuit(seat);
        game.getPlayedValue(seat);
        int estimatedTricks = game.getPlayTypeTime(game.trumpType);

        int trumpPoints = 0;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            if (game.suitOf(card.imageValue) == game.trumpType) {
                trumpPoints += card.pointValue;
            }
        }

        int mySuitCount = suitCount0;
        if (game.trumpType == 1) mySuitCount = suitCount1;
        else if (game.trumpType == 2) mySuitCount = suitCount2;
        if (game.trumpType == 3) mySuitCount = suitCount3;

        // Trumps neither held nor played, computed as in chooseLeadingCard.
        int remainingTrumps = 8 - mySuitCount - trumpPlayed;

        int allTrumpPoints = game.countSuitPoints(game.trumpType);
        int myTrumpPoints = 0;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            if (game.suitOf(card.imageValue) == game.trumpType) {
                myTrumpPoints += card.pointValue;
            }
        }
        int pointsRemaining = 7 - allTrumpPoints - myTrumpPoints;

        int myHighTrumps = 0;
        int myHighNonTrumps = 0;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            if (game.suitOf(card.imageValue) == game.trumpType) {
                if (hasFullRun(card.imageValue)) myHighTrumps++;
            } else {
                if (isRunComplete(card.imageValue)) myHighNonTrumps++;
            }
        }

        // Same mode 2 partner check as in chooseLeadingCard.
        if (mode == 2 && myHighNonTrumps == 1 && mySuitCount == 1 && remainingTrumps == 1 && !iHavePlayed) {
            int partnerSeat;
            if (seat == activity.leftPlayer.seat || seat == activity.rightPlayer.seat) {
                partnerSeat = activity.topPlayer.seat;
            } else {
                partnerSeat = activity.leftPlayer.seat;
            }
            int need = game.estimateScore(partnerSeat);
            need -= game.getTeamPoints(partnerSeat);
            if (need <= 2) {
                return highestTrumpIndex();
            }
        }

        // No guard here: the highest trump is returned directly.
        if ((isBidder || iPlayedSuit) && myHighTrumps >= 1 && myHighTrumps >= remainingTrumps
                && mySuitCount + myHighNonTrumps == hand.size()) {
            return highestTrumpIndex();
        }

        if (hand.size() == 2) {
            if (mySuitCount == 1 && trumpPlayed == 7) {
                return highestTrumpIndex();
            }
            if (myHighTrumps == 1 && trumpPlayed == 6) {
                if (!iHavePlayed) {
                    return highestTrumpIndex();
                }
                if (!isLeader && seat != game.biddedPlayerNo && (isBidder || iPlayedSuit)) {
                    return highestTrumpIndex();
                }
            }
        }

        // An all-trump hand counts only once trump is shown; with no high trump, the lowest trump
        // is played.
        if (game.isTrumpShowed && mySuitCount == hand.size()) {
            if (myHighTrumps == 0) return lowestTrumpIndex();
            if (myHighTrumps >= 2) return highestTrumpIndex();
        }

        // With trump hidden and seven or more cards, a card from pickRandomSuitCard is tried
        // first.
        if (!game.isTrumpShowed && hand.size() >= 7) {
            int cardIdx = pickRandomSuitCard();
            if (cardIdx != -1) return cardIdx;
        }

        // Hidden trump ends the decision here, so the rules below run only after trump is shown.
        if (!game.isTrumpShowed) return -1;

        // estimatedTricks 0: decline on the offset-7 flag with two trumps held. Otherwise lead the
        // top trump, for a bidder or a seat that has played the suit, when the offset-8 flag is
        // set or when three or more trumps include a high one.
        if (estimatedTricks == 0) {
            if (myHighTrumps == 0 && cardFlags[trumpBase + 7] == 1 && mySuitCount == 2) return -1;
            if (cardFlags[trumpBase + 8] == 1 && (isBidder || iPlayedSuit)) return highestTrumpIndex();
            if (myHighTrumps >= 1 && mySuitCount >= 3 && (isBidder || iPlayedSuit)) return highestTrumpIndex();
            if (myHighTrumps >= 1 && mySuitCount >= 3 && estimatedTricks <= 1 && myHighNonTrumps >= 2 && (isBidder || iPlayedSuit)) return highestTrumpIndex();
            if (myHighTrumps == 0 && myHighNonTrumps >= 3 && trumpPlayed <= 3 && (isBidder || iPlayedSuit)) {
                lowestTrumpIndex();
            }
        }

        // estimatedTricks 1: once four trumps are played, only a seat with both flags continues;
        // with fewer than four played, any high trump is led.
        if (estimatedTricks == 1) {
            if (!isBidder && !iPlayedSuit) return -1;
            if (trumpPlayed >= 4 && !(isBidder && iPlayedSuit)) return -1;
            if (myHighTrumps >= 1 && trumpPlayed < 4) return highestTrumpIndex();
            if (myHighTrumps == 0 && cardFlags[trumpBase + 7] == 1 && mySuitCount == 2) return -1;
            // Lowest trump when the offset-8 card is unplayed, at least two trumps are both held
            // and outstanding, and more than two side cards are high.
            if ((isBidder || iPlayedSuit) && trumpPlayed < 4 && game.playedCards[trumpBase + 8] == 0 && mySuitCount >= 2 && remainingTrumps >= 2 && myHighNonTrumps > 2) {
                return lowestTrumpIndex();
            }
        }

        int nonTrumpCount = hand.size() - mySuitCount;

        if (!isBidder && !iPlayedSuit) return -1;

        // Same check of held trumps against outstanding trumps as in chooseLeadingCard.
        if (myHighTrumps >= 1 && !iHavePlayed && !(isBidder && iPlayedSuit)) {
            if (mySuitCount == remainingTrumps && mySuitCount == myHighTrumps) {
                if (mySuitCount > 1) return highestTrumpIndex();
                if (nonTrumpCount == 1) {
                    if (mySuitCount == 1 && myHighNonTrumps >= nonTrumpCount) return highestTrumpIndex();
                } else if (mySuitCount == 1 && myHighNonTrumps >= nonTrumpCount - 1) {
                    return highestTrumpIndex();
                }
            }
            if (mySuitCount >= remainingTrumps && mySuitCount > 1) return -1;
        }

        if (myHighTrumps >= 1 && remainingTrumps >= 1 && !iHavePlayed) {
            if (nonTrumpCount == 1) {
                if (myHighNonTrumps >= nonTrumpCount) return highestTrumpIndex();
            } else if (myHighNonTrumps >= nonTrumpCount - 1) {
                return highestTrumpIndex();
            }
        }

        if (myHighTrumps == 1 && mySuitCount >= 2 && (myHighNonTrumps >= 2 || myHighNonTrumps >= nonTrumpCount - 1) && remainingTrumps == 1) {
            return highestTrumpIndex();
        }

        // Pre-decrement again: the comparison uses one less than the side-card count.
        if (myHighTrumps == 1 && mySuitCount >= 2 && remainingTrumps == 1 && (myHighNonTrumps > --nonTrumpCount || myHighNonTrumps >= 2)) {
            return highestTrumpIndex();
        }

        // When at most one trump has been played, holding any trump sends the lowest one.
        if (trumpPlayed <= 1 && mySuitCount >= 1) {
            return lowestTrumpIndex();
        }

        return -1;
    }

    /*
     * Chooses which card the computer player plays, mostly by deciding whether and which trump to
     * play. chooseCard3 gathers trump figures from GameState and the per-suit counters: cards held,
     * cards already played, cards still with other players, trumps that form a full run, and non-trump
     * cards in a complete run. It then applies a chain of rules that returns an index into hand or -1.
     * The small helpers scan hand for the highest trump, the lowest trump, or the lowest trump above
     * game.trumpValue. hand, game, the suitCount fields and cardFlags must be filled before any method
     * is called.
     */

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
        return this.game.biddedPlayerNo == this.seat ? chooseLeadingCard() : this.isLeader ? chooseCard4() : chooseSpecialCard();
    }

    /*
     * Picks the card a computer seat plays when the suit in play is trump. It does this with a long
     * ordered set of rules, and the first rule that fires supplies the result. The method reads this
     * object's hand, seat, flags, bid fields and per-suit counts. It queries the shared GameState for
     * played cards, whose turn it is, whether trump is showed and the seventh-trump card. The result
     * is whatever one of the helpers returns: highestTrumpIndex, lowestTrumpIndex, pickWeakest,
     * pickDiscard or findCardIndex2. It is -1 when play is not in trump or when noOfCardPlayed is
     * neither 1 nor 2. All these fields must be set before the call, and random adds a chance element
     * in two branches.
     */

    // Chooses a card when the suit being played is the trump suit; returns -1 when no rule applies.
    int chooseTrumpLead()
    {
        // Callers must treat -1 as no choice; every other path starts only when the suit in play
        // equals trump.
        if (this.game.playType != this.game.trumpType) {
            return -1;
        }
        // Maps trumpType 0, 1, 2, 3 to 0, 8, 16, 24, so indices suitVal+1 to suitVal+8 address the
        // eight cards of the trump suit in playedCards and cardFlags. For example, trumpType 2 gives
        // 16, and the top index checked is 24. Any other trumpType leaves 0.
        int suitVal = 0;
        if (this.game.trumpType == 1) {
            suitVal = 8;
        } else if (this.game.trumpType == 2) {
            suitVal = 16;
        } else if (this.game.trumpType == 3) {
            suitVal = 24;
        } else if (this.game.trumpType == 0) {
            suitVal = 0;
        }
        // Snapshot of per-seat game facts used by the rules. tt (getPlayTypeTime for trump) has
        // dedicated blocks only for 0 and 1; other values skip straight to the shared tail rules.
        int trumpPlayed = this.game.countPlayedInSuit(this.game.trumpType);
        boolean hasPlayedCard = this.game.hasPlayedCard(this.seat);
        boolean isBiddingPlayer = this.game.isBiddingPlayer(this.seat);
        boolean hasPlayedSuit = this.game.hasPlayedSuit(this.seat);
        int playedValue = this.game.getPlayedValue(this.seat);
        int tt = this.game.getPlayTypeTime(this.game.trumpType);
        // trumpValue sums pointValue over held trumps; the three-point-trump rule later needs this sum
        // to be exactly 3.
        int trumpValue = 0;
        for (int c = 0; c < this.hand.size(); c++)
        {
            Card card = this.hand.get(c);
            if (this.game.suitOf(card.imageValue) == this.game.trumpType) {
                trumpValue += card.pointValue;
            }
        }
        // Defaults to suitCount0; the checks below replace it for trumpType 1, 2 or 3. A trumpType
        // outside 0 to 3 keeps suitCount0.
        int suitCount = this.suitCount0;
        if (this.game.trumpType == 1) {
            suitCount = this.suitCount1;
        } else if (this.game.trumpType == 2) {
            suitCount = this.suitCount2;
        }
        if (this.game.trumpType == 3) {
            suitCount = this.suitCount3;
        }
        // Trumps neither held nor already played. Holding 3 with 2 played gives 8 - 3 - 2 = 3
        // outstanding.
        int noOfSuitLeft = 8 - suitCount - trumpPlayed;
        // With no trump outstanding, these three flags are forced false. That disables rules needing
        // isBiddingPlayer or hasPlayedSuit and opens the ones needing !hasPlayedCard or
        // !hasPlayedSuit.
        if (noOfSuitLeft == 0)
        {
            hasPlayedCard = false;
            isBiddingPlayer = false;
            hasPlayedSuit = false;
        }
        // suitValue repeats the trumpValue sum. sideValue = 7 - totalSuitValue - suitValue; for
        // example, 2 counted by countSuitPoints and 3 held gives 2, and it can go negative.
        int totalSuitValue = this.game.countSuitPoints(this.game.trumpType);
        int suitValue = 0;
        for (int c = 0; c < this.hand.size(); c++)
        {
            Card card = this.hand.get(c);
            if (this.game.suitOf(card.imageValue) == this.game.trumpType) {
                suitValue += card.pointValue;
            }
        }
        int sideValue = 7 - totalSuitValue - suitValue;
        // runCount counts held trumps that pass hasFullRun; sideRunCount counts non-trump cards that
        // pass isRunComplete. Both feed nearly every rule below.
        int runCount = 0;
        int sideRunCount = 0;
        for (int c = 0; c < this.hand.size(); c++)
        {
            Card card = this.hand.get(c);
            if (this.game.suitOf(card.imageValue) == this.game.trumpType)
            {
                if (hasFullRun(card.imageValue)) {
                    runCount++;
                }
            }
            else if (isRunComplete(card.imageValue)) {
                sideRunCount++;
            }
        }
        // First rule: this seat bid or has played the suit, its trump runs cover every outstanding
        // trump, and every card is either trump or a completed side run. For example, a hand of 2
        // trumps and 1 side run with runCount 1 and noOfSuitLeft 1 fires.
        if (((isBiddingPlayer) || (hasPlayedSuit)) && (runCount >= 1) && (runCount >= noOfSuitLeft) && (suitCount + sideRunCount == this.hand.size()))
        {
            // Guard pattern used throughout. With one run, highestTrumpIndex is returned if trump is
            // showed, this seat cannot lead, or card7thTrump fails hasFullRun. Only a hidden trump with
            // canLead true and a passing seventh-trump card falls through to later rules. Two or more
            // runs return highest outright.
            if (runCount == 1) {
                if (this.game.isTrumpShowed) {
                    return highestTrumpIndex();
                }
                if (!this.canLead) {
                    return highestTrumpIndex();
                }
                if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                    return highestTrumpIndex();
                }
            } else {
                return highestTrumpIndex();
            }
        }
        boolean sevenOnFloor = true;
        // sevenOnFloor stays true only if every playedCards entry from getCurrentPlayer()+1 through
        // suitVal+8 is nonzero; the loop breaks at the first zero. If the start passes suitVal+8, the
        // body never runs and the flag stays true.
        for (int p = this.game.getCurrentPlayer() + 1; p <= suitVal + 8; p++) {
            if (this.game.playedCards[p] == 0)
            {
                sevenOnFloor = false;
                break;
            }
        }
        // When that whole range is already played, the weakest card of the suit is given up rather
        // than spending a strong one.
        if (sevenOnFloor) {
            return pickWeakest(suitVal);
        }
        if (this.aggressive)
        {
            boolean bidderOnFloor = true;
            // bidderOnFloor is cleared when any index from lastBidder+1 to suitVal+8 is both unplayed
            // and unflagged. There is no break, but the result is the same as it only ever goes false.
            for (int p = this.lastBidder + 1; p <= suitVal + 8; p++) {
                if ((this.game.playedCards[p] == 0) && (this.cardFlags[p] == 0)) {
                    bidderOnFloor = false;
                }
            }
            if (bidderOnFloor)
            {
                // Weakest card when index suitVal+8 is already played or at most one side run is held;
                // also when playedValue reaches 18 and tt is at least 1.
                if ((this.game.playedCards[(suitVal + 8)] == 1) || (sideRunCount <= 1)) {
                    return pickWeakest(suitVal);
                }
                if ((playedValue >= 18) && (tt >= 1)) {
                    return pickWeakest(suitVal);
                }
                // When lastBidder equals suitVal+7, flags at offsets 8, 6, 5 or at 8, 6, 4 ask
                // findCardIndex2 for argument 3. Each falls through only when trump is hidden, canLead is
                // true and card7thTrump is exactly index suitVal+8.
                if (this.lastBidder == suitVal + 7)
                {
                    if ((this.cardFlags[(suitVal + 8)] == 1) &&
                        (this.cardFlags[(suitVal + 6)] == 1) &&
                        (this.cardFlags[(suitVal + 5)] == 1))
                    {
                        if (this.game.isTrumpShowed) {
                            return findCardIndex2(this.game.trumpType, 3);
                        }
                        if (!this.canLead) {
                            return findCardIndex2(this.game.trumpType, 3);
                        }
                        if (this.game.card7thTrump.imageValue != suitVal + 8) {
                            return findCardIndex2(this.game.trumpType, 3);
                        }
                    }
                    if (((this.cardFlags[(suitVal + 8)] == 1) && (this.cardFlags[(suitVal + 6)] == 1) && (this.cardFlags[(suitVal + 4)] == 1)))
                    {
                        if (this.game.isTrumpShowed) {
                            return findCardIndex2(this.game.trumpType, 3);
                        }
                        if (!this.canLead) {
                            return findCardIndex2(this.game.trumpType, 3);
                        }
                        if (this.game.card7thTrump.imageValue != suitVal + 8) {
                            return findCardIndex2(this.game.trumpType, 3);
                        }
                    }
                }
            }
        }
        // Two trumps, no runs and suit not yet played: each flagged card is paired with isPlayerTurn
        // checks on the higher indices. findCardIndex2 gets 2 for suitVal+7 and 1 for suitVal+6 or
        // suitVal+5.
        if ((runCount == 0) && (!hasPlayedSuit) && (suitCount == 2))
        {
            // Fall-through exception for this family: hidden trump, canLead true, and card7thTrump equal
            // to the very index just tested.
            if ((this.cardFlags[(suitVal + 7)] == 1) && (!this.game.isPlayerTurn(suitVal + 8)))
            {
                if (this.game.isTrumpShowed) {
                    return findCardIndex2(this.game.trumpType, 2);
                }
                if (!this.canLead) {
                    return findCardIndex2(this.game.trumpType, 2);
                }
                if (this.game.card7thTrump.imageValue != suitVal + 7) {
                    return findCardIndex2(this.game.trumpType, 2);
                }
            }
            if (((this.cardFlags[(suitVal + 6)] == 1) && (!this.game.isPlayerTurn(suitVal + 8)) && (!this.game.isPlayerTurn(suitVal + 7))))
            {
                if (this.game.isTrumpShowed) {
                    return findCardIndex2(this.game.trumpType, 1);
                }
                if (!this.canLead) {
                    return findCardIndex2(this.game.trumpType, 1);
                }
                if (this.game.card7thTrump.imageValue != suitVal + 6) {
                    return findCardIndex2(this.game.trumpType, 1);
                }
            }
            if (((this.cardFlags[(suitVal + 5)] == 1) && (!this.game.isPlayerTurn(suitVal + 8)) && (!this.game.isPlayerTurn(suitVal + 7)) && (!this.game.isPlayerTurn(suitVal + 6))))
            {
                if (this.game.isTrumpShowed) {
                    return findCardIndex2(this.game.trumpType, 1);
                }
                if (!this.canLead) {
                    return findCardIndex2(this.game.trumpType, 1);
                }
                if (this.game.card7thTrump.imageValue != suitVal + 5) {
                    return findCardIndex2(this.game.trumpType, 1);
                }
            }
        }
        // Exactly two cards, both trumps: counts how many hand imageValues exceed getCurrentPlayer().
        // With both counted, one run and the suit unplayed, the lowest trump is played.
        if ((this.hand.size() == 2) && (suitCount == 2))
        {
            int highestSideCardDiff = 0;
            if (this.hand.get(0).imageValue > this.game.getCurrentPlayer()) {
                highestSideCardDiff++;
            }
            if (this.hand.get(1).imageValue > this.game.getCurrentPlayer()) {
                highestSideCardDiff++;
            }
            if ((runCount == 1) && (!hasPlayedSuit) && (highestSideCardDiff == 2)) {
                return lowestTrumpIndex();
            }
        }
        // Holds pickDiscard's result; -1 from pickDiscard means no discard was picked, and the rules
        // continue.
        int msMin;
        // Branch for one card already played; it always returns, ending in lowestTrumpIndex when no
        // rule fires.
        if (this.game.noOfCardPlayed == 1) {
            // pickDiscard is tried first for a seat that has not played the suit; the later tt blocks
            // try it again only because this call returned -1.
            if (!hasPlayedSuit)
            {
                msMin = pickDiscard();
                if (msMin != -1) {
                    return msMin;
                }
            }
            if (tt == 0)
            {
                if (!hasPlayedSuit)
                {
                    msMin = pickDiscard();
                    if (msMin != -1) {
                        return msMin;
                    }
                }
                // With no runs: lowest trump when suitVal+7 is flagged and two trumps are held; weakest
                // when trump is hidden, three are held and both suitVal+3 and suitVal+4 are flagged.
                if (runCount == 0)
                {
                    if ((this.cardFlags[(suitVal + 7)] == 1) && (suitCount == 2)) {
                        return lowestTrumpIndex();
                    }
                    if ((!this.game.isTrumpShowed) && (suitCount == 3) && (this.cardFlags[(suitVal + 3)] == 1) && (this.cardFlags[(suitVal + 4)] == 1)) {
                        return pickWeakest(suitVal);
                    }
                }
                // Three-point-trump rule: trumpValue exactly 3, suitVal+8 flagged and suitVal+7 unplayed.
                // bidOffset of 2 or more tries highest first; otherwise suitCount 3, 4 or 5 selects the
                // path.
                if ((trumpValue == 3) && (this.cardFlags[(suitVal + 8)] == 1) && (this.game.playedCards[(suitVal + 7)] == 0))
                {
                    if (this.bidOffset >= 2) {
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                    // With three trumps, lowest is returned when trump is showed or either low flag is 0;
                    // only both flags set with a hidden trump reaches the guarded highest.
                    if (suitCount == 3) {
                        if (this.game.isTrumpShowed) {
                            return lowestTrumpIndex();
                        }
                        if (this.cardFlags[(suitVal + 3)] == 0) {
                            return lowestTrumpIndex();
                        }
                        if (this.cardFlags[(suitVal + 4)] == 0) {
                            return lowestTrumpIndex();
                        }
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                    // With four trumps, bidOffset of 1 or more tries highest; otherwise the random draw
                    // returns weakest two times in three, and the third outcome falls through.
                    if (suitCount == 4)
                    {
                        if (this.bidOffset >= 1) {
                            if (runCount == 1)
                            {
                                if (this.game.isTrumpShowed) {
                                    return highestTrumpIndex();
                                }
                                if (!this.canLead) {
                                    return highestTrumpIndex();
                                }
                                if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                    return highestTrumpIndex();
                                }
                            }
                            else
                            {
                                return highestTrumpIndex();
                            }
                        }
                        if (this.random.nextInt(3) != 2) {
                            return pickWeakest(suitVal);
                        }
                    }
                    if (suitCount == 5) {
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                }
                // Ordered strength tests, the first that fires wins: two or more runs returns highest
                // outright. The guarded highest applies when one run comes with four or more trumps, three
                // or more trumps played, three trumps plus two side runs, or playedValue of 18 or more.
                if (runCount >= 2) {
                    return highestTrumpIndex();
                }
                if ((runCount >= 1) && (suitCount >= 4))
                {
                    if (runCount == 1)
                    {
                        if (this.game.isTrumpShowed) {
                            return highestTrumpIndex();
                        }
                        if (!this.canLead) {
                            return highestTrumpIndex();
                        }
                        if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                            return highestTrumpIndex();
                        }
                    }
                    else
                    {
                        return highestTrumpIndex();
                    }
                }
                if ((runCount >= 1) && (trumpPlayed >= 3))
                {
                    if (runCount == 1)
                    {
                        if (this.game.isTrumpShowed) {
                            return highestTrumpIndex();
                        }
                        if (!this.canLead) {
                            return highestTrumpIndex();
                        }
                        if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                            return highestTrumpIndex();
                        }
                    }
                    else
                    {
                        return highestTrumpIndex();
                    }
                }
                if ((runCount >= 1) && (suitCount >= 3) && (sideRunCount >= 2))
                {
                    if (runCount == 1)
                    {
                        if (this.game.isTrumpShowed) {
                            return highestTrumpIndex();
                        }
                        if (!this.canLead) {
                            return highestTrumpIndex();
                        }
                        if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                            return highestTrumpIndex();
                        }
                    }
                    else
                    {
                        return highestTrumpIndex();
                    }
                }
                if ((runCount >= 1) && (playedValue >= 18))
                {
                    if (runCount == 1)
                    {
                        if (this.game.isTrumpShowed) {
                            return highestTrumpIndex();
                        }
                        if (!this.canLead) {
                            return highestTrumpIndex();
                        }
                        if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                            return highestTrumpIndex();
                        }
                    }
                    else
                    {
                        return highestTrumpIndex();
                    }
                }
                // No trump runs but two or more side runs: keep strength and play the lowest trump.
                if ((runCount == 0) && (sideRunCount >= 2)) {
                    return lowestTrumpIndex();
                }
            }
            // tt 1 block; it mirrors the opening of tt 0, but its weakest-card rule accepts up to three
            // trumps (suitCount <= 3) instead of exactly three.
            if (tt == 1)
            {
                if (!hasPlayedSuit)
                {
                    msMin = pickDiscard();
                    if (msMin != -1) {
                        return msMin;
                    }
                }
                if (runCount == 0)
                {
                    if ((this.cardFlags[(suitVal + 7)] == 1) && (suitCount == 2)) {
                        return lowestTrumpIndex();
                    }
                    if ((!this.game.isTrumpShowed) && (suitCount <= 3) && (this.cardFlags[(suitVal + 3)] == 1) && (this.cardFlags[(suitVal + 4)] == 1)) {
                        return pickWeakest(suitVal);
                    }
                }
                // Needs two or more runs, sideValue at least 2, a bidding seat and the suit already
                // played; with runCount at least 2, the else arm returns highest.
                if ((runCount >= 2) && (sideValue >= 2) && (isBiddingPlayer) && (hasPlayedSuit))
                {
                    if (runCount == 1)
                    {
                        if (this.game.isTrumpShowed) {
                            return highestTrumpIndex();
                        }
                        if (!this.canLead) {
                            return highestTrumpIndex();
                        }
                        if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                            return highestTrumpIndex();
                        }
                    }
                    else
                    {
                        return highestTrumpIndex();
                    }
                }
                // Holding the card flagged at suitVal+8 with the suit played: findCardIndex2(trump, 3)
                // when one trump is outstanding and sideValue is at least 1, or when two or more are
                // outstanding.
                if (this.cardFlags[(suitVal + 8)] == 1)
                {
                    if ((noOfSuitLeft == 1) && (sideValue >= 1) && (hasPlayedSuit))
                    {
                        if (this.game.isTrumpShowed) {
                            return findCardIndex2(this.game.trumpType, 3);
                        }
                        if (!this.canLead) {
                            return findCardIndex2(this.game.trumpType, 3);
                        }
                        if (this.game.card7thTrump.imageValue != suitVal + 8) {
                            return findCardIndex2(this.game.trumpType, 3);
                        }
                    }
                    if ((noOfSuitLeft >= 2) && (hasPlayedSuit))
                    {
                        if (this.game.isTrumpShowed) {
                            return findCardIndex2(this.game.trumpType, 3);
                        }
                        if (!this.canLead) {
                            return findCardIndex2(this.game.trumpType, 3);
                        }
                        if (this.game.card7thTrump.imageValue != suitVal + 8) {
                            return findCardIndex2(this.game.trumpType, 3);
                        }
                    }
                }
                // Same outstanding-trump tests as above, but for held runs, leading to the guarded
                // highest; then a seat with more than one trump that has not played a card also goes high.
                if (runCount >= 1)
                {
                    if ((noOfSuitLeft == 1) && (sideValue >= 1) && (hasPlayedSuit))
                    {
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                    if ((noOfSuitLeft >= 2) && (hasPlayedSuit))
                    {
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                    if ((runCount >= 1) && (suitCount > 1) && (!hasPlayedCard))
                    {
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                    // Non-trump cards in hand. For example, 5 cards with 3 trumps gives sideCards 2, so one
                    // side run satisfies sideRunCount >= sideCards - 1.
                    int sideCards = this.hand.size() - suitCount;
                    if ((runCount >= 1) && (suitCount >= 2) && (
                        (sideRunCount >= 2) || (sideRunCount >= sideCards - 1)) && (noOfSuitLeft == 1))
                    {
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                    // The condition sideRunCount > sideCards - 1 is the same as sideRunCount >= sideCards,
                    // so this rule needs every side card to be a run, or at least two runs.
                    if ((runCount == 1) && (suitCount >= 2) && (noOfSuitLeft == 1) && (
                        (sideRunCount > sideCards - 1) || (sideRunCount >= 2)))
                    {
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                }
            }
            // Shared tail, reached for any tt when nothing above returned. This first rule needs every
            // held trump to be a run and their count to match the outstanding trumps.
            int sideCards = this.hand.size() - suitCount;
            if ((runCount >= 1) && (!hasPlayedCard) && (!hasPlayedSuit) && (suitCount == noOfSuitLeft) && (suitCount == runCount))
            {
                // More than one trump goes high. A single trump with one side card needs that card to be a
                // run; a single trump with more side cards allows one non-run side card.
                if (suitCount > 1)
                {
                    if (runCount == 1)
                    {
                        if (this.game.isTrumpShowed) {
                            return highestTrumpIndex();
                        }
                        if (!this.canLead) {
                            return highestTrumpIndex();
                        }
                        if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                            return highestTrumpIndex();
                        }
                    }
                    else
                    {
                        return highestTrumpIndex();
                    }
                }
                else if (sideCards == 1)
                {
                    if ((suitCount == 1) && (sideRunCount >= sideCards))
                    {
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                }
                else if ((suitCount == 1) && (sideRunCount >= sideCards - 1))
                {
                    if (runCount == 1)
                    {
                        if (this.game.isTrumpShowed) {
                            return highestTrumpIndex();
                        }
                        if (!this.canLead) {
                            return highestTrumpIndex();
                        }
                        if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                            return highestTrumpIndex();
                        }
                    }
                    else
                    {
                        return highestTrumpIndex();
                    }
                }
            }
            // Exactly four trumps played and two held: the first rule needs this seat to have played no
            // card and one side run. The next needs two side runs whatever hasPlayedCard says.
            if ((!hasPlayedCard) && (hasPlayedSuit) && (trumpPlayed == 4) && (runCount >= 1) && (suitCount == 2) && (sideRunCount >= 1))
            {
                if (runCount == 1)
                {
                    if (this.game.isTrumpShowed) {
                        return highestTrumpIndex();
                    }
                    if (!this.canLead) {
                        return highestTrumpIndex();
                    }
                    if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                        return highestTrumpIndex();
                    }
                }
                else
                {
                    return highestTrumpIndex();
                }
            }
            if ((hasPlayedSuit) && (trumpPlayed == 4) && (runCount >= 1) && (suitCount == 2) && (sideRunCount >= 2))
            {
                if (runCount == 1)
                {
                    if (this.game.isTrumpShowed) {
                        return highestTrumpIndex();
                    }
                    if (!this.canLead) {
                        return highestTrumpIndex();
                    }
                    if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                        return highestTrumpIndex();
                    }
                }
                else
                {
                    return highestTrumpIndex();
                }
            }
            // Seat yet to play, with runs and outstanding trump. One side card must be a run. Otherwise
            // sideRunCount >= sideCards - 1; with no side cards that is >= -1, which always holds.
            if ((runCount >= 1) && (noOfSuitLeft >= 1) && (!hasPlayedCard))
            {
                if (sideCards == 1)
                {
                    if (sideRunCount >= sideCards)
                    {
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                }
                else if (sideRunCount >= sideCards - 1)
                {
                    if (runCount == 1)
                    {
                        if (this.game.isTrumpShowed) {
                            return highestTrumpIndex();
                        }
                        if (!this.canLead) {
                            return highestTrumpIndex();
                        }
                        if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                            return highestTrumpIndex();
                        }
                    }
                    else
                    {
                        return highestTrumpIndex();
                    }
                }
            }
            // Last two chances to go high: exactly one run, two or more trumps, one outstanding, and
            // enough side runs as in the tt 1 rules above.
            if ((runCount == 1) && (suitCount >= 2) && (
                (sideRunCount >= 2) || (sideRunCount >= sideCards - 1)) && (noOfSuitLeft == 1))
            {
                if (runCount == 1)
                {
                    if (this.game.isTrumpShowed) {
                        return highestTrumpIndex();
                    }
                    if (!this.canLead) {
                        return highestTrumpIndex();
                    }
                    if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                        return highestTrumpIndex();
                    }
                }
                else
                {
                    return highestTrumpIndex();
                }
            }
            if ((runCount == 1) && (suitCount >= 2) && (noOfSuitLeft == 1) && (
                (sideRunCount > sideCards - 1) || (sideRunCount >= 2)))
            {
                if (runCount == 1)
                {
                    if (this.game.isTrumpShowed) {
                        return highestTrumpIndex();
                    }
                    if (!this.canLead) {
                        return highestTrumpIndex();
                    }
                    if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                        return highestTrumpIndex();
                    }
                }
                else
                {
                    return highestTrumpIndex();
                }
            }
            // No rule fired for the first-card-played case, so the lowest trump is returned.
            return lowestTrumpIndex();
        }
        // Branch for two cards already played; same shape, but in tt 0 the no-run checks come before
        // pickDiscard.
        if (this.game.noOfCardPlayed == 2) {
            if (tt == 0)
            {
                if (runCount == 0)
                {
                    // Unlike the one-card branch, a seat that already played the suit returns lowest here
                    // instead of moving on, as does a fall-through from the guard.
                    if ((suitCount == 2) && (this.cardFlags[(suitVal + 7)] == 1) && (!this.game.isPlayerTurn(suitVal + 8)))
                    {
                        if (!hasPlayedSuit)
                        {
                            if (this.game.isTrumpShowed) {
                                return findCardIndex2(this.game.trumpType, 2);
                            }
                            if (!this.canLead) {
                                return findCardIndex2(this.game.trumpType, 2);
                            }
                            if (this.game.card7thTrump.imageValue != suitVal + 7) {
                                return findCardIndex2(this.game.trumpType, 2);
                            }
                        }
                        return lowestTrumpIndex();
                    }
                    // The suitVal+6 variant puts !hasPlayedSuit inside its condition; the guard exception is
                    // card7thTrump equal to suitVal+6.
                    if (((suitCount == 2) && (this.cardFlags[(suitVal + 6)] == 1) && (!this.game.isPlayerTurn(suitVal + 8)) && (!this.game.isPlayerTurn(suitVal + 7) && (!hasPlayedSuit))))
                    {
                        if (this.game.isTrumpShowed) {
                            return findCardIndex2(this.game.trumpType, 1);
                        }
                        if (!this.canLead) {
                            return findCardIndex2(this.game.trumpType, 1);
                        }
                        if (this.game.card7thTrump.imageValue != suitVal + 6) {
                            return findCardIndex2(this.game.trumpType, 1);
                        }
                    }
                    // Same weakest-card test as the one-card branch: hidden trump, three trumps, both low
                    // flags set.
                    if ((!this.game.isTrumpShowed) && (suitCount == 3) && (this.cardFlags[(suitVal + 3)] == 1) && (this.cardFlags[(suitVal + 4)] == 1)) {
                        return pickWeakest(suitVal);
                    }
                }
                // pickDiscard is tried here, after the no-run rules, for a seat that has not played the
                // suit.
                if (!hasPlayedSuit)
                {
                    msMin = pickDiscard();
                    if (msMin != -1) {
                        return msMin;
                    }
                }
                if ((trumpValue == 3) && (this.cardFlags[(suitVal + 8)] == 1) && (this.game.playedCards[(suitVal + 7)] == 0))
                {
                    if (this.bidOffset >= 2) {
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                    // With three trumps, all three sub-paths (trump showed, a low flag missing, or neither)
                    // reach the guarded highest. The one-card branch returns lowest for the first two.
                    if (suitCount == 3) {
                        if (this.game.isTrumpShowed)
                        {
                            if (runCount == 1)
                            {
                                if (this.game.isTrumpShowed) {
                                    return highestTrumpIndex();
                                }
                                if (!this.canLead) {
                                    return highestTrumpIndex();
                                }
                                if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                    return highestTrumpIndex();
                                }
                            }
                            else
                            {
                                return highestTrumpIndex();
                            }
                        }
                        else if ((this.cardFlags[(suitVal + 3)] == 0) || (this.cardFlags[(suitVal + 4)] == 0))
                        {
                            if (runCount == 1)
                            {
                                if (this.game.isTrumpShowed) {
                                    return highestTrumpIndex();
                                }
                                if (!this.canLead) {
                                    return highestTrumpIndex();
                                }
                                if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                    return highestTrumpIndex();
                                }
                            }
                            else
                            {
                                return highestTrumpIndex();
                            }
                        }
                        else if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                    // Four trumps: bidOffset of 1 or more goes high; otherwise the two-in-three random draw
                    // picks weakest.
                    if (suitCount == 4)
                    {
                        if (this.bidOffset >= 1) {
                            if (runCount == 1)
                            {
                                if (this.game.isTrumpShowed) {
                                    return highestTrumpIndex();
                                }
                                if (!this.canLead) {
                                    return highestTrumpIndex();
                                }
                                if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                    return highestTrumpIndex();
                                }
                            }
                            else
                            {
                                return highestTrumpIndex();
                            }
                        }
                        if (this.random.nextInt(3) != 2) {
                            return pickWeakest(suitVal);
                        }
                    }
                    if (suitCount == 5) {
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                }
                // Strength tests as in the one-card branch and in the same order; the first match returns.
                if (runCount >= 2) {
                    if (runCount == 1)
                    {
                        if (this.game.isTrumpShowed) {
                            return highestTrumpIndex();
                        }
                        if (!this.canLead) {
                            return highestTrumpIndex();
                        }
                        if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                            return highestTrumpIndex();
                        }
                    }
                    else
                    {
                        return highestTrumpIndex();
                    }
                }
                if ((runCount >= 1) && (suitCount >= 4))
                {
                    if (runCount == 1)
                    {
                        if (this.game.isTrumpShowed) {
                            return highestTrumpIndex();
                        }
                        if (!this.canLead) {
                            return highestTrumpIndex();
                        }
                        if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                            return highestTrumpIndex();
                        }
                    }
                    else
                    {
                        return highestTrumpIndex();
                    }
                }
                if ((runCount >= 1) && (trumpPlayed >= 3))
                {
                    if (runCount == 1)
                    {
                        if (this.game.isTrumpShowed) {
                            return highestTrumpIndex();
                        }
                        if (!this.canLead) {
                            return highestTrumpIndex();
                        }
                        if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                            return highestTrumpIndex();
                        }
                    }
                    else
                    {
                        return highestTrumpIndex();
                    }
                }
                if ((runCount >= 1) && (suitCount >= 3) && (sideRunCount >= 2))
                {
                    if (runCount == 1)
                    {
                        if (this.game.isTrumpShowed) {
                            return highestTrumpIndex();
                        }
                        if (!this.canLead) {
                            return highestTrumpIndex();
                        }
                        if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                            return highestTrumpIndex();
                        }
                    }
                    else
                    {
                        return highestTrumpIndex();
                    }
                }
                if ((runCount >= 1) && (playedValue >= 18))
                {
                    if (runCount == 1)
                    {
                        if (this.game.isTrumpShowed) {
                            return highestTrumpIndex();
                        }
                        if (!this.canLead) {
                            return highestTrumpIndex();
                        }
                        if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                            return highestTrumpIndex();
                        }
                    }
                    else
                    {
                        return highestTrumpIndex();
                    }
                }
                if ((runCount == 0) && (sideRunCount >= 2)) {
                    lowestTrumpIndex();
                }
            }
            // tt 1 block for two cards played, identical in rule and order to the one-card version.
            if (tt == 1)
            {
                if (!hasPlayedSuit)
                {
                    msMin = pickDiscard();
                    if (msMin != -1) {
                        return msMin;
                    }
                }
                if (runCount == 0)
                {
                    if ((this.cardFlags[(suitVal + 7)] == 1) && (suitCount == 2)) {
                        return lowestTrumpIndex();
                    }
                    if ((!this.game.isTrumpShowed) && (suitCount <= 3) && (this.cardFlags[(suitVal + 3)] == 1) && (this.cardFlags[(suitVal + 4)] == 1)) {
                        return pickWeakest(suitVal);
                    }
                }
                if ((runCount >= 2) && (sideValue >= 2) && (isBiddingPlayer) && (hasPlayedSuit))
                {
                    if (runCount == 1)
                    {
                        if (this.game.isTrumpShowed) {
                            return highestTrumpIndex();
                        }
                        if (!this.canLead) {
                            return highestTrumpIndex();
                        }
                        if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                            return highestTrumpIndex();
                        }
                    }
                    else
                    {
                        return highestTrumpIndex();
                    }
                }
                // Flagged card at suitVal+8 with the suit played: findCardIndex2(trump, 3) under the same
                // outstanding-trump and sideValue tests.
                if (this.cardFlags[(suitVal + 8)] == 1)
                {
                    if ((noOfSuitLeft == 1) && (sideValue >= 1) && (hasPlayedSuit))
                    {
                        if (this.game.isTrumpShowed) {
                            return findCardIndex2(this.game.trumpType, 3);
                        }
                        if (!this.canLead) {
                            return findCardIndex2(this.game.trumpType, 3);
                        }
                        if (this.game.card7thTrump.imageValue != suitVal + 8) {
                            return findCardIndex2(this.game.trumpType, 3);
                        }
                    }
                    if ((noOfSuitLeft >= 2) && (hasPlayedSuit))
                    {
                        if (this.game.isTrumpShowed) {
                            return findCardIndex2(this.game.trumpType, 3);
                        }
                        if (!this.canLead) {
                            return findCardIndex2(this.game.trumpType, 3);
                        }
                        if (this.game.card7thTrump.imageValue != suitVal + 8) {
                            return findCardIndex2(this.game.trumpType, 3);
                        }
                    }
                }
                if (runCount >= 1)
                {
                    if ((noOfSuitLeft == 1) && (sideValue >= 1) && (hasPlayedSuit))
                    {
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                    if ((noOfSuitLeft >= 2) && (hasPlayedSuit))
                    {
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                    if ((runCount >= 1) && (suitCount > 1) && (!hasPlayedCard))
                    {
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                    // sideCards here is local to this block; the tail below computes it again.
                    int sideCards = this.hand.size() - suitCount;
                    if ((runCount >= 1) && (suitCount >= 2) && (
                        (sideRunCount >= 2) || (sideRunCount >= sideCards - 1)) && (noOfSuitLeft == 1))
                    {
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                    if ((runCount == 1) && (suitCount >= 2) && (noOfSuitLeft == 1) && (
                        (sideRunCount > sideCards - 1) || (sideRunCount >= 2)))
                    {
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                }
            }
            // pickDiscard is tried once more for a seat that has not played the suit, whatever tt is.
            if (!hasPlayedSuit)
            {
                msMin = pickDiscard();
                if (msMin != -1) {
                    return msMin;
                }
            }
            // The remaining rules repeat the one-card tail in the same order, so a change to one tail
            // usually needs the same change in the other.
            int sideCards = this.hand.size() - suitCount;
            if ((runCount >= 1) && (!hasPlayedCard) && (!hasPlayedSuit) && (suitCount == noOfSuitLeft) && (suitCount == runCount))
            {
                if (suitCount > 1)
                {
                    if (runCount == 1)
                    {
                        if (this.game.isTrumpShowed) {
                            return highestTrumpIndex();
                        }
                        if (!this.canLead) {
                            return highestTrumpIndex();
                        }
                        if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                            return highestTrumpIndex();
                        }
                    }
                    else
                    {
                        return highestTrumpIndex();
                    }
                }
                else if (sideCards == 1)
                {
                    if ((suitCount == 1) && (sideRunCount >= sideCards))
                    {
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                }
                else if ((suitCount == 1) && (sideRunCount >= sideCards - 1))
                {
                    if (runCount == 1)
                    {
                        if (this.game.isTrumpShowed) {
                            return highestTrumpIndex();
                        }
                        if (!this.canLead) {
                            return highestTrumpIndex();
                        }
                        if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                            return highestTrumpIndex();
                        }
                    }
                    else
                    {
                        return highestTrumpIndex();
                    }
                }
            }
            if ((!hasPlayedCard) && (hasPlayedSuit) && (trumpPlayed == 4) && (runCount >= 1) && (suitCount == 2) && (sideRunCount >= 1))
            {
                if (runCount == 1)
                {
                    if (this.game.isTrumpShowed) {
                        return highestTrumpIndex();
                    }
                    if (!this.canLead) {
                        return highestTrumpIndex();
                    }
                    if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                        return highestTrumpIndex();
                    }
                }
                else
                {
                    return highestTrumpIndex();
                }
            }
            if ((hasPlayedSuit) && (trumpPlayed == 4) && (runCount >= 1) && (suitCount == 2) && (sideRunCount >= 2))
            {
                if (runCount == 1)
                {
                    if (this.game.isTrumpShowed) {
                        return highestTrumpIndex();
                    }
                    if (!this.canLead) {
                        return highestTrumpIndex();
                    }
                    if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                        return highestTrumpIndex();
                    }
                }
                else
                {
                    return highestTrumpIndex();
                }
            }
            // As in the one-card tail, with no side cards the sideCards - 1 test is -1 and always
            // passes.
            if ((runCount >= 1) && (noOfSuitLeft >= 1) && (!hasPlayedCard))
            {
                if (sideCards == 1)
                {
                    if (sideRunCount >= sideCards)
                    {
                        if (runCount == 1)
                        {
                            if (this.game.isTrumpShowed) {
                                return highestTrumpIndex();
                            }
                            if (!this.canLead) {
                                return highestTrumpIndex();
                            }
                            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                                return highestTrumpIndex();
                            }
                        }
                        else
                        {
                            return highestTrumpIndex();
                        }
                    }
                }
                else if (sideRunCount >= sideCards - 1)
                {
                    if (runCount == 1)
                    {
                        if (this.game.isTrumpShowed) {
                            return highestTrumpIndex();
                        }
                        if (!this.canLead) {
                            return highestTrumpIndex();
                        }
                        if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                            return highestTrumpIndex();
                        }
                    }
                    else
                    {
                        return highestTrumpIndex();
                    }
                }
            }
            if ((runCount == 1) && (suitCount >= 2) && (
                (sideRunCount >= 2) || (sideRunCount >= sideCards - 1)) && (noOfSuitLeft == 1))
            {
                if (runCount == 1)
                {
                    if (this.game.isTrumpShowed) {
                        return highestTrumpIndex();
                    }
                    if (!this.canLead) {
                        return highestTrumpIndex();
                    }
                    if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                        return highestTrumpIndex();
                    }
                }
                else
                {
                    return highestTrumpIndex();
                }
            }
            if ((runCount == 1) && (suitCount >= 2) && (noOfSuitLeft == 1) && (
                (sideRunCount > sideCards - 1) || (sideRunCount >= 2)))
            {
                if (runCount == 1)
                {
                    if (this.game.isTrumpShowed) {
                        return highestTrumpIndex();
                    }
                    if (!this.canLead) {
                        return highestTrumpIndex();
                    }
                    if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                        return highestTrumpIndex();
                    }
                }
                else
                {
                    return highestTrumpIndex();
                }
            }
            // Nothing fired with two cards played, so the lowest trump is returned.
            return lowestTrumpIndex();
        }
        // Any noOfCardPlayed other than 1 or 2, such as 0 or 3, returns -1 even while trump is in
        // play.
        return -1;
    }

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
                if (game.suitOf(hcard.imageValue) == game.trumpType) {
                    myTrumpPts += hcard.pointValue;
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
                if (game.suitOf(hcard.imageValue) == game.trumpType) {
                    rightPlayerTrumpPts += hcard.pointValue;
                }
            }
            int missPointCnt = 7 - countPoint - rightPlayerTrumpPts;
            // Each card lands in exactly one tally: trumps test hasFullRun, and every other suit
            // tests isRunComplete.
            for (int i = 0; i < hand.size(); i++) {
                Card hcard = hand.get(i);
                if (game.suitOf(hcard.imageValue) == game.trumpType) {
                    if (hasFullRun(hcard.imageValue)) {
                        myRunCnt++;
                    }
                } else {
                    if (isRunComplete(hcard.imageValue)) {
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
                        return findCardIndex2(game.trumpType, 2);
                    }

                    if (cardFlags[trumpMin + 6] == 1 && game.isPlayerTurn(trumpMin + 8) == false && game.isPlayerTurn(trumpMin + 7) == false) {
                        return findCardIndex2(game.trumpType, 1);
                    }

                    if (cardFlags[trumpMin + 5] == 1 && game.isPlayerTurn(trumpMin + 8) == false && game.isPlayerTurn(trumpMin + 7) == false && game.isPlayerTurn(trumpMin + 6) == false) {
                        return findCardIndex2(game.trumpType, 1);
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
                                return findCardIndex2(game.playType, 1);
                            } else if (cardFlags[nwTrmpMax + 5] == 1) {
                                return findCardIndex2(game.playType, 1);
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
                                return findCardIndex2(game.playType, 1);
                            } else if (cardFlags[nwTrmpMax + 5] == 1) {
                                return findCardIndex2(game.playType, 1);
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
                                return findCardIndex2(game.playType, 1);
                            }
                            if (cardFlags[trumpMin + 6] == 1 && (cardFlags[trumpMin + 6] == 1 || cardFlags[trumpMin + 5] == 1) && myTrumpCount >= 3) {
                                return findCardIndex2(game.playType, 1);
                            }
                            if (bidOffset <= 1 && myTrumpCount == 3 && game.isPlayerTurn(trumpMin + 6) == false && cardFlags[trumpMin + 6] == 1 && cardFlags[trumpMin + 5] == 1) {
                                return findCardIndex2(game.playType, 1);
                            }
                            // otherwise lead low on a coin flip
                            if (bidOffset <= 1 && myTrumpCount >= 2 && game.isPlayerTurn(trumpMin + 6) == false && (cardFlags[trumpMin + 6] == 1 || cardFlags[trumpMin + 5] == 1) && (random.nextInt(2) == 1)) {
                                return findCardIndex2(game.playType, 1);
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
            if (game.suitOf(hcard.imageValue) == game.trumpType) {
                myTrumpPts += hcard.pointValue;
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
            if (game.suitOf(hcard.imageValue) == game.trumpType) {
                rightPlayerTrumpPts += hcard.pointValue;
            }
        }
        int missPointCnt = 7 - countPoint - rightPlayerTrumpPts;
        for (int i = 0; i < hand.size(); i++) {
            Card hcard = hand.get(i);
            if (game.suitOf(hcard.imageValue) == game.trumpType) {
                if (hasFullRun(hcard.imageValue)) {
                    myRunCnt++;
                }
            } else {
                if (isRunComplete(hcard.imageValue)) {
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
                                        return findCardIndex2(game.playType, 2);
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
                            return findCardIndex2(game.trumpType, 2);
                        }

                        if (cardFlags[trumpMin + 6] == 1 && game.isPlayerTurn(trumpMin + 8) == false && game.isPlayerTurn(trumpMin + 7) == false) {
                            return findCardIndex2(game.trumpType, 1);
                        }

                        if (cardFlags[trumpMin + 5] == 1 && game.isPlayerTurn(trumpMin + 8) == false && game.isPlayerTurn(trumpMin + 7) == false && game.isPlayerTurn(trumpMin + 6) == false) {
                            return findCardIndex2(game.trumpType, 1);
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

    /*
     * Picks which card of a computer seat's hand to play, with each choose or pick method returning an
     * index into hand or -1 when its own rule does not apply. Every method reads the shared game
     * object (trump suit, lead suit, played cards, table contents) and this object's fields: hand, the
     * four suitCount fields, cardFlags, bidOffset, aggressive and isLeader. None of them updates those
     * fields, so suitCount0..3 and cardFlags must match hand before any method is called. A recurring
     * test treats the trump as known to this seat when it has been revealed or this seat is the
     * bidder. Random tie-breaks and coin flips come from rnGesus.
     */

    /**
     * Chooses a trump to play on a trump lead; returns -1 unless the trump is known to this seat
     * and the lead suit is trump, then tries a sequence of rules that end in a highest-beating, a
     * lowest or a lowest-beating unlocked trump.
     */
    int pickDiscard() {
        int index;
        // Both branches return -1 unless the trump is known to this seat and the current lead is
        // trump.
        if (seat == game.biddedPlayerNo || game.isTrumpShowed) {
            if (game.playType != game.trumpType) return -1;
        } else return -1;
    // baseidx maps trump suit 0..3 to 0, 8, 16 or 24, so baseidx+k addresses one card of the trump
    // suit in cardFlags, game.playedCards and game.isOnTable; suit 3 gives ids 25 to 32.
    int baseidx=0;
    if(game.trumpType==1)
        baseidx=8;
    if(game.trumpType==2)
        baseidx=16;
    if(game.trumpType==3)
        baseidx=24;
    // A count of trump cards already played, despite the name; it feeds oppoHasTrumps below.
    int highestTrumpPlayed=game.countPlayedInSuit(game.trumpType);
    game.hasPlayedCard(seat);
    boolean hasPlayedTrump=game.isLegalCard(seat, game.trumpType);
    boolean oppoHasPlayedTrump=game.isValidBid(seat, game.trumpType);
    boolean canRedoubleFlag=game.canRedouble(seat, game.trumpType);
    int typeOfplay=game.getPlayTypeTime(game.trumpType);
    int mypointsinD=0;
    for(int x=0;x<hand.size();x++) {
        Card c=hand.get(x);
        if(game.suitOf(c.imageValue)==game.trumpType) mypointsinD+=c.pointValue;
    }
    // Picks this hand's trump count from the suitCount field for the trump suit, with suit 0 as
    // the default.
    int number_of_cards_mine_in_same_suite=suitCount0;
    if(game.trumpType==1) number_of_cards_mine_in_same_suite=suitCount1;
    else if(game.trumpType==2) number_of_cards_mine_in_same_suite=suitCount2;
    if(game.trumpType==3) number_of_cards_mine_in_same_suite=suitCount3;
    int mypoints=0;
    for(int x=0;x<hand.size();x++)
    {
        Card c=hand.get(x);
        if(game.suitOf(c.imageValue)==game.trumpType)
        {
            mypoints+=c.pointValue;
        }
    }
    int trumpPointsPlayed=game.countSuitPoints(game.trumpType);
    int oppoTrumpPoints=0;
    oppoTrumpPoints=7-trumpPointsPlayed-mypoints;
    // trumprun counts trumps for which hasFullRun holds and sidesuitrun counts other cards for
    // which isRunComplete holds; trumprun gates several rules below.
    int trumprun=0;
    int sidesuitrun=0;
    for(int i=0;i<hand.size();i++)
    {
        Card c=hand.get(i);
        if(game.suitOf(c.imageValue)==game.trumpType) {
            if (hasFullRun(c.imageValue)) {
                trumprun++;
            }
        }
        else
        {
            if(isRunComplete(c.imageValue))
            {
                sidesuitrun++;
            }
        }
    }
            int turnx=game.getTurnIndex();

            // Trump cards neither in this hand nor played yet; for example, holding 3 trumps with
            // 2 played gives 8-3-2 = 3.
            int oppoHasTrumps=8-number_of_cards_mine_in_same_suite-highestTrumpPlayed;
            boolean skipnow=false;
            // skipnow is set only for the bidder while the trump is hidden and the card at
            // baseidx+3 is flagged; it keeps the cards at baseidx+3 and baseidx+4 out of the
            // lowest-trump picks below.
            if(seat==game.biddedPlayerNo && !game.isTrumpShowed)
            {
                if(cardFlags[baseidx+3]==1)
                    if(cardFlags[baseidx+3]==1)
                {
                    skipnow=true;
                }
            }

            // Each of the three blocks below can set this flag when the card at baseidx+8 is
            // neither flagged, played nor on the table, and this hand holds exactly 3 trumps
            // (first block) or 2 trumps (second and third blocks).
            boolean genericcheckfor7done=false;
            if(cardFlags[baseidx+7]==1 && cardFlags[baseidx+6]==1)
            {
                if(cardFlags[baseidx+8]==0 && game.playedCards[baseidx+8]==0 && !game.isPlayerTurn(baseidx+8))
                {
                    if(number_of_cards_mine_in_same_suite==3)
                    {
                        genericcheckfor7done=true;
                    }

                }
            }

            if(cardFlags[baseidx+7]==1)
            {
                if(number_of_cards_mine_in_same_suite==2)
                {
                    if(cardFlags[baseidx+8]==0 && game.playedCards[baseidx+8]==0 && !game.isPlayerTurn(baseidx+8))
                    {
                        genericcheckfor7done=true;
                    }
                }
            }

            if(cardFlags[baseidx+6]==1 || cardFlags[baseidx+5]==1){
                if(number_of_cards_mine_in_same_suite==2)
                {
                    if(cardFlags[baseidx+8]==0)
                    {
                        if(cardFlags[baseidx+7]==0)
                        {
                            if((game.playedCards[baseidx+8]==0 && !game.isPlayerTurn(baseidx+8)) || (game.playedCards[baseidx+7]==0 && !game.isPlayerTurn(baseidx+7)))
                            {
                                // In aggressive mode this branch hands the choice to
                                // pickCardInSuit for the trump suit before the flag is even used.
                                if((game.isPlayerTurn(baseidx+8) || game.isPlayerTurn(baseidx+8)) && aggressive)
                                {
                                    return findCardIndex2(game.trumpType, 1);
                                }
                                genericcheckfor7done=true;
                            }
                        }
                    }
                }
            }

            // With the flag set, or with exactly two trumps and no trump run, plays the highest
            // unlocked trump that beats topCardOnTable; if none beats it, control falls through to
            // the rules below.
            if ( genericcheckfor7done || (number_of_cards_mine_in_same_suite==2 && trumprun==0))
            {
                index=-1;

                int highestcard=-1;
                for (int i=0; i<hand.size(); i++)
                {
                    Card c=hand.get(i);
                    if (!c.seventhCard && game.suitOf(c.imageValue)==game.trumpType && c.imageValue>highestcard && c.imageValue>game.getLeadSuit()) {
                        highestcard=c.imageValue;
                        index=i;
                    }
                }
                if(index!=-1)
                {
                    return index;
                }
            }

            //basic check for trump
            int highertrumpcards=0;
            // Counts every trump above topCardOnTable, locked or not; the func4 rules test whether
            // exactly one exists.
            for(int i=0;i<hand.size();i++)
            {
                Card c=hand.get(i);
                if(game.suitOf(c.imageValue)==game.trumpType) {
                    if (c.imageValue>game.getLeadSuit()) {
                        highertrumpcards++;
                    }
                }
            }

            index=-1;
            // func4 gathers independent conditions, any one of which leads to playing the lowest
            // unlocked trump even when it cannot beat the table.
            boolean func4 = false;
            if(aggressive && trumprun<3) func4=true;
            if(game.playedCards[baseidx+8]==0 && typeOfplay==0 && cardFlags[baseidx+7]==1 && mypoints==2 && number_of_cards_mine_in_same_suite>=3
                    && turnx<=1 && !isLeader) func4 = true;
            if(highertrumpcards==1 && cardFlags[baseidx+8]==1 && trumpPointsPlayed<=1 && mypoints==3 && turnx<=1 && game.playedCards[baseidx+7]==0) func4 = true;
            if(game.playedCards[baseidx+8]==1 && trumprun==1 && cardFlags[baseidx+7]==1 && mypoints==2 && turnx<=1 && ((cardFlags[baseidx+6]==0 && !game.isPlayerTurn(baseidx+6)) || (cardFlags[baseidx+5]==0 && !game.isPlayerTurn(baseidx+5)))) func4 = true;
            // exactly one of the two flags must be set
            if(highertrumpcards==1 && turnx<=1  && hasPlayedTrump==false && !(oppoHasPlayedTrump==true && canRedoubleFlag==true) && (oppoHasPlayedTrump==true || canRedoubleFlag==true) ) {
                // For example, 4 trumps held with 3 outside gives 3 == 3 and 3 > 1, so with
                // exactly one trump run func4 becomes true.
                int workingcardsminus1=number_of_cards_mine_in_same_suite-1;
                if( workingcardsminus1 == oppoHasTrumps && workingcardsminus1>1 && trumprun==1) func4 = true;
            }

            if(func4) {
                // 100 is a sentinel above every card id, so the first qualifying trump always
                // replaces it.
                int tempbid=100;
                for (int i = 0; i < hand.size(); i++) {
                    Card c = hand.get(i);
                    if (!c.seventhCard && game.suitOf(c.imageValue) == game.trumpType && c.imageValue < tempbid) {
                        if (!skipnow || (c.imageValue != baseidx+3 && c.imageValue != baseidx+4))
                        {
                            tempbid = c.imageValue;
                            index = i;
                        }
                    }
                }
                if(index!=-1)
                {
                    return index;
                }
            }

            // Final rule: the lowest unlocked trump that still beats topCardOnTable, again
            // honouring skipnow; -1 if no trump can beat the table.
            index=-1;
            int tempbid=100;
            for(int i=0;i<hand.size();i++)
            {
                Card c=hand.get(i);
                if (!c.seventhCard && game.suitOf(c.imageValue)==game.trumpType && c.imageValue<tempbid && c.imageValue>game.getLeadSuit()) {
                    if (!skipnow || (c.imageValue != baseidx+3 && c.imageValue != baseidx+4))
                    {
                        tempbid=c.imageValue;
                        index=i;
                    }
                }
            }

            if (index != -1) {
                return index;
            } else index = -1;

return index;

    }
    /**
     * Decides whether this seat takes the trick now; returns -1 when taking is disabled, when the
     * points gap is small enough, or when the trump-state rules decline, and otherwise an index
     * from chooseMeld or pickSuitIndex.
     */
    int chooseTake() {
        if (game.takeDisabled) {
            return -1;
        }
        int index = -1;
        // skipFlag bypasses the gap test; it comes from canBuyDiscard or, in aggressive mode, from
        // three cards already on the table.
        boolean skipFlag = canBuyDiscard();
        if (!skipFlag) {
            if (game.noOfCardPlayed == 3 && aggressive)
                skipFlag = true;
        }
        if (!skipFlag) {
            int mySeat;
            // The seat whose target and points are compared is the top player's seat when this
            // seat is the left or right player, and the left player's seat otherwise.
            if(seat==activity.leftPlayer.seat || seat==activity.rightPlayer.seat) mySeat=activity.topPlayer.seat;
            else mySeat=activity.leftPlayer.seat;
            // For example, target 18, points 15 and bidOffset 1 give x = 2; on the third card a
            // non-leader goes on (x > 1), while on any other card it returns -1 because x <= 3.
            int x = (game.estimateScore(mySeat) - game.getTeamPoints(mySeat)) - bidOffset;

            if(game.noOfCardPlayed==3) {
                // On the third card the leader also stops when x is at most 3 and bidOffset is at
                // least 1.
                if(isLeader && x<=3 && bidOffset>=1) return -1;
                if (x <= 1) return -1;
            }
            else
            {
                if ((game.playedCards[8]==1 || cardFlags[8]==1) && (game.playedCards[16]==1 || cardFlags[16]==1)
                        && (game.playedCards[24]==1 || cardFlags[24]==1) && (game.playedCards[32]==1 || cardFlags[32]==1) && x <= 2) return -1;
                // Away from the third card, any x up to 3 ends with -1, whatever the flags above
                // show.
                if (x <= 3) return -1;
            }
        }
        boolean meldonly=false;
        if ((game.isTrumpShowed  || seat==game.biddedPlayerNo)) {
            meldonly=true;
        }
        // Continues only with skipFlag set or bidOffset below 2; otherwise the method falls to the
        // final else and returns -1.
        if (skipFlag || (bidOffset < 2) ) {
            if(game.noOfCardPlayed==1)
            {
                if(isLeader && bidOffset>=1) return -1;
                // With the trump hidden, a leader facing one card on the table declines half the
                // time.
                if (isLeader && !game.isTrumpShowed && random.nextInt(2)==1) return -1;
            }
            game.countPlayedInSuit(game.trumpType);
            game.countPlayedInSuit(game.trumpType);
            int leadAndTrumpCount = game.countPlayedInSuit(game.playType)+game.countPlayedInSuit(game.trumpType);
            int trumpcards=0;
            // Picks this hand's trump count from the suitCount field for the trump suit.
            if (game.trumpType == 0) {
                trumpcards=suitCount0;
            } else
            if(game.trumpType==1)
            {
                trumpcards=suitCount1;
            }
            else if(game.trumpType==2)
            {
                trumpcards=suitCount2;
            }
            else if(game.trumpType==3)
            {
                trumpcards=suitCount3;
            }

            // With the trump known, a hand holding no trumps or nothing but trumps declines.
            if(meldonly && (trumpcards==0 || trumpcards==hand.size())) return -1;
            int sidesuitrun=0;
            int trumprun=0;
            for(int i=0;i<hand.size();i++)
            {
                Card c=hand.get(i);
                if(game.suitOf(c.imageValue)==game.trumpType) {
                    if (hasFullRun(c.imageValue)) {
                        trumprun++;
                    }
                }
                else
                {
                    if(isRunComplete(c.imageValue))
                    {
                        sidesuitrun++;
                    }
                }
            }

            // The bidder, or any seat that knows the trump, tries chooseMeld first and then
            // pickSuitIndex, passing whether skipFlag was set.
            if(seat==game.biddedPlayerNo || meldonly)
            {
                if(skipFlag) {
                    index = chooseMeld();
                    if (index == -1) {
                        int  num=pickSuitIndex(true);
                        if(num!=-1) index=num;
                    }
                }
                else
                {
                    index = chooseMeld();
                    if (index == -1) {
                        int  num=pickSuitIndex(false);
                        if(num!=-1) index=num;
                    }
                }
                return index;
            }
            else{
                if(meldonly){
                    if(trumpcards==0) {
                        index=-1;
                    }
                    else if(seat!=game.biddedPlayerNo && (game.playedCards[8]==1 || cardFlags[8]==1 || game.trumpType==0)
                            && (game.playedCards[16]==1 || cardFlags[16]==1 || game.trumpType==1)
                            && (game.playedCards[24]==1 || cardFlags[24]==1 || game.trumpType==2)
                            && (game.playedCards[32]==1 || cardFlags[32]==1 || game.trumpType==3)) {
                        index=-1;
                    }
                    else {
                        if(trumprun==0 && trumpcards==1) {
                            if(seat!=game.biddedPlayerNo && game.getPlayTypeTime(game.trumpType)==0) return -1;
                            if(game.noOfCardPlayed>=2 && game.getTurnIndex()>0 && bidOffset>0) return -1;
                        }
                        index = chooseMeld();
                        if (index == -1 && trumpcards>=3) {
                            index=pickSuitIndex(true);
                        }
                    }
                    return index;
                }
                else {
                    // Otherwise the chooseMeld result is returned as is, -1 included.
                    index = chooseMeld();
                }
            }
        }
        else
        {
            index=-1;
        }
        return index;
    }
    /**
     * Scans suits 0 to 3 in order for a singleton worth giving up: skips the known trump suit and
     * suits with two or more cards played, may stop the whole scan with -1, and otherwise returns
     * the lowest card of the first qualifying singleton.
     */
    int chooseMeld(){
        boolean meldonly=false;
        if ((game.isTrumpShowed  || seat==game.biddedPlayerNo)) {
            meldonly=true;
        }
        if(!(game.trumpType==0 && meldonly) && game.countPlayedInSuit(0)<2) {
            boolean seatHolds = game.isValidBid(seat, 0);
            boolean partnerHolds = game.canRedouble(seat, 0);
            boolean oppoHasPlayedTrump = game.isValidBid(seat, game.trumpType);
            boolean canRedoubleFlag = game.canRedouble(seat, game.trumpType);
            // A singleton whose baseidx+7 card is flagged while baseidx+8 is already played ends
            // the scan with -1, provided the seat and partner checks pass; later suits are then
            // never examined.
            if (suitCount0 == 1 && cardFlags[7] == 1 && game.playedCards[8] == 1 && (seatHolds || !oppoHasPlayedTrump) && (partnerHolds || !canRedoubleFlag)) return -1;
            // A singleton whose baseidx+8 card is not flagged, with baseidx+7 or baseidx+8 still
            // unplayed, is played through findLowestInGroup for that suit.
            if (suitCount0 == 1 && cardFlags[8] == 0 && (game.playedCards[8] == 0 || game.playedCards[7] == 0)) return findLowestOfSuit(0);
        }
        if(!(game.trumpType==1 && meldonly) && game.countPlayedInSuit(1)<2) {
            boolean seatHolds = game.isValidBid(seat, 1);
            boolean partnerHolds = game.canRedouble(seat, 1);
            boolean oppoHasPlayedTrump = game.isValidBid(seat, game.trumpType);
            boolean canRedoubleFlag = game.canRedouble(seat, game.trumpType);
            if (suitCount1 == 1 && cardFlags[15] == 1 && game.playedCards[16] == 1 && (seatHolds || !oppoHasPlayedTrump) && (partnerHolds || !canRedoubleFlag)) return -1;
            if (suitCount1 == 1 && cardFlags[16] == 0 && (game.playedCards[16] == 0 || game.playedCards[15] == 0)) return findLowestOfSuit(1);
        }
        if(!(game.trumpType==2 && meldonly) && game.countPlayedInSuit(2)<2) {
            boolean seatHolds = game.isValidBid(seat, 2);
            boolean partnerHolds = game.canRedouble(seat, 2);
            boolean oppoHasPlayedTrump = game.isValidBid(seat, game.trumpType);
            boolean canRedoubleFlag = game.canRedouble(seat, game.trumpType);
            if (suitCount2 == 1 && cardFlags[23] == 1 && game.playedCards[24] == 1 && (seatHolds || !oppoHasPlayedTrump) && (partnerHolds || !canRedoubleFlag)) return -1;
            if (suitCount2 == 1 && cardFlags[24] == 0 && (game.playedCards[24] == 0 || game.playedCards[23] == 0)) return findLowestOfSuit(2);
        }
        if(!(game.trumpType==3 && meldonly) && game.countPlayedInSuit(3)<2) {
            boolean seatHolds = game.isValidBid(seat, 3);
            boolean partnerHolds = game.canRedouble(seat, 3);
            boolean oppoHasPlayedTrump = game.isValidBid(seat, game.trumpType);
            boolean canRedoubleFlag = game.canRedouble(seat, game.trumpType);
            if (suitCount3 == 1 && cardFlags[31] == 1 && game.playedCards[32] == 1 && (seatHolds || !oppoHasPlayedTrump) && (partnerHolds || !canRedoubleFlag)) return -1;
            if (suitCount3 == 1 && cardFlags[32] == 0 && (game.playedCards[32] == 0 || game.playedCards[31] == 0)) return findLowestOfSuit(3);
        }
        return -1;
    }
    /**
     * Finds the lowest-id card of each eligible suit, drops some candidates by rule, then returns
     * the one carrying the fewest points, starting from a random suit so ties vary.
     */
    int pickLowestRandom (){
        // With exactly two cards of one suit left, it returns index 0 when that card has the lower
        // id, and -1 otherwise.
        if (hand.size()==2)
        {
            Card c0=hand.get(0);
            Card c1=hand.get(1);
            if(game.suitOf(c0.imageValue)==game.suitOf(c1.imageValue)) {
                if (c0.imageValue < c1.imageValue) return 0;
                else return -1;
            }
        }
        boolean meldonly=false;
        if ((game.isTrumpShowed || seat==game.biddedPlayerNo)) {
            meldonly=true;
        }
        int index1 = -1, index2 = -1, index3 = -1, index4 = -1;
        int ctmp1 = 100, ctmp2 = 100, ctmp3 = 100, ctmp4 = 100;
        // A suit is skipped when leading with its baseidx+8 card flagged, or when it is the known
        // trump; ctmp keeps the candidate's points for the final comparison.
        if(!(cardFlags[8]!=0 && game.noOfCardPlayed <1) && !(meldonly && game.trumpType==0)) {
            int m = 100;
            for (int i = 0; i < hand.size(); i++) {
                Card c = hand.get(i);
                if (game.suitOf(c.imageValue) == 0 && c.imageValue < m) {
                    m = c.imageValue;
                    index1 = i;
                    ctmp1 = c.pointValue;
                }
            }
            if (index1 != -1) {
                // The candidate is dropped when the baseidx+7 card is flagged, baseidx+8 is
                // neither flagged nor played, and the suit has fewer than two cards.
                if ((cardFlags[7] != 0 && (cardFlags[8] != 1 && !(game.playedCards[8]==1))  &&suitCount0<2)) {
                    index1 = -1;
                    ctmp1 = 100;
                }
                if (!(game.isTrumpShowed)) {
                    if (isAllowed(0)) {
                        // While the trump is hidden and isAllowed holds for the suit, a lowest
                        // card at baseidx+3 is dropped when the baseidx+4 card is flagged.
                        if (m == 3 && cardFlags[4] == 1) {
                            index1 = -1;
                            ctmp1 = 100;
                        }
                    }
                }
            }
        }
        if(!(cardFlags[16]!=0 && game.noOfCardPlayed <1) && !(meldonly && game.trumpType==1)) {
            int m = 100;
            for (int i = 0; i < hand.size(); i++) {
                Card c = hand.get(i);
                if (game.suitOf(c.imageValue) == 1 && c.imageValue < m){
                    m = c.imageValue;
                    index2 = i;
                    ctmp2 = c.pointValue;
                }
            }
            if (index2 != -1) {
                if ((cardFlags[15] != 0 && (cardFlags[16] != 1 && !(game.playedCards[16]==1))  &&suitCount1<2)) {
                    index2 = -1;
                    ctmp2 = 100;
                }
                if (!(game.isTrumpShowed)) {
                    if (isAllowed(1)) {
                        if (m == 11 && cardFlags[12] == 1) {
                            index2 = -1;
                            ctmp2 = 100;
                        }
                    }
                }
            }
        }
        if(!(cardFlags[24]!=0 && game.noOfCardPlayed <1) && !(meldonly && game.trumpType==2)) {
            int m = 100;
            for (int i = 0; i < hand.size(); i++) {
                Card c = hand.get(i);
                if (game.suitOf(c.imageValue) == 2 && c.imageValue < m){
                    m = c.imageValue;
                    index3 = i;
                    ctmp3 = c.pointValue;
                }
            }
            if (index3 != -1) {
                if ((cardFlags[23] != 0 && (cardFlags[24] != 1 && !(game.playedCards[24]==1))  &&suitCount2<2)) {
                    index3 = -1;
                    ctmp3 = 100;
                }
                if (!(game.isTrumpShowed)) {
                    if (isAllowed(2)) {
                        if (m == 19 && cardFlags[20] == 1) {
                            index3 = -1;
                            ctmp3 = 100;
                        }
                    }
                }
            }
        }
        if(!(cardFlags[32]!=0 && game.noOfCardPlayed <1) && !(meldonly && game.trumpType==3)) {
            int m = 100;
            for (int i = 0; i < hand.size(); i++) {
                Card c = hand.get(i);
                if (game.suitOf(c.imageValue) == 3 && c.imageValue < m){
                    m = c.imageValue;
                    index4 = i;
                    ctmp4 = c.pointValue;
                }
            }
            if (index4 != -1) {
                if ((cardFlags[31] != 0 && (cardFlags[32] != 1&& !(game.playedCards[32]==1)  ) &&suitCount3<2)) {
                    index4 = -1;
                    ctmp4 = 100;
                }
                if (!(game.isTrumpShowed)) {
                    if (isAllowed(3)) {
                        if (m == 27 && cardFlags[28] == 1) {
                            index4 = -1;
                            ctmp4 = 100;
                        }
                    }
                }
            }
        }
        // Dropped suits keep index -1 with 100 points, so they can only tie one another and never
        // beat a real candidate.
        if(index1==-1 && index2==-1 && index3==-1 && index4==-1) {
            return -1;
        }
        else
        {
            // random starting suit among the lowest-valued candidates
            int counter = random.nextInt(4);
            // Suits are checked in cyclic order from counter, and the first with minimal points
            // wins; for example, points 0, 3, 0, 100 and counter 2 return index3.
            if (counter == 0) {
                if (ctmp1 <= ctmp2 && ctmp1 <= ctmp3 && ctmp1 <= ctmp4)
                    return index1;
                if (ctmp2 <= ctmp1 && ctmp2 <= ctmp3 && ctmp2 <= ctmp4)
                    return index2;
                if (ctmp3 <= ctmp1 && ctmp3 <= ctmp2 && ctmp3 <= ctmp4)
                    return index3;
                if (ctmp4 <= ctmp1 && ctmp4 <= ctmp2 && ctmp4 <= ctmp3)
                    return index4;
            }
            if (counter == 1) {
                if (ctmp2 <= ctmp1 && ctmp2 <= ctmp3 && ctmp2 <= ctmp4)
                    return index2;
                if (ctmp3 <= ctmp1 && ctmp3 <= ctmp2 && ctmp3 <= ctmp4)
                    return index3;
                if (ctmp4 <= ctmp1 && ctmp4 <= ctmp2 && ctmp4 <= ctmp3)
                    return index4;
                if (ctmp1 <= ctmp2 && ctmp1 <= ctmp3 && ctmp1 <= ctmp4)
                    return index1;
            }
            if (counter == 2) {
                if (ctmp3 <= ctmp1 && ctmp3 <= ctmp2 && ctmp3 <= ctmp4)
                    return index3;
                if (ctmp4 <= ctmp1 && ctmp4 <= ctmp2 && ctmp4 <= ctmp3)
                    return index4;
                if (ctmp1 <= ctmp2 && ctmp1 <= ctmp3 && ctmp1 <= ctmp4)
                    return index1;
                if (ctmp2 <= ctmp1 && ctmp2 <= ctmp3 && ctmp2 <= ctmp4)
                    return index2;
            }
            if (counter == 3) {
                if (ctmp4 <= ctmp1 && ctmp4 <= ctmp2 && ctmp4 <= ctmp3)
                    return index4;
                if (ctmp1 <= ctmp2 && ctmp1 <= ctmp3 && ctmp1 <= ctmp4)
                    return index1;
                if (ctmp2 <= ctmp1 && ctmp2 <= ctmp3 && ctmp2 <= ctmp4)
                    return index2;
                if (ctmp3 <= ctmp1 && ctmp3 <= ctmp2 && ctmp3 <= ctmp4)
                    return index3;
            }
        }
        return -1;
    }
    /**
     * Leads or follows with the lowest card of the longest usable suit; a suit is unusable when it
     * is the known trump or, while leading, when its baseidx+8 card is flagged.
     */
    int chooseFallback(){//chooses fallback if we cant choose
        boolean meldonly=false;
        if ((game.isTrumpShowed || seat==game.biddedPlayerNo)) {
            meldonly=true;
        }
        int index=0;
        int m=100;
        int suitScore0=suitCount0;
        int suitScore1=suitCount1;
        int suitScore2=suitCount2;
        int suitScore3=suitCount3;
        // On the lead, a suit whose baseidx+8 card is flagged scores zero and is never chosen.
        if(cardFlags[8]==1 && game.noOfCardPlayed==0)  {
            suitScore0=0;}
        if(cardFlags[16]==1 && game.noOfCardPlayed==0)  {
            suitScore1=0; }
        if(cardFlags[24]==1 && game.noOfCardPlayed==0)  {
            suitScore2=0; }
        if(cardFlags[32]==1 && game.noOfCardPlayed==0) {
            suitScore3=0; }
        // A suit is chosen only if its score is nonzero and not below any other score, checked in
        // order 0 to 3; for example, scores 3, 3, 1, 1 with suit 0 as the known trump choose suit
        // 1.
        if(!((meldonly && game.trumpType==0) || suitScore0==0 || suitScore0<suitScore1 || suitScore0<suitScore2 || suitScore0<suitScore3))
        {
            for(int ij=0;ij<hand.size();ij++)
            {
                Card c1=hand.get(ij);
                if(game.suitOf(c1.imageValue)==0)
                {
                    if(c1.imageValue<m)
                    {
                        m=c1.imageValue;
                        index=ij;
                    }
                }
            }
        }
        else if(!((meldonly && game.trumpType==1) || suitScore1==0 || suitScore1<suitScore0 || suitScore1<suitScore2 || suitScore1<suitScore3))
        {
            for(int ij=0;ij<hand.size();ij++)
            {
                Card c1=hand.get(ij);
                if(game.suitOf(c1.imageValue)==1)
                {
                    if(c1.imageValue<m)
                    {
                        m=c1.imageValue;
                        index=ij;
                    }
                }
            }
        }
        else if(!((meldonly && game.trumpType==2) || suitScore2==0 || suitScore2<suitScore0 || suitScore2<suitScore1 || suitScore2<suitScore3))
        {
            for(int ij=0;ij<hand.size();ij++)
            {
                Card c1=hand.get(ij);
                if(game.suitOf(c1.imageValue)==2)
                {
                    if(c1.imageValue<m)
                    {
                        m=c1.imageValue;
                        index=ij;
                    }
                }
            }
        }
        else if(!((meldonly && game.trumpType==3) || suitScore3==0 || suitScore3<suitScore0 || suitScore3<suitScore1 || suitScore3<suitScore2))
        {
            for(int ij=0;ij<hand.size();ij++)
            {
                Card c1=hand.get(ij);
                if(game.suitOf(c1.imageValue)==3)
                {
                    if(c1.imageValue<m)
                    {
                        m=c1.imageValue;
                        index=ij;
                    }
                }
            }
        }
        else if(game.noOfCardPlayed==0)
        {
            int g= findSpecialCard();
            if(g!=-1) return g;
        }
        return index;
    }

    /**
     * When leading with the trump known, plays the largest card of a suit that has a complete run,
     * if the opponent trump signals are clear or the late-hand conditions hold; otherwise returns
     * -1.
     */
    int chooseGoDown() {
        game.isLegalCard(seat, game.trumpType);
        boolean UhasPlayedTrump=game.isValidBid(seat, game.trumpType);
        boolean canRedoubleFlag=game.canRedouble(seat, game.trumpType);
        int oppoHasPlayedTrump= game.countPlayedInSuit(game.trumpType);
        int sameSuitCardsMine=suitCount0;
        if(game.trumpType==1) sameSuitCardsMine=suitCount1;
        else if(game.trumpType==2) sameSuitCardsMine=suitCount2;
        if (game.trumpType==3) sameSuitCardsMine=suitCount3;
        // Trumps outside this hand and unplayed; for example, 3 held with 5 played gives 0, which
        // clears both opponent signals below.
        int oppoHasTrumps= 8-sameSuitCardsMine-oppoHasPlayedTrump;
        if(oppoHasTrumps==0) {
            canRedoubleFlag=false;
            UhasPlayedTrump=false;
        }
        boolean meldonly=false;
        if ((game.isTrumpShowed || seat==game.biddedPlayerNo)) {
            meldonly=true;
        }
        if(game.noOfCardPlayed==0 && meldonly)
        {
            if(!UhasPlayedTrump && !canRedoubleFlag)
            {
                int i= findMeldSuit();
                if(i!=-1) return findHighestInGroup(i);
            }
            // A leader also goes down once playType for the trump exceeds 1, five or more trumps
            // are played, or at most three cards remain.
            if(isLeader && (game.getPlayTypeTime(game.trumpType)>1 || oppoHasPlayedTrump>=5 || hand.size()<=3))
            {
                int i= findMeldSuit();
                if(i!=-1) return findHighestInGroup(i);
            }
        }
        return -1;
    }
    /**
     * Returns the suit of the first card, in hand order, for which isRunComplete holds, skipping
     * trumps when the trump is known; -1 if there is none.
     */
    int findMeldSuit()
    {
        boolean meldonly=false;
        if ((game.isTrumpShowed || seat==game.biddedPlayerNo)) {
            meldonly=true;
        }
        int m=-1;
        for(int i=0;i<hand.size();i++) {
            Card c = hand.get(i);
            if ((!(meldonly) || game.suitOf(c.imageValue) != game.trumpType) && isRunComplete(c.imageValue)) {
                m = game.suitOf(c.imageValue);
                break;
            }
        }
        return m;
    }
    /**
     * Plays the largest lead-suit card when the lead suit has a complete run, but only if that
     * card carries no points; -1 otherwise.
     */
    int chooseFinish() {
        int index=-1;
        // Once the trump is revealed, any points already on the table stop this choice.
        if( game.isTrumpShowed && game.getTurnIndex()>0) return -1;
        // The bidder who holds the lead with a hidden trump that is the lead suit is excluded, so
        // index stays -1.
        if (!(seventhHighlight && !game.isTrumpShowed && seat==game.biddedPlayerNo && game.playType==game.trumpType)) {
            if(hasLayableCard())
            {
                index=findHighestInGroup(game.playType);
                Card c=hand.get(index);
                if(c.pointValue>0) return -1;
            }
        }
        return index;
    }
    /**
     * True as soon as any lead-suit card in hand satisfies isRunComplete.
     */
    boolean hasLayableCard()
    {
        boolean running=false;
        for(int i=0;i<hand.size();i++) {
            Card c = hand.get(i);
            if(game.suitOf(c.imageValue)==game.playType && isRunComplete(c.imageValue)) {
                running=true;
                break;
            }
        }
        return running;
    }
    /**
     * Tries chooseRetreat, then chooseRedeal, and returns the first index that is not -1, or -1 if
     * both decline.
     */
    int chooseAnyMove(){
        int index=chooseRetreat();if(index!=-1) return index;
        index=chooseRedeal();if(index!=-1) return index;
        return -1;
    }

    /*
     * Holds one seat's hand and bid and play settings, and decides which of its last two cards to play
     * once trump has been shown. chooseCard5 combines this seat's per-suit counts and cardFlags with
     * queries on the shared GameState: cards played per suit, which card numbers are still out, who
     * bid, and how many cards are already in the trick. It then walks a decision tree keyed mainly on
     * game.noOfCardPlayed. It returns 0 or 1 as a position in hand, or -1 when none of its rules
     * settles the choice.
     */

    /**
     * Returns -1 at once unless trump is shown and exactly two cards remain. Leading sets
     * index directly, while every later position either returns from inside its own block or
     * reaches the shared return -1. Rules are tried in a fixed order, and the first one that
     * matches wins, so reordering the blocks changes which card is played.
     */
    int chooseCard5(){
        // -1 means no choice was made. It reaches the final return only from the leading
        // branch, or when the guard below fails.
        int index=-1;

        /* two cards only */
        if(game.isTrumpShowed&&(hand.size()==2)){
            int playType=game.playType;
            // range becomes playType times 8 (0, 8, 16 or 24), the first card number of the
            // lead suit's block. 7+range and 8+range therefore name the same two positions in
            // whichever suit is led; for suit 2 they are 23 and 24. range2 does the same for
            // the trump suit.
            int range=0,range2=0;
            int count0=suitCount0;
            int count1=game.countPlayedInSuit(0);
            count0+=game.getPlayTypeTime(playType);
            if(playType==1){
                count1=suitCount1;
                count1+=game.countPlayedInSuit(1);
                range=8;
            }
            else if(playType==2){
                count1=suitCount2;
                count1+=game.countPlayedInSuit(2);
                range=16;
            }
            else if(playType==3){
                count1=suitCount3;
                count1+=game.countPlayedInSuit(3);
                range=24;
            }
            if(game.trumpType==1)
                range2=8;
            else if(game.trumpType==2)
                range2=16;
            else if(game.trumpType==3)
                range2=24;
            // Cards of the trump suit already played, used throughout as the main measure of
            // how many trumps are gone.
            int trumpPlayedCount=game.countPlayedInSuit(game.trumpType);
            boolean playedCardFlag=game.hasPlayedCard(seat);
            boolean biddedPlayerFlag=game.isBiddingPlayer(seat);
            boolean hasPlayedSuitFlag=game.hasPlayedSuit(seat);
            boolean legalCardFlag=game.isLegalCard(seat,game.playType);

            boolean validBidFlag=game.isValidBid(seat, game.playType);
            boolean canRedoubleFlag=game.canRedouble(seat, game.playType);
            int playedSum=game.getPlayedValue(seat);

            game.getPlayTypeTime(game.trumpType);
            int trumpPoints=0;
            for (int i = 0; i < hand.size(); i++) {
                Card card=hand.get(i);
                if(game.suitOf(card.imageValue)==game.trumpType)
                    trumpPoints+=card.pointValue;
            }

            // suitCount0 is the default, which covers trumpType 0. The last test is a plain if
            // rather than else-if, but the trump values are exclusive, so the result is the
            // same.
            int trumpCount=suitCount0;
            if(game.trumpType==1)
                trumpCount=suitCount1;
            else if(game.trumpType==2)
                trumpCount=suitCount2;
            if(game.trumpType==3)
                trumpCount=suitCount3;
            // Trumps neither in this hand nor played. Holding 1 trump with 6 played leaves
            // 8-1-6 = 1; holding 2 with 6 played leaves 0.
            int trumpInwardCount=8-trumpCount-trumpPlayedCount;
            // With no trump left elsewhere, these three flags are forced false, so every later
            // rule that requires one of them true is skipped and every rule that requires it
            // false can match.
            if(trumpInwardCount==0){
                biddedPlayerFlag=false;
                playedCardFlag=false;
                hasPlayedSuitFlag=false;
            }

            int trumpInPlay=game.countSuitPoints(game.trumpType);
            int sum3=0;
            for (int i = 0; i < hand.size(); i++) {
                Card card=hand.get(i);
                if(game.suitOf(card.imageValue)==game.trumpType)
                    sum3+=card.pointValue;

            }
            int trumpInPlayCount=(7-trumpInPlay-sum3);
            int trumpSetCount=0;

            int nonTrumpSetCount=0;

            // Trump cards are counted with hasFullRun and the other cards with isRunComplete,
            // so the two counts use different tests. Each ends between 0 and 2.
            for (int i = 0; i < hand.size(); i++) {
                Card card=hand.get(i);
                if(game.suitOf(card.imageValue)==game.trumpType){
                    if(hasFullRun(card.imageValue))
                        trumpSetCount++;
                }

                else {
                    if(isRunComplete(card.imageValue))
                        nonTrumpSetCount++;
                }

            }

            // playedSum3 and playedSum4 are the point values of cards 0 and 1. With
            // playedSum0, they feed only the last-player points test further down.
            int playedSum0=game.countPlayedPoints();
            Card firstCard=hand.get(0);
            int playedSum3=firstCard.pointValue;
            Card secondCard=hand.get(1);
            int playedSum4=secondCard.pointValue;
            // When both remaining cards are trumps that pass hasFullRun, the choice is left to
            // the caller.
            if(trumpSetCount==2)
                return -1;
            // True when either card is in game.playType. Note that if one card matches, the
            // other may be of any suit.
            if((game.playType==game.suitOf(firstCard.imageValue))||
                    (game.playType==game.suitOf(secondCard.imageValue)))
            {
                // The seat holds card number 7 of the led suit's block, and card number 8 of
                // that block is neither played nor reported by game.isPlayerTurn.
                if (cardFlags[7+range]==1){
                    if((game.playedCards[8+range]==0)&&(!game.isPlayerTurn(8+range))){
                        // Second to play needs both legalCardFlag and canRedoubleFlag false,
                        // while third to play needs only canRedoubleFlag false. In either case
                        // findCardIndex2 picks the card for the led suit.
                        if((game.noOfCardPlayed==1)&&(!legalCardFlag)&&(!canRedoubleFlag))
                        {
                            return findCardIndex2(game.playType,2);
                        }
                        else if((game.noOfCardPlayed==2)&&(!canRedoubleFlag))
                            return findCardIndex2(game.playType,2);
                        else
                            index=-1;
                    }
                }
                // Every other case in this branch, including first and last to play, returns
                // -1 for the caller to handle.
                return -1;
            }
            else {
                if((seat==game.biddedPlayerNo)&&(!game.isTrumpShowed)&&(seventhHighlight)){
                    return -1;
                }
                else if(game.noOfCardPlayed==0){
                    // With both flags clear, the non-trump card is led: index 1 if card 0 is
                    // the trump, else 0.
                    if((trumpCount==1)&&(trumpPlayedCount==6)&&(!biddedPlayerFlag)&&(!hasPlayedSuitFlag)){
                        if(game.suitOf(firstCard.imageValue)==game.trumpType){
                            index=1;
                        }
                        else
                            index=0;
                    }

                    else if((trumpCount==1)&&(trumpPlayedCount==6)&&(!playedCardFlag)){
                        if(game.suitOf(firstCard.imageValue)==game.trumpType){
                            if (trumpSetCount==1)
                                index=0;
                            else
                                index=1;
                        }
                        else if(trumpSetCount==1)
                            index=1;
                        else
                            index=0;
                    }
                    else{
                        index=-1;
                    }
                }
                else {
                    if(game.noOfCardPlayed>0){
                        // After game.markLeadSuitCards, if either card has isPlayAble false,
                        // both flags are reset to true and -1 is returned. index is still -1
                        // on this path, so the caller decides.
                        game.markLeadSuitCards(hand);
                        if ((!firstCard.isPlayAble)||(!secondCard.isPlayAble)) {
                            firstCard.isPlayAble = true;
                            secondCard.isPlayAble = true;
                            return index;
                        }
                    }
                    // Second to play in the trick.
                    if(game.noOfCardPlayed==1){
                        // Same test as in the follow-suit branch, but on the trump block: hold
                        // trump card 7, not trump card 8, and 8 is neither played nor reported
                        // by isPlayerTurn.
                        if ((cardFlags[7+range2]==1)&&(cardFlags[8+range2]==0)&&(game.playedCards[8+range2]==0)&&(!game.isPlayerTurn(8+range2))) {
                            if ((!hasPlayedSuitFlag) && (!playedCardFlag)) {
                                return findCardIndex2(game.trumpType,2);
                            }
                        }

                        // Six trumps gone and none in hand. A bidOffset of 1 or more plays the
                        // card with more points, otherwise the one with fewer. On equal points
                        // the first test returns 1 and the second returns 0.
                        if ((game.isTrumpShowed) && (trumpPlayedCount == 6) && (trumpCount == 0) && (game.playType != game.trumpType) && (biddedPlayerFlag)&&(playedCardFlag)) {
                            if(bidOffset>=1){
                                if(firstCard.pointValue>secondCard.pointValue)
                                    return 0;
                                else
                                    return 1;
                            }
                            else{
                                if(firstCard.pointValue>secondCard.pointValue)
                                    return 1;
                                else
                                    return 0;
                            }
                        }
                        // Trump was led and this seat has none. The higher-point card is
                        // played when the card in game.leadPlayedValue fails hasFullRun and at
                        // least one of trump card numbers 5 to 8 is still unplayed.
                        if ((game.playType==game.trumpType)&&(seat!=game.biddedPlayerNo)&&(!isLeader)&&
                                (trumpCount==0)&&(playedCardFlag)&&(trumpPlayedCount==5)
                                &&(!hasFullRun(game.leadPlayedValue))&&((game.playedCards[8+range2]==0)||(game.playedCards[7+range2]==0)||(game.playedCards[6+range2]==0)||(game.playedCards[5+range2]==0))) {
                            if(firstCard.pointValue>secondCard.pointValue)
                                return 0;
                            else
                                return 1;
                        }

                        // Holding the only trump that is still out besides one other, with
                        // game.trumpValue at 0: play the trump, whichever position it holds.
                        if ((game.playType!=game.trumpType)&&(trumpCount==1)&&(trumpSetCount==1)&&(trumpInwardCount==1)
                                &&(game.trumpValue==0)&&(playedCardFlag)){
                            if(game.suitOf(firstCard.imageValue)==game.trumpType){
                                return 0;
                            }
                            else{
                                return 1;
                            }
                        }

                        // index 1 here only marks that compareCards should be asked in mode 1.
                        // index 0 skips it, and because no later block matches a second-place
                        // seat, the method then ends at return -1.
                        if((game.playType==game.trumpType)&&(trumpPlayedCount==7)){
                            index=1;
                        }
                        else if((game.playType==game.trumpType)&&(trumpPlayedCount==6)&&
                                (isRunComplete(firstPick))){
                            index=1;
                        }
                        else if((game.playType!=game.trumpType)&&(trumpPlayedCount==8)&&
                                (isRunComplete(firstPick))){
                            index=1;
                        }
                        else
                            index=0;

                        // compareCards returning -1 does not decide either, so the same
                        // fall-through to -1 applies.
                        if (index == 1) {
                            index = compareCards(firstCard, secondCard, 1);
                            if (index != -1) {
                                return index;
                            }
                        }
                    }
                    // Third to play in the trick.
                    if (game.noOfCardPlayed == 2) {
                        if ((cardFlags[7+range2]==1)&&(cardFlags[8+range2]==0)&&(game.playedCards[8+range2]==0)&&(!game.isPlayerTurn(8+range2))) {
                            if ((!hasPlayedSuitFlag) && (!playedCardFlag)) {
                                return findCardIndex2(game.trumpType,2);
                            }
                        }

                        // Seven trumps played, one held, and bidIndex passes isRunComplete:
                        // keep the trump and play the other card.
                        if ((game.playType!=game.trumpType)&&(trumpPlayedCount==7)&&(trumpCount==1)&&(isRunComplete(bidIndex))){
                            if(game.suitOf(firstCard.imageValue)==game.trumpType){
                                return 1;
                            }
                            else{
                                return 0;
                            }

                        }

                        // && binds tighter than ||, so this reads: trump was led, and either
                        // seven trumps are gone, or both flags are clear, or bidIndex passes
                        // isRunComplete.
                        if((game.playType==game.trumpType)&&((trumpPlayedCount==7)||
                                (!biddedPlayerFlag)&&(!hasPlayedSuitFlag)||
                                (isRunComplete(bidIndex)))){
                            index=1;
                        }
                        else if ((!biddedPlayerFlag)&&(!hasPlayedSuitFlag)&&(isRunComplete(bidIndex))) {
                            index = 1;
                        }
                        else if ((trumpPlayedCount==8)&&(isRunComplete(bidIndex))) {
                            index = 1;
                        }
                        else if ((game.trumpValue==0)&&(isRunComplete(bidIndex))&&(!hasPlayedSuitFlag)) {
                            index = 1;
                        }
                        else{
                            index=0;
                        }
                        // Threshold example: bidLimit 4 and bidOffset 1 give 3, so card 0 is
                        // returned if it is worth at least 3 points. When bidOffset is at
                        // least bidLimit, the threshold is zero or below and card 0 is
                        // returned whenever its points are not negative.
                        if ((index == 1)&&(trumpCount==0)) {
                            int minPossibleBid=(bidLimit-bidOffset);
                            if((firstCard.pointValue>=minPossibleBid)){
                                return 0;
                            }
                            else if((secondCard.pointValue>=minPossibleBid)){
                                return 1;
                            }

                            /* High cards of each suit; suits are 8 card numbers apart */
                            if((cardFlags[7]==1)&&(cardFlags[8]==1)){
                                if(firstCard.imageValue==8)
                                    return 0;
                                else if(secondCard.imageValue==8)
                                    return 1;
                            }

                            if((cardFlags[6]==1)&&(cardFlags[7]==1)){
                                if(firstCard.imageValue==7)
                                    return 0;
                                else if(secondCard.imageValue==7)
                                    return 1;
                            }

                            // isPlayerTurn is asked about a card number here, so a card counts
                            // as still out only when playedCards is 0 and isPlayerTurn is
                            // false for it.
                            if((cardFlags[7]==1)&&(game.playedCards[8]==0)&&(!game.isPlayerTurn(8))){
                                if(firstCard.imageValue==7)
                                    return 0;
                                else if(secondCard.imageValue==7)
                                    return 1;
                            }

                            if((cardFlags[15]==1)&&(cardFlags[16]==1)){
                                if(firstCard.imageValue==16)
                                    return 0;
                                else if(secondCard.imageValue==16)
                                    return 1;
                            }

                            if((cardFlags[14]==1)&&(cardFlags[15]==1)){
                                if(firstCard.imageValue==15)
                                    return 0;
                                else if(secondCard.imageValue==15)
                                    return 1;
                            }

                            if((cardFlags[15]==1)&&(game.playedCards[16]==0)&&(!game.isPlayerTurn(16))){
                                if(firstCard.imageValue==15)
                                    return 0;
                                else if(secondCard.imageValue==15)
                                    return 1;
                            }

                            if((cardFlags[23]==1)&&(cardFlags[24]==1)){
                                if(firstCard.imageValue==24)
                                    return 0;
                                else if(secondCard.imageValue==24)
                                    return 1;
                            }

                            if((cardFlags[22]==1)&&(cardFlags[23]==1)){
                                if(firstCard.imageValue==23)
                                    return 0;
                                else if(secondCard.imageValue==23)
                                    return 1;
                            }

                            if((cardFlags[23]==1)&&(game.playedCards[24]==0)&&(!game.isPlayerTurn(24))){
                                if(firstCard.imageValue==23)
                                    return 0;
                                else if(secondCard.imageValue==23)
                                    return 1;
                            }

                            if((cardFlags[31]==1)&&(cardFlags[32]==1)){
                                if(firstCard.imageValue==32)
                                    return 0;
                                else if(secondCard.imageValue==32)
                                    return 1;
                            }

                            if((cardFlags[30]==1)&&(cardFlags[31]==1)){
                                if(firstCard.imageValue==31)
                                    return 0;
                                else if(secondCard.imageValue==31)
                                    return 1;
                            }

                            if((cardFlags[31]==1)&&(game.playedCards[32]==0)&&(!game.isPlayerTurn(32))){
                                if(firstCard.imageValue==31)
                                    return 0;
                                else if(secondCard.imageValue==31)
                                    return 1;
                            }

                            if((cardFlags[6]==1)&&((game.playedCards[7]==0)&&(!game.isPlayerTurn(7))||((game.playedCards[8]==0)&&(!game.isPlayerTurn(8))))){
                                if(firstCard.imageValue==7)
                                    return 0;
                                else if(secondCard.imageValue==7)
                                    return 1;
                            }

                            // The two unplayed tests are joined by ||, so one of cards 15 or
                            // 16 still being out is enough to play card 14.
                            if((cardFlags[14]==1)&&((game.playedCards[15]==0)&&(!game.isPlayerTurn(15))||
                                    ((game.playedCards[16]==0)&&(!game.isPlayerTurn(16))))){
                                if(firstCard.imageValue==14)
                                    return 0;
                                else if(secondCard.imageValue==14)
                                    return 1;
                            }

                            if((cardFlags[22]==1)&&((game.playedCards[23]==0)&&(!game.isPlayerTurn(23))||((game.playedCards[24]==0)&&(!game.isPlayerTurn(24))))){
                                if(firstCard.imageValue==22)
                                    return 0;
                                else if(secondCard.imageValue==22)
                                    return 1;
                            }

                            if((cardFlags[30]==1)&&((game.playedCards[31]==0)&&(!game.isPlayerTurn(31))||
                                    ((game.playedCards[32]==0)&&(!game.isPlayerTurn(32))))){
                                if(firstCard.imageValue==30)
                                    return 0;
                                else if(secondCard.imageValue==30)
                                    return 1;
                            }

                            /* Play small */
                            index=compareCards(firstCard,secondCard,0);
                            // If compareCards also returns -1, the lone-trump rules below get
                            // their turn.
                            if (index != -1) {
                                return index;
                            }
                        }
                        // One trump in hand that passed hasFullRun, one trump out, and
                        // game.trumpValue at 0. If bidIndex completes a run, the non-trump is
                        // played; otherwise, with playedCardFlag set, the trump is played.
                        if((game.playType!=game.trumpType)&&(trumpCount==1)&&(trumpSetCount==1)&&
                                (trumpInwardCount==1)&&(game.trumpValue==0)){
                            if(isRunComplete(bidIndex)){
                                if(game.suitOf(firstCard.imageValue)==game.trumpType){
                                    return 1;
                                }
                                else{
                                    return 0;
                                }
                            }
                            else if(playedCardFlag){
                                if((trumpCount==1)){
                                    if(game.suitOf(firstCard.imageValue)==game.trumpType){
                                        return 0;
                                    }
                                    else{
                                        return 1;
                                    }
                                }
                            }
                        }
                        // index is reset so that a -1 left by the earlier compareCards call
                        // cannot trigger mode 1. Only a non-trump lead with seven trumps gone
                        // and a non-zero game.trumpValue, or all eight gone and firstPick
                        // completing a run, calls it.
                        index = 0;
                        if (game.playType != game.trumpType) {
                            if ((trumpPlayedCount == 7)&&(game.trumpValue>0)) {
                                index = 1;
                            }
                            if ((trumpPlayedCount == 8)&&(isRunComplete(firstPick))){
                                index = 1;
                            }
                        }
                        if (index == 1) {
                            index = compareCards(firstCard, secondCard, 1);
                            if (index != -1) {
                                return index;
                            }
                        }
                    }
                    // Last to play in the trick.
                    if (game.noOfCardPlayed == 3) {
                        // With no full-run trump, mode 0 is tried first when both or neither
                        // of the cards complete a run. A -1 from it falls through to the point
                        // threshold.
                        if((aggressive)&&(trumpSetCount==0)){
                            if((nonTrumpSetCount==2)||(nonTrumpSetCount==0)){
                                index=compareCards(firstCard,secondCard,0);
                                if(index!=-1){
                                    return index;
                                }
                            }
                            // Same threshold as the third-to-play branch, with the same
                            // example: bidLimit 4 and bidOffset 1 accept a card worth 3.
                            int minPossibleBid=(bidLimit-bidOffset);
                            if((firstCard.pointValue>=minPossibleBid)){
                                return 0;
                            }
                            else if((secondCard.pointValue>=minPossibleBid)){
                                return 1;
                            }

                            /* High cards of each suit; suits are 8 card numbers apart */
                            if((cardFlags[7]==1)&&(cardFlags[8]==1)){
                                if(firstCard.imageValue==8)
                                    return 0;
                                else if(secondCard.imageValue==8)
                                    return 1;
                            }

                            if((cardFlags[6]==1)&&(cardFlags[7]==1)){
                                if(firstCard.imageValue==7)
                                    return 0;
                                else if(secondCard.imageValue==7)
                                    return 1;
                            }

                            if((cardFlags[7]==1)&&(game.playedCards[8]==0)&&(!game.isPlayerTurn(8))){
                                if(firstCard.imageValue==7)
                                    return 0;
                                else if(secondCard.imageValue==7)
                                    return 1;
                            }

                            if((cardFlags[15]==1)&&(cardFlags[16]==1)){
                                if(firstCard.imageValue==16)
                                    return 0;
                                else if(secondCard.imageValue==16)
                                    return 1;
                            }

                            if((cardFlags[14]==1)&&(cardFlags[15]==1)){
                                if(firstCard.imageValue==15)
                                    return 0;
                                else if(secondCard.imageValue==15)
                                    return 1;
                            }

                            if((cardFlags[15]==1)&&(game.playedCards[16]==0)&&(!game.isPlayerTurn(16))){
                                if(firstCard.imageValue==15)
                                    return 0;
                                else if(secondCard.imageValue==15)
                                    return 1;
                            }

                            if((cardFlags[23]==1)&&(cardFlags[24]==1)){
                                if(firstCard.imageValue==24)
                                    return 0;
                                else if(secondCard.imageValue==24)
                                    return 1;
                            }

                            if((cardFlags[22]==1)&&(cardFlags[23]==1)){
                                if(firstCard.imageValue==23)
                                    return 0;
                                else if(secondCard.imageValue==23)
                                    return 1;
                            }

                            if((cardFlags[23]==1)&&(game.playedCards[24]==0)&&(!game.isPlayerTurn(24))){
                                if(firstCard.imageValue==23)
                                    return 0;
                                else if(secondCard.imageValue==23)
                                    return 1;
                            }

                            if((cardFlags[31]==1)&&(cardFlags[32]==1)){
                                if(firstCard.imageValue==32)
                                    return 0;
                                else if(secondCard.imageValue==32)
                                    return 1;
                            }

                            if((cardFlags[30]==1)&&(cardFlags[31]==1)){
                                if(firstCard.imageValue==31)
                                    return 0;
                                else if(secondCard.imageValue==31)
                                    return 1;
                            }

                            if((cardFlags[31]==1)&&(game.playedCards[32]==0)&&(!game.isPlayerTurn(32))){
                                if(firstCard.imageValue==31)
                                    return 0;
                                else if(secondCard.imageValue==31)
                                    return 1;
                            }

                            if((cardFlags[6]==1)&&((game.playedCards[7]==0)&&(!game.isPlayerTurn(7))||((game.playedCards[8]==0)&&(!game.isPlayerTurn(8))))){
                                if(firstCard.imageValue==7)
                                    return 0;
                                else if(secondCard.imageValue==7)
                                    return 1;
                            }

                            if((cardFlags[14]==1)&&((game.playedCards[15]==0)&&(!game.isPlayerTurn(15))||
                                    ((game.playedCards[16]==0)&&(!game.isPlayerTurn(16))))){
                                if(firstCard.imageValue==14)
                                    return 0;
                                else if(secondCard.imageValue==14)
                                    return 1;
                            }

                            if((cardFlags[22]==1)&&((game.playedCards[23]==0)&&(!game.isPlayerTurn(23))||((game.playedCards[24]==0)&&(!game.isPlayerTurn(24))))){
                                if(firstCard.imageValue==22)
                                    return 0;
                                else if(secondCard.imageValue==22)
                                    return 1;
                            }

                            if((cardFlags[30]==1)&&((game.playedCards[31]==0)&&(!game.isPlayerTurn(31))||
                                    ((game.playedCards[32]==0)&&(!game.isPlayerTurn(32))))){
                                if(firstCard.imageValue==30)
                                    return 0;
                                else if(secondCard.imageValue==30)
                                    return 1;
                            }

                        }

                        // The same lone-trump situation as for third place, resolved by
                        // aggressive first, then by the flags, then by points.
                        if((game.playType!=game.trumpType)&&(trumpCount==1)&&(trumpSetCount==1)&&
                                (trumpInwardCount==1)&&(game.trumpValue==0)){
                            if(aggressive){
                                if(game.suitOf(firstCard.imageValue)==game.trumpType){
                                    return 1;
                                }
                                else{
                                    return 0;
                                }
                            }
                            // Playing the card's own trump here requires both bidder and suit
                            // flags to be clear while playedCardFlag is set.
                            if((playedCardFlag)&&(!biddedPlayerFlag)&&(!hasPlayedSuitFlag)){
                                if(game.suitOf(firstCard.imageValue)==game.trumpType){
                                    return 0;
                                }
                                else{
                                    return 1;
                                }
                            }
                            // Both tests reduce to 2*bidOffset + playedSum3 + playedSum4 +
                            // playedSum0 >= 28, and when it holds the trump card is played.
                            // Example: bidOffset 2, cards worth 3 and 1, and 10 points played
                            // give 4+3+1+10 = 18, which is below 28, so the non-trump card is
                            // played.
                            if((biddedPlayerFlag)||(hasPlayedSuitFlag)){
                                if(game.suitOf(firstCard.imageValue)==game.trumpType){
                                    if(bidOffset+playedSum3>=28-playedSum4-playedSum0-bidOffset)
                                        return 0;
                                    return 1;
                                }
                                // Card 0 is not the trump here, so card 1 holds the single
                                // trump. It is played when the reduced test above holds.
                                if(bidOffset+playedSum4>=28-playedSum0-bidOffset-playedSum3)
                                    return 1;
                                return 0;
                            }
                        }

                        // Same mode 1 check as for third place. index is reset first so a
                        // leftover value from above cannot skip or force it.
                        index=0;
                        if(game.playType!=game.trumpType){
                            if((trumpPlayedCount==7)&&(game.trumpValue>0)){
                                index=1;
                            }
                            if((trumpPlayedCount==8)&&(isRunComplete(firstPick))){
                                index=1;
                            }
                        }
                        if (index == 1) {
                            index = compareCards(firstCard, secondCard, 1);
                            if (index != -1) {
                                return index;
                            }
                        }

                        // Last chance before giving up: compareCards in mode 2 when secondPick
                        // completes a run. On a trump lead this needs
                        // game.getSuitCount(trumpType) plus the played trumps to make 8;
                        // otherwise it needs all eight trumps played.
                        index=0;
                        if(game.playType==game.trumpType){
                            if(((game.getPlayerTricks(game.trumpType)+trumpPlayedCount)==8)&&(isRunComplete(secondPick))){
                                index=1;
                            }
                        }
                        else if((trumpPlayedCount==8)&&(isRunComplete(secondPick))){
                            index=1;
                        }
                        if (index == 1) {
                            index = compareCards(firstCard, secondCard, 2);
                            if (index != -1) {
                                return index;
                            }
                        }
                    }
                    // Every position from second to last that matched no rule returns -1 here,
                    // so the caller must handle the choice itself.
                    return -1;
                }
            }

        }
        // Reached only when the guard fails, giving -1, or from the leading branch, giving 0,
        // 1 or -1.
        return index;
    }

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
                    if (seat != game.biddedPlayerNo && maxPossibleBid >= 18 && bid2 == suit) {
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

    // Index of a card (not the seventh card) of the given suit worth the given points, or -1.
    int findCardIndex2(int suit, int points) {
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
    public void reset() {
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
        seventhHighlight = false;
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
        overBidTimeWithPartner = 0;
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
        maxPossible7thCardBid = activityRef.computeBidLevel(hand, seat);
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
    public boolean isWinning() {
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
     * Passes the stored ceiling and the seat's bid to the strategy, which gives the result.
     */
    public boolean canBeatTrump() {
        return activityRef.isWorthBiddingPair(hand, seat, maxPossibleBid, bid);
    }

    /**
     * Rejects only the trump suit, and only when it is known to this seat; every other suit, and
     * any suit in single-hand play, is accepted.
     */
    boolean isGoodLastSuit(int suit) {
        return game.isSingleHandPlaying || (!game.isTrumpShowed && seat != game.biddedPlayerNo ? 0 : 1) != 1 || suit != game.trumpType;
    }

    // Index of the top card of the given suit when it may be played, or -1.
    int findAceOfSuit(int suit) {
        int index;
        // While seventh-card trump is still hidden and the trick is led in the trump suit, the
        // bidder gets no top card, which keeps the trump unrevealed.
        if (seventhHighlight && !game.isTrumpShowed && seat == game.biddedPlayerNo && game.playType == game.trumpType) {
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

    public void updateTrumpType() {
        if ("com.example.twentynine".equals(buildPackageName())) {
            // When prepareBidding did not run, the three ceilings are computed here first; bidding
            // is cleared either way.
            if (!bidding) {
                maxPossibleBid = activityRef.getBestBid(hand, seat);
                maxPossible7thCardBid = activityRef.computeBidLevel(hand, seat);
                maxPossibleBidWidthPartner = activityRef.getBestPlay(hand, seat);
            }
            bidding = false;
            System.out.println("DEBUG_NEW::trumpType:" + bid2);
            int ownBest = maxPossibleBid;
            // highestBid is the larger of the two ceilings.
            int highestBid = ownBest < maxPossibleBidWidthPartner ? maxPossibleBidWidthPartner : ownBest;
            // fall back to the seventh card as trump
            if (bid > highestBid && maxPossible7thCardBid >= bid || bid2 == -1) {
                bid2 = 4;
                seventhHighlight = true;
                game.is7thCardTrump = true;
            }
        }
    }

    /**
     * Same as decideTrump, except the ceilings are always recomputed before the fallback test.
     */
    public void recalculateTrump() {
        if ("com.example.twentynine".equals(buildPackageName())) {
            bidding = false;
            System.out.println("DEBUG_NEW::trumpType:" + bid2);
            maxPossibleBid = activityRef.getBestBid(hand, seat);
            maxPossible7thCardBid = activityRef.computeBidLevel(hand, seat);
            maxPossibleBidWidthPartner = activityRef.getBestPlay(hand, seat);
            int ownBest = maxPossibleBid;
            int highestBid = ownBest < maxPossibleBidWidthPartner ? maxPossibleBidWidthPartner : ownBest;
            if (bid > highestBid && maxPossible7thCardBid >= bid || bid2 == -1) {
                bid2 = 4;
                seventhHighlight = true;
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
                allowed = lastBidder == game.trumpValue ? game.isPartnerWinning(seat) : false;
            }
        }
        return allowed;
    }

    public int chooseCard7() {
        int chosen = 0;
        // Returns index 0 when the package gate fails or the hand is empty.
        if ("com.example.twentynine".equals(buildPackageName()) && hand.size() != 0) {
            // Suit counts are refreshed before any pick method reads them.
            refreshCounts();
            // Snapshot taken so that a trump revealed during the pick or ordering can be detected
            // afterwards.
            boolean wasTrumpShown = game.isTrumpShowed;
            if (game.isSingleHandPlaying) {
                // A single-hand pick is returned directly and skips all the bookkeeping below.
                int singleHandCard = chooseWinningCard();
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
            if (seventhHighlight && !game.isTrumpShowed && seat == game.biddedPlayerNo && hand.get(ordered).seventhCard) {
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
    int findSevenOfSuit(int suit) {
        // Example: a card at 15 qualifies only when card 16 is marked played; canCashSecond must
        // also agree.
        int index;
        if (seventhHighlight && !game.isTrumpShowed && seat == game.biddedPlayerNo && game.playType == game.trumpType) {
            index = -1;
        } else {
            if (canWinWithTop(suit)) {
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
    int findSixOfSuit(int suit) {
        // Example: a card at 22 qualifies only when cards 23 and 24 are both marked played, and
        // canCashThird agrees.
        int index;
        if (seventhHighlight && !game.isTrumpShowed && seat == game.biddedPlayerNo && game.playType == game.trumpType) {
            index = -1;
        } else {
            if (canWinWithTop(suit)) {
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
    int findFiveOfSuit(int suit) {
        // Uses the same hidden-trump guard as the other finders, written inverted, with no canCash
        // check. Example: a card at 13 qualifies only when 14, 15 and 16 are all marked played.
        if (!seventhHighlight || game.isTrumpShowed || seat != game.biddedPlayerNo || game.playType != game.trumpType) {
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
    /**
     * One seat's cards and bookkeeping, with references to the shared GameState and MainActivity.
     * Every choose method here reads these fields and leaves them unchanged.
     */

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
                if (isGoodLeadSuit(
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
                if (hasSingleGap(c.imageValue)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /*
     * Picks which card a computer-controlled seat plays, returning a position in its hand, or -1 when
     * a routine has no pick to offer. Each routine reads the shared GameState (trump and lead suit,
     * whether trump is revealed, the bid winner, cards on the table and already played) along with
     * this seat's per-suit counts and cardFlags. Card values are grouped eight per suit, so suit s
     * occupies values s*8+1 through s*8+8. Each routine tests its rules in a fixed order, returns on
     * the first match and hands the pick within a suit to findCardIndex2. Only chooseRedeal changes
     * the seat's own cards, by sorting the hand and turning cards face up.
     */

    // Picks a card from the best-rated suit; in mode 2 ties are broken by the opponents' holdings.
    int chooseCard() {
        // bestValue stays 0 and scoreIndex stays 1 unless a branch below sets them; the suit 1
        // branches rely on that default, since they never assign scoreIndex.
        int bestValue = 0;
        int scoreIndex = 1;
        boolean isCapturedOrLeading = false;
        // Once trump is revealed, or for the bid winner, the trump suit is excluded by giving it
        // score -1.
        if (this.game.isTrumpShowed || this.seat == this.game.biddedPlayerNo) {
            isCapturedOrLeading = true;
        }
        int suit0Score = this.game.trumpType == 0 && isCapturedOrLeading ? -1 : this.evaluateSuit(0);
        int suit1Score = this.game.trumpType == 1 && isCapturedOrLeading ? -1 : this.evaluateSuit(1);
        int suit2Score = this.game.trumpType == 2 && isCapturedOrLeading ? -1 : this.evaluateSuit(2);
        int suit3Score = this.game.trumpType == 3 && isCapturedOrLeading ? -1 : this.evaluateSuit(3);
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
                    leftMayTrump = this.game.isValidBid(this.seat, this.game.trumpType);
                    rightMayTrump = this.game.canRedouble(this.seat, this.game.trumpType);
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
        boolean isCapturedOrLeading = this.game.isTrumpShowed || this.seat == this.game.biddedPlayerNo;
        if (isCapturedOrLeading && this.game.trumpType == this.game.playType) {
            int distanceOffset = 0;
            // distanceOffset is trumpSuit * 8, the base of the trump suit's value range; e.g. suit
            // 2 covers 17 to 24.
            if (this.game.trumpType == 1) distanceOffset = 8;
            else if (this.game.trumpType == 2) distanceOffset = 16;
            else if (this.game.trumpType == 3) distanceOffset = 24;
            // true when every higher card of the suit is either played or held by this seat
            boolean allAccountedFor = true;
            // On the third card of a trick the scan is skipped and allAccountedFor stays true.
            // Otherwise every value from lastBidder + 1 to the top of the trump range must be
            // played or held; one card still out means -1.
            if (this.game.noOfCardPlayed != 3) {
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
                if (this.seat == this.game.biddedPlayerNo && !this.game.isTrumpShowed && this.cardFlags[3 + distanceOffset] == 1 && this.cardFlags[4 + distanceOffset] == 1) {
                    willTakeTrick = true;
                }
                int selectedRank = -1;
                while (startIndex < this.hand.size()) {
                    Card card = this.hand.get(startIndex);
                    // Strict < keeps the earliest hand position if two cards had the same value.
                    if (!card.seventhCard && this.game.suitOf(card.imageValue) == this.game.trumpType && card.imageValue < lowestDistance) {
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
        if (this.game.isTurnOver) {
            return -1;
        }

        // The bid winner with trump still hidden and seventhHighlight set does not act on a trump lead
        // here.
        if (this.seat == this.game.biddedPlayerNo && !this.game.isTrumpShowed && this.game.playType == this.game.trumpType) {
            if (this.seventhHighlight) {
                return -1;
            }
        }

        boolean v = this.shouldTakeDiscard();

        // On the third card of a trick, an aggressive seat goes on even without a good hand; a
        // cautious one stops.
        if (v == false && this.game.noOfCardPlayed == 3) {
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
        int suitTricks = this.game.getPlayerTricks(this.game.playType);
        int suitDiscards = this.game.countPlayedInSuit(this.game.playType);
        int offset = 0;
        int base = 0;

        // Maps the lead suit to its held count, its value base (suit * 8) and its suit number.
        // Suit 0 keeps the defaults set above.
        if (this.game.playType == 1) {
            suitCount = this.suitCount1;
            offset = 8;
            base = 1;
        } else if (this.game.playType == 2) {
            suitCount = this.suitCount2;
            offset = 16;
            base = 2;
        } else if (this.game.playType == 3) {
            suitCount = this.suitCount3;
            offset = 24;
            base = 3;
        }

        boolean leadThisSuit = false;
        if (this.game.isTrumpShowed || this.seat == this.game.biddedPlayerNo) leadThisSuit = true;

        // When trump is led and this seat may treat it as trump, only one case plays. The lead
        // card must be the top value of a suit (a multiple of 8), offset+7 must be neither played,
        // held nor on the table, and this seat must hold offset+6 or offset+5 with exactly two
        // cards of the suit.
        if (leadThisSuit == true && this.game.playType == this.game.trumpType) {
            if (this.game.leadPlayedValue > 0 && this.game.leadPlayedValue % 8 == 0 &&
                    this.game.playedCards[7 + offset] == 0 &&
                    this.cardFlags[7 + offset] == 0 &&
                    this.game.isPlayerTurn(7 + offset) == false) {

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
            if (this.game.playedCards[8] == 0 && !this.game.isPlayerTurn(8)) {
                for (int i = 0; i < this.hand.size(); i++) {
                    Card card = this.hand.get(i);
                    if (card.imageValue == 7) {
                        return i;
                    }
                }
            }
        }

        if (this.cardFlags[15] == 1 && this.suitCount1 == 1) {
            if (this.game.playedCards[16] == 0 && !this.game.isPlayerTurn(16)) {
                for (int i = 0; i < this.hand.size(); i++) {
                    Card card = this.hand.get(i);
                    if (card.imageValue == 15) {
                        return i;
                    }
                }
            }
        }

        if (this.cardFlags[23] == 1 && this.suitCount2 == 1) {
            if (this.game.playedCards[24] == 0 && !this.game.isPlayerTurn(24)) {
                for (int i = 0; i < this.hand.size(); i++) {
                    Card card = this.hand.get(i);
                    if (card.imageValue == 23) {
                        return i;
                    }
                }
            }
        }

        if (this.cardFlags[31] == 1 && this.suitCount3 == 1) {
            if (this.game.playedCards[32] == 0 && !this.game.isPlayerTurn(32)) {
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
        if (this.seventhHighlight && !this.game.isTrumpShowed && this.seat == this.game.biddedPlayerNo && this.game.playType == this.game.trumpType) return -1;
        if (!this.game.isTrumpShowed) return -1;
        if (this.game.playType == this.game.trumpType) return -1;
        if (this.game.noOfCardPlayed == 0) return -1;

        int offset = this.bidLimit;
        if (offset <= 0) return -1;

        // Example: bidLimit 3, cardsPlayed 2 and bidOffset 1 give 0, so with a qualifying trump
        // the seat plays its highest trump.
        int remaining = offset - this.cardsPlayed - this.bidOffset;
        int suitCount = 0;

        if (this.game.playType == 0) suitCount = this.suitCount0;
        else if (this.game.playType == 1) suitCount = this.suitCount1;
        else if (this.game.playType == 2) suitCount = this.suitCount2;
        else if (this.game.playType == 3) suitCount = this.suitCount3;

        if (suitCount > 0) return -1;

        int count = 0;
        for (int i = 0; i < this.hand.size(); i++) {
            Card card = this.hand.get(i);
            if (this.game.suitOf(card.imageValue) == this.game.trumpType && this.hasFullRun(card.imageValue)) {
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
        if (!this.game.isTrumpShowed || this.game.playType == this.game.trumpType) return -1;

        int discardsInSuit = this.game.countPlayedInSuit(this.game.trumpType);
        int suitCount = this.suitCount0;
        // Suit 0 is the default, and suit 3 is tested separately, after the if-else chain.
        if (this.game.trumpType == 1) suitCount = this.suitCount1;
        else if (this.game.trumpType == 2) suitCount = this.suitCount2;
        if (this.game.trumpType == 3) suitCount = this.suitCount3;

        int totalCapturing = suitCount;
        int trickCount = this.game.getPlayerTricks(this.game.trumpType);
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
            if (this.game.suitOf(card.imageValue) == this.game.trumpType) {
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
        ComputerPlayer targetSeat = (this.seat == this.activity.leftPlayer.seat || this.seat == this.activity.rightPlayer.seat)
                ? this.activity.topPlayer : this.activity.leftPlayer;

        // The target seat's bid target minus the points it has collected, i.e. how many it still
        // needs.
        int oppositePoints = this.game.estimateScore(targetSeat.seat) - this.game.getTeamPoints(targetSeat.seat);

        boolean threshold = false;
        // As the last card of a trick, only the card's points plus bidOffset must stay below that
        // shortfall.
        if (this.game.noOfCardPlayed == 3) {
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
            if (this.game.noOfCardPlayed == 2) {
                if (runsMatching + (this.bidOffset + lowestCard.pointValue) < oppositePoints) threshold = true;
            } else if (this.game.noOfCardPlayed == 1) {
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
        if (this.game.isTurnOver || (this.seventhHighlight && !this.game.isTrumpShowed && this.seat == this.game.biddedPlayerNo && this.game.playType == this.game.trumpType)) {
            return -1;
        }
        if (!this.game.isTrumpShowed) return -1;

        // Lead-suit cards neither played nor on the table; the rest of them are in hands.
        int remaining = 8 - this.game.countPlayedInSuit(this.game.playType) - this.game.getPlayerTricks(this.game.playType);
        boolean withoutBid = this.game.isPartnerWinning(this.seat);
        boolean canBuyLead = this.game.isValidBid(this.seat, this.game.trumpType);
        boolean endXRow = this.game.canRedouble(this.seat, this.game.trumpType);
        this.game.canPlay(this.seat, this.game.playType);
        boolean canContinueDouble = this.game.isValidBid(this.seat, this.game.playType);
        boolean canFollowSuit = this.game.canRedouble(this.seat, this.game.playType);
        boolean should = this.shouldTakeDiscard();

        // As in chooseAction, an aggressive seat on the third card of a trick is treated as having
        // a good hand.
        if (should == false && this.game.noOfCardPlayed == 3 && this.aggressive) should = true;
        if (should) {
            if (this.active) return -1;
            if (this.game.remainingInSuit(this.game.playType) == 0) return -1;
            boolean battlePlanMode = this.game.noOfCardPlayed == 3;
            // With a good hand, trumping in is skipped when few lead-suit cards remain unseen: at
            // most 4 on the third card or 3 on the second. Up to 5, it is also skipped when either
            // opponent side fails its pair of checks.
            if (battlePlanMode && remaining <= 4) return -1;
            boolean camouflageMode = this.game.noOfCardPlayed == 2;
            if (camouflageMode && remaining <= 3) return -1;
            if (remaining <= 5 && ((!canBuyLead && !canContinueDouble) || (!endXRow && !canFollowSuit))) return -1;
        }

        // As the second card, it goes on only when isRunComplete holds for the lead card or
        // canRedouble succeeded for the lead suit, after the void checks above.
        if (this.game.noOfCardPlayed == 1) {
            if (this.game.remainingInSuit(this.game.playType) == 0) {
                if (this.game.hasShownVoid(this.seat, this.game.playType)) return -1;
            }

            if (this.game.hasShownVoid(this.seat, this.game.playType)) {
                if (!endXRow) return -1;
            }

            boolean trackRun = false;
            int first = this.game.leadPlayedValue;
            if (this.isRunComplete(first) || canFollowSuit) trackRun = true;
            if (trackRun == false) return -1;
        }

        int suitCount = 0;
        int offset = 0;
        if (this.game.trumpType == 0) {
            suitCount = this.suitCount0;
        } else if (this.game.trumpType == 1) {
            offset = 8;
            suitCount = this.suitCount1;
        } else if (this.game.trumpType == 2) {
            offset = 16;
            suitCount = this.suitCount2;
        } else if (this.game.trumpType == 3) {
            offset = 24;
            suitCount = this.suitCount3;
        }

        int discardsInSuit = this.game.countPlayedInSuit(this.game.trumpType);
        int trickCount = this.game.getPlayerTricks(this.game.trumpValue);

        // remaining is reused for the trump suit: 8 minus held, played and table trumps. At most 1
        // left means -1.
        remaining = 8 - suitCount - discardsInSuit - trickCount;
        if (remaining <= 1) return -1;
        if (!canBuyLead && !endXRow) return -1;

        int base = this.game.trumpType;

        // Stays out when active, the partner is winning and at most 2 trumps are unaccounted for.
        if (this.active && withoutBid && remaining <= 2) return -1;

        if (suitCount == 1) {
            // A single trump: play it when it can beat the card on the table
            if (this.game.trumpValue < 7 + offset) {
                if (this.cardFlags[7 + offset] == 1) {
                    if (this.game.playedCards[8 + offset] == 0) {
                        return this.findCardIndex2(base, 2);
                    }
                }
            }
            if (this.game.trumpValue < 6 + offset && discardsInSuit < 7) {
                if (this.cardFlags[6 + offset] == 1) {
                    if (this.game.playedCards[8 + offset] == 0 || this.game.playedCards[7 + offset] == 0) {
                        return this.findCardIndex2(base, 1);
                    }
                }
            }
            if (this.game.trumpValue < 5 + offset && discardsInSuit < 6) {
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

    /*
     * Holds one seat's state in a trick-taking card game: its hand, bidding figures, per-suit counts
     * and a flag table for the card values it holds, all tied to a shared GameState and the owning
     * MainActivity. chooseCard6 runs late in a deal, once exactly three cards remain and trump is
     * shown. It reads the trick, trump and played-card data from GameState together with this seat's
     * suit counts and flags, and either returns a hand index or hands the decision back with -1.
     * findLowestCardIndex picks a low card of one suit with a few exceptions. loadState rebuilds the
     * hand and bidding fields from the activity's preferences, using one key prefix per seat.
     */

    // Picks a card from the last three once trump is revealed; -1 leaves the choice to other rules.
    int chooseCard6() {
        int chosenIndex;
        // Mode 1 makes no choice at all, whatever the hand.
        if (mode == 1) {
            chosenIndex = -1;
        } else if (this.game.isTrumpShowed && hand.size() == 3) {
            int leadSuit = this.game.playType;
            // Starts from suit 0's count and base and overrides them for suits 1 to 3, so any
            // other lead value is handled as suit 0.
            int leadSuitCount = this.suitCount0;
            int leadSuitPlayed = this.game.countPlayedInSuit(0);
            this.game.updateSuitInfo(leadSuit);
            int leadSuitBase;
            if (leadSuit == 1) {
                leadSuitCount = suitCount1;
                leadSuitPlayed = this.game.countPlayedInSuit(1);
                leadSuitBase = 8;
            } else if (leadSuit == 2) {
                leadSuitCount = suitCount2;
                leadSuitPlayed = this.game.countPlayedInSuit(2);
                leadSuitBase = 16;
            } else if (leadSuit == 3) {
                leadSuitCount = suitCount3;
                leadSuitPlayed = this.game.countPlayedInSuit(3);
                leadSuitBase = 24;
            } else {
                leadSuitBase = 0;
            }
            if (this.game.trumpType == 1 || this.game.trumpType == 2 || this.game.trumpType != 3) {}
            // Trump cards already played; used with the seat's own trump count to work out how
            // many trumps others can still hold.
            int trumpPlayed = this.game.countPlayedInSuit(this.game.trumpType);
            // Guesses about who can still trump or is void in the lead suit; they gate which of
            // the rules below may fire.
            boolean firstOpponentMayTrump = this.game.isValidBid(seat, this.game.trumpType);
            boolean partnerMayTrump = this.game.isLegalCard(seat, this.game.trumpType);
            boolean secondOpponentMayTrump = this.game.canRedouble(seat, this.game.trumpType);
            boolean opponentVoid = this.game.isOpponentVoid(seat, this.game.playType);
            this.game.hasShownVoid(seat, this.game.playType);
            boolean partnerMayBeVoid = this.game.hasShownVoid(seat, this.game.playType);
            this.game.updateSeatInfo(seat);
            this.game.updateSuitInfo(this.game.trumpType);
            int trumpPoints = 0;
            for (int index = 0; index < hand.size(); index++) {
                Card card = hand.get(index);
                if (this.game.suitOf(card.imageValue) == this.game.trumpType) {
                    trumpPoints += card.pointValue;
                }
            }
            // Own trump count, chosen the same way as the lead-suit count; the separate test for
            // suit 3 gives the same result as an else-if.
            int trumpCount = this.suitCount0;
            if (this.game.trumpType == 1) {
                trumpCount = suitCount1;
            } else if (this.game.trumpType == 2) {
                trumpCount = suitCount2;
            }
            if (this.game.trumpType == 3) {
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
            this.game.updateTrumpInfo(this.game.trumpType);
            int trumpPointsAfterUpdate = 0;
            for (int index = 0; index < hand.size(); index++) {
                Card card = hand.get(index);
                if (this.game.suitOf(card.imageValue) == this.game.trumpType) {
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
                if (this.game.suitOf(card.imageValue) == this.game.trumpType) {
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
            } else if (seat == this.game.biddedPlayerNo && !this.game.isTrumpShowed && seventhHighlight) {
                chosenIndex = -1;
            } else {
                // markPlayableCards marks the legal cards. Each unmarked card lowers playableCount
                // from 3 and is then marked playable again, so all three cards end up flagged
                // playable after this block whatever the rules allowed.
                this.game.markPlayableCards(hand);
                int playableCount = 3;
                if (!firstCard.isPlayAble) {
                    playableCount = 2;
                    firstCard.isPlayAble = true;
                }
                if (!secondCard.isPlayAble) {
                    playableCount--;
                    secondCard.isPlayAble = true;
                }
                if (!thirdCard.isPlayAble) {
                    playableCount--;
                    thirdCard.isPlayAble = true;
                }
                // With only one legal card there is nothing to decide, so the choice is left to
                // the caller.
                if (playableCount == 1) {
                    chosenIndex = -1;
                } else {
                    // Only set once the trick has started; when leading, hasLeadSuit stays 0 even
                    // if the seat holds cards of that suit.
                    int hasLeadSuit = 0;
                    if (this.game.noOfCardPlayed > 0) {
                        if (this.game.playType == 0 && this.suitCount0 >= 1) {
                            hasLeadSuit = 1;
                        }
                        if (this.game.playType == 1 && suitCount1 >= 1) {
                            hasLeadSuit = 1;
                        }
                        if (this.game.playType == 2 && suitCount2 >= 1) {
                            hasLeadSuit = 1;
                        }
                        if (this.game.playType == 3 && suitCount3 >= 1) {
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
                        if (!state.isPlayerTurn(leadSuitBase)) {
                            if (this.game.noOfCardPlayed == 1 && !opponentVoid && !partnerMayBeVoid) {
                                return findCardIndex2(this.game.playType, 2);
                            }
                            if (this.game.noOfCardPlayed == 2 && !partnerMayBeVoid) {
                                return findCardIndex2(this.game.playType, 2);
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
                        int trumpAccounted = trumpPlayed + this.game.getPlayerTricks(this.game.trumpType);
                        // When this seat is neither the bottom nor the top seat, the bottom seat's
                        // points are used, otherwise the right seat's; pointsGap is that side's
                        // total minus earnedPoints.
                        int opponentSeat = seat != activity.bottomPlayer.seat && seat != activity.topPlayer.seat ? activity.bottomPlayer.seat : activity.rightPlayer.seat;
                        int pointsGap = this.game.getTeamPoints(opponentSeat) - earnedPoints;
                        // With every trump out, a small points gap cancels the discard: always
                        // when second in the trick on a trump lead, and when last with
                        // shouldPlayPoints off and the gap at most 2. On a non-trump lead the
                        // second or third player also cancels it when opponentCard passes
                        // isRunComplete and the gap is at most 3.
                        if (this.game.playType == this.game.trumpType && trumpAccounted == 8 && pointsGap <= 3) {
                            if (this.game.noOfCardPlayed == 1) {
                                discardFromDoubleton = 0;
                            } else if (this.game.noOfCardPlayed == 3 && !shouldPlayPoints && pointsGap <= 2) {
                                discardFromDoubleton = 0;
                            }
                        } else if (this.game.playType != this.game.trumpType && trumpAccounted == 8) {
                            if (this.game.noOfCardPlayed != 1 && this.game.noOfCardPlayed != 2) {
                                if (this.game.noOfCardPlayed == 3 && !shouldPlayPoints && pointsGap <= 2) {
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
                        int doubletonSuitAccounted = this.game.countPlayedInSuit(doubletonSuit) + this.game.getPlayerTricks(doubletonSuit);
                        // Discards only when at most four cards of the two-card suit have been
                        // seen and its offset-8 card is played and not on the table. Since two of
                        // the three cards share that suit, the loop returns the one card of
                        // another suit.
                        if (discardFromDoubleton == 1 && doubletonSuitAccounted <= 4 && this.game.playedCards[doubletonBase + 8] == 1) {
                            GameState state = this.game;
                            doubletonBase += 8;
                            if (!state.isPlayerTurn(doubletonBase)) {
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
                    if (this.game.noOfCardPlayed == 1 && (this.game.playType != this.game.trumpType && otherTrumpCount == 2 && !firstOpponentMayTrump && !secondOpponentMayTrump ? 1 : 0) == 1) {
                        if (hasLeadSuit == 1) {
                            return chooseWinningCard(this.game.playType);
                        }
                        // Otherwise, holding no trump or one trump that forms a full run, when the
                        // highest card on the table does not pass isRunComplete, the opponent is
                        // void and the partner does not look void: throw the highest-valued card
                        // outside the winning suit, or fall through if every card is in that suit.
                        if ((trumpCount == 1 && trumpRunCount == 1 || trumpCount == 0) && !isRunComplete(this.game.getCurrentPlayer()) && opponentVoid && !partnerMayBeVoid) {
                            chosenIndex = -1;
                            int highestValue = 0;
                            for (int index = 0; index < hand.size(); index++) {
                                Card handCard = hand.get(index);
                                if (this.game.suitOf(handCard.imageValue) != this.game.playType && handCard.imageValue > highestValue) {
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
                    if (this.game.noOfCardPlayed == 2) {
                        int shouldLeadPoints = 0;
                        if (this.game.playType == this.game.trumpType) {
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
                        int leadPointsFlag = this.game.playType == 0 && !secondOpponentMayTrump && isRunComplete(trickBestCard) ? 1 : shouldLeadPoints;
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
                            if (cardFlags[7] == 1 && this.game.playedCards[8] == 0 && !this.game.isPlayerTurn(8)) {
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
                            if (cardFlags[15] == 1 && this.game.playedCards[16] == 0 && !this.game.isPlayerTurn(16)) {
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
                            if (cardFlags[23] == 1 && this.game.playedCards[24] == 0 && !this.game.isPlayerTurn(24)) {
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
                            if (cardFlags[31] == 1 && this.game.playedCards[32] == 0 && !this.game.isPlayerTurn(32)) {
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
                                    && (this.game.playedCards[7] == 0 && !this.game.isPlayerTurn(7) || this.game.playedCards[8] == 0 && !this.game.isPlayerTurn(8))) {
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
                                    && (this.game.playedCards[15] == 0 && !this.game.isPlayerTurn(15) || this.game.playedCards[16] == 0 && !this.game.isPlayerTurn(16))) {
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
                                    && (this.game.playedCards[23] == 0 && !this.game.isPlayerTurn(23) || this.game.playedCards[24] == 0 && !this.game.isPlayerTurn(24))) {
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
                                    && (this.game.playedCards[31] == 0 && !this.game.isPlayerTurn(31) || this.game.playedCards[32] == 0 && !this.game.isPlayerTurn(32))) {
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
                        int leadSuitAccounted = this.game.getPlayerTricks(this.game.playType) + leadSuitPlayed;
                        if (this.game.playType == 0 && isRunComplete(trickBestCard)) {
                            canWinWithRun = 1;
                        }
                        int shouldCut = 0;
                        // Cut on a non-trump lead when suit 0 is winning and exactly two trumps
                        // are outside: either both opponents cannot trump, or the first opponent
                        // and the partner cannot, this seat is void, the partner may be void and
                        // at most seven lead cards are seen.
                        if (this.game.playType != this.game.trumpType && this.game.playType == 0 && otherTrumpCount == 2) {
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
                                    return chooseWinningCard(this.game.playType);
                                }
                            } else if ((trumpCount == 1 && trumpRunCount == 1 || trumpCount == 0) && canWinWithRun == 1) {
                                chosenIndex = -1;
                                int highestValue = 0;
                                for (int index = 0; index < hand.size(); index++) {
                                    Card handCard = hand.get(index);
                                    if (this.game.suitOf(handCard.imageValue) != this.game.playType && handCard.imageValue > highestValue) {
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
                    if (this.game.noOfCardPlayed == 3) {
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
                            if (cardFlags[7] == 1 && this.game.playedCards[8] == 0 && !this.game.isPlayerTurn(8)) {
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
                            if (cardFlags[15] == 1 && this.game.playedCards[16] == 0 && !this.game.isPlayerTurn(16)) {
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
                            if (cardFlags[23] == 1 && this.game.playedCards[24] == 0 && !this.game.isPlayerTurn(24)) {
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
                            if (cardFlags[31] == 1 && this.game.playedCards[32] == 0 && !this.game.isPlayerTurn(32)) {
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
                                    && (this.game.playedCards[7] == 0 && !this.game.isPlayerTurn(7) || this.game.playedCards[8] == 0 && !this.game.isPlayerTurn(8))) {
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
                                    && (this.game.playedCards[15] == 0 && !this.game.isPlayerTurn(15) || this.game.playedCards[16] == 0 && !this.game.isPlayerTurn(16))) {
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
                                    && (this.game.playedCards[23] == 0 && !this.game.isPlayerTurn(23) || this.game.playedCards[24] == 0 && !this.game.isPlayerTurn(24))) {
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
                                    && (this.game.playedCards[31] == 0 && !this.game.isPlayerTurn(31) || this.game.playedCards[32] == 0 && !this.game.isPlayerTurn(32))) {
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
                        if (this.game.playType != this.game.trumpType && otherTrumpCount == 2) {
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
                                    if (this.game.suitOf(handCard.imageValue) == this.game.trumpType && handCard.imageValue > this.game.getCurrentPlayer()) {
                                        hasHigherTrump = 1;
                                        break;
                                    }
                                    index++;
                                }
                                // Plays a card of the lead suit through chooseWinningCard when
                                // points should be played, or when suit 0 is winning and a higher
                                // trump was found.
                                if (shouldPlayPoints || hasHigherTrump == 1 && this.game.playType == 0) {
                                    return chooseWinningCard(this.game.playType);
                                }
                            } else if ((trumpCount == 1 && trumpRunCount == 1 || trumpCount == 0) && shouldPlayPoints) {
                                chosenIndex = -1;
                                int highestValue = 0;
                                for (int index = 0; index < hand.size(); index++) {
                                    Card handCard = hand.get(index);
                                    if (this.game.suitOf(handCard.imageValue) != this.game.playType && handCard.imageValue > highestValue) {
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
            Card card = this.activity.getCardAt(preferences.getInt(key, 0));
            // Cards are appended, so a hand that is not empty before this call ends up with the
            // restored cards after the old ones.
            hand.add(card);
        }
        bid = preferences.getInt(prefix + "callBidValue", 0);
        playedCardValue = preferences.getInt(prefix + "playedCardValue", 0);
        bid2 = preferences.getInt(prefix + "ownTrumpType", 0);
        maxPossibleBid = preferences.getInt(prefix + "maxPossibleBid", 0);
        // Reads the key "maxPossibleBidWidthPartner"; the code that saves this state must write
        // that exact key, or the field comes back as 0.
        maxPossibleBidWidthPartner = preferences.getInt(prefix + "maxPossibleBidWidthPartner", 0);
        overBidTimeWithPartner = preferences.getInt(prefix + "overBidTimeWithPartner", 0);
        maxPossible7thCardBid = preferences.getInt(prefix + "maxPossible7thCardBid", 0);
        dealerSeat = preferences.getInt(prefix + "maxBidded", 0);
        firstTimePlayedTime = preferences.getInt(prefix + "firstTimePlayedTime", 0);
        bidOverPartnerTimes = preferences.getInt(prefix + "bidOverPartnerTimes", 0);
        bidOverOpponentTimes = preferences.getInt(prefix + "bidOverOpponentTimes", 0);
        seventhHighlight = preferences.getBoolean(prefix + "is7thCardTrumpSelected", false);
        bidding = preferences.getBoolean(prefix + "isBidReset", false);
        leadTracked = preferences.getBoolean(prefix + "playedFirstTimeBefore", false);
        canPlay = preferences.getBoolean(prefix + "isStrongBidderOverPartner", false);
        blocked = preferences.getBoolean(prefix + "isStartedToBid", false);
    }

    /*
     * Keeps one seat's state in a four-seat trick-taking card game and picks which card that seat
     * plays. Cards are numbered 1..32 in four blocks of eight, with one block per suit (suit s covers
     * s*8+1 to s*8+8), and the suit helpers scan a block by its base offset lInd. refreshCounts() must
     * run before any chooser: it rebuilds the played and held counts, cardFlags, isLeader and the
     * trick cards from the shared GameState and the MainActivity seats. chooseCardToPlay,
     * pickDiscard2, pickFollow and pickDefault then try helper strategies in a fixed order until one
     * returns a value other than -1.
     */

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
            // Same pairing as above.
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
        // The margin is clamped at zero. For example, 12 from estimateScore and 15 from
        // getTeamPoints give bidLimit 0, not -3.
        opponentBidCount = game.estimateScore(seat);
        cardsPlayed = game.getTeamPoints(seat);
        bidLimit = opponentBidCount - cardsPlayed;
        if (bidLimit < 0) bidLimit = 0;
        // The same data under the names pickBestCardForSuit, chooseCard5 and chooseCard6 read.
        isBidderPartner = isLeader;
        earnedPoints = cardsPlayed;
        targetPoints = opponentBidCount;
        shouldPlayPoints = aggressive;
        trickBestCard = lastBidder;
        bidIndex = lastBidder;
        opponentCard = firstPick;
        secondPick = secondLastBidder;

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
            res = pickSafeCard();
            if (res != -1) return res;
            res = chooseMeld();
            if (res != -1) return res;
            res = chooseFallback();
            if (res != -1) return res;
        }
        // Every later strategy runs only after the ones before it returned -1, so moving a call
        // changes which card wins out.
        res = pickDiscardCard();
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
                            res = chooseGoDown();
                            if (res == -1) {
                                res = chooseWinningCard();
                                if (res == -1) {
                                    // The order of low and trump attempts depends on role. A seat
                                    // that neither holds the bid nor is isLeader tries low first;
                                    // otherwise a winning team tries trump first, and a losing one
                                    // tries low first.
                                    if (seat != game.biddedPlayerNo && !isLeader) {
                                        res = pickLowestCard();
                                        if (res != -1) return res;
                                        res = chooseTrumpCard();
                                        if (res != -1) return res;
                                    } else if (game.isTeamWinning(seat)) {
                                        res = chooseTrumpCard();
                                        if (res != -1) return res;
                                        res = pickLowestCard();
                                        if (res != -1) return res;
                                    } else {
                                        res = pickLowestCard();
                                        if (res != -1) return res;
                                        res = chooseTrumpCard();
                                        if (res != -1) return res;
                                    }
                                    // Reached only when the role-based attempts above all returned
                                    // -1.
                                    res = choosePlayCard();
                                    if (res == -1) {
                                        res = pickSafeCard();
                                        if (res == -1) {
                                            res = chooseMeld();
                                            if (res == -1) {
                                                res = chooseFallback();
                                                if (res == -1) {
                                                    res = chooseAnyMove();
                                                    if (res == -1) {
                                                        // The lowest random pick is passed through
                                                        // adjustLeadIndex(). If that yields -1,
                                                        // chooseFallback() gives the final value, which may
                                                        // itself be -1.
                                                        int low = pickLowestRandom();
                                                        if (low != -1) {
                                                            res = adjustPlayIndex(low);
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
                        res = findBestPlay();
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
                game.getLeadSuit();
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
                r = ((game.estimateScore(lu) - game.getTeamPoints(lu)) - bidOffset);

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
    /**
     * Per-seat state is held in plain fields that outside code reads and writes directly, so the
     * strategy methods always work on whatever values are current at the moment of the call.
     */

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
                if (card.pointValue < minPoints) {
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
                    if (card.pointValue < minPoints) {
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
    int findLowestOfSuit(int targetGroup) {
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
    int evaluateSuit(int suitIndex) {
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
            int groupIndex = findHighestInGroup(game.suitOf(card.imageValue));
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
                return findCardIndex2(suit, 3);
            }
            // If base+8 is neither held nor played, the switch to findSuitCardIndex(suit, 2) also
            // needs game.isPlayerTurn(base+8) to be false.
            if (suitCount == 2 && cardFlags[baseIndex + 7] == 1 && cardFlags[baseIndex + 8] == 0 && game.playedCards[baseIndex + 8] == 0) {
                boolean isCurrent = game.isPlayerTurn(baseIndex + 8);
                if (!isCurrent) {
                    return findCardIndex2(suit, 2);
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
                return highestTrumpIndex();
            }
            if (game.noOfCardPlayed == 2) {
                if (isSolo && !canStay) {
                    return highestTrumpIndex();
                } else if (isSolo && canStay) {
                    if (relativeSeat == 2) {
                        return highestTrumpIndex();
                    }
                }
            }
        }
        // game.trumpValue is compared with slot numbers. Example: trumpBase 16 and trumpValue 20
        // give 16+5=21, which is above 20, so the three-card run at slots 20 to 22 plays
        // findSuitCardIndex(trumpType, 1).
        if (trumpSuitCount == 3 && cardFlags[trumpBase + 4] == 1 && cardFlags[trumpBase + 5] == 1 && cardFlags[trumpBase + 6] == 1 && (game.playedCards[trumpBase + 8] == 0 || game.playedCards[trumpBase + 7] == 0)) {
            if (game.trumpValue < trumpBase + 5) {
                return findCardIndex2(game.trumpType, 1);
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
                    return findCardIndex2(game.trumpType, 2);
                }
            }
        }
        // With four trumps and base+8 still out, a card at base+6 or base+5 above trumpValue is
        // played through findSuitCardIndex(trumpType, 1).
        if (trumpSuitCount == 4 && game.playedCards[trumpBase + 8] == 0 && cardFlags[trumpBase + 8] == 0) {
            if (cardFlags[trumpBase + 7] == 1 && cardFlags[trumpBase + 6] == 1 && cardFlags[trumpBase + 5] == 1 && trumpBase + 5 > game.trumpValue) {
                return findCardIndex2(game.trumpType, 1);
            }
            if (cardFlags[trumpBase + 7] == 1 && (cardFlags[trumpBase + 6] == 1 || cardFlags[trumpBase + 5] == 1)) {
                if (cardFlags[trumpBase + 6] == 1 && trumpBase + 6 > game.trumpValue) {
                    return findCardIndex2(game.trumpType, 1);
                }
                if (cardFlags[trumpBase + 5] == 1 && trumpBase + 5 > game.trumpValue) {
                    return findCardIndex2(game.trumpType, 1);
                }
            }
        }
        // A non-leader with two trumps tries base+7, then base+6, then base+5, each only while
        // some higher slot is neither played nor held.
        if (trumpSuitCount == 2 && !isLeader) {
            if (cardFlags[trumpBase + 7] == 1 && game.playedCards[trumpBase + 8] == 0 && cardFlags[trumpBase + 8] == 0) {
                if (trumpBase + 7 > game.trumpValue) {
                    return findCardIndex2(game.trumpType, 2);
                }
            }
            if (cardFlags[trumpBase + 6] == 1 && trumpBase + 6 > game.trumpValue) {
                if (game.playedCards[trumpBase + 8] == 0 && cardFlags[trumpBase + 8] == 0 || game.playedCards[trumpBase + 7] == 0 && cardFlags[trumpBase + 7] == 0) {
                    if (cardFlags[trumpBase + 6] == 1 && trumpBase + 6 > game.trumpValue) {
                        return findCardIndex2(game.trumpType, 1);
                    }
                    if (cardFlags[trumpBase + 5] == 1 && trumpBase + 5 > game.trumpValue) {
                        return findCardIndex2(game.trumpType, 1);
                    }
                }
            }
            if (cardFlags[trumpBase + 5] == 1 && trumpBase + 5 > game.trumpValue) {
                if (game.playedCards[trumpBase + 8] == 0 && cardFlags[trumpBase + 8] == 0 || game.playedCards[trumpBase + 7] == 0 && cardFlags[trumpBase + 7] == 0 || game.playedCards[trumpBase + 6] == 0 && cardFlags[trumpBase + 6] == 0) {
                    if (cardFlags[trumpBase + 6] == 1 && trumpBase + 6 > game.trumpValue) {
                        return findCardIndex2(game.trumpType, 1);
                    }
                    if (cardFlags[trumpBase + 5] == 1 && trumpBase + 5 > game.trumpValue) {
                        return findCardIndex2(game.trumpType, 1);
                    }
                }
            }
        }
        if (trumpSuitCount == 3 && game.countPlayedInSuit(game.trumpType) <= 1) {
            if (game.playedCards[trumpBase + 8] == 0 || game.playedCards[trumpBase + 8] == 0) {
                if (cardFlags[trumpBase + 8] == 0 && cardFlags[trumpBase + 7] == 0) {
                    if (cardFlags[trumpBase + 6] == 1 && trumpBase + 6 > game.trumpValue) {
                        return findCardIndex2(game.trumpType, 1);
                    }
                    if (cardFlags[trumpBase + 5] == 1 && trumpBase + 5 > game.trumpValue) {
                        return findCardIndex2(game.trumpType, 1);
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
     * Lowest card of the suit that carries no points, for a suit this seat holds count cards of;
     * -1 when count is 0 or every card of the suit carries points, so the caller tries the next
     * suit. In a doubleton the callers use findLowestOfSuit instead.
     */
    int findCardIndex(int suit, int count) {
        int lowestIndex = -1;
        int lowestValue = 100;
        if (count <= 0) {
            return -1;
        }
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            if (game.suitOf(card.imageValue) == suit && card.pointValue == 0 && card.imageValue < lowestValue) {
                lowestValue = card.imageValue;
                lowestIndex = i;
            }
        }
        return lowestIndex;
    }

    /**
     * Follows in the given suit: the highest card when no card still out can beat it, otherwise
     * the lowest card; -1 when the suit is not held.
     */
    int chooseWinningCard(int suit) {
        int highest = findHighestInGroup(suit);
        if (highest == -1) {
            return -1;
        }
        if (isWinningCard(hand.get(highest).imageValue)) {
            return highest;
        }
        return findLowestOfSuit(suit);
    }

    /**
     * True when every higher card of the same suit (up to slot 8 of its block of eight) is either
     * played or held by this seat.
     */
    boolean isWinningCard(int imageValue) {
        int top = game.suitOf(imageValue) * 8 + 8;
        for (int value = imageValue + 1; value <= top; value++) {
            if (game.playedCards[value] == 0 && cardFlags[value] == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * isWinningCard for a trump: true when the card is of the trump suit and no higher trump is
     * still out.
     */
    boolean isWinningTrump(int imageValue) {
        return game.suitOf(imageValue) == game.trumpType && isWinningCard(imageValue);
    }

    /**
     * Number of trumps in this seat's hand.
     */
    int countTrumpCards() {
        return game.countTrumpCards(hand);
    }

    /**
     * Lowest card of the led suit when this seat holds one, otherwise the lowest card in hand.
     * The seventh card is passed over while any other card is left.
     */
    int legalCardIndex() {
        int index = -1;
        int lowestValue = 100;
        boolean follow = game.noOfCardPlayed > 0 && findLowestOfSuit(game.playType) != -1;
        for (int i = 0; i < hand.size(); i++) {
            Card card = hand.get(i);
            if (card.seventhCard && hand.size() > 1) {
                continue;
            }
            if (follow && game.suitOf(card.imageValue) != game.playType) {
                continue;
            }
            if (card.imageValue < lowestValue) {
                lowestValue = card.imageValue;
                index = i;
            }
        }
        return index == -1 ? 0 : index;
    }

    // Lead: the full strategy chain of chooseCardToPlay, else legalCardIndex.
    int pickLeadCard() {
        int index = chooseCardToPlay();
        return index != -1 ? index : legalCardIndex();
    }

    // Second to play: the pickFollow chain, else legalCardIndex.
    int pickSecondCard() {
        int index = pickFollow();
        return index != -1 ? index : legalCardIndex();
    }

    // Third to play: the pickDiscard2 chain, else legalCardIndex.
    int pickThirdCard() {
        int index = pickDiscard2();
        return index != -1 ? index : legalCardIndex();
    }

    // Last to play: chooseBidCard (written for the fourth seat), then pickDefault, else
    // legalCardIndex.
    int pickLastCard() {
        int index = chooseBidCard();
        if (index == -1) {
            index = pickDefault();
        }
        return index != -1 ? index : legalCardIndex();
    }

    // Replacement for a pick that fell on the hidden seventh card; legalCardIndex skips it.
    int pickAlternateCard() {
        return legalCardIndex();
    }
}
