package com.aldeto.twentynine;

import alert.dialog.ui.CancelableDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.analytics.events.EventTracker;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    CountDownTimer turnTimer;
    CancelableDialog alertDialog;
    int screenWidth;
    int screenHeight;
    int cardWidth;
    int cardHeight;
    int bottomCardSpacing;
    int handOffsetX;
    int cardDelay;
    int animDurationMs;
    int deckSize;
    float density;
    Button callButton;
    Card userScoreCover;
    Card userScoreCard;
    Card opponentScoreCover;
    Card opponentScoreCard;
    boolean showAllCards = false;
    boolean optionFlag = false;
    final int fixedValue;
    int turnCount;
    int handCount;
    final int fixedLimit;
    boolean alertDismissed;
    boolean gameOver;
    int optionIndex;
    boolean alertOpen;
    int gameMode;
    GameMessage pendingAction;
    public boolean isReady;
    GameState gameState;
    CardShuffler dealer;
    private ArrayList<Card> allCards;
    private ArrayList<Card> allCards2;
    private ArrayList<Card> leftHand;
    private ArrayList<Card> trickCards;
    private ArrayList<Card> rightHand;
    private ArrayList<Card> partnerHand;
    ComputerPlayer leftPlayer;
    ComputerPlayer bottomPlayer;
    ComputerPlayer rightPlayer;
    ComputerPlayer topPlayer;
    boolean adShowing;

    // Flag of the seat played before argSeat, selected by index 0..3
    public boolean getPrevSeatFlag(int argSeat, int argFlag) {
        boolean result = true;
        if (argSeat == leftPlayer.seat) {
            if (argFlag == 0)
                result = topPlayer.suitFlag0;
            else if (argFlag == 1)
                result = topPlayer.suitFlag1;
            else if (argFlag == 2)
                result = topPlayer.suitFlag2;
            else if (argFlag == 3)
                result = topPlayer.suitFlag3;
        }
        else if (argSeat == bottomPlayer.seat) {
            if (argFlag == 0)
                result = leftPlayer.suitFlag0;
            else if (argFlag == 1)
                result = leftPlayer.suitFlag1;
            else if (argFlag == 2)
                result = leftPlayer.suitFlag2;
            else if (argFlag == 3)
                result = leftPlayer.suitFlag3;
        }
        else if (argSeat == rightPlayer.seat) {
            if (argFlag == 0)
                result = bottomPlayer.suitFlag0;
            else if (argFlag == 1)
                result = bottomPlayer.suitFlag1;
            else if (argFlag == 2)
                result = bottomPlayer.suitFlag2;
            else if (argFlag == 3)
                result = bottomPlayer.suitFlag3;
        }
        else if (argSeat == topPlayer.seat) {
            if (argFlag == 0)
                result = rightPlayer.suitFlag0;
            else if (argFlag == 1)
                result = rightPlayer.suitFlag1;
            else if (argFlag == 2)
                result = rightPlayer.suitFlag2;
            else if (argFlag == 3)
                result = rightPlayer.suitFlag3;
        }
        return result;
    }

    /**
     * argBid is not read. The call button is only ever made visible here and is never hidden, so
     * hiding it must happen elsewhere.
     */
    void refreshBidPanel(boolean argBid) {
        TextView bidText = (TextView) findViewById(R.id.currentBidderText);
        TextView scoreText = (TextView) findViewById(R.id.currentUserGainText);
        TextView scoreText2 = (TextView) findViewById(R.id.currentOpponentGainText);
        String bidString = "Bid";
        if (gameState.biddedPlayerNo == leftPlayer.seat)
            bidString = bidString + "  " + "Left" + " : ";
        else if (gameState.biddedPlayerNo == bottomPlayer.seat)
            bidString = bidString + "   " + "You" + " : ";
        else if (gameState.biddedPlayerNo == rightPlayer.seat)
            bidString = bidString + " " + "Right" + " : ";
        else
            bidString = bidString + " " + "Partner" + " : ";
        // The shown bid is split into base and adjustment. For example, bidAmount 22 with
        // adjustment 2 reads "20 + 2", and with adjustment -3 reads "25 - 3".
        bidString = bidString + String.valueOf(gameState.bidValue - gameState.bidExtraValue);
        if (gameState.bidExtraValue > 0) {
            bidString = bidString + " + ";
            bidString = bidString + String.valueOf(gameState.bidExtraValue);
        }
        if (gameState.bidExtraValue < 0) {
            bidString = bidString + " - ";
            bidString = bidString + String.valueOf(Math.abs(gameState.bidExtraValue));
        }
        bidText.setText(bidString);
        String userScore = "Your";
        userScore = userScore + "  " + "Score" + " : ";
        userScore = userScore + String.valueOf(gameState.topDownPoint);
        scoreText.setText(userScore);
        String oppScore = "Their";
        oppScore = oppScore + "  " + "Score" + " : ";
        oppScore = oppScore + String.valueOf(gameState.leftRightPoint);
        scoreText2.setText(oppScore);
        // The call button is considered only while all four card lists are non-empty.
        if (leftHand.size() > 0 && trickCards.size() > 0
                && rightHand.size() > 0 && partnerHand.size() > 0) {
            boolean showCallButton = false;
            // In target mode the button stays hidden only when both the North target exceeds the
            // opponent points and the West target exceeds the user points.
            if (gameState.seatTargetMode) {
                if ((gameState.estimateScore(leftPlayer.seat) > gameState.leftRightPoint)
                        && (gameState.estimateScore(topPlayer.seat) > gameState.topDownPoint)) {
                    showCallButton = false;
                }
                else {
                    showCallButton = true;
                }
            }
            else {
                // The threshold drops one point for each point the bid goes above 20. For example,
                // a bid of 24 gives 13 - 4 = 9, and a bid of 20 or less keeps 13.
                int minScore = 13;
                if (gameState.bidValue > 20) {
                    minScore = minScore - (gameState.bidValue - 20);
                }
                // When North or East holds the bid, the user side's points are checked against the
                // threshold. Otherwise the opponent side's points are checked.
                if (gameState.biddedPlayerNo == leftPlayer.seat
                        || gameState.biddedPlayerNo == rightPlayer.seat) {
                    if (gameState.topDownPoint >= minScore) {
                        showCallButton = true;
                    }
                    else {
                        showCallButton = false;
                    }
                }
                else {
                    if (gameState.leftRightPoint >= minScore) {
                        showCallButton = true;
                    }
                    else {
                        showCallButton = false;
                    }
                }
            }
            // The button is suppressed in a single hand and while phase is 26.
            if (showCallButton && !gameState.isSingleHandPlaying && gameState.gameState != 26) {
                callButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends a type 5 action from the bottom seat, with flag 1 when isTrump is set. Ignored once
     * the game is over. pendingAction is a single reused object, so the send must complete before
     * the next action is queued.
     */
    void onDoubleDecision(int card, boolean isTrump) {
        if (!gameOver) {
            pendingAction.senderId = bottomPlayer.participantId;
            pendingAction.value = card;
            if (isTrump)
                pendingAction.flag = 1;
            else
                pendingAction.flag = 0;
            pendingAction.type = 5;
            sendActionMessage();
        }
    }

    /**
     * The gameOver and adShowing guards make this a no-op after the game has ended or while an ad
     * is up.
     */
    public void endGame(int result) {
        if (!gameOver) {
            if (!adShowing) {
                if (gameMode == 1)
                    resetRound();
                // alertDismissed is set before finish() so the alert activity's closing can be
                // told apart from a user dismissal.
                if (alertOpen && !adShowing && CommonAlertActivity.currentInstance != null) {
                    alertDismissed = true;
                    CommonAlertActivity.currentInstance.finish();
                }
                // Every card is turned face down, reset to no rotation with a centred pivot, moved
                // to the screen centre and hidden, ready for the next deal.
                for (int i = 0; i < allCards2.size(); i++) {
                    Card c = allCards2.get(i);
                    c.showBack();
                    c.bringToFront();
                    c.setRotation(0);
                    c.setPivotX(cardWidth / 2);
                    c.setPivotY(cardHeight / 2);
                    c.setX((screenWidth / 2) - (cardWidth / 2));
                    c.setY((screenHeight / 2) - (cardHeight / 2));
                    c.setVisibility(View.INVISIBLE);
                }
                // Win and loss totals persist in the "enter" preferences file. The defaults of 0
                // apply on first run.
                SharedPreferences preferenceStore = getSharedPreferences("enter", 0);
                SharedPreferences.Editor preferenceEditor = preferenceStore.edit();
                int gamesWon = preferenceStore.getInt("gamesWon", 0);
                int gamesLost = preferenceStore.getInt("gamesLost", 0);
                String scoreString = "";
                if (result == 1) {
                    scoreString = scoreString + "You Win !";
                    gamesWon += 1;
                    AnalyticsTrackers.logEvent("gameover:win");
                }
                else {
                    scoreString = scoreString + "You Lose !";
                    gamesLost += 1;
                    AnalyticsTrackers.logEvent("gameover:lose");
                }
                if (gamesLost == 0 && gamesWon > 2) {
                    AnalyticsTrackers.logEvent("gameover:win And Lose:0");
                }
                if (gamesWon == 0 && gamesLost > 2) {
                    AnalyticsTrackers.logEvent("gameover:Lose And Win:0");
                }
                // Float division is used here. When gamesLost is 0 the ratio is Infinity, which
                // lands in the ">= 10" bucket. A ratio under 2 logs nothing, and the tie branch
                // logs "= 1". Both totals cannot be 0, because one was just incremented.
                if (gamesWon > gamesLost) {
                    float winLoseRatio = ((float) gamesWon / gamesLost);
                    if (winLoseRatio >= 10)
                        AnalyticsTrackers.logEvent("gameover:win/lose = 10");
                    else if (winLoseRatio >= 5)
                        AnalyticsTrackers.logEvent("gameover:win/lose = 5");
                    else if (winLoseRatio >= 4)
                        AnalyticsTrackers.logEvent("gameover:win/lose = 4");
                    else if (winLoseRatio >= 3)
                        AnalyticsTrackers.logEvent("gameover:win/lose = 3");
                    else if (winLoseRatio >= 2)
                        AnalyticsTrackers.logEvent("gameover:win/lose = 2");
                }
                else if (gamesWon < gamesLost) {
                    // As above, with gamesWon 0 giving Infinity and logging the "= 10" bucket.
                    float loseWinRatio = ((float) gamesLost / gamesWon);
                    if (loseWinRatio >= 10)
                        AnalyticsTrackers.logEvent("gameover:lose/win = 10");
                    else if (loseWinRatio >= 5)
                        AnalyticsTrackers.logEvent("gameover:lose/win = 5");
                    else if (loseWinRatio >= 4)
                        AnalyticsTrackers.logEvent("gameover:lose/win = 4");
                    else if (loseWinRatio >= 3)
                        AnalyticsTrackers.logEvent("gameover:lose/win = 3");
                    else if (loseWinRatio >= 2)
                        AnalyticsTrackers.logEvent("gameover:lose/win = 2");
                }
                else {
                    AnalyticsTrackers.logEvent("gameover:win/lose = 1");
                }
                preferenceEditor.putInt("gamesWon", gamesWon);
                preferenceEditor.putInt("gamesLost", gamesLost);
                // commit writes synchronously, so the totals are stored before the game-over
                // screen starts.
                preferenceEditor.commit();
                // Phase 25 is set before the result activity is launched. The result arrives under
                // request code 7.
                gameState.gameState = 25;
                Intent intent = new Intent(this, GameOverActivity.class);
                intent.putExtra("message", scoreString);
                // Auto-close is off only for modes 0 and 1.
                if (gameMode == 0 || gameMode == 1)
                    intent.putExtra("isAutoCloseOn", false);
                else
                    intent.putExtra("isAutoCloseOn", true);
                startActivityForResult(intent, 7);
            }
        }
    }

    // Flag of the seat played after argSeat, selected by index 0..3
    public boolean getNextSeatFlag(int argSeat, int argFlag) {
        boolean result = true;
        if (argSeat == leftPlayer.seat) {
            if (argFlag == 0)
                result = bottomPlayer.suitFlag0;
            else if (argFlag == 1)
                result = bottomPlayer.suitFlag1;
            else if (argFlag == 2)
                result = bottomPlayer.suitFlag2;
            else if (argFlag == 3)
                result = bottomPlayer.suitFlag3;
        }
        else if (argSeat == bottomPlayer.seat) {
            if (argFlag == 0)
                result = rightPlayer.suitFlag0;
            else if (argFlag == 1)
                result = rightPlayer.suitFlag1;
            else if (argFlag == 2)
                result = rightPlayer.suitFlag2;
            else if (argFlag == 3)
                result = rightPlayer.suitFlag3;
        }
        else if (argSeat == rightPlayer.seat) {
            if (argFlag == 0)
                result = topPlayer.suitFlag0;
            else if (argFlag == 1)
                result = topPlayer.suitFlag1;
            else if (argFlag == 2)
                result = topPlayer.suitFlag2;
            else if (argFlag == 3)
                result = topPlayer.suitFlag3;
        }
        else if (argSeat == topPlayer.seat) {
            if (argFlag == 0)
                result = leftPlayer.suitFlag0;
            else if (argFlag == 1)
                result = leftPlayer.suitFlag1;
            else if (argFlag == 2)
                result = leftPlayer.suitFlag2;
            else if (argFlag == 3)
                result = leftPlayer.suitFlag3;
        }
        return result;
    }

    /**
     * Nothing happens while phase is 2. With autoClear the round is not scored, no alert is shown,
     * and only the score covers snap into place instantly. That path restores the display from the
     * current game scores.
     */
    void scoreRound(boolean autoClear) {
        String result = "";
        if (gameState.gameState != 2) {
            if (!autoClear) {
                hideBidLabels();
                if (gameState.isSingleHandPlaying) {
                    // In a single hand, North or East as the single-hand seat means the opponents
                    // play it. The side gains roundStake if its points reach bidAmount and loses
                    // roundStake otherwise. singleHandWinner is set only on a win.
                    if (gameState.singleHandPlayingPlayer == leftPlayer.seat || gameState.singleHandPlayingPlayer == rightPlayer.seat) {
                        if (gameState.leftRightPoint >= gameState.bidValue) {
                            gameState.leftRightScoreValue = gameState.leftRightScoreValue + gameState.scoreFactor;
                            result = result + "They Won Single Hand";
                            gameState.singleHandGainer = gameState.singleHandPlayingPlayer;
                        }
                        else {
                            gameState.leftRightScoreValue = gameState.leftRightScoreValue - gameState.scoreFactor;
                            result = result + "They Lost Single Hand";
                        }
                    }
                    else {
                        if (gameState.topDownPoint >= gameState.bidValue) {// you made bid
                            gameState.topBottomScoreValue = gameState.topBottomScoreValue + gameState.scoreFactor;
                            result = result + "You Won Single Hand";
                            gameState.singleHandGainer = gameState.singleHandPlayingPlayer;
                        }
                        else {// you did not make bid
                            gameState.topBottomScoreValue = gameState.topBottomScoreValue - gameState.scoreFactor;
                            result = result + "You Lost Single Hand";
                        }
                    }
                }
                else {
                    // When North or East holds the bid, the opponents must reach bidAmount.
                    // Otherwise the user side must reach it. The stake is added or subtracted just
                    // as in a single hand.
                    if (gameState.biddedPlayerNo == leftPlayer.seat || gameState.biddedPlayerNo == rightPlayer.seat) {
                        if (gameState.leftRightPoint >= gameState.bidValue) {
                            gameState.leftRightScoreValue = gameState.leftRightScoreValue + gameState.scoreFactor;
                            result = result + "They Won The Round";
                        }
                        else {
                            gameState.leftRightScoreValue = gameState.leftRightScoreValue - gameState.scoreFactor;
                            result = result + "They Lost The Round";
                        }
                    }
                    else {
                        if (gameState.topDownPoint >= gameState.bidValue) {// you made bid
                            gameState.topBottomScoreValue = gameState.topBottomScoreValue + gameState.scoreFactor;
                            result = result + "You Won The Round";
                        }
                        else {// you did not make bid
                            gameState.topBottomScoreValue = gameState.topBottomScoreValue - gameState.scoreFactor;
                            result = result + "You Lost The Round";
                        }
                    }
                }
            }
            int xpos = 5;
            int ypos = 5;
            int rot = 0;
            // The image changes only for a non-zero score. At 0 the previous image is left in
            // place.
            if (gameState.topBottomScoreValue > 0) {
                userScoreCard.setImageResource(R.drawable.c61);
            }
            else if (gameState.topBottomScoreValue < 0) {
                userScoreCard.setImageResource(R.drawable.c62);
            }
            int xpos1 = 5;
            int ypos1 = 5;
            int rot1 = 0;
            if (gameState.leftRightScoreValue > 0) {
                opponentScoreCard.setImageResource(R.drawable.c63);
            }
            else if (gameState.leftRightScoreValue < 0) {
                opponentScoreCard.setImageResource(R.drawable.c64);
            }
            // Each magnitude 1..5 maps to a fixed cover offset in dp. The "< 6 && > -6" branch can
            // only match 0, and any magnitude of 6 or more uses x 45.
            if (gameState.topBottomScoreValue == 1 || gameState.topBottomScoreValue == -1) {
                xpos = 17;
                ypos = 8;
                rot = 30;
            }
            else if (gameState.topBottomScoreValue == 2 || gameState.topBottomScoreValue == -2) {
                xpos = 5;
                ypos = 25;
                rot = 0;
            }
            else if (gameState.topBottomScoreValue == 3 || gameState.topBottomScoreValue == -3) {
                xpos = 28;
                ypos = 5;
                rot = 0;
            }
            else if (gameState.topBottomScoreValue == 4 || gameState.topBottomScoreValue == -4) {
                xpos = 5;
                ypos = 45;
                rot = 0;
            }
            else if (gameState.topBottomScoreValue == 5 || gameState.topBottomScoreValue == -5) {
                xpos = 28;
                ypos = 45;
                rot = 0;
            }
            else if (gameState.topBottomScoreValue < 6 && gameState.topBottomScoreValue > -6) {
                xpos = 5;
                ypos = 5;
                rot = 0;
            }
            else if (gameState.topBottomScoreValue > 5 || gameState.topBottomScoreValue < -5) {
                xpos = 45;
                ypos = 5;
                rot = 0;
            }
            // These mirror the user side with negated x, so the opponent cover moves the other
            // way. Magnitude 1 is rotated -35 where the user side uses 30.
            if (gameState.leftRightScoreValue == 1 || gameState.leftRightScoreValue == -1) {
                xpos1 = -17;
                ypos1 = 8;
                rot1 = -35;
            }
            else if (gameState.leftRightScoreValue == 2 || gameState.leftRightScoreValue == -2) {
                xpos1 = -5;
                ypos1 = 25;
                rot1 = 0;
            }
            else if (gameState.leftRightScoreValue == 3 || gameState.leftRightScoreValue == -3) {
                xpos1 = -28;
                ypos1 = 5;
                rot1 = 0;
            }
            else if (gameState.leftRightScoreValue == 4 || gameState.leftRightScoreValue == -4) {
                xpos1 = -5;
                ypos1 = 45;
                rot1 = 0;
            }
            else if (gameState.leftRightScoreValue == 5 || gameState.leftRightScoreValue == -5) {
                xpos1 = -28;
                ypos1 = 45;
                rot1 = 0;
            }
            else if (gameState.leftRightScoreValue < 6 && gameState.leftRightScoreValue > -6) {
                xpos1 = -5;
                ypos1 = 5;
                rot1 = 0;
            }
            else if (gameState.leftRightScoreValue > 5 || gameState.leftRightScoreValue < -5) {
                xpos1 = -45;
                ypos1 = 5;
                rot1 = 0;
            }
            if (!autoClear) {
                // Offsets are in dp and are multiplied by density to give pixels. For example, 17
                // dp at density 2 is 34 px.
                userScoreCover.animate().translationX(xpos * density).translationY(ypos * density).rotation(rot).setDuration(300);
                opponentScoreCover.animate().translationX(xpos1 * density).translationY(ypos1 * density).rotation(rot1).setDuration(300);
            }
            else {
                userScoreCover.animate().translationX(xpos * density).translationY(ypos * density).rotation(rot).setDuration(0);
                opponentScoreCover.animate().translationX(xpos1 * density).translationY(ypos1 * density).rotation(rot1).setDuration(0);
            }
            if (!autoClear) {
                // Phase 26 is kept. Any other phase moves to 24 before the round alert.
                if (gameState.gameState != 26)
                    gameState.gameState = 24;
                showAlert("Round Result", result);
                showInterstitialIfReady();
            }
        }
    }

    /**
     * Lays out the 16 cards of allCards for one deal step. Direction 0 uses indices 16..31 and any
     * other direction uses 0..15, in four blocks of four. Block 2 always goes to the bottom hand
     * face up. Blocks 1, 3 and 4 go to positionCard, placeCardInHand and animateCard, which the
     * shown code does not define. targetSeat only rotates which block of indices each destination
     * receives.
     */
    void layoutSeatCards(int layoutDirection, int targetSeat) {
        Card card;
        if (!gameOver) {
            int count1S = 0;
            int count1E = 0;
            int count2S = 0;
            int count2E = 0;
            int count3S = 0;
            int count3E = 0;
            int count4S = 0;
            int count4E = 0;
            int offset = 0;
            int handSize = 0;
            if (layoutDirection == 0) {
                // Example: with direction 0 and targetSeat South, the bottom hand gets indices
                // 28..31, and block 1 gets 16..19.
                if (targetSeat == leftPlayer.seat) {
                    count1S = 28;
                    count1E = 31;
                    count2S = 24;
                    count2E = 27;
                    count3S = 20;
                    count3E = 23;
                    count4S = 16;
                    count4E = 19;
                }
                else if (targetSeat == bottomPlayer.seat) {
                    count1S = 16;
                    count1E = 19;
                    count2S = 28;
                    count2E = 31;
                    count3S = 24;
                    count3E = 27;
                    count4S = 20;
                    count4E = 23;    
                }
                else if (targetSeat == rightPlayer.seat) {
                    count1S = 20;
                    count1E = 23;
                    count2S = 16;
                    count2E = 19;
                    count3S = 28;
                    count3E = 31;
                    count4S = 24;
                    count4E = 27;
                }
                else if (targetSeat == topPlayer.seat) {
                    count1S = 24;
                    count1E = 27;
                    count2S = 20;
                    count2E = 23;
                    count3S = 16;
                    count3E = 19;
                    count4S = 28;
                    count4E = 31;    
                }
            }
            else {
                if (targetSeat == leftPlayer.seat) {
                    count1S = 12;
                    count1E = 15;
                    count2S = 8;
                    count2E = 11;
                    count3S = 4;
                    count3E = 7;
                    count4S = 0;
                    count4E = 3;    
                }
                else if (targetSeat == bottomPlayer.seat) {
                    count1S = 0;
                    count1E = 3;
                    count2S = 12;
                    count2E = 15;
                    count3S = 8;
                    count3E = 11;
                    count4S = 4;
                    count4E = 7;
                }
                else if (targetSeat == rightPlayer.seat) {
                    count1S = 4;
                    count1E = 7;
                    count2S = 0;
                    count2E = 3;
                    count3S = 12;
                    count3E = 15;
                    count4S = 8;
                    count4E = 11;
                }
                else if (targetSeat == topPlayer.seat) {
                    count1S = 8;
                    count1E = 11;
                    count2S = 4;
                    count2E = 7;
                    count3S = 0;
                    count3E = 3;
                    count4S = 12;
                    count4E = 15;
                }
            }
            // In direction 0 the offsets are i % 4, so 0..3 out of a hand of 4. Otherwise i % 4
            // maps to 0, 1, 6 or 7 out of 8, and cards at 6 and 7 are brought to the front so they
            // stack over the earlier ones.
            for (int i = count1S; i <= count1E; i++) {
                card = allCards.get(i);
                if (showAllCards)
                    card.showFace();
                if (layoutDirection == 0) {
                    offset = i % 4;
                    handSize = 4;
                }
                else {
                    handSize = 8;
                    if (i % 4 < 2) {
                        offset = i % 4;
                    }
                    else {
                        card.bringToFront();
                        offset = (i % 4) + 4;
                    }
                }
                // Offset 6 only occurs outside direction 0, for the block's third card (i % 4 ==
                // 2). So a trump by seventh card is only chosen during the second layout. The card
                // is marked, and the seat's and the game's trump suit and card are set together so
                // they stay in step.
                if (leftPlayer.trumpBySeventhCard) {
                    if (offset == 6) {
                        card.trump = true;
                        card.showOverlayAlt();
                        leftPlayer.trumpSuit = gameState.suitOf(card.value);
                        gameState.trumpType = leftPlayer.trumpSuit;
                        gameState.trumpCard = card;
                    }
                }
                animateCardToHand(card, offset, handSize, cardDelay);
            }
            for (int i = count2S; i <= count2E; i++) {
                card = allCards.get(i);
                card.showFace();         
                if (layoutDirection == 0) {
                    // The bottom hand is offset by 2, so the first four cards land on slots 2..5
                    // and the later eight-card layout fills 0, 1, 6 and 7 around them. handSize is
                    // never set in this loop, and the position is computed inline from
                    // bottomCardSpacing.
                    offset = (i % 4) + 2 ;
                }
                else {
                    if (i % 4 < 2) {
                        offset = i % 4;
                    }
                    else {
                        card.bringToFront();
                        offset = (i % 4) + 4;
                    }
                }
                if (bottomPlayer.trumpBySeventhCard) {
                    if (offset == 6) {
                        card.trump = true;
                        // The bottom seat uses showOverlay while the other seats use
                        // showOverlayAlt. Keep that split if the visuals change.
                        card.showOverlay();
                        bottomPlayer.trumpSuit = gameState.suitOf(card.value);
                        gameState.trumpType = bottomPlayer.trumpSuit;
                        gameState.trumpCard = card;
                    }
                }
                // The Y translation pins the card to the bottom edge, one card height above the
                // screen bottom.
                card.animate().translationX((bottomCardSpacing * offset) + handOffsetX)
                .translationY(screenHeight - cardHeight).setDuration(animDurationMs);
            }
            for (int i = count3S; i <= count3E; i++) {
                card = allCards.get(i);
                if (showAllCards)
                    card.showFace();
                if (layoutDirection == 0) {
                    handSize = 4;
                    offset = i % 4;
                }
                else {
                    handSize = 8;
                    if (i % 4 < 2) {
                        offset = i % 4;
                    }
                    else {
                        card.bringToFront();
                        offset = (i % 4) + 4;
                    }
                }
                if (rightPlayer.trumpBySeventhCard) {
                    if (offset == 6) {
                        card.trump = true;
                        card.showOverlayAlt();
                        rightPlayer.trumpSuit = gameState.suitOf(card.value);
                        gameState.trumpType = rightPlayer.trumpSuit;
                        gameState.trumpCard = card;
                    }
                }
                placeCardInHand(card, offset, handSize, cardDelay);
            }
            for (int i = count4S; i <= count4E; i++) {
                card = allCards.get(i);
                if (showAllCards)
                    card.showFace();
                if (layoutDirection == 0) {
                    handSize = 4;
                    offset = i % 4;
                }
                else {
                    handSize = 8;
                    if (i % 4 < 2) {
                        offset = i % 4;
                    }
                    else {
                        card.bringToFront();
                        offset = (i % 4) + 4;
                    }
                }
                if (topPlayer.trumpBySeventhCard) {
                    if (offset == 6) {
                        card.trump = true;
                        card.showOverlayAlt();
                        topPlayer.trumpSuit = gameState.suitOf(card.value);
                        gameState.trumpType = topPlayer.trumpSuit;
                        gameState.trumpCard = card;
                    }
                }
                animateCard(card, offset, handSize, animDurationMs);
            }
        }
    }

    /**
     * Does nothing while phase is 2. The hand is laid out, the lead seat is dealt to, and the
     * trick cards are collected before the phase changes to 4.
     */
    void startNewTrick(final int argLead) {
        if (gameState.gameState != 2) {
            layoutSeatCards(0, argLead);
            dealCards(gameState.startSeat);
            collectCards();
            resetBids();
            gameState.gameState = 4;
            // deckSize serves as the delay in milliseconds. The Handler is bound to the looper of
            // the calling thread.
            Handler layoutTimer = new Handler();
            layoutTimer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (alertDialog != null) {
                        alertDialog.cancel();
                    }
                    
                    // Phase is checked again because it may change to 2 during the delay. In that
                    // case the trick must not start.
                    if (gameState.gameState != 2) {
                        // Trick cards are brought to the front so they draw over the hands before
                        // the bottom hand is rearranged and play starts.
                        for (int i = 0; i < trickCards.size(); i++) {
                            Card card = trickCards.get(i);
                            card.bringToFront();
                        }
                        arrangeHand(bottomPlayer.seat, false);
                        startTrickFrom(gameState.startSeat);
                    }
                }
            }, deckSize);
        }
    }

    /**
     * Sends a type 6 action from the bottom seat, with flag 1 when argT29 is set. It reuses
     * pendingAction just as queueUserAction does and is ignored after game over.
     */
    void onRedoubleDecision(int argSelection, boolean argT29) {
        if (!gameOver) {
            pendingAction.senderId = bottomPlayer.participantId;
            pendingAction.value = argSelection;
            if (argT29)
                pendingAction.flag = 1;
            else
                pendingAction.flag = 0;
            pendingAction.type = 6;
            sendActionMessage();
        }
    }
}
