// Second copies of the field declarations this piece repeats. The class is merged in MainActivity.java;
// this piece stays out of the build.
package com.aldeto.twentynine;

import ui.dialog.alert.StatusDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.games.o;
import com.google.android.gms.nearby.a.k;

import java.util.ArrayList;

/**
 * Shows the current bid and resets bidding state, working on shared `gameState` and the four seat
 * players (left, bottom, right, top). `showCurrentBid` hides three bid texts, then takes the first
 * player in seat order with a nonzero bid. It stores that bid and seat in `gameState` and shows
 * the value in that seat's label. `resetBids` sets the table maximum and every player's bid to 16,
 * then picks `baseBiddingPlayer` as the player whose seat equals `firstBiddingPlayer`.
 */
public class MainActivity extends  android.support.v7.app.c    {
    float density;
    int animDuration2;
    int deckSize;
    String localParticipantId;
    int screenWidth;
     ImageButton newTextButton;
    RelativeLayout tableLayout;

void showCurrentBid(){


    // Only the `...BidText` views are hidden; the `...BidLabel` and `downBidView` views made
    // visible below are separate fields.
    leftBidText.setVisibility(View.INVISIBLE);
    rightBidText.setVisibility(View.INVISIBLE);
    topBidText.setVisibility(View.INVISIBLE);

        // The order left, bottom, right, top is a priority: only the first nonzero bid is
        // recorded. If all bids are 0, `gameState` and the labels stay unchanged. After
        // `resetBids` every bid is 16, so the left player is picked.
        if(leftPlayer.bid!=0){
        gameState.bidValue = leftPlayer.bid;
        gameState.biddedPlayerNo=leftPlayer.seat;
            leftBidLabel.setVisibility(View.VISIBLE);
                        // Leading space pads the number, e.g. bid 18 shows " 18".
                        leftBidLabel.setText(" " + String.valueOf(leftPlayer.bid));
                    }
                else if(bottomPlayer.bid!=0){
        gameState.bidValue = bottomPlayer.bid;
        gameState.biddedPlayerNo=bottomPlayer.seat;
                        downBidView.setVisibility(View.VISIBLE);
                        downBidView.setText(" " + String.valueOf(bottomPlayer.bid));
                   }
                    else if(rightPlayer.bid!=0){
        gameState.bidValue = rightPlayer.bid;
        gameState.biddedPlayerNo=rightPlayer.seat;
                        rightBidLabel.setVisibility(View.VISIBLE);
                        rightBidLabel.setText(" " + String.valueOf(rightPlayer.bid));
                    }
                    else if(topPlayer.bid!=0){
        gameState.bidValue = topPlayer.bid;
        gameState.biddedPlayerNo=topPlayer.seat;
                        topBidLabel.setVisibility(View.VISIBLE);
                        topBidLabel.setText(" " + String.valueOf(topPlayer.bid));
                    }
}

    void resetBids(){

        gameState.currentMaxBid=16;

        leftPlayer.bid=16;
        bottomPlayer.bid=16;
        rightPlayer.bid=16;
        topPlayer.bid=16;

        // If no seat matches `firstBiddingPlayer`, `baseBiddingPlayer` keeps its earlier value.
        if(gameState.firstBiddingPlayer==leftPlayer.seat){
            gameState.baseBiddingPlayer=leftPlayer;
        }
        else if(gameState.firstBiddingPlayer==bottomPlayer.seat){
            gameState.baseBiddingPlayer=bottomPlayer;
        }
        else if(gameState.firstBiddingPlayer==rightPlayer.seat){
            gameState.baseBiddingPlayer=rightPlayer;
        }
        else if(gameState.firstBiddingPlayer==topPlayer.seat){
            gameState.baseBiddingPlayer=topPlayer;
        }
    }

}
