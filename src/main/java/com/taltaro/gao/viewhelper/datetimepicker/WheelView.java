/*
 * Draws a vertical picker and turns drags and flings into changes of the current item. The wheel's
 * position is currentItem plus scrollingOffset, a pixel shift of less than about one item height.
 * doScroll adds pixels and converts each whole item height passed into a step of currentItem, then
 * justify animates the leftover shift back to zero through the scroller and animationHandler.
 * Every change of currentItem goes through setCurrentItem, which tells the listeners. onMeasure
 * and onDraw share getItemHeight and the same paint setup, so size and drawing agree.
 */
package com.taltaro.gao.viewhelper.datetimepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the current item in the middle between two lines, two items above
 * and two below. Dragging or flinging turns it; on release it settles on the nearest item.
 */
public class WheelView extends View {
	/**
	 * Rows that fit the default height when visibleHeight is 0.
	 */
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * Length of the settle animation, in milliseconds.
	 */
	private static final int SCROLL_DURATION = 400;

	/**
	 * Text size in pixels given to the item paint; with textSpacing it sets the row height.
	 */
	public int textSize;
	/** Gap around each item's text. */
	public int textSpacing;
	/** Height of the wheel in pixels; 0 leaves room for the visible items. */
	public int visibleHeight;

	Typeface typeface;
	/**
	 * Pixels between the current item's text and the label.
	 */
	float labelOffset;
	boolean isScrollingPerformed;
	Scroller scroller;
	/**
	 * Reset to 0 whenever justify starts the scroller, which also starts at y 0.
	 */
	int lastScrollY;
	int currentItem = 0;
	/**
	 * Pixels the drawn rows sit below their resting places; positive shows earlier items coming
	 * down.
	 */
	int scrollingOffset;
	boolean isCyclic = false;
	WheelAdapter adapter;
	Handler animationHandler = new WheelScrollHandler(this);

