package com.aldeto.twentynine;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class MainActivity extends android.support.v7.app.c {

    TextView topBidText, leftBidText, rightBidText;

    int nextDelay;

    boolean flagAe,awaitingBid;
    final int maxPlayers;
    final int minPlayers;

    CountDownTimer turnTimer;
    boolean dialogShowing = false;
    int readyCount = 0;
    String playerName;

    boolean autoPlayEnabled = false;
    Handler handler;
    boolean alertOpen;

    boolean isPaused2 = false;

    int bidAmount, bidRound, noOfPlayer, bidTrump;
    final int seatLeft;

    final int hasSuitClubs, bottomCardValue, targetScore;
    final int bidLimit, cardLimitS, cardLimitR;
    final int handSize, trumpSuit;
    int currentSeat, dealIndex, bidCount, passCount2, trickCount, bidCountH12, bidCountH21, bidCountH23;
    int bestCardValue, phase;
    Room room;
    com.google.android.gms.games.multiplayer.realtime.f roomConfig;
    protected String localPlayerId;

    boolean gameOver, interstitialDisabled;
    boolean hasPendingInvite;
    int inviteCount;
    ArrayList<String> participantIds;
    RealTimeMultiplayerClient gamesClient;
    com.google.android.gms.auth.api.signin.c signInClient;
    GoogleSignInAccount signedInAccount;

    final String playServicesError;

    GameState gameState;
    GameState2 tableState;
    PendingAction pendingAction;

    ProgressBar topProgress, rightTimerBar, leftTimerBar, bottomTimerBar;

    PlayerSeat topPlayer, bottomPlayer, rightPlayer, leftPlayer;

    private ArrayList<Card> playedCards;

    private RealTimeMultiplayerClient.ReliableMessageSentCallback invitationCallback;


    // Lets a bot act for the remote seats in the current game state
    void playForUnresponsivePlayer() {
        // Bot takeover for the three remote seats. The value of gameState.gameState selects the
        // phase. Acknowledgement phases mark each seat that has not yet answered as answered, show
        // the bot image and count it. Bid and card phases make the move for the seat whose turn it
        // is.
        Log.d("GameDebug", "playForUnresponsivePlayer:gameValue.gameState:" + gameState.gameState + "noOfUnsentData:" + readyCount);
        if (!gameOver) {

            // While no send has reset dialogShowing, every remote seat that is still connected
            // (not isDone) is switched to bot control up front.
            if (!dialogShowing) {
                Log.d("GameDebug", "playForUnresponsivePlayer:noOfUnsentData:" + readyCount);
                if (!rightPlayer.isDone)
                    rightPlayer.isActive = true;

                if (!topPlayer.isDone)
                    topPlayer.isActive = true;

                if (!leftPlayer.isDone)
                    leftPlayer.isActive = true;

                showBotLeaderBoards();

            }
            // States 11, 12, 21, 22 and 23 share one pattern. A seat's flag for that phase is set
            // at most once, so its counter rises by at most one per seat (at most 3 in total). The
            // check method that follows then sees the phase as complete.
            if (gameState.gameState == 11) {

                if (!rightPlayer.active) {
                    if (!rightPlayer.isDone)
                        rightPlayer.isActive = true;
                    ImageView leaderImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);
                    leaderImage.setImageResource(R.drawable.bot);

                    rightPlayer.active = true;
                    // bidCount and passCount2 both rise here, so the second-round check counts
                    // this seat as having bid and as having passed.
                    bidCount = bidCount + 1;

                    passCount2 = passCount2 + 1;
                }

                if (!topPlayer.active) {
                    if (!topPlayer.isDone)
                        topPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.topLeaderBoardImage);
                    leaderImage.setImageResource(R.drawable.bot);

                    topPlayer.active = true;
                    bidCount = bidCount + 1;

                    passCount2 = passCount2 + 1;
                }

                if (!leftPlayer.active) {
                    if (!leftPlayer.isDone)
                        leftPlayer.isActive = true;
                    ImageView leaderImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    leftPlayer.active = true;
                    bidCount = bidCount + 1;

                    passCount2 = passCount2 + 1;
                }

                checkForSecondRound();

            } else if (gameState.gameState == 12) {

                if (!rightPlayer.canFollow) {

                    if (!rightPlayer.isDone)
                        rightPlayer.isActive = true;
                    ImageView leaderImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    rightPlayer.canFollow = true;
                    bidCountH12 = bidCountH12 + 1;
                }

                if (!topPlayer.canFollow) {

                    if (!topPlayer.isDone)
                        topPlayer.isActive = true;
                    ImageView leaderImage = (ImageView) findViewById(R.id.topLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    topPlayer.canFollow = true;
                    bidCountH12 = bidCountH12 + 1;
                }

                if (!leftPlayer.canFollow) {

                    if (!leftPlayer.isDone)
                        leftPlayer.isActive = true;
                    ImageView leaderImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    leftPlayer.canFollow = true;
                    bidCountH12 = bidCountH12 + 1;
                }

                checkForSecondRound();
            } else if (gameState.gameState == 21) {
                if (!rightPlayer.canDouble2) {
                    if (!rightPlayer.isDone)
                        rightPlayer.isActive = true;
                    ImageView leaderImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    rightPlayer.canDouble2 = true;
                    // finished2 is cleared while canDouble2 is set, so the bot seat counts as
                    // answered but not as finished.
                    rightPlayer.finished2 = false;
                    bidCountH21 = bidCountH21 + 1;
                }
                if (!topPlayer.canDouble2) {
                    if (!topPlayer.isDone)
                        topPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.topLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    topPlayer.canDouble2 = true;
                    topPlayer.finished2 = false;
                    bidCountH21 = bidCountH21 + 1;
                }
                if (!leftPlayer.canDouble2) {
                    if (!leftPlayer.isDone)
                        leftPlayer.isActive = true;
                    ImageView leaderImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    leftPlayer.canDouble2 = true;
                    leftPlayer.finished2 = false;
                    bidCountH21 = bidCountH21 + 1;
                }
                checkRoundEnd();
            } else if (gameState.gameState == 22) {

                if (!rightPlayer.knowsTrump) {
                    if (!rightPlayer.isDone)
                        rightPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    rightPlayer.knowsTrump = true;
                    trickCount = trickCount + 1;
                }

                if (!topPlayer.knowsTrump) {
                    if (!topPlayer.isDone)
                        topPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.topLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    topPlayer.knowsTrump = true;
                    trickCount = trickCount + 1;
                }

                if (!leftPlayer.knowsTrump) {
                    if (!leftPlayer.isDone)
                        leftPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    leftPlayer.knowsTrump = true;
                    trickCount = trickCount + 1;
                }

                checkPhaseTwoEnd();
            } else if (gameState.gameState == 23) {

                if (!rightPlayer.canTakeTrick) {
                    if (!rightPlayer.isDone)
                        rightPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    rightPlayer.canTakeTrick = true;
                    bidCountH23 = bidCountH23 + 1;
                }
                if (!topPlayer.canTakeTrick) {
                    if (!topPlayer.isDone)
                        topPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.topLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    topPlayer.canTakeTrick = true;
                    bidCountH23 = bidCountH23 + 1;
                }
                if (!leftPlayer.canTakeTrick) {
                    if (!leftPlayer.isDone)
                        leftPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    leftPlayer.canTakeTrick = true;
                    bidCountH23 = bidCountH23 + 1;
                }

                checkPhaseThreeEnd();

            } else if (gameState.gameState == 9) {
                // countNull stays 1 only if no branch below has started play. It then selects the
                // delayed retry at the end of this state.
                int countNull = 1;
                // hasPassed is compared with biddedPlayerNo as the seat number. Only the seat that
                // won the bid picks trump and starts play.
                if (gameState.biddedPlayerNo == rightPlayer.hasPassed) {
                    // A disconnected bidder still picks trump locally. Only the other remote seat
                    // is moved to bot control.
                    if (rightPlayer.isDone) {
                        if (!leftPlayer.isDone)
                            leftPlayer.isActive = true;
                        if (allPlayersReady()) {
                            countNull = 0;
                            // The trump is recalculated before it is read from bid2, so
                            // startSeatPlay receives the bot's choice rather than a stale value.
                            rightPlayer.recalculateTrump();
                            gameState.trumpType = rightPlayer.bid2;

                            startSeatPlay(rightPlayer.hasPassed, gameState.trumpType, rightPlayer.bid);
                        }
                    } else {
                        rightPlayer.isActive = true;

                        ImageView leaderImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);

                        leaderImage.setImageResource(R.drawable.bot);
                        if (allPlayersReady()) {
                            countNull = 0;
                            rightPlayer.recalculateTrump();
                            gameState.trumpType = rightPlayer.bid2;

                            startSeatPlay(rightPlayer.hasPassed, gameState.trumpType, rightPlayer.bid);
                        }
                    }
                }

                if (gameState.biddedPlayerNo == topPlayer.hasPassed) {
                    if (topPlayer.isDone) {
                        if (allPlayersReady()) {
                            countNull = 0;
                            topPlayer.recalculateTrump();
                            gameState.trumpType = topPlayer.bid2;

                            startSeatPlay(topPlayer.hasPassed, gameState.trumpType, topPlayer.bid);
                        }
                    } else {
                        topPlayer.isActive = true;

                        ImageView leaderImage = (ImageView) findViewById(R.id.topLeaderBoardImage);

                        leaderImage.setImageResource(R.drawable.bot);
                        if (allPlayersReady()) {
                            countNull = 0;
                            topPlayer.recalculateTrump();
                            gameState.trumpType = topPlayer.bid2;

                            startSeatPlay(topPlayer.hasPassed, gameState.trumpType, topPlayer.bid);
                        }
                    }
                }

                if (gameState.biddedPlayerNo == leftPlayer.hasPassed) {
                    if (leftPlayer.isDone) {
                        if (!rightPlayer.isDone)
                            rightPlayer.isActive = true;

                        if (allPlayersReady()) {
                            countNull = 0;
                            leftPlayer.recalculateTrump();
                            gameState.trumpType = leftPlayer.bid2;

                            startSeatPlay(leftPlayer.hasPassed, gameState.trumpType, leftPlayer.bid);
                        }
                    } else {
                        leftPlayer.isActive = true;

                        ImageView leaderImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);

                        leaderImage.setImageResource(R.drawable.bot);
                        if (allPlayersReady()) {
                            countNull = 0;
                            leftPlayer.recalculateTrump();
                            gameState.trumpType = leftPlayer.bid2;

                            startSeatPlay(leftPlayer.hasPassed, gameState.trumpType, leftPlayer.bid);
                        }
                    }
                }

                // No seat could start play yet, because allPlayersReady() was false. Retry after a
                // delay instead.
                if (countNull == 1) {
                    // Wait for remote players that are still connected and not yet taken over by a bot
                    int countReceived = 0;
                    if (!rightPlayer.isDone && !rightPlayer.isActive)
                        countReceived = countReceived + 1;
                    if (!leftPlayer.isDone && !leftPlayer.isActive)
                        countReceived = countReceived + 1;
                    if (!topPlayer.isDone && !topPlayer.isActive)
                        countReceived = countReceived + 1;

                    // The wait grows with the bidding round, for example bidRound 3 gives 3000 ms.
                    // It drops to 50 ms when every remote seat is already disconnected or
                    // bot-controlled, since there is nobody left to wait for.
                    int waitTime = 1000 * bidRound;
                    if (countReceived == 0) {
                        waitTime = 50;
                    }

                    // This clears every pending callback and message on this handler, not only an
                    // earlier retry. Any other delayed work posted to the same handler is dropped
                    // too.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The state is checked again because it may have left 9 during the
                            // delay. In that case the retry does nothing.
                            if (gameState.gameState == 9) {
                                if (!rightPlayer.isDone)
                                    rightPlayer.isActive = true;
                                if (!leftPlayer.isDone)
                                    leftPlayer.isActive = true;
                                if (!topPlayer.isDone)
                                    topPlayer.isActive = true;
                                showBotLeaderBoards();

                                // When the retry fires, every remaining seat is forced to bot
                                // control, and the bidder's trump is taken without waiting for
                                // readiness.
                                if (gameState.biddedPlayerNo == rightPlayer.hasPassed) {
                                    rightPlayer.updateTrumpType();
                                    gameState.trumpType = rightPlayer.bid2;

                                    startSeatPlay(rightPlayer.hasPassed, gameState.trumpType, rightPlayer.bid);
                                }

                                if (gameState.biddedPlayerNo == topPlayer.hasPassed) {
                                    gameState.trumpType = topPlayer.bid2;

                                    startSeatPlay(topPlayer.hasPassed, gameState.trumpType, topPlayer.bid);
                                }

                                if (gameState.biddedPlayerNo == leftPlayer.hasPassed) {
                                    leftPlayer.updateTrumpType();
                                    gameState.trumpType = leftPlayer.bid2;

                                    startSeatPlay(leftPlayer.hasPassed, gameState.trumpType, leftPlayer.bid);
                                }
                            }
                        }
                    }, waitTime);
                }

            } else if (gameState.gameState == 7) {


                // Bidding turn for the right seat. If that seat is disconnected, only the left
                // seat is switched to bot control here.
                if (rightPlayer.isDone) {
                    if (!leftPlayer.isDone)
                        leftPlayer.isActive = true;
                } else {
                    rightPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);
                }

                // The bid is decided locally only when the local seat number is 0 or every player
                // is ready. Otherwise this call only marks seats and returns.
                if (bottomPlayer.hasPassed == 0 || allPlayersReady()) {

                    int maxBid = 0;


                    // The base bidding player may hold at the current maximum. Any other seat must
                    // go one higher, for example from 17 to 18.
                    if (gameState.baseBiddingPlayer.hasPassed == rightPlayer.hasPassed) {
                        rightPlayer.evaluateBid(gameState.currentMaxBid);
                    } else {
                        rightPlayer.evaluateBid(gameState.currentMaxBid + 1);
                        System.out.println("rightPlayer bid:" + (gameState.currentMaxBid + 1));
                    }


                    // A bid of 0 means pass. Turn order runs right, top, left, bottom, so a pass
                    // hands the turn to the next seat in that order.
                    if (rightPlayer.bid == 0) {
                        rightBidText.setText("PASS");
                        playTrickFrom(topPlayer.hasPassed, false);
                    } else {
                        rightBidText.setText(" " + String.valueOf(rightPlayer.bid));
                        gameState.currentMaxBiddedPlayerNo = rightPlayer.seat;
                        gameState.currentMaxBid = rightPlayer.bid;

                        maxBid = gameState.currentMaxBid;

                        // A raise sends the turn back to the base bidder so they can answer it. If
                        // this seat is the base bidder, the turn moves on in order instead.
                        if (gameState.baseBiddingPlayer.hasPassed != rightPlayer.hasPassed) {
                            playTrickFrom(gameState.baseBiddingPlayer.hasPassed, false);
                        } else {
                            playTrickFrom(topPlayer.hasPassed, false);
                        }
                    }
                    // maxBid stays 0 on a pass, so the queued action carries 0 for a pass and the
                    // new maximum for a raise.
                    queueBidAction(rightPlayer.hasPassed, maxBid);
                }


            } else if (gameState.gameState == 8) {

                // Bidding turn for the top seat, with the same rules as the right seat. Only this
                // seat is switched to bot control, with no fallback for another seat.
                if (!topPlayer.isDone) {
                    topPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.topLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);
                }

                if (bottomPlayer.hasPassed == 0 || allPlayersReady()) {

                    int maxBid = 0;
                    if (gameState.baseBiddingPlayer.hasPassed == topPlayer.hasPassed) {
                        topPlayer.evaluateBid(gameState.currentMaxBid);
                    } else {
                        topPlayer.evaluateBid(gameState.currentMaxBid + 1);
                        System.out.println("topPlayer bid:" + (gameState.currentMaxBid + 1));
                    }


                    if (topPlayer.bid == 0) {
                        topBidText.setText("PASS");
                        playTrickFrom(leftPlayer.hasPassed, false);
                    } else {
                        topBidText.setText(" " + String.valueOf(topPlayer.bid));

                        gameState.currentMaxBiddedPlayerNo = topPlayer.seat;
                        gameState.currentMaxBid = topPlayer.bid;
                        maxBid = gameState.currentMaxBid;

                        if (gameState.baseBiddingPlayer.hasPassed != topPlayer.hasPassed) {
                            playTrickFrom(gameState.baseBiddingPlayer.hasPassed, false);
                        } else {
                            playTrickFrom(leftPlayer.hasPassed, false);
                        }
                    }
                    queueBidAction(topPlayer.hasPassed, maxBid);
                }


            } else if (gameState.gameState == 5) {

                // Bidding turn for the left seat. After it comes the bottom (local) seat on a
                // pass, or the base bidder after a raise.
                if (leftPlayer.isDone) {
                    if (!rightPlayer.isDone)
                        rightPlayer.isActive = true;
                } else {
                    leftPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);
                }

                if (bottomPlayer.hasPassed == 0 || allPlayersReady()) {
                    int maxBid = 0;

                    if (gameState.baseBiddingPlayer.hasPassed == leftPlayer.hasPassed) {
                        leftPlayer.evaluateBid(gameState.currentMaxBid);
                    } else {
                        leftPlayer.evaluateBid(gameState.currentMaxBid + 1);
                        System.out.println("leftPlayer bid:" + (gameState.currentMaxBid + 1));
                    }


                    if (leftPlayer.bid == 0) {
                        leftBidText.setText("PASS");
                        playTrickFrom(bottomPlayer.hasPassed, false);
                    } else {
                        leftBidText.setText(" " + String.valueOf(leftPlayer.bid));
                        gameState.currentMaxBiddedPlayerNo = leftPlayer.seat;
                        gameState.currentMaxBid = leftPlayer.bid;
                        maxBid = gameState.currentMaxBid;

                        if (gameState.baseBiddingPlayer.hasPassed != leftPlayer.hasPassed) {
                            playTrickFrom(gameState.baseBiddingPlayer.hasPassed, false);
                        } else {
                            playTrickFrom(bottomPlayer.hasPassed, false);
                        }
                    }
                    queueBidAction(leftPlayer.hasPassed, maxBid);
                }


            } else if (gameState.gameState == 29) {
                // Card turn for the right seat. A disconnected seat leaves the marking to
                // markUnresponsivePlayers; a connected one is taken over here.
                if (rightPlayer.isDone) {
                    markUnresponsivePlayers();
                } else {
                    rightPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);
                }

                if (bottomPlayer.hasPassed == 0 || allPlayersReady()) {

                    // The card count is resynced from the cards actually on the table before the
                    // new card is added.
                    gameState.noOfCardPlayed = playedCards.size();

                    int selectedCardIndex = rightPlayer.chooseCard7();

                    Card playedCard = rightPlayer.hand.get(selectedCardIndex);

                    gameState.rightPlayedValue = playedCard.value;
                    // A leadPlayedValue of 0 means no card has been led in this trick yet, so this
                    // card sets the lead.
                    if (gameState.leadPlayedValue == 0) {
                        gameState.rightPlayedActiveValue = playedCard.value;
                        gameState.leadPlayedValue = playedCard.value;
                    } else if (gameState.suitOf(playedCard.value) == gameState.playType) {
                        gameState.rightPlayedActiveValue = playedCard.value;

                        if (playedCard.value > gameState.leadPlayedValue) {
                            gameState.leadPlayedValue = playedCard.value;
                        }
                    } else if (gameState.isTrumpShowed && gameState.suitOf(playedCard.value) == gameState.trumpType) {

                        // A trump played after trump is shown gets 100 added, so any trump
                        // outranks any card of the led suit. For example a trump of value 12
                        // scores 112.
                        gameState.rightPlayedActiveValue = playedCard.value + 100;
                    } else {

                        // A card that is off-suit and not a shown trump gets 0, so it cannot win
                        // the trick.
                        gameState.rightPlayedActiveValue = 0;
                    }

                    gameState.noOfCardPlayed = gameState.noOfCardPlayed + 1;
                    // The next state is set before the card is animated. Any callback fired from
                    // playEastCard then already sees state 16.
                    gameState.gameState = 16;

                    playEastCard(selectedCardIndex);

                }


            } else if (gameState.gameState == 30) {

                // Card turn for the top seat. It follows the same rules as the right seat and
                // moves to state 17.
                if (topPlayer.isDone) {
                    markUnresponsivePlayers();
                } else {
                    topPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.topLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);
                }

                if (bottomPlayer.hasPassed == 0 || allPlayersReady()) {

                    gameState.noOfCardPlayed = playedCards.size();

                    int selectedCardIndex = topPlayer.chooseCard7();

                    Card playedCard2 = topPlayer.hand.get(selectedCardIndex);

                    gameState.topPlayedValue = playedCard2.value;
                    if (gameState.leadPlayedValue == 0) {
                        gameState.topPlayedActiveValue = playedCard2.value;
                        gameState.leadPlayedValue = playedCard2.value;
                    } else if (gameState.suitOf(playedCard2.value) == gameState.playType) {
                        gameState.topPlayedActiveValue = playedCard2.value;

                        if (playedCard2.value > gameState.leadPlayedValue) {
                            gameState.leadPlayedValue = playedCard2.value;
                        }
                    } else if (gameState.isTrumpShowed && gameState.suitOf(playedCard2.value) == gameState.trumpType) {

                        gameState.topPlayedActiveValue = playedCard2.value + 100;
                    } else {

                        gameState.topPlayedActiveValue = 0;
                    }

                    gameState.noOfCardPlayed = gameState.noOfCardPlayed + 1;
                    gameState.gameState = 17;

                    playWestCard(selectedCardIndex);
                }

            } else if (gameState.gameState == 27) {

                // Card turn for the left seat. It moves to state 14 and hands over to the local
                // player's card play.
                if (leftPlayer.isDone) {
                    markUnresponsivePlayers();
                } else {
                    leftPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);
                }

                if (bottomPlayer.hasPassed == 0 || allPlayersReady()) {
                    gameState.noOfCardPlayed = playedCards.size();

                    int selectedCardIndex = leftPlayer.chooseCard7();

                    Card playedCard3 = leftPlayer.hand.get(selectedCardIndex);

                    gameState.leftPlayedValue = playedCard3.value;

                    if (gameState.leadPlayedValue == 0) {
                        gameState.leftPlayedActiveValue = playedCard3.value;
                        gameState.leadPlayedValue = playedCard3.value;
                    } else if (gameState.suitOf(playedCard3.value) == gameState.playType) {
                        gameState.leftPlayedActiveValue = playedCard3.value;

                        if (playedCard3.value > gameState.leadPlayedValue) {
                            gameState.leadPlayedValue = playedCard3.value;
                        }
                    } else if (gameState.isTrumpShowed && gameState.suitOf(playedCard3.value) == gameState.trumpType) {
                        gameState.leftPlayedActiveValue = playedCard3.value + 100;
                    } else {
                        gameState.leftPlayedActiveValue = 0;
                    }

                    gameState.noOfCardPlayed = gameState.noOfCardPlayed + 1;
                    gameState.gameState = 14;

                    playHumanCard(selectedCardIndex);
                }
            }
        }
    }

    /**
     * Loads the local player's name, falling back to the generated random name when no name is
     * stored. It also clears the first-time flag.
     */
    void loadPlayerPreferences(){
        SharedPreferences prefs = getSharedPreferences("enter", 0);
        awaitingBid = prefs.getBoolean("isFirstTimePlaying", true);
        playerName = prefs.getString("playerName", "");
        if (playerName.equals("")) {
            playerName = prefs.getString("randomPlayerName", "");
        }
        Log.d("GameDebug", "playerName:" + playerName);

        SharedPreferences.Editor editor = prefs.edit();
        // The full name is stored before it is cut. Preferences keep the long form and only the
        // in-memory copy is shortened.
        if (awaitingBid) {
            editor.putBoolean("isFirstTimePlaying", false);
            editor.putString("playerName", playerName);
        }
        // Names are limited to 7 characters, for example "Alexander" becomes "Alexand".
        if (playerName.length() > 7) {
            playerName = playerName.substring(0, 7);
        }
        // commit() writes synchronously on this thread. The flag change is persisted before the
        // method returns.
        editor.commit();

    }

    /**
     * Tells the other players that the local seat's turn started (message type 12). Sender and
     * actor are both the local seat number. Nothing is sent once the game is over.
     */
    void broadcastTurnStart(){
        if (!gameOver) {
            pendingAction.senderSeat = bottomPlayer.hasPassed;
            pendingAction.actorSeat = bottomPlayer.hasPassed;
            pendingAction.messageType = 12;
            sendActionMessage();
        }
    }

    /**
     * Tells the other players that the local seat's turn ended (message type 11). Nothing is sent
     * once the game is over.
     */
    void broadcastTurnEnd(){
        if (!gameOver) {
            pendingAction.senderSeat = bottomPlayer.hasPassed;
            pendingAction.actorSeat = bottomPlayer.hasPassed;
            pendingAction.messageType = 11;
            sendActionMessage();
        }
    }

    /**
     * Sends pendingAction to every other player, using one of two transports. With a pending
     * invite it uses Nearby Connections to the stored endpoints. Otherwise it uses Play Games
     * reliable messages to the room participants.
     */
    void sendActionMessage(){
        Task<Integer> sendDataOperation;


        if (hasPendingInvite) {
            for(int loop=0; loop < participantIds.size(); loop++) {

                // Skip the endpoint at index inviteCount
                if (loop != inviteCount) {
                    Nearby.getConnectionsClient(this).sendPayload(participantIds.get(loop),
                            Payload.fromBytes(pendingAction.toBytes()));
                }
            }
        } else {
            // Each reliable send raises readyCount once and clears dialogShowing. That lets
            // playForUnresponsivePlayer skip its blanket bot takeover after a send.
            for (Participant p : room.getParticipants()) {
                if (!p.getParticipantId().equals(localPlayerId)) {

                    readyCount = readyCount + 1;
                    dialogShowing = false;


                    sendDataOperation = gamesClient.sendReliableMessage(
                            pendingAction.toBytes(),
                            room.getRoomId(),
                            p.getParticipantId(),
                            invitationCallback
                            );

                    sendDataOperation
                            .addOnCompleteListener(new OnCompleteListener<Integer>() {
                                @Override
                                public void onComplete(Task<Integer> task) {
                                    Log.d("GameDebug", "successfully sent msg");
                                    // The completion listener also runs when the task fails, so it
                                    // checks isSuccessful before reporting.
                                    if (!task.isSuccessful()) {
                                        showDataSendError();
                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception error) {
                                    Log.d("GameDebug", "Data Sent onFailure");
                                    showDataSendError();
                                }
                            });
                }
            }
        }
    }

    /**
     * Sends the local player's name (message type 2) to every other room participant, over Play
     * Games only. Nothing is sent once the game is over.
     */
    void sendNameMessage(){
        if (!gameOver) {
            tableState.senderSeat = bottomPlayer.hasPassed;
            tableState.actorSeat = bottomPlayer.hasPassed;

            // mValue is the same object as tableState. Setting messageType and playerName here
            // changes the shared table state as well.
            final GameState2 mValue = tableState;

            mValue.messageType = 2;
            mValue.playerName = playerName;
            Task<Integer> sendDataOperation;

            for (Participant p : room.getParticipants()) {
                if (!p.getParticipantId().equals(localPlayerId)) {
                    readyCount = readyCount + 1;
                    dialogShowing = false;
                    sendDataOperation = gamesClient.sendReliableMessage(
                            mValue.toBytes(),
                            room.getRoomId(),
                            p.getParticipantId(),
                            invitationCallback
                    );

                    sendDataOperation
                            .addOnCompleteListener(new OnCompleteListener<Integer>() {
                                @Override
                                public void onComplete(Task<Integer> task) {
                                    Log.d("GameDebug", "successfully sent msg");
                                    if (!task.isSuccessful()) {
                                        showDataSendError();
                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    Log.d("GameDebug", "Data Sent onFailure");
                                    showDataSendError();
                                }
                            });
                }
            }
        }
    }


}
