package com.aldeto.twentynine;

import android.animation.AnimatorSet;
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
import RealTimeMultiplayerClient;

import java.util.ArrayList;

public class MainActivity extends android.support.v7.app.c
{
    ImageView arrowImage;
    ProgressBar leftTimerBar;
    ProgressBar topProgress;
    ProgressBar rightTimerBar;
    ProgressBar bottomTimerBar;
    /**
     * Timer for each move
     */
    CountDownTimer turnTimer;
    CountDownTimer turnTimer2;
    AnimatorSet animation;
    protected String playerName2;
    protected String localPlayerId;
    String roomId;
    String localParticipantId;
    /**
     * Room configuration of the multiplayer game
     */
    RoomConfig roomConfig;
    Room room;
    int screenWidth;
    int screenHeight;
    int cardWidth;
    int cardHeight;
    int sideAnimDuration;
    int verticalAnimDuration;
    /**
     * The density value of the device
     */
    float density;
    Button bidButtonOne;
    Button bidButtonTwo;
    Button passButton;
    Button doubleButton;
    ImageButton trumpButton;
    TextView downBidView;
    TextView leftBidText;
    TextView leftBidLabel;
    TextView rightBidText;
    TextView bidText;
    TextView topBidText;
    TextView hintText;
    int passCount = 0;
    boolean isPaused2 = false;
    final int maxPlayers;
    boolean timerActive;
    int trickCount;
    int bidCountH23;
    int middleCardLeft;
    int middleCardTop;
    final int cardsPerPlayer;
    final int totalCards;
    final int minimumBid;
    final int maximumBid;
    final int winningPoints;
    int roundNumber;
    boolean gameOver;
    boolean doubleAllowed;
    int maxRounds;
    int selectedIndex;
    int resetCounter;
    int bonusRound;
    int knockCount;
    boolean hasSingleHand;
    String lastMessage;
    boolean timerRunning;
    boolean bidShown;
    boolean alertOpen;
    /**
     * Progress value the turn timer bars start from
     */
    int timeoutMillis;
    final String logTag;
    int gameMode;
    o gamesClient;
    boolean waitingForPlayers;
    public boolean signedIn;
    int playerCount;
    final int turnSeconds;
    // Holds the current state of the game
    GameState gameState;
    final int requestCode;
    float cardScale2;
    int[] cardXOffsets;
    int[] cardYOffsets;
    int[] cardAngles;
    int aiDelay2;
    private ArrayList<Card> allCards;
    private ArrayList<Card> leftHand;
    private ArrayList<Card> trickCards;
    private ArrayList<Card> rightHand;
    private ArrayList<Card> partnerHand;
    private ArrayList<Card> playedCards;
    /**
     * The left player
     */
    ComputerPlayer leftPlayer;
    /**
     * The bottom player
     */
    ComputerPlayer bottomPlayer;
    /**
     * The right player
     */
    ComputerPlayer rightPlayer;
    /**
     * The top player
     */
    ComputerPlayer topPlayer;
    boolean adShowing;

