/*
 * Checks that SimpleActivity puts a title string resource on the title bar's second child and a
 * colour resource on its background. It also checks that destroying the activity clears the
 * titleBar field, using WebViewActivity as the concrete subclass.
 */
package com.velmefen.lgitt.base;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.velmefen.lgitt.R;
import com.velmefen.lgitt.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SimpleActivityTest {

    @Test
    public void titleAndColourReachTitleBarAndDestroyReleasesBindings() {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class).setup();
        SimpleActivity activity = controller.get();
        activity.setTitle(R.string.start);
        assertEquals("Start", ((TextView) activity.titleBar.getChildAt(1)).getText().toString());
        activity.setTitleColor(R.color.colorAccent);
        // The expected value is the colour R.color.colorAccent resolves to.
        assertEquals(0xFFFF9800, ((ColorDrawable) activity.titleBar.getBackground()).getColor());
        controller.destroy();
        assertNull(activity.titleBar);
    }
}
