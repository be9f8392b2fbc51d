package com.aldeto.twentynine;

import ui.dialog.alert.StatusDialog;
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
import com.google.android.gms.games.o;
import com.google.android.gms.nearby.a.k;

import java.util.ArrayList;

public class MainActivity extends  android.support.v7.app.c    {

    GameState gameState;

    private ArrayList<Card> leftHand;  // left player's cards
    private ArrayList<Card> rightHand;  // right player's cards
    private ArrayList<Card> partnerHand; // top player's cards
    private ArrayList<Card> trickCards; // bottom player's cards
    private ArrayList<Card> playedCards;
    ArrayList<com.google.android.gms.games.multiplayer.c> participants;
    Button callButton,bidButtonOne,bidButtonTwo,passButton,doubleButton;

    final int maxPlayers;
    final int trumpSuit;

    final int cardLimitR;
    final int seatLeft;
    final int seatRight;
    float density;
    int aiDelay; // delay for computer players decisions
    final int bidLimit;
    final int marginTop;
    final int minBid;
    final int cardSpacing;
    final int handSize;
    int animDuration2;

    int deckSize;
    String localParticipantId;
    int screenWidth;
    StatusDialog alertDialog;
    int dealerSeat;
    int trickCount;
    int phase;
    int animMediumDelay;
    int passCount2;
    int bidCount;
    int bidCountH21;
    int bidCountH23;
    int passCount = 0;
    ComputerPlayer bottomPlayer,rightPlayer,topPlayer,leftPlayer;

    com.google.android.gms.games.multiplayer.realtime.e room;
    o gamesClient;
    ArrayList<String> participantIds;
    final int defaultTimeoutDuration;
    int gameMode;

    GameMessage pendingAction;
    boolean isPaused2=false;
    int inviteCount;
    int timeoutMillis;
    boolean timerActive;
    boolean timerRunning;
    boolean allPassed;
    boolean hasStarted;
    String playerName;
    boolean awaitingBid;
    boolean vibrationEnabled;
    boolean doubleAllowed;
     ImageButton newTextButton;


    CardShuffler cardSorter;
    RelativeLayout tableLayout;
    ProgressBar bottomTimerBar, timerBar2,timerBar3,timerBar4;
    CountDownTimer turnTimer,turnTimer2;
    Card bottomCard,leftCard,opponentCard,playerScoreIcon;
    boolean hasPendingInvite;

    boolean gameOver;
    TextView rightBidLabel,topBidText,downBidView,leftBidText,rightBidText,leftBidLabel,topBidLabel;


    boolean autoPlay2;

    boolean autoPlayEnabled=false;



    void showDoubleBid(int i) {

        if (!gameOver) {
            pendingAction.senderIndex = bottomPlayer.hasPassed;
            pendingAction.valueUpdatedPlayerIndex = i;
            pendingAction.gameState = 9;
           sendActionMessage();

        }
    }

    void resetRoundUi() {
        slideScoreView();

        gameState.leftRightScoreValue=0;
        gameState.rightScoreValue=0;
        leftCard.animate().translationX(density*5).translationY(density*5).rotation(0).setDuration(0);
        opponentCard.animate().translationX(-5*density).translationY(density*5).rotation(0).setDuration(0);

        if (gameMode == 0) {

            newTextButton.setImageResource(R.drawable.new_text);
            newTextButton.setVisibility(View.VISIBLE);
        }

        gameState.gameState = 0;

        leftCard.setVisibility(View.INVISIBLE);
        playerScoreIcon.setVisibility(View.INVISIBLE);
        opponentCard.setVisibility(View.INVISIBLE);
        bottomCard.setVisibility(View.INVISIBLE);

        tableLayout.setAlpha(0f);



    }


