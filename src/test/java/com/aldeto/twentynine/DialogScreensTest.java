/*
 * Opens each small dialog activity under Robolectric with the extras its caller would pass, drives
 * it with button taps or a timed wait, and checks the result code and extras it finishes with. The
 * static helpers open, click and assertReturned are also used by other test classes. click always
 * advances the main looper by 300 ms, so work a tap posts with a delay, such as a deferred finish,
 * has run before the assertions. Auto-close is tested by idling the main looper past the dialog's
 * timer instead of tapping anything.
 */
package com.aldeto.twentynine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The small dialogs MainActivity starts, each with the extras its caller passes. */
@RunWith(RobolectricTestRunner.class)
public class DialogScreensTest {

    /**
     * setClass changes the Intent that was passed in and points it at screen. setup() then takes
     * the activity through create, start and resume, so its views can be looked up at once.
     */
    static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * After the click, main-looper tasks due within the next 300 ms are run. A result or finish
     * that the click posts with a short delay is therefore in place when the caller asserts.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * If the dialog finished without setting a result intent, getResultIntent returns null and
     * this line throws a NullPointerException rather than failing an assertion. A missing
     * buttonPassed key reads as 0.
     */
    static void assertReturned(Activity activity, int code, int buttonPassed) {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(code, shadow.getResultCode());
        assertEquals(buttonPassed, shadow.getResultIntent().getExtras().getInt("buttonPassed"));
    }

    @Test
    public void callActivityNeedsACheckedCallAndReturnsIt() {
        CallActivity call = open(CallActivity.class, new Intent().putExtra("suggestedCall", 4));
        click(call, R.id.button);
        // With no radio button checked, the confirm tap leaves the dialog open.
        assertFalse(call.isFinishing());

        RadioGroup group = call.findViewById(R.id.radioGroup);
        ((RadioButton) group.getChildAt(2)).setChecked(true);
        click(call, R.id.button);
        assertTrue(call.isFinishing());
        // A confirmed call finishes with result code 3 and puts the call in selectedCall.
        assertEquals(3, shadowOf(call).getResultCode());
        assertEquals(4, shadowOf(call).getResultIntent().getExtras().getInt("selectedCall"));
    }

    @Test
    public void callHintChecksTheSuggestedCall() {
        CallActivity call = open(CallActivity.class, new Intent().putExtra("suggestedCall", 5));
        // button1 is expected to check the radio button for the suggested call. The following
        // confirm then returns 5 without the test checking anything itself.
        click(call, R.id.button1);
        click(call, R.id.button);
        assertEquals(5, shadowOf(call).getResultIntent().getExtras().getInt("selectedCall"));
    }

    @Test
    public void callActivity2ReturnsThePickerValue() {
        CallActivity2 call = open(CallActivity2.class, new Intent().putExtra("suggestedCall", 6));
        NumberPicker picker = call.findViewById(R.id.numberPicker);
        // The picker offers calls from 2 to 8. Tapping button1 moves it to the suggested 6, and
        // the confirm returns that value with code 3, as CallActivity does.
        assertEquals(2, picker.getMinValue());
        assertEquals(8, picker.getMaxValue());
        click(call, R.id.button1);
        click(call, R.id.button);
        assertEquals(3, shadowOf(call).getResultCode());
        assertEquals(6, shadowOf(call).getResultIntent().getExtras().getInt("selectedCall"));
    }

    @Test
    public void doubleAcceptsAndTimesOutAsDecline() {
        Double accept = open(Double.class, new Intent().putExtra("message", "Double?"));
        // Double finishes with result code 9, and its accept button reports buttonPassed 2.
        click(accept, R.id.button);
        assertReturned(accept, 9, 2);

        Double timeout = open(Double.class, new Intent().putExtra("isAutoCloseOn", true));
        // With isAutoCloseOn true and no tap, 11 seconds of looper time let the auto-close fire.
        // It reports buttonPassed 1, the same value the decline button gives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertReturned(timeout, 9, 1);
    }

    @Test
    public void redoubleDeclines() {
        Redouble redouble = open(Redouble.class, new Intent().putExtra("message", "Redouble?"));
        // Redouble finishes with result code 10, and button1 reports buttonPassed 1.
        click(redouble, R.id.button1);
        assertReturned(redouble, 10, 1);
    }

    @Test
    public void singleHandAlertAccepts() {
        // Auto-close is off here, so only the tap can close the dialog. It returns code 12 with
        // buttonPassed 2.
        SingleHandAlert alert = open(SingleHandAlert.class, new Intent().putExtra("isAutoCloseOn", false));
        click(alert, R.id.button);
        assertReturned(alert, 12, 2);
    }

    @Test
    public void gameOverTimesOutAsNewGame() {
        GameOverActivity over = open(GameOverActivity.class,
                new Intent().putExtra("message", "You won").putExtra("isAutoCloseOn", true));
        // Six seconds of looper time are enough for the auto-close. It reports buttonPassed 2 with
        // code 7.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertReturned(over, 7, 2);

        GameOverActivity exit = open(GameOverActivity.class, new Intent().putExtra("message", "You lost"));
        // Without isAutoCloseOn, only a tap closes this second instance. button1 returns
        // buttonPassed 1.
        click(exit, R.id.button1);
        assertReturned(exit, 7, 1);
    }

    @Test
    public void commonAlertConfirmsOnlyForCode13() {
        CommonAlertActivity confirm = open(CommonAlertActivity.class, new Intent()
                .putExtra("title", "Kicked out").putExtra("message", "m").putExtra("resultCode", 13));
        // With the resultCode extra set to 13, the confirm tap returns that code with buttonPassed
        // 2.
        click(confirm, R.id.button);
        assertReturned(confirm, 13, 2);

        CommonAlertActivity plain = open(CommonAlertActivity.class, new Intent()
                .putExtra("title", "t").putExtra("message", "m").putExtra("resultCode", 0));
        // With resultCode 0, the same tap still finishes the dialog, but the result code stays
        // RESULT_CANCELED.
        click(plain, R.id.button);
        assertTrue(plain.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(plain).getResultCode());
    }
}
