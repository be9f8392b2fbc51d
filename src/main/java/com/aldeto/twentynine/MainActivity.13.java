package com.aldeto.twentynine;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    ProgressBar leftProgress;
    ProgressBar topProgress;
    ProgressBar rightProgress;
    CountDownTimer turnTimer;
    protected String displayName;
    ImageButton trumpButton;
    TextView rightStatusText;
    TextView topStatusText;
    boolean initialized = false;
    final int playerStep;
    boolean autoCloseOn;
    int doublePassCount;
    int doubleTurnCount;
    int redoubleTurnCount;
    int dealerSeat;
    int gamesPlayed;
    int handsPlayed;
    final int startingBid;
    final int maxValue;
    final int firstSeat;
    final int selfSeat;
    int selectedSeat;
    boolean gameStopped;
    int currentSeat;
    boolean roundStarted;
    boolean trumpRevealed;
    String roomId;
    boolean timerActive;
    boolean autoPlay;
    int timerMax;
    final String appPackage;
    GoogleSignInClient signInClient;
    final int minBid;
    final int maxBid;
    boolean onlineGame;
    boolean hostPlayer;
    int[] scores;
    GameState game;
    final int maxScore;
    int dialogDelay;
    int trumpDelay;
    int bidDelay;
    ComputerPlayer leftPlayer;
    ComputerPlayer bottomPlayer;
    ComputerPlayer rightPlayer;
    ComputerPlayer topPlayer;
    boolean userAway;

    void runRightBidTurn() {
        if (gameStopped) {
            return;
        }

        // A bid leader whose bidValue is 0 has passed. Leadership then moves to this seat, so the
        // next comparison is made against the right player.
        if (gameState.baseBiddingPlayer.bidValue == 0) {
            gameState.baseBiddingPlayer = rightPlayer;

            // If this seat already holds the standing bid and the bid has moved off 16, it has
            // nothing to answer. The turn passes straight to the top seat without a status update
            // or delay.
            if (gameState.currentMaxBid != 16 && rightPlayer.bidValue == gameState.currentMaxBid) {
                playTrickFrom(topPlayer.seat, false);

                return;
            }
        }

        gameState.gameState = 7;

        rightStatusText.setVisibility(View.VISIBLE);
        rightStatusText.setText("Thinking...");

        // An advancedBidValue other than -1 means a bid was already supplied for this seat. It is
        // replayed after 50 ms instead of asking makeBid, then reset to -1 so it is used once. The
        // true flag passed to nextBidTurn marks that route.
        if (rightPlayer.advancedBidValue != -1) {
            Log.d("GameDebug", "rightPlayer.advancedBidedValue");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rightPlayer.bidValue = rightPlayer.advancedBidValue;
                    rightPlayer.advancedBidValue = -1;

                    if (rightPlayer.bidValue == 0) {
                        rightStatusText.setText("PASS");

                        playTrickFrom(topPlayer.seat, true);
                    } else {
                        rightStatusText.setText(" " + String.valueOf(rightPlayer.bidValue));

                        // Only the replayed path records highestBidderId. The computer path below
                        // leaves it unchanged.
                        gameState.highestBidderId = rightPlayer.seat;
                        gameState.currentMaxBid = rightPlayer.bidValue;
                        // After a raise, the turn goes back to the bid leader if that is another
                        // seat, so the leader can answer the raise. If this seat is the leader,
                        // the turn moves on to the top seat.
                        if (gameState.baseBiddingPlayer.seat != rightPlayer.seat) {
                            playTrickFrom(gameState.baseBiddingPlayer.seat, true);
                        } else {
                            playTrickFrom(topPlayer.seat, true);
                        }
                    }
                }
            }, 50);
        } else {
            boolean waitForPlayer = false;
            // The right seat's computer bid is held back while a human left or right seat can
            // still act. It is also held back when the user is not at position 0 and
            // allPlayersReady() is false. In those cases the turn waits instead of scheduling
            // makeBid.
            if ((!(leftPlayer.isDone) && canPlayerAct(leftPlayer.seat)) || (!(bottomPlayer.seat == 0) && !allPlayersReady()) || (!(rightPlayer.isDone) && canPlayerAct(rightPlayer.seat))) {
                waitForPlayer = true;
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int p = 0;
                        // The leader only has to match the current bid to hold it. Any other seat
                        // must offer at least one more. For example, with currentBid 17, the
                        // leader is asked at 17 and a challenger at 18.
                        if (gameState.baseBiddingPlayer.seat == rightPlayer.seat) {
                            rightPlayer.makeBid(gameState.currentMaxBid);
                        } else {
                            rightPlayer.makeBid(gameState.currentMaxBid + 1);
                            System.out.println("rightPlayer bid:" + (gameState.currentMaxBid + 1));
                        }

                        if (rightPlayer.bidValue == 0) {
                            rightStatusText.setText("PASS");

                            playTrickFrom(topPlayer.seat, false);
                        } else {
                            rightStatusText.setText(" " + String.valueOf(rightPlayer.bidValue));

                            gameState.currentMaxBid = rightPlayer.bidValue;
                            // p stays 0 on a pass, so queueBidAction receives 0 for a pass and the
                            // new bid value otherwise.
                            p = gameState.currentMaxBid;
                            if (gameState.baseBiddingPlayer.seat != rightPlayer.seat) {
                                playTrickFrom(gameState.baseBiddingPlayer.seat, false);
                            } else {
                                playTrickFrom(topPlayer.seat, false);
                            }
                        }

                        queueBidAction(rightPlayer.seat, p);
                    }
                }, bidDelay);
            }
            // The turn timer runs only while a human decision is awaited and auto-close is on.
            // Computer turns finish through their own delayed task.
            if (waitForPlayer && autoCloseOn)
            {
                timerActive = true;
                rightProgress.setProgress(timerMax);
                rightProgress.setVisibility(View.VISIBLE);
                turnTimer.start();
            }
        }

    }

    /**
     * Mirrors runRightBidTurn for the top seat, with phase 8 and the turn passing on to the left
     * seat. The only wait condition is the top seat itself being a human who can act.
     */
    void runTopBidTurn() {
        if (gameStopped) {
            return;
        }

        if (gameState.baseBiddingPlayer.bidValue == 0) {
            gameState.baseBiddingPlayer = topPlayer;

            if (gameState.currentMaxBid != 16 && topPlayer.bidValue == gameState.currentMaxBid) {
                playTrickFrom(leftPlayer.seat, false);

                return;
            }
        }

        gameState.gameState = 8;

        topStatusText.setVisibility(View.VISIBLE);
        topStatusText.setText("Thinking...");

        if (topPlayer.advancedBidValue != -1) {
            Log.d("GameDebug", "topPlayer.advancedBidedValue");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    topPlayer.bidValue = topPlayer.advancedBidValue;
                    topPlayer.advancedBidValue = -1;

                    if (topPlayer.bidValue == 0) {
                        topStatusText.setText("PASS");

                        playTrickFrom(leftPlayer.seat, true);
                    } else {
                        topStatusText.setText(" " + String.valueOf(topPlayer.bidValue));

                        gameState.highestBidderId = topPlayer.seat;
                        gameState.currentMaxBid = topPlayer.bidValue;
                        if (gameState.baseBiddingPlayer.seat != topPlayer.seat) {
                            playTrickFrom(gameState.baseBiddingPlayer.seat, true);
                        } else {
                            playTrickFrom(leftPlayer.seat, true);
                        }
                    }
                }
            }, 50);
        } else {
            boolean waitForPlayer = false;
            if ((!(topPlayer.isDone) && canPlayerAct(topPlayer.seat))) {
                waitForPlayer = true;
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int p = 0;
                        if (gameState.baseBiddingPlayer.seat == topPlayer.seat) {
                            topPlayer.makeBid(gameState.currentMaxBid);
                        } else {
                            topPlayer.makeBid(gameState.currentMaxBid + 1);
                        }

                        if (topPlayer.bidValue == 0) {
                            topStatusText.setText("PASS");

                            playTrickFrom(leftPlayer.seat, false);
                        } else {
                            topStatusText.setText(" " + String.valueOf(topPlayer.bidValue));

                            gameState.currentMaxBid = topPlayer.bidValue;
                            p = gameState.currentMaxBid;
                            if (gameState.baseBiddingPlayer.seat != topPlayer.seat) {
                                playTrickFrom(gameState.baseBiddingPlayer.seat, false);
                            } else {
                                playTrickFrom(leftPlayer.seat, false);
                            }
                        }

                        queueBidAction(topPlayer.seat, p);
                    }
                }, bidDelay);

            }

            if (waitForPlayer && autoCloseOn) {
                timerActive = true;
                topProgress.setProgress(timerMax);
                topProgress.setVisibility(View.VISIBLE);
                turnTimer.start();
            }
        }

    }

    /**
     * Shows the bid winner and resolves trump selection after trumpDelay. The user's own win opens
     * the bid settings in phase 10. A computer or inactive winner picks trump at once. Any other
     * winner is pointed at and timed.
     */
    void runPlayTurn() {

        if (gameStopped)
        {
            return;
        }
        // The play turn goes ahead only when the running package name equals getPackageKey().
        // Otherwise it returns quietly with the phase unchanged.
        if (!getPackageName().equals(getPackageKey()))
        {
            return;
        }
        gameState.gameState = 9;
        // The phase set just above is passed through NativeCaller.R. The delayed check below
        // relies on the value stored here.
        gameState.gameState = NativeCaller.R(gameState.gameState);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task runs only if the phase is still 9 and the hand was not
                // interrupted. If anything moved the phase on during the trump delay, or
                // NativeCaller.R returned something other than 9, the trump step is skipped.
                if (gameState.gameState != 9 || gameState.interrupted)   return;

                showBidWinner();

                if (gameState.biddedPlayerNo == bottomPlayer.seat) {
                    gameState.gameState = 10;

                    showBidSettings();
                    return;
                }

                // stays true while the bid winner still has to pick trump by hand
                boolean waitForPlayer = true;

                // The left and right seats are opponents, so an automatic trump pick for either of
                // them also needs the other opponent to be computer or inactive, and everyone
                // ready. The top seat only needs to be computer or inactive itself.
                if (gameState.biddedPlayerNo == rightPlayer.seat && (((rightPlayer.isDone)) || !(canPlayerAct(rightPlayer.seat))) && ((leftPlayer.isDone) || !(canPlayerAct(leftPlayer.seat))) && (allPlayersReady())) {

                    rightPlayer.chooseTrump();
                    gameState.trumpType = rightPlayer.trumpSuit;
                    onTrumpChosen(rightPlayer.seat, gameState.trumpType, rightPlayer.bidValue);
                    waitForPlayer = false;

                } else if (gameState.biddedPlayerNo == topPlayer.seat && ((topPlayer.isDone) || !(canPlayerAct(topPlayer.seat)))) {

                    topPlayer.chooseTrump();
                    gameState.trumpType = topPlayer.trumpSuit;
                    onTrumpChosen(topPlayer.seat, gameState.trumpType, topPlayer.bidValue);
                    waitForPlayer = false;

                } else if (gameState.biddedPlayerNo == leftPlayer.seat && (((leftPlayer.isDone)) || !(canPlayerAct(leftPlayer.seat))) && ((rightPlayer.isDone) || !(canPlayerAct(rightPlayer.seat))) && (allPlayersReady())) {

                    leftPlayer.chooseTrump();
                    gameState.trumpType = leftPlayer.trumpSuit;
                    onTrumpChosen(leftPlayer.seat, gameState.trumpType, leftPlayer.bidValue);
                    waitForPlayer = false;
                }

                if (waitForPlayer) {
                    if (gameState.biddedPlayerNo == rightPlayer.seat) {
                        placePointer(rightPlayer.seat);
                    }
                    if (gameState.biddedPlayerNo == topPlayer.seat) {
                        placePointer(topPlayer.seat);
                    }
                    if (gameState.biddedPlayerNo == leftPlayer.seat) {
                        placePointer(leftPlayer.seat);
                    }
                }


                if (waitForPlayer && autoCloseOn) {
                    timerActive = true;
                    // The phase is set back to 9 so that timer expiry and later checks see the
                    // trump choice as still pending.
                    gameState.gameState = 9;
                    rightProgress.setVisibility(View.INVISIBLE);
                    topProgress.setVisibility(View.INVISIBLE);
                    leftProgress.setVisibility(View.INVISIBLE);
                    if (gameState.biddedPlayerNo == rightPlayer.seat) {
                        rightProgress.setProgress(timerMax);
                        rightProgress.setVisibility(View.VISIBLE);
                    }
                    if (gameState.biddedPlayerNo == topPlayer.seat) {
                        topProgress.setProgress(timerMax);
                        topProgress.setVisibility(View.VISIBLE);
                    }
                    if (gameState.biddedPlayerNo == leftPlayer.seat) {
                        leftProgress.setProgress(timerMax);
                        leftProgress.setVisibility(View.VISIBLE);
                    }
                    turnTimer.start();
                }

                // The trump button is shown in every branch that reaches here, whether trump was
                // picked automatically or is still pending.
                trumpButton.setVisibility(View.VISIBLE);
                trumpButton.setImageResource(R.drawable.ctrump);
            }
        }, trumpDelay);
    }

    /**
     * Double stage, phase 11. Only the side opposing the bid winner decides, so the winner's side
     * is marked as decided. Each seat that answers raises doubleTurnCount, and each pass also
     * raises doublePassCount.
     */
    void runBidTurn() {
        if (gameStopped) {
            return;
        } else {
            gameState.gameState = 11;
        }

        // When left or right won the bid, top and the user are the opponents who may double.
        if (gameState.biddedPlayerNo == leftPlayer.seat || gameState.biddedPlayerNo == rightPlayer.seat) {
            leftPlayer.doubleDecided = true;
            rightPlayer.doubleDecided = true;

            // decideDouble is called even for a human top seat, but the result is only used when
            // that seat is computer or cannot act.
            boolean doubled = topPlayer.decideDouble();
            if (doubled && (topPlayer.isDone || !canPlayerAct(topPlayer.seat))) {

                showDouble(topPlayer.seat);
                // A double settles the turn for both top and the user, so the count is raised
                // twice. The user is recorded as passing, and that pass is announced a second
                // later so the two decisions appear one after the other.
                doubleTurnCount++;
                doubleTurnCount++;
                topPlayer.doubleDecided = true;
                bottomPlayer.doubleDecided = true;

                onDoubleDecision(topPlayer.seat, true);
                doublePassCount++;
                bottomPlayer.passedDouble = true;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onDoubleDecision(bottomPlayer.seat, false);
                    }
                }, 1000);

            } else {
                if (!doubled && (topPlayer.isDone || !canPlayerAct(topPlayer.seat))) {
                    doublePassCount++;
                    topPlayer.passedDouble = true;
                    doubleTurnCount++;
                    topPlayer.doubleDecided = true;

                    onDoubleDecision(topPlayer.seat, false);
                }

                // With auto-play on or the user away, the user passes at once. Otherwise the
                // Double dialog opens after dialogDelay, and its result comes back under request
                // code 9.
                if (autoPlay || userAway)
                {
                    doublePassCount++;
                    bottomPlayer.passedDouble = true;
                    doubleTurnCount++;
                    bottomPlayer.doubleDecided = true;
                    onDoubleDecision(bottomPlayer.seat, false);
                }
                else
                {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String sDesc="";
                            // The dialog message names the winning seat and the final bid. It adds
                            // "7th card" when trump comes from the seventh card.
                            if (gameState.seventhCardTrump)
                            {
                                if (gameState.biddedPlayerNo == leftPlayer.seat)
                                {
                                    sDesc="Left Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                                }
                                else if (gameState.biddedPlayerNo == bottomPlayer.seat)
                                {
                                    sDesc="Your Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                                }
                                else if (gameState.biddedPlayerNo == rightPlayer.seat)
                                {
                                    sDesc="Right Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                                }
                                else if (gameState.biddedPlayerNo == topPlayer.seat)
                                {
                                    sDesc="Partner Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                                }
                            }
                            else
                            {
                                if (gameState.biddedPlayerNo == leftPlayer.seat)
                                {
                                    sDesc="Left Bid : " + String.valueOf(gameState.bidValue);
                                }
                                else if (gameState.biddedPlayerNo == bottomPlayer.seat)
                                {
                                    sDesc="Your Bid : " + String.valueOf(gameState.bidValue);
                                }
                                else if (gameState.biddedPlayerNo == rightPlayer.seat)
                                {
                                    sDesc="Right Bid : " + String.valueOf(gameState.bidValue);
                                }
                                else if (gameState.biddedPlayerNo == topPlayer.seat)
                                {
                                    sDesc="Partner Bid : " + String.valueOf(gameState.bidValue);
                                }
                            }
                            // gameStopped is checked again here because the game may have stopped
                            // during dialogDelay.
                            if (!gameStopped) {
                                Intent intent = new Intent(MainActivity.this,Double.class);
                                intent.putExtra("isAutoCloseOn",autoCloseOn);
                                intent.putExtra("message",sDesc);

                                startActivityForResult(intent,9);
                                vibrate();
                                startTurnTimer();
                            }
                        }
                    }, dialogDelay);
                }
            }
        } else {

            topPlayer.doubleDecided = true;
            bottomPlayer.doubleDecided = true;

            // Left and right double automatically only when both are computer or inactive and the
            // user sits at position 0 or all players are ready. If not, both stay undecided and
            // the timer below waits for them.
            if ((bottomPlayer.seat == 0 || allPlayersReady()) && (leftPlayer.isDone || !canPlayerAct(leftPlayer.seat)) && (rightPlayer.isDone || !canPlayerAct(rightPlayer.seat))) {
                // Left decides first. If left doubles, right's turn is used up as a pass,
                // announced a second later. If left passes, right then makes its own decision.
                if (leftPlayer.decideDouble()) {

                    showDouble(leftPlayer.seat);
                    doubleTurnCount++;
                    doubleTurnCount++;
                    leftPlayer.doubleDecided = true;
                    rightPlayer.doubleDecided = true;

                    onDoubleDecision(leftPlayer.seat, true);
                    doublePassCount++;
                    rightPlayer.passedDouble = true;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onDoubleDecision(rightPlayer.seat, false);
                        }
                    }, 1000);

                } else {

                    doublePassCount++;
                    leftPlayer.passedDouble = true;
                    doubleTurnCount++;
                    leftPlayer.doubleDecided = true;

                    onDoubleDecision(leftPlayer.seat, false);

                    if (rightPlayer.decideDouble()) {
                        showDouble(rightPlayer.seat);

                        doubleTurnCount++;
                        rightPlayer.doubleDecided = true;

                        onDoubleDecision(rightPlayer.seat, true);
                    } else {
                        doublePassCount++;
                        rightPlayer.passedDouble = true;

                        doubleTurnCount++;
                        rightPlayer.doubleDecided = true;

                        onDoubleDecision(rightPlayer.seat, false);
                    }
                }
            }
        }

        // All three progress bars are hidden first. Bars are then shown only for seats that still
        // have to decide on the double, and the turn timer runs while any of them is undecided.
        if (autoCloseOn)
        {

            leftProgress.setVisibility(View.INVISIBLE);
            rightProgress.setVisibility(View.INVISIBLE);
            topProgress.setVisibility(View.INVISIBLE);
            if (!(leftPlayer.doubleDecided && rightPlayer.doubleDecided && topPlayer.doubleDecided))
            {
                timerActive = true;
                rightProgress.setVisibility(View.INVISIBLE);
                topProgress.setVisibility(View.INVISIBLE);
                leftProgress.setVisibility(View.INVISIBLE);
                if (!leftPlayer.doubleDecided) {
                    leftProgress.setProgress(timerMax);
                    leftProgress.setVisibility(View.VISIBLE);
                }
                if (!rightPlayer.doubleDecided) {
                    rightProgress.setProgress(timerMax);
                    rightProgress.setVisibility(View.VISIBLE);
                }
                if (!topPlayer.doubleDecided) {
                    topProgress.setProgress(timerMax);
                    topProgress.setVisibility(View.VISIBLE);
                }
                turnTimer.start();
            }

        }
        // Runs after every path, even while decisions are still pending in dialogs or delayed
        // tasks.
        checkForSecondRound();
    }

    /**
     * Redouble stage, phase 12. Only the bid winner's side may redouble, so the opposing side is
     * marked as decided. A single redouble from either partner settles the stage for both of them.
     */
    void runRedoubleTurn() {
        if (gameStopped) {
            return;
        } else {
            gameState.gameState = 12;
        }
        // Here the bid winner is on the user and top side, so left and right take no part.
        if (gameState.biddedPlayerNo != leftPlayer.seat && gameState.biddedPlayerNo != rightPlayer.seat) {
            leftPlayer.redoubleDecided = true;
            rightPlayer.redoubleDecided = true;
            boolean redoubled = false;
            if (topPlayer.isDone || !canPlayerAct(topPlayer.seat)) {
                redoubled = topPlayer.decideRedouble();
                redoubleTurnCount++;
                topPlayer.redoubleDecided = true;
                if (redoubled) {

                    // Top's redouble is passed playerId, while the left and right branches pass
                    // position.
                    showRedouble(topPlayer.seat);

                    onRedoubleDecision(topPlayer.seat, true);
                } else {

                    onRedoubleDecision(topPlayer.seat, false);
                }
            }
            // If top did not redouble, or could not decide automatically, the user decides. The
            // user's choice is made at once under auto-play or away, and otherwise through the
            // Redouble dialog with request code 10.
            if (!redoubled) {

                if (autoPlay || userAway) {
                    redoubleTurnCount++;
                    bottomPlayer.redoubleDecided = true;
                    onRedoubleDecision(bottomPlayer.seat, false);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String sDesc="";
                            if (gameState.seventhCardTrump)
                            {
                                if (gameState.biddedPlayerNo == leftPlayer.seat)
                                {
                                    sDesc="Left Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                                }
                                else if (gameState.biddedPlayerNo == bottomPlayer.seat)
                                {
                                    sDesc="Your Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                                }
                                else if (gameState.biddedPlayerNo == rightPlayer.seat)
                                {
                                    sDesc="Right Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                                }
                                else if (gameState.biddedPlayerNo == topPlayer.seat)
                                {
                                    sDesc="Partner Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                                }
                            }
                            else
                            {
                                if (gameState.biddedPlayerNo == leftPlayer.seat)
                                {
                                    sDesc="Left Bid : " + String.valueOf(gameState.bidValue);
                                }
                                else if (gameState.biddedPlayerNo == bottomPlayer.seat)
                                {
                                    sDesc="Your Bid : " + String.valueOf(gameState.bidValue);
                                }
                                else if (gameState.biddedPlayerNo == rightPlayer.seat)
                                {
                                    sDesc="Right Bid : " + String.valueOf(gameState.bidValue);
                                }
                                else if (gameState.biddedPlayerNo == topPlayer.seat)
                                {
                                    sDesc="Partner Bid : " + String.valueOf(gameState.bidValue);
                                }
                            }
                            if (!gameStopped) {
                                Intent intent = new Intent(MainActivity.this,Redouble.class);
                                intent.putExtra("isAutoCloseOn",autoCloseOn);
                                intent.putExtra("message",sDesc);

                                startActivityForResult(intent,10);
                                vibrate();
                                startTurnTimer();
                            }
                        }
                    },dialogDelay);
                }
            } else {

                // Top's redouble uses up the user's turn. The user's pass is announced a second
                // later.
                redoubleTurnCount++;
                bottomPlayer.redoubleDecided = true;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRedoubleDecision(bottomPlayer.seat, false);
                    }
                }, 1000);
            }
        } else {
            topPlayer.redoubleDecided = true;
            bottomPlayer.redoubleDecided = true;

            // Left and right redouble automatically only under the same readiness rules as the
            // double stage. Left is asked first, and right only if left declines.
            if ((bottomPlayer.seat == 0 || allPlayersReady()) && (leftPlayer.isDone || !canPlayerAct(leftPlayer.seat)) && (rightPlayer.isDone || !canPlayerAct(rightPlayer.seat))) {

                boolean redoubled = false;

                if (leftPlayer.isDone || !canPlayerAct(leftPlayer.seat)) {
                    redoubled = leftPlayer.decideRedouble();
                    redoubleTurnCount++;
                    leftPlayer.redoubleDecided = true;
                    if (redoubled) {

                        showRedouble(leftPlayer.seat);

                        onRedoubleDecision(leftPlayer.seat, true);
                    } else {

                        onRedoubleDecision(leftPlayer.seat, false);
                    }
                }

                if (!redoubled) {

                    if (rightPlayer.isDone || !canPlayerAct(rightPlayer.seat)) {
                        redoubled = rightPlayer.decideRedouble();
                        redoubleTurnCount++;
                        rightPlayer.redoubleDecided = true;
                        if (redoubled) {

                            showRedouble(rightPlayer.seat);

                            onRedoubleDecision(rightPlayer.seat, true);
                        } else {

                            onRedoubleDecision(rightPlayer.seat, false);
                        }
                    }
                } else {

                    // A redouble by left settles right's turn, and right's pass is announced after
                    // 1000 ms.
                    redoubleTurnCount++;
                    rightPlayer.redoubleDecided = true;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onRedoubleDecision(rightPlayer.seat, false);
                        }
                    }, 1000);
                }
            }
        }

        // The timer and the bars of the seats still undecided are shown only while a redouble
        // answer is outstanding.
        if (autoCloseOn && !(leftPlayer.redoubleDecided && rightPlayer.redoubleDecided && topPlayer.redoubleDecided)) {
            timerActive = true;
            rightProgress.setVisibility(View.INVISIBLE);
            topProgress.setVisibility(View.INVISIBLE);
            leftProgress.setVisibility(View.INVISIBLE);
            if (!leftPlayer.redoubleDecided) {
                leftProgress.setProgress(timerMax);
                leftProgress.setVisibility(View.VISIBLE);
            }
            if (!rightPlayer.redoubleDecided) {
                rightProgress.setProgress(timerMax);
                rightProgress.setVisibility(View.VISIBLE);
            }
            if (!topPlayer.redoubleDecided) {
                topProgress.setProgress(timerMax);
                topProgress.setVisibility(View.VISIBLE);
            }

            turnTimer.start();
        }
        checkForSecondRound();
    }

    /**
     * Sends the trump a seat chose and its bid as a state 4 message, the one handleNetworkMessage
     * reads back (trumpType, trumpBiddedValue). Ignored once the game is over.
     */
    void onTrumpChosen(int seat, int trumpType, int bidValue) {
        if (gameOver)
            return;
        pendingAction.senderIndex = bottomPlayer.seat;
        pendingAction.valueUpdatedPlayerIndex = seat;
        pendingAction.trumpType = trumpType;
        pendingAction.trumpBidValue = bidValue;
        pendingAction.gameState = 4;
        sendActionMessage();
    }
}
