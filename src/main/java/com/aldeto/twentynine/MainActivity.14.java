package com.aldeto.twentynine;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import RealTimeMultiplayerClient;
import external.dialog.common.skip;

import java.util.ArrayList;

public class MainActivity extends android.support.v7.app.c {
    ImageView arrowImage;
    ProgressBar leftTimerBar;
    ProgressBar topProgress;
    ProgressBar rightTimerBar;
    CountDownTimer turnTimer;
    CountDownTimer turnTimer2;
    String roomId;
    skip dialogBuilder;
    RoomConfig roomConfig;
    Room room;
    Button callButton;
    TextView leftBidText;
    TextView rightBidText;
    TextView topBidText;
    boolean isPaused = false;
    int readyCount = 0;
    boolean autoPlayEnabled = false;
    boolean isPaused2 = false;
    boolean timerActive;
    int trumpPassCount;
    int bidCount;
    int bidAmount;
    int bidCountH21;
    int trickCount;
    int passCount2;
    int phase;
    int bidCountH23;
    final int S_FIRST_DEAL;
    final int S_BEGIN_OR_REDEAL;
    final int S_BIDDING;
    final int S_PLAYING_TRUMP;
    final int S_ASKING_SINGLE_OR_DOUBLE;
    final int S_SECOND_ROUND_BIDDING_TRUMP;
    final int S_TRICK_START;
    final int S_SECOND_ROUND_BIDDING_VALUE;
    final int S_LEFT_CARD_PLAYED;
    final int S_RIGHT_CARD_PLAYED;
    int currentSeat;
    int mode2;
    boolean gameOver;
    int roundNumber;
    int mode;
    boolean interstitialDisabled;
    boolean awaitingBid;
    String playerName;
    boolean timerRunning;
    boolean bidShown;
    boolean alertOpen;
    int countDown;
    int timeoutMillis;
    final int TRUMP_NONE;
    final int roleNone;
    final int GM_HOST;
    final int OFFLINE_SINGLE_HAND_MODE;
    int gameMode;
    GoogleSignInClient signInClient;
    GoogleSignInAccount signInAccount;
    o gamesClient;
    GameSnapshot gameSnapshot;
    GameState2 tableState;
    GameState gameState;
    GameHelper gameHelper;
    final int phaseTwo;
    final int bidLimit;
    private ArrayList<Card> leftHand;
    private ArrayList<Card> trickCards;
    private ArrayList<Card> rightHand;
    private ArrayList<Card> partnerHand;
    ComputerPlayer leftPlayer;
    ComputerPlayer bottomPlayer;
    ComputerPlayer rightPlayer;
    ComputerPlayer topPlayer;
    boolean adShowing;

    /**
     * Asks every player who may still call Single Hand, showing the Single Hand alert to this player
     * and starting the timer bars of the others.
     */
    void beginRound() {
        if (!gameOver) {
            gameState.gameState = 21;
            if (leftPlayer.isDone || !canPlayerAct(leftPlayer.seat)) {
                leftPlayer.canDouble2 = true;
                bidCountH21++;
            }
            if (topPlayer.isDone || !canPlayerAct(topPlayer.seat)) {
                topPlayer.canDouble2 = true;
                bidCountH21++;
            }
            if (rightPlayer.isDone || !canPlayerAct(rightPlayer.seat)) {
                rightPlayer.canDouble2 = true;
                bidCountH21++;
            }
            if (!alertOpen && !adShowing) {
                Intent singleHandAlert2 = new Intent(this, SingleHandAlert.class);
                singleHandAlert2.putExtra("isAutoCloseOn", timerActive);
                startActivityForResult(singleHandAlert2, 12);
                vibrate();
                startTurnTimer();
            } else {
                bidCountH21++;
                bottomPlayer.canDouble2 = true;
                clearPendingCard(false);
            }
            if (timerActive && (!leftPlayer.canDouble2 || !rightPlayer.canDouble2 || !topPlayer.canDouble2)) {
                timerRunning = true;
                rightTimerBar.setVisibility(View.INVISIBLE);
                topProgress.setVisibility(View.INVISIBLE);
                leftTimerBar.setVisibility(View.INVISIBLE);
                if (!leftPlayer.canDouble2) {
                    leftTimerBar.setProgress(timeoutMillis);
                    leftTimerBar.setVisibility(View.VISIBLE);
                }
                if (!rightPlayer.canDouble2) {
                    rightTimerBar.setProgress(timeoutMillis);
                    rightTimerBar.setVisibility(View.VISIBLE);
                }
                if (!topPlayer.canDouble2) {
                    topProgress.setProgress(timeoutMillis);
                    topProgress.setVisibility(View.VISIBLE);
                }
                turnTimer2.start();
            }
            checkRoundEnd();
        }
    }

