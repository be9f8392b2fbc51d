package com.aldeto.twentynine;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    ImageView arrowImage;
    CountDownTimer turnTimer2;
    BroadcastReceiver networkReceiver;
    com.google.android.gms.games.multiplayer.realtime.e room;

    /* target position of a card played by each player */
    int leftSlotX;
    int leftSlotY;
    int eastX;
    int eastY;
    int bidAmount2;
    int bottomSlotY;

    boolean trumpShownFlag;

    /* animation durations */
    int eastDuration;
    int animDuration;
    int animDuration2;

    boolean isDealing = false;
    final int cardCount;
    boolean counterClockwise;
    boolean timerActive;
    int roundDelay;
    int dealerSeat;
    int leadPlayerSeat;
    int firstBiddingPlayer;
    int targetScore;
    int dealCount;
    final int handSize;
    final int maxPlayers;
    final int pointCap;
    final int firstBid;
    final int finalBid;
    final int bidIncrement;
    final int redoubledBid;
    final int cardSpacing;
    final int cardOffset;
    int playerCount;
    int deckIndex;
    int dealIndex;
    int turnOrder;
    final int handWidth;
    final int dealDelay;
    int timeRemaining;
    int roundNumber;
    boolean middleCardsSet;
    boolean gameOver;
    boolean isHintShown;
    boolean bonusFlag;
    int bidCount;
    int trickCount;
    int bidAmount;
    boolean timerRunning;
    int gameMode;
    final int bidLimit;
    GameState gameState;
    float cardScale;
    int bidDelay;

    /* deck of cards */
    private ArrayList<Card> allCards;

    /* hands for each player */
    private ArrayList<Card> leftHand;

    /* cards currently in the trick area */
    private ArrayList<Card> trickCards;
    private ArrayList<Card> rightHand;
    private ArrayList<Card> partnerHand;
    private ArrayList<Card> playedCards;

    ComputerPlayer leftPlayer;
    ComputerPlayer bottomPlayer;
    ComputerPlayer rightPlayer;
    ComputerPlayer topPlayer;

    void playLeftCard(int pendingIdx) {
        if (gameOver) return;

        //hide arrow
        arrowImage.setVisibility(View.INVISIBLE);
        if(timerActive) {
            timerRunning = false;
            turnTimer2.onFinish();
        }
        if (leftPlayer.hand.size() == 0)
            return;

        int matchedSpadeIndex = findCardIndex(leftHand, pendingIdx);

        gameState.gameState = 14;

        Card topCard = leftHand.get(matchedSpadeIndex);
        gameState.leftPlayedValue = topCard.imageValue;
        if (gameState.leadPlayedValue>0 && gameState.suitOf(topCard.imageValue) != gameState.playType)
        {
            // Card values seem to run 1..32 in four blocks of eight, so a value divisible by 8 is
            // the last card of its block (8, 16, 24, 32); discarding it off-suit sets one flag per
            // block on this player.
            if ((topCard.imageValue % 8) == 0)
            {
                if (topCard.imageValue == 8) leftPlayer.canBid2 = true;
                else if (topCard.imageValue == 16) leftPlayer.canPlay2 = true;
                else if (topCard.imageValue == 24) leftPlayer.canPass2 = true;
                else if (topCard.imageValue == 32) leftPlayer.holdsHighCard3 = true;
            }
            // A value with remainder 7 is the card just below the block's top card; it only counts
            // when that top card (value + 1) is already marked played or isPlayerTurn reports it,
            // so the next card stays inside the same block.
            if ((topCard.imageValue % 8) == 7 && (gameState.playedCards[topCard.imageValue + 1] == 1 || gameState.isPlayerTurn(topCard.imageValue + 1)))
            {
                if (topCard.imageValue == 7)  leftPlayer.canBid2 = true;
                else if (topCard.imageValue == 15) leftPlayer.canPlay2 = true;
                else if (topCard.imageValue == 23) leftPlayer.canPass2 = true;
                else if (topCard.imageValue == 31) leftPlayer.holdsHighCard3 = true;
            }
        }
        // The bidder is matched against hasPassed rather than seat, so these trump guesses only
        // run when biddedPlayerNo equals that field.
        if (gameState.biddedPlayerNo == leftPlayer.hasPassed) // If Bidder
        {
            // leadPlayedValue of zero means nobody has played yet in this trick, so this card is
            // the lead.
            if (gameState.leadPlayedValue == 0)
            {
                leftPlayer.firstTimePlayedTime++;

                // Only the bidder's first lead of the game sets possibleTrumpType; later leads can
                // only set possibleSubTrumpType.
                if (!leftPlayer.leadTracked)
                {
                    // first time first card is played
                    if ((topCard.imageValue % 8) == 0)
                    {
                        gameState.possibleTrumpType = gameState.suitOf(topCard.imageValue);
                    }
                    else if (topCard.pointValue == 0) // card without points
                    {
                        int checkingCardType = gameState.suitOf(topCard.imageValue);
                        // offset of the played suit's top card
                        int val = 0;
                        // The offset is 0, 8, 16 or 24 for suits 0 to 3, so val + 8 indexes the
                        // top card of that suit's block; for suit 2 it is 16 + 8 = 24.
                        if (checkingCardType == 1) val = 8;
                        else if (checkingCardType == 2) val = 16;
                        else if (checkingCardType == 3) val = 24;

                        // Leading a card worth no points while the suit's top card is still out is
                        // read as a hint that this suit is trump.
                        if (gameState.playedCards[val + 8] == 0)  // if that card is not played yet
                            gameState.possibleTrumpType = checkingCardType;
                    }
                    leftPlayer.leadTracked=true;
                }
                else
                {
                    if ((topCard.imageValue % 8) == 0) gameState.possibleSubTrumpType = gameState.suitOf(topCard.imageValue);
                }
            }
            else
            {
                if ((topCard.imageValue % 8) == 0) gameState.possibleSubTrumpType = gameState.suitOf(topCard.imageValue);
            }
        }

        // The follow-suit and trump flags below are only touched when this card follows a lead,
        // never when it leads.
        if (gameState.leadPlayedValue != 0)
        {
            if (gameState.suitOf(topCard.imageValue) != gameState.playType)
            {
                // Failing to follow suit clears the flag tied to the led suit, so later play can
                // treat this player as void in it.
                if (gameState.playType == 0)  leftPlayer.finished = false;
                else if (gameState.playType == 1)  leftPlayer.canBid = false;
                else if (gameState.playType == 2) leftPlayer.gameOver = false;
                else if (gameState.playType == 3)  leftPlayer.canPass = false;
            }
            // This branch runs only when isTrumpShowed differs from the trumpShownFlag field; a
            // card outside trumpType then clears canDouble.
            if (gameState.isTrumpShowed != trumpShownFlag)
            {
                if (gameState.suitOf(topCard.imageValue) != gameState.trumpType) leftPlayer.canDouble = false;
            }
        }

        // bring lefthand cards to front
        for (int i = 0; i < leftHand.size(); i++)
            leftHand.get(i).bringToFront();
        Card playedTop = leftHand.remove(matchedSpadeIndex);
        // The lead card's value starts the trick's best value, and it also becomes this player's
        // active value.
        if (gameState.leadPlayedValue == 0)
        {
            gameState.leftPlayedActiveValue = playedTop.imageValue;
            gameState.leadPlayedValue = playedTop.imageValue;
        }
        else if (gameState.suitOf(playedTop.imageValue) == gameState.playType)
        {
            gameState.leftPlayedActiveValue = playedTop.imageValue;
            // leadPlayedValue keeps the highest card of the led suit played so far in this trick.
            if (playedTop.imageValue > gameState.leadPlayedValue)
                gameState.leadPlayedValue = playedTop.imageValue;

        }
        else
        {
            if (gameState.isTrumpShowed && (gameState.suitOf(playedTop.imageValue) == gameState.trumpType))
            {
                // Once trump is shown, a trump card is raised by 100 so it ranks above any card of
                // the led suit, which is at most 32; for example, value 12 becomes 112.
                gameState.leftPlayedActiveValue = playedTop.imageValue + 100;
            }
            else
            {
                Log.d("GameDebug", "PlayedActiveValue = 0 card.imageValue:" + playedTop.imageValue + " CardType:" + gameState.suitOf(playedTop.imageValue)
                        + " trumpType:" + gameState.trumpType);

                // An off-suit card that is not a shown trump can't win, so its active value is 0.
                gameState.leftPlayedActiveValue = 0;
            }
        }

        addMiddleCard(playedTop);
        arrangeHand(leftPlayer.seat, false);

        leftPlayer.lastPlayedValue = playedTop.imageValue;
        playedTop.showFace();

        // The card is shown face up and slides into this seat's slot in the trick area; the turn
        // only moves on after the slide.
        playedTop.animate()
                .scaleX(cardScale)
                .scaleY(cardScale)
                .translationX(bidAmount2)
                .translationY(bottomSlotY)
                .rotation(0f)
                .setDuration(eastDuration);

        // The pause before the next turn is 500 ms in game mode 2 and 200 ms otherwise; the
        // animation times are added on top.
        int delay = (gameMode == 2) ? 500:200;
        // wait for animation then advance turn
        new Handler().postDelayed(new Runnable()
                                  {
                                      @Override
                                      public void run() {

                                          advanceTurnOrder();
                                      }
                                  },
                delay + eastDuration+animDuration2);
    }


    void requestBid() {

        // Game state 2 stops the whole double and redouble chain, both here and inside the delayed
        // callback.
        if (gameState.gameState == 2) return;
        // When neither left nor right holds the bid, they are the opponents and may double;
        // otherwise only the top player is asked.
        if (gameState.biddedPlayerNo != leftPlayer.seat && gameState.biddedPlayerNo != rightPlayer.seat)
        {
            if (leftPlayer.canBeatTrump())
            {
                showDouble(leftPlayer.seat);
                requestRedouble();
            }
            else if (rightPlayer.canBeatTrump())
            {
                showDouble(rightPlayer.seat);
                requestRedouble();
            }
            else
            {
                startPlay(gameState.startingPlayer, false);
            }
        }
        else if (topPlayer.canBeatTrump())
        {
            showDouble(topPlayer.seat);
            requestRedouble();
        }
        else {
            // State 11 marks that the double prompt is waiting; the prompt opens after bidDelay
            // and returns with request code 9.
            gameState.gameState = 11;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The state can change during the delay, so it is checked again before the
                    // prompt opens.
                    if (gameState.gameState == 2) return;
                    String text = "";
                    if (gameState.is7thCardTrump)
                    {
                        if (gameState.biddedPlayerNo == leftPlayer.seat)
                            text = "Left Bid : " + String.valueOf(gameState.bidValue) +"  Type : 7th card";
                        else if (gameState.biddedPlayerNo == bottomPlayer.seat)
                            text = "Your Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                        else if (gameState.biddedPlayerNo == rightPlayer.seat)
                            text = "Right Bid : " + String.valueOf(gameState.bidValue) +"  Type : 7th card";
                        else if (gameState.biddedPlayerNo == topPlayer.seat)
                            text = "Partner Bid : " + String.valueOf(gameState.bidValue) +"  Type : 7th card";
                    }
                    else
                    {
                        if (gameState.biddedPlayerNo == leftPlayer.seat)
                            text = "Left Bid : " + String.valueOf(gameState.bidValue);
                        else if (gameState.biddedPlayerNo == bottomPlayer.seat)
                            text = "Your Bid : " + String.valueOf(gameState.bidValue);
                        else if (gameState.biddedPlayerNo == rightPlayer.seat)
                            text = "Right Bid : " + String.valueOf(gameState.bidValue);
                        else if (gameState.biddedPlayerNo == topPlayer.seat)
                            text = "Partner Bid : " + String.valueOf(gameState.bidValue);
                    }
                    // The message is built first, but nothing opens once gameOver is set.
                    if (gameOver) return;
                    Intent intent = new Intent (MainActivity.this, Double.class);
                    intent.putExtra("isAutoCloseOn", timerActive);
                    intent.putExtra("message", text);
                    startActivityForResult(intent, 9);
                }
            }, bidDelay);
        }
    }
    /**
     * This mirrors playLeftCard for the right seat, with state 16, right-hand fields and the right
     * trick slot.
     */
    void playRightCard(int pendingIdx) {
        if (gameOver) return;

        //hide arrow
        arrowImage.setVisibility(View.INVISIBLE);
        if(timerActive) {
            timerRunning = false;
            turnTimer2.onFinish();
        }
        if (rightPlayer.hand.size() == 0)
            return;

        int matchedSpadeIndex = findCardIndex(rightHand, pendingIdx);

        gameState.gameState = 16;

        Card topCard = rightHand.get(matchedSpadeIndex);
        gameState.rightPlayedValue = topCard.imageValue;
        if (gameState.leadPlayedValue>0 && gameState.suitOf(topCard.imageValue) != gameState.playType)
        {
            if ((topCard.imageValue % 8) == 0)
            {
                if (topCard.imageValue == 8) rightPlayer.canBid2 = true;
                else if (topCard.imageValue == 16) rightPlayer.canPlay2 = true;
                else if (topCard.imageValue == 24) rightPlayer.canPass2 = true;
                else if (topCard.imageValue == 32) rightPlayer.holdsHighCard3 = true;
            }
            // The remainder-7 card counts only when the block's top card (value + 1) is already
            // gone or isPlayerTurn reports it.
            if ((topCard.imageValue % 8) == 7 && (gameState.playedCards[topCard.imageValue + 1] == 1 || gameState.isPlayerTurn(topCard.imageValue + 1)))
            {
                if (topCard.imageValue == 7)  rightPlayer.canBid2 = true;
                else if (topCard.imageValue == 15) rightPlayer.canPlay2 = true;
                else if (topCard.imageValue == 23) rightPlayer.canPass2 = true;
                else if (topCard.imageValue == 31) rightPlayer.holdsHighCard3 = true;
            }
        }
        // As for the left seat, the bidder check compares against hasPassed.
        if (gameState.biddedPlayerNo == rightPlayer.hasPassed)
        {
            if (gameState.leadPlayedValue == 0)
            {
                rightPlayer.firstTimePlayedTime++;

                if (!rightPlayer.leadTracked)
                {
                    // first time first card is played
                    if ((topCard.imageValue % 8) == 0)
                        gameState.possibleTrumpType = gameState.suitOf(topCard.imageValue);
                    else if (topCard.pointValue == 0) // card without points
                    {
                        int checkingCardType = gameState.suitOf(topCard.imageValue);
                        // offset of the played suit's top card
                        int val = 0;
                        if (checkingCardType == 1) val = 8;
                        else if (checkingCardType == 2) val = 16;
                        else if (checkingCardType == 3) val = 24;
                        // With val + 8 giving the suit's top card, an unplayed top card plus a
                        // pointless lead makes that suit the guess for trump.
                        if (gameState.playedCards[val + 8] == 0)  // if that card is not played yet
                            gameState.possibleTrumpType = checkingCardType;
                    }
                    rightPlayer.leadTracked=true;
                }
                else
                {
                    if ((topCard.imageValue % 8) == 0) gameState.possibleSubTrumpType = gameState.suitOf(topCard.imageValue);
                }
            }
            else
            {
                if ((topCard.imageValue % 8) == 0) gameState.possibleSubTrumpType = gameState.suitOf(topCard.imageValue);
            }
        }

        if (gameState.leadPlayedValue != 0)
        {
            if (gameState.suitOf(topCard.imageValue) != gameState.playType)
            {
                if (gameState.playType == 0)   rightPlayer.finished = false;
                else if (gameState.playType == 1)   rightPlayer.canBid = false;
                else if (gameState.playType == 2) rightPlayer.gameOver = false;
                else if (gameState.playType == 3)   rightPlayer.canPass = false;
            }
            if (gameState.isTrumpShowed != trumpShownFlag)
            {
                if (gameState.suitOf(topCard.imageValue) != gameState.trumpType) rightPlayer.canDouble = false;
            }
        }

        // bring righthand cards to front
        for (int i = 0; i < rightHand.size(); i++)
            rightHand.get(i).bringToFront();
        Card playedTop = rightHand.remove(matchedSpadeIndex);
        if (gameState.leadPlayedValue == 0)
        {
            gameState.rightPlayedActiveValue = playedTop.imageValue;
            gameState.leadPlayedValue = playedTop.imageValue;
        }
        else if (gameState.suitOf(playedTop.imageValue) == gameState.playType)
        {
            gameState.rightPlayedActiveValue = playedTop.imageValue;
            if (playedTop.imageValue > gameState.leadPlayedValue)
                gameState.leadPlayedValue = playedTop.imageValue;

        }
        else
        {
            // A shown trump gains 100 so it outranks every card of the led suit.
            if (gameState.isTrumpShowed && gameState.suitOf(playedTop.imageValue) == gameState.trumpType)
                gameState.rightPlayedActiveValue = playedTop.imageValue + 100;
            else {
                Log.d("GameDebug", "PlayedActiveValue = 0 card.imageValue:" + playedTop.imageValue + " CardType:" + gameState.suitOf(playedTop.imageValue)
                        + " trumpType:" + gameState.trumpType);
                gameState.rightPlayedActiveValue = 0;
            }
        }
        addMiddleCard(playedTop);
        arrangeHand(rightPlayer.seat, false);

        rightPlayer.lastPlayedValue = playedTop.imageValue;
        playedTop.showFace();

        playedTop.animate()
                .scaleX(cardScale)
                .scaleY(cardScale)
                .translationX(eastX)
                .translationY(eastY)
                .rotation(0f)
                .setDuration(eastDuration);

        int delay = (gameMode == 2)?500:200;
        // wait for animation then advance turn
        new Handler().postDelayed(new Runnable()
                                  {
                                      @Override
                                      public void run() {

                                          advanceTurnOrder();
                                      }
                                  },
                delay + eastDuration+animDuration2);
    }
    /**
     * This is reached after a double, or straight from requestBid; every path other than the
     * delayed prompt ends by starting play from gameState.startingPlayer.
     */
    void requestRedouble()
    {
        if (gameState.gameState == 2) return;

        // If the bidding side is not left or right, the top player answers the double:
        // automatically when isWinning, otherwise through a prompt.
        if (gameState.biddedPlayerNo != leftPlayer.seat && gameState.biddedPlayerNo != rightPlayer.seat)
        {
            if (topPlayer.isWinning())
            {
                showRedouble(topPlayer.seat);
                startPlay(gameState.startingPlayer, false);
            }
            else
            {
                // State 12 marks that the redouble prompt is waiting; the result returns with
                // request code 10.
                gameState.gameState = 12;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (gameState.gameState == 2) return;
                        String text = "";
                        if (gameState.is7thCardTrump)
                        {
                            if (gameState.biddedPlayerNo == leftPlayer.seat)
                                text = "Left Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                            else if (gameState.biddedPlayerNo == bottomPlayer.seat)
                                text = "Your Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                            else if (gameState.biddedPlayerNo == rightPlayer.seat)
                                text = "Right Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                            else if (gameState.biddedPlayerNo == topPlayer.seat)
                                text = "Partner Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                        }
                        else
                        {
                            if (gameState.biddedPlayerNo == leftPlayer.seat)
                                text = "Left Bid : " + String.valueOf(gameState.bidValue);
                            else if (gameState.biddedPlayerNo == bottomPlayer.seat)
                                text = "Your Bid : " + String.valueOf(gameState.bidValue);
                            else if (gameState.biddedPlayerNo == rightPlayer.seat)
                                text = "Right Bid : " + String.valueOf(gameState.bidValue);
                            else if (gameState.biddedPlayerNo == topPlayer.seat)
                                text = "Partner Bid : " + String.valueOf(gameState.bidValue);
                        }
                        if (gameOver) return;
                        // Open activity
                        Intent intent = new Intent(MainActivity.this, Redouble.class);
                        intent.putExtra("isAutoCloseOn", timerActive);
                        intent.putExtra("message", text);
                        startActivityForResult(intent, 10);
                    }
                }, bidDelay);
            }
        }
        else
        {
            // For the left or right bidder, at most one redouble is shown, and play starts either
            // way.
            if (leftPlayer.isWinning()) showRedouble(leftPlayer.seat);
            else if (rightPlayer.isWinning()) showRedouble(rightPlayer.seat);
            startPlay(gameState.startingPlayer, false);
        }
    }
    /**
     * This mirrors the left seat for the top (partner) seat, with state 17, but it uses
     * animDuration instead of eastDuration for both the slide and the wait.
     */
    void playPartnerCard(int pendingIdx) {
        if (gameOver) return;

        //hide arrow
        arrowImage.setVisibility(View.INVISIBLE);
        if(timerActive) {
            timerRunning = false;
            turnTimer2.onFinish();
        }
        if (topPlayer.hand.size() == 0)
            return;

        int matchedSpadeIndex = findCardIndex(partnerHand, pendingIdx);

        gameState.gameState = 17;

        Card topCard = partnerHand.get(matchedSpadeIndex);
        gameState.topPlayedValue = topCard.imageValue;
        if (gameState.leadPlayedValue>0 && gameState.suitOf(topCard.imageValue) != gameState.playType)
        {
            if ((topCard.imageValue % 8) == 0)
            {
                if (topCard.imageValue == 8) topPlayer.canBid2 = true;
                else if (topCard.imageValue == 16) topPlayer.canPlay2 = true;
                else if (topCard.imageValue == 24) topPlayer.canPass2 = true;
                else if (topCard.imageValue == 32) topPlayer.holdsHighCard3 = true;
            }
            if ((topCard.imageValue % 8) == 7 && (gameState.playedCards[topCard.imageValue + 1] == 1 || gameState.isPlayerTurn(topCard.imageValue + 1)))
            {
                if (topCard.imageValue == 7)  topPlayer.canBid2 = true;
                else if (topCard.imageValue == 15) topPlayer.canPlay2 = true;
                else if (topCard.imageValue == 23) topPlayer.canPass2 = true;
                else if (topCard.imageValue == 31) topPlayer.holdsHighCard3 = true;
            }
        }
        // The bidder check compares biddedPlayerNo against hasPassed, as for the other seats.
        if (gameState.biddedPlayerNo == topPlayer.hasPassed)
        {
            if (gameState.leadPlayedValue == 0)
            {
                topPlayer.firstTimePlayedTime++;
                if (!topPlayer.leadTracked)
                {
                    // first time first card is played
                    if ((topCard.imageValue % 8) == 0)
                        gameState.possibleTrumpType = gameState.suitOf(topCard.imageValue);
                    else if (topCard.pointValue == 0) // card without points
                    {
                        int checkingCardType = gameState.suitOf(topCard.imageValue);
                        // offset of the played suit's top card
                        int val = 0;
                        if (checkingCardType == 1) val = 8;
                        else if (checkingCardType == 2) val = 16;
                        else if (checkingCardType == 3) val = 24;
                        if (gameState.playedCards[val + 8] == 0)  // if that card is not played yet
                            gameState.possibleTrumpType = checkingCardType;
                    }
                    topPlayer.leadTracked=true;
                }
                else
                {
                    if ((topCard.imageValue % 8) == 0) gameState.possibleSubTrumpType = gameState.suitOf(topCard.imageValue);
                }
            }
            else
            {
                if ((topCard.imageValue % 8) == 0) gameState.possibleSubTrumpType = gameState.suitOf(topCard.imageValue);
            }
        }
        if (gameState.leadPlayedValue != 0)
        {
            if (gameState.suitOf(topCard.imageValue) != gameState.playType)
            {
                if (gameState.playType == 0)   topPlayer.finished = false;
                else if (gameState.playType == 1)   topPlayer.canBid = false;
                else if (gameState.playType == 2) topPlayer.gameOver = false;
                else if (gameState.playType == 3)  topPlayer.canPass = false;
            }
            if (gameState.isTrumpShowed != trumpShownFlag)
            {
                if (gameState.suitOf(topCard.imageValue) != gameState.trumpType) topPlayer.canDouble = false;
            }
        }

        // bring partnerhand cards to front
        for (int i = 0; i < partnerHand.size(); i++)
            partnerHand.get(i).bringToFront();
        Card playedTop = partnerHand.remove(matchedSpadeIndex);
        if (gameState.leadPlayedValue == 0)
        {
            gameState.topPlayedActiveValue = playedTop.imageValue;
            gameState.leadPlayedValue = playedTop.imageValue;
        }
        else if (gameState.suitOf(playedTop.imageValue) == gameState.playType)
        {
            gameState.topPlayedActiveValue = playedTop.imageValue;
            if (playedTop.imageValue > gameState.leadPlayedValue)
                gameState.leadPlayedValue = playedTop.imageValue;

        }
        else
        {
            if (gameState.isTrumpShowed && gameState.suitOf(playedTop.imageValue) == gameState.trumpType)
            {
                // A shown trump gains 100 so it beats any led-suit card, whose value is at most
                // 32.
                gameState.topPlayedActiveValue = playedTop.imageValue + 100;
            }
            else
            {
                Log.d("GameDebug", "PlayedActiveValue = 0 card.imageValue:" + playedTop.imageValue + " CardType:" + gameState.suitOf(playedTop.imageValue)
                        + " trumpType:" + gameState.trumpType);
                gameState.topPlayedActiveValue = 0;
            }
        }

        addMiddleCard(playedTop);
        arrangeHand(topPlayer.seat, false);
        topPlayer.lastPlayedValue = playedTop.imageValue;
        playedTop.showFace();

        playedTop.animate()
                .scaleX(cardScale)
                .scaleY(cardScale)
                .translationX(leftSlotX)
                .translationY(leftSlotY)
                .rotation(0f)
                .setDuration(animDuration);
        // The wait must cover animDuration, since this seat's slide uses that duration.
        int delay = (gameMode == 2)?500:200;
        // wait for animation then advance turn
        new Handler().postDelayed(new Runnable()
                                  {
                                      @Override
                                      public void run() {

                                          advanceTurnOrder();
                                      }
                                  },
                delay + animDuration+animDuration2);
    }
