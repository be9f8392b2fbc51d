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
import com.google.android.gms.ads.h;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.multiplayer.realtime.g;
import com.google.android.gms.games.multiplayer.realtime.i;
import com.google.android.gms.games.o;
import com.google.android.gms.nearby.a.j;
import com.google.android.gms.nearby.a.l;

import java.util.ArrayList;

/**
 * Activity that holds the whole table, bid, trick, score, layout and connection state as instance
 * fields. The helpers, timers, listeners and clients below all share this state through the
 * activity instance.
 */
public class MainActivity extends android.support.v7.app.c {
    ImageView arrowImage;
    ImageButton menuButton;
    ProgressBar bottomTimerBar;
    ProgressBar leftTimerBar;
    ProgressBar topTimerBar;
    ProgressBar rightTimerBar;
    CountDownTimer turnTimer;
    CountDownTimer waitTimer;
    ArrayList<com.google.android.gms.games.multiplayer.c> participants;
    ImageView backgroundImage;
    LinearLayout menuLayout;
    RelativeLayout tableLayout;
    RelativeLayout bidLayout;
    RelativeLayout handLayout;
    RelativeLayout notificationBar;
    ImageView avatarImage;
    AnimatorSet animation;
    TextView messageText;
    TextView statusText;
    BroadcastReceiver messageReceiver;
    protected String localPlayerId;
    protected String playerName;
    String roomId;
    String localParticipantId;
    skip skipHelper;
    com.google.android.gms.games.multiplayer.realtime.f roomConfig;
    com.google.android.gms.games.multiplayer.realtime.e room;
    int screenWidth;
    int screenHeight;
    int selectedCardIndex;
    ImageButton bottomSeatButton;
    ImageButton leftSeatButton;
    ImageButton topSeatButton;
    ImageButton rightSeatButton;
    Card opponentCard;
    int dealerSeat;
    int currentTurn;
    int trumpSuit;
    int bidValue;
    int bidderSeat;
    int trickWinner;
    int teamPointsA;
    int teamPointsB;
    int gamePointsA;
    int gamePointsB;
    int roundNumber;
    int trickCount;
    boolean trumpRevealed;
    h interstitialAd;
    ImageButton settingsButton;
    ImageButton soundButton;
    int cardWidth;
    int cardHeight;
    int cardSpacing;
    int handOffsetX;
    int handOffsetY;
    int tableCenterX;
    int tableCenterY;
    int marginLeft;
    int marginTop;
    int handStartX;
    int handStartY;
    int playedCardOffsetX;
    int playedCardOffsetY;
    float displayDensity;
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
     * Blank final: Java requires every constructor to assign it exactly once, and it cannot change
     * after that. The same rule applies to each final int field below that has no initializer.
     */
    final int singlePlayerMode;
    final int multiPlayerMode;
    int gameMode;
    boolean isHost;
    boolean isMultiplayer;
    int localSeat;
    int hostSeat;
    int bidAmount;
    int highestBid;
    int highestBidder;
    int currentPlayer;
    int leadPlayer;
    int trickNumber;
    int teamScoreA;
    int teamScoreB;
    /**
     * The seat, suit and state fields are blank finals, so their values are fixed per instance
     * once the constructor finishes.
     */
    final int seatBottom;
    final int seatLeft;
    final int seatTop;
    final int seatRight;
    final int suitHearts;
    final int suitDiamonds;
    final int suitClubs;
    final int suitSpades;
    final int stateIdle;
    final int stateDealing;
    final int stateBidding;
    final int stateChoosingTrump;
    final int statePlaying;
    final int stateScoring;
    int roundPoints;
    int bonusPoints;
    int timeoutMillis;
    int delayMillis;
    final int inviteCode;
    final int multiplayerCode;
    int bidRound;
    int bidTurn;
    boolean biddingOpen;
    boolean trumpChosen;
    boolean handDealt;
    boolean roundStarted;
    boolean roundEnded;
    boolean soundEnabled;
    int bidPassCount;
    boolean awaitingBid;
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
    boolean gameStarted;
    boolean paused;
    boolean adLoaded;
    int timerSeconds;
    int timerLimit;
    int waitSeconds;
    int waitLimit;
    int participantCount;
    /**
     * Blank final reference. It is bound once in the constructor and cannot be repointed
     * afterwards.
     */
    final android.support.v7.app.c activity;
    final String logTag;
    final int difficultyEasy;
    final int difficultyMedium;
    final int difficultyHard;
    final int requestCodeSignIn;
    final int requestCodeLeaderboard;
    int difficulty;
    final int requestCodeAchievements;
    final int requestCodeSelectPlayers;
    int gamesPlayed;
    int gamesWon;
    int gamesLost;
    com.google.android.gms.auth.api.signin.c signInClient;
    GoogleSignInAccount signInAccount;
    o gamesClient;
    int roomStatus;
    boolean roomReady;
    ArrayList<String> participantIds;
    int connectedCount;
    MatchInfo matchInfo;
    TableState tableState;
    String localPlayerName;
    int hostIndex;
    boolean leftRoom;
    boolean inRoom;
    /**
     * This is the only public non-final field, so code outside this package can both read and
     * write it.
     */
    public boolean isConnected;
    int messageType;
    /**
     * The message and lan message fields are blank finals. Once assigned, their values stay
     * constant for the life of the instance.
     */
    final int messageBid;
    final int messagePlay;
    final int messageTrump;
    boolean receivedDeal;
    boolean receivedTrump;
    int[] seatOrder;
    GameState gameState;
    CardSorter cardSorter;
    final int messageReady;
    final int messageStart;
    final int messageDeal;
    final int messageDealSecond;
    final int messageBidPass;
    final int messageBidRaise;
    final int messageBidWon;
    final int messageTrumpChosen;
    final int messageTrumpAsk;
    final int messageTrumpShow;
    final int messageCardPlayed;
    final int messageTrickWon;
    final int messageRoundEnd;
    final int messageScore;
    final int messagePair;
    final int messageDouble;
    final int messageRedouble;
    final int messageSingleHand;
    final int messageRestart;
    final int messageQuit;
    final int messageChat;
    final int messageEmote;
    final int messageSync;
    final int messageSyncReply;
    final int messageSeat;
    final int messageName;
    final int messageAvatar;
    final int messageHost;
    final int messageReconnect;
    final int messagePing;
    final int messagePong;
    final int messageTimeout;
    final int messageAutoPlay;
    final int messageShuffle;
    final int messageCut;
    final int messageDealer;
    final int messageTurn;
    final int messageLeadSuit;
    final int messageReveal;
    final int messageHand;
    final int messageHandReply;
    final int messageBidTurn;
    final int messageNextRound;
    final int messageMatchEnd;
    final int messageKick;
    final int messageLeave;
    final int messageJoin;
    final int messageInvite;
    final int messageDecline;
    final int messageVersion;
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
    int deckX;
    int deckY;
    int centerX;
    int centerY;
    int animationDuration;
    int dealDelay;
    /**
     * The card lists are private, so only this class can reach them directly. Each is null until
     * assigned, because no initializer is given.
     */
    private ArrayList<Card> deck;
    private ArrayList<Card> handBottom;
    private ArrayList<Card> leftHand;
    private ArrayList<Card> partnerHand;
    private ArrayList<Card> rightHand;
    private ArrayList<Card> trickCards;
    private ArrayList<Card> playedCards;
    private ArrayList<Card> wonCards;
    Player leftPlayer;
    Player topPlayer;
    Player rightPlayer;
    Player bottomPlayer;
    private ArrayList<Button> bidButtons;
    boolean bottomPassed;
    boolean leftPassed;
    boolean topPassed;
    boolean rightPassed;
    boolean hintShown;
    boolean tutorialShown;
    int idleTimeout;
    boolean lanMode;
    final int lanMessageHello;
    final int lanMessageSeat;
    final int lanMessageStart;
    final int lanMessageDeal;
    final int lanMessageBid;
    final int lanMessageTrump;
    final int lanMessagePlay;
    final int lanMessageScore;
    final int lanMessageChat;
    final int lanMessageRestart;
    final int lanMessageQuit;
    final int lanMessagePing;
    final int lanMessageSync;
    /**
     * These Play Games and Nearby listener and client fields have no initializer. Any use before
     * assignment throws NullPointerException.
     */
    private i realTimeListener;
    private com.google.android.gms.games.multiplayer.realtime.a_2 messageReceivedListener;
    private g roomClient;
    private o.a_2 gamesCallback;
    com.google.android.gms.nearby.a.c connectionsClient;
    j payloadCallback;
    l connectionLifecycleCallback;
}
