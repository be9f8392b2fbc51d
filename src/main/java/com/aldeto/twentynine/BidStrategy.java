/*
 * Chooses computer bids from a hand of Card objects, using the shared game state, the seat numbers
 * in activity and one Random. getBestBid and getBestPlay try suit indexes 0 to 3 through
 * evaluateHand or evaluateSuitScore, return the best score and leave the winning suit index in
 * round.bid2. isWorthBidding and isWorthBiddingPair answer yes or no against the current
 * game.bidValue, and computeBidLevel returns 16, 17 or 18 without picking a suit. Every method
 * reads game on each call, all but evaluateSuitScore read activity, and the two best-suit methods
 * write round, yet the constructor sets only random, so these references must be assigned before
 * use.
 */
package com.aldeto.twentynine;

import java.util.ArrayList;
import java.util.Random;

/**
 * Keeps no per-hand state between calls: every evaluation rescans handList, and only the injected
 * references, random and leading persist.
 */
public class BidStrategy{
    /**
     * Named 0 to 4; in the evaluators typeZero and typeOne double as the off and on values of int
     * flags such as hasThree, which are also compared with the literal 1, so the two must stay 0
     * and 1.
     */
    final int typeZero = 0;
    final int typeOne = 1;
    final int typeTwo = 2;
    final int typeThree = 3;
    final int typeFour = 4;
    final int maxScore = 100;
    final int minScore = 0;
    /**
     * Seat numbers come from activity.topPlayer, bottomPlayer, leftPlayer and rightPlayer; methods
     * compare playerNo with these to decide which score is the seat's own and to apply seat rules
     * such as excluding the top seat.
     */
    public MainActivity activity;
    /**
     * Read on every call: suitOf maps an imageValue to a suit index 0 to 3, and the score values,
     * bidValue, biddedPlayerNo, defensiveAIPlayer, gameLevel, trumpType and is7thCardTrump steer
     * the thresholds.
     */
    public GameState game;
    /**
     * Output slot for getBestBid and getBestPlay, which write the chosen suit index or -1 into
     * round.bid2; it must be non-null before either runs.
     */
    public ComputerPlayer round;
    /**
     * One generator made in the constructor feeds every random upgrade, so the same hand and state
     * can give different bids on different calls.
     */
    Random random;
    /**
     * Starts false and is read only in isWorthBidding, where together with defensiveAIPlayer it
     * selects the stricter or looser rule set for a bid level.
     */
    boolean leading = false;
    public BidStrategy(){
        random = new Random();
    }
    /**
     * Scores candidate suit suitNo for seat playerNo and returns a bid, usually 16 to 22, or the
     * starting 15 when no rule fires. One pass sets 0/1 flags for the suit's 3-, 2- and 1-point
     * cards and for its cards with imageValue % 8 of 4 or 3, and counts the suit's cards; the
     * branch chosen then depends mainly on that count being 4, 3 or 2. Any other count skips every
     * branch and returns 15, which getBestBid never picks because it needs a strictly higher
     * score.
     */
    int evaluateHand(ArrayList<Card> handList, int suitNo, int playerNo){

        // Fallback result: branches that do not return directly set or raise it, and it is
        // returned whenever nothing returns early.
        int challenge = 15;

        // Flags, not counts: each becomes 1 once a matching card is seen, so two 1-point suit
        // cards set two different flags only when exactly one of them has imageValue % 8 of 6.
        int hasThree = typeZero;
        int hasTwo = typeZero;
        int hasOneShortSix = typeZero;
        int hasOneNormal = typeZero;
        int hasFourOfSuit = typeZero;
        int hasThreeOfSuit = typeZero;
        int hasThreeOutSide = typeZero;//has three of other than bid suit if true
        int hasTwoOutSide = typeZero;//has two of other suits if true
        // valueSum totals the points of the whole hand; valueOfSuit totals only the suit's 3-, 2-
        // and 1-point cards.
        int valueSum = typeZero;
        int valueOfSuit = typeZero;
        int numberOfCardsOfSuit = typeZero;
        for (int i = typeZero; i < handList.size(); i++) {
            Card currentCard = handList.get(i);
            valueSum += currentCard.pointValue;

            // 3- and 2-point cards of other suits only set the outside flags, which only the
            // two-card branch reads; 1-point cards of other suits set nothing but still count in
            // valueSum.
            if(currentCard.pointValue == 3){
                if(game.suitOf(currentCard.imageValue) == suitNo){
                    hasThree = typeOne;
                    valueOfSuit += currentCard.pointValue;
                } else {
                    hasThreeOutSide = 1;
                }
            } //if
            if(currentCard.pointValue == 2){
                if(game.suitOf(currentCard.imageValue) == suitNo){
                    hasTwo = typeOne;
                    valueOfSuit += currentCard.pointValue;
                } else {
                    hasTwoOutSide = 1;
                }
            } //if
            if(currentCard.pointValue == 1){
                if(game.suitOf(currentCard.imageValue) == suitNo){
                    // Splits the suit's 1-point cards into two flags by imageValue % 8 == 6;
                    // several branches need one card of each kind.
                    if(currentCard.imageValue % 8 == 6){
                        hasOneShortSix = 1;
                    } else hasOneNormal = 1;
                    valueOfSuit += currentCard.pointValue;
                }
            } //if
            // Counted for every card of the suit whatever its points, so numberOfCardsOfSuit can
            // exceed the number of flagged cards.
            if(game.suitOf(currentCard.imageValue) == suitNo ){
                numberOfCardsOfSuit++;
                if(currentCard.imageValue % 8 == 4){
                    hasFourOfSuit = typeOne;
                } else if( currentCard.imageValue % 8 == 3 ) {
                    hasThreeOfSuit = 1;
                }
            }//if

        } //for

        // Everything in valueSum not counted in valueOfSuit; a hand worth 6 in total holding the
        // suit's 3 and 2 gives 6 - 5 = 1.
        int valueOutSide = valueSum - valueOfSuit;

        int scoreValue = typeZero;
        // The top and bottom seats read game.topBottomScoreValue as their own score; every other seat
        // swaps the two scores. The same swap sits in the next block and in the other three
        // methods, so change them together.
        if(playerNo == activity.topPlayer.seat || playerNo == activity.bottomPlayer.seat){
            scoreValue =  game.topBottomScoreValue;
        } else scoreValue = game.leftRightScoreValue;

        int scoreLeftRightValue = typeZero;
        if(playerNo == activity.topPlayer.seat || playerNo == activity.bottomPlayer.seat){
            scoreLeftRightValue = game.leftRightScoreValue;
        } else scoreLeftRightValue = game.topBottomScoreValue;

        // twoFours means the suit holds both cards with imageValue % 8 of 4 and 3, oneFour exactly
        // one of them. The else-if keeps them exclusive, so a hand with both never enters the
        // oneFour block below.
        int twoFours = typeZero;
        int oneFour = typeZero;
        if(hasFourOfSuit == 1 && hasThreeOfSuit == 1) {
            twoFours = 1;
        }else if ( hasFourOfSuit == 1 || hasThreeOfSuit == 1 ){
            oneFour = 1;
        } 
        
        // Four cards of the suit. The twoFours and oneFour blocks return for most hands; any hand
        // they do not settle drops to the unchained challenge block further down, and because the
        // later count checks then fail, that challenge is what is returned.
        if (numberOfCardsOfSuit == 4) {
            if (twoFours == 1) {
                if (hasThree == 1 && hasTwo == 1) {
                    
                    // nextInt(2) is 0 or 1, so each return with + additional is a coin flip
                    // between two adjacent bids, e.g. 21 or 22 when scoreValue is 5 and the two
                    // tests before it fail.
                    int additional = random.nextInt(2);
                    // Tests run in order, so a non-defensive seat with scoreLeftRightValue of 4 or
                    // more gets 22 before its own score is looked at; the defensive AI seat skips
                    // the first two tests and reaches 22 only through scoreValue == 5 and the coin
                    // flip.
                    if (scoreLeftRightValue >= 4 && playerNo != game.defensiveAIPlayer) {
                        return 22;
                    } else if (scoreValue == 4 && playerNo != game.defensiveAIPlayer) {
                        return 21;
                    } else if (scoreValue == 5) {
                        return 21 + additional;
                    } else if (scoreValue <= -4) {
                        return 20;
                    } else {
                        return 20 + additional;
                    }

                } else if (hasThree == 1 || hasTwo == 1 || valueOfSuit >= 3) {
                   
                    // Maps nextInt(4) to 1 only on a roll of 2, so the later 20 + additional gives
                    // 21 one time in four and 20 otherwise.
                    int additional = random.nextInt(4);
                    if(additional == 2){
                        additional = 1;
                    } else additional = 0;
                    // At gameLevel 2 the two upgrades to 21 also exclude the defensive AI seat; at
                    // other levels only the top seat is excluded.
                    if( game.gameLevel == 2 ){
                        if (  scoreValue >= 4 && playerNo != activity.topPlayer.seat
                            && playerNo != game.defensiveAIPlayer) {
                            return 21;
                        } else if (scoreLeftRightValue >= 4 && scoreValue >= -3 && 
                            playerNo != activity.topPlayer.seat && playerNo != game.defensiveAIPlayer) {
                            return 21;
                        } else
                            return 20 + additional;
                    } else {
                        if ( scoreValue >= 4 && playerNo != activity.topPlayer.seat){
                            return 21;
                        } else if (scoreLeftRightValue >= 4 && scoreValue >= -3 && 
                            playerNo != activity.topPlayer.seat) {
                            return 21;
                        } else
                            return 20 + additional;
                    }

                } 
                else if (hasOneShortSix == 1 && hasOneNormal == 1) {
                    
                    // Here the suit has a 1-point card of each kind but neither the 3 nor the 2,
                    // and valueOfSuit is exactly 2 because 3 or more took the previous branch.
                    if(scoreValue == -5){
                        return 19;
                    } else return 20;

                } else if (valueOfSuit >= 2) {
                    
                    return 19;

                } else if (valueOfSuit >= 1) {
                    
                    if (scoreValue <= -4) {
                        return 18;
                    } else {
                        return 19;
                    }

                } else if ( scoreValue >= -4 && playerNo != game.defensiveAIPlayer) {
                    return 18;
                } else if ( valueSum >= 1 && playerNo != game.defensiveAIPlayer ) {
                    return 18;
                }
            }
            // Never entered when twoFours is set, since the flags are exclusive; here the suit
            // holds exactly one of the two key cards.
            if (oneFour == 1) {
                if (hasThree == 1 && hasTwo == 1) {

                    // The level-dependent checks return 20 only when they fire; otherwise the same
                    // hand continues to the coin flip below.
                    if( game.gameLevel == 2 ){
                        if (  scoreValue >= 4 && playerNo != activity.topPlayer.seat
                            && playerNo != game.defensiveAIPlayer) {
                            return 20;
                        } else if (scoreLeftRightValue >= 3 && scoreValue >= -3 && 
                            playerNo != activity.topPlayer.seat && playerNo != game.defensiveAIPlayer)
                            return 20;
                    } else {
                        if ( scoreValue >= 4 && playerNo != activity.topPlayer.seat){
                            return 20;
                        } else if (scoreLeftRightValue >= 3 && scoreValue >= -3 && 
                            playerNo != activity.topPlayer.seat)
                            return 20;
                    }
                    // Fallback for the 3-and-2 hand: 19, or a coin flip up to 20 when scoreValue
                    // is at least 4, with gameLevel 2 also barring the defensive AI seat.
                    int additional = random.nextInt(2);
                    if( ( game.gameLevel == 2 
                        && scoreValue >= 4 && playerNo != game.defensiveAIPlayer)
                        || (game.gameLevel != 2
                        && scoreValue >= 4 ) ){
                            return 19 + additional;
                    } else{
                        return 19;
                    }

                } else if (hasThree == 1 || hasTwo == 1) {

                    if( game.gameLevel == 2 ){
                        if (  scoreValue >= 5 && playerNo != activity.topPlayer.seat
                            && playerNo != game.defensiveAIPlayer) {
                            return 19;
                        } else if (scoreLeftRightValue >= 3 && scoreValue >= -3 && 
                            playerNo != activity.topPlayer.seat && playerNo != game.defensiveAIPlayer)
                            return 19;
                    } else {
                        if ( scoreValue >= 5 && playerNo != activity.topPlayer.seat){
                            return 19;
                        } else if (scoreLeftRightValue >= 3 && scoreValue >= -3 && 
                            playerNo != activity.topPlayer.seat)
                            return 19;
                    }
                    int additional = random.nextInt(2);
                    if( scoreValue >= 3 && scoreValue < 5 && playerNo != game.defensiveAIPlayer){
                        return 18 + additional;
                    }
                    return 18;

                } else if (hasThree == 1 && hasOneShortSix == 1 && hasOneNormal == 1) {

                    int additional = random.nextInt(2);
                    if( scoreValue >= 4 && playerNo != game.defensiveAIPlayer ){
                            return 19 + additional;
                    } else{
                        return 19;
                    }

                } else if ( valueSum >= 1 && playerNo != game.defensiveAIPlayer ) {
                    return 18;
                } 
            } if (hasThree == 1 && hasTwo == 1
                && (hasOneShortSix == 1 || hasOneNormal == 1)) {

                int additional = random.nextInt(2);
                if( scoreValue >= 4 && playerNo != game.defensiveAIPlayer ){
                        challenge = 18 + additional;
                } else{
                    challenge = 18;
                }

            } else if (hasThree == 1 || hasTwo == 1 || valueOfSuit >= 2) {
                challenge = 18;
            } else {
                // No 3 or 2 and under 2 points in the suit: 17, lifted to 18 by the score pair or
                // by 2 or more points anywhere in the hand. These assignments overwrite challenge
                // rather than raise it.
                challenge = 17;
                if (scoreLeftRightValue >= 4 && scoreValue <= 4) {
                    challenge = 18;
                } else if (valueSum >= 2) {
                    challenge = 18;
                } else challenge = 17;
            }

        } if (numberOfCardsOfSuit == 3) {
            if (twoFours == 1) {
                // The 3 plus exactly 3 outside points on a non-defensive seat gives 20 or 21 when
                // scoreValue is -4 or less, and 21 or 22 otherwise.
                if (hasThree == 1 && valueOutSide == 3 && playerNo != game.defensiveAIPlayer){
                    if (  scoreValue <= -4 ) {
                        int additional = random.nextInt(2);
                        return 20 + additional;
                    }  else{
                        int additional = random.nextInt(2);
                        return 21 + additional;
                    }
                } else if (hasThree == 1 && valueOutSide == 2) {
                    if (playerNo == game.defensiveAIPlayer){
                        return 20;
                    } else{
                        int additional = random.nextInt(2);
                        return 20 + additional;
                    }
                } else if (hasThree == 1) {
                    return 20;
                } else if ( hasTwo == 1 && valueOutSide == 3) {
                    return 20;
                } else if ( hasTwo == 1) {
                    if( scoreValue >= 4 || scoreLeftRightValue >= 4 ){
                        int additional = random.nextInt(2);
                        return 19 + additional;
                    } else return 19;
                } else if ( playerNo != activity.topPlayer.seat && playerNo != game.defensiveAIPlayer 
                    && ( hasOneShortSix == 1 || hasOneNormal == 1 ) && valueOutSide >= 1 ){
                    return 18;
                }
            }
            // Same pattern with one key card, one step lower: e.g. the 3, exactly 3 outside
            // points, scoreValue 4 and scoreLeftRightValue above -4 on a non-defensive seat gives
            // 19 or 20.
            if (oneFour == 1 ) {
                if (hasThree == 1 && valueOutSide == 3
                    && playerNo != game.defensiveAIPlayer) {
                    if ( scoreLeftRightValue <= -4 ) {
                        int additional = random.nextInt(2);
                        return 18 + additional;
                    }else if ( scoreValue >= 4 || scoreLeftRightValue >= 4 ) {
                        int additional = random.nextInt(2);
                        return 19 + additional;
                    } else {
                        int additional = random.nextInt(2);
                        return 18 + additional;
                    }
                } else if (hasThree == 1 && valueOutSide == 2) {
                    if ( scoreLeftRightValue <= -4 ) {
                        return 18;
                    }else if ( scoreValue >= 4 || scoreLeftRightValue >= 4 ) {
                        int additional = random.nextInt(2);
                        return 18 + additional;
                    } else {
                        // nextInt(3) becomes 1 only on a roll of 2, so this returns 19 one time in
                        // three and 18 otherwise.
                        int  additional = random.nextInt(3);
                        if(additional == 2){
                            additional = 1;
                        }else additional = 0;
                        return 18 + additional;
                    }
                } else if (hasTwo == 1 && valueOutSide == 3) {
                    if ( scoreLeftRightValue <= -4 ) {
                        return 18;
                    }else if ( scoreValue < 4 && scoreLeftRightValue < 4 ) {
                        return 18;
                    } else {
                        int additional = random.nextInt(2);
                        return 18 + additional;
                    }

                } else if (playerNo != activity.topPlayer.seat && playerNo != game.defensiveAIPlayer
                            && hasOneShortSix == 1 && hasOneNormal == 1 && valueOutSide >= 1){
                    return 18;
                }
            }
            // Reached by oneFour hands no test above settled and by hands with neither key card;
            // every twoFours hand with the 3 has already returned.
            if (hasThree == 1) {
                if (hasTwo == 1 && valueOutSide >= 2) {
                    if (scoreValue <= -4 || scoreLeftRightValue <= -4) {
                        return 18;
                    } else {
                        if(playerNo == game.defensiveAIPlayer){
                            return 18;
                        }
                        else
                        return 19;
                    }
                } else if (valueOutSide >= 2) {
                    if (scoreLeftRightValue <= -4) {
                        return 18;
                    } else if (playerNo == game.defensiveAIPlayer ){
                        return 18; 
                    }else if ( scoreValue >= 4 || scoreLeftRightValue >= 4 ) {
                            int additional = random.nextInt(2);
                            return 18 + additional;
                        } else {
                            return 18;
                        }
                } else if (valueOfSuit >= 4) {
                    if ( scoreValue <= -4 || scoreLeftRightValue <= -4) {
                        return 17;
                    } else {
                        return 18;
                    }
                } else {
                    challenge = 17;
                    if (game.gameLevel == 2) {
                        if (  scoreValue >= 4 && playerNo != activity.topPlayer.seat
                            && playerNo != game.defensiveAIPlayer &&  (random.nextInt(3) != 1) ) {
                            return 18;
                        } else if (scoreLeftRightValue >= 3 && scoreValue >= -3 && 
                            playerNo != activity.topPlayer.seat )
                            return 18;
                    }else {
                        if (  scoreValue >= 4 && playerNo != activity.topPlayer.seat
                            && (random.nextInt(3) != 1) ) {
                            return 18;
                        } else if (scoreLeftRightValue >= 3 && scoreValue >= -3 )
                            return 18;
                    }


                }
            }
            // Entered only without the 3, since every hand holding both the 3 and the 2 returned
            // above; challenge is still 15 on entry.
            if (hasTwo == 1) {
                if (valueOutSide >= 2) {

                    if (scoreLeftRightValue <= -4) {
                        return 18;
                    } else if (scoreValue < 4 && scoreLeftRightValue < 4) {
                        return 18;
                    } else if (playerNo == game.defensiveAIPlayer){
                        return 18; 
                    } else {
                        int additional = random.nextInt(2);
                        return 18 + additional;
                    } 

                } else if ( hasOneShortSix == 1 && hasOneNormal == 1
                    && playerNo != game.defensiveAIPlayer) {

                    if ( valueOutSide >= 1) {
                        return 18;
                    } else if (  scoreLeftRightValue <= -4) {
                        int additional = random.nextInt(2);
                        return 17 + additional;
                    } else {
                        return 18;
                    }

                } else {

                    // Raises challenge with a compare-then-set, so the later steps can only lift
                    // it and never undo an earlier 17 + additional.
                    if (hasOneShortSix == 1 || hasOneNormal == 1) {
                        if(valueOutSide == 3){
                            return 18;
                        } else if (scoreLeftRightValue <= -4 ) {
                            int additional = random.nextInt(2);
                            if( challenge < 17 + additional) challenge = 17 + additional;
                        }
                    }
                } if (valueOfSuit >= 3){
                    int additional = random.nextInt(2);
                    if( challenge < 17 + additional) challenge = 17 + additional;
                }
                // A floor of 16 or 17 when scoreValue is -4 or lower; it matters only while
                // challenge is still 15 or 16, since the compare keeps any higher value.
                if (scoreValue <= -4 ){
                    int additional = random.nextInt(2);
                    if( challenge < 16 + additional) challenge = 16 + additional;
                }
                if (game.gameLevel == 2) {

                    if ( scoreLeftRightValue >= 4 && scoreValue >= -3 &&
                        playerNo != activity.topPlayer.seat && playerNo != game.defensiveAIPlayer) {
                        return 18;
                    }
                }else {

                    if ( scoreLeftRightValue >= 4 && scoreValue >= -3 &&
                        playerNo != activity.topPlayer.seat) {
                        return 18;
                    }
                }
                // Final floor of 16 when scoreValue is -5, else 17. Example: the 2 alone, no
                // 1-point card, few outside points, scoreValue 0 and no 18 return: challenge goes
                // from 15 straight to 17.
                if ( scoreValue == -5){
                    if ( challenge < 16 ) challenge = 16;
                } else{
                    if ( challenge < 17 ) challenge = 17;
                }
                
            }
        }
        // Two cards of the suit: only seats other than the top can change the result. challenge is
        // 15 here, so unmatched hands return 15 and never win in getBestBid.
        if (numberOfCardsOfSuit == 2) {
            if (game.gameLevel == 2) {
                if (playerNo != activity.topPlayer.seat) {
                    // With scoreLeftRightValue at exactly 5 or -5, a strong hand returns 16: 7 or
                    // more points in total, or the suit's 3 plus a 3 or 2 of another suit.
                    if( scoreLeftRightValue == 5 || scoreLeftRightValue == -5){
                        if(valueSum >= 7){
                            return 16;
                        } else if ( hasThree == 1 && ( hasThreeOutSide == 1 || hasTwoOutSide == 1 ) ){
                            return 16;
                        }
                    }
                    // Sets challenge to 18 without returning, for the suit's 3 and 2, or the 3
                    // with 4 or more suit points and 2 or more outside; the level-2 copy also bars
                    // the defensive AI seat.
                    if (scoreLeftRightValue >= 4 && scoreValue >= -3 &&
                            playerNo != game.defensiveAIPlayer) {
                        
                        if ( hasThree == 1 && hasTwo == 1 ){
                            challenge = 18;
                        } else if ( hasThree == 1 && valueOfSuit >= 4 && valueOutSide >= 2){
                            challenge = 18;
                        }
                    }
                }
            } else {
                if (playerNo != activity.topPlayer.seat) {
                    if( scoreLeftRightValue == 5 || scoreLeftRightValue == -5){
                        if(valueSum >= 7){
                            return 16;
                        } else if ( hasThree == 1 && ( hasThreeOutSide == 1 || hasTwoOutSide == 1 ) ){
                            return 16;
                        }
                    }
                    if (scoreLeftRightValue >= 4 && scoreValue >= -3) {
                        
                        if ( hasThree == 1 && hasTwo == 1 ){
                            challenge = 18;
                        } else if ( hasThree == 1 && valueOfSuit >= 4 && valueOutSide >= 2){
                            challenge = 18;
                        }
                    }
                } 
            }
        }
        // Returned by every path that set challenge instead of returning, and as 15 for suit
        // counts other than 2, 3 and 4.
        return challenge;
    }

