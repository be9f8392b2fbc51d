package com.aldeto.twentynine;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;

public class MainActivity extends android.support.v7.app.c {

    ImageView arrowImage;
    BroadcastReceiver networkReceiver;
    com.google.android.gms.games.multiplayer.realtime.e room;
    int topSlotX;
    int topSlotY;
    int eastX;
    int eastY;
    int downPlayerX;
    int downPlayerY;
    boolean trumpShownBeforeTurn;
    int eastDuration;
    int animDuration;
    int animDuration2;
    Button callButton;
    ImageButton trumpButton;
    boolean isPaused = false;
    boolean networkInitialized = false;
    final int maxPlayers;
    int phase;
    int deckIndex;
    int dealIndex;
    int roundNumber;
    int currentSeat;
    int bidAmount;
    final int seatLeft;
    final int seatRight;
    final int seatSelf;
    final int seatTop;
    final int phaseDeal;
    final int phaseEnd;
    final int trumpSuit;
    final int targetScore;
    final int cardLimit;
    int hintIndex;
    int bestCardValue;
    int bidCount;
    int trickCount;
    final int deckX;
    final int deckY;
    int touchStartX;
    int animMediumDelay;
    boolean followCardType;
    boolean gameOver;
    boolean followCard2;
    boolean clearFlag;
    int bonusRound;
    int autoPlayMs;
    int gameMode;
    BidRecorder bidRecorder;
    String localPlayerName;
    boolean dialogShowing;
    GameState gameState;
    float cardScale;
    int botDelay;
    private ArrayList<Card> allCards;
    private ArrayList<Card> leftHand;
    private ArrayList<Card> trickCards;
    private ArrayList<Card> rightHand;
    private ArrayList<Card> partnerHand;
    private ArrayList<Card> playedCards;
    PlayerSeat leftPlayer;
    PlayerSeat bottomPlayer;
    PlayerSeat rightPlayer;
    PlayerSeat topPlayer;

