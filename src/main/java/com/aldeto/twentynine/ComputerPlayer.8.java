/*
 * Picks which card of a computer seat's hand to play, with each choose or pick method returning an
 * index into hand or -1 when its own rule does not apply. Every method reads the shared game
 * object (trump suit, lead suit, played cards, table contents) and this object's fields: hand, the
 * four suitCount fields, cardFlags, bidOffset, aggressive and isLeader. None of them updates those
 * fields, so suitCount0..3 and cardFlags must match hand before any method is called. A recurring
 * test treats the trump as known to this seat when it has been revealed or this seat is the
 * bidder. Random tie-breaks and coin flips come from rnGesus.
 */
package com.aldeto.twentynine;

import java.util.ArrayList;
import java.util.Random;

public class ComputerPlayer {
    public MainActivity activity;
    public int seat;
    public boolean active;
    final String label;
    Card selectedCard;
    public ArrayList<Card> hand;
    public GameState game;
    /**
     * bidOffset is subtracted from the seat's remaining gap in chooseTake and also gates several
     * early returns there.
     */
    int bidIndex;
    int bestBid;
    int minBid;
    boolean canTakeTrick;
    int bidOffset;
    boolean canFollow;
    /**
     * When set, aggressive enables extra lowest-trump plays in pickDiscard and lets chooseTake
     * skip its gap test on the third card.
     */
    boolean aggressive;
    /**
     * Per-suit counts used in place of counting hand; they are compared with hand.size() and with
     * each other, so they must stay in step with hand.
     */
    public int suitCount0;
    public int suitCount1;
    public int suitCount2;
    public int suitCount3;
    int bidRank;
    final int maxHand;
    final int minFace;
    final int levelThree;
    /**
     * Indexed by card id and tested against 0 and 1, usually alongside game.playedCards and
     * game.isOnTable for the same id.
     */
    public int[] cardFlags;
    public boolean hasLead;
    boolean isLeader;
    public int firstTimePlayedTime;
    boolean flagAu;
    boolean flagAt;
    boolean flagAv;
    boolean flag2;
    boolean flag3;
    /**
     * Source for the coin flip in chooseTake and the random starting suit in pickLowestRandom.
     */
    Random rnGesus;

