/*
 * Tests the private-table and Bluetooth setup flow. CreateJoinActivity hands off to
 * TableSelectActivity or MainActivity. TableSelectActivity either lets the creator (playerMode 1)
 * pick a table size and get a generated room, or lets a joiner (playerMode 2) type a six-digit
 * room on a keypad. Each test opens a screen with its caller's extras, taps through it, and reads
 * the next started intent to check the extras passed on. Two kinds of state are shared: the
 * "enter" SharedPreferences, where player names are saved, and the shadow ConnectivityManager,
 * which offline() empties to force the no-network path.
 */
package com.aldeto.twentynine;

import static com.aldeto.twentynine.DialogScreensTest.click;
import static com.aldeto.twentynine.DialogScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Private table and Bluetooth flows: CreateJoinActivity (playingMode 3 from privateBtnClicked,
 * 2 from bluetoothBtnClicked) and TableSelectActivity, each started with its caller's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkFlowsTest {

    /** HomeActivity loads this before either screen asks NativeCaller for its ad unit. */
    @Before
    public void loadNativeLib() {
        System.loadLibrary("native-lib");
    }

    /**
     * Takes the next intent the activity started, so a second call sees the one after it. It
     * checks the intent targets screen and returns its extras. If nothing was started, next is
     * null and getComponent throws.
     */
    static Bundle started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next.getExtras();
    }

    static void assertModes(Bundle extras, int playingMode, int playerMode) {
        // getInt returns 0 for an absent key, so a missing extra goes unnoticed only where 0 is
        // the expected value.
        assertEquals(playingMode, extras.getInt("playingMode"));
        assertEquals(playerMode, extras.getInt("playerMode"));
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network info to null makes the screens see no connection. This is how
        // the offline banner and the Bluetooth bypass are exercised.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static SharedPreferences enter() {
        // This is the preferences file the screens save player names into, so tests seed it and
        // read it back.
        return RuntimeEnvironment.getApplication().getSharedPreferences("enter", Context.MODE_PRIVATE);
    }

    static TableSelectActivity table(int playingMode, int playerMode) {
        return open(TableSelectActivity.class,
                new Intent().putExtra("playingMode", playingMode).putExtra("playerMode", playerMode));
    }

    /** Taps the keypad key whose tag is {@code tag}, as the layout's keys do. */
    static void key(TableSelectActivity screen, String tag) {
        View keypad = screen.findViewById(R.id.keypad);
        // Keys are found by tag inside the keypad container. "0" to "9" type digits, "10" deletes
        // the last digit and "11" is the OK key, as the join tests below show. The looper is then
        // idled so the key's effect is visible.
        keypad.findViewWithTag(tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String roomText(TableSelectActivity screen) {
        return ((EditText) screen.findViewById(R.id.roomNumberText)).getText().toString();
    }

    // ---- CreateJoinActivity -------------------------------------------------------------------

    @Test
    public void privateCreateAndJoinOpenTableSelectAndFinish() {
        // With playingMode 3, the create tap passes playerMode 1 to TableSelectActivity and the
        // join tap passes playerMode 2. Both screens finish after starting it.
        CreateJoinActivity create = open(CreateJoinActivity.class, new Intent().putExtra("playingMode", 3));
        click(create, R.id.createBtn);
        assertModes(started(create, TableSelectActivity.class), 3, 1);
        assertTrue(create.isFinishing());

        CreateJoinActivity join = open(CreateJoinActivity.class, new Intent().putExtra("playingMode", 3));
        click(join, R.id.joinBtn);
        assertModes(started(join, TableSelectActivity.class), 3, 2);
        assertTrue(join.isFinishing());
    }

    @Test
    public void bluetoothCreateSavesTheNameAndOpensTableSelect() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        CreateJoinActivity create = open(CreateJoinActivity.class, new Intent().putExtra("playingMode", 2));
        // With playingMode 2, the two title lines read BLUETOOTH and MULTIPLAYER.
        assertEquals("BLUETOOTH", ((TextView) create.findViewById(R.id.titleText1)).getText().toString());
        assertEquals("MULTIPLAYER", ((TextView) create.findViewById(R.id.titleText2)).getText().toString());
        ((EditText) create.findViewById(R.id.nameTextEdit)).setText("Asha");
        click(create, R.id.createBtn);

        // A Bluetooth create passes modes 2 and 1 on to TableSelectActivity. It also stores the
        // typed text under playerName.
        assertModes(started(create, TableSelectActivity.class), 2, 1);
        assertEquals("Asha", enter().getString("playerName", null));
        assertTrue(create.isFinishing());
    }

    @Test
    public void bluetoothJoinSavesTheNameAndOpensMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        CreateJoinActivity join = open(CreateJoinActivity.class, new Intent().putExtra("playingMode", 2));
        ((EditText) join.findViewById(R.id.nameTextEdit)).setText("Ravi");
        click(join, R.id.joinBtn);

        // Unlike create, a Bluetooth join skips TableSelectActivity and starts MainActivity
        // directly, with modes 2 and 2.
        assertModes(started(join, MainActivity.class), 2, 2);
        assertEquals("Ravi", enter().getString("playerName", null));
        assertTrue(join.isFinishing());
    }

    @Test
    public void savedNameIsPrefilledButTheRandomNameIsNot() {
        enter().edit().putString("playerName", "Meena").putString("randomPlayerName", "Player77").commit();
        CreateJoinActivity named = open(CreateJoinActivity.class, new Intent().putExtra("playingMode", 3));
        EditText edit = named.findViewById(R.id.nameTextEdit);
        // A saved playerName is shown in the field with the cursor after its last character. For a
        // five-letter name that is index 5.
        assertEquals("Meena", edit.getText().toString());
        assertEquals(5, edit.getSelectionStart());

        enter().edit().putString("playerName", "Player77").commit();
        // When playerName equals randomPlayerName, the field is left empty, so a generated name is
        // not shown as typed text.
        CreateJoinActivity random = open(CreateJoinActivity.class, new Intent().putExtra("playingMode", 3));
        assertEquals("", ((EditText) random.findViewById(R.id.nameTextEdit)).getText().toString());
    }

    // ---- TableSelectActivity: create (random room) ---------------------------------------------

    @Test
    public void createPicksATableAndStartsMainWithARoomEndingInIt() {
        TableSelectActivity screen = table(3, 1);
        // In creator mode the keypad's upper container is gone and okBtn is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.upperContainer).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.okBtn).getVisibility());

        click(screen, R.id.firstBtn);
        // Tapping firstBtn turns its tick image on and leaves thirdBtn off. The images are
        // compared by the resource id the drawable was created from.
        assertEquals(R.drawable.tick_box_on, shadowOf(((ImageButton) screen.findViewById(R.id.firstBtn))
                .getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.tick_box_off, shadowOf(((ImageButton) screen.findViewById(R.id.thirdBtn))
                .getDrawable()).getCreatedFromResId());
        click(screen, R.id.okBtn);

        Bundle extras = started(screen, MainActivity.class);
        assertModes(extras, 3, 1);
        // firstBtn chooses one player, which is passed on as noOfPlayer.
        assertEquals(1, extras.getInt("noOfPlayer"));
        int room = extras.getInt("roomNumber");
        // The room is a six-digit number whose last digit is the player count, so here it lies
        // between 100001 and 999991 and ends in 1. For example, 483921 would pass.
        assertTrue("room " + room, room >= 100001 && room <= 999991);
        assertEquals(1, room % 10);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void createOfflineShowsAndThenHidesTheNoInternetBanner() {
        offline();
        TableSelectActivity screen = table(3, 1);
        View banner = screen.findViewById(R.id.noInternetView);
        // The banner rests 50 dp above its place. translationY is in pixels, so the expected
        // offset scales with density: -50 at density 1.0 and -100 at 2.0.
        float hidden = -50 * screen.getResources().getDisplayMetrics().density;
        assertEquals(hidden, banner.getTranslationY(), 0.01f);

        // Offline, the OK tap neither starts MainActivity nor finishes the screen. Instead it
        // slides the banner down to translationY 0.
        click(screen, R.id.okBtn);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        assertEquals(0f, banner.getTranslationY(), 0.01f);

        // After 2.3 s of looper time, the banner has slid back to its hidden offset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertEquals(hidden, banner.getTranslationY(), 0.01f);
    }

    @Test
    public void bluetoothCreateNeedsNoNetwork() {
        offline();
        TableSelectActivity screen = table(2, 1);
        // In Bluetooth mode (playingMode 2), the screen moves on even with no connection.
        // secondBtn chooses two players, so noOfPlayer is 2 and the room ends in 2.
        click(screen, R.id.secondBtn);
        click(screen, R.id.okBtn);

        Bundle extras = started(screen, MainActivity.class);
        assertModes(extras, 2, 1);
        assertEquals(2, extras.getInt("noOfPlayer"));
        assertEquals(2, extras.getInt("roomNumber") % 10);
    }

    // ---- TableSelectActivity: join (keypad) ------------------------------------------------------

    @Test
    public void joinKeypadRefusesShortRoomsThenStartsMainWithTheTypedRoom() {
        TableSelectActivity screen = table(3, 2);
        // In joiner mode the keypad container is visible, okBtn is invisible and the bottom
        // container is gone.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.upperContainer).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.okBtn).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bottomContainer).getVisibility());
        View ok = screen.findViewById(R.id.key_okBtn);

        for (String digit : new String[] {"5", "4", "3", "2", "1"}) {
            key(screen, digit);
        }
        assertEquals("54321", roomText(screen));
        // Pressing OK with only five digits is ignored. key_okBtn stays dimmed at alpha 0.25 until
        // the room has six digits.
        key(screen, "11");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0.25f, ok.getAlpha(), 0f);

        // The sixth digit fills the room, any further digit is dropped, and key_okBtn turns fully
        // opaque.
        key(screen, "0");
        key(screen, "9"); // a seventh digit is ignored
        assertEquals("543210", roomText(screen));
        assertEquals(1f, ok.getAlpha(), 0f);
        key(screen, "11");

        Bundle extras = started(screen, MainActivity.class);
        assertModes(extras, 3, 2);
        assertEquals(3, extras.getInt("noOfPlayer"));
        // The typed text is passed on as the int roomNumber 543210. This joiner flow sends
        // noOfPlayer 3.
        assertEquals(543210, extras.getInt("roomNumber"));
        // The screen finishes only after a short delay, so 150 ms of looper time are run before
        // checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deleteKeyDropsTheLastDigitAndClearsTheFieldAtZero() {
        TableSelectActivity screen = table(3, 2);
        for (String digit : new String[] {"1", "2", "3", "4", "5", "6"}) {
            key(screen, digit);
        }
        // Deleting from six digits leaves five and dims the OK key again. A digit typed next is
        // added at the end.
        key(screen, "10");
        assertEquals("12345", roomText(screen));
        assertEquals(0.25f, screen.findViewById(R.id.key_okBtn).getAlpha(), 0f);
        key(screen, "7");
        assertEquals("123457", roomText(screen));

        // Six deletes clear all six digits. A further delete on the empty field changes nothing
        // and throws nothing.
        for (int i = 0; i < 6; i++) {
            key(screen, "10");
        }
        assertEquals("", roomText(screen));
        key(screen, "10");
        assertEquals("", roomText(screen));
    }
}
