/*
 * Drives the app's screens under Robolectric, moving the main looper's clock forward with the idle
 * helper so delays can be checked to the millisecond. The splash screen is expected to open
 * WebViewActivity after one second unless it was brought to front. The web view screen loads a
 * local start page behind a back arrow. Both guide screens reveal their enter or start button only
 * after a delay. Swipes are built from three synthetic touch events.
 */
package com.velmefen.lgitt;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.partnfire.rapiddeveloplibrary.view.TitleBar;
import com.velmefen.lgitt.ui.feature.fragment.GuideFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Reads the next started intent; it throws NullPointerException if nothing was started.
     */
    private static void assertOpened(ShadowActivity activity, Class<?> expected) {
        Intent next = activity.getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashShowsStartImageThenOpensWebViewAfterOneSecond() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(R.mipmap.splash_start, shadowOf(splash.ivDefultPic.getDrawable()).getCreatedFromResId());
        // 900 ms is short of the delay, so nothing has started yet; another 100 ms reaches 1000
        // ms, the web view opens and the splash finishes.
        idle(900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        idle(100);
        assertOpened(shadowOf(splash), WebViewActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashBroughtToFrontFinishesAtOnceAndOpensNothing() {
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT the splash finishes during setup, and even 2000 ms
        // later no activity has been started.
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertTrue(splash.isFinishing());
        idle(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void webViewLoadsStartPageWithBackIcon() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
        TitleBar titleBar = activity.findViewById(R.id.title_bar);
        // The back arrow is the title bar's first child.
        ImageView back = (ImageView) titleBar.getChildAt(0);
        assertEquals(R.mipmap.ic_back, shadowOf(back.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void webViewBackArrowFinishesActivity() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        TitleBar titleBar = activity.findViewById(R.id.title_bar);
        assertFalse(activity.isFinishing());
        titleBar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a down, a move halfway and an up, 10 ms apart, all at y 200. A fromX below toX swipes
     * right, and a fromX above toX swipes left.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void guidePagesFollowSwipesAndShowEnterOnLastPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewFlipper flipper = guide.findViewById(R.id.flipper_function_guide_container);
        View enter = guide.findViewById(R.id.btn_function_guide_enter);
        assertEquals(5, flipper.getChildCount());
        // A right swipe on the first page is expected to stay there.
        swipe(flipper, 20, 300);
        assertEquals(0, flipper.getDisplayedChild());
        for (int page = 1; page <= 4; page++) {
            swipe(flipper, 300, 20);
            assertEquals(page, flipper.getDisplayedChild());
        }
        // The enter button stays gone 200 ms after the last page is reached and shows by 210 ms.
        idle(200);
        assertEquals(View.GONE, enter.getVisibility());
        idle(10);
        assertEquals(View.VISIBLE, enter.getVisibility());
        // A left swipe on the last page stays there, and going back to page 3 hides the button
        // again.
        swipe(flipper, 300, 20);
        assertEquals(4, flipper.getDisplayedChild());
        swipe(flipper, 20, 300);
        assertEquals(3, flipper.getDisplayedChild());
        assertEquals(View.GONE, enter.getVisibility());
        // performClick does not check visibility, so the click works even while the button is
        // gone.
        enter.performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guide2ShowsOnePageAndStartButtonAfterTenSeconds() {
        GuildActivity2 guide = Robolectric.buildActivity(GuildActivity2.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(guide.getSupportFragmentManager().getFragments().get(0) instanceof GuideFragment);
        View start = guide.findViewById(R.id.button_start);
        // The start button appears only after 10000 ms: gone at 9900, visible at 10000.
        idle(9900);
        assertEquals(View.GONE, start.getVisibility());
        idle(100);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertOpened(shadowOf(guide), WebViewActivity.class);
        assertTrue(guide.isFinishing());
    }
}
