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

	/**
	 * Plays the partner (top) seat's turn. It is skipped once the game is over or the state is 26,
	 * and it sets the state to 30 while the turn is being handled.
	 */
	void advanceTurn2() {
        if (gameOver) return;
		if (gameState.gameState == 26) return;
		gameState.gameState = 30;

        boolean isWaiting = false;

        // A minBid other than -1 means a card index is already queued for the partner. That card
        // is played and the queue is reset to -1 so it is played only once.
        if (topPlayer.minBid != -1) {

            // partner already has a card queued to play
            if (playedCards.size() >= 2) currentSeat = currentSeat + 1;
            playPartnerCard(topPlayer.minBid);
            topPlayer.minBid = -1;

        } else {

            // The turn waits instead of playing when the partner seat can still act itself, or
            // when the bottom seat is not 0 and not every player is ready.
            if ((!topPlayer.isDone && canPlayerAct(topPlayer.seat)) || (bottomPlayer.seat != 0 && !allPlayersReady())) {
                isWaiting = true;
            }

            if (!isWaiting) {
                int chosenIndex = topPlayer.chooseCard7();
                Card selectedCard = topPlayer.hand.get(chosenIndex);

                gameState.topPlayedValue = selectedCard.imageValue;
                // An active value of 0 means no card has been led yet, so this card sets both the
                // led value and the partner's active value.
                if (gameState.leadPlayedValue == 0) {
                    gameState.topPlayedActiveValue = selectedCard.imageValue;
                    gameState.leadPlayedValue = selectedCard.imageValue;
                } else if (gameState.suitOf(selectedCard.imageValue) == gameState.playType) {
                    gameState.topPlayedActiveValue = selectedCard.imageValue;
                    if (selectedCard.imageValue > gameState.leadPlayedValue)
                        gameState.leadPlayedValue = selectedCard.imageValue;
                } else if (gameState.isTrumpShowed && gameState.suitOf(selectedCard.imageValue) == gameState.trumpType) {
                    // trump cards outrank every card of the led suit
                    gameState.topPlayedActiveValue = selectedCard.imageValue + 100;
                } else
                    gameState.topPlayedActiveValue = 0;

                // The state is set to 17 before playWestCard runs, so the play step sees the card
                // as already chosen.
                gameState.gameState = 17;
                playWestCard(chosenIndex);
    			isWaiting = false;
            }
        }

        // While waiting, the pointer marks the partner's seat. bonusFlag keeps whether trump was
        // shown at that moment.
        if (isWaiting) {
            bonusFlag = gameState.isTrumpShowed;
            placePointer(topPlayer.seat);
        }
        // The countdown runs only when timers are on. The bar starts full at timeoutMillis.
        if (isWaiting && timerActive) {
            timerRunning = true;
            topProgress.setProgress(timeoutMillis);
            topProgress.setVisibility(View.VISIBLE);
			turnTimer2.start();
		}

	}

	/**
	 * Any trumpType outside 0 to 3 leaves the current icon unchanged.
	 */
	void updateTrumpIcon() {
        if (gameState.trumpType == 0) { trumpButton.setImageResource(R.drawable.ctrump0); }
        else if (gameState.trumpType == 1) { trumpButton.setImageResource(R.drawable.ctrump1); }
        else if (gameState.trumpType == 2) { trumpButton.setImageResource(R.drawable.ctrump2); }
        else if (gameState.trumpType == 3) { trumpButton.setImageResource(R.drawable.ctrump3); }
	}
	
	/**
	 * Hands are checked in the order left, bottom, right, top. The first hand holding both the
	 * trump queen and the trump king is the only one credited, and the method returns whether any
	 * hand held them.
	 */
	boolean checkMarriage2() {
		if (gameOver) return false;
		int marriagePlayer = -1;

		// a marriage is the queen (3) and king (4) of the trump suit in one hand
		boolean hasK = false;
		boolean hasQ = false;
		for(int i = 0; i < leftHand.size(); i++){
			Card c = leftHand.get(i);
			// The rank within a suit is imageValue % 8. Rank 3 is counted as the queen and rank 4
			// as the king.
			if (c.imageValue%8 == 3 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
				hasQ = true;
			} else if (c.imageValue%8 == 4 && gameState.suitOf(c.imageValue) == gameState.trumpType ){
				hasK = true;
			}
		}
		if (hasK == true && hasQ == true){
			marriagePlayer = leftPlayer.seat;
		}

		
		if (marriagePlayer == -1){
			hasK = false;
			hasQ = false;
			for(int i = 0; i < trickCards.size(); i++){
				Card c = trickCards.get(i);
				if (c.imageValue%8 == 3 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
					hasQ = true;
				} else if (c.imageValue%8 == 4 && gameState.suitOf(c.imageValue) == gameState.trumpType ){
					hasK = true;
				}
			}
			if (hasK == true && hasQ == true){
				marriagePlayer = bottomPlayer.seat;
			}
		}


		if (marriagePlayer == -1){
			hasK = false;
			hasQ = false;
			for(int i = 0; i < rightHand.size(); i++){
				Card c = rightHand.get(i);
				if (c.imageValue%8 == 3 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
					hasQ = true;
				} else if (c.imageValue%8 == 4 && gameState.suitOf(c.imageValue) == gameState.trumpType ){
					hasK = true;
				}
			}
			if (hasK == true && hasQ == true){
				marriagePlayer = rightPlayer.seat;
			}
		}
		
		if (marriagePlayer == -1){
			hasK = false;
			hasQ = false;
			for(int i = 0; i < partnerHand.size(); i++){
				Card c = partnerHand.get(i);
				if (c.imageValue%8 == 3 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
					hasQ = true;
				} else if (c.imageValue%8 == 4 && gameState.suitOf(c.imageValue) == gameState.trumpType ){
					hasK = true;
				}
			}
			if (hasK == true && hasQ == true){
				marriagePlayer = topPlayer.seat;
			}
		}
		
		if (marriagePlayer != -1){
			String msg = "";
			if (marriagePlayer == leftPlayer.seat){
				leftBidText.setVisibility(View.VISIBLE);
				msg = "Left got marriage";
				leftBidText.setText("Marriage"); rightBidText.setVisibility(View.INVISIBLE); topBidText.setVisibility(View.INVISIBLE);
			} else if (marriagePlayer == rightPlayer.seat){
				rightBidText.setVisibility(View.VISIBLE);
				msg = "Right got marriage";
				rightBidText.setText("Marriage"); topBidText.setVisibility(View.INVISIBLE); leftBidText.setVisibility(View.INVISIBLE);
			} else if (marriagePlayer == topPlayer.seat){
				topBidText.setVisibility(View.VISIBLE);
				msg = "Partner got marriage";
				topBidText.setText("Marriage"); rightBidText.setVisibility(View.INVISIBLE); leftBidText.setVisibility(View.INVISIBLE);
			} else if (marriagePlayer == bottomPlayer.seat){
				msg = "You got marriage";
			}

			// When gameMode is 0, the message is shown with a "Trump" title and gameStarted is
			// set. Other modes show the message alone.
			if (gameMode != 0){
				showTempAlert(msg);
			} else {
				gameStarted = true;
				showAlert("Trump", msg);
			}

			// a marriage lowers the bid of its own side and raises the other side's bid
			int marriageExtra = 4;
			// If the marriage is on the bidding side, the bid falls by 4 but never below 16, and
			// bidExtraValue records the actual drop. For example, a bid of 18 gives an extra of 2
			// and a bid of 16, so the value shown in the score text is 16 + 2 = 18. If the
			// marriage is on the other side, the bid rises by 4.
			if (marriagePlayer == leftPlayer.seat || marriagePlayer == rightPlayer.seat ){
				if (gameState.biddedPlayerNo == leftPlayer.seat || gameState.biddedPlayerNo == rightPlayer.seat) {
					if (gameState.bidValue < 20) {
						marriageExtra = gameState.bidValue - 16;
					}
					gameState.bidValue -= 4;
					if (gameState.bidValue < 16) {
						gameState.bidValue = 16;
					}
					gameState.bidExtraValue = -1*marriageExtra;
				} else {
					gameState.bidValue += 4;
					gameState.bidExtraValue = 4;
				}
			} else if (marriagePlayer == topPlayer.seat || marriagePlayer == bottomPlayer.seat){
				if (gameState.biddedPlayerNo == topPlayer.seat || gameState.biddedPlayerNo == bottomPlayer.seat) {
					if (gameState.bidValue < 20) {
						marriageExtra = gameState.bidValue - 16;
					}
					gameState.bidValue -= 4;
					if (gameState.bidValue < 16) {
						gameState.bidValue = 16;
					}
					gameState.bidExtraValue = -1*marriageExtra;
				} else {
					gameState.bidValue += 4;
					gameState.bidExtraValue = 4;
				}
			}
			updateScoreText();
		}
	
		return (marriagePlayer != -1);
	}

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

		/**
		 * Works out which seat won the trick from the four active values, adds up the points and
		 * moves play on.
		 */
		void decideTrickWinner() {

		if (gameOver) return;

			// The played suits are recorded before the values are read, because the values are
			// compared as they stand here.
			gameState.recordPlayedType();

			int lv = gameState.leftPlayedActiveValue;
			int tv = gameState.downPlayedActiveValue;
			int rv = gameState.rightPlayedActiveValue;
			int pv = gameState.topPlayedActiveValue;

			int winner = -1;

			// in a single hand game the single player's partner sits out
			if (gameState.isSingleHandPlaying) {
				if (gameState.singleHandPlayingPlayer == bottomPlayer.seat){
					pv = 0;
				}
                if (gameState.singleHandPlayingPlayer == rightPlayer.seat){
                    lv = 0;
                }
                if (gameState.singleHandPlayingPlayer == topPlayer.seat){
                    tv = 0;
                }
                if (gameState.singleHandPlayingPlayer == leftPlayer.seat){
                    rv = 0;
                }
			}
			
			// A seat wins only with a strictly greater value than all three others. Any tie,
			// including all zeros, goes to the top seat.
			if (lv > tv && lv > rv && lv > pv){
				winner = leftPlayer.seat;
			} else if (tv > lv && tv > rv && tv > pv){
				winner = bottomPlayer.seat;
			} else if (rv > lv && rv > tv && rv > pv){
				winner = rightPlayer.seat;
			} else {
				winner = topPlayer.seat;
			}
			
		Log.d("GameDebug", "compareCard_online gainer:" + winner);
	
		// The log lists the values rotated by the bottom seat number, so they appear in seat
		// order.
		if (bottomPlayer.seat == 0){
			Log.d("GameDebug", "compareCard_online Played Values:" + tv + " " + rv + " " + pv + " " + lv + " Play Type:" + gameState.playType);
		} else if (bottomPlayer.seat == 1){
			Log.d("GameDebug", "compareCard_online Played Values:" + lv + " " + tv + " " + rv + " " + pv + " Play Type:" + gameState.playType);	
		} else if (bottomPlayer.seat == 2){
			Log.d("GameDebug", "compareCard_online Played Values:" + pv + " " + lv + " " + tv + " " + rv + " Play Type:" + gameState.playType);
		}else if (bottomPlayer.seat == 3){
			Log.d("GameDebug", "compareCard_online Played Values:" + rv + " " + pv + " " + lv + " " + tv + " Play Type:" + gameState.playType);
		}			
			
		// In normal play, every card in playedCards goes to the winner's pair: top/bottom or
		// left/right.
		if (gameState.isSingleHandPlaying == false){

			for (int i = 0; i < playedCards.size(); i++) {
				Card c = playedCards.get(i);
						if (winner == topPlayer.seat || winner == bottomPlayer.seat) {
							gameState.topDownPoint += c.pointValue;
						} else {
							gameState.leftRightPoint += c.pointValue;
						}
					}

					updateScoreText();
					collectTrick(winner, false);
				}

				// In a single hand game, any trick lost by the single player sets the bid to 29
				// and the state to 26, and ends the round at once. No points are added for that
				// trick.
				if (gameState.isSingleHandPlaying){
					if (winner != gameState.singleHandPlayingPlayer) {
						gameState.bidValue = 29;
						gameState.gameState = 26;
						endRound();
						gameState.singleHandGainer = winner;
					} else {

						collectTrick(winner, false);
					}
				}

	}


	/**
	 * Refreshes the bid label and both scores, and may reveal the call button.
	 */
	void updateScoreText() {
		if (gameOver) return;

		TextView labelBidder = (TextView) findViewById(R.id.currentBidderText);
		TextView labelCurrentUserPoint = (TextView) findViewById(R.id.currentUserGainText);
		TextView labelCurrentOpponentPoint = (TextView) findViewById(R.id.currentOpponentGainText);
		String msg = "";
		if (gameState.biddedPlayerNo == leftPlayer.seat) {
			msg = "Bid" + "  Left : ";
		} else if (gameState.biddedPlayerNo == bottomPlayer.seat) {
			msg = "Bid" + "   You : ";
		} else if (gameState.biddedPlayerNo == rightPlayer.seat) {
			msg = "Bid" + " Right : ";
		} else {
			msg = "Bid" + " Partner : ";
		}

		// The label shows the base bid and then the marriage adjustment. For example, bidValue 24
		// with bidExtraValue 4 reads "20 + 4".
		msg += String.valueOf(gameState.bidValue - gameState.bidExtraValue);
		if (gameState.bidExtraValue > 0){
			msg += " + ";
			msg += String.valueOf(gameState.bidExtraValue);
		}
		if (gameState.bidExtraValue < 0){
			msg += " - ";
			msg += String.valueOf(Math.abs(gameState.bidExtraValue));
		}

		labelBidder.setText(msg);
		labelCurrentUserPoint.setText("Your  Score : "+ String.valueOf(gameState.topDownPoint));
		labelCurrentOpponentPoint.setText("Their  Score : "+String.valueOf(gameState.leftRightPoint));
		
		// The call button is only considered while all four hands still hold cards. It is never
		// hidden here, only made visible.
		if (leftHand.size() > 0 && trickCards.size() > 0 && rightHand.size() > 0 && partnerHand.size() > 0){
			//not for single hand calls
			if ((gameState.isTrumpShowed == true)) {


				if ((getTeamTarget(leftPlayer.seat) <= gameState.leftRightPoint || getTeamTarget(topPlayer.seat) <= gameState.topDownPoint) && (gameState.isSingleHandPlaying != true) && gameState.gameState != 26) {
					callButton.setVisibility(View.VISIBLE);
				}
			} else  {
				// Before trump is shown, the threshold is 13 points less everything the bid is
				// above 20. For example, a bid of 23 needs 10 points.
				int xRequired = 13;
				if (gameState.bidValue > 20){
					xRequired = xRequired - (gameState.bidValue - 20);
				}
				if (gameState.biddedPlayerNo == leftPlayer.seat || gameState.biddedPlayerNo == rightPlayer.seat) {
					if (gameState.topDownPoint >= xRequired && (gameState.isSingleHandPlaying != true) && gameState.gameState != 26) {
						callButton.setVisibility(View.VISIBLE);
					}
				} else {
					if (gameState.leftRightPoint >= xRequired && (gameState.isSingleHandPlaying != true) && gameState.gameState != 26) {
						callButton.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	
	}


	/**
	 * isPaused2 is set at once, so a second call before the next round cannot score the same round
	 * twice.
	 */
	void endRound() {
		if (gameOver || isPaused2) return;

		rightPlayer.minBid = -1; topPlayer.minBid = -1; leftPlayer.minBid = -1;
		isPaused2 = true;
		hideBidLabels();

		String msg = "";
		if (gameState.isSingleHandPlaying){
			if (gameState.singleHandPlayingPlayer == leftPlayer.seat || gameState.singleHandPlayingPlayer == rightPlayer.seat) {
                if (gameState.leftRightPoint >= gameState.bidValue) {
                    // Scoring adds or subtracts scoreFactor for the side that played single hand,
                    // or for the side that bid. A side wins when its points reach bidValue.
                    gameState.leftRightScoreValue = gameState.leftRightScoreValue + gameState.scoreFactor;
                    msg = "They Won Single Hand";
					gameState.singleHandGainer = gameState.singleHandPlayingPlayer;
                } else {
                    gameState.leftRightScoreValue = gameState.leftRightScoreValue - gameState.scoreFactor;
                    msg = "They Lost Single Hand";
                }
			} else {
                if (gameState.topDownPoint >= gameState.bidValue) {
                    gameState.topBottomScoreValue = gameState.topBottomScoreValue + gameState.scoreFactor;
                    msg = "You Won Single Hand";
					gameState.singleHandGainer = gameState.singleHandPlayingPlayer;
                } else {
                    gameState.topBottomScoreValue = gameState.topBottomScoreValue - gameState.scoreFactor;
                    msg = "You Lost Single Hand";
                }
			}
		} else {
			
		if (gameState.biddedPlayerNo == leftPlayer.seat || gameState.biddedPlayerNo == rightPlayer.seat) {
			if (gameState.leftRightPoint >= gameState.bidValue) {
				gameState.leftRightScoreValue = gameState.leftRightScoreValue + gameState.scoreFactor;
				msg = "They Won The Round";
			} else {
				gameState.leftRightScoreValue = gameState.leftRightScoreValue - gameState.scoreFactor;
				msg = "They Lost The Round";
			}
		} else {
			if (gameState.topDownPoint >= gameState.bidValue) {
				gameState.topBottomScoreValue = gameState.topBottomScoreValue + gameState.scoreFactor;
				msg = "You Won The Round";
			} else {
				gameState.topBottomScoreValue = gameState.topBottomScoreValue - gameState.scoreFactor;
				msg = "You Lost The Round";
			}
		}
		}
		
			if (gameState.topBottomScoreValue > 0){
				playerScoreIcon.setImageResource(R.drawable.c61);
			} else if (gameState.topBottomScoreValue < 0){
				playerScoreIcon.setImageResource(R.drawable.c62);
			}

			if (gameState.leftRightScoreValue > 0){
				bottomCard.setImageResource(R.drawable.c63);
			} else if (gameState.leftRightScoreValue < 0){
				bottomCard.setImageResource(R.drawable.c64);
			}

			// the covering card slides to uncover as many pips as points won
			int newX = 0; int newY = 0;
			int newX1 = 0; int newY1 = 0;
			int rotZ = 0; int rotZ2 = 0;
			
    		if ((gameState.topBottomScoreValue == 1 || gameState.topBottomScoreValue == -1)){
    			newX = 17; newY = 8; rotZ= 30;
            }  else if ((gameState.topBottomScoreValue == 2 || gameState.topBottomScoreValue == -2)){
                newX = 5; newY = 25;
            }  else if ((gameState.topBottomScoreValue == 3 || gameState.topBottomScoreValue == -3)){
                newX = 28; newY = 5;
            }  else if ((gameState.topBottomScoreValue == 4 || gameState.topBottomScoreValue == -4)){
                newX = 5; newY = 45;
            } else if ((gameState.topBottomScoreValue == 5 || gameState.topBottomScoreValue == -5)){
               newX = 28; newY = 45;
            } else if (gameState.topBottomScoreValue >= 6 || gameState.topBottomScoreValue <= -6){
                newX = 45; newY = 5;
			} else {
                newX = 5; newY = 5;
			}
    		
    		if ((gameState.leftRightScoreValue == 1 || gameState.leftRightScoreValue == -1)){
    			newX1 = -17; newY1 = 8; rotZ2= -35;
            } else    if ((gameState.leftRightScoreValue == 2 || gameState.leftRightScoreValue == -2)){
                newX1 = -5; newY1 = 25;
            }  else if ((gameState.leftRightScoreValue == 3 || gameState.leftRightScoreValue == -3)){
                newX1 = -28; newY1 = 5;
            }  else if ((gameState.leftRightScoreValue == 4 || gameState.leftRightScoreValue == -4)){
                newX1 = -5; newY1 = 45;
            } else if ((gameState.leftRightScoreValue == 5 || gameState.leftRightScoreValue == -5)){
               newX1 = -28; newY1 = 45;
            } else if (gameState.leftRightScoreValue >= 6 || gameState.leftRightScoreValue <= -6){
                newX1 = -45; newY1 = 5;
			} else {
                newX1 = -5; newY1 = 5;
			}
			
			
			playerScoreMarker.animate().translationX(newX * density).translationY(newY * density).rotation(rotZ).setDuration(300);
			centerBoardImage.animate().translationX(newX1 * density).translationY(newY1 * density).rotation(rotZ2).setDuration(300);
			
			
		// A state of 26 is kept as it is, so a single hand loss stays marked. Every other state
		// becomes 24.
		if (gameState.gameState != 26) {
			gameState.gameState = 24;
		}

		if (!alertOpen) showAlert("Round Result",msg);

        if (!adShowing) showInterstitialIfReady();	
			
		boolean hasFinished = false;
		// The game ends when either side reaches 6 or -6, or when roundNumber reaches maxRounds.
		// Only then is no next round scheduled.
		if (gameState.topBottomScoreValue >= 6 || gameState.topBottomScoreValue <= -6 || gameState.leftRightScoreValue >= 6 || gameState.leftRightScoreValue <= -6 || roundNumber >= maxRounds){
			hasFinished = true;
		}
		
		if (hasFinished == false) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					startNextRound();
				}
			}, roundDelay);
		}
	}


	/**
	 * Puts the turn arrow beside the given seat and points it toward the table centre. Until the
	 * arrow has been laid out, its width is 0 and no centring offset is applied.
	 */
	void placePointer(int seatNo){


        if (gameOver) return;

        if (gameMode != 2) {}
		
		arrowImage.setVisibility(View.VISIBLE);
		int pSize = arrowImage.getWidth()/2;
		
		if (seatNo == bottomPlayer.seat) {
			arrowImage.setX( (screenWidth / 2) - pSize ); arrowImage.setY(screenHeight - (100 * density) - pSize);
			arrowImage.setRotation(-90.0f);
		} else if (seatNo == rightPlayer.seat) {
			arrowImage.setX(screenWidth - (100  * density)); arrowImage.setY((screenHeight / 2) - pSize);
			arrowImage.setRotation(180.0f);
		} else if (seatNo == topPlayer.seat) {
			arrowImage.setX( (screenWidth / 2) - pSize ); arrowImage.setY(80 * density);
			arrowImage.setRotation(90.f);
		} else if (seatNo == leftPlayer.seat) {
			arrowImage.setX( 80 * density ); arrowImage.setY( (screenHeight / 2) - pSize);
			arrowImage.setRotation(0.0f);
		}
	}


	
	void arrangeHand(int passedPlayer, boolean isBeginning)
	
	{	
	// Hands are not moved while the state is 26 or 2.
	if (gameState.gameState != 26 && gameState.gameState != 2) {
		if (passedPlayer == leftPlayer.seat) {
			int ltX = (8 - leftHand.size()) * cardCountA / 2 ;
			for (int i = 0; i < leftHand.size(); i++) {
				Card lc = leftHand.get(i);
				// A full hand of eight brings each card to the front in list order, so later cards
				// are drawn over earlier ones.
				if (leftHand.size() == 8)
					lc.bringToFront();

				if (isBeginning == true){
					animateCardToHand(lc, i, leftHand.size(), 0);
				} else {
					animateCardToHand(lc, i, leftHand.size(), animDuration2);
				}
			}
		} else if (passedPlayer == bottomPlayer.seat) {
			// A short bottom hand is centred within the width of eight cards. For example, 6 cards
			// are shifted right by one full spacing.
			int ltX = (8 - trickCards.size()) * bottomCardSpacing / 2 ;
			for (int i = 0; i < trickCards.size(); i++) {
				Card lc = trickCards.get(i);
				float posX = handOffsetX + ltX + (i * bottomCardSpacing);
				float posY = screenHeight - cardHeight;
				
				if (isBeginning == true){
					lc.animate().translationX(posX).translationY(posY).setDuration(0);
				} else {
					lc.animate().translationX(posX).translationY(posY).setDuration(animDuration2);
				}

			}
	
		} else if (passedPlayer == rightPlayer.seat) {
			int ltX = (8 - rightHand.size()) * cardCountA / 2 ;
			for (int i = 0; i < rightHand.size(); i++) {
				Card lc = rightHand.get(i);
				if (rightHand.size() == 8)
					lc.bringToFront();

				if (isBeginning == true){
					placeCardInHand(lc, i, rightHand.size(), 0);
				} else {
					placeCardInHand(lc, i, rightHand.size(), animDuration2);
				}
			}
		} else if (passedPlayer == topPlayer.seat) {
			int ltX = (8 - partnerHand.size()) * partnerCardSpacing / 2 ;
			for (int i = 0; i < partnerHand.size(); i++) {
				Card lc = partnerHand.get(i);
				if (partnerHand.size() == 8)
					lc.bringToFront();
				if (isBeginning == true){
					animateCard(lc, i, partnerHand.size(), 0);
				} else {
					animateCard(lc, i, partnerHand.size(), animDuration2);
				}

			}

		}
		
	}
	}

	/**
	 * Places one partner card on the fan. The index plus the shift must stay below the length of
	 * the offset and rotation arrays.
	 */
	void animateCard(Card card, int index, int handSize, int animDuration) {
        if (gameState.gameState == 26 || gameState.gameState == 2) return;
			System.out.println("DEBUG_NEW:" +index + " " + handSize );
			// centre a short hand within the eight fan positions
			int cts = (8 - handSize) / 2 ;
			if (handSize%2 == 1) {
				int chi = handSize / 2;
				if (index > chi){
					cts += 1;
				}
			}

			float posX = (screenWidth / 2) + cardOffsetX[index + cts] - (cardWidth / 2) ; // bigger - right, lesser - left
			float posY = (cardHeight / 2) + cardOffsetY[index + cts]  - (32 * density); // bigger - bottom, lesser - top

			int rZ = cardRotation[(cts + index)];
			// A single card is drawn upright and not tilted.
			if (handSize == 1 ){
				rZ = 0;
			}

			// The pivot is at the top centre, so scaling and rotation keep the top edge of the
			// card in place.
			card.setPivotX(cardWidth /  2);
			card.setPivotY(0);

			card.animate().scaleX(cardScale2).scaleY(cardScale2).translationX(posX).translationY(posY).rotation(rZ).setDuration(animDuration);
	}	
	
}
