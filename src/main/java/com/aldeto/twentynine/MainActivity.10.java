package com.aldeto.twentynine;

import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.ads.h;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.o;

import java.util.ArrayList;

/**
 * The Activity class. Represents the main screen of the game.
 *
 */
public class MainActivity extends android.support.v7.app.c {

    final android.support.v7.app.c activityContext;

    /*
     *  Animation durations, set in setupLayout()
     */
    int cardDelay, animDurationMs, eastDuration, animDuration, deckSize, animDuration2, animDuration3, sideAnimDuration, longAnimDuration;

    /* Ads */
    h interstitialAd; // AdMob type object

    int roundNumber2, partnerCardSpacing, cardCountA, cardCountB, bottomCardSpacing, handOffsetX;

    int appEntertainmentThresholdTimer;
    CountDownTimer autoPlayManager2, forceCardPlayManager;
    BroadcastReceiver networkReceiver;

    float density;

    /* App integration with Google Games */
    o gamesClient;
    GoogleSignInAccount signInAccount;
    boolean hasSingleHand, gameStarted;
    protected String localPlayerId;
    com.google.android.gms.games.multiplayer.realtime.f roomConfig;
    com.google.android.gms.games.multiplayer.realtime.e room;
    int gameMode;

    /**
     * Prevents the game from being reset/irreversibly altered before it is
     * released
     */
    boolean destroyingGame;

    private ArrayList<Card> allCards2;
    private ArrayList<Card> allCards;
    private ArrayList<Card> leftHand;
    private ArrayList<Card> rightHand;
    private ArrayList<Card> partnerHand;
    private ArrayList<Card> trickCards;
    private ArrayList<Card> playedCards;
    int bottomSlotY, leftSlotY; // Used for trick slot positioning (in the center)

    int screenWidth, screenHeight;

    PlayerSeat leftPlayer, bottomPlayer, rightPlayer, topPlayer;

    int leftSlotX, eastX,
            eastY, downPlayerX, downBidY,
            bidAmount2;

    float cardScale, cardScale2;

    CardShuffler dealer;

    Button bidButtonOne, bidButtonTwo, passButton, doubleButton, callButton;

    ImageButton trumpButton;

    TextView downBidView, leftBidText, leftBidLabel, rightBidText, bidText,
            topBidText, hintText;

    Card leftCard, playerScoreIcon, opponentCard, bottomCard;

    ImageView deckImageOne, deckImageTwo, deckImageThree, arrowImage;
    RelativeLayout gameView;

    int cardWidth, cardHeight;

    GameState gameState;
    final int minBid;

    boolean adShowing, adLoaded, interstitialDisabled; // Keeps a track of Interstitial ads

    int difficulty, autoPlayLimit, resetCounter;
    int bidRound;
    boolean isHintShown, autoPlay, gameOver, onlineAdsAllowed, tableTopAdsAllowed;
    int maxRounds;

    int[] cardOrder;

    final int maxPlayers;
    final int roundLimit;

    boolean vibrationEnabled;
    final int broadcastDelay;
    int lastStage;
    int currentGame;


