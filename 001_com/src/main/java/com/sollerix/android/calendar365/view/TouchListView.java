package com.sollerix.android.calendar365.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.sollerix.android.calendar365.R;

/**
 * A list whose rows can be reordered by dragging their grabber view. While a row is dragged, a
 * picture of it follows the finger, the row itself is hidden and the row under the finger opens
 * to expanded_height. On release the drag listener gets the old and the new position.
 * With remove_mode "fling", a fast fling to the right hands the dragged row to removeListener.
 */
public class TouchListView extends ListView {

	static final int REMOVE_NONE = -1;
	static final int REMOVE_FLING = 0;

	/** Picture of the dragged row; null while no drag runs. */
	ImageView dragView;
	final Rect tempRect = new Rect();
	/** Position the dragged row would drop at. */
	int dragPosition;
	IndexListener removeListener;

	private RangeListener dragListener;
	private GestureDetector gestureDetector;
	private Bitmap dragBitmap;
	/** Position the drag started at. */
	private int firstDragPosition;
	/** Distance between the touch and the top of the dragged row. */
	private int dragPoint;
	/** Top of the dragged picture inside the list. */
	private int dragTop;
	private int itemHeightNormal;
	private int itemHeightExpanded;
	private int grabberId;
	private int dragBackgroundColor;
	private int removeMode = REMOVE_NONE;

	public TouchListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TouchListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TouchListView, 0, 0);
			itemHeightNormal = a.getDimensionPixelSize(R.styleable.TouchListView_normal_height, 0);
			itemHeightExpanded = a.getDimensionPixelSize(R.styleable.TouchListView_expanded_height, itemHeightNormal);
			grabberId = a.getResourceId(R.styleable.TouchListView_grabber, 0);
			dragBackgroundColor = a.getColor(R.styleable.TouchListView_dragndrop_background, 0x00000000);
			removeMode = a.getInt(R.styleable.TouchListView_remove_mode, REMOVE_NONE);
			a.recycle();
		}
		if (removeMode == REMOVE_FLING)
			gestureDetector = new GestureDetector(context, new FlingListener(this));
	}

	public void setDragListener(RangeListener listener) {
		dragListener = listener;
	}

	public RangeListener getDragListener() {
		return dragListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (dragListener != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int position = pointToPosition(x, y);
			if (position != INVALID_POSITION && position < getCount() - getFooterViewsCount()) {
				View row = getChildAt(position - getFirstVisiblePosition());
				if (row != null && isOnGrabber(row, x, y - row.getTop())) {
					startDrag(row, position, y);
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * A row without a grabber view can be dragged from anywhere.
	 */
	private boolean isOnGrabber(View row, int x, int y) {
		View grabber = grabberId == 0 ? null : row.findViewById(grabberId);
		if (grabber == null)
			return true;
		grabber.getHitRect(tempRect);
		// The grabber may sit inside nested containers of the row.
		View parent = (View) grabber.getParent();
		while (parent != null && parent != row) {
			tempRect.offset(parent.getLeft(), parent.getTop());
			parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
		}
		return tempRect.contains(x, y);
	}

	private void startDrag(View row, int position, int y) {
		stopDrag();
		dragBitmap = Bitmap.createBitmap(Math.max(row.getWidth(), 1), Math.max(row.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dragBitmap);
		canvas.drawColor(dragBackgroundColor);
		row.draw(canvas);
		dragView = new ImageView(getContext());
		dragView.setImageBitmap(dragBitmap);
		dragView.layout(0, 0, dragBitmap.getWidth(), dragBitmap.getHeight());
		firstDragPosition = position;
		dragPosition = position;
		dragPoint = y - row.getTop();
		dragTop = row.getTop();
		layoutRows();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (gestureDetector != null)
			gestureDetector.onTouchEvent(ev);
		if (dragView == null)
			return super.onTouchEvent(ev);
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			dragTop = y - dragPoint;
			int position = pointToPosition(getWidth() / 2, y);
			if (position != INVALID_POSITION && position < getCount() - getFooterViewsCount()
					&& position != dragPosition) {
				dragPosition = position;
				layoutRows();
			}
			scrollNearEdges(y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			int from = firstDragPosition;
			int to = dragPosition;
			stopDrag();
			if (dragListener != null && from != to)
				dragListener.onRangeChanged(from, to);
			restoreViews(true);
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			restoreViews(true);
			break;
		}
		return true;
	}

	/**
	 * Scrolls by one row when the finger is in the top or bottom fifth of the list.
	 */
	private void scrollNearEdges(int y) {
		int height = getHeight();
		View first = getChildAt(0);
		if (first == null)
			return;
		if (y < height / 5 && getFirstVisiblePosition() > 0)
			setSelectionFromTop(getFirstVisiblePosition() - 1, first.getTop());
		else if (y > height * 4 / 5 && getLastVisiblePosition() < getCount() - 1)
			setSelectionFromTop(getFirstVisiblePosition() + 1, first.getTop());
	}

	/**
	 * Hides the dragged row and opens a gap at the drop position.
	 */
	private void layoutRows() {
		int first = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			int position = first + i;
			row.setVisibility(position == firstDragPosition ? View.INVISIBLE : View.VISIBLE);
			if (itemHeightNormal > 0 && position != firstDragPosition)
				setRowHeight(row, position == dragPosition ? itemHeightExpanded : itemHeightNormal);
		}
	}

	private void setRowHeight(View row, int height) {
		ViewGroup.LayoutParams params = row.getLayoutParams();
		if (params != null && params.height != height) {
			params.height = height;
			row.setLayoutParams(params);
		}
	}

	/**
	 * Ends the drag and drops the dragged picture.
	 */
	void stopDrag() {
		if (dragView != null) {
			dragView.setImageDrawable(null);
			dragView = null;
		}
		if (dragBitmap != null) {
			dragBitmap.recycle();
			dragBitmap = null;
		}
		invalidate();
	}

	/**
	 * Shows every row again at its normal height; with relayout the list lays its rows out anew.
	 */
	void restoreViews(boolean relayout) {
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			row.setVisibility(View.VISIBLE);
			if (itemHeightNormal > 0)
				setRowHeight(row, itemHeightNormal);
		}
		if (relayout)
			requestLayout();
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragView != null && dragBitmap != null)
			canvas.drawBitmap(dragBitmap, 0, dragTop, null);
	}
}
