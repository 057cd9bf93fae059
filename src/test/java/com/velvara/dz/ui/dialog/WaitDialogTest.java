/*
 * Shows a timed WaitDialog twice, dismisses it and reads its time text. After 1.5 seconds of real
 * time and another idle, the text must be unchanged, so no timer from either show is still
 * updating it.
 */
package com.velvara.dz.ui.dialog;

import static com.velvara.dz.AppTestSupport.idle;
import static com.velvara.dz.AppTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.velvara.dz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 带计时的等待框：再次显示时只留一个计时器，关掉后不再走秒
 */
@RunWith(RobolectricTestRunner.class)
public class WaitDialogTest {

    @Test
    public void aTimerShownTwiceStopsWhenDismissed() throws Exception {
        WaitDialog wait = new WaitDialog(Robolectric.buildActivity(Activity.class).setup().get());
        wait.setHaveTimer(true);
        wait.show();
        wait.show();
        wait.dismiss();
        idle();
        String shown = text(wait, R.id.dialog_wait_time);
        // This is a real sleep rather than an idle, so a once-a-second tick on a real clock would
        // come due.
        Thread.sleep(1500);
        idle();
        assertEquals(shown, text(wait, R.id.dialog_wait_time));
    }
}
