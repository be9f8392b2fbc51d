package com.aldeto.twentynine;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MainActivity extends android.support.v7.app.c
{
	CountDownTimer turnTimer;

	int screenWidth;

	int screenHeight;

	int cardWidth;

	int cardHeight;

	int bidAmount2;

	int bottomSlotY;

	int bottomCardSpacing;

	int handOffsetX;

	int cardDelay;

	int animDurationMs;

	int eastDuration;

	int animDuration2;

	float density;

	ImageButton trumpButton;

	TextView leftBidText;

	TextView rightBidText;

	TextView topBidText;

	Card leftCard;

	Card playerScoreIcon;

	Card opponentCard;

	Card bottomCard;

	boolean isPaused = false;

	boolean isPaused2 = false;

	final int maxPlayers;

	boolean timedGame;

	int roundDelay;

	int trickCount;

	int animMediumDelay;

	int phase;

	final int seatLeft;

	final int bidLimit;

	final int seatRight;

	final int trumpSuit;

	final int cardSpacing;

	final int cardOffset;

	final int roundScoreLimit;

	final int cardLimitS;

	final int targetScore;

	int roundNumber;

	boolean gameOver;

	int maxRounds;

	int currentGame;

	boolean timerActive;

	boolean alertOpen;

	int gameMode;

	final int dealDelay;

	GameMessage pendingAction;

	int betAmount;

	final int bidStepWest;

	final int bidMin;

	final int bidMax;

	boolean allPassed;

	GameState gameState;

	CardShuffler dealer;

	final int minBid;

	float cardScale;

	int dealDelayMs;

	private ArrayList<Card> allCards;

	private ArrayList<Card> leftHand;

	private ArrayList<Card> trickCards;

	private ArrayList<Card> playedCards;

	ComputerPlayer leftPlayer;

	ComputerPlayer bottomPlayer;

	ComputerPlayer rightPlayer;

	ComputerPlayer topPlayer;

	boolean adShowing;

	void advanceBidding(boolean isHostBid)
	{
		if (!getPackageName().equals(getPackageKey()))
		{
			return;
		}
		// Every bidding step sets the state to 9 first, and the branch for the bottom seat then
		// raises it to 10 while the bid settings are shown.
		gameState.gameState = 9;

		if (isHostBid)
		{
			showCurrentBid();

			// When the winning bidder is the bottom seat, the trump choice comes from the bid
			// settings view. For any other seat it is read from that seat's bid2 after
			// updateTrumpType.
			if (gameState.biddedPlayerNo == bottomPlayer.seat)
			{
				gameState.gameState = 10;
				showBidSettings();
			}
			else
			{
				if (gameState.biddedPlayerNo == leftPlayer.seat)
				{
					leftPlayer.updateTrumpType();
					gameState.trumpType = leftPlayer.bid2;
				}
				else if (gameState.biddedPlayerNo == rightPlayer.seat)
				{
					rightPlayer.updateTrumpType();
					gameState.trumpType = rightPlayer.bid2;
				}
				else
				{
					if (gameState.biddedPlayerNo == topPlayer.seat)
					{
						topPlayer.updateTrumpType();
						gameState.trumpType = topPlayer.bid2;
					}
				}

				trumpButton.setVisibility(0);
				trumpButton.setImageResource(R.drawable.ctrump);

				requestBid();
			}
		}
		else
		{
			// The delayed path checks state 2 again when it runs, because the state can change
			// during the dealDelayMs wait and the bidding must not go on then.
			new Handler().postDelayed(new Runnable()
			{
				public void run()
				{
					if (gameState.gameState == 2)
						return;
					showCurrentBid();

					if (gameState.biddedPlayerNo == bottomPlayer.seat)
					{
						gameState.gameState = 10;
						showBidSettings();
					}
					else
					{
						if (gameState.biddedPlayerNo == leftPlayer.seat)
						{
							leftPlayer.updateTrumpType();
							gameState.trumpType = leftPlayer.bid2;
						}
						else if (gameState.biddedPlayerNo == rightPlayer.seat)
						{
							rightPlayer.updateTrumpType();
							gameState.trumpType = rightPlayer.bid2;
						}
						else
						{
							if (gameState.biddedPlayerNo == topPlayer.seat)
							{
								topPlayer.updateTrumpType();
								gameState.trumpType = topPlayer.bid2;
							}
						}

						trumpButton.setVisibility(0);
						trumpButton.setImageResource(R.drawable.ctrump);

						requestBid();
					}
				}
			}, dealDelayMs);
		}
	}

	void startTrickFrom(int startPlayer)
	{
		if (gameState.gameState == 2)
			return;
		if (!getPackageName().equals(getPackageKey()))
		{
			return;
		}
		slideScoreView();

		int passedCount = 0;

		if (leftPlayer.bid == 0)
		{
			passedCount++;
		}
		if (bottomPlayer.bid == 0)
		{
			passedCount++;
		}
		if (rightPlayer.bid == 0)
		{
			passedCount++;
		}
		if (topPlayer.bid == 0)
		{
			passedCount++;
		}

		// With three players passed (bid 0) only one bidder is left, so the bidding moves on at
		// once without asking anyone else.
		if (passedCount == 3)
		{
			advanceBidding(false);
		}
		else
		{
			// Walk round the table to the next player still in the bidding
			int skipped = 0;
			// Only three seats can be skipped before the search gives up, so this loop always ends
			// after at most four passes even when no seat matches the remaining bids.
			while (true)
			{
				// Keeps the seat index in 0..3 after the increments below, so seat 3 wraps back to
				// seat 0.
				startPlayer %= 4;
				if (skipped == 3)
				{
					advanceBidding(false);
					return;
				}
				if (startPlayer == leftPlayer.seat)
				{
					if (leftPlayer.bid == 0)
					{
						skipped++;
						startPlayer++;
					}
					else
					{
						scheduleBotBid();
						return;
					}
				}
				else if (startPlayer == bottomPlayer.seat)
				{
					if (bottomPlayer.bid == 0)
					{
						skipped++;
						startPlayer++;
					}
					else
					{
						scheduleBotDouble();
						return;
					}
				}
				else if (startPlayer == rightPlayer.seat)
				{
					if (rightPlayer.bid == 0)
					{
						skipped++;
						startPlayer++;
					}
					else
					{
						scheduleRightBid();
						return;
					}
				}
				else if (startPlayer == topPlayer.seat)
				{
					if (topPlayer.bid == 0)
					{
						skipped++;
						startPlayer++;
					}
					else
					{
						scheduleTopBid();
						return;
					}

				}
			}
		}

	}

	void queueBidAction(int seat, int bid_value)
	{

		if (gameOver)
			return;
		// The message is tagged with state 3 and sent at once. Nothing is queued when the game is
		// over.
		pendingAction.senderIndex = bottomPlayer.seat;
		pendingAction.valueUpdatedPlayerIndex = seat;
		pendingAction.gameState = 3;
		pendingAction.bidCallValue = bid_value;
		sendActionMessage();
	}

	/**
	 * bidCallValue carries 1 for a double and 0 for no double, under message state 7.
	 */
	void queueDoubleAction(int seat, boolean isDouble)
	{
		if (gameOver)
			return;
		pendingAction.senderIndex = bottomPlayer.seat;
		pendingAction.valueUpdatedPlayerIndex = seat;

		if (isDouble == true)
			pendingAction.bidCallValue = 1;
		else
			pendingAction.bidCallValue = 0;
		pendingAction.gameState = 7;
		sendActionMessage();
	}

	/**
	 * Clears the face-down seventh-card trump once it can be revealed. Only the bottom seat's card
	 * is shown face up and its hand re-sorted, while other seats' cards are turned face down
	 * again.
	 */
	public void clearPendingCard(boolean isOpen)
	{

		// Mode 0 matches seats by seat, and the other mode matches them by hasPassed, the index
		// used in networked messages.
		if (gameMode == 0)
		{
			if ((gameState.card7thTrump != null) && (gameState.is7thCardTrump))
			{
				if (gameState.biddedPlayerNo == bottomPlayer.seat)
				{
					gameState.card7thTrump.showCurrent();

					gameState.card7thTrump.seventhCard = false;
					bottomPlayer.seventhHighlight = false;

					gameState.card7thTrump = null;

					// The trick cards are sorted and then brought to the front in that order, so
					// the last card in the sorted list ends up drawn on top.
					dealer.sortDescending(trickCards);
					Card tempCard;
					for (int i = 0; i < trickCards.size(); i++)
					{
						tempCard = trickCards.get(i);
						tempCard.bringToFront();
					}
					if (isOpen)
						arrangeHand(bottomPlayer.seat, false);
				}
				else if (gameState.biddedPlayerNo == leftPlayer.seat)
				{
					gameState.card7thTrump.showHidden();

					gameState.card7thTrump.seventhCard = false;
					leftPlayer.seventhHighlight = false;

					gameState.card7thTrump = null;

				}
				else if (gameState.biddedPlayerNo == rightPlayer.seat)
				{
					gameState.card7thTrump.showHidden();

					gameState.card7thTrump.seventhCard = false;
					rightPlayer.seventhHighlight = false;

					gameState.card7thTrump = null;

				}
				else if (gameState.biddedPlayerNo == topPlayer.seat)
				{
					gameState.card7thTrump.showHidden();

					gameState.card7thTrump.seventhCard = false;
					topPlayer.seventhHighlight = false;

					gameState.card7thTrump = null;

				}
			}

		}
		else
		{
			if ((gameState.card7thTrump != null) && (gameState.is7thCardTrump))
			{
				if (gameState.biddedPlayerNo == bottomPlayer.seat)
				{
					gameState.card7thTrump.showCurrent();

					gameState.card7thTrump.seventhCard = false;
					bottomPlayer.seventhHighlight = false;

					gameState.card7thTrump = null;

					dealer.sortDescending(trickCards);
					for (int i = 0; i < trickCards.size(); i++)
					{
						Card tempCard = trickCards.get(i);
						tempCard.bringToFront();
					}

					if (isOpen)
						arrangeHand(bottomPlayer.seat, false);

				}
				else if (gameState.biddedPlayerNo == leftPlayer.seat)
				{
					gameState.card7thTrump.showHidden();

					gameState.card7thTrump.seventhCard = false;
					leftPlayer.seventhHighlight = false;

					gameState.card7thTrump = null;

				}
				else if (gameState.biddedPlayerNo == rightPlayer.seat)
				{
					gameState.card7thTrump.showHidden();

					gameState.card7thTrump.seventhCard = false;
					rightPlayer.seventhHighlight = false;

					gameState.card7thTrump = null;

				}
				else if (gameState.biddedPlayerNo == topPlayer.seat)
				{
					gameState.card7thTrump.showHidden();

					gameState.card7thTrump.seventhCard = false;
					topPlayer.seventhHighlight = false;

					gameState.card7thTrump = null;

				}
			}
		}
	}

	void onBidMade(int bidValue)
	{
		if (gameMode != 0)
		{
			bottomPlayer.bidding = false;
		}

		if (!getPackageName().equals(getPackageKey()))
		{
			return;
		}
		if (gameMode == 0)
		{

			// In this mode a value of 4 is stored as 3, with the seventh-card flags set. The other
			// mode keeps 4 as it is.
			if (bidValue == 4)
			{
				bidValue = 3;
				bottomPlayer.seventhHighlight = true;
				gameState.is7thCardTrump = true;
			}

			((RelativeLayout) findViewById(R.id.bidSettingView))
					.setVisibility(4);
			bottomPlayer.bid2 = bidValue;
			gameState.trumpType = bidValue;

			trumpButton.setVisibility(0);
			trumpButton.setImageResource(R.drawable.ctrump);

			requestBid();
		}
		else
		{
			// The turn timer is stopped by hand before the bid is sent. timerActive is cleared
			// first so that onFinish can tell this call apart from a real timeout.
			if (timedGame)
			{
				timerActive = false;
				turnTimer.onFinish();
			}

			if (bidValue == 4)
			{
				bottomPlayer.seventhHighlight = true;
				gameState.is7thCardTrump = true;
			}

			((RelativeLayout) findViewById(R.id.bidSettingView))
					.setVisibility(4);
			bottomPlayer.bid2 = bidValue;
			gameState.trumpType = bidValue;

			trumpButton.setVisibility(0);
			trumpButton.setImageResource(R.drawable.ctrump);

			// The bid goes out under the bottom seat's hasPassed index, which is the index every
			// other message in this mode uses as the sender.
			onTrumpChosen(bottomPlayer.seat, gameState.trumpType,
					bottomPlayer.bid);
		}
	}

	/**
	 * This play message uses state 8. It is built from the shared pendingAction object, so its
	 * fields stay as set until the next message changes them.
	 */
	void queuePlayAction(int seat, int card_value)
	{

		if (gameOver)
			return;
		pendingAction.senderIndex = bottomPlayer.seat;
		pendingAction.valueUpdatedPlayerIndex = seat;
		pendingAction.playedCardValue = card_value;
		pendingAction.gameState = 8;
		sendActionMessage();
	}

	void playTrickFrom(int startPlayer, boolean isHostMove)
	{
		if (gameOver)
			return;
		if (!getPackageName().equals(getPackageKey()))
		{
			return;
		}
		slideScoreView();

		int passedCount = 0;
		if (leftPlayer.bid == 0)
		{
			passedCount++;
		}
		if (bottomPlayer.bid == 0)
		{
			passedCount++;
		}
		if (rightPlayer.bid == 0)
		{
			passedCount++;
		}

		if (topPlayer.bid == 0)
		{
			passedCount++;
		}

		if (passedCount == 3)
		{
			runPlayTurn();
			return;
		}

		// A move made by the host waits 700 ms before the next turn, and any other move waits 1500
		// ms.
		int dealDelayMs2;
		if (isHostMove == true)
		{
			dealDelayMs2 = 700;
		}
		else
		{
			dealDelayMs2 = 1500;
		}

		int skipped = 0;
		while (true)
		{
			// The next seat runs through NativeCaller.R after the modulo, and only the result is
			// compared with the seats.
			startPlayer = NativeCaller.R(startPlayer % 4);

			if (skipped == 3)
			{
				runPlayTurn();
				return;
			}

			if (startPlayer == leftPlayer.seat)
			{
				if (leftPlayer.bid == 0)
				{
					skipped++;
					startPlayer++;
				}
				else
				{
					new Handler().postDelayed(new Runnable()
					{
						public void run()
						{
							playLeftTurn();
						}
					}, dealDelayMs2);

					return;
				}
			}
			else if (startPlayer == bottomPlayer.seat)
			{
				if (bottomPlayer.bid == 0)
				{
					skipped++;
					startPlayer++;
				}
				else
				{
					new Handler().postDelayed(new Runnable()
					{
						public void run()
						{
							playBottomTurn();
						}
					}, dealDelayMs2);

					return;
				}
			}
			else if (startPlayer == rightPlayer.seat)
			{

				if (rightPlayer.bid == 0)
				{
					skipped++;
					startPlayer++;
				}
				else
				{
					new Handler().postDelayed(new Runnable()
					{
						public void run()
						{
							runRightBidTurn();
						}
					}, dealDelayMs2);

					return;
				}
			}
			else if (startPlayer == topPlayer.seat)
			{
				if (topPlayer.bid == 0)
				{
					skipped++;
					startPlayer++;
				}
				else
				{
					new Handler().postDelayed(new Runnable()
					{
						public void run()
						{
							runTopBidTurn();
						}
					}, dealDelayMs2);

					return;
				}
			}
		}
	}

	void showDouble(int playerSeat)
	{
		// A double sets the score factor to 2 and a redouble sets it to 4. The bottom seat gets no
		// label here.
		gameState.scoreFactor = 2;
		if (playerSeat == this.leftPlayer.seat)
		{
			this.leftBidText.setText(" Double ");
			this.leftBidText.setVisibility(0);
		}
		else
		{
			if (playerSeat == this.rightPlayer.seat)
			{
				this.rightBidText.setText(" Double ");
				this.rightBidText.setVisibility(0);
			}
			else if (playerSeat == this.topPlayer.seat)
			{
				this.topBidText.setText(" Double ");
				this.topBidText.setVisibility(0);
			}
		}
	}

	/**
	 * Deals out one block of four cards from allCards to each seat. Layout 0 uses indices 16..31,
	 * and any other layout uses 0..15. The seat given as inputSeat always gets the highest block,
	 * for example 28..31 in layout 0.
	 */
	void arrangeHands(int handLayout, int inputSeat)
	{

		if (gameOver)
			return;
		int startEast = 0;
		int endEast = 0;
		int startSouth = 0;

		int startWest = 0;
		int endWest = 0;
		int endSouth = 0;
		int startNorth = 0;
		int endNorth = 0;

		if (handLayout == 0)
		{
			if (inputSeat == leftPlayer.seat)
			{
				startEast = 28;
				endEast = 31;

				startSouth = 24;
				endSouth = 27;

				startWest = 20;
				endWest = 23;

				startNorth = 16;
				endNorth = 19;
			}
			else if (inputSeat == bottomPlayer.seat)
			{
				startEast = 16;
				endEast = 19;

				startSouth = 28;
				endSouth = 31;

				startWest = 24;
				endWest = 27;

				startNorth = 20;
				endNorth = 23;
			}
			else if (inputSeat == rightPlayer.seat)
			{
				startEast = 20;
				endEast = 23;

				startSouth = 16;
				endSouth = 19;

				startWest = 28;
				endWest = 31;

				startNorth = 24;
				endNorth = 27;
			}
			else if (inputSeat == topPlayer.seat)
			{
				startEast = 24;
				endEast = 27;

				startSouth = 20;
				endSouth = 23;

				startWest = 16;
				endWest = 19;

				startNorth = 28;
				endNorth = 31;
			}
		}
		else
		{

			if (inputSeat == leftPlayer.seat)
			{
				startEast = 12;
				endEast = 15;

				startSouth = 8;
				endSouth = 11;

				startWest = 4;
				endWest = 7;

				startNorth = 0;
				endNorth = 3;
			}
			else if (inputSeat == bottomPlayer.seat)
			{
				startEast = 0;
				endEast = 3;

				startSouth = 12;
				endSouth = 15;

				startWest = 8;
				endWest = 11;

				startNorth = 4;
				endNorth = 7;
			}
			else if (inputSeat == rightPlayer.seat)
			{
				startEast = 4;
				endEast = 7;

				startSouth = 0;
				endSouth = 3;

				startWest = 12;
				endWest = 15;

				startNorth = 8;
				endNorth = 11;
			}
			else if (inputSeat == topPlayer.seat)
			{
				startEast = 8;
				endEast = 11;

				startSouth = 4;
				endSouth = 7;

				startWest = 0;
				endWest = 3;

				startNorth = 12;
				endNorth = 15;
			}

		}

		for (int i = startEast; i <= endEast; i++)
		{
			Card tempCard = this.allCards.get(i);

			if (this.isPaused == true)
				tempCard.showFace();

			int index0;
			int index;
			if (handLayout == 0)
			{

				tempCard.bringToFront();
				// In layout 0 a card's slot is i % 4, so indices 28..31 map to slots 0..3. In the
				// other layout slots 2 and 3 become 6 and 7, leaving room for the cards dealt
				// later.
				index = i % 4;
				index0 = 4;
			}
			else
			{
				index0 = 8;
				if (i % 4 < 2)
				{
					index = i % 4;
				}
				else
				{
					tempCard.bringToFront();
					index = i % 4 + 4;
				}
			}
			// Slot 6 is only reached in the non-zero layout, where j % 4 == 2. That card becomes
			// the hidden seventh-card trump for a seat flagged with seventhHighlight.
			if ((this.leftPlayer.seventhHighlight == true) && (index == 6))
			{

				tempCard.seventhCard = true;
				tempCard.showOverlayAlt();
				this.leftPlayer.bid2 = this.gameState
						.suitOf(tempCard.imageValue);
				this.gameState.trumpType = this.leftPlayer.bid2;
				this.gameState.card7thTrump = tempCard;

			}

			animateCardToHand(tempCard, index, index0, this.cardDelay);
		}

		for (int j = startSouth; j <= endSouth; j++)
		{
			Card tempCard = this.allCards.get(j);

			// The bottom seat's cards are always shown face up. The other seats show their faces
			// only while isPaused is true.
			tempCard.showFace();

			int index;
			if (handLayout == 0)
			{
				index = j % 4 + 2;
			}
			else
			{
				if (j % 4 < 2)
				{
					index = j % 4;
				}
				else
				{
					tempCard.bringToFront();
					index = j % 4 + 4;
				}
			}
			if ((this.bottomPlayer.seventhHighlight == true) && (index == 6))
			{

				tempCard.seventhCard = true;
				tempCard.showOverlay();
				this.bottomPlayer.bid2 = this.gameState
						.suitOf(tempCard.imageValue);
				this.gameState.trumpType = this.bottomPlayer.bid2;
				this.gameState.card7thTrump = tempCard;
			}
			int offsetX = this.handOffsetX;
			// Example: with index 2, spacing 40 and offset 10, the card lands at x = 90, with its
			// top edge at screenHeight - cardHeight.
			float f = index * this.bottomCardSpacing + offsetX;

			float translationY = this.screenHeight - this.cardHeight;
			tempCard.animate().translationX(f)
					.translationY(translationY).setDuration(
					this.animDurationMs);

		}
		for (int j = startWest; j <= endWest; j++)
		{

			Card tempCard = this.allCards.get(j);
			if (this.isPaused == true)
				tempCard.showFace();

			float edgeX = this.screenWidth - this.cardWidth;
			int index0;
			int index;
			if (handLayout == 0)
			{

				tempCard.bringToFront();
				index0 = 4;
				index = j % 4;
			}
			else
			{
				index0 = 8;
				if (j % 4 < 2)
				{
					index = j % 4;
				}
				else
				{
					tempCard.bringToFront();
					index = j % 4 + 4;
				}
			}

			if ((this.rightPlayer.seventhHighlight == true) && (index == 6))
			{

				tempCard.seventhCard = true;
				tempCard.showOverlayAlt();
				this.rightPlayer.bid2 = this.gameState
						.suitOf(tempCard.imageValue);
				this.gameState.trumpType = this.rightPlayer.bid2;
				this.gameState.card7thTrump = tempCard;

			}

			this.placeCardInHand(tempCard, index, index0, this.cardDelay);
		}

		for (int k = startNorth; k <= endNorth; k++)
		{
			Card tempCard = this.allCards.get(k);

			if (this.isPaused == true)
				tempCard.showFace();

			int slot;
			int index;
			if (handLayout == 0)
			{

				tempCard.bringToFront();
				index = 4;
				slot = k % 4;

			}
			else
			{
				index = 8;

				if (k % 4 < 2)
				{
					slot = k % 4;
				}
				else
				{
					tempCard.bringToFront();
					slot = k % 4 + 4;
				}

			}

			if ((this.topPlayer.seventhHighlight == true) && (slot == 6))
			{

				tempCard.seventhCard = true;
				tempCard.showOverlayAlt();
				this.topPlayer.bid2 = this.gameState
						.suitOf(tempCard.imageValue);
				this.gameState.trumpType = this.topPlayer.bid2;
				this.gameState.card7thTrump = tempCard;
			}

			this.animateCard(tempCard, slot, index, this.animDurationMs);
		}

	}

	void showRedouble(int playerSeat)
	{
		gameState.scoreFactor = 4;
		if (playerSeat == this.leftPlayer.seat)
		{
			this.leftBidText.setText("Redouble");
			this.leftBidText.setVisibility(0);
		}
		else
		{
			if (playerSeat == this.rightPlayer.seat)
			{
				this.rightBidText.setText("Redouble");
				this.rightBidText.setVisibility(0);
			}
			else if (playerSeat == this.topPlayer.seat)
			{
				this.topBidText.setText("Redouble");
				this.topBidText.setVisibility(0);
			}
		}
	}

	void showRoundResult(int topBottomPoints, int leftRightPoints)
	{
		if ((this.gameOver) || (this.isPaused2))
			return;
		// isPaused2 acts as a guard, so a second call in the same round returns early and cannot
		// show the result twice.
		this.isPaused2 = true;

		String roundMessage = "";
		hideBidLabels();

		// The result text stays empty for single-hand play. The win test compares the new points
		// with the score stored before they are overwritten below.
		if (!gameState.isSingleHandPlaying)
		{
			if ((gameState.biddedPlayerNo == leftPlayer.seat)
					|| (gameState.biddedPlayerNo == rightPlayer.seat))
			{
				if (leftRightPoints > gameState.leftRightScoreValue)
				{
					roundMessage = "They Won The Round";
				}
				else
				{
					roundMessage = "They Lost The Round";
				}

			}
			else
			{
				if (topBottomPoints > gameState.topBottomScoreValue)
				{
					roundMessage = "You Won The Round";
				}
				else
				{
					roundMessage = "You Lost The Round";
				}

			}

		}

		gameState.leftRightScoreValue = leftRightPoints;
		gameState.topBottomScoreValue = topBottomPoints;

		int leftCardTargetX = 5;
		int leftCardTargetY = 5;
		int rightCardTargetX = -5;
		int rightCardTargetY = 5;
		int leftCardRotation = 0;
		int rightCardRotation = 0;

		if (gameState.topBottomScoreValue > 0)
			playerScoreIcon.setImageResource(R.drawable.c61);
		else if (gameState.topBottomScoreValue < 0)
		{
			playerScoreIcon.setImageResource(R.drawable.c62);
		}
		if (gameState.leftRightScoreValue > 0)
			bottomCard.setImageResource(R.drawable.c63);
		else if (gameState.leftRightScoreValue < 0)
		{
			bottomCard.setImageResource(R.drawable.c64);
		}

		// The score markers move to a fixed offset for each absolute score, scaled by density. For
		// example, a score of -2 moves the left marker to (5, 25) dp. Scores of 6 and above, or -6
		// and below, all share one position.
		if ((gameState.topBottomScoreValue == 1)
				|| (gameState.topBottomScoreValue == -1))
		{

			leftCardTargetX = 17;
			leftCardTargetY = 8;
			leftCardRotation = 30;

		}
		else if ((gameState.topBottomScoreValue == 2)
				|| (gameState.topBottomScoreValue == -2))
		{
			leftCardTargetY = 25;
		}
		else if ((gameState.topBottomScoreValue == 3)
				|| (gameState.topBottomScoreValue == -3))
		{
			leftCardTargetX = 28;
		}
		else if ((gameState.topBottomScoreValue == 4)
				|| (gameState.topBottomScoreValue == -4))
		{
			leftCardTargetY = 45;
		}
		else if ((gameState.topBottomScoreValue == 5)
				|| (gameState.topBottomScoreValue == -5))
		{
			leftCardTargetX = 28;
			leftCardTargetY = 45;
		}
		else if ((gameState.topBottomScoreValue >= 6)
				|| (gameState.topBottomScoreValue <= -6))
			leftCardTargetX = 45;
		if ((gameState.leftRightScoreValue == 1)
				|| (gameState.leftRightScoreValue == -1))
		{
			rightCardTargetX = -17;
			rightCardTargetY = 8;
			rightCardRotation = -35;
		}
		else if ((gameState.leftRightScoreValue == 2)
				|| (gameState.leftRightScoreValue == -2))
		{
			rightCardTargetY = 25;
		}
		else if ((gameState.leftRightScoreValue == 3)
				|| (gameState.leftRightScoreValue == -3))
		{
			rightCardTargetX = -28;
		}
		else if ((gameState.leftRightScoreValue == 4)
				|| (gameState.leftRightScoreValue == -4))
		{
			rightCardTargetY = 45;
		}
		else if ((gameState.leftRightScoreValue == 5)
				|| (gameState.leftRightScoreValue == -5))
		{
			rightCardTargetX = -28;
			rightCardTargetY = 45;
		}
		else if ((gameState.leftRightScoreValue >= 6)
				|| (gameState.leftRightScoreValue <= -6))
			rightCardTargetX = -45;

		this.leftCard
				.animate().
					translationX(leftCardTargetX * this.density)
					.translationY(leftCardTargetY * this.density).
					rotation(leftCardRotation).setDuration(300);

		this.opponentCard
				.animate()
				.translationX(rightCardTargetX * this.density).translationY(rightCardTargetY * this.density)
				.rotation(rightCardRotation).setDuration(300);

		// State 26 is left as it is, and any other state becomes 24 once the result is shown.
		if (gameState.gameState != 26)
		{
			gameState.gameState = 24;
		}

		if (alertOpen == false)
		{
			showAlert("Round Result", roundMessage);
		}

		if (this.adShowing == false)
		{
			showInterstitialIfReady();
		}

		boolean showResult = false;

		// The match is over when either side reaches 6 in its favour or the round limit is hit. In
		// that case no next round is scheduled.
		if ((this.gameState.topBottomScoreValue > 5)
				|| (this.gameState.leftRightScoreValue < -5)
				|| (this.roundNumber >= this.maxRounds))
		{

			showResult = true;

		}
		else
		{
			if ((gameState.topBottomScoreValue <= -6)
					|| (gameState.leftRightScoreValue >= 6)
					|| (roundNumber >= maxRounds))
			{

				showResult = true;
			}

		}

		// Only deal the next round when the match is not decided yet
		if (!showResult)
		{
			new Handler().postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					startNextRound();

				}
			}, roundDelay);
		}
	}

	void playCard(int cardIndex)
	{

		if (gameState.gameState == 26 || gameState.gameState == 2)
		{
			return;
		}

		// Bringing every card in the hand to the front first keeps the hand drawn above cards
		// already on the table.
		for (int i = 0; i < this.leftHand.size(); i++)
		{
			Card card = this.leftHand.get(i);
			card.bringToFront();
		}

		// The card is taken out of the hand before the hand is rearranged, so the remaining cards
		// close the gap.
		Card selectedCard = leftHand.remove(cardIndex);
		addMiddleCard(selectedCard);

		arrangeHand(this.leftPlayer.seat, false);

		this.leftPlayer.lastPlayedValue = selectedCard.imageValue;
		selectedCard.showFace();

		selectedCard
				.animate()
				.scaleX(this.cardScale)
				.scaleY(this.cardScale)
				.translationX(this.bidAmount2)
				.translationY(this.bottomSlotY).rotation(0.0F)
				.setDuration(this.eastDuration);

		// After the fourth card of a trick the next turn waits for both animations plus 100 ms
		// each. Otherwise it starts 20 ms before this card's move ends.
		if (this.playedCards.size() == 4)
		{
			new Handler().postDelayed(new Runnable()
			{
				public void run()
				{
					new Handler().postDelayed(new Runnable()
					{
						public void run()
						{
							advanceTurn();
						}
					}, animDuration2 + 100);
				}
			}, eastDuration + 100);
		}
		else
		{
			new Handler().postDelayed(new Runnable()
			{
				public void run()
				{
					advanceTurn();
				}
			}, eastDuration - 20);
		}

	}

}
