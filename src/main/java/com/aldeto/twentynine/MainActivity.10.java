// Second copies of the field declarations this piece repeats. The class is merged in MainActivity.java;
// this piece stays out of the build.
package com.aldeto.twentynine;

import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.ads.h;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.o;

import java.util.ArrayList;

/**
 * The Activity class. Represents the main screen of the game.
 *
 */
public class MainActivity extends android.support.v7.app.c {
    int appEntertainmentThresholdTimer;
    BroadcastReceiver networkReceiver;
    float density;
    protected String localPlayerId;
    boolean destroyingGame;
    ImageButton trumpButton;
    RelativeLayout gameView;

    /**
     * Use a marriage to unlock trump
     *
     * @return true if a marriage was found
     */
    boolean checkMarriage() {
        // Flags record, per seat, whether a trump-suit card was seen with imageValue % 8 equal to
        // 3 (king flag) or 4 (queen flag). Because of the else-if, a card sets at most one flag.
        boolean leftKing = false, leftQueen = false, rightKing = false,
                rightQueen = false, partnerKing = false, partnerQueen = false,
                userKing = false, userQueen = false;
        // Holds the seat of the first seat found with both flags, or -1 if none yet. Each later
        // scan runs only while it is still -1, so seats are checked left, bottom, right, top and
        // the first match wins.
        int kingPlayer = -1;
        for (int i = 0; i < leftHand.size(); i++) {
            Card c = leftHand.get(i);
            // Only cards whose suit equals the current trumpType count; the same ranks in other
            // suits leave the flags unchanged.
            if (c.imageValue % 8 == 3 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
                leftKing = true;
            } else if (c.imageValue % 8 == 4 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
                leftQueen = true;
            }
        }

        if (leftQueen == true && leftKing == true)
            kingPlayer = leftPlayer.seat;

        if (kingPlayer == -1) {

            // The bottom seat is checked through trickCards rather than a hand list, so its
            // marriage counts only cards present in that list.
            for (int i = 0; i < trickCards.size(); i++) {
                Card c = trickCards.get(i);
                if (c.imageValue % 8 == 3 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
                    userKing = true;
                } else if (c.imageValue % 8 == 4 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
                    userQueen = true;
                }
            }

            if (userQueen == true && userKing == true)
                kingPlayer = bottomPlayer.seat;

        }

        if (kingPlayer == -1) {

            for (int i = 0; i < rightHand.size(); i++) {
                Card c = rightHand.get(i);
                if (c.imageValue % 8 == 3 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
                    rightKing = true;
                } else if (c.imageValue % 8 == 4 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
                    rightQueen = true;
                }
            }

            if (rightQueen == true && rightKing == true)
                kingPlayer = rightPlayer.seat;

        }

        if (kingPlayer == -1) {
            for (int i = 0; i < partnerHand.size(); i++) {
                Card c = partnerHand.get(i);
                if (c.imageValue % 8 == 3 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
                    partnerKing = true;
                } else if (c.imageValue % 8 == 4 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
                    partnerQueen = true;
                }
            }

            if (partnerQueen == true && partnerKing == true)
                kingPlayer = topPlayer.seat;
        }

        // Only the holder's bid label is shown, reading "Marriage", and the other two labels are
        // hidden. For the bottom seat no label changes and only the alert text is set.
        if (kingPlayer != -1) {
            String hintType = "";
            if (kingPlayer == leftPlayer.seat) {
                leftBidText.setVisibility(View.VISIBLE);
                hintType = "Left got marriage";
                leftBidText.setText("Marriage");
                rightBidText.setVisibility(View.INVISIBLE);
                topBidText.setVisibility(View.INVISIBLE);
            } else if (kingPlayer == rightPlayer.seat) {
                rightBidText.setVisibility(View.VISIBLE);
                hintType = "Right got marriage";
                rightBidText.setText("Marriage");
                topBidText.setVisibility(View.INVISIBLE);
                leftBidText.setVisibility(View.INVISIBLE);
            } else if (kingPlayer == topPlayer.seat) {
                topBidText.setVisibility(View.VISIBLE);
                hintType = "Partner got marriage";
                topBidText.setText("Marriage");
                rightBidText.setVisibility(View.INVISIBLE);
                leftBidText.setVisibility(View.INVISIBLE);
            } else if (kingPlayer == bottomPlayer.seat) {
                hintType = "You got marriage";
            }

            // gameStarted is set for whichever seat holds the marriage, before the alert is shown.
            gameStarted = true;
            showTrumpAlert("Trump Unlocked", hintType);

            // Update the points on the board

            if (kingPlayer == leftPlayer.seat || kingPlayer == rightPlayer.seat) {
                if (gameState.biddedPlayerNo == leftPlayer.seat || gameState.biddedPlayerNo == rightPlayer.seat) {
                    // remove is the amount actually taken off once the floor of 16 applies. Bid 18
                    // gives remove 2, bidValue 14 clamped to 16, bidExtraValue -2. Bid 22 gives
                    // remove 4, bidValue 18, bidExtraValue -4.
                    int remove = gameState.bidValue < 20 ? gameState.bidValue - 16 : 4;
                    gameState.bidValue -= 4;
                    if (gameState.bidValue < 16) gameState.bidValue = 16;
                    gameState.bidExtraValue = -remove;
                } else {
                    // When the opposing side holds the marriage, bid 17 becomes 21 with
                    // bidExtraValue 4; no upper bound is applied here.
                    gameState.bidValue += 4;
                    gameState.bidExtraValue = 4;
                }
            } else if (kingPlayer == topPlayer.seat || kingPlayer == bottomPlayer.seat) {
                if (gameState.biddedPlayerNo == topPlayer.seat || gameState.biddedPlayerNo == bottomPlayer.seat) {
                    // Same rule as the left/right branch, applied with top and bottom as the
                    // bidding side.
                    int remove = gameState.bidValue < 20 ? gameState.bidValue - 16 : 4;
                    gameState.bidValue -= 4;
                    if (gameState.bidValue < 16) gameState.bidValue = 16;
                    gameState.bidExtraValue = -remove;
                } else {
                    gameState.bidValue += 4;
                    gameState.bidExtraValue = 4;
                }
            }

            // Silently update the board points
            refreshBidPanel(false);
        }
        // Returns true exactly when some seat held both flags, which is also when the labels,
        // alert and bid values above were updated.
        if (kingPlayer == -1)
            return false;
        else
            return true;
    }

}
