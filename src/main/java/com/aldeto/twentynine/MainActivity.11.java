package com.aldeto.twentynine;

import android.animation.AnimatorSet;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.ads.h;
import com.google.android.gms.common.images.ImageManager;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    ImageView arrowImage;
    ProgressBar leftTimerBar;
    ProgressBar topProgress;
    ProgressBar rightTimerBar;
    ProgressBar bottomTimerBar;
    CountDownTimer turnTimer;
    CountDownTimer turnTimer2;
    ArrayList<Participant> participants;
    LinearLayout chatLayout;
    RelativeLayout handLayout;
    AnimatorSet animation;
    protected String playerName2;
    Room room;
    h interstitialAd;
    Button bidButtonOne;
    Button bidButtonTwo;
    Button passButton;
    Button doubleButton;
    ImageButton trumpButton;
    boolean isAutoPlay;
    boolean timerActive;
    int animationDelay;
    int animationDuration;
    int displayWidth;
    int displayHeight;
    int knockCount;
    final int minBid;
    int resetCounter;
    int gameRound;
    boolean isGameOver;
    boolean alternateMode;
    int lastStage;
    int currentGame;
    int autoPlayLimit;
    int userUnresponsiveCount;
    int bonusRound;
    int alertCount;
    boolean interstitialDisabled;
    boolean isMute;
    String roomId;
    boolean showBid;
    boolean playTimerRunning;
    boolean timerRunning;
    boolean alertOpen;
    int nextDelay;
    int clearTable;
    int bonusPoints;
    int timeoutMillis;
    final int maxBid;
    int gameMode;
    final int playerCount;
    int betAmount;
    GameState gameState;
    final int cardsPerPlayer;
    float cardScale;
    private ArrayList<Card> allCards;
    private ArrayList<Card> playedCards;
    ComputerPlayer leftPlayer;
    ComputerPlayer bottomPlayer;
    ComputerPlayer rightPlayer;
    ComputerPlayer topPlayer;
    boolean adShowing;

    void startOnlineGame() {
        Log.d("GameDebug", "startOnlineGame");
        // Setup runs only when getPackageName equals getPackageKey; otherwise nothing happens.
        if (getPackageName().equals(getPackageKey())) {
            handLayout.setVisibility(View.GONE);
            if (animation != null) animation.cancel();
            // The phase is set to 3 before the seats and round are set up.
            chatLayout.setVisibility(View.VISIBLE); gameState.gameState = 3;
            assignPlayers(); // display player names and avatars
            for (int i = 0; i < allCards.size(); i++) {
                Card card = allCards.get(i);
                card.setScaleX(cardScale); card.setScaleY(cardScale);
                card.setVisibility(View.VISIBLE);
            }
            // The cards are scaled and shown before initializeRound deals.
            initializeRound();
            if (gameMode == 3) sendNameMessage();
            SharedPreferences settings = getSharedPreferences("enter", 0);
            // The games-played count starts at 0 when the key is missing.
            int gamesPlayed = settings.getInt("gamesPlayed", 0) + 1;
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("gamesPlayed", gamesPlayed);
            // commit writes the value straight away, so the count is stored before the game goes
            // on.
            editor.commit();
            gameRound = 1; updateRoundText();
            Handler handler = new Handler();
            gameState.teamOneScore = 0; gameState.teamTwoScore = 0;
            // The 50 ms delay lets the layout changes above take effect before the table is drawn.
            handler.postDelayed(new Runnable() {public void run() { showTable(); }}, 50);
        }
    }
    
    // Seats the local player at the bottom and rotates the others around the table
    void assignPlayers() {
        // Only rooms of 2, 3 or 4 participants fill the names; any other size leaves them empty.
        participants = room.getParticipants();
        String downPlayer = "", rightPlayer = "", topPlayer = "", leftPlayer = "";
        String downPlayerKey = "", rightPlayerKey = "", topPlayerKey = "", leftPlayerKey = "";
        Uri downPlayerUri = null, rightPlayerUri = null, topPlayerUri = null, leftPlayerUri = null;
        // With 2 humans and no auto-play they take indexes 0 and 1, and the bots fill 2 and 3.
        if (!isAutoPlay) {
            if (participants.size() == 4) {
                downPlayer = participants.get(0).f();       rightPlayer = participants.get(1).f();
                topPlayer = participants.get(2).f();        leftPlayer = participants.get(3).f();
                downPlayerKey = participants.get(0).i();    rightPlayerKey = participants.get(1).i();
                topPlayerKey = participants.get(2).i();     leftPlayerKey = participants.get(3).i();
                downPlayerUri = participants.get(0).g();    rightPlayerUri = participants.get(1).g();
                topPlayerUri = participants.get(2).g();     leftPlayerUri = participants.get(3).g();
            } else
                if (participants.size() == 3) {
                downPlayer = participants.get(0).f();       rightPlayer = participants.get(1).f();
                topPlayer = participants.get(2).f();        leftPlayer = "Bot";
                downPlayerKey = participants.get(0).i();    rightPlayerKey = participants.get(1).i();
                topPlayerKey = participants.get(2).i();     leftPlayerKey = "Bot";
                downPlayerUri = participants.get(0).g();    rightPlayerUri = participants.get(1).g();
                topPlayerUri = participants.get(2).g();     leftPlayerUri = null;
            } else if (participants.size() == 2) {
                downPlayer = participants.get(0).f();       rightPlayer = participants.get(1).f();
                topPlayer = "Bot1";                         leftPlayer = "Bot2";
                downPlayerKey = participants.get(0).i();    rightPlayerKey = participants.get(1).i();
                topPlayerKey = "Bot1";                      leftPlayerKey = "Bot2";
                downPlayerUri = participants.get(0).g();    rightPlayerUri = participants.get(1).g();
                topPlayerUri = null;                        leftPlayerUri = null;
            }
            // playerName2 must equal one of the four names. If it matches none, no seat is
            // assigned and the seat fields keep their earlier values.
            if (playerName2.equals(downPlayer)){
                // betAmount is set to the local player's absolute index.
                betAmount = 0;
                this.bottomPlayer.playerName = downPlayer;
                this.bottomPlayer.playerKey = downPlayerKey;
                this.bottomPlayer.imageUri = downPlayerUri;
                this.bottomPlayer.seat = 0;
                this.rightPlayer.playerName = rightPlayer;
                this.rightPlayer.playerKey = rightPlayerKey;
                this.rightPlayer.imageUri = rightPlayerUri;
                this.rightPlayer.seat = 1;
                this.topPlayer.playerName = topPlayer;
                this.topPlayer.playerKey = topPlayerKey;
                this.topPlayer.imageUri = topPlayerUri;
                this.topPlayer.seat = 2;
                this.leftPlayer.playerName = leftPlayer;
                this.leftPlayer.playerKey = leftPlayerKey;
                this.leftPlayer.imageUri = leftPlayerUri;
                this.leftPlayer.seat = 3;
                // isDone marks the seats that the bots fill in this room size.
                if (participants.size() == 2){
                    this.topPlayer.isDone = true; this.leftPlayer.isDone = true;
                } else if (participants.size() == 3){
                    this.leftPlayer.isDone = true;
                }
            } else if (playerName2.equals(rightPlayer)){
                betAmount = 1;
                this.bottomPlayer.playerName = rightPlayer;
                this.bottomPlayer.playerKey = rightPlayerKey;
                this.bottomPlayer.imageUri = rightPlayerUri;
                this.bottomPlayer.seat = 1;
                this.rightPlayer.playerName = topPlayer;
                this.rightPlayer.playerKey = topPlayerKey;
                this.rightPlayer.imageUri = topPlayerUri;
                this.rightPlayer.seat = 2;
                this.topPlayer.playerName = leftPlayer;
                this.topPlayer.playerKey = leftPlayerKey;
                this.topPlayer.imageUri = leftPlayerUri;
                this.topPlayer.seat = 3;
                this.leftPlayer.playerName = downPlayer;
                this.leftPlayer.playerKey = downPlayerKey;
                this.leftPlayer.imageUri = downPlayerUri;
                this.leftPlayer.seat = 0;
                if (participants.size() == 2) {
                    this.rightPlayer.isDone = true; this.topPlayer.isDone = true;
                } else if (participants.size() == 3){
                    this.topPlayer.isDone = true;
                }
            } else if (playerName2.equals(topPlayer)) {
                betAmount = 2;
                this.bottomPlayer.playerName = topPlayer;
                this.bottomPlayer.playerKey = topPlayerKey;
                this.bottomPlayer.imageUri = topPlayerUri;
                this.bottomPlayer.seat = 2;
                this.rightPlayer.playerName = leftPlayer;
                this.rightPlayer.playerKey = leftPlayerKey;
                this.rightPlayer.imageUri = leftPlayerUri;
                this.rightPlayer.seat = 3;
                this.topPlayer.playerName = downPlayer;
                this.topPlayer.playerKey = downPlayerKey;
                this.topPlayer.imageUri = downPlayerUri;
                this.topPlayer.seat = 0;
                this.leftPlayer.playerName = rightPlayer;
                this.leftPlayer.playerKey = rightPlayerKey;
                this.leftPlayer.imageUri = rightPlayerUri;
                this.leftPlayer.seat = 1;
                if (participants.size() == 2) {
                    this.bottomPlayer.isDone = true;
                    this.rightPlayer.isDone = true;
                } else if (participants.size() == 3){
                    this.rightPlayer.isDone = true;
                }
            } else if (playerName2.equals(leftPlayer)) {
                betAmount = 3;
                this.bottomPlayer.playerName = leftPlayer;
                this.bottomPlayer.playerKey = leftPlayerKey;
                this.bottomPlayer.imageUri = leftPlayerUri;
                this.bottomPlayer.seat = 3;

                this.rightPlayer.playerName = downPlayer;
                this.rightPlayer.playerKey = downPlayerKey;
                this.rightPlayer.imageUri = downPlayerUri;
                this.rightPlayer.seat = 0;
                this.topPlayer.playerName = rightPlayer;
                this.topPlayer.playerKey = rightPlayerKey;
                this.topPlayer.imageUri = rightPlayerUri;
                this.topPlayer.seat = 1;
                this.leftPlayer.playerName = topPlayer;
                this.leftPlayer.playerKey = topPlayerKey;
                this.leftPlayer.imageUri = topPlayerUri;
                this.leftPlayer.seat = 2;
                if (participants.size() == 2) {
                    this.leftPlayer.isDone = true; this.bottomPlayer.isDone = true;
                } else if (participants.size() == 3){
                    this.bottomPlayer.isDone = true;
                }
            }
        } else {
            // In auto-play with 2 humans, the humans are placed at indexes 0 and 2 and the bots at
            // 1 and 3, so the two humans sit opposite each other.
            if (participants.size() == 4) {
                downPlayer = participants.get(0).f();       rightPlayer = participants.get(1).f();
                topPlayer = participants.get(2).f();        leftPlayer = participants.get(3).f();
                downPlayerKey = participants.get(0).i();    rightPlayerKey = participants.get(1).i();
                topPlayerKey = participants.get(2).i();     leftPlayerKey = participants.get(3).i();
                downPlayerUri = participants.get(0).g();    rightPlayerUri = participants.get(1).g();
                topPlayerUri = participants.get(2).g();     leftPlayerUri = participants.get(3).g();
            } else if (participants.size() == 3) {
                downPlayer = participants.get(0).f();       rightPlayer = participants.get(1).f();
                topPlayer = participants.get(2).f();        leftPlayer = "Bot";
                downPlayerKey = participants.get(0).i();    rightPlayerKey = participants.get(1).i();
                topPlayerKey = participants.get(2).i();     leftPlayerKey = "Bot";
                downPlayerUri = participants.get(0).g();    rightPlayerUri = participants.get(1).g();
                topPlayerUri = participants.get(2).g();     leftPlayerUri = null;
            } else if (participants.size() == 2) {
                downPlayer = participants.get(0).f();       rightPlayer = "Bot1";
                topPlayer = participants.get(1).f();        leftPlayer = "Bot2";
                downPlayerKey = participants.get(0).i();    rightPlayerKey = "Bot1";
                topPlayerKey = participants.get(1).i();     leftPlayerKey = "Bot2";
                downPlayerUri = participants.get(0).g();    rightPlayerUri = null;
                topPlayerUri = participants.get(1).g();     leftPlayerUri = null;
            }
            if (playerName2.equals(downPlayer)) {
                betAmount = 0;
                this.bottomPlayer.playerName = downPlayer;
                this.bottomPlayer.playerKey = downPlayerKey;
                this.bottomPlayer.imageUri = downPlayerUri;
                this.bottomPlayer.seat = 0;
                this.rightPlayer.playerName = rightPlayer;
                this.rightPlayer.playerKey = rightPlayerKey;
                this.rightPlayer.imageUri = rightPlayerUri;
                this.rightPlayer.seat = 1;
                this.topPlayer.playerName = topPlayer;
                this.topPlayer.playerKey = topPlayerKey;
                this.topPlayer.imageUri = topPlayerUri;
                this.topPlayer.seat = 2;
                this.leftPlayer.playerName = leftPlayer;
                this.leftPlayer.playerKey = leftPlayerKey;
                this.leftPlayer.imageUri = leftPlayerUri;
                this.leftPlayer.seat = 3;
                if (participants.size() == 2) {
                    this.rightPlayer.isDone = true; this.leftPlayer.isDone = true;
                } else if (participants.size() == 3){
                    this.leftPlayer.isDone = true;
                }
            } else if (playerName2.equals(rightPlayer)) {
                betAmount = 1;
                this.bottomPlayer.playerName = rightPlayer;
                this.bottomPlayer.playerKey = rightPlayerKey;
                this.bottomPlayer.imageUri = rightPlayerUri;
                this.bottomPlayer.seat = 1;
                this.rightPlayer.playerName = topPlayer;
                this.rightPlayer.playerKey = topPlayerKey;
                this.rightPlayer.imageUri = topPlayerUri;
                this.rightPlayer.seat = 2;
                this.topPlayer.playerName = leftPlayer;
                this.topPlayer.playerKey = leftPlayerKey;
                this.topPlayer.imageUri = leftPlayerUri;
                this.topPlayer.seat = 3;

                this.leftPlayer.playerName = downPlayer;
                this.leftPlayer.playerKey = downPlayerKey;
                this.leftPlayer.imageUri = downPlayerUri;
                this.leftPlayer.seat = 0;
                if (participants.size() == 2) {
                    this.rightPlayer.isDone = true; this.leftPlayer.isDone = true;
                } else if (participants.size() == 3){
                    this.topPlayer.isDone = true;
                }
            } else if (playerName2.equals(topPlayer)) {
                betAmount = 2;
                this.bottomPlayer.playerName = topPlayer;
                this.bottomPlayer.playerKey = topPlayerKey;
                this.bottomPlayer.imageUri = topPlayerUri;
                this.bottomPlayer.seat = 2;
                this.rightPlayer.playerName = leftPlayer;
                this.rightPlayer.playerKey = leftPlayerKey;
                this.rightPlayer.imageUri = leftPlayerUri;
                this.rightPlayer.seat = 3;
                this.topPlayer.playerName = downPlayer;
                this.topPlayer.playerKey = downPlayerKey;
                this.topPlayer.imageUri = downPlayerUri;
                this.topPlayer.seat = 0;
                this.leftPlayer.playerName = rightPlayer;
                this.leftPlayer.playerKey = rightPlayerKey;
                this.leftPlayer.imageUri = rightPlayerUri;
                this.leftPlayer.seat = 1;
                if (participants.size() == 2) {
                    this.leftPlayer.isDone = true;this.rightPlayer.isDone = true;
                } else if (participants.size() == 3){
                    this.rightPlayer.isDone = true;
                }
            } else if (playerName2.equals(leftPlayer)) {
                betAmount = 3;
                this.bottomPlayer.playerName = leftPlayer;
                this.bottomPlayer.playerKey = leftPlayerKey;
                this.bottomPlayer.imageUri = leftPlayerUri;
                this.bottomPlayer.seat = 3;
                this.rightPlayer.playerName = downPlayer;
                this.rightPlayer.playerKey = downPlayerKey;
                this.rightPlayer.imageUri = downPlayerUri;
                this.rightPlayer.seat = 0;
                this.topPlayer.playerName = rightPlayer;
                this.topPlayer.playerKey = rightPlayerKey;
                this.topPlayer.imageUri = rightPlayerUri;
                this.topPlayer.seat = 1;
                this.leftPlayer.playerName = topPlayer;
                this.leftPlayer.playerKey = topPlayerKey;
                this.leftPlayer.imageUri = topPlayerUri;
                this.leftPlayer.seat = 2;
                if (participants.size() == 2) {
                    this.leftPlayer.isDone = true; this.rightPlayer.isDone = true;
                } else if (participants.size() == 3){
                    this.bottomPlayer.isDone = true;
                }
            }
        }

        // The bottom name is not shortened because it is not shown in the name views below.
        this.leftPlayer.playerName = truncateName(this.leftPlayer.playerName);
        this.rightPlayer.playerName = truncateName(this.rightPlayer.playerName);
        this.topPlayer.playerName = truncateName(this.topPlayer.playerName);

        // seat is copied from hasPassed only after all four branches are done, so the two always
        // match.
        this.rightPlayer.seat = this.rightPlayer.seat; this.topPlayer.seat = this.topPlayer.seat;
        this.leftPlayer.seat = this.leftPlayer.seat;
        this.bottomPlayer.seat = this.bottomPlayer.seat;
        TextView textView1 = (TextView) findViewById(R.id.leftPlayerName);
        textView1.setVisibility(View.VISIBLE);
        textView1.setText(this.leftPlayer.playerName);
        textView1 = (TextView) findViewById(R.id.rightPlayerName);
        textView1.setVisibility(View.VISIBLE);
        textView1.setText(this.rightPlayer.playerName);
        textView1 = (TextView) findViewById(R.id.topPlayerName);
        textView1.setVisibility(View.VISIBLE);
        textView1.setText(this.topPlayer.playerName);
        showPlayerAvatars();
    }

    /**
     * The avatar is loaded first and the bot image afterwards, so a bot seat always ends up
     * showing the bot picture.
     */
    void showPlayerAvatars() {
        ImageView profileImage, profileView;
        if (leftPlayer.imageUri != null) {
            ImageManager lImgManager = ImageManager.create(this);
            profileImage = (ImageView) findViewById(R.id.leftPlayer);
            profileImage.setImageResource(R.drawable.playerframe);
            profileView = (ImageView) findViewById(R.id.leftLeaderBoardImage);
            profileView.setVisibility(View.VISIBLE);
            lImgManager.loadImage(profileView, leftPlayer.imageUri);
        }
        if (topPlayer.imageUri != null) {
            ImageManager tImgManager = ImageManager.create(this);
            profileImage = (ImageView) findViewById(R.id.topPlayer);
            profileImage.setImageResource(R.drawable.playerframe);
            profileView = (ImageView) findViewById(R.id.topLeaderBoardImage);
            profileView.setVisibility(View.VISIBLE);
            tImgManager.loadImage(profileView, topPlayer.imageUri);
        }
        if (rightPlayer.imageUri != null) {
            ImageManager rImgManager = ImageManager.create(this);
            profileImage = (ImageView) findViewById(R.id.rightPlayer);
            profileImage.setImageResource(R.drawable.playerframe);
            profileView = (ImageView) findViewById(R.id.rightLeaderBoardImage);
            profileView.setVisibility(View.VISIBLE);
            rImgManager.loadImage(profileView, rightPlayer.imageUri);
        }
        if (leftPlayer.isDone) {
            profileImage = (ImageView) findViewById(R.id.leftPlayer);
            profileImage.setImageResource(R.drawable.playerframe);
            profileView = (ImageView) findViewById(R.id.leftLeaderBoardImage);
            profileView.setVisibility(View.VISIBLE);
            profileView.setImageResource(R.drawable.bot);
        }
        if (topPlayer.isDone) {
            profileImage = (ImageView) findViewById(R.id.topPlayer);
            profileImage.setImageResource(R.drawable.playerframe);
            profileView = (ImageView) findViewById(R.id.topLeaderBoardImage);
            profileView.setVisibility(View.VISIBLE);
            profileView.setImageResource(R.drawable.bot);
        }
        if (rightPlayer.isDone) {
            profileImage = (ImageView) findViewById(R.id.rightPlayer);
            profileImage.setImageResource(R.drawable.playerframe);
            profileView = (ImageView) findViewById(R.id.rightLeaderBoardImage);
            profileView.setVisibility(View.VISIBLE);
            profileView.setImageResource(R.drawable.bot);
        }
    }

    void startTurnTimer(){
        // Does nothing when timers are turned off, so no automatic move can happen then.
        if (timerActive) {
            bottomTimerBar.setProgress(timeoutMillis);
            bottomTimerBar.setVisibility(View.VISIBLE);
            timerRunning = true;
            turnTimer.start();
        }
    }

    void createTurnTimer(){
        // Runs for nextDelay seconds and ticks every clearTable milliseconds.
        turnTimer = new CountDownTimer(nextDelay * 1000, clearTable) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies to millisUntilFinished before the multiply, so the math is done
                // in int. Example: nextDelay 10 and 4000 ms left gives 4000 * 500 / 10000 = 200.
                // The clamps keep the result between 0 and 500.
                int progressLevel = (int) millisUntilFinished * 500 / (nextDelay * 1000);
                if (progressLevel > 500) {
                    progressLevel = 500;
                }
                if (progressLevel < 0) {
                    progressLevel = 0;
                }
                if (bottomTimerBar.getVisibility() == View.VISIBLE) bottomTimerBar.setProgress(progressLevel);
            }
            @Override
            public void onFinish() {
                // The user's move only runs automatically if the turn is still marked open. A
                // manual play clears timerRunning first.
                if (timerRunning) {
                    playForUnresponsiveUser();
                }
                bottomTimerBar.setProgress(timeoutMillis);
                bottomTimerBar.setVisibility(View.INVISIBLE);
            }
        };
    }

    void createPlayTimer(){
        // Same as the turn timer, but runs for bonusPoints seconds and drives the three opponent
        // timer bars.
        turnTimer2 = new CountDownTimer(bonusPoints * 1000, clearTable) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progressLevel = (int) millisUntilFinished * 500 / (bonusPoints * 1000);
                if (progressLevel > 500) {
                    progressLevel = 500;
                }
                if (progressLevel < 0) {
                    progressLevel = 0;
                }
                if (rightTimerBar.getVisibility() == View.VISIBLE) rightTimerBar.setProgress(progressLevel);
                if (topProgress.getVisibility() == View.VISIBLE) topProgress.setProgress(progressLevel);
                if (leftTimerBar.getVisibility() == View.VISIBLE) leftTimerBar.setProgress(progressLevel);
            }
            @Override
            public void onFinish() {
                if (playTimerRunning) {
                    // Cleared before the call so a timer that is started again cannot act twice on
                    // one expiry.
                    playTimerRunning = false;
                    playForUnresponsivePlayer();
                }
                leftTimerBar.setProgress(timeoutMillis);
                topProgress.setProgress(timeoutMillis);
                rightTimerBar.setProgress(timeoutMillis);
                leftTimerBar.setVisibility(View.INVISIBLE);
                topProgress.setVisibility(View.INVISIBLE);
                rightTimerBar.setVisibility(View.INVISIBLE);
            }
        };
    }
    
    /**
     * Acts for the local player when its turn timer runs out, based on the current phase; phases
     * other than 10, 6 and 20 do nothing and raise no alert.
     */
    void playForUnresponsiveUser(){
        int actionPerfomed = 0; int bidValue = 0; int index;
        Card playedCard;
        Log.d("GameDebug", "playForUnresponsiveUser:gameState:" + gameState.gameState);
        switch (gameState.gameState) {
            // The trump is chosen for the player by recalculateTrump, and the button shows the
            // face-down trump image.
            case 10: // unresponsive while setting the trump
                ((RelativeLayout) findViewById(R.id.bidSettingView)).setVisibility(View.INVISIBLE);
                bottomPlayer.recalculateTrump();
                gameState.trumpType = bottomPlayer.chosenTrump;
                trumpButton.setVisibility(View.VISIBLE);
                trumpButton.setImageResource(R.drawable.ctrump);
                onTrumpChosen(bottomPlayer.seat, gameState.trumpType, bottomPlayer.bid);
                actionPerfomed = 1;
                break;
            case 6:  // unresponsive while bidding
                // The base bidding player may hold at the current bid; anyone else has to go at
                // least one higher.
                if (gameState.baseBiddingPlayer.seat == bottomPlayer.seat) {
                    bottomPlayer.evaluateBid(gameState.currentMaxBid);
                } else {
                    bottomPlayer.evaluateBid(gameState.currentMaxBid + 1);
                    System.out.println("downPlayer bid:" + (gameState.currentMaxBid + 1));
                }
                // A bid of 0 is a pass; the turn then moves to the player on the right.
                if (bottomPlayer.bid == 0) {
                    playTrickFrom(rightPlayer.seat, false); // player passes, then pass to next player
                    bidValue = 0;
                } else {
                    gameState.currentMaxBiddedPlayerNo = bottomPlayer.seat;
                    gameState.currentMaxBid = bottomPlayer.bid; bidValue = gameState.currentMaxBid;
                    // After a raise, control goes back to the base bidding player if that is
                    // someone else, otherwise to the right.
                    if (gameState.baseBiddingPlayer.seat != bottomPlayer.seat) {
                        playTrickFrom(gameState.baseBiddingPlayer.seat, false);
                    } else {
                        playTrickFrom(rightPlayer.seat, false);
                    }
                }
                passButton.setVisibility(View.INVISIBLE);
                doubleButton.setVisibility(View.INVISIBLE);
                if (alternateMode) {
                    bidButtonOne.setVisibility(View.INVISIBLE);
                    bidButtonTwo.setVisibility(View.INVISIBLE);
                }
                // The bid is queued as well as applied locally, with 0 standing for a pass.
                queueBidAction(bottomPlayer.seat, bidValue);
                actionPerfomed = 1;
                break;
            case 20: // unresponsive while playing
                // Cleared first so the turn timer's onFinish cannot call this method again for the
                // same turn.
                timerRunning = false;
                gameState.noOfCardPlayed = playedCards.size();
                if ((gameState.isTurnOver) && (gameState.noOfCardPlayed > 0)) {
                    gameState.isTurnOver = false;
                    bottomPlayer.refreshCounts();
                    index = bottomPlayer.chooseDiscard();
                    // chooseDiscard returns -1 when it has no pick; chooseCard7 is then used so
                    // index is always a valid hand position.
                    if (index == -1) index = bottomPlayer.chooseCard7();
                } else {
                    index = bottomPlayer.chooseCard7();
                }
                playedCard = bottomPlayer.hand.get(index);
                gameState.lastPlayedValue = playedCard.imageValue;
                // A maxLeadValue of 0 means no card is on the table yet, so this card also sets
                // the lead value.
                if (gameState.maxLeadValue == 0) { // the first card of the trick sets the maximum
                    gameState.downPlayedActiveValue = playedCard.imageValue;
                    gameState.maxLeadValue = playedCard.imageValue;
                } else if (gameState.suitOf(playedCard.imageValue) == gameState.playType) {
                    gameState.downPlayedActiveValue = playedCard.imageValue;
                    if (playedCard.imageValue > gameState.maxLeadValue) gameState.maxLeadValue = playedCard.imageValue;
                } else if ((gameState.isTrumpShowed) && (gameState.suitOf(playedCard.imageValue) == gameState.trumpType)) {
                    // Adding 100 lifts any trump above every lead-suit value once trump has been
                    // shown.
                    gameState.downPlayedActiveValue = playedCard.imageValue + 100; // trump outranks the lead suit
                } else {
                    // An off-suit card that is not a shown trump gets 0, so it can never win the
                    // trick.
                    gameState.downPlayedActiveValue = 0;
                }
                gameState.noOfCardPlayed++;
                // The phase moves to 15 before playBottomCard runs, so a late timer tick no longer
                // sees the playing phase 20.
                gameState.gameState = 15;
                playSouthCardDirect(index);
                actionPerfomed = 1;
        }
        if (actionPerfomed == 1)
            handleUnresponsiveUser();
    }

    /**
     * Counts missed turns. The count does not grow while an ad is showing, because the user cannot
     * act then.
     */
    void handleUnresponsiveUser(){ String alertText2; String alertTitle2;
        if (!isGameOver) {
            if (!adShowing) userUnresponsiveCount++;
            Log.d("GameDebug", "userUnresponsiveCount:" + userUnresponsiveCount);
            // The check is for equality, so the alert shows only once, when the count reaches
            // lastStage exactly.
            if (userUnresponsiveCount == lastStage) {
                alertOpen = true; bonusRound = 0; alertCount++;
                // In gameMode 3 the alert always shows. Otherwise it stops once alertCount reaches
                // currentGame.
                if ((alertCount < currentGame) || (gameMode == 3)) {
                    alertTitle2 = "Knock Knock!";
                    alertText2 = "You are not playing. Are you going to continue to play.";
                    showAlertForResult(alertTitle2, alertText2, 13);
                    // The ad is shown 10 ms later so the alert is up first. It only shows if the
                    // alert is still open and the ad has loaded.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if ((interstitialAd.a()) && (alertOpen)) {
                                if ((!interstitialDisabled) && (!adShowing)) {
                                    adShowing = true;
                                    interstitialAd.b();
                                }
                            } else Log.d("GameDebug", "mInterstitialAd not loaded");
                        }
                    }, 10);
                }
            }
            // The game is left one second after alertCount reaches currentGame or bonusRound
            // reaches autoPlayLimit.
            if ((alertCount == currentGame) || (bonusRound == autoPlayLimit)) {
                new Handler().postDelayed(new Runnable() {public void run() { removeInactivePlayer(); }
                }, 1000);
            }
        }
    }

    void showDataSendError() { String alertText2; String alertTitle2;
        Log.d("GameDebug", "showing Data Send Error Alert:");
        alertTitle2 = "Error!"; alertText2 = "There is a problem with your connection. Please try again";
        showAlertForResult(alertTitle2, alertText2, 0);
        // Resources are released right away. The activity closes 500 ms later, so the alert can be
        // seen, and interstitials are blocked on the way out.
        releaseResources(); Handler handler = new Handler();
        handler.postDelayed(new Runnable() {public void run() { HomeActivity.interstitialAllowed = false; finish(); }}, 500);
    }

    /**
     * Names of 8 or more characters are cut to their first 7. Example: "abcdefghij" becomes
     * "abcdefg". A null name throws an exception here.
     */
    String truncateName(String fullname){
        if (fullname.length() >= 8)
            fullname= fullname.substring(0,7);
        return fullname;
    }

    /**
     * Does nothing in gameMode 2 or when the turn stays with the same player. isActive is set to
     * true on disconnect, so each seat is logged only once.
     */
    void reportDisconnectedPlayer(int currentPlayer, int nextPlayer, int game) {
        if ((gameMode == 2) || (currentPlayer == nextPlayer)) return;
        // Only the first non-bot seat whose index equals nextPlayer is checked.
        if ((!leftPlayer.isDone) && ((leftPlayer.seat == nextPlayer))) {
            if (!leftPlayer.isActive){
            Log.d("GameDebug", "leftPlayer DisConnected:" + game);
            leftPlayer.isActive = true; }
        } else if ((!topPlayer.isDone) && ((topPlayer.seat == nextPlayer))) {
            if (!topPlayer.isActive){
            Log.d("GameDebug", "topPlayer DisConnected:" + game);
            topPlayer.isActive = true; } }
        else if ((!rightPlayer.isDone) && ((rightPlayer.seat == nextPlayer))) {
            if (!rightPlayer.isActive){
            Log.d("GameDebug", "rightPlayer DisConnected:" + game);
            rightPlayer.isActive = true;
        }
        }
        // For game 3 or 4, when the next seat is a bot, the opposite side seat is checked too,
        // unless that seat just played.
        if ((game == 3) || (game == 4)) {
            if ((leftPlayer.isDone) && ((leftPlayer.seat == nextPlayer))) {
                if (!rightPlayer.isDone) {
                    if ((currentPlayer != rightPlayer.seat) && (!rightPlayer.isActive)) {
                        Log.d("GameDebug", "rightPlayer DisConnected:" + game);
                        rightPlayer.isActive = true;
                    }
                }
            } else if ((rightPlayer.isDone) && ((rightPlayer.seat == nextPlayer))) {
                if (!leftPlayer.isDone) {
                    if ((currentPlayer != leftPlayer.seat) && (!leftPlayer.isActive)){
                        Log.d("GameDebug", "leftPlayer DisConnected:" + game);
                        leftPlayer.isActive = true; }
                }
            }
        }
    }
}
