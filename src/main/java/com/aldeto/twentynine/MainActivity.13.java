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
    ComputerPlayer userPlayer;
    ComputerPlayer rightPlayer;
    ComputerPlayer topPlayer;
    boolean userAway;

    void runRightBidTurn() {
        if (gameStopped) {
            return;
        }

        // A bid leader whose bidValue is 0 has passed. Leadership then moves to this seat, so the
        // next comparison is made against the right player.
        if (game.bidLeader.bidValue == 0) {
            game.bidLeader = rightPlayer;

            // If this seat already holds the standing bid and the bid has moved off 16, it has
            // nothing to answer. The turn passes straight to the top seat without a status update
            // or delay.
            if (game.currentBid != 16 && rightPlayer.bidValue == game.currentBid) {
                nextBidTurn(topPlayer.position, false);

                return;
            }
        }

        game.phase = 7;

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

                        nextBidTurn(topPlayer.position, true);
                    } else {
                        rightStatusText.setText(" " + String.valueOf(rightPlayer.bidValue));

                        // Only the replayed path records highestBidderId. The computer path below
                        // leaves it unchanged.
                        game.highestBidderId = rightPlayer.playerId;
                        game.currentBid = rightPlayer.bidValue;
                        // After a raise, the turn goes back to the bid leader if that is another
                        // seat, so the leader can answer the raise. If this seat is the leader,
                        // the turn moves on to the top seat.
                        if (game.bidLeader.position != rightPlayer.position) {
                            nextBidTurn(game.bidLeader.position, true);
                        } else {
                            nextBidTurn(topPlayer.position, true);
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
            if ((!(leftPlayer.isComputer) && canPlayerAct(leftPlayer.position)) || (!(userPlayer.position == 0) && !allPlayersReady()) || (!(rightPlayer.isComputer) && canPlayerAct(rightPlayer.position))) {
                waitForPlayer = true;
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int p = 0;
                        // The leader only has to match the current bid to hold it. Any other seat
                        // must offer at least one more. For example, with currentBid 17, the
                        // leader is asked at 17 and a challenger at 18.
                        if (game.bidLeader.position == rightPlayer.position) {
                            rightPlayer.makeBid(game.currentBid);
                        } else {
                            rightPlayer.makeBid(game.currentBid + 1);
                            System.out.println("rightPlayer bid:" + (game.currentBid + 1));
                        }

                        if (rightPlayer.bidValue == 0) {
                            rightStatusText.setText("PASS");

                            nextBidTurn(topPlayer.position, false);
                        } else {
                            rightStatusText.setText(" " + String.valueOf(rightPlayer.bidValue));

                            game.currentBid = rightPlayer.bidValue;
                            // p stays 0 on a pass, so queueBidAction receives 0 for a pass and the
                            // new bid value otherwise.
                            p = game.currentBid;
                            if (game.bidLeader.position != rightPlayer.position) {
                                nextBidTurn(game.bidLeader.position, false);
                            } else {
                                nextBidTurn(topPlayer.position, false);
                            }
                        }

                        queueBidAction(rightPlayer.position, p);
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

        if (game.bidLeader.bidValue == 0) {
            game.bidLeader = topPlayer;

            if (game.currentBid != 16 && topPlayer.bidValue == game.currentBid) {
                nextBidTurn(leftPlayer.position, false);

                return;
            }
        }

        game.phase = 8;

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

                        nextBidTurn(leftPlayer.position, true);
                    } else {
                        topStatusText.setText(" " + String.valueOf(topPlayer.bidValue));

                        game.highestBidderId = topPlayer.playerId;
                        game.currentBid = topPlayer.bidValue;
                        if (game.bidLeader.position != topPlayer.position) {
                            nextBidTurn(game.bidLeader.position, true);
                        } else {
                            nextBidTurn(leftPlayer.position, true);
                        }
                    }
                }
            }, 50);
        } else {
            boolean waitForPlayer = false;
            if ((!(topPlayer.isComputer) && canPlayerAct(topPlayer.position))) {
                waitForPlayer = true;
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int p = 0;
                        if (game.bidLeader.position == topPlayer.position) {
                            topPlayer.makeBid(game.currentBid);
                        } else {
                            topPlayer.makeBid(game.currentBid + 1);
                        }

                        if (topPlayer.bidValue == 0) {
                            topStatusText.setText("PASS");

                            nextBidTurn(leftPlayer.position, false);
                        } else {
                            topStatusText.setText(" " + String.valueOf(topPlayer.bidValue));

                            game.currentBid = topPlayer.bidValue;
                            p = game.currentBid;
                            if (game.bidLeader.position != topPlayer.position) {
                                nextBidTurn(game.bidLeader.position, false);
                            } else {
                                nextBidTurn(leftPlayer.position, false);
                            }
                        }

                        queueBidAction(topPlayer.position, p);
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
        game.phase = 9;
        // The phase set just above is passed through NativeCaller.R. The delayed check below
        // relies on the value stored here.
        game.phase = NativeCaller.R(game.phase);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task runs only if the phase is still 9 and the hand was not
                // interrupted. If anything moved the phase on during the trump delay, or
                // NativeCaller.R returned something other than 9, the trump step is skipped.
                if (game.phase != 9 || game.interrupted)   return;

                showBidWinner();

                if (game.bidWinner == userPlayer.position) {
                    game.phase = 10;

                    showBidSettings();
                    return;
                }

                // stays true while the bid winner still has to pick trump by hand
                boolean waitForPlayer = true;

                // The left and right seats are opponents, so an automatic trump pick for either of
                // them also needs the other opponent to be computer or inactive, and everyone
                // ready. The top seat only needs to be computer or inactive itself.
                if (game.bidWinner == rightPlayer.position && (((rightPlayer.isComputer)) || !(canPlayerAct(rightPlayer.position))) && ((leftPlayer.isComputer) || !(canPlayerAct(leftPlayer.position))) && (allPlayersReady())) {

                    rightPlayer.chooseTrump();
                    game.trump = rightPlayer.trumpSuit;
                    onTrumpChosen(rightPlayer.position, game.trump, rightPlayer.bidValue);
                    waitForPlayer = false;

                } else if (game.bidWinner == topPlayer.position && ((topPlayer.isComputer) || !(canPlayerAct(topPlayer.position)))) {

                    topPlayer.chooseTrump();
                    game.trump = topPlayer.trumpSuit;
                    onTrumpChosen(topPlayer.position, game.trump, topPlayer.bidValue);
                    waitForPlayer = false;

                } else if (game.bidWinner == leftPlayer.position && (((leftPlayer.isComputer)) || !(canPlayerAct(leftPlayer.position))) && ((rightPlayer.isComputer) || !(canPlayerAct(rightPlayer.position))) && (allPlayersReady())) {

                    leftPlayer.chooseTrump();
                    game.trump = leftPlayer.trumpSuit;
                    onTrumpChosen(leftPlayer.position, game.trump, leftPlayer.bidValue);
                    waitForPlayer = false;
                }

                if (waitForPlayer) {
                    if (game.bidWinner == rightPlayer.position) {
                        placePointer(rightPlayer.playerId);
                    }
                    if (game.bidWinner == topPlayer.position) {
                        placePointer(topPlayer.playerId);
                    }
                    if (game.bidWinner == leftPlayer.position) {
                        placePointer(leftPlayer.playerId);
                    }
                }


                if (waitForPlayer && autoCloseOn) {
                    timerActive = true;
                    // The phase is set back to 9 so that timer expiry and later checks see the
                    // trump choice as still pending.
                    game.phase = 9;
                    rightProgress.setVisibility(View.INVISIBLE);
                    topProgress.setVisibility(View.INVISIBLE);
                    leftProgress.setVisibility(View.INVISIBLE);
                    if (game.bidWinner == rightPlayer.position) {
                        rightProgress.setProgress(timerMax);
                        rightProgress.setVisibility(View.VISIBLE);
                    }
                    if (game.bidWinner == topPlayer.position) {
                        topProgress.setProgress(timerMax);
                        topProgress.setVisibility(View.VISIBLE);
                    }
                    if (game.bidWinner == leftPlayer.position) {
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
            game.phase = 11;
        }

        // When left or right won the bid, top and the user are the opponents who may double.
        if (game.bidWinner == leftPlayer.position || game.bidWinner == rightPlayer.position) {
            leftPlayer.doubleDecided = true;
            rightPlayer.doubleDecided = true;

            // decideDouble is called even for a human top seat, but the result is only used when
            // that seat is computer or cannot act.
            boolean doubled = topPlayer.decideDouble();
            if (doubled && (topPlayer.isComputer || !canPlayerAct(topPlayer.position))) {

                handleDouble(topPlayer.position);
                // A double settles the turn for both top and the user, so the count is raised
                // twice. The user is recorded as passing, and that pass is announced a second
                // later so the two decisions appear one after the other.
                doubleTurnCount++;
                doubleTurnCount++;
                topPlayer.doubleDecided = true;
                userPlayer.doubleDecided = true;

                onDoubleDecision(topPlayer.position, true);
                doublePassCount++;
                userPlayer.passedDouble = true;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onDoubleDecision(userPlayer.position, false);
                    }
                }, 1000);

            } else {
                if (!doubled && (topPlayer.isComputer || !canPlayerAct(topPlayer.position))) {
                    doublePassCount++;
                    topPlayer.passedDouble = true;
                    doubleTurnCount++;
                    topPlayer.doubleDecided = true;

                    onDoubleDecision(topPlayer.position, false);
                }

                // With auto-play on or the user away, the user passes at once. Otherwise the
                // Double dialog opens after dialogDelay, and its result comes back under request
                // code 9.
                if (autoPlay || userAway)
                {
                    doublePassCount++;
                    userPlayer.passedDouble = true;
                    doubleTurnCount++;
                    userPlayer.doubleDecided = true;
                    onDoubleDecision(userPlayer.position, false);
                }
                else
                {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String sDesc="";
                            // The dialog message names the winning seat and the final bid. It adds
                            // "7th card" when trump comes from the seventh card.
                            if (game.seventhCardTrump)
                            {
                                if (game.bidWinner == leftPlayer.position)
                                {
                                    sDesc="Left Bid : " + String.valueOf(game.finalBid) + "  Type : 7th card";
                                }
                                else if (game.bidWinner == userPlayer.position)
                                {
                                    sDesc="Your Bid : " + String.valueOf(game.finalBid) + "  Type : 7th card";
                                }
                                else if (game.bidWinner == rightPlayer.position)
                                {
                                    sDesc="Right Bid : " + String.valueOf(game.finalBid) + "  Type : 7th card";
                                }
                                else if (game.bidWinner == topPlayer.position)
                                {
                                    sDesc="Partner Bid : " + String.valueOf(game.finalBid) + "  Type : 7th card";
                                }
                            }
                            else
                            {
                                if (game.bidWinner == leftPlayer.position)
                                {
                                    sDesc="Left Bid : " + String.valueOf(game.finalBid);
                                }
                                else if (game.bidWinner == userPlayer.position)
                                {
                                    sDesc="Your Bid : " + String.valueOf(game.finalBid);
                                }
                                else if (game.bidWinner == rightPlayer.position)
                                {
                                    sDesc="Right Bid : " + String.valueOf(game.finalBid);
                                }
                                else if (game.bidWinner == topPlayer.position)
                                {
                                    sDesc="Partner Bid : " + String.valueOf(game.finalBid);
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
            userPlayer.doubleDecided = true;

            // Left and right double automatically only when both are computer or inactive and the
            // user sits at position 0 or all players are ready. If not, both stay undecided and
            // the timer below waits for them.
            if ((userPlayer.position == 0 || allPlayersReady()) && (leftPlayer.isComputer || !canPlayerAct(leftPlayer.position)) && (rightPlayer.isComputer || !canPlayerAct(rightPlayer.position))) {
                // Left decides first. If left doubles, right's turn is used up as a pass,
                // announced a second later. If left passes, right then makes its own decision.
                if (leftPlayer.decideDouble()) {

                    handleDouble(leftPlayer.position);
                    doubleTurnCount++;
                    doubleTurnCount++;
                    leftPlayer.doubleDecided = true;
                    rightPlayer.doubleDecided = true;

                    onDoubleDecision(leftPlayer.position, true);
                    doublePassCount++;
                    rightPlayer.passedDouble = true;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onDoubleDecision(rightPlayer.position, false);
                        }
                    }, 1000);

                } else {

                    doublePassCount++;
                    leftPlayer.passedDouble = true;
                    doubleTurnCount++;
                    leftPlayer.doubleDecided = true;

                    onDoubleDecision(leftPlayer.position, false);

                    if (rightPlayer.decideDouble()) {
                        handleDouble(rightPlayer.position);

                        doubleTurnCount++;
                        rightPlayer.doubleDecided = true;

                        onDoubleDecision(rightPlayer.position, true);
                    } else {
                        doublePassCount++;
                        rightPlayer.passedDouble = true;

                        doubleTurnCount++;
                        rightPlayer.doubleDecided = true;

                        onDoubleDecision(rightPlayer.position, false);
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
            game.phase = 12;
        }
        // Here the bid winner is on the user and top side, so left and right take no part.
        if (game.bidWinner != leftPlayer.position && game.bidWinner != rightPlayer.position) {
            leftPlayer.redoubleDecided = true;
            rightPlayer.redoubleDecided = true;
            boolean redoubled = false;
            if (topPlayer.isComputer || !canPlayerAct(topPlayer.position)) {
                redoubled = topPlayer.decideRedouble();
                redoubleTurnCount++;
                topPlayer.redoubleDecided = true;
                if (redoubled) {

                    // Top's redouble is passed playerId, while the left and right branches pass
                    // position.
                    handleRedouble(topPlayer.playerId);

                    onRedoubleDecision(topPlayer.position, true);
                } else {

                    onRedoubleDecision(topPlayer.position, false);
                }
            }
            // If top did not redouble, or could not decide automatically, the user decides. The
            // user's choice is made at once under auto-play or away, and otherwise through the
            // Redouble dialog with request code 10.
            if (!redoubled) {

                if (autoPlay || userAway) {
                    redoubleTurnCount++;
                    userPlayer.redoubleDecided = true;
                    onRedoubleDecision(userPlayer.position, false);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String sDesc="";
                            if (game.seventhCardTrump)
                            {
                                if (game.bidWinner == leftPlayer.position)
                                {
                                    sDesc="Left Bid : " + String.valueOf(game.finalBid) + "  Type : 7th card";
                                }
                                else if (game.bidWinner == userPlayer.position)
                                {
                                    sDesc="Your Bid : " + String.valueOf(game.finalBid) + "  Type : 7th card";
                                }
                                else if (game.bidWinner == rightPlayer.position)
                                {
                                    sDesc="Right Bid : " + String.valueOf(game.finalBid) + "  Type : 7th card";
                                }
                                else if (game.bidWinner == topPlayer.position)
                                {
                                    sDesc="Partner Bid : " + String.valueOf(game.finalBid) + "  Type : 7th card";
                                }
                            }
                            else
                            {
                                if (game.bidWinner == leftPlayer.position)
                                {
                                    sDesc="Left Bid : " + String.valueOf(game.finalBid);
                                }
                                else if (game.bidWinner == userPlayer.position)
                                {
                                    sDesc="Your Bid : " + String.valueOf(game.finalBid);
                                }
                                else if (game.bidWinner == rightPlayer.position)
                                {
                                    sDesc="Right Bid : " + String.valueOf(game.finalBid);
                                }
                                else if (game.bidWinner == topPlayer.position)
                                {
                                    sDesc="Partner Bid : " + String.valueOf(game.finalBid);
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
                userPlayer.redoubleDecided = true;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRedoubleDecision(userPlayer.position, false);
                    }
                }, 1000);
            }
        } else {
            topPlayer.redoubleDecided = true;
            userPlayer.redoubleDecided = true;

            // Left and right redouble automatically only under the same readiness rules as the
            // double stage. Left is asked first, and right only if left declines.
            if ((userPlayer.position == 0 || allPlayersReady()) && (leftPlayer.isComputer || !canPlayerAct(leftPlayer.position)) && (rightPlayer.isComputer || !canPlayerAct(rightPlayer.position))) {

                boolean redoubled = false;

                if (leftPlayer.isComputer || !canPlayerAct(leftPlayer.position)) {
                    redoubled = leftPlayer.decideRedouble();
                    redoubleTurnCount++;
                    leftPlayer.redoubleDecided = true;
                    if (redoubled) {

                        handleRedouble(leftPlayer.position);

                        onRedoubleDecision(leftPlayer.position, true);
                    } else {

                        onRedoubleDecision(leftPlayer.position, false);
                    }
                }

                if (!redoubled) {

                    if (rightPlayer.isComputer || !canPlayerAct(rightPlayer.position)) {
                        redoubled = rightPlayer.decideRedouble();
                        redoubleTurnCount++;
                        rightPlayer.redoubleDecided = true;
                        if (redoubled) {

                            handleRedouble(rightPlayer.position);

                            onRedoubleDecision(rightPlayer.position, true);
                        } else {

                            onRedoubleDecision(rightPlayer.position, false);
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
                            onRedoubleDecision(rightPlayer.position, false);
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
}