    /**
     * Answers yes or no for seat playerNo at the current game.bidValue. It counts the hand's
     * points, its cards per suit index 0 to 3, its distinct suits and its 3-point cards, then
     * picks a rule set by seat, by whether game.biddedPlayerNo is the bottom seat, by
     * is7thCardTrump and by bid level. Every rule set returns true only on an explicit match; any
     * path without one, including bid levels that have no rules, reaches the final false.
     */
    boolean isWorthBidding(ArrayList<Card> handList, int playerNo){
        int scoreValue, leftRightScoreValue;
        if(playerNo == activity.topPlayer.seat || playerNo == activity.bottomPlayer.seat){
            scoreValue =  game.topBottomScoreValue;
            leftRightScoreValue = game.leftRightScoreValue;
        } else {
            scoreValue = game.leftRightScoreValue;
            leftRightScoreValue = game.topBottomScoreValue;
        }
        
        int handValue = typeZero;
        int numberOfSpades = typeZero;
        int numberOfHearts = typeZero;
        int numberOfDiamond = typeZero;
        int numberOfClubs = typeZero;
        int numberOfThree = typeZero;
        for (int i = 0; i < handList.size(); i++) {

            Card currentCard = handList.get(i);
            handValue = handValue + currentCard.pointValue;
            if(currentCard.pointValue == 3){
                numberOfThree++;
            }
            // suitOf may be called up to four times per card; a card whose index is outside 0 to 3
            // is counted in no suit but still adds its points.
            if (game.suitOf(currentCard.imageValue) == 0) {
                numberOfSpades++;
            } else if (game.suitOf(currentCard.imageValue) == 1) {
                numberOfHearts++;
            } else if (game.suitOf(currentCard.imageValue) == 2) {
                numberOfDiamond++;
            } else if (game.suitOf(currentCard.imageValue) == 3) {
                numberOfClubs++;
            }
        }

        // Counts suits holding at least one card, 0 to 4; e.g. cards only in spades and clubs give
        // 2.
        int numberOfSuits = 0;
        if (numberOfSpades > 0) numberOfSuits = 1;
        if (numberOfHearts > 0) numberOfSuits = numberOfSuits + 1;
        if (numberOfDiamond > 0) numberOfSuits = numberOfSuits + 1;
        if (numberOfClubs > 0) numberOfSuits = numberOfSuits + 1;

        
        // Compared with 18 by several rules below, which accept weaker hands when it is 18 or more
        // (or, at 21, exactly 18).
        int playedBidValue = game.getPlayedValue(playerNo);

        // Gate for every rule: below a bid of 22, a scoreLeftRightValue of 4 or more, or exactly
        // -5, skips straight to false; at 22 or above the gate always passes. Example: bidValue 19
        // with scoreLeftRightValue 4 returns false without looking at the hand.
        if((game.bidValue >= 22) || (!(leftRightScoreValue >= 4) && !(leftRightScoreValue == -5))){

            // First rule set: a seat that is neither the left nor the right seat, whoever holds
            // the bid.
            if(playerNo != activity.leftPlayer.seat && playerNo != activity.rightPlayer.seat){

                // With is7thCardTrump only bids 17 and 18 have rules here, so any higher bid falls
                // to false; at 18 a four-card suit refuses before any point test is tried.
                if (game.is7thCardTrump == true){
                    if(game.bidValue == 18){
                        if(numberOfSpades == 4 || numberOfHearts == 4 
                            || numberOfDiamond == 4 || numberOfClubs == 4){
                            return false;
                        } else if (handValue >= 5 && numberOfThree >= 1 && scoreValue >= 4){
                            return true;
                        } else if ( handValue >= 6 && numberOfThree >= 1 ){
                            return true;
                        } 
                    }
                    if(game.bidValue == 17){
                        if(numberOfSpades >= 3 || numberOfHearts >= 3 
                            || numberOfDiamond >= 3 || numberOfClubs >= 3){
                            return false;
                        } else if (handValue >= 6 && numberOfThree >= 1 && scoreValue >= 4){
                            return true;
                        } else if ( handValue >= 6 && numberOfThree >= 1 && leftRightScoreValue <= 3 ){
                            return true;
                        } 
                    }

                }else {  //in the case of normal game

                    // The only rule for a bid of 17 in the normal game of this set: cards in three
                    // or more suits and 8 points.
                    if(game.bidValue == 17 && numberOfSuits >= 3 && handValue >= 8){
                        return true;
                    } 
                    if(game.bidValue == 18){
                        // At 18 three or more cards in any one suit refuses; otherwise it needs
                        // one 3 with 6 points and scoreValue of 4 or more, or two 3s with 7
                        // points.
                        if(numberOfSpades >= 3 || numberOfHearts >= 3 
                            || numberOfDiamond >= 3 || numberOfClubs >= 3){
                            return false;
                        } else if (handValue >= 6 && scoreValue >= 4 && numberOfThree >= 1 ){
                            return true;
                        } else if ( handValue >= 7 && numberOfThree >= 2 ){
                            return true;
                        } 
                    }
                    // At 19 the spread rule comes first, so a hand holding only spades and hearts
                    // worth 8 returns true even with three cards in one suit, before the shape
                    // check could refuse it.
                    if(game.bidValue == 19){
                        if( numberOfSuits >= 2 && handValue >= 8 ){
                             return true;
                        }
                        if(numberOfSpades >= 3 || numberOfHearts >= 3 
                            || numberOfDiamond >= 3 || numberOfClubs >= 3){
                            return false;  
                        } else if (handValue >= 6 && scoreValue >= 4 && numberOfThree >= 1 ){
                            return true;
                        } else if ( handValue >= 7 && numberOfThree >= 1 ){
                            return true;
                        }
                        
                    }
                    // At 20 the spread rule needs three suits, and both point rules also require
                    // scoreLeftRightValue below 4.
                    if(game.bidValue == 20){
                        if( numberOfSuits >= 3 && handValue >= 8 ){
                             return true;
                        }
                        if(numberOfSpades >= 3 || numberOfHearts >= 3 
                            || numberOfDiamond >= 3 || numberOfClubs >= 3){
                            return false;   
                        } else if (handValue >= 6 && scoreValue >= 4 &&
                            numberOfThree >= 1 && leftRightScoreValue < 4 ){
                            return true;
                        } else if ( handValue >= 7 && numberOfThree >= 2 && leftRightScoreValue < 4){
                            return true;
                        }
                        
                    }
                    // At 21, 5 points with a 3 pass only when playedBidValue is exactly 18.
                    if(game.bidValue == 21){
                        if( numberOfSuits >= 2 && handValue >= 8 ){
                             return true;
                        }
                        if(numberOfSpades >= 3 || numberOfHearts >= 3 
                            || numberOfDiamond >= 3 || numberOfClubs >= 3){
                            return false;
                        } else if (handValue >= 6 && scoreValue >= 4 &&
                            numberOfThree >= 1 ){
                            return true;
                        } else if ( handValue >= 6 && numberOfThree >= 1 && leftRightScoreValue < 2 ){
                            return true;
                        } else if ( handValue >= 5 && numberOfThree >= 1
                            && playedBidValue == 18 ){
                            return true;
                        }
                        
                    }
                    // Above 21 the gate never blocks, so these rules run whatever
                    // scoreLeftRightValue is; any 3 passes once playedBidValue is 18 or more.
                    if(game.bidValue > 21){
                        if( numberOfSuits >= 2 && handValue >= 7 ){
                             return true;
                        }
                        if(numberOfSpades >= 3 || numberOfHearts >= 3 
                            || numberOfDiamond >= 3 || numberOfClubs >= 3){
                            return false;
                        } else if (handValue >= 6 && scoreValue >= 4 && numberOfThree >= 1 ){
                            return true;
                        } else if ( handValue >= 5 && numberOfThree >= 1 && leftRightScoreValue < 2 ){
                            return true;
                        } else if ( numberOfThree >= 1 && playedBidValue >= 18 ){
                            return true;
                        }
                    }
                }
            }else if(game.biddedPlayerNo == activity.bottomPlayer.seat){
                
                if(game.is7thCardTrump){

                    // Under is7thCardTrump the defensive AI seat always passes above 18; other
                    // seats have no rule there and fall to false.
                    if( game.bidValue > 18 ){
                        if( playerNo == game.defensiveAIPlayer ){
                            return true;
                        }
                    }
                    // Outside gameLevel 2 any hand passes at 18. At level 2 the defensive AI seat
                    // while leading gets stricter point limits than other seats, and a four-card
                    // suit refuses for both.
                    if(game.bidValue == 18){
                        if(game.gameLevel == 2){
                            if(playerNo == game.defensiveAIPlayer && leading){
                                if(numberOfSpades == 4 || numberOfHearts == 4 
                                    || numberOfDiamond == 4 || numberOfClubs == 4){
                                    return false;
                                } else if ( handValue >= 4 && scoreValue >= 4){
                                    return true;
                                } else if ( handValue >= 5 ){
                                    return true;
                                } 
                            } else{
                                if(numberOfSpades == 4 || numberOfHearts == 4 
                                    || numberOfDiamond == 4 || numberOfClubs == 4){
                                    return false;
                                } else if ( handValue >= 3 && scoreValue >= 4){
                                    return true;
                                } else if ( handValue >= 4 ){
                                    return true;
                                } else if ( numberOfSuits == 3 && handValue >= 3 ){
                                    return true;
                                }
                            }
                        } else {
                            return true;
                        }
                    }
                    // Outside level 2, two 3s pass at 17 for any seat. A suit of three or more
                    // cards does not refuse outright here: the leading defensive AI seat still
                    // passes with two 3s and 7 points, and other seats with two 3s or with two
                    // suits and 6 points.
                    if(game.bidValue == 17){
                        if(game.gameLevel != 2 && numberOfThree >= 2){
                            return true;
                        }
                        if(playerNo == game.defensiveAIPlayer && leading){
                            if(numberOfSpades >= 3 || numberOfHearts >= 3 
                                || numberOfDiamond >= 3 || numberOfClubs >= 3){
                                if ( numberOfThree >= 2 && handValue >= 7 ){
                                    return true;
                                } else return false;
                            } else if ( handValue >= 5 && scoreValue >= 4){
                                return true;
                            } else if ( handValue >= 5 && numberOfThree >= 1){
                                return true;
                            } 
                        } else{
                            if(numberOfSpades >= 3 || numberOfHearts >= 3 
                                || numberOfDiamond >= 3 || numberOfClubs >= 3){
                                if(numberOfThree >= 2){
                                    return true;
                                } else if ( numberOfSuits >= 2 && handValue >= 6 ){
                                    return true;
                                } else if ( numberOfSuits >= 2 && scoreValue >= 4 && handValue >= 6 ){
                                    return true;
                                } else return false;
                            } else if ( handValue >= 4 && scoreValue >= 4){
                                return true;
                            } else if ( handValue >= 6 ){
                                return true;
                            } else if ( numberOfSuits == 3 && handValue >= 5 ){
                                return true;
                            } 
                        }
                    }

                }else{

                    // Outside gameLevel 2, two 3s, or two suits with 6 points, pass at any bid
                    // level before the per-level rules run.
                    if ( game.gameLevel != 2 ){
                        if(numberOfThree >= 2){
                            return true;
                        } 
                        if ( numberOfSuits >= 2 && handValue >= 6 ){
                            return true;
                        }
                    } 

                    // The 17 rule applies only to a leading seat that is not the defensive AI; any
                    // other seat has no 17 rule here.
                    if(game.bidValue == 17){
                        if( playerNo != game.defensiveAIPlayer && leading ){
                            if ( numberOfSuits >= 3 && handValue >= 8 ){
                                return true;
                            }
                        }
                    }
                    // At 18 the leading defensive AI seat needs two 3s and refuses any three-card
                    // suit; other seats may keep a three-card suit only with two suits and 8
                    // points.
                    if(game.bidValue == 18){
                        if( playerNo == game.defensiveAIPlayer && leading ){
                            if( numberOfSpades >= 3 || numberOfHearts >= 3
                                || numberOfDiamond >= 3 || numberOfClubs >= 3 ){
                                return false;
                            }
                            if( handValue >= 6 && scoreValue >= 4 && numberOfThree >= 2 ){
                                return true;
                            } else if ( handValue >= 7 && numberOfThree >= 2 ){
                                return true;
                            }
                        }else {
                            if( numberOfSpades >= 3 || numberOfHearts >= 3
                                || numberOfDiamond >= 3 || numberOfClubs >= 3 ){
                                if ( numberOfSuits >= 2 && handValue >= 8 )
                                    return true;
                                else return false;
                            }
                            if( handValue >= 6 && scoreValue >= 4 && numberOfThree >= 1 ){
                                return true;
                            } else if ( handValue >= 7 && numberOfThree >= 1 ){
                                return true;
                            } else if ( handValue >= 5 && numberOfThree >= 1 && playedBidValue >= 18){
                                return true;
                            }
                        }
                    }
                    // At 19 two suits with 8 points pass for any seat; past that both seat kinds
                    // refuse a three-card suit, and only the non-leading or non-defensive path can
                    // use playedBidValue.
                    if( game.bidValue == 19 ){
                        if( numberOfSuits >= 2 && handValue >= 8 )
                            return true;
                        if( playerNo == game.defensiveAIPlayer && leading){
                            if( numberOfSpades >= 3 || numberOfHearts >= 3
                                || numberOfDiamond >= 3 || numberOfClubs >= 3 ){
                                return false;
                            }
                            if( handValue >= 5 && scoreValue >= 4 && numberOfThree >= 1 ){
                                return true;
                            } else if ( handValue >= 6 && numberOfThree >= 1 ){
                                return true;
                            }
                        }else {
                            if( numberOfSpades >= 3 || numberOfHearts >= 3
                                || numberOfDiamond >= 3 || numberOfClubs >= 3 ){
                                return false;
                            }
                            if( handValue >= 5 && scoreValue >= 4 && numberOfThree >= 1 ){
                                return true;
                            } else if ( handValue >= 6 && numberOfThree >= 1 ){
                                return true;
                            } else if ( handValue >= 5 && numberOfThree >= 1 && playedBidValue >= 18){
                                return true;
                            }
                        }
                    }
                    // At 20 the leading defensive AI seat needs scoreLeftRightValue below 2 for
                    // either point rule, tighter than the below-4 the gate guarantees.
                    if( game.bidValue == 20 ){
                        if( numberOfSuits >= 3 && handValue >= 8 )
                            return true;
                        if( playerNo == game.defensiveAIPlayer && leading){
                            if( numberOfSpades >= 3 || numberOfHearts >= 3
                                || numberOfDiamond >= 3 || numberOfClubs >= 3 ){
                                return false;
                            }
                            if( handValue >= 5 && scoreValue >= 4 && 
                                numberOfThree >= 1 && leftRightScoreValue < 2){
                                return true;
                            } else if ( handValue >= 7 && numberOfThree >= 2 && leftRightScoreValue < 2 ){
                                return true;
                            }
                        }else {
                            if( numberOfSpades >= 3 || numberOfHearts >= 3
                                || numberOfDiamond >= 3 || numberOfClubs >= 3 ){
                                return false;
                            }
                            if( handValue >= 5 && scoreValue >= 4 && numberOfThree >= 1){
                                return true;
                            } else if ( handValue >= 6 && numberOfThree >= 1 && leftRightScoreValue < 2  ){
                                return true;
                            } else if ( handValue >= 6 && numberOfThree >= 1
                                && playedBidValue >= 18 ){
                                return true;
                            }
                        }
                    }
                    // At 21 and above both seat kinds share one rule set with weaker limits than
                    // the first set: 5 points with a 3 and scoreValue of 4 or more at 21, and 4
                    // points above 21.
                    if( game.bidValue == 21 ){
                        if( numberOfSuits >= 2 && handValue >= 8 )
                            return true;
                        if( numberOfSpades >= 3 || numberOfHearts >= 3
                            || numberOfDiamond >= 3 || numberOfClubs >= 3 ){
                            return false;
                        }
                        if( handValue >= 5 && scoreValue >= 4 && numberOfThree >= 1 ){
                            return true;
                        } else if ( handValue >= 6 && numberOfThree >= 1 && leftRightScoreValue < 2 ){
                            return true;
                        } else if ( handValue >= 4 && numberOfThree >= 1
                            && playedBidValue == 18 ){
                            return true;
                        }
                    }
                    if( game.bidValue > 21 ){
                        if( numberOfSuits >= 2 && handValue >= 7 )
                            return true;
                        if( numberOfSpades >= 3 || numberOfHearts >= 3
                            || numberOfDiamond >= 3 || numberOfClubs >= 3 ){
                            return false;
                        }
                        if( handValue >= 4 && scoreValue >= 4 && numberOfThree >= 1 ){
                            return true;
                        } else if ( handValue >= 5 && numberOfThree >= 1 && leftRightScoreValue < 2 ){
                            return true;
                        } else if ( numberOfThree >= 1 && playedBidValue >= 18 ){
                            return true;
                        }
                    }
                }
            } else {
                
                if (game.is7thCardTrump == true){
                    // Mirrors the second set's trump rules, but the automatic pass above 18 also
                    // needs leading, and non-leading seats need more points, e.g. 7 rather than 6
                    // at 17.
                    if(game.bidValue > 18 && playerNo == game.defensiveAIPlayer && leading){
                        return true;
                    }
                    if(game.bidValue == 18){
                        if(playerNo == game.defensiveAIPlayer && leading){
                            if(numberOfSpades == 4 || numberOfHearts == 4 
                                || numberOfDiamond == 4 || numberOfClubs == 4){
                                return false;
                            } else if ( handValue >= 4 && scoreValue >= 4){
                                return true;
                            } else if ( handValue >= 5 ){
                                return true;
                            } 
                        } else{
                            if(numberOfSpades == 4 || numberOfHearts == 4 
                                || numberOfDiamond == 4 || numberOfClubs == 4){
                                return false;
                            } else if ( handValue >= 3 && scoreValue >= 4){
                                return true;
                            } else if ( handValue >= 4 && numberOfThree >= 1 ){
                                return true;
                            } else if ( numberOfSuits == 3 && handValue >= 4 ){
                                return true;
                            } 
                        }
                    }
                    if(game.bidValue == 17){
                        if(playerNo == game.defensiveAIPlayer && leading){
                            if(numberOfSpades >= 3 || numberOfHearts >= 3 
                                || numberOfDiamond >= 3 || numberOfClubs >= 3){
                                if ( numberOfThree >= 2 && handValue >= 7 ){
                                    return true;
                                } else return false;
                            } else if ( handValue >= 5 && scoreValue >= 4){
                                return true;
                            } else if ( handValue >= 5 && numberOfThree >= 1 ){
                                return true;
                            }
                        } else{
                            if(numberOfSpades >= 3 || numberOfHearts >= 3 
                                || numberOfDiamond >= 3 || numberOfClubs >= 3){
                                if(numberOfThree >= 2){
                                    return true;
                                } else if ( numberOfSuits >= 2 && handValue >= 7 ){
                                    return true;
                                } else if ( numberOfSuits >= 2 && scoreValue >= 4 && handValue >= 6 ){
                                    return true;
                                } else return false;
                            } else if ( handValue >= 5 && scoreValue >= 4){
                                return true;
                            } else if ( handValue >= 7 ){
                                return true;
                            } else if ( numberOfSuits == 3 && handValue >= 6 ){
                                return true;
                            }
                        }
                    }

                }else{
                    if(game.bidValue == 17 && playerNo != game.defensiveAIPlayer && leading
                        && numberOfSuits >= 3 && handValue >= 8){
                        // currently has no effect on the decision
                    }
                    // Normal-game rules mirror the second set without its level-independent
                    // passes, and at 18 non-leading seats need two 3s rather than one for the
                    // first two point rules.
                    if(game.bidValue == 18){
                        if( playerNo == game.defensiveAIPlayer && leading ){
                            if( numberOfSpades >= 3 || numberOfHearts >= 3
                                || numberOfDiamond >= 3 || numberOfClubs >= 3 ){
                                return false;
                            }
                            if( handValue >= 6 && scoreValue >= 4 && numberOfThree >= 2 ){
                                return true;
                            } else if ( handValue >= 7 && numberOfThree >= 2 ){
                                return true;
                            }
                        }else {
                            if( numberOfSpades >= 3 || numberOfHearts >= 3
                                || numberOfDiamond >= 3 || numberOfClubs >= 3 ){
                                if ( numberOfSuits >= 2 && handValue >= 8 )
                                    return true;
                                else return false;
                            }
                            if( handValue >= 6 && scoreValue >= 4 && numberOfThree >= 2 ){
                                return true;
                            } else if ( handValue >= 7 && numberOfThree >= 2 ){
                                return true;
                            } else if ( handValue >= 5 && numberOfThree >= 1  && playedBidValue >= 18){
                                return true;
                            }
                        }
                        
                    }
                    // At 19 the spread rule needs three suits here, against two in the second set.
                    if( game.bidValue == 19 ){
                        if( numberOfSuits >= 3 && handValue >= 8 )
                            return true;
                        if( playerNo == game.defensiveAIPlayer && leading){
                            if( numberOfSpades >= 3 || numberOfHearts >= 3
                                || numberOfDiamond >= 3 || numberOfClubs >= 3 ){
                                return false;
                            }
                            if( handValue >= 6 && scoreValue >= 4 && numberOfThree >= 1 ){
                                return true;
                            } else if ( handValue >= 7 && numberOfThree >= 1 ){
                                return true;
                            } 
                        }else {
                            if( numberOfSpades >= 3 || numberOfHearts >= 3
                                || numberOfDiamond >= 3 || numberOfClubs >= 3 ){
                                return false;
                            }
                            if( handValue >= 5 && scoreValue >= 4 && numberOfThree >= 1 ){
                                return true;
                            } else if ( handValue >= 6 && numberOfThree >= 1 ){
                                return true;
                            } else if ( handValue >= 6 && numberOfThree >= 1
                                && playedBidValue >= 18 ){
                                return true;
                            }
                        }
                    }
                    if( game.bidValue == 20 ){
                        if( numberOfSuits >= 3 && handValue >= 8 )
                            return true;
                        if( playerNo == game.defensiveAIPlayer && leading){
                            if( numberOfSpades >= 3 || numberOfHearts >= 3
                                || numberOfDiamond >= 3 || numberOfClubs >= 3 ){
                                return false;
                            }
                            if( handValue >= 6 && scoreValue >= 4 
                                && numberOfThree >= 1 && leftRightScoreValue < 2){
                                return true;
                            } else if ( handValue >= 7 && numberOfThree >= 2 && leftRightScoreValue < 2 ){
                                return true;
                            }
                        }else {
                            if( numberOfSpades >= 3 || numberOfHearts >= 3
                                || numberOfDiamond >= 3 || numberOfClubs >= 3 ){
                                return false;
                            }
                            if( handValue >= 6 && scoreValue >= 4 && numberOfThree >= 1){
                                return true;
                            } else if ( handValue >= 7 && numberOfThree >= 1 && leftRightScoreValue < 2 ){
                                return true;
                            } else if ( handValue >= 6 && numberOfThree >= 1
                                && playedBidValue >= 18 ){
                                return true;
                            }
                        }
                    }
                    if( game.bidValue == 21 ){
                        if( numberOfSuits >= 2 && handValue >= 8 )
                            return true;
                        if( numberOfSpades >= 3 || numberOfHearts >= 3
                            || numberOfDiamond >= 3 || numberOfClubs >= 3 ){
                            return false;
                        }
                        if( handValue >= 6 && scoreValue >= 4 && numberOfThree >= 1 ){
                            return true;
                        } else if ( handValue >= 6 && numberOfThree >= 1 
                            && leftRightScoreValue < 2 ){
                            return true;
                        } else if ( handValue >= 5 && numberOfThree >= 1 
                            && playedBidValue == 18 ){
                            return true;
                        }
                    }
                    if( game.bidValue > 21 ){
                        if( numberOfSuits >= 2 && handValue >= 7 )
                            return true;
                        if( numberOfSpades >= 3 || numberOfHearts >= 3
                            || numberOfDiamond >= 3 || numberOfClubs >= 3 ){
                            return false;
                        }
                        if( handValue >= 6 && scoreValue >= 4 && numberOfThree >= 1 ){
                            return true;
                        } else if ( handValue >= 5 && numberOfThree >= 1 && leftRightScoreValue < 2 ){
                            return true;
                        } else if ( numberOfThree >= 1 && playedBidValue >= 18 ){
                            return true;
                        }
                    }
                }
            }
        }
        // Reached by every path with no matching rule, including a failed gate and bid levels with
        // no rules.
        return false;
    }