    /**
     * Use a marriage to unlock trump
     *
     * @return true if a marriage was found
     */
    boolean checkMarriage() {
        // Looks for a trump marriage in a fixed seat order: left hand, the user's hand
        // (trickCards), right hand, then partner hand. Only the first seat found counts, so later
        // hands are not scanned once kingPlayer is set.
        boolean leftKing = false, leftQueen = false, rightKing = false,
                rightQueen = false, partnerKing = false, partnerQueen = false,
                userKing = false, userQueen = false;
        int kingPlayer = -1;
        for (int i = 0; i < leftHand.size(); i++) {
            Card c = leftHand.get(i);
            // A card whose imageValue mod 8 is 3 is counted as the king and mod 8 is 4 as the
            // queen, and only when its suit is the current trump. For example, with trump in the
            // suit holding values 1 to 8, values 3 and 4 form the pair.
            if (c.imageValue % 8 == 3 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
                leftKing = true;
            } else if (c.imageValue % 8 == 4 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
                leftQueen = true;
            }
        }

        if (leftQueen == true && leftKing == true)
            kingPlayer = leftPlayer.seat;

        if (kingPlayer == -1) {

            // bottomPlayer.hand is trickCards (set in setupLayout), so this scans the user's own
            // hand.
            for (int i = 0; i < trickCards.size(); i++) {
                Card c = trickCards.get(i);
                if (c.imageValue % 8 == 3 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
                    userKing = true;
                } else if (c.imageValue % 8 == 4 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
                    userQueen = true;
                }
            }

            if (userQueen == true && userKing == true)
                kingPlayer = bottomPlayer.seat;

        }

        if (kingPlayer == -1) {

            for (int i = 0; i < rightHand.size(); i++) {
                Card c = rightHand.get(i);
                if (c.imageValue % 8 == 3 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
                    rightKing = true;
                } else if (c.imageValue % 8 == 4 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
                    rightQueen = true;
                }
            }

            if (rightQueen == true && rightKing == true)
                kingPlayer = rightPlayer.seat;

        }

        if (kingPlayer == -1) {
            for (int i = 0; i < partnerHand.size(); i++) {
                Card c = partnerHand.get(i);
                if (c.imageValue % 8 == 3 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
                    partnerKing = true;
                } else if (c.imageValue % 8 == 4 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
                    partnerQueen = true;
                }
            }

            if (partnerQueen == true && partnerKing == true)
                kingPlayer = topPlayer.seat;
        }

        // Every hint and board update below depends on a seat having been found. When no marriage
        // exists, the bid state is left untouched.
        if (kingPlayer != -1) {
            String hintType = "";
            if (kingPlayer == leftPlayer.seat) {
                leftBidText.setVisibility(View.VISIBLE);
                hintType = "Left got marriage";
                leftBidText.setText("Marriage");
                rightBidText.setVisibility(View.INVISIBLE);
                topBidText.setVisibility(View.INVISIBLE);
            } else if (kingPlayer == rightPlayer.seat) {
                rightBidText.setVisibility(View.VISIBLE);
                hintType = "Right got marriage";
                rightBidText.setText("Marriage");
                topBidText.setVisibility(View.INVISIBLE);
                leftBidText.setVisibility(View.INVISIBLE);
            } else if (kingPlayer == topPlayer.seat) {
                topBidText.setVisibility(View.VISIBLE);
                hintType = "Partner got marriage";
                topBidText.setText("Marriage");
                rightBidText.setVisibility(View.INVISIBLE);
                leftBidText.setVisibility(View.INVISIBLE);
            } else if (kingPlayer == bottomPlayer.seat) {
                hintType = "You got marriage";
            }

            // Marks the game as started before the alert is shown, so the unlocked trump is
            // treated as in play from this point.
            gameStarted = true;
            showTrumpAlert("Trump Unlocked", hintType);

            // Update the points on the board

            if (kingPlayer == leftPlayer.seat || kingPlayer == rightPlayer.seat) {
                // If the marriage belongs to the bidding side, the bid target drops by up to 4 but
                // never below 16. bidExtraValue records how much was actually removed. For
                // example, a bid of 18 removes 2 and becomes 16, with extra -2. A bid of 22
                // removes 4 and becomes 18, with extra -4.
                if (gameState.biddedPlayerNo == leftPlayer.seat || gameState.biddedPlayerNo == rightPlayer.seat) {
                    int remove = gameState.bidValue < 20 ? gameState.bidValue - 16 : 4;
                    gameState.bidValue -= 4;
                    if (gameState.bidValue < 16) gameState.bidValue = 16;
                    gameState.bidExtraValue = -remove;
                } else {
                    // If the marriage belongs to the side opposing the bidder, the target rises by
                    // a flat 4 with no upper clamp. For example, 17 becomes 21.
                    gameState.bidValue += 4;
                    gameState.bidExtraValue = 4;
                }
            } else if (kingPlayer == topPlayer.seat || kingPlayer == bottomPlayer.seat) {
                if (gameState.biddedPlayerNo == topPlayer.seat || gameState.biddedPlayerNo == bottomPlayer.seat) {
                    // This is the same rule for the top/bottom side. The remove value is computed
                    // from the bid before it is lowered, so the clamp at 16 and bidExtraValue stay
                    // consistent.
                    int remove = gameState.bidValue < 20 ? gameState.bidValue - 16 : 4;
                    gameState.bidValue -= 4;
                    if (gameState.bidValue < 16) gameState.bidValue = 16;
                    gameState.bidExtraValue = -remove;
                } else {
                    gameState.bidValue += 4;
                    gameState.bidExtraValue = 4;
                }
            }

            // Silently update the board points
            refreshBidPanel(false);
        }
        if (kingPlayer == -1)
            return false;
        else
            return true;
    }


    /**
     * Create cards
     *
     */

