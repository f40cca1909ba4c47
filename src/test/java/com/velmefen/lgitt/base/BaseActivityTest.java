/*
 * Checks how BaseActivity starts a page and drives its refresh layout. Setup calls initViews,
 * initData and then loadData(false). A pull to refresh calls loadData(true) and a pull up calls
 * loadMore, each about two seconds after the gesture's state is reached. The test pages build
 * their views in code under the ids refreshLayout and progress. A page whose layout id is 0 gets
 * no refresh layout and loads only once. Calls are recorded in a list, so their order can be
 * checked as one string.
 */
package com.velmefen.lgitt.base;

import android.os.SystemClock;
import android.widget.FrameLayout;

import com.partnfire.rapiddeveloplibrary.widget.ProgressActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.velmefen.lgitt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A caller's page: its view, built in code, holds a refresh layout and the progress view. */
    public static class ListPage extends BaseActivity<Object, Object> {
        final List<String> calls = new ArrayList<>();

        @Override
        public void setContentView(int layoutResID) {
            FrameLayout root = new FrameLayout(this);
            // Only a non-zero layout id adds the refresh layout, so PlainPage ends up with just
            // the progress view.
            if (layoutResID != 0) {
                SmartRefreshLayout refresh = new SmartRefreshLayout(this);
                refresh.setId(R.id.refreshLayout);
                root.addView(refresh);
            }
            ProgressActivity progress = new ProgressActivity(this);
            progress.setId(R.id.progress);
            root.addView(progress);
            setContentView(root);
        }

        /**
         * The id is never inflated, since setContentView is overridden; it only has to be
         * non-zero.
         */
        @Override protected int getLayoutId() { return 1; }
        @Override protected void initViews() { calls.add("initViews"); }
        @Override protected void initData() { calls.add("initData"); }
        @Override protected void loadData(boolean needUpdateCache) { calls.add("loadData " + needUpdateCache); }
        @Override protected void loadMore() { calls.add("loadMore"); }
    }

    public static class PlainPage extends ListPage {
        @Override protected int getLayoutId() { return 0; }
    }

    /** Runs the main looper in small steps until the condition holds; gives the time then. */
    private static long idleUntil(java.util.function.BooleanSupplier condition) {
        // Takes at most 1000 steps of 10 ms, about 10 s of looper time, before the assertion
        // fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
        return SystemClock.uptimeMillis();
    }

    @Test
    public void refreshReloadsAndLoadMoreLoadsTwoSecondsLater() {
        ListPage page = Robolectric.buildActivity(ListPage.class).setup().get();
        assertEquals("[initViews, initData, loadData false]", page.calls.toString());
        SmartRefreshLayout refresh = (SmartRefreshLayout) page.refreshLayout;

        ShadowChoreographer.setPaused(true);
        refresh.autoRefresh();
        long pulled = idleUntil(() -> refresh.getState() == RefreshState.Refreshing);
        long reloaded = idleUntil(() -> page.calls.size() == 4);
        assertEquals("loadData true", page.calls.get(3));
        // The reload must land 2000 ms after the refreshing state, with up to 100 ms allowed for
        // the 10 ms steps.
        assertTrue(reloaded - pulled >= 2000 && reloaded - pulled < 2100);
        // The load-more gesture starts only after the refresh has gone back to None.
        idleUntil(() -> refresh.getState() == RefreshState.None);

        refresh.autoLoadMore();
        long dragged = idleUntil(() -> refresh.getState() == RefreshState.Loading);
        long loaded = idleUntil(() -> page.calls.size() == 5);
        assertEquals("loadMore", page.calls.get(4));
        assertTrue(loaded - dragged >= 2000 && loaded - dragged < 2100);
    }

    @Test
    public void pageWithoutRefreshLayoutLoadsOnce() {
        PlainPage page = Robolectric.buildActivity(PlainPage.class).setup().get();
        // Five seconds of looper time bring no further loads.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[initViews, initData, loadData false]", page.calls.toString());
        assertNull(page.refreshLayout);
    }
}
