/*
 * Builds one TextView tab per adapter page inside a horizontal LinearLayout and draws an underline
 * beneath the current tab. setViewPager must be called before anything shows: it installs a
 * TabPageChangeListener on the pager and runs notifyDataSetChanged, which rebuilds the tabs and
 * colours the current one. currentPosition and currentPositionOffset are package state that onDraw
 * reads to slide the underline between two tabs; scrollToChild scrolls the strip to keep a tab in
 * view. Tab taps go through TabClickListener with the tab's index.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of a ViewPager, titled by the adapter's page titles, with a line under the
 * current tab that follows the page as it is swiped. A tap on a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	/**
	 * Values for the page argument of setViewPager; they are stored in page and not read in the
	 * code shown.
	 */
	final int ACTIVITY = 0;
	final int Schedual = 2;
	final int CARD = 3;

	ViewPager pager;
	ViewPager.OnPageChangeListener delegatePageListener;
	int currentPosition = 0;
	/**
	 * Fraction of the way from currentPosition to the next tab, 0 to 1; onDraw blends the two
	 * tabs' edges with it.
	 */
	float currentPositionOffset = 0f;
	LinearLayout tabsContainer;
	boolean tabSwitch = true;
	int page;
	Activity mactivity;

	private boolean shouldExpand = false;
	/**
	 * Last offset passed to scrollTo, kept so repeated calls with the same target do nothing.
	 */
	private int lastScrollX = 0;
	private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int indicatorHeight;
	private final int tabPadding;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport stretches the tab row to the strip's width when the tabs are narrower,
		// which the weighted tabs of shouldExpand rely on.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default; without this the underline would never be drawn.
		setWillNotDraw(false);
		float density = context.getResources().getDisplayMetrics().density;
		// 3 dp and 16 dp in pixels; at density 2 that is 6 px and 32 px.
		indicatorHeight = (int) (3 * density);
		tabPadding = (int) (16 * density);
		indicatorPaint.setColor(0xFF1565C0);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if (context instanceof Activity) {
			mactivity = (Activity) context;
		}
	}

	/** page says whose pages these are: ACTIVITY (main tabs), Schedual or CARD. */
	public void setViewPager(ViewPager pager, int page) {
		this.pager = pager;
		this.page = page;
		// Replaces any listener already on the pager; other code should register through
		// setOnPageChangeListener instead.
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		// Does nothing until a pager with an adapter is set, so setShouldExpand may be called
		// first.
		if (pager == null || pager.getAdapter() == null) {
			return;
		}
		// Tabs are rebuilt from scratch, so each change of count or titles costs a full rebuild.
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setFocusable(true);
			tab.setOnClickListener(new TabClickListener(this, i));
			// With shouldExpand every tab gets width 0 and weight 1, sharing the row equally;
			// otherwise each is as wide as its title plus padding.
			LinearLayout.LayoutParams lp = shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			tabsContainer.addView(tab, lp);
		}
		// Takes the pager's current page so the highlight and underline match it after a rebuild.
		currentPosition = pager.getCurrentItem();
		updateActivateTab(currentPosition);
	}

	/** Colours the tab of the shown page apart from the others. */
	void updateActivateTab(int position) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View tab = tabsContainer.getChildAt(i);
			if (tab instanceof TextView) {
				((TextView) tab).setTextColor(i == position ? 0xFF1565C0 : 0xFF616161);
			}
		}
	}

	/**
	 * offset is in pixels past the tab's left edge. Out-of-range positions and an empty strip are
	 * ignored.
	 */
	void scrollToChild(int position, int offset) {
		if (tabsContainer.getChildCount() == 0 || position >= tabsContainer.getChildCount()) {
			return;
		}
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		// Leaves three tab paddings of room to the left so the previous tab stays partly visible;
		// only the first tab at rest scrolls to 0. At density 2, a tab at left 400 gives 400 - 96
		// = 304.
		if (position > 0 || offset > 0) {
			newScrollX -= tabPadding * 3;
		}
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Guards against a currentPosition left over from a larger tab count.
		if (tabsContainer.getChildCount() == 0 || currentPosition >= tabsContainer.getChildCount()) {
			return;
		}
		View current = tabsContainer.getChildAt(currentPosition);
		float left = current.getLeft();
		float right = current.getRight();
		// When between pages, each edge is blended linearly toward the next tab. Example: offset
		// 0.25, current 0..100, next 100..250 gives an underline from 25 to 137.5.
		if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
		}
		// The underline sits on the strip's bottom edge, indicatorHeight tall.
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}
}
