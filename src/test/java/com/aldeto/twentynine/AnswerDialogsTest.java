/*
 * Opens each two-button dialog through the DialogScreensTest helpers, presses its first button,
 * its second button or Back, and checks the result code and the "buttonPassed" value it returns.
 */
package com.aldeto.twentynine;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The exit, rate and reset questions answer with buttonPassed under a code their caller reads. */
@RunWith(RobolectricTestRunner.class)
public class AnswerDialogsTest {

    @Test
    public void yesAnswersTwoUnderTheCallersCode() {
        // Each row pairs a dialog class with the result code its caller reads: 5 for both exit
        // dialogs, 6 for both rate dialogs and 1 for reset.
        Object[][] dialogs = {{ExitActivity.class, 5}, {ExitActivity1.class, 5}, {RateActivity.class, 6},
                {RateActivity1.class, 6}, {ResetActivity.class, 1}};
        for (Object[] dialog : dialogs) {
            @SuppressWarnings("unchecked")
            Activity shown = DialogScreensTest.open((Class<Activity>) dialog[0], new Intent());
            DialogScreensTest.click(shown, R.id.button);
            DialogScreensTest.assertReturned(shown, (Integer) dialog[1], 2);
        }
    }

    @Test
    public void noAndBackAnswerOne() {
        ExitActivity no = DialogScreensTest.open(ExitActivity.class, new Intent());
        DialogScreensTest.click(no, R.id.button1);
        DialogScreensTest.assertReturned(no, 5, 1);

        RateActivity1 back = DialogScreensTest.open(RateActivity1.class, new Intent());
        // Back answers 1, like the second button.
        back.onBackPressed();
        DialogScreensTest.assertReturned(back, 6, 1);
    }
}