    /**
     * Plays the bottom player's card at index remove. The same index is read from
     * bottomPlayer.hand and then removed from trickCards, so both lists must keep the same order.
     */
    void playSouthCard(int remove) {
        if (gameOver) return;

        arrowImage.setVisibility(View.INVISIBLE);

        // State 26 blocks all play, so a late call does nothing.
        if (gameState.gameState != 26) {
            Card selected = bottomPlayer.hand.get(remove);
            gameState.gameState = 15;
            if (bottomPlayer.hand.size() == 1){//if last card
                callButton.setVisibility(View.INVISIBLE);
            }
            // Card values come in runs of 8 per suit. The top card of a suit is a multiple of 8:
            // 8, 16, 24 or 32 for suits 0 to 3.
            gameState.bottomPlayedValue = selected.imageValue;

            // a top card thrown off the led suit
            if (gameState.leadPlayedValue > 0 && gameState.suitOf(selected.imageValue) != gameState.playType) {
                // Throwing a suit's top card when not following suit marks that suit as discarded
                // for this player.
                if (selected.imageValue % 8 == 0) {
                    if (selected.imageValue == 8) {
                        bottomPlayer.discardedTopSuit0 = true;
                    } else if (selected.imageValue == 16) {
                        bottomPlayer.discardedTopSuit1 = true;
                    } else if (selected.imageValue == 24) {
                        bottomPlayer.discardedTopSuit2 = true;
                    } else if (selected.imageValue == 32) {
                        bottomPlayer.discardedTopSuit3 = true;
                    }
                }
                // the card just below counts once the top card is played or on the table
                if (selected.imageValue % 8 == 7 && (gameState.playedCardFlags[selected.imageValue + 1] == 1 || gameState.isCardOnTable(selected.imageValue + 1))) {
                    if (selected.imageValue == 7) {
                        bottomPlayer.discardedTopSuit0 = true;
                    } else if (selected.imageValue == 15) {
                        bottomPlayer.discardedTopSuit1 = true;
                    } else if (selected.imageValue == 23) {
                        bottomPlayer.discardedTopSuit2 = true;
                    } else if (selected.imageValue == 31) {
                        bottomPlayer.discardedTopSuit3 = true;
                    }
                }
            }

            // the bidder's leads hint at the trump suit
            if (gameState.biddedPlayerNo == bottomPlayer.playerNo) {
                if (gameState.leadPlayedValue == 0) {
                    bottomPlayer.leadCount++;
                    if (!bottomPlayer.firstLeadDone) {
                        if (selected.imageValue % 8 == 0) {
                            gameState.possibleTrumpType = gameState.suitOf(selected.imageValue);
                        } else if (selected.points == 0) {
                            int suit = gameState.suitOf(selected.imageValue);
                            int suitStart;
                            if (suit == 1) {
                                suitStart = 8;
                            } else if (suit == 2) {
                                suitStart = 16;
                            } else if (suit == 3) {
                                suitStart = 24;
                            } else {
                                suitStart = 0;
                            }
                            if (gameState.playedCardFlags[suitStart + 8] == 0) {
                                gameState.possibleTrumpType = suit;
                            }
                        }
                        // This is set after the first lead whatever was played, so the first-lead
                        // guess runs once per hand.
                        bottomPlayer.firstLeadDone = true;
                    } else if (selected.imageValue % 8 == 0) {
                        gameState.possibleSubTrumpType = gameState.suitOf(selected.imageValue);
                    }
                } else if (selected.imageValue % 8 == 0) {
                    gameState.possibleSubTrumpType = gameState.suitOf(selected.imageValue);
                }
            }

            // not following suit shows the player is out of it
            if (gameState.leadPlayedValue != 0) {
                if (gameState.suitOf(selected.imageValue) != gameState.playType) {
                    if (gameState.playType == 0) {
                        bottomPlayer.hasSuit0 = false;
                    } else if (gameState.playType == 1) {
                        bottomPlayer.hasSuit1 = false;
                    } else if (gameState.playType == 2) {
                        bottomPlayer.hasSuit2 = false;
                    } else if (gameState.playType == 3) {
                        bottomPlayer.hasSuit3 = false;
                    }
                }
                // trumpShownBeforeTurn is saved in startSouthTurn. If trump was revealed during
                // this turn and the card played is not trump, the player is marked as holding no
                // trump.
                if (trumpShownBeforeTurn != gameState.isTrumpShowed && gameState.suitOf(selected.imageValue) != gameState.trumpType) {
                    bottomPlayer.hasTrump = false;
                }
            }

            // A lead value of 0 means no card is on the table yet, so this card leads the trick.
            if (gameState.leadPlayedValue == 0){
                gameState.bottomPlayedActiveValue = selected.imageValue;
                gameState.leadPlayedValue = selected.imageValue;
            }
            else if (gameState.suitOf(selected.imageValue) == gameState.playType) {
                gameState.bottomPlayedActiveValue = selected.imageValue;
                // Only cards of the led suit can raise leadPlayedValue. Off-suit and trump cards
                // never change it.
                if (selected.imageValue > gameState.leadPlayedValue) {
                    gameState.leadPlayedValue = selected.imageValue;
                }
            }
            else if (gameState.isTrumpShowed && gameState.suitOf(selected.imageValue) == gameState.trumpType) {
                // Adding 100 puts a revealed trump above every led-suit value, since card values
                // stay at or below 32. For example, trump 10 becomes 110 and beats a led 31.
                gameState.bottomPlayedActiveValue = selected.imageValue + 100;
            }
            else {
                // An active value of 0 means an off-suit, non-trump card, which can never win the
                // trick.
                gameState.bottomPlayedActiveValue = 0;
            }

            gameState.markAllPlayable(bottomPlayer.hand);
            for (int i = 0; i < trickCards.size(); i++) {
                trickCards.get(i).bringToFront();
            }

            Card card = trickCards.remove(remove);

            // The card joins the table before the hand is re-laid out, so the slot it left is
            // closed up.
            addMiddleCard(card);
            arrangeHand(bottomPlayer.seat, false);

            int duration = animDuration + animDuration2;

            // This is recorded before queuePlayAction so the queued action sees the card actually
            // played.
            bottomPlayer.lastPlayedValue = card.imageValue;

            queuePlayAction(bottomPlayer.playerNo, card.imageValue);

            card.animate().translationX(downPlayerX).translationY(downPlayerY).rotation(0).setDuration(animDuration);
            int k = 200;
            // Mode 2 waits 500 ms instead of 200 ms before the next turn, on top of the card
            // animation time.
            if (gameMode == 2) k = 500;

            // The next turn starts only after the play animation and the extra pause, so the cards
            // do not overlap on screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    advanceTurnOrder();

                }
            }, k + duration);
        }
    }

    /**
     * Checks whether the deal can be played for the current bidder. invalidDistributionType is set
     * to 0 when the bidder holds no trump and 1 when the bidder holds exactly one. It is set to 2
     * when the opponents hold no trump between them and -1 when the deal is valid.
     */
    boolean isDistributionValid() {

        // The bidder is compared against seat numbers here, while other methods compare against
        // playerNo.
        if (gameState.biddedPlayerNo == leftPlayer.seat){

            if (leftPlayer.trumpChosen){
                // The bidder-held checks run only when that seat chose trump. The opponents check
                // always runs for the bidder's seat.
                if (gameState.hasTrumpCard(leftHand)){
                    if (gameState.countTrumpCards(leftHand) ==1){ //has  only one trump card
                        gameState.invalidDistributionType = 1;
                        return false;
                    }
                }
                else {
                    gameState.invalidDistributionType = 0;
                    return false;
                }
            }
            //has no trump cards in other players
            if (gameState.countTrumpCards(partnerHand) + gameState.countTrumpCards(trickCards) == 0){
                gameState.invalidDistributionType = 2;
                return false;
            }
        }

        if (gameState.biddedPlayerNo == bottomPlayer.seat){

            if (bottomPlayer.trumpChosen){
                if (gameState.hasTrumpCard(trickCards)){
                    if (gameState.countTrumpCards(trickCards) ==1){ //has  only one trump card
                        gameState.invalidDistributionType = 1;
                        return false;
                    }
                }
                else {
                    gameState.invalidDistributionType = 0;
                    return false;
                }
            }
            //has no trump cards in other players
            if (gameState.countTrumpCards(leftHand) + gameState.countTrumpCards(rightHand) == 0){
                gameState.invalidDistributionType = 2;
                return false;
            }
        }

        if (gameState.biddedPlayerNo == rightPlayer.seat){

            if (rightPlayer.trumpChosen){
                if (gameState.hasTrumpCard(rightHand)){
                    if (gameState.countTrumpCards(rightHand) ==1){ //has  only one trump card
                        gameState.invalidDistributionType = 1;
                        return false;
                    }
                }
                else {
                    gameState.invalidDistributionType = 0;
                    return false;
                }
            }
            //has no trump cards in other players
            if (gameState.countTrumpCards(partnerHand) + gameState.countTrumpCards(trickCards) == 0){
                gameState.invalidDistributionType = 2;
                return false;
            }
        }

        if (gameState.biddedPlayerNo == topPlayer.seat){

            if (topPlayer.trumpChosen){
                if (gameState.hasTrumpCard(partnerHand)){
                    if (gameState.countTrumpCards(partnerHand) ==1){ //has  only one trump card
                        gameState.invalidDistributionType = 1;
                        return false;
                    }
                }
                else {
                    gameState.invalidDistributionType = 0;
                    return false;
                }
            }
            //has no trump cards in other players
            if (gameState.countTrumpCards(leftHand) + gameState.countTrumpCards(rightHand) == 0){
                gameState.invalidDistributionType = 2;
                return false;
            }
        }
        // -1 marks a valid deal, so an old reason never survives a passing check.
        gameState.invalidDistributionType = -1;

        return true;
    }

    void playSingleHand() {

        startSingleHandPlay();

    }

    /**
     * Same flow as playSouthCard, but it skips the bookkeeping for lead, suit and trump inference.
     * The caller must have set those values already.
     */
    void playSouthCardDirect(int remove) {
        if (gameOver) return;

        arrowImage.setVisibility(View.INVISIBLE);

        if (gameState.gameState != 26) {
            if (bottomPlayer.hand.size() == 1){//if last card
                callButton.setVisibility(View.INVISIBLE);
            }

            gameState.markAllPlayable(bottomPlayer.hand);
            for (int i = 0; i < trickCards.size(); i++) {
                trickCards.get(i).bringToFront();
            }

            Card card = trickCards.remove(remove);

            addMiddleCard(card);
            arrangeHand(bottomPlayer.seat, false);

            int duration = animDuration + animDuration2;

            bottomPlayer.lastPlayedValue = card.imageValue;

            queuePlayAction(bottomPlayer.playerNo, card.imageValue);

            card.animate().translationX(downPlayerX).translationY(downPlayerY).rotation(0).setDuration(animDuration);
            int k = 200;
            if (gameMode == 2) k = 500;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    advanceTurnOrder();

                }
            }, k + duration);
        }

    }

    /**
     * In single-hand play, three seats take part and the bottom player leads. There is no bid and
     * no trump, and trump counts as already shown so it can never be unlocked.
     */
    void startSingleHandPlay(){
        gameState.seatCount = 3;
        gameState.trumpType = -1;
        gameState.bidValue = 0;
        gameState.isTrumpShowed = true;

        gameState.isSingleHandPlaying = true;
        gameState.singleHandPlayingPlayer = bottomPlayer.seat;
        showSingleHandPlay(true);

        gameState.firstPlayingPlayer = bottomPlayer.seat;
        advanceTurn();
    }

    /**
     * The east card is turned face up before it animates. The animation uses the east duration and
     * rescales the card by cardScale.
     */
    void playEastCard(int remove) {
        if (gameOver) return;

        arrowImage.setVisibility(View.INVISIBLE);

        if (gameState.gameState != 26) {
            for (int i = 0; i < rightHand.size(); i++) {
                rightHand.get(i).bringToFront();
            }
            Card card = rightHand.remove(remove);
            addMiddleCard(card);

            arrangeHand(rightPlayer.seat, false);

            int duration = eastDuration + animDuration2;

            rightPlayer.lastPlayedValue = card.imageValue;
            card.showFace();

            queuePlayAction(rightPlayer.playerNo, card.imageValue);

            card.animate().scaleX(cardScale).scaleY(cardScale).translationX(eastX).translationY(eastY).rotation(0).setDuration(eastDuration);


            int k = 200;
            if (gameMode == 2)
                k = 500;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    advanceTurnOrder();

                }
            }, k + duration);
        }

    }

    /**
     * Dispatches the next play from firstPlayingPlayer and the number of cards already played. The
     * normal order is left, bottom, right, top. The counter goes up after each dispatch.
     */
    void advanceTurn() {
        // Turns are held off while play is blocked, before state 13, or while a notice dialog is
        // open.
        if (gameState.gameState == 26) return;
        if (gameState.gameState < 13) return;
        if (gameState.gameState == 2) return;

        if (dialogShowing) return;


        // In single-hand play, the seat opposite the first player is skipped. For example, when
        // the bottom player leads, the order is bottom, right, left.
        if (gameState.isSingleHandPlaying){

            if (gameState.noOfCardPlayed == 0){
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    playWestAiCard();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    // The turn prompt shows only when a full hand of 8 cards remains, which means
                    // the first trick of the hand.
                    if (trickCards.size() == 8){
                        showYourTurnToast();
                    }
                    startSouthTurn();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    playEastAiCard();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    playTopAiCard();
                }
            } else if (gameState.noOfCardPlayed == 1){
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    startSouthTurn();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    playEastAiCard();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    playTopAiCard();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    playWestAiCard();
                }
            }
            else if (gameState.noOfCardPlayed == 2){
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    playTopAiCard();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    playWestAiCard();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    startSouthTurn();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    playEastAiCard();
                }
            }

            // After three single-hand plays the trick ends. State 19 is set, and endRound runs
            // after botDelay unless state 2 was reached meanwhile.
            if (gameState.noOfCardPlayed == 3) {
                gameState.gameState = 19;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (gameState.gameState != 2) endRound();
                    }
                }, botDelay);
            } else {
                gameState.noOfCardPlayed++;
            }
        }
        else {

            if (gameState.noOfCardPlayed == 0){
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    playWestAiCard();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    if (trickCards.size() == 8){
                        showYourTurnToast();
                    }
                    startSouthTurn();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    playEastAiCard();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    playTopAiCard();
                }
            } else if (gameState.noOfCardPlayed == 1){
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    startSouthTurn();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    playEastAiCard();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    playTopAiCard();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    playWestAiCard();
                }
            }
            else if (gameState.noOfCardPlayed == 2){
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    playEastAiCard();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    playTopAiCard();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    playWestAiCard();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    startSouthTurn();
                }
            }
            else if (gameState.noOfCardPlayed == 3){
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    playTopAiCard();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    playWestAiCard();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    startSouthTurn();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    playEastAiCard();
                }
            }

            // After all four plays, the trick ends after botDelay. State 2 is checked again
            // because it can be set during the delay.
            if (gameState.noOfCardPlayed == 4) {
                gameState.gameState = 19;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (gameState.gameState != 2) endRound();
                    }
                }, botDelay);
            } else {
                gameState.noOfCardPlayed++;
            }

        }

    }

    /**
     * The partner's card is turned face up and animated to the top table slot.
     */
    void playPartnerCard(int remove) {
        if (gameOver) return;

        arrowImage.setVisibility(View.INVISIBLE);

        if (gameState.gameState != 26) {
            for (int i = 0; i < partnerHand.size(); i++) {
                partnerHand.get(i).bringToFront();
            }
            Card card = partnerHand.remove(remove);
            addMiddleCard(card);

            arrangeHand(topPlayer.seat, false);

            int duration = animDuration + animDuration2;

            topPlayer.lastPlayedValue = card.imageValue;
            card.showFace();

            queuePlayAction(topPlayer.playerNo, card.imageValue);

            card.animate().scaleX(cardScale).scaleY(cardScale).translationX(topSlotX).translationY(topSlotY).rotation(0).setDuration(animDuration);

            int k = 200;
            if (gameMode == 2) k = 500;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    advanceTurnOrder();

                }
            }, k + duration);
        }

    }

    /**
     * An AI seat picks an index with chooseCard7. An out-of-range index plays nothing, and the
     * turn does not advance.
     */
    void playWestAiCard() {

        if (gameState.gameState == 26) return;
        if (gameState.gameState == 2) return;

        final int remove = leftPlayer.chooseCard7();

        if (leftPlayer.hand.size() > remove){

            Card card = leftPlayer.hand.get(remove);

            gameState.leftPlayedValue = card.imageValue;

            if (gameState.leadPlayedValue == 0){
                gameState.leftPlayedActiveValue = card.imageValue;
                gameState.leadPlayedValue = card.imageValue;
            }

            else {

                if (gameState.suitOf(card.imageValue) == gameState.playType) {
                    gameState.leftPlayedActiveValue = card.imageValue;

                    if (card.imageValue > gameState.leadPlayedValue) {
                        gameState.leadPlayedValue = card.imageValue;
                    }
                } else {
                    if (gameState.isTrumpShowed && gameState.suitOf(card.imageValue) == gameState.trumpType) {
                        gameState.leftPlayedActiveValue = card.imageValue + 100;
                    }
                    else {
                        gameState.leftPlayedActiveValue = 0;
                    }
                }
            }

            // 14 marks the left play in progress. The right seat uses 16, the top uses 17 and the
            // bottom uses 15.
            gameState.gameState = 14;

            playCard(remove);
        }
    }

    /**
     * Deals four cards to each hand from the end of allCards, starting with the dealer's seat and
     * going left, bottom, right, top. allCards must hold at least 16 cards. A dealerSeat that
     * matches no player deals nothing.
     */
    void dealCards(int dealerSeat) {
        if (gameOver) return;
        if (dealerSeat == leftPlayer.playerNo){

            for (int i = 0; i<=3; i++) {
                leftHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int i = 0; i<=3; i++) {
                trickCards.add(allCards.remove(allCards.size() - 1));
            }
            for (int i = 0; i<=3; i++) {
                rightHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int i = 0; i<=3; i++) {
                partnerHand.add(allCards.remove(allCards.size() - 1));
            }
        }
        else if(dealerSeat == bottomPlayer.playerNo){
            for (int i = 0; i<=3; i++) {
                trickCards.add(allCards.remove(allCards.size() - 1));
            }
            for (int i = 0; i<=3; i++) {
                rightHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int i = 0; i<=3; i++) {
                partnerHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int i = 0; i<=3; i++) {
                leftHand.add(allCards.remove(allCards.size() - 1));
            }
        }
        else if(dealerSeat == rightPlayer.playerNo){

            for (int i = 0; i<=3; i++) {
                rightHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int i = 0; i<=3; i++) {
                partnerHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int i = 0; i<=3; i++) {
                leftHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int i = 0; i<=3; i++) {
                trickCards.add(allCards.remove(allCards.size() - 1));
            }
        }
        else if(dealerSeat == topPlayer.playerNo){
            for (int i = 0; i<=3; i++) {
                partnerHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int i = 0; i<=3; i++) {
                leftHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int i = 0; i<=3; i++) {
                trickCards.add(allCards.remove(allCards.size() - 1));
            }
            for (int i = 0; i<=3; i++) {
                rightHand.add(allCards.remove(allCards.size() - 1));
            }
        }

    }

    /**
     * Opens the bottom player's turn. When following, only legal cards are marked playable. When
     * leading with one card left, a seventh card is shown and made playable.
     */
    void startSouthTurn() {
        if (gameState.gameState == 26) return;
        if (gameState.gameState == 2) return;

        if (gameState.noOfCardPlayed != 0) {
            gameState.markPlayableCards(bottomPlayer.hand);
        }
        else {
            if (trickCards.size() == 1) {
                Card c = trickCards.get(0);
                if (c.seventhCard) {
                    c.showCurrent();
                    c.isPlayAble = true;

                }
            }
        }
        // This saves whether trump was shown at turn start, so playSouthCard can tell whether
        // trump was revealed during this turn.
        trumpShownBeforeTurn = gameState.isTrumpShowed;
        gameState.gameState = 20;
        if (playedCards.size() == 0){

        }
    }

    /**
     * Once trump is unlocked, the inferred trump guesses are cleared and trump is treated as
     * shown. In single-hand play it returns early because trump is already shown there.
     */
    public void onTrumpUnlocked(int playerNo) {

        if (gameOver) return;

        if (gameState.isSingleHandPlaying) return;

        gameState.possibleTrumpType = -1;
        gameState.possibleSubTrumpType = -1;
        gameState.isTrumpShowed = true;


        // The unlock notice appears only when checkMarriage2 returns false, and never for the
        // bottom player's own unlock.
        if (!checkMarriage2()){

            String displyText = "";
            if (playerNo == leftPlayer.playerNo){
                displyText = "Left unlocked Trump";
            }
            else if (playerNo == rightPlayer.playerNo) {
                displyText = "Right unlocked Trump";
            }
            else if (playerNo == topPlayer.playerNo){
                displyText = "Partner unlocked Trump";
            }
            if (playerNo != bottomPlayer.playerNo) {
                if (gameMode != 0) {
                    showNotice(displyText);
                } else {
                    // In mode 0 a titled dialog is used. dialogShowing then makes advanceTurn
                    // return until the flag is cleared.
                    dialogShowing = true;
                    showNoticeWithTitle("Trump", displyText);
                }
            }
        }

        if (gameState.trumpType == 0){
            trumpButton.setImageResource(R.drawable.ctrump0);
        }
        else if (gameState.trumpType == 1) {
            trumpButton.setImageResource(R.drawable.ctrump1);
        }
        else if (gameState.trumpType == 2) {
            trumpButton.setImageResource(R.drawable.ctrump2);
        }
        else if (gameState.trumpType == 3) {
            trumpButton.setImageResource(R.drawable.ctrump3);
        }
        clearPendingCard();
    }

    /**
     * Returns the points a player's team needs out of the 29 in play. The bidding team needs the
     * bid. The other team needs 29 minus the bid, so a bid of 17 leaves 12.
     */
    public int getTeamTarget(int playerNo) {

        if (gameOver) return 0;
        // Top and bottom form one team, and left and right form the other.
        if (playerNo != leftPlayer.playerNo && playerNo != rightPlayer.playerNo) {
            if (gameState.biddedPlayerNo != topPlayer.playerNo && gameState.biddedPlayerNo != bottomPlayer.playerNo){
                return 29 - gameState.bidValue;
            }
            else return gameState.bidValue;
        }
        else if (gameState.biddedPlayerNo != leftPlayer.playerNo && gameState.biddedPlayerNo != rightPlayer.playerNo){
            return 29 - gameState.bidValue;
        }
        else return gameState.bidValue;
    }

    void playEastAiCard() {

        if (gameState.gameState == 26) return;

        if (gameState.gameState == 2) return;

        // The value is recorded and play state 16 is set before playRightCard2 moves the card.
        final int remove = rightPlayer.chooseCard7();

        if (rightPlayer.hand.size() > remove){

            Card card = rightPlayer.hand.get(remove);

            gameState.rightPlayedValue = card.imageValue;

            if (gameState.leadPlayedValue == 0){
                gameState.rightPlayedActiveValue = card.imageValue;
                gameState.leadPlayedValue = card.imageValue;
            }

            else {

                if (gameState.suitOf(card.imageValue) == gameState.playType) {
                    gameState.rightPlayedActiveValue = card.imageValue;

                    if (card.imageValue > gameState.leadPlayedValue) {
                        gameState.leadPlayedValue = card.imageValue;
                    }
                } else {
                    if (gameState.isTrumpShowed && gameState.suitOf(card.imageValue) == gameState.trumpType) {
                        gameState.rightPlayedActiveValue = card.imageValue + 100;
                    }
                    else {
                        gameState.rightPlayedActiveValue = 0;
                    }
                }
            }

            gameState.gameState = 16;

            playRightCard2(remove);
        }
    }

    void playTopAiCard() {

        if (gameState.gameState == 26) return;

        if (gameState.gameState == 2) return;

        final int remove = topPlayer.chooseCard7();

        if (topPlayer.hand.size() > remove){

            Card card = topPlayer.hand.get(remove);

            gameState.topPlayedValue = card.imageValue;

            if (gameState.leadPlayedValue == 0){
                gameState.topPlayedActiveValue = card.imageValue;
                gameState.leadPlayedValue = card.imageValue;
            }

            else {

                if (gameState.suitOf(card.imageValue) == gameState.playType) {
                    gameState.topPlayedActiveValue = card.imageValue;

                    if (card.imageValue > gameState.leadPlayedValue) {
                        gameState.leadPlayedValue = card.imageValue;
                    }
                } else {
                    if (gameState.isTrumpShowed && gameState.suitOf(card.imageValue) == gameState.trumpType) {
                        gameState.topPlayedActiveValue = card.imageValue + 100;
                    }
                    else {
                        gameState.topPlayedActiveValue = 0;
                    }
                }
            }

            gameState.gameState = 17;

            playTopCard(remove);
        }
    }
}
