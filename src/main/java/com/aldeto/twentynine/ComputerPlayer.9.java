/*
 * Holds one seat's hand and bid and play settings, and decides which of its last two cards to play
 * once trump has been shown. chooseCard5 combines this seat's per-suit counts and cardFlags with
 * queries on the shared GameState: cards played per suit, which card numbers are still out, who
 * bid, and how many cards are already in the trick. It then walks a decision tree keyed mainly on
 * game.noOfCardPlayed. It returns 0 or 1 as a position in hand, or -1 when none of its rules
 * settles the choice.
 */
package com.aldeto.twentynine;

import java.util.ArrayList;

    public class ComputerPlayer {
        /**
         * Seat number passed to every GameState query about this player and compared with
         * game.biddedPlayerNo.
         */
        public int seat;
        /**
         * chooseCard5 acts only when this holds exactly two cards, reads entries 0 and 1 directly,
         * and returns one of those two positions.
         */
        public ArrayList<Card> hand;
        /**
         * Shared game state; chooseCard5 reads it and calls its helpers, but the only thing the
         * method itself writes is isPlayAble on the two cards in hand.
         */
        public GameState game;
        /**
         * Card number passed to isRunComplete in the rules used when two cards are already on the
         * table.
         */
        int bidIndex;
       
        int minBid;
        
        /**
         * When set and this seat plays last to the trick, chooseCard5 may discard by point value
         * or by card number, and hands back the non-trump card in the lone-trump case.
         */
        boolean aggressive;
        public boolean keepTrumpHidden;
        /**
         * One rule, for a trump lead with five trumps gone, applies only when this is false.
         */
        boolean isLeader;
        /**
         * bidLimit minus bidOffset gives the point threshold at which a card is discarded straight
         * away in the late-trick branches.
         */
        int bidLimit;
        int lastBidder;
        
        /**
         * Card number given to isRunComplete to decide whether to call compareCards in mode 1.
         */
        int firstPick;
        int lowLimit;
        
        /**
         * Counts for suits 0 to 3. chooseCard5 takes the one for game.trumpType as trumpCount, and
         * 8 minus it minus the trumps played gives the trumps still held elsewhere.
         */
        public int suitCount0, suitCount1, suitCount2, suitCount3;
        /**
         * Indexed by the same card numbers as Card.imageValue and game.playedCards. Indexes up to
         * 32 are read, so the array needs at least 33 entries. The method tests entries for the
         * value 1 or 0.
         */
        public int[] cardFlags;
        /**
         * Besides lowering the discard threshold, a value of 1 or more makes one rule play the
         * higher-point card, and it is counted twice in the last-player points test.
         */
        int bidOffset;
        
        /**
         * Card number given to isRunComplete to decide whether to call compareCards in mode 2 when
         * this seat plays last.
         */
        int secondPick;

        final String name;
        boolean passed;
        boolean doubled;
        boolean redoubled;
        boolean trumpRequested;
        boolean ready;

        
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
                    if((seat==game.biddedPlayerNo)&&(!game.isTrumpShowed)&&(keepTrumpHidden)){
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
                                if(((game.getSuitCount(game.trumpType)+trumpPlayedCount)==8)&&(isRunComplete(secondPick))){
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


    }
