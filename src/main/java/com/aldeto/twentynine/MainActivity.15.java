package com.aldeto.twentynine;

import android.content.BroadcastReceiver;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    ProgressBar westTimerBar;
    ProgressBar northTimerBar;
    ProgressBar bottomTimerBar;
    CountDownTimer turnTimer;
    CountDownTimer turnTimer;
    BroadcastReceiver networkReceiver;
    RoomConfig roomConfig;
    Room room;
    int screenWidth;
    int screenHeight;
    int cardWidth;
    int cardHeight;
    boolean bonusFlag;
    float density;
    Button bidButtonOne;
    Button bidButtonTwo;
    Button passButton;
    Button doubleButton;
    Button callButton;
    ImageButton trumpButton;
    TextView downBidView;
    TextView leftBidText;
    TextView leftBidLabel;
    TextView rightBidText;
    TextView bidText;
    TextView topBidText;
    TextView hintText;
    Card leftCard;
    Card playerScoreIcon;
    Card opponentCard;
    Card bottomCard;
    ImageView deckImageOne;
    ImageView deckImageTwo;
    ImageView deckImageThree;
    RelativeLayout tableLayout;
    Handler handler;
    int readyCount = 0;
    boolean awaitingSignIn = false;
    final int firstTrickStart;
    final int phaseTwo;
    int bidRound;
    boolean timerActive;
    int roundDelay;
    int passCount2;
    int bidCount;
    int bidAmount;
    int bidCountH21;
    int trickCount;
    int bidCountH23;
    int dealerSeat;
    int animMediumDelay;
    int phase;
    final int seatLeft;
    final int seatRight;
    final int trumpSuit;
    final int cardSpacing;
    final int cardOffset;
    final int handSize;
    final int bidLimit;
    final int cardLimit;
    final int bidRoundLimit;
    int roundNumber;
    int currentSeat;
    boolean redealRequested;
    boolean activityClosing;
    boolean doubleAllowed;
    int maxRounds;
    boolean hasPendingInvite;
    int resetCounter;
    int bonusRound;
    int knockCount;
    boolean timerRunning;
    boolean bidShown;
    boolean alertOpen;
    int timeoutMillis;
    int dealerSeat2;
    final String TAG;
    final int waitingRoomRequestCode;
    final int inviteRequestCode;
    final int dealDelay;
    int gameMode;
    final int maxPlayers;
    final int minPlayers;
    int bidPoints;
    int bidTrump;
    int noOfPlayer;
    GoogleSignInClient signInClient;
    GoogleSignInAccount signInAccount;
    RealTimeMultiplayerClient gamesClient;
    int matchPlayerCount;
    boolean mHostRequestingMatch;
    ArrayList<String> participantIds;
    int expectedParticipants;
    TableState tableState;
    int inviteCount;
    boolean gameStarted;
    int[] cardOrder;
    GameState gameState;
    CardShuffler dealer;
    float cardScale;
    int botDelay;
    private ArrayList<Card> handBottom;
    private ArrayList<Card> allCards;
    private ArrayList<Card> allCards2;
    private ArrayList<Card> leftHand;
    private ArrayList<Card> trickCards;
    private ArrayList<Card> rightHand;
    private ArrayList<Card> partnerHand;
    private ArrayList<Card> playedCards;
    ComputerPlayer leftPlayer;
    ComputerPlayer bottomPlayer;
    ComputerPlayer rightPlayer;
    ComputerPlayer topPlayer;
    boolean canBid;
    boolean adShowing;

    void prepareDeck() {
        if (activityClosing) { return; }
        // In state 1 the 32 cards from tableState are dealt at once; in any other state they are
        // held in handBottom until initializeRound deals them.
        if (gameState.gameState == 1) {
            allCards.clear();
            for (int i = 0; i < 32; i++) {
                Card card = getCardAt(tableState.playersCards[i]);
                allCards.add(card);
            }
            distributeFirstRound(gameState.firstBiddingPlayer);
        } else {
            handBottom.clear();
            for (int i = 0; i < 32; i++) {
                Card card = getCardAt(tableState.playersCards[i]);
                handBottom.add(card);
            }
        }
    }

    void showTable() {
        if (activityClosing) { return; }
        deckImageOne.setVisibility(View.VISIBLE);
        deckImageTwo.setVisibility(View.VISIBLE);
        deckImageThree.setVisibility(View.VISIBLE);
        leftCard.setVisibility(View.VISIBLE);
        playerScoreIcon.setVisibility(View.VISIBLE);

        opponentCard.setVisibility(View.VISIBLE);
        bottomCard.setVisibility(View.VISIBLE);
        allCards.get(0).setVisibility(View.VISIBLE);
        tableLayout.animate().alpha(1).setDuration(500);
    }

    void resetTable() {
        if (activityClosing) { return; }
        bonusRound = 0;
        resetCounter = 0;
        knockCount = 0;
        roundNumber = 0;
        if (dealer != null) dealer.shuffleCount = 1;

        while (playedCards.size() > 0) allCards.add(playedCards.remove(0));
        while (leftHand.size() > 0) allCards.add(leftHand.remove(0));
        while (trickCards.size() > 0) allCards.add(trickCards.remove(0));
        while (rightHand.size() > 0) allCards.add(rightHand.remove(0));
        while (partnerHand.size() > 0) allCards.add(partnerHand.remove(0));

        for (int i = 0; i < allCards.size(); i++) {
            Card card = allCards.get(i);
            card.showBack();
            if (card.seventhCard) { card.seventhCard = false; }
            card.setVisibility(View.VISIBLE);
            card.setRotation(0);
        }

        gameState.initRound();
        leftPlayer.clearSeat();
        bottomPlayer.clearSeat();
        rightPlayer.clearSeat();
        topPlayer.clearSeat();

        passButton.setVisibility(View.INVISIBLE);
        doubleButton.setVisibility(View.INVISIBLE);
        if (doubleAllowed) {
            bidButtonOne.setVisibility(View.INVISIBLE);
            bidButtonTwo.setVisibility(View.INVISIBLE);
        }
        callButton.setVisibility(View.INVISIBLE);
        trumpButton.setVisibility(View.INVISIBLE);

        leftBidLabel.setVisibility(View.INVISIBLE);
        downBidView.setVisibility(View.INVISIBLE);
        bidText.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);

        downBidView.setVisibility(View.INVISIBLE);
        leftBidText.setVisibility(View.INVISIBLE);
        leftBidLabel.setVisibility(View.INVISIBLE);
        rightBidText.setVisibility(View.INVISIBLE);
        bidText.setVisibility(View.INVISIBLE);
        topBidText.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);

        RelativeLayout bidPanel = (RelativeLayout) findViewById(R.id.bidSettingView);
        bidPanel.setVisibility(View.INVISIBLE);

        showCards();

        leftCard.animate().translationX(5 * density).translationY(5 * density).rotation(0).setDuration(0);
        opponentCard.animate().translationX(-5 * density).translationY(5 * density).rotation(0).setDuration(0);
        slideScoreView();
        startNextRound();

    }

    void startNextRound() {

        if (activityClosing) { return; }

        // At state 26 the piles from the finished round are gathered back into allCards before
        // dealing again.
        if (gameState.gameState == 26) {
            while (playedCards.size() > 0) allCards.add(playedCards.remove(0));
            while (leftHand.size() > 0) allCards.add(leftHand.remove(0));
            while (trickCards.size() > 0) allCards.add(trickCards.remove(0));
            while (rightHand.size() > 0) allCards.add(rightHand.remove(0));
            while (partnerHand.size() > 0) allCards.add(partnerHand.remove(0));

        }
        gameState.gameState = 1;
        for (int i = 0; i < allCards2.size(); i++) {
            Card card = allCards2.get(i);
            card.setPivotX(cardWidth / 2);
            card.setPivotY(cardHeight / 2);
            card.setRotation(0);
            card.setScaleX(cardScale);
            card.setScaleY(cardScale);
            card.showBack();
            // A seventh card set aside last round is returned to the deck face down and playable,
            // and its trump reference is cleared.
            if (card.seventhCard) {
                gameState.card7thTrump = null;
                card.showHidden();
                card.seventhCard = false;
                card.isPlayAble = true;
            }

            card.setVisibility(View.VISIBLE);
            card.setX(screenWidth / 2 - cardWidth / 2);
            card.setY(screenHeight / 2 - cardHeight / 2);
        }

        // In single-hand play the player who took it becomes the base, so the next bidder is the
        // seat after them.
        if (gameState.isSingleHandPlaying) {
            gameState.firstBiddingPlayer = gameState.singleHandGainer;
        }

        // The first bidder moves one seat per round and wraps after seat 3; for example 3 becomes
        // 0.
        gameState.firstBiddingPlayer++;
        if (gameState.firstBiddingPlayer > 3) {
            gameState.firstBiddingPlayer = 0;
        }

        gameState.firstPlayingPlayer = gameState.firstBiddingPlayer;
        // A redeal after an invalid distribution repeats the same round, so the round number is
        // not raised.
        if (!gameState.isPreDistributionInvalid) {
            roundNumber++;
            updateRoundText();
        }
        initializeRound();
    }

    void initializeRound() {
        if (activityClosing) { return; }

        Log.d("GameDebug", "initializeRound_online");

        gameState.resetGame();
        leftPlayer.prepareRound();
        bottomPlayer.prepareRound();
        rightPlayer.prepareRound();

        topPlayer.prepareRound();
        bidCountH23 = 0;
        hidePassLabel();
        passCount2 = bidCount = bidAmount = bidCountH21 = 0;

        // Keeps dealerSeat2 in 1..4 so it can be compared with seatIndex + 1; for example 4
        // becomes 0 and then 1, and 2 becomes 3.
        dealerSeat2 = dealerSeat2 % 4;
        dealerSeat2++;

        // A round needs all 32 cards, so a short deck is rebuilt from the saved order before
        // shuffling.
        if (allCards.size() < 32) {restoreCardOrder();}

        if (canBid) {
            Random random = new Random();
            dealer.mixDeck(allCards);

            int i = random.nextInt(1) + 2;
            for (int j = 0; j < 1; j++) { dealer.shuffle(allCards); }
            canBid = false;

        } else if (gameState.isPreDistributionInvalid) {

            if (gameState.invalidDistributionType == 2) {
                saveCardOrder();
                dealer.shuffle(allCards);
            } else {
                restoreCardOrder();
                dealer.shuffle(allCards);
            }

            // The flag is cleared so the next round shuffles normally.
            gameState.isPreDistributionInvalid = false;
        } else {
            dealer.shuffle(allCards);
        }

        gameState.gameState = 1;
        boolean playersActive = true;

        // When the local seat is the dealer it deals at once; otherwise a seat that is done or
        // cannot act is dealt for only by seat 0 or once all players are ready.
        if (bottomPlayer.seat + 1 == dealerSeat2) {
            startNewTrick();
            playersActive = false;
        } else if (bottomPlayer.seat == 0 || allPlayersReady()) {
            if (rightPlayer.seat + 1 == dealerSeat2) {
                if (rightPlayer.seatDone || !canPlayerAct(rightPlayer.seat)) {
                    startNewTrick();
                    playersActive = false;
                }
            }
            if (topPlayer.seat + 1 == dealerSeat2) {
                if (topPlayer.seatDone || !canPlayerAct(topPlayer.seat)) {
                    startNewTrick();
                    playersActive = false;
                }
            }
            if (leftPlayer.seat + 1 == dealerSeat2) {

                if (leftPlayer.seatDone || !canPlayerAct(leftPlayer.seat)) {
                    startNewTrick();
                    playersActive = false;
                }
            }
        }

        // A deck of 32 cards already received into handBottom replaces allCards and is dealt at
        // once, so no fallback timer is queued.
        if (playersActive && handBottom.size() == 32) {
            allCards.clear();
            for (int i = 0; i < 32; i++) {
                Card card = handBottom.get(i);
                allCards.add(card);
            }
            handBottom.clear();

            distributeFirstRound(gameState.firstBiddingPlayer);
            playersActive = false;
        }

        // If nobody dealt, a fallback is queued after bidRound seconds; its state check keeps it
        // from running once dealing has begun.
        if (playersActive && timerActive) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gameState.gameState == 1) {
                        distributeForUnresponsiveDealer();
                        return;
                    }
                }
            }, bidRound * 1000);
        }
    }

    void distributeForUnresponsiveDealer() {
        if (activityClosing) { return; }
        Log.d("GameDebug", "distributeForUnresponsiveDealer");

        int delayTime;
        boolean distributeSecondRound = true;

        if (rightPlayer.seat + 1 == dealerSeat2) {

            if (rightPlayer.seatDone) {

                markUnresponsivePlayers();

                if (allPlayersReady()) {
                    dealer.shuffle(allCards);
                    startNewTrick();
                    distributeSecondRound = false;
                }
            } else {
                rightPlayer.botTakeover = true;
                ((ImageView) findViewById(R.id.rightLeaderBoardImage)).setImageResource(R.drawable.bot);
                if (allPlayersReady()) {
                    dealer.shuffle(allCards);
                    startNewTrick();
                    distributeSecondRound = false;
                }
            }
        } else if (leftPlayer.seat + 1 == dealerSeat2) {

            if (leftPlayer.seatDone) {

                markUnresponsivePlayers();

                if (allPlayersReady()) {
                    dealer.shuffle(allCards);
                    startNewTrick();
                    distributeSecondRound = false;
                }
            } else {
                leftPlayer.botTakeover = true;
                ((ImageView) findViewById(R.id.leftLeaderBoardImage)).setImageResource(R.drawable.bot);
                if (allPlayersReady()) {
                    dealer.shuffle(allCards);
                    startNewTrick();
                    distributeSecondRound = false;
                }
            }
        } else if (topPlayer.seat + 1 == dealerSeat2) {

            if (topPlayer.seatDone) {
                markUnresponsivePlayers();
                if (allPlayersReady()) {
                    dealer.shuffle(allCards);
                    startNewTrick();
                    distributeSecondRound = false;
                }
            } else {
                topPlayer.botTakeover = true;
                ((ImageView) findViewById(R.id.topLeaderBoardImage)).setImageResource(R.drawable.bot);
                if (allPlayersReady()) {
                    dealer.shuffle(allCards);
                    startNewTrick();
                    distributeSecondRound = false;
                }
            }
        }

        if (!distributeSecondRound) {
            return;
        }

        // Waits only while some remote player is still connected and not replaced by a bot
        int delayCounter = 0;
        if (!rightPlayer.seatDone && !rightPlayer.botTakeover) delayCounter++;
        if (!leftPlayer.seatDone && !leftPlayer.botTakeover) delayCounter++;
        if (!topPlayer.seatDone && !topPlayer.botTakeover) delayCounter++;

        // bidRound is in seconds; for example 10 gives a 10000 ms wait.
        delayTime = bidRound * 1000;

        // With no connected human left there is nothing to wait for, so the fallback runs almost
        // at once.
        if (delayCounter == 0) {
            delayTime = 50;
        }

        // Clears every pending post on this handler, including the fallback queued by
        // initializeRound, so only this one timeout can fire.
        handler.removeCallbacksAndMessages(null);

        // The state check runs when the post fires, so a deal that already moved past state 1 by
        // other means is not dealt a second time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (gameState.gameState == 1) {
                    if (!rightPlayer.seatDone) rightPlayer.botTakeover = true;
                    // Distributing one of these in the delayed fallback marks every
                    // still-connected seat that is not done as bot-controlled, so the deal cannot
                    // stall on a silent player.
                    if (!leftPlayer.seatDone) leftPlayer.botTakeover = true;
                    if (!topPlayer.seatDone) topPlayer.botTakeover = true;
                    showBotLeaderBoards();
                    Log.d("GameDebug", "Disconnect All Players And Distribute Cards");
                    startNewTrick();
                }
            }
        }, delayTime);
    }

    void markUnresponsivePlayers() {
        if (activityClosing || room == null) {
            return;
        }
        // Only seats below the local seat are checked, and the method returns after the first
        // match, so one call hands at most one seat to a bot.
        ArrayList<Participant> participants = room.getParticipants();
        for (int i = 0; i < bottomPlayer.seat && i < participants.size(); i++) {
            Participant participant = participants.get(i);
            if (participant.isConnectedToRoom() && !isPartnerPlayer(i)) {
                if (i == rightPlayer.seat) {
                    rightPlayer.botTakeover = true;
                }
                if (i == leftPlayer.seat) {
                    leftPlayer.botTakeover = true;
                }
                if (i == topPlayer.seat) {
                    topPlayer.botTakeover = true;
                }
                return;
            }
        }
    }

    void showBotLeaderBoards() {
        if (activityClosing) {
            return;
        }
        if (leftPlayer.botTakeover) {
            ((ImageView) findViewById(R.id.leftLeaderBoardImage)).setImageResource(R.drawable.bot);
        }
        if (topPlayer.botTakeover) {
            ((ImageView) findViewById(R.id.topLeaderBoardImage)).setImageResource(R.drawable.bot);
        }
        if (rightPlayer.botTakeover) {
            ((ImageView) findViewById(R.id.rightLeaderBoardImage)).setImageResource(R.drawable.bot);
        }
    }

    void checkForSecondRound() {
        Log.d("GameDebug", "check_for_distributeSecondRound_online:" + passCount2 + " " + bidCount + " " + bidAmount);
        if (activityClosing) {
            return;
        }
        // Fewer than two passes and bids means bidding is still open; two bid turns with a score
        // factor of 2 lead to a redouble turn a second later.
        if (passCount2 < 2 && bidAmount < 2) {
            if (bidCount < 2) {
                return;
            }
            // Calling onFinish directly ends the running turn at once instead of waiting for the
            // timer.
            if (timerActive && timerRunning) {
                timerRunning = false;
                turnTimer.onFinish();
            }
            Log.d("GameDebug", "check_for_distributeSecondRound_online gameValue.scoreFactor:" + gameState.scoreFactor);
            if (gameState.scoreFactor != 2) {
                return;
            }
            bidCount = 0;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runRedoubleTurn();
                    return;
                }
            }, 1000);
        } else {
            if (timerActive && timerRunning) {
                timerRunning = false;
                turnTimer.onFinish();
            }
            // isWaiting keeps the second round from being dealt twice when this check runs again.
            if (!gameState.isWaiting) {
                gameState.isWaiting = true;
                distributeSecondRound(gameState.firstBiddingPlayer);
            }
        }
    }

    void checkRoundEnd() {
        // Once bidCountH21 reaches 4, the next turn starts only when no seat is still waiting for
        // cards; otherwise continueGame is called.
        if (!activityClosing && bidCountH21 >= 4) {
            if (timerActive && timerRunning) {
                timerRunning = false;
                turnTimer.onFinish();
            }
            if (!leftPlayer.waitingForCards && !bottomPlayer.waitingForCards && !rightPlayer.waitingForCards && !topPlayer.waitingForCards) {
                int delayTime = 200;

                // Mode 2 waits 500 ms before the next turn instead of 200 ms.
                if (gameMode == 2) {
                    delayTime = 500;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        advanceTurnOrder();
                        return;
                    }
                }, delayTime);
                return;
            }
            continueGame();
        }
    }

    void checkPhaseTwoEnd() {
        // Acts only in state 22 after four entries, and resets the count so the next group starts
        // from zero.
        if (activityClosing || gameState.gameState != 22 || trickCount != 4) {
            return;
        }
        trickCount = 0;
        if (timerActive && timerRunning) {
            timerRunning = false;
            turnTimer.onFinish();
        }
        playTrickFrom(gameState.firstBiddingPlayer, true);
    }

    void checkPhaseThreeEnd() {
        // Acts only in state 23 after four entries, and resets the count before the next bid turn.
        if (activityClosing || gameState.gameState != 23 || bidCountH23 != 4) {
            return;
        }
        bidCountH23 = 0;
        if (timerActive && timerRunning) {
            timerRunning = false;
            turnTimer.onFinish();
        }
        runBidTurn();
    }

    void advanceTurnOrder() {
        // Turns are only dispatched from state 13 on and never once state 26 is reached.
        if (activityClosing || gameState.gameState == 26 || gameState.gameState < 13) {
            return;
        }

        if (gameStarted) {}

        // Single-hand play: a trick holds three cards
        if (gameState.isSingleHandPlaying) {
            if (gameState.noOfCardPlayed == 0) {
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    playLeftPlayerTurn();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    if (trickCards.size() == 8) {
                        showTurnToast();
                    }

                    playBottomPlayerTurn();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    playRightPlayerTurn();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    advanceTurn2();
                }
            } else if (gameState.noOfCardPlayed == 1) {

                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    playBottomPlayerTurn();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    playRightPlayerTurn();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    advanceTurn2();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    playLeftPlayerTurn();
                }
            } else if (gameState.noOfCardPlayed == 2) {
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    advanceTurn2();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    playLeftPlayerTurn();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    playBottomPlayerTurn();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    playRightPlayerTurn();
                }
            }
            // noOfCardPlayed grows only after a turn is dispatched, so reaching 3 here means all
            // three cards are down.
            if (gameState.noOfCardPlayed == 3) {
                int delayTime = botDelay * 3;

                // Moving to state 19 before the delay keeps further calls of this method from
                // dispatching another turn while the trick is shown.
                gameState.gameState = 19;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips resolving the trick if the state was switched to 2 during the
                        // delay.
                        if (gameState.gameState != 2) {
                            decideTrickWinner();
                        }
                    }
                }, delayTime);

            } else {
                gameState.noOfCardPlayed++;
            }
        } else {
            // Turn order runs left, bottom, right, top from whoever leads, picked by how many
            // cards are already on the table.
            if (gameState.noOfCardPlayed == 0) {
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    playLeftPlayerTurn();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    if (trickCards.size() == 8) {
                        showTurnToast();
                    }
                    playBottomPlayerTurn();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    playRightPlayerTurn();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    advanceTurn2();
                }
            } else if (gameState.noOfCardPlayed == 1) {
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    playBottomPlayerTurn();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    playRightPlayerTurn();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    advanceTurn2();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    playLeftPlayerTurn();
                }
            } else if (gameState.noOfCardPlayed == 2) {
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    playRightPlayerTurn();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    advanceTurn2();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    playLeftPlayerTurn();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    playBottomPlayerTurn();
                }
            } else if (gameState.noOfCardPlayed == 3) {
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    advanceTurn2();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                   playLeftPlayerTurn();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    playBottomPlayerTurn();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    playRightPlayerTurn();
                }
            }

            // Four cards down means the trick is complete and is resolved after a pause.
            if (gameState.noOfCardPlayed == 4) {

                int delayTime = phase * 2;

                // The pause depends on currentSeat, which the pending-move paths raise; 0 gives
                // the longest pause of 2000 ms and 3 the shortest of 500 ms.
                if (currentSeat == 0) {
                    delayTime = 2000;
                } else if (currentSeat == 1) {
                    delayTime = 800;
                } else if (currentSeat == 2) {
                    delayTime = 600;
                } else if (currentSeat == 3) {
                    delayTime = 500;
                }
                // currentSeat is reset here so the next trick starts its count from zero.
                currentSeat = 0;
                gameState.gameState = 19;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (gameState.gameState != 2) {
                            decideTrickWinner();
                        }
                    }
                }, delayTime);

            } else {
                gameState.noOfCardPlayed++;
            }


        }
    }

    void playLeftPlayerTurn() {

        if (activityClosing) { return; }
        if (gameState.gameState == 26) return;

        gameState.gameState = 27;
        boolean waitingForServer = false;

        // pendingMove of -1 means no move is queued; any other value is a card index to play at
        // once, after which the slot is cleared back to -1.
        if (leftPlayer.pendingMove != -1) {
            if (playedCards.size() >= 3) currentSeat++;
            playLeftCard(leftPlayer.pendingMove);
            leftPlayer.pendingMove = -1;
            return;
        }

        // A seat that is done or cannot act is played locally by chooseCardIndex, but only on the
        // device with seat 0 or once all players are ready; otherwise the turn waits for a remote
        // move.
        if (leftPlayer.seatDone || !canPlayerAct(leftPlayer.seat)) {
            if (bottomPlayer.seat == 0 || allPlayersReady()) {
                int selectedIndex = leftPlayer.chooseCardIndex();
                Card selectedCard = leftPlayer.hand.get(selectedIndex);

                gameState.leftPlayedValue = selectedCard.imageValue;
                // A lead value of zero means nobody has played yet in this trick, so this card
                // sets the led value.
                if (gameState.leadPlayedValue == 0) {
                    gameState.leftPlayedActiveValue = selectedCard.imageValue;
                    gameState.leadPlayedValue = selectedCard.imageValue;
                } else if (gameState.suitOf(selectedCard.imageValue) == gameState.playType) {
                    gameState.leftPlayedActiveValue = selectedCard.imageValue;
                    // Only a higher card of the led suit raises the value the rest of the trick
                    // must beat.
                    if (selectedCard.imageValue > gameState.leadPlayedValue) {
                        gameState.leadPlayedValue = selectedCard.imageValue;
                    }
                } else if (gameState.isTrumpShowed && gameState.suitOf(selectedCard.imageValue) == gameState.trumpType) {
                    // A trump card on a led suit gets +100 so it outranks any card of the led
                    // suit; for example a trump of 12 scores 112 against a led 15.
                    gameState.leftPlayedActiveValue = selectedCard.imageValue + 100;
                } else {
                    // An off-suit card that is not a shown trump can never win the trick, so its
                    // active value is zero.
                    gameState.leftPlayedActiveValue = 0;
                }

                gameState.gameState = 14;
                playHumanCard(selectedIndex);
            } else {
                waitingForServer = true;
            }
        } else {
            waitingForServer = true;
        }

        if (waitingForServer) {
            bonusFlag = gameState.isTrumpShowed;
            placePointer(leftPlayer.pointerPosition);
        }

        // While waiting for a remote move the timer bar starts full at timeoutMillis and turnTimer
        // runs until the move or the timeout.
        if (waitingForServer && timerActive) {
            timerRunning = true;
            westTimerBar.setProgress(timeoutMillis);
            westTimerBar.setVisibility(View.VISIBLE);
            turnTimer.start();
        }

    }

    void playBottomPlayerTurn() {
        if (activityClosing) {
            return;
        }

        if (gameState.gameState == 26) { return; }

        // Once a card is on the table the local hand is marked for what may follow the lead; on an
        // opening lead with one card left, a seventh card is turned face up and made playable.
        if (gameState.noOfCardPlayed != 0) {
            gameState.markPlayableCards(bottomPlayer.hand);
        } else if (trickCards.size() == 1) {
            Card card = trickCards.get(0);
            if (card.seventhCard) {
                card.showCurrent();
                card.isPlayAble = true;
            }

        }

        bonusFlag = gameState.isTrumpShowed;

        gameState.gameState = 20;
        if (playedCards.size() == 0) {}

        vibrate();
        // While an alert is open, or an ad shows outside mode 2, the local turn is played
        // automatically after three seconds; bonusRound only counts the alert case.
        if (alertOpen || (adShowing && gameMode != 2)) {
            if (!adShowing) {
                bonusRound++;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playForUnresponsiveUser();
                    return;
                }
            }, 3000);
        } else {
            // Otherwise the local player gets the pointer and, with timers on, a full timer bar
            // and bidTimer.
            placePointer(bottomPlayer.pointerPosition);
            if (timerActive) {
                bottomTimerBar.setProgress(timeoutMillis);
                bottomTimerBar.setVisibility(View.VISIBLE);
                bidShown = true;
                turnTimer.start();
            }

        }
    }

    void playRightPlayerTurn() {
        if (activityClosing) {
            return;
        }
        if (gameState.gameState == 26) {
            return;
        }
        gameState.gameState = 29;
        boolean waitingForServer = false;

        // A queued move is played straight away and the slot cleared to -1, so it is not played
        // twice.
        if (rightPlayer.pendingMove != -1) {
            if (playedCards.size() >= 1) currentSeat++;
            playRightCard(rightPlayer.pendingMove);
            rightPlayer.pendingMove = -1;
            return;
        }

        // Local play for a done or inactive seat happens only on seat 0 or once all players are
        // ready; other devices wait for the move.
        if (rightPlayer.seatDone || !canPlayerAct(rightPlayer.seat)) {
            if (bottomPlayer.seat == 0 || allPlayersReady()) {
                int selectedIndex = rightPlayer.chooseCardIndex();
                Card selectedCard = rightPlayer.hand.get(selectedIndex);

                gameState.rightPlayedValue = selectedCard.imageValue;
                // A lead value of zero means this card opens the trick.
                if (gameState.leadPlayedValue == 0) {
                    gameState.rightPlayedActiveValue = selectedCard.imageValue;
                    gameState.leadPlayedValue = selectedCard.imageValue;
                } else if (gameState.suitOf(selectedCard.imageValue) == gameState.playType) {
                    gameState.rightPlayedActiveValue = selectedCard.imageValue;
                    if (selectedCard.imageValue > gameState.leadPlayedValue) {
                        gameState.leadPlayedValue = selectedCard.imageValue;
                    }
                } else if (gameState.isTrumpShowed && gameState.suitOf(selectedCard.imageValue) == gameState.trumpType) {
                    // Same scoring as the left seat: a shown trump is raised by 100 so it beats
                    // the led suit, and other off-suit cards count as zero.
                    gameState.rightPlayedActiveValue = selectedCard.imageValue + 100;
                } else {
                    gameState.rightPlayedActiveValue = 0;
                }
                gameState.gameState = 16;
                playEastCard(selectedIndex);
            } else {
                waitingForServer = true;
            }
        } else {
            waitingForServer = true;
        }

        if (waitingForServer) {
            bonusFlag = gameState.isTrumpShowed;
            placePointer(rightPlayer.pointerPosition);
        }

        // The timer bar starts full at timeoutMillis while waiting for the remote move.
        if (waitingForServer && timerActive) {
            timerRunning = true;
            northTimerBar.setProgress(timeoutMillis);
            northTimerBar.setVisibility(View.VISIBLE);
            turnTimer.start();
        }
    }

}
