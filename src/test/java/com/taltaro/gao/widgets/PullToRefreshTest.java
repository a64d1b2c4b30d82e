/*
 * Drives the two pull-to-refresh list widgets with synthetic touch drags and records in calls
 * which listener each gesture reached. drag() sends a down, ten moves and an up, then idles the
 * main looper so posted work such as scrolling and listener calls finishes before the asserts.
 * JUnit makes a new instance for each test method, so calls starts empty in each.
 */
package com.taltaro.gao.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltaro.gao.viewhelper.listview.LoadMoreListener;
import com.taltaro.gao.viewhelper.listview.PullDownRefreshListener;
import com.taltaro.gao.viewhelper.listview.PullToRefreshBase;
import com.taltaro.gao.viewhelper.listview.PullToRefreshBase.Mode;
import com.taltaro.gao.viewhelper.listview.PullToRefreshListView;
import com.taltaro.gao.viewhelper.mywidget.Pull_Refresh_ListView;
import com.taltaro.gao.viewhelper.mywidget.RefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
	private final List<String> calls = new ArrayList<String>();

	/**
	 * Vertical drag at x 50 from fromY to toY; for 20 to 440 each move steps 42 pixels, and the up
	 * comes 120 ms after the down.
	 */
	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		float step = (toY - fromY) / 10;
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + step * i, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The home lists: a pull from the top refreshes, the last row loads more, rows count a header. */
	@Test
	public void pullToRefreshListViewCallsRefreshAndLoadMore() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final PullToRefreshListView list = new PullToRefreshListView(activity);
		// Always changes the mode, to PULL_FROM_START if the list starts in BOTH and to BOTH
		// otherwise; either way a pull from the start is allowed.
		list.setMode(list.getMode() == Mode.BOTH ? Mode.PULL_FROM_START : Mode.BOTH);
		list.setOnRefreshListener(new PullDownRefreshListener<ListView>() {
			@Override
			public void onPullDownRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("refresh");
				// Setting the header label from inside the callback is part of what is exercised.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("now");
			}
		});
		list.setOnLastItemVisibleListener(new LoadMoreListener() {
			@Override
			public void onLoadMore() {
				calls.add("more");
			}
		});
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Arrays.asList("a", "b", "c")));
		activity.setContentView(list);
		// Layout runs on idle; with three rows the last one is visible at once, which fires load
		// more before any drag.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("more"), calls);
		// Position 0 of the inner ListView is a header, so the first item, a, sits at position 1.
		assertEquals("a", list.getRefreshableView().getItemAtPosition(1));

		// A 20-pixel pull stays under the refresh threshold.
		drag(list, 20, 40);
		assertEquals("a short pull does not refresh", Arrays.asList("more"), calls);
		// A 420-pixel pull from the top starts a refresh.
		drag(list, 20, 440);
		assertEquals(Arrays.asList("more", "refresh"), calls);
		assertTrue(list.isRefreshing());
		drag(list, 20, 440);
		assertEquals("no second refresh while refreshing", 2, calls.size());
		// Ends the refreshing state so a later pull can start another refresh.
		list.onRefreshComplete();
		assertFalse(list.isRefreshing());

		// From here only a pull from the end counts.
		list.setMode(Mode.PULL_FROM_END);
		drag(list, 20, 440);
		assertEquals("mode forbids a pull from the start", 2, calls.size());
		// Dragging up from 440 to 20 is a pull from the end; it reaches the same refresh listener,
		// not load more.
		drag(list, 440, 20);
		assertEquals(Arrays.asList("more", "refresh", "refresh"), calls);
	}

	/** The comment and message lists: pull down refreshes, the footer loads more once enabled. */
	@Test
	public void pullRefreshListViewCallsRefreshAndLoadMore() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// This widget takes one RefreshListener for both refresh and load more.
		Pull_Refresh_ListView list = new Pull_Refresh_ListView(activity);
		list.setXListViewListener(new RefreshListener() {
			@Override
			public void onLoadMore() {
				calls.add("more");
			}

			@Override
			public void onRefresh() {
				calls.add("refresh");
			}
		});
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Arrays.asList("a", "b")));
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();

		// Unlike the first widget, showing the last row here loads nothing; only the pull
		// refreshes.
		drag(list, 20, 440);
		assertEquals(Arrays.asList("refresh"), calls);
		// Resets the header after the refresh.
		list.stopRefresh();

		// The footer is the list's last child, and its first child is the part that takes the
		// click.
		View footer = list.getChildAt(list.getChildCount() - 1);
		footer = ((android.view.ViewGroup) footer).getChildAt(0);
		footer.performClick();
		// Load more is off by default, so the footer click does nothing.
		assertEquals("load more is off until enabled", 1, calls.size());
		list.setPullLoadEnable(true);
		footer.performClick();
		// Two clicks give one load more: while a load runs, further clicks are ignored until
		// stopLoadMore.
		footer.performClick();
		assertEquals(Arrays.asList("refresh", "more"), calls);
		list.stopLoadMore();
		// After stopLoadMore the footer can start another load.
		footer.performClick();
		assertEquals(Arrays.asList("refresh", "more", "more"), calls);
	}
}
