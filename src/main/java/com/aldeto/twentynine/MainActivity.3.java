package com.aldeto.twentynine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.h;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.h_2;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.g;
import com.google.android.gms.games.multiplayer.realtime.i;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    ProgressBar leftTimerBar;
    ProgressBar topProgress;
    ProgressBar rightTimerBar;
    TextView statusText;
    BroadcastReceiver networkReceiver;
    protected String playerName;
    String playerImageUri;
    String localParticipantId;
    RoomConfig roomConfig;
    h interstitialAd;
    float density;
    ImageButton trumpButton;
    TextView leftBidText;
    TextView rightBidText;
    TextView topBidText;
    RelativeLayout notificationBar;
    private int[] encodedKey = {99, 111, 109, 46, 107, 97, 109, 97, 108, 46, 116, 119, 101, 110, 116, 121, 110, 105, 110, 101};
    boolean isPaused = false;
    final int maxSeatIndex;
    boolean timedGame;
    int bidCount;
    int dealIndex;
    int trickCount;
    int bidCountH21;
    int passCount;
    int bidCountH23;
    int deckIndex;
    final int handSize;
    final int minBid;
    final int targetScore;
    int currentSeat;
    int lastStage;
    boolean timerActive;
    boolean gameOver;
    int maxRounds;
    int bidAmount;
    boolean alertOpen;
    final String logTag;
    int gameMode;
    int gameTypeCode;
    int noOfPlayer;
    GoogleSignInClient signInClient;
    GoogleSignInAccount signInAccount;
    RealTimeMultiplayerClient gamesClient;
    int matchVariant;
    TableState tableState;
    String localPlayerName;
    boolean gameStarted;
    GameState gameState;
    Dealer dealer;
    final int modeFirst;
    final int modeSecond;
    final int modeThird;
    final int modeFourth;
    final int maxPlayers;
    int animDuration;
    private ArrayList<Card> allCards;
    private ArrayList<Card> playedCards;
    PlayerSeat leftPlayer;
    PlayerSeat bottomPlayer;
    PlayerSeat rightPlayer;
    PlayerSeat topPlayer;
    boolean canBid;
    private i realTimeListener;
    private com.google.android.gms.games.multiplayer.realtime.a_2 messageCallback;
    private g roomClient;

    /**
     * Only status code 4 opens the account picker, using request code 9003. Other sign-in failures
     * are only logged by the caller.
     */
    private void onSignInError(ApiException exception) {
        // Status code 4: sign-in is required, so let the user pick an account
        if (exception.a() == 4) {
            startActivityForResult(signInClient.a(), 9003);
        }
    }

    /**
     * Everything below runs only when the package name equals the string built by getPackageKey.
     */
    private void signInSilently() {
        if (this.getPackageName().equals(getPackageKey())) {

            signInClient.b().addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                    if (task.b()) {
                        Log.d("GameDebug","successfully signed in");
                        signInAccount = task.c();
                        loadPlayerData();
                    } else {
                        Log.d("GameDebug","signed Failed");
                        onSignInError((ApiException) task.d());
                        Log.d("GameDebug","signed Failed:"+task.d());
                    }
                }
            });
        }
    }

    /**
     * Loads the player's name, id and image once signed in. In modes 1 and 3 it then starts
     * auto-matching after 500 ms.
     */
    private void loadPlayerData() {
        if (this.getPackageName().equals(getPackageKey())) {
            if (gameMode == 1)
                startPulseAnimation();
            gamesClient = Games.a(this, signInAccount);
            Games.b(this, signInAccount).b().addOnSuccessListener(new OnSuccessListener<h_2>() {
                @Override
                public void onSuccess(h_2 player) {
                    playerName = player.c();
                    localParticipantId = player.b();
                    Uri uri = player.g();
                    // If the player has no image, player.g() returning null would make this line
                    // throw.
                    playerImageUri = uri.toString();
                }
            });
            if (gameMode == 1) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        startQuickMatch(noOfPlayer);
                    }
                }, 500);
            } else if (gameMode == 3) {
                // The full gameTypeCode is used as the room variant, so only players with the same
                // code are matched.
                matchVariant = gameTypeCode;
                // The last digit of gameTypeCode gives the number of opponents to match. It is
                // limited to 3, so a code ending in 7 still asks for 3 opponents.
                noOfPlayer = gameTypeCode % 10;
                if (noOfPlayer > 3)
                    noOfPlayer = 3;
                Log.d("GameDebug", "noOfPlayer:" + noOfPlayer);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        startQuickMatch(noOfPlayer);
                    }
                }, 500);
            }
        }
    }

    /**
     * In online modes 1 and 3, losing connectivity shows an error, releases resources and closes
     * the activity 100 ms later. Interstitials are turned off first so none appears on the way
     * out.
     */
    private void registerNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("GameDebug", "Network connectivity change");
                if (intent.getExtras() != null) {
                    ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                        Log.i("GameDebug", "Network " + networkInfo.getTypeName() + " connected");
                    } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
                        Log.d("GameDebug", "There's no network connectivity");

                        if (gameMode == 1 || gameMode == 3) {
                            showAlertDialog("Error!", "No Internet Connection. Connect Internet and try again", 0);
                            releaseResources();
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    HomeActivity.interstitialAllowed = false;
                                    finish();
                                }
                            }, 100);
                        }
                    }
                }
            }
        };
        if (networkReceiver != null) {
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void showAds() {
        if (!gameOver) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.b("10DD47C1652640D1DE594A282B85279C");
            builder.b("4C14636A81FDB574025DABD9D0993FB3");
            builder.b("954F4FA24B01E4483F55B9D372BBE789");
            builder.b("4F44FF666BCC16EB9EE29699B984C347");
            builder.b("2D4EB253C8FD719E81C9DCC08B78B0D0");
            builder.b("F53FD5C2FDDA055342AAF74A29B03B67");
            builder.b("F8DD15A43872DE2D45A5DD44CF665881");
            builder.b("8984826F9E295B7CB6B017E58B606789");
            builder.b("88FB2E3B0F98CCE91452CF2B8CFD7419");
            AdRequest adRequest = builder.build();
            interstitialAd.a(adRequest);
        }
    }

    /**
     * Builds a string from the character codes in encodedKey, one character per int. The result is
     * compared with the package name.
     */
    private String getPackageKey() {
        String packageName = "";
        for (int data : this.encodedKey)
            packageName += Character.toString((char) data);
        return packageName;
    }

    /**
     * Sets gameState.gameState to 1 and shows the reason for the invalid deal. The alert is
     * skipped while another alert is open.
     */
    void showInvalidTrumpAlert() {
        if (!gameOver) {
            gameState.gameState = 1;
            String trumpTypeName = "";
            if (gameState.invalidDistributionType == 0)
                trumpTypeName = "7th trump & No trump point";
            else if (gameState.invalidDistributionType == 1)
                trumpTypeName = "7th trump & only 1 trump card";
            else if (gameState.invalidDistributionType == 2)
                trumpTypeName = "All trump cards in one side";

            if (!alertOpen)
                showAlert("Invalid Trump", trumpTypeName);

        }
    }

    /**
     * Mode 0 is offline play. It shows an alert and clears the pending card. Other modes show the
     * double-bid option for whoever unlocked trump, use a short message instead of an alert, and
     * call onTrumpShown. In both paths the trump icon is updated, but only when not playing a
     * single hand.
     */
    public void onTrumpUnlocked(int position) {
        if (gameMode == 0) {
            if (!gameState.isSingleHandPlaying) {
                if (!checkMarriage()) {
                    String alertMsg = "";
                    if (position == leftPlayer.position)
                        alertMsg = "Left unlocked Trump";
                    else if (position == rightPlayer.position)
                        alertMsg = "Right unlocked Trump";
                    else if (position == topPlayer.position)
                        alertMsg = "Partner unlocked Trump";
                    // No alert is shown when the bottom seat, the local player, unlocks trump.
                    if (position != bottomPlayer.position) {
                        gameStarted = true;
                        showAlert("Trump", alertMsg);
                    }
                }
                if (gameState.trumpType == 0)
                    trumpButton.setImageResource(R.drawable.ctrump0);
                else if (gameState.trumpType == 1)
                    trumpButton.setImageResource(R.drawable.ctrump1);
                else if (gameState.trumpType == 2)
                    trumpButton.setImageResource(R.drawable.ctrump2);
                else if (gameState.trumpType == 3)
                    trumpButton.setImageResource(R.drawable.ctrump3);
                clearPendingCard(true);
            }
        } else {
            // Defaults to the left seat if the position matches none of the four seats.
            int unlockedPlayerNo = leftPlayer.playerNo;
            if (position == leftPlayer.position)
                unlockedPlayerNo = leftPlayer.playerNo;
            else if (position == rightPlayer.position)
                unlockedPlayerNo = rightPlayer.playerNo;
            else if (position == topPlayer.position)
                unlockedPlayerNo = topPlayer.playerNo;
            else if (position == bottomPlayer.position)
                unlockedPlayerNo = bottomPlayer.playerNo;

            showDoubleBid(unlockedPlayerNo);
            if (!gameState.isSingleHandPlaying) {
                if (!checkMarriageMultiplayer()) {
                    String alertMsg = "";
                    if (position == leftPlayer.position)
                        alertMsg = "Left unlocked Trump";
                    else if (position == rightPlayer.position)
                        alertMsg = "Right unlocked Trump";
                    else if (position == topPlayer.position)
                        alertMsg = "Partner unlocked Trump";

                    if (position != bottomPlayer.position) {
                        if (gameMode != 0)
                            showMessage(alertMsg);
                        else {
                            gameStarted = true;
                            showAlert("Trump", alertMsg);
                        }
                    }
                }
                if (gameState.trumpType == 0)
                    trumpButton.setImageResource(R.drawable.ctrump0);
                else if (gameState.trumpType == 1)
                    trumpButton.setImageResource(R.drawable.ctrump1);
                else if (gameState.trumpType == 2)
                    trumpButton.setImageResource(R.drawable.ctrump2);
                else if (gameState.trumpType == 3)
                    trumpButton.setImageResource(R.drawable.ctrump3);
                onTrumpShown();
            }
        }
    }

    /**
     * The bar moves up by 45 dp, converted to pixels using the screen density.
     */
    void animateTableUp() {
        notificationBar.animate().translationY(-45 * density).setDuration(animDuration);
    }

    /**
     * Both modes ask for between noOfPlayer and 3 auto-matched opponents. Mode 3 also sets the
     * room variant, so it matches only players with the same variant.
     */
    public void startQuickMatch(int noOfPlayer) {
        if (!gameOver) {
            if (gameMode == 1) {
                Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(noOfPlayer, 3, 0);
                roomConfig = RoomConfig.a(realTimeListener).a(messageCallback).a(roomClient).setAutoMatchCriteria(autoMatchCriteria).build();
                this.gamesClient.a(roomConfig);
            } else if (gameMode == 3) {
                Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(noOfPlayer, 3, 0);
                roomConfig = RoomConfig.a(realTimeListener).a(messageCallback).a(roomClient).setAutoMatchCriteria(autoMatchCriteria).setVariant(matchVariant).build();
                this.gamesClient.a(roomConfig);
            }
        }
    }

    /**
     * State 21 is set before SingleHandAlert opens, with request code 12. It is not shown if the
     * state is 2 or the game is over.
     */
    void showSingleHandAlert() {
        Log.d("GameDebug", "showSingleHandAlert");
        if (gameState.gameState != 2 && !gameOver) {
            gameState.gameState = 21;
            final Intent intent = new Intent(this, SingleHandAlert.class);
            intent.putExtra("isAutoCloseOn", timedGame);
            startActivityForResult(intent, 12);
        }
    }

    /**
     * Takes over the moves of a player who has left, based on gameState.gameState. Its steps run
     * in order: hide the seat's timer, count the seat as acknowledged in phases 22 or 23, bid or
     * play for the seat if it is that seat's turn, then mark it done in states 11, 12, 21 or 9.
     * Nothing is done once the game is over.
     */
    void playForRecentDisconnectedPlayer(int playerNo) {
        Log.d("GameDebug", "playForRecentDisconnectedPlayer:gameValue.gameState:" + gameState.gameState);
        if (!gameOver) {
            if (playerNo == rightPlayer.playerNo) {
                rightTimerBar.setVisibility(View.INVISIBLE);
            } else if (playerNo == topPlayer.playerNo) {
                topProgress.setVisibility(View.INVISIBLE);
            } else if (playerNo == leftPlayer.playerNo) {
                leftTimerBar.setVisibility(View.INVISIBLE);
            }

            // While the hand is in state 22, a disconnected player counts as having passed, so the
            // phase can still end without them. The acknowledgedPhaseTwo flag stops a second
            // disconnect notice from counting the same player twice.
            if (gameState.gameState == 22) {
                if (playerNo == rightPlayer.playerNo && !rightPlayer.acknowledgedPhaseTwo) {
                    passCount++;
                    rightPlayer.acknowledgedPhaseTwo = true;
                }
                if (playerNo == topPlayer.playerNo && !topPlayer.acknowledgedPhaseTwo) {
                    passCount++;
                    topPlayer.acknowledgedPhaseTwo = true;
                }
                if (playerNo == leftPlayer.playerNo && !leftPlayer.acknowledgedPhaseTwo) {
                    passCount++;
                    leftPlayer.acknowledgedPhaseTwo = true;
                }
                checkPhaseTwoEnd();
            } else if (gameState.gameState == 23) {
                if (playerNo == rightPlayer.playerNo && !rightPlayer.acknowledgedPhaseThree) {
                    bidCountH23++;
                    rightPlayer.acknowledgedPhaseThree = true;
                }
                if (playerNo == topPlayer.playerNo && !topPlayer.acknowledgedPhaseThree) {
                    bidCountH23++;
                    topPlayer.acknowledgedPhaseThree = true;
                }
                if (playerNo == leftPlayer.playerNo && !leftPlayer.acknowledgedPhaseThree) {
                    bidCountH23++;
                    leftPlayer.acknowledgedPhaseThree = true;
                }
                checkPhaseThreeEnd();
            }

            // States 27, 29 and 30 are the card-play turns of the left, right and top seats. Every
            // other state takes the bidding branch, which acts only in states 7, 8 and 5.
            if (gameState.gameState != 27 && gameState.gameState != 29 && gameState.gameState != 30) {
                // Bid on behalf of the disconnected player
                if ((gameState.gameState == 7 || gameState.gameState == 8 || gameState.gameState == 5)
                        && (bottomPlayer.playerNo == 0 || allPlayersReady())) {
                    // State 7 is the right seat's turn to bid. If that seat already holds the
                    // highest bid it repeats that amount; otherwise it tries one more. For
                    // example, if the highest bid is 17 and someone else holds it, it tries 18. A
                    // result of 0 means pass.
                    if (gameState.gameState == 7 && playerNo == rightPlayer.playerNo) {
                        if (gameState.highestBidder.playerNo == rightPlayer.playerNo) {
                            rightPlayer.placeBid(gameState.highestBid);
                        } else {
                            rightPlayer.placeBid(gameState.highestBid + 1);
                            System.out.println("rightPlayer bid:" + (gameState.highestBid + 1));
                        }
                        int bid;
                        if (rightPlayer.bid == 0) {
                            rightBidText.setText("PASS");
                            setNextBidder(topPlayer.playerNo, false);
                            bid = 0;
                        } else {
                            rightBidText.setText(" " + String.valueOf(rightPlayer.bid));
                            gameState.highestBid = rightPlayer.bid;
                            bid = gameState.highestBid;
                            // After a raise, the turn returns to the current highest bidder. If
                            // this seat is itself the highest bidder, the turn moves on to the
                            // next seat, top.
                            if (gameState.highestBidder.playerNo != rightPlayer.playerNo) {
                                setNextBidder(gameState.highestBidder.playerNo, false);
                            } else {
                                setNextBidder(topPlayer.playerNo, false);
                            }
                        }
                        // The bid is broadcast even on a pass, with 0, so the other devices move
                        // the turn the same way.
                        sendBid(rightPlayer.playerNo, bid);
                    } else if (gameState.gameState == 8 && playerNo == topPlayer.playerNo) {
                        if (gameState.highestBidder.playerNo == topPlayer.playerNo) {
                            topPlayer.placeBid(gameState.highestBid);
                        } else {
                            topPlayer.placeBid(gameState.highestBid + 1);
                        }
                        int bid;
                        if (topPlayer.bid == 0) {
                            topBidText.setText("PASS");
                            setNextBidder(leftPlayer.playerNo, false);
                            bid = 0;
                        } else {
                            topBidText.setText(" " + String.valueOf(topPlayer.bid));
                            gameState.highestBid = topPlayer.bid;
                            bid = gameState.highestBid;
                            if (gameState.highestBidder.playerNo != topPlayer.playerNo) {
                                setNextBidder(gameState.highestBidder.playerNo, false);
                            } else {
                                setNextBidder(leftPlayer.playerNo, false);
                            }
                        }
                        sendBid(topPlayer.playerNo, bid);
                    } else if (gameState.gameState == 5 && playerNo == leftPlayer.playerNo) {
                        if (gameState.highestBidder.playerNo == leftPlayer.playerNo) {
                            leftPlayer.placeBid(gameState.highestBid);
                        } else {
                            leftPlayer.placeBid(gameState.highestBid + 1);
                        }
                        int bid;
                        if (leftPlayer.bid == 0) {
                            leftBidText.setText("PASS");
                            setNextBidder(bottomPlayer.playerNo, false);
                            bid = 0;
                        } else {
                            leftBidText.setText(" " + String.valueOf(leftPlayer.bid));
                            gameState.highestBid = leftPlayer.bid;
                            bid = gameState.highestBid;
                            if (gameState.highestBidder.playerNo != leftPlayer.playerNo) {
                                setNextBidder(gameState.highestBidder.playerNo, false);
                            } else {
                                setNextBidder(bottomPlayer.playerNo, false);
                            }
                        }
                        sendBid(leftPlayer.playerNo, bid);
                    }
                }
            } else if (bottomPlayer.playerNo == 0 || allPlayersReady()) {
                // Play a card on behalf of the disconnected player
                if (gameState.gameState == 29) {
                    if (playerNo == rightPlayer.playerNo && rightPlayer.selectedCard == null) {
                        // The play count is set again from playedCards before it is incremented,
                        // so it stays in step with the cards actually on the table.
                        gameState.noOfCardPlayed = playedCards.size();
                        final int ci = rightPlayer.chooseCard();
                        Card card = rightPlayer.hand.get(ci);
                        gameState.rightPlayedValue = card.imageValue;
                        // A leadPlayedValue of 0 means this is the first card of the trick, so its
                        // value becomes the lead.
                        if (gameState.leadPlayedValue == 0) {
                            gameState.rightPlayedActiveValue = card.imageValue;
                            gameState.leadPlayedValue = card.imageValue;
                        } else if (gameState.suitOf(card.imageValue) == gameState.playType) {
                            gameState.rightPlayedActiveValue = card.imageValue;
                            if (card.imageValue > gameState.leadPlayedValue) {
                                gameState.leadPlayedValue = card.imageValue;
                            }
                        } else if (gameState.isTrumpShowed && gameState.suitOf(card.imageValue) == gameState.trumpType) {
                            gameState.rightPlayedActiveValue = card.imageValue + 100;
                        } else {
                            gameState.rightPlayedActiveValue = 0;
                        }
                        gameState.noOfCardPlayed++;
                        // The state moves to 16 before the card is animated, so a second
                        // disconnect notice for this seat does not choose a second card.
                        gameState.gameState = 16;
                        playRightCard(ci);
                    }
                } else if (gameState.gameState == 30) {
                    if (playerNo == topPlayer.playerNo && topPlayer.selectedCard == null) {
                        gameState.noOfCardPlayed = playedCards.size();
                        final int ci = topPlayer.chooseCard();
                        Card card = topPlayer.hand.get(ci);
                        gameState.topPlayedValue = card.imageValue;
                        if (gameState.leadPlayedValue == 0) {
                            gameState.topPlayedActiveValue = card.imageValue;
                            gameState.leadPlayedValue = card.imageValue;
                        } else if (gameState.suitOf(card.imageValue) == gameState.playType) {
                            gameState.topPlayedActiveValue = card.imageValue;
                            if (card.imageValue > gameState.leadPlayedValue) {
                                gameState.leadPlayedValue = card.imageValue;
                            }
                        } else if (gameState.isTrumpShowed && gameState.suitOf(card.imageValue) == gameState.trumpType) {
                            gameState.topPlayedActiveValue = card.imageValue + 100;
                        } else {
                            gameState.topPlayedActiveValue = 0;
                        }
                        gameState.noOfCardPlayed++;
                        gameState.gameState = 17;
                        playTopCard(ci);
                    }
                } else if (gameState.gameState == 27) {
                    if (playerNo == leftPlayer.playerNo && leftPlayer.selectedCard == null) {
                        gameState.noOfCardPlayed = playedCards.size();
                        final int ci = leftPlayer.chooseCard();
                        Card card = leftPlayer.hand.get(ci);
                        gameState.leftPlayedValue = card.imageValue;
                        if (gameState.leadPlayedValue == 0) {
                            gameState.leftPlayedActiveValue = card.imageValue;
                            gameState.leadPlayedValue = card.imageValue;
                        } else if (gameState.suitOf(card.imageValue) == gameState.playType) {
                            gameState.leftPlayedActiveValue = card.imageValue;
                            if (card.imageValue > gameState.leadPlayedValue) {
                                gameState.leadPlayedValue = card.imageValue;
                            }
                        } else if (gameState.isTrumpShowed && gameState.suitOf(card.imageValue) == gameState.trumpType) {
                            gameState.leftPlayedActiveValue = card.imageValue + 100;
                        } else {
                            gameState.leftPlayedActiveValue = 0;
                        }
                        gameState.noOfCardPlayed++;
                        gameState.gameState = 14;
                        playLeftCard(ci);
                    }
                }
            }

            // In states 11, 12 and 21, a disconnected seat is marked as done: its per-round flag
            // is set and the matching counter goes up. This lets the round checks finish without
            // waiting for it. Outside mode 1, the seat's avatar is swapped for the bot image.
            if (gameState.gameState == 11) {
                if (playerNo == rightPlayer.playerNo && !rightPlayer.active) {
                    if (gameMode != 1)
                        ((ImageView) findViewById(R.id.rightLeaderBoardImage)).setImageResource(R.drawable.bot);
                    rightPlayer.active = true;
                    dealIndex++;
                    bidCount++;
                } else if (playerNo == topPlayer.playerNo && !topPlayer.active) {
                    if (gameMode != 1)
                        ((ImageView) findViewById(R.id.topLeaderBoardImage)).setImageResource(R.drawable.bot);
                    topPlayer.active = true;
                    dealIndex++;
                    bidCount++;
                } else if (playerNo == leftPlayer.playerNo && !leftPlayer.active) {
                    if (gameMode != 1)
                        ((ImageView) findViewById(R.id.leftLeaderBoardImage)).setImageResource(R.drawable.bot);
                    leftPlayer.active = true;
                    dealIndex++;
                    bidCount++;
                }
                checkForSecondRound();
            } else if (gameState.gameState == 12) {
                if (playerNo == rightPlayer.playerNo && !rightPlayer.canFollow) {
                    if (gameMode != 1)
                        ((ImageView) findViewById(R.id.rightLeaderBoardImage)).setImageResource(R.drawable.bot);
                    rightPlayer.canFollow = true;
                    trickCount++;
                } else if (playerNo == topPlayer.playerNo && !topPlayer.canFollow) {
                    if (gameMode != 1)
                        ((ImageView) findViewById(R.id.topLeaderBoardImage)).setImageResource(R.drawable.bot);
                    topPlayer.canFollow = true;
                    trickCount++;
                } else if (playerNo == leftPlayer.playerNo && !leftPlayer.canFollow) {
                    if (gameMode != 1)
                        ((ImageView) findViewById(R.id.leftLeaderBoardImage)).setImageResource(R.drawable.bot);
                    leftPlayer.canFollow = true;
                    trickCount++;
                }
                checkForSecondRound();
            } else if (gameState.gameState == 21) {
                if (playerNo == rightPlayer.playerNo && !rightPlayer.canDouble) {
                    if (gameMode != 1)
                        ((ImageView) findViewById(R.id.rightLeaderBoardImage)).setImageResource(R.drawable.bot);
                    rightPlayer.canDouble = true;
                    rightPlayer.finished = false;
                    bidCountH21++;
                } else if (playerNo == topPlayer.playerNo && !topPlayer.canDouble) {
                    if (gameMode != 1)
                        ((ImageView) findViewById(R.id.topLeaderBoardImage)).setImageResource(R.drawable.bot);
                    topPlayer.canDouble = true;
                    topPlayer.finished = false;
                    bidCountH21++;
                } else if (playerNo == leftPlayer.playerNo && !leftPlayer.canDouble) {
                    if (gameMode != 1)
                        ((ImageView) findViewById(R.id.leftLeaderBoardImage)).setImageResource(R.drawable.bot);
                    leftPlayer.canDouble = true;
                    leftPlayer.finished = false;
                    bidCountH21++;
                }
                checkRoundEnd();
            } else if (gameState.gameState == 9) {
                if (playerNo == rightPlayer.playerNo && gameState.biddedPlayerNo == rightPlayer.playerNo) {
                    if (bottomPlayer.playerNo == 0 || allPlayersReady()) {
                        if (gameMode != 1)
                            ((ImageView) findViewById(R.id.rightLeaderBoardImage)).setImageResource(R.drawable.bot);
                        rightPlayer.recalculateTrump();
                        gameState.trumpType = rightPlayer.trumpChoice;
                        announceBid(rightPlayer.playerNo, gameState.trumpType, rightPlayer.bid);
                    }
                } else if (playerNo == topPlayer.playerNo && gameState.biddedPlayerNo == topPlayer.playerNo) {
                    if (bottomPlayer.playerNo == 0 || allPlayersReady()) {
                        if (gameMode != 1)
                            ((ImageView) findViewById(R.id.topLeaderBoardImage)).setImageResource(R.drawable.bot);
                        topPlayer.recalculateTrump();
                        gameState.trumpType = topPlayer.trumpChoice;
                        announceBid(topPlayer.playerNo, gameState.trumpType, topPlayer.bid);
                    }
                } else if (playerNo == leftPlayer.playerNo && gameState.biddedPlayerNo == leftPlayer.playerNo) {
                    if (bottomPlayer.playerNo == 0 || allPlayersReady()) {
                        if (gameMode != 1)
                            ((ImageView) findViewById(R.id.leftLeaderBoardImage)).setImageResource(R.drawable.bot);
                        leftPlayer.recalculateTrump();
                        gameState.trumpType = leftPlayer.trumpChoice;
                        announceBid(leftPlayer.playerNo, gameState.trumpType, leftPlayer.bid);
                    }
                }
            }
        }
    }

    /**
     * Resets every seat and the shared state, then deals a new hand starting with
     * firstBiddingPlayer.
     */
    void resetDeal() {
        gameState.resetGame();
        leftPlayer.reset();
        bottomPlayer.reset();
        rightPlayer.reset();
        topPlayer.reset();
        hidePassLabel();
        // Fewer than 32 cards means some are still out of the deck, so the saved order is restored
        // first.
        if (allCards.size() < 32)
            restoreCardOrder();

        // When canBid is set, the deck is mixed before it is shuffled. The flag is then cleared,
        // so later deals only shuffle.
        if (canBid) {
            int times;
            Random r = new Random();
            dealer.mixDeck(allCards);
            times = r.nextInt(1) + 2;
            for (int n = 0; n < 1; n++)
                dealer.shuffle(allCards);
            canBid = false;
        } else if (gameState.isPreDistributionInvalid) {
            // After an invalid deal of type 2, the current order is saved before the reshuffle.
            // Other invalid types go back to the saved order before shuffling.
            if (gameState.invalidDistributionType == 2) {
                saveCardOrder();
                dealer.shuffle(allCards);
            } else {
                restoreCardOrder();
                dealer.shuffle(allCards);
            }
            gameState.isPreDistributionInvalid = false;
        } else {
            dealer.shuffle(allCards);
        }
        startNewTrick(gameState.firstBiddingPlayer);
    }

}