    /**
     * Answers yes or no for seat playerNo at game.bidValue like isWorthBidding, but its rules also
     * use two flags for the trump suit read against game.trumpType. It refuses outright above 21
     * and under is7thCardTrump, then splits by seat and by whether playerNo is
     * game.biddedPlayerNo; the bid holder's rules mostly need every card in one suit.
     */
    boolean isWorthBiddingPair(ArrayList<Card> handList, int playerNo,  int bid, int bid2){
        int scoreValue = 0, leftRightScoreValue = 0;
        if(playerNo == activity.topPlayer.seat || playerNo == activity.bottomPlayer.seat){
            scoreValue =  game.topBottomScoreValue;
            leftRightScoreValue = game.leftRightScoreValue;
        } else {
            scoreValue = game.leftRightScoreValue;
            leftRightScoreValue = game.topBottomScoreValue;
        }
        
        int handValue = typeZero;
        int numberOfSpades = typeZero;
        int numberOfHearts = typeZero;
        int numberOfDiamond = typeZero;
        int numberOfClubs = typeZero;
        int numberOfThree = typeZero;
        // Set only for cards of game.trumpType, so a hand without those trump cards leaves both
        // false and every rule needing them fails.
        boolean hasFiveTrumpSuit = false;
        boolean hasSixTrumpSuit = false;
        for (int i = 0; i < handList.size(); i++) {

            Card currentCard = handList.get(i);
            handValue = handValue + currentCard.pointValue;
            if(currentCard.pointValue == 3){
                numberOfThree++;
            }
            if (game.suitOf(currentCard.imageValue) == 0) {
                numberOfSpades++;
            } else if (game.suitOf(currentCard.imageValue) == 1) {
                numberOfHearts++;
            } else if (game.suitOf(currentCard.imageValue) == 2) {
                numberOfDiamond++;
            } else if (game.suitOf(currentCard.imageValue) == 3) {
                numberOfClubs++;
            }
            // The rank within the suit is imageValue % 8, as in evaluateHand: 5 and 6 are the
            // trump's two 1-point cards.
            if( ( currentCard.imageValue % 8 == 5 ) && ( game.suitOf( currentCard.imageValue) == game.trumpType) ){
                hasFiveTrumpSuit = true;
            }
            if( ( currentCard.imageValue % 8 == 6 ) && ( game.suitOf( currentCard.imageValue) == game.trumpType) ){
                hasSixTrumpSuit = true;
            }
        }

        int numberOfSuits = 0;
        if (numberOfSpades > 0) numberOfSuits = 1;
        if (numberOfHearts > 0) numberOfSuits = numberOfSuits + 1;
        if (numberOfDiamond > 0) numberOfSuits = numberOfSuits + 1;
        if (numberOfClubs > 0) numberOfSuits = numberOfSuits + 1;

        
        int playedBidValue = game.getPlayedValue(playerNo);


        if( scoreValue >= 4 && scoreValue <= -2 )
            return false;

        // Any bid above 21 is refused before the seat rules run, unlike isWorthBidding, whose
        // rules above 21 can pass.
        if(game.bidValue > 21)
            return false;

        // Under is7thCardTrump every hand is refused, also before any seat rule.
        if(game.is7thCardTrump)
            return false;

        // A seat that is neither left nor right: the bid holder's rules come first, and other
        // seats get only the 20 and 17/18 rules.
        if((playerNo != activity.leftPlayer.seat && playerNo != activity.rightPlayer.seat)){
            if(playerNo == game.biddedPlayerNo){

                // The holder passes at any level with one suit, 5 points and both trump flags, or
                // with exactly two 3s and both flags; the level rules below run only if both fail.
                // Example: every card in the trump suit, worth 6, holding both flagged cards
                // returns true here.
                if ( (numberOfSuits == 1) && handValue >= 5 && hasFiveTrumpSuit && hasSixTrumpSuit ){
                    return true;
                }
                else if ( (numberOfThree == 2) && hasFiveTrumpSuit && hasSixTrumpSuit ){
                    return true;
                } 
                else if ( (game.bidValue == 20) ){

                    if ( (numberOfSuits == 1) && handValue >= 4 && hasFiveTrumpSuit && hasSixTrumpSuit && playedBidValue >= 18 ){
                        return true;
                    }

                }  else if ( (game.bidValue == 19) ) {
                    if ( (numberOfSuits == 1) && handValue >= 6 ) {
                        return true;
                    } 
                    else if ( (numberOfSuits == 1) && handValue >= 5 && numberOfThree == 1 
                            && playedBidValue >= 18 ) {
                        return true;
                    }
                } else if ( ( game.bidValue == 18 ) ){
                    if ( (numberOfSuits == 1) && handValue >= 5 ) {
                        return true;
                    } 
                    else if ( (numberOfSuits == 1) && handValue >= 3 && numberOfThree == 1 
                            && playedBidValue >= 18 ) {
                        return true;
                    }
                }
                else if ( game.bidValue == 17 ){
                   if ((numberOfSuits == 1) && handValue >= 4 && numberOfThree == 1)
                    return true;
                }
            } else{

                // Not the holder: at 20 two 3s with 7 points, or one 3 with 7 points over two
                // suits.
                if ( (game.bidValue == 20) ){

                    if ( numberOfThree >= 2 && (handValue >= 7) ) {
                        return true;
                    }
                     else if ( numberOfThree >= 1 && (handValue >= 7) && (numberOfSuits >= 2) ) {
                        return true;
                    }

                }  
                // Bids 17 and 18 share one rule where two 3s alone pass; bids 19 and 21 have no
                // rule for this seat and return false.
                if ( (game.bidValue == 18) || (game.bidValue == 17) ){

                    if ( numberOfThree >= 2 ){
                        return true;
                    } else if ( numberOfThree >= 1 && (handValue >= 6) && (numberOfSuits >= 3) ){
                        return true;
                    }

                }  
            }
        } else if(playerNo == game.biddedPlayerNo){

            if ( (numberOfSuits == 1) && handValue >= 5 && hasFiveTrumpSuit && hasSixTrumpSuit ){
                return true;
            }
            else if ( (numberOfSuits == 1) && handValue >= 4 && hasFiveTrumpSuit && hasSixTrumpSuit
                    && playedBidValue >= 18 ){
                return true;
            }
            else if ( (numberOfThree == 2) && hasFiveTrumpSuit && hasSixTrumpSuit ){
                return true;
            } 
            else if ( (game.bidValue == 20) ){

                if ( (numberOfSuits == 1) && handValue >= 3 && hasFiveTrumpSuit && hasSixTrumpSuit && playedBidValue >= 18 ){
                    return true;
                }

            }  else if ( (game.bidValue == 19) ) {
                if ( (numberOfSuits == 1) && handValue >= 5 ) {
                    return true;
                } 
                else if ( (numberOfSuits == 1) && handValue >= 4 && numberOfThree == 1 
                        && playedBidValue >= 18 ) {
                    return true;
                }
            } else if ( ( game.bidValue == 18 ) ){
                if ( (numberOfSuits == 1) && handValue >= 5 ) {
                    return true;
                } 
                else if ( (numberOfSuits == 1) && handValue >= 3 && numberOfThree == 1 
                        && playedBidValue >= 18 ) {
                    return true;
                }
            }
            else if ( game.bidValue == 17 ){
               if ((numberOfSuits == 1) && handValue >= 4 && numberOfThree == 1)
                return true;
            }
        } else{

            if ( (game.bidValue == 20) ){

                if ( numberOfThree >= 2 ) {
                    return true;
                }
                 else if ( numberOfThree >= 1 && (handValue >= 6) && (numberOfSuits >= 2) ) {
                    return true;
                }

            }  
            if ( (game.bidValue == 18) || (game.bidValue == 17) ){

                if ( numberOfThree >= 2 ){
                    return true;
                } else if ( numberOfThree >= 1 && (handValue >= 6) && (numberOfSuits >= 3) ){
                    return true;
                }

            }  
        }
        return false;
    }


