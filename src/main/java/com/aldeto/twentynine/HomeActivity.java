/*
 * Runs the home screen of a card game. onCreate first requires NativeCaller.b() to be true and the
 * running package name to equal one rebuilt from character codes; only then does it lay out the
 * screen, load stored settings, size and load a banner, prepare interstitial and rewarded ads, and
 * schedule a remote settings fetch. Settings go from the SharedPreferences file "enter" into
 * fields, are overwritten when a remote fetch succeeds, are saved back, and then decide which mode
 * buttons updateButtonVisibility shows. Mode buttons launch game screens and set
 * returningFromGame, so onResume shows an interstitial on the way back, gated by the static
 * interstitialAllowed flag that each ad display closes for 30 seconds. Child screens report back
 * through onActivityResult, keyed by request code.
 */
package com.aldeto.twentynine;

import loading.hud.dialog.LoadingHud;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.analytics.tracking.AnalyticsTrackers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

public class HomeActivity extends AppCompatActivity {

    /**
     * Created in onCreate only after the package check passes; loadInterstitialAd and
     * showInterstitialAd use it behind the same check.
     */
    InterstitialAd interstitialAd;
    LinearLayout adContainer;
    AdView adView;
    /**
     * Pixels per dp, read in onCreate; it scales the banner height and the distance hideNoInternet
     * slides the no-internet view.
     */
    float screenDensity;
    RelativeLayout noInternetView;
    /**
     * Request code for the sign-in intent; onActivityResult matches it to cancel the loading HUD
     * and read the sign-in result.
     */
    final int signInRequestCode = 9003;
    GoogleSignInClient googleSignInClient = null;
    /**
     * Loading HUD shown by ensureGamesInstalled while sign-in runs; the sign-in branch of
     * onActivityResult cancels it if it is set.
     */
    LoadingHud alertDialog;
    final int playServicesRequestCode = 10005;
    /**
     * Assigned only in initRewardedAd, and only when the package check passes.
     */
    private RewardedVideoAd rewardedVideoAd;

    /**
     * Package whose presence ensureGamesInstalled checks before the online and private-table modes
     * may start.
     */
    final String playGamesPackage = "com.google.android.play.games";
    /**
     * A new receiver is built on every onResume and unregistered in onPause, so each registration
     * has exactly one matching unregister.
     */
    BroadcastReceiver connectivityReceiver;
    /**
     * Built in onCreate, where an XML resource is handed to it before the first fetch is
     * scheduled; fetchRemoteConfig reads every tuning value from it.
     */
    com.google.firebase.a.a_2 remoteConfig;

    /**
     * Seeded with the current time; onlineBtnClicked draws from it to pick a player count when
     * noOfPlayer is 4 or 5.
     */
    Random random = new Random((long) System.currentTimeMillis());
    ImageButton bluetoothBtn;
    ImageButton privateRoomBtn;
    ImageButton onlineBtn;
    ImageButton offlineBtn;
    /**
     * Values sent as the "playingMode" extra: 0 to MainActivity for offline, 1 for online, 2 to
     * CreateJoinActivity for bluetooth.
     */
    final int modeOffline = 0;
    final int modeOnline = 1;
    final int modeBluetooth = 2;
    final int modePrivateTable = 1;
    /**
     * Remote flag; together with a non-null promoImageUrl it makes updateButtonVisibility load and
     * show the promo button.
     */
    boolean showNewGameButton = false;
    /**
     * Replaced by the stored and then the remote value; it is also the key that getSavedPromoImage
     * compares, so changing it makes any cached promo image unusable.
     */
    String promoImageUrl = "https://ibin.co/4ZN0tZSFogAT.png";
    String newGamePackageName = "com.example.callbridge";
    RelativeLayout userProfileContainer;
    EditText nameEditText;
    /**
     * Nothing in this class sets it to true; while false, online play skips table selection unless
     * noOfPlayer is 6.
     */
    boolean skipTableSelection = false;
    /**
     * The four mode flags start with the same defaults that loadPreferences uses: bluetooth and
     * offline on, online and private table off.
     */
    boolean bluetoothEnabled = true;
    boolean showOnlineAd = false;
    boolean showPrivateTableAd = false;
    boolean privateTableEnabled = false;
    boolean onlineEnabled = false;
    boolean offlineEnabled = true;
    /**
     * Tuning values filled by loadPreferences and by a successful remote fetch, and written back
     * by savePreferences under keys such as "user_auto_play_limit".
     */
    int onlineGameLength = 100;
    int privateTableGameLength = 100;
    int bluetoothGameLength = 100;
    int playingTimeDelay = 10;
    int playingWaitingTimeDelay = 40;
    int unresponsiveCountLimit = 2;
    int kickOutLimit = 3;
    int autoPlayLimit = 10;
    /**
     * Set by each mode button before it starts a game screen; onResume clears it and shows one
     * interstitial with the cross-promo fallback allowed.
     */
    boolean returningFromGame = false;
    /**
     * Set only by the reward callback and never cleared in this class; once true,
     * privateBtnClicked shows interstitials instead of the rewarded ad.
     */
    boolean rewardGranted = false;
    /**
     * True while the name field lacks focus; any key-up also sets it true. tickBtnClicked toggles
     * the soft keyboard only while it is false.
     */
    boolean keyboardHidden = true;
    final int codeOne = 1;
    final int codeTwo = 2;
    final int codeThree = 3;
    final String logTag = "GameDebug";
    final int customAdRequestCode=9;
    final int choiceZero = 0;
    final int choiceOne = 1;
    final int choiceTwo = 2;
    final int choiceThree = 3;
    /**
     * Copied from the remote "minOnlinePlayer" value; onlineBtnClicked sends 6 to table selection,
     * turns 4 or 5 into a random count, and passes any other value on as it is.
     */
    int noOfPlayer = 3;
    final int maxPlayers = 6;
    /**
     * Read from the "isFirstTimePlaying" preference; when true, loadPreferences generates a name
     * and sets firstRunOffline.
     */
    boolean isFirstTimePlaying = true;
    /**
     * Set only on first run; with no network and nothing fetched yet, fetchRemoteConfig then shows
     * an alert instead of fetching.
     */
    boolean firstRunOffline = false;
    /**
     * Static, so every instance of this activity shares it; each shown ad clears it and a delayed
     * task sets it back after 30 000 ms.
     */
    public static boolean interstitialAllowed = true;
    // Set false by MainActivity when a game closes on an error.
    public static boolean isInGame = false;
    /**
     * Set when a fetch succeeds; after that the connectivity receiver stops scheduling fetches and
     * the first-run no-internet alert no longer appears.
     */
    boolean remoteConfigLoaded = false;
    String playerName = "";
    /**
     * The generated name; onCreate fills the name field only when playerName differs from it, so a
     * generated name never appears in the box.
     */
    String randomPlayerName = "";
    /**
     * Shared handler on the main thread; showNoInternet posts the delayed hide through it.
     */
    final Handler handler = new Handler();
    // Character codes of the expected package name
    private int[] packageNameChars = {99, 111, 109, 46, 107, 97, 109, 97, 108, 46, 116, 119, 101, 110, 116, 121, 110, 105, 110, 101};

