package com.aldeto.twentynine;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    ImageView tableImageView;
    ImageButton menuButton;
    ProgressBar leftPlayerProgress;
    ProgressBar topPlayerProgress;
    ProgressBar rightPlayerProgress;
    CountDownTimer turnTimer;
    CountDownTimer othersWaitTimer;
    com.google.android.gms.games.multiplayer.realtime.f roomStatusListener;
    com.google.android.gms.games.multiplayer.realtime.e roomUpdateListener;
    int dWidth;
    int dHeight;
    int dIconWidth;
    int dIconHeight;
    int topCardX;
    int topCardY;
    int rightCardX;
    int rightCardY;
    int bottomCardX;
    int bottomCardY;
    int leftCardX;
    int leftCardY;
    int dealDelay;
    int arrangeDelay;
    int sideCollectTime;
    int verticalCollectTime;
    float dDpOffset;
    TextView leftPlayerLabel;
    TextView rightPlayerLabel;
    TextView topPlayerLabel;
    TextView tempAlertText;
    RelativeLayout tempAlertPanel;
    boolean needsSync = false;
    boolean started = false;
    final int seatCount;
    boolean autoCloseOn;
    int selectedCard;
    int bidValue;
    int bidder;
    int trumpSuit;
    int actedCount;
    int dealerSeat;
    int turnSeat;
    int leadSeat;
    final int cardsPerHand;
    final int targetPoints;
    final int maxBid;
    final int minBid;
    final int roundLimit;
    final int scoreLimit;
    int cardSpacing;
    int handStartX;
    int handStartY;
    int handSpread;
    boolean alertReplaced;
    boolean gameEnded;
    boolean bidPanelShown;
    int animationStep;
    int pendingBid;
    int pendingSuit;
    boolean soundOn;
    boolean waitingForOthers;
    boolean alertShowing;
    int turnProgress;
    int gameMode;
    GoogleSignInAccount signedInAccount;
    GameMessage outgoingMessage;
    boolean roundOver;
    boolean doubleEnabled;
    boolean shouldLongWait;
    GameState gameState;
    HandSorter handSorter;
    final int messageVersion;
    float cardScale;
    int[] handOffsetX;
    int[] handOffsetY;
    int[] handAngles;
    int tempAlertShowTime;
    int tempAlertWaitTime;
    private ArrayList<Card> collectedCards;
    private ArrayList<Card> leftHand;
    private ArrayList<Card> myHand;
    private ArrayList<Card> rightHand;
    private ArrayList<Card> topHand;
    private ArrayList<Card> middleCards;
    Player leftPlayer;
    Player bottomPlayer;
    Player rightPlayer;
    Player topPlayer;
    boolean destroyed;

    /**
     * This returns the requested suit flag of the player sitting opposite source: left pairs with
     * right, and bottom pairs with top. It returns false when check is outside 0..3 or source
     * matches no seat.
     */
    public boolean partnerSuitFlag(int source, int check) {

        if (check == 0) {
            if (source == leftPlayer.seatIndex) {
                return rightPlayer.suitFlag0;
            } else if (source == bottomPlayer.seatIndex) {
                return topPlayer.suitFlag0;
            } else if (source == rightPlayer.seatIndex) {
                return leftPlayer.suitFlag0;
            } else if (source == topPlayer.seatIndex) {
                return bottomPlayer.suitFlag0;
            }
        }
        if (check == 1) {
            if (source == leftPlayer.seatIndex) {
                return rightPlayer.suitFlag1;
            } else if (source == bottomPlayer.seatIndex) {
                return topPlayer.suitFlag1;
            } else if (source == rightPlayer.seatIndex) {
                return leftPlayer.suitFlag1;
            } else if (source == topPlayer.seatIndex) {
                return bottomPlayer.suitFlag1;
            }
        }
        if (check == 2) {
            if (source == leftPlayer.seatIndex) {
                return rightPlayer.suitFlag2;
            } else if (source == bottomPlayer.seatIndex) {
                return topPlayer.suitFlag2;
            } else if (source == rightPlayer.seatIndex) {
                return leftPlayer.suitFlag2;
            } else if (source == topPlayer.seatIndex) {
                return bottomPlayer.suitFlag2;
            }
        }
        if (check == 3) {
            if (source == leftPlayer.seatIndex) {
                return rightPlayer.suitFlag3;
            } else if (source == bottomPlayer.seatIndex) {
                return topPlayer.suitFlag3;
            } else if (source == rightPlayer.seatIndex) {
                return leftPlayer.suitFlag3;
            } else if (source == topPlayer.seatIndex) {
                return bottomPlayer.suitFlag3;
            }
        }

        return false;
    }

    void showAlert(String pTitle, String pText) {

        // Alerts are suppressed once the game has ended or the state is 2.
        if (gameEnded || gameState.state == 2) {
            return;
        }
        if (destroyed) {
            return;
        }
        // An alert that is already open is closed first, and alertReplaced is set so its closing
        // can be told apart from a user dismissal.
        if (alertShowing && !destroyed) {
            if (CommonAlertActivity.instance != null) {
                alertReplaced = true;
                CommonAlertActivity.instance.finish();
            }
        }


        Intent mCommonAlertIntent = new Intent(
                MainActivity.this, commonallert.class
        );
        mCommonAlertIntent.putExtra("title", pTitle);
        mCommonAlertIntent.putExtra("message", pText);


        // In gameMode 0 the alert never auto-closes. Otherwise these three titles always
        // auto-close, and every other title follows autoCloseOn.
        if (gameMode == 0) {
            //from quickplay
            mCommonAlertIntent.putExtra("isAutoCloseOn", false);
        } else if (pTitle.equals("Round Result") ||
                pTitle.equals("Invalid Trump") ||
                pTitle.equals("Attention")) {
            mCommonAlertIntent.putExtra("isAutoCloseOn", true);
        } else {
            mCommonAlertIntent.putExtra("isAutoCloseOn", autoCloseOn);
        }

        if (shouldLongWait) {
            mCommonAlertIntent.putExtra("shouldLongWait", true);
        } else {
            mCommonAlertIntent.putExtra("shouldLongWait", false);
        }


        startActivityForResult(mCommonAlertIntent, 11);
    }

    void showAlertForResult(String pTitle, String pText, int pCode) {

        if (destroyed) {
            return;
        }

        if (gameEnded) {
            return;
        }

        // Any open alert is closed unconditionally. Unlike showAlert, this does not set
        // alertReplaced.
        if (CommonAlertActivity.instance != null) {
            CommonAlertActivity.instance.finish();
        }
        Intent mCommonAlertIntent = new Intent(
                MainActivity.this, CommonAlertActivity.class
        );
        mCommonAlertIntent.putExtra("message", pText);
        mCommonAlertIntent.putExtra("title", pTitle);
        mCommonAlertIntent.putExtra("resultCode", pCode);
        startActivityForResult(mCommonAlertIntent, pCode);
    }

    void showTempAlert(String message) {
        //show temp alert
        cancelTempAlert();
        tempAlertText.setText(message);

        tempAlertPanel.animate().translationY(0).setDuration(tempAlertShowTime);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!gameEnded) {
                    hideTempAlert();
                }
            }
        }, tempAlertWaitTime);
    }

    void collectMiddleCards(final int pSink) {

        if (gameEnded) {
            return;
        }

        // State 26 means the round is already over, so the trick is not collected again.
        if (gameState.state == 26) {
            return;
        }

        gameState.state = 18;

        for (int i = 0; i < middleCards.size(); i++) {
            Card card = middleCards.get(i);

            // Every card on the table is recorded as played before it moves to collectedCards.
            gameState.playedCards[card.value] = 1;
        }

        long animDur = sideCollectTime;
        float endRot = 0;
        int finalX = 0, finalY = 0;

        // pSink is compared against playerId here, while finishTrick picks the winner by
        // seatIndex. Both must use the same numbering for the right destination to be chosen.
        if (pSink == leftPlayer.playerId) {
            float yEndDpToMove = -110;

            for (int i = 0; i < leftHand.size(); i++) {
                leftHand.get(i).bringToFront();
            }

            finalX = -dWidth / 2;
            finalY = dHeight / 2 - dIconHeight / 2;
            animDur = sideCollectTime;
            endRot = yEndDpToMove;
        } else if (pSink == bottomPlayer.playerId) {

            for (int i = 0; i < myHand.size(); i++) {
                myHand.get(i).bringToFront();
            }

            finalX = dWidth / 2 - dIconWidth / 2;
            finalY = dHeight / 2 + dHeight;
            animDur = verticalCollectTime;
        } else if (pSink == rightPlayer.playerId) {
            float yEndDp = 110;

            for (int i = 0; i < rightHand.size(); i++) {
                rightHand.get(i).bringToFront();
            }

            finalX = dWidth + dWidth / 2;
            finalY = dHeight / 2 - dIconHeight / 2;
            animDur = sideCollectTime;
            endRot = yEndDp;
        } else {
            for (int i = 0; i < topHand.size(); i++) {
                topHand.get(i).bringToFront();
            }

            finalX = dWidth / 2 - dIconWidth / 2;
            finalY = -dHeight / 2;
            animDur = verticalCollectTime;

        }

        System.out.println("middleCards:" + middleCards.size());

        while (middleCards.size() > 0) {


            Card card = middleCards.remove(0);
            collectedCards.add(card);

            // This first animation is replaced at once by the combined animation below on the same
            // view.
            if (pSink == topPlayer.playerId || pSink == bottomPlayer.playerId) {
                card.animate().translationY(finalY).setDuration(animDur);
            } else {
                card.animate().translationX(finalX).setDuration(animDur);
            }

            card.animate().translationX(finalX).translationY(finalY).
                    rotation(endRot).setDuration(animDur);
        }


        gameState.lastTrickWinner = pSink;
        gameState.trickCardCount = 0;
        // The extra 200 ms lets the collect animation finish before the next trick or the end of
        // the game starts.
        long WaitTime = animDur + 200;


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (gameState.soloMode) {
                    // In solo mode, play stops as soon as any hand is empty. Otherwise every hand
                    // must be empty.
                    if (leftHand.size() == 0 ||
                            myHand.size() == 0 ||
                            rightHand.size() == 0 ||
                            topHand.size() == 0) {

                        gameState.state = 26;
                        endGame();
                    } else {
                        gameState.nextTrick();
                        startNextTrick();
                    }
                } else {
                    if (leftHand.size() == 0 &&
                            myHand.size() == 0 &&
                            rightHand.size() == 0 &&
                            topHand.size() == 0) {
                        endGame();
                    } else {
                        gameState.nextTrick();
                        startNextTrick();
                    }


                }

            }
        }, WaitTime);

    }

    void arrangeDealtCards(int pIndx, boolean pIsInstant) {

        if (gameState.state == 2) {
            return;
        }

        if (pIsInstant) {
            // The order of these moves matters, since every remove(5) shifts the later cards down
            // by one. Two remove(5)/add(0) pairs move the cards that were at indexes 5 and 6 to
            // the front.
            Card c = leftHand.remove(5);
            leftHand.add(0, c);

            c = leftHand.remove(5);
            leftHand.add(0, c);

            c = rightHand.remove(5);
            rightHand.add(0, c);

            // Unlike the side hands, myHand is never rotated here; it is sorted by handSorter and
            // then restacked so the later cards draw on top.
            c = rightHand.remove(5);
            rightHand.add(0, c);

            c = topHand.remove(5);
            topHand.add(0, c);

            c = topHand.remove(5);
            topHand.add(0, c);


            // Each of the three hands must hold at least 8 cards before this step, because index 7
            // is removed from each of them. The two earlier moves already brought the cards at
            // indexes 5 and 6 to the front, so this loop does the final reordering.
            for (int i = 0; i < 7; i++) {
                c = leftHand.remove(7);
                leftHand.add(i, c);

                c = rightHand.remove(7);
                rightHand.add(i, c);

                c = topHand.remove(7);
                topHand.add(i, c);
            }

            handSorter.sort(myHand);
            for (int i = 0; i < myHand.size(); i++) {
                myHand.get(i).bringToFront();
            }
            // The trump card is pulled out of the sorted hand and appended at the end. It is also
            // brought to the front so it draws last, keeping it visible on top of the hand.
            if (bottomPlayer.holdsTrump) {
                myHand.remove(gameState.trumpCard);
                gameState.trumpCard.bringToFront();
                myHand.add(gameState.trumpCard);
            }

            layoutHand(leftPlayer.seatIndex, true);
            layoutHand(bottomPlayer.seatIndex, true);
            layoutHand(rightPlayer.seatIndex, true);
            layoutHand(topPlayer.seatIndex, true);

            // Runs after the instant layout. It opens bidding only if the state is still 13, which
            // makes this a no-op if the round moved on or hit state 2 during the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gameState.state == 2) {
                        return;
                    }

                    if (gameState.state == 13) {

                        if (canBid()) {
                            refreshBidPanel(false);
                            showBidOptions();
                        } else {
                            gameState.autoPlay = true;
                            playWithoutBid();
                        }

                    }
                }
            }, arrangeDelay + 1000);


        } else {
            // Setting state 13 here, before the delayed callbacks run, is what lets them tell that
            // bidding is still pending when they fire.
            gameState.state = 13;
            showDealAnimation(1, pIndx);

            highlightDealer(gameState.dealer);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (gameState.state == 2) {
                        return;
                    }

                    //swap
                    Card c = leftHand.remove(5);
                    leftHand.add(0, c);

                    c = leftHand.remove(5);
                    leftHand.add(0, c);

                    c = rightHand.remove(5);
                    rightHand.add(0, c);

                    c = rightHand.remove(5);
                    rightHand.add(0, c);

                    c = topHand.remove(5);
                    topHand.add(0, c);

                    c = topHand.remove(5);
                    topHand.add(0, c);

                    for (int i = 0; i < 7; i++) {
                        c = leftHand.remove(7);
                        leftHand.add(i, c);

                        c = rightHand.remove(7);
                        rightHand.add(i, c);

                        c = topHand.remove(7);
                        topHand.add(i, c);
                    }
                    handSorter.sort(myHand);
                    for (int i = 0; i < myHand.size(); i++) {
                        myHand.get(i).bringToFront();
                    }
                    if (bottomPlayer.holdsTrump) {
                        myHand.remove(gameState.trumpCard);
                        gameState.trumpCard.bringToFront();
                        myHand.add(gameState.trumpCard);
                    }

                    layoutHand(leftPlayer.seatIndex, false);
                    layoutHand(bottomPlayer.seatIndex, false);
                    layoutHand(rightPlayer.seatIndex, false);
                    layoutHand(topPlayer.seatIndex, false);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (gameState.state == 2) {
                                return;
                            }

                            if (gameState.state == 13) {
                                if (canBid()) {
                                    refreshBidPanel(false);
                                    // Only this animated path offers double options, and only
                                    // below doubleLevel 3. The instant path above always goes
                                    // straight to bid options.
                                    if (doubleEnabled && gameState.doubleLevel < 3) {
                                        showDoubleOptions();
                                    } else {
                                        showBidOptions();
                                    }
                                } else {
                                    gameState.autoPlay = true;
                                    playWithoutBid();
                                }
                            }
                        }
                    }, arrangeDelay + 1000);

                }
            }, dealDelay);


        }


    }

    void finishTrick() {
        gameState.computeTrickPower();
        //find max and send result
        int ninCount = gameState.firstPower, sebCount = gameState.secondPower, jokerCount = gameState.thirdPower, kitCount = gameState.fourthPower;
        // In solo mode the power of the solo player's seat-partner slot is zeroed out. Each power
        // slot is mapped to a seat by the comparison chain below: first to left, second to bottom,
        // third to right, fourth to top.
        if (gameState.soloMode) {
            if (gameState.soloPlayer == bottomPlayer.seatIndex) {
                kitCount = 0; //eliminate
            }
            if (gameState.soloPlayer == rightPlayer.seatIndex) {
                ninCount = 0;
            }
            if (gameState.soloPlayer == topPlayer.seatIndex) {
                sebCount = 0;
            }
            if (gameState.soloPlayer == leftPlayer.seatIndex) {
                jokerCount = 0;
            }
        }
        int sink = -1;
        // Only a strict maximum picks left, bottom or right. Any tie for the highest power,
        // including all zeros, sends the trick to the top seat.
        if (ninCount > sebCount && ninCount > jokerCount && ninCount > kitCount) {
            sink = leftPlayer.seatIndex;
        } else if (sebCount > ninCount && sebCount > jokerCount && sebCount > kitCount) {
            sink = bottomPlayer.seatIndex;
        } else if (jokerCount > ninCount && jokerCount > sebCount && jokerCount > kitCount) {
            sink = rightPlayer.seatIndex;
        } else {
            sink = topPlayer.seatIndex;
        }

        if (!gameState.soloMode) {
            //update score

            for (int i = 0; i < middleCards.size(); i++) {
                Card c = middleCards.get(i);

                // Top and bottom are scored as one side (ourPoints), and left and right as the
                // other (theirPoints).
                if (sink == topPlayer.seatIndex || sink == bottomPlayer.seatIndex) {
                    gameState.ourPoints += c.points;
                } else {
                    gameState.theirPoints += c.points;
                }
            }
            updateScoreboard(false);
            awardTrick(sink, false);
        }
        if (gameState.soloMode) {
            // In solo mode, any trick won by someone other than the solo player ends the round at
            // once with roundPoints 29. soloBreaker is assigned only after finishRound has run.
            if (sink != gameState.soloPlayer) {
                gameState.roundPoints = 29;
                gameState.state = 26;
                finishRound(false);
                gameState.soloBreaker = sink;
            } else {
                awardTrick(sink, false);
            }
        }
    }

    void showDouble(int pPlayerIndex) {

        if (gameEnded) {
            return;
        }

        gameState.doubleLevel = 2;
        // The level is first set to 2 and then passed through NativeCaller.R. The stored value is
        // whatever R returns.
        gameState.doubleLevel = NativeCaller.R(gameState.doubleLevel);

        // Only the other three players get a label. A bottomPlayer id changes the level but shows
        // nothing.
        if (pPlayerIndex == leftPlayer.playerId) {
            leftPlayerLabel.setText(" Double ");
            leftPlayerLabel.setVisibility(View.VISIBLE);
        } else if (pPlayerIndex == rightPlayer.playerId) {
            rightPlayerLabel.setText(" Double ");
            rightPlayerLabel.setVisibility(View.VISIBLE);
        } else if (pPlayerIndex == topPlayer.playerId) {
            topPlayerLabel.setText(" Double ");
            topPlayerLabel.setVisibility(View.VISIBLE);
        }
    }

    void showRedouble(int pPlayerIndex) {

        if (gameEnded) {
            return;
        }

        gameState.doubleLevel = 4;
        gameState.doubleLevel = NativeCaller.R(gameState.doubleLevel);

        if (pPlayerIndex == leftPlayer.playerId) {
            leftPlayerLabel.setText("Redouble");
            leftPlayerLabel.setVisibility(View.VISIBLE);
        } else if (pPlayerIndex == rightPlayer.playerId) {
            rightPlayerLabel.setText("Redouble");
            rightPlayerLabel.setVisibility(View.VISIBLE);
        } else if (pPlayerIndex == topPlayer.playerId) {
            topPlayerLabel.setText("Redouble");
            topPlayerLabel.setVisibility(View.VISIBLE);
        }
    }

    public int middleCardPoints() {
        int score = 0;
        for (int i = 0; i < middleCards.size(); i++) {
            Card c = middleCards.get(i);
            score += c.points;
        }
        return score;
    }

    int getIndexOfCardValue(ArrayList<Card> pList, int pValue) {
        for (int i = 0; i < pList.size(); i++) {
            if (pList.get(i).value == pValue) {
                return i;
            }
        }
        // On a miss, the player is told about a connection error, the room is left, and the
        // activity closes after 500 ms. The returned 0 is a real index, so callers act on the
        // first card in the meantime.
        showAlertForResult("ERROR !!!", "Data connection error, Please try again.", 0);
        com.analytics.logging.EventLog.log("getIndexOfCardValue:Index Not Found");
        Log.d("GameDebug", "getIndexOfCardValue:Index Not Found");
        leaveRoom();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                HomeActivity.isInGame = false;
                finish();
            }
        }, 500);
        return 0;
    }

    public boolean isLargeScreen(Context pContext) {

        // The variable names are swapped relative to the constants they test. The result is still
        // true for both large and xlarge screens.
        boolean largeScreen = (pContext.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        boolean xlargeScreen = (pContext.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE;

        return (largeScreen || xlargeScreen);
    }

    void addMiddleCard(Card card) {
        middleCards.add(card);

    }

    void animateCardToHand(Card pCard, int index, int pHandSize, int pAnimDur) {
        if (gameState.state == 26 || gameState.state == 2) {
            return;
        }

        System.out.println("DEBUG_NEW_100:" + index + " " + pHandSize + " " + dIconWidth);

        float angle = 0, x = 0, y = 0;

        // This centres a hand of pHandSize cards inside the 8 slots of
        // handOffsetX/handOffsetY/handAngles. For example, with 5 cards, (8-5)/2 = 1 plus 1 for
        // odd = 2, so the cards use slots 2..6. The caller must keep index + offset below 8.
        int offset = (8 - pHandSize) / 2;

        //offset for odd hand
        if (pHandSize % 2 == 1) {
            offset += 1;
        }

        x = -dIconHeight / 2 + (handOffsetX[index + offset]) + 20f * dDpOffset;
        y = 1 * dHeight / 2 + handOffsetY[index + offset] - 80f * dDpOffset;
        angle = handAngles[index + offset];
        // A single remaining card gets a fixed 90 degree angle instead of its slot's angle.
        if (pHandSize == 1) {
            angle = 90;
        }
        // The pivot is set at the bottom centre, so the rotation fans the cards around the base of
        // each card.
        pCard.setPivotX(dIconWidth / 2);
        pCard.setPivotY(dIconHeight);
        pCard.animate().scaleX(cardScale).scaleY(cardScale).
                translationX(x).translationY(y).rotation(angle).setDuration(pAnimDur);
    }

    void placeCardAtSeat(Card pCard, int pPlayerIndex) {
        // Seat numbers 4..7 wrap back to 0..3. Anything above 7 still falls through to the top
        // seat.
        if (pPlayerIndex > 3) {
            pPlayerIndex = pPlayerIndex - 4;
        }

        if (pPlayerIndex == leftPlayer.seatIndex) {
            pCard.setTranslationX(leftCardX);
            pCard.setTranslationY(leftCardY);
        } else if (pPlayerIndex == bottomPlayer.seatIndex) {
            pCard.setTranslationX(bottomCardX);
            pCard.setTranslationY(bottomCardY);
        } else if (pPlayerIndex == rightPlayer.seatIndex) {
            pCard.setTranslationX(rightCardX);
            pCard.setTranslationY(rightCardY);
        } else {
            pCard.setTranslationX(topCardX);
            pCard.setTranslationY(topCardY);
        }
    }

    void sendPlayAction(int pValue, int pArg1, int pArg2) {

        if (gameEnded) {
            return;
        }

        if (needsSync) {
            syncState();
        }
        gameState.actionTaken = true;
        bottomPlayer.acted = true;
        actedCount++;
        gameState.state = 23;

        // players who are away or inactive count as having acted
        if ((leftPlayer.isAway || !isPlayerActive(leftPlayer.playerId)) && !leftPlayer.acted) {
            leftPlayer.acted = true;
            actedCount++;
        }
        if ((topPlayer.isAway || !isPlayerActive(topPlayer.playerId)) && !topPlayer.acted) {
            topPlayer.acted = true;
            actedCount++;
        }
        if ((rightPlayer.isAway || !isPlayerActive(rightPlayer.playerId)) && !rightPlayer.acted) {
            rightPlayer.acted = true;
            actedCount++;
        }

        // The wait timer and progress bars appear only with autoCloseOn, and only for players who
        // have not acted yet.
        if (autoCloseOn && (!leftPlayer.acted || !rightPlayer.acted || !topPlayer.acted)) {
            waitingForOthers = true;
            rightPlayerProgress.setVisibility(View.INVISIBLE);
            topPlayerProgress.setVisibility(View.INVISIBLE);
            leftPlayerProgress.setVisibility(View.INVISIBLE);
            if (!leftPlayer.acted) {
                leftPlayerProgress.setProgress(turnProgress);
                leftPlayerProgress.setVisibility(View.VISIBLE);
            }
            if (!rightPlayer.acted) {
                rightPlayerProgress.setProgress(turnProgress);
                rightPlayerProgress.setVisibility(View.VISIBLE);
            }
            if (!topPlayer.acted) {
                topPlayerProgress.setProgress(turnProgress);
                topPlayerProgress.setVisibility(View.VISIBLE);
            }
            othersWaitTimer.start();
        }
        refreshTurnState();

        // Message type 4 carries a play action. value, arg1 and arg2 are sent unchanged.
        outgoingMessage.senderId = bottomPlayer.playerId;
        outgoingMessage.value = pValue;
        outgoingMessage.type = 4;
        outgoingMessage.arg1 = pArg1;
        outgoingMessage.arg2 = pArg2;
        sendMessage();
    }

    void checkSignInActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        if (pRequestCode == 9003) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(pData);
            if (result.isSuccess()) {
                Log.d("GameDebug", "successfully signed in");
                signedInAccount = result.getSignInAccount();
                // connectGames runs 500 ms later, after startAfterSignIn has already been called
                // synchronously.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connectGames();
                    }
                }, 500);
                startAfterSignIn();
            } else {
                String message = result.getStatus().getStatusMessage();
                Log.d("GameDebug", "sc: " + result.getStatus().getStatusCode());
                Log.d("GameDebug",
                        "checkSignInActivityResult:"
                        + (message == null || message.isEmpty() ? "there was an issue with sign in. please try again later" : message));
                // The activity finishes straight after starting the error alert, so the alert
                // outlives this screen.
                showAlertForResult("Sign in error !", "Google Play Service sign in failed. Please try again.", 0);
                finish();
            }
        }
    }

    void removeInactivePlayer() {
        // Only gameMode 1 removes an inactive player.
        if (gameMode != 1 || gameEnded) {
            return;
        }

        if (CommonAlertActivity.instance != null) {
            CommonAlertActivity.instance.finish();
        }
        leaveRoom();
        // The activity finishes at 500 ms and the removal alert is shown at 1000 ms, so the alert
        // is raised after this activity has closed.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                HomeActivity.isInGame = false;
                finish();
            }
        }, 500);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showRemovedAlert();
            }
        }, 1000);
    }

    void showRemovedAlert() {
        showAlertForResult("Sorry", "You have been removed from the table because you were not active.", 0);
    }
}