    void broadcastPlayedCards(int i){
        if (!gameOver) {

            pendingAction.senderIndex = bottomPlayer.hasPassed;
            pendingAction.valueUpdatedPlayerIndex = i;

            // the two score values are swapped depending on our own index
            if (bottomPlayer.hasPassed != 0 && bottomPlayer.hasPassed != 2) {
                pendingAction.playedCardValue = gameState.leftRightScoreValue;
                pendingAction.bidCallValue = gameState.rightScoreValue;
            } else {
                pendingAction.playedCardValue = gameState.rightScoreValue;
                pendingAction.bidCallValue = gameState.leftRightScoreValue;
            }

            pendingAction.gameState = 10;
            sendActionMessage();
        }
    }

    void hidePassLabel(){
        callButton.setVisibility(View.INVISIBLE);
    }
    /**
     * Sends the round start to every participant except index inviteCount and the given seat.
     */
    void broadcastRoundStart(int seatNumber){
        if (!gameOver) {
            pendingAction.senderIndex = bottomPlayer.hasPassed;
            pendingAction.valueUpdatedPlayerIndex = seatNumber;
            pendingAction.gameState = 13;

            for (int i = 0; i < participantIds.size(); i++) {
                if (i != inviteCount && i != seatNumber)
                    com.google.android.gms.nearby.a_2.a(this).a(participantIds.get(i), k.a(pendingAction.toJsonBytes()));
            }
        }
    }
    void showBidSettings(){
        vibrate();
        startTurnTimer();

        RelativeLayout bidLayout=(RelativeLayout)findViewById(R.id.bidSettingView);

        bidLayout.setScaleX(0.85f);
        bidLayout.setScaleY(0.85f);
        bidLayout.setAlpha(0f);

        passButton.setVisibility(View.INVISIBLE);
        doubleButton.setVisibility(View.INVISIBLE);

        if (doubleAllowed) {
            bidButtonOne.setVisibility(View.INVISIBLE);
            bidButtonTwo.setVisibility(View.INVISIBLE);
        }

        bidLayout.setVisibility(View.VISIBLE);
        // Wide screens (at least 299 dp) scale the bid panel to 1.1; narrower ones stop at 1 so it
        // fits.
        if (screenWidth >= 299 * density)
            bidLayout.animate().scaleX(1.1f).scaleY(1.1f).alpha(1f).setDuration(100);
        else
            bidLayout.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(100);
    }

    void handlePlayerDisconnect(int PlayerIndex){

        if(leftPlayer.hasPassed==PlayerIndex) {
            Log.d("GameDebug", "leftPlayer DisConnected:");

            ((ImageView) findViewById(R.id.leftLeaderBoardImage)).setImageResource(R.drawable.bot);


            leftPlayer.isActive = true;
        }
        else if(topPlayer.hasPassed==PlayerIndex) {
            Log.d("GameDebug", "topPlayer DisConnected:");
            ((ImageView) findViewById(R.id.topLeaderBoardImage)).setImageResource(R.drawable.bot);

            topPlayer.isActive = true;
        }
        else if(rightPlayer.hasPassed==PlayerIndex) {
            Log.d("GameDebug", "rightPlayer DisConnected:");
            ((ImageView) findViewById(R.id.rightLeaderBoardImage)).setImageResource(R.drawable.bot);

            rightPlayer.isActive = true;
        }

        onSeatTurn(PlayerIndex);


    }
/**
 * Only the first seat with a nonzero bid, checked left, bottom, right, then top, is recorded as
 * the bid and shown.
 */
void showCurrentBid(){


    leftBidText.setVisibility(View.INVISIBLE);
    rightBidText.setVisibility(View.INVISIBLE);
    topBidText.setVisibility(View.INVISIBLE);

        if(leftPlayer.bid!=0){
        gameState.bidValue = leftPlayer.bid;
        gameState.biddedPlayerNo=leftPlayer.seat;
            leftBidLabel.setVisibility(View.VISIBLE);
                        leftBidLabel.setText(" " + String.valueOf(leftPlayer.bid));
                    }
                else if(bottomPlayer.bid!=0){
        gameState.bidValue = bottomPlayer.bid;
        gameState.biddedPlayerNo=bottomPlayer.seat;
                        downBidView.setVisibility(View.VISIBLE);
                        downBidView.setText(" " + String.valueOf(bottomPlayer.bid));
                   }
                    else if(rightPlayer.bid!=0){
        gameState.bidValue = rightPlayer.bid;
        gameState.biddedPlayerNo=rightPlayer.seat;
                        rightBidLabel.setVisibility(View.VISIBLE);
                        rightBidLabel.setText(" " + String.valueOf(rightPlayer.bid));
                    }
                    else if(topPlayer.bid!=0){
        gameState.bidValue = topPlayer.bid;
        gameState.biddedPlayerNo=topPlayer.seat;
                        topBidLabel.setVisibility(View.VISIBLE);
                        topBidLabel.setText(" " + String.valueOf(topPlayer.bid));
                    }
}