    /**
     * Ends a trick led from dealtFirstPlayer. If hasBidded is true, the turn state resets at once
     * with no animation. If it is false, the played cards fly toward the leader's side, and the
     * next step runs after that animation ends.
     */
    void collectTrick(final int dealtFirstPlayer, boolean hasBidded) {
        // States 26 and 2 both stop any further trick handling. State 26 is the one the delayed
        // branch below sets before it scores the round.
        if (gameState.gameState == 26)
            return;
        if (gameState.gameState == 2)
            return;
        if (hasBidded) {
            gameState.firstPlayingPlayer = dealtFirstPlayer;
            gameState.noOfCardPlayed = 0;
            // All four hands being empty means the last trick of the round has been played, so the
            // round is scored instead of starting a new trick.
            if (leftHand.size() == 0 && trickCards.size() == 0 && rightHand.size() == 0 && partnerHand.size() == 0) {
                scoreRound(false);

            } else {
                gameState.resetTrick();
                advanceTurn();
            }
        } else {

            // State 18 marks that the trick cards are being gathered. It holds until the delayed
            // runnable resets the trick or scores the round.
            gameState.gameState = 18;

            // Each card left on the table is marked in the played-card table by its imageValue.
            // This happens before the cards are removed from playedCards below.
            for (int i = 0; i < playedCards.size(); i++) {
                Card card = playedCards.get(i);
                gameState.playedCards[card.imageValue] = 1;
            }

            int trickGather_X, trickGather_y, duration;
            float rotation = 0.0F;
            // The collecting side sets the off-screen target, the duration and the tilt. That
            // side's hand is brought to the front so the gathered cards slide beneath it.
            if (dealtFirstPlayer == leftPlayer.seat) {
                for (int i = 0; i < leftHand.size(); i++)
                    leftHand.get(i).bringToFront();
                trickGather_X = -screenWidth / 2;
                trickGather_y = screenHeight / 2 - cardHeight / 2;
                duration = sideAnimDuration;
                rotation = -110;
            } else if (dealtFirstPlayer == bottomPlayer.seat) {
                for (int i = 0; i < trickCards.size(); i++)
                    trickCards.get(i).bringToFront();
                trickGather_X = screenWidth / 2 - cardWidth / 2;
                trickGather_y = (screenHeight / 2) + screenHeight;
                duration = verticalAnimDuration;
            } else if (dealtFirstPlayer == rightPlayer.seat) {
                for (int i = 0; i < rightHand.size(); i++)
                    rightHand.get(i).bringToFront();
                trickGather_X = screenWidth + screenWidth / 2;
                trickGather_y = screenHeight / 2 - cardHeight / 2;
                duration = sideAnimDuration;
                rotation = 110;
            } else {
                for (int i = 0; i < partnerHand.size(); i++)
                    partnerHand.get(i).bringToFront();
                trickGather_X = screenWidth / 2 - cardWidth / 2;
                trickGather_y = -screenHeight / 2;
                duration = verticalAnimDuration;
            }
            System.out.println("middleCards:" + playedCards.size());
            // Cards are removed from the front until playedCards is empty and moved back into
            // allCards. This leaves the table empty for the next trick.
            while (playedCards.size() > 0) {
                Card card = playedCards.remove(0);

                allCards.add(card);
                // The single-axis animation here is replaced by the full call on the next line,
                // which sets both axes and the rotation with the same duration.
                if (dealtFirstPlayer == topPlayer.seat || dealtFirstPlayer == bottomPlayer.seat)
                    card.animate().translationY(trickGather_y).setDuration(duration);
                else
                    card.animate().translationX(trickGather_X).setDuration(duration);
                card.animate().translationX(trickGather_X).translationY(trickGather_y).rotation(rotation).setDuration(duration);
            }
            gameState.firstPlayingPlayer = dealtFirstPlayer;
            gameState.noOfCardPlayed = 0;
            // The delay is the animation duration plus 100 ms, so the turn moves on only after the
            // cards have left the table.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gameState.roundStarted) {
                        // When roundStarted is true, play continues only if every hand still holds
                        // cards. If any single hand is empty, the round is scored, and state 26 is
                        // set first so later trick calls return early.
                        if (leftHand.size() != 0 && trickCards.size() != 0 && rightHand.size() != 0 && partnerHand.size() != 0) {
                            gameState.resetTrick();
                            advanceTurn();
                        } else {
                            gameState.gameState = 26;
                            scoreRound(false);
                        }
                    } else {
                        if (leftHand.size() == 0 && trickCards.size() == 0 && rightHand.size() == 0 && partnerHand.size() == 0) {
                            scoreRound(false);
                        } else {
                            gameState.resetTrick();
                            advanceTurn();
                        }
                    }
                }
            }, duration + 100);
        }
    }

    /**
     * Records a card played to the table. The first card of a trick sets the suit that was led.
     * After trump is shown, a trump played into a trick led in another suit raises trumpValue when
     * it is higher. Nothing is recorded once gameOver is set.
     */
    void addMiddleCard(Card card) {

        if (!gameOver) {
            if (playedCards.size() == 0) {
                gameState.playType = gameState.suitOf(card.imageValue);

            } else if (gameState.isTrumpShowed) {
                if (gameState.trumpType != gameState.playType) {
                    if (gameState.trumpType == gameState.suitOf(card.imageValue)) {
                        if (card.imageValue > gameState.trumpValue)
                            gameState.trumpValue = card.imageValue;
                    }
                }
            }
            playedCards.add(card);
        }
    }

    void placeCardInHand(final Card hand, int shiftPos, int handSize, final int duration) {
        if (gameState.gameState == 26)
            return;
        if (gameState.gameState == 2)
            return;
        int pos;
        // Centers a short hand within the 8 offset slots. For example, with handSize 3, pos =
        // (8-3)/2 = 2, and the odd size adds 1, giving 3. The index shiftPos + pos must stay
        // inside the offset and angle arrays.
        pos = (8 - handSize) / 2;
        if (handSize % 2 == 1)
            pos += 1;

        // The offsets are given in raw units, while the 45 and 82 shifts are scaled by density so
        // the layout lines up across screens.
        float x = screenWidth - cardHeight - cardXOffsets[shiftPos + pos] + 45 * density;
        float y = screenHeight / 2 + cardYOffsets[shiftPos + pos] - 82 * density;
        int rotation = cardAngles[pos + shiftPos];

        // A single remaining card is drawn upright at 90 degrees rather than at its fan angle.
        if (handSize == 1) {
            rotation = 90;
        }
        // The pivot is set at the card's bottom center, so the rotation fans the card around its
        // base.
        hand.setPivotX(cardWidth / 2);
        hand.setPivotY(cardHeight);
        hand.animate().scaleX(cardScale2).scaleY(cardScale2).translationX(x).translationY(y).rotation(-rotation).setDuration(duration);

    }

    void animateScoreView(boolean backKey) {
        // backKey snaps the score panel back with no animation. Otherwise the panel contents are
        // refreshed for the current gameMode and it slides back over 300 ms.
        if (backKey) {
            ((RelativeLayout) findViewById(R.id.currentScoreView)).animate().translationX(0).setDuration(0L);
        } else {
            if (gameMode == 0) {
                refreshBidPanel(false);
            } else {
                updateScoreText();
            }

            ((RelativeLayout) findViewById(R.id.currentScoreView)).animate().translationX(0).setDuration((long) 300);
        }
    }

    // Returns the partner's flag for the given suit index
    public boolean getPlayerFlag(int row, int col) {
        boolean playerFlag = true;
        if (row == leftPlayer.seat) {
            if (col == 0) {
                playerFlag = rightPlayer.suitFlag0;
            }
            if (col == 1) {
                playerFlag = rightPlayer.suitFlag1;
            }
            if (col == 2) {
                playerFlag = rightPlayer.suitFlag2;
            }
            if (col == 3) {
                playerFlag = rightPlayer.suitFlag3;
            }
        } else if (row == bottomPlayer.seat) {
            if (col == 0) {
                playerFlag = topPlayer.suitFlag0;
            }
            if (col == 1) {
                playerFlag = topPlayer.suitFlag1;
            }
            if (col == 2) {
                playerFlag = topPlayer.suitFlag2;
            }
            if (col == 3) {
                playerFlag = topPlayer.suitFlag3;
            }
        } else if (row == rightPlayer.seat) {
            if (col == 0) {
                playerFlag = leftPlayer.suitFlag0;
            }
            if (col == 1) {
                playerFlag = leftPlayer.suitFlag1;
            }
            if (col == 2) {
                playerFlag = leftPlayer.suitFlag2;
            }
            if (col == 3) {
                playerFlag = leftPlayer.suitFlag3;
            }
        } else if (row == topPlayer.seat) {
            if (col == 0) {
                playerFlag = bottomPlayer.suitFlag0;
            }
            if (col == 1) {
                playerFlag = bottomPlayer.suitFlag1;
            }
            if (col == 2) {
                playerFlag = bottomPlayer.suitFlag2;
            }
            if (col == 3) {
                playerFlag = bottomPlayer.suitFlag3;
            }
        }
        return playerFlag;
    }


    void resetRound() {

        if (!gameOver) {
            // If a room has been created, leave it.
            if (roomConfig != null) {
                if (localPlayerId != null) {
                    gamesClient.a(roomConfig, localPlayerId);
                    room = null;
                    roomConfig = null;
                }
            }
            alertOpen = false;
            bonusRound = 0;
            resetCounter = 0;
            knockCount = 0;
            rightPlayer.isActive = false;
            topPlayer.isActive = false;
            leftPlayer.isActive = false;
            if (animation != null) {
                animation.start();
            }
        }
    }

    // Ends the game once a team reaches the score limit or the last round is over
    void chooseTrumpSuit() {
        if (!gameOver) {
            // The two team scores run in opposite directions. Up-down reaching +6 or left-right
            // reaching -6 gives result 1, and the mirror cases give 2. At the round limit, a tie
            // goes to result 1.
            if (gameState.topBottomScoreValue >= 6 || gameState.leftRightScoreValue <= -6) {
                endGame(1);
            } else if (gameState.topBottomScoreValue <= -6 || gameState.leftRightScoreValue >= 6) {
                endGame(2);
            } else if (roundNumber >= maxRounds) {
                if (gameState.topBottomScoreValue >= gameState.leftRightScoreValue) {
                    endGame(1);
                } else {
                    endGame(2);
                }
            }
        }
    }

    void showBidWinner() {
        if (!gameOver) {
            arrowImage.setVisibility(View.INVISIBLE);
            leftBidText.setVisibility(View.INVISIBLE);
            rightBidText.setVisibility(View.INVISIBLE);
            topBidText.setVisibility(View.INVISIBLE);
            leftBidLabel.setVisibility(View.INVISIBLE);
            downBidView.setVisibility(View.INVISIBLE);
            bidText.setVisibility(View.INVISIBLE);
            hintText.setVisibility(View.INVISIBLE);
            // The first seat in the order left, bottom, right, top whose nonzero bid equals
            // currentMaxBid takes the bid, and only that seat's label is shown.
            if (leftPlayer.bid != 0 && leftPlayer.bid == gameState.currentMaxBid) {
                Log.d("GameDebug", "Bid Winner:leftPlayer");
                gameState.bidValue = leftPlayer.bid;
                gameState.biddedPlayerNo = leftPlayer.seat;
                leftBidLabel.setVisibility(View.VISIBLE);
                leftBidLabel.setText(" " + String.valueOf(leftPlayer.bid));
            } else if (bottomPlayer.bid != 0 && bottomPlayer.bid == gameState.currentMaxBid) {
                Log.d("GameDebug", "Bid Winner:downPlayer");
                gameState.bidValue = bottomPlayer.bid;
                gameState.biddedPlayerNo = bottomPlayer.seat;
                downBidView.setVisibility(View.VISIBLE);
                downBidView.setText(" " + String.valueOf(bottomPlayer.bid));
            } else if (rightPlayer.bid != 0 && rightPlayer.bid == gameState.currentMaxBid) {
                Log.d("GameDebug", "Bid Winner:rightPlayer");
                gameState.bidValue = rightPlayer.bid;
                gameState.biddedPlayerNo = rightPlayer.seat;
                bidText.setVisibility(View.VISIBLE);
                bidText.setText(" " + String.valueOf(rightPlayer.bid));
            } else if (topPlayer.bid != 0 && topPlayer.bid == gameState.currentMaxBid) {
                Log.d("GameDebug", "Bid Winner:topPlayer");
                gameState.bidValue = topPlayer.bid;
                gameState.biddedPlayerNo = topPlayer.seat;
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(" " + String.valueOf(topPlayer.bid));
            }
        }
    }

    void endBidding() {
        if (!gameOver) {
            // A zero bidValue is only logged. The hand-over below still runs, but the bid controls
            // and labels stay as they were.
            if (gameState.bidValue == 0) {
                Log.d("GameDebug", "gameValue.bidValue == 0 Received");
            }
            if (gameState.bidValue != 0) {
                gameState.biddingDone = true;
                arrowImage.setVisibility(View.INVISIBLE);
                leftBidText.setVisibility(View.INVISIBLE);
                rightBidText.setVisibility(View.INVISIBLE);
                topBidText.setVisibility(View.INVISIBLE);
                passButton.setVisibility(View.INVISIBLE);
                doubleButton.setVisibility(View.INVISIBLE);
                if (doubleAllowed) {
                    bidButtonOne.setVisibility(View.INVISIBLE);
                    bidButtonTwo.setVisibility(View.INVISIBLE);
                }
                leftBidLabel.setVisibility(View.INVISIBLE);
                downBidView.setVisibility(View.INVISIBLE);
                bidText.setVisibility(View.INVISIBLE);
                hintText.setVisibility(View.INVISIBLE);

                if (gameState.biddedPlayerNo == leftPlayer.seat && leftPlayer.bid == gameState.bidValue) {
                    leftBidLabel.setVisibility(View.VISIBLE);
                    leftBidLabel.setText(" " + String.valueOf(gameState.bidValue));
                } else if (gameState.biddedPlayerNo == bottomPlayer.seat && bottomPlayer.bid == gameState.bidValue) {
                    downBidView.setVisibility(View.VISIBLE);
                    downBidView.setText(" " + String.valueOf(gameState.bidValue));
                } else if (gameState.biddedPlayerNo == rightPlayer.seat && rightPlayer.bid == gameState.bidValue) {
                    bidText.setVisibility(View.VISIBLE);
                    bidText.setText(" " + String.valueOf(gameState.bidValue));
                } else if (gameState.biddedPlayerNo == topPlayer.seat && topPlayer.bid == gameState.bidValue) {
                    hintText.setVisibility(View.VISIBLE);
                    hintText.setText(" " + String.valueOf(gameState.bidValue));
                }
                trumpButton.setVisibility(View.VISIBLE);
                trumpButton.setImageResource(R.drawable.ctrump);
            }
            // bidCountH23 counts the seats whose canTakeTrick has been set. Each seat can add to
            // it at most once, because of the !canTakeTrick check in the delayed block.
            bottomPlayer.canTakeTrick = true;
            bidCountH23++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed block sets state 23, then marks as done any remote seat that is
                    // finished or cannot act. Timer bars are shown only for the seats still
                    // pending, which then share turnTimer2.
                    gameState.gameState = 23;
                    if ((leftPlayer.isDone || !canPlayerAct(leftPlayer.seat)) && !leftPlayer.canTakeTrick) {
                        leftPlayer.canTakeTrick = true;
                        bidCountH23++;
                    }
                    if ((topPlayer.isDone || !canPlayerAct(topPlayer.seat)) && !topPlayer.canTakeTrick) {
                        topPlayer.canTakeTrick = true;
                        bidCountH23++;
                    }
                    if ((rightPlayer.isDone || !canPlayerAct(rightPlayer.seat)) && !rightPlayer.canTakeTrick) {
                        rightPlayer.canTakeTrick = true;
                        bidCountH23++;
                    }
                    if (timerActive && (!leftPlayer.canTakeTrick || !rightPlayer.canTakeTrick
                            || !topPlayer.canTakeTrick)) {
                        timerRunning = true;
                        rightTimerBar.setVisibility(View.INVISIBLE);
                        topProgress.setVisibility(View.INVISIBLE);
                        leftTimerBar.setVisibility(View.INVISIBLE);
                        if (!leftPlayer.canTakeTrick) {
                            leftTimerBar.setProgress(timeoutMillis);
                            leftTimerBar.setVisibility(View.VISIBLE);
                        }
                        if (!rightPlayer.canTakeTrick) {
                            rightTimerBar.setProgress(timeoutMillis);
                            rightTimerBar.setVisibility(View.VISIBLE);
                        }
                        if (!topPlayer.canTakeTrick) {
                            topProgress.setProgress(timeoutMillis);
                            topProgress.setVisibility(View.VISIBLE);
                        }
                        turnTimer2.start();
                    }
                    broadcastTurnStart();
                    checkPhaseThreeEnd();
                }
            }, 100);
        }
    }

    void setBidWinner() {
        if (!gameOver) {
            // Bidding opens at 16, with every seat's bid set to that floor. The base bidding
            // player is the seat whose hasPassed matches firstBiddingPlayer.
            gameState.currentMaxBid = 16;
            leftPlayer.bid = 16;
            bottomPlayer.bid = 16;
            rightPlayer.bid = 16;
            topPlayer.bid = 16;
            if (gameState.firstBiddingPlayer == leftPlayer.seat) {
                gameState.baseBiddingPlayer = leftPlayer;
            } else if (gameState.firstBiddingPlayer == bottomPlayer.seat) {
                gameState.baseBiddingPlayer = bottomPlayer;
            } else if (gameState.firstBiddingPlayer == rightPlayer.seat) {
                gameState.baseBiddingPlayer = rightPlayer;
            } else if (gameState.firstBiddingPlayer == topPlayer.seat) {
                gameState.baseBiddingPlayer = topPlayer;
            }
        }
    }

    void playLeftTurn() {
        if (!gameOver) {
            // Runs only when the package name matches the expected one
            if (getPackageName().equals(getPackageKey())) {
                // A base bidder with bid 0 has passed, so the left seat becomes the base. If the
                // left seat already holds a raised maximum bid, its turn is skipped and play moves
                // to the bottom seat.
                if (gameState.baseBiddingPlayer.bid == 0) {
                    gameState.baseBiddingPlayer = leftPlayer;
                    if (gameState.currentMaxBid != 16 && leftPlayer.bid == gameState.currentMaxBid) {
                        playTrickFrom(bottomPlayer.seat, false);
                        return;
                    }
                }

                gameState.gameState = 5;

                // Bid turn comes to left player
                leftBidText.setVisibility(View.VISIBLE);
                leftBidText.setText("Thinking...");
                // A bidRank that is not -1 is a bid already queued for this seat. It is applied
                // once and then reset to -1, and the turn moves on with the flag set to true.
                if (leftPlayer.bidRank != -1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            leftPlayer.bid = leftPlayer.bidRank;
                            leftPlayer.bidRank = -1;
                            if (leftPlayer.bid == 0) {
                                leftBidText.setText("PASS");
                                playTrickFrom(bottomPlayer.seat, true);
                            } else {
                                leftBidText.setText(" " + String.valueOf(leftPlayer.bid));
                                gameState.atPlayer = leftPlayer.seat;
                                gameState.currentMaxBid = leftPlayer.bid;
                                if (gameState.baseBiddingPlayer.seat != leftPlayer.seat) {
                                    playTrickFrom(gameState.baseBiddingPlayer.seat, true);
                                } else {
                                    playTrickFrom(bottomPlayer.seat, true);
                                }
                            }

                        }
                    }, 50);
                } else {
                    boolean isIdle = true;
                    // The computer bids for the left seat only when the right and left seats are
                    // finished or cannot act, and the bottom seat has hasPassed 0 or
                    // allPlayersReady() holds.
                    if (((rightPlayer.isDone || !canPlayerAct(rightPlayer.seat))
                            && (bottomPlayer.seat == 0 || allPlayersReady())
                            && (leftPlayer.isDone || !canPlayerAct(leftPlayer.seat))))
                        isIdle = false;
                    // The computer bids for the left player only when no one waits on the turn timer
                    if (!isIdle) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int bidPoints = 0;
                                // The base bidder may hold at currentMaxBid, while any other seat
                                // must go at least one higher.
                                if (gameState.baseBiddingPlayer.seat == leftPlayer.seat)
                                    leftPlayer.evaluateBid(gameState.currentMaxBid);
                                else
                                    leftPlayer.evaluateBid(gameState.currentMaxBid + 1);
                                if (leftPlayer.bid == 0) {
                                    leftBidText.setText("PASS");
                                    playTrickFrom(bottomPlayer.seat, false);
                                } else {
                                    leftBidText.setText(" " + String.valueOf(leftPlayer.bid));
                                    gameState.currentMaxBid = leftPlayer.bid;
                                    bidPoints = gameState.currentMaxBid;
                                    if (gameState.baseBiddingPlayer.seat != leftPlayer.seat) {
                                        playTrickFrom(gameState.baseBiddingPlayer.seat, false);
                                    } else {
                                        playTrickFrom(bottomPlayer.seat, false);
                                    }
                                }
                                // The chosen bid is queued under the left seat's id. 0 is queued
                                // for a pass.
                                queueBidAction(leftPlayer.seat, bidPoints);
                            }
                        }, aiDelay2);
                    }
                    // Otherwise, when the timer is on, the left timer bar runs and turnTimer2
                    // waits for the left seat's bid.
                    if (isIdle && timerActive) {
                        timerRunning = true;
                        leftTimerBar.setProgress(timeoutMillis);
                        leftTimerBar.setVisibility(View.VISIBLE);
                        turnTimer2.start();
                    }
                }
            }
        }
    }

    void playBottomTurn() {
        if (!gameOver) {
            if (getPackageName().equals(getPackageKey())) {
                if (gameState.baseBiddingPlayer.bid == 0) {
                    gameState.baseBiddingPlayer = bottomPlayer;
                    // If the bottom seat becomes the base and already holds a raised maximum bid,
                    // its turn is skipped and play moves to the right seat.
                    if (gameState.currentMaxBid != 16 && bottomPlayer.bid == gameState.currentMaxBid) {
                        playTrickFrom(rightPlayer.seat, false);
                        return;
                    }
                }
                // bid turn comes to player
                gameState.gameState = 6;
                // As base bidder, the bottom seat is offered currentMaxBid, which is raised by 1
                // first when it already holds a bid above 16. Any other seat is offered
                // currentMaxBid + 1. For example, with a maximum of 18 held by another seat, the
                // offer is 19.
                if (gameState.baseBiddingPlayer.seat == bottomPlayer.seat) {
                    if (gameState.currentMaxBid > 16 && bottomPlayer.bid == gameState.currentMaxBid) {
                        gameState.currentMaxBid++;
                    }
                    passButton.setText("     " + String.valueOf(gameState.currentMaxBid));
                } else {
                    passButton.setText("     " + String.valueOf(gameState.currentMaxBid + 1));
                }
                // When an alert is open, or an ad is showing outside gameMode 2, the computer bids
                // after 3 s. Only the alert case counts toward bonusRound.
                if (alertOpen || (adShowing && gameMode != 2)) {
                    if (!adShowing) {
                        bonusRound++;
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playForUnresponsiveUser();
                        }
                    }, 3000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A non-base seat sees this button only while currentMaxBid is below
                            // 28. The base bidder always sees it.
                            if (gameState.baseBiddingPlayer.seat == bottomPlayer.seat || gameState.currentMaxBid < 28) {
                                passButton.setVisibility(View.VISIBLE);
                            }
                            doubleButton.setVisibility(View.VISIBLE);
                            passCount = 0;
                            if (doubleAllowed)
                                bidButtonTwo.setVisibility(View.VISIBLE);
                            if (timerActive) {
                                vibrate();
                                bottomTimerBar.setProgress(timeoutMillis);
                                bottomTimerBar.setVisibility(View.VISIBLE);
                                bidShown = true;
                                turnTimer.start();

                            }
                        }
                    }, 1000);
                }
            }
        }
    }
}
