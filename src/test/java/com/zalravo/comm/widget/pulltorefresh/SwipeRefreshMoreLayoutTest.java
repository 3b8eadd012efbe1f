/*
 * Tests SwipeRefreshMoreLayout's paging against a minimal string adapter and a listener that
 * records each call. onAutoRefresh starts a refresh and reports page 1. onRefreshCompale then
 * stops refreshing and either replaces the rows (page 1) or appends them (a later page). After a
 * short page, the layout reports the next page number through onLoadMoreUI unless it is on the
 * last page. An empty first page shows the empty view's container. A null result, treated as a
 * failure, keeps the current rows and hides the container.
 */
package com.zalravo.comm.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.http.entity.PageList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeRefreshMoreLayoutTest {

    /**
     * Shared log of listener calls, in the form "refresh n" and "more n", checked in order.
     */
    private final List<String> calls = new ArrayList<>();
    private SwipeRefreshMoreLayout layout;
    private Adapter adapter;
    private View emptyView;

    /**
     * Shows each string in the platform's single-text-line row layout.
     */
    static class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
        Adapter() {
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(android.R.id.text1, item);
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SwipeRefreshMoreLayout(activity);
        adapter = new Adapter();
        layout.setAdapter(adapter, true);
        emptyView = new TextView(activity);
        // The tests check the visibility of this view's parent, which is the container the layout
        // places it in.
        layout.setEmptyView(emptyView);
        layout.setOnLoadListener(new OnLoadingListener() {
            @Override
            public void onRefreshUI(int nowPage) {
                calls.add("refresh " + nowPage);
            }

            @Override
            public void onLoadMoreUI(int nowPage) {
                calls.add("more " + nowPage);
            }
        });
        // Attached last, so the first layout pass already has the adapter, empty view and listener
        // in place.
        activity.setContentView(layout);
    }

    /**
     * With no rows the page holds an empty list; the counters are set exactly as given.
     */
    private static PageList<String> page(int nowPage, int totalPage, String... rows) {
        PageList<String> page = new PageList<>();
        page.setNowPage(nowPage);
        page.setTotalPage(totalPage);
        page.setRootArray(Arrays.asList(rows));
        return page;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refreshReplacesRowsAndShortPageAsksForTheNextOneWhichIsAppended() {
        // Starting a refresh reports "refresh 1" and turns on the refreshing state.
        layout.onAutoRefresh();
        assertTrue(layout.isRefreshing());
        layout.onRefreshCompale(page(1, 2, "a", "b"));
        idle();
        assertFalse(layout.isRefreshing());
        // The two rows leave the last row on screen, so page 2 is asked for at once.
        assertEquals(Arrays.asList("refresh 1", "more 2"), calls);
        // Page 2 is appended after a and b. Because 2 of 2 is the last page, no further "more"
        // call follows.
        layout.onRefreshCompale(page(2, 2, "c"));
        idle();
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getData());
        // The last page asks for nothing more.
        assertEquals(2, calls.size());

        // A new refresh with page 1 replaces all three rows with the single row x.
        layout.onAutoRefresh();
        layout.onRefreshCompale(page(1, 1, "x"));
        assertEquals(Arrays.asList("x"), adapter.getData());
        assertEquals(View.GONE, ((View) emptyView.getParent()).getVisibility());
    }

    @Test
    public void emptyFirstPageShowsEmptyViewAndFailureKeepsRows() {
        layout.onAutoRefresh();
        // totalPage 0 and no rows: the adapter stays empty and the empty container shows.
        layout.onRefreshCompale(page(1, 0));
        assertTrue(adapter.getData().isEmpty());
        assertEquals(View.VISIBLE, ((View) emptyView.getParent()).getVisibility());

        layout.onAutoRefresh();
        layout.onRefreshCompale(page(1, 1, "a"));
        layout.onAutoRefresh();
        // A null result ends the refresh but leaves row a in place, and the empty container stays
        // hidden.
        layout.onRefreshCompale(null);
        assertFalse(layout.isRefreshing());
        assertEquals(Arrays.asList("a"), adapter.getData());
        assertEquals(View.GONE, ((View) emptyView.getParent()).getVisibility());
    }
}