    /**
     * Chooses a trump to play on a trump lead; returns -1 unless the trump is known to this seat
     * and the lead suit is trump, then tries a sequence of rules that end in a highest-beating, a
     * lowest or a lowest-beating unlocked trump.
     */
    int pickDiscard() {
        int index;
        // Both branches return -1 unless the trump is known to this seat and the current lead is
        // trump.
        if (seat == game.bidderSeat || game.trumpRevealed) {
            if (game.leadSuit != game.trumpSuit) return -1;
        } else return -1;
    // baseidx maps trump suit 0..3 to 0, 8, 16 or 24, so baseidx+k addresses one card of the trump
    // suit in cardFlags, game.playedCards and game.isOnTable; suit 3 gives ids 25 to 32.
    int baseidx=0;
    if(game.trumpSuit==1)
        baseidx=8;
    if(game.trumpSuit==2)
        baseidx=16;
    if(game.trumpSuit==3)
        baseidx=24;
    // A count of trump cards already played, despite the name; it feeds oppoHasTrumps below.
    int highestTrumpPlayed=game.playedInSuit(game.trumpSuit);
    game.isSeatMarked(seat);
    boolean hasPlayedTrump=game.hasPlayedTrump(seat);
    boolean oppoHasPlayedTrump=game.opponentHasPlayedTrump(seat);
    boolean canRedoubleFlag=game.canRedouble(seat);
    int typeOfplay=game.playType(game.trumpSuit);
    int mypointsinD=0;
    for(int x=0;x<hand.size();x++) {
        Card c=hand.get(x);
        if(game.suitOf(c.id)==game.trumpSuit) mypointsinD+=c.points;
    }
    // Picks this hand's trump count from the suitCount field for the trump suit, with suit 0 as
    // the default.
    int number_of_cards_mine_in_same_suite=suitCount0;
    if(game.trumpSuit==1) number_of_cards_mine_in_same_suite=suitCount1;
    else if(game.trumpSuit==2) number_of_cards_mine_in_same_suite=suitCount2;
    if(game.trumpSuit==3) number_of_cards_mine_in_same_suite=suitCount3;
    int mypoints=0;
    for(int x=0;x<hand.size();x++)
    {
        Card c=hand.get(x);
        if(game.suitOf(c.id)==game.trumpSuit)
        {
            mypoints+=c.points;
        }
    }
    int trumpPointsPlayed=game.pointsPlayedInSuit(game.trumpSuit);
    int oppoTrumpPoints=0;
    oppoTrumpPoints=7-trumpPointsPlayed-mypoints;
    // trumprun counts trumps for which hasFullRun holds and sidesuitrun counts other cards for
    // which isRunComplete holds; trumprun gates several rules below.
    int trumprun=0;
    int sidesuitrun=0;
    for(int i=0;i<hand.size();i++)
    {
        Card c=hand.get(i);
        if(game.suitOf(c.id)==game.trumpSuit) {
            if (hasFullRun(c.id)) {
                trumprun++;
            }
        }
        else
        {
            if(isRunComplete(c.id))
            {
                sidesuitrun++;
            }
        }
    }
            int turnx=game.turnNumber();

            // Trump cards neither in this hand nor played yet; for example, holding 3 trumps with
            // 2 played gives 8-3-2 = 3.
            int oppoHasTrumps=8-number_of_cards_mine_in_same_suite-highestTrumpPlayed;
            boolean skipnow=false;
            // skipnow is set only for the bidder while the trump is hidden and the card at
            // baseidx+3 is flagged; it keeps the cards at baseidx+3 and baseidx+4 out of the
            // lowest-trump picks below.
            if(seat==game.bidderSeat && !game.trumpRevealed)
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
                if(cardFlags[baseidx+8]==0 && game.playedCards[baseidx+8]==0 && !game.isOnTable(baseidx+8))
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
                    if(cardFlags[baseidx+8]==0 && game.playedCards[baseidx+8]==0 && !game.isOnTable(baseidx+8))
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
                            if((game.playedCards[baseidx+8]==0 && !game.isOnTable(baseidx+8)) || (game.playedCards[baseidx+7]==0 && !game.isOnTable(baseidx+7)))
                            {
                                // In aggressive mode this branch hands the choice to
                                // pickCardInSuit for the trump suit before the flag is even used.
                                if((game.isOnTable(baseidx+8) || game.isOnTable(baseidx+8)) && aggressive)
                                {
                                    return pickCardInSuit(game.trumpSuit, 1);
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
                    if (!c.locked && game.suitOf(c.id)==game.trumpSuit && c.id>highestcard && c.id>game.topCardOnTable) {
                        highestcard=c.id;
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
                if(game.suitOf(c.id)==game.trumpSuit) {
                    if (c.id>game.topCardOnTable) {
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
            if(game.playedCards[baseidx+8]==1 && trumprun==1 && cardFlags[baseidx+7]==1 && mypoints==2 && turnx<=1 && ((cardFlags[baseidx+6]==0 && !game.isOnTable(baseidx+6)) || (cardFlags[baseidx+5]==0 && !game.isOnTable(baseidx+5)))) func4 = true;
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
                    if (!c.locked && game.suitOf(c.id) == game.trumpSuit && c.id < tempbid) {
                        if (!skipnow || (c.id != baseidx+3 && c.id != baseidx+4))
                        {
                            tempbid = c.id;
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
                if (!c.locked && game.suitOf(c.id)==game.trumpSuit && c.id<tempbid && c.id>game.topCardOnTable) {
                    if (!skipnow || (c.id != baseidx+3 && c.id != baseidx+4))
                    {
                        tempbid=c.id;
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
            if (game.cardsOnTable == 3 && aggressive)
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
            int x = (game.targetOf(mySeat) - game.pointsOf(mySeat)) - bidOffset;

            if(game.cardsOnTable==3) {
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
        if ((game.trumpRevealed  || seat==game.bidderSeat)) {
            meldonly=true;
        }
        // Continues only with skipFlag set or bidOffset below 2; otherwise the method falls to the
        // final else and returns -1.
        if (skipFlag || (bidOffset < 2) ) {
            if(game.cardsOnTable==1)
            {
                if(isLeader && bidOffset>=1) return -1;
                // With the trump hidden, a leader facing one card on the table declines half the
                // time.
                if (isLeader && !game.trumpRevealed && rnGesus.nextInt(2)==1) return -1;
            }
            game.playedInSuit(game.trumpSuit);
            game.countInSuit(game.trumpSuit);
            int leadAndTrumpCount = game.playedInSuit(game.leadSuit)+game.countInSuit(game.trumpSuit);
            int trumpcards=0;
            // Picks this hand's trump count from the suitCount field for the trump suit.
            if (game.trumpSuit == 0) {
                trumpcards=suitCount0;
            } else
            if(game.trumpSuit==1)
            {
                trumpcards=suitCount1;
            }
            else if(game.trumpSuit==2)
            {
                trumpcards=suitCount2;
            }
            else if(game.trumpSuit==3)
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
                if(game.suitOf(c.id)==game.trumpSuit) {
                    if (hasFullRun(c.id)) {
                        trumprun++;
                    }
                }
                else
                {
                    if(isRunComplete(c.id))
                    {
                        sidesuitrun++;
                    }
                }
            }

            // The bidder, or any seat that knows the trump, tries chooseMeld first and then
            // pickSuitIndex, passing whether skipFlag was set.
            if(seat==game.bidderSeat || meldonly)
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
                    else if(seat!=game.bidderSeat && (game.playedCards[8]==1 || cardFlags[8]==1 || game.trumpSuit==0)
                            && (game.playedCards[16]==1 || cardFlags[16]==1 || game.trumpSuit==1)
                            && (game.playedCards[24]==1 || cardFlags[24]==1 || game.trumpSuit==2)
                            && (game.playedCards[32]==1 || cardFlags[32]==1 || game.trumpSuit==3)) {
                        index=-1;
                    }
                    else {
                        if(trumprun==0 && trumpcards==1) {
                            if(seat!=game.bidderSeat && game.playType(game.trumpSuit)==0) return -1;
                            if(game.cardsOnTable>=2 && game.pointsOnTable>0 && bidOffset>0) return -1;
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
        if ((game.trumpRevealed  || seat==game.bidderSeat)) {
            meldonly=true;
        }
        if(!(game.trumpSuit==0 && meldonly) && game.playedInSuit(0)<2) {
            boolean seatHolds = game.seatHoldsSuit(seat, 0);
            boolean partnerHolds = game.partnerHoldsSuit(seat, 0);
            boolean oppoHasPlayedTrump = game.opponentHasPlayedTrump(seat);
            boolean canRedoubleFlag = game.canRedouble(seat);
            // A singleton whose baseidx+7 card is flagged while baseidx+8 is already played ends
            // the scan with -1, provided the seat and partner checks pass; later suits are then
            // never examined.
            if (suitCount0 == 1 && cardFlags[7] == 1 && game.playedCards[8] == 1 && (seatHolds || !oppoHasPlayedTrump) && (partnerHolds || !canRedoubleFlag)) return -1;
            // A singleton whose baseidx+8 card is not flagged, with baseidx+7 or baseidx+8 still
            // unplayed, is played through findLowestInGroup for that suit.
            if (suitCount0 == 1 && cardFlags[8] == 0 && (game.playedCards[8] == 0 || game.playedCards[7] == 0)) return findLowestInGroup(0);
        }
        if(!(game.trumpSuit==1 && meldonly) && game.playedInSuit(1)<2) {
            boolean seatHolds = game.seatHoldsSuit(seat, 1);
            boolean partnerHolds = game.partnerHoldsSuit(seat, 1);
            boolean oppoHasPlayedTrump = game.opponentHasPlayedTrump(seat);
            boolean canRedoubleFlag = game.canRedouble(seat);
            if (suitCount1 == 1 && cardFlags[15] == 1 && game.playedCards[16] == 1 && (seatHolds || !oppoHasPlayedTrump) && (partnerHolds || !canRedoubleFlag)) return -1;
            if (suitCount1 == 1 && cardFlags[16] == 0 && (game.playedCards[16] == 0 || game.playedCards[15] == 0)) return findLowestInGroup(1);
        }
        if(!(game.trumpSuit==2 && meldonly) && game.playedInSuit(2)<2) {
            boolean seatHolds = game.seatHoldsSuit(seat, 2);
            boolean partnerHolds = game.partnerHoldsSuit(seat, 2);
            boolean oppoHasPlayedTrump = game.opponentHasPlayedTrump(seat);
            boolean canRedoubleFlag = game.canRedouble(seat);
            if (suitCount2 == 1 && cardFlags[23] == 1 && game.playedCards[24] == 1 && (seatHolds || !oppoHasPlayedTrump) && (partnerHolds || !canRedoubleFlag)) return -1;
            if (suitCount2 == 1 && cardFlags[24] == 0 && (game.playedCards[24] == 0 || game.playedCards[23] == 0)) return findLowestInGroup(2);
        }
        if(!(game.trumpSuit==3 && meldonly) && game.playedInSuit(3)<2) {
            boolean seatHolds = game.seatHoldsSuit(seat, 3);
            boolean partnerHolds = game.partnerHoldsSuit(seat, 3);
            boolean oppoHasPlayedTrump = game.opponentHasPlayedTrump(seat);
            boolean canRedoubleFlag = game.canRedouble(seat);
            if (suitCount3 == 1 && cardFlags[31] == 1 && game.playedCards[32] == 1 && (seatHolds || !oppoHasPlayedTrump) && (partnerHolds || !canRedoubleFlag)) return -1;
            if (suitCount3 == 1 && cardFlags[32] == 0 && (game.playedCards[32] == 0 || game.playedCards[31] == 0)) return findLowestInGroup(3);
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
            if(game.suitOf(c0.id)==game.suitOf(c1.id)) {
                if (c0.id < c1.id) return 0;
                else return -1;
            }
        }
        boolean meldonly=false;
        if ((game.trumpRevealed || seat==game.bidderSeat)) {
            meldonly=true;
        }
        int index1 = -1, index2 = -1, index3 = -1, index4 = -1;
        int ctmp1 = 100, ctmp2 = 100, ctmp3 = 100, ctmp4 = 100;
        // A suit is skipped when leading with its baseidx+8 card flagged, or when it is the known
        // trump; ctmp keeps the candidate's points for the final comparison.
        if(!(cardFlags[8]!=0 && game.cardsOnTable <1) && !(meldonly && game.trumpSuit==0)) {
            int m = 100;
            for (int i = 0; i < hand.size(); i++) {
                Card c = hand.get(i);
                if (game.suitOf(c.id) == 0 && c.id < m) {
                    m = c.id;
                    index1 = i;
                    ctmp1 = c.points;
                }
            }
            if (index1 != -1) {
                // The candidate is dropped when the baseidx+7 card is flagged, baseidx+8 is
                // neither flagged nor played, and the suit has fewer than two cards.
                if ((cardFlags[7] != 0 && (cardFlags[8] != 1 && !(game.playedCards[8]==1))  &&suitCount0<2)) {
                    index1 = -1;
                    ctmp1 = 100;
                }
                if (!(game.trumpRevealed)) {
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
        if(!(cardFlags[16]!=0 && game.cardsOnTable <1) && !(meldonly && game.trumpSuit==1)) {
            int m = 100;
            for (int i = 0; i < hand.size(); i++) {
                Card c = hand.get(i);
                if (game.suitOf(c.id) == 1 && c.id < m){
                    m = c.id;
                    index2 = i;
                    ctmp2 = c.points;
                }
            }
            if (index2 != -1) {
                if ((cardFlags[15] != 0 && (cardFlags[16] != 1 && !(game.playedCards[16]==1))  &&suitCount1<2)) {
                    index2 = -1;
                    ctmp2 = 100;
                }
                if (!(game.trumpRevealed)) {
                    if (isAllowed(1)) {
                        if (m == 11 && cardFlags[12] == 1) {
                            index2 = -1;
                            ctmp2 = 100;
                        }
                    }
                }
            }
        }
        if(!(cardFlags[24]!=0 && game.cardsOnTable <1) && !(meldonly && game.trumpSuit==2)) {
            int m = 100;
            for (int i = 0; i < hand.size(); i++) {
                Card c = hand.get(i);
                if (game.suitOf(c.id) == 2 && c.id < m){
                    m = c.id;
                    index3 = i;
                    ctmp3 = c.points;
                }
            }
            if (index3 != -1) {
                if ((cardFlags[23] != 0 && (cardFlags[24] != 1 && !(game.playedCards[24]==1))  &&suitCount2<2)) {
                    index3 = -1;
                    ctmp3 = 100;
                }
                if (!(game.trumpRevealed)) {
                    if (isAllowed(2)) {
                        if (m == 19 && cardFlags[20] == 1) {
                            index3 = -1;
                            ctmp3 = 100;
                        }
                    }
                }
            }
        }
        if(!(cardFlags[32]!=0 && game.cardsOnTable <1) && !(meldonly && game.trumpSuit==3)) {
            int m = 100;
            for (int i = 0; i < hand.size(); i++) {
                Card c = hand.get(i);
                if (game.suitOf(c.id) == 3 && c.id < m){
                    m = c.id;
                    index4 = i;
                    ctmp4 = c.points;
                }
            }
            if (index4 != -1) {
                if ((cardFlags[31] != 0 && (cardFlags[32] != 1&& !(game.playedCards[32]==1)  ) &&suitCount3<2)) {
                    index4 = -1;
                    ctmp4 = 100;
                }
                if (!(game.trumpRevealed)) {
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
            int counter = rnGesus.nextInt(4);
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
        if ((game.trumpRevealed || seat==game.bidderSeat)) {
            meldonly=true;
        }
        int index=0;
        int m=100;
        int suitScore0=suitCount0;
        int suitScore1=suitCount1;
        int suitScore2=suitCount2;
        int suitScore3=suitCount3;
        // On the lead, a suit whose baseidx+8 card is flagged scores zero and is never chosen.
        if(cardFlags[8]==1 && game.cardsOnTable==0)  {
            suitScore0=0;}
        if(cardFlags[16]==1 && game.cardsOnTable==0)  {
            suitScore1=0; }
        if(cardFlags[24]==1 && game.cardsOnTable==0)  {
            suitScore2=0; }
        if(cardFlags[32]==1 && game.cardsOnTable==0) {
            suitScore3=0; }
        // A suit is chosen only if its score is nonzero and not below any other score, checked in
        // order 0 to 3; for example, scores 3, 3, 1, 1 with suit 0 as the known trump choose suit
        // 1.
        if(!((meldonly && game.trumpSuit==0) || suitScore0==0 || suitScore0<suitScore1 || suitScore0<suitScore2 || suitScore0<suitScore3))
        {
            for(int ij=0;ij<hand.size();ij++)
            {
                Card c1=hand.get(ij);
                if(game.suitOf(c1.id)==0)
                {
                    if(c1.id<m)
                    {
                        m=c1.id;
                        index=ij;
                    }
                }
            }
        }
        else if(!((meldonly && game.trumpSuit==1) || suitScore1==0 || suitScore1<suitScore0 || suitScore1<suitScore2 || suitScore1<suitScore3))
        {
            for(int ij=0;ij<hand.size();ij++)
            {
                Card c1=hand.get(ij);
                if(game.suitOf(c1.id)==1)
                {
                    if(c1.id<m)
                    {
                        m=c1.id;
                        index=ij;
                    }
                }
            }
        }
        else if(!((meldonly && game.trumpSuit==2) || suitScore2==0 || suitScore2<suitScore0 || suitScore2<suitScore1 || suitScore2<suitScore3))
        {
            for(int ij=0;ij<hand.size();ij++)
            {
                Card c1=hand.get(ij);
                if(game.suitOf(c1.id)==2)
                {
                    if(c1.id<m)
                    {
                        m=c1.id;
                        index=ij;
                    }
                }
            }
        }
        else if(!((meldonly && game.trumpSuit==3) || suitScore3==0 || suitScore3<suitScore0 || suitScore3<suitScore1 || suitScore3<suitScore2))
        {
            for(int ij=0;ij<hand.size();ij++)
            {
                Card c1=hand.get(ij);
                if(game.suitOf(c1.id)==3)
                {
                    if(c1.id<m)
                    {
                        m=c1.id;
                        index=ij;
                    }
                }
            }
        }
        else if(game.cardsOnTable==0)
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
        game.hasPlayedTrump(seat);
        boolean UhasPlayedTrump=game.opponentHasPlayedTrump(seat);
        boolean canRedoubleFlag=game.canRedouble(seat);
        int oppoHasPlayedTrump= game.playedInSuit(game.trumpSuit);
        int sameSuitCardsMine=suitCount0;
        if(game.trumpSuit==1) sameSuitCardsMine=suitCount1;
        else if(game.trumpSuit==2) sameSuitCardsMine=suitCount2;
        if (game.trumpSuit==3) sameSuitCardsMine=suitCount3;
        // Trumps outside this hand and unplayed; for example, 3 held with 5 played gives 0, which
        // clears both opponent signals below.
        int oppoHasTrumps= 8-sameSuitCardsMine-oppoHasPlayedTrump;
        if(oppoHasTrumps==0) {
            canRedoubleFlag=false;
            UhasPlayedTrump=false;
        }
        boolean meldonly=false;
        if ((game.trumpRevealed || seat==game.bidderSeat)) {
            meldonly=true;
        }
        if(game.cardsOnTable==0 && meldonly)
        {
            if(!UhasPlayedTrump && !canRedoubleFlag)
            {
                int i= findMeldSuit();
                if(i!=-1) return findLargestInGroup(i);
            }
            // A leader also goes down once playType for the trump exceeds 1, five or more trumps
            // are played, or at most three cards remain.
            if(isLeader && (game.playType(game.trumpSuit)>1 || oppoHasPlayedTrump>=5 || hand.size()<=3))
            {
                int i= findMeldSuit();
                if(i!=-1) return findLargestInGroup(i);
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
        if ((game.trumpRevealed || seat==game.bidderSeat)) {
            meldonly=true;
        }
        int m=-1;
        for(int i=0;i<hand.size();i++) {
            Card c = hand.get(i);
            if ((!(meldonly) || game.suitOf(c.id) != game.trumpSuit) && isRunComplete(c.id)) {
                m = game.suitOf(c.id);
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
        if( game.trumpRevealed && game.pointsOnTable>0) return -1;
        // The bidder who holds the lead with a hidden trump that is the lead suit is excluded, so
        // index stays -1.
        if (!(hasLead && !game.trumpRevealed && seat==game.bidderSeat && game.leadSuit==game.trumpSuit)) {
            if(hasLayableCard())
            {
                index=findLargestInGroup(game.leadSuit);
                Card c=hand.get(index);
                if(c.points>0) return -1;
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
            if(game.suitOf(c.id)==game.leadSuit && isRunComplete(c.id)) {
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
}
