/*
 * Keeps game and screen state for a four-seat card game in one activity, and deals cards from a
 * shared deck list into four hand lists. dealToPlayer compares the given index with each player's
 * seat and, for the first match, moves four cards into each hand in a fixed rotating order.
 * Callers must fill allCards before dealing, because each dealing call takes from it.
 */
package com.aldeto.twentynine;

import loading.hud.dialog.LoadingHud;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    CountDownTimer turnTimer;
    BroadcastReceiver networkReceiver;
    protected String playerName2;
    LoadingHud alertDialog;
    int bidValue;
    int topCardX;
    int topCardY;
    int rightCardX;
    int rightCardY;
    int downCardX;
    int downCardY;
    boolean bonusFlag;
    int eastDuration;
    int animDuration;
    int animDuration2;
    Button callButton;
    Handler handler;
    boolean isPaused = false;
    boolean dialogShowing = false;
    int cardsDealt;
    int passCount;
    int bidTeam;
    int nextDealerSeat;

    // Deals four cards to each hand, starting with the given seat and going round the table.
    void dealToPlayer(int dealIndex) {
        // The branches keep one fixed cycle, leftHand, trickCards, rightHand, partnerHand, and
        // start it at a different point. If no seat equals dealIndex, nothing is dealt; if two
        // seats are equal, only the first matching branch runs. A matched call removes 16 cards,
        // so allCards must hold at least that many.
        if (dealIndex == leftPlayer.seat) {
            for (int j = 0; j <= 3; j++) {
                // Cards are taken from the end of allCards, so the last card in the list is dealt
                // first. In this branch, leftHand receives the last four cards.
                leftHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                trickCards.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                rightHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                partnerHand.add(allCards.remove(allCards.size() - 1));
            }
        } else if (dealIndex == bottomPlayer.seat) {
            for (int j = 0; j <= 3; j++) {
                trickCards.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                rightHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                partnerHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                leftHand.add(allCards.remove(allCards.size() - 1));
            }
        } else if (dealIndex == rightPlayer.seat) {
            for (int j = 0; j <= 3; j++) {
                rightHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                partnerHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                leftHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                trickCards.add(allCards.remove(allCards.size() - 1));
            }
        } else if (dealIndex == topPlayer.seat) {
            for (int j = 0; j <= 3; j++) {
                partnerHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                leftHand.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                trickCards.add(allCards.remove(allCards.size() - 1));
            }
            for (int j = 0; j <= 3; j++) {
                rightHand.add(allCards.remove(allCards.size() - 1));
            }
        }
    }

}