/**
 * Every card is collected back into allCards. Hand cards are turned face down first; trick cards
 * are moved as they are.
 */
void finishTrick(){

        clearPendingCard(false);
        hideBidLabels();

        // move all remaining cards back to deck
        while(leftHand.size() > 0) { Card c = leftHand.remove(0); c.showBack(); allCards.add(c); }
        // Trick cards are taken back without showBack, so they keep their current face.
        while(trickCards.size() > 0) { Card c = trickCards.remove(0); allCards.add(c); }
        while(rightHand.size() > 0) { Card c = rightHand.remove(0); c.showBack(); allCards.add(c); }
        while(partnerHand.size() > 0) { Card c = partnerHand.remove(0); c.showBack(); allCards.add(c); }

        // start next round, after a delay unless in game mode 0
        if (gameMode == 0) {
            startNewRound();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startNextRound();
                }
            }, roundDelay);
        }
    }


   /**
    * Unlike the computer seats, the human's card is removed by its list index with no
    * findCardIndex lookup, and it skips the trump tracking.
    */
   void playHumanCard(int cardIndex) {

        if (gameOver) return;
        arrowImage.setVisibility(View.INVISIBLE);
        // State 26 blocks a human play, but the arrow has already been hidden by then.
        if (gameState.gameState == 26) return;

        // bring leftHand to front
        for (int i = 0; i < leftHand.size(); i++) {
            leftHand.get(i).bringToFront();
        }

        Card selectedCard = leftHand.remove(cardIndex);

        // Add card to trick area
        addMiddleCard(selectedCard);

        arrangeHand(leftPlayer.seat, false);
        leftPlayer.lastPlayedValue = selectedCard.imageValue;
        selectedCard.showFace();
        // The card is queued with leftPlayer.hasPassed and its value; no active value is set here.
        queuePlayAction(leftPlayer.hasPassed,selectedCard.imageValue);

        // move card to trick slot
        selectedCard.animate()
                .scaleX(cardScale)
                .scaleY(cardScale)
                .translationX(bidAmount2)
                .translationY(bottomSlotY)
                .rotation(0f)
                .setDuration(eastDuration);

        // wait for animation then advance turn
        if (playedCards.size() == 4) {
            int delay = (gameMode == 2) ? 500:200;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    advanceTurnOrder();
                }
            }, delay + eastDuration+animDuration2);
        } else
        {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    advanceTurnOrder();
                }
            }, eastDuration+100); }
    }

}