    void createCards() {
        // Builds the 32 card views once, with imageValue 1 to 32. Point values come from
        // imageValue mod 8: 0 gives 3, 7 gives 2, 5 or 6 gives 1, and all others give 0. For
        // example, 8 scores 3, 15 scores 2, 13 scores 1 and 2 scores 0.
        if (destroyingGame)
            return;
        int card_value = 0;
        for (int i = 1; i <= 32; i++) {
            int v = i;

            if (v % 8 == 0) card_value = 3;
            else if (v % 8 == 7) card_value = 2;
            else if (v % 8 == 6 || v % 8 == 5) card_value = 1;
            else card_value = 0;
            Card newCard = new Card(this);
            
            newCard.setCardValues(i, card_value, 1);
            // Cards start hidden and stacked at screen centre. Dealing moves them from there.
            newCard.setVisibility(View.INVISIBLE);
            gameView.addView(newCard);

            // Assign location
            newCard.setX(screenWidth / 2 - cardWidth / 2);
            newCard.setY(screenHeight / 2 - cardHeight / 2);
            allCards2.add(newCard);
        }

        // The stored order must be loaded into cardOrder before restoreCardOrder reads it.
        loadReservedCards();

        restoreCardOrder();

    }


    /**
     * Rebuild the deck in the stored card order
     *
     */
    void restoreCardOrder() {
        // Rebuilds allCards from cardOrder. This needs cardOrder to hold at least allCards2.size()
        // entries, each an imageValue that getCardAt can resolve.
        if (destroyingGame)
            return;

        // Clearing first keeps the deck at exactly one entry per stored position instead of
        // appending duplicates.
        allCards.clear();

        // Restore the order
        for (int i = 0; i < allCards2.size(); i++) {
            allCards.add(getCardAt(cardOrder[i]));
        }

    }


    /**
     * Store the current deck order
     *
     */
    void saveCardOrder() {
        // Writes each card's imageValue by deck position, which is the same format
        // restoreCardOrder and loadReservedCards use.
        if (destroyingGame)
            return;
        // Store the order
        for (int i = 0; i < allCards.size(); i++) {
            Card c = allCards.get(i);
            cardOrder[i] = c.imageValue;
        }

    }



    /**
     * Loads the stored card order from the preferences
     *
     */

    void loadReservedCards() {
        // A missing key falls back to i + 1, so with no saved preferences the order is simply 1 to
        // 32.
        if (destroyingGame)
            return;
        SharedPreferences p = getPreferences(MODE_PRIVATE);
        for (int i = 0; i < 32; i++) {
            String key = "reservedCardValue" + String.valueOf(i);
            int value = p.getInt(key, i + 1);
            cardOrder[i] = value;
        }

    }



    /**
     * Sets the layout elements
     *
     */
    void setupLayout() {
        // Nothing is built unless the running package name matches getPackageKey(). In that case
        // every layout field stays unset.
        if (destroyingGame || !getPackageName().equals(getPackageKey()))
            return;
 
    	arrowImage = new ImageView(this);
    	arrowImage.setImageBitmap
        (
        BitmapFactory.decodeResource(getResources(),com.aldeto.twentynine.R.drawable.arrow)
        );
        gameView.addView(arrowImage);
        arrowImage.setX(screenWidth / 2 - cardWidth / 2);
        arrowImage.setY(screenHeight / 2 - cardHeight / 2);
        arrowImage.setVisibility(View.INVISIBLE);

            dealer.settings = gameState;
            // Seats run clockwise from the user: bottom 0, right 1, top 2, left 3. Seat numbers
            // are compared across marriage, bidding and ad logic, so they must stay unique.
            bottomPlayer.seat = 0;
            rightPlayer.seat = 1;
            topPlayer.seat = 2;
            leftPlayer.seat = 3;

            leftPlayer.hand = leftHand;
            // The user's hand list is trickCards. collectCards and checkMarriage depend on this
            // pairing.
            bottomPlayer.hand = trickCards;
            rightPlayer.hand = rightHand;
            topPlayer.hand = partnerHand;
        gameState.initialPlayer = 0;



            // Set card layout

            if (isLargeScreen(this)) {

                cardWidth = (int) (93 * density);
                cardHeight = (int) (125 * density);

                cardDelay = 200;
                animDurationMs = 250;
                eastDuration = 300;
                animDuration = 350;
                deckSize = 400;
                animDuration2 = 300;
                animDuration3 = 400;
                sideAnimDuration = 500;
                longAnimDuration = 600;
                cardScale2 = 0.75f;
                cardScale = 0.90f;

            } else {

                // On smaller screens the card size is taken from the bitmap's own pixel size
                // rather than scaled by density, and the animation timings are longer.
                Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),
                        com.aldeto.twentynine.R.drawable.c1);
                cardWidth = bitmapOrg.getWidth();
                cardHeight = bitmapOrg.getHeight();
                cardDelay = 700;
                animDurationMs = 800;
                eastDuration = 400;
                animDuration = 450;
                deckSize = 1000;
                animDuration2 = 500;
                animDuration3 = 400;
                sideAnimDuration = 600;
                longAnimDuration = 700;
                cardScale2 = (float) .75;
                cardScale = (float) 0.90;