    /**
     * Tries evaluateHand for suit indexes 0 to 3 and returns the highest score above 15, leaving
     * its suit index in round.bid2; 15 with -1 means no suit scored above 15. The strict > keeps
     * the lowest index on a tie. Example: scores 18, 20, 20, 17 return 20 with round.bid2 set to
     * 1.
     */
    public int getBestBid(ArrayList<Card> handList, int playerNo){
        
        int maxBest = 15;
        int localScore = typeZero;
        int typeIndex = typeZero;
        int challenge = 15;
        // Reset first so a hand where no suit beats 15 leaves -1 rather than a suit from an
        // earlier call.
        round.bid2 = -1;

        // Evaluates every suit even after a high score, since a later suit may score higher; each
        // evaluateHand call can consume random draws, so results can differ between calls.
        for(typeIndex = 0; typeIndex < 4; typeIndex++){

            localScore = evaluateHand(handList, typeIndex, playerNo);

            if( localScore > maxBest){
                maxBest = localScore;
                challenge = localScore;
                round.bid2 = typeIndex;//keeping track of type for the current bid
            }
            
        } 

        return challenge;
    }
    /**
     * Scores suit suitNo on its own scale: strong shapes return 118 to 120, weaker ones 18,
     * anything else 15. The scan matches evaluateHand's but reads no scores and keeps no outside
     * flags. Since getBestPlay keeps the larger value, any 118 or more outranks every 18.
     */
    int evaluateSuitScore(ArrayList<Card> handList, int suitNo, int playerNo){

        int maxValue = 15;
        int score = 15;
        int hasThree = typeZero;
        int hasTwo = typeZero;
        int hasOneShortSix = typeZero;
        int hasOneNormal = typeZero;
        int hasFourOfSuit = typeZero;
        int hasThreeOfSuit = typeZero;
        int valueSum = typeZero;
        int valueOfSuit = typeZero;
        int numberOfCardsOfSuit = typeZero;
        for (int i = typeZero; i < handList.size(); i++){
            Card currentCard = handList.get(i);
            valueSum += currentCard.pointValue;

            if(currentCard.pointValue == 3){
                if(game.suitOf(currentCard.imageValue) == suitNo ){
                    hasThree = typeOne; 
                    valueOfSuit += currentCard.pointValue;
                }
            } //if
            if(currentCard.pointValue == 2){
                if(game.suitOf(currentCard.imageValue) == suitNo ){
                    hasTwo = typeOne; 
                    valueOfSuit += currentCard.pointValue;
                }
            } //if
            if(currentCard.pointValue == 1){
                if(game.suitOf(currentCard.imageValue) == suitNo ){
                    if(currentCard.imageValue % 8 == 6){
                        hasOneShortSix = typeOne;
                    } else hasOneNormal = 1;
                    valueOfSuit += currentCard.pointValue;
                }
            } //if
            if(game.suitOf(currentCard.imageValue) == suitNo ){
                numberOfCardsOfSuit++;
                if(currentCard.imageValue % 8 == 4){
                    hasFourOfSuit = typeOne;
                } else if( currentCard.imageValue % 8 == 3 ) {
                    hasThreeOfSuit = 1;
                }
            }//if


        } //for

        int valueOutSide = valueSum - valueOfSuit;

        int twoFours = typeZero;
        int oneFour = typeZero;
        if(hasFourOfSuit == 1 && hasThreeOfSuit == 1) {
            twoFours = 1;
        }else if ( hasFourOfSuit == 1 || hasThreeOfSuit == 1 ){
            oneFour = 1;
        } 
        
        // Four cards: the twoFours and oneFour tests return directly; hands they do not settle
        // reach the separate if and set maxValue to 118 or 18.
        if (numberOfCardsOfSuit == 4) {
            if (twoFours == 1) {
                 if (hasThree == 1 && hasTwo == 1) {

                    return 120;

                } else if (hasThree == 1 || hasTwo == 1 || valueOfSuit >= 3) {
                    
                    return 119;

                } 
                else if (hasOneShortSix == 1 && hasOneNormal == 1) {
                    
                    return 119;

                } else if (valueOfSuit >= 2) {
                    
                    return 118;

                }
            }
            if (oneFour == 1) {
                if (hasThree == 1 && hasTwo == 1) {

                    return 118;

                } else if (hasThree == 1 || hasTwo == 1) {

                    return 118;

                } else if (hasThree == 1 
                    && hasOneShortSix == 1 && hasOneNormal == 1) {

                    return 118;

                } 
            } if (hasThree == 1 && hasTwo == 1
                && (hasOneShortSix == 1 || hasOneNormal == 1)) {

                maxValue = 118;

            } else if (hasThree == 1 || hasTwo == 1 || valueOfSuit >= 3) {
                maxValue = 118;
            } else {
                maxValue = 18;
                
            }
        } else if (numberOfCardsOfSuit == 3 && (playerNo != game.defensiveAIPlayer) ) {
            if (twoFours == 1) {
                if (hasThree == 1 && valueOutSide == 3) {
                    return 120;
                } else if (hasThree == 1 && valueOutSide == 2) {
                    return 119;
                } else if (hasThree == 1) {
                    return 119;
                } else if ( hasTwo == 1 && valueOutSide == 3) {
                    return 119;
                } else if ( hasTwo == 1) {
                    return 118;
                }
            }
            if (oneFour == 1) {
                if (hasThree == 1 && valueOutSide == 3) {

                    return 118;

                } else if (hasThree == 1 && valueOutSide == 2) {

                    return 118;

                } else if (hasTwo == 1 && valueOutSide == 3) {

                    return 118;

                }  
            }
            // Every hand with the 3 returns here: 118 with 2 or more outside points or 4 or more
            // in the suit, else 18.
            if (hasThree == 1) {
                if (hasTwo == 1 && valueOutSide >= 2) {
                    return 118;
                } else if (valueOutSide >= 2) {
                    return 118;
                } else if (valueOfSuit >= 4) {
                    return 118;
                } else {
                    return 18;
                }
            } if (hasTwo == 1) {
                if (valueOutSide >= 2) {

                    return 18;

                } else if ( hasOneShortSix == 1 || hasOneNormal == 1) {

                    return 18;
                    
                }

            } if (hasOneShortSix == 1 && hasOneNormal == 1) {

                if(valueOutSide >= 2){
                    return 18;
                }
                
            }

        }
        score = maxValue;
        return score;
    }

