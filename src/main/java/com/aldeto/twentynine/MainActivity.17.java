// Second copies of the field declarations this piece repeats. The class is merged in MainActivity.java;
// this piece stays out of the build.
package com.aldeto.twentynine;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import java.util.ArrayList;
public class MainActivity extends AppCompatActivity {
    CountDownTimer turnTimer;
    CancelableDialog alertDialog;
    int screenWidth;
    int screenHeight;
    int cardWidth;
    int cardHeight;
    int bottomCardSpacing;
    int handOffsetX;
    float density;
    Button callButton;
    final int fixedValue;
    final int fixedLimit;
    boolean gameOver;
    boolean alertOpen;
    int gameMode;
    GameMessage pendingAction;
    GameState gameState;
    CardShuffler dealer;
    private ArrayList<Card> allCards;
    private ArrayList<Card> allCards2;
    private ArrayList<Card> leftHand;
    private ArrayList<Card> trickCards;
    private ArrayList<Card> rightHand;
    private ArrayList<Card> partnerHand;
    boolean adShowing;
}