    void setPartnerMode(int mode){

        if(!gameOver){
            if(mode==1) {
                hasPendingInvite = false;



            }else if(mode==2) {
                hasPendingInvite = true;


            }
            else if(mode==3) {
                hasPendingInvite = false;



            }
        }
    }



    void resetBids(){

        gameState.currentMaxBid=16;

        leftPlayer.bid=16;
        bottomPlayer.bid=16;
        rightPlayer.bid=16;
        topPlayer.bid=16;

        if(gameState.firstBiddingPlayer==leftPlayer.seat){
            gameState.baseBiddingPlayer=leftPlayer;
        }
        else if(gameState.firstBiddingPlayer==bottomPlayer.seat){
            gameState.baseBiddingPlayer=bottomPlayer;
        }
        else if(gameState.firstBiddingPlayer==rightPlayer.seat){
            gameState.baseBiddingPlayer=rightPlayer;
        }
        else if(gameState.firstBiddingPlayer==topPlayer.seat){
            gameState.baseBiddingPlayer=topPlayer;
        }
    }

boolean isPartnerPlayer(int playerIndex) {

    if(!gameOver){
    if (rightPlayer.hasPassed == playerIndex && rightPlayer.isActive) {
            return true;

    }
    else if (topPlayer.hasPassed == playerIndex && topPlayer.isActive) {
            return true;

    }
    else if (leftPlayer.hasPassed == playerIndex && leftPlayer.isActive) {
            return true;

    }

    }

    return false;
}