                System.out.println("DEBUG_NEW_100:LARGE_SCALE:"+cardScale);


            }




        // Views must be bound before linkPlayers and setupTrumpButtons, which rely on the players
        // and the views being present.
        bindViews();

        linkPlayers();

        // Set up button handlers

        setupTrumpButtons();


        // Set up the card layout params for all present

        int halfAvailableCardWidth = (screenWidth - 2 * cardWidth);

        // Use 80% of the total space for card display

        int cardSpace = (halfAvailableCardWidth * 8) / 10;

        // Horizontal space is what is left after two card widths, and the hand fan uses 80 percent
        // of it. For example, with a screen width of 1080 and a card width of 100, the space is
        // 880, cardSpace is 704, roundNumber2 is 188 and partnerCardSpacing is (704 - 100) / 7 =
        // 86.
        roundNumber2 = halfAvailableCardWidth / 10 + cardWidth;
        partnerCardSpacing = (cardSpace - cardWidth) / 7;

        int halfAvailableCardHeight = (screenHeight - 2 * cardHeight);

        // Use 70% of the total space for card display

        int cardSpaceHeight = (halfAvailableCardHeight * 7) / 10;

        // The vertical equivalent uses 70 percent. The division by 7 spreads eight cards over
        // seven gaps.
        cardCountB = cardHeight + (screenHeight - cardHeight) / 10;
        cardCountA = (cardSpaceHeight - cardHeight) / 7;

        // When eight cards fit side by side they are laid edge to edge and centred. For example, 8
        // * 100 is 800, which is less than 1080, so the offset is 140. Otherwise the cards overlap
        // at an even step that still fits exactly.
        if (cardWidth * 8 < screenWidth) {
            bottomCardSpacing = cardWidth;
            handOffsetX = (screenWidth - cardWidth * 8) / 2;
        } else {
            bottomCardSpacing = (screenWidth - cardWidth) / 7;
            handOffsetX = (screenWidth - bottomCardSpacing * 7 - cardWidth) / 2;
        }

        int x = screenWidth / 2, y = screenHeight / 2;


        // Set up trick slot positions
        if (cardScale == 1) {
            leftSlotX = x - cardWidth / 2;
            leftSlotY = y - cardHeight;

            eastX = x + cardWidth / 6;
            eastY = y - 9 * cardHeight / 16;

            downPlayerX = x - 7 * cardWidth / 12;
            downBidY = y - cardHeight / 16;

            bidAmount2 = x - 7 * cardWidth / 6;
            bottomSlotY = y - 7 * cardHeight / 16;

        } else {
            leftSlotX = x - cardWidth / 2;
            leftSlotY = y - cardHeight + (int) (8 * density);

            eastX = x + cardWidth / 6 - (int) (4 * density);
            eastY = y - 9 * cardHeight / 16;

            downPlayerX = x - 7 * cardWidth / 12;
            downBidY = y - cardHeight / 16 - (int) (5 * density);

            bidAmount2 = x - 7 * cardWidth / 6 + (int) (4 * density);
            bottomSlotY = y - 8 * cardHeight / 16;



        }


    }


    /**
     * Findviews
     *
     */
    void bindViews() {
        if (destroyingGame)
            return;

        // The minus and plus bid buttons are bound only on this path. Elsewhere they may stay
        // null.
        if (isHintShown) {
            passButton = (Button) findViewById(com.aldeto.twentynine.R.id.userBidBtn);
            doubleButton = (Button) findViewById(com.aldeto.twentynine.R.id.userPassBtn);
            bidButtonOne = (Button) findViewById(com.aldeto.twentynine.R.id.userBidMinusBtn);
            bidButtonTwo = (Button) findViewById(com.aldeto.twentynine.R.id.userBidPlusBtn);
        } else {
            passButton = (Button) findViewById(com.aldeto.twentynine.R.id.userBidBtn);
            doubleButton = (Button) findViewById(com.aldeto.twentynine.R.id.userPassBtn);
        }

        // Only the pass button gets the custom bold font.
        final Typeface font = Typeface.createFromAsset(getAssets(),"fonts/CaviarDreams_Bold.ttf");
        passButton.setTypeface(font,Typeface.BOLD);
        callButton = (Button) findViewById(com.aldeto.twentynine.R.id.skipRoundBtn);
        trumpButton = (ImageButton) findViewById(com.aldeto.twentynine.R.id.trumpBtn);

        downBidView = (TextView) findViewById(com.aldeto.twentynine.R.id.downBidView);
        leftBidText = (TextView) findViewById(com.aldeto.twentynine.R.id.leftThinking);
        leftBidLabel = (TextView) findViewById(com.aldeto.twentynine.R.id.leftBidView);
        rightBidText = (TextView) findViewById(com.aldeto.twentynine.R.id.rightThinking);
        bidText = (TextView) findViewById(com.aldeto.twentynine.R.id.rightBidView);
        topBidText = (TextView) findViewById(com.aldeto.twentynine.R.id.topThinking);
        hintText = (TextView) findViewById(com.aldeto.twentynine.R.id.topBidView);
        leftCard = (Card) findViewById(com.aldeto.twentynine.R.id.userScorefront);
        playerScoreIcon = (Card) findViewById(com.aldeto.twentynine.R.id.userScoreBack);
        opponentCard = (Card) findViewById(com.aldeto.twentynine.R.id.opponentScorefront);
        bottomCard = (Card) findViewById(com.aldeto.twentynine.R.id.opponentScoreBack);

        deckImageOne = (ImageView) findViewById(com.aldeto.twentynine.R.id.leftPlayer);
        deckImageTwo = (ImageView) findViewById(com.aldeto.twentynine.R.id.rightPlayer);
        deckImageThree = (ImageView) findViewById(com.aldeto.twentynine.R.id.topPlayer);

    }


    /**
     * Link button touch events
     */

    void setupTrumpButtons() {
        if (destroyingGame)
            return;
        
        // The trump buttons send the values 4, 0, 1, 2 and 3 to onBidMade.
        ImageButton button7th = (ImageButton) findViewById(com.aldeto.twentynine.R.id.trumpBtn7th);
        button7th.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ((ImageButton) v).getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        // There is no break after this call. The UP case falls into CANCEL so the
                        // press tint is cleared after the bid is made.
                        onBidMade(4);
                    case MotionEvent.ACTION_CANCEL: {
                        ImageButton view = (ImageButton) v;
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                    }
                }

                return true;
            }
        });

        ImageButton button0 = (ImageButton) findViewById(com.aldeto.twentynine.R.id.trumpBtn0);
        button0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ((ImageButton) v).getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        onBidMade(0);
                    case MotionEvent.ACTION_CANCEL: {
                        ImageButton view = (ImageButton) v;
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                    }
                }

                return true;
            }
        });

        ImageButton button1 = (ImageButton) findViewById(com.aldeto.twentynine.R.id.trumpBtn1);
        button1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ((ImageButton) v).getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        onBidMade(1);
                    case MotionEvent.ACTION_CANCEL: {
                        ImageButton view = (ImageButton) v;
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                    }
                }

                return true;
            }
        });

        ImageButton button2 = (ImageButton) findViewById(com.aldeto.twentynine.R.id.trumpBtn2);
        button2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ((ImageButton) v).getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        onBidMade(2);
                    case MotionEvent.ACTION_CANCEL: {
                        ImageButton view = (ImageButton) v;
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                    }
                }

                return true;
            }
        });

        ImageButton button3 = (ImageButton) findViewById(com.aldeto.twentynine.R.id.trumpBtn3);
        button3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ((ImageButton) v).getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        onBidMade(3);
                    case MotionEvent.ACTION_CANCEL: {
                        ImageButton view = (ImageButton) v;
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                    }
                }

                return true;
            }
        });


    }



    /**
     * Method to link to different players
     *
     */
    void linkPlayers() {
        if (destroyingGame)
            return;

        // The right seat bids and plays first in a new game.
        gameState.firstBiddingPlayer = rightPlayer.seat;
        gameState.firstPlayingPlayer = rightPlayer.seat;
        gameState.activity = this;

            leftPlayer.game = gameState;
            bottomPlayer.game = gameState;
            rightPlayer.game = gameState;
            topPlayer.game = gameState;

            leftPlayer.activity = this;
            bottomPlayer.activity = this;
            rightPlayer.activity = this;
            topPlayer.activity = this;

            // The game and activity must be set on each player before binding, since binding is
            // the step that follows from them.
            leftPlayer.bindToGame();
            bottomPlayer.bindToGame();
            rightPlayer.bindToGame();
            topPlayer.bindToGame();

    }





    /**
     * Center and gather all cards before dealing
     *
     */
    void collectCards() {
        if (destroyingGame)
            return;

        // Moves every card back into allCards in this fixed order: played, left, user, right, then
        // partner. This order sets the next deck order.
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

        checkRoundEnd2();
    }



    /**
     * Release Google Games and Nearby resources before exit
     */
    void releaseResources() {
        if (destroyingGame)
            return;
        // The flag is set before any release, so repeated calls return early. Every other method
        // guarded by destroyingGame also stops from here on.
        destroyingGame = true;

        // Mode 0 holds no online resources. The countdown timers are cancelled only in the other
        // modes.
        if(gameMode != 0)
        {
        	   if (gamesClient != null && roomConfig != null && room != null) {
                   Log.d("GameDebug", "resetValueBeforeExit");

                   if (gamesClient != null && room != null) {

                       // Leaves the room using the config and room id before the references are
                       // cleared.
                       gamesClient.a(roomConfig, room.c());

                   }


                   roomConfig = null;
                   localPlayerId = null;
                   gamesClient = null;
                   room = null;
               }
               // Mode 2 releases Nearby resources. The object used for the first call depends on
               // hasSingleHand.
               if (gameMode == 2) {
                   if (hasSingleHand)
                       com.google.android.gms.nearby.a_2.a(activityContext).a();
                   else
                       com.google.android.gms.nearby.a_2.a(this).b();

                   com.google.android.gms.nearby.a_2.a(this).j();
               }

               autoPlayManager2.cancel();
               forceCardPlayManager.cancel();
        	}

    }



    /**
     * Show the interstitial ad when the time is right
     *
     */
    public void showInterstitialIfReady() {

        if (destroyingGame)
            return;

        if (!shouldShowInterstitial())
            return;

        // When no ad is ready, showAds() is called instead.
        if (!interstitialAd.a()) {
            com.a.a.a_2.a("Interstitial Not Loaded");
            showAds();
        } else {
            if (!adLoaded)
                adLoaded = true;
            com.a.a.a_2.a("Interstitial Loaded");

            // Setting adShowing blocks shouldShowInterstitial until it is cleared again.
            adShowing = true;

            interstitialAd.b();
        }
    }



    // Check whether an interstitial ad should be shown now
    boolean shouldShowInterstitial() {
        if (!getPackageName().equals(getPackageKey()))
            return false;

        // Don't show ad if one is currently showing
        if (adShowing)
            return false;

        if (interstitialDisabled)
            return false;

        if (gameMode == 1 && !onlineAdsAllowed)
            return false;

        if (gameMode == 3 && !tableTopAdsAllowed)
            return false;


        // In modes 1 and 3 an ad shows only when it is already loaded and the first bidder's seat
        // equals the bottom player's passCount. The difficulty counter is not advanced on this
        // path.
        if (gameMode == 1 || gameMode == 3) {
            if (interstitialAd.a()) {
                if (gameState.firstBiddingPlayer % 4 == bottomPlayer.passCount) {
                    return true;
                } else
                    return false;
            } else
                return false;
        }


        // Before any ad has loaded, or while none is ready, this returns true, which in turn leads
        // showInterstitialIfReady to call showAds().
        if (!adLoaded || !interstitialAd.a())
            return true;

        // difficulty is used here as a call counter, so in the remaining modes every third
        // eligible call shows an ad. For example, counts 3, 6 and 9 return true.
        difficulty++;

        if (gameMode == 0) {
            return (difficulty % 3 == 0);
        }


        return (difficulty % 3 == 0);
    }


    /**
     * Sets where the Google Play Games popups are shown
     *
     */
    void showGpsPopup() {
        // Directs Play Games popups into the gps_popup view and sets their gravity value to 1.
        com.google.android.gms.games.b_2.c(this, signInAccount).a(findViewById(com.aldeto.twentynine.R.id.gps_popup));
        com.google.android.gms.games.b_2.c(this, signInAccount).a(1);
    }

}
