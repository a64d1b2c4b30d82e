/*
 * Places children in rows from left to right, wrapping when the next child would pass the right
 * edge. onMeasure and onLayout run the same wrap rule on measured sizes, so positions match the
 * measured size. Each child's gaps come from its CellLayoutParams width and height, added after
 * the child across the row and below it.
 */
package com.taltaro.gao.viewhelper.mywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when one is full. Each child's
 * CellLayoutParams give the horizontal and vertical gaps after it; children take their own size.
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private static int gapX(View child) {
		LayoutParams lp = child.getLayoutParams();
		// The params' width is the gap after the child; any other params give 0.
		return lp instanceof CellLayoutParams ? ((CellLayoutParams) lp).width : 0;
	}

	private static int gapY(View child) {
		LayoutParams lp = child.getLayoutParams();
		return lp instanceof CellLayoutParams ? ((CellLayoutParams) lp).height : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// Height is left open, so each child takes its natural height.
		int childSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// A child is never measured wider than the content width.
			child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.AT_MOST), childSpec);
			// Wraps only when the row already holds something, so an over-wide child still gets a
			// row to itself. With a width of 300 and 120-wide children each with a 10 gap, x goes
			// 0, 130, 260, and the third child wraps.
			if (x > 0 && x + child.getMeasuredWidth() > width) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			// The gap is counted after every child, including the last in a row, so widest
			// includes that trailing gap.
			x += child.getMeasuredWidth() + gapX(child);
			widest = Math.max(widest, x);
			// The row is as tall as its tallest child plus that child's vertical gap.
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + gapY(child));
		}
		int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the final bounds, so wrapping matches measuring only when the final width equals
		// the measured width.
		int width = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			if (x > 0 && x + child.getMeasuredWidth() > width) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			int left = getPaddingLeft() + x;
			int top = getPaddingTop() + y;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + gapX(child);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + gapY(child));
		}
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// Rejecting other params makes children added with them get new ones from
		// generateLayoutParams.
		return p instanceof CellLayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new CellLayoutParams(0, 0);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		// Always zero gaps; the given params are not copied.
		return new CellLayoutParams(0, 0);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Always zero gaps; XML attributes are not read.
		return new CellLayoutParams(0, 0);
	}
}
