/*
 * Part of the game activity, with fields for layout sizes, timers, bid labels, turn and
 * online-seat state, plus a routine that undoes a seventh-card trump. When the trump is a
 * held-back seventh card, it clears that card's flag and the bidder's highlight, and drops the
 * shared gameState reference. It then either re-sorts and redraws the bottom player's hand or
 * turns the card face down for the other seats.
 */
package com.aldeto.twentynine;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity  {
	ImageView arrowImage;
	ProgressBar topProgress;
	CountDownTimer turnTimer2;
	int partnerCardSpacing;
	int screenWidth;
	int screenHeight;
	int cardWidth;
	int cardHeight;
	boolean bonusFlag;
	int cardCountA;
	int bottomCardSpacing;
	int handOffsetX;
	int animDuration2;
	float density;
	Button callButton;
	ImageButton trumpButton;
	TextView leftBidText;
	TextView rightBidText;
	TextView topBidText;
	Card playerScoreIcon;
	Card bottomCard;
	boolean activeFlag = false;
	boolean isPaused2 = false;
	int turnIndex;
	int firstBidValue;
	int firstBidder;
	boolean isSwapReq;
	int onlineSeatNo;
	String roomId;
	boolean isMaster;
	boolean isBalanced;

	// returns the bidder's set-aside seventh (trump) card to the bidder's hand
	public void clearPendingCard() {
		// Once the game has ended, nothing is reset.
		if (gameOver) return;
		// A card already in playedCards is on the table, so it must stay face up; the range check
		// passes whenever indexOf finds the card.
		boolean theyHandedCard = false;
		if (gameState.card7thTrump != null && playedCards.indexOf(gameState.card7thTrump) >= 0 && playedCards.indexOf(gameState.card7thTrump) < playedCards.size()) {
			theyHandedCard = true;
		}

		// Only a seventh-card trump is undone; a trump chosen any other way is left alone.
		if (gameState.card7thTrump != null && gameState.is7thCardTrump) {
			if (gameState.biddedPlayerNo == bottom.seat ) {
				gameState.card7thTrump.showFront();
				gameState.card7thTrump.seventhCard = false;
				bottom.highlighted = false;
				gameState.card7thTrump = null;
				// The hand is sorted descending and each card brought to front in that order so
				// later cards draw on top, then arrangeHand lays it out again.
				dealer.sortDescending(trickCards);
				for (int i = 0; i < trickCards.size(); i++) {
					Card lc = trickCards.get(i);
					lc.bringToFront();
				}
				arrangeHand(bottom.seat, false);
			} else if (gameState.biddedPlayerNo == left.seat ) {
				if (theyHandedCard != true) {
					gameState.card7thTrump.showBack();
				}
				gameState.card7thTrump.seventhCard = false;
				left.highlighted = false;
				gameState.card7thTrump = null;
			} else if (gameState.biddedPlayerNo == right.seat ) {
				if (theyHandedCard != true) {
					gameState.card7thTrump.showBack();
				}
				gameState.card7thTrump.seventhCard = false;
				right.highlighted = false;
				gameState.card7thTrump = null;
			} else if (gameState.biddedPlayerNo == top.seat ) {
				if (theyHandedCard != true) {
					gameState.card7thTrump.showBack();
				}
				gameState.card7thTrump.seventhCard = false;
				top.highlighted = false;
				gameState.card7thTrump = null;
			}

		}
	}

}
