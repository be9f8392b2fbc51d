/*
 * Lets the player enter a name and create or join a game, in either the table-select mode or the
 * Bluetooth mode given by the "playingMode" launch extra. In Bluetooth mode, when the package name
 * equals the string built by decodeValues and coarse location is not granted, the buttons show an
 * alert and ask for the permission instead of moving on. Each alert's request code later decides
 * in onActivityResult whether the app settings page opens or the permission is requested again.
 * The screen also sizes and hosts a banner AdView whose lifecycle follows the activity, and saves
 * the typed name to the "enter" preferences.
 */
package com.aldeto.twentynine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.tracking.AnalyticsTrackers;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class CreateJoinActivity extends Activity {

    TextView nameLabel, bluetoothTitle, multiplayerTitle;
    EditText nameEdit;
    LinearLayout adContainer;
    AdView mAdView;
    final int permissionRequestCode = 1;
    String playerName = "";
    String randomPlayerName = "";
    final String logTag = "GameDebug";
    /**
     * Shares the value 3 with unusedMode, so both names match the same playingMode.
     */
    final int tableSelectMode = 3;
    final int joinPlayerMode = 2;
    final int createPlayerMode = 1;
    final int unusedMode = 3;
    final int permissionDenied = 1;
    final int bluetoothMode = 2;
    /**
     * Replaced in onCreate by the launch extra; a missing extra reads as 0, which matches neither
     * mode, so both buttons then do nothing.
     */
    int playingMode = bluetoothMode;
    int playerMode = createPlayerMode;
    // character codes compared against the package name
    private int[] encodedValues = new int[]{99, 111, 109, 46, 107, 97, 109, 97, 108, 46, 116, 119, 101, 110, 116, 121, 110, 105, 110, 101};

    /**
     * Appends each entry of encodedValues as one character, in order, and returns the joined
     * string.
     */
    private String decodeValues() {
        String decodingString = "";
        for (int fieldValue : encodedValues) {
            String decodedNumberAsString = Character.toString((char) fieldValue);
            decodingString += decodedNumberAsString;
        }

        return decodingString;
    }


    /**
     * The result code doubles as the request code, so onActivityResult gets it back as requestCode
     * when the alert closes.
     */
    void showAlert(String title, String message, int resultCode) {
        Intent intent = new Intent(this, CommonAlertActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("title", title);
        intent.putExtra("resultCode", resultCode);
        startActivityForResult(intent, resultCode);
    }


    /**
     * Returns true only when coarse location is already granted. Otherwise it asks the system only
     * if no rationale is due, and returns false either way, so a caller has to wait for the grant
     * before going on.
     */
    boolean requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, permissionRequestCode);
            }
            return false;
        } else {
            return true;
        }
    }


    void loadPreferences() {
        SharedPreferences prefs = getSharedPreferences("enter", MODE_PRIVATE);
        // Both default to an empty string, so on a first run they are equal and the name field
        // stays blank.
        playerName = prefs.getString("playerName", "");
        randomPlayerName = prefs.getString("randomPlayerName", "");
        Log.d(logTag, "playerName:" + playerName);
    }


    public void backBtnClicked(View v) {

        finish();

    }


    void saveNameFromEdit() {
        playerName = nameEdit.getText().toString();
        savePlayerName();

    }


    /**
     * Table-select mode opens TableSelectActivity without saving the name; Bluetooth mode saves
     * the typed name first.
     */
    public void createBtnClicked(View v) {
        if (playingMode == tableSelectMode) {
            Intent intent = new Intent(this, TableSelectActivity.class);
            intent.putExtra("playingMode", playingMode);
            intent.putExtra("playerMode", createPlayerMode);
            startActivity(intent);
            finishDelayed();
        } else if (playingMode == bluetoothMode) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && getPackageName().equals(decodeValues())) {
                // Request code 0 makes onActivityResult open this app's settings page once the
                // alert closes.
                showAlert("Permission Required", "Go to Device Setting -> Installed apps -> 29 Cards -> App permissions and please allow Location Permission.", 0);
                requestLocationPermission();
            } else {
                saveNameFromEdit();

                Intent intent = new Intent(this, TableSelectActivity.class);
                intent.putExtra("playingMode", playingMode);
                intent.putExtra("playerMode", createPlayerMode);
                startActivity(intent);
                finishDelayed();
            }
        }
    }


    void savePlayerName() {
        SharedPreferences prefs = getSharedPreferences("enter", MODE_PRIVATE);
        Log.d(logTag, "playerName:" + playerName);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("playerName", playerName);
        editor.commit();

    }

    /**
     * Finishes 100 ms after the next activity has been started rather than at once.
     */
    void finishDelayed() {
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 100);
    }


    /**
     * Same checks as createBtnClicked, but joining over Bluetooth goes straight to MainActivity
     * while table-select joining still goes through TableSelectActivity.
     */
    public void joinBtnClicked(View v) {

        if (playingMode == tableSelectMode) {
            Intent intent = new Intent(this, TableSelectActivity.class);
            intent.putExtra("playingMode", playingMode);
            intent.putExtra("playerMode", joinPlayerMode);
            startActivity(intent);
            finishDelayed();
        } else if (playingMode == bluetoothMode) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && getPackageName().equals(decodeValues())) {
                showAlert("Permission Required", "Go to Device Setting -> Installed apps -> 29 Cards -> App permissions and please allow Location Permission.", 0);
                requestLocationPermission();
            } else {
                saveNameFromEdit();

                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("playingMode", playingMode);
                intent.putExtra("playerMode", joinPlayerMode);
                startActivity(intent);
                finishDelayed();
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below runs only when the package name equals the decoded string.
        if (getPackageName().equals(decodeValues())) {

            // Code 1 is the one used by the startup alert in onCreate. If a rationale is now due
            // the settings page opens; otherwise the permission is requested again.
            if (requestCode == permissionRequestCode) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) && getPackageName().equals(decodeValues())) {

                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + this.getPackageName());
                    intent.setData(uri);
                    this.startActivity(intent);
                } else {
                    requestLocationPermission();
                }
            }

            if (requestCode == 0) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + this.getPackageName());
                intent.setData(uri);
                this.startActivity(intent);

            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_join);
        nameLabel = (TextView) findViewById(R.id.nameText);
        bluetoothTitle = (TextView) findViewById(R.id.titleText1);
        multiplayerTitle = (TextView) findViewById(R.id.titleText2);
        nameEdit = (EditText) findViewById(R.id.nameTextEdit);

        Bundle extras = getIntent().getExtras();
        playingMode = extras.getInt("playingMode");

        if (playingMode == bluetoothMode) {
            bluetoothTitle.setText("BLUETOOTH");
            multiplayerTitle.setText("MULTIPLAYER");
        }

        // Warns at once in Bluetooth mode when the grant is missing; request code 1 sends the
        // alert's closing into the permission branch of onActivityResult.
        if (playingMode == bluetoothMode && getPackageName().equals(decodeValues()) && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showAlert("Permission Required", "For playing bluetooth, You must allow Device Location Permission.", 1);
        }


        adContainer = (LinearLayout) findViewById(R.id.adContainer);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;

        int adContainerSize;
        // Height is judged in dp: below 400 dp the ad strip gets 32 dp, below 720 dp it gets 50
        // dp, otherwise 90 dp. For example 1000 px at density 2 is 500 dp, which gives 100 px.
        if ((float) size.y / density < 400) {
            AnalyticsTrackers.logEvent("screen size Small");
            adContainerSize = (int) (32 * density);
        } else if ((float) size.y / density < 720) {
            AnalyticsTrackers.logEvent("screen size large");
            adContainerSize = (int) (50 * density);
        } else {
            AnalyticsTrackers.logEvent("screen size very large");
            adContainerSize = (int) (90 * density);
        }


        // The container's current layout params are edited in place before the ad view is added to
        // it.
        adContainer.getLayoutParams().height = adContainerSize;


        // mAdView is created only here, and onResume, onPause and onDestroy all forward to it.
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.g);
        mAdView.setAdUnitId(NativeCaller.abc(3));
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.b("10DD47C1652640D1DE594A282B85279C");
        requestBuilder.b("075F299EB0BC93B7779A7305B85AD32D");
        requestBuilder.b("4C14636A81FDB574025DABD9D0993FB3");
        requestBuilder.b("954F4FA24B01E4483F55B9D372BBE789");
        requestBuilder.b("4F44FF666BCC16EB9EE29699B984C347");
        requestBuilder.b("2D4EB253C8FD719E81C9DCC08B78B0D0");
        requestBuilder.b("F53FD5C2FDDA055342AAF74A29B03B67");
        requestBuilder.b("237AED3806528999627DF15068BBA475");
        requestBuilder.b("5E74EB0EAADDC0DB1192730F86E7C946");
        requestBuilder.b("8984826F9E295B7CB6B017E58B606789");
        requestBuilder.b("88FB2E3B0F98CCE91452CF2B8CFD7419");


        // The ad view fills the container, whose height was fixed above.
        mAdView.loadAd(requestBuilder.build());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        adContainer.addView(mAdView, layoutParams);

        loadPreferences();
        // A name equal to the stored random name is left out of the field, so only a name the
        // player chose is prefilled.
        if (!playerName.equals(randomPlayerName)) {
            nameEdit.setText(playerName);
        }


        // Puts the cursor after the last character of any prefilled name.
        nameEdit.setSelection(nameEdit.getText().length());

        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.d(logTag, "got focus:");
                    // GONE rather than INVISIBLE frees the ad strip's height while the name is
                    // being edited, and the strip comes back once focus leaves.
                    adContainer.setVisibility(v.GONE);


                } else {
                    Log.d(logTag, "lost focus");

                    adContainer.setVisibility(v.VISIBLE);

                }
            }
        });

    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Saves whatever the field holds on every key release, so the stored name follows each
        // edit.
        saveNameFromEdit();
        Log.d(logTag, "onKeyUp");
        switch (keyCode) {
            case KeyEvent.KEYCODE_D: {
                Log.d(logTag, "KEYCODE_D");
                return super.onKeyUp(keyCode, event);
            }
            default:
                return super.onKeyUp(keyCode, event);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mAdView.resume();
    }


    @Override
    protected void onPause() {
        // Paused before the superclass call, mirroring onResume where the ad view resumes after
        // it.
        mAdView.pause();
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }

}