    /**
     * Static, so it is shared by all instances and outlives this one; it is set from the cached
     * image or a finished download.
     */
    static Bitmap promoBitmap;

    static {
        // Runs once when the class is initialized, before onCreate can call NativeCaller; a
        // missing library throws UnsatisfiedLinkError here.
        System.loadLibrary("native-lib");
    }

    /**
     * Builds a fresh receiver on each call and registers it for connectivity broadcasts; onResume
     * calls this and onPause unregisters the same instance.
     */
    private void registerConnectivityReceiver() {
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(logTag, "Network connectivity change");
                // Broadcasts that carry no extras are ignored completely.
                if (intent.getExtras() != null) {
                    ConnectivityManager cm
                            = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    // A connected or connecting network counts; if the remote settings have not
                    // loaded yet, a fetch is scheduled 500 ms later.
                    if (ni != null && ni.isConnectedOrConnecting()) {
                        Log.i(logTag, "Network " + ni.getTypeName() + " connected");
                        if (!remoteConfigLoaded) {
                            // The receiver runs on the main thread, so this Handler posts back to
                            // that thread's looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fetchRemoteConfig();
                                }
                            }, 500);
                        }
                    } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
                        Log.d(logTag, "There's no network connectivity");
                    }
                }
            }
        };
        if (connectivityReceiver != null) {
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Builds an ad request and hands it to the interstitial; called from onCreate, from the
     * AdListener set there, and from showInterstitialAd when no ad is ready.
     */
    private void loadInterstitialAd() {
        // Each b() call registers one hashed device id with the request builder before build() builds
        // the request; onCreate adds the same list to the banner request.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.b("10DD47C1652640D1DE594A282B85279C");
        builder.b("075F299EB0BC93B7779A7305B85AD32D");
        builder.b("4C14636A81FDB574025DABD9D0993FB3");
        builder.b("954F4FA24B01E4483F55B9D372BBE789");
        builder.b("4F44FF666BCC16EB9EE29699B984C347");
        builder.b("2D4EB253C8FD719E81C9DCC08B78B0D0");
        builder.b("F53FD5C2FDDA055342AAF74A29B03B67");
        builder.b("237AED3806528999627DF15068BBA475");
        builder.b("5E74EB0EAADDC0DB1192730F86E7C946");
        builder.b("8984826F9E295B7CB6B017E58B606789");
        builder.b("88FB2E3B0F98CCE91452CF2B8CFD7419");

        // The request is built and sent only when the running package name matches the decoded
        // one; otherwise no load is requested.
        if (getPackageName().equals(decodedPackageName()))
        {
            AdRequest adRequest = builder.build();
            interstitialAd.a(adRequest);
        }


    }

    /**
     * Gets a sign-in client and starts its intent for a result; onActivityResult handles the reply
     * under signInRequestCode.
     */
    private void startGoogleSignIn() {
        googleSignInClient = GoogleSignIn.getClient(this
                , GoogleSignInOptions.e);

        Intent intent = googleSignInClient.a();
        startActivityForResult(intent, signInRequestCode);
    }

    /**
     * Returns true when PackageManager knows the package; NameNotFoundException is the only path
     * to false.
     */
    private boolean isPackageInstalled(String packagename)
    {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try
        {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e)
        {
            installed = false;
        }
        return installed;
    }

    /**
     * Rebuilds the string on every call by appending each int in packageNameChars as one char, in
     * order; for example {97, 98} would give "ab". Every call also logs the result.
     */
    private String decodedPackageName() {
        String str = "";
        int[] codes = this.packageNameChars;
        for (int code : codes) {
            str = str + Character.toString((char) code);
        }
        Log.d(logTag, "GeneratedPackName:" + str);
        return str;
    }

    /**
     * Flag 0 is Base64.DEFAULT; Base64.decode throws IllegalArgumentException on malformed input,
     * and BitmapFactory returns null when the bytes are not an image.
     */
    public Bitmap decodeBase64Bitmap(String input) {
        byte[] decodedByte = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    public void initRewardedAd(Context context) {
        // Only with a matching package name is the rewarded ad created and given rewardListener;
        // otherwise rewardedVideoAd stays null.
        if (getPackageName().equals(decodedPackageName())) {
            this.rewardedVideoAd = MobileAds.a(context);
            this.rewardedVideoAd.a(this.rewardListener);
            if (!this.privateTableEnabled){
            }
        }
    }

    /**
     * Stores a saved flag, the URL the image came from and the image as a Base64 PNG;
     * getSavedPromoImage later needs all three and a matching URL. commit() writes synchronously.
     */
    public void savePromoImage(Bitmap bitmap) {
        SharedPreferences preferences = getSharedPreferences("enter", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isPromoImageSaved", true);
        editor.putString("promoImageUrl", promoImageUrl);
        editor.putString("promoImageBitmapString", encodeBitmapToBase64(bitmap));
        editor.commit();
    }

    /**
     * Starts CommonAlertActivity for a result, using resultCode as the request code; callers in
     * this class pass 0, which no request-code branch in onActivityResult matches.
     */
    void showAlert(String title, String message, int resultCode) {
        Intent intent = new Intent(this, CommonAlertActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("title", title);
        intent.putExtra("resultCode", resultCode);
        startActivityForResult(intent, resultCode);
    }

    /**
     * Returns true only when the availability status is 0. For statuses 1, 2, 3, 9 and 18 it shows
     * the dialog returned for that status with request code 10005; any other non-zero status
     * returns false without a dialog.
     */
    public boolean checkPlayServices(Activity context) {
        boolean result = false;
        int connectionResult = GoogleApiAvailability.a()
                .a(context);
        if (connectionResult == 0) {
            result = true;
            Log.d(logTag, "ConnectionResult.success -" + connectionResult);
        } else {
            if (connectionResult == 1) {
                Log.d(logTag, "ConnectionResult.service_missing -" + connectionResult);
                GoogleApiAvailability
                        .a().a(context, 1, 10005).show();
            } else if (connectionResult == 3) {
                Log.d(logTag, "ConnectionResult.service_disabled -" + connectionResult);
                GoogleApiAvailability.a().a(context,
                        connectionResult, 10005).show();
            } else if (connectionResult == 2) {
                GoogleApiAvailability.a().a(context,
                        connectionResult, 10005).show();
            } else if (connectionResult == 18) {
                GoogleApiAvailability.a().a(context,
                        connectionResult, 10005).show();
            } else if (connectionResult == 9) {
                GoogleApiAvailability.a().a(context,
                        connectionResult, 10005).show();
            }
        }
        return result;
    }

    /**
     * Compresses losslessly to PNG, where the quality argument 100 has no effect, then
     * Base64-encodes with default flags and logs the whole string.
     */
    public String encodeBitmapToBase64(Bitmap image) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String base64Image = Base64.encodeToString(byteArray, 0);
        Log.d("Image Log:", base64Image);
        return base64Image;
    }

    /**
     * Does nothing unless the static gate is open and the package check passes. A ready
     * interstitial is shown and the gate closes for 30 s. Otherwise, if a network exists, the
     * caller allows it and shouldShowCrossPromo agrees, the promo screen opens after 500 ms and
     * the gate also closes for 30 s. In both sub-cases a new interstitial load is then requested.
     */
    void showInterstitialAd(boolean canShowCrossPromo) {
        Log.d("GameDebug", "Interstitial Showing");
        if (interstitialAllowed && getPackageName().equals(decodedPackageName())) {
            if (this.interstitialAd.a()) {
                Log.d("GameDebug", "Interstitial Loaded");
                this.interstitialAd.b();
                this.interstitialAllowed = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAllowed = true;
                    }
                },30000);
            } else {
                // Only onResume passes true, so the promo screen can replace a missing ad only
                // when returning from a game.
                if (isNetworkAvailable() && canShowCrossPromo && shouldShowCrossPromo()){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            customRemoteAdBtnClicked(null);
                        }
                    },500);
                    this.interstitialAllowed = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAllowed = true;
                        }
                    },30000);
                }
                Log.d("GameDebug", "Interstitial Not Loaded");
                loadInterstitialAd();
            }
        }
    }

    /**
     * Needs the remote bluetooth flag and a passing Play services check; it starts
     * CreateJoinActivity in mode 2 and shows an interstitial only if coarse location permission is
     * already granted.
     */
    public void bluetoothBtnClicked(View view) {
        if (this.bluetoothEnabled) {
            if (checkPlayServices(this)) {
                AnalyticsTrackers.logEvent("Bluetooth Btn Clicked");
                this.returningFromGame = true;
                Intent intent = new Intent(this, CreateJoinActivity.class);
                intent.putExtra("playingMode", modeBluetooth);
                startActivity(intent);
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    showInterstitialAd(false);
                }
            }
        }
    }

    /**
     * The view may be null because showInterstitialAd calls this directly; request code 9 sends
     * the reply to the cross-promo branch of onActivityResult.
     */
    public void customRemoteAdBtnClicked(View view) {
        AnalyticsTrackers.logEvent("Custom remote ad clicked");
        Intent intent = new Intent(this, CustomAdActivityRemote.class);
        intent.putExtra("message", "To play online multiplayer please update this game to new version.");
        startActivityForResult(intent, customAdRequestCode);
    }

    /**
     * On a first run that is offline with nothing loaded, it shows an alert and returns without
     * fetching. Otherwise it fetches and adds the completion listener through the Activity-scoped
     * overload, so the listener is removed when this activity stops.
     */
    void fetchRemoteConfig() {
        if (this.firstRunOffline && !isNetworkAvailable() && !this.remoteConfigLoaded) {
            showAlert("No Internet Connection", "Please connect Internet to get all features.", 0);
        } else {
            remoteConfig.a(0L).addOnCompleteListener(this, new OnCompleteListener<Void>() {
                public void onComplete(Task<Void> task) {
                    // Only in the branch where task.b() is true are values read and applied; a
                    // failed task only logs and leaves the fields as loadPreferences set them.
                    if (task.b()) {
                        remoteConfigLoaded = true;
                        remoteConfig.b();
                        Log.d(logTag, "onlineGameLength:" + remoteConfig.a("onlineGameLength"));
                        Log.d(logTag, "privateTableGameLength:" + remoteConfig.a("privateTableGameLength"));
                        Log.d(logTag, "blueToothGameLength:" + remoteConfig.a("blueToothGameLength"));
                        Log.d(logTag, "playingTimeDelay:" + remoteConfig.a("playingTimeDelay"));
                        Log.d(logTag, "playingWaitingTimeDelay:" + remoteConfig.a("playingWaitingTimeDelay"));
                        Log.d(logTag, "user_unresponsive_count_limit:" + remoteConfig.a("user_unresponsive_count_limit"));
                        Log.d(logTag, "user_kick_out_limit:" + remoteConfig.a("user_kick_out_limit"));
                        Log.d(logTag, "user_auto_play_limit:" + remoteConfig.a("user_auto_play_limit"));
                        Log.d(logTag, "noOfFeature:" + remoteConfig.a("noOfFeature"));
                        Log.d(logTag, "minOnlinePlayer:" + remoteConfig.a("minOnlinePlayer"));
                        Log.d(logTag, "showOnlineAd:" + remoteConfig.c("showOnlineAd"));
                        Log.d(logTag, "showPrivateTableAd:" + remoteConfig.c("showPrivateTableAd"));
                        Log.d(logTag, "isBlueToothOn:" + remoteConfig.c("isBlueToothOn"));
                        Log.d(logTag, "isPrivateTableOn:" + remoteConfig.c("isPrivateTableOn"));
                        Log.d(logTag, "isOnlineOn:" + remoteConfig.c("isOnlineOn"));
                        Log.d(logTag, "isOfflineOn:" + remoteConfig.c("isOfflineOn"));
                        Log.d(logTag, "showNewGameButton:" + remoteConfig.c("showNewGameButton"));
                        Log.d(logTag, "newGamePromoBgUrl:" + remoteConfig.b("newGamePromoBgUrl"));

                        Log.d(logTag, "newGamePackageName:" + remoteConfig.b("newGamePackageName"));

                        // Fields are copied first, then savePreferences persists them and
                        // updateButtonVisibility redraws; in any other order stale values would be
                        // stored or drawn.
                        noOfPlayer = (int) remoteConfig.a("minOnlinePlayer");
                        showOnlineAd = remoteConfig.c("showOnlineAd");
                        showPrivateTableAd = remoteConfig.c("showPrivateTableAd");
                        bluetoothEnabled = remoteConfig.c("isBlueToothOn");
                        privateTableEnabled = remoteConfig.c("isPrivateTableOn");
                        onlineEnabled = remoteConfig.c("isOnlineOn");
                        offlineEnabled = remoteConfig.c("isOfflineOn");

                        onlineGameLength = (int) remoteConfig.a("onlineGameLength");
                        privateTableGameLength = (int) remoteConfig.a("privateTableGameLength");
                        bluetoothGameLength = (int) remoteConfig.a("blueToothGameLength");
                        playingTimeDelay = (int) remoteConfig.a("playingTimeDelay");
                        playingWaitingTimeDelay = (int) remoteConfig.a("playingWaitingTimeDelay");

                        unresponsiveCountLimit = (int) remoteConfig.a("user_unresponsive_count_limit");
                        kickOutLimit = (int) remoteConfig.a("user_kick_out_limit");
                        autoPlayLimit = (int) remoteConfig.a("user_auto_play_limit");
                        showNewGameButton = remoteConfig.c("showNewGameButton");
                        // A new URL here makes the cached promo image stale, because
                        // getSavedPromoImage compares the stored URL with this field.
                        promoImageUrl = remoteConfig.b("newGamePromoBgUrl");
                        newGamePackageName = remoteConfig.b("newGamePackageName");

                        savePreferences();
                        updateButtonVisibility();
                    } else {
                        Log.d(logTag, "FirebaseRemoteConfig is unSuccessful");
                    }
                }
            });
        }
    }

    /**
     * Shows the promo button only through loadPromoImage; otherwise it hides it. It then counts
     * the enabled modes and picks one of two button sets, leaving the four button fields pointing
     * at the set in use.
     */
    void updateButtonVisibility() {
        if (this.showNewGameButton && promoImageUrl != null) {
            loadPromoImage();
        } else {
            ((ImageButton) findViewById(R.id.customRemoteAdBtn)).setVisibility(View.INVISIBLE);
        }

        int enabledBtnCount = 0;

        if (this.offlineEnabled) {
            enabledBtnCount++;
        }
        if (this.onlineEnabled) {
            enabledBtnCount++;
        }
        if (this.bluetoothEnabled) {
            enabledBtnCount++;
        }
        if (this.privateTableEnabled) {
            enabledBtnCount++;
        }

        // With three or more modes, the "1" set is hidden and all four main buttons show, with
        // each disabled mode drawn with the coming_soon image.
        if (enabledBtnCount >= 3) {
            this.bluetoothBtn = (ImageButton) findViewById(R.id.bluetoothBtn1);
            this.privateRoomBtn = (ImageButton) findViewById(R.id.privateRoomBtn1);
            this.onlineBtn = (ImageButton) findViewById(R.id.onlineBtn1);
            this.offlineBtn = (ImageButton) findViewById(R.id.offlineBtn1);
            offlineBtn.setVisibility(View.INVISIBLE);
            bluetoothBtn.setVisibility(View.INVISIBLE);
            privateRoomBtn.setVisibility(View.INVISIBLE);
            onlineBtn.setVisibility(View.INVISIBLE);
            this.bluetoothBtn = (ImageButton) findViewById(R.id.bluetoothBtn);
            this.privateRoomBtn = (ImageButton) findViewById(R.id.privateRoomBtn);
            this.onlineBtn = (ImageButton) findViewById(R.id.onlineBtn);
            this.offlineBtn = (ImageButton) findViewById(R.id.offlineBtn);
            offlineBtn.setVisibility(View.VISIBLE);
            bluetoothBtn.setVisibility(View.VISIBLE);
            privateRoomBtn.setVisibility(View.VISIBLE);
            onlineBtn.setVisibility(View.VISIBLE);

            if (this.bluetoothEnabled) {
                this.bluetoothBtn.setImageResource(R.drawable.home_bluetooth);
            } else {
                this.bluetoothBtn.setImageResource(R.drawable.coming_soon);
            }
            if (this.privateTableEnabled) {
                this.privateRoomBtn.setImageResource(R.drawable.home_private_table);
            } else {
                this.privateRoomBtn.setImageResource(R.drawable.coming_soon);
            }
            if (this.onlineEnabled) {
                this.onlineBtn.setImageResource(R.drawable.home_online);
            } else {
                this.onlineBtn.setImageResource(R.drawable.coming_soon);
            }
            if (this.offlineEnabled) {
                this.offlineBtn.setImageResource(R.drawable.home_offline);
            } else {
                this.offlineBtn.setImageResource(R.drawable.coming_soon);
            }


        } else {
            this.bluetoothBtn = (ImageButton) findViewById(R.id.bluetoothBtn);
            this.privateRoomBtn = (ImageButton) findViewById(R.id.privateRoomBtn);
            this.onlineBtn = (ImageButton) findViewById(R.id.onlineBtn);
            this.offlineBtn = (ImageButton) findViewById(R.id.offlineBtn);
            offlineBtn.setVisibility(View.INVISIBLE);
            bluetoothBtn.setVisibility(View.INVISIBLE);
            privateRoomBtn.setVisibility(View.INVISIBLE);
            onlineBtn.setVisibility(View.INVISIBLE);
            ((LinearLayout) findViewById(R.id.verticalBtnContainer)).setVisibility(View.VISIBLE);
            this.bluetoothBtn = (ImageButton) findViewById(R.id.bluetoothBtn1);
            this.privateRoomBtn = (ImageButton) findViewById(R.id.privateRoomBtn1);
            this.onlineBtn = (ImageButton) findViewById(R.id.onlineBtn1);
            this.offlineBtn = (ImageButton) findViewById(R.id.offlineBtn1);

            if (this.bluetoothEnabled) {
                bluetoothBtn.setVisibility(View.VISIBLE);
                this.bluetoothBtn.setImageResource(R.drawable.home_bluetooth);
            } else {
                bluetoothBtn.setVisibility(View.GONE);
            }
            if (this.privateTableEnabled) {
                privateRoomBtn.setVisibility(View.VISIBLE);
                this.privateRoomBtn.setImageResource(R.drawable.home_private_table);
            } else {
                privateRoomBtn.setVisibility(View.GONE);
            }
            if (this.onlineEnabled) {
                onlineBtn.setVisibility(View.VISIBLE);
                this.onlineBtn.setImageResource(R.drawable.home_online);
            } else {
                onlineBtn.setVisibility(View.GONE);
            }
            if (this.offlineEnabled) {
                offlineBtn.setVisibility(View.VISIBLE);
                this.offlineBtn.setImageResource(R.drawable.home_offline);
            } else {
                offlineBtn.setVisibility(View.GONE);
            }

            // With exactly one mode, one coming_soon placeholder is added: online when offline is
            // the only mode, bluetooth when online is. A lone bluetooth or private-table mode gets
            // none.
            if (enabledBtnCount == 1) {
                if (this.offlineEnabled) {
                    this.onlineBtn.setVisibility(View.VISIBLE);
                    this.onlineBtn.setImageResource(R.drawable.coming_soon);
                } else if (this.onlineEnabled) {
                    this.bluetoothBtn.setVisibility(View.VISIBLE);
                    this.bluetoothBtn.setImageResource(R.drawable.coming_soon);
                }
            }
        }

    }

    /**
     * Field initializers run at construction, so this listener exists before initRewardedAd passes
     * it. Only the overload that takes a RewardItem changes state, by setting rewardGranted.
     */
    private RewardedVideoAdListener rewardListener = new RewardedVideoAdListener() {
        public void c() {
        }

        public void d() {
            Log.d("GameDebug", "onRewardedVideoAdClosed");
            if (!HomeActivity.this.rewardGranted) {
            }
        }

        public void a(RewardItem rewardItem) {
            rewardGranted = true;
            Log.d("GameDebug", "onRewarded");
        }

        public void a(int code) {
        }

        public void a() {
            Log.d(logTag, "onRewarded Video Ad Loaded");
        }

        public void b() {

        }

        public void e() {

        }
    };

    /**
     * Behind the package check, a rewarded ad whose a() is true is shown after the gate closes for
     * 30 s; otherwise it falls back to showInterstitialAd(false). Only privateBtnClicked calls it.
     */
    public void showRewardedAd() {
        if (getPackageName().equals(decodedPackageName()))
        {
            if (rewardedVideoAd.a()) {
                interstitialAllowed = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAllowed = true;
                    }
                },30000);
                rewardedVideoAd.b();
            } else {
                showInterstitialAd(false);
                Log.d("GameDebug", "rewardedVideoAd Not Loaded");
            }
        }


    }

    /**
     * On first run it marks firstRunOffline and uses one generated name for both names; later runs
     * read both names back. Every setting is then read with a fallback default.
     */
    void loadPreferences() {
        SharedPreferences preferences = getSharedPreferences("enter", 0);
        this.isFirstTimePlaying = preferences.getBoolean("isFirstTimePlaying", true);

        if (isFirstTimePlaying) {
            this.firstRunOffline = true;
            randomPlayerName = generateRandomName();
            playerName = randomPlayerName;
        } else {
            this.playerName = preferences.getString("playerName", "");
            this.randomPlayerName = preferences.getString("randomPlayerName", "");
        }
        // With nothing stored, noOfPlayer becomes 1, and onlineBtnClicked passes that value
        // straight on as the player count.
        this.noOfPlayer = preferences.getInt("noOfPlayer", 1);
        this.showOnlineAd = preferences.getBoolean("showOnlineAd", false);
        this.showPrivateTableAd = preferences.getBoolean("showPrivateTableAd", false);
        this.bluetoothEnabled = preferences.getBoolean("isBlueToothOn", true);
        this.privateTableEnabled = preferences.getBoolean("isPrivateTableOn", false);
        this.onlineEnabled = preferences.getBoolean("isOnlineOn", false);
        this.offlineEnabled = preferences.getBoolean("isOfflineOn", true);
        this.onlineGameLength = preferences.getInt("onlineGameLength", 100);
        this.privateTableGameLength = preferences.getInt("privateTableGameLength", 100);
        this.bluetoothGameLength = preferences.getInt("blueToothGameLength", 100);
        this.playingTimeDelay = preferences.getInt("playingTimeDelay", 10);
        this.playingWaitingTimeDelay = preferences.getInt("playingWaitingTimeDelay", 40);
        this.unresponsiveCountLimit = preferences.getInt("user_unresponsive_count_limit", 2);
        this.kickOutLimit = preferences.getInt("user_kick_out_limit", 3);
        this.autoPlayLimit = preferences.getInt("user_auto_play_limit", 13);
        this.showNewGameButton = preferences.getBoolean("showNewGameButton", false);
        // The current field value is the fallback, so the built-in URL and package name stay until
        // a stored or remote value replaces them.
        this.promoImageUrl = preferences.getString("newGamePromoBgUrl", promoImageUrl);
        this.newGamePackageName = preferences.getString("newGamePackageName", newGamePackageName);
        // Only the first run puts anything in the editor (the cleared flag and both names); on
        // later runs commit() writes no changes.
        SharedPreferences.Editor editor = preferences.edit();
        if (isFirstTimePlaying) {
            editor.putBoolean("isFirstTimePlaying", false);
            editor.putString("playerName", playerName);
            editor.putString("randomPlayerName", randomPlayerName);
        }
        editor.commit();
    }

    /**
     * Writes the same setting keys loadPreferences reads; the names and the first-run flag are not
     * touched here.
     */
    void savePreferences() {
        SharedPreferences preferences = getSharedPreferences("enter", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("noOfPlayer", noOfPlayer);
        editor.putInt("onlineGameLength", onlineGameLength);
        editor.putInt("privateTableGameLength", privateTableGameLength);
        editor.putInt("blueToothGameLength", bluetoothGameLength);
        editor.putInt("playingTimeDelay", playingTimeDelay);
        editor.putInt("playingWaitingTimeDelay", playingWaitingTimeDelay);
        editor.putInt("user_unresponsive_count_limit", unresponsiveCountLimit);
        editor.putInt("user_kick_out_limit", kickOutLimit);
        editor.putInt("user_auto_play_limit", autoPlayLimit);
        editor.putBoolean("showOnlineAd", showOnlineAd);
        editor.putBoolean("showPrivateTableAd", showPrivateTableAd);
        editor.putBoolean("isBlueToothOn", bluetoothEnabled);
        editor.putBoolean("isPrivateTableOn", privateTableEnabled);
        editor.putBoolean("isOnlineOn", onlineEnabled);
        editor.putBoolean("isOfflineOn", offlineEnabled);
        editor.putBoolean("showNewGameButton", showNewGameButton);
        editor.putString("newGamePromoBgUrl", promoImageUrl);
        editor.putString("newGamePackageName", newGamePackageName);
        editor.commit();
    }

    /**
     * Offline needs only its flag, with no network or Play services check; setting
     * returningFromGame makes onResume show an interstitial on return.
     */
    public void offlineBtnClicked(View view) {
        if (this.offlineEnabled) {
            AnalyticsTrackers.logEvent("Offline Btn Clicked");
            this.returningFromGame = true;
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("playingMode", modeOffline);
            startActivity(intent);
        }
    }

/**
 * All handling sits behind the package check. The sign-in branch runs first; the chain below it
 * checks resultCode 1 before any request code, so a child that returns 1 restores the banner and
 * skips the other branches.
 */
@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (getPackageName().equals(decodedPackageName())){
            if (requestCode == signInRequestCode) {
                if (this.alertDialog != null) {
                    this.alertDialog.cancel();
                }
                // A failed sign-in is only logged, with a fallback message when the status gives
                // none; the user is not shown anything here.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);




            if (result.isSuccess()) {
                Log.d(logTag, "successfully signed in");

            } else {
                String message = result.getStatus()
                        .getStatusMessage();
                Log.d(logTag, "sc: " + result.getStatus().getStatusCode());

                if (message == null || message.isEmpty()) {
                    message = "there was an issue with sign in. please try again later";
                }
                Log.d(logTag, "checkSignInActivityResult:" + message);
            }
        }
            // Matches the result code, not the request code; the banner hidden by
            // userProfileBtnClicked comes back 200 ms later.
            if (resultCode == 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }, 200);

            } else if (requestCode == 3) {
                Log.d(logTag, "requestCode == ONLINE_ACTIVITY");
                if (data.getExtras().getBoolean("showKickedOutAlert")) {
                    showAlert("Sorry", "You have been removed from the table because you were not active.", 0);
                }
            } else if (requestCode == 6) {
                int passedButton = data.getExtras().getInt("buttonPassed");
                if(passedButton == 2){
                    AnalyticsTrackers.logEvent("Rate Now Clicked From Home");
                    SharedPreferences preferences = getSharedPreferences("enter", 0);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isRatedNew1", true);
                    editor.commit();
                    Uri uri = Uri.parse("market://details?id=" + getBaseContext().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with
                    // MULTIPLE_TASK opens it as its own task.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    // If no app handles the market scheme, ActivityNotFoundException sends the
                    // same listing to a web URL instead.
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName())));
                    }
                }else {
                    AnalyticsTrackers.logEvent("Rate Later Clicked From Home");
                }
            } else if (requestCode == 9) {
                int passedButton = data.getExtras().getInt("buttonPassed");
                if(passedButton == 2){
                    AnalyticsTrackers.logEvent("Custom remote ad download Clicked From Home");
                    PackageManager manager = getPackageManager();
                    Intent remoteGameIntent = manager.getLaunchIntentForPackage(newGamePackageName);
                    if (remoteGameIntent != null){
                        boolean crossPromotionalAd = true;
                        remoteGameIntent.putExtra("isOpenFromOtherApp",crossPromotionalAd);
                        startActivity(remoteGameIntent);
                    }else{
                        Uri uri = Uri.parse("market://details?id=" + newGamePackageName);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + newGamePackageName)));
                        }
                    }
                }else {
                    AnalyticsTrackers.logEvent("Custom remote ad Later Clicked From Home");
                }
            }
        }

    }

