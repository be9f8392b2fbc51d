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
	Card playerScoreMarker;
	Card playerScoreIcon;
	Card centerBoardImage;
	Card bottomCard;
	boolean activeFlag = false;
	boolean isPaused2 = false;
	final int introDelay;
	boolean timerActive;
	int roundDelay;
	int turnIndex;
	final int introDealDelay;
	final int humanTimeout;
	final int aiDelayMin;
	final int aiDelayMax;
	final int animDuration1;
	final int introAnim;
	final int introTrumpAnim;
	final int trumpAnim;
	final int openingAdDelay;
	int deckIndex;
	int dealIndex;
	int roundNumber;
	int currentSeat;
	final int targetScore;
	int firstBidValue;
	int firstBidder;
	boolean isSwapReq;
	boolean gameOver;
	int maxRounds;
	int hintIndex;
	boolean timerRunning;
	boolean alertOpen;
	int timeoutMillis;
	final String logTag;
	int gameMode;
	final int bidLimit;
	int onlineSeatNo;
	Solver solver;
	Overlay overlay;
	String roomId;
	int inviteCount;
	boolean isMaster;
	boolean isBalanced;
	boolean gameStarted;
	GameState gameState;
	CardShuffler dealer;
	float cardScale2;
	int[] cardOffsetX;
	int[] cardOffsetY;
	int[] cardRotation;
	private ArrayList<Card> leftHand;
	private ArrayList<Card> trickCards;
	private ArrayList<Card> rightHand;
	private ArrayList<Card> partnerHand;
	private ArrayList<Card> playedCards;
	ComputerPlayer left;
	ComputerPlayer bottom;
	ComputerPlayer right;
	ComputerPlayer top;
	boolean adShowing;

	// returns the bidder's set-aside seventh (trump) card to the bidder's hand
	public void clearPendingCard() {
		if (gameOver) return;
		boolean theyHandedCard = false;
		if (gameState.card7thTrump != null && playedCards.indexOf(gameState.card7thTrump) >= 0 && playedCards.indexOf(gameState.card7thTrump) < playedCards.size()) {
			theyHandedCard = true;
		}

		if (gameState.card7thTrump != null && gameState.is7thCardTrump) {
			// The bottom player's card is shown face up. Their hand is then re-sorted and brought
			// to the front in order, so that drawing order follows the sort before the hand is
			// laid out again.
			if (gameState.biddedPlayerNo == bottomPlayer.seat ) {
				gameState.card7thTrump.showFront();
				gameState.card7thTrump.seventhCard = false;
				bottomPlayer.highlighted = false;
				gameState.card7thTrump = null;
				dealer.sortDescending(trickCards);
				for (int i = 0; i < trickCards.size(); i++) {
					Card lc = trickCards.get(i);
					lc.bringToFront();
				}
				arrangeHand(bottomPlayer.seat, false);
			} else if (gameState.biddedPlayerNo == leftPlayer.seat ) {
				if (theyHandedCard != true) {
					gameState.card7thTrump.showBack();
				}
				gameState.card7thTrump.seventhCard = false;
				leftPlayer.highlighted = false;
				gameState.card7thTrump = null;
			} else if (gameState.biddedPlayerNo == rightPlayer.seat ) {
				if (theyHandedCard != true) {
					gameState.card7thTrump.showBack();
				}
				gameState.card7thTrump.seventhCard = false;
				rightPlayer.highlighted = false;
				gameState.card7thTrump = null;
			} else if (gameState.biddedPlayerNo == topPlayer.seat ) {
				if (theyHandedCard != true) {
					gameState.card7thTrump.showBack();
				}
				gameState.card7thTrump.seventhCard = false;
				topPlayer.highlighted = false;
				gameState.card7thTrump = null;
			}

		}
	}

}
