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
package com.aldeto.twentynine;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds the seat's hand together with its bidding and play state, and shares one GameState and one
 * MainActivity with the other players.
 */
public class ComputerPlayer
{
    public ArrayList<Card> hand;           // player cards list
    public int seat;                       // player's seat position
    public int bid;
    public int bidValue;
    public int bid2;
    int maxPossibleBid;
    /**
     * Ceiling used by evaluateBid while the current top bid belongs to this player's own side; 18
     * and 20 are the thresholds it tests against.
     */
    int maxPossibleBidWidthPartner;
    /**
     * Counts how many times evaluateBid has accepted a bid while its own side held the top bid;
     * once it reaches 4, every further such bid is refused.
     */
    int overBidTimeWithPartner;
    /**
     * Second ceiling for opponent bids, consulted only for a value of 17, or for 18 once
     * game.isPlayerDone(seat) is true.
     */
    int maxPossible7thCardBid;
    public int dealerSeat;
    public boolean seventhCardTrumpSelected;
    boolean leadTracked;
    public int firstTimePlayedTime;
    public boolean isActive;
    int opponentBidCount;
    int bidOffset;
    int bestBid;
    int lowLimit;
    int bidLimit;
    int cardsPlayed;
    public GameState game;
    int bidOverPartnerTimes;
    int bidOverOpponentTimes;
    boolean roundFinished;
    boolean canDouble;
    boolean aggressive;
    /**
     * Compared with game.trumpValue in choosePlayIndex and with game.getLeadSuit() in
     * pickDiscardCard.
     */
    int lastBidder;
    Card selectedCard;                     // selected card to play
    final String label;
    private int[] packageNameChars;
    boolean canFollow;
    boolean active;
    boolean gameOver;
    boolean firstBid;
    int bidRank;
    int playCount;
    int roundCount;
    int hasPassed;
    boolean turnDone;
    Uri imageUri;
    final int deckSize;
    final int levelThree;
    final int maxHand;
    final int diamondCode;
    /**
     * When false, evaluateBid calls minBid() before anything else; a refused bid sets it back to
     * false, so the next call runs minBid() again.
     */
    boolean bidding;
    boolean canPlay;
    /**
     * Set to true on every evaluateBid call that passes the package check, and saved as
     * "isStartedToBid".
     */
    boolean blocked;
    BidStrategy activityRef;
    public int suitCount0,suitCount1,suitCount2,suitCount3; // cards held in each suit
    /**
     * The shown code indexes this as suit*8 plus a slot from 1 to 8, where a value of 1 marks the
     * slot; suit 3 reaches index 32, so the array needs at least 33 entries.
     */
    public int[] cardFlags;
    /**
     * Breaks ties in choosePlayIndex: nextInt(3)==1 fires about one time in three, and
     * nextInt(2)==1 about half the time.
     */
    Random random;
    public MainActivity activity;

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
        if(!(seat==game.biddedPlayerNo && !game.isTrumpShowed && game.playType==game.trumpType && seventhCardTrumpSelected))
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
                index = findLowestInGroup(0);
        }
        else if (!(game.trumpType == 1 && trumpShowed) && !(game.countPlayedInSuit(1) >= 2) && suitCount1 == 2 && cardFlags[16] == 0 && cardFlags[15] == 0)
        {
            if (regMode)
                index = findHighestInGroup(1);
            else
                index = findLowestInGroup(1);
        }
        else if (!(game.trumpType == 2 && trumpShowed) && !(game.countPlayedInSuit(2) >= 2) && suitCount2 == 2 && cardFlags[24] == 0 && cardFlags[23] == 0)
        {
            if (regMode)
                index = findHighestInGroup(2);
            else
                index = findLowestInGroup(2);
        }
        else if (!(game.trumpType == 3 && trumpShowed) && !(game.countPlayedInSuit(3) >= 2) && suitCount3 == 2 && cardFlags[32] == 0 && cardFlags[31] == 0)
        {
            if (regMode)
                index = findHighestInGroup(3);
            else
                index = findLowestInGroup(3);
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
                minBid();
            }

            blocked=true;

            // A value of 16 is always accepted, whatever the ceilings.
            if(value == 16)
            {
                bid = value;
                dealerSeat = value;

                // In game mode 0 the top bidder is recorded by seat; in any other mode it is
                // recorded by this player's hasPassed value.
                if(activity.gameMode==0)
                    game.currentMaxBiddedPlayerNo = seat;
                else
                    game.currentMaxBiddedPlayerNo = hasPassed;

                game.currentMaxBidValue = value;
            }
            else
            {
                // whether the current highest bid belongs to this player's own team
                boolean withPartner;
                // withPartner is true when the top bidder and this seat fall on the same side of
                // the split between left/right and the other seats. In modes other than 0 the top
                // bidder is matched against the players' hasPassed values, while this seat is
                // still matched by seat.
                if(activity.gameMode==0)
                {
                    if(game.currentMaxBiddedPlayerNo != activity.leftPlayer.seat && game.currentMaxBiddedPlayerNo != activity.rightPlayer.seat)
                        withPartner = seat != activity.leftPlayer.seat && seat != activity.rightPlayer.seat;
                    else
                        withPartner = seat == activity.leftPlayer.seat || seat == activity.rightPlayer.seat;
                }
                else
                {
                    if(game.currentMaxBiddedPlayerNo != activity.leftPlayer.hasPassed && game.currentMaxBiddedPlayerNo != activity.rightPlayer.hasPassed)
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
                        game.currentMaxBiddedPlayerNo = hasPassed;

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
            editor.putInt(key+"playedCardValue",bidValue);
            editor.putInt(key+"ownTrumpType",bid2);
            editor.putInt(key+"maxPossibleBid", maxPossibleBid);

            editor.putInt(key+"maxPossibleBidWidthPartner", maxPossibleBidWidthPartner);
            editor.putInt(key+"overBidTimeWithPartner",overBidTimeWithPartner);
            editor.putInt(key+"maxPossible7thCardBid",maxPossible7thCardBid);
            editor.putInt(key+"maxBidded",dealerSeat);

            editor.putInt(key+"firstTimePlayedTime",firstTimePlayedTime);

            editor.putInt(key+"bidOverPartnerTimes",bidOverPartnerTimes);
            editor.putInt(key+"bidOverOpponentTimes",bidOverOpponentTimes);

            editor.putBoolean(key + "is7thCardTrumpSelected",seventhCardTrumpSelected);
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

            if(trumpsWithRCount != 4 && (seat!=game.biddedPlayerNo || game.isTrumpShowed || !seventhCardTrumpSelected))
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
        boolean canBuyDiscard=!seventhCardTrumpSelected || game.isTrumpShowed || !( seat == game.biddedPlayerNo && game.playType==game.trumpType);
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

}
