package com.aldeto.twentynine;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.tracking.AnalyticsTrackers;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;

/**
 * Main game screen. Every mode-dependent branch reads gameMode, taken from the launch intent in
 * onCreate; the branches test the values 0, 1, 2 and 3.
 */
public class MainActivity extends AppCompatActivity {
    ImageView arrowImage;
    ImageButton menuButton;
    ProgressBar leftTimerBar;
    ProgressBar topProgress;
    ProgressBar rightTimerBar;
    ProgressBar bottomTimerBar;
    CountDownTimer turnTimer;
    CountDownTimer turnTimer2;
    ImageView blurredBackground;
    LinearLayout chatLayout;
    RelativeLayout handLayout;
    RelativeLayout lanLayout;
    RelativeLayout bluetoothContainer;
    RelativeLayout bidLayout;
    ImageView avatarImage;
    TextView bluetoothTextOne;
    TextView bluetoothTextTwo;
    BroadcastReceiver networkReceiver;
    ImageButton newTextButton;
    ImageButton downButton;
    ImageButton leftButton;
    ImageButton rateTextButton;
    int screenWidth;
    int screenHeight;
    InterstitialAd interstitialAd;
    ImageButton infoButton;
    ImageButton moreAppButton;
    int animDuration3;
    float density;
    RelativeLayout bidView;
    Button callButton;
    TextView messageText;
    RelativeLayout notificationBar;
    ImageButton newButton;
    ImageButton helpButton;
    ImageButton helpButton2;
    RelativeLayout mainLayout;
    LinearLayout adContainer;
    Point screenSize;
    RelativeLayout bottomContainer;
    RelativeLayout tableLayout;
    RelativeLayout gameView;
    Handler handler;
    boolean stateFlag = false;
    int readyCount = 0;
    boolean autoPlayEnabled = false;
    final int minBid;
    boolean timerActive;
    int bidCount;
    int bidAmount;
    int phase;
    int skipCount;
    final int modeFirst;
    final int roundLimit;
    boolean isContextSet;
    boolean gameOver;
    boolean roomExists;
    boolean vibrationEnabled;
    int roundSkipCount;
    boolean interstitialDisabled;
    String nickName;
    boolean hasStarted;
    boolean countdownRunning;
    boolean timerRunning;
    int lastBidder;
    int gameMode;
    int bidPoints;
    int bidTrump;
    int noOfPlayer;
    GoogleSignInClient signInClient;
    int tableNo;
    int minLanPlayer;
    boolean isLanServer;
    boolean hasJoined;
    GameState gameState;
    final int marginSide;
    final int marginTop;
    final int minPlayers;
    final int openingAnimationDuration;
    private ArrayList<Card> allCards;
    ComputerPlayer bottomPlayer;
    boolean canPlay;
    boolean resumeAvailable;
    boolean adShowing;
    boolean isRateAlertShown;
    int difficulty;
    boolean adLoaded;

    @Override
    public void onBackPressed() {
        if (gameMode == 0) {
            startActivityForResult(new Intent(this, ExitActivity.class), 5);
        } else {
            startActivityForResult(new Intent(this, ExitActivity1.class), 5);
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
            bluetoothTextOne = (TextView) findViewById(R.id.bluetoothText1);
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

            AdView adView = new AdView(this);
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
                        minLanPlayer = noOfPlayer;
                        Log.d("GameDebug", "MIN_LAN_PLAYER:" + minLanPlayer);
                        isLanServer = true;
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();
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
                            if (timerRunning) {
                                timerRunning = false;
                                turnTimer.onFinish();
                            }
                            if (countdownRunning) {
                                countdownRunning = false;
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
}
