package com.aldeto.twentynine;

import loading.hud.dialog.LoadingHud;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    CountDownTimer turnTimer;
    BroadcastReceiver networkReceiver;
    protected String playerName2;
    LoadingHud alertDialog;
    int bidValue;
    int topCardX;
    int topCardY;
    int rightCardX;
    int rightCardY;
    int downCardX;
    int downCardY;
    boolean bonusFlag;
    int eastDuration;
    int animDuration;
    int animDuration2;
    Button callButton;
    Handler handler;
    boolean isPaused = false;
    boolean dialogShowing = false;
    boolean isReady = false;
    int currentSeat;
    boolean timerActive;
    int passCount2;
    int bidCount;
    int bidAmount;
    int bidCountH21;
    int bidRound;
    int trickCount;
    int cardsDealt;
    int passCount;
    final int minBid;
    final int maxBid;
    final int seatLeft;
    final int seatRight;
    final int seatTop;
    final int seatDown;
    final int cardSpacing;
    final int handSize;
    final int targetScore;
    int hintIndex;
    int bestCardValue;
    int roundNumber;
    int bidTeam;
    final int scoreLimit;
    final int cardLimit;
    int dealerSeat;
    int nextDealerSeat;
    boolean isDealing;
    boolean autoPlay;
    boolean gameOver;
    boolean doubleAllowed;
    boolean isHintShown;
    boolean followCardType;
    int maxRounds;
    boolean vibrationEnabled;
    int lastStage;
    int currentGame;
    int autoPlayLimit;
    int resetCounter;
    int bonusRound;
    boolean bidShown;
    boolean alertOpen;
    int nextDelay;
    int bonusPoints;
    int gameMode;
    GoogleSignInClient signInClient;
    GoogleSignInAccount signInAccount;
    boolean gameStarted;
    int[] cardOrder;
    GameState gameState;
    final int roundLimit;
    float cardScale;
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
    boolean canPlay;
    boolean isRateAlertShown;

    // Picks the AI difficulty from the stored win/loss record (single-player only).
    void applyDifficulty() {
        // Only runs when getPackageName() matches getOriginalPackageName(); otherwise the levels
        // and modes set elsewhere stay as they are.
        if (!getPackageName().equals(getPackageKey())) {
            return;
        }
        // Only single-player (gameMode 0) adapts to the stored record; other modes keep their
        // current settings.
        if (gameMode != 0) {
            return;
        }
        SharedPreferences toSave = getSharedPreferences("enter", MODE_PRIVATE);
        int countp = toSave.getInt("gamesWon", 0);
        int county = toSave.getInt("gamesLost", 0);
        // Rule for level 2: at least two wins and wins at least 0.75 of losses. For example, 3 won
        // and 4 lost gives 3 >= 3.0, so level 2. 1 won and 0 lost stays below because of the
        // two-win minimum.
        if (countp >= county * 0.75 && countp >= 2) {
            gameState.gameLevel = 2;
            leftPlayer.mode = 2;
            rightPlayer.mode = 2;
            topPlayer.mode = 1;
        } else if ((double)countp * 2.5 < county && county >= 1) {
            gameState.gameLevel = 0;
            leftPlayer.mode = 1;
            rightPlayer.mode = 1;
            topPlayer.mode = 2;
        } else {
            gameState.gameLevel = 1;
            leftPlayer.mode = 2;
            rightPlayer.mode = 2;
            topPlayer.mode = 2;
        }
    }

    /**
     * Plays card i of the bottom hand into the trick. Phases 26 and 2 ignore the call. Index i is
     * read from bottomPlayer.hand and also removed from trickCards, so the two lists must hold the
     * same cards in the same order.
     */
    void playDownCard(int i) {
        if (gameState.gameState == 26) return;
        if (gameState.gameState == 2) return;
        gameState.gameState = 15;
        if (bottomPlayer.hand.size() == 1) {
            callButton.setVisibility(View.INVISIBLE);
        }
        Card c = bottomPlayer.hand.get(i);
        gameState.downPlayedValue = c.imageValue;

        // When a lead card already exists and this card is off-suit, a value that is a multiple of
        // 8 (8, 16, 24 or 32) sets one per-value flag on the player.
        if (gameState.leadPlayedValue > 0) {
            if (gameState.suitOf(c.imageValue) != gameState.playType) {
                if (c.imageValue % 8 == 0) {
                    if (c.imageValue == 8) {
                        bottomPlayer.canBid2 = true;
                    } else if (c.imageValue == 16) {
                        bottomPlayer.canPlay2 = true;
                    } else if (c.imageValue == 24) {
                        bottomPlayer.canPass2 = true;
                    } else if (c.imageValue == 32) {
                        bottomPlayer.holdsHighCard3 = true;
                    }
                }
                // A value ending in 7 modulo 8 (7, 15, 23, 31) sets the same flag as the value
                // above it. This happens only if that next value was already played or
                // isPlayerTurn reports it.
                if (c.imageValue % 8 == 7) {
                    if (gameState.playedCards[c.imageValue + 1] == 1 || gameState.isPlayerTurn(c.imageValue + 1)) {
                        if (c.imageValue == 7) {
                            bottomPlayer.canBid2 = true;
                        } else if (c.imageValue == 15) {
                            bottomPlayer.canPlay2 = true;
                        } else if (c.imageValue == 23) {
                            bottomPlayer.canPass2 = true;
                        } else if (c.imageValue == 31) {
                            bottomPlayer.holdsHighCard3 = true;
                        }
                    }
                }
            }
        }
        // Tracking for the bidder only. The first lead sets possibleTrumpType once, guarded by
        // leadTracked. Later leads and follows can only set possibleSubTrumpType.
        if (gameState.biddedPlayerNo == bottomPlayer.seat) {
            if (gameState.leadPlayedValue == 0) {
                bottomPlayer.firstTimePlayedTime++;
                if (!bottomPlayer.leadTracked) {
                    if (c.imageValue % 8 == 0) {
                        gameState.possibleTrumpType = gameState.suitOf(c.imageValue);
                    } else {
                        // A zero-point lead counts toward possibleTrumpType only while
                        // playedCards[sval + 8] is still 0. For example, suit 2 gives sval 16 and
                        // checks index 24. Suit 0 keeps sval 0 and checks index 8.
                        if (c.pointValue == 0) {
                            int st = gameState.suitOf(c.imageValue);
                            int sval = 0;
                            if (st == 1) {
                                sval = 8;
                            } else if (st == 2) {
                                sval = 16;
                            } else if (st == 3) {
                                sval = 24;
                            }
                            if (gameState.playedCards[sval+8] == 0) {
                                gameState.possibleTrumpType = st;
                            }
                        }
                    }
                    bottomPlayer.leadTracked = true;
                } else {
                    if (c.imageValue % 8 == 0) {
                        gameState.possibleSubTrumpType = gameState.suitOf(c.imageValue);
                    }
                }
            } else {
                if (c.imageValue % 8 == 0) {
                    gameState.possibleSubTrumpType = gameState.suitOf(c.imageValue);
                }
            }
        }
        // Following off-suit clears the flag matching the led suit (playType 0 to 3), recording
        // that this player has no more of that suit.
        if (gameState.leadPlayedValue != 0) {
            if (gameState.suitOf(c.imageValue) != gameState.playType) {
                if (gameState.playType == 0) {
                    bottomPlayer.finished = false;
                } else if (gameState.playType == 1) {
                    bottomPlayer.canBid = false;
                } else if (gameState.playType == 2) {
                    bottomPlayer.gameOver = false;
                } else if (gameState.playType == 3) {
                    bottomPlayer.canPass = false;
                }
            }
            // When bonusFlag differs from isTrumpShowed, an off-suit card that is not trump clears
            // canDouble.
            if (bonusFlag != gameState.isTrumpShowed) {
                if (gameState.suitOf(c.imageValue) != gameState.trumpType) {
                    bottomPlayer.canDouble = false;
                }
            }
        }
        // A leadPlayedValue of 0 marks the first card of the trick. Any later card compares
        // against it, so it must be reset to 0 between tricks.
        if (gameState.leadPlayedValue == 0) {
            gameState.activeValue = c.imageValue;
            gameState.leadPlayedValue = c.imageValue;
        } else {
            if (gameState.suitOf(c.imageValue) == gameState.playType) {
                gameState.activeValue = c.imageValue;
                if (c.imageValue > gameState.leadPlayedValue) {
                    gameState.leadPlayedValue = c.imageValue;
                }
            } else {
                if (gameState.isTrumpShowed) {
                    if (gameState.suitOf(c.imageValue) == gameState.trumpType) {
                        // Adding 100 lifts a trump card above every plain value in activeValue
                        // comparisons, as long as card values stay under 100.
                        gameState.activeValue = c.imageValue + 100;
                    } else {
                        // A value of 0 means an off-suit card that cannot win the trick.
                        gameState.activeValue = 0;
                    }
                } else {
                    gameState.activeValue = 0;
                }
            }
        }

        // Marks the whole hand playable again before the played card is taken out of the trick
        // list.
        gameState.markAllPlayable(bottomPlayer.hand);
        for (int k = 0; k < trickCards.size(); k++) {
            Card c2 = trickCards.get(k);
            c2.bringToFront();
        }
        Card c2 = trickCards.remove(i);
        addMiddleCard(c2);
        arrangeHand(bottomPlayer.seat, false);
        bottomPlayer.bidValue = c2.imageValue;

        // When this is the first card of the trick, its suit becomes playType. Later cards update
        // the highest trump instead.
        if (gameState.noOfCardPlayed == 1) {
            gameState.playType = gameState.suitOf(bottomPlayer.bidValue);
        } else {
            bottomPlayer.updateHighestTrump();
        }
        c2.animate()
                .translationX(downCardX)
                .translationY(downCardY)
                .rotation(0)
                .setDuration(animDuration);
        // The two delays run one after the other. For example, with animDuration 300 and
        // animDuration2 200, advanceTurn2 runs 400 + 300 = 700 ms after the card starts moving.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        advanceTurn2();
                    }
                }, animDuration2 + 100);
            }
        }, animDuration + 100);
    }

    /**
     * In phases 25, 0 and 2 only the shuffled card order is kept. The full snapshot, including
     * isResumeAvailable, is written only from other phases.
     */
    public void saveGame() {
        if (!getPackageName().equals(getPackageKey())) {
            return;
        }
        if (gameState.gameState == 25 || gameState.gameState == 0 || gameState.gameState == 2) {
            saveReservedCards();
            return;
        }
        gameState.saveState();
        for (int i = 0; i < allCards2.size(); i++) {
            allCards2.get(i).saveState("card"+String.valueOf(i));
        }
        leftPlayer.saveState("leftPlayer");
        bottomPlayer.saveState("downPlayer");
        rightPlayer.saveState("rightPlayer");
        topPlayer.saveState("topPlayer");

        SharedPreferences toSave = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = toSave.edit();
        // cardOrder must hold at least 32 entries; each one is stored under its own index key.
        for (int i = 0; i < 32; i++) {
            editor.putInt("reservedCardValue"+String.valueOf(i),cardOrder[i]);
        }
        // Sizes are saved alongside the indexed keys so restoreGame reads only that many. Leftover
        // keys from a longer earlier save are ignored.
        editor.putInt("AllCardsSize",allCards.size() );
        for (int i = 0; i < allCards.size(); i++) {
            Card c = allCards.get(i);
            editor.putInt("AllCards"+String.valueOf(i), c.imageValue);
        }
        editor.putInt("middleCardsSize", playedCards.size());
        for (int i = 0; i < playedCards.size(); i++) {
            Card c = playedCards.get(i);
            editor.putInt("middleCards"+String.valueOf(i), c.imageValue);
        }
        // Key names here must match restoreGame exactly, including the player prefixes
        // "leftPlayer", "downPlayer", "rightPlayer" and "topPlayer".
        editor.putInt("maxSelectedBid", bidValue);
        editor.putBoolean("trumpWasShowed", bonusFlag);
        editor.putBoolean("firstTimeShuffling", canBid);
        editor.putBoolean("isFirstTimePlayBtnClicked", canPlay);
        editor.putBoolean("isResumeAvailable", true);
        // commit() writes synchronously, so the save is on disk before the method returns.
        editor.commit();


    }

    /**
     * Plays card i of the right hand face up into the trick. It uses eastDuration for the move and
     * then the same two-step delay before advanceTurn2.
     */
    void playRightCard2(int i) {
        if (gameState.gameState == 26) return;
        if (gameState.gameState == 2) return;
        for (int k = 0; k < rightHand.size(); k++) {
            Card c2 = rightHand.get(k);
            c2.bringToFront();
        }
        Card c2 = rightHand.remove(i);
        addMiddleCard(c2);
        arrangeHand(rightPlayer.seat, false);
        rightPlayer.bidValue = c2.imageValue;
        c2.showFace();
        c2.animate()
                .scaleX(cardScale)
                .scaleY(cardScale)
                .translationX(rightCardX)
                .translationY(rightCardY)
                .rotation(0)
                .setDuration(eastDuration);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        advanceTurn2();
                    }
                }, animDuration2 + 100);
            }
        }, eastDuration + 100);
    }

    /**
     * Stores only the 32-entry card order, under the same keys saveGame uses.
     */
    void saveReservedCards() {
        if (!getPackageName().equals(getPackageKey())) {
            return;
        }
        SharedPreferences toSave = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = toSave.edit();
        for (int i = 0; i < 32; i++) {
            editor.putInt("reservedCardValue"+String.valueOf(i),cardOrder[i]);
        }
        editor.commit();
    }

    /**
     * Plays card i of the top hand face up into the trick. The timing is the same as for the
     * bottom player.
     */
    void playTopCard(int i) {
        if (gameState.gameState == 26) return;
        if (gameState.gameState == 2) return;
        for (int k = 0; k < partnerHand.size(); k++) {
            Card c2 = partnerHand.get(k);
            c2.bringToFront();
        }
        Card c2 = partnerHand.remove(i);
        addMiddleCard(c2);
        arrangeHand(topPlayer.seat, false);
        topPlayer.bidValue = c2.imageValue;
        c2.showFace();
        c2.animate()
                .scaleX(cardScale)
                .scaleY(cardScale).
                translationX(topCardX)
                .translationY(topCardY)
                .rotation(0)
                .setDuration(animDuration);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        advanceTurn2();
                    }
                }, animDuration2 + 100);
            }
        }, animDuration + 100);
    }

    /**
     * Defaults apply when a key was never stored. maxRounds is only read for modes 1, 2 and 3; in
     * mode 0 it keeps its previous value.
     */
    void loadSettings() {
        SharedPreferences toSave = getSharedPreferences("enter", MODE_PRIVATE);
        vibrationEnabled = toSave.getBoolean("isVibrateOn", true);
        doubleAllowed = toSave.getBoolean("showBidPlusMinusBtn", true);
        isHintShown = toSave.getBoolean("showOnlineAd", false);
        followCardType = toSave.getBoolean("showPrivateTableAd", false);
        if (gameMode == 1) {
            maxRounds = toSave.getInt("onlineGameLength", 100);
        } else if (gameMode == 3) {
            maxRounds = toSave.getInt("privateTableGameLength", 100);
        } else if (gameMode == 2) {
            maxRounds = toSave.getInt("blueToothGameLength", 100);
        }
        nextDelay = toSave.getInt("playingTimeDelay", 10);
        bonusPoints = toSave.getInt("playingWaitingTimeDelay", 40);
        lastStage = toSave.getInt("user_unresponsive_count_limit", 2);
        currentGame = toSave.getInt("user_kick_out_limit", 3);
        autoPlayLimit = toSave.getInt("user_auto_play_limit", 10);
    }

    // Deals four cards to each hand, starting with the given seat and going round the table.
    void dealToPlayer(int dealIndex) {
        // Cards are taken from the end of allCards, so at least 16 must remain. A seat matching
        // none of the four players deals nothing.
        if (dealIndex == leftPlayer.seat) {
            for (int j = 0; j <= 3; j++) {
                leftHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                trickCards.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                rightHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                partnerHand.add(allCards.remove(allCards.size() - 1));
            }
        } else if (dealIndex == bottomPlayer.seat) {
            for (int j = 0; j <= 3; j++) {
                trickCards.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                rightHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                partnerHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                leftHand.add(allCards.remove(allCards.size() - 1));
            }
        } else if (dealIndex == rightPlayer.seat) {
            for (int j = 0; j <= 3; j++) {
                rightHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                partnerHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                leftHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                trickCards.add(allCards.remove(allCards.size() - 1));
            }
        } else if (dealIndex == topPlayer.seat) {
            for (int j = 0; j <= 3; j++) {
                partnerHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                leftHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                trickCards.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                rightHand.add(allCards.remove(allCards.size() - 1));
            }
        }
    }

    /**
     * Counts cards in playedCards whose suit, as given by gameState.suitOf, equals the argument.
     * An empty list gives 0.
     */
    public int countMiddleCardsOfSuit(int suit) {
        int count = 0;
        for (int j = 0; j < playedCards.size(); j++) {
            Card c1 = playedCards.get(j);
            int csuit = gameState.suitOf(c1.imageValue);
            if (csuit == suit) {
                count++;
            }
        }
        return count;
    }

    /**
     * Reads back what saveGame wrote. Missing keys default to 0 sizes and a bid of 0. allCards is
     * cleared first; middle cards are appended to playedCards as it stands.
     */
    public void restoreGame() {
        gameState.loadState();
        for (int i = 0; i < allCards2.size(); i++) {
            allCards2.get(i).loadState("card"+String.valueOf(i));
        }
        leftPlayer.loadState("leftPlayer");
        bottomPlayer.loadState("downPlayer");
        rightPlayer.loadState("rightPlayer");
        topPlayer.loadState("topPlayer");

        SharedPreferences toSave = getPreferences(MODE_PRIVATE);
        allCards.clear();
        int allCardsSize = toSave.getInt("AllCardsSize",0);
        for (int i = 0; i < allCardsSize; i++) {
            int imgValue = toSave.getInt("AllCards"+String.valueOf(i),0);
            Card c = getCardAt(imgValue);
            // Undealt cards are made visible only when exactly 16 remain and the phase is 13 or
            // lower.
            if (allCardsSize == 16 && gameState.gameState <= 13) {
                c.setVisibility(View.VISIBLE);
            }
            allCards.add(c);
        }

        int middleCardsSize = toSave.getInt("middleCardsSize",0);
        for (int i = 0; i < middleCardsSize; i++) {
            int imgValue = toSave.getInt("middleCards"+String.valueOf(i),0);
            Card c = getCardAt(imgValue);
            playedCards.add(c);
        }
        bidValue = toSave.getInt("maxSelectedBid", 0);
        bonusFlag = toSave.getBoolean("trumpWasShowed", false);
        canBid = toSave.getBoolean("firstTimeShuffling", false);
        canPlay = toSave.getBoolean("isFirstTimePlayBtnClicked", false);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkSignInActivityResult(requestCode, resultCode, data);
        // A result code of 2 is checked before any request code, so it takes precedence over every
        // branch below.
        if (resultCode == 2) {
            int myNum = data.getExtras().getInt("NameKey1");
        } else if (requestCode == 1) {
            int buttonPassed = data.getExtras().getInt("buttonPassed");
            if (buttonPassed == 2) {
                alertDialog = new LoadingHud.Builder(MainActivity.this)
                        .setCornerRadius(100)
                        .setColor(Color.WHITE)
                        .setDimAmount(0.0F)
                        .setLabel("")
                        .setBackgroundColor(Color.DKGRAY)
                        .build();
                alertDialog.show();
                // Phase 2 makes the play methods ignore taps while the HUD shows and resetRound2
                // waits one second.
                gameState.gameState = 2;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        resetRound2();
                    }
                }, 1000);
            }
        } else if (requestCode == 3) {
            int buttonPassed = data.getExtras().getInt("selectedCall");
        } else if (requestCode == 4) {

        } else if (requestCode == 5) {
            int buttonPassed = data.getExtras().getInt("buttonPassed");
            if (buttonPassed == 2) {
                releaseResources();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 100);
            }
        } else if (requestCode == 12) {
            // Any running turn timer is finished first, with bidShown cleared, so it cannot fire
            // during the response.
            if (timerActive) {
                bidShown = false;
                turnTimer.onFinish();
            }
            int buttonPassed = data.getExtras().getInt("buttonPassed");
            if (gameMode == 0) {
                if (buttonPassed == 2) {
                    playSingleHand();
                } else {
                    advanceTurn2();
                }
            } else {
                // Multiplayer records the response and queues it for the other players instead of
                // acting at once.
                bidCountH21 = bidCountH21 + 1;
                bottomPlayer.canDouble2 = true;
                if (buttonPassed == 2) {
                    bottomPlayer.finished2 = true;
                    queueDoubleAction(bottomPlayer.seat, true);
                } else {

                    queueDoubleAction(bottomPlayer.seat, false);
                }
                checkRoundEnd();
            }
        } else if (requestCode == 6) {
            int buttonPassed = data.getExtras().getInt("buttonPassed");
            if (buttonPassed == 2) {
                if (isRateAlertShown) {
                    AnalyticsTrackers.logEvent("Rate Now Clicked From Button");
                } else {
                    AnalyticsTrackers.logEvent("Rate Now Clicked From Alert");
                }
                SharedPreferences toSave = getPreferences(MODE_PRIVATE);
                SharedPreferences.Editor mEditor = toSave.edit();
                mEditor.putBoolean("isRated", true);
                mEditor.commit();
                // Opens the store app by package name. If no activity handles the market scheme,
                // it falls back to the web page.
                Uri uri = Uri.parse("market://details?id=" + getBaseContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName())));
                }
                isRateAlertShown = false;
            }
        } else if (requestCode == 8) {
        } else if (requestCode == 7) {
            int buttonPassed = data.getExtras().getInt("buttonPassed");
            SharedPreferences toSave = getPreferences(MODE_PRIVATE);
            boolean isRated = toSave.getBoolean("isRated", false);
            if (buttonPassed == 2) {
                resetRoundUi();
                if (gameMode == 1) {
                    releaseResources();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 100);
                } else if (gameMode == 0) {
                    if (!isRated && !gameOver) {
                        startActivityForResult(new Intent(this, RateActivity.class), 6);
                    }
                } else {
                    resetTable();
                }
            }
        } else if (requestCode == 9) {
            if (timerActive) {
                bidShown = false;
                turnTimer.onFinish();
            }
            int buttonPassed = data.getExtras().getInt("buttonPassed");
            if (gameMode == 0) {
                if (buttonPassed == 2) {
                    // scoreFactor 2 is set when the double is accepted; 4 is set after a redouble.
                    gameState.scoreFactor = 2;
                    requestRedouble();
                } else {
                    playTrickFrom(gameState.firstBiddingPlayer, false);
                }
            } else {
                bidCount = bidCount + 1;
                bottomPlayer.respondedToDouble = true;

                if (buttonPassed == 2) {
                    gameState.scoreFactor = 2;
                    onDoubleDecision(bottomPlayer.seat, true);
                } else {
                    passCount2++;
                    bottomPlayer.declinedDouble = true;
                    onDoubleDecision(bottomPlayer.seat, false);
                }
                checkForSecondRound();
            }
        } else if (requestCode == 10) {
            if (timerActive) {
                bidShown = false;
                turnTimer.onFinish();
            }
            int buttonPassed = data.getExtras().getInt("buttonPassed");
            if (gameMode == 0) {
                if (buttonPassed == 2) {
                    gameState.scoreFactor = 4;
                }
                playTrickFrom(gameState.firstBiddingPlayer, false);
            } else {
                bidAmount = bidAmount + 1;
                bottomPlayer.respondedToRedouble = true;

                if (buttonPassed == 2) {
                    gameState.scoreFactor = 4;

                    onRedoubleDecision(bottomPlayer.seat, true);
                    checkForSecondRound();
                } else {

                    onRedoubleDecision(bottomPlayer.seat, false);
                    checkForSecondRound();
                }
            }
        } else if (requestCode == 11) {
            boolean everyRoundGotFinished = false;
            if (gameMode == 1 || gameMode == 3) {
                // The game counts as over when either team's score reaches 6 or -6 in its
                // direction, or roundNumber reaches maxRounds.
                if (gameState.topBottomScoreValue >= 6
                        || gameState.leftRightScoreValue <= -6
                        || roundNumber >= maxRounds) {
                    everyRoundGotFinished = true;
                } else {
                    if (gameState.topBottomScoreValue <= -6
                            || gameState.leftRightScoreValue >= 6
                            || roundNumber >= maxRounds) {
                        everyRoundGotFinished = true;
                    } else {
                        everyRoundGotFinished = false;
                    }
                }
                // The busy alert is shown in two cases: a finished game in mode 3 with alertOpen
                // set, or an unfinished game with alertOpen set.
                if (everyRoundGotFinished) {
                    if (alertOpen && gameMode == 3) {
                        everyRoundGotFinished = true;
                    } else {
                        everyRoundGotFinished = false;
                    }
                } else {
                    if (alertOpen) {
                        everyRoundGotFinished = true;
                    } else {
                        everyRoundGotFinished = false;
                    }
                }
                if (everyRoundGotFinished) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            AnalyticsTrackers.logEvent("Show User Busy Alert");
                            showAlertForResult("Knock Knock!",
                                    "You are not playing. Are you going to continue to play?",13);
                        }
                    }, 500);
                }
            }
            // Phase 24 and phase 26 resume differently: single-player goes on locally, other modes
            // go to chooseTrumpSuit.
            if (gameState.gameState == 24) {
                if (gameMode == 0) {
                    checkRoundEnd2();
                } else {
                    chooseTrumpSuit();
                }
            } else if (gameState.gameState == 26) {
                if (gameMode == 0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            collectCards();
                        }
                    }, 500);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            chooseTrumpSuit();
                        }
                    }, 500);
                }
            } else if (gameStarted) {
                gameStarted = false;
                if (gameState.gameState != 20) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (gameMode == 0) {
                                advanceTurn2();
                            }
                        }
                    }, 500);
                }
            } else if (gameState.isPreDistributionInvalid && gameMode == 0) {
                finishTrick();
            }
        } else if (requestCode == 13) {
            // The busy counters reset only when the player answered without auto-play; autoPlay is
            // always cleared afterwards.
            if (!autoPlay) {
                bonusRound = 0;
                alertOpen = false;
                resetCounter = 0;
            }
            autoPlay = false;
        }
    }
}
