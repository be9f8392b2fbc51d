/*
 * Holds the game activity's screen, card and animation fields and two handlers that announce a
 * double or a redouble. Each handler first sets the shared score factor, then finds which of the
 * left, right or top players holds the given seat and shows the label in that player's bid text
 * view.
 */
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
	boolean timedGame;

	void showDouble(int playerSeat)
	{
		// The factor is set before the seat lookup, so it changes even when no label is shown, for
		// example for a seat that matches none of the three players.
		gameState.scoreFactor = 2;
		if (playerSeat == this.leftPlayer.seat)
		{
			this.leftBidText.setText(" Double ");
			// A visibility of 0 is View.VISIBLE.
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

	void showRedouble(int playerSeat)
	{
		// The value 4 replaces an earlier factor of 2 rather than multiplying it, so the result is
		// the same whether or not showDouble ran first.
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

}
