package com.aldeto.twentynine;

import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.multiplayer.realtime.g;
import com.google.android.gms.games.multiplayer.realtime.i;
import com.google.android.gms.games.o;
import com.google.android.gms.nearby.a.j;
import com.google.android.gms.nearby.a.l;
import com.google.android.gms.nearby.a.m;

import java.util.ArrayList;
import java.util.List;

/**
 * Game screen that holds table state and drives play over Play Games real-time rooms or over
 * Nearby connections, and routes network callbacks to the turn logic.
 */
public class MainActivity extends android.support.v7.app.c {
    final android.support.v7.app.c activityContext = this;
    protected String localPlayerId;
    com.google.android.gms.games.multiplayer.realtime.f roomConfig;
    com.google.android.gms.games.multiplayer.realtime.e room;

    boolean isPaused = false;
    boolean dialogShowing = false;
    int readyCount = 0;
    boolean autoPlayEnabled = false;
    boolean isPaused2 = false;
    final int maxPlayers = 8;
    final int minPlayers = 9;
    int bidRound = 15;
    boolean autoPlay2 = false;
    boolean timerActive = false;
    int roundDelay = 5000;
    int passCount2 = 0;
    int bidCount = 0;
    int bidAmount = 0;
    int bidCountH21 = 0;
    int trickCount = 0;
    int bidCountH23 = 0;
    int dealerSeat = 300;
    int animMediumDelay = 250;
    int phase = 500;
    final int seatLeft = 0;
    final int bidLimit = 1;
    final int seatRight = 2;
    final int trumpSuit = 3;
    final int cardSpacing = 4;
    final int cardOffset = 5;
    final int bidLimit2 = 6;
    final int handSize = 7;
    final int phaseDeal = 8;
    final int codeNine = 9;
    final int cardLimitS = 10;
    final int targetScore = 11;
    final int deckX = 12;
    final int deckY = 13;
    int deckIndex = -1;
    int dealIndex = -1;
    int roundNumber = 0;
    int currentSeat = 0;
    final int bottomCardValue = 0;
    final int hasSuitClubs = 1;
    int hintIndex = 1;
    int bestCardValue = 1;
    boolean stateFlag = false;
    boolean autoPlay = false;
    boolean gameOver = false;
    boolean doubleAllowed = true;
    boolean isHintShown = false;
    boolean followCardType = false;
    int maxRounds = 100;
    boolean vibrationEnabled = true;
    int lastStage = 2;
    int currentGame = 3;
    int autoPlayLimit = 10;
    int resetCounter = 0;
    int bonusRound = 0;
    int knockCount = 0;
    boolean interstitialDisabled = false;
    boolean awaitingBid = true;
    String playerName = "";
    boolean hasStarted = false;
    boolean timerRunning = false;
    boolean bidShown = false;
    boolean alertOpen = false;
    int nextDelay = 10;
    int clearTable = 100;
    int bonusPoints = 40;
    int timeoutMillis = 500;
    int dealerSeat2 = 0;
    final String logTag = "GameDebug";
    final int maxPlayersCount = 1;
    final int roleNone = 0;
    final int inviteCode = 1;
    final int phaseTwo = 2;
    final int bidRoundLimit = 3;
    public boolean isConnected = false;
    boolean hasJoined = false;
    int gameMode = 1;
    final int dealDelay = 1;
    final int alternateMode = 2;
    int bidPoints = 1;
    int inviteCount = 0;
    int bidTrump = 100003;
    int noOfPlayer = 1;
    com.google.android.gms.auth.api.signin.c signInClient = null;
    GoogleSignInAccount signInAccount = null;
    o gamesClient = null;
    int expectedParticipants = 1;
    String localPlayerName = "You";
    int betAmount = 0;
    boolean hasPendingInvite = false;
    GameMessage pendingAction = new GameMessage();
    GameState2 tableState = new GameState2();
    ArrayList<com.google.android.gms.games.multiplayer.c> participants;
    ArrayList<String> participantIds = new ArrayList<>();
    int matchPlayerCount = 0;
    final int bidStepWest = 9003;
    final int bidMin = 501;
    final int bidMax = 502;
    boolean allPassed = true;
    boolean gameStarted = false;
    int[] cardOrder = new int[33];
    GameState gameState = new GameState();
    CardShuffler cardSorter = new CardShuffler();
    final int marginLeft = -1;
    final int marginTop = 0;
    final int minBid = 1;
    final int marginBottom = 0;
    final int modeFirst = 1;
    final int modeSecond = 2;
    final int maxSeatIndex = 3;
    final int modeFourth = 4;
    final int iconSize = 0;
    final int modeOn = 1;
    final int buttonWidth = 0;
    final int buttonHeight = 1;
    final int dialogWidth = 2;
    final int dialogHeight = 3;
    final int levelLow = 0;
    final int bodySize = 1;
    final int cornerRadius = 6;
    final int noIndex = -1;
    final int frameZero = 0;
    final int elevation = 1;
    final int fadeMs = 2;
    final int frameThree = 3;
    final int frameFour = 4;
    final int blinkMs = 5;
    final int frameSix = 6;
    final int bounceMs = 7;
    final int frameEight = 8;
    final int frameNine = 9;
    final int frameTen = 10;
    final int frameEleven = 11;
    final int dealDelay2 = 12;
    final int flipDelay = 13;
    final int collectDelay = 14;
    final int frameFifteen = 15;
    final int frameSixteen = 16;
    final int frameSeventeen = 17;
    final int frameEighteen = 18;
    final int frameNineteen = 19;
    final int exitDelay = 20;
    final int frameTwentyOne = 21;
    final int frameTwentyTwo = 22;
    final int frameTwentyThree = 23;
    final int fontWeight = 24;
    final int alphaMin = 25;
    final int alphaMax = 26;
    final int frameTwentySeven = 27;
    final int frameTwentyEight = 28;
    final int frameTwentyNine = 29;
    final int frameThirty = 30;
    final int elevationMax = 0;
    float cardScale = 1.0f;
    float cardScale2 = 1.0f;
    /**
     * These nine-entry tables are indexed together by card position, so keep them the same length;
     * the last entry of each is 0.
     */
    int[] cardOffsetX = new int[]{-12, -9, -6, -3, 3, 6, 9, 12, 0};
    int[] cardOffsetY = new int[]{-6, -4, -2, 0, 0, -3, -6, -8, 0};
    int[] cardRotation = new int[]{50, 35, 20, 5, -5, -17, -32, -44, 0};
    int[] bidHistory = new int[]{-9, -6, -3, 0, 0, -4, -7, -10, 0};
    int[] topYs = new int[]{-9, -6, -3, 0, 0, 4, 7, 10, 0};
    int[] topRotations = new int[]{50, 61, 73, 84, 96, 107, 118, 129, 0};
    int[] cardXOffsets = new int[]{-9, -6, -3, 0, 0, -4, -7, -10, 0};
    int[] cardYOffsets = new int[]{-9, -6, -3, 0, 0, 4, 7, 10, 0};
    int[] cardAngles = new int[]{50, 61, 73, 84, 96, 107, 118, 129, 0};
    int botDelay = 500;
    int bidDelay = 500;
    int aiDelay = 1500;
    int dealDelayMs = 2000;
    int aiDelay2 = 2000;
    int dealDelay3 = 500;
    int animDuration4 = 200;
    int idleTimeout = 7000;

