package com.aldeto.twentynine;

import external.lib.util.skip;
import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.google.android.gms.nearby.connection.PayloadCallback;
import java.util.ArrayList;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import java.util.List;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import java.util.Random;
import ui.dialog.alert.StatusDialog;
import com.google.android.gms.nearby.connection.Payload;
import android.content.res.Configuration;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import android.content.SharedPreferences;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.tasks.OnFailureListener;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.Strategy;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.MotionEvent;
import com.google.android.gms.common.images.ImageManager;
import alert.dialog.ui.CancelableDialog;
import com.analytics.tracking.AnalyticsTrackers;
import loading.hud.dialog.LoadingHud;
import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.content.pm.ActivityInfo;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.ViewGroup;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import android.view.Gravity;
import android.widget.Toast;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;

/**
 * Activity that holds the whole table, bid, trick, score, layout and connection state as instance
 * fields. The helpers, timers, listeners and clients below all share this state through the
 * activity instance.
 */
public class MainActivity extends AppCompatActivity {
    ImageView arrowImage;
    ImageButton menuButton;
    ProgressBar bottomTimerBar;
    ProgressBar leftTimerBar;
    ProgressBar rightTimerBar;
    CountDownTimer turnTimer;
    ArrayList<Participant> participants;
    ImageView backgroundImage;
    LinearLayout menuLayout;
    RelativeLayout tableLayout;
    RelativeLayout bidLayout;
    RelativeLayout handLayout, lanLayout;
    RelativeLayout notificationBar;
    ImageView avatarImage;
    AnimatorSet animation;
    TextView messageText;
    TextView statusText;
    BroadcastReceiver messageReceiver;
    protected String localPlayerId;
    String playerName = "";
    String roomId;
    String localParticipantId;
    skip skipHelper;
    RoomConfig roomConfig;
    Room room;
    int screenWidth;
    int screenHeight;
    int selectedCardIndex;
    ImageButton bottomSeatButton;
    ImageButton leftSeatButton;
    ImageButton topSeatButton;
    ImageButton rightSeatButton;
    Card opponentCard;
    int dealerSeat = 300;
    int currentTurn;
    final int trumpSuit = 3;
    int bidValue;
    int bidderSeat;
    int trickWinner;
    int teamPointsA;
    int teamPointsB;
    int gamePointsA;
    int gamePointsB;
    int roundNumber = 0;
    int trickCount = 0;
    boolean trumpRevealed;
    InterstitialAd interstitialAd;
    ImageButton settingsButton;
    ImageButton soundButton;
    int cardWidth;
    int cardHeight;
    final int cardSpacing = 4;
    int handOffsetX;
    int handOffsetY;
    int tableCenterX;
    int tableCenterY;
    final int marginLeft = -1;
    final int marginTop = 0;
    int handStartX;
    int handStartY;
    int playedCardOffsetX;
    int playedCardOffsetY;
    RelativeLayout rightArea;
    Button callButton;
    Button bidButtonOne;
    Button passButton;
    Button doubleButton;
    Button bidButtonTwo;
    ImageButton trumpButton;
    TextView bottomNameText;
    TextView leftNameText;
    TextView topNameText;
    TextView rightNameText;
    TextView bottomBidText;
    TextView leftBidText;
    TextView topBidText;
    TextView rightBidText;
    RelativeLayout centerLayout;
    Card bottomCard;
    Card leftCard;
    Card rightCard;
    Card topCard;
    ImageView passButtonImage;
    ImageView exchangeButtonImage;
    ImageView tossButtonImage;
    ImageButton helpButton;
    ImageButton shareButton;
    ImageButton moreAppButton;
    RelativeLayout scoreLayout;
    LinearLayout buttonRow;
    Point screenSize;
    RelativeLayout bottomArea;
    RelativeLayout leftArea;
    RelativeLayout topArea;
    Handler handler;
    // Character codes of the package name
    private int[] encodedKey = {99, 111, 109, 46, 107, 97, 109, 97, 108, 46, 116, 119, 101, 110, 116, 121, 110, 105, 110, 101};
    /**
     * These flags and counters start at false or zero for each new activity instance, before any
     * lifecycle callback runs.
     */
    boolean signedIn = false;
    int readyCount = 0;
    boolean dialogShowing = false;
    int inviteCount = 0;
    boolean autoPlay = false;
    boolean gameOver = false;
    /**
     * Final fields get their values here: mode 0 is single-player, 1 multiplayer.
     */
    final int singlePlayerMode = 0;
    final int multiPlayerMode = 1;
    int gameMode = 1;
    boolean isHost;
    boolean isMultiplayer;
    int localSeat;
    int hostSeat;
    int bidAmount = 0;
    int highestBid;
    int highestBidder;
    int currentPlayer;
    int leadPlayer;
    int trickNumber;
    int teamScoreA;
    int teamScoreB;
    /**
     * Seat and suit numbers follow GameState: seats bottom 0, right 1, top 2, left 3 (setupLayout);
     * suits 0..3 as suitOf gives them for cards c1..c32.
     */
    final int seatBottom = 0;
    final int seatLeft = 3;
    final int seatTop = 2;
    final int seatRight = 1;
    final int suitHearts = 2;
    final int suitDiamonds = 0;
    final int suitClubs = 1;
    final int suitSpades = 3;
    final int stateIdle = 4;
    final int stateDealing = 5;
    final int stateBidding = 6;
    final int stateChoosingTrump = 7;
    final int statePlaying = 8;
    final int stateScoring = 9;
    int roundPoints;
    int bonusPoints = 40;
    int timeoutMillis = 500;
    int delayMillis;
    final int inviteCode = 1;
    final int multiplayerCode = 0;
    int bidRound = 15;
    int bidTurn;
    boolean biddingOpen;
    boolean trumpChosen;
    boolean handDealt;
    boolean roundStarted;
    boolean roundEnded;
    boolean soundEnabled;
    int bidPassCount;
    boolean awaitingBid = true;
    int cardsPlayed;
    int leadSuit;
    int winningCardIndex;
    int winningSeat;
    int pointsInTrick;
    int lastTrickWinner;
    boolean pairDeclared;
    boolean doubleDeclared;
    String pendingMessage;
    boolean redoubleDeclared;
    boolean gameStarted = false;
    boolean paused;
    boolean adLoaded = false;
    int timerSeconds;
    int timerLimit;
    int waitSeconds;
    int waitLimit;
    int participantCount;
    final String logTag = "GameDebug";
    final int difficultyEasy = 0;
    final int difficultyMedium = 1;
    final int difficultyHard = 2;
    final int requestCodeSignIn = 9003;
    final int requestCodeLeaderboard = 9004;
    int difficulty = 1;
    final int requestCodeAchievements = 9005;
    final int requestCodeSelectPlayers = 10000;
    int gamesPlayed;
    int gamesWon;
    int gamesLost;
    GoogleSignInClient signInClient;
    GoogleSignInAccount signInAccount = null;
    RealTimeMultiplayerClient gamesClient;
    int roomStatus;
    boolean roomReady;
    ArrayList<String> participantIds = new ArrayList<>();
    int connectedCount;
    TableState matchInfo;
    TableState tableState = new TableState();
    String localPlayerName = "You";
    int hostIndex;
    boolean leftRoom;
    boolean inRoom;
    public boolean isConnected = false;
    int messageType;
    /**
     * The message and lan message codes are numbered in order.
     */
    final int messageBid = 0;
    final int messagePlay = 1;
    final int messageTrump = 2;
    boolean receivedDeal;
    boolean receivedTrump;
    int[] seatOrder;
    GameState gameState = new GameState();
    final int messageReady = 0;
    final int messageStart = 1;
    final int messageDeal = 2;
    final int messageDealSecond = 3;
    final int messageBidPass = 4;
    final int messageBidRaise = 5;
    final int messageBidWon = 6;
    final int messageTrumpChosen = 7;
    final int messageTrumpAsk = 8;
    final int messageTrumpShow = 9;
    final int messageCardPlayed = 10;
    final int messageTrickWon = 11;
    final int messageRoundEnd = 12;
    final int messageScore = 13;
    final int messagePair = 14;
    final int messageDouble = 15;
    final int messageRedouble = 16;
    final int messageSingleHand = 17;
    final int messageRestart = 18;
    final int messageQuit = 19;
    final int messageChat = 20;
    final int messageEmote = 21;
    final int messageSync = 22;
    final int messageSyncReply = 23;
    final int messageSeat = 24;
    final int messageName = 25;
    final int messageAvatar = 26;
    final int messageHost = 27;
    final int messageReconnect = 28;
    final int messagePing = 29;
    final int messagePong = 30;
    final int messageTimeout = 31;
    final int messageAutoPlay = 32;
    final int messageShuffle = 33;
    final int messageCut = 34;
    final int messageDealer = 35;
    final int messageTurn = 36;
    final int messageLeadSuit = 37;
    final int messageReveal = 38;
    final int messageHand = 39;
    final int messageHandReply = 40;
    final int messageBidTurn = 41;
    final int messageNextRound = 42;
    final int messageMatchEnd = 43;
    final int messageKick = 44;
    final int messageLeave = 45;
    final int messageJoin = 46;
    final int messageInvite = 47;
    final int messageDecline = 48;
    final int messageVersion = 49;
    float touchStartX;
    float touchStartY;
    /**
     * The x and y arrays are declared in pairs for each seat. Code that writes an index in one
     * array of a pair must keep it in step with the matching index in the other.
     */
    int[] bottomCardXs;
    int[] bottomCardYs;
    int[] leftCardXs;
    int[] leftCardYs;
    int[] topCardXs;
    int[] topCardYs;
    int[] rightCardXs;
    int[] rightCardYs;
    int[] cardRotations;
    int swipeMinDistance;
    int swipeMaxOffset;
    final int deckX = 12;
    final int deckY = 13;
    int centerX;
    int centerY;
    int animationDuration;
    final int dealDelay = 1;
    private ArrayList<Card> handBottom = new ArrayList<>();
    private ArrayList<Card> leftHand = new ArrayList<>();
    private ArrayList<Card> partnerHand = new ArrayList<>();
    private ArrayList<Card> rightHand = new ArrayList<>();
    private ArrayList<Card> trickCards = new ArrayList<>();
    private ArrayList<Card> playedCards = new ArrayList<>();
    private ArrayList<Card> wonCards;
    ComputerPlayer leftPlayer = new ComputerPlayer(this);
    ComputerPlayer topPlayer = new ComputerPlayer(this);
    ComputerPlayer rightPlayer = new ComputerPlayer(this);
    ComputerPlayer bottomPlayer = new ComputerPlayer(this);
    private ArrayList<Button> bidButtons;
    boolean bottomPassed;
    boolean leftPassed;
    boolean topPassed;
    boolean rightPassed;
    boolean hintShown;
    boolean tutorialShown;
    int idleTimeout = 7000;
    boolean lanMode;
    final int lanMessageHello = 0;
    final int lanMessageSeat = 1;
    final int lanMessageStart = 2;
    final int lanMessageDeal = 3;
    final int lanMessageBid = 4;
    final int lanMessageTrump = 5;
    final int lanMessagePlay = 6;
    final int lanMessageScore = 7;
    final int lanMessageChat = 8;
    final int lanMessageRestart = 9;
    final int lanMessageQuit = 10;
    final int lanMessagePing = 11;
    final int lanMessageSync = 12;
    final AppCompatActivity activityContext = this;
    boolean isPaused = false;
    boolean autoPlayEnabled = false;
    boolean isPaused2 = false;
    final int maxPlayers = 8;
    final int minPlayers = 9;
    boolean autoPlay2 = false;
    boolean timerActive = false;
    int roundDelay = 5000;
    int passCount2 = 0;
    int bidCount = 0;
    int bidCountH21 = 0;
    int bidCountH23 = 0;
    int animMediumDelay = 250;
    int phase = 500;
    final int bidLimit = 1;
    final int cardOffset = 5;
    final int bidLimit2 = 6;
    final int handSize = 7;
    final int phaseDeal = 8;
    final int codeNine = 9;
    final int cardLimitS = 10;
    final int targetScore = 11;
    int deckIndex = -1;
    int dealIndex = -1;
    int currentSeat = 0;
    final int bottomCardValue = 0;
    final int hasSuitClubs = 1;
    int hintIndex = 1;
    int bestCardValue = 1;
    boolean stateFlag = false;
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
    boolean hasStarted = false;
    boolean timerRunning = false;
    boolean bidShown = false;
    boolean alertOpen = false;
    int nextDelay = 10;
    int clearTable = 100;
    int dealerSeat2 = 0;
    final int maxPlayersCount = 1;
    final int roleNone = 0;
    final int phaseTwo = 2;
    final int bidRoundLimit = 3;
    boolean hasJoined = false;
    int bidPoints = 1;
    int bidTrump = 100003;
    int noOfPlayer = 1;
    int expectedParticipants = 1;
    int betAmount = 0;
    boolean hasPendingInvite = false;
    GameMessage pendingAction = new GameMessage();
    int matchPlayerCount = 0;
    final int bidStepWest = 9003;
    final int bidMin = 501;
    final int bidMax = 502;
    boolean allPassed = true;
    int[] cardOrder = new int[33];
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
    private ArrayList<Card> allCards = new ArrayList<>();
    private ArrayList<Card> allCards2 = new ArrayList<>();
    private ArrayList<Button> actionButtons = new ArrayList<>();
    boolean canBid = true;
    boolean canPlay = true;
    boolean bidLocked = false;
    boolean hasSingleHand = false;
    LinearLayout chatLayout;
    boolean adShowing = false;
    boolean isRateAlertShown = false;
    boolean isExitPending = false;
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
    ProgressBar topProgress;
    BroadcastReceiver networkReceiver;
    String playerImageUri;
    float density;
    boolean timedGame;
    int passCount;
    int gameTypeCode;
    int matchVariant;
    CardShuffler dealer = new CardShuffler();
    final int modeThird = 0;
    int animDuration;
    final int cardLimitR = 0;
    int animDuration2;
    int deckSize;
    final int defaultTimeoutDuration = 0;
     ImageButton newTextButton;
    CountDownTimer turnTimer2;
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
    boolean isDealing = false;
    final int cardCount = 32;
    boolean counterClockwise;
    int leadPlayerSeat;
    int firstBiddingPlayer;
    int dealCount;
    final int pointCap = 29;
    final int firstBid = 16;
    final int finalBid = 28;
    final int bidIncrement = 1;
    final int redoubledBid = 4;
    int playerCount;
    int turnOrder;
    final int handWidth = 0;
    int timeRemaining;
    boolean middleCardsSet;
    boolean bonusFlag;
    int topSlotX;
    int topSlotY;
    int downPlayerX;
    int downPlayerY;
    boolean trumpShownBeforeTurn;
    boolean networkInitialized = false;
    final int seatSelf = 0;
    final int phaseEnd = 1;
    final int cardLimit = 2;
    boolean followCard2;
    boolean clearFlag;
    int autoPlayMs;
    ImageView tableImageView;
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
    int arrangeDelay;
    int sideCollectTime;
    int verticalCollectTime;
    float dDpOffset;
    TextView tempAlertText;
    RelativeLayout tempAlertPanel;
    boolean needsSync = false;
    boolean started = false;
    final int seatCount = 4;
    boolean autoCloseOn;
    int bidder;
    int actedCount;
    int turnSeat;
    int leadSeat;
    final int cardsPerHand = 8;
    final int targetPoints = 1;
    final int maxBid = 28;
    final int roundLimit = 3;
    final int scoreLimit = 4;
    int handSpread;
    boolean alertReplaced;
    boolean bidPanelShown;
    int animationStep;
    int pendingBid;
    int pendingSuit;
    boolean soundOn;
    boolean waitingForOthers;
    boolean alertShowing;
    int turnProgress;
    boolean roundOver;
    boolean doubleEnabled;
    boolean shouldLongWait;
    int tempAlertShowTime = 500;
    int tempAlertWaitTime = 3000;
    private ArrayList<Card> collectedCards;
    boolean flagAe;
    int bidCountH12;
    final String playServicesError = "Play services error";
    ImageView logoImage;
    RelativeLayout bluetoothContainer;
    TextView bluetoothTextTwo;
    boolean playing = false;
    final int maxSeats = 4;
    int roundCount;
    final int maxHandCards = 8;
    final int maxBidPoints = 28;
    final int minBidPoints = 16;
    final int totalCards = 32;
    boolean exitRequested;
    int currentBid;
    int dealerIndex;
    final int playDelay = 0;
    final int clearDelay = 1;
    int longAnimDuration;
    int roundNumber2;
    int cardCountB;
    int appEntertainmentThresholdTimer;
    /**
     * Prevents the game from being reset/irreversibly altered before it is
     * released
     */
    RelativeLayout gameView;
    boolean onlineAdsAllowed;
    boolean tableTopAdsAllowed;
    final int broadcastDelay = 0;
    boolean isAutoPlay;
    int animationDelay;
    int displayWidth;
    int displayHeight;
    int gameRound;
    boolean alternateMode;
    int userUnresponsiveCount;
    int alertCount;
    boolean isMute;
    boolean showBid;
    boolean playTimerRunning;
    final int cardsPerPlayer = 8;
    int sideAnimDuration;
    int verticalAnimDuration;
    TextView downBidView;
    TextView leftBidLabel;
    TextView bidText;
    TextView hintText;
    int middleCardLeft;
    int middleCardTop;
    final int minimumBid = 16;
    final int maximumBid = 28;
    final int winningPoints = 2;
    int selectedIndex;
    String lastMessage;
    boolean waitingForPlayers;
    final int turnSeconds = 0;
    final int requestCode = 1;
    protected String displayName;
    boolean initialized = false;
    final int playerStep = 1;
    int doublePassCount;
    int doubleTurnCount;
    int redoubleTurnCount;
    int handsPlayed;
    final int startingBid = 16;
    final int maxValue = 28;
    final int firstSeat = 3;
    final int selfSeat = 0;
    int selectedSeat;
    int timerMax;
    final String appPackage = "";
    boolean onlineGame;
    boolean hostPlayer;
    int[] scores;
    final int maxScore = 0;
    int dialogDelay = bidDelay;
    int trumpDelay = dealDelayMs;
    boolean userAway;
    external.dialog.common.skip dialogBuilder;
    int trumpPassCount;
    final int S_FIRST_DEAL = 0;
    final int S_BEGIN_OR_REDEAL = 1;
    final int S_BIDDING = 2;
    final int S_PLAYING_TRUMP = 3;
    final int S_ASKING_SINGLE_OR_DOUBLE = 4;
    final int S_SECOND_ROUND_BIDDING_TRUMP = 5;
    final int S_TRICK_START = 6;
    final int S_SECOND_ROUND_BIDDING_VALUE = 7;
    final int S_LEFT_CARD_PLAYED = 8;
    final int S_RIGHT_CARD_PLAYED = 9;
    int mode2;
    int mode;
    int countDown;
    final int TRUMP_NONE = 0;
    final int GM_HOST = 1;
    final int OFFLINE_SINGLE_HAND_MODE = 2;
    GameState gameSnapshot;
    BidStrategy gameHelper;
    Card playerScoreIcon;
    ImageView deckImageOne;
    ImageView deckImageTwo;
    ImageView deckImageThree;
    boolean awaitingSignIn = false;
    final int firstTrickStart = 0;
    boolean redealRequested;
    final String TAG = "GameDebug";
    final int waitingRoomRequestCode = 10002;
    final int inviteRequestCode = 10001;
    boolean mHostRequestingMatch;
	int partnerCardSpacing;
	int cardCountA;
	int bottomCardSpacing;
	boolean activeFlag = false;
	final int introDelay = 0;
	int turnIndex;
	final int introDealDelay = 0;
	final int humanTimeout = 1;
	final int aiDelayMin = 2;
	final int aiDelayMax = 3;
	final int animDuration1 = 4;
	final int introAnim = 5;
	final int introTrumpAnim = 6;
	final int trumpAnim = 7;
	final int openingAdDelay = 8;
	int firstBidValue;
	int firstBidder;
	boolean isSwapReq;
	int onlineSeatNo;
	BidStrategy solver;
	View overlay;
	boolean isMaster;
	boolean isBalanced;
    int cardDelay;
    int animDurationMs;
    boolean showAllCards = false;
    boolean optionFlag = false;
    final int fixedValue = 0;
    int turnCount;
    int handCount;
    final int fixedLimit = 0;
    boolean alertDismissed;
    int optionIndex;
    public boolean isReady;
	final int roundScoreLimit = 0;
    LoadingHud alertDialog;
    int downCardX;
    int downCardY;
    int cardsDealt;
    final int seatDown = 0;
    int bidTeam;
    int nextDealerSeat;
    ImageView blurredBackground;
    TextView bluetoothTextOne;
    ImageButton downButton;
    ImageButton leftButton;
    ImageButton rateTextButton;
    ImageButton infoButton;
    int animDuration3;
    RelativeLayout bidView;
    ImageButton newButton;
    ImageButton helpButton2;
    RelativeLayout mainLayout;
    LinearLayout adContainer;
    AdView adView;
    RelativeLayout bottomContainer;
    int skipCount;
    boolean isContextSet;
    boolean roomExists;
    int roundSkipCount;
    String nickName;
    boolean countdownRunning;
    int lastBidder;
    int tableNo;
    int minLanPlayer;
    boolean isLanServer;
    final int marginSide = 0;
    final int openingAnimationDuration = 1;
    boolean resumeAvailable;
    Card selectedCard;
    int pendingMoves = 0;
    boolean soundMuted = false;
    final int seatNorthCode = 3;
    final int seatSouthCode = 0;
    final int bidCode = 2;
    final int signInRequestCode = 9003;
    final int invitationRequestCode = 10001;
    final int selectPlayersRequestCode = 10000;
    final int leaderboardRequestCode = 9004;
    final int achievementsRequestCode = 9005;
    boolean gamePaused;
    int dealSpeed;
    int botLevel;
    int playerScore;
    int opponentScore;
    int winCount;
    int lossCount;
    int retryCount;
    int trickCountC;
    int signInCount;
    final int handOfBid = 0;
    int downBidY;

    /**
     * Room lifecycle listener. Each callback stores the room it receives, so the room field always
     * reflects the latest callback rather than the first.
     */
    private RoomUpdateCallback realTimeListener = new RoomUpdateCallback() {
        @Override
        public void a(int i, Room room) {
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
        public void b(int i, Room room) {
            MainActivity.this.room = room;
            if (i == 0 && room != null) {
                Log.d(logTag, "Room " + room.c() + " joined.");
            } else {
                Log.w(logTag, "Error joinning room: " + i);
            }
        }

        @Override
        public void c(int i, Room room) {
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
    private OnRealTimeMessageReceivedListener messageCallback = new OnRealTimeMessageReceivedListener() {
        @Override
        public void a(RealTimeMessage realTimeMessage) {
            // The decoded message replaces the whole table state, not merges into it, before the
            // handler reads it. Any earlier state not carried in the message is lost.
            tableState = TableState.fromBytes(realTimeMessage.a());
            handleNetworkMessage();
        }
    };

    private RoomStatusUpdateCallback roomClient = new RoomStatusUpdateCallback() {
        @Override
        public void a(Room room) {
            Log.d(logTag, "onRoomConnecting");
            MainActivity.this.room = room;
        }

        @Override
        public void b(Room room) {
            Log.d(logTag, "onRoomAutoMatching");
            MainActivity.this.room = room;
        }

        // Marks the activity connected before the local participant id is known. localPlayerId
        // stays unset until the async lookup completes, so code running in between must not depend
        // on it.
        @Override
        public void c(Room room) {
            MainActivity.this.room = room;
            isConnected = true;
            Games.b(activityContext, signInAccount)
                    .a()
                    .addOnSuccessListener(new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // Reads the room field at completion time, which may be a newer room
                            // than the one this callback received.
                            localPlayerId = MainActivity.this.room.a(s);
                        }
                    });
        }

        @Override
        public void a(Room room, List<String> list) {
            MainActivity.this.room = room;
        }

        @Override
        public void b(Room room, List<String> list) {
            MainActivity.this.room = room;
        }

        @Override
        public void c(Room room, List<String> list) {
            Log.d(logTag, "onPeerJoined");
            MainActivity.this.room = room;
        }

        @Override
        public void d(Room room, List<String> list) {
            Log.d(logTag, "onPeerLeft");
            MainActivity.this.room = room;
        }

        @Override
        public void e(Room room, List<String> list) {
            MainActivity.this.room = room;
            Log.d(logTag, "onPeersConnected");
        }

        // Disconnected ids are compared with each seat's playerKey. Ids matching no seat are only
        // logged. Each matched seat gets its own delayed turn call.
        @Override
        public void f(Room room, List<String> list) {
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
                    // continues after the UI update. The seat's number is read when the
                    // runnable fires, not when it is posted.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playForRecentDisconnectedPlayer(leftPlayer.seat);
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
                            playForRecentDisconnectedPlayer(topPlayer.seat);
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
                            playForRecentDisconnectedPlayer(rightPlayer.seat);
                        }
                    }, phase);

                }

            }

        }

        @Override
        public void d(Room error) {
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
    private RealTimeMultiplayerClient.ReliableMessageSentCallback invitationCallback = new RealTimeMultiplayerClient.ReliableMessageSentCallback() {
        @Override
        public void a(int statusCode, int tokenId, String recipientId) {
            dialogShowing = true;
            readyCount--;
            Log.d(logTag, "onRealTimeMessageSent:" + statusCode + " " + tokenId + " " + recipientId);
        }
    };


    ConnectionLifecycleCallback nearbyClient = new ConnectionLifecycleCallback() {
        @Override
        public void a(String s) {
            Log.d(logTag, "Disconnected:" + s);
            if (hasSingleHand) {
                if (s.equals(leftPlayer.playerKey)) {
                    Log.d(logTag, "leftPlayer DisConnected:");
                    ImageView leftPlayerImage = findViewById(R.id.leftLeaderBoardImage);
                    leftPlayerImage.setImageResource(R.drawable.bot);
                    leftPlayer.isActive = true;
                    broadcastRoundStart(leftPlayer.seat);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playForRecentDisconnectedPlayer(leftPlayer.seat);
                        }
                    }, phase);

                } else if (s.equals(topPlayer.playerKey)) {
                    Log.d(logTag, "topPlayer DisConnected:");
                    ImageView leftPlayerImage = findViewById(R.id.topLeaderBoardImage);
                    leftPlayerImage.setImageResource(R.drawable.bot);
                    topPlayer.isActive = true;
                    broadcastRoundStart(topPlayer.seat);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playForRecentDisconnectedPlayer(topPlayer.seat);
                        }
                    }, phase);
                } else if (s.equals(rightPlayer.playerKey)) {
                    Log.d(logTag, "rightPlayer DisConnected:");
                    ImageView leftPlayerImage = findViewById(R.id.rightLeaderBoardImage);
                    leftPlayerImage.setImageResource(R.drawable.bot);
                    rightPlayer.isActive = true;
                    broadcastRoundStart(rightPlayer.seat);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playForRecentDisconnectedPlayer(rightPlayer.seat);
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
                            playForRecentDisconnectedPlayer(leftPlayer.seat);
                        }
                    }, phase);

                } else if (s.equals(topPlayer.playerKey)) {
                    Log.d(logTag, "topPlayer DisConnected:");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playForRecentDisconnectedPlayer(topPlayer.seat);
                        }
                    }, phase);

                } else if (s.equals(rightPlayer.playerKey)) {
                    Log.d(logTag, "rightPlayer DisConnected:");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playForRecentDisconnectedPlayer(rightPlayer.seat);
                        }
                    }, phase);

                }
            }

        }

        @Override
        public void a(String s, ConnectionInfo connectionInfo) {

            Nearby.getConnectionsClient(activityContext).a(s, nearbyConnector);

        }

        @Override
        public void a(String s, ConnectionResolution connectionResolution) {
            // A result code of 0 means connected. 8004 and 8005 are only logged, and other codes
            // are ignored.
            switch (connectionResolution.a().getStatusCode()) {
                case 0:
                    // The id is recorded on both sides. Only when hasSingleHand is set is the
                    // count checked for starting.
                    participantIds.add(s);
                    if (hasSingleHand) {

                        // The game starts only when the count equals expectedParticipants exactly.
                        // The Nearby call before the layout swap runs once at that point.
                        if (participantIds.size() == expectedParticipants) {
                            Nearby.getConnectionsClient(activityContext).a();
                            handLayout.setVisibility(View.GONE);
                            chatLayout.setVisibility(View.VISIBLE);
                            initiateLanGame();


                        }
                    } else {
                        Nearby.getConnectionsClient(activityContext).b();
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

    EndpointDiscoveryCallback clientOptions = new EndpointDiscoveryCallback() {
        @Override
        public void a(String s) {

        }

        @Override
        public void a(String s, DiscoveredEndpointInfo discoveredEndpointInfo) {

            Log.d(logTag, "end point found : " + s);
            Log.d(logTag, discoveredEndpointInfo.a());
            Nearby.getConnectionsClient(activityContext).a("Room1", s, nearbyClient).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // The join message is shown only when bidPoints is 2, and only after the
                    // request succeeds.
                    if (bidPoints == 2) showJoinSuccess();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {

                }
            });

        }
    };
    PayloadCallback nearbyConnector = new PayloadCallback() {
        @Override
        public void a(String s, Payload payload) {
            tableState = TableState.fromBytes(payload.c());
            if (hasSingleHand) {
                sendRoundUpdate();
            }
            onDataReceived();
        }

        @Override
        public void a(String s, PayloadTransferUpdate update) {

        }
    };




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
            Games.b(this, signInAccount).b().addOnSuccessListener(new OnSuccessListener<Player>() {
                @Override
                public void onSuccess(Player player) {
                    playerName = player.c();
                    localParticipantId = player.b();
                    Uri uri = player.g();
                    // A player with no image has no Uri, and then keeps no image address.
                    playerImageUri = uri == null ? null : uri.toString();
                }
            });
            if (gameMode == 1) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        startQuickMatch(noOfPlayer);
                    }
                }, 500);
            } else if (gameMode == 3) {
                // The full room number is used as the room variant, so only players with the same
                // code are matched.
                matchVariant = bidTrump;
                // The last digit of the room number gives the number of opponents to match. It is
                // limited to 3, so a code ending in 7 still asks for 3 opponents.
                noOfPlayer = bidTrump % 10;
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
                            showAlertForResult("Error!", "No Internet Connection. Connect Internet and try again", 0);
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
    public void onTrumpUnlocked2(int position) {
        if (gameMode == 0) {
            if (!gameState.isSingleHandPlaying) {
                if (!checkMarriage2()) {
                    String alertMsg = "";
                    if (position == leftPlayer.seat)
                        alertMsg = "Left unlocked Trump";
                    else if (position == rightPlayer.seat)
                        alertMsg = "Right unlocked Trump";
                    else if (position == topPlayer.seat)
                        alertMsg = "Partner unlocked Trump";
                    // No alert is shown when the bottom seat, the local player, unlocks trump.
                    if (position != bottomPlayer.seat) {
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
            int unlockedPlayerNo = leftPlayer.seat;
            if (position == leftPlayer.seat)
                unlockedPlayerNo = leftPlayer.seat;
            else if (position == rightPlayer.seat)
                unlockedPlayerNo = rightPlayer.seat;
            else if (position == topPlayer.seat)
                unlockedPlayerNo = topPlayer.seat;
            else if (position == bottomPlayer.seat)
                unlockedPlayerNo = bottomPlayer.seat;

            showDoubleBid(unlockedPlayerNo);
            if (!gameState.isSingleHandPlaying) {
                if (!checkMarriage2()) {
                    String alertMsg = "";
                    if (position == leftPlayer.seat)
                        alertMsg = "Left unlocked Trump";
                    else if (position == rightPlayer.seat)
                        alertMsg = "Right unlocked Trump";
                    else if (position == topPlayer.seat)
                        alertMsg = "Partner unlocked Trump";

                    if (position != bottomPlayer.seat) {
                        if (gameMode != 0)
                            showTempAlert(alertMsg);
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
                clearPendingCard(true);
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
            intent.putExtra("isAutoCloseOn", timerActive);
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
            if (playerNo == rightPlayer.seat) {
                rightTimerBar.setVisibility(View.INVISIBLE);
            } else if (playerNo == topPlayer.seat) {
                topProgress.setVisibility(View.INVISIBLE);
            } else if (playerNo == leftPlayer.seat) {
                leftTimerBar.setVisibility(View.INVISIBLE);
            }

            // While the hand is in state 22, a disconnected player counts as having passed, so the
            // phase can still end without them. The acknowledgedPhaseTwo flag stops a second
            // disconnect notice from counting the same player twice.
            if (gameState.gameState == 22) {
                if (playerNo == rightPlayer.seat && !rightPlayer.acknowledgedPhaseTwo) {
                    trickCount++;
                    rightPlayer.acknowledgedPhaseTwo = true;
                }
                if (playerNo == topPlayer.seat && !topPlayer.acknowledgedPhaseTwo) {
                    trickCount++;
                    topPlayer.acknowledgedPhaseTwo = true;
                }
                if (playerNo == leftPlayer.seat && !leftPlayer.acknowledgedPhaseTwo) {
                    trickCount++;
                    leftPlayer.acknowledgedPhaseTwo = true;
                }
                checkPhaseTwoEnd();
            } else if (gameState.gameState == 23) {
                if (playerNo == rightPlayer.seat && !rightPlayer.acknowledgedPhaseThree) {
                    bidCountH23++;
                    rightPlayer.acknowledgedPhaseThree = true;
                }
                if (playerNo == topPlayer.seat && !topPlayer.acknowledgedPhaseThree) {
                    bidCountH23++;
                    topPlayer.acknowledgedPhaseThree = true;
                }
                if (playerNo == leftPlayer.seat && !leftPlayer.acknowledgedPhaseThree) {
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
                        && (bottomPlayer.seat == 0 || allPlayersReady())) {
                    // State 7 is the right seat's turn to bid. If that seat already holds the
                    // highest bid it repeats that amount; otherwise it tries one more. For
                    // example, if the highest bid is 17 and someone else holds it, it tries 18. A
                    // result of 0 means pass.
                    if (gameState.gameState == 7 && playerNo == rightPlayer.seat) {
                        if (gameState.baseBiddingPlayer.seat == rightPlayer.seat) {
                            rightPlayer.evaluateBid(gameState.currentMaxBid);
                        } else {
                            rightPlayer.evaluateBid(gameState.currentMaxBid + 1);
                            System.out.println("rightPlayer bid:" + (gameState.currentMaxBid + 1));
                        }
                        int bid;
                        if (rightPlayer.bid == 0) {
                            rightBidText.setText("PASS");
                            playTrickFrom(topPlayer.seat, false);
                            bid = 0;
                        } else {
                            rightBidText.setText(" " + String.valueOf(rightPlayer.bid));
                            gameState.currentMaxBid = rightPlayer.bid;
                            bid = gameState.currentMaxBid;
                            // After a raise, the turn returns to the current highest bidder. If
                            // this seat is itself the highest bidder, the turn moves on to the
                            // next seat, top.
                            if (gameState.baseBiddingPlayer.seat != rightPlayer.seat) {
                                playTrickFrom(gameState.baseBiddingPlayer.seat, false);
                            } else {
                                playTrickFrom(topPlayer.seat, false);
                            }
                        }
                        // The bid is broadcast even on a pass, with 0, so the other devices move
                        // the turn the same way.
                        queueBidAction(rightPlayer.seat, bid);
                    } else if (gameState.gameState == 8 && playerNo == topPlayer.seat) {
                        if (gameState.baseBiddingPlayer.seat == topPlayer.seat) {
                            topPlayer.evaluateBid(gameState.currentMaxBid);
                        } else {
                            topPlayer.evaluateBid(gameState.currentMaxBid + 1);
                        }
                        int bid;
                        if (topPlayer.bid == 0) {
                            topBidText.setText("PASS");
                            playTrickFrom(leftPlayer.seat, false);
                            bid = 0;
                        } else {
                            topBidText.setText(" " + String.valueOf(topPlayer.bid));
                            gameState.currentMaxBid = topPlayer.bid;
                            bid = gameState.currentMaxBid;
                            if (gameState.baseBiddingPlayer.seat != topPlayer.seat) {
                                playTrickFrom(gameState.baseBiddingPlayer.seat, false);
                            } else {
                                playTrickFrom(leftPlayer.seat, false);
                            }
                        }
                        queueBidAction(topPlayer.seat, bid);
                    } else if (gameState.gameState == 5 && playerNo == leftPlayer.seat) {
                        if (gameState.baseBiddingPlayer.seat == leftPlayer.seat) {
                            leftPlayer.evaluateBid(gameState.currentMaxBid);
                        } else {
                            leftPlayer.evaluateBid(gameState.currentMaxBid + 1);
                        }
                        int bid;
                        if (leftPlayer.bid == 0) {
                            leftBidText.setText("PASS");
                            playTrickFrom(bottomPlayer.seat, false);
                            bid = 0;
                        } else {
                            leftBidText.setText(" " + String.valueOf(leftPlayer.bid));
                            gameState.currentMaxBid = leftPlayer.bid;
                            bid = gameState.currentMaxBid;
                            if (gameState.baseBiddingPlayer.seat != leftPlayer.seat) {
                                playTrickFrom(gameState.baseBiddingPlayer.seat, false);
                            } else {
                                playTrickFrom(bottomPlayer.seat, false);
                            }
                        }
                        queueBidAction(leftPlayer.seat, bid);
                    }
                }
            } else if (bottomPlayer.seat == 0 || allPlayersReady()) {
                // Play a card on behalf of the disconnected player
                if (gameState.gameState == 29) {
                    if (playerNo == rightPlayer.seat && rightPlayer.selectedCard == null) {
                        // The play count is set again from playedCards before it is incremented,
                        // so it stays in step with the cards actually on the table.
                        gameState.noOfCardPlayed = playedCards.size();
                        final int ci = rightPlayer.chooseCard7();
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
                        playEastCard(ci);
                    }
                } else if (gameState.gameState == 30) {
                    if (playerNo == topPlayer.seat && topPlayer.selectedCard == null) {
                        gameState.noOfCardPlayed = playedCards.size();
                        final int ci = topPlayer.chooseCard7();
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
                        playWestCard(ci);
                    }
                } else if (gameState.gameState == 27) {
                    if (playerNo == leftPlayer.seat && leftPlayer.selectedCard == null) {
                        gameState.noOfCardPlayed = playedCards.size();
                        final int ci = leftPlayer.chooseCard7();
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
                        playHumanCard(ci);
                    }
                }
            }

            // In states 11, 12 and 21, a disconnected seat is marked as done: its per-round flag
            // is set and the matching counter goes up. This lets the round checks finish without
            // waiting for it. Outside mode 1, the seat's avatar is swapped for the bot image.
            if (gameState.gameState == 11) {
                if (playerNo == rightPlayer.seat && !rightPlayer.active) {
                    if (gameMode != 1)
                        ((ImageView) findViewById(R.id.rightLeaderBoardImage)).setImageResource(R.drawable.bot);
                    rightPlayer.active = true;
                    passCount2++;
                    bidCount++;
                } else if (playerNo == topPlayer.seat && !topPlayer.active) {
                    if (gameMode != 1)
                        ((ImageView) findViewById(R.id.topLeaderBoardImage)).setImageResource(R.drawable.bot);
                    topPlayer.active = true;
                    passCount2++;
                    bidCount++;
                } else if (playerNo == leftPlayer.seat && !leftPlayer.active) {
                    if (gameMode != 1)
                        ((ImageView) findViewById(R.id.leftLeaderBoardImage)).setImageResource(R.drawable.bot);
                    leftPlayer.active = true;
                    passCount2++;
                    bidCount++;
                }
                checkForSecondRound();
            } else if (gameState.gameState == 12) {
                if (playerNo == rightPlayer.seat && !rightPlayer.canFollow) {
                    if (gameMode != 1)
                        ((ImageView) findViewById(R.id.rightLeaderBoardImage)).setImageResource(R.drawable.bot);
                    rightPlayer.canFollow = true;
                    bidAmount++;
                } else if (playerNo == topPlayer.seat && !topPlayer.canFollow) {
                    if (gameMode != 1)
                        ((ImageView) findViewById(R.id.topLeaderBoardImage)).setImageResource(R.drawable.bot);
                    topPlayer.canFollow = true;
                    bidAmount++;
                } else if (playerNo == leftPlayer.seat && !leftPlayer.canFollow) {
                    if (gameMode != 1)
                        ((ImageView) findViewById(R.id.leftLeaderBoardImage)).setImageResource(R.drawable.bot);
                    leftPlayer.canFollow = true;
                    bidAmount++;
                }
                checkForSecondRound();
            } else if (gameState.gameState == 21) {
                if (playerNo == rightPlayer.seat && !rightPlayer.canDouble) {
                    if (gameMode != 1)
                        ((ImageView) findViewById(R.id.rightLeaderBoardImage)).setImageResource(R.drawable.bot);
                    rightPlayer.canDouble = true;
                    rightPlayer.finished = false;
                    bidCountH21++;
                } else if (playerNo == topPlayer.seat && !topPlayer.canDouble) {
                    if (gameMode != 1)
                        ((ImageView) findViewById(R.id.topLeaderBoardImage)).setImageResource(R.drawable.bot);
                    topPlayer.canDouble = true;
                    topPlayer.finished = false;
                    bidCountH21++;
                } else if (playerNo == leftPlayer.seat && !leftPlayer.canDouble) {
                    if (gameMode != 1)
                        ((ImageView) findViewById(R.id.leftLeaderBoardImage)).setImageResource(R.drawable.bot);
                    leftPlayer.canDouble = true;
                    leftPlayer.finished = false;
                    bidCountH21++;
                }
                checkRoundEnd();
            } else if (gameState.gameState == 9) {
                if (playerNo == rightPlayer.seat && gameState.biddedPlayerNo == rightPlayer.seat) {
                    if (bottomPlayer.seat == 0 || allPlayersReady()) {
                        if (gameMode != 1)
                            ((ImageView) findViewById(R.id.rightLeaderBoardImage)).setImageResource(R.drawable.bot);
                        rightPlayer.recalculateTrump();
                        gameState.trumpType = rightPlayer.bid2;
                        startSeatPlay(rightPlayer.seat, gameState.trumpType, rightPlayer.bid);
                    }
                } else if (playerNo == topPlayer.seat && gameState.biddedPlayerNo == topPlayer.seat) {
                    if (bottomPlayer.seat == 0 || allPlayersReady()) {
                        if (gameMode != 1)
                            ((ImageView) findViewById(R.id.topLeaderBoardImage)).setImageResource(R.drawable.bot);
                        topPlayer.recalculateTrump();
                        gameState.trumpType = topPlayer.bid2;
                        startSeatPlay(topPlayer.seat, gameState.trumpType, topPlayer.bid);
                    }
                } else if (playerNo == leftPlayer.seat && gameState.biddedPlayerNo == leftPlayer.seat) {
                    if (bottomPlayer.seat == 0 || allPlayersReady()) {
                        if (gameMode != 1)
                            ((ImageView) findViewById(R.id.leftLeaderBoardImage)).setImageResource(R.drawable.bot);
                        leftPlayer.recalculateTrump();
                        gameState.trumpType = leftPlayer.bid2;
                        startSeatPlay(leftPlayer.seat, gameState.trumpType, leftPlayer.bid);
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





    void showDoubleBid(int i) {

        if (!gameOver) {
            pendingAction.senderIndex = bottomPlayer.seat;
            pendingAction.valueUpdatedPlayerIndex = i;
            pendingAction.gameState = 9;
           sendActionMessage();

        }
    }

    void resetRoundUi() {
        slideScoreView();

        gameState.leftRightScoreValue=0;
        gameState.topBottomScoreValue=0;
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

            pendingAction.senderIndex = bottomPlayer.seat;
            pendingAction.valueUpdatedPlayerIndex = i;

            // the two score values are swapped depending on our own index
            if (bottomPlayer.seat != 0 && bottomPlayer.seat != 2) {
                pendingAction.playedCardValue = gameState.leftRightScoreValue;
                pendingAction.bidCallValue = gameState.topBottomScoreValue;
            } else {
                pendingAction.playedCardValue = gameState.topBottomScoreValue;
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
            pendingAction.senderIndex = bottomPlayer.seat;
            pendingAction.valueUpdatedPlayerIndex = seatNumber;
            pendingAction.gameState = 13;

            for (int i = 0; i < participantIds.size(); i++) {
                if (i != inviteCount && i != seatNumber)
                    Nearby.getConnectionsClient(this).sendPayload(participantIds.get(i), Payload.fromBytes(pendingAction.toJsonBytes()));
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

        if(leftPlayer.seat==PlayerIndex) {
            Log.d("GameDebug", "leftPlayer DisConnected:");

            ((ImageView) findViewById(R.id.leftLeaderBoardImage)).setImageResource(R.drawable.bot);


            leftPlayer.isActive = true;
        }
        else if(topPlayer.seat==PlayerIndex) {
            Log.d("GameDebug", "topPlayer DisConnected:");
            ((ImageView) findViewById(R.id.topLeaderBoardImage)).setImageResource(R.drawable.bot);

            topPlayer.isActive = true;
        }
        else if(rightPlayer.seat==PlayerIndex) {
            Log.d("GameDebug", "rightPlayer DisConnected:");
            ((ImageView) findViewById(R.id.rightLeaderBoardImage)).setImageResource(R.drawable.bot);

            rightPlayer.isActive = true;
        }

        playForRecentDisconnectedPlayer(PlayerIndex);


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



boolean isPartnerPlayer(int playerIndex) {

    if(!gameOver){
    if (rightPlayer.seat == playerIndex && rightPlayer.isActive) {
            return true;

    }
    else if (topPlayer.seat == playerIndex && topPlayer.isActive) {
            return true;

    }
    else if (leftPlayer.seat == playerIndex && leftPlayer.isActive) {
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
                if (playerIndex == rightPlayer.seat && rightPlayer.isActive) {
                        return false;

                }
                else if (playerIndex == topPlayer.seat && topPlayer.isActive) {
                        return false;

                }
                else if (playerIndex == leftPlayer.seat && leftPlayer.isActive) {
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
                return playerIndex < participants.size() && room.getParticipants().get(playerIndex).isConnectedToRoom();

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

            dealer.sortDescending(trickCards);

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


                            if (rightPlayer.isDone || !canPlayerAct(rightPlayer.seat)) {
                                trickCount++;
                                rightPlayer.knowsTrump =true;
                            }

                            if (topPlayer.isDone || !canPlayerAct(topPlayer.seat)) {
                                trickCount++;
                                topPlayer.knowsTrump =true;
                            }

                            if (leftPlayer.isDone || !canPlayerAct(leftPlayer.seat)) {
                                trickCount++;
                                leftPlayer.knowsTrump =true;
                            }


                            gameState.gameState=22;

                            // The shared timer starts only when timers are on and at least one of
                            // the other three seats has not yet seen the trump; only those seats
                            // show a bar.
                            if (timerActive && (!leftPlayer.knowsTrump|| !rightPlayer.knowsTrump|| !topPlayer.knowsTrump)) {
                                timerRunning = true;

                                rightTimerBar.setVisibility(View.INVISIBLE);
                                topProgress.setVisibility(View.INVISIBLE);
                                leftTimerBar.setVisibility(View.INVISIBLE);


                                if (!leftPlayer.knowsTrump) {
                                    leftTimerBar.setProgress(timeoutMillis);
                                    leftTimerBar.setVisibility(View.VISIBLE);
                                }
                                if (!rightPlayer.knowsTrump) {
                                    rightTimerBar.setProgress(timeoutMillis);
                                    rightTimerBar.setVisibility(View.VISIBLE);
                                }
                                if (!topPlayer.knowsTrump) {
                                    topProgress.setProgress(timeoutMillis);
                                    topProgress.setVisibility(View.VISIBLE);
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



                    dealer.sortDescending(trickCards);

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

                                if(validateTrumpCall()) {

                                animateScoreView(false);
                           // When everyone passed and the score factor is below 3, the round
                           // starts at once with no extra wait.
                           if(allPassed&&gameState.scoreFactor<3) {
                                    if (gameMode == 0) showSingleHandAlert(); else beginRound();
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

                                                if (gameMode == 0) advanceTurn(); else advanceTurnOrder();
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

        int matchedSpadeIndex = getIndexOfCardValue(leftHand, pendingIdx);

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
        if (gameState.biddedPlayerNo == leftPlayer.seat) // If Bidder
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
            // This branch runs only when isTrumpShowed differs from the bonusFlag field; a
            // card outside trumpType then clears canDouble.
            if (gameState.isTrumpShowed != bonusFlag)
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

        leftPlayer.playedCardValue = playedTop.imageValue;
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
                distributeSecondRound(gameState.firstBiddingPlayer);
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

        int matchedSpadeIndex = getIndexOfCardValue(rightHand, pendingIdx);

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
        if (gameState.biddedPlayerNo == rightPlayer.seat)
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
            if (gameState.isTrumpShowed != bonusFlag)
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

        rightPlayer.playedCardValue = playedTop.imageValue;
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
                distributeSecondRound(gameState.firstBiddingPlayer);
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
            distributeSecondRound(gameState.firstBiddingPlayer);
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

        int matchedSpadeIndex = getIndexOfCardValue(partnerHand, pendingIdx);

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
        if (gameState.biddedPlayerNo == topPlayer.seat)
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
            if (gameState.isTrumpShowed != bonusFlag)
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
        topPlayer.playedCardValue = playedTop.imageValue;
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
        leftPlayer.playedCardValue = selectedCard.imageValue;
        selectedCard.showFace();
        // The card is queued with leftPlayer.seat and its value; no active value is set here.
        queuePlayAction(leftPlayer.seat,selectedCard.imageValue);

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
            gameState.downPlayedValue = selected.imageValue;

            // a top card thrown off the led suit
            if (gameState.leadPlayedValue > 0 && gameState.suitOf(selected.imageValue) != gameState.playType) {
                // Throwing a suit's top card when not following suit marks that suit as discarded
                // for this player.
                if (selected.imageValue % 8 == 0) {
                    if (selected.imageValue == 8) {
                        bottomPlayer.discardedTop0 = true;
                    } else if (selected.imageValue == 16) {
                        bottomPlayer.discardedTop1 = true;
                    } else if (selected.imageValue == 24) {
                        bottomPlayer.discardedTop2 = true;
                    } else if (selected.imageValue == 32) {
                        bottomPlayer.discardedTop3 = true;
                    }
                }
                // the card just below counts once the top card is played or on the table
                if (selected.imageValue % 8 == 7 && (gameState.playedCards[selected.imageValue + 1] == 1 || gameState.isPlayerTurn(selected.imageValue + 1))) {
                    if (selected.imageValue == 7) {
                        bottomPlayer.discardedTop0 = true;
                    } else if (selected.imageValue == 15) {
                        bottomPlayer.discardedTop1 = true;
                    } else if (selected.imageValue == 23) {
                        bottomPlayer.discardedTop2 = true;
                    } else if (selected.imageValue == 31) {
                        bottomPlayer.discardedTop3 = true;
                    }
                }
            }

            // the bidder's leads hint at the trump suit
            if (gameState.biddedPlayerNo == bottomPlayer.seat) {
                if (gameState.leadPlayedValue == 0) {
                    bottomPlayer.firstTimePlayedTime++;
                    if (!bottomPlayer.firstLeadDone) {
                        if (selected.imageValue % 8 == 0) {
                            gameState.possibleTrumpType = gameState.suitOf(selected.imageValue);
                        } else if (selected.pointValue == 0) {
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
                            if (gameState.playedCards[suitStart + 8] == 0) {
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
                        bottomPlayer.followsSuit0 = false;
                    } else if (gameState.playType == 1) {
                        bottomPlayer.followsSuit1 = false;
                    } else if (gameState.playType == 2) {
                        bottomPlayer.followsSuit2 = false;
                    } else if (gameState.playType == 3) {
                        bottomPlayer.followsSuit3 = false;
                    }
                }
                // trumpShownBeforeTurn is saved in startSouthTurn. If trump was revealed during
                // this turn and the card played is not trump, the player is marked as holding no
                // trump.
                if (trumpShownBeforeTurn != gameState.isTrumpShowed && gameState.suitOf(selected.imageValue) != gameState.trumpType) {
                    bottomPlayer.followsTrump = false;
                }
            }

            // A lead value of 0 means no card is on the table yet, so this card leads the trick.
            if (gameState.leadPlayedValue == 0){
                gameState.downPlayedActiveValue = selected.imageValue;
                gameState.leadPlayedValue = selected.imageValue;
            }
            else if (gameState.suitOf(selected.imageValue) == gameState.playType) {
                gameState.downPlayedActiveValue = selected.imageValue;
                // Only cards of the led suit can raise leadPlayedValue. Off-suit and trump cards
                // never change it.
                if (selected.imageValue > gameState.leadPlayedValue) {
                    gameState.leadPlayedValue = selected.imageValue;
                }
            }
            else if (gameState.isTrumpShowed && gameState.suitOf(selected.imageValue) == gameState.trumpType) {
                // Adding 100 puts a revealed trump above every led-suit value, since card values
                // stay at or below 32. For example, trump 10 becomes 110 and beats a led 31.
                gameState.downPlayedActiveValue = selected.imageValue + 100;
            }
            else {
                // An active value of 0 means an off-suit, non-trump card, which can never win the
                // trick.
                gameState.downPlayedActiveValue = 0;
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
            bottomPlayer.playedCardValue = card.imageValue;

            queuePlayAction(bottomPlayer.seat, card.imageValue);

            card.animate().translationX(downPlayerX).translationY(downBidY).rotation(0).setDuration(animDuration);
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

            bottomPlayer.playedCardValue = card.imageValue;

            queuePlayAction(bottomPlayer.seat, card.imageValue);

            card.animate().translationX(downPlayerX).translationY(downBidY).rotation(0).setDuration(animDuration);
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

            rightPlayer.playedCardValue = card.imageValue;
            card.showFace();

            queuePlayAction(rightPlayer.seat, card.imageValue);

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

        if (gameStarted) return;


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
                        showTurnToast();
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

            // After three single-hand plays the trick ends. State 19 is set, and decideTrickWinner runs
            // after botDelay unless state 2 was reached meanwhile.
            if (gameState.noOfCardPlayed == 3) {
                gameState.gameState = 19;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (gameState.gameState != 2) decideTrickWinner();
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
                        showTurnToast();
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
                        if (gameState.gameState != 2) decideTrickWinner();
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
    void playWestCard(int remove) {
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

            topPlayer.playedCardValue = card.imageValue;
            card.showFace();

            queuePlayAction(topPlayer.seat, card.imageValue);

            card.animate().scaleX(cardScale).scaleY(cardScale).translationX(leftSlotX).translationY(leftSlotY).rotation(0).setDuration(animDuration);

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
        if (dealerSeat == leftPlayer.seat){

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
        else if(dealerSeat == bottomPlayer.seat){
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
        else if(dealerSeat == rightPlayer.seat){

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
        else if(dealerSeat == topPlayer.seat){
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
            if (playerNo == leftPlayer.seat){
                displyText = "Left unlocked Trump";
            }
            else if (playerNo == rightPlayer.seat) {
                displyText = "Right unlocked Trump";
            }
            else if (playerNo == topPlayer.seat){
                displyText = "Partner unlocked Trump";
            }
            if (playerNo != bottomPlayer.seat) {
                if (gameMode != 0) {
                    showTempAlert(displyText);
                } else {
                    // In mode 0 a titled dialog is used. gameStarted then makes advanceTurn
                    // return until the flag is cleared.
                    gameStarted = true;
                    showAlert("Trump", displyText);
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
        clearPendingCard(true);
    }

    /**
     * Returns the points a player's team needs out of the 29 in play. The bidding team needs the
     * bid. The other team needs 29 minus the bid, so a bid of 17 leaves 12.
     */
    public int getTeamTarget(int playerNo) {

        if (gameOver) return 0;
        // Top and bottom form one team, and left and right form the other.
        if (playerNo != leftPlayer.seat && playerNo != rightPlayer.seat) {
            if (gameState.biddedPlayerNo != topPlayer.seat && gameState.biddedPlayerNo != bottomPlayer.seat){
                return 29 - gameState.bidValue;
            }
            else return gameState.bidValue;
        }
        else if (gameState.biddedPlayerNo != leftPlayer.seat && gameState.biddedPlayerNo != rightPlayer.seat){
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


    /**
     * This returns the requested suit flag of the player sitting opposite source: left pairs with
     * right, and bottom pairs with top. It returns false when check is outside 0..3 or source
     * matches no seat.
     */
    public boolean partnerSuitFlag(int source, int check) {

        if (check == 0) {
            if (source == leftPlayer.seat) {
                return rightPlayer.followsSuit0;
            } else if (source == bottomPlayer.seat) {
                return topPlayer.followsSuit0;
            } else if (source == rightPlayer.seat) {
                return leftPlayer.followsSuit0;
            } else if (source == topPlayer.seat) {
                return bottomPlayer.followsSuit0;
            }
        }
        if (check == 1) {
            if (source == leftPlayer.seat) {
                return rightPlayer.followsSuit1;
            } else if (source == bottomPlayer.seat) {
                return topPlayer.followsSuit1;
            } else if (source == rightPlayer.seat) {
                return leftPlayer.followsSuit1;
            } else if (source == topPlayer.seat) {
                return bottomPlayer.followsSuit1;
            }
        }
        if (check == 2) {
            if (source == leftPlayer.seat) {
                return rightPlayer.followsSuit2;
            } else if (source == bottomPlayer.seat) {
                return topPlayer.followsSuit2;
            } else if (source == rightPlayer.seat) {
                return leftPlayer.followsSuit2;
            } else if (source == topPlayer.seat) {
                return bottomPlayer.followsSuit2;
            }
        }
        if (check == 3) {
            if (source == leftPlayer.seat) {
                return rightPlayer.followsSuit3;
            } else if (source == bottomPlayer.seat) {
                return topPlayer.followsSuit3;
            } else if (source == rightPlayer.seat) {
                return leftPlayer.followsSuit3;
            } else if (source == topPlayer.seat) {
                return bottomPlayer.followsSuit3;
            }
        }

        return false;
    }

    void showAlert(String pTitle, String pText) {

        // Alerts are suppressed once the game has ended or the state is 2.
        if (gameOver || gameState.gameState == 2) {
            return;
        }
        if (gameOver) {
            return;
        }
        // An alert that is already open is closed first, and alertReplaced is set so its closing
        // can be told apart from a user dismissal.
        if (alertOpen && !gameOver) {
            if (CommonAlertActivity.currentInstance != null) {
                alertReplaced = true;
                CommonAlertActivity.currentInstance.finish();
            }
        }


        Intent mCommonAlertIntent = new Intent(
                MainActivity.this, commonallert.class
        );
        mCommonAlertIntent.putExtra("title", pTitle);
        mCommonAlertIntent.putExtra("message", pText);


        // In gameMode 0 the alert never auto-closes. Otherwise these three titles always
        // auto-close, and every other title follows timerActive.
        if (gameMode == 0) {
            //from quickplay
            mCommonAlertIntent.putExtra("isAutoCloseOn", false);
        } else if (pTitle.equals("Round Result") ||
                pTitle.equals("Invalid Trump") ||
                pTitle.equals("Attention")) {
            mCommonAlertIntent.putExtra("isAutoCloseOn", true);
        } else {
            mCommonAlertIntent.putExtra("isAutoCloseOn", timerActive);
        }

        if (shouldLongWait) {
            mCommonAlertIntent.putExtra("shouldLongWait", true);
        } else {
            mCommonAlertIntent.putExtra("shouldLongWait", false);
        }


        startActivityForResult(mCommonAlertIntent, 11);
    }

    void showAlertForResult(String pTitle, String pText, int pCode) {

        if (gameOver) {
            return;
        }

        if (gameOver) {
            return;
        }

        // Any open alert is closed unconditionally. Unlike showAlert, this does not set
        // alertReplaced.
        if (CommonAlertActivity.currentInstance != null) {
            CommonAlertActivity.currentInstance.finish();
        }
        Intent mCommonAlertIntent = new Intent(
                MainActivity.this, CommonAlertActivity.class
        );
        mCommonAlertIntent.putExtra("message", pText);
        mCommonAlertIntent.putExtra("title", pTitle);
        mCommonAlertIntent.putExtra("resultCode", pCode);
        startActivityForResult(mCommonAlertIntent, pCode);
    }

    void cancelTempAlert() {
        notificationBar.animate().cancel();
    }

    void hideTempAlert() {
        notificationBar.animate().translationY(-notificationBar.getHeight()).setDuration(tempAlertShowTime);
    }

    void showTempAlert(String message) {
        //show temp alert
        cancelTempAlert();
        messageText.setText(message);

        notificationBar.animate().translationY(0).setDuration(tempAlertShowTime);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!gameOver) {
                    hideTempAlert();
                }
            }
        }, tempAlertWaitTime);
    }

    void collectMiddleCards(final int pSink) {

        if (gameOver) {
            return;
        }

        // State 26 means the round is already over, so the trick is not collected again.
        if (gameState.gameState == 26) {
            return;
        }

        gameState.gameState = 18;

        for (int i = 0; i < playedCards.size(); i++) {
            Card card = playedCards.get(i);

            // Every card on the table is recorded as played before it moves to collectedCards.
            gameState.playedCards[card.imageValue] = 1;
        }

        long animDur = sideCollectTime;
        float endRot = 0;
        int finalX = 0, finalY = 0;

        // pSink is compared against playerId here, while finishTrick picks the winner by
        // seatIndex. Both must use the same numbering for the right destination to be chosen.
        if (pSink == leftPlayer.seat) {
            float yEndDpToMove = -110;

            for (int i = 0; i < leftHand.size(); i++) {
                leftHand.get(i).bringToFront();
            }

            finalX = -screenWidth / 2;
            finalY = screenHeight / 2 - dIconHeight / 2;
            animDur = sideCollectTime;
            endRot = yEndDpToMove;
        } else if (pSink == bottomPlayer.seat) {

            for (int i = 0; i < trickCards.size(); i++) {
                trickCards.get(i).bringToFront();
            }

            finalX = screenWidth / 2 - dIconWidth / 2;
            finalY = screenHeight / 2 + screenHeight;
            animDur = verticalCollectTime;
        } else if (pSink == rightPlayer.seat) {
            float yEndDp = 110;

            for (int i = 0; i < rightHand.size(); i++) {
                rightHand.get(i).bringToFront();
            }

            finalX = screenWidth + screenWidth / 2;
            finalY = screenHeight / 2 - dIconHeight / 2;
            animDur = sideCollectTime;
            endRot = yEndDp;
        } else {
            for (int i = 0; i < partnerHand.size(); i++) {
                partnerHand.get(i).bringToFront();
            }

            finalX = screenWidth / 2 - dIconWidth / 2;
            finalY = -screenHeight / 2;
            animDur = verticalCollectTime;

        }

        System.out.println("playedCards:" + playedCards.size());

        while (playedCards.size() > 0) {


            Card card = playedCards.remove(0);
            collectedCards.add(card);

            // This first animation is replaced at once by the combined animation below on the same
            // view.
            if (pSink == topPlayer.seat || pSink == bottomPlayer.seat) {
                card.animate().translationY(finalY).setDuration(animDur);
            } else {
                card.animate().translationX(finalX).setDuration(animDur);
            }

            card.animate().translationX(finalX).translationY(finalY).
                    rotation(endRot).setDuration(animDur);
        }


        gameState.firstPlayingPlayer = pSink;
        gameState.noOfCardPlayed = 0;
        // The extra 200 ms lets the collect animation finish before the next trick or the end of
        // the game starts.
        long WaitTime = animDur + 200;


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (gameState.isSingleHandPlaying) {
                    // In solo mode, play stops as soon as any hand is empty. Otherwise every hand
                    // must be empty.
                    if (leftHand.size() == 0 ||
                            trickCards.size() == 0 ||
                            rightHand.size() == 0 ||
                            partnerHand.size() == 0) {

                        gameState.gameState = 26;
                        endRound();
                    } else {
                        gameState.resetTrick();
                        advanceTurn();
                    }
                } else {
                    if (leftHand.size() == 0 &&
                            trickCards.size() == 0 &&
                            rightHand.size() == 0 &&
                            partnerHand.size() == 0) {
                        endRound();
                    } else {
                        gameState.resetTrick();
                        advanceTurn();
                    }


                }

            }
        }, WaitTime);

    }

    void arrangeDealtCards(int pIndx, boolean pIsInstant) {

        if (gameState.gameState == 2) {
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

            c = partnerHand.remove(5);
            partnerHand.add(0, c);

            c = partnerHand.remove(5);
            partnerHand.add(0, c);


            // Each of the three hands must hold at least 8 cards before this step, because index 7
            // is removed from each of them. The two earlier moves already brought the cards at
            // indexes 5 and 6 to the front, so this loop does the final reordering.
            for (int i = 0; i < 7; i++) {
                c = leftHand.remove(7);
                leftHand.add(i, c);

                c = rightHand.remove(7);
                rightHand.add(i, c);

                c = partnerHand.remove(7);
                partnerHand.add(i, c);
            }

            dealer.sortDescending(trickCards);
            for (int i = 0; i < trickCards.size(); i++) {
                trickCards.get(i).bringToFront();
            }
            // The trump card is pulled out of the sorted hand and appended at the end. It is also
            // brought to the front so it draws last, keeping it visible on top of the hand.
            if (bottomPlayer.holdsTrump) {
                trickCards.remove(gameState.card7thTrump);
                gameState.card7thTrump.bringToFront();
                trickCards.add(gameState.card7thTrump);
            }

            arrangeHand(leftPlayer.seat, true);
            arrangeHand(bottomPlayer.seat, true);
            arrangeHand(rightPlayer.seat, true);
            arrangeHand(topPlayer.seat, true);

            // Runs after the instant layout. It opens bidding only if the state is still 13, which
            // makes this a no-op if the round moved on or hit state 2 during the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gameState.gameState == 2) {
                        return;
                    }

                    if (gameState.gameState == 13) {

                        if (canBid) {
                            refreshBidPanel(false);
                            showBidSettings();
                        } else {
                            gameState.autoPlay = true;
                            playForUnresponsiveUser();
                        }

                    }
                }
            }, arrangeDelay + 1000);


        } else {
            // Setting state 13 here, before the delayed callbacks run, is what lets them tell that
            // bidding is still pending when they fire.
            gameState.gameState = 13;
            distributeFirstRound(pIndx);

            placePointer(gameState.firstBiddingPlayer);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (gameState.gameState == 2) {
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

                    c = partnerHand.remove(5);
                    partnerHand.add(0, c);

                    c = partnerHand.remove(5);
                    partnerHand.add(0, c);

                    for (int i = 0; i < 7; i++) {
                        c = leftHand.remove(7);
                        leftHand.add(i, c);

                        c = rightHand.remove(7);
                        rightHand.add(i, c);

                        c = partnerHand.remove(7);
                        partnerHand.add(i, c);
                    }
                    dealer.sortDescending(trickCards);
                    for (int i = 0; i < trickCards.size(); i++) {
                        trickCards.get(i).bringToFront();
                    }
                    if (bottomPlayer.holdsTrump) {
                        trickCards.remove(gameState.card7thTrump);
                        gameState.card7thTrump.bringToFront();
                        trickCards.add(gameState.card7thTrump);
                    }

                    arrangeHand(leftPlayer.seat, false);
                    arrangeHand(bottomPlayer.seat, false);
                    arrangeHand(rightPlayer.seat, false);
                    arrangeHand(topPlayer.seat, false);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (gameState.gameState == 2) {
                                return;
                            }

                            if (gameState.gameState == 13) {
                                if (canBid) {
                                    refreshBidPanel(false);
                                    // Only this animated path offers double options, and only
                                    // below doubleLevel 3. The instant path above always goes
                                    // straight to bid options.
                                    if (doubleEnabled && gameState.scoreFactor < 3) {
                                        requestBid();
                                    } else {
                                        showBidSettings();
                                    }
                                } else {
                                    gameState.autoPlay = true;
                                    playForUnresponsiveUser();
                                }
                            }
                        }
                    }, arrangeDelay + 1000);

                }
            }, dealDelay);


        }


    }


    void showDouble(int pPlayerIndex) {

        if (gameOver) {
            return;
        }

        gameState.scoreFactor = 2;
        // The level is first set to 2 and then passed through NativeCaller.R. The stored value is
        // whatever R returns.
        gameState.scoreFactor = NativeCaller.R(gameState.scoreFactor);

        // Only the other three players get a label. A bottomPlayer id changes the level but shows
        // nothing.
        if (pPlayerIndex == leftPlayer.seat) {
            leftBidText.setText(" Double ");
            leftBidText.setVisibility(View.VISIBLE);
        } else if (pPlayerIndex == rightPlayer.seat) {
            rightBidText.setText(" Double ");
            rightBidText.setVisibility(View.VISIBLE);
        } else if (pPlayerIndex == topPlayer.seat) {
            topBidText.setText(" Double ");
            topBidText.setVisibility(View.VISIBLE);
        }
    }

    void showRedouble(int pPlayerIndex) {

        if (gameOver) {
            return;
        }

        gameState.scoreFactor = 4;
        gameState.scoreFactor = NativeCaller.R(gameState.scoreFactor);

        if (pPlayerIndex == leftPlayer.seat) {
            leftBidText.setText("Redouble");
            leftBidText.setVisibility(View.VISIBLE);
        } else if (pPlayerIndex == rightPlayer.seat) {
            rightBidText.setText("Redouble");
            rightBidText.setVisibility(View.VISIBLE);
        } else if (pPlayerIndex == topPlayer.seat) {
            topBidText.setText("Redouble");
            topBidText.setVisibility(View.VISIBLE);
        }
    }

    public int middleCardPoints() {
        int score = 0;
        for (int i = 0; i < playedCards.size(); i++) {
            Card c = playedCards.get(i);
            score += c.pointValue;
        }
        return score;
    }

    int getIndexOfCardValue(ArrayList<Card> pList, int pValue) {
        for (int i = 0; i < pList.size(); i++) {
            if (pList.get(i).imageValue == pValue) {
                return i;
            }
        }
        // On a miss, the player is told about a connection error, the room is left, and the
        // activity closes after 500 ms. The returned 0 is a real index, so callers act on the
        // first card in the meantime.
        showAlertForResult("ERROR !!!", "Data connection error, Please try again.", 0);
        AnalyticsTrackers.logEvent("getIndexOfCardValue:Index Not Found");
        Log.d("GameDebug", "getIndexOfCardValue:Index Not Found");
        resetRound();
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


    void animateCardToHand(Card pCard, int index, int pHandSize, int pAnimDur) {
        if (gameState.gameState == 26 || gameState.gameState == 2) {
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

        x = -cardHeight / 2 + (bidHistory[index + offset]) + 20f * density;
        y = 1 * screenHeight / 2 + topYs[index + offset] - 80f * density;
        angle = topRotations[index + offset];
        // A single remaining card gets a fixed 90 degree angle instead of its slot's angle.
        if (pHandSize == 1) {
            angle = 90;
        }
        // The pivot is set at the bottom centre, so the rotation fans the cards around the base of
        // each card.
        pCard.setPivotX(cardWidth / 2);
        pCard.setPivotY(cardHeight);
        pCard.animate().scaleX(cardScale).scaleY(cardScale).
                translationX(x).translationY(y).rotation(angle).setDuration(pAnimDur);
    }

    void placeCardAtSeat(Card pCard, int pPlayerIndex) {
        // Seat numbers 4..7 wrap back to 0..3. Anything above 7 still falls through to the top
        // seat.
        if (pPlayerIndex > 3) {
            pPlayerIndex = pPlayerIndex - 4;
        }

        if (pPlayerIndex == leftPlayer.seat) {
            pCard.setTranslationX(bidAmount2);
            pCard.setTranslationY(bottomSlotY);
        } else if (pPlayerIndex == bottomPlayer.seat) {
            pCard.setTranslationX(downPlayerX);
            pCard.setTranslationY(downBidY);
        } else if (pPlayerIndex == rightPlayer.seat) {
            pCard.setTranslationX(eastX);
            pCard.setTranslationY(eastY);
        } else {
            pCard.setTranslationX(leftSlotX);
            pCard.setTranslationY(leftSlotY);
        }
    }

    void sendPlayAction(int pValue, int pArg1, int pArg2) {

        if (gameOver) {
            return;
        }

        if (needsSync) {
            broadcastState();
        }
        gameState.actionTaken = true;
        bottomPlayer.acted = true;
        actedCount++;
        gameState.gameState = 23;

        // players who are away or inactive count as having acted
        if ((leftPlayer.isAway || !canPlayerAct(leftPlayer.seat)) && !leftPlayer.acted) {
            leftPlayer.acted = true;
            actedCount++;
        }
        if ((topPlayer.isAway || !canPlayerAct(topPlayer.seat)) && !topPlayer.acted) {
            topPlayer.acted = true;
            actedCount++;
        }
        if ((rightPlayer.isAway || !canPlayerAct(rightPlayer.seat)) && !rightPlayer.acted) {
            rightPlayer.acted = true;
            actedCount++;
        }

        // The wait timer and progress bars appear only with autoCloseOn, and only for players who
        // have not acted yet.
        if (autoCloseOn && (!leftPlayer.acted || !rightPlayer.acted || !topPlayer.acted)) {
            waitingForOthers = true;
            rightTimerBar.setVisibility(View.INVISIBLE);
            topProgress.setVisibility(View.INVISIBLE);
            leftTimerBar.setVisibility(View.INVISIBLE);
            if (!leftPlayer.acted) {
                leftTimerBar.setProgress(turnProgress);
                leftTimerBar.setVisibility(View.VISIBLE);
            }
            if (!rightPlayer.acted) {
                rightTimerBar.setProgress(turnProgress);
                rightTimerBar.setVisibility(View.VISIBLE);
            }
            if (!topPlayer.acted) {
                topProgress.setProgress(turnProgress);
                topProgress.setVisibility(View.VISIBLE);
            }
            turnTimer2.start();
        }
        broadcastTurnEnd();

        // Message type 4 carries a play action. value, arg1 and arg2 are sent unchanged.
        pendingAction.senderIndex = bottomPlayer.seat;
        pendingAction.bidCallValue = pValue;
        pendingAction.gameState = 4;
        pendingAction.playedCardValue = pArg1;
        pendingAction.trumpBidValue = pArg2;
        sendActionMessage();
    }

    void checkSignInActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        if (pRequestCode == 9003) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(pData);
            if (result.isSuccess()) {
                Log.d("GameDebug", "successfully signed in");
                signInAccount = result.getSignInAccount();
                // connectGames runs 500 ms later, after startAfterSignIn has already been called
                // synchronously.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPlayerData();
                    }
                }, 500);
                showGpsPopup();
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
        if (gameMode != 1 || gameOver) {
            return;
        }

        if (CommonAlertActivity.currentInstance != null) {
            CommonAlertActivity.currentInstance.finish();
        }
        resetRound();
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



    // Lets a bot act for the remote seats in the current game state
    void playForUnresponsivePlayer() {
        // Bot takeover for the three remote seats. The value of gameState.gameState selects the
        // phase. Acknowledgement phases mark each seat that has not yet answered as answered, show
        // the bot image and count it. Bid and card phases make the move for the seat whose turn it
        // is.
        Log.d("GameDebug", "playForUnresponsivePlayer:gameValue.gameState:" + gameState.gameState + "noOfUnsentData:" + readyCount);
        if (!gameOver) {

            // While no send has reset dialogShowing, every remote seat that is still connected
            // (not isDone) is switched to bot control up front.
            if (!dialogShowing) {
                Log.d("GameDebug", "playForUnresponsivePlayer:noOfUnsentData:" + readyCount);
                if (!rightPlayer.isDone)
                    rightPlayer.isActive = true;

                if (!topPlayer.isDone)
                    topPlayer.isActive = true;

                if (!leftPlayer.isDone)
                    leftPlayer.isActive = true;

                showBotLeaderBoards();

            }
            // States 11, 12, 21, 22 and 23 share one pattern. A seat's flag for that phase is set
            // at most once, so its counter rises by at most one per seat (at most 3 in total). The
            // check method that follows then sees the phase as complete.
            if (gameState.gameState == 11) {

                if (!rightPlayer.active) {
                    if (!rightPlayer.isDone)
                        rightPlayer.isActive = true;
                    ImageView leaderImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);
                    leaderImage.setImageResource(R.drawable.bot);

                    rightPlayer.active = true;
                    // bidCount and passCount2 both rise here, so the second-round check counts
                    // this seat as having bid and as having passed.
                    bidCount = bidCount + 1;

                    passCount2 = passCount2 + 1;
                }

                if (!topPlayer.active) {
                    if (!topPlayer.isDone)
                        topPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.topLeaderBoardImage);
                    leaderImage.setImageResource(R.drawable.bot);

                    topPlayer.active = true;
                    bidCount = bidCount + 1;

                    passCount2 = passCount2 + 1;
                }

                if (!leftPlayer.active) {
                    if (!leftPlayer.isDone)
                        leftPlayer.isActive = true;
                    ImageView leaderImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    leftPlayer.active = true;
                    bidCount = bidCount + 1;

                    passCount2 = passCount2 + 1;
                }

                checkForSecondRound();

            } else if (gameState.gameState == 12) {

                if (!rightPlayer.canFollow) {

                    if (!rightPlayer.isDone)
                        rightPlayer.isActive = true;
                    ImageView leaderImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    rightPlayer.canFollow = true;
                    bidAmount = bidAmount + 1;
                }

                if (!topPlayer.canFollow) {

                    if (!topPlayer.isDone)
                        topPlayer.isActive = true;
                    ImageView leaderImage = (ImageView) findViewById(R.id.topLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    topPlayer.canFollow = true;
                    bidAmount = bidAmount + 1;
                }

                if (!leftPlayer.canFollow) {

                    if (!leftPlayer.isDone)
                        leftPlayer.isActive = true;
                    ImageView leaderImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    leftPlayer.canFollow = true;
                    bidAmount = bidAmount + 1;
                }

                checkForSecondRound();
            } else if (gameState.gameState == 21) {
                if (!rightPlayer.canDouble2) {
                    if (!rightPlayer.isDone)
                        rightPlayer.isActive = true;
                    ImageView leaderImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    rightPlayer.canDouble2 = true;
                    // finished2 is cleared while canDouble2 is set, so the bot seat counts as
                    // answered but not as finished.
                    rightPlayer.finished2 = false;
                    bidCountH21 = bidCountH21 + 1;
                }
                if (!topPlayer.canDouble2) {
                    if (!topPlayer.isDone)
                        topPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.topLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    topPlayer.canDouble2 = true;
                    topPlayer.finished2 = false;
                    bidCountH21 = bidCountH21 + 1;
                }
                if (!leftPlayer.canDouble2) {
                    if (!leftPlayer.isDone)
                        leftPlayer.isActive = true;
                    ImageView leaderImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    leftPlayer.canDouble2 = true;
                    leftPlayer.finished2 = false;
                    bidCountH21 = bidCountH21 + 1;
                }
                checkRoundEnd();
            } else if (gameState.gameState == 22) {

                if (!rightPlayer.knowsTrump) {
                    if (!rightPlayer.isDone)
                        rightPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    rightPlayer.knowsTrump = true;
                    trickCount = trickCount + 1;
                }

                if (!topPlayer.knowsTrump) {
                    if (!topPlayer.isDone)
                        topPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.topLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    topPlayer.knowsTrump = true;
                    trickCount = trickCount + 1;
                }

                if (!leftPlayer.knowsTrump) {
                    if (!leftPlayer.isDone)
                        leftPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    leftPlayer.knowsTrump = true;
                    trickCount = trickCount + 1;
                }

                checkPhaseTwoEnd();
            } else if (gameState.gameState == 23) {

                if (!rightPlayer.canTakeTrick) {
                    if (!rightPlayer.isDone)
                        rightPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    rightPlayer.canTakeTrick = true;
                    bidCountH23 = bidCountH23 + 1;
                }
                if (!topPlayer.canTakeTrick) {
                    if (!topPlayer.isDone)
                        topPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.topLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    topPlayer.canTakeTrick = true;
                    bidCountH23 = bidCountH23 + 1;
                }
                if (!leftPlayer.canTakeTrick) {
                    if (!leftPlayer.isDone)
                        leftPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);

                    leftPlayer.canTakeTrick = true;
                    bidCountH23 = bidCountH23 + 1;
                }

                checkPhaseThreeEnd();

            } else if (gameState.gameState == 9) {
                // countNull stays 1 only if no branch below has started play. It then selects the
                // delayed retry at the end of this state.
                int countNull = 1;
                // The seat is compared with biddedPlayerNo. Only the seat that
                // won the bid picks trump and starts play.
                if (gameState.biddedPlayerNo == rightPlayer.seat) {
                    // A disconnected bidder still picks trump locally. Only the other remote seat
                    // is moved to bot control.
                    if (rightPlayer.isDone) {
                        if (!leftPlayer.isDone)
                            leftPlayer.isActive = true;
                        if (allPlayersReady()) {
                            countNull = 0;
                            // The trump is recalculated before it is read from bid2, so
                            // startSeatPlay receives the bot's choice rather than a stale value.
                            rightPlayer.recalculateTrump();
                            gameState.trumpType = rightPlayer.bid2;

                            startSeatPlay(rightPlayer.seat, gameState.trumpType, rightPlayer.bid);
                        }
                    } else {
                        rightPlayer.isActive = true;

                        ImageView leaderImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);

                        leaderImage.setImageResource(R.drawable.bot);
                        if (allPlayersReady()) {
                            countNull = 0;
                            rightPlayer.recalculateTrump();
                            gameState.trumpType = rightPlayer.bid2;

                            startSeatPlay(rightPlayer.seat, gameState.trumpType, rightPlayer.bid);
                        }
                    }
                }

                if (gameState.biddedPlayerNo == topPlayer.seat) {
                    if (topPlayer.isDone) {
                        if (allPlayersReady()) {
                            countNull = 0;
                            topPlayer.recalculateTrump();
                            gameState.trumpType = topPlayer.bid2;

                            startSeatPlay(topPlayer.seat, gameState.trumpType, topPlayer.bid);
                        }
                    } else {
                        topPlayer.isActive = true;

                        ImageView leaderImage = (ImageView) findViewById(R.id.topLeaderBoardImage);

                        leaderImage.setImageResource(R.drawable.bot);
                        if (allPlayersReady()) {
                            countNull = 0;
                            topPlayer.recalculateTrump();
                            gameState.trumpType = topPlayer.bid2;

                            startSeatPlay(topPlayer.seat, gameState.trumpType, topPlayer.bid);
                        }
                    }
                }

                if (gameState.biddedPlayerNo == leftPlayer.seat) {
                    if (leftPlayer.isDone) {
                        if (!rightPlayer.isDone)
                            rightPlayer.isActive = true;

                        if (allPlayersReady()) {
                            countNull = 0;
                            leftPlayer.recalculateTrump();
                            gameState.trumpType = leftPlayer.bid2;

                            startSeatPlay(leftPlayer.seat, gameState.trumpType, leftPlayer.bid);
                        }
                    } else {
                        leftPlayer.isActive = true;

                        ImageView leaderImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);

                        leaderImage.setImageResource(R.drawable.bot);
                        if (allPlayersReady()) {
                            countNull = 0;
                            leftPlayer.recalculateTrump();
                            gameState.trumpType = leftPlayer.bid2;

                            startSeatPlay(leftPlayer.seat, gameState.trumpType, leftPlayer.bid);
                        }
                    }
                }

                // No seat could start play yet, because allPlayersReady() was false. Retry after a
                // delay instead.
                if (countNull == 1) {
                    // Wait for remote players that are still connected and not yet taken over by a bot
                    int countReceived = 0;
                    if (!rightPlayer.isDone && !rightPlayer.isActive)
                        countReceived = countReceived + 1;
                    if (!leftPlayer.isDone && !leftPlayer.isActive)
                        countReceived = countReceived + 1;
                    if (!topPlayer.isDone && !topPlayer.isActive)
                        countReceived = countReceived + 1;

                    // The wait grows with the bidding round, for example bidRound 3 gives 3000 ms.
                    // It drops to 50 ms when every remote seat is already disconnected or
                    // bot-controlled, since there is nobody left to wait for.
                    int waitTime = 1000 * bidRound;
                    if (countReceived == 0) {
                        waitTime = 50;
                    }

                    // This clears every pending callback and message on this handler, not only an
                    // earlier retry. Any other delayed work posted to the same handler is dropped
                    // too.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The state is checked again because it may have left 9 during the
                            // delay. In that case the retry does nothing.
                            if (gameState.gameState == 9) {
                                if (!rightPlayer.isDone)
                                    rightPlayer.isActive = true;
                                if (!leftPlayer.isDone)
                                    leftPlayer.isActive = true;
                                if (!topPlayer.isDone)
                                    topPlayer.isActive = true;
                                showBotLeaderBoards();

                                // When the retry fires, every remaining seat is forced to bot
                                // control, and the bidder's trump is taken without waiting for
                                // readiness.
                                if (gameState.biddedPlayerNo == rightPlayer.seat) {
                                    rightPlayer.updateTrumpType();
                                    gameState.trumpType = rightPlayer.bid2;

                                    startSeatPlay(rightPlayer.seat, gameState.trumpType, rightPlayer.bid);
                                }

                                if (gameState.biddedPlayerNo == topPlayer.seat) {
                                    gameState.trumpType = topPlayer.bid2;

                                    startSeatPlay(topPlayer.seat, gameState.trumpType, topPlayer.bid);
                                }

                                if (gameState.biddedPlayerNo == leftPlayer.seat) {
                                    leftPlayer.updateTrumpType();
                                    gameState.trumpType = leftPlayer.bid2;

                                    startSeatPlay(leftPlayer.seat, gameState.trumpType, leftPlayer.bid);
                                }
                            }
                        }
                    }, waitTime);
                }

            } else if (gameState.gameState == 7) {


                // Bidding turn for the right seat. If that seat is disconnected, only the left
                // seat is switched to bot control here.
                if (rightPlayer.isDone) {
                    if (!leftPlayer.isDone)
                        leftPlayer.isActive = true;
                } else {
                    rightPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);
                }

                // The bid is decided locally only when the local seat number is 0 or every player
                // is ready. Otherwise this call only marks seats and returns.
                if (bottomPlayer.seat == 0 || allPlayersReady()) {

                    int maxBid = 0;


                    // The base bidding player may hold at the current maximum. Any other seat must
                    // go one higher, for example from 17 to 18.
                    if (gameState.baseBiddingPlayer.seat == rightPlayer.seat) {
                        rightPlayer.evaluateBid(gameState.currentMaxBid);
                    } else {
                        rightPlayer.evaluateBid(gameState.currentMaxBid + 1);
                        System.out.println("rightPlayer bid:" + (gameState.currentMaxBid + 1));
                    }


                    // A bid of 0 means pass. Turn order runs right, top, left, bottom, so a pass
                    // hands the turn to the next seat in that order.
                    if (rightPlayer.bid == 0) {
                        rightBidText.setText("PASS");
                        playTrickFrom(topPlayer.seat, false);
                    } else {
                        rightBidText.setText(" " + String.valueOf(rightPlayer.bid));
                        gameState.currentMaxBiddedPlayerNo = rightPlayer.seat;
                        gameState.currentMaxBid = rightPlayer.bid;

                        maxBid = gameState.currentMaxBid;

                        // A raise sends the turn back to the base bidder so they can answer it. If
                        // this seat is the base bidder, the turn moves on in order instead.
                        if (gameState.baseBiddingPlayer.seat != rightPlayer.seat) {
                            playTrickFrom(gameState.baseBiddingPlayer.seat, false);
                        } else {
                            playTrickFrom(topPlayer.seat, false);
                        }
                    }
                    // maxBid stays 0 on a pass, so the queued action carries 0 for a pass and the
                    // new maximum for a raise.
                    queueBidAction(rightPlayer.seat, maxBid);
                }


            } else if (gameState.gameState == 8) {

                // Bidding turn for the top seat, with the same rules as the right seat. Only this
                // seat is switched to bot control, with no fallback for another seat.
                if (!topPlayer.isDone) {
                    topPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.topLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);
                }

                if (bottomPlayer.seat == 0 || allPlayersReady()) {

                    int maxBid = 0;
                    if (gameState.baseBiddingPlayer.seat == topPlayer.seat) {
                        topPlayer.evaluateBid(gameState.currentMaxBid);
                    } else {
                        topPlayer.evaluateBid(gameState.currentMaxBid + 1);
                        System.out.println("topPlayer bid:" + (gameState.currentMaxBid + 1));
                    }


                    if (topPlayer.bid == 0) {
                        topBidText.setText("PASS");
                        playTrickFrom(leftPlayer.seat, false);
                    } else {
                        topBidText.setText(" " + String.valueOf(topPlayer.bid));

                        gameState.currentMaxBiddedPlayerNo = topPlayer.seat;
                        gameState.currentMaxBid = topPlayer.bid;
                        maxBid = gameState.currentMaxBid;

                        if (gameState.baseBiddingPlayer.seat != topPlayer.seat) {
                            playTrickFrom(gameState.baseBiddingPlayer.seat, false);
                        } else {
                            playTrickFrom(leftPlayer.seat, false);
                        }
                    }
                    queueBidAction(topPlayer.seat, maxBid);
                }


            } else if (gameState.gameState == 5) {

                // Bidding turn for the left seat. After it comes the bottom (local) seat on a
                // pass, or the base bidder after a raise.
                if (leftPlayer.isDone) {
                    if (!rightPlayer.isDone)
                        rightPlayer.isActive = true;
                } else {
                    leftPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);
                }

                if (bottomPlayer.seat == 0 || allPlayersReady()) {
                    int maxBid = 0;

                    if (gameState.baseBiddingPlayer.seat == leftPlayer.seat) {
                        leftPlayer.evaluateBid(gameState.currentMaxBid);
                    } else {
                        leftPlayer.evaluateBid(gameState.currentMaxBid + 1);
                        System.out.println("leftPlayer bid:" + (gameState.currentMaxBid + 1));
                    }


                    if (leftPlayer.bid == 0) {
                        leftBidText.setText("PASS");
                        playTrickFrom(bottomPlayer.seat, false);
                    } else {
                        leftBidText.setText(" " + String.valueOf(leftPlayer.bid));
                        gameState.currentMaxBiddedPlayerNo = leftPlayer.seat;
                        gameState.currentMaxBid = leftPlayer.bid;
                        maxBid = gameState.currentMaxBid;

                        if (gameState.baseBiddingPlayer.seat != leftPlayer.seat) {
                            playTrickFrom(gameState.baseBiddingPlayer.seat, false);
                        } else {
                            playTrickFrom(bottomPlayer.seat, false);
                        }
                    }
                    queueBidAction(leftPlayer.seat, maxBid);
                }


            } else if (gameState.gameState == 29) {
                // Card turn for the right seat. A disconnected seat leaves the marking to
                // markUnresponsivePlayers; a connected one is taken over here.
                if (rightPlayer.isDone) {
                    markUnresponsivePlayers();
                } else {
                    rightPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);
                }

                if (bottomPlayer.seat == 0 || allPlayersReady()) {

                    // The card count is resynced from the cards actually on the table before the
                    // new card is added.
                    gameState.noOfCardPlayed = playedCards.size();

                    int selectedCardIndex = rightPlayer.chooseCard7();

                    Card playedCard = rightPlayer.hand.get(selectedCardIndex);

                    gameState.rightPlayedValue = playedCard.imageValue;
                    // A leadPlayedValue of 0 means no card has been led in this trick yet, so this
                    // card sets the lead.
                    if (gameState.leadPlayedValue == 0) {
                        gameState.rightPlayedActiveValue = playedCard.imageValue;
                        gameState.leadPlayedValue = playedCard.imageValue;
                    } else if (gameState.suitOf(playedCard.imageValue) == gameState.playType) {
                        gameState.rightPlayedActiveValue = playedCard.imageValue;

                        if (playedCard.imageValue > gameState.leadPlayedValue) {
                            gameState.leadPlayedValue = playedCard.imageValue;
                        }
                    } else if (gameState.isTrumpShowed && gameState.suitOf(playedCard.imageValue) == gameState.trumpType) {

                        // A trump played after trump is shown gets 100 added, so any trump
                        // outranks any card of the led suit. For example a trump of value 12
                        // scores 112.
                        gameState.rightPlayedActiveValue = playedCard.imageValue + 100;
                    } else {

                        // A card that is off-suit and not a shown trump gets 0, so it cannot win
                        // the trick.
                        gameState.rightPlayedActiveValue = 0;
                    }

                    gameState.noOfCardPlayed = gameState.noOfCardPlayed + 1;
                    // The next state is set before the card is animated. Any callback fired from
                    // playEastCard then already sees state 16.
                    gameState.gameState = 16;

                    playEastCard(selectedCardIndex);

                }


            } else if (gameState.gameState == 30) {

                // Card turn for the top seat. It follows the same rules as the right seat and
                // moves to state 17.
                if (topPlayer.isDone) {
                    markUnresponsivePlayers();
                } else {
                    topPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.topLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);
                }

                if (bottomPlayer.seat == 0 || allPlayersReady()) {

                    gameState.noOfCardPlayed = playedCards.size();

                    int selectedCardIndex = topPlayer.chooseCard7();

                    Card playedCard2 = topPlayer.hand.get(selectedCardIndex);

                    gameState.topPlayedValue = playedCard2.imageValue;
                    if (gameState.leadPlayedValue == 0) {
                        gameState.topPlayedActiveValue = playedCard2.imageValue;
                        gameState.leadPlayedValue = playedCard2.imageValue;
                    } else if (gameState.suitOf(playedCard2.imageValue) == gameState.playType) {
                        gameState.topPlayedActiveValue = playedCard2.imageValue;

                        if (playedCard2.imageValue > gameState.leadPlayedValue) {
                            gameState.leadPlayedValue = playedCard2.imageValue;
                        }
                    } else if (gameState.isTrumpShowed && gameState.suitOf(playedCard2.imageValue) == gameState.trumpType) {

                        gameState.topPlayedActiveValue = playedCard2.imageValue + 100;
                    } else {

                        gameState.topPlayedActiveValue = 0;
                    }

                    gameState.noOfCardPlayed = gameState.noOfCardPlayed + 1;
                    gameState.gameState = 17;

                    playWestCard(selectedCardIndex);
                }

            } else if (gameState.gameState == 27) {

                // Card turn for the left seat. It moves to state 14 and hands over to the local
                // player's card play.
                if (leftPlayer.isDone) {
                    markUnresponsivePlayers();
                } else {
                    leftPlayer.isActive = true;

                    ImageView leaderImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);

                    leaderImage.setImageResource(R.drawable.bot);
                }

                if (bottomPlayer.seat == 0 || allPlayersReady()) {
                    gameState.noOfCardPlayed = playedCards.size();

                    int selectedCardIndex = leftPlayer.chooseCard7();

                    Card playedCard3 = leftPlayer.hand.get(selectedCardIndex);

                    gameState.leftPlayedValue = playedCard3.imageValue;

                    if (gameState.leadPlayedValue == 0) {
                        gameState.leftPlayedActiveValue = playedCard3.imageValue;
                        gameState.leadPlayedValue = playedCard3.imageValue;
                    } else if (gameState.suitOf(playedCard3.imageValue) == gameState.playType) {
                        gameState.leftPlayedActiveValue = playedCard3.imageValue;

                        if (playedCard3.imageValue > gameState.leadPlayedValue) {
                            gameState.leadPlayedValue = playedCard3.imageValue;
                        }
                    } else if (gameState.isTrumpShowed && gameState.suitOf(playedCard3.imageValue) == gameState.trumpType) {
                        gameState.leftPlayedActiveValue = playedCard3.imageValue + 100;
                    } else {
                        gameState.leftPlayedActiveValue = 0;
                    }

                    gameState.noOfCardPlayed = gameState.noOfCardPlayed + 1;
                    gameState.gameState = 14;

                    playHumanCard(selectedCardIndex);
                }
            }
        }
    }

    /**
     * Loads the local player's name, falling back to the generated random name when no name is
     * stored. It also clears the first-time flag.
     */
    void loadPlayerPreferences(){
        SharedPreferences prefs = getSharedPreferences("enter", 0);
        awaitingBid = prefs.getBoolean("isFirstTimePlaying", true);
        playerName = prefs.getString("playerName", "");
        if (playerName.equals("")) {
            playerName = prefs.getString("randomPlayerName", "");
        }
        Log.d("GameDebug", "playerName:" + playerName);

        SharedPreferences.Editor editor = prefs.edit();
        // The full name is stored before it is cut. Preferences keep the long form and only the
        // in-memory copy is shortened.
        if (awaitingBid) {
            editor.putBoolean("isFirstTimePlaying", false);
            editor.putString("playerName", playerName);
        }
        // Names are limited to 7 characters, for example "Alexander" becomes "Alexand".
        if (playerName.length() > 7) {
            playerName = playerName.substring(0, 7);
        }
        // commit() writes synchronously on this thread. The flag change is persisted before the
        // method returns.
        editor.commit();

    }

    /**
     * Tells the other players that the local seat's turn started (message type 12). Sender and
     * actor are both the local seat number. Nothing is sent once the game is over.
     */
    void broadcastTurnStart(){
        if (!gameOver) {
            pendingAction.senderIndex = bottomPlayer.seat;
            pendingAction.valueUpdatedPlayerIndex = bottomPlayer.seat;
            pendingAction.gameState = 12;
            sendActionMessage();
        }
    }

    /**
     * Tells the other players that the local seat's turn ended (message type 11). Nothing is sent
     * once the game is over.
     */
    void broadcastTurnEnd(){
        if (!gameOver) {
            pendingAction.senderIndex = bottomPlayer.seat;
            pendingAction.valueUpdatedPlayerIndex = bottomPlayer.seat;
            pendingAction.gameState = 11;
            sendActionMessage();
        }
    }

    /**
     * Sends pendingAction to every other player, using one of two transports. With a pending
     * invite it uses Nearby Connections to the stored endpoints. Otherwise it uses Play Games
     * reliable messages to the room participants.
     */
    /**
     * A computer or remote seat that won the bid has picked its trump: the trump is set and kept
     * hidden, the choice goes to the other players as a state 4 message (handleNetworkMessage reads
     * trumpType and trumpBiddedValue), and phase 23 follows through endBidding, as on the players
     * who receive that message.
     */
    void startSeatPlay(int seat, int trumpType, int bid) {
        gameState.biddedPlayerNo = seat;
        gameState.trumpType = trumpType;
        gameState.bidValue = bid;
        if (!gameOver) {
            pendingAction.senderIndex = bottomPlayer.seat;
            pendingAction.valueUpdatedPlayerIndex = seat;
            pendingAction.trumpType = trumpType;
            pendingAction.trumpBidValue = bid;
            pendingAction.gameState = 4;
            sendActionMessage();
        }
        trumpButton.setVisibility(View.VISIBLE);
        trumpButton.setImageResource(R.drawable.ctrump);
        endBidding();
    }

    void sendActionMessage(){
        Task<Integer> sendDataOperation;


        if (hasPendingInvite) {
            for(int loop=0; loop < participantIds.size(); loop++) {

                // Skip the endpoint at index inviteCount
                if (loop != inviteCount) {
                    Nearby.getConnectionsClient(this).sendPayload(participantIds.get(loop),
                            Payload.fromBytes(pendingAction.toJsonBytes()));
                }
            }
        } else {
            // Each reliable send raises readyCount once and clears dialogShowing. That lets
            // playForUnresponsivePlayer skip its blanket bot takeover after a send.
            for (Participant p : room.getParticipants()) {
                if (!p.getParticipantId().equals(localPlayerId)) {

                    readyCount = readyCount + 1;
                    dialogShowing = false;


                    sendDataOperation = gamesClient.sendReliableMessage(
                            pendingAction.toJsonBytes(),
                            room.getRoomId(),
                            p.getParticipantId(),
                            invitationCallback
                            );

                    sendDataOperation
                            .addOnCompleteListener(new OnCompleteListener<Integer>() {
                                @Override
                                public void onComplete(Task<Integer> task) {
                                    Log.d("GameDebug", "successfully sent msg");
                                    // The completion listener also runs when the task fails, so it
                                    // checks isSuccessful before reporting.
                                    if (!task.isSuccessful()) {
                                        showDataSendError();
                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception error) {
                                    Log.d("GameDebug", "Data Sent onFailure");
                                    showDataSendError();
                                }
                            });
                }
            }
        }
    }

    /**
     * Sends the local player's name (message type 2) to every other room participant, over Play
     * Games only. Nothing is sent once the game is over.
     */
    void sendNameMessage(){
        if (!gameOver) {
            tableState.senderIndex = bottomPlayer.seat;
            tableState.valueUpdatedPlayerIndex = bottomPlayer.seat;

            // mValue is the same object as tableState. Setting messageType and playerName here
            // changes the shared table state as well.
            final TableState mValue = tableState;

            mValue.gameState = 2;
            mValue.playerName = playerName;
            Task<Integer> sendDataOperation;

            for (Participant p : room.getParticipants()) {
                if (!p.getParticipantId().equals(localPlayerId)) {
                    readyCount = readyCount + 1;
                    dialogShowing = false;
                    sendDataOperation = gamesClient.sendReliableMessage(
                            mValue.toBytes(),
                            room.getRoomId(),
                            p.getParticipantId(),
                            invitationCallback
                    );

                    sendDataOperation
                            .addOnCompleteListener(new OnCompleteListener<Integer>() {
                                @Override
                                public void onComplete(Task<Integer> task) {
                                    Log.d("GameDebug", "successfully sent msg");
                                    if (!task.isSuccessful()) {
                                        showDataSendError();
                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    Log.d("GameDebug", "Data Sent onFailure");
                                    showDataSendError();
                                }
                            });
                }
            }
        }
    }




    /**
     * Sends the card values of this device to the other players, over LAN or through the room.
     */
    void broadcastState() {
        // Every network and setup method does nothing once gameOver is set.
        if (!gameOver) {
            for (int i = 0; i < allCards.size(); i++) {
                tableState.playersCards[i] = allCards.get(i).imageValue;
            }
            // In the room path, senderIndex and valueUpdatedPlayerIndex both carry the local seat, 0 to 3,
            // which is assigned in assignSeats.
            tableState.senderIndex = bottomPlayer.seat;
            tableState.valueUpdatedPlayerIndex = bottomPlayer.seat;
            tableState.gameState = 1;

            if (hasPendingInvite) {
                // The LAN path overwrites senderIndex with the list position, because the relay in
                // sendRoundUpdate compares senderIndex against list positions and not against
                // seats.
                tableState.senderIndex = inviteCount;
                // Send to every LAN endpoint except this device.
                for (int i = 0; i < participantIds.size(); i++) {
                    // Over LAN, inviteCount is this device's own position in participantIds.
                    // Skipping it avoids sending a payload to itself.
                    if (i != inviteCount) {
                        Nearby.getConnectionsClient(this).sendPayload(participantIds.get(i), Payload.fromBytes(tableState.toBytes()));
                    }
                }
            } else {
                // Send a reliable message to every other participant of the room.
                List<Participant> participants = room.getParticipants();

                for (Participant p : participants) {

                    // Any null entry is skipped, and so is the local player, so that only remote
                    // participants receive the message.
                    if (p != null && !p.i().equals(localPlayerId)) {

                        // readyCount goes up by one for each message sent in this broadcast, not
                        // once per broadcast.
                        readyCount += 1;
                        dialogShowing = false;

                        // The failure handler and the unsuccessful-completion check both call
                        // showDataSendError. A single failed send can therefore show the error
                        // twice.
                        gamesClient.sendReliableMessage(tableState.toBytes(), room.c(), p.i(), invitationCallback)
                                .addOnCompleteListener(new OnCompleteListener<Integer>() {
                                    @Override
                                    public void onComplete(Task<Integer> task) {
                                        Log.d("GameDebug", "successfully sent msg");
                                        if (!task.b()) {
                                            showDataSendError();
                                        }
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.d("GameDebug", "Data Sent onFailure");
                                showDataSendError();


                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Starts advertising this device as a LAN table.
     */
    void createLanServer() {
        if (!gameOver) {
            // Advertising and discovery (below) have to use the same service id and strategy, or
            // else the two sides will not find each other.
            Nearby.getConnectionsClient(this).startAdvertising("Room1", "com.aldeto.twentynine", nearbyClient, new AdvertisingOptions(Strategy.a)).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.d("GameDebug", "successfully created lan server");
                    showTableCreated();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("GameDebug", "error creating lan server");
                }
            });
        }
    }

    /**
     * Show successfully created table column.
     */
    void showTableCreated() {
        if (!gameOver) {

            statusText.setText("Successfully table created");
            bluetoothTextTwo.setText("Game will start when all players join the table.");
        }
    }

    /**
     * Join a table to play.
     */
    void joinLanServer() {
        if (!gameOver) {
            // Discover a table advertised in the same network.
            Nearby.getConnectionsClient(this).startDiscovery("com.aldeto.twentynine", clientOptions, new DiscoveryOptions(Strategy.a)).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.d("GameDebug", "joinlanServer.onsuccess");

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("GameDebug", "joinLanServer.onfailure");
                }
            });
        }
    }

    /**
     * Confirmation message that successfully joined the table.
     */
    void showJoinSuccess() {
        if (!gameOver) {
            statusText.setText("Join table successful");
            bluetoothTextTwo.setText("Game will start when all players join the table.");
        }
    }


    /**
     * On the table creator, sends the setup to the other players and starts the game.
     */
    void initiateLanGame() {
        if (!gameOver) {
            Log.d("GameDebug", "initiateLanGame");
            if (hasSingleHand && !hasJoined) {
                handLayout.setVisibility(View.GONE);
                chatLayout.setVisibility(View.VISIBLE);
                Log.d("GameDebug", "creator==true");
                inviteCount = 0;
                /**
                 * Add local player on the first position in the participant list.
                 */

                participantIds.add(0, localPlayerName);
                // The setup has to go out before startGame. startGame calls prepareTurnData, which
                // sends type 2 messages, and peers treat only a type 0 message as the start
                // signal.
                sendSetupToPlayers();
                startGame();
            }
        }
    }


    /**
     * Send setup data from the creator or server to each participant.
     */
    void sendSetupToPlayers() {


        tableState.gameState = 0;
        // Slots beyond the player count keep their old values. Receivers read only as many names
        // as playerCount says. For example, with 3 players the fourth name is not read.
        if (participantIds.size() == 4) {
            tableState.firstPlayerId = participantIds.get(0);
            tableState.secondPlayerId = participantIds.get(1);
            tableState.thirdPlayerId = participantIds.get(2);
            tableState.forthPlayerId = participantIds.get(3);
        } else if (participantIds.size() == 3) {
            tableState.firstPlayerId = participantIds.get(0);
            tableState.secondPlayerId = participantIds.get(1);
            tableState.thirdPlayerId = participantIds.get(2);
        } else if (participantIds.size() == 2) {
            tableState.firstPlayerId = participantIds.get(0);
            tableState.secondPlayerId = participantIds.get(1);
        }
        tableState.gameState = 0;
        tableState.bluetoothPlayerCount = participantIds.size();
        tableState.senderIndex = inviteCount;

        // Each receiver gets a separate payload with its own assignedIndex. The loop changes
        // gameState2 in place, so toBytes() has to be called inside the loop and not once before
        // it.
        for (int i = 0; i < participantIds.size(); i++) {
            if (i != inviteCount) {
                if (hasSingleHand) {

                    // assignedIndex is written only on the creator, where hasSingleHand is true.
                    // Anywhere else the value from the last received state would go out.
                    tableState.receiverIndex = i;
                }
                Nearby.getConnectionsClient(this).sendPayload(participantIds.get(i), Payload.fromBytes(tableState.toBytes()));
            }
        }
    }

    /**
     * Send data from one client to all clients.
     */
    void sendDataToOthers() {
        if (!gameOver) {
            tableState.senderIndex = inviteCount;
            for (int i = 0; i < participantIds.size(); i++) {
                if (i != inviteCount) {
                    Nearby.getConnectionsClient(this).sendPayload(participantIds.get(i), Payload.fromBytes(tableState.toBytes()));
                }
            }
        }
    }

    /**
     * Forwards the received data to all participants except this device and its sender.
     */
    void sendRoundUpdate() {
        if (!gameOver) {
            // Message types 0 (setup), 1 (card values) and 2 (turn data) travel as the full state
            // object and are forwarded as received. Every other type is copied field by field into
            // the smaller pendingAction object and sent in that form.
            if (tableState.gameState == 0 || tableState.gameState == 1 || tableState.gameState == 2) {
                for (int i = 0; i < participantIds.size(); i++) {
                    // Relays for the star layout: a peer that received a message passes it on to
                    // every endpoint except itself and the original sender, so that no one gets
                    // the same message twice from this device. The senderIndex of the message is
                    // left unchanged so that the next hop can apply the same exclusion.
                    if (i != inviteCount && i != tableState.senderIndex) {
                        Nearby.getConnectionsClient(this).sendPayload(participantIds.get(i), Payload.fromBytes(tableState.toBytes()));
                    }
                }
            } else {
                // Each field a receiver reads from a non-state message has to be copied here. A
                // field added to the message but not copied would reach the relayed peers with its
                // previous value.
                pendingAction.senderIndex = tableState.senderIndex;
                pendingAction.receiverIndex = tableState.receiverIndex;
                pendingAction.valueUpdatedPlayerIndex = tableState.valueUpdatedPlayerIndex;
                pendingAction.gameState = tableState.gameState;
                pendingAction.playedCardValue = tableState.playedCardValue;
                pendingAction.bidCallValue = tableState.bidedCallValue;
                pendingAction.trumpType = tableState.trumpType;
                pendingAction.trumpBidValue = tableState.trumpBiddedValue;
                for (int j = 0; j < participantIds.size(); j++) {

                    if (j != inviteCount && j != pendingAction.senderIndex) {

                        Nearby.getConnectionsClient(this).sendPayload(participantIds.get(j), Payload.fromBytes(pendingAction.toJsonBytes()));
                    }
                }
            }
        }
    }

    /**
     * Method called once data is received.
     * A setup message starts the game, any other message goes to handleNetworkMessage().
     */
    void onDataReceived() {
        if (!gameOver) {
            if (tableState == null) {
                Log.d("GameDebug", "data null");
            }
            // gameState2 is dereferenced here even if the check above found it null. The log line
            // only marks that case.
            if (tableState.gameState == 0) {
                handLayout.setVisibility(View.GONE);
                chatLayout.setVisibility(View.VISIBLE);
                // A setup message is used only once. After the creator or a joined device has
                // received one, a repeated setup is ignored and startGame never runs twice.
                if (!hasSingleHand && !hasJoined) {
                    if (tableState.bluetoothPlayerCount == 4) {
                        // The first name is not added here. The joiner's participantIds is taken
                        // to already hold the creator's endpoint id, so the list lines up with the
                        // creator's order.
                        participantIds.add(tableState.secondPlayerId);
                        participantIds.add(tableState.thirdPlayerId);
                        participantIds.add(tableState.forthPlayerId);
                    } else if (tableState.bluetoothPlayerCount == 3) {

                        participantIds.add(tableState.secondPlayerId);
                        participantIds.add(tableState.thirdPlayerId);

                    } else if (tableState.bluetoothPlayerCount == 2) {

                        participantIds.add(tableState.secondPlayerId);
                    }
                    // The creator puts its own id at index 0 and writes into assignedIndex the
                    // index each receiver holds in the list. This device adopts that index as
                    // inviteCount, and from then on it skips that index when sending.
                    inviteCount = tableState.receiverIndex;
                    localPlayerName = participantIds.get(inviteCount);
                    hasJoined = true;
                    startGame();
                }

            } else {
                handleNetworkMessage();
            }
        }
    }

    /**
     * Starts the game after the creator sends initial game state information to each player.
     */
    void startGame() {
        if (!gameOver) {
            handLayout.setVisibility(View.GONE);
            chatLayout.setVisibility(View.VISIBLE);
            assignSeats();
            prepareTurnData();
            // All cards are scaled and made visible before the table is shown.
            for (int i = 0; i < allCards.size(); i++) {
                Card card = allCards.get(i);
                card.setScaleX(cardScale);
                card.setScaleY(cardScale);
                card.setVisibility(View.VISIBLE);
            }
            showTable();

            // Counts finished game starts in the "enter" preferences. commit() writes the value
            // synchronously before the round is scheduled.
            final SharedPreferences prefs = getSharedPreferences("enter", Context.MODE_PRIVATE);
            int count2 = prefs.getInt("gamesPlayed", 0) + 1;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("gamesPlayed", count2);
            editor.commit();
            // Every new game starts again at round 1.
            roundNumber = 1;
            updateRoundText();
            // initializeRound runs 50 ms later on the main looper, after the table has been shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initializeRound();
                }
            }, 50);
        }
    }

    /**
     * Position assigning of players.
     */
    void assignSeats() {
        if (!gameOver) {
            // The names default to empty strings. If participantIds holds fewer than 2 or more
            // than 4 entries, no branch below matches, and no player fields are changed except
            // initialSeat.
            String bottomPlayerName = "";
            String rightPlayerName = "";
            String topPlayerName = "";
            String leftPlayerName = "";
            // autoPlay2 changes only the two-human layout. Here the second human sits to the right
            // and the bots take top and left. With autoPlay2 set, the second human sits opposite
            // at top and the bots take the sides, which makes the two humans partners.
            if (!autoPlay2) {
                if (participantIds.size() == 4) {
                    bottomPlayerName = participantIds.get(0);
                    rightPlayerName = participantIds.get(1);
                    topPlayerName = participantIds.get(2);
                    leftPlayerName = participantIds.get(3);
                } else if (participantIds.size() == 3) {
                    bottomPlayerName = participantIds.get(0);
                    rightPlayerName = participantIds.get(1);
                    topPlayerName = participantIds.get(2);
                    leftPlayerName = "Bot";
                } else if (participantIds.size() == 2) {
                    bottomPlayerName = participantIds.get(0);
                    rightPlayerName = participantIds.get(1);

                    topPlayerName = "Bot1";
                    leftPlayerName = "Bot2";

                }
                /**
                 * Rotate the seats so that the local player sits at the bottom.
                 */
                if (localPlayerName.equals(bottomPlayerName)) {
                    // betAmount is set to the local player's own seat index, 0 to 3, in every
                    // branch.
                    betAmount = 0;
                    bottomPlayer.playerName = bottomPlayerName;
                    bottomPlayer.playerKey = bottomPlayerName;
                    bottomPlayer.seat = 0;

                    rightPlayer.playerName = rightPlayerName;
                    rightPlayer.playerKey = rightPlayerName;
                    rightPlayer.seat = 1;

                    topPlayer.playerName = topPlayerName;
                    topPlayer.playerKey = topPlayerName;
                    topPlayer.seat = 2;

                    leftPlayer.playerName = leftPlayerName;
                    leftPlayer.playerKey = leftPlayerName;
                    leftPlayer.seat = 3;
                    // isBot is set from the on-screen position after the rotation, so the same bot
                    // seat falls in a different position on each device. isBot is only ever set to
                    // true here.
                    if (participantIds.size() == 2) {
                        topPlayer.isDone = true;
                        leftPlayer.isDone = true;
                    } else if (participantIds.size() == 3) {
                        leftPlayer.isDone = true;
                    }
                } else if (localPlayerName.equals(rightPlayerName)) {
                    betAmount = 1;
                    bottomPlayer.playerName = rightPlayerName;
                    bottomPlayer.playerKey = rightPlayerName;
                    bottomPlayer.seat = 1;

                    rightPlayer.playerName = topPlayerName;
                    rightPlayer.playerKey = topPlayerName;
                    rightPlayer.seat = 2;

                    topPlayer.playerName = leftPlayerName;
                    topPlayer.playerKey = leftPlayerName;
                    topPlayer.seat = 3;

                    leftPlayer.playerName = bottomPlayerName;
                    leftPlayer.playerKey = bottomPlayerName;
                    leftPlayer.seat = 0;

                    if (participantIds.size() == 2) {
                        rightPlayer.isDone = true;
                        topPlayer.isDone = true;
                    } else if (participantIds.size() == 3) {
                        topPlayer.isDone = true;
                    }
                } else if (localPlayerName.equals(topPlayerName)) {
                    betAmount = 2;
                    bottomPlayer.playerName = topPlayerName;
                    bottomPlayer.playerKey = topPlayerName;
                    bottomPlayer.seat = 2;

                    rightPlayer.playerName = leftPlayerName;
                    rightPlayer.playerKey = leftPlayerName;
                    rightPlayer.seat = 3;

                    topPlayer.playerName = bottomPlayerName;
                    topPlayer.playerKey = bottomPlayerName;
                    topPlayer.seat = 0;

                    leftPlayer.playerName = rightPlayerName;
                    leftPlayer.playerKey = rightPlayerName;
                    leftPlayer.seat = 1;

                    if (participantIds.size() == 2) {
                        bottomPlayer.isDone = true;
                        rightPlayer.isDone = true;
                    } else if (participantIds.size() == 3) {
                        rightPlayer.isDone = true;
                    }
                } else if (localPlayerName.equals(leftPlayerName)) {
                    betAmount = 3;
                    bottomPlayer.playerName = leftPlayerName;
                    bottomPlayer.playerKey = leftPlayerName;
                    bottomPlayer.seat = 3;

                    rightPlayer.playerName = bottomPlayerName;
                    rightPlayer.playerKey = bottomPlayerName;
                    rightPlayer.seat = 0;

                    topPlayer.playerName = rightPlayerName;
                    topPlayer.playerKey = rightPlayerName;
                    topPlayer.seat = 1;

                    leftPlayer.playerName = topPlayerName;
                    leftPlayer.playerKey = topPlayerName;
                    leftPlayer.seat = 2;

                    if (participantIds.size() == 2) {
                        leftPlayer.isDone = true;
                        bottomPlayer.isDone = true;
                    } else if (participantIds.size() == 3) {
                        bottomPlayer.isDone = true;
                    }

                }
            } else {
                // In the autoPlay2 layout the bots are Bot1 on the right and Bot2 on the left, in
                // the shared order.
                if (participantIds.size() == 4) {
                    bottomPlayerName = participantIds.get(0);
                    rightPlayerName = participantIds.get(1);
                    topPlayerName = participantIds.get(2);
                    leftPlayerName = participantIds.get(3);
                } else if (participantIds.size() == 3) {
                    bottomPlayerName = participantIds.get(0);
                    rightPlayerName = participantIds.get(1);
                    topPlayerName = participantIds.get(2);
                    leftPlayerName = "Bot";
                } else if (participantIds.size() == 2) {
                    bottomPlayerName = participantIds.get(0);
                    topPlayerName = participantIds.get(1);
                    leftPlayerName = "Bot2";

                    rightPlayerName = "Bot1";


                }
                if (localPlayerName.equals(bottomPlayerName)) {
                    betAmount = 0;
                    bottomPlayer.playerName = bottomPlayerName;
                    bottomPlayer.playerKey = bottomPlayerName;
                    bottomPlayer.seat = 0;

                    rightPlayer.playerName = rightPlayerName;
                    rightPlayer.playerKey = rightPlayerName;
                    rightPlayer.seat = 1;

                    topPlayer.playerName = topPlayerName;
                    topPlayer.playerKey = topPlayerName;
                    topPlayer.seat = 2;

                    leftPlayer.playerName = leftPlayerName;
                    leftPlayer.playerKey = leftPlayerName;
                    leftPlayer.seat = 3;
                    if (participantIds.size() == 2) {
                        rightPlayer.isDone = true;
                        leftPlayer.isDone = true;
                    } else if (participantIds.size() == 3) {
                        leftPlayer.isDone = true;
                    }
                } else if (localPlayerName.equals(rightPlayerName)) {
                    betAmount = 1;
                    bottomPlayer.playerName = rightPlayerName;
                    bottomPlayer.playerKey = rightPlayerName;
                    bottomPlayer.seat = 1;

                    rightPlayer.playerName = topPlayerName;
                    rightPlayer.playerKey = topPlayerName;
                    rightPlayer.seat = 2;

                    topPlayer.playerName = leftPlayerName;
                    topPlayer.playerKey = leftPlayerName;
                    topPlayer.seat = 3;

                    leftPlayer.playerName = bottomPlayerName;
                    leftPlayer.playerKey = bottomPlayerName;
                    leftPlayer.seat = 0;
                    if (participantIds.size() == 2) {
                        rightPlayer.isDone = true;
                        leftPlayer.isDone = true;
                    } else if (participantIds.size() == 3) {
                        topPlayer.isDone = true;
                    }
                } else if (localPlayerName.equals(topPlayerName)) {
                    betAmount = 2;
                    bottomPlayer.playerName = topPlayerName;
                    bottomPlayer.playerKey = topPlayerName;
                    bottomPlayer.seat = 2;

                    rightPlayer.playerName = leftPlayerName;
                    rightPlayer.playerKey = leftPlayerName;
                    rightPlayer.seat = 3;

                    topPlayer.playerName = bottomPlayerName;
                    topPlayer.playerKey = bottomPlayerName;
                    topPlayer.seat = 0;

                    leftPlayer.playerName = rightPlayerName;
                    leftPlayer.playerKey = rightPlayerName;
                    leftPlayer.seat = 1;
                    if (participantIds.size() == 2) {
                        leftPlayer.isDone = true;
                        rightPlayer.isDone = true;
                    } else if (participantIds.size() == 3) {
                        rightPlayer.isDone = true;
                    }
                } else if (localPlayerName.equals(leftPlayerName)) {
                    betAmount = 3;
                    bottomPlayer.playerName = leftPlayerName;
                    bottomPlayer.playerKey = leftPlayerName;
                    bottomPlayer.seat = 3;

                    rightPlayer.playerName = bottomPlayerName;
                    rightPlayer.playerKey = bottomPlayerName;
                    rightPlayer.seat = 0;

                    topPlayer.playerName = rightPlayerName;
                    topPlayer.playerKey = rightPlayerName;
                    topPlayer.seat = 1;

                    leftPlayer.playerName = topPlayerName;
                    leftPlayer.playerKey = topPlayerName;
                    leftPlayer.seat = 2;

                    if (participantIds.size() == 2) {
                        leftPlayer.isDone = true;
                        rightPlayer.isDone = true;
                    } else if (participantIds.size() == 3) {
                        bottomPlayer.isDone = true;
                    }

                }
            }
            // initialSeat keeps the seat assigned at the start, so the seat field can change later
            // while the starting position stays known.
            rightPlayer.initialSeat = rightPlayer.seat;
            topPlayer.initialSeat = topPlayer.seat;
            leftPlayer.initialSeat = leftPlayer.seat;
            bottomPlayer.initialSeat = bottomPlayer.seat;

            TextView leftPlayerText = (TextView) findViewById(R.id.leftPlayerName);
            leftPlayerText.setVisibility(View.VISIBLE);
            leftPlayerText.setText(leftPlayer.playerName);
            TextView rightPlayerText = (TextView) findViewById(R.id.rightPlayerName);
            rightPlayerText.setVisibility(View.VISIBLE);
            rightPlayerText.setText(rightPlayer.playerName);
            TextView topPlayerText = (TextView) findViewById(R.id.topPlayerName);
            topPlayerText.setVisibility(View.VISIBLE);
            topPlayerText.setText(topPlayer.playerName);

            showPlayerFrames();

        }
    }

    /**
     * Show the player frames for each player, with a bot or player image.
     */
    void showPlayerFrames() {
        if (!gameOver) {
            ImageView leftPlayerImage = (ImageView) findViewById(R.id.leftPlayer);
            leftPlayerImage.setVisibility(View.VISIBLE);
            leftPlayerImage.setImageResource(R.drawable.playerframe);
            ImageView topPlayerImage = (ImageView) findViewById(R.id.topPlayer);
            topPlayerImage.setVisibility(View.VISIBLE);
            topPlayerImage.setImageResource(R.drawable.playerframe);
            ImageView rightPlayerImage = (ImageView) findViewById(R.id.rightPlayer);
            rightPlayerImage.setVisibility(View.VISIBLE);
            rightPlayerImage.setImageResource(R.drawable.playerframe);

            if (leftPlayer.isDone) {

                ImageView leftLeaderBoardImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);
                leftLeaderBoardImage.setVisibility(View.VISIBLE);
                leftLeaderBoardImage.setImageResource(R.drawable.bot);
            } else {

                ImageView leftLeaderBoardImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);
                leftLeaderBoardImage.setVisibility(View.VISIBLE);
                leftLeaderBoardImage.setImageResource(R.drawable.model);
            }
            if (topPlayer.isDone) {
                ImageView topLeaderBoardImage = (ImageView) findViewById(R.id.topLeaderBoardImage);
                topLeaderBoardImage.setVisibility(View.VISIBLE);
                topLeaderBoardImage.setImageResource(R.drawable.bot);
            } else {
                ImageView topLeaderBoardImage = (ImageView) findViewById(R.id.topLeaderBoardImage);
                topLeaderBoardImage.setVisibility(View.VISIBLE);
                topLeaderBoardImage.setImageResource(R.drawable.model);
            }
            if (rightPlayer.isDone) {
                ImageView rightLeaderBoardImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);
                rightLeaderBoardImage.setVisibility(View.VISIBLE);
                rightLeaderBoardImage.setImageResource(R.drawable.bot);
            } else {
                ImageView rightLeaderBoardImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);
                rightLeaderBoardImage.setVisibility(View.VISIBLE);
                rightLeaderBoardImage.setImageResource(R.drawable.model);
            }
        }
    }

    /**
     * Fills the outgoing state with the local player's seat and name and, over LAN,
     * sends it to the other players.
     */
    void prepareTurnData() {
        if (!gameOver) {
            tableState.senderIndex = bottomPlayer.seat;
            tableState.valueUpdatedPlayerIndex = bottomPlayer.seat;
            tableState.gameState = 2;
            tableState.playerName = playerName;
            // Only LAN sends the turn data here. In the room path this state is filled in without
            // being sent from this method.
            if (hasPendingInvite) {


                sendDataToOthers();


            }
        }
    }

    /**
     * Show the waiting screen of the selected game mode after 10 ms.
     */
    void showLobbyStatus() {
        if (!gameOver) {
            // The panel for the chosen mode is shown 10 ms later, on the main looper. Mode 1 shows
            // the LAN panel, mode 2 the Bluetooth panel and mode 3 the private table. With
            // bidPoints == 2 the join text is shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gameMode == 1) {
                        lanLayout.setVisibility(View.VISIBLE);
                    } else if (gameMode == 2) {
                        if (bidPoints == 2) {
                            statusText.setText("Joining bluetooth table...");
                        }
                        bluetoothContainer.setVisibility(View.VISIBLE);
                    }
                    if (gameMode == 3) {
                        bidLayout.setVisibility(View.VISIBLE);
                        if (bidPoints == 2) {
                            TextView privateStatus = (TextView) findViewById(R.id.privateTableText1);
                            privateStatus.setText("Joining private table...");
                        }
                    }
                    handLayout.setVisibility(View.VISIBLE);
                    chatLayout.setVisibility(View.INVISIBLE);
                    showLobby();


                }
            }, 10);
        }
    }

    /**
     * Start an endless animation scaling the avatar image up by 30% and back.
     */
    void startPulseAnimation() {
        if (!gameOver) {
            ObjectAnimator scaleDown1 = ObjectAnimator.ofFloat(avatarImage, "scaleX", 1f, 1.3f);
            ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(avatarImage, "scaleY", 1f, 1.3f);

            scaleDown1.setRepeatCount(ValueAnimator.INFINITE);
            scaleDown2.setRepeatCount(ValueAnimator.INFINITE);

            scaleDown1.setRepeatMode(ValueAnimator.REVERSE);
            scaleDown2.setRepeatMode(ValueAnimator.REVERSE);

            animation = new AnimatorSet();
            // Each direction lasts 1.5 s, and the reverse repeat shrinks the avatar back to its
            // normal size.
            animation.setDuration(1500);
            animation.play(scaleDown1).with(scaleDown2);
            animation.start();
        }
    }

    /**
     * Show the main game menu view.
     */
    void showLobby() {
        handLayout.setVisibility(View.VISIBLE);
        chatLayout.setVisibility(View.INVISIBLE);
        // dealerSeat is passed as the fade duration in milliseconds.
        handLayout.animate().alpha(1.0f).setDuration(dealerSeat);
    }

    /**
     * Check flag whether device is ready or not.
     *
     * @return boolean flag if all player is ready.
     */
    boolean allPlayersReady() {
        boolean result = false;
        if (!gameOver) {
            // Over LAN the creator is always ready. A joined device waits until all three other
            // players are flagged as previously disconnected.
            if (hasPendingInvite) {
                if (hasSingleHand) {
                    result = true;
                } else if (!hasSingleHand && rightPlayer.isActive && topPlayer.isActive && leftPlayer.isActive) {
                    result = true;
                }
            } else {
                // A room with no active players is treated as ready at once.
                if (countActivePlayers() == 0) {
                    result = true;
                } else {
                    final List<Participant> participants = room.getParticipants();
                    // noOfPlayer + 1 == 2 means two humans. In that case the player in seat 0 is
                    // ready straight away. Anyone else is ready only once the top player, or the
                    // first participant of the room, has left.
                    if (autoPlay2 && noOfPlayer + 1 == 2) {
                        if (bottomPlayer.seat == 0) {
                            result = true;
                        } else if (topPlayer.isActive) {
                            result = true;
                            Log.d("GameDebug", "topPlayer.isPreviouslyDisconnected == true");
                        } else if (bottomPlayer.seat > 0 && !participants.get(0).isConnectedToRoom()) {
                            result = true;
                        }
                    } else {
                        // Count the players seated before this one that are gone or covered.
                        int disconnectedCount = 0;
                        // Only participants with an index below the local seat are counted. The
                        // device is ready once every one of them is either disconnected or covered
                        // by isPartnerPlayer. For example, with seat 2, indices 0 and 1 must both
                        // qualify.
                        for (int i = 0; i < bottomPlayer.seat && i < participants.size(); i++) {
                            if (!participants.get(i).isConnectedToRoom() || isPartnerPlayer(i)) {
                                disconnectedCount++;
                            }
                        }
                        // For seat 0 the count and the seat are both 0, so the first seat is
                        // always ready.
                        if (disconnectedCount == bottomPlayer.seat) {
                            result = true;
                            Log.d("GameDebug", "isAllPreviousPlayerDisconnected == true");
                        }
                    }
                }
            }

        }
        return result;
    }

    /**
     * Get the highest value among the played cards of the play type suit.
     *
     * @return Max suit value.
     */
    public int maxSuitAValue() {
        int sValue = 0;
        for (int i = 0; i < playedCards.size(); i++) {
            Card playedCard = playedCards.get(i);
            // The comparison uses the raw imageValue, so cards rank in the order of their numbers
            // within a suit. A result of 0 means that no card of that suit has been played.
            if (gameState.suitOf(playedCard.imageValue) == gameState.playType && (playedCard.imageValue > sValue)) {
                sValue = playedCard.imageValue;
            }
        }
        return sValue;
    }

    /**
     * Get the highest value among the played cards of the trump suit.
     *
     * @return Max suit value.
     */
    public int maxSuitDValue() {
        int dValue = 0;
        for (int i = 0; i < playedCards.size(); i++) {
            Card playedCard = playedCards.get(i);
            // A result of 0 means that no trump card is on the table.
            if (gameState.suitOf(playedCard.imageValue) == gameState.trumpType && (playedCard.imageValue > dValue)) {
                dValue = playedCard.imageValue;
            }
        }
        return dValue;
    }

    /**
     * Counts the played cards of the trump suit when it differs from the play type.
     *
     * @return it returns the count of the cards with trump suit value type.
     */
    public int countSuitD() {
        int dCount = 0;
        // When the suit led is the trump suit, the count stays 0, so trumps are counted only when
        // they cut in on another suit.
        if (gameState.playType != gameState.trumpType) {
            dCount = 0;
            for (int i = 0; i < playedCards.size(); i++) {
                Card playedCard = playedCards.get(i);
                if (gameState.suitOf(playedCard.imageValue) == gameState.trumpType) {
                    dCount += 1;
                }
            }
        }
        return dCount;
    }




    /**
     * Create cards
     *
     */

    void createCards() {
        // Builds the 32 card views once, with imageValue 1 to 32. Point values come from
        // imageValue mod 8: 0 gives 3, 7 gives 2, 5 or 6 gives 1, and all others give 0. For
        // example, 8 scores 3, 15 scores 2, 13 scores 1 and 2 scores 0.
        if (gameOver)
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
        if (gameOver)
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
        if (gameOver)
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
        if (gameOver)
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
        if (gameOver || !getPackageName().equals(getPackageKey()))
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
        if (gameOver)
            return;

        // The minus and plus bid buttons are bound only on this path. Elsewhere they may stay
        // null.
        if (doubleAllowed) {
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
        if (gameOver)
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
        if (gameOver)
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
        if (gameOver)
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
        if (gameOver)
            return;
        // The flag is set before any release, so repeated calls return early. Every other method
        // guarded by gameOver also stops from here on.
        gameOver = true;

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
                       Nearby.getConnectionsClient(activityContext).a();
                   else
                       Nearby.getConnectionsClient(this).b();

                   Nearby.getConnectionsClient(this).j();
               }

               turnTimer.cancel();
               turnTimer2.cancel();
        	}

    }



    /**
     * Show the interstitial ad when the time is right
     *
     */
    public void showInterstitialIfReady() {

        if (gameOver)
            return;

        if (!shouldShowInterstitial())
            return;

        // When no ad is ready, showAds() is called instead.
        if (!interstitialAd.a()) {
            AnalyticsTrackers.logEvent("Interstitial Not Loaded");
            showAds();
        } else {
            if (!adLoaded)
                adLoaded = true;
            AnalyticsTrackers.logEvent("Interstitial Loaded");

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

        if (gameMode == 1 && !isHintShown)
            return false;

        if (gameMode == 3 && !followCardType)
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
        Games.c(this, signInAccount).a(findViewById(com.aldeto.twentynine.R.id.gps_popup));
        Games.c(this, signInAccount).a(1);
    }


    @Override
    public void onBackPressed() {
        if (gameMode == 0) {
            startActivityForResult(new Intent(this, ExitActivity.class), 5);
        } else {
            startActivityForResult(new Intent(this, ExitActivity1.class), 5);
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        System.out.println("debug1 onCreate");
        super.onCreate(savedState);


        // All setup runs only when the package name matches getPackageKey(). On a mismatch, only
        // the content view is left unset, and every field stays at its default. Later callbacks
        // such as onPause and onStop still run on that unset state.
        if (getPackageName().equals(getPackageKey())) {
            Log.d("GameDebug", "STEP1");
            difficulty = 1;
            adLoaded = false;
            AnalyticsTrackers.setLogEnabled(false);
            // Analytics is initialised before the first events are logged just below.
            AnalyticsTrackers.init(this, "YOUR_ANALYTICS_API_KEY");

            if (isLargeScreen(this)) {
                AnalyticsTrackers.logEvent("Tablet launched");
            } else {
                AnalyticsTrackers.logEvent("Phone launched");
            }

            TelephonyManager tMgr = (TelephonyManager) MainActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountryIso = tMgr.getSimCountryIso();
            System.out.println("SimCountryIso:" + simCountryIso);
            AnalyticsTrackers.logEvent("launched From NetworkCountryIso:" + tMgr.getNetworkCountryIso());
            setContentView(R.layout.activity_main);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // getExtras() returns null when the intent carries no extras, so this activity must be
            // started with them. playingMode and playerMode have no defaults and read as 0 when
            // absent.
            final Bundle extras = getIntent().getExtras();
            gameMode = extras.getInt("playingMode");
            bidPoints = extras.getInt("playerMode");
            // The room number is stored in bidTrump and is used as the table number in mode 3.
            bidTrump = extras.getInt("roomNumber", 100003);
            noOfPlayer = extras.getInt("noOfPlayer", 3);
            loadSettings();
            if (gameMode == 1 || gameMode == 3) {
                timerActive = true;
            }

            // In mode 0 this handler field stays null, so code that uses it must only run in the
            // other modes.
            if (gameMode != 0) {
                handler = new Handler();
            }
            setPartnerMode(gameMode);

            mainLayout = (RelativeLayout) findViewById(R.id.mainLayOut);
            adContainer = (LinearLayout) findViewById(R.id.adContainer);
            bottomContainer = (RelativeLayout) findViewById(R.id.bottomContainer);
            tableLayout = (RelativeLayout) findViewById(R.id.topContainer);
            gameView = (RelativeLayout) findViewById(R.id.gameView);
            bidView = (RelativeLayout) findViewById(R.id.bidView);
            messageText = (TextView) findViewById(R.id.notificationText);
            notificationBar = (RelativeLayout) findViewById(R.id.notificationBar);
            blurredBackground = (ImageView) findViewById(R.id.imgBgBlur);
            chatLayout = (LinearLayout) findViewById(R.id.topbar);
            handLayout = (RelativeLayout) findViewById(R.id.upperContainer);
            lanLayout = (RelativeLayout) findViewById(R.id.onlineContainer);
            bluetoothContainer = (RelativeLayout) findViewById(R.id.blueToothContainer);
            bidLayout = (RelativeLayout) findViewById(R.id.privateTableContainer);

            leftTimerBar = (ProgressBar) findViewById(R.id.leftProgressBar);
            topProgress = (ProgressBar) findViewById(R.id.topProgressBar);
            rightTimerBar = (ProgressBar) findViewById(R.id.rightProgressBar);
            bottomTimerBar = (ProgressBar) findViewById(R.id.downProgressBar);
            avatarImage = (ImageView) findViewById(R.id.onlineMagnifier);
            statusText = (TextView) findViewById(R.id.bluetoothText1);
            bluetoothTextTwo = (TextView) findViewById(R.id.bluetoothText2);

            Display display = getWindowManager().getDefaultDisplay();
            screenSize = new Point();
            display.getSize(screenSize);

            density = getResources().getDisplayMetrics().density;
            System.out.println("debug1 mainViewSize" + screenSize.x + " " + screenSize.y + " " + density);

            // Banner height follows the screen height in dp
            int AD_HEIGHT;
            // The bands are worked out on the screen height in dp (px / density). Below 400 dp the
            // banner is 32 dp, below 720 dp it is 50 dp, and otherwise it is 90 dp.
            if (screenSize.y / density < 400) {
                AD_HEIGHT = 32;
            } else if (screenSize.y / density < 720) {
                AD_HEIGHT = 50;
            } else {
                AD_HEIGHT = 90;
            }
            // The dp value is converted to pixels here; every later layout sum uses pixels.
            // Example: 50 dp at density 3 gives 150 px.
            AD_HEIGHT = (int) (AD_HEIGHT * density);
            adContainer.getLayoutParams().height = AD_HEIGHT;

            adView = new AdView(this);
            adView.setAdSize(AdSize.g);
            adView.setAdUnitId(NativeCaller.abc(8));

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.b("10DD47C1652640D1DE594A282B85279C");
            adRequestBuilder.b("075F299EB0BC93B7779A7305B85AD32D");
            adRequestBuilder.b("4C14636A81FDB574025DABD9D0993FB3");
            adRequestBuilder.b("954F4FA24B01E4483F55B9D372BBE789");
            adRequestBuilder.b("4F44FF666BCC16EB9EE29699B984C347");
            adRequestBuilder.b("2D4EB253C8FD719E81C9DCC08B78B0D0");
            adRequestBuilder.b("F53FD5C2FDDA055342AAF74A29B03B67");
            adRequestBuilder.b("237AED3806528999627DF15068BBA475");
            adRequestBuilder.b("5E74EB0EAADDC0DB1192730F86E7C946");
            adRequestBuilder.b("8984826F9E295B7CB6B017E58B606789");
            adRequestBuilder.b("88FB2E3B0F98CCE91452CF2B8CFD7419");

            adView.loadAd(adRequestBuilder.build());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adContainer.addView(adView, params);

            screenWidth = screenSize.x;

            // Game area is the screen minus the top panel and the banner
            screenHeight = gameView.getLayoutParams().height = (int) (screenSize.y - 43 * density - AD_HEIGHT);
            // The bottom container is given the same computed height as the game view, so the two
            // always line up. screenHeight is also used below to centre the overlay buttons.
            bottomContainer.getLayoutParams().height = screenHeight;

            setupLayout();

            createCards();

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(NativeCaller.abc(9));

            // When the interstitial closes, the showing flag is cleared and the next ad is
            // requested at once.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void c() {
                    adShowing = false;
                    showAds();
                }
            });

            showAds();

            infoButton = (ImageButton) findViewById(R.id.rateBtn);
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    AnalyticsTrackers.logEvent("Rate Button Clicked");
                    isRateAlertShown = true;
                    Intent intent = new Intent(MainActivity.this, RateActivity.class);
                    startActivityForResult(intent, 6);
                }
            });
            moreAppButton = (ImageButton) findViewById(R.id.moreAppBtn);
            moreAppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                }
            });

            newButton = (ImageButton) findViewById(R.id.newBtn);
            newButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // New game is offered only when gameState is 0 or at least 5. The "!= 2" test
                    // never changes the outcome, because 2 already fails both of the earlier
                    // tests.
                    if ((gameState.gameState >= 5 || gameState.gameState == 0) && gameState.gameState != 2) {
                        if (gameMode == 0) {
                            AnalyticsTrackers.logEvent("New Game Button Clicked");
                            Intent intent = new Intent(MainActivity.this, ResetActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            Intent intent = new Intent(MainActivity.this, ExitActivity1.class);
                            startActivityForResult(intent, 5);
                        }
                    }
                }
            });

            helpButton = (ImageButton) findViewById(R.id.settingsBtn);
            helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View changeBtn) {
                }
            });


            helpButton2 = (ImageButton) findViewById(R.id.helpBtn);
            helpButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View helpButton2) {
                    AnalyticsTrackers.logEvent("Help Button Clicked");
                    Intent intent = new Intent(MainActivity.this, HelpActivity.class);
                    startActivity(intent);
                }
            });

            if (gameMode != 0) {
                menuButton = new ImageButton(MainActivity.this);
                if (vibrationEnabled) {
                    menuButton.setImageResource(R.drawable.vibration_on);
                } else {
                    menuButton.setImageResource(R.drawable.vibration_off);

                }
                menuButton.setBackgroundColor(Color.TRANSPARENT);

                gameView.addView(menuButton);
                // The bitmap is decoded only to measure the icon width for placing the button. The
                // "on" image is used for the measurement whatever the current state.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vibration_on);

                menuButton.setX(screenWidth - bitmap.getWidth() - 21 * density);
                menuButton.setY(110 * density);
                menuButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (vibrationEnabled) {
                            vibrationEnabled = false;
                            menuButton.setImageResource(R.drawable.vibration_off);
                        } else {
                            vibrationEnabled = true;
                            menuButton.setImageResource(R.drawable.vibration_on);
                        }
                        // This preference uses the named file "enter". The resume and rate flags
                        // use the activity's own getPreferences file instead, so the two must not
                        // be mixed up.
                        SharedPreferences preferences = MainActivity.this.getSharedPreferences("enter", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("isVibrateOn", vibrationEnabled);
                        // commit() writes synchronously, so the new setting is on disk before the
                        // click handler returns.
                        editor.commit();

                    }
                });
            }

            newTextButton = new ImageButton(MainActivity.this);
            newTextButton.setImageResource(R.drawable.play);
            newTextButton.setBackgroundColor(Color.TRANSPARENT);

            gameView.addView(newTextButton);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.play);

            newTextButton.setX(screenWidth / 2 - bitmap.getWidth() / 2 - 10 * density);
            newTextButton.setY(screenHeight / 2 + 105 * density);
            newTextButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // In mode 0 the Play button deals a new hand when canPlay is set. Otherwise it
                    // resets the round after 400 ms. canPlay is cleared first so that a double tap
                    // cannot deal twice.
                    if (gameMode == 0) {
                        if (canPlay) {
                            canPlay = false;
                            AnalyticsTrackers.logEvent("Play Button Clicked");
                            showCards();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startDeal();
                                }
                            }, 400);
                        } else {
                            // The first card is made visible before the round reset. The size
                            // check keeps an empty list from throwing.
                            if (allCards.size() > 0) {
                                allCards.get(0).setVisibility(View.VISIBLE);
                                newTextButton.setVisibility(View.INVISIBLE);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetRound2();
                                    }
                                }, 400);
                            }

                        }
                    } else if (gameMode == 1) {
                        if (allCards.size() > 0) {
                            allCards.get(0).setVisibility(View.VISIBLE);
                            newTextButton.setVisibility(View.INVISIBLE);
                            showLobbyStatus();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startQuickMatch(noOfPlayer);
                                }
                            }, 500);
                        }
                    }
                }
            });
            downButton = new ImageButton(MainActivity.this);
            downButton.setImageResource(R.drawable.resume);
            downButton.setBackgroundColor(Color.TRANSPARENT);
            gameView.addView(downButton);
            Bitmap bitmap2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.resume);

            downButton.setX(screenWidth / 2 - bitmap2.getWidth() / 2 - 10 * density);
            downButton.setY(screenHeight / 2 - 90 * density);

            downButton.setVisibility(View.INVISIBLE);
            downButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The saved game is restored first, and then the resume flag is cleared, so
                    // the same save cannot be resumed a second time.
                    restoreGame();
                    SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isResumeAvailable", false);
                    editor.commit();
                    refreshTable();
                }
            });
            leftButton = new ImageButton(MainActivity.this);
            leftButton.setImageResource(R.drawable.new_text);
            leftButton.setBackgroundColor(Color.TRANSPARENT);
            gameView.addView(leftButton);
            Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.new_text);
            leftButton.setX(screenWidth / 2 - bitmap3.getWidth() / 2 - 10 * density);
            leftButton.setY(screenHeight / 2 - bitmap3.getHeight() / 2 - 5 * density);
            leftButton.setVisibility(View.INVISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (canPlay) {
                        canPlay = false;
                        AnalyticsTrackers.logEvent("Play Button Clicked");
                        showCards();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startDeal();
                            }
                        }, 400);
                    }

                }
            });

            rateTextButton = new ImageButton(MainActivity.this);
            rateTextButton.setImageResource(R.drawable.rate_text);
            rateTextButton.setBackgroundColor(Color.TRANSPARENT);

            gameView.addView(rateTextButton);

            Bitmap bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.rate_text);
            rateTextButton.setX(screenWidth / 2 - bitmap4.getWidth() / 2 - 10 * density);
            rateTextButton.setY(screenHeight / 2 + 50 * density);
            rateTextButton.setVisibility(View.INVISIBLE);
            rateTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isRated", true);
                    editor.commit();
                    Uri uri = Uri.parse("market://details?id=" + getBaseContext().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_DOCUMENT together with MULTIPLE_TASK opens the store page as a separate
                    // task. NO_HISTORY keeps it out of the back stack.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName())));
                    }
                }
            });

            // The resume choices are shown only for mode 0 and only when a saved game was flagged.
            // In all other modes the Play button stays hidden.
            if (gameMode == 0) {
                SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
                resumeAvailable = preferences.getBoolean("isResumeAvailable", false);
                if (resumeAvailable) {
                    leftButton.setVisibility(View.VISIBLE);
                    downButton.setVisibility(View.VISIBLE);
                    rateTextButton.setVisibility(View.VISIBLE);
                    newTextButton.setVisibility(View.INVISIBLE);
                }
            } else {
                newTextButton.setVisibility(View.INVISIBLE);
            }
            if (gameMode == 2) {
            }

            if (gameMode == 1 || gameMode == 3) {
                // The sign-in client is created only for modes 1 and 3. signInSilently in onStart
                // uses it under the same mode test.
                signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.e);

            }

            if (gameMode != 0) {
                showLobbyStatus();
            }

            if (gameMode != 1) {
                if (gameMode == 3) {
                    tableNo = bidTrump;
                    // The last digit of the room number gives the player count
                    noOfPlayer = bidTrump % 10;
                    if (noOfPlayer > 3) {
                        noOfPlayer = 3;
                    }
                    Log.d("GameDebug", "noOfPlayer:" + noOfPlayer);
                    ((TextView) findViewById(R.id.tableNoText)).setText(String.valueOf(bidTrump));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 500);
                } else if (gameMode == 2) {
                    // In mode 2, a playerMode of 1 makes this device the LAN server, with
                    // noOfPlayer as the minimum player count. Any other value joins an existing
                    // game.
                    if (bidPoints == 1) {
                        expectedParticipants = noOfPlayer;
                        Log.d("GameDebug", "MIN_LAN_PLAYER:" + expectedParticipants);
                        hasSingleHand = true;
                        createLanServer();
                    } else {
                        joinLanServer();
                    }
                } else {
                    handLayout.setVisibility(View.GONE);
                    chatLayout.setVisibility(View.VISIBLE);
                }
            }

            // The timers are created after the views and the mode fields are set.
            createTurnTimer();
            createPlayTimer();
            loadPlayerPreferences();
            if (gameMode == 1) {
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("debug1 onDestroy");
        releaseResources();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("debug1 onPause");
        // The network receiver is only unregistered when it exists. It is registered again in
        // onResume, which pairs with this call.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        System.out.println("debug1 onStart");
        interstitialDisabled = false;
        // The hasStarted flag limits silent sign-in to the first onStart in the online modes.
        if ((gameMode == 1 || gameMode == 3) && !hasStarted) {
            hasStarted = true;
            signInSilently();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Interstitials are suppressed while the activity is stopped. onStart clears this flag
        // again.
        interstitialDisabled = true;
        AnalyticsTrackers.onEndSession(this);
        // Only mode 0 games are saved on stop; they are what the resume button restores.
        if (gameMode == 0) {
            saveGame();
        }
        System.out.println("debug1 onStop");
    }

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
            gameState.leftRightScoreValue = 0; gameState.topBottomScoreValue = 0;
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
            // playerName must equal one of the four names. If it matches none, no seat is
            // assigned and the seat fields keep their earlier values.
            if (playerName.equals(downPlayer)){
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
            } else if (playerName.equals(rightPlayer)){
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
            } else if (playerName.equals(topPlayer)) {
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
            } else if (playerName.equals(leftPlayer)) {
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
            if (playerName.equals(downPlayer)) {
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
            } else if (playerName.equals(rightPlayer)) {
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
            } else if (playerName.equals(topPlayer)) {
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
            } else if (playerName.equals(leftPlayer)) {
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
            bidShown = true;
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
                // manual play clears bidShown first.
                if (bidShown) {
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
                if (timerRunning) {
                    // Cleared before the call so a timer that is started again cannot act twice on
                    // one expiry.
                    timerRunning = false;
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
                gameState.trumpType = bottomPlayer.bid2;
                trumpButton.setVisibility(View.VISIBLE);
                trumpButton.setImageResource(R.drawable.ctrump);
                startSeatPlay(bottomPlayer.seat, gameState.trumpType, bottomPlayer.bid);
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
                if (doubleAllowed) {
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
                bidShown = false;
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
                gameState.downPlayedValue = playedCard.imageValue;
                // A maxLeadValue of 0 means no card is on the table yet, so this card also sets
                // the lead value.
                if (gameState.leadPlayedValue == 0) { // the first card of the trick sets the maximum
                    gameState.downPlayedActiveValue = playedCard.imageValue;
                    gameState.leadPlayedValue = playedCard.imageValue;
                } else if (gameState.suitOf(playedCard.imageValue) == gameState.playType) {
                    gameState.downPlayedActiveValue = playedCard.imageValue;
                    if (playedCard.imageValue > gameState.leadPlayedValue) gameState.leadPlayedValue = playedCard.imageValue;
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
        if (!gameOver) {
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


    /**
     * Ends a trick led from dealtFirstPlayer. If hasBidded is true, the turn state resets at once
     * with no animation. If it is false, the played cards fly toward the leader's side, and the
     * next step runs after that animation ends.
     */
    void collectTrick(final int dealtFirstPlayer, boolean hasBidded) {
        // States 26 and 2 both stop any further trick handling. State 26 is the one the delayed
        // branch below sets before it scores the round.
        if (gameState.gameState == 26)
            return;
        if (gameState.gameState == 2)
            return;
        if (hasBidded) {
            gameState.firstPlayingPlayer = dealtFirstPlayer;
            gameState.noOfCardPlayed = 0;
            // All four hands being empty means the last trick of the round has been played, so the
            // round is scored instead of starting a new trick.
            if (leftHand.size() == 0 && trickCards.size() == 0 && rightHand.size() == 0 && partnerHand.size() == 0) {
                scoreRound(false);

            } else {
                gameState.resetTrick();
                advanceTurn();
            }
        } else {

            // State 18 marks that the trick cards are being gathered. It holds until the delayed
            // runnable resets the trick or scores the round.
            gameState.gameState = 18;

            // Each card left on the table is marked in the played-card table by its imageValue.
            // This happens before the cards are removed from playedCards below.
            for (int i = 0; i < playedCards.size(); i++) {
                Card card = playedCards.get(i);
                gameState.playedCards[card.imageValue] = 1;
            }

            int trickGather_X, trickGather_y, duration;
            float rotation = 0.0F;
            // The collecting side sets the off-screen target, the duration and the tilt. That
            // side's hand is brought to the front so the gathered cards slide beneath it.
            if (dealtFirstPlayer == leftPlayer.seat) {
                for (int i = 0; i < leftHand.size(); i++)
                    leftHand.get(i).bringToFront();
                trickGather_X = -screenWidth / 2;
                trickGather_y = screenHeight / 2 - cardHeight / 2;
                duration = sideAnimDuration;
                rotation = -110;
            } else if (dealtFirstPlayer == bottomPlayer.seat) {
                for (int i = 0; i < trickCards.size(); i++)
                    trickCards.get(i).bringToFront();
                trickGather_X = screenWidth / 2 - cardWidth / 2;
                trickGather_y = (screenHeight / 2) + screenHeight;
                duration = longAnimDuration;
            } else if (dealtFirstPlayer == rightPlayer.seat) {
                for (int i = 0; i < rightHand.size(); i++)
                    rightHand.get(i).bringToFront();
                trickGather_X = screenWidth + screenWidth / 2;
                trickGather_y = screenHeight / 2 - cardHeight / 2;
                duration = sideAnimDuration;
                rotation = 110;
            } else {
                for (int i = 0; i < partnerHand.size(); i++)
                    partnerHand.get(i).bringToFront();
                trickGather_X = screenWidth / 2 - cardWidth / 2;
                trickGather_y = -screenHeight / 2;
                duration = longAnimDuration;
            }
            System.out.println("middleCards:" + playedCards.size());
            // Cards are removed from the front until playedCards is empty and moved back into
            // allCards. This leaves the table empty for the next trick.
            while (playedCards.size() > 0) {
                Card card = playedCards.remove(0);

                allCards.add(card);
                // The single-axis animation here is replaced by the full call on the next line,
                // which sets both axes and the rotation with the same duration.
                if (dealtFirstPlayer == topPlayer.seat || dealtFirstPlayer == bottomPlayer.seat)
                    card.animate().translationY(trickGather_y).setDuration(duration);
                else
                    card.animate().translationX(trickGather_X).setDuration(duration);
                card.animate().translationX(trickGather_X).translationY(trickGather_y).rotation(rotation).setDuration(duration);
            }
            gameState.firstPlayingPlayer = dealtFirstPlayer;
            gameState.noOfCardPlayed = 0;
            // The delay is the animation duration plus 100 ms, so the turn moves on only after the
            // cards have left the table.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gameState.roundStarted) {
                        // When roundStarted is true, play continues only if every hand still holds
                        // cards. If any single hand is empty, the round is scored, and state 26 is
                        // set first so later trick calls return early.
                        if (leftHand.size() != 0 && trickCards.size() != 0 && rightHand.size() != 0 && partnerHand.size() != 0) {
                            gameState.resetTrick();
                            if (gameMode == 0) advanceTurn(); else advanceTurnOrder();
                        } else {
                            gameState.gameState = 26;
                            if (gameMode == 0) scoreRound(false); else endRound();
                        }
                    } else {
                        if (leftHand.size() == 0 && trickCards.size() == 0 && rightHand.size() == 0 && partnerHand.size() == 0) {
                            if (gameMode == 0) scoreRound(false); else endRound();
                        } else {
                            gameState.resetTrick();
                            if (gameMode == 0) advanceTurn(); else advanceTurnOrder();
                        }
                    }
                }
            }, duration + 100);
        }
    }

    /**
     * Records a card played to the table. The first card of a trick sets the suit that was led.
     * After trump is shown, a trump played into a trick led in another suit raises trumpValue when
     * it is higher. Nothing is recorded once gameOver is set.
     */
    void addMiddleCard(Card card) {

        if (!gameOver) {
            if (playedCards.size() == 0) {
                gameState.playType = gameState.suitOf(card.imageValue);

            } else if (gameState.isTrumpShowed) {
                if (gameState.trumpType != gameState.playType) {
                    if (gameState.trumpType == gameState.suitOf(card.imageValue)) {
                        if (card.imageValue > gameState.trumpValue)
                            gameState.trumpValue = card.imageValue;
                    }
                }
            }
            playedCards.add(card);
        }
    }

    void placeCardInHand(final Card hand, int shiftPos, int handSize, final int duration) {
        if (gameState.gameState == 26)
            return;
        if (gameState.gameState == 2)
            return;
        int pos;
        // Centers a short hand within the 8 offset slots. For example, with handSize 3, pos =
        // (8-3)/2 = 2, and the odd size adds 1, giving 3. The index shiftPos + pos must stay
        // inside the offset and angle arrays.
        pos = (8 - handSize) / 2;
        if (handSize % 2 == 1)
            pos += 1;

        // The offsets are given in raw units, while the 45 and 82 shifts are scaled by density so
        // the layout lines up across screens.
        float x = screenWidth - cardHeight - cardXOffsets[shiftPos + pos] + 45 * density;
        float y = screenHeight / 2 + cardYOffsets[shiftPos + pos] - 82 * density;
        int rotation = cardAngles[pos + shiftPos];

        // A single remaining card is drawn upright at 90 degrees rather than at its fan angle.
        if (handSize == 1) {
            rotation = 90;
        }
        // The pivot is set at the card's bottom center, so the rotation fans the card around its
        // base.
        hand.setPivotX(cardWidth / 2);
        hand.setPivotY(cardHeight);
        hand.animate().scaleX(cardScale2).scaleY(cardScale2).translationX(x).translationY(y).rotation(-rotation).setDuration(duration);

    }

    void animateScoreView(boolean backKey) {
        // backKey snaps the score panel back with no animation. Otherwise the panel contents are
        // refreshed for the current gameMode and it slides back over 300 ms.
        if (backKey) {
            ((RelativeLayout) findViewById(R.id.currentScoreView)).animate().translationX(0).setDuration(0L);
        } else {
            if (gameMode == 0) {
                refreshBidPanel(false);
            } else {
                updateScoreText();
            }

            ((RelativeLayout) findViewById(R.id.currentScoreView)).animate().translationX(0).setDuration((long) 300);
        }
    }

    // Returns the partner's flag for the given suit index
    public boolean getPlayerFlag(int row, int col) {
        boolean playerFlag = true;
        if (row == leftPlayer.seat) {
            if (col == 0) {
                playerFlag = rightPlayer.followsSuit0;
            }
            if (col == 1) {
                playerFlag = rightPlayer.followsSuit1;
            }
            if (col == 2) {
                playerFlag = rightPlayer.followsSuit2;
            }
            if (col == 3) {
                playerFlag = rightPlayer.followsSuit3;
            }
        } else if (row == bottomPlayer.seat) {
            if (col == 0) {
                playerFlag = topPlayer.followsSuit0;
            }
            if (col == 1) {
                playerFlag = topPlayer.followsSuit1;
            }
            if (col == 2) {
                playerFlag = topPlayer.followsSuit2;
            }
            if (col == 3) {
                playerFlag = topPlayer.followsSuit3;
            }
        } else if (row == rightPlayer.seat) {
            if (col == 0) {
                playerFlag = leftPlayer.followsSuit0;
            }
            if (col == 1) {
                playerFlag = leftPlayer.followsSuit1;
            }
            if (col == 2) {
                playerFlag = leftPlayer.followsSuit2;
            }
            if (col == 3) {
                playerFlag = leftPlayer.followsSuit3;
            }
        } else if (row == topPlayer.seat) {
            if (col == 0) {
                playerFlag = bottomPlayer.followsSuit0;
            }
            if (col == 1) {
                playerFlag = bottomPlayer.followsSuit1;
            }
            if (col == 2) {
                playerFlag = bottomPlayer.followsSuit2;
            }
            if (col == 3) {
                playerFlag = bottomPlayer.followsSuit3;
            }
        }
        return playerFlag;
    }

    void resetRound() {

        if (!gameOver) {
            // If a room has been created, leave it.
            if (roomConfig != null) {
                if (localPlayerId != null) {
                    gamesClient.a(roomConfig, room.c());
                    room = null;
                    roomConfig = null;
                }
            }
            alertOpen = false;
            bonusRound = 0;
            resetCounter = 0;
            knockCount = 0;
            rightPlayer.isActive = false;
            topPlayer.isActive = false;
            leftPlayer.isActive = false;
            if (animation != null) {
                animation.start();
            }
        }
    }

    // Ends the game once a team reaches the score limit or the last round is over
    void chooseTrumpSuit() {
        if (!gameOver) {
            // The two team scores run in opposite directions. Up-down reaching +6 or left-right
            // reaching -6 gives result 1, and the mirror cases give 2. At the round limit, a tie
            // goes to result 1.
            if (gameState.topBottomScoreValue >= 6 || gameState.leftRightScoreValue <= -6) {
                endGame(1);
            } else if (gameState.topBottomScoreValue <= -6 || gameState.leftRightScoreValue >= 6) {
                endGame(2);
            } else if (roundNumber >= maxRounds) {
                if (gameState.topBottomScoreValue >= gameState.leftRightScoreValue) {
                    endGame(1);
                } else {
                    endGame(2);
                }
            }
        }
    }

    void showBidWinner() {
        if (!gameOver) {
            arrowImage.setVisibility(View.INVISIBLE);
            leftBidText.setVisibility(View.INVISIBLE);
            rightBidText.setVisibility(View.INVISIBLE);
            topBidText.setVisibility(View.INVISIBLE);
            leftBidLabel.setVisibility(View.INVISIBLE);
            downBidView.setVisibility(View.INVISIBLE);
            bidText.setVisibility(View.INVISIBLE);
            hintText.setVisibility(View.INVISIBLE);
            // The first seat in the order left, bottom, right, top whose nonzero bid equals
            // currentMaxBid takes the bid, and only that seat's label is shown.
            if (leftPlayer.bid != 0 && leftPlayer.bid == gameState.currentMaxBid) {
                Log.d("GameDebug", "Bid Winner:leftPlayer");
                gameState.bidValue = leftPlayer.bid;
                gameState.biddedPlayerNo = leftPlayer.seat;
                leftBidLabel.setVisibility(View.VISIBLE);
                leftBidLabel.setText(" " + String.valueOf(leftPlayer.bid));
            } else if (bottomPlayer.bid != 0 && bottomPlayer.bid == gameState.currentMaxBid) {
                Log.d("GameDebug", "Bid Winner:downPlayer");
                gameState.bidValue = bottomPlayer.bid;
                gameState.biddedPlayerNo = bottomPlayer.seat;
                downBidView.setVisibility(View.VISIBLE);
                downBidView.setText(" " + String.valueOf(bottomPlayer.bid));
            } else if (rightPlayer.bid != 0 && rightPlayer.bid == gameState.currentMaxBid) {
                Log.d("GameDebug", "Bid Winner:rightPlayer");
                gameState.bidValue = rightPlayer.bid;
                gameState.biddedPlayerNo = rightPlayer.seat;
                bidText.setVisibility(View.VISIBLE);
                bidText.setText(" " + String.valueOf(rightPlayer.bid));
            } else if (topPlayer.bid != 0 && topPlayer.bid == gameState.currentMaxBid) {
                Log.d("GameDebug", "Bid Winner:topPlayer");
                gameState.bidValue = topPlayer.bid;
                gameState.biddedPlayerNo = topPlayer.seat;
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(" " + String.valueOf(topPlayer.bid));
            }
        }
    }

    void endBidding() {
        if (!gameOver) {
            // A zero bidValue is only logged. The hand-over below still runs, but the bid controls
            // and labels stay as they were.
            if (gameState.bidValue == 0) {
                Log.d("GameDebug", "gameValue.bidValue == 0 Received");
            }
            if (gameState.bidValue != 0) {
                gameState.biddingDone = true;
                arrowImage.setVisibility(View.INVISIBLE);
                leftBidText.setVisibility(View.INVISIBLE);
                rightBidText.setVisibility(View.INVISIBLE);
                topBidText.setVisibility(View.INVISIBLE);
                passButton.setVisibility(View.INVISIBLE);
                doubleButton.setVisibility(View.INVISIBLE);
                if (doubleAllowed) {
                    bidButtonOne.setVisibility(View.INVISIBLE);
                    bidButtonTwo.setVisibility(View.INVISIBLE);
                }
                leftBidLabel.setVisibility(View.INVISIBLE);
                downBidView.setVisibility(View.INVISIBLE);
                bidText.setVisibility(View.INVISIBLE);
                hintText.setVisibility(View.INVISIBLE);

                if (gameState.biddedPlayerNo == leftPlayer.seat && leftPlayer.bid == gameState.bidValue) {
                    leftBidLabel.setVisibility(View.VISIBLE);
                    leftBidLabel.setText(" " + String.valueOf(gameState.bidValue));
                } else if (gameState.biddedPlayerNo == bottomPlayer.seat && bottomPlayer.bid == gameState.bidValue) {
                    downBidView.setVisibility(View.VISIBLE);
                    downBidView.setText(" " + String.valueOf(gameState.bidValue));
                } else if (gameState.biddedPlayerNo == rightPlayer.seat && rightPlayer.bid == gameState.bidValue) {
                    bidText.setVisibility(View.VISIBLE);
                    bidText.setText(" " + String.valueOf(gameState.bidValue));
                } else if (gameState.biddedPlayerNo == topPlayer.seat && topPlayer.bid == gameState.bidValue) {
                    hintText.setVisibility(View.VISIBLE);
                    hintText.setText(" " + String.valueOf(gameState.bidValue));
                }
                trumpButton.setVisibility(View.VISIBLE);
                trumpButton.setImageResource(R.drawable.ctrump);
            }
            // bidCountH23 counts the seats whose canTakeTrick has been set. Each seat can add to
            // it at most once, because of the !canTakeTrick check in the delayed block.
            bottomPlayer.canTakeTrick = true;
            bidCountH23++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed block sets state 23, then marks as done any remote seat that is
                    // finished or cannot act. Timer bars are shown only for the seats still
                    // pending, which then share turnTimer2.
                    gameState.gameState = 23;
                    if ((leftPlayer.isDone || !canPlayerAct(leftPlayer.seat)) && !leftPlayer.canTakeTrick) {
                        leftPlayer.canTakeTrick = true;
                        bidCountH23++;
                    }
                    if ((topPlayer.isDone || !canPlayerAct(topPlayer.seat)) && !topPlayer.canTakeTrick) {
                        topPlayer.canTakeTrick = true;
                        bidCountH23++;
                    }
                    if ((rightPlayer.isDone || !canPlayerAct(rightPlayer.seat)) && !rightPlayer.canTakeTrick) {
                        rightPlayer.canTakeTrick = true;
                        bidCountH23++;
                    }
                    if (timerActive && (!leftPlayer.canTakeTrick || !rightPlayer.canTakeTrick
                            || !topPlayer.canTakeTrick)) {
                        timerRunning = true;
                        rightTimerBar.setVisibility(View.INVISIBLE);
                        topProgress.setVisibility(View.INVISIBLE);
                        leftTimerBar.setVisibility(View.INVISIBLE);
                        if (!leftPlayer.canTakeTrick) {
                            leftTimerBar.setProgress(timeoutMillis);
                            leftTimerBar.setVisibility(View.VISIBLE);
                        }
                        if (!rightPlayer.canTakeTrick) {
                            rightTimerBar.setProgress(timeoutMillis);
                            rightTimerBar.setVisibility(View.VISIBLE);
                        }
                        if (!topPlayer.canTakeTrick) {
                            topProgress.setProgress(timeoutMillis);
                            topProgress.setVisibility(View.VISIBLE);
                        }
                        turnTimer2.start();
                    }
                    broadcastTurnStart();
                    checkPhaseThreeEnd();
                }
            }, 100);
        }
    }

    void setBidWinner() {
        if (!gameOver) {
            // Bidding opens at 16, with every seat's bid set to that floor. The base bidding
            // player is the seat whose number matches firstBiddingPlayer.
            gameState.currentMaxBid = 16;
            leftPlayer.bid = 16;
            bottomPlayer.bid = 16;
            rightPlayer.bid = 16;
            topPlayer.bid = 16;
            if (gameState.firstBiddingPlayer == leftPlayer.seat) {
                gameState.baseBiddingPlayer = leftPlayer;
            } else if (gameState.firstBiddingPlayer == bottomPlayer.seat) {
                gameState.baseBiddingPlayer = bottomPlayer;
            } else if (gameState.firstBiddingPlayer == rightPlayer.seat) {
                gameState.baseBiddingPlayer = rightPlayer;
            } else if (gameState.firstBiddingPlayer == topPlayer.seat) {
                gameState.baseBiddingPlayer = topPlayer;
            }
        }
    }

    void playLeftTurn() {
        if (!gameOver) {
            // Runs only when the package name matches the expected one
            if (getPackageName().equals(getPackageKey())) {
                // A base bidder with bid 0 has passed, so the left seat becomes the base. If the
                // left seat already holds a raised maximum bid, its turn is skipped and play moves
                // to the bottom seat.
                if (gameState.baseBiddingPlayer.bid == 0) {
                    gameState.baseBiddingPlayer = leftPlayer;
                    if (gameState.currentMaxBid != 16 && leftPlayer.bid == gameState.currentMaxBid) {
                        playTrickFrom(bottomPlayer.seat, false);
                        return;
                    }
                }

                gameState.gameState = 5;

                // Bid turn comes to left player
                leftBidText.setVisibility(View.VISIBLE);
                leftBidText.setText("Thinking...");
                // A bidRank that is not -1 is a bid already queued for this seat. It is applied
                // once and then reset to -1, and the turn moves on with the flag set to true.
                if (leftPlayer.bidRank != -1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            leftPlayer.bid = leftPlayer.bidRank;
                            leftPlayer.bidRank = -1;
                            if (leftPlayer.bid == 0) {
                                leftBidText.setText("PASS");
                                playTrickFrom(bottomPlayer.seat, true);
                            } else {
                                leftBidText.setText(" " + String.valueOf(leftPlayer.bid));
                                gameState.currentMaxBiddedPlayerNo = leftPlayer.seat;
                                gameState.currentMaxBid = leftPlayer.bid;
                                if (gameState.baseBiddingPlayer.seat != leftPlayer.seat) {
                                    playTrickFrom(gameState.baseBiddingPlayer.seat, true);
                                } else {
                                    playTrickFrom(bottomPlayer.seat, true);
                                }
                            }

                        }
                    }, 50);
                } else {
                    boolean isIdle = true;
                    // The computer bids for the left seat only when the right and left seats are
                    // finished or cannot act, and the bottom seat is seat 0 or
                    // allPlayersReady() holds.
                    if (((rightPlayer.isDone || !canPlayerAct(rightPlayer.seat))
                            && (bottomPlayer.seat == 0 || allPlayersReady())
                            && (leftPlayer.isDone || !canPlayerAct(leftPlayer.seat))))
                        isIdle = false;
                    // The computer bids for the left player only when no one waits on the turn timer
                    if (!isIdle) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int bidPoints = 0;
                                // The base bidder may hold at currentMaxBid, while any other seat
                                // must go at least one higher.
                                if (gameState.baseBiddingPlayer.seat == leftPlayer.seat)
                                    leftPlayer.evaluateBid(gameState.currentMaxBid);
                                else
                                    leftPlayer.evaluateBid(gameState.currentMaxBid + 1);
                                if (leftPlayer.bid == 0) {
                                    leftBidText.setText("PASS");
                                    playTrickFrom(bottomPlayer.seat, false);
                                } else {
                                    leftBidText.setText(" " + String.valueOf(leftPlayer.bid));
                                    gameState.currentMaxBid = leftPlayer.bid;
                                    bidPoints = gameState.currentMaxBid;
                                    if (gameState.baseBiddingPlayer.seat != leftPlayer.seat) {
                                        playTrickFrom(gameState.baseBiddingPlayer.seat, false);
                                    } else {
                                        playTrickFrom(bottomPlayer.seat, false);
                                    }
                                }
                                // The chosen bid is queued under the left seat's id. 0 is queued
                                // for a pass.
                                queueBidAction(leftPlayer.seat, bidPoints);
                            }
                        }, aiDelay2);
                    }
                    // Otherwise, when the timer is on, the left timer bar runs and turnTimer2
                    // waits for the left seat's bid.
                    if (isIdle && timerActive) {
                        timerRunning = true;
                        leftTimerBar.setProgress(timeoutMillis);
                        leftTimerBar.setVisibility(View.VISIBLE);
                        turnTimer2.start();
                    }
                }
            }
        }
    }

    void playBottomTurn() {
        if (!gameOver) {
            if (getPackageName().equals(getPackageKey())) {
                if (gameState.baseBiddingPlayer.bid == 0) {
                    gameState.baseBiddingPlayer = bottomPlayer;
                    // If the bottom seat becomes the base and already holds a raised maximum bid,
                    // its turn is skipped and play moves to the right seat.
                    if (gameState.currentMaxBid != 16 && bottomPlayer.bid == gameState.currentMaxBid) {
                        playTrickFrom(rightPlayer.seat, false);
                        return;
                    }
                }
                // bid turn comes to player
                gameState.gameState = 6;
                // As base bidder, the bottom seat is offered currentMaxBid, which is raised by 1
                // first when it already holds a bid above 16. Any other seat is offered
                // currentMaxBid + 1. For example, with a maximum of 18 held by another seat, the
                // offer is 19.
                if (gameState.baseBiddingPlayer.seat == bottomPlayer.seat) {
                    if (gameState.currentMaxBid > 16 && bottomPlayer.bid == gameState.currentMaxBid) {
                        gameState.currentMaxBid++;
                    }
                    passButton.setText("     " + String.valueOf(gameState.currentMaxBid));
                } else {
                    passButton.setText("     " + String.valueOf(gameState.currentMaxBid + 1));
                }
                // When an alert is open, or an ad is showing outside gameMode 2, the computer bids
                // after 3 s. Only the alert case counts toward bonusRound.
                if (alertOpen || (adShowing && gameMode != 2)) {
                    if (!adShowing) {
                        bonusRound++;
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playForUnresponsiveUser();
                        }
                    }, 3000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A non-base seat sees this button only while currentMaxBid is below
                            // 28. The base bidder always sees it.
                            if (gameState.baseBiddingPlayer.seat == bottomPlayer.seat || gameState.currentMaxBid < 28) {
                                passButton.setVisibility(View.VISIBLE);
                            }
                            doubleButton.setVisibility(View.VISIBLE);
                            passCount = 0;
                            if (doubleAllowed)
                                bidButtonTwo.setVisibility(View.VISIBLE);
                            if (timerActive) {
                                vibrate();
                                bottomTimerBar.setProgress(timeoutMillis);
                                bottomTimerBar.setVisibility(View.VISIBLE);
                                bidShown = true;
                                turnTimer.start();

                            }
                        }
                    }, 1000);
                }
            }
        }
    }


    void runRightBidTurn() {
        if (gameOver) {
            return;
        }

        // A bid leader whose bid is 0 has passed. Leadership then moves to this seat, so the
        // next comparison is made against the right player.
        if (gameState.baseBiddingPlayer.bid == 0) {
            gameState.baseBiddingPlayer = rightPlayer;

            // If this seat already holds the standing bid and the bid has moved off 16, it has
            // nothing to answer. The turn passes straight to the top seat without a status update
            // or delay.
            if (gameState.currentMaxBid != 16 && rightPlayer.bid == gameState.currentMaxBid) {
                playTrickFrom(topPlayer.seat, false);

                return;
            }
        }

        gameState.gameState = 7;

        rightBidText.setVisibility(View.VISIBLE);
        rightBidText.setText("Thinking...");

        // A bidRank other than -1 means a bid was already supplied for this seat. It is
        // replayed after 50 ms instead of asking makeBid, then reset to -1 so it is used once. The
        // true flag passed to nextBidTurn marks that route.
        if (rightPlayer.bidRank != -1) {
            Log.d("GameDebug", "rightPlayer.advancedBidedValue");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rightPlayer.bid = rightPlayer.bidRank;
                    rightPlayer.bidRank = -1;

                    if (rightPlayer.bid == 0) {
                        rightBidText.setText("PASS");

                        playTrickFrom(topPlayer.seat, true);
                    } else {
                        rightBidText.setText(" " + String.valueOf(rightPlayer.bid));

                        // Only the replayed path records highestBidderId. The computer path below
                        // leaves it unchanged.
                        gameState.currentMaxBiddedPlayerNo = rightPlayer.seat;
                        gameState.currentMaxBid = rightPlayer.bid;
                        // After a raise, the turn goes back to the bid leader if that is another
                        // seat, so the leader can answer the raise. If this seat is the leader,
                        // the turn moves on to the top seat.
                        if (gameState.baseBiddingPlayer.seat != rightPlayer.seat) {
                            playTrickFrom(gameState.baseBiddingPlayer.seat, true);
                        } else {
                            playTrickFrom(topPlayer.seat, true);
                        }
                    }
                }
            }, 50);
        } else {
            boolean waitForPlayer = false;
            // The right seat's computer bid is held back while a human left or right seat can
            // still act. It is also held back when the user is not at position 0 and
            // allPlayersReady() is false. In those cases the turn waits instead of scheduling
            // makeBid.
            if ((!(leftPlayer.isDone) && canPlayerAct(leftPlayer.seat)) || (!(bottomPlayer.seat == 0) && !allPlayersReady()) || (!(rightPlayer.isDone) && canPlayerAct(rightPlayer.seat))) {
                waitForPlayer = true;
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int p = 0;
                        // The leader only has to match the current bid to hold it. Any other seat
                        // must offer at least one more. For example, with currentBid 17, the
                        // leader is asked at 17 and a challenger at 18.
                        if (gameState.baseBiddingPlayer.seat == rightPlayer.seat) {
                            rightPlayer.evaluateBid(gameState.currentMaxBid);
                        } else {
                            rightPlayer.evaluateBid(gameState.currentMaxBid + 1);
                            System.out.println("rightPlayer bid:" + (gameState.currentMaxBid + 1));
                        }

                        if (rightPlayer.bid == 0) {
                            rightBidText.setText("PASS");

                            playTrickFrom(topPlayer.seat, false);
                        } else {
                            rightBidText.setText(" " + String.valueOf(rightPlayer.bid));

                            gameState.currentMaxBid = rightPlayer.bid;
                            // p stays 0 on a pass, so queueBidAction receives 0 for a pass and the
                            // new bid value otherwise.
                            p = gameState.currentMaxBid;
                            if (gameState.baseBiddingPlayer.seat != rightPlayer.seat) {
                                playTrickFrom(gameState.baseBiddingPlayer.seat, false);
                            } else {
                                playTrickFrom(topPlayer.seat, false);
                            }
                        }

                        queueBidAction(rightPlayer.seat, p);
                    }
                }, bidDelay);
            }
            // The turn timer runs only while a human decision is awaited and auto-close is on.
            // Computer turns finish through their own delayed task.
            if (waitForPlayer && timerActive)
            {
                timerRunning = true;
                rightTimerBar.setProgress(timeoutMillis);
                rightTimerBar.setVisibility(View.VISIBLE);
                turnTimer2.start();
            }
        }

    }

    /**
     * Mirrors runRightBidTurn for the top seat, with phase 8 and the turn passing on to the left
     * seat. The only wait condition is the top seat itself being a human who can act.
     */
    void runTopBidTurn() {
        if (gameOver) {
            return;
        }

        if (gameState.baseBiddingPlayer.bid == 0) {
            gameState.baseBiddingPlayer = topPlayer;

            if (gameState.currentMaxBid != 16 && topPlayer.bid == gameState.currentMaxBid) {
                playTrickFrom(leftPlayer.seat, false);

                return;
            }
        }

        gameState.gameState = 8;

        topBidText.setVisibility(View.VISIBLE);
        topBidText.setText("Thinking...");

        if (topPlayer.bidRank != -1) {
            Log.d("GameDebug", "topPlayer.advancedBidedValue");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    topPlayer.bid = topPlayer.bidRank;
                    topPlayer.bidRank = -1;

                    if (topPlayer.bid == 0) {
                        topBidText.setText("PASS");

                        playTrickFrom(leftPlayer.seat, true);
                    } else {
                        topBidText.setText(" " + String.valueOf(topPlayer.bid));

                        gameState.currentMaxBiddedPlayerNo = topPlayer.seat;
                        gameState.currentMaxBid = topPlayer.bid;
                        if (gameState.baseBiddingPlayer.seat != topPlayer.seat) {
                            playTrickFrom(gameState.baseBiddingPlayer.seat, true);
                        } else {
                            playTrickFrom(leftPlayer.seat, true);
                        }
                    }
                }
            }, 50);
        } else {
            boolean waitForPlayer = false;
            if ((!(topPlayer.isDone) && canPlayerAct(topPlayer.seat))) {
                waitForPlayer = true;
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int p = 0;
                        if (gameState.baseBiddingPlayer.seat == topPlayer.seat) {
                            topPlayer.evaluateBid(gameState.currentMaxBid);
                        } else {
                            topPlayer.evaluateBid(gameState.currentMaxBid + 1);
                        }

                        if (topPlayer.bid == 0) {
                            topBidText.setText("PASS");

                            playTrickFrom(leftPlayer.seat, false);
                        } else {
                            topBidText.setText(" " + String.valueOf(topPlayer.bid));

                            gameState.currentMaxBid = topPlayer.bid;
                            p = gameState.currentMaxBid;
                            if (gameState.baseBiddingPlayer.seat != topPlayer.seat) {
                                playTrickFrom(gameState.baseBiddingPlayer.seat, false);
                            } else {
                                playTrickFrom(leftPlayer.seat, false);
                            }
                        }

                        queueBidAction(topPlayer.seat, p);
                    }
                }, bidDelay);

            }

            if (waitForPlayer && timerActive) {
                timerRunning = true;
                topProgress.setProgress(timeoutMillis);
                topProgress.setVisibility(View.VISIBLE);
                turnTimer2.start();
            }
        }

    }

    /**
     * Shows the bid winner and resolves trump selection after trumpDelay. The user's own win opens
     * the bid settings in phase 10. A computer or inactive winner picks trump at once. Any other
     * winner is pointed at and timed.
     */
    void runPlayTurn() {

        if (gameOver)
        {
            return;
        }
        // The play turn goes ahead only when the running package name equals getPackageKey().
        // Otherwise it returns quietly with the phase unchanged.
        if (!getPackageName().equals(getPackageKey()))
        {
            return;
        }
        gameState.gameState = 9;
        // The phase set just above is passed through NativeCaller.R. The delayed check below
        // relies on the value stored here.
        gameState.gameState = NativeCaller.R(gameState.gameState);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task runs only if the phase is still 9 and the hand was not
                // interrupted. If anything moved the phase on during the trump delay, or
                // NativeCaller.R returned something other than 9, the trump step is skipped.
                if (gameState.gameState != 9 || gameState.interrupted)   return;

                showBidWinner();

                if (gameState.biddedPlayerNo == bottomPlayer.seat) {
                    gameState.gameState = 10;

                    showBidSettings();
                    return;
                }

                // stays true while the bid winner still has to pick trump by hand
                boolean waitForPlayer = true;

                // The left and right seats are opponents, so an automatic trump pick for either of
                // them also needs the other opponent to be computer or inactive, and everyone
                // ready. The top seat only needs to be computer or inactive itself.
                if (gameState.biddedPlayerNo == rightPlayer.seat && (((rightPlayer.isDone)) || !(canPlayerAct(rightPlayer.seat))) && ((leftPlayer.isDone) || !(canPlayerAct(leftPlayer.seat))) && (allPlayersReady())) {

                    rightPlayer.recalculateTrump();
                    gameState.trumpType = rightPlayer.bid2;
                    startSeatPlay(rightPlayer.seat, gameState.trumpType, rightPlayer.bid);
                    waitForPlayer = false;

                } else if (gameState.biddedPlayerNo == topPlayer.seat && ((topPlayer.isDone) || !(canPlayerAct(topPlayer.seat)))) {

                    topPlayer.recalculateTrump();
                    gameState.trumpType = topPlayer.bid2;
                    startSeatPlay(topPlayer.seat, gameState.trumpType, topPlayer.bid);
                    waitForPlayer = false;

                } else if (gameState.biddedPlayerNo == leftPlayer.seat && (((leftPlayer.isDone)) || !(canPlayerAct(leftPlayer.seat))) && ((rightPlayer.isDone) || !(canPlayerAct(rightPlayer.seat))) && (allPlayersReady())) {

                    leftPlayer.recalculateTrump();
                    gameState.trumpType = leftPlayer.bid2;
                    startSeatPlay(leftPlayer.seat, gameState.trumpType, leftPlayer.bid);
                    waitForPlayer = false;
                }

                if (waitForPlayer) {
                    if (gameState.biddedPlayerNo == rightPlayer.seat) {
                        placePointer(rightPlayer.seat);
                    }
                    if (gameState.biddedPlayerNo == topPlayer.seat) {
                        placePointer(topPlayer.seat);
                    }
                    if (gameState.biddedPlayerNo == leftPlayer.seat) {
                        placePointer(leftPlayer.seat);
                    }
                }


                if (waitForPlayer && timerActive) {
                    timerRunning = true;
                    // The phase is set back to 9 so that timer expiry and later checks see the
                    // trump choice as still pending.
                    gameState.gameState = 9;
                    rightTimerBar.setVisibility(View.INVISIBLE);
                    topProgress.setVisibility(View.INVISIBLE);
                    leftTimerBar.setVisibility(View.INVISIBLE);
                    if (gameState.biddedPlayerNo == rightPlayer.seat) {
                        rightTimerBar.setProgress(timeoutMillis);
                        rightTimerBar.setVisibility(View.VISIBLE);
                    }
                    if (gameState.biddedPlayerNo == topPlayer.seat) {
                        topProgress.setProgress(timeoutMillis);
                        topProgress.setVisibility(View.VISIBLE);
                    }
                    if (gameState.biddedPlayerNo == leftPlayer.seat) {
                        leftTimerBar.setProgress(timeoutMillis);
                        leftTimerBar.setVisibility(View.VISIBLE);
                    }
                    turnTimer2.start();
                }

                // The trump button is shown in every branch that reaches here, whether trump was
                // picked automatically or is still pending.
                trumpButton.setVisibility(View.VISIBLE);
                trumpButton.setImageResource(R.drawable.ctrump);
            }
        }, trumpDelay);
    }

    /**
     * Double stage, phase 11. Only the side opposing the bid winner decides, so the winner's side
     * is marked as decided. Each seat that answers raises bidCount, and each pass also
     * raises passCount2.
     */
    void runBidTurn() {
        if (gameOver) {
            return;
        } else {
            gameState.gameState = 11;
        }

        // When left or right won the bid, top and the user are the opponents who may double.
        if (gameState.biddedPlayerNo == leftPlayer.seat || gameState.biddedPlayerNo == rightPlayer.seat) {
            leftPlayer.doubleDecided = true;
            rightPlayer.doubleDecided = true;

            // decideDouble is called even for a human top seat, but the result is only used when
            // that seat is computer or cannot act.
            boolean doubled = topPlayer.canBeatTrump();
            if (doubled && (topPlayer.isDone || !canPlayerAct(topPlayer.seat))) {

                showDouble(topPlayer.seat);
                // A double settles the turn for both top and the user, so the count is raised
                // twice. The user is recorded as passing, and that pass is announced a second
                // later so the two decisions appear one after the other.
                bidCount++;
                bidCount++;
                topPlayer.doubleDecided = true;
                bottomPlayer.doubleDecided = true;

                onDoubleDecision(topPlayer.seat, true);
                passCount2++;
                bottomPlayer.passedDouble = true;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onDoubleDecision(bottomPlayer.seat, false);
                    }
                }, 1000);

            } else {
                if (!doubled && (topPlayer.isDone || !canPlayerAct(topPlayer.seat))) {
                    passCount2++;
                    topPlayer.passedDouble = true;
                    bidCount++;
                    topPlayer.doubleDecided = true;

                    onDoubleDecision(topPlayer.seat, false);
                }

                // With auto-play on or the user away, the user passes at once. Otherwise the
                // Double dialog opens after dialogDelay, and its result comes back under request
                // code 9.
                if (autoPlay || userAway)
                {
                    passCount2++;
                    bottomPlayer.passedDouble = true;
                    bidCount++;
                    bottomPlayer.doubleDecided = true;
                    onDoubleDecision(bottomPlayer.seat, false);
                }
                else
                {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String sDesc="";
                            // The dialog message names the winning seat and the final bid. It adds
                            // "7th card" when trump comes from the seventh card.
                            if (gameState.is7thCardTrump)
                            {
                                if (gameState.biddedPlayerNo == leftPlayer.seat)
                                {
                                    sDesc="Left Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                                }
                                else if (gameState.biddedPlayerNo == bottomPlayer.seat)
                                {
                                    sDesc="Your Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                                }
                                else if (gameState.biddedPlayerNo == rightPlayer.seat)
                                {
                                    sDesc="Right Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                                }
                                else if (gameState.biddedPlayerNo == topPlayer.seat)
                                {
                                    sDesc="Partner Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                                }
                            }
                            else
                            {
                                if (gameState.biddedPlayerNo == leftPlayer.seat)
                                {
                                    sDesc="Left Bid : " + String.valueOf(gameState.bidValue);
                                }
                                else if (gameState.biddedPlayerNo == bottomPlayer.seat)
                                {
                                    sDesc="Your Bid : " + String.valueOf(gameState.bidValue);
                                }
                                else if (gameState.biddedPlayerNo == rightPlayer.seat)
                                {
                                    sDesc="Right Bid : " + String.valueOf(gameState.bidValue);
                                }
                                else if (gameState.biddedPlayerNo == topPlayer.seat)
                                {
                                    sDesc="Partner Bid : " + String.valueOf(gameState.bidValue);
                                }
                            }
                            // gameOver is checked again here because the game may have stopped
                            // during dialogDelay.
                            if (!gameOver) {
                                Intent intent = new Intent(MainActivity.this,Double.class);
                                intent.putExtra("isAutoCloseOn",timerActive);
                                intent.putExtra("message",sDesc);

                                startActivityForResult(intent,9);
                                vibrate();
                                startTurnTimer();
                            }
                        }
                    }, dialogDelay);
                }
            }
        } else {

            topPlayer.doubleDecided = true;
            bottomPlayer.doubleDecided = true;

            // Left and right double automatically only when both are computer or inactive and the
            // user sits at position 0 or all players are ready. If not, both stay undecided and
            // the timer below waits for them.
            if ((bottomPlayer.seat == 0 || allPlayersReady()) && (leftPlayer.isDone || !canPlayerAct(leftPlayer.seat)) && (rightPlayer.isDone || !canPlayerAct(rightPlayer.seat))) {
                // Left decides first. If left doubles, right's turn is used up as a pass,
                // announced a second later. If left passes, right then makes its own decision.
                if (leftPlayer.canBeatTrump()) {

                    showDouble(leftPlayer.seat);
                    bidCount++;
                    bidCount++;
                    leftPlayer.doubleDecided = true;
                    rightPlayer.doubleDecided = true;

                    onDoubleDecision(leftPlayer.seat, true);
                    passCount2++;
                    rightPlayer.passedDouble = true;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onDoubleDecision(rightPlayer.seat, false);
                        }
                    }, 1000);

                } else {

                    passCount2++;
                    leftPlayer.passedDouble = true;
                    bidCount++;
                    leftPlayer.doubleDecided = true;

                    onDoubleDecision(leftPlayer.seat, false);

                    if (rightPlayer.canBeatTrump()) {
                        showDouble(rightPlayer.seat);

                        bidCount++;
                        rightPlayer.doubleDecided = true;

                        onDoubleDecision(rightPlayer.seat, true);
                    } else {
                        passCount2++;
                        rightPlayer.passedDouble = true;

                        bidCount++;
                        rightPlayer.doubleDecided = true;

                        onDoubleDecision(rightPlayer.seat, false);
                    }
                }
            }
        }

        // All three progress bars are hidden first. Bars are then shown only for seats that still
        // have to decide on the double, and the turn timer runs while any of them is undecided.
        if (timerActive)
        {

            leftTimerBar.setVisibility(View.INVISIBLE);
            rightTimerBar.setVisibility(View.INVISIBLE);
            topProgress.setVisibility(View.INVISIBLE);
            if (!(leftPlayer.doubleDecided && rightPlayer.doubleDecided && topPlayer.doubleDecided))
            {
                timerRunning = true;
                rightTimerBar.setVisibility(View.INVISIBLE);
                topProgress.setVisibility(View.INVISIBLE);
                leftTimerBar.setVisibility(View.INVISIBLE);
                if (!leftPlayer.doubleDecided) {
                    leftTimerBar.setProgress(timeoutMillis);
                    leftTimerBar.setVisibility(View.VISIBLE);
                }
                if (!rightPlayer.doubleDecided) {
                    rightTimerBar.setProgress(timeoutMillis);
                    rightTimerBar.setVisibility(View.VISIBLE);
                }
                if (!topPlayer.doubleDecided) {
                    topProgress.setProgress(timeoutMillis);
                    topProgress.setVisibility(View.VISIBLE);
                }
                turnTimer2.start();
            }

        }
        // Runs after every path, even while decisions are still pending in dialogs or delayed
        // tasks.
        checkForSecondRound();
    }

    /**
     * Redouble stage, phase 12. Only the bid winner's side may redouble, so the opposing side is
     * marked as decided. A single redouble from either partner settles the stage for both of them.
     */
    void runRedoubleTurn() {
        if (gameOver) {
            return;
        } else {
            gameState.gameState = 12;
        }
        // Here the bid winner is on the user and top side, so left and right take no part.
        if (gameState.biddedPlayerNo != leftPlayer.seat && gameState.biddedPlayerNo != rightPlayer.seat) {
            leftPlayer.redoubleDecided = true;
            rightPlayer.redoubleDecided = true;
            boolean redoubled = false;
            if (topPlayer.isDone || !canPlayerAct(topPlayer.seat)) {
                redoubled = topPlayer.isWinning();
                bidAmount++;
                topPlayer.redoubleDecided = true;
                if (redoubled) {

                    // Top's redouble is passed playerId, while the left and right branches pass
                    // position.
                    showRedouble(topPlayer.seat);

                    onRedoubleDecision(topPlayer.seat, true);
                } else {

                    onRedoubleDecision(topPlayer.seat, false);
                }
            }
            // If top did not redouble, or could not decide automatically, the user decides. The
            // user's choice is made at once under auto-play or away, and otherwise through the
            // Redouble dialog with request code 10.
            if (!redoubled) {

                if (autoPlay || userAway) {
                    bidAmount++;
                    bottomPlayer.redoubleDecided = true;
                    onRedoubleDecision(bottomPlayer.seat, false);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String sDesc="";
                            if (gameState.is7thCardTrump)
                            {
                                if (gameState.biddedPlayerNo == leftPlayer.seat)
                                {
                                    sDesc="Left Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                                }
                                else if (gameState.biddedPlayerNo == bottomPlayer.seat)
                                {
                                    sDesc="Your Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                                }
                                else if (gameState.biddedPlayerNo == rightPlayer.seat)
                                {
                                    sDesc="Right Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                                }
                                else if (gameState.biddedPlayerNo == topPlayer.seat)
                                {
                                    sDesc="Partner Bid : " + String.valueOf(gameState.bidValue) + "  Type : 7th card";
                                }
                            }
                            else
                            {
                                if (gameState.biddedPlayerNo == leftPlayer.seat)
                                {
                                    sDesc="Left Bid : " + String.valueOf(gameState.bidValue);
                                }
                                else if (gameState.biddedPlayerNo == bottomPlayer.seat)
                                {
                                    sDesc="Your Bid : " + String.valueOf(gameState.bidValue);
                                }
                                else if (gameState.biddedPlayerNo == rightPlayer.seat)
                                {
                                    sDesc="Right Bid : " + String.valueOf(gameState.bidValue);
                                }
                                else if (gameState.biddedPlayerNo == topPlayer.seat)
                                {
                                    sDesc="Partner Bid : " + String.valueOf(gameState.bidValue);
                                }
                            }
                            if (!gameOver) {
                                Intent intent = new Intent(MainActivity.this,Redouble.class);
                                intent.putExtra("isAutoCloseOn",timerActive);
                                intent.putExtra("message",sDesc);

                                startActivityForResult(intent,10);
                                vibrate();
                                startTurnTimer();
                            }
                        }
                    },dialogDelay);
                }
            } else {

                // Top's redouble uses up the user's turn. The user's pass is announced a second
                // later.
                bidAmount++;
                bottomPlayer.redoubleDecided = true;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRedoubleDecision(bottomPlayer.seat, false);
                    }
                }, 1000);
            }
        } else {
            topPlayer.redoubleDecided = true;
            bottomPlayer.redoubleDecided = true;

            // Left and right redouble automatically only under the same readiness rules as the
            // double stage. Left is asked first, and right only if left declines.
            if ((bottomPlayer.seat == 0 || allPlayersReady()) && (leftPlayer.isDone || !canPlayerAct(leftPlayer.seat)) && (rightPlayer.isDone || !canPlayerAct(rightPlayer.seat))) {

                boolean redoubled = false;

                if (leftPlayer.isDone || !canPlayerAct(leftPlayer.seat)) {
                    redoubled = leftPlayer.isWinning();
                    bidAmount++;
                    leftPlayer.redoubleDecided = true;
                    if (redoubled) {

                        showRedouble(leftPlayer.seat);

                        onRedoubleDecision(leftPlayer.seat, true);
                    } else {

                        onRedoubleDecision(leftPlayer.seat, false);
                    }
                }

                if (!redoubled) {

                    if (rightPlayer.isDone || !canPlayerAct(rightPlayer.seat)) {
                        redoubled = rightPlayer.isWinning();
                        bidAmount++;
                        rightPlayer.redoubleDecided = true;
                        if (redoubled) {

                            showRedouble(rightPlayer.seat);

                            onRedoubleDecision(rightPlayer.seat, true);
                        } else {

                            onRedoubleDecision(rightPlayer.seat, false);
                        }
                    }
                } else {

                    // A redouble by left settles right's turn, and right's pass is announced after
                    // 1000 ms.
                    bidAmount++;
                    rightPlayer.redoubleDecided = true;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onRedoubleDecision(rightPlayer.seat, false);
                        }
                    }, 1000);
                }
            }
        }

        // The timer and the bars of the seats still undecided are shown only while a redouble
        // answer is outstanding.
        if (timerActive && !(leftPlayer.redoubleDecided && rightPlayer.redoubleDecided && topPlayer.redoubleDecided)) {
            timerRunning = true;
            rightTimerBar.setVisibility(View.INVISIBLE);
            topProgress.setVisibility(View.INVISIBLE);
            leftTimerBar.setVisibility(View.INVISIBLE);
            if (!leftPlayer.redoubleDecided) {
                leftTimerBar.setProgress(timeoutMillis);
                leftTimerBar.setVisibility(View.VISIBLE);
            }
            if (!rightPlayer.redoubleDecided) {
                rightTimerBar.setProgress(timeoutMillis);
                rightTimerBar.setVisibility(View.VISIBLE);
            }
            if (!topPlayer.redoubleDecided) {
                topProgress.setProgress(timeoutMillis);
                topProgress.setVisibility(View.VISIBLE);
            }

            turnTimer2.start();
        }
        checkForSecondRound();
    }


    /**
     * Asks every player who may still call Single Hand, showing the Single Hand alert to this player
     * and starting the timer bars of the others.
     */
    void beginRound() {
        if (!gameOver) {
            gameState.gameState = 21;
            if (leftPlayer.isDone || !canPlayerAct(leftPlayer.seat)) {
                leftPlayer.canDouble2 = true;
                bidCountH21++;
            }
            if (topPlayer.isDone || !canPlayerAct(topPlayer.seat)) {
                topPlayer.canDouble2 = true;
                bidCountH21++;
            }
            if (rightPlayer.isDone || !canPlayerAct(rightPlayer.seat)) {
                rightPlayer.canDouble2 = true;
                bidCountH21++;
            }
            if (!alertOpen && !adShowing) {
                Intent singleHandAlert2 = new Intent(this, SingleHandAlert.class);
                singleHandAlert2.putExtra("isAutoCloseOn", timerActive);
                startActivityForResult(singleHandAlert2, 12);
                vibrate();
                startTurnTimer();
            } else {
                bidCountH21++;
                bottomPlayer.canDouble2 = true;
                clearPendingCard(false);
            }
            if (timerActive && (!leftPlayer.canDouble2 || !rightPlayer.canDouble2 || !topPlayer.canDouble2)) {
                timerRunning = true;
                rightTimerBar.setVisibility(View.INVISIBLE);
                topProgress.setVisibility(View.INVISIBLE);
                leftTimerBar.setVisibility(View.INVISIBLE);
                if (!leftPlayer.canDouble2) {
                    leftTimerBar.setProgress(timeoutMillis);
                    leftTimerBar.setVisibility(View.VISIBLE);
                }
                if (!rightPlayer.canDouble2) {
                    rightTimerBar.setProgress(timeoutMillis);
                    rightTimerBar.setVisibility(View.VISIBLE);
                }
                if (!topPlayer.canDouble2) {
                    topProgress.setProgress(timeoutMillis);
                    topProgress.setVisibility(View.VISIBLE);
                }
                turnTimer2.start();
            }
            checkRoundEnd();
        }
    }

    void continueGame() {
        chooseSingleHand();
    }

    void chooseSingleHand() {
        if (gameOver) {
            return;
        }
        int singleHandPlayerCount = 0;
        if (leftPlayer.finished2) {
            singleHandPlayerCount++;
        }
        if (bottomPlayer.finished2) {
            singleHandPlayerCount++;
        }
        if (rightPlayer.finished2) {
            singleHandPlayerCount++;
        }
        if (topPlayer.finished2) {
            singleHandPlayerCount++;
        }
        //conflict might occur if two or more players asked Single Hand.
        if (singleHandPlayerCount > 1) {
            resolveSingleHandConflict();
        }
        if (leftPlayer.finished2) {
            gameState.firstPlayingPlayer = leftPlayer.seat;
            gameState.singleHandPlayingPlayer = leftPlayer.seat;
            leftBidText.setVisibility(View.VISIBLE);
            leftBidText.setText("Single");
            showTempAlert("Left will play Single Hand");
        } else if (bottomPlayer.finished2) {
            gameState.firstPlayingPlayer = bottomPlayer.seat;
            gameState.singleHandPlayingPlayer = bottomPlayer.seat;
        } else if (rightPlayer.finished2) {
            gameState.firstPlayingPlayer = rightPlayer.seat;
            gameState.singleHandPlayingPlayer = rightPlayer.seat;
            rightBidText.setVisibility(View.VISIBLE);
            rightBidText.setText("Single");
            showTempAlert("Right will play Single Hand");
        } else if (topPlayer.finished2) {
            gameState.firstPlayingPlayer = topPlayer.seat;
            gameState.singleHandPlayingPlayer = topPlayer.seat;
            topBidText.setVisibility(View.VISIBLE);
            topBidText.setText("Single");
            showTempAlert("Top will play Single Hand");
        }

        //if Single Hand is played the scoreFactor is set to 3.
        gameState.scoreFactor = 3;
        gameState.trumpType = -1;
        gameState.bidValue = 0;
        gameState.isTrumpShowed = true;
        gameState.isSingleHandPlaying = true;
        clearPendingCard(true);

        int distributeDelay = gameMode == 2 ? 500 : 200;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                advanceTurnOrder();
            }
        }, distributeDelay);
    }

    void resolveSingleHandConflict() {
        //only the first Single Hand caller counted from the first bidding player is kept, the rest are deselected.
        if (gameOver) {
            return;
        }
        if (gameState.firstBiddingPlayer == leftPlayer.seat) {
            if (leftPlayer.finished2) {
                bottomPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                topPlayer.finished2 = false;
                return;
            }
            if (bottomPlayer.finished2) {
                leftPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                topPlayer.finished2 = false;
                return;
            }
            if (rightPlayer.finished2) {
                leftPlayer.finished2 = false;
                bottomPlayer.finished2 = false;
                topPlayer.finished2 = false;
                return;
            }
            if (topPlayer.finished2) {
                leftPlayer.finished2 = false;
                bottomPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                return;
            }
        }
        if (gameState.firstBiddingPlayer == bottomPlayer.seat) {
            if (bottomPlayer.finished2) {
                leftPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                topPlayer.finished2 = false;
                return;
            }
            if (rightPlayer.finished2) {
                leftPlayer.finished2 = false;
                bottomPlayer.finished2 = false;
                topPlayer.finished2 = false;
                return;
            }
            if (topPlayer.finished2) {
                leftPlayer.finished2 = false;
                bottomPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                return;
            }
            if (leftPlayer.finished2) {
                bottomPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                topPlayer.finished2 = false;
                return;
            }
        }
        if (gameState.firstBiddingPlayer == rightPlayer.seat) {
            if (rightPlayer.finished2) {
                leftPlayer.finished2 = false;
                bottomPlayer.finished2 = false;
                topPlayer.finished2 = false;
                return;
            }
            if (topPlayer.finished2) {
                leftPlayer.finished2 = false;
                bottomPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                return;
            }
            if (leftPlayer.finished2) {
                bottomPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                topPlayer.finished2 = false;
                return;
            }
            if (bottomPlayer.finished2) {
                leftPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                topPlayer.finished2 = false;
                return;
            }
        }
        if (gameState.firstBiddingPlayer == topPlayer.seat) {
            if (topPlayer.finished2) {
                leftPlayer.finished2 = false;
                bottomPlayer.finished2 = false;
                rightPlayer.finished2 = false;
            } else if (leftPlayer.finished2) {
                bottomPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                topPlayer.finished2 = false;
            } else if (bottomPlayer.finished2) {
                leftPlayer.finished2 = false;
                rightPlayer.finished2 = false;
                topPlayer.finished2 = false;
            } else if (rightPlayer.finished2) {
                leftPlayer.finished2 = false;
                bottomPlayer.finished2 = false;
                topPlayer.finished2 = false;
            }
        }
    }

    /**
     * Checks the hands of the bidding player and of the opponents.
     * The reason of a failed check is stored in gameState.trumpCheckResult (-1 when the check passes).
     */
    boolean validateTrumpCall() {
        boolean isValid = false;
        if (!gameOver) {
            if (gameState.biddedPlayerNo == leftPlayer.seat) {
                if (leftPlayer.seventhHighlight) {
                    if (!gameState.hasTrumpCard(leftHand)) {
                        gameState.invalidDistributionType = 0;
                        return isValid;
                    }
                    if (gameState.countTrumpCards(leftHand) == 1) {
                        gameState.invalidDistributionType = 1;
                        return isValid;
                    }
                }
                if (gameState.countTrumpCards(partnerHand) + gameState.countTrumpCards(trickCards) == 0) {
                    gameState.invalidDistributionType = 2;
                    return isValid;
                }
            }
            if (gameState.biddedPlayerNo == bottomPlayer.seat) {
                if (bottomPlayer.seventhHighlight) {
                    if (!gameState.hasTrumpCard(trickCards)) {
                        gameState.invalidDistributionType = 0;
                        return isValid;
                    }
                    if (gameState.countTrumpCards(trickCards) == 1) {
                        gameState.invalidDistributionType = 1;
                        return isValid;
                    }
                }
                if (gameState.countTrumpCards(leftHand) + gameState.countTrumpCards(rightHand) == 0) {
                    gameState.invalidDistributionType = 2;
                    return isValid;
                }
            }
            if (gameState.biddedPlayerNo == rightPlayer.seat) {
                if (rightPlayer.seventhHighlight) {
                    if (!gameState.hasTrumpCard(rightHand)) {
                        gameState.invalidDistributionType = 0;
                        return isValid;
                    }
                    if (gameState.countTrumpCards(rightHand) == 1) {
                        gameState.invalidDistributionType = 1;
                        return isValid;
                    }
                }
                if (gameState.countTrumpCards(partnerHand) + gameState.countTrumpCards(trickCards) == 0) {
                    gameState.invalidDistributionType = 2;
                    return isValid;
                }
            }
            if (gameState.biddedPlayerNo == topPlayer.seat) {
                if (topPlayer.seventhHighlight) {
                    if (!gameState.hasTrumpCard(partnerHand)) {
                        gameState.invalidDistributionType = 0;
                        return isValid;
                    }
                    if (gameState.countTrumpCards(partnerHand) == 1) {
                        gameState.invalidDistributionType = 1;
                        return isValid;
                    }
                }
                if (gameState.countTrumpCards(leftHand) + gameState.countTrumpCards(rightHand) == 0) {
                    gameState.invalidDistributionType = 2;
                    return isValid;
                }
            }
            gameState.invalidDistributionType = -1;
            isValid = true;
        }
        return isValid;
    }

    /**
     * Counts the other players who are neither done nor disconnected.
     */
    int countActivePlayers() {
        int count = 1;
        int activeCount = 0;
        if (!gameOver) {
            if (rightPlayer.isDone || rightPlayer.isActive) {
                count = 0;
            }
            if (!topPlayer.isDone && !topPlayer.isActive) {
                count++;
            }
            activeCount = !leftPlayer.isDone && !leftPlayer.isActive ? count + 1 : count;
        }
        return activeCount;
    }

    public void backBtnClicked_online(View v) {
        if (gameOver) {
            return;
        }
        Intent exitPopUpIntent = new Intent(MainActivity.this, ExitActivity1.class);
        startActivityForResult(exitPopUpIntent, 5);
    }

    void handleNetworkMessage() {
        if (gameOver) {
            return;
        }
        if (isPartnerPlayer(tableState.senderIndex)) {
            return;
        } else {
            int messageType = tableState.gameState;

            reportDisconnectedPlayer(tableState.senderIndex, tableState.valueUpdatedPlayerIndex, messageType);

            if (messageType == 1) {
                prepareDeck();
            }

            if (messageType == 2) {
                Log.d("GameDebug", "Player Name Received");
                if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                    rightPlayer.playerName = tableState.playerName;
                    TextView rightPlayerName = (TextView) findViewById(R.id.rightPlayerName);
                    rightPlayerName.setText(rightPlayer.playerName);
                } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                    topPlayer.playerName = tableState.playerName;
                    TextView topPlayerName = (TextView) findViewById(R.id.topPlayerName);
                    topPlayerName.setText(topPlayer.playerName);
                } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                    leftPlayer.playerName = tableState.playerName;
                    TextView leftPlayerName = (TextView) findViewById(R.id.leftPlayerName);
                    leftPlayerName.setText(leftPlayer.playerName);
                }
            } else if (messageType == 13) {
                handlePlayerDisconnect(tableState.valueUpdatedPlayerIndex);
            } else if (messageType == 3) {
                if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                    if (gameState.gameState == 7) {
                        if (timerActive) {
                            timerRunning = false;
                            turnTimer2.onFinish();
                        }
                        //Received Callvalue
                        gameState.playedCount = tableState.bidedCallValue;
                        rightPlayer.bid = gameState.playedCount;//setting call value for right player

                        if (rightPlayer.bid == 0) {
                            rightBidText.setText("PASS");
                            //changeTurn TO top Player
                            int nextSeaterHasPassed = topPlayer.seat;
                            playTrickFrom(nextSeaterHasPassed, true);
                        } else {
                            gameState.currentMaxBiddedPlayerNo = rightPlayer.seat;
                            gameState.currentMaxBid = rightPlayer.bid;

                            rightBidText.setText(" " + String.valueOf(rightPlayer.bid));
                            gameState.currentMaxBid = rightPlayer.bid;//setting max bid
                            if (gameState.baseBiddingPlayer.seat != rightPlayer.seat) {
                                int nextSeaterHasPassed = gameState.baseBiddingPlayer.seat;
                                playTrickFrom(nextSeaterHasPassed, true);
                            } else {
                                int nextSeaterHasPassed = topPlayer.seat;
                                playTrickFrom(nextSeaterHasPassed, true);
                            }
                        }
                    } else {
                        rightPlayer.bidRank = tableState.bidedCallValue;
                    }
                } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                    if (gameState.gameState == 8) {
                        if (timerActive) {
                            timerRunning = false;
                            turnTimer2.onFinish();
                        }
                        gameState.roundCount = tableState.bidedCallValue;
                        topPlayer.bid = gameState.roundCount;
                        if (topPlayer.bid == 0) {
                            topBidText.setText("PASS");

                            int nextSeaterHasPassed = leftPlayer.seat;
                            playTrickFrom(nextSeaterHasPassed, true);
                        } else {
                            gameState.currentMaxBiddedPlayerNo = topPlayer.seat;
                            gameState.currentMaxBid = topPlayer.bid;

                            topBidText.setText(" " + String.valueOf(topPlayer.bid));
                            gameState.currentMaxBid = topPlayer.bid;

                            if (gameState.baseBiddingPlayer.seat != topPlayer.seat) {
                                int nextSeaterHasPassed = gameState.baseBiddingPlayer.seat;
                                playTrickFrom(nextSeaterHasPassed, true);
                            } else {
                                int nextSeaterHasPassed = leftPlayer.seat;
                                playTrickFrom(nextSeaterHasPassed, true);
                            }
                        }
                    } else {
                        topPlayer.bidRank = tableState.bidedCallValue;
                    }
                } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                    if (gameState.gameState == 5) {
                        if (timerActive) {
                            timerRunning = false;
                            turnTimer2.onFinish();
                        }
                        gameState.passCount = tableState.bidedCallValue;
                        leftPlayer.bid = gameState.passCount;

                        if (leftPlayer.bid == 0) {
                            leftBidText.setText("PASS");

                            int nextSeaterHasPassed = bottomPlayer.seat;
                            playTrickFrom(nextSeaterHasPassed, true);
                        } else {
                            gameState.currentMaxBiddedPlayerNo = leftPlayer.seat;
                            gameState.currentMaxBid = leftPlayer.bid;
                            leftBidText.setText(" " + String.valueOf(leftPlayer.bid));
                            gameState.currentMaxBid = leftPlayer.bid;
                            if (gameState.baseBiddingPlayer.seat != leftPlayer.seat) {
                                int nextSeaterHasPassed = gameState.baseBiddingPlayer.seat;
                                playTrickFrom(nextSeaterHasPassed, true);
                            } else {
                                int nextSeaterHasPassed = bottomPlayer.seat;
                                playTrickFrom(nextSeaterHasPassed, true);
                            }
                        }
                    } else {
                        leftPlayer.bidRank = tableState.bidedCallValue;
                    }
                }
            } else if (messageType == 4) {
                if (timerActive && timerRunning) {
                    timerRunning = false;
                    turnTimer2.onFinish();
                }
                gameState.bidValue = tableState.trumpBiddedValue;
                // The sender is counted for phase 23 by the type 12 that its endBidding sends.
                if (tableState.senderIndex == leftPlayer.seat) {
                    leftPlayer.canTakeTrick = true;
                } else if (tableState.senderIndex == topPlayer.seat) {
                    topPlayer.canTakeTrick = true;
                } else if (tableState.senderIndex == rightPlayer.seat) {
                    rightPlayer.canTakeTrick = true;
                }

                if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                    if (tableState.trumpType == 4) {
                        rightPlayer.bid2 = 4;
                        rightPlayer.seventhHighlight = true;
                        gameState.is7thCardTrump = true;
                    } else {
                        rightPlayer.bid2 = tableState.trumpType;
                        gameState.trumpType = rightPlayer.bid2;
                    }
                    gameState.biddedPlayerNo = rightPlayer.seat;//Player No who bidded
                } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                    if (tableState.trumpType == 4) {
                        topPlayer.bid2 = 4;
                        topPlayer.seventhHighlight = true;
                        gameState.is7thCardTrump = true;
                    } else {
                        topPlayer.bid2 = tableState.trumpType;
                        gameState.trumpType = topPlayer.bid2;
                    }
                    gameState.biddedPlayerNo = topPlayer.seat;
                } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                    if (tableState.trumpType == 4) {
                        leftPlayer.bid2 = 4;
                        leftPlayer.seventhHighlight = true;
                        gameState.is7thCardTrump = true;
                    } else {
                        leftPlayer.bid2 = tableState.trumpType;
                        gameState.trumpType = leftPlayer.bid2;
                    }
                    gameState.biddedPlayerNo = leftPlayer.seat;
                }

                endBidding();

                if (isPaused) {
                    updateTrumpIcon();
                }
            } else if (messageType == 11) {
                trickCount = trickCount + 1;
                if (timerActive) {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        rightTimerBar.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        topProgress.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        leftTimerBar.setVisibility(View.INVISIBLE);
                    }
                }
                if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                    rightPlayer.readyToCall = true;
                } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                    topPlayer.readyToCall = true;
                } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                    leftPlayer.readyToCall = true;
                }
                checkPhaseTwoEnd();
            } else if (messageType == 12) {
                //Player is ready to play second round.
                bidCountH23++;
                if (timerActive) {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        rightTimerBar.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        topProgress.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        leftTimerBar.setVisibility(View.INVISIBLE);
                    }
                }
                if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                    rightPlayer.canTakeTrick = true;
                } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                    topPlayer.canTakeTrick = true;
                } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                    leftPlayer.canTakeTrick = true;
                }
                checkPhaseThreeEnd();
            } else if (messageType == 5) {
                bidCount = bidCount + 1;
                if (timerActive) {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        rightTimerBar.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        topProgress.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        leftTimerBar.setVisibility(View.INVISIBLE);
                    }
                }
                if (tableState.bidedCallValue == 0) {
                    passCount2++;
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        rightPlayer.passedFirstCall = true;
                        rightPlayer.firstCallDone = true;
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        topPlayer.passedFirstCall = true;
                        topPlayer.firstCallDone = true;
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        leftPlayer.passedFirstCall = true;
                        leftPlayer.firstCallDone = true;
                    }
                    checkForSecondRound();
                } else {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDouble(rightPlayer.seat);
                                checkForSecondRound();
                            }
                        }, 50);
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDouble(topPlayer.seat);
                                checkForSecondRound();
                            }
                        }, 50);
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDouble(leftPlayer.seat);
                                checkForSecondRound();
                            }
                        }, 50);
                    }
                }
            } else if (messageType == 6) {
                bidAmount = bidAmount + 1;
                if (timerActive) {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        rightTimerBar.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        topProgress.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        leftTimerBar.setVisibility(View.INVISIBLE);
                    }
                }
                if (tableState.bidedCallValue == 0) {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        rightPlayer.passedSecondCall = true;
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        topPlayer.passedSecondCall = true;
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        leftPlayer.passedSecondCall = true;
                    }
                    checkForSecondRound();
                } else {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showRedouble(rightPlayer.seat);
                                checkForSecondRound();
                            }
                        }, 50);
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showRedouble(topPlayer.seat);
                                checkForSecondRound();
                            }
                        }, 50);
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showRedouble(leftPlayer.seat);
                                checkForSecondRound();
                            }
                        }, 50);
                    }
                }
            } else if (messageType == 7) {
                bidCountH21 = bidCountH21 + 1;
                if (timerActive) {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        rightTimerBar.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        topProgress.setVisibility(View.INVISIBLE);
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        leftTimerBar.setVisibility(View.INVISIBLE);
                    }
                }
                if (tableState.bidedCallValue == 0) {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        rightPlayer.finished2 = false;
                        rightPlayer.canDouble2 = true;
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        topPlayer.finished2 = false;
                        topPlayer.canDouble2 = true;
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        leftPlayer.finished2 = false;
                        leftPlayer.canDouble2 = true;
                    }
                    checkRoundEnd();
                } else {
                    if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rightPlayer.finished2 = true;
                                checkRoundEnd();
                            }
                        }, 50);
                    } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                topPlayer.finished2 = true;
                                checkRoundEnd();
                            }
                        }, 50);
                    } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                leftPlayer.finished2 = true;
                                checkRoundEnd();
                            }
                        }, 50);
                    }
                }
            } else if (messageType == 9) {
                gameState.isTrumpShowed = true;

                if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                    onTrumpUnlocked(rightPlayer.seat);
                } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                    onTrumpUnlocked(topPlayer.seat);
                } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                    onTrumpUnlocked(leftPlayer.seat);
                }
            } else if (messageType == 8) {
                if (tableState.valueUpdatedPlayerIndex == rightPlayer.seat) {
                    gameState.trickIndex = tableState.playedCardValue;
                    if (gameState.gameState == 29) {//right
                        playRightCard(gameState.trickIndex);
                    } else {
                        rightPlayer.pendingMove = gameState.trickIndex;
                    }
                } else if (tableState.valueUpdatedPlayerIndex == topPlayer.seat) {
                    gameState.scorePending = tableState.playedCardValue;
                    if (gameState.gameState == 30) {//partner
                        playPartnerCard(gameState.scorePending);
                    } else {
                        topPlayer.minBid = gameState.scorePending;
                    }
                } else if (tableState.valueUpdatedPlayerIndex == leftPlayer.seat) {
                    gameState.lastPlayerIndex = tableState.playedCardValue;

                    if (gameState.gameState == 27) {//left
                        playLeftCard(gameState.lastPlayerIndex);
                    } else {
                        leftPlayer.pendingMove = gameState.lastPlayerIndex;
                    }
                }
            } else if (messageType == 10) {
                //Because round completed so we are not showing remaining trick values
                callButton.setVisibility(View.INVISIBLE);
                arrowImage.setVisibility(View.INVISIBLE);
                if (gameState.gameState != 26 && !autoPlayEnabled) {
                    if (timerActive) {
                        if (bidShown) {
                            bidShown = false;
                            turnTimer.onFinish();
                        }
                        if (timerRunning) {
                            timerRunning = false;
                            turnTimer2.onFinish();
                        }
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!autoPlayEnabled) {
                                int myValue, partnerValue;
                                if (bottomPlayer.seat != 0 && bottomPlayer.seat != 2) {
                                    partnerValue = tableState.playedCardValue;
                                    myValue = tableState.bidedCallValue;
                                } else {
                                    myValue = tableState.playedCardValue;
                                    partnerValue = tableState.bidedCallValue;
                                }
                                gameState.gameState = 26;
                                showRoundResult(myValue, partnerValue);
                            }
                        }
                    }, 50);
                }
            }
        }
    }

    void startNewTrick() {
        if (gameOver) {
            return;
        }
        broadcastState();
        distributeFirstRound(gameState.firstBiddingPlayer);
    }


    void prepareDeck() {
        if (gameOver) { return; }
        // In state 1 the 32 cards from tableState are dealt at once; in any other state they are
        // held in handBottom until initializeRound deals them.
        if (gameState.gameState == 1) {
            allCards.clear();
            for (int i = 0; i < 32; i++) {
                Card card = getCardAt(tableState.playersCards[i]);
                allCards.add(card);
            }
            distributeFirstRound(gameState.firstBiddingPlayer);
        } else {
            handBottom.clear();
            for (int i = 0; i < 32; i++) {
                Card card = getCardAt(tableState.playersCards[i]);
                handBottom.add(card);
            }
        }
    }

    void showTable() {
        if (gameOver) { return; }
        deckImageOne.setVisibility(View.VISIBLE);
        deckImageTwo.setVisibility(View.VISIBLE);
        deckImageThree.setVisibility(View.VISIBLE);
        leftCard.setVisibility(View.VISIBLE);
        playerScoreIcon.setVisibility(View.VISIBLE);

        opponentCard.setVisibility(View.VISIBLE);
        bottomCard.setVisibility(View.VISIBLE);
        allCards.get(0).setVisibility(View.VISIBLE);
        tableLayout.animate().alpha(1).setDuration(500);
    }

    void resetTable() {
        if (gameOver) { return; }
        bonusRound = 0;
        resetCounter = 0;
        knockCount = 0;
        roundNumber = 0;
        if (dealer != null) dealer.shuffleCount = 1;

        while (playedCards.size() > 0) allCards.add(playedCards.remove(0));
        while (leftHand.size() > 0) allCards.add(leftHand.remove(0));
        while (trickCards.size() > 0) allCards.add(trickCards.remove(0));
        while (rightHand.size() > 0) allCards.add(rightHand.remove(0));
        while (partnerHand.size() > 0) allCards.add(partnerHand.remove(0));

        for (int i = 0; i < allCards.size(); i++) {
            Card card = allCards.get(i);
            card.showBack();
            if (card.seventhCard) { card.seventhCard = false; }
            card.setVisibility(View.VISIBLE);
            card.setRotation(0);
        }

        gameState.initRound();
        leftPlayer.reset();
        bottomPlayer.reset();
        rightPlayer.reset();
        topPlayer.reset();

        passButton.setVisibility(View.INVISIBLE);
        doubleButton.setVisibility(View.INVISIBLE);
        if (doubleAllowed) {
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

        RelativeLayout bidPanel = (RelativeLayout) findViewById(R.id.bidSettingView);
        bidPanel.setVisibility(View.INVISIBLE);

        showCards();

        leftCard.animate().translationX(5 * density).translationY(5 * density).rotation(0).setDuration(0);
        opponentCard.animate().translationX(-5 * density).translationY(5 * density).rotation(0).setDuration(0);
        slideScoreView();
        startNextRound();

    }

    void startNextRound() {

        if (gameOver) { return; }

        // At state 26 the piles from the finished round are gathered back into allCards before
        // dealing again.
        if (gameState.gameState == 26) {
            while (playedCards.size() > 0) allCards.add(playedCards.remove(0));
            while (leftHand.size() > 0) allCards.add(leftHand.remove(0));
            while (trickCards.size() > 0) allCards.add(trickCards.remove(0));
            while (rightHand.size() > 0) allCards.add(rightHand.remove(0));
            while (partnerHand.size() > 0) allCards.add(partnerHand.remove(0));

        }
        gameState.gameState = 1;
        for (int i = 0; i < allCards2.size(); i++) {
            Card card = allCards2.get(i);
            card.setPivotX(cardWidth / 2);
            card.setPivotY(cardHeight / 2);
            card.setRotation(0);
            card.setScaleX(cardScale);
            card.setScaleY(cardScale);
            card.showBack();
            // A seventh card set aside last round is returned to the deck face down and playable,
            // and its trump reference is cleared.
            if (card.seventhCard) {
                gameState.card7thTrump = null;
                card.showHidden();
                card.seventhCard = false;
                card.isPlayAble = true;
            }

            card.setVisibility(View.VISIBLE);
            card.setX(screenWidth / 2 - cardWidth / 2);
            card.setY(screenHeight / 2 - cardHeight / 2);
        }

        // In single-hand play the player who took it becomes the base, so the next bidder is the
        // seat after them.
        if (gameState.isSingleHandPlaying) {
            gameState.firstBiddingPlayer = gameState.singleHandGainer;
        }

        // The first bidder moves one seat per round and wraps after seat 3; for example 3 becomes
        // 0.
        gameState.firstBiddingPlayer++;
        if (gameState.firstBiddingPlayer > 3) {
            gameState.firstBiddingPlayer = 0;
        }

        gameState.firstPlayingPlayer = gameState.firstBiddingPlayer;
        // A redeal after an invalid distribution repeats the same round, so the round number is
        // not raised.
        if (!gameState.isPreDistributionInvalid) {
            roundNumber++;
            updateRoundText();
        }
        initializeRound();
    }

    void initializeRound() {
        if (gameOver) { return; }

        Log.d("GameDebug", "initializeRound_online");

        gameState.resetGame();
        leftPlayer.reset();
        bottomPlayer.reset();
        rightPlayer.reset();

        topPlayer.reset();
        bidCountH23 = 0;
        hidePassLabel();
        passCount2 = bidCount = bidAmount = bidCountH21 = 0;

        // Keeps dealerSeat2 in 1..4 so it can be compared with seatIndex + 1; for example 4
        // becomes 0 and then 1, and 2 becomes 3.
        dealerSeat2 = dealerSeat2 % 4;
        dealerSeat2++;

        // A round needs all 32 cards, so a short deck is rebuilt from the saved order before
        // shuffling.
        if (allCards.size() < 32) {restoreCardOrder();}

        if (canBid) {
            Random random = new Random();
            dealer.mixDeck(allCards);

            int i = random.nextInt(1) + 2;
            for (int j = 0; j < 1; j++) { dealer.shuffle(allCards); }
            canBid = false;

        } else if (gameState.isPreDistributionInvalid) {

            if (gameState.invalidDistributionType == 2) {
                saveCardOrder();
                dealer.shuffle(allCards);
            } else {
                restoreCardOrder();
                dealer.shuffle(allCards);
            }

            // The flag is cleared so the next round shuffles normally.
            gameState.isPreDistributionInvalid = false;
        } else {
            dealer.shuffle(allCards);
        }

        gameState.gameState = 1;
        boolean playersActive = true;

        // When the local seat is the dealer it deals at once; otherwise a seat that is done or
        // cannot act is dealt for only by seat 0 or once all players are ready.
        if (bottomPlayer.seat + 1 == dealerSeat2) {
            startNewTrick();
            playersActive = false;
        } else if (bottomPlayer.seat == 0 || allPlayersReady()) {
            if (rightPlayer.seat + 1 == dealerSeat2) {
                if (rightPlayer.isDone || !canPlayerAct(rightPlayer.seat)) {
                    startNewTrick();
                    playersActive = false;
                }
            }
            if (topPlayer.seat + 1 == dealerSeat2) {
                if (topPlayer.isDone || !canPlayerAct(topPlayer.seat)) {
                    startNewTrick();
                    playersActive = false;
                }
            }
            if (leftPlayer.seat + 1 == dealerSeat2) {

                if (leftPlayer.isDone || !canPlayerAct(leftPlayer.seat)) {
                    startNewTrick();
                    playersActive = false;
                }
            }
        }

        // A deck of 32 cards already received into handBottom replaces allCards and is dealt at
        // once, so no fallback timer is queued.
        if (playersActive && handBottom.size() == 32) {
            allCards.clear();
            for (int i = 0; i < 32; i++) {
                Card card = handBottom.get(i);
                allCards.add(card);
            }
            handBottom.clear();

            distributeFirstRound(gameState.firstBiddingPlayer);
            playersActive = false;
        }

        // If nobody dealt, a fallback is queued after bidRound seconds; its state check keeps it
        // from running once dealing has begun.
        if (playersActive && timerActive) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gameState.gameState == 1) {
                        distributeForUnresponsiveDealer();
                        return;
                    }
                }
            }, bidRound * 1000);
        }
    }

    void distributeForUnresponsiveDealer() {
        if (gameOver) { return; }
        Log.d("GameDebug", "distributeForUnresponsiveDealer");

        int delayTime;
        boolean distributeSecondRound = true;

        if (rightPlayer.seat + 1 == dealerSeat2) {

            if (rightPlayer.isDone) {

                markUnresponsivePlayers();

                if (allPlayersReady()) {
                    dealer.shuffle(allCards);
                    startNewTrick();
                    distributeSecondRound = false;
                }
            } else {
                rightPlayer.botTakeover = true;
                ((ImageView) findViewById(R.id.rightLeaderBoardImage)).setImageResource(R.drawable.bot);
                if (allPlayersReady()) {
                    dealer.shuffle(allCards);
                    startNewTrick();
                    distributeSecondRound = false;
                }
            }
        } else if (leftPlayer.seat + 1 == dealerSeat2) {

            if (leftPlayer.isDone) {

                markUnresponsivePlayers();

                if (allPlayersReady()) {
                    dealer.shuffle(allCards);
                    startNewTrick();
                    distributeSecondRound = false;
                }
            } else {
                leftPlayer.botTakeover = true;
                ((ImageView) findViewById(R.id.leftLeaderBoardImage)).setImageResource(R.drawable.bot);
                if (allPlayersReady()) {
                    dealer.shuffle(allCards);
                    startNewTrick();
                    distributeSecondRound = false;
                }
            }
        } else if (topPlayer.seat + 1 == dealerSeat2) {

            if (topPlayer.isDone) {
                markUnresponsivePlayers();
                if (allPlayersReady()) {
                    dealer.shuffle(allCards);
                    startNewTrick();
                    distributeSecondRound = false;
                }
            } else {
                topPlayer.botTakeover = true;
                ((ImageView) findViewById(R.id.topLeaderBoardImage)).setImageResource(R.drawable.bot);
                if (allPlayersReady()) {
                    dealer.shuffle(allCards);
                    startNewTrick();
                    distributeSecondRound = false;
                }
            }
        }

        if (!distributeSecondRound) {
            return;
        }

        // Waits only while some remote player is still connected and not replaced by a bot
        int delayCounter = 0;
        if (!rightPlayer.isDone && !rightPlayer.botTakeover) delayCounter++;
        if (!leftPlayer.isDone && !leftPlayer.botTakeover) delayCounter++;
        if (!topPlayer.isDone && !topPlayer.botTakeover) delayCounter++;

        // bidRound is in seconds; for example 10 gives a 10000 ms wait.
        delayTime = bidRound * 1000;

        // With no connected human left there is nothing to wait for, so the fallback runs almost
        // at once.
        if (delayCounter == 0) {
            delayTime = 50;
        }

        // Clears every pending post on this handler, including the fallback queued by
        // initializeRound, so only this one timeout can fire.
        handler.removeCallbacksAndMessages(null);

        // The state check runs when the post fires, so a deal that already moved past state 1 by
        // other means is not dealt a second time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (gameState.gameState == 1) {
                    if (!rightPlayer.isDone) rightPlayer.botTakeover = true;
                    // Distributing one of these in the delayed fallback marks every
                    // still-connected seat that is not done as bot-controlled, so the deal cannot
                    // stall on a silent player.
                    if (!leftPlayer.isDone) leftPlayer.botTakeover = true;
                    if (!topPlayer.isDone) topPlayer.botTakeover = true;
                    showBotLeaderBoards();
                    Log.d("GameDebug", "Disconnect All Players And Distribute Cards");
                    startNewTrick();
                }
            }
        }, delayTime);
    }

    void markUnresponsivePlayers() {
        if (gameOver || room == null) {
            return;
        }
        // Only seats below the local seat are checked, and the method returns after the first
        // match, so one call hands at most one seat to a bot.
        ArrayList<Participant> participants = room.getParticipants();
        for (int i = 0; i < bottomPlayer.seat && i < participants.size(); i++) {
            Participant participant = participants.get(i);
            if (participant.isConnectedToRoom() && !isPartnerPlayer(i)) {
                if (i == rightPlayer.seat) {
                    rightPlayer.botTakeover = true;
                }
                if (i == leftPlayer.seat) {
                    leftPlayer.botTakeover = true;
                }
                if (i == topPlayer.seat) {
                    topPlayer.botTakeover = true;
                }
                return;
            }
        }
    }

    void showBotLeaderBoards() {
        if (gameOver) {
            return;
        }
        if (leftPlayer.botTakeover) {
            ((ImageView) findViewById(R.id.leftLeaderBoardImage)).setImageResource(R.drawable.bot);
        }
        if (topPlayer.botTakeover) {
            ((ImageView) findViewById(R.id.topLeaderBoardImage)).setImageResource(R.drawable.bot);
        }
        if (rightPlayer.botTakeover) {
            ((ImageView) findViewById(R.id.rightLeaderBoardImage)).setImageResource(R.drawable.bot);
        }
    }

    void checkForSecondRound() {
        Log.d("GameDebug", "check_for_distributeSecondRound_online:" + passCount2 + " " + bidCount + " " + bidAmount);
        if (gameOver) {
            return;
        }
        // Fewer than two passes and bids means bidding is still open; two bid turns with a score
        // factor of 2 lead to a redouble turn a second later.
        if (passCount2 < 2 && bidAmount < 2) {
            if (bidCount < 2) {
                return;
            }
            // Calling onFinish directly ends the running turn at once instead of waiting for the
            // timer.
            if (timerActive && timerRunning) {
                timerRunning = false;
                turnTimer2.onFinish();
            }
            Log.d("GameDebug", "check_for_distributeSecondRound_online gameValue.scoreFactor:" + gameState.scoreFactor);
            if (gameState.scoreFactor != 2) {
                return;
            }
            bidCount = 0;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runRedoubleTurn();
                    return;
                }
            }, 1000);
        } else {
            if (timerActive && timerRunning) {
                timerRunning = false;
                turnTimer2.onFinish();
            }
            // isWaiting keeps the second round from being dealt twice when this check runs again.
            if (!gameState.isWaiting) {
                gameState.isWaiting = true;
                distributeSecondRound(gameState.firstBiddingPlayer);
            }
        }
    }

    void checkRoundEnd() {
        // Once bidCountH21 reaches 4, the next turn starts only when no seat is still waiting for
        // cards; otherwise continueGame is called.
        if (!gameOver && bidCountH21 >= 4) {
            if (timerActive && timerRunning) {
                timerRunning = false;
                turnTimer2.onFinish();
            }
            if (!leftPlayer.waitingForCards && !bottomPlayer.waitingForCards && !rightPlayer.waitingForCards && !topPlayer.waitingForCards) {
                int delayTime = 200;

                // Mode 2 waits 500 ms before the next turn instead of 200 ms.
                if (gameMode == 2) {
                    delayTime = 500;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        advanceTurnOrder();
                        return;
                    }
                }, delayTime);
                return;
            }
            continueGame();
        }
    }

    void checkPhaseTwoEnd() {
        // Acts only in state 22 after four entries, and resets the count so the next group starts
        // from zero.
        if (gameOver || gameState.gameState != 22 || trickCount != 4) {
            return;
        }
        trickCount = 0;
        if (timerActive && timerRunning) {
            timerRunning = false;
            turnTimer2.onFinish();
        }
        playTrickFrom(gameState.firstBiddingPlayer, true);
    }

    void checkPhaseThreeEnd() {
        // Acts only in state 23 after four entries, and resets the count before the next bid turn.
        if (gameOver || gameState.gameState != 23 || bidCountH23 != 4) {
            return;
        }
        bidCountH23 = 0;
        if (timerActive && timerRunning) {
            timerRunning = false;
            turnTimer2.onFinish();
        }
        runBidTurn();
    }

    void advanceTurnOrder() {
        // Turns are only dispatched from state 13 on and never once state 26 is reached.
        if (gameOver || gameState.gameState == 26 || gameState.gameState < 13) {
            return;
        }

        if (gameStarted) {}

        // Single-hand play: a trick holds three cards
        if (gameState.isSingleHandPlaying) {
            if (gameState.noOfCardPlayed == 0) {
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    playLeftPlayerTurn();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    if (trickCards.size() == 8) {
                        showTurnToast();
                    }

                    playBottomPlayerTurn();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    playRightPlayerTurn();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    advanceTurn2();
                }
            } else if (gameState.noOfCardPlayed == 1) {

                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    playBottomPlayerTurn();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    playRightPlayerTurn();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    advanceTurn2();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    playLeftPlayerTurn();
                }
            } else if (gameState.noOfCardPlayed == 2) {
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    advanceTurn2();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    playLeftPlayerTurn();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    playBottomPlayerTurn();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    playRightPlayerTurn();
                }
            }
            // noOfCardPlayed grows only after a turn is dispatched, so reaching 3 here means all
            // three cards are down.
            if (gameState.noOfCardPlayed == 3) {
                int delayTime = botDelay * 3;

                // Moving to state 19 before the delay keeps further calls of this method from
                // dispatching another turn while the trick is shown.
                gameState.gameState = 19;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips resolving the trick if the state was switched to 2 during the
                        // delay.
                        if (gameState.gameState != 2) {
                            decideTrickWinner();
                        }
                    }
                }, delayTime);

            } else {
                gameState.noOfCardPlayed++;
            }
        } else {
            // Turn order runs left, bottom, right, top from whoever leads, picked by how many
            // cards are already on the table.
            if (gameState.noOfCardPlayed == 0) {
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    playLeftPlayerTurn();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    if (trickCards.size() == 8) {
                        showTurnToast();
                    }
                    playBottomPlayerTurn();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    playRightPlayerTurn();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    advanceTurn2();
                }
            } else if (gameState.noOfCardPlayed == 1) {
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    playBottomPlayerTurn();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    playRightPlayerTurn();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    advanceTurn2();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    playLeftPlayerTurn();
                }
            } else if (gameState.noOfCardPlayed == 2) {
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    playRightPlayerTurn();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                    advanceTurn2();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    playLeftPlayerTurn();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    playBottomPlayerTurn();
                }
            } else if (gameState.noOfCardPlayed == 3) {
                if (gameState.firstPlayingPlayer == leftPlayer.seat) {
                    advanceTurn2();
                } else if (gameState.firstPlayingPlayer == bottomPlayer.seat) {
                   playLeftPlayerTurn();
                } else if (gameState.firstPlayingPlayer == rightPlayer.seat) {
                    playBottomPlayerTurn();
                } else if (gameState.firstPlayingPlayer == topPlayer.seat) {
                    playRightPlayerTurn();
                }
            }

            // Four cards down means the trick is complete and is resolved after a pause.
            if (gameState.noOfCardPlayed == 4) {

                int delayTime = phase * 2;

                // The pause depends on currentSeat, which the pending-move paths raise; 0 gives
                // the longest pause of 2000 ms and 3 the shortest of 500 ms.
                if (currentSeat == 0) {
                    delayTime = 2000;
                } else if (currentSeat == 1) {
                    delayTime = 800;
                } else if (currentSeat == 2) {
                    delayTime = 600;
                } else if (currentSeat == 3) {
                    delayTime = 500;
                }
                // currentSeat is reset here so the next trick starts its count from zero.
                currentSeat = 0;
                gameState.gameState = 19;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (gameState.gameState != 2) {
                            decideTrickWinner();
                        }
                    }
                }, delayTime);

            } else {
                gameState.noOfCardPlayed++;
            }


        }
    }

    void playLeftPlayerTurn() {

        if (gameOver) { return; }
        if (gameState.gameState == 26) return;

        gameState.gameState = 27;
        boolean waitingForServer = false;

        // pendingMove of -1 means no move is queued; any other value is a card index to play at
        // once, after which the slot is cleared back to -1.
        if (leftPlayer.pendingMove != -1) {
            if (playedCards.size() >= 3) currentSeat++;
            playLeftCard(leftPlayer.pendingMove);
            leftPlayer.pendingMove = -1;
            return;
        }

        // A seat that is done or cannot act is played locally by chooseCardIndex, but only on the
        // device with seat 0 or once all players are ready; otherwise the turn waits for a remote
        // move.
        if (leftPlayer.isDone || !canPlayerAct(leftPlayer.seat)) {
            if (bottomPlayer.seat == 0 || allPlayersReady()) {
                int selectedIndex = leftPlayer.chooseCard7();
                Card selectedCard = leftPlayer.hand.get(selectedIndex);

                gameState.leftPlayedValue = selectedCard.imageValue;
                // A lead value of zero means nobody has played yet in this trick, so this card
                // sets the led value.
                if (gameState.leadPlayedValue == 0) {
                    gameState.leftPlayedActiveValue = selectedCard.imageValue;
                    gameState.leadPlayedValue = selectedCard.imageValue;
                } else if (gameState.suitOf(selectedCard.imageValue) == gameState.playType) {
                    gameState.leftPlayedActiveValue = selectedCard.imageValue;
                    // Only a higher card of the led suit raises the value the rest of the trick
                    // must beat.
                    if (selectedCard.imageValue > gameState.leadPlayedValue) {
                        gameState.leadPlayedValue = selectedCard.imageValue;
                    }
                } else if (gameState.isTrumpShowed && gameState.suitOf(selectedCard.imageValue) == gameState.trumpType) {
                    // A trump card on a led suit gets +100 so it outranks any card of the led
                    // suit; for example a trump of 12 scores 112 against a led 15.
                    gameState.leftPlayedActiveValue = selectedCard.imageValue + 100;
                } else {
                    // An off-suit card that is not a shown trump can never win the trick, so its
                    // active value is zero.
                    gameState.leftPlayedActiveValue = 0;
                }

                gameState.gameState = 14;
                playHumanCard(selectedIndex);
            } else {
                waitingForServer = true;
            }
        } else {
            waitingForServer = true;
        }

        if (waitingForServer) {
            bonusFlag = gameState.isTrumpShowed;
            placePointer(leftPlayer.seat);
        }

        // While waiting for a remote move the timer bar starts full at timeoutMillis and turnTimer2
        // runs until the move or the timeout.
        if (waitingForServer && timerActive) {
            timerRunning = true;
            leftTimerBar.setProgress(timeoutMillis);
            leftTimerBar.setVisibility(View.VISIBLE);
            turnTimer2.start();
        }

    }

    void playBottomPlayerTurn() {
        if (gameOver) {
            return;
        }

        if (gameState.gameState == 26) { return; }

        // Once a card is on the table the local hand is marked for what may follow the lead; on an
        // opening lead with one card left, a seventh card is turned face up and made playable.
        if (gameState.noOfCardPlayed != 0) {
            gameState.markPlayableCards(bottomPlayer.hand);
        } else if (trickCards.size() == 1) {
            Card card = trickCards.get(0);
            if (card.seventhCard) {
                card.showCurrent();
                card.isPlayAble = true;
            }

        }

        bonusFlag = gameState.isTrumpShowed;

        gameState.gameState = 20;
        if (playedCards.size() == 0) {}

        vibrate();
        // While an alert is open, or an ad shows outside mode 2, the local turn is played
        // automatically after three seconds; bonusRound only counts the alert case.
        if (alertOpen || (adShowing && gameMode != 2)) {
            if (!adShowing) {
                bonusRound++;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playForUnresponsiveUser();
                    return;
                }
            }, 3000);
        } else {
            // Otherwise the local player gets the pointer and, with timers on, a full timer bar
            // and bidTimer.
            placePointer(bottomPlayer.seat);
            if (timerActive) {
                bottomTimerBar.setProgress(timeoutMillis);
                bottomTimerBar.setVisibility(View.VISIBLE);
                bidShown = true;
                turnTimer.start();
            }

        }
    }

    void playRightPlayerTurn() {
        if (gameOver) {
            return;
        }
        if (gameState.gameState == 26) {
            return;
        }
        gameState.gameState = 29;
        boolean waitingForServer = false;

        // A queued move is played straight away and the slot cleared to -1, so it is not played
        // twice.
        if (rightPlayer.pendingMove != -1) {
            if (playedCards.size() >= 1) currentSeat++;
            playRightCard(rightPlayer.pendingMove);
            rightPlayer.pendingMove = -1;
            return;
        }

        // Local play for a done or inactive seat happens only on seat 0 or once all players are
        // ready; other devices wait for the move.
        if (rightPlayer.isDone || !canPlayerAct(rightPlayer.seat)) {
            if (bottomPlayer.seat == 0 || allPlayersReady()) {
                int selectedIndex = rightPlayer.chooseCard7();
                Card selectedCard = rightPlayer.hand.get(selectedIndex);

                gameState.rightPlayedValue = selectedCard.imageValue;
                // A lead value of zero means this card opens the trick.
                if (gameState.leadPlayedValue == 0) {
                    gameState.rightPlayedActiveValue = selectedCard.imageValue;
                    gameState.leadPlayedValue = selectedCard.imageValue;
                } else if (gameState.suitOf(selectedCard.imageValue) == gameState.playType) {
                    gameState.rightPlayedActiveValue = selectedCard.imageValue;
                    if (selectedCard.imageValue > gameState.leadPlayedValue) {
                        gameState.leadPlayedValue = selectedCard.imageValue;
                    }
                } else if (gameState.isTrumpShowed && gameState.suitOf(selectedCard.imageValue) == gameState.trumpType) {
                    // Same scoring as the left seat: a shown trump is raised by 100 so it beats
                    // the led suit, and other off-suit cards count as zero.
                    gameState.rightPlayedActiveValue = selectedCard.imageValue + 100;
                } else {
                    gameState.rightPlayedActiveValue = 0;
                }
                gameState.gameState = 16;
                playEastCard(selectedIndex);
            } else {
                waitingForServer = true;
            }
        } else {
            waitingForServer = true;
        }

        if (waitingForServer) {
            bonusFlag = gameState.isTrumpShowed;
            placePointer(rightPlayer.seat);
        }

        // The timer bar starts full at timeoutMillis while waiting for the remote move.
        if (waitingForServer && timerActive) {
            timerRunning = true;
            topProgress.setProgress(timeoutMillis);
            topProgress.setVisibility(View.VISIBLE);
            turnTimer2.start();
        }
    }


	/**
	 * Plays the partner (top) seat's turn. It is skipped once the game is over or the state is 26,
	 * and it sets the state to 30 while the turn is being handled.
	 */
	void advanceTurn2() {
        if (gameOver) return;
		if (gameState.gameState == 26) return;
		gameState.gameState = 30;

        boolean isWaiting = false;

        // A minBid other than -1 means a card index is already queued for the partner. That card
        // is played and the queue is reset to -1 so it is played only once.
        if (topPlayer.minBid != -1) {

            // partner already has a card queued to play
            if (playedCards.size() >= 2) currentSeat = currentSeat + 1;
            playPartnerCard(topPlayer.minBid);
            topPlayer.minBid = -1;

        } else {

            // The turn waits instead of playing when the partner seat can still act itself, or
            // when the bottom seat is not 0 and not every player is ready.
            if ((!topPlayer.isDone && canPlayerAct(topPlayer.seat)) || (bottomPlayer.seat != 0 && !allPlayersReady())) {
                isWaiting = true;
            }

            if (!isWaiting) {
                int chosenIndex = topPlayer.chooseCard7();
                Card selectedCard = topPlayer.hand.get(chosenIndex);

                gameState.topPlayedValue = selectedCard.imageValue;
                // An active value of 0 means no card has been led yet, so this card sets both the
                // led value and the partner's active value.
                if (gameState.leadPlayedValue == 0) {
                    gameState.topPlayedActiveValue = selectedCard.imageValue;
                    gameState.leadPlayedValue = selectedCard.imageValue;
                } else if (gameState.suitOf(selectedCard.imageValue) == gameState.playType) {
                    gameState.topPlayedActiveValue = selectedCard.imageValue;
                    if (selectedCard.imageValue > gameState.leadPlayedValue)
                        gameState.leadPlayedValue = selectedCard.imageValue;
                } else if (gameState.isTrumpShowed && gameState.suitOf(selectedCard.imageValue) == gameState.trumpType) {
                    // trump cards outrank every card of the led suit
                    gameState.topPlayedActiveValue = selectedCard.imageValue + 100;
                } else
                    gameState.topPlayedActiveValue = 0;

                // The state is set to 17 before playWestCard runs, so the play step sees the card
                // as already chosen.
                gameState.gameState = 17;
                playWestCard(chosenIndex);
    			isWaiting = false;
            }
        }

        // While waiting, the pointer marks the partner's seat. bonusFlag keeps whether trump was
        // shown at that moment.
        if (isWaiting) {
            bonusFlag = gameState.isTrumpShowed;
            placePointer(topPlayer.seat);
        }
        // The countdown runs only when timers are on. The bar starts full at timeoutMillis.
        if (isWaiting && timerActive) {
            timerRunning = true;
            topProgress.setProgress(timeoutMillis);
            topProgress.setVisibility(View.VISIBLE);
			turnTimer2.start();
		}

	}

	/**
	 * Any trumpType outside 0 to 3 leaves the current icon unchanged.
	 */
	void updateTrumpIcon() {
        if (gameState.trumpType == 0) { trumpButton.setImageResource(R.drawable.ctrump0); }
        else if (gameState.trumpType == 1) { trumpButton.setImageResource(R.drawable.ctrump1); }
        else if (gameState.trumpType == 2) { trumpButton.setImageResource(R.drawable.ctrump2); }
        else if (gameState.trumpType == 3) { trumpButton.setImageResource(R.drawable.ctrump3); }
	}

	/**
	 * Hands are checked in the order left, bottom, right, top. The first hand holding both the
	 * trump queen and the trump king is the only one credited, and the method returns whether any
	 * hand held them.
	 */
	boolean checkMarriage2() {
		if (gameOver) return false;
		int marriagePlayer = -1;

		// a marriage is the queen (3) and king (4) of the trump suit in one hand
		boolean hasK = false;
		boolean hasQ = false;
		for(int i = 0; i < leftHand.size(); i++){
			Card c = leftHand.get(i);
			// The rank within a suit is imageValue % 8. Rank 3 is counted as the queen and rank 4
			// as the king.
			if (c.imageValue%8 == 3 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
				hasQ = true;
			} else if (c.imageValue%8 == 4 && gameState.suitOf(c.imageValue) == gameState.trumpType ){
				hasK = true;
			}
		}
		if (hasK == true && hasQ == true){
			marriagePlayer = leftPlayer.seat;
		}

		
		if (marriagePlayer == -1){
			hasK = false;
			hasQ = false;
			for(int i = 0; i < trickCards.size(); i++){
				Card c = trickCards.get(i);
				if (c.imageValue%8 == 3 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
					hasQ = true;
				} else if (c.imageValue%8 == 4 && gameState.suitOf(c.imageValue) == gameState.trumpType ){
					hasK = true;
				}
			}
			if (hasK == true && hasQ == true){
				marriagePlayer = bottomPlayer.seat;
			}
		}


		if (marriagePlayer == -1){
			hasK = false;
			hasQ = false;
			for(int i = 0; i < rightHand.size(); i++){
				Card c = rightHand.get(i);
				if (c.imageValue%8 == 3 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
					hasQ = true;
				} else if (c.imageValue%8 == 4 && gameState.suitOf(c.imageValue) == gameState.trumpType ){
					hasK = true;
				}
			}
			if (hasK == true && hasQ == true){
				marriagePlayer = rightPlayer.seat;
			}
		}
		
		if (marriagePlayer == -1){
			hasK = false;
			hasQ = false;
			for(int i = 0; i < partnerHand.size(); i++){
				Card c = partnerHand.get(i);
				if (c.imageValue%8 == 3 && gameState.suitOf(c.imageValue) == gameState.trumpType) {
					hasQ = true;
				} else if (c.imageValue%8 == 4 && gameState.suitOf(c.imageValue) == gameState.trumpType ){
					hasK = true;
				}
			}
			if (hasK == true && hasQ == true){
				marriagePlayer = topPlayer.seat;
			}
		}
		
		if (marriagePlayer != -1){
			String msg = "";
			if (marriagePlayer == leftPlayer.seat){
				leftBidText.setVisibility(View.VISIBLE);
				msg = "Left got marriage";
				leftBidText.setText("Marriage"); rightBidText.setVisibility(View.INVISIBLE); topBidText.setVisibility(View.INVISIBLE);
			} else if (marriagePlayer == rightPlayer.seat){
				rightBidText.setVisibility(View.VISIBLE);
				msg = "Right got marriage";
				rightBidText.setText("Marriage"); topBidText.setVisibility(View.INVISIBLE); leftBidText.setVisibility(View.INVISIBLE);
			} else if (marriagePlayer == topPlayer.seat){
				topBidText.setVisibility(View.VISIBLE);
				msg = "Partner got marriage";
				topBidText.setText("Marriage"); rightBidText.setVisibility(View.INVISIBLE); leftBidText.setVisibility(View.INVISIBLE);
			} else if (marriagePlayer == bottomPlayer.seat){
				msg = "You got marriage";
			}

			// When gameMode is 0, the message is shown with a "Trump" title and gameStarted is
			// set. Other modes show the message alone.
			if (gameMode != 0){
				showTempAlert(msg);
			} else {
				gameStarted = true;
				showAlert("Trump", msg);
			}

			// a marriage lowers the bid of its own side and raises the other side's bid
			int marriageExtra = 4;
			// If the marriage is on the bidding side, the bid falls by 4 but never below 16, and
			// bidExtraValue records the actual drop. For example, a bid of 18 gives an extra of 2
			// and a bid of 16, so the value shown in the score text is 16 + 2 = 18. If the
			// marriage is on the other side, the bid rises by 4.
			if (marriagePlayer == leftPlayer.seat || marriagePlayer == rightPlayer.seat ){
				if (gameState.biddedPlayerNo == leftPlayer.seat || gameState.biddedPlayerNo == rightPlayer.seat) {
					if (gameState.bidValue < 20) {
						marriageExtra = gameState.bidValue - 16;
					}
					gameState.bidValue -= 4;
					if (gameState.bidValue < 16) {
						gameState.bidValue = 16;
					}
					gameState.bidExtraValue = -1*marriageExtra;
				} else {
					gameState.bidValue += 4;
					gameState.bidExtraValue = 4;
				}
			} else if (marriagePlayer == topPlayer.seat || marriagePlayer == bottomPlayer.seat){
				if (gameState.biddedPlayerNo == topPlayer.seat || gameState.biddedPlayerNo == bottomPlayer.seat) {
					if (gameState.bidValue < 20) {
						marriageExtra = gameState.bidValue - 16;
					}
					gameState.bidValue -= 4;
					if (gameState.bidValue < 16) {
						gameState.bidValue = 16;
					}
					gameState.bidExtraValue = -1*marriageExtra;
				} else {
					gameState.bidValue += 4;
					gameState.bidExtraValue = 4;
				}
			}
			updateScoreText();
		}
	
		return (marriagePlayer != -1);
	}

		/**
		 * Works out which seat won the trick from the four active values, adds up the points and
		 * moves play on.
		 */
		void decideTrickWinner() {

		if (gameOver) return;

			// The played suits are recorded before the values are read, because the values are
			// compared as they stand here.
			gameState.recordPlayedType();

			int lv = gameState.leftPlayedActiveValue;
			int tv = gameState.downPlayedActiveValue;
			int rv = gameState.rightPlayedActiveValue;
			int pv = gameState.topPlayedActiveValue;

			int winner = -1;

			// in a single hand game the single player's partner sits out
			if (gameState.isSingleHandPlaying) {
				if (gameState.singleHandPlayingPlayer == bottomPlayer.seat){
					pv = 0;
				}
                if (gameState.singleHandPlayingPlayer == rightPlayer.seat){
                    lv = 0;
                }
                if (gameState.singleHandPlayingPlayer == topPlayer.seat){
                    tv = 0;
                }
                if (gameState.singleHandPlayingPlayer == leftPlayer.seat){
                    rv = 0;
                }
			}
			
			// A seat wins only with a strictly greater value than all three others. Any tie,
			// including all zeros, goes to the top seat.
			if (lv > tv && lv > rv && lv > pv){
				winner = leftPlayer.seat;
			} else if (tv > lv && tv > rv && tv > pv){
				winner = bottomPlayer.seat;
			} else if (rv > lv && rv > tv && rv > pv){
				winner = rightPlayer.seat;
			} else {
				winner = topPlayer.seat;
			}
			
		Log.d("GameDebug", "compareCard_online gainer:" + winner);
	
		// The log lists the values rotated by the bottom seat number, so they appear in seat
		// order.
		if (bottomPlayer.seat == 0){
			Log.d("GameDebug", "compareCard_online Played Values:" + tv + " " + rv + " " + pv + " " + lv + " Play Type:" + gameState.playType);
		} else if (bottomPlayer.seat == 1){
			Log.d("GameDebug", "compareCard_online Played Values:" + lv + " " + tv + " " + rv + " " + pv + " Play Type:" + gameState.playType);	
		} else if (bottomPlayer.seat == 2){
			Log.d("GameDebug", "compareCard_online Played Values:" + pv + " " + lv + " " + tv + " " + rv + " Play Type:" + gameState.playType);
		}else if (bottomPlayer.seat == 3){
			Log.d("GameDebug", "compareCard_online Played Values:" + rv + " " + pv + " " + lv + " " + tv + " Play Type:" + gameState.playType);
		}			
			
		// In normal play, every card in playedCards goes to the winner's pair: top/bottom or
		// left/right.
		if (gameState.isSingleHandPlaying == false){

			for (int i = 0; i < playedCards.size(); i++) {
				Card c = playedCards.get(i);
						if (winner == topPlayer.seat || winner == bottomPlayer.seat) {
							gameState.topDownPoint += c.pointValue;
						} else {
							gameState.leftRightPoint += c.pointValue;
						}
					}

					updateScoreText();
					collectTrick(winner, false);
				}

				// In a single hand game, any trick lost by the single player sets the bid to 29
				// and the state to 26, and ends the round at once. No points are added for that
				// trick.
				if (gameState.isSingleHandPlaying){
					if (winner != gameState.singleHandPlayingPlayer) {
						gameState.bidValue = 29;
						gameState.gameState = 26;
						if (gameMode == 0) scoreRound(false); else endRound();
						gameState.singleHandGainer = winner;
					} else {

						collectTrick(winner, false);
					}
				}

	}

	/**
	 * Refreshes the bid label and both scores, and may reveal the call button.
	 */
	void updateScoreText() {
		if (gameOver) return;

		TextView labelBidder = (TextView) findViewById(R.id.currentBidderText);
		TextView labelCurrentUserPoint = (TextView) findViewById(R.id.currentUserGainText);
		TextView labelCurrentOpponentPoint = (TextView) findViewById(R.id.currentOpponentGainText);
		String msg = "";
		if (gameState.biddedPlayerNo == leftPlayer.seat) {
			msg = "Bid" + "  Left : ";
		} else if (gameState.biddedPlayerNo == bottomPlayer.seat) {
			msg = "Bid" + "   You : ";
		} else if (gameState.biddedPlayerNo == rightPlayer.seat) {
			msg = "Bid" + " Right : ";
		} else {
			msg = "Bid" + " Partner : ";
		}

		// The label shows the base bid and then the marriage adjustment. For example, bidValue 24
		// with bidExtraValue 4 reads "20 + 4".
		msg += String.valueOf(gameState.bidValue - gameState.bidExtraValue);
		if (gameState.bidExtraValue > 0){
			msg += " + ";
			msg += String.valueOf(gameState.bidExtraValue);
		}
		if (gameState.bidExtraValue < 0){
			msg += " - ";
			msg += String.valueOf(Math.abs(gameState.bidExtraValue));
		}

		labelBidder.setText(msg);
		labelCurrentUserPoint.setText("Your  Score : "+ String.valueOf(gameState.topDownPoint));
		labelCurrentOpponentPoint.setText("Their  Score : "+String.valueOf(gameState.leftRightPoint));
		
		// The call button is only considered while all four hands still hold cards. It is never
		// hidden here, only made visible.
		if (leftHand.size() > 0 && trickCards.size() > 0 && rightHand.size() > 0 && partnerHand.size() > 0){
			//not for single hand calls
			if ((gameState.isTrumpShowed == true)) {


				if ((getTeamTarget(leftPlayer.seat) <= gameState.leftRightPoint || getTeamTarget(topPlayer.seat) <= gameState.topDownPoint) && (gameState.isSingleHandPlaying != true) && gameState.gameState != 26) {
					callButton.setVisibility(View.VISIBLE);
				}
			} else  {
				// Before trump is shown, the threshold is 13 points less everything the bid is
				// above 20. For example, a bid of 23 needs 10 points.
				int xRequired = 13;
				if (gameState.bidValue > 20){
					xRequired = xRequired - (gameState.bidValue - 20);
				}
				if (gameState.biddedPlayerNo == leftPlayer.seat || gameState.biddedPlayerNo == rightPlayer.seat) {
					if (gameState.topDownPoint >= xRequired && (gameState.isSingleHandPlaying != true) && gameState.gameState != 26) {
						callButton.setVisibility(View.VISIBLE);
					}
				} else {
					if (gameState.leftRightPoint >= xRequired && (gameState.isSingleHandPlaying != true) && gameState.gameState != 26) {
						callButton.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	
	}

	/**
	 * isPaused2 is set at once, so a second call before the next round cannot score the same round
	 * twice.
	 */
	void endRound() {
		if (gameOver || isPaused2) return;

		rightPlayer.minBid = -1; topPlayer.minBid = -1; leftPlayer.minBid = -1;
		isPaused2 = true;
		hideBidLabels();

		String msg = "";
		if (gameState.isSingleHandPlaying){
			if (gameState.singleHandPlayingPlayer == leftPlayer.seat || gameState.singleHandPlayingPlayer == rightPlayer.seat) {
                if (gameState.leftRightPoint >= gameState.bidValue) {
                    // Scoring adds or subtracts scoreFactor for the side that played single hand,
                    // or for the side that bid. A side wins when its points reach bidValue.
                    gameState.leftRightScoreValue = gameState.leftRightScoreValue + gameState.scoreFactor;
                    msg = "They Won Single Hand";
					gameState.singleHandGainer = gameState.singleHandPlayingPlayer;
                } else {
                    gameState.leftRightScoreValue = gameState.leftRightScoreValue - gameState.scoreFactor;
                    msg = "They Lost Single Hand";
                }
			} else {
                if (gameState.topDownPoint >= gameState.bidValue) {
                    gameState.topBottomScoreValue = gameState.topBottomScoreValue + gameState.scoreFactor;
                    msg = "You Won Single Hand";
					gameState.singleHandGainer = gameState.singleHandPlayingPlayer;
                } else {
                    gameState.topBottomScoreValue = gameState.topBottomScoreValue - gameState.scoreFactor;
                    msg = "You Lost Single Hand";
                }
			}
		} else {
			
		if (gameState.biddedPlayerNo == leftPlayer.seat || gameState.biddedPlayerNo == rightPlayer.seat) {
			if (gameState.leftRightPoint >= gameState.bidValue) {
				gameState.leftRightScoreValue = gameState.leftRightScoreValue + gameState.scoreFactor;
				msg = "They Won The Round";
			} else {
				gameState.leftRightScoreValue = gameState.leftRightScoreValue - gameState.scoreFactor;
				msg = "They Lost The Round";
			}
		} else {
			if (gameState.topDownPoint >= gameState.bidValue) {
				gameState.topBottomScoreValue = gameState.topBottomScoreValue + gameState.scoreFactor;
				msg = "You Won The Round";
			} else {
				gameState.topBottomScoreValue = gameState.topBottomScoreValue - gameState.scoreFactor;
				msg = "You Lost The Round";
			}
		}
		}
		
			if (gameState.topBottomScoreValue > 0){
				playerScoreIcon.setImageResource(R.drawable.c61);
			} else if (gameState.topBottomScoreValue < 0){
				playerScoreIcon.setImageResource(R.drawable.c62);
			}

			if (gameState.leftRightScoreValue > 0){
				bottomCard.setImageResource(R.drawable.c63);
			} else if (gameState.leftRightScoreValue < 0){
				bottomCard.setImageResource(R.drawable.c64);
			}

			// the covering card slides to uncover as many pips as points won
			int newX = 0; int newY = 0;
			int newX1 = 0; int newY1 = 0;
			int rotZ = 0; int rotZ2 = 0;
			
    		if ((gameState.topBottomScoreValue == 1 || gameState.topBottomScoreValue == -1)){
    			newX = 17; newY = 8; rotZ= 30;
            }  else if ((gameState.topBottomScoreValue == 2 || gameState.topBottomScoreValue == -2)){
                newX = 5; newY = 25;
            }  else if ((gameState.topBottomScoreValue == 3 || gameState.topBottomScoreValue == -3)){
                newX = 28; newY = 5;
            }  else if ((gameState.topBottomScoreValue == 4 || gameState.topBottomScoreValue == -4)){
                newX = 5; newY = 45;
            } else if ((gameState.topBottomScoreValue == 5 || gameState.topBottomScoreValue == -5)){
               newX = 28; newY = 45;
            } else if (gameState.topBottomScoreValue >= 6 || gameState.topBottomScoreValue <= -6){
                newX = 45; newY = 5;
			} else {
                newX = 5; newY = 5;
			}
    		
    		if ((gameState.leftRightScoreValue == 1 || gameState.leftRightScoreValue == -1)){
    			newX1 = -17; newY1 = 8; rotZ2= -35;
            } else    if ((gameState.leftRightScoreValue == 2 || gameState.leftRightScoreValue == -2)){
                newX1 = -5; newY1 = 25;
            }  else if ((gameState.leftRightScoreValue == 3 || gameState.leftRightScoreValue == -3)){
                newX1 = -28; newY1 = 5;
            }  else if ((gameState.leftRightScoreValue == 4 || gameState.leftRightScoreValue == -4)){
                newX1 = -5; newY1 = 45;
            } else if ((gameState.leftRightScoreValue == 5 || gameState.leftRightScoreValue == -5)){
               newX1 = -28; newY1 = 45;
            } else if (gameState.leftRightScoreValue >= 6 || gameState.leftRightScoreValue <= -6){
                newX1 = -45; newY1 = 5;
			} else {
                newX1 = -5; newY1 = 5;
			}
			
			
			leftCard.animate().translationX(newX * density).translationY(newY * density).rotation(rotZ).setDuration(300);
			opponentCard.animate().translationX(newX1 * density).translationY(newY1 * density).rotation(rotZ2).setDuration(300);
			
			
		// A state of 26 is kept as it is, so a single hand loss stays marked. Every other state
		// becomes 24.
		if (gameState.gameState != 26) {
			gameState.gameState = 24;
		}

		if (!alertOpen) showAlert("Round Result",msg);

        if (!adShowing) showInterstitialIfReady();	
			
		boolean hasFinished = false;
		// The game ends when either side reaches 6 or -6, or when roundNumber reaches maxRounds.
		// Only then is no next round scheduled.
		if (gameState.topBottomScoreValue >= 6 || gameState.topBottomScoreValue <= -6 || gameState.leftRightScoreValue >= 6 || gameState.leftRightScoreValue <= -6 || roundNumber >= maxRounds){
			hasFinished = true;
		}
		
		if (hasFinished == false) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					startNextRound();
				}
			}, roundDelay);
		}
	}

	/**
	 * Puts the turn arrow beside the given seat and points it toward the table centre. Until the
	 * arrow has been laid out, its width is 0 and no centring offset is applied.
	 */
	void placePointer(int seatNo){


        if (gameOver) return;

        if (gameMode != 2) {}
		
		arrowImage.setVisibility(View.VISIBLE);
		int pSize = arrowImage.getWidth()/2;
		
		if (seatNo == bottomPlayer.seat) {
			arrowImage.setX( (screenWidth / 2) - pSize ); arrowImage.setY(screenHeight - (100 * density) - pSize);
			arrowImage.setRotation(-90.0f);
		} else if (seatNo == rightPlayer.seat) {
			arrowImage.setX(screenWidth - (100  * density)); arrowImage.setY((screenHeight / 2) - pSize);
			arrowImage.setRotation(180.0f);
		} else if (seatNo == topPlayer.seat) {
			arrowImage.setX( (screenWidth / 2) - pSize ); arrowImage.setY(80 * density);
			arrowImage.setRotation(90.f);
		} else if (seatNo == leftPlayer.seat) {
			arrowImage.setX( 80 * density ); arrowImage.setY( (screenHeight / 2) - pSize);
			arrowImage.setRotation(0.0f);
		}
	}

	void arrangeHand(int passedPlayer, boolean isBeginning)
	
	{	
	// Hands are not moved while the state is 26 or 2.
	if (gameState.gameState != 26 && gameState.gameState != 2) {
		if (passedPlayer == leftPlayer.seat) {
			int ltX = (8 - leftHand.size()) * cardCountA / 2 ;
			for (int i = 0; i < leftHand.size(); i++) {
				Card lc = leftHand.get(i);
				// A full hand of eight brings each card to the front in list order, so later cards
				// are drawn over earlier ones.
				if (leftHand.size() == 8)
					lc.bringToFront();

				if (isBeginning == true){
					animateCardToHand(lc, i, leftHand.size(), 0);
				} else {
					animateCardToHand(lc, i, leftHand.size(), animDuration2);
				}
			}
		} else if (passedPlayer == bottomPlayer.seat) {
			// A short bottom hand is centred within the width of eight cards. For example, 6 cards
			// are shifted right by one full spacing.
			int ltX = (8 - trickCards.size()) * bottomCardSpacing / 2 ;
			for (int i = 0; i < trickCards.size(); i++) {
				Card lc = trickCards.get(i);
				float posX = handOffsetX + ltX + (i * bottomCardSpacing);
				float posY = screenHeight - cardHeight;
				
				if (isBeginning == true){
					lc.animate().translationX(posX).translationY(posY).setDuration(0);
				} else {
					lc.animate().translationX(posX).translationY(posY).setDuration(animDuration2);
				}

			}
	
		} else if (passedPlayer == rightPlayer.seat) {
			int ltX = (8 - rightHand.size()) * cardCountA / 2 ;
			for (int i = 0; i < rightHand.size(); i++) {
				Card lc = rightHand.get(i);
				if (rightHand.size() == 8)
					lc.bringToFront();

				if (isBeginning == true){
					placeCardInHand(lc, i, rightHand.size(), 0);
				} else {
					placeCardInHand(lc, i, rightHand.size(), animDuration2);
				}
			}
		} else if (passedPlayer == topPlayer.seat) {
			int ltX = (8 - partnerHand.size()) * partnerCardSpacing / 2 ;
			for (int i = 0; i < partnerHand.size(); i++) {
				Card lc = partnerHand.get(i);
				if (partnerHand.size() == 8)
					lc.bringToFront();
				if (isBeginning == true){
					animateCard(lc, i, partnerHand.size(), 0);
				} else {
					animateCard(lc, i, partnerHand.size(), animDuration2);
				}

			}

		}
		
	}
	}

	/**
	 * Places one partner card on the fan. The index plus the shift must stay below the length of
	 * the offset and rotation arrays.
	 */
	void animateCard(Card card, int index, int handSize, int animDuration) {
        if (gameState.gameState == 26 || gameState.gameState == 2) return;
			System.out.println("DEBUG_NEW:" +index + " " + handSize );
			// centre a short hand within the eight fan positions
			int cts = (8 - handSize) / 2 ;
			if (handSize%2 == 1) {
				int chi = handSize / 2;
				if (index > chi){
					cts += 1;
				}
			}

			float posX = (screenWidth / 2) + cardOffsetX[index + cts] - (cardWidth / 2) ; // bigger - right, lesser - left
			float posY = (cardHeight / 2) + cardOffsetY[index + cts]  - (32 * density); // bigger - bottom, lesser - top

			int rZ = cardRotation[(cts + index)];
			// A single card is drawn upright and not tilted.
			if (handSize == 1 ){
				rZ = 0;
			}

			// The pivot is at the top centre, so scaling and rotation keep the top edge of the
			// card in place.
			card.setPivotX(cardWidth /  2);
			card.setPivotY(0);

			card.animate().scaleX(cardScale2).scaleY(cardScale2).translationX(posX).translationY(posY).rotation(rZ).setDuration(animDuration);
	}	


    // Flag of the seat played before argSeat, selected by index 0..3
    public boolean getPrevSeatFlag(int argSeat, int argFlag) {
        boolean result = true;
        if (argSeat == leftPlayer.seat) {
            if (argFlag == 0)
                result = topPlayer.followsSuit0;
            else if (argFlag == 1)
                result = topPlayer.followsSuit1;
            else if (argFlag == 2)
                result = topPlayer.followsSuit2;
            else if (argFlag == 3)
                result = topPlayer.followsSuit3;
        }
        else if (argSeat == bottomPlayer.seat) {
            if (argFlag == 0)
                result = leftPlayer.followsSuit0;
            else if (argFlag == 1)
                result = leftPlayer.followsSuit1;
            else if (argFlag == 2)
                result = leftPlayer.followsSuit2;
            else if (argFlag == 3)
                result = leftPlayer.followsSuit3;
        }
        else if (argSeat == rightPlayer.seat) {
            if (argFlag == 0)
                result = bottomPlayer.followsSuit0;
            else if (argFlag == 1)
                result = bottomPlayer.followsSuit1;
            else if (argFlag == 2)
                result = bottomPlayer.followsSuit2;
            else if (argFlag == 3)
                result = bottomPlayer.followsSuit3;
        }
        else if (argSeat == topPlayer.seat) {
            if (argFlag == 0)
                result = rightPlayer.followsSuit0;
            else if (argFlag == 1)
                result = rightPlayer.followsSuit1;
            else if (argFlag == 2)
                result = rightPlayer.followsSuit2;
            else if (argFlag == 3)
                result = rightPlayer.followsSuit3;
        }
        return result;
    }

    /**
     * argBid is not read. The call button is only ever made visible here and is never hidden, so
     * hiding it must happen elsewhere.
     */
    void refreshBidPanel(boolean argBid) {
        TextView bidText = (TextView) findViewById(R.id.currentBidderText);
        TextView scoreText = (TextView) findViewById(R.id.currentUserGainText);
        TextView scoreText2 = (TextView) findViewById(R.id.currentOpponentGainText);
        String bidString = "Bid";
        if (gameState.biddedPlayerNo == leftPlayer.seat)
            bidString = bidString + "  " + "Left" + " : ";
        else if (gameState.biddedPlayerNo == bottomPlayer.seat)
            bidString = bidString + "   " + "You" + " : ";
        else if (gameState.biddedPlayerNo == rightPlayer.seat)
            bidString = bidString + " " + "Right" + " : ";
        else
            bidString = bidString + " " + "Partner" + " : ";
        // The shown bid is split into base and adjustment. For example, bidAmount 22 with
        // adjustment 2 reads "20 + 2", and with adjustment -3 reads "25 - 3".
        bidString = bidString + String.valueOf(gameState.bidValue - gameState.bidExtraValue);
        if (gameState.bidExtraValue > 0) {
            bidString = bidString + " + ";
            bidString = bidString + String.valueOf(gameState.bidExtraValue);
        }
        if (gameState.bidExtraValue < 0) {
            bidString = bidString + " - ";
            bidString = bidString + String.valueOf(Math.abs(gameState.bidExtraValue));
        }
        bidText.setText(bidString);
        String userScore = "Your";
        userScore = userScore + "  " + "Score" + " : ";
        userScore = userScore + String.valueOf(gameState.topDownPoint);
        scoreText.setText(userScore);
        String oppScore = "Their";
        oppScore = oppScore + "  " + "Score" + " : ";
        oppScore = oppScore + String.valueOf(gameState.leftRightPoint);
        scoreText2.setText(oppScore);
        // The call button is considered only while all four card lists are non-empty.
        if (leftHand.size() > 0 && trickCards.size() > 0
                && rightHand.size() > 0 && partnerHand.size() > 0) {
            boolean showCallButton = false;
            // In target mode the button stays hidden only when both the North target exceeds the
            // opponent points and the West target exceeds the user points.
            if (gameState.seatTargetMode) {
                if ((gameState.estimateScore(leftPlayer.seat) > gameState.leftRightPoint)
                        && (gameState.estimateScore(topPlayer.seat) > gameState.topDownPoint)) {
                    showCallButton = false;
                }
                else {
                    showCallButton = true;
                }
            }
            else {
                // The threshold drops one point for each point the bid goes above 20. For example,
                // a bid of 24 gives 13 - 4 = 9, and a bid of 20 or less keeps 13.
                int minScore = 13;
                if (gameState.bidValue > 20) {
                    minScore = minScore - (gameState.bidValue - 20);
                }
                // When North or East holds the bid, the user side's points are checked against the
                // threshold. Otherwise the opponent side's points are checked.
                if (gameState.biddedPlayerNo == leftPlayer.seat
                        || gameState.biddedPlayerNo == rightPlayer.seat) {
                    if (gameState.topDownPoint >= minScore) {
                        showCallButton = true;
                    }
                    else {
                        showCallButton = false;
                    }
                }
                else {
                    if (gameState.leftRightPoint >= minScore) {
                        showCallButton = true;
                    }
                    else {
                        showCallButton = false;
                    }
                }
            }
            // The button is suppressed in a single hand and while phase is 26.
            if (showCallButton && !gameState.isSingleHandPlaying && gameState.gameState != 26) {
                callButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends a type 5 action from the bottom seat, with flag 1 when isTrump is set. Ignored once
     * the game is over. pendingAction is a single reused object, so the send must complete before
     * the next action is queued.
     */
    void onDoubleDecision(int card, boolean isTrump) {
        if (!gameOver) {
            pendingAction.senderIndex = bottomPlayer.seat;
            pendingAction.valueUpdatedPlayerIndex = card;
            if (isTrump)
                pendingAction.bidCallValue = 1;
            else
                pendingAction.bidCallValue = 0;
            pendingAction.gameState = 5;
            sendActionMessage();
        }
    }

    /**
     * The gameOver and adShowing guards make this a no-op after the game has ended or while an ad
     * is up.
     */
    public void endGame(int result) {
        if (!gameOver) {
            if (!adShowing) {
                if (gameMode == 1)
                    resetRound();
                // alertDismissed is set before finish() so the alert activity's closing can be
                // told apart from a user dismissal.
                if (alertOpen && !adShowing && CommonAlertActivity.currentInstance != null) {
                    alertDismissed = true;
                    CommonAlertActivity.currentInstance.finish();
                }
                // Every card is turned face down, reset to no rotation with a centred pivot, moved
                // to the screen centre and hidden, ready for the next deal.
                for (int i = 0; i < allCards2.size(); i++) {
                    Card c = allCards2.get(i);
                    c.showBack();
                    c.bringToFront();
                    c.setRotation(0);
                    c.setPivotX(cardWidth / 2);
                    c.setPivotY(cardHeight / 2);
                    c.setX((screenWidth / 2) - (cardWidth / 2));
                    c.setY((screenHeight / 2) - (cardHeight / 2));
                    c.setVisibility(View.INVISIBLE);
                }
                // Win and loss totals persist in the "enter" preferences file. The defaults of 0
                // apply on first run.
                SharedPreferences preferenceStore = getSharedPreferences("enter", 0);
                SharedPreferences.Editor preferenceEditor = preferenceStore.edit();
                int gamesWon = preferenceStore.getInt("gamesWon", 0);
                int gamesLost = preferenceStore.getInt("gamesLost", 0);
                String scoreString = "";
                if (result == 1) {
                    scoreString = scoreString + "You Win !";
                    gamesWon += 1;
                    AnalyticsTrackers.logEvent("gameover:win");
                }
                else {
                    scoreString = scoreString + "You Lose !";
                    gamesLost += 1;
                    AnalyticsTrackers.logEvent("gameover:lose");
                }
                if (gamesLost == 0 && gamesWon > 2) {
                    AnalyticsTrackers.logEvent("gameover:win And Lose:0");
                }
                if (gamesWon == 0 && gamesLost > 2) {
                    AnalyticsTrackers.logEvent("gameover:Lose And Win:0");
                }
                // Float division is used here. When gamesLost is 0 the ratio is Infinity, which
                // lands in the ">= 10" bucket. A ratio under 2 logs nothing, and the tie branch
                // logs "= 1". Both totals cannot be 0, because one was just incremented.
                if (gamesWon > gamesLost) {
                    float winLoseRatio = ((float) gamesWon / gamesLost);
                    if (winLoseRatio >= 10)
                        AnalyticsTrackers.logEvent("gameover:win/lose = 10");
                    else if (winLoseRatio >= 5)
                        AnalyticsTrackers.logEvent("gameover:win/lose = 5");
                    else if (winLoseRatio >= 4)
                        AnalyticsTrackers.logEvent("gameover:win/lose = 4");
                    else if (winLoseRatio >= 3)
                        AnalyticsTrackers.logEvent("gameover:win/lose = 3");
                    else if (winLoseRatio >= 2)
                        AnalyticsTrackers.logEvent("gameover:win/lose = 2");
                }
                else if (gamesWon < gamesLost) {
                    // As above, with gamesWon 0 giving Infinity and logging the "= 10" bucket.
                    float loseWinRatio = ((float) gamesLost / gamesWon);
                    if (loseWinRatio >= 10)
                        AnalyticsTrackers.logEvent("gameover:lose/win = 10");
                    else if (loseWinRatio >= 5)
                        AnalyticsTrackers.logEvent("gameover:lose/win = 5");
                    else if (loseWinRatio >= 4)
                        AnalyticsTrackers.logEvent("gameover:lose/win = 4");
                    else if (loseWinRatio >= 3)
                        AnalyticsTrackers.logEvent("gameover:lose/win = 3");
                    else if (loseWinRatio >= 2)
                        AnalyticsTrackers.logEvent("gameover:lose/win = 2");
                }
                else {
                    AnalyticsTrackers.logEvent("gameover:win/lose = 1");
                }
                preferenceEditor.putInt("gamesWon", gamesWon);
                preferenceEditor.putInt("gamesLost", gamesLost);
                // commit writes synchronously, so the totals are stored before the game-over
                // screen starts.
                preferenceEditor.commit();
                // Phase 25 is set before the result activity is launched. The result arrives under
                // request code 7.
                gameState.gameState = 25;
                Intent intent = new Intent(this, GameOverActivity.class);
                intent.putExtra("message", scoreString);
                // Auto-close is off only for modes 0 and 1.
                if (gameMode == 0 || gameMode == 1)
                    intent.putExtra("isAutoCloseOn", false);
                else
                    intent.putExtra("isAutoCloseOn", true);
                startActivityForResult(intent, 7);
            }
        }
    }

    // Flag of the seat played after argSeat, selected by index 0..3
    public boolean getNextSeatFlag(int argSeat, int argFlag) {
        boolean result = true;
        if (argSeat == leftPlayer.seat) {
            if (argFlag == 0)
                result = bottomPlayer.followsSuit0;
            else if (argFlag == 1)
                result = bottomPlayer.followsSuit1;
            else if (argFlag == 2)
                result = bottomPlayer.followsSuit2;
            else if (argFlag == 3)
                result = bottomPlayer.followsSuit3;
        }
        else if (argSeat == bottomPlayer.seat) {
            if (argFlag == 0)
                result = rightPlayer.followsSuit0;
            else if (argFlag == 1)
                result = rightPlayer.followsSuit1;
            else if (argFlag == 2)
                result = rightPlayer.followsSuit2;
            else if (argFlag == 3)
                result = rightPlayer.followsSuit3;
        }
        else if (argSeat == rightPlayer.seat) {
            if (argFlag == 0)
                result = topPlayer.followsSuit0;
            else if (argFlag == 1)
                result = topPlayer.followsSuit1;
            else if (argFlag == 2)
                result = topPlayer.followsSuit2;
            else if (argFlag == 3)
                result = topPlayer.followsSuit3;
        }
        else if (argSeat == topPlayer.seat) {
            if (argFlag == 0)
                result = leftPlayer.followsSuit0;
            else if (argFlag == 1)
                result = leftPlayer.followsSuit1;
            else if (argFlag == 2)
                result = leftPlayer.followsSuit2;
            else if (argFlag == 3)
                result = leftPlayer.followsSuit3;
        }
        return result;
    }

    /**
     * Nothing happens while phase is 2. With autoClear the round is not scored, no alert is shown,
     * and only the score covers snap into place instantly. That path restores the display from the
     * current game scores.
     */
    void scoreRound(boolean autoClear) {
        String result = "";
        if (gameState.gameState != 2) {
            if (!autoClear) {
                hideBidLabels();
                if (gameState.isSingleHandPlaying) {
                    // In a single hand, North or East as the single-hand seat means the opponents
                    // play it. The side gains roundStake if its points reach bidAmount and loses
                    // roundStake otherwise. singleHandWinner is set only on a win.
                    if (gameState.singleHandPlayingPlayer == leftPlayer.seat || gameState.singleHandPlayingPlayer == rightPlayer.seat) {
                        if (gameState.leftRightPoint >= gameState.bidValue) {
                            gameState.leftRightScoreValue = gameState.leftRightScoreValue + gameState.scoreFactor;
                            result = result + "They Won Single Hand";
                            gameState.singleHandGainer = gameState.singleHandPlayingPlayer;
                        }
                        else {
                            gameState.leftRightScoreValue = gameState.leftRightScoreValue - gameState.scoreFactor;
                            result = result + "They Lost Single Hand";
                        }
                    }
                    else {
                        if (gameState.topDownPoint >= gameState.bidValue) {// you made bid
                            gameState.topBottomScoreValue = gameState.topBottomScoreValue + gameState.scoreFactor;
                            result = result + "You Won Single Hand";
                            gameState.singleHandGainer = gameState.singleHandPlayingPlayer;
                        }
                        else {// you did not make bid
                            gameState.topBottomScoreValue = gameState.topBottomScoreValue - gameState.scoreFactor;
                            result = result + "You Lost Single Hand";
                        }
                    }
                }
                else {
                    // When North or East holds the bid, the opponents must reach bidAmount.
                    // Otherwise the user side must reach it. The stake is added or subtracted just
                    // as in a single hand.
                    if (gameState.biddedPlayerNo == leftPlayer.seat || gameState.biddedPlayerNo == rightPlayer.seat) {
                        if (gameState.leftRightPoint >= gameState.bidValue) {
                            gameState.leftRightScoreValue = gameState.leftRightScoreValue + gameState.scoreFactor;
                            result = result + "They Won The Round";
                        }
                        else {
                            gameState.leftRightScoreValue = gameState.leftRightScoreValue - gameState.scoreFactor;
                            result = result + "They Lost The Round";
                        }
                    }
                    else {
                        if (gameState.topDownPoint >= gameState.bidValue) {// you made bid
                            gameState.topBottomScoreValue = gameState.topBottomScoreValue + gameState.scoreFactor;
                            result = result + "You Won The Round";
                        }
                        else {// you did not make bid
                            gameState.topBottomScoreValue = gameState.topBottomScoreValue - gameState.scoreFactor;
                            result = result + "You Lost The Round";
                        }
                    }
                }
            }
            int xpos = 5;
            int ypos = 5;
            int rot = 0;
            // The image changes only for a non-zero score. At 0 the previous image is left in
            // place.
            if (gameState.topBottomScoreValue > 0) {
                playerScoreIcon.setImageResource(R.drawable.c61);
            }
            else if (gameState.topBottomScoreValue < 0) {
                playerScoreIcon.setImageResource(R.drawable.c62);
            }
            int xpos1 = 5;
            int ypos1 = 5;
            int rot1 = 0;
            if (gameState.leftRightScoreValue > 0) {
                bottomCard.setImageResource(R.drawable.c63);
            }
            else if (gameState.leftRightScoreValue < 0) {
                bottomCard.setImageResource(R.drawable.c64);
            }
            // Each magnitude 1..5 maps to a fixed cover offset in dp. The "< 6 && > -6" branch can
            // only match 0, and any magnitude of 6 or more uses x 45.
            if (gameState.topBottomScoreValue == 1 || gameState.topBottomScoreValue == -1) {
                xpos = 17;
                ypos = 8;
                rot = 30;
            }
            else if (gameState.topBottomScoreValue == 2 || gameState.topBottomScoreValue == -2) {
                xpos = 5;
                ypos = 25;
                rot = 0;
            }
            else if (gameState.topBottomScoreValue == 3 || gameState.topBottomScoreValue == -3) {
                xpos = 28;
                ypos = 5;
                rot = 0;
            }
            else if (gameState.topBottomScoreValue == 4 || gameState.topBottomScoreValue == -4) {
                xpos = 5;
                ypos = 45;
                rot = 0;
            }
            else if (gameState.topBottomScoreValue == 5 || gameState.topBottomScoreValue == -5) {
                xpos = 28;
                ypos = 45;
                rot = 0;
            }
            else if (gameState.topBottomScoreValue < 6 && gameState.topBottomScoreValue > -6) {
                xpos = 5;
                ypos = 5;
                rot = 0;
            }
            else if (gameState.topBottomScoreValue > 5 || gameState.topBottomScoreValue < -5) {
                xpos = 45;
                ypos = 5;
                rot = 0;
            }
            // These mirror the user side with negated x, so the opponent cover moves the other
            // way. Magnitude 1 is rotated -35 where the user side uses 30.
            if (gameState.leftRightScoreValue == 1 || gameState.leftRightScoreValue == -1) {
                xpos1 = -17;
                ypos1 = 8;
                rot1 = -35;
            }
            else if (gameState.leftRightScoreValue == 2 || gameState.leftRightScoreValue == -2) {
                xpos1 = -5;
                ypos1 = 25;
                rot1 = 0;
            }
            else if (gameState.leftRightScoreValue == 3 || gameState.leftRightScoreValue == -3) {
                xpos1 = -28;
                ypos1 = 5;
                rot1 = 0;
            }
            else if (gameState.leftRightScoreValue == 4 || gameState.leftRightScoreValue == -4) {
                xpos1 = -5;
                ypos1 = 45;
                rot1 = 0;
            }
            else if (gameState.leftRightScoreValue == 5 || gameState.leftRightScoreValue == -5) {
                xpos1 = -28;
                ypos1 = 45;
                rot1 = 0;
            }
            else if (gameState.leftRightScoreValue < 6 && gameState.leftRightScoreValue > -6) {
                xpos1 = -5;
                ypos1 = 5;
                rot1 = 0;
            }
            else if (gameState.leftRightScoreValue > 5 || gameState.leftRightScoreValue < -5) {
                xpos1 = -45;
                ypos1 = 5;
                rot1 = 0;
            }
            if (!autoClear) {
                // Offsets are in dp and are multiplied by density to give pixels. For example, 17
                // dp at density 2 is 34 px.
                leftCard.animate().translationX(xpos * density).translationY(ypos * density).rotation(rot).setDuration(300);
                opponentCard.animate().translationX(xpos1 * density).translationY(ypos1 * density).rotation(rot1).setDuration(300);
            }
            else {
                leftCard.animate().translationX(xpos * density).translationY(ypos * density).rotation(rot).setDuration(0);
                opponentCard.animate().translationX(xpos1 * density).translationY(ypos1 * density).rotation(rot1).setDuration(0);
            }
            if (!autoClear) {
                // Phase 26 is kept. Any other phase moves to 24 before the round alert.
                if (gameState.gameState != 26)
                    gameState.gameState = 24;
                showAlert("Round Result", result);
                showInterstitialIfReady();
            }
        }
    }

    /**
     * Lays out the 16 cards of allCards for one deal step. Direction 0 uses indices 16..31 and any
     * other direction uses 0..15, in four blocks of four. Block 2 always goes to the bottom hand
     * face up. Blocks 1, 3 and 4 go to positionCard, placeCardInHand and animateCard, which the
     * shown code does not define. targetSeat only rotates which block of indices each destination
     * receives.
     */
    void layoutSeatCards(int layoutDirection, int targetSeat) {
        Card card;
        if (!gameOver) {
            int count1S = 0;
            int count1E = 0;
            int count2S = 0;
            int count2E = 0;
            int count3S = 0;
            int count3E = 0;
            int count4S = 0;
            int count4E = 0;
            int offset = 0;
            int handSize = 0;
            if (layoutDirection == 0) {
                // Example: with direction 0 and targetSeat South, the bottom hand gets indices
                // 28..31, and block 1 gets 16..19.
                if (targetSeat == leftPlayer.seat) {
                    count1S = 28;
                    count1E = 31;
                    count2S = 24;
                    count2E = 27;
                    count3S = 20;
                    count3E = 23;
                    count4S = 16;
                    count4E = 19;
                }
                else if (targetSeat == bottomPlayer.seat) {
                    count1S = 16;
                    count1E = 19;
                    count2S = 28;
                    count2E = 31;
                    count3S = 24;
                    count3E = 27;
                    count4S = 20;
                    count4E = 23;    
                }
                else if (targetSeat == rightPlayer.seat) {
                    count1S = 20;
                    count1E = 23;
                    count2S = 16;
                    count2E = 19;
                    count3S = 28;
                    count3E = 31;
                    count4S = 24;
                    count4E = 27;
                }
                else if (targetSeat == topPlayer.seat) {
                    count1S = 24;
                    count1E = 27;
                    count2S = 20;
                    count2E = 23;
                    count3S = 16;
                    count3E = 19;
                    count4S = 28;
                    count4E = 31;    
                }
            }
            else {
                if (targetSeat == leftPlayer.seat) {
                    count1S = 12;
                    count1E = 15;
                    count2S = 8;
                    count2E = 11;
                    count3S = 4;
                    count3E = 7;
                    count4S = 0;
                    count4E = 3;    
                }
                else if (targetSeat == bottomPlayer.seat) {
                    count1S = 0;
                    count1E = 3;
                    count2S = 12;
                    count2E = 15;
                    count3S = 8;
                    count3E = 11;
                    count4S = 4;
                    count4E = 7;
                }
                else if (targetSeat == rightPlayer.seat) {
                    count1S = 4;
                    count1E = 7;
                    count2S = 0;
                    count2E = 3;
                    count3S = 12;
                    count3E = 15;
                    count4S = 8;
                    count4E = 11;
                }
                else if (targetSeat == topPlayer.seat) {
                    count1S = 8;
                    count1E = 11;
                    count2S = 4;
                    count2E = 7;
                    count3S = 0;
                    count3E = 3;
                    count4S = 12;
                    count4E = 15;
                }
            }
            // In direction 0 the offsets are i % 4, so 0..3 out of a hand of 4. Otherwise i % 4
            // maps to 0, 1, 6 or 7 out of 8, and cards at 6 and 7 are brought to the front so they
            // stack over the earlier ones.
            for (int i = count1S; i <= count1E; i++) {
                card = allCards.get(i);
                if (showAllCards)
                    card.showFace();
                if (layoutDirection == 0) {
                    offset = i % 4;
                    handSize = 4;
                }
                else {
                    handSize = 8;
                    if (i % 4 < 2) {
                        offset = i % 4;
                    }
                    else {
                        card.bringToFront();
                        offset = (i % 4) + 4;
                    }
                }
                // Offset 6 only occurs outside direction 0, for the block's third card (i % 4 ==
                // 2). So a trump by seventh card is only chosen during the second layout. The card
                // is marked, and the seat's and the game's trump suit and card are set together so
                // they stay in step.
                if (leftPlayer.trumpBySeventhCard) {
                    if (offset == 6) {
                        card.seventhCard = true;
                        card.showOverlayAlt();
                        leftPlayer.bid2 = gameState.suitOf(card.imageValue);
                        gameState.trumpType = leftPlayer.bid2;
                        gameState.card7thTrump = card;
                    }
                }
                animateCardToHand(card, offset, handSize, cardDelay);
            }
            for (int i = count2S; i <= count2E; i++) {
                card = allCards.get(i);
                card.showFace();         
                if (layoutDirection == 0) {
                    // The bottom hand is offset by 2, so the first four cards land on slots 2..5
                    // and the later eight-card layout fills 0, 1, 6 and 7 around them. handSize is
                    // never set in this loop, and the position is computed inline from
                    // bottomCardSpacing.
                    offset = (i % 4) + 2 ;
                }
                else {
                    if (i % 4 < 2) {
                        offset = i % 4;
                    }
                    else {
                        card.bringToFront();
                        offset = (i % 4) + 4;
                    }
                }
                if (bottomPlayer.trumpBySeventhCard) {
                    if (offset == 6) {
                        card.seventhCard = true;
                        // The bottom seat uses showOverlay while the other seats use
                        // showOverlayAlt. Keep that split if the visuals change.
                        card.showOverlay();
                        bottomPlayer.bid2 = gameState.suitOf(card.imageValue);
                        gameState.trumpType = bottomPlayer.bid2;
                        gameState.card7thTrump = card;
                    }
                }
                // The Y translation pins the card to the bottom edge, one card height above the
                // screen bottom.
                card.animate().translationX((bottomCardSpacing * offset) + handOffsetX)
                .translationY(screenHeight - cardHeight).setDuration(animDurationMs);
            }
            for (int i = count3S; i <= count3E; i++) {
                card = allCards.get(i);
                if (showAllCards)
                    card.showFace();
                if (layoutDirection == 0) {
                    handSize = 4;
                    offset = i % 4;
                }
                else {
                    handSize = 8;
                    if (i % 4 < 2) {
                        offset = i % 4;
                    }
                    else {
                        card.bringToFront();
                        offset = (i % 4) + 4;
                    }
                }
                if (rightPlayer.trumpBySeventhCard) {
                    if (offset == 6) {
                        card.seventhCard = true;
                        card.showOverlayAlt();
                        rightPlayer.bid2 = gameState.suitOf(card.imageValue);
                        gameState.trumpType = rightPlayer.bid2;
                        gameState.card7thTrump = card;
                    }
                }
                placeCardInHand(card, offset, handSize, cardDelay);
            }
            for (int i = count4S; i <= count4E; i++) {
                card = allCards.get(i);
                if (showAllCards)
                    card.showFace();
                if (layoutDirection == 0) {
                    handSize = 4;
                    offset = i % 4;
                }
                else {
                    handSize = 8;
                    if (i % 4 < 2) {
                        offset = i % 4;
                    }
                    else {
                        card.bringToFront();
                        offset = (i % 4) + 4;
                    }
                }
                if (topPlayer.trumpBySeventhCard) {
                    if (offset == 6) {
                        card.seventhCard = true;
                        card.showOverlayAlt();
                        topPlayer.bid2 = gameState.suitOf(card.imageValue);
                        gameState.trumpType = topPlayer.bid2;
                        gameState.card7thTrump = card;
                    }
                }
                animateCard(card, offset, handSize, animDurationMs);
            }
        }
    }

    /**
     * Does nothing while phase is 2. The hand is laid out, the lead seat is dealt to, and the
     * trick cards are sorted before the phase changes to 4.
     */
    void startNewTrick(final int argLead) {
        if (gameState.gameState != 2) {
            layoutSeatCards(0, argLead);
            dealCards(gameState.firstPlayingPlayer);
            dealer.sortDescending(trickCards);
            setBidWinner();
            gameState.gameState = 4;
            // deckSize serves as the delay in milliseconds. The Handler is bound to the looper of
            // the calling thread.
            Handler layoutTimer = new Handler();
            layoutTimer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (alertDialog != null) {
                        alertDialog.cancel();
                    }
                    
                    // Phase is checked again because it may change to 2 during the delay. In that
                    // case the trick must not start.
                    if (gameState.gameState != 2) {
                        // Trick cards are brought to the front so they draw over the hands before
                        // the bottom hand is rearranged and play starts.
                        for (int i = 0; i < trickCards.size(); i++) {
                            Card card = trickCards.get(i);
                            card.bringToFront();
                        }
                        arrangeHand(bottomPlayer.seat, false);
                        startTrickFrom(gameState.firstPlayingPlayer);
                    }
                }
            }, deckSize);
        }
    }

    /**
     * Sends a type 6 action from the bottom seat, with flag 1 when argT29 is set. It reuses
     * pendingAction just as queueUserAction does and is ignored after game over.
     */
    void onRedoubleDecision(int argSelection, boolean argT29) {
        if (!gameOver) {
            pendingAction.senderIndex = bottomPlayer.seat;
            pendingAction.valueUpdatedPlayerIndex = argSelection;
            if (argT29)
                pendingAction.bidCallValue = 1;
            else
                pendingAction.bidCallValue = 0;
            pendingAction.gameState = 6;
            sendActionMessage();
        }
    }


	void advanceBidding(boolean isHostBid)
	{
		if (!getPackageName().equals(getPackageKey()))
		{
			return;
		}
		// Every bidding step sets the state to 9 first, and the branch for the bottom seat then
		// raises it to 10 while the bid settings are shown.
		gameState.gameState = 9;

		if (isHostBid)
		{
			showBidWinner();

			// When the winning bidder is the bottom seat, the trump choice comes from the bid
			// settings view. For any other seat it is read from that seat's bid2 after
			// updateTrumpType.
			if (gameState.biddedPlayerNo == bottomPlayer.seat)
			{
				gameState.gameState = 10;
				showBidSettings();
			}
			else
			{
				if (gameState.biddedPlayerNo == leftPlayer.seat)
				{
					leftPlayer.updateTrumpType();
					gameState.trumpType = leftPlayer.bid2;
				}
				else if (gameState.biddedPlayerNo == rightPlayer.seat)
				{
					rightPlayer.updateTrumpType();
					gameState.trumpType = rightPlayer.bid2;
				}
				else
				{
					if (gameState.biddedPlayerNo == topPlayer.seat)
					{
						topPlayer.updateTrumpType();
						gameState.trumpType = topPlayer.bid2;
					}
				}

				trumpButton.setVisibility(0);
				trumpButton.setImageResource(R.drawable.ctrump);

				requestBid();
			}
		}
		else
		{
			// The delayed path checks state 2 again when it runs, because the state can change
			// during the dealDelayMs wait and the bidding must not go on then.
			new Handler().postDelayed(new Runnable()
			{
				public void run()
				{
					if (gameState.gameState == 2)
						return;
					showBidWinner();

					if (gameState.biddedPlayerNo == bottomPlayer.seat)
					{
						gameState.gameState = 10;
						showBidSettings();
					}
					else
					{
						if (gameState.biddedPlayerNo == leftPlayer.seat)
						{
							leftPlayer.updateTrumpType();
							gameState.trumpType = leftPlayer.bid2;
						}
						else if (gameState.biddedPlayerNo == rightPlayer.seat)
						{
							rightPlayer.updateTrumpType();
							gameState.trumpType = rightPlayer.bid2;
						}
						else
						{
							if (gameState.biddedPlayerNo == topPlayer.seat)
							{
								topPlayer.updateTrumpType();
								gameState.trumpType = topPlayer.bid2;
							}
						}

						trumpButton.setVisibility(0);
						trumpButton.setImageResource(R.drawable.ctrump);

						requestBid();
					}
				}
			}, dealDelayMs);
		}
	}

	void startTrickFrom(int startPlayer)
	{
		if (gameState.gameState == 2)
			return;
		if (!getPackageName().equals(getPackageKey()))
		{
			return;
		}
		slideScoreView();

		int passedCount = 0;

		if (leftPlayer.bid == 0)
		{
			passedCount++;
		}
		if (bottomPlayer.bid == 0)
		{
			passedCount++;
		}
		if (rightPlayer.bid == 0)
		{
			passedCount++;
		}
		if (topPlayer.bid == 0)
		{
			passedCount++;
		}

		// With three players passed (bid 0) only one bidder is left, so the bidding moves on at
		// once without asking anyone else.
		if (passedCount == 3)
		{
			advanceBidding(false);
		}
		else
		{
			// Walk round the table to the next player still in the bidding
			int skipped = 0;
			// Only three seats can be skipped before the search gives up, so this loop always ends
			// after at most four passes even when no seat matches the remaining bids.
			while (true)
			{
				// Keeps the seat index in 0..3 after the increments below, so seat 3 wraps back to
				// seat 0.
				startPlayer %= 4;
				if (skipped == 3)
				{
					advanceBidding(false);
					return;
				}
				if (startPlayer == leftPlayer.seat)
				{
					if (leftPlayer.bid == 0)
					{
						skipped++;
						startPlayer++;
					}
					else
					{
						scheduleBotBid();
						return;
					}
				}
				else if (startPlayer == bottomPlayer.seat)
				{
					if (bottomPlayer.bid == 0)
					{
						skipped++;
						startPlayer++;
					}
					else
					{
						scheduleBotDouble();
						return;
					}
				}
				else if (startPlayer == rightPlayer.seat)
				{
					if (rightPlayer.bid == 0)
					{
						skipped++;
						startPlayer++;
					}
					else
					{
						scheduleRightBid();
						return;
					}
				}
				else if (startPlayer == topPlayer.seat)
				{
					if (topPlayer.bid == 0)
					{
						skipped++;
						startPlayer++;
					}
					else
					{
						scheduleTopBid();
						return;
					}

				}
			}
		}

	}

	void queueBidAction(int seat, int bid_value)
	{

		if (gameOver)
			return;
		// The message is tagged with state 3 and sent at once. Nothing is queued when the game is
		// over.
		pendingAction.senderIndex = bottomPlayer.seat;
		pendingAction.valueUpdatedPlayerIndex = seat;
		pendingAction.gameState = 3;
		pendingAction.bidCallValue = bid_value;
		sendActionMessage();
	}

	/**
	 * bidCallValue carries 1 for a double and 0 for no double, under message state 7.
	 */
	void queueDoubleAction(int seat, boolean isDouble)
	{
		if (gameOver)
			return;
		pendingAction.senderIndex = bottomPlayer.seat;
		pendingAction.valueUpdatedPlayerIndex = seat;

		if (isDouble == true)
			pendingAction.bidCallValue = 1;
		else
			pendingAction.bidCallValue = 0;
		pendingAction.gameState = 7;
		sendActionMessage();
	}

	/**
	 * Clears the face-down seventh-card trump once it can be revealed. Only the bottom seat's card
	 * is shown face up and its hand re-sorted, while other seats' cards are turned face down
	 * again.
	 */
	public void clearPendingCard(boolean isOpen)
	{

		if (gameMode == 0)
		{
			if ((gameState.card7thTrump != null) && (gameState.is7thCardTrump))
			{
				if (gameState.biddedPlayerNo == bottomPlayer.seat)
				{
					gameState.card7thTrump.showCurrent();

					gameState.card7thTrump.seventhCard = false;
					bottomPlayer.seventhHighlight = false;

					gameState.card7thTrump = null;

					// The trick cards are sorted and then brought to the front in that order, so
					// the last card in the sorted list ends up drawn on top.
					dealer.sortDescending(trickCards);
					Card tempCard;
					for (int i = 0; i < trickCards.size(); i++)
					{
						tempCard = trickCards.get(i);
						tempCard.bringToFront();
					}
					if (isOpen)
						arrangeHand(bottomPlayer.seat, false);
				}
				else if (gameState.biddedPlayerNo == leftPlayer.seat)
				{
					gameState.card7thTrump.showHidden();

					gameState.card7thTrump.seventhCard = false;
					leftPlayer.seventhHighlight = false;

					gameState.card7thTrump = null;

				}
				else if (gameState.biddedPlayerNo == rightPlayer.seat)
				{
					gameState.card7thTrump.showHidden();

					gameState.card7thTrump.seventhCard = false;
					rightPlayer.seventhHighlight = false;

					gameState.card7thTrump = null;

				}
				else if (gameState.biddedPlayerNo == topPlayer.seat)
				{
					gameState.card7thTrump.showHidden();

					gameState.card7thTrump.seventhCard = false;
					topPlayer.seventhHighlight = false;

					gameState.card7thTrump = null;

				}
			}

		}
		else
		{
			if ((gameState.card7thTrump != null) && (gameState.is7thCardTrump))
			{
				if (gameState.biddedPlayerNo == bottomPlayer.seat)
				{
					gameState.card7thTrump.showCurrent();

					gameState.card7thTrump.seventhCard = false;
					bottomPlayer.seventhHighlight = false;

					gameState.card7thTrump = null;

					dealer.sortDescending(trickCards);
					for (int i = 0; i < trickCards.size(); i++)
					{
						Card tempCard = trickCards.get(i);
						tempCard.bringToFront();
					}

					if (isOpen)
						arrangeHand(bottomPlayer.seat, false);

				}
				else if (gameState.biddedPlayerNo == leftPlayer.seat)
				{
					gameState.card7thTrump.showHidden();

					gameState.card7thTrump.seventhCard = false;
					leftPlayer.seventhHighlight = false;

					gameState.card7thTrump = null;

				}
				else if (gameState.biddedPlayerNo == rightPlayer.seat)
				{
					gameState.card7thTrump.showHidden();

					gameState.card7thTrump.seventhCard = false;
					rightPlayer.seventhHighlight = false;

					gameState.card7thTrump = null;

				}
				else if (gameState.biddedPlayerNo == topPlayer.seat)
				{
					gameState.card7thTrump.showHidden();

					gameState.card7thTrump.seventhCard = false;
					topPlayer.seventhHighlight = false;

					gameState.card7thTrump = null;

				}
			}
		}
	}

	void onBidMade(int bidValue)
	{
		if (gameMode != 0)
		{
			bottomPlayer.bidding = false;
		}

		if (!getPackageName().equals(getPackageKey()))
		{
			return;
		}
		if (gameMode == 0)
		{

			// In this mode a value of 4 is stored as 3, with the seventh-card flags set. The other
			// mode keeps 4 as it is.
			if (bidValue == 4)
			{
				bidValue = 3;
				bottomPlayer.seventhHighlight = true;
				gameState.is7thCardTrump = true;
			}

			((RelativeLayout) findViewById(R.id.bidSettingView))
					.setVisibility(4);
			bottomPlayer.bid2 = bidValue;
			gameState.trumpType = bidValue;

			trumpButton.setVisibility(0);
			trumpButton.setImageResource(R.drawable.ctrump);

			requestBid();
		}
		else
		{
			// The turn timer is stopped by hand before the bid is sent. bidShown is cleared
			// first so that onFinish can tell this call apart from a real timeout.
			if (timerActive)
			{
				bidShown = false;
				turnTimer.onFinish();
			}

			if (bidValue == 4)
			{
				bottomPlayer.seventhHighlight = true;
				gameState.is7thCardTrump = true;
			}

			((RelativeLayout) findViewById(R.id.bidSettingView))
					.setVisibility(4);
			bottomPlayer.bid2 = bidValue;
			gameState.trumpType = bidValue;

			trumpButton.setVisibility(0);
			trumpButton.setImageResource(R.drawable.ctrump);

			// The bid goes out under the bottom seat's index, which is the index every
			// other message in this mode uses as the sender.
			startSeatPlay(bottomPlayer.seat, gameState.trumpType,
					bottomPlayer.bid);
		}
	}

	/**
	 * This play message uses state 8. It is built from the shared pendingAction object, so its
	 * fields stay as set until the next message changes them.
	 */
	void queuePlayAction(int seat, int card_value)
	{

		if (gameOver)
			return;
		pendingAction.senderIndex = bottomPlayer.seat;
		pendingAction.valueUpdatedPlayerIndex = seat;
		pendingAction.playedCardValue = card_value;
		pendingAction.gameState = 8;
		sendActionMessage();
	}

	void playTrickFrom(int startPlayer, boolean isHostMove)
	{
		if (gameOver)
			return;
		if (!getPackageName().equals(getPackageKey()))
		{
			return;
		}
		slideScoreView();

		int passedCount = 0;
		if (leftPlayer.bid == 0)
		{
			passedCount++;
		}
		if (bottomPlayer.bid == 0)
		{
			passedCount++;
		}
		if (rightPlayer.bid == 0)
		{
			passedCount++;
		}

		if (topPlayer.bid == 0)
		{
			passedCount++;
		}

		if (passedCount == 3)
		{
			runPlayTurn();
			return;
		}

		// A move made by the host waits 700 ms before the next turn, and any other move waits 1500
		// ms.
		int dealDelayMs2;
		if (isHostMove == true)
		{
			dealDelayMs2 = 700;
		}
		else
		{
			dealDelayMs2 = 1500;
		}

		int skipped = 0;
		while (true)
		{
			// The next seat runs through NativeCaller.R after the modulo, and only the result is
			// compared with the seats.
			startPlayer = NativeCaller.R(startPlayer % 4);

			if (skipped == 3)
			{
				runPlayTurn();
				return;
			}

			if (startPlayer == leftPlayer.seat)
			{
				if (leftPlayer.bid == 0)
				{
					skipped++;
					startPlayer++;
				}
				else
				{
					new Handler().postDelayed(new Runnable()
					{
						public void run()
						{
							playLeftTurn();
						}
					}, dealDelayMs2);

					return;
				}
			}
			else if (startPlayer == bottomPlayer.seat)
			{
				if (bottomPlayer.bid == 0)
				{
					skipped++;
					startPlayer++;
				}
				else
				{
					new Handler().postDelayed(new Runnable()
					{
						public void run()
						{
							playBottomTurn();
						}
					}, dealDelayMs2);

					return;
				}
			}
			else if (startPlayer == rightPlayer.seat)
			{

				if (rightPlayer.bid == 0)
				{
					skipped++;
					startPlayer++;
				}
				else
				{
					new Handler().postDelayed(new Runnable()
					{
						public void run()
						{
							runRightBidTurn();
						}
					}, dealDelayMs2);

					return;
				}
			}
			else if (startPlayer == topPlayer.seat)
			{
				if (topPlayer.bid == 0)
				{
					skipped++;
					startPlayer++;
				}
				else
				{
					new Handler().postDelayed(new Runnable()
					{
						public void run()
						{
							runTopBidTurn();
						}
					}, dealDelayMs2);

					return;
				}
			}
		}
	}

	/**
	 * Deals out one block of four cards from allCards to each seat. Layout 0 uses indices 16..31,
	 * and any other layout uses 0..15. The seat given as inputSeat always gets the highest block,
	 * for example 28..31 in layout 0.
	 */
	void arrangeHands(int handLayout, int inputSeat)
	{

		if (gameOver)
			return;
		int startEast = 0;
		int endEast = 0;
		int startSouth = 0;

		int startWest = 0;
		int endWest = 0;
		int endSouth = 0;
		int startNorth = 0;
		int endNorth = 0;

		if (handLayout == 0)
		{
			if (inputSeat == leftPlayer.seat)
			{
				startEast = 28;
				endEast = 31;

				startSouth = 24;
				endSouth = 27;

				startWest = 20;
				endWest = 23;

				startNorth = 16;
				endNorth = 19;
			}
			else if (inputSeat == bottomPlayer.seat)
			{
				startEast = 16;
				endEast = 19;

				startSouth = 28;
				endSouth = 31;

				startWest = 24;
				endWest = 27;

				startNorth = 20;
				endNorth = 23;
			}
			else if (inputSeat == rightPlayer.seat)
			{
				startEast = 20;
				endEast = 23;

				startSouth = 16;
				endSouth = 19;

				startWest = 28;
				endWest = 31;

				startNorth = 24;
				endNorth = 27;
			}
			else if (inputSeat == topPlayer.seat)
			{
				startEast = 24;
				endEast = 27;

				startSouth = 20;
				endSouth = 23;

				startWest = 16;
				endWest = 19;

				startNorth = 28;
				endNorth = 31;
			}
		}
		else
		{

			if (inputSeat == leftPlayer.seat)
			{
				startEast = 12;
				endEast = 15;

				startSouth = 8;
				endSouth = 11;

				startWest = 4;
				endWest = 7;

				startNorth = 0;
				endNorth = 3;
			}
			else if (inputSeat == bottomPlayer.seat)
			{
				startEast = 0;
				endEast = 3;

				startSouth = 12;
				endSouth = 15;

				startWest = 8;
				endWest = 11;

				startNorth = 4;
				endNorth = 7;
			}
			else if (inputSeat == rightPlayer.seat)
			{
				startEast = 4;
				endEast = 7;

				startSouth = 0;
				endSouth = 3;

				startWest = 12;
				endWest = 15;

				startNorth = 8;
				endNorth = 11;
			}
			else if (inputSeat == topPlayer.seat)
			{
				startEast = 8;
				endEast = 11;

				startSouth = 4;
				endSouth = 7;

				startWest = 0;
				endWest = 3;

				startNorth = 12;
				endNorth = 15;
			}

		}

		for (int i = startEast; i <= endEast; i++)
		{
			Card tempCard = this.allCards.get(i);

			if (this.isPaused == true)
				tempCard.showFace();

			int index0;
			int index;
			if (handLayout == 0)
			{

				tempCard.bringToFront();
				// In layout 0 a card's slot is i % 4, so indices 28..31 map to slots 0..3. In the
				// other layout slots 2 and 3 become 6 and 7, leaving room for the cards dealt
				// later.
				index = i % 4;
				index0 = 4;
			}
			else
			{
				index0 = 8;
				if (i % 4 < 2)
				{
					index = i % 4;
				}
				else
				{
					tempCard.bringToFront();
					index = i % 4 + 4;
				}
			}
			// Slot 6 is only reached in the non-zero layout, where j % 4 == 2. That card becomes
			// the hidden seventh-card trump for a seat flagged with seventhHighlight.
			if ((this.leftPlayer.seventhHighlight == true) && (index == 6))
			{

				tempCard.seventhCard = true;
				tempCard.showOverlayAlt();
				this.leftPlayer.bid2 = this.gameState
						.suitOf(tempCard.imageValue);
				this.gameState.trumpType = this.leftPlayer.bid2;
				this.gameState.card7thTrump = tempCard;

			}

			animateCardToHand(tempCard, index, index0, this.cardDelay);
		}

		for (int j = startSouth; j <= endSouth; j++)
		{
			Card tempCard = this.allCards.get(j);

			// The bottom seat's cards are always shown face up. The other seats show their faces
			// only while isPaused is true.
			tempCard.showFace();

			int index;
			if (handLayout == 0)
			{
				index = j % 4 + 2;
			}
			else
			{
				if (j % 4 < 2)
				{
					index = j % 4;
				}
				else
				{
					tempCard.bringToFront();
					index = j % 4 + 4;
				}
			}
			if ((this.bottomPlayer.seventhHighlight == true) && (index == 6))
			{

				tempCard.seventhCard = true;
				tempCard.showOverlay();
				this.bottomPlayer.bid2 = this.gameState
						.suitOf(tempCard.imageValue);
				this.gameState.trumpType = this.bottomPlayer.bid2;
				this.gameState.card7thTrump = tempCard;
			}
			int offsetX = this.handOffsetX;
			// Example: with index 2, spacing 40 and offset 10, the card lands at x = 90, with its
			// top edge at screenHeight - cardHeight.
			float f = index * this.bottomCardSpacing + offsetX;

			float translationY = this.screenHeight - this.cardHeight;
			tempCard.animate().translationX(f)
					.translationY(translationY).setDuration(
					this.animDurationMs);

		}
		for (int j = startWest; j <= endWest; j++)
		{

			Card tempCard = this.allCards.get(j);
			if (this.isPaused == true)
				tempCard.showFace();

			float edgeX = this.screenWidth - this.cardWidth;
			int index0;
			int index;
			if (handLayout == 0)
			{

				tempCard.bringToFront();
				index0 = 4;
				index = j % 4;
			}
			else
			{
				index0 = 8;
				if (j % 4 < 2)
				{
					index = j % 4;
				}
				else
				{
					tempCard.bringToFront();
					index = j % 4 + 4;
				}
			}

			if ((this.rightPlayer.seventhHighlight == true) && (index == 6))
			{

				tempCard.seventhCard = true;
				tempCard.showOverlayAlt();
				this.rightPlayer.bid2 = this.gameState
						.suitOf(tempCard.imageValue);
				this.gameState.trumpType = this.rightPlayer.bid2;
				this.gameState.card7thTrump = tempCard;

			}

			this.placeCardInHand(tempCard, index, index0, this.cardDelay);
		}

		for (int k = startNorth; k <= endNorth; k++)
		{
			Card tempCard = this.allCards.get(k);

			if (this.isPaused == true)
				tempCard.showFace();

			int slot;
			int index;
			if (handLayout == 0)
			{

				tempCard.bringToFront();
				index = 4;
				slot = k % 4;

			}
			else
			{
				index = 8;

				if (k % 4 < 2)
				{
					slot = k % 4;
				}
				else
				{
					tempCard.bringToFront();
					slot = k % 4 + 4;
				}

			}

			if ((this.topPlayer.seventhHighlight == true) && (slot == 6))
			{

				tempCard.seventhCard = true;
				tempCard.showOverlayAlt();
				this.topPlayer.bid2 = this.gameState
						.suitOf(tempCard.imageValue);
				this.gameState.trumpType = this.topPlayer.bid2;
				this.gameState.card7thTrump = tempCard;
			}

			this.animateCard(tempCard, slot, index, this.animDurationMs);
		}

	}

	void showRoundResult(int topBottomPoints, int leftRightPoints)
	{
		if ((this.gameOver) || (this.isPaused2))
			return;
		// isPaused2 acts as a guard, so a second call in the same round returns early and cannot
		// show the result twice.
		this.isPaused2 = true;

		String roundMessage = "";
		hideBidLabels();

		// The result text stays empty for single-hand play. The win test compares the new points
		// with the score stored before they are overwritten below.
		if (!gameState.isSingleHandPlaying)
		{
			if ((gameState.biddedPlayerNo == leftPlayer.seat)
					|| (gameState.biddedPlayerNo == rightPlayer.seat))
			{
				if (leftRightPoints > gameState.leftRightScoreValue)
				{
					roundMessage = "They Won The Round";
				}
				else
				{
					roundMessage = "They Lost The Round";
				}

			}
			else
			{
				if (topBottomPoints > gameState.topBottomScoreValue)
				{
					roundMessage = "You Won The Round";
				}
				else
				{
					roundMessage = "You Lost The Round";
				}

			}

		}

		gameState.leftRightScoreValue = leftRightPoints;
		gameState.topBottomScoreValue = topBottomPoints;

		int leftCardTargetX = 5;
		int leftCardTargetY = 5;
		int rightCardTargetX = -5;
		int rightCardTargetY = 5;
		int leftCardRotation = 0;
		int rightCardRotation = 0;

		if (gameState.topBottomScoreValue > 0)
			playerScoreIcon.setImageResource(R.drawable.c61);
		else if (gameState.topBottomScoreValue < 0)
		{
			playerScoreIcon.setImageResource(R.drawable.c62);
		}
		if (gameState.leftRightScoreValue > 0)
			bottomCard.setImageResource(R.drawable.c63);
		else if (gameState.leftRightScoreValue < 0)
		{
			bottomCard.setImageResource(R.drawable.c64);
		}

		// The score markers move to a fixed offset for each absolute score, scaled by density. For
		// example, a score of -2 moves the left marker to (5, 25) dp. Scores of 6 and above, or -6
		// and below, all share one position.
		if ((gameState.topBottomScoreValue == 1)
				|| (gameState.topBottomScoreValue == -1))
		{

			leftCardTargetX = 17;
			leftCardTargetY = 8;
			leftCardRotation = 30;

		}
		else if ((gameState.topBottomScoreValue == 2)
				|| (gameState.topBottomScoreValue == -2))
		{
			leftCardTargetY = 25;
		}
		else if ((gameState.topBottomScoreValue == 3)
				|| (gameState.topBottomScoreValue == -3))
		{
			leftCardTargetX = 28;
		}
		else if ((gameState.topBottomScoreValue == 4)
				|| (gameState.topBottomScoreValue == -4))
		{
			leftCardTargetY = 45;
		}
		else if ((gameState.topBottomScoreValue == 5)
				|| (gameState.topBottomScoreValue == -5))
		{
			leftCardTargetX = 28;
			leftCardTargetY = 45;
		}
		else if ((gameState.topBottomScoreValue >= 6)
				|| (gameState.topBottomScoreValue <= -6))
			leftCardTargetX = 45;
		if ((gameState.leftRightScoreValue == 1)
				|| (gameState.leftRightScoreValue == -1))
		{
			rightCardTargetX = -17;
			rightCardTargetY = 8;
			rightCardRotation = -35;
		}
		else if ((gameState.leftRightScoreValue == 2)
				|| (gameState.leftRightScoreValue == -2))
		{
			rightCardTargetY = 25;
		}
		else if ((gameState.leftRightScoreValue == 3)
				|| (gameState.leftRightScoreValue == -3))
		{
			rightCardTargetX = -28;
		}
		else if ((gameState.leftRightScoreValue == 4)
				|| (gameState.leftRightScoreValue == -4))
		{
			rightCardTargetY = 45;
		}
		else if ((gameState.leftRightScoreValue == 5)
				|| (gameState.leftRightScoreValue == -5))
		{
			rightCardTargetX = -28;
			rightCardTargetY = 45;
		}
		else if ((gameState.leftRightScoreValue >= 6)
				|| (gameState.leftRightScoreValue <= -6))
			rightCardTargetX = -45;

		this.leftCard
				.animate().
					translationX(leftCardTargetX * this.density)
					.translationY(leftCardTargetY * this.density).
					rotation(leftCardRotation).setDuration(300);

		this.opponentCard
				.animate()
				.translationX(rightCardTargetX * this.density).translationY(rightCardTargetY * this.density)
				.rotation(rightCardRotation).setDuration(300);

		// State 26 is left as it is, and any other state becomes 24 once the result is shown.
		if (gameState.gameState != 26)
		{
			gameState.gameState = 24;
		}

		if (alertOpen == false)
		{
			showAlert("Round Result", roundMessage);
		}

		if (this.adShowing == false)
		{
			showInterstitialIfReady();
		}

		boolean showResult = false;

		// The match is over when either side reaches 6 in its favour or the round limit is hit. In
		// that case no next round is scheduled.
		if ((this.gameState.topBottomScoreValue > 5)
				|| (this.gameState.leftRightScoreValue < -5)
				|| (this.roundNumber >= this.maxRounds))
		{

			showResult = true;

		}
		else
		{
			if ((gameState.topBottomScoreValue <= -6)
					|| (gameState.leftRightScoreValue >= 6)
					|| (roundNumber >= maxRounds))
			{

				showResult = true;
			}

		}

		// Only deal the next round when the match is not decided yet
		if (!showResult)
		{
			new Handler().postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					startNextRound();

				}
			}, roundDelay);
		}
	}

	void playCard(int cardIndex)
	{

		if (gameState.gameState == 26 || gameState.gameState == 2)
		{
			return;
		}

		// Bringing every card in the hand to the front first keeps the hand drawn above cards
		// already on the table.
		for (int i = 0; i < this.leftHand.size(); i++)
		{
			Card card = this.leftHand.get(i);
			card.bringToFront();
		}

		// The card is taken out of the hand before the hand is rearranged, so the remaining cards
		// close the gap.
		Card selectedCard = leftHand.remove(cardIndex);
		addMiddleCard(selectedCard);

		arrangeHand(this.leftPlayer.seat, false);

		this.leftPlayer.playedCardValue = selectedCard.imageValue;
		selectedCard.showFace();

		selectedCard
				.animate()
				.scaleX(this.cardScale)
				.scaleY(this.cardScale)
				.translationX(this.bidAmount2)
				.translationY(this.bottomSlotY).rotation(0.0F)
				.setDuration(this.eastDuration);

		// After the fourth card of a trick the next turn waits for both animations plus 100 ms
		// each. Otherwise it starts 20 ms before this card's move ends.
		if (this.playedCards.size() == 4)
		{
			new Handler().postDelayed(new Runnable()
			{
				public void run()
				{
					new Handler().postDelayed(new Runnable()
					{
						public void run()
						{
							advanceTurn();
						}
					}, animDuration2 + 100);
				}
			}, eastDuration + 100);
		}
		else
		{
			new Handler().postDelayed(new Runnable()
			{
				public void run()
				{
					advanceTurn();
				}
			}, eastDuration - 20);
		}

	}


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
            gameState.downPlayedActiveValue = c.imageValue;
            gameState.leadPlayedValue = c.imageValue;
        } else {
            if (gameState.suitOf(c.imageValue) == gameState.playType) {
                gameState.downPlayedActiveValue = c.imageValue;
                if (c.imageValue > gameState.leadPlayedValue) {
                    gameState.leadPlayedValue = c.imageValue;
                }
            } else {
                if (gameState.isTrumpShowed) {
                    if (gameState.suitOf(c.imageValue) == gameState.trumpType) {
                        // Adding 100 lifts a trump card above every plain value in activeValue
                        // comparisons, as long as card values stay under 100.
                        gameState.downPlayedActiveValue = c.imageValue + 100;
                    } else {
                        // A value of 0 means an off-suit card that cannot win the trick.
                        gameState.downPlayedActiveValue = 0;
                    }
                } else {
                    gameState.downPlayedActiveValue = 0;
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
        bottomPlayer.playedCardValue = c2.imageValue;

        // When this is the first card of the trick, its suit becomes playType. Later cards update
        // the highest trump instead.
        if (gameState.noOfCardPlayed == 1) {
            gameState.playType = gameState.suitOf(bottomPlayer.playedCardValue);
        } else {
            bottomPlayer.updateTrumpValue();
        }
        c2.animate()
                .translationX(downPlayerX)
                .translationY(downBidY)
                .rotation(0)
                .setDuration(animDuration);
        // The two delays run one after the other. For example, with animDuration 300 and
        // animDuration2 200, advanceTurn runs 400 + 300 = 700 ms after the card starts moving.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        advanceTurn();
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
     * then the same two-step delay before advanceTurn.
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
        rightPlayer.playedCardValue = c2.imageValue;
        c2.showFace();
        c2.animate()
                .scaleX(cardScale)
                .scaleY(cardScale)
                .translationX(eastX)
                .translationY(eastY)
                .rotation(0)
                .setDuration(eastDuration);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        advanceTurn();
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
        topPlayer.playedCardValue = c2.imageValue;
        c2.showFace();
        c2.animate()
                .scaleX(cardScale)
                .scaleY(cardScale).
                translationX(leftSlotX)
                .translationY(leftSlotY)
                .rotation(0)
                .setDuration(animDuration);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        advanceTurn();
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
                    advanceTurn();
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
                    distributeSecondRound(gameState.firstBiddingPlayer);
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
                distributeSecondRound(gameState.firstBiddingPlayer);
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
                                advanceTurn();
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


    /**
     * The bid panel slides off screen to the right first. The bid request is posted after the same
     * duration, so it fires only once the slide has finished. Taps after the game is over are
     * ignored.
     */
    public void onBidClicked(View view) {
        if (!gameOver) {
            System.out.println("Tag:" + view.getTag());
            bidView.animate().translationX(screenWidth).setDuration(animDuration3);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestBid();
                }
            }, animDuration3);
        }
    }

    /**
     * In mode 0, skipping ends the round straight away. In the other modes, auto-play is switched
     * on once. Any running timers are finished by hand, with their flags cleared first so that
     * onFinish cannot run twice. The new state is then broadcast.
     */
    public void onRoundSkipBtnClicked(View btn) {
        if (!gameOver) {
            if (gameMode == 0) {
                callButton.setVisibility(View.INVISIBLE);
                gameState.gameState = 26;
                scoreRound(false);
            } else {
                if (!autoPlayEnabled) {
                    autoPlayEnabled = true;
                    // State 26 marks a skipped round, so a second skip in the same round does
                    // nothing.
                    if (gameState.gameState != 26) {
                        if (timerActive) {
                            if (bidShown) {
                                bidShown = false;
                                turnTimer.onFinish();
                            }
                            if (timerRunning) {
                                timerRunning = false;
                                turnTimer2.onFinish();
                            }
                        }
                        arrowImage.setVisibility(View.INVISIBLE);
                        callButton.setVisibility(View.INVISIBLE);
                        gameState.gameState = 26;
                        endRound();
                        broadcastPlayedCards(bottomPlayer.seat);
                    }
                }
            }
        }
    }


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
                    if(y >= screenHeight-cardHeight + (density*43) && y<= screenHeight + (density*43) ) {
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
                    // gameMode 0 plays locally through playDownCard. Any other mode first
                    // ends a running bid timer and then plays through playSouthCard.
                    if(gameMode == 0) {
                        playDownCard(cIndex);
                    }
                    else {
                        if(timerActive){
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
        if(!gameOver) {

            passButton.setVisibility(View.INVISIBLE);
            doubleButton.setVisibility(View.INVISIBLE);
            if(doubleAllowed) {
                bidButtonOne.setVisibility(View.INVISIBLE);
                bidButtonTwo.setVisibility(View.INVISIBLE);
            }
            if(timerActive){
                bidShown = false;

                turnTimer.onFinish();
            }

            gameState.currentMaxBiddedPlayerNo = bottomPlayer.seat;

            if(gameMode == 0) {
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
                // In the other mode the same bid rule and turn order follow.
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

        if(!gameOver) {
            int offset = 0;
            if(gameMode == 0) {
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
        if(!gameOver) {
            int offset = 0;
            if(gameMode == 0) {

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
        if(!gameOver) {
            passButton.setVisibility(View.INVISIBLE);
            doubleButton.setVisibility(View.INVISIBLE);
            if(doubleAllowed) {
                bidButtonOne.setVisibility(View.INVISIBLE);
                bidButtonTwo.setVisibility(View.INVISIBLE);
            }
            if(timerActive){
                bidShown = false;

                turnTimer.onFinish();
            }
            if(gameMode == 0) {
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
        if(!gameOver && gameState.isTrumpEnable && !gameState.isTrumpShowed && !gameState.isSingleHandPlaying) {
            gameState.isTrumpShowed = true;

            gameState.isTurnOver = true;

            onTrumpUnlocked2(bottomPlayer.seat);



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
            advanceTurn();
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

        if(gameMode == 0) {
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
            resetDeal();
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

        // A new round starts automatically only in gameMode 0.
        if(!isGameEnded){
            if(gameMode == 0)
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
            card.setX((screenWidth / 2 - cardWidth / 2));
            card.setY((screenHeight / 2 - cardHeight / 2));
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

        resetDeal();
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
        if(vibrationEnabled && !interstitialDisabled && !gameOver && !alertOpen && gameMode != 0) {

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
