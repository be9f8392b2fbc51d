package com.aldeto.twentynine;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    int tableWidth;
    int cardWidth;
    int bottomCardSpacing;
    Button bidButtonOne,bidButtonTwo,passButton,doubleButton,callButton;
    ImageButton trumpButton;
    RelativeLayout tableLayout;
    int tableHeight;
    int cardHeight;
    float density;
    TextView leftBidLabel,downBidView,bidText,hintText,leftBidText,rightBidText,topBidText;
    Card selectedCard;
    Card bottomCard,leftCard,opponentCard,playerScoreIcon;
    ImageView deckImageOne,deckImageTwo,deckImageThree;
    ImageButton newTextButton,leftButton,downButton,rateTextButton;

    int passCount = 0;
    int pendingMoves = 0;
    boolean soundMuted = false;
    boolean gameOver = false;

    final int seatNorthCode;
    final int seatSouthCode;
    final int seatRight;

    final int bidCode;

    final int cardOffset;
    final int handSize;
    final int signInRequestCode;
    final int invitationRequestCode;
    final int waitingRoomRequestCode;
    final int selectPlayersRequestCode;
    final int leaderboardRequestCode;
    final int achievementsRequestCode;
    boolean destroyed;

    int bidRound;
    boolean gamePaused;
    int dealSpeed;
    int botLevel;
    int playerScore;
    int opponentScore;
    int winCount;
    int lossCount;
    int retryCount;

    private ArrayList<Card> allCards;
    private ArrayList<Card> allCards2;
    private ArrayList<Card> leftHand;
    private ArrayList<Card> trickCards;
    private ArrayList<Card> rightHand;
    private ArrayList<Card> partnerHand;
    private ArrayList<Card> playedCards;   // Cards currently played in the trick
    float cardScale;
    ComputerPlayer leftPlayer,bottomPlayer,rightPlayer,topPlayer;
    GameState gameState;
    CardSorter dealer;
    Handler handler;
    CountDownTimer turnTimer;
    boolean timedGame;
    int roundDelay;
    int maxRounds;
    int trickCountC;
    int signInCount;
    int autoCloseMode;
    int bidTrump;

    boolean activityClosing;
    boolean doubleAllowed;
    boolean redealRequested;
    boolean interstitialDisabled;
    boolean alertShowing;
    boolean bidShown;

    final int minBid;
    final int handOfBid;

    final int trumpSuit;

    @Override
    public boolean onTouchEvent(MotionEvent e){

        // Touches are handled only while gameState is 20; the event is consumed (true) in every
        // state.
        if(gameState.gameState ==20){
            if(e.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) e.getX();
                int y = (int) e.getY();

                for (int i = 0; i < trickCards.size(); i++) {
                    int cHWidth = 0;
                    int cHeight ;
                    int singleGap = cardWidth - bottomCardSpacing;

                    // Cards overlap, so each card except the last is hit-tested only on its
                    // uncovered strip (cardWidth - bottomCardSpacing wide). The last card is fully
                    // exposed and gets the whole cardWidth.
                    if(i==trickCards.size()-1)
                        cHeight = cHWidth;
                    else
                        cHeight = singleGap;

                    // Only touches within one card height of the south hand's strip count; the
                    // band is shifted 43 dp down to match where the hand is drawn.
                    if(y >= tableHeight-cardHeight + (density*43) && y<= tableHeight + (density*43) ) {
                        Card card = trickCards.get(i);

                        // With cardWidth 100 and spacing 70, an inner card accepts x strictly
                        // between card.getX() and card.getX()+70, and the last card accepts up to
                        // card.getX()+100.
                        if (x > card.getX() && x < (card.getX() + cardWidth - cHeight)) {
                            // Cards not marked playable are skipped, so a tap on them leaves
                            // selectedCard as it was.
                            if(card.isPlayAble){
                                selectedCard = card;

                                break;
                            }

                        }
                    }
                }
                // A card flagged seventhCard is never played from a tap, even when selected.
                if(selectedCard!=null&&!selectedCard.seventhCard) {
                    int cIndex = 0;
                    // The hand index is found again by imageValue rather than kept from the hit
                    // loop. If no card matches, cIndex stays 0 and the first card is played.
                    for(int i=0;i<trickCards.size();i++){
                        Card crd = trickCards.get(i);
                        if(crd.imageValue == selectedCard.imageValue){
                            cIndex = i;
                            break;
                        }
                    }
                    // selectedCard is cleared before playing so a later touch cannot replay the
                    // same card.
                    selectedCard = null;
                    signInCount = 0;
                    // autoCloseMode 0 plays locally through playDownCard. Any other mode first
                    // ends a running bid timer and then plays through playSouthCard.
                    if(autoCloseMode == 0) {
                        playDownCard(cIndex);
                    }
                    else {
                        if(timedGame){
                            bidShown = false;
                            turnTimer.onFinish();
                        }
                        playSouthCard(cIndex);
                    }
                }
            }
            if(e.getAction() == MotionEvent.ACTION_MOVE){

            }
            if(e.getAction() == MotionEvent.ACTION_UP){

            }
        }

        return true;
    }

    /**
     * Commits the south bid shown on passButton. passCount holds the extra points chosen with the
     * plus and minus buttons and is reset to 0 here.
     */
    public void onUserBidBtnClicked(View view) {
        if(!activityClosing) {

            passButton.setVisibility(View.INVISIBLE);
            doubleButton.setVisibility(View.INVISIBLE);
            if(doubleAllowed) {
                bidButtonOne.setVisibility(View.INVISIBLE);
                bidButtonTwo.setVisibility(View.INVISIBLE);
            }
            if(timedGame){
                bidShown = false;

                turnTimer.onFinish();
            }

            gameState.currentMaxBiddedPlayerNo = bottomPlayer.seat;

            if(autoCloseMode == 0) {
                // A player who is not the base bidder must go one above the current maximum, so
                // the bid becomes currentMaxBid + 1 + passCount. For example, 16 with two plus
                // presses gives 19.
                if(gameState.baseBiddingPlayer.seat != bottomPlayer.seat)
                    gameState.currentMaxBid++;

                gameState.currentMaxBid += passCount;
                passCount = 0;

                bottomPlayer.bid = gameState.currentMaxBid;

                // If south outbid the base bidder, play returns to the base bidder; otherwise it
                // moves on to east.
                if(gameState.baseBiddingPlayer.seat != bottomPlayer.seat)
                    startTrickFrom(gameState.baseBiddingPlayer.seat);
                else
                    startTrickFrom(rightPlayer.seat);

            }
            else {
                // In the other mode, hasPassed is compared where local play compares seat. The
                // same bid rule and turn order follow.
                if(gameState.baseBiddingPlayer.seat != bottomPlayer.seat)
                    gameState.currentMaxBid++;



                gameState.currentMaxBid += passCount;
                passCount = 0;

                // The bid value is stored both in dealerSeat and in bid. getOppositeSeatPoints
                // reads dealerSeat.
                bottomPlayer.dealerSeat = gameState.currentMaxBid;
                bottomPlayer.bid = gameState.currentMaxBid;


                if(gameState.baseBiddingPlayer.seat != bottomPlayer.seat)
                    playTrickFrom(gameState.baseBiddingPlayer.seat,false);
                else
                    playTrickFrom(rightPlayer.seat,false);

                // The bid is queued only in the non-zero mode.
                queueBidAction(bottomPlayer.seat,bottomPlayer.bid);
            }
        }
    }

    /**
     * Lowers the pending bid by one step, but never below the minimum legal bid. The offset is 1
     * unless south is the base bidder.
     */
    public void onUserBidMinusBtnClicked(View view){

        if(!activityClosing) {
            int offset = 0;
            if(autoCloseMode == 0) {
                if(gameState.baseBiddingPlayer.seat == bottomPlayer.seat)
                    offset = 0;
                else
                    offset = 1;
            }
            else {
                if(gameState.baseBiddingPlayer.seat == bottomPlayer.seat)
                    offset = 0;
                else
                    offset = 1;
            }
            if(passCount>=1)
                passCount--;

            // At zero extra steps there is nothing left to lower, so the minus button is hidden.
            if(passCount==0)
                bidButtonOne.setVisibility(View.INVISIBLE);


            // The displayed value is currentMaxBid + passCount + offset. For example, 16 + 0 + 1
            // shows 17.
            int mxBid = gameState.currentMaxBid + passCount + offset;

            passButton.setText("     "+String.valueOf(mxBid));
        }
    }
    public void onUserBidPlusBtnClicked(View view){
        if(!activityClosing) {
            int offset = 0;
            if(autoCloseMode == 0) {

                if(gameState.baseBiddingPlayer.seat != bottomPlayer.seat)
                    offset = 1;
                else
                    offset = 0;
            }
            else {
                if(gameState.baseBiddingPlayer.seat == bottomPlayer.seat)
                    offset = 0;
                else
                    offset = 1;
            }

            // The bid is capped at 28: a step is taken only while the current total is below 28.
            // When the total reaches 28, further presses leave the text unchanged.
            if((gameState.currentMaxBid + passCount + offset)<28){
                passCount++;
                // The minus button is shown again once there is at least one step to undo.
                if(bidButtonOne.getVisibility() == View.INVISIBLE)
                    bidButtonOne.setVisibility(View.VISIBLE);
            }

            int mxBid = gameState.currentMaxBid + passCount + offset;

            passButton.setText("     "+String.valueOf(mxBid));
        }
    }
    /**
     * A pass records bid 0 and always hands the turn to east.
     */
    public void onUserPassBtnClicked(View view){
        if(!activityClosing) {
            passButton.setVisibility(View.INVISIBLE);
            doubleButton.setVisibility(View.INVISIBLE);
            if(doubleAllowed) {
                bidButtonOne.setVisibility(View.INVISIBLE);
                bidButtonTwo.setVisibility(View.INVISIBLE);
            }
            if(timedGame){
                bidShown = false;

                turnTimer.onFinish();
            }
            if(autoCloseMode == 0) {
                bottomPlayer.bid = 0;

                startTrickFrom(rightPlayer.seat);
            }
            else {

                bottomPlayer.bid = 0;

                playTrickFrom(rightPlayer.seat,false);
                queueBidAction(bottomPlayer.seat,bottomPlayer.bid);
            }
        }
    }
    public void onUserTrumpBtnClicked(View view){
        // The trump can be revealed only once, only while trump is enabled, and never during a
        // single-hand play.
        if(!activityClosing && gameState.isTrumpEnable && !gameState.isTrumpShowed && !gameState.isSingleHandPlaying) {
            gameState.isTrumpShowed = true;

            gameState.isTurnOver = true;

            onTrumpUnlocked(bottomPlayer.seat);



            gameState.keepTrumpCards(bottomPlayer.hand);
        }
    }

    /**
     * Returns the dealerSeat value of the seat's partner under this mapping: north to east, south
     * to west, east to north, west to south. An unknown seat gives 16.
     */
    public int getOppositeSeatPoints(int seat) {
        if(seat == leftPlayer.seat)
            return rightPlayer.dealerSeat;
        else if(seat == bottomPlayer.seat)
            return topPlayer.dealerSeat;
        else if(seat == rightPlayer.seat)
            return leftPlayer.dealerSeat;
        else if(seat == topPlayer.seat)
            return bottomPlayer.dealerSeat;
        return 16;
    }

    void showCards() {
        newTextButton.setVisibility(View.INVISIBLE);
        leftButton.setVisibility(View.INVISIBLE);
        downButton.setVisibility(View.INVISIBLE);
        rateTextButton.setVisibility(View.INVISIBLE);

        deckImageOne.setVisibility(View.VISIBLE);
        deckImageTwo.setVisibility(View.VISIBLE);
        deckImageThree.setVisibility(View.VISIBLE);


        leftCard.setVisibility(View.VISIBLE);
        playerScoreIcon.setVisibility(View.VISIBLE);
        opponentCard.setVisibility(View.VISIBLE);
        bottomCard.setVisibility(View.VISIBLE);

        // Only the first card of the discard pile is shown here.
        if(allCards.size()>0)
            allCards.get(0).setVisibility(View.VISIBLE);

        tableLayout.animate().alpha(1.0f).setDuration(500);
    }

    /**
     * Rebuilds the whole table from gameState after the view is recreated. It restores labels,
     * resumes the step for the current state, then re-lays out the hands.
     */
    void refreshTable() {

        System.out.println("DEBUG_NEW:Gamestate:" + gameState.gameState+" "+trickCards.size());

        newTextButton.setVisibility(View.INVISIBLE);
        leftButton.setVisibility(View.INVISIBLE);
        downButton.setVisibility(View.INVISIBLE);
        rateTextButton.setVisibility(View.INVISIBLE);



        scoreRound(true);

        refreshBidPanel(true);

        // States 11 and higher are past bidding, so the trump button and the winning bid label are
        // shown.
        if(gameState.gameState >=11) {
            animateScoreView(true);

            if (gameState.isTrumpShowed) {
                if (gameState.trumpType == 0)
                    trumpButton.setImageResource(R.drawable.ctrump0);
                else if (gameState.trumpType == 1)
                    trumpButton.setImageResource(R.drawable.ctrump1);
                else if (gameState.trumpType == 2)
                    trumpButton.setImageResource(R.drawable.ctrump2);
                else if (gameState.trumpType == 3)
                    trumpButton.setImageResource(R.drawable.ctrump3);
            }
            trumpButton.setVisibility(View.VISIBLE);

            if (gameState.biddedPlayerNo == leftPlayer.seat) {
                leftBidLabel.setVisibility(View.VISIBLE);
                leftBidLabel.setText(" " + String.valueOf(leftPlayer.bid));
            } else if (gameState.biddedPlayerNo == bottomPlayer.seat) {
                downBidView.setVisibility(View.VISIBLE);
                downBidView.setText(" " + String.valueOf(bottomPlayer.bid));
            } else if (gameState.biddedPlayerNo == rightPlayer.seat) {
                bidText.setVisibility(View.VISIBLE);
                bidText.setText(" " + String.valueOf(rightPlayer.bid));
            } else if (gameState.biddedPlayerNo == topPlayer.seat) {
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(" " + String.valueOf(topPlayer.bid));
            }
        }
        Handler handler = new Handler();
        // Highlights and dimming run after a 200 ms delay so they apply after the layout work
        // below.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (gameState.biddedPlayerNo == bottomPlayer.seat)
                    gameState.setSeventhCardHighlight(true);
                else
                    gameState.setSeventhCardHighlight(false);

                if(gameState.gameState == 20){
                    for(int i=0;i<trickCards.size();i++) {
                        Card card = trickCards.get(i);
                        if (!card.isPlayAble)
                            gameState.dimCard(card);
                    }
                }
            }
        },200);

        if(gameState.gameState == 0){

        }
        else if(gameState.gameState == 1) {
            if(gameState.redealRequested)
                finishTrick();
        }
        else if(gameState.gameState == 3) {

        }
        else if(gameState.gameState == 4) {
            startTrickFrom(gameState.firstBiddingPlayer);
        }
        else if(gameState.gameState == 5 || gameState.gameState == 6
                || gameState.gameState == 7 || gameState.gameState == 8) {
            // States 5 to 8 are bidding turns. A seat still bidding shows "Thinking..." only in
            // its own state; a bid of 0 shows as PASS.
            if(leftPlayer.blocked) {
                leftBidText.setVisibility(View.VISIBLE);

                if(leftPlayer.bid == 0)
                    leftBidText.setText("PASS");
                else if(gameState.gameState == 5)
                    leftBidText.setText("Thinking...");
                else
                    leftBidText.setText(" "+String.valueOf(leftPlayer.bid));
            }
            if(rightPlayer.blocked) {
                rightBidText.setVisibility(View.VISIBLE);

                if(rightPlayer.bid == 0)
                    rightBidText.setText("PASS");
                else if(gameState.gameState == 7)
                    rightBidText.setText("Thinking...");
                else
                    rightBidText.setText(" "+String.valueOf(rightPlayer.bid));
            }
            if(topPlayer.blocked) {
                topBidText.setVisibility(View.VISIBLE);

                if(topPlayer.bid == 0)
                    topBidText.setText("PASS");
                else if(gameState.gameState == 8)
                    topBidText.setText("Thinking...");
                else
                    topBidText.setText(" "+String.valueOf(topPlayer.bid));
            }

            // Each bidding state restarts the turn of its own seat.
            if(gameState.gameState == 5)
                scheduleBotBid();
            if(gameState.gameState == 7)
                scheduleRightBid();
            if(gameState.gameState == 8)
                scheduleTopBid();
            if(gameState.gameState == 6)
                scheduleBotDouble();
        }
        else if(gameState.gameState == 9) {
            advanceBidding(true);
        }
        else if(gameState.gameState == 10) {
            showBidSettings();
        }
        else if(gameState.gameState == 11) {
            requestBid();
        }
        else if(gameState.gameState == 12) {
            requestRedouble();
        }
        else if(gameState.gameState == 13) {
            playTrickFrom(gameState.firstBiddingPlayer,true);
        }
        else if(gameState.gameState == 14) {
            advanceTurn();
        }
        else if(gameState.gameState == 15) {
            advanceTurn();
        }
        else if(gameState.gameState == 16) {
            advanceTurn();
        }
        else if(gameState.gameState == 17) {
            advanceTurn();
        }
        else if(gameState.gameState == 18) {
            collectTrick(gameState.firstPlayingPlayer,true);
        }
        else if(gameState.gameState == 19){
            decideTrickWinner();
        }
        else if(gameState.gameState == 20) {

        }
        else if(gameState.gameState == 24){
            leftBidLabel.setVisibility(View.INVISIBLE);
            downBidView.setVisibility(View.INVISIBLE);
            bidText.setVisibility(View.INVISIBLE);
            hintText.setVisibility(View.INVISIBLE);

            startNewRound();
        }
        else if(gameState.gameState == 25){

        }
        else if(gameState.gameState == 26) {

            leftBidLabel.setVisibility(View.INVISIBLE);
            downBidView.setVisibility(View.INVISIBLE);
            bidText.setVisibility(View.INVISIBLE);
            hintText.setVisibility(View.INVISIBLE);
            collectCards();
        }

        for(int i = 0; i<allCards2.size(); i++){
            Card card = allCards2.get(i);
            card.setScaleX(cardScale);
            card.setScaleY(cardScale);
        }
        for(int i = 0; i<leftHand.size(); i++){
            Card card = leftHand.get(i);
            card.showBack();
            card.bringToFront();
            card.setVisibility(View.VISIBLE);
        }
        for(int i = 0; i<trickCards.size(); i++){
            Card card = trickCards.get(i);
            card.showFace();
            card.bringToFront();
            card.setVisibility(View.VISIBLE);
        }
        for(int i = 0; i<rightHand.size(); i++){
            Card card = rightHand.get(i);
            card.showBack();
            card.bringToFront();
            card.setVisibility(View.VISIBLE);
        }
        for(int i = 0; i<partnerHand.size(); i++){
            Card card = partnerHand.get(i);
            card.showBack();
            card.bringToFront();
            card.setVisibility(View.VISIBLE);

        }
        // Trick cards are placed after 500 ms. Their position is firstPlayingPlayer+i, which
        // matches the order they were played in.
        final Handler mHandler5 = new Handler();
        mHandler5.postDelayed(new Runnable() {
            @Override
            public void run() {

                for(int i = 0; i<playedCards.size(); i++){
                    Card card = playedCards.get(i);
                    card.showFace();
                    card.bringToFront();
                    placeCardAtSeat(card,gameState.firstPlayingPlayer+i);
                    card.setVisibility(View.VISIBLE);
                }
            }
        },500);
        arrangeHand(leftPlayer.seat,true);
        arrangeHand(bottomPlayer.seat,true);
        arrangeHand(rightPlayer.seat,true);
        arrangeHand(topPlayer.seat,true);

        deckImageOne.setVisibility(View.VISIBLE);
        deckImageTwo.setVisibility(View.VISIBLE);
        deckImageThree.setVisibility(View.VISIBLE);


        leftCard.setVisibility(View.VISIBLE);
        playerScoreIcon.setVisibility(View.VISIBLE);
        opponentCard.setVisibility(View.VISIBLE);
        bottomCard.setVisibility(View.VISIBLE);

        tableLayout.animate().alpha(1.0f).setDuration(500);

    }

    /**
     * Uses the same partner mapping as getOppositeSeatPoints. An unknown seat returns true.
     */
    public boolean oppositeSeatCanDouble(int seat) {



        if(seat == leftPlayer.seat)
            return rightPlayer.canDouble;
        else if(seat == bottomPlayer.seat)
            return topPlayer.canDouble;
        else if(seat == rightPlayer.seat)
            return leftPlayer.canDouble;
        else if(seat == topPlayer.seat)
            return bottomPlayer.canDouble;
        return true;
    }


    void hideBidLabels() {
        trumpButton.setVisibility(View.INVISIBLE);
        leftBidLabel.setVisibility(View.INVISIBLE);
        downBidView.setVisibility(View.INVISIBLE);
        bidText.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);
        leftBidText.setVisibility(View.INVISIBLE);
        rightBidText.setVisibility(View.INVISIBLE);
        topBidText.setVisibility(View.INVISIBLE);
    }


    public boolean hasOppositeSeatPassed(int seat) {

        if(seat == leftPlayer.seat && rightPlayer.bid==0){
            return true;
        }
        else if(seat == bottomPlayer.seat && topPlayer.bid==0) {
            return true;
        }

        else if(seat == rightPlayer.seat && leftPlayer.bid==0) {
            return true;
        }

        else if(seat == topPlayer.seat && bottomPlayer.bid==0) {
            return true;
        }

        return false;
    }

    void showTurnToast() {

        if(autoCloseMode == 0) {
            Toast toast = Toast.makeText(this, "Your Turn", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, (int) (cardHeight * 1.5f));
            toast.show();
        }

    }

    /**
     * The previous seat is the reverse of nextSeatCanDouble's order: north to west, south to
     * north, east to south, west to east.
     */
    public boolean previousSeatCanDouble(int seat) {

        if(seat == leftPlayer.seat)
            return topPlayer.canDouble;
        else if(seat == bottomPlayer.seat)
            return leftPlayer.canDouble;
        else if(seat == rightPlayer.seat)
            return bottomPlayer.canDouble;
        else if(seat == topPlayer.seat)
            return rightPlayer.canDouble;
        return true;
    }

    void startDeal() {





        // Dealing proceeds only when the package name equals getPackageKey(); otherwise nothing
        // happens.
        if(getPackageName().equals(getPackageKey())) {

            gameState.gameState = 3;
            for(int i = 0;i<allCards.size();i++){
                Card card = allCards.get(i);
                card.setScaleX(cardScale);
                card.setScaleY(cardScale);
                card.setVisibility(View.VISIBLE);
            }


            gameState.initRound();

            applyDifficulty();
            initializeRound();
        }
    }

    /**
     * The next seat follows the order north, south, east, west and wraps back to north.
     */
    public boolean nextSeatCanDouble(int seat1) {

        if(seat1 == leftPlayer.seat)
            return bottomPlayer.canDouble;
        else if(seat1 == bottomPlayer.seat)
            return rightPlayer.canDouble;
        else if(seat1 == rightPlayer.seat)
            return topPlayer.canDouble;
        else if(seat1 == topPlayer.seat)
            return leftPlayer.canDouble;
        return true;
    }

    public void tableNoShareClicked(View view){
        String cTable = String.valueOf(bidTrump);
        String imageName = "Let's play 29 Card Game in my private table. Table number: "+cTable;

        imageName += ". Download Link: http://play.google.com/store/apps/details?id="+getBaseContext().getPackageName();

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "\n\n");
        share.putExtra(Intent.EXTRA_TEXT,imageName);
        startActivity(Intent.createChooser(share, "Title"));
    }
    /**
     * Any seat value that matches none of the first three falls through to wView.
     */
    public ComputerPlayer getSeat(int seat){

        if(seat == leftPlayer.seat)
            return leftPlayer;
        else if(seat == bottomPlayer.seat)
            return bottomPlayer;
        else if(seat == rightPlayer.seat)
            return rightPlayer;
        else
            return topPlayer;
    }

    /**
     * Returns every card from the trick and the four hands to discardPile. The order is middle,
     * north, south, east, west.
     */
    void resetRound2() {

        if(dealer !=null)
            dealer.shuffleCount = 1;

        // Collect all cards back into the deck

        while (playedCards.size() > 0)
            allCards.add(playedCards.remove(0));


        while (leftHand.size() > 0)
            allCards.add(leftHand.remove(0));


        while (trickCards.size() > 0)
            allCards.add(trickCards.remove(0));


        while (rightHand.size() > 0)
            allCards.add(rightHand.remove(0));

        while (partnerHand.size() > 0)
            allCards.add(partnerHand.remove(0));

        for(int i = 0;i<allCards.size();i++){
            Card card = allCards.get(i);
            card.showBack();
            // Clears the seventh-card flag so the next deal starts with no hidden trump card.
            if(card.seventhCard) {
                card.seventhCard = false;
            }
            card.setVisibility(View.VISIBLE);
            card.setRotation(0);

        }

        gameState.initRound();
        applyDifficulty();

        leftPlayer.reset();
        bottomPlayer.reset();
        rightPlayer.reset();
        topPlayer.reset();

        passButton.setVisibility(View.INVISIBLE);
        doubleButton.setVisibility(View.INVISIBLE);

        if(doubleAllowed) {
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
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.bidSettingView);
        layout.setVisibility(View.INVISIBLE);


        showCards();

        leftCard.animate().translationX(5*density).translationY(density*5).rotation(0).setDuration(0);
        opponentCard.animate().translationX(-5*density).translationY(density*5).rotation(0).setDuration(0);

        slideScoreView();
        startNewRound();

    }

    /**
     * Index 0 means no card. Indexes 1 and up map to allCards2[index-1].
     */
    public Card getCardAt(int index){

        if(index==0)
            return null;


        return allCards2.get(index-1);
    }
    void checkRoundEnd2() {
        boolean isGameEnded = false;


        // A game ends once either side reaches +6 or falls to -6. Side A winning or side B losing
        // gives result 1.
        if(gameState.topBottomScoreValue >= 6 || gameState.leftRightScoreValue <= -6) {
            endGame(1);
            isGameEnded = true;
        }
        else if(gameState.topBottomScoreValue <= -6 || gameState.leftRightScoreValue >= 6) {
            endGame(2);
            isGameEnded = true;
        }

        // A new round starts automatically only in autoCloseMode 0.
        if(!isGameEnded){
            if(autoCloseMode == 0)
                startNewRound();
        }
    }

    public int getOppositeSeatWins(int seat) {
        if(seat == leftPlayer.seat)
            return rightPlayer.firstTimePlayedTime;
        else if(seat == bottomPlayer.seat)
            return topPlayer.firstTimePlayedTime;
        else if(seat == rightPlayer.seat)
            return leftPlayer.firstTimePlayedTime;
        else if(seat == topPlayer.seat)
            return bottomPlayer.firstTimePlayedTime;
        return 0;
    }
    void startNewRound() {
        gameState.gameState = 1;

        for (int i = 0; i < allCards2.size(); i++) {
            Card card = allCards2.get(i);
            card.setPivotX(cardWidth / 2);
            card.setPivotY(cardHeight / 2);
            card.setRotation(0);
            card.setScaleX(cardScale);
            card.setScaleY(cardScale);
            card.showBack();
            // A hidden seventh card is turned back into a normal, playable card, and the stored
            // seventh-card trump is cleared.
            if (card.seventhCard) {
                gameState.card7thTrump = null;
                card.showHidden();
                card.seventhCard = false;
                card.isPlayAble = true;
            }
            card.setVisibility(View.VISIBLE);
            card.setX((tableWidth / 2 - cardWidth / 2));
            card.setY((tableHeight / 2 - cardHeight / 2));
        }

        if (gameState.isSingleHandPlaying) {
            gameState.firstBiddingPlayer = gameState.singleHandGainer;
        }

        // The first bidder rotates through 0 to 3. After a single-hand play, the next round starts
        // from the seat after singleHandGainer.
        gameState.firstBiddingPlayer++;
        if (gameState.firstBiddingPlayer > 3) gameState.firstBiddingPlayer = 0;
        gameState.firstPlayingPlayer = gameState.firstBiddingPlayer;
        trickCountC=trickCountC+1;

        initializeRound();
    }

    public int getPreviousSeatWins(int seat) {
        if(seat == leftPlayer.seat)
            return topPlayer.firstTimePlayedTime;
        else if(seat == bottomPlayer.seat)
            return leftPlayer.firstTimePlayedTime;
        else if(seat == rightPlayer.seat)
            return bottomPlayer.firstTimePlayedTime;
        else if(seat == topPlayer.seat)
            return rightPlayer.firstTimePlayedTime;
        return 0;
    }

    void slideScoreView() {
        RelativeLayout storeLayout = (RelativeLayout) findViewById(R.id.currentScoreView);
        storeLayout.animate().translationX(-140*density).setDuration(300);
    }

    public int getNextSeatWins(int seat) {
        if(seat == leftPlayer.seat)
            return bottomPlayer.firstTimePlayedTime;
        else if(seat == bottomPlayer.seat)
            return rightPlayer.firstTimePlayedTime;
        else if(seat == rightPlayer.seat)
            return topPlayer.firstTimePlayedTime;
        else if(seat == topPlayer.seat)
            return leftPlayer.firstTimePlayedTime;
        return 0;
    }


    void updateRoundText() {
        // A maxRounds of 100 or more shows no round counter.
        if(maxRounds<100) {
            TextView textView = (TextView) findViewById(R.id.maxRound);
            if (textView.getVisibility() == View.INVISIBLE)
                textView.setVisibility(View.VISIBLE);
            textView.setText("Round : " + String.valueOf(trickCountC) + "/" + String.valueOf(maxRounds));
        }
    }

    void vibrate(){
        if(redealRequested && !interstitialDisabled && !destroyed && !alertShowing && autoCloseMode != 0) {

            Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            // The one-shot VibrationEffect API is used on Android O and later; older versions use
            // the duration-only call.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(200);
            }
        }
    }

    /**
     * Returns true when a card with this imageValue is among the cards currently in the trick.
     */
    public boolean hasCardWithId(int cardId) {
        boolean hasCard = false;
        for(int i =0; i<playedCards.size();i++){
            if(playedCards.get(i).imageValue == cardId) {
                hasCard = true;
                break;
            }
        }
        return hasCard;
    }
}