    private ArrayList<Card> handBottom = new ArrayList<>();
    private ArrayList<Card> allCards = new ArrayList<>();
    private ArrayList<Card> allCards2 = new ArrayList<>();

    private ArrayList<Card> leftHand = new ArrayList<>();
    private ArrayList<Card> trickCards = new ArrayList<>();
    private ArrayList<Card> rightHand = new ArrayList<>();
    private ArrayList<Card> partnerHand = new ArrayList<>();
    private ArrayList<Card> playedCards = new ArrayList<>();

    PlayerSeat leftPlayer = new PlayerSeat(this);
    PlayerSeat bottomPlayer = new PlayerSeat(this);
    PlayerSeat rightPlayer = new PlayerSeat(this);
    PlayerSeat topPlayer = new PlayerSeat(this);


    private ArrayList<Button> actionButtons = new ArrayList<>();

    boolean canBid = true;
    boolean canPlay = true;

    boolean bidLocked = false;
    boolean hasSingleHand = false;


    LinearLayout chatLayout;
    RelativeLayout handLayout, lanLayout;
    boolean adShowing = false;
    boolean isRateAlertShown = false;
    boolean isExitPending = false;
    int difficulty = 1;
    boolean adLoaded = false;
    final int heartsSuit = 1;
    final int diamondsSuit = 2;
    final int clubsSuit = 3;
    final int rankFour = 4;
    final int aceRank = 5;
    final int kingRank = 6;
    final int queenRank = 7;
    final int jackRank = 8;
    final int rankNine = 9;
    final int nineRank = 10;
    final int eightRank = 11;
    final int rankQueen = 12;
    final int rankKing = 13;