	private String label;
	private GestureDetector gestureDetector;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final TextPaint itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		// Without long press the detector does not stop on a finger held still.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context, new DecelerateInterpolator());
		linePaint.setColor(0xFF1565C0);
		linePaint.setStrokeWidth(2);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// a shorter adapter (fewer days in the month) keeps the wheel on its last item
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		// The old pixel shift belongs to the old items, so it is dropped; requestLayout is needed
		// because the width depends on the adapter's items.
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// With no items there is nothing to select, so the call is ignored.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps into range: with 12 items, -1 becomes 11 and 13 becomes 1. A wheel that is not
			// cyclic ignores such indexes instead.
			index = ((index % count) + count) % count;
		}
		// Listeners hear only real changes. The shift is zeroed here, so doScroll keeps its own
		// copy of the offset.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			scrollingOffset = 0;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onWheelChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	int getItemHeight() {
		int height = textSize + textSpacing;
		// Never 0, so the divisions in doScroll and onDraw are safe even before textSize is set.
		return height > 0 ? height : 1;
	}

	void clearMessages() {
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
	}

	/** Sends message what (0 fling, 1 justify) to the animation handler. */
	void setNextMessage(int what) {
		// Clearing both kinds first leaves at most one animation step pending.
		clearMessages();
		animationHandler.sendEmptyMessage(what);
	}

	void startScrolling() {
		isScrollingPerformed = true;
	}

	void finishScrolling() {
		isScrollingPerformed = false;
		invalidate();
	}

	/** Moves the wheel content down by delta pixels (up when negative). */
	void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		scrollingOffset += delta;
		int itemHeight = getItemHeight();
		// Whole rows passed, rounded toward zero. With a row height of 40, an offset of 95 gives
		// 2, so the wheel moves two items toward the start.
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemsCount = adapter.getItemsCount();
		if (isCyclic) {
			pos = ((pos % itemsCount) + itemsCount) % itemsCount;
		} else if (pos < 0) {
			// Stops at the first item and counts only the rows that could be passed, so the
			// leftover shift stays sensible.
			count = currentItem;
			pos = 0;
		} else if (pos >= itemsCount) {
			// Negative: the number of rows actually passed when stopping at the last item.
			count = currentItem - itemsCount + 1;
			pos = itemsCount - 1;
		}
		// setCurrentItem zeroes scrollingOffset, so the offset is saved before the call.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		// Keeps the part of a row not yet passed: 95 - 2 * 40 leaves 15.
		scrollingOffset = offset - count * itemHeight;
		// A wheel that is not cyclic cannot be pulled past its first or last item. From item 1
		// with an offset of 95, it stops at item 0 with a shift of 0 rather than 55.
		if (!isCyclic && ((currentItem == 0 && scrollingOffset > 0)
				|| (currentItem == itemsCount - 1 && scrollingOffset < 0))) {
			scrollingOffset = 0;
		}
		invalidate();
	}

	/** Settles on the nearest item. */
	void justify() {
		if (adapter == null) {
			return;
		}
		int itemHeight = getItemHeight();
		int distance = -scrollingOffset;
		// More than half a row down rolls on to the next row. With a row height of 40 and a shift
		// of 25, the distance is 15.
		if (scrollingOffset > itemHeight / 2) {
			distance = itemHeight - scrollingOffset;
		} else if (scrollingOffset < -itemHeight / 2) {
			distance = -itemHeight - scrollingOffset;
		}
		lastScrollY = 0;
		if (distance != 0) {
			// The scroller runs from 0 to -distance over SCROLL_DURATION, and message 1 goes to
			// the animation handler.
			scroller.startScroll(0, 0, 0, -distance, SCROLL_DURATION);
			setNextMessage(1);
		} else {
			// Already at rest, so scrolling ends with a redraw.
			finishScrolling();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			// Events are consumed even with no adapter, so they do not pass to views beneath.
			return true;
		}
		// The gesture detector handles drags and flings; an up event it leaves alone settles the
		// wheel here.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	private float textWidth(String text) {
		return text == null ? 0 : itemPaint.measureText(text);
	}

	private void preparePaint() {
		itemPaint.setTextSize(textSize);
		itemPaint.setTypeface(typeface);
		itemPaint.setColor(0xFF212121);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		preparePaint();
		int itemsWidth = 0;
		if (adapter != null) {
			// A string of '0' as long as getMaximumLength, for example "00" for a length of 2, as
			// a floor for the width.
			StringBuilder widest = new StringBuilder();
			for (int i = 0; i < adapter.getMaximumLength(); i++) {
				widest.append('0');
			}
			itemsWidth = (int) Math.ceil(textWidth(widest.toString()));
			// Only the first 50 items are measured, which keeps measuring cheap for long adapters.
			for (int i = 0; i < Math.min(adapter.getItemsCount(), 50); i++) {
				itemsWidth = Math.max(itemsWidth, (int) Math.ceil(textWidth(adapter.getItem(i))));
			}
		}
		// Item column, then the label with its offset, then textSpacing on each side.
		int width = itemsWidth + (int) Math.ceil(labelOffset + textWidth(label)) + 2 * textSpacing;
		int height = visibleHeight > 0 ? visibleHeight : getItemHeight() * VISIBLE_ITEMS;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	private String itemAt(int index) {
		int count = adapter.getItemsCount();
		if (isCyclic && count > 0) {
			// Wraps only on a cyclic wheel; otherwise out-of-range indexes reach the adapter,
			// which returns null.
			index = ((index % count) + count) % count;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		preparePaint();
		int itemHeight = getItemHeight();
		int centerY = getHeight() / 2;
		// Rows above and below the centre, plus one for a row sliding in. A height of 200 and a
		// row height of 40 give 3, so rows -3 to 3 are drawn.
		int half = centerY / itemHeight + 1;
		Paint.FontMetrics fm = itemPaint.getFontMetrics();
		// ascent is negative, so this shift puts the text's middle on y.
		float baselineShift = -(fm.ascent + fm.descent) / 2;
		// Each item is centred on the view's horizontal middle.
		float textRight = getWidth() / 2f;
		for (int i = -half; i <= half; i++) {
			String text = itemAt(currentItem + i);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset + baselineShift;
			// Only the current row is fully opaque; the paint's alpha is restored afterwards for
			// the label.
			itemPaint.setAlpha(i == 0 ? 255 : 120);
			canvas.drawText(text, textRight - textWidth(text) / 2, y, itemPaint);
		}
		itemPaint.setAlpha(255);
		if (label != null && label.length() > 0) {
			String current = itemAt(currentItem);
			// The label sits to the right of the current item's text, on the centre row, whatever
			// the shift.
			canvas.drawText(label, textRight + textWidth(current) / 2 + labelOffset, centerY + baselineShift, itemPaint);
		}
		// The two lines sit half a row above and half a row below the centre, around the current
		// item.
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
	}
}