@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // When this is false, onCreate does nothing after super, so no layout is set and no ads or
        // settings load.
        boolean nativeLoaded = NativeCaller.b();
        Log.d(logTag, "NativeCaller.b()" + nativeLoaded);
        if (nativeLoaded)
        {
            if (getPackageName().equals(decodedPackageName()))
            {
                Log.d(logTag, "getPackageName0:" + getPackageName());
                setContentView(R.layout.activity_home);
                Log.d(logTag, "getPackageName1:" + getPackageName());
                AnalyticsTrackers.init(this, "YOUR_ANALYTICS_API_KEY");
                AnalyticsTrackers.setLogEnabled(false);
                // Logs the network country ISO as an analytics event on every launch.
                String simCountryCode = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
                AnalyticsTrackers.logEvent("launched From NetworkCountryIso:" + simCountryCode);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                this.screenDensity = metrics.density;
                // Stored settings load before updateButtonVisibility, so the buttons show the last
                // known flags until the delayed remote fetch replaces them.
                loadPreferences();
                if (getPackageName().equals(decodedPackageName())) {
                    updateButtonVisibility();
                    this.remoteConfig = com.google.firebase.a.a_2.a(this);
                    this.remoteConfig.a((int) R.xml.firebasedata);
                    // The first fetch waits 500 ms; later fetches come from the connectivity
                    // receiver while nothing has loaded.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchRemoteConfig();
                        }
                    }, (long) 500);
                }
                Log.d(logTag, "playerName:" + playerName);
                this.noInternetView = (RelativeLayout) findViewById(R.id.noInternetView);
                this.userProfileContainer = (RelativeLayout) findViewById(R.id.userProfileContainer);
                this.nameEditText = (EditText) findViewById(R.id.editText);

                if (!playerName.equals(randomPlayerName)) {
                    this.nameEditText.setText(playerName);
                }
                this.nameEditText.setSelection(nameEditText.getText().length());
                this.nameEditText.clearFocus();
                // The keyboard starts hidden even though the name field has text; the focus
                // listener then keeps keyboardHidden in step with the field.
                getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            Log.d(logTag, "got focus:");
                            keyboardHidden = false;

                        } else {
                            Log.d(logTag, "lost focus");
                            keyboardHidden = true;

                        }

                    }
                });
                this.adContainer = (LinearLayout) findViewById(R.id.adContainer);
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                // Banner height depends on the screen height in dp
                int adViewHeight;
                float scaleFactor = this.screenDensity;
                // Example: density 2.0 and a 1280 px tall display give 640 dp, which is at least
                // 400 and under 720, so the height is 50 × 2.0 = 100 px.
                if (((float) size.y) / scaleFactor < 400.0f) {
                    adViewHeight = (int) (32.0f * scaleFactor);
                } else if (((float) size.y) / scaleFactor < 720.0f) {
                    adViewHeight = (int) (50.0f * scaleFactor);
                } else {
                    adViewHeight = (int) (90.0f * scaleFactor);
                }
                // The container is sized before the banner is added, so the MATCH_PARENT banner
                // takes this height.
                this.adContainer.getLayoutParams().height = adViewHeight;
                adView = new AdView(this);
                adView.setAdSize(AdSize.g);
                // The banner's ad unit id comes from NativeCaller.abc(0), and the interstitial's
                // from abc(1).
                adView.setAdUnitId(NativeCaller.abc(0));
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.b("10DD47C1652640D1DE594A282B85279C");
                builder.b("075F299EB0BC93B7779A7305B85AD32D");
                builder.b("4C14636A81FDB574025DABD9D0993FB3");
                builder.b("954F4FA24B01E4483F55B9D372BBE789");
                builder.b("4F44FF666BCC16EB9EE29699B984C347");
                builder.b("2D4EB253C8FD719E81C9DCC08B78B0D0");
                builder.b("F53FD5C2FDDA055342AAF74A29B03B67");
                builder.b("237AED3806528999627DF15068BBA475");
                builder.b("5E74EB0EAADDC0DB1192730F86E7C946");
                builder.b("8984826F9E295B7CB6B017E58B606789");
                builder.b("88FB2E3B0F98CCE91452CF2B8CFD7419");
                AdRequest adRequest = builder.build();
                adView.loadAd(adRequest);
                // The banner fills the sized container.
                LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                this.adContainer.addView(adView, adParams);
                this.interstitialAd = new InterstitialAd(this);
                this.interstitialAd.setAdUnitId(NativeCaller.abc(1));
                // Its c() override calls loadInterstitialAd, so a new request is built each time
                // the library invokes that callback.
                this.interstitialAd.setAdListener(new AdListener() {
                    public void c() {
                        loadInterstitialAd();
                    }
                });
                // First interstitial request; without it showInterstitialAd would find nothing
                // loaded and trigger the first load itself.
                loadInterstitialAd();
                initRewardedAd(this);
            }
        }
}
@Override
    protected void onStart(){
        super.onStart();
        Log.d(logTag, "onStart");
}
/**
 * Any key release marks the keyboard hidden before the event goes to super; KEYCODE_D adds only a
 * log line.
 */
@Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
        boolean result;
        this.keyboardHidden = true;
        Log.d(logTag, "onKeyUp");
        switch (keyCode) {
            case KeyEvent.KEYCODE_D:
                Log.d(logTag, "KEYCODE_D");
                result = super.onKeyUp(keyCode, event);
                break;
            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }
        return result;
    }
@Override
    protected void onStop(){
        super.onStop();
        Log.d(logTag, "onStop");
        // Ends the analytics session each time the activity stops.
        AnalyticsTrackers.onEndSession(this);
}

@Override
    protected void onPause(){
        super.onPause();
        // Unregisters the receiver that the matching onResume registered; the field keeps the old
        // object until the next onResume replaces it.
        if (this.connectivityReceiver != null) {
            unregisterReceiver(this.connectivityReceiver);
        }
        if (this.adView != null) {
            this.adView.pause();
        }
    }

@Override
    protected void onDestroy(){
        // The banner is destroyed before super.onDestroy so it releases its resources while the
        // activity still exists.
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

@Override
    protected void onResume(){
        super.onResume();
        Log.d(logTag, "onResume");
        // Registers a fresh receiver each time, which onPause balances.
        registerConnectivityReceiver();
        if (this.adView != null) {
            this.adView.resume();
        }

        // The flag is cleared before the ad call, so one return from a game gives at most one
        // attempt.
        if (this.returningFromGame) {
            this.returningFromGame = false;
            showInterstitialAd(true);
        }
}

    /**
     * Needs the online flag, a network, Play services and the games package; a missing package
     * starts sign-in instead. Example for noOfPlayer 5: nextInt(4)+1 gives 1 to 4 and 4 is clamped
     * to 3, so 3 is picked half the time and 1 or 2 a quarter each.
     */
    public void onlineBtnClicked(View view) {
        if (onlineEnabled) {
            if (!isNetworkAvailable()) {
                showNoInternet();
            } else {
                if (checkPlayServices(this)) {
                    if (ensureGamesInstalled()) {
                        AnalyticsTrackers.logEvent("Online Btn Clicked");
                        this.returningFromGame = true;
                        int i;
                        if (this.skipTableSelection || this.noOfPlayer == 6) {
                            Intent intent = new Intent(this, TableSelectActivity.class);
                            intent.putExtra("playingMode", modeOnline);
                            startActivity(intent);
                        } else {

                            i = this.noOfPlayer;
                            if (this.noOfPlayer == 5) {
                                i = this.random.nextInt(4) + 1;
                                if (i > 3) {
                                    i = 3;
                                }
                            }
                            if (this.noOfPlayer == 4) {
                                i = this.random.nextInt(2) + 1;
                            }

                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("playingMode", modeOnline);
                            intent.putExtra("playerMode", codeOne);
                            intent.putExtra("noOfPlayer", i);
                            // The room number and playerMode codeOne are fixed values sent with
                            // every quick online game.
                            intent.putExtra("roomNumber", 696969);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * nextInt(25) yields 0 to 24, so the first char is 65 to 89 and the next two 97 to 121.
     * Example draws 2, 0, 4 give 'C', 'a', 'e', so "Cae". A new unseeded Random is used here, not
     * the field.
     */
    public String generateRandomName() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                int nextInt = random.nextInt(25) + 65;
                sb.append((char) nextInt);
            } else {
                int nextInt = random.nextInt(25) + 97;
                sb.append((char) nextInt);
            }
        }
        return sb.toString();
    }

    /**
     * Same checks as online, then CreateJoinActivity starts with mode 3; right after, a rewarded
     * ad is tried until one has granted a reward, and interstitials are used after that.
     */
    public void privateBtnClicked(View view) {
        if (privateTableEnabled) {
            if (!isNetworkAvailable()) {
                showNoInternet();
            } else {
                if (checkPlayServices(this)) {
                    if (ensureGamesInstalled()) {
                        AnalyticsTrackers.logEvent("Private Table Btn Clicked");
                        this.returningFromGame = true;
                        Intent intent = new Intent(this, CreateJoinActivity.class);
                        intent.putExtra("playingMode", 3);
                        startActivity(intent);
                        if (!this.rewardGranted) {
                            showRewardedAd();
                        } else {
                            showInterstitialAd(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the stored name into playerName before overwriting the stored value with the field's
     * text; the text is not trimmed or checked, so empty text is saved too.
     */
    void savePlayerName() {
        SharedPreferences preferences = getSharedPreferences("enter", 0);
        playerName = preferences.getString("playerName", "");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("playerName", this.nameEditText.getText().toString());
        editor.commit();
    }

    /**
     * Only checks that an active network exists; unlike the receiver, it does not call
     * isConnectedOrConnecting.
     */
    boolean isNetworkAvailable() {
        return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /**
     * The rating screen uses request code 6, and an interstitial attempt starts in the same step.
     */
    public void rateUsBtnClicked(View view) {
        startActivityForResult(new Intent(this, RateActivity1.class), 6);
        showInterstitialAd(false);
    }

    /**
     * Vibrates, slides the banner to offset 0 over 200 ms and posts a hide 2000 ms later; repeated
     * taps each post their own hide.
     */
    void showNoInternet() {
        vibrate();
        this.noInternetView.animate().translationY(0.0f).setDuration(200);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideNoInternet();
            }
        }, 2 * 1000);
    }

    /**
     * Opens settings with the game-length option hidden and the vibration option shown, then tries
     * an interstitial.
     */
    public void settingBtnClicked(View view) {
        AnalyticsTrackers.logEvent("Setting Btn Clicked From Home");
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("showGameLength", false);
        intent.putExtra("showVibration", true);
        startActivity(intent);
        showInterstitialAd(false);
    }

    /**
     * The shared text is the message followed by this package's store URL; the subject is only two
     * newlines.
     */
    public void shareBtnClicked(View view) {
        AnalyticsTrackers.logEvent("Share Btn Clicked From Home");
        String link = "Let's play 29 Card Game. It's an awesome multiplayer card game."
                + "http://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareSub = "\n\n";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(sharingIntent, "Title"));
    }

    void hideNoInternet() {
        // Slides the banner up by 50 dp; at density 3.0 that is −150 px.
        this.noInternetView.animate().translationY(-50.0f * this.screenDensity).setDuration(200);
    }

    /**
     * Saves the name, brings the banner back after 1000 ms, toggles the keyboard only if it is
     * tracked as open, then hides the profile panel at once (duration 0).
     */
    public void tickBtnClicked(View view) {
        savePlayerName();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adContainer.setVisibility(View.VISIBLE);
            }
        }, 1000);
        InputMethodManager imm = (InputMethodManager) getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!this.keyboardHidden) {
            Log.d(logTag, "isKeyBoardHidden = false");
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        userProfileContainer.animate().alpha(0).setDuration(0);
        userProfileContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * API 26 and above use a one-shot VibrationEffect; older versions use the long-based call.
     * Both last 200 ms, and both need the VIBRATE permission.
     */
    void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(200);
        }
    }

    /**
     * Hides the banner before opening the profile screen with request code 1; the banner returns
     * through the resultCode 1 branch or tickBtnClicked.
     */
    public void userProfileBtnClicked(View view) {
        AnalyticsTrackers.logEvent("User Profile Table Btn Clicked From Home");
        adContainer.setVisibility(View.GONE);
        Intent intent = new Intent(this, UserProfileActivity.class);
        startActivityForResult(intent, 1);
        showInterstitialAd(false);

    }

    /**
     * Returns true when the package is installed. Otherwise it shows a HUD, starts sign-in and
     * returns false so the caller stops; the sign-in result cancels the HUD.
     */
    boolean ensureGamesInstalled() {
        boolean result = true;
        if (!isPackageInstalled(playGamesPackage))
        {
            LoadingHud.Builder builder = new LoadingHud.Builder(this);
            builder.setCornerRadius(100).setColor(-1).setDimAmount(0.0f).setLabel("").setBackgroundColor(Color.DKGRAY);
            this.alertDialog = builder.build();
            this.alertDialog.show();
            startGoogleSignIn();
            result = false;
        }
        return result;
    }

    /**
     * True only when the promo button is visible and the promoted package has no launch intent.
     * The package name comes from preferences with its own fallback, not from the
     * newGamePackageName field.
     */
    public boolean shouldShowCrossPromo() {
        Log.d("GameDebug", "showCrossPromotionalAd");
        if (((ImageButton) findViewById(R.id.customRemoteAdBtn)).getVisibility() == View.VISIBLE) {
            Log.d("GameDebug", "customRemoteAdBtn VISIBLE");
            SharedPreferences preferences = getSharedPreferences("enter", 0);
            String packageName = preferences.getString("newGamePackageName", "com.example.twentynine");
            PackageManager manager = getPackageManager();
            Intent remoteGameIntent = manager.getLaunchIntentForPackage(packageName);
            if (remoteGameIntent == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * A cached image matching the current URL is shown at once; otherwise a background download
     * starts and shows the button only if it succeeds.
     */
    public void loadPromoImage() {
        Bitmap promoImage = getSavedPromoImage();
        if (promoImage != null) {
            promoBitmap = promoImage;
            ((ImageButton) findViewById(R.id.customRemoteAdBtn)).setVisibility(View.VISIBLE);
        } else {
            new PromoImageLoader().execute(new String[] {promoImageUrl});
        }
    }

    /**
     * Returns a bitmap only when the saved flag is set, the stored URL equals promoImageUrl and an
     * encoded image exists; any other case returns null.
     */
    public Bitmap getSavedPromoImage() {
        SharedPreferences sharedPreferences = getSharedPreferences("enter", 0);
        if (sharedPreferences.getBoolean("isPromoImageSaved", false)) {
            if (sharedPreferences.getString("promoImageUrl", "notSaved").equals(promoImageUrl)) {
                String promoImageBitmapString = sharedPreferences.getString("promoImageBitmapString", "notsaved");
                if (!promoImageBitmapString.equals("notsaved")) {
                    return decodeBase64Bitmap(promoImageBitmapString);
                }
            }
        }
        return null;
    }


    /**
     * Raw AsyncTask: doInBackground runs on a worker thread and onPostExecute on the main thread,
     * which is why the button is changed only there. As an inner class it holds a reference to the
     * activity.
     */
    public class PromoImageLoader extends AsyncTask {


        /**
         * Uses only the first parameter; decodeStream returns null for data that is not an image,
         * an IOException yields null, and finally closes the stream on both paths.
         */
        protected Bitmap downloadBitmap(String... params) {
            Bitmap bitmap;
            try {
                InputStream in = (InputStream) new URL(params[0]).getContent();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                Log.e("Gamedebug", "AsyncTaskLoadImage Failed" + e.getMessage());
                bitmap = null;
            }


            return bitmap;
        }


        /**
         * Receives null when the download failed; then nothing is cached and the button stays hidden.
         */
        protected void onBitmapLoaded(Bitmap result) {
            if (result == null) {
                return;
            }
            // Sets the static bitmap, caches it under the current promoImageUrl, then shows the
            // button, so the next loadPromoImage for the same URL skips the download.
            Log.e("Gamedebug", "AsyncTaskLoadImage successful");
            promoBitmap = result;
            savePromoImage(result);
            ((ImageButton) findViewById(R.id.customRemoteAdBtn)).setVisibility(View.VISIBLE);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The execute call passes a String[], so the cast holds for the call made in
            // loadPromoImage.
            return downloadBitmap((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread with the worker's result, which may be null.
            onBitmapLoaded((Bitmap) result);
        }
    }


}