    /**
     * Room lifecycle listener. Each callback stores the room it receives, so the room field always
     * reflects the latest callback rather than the first.
     */
    private i realTimeListener = new i() {
        @Override
        public void a(int i, com.google.android.gms.games.multiplayer.realtime.e room) {
            MainActivity.this.room = room;
            if (gameOver) {
                if (gamesClient != null && MainActivity.this.room != null && roomConfig != null) {
                    Log.d(logTag, "onRoomCreated After exit ");
                    gamesClient.a(roomConfig, MainActivity.this.room.c());
                    MainActivity.this.room = null;
                }
                return;
            }
            // Status 0 with a non-null room counts as success. Only mode 3 with bidPoints 1 swaps
            // the table text for the creator view; every other mode just returns.
            if (i == 0 && room != null) {
                Log.d(logTag, "Room " + room.c() + " created.");
                if (gameMode == 3) {
                    TextView tableIdText = (TextView) findViewById(R.id.privateTableText1);
                    if (bidPoints == 1) {
                        tableIdText.setVisibility(View.INVISIBLE);
                        View creatorView = findViewById(R.id.privateTableCreatorView);
                        creatorView.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            }
            Log.w(logTag, "Error creating room: " + i);
        }

        @Override
        public void a(int i, String s) {
            Log.d(logTag, "room left " + s);
        }

        @Override
        public void b(int i, com.google.android.gms.games.multiplayer.realtime.e room) {
            MainActivity.this.room = room;
            if (i == 0 && room != null) {
                Log.d(logTag, "Room " + room.c() + " joined.");
            } else {
                Log.w(logTag, "Error joinning room: " + i);
            }
        }

        @Override
        public void c(int i, com.google.android.gms.games.multiplayer.realtime.e room) {
            MainActivity.this.room = room;
            if (i == 0 && room != null) {
                Log.d(logTag, "Room " + room.c() + " connected.");
                if (!gameOver) {
                    startOnlineGame();
                    Vibrator vibrator = (Vibrator) activityContext.getSystemService(VIBRATOR_SERVICE);
                    int timeDelay = 300;
                    // createOneShot exists from API 26; older devices need the deprecated
                    // vibrate(long). Both paths vibrate for 300 ms.
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(VibrationEffect.createOneShot(timeDelay, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(timeDelay);
                    }
                    if (interstitialDisabled) {
                        showAlert("Attention", "Join Table Successful");
                    }
                }
                return;
            }
            Log.w(logTag, "Error connecting room: " + i);
        }
    };
    private com.google.android.gms.games.multiplayer.realtime.a_2 messageCallback = new com.google.android.gms.games.multiplayer.realtime.a_2() {
        @Override
        public void a(com.google.android.gms.games.multiplayer.realtime.b realTimeMessage) {
            // The decoded message replaces the whole table state, not merges into it, before the
            // handler reads it. Any earlier state not carried in the message is lost.
            tableState = GameState2.fromBytes(realTimeMessage.a());
            handleNetworkMessage();
        }
    };

    private g roomClient = new g() {
        @Override
        public void a(com.google.android.gms.games.multiplayer.realtime.e room) {
            Log.d(logTag, "onRoomConnecting");
            MainActivity.this.room = room;
        }

        @Override
        public void b(com.google.android.gms.games.multiplayer.realtime.e room) {
            Log.d(logTag, "onRoomAutoMatching");
            MainActivity.this.room = room;
        }

        // Marks the activity connected before the local participant id is known. localPlayerId
        // stays unset until the async lookup completes, so code running in between must not depend
        // on it.
        @Override
        public void c(com.google.android.gms.games.multiplayer.realtime.e room) {
            MainActivity.this.room = room;
            isConnected = true;
            com.google.android.gms.games.b_2.b(activityContext, signInAccount)
                    .a()
                    .a(new com.google.android.gms.b.d<String>() {
                        @Override
                        public void a(String s) {
                            // Reads the room field at completion time, which may be a newer room
                            // than the one this callback received.
                            localPlayerId = MainActivity.this.room.a(s);
                        }
                    });
        }

        @Override
        public void a(com.google.android.gms.games.multiplayer.realtime.e room, List<String> list) {
            MainActivity.this.room = room;
        }

        @Override
        public void b(com.google.android.gms.games.multiplayer.realtime.e room, List<String> list) {
            MainActivity.this.room = room;
        }

        @Override
        public void c(com.google.android.gms.games.multiplayer.realtime.e room, List<String> list) {
            Log.d(logTag, "onPeerJoined");
            MainActivity.this.room = room;
        }

        @Override
        public void d(com.google.android.gms.games.multiplayer.realtime.e room, List<String> list) {
            Log.d(logTag, "onPeerLeft");
            MainActivity.this.room = room;
        }

        @Override
        public void e(com.google.android.gms.games.multiplayer.realtime.e room, List<String> list) {
            MainActivity.this.room = room;
            Log.d(logTag, "onPeersConnected");
        }

        // Disconnected ids are compared with each seat's playerKey. Ids matching no seat are only
        // logged. Each matched seat gets its own delayed turn call.
        @Override
        public void f(com.google.android.gms.games.multiplayer.realtime.e room, List<String> list) {
            Log.d(logTag, "onPeersDisConnected:");
            MainActivity.this.room = room;
            for (String item : list) {
                Log.d(logTag, "List:" + item);
                if (item.equals(leftPlayer.playerKey)) {
                    Log.d(logTag, "leftPlayer DisConnected:");
                    // The bot avatar is shown only in mode 3, but the seat's turn is rescheduled
                    // in every mode.
                    if (gameMode == 3) {
                        ImageView playerPic = (ImageView) findViewById(R.id.leftLeaderBoardImage);
                        playerPic.setImageResource(R.drawable.bot);
                    }
                    // The turn is delayed by `phase` (500 ms unless changed), so the seat
                    // continues after the UI update. The seat's hasPassed value is read when the
                    // runnable fires, not when it is posted.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onSeatTurn(leftPlayer.hasPassed);
                        }
                    }, phase);

                } else if (item.equals(topPlayer.playerKey)) {
                    Log.d(logTag, "topPlayer DisConnected:");
                    if (gameMode == 3) {
                        ImageView playerPic = (ImageView) findViewById(R.id.topLeaderBoardImage);
                        playerPic.setImageResource(R.drawable.bot);
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onSeatTurn(topPlayer.hasPassed);
                        }
                    }, phase);

                } else if (item.equals(rightPlayer.playerKey)) {
                    Log.d(logTag, "rightPlayer DisConnected:");
                    if (gameMode == 3) {
                        ImageView playerPic = (ImageView) findViewById(R.id.rightLeaderBoardImage);
                        playerPic.setImageResource(R.drawable.bot);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onSeatTurn(rightPlayer.hasPassed);
                        }
                    }, phase);

                }

            }

        }

        @Override
        public void d(com.google.android.gms.games.multiplayer.realtime.e error) {
            Log.d(logTag, "onDisconnectedFromRoom");
            room = null;
            roomConfig = null;
            roomConfig = null;
        }

        @Override
        public void a(String playerId) {
            Log.d(logTag, "onP2PConnected With:" + playerId);
        }

        @Override
        public void b(String playerId) {
            Log.d(logTag, "onP2PDisconnected:" + playerId);
        }
    };
    private o.a_2 invitationCallback = new o.a_2() {
        @Override
        public void a(int statusCode, int tokenId, String recipientId) {
            dialogShowing = true;
            readyCount--;
            Log.d(logTag, "onRealTimeMessageSent:" + statusCode + " " + tokenId + " " + recipientId);
        }
    };


    com.google.android.gms.nearby.a.c nearbyClient = new com.google.android.gms.nearby.a.c() {
        @Override
        public void a(String s) {
            Log.d(logTag, "Disconnected:" + s);
            if (hasSingleHand) {
                if (s.equals(leftPlayer.playerKey)) {
                    Log.d(logTag, "leftPlayer DisConnected:");
                    ImageView leftPlayerImage = findViewById(R.id.leftLeaderBoardImage);
                    leftPlayerImage.setImageResource(R.drawable.bot);
                    leftPlayer.isActive = true;
                    broadcastRoundStart(leftPlayer.hasPassed);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onSeatTurn(leftPlayer.hasPassed);
                        }
                    }, phase);

                } else if (s.equals(topPlayer.playerKey)) {
                    Log.d(logTag, "topPlayer DisConnected:");
                    ImageView leftPlayerImage = findViewById(R.id.topLeaderBoardImage);
                    leftPlayerImage.setImageResource(R.drawable.bot);
                    topPlayer.isActive = true;
                    broadcastRoundStart(topPlayer.hasPassed);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onSeatTurn(topPlayer.hasPassed);
                        }
                    }, phase);
                } else if (s.equals(rightPlayer.playerKey)) {
                    Log.d(logTag, "rightPlayer DisConnected:");
                    ImageView leftPlayerImage = findViewById(R.id.rightLeaderBoardImage);
                    leftPlayerImage.setImageResource(R.drawable.bot);
                    rightPlayer.isActive = true;
                    broadcastRoundStart(rightPlayer.hasPassed);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onSeatTurn(rightPlayer.hasPassed);
                        }
                    }, phase);

                }
            } else {
                // Without hasSingleHand, all three remote seats switch to bots, whichever endpoint
                // dropped. After that only the matching seat gets a delayed turn.
                ImageView leftPlayerImage = findViewById(R.id.leftLeaderBoardImage);
                leftPlayerImage.setImageResource(R.drawable.bot);
                ImageView topPlayerImage = findViewById(R.id.topLeaderBoardImage);
                topPlayerImage.setImageResource(R.drawable.bot);
                ImageView rightPlayerImage = findViewById(R.id.rightLeaderBoardImage);
                rightPlayerImage.setImageResource(R.drawable.bot);
                leftPlayer.isActive = true;
                topPlayer.isActive = true;
                rightPlayer.isActive = true;
                if (s.equals(leftPlayer.playerKey)) {
                    Log.d(logTag, "leftPlayer DisConnected:");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onSeatTurn(leftPlayer.hasPassed);
                        }
                    }, phase);

                } else if (s.equals(topPlayer.playerKey)) {
                    Log.d(logTag, "topPlayer DisConnected:");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onSeatTurn(topPlayer.hasPassed);
                        }
                    }, phase);

                } else if (s.equals(rightPlayer.playerKey)) {
                    Log.d(logTag, "rightPlayer DisConnected:");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onSeatTurn(rightPlayer.hasPassed);
                        }
                    }, phase);

                }
            }

        }

        @Override
        public void a(String s, com.google.android.gms.nearby.a.b connectionInfo) {

            com.google.android.gms.nearby.a_2.a(activityContext).a(s, nearbyConnector);

        }

        @Override
        public void a(String s, com.google.android.gms.nearby.a.d connectionResolution) {
            // A result code of 0 means connected. 8004 and 8005 are only logged, and other codes
            // are ignored.
            switch (connectionResolution.a().e()) {
                case 0:
                    // The id is recorded on both sides. Only when hasSingleHand is set is the
                    // count checked for starting.
                    participantIds.add(s);
                    if (hasSingleHand) {

                        // The game starts only when the count equals expectedParticipants exactly.
                        // The Nearby call before the layout swap runs once at that point.
                        if (participantIds.size() == expectedParticipants) {
                            com.google.android.gms.nearby.a_2.a(activityContext).a();
                            handLayout.setVisibility(View.GONE);
                            chatLayout.setVisibility(View.VISIBLE);
                            initiateLanGame();


                        }
                    } else {
                        com.google.android.gms.nearby.a_2.a(activityContext).b();
                    }
                    Log.d(logTag, "allLanParticipantIDs:" + participantIds.size());
                    Log.d(logTag, "successfully connected with " + s);

                    break;
                case 8004:
                    Log.d(logTag, "error connecting with " + s);
                    break;
                case 8005:
                    Log.d(logTag, "error Not Connected " + s);
                    break;
                default:
                    break;
            }
        }
    };

    j clientOptions = new j() {
        @Override
        public void a(String s) {

        }

        @Override
        public void a(String s, com.google.android.gms.nearby.a.h discoveredEndpointInfo) {

            Log.d(logTag, "end point found : " + s);
            Log.d(logTag, discoveredEndpointInfo.a());
            com.google.android.gms.nearby.a_2.a(activityContext).a("Room1", s, nearbyClient).a(new com.google.android.gms.b.d<Void>() {
                @Override
                public void a(Void aVoid) {
                    // The join message is shown only when bidPoints is 2, and only after the
                    // request succeeds.
                    if (bidPoints == 2) showJoinSuccess();
                }
            }).a(new com.google.android.gms.b.c() {
                @Override
                public void a(Exception e) {

                }
            });

        }
    };
    l nearbyConnector = new l() {
        @Override
        public void a(String s, com.google.android.gms.nearby.a.k payload) {
            tableState = GameState2.fromBytes(payload.c());
            if (hasSingleHand) {
                sendRoundUpdate();
            }
            onDataReceived();
        }

        @Override
        public void a(String s, m update) {

        }
    };


}
