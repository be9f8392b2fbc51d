// Second copies of the field declarations this piece repeats. The class is merged in MainActivity.java;
// this piece stays out of the build.
package com.aldeto.twentynine;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
public class MainActivity extends AppCompatActivity {
    ProgressBar topProgress;
    CountDownTimer turnTimer;
    ImageButton trumpButton;
    final int playerStep;
    boolean autoCloseOn;
    int dealerSeat;
    int gamesPlayed;
    final int startingBid;
    final int maxValue;
    final int firstSeat;
    final int selfSeat;
    int currentSeat;
    boolean roundStarted;
    boolean trumpRevealed;
    String roomId;
    boolean timerActive;
    boolean autoPlay;
    final String appPackage;
    com.google.android.gms.auth.api.signin.c signInClient;
    final int minBid;
    final int maxBid;
    final int maxScore;
    int bidDelay;
    PlayerSeat leftPlayer;
    PlayerSeat rightPlayer;
    PlayerSeat topPlayer;
}
