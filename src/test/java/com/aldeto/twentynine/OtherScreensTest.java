/*
 * Opens the settings, profile, result, more-apps and help screens with the extras they read, then
 * acts as a user would. Each test checks what the screen writes to the "enter" SharedPreferences,
 * the result code or extras it returns, or the page it loads. open and click come from
 * DialogScreensTest, so each click also runs 300 ms of main-looper time.
 */
package com.aldeto.twentynine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings, profile, results, help and the promo screen. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    SharedPreferences enter() {
        // This is the preferences file these screens read their stored settings and player record
        // from and write back to.
        return RuntimeEnvironment.getApplication().getSharedPreferences("enter", Context.MODE_PRIVATE);
    }

    @Test
    public void settingsWritesThePreferencesAndReturnsCode2() {
        // A stored gameLength of 50 shows up as radioButton2 being checked when the screen opens.
        enter().edit().putInt("gameLength", 50).commit();
        SettingsActivity settings = DialogScreensTest.open(SettingsActivity.class, new Intent());
        assertTrue(((RadioButton) settings.findViewById(R.id.radioButton2)).isChecked());

        ((CheckBox) settings.findViewById(R.id.checkBox)).setChecked(false);
        ((RadioButton) settings.findViewById(R.id.radioButton3)).setChecked(true);
        // After the checkbox is unchecked and radioButton3 is picked, confirm returns code 2 with
        // NameKey1 set to 5. It stores isSoundOn false and gameLength 70. isCallHintOn reads true
        // afterwards, though the test never sets it.
        DialogScreensTest.click(settings, R.id.button);

        assertEquals(2, shadowOf(settings).getResultCode());
        assertEquals(5, shadowOf(settings).getResultIntent().getExtras().getInt("NameKey1"));
        assertFalse(enter().getBoolean("isSoundOn", true));
        assertTrue(enter().getBoolean("isCallHintOn", false));
        assertEquals(70, enter().getInt("gameLength", 0));
    }

    @Test
    public void userProfileShowsTheRecordAndSavesTheName() {
        // playerName equals randomPlayerName, so the name field is expected to start empty, as on
        // the create screen.
        enter().edit().putInt("gamesPlayed", 7).putInt("gamesWon", 4).putInt("gamesLost", 3)
                .putString("playerName", "Player123").putString("randomPlayerName", "Player123").commit();
        UserProfileActivity profile = DialogScreensTest.open(UserProfileActivity.class, new Intent());
        assertEquals("7", ((TextView) profile.findViewById(R.id.textGamesPlayed)).getText().toString());
        assertEquals("4", ((TextView) profile.findViewById(R.id.textGamesWon)).getText().toString());
        assertEquals("3", ((TextView) profile.findViewById(R.id.textGamesLost)).getText().toString());
        EditText name = profile.findViewById(R.id.editText);
        assertEquals("", name.getText().toString());

        name.setText("Rina");
        // The handler is called directly, with the EditText as its view argument. After 300 ms of
        // looper time, the screen has returned code 1 and stored the new name.
        profile.tickBtnClicked(name);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(1, shadowOf(profile).getResultCode());
        assertEquals("Rina", enter().getString("playerName", ""));
    }

    @Test
    public void resultListsEveryLine() {
        ResultActivity result = DialogScreensTest.open(ResultActivity.class, new Intent()
                .putExtra("message", "Scores")
                .putStringArrayListExtra("resultArray", new ArrayList<>(Arrays.asList("Round 1: 4", "Round 2: -2"))));
        LinearLayout lines = result.findViewById(R.id.resultContainer);
        StringBuilder shown = new StringBuilder();
        // Only TextView children are collected, in order, so any other views in the container are
        // skipped. Each line is followed by "|", which is why the expected string ends with one.
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (lines.getChildAt(i) instanceof TextView) {
                shown.append(((TextView) lines.getChildAt(i)).getText()).append('|');
            }
        }
        assertEquals("Round 1: 4|Round 2: -2|", shown.toString());
        DialogScreensTest.click(result, R.id.button);
        assertTrue(result.isFinishing());
    }

    @Test
    public void moreAppsOpensTheStoreAndReturnsCode8() {
        MoreApps more = DialogScreensTest.open(MoreApps.class, new Intent());
        // The download tap starts an ACTION_VIEW intent whose data ends with the other app's
        // package name. It also sets result code 8.
        DialogScreensTest.click(more, R.id.download);
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().endsWith("com.sampledev.spades"));
        assertEquals(8, shadowOf(more).getResultCode());
    }

    @Test
    public void helpLoadsTheRulesPage() {
        HelpActivity help = DialogScreensTest.open(HelpActivity.class, new Intent());
        WebView page = help.findViewById(R.id.webView);
        // The help screen loads help1.html from the app's assets into its WebView.
        assertEquals("file:///android_asset/help1.html", shadowOf(page).getLastLoadedUrl());
    }
}
