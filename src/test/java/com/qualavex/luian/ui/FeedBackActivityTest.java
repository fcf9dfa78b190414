/*
 * Checks the feedback screen under Robolectric: blank input is refused with a toast, long input is
 * cut to 200 characters with the counter following it, and a valid submit thanks the user and
 * closes the screen only after a delay.
 */
package com.qualavex.luian.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nnjyhe.gaoqingditu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void refusesEmptyCutsLongTextAndThanksOnSubmit() {
        FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
        activity.viewBinding.etContent.setText("   ");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // 250 characters go in but the field keeps 200, so the counter reads 200/200.
        activity.viewBinding.etContent.setText("反".repeat(250));
        assertEquals(200, activity.viewBinding.etContent.length());
        assertEquals("200/200", activity.viewBinding.tvCount.getText().toString());

        activity.findViewById(R.id.btnSubmit).performClick();
        assertFalse(activity.isFinishing());
        // The activity is still open right after the click. Moving the main looper on 600 ms runs
        // the delayed thank-you toast and the finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("您已经成功反馈,感谢您的使用", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