    void continueGame() {
        chooseSingleHand();
    }

    void chooseSingleHand() {
        if (gameOver) {
            return;
        }
        int singleHandPlayerCount = 0;
        if (leftPlayer.finished2) {
            singleHandPlayerCount++;
        }
        if (bottomPlayer.finished2) {
            singleHandPlayerCount++;
        }
        if (rightPlayer.finished2) {
            singleHandPlayerCount++;
        }
        if (topPlayer.finished2) {
            singleHandPlayerCount++;
        }
        //conflict might occur if two or more players asked Single Hand.
        if (singleHandPlayerCount > 1) {
            resolveSingleHandConflict();
        }
        if (leftPlayer.finished2) {
            gameState.firstPlayingPlayer = leftPlayer.seat;
            gameState.singleHandPlayingPlayer = leftPlayer.seat;
            leftBidText.setVisibility(View.VISIBLE);
            leftBidText.setText("Single");
            showTempAlert("Left will play Single Hand");
        } else if (bottomPlayer.finished2) {
            gameState.firstPlayingPlayer = bottomPlayer.seat;
            gameState.singleHandPlayingPlayer = bottomPlayer.seat;
        } else if (rightPlayer.finished2) {
            gameState.firstPlayingPlayer = rightPlayer.seat;
            gameState.singleHandPlayingPlayer = rightPlayer.seat;
            rightBidText.setVisibility(View.VISIBLE);
            rightBidText.setText("Single");
            showTempAlert("Right will play Single Hand");
        } else if (topPlayer.finished2) {
            gameState.firstPlayingPlayer = topPlayer.seat;
            gameState.singleHandPlayingPlayer = topPlayer.seat;
            topBidText.setVisibility(View.VISIBLE);
            topBidText.setText("Single");
            showTempAlert("Top will play Single Hand");
        }

        //if Single Hand is played the scoreFactor is set to 3.
        gameState.scoreFactor = 3;
        gameState.trumpType = -1;
        gameState.bidValue = 0;
        gameState.isTrumpShowed = true;
        gameState.isSingleHandPlaying = true;
        clearPendingCard(true);

        int distributeDelay = gameMode == 2 ? 500 : 200;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                advanceTurnOrder();
            }
        }, distributeDelay);
    }

    void resolveSingleHandConflict() {
        //only the first Single Hand caller counted from the first bidding player is kept, the rest are deselected.
        if (gameOver) {
            return;
        }
        if (gameState.firstBiddingPlayer == leftPlayer.seat) {
            if (leftPlayer.finished2) {
                bottomPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                topPlayer.finished2 = false;
                return;
            }
            if (bottomPlayer.finished2) {
                leftPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                topPlayer.finished2 = false;
                return;
            }
            if (rightPlayer.finished2) {
                leftPlayer.finished2 = false;
                bottomPlayer.finished2 = false;
                topPlayer.finished2 = false;
                return;
            }
            if (topPlayer.finished2) {
                leftPlayer.finished2 = false;
                bottomPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                return;
            }
        }
        if (gameState.firstBiddingPlayer == bottomPlayer.seat) {
            if (bottomPlayer.finished2) {
                leftPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                topPlayer.finished2 = false;
                return;
            }
            if (rightPlayer.finished2) {
                leftPlayer.finished2 = false;
                bottomPlayer.finished2 = false;
                topPlayer.finished2 = false;
                return;
            }
            if (topPlayer.finished2) {
                leftPlayer.finished2 = false;
                bottomPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                return;
            }
            if (leftPlayer.finished2) {
                bottomPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                topPlayer.finished2 = false;
                return;
            }
        }
        if (gameState.firstBiddingPlayer == rightPlayer.seat) {
            if (rightPlayer.finished2) {
                leftPlayer.finished2 = false;
                bottomPlayer.finished2 = false;
                topPlayer.finished2 = false;
                return;
            }
            if (topPlayer.finished2) {
                leftPlayer.finished2 = false;
                bottomPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                return;
            }
            if (leftPlayer.finished2) {
                bottomPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                topPlayer.finished2 = false;
                return;
            }
            if (bottomPlayer.finished2) {
                leftPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                topPlayer.finished2 = false;
                return;
            }
        }
        if (gameState.firstBiddingPlayer == topPlayer.seat) {
            if (topPlayer.finished2) {
                leftPlayer.finished2 = false;
                bottomPlayer.finished2 = false;
                rightPlayer.finished2 = false;
            } else if (leftPlayer.finished2) {
                bottomPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                topPlayer.finished2 = false;
            } else if (bottomPlayer.finished2) {
                leftPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                topPlayer.finished2 = false;
            } else if (rightPlayer.finished2) {
                leftPlayer.finished2 = false;
                bottomPlayer.finished2 = false;
                topPlayer.finished2 = false;
            }
        }
    }

    /**
     * Checks the hands of the bidding player and of the opponents.
     * The reason of a failed check is stored in gameState.trumpCheckResult (-1 when the check passes).
     */
    boolean validateTrumpCall() {
        boolean isValid = false;
        if (!gameOver) {
            if (gameState.biddedPlayerNo == leftPlayer.seat) {
                if (leftPlayer.choseSpecialTrump) {
                    if (!gameState.containsTrump(leftHand)) {
                        gameState.trumpCheckResult = 0;
                        return isValid;
                    }
                    if (gameState.countTrumps(leftHand) == 1) {
                        gameState.trumpCheckResult = 1;
                        return isValid;
                    }
                }
                if (gameState.countTrumps(partnerHand) + gameState.countTrumps(trickCards) == 0) {
                    gameState.trumpCheckResult = 2;
                    return isValid;
                }
            }
            if (gameState.biddedPlayerNo == bottomPlayer.seat) {
                if (bottomPlayer.choseSpecialTrump) {
                    if (!gameState.containsTrump(trickCards)) {
                        gameState.trumpCheckResult = 0;
                        return isValid;
                    }
                    if (gameState.countTrumps(trickCards) == 1) {
                        gameState.trumpCheckResult = 1;
                        return isValid;
                    }
                }
                if (gameState.countTrumps(leftHand) + gameState.countTrumps(rightHand) == 0) {
                    gameState.trumpCheckResult = 2;
                    return isValid;
                }
            }
            if (gameState.biddedPlayerNo == rightPlayer.seat) {
                if (rightPlayer.choseSpecialTrump) {
                    if (!gameState.containsTrump(rightHand)) {
                        gameState.trumpCheckResult = 0;
                        return isValid;
                    }
                    if (gameState.countTrumps(rightHand) == 1) {
                        gameState.trumpCheckResult = 1;
                        return isValid;
                    }
                }
                if (gameState.countTrumps(partnerHand) + gameState.countTrumps(trickCards) == 0) {
                    gameState.trumpCheckResult = 2;
                    return isValid;
                }
            }
            if (gameState.biddedPlayerNo == topPlayer.seat) {
                if (topPlayer.choseSpecialTrump) {
                    if (!gameState.containsTrump(partnerHand)) {
                        gameState.trumpCheckResult = 0;
                        return isValid;
                    }
                    if (gameState.countTrumps(partnerHand) == 1) {
                        gameState.trumpCheckResult = 1;
                        return isValid;
                    }
                }
                if (gameState.countTrumps(leftHand) + gameState.countTrumps(rightHand) == 0) {
                    gameState.trumpCheckResult = 2;
                    return isValid;
                }
            }
            gameState.trumpCheckResult = -1;
            isValid = true;
        }
        return isValid;
    }

    /**
     * Counts the other players who are neither done nor disconnected.
     */
    int countActivePlayers() {
        int count = 1;
        int activeCount = 0;
        if (!gameOver) {
            if (rightPlayer.isDone || rightPlayer.isDisconnected) {
                count = 0;
            }
            if (!topPlayer.isDone && !topPlayer.isDisconnected) {
                count++;
            }
            activeCount = !leftPlayer.isDone && !leftPlayer.isDisconnected ? count + 1 : count;
        }
        return activeCount;
    }

    public void backBtnClicked_online(View v) {
        if (gameOver) {
            return;
        }
        Intent exitPopUpIntent = new Intent(MainActivity.this, ExitActivity1.class);
        startActivityForResult(exitPopUpIntent, 5);
    }

    void handleNetworkMessage() {
        if (gameOver) {
            return;
        }
        if (isPartnerPlayer(tableState.senderIndex)) {
            return;
        } else {
            int messageType = tableState.gameState;

            reportDisconnectedPlayer(tableState.senderIndex, tableState.valueUpdatedPlayerIndex, messageType);

            if (messageType == 1) {
                prepareDeck();
            }

            if (messageType == 2) {
                Log.d("GameDebug", "Player Name Received");
                if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                    rightPlayer.playerName = tableState.playerName;
                    TextView rightPlayerName = (TextView) findViewById(R.id.rightPlayerName);
                    rightPlayerName.setText(rightPlayer.playerName);
                } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                    topPlayer.playerName = tableState.playerName;
                    TextView topPlayerName = (TextView) findViewById(R.id.topPlayerName);
                    topPlayerName.setText(topPlayer.playerName);
                } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                    leftPlayer.playerName = tableState.playerName;
                    TextView leftPlayerName = (TextView) findViewById(R.id.leftPlayerName);
                    leftPlayerName.setText(leftPlayer.playerName);
                }
            } else if (messageType == 13) {
                handlePlayerDisconnect(tableState.valueUpdatedPlayerIndex);
            } else if (messageType == 3) {
                if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                    if (gameState.gameState == 7) {
                        if (timerActive) {
                            timerRunning = false;
                            turnTimer2.onFinish();
                        }
                        //Received Callvalue
                        gameState.playedCount = tableState.bidedCallValue;
                        rightPlayer.bidValue = gameState.playedCount;//setting call value for right player

                        if (rightPlayer.bidValue == 0) {
                            rightBidText.setText("PASS");
                            //changeTurn TO top Player
                            int nextSeaterHasPassed = topPlayer.seat;
                            playTrickFrom(nextSeaterHasPassed, true);
                        } else {
                            gameState.currentMaxBiddedPlayerNo = rightPlayer.seat;
                            rightPlayer.highestBid = rightPlayer.bidValue;

                            rightBidText.setText(" " + String.valueOf(rightPlayer.bidValue));
                            gameState.currentMaxBid = rightPlayer.bidValue;//setting max bid
                            if (gameState.baseBiddingPlayer.seat != rightPlayer.seat) {
                                int nextSeaterHasPassed = gameState.baseBiddingPlayer.seat;
                                playTrickFrom(nextSeaterHasPassed, true);
                            } else {
                                int nextSeaterHasPassed = topPlayer.seat;
                                playTrickFrom(nextSeaterHasPassed, true);
                            }
                        }
                    } else {
                        rightPlayer.bidRank = gameState.playedCount;
                    }
                } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                    if (gameState.gameState == 8) {
                        if (timerActive) {
                            timerRunning = false;
                            turnTimer2.onFinish();
                        }
                        gameState.roundCount = tableState.bidedCallValue;
                        topPlayer.bidValue = gameState.roundCount;
                        if (topPlayer.bidValue == 0) {
                            topBidText.setText("PASS");

                            int nextSeaterHasPassed = leftPlayer.seat;
                            playTrickFrom(nextSeaterHasPassed, true);
                        } else {
                            gameState.currentMaxBiddedPlayerNo = topPlayer.seat;
                            topPlayer.highestBid = topPlayer.bidValue;

                            topBidText.setText(" " + String.valueOf(topPlayer.bidValue));
                            gameState.currentMaxBid = topPlayer.bidValue;

                            if (gameState.baseBiddingPlayer.seat != topPlayer.seat) {
                                int nextSeaterHasPassed = gameState.baseBiddingPlayer.seat;
                                playTrickFrom(nextSeaterHasPassed, true);
                            } else {
                                int nextSeaterHasPassed = leftPlayer.seat;
                                playTrickFrom(nextSeaterHasPassed, true);
                            }
                        }
                    } else {
                        topPlayer.bidRank = gameState.roundCount;
                    }
                } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                    if (gameState.gameState == 5) {
                        if (timerActive) {
                            timerRunning = false;
                            turnTimer2.onFinish();
                        }
                        gameState.passCount = tableState.bidedCallValue;
                        leftPlayer.bidValue = gameState.passCount;

                        if (leftPlayer.bidValue == 0) {
                            leftBidText.setText("PASS");

                            int nextSeaterHasPassed = bottomPlayer.seat;
                            playTrickFrom(nextSeaterHasPassed, true);
                        } else {
                            gameState.currentMaxBiddedPlayerNo = leftPlayer.seat;
                            leftPlayer.highestBid = leftPlayer.bidValue;
                            leftBidText.setText(" " + String.valueOf(leftPlayer.bidValue));
                            gameState.currentMaxBid = leftPlayer.bidValue;
                            if (gameState.baseBiddingPlayer.seat != leftPlayer.seat) {
                                int nextSeaterHasPassed = gameState.baseBiddingPlayer.seat;
                                playTrickFrom(nextSeaterHasPassed, true);
                            } else {
                                int nextSeaterHasPassed = bottomPlayer.seat;
                                playTrickFrom(nextSeaterHasPassed, true);
                            }
                        }
                    } else {
                        leftPlayer.bidRank = gameState.passCount;
                    }
                }
            } else if (messageType == 4) {
                if (timerActive && timerRunning) {
                    timerRunning = false;
                    turnTimer2.onFinish();
                }
                gameState.bidValue = tableState.trumpBiddedValue;
                if (tableState.senderIndex == leftPlayer.seat) {
                    leftPlayer.readyForSecondRound = true;
                    passCount2++;
                } else if (tableState.senderIndex == topPlayer.seat) {
                    topPlayer.readyForSecondRound = true;
                    passCount2++;
                } else if (tableState.senderIndex == rightPlayer.seat) {
                    rightPlayer.readyForSecondRound = true;
                    passCount2++;
                }

                if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                    if (tableState.trumpType == 4) {
                        rightPlayer.chosenTrump = 4;
                        rightPlayer.choseSpecialTrump = true;
                        gameState.isSpecialTrump = true;
                    } else {
                        rightPlayer.chosenTrump = tableState.trumpType;
                        gameState.trumpType = rightPlayer.chosenTrump;
                    }
                    gameState.biddedPlayerNo = rightPlayer.seat;//Player No who bidded
                } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                    if (tableState.trumpType == 4) {
                        topPlayer.chosenTrump = 4;
                        topPlayer.choseSpecialTrump = true;
                        gameState.isSpecialTrump = true;
                    } else {
                        topPlayer.chosenTrump = tableState.trumpType;
                        gameState.trumpType = topPlayer.chosenTrump;
                    }
                    gameState.biddedPlayerNo = topPlayer.seat;
                } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                    if (tableState.trumpType == 4) {
                        leftPlayer.chosenTrump = 4;
                        leftPlayer.choseSpecialTrump = true;
                        gameState.isSpecialTrump = true;
                    } else {
                        leftPlayer.chosenTrump = tableState.trumpType;
                        gameState.trumpType = leftPlayer.chosenTrump;
                    }
                    gameState.biddedPlayerNo = leftPlayer.seat;
                }

                endBidding();

                if (isPaused) {
                    updateTrumpIcon();
                }
            } else if (messageType == 11) {
                trickCount = trickCount + 1;
                if (timerActive) {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        rightTimerBar.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        topProgress.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        leftTimerBar.setVisibility(View.INVISIBLE);
                    }
                }
                if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                    rightPlayer.readyToCall = true;
                } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                    topPlayer.readyToCall = true;
                } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                    leftPlayer.readyToCall = true;
                }
                checkPhaseTwoEnd();
            } else if (messageType == 12) {
                //Player is ready to play second round.
                passCount2++;
                if (timerActive) {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        rightTimerBar.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        topProgress.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        leftTimerBar.setVisibility(View.INVISIBLE);
                    }
                }
                if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                    rightPlayer.readyForSecondRound = true;
                } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                    topPlayer.readyForSecondRound = true;
                } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                    leftPlayer.readyForSecondRound = true;
                }
                checkPhaseThreeEnd();
            } else if (messageType == 5) {
                bidCount = bidCount + 1;
                if (timerActive) {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        rightTimerBar.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        topProgress.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        leftTimerBar.setVisibility(View.INVISIBLE);
                    }
                }
                if (tableState.bidedCallValue == 0) {
                    trumpPassCount++;
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        rightPlayer.passedFirstCall = true;
                        rightPlayer.firstCallDone = true;
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        topPlayer.passedFirstCall = true;
                        topPlayer.firstCallDone = true;
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        leftPlayer.passedFirstCall = true;
                        leftPlayer.firstCallDone = true;
                    }
                    checkForSecondRound();
                } else {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDouble(rightPlayer.seat);
                                checkForSecondRound();
                            }
                        }, 50);
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDouble(topPlayer.seat);
                                checkForSecondRound();
                            }
                        }, 50);
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDouble(leftPlayer.seat);
                                checkForSecondRound();
                            }
                        }, 50);
                    }
                }
            } else if (messageType == 6) {
                bidAmount = bidAmount + 1;
                if (timerActive) {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        rightTimerBar.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        topProgress.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        leftTimerBar.setVisibility(View.INVISIBLE);
                    }
                }
                if (tableState.bidedCallValue == 0) {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        rightPlayer.passedSecondCall = true;
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        topPlayer.passedSecondCall = true;
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        leftPlayer.passedSecondCall = true;
                    }
                    checkForSecondRound();
                } else {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showRedouble(rightPlayer.seat);
                                checkForSecondRound();
                            }
                        }, 50);
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showRedouble(topPlayer.seat);
                                checkForSecondRound();
                            }
                        }, 50);
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showRedouble(leftPlayer.seat);
                                checkForSecondRound();
                            }
                        }, 50);
                    }
                }
            } else if (messageType == 7) {
                bidCountH21 = bidCountH21 + 1;
                if (timerActive) {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        rightTimerBar.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        topProgress.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        leftTimerBar.setVisibility(View.INVISIBLE);
                    }
                }
                if (tableState.bidedCallValue == 0) {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        rightPlayer.finished2 = false;
                        rightPlayer.canDouble2 = true;
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        topPlayer.finished2 = false;
                        topPlayer.canDouble2 = true;
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        leftPlayer.finished2 = false;
                        leftPlayer.canDouble2 = true;
                    }
                    checkRoundEnd();
                } else {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rightPlayer.finished2 = true;
                                checkRoundEnd();
                            }
                        }, 50);
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                topPlayer.finished2 = true;
                                checkRoundEnd();
                            }
                        }, 50);
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                leftPlayer.finished2 = true;
                                checkRoundEnd();
                            }
                        }, 50);
                    }
                }
            } else if (messageType == 9) {
                gameState.isTrumpShowed = true;

                if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                    onTrumpUnlocked2(rightPlayer.seat);
                } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                    onTrumpUnlocked2(topPlayer.seat);
                } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                    onTrumpUnlocked2(leftPlayer.seat);
                }
            } else if (messageType == 8) {
                if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                    gameState.trickIndex = tableState.playedCardValue;
                    if (gameState.gameState == 29) {//right
                        playRightCard(gameState.trickIndex);
                    } else {
                        rightPlayer.pendingCard = gameState.trickIndex;
                    }
                } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                    gameState.scorePending = tableState.playedCardValue;
                    if (gameState.gameState == 30) {//partner
                        playPartnerCard(gameState.scorePending);
                    } else {
                        topPlayer.pendingCard = gameState.scorePending;
                    }
                } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                    gameState.lastPlayerIndex = tableState.playedCardValue;

                    if (gameState.gameState == 27) {//left
                        playLeftCard(gameState.lastPlayerIndex);
                    } else {
                        leftPlayer.pendingCard = gameState.lastPlayerIndex;
                    }
                }
            } else if (messageType == 10) {
                //Because round completed so we are not showing remaining trick values
                callButton.setVisibility(View.INVISIBLE);
                arrowImage.setVisibility(View.INVISIBLE);
                if (gameState.gameState != 26 && !autoPlayEnabled) {
                    if (timerActive) {
                        if (bidShown) {
                            bidShown = false;
                            turnTimer.onFinish();
                        }
                        if (timerRunning) {
                            timerRunning = false;
                            turnTimer2.onFinish();
                        }
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!autoPlayEnabled) {
                                int myValue, partnerValue;
                                if (bottomPlayer.seat != 0 && bottomPlayer.seat != 2) {
                                    partnerValue = tableState.playedCardValue;
                                    myValue = tableState.bidedCallValue;
                                } else {
                                    myValue = tableState.playedCardValue;
                                    partnerValue = tableState.bidedCallValue;
                                }
                                gameState.gameState = 26;
                                showRoundResult(myValue, partnerValue);
                            }
                        }
                    }, 50);
                }
            }
        }
    }

    void startNewTrick() {
        if (gameOver) {
            return;
        }
        broadcastState();
        distributeFirstRound(gameState.firstBiddingPlayer);
    }
}