    /**
     * Same loop as getBestBid over evaluateSuitScore, so round.bid2 gets the lowest suit index
     * with the top score above 15, or -1. Example: scores 15, 118, 18, 118 return 118 with
     * round.bid2 set to 1.
     */
    public int getBestPlay(ArrayList<Card> handList, int playerNo){
        int maxBest = 15;
        int localScore = typeZero;
        int typeIndex = typeZero;
        int challenge = 15;
        round.bid2 = -1;

        for(typeIndex = 0; typeIndex < 4; typeIndex++){

            localScore = evaluateSuitScore(handList, typeIndex, playerNo);

            if( localScore > maxBest){
                maxBest = localScore;
                challenge = localScore;
                round.bid2 = typeIndex;//keeping track of type for the current bid
            }
            
        } 

        return challenge;

    }

    /**
     * Returns a level of 16, 17 or 18 from hand totals and the score pair. Checks run in order and
     * the first match returns: the gameLevel 2 rule, the scoreLeftRightValue == 5 rules, a
     * near-empty hand, then the rules for hands with no suit of three or more cards. A hand with
     * three or more cards in any suit returns 16 unless an earlier rule fired.
     */
    public int computeBidLevel(ArrayList<Card> handList, int playerNo){
        int scoreValue, leftRightScoreValue;
        if(playerNo == activity.topPlayer.seat || playerNo == activity.bottomPlayer.seat){
            scoreValue =  game.topBottomScoreValue;
            leftRightScoreValue = game.leftRightScoreValue;
        } else {
            scoreValue = game.leftRightScoreValue;
            leftRightScoreValue = game.topBottomScoreValue;
        }
        
        int handValue = typeZero;
        int numberOfSpades = typeZero;
        int numberOfHearts = typeZero;
        int numberOfDiamond = typeZero;
        int numberOfClubs = typeZero;
        int numberOfThree = typeZero;
        for (int i = 0; i < handList.size(); i++) {

            Card currentCard = handList.get(i);
            handValue = handValue + currentCard.pointValue;

            if(currentCard.pointValue == 3){
                numberOfThree++;
            }
            if (game.suitOf(currentCard.imageValue) == 0) {
                numberOfSpades++;
            } else if (game.suitOf(currentCard.imageValue) == 1) {
                numberOfHearts++;
            } else if (game.suitOf(currentCard.imageValue) == 2) {
                numberOfDiamond++;
            } else if (game.suitOf(currentCard.imageValue) == 3) {
                numberOfClubs++;
            }
        }

        // Level 2 only: a non-top seat with no suit of exactly three cards, scoreLeftRightValue of
        // 5 or -5, 6 points and a 3 returns 16; the test is for exactly 3, so a four-card suit
        // does not block it.
        if( ( game.gameLevel == 2 ) && playerNo != activity.topPlayer.seat &&
            (( numberOfSpades != 3 && numberOfHearts != 3 && numberOfDiamond != 3 && numberOfClubs != 3 ) &&
              ( leftRightScoreValue == 5 || leftRightScoreValue == -5 ) && handValue >= 6 && 
              (numberOfThree >= 1)) ){
            int challenge = 16;
            return challenge;
        }
        // scoreLeftRightValue of exactly 5: 18 for a non-defensive seat with 6 points when
        // scoreValue is -4 or more, 17 with 6 points when scoreValue is below -4; other hands go
        // on to the general rules.
        if((leftRightScoreValue == 5)){
            if ( scoreValue >= -4 ){
                if( handValue >= 6 && playerNo != game.defensiveAIPlayer){
                    int challenge = 18;
                    return challenge;
                }
            } else if ( handValue >= 6 ){
                int challenge = 17;
                return challenge;
            } 
        }
        int challenge;
        // Hands worth 1 point or less return 16 unless scoreLeftRightValue is above 4.
        if((handValue <= 1) && (leftRightScoreValue <= 4)){
            challenge = 16;
        } else if((numberOfSpades < 3 && numberOfHearts < 3 && numberOfDiamond < 3 && numberOfClubs < 3)){

            // 18 needs scoreValue from -1 to 2, scoreLeftRightValue of 2 or more, a seat that is
            // neither the top nor the defensive AI, and 6 points.
            if ( (scoreValue >= -1 && scoreValue <= 2) && 
                (leftRightScoreValue >= 2 ) &&
                ( playerNo != activity.topPlayer.seat ) && 
                ( handValue >= 6 && playerNo != game.defensiveAIPlayer) ){
                challenge = 18;
                return challenge;
            } 
            else if ( (scoreValue == -5) && (playerNo != game.defensiveAIPlayer) ){
                if ( handValue >= 7 ){
                    challenge = 17;
                    return challenge;
                } else { challenge = 16; return challenge;}
                
            }
            else if( (scoreValue == -4) && (handValue >= 6) && (playerNo != game.defensiveAIPlayer) ){
                challenge = 17;
                return challenge;
            }
            else if( (leftRightScoreValue >= 3) &&
                ( scoreValue >= -4 ) ){
                // Counts suits with no cards; exactly 2 means every card sits in two suits.
                // Unmatched hands go on to the seat rules below.
                int numberOfEmptySuits = 0;
                if( numberOfSpades == 0 ) numberOfEmptySuits++;
                if( numberOfHearts == 0 ) numberOfEmptySuits++;
                if( numberOfDiamond == 0 ) numberOfEmptySuits++;
                if( numberOfClubs == 0 ) numberOfEmptySuits++;
                if ( numberOfEmptySuits == 2 && ( handValue >= 6 ) && playerNo != game.defensiveAIPlayer ){
                    challenge = 18;
                    return challenge;
                }
                else if ( numberOfEmptySuits == 2 && ( handValue >= 5 ) ){
                    // nextInt(2) picks 18 half the time for a non-defensive seat; a defensive AI
                    // seat always gets 17 here.
                    challenge = random.nextInt( 2 );
                    if( challenge == 1 && playerNo != game.defensiveAIPlayer) challenge = 18;
                    else challenge = 17;
                    return challenge;
                }
                
            } 

            // The top seat needs 5 points for 17; other seats need 4 and must not be the defensive
            // AI.
            if ( playerNo == activity.topPlayer.seat ){
                if( handValue >= 5 ){
                    challenge = 17;
                    return challenge;
                }
             } else if ( handValue >= 4 && playerNo != game.defensiveAIPlayer) {
                challenge = 17;
                return challenge;
             }
            
            // Last resort: a roll of 2 from nextInt(4) gives 16, so 16 comes one time in four. For
            // the defensive AI seat nextInt(20) above 10 (9 of its 20 values) also forces 16, so
            // 16 comes 9/20 + 11/20 × 1/4 = 47/80 of the time.
            challenge = random.nextInt(4);
            if ( playerNo == game.defensiveAIPlayer ){
                int additional = random.nextInt(20);
                // treated the same as a roll of 2
                if( additional > 10 ) challenge = 2;
            }

            if( challenge == 2 )
                challenge = 16;
            else challenge = 17;
        } else challenge = 16;
        return challenge;
    }
}
