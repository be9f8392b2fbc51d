// Second copies of the field declarations this piece repeats. The class is merged in MainActivity.java;
// this piece stays out of the build.
package com.aldeto.twentynine;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Holds view, animation-coordinate and flag fields of the main game screen, plus a check on
 * whether the dealt cards suit the winning bid. isDistributionValid finds which seat holds
 * gameState.biddedPlayerNo and applies the same trump-count tests to the card lists tied to that
 * seat. It writes a reason code into gameState.invalidDistributionType before every return, so
 * callers can read that field after a false result to learn which test failed.
 */
public class MainActivity extends android.support.v7.app.c {
    ImageView arrowImage;
    BroadcastReceiver networkReceiver;
    int topSlotX;
    int topSlotY;
    int eastX;
    int eastY;
    int downPlayerX;
    int downPlayerY;
    boolean trumpShownBeforeTurn;
    int eastDuration;
    int animDuration;
    int animDuration2;
    Button callButton;
    ImageButton trumpButton;
    boolean isPaused = false;
    boolean networkInitialized = false;
    boolean followCard2;
    boolean clearFlag;
    int autoPlayMs;

    /**
     * The four seat blocks are separate ifs, so each block whose seat matches runs, and the first
     * failing test returns. Codes: 0 means the bidder chose trump but holds none, 1 means the
     * bidder holds exactly one, 2 means the two lists checked against the bidder hold none, and -1
     * means valid.
     */
    boolean isDistributionValid() {

        if (gameState.biddedPlayerNo == leftPlayer.seat){

            // The bidder's own trump tests run only when that player has chosen trump; otherwise
            // only the code 2 test applies.
            if (leftPlayer.trumpChosen){
                if (gameState.hasTrumpCard(leftHand)){
                    // Two or more trumps pass. For example, a count of 3 skips this branch and
                    // falls through to the code 2 test.
                    if (gameState.countTrumpCards(leftHand) ==1){ //has  only one trump card
                        gameState.invalidDistributionType = 1;
                        return false;
                    }
                }
                else {
                    gameState.invalidDistributionType = 0;
                    return false;
                }
            }
            //has no trump cards in other players
            if (gameState.countTrumpCards(partnerHand) + gameState.countTrumpCards(trickCards) == 0){
                gameState.invalidDistributionType = 2;
                return false;
            }
        }

        // For the bottom seat, trickCards stands in the bidder's hand position, and the code 2
        // test sums leftHand and rightHand instead.
        if (gameState.biddedPlayerNo == bottomPlayer.seat){

            if (bottomPlayer.trumpChosen){
                if (gameState.hasTrumpCard(trickCards)){
                    if (gameState.countTrumpCards(trickCards) ==1){ //has  only one trump card
                        gameState.invalidDistributionType = 1;
                        return false;
                    }
                }
                else {
                    gameState.invalidDistributionType = 0;
                    return false;
                }
            }
            //has no trump cards in other players
            if (gameState.countTrumpCards(leftHand) + gameState.countTrumpCards(rightHand) == 0){
                gameState.invalidDistributionType = 2;
                return false;
            }
        }

        if (gameState.biddedPlayerNo == rightPlayer.seat){

            if (rightPlayer.trumpChosen){
                if (gameState.hasTrumpCard(rightHand)){
                    if (gameState.countTrumpCards(rightHand) ==1){ //has  only one trump card
                        gameState.invalidDistributionType = 1;
                        return false;
                    }
                }
                else {
                    gameState.invalidDistributionType = 0;
                    return false;
                }
            }
            //has no trump cards in other players
            if (gameState.countTrumpCards(partnerHand) + gameState.countTrumpCards(trickCards) == 0){
                gameState.invalidDistributionType = 2;
                return false;
            }
        }

        if (gameState.biddedPlayerNo == topPlayer.seat){

            if (topPlayer.trumpChosen){
                if (gameState.hasTrumpCard(partnerHand)){
                    if (gameState.countTrumpCards(partnerHand) ==1){ //has  only one trump card
                        gameState.invalidDistributionType = 1;
                        return false;
                    }
                }
                else {
                    gameState.invalidDistributionType = 0;
                    return false;
                }
            }
            //has no trump cards in other players
            if (gameState.countTrumpCards(leftHand) + gameState.countTrumpCards(rightHand) == 0){
                gameState.invalidDistributionType = 2;
                return false;
            }
        }
        // Reached only when no test returned early, including when no seat matches the bidder
        // number, which also returns true.
        gameState.invalidDistributionType = -1;

        return true;
    }

}