    void scheduleBotBid(){
        // The package check must match, and phase 2 stops all bidding; the delayed step checks
        // phase 2 again because it may be set during the wait.
        if (getPackageName().equals(getPackageKey()) && gameState.gameState != 2) {
            // If the base bidder has passed, this player becomes the base bidder
            if(gameState.baseBiddingPlayer.bid==0){
                gameState.baseBiddingPlayer=leftPlayer;

                // this player already holds the highest bid, so move on to the next seat
                if(gameState.currentMaxBid!=16){
                    if(leftPlayer.bid==gameState.currentMaxBid) {
                        startTrickFrom(bottomPlayer.seat);
                        return;
                    }

                }
            }

            gameState.gameState = 5;
            leftBidText.setVisibility(View.VISIBLE);
            leftBidText.setText("Thinking...");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gameState.gameState != 2) {
                        // The base bidder may match the current bid; any other seat must go one
                        // higher. For example, at 18 the base bidder is asked for 18 and the
                        // others for 19.
                        if(gameState.baseBiddingPlayer.seat==leftPlayer.seat) {
                            leftPlayer.evaluateBid(gameState.currentMaxBid + 0);
                        }
                        else{
                            leftPlayer.evaluateBid(gameState.currentMaxBid + 1);
                        }
                        if (leftPlayer.bid == 0) {
                            leftBidText.setText("PASS");

                            startTrickFrom(bottomPlayer.seat);

                        } else {

                            leftBidText.setText(" " + String.valueOf(leftPlayer.bid));
                            gameState.currentMaxBid=leftPlayer.bid;

                            // hand the bid back to the base bidder, or on to the next seat if this is the base bidder
                            if(gameState.baseBiddingPlayer.seat!=leftPlayer.seat){
                                startTrickFrom(gameState.baseBiddingPlayer.seat);
                            }
                            else{
                                startTrickFrom(bottomPlayer.seat);
                            }
                        }

                    }
                }
            }, aiDelay);

        }

    }


    boolean canPlayerAct(int playerIndex) {

        if(!gameOver) {
            if (hasPendingInvite) {
                if (playerIndex == rightPlayer.hasPassed && rightPlayer.isActive) {
                        return false;

                }
                else if (playerIndex == topPlayer.hasPassed && topPlayer.isActive) {
                        return false;

                }
                else if (playerIndex == leftPlayer.hasPassed && leftPlayer.isActive) {
                        return false;

                }

            } else {
                if (isPartnerPlayer(playerIndex)) {
                    return false;
                }

                // With two participants and autoPlay2, seat 1 has no participant and seat 2 maps
                // to index 1. For example, seat 2 checks room participant 1.
                if (autoPlay2 && participants.size() == 2) {
                    // with two participants seat 1 has no participant and seat 2 maps to index 1
                    if(playerIndex==1){
                        return false;
                    }
                    else if(playerIndex==2){
                        playerIndex=1;
                    }
                }






                // The range check keeps the room participant lookup from going past the list.
                return playerIndex < participants.size() && room.b().get(playerIndex).e();

            }

        }
        else {
            return false;
        }


        return true;


    }


    void scheduleBotDouble(){
        if (getPackageName().equals(getPackageKey()) && gameState.gameState != 2) {
            // If the base bidder has passed, this player becomes the base bidder
            if(gameState.baseBiddingPlayer.bid==0){
                gameState.baseBiddingPlayer=bottomPlayer;

                // this player already holds the highest bid, so move on to the next seat
                if(gameState.currentMaxBid!=16){
                    if(bottomPlayer.bid==gameState.currentMaxBid) {
                        startTrickFrom(rightPlayer.seat);
                        return;
                    }

                }
            }

            gameState.gameState = 6;





            // The button shows the lowest allowed bid: equal to the current bid for the base
            // bidder, one more for anyone else.
            if(gameState.baseBiddingPlayer.seat==bottomPlayer.seat) {
                passButton.setText("     " + String.valueOf(gameState.currentMaxBid));

            }
            else{
                passButton.setText("     " + String.valueOf(gameState.currentMaxBid +1));

            }
            passButton.setVisibility(View.VISIBLE);
            doubleButton.setVisibility(View.VISIBLE);
            // The pass counter starts again each time the human is offered a bid.
            passCount = 0;




            if(doubleAllowed) {

                bidButtonTwo.setVisibility(View.VISIBLE);
            }

        }



    }









    void distributeFirstRound(int base) {
        Log.d("GameDebug", "distributeFirstRound");

        if(!gameOver) {

            // The native call maps the base value to the deck used by arrangeHands; hands and
            // played cards are cleared first so no card from the last round stays.
            int deckInUse = NativeCaller.R(base);
            autoPlayEnabled=false;
            isPaused2 = false;
            leftHand.clear();
            trickCards.clear();

            rightHand.clear();
            partnerHand.clear();
            playedCards.clear();

            gameState.gameState = 1;

            arrangeHands(0, deckInUse);
            dealCards(gameState.firstBiddingPlayer);

            cardSorter.sortDescending(trickCards);

                setBidWinner();

                gameState.gameState = 4;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (alertDialog != null)
                            alertDialog.cancel();
                        if (gameState.gameState != 2) {
                            // Bringing the views to front in list order makes the sorted order the
                            // drawing order, so later cards overlap earlier ones.
                            for (int i = 0; i < trickCards.size(); i++) {
                                trickCards.get(i).bringToFront();
                            }
                            arrangeHand(bottomPlayer.seat,false);
                            // trickCount is raised once for each seat that has already acted,
                            // bottom first; seats that are done or cannot act are counted and
                            // marked at once.
                            trickCount++;
                            bottomPlayer.knowsTrump =true;


                            broadcastTurnEnd();


                            if (rightPlayer.isDone || !canPlayerAct(rightPlayer.hasPassed)) {
                                trickCount++;
                                rightPlayer.knowsTrump =true;
                            }

                            if (topPlayer.isDone || !canPlayerAct(topPlayer.hasPassed)) {
                                trickCount++;
                                topPlayer.knowsTrump =true;
                            }

                            if (leftPlayer.isDone || !canPlayerAct(leftPlayer.hasPassed)) {
                                trickCount++;
                                leftPlayer.knowsTrump =true;
                            }


                            gameState.gameState=22;

                            // The shared timer starts only when timers are on and at least one of
                            // the other three seats has not yet seen the trump; only those seats
                            // show a bar.
                            if (timerActive && (!leftPlayer.knowsTrump|| !rightPlayer.knowsTrump|| !topPlayer.knowsTrump)) {
                                timerRunning = true;

                                timerBar3.setVisibility(View.INVISIBLE);
                                timerBar4.setVisibility(View.INVISIBLE);
                                timerBar2.setVisibility(View.INVISIBLE);


                                if (!leftPlayer.knowsTrump) {
                                    timerBar2.setProgress(timeoutMillis);
                                    timerBar2.setVisibility(View.VISIBLE);
                                }
                                if (!rightPlayer.knowsTrump) {
                                    timerBar3.setProgress(timeoutMillis);
                                    timerBar3.setVisibility(View.VISIBLE);
                                }
                                if (!topPlayer.knowsTrump) {
                                    timerBar4.setProgress(timeoutMillis);
                                    timerBar4.setVisibility(View.VISIBLE);
                                }

                                turnTimer2.start();

                            }


                            checkPhaseTwoEnd();
                        }
                    }
                }, deckSize);

        }

    }
    void scheduleRightBid(){
        if (gameState.gameState != 2) {
            // If the base bidder has passed, this player becomes the base bidder
            if (gameState.baseBiddingPlayer.bid == 0) {
                gameState.baseBiddingPlayer = rightPlayer;

                // this player already holds the highest bid, so move on to the next seat
                if (gameState.currentMaxBid != 16) {
                    if (rightPlayer.bid == gameState.currentMaxBid) {
                        startTrickFrom(topPlayer.seat);
                        return;
                    }

                }
            }

            gameState.gameState = 7;
            rightBidText.setVisibility(View.VISIBLE);
            rightBidText.setText("Thinking...");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gameState.gameState != 2) {
                        if(gameState.baseBiddingPlayer.seat==rightPlayer.seat) {
                            rightPlayer.evaluateBid(gameState.currentMaxBid + 0);
                        }
                        else{
                            rightPlayer.evaluateBid(gameState.currentMaxBid + 1);
                            System.out.println("rightPlayer bid:"+(gameState.currentMaxBid + 1));
                        }
                        if (rightPlayer.bid == 0) {
                            rightBidText.setText("PASS");

                            startTrickFrom(topPlayer.seat);

                        } else {

                            rightBidText.setText(" " + String.valueOf(rightPlayer.bid));
                            gameState.currentMaxBid=rightPlayer.bid;

                            // hand the bid back to the base bidder, or on to the next seat if this is the base bidder
                            if(gameState.baseBiddingPlayer.seat!=rightPlayer.seat){
                                startTrickFrom(gameState.baseBiddingPlayer.seat);
                            }
                            else{
                                startTrickFrom(topPlayer.seat);
                            }
                        }

                    }
                }
            }, aiDelay);
        }
    }

    void scheduleTopBid(){
        if(gameState.gameState!=2) {
            // If the base bidder has passed, this player becomes the base bidder
            if(gameState.baseBiddingPlayer.bid==0){
                gameState.baseBiddingPlayer=topPlayer;

                // this player already holds the highest bid, so move on to the next seat
                if(gameState.currentMaxBid!=16){
                    if(topPlayer.bid==gameState.currentMaxBid) {
                        startTrickFrom(leftPlayer.seat);
                        return;
                    }

                }
            }

            gameState.gameState = 8;
            topBidText.setVisibility(View.VISIBLE);
            topBidText.setText("Thinking...");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gameState.gameState != 2) {
                        if(gameState.baseBiddingPlayer.seat==topPlayer.seat) {
                            topPlayer.evaluateBid(gameState.currentMaxBid + 0);
                        }
                        else{
                            topPlayer.evaluateBid(gameState.currentMaxBid + 1);
                        }
                        if (topPlayer.bid == 0) {
                            topBidText.setText("PASS");

                            startTrickFrom(leftPlayer.seat);

                        } else {

                            topBidText.setText(" " + String.valueOf(topPlayer.bid));
                            gameState.currentMaxBid=topPlayer.bid;

                            // hand the bid back to the base bidder, or on to the next seat if this is the base bidder
                            if(gameState.baseBiddingPlayer.seat!=topPlayer.seat){
                                startTrickFrom(gameState.baseBiddingPlayer.seat);
                            }
                            else{
                                startTrickFrom(leftPlayer.seat);
                            }
                        }

                    }
                }
            }, aiDelay);
        }
    }

    void distributeSecondRound(int base) {

        if(!gameOver) {


            int deckInUse = NativeCaller.R(base);
            gameState.gameState = 13;
            arrangeHands(1, deckInUse);
            dealCards(gameState.firstBiddingPlayer);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // move the cards at index 5 and 6 of each bot hand to the front
                    Card temp = leftHand.remove(5);
                    leftHand.add(0, temp);

                    temp = leftHand.remove(5);
                    leftHand.add(0, temp);

                    temp = rightHand.remove(5);
                    rightHand.add(0, temp);

                    temp = rightHand.remove(5);
                    rightHand.add(0, temp);

                    temp = partnerHand.remove(5);
                    partnerHand.add(0, temp);

                    temp = partnerHand.remove(5);
                    partnerHand.add(0, temp);

                    // then move the cards from index 7 on to the front, keeping their order
                    for(int i=0;i<7;i++) {

                        Card temp1 = leftHand.remove(7);
                        leftHand.add(i, temp1);

                        temp1 = rightHand.remove(7);
                        rightHand.add(i, temp1);

                        temp1 = partnerHand.remove(7);
                        partnerHand.add(i, temp1);


                    }



                    cardSorter.sortDescending(trickCards);

                    for (int i = 0; i < trickCards.size(); i++) {
                        trickCards.get(i).bringToFront();
                    }
                    // Moving the card to the end of the list after bringing its view to front
                    // keeps the held seventh-trump card drawn on top and placed last in the bottom
                    // hand.
                    if(bottomPlayer.holdsSeventhTrump) {

                        trickCards.remove(gameState.card7thTrump);
                        gameState.card7thTrump.bringToFront();
                        trickCards.add(gameState.card7thTrump);
                    }
                    arrangeHand(leftPlayer.seat,false);
                    arrangeHand(bottomPlayer.seat,false);
                    arrangeHand(rightPlayer.seat,false);
                    arrangeHand(topPlayer.seat,false);


                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Phase 13 must still hold after the delay; any other phase means the
                            // round moved on, so nothing here runs.
                            if (gameState.gameState == 13) {

                                if(validateLead()) {

                                animateScoreView(false);
                           // When everyone passed and the score factor is below 3, the round
                           // starts at once with no extra wait.
                           if(allPassed&&gameState.scoreFactor<3) {
                                    beginRound();
                                }
                                else {

                                   // Online mode (gameMode 2) waits 500 ms instead of 200 ms
                                   // before the turn order advances.
                                   int waitMs=200;
                                                if (gameMode == 2)
                                                    waitMs = 500;

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                advanceTurnOrder();
                                            }
                                        }, waitMs);


                                    }
                            }
                                else{
                                    // Set before the alert and finishTrick so both see the invalid
                                    // pre-distribution state.
                                    gameState.isPreDistributionInvalid=true;
                                    showInvalidTrumpAlert();
                                    finishTrick();
                                }

                            }





                        }
                    }, animDuration2+1000);






                }
            }, deckSize);
        }
    }
}
