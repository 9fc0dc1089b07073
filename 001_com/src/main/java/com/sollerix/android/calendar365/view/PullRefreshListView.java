/*
 * init builds the header from two text rows, measures it once and hides it above the list with a
 * negative top padding of its own height. onTouchEvent turns the finger's downward travel into one
 * of four states, and updateHeader turns each state into the tip text and, for REFRESHING and
 * DONE, the header's padding. While REFRESHING, moves no longer change the state. Every touch
 * event is still passed on to ListView, so the list scrolls as usual.
 */
package com.sollerix.android.calendar365.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a hidden header row. Pulling the list down from its top shows the header; when
 * it is pulled past the header's height and let go, the OnRefreshListener is called and the
 * header stays until onRefreshComplete.
 */
public class PullRefreshListView extends ListView {

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	// The header moves by a third of the finger's travel.
	private static final int RATIO = 3;

	private LinearLayout headerView;
	private TextView tipsText;
	private TextView lastUpdatedText;
	private int headerHeight;
	private int state = DONE;
	private boolean recording = false;
	private int startY;
	private OnRefreshListener refreshListener;

	public PullRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setGravity(Gravity.CENTER);
		int padding = (int) (8 * density);
		tipsText = new TextView(context);
		tipsText.setGravity(Gravity.CENTER);
		tipsText.setTextColor(Color.DKGRAY);
		tipsText.setPadding(0, padding, 0, 0);
		lastUpdatedText = new TextView(context);
		lastUpdatedText.setGravity(Gravity.CENTER);
		lastUpdatedText.setTextColor(Color.GRAY);
		lastUpdatedText.setTextSize(12);
		lastUpdatedText.setPadding(0, 0, 0, padding);
		headerView.addView(tipsText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		headerView.addView(lastUpdatedText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// This runs while headerHeight is still 0, so the padding is 0 and the measure below gives
		// the header's full natural height.
		updateHeader();
		// Zero specs are MeasureSpec.UNSPECIFIED. That height is both the hidden offset and the
		// pull needed to reach RELEASE_TO_REFRESH.
		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();
		// Hidden above the list until it is pulled down.
		headerView.setPadding(0, -headerHeight, 0, 0);
		// The header is not selectable. It takes list position 0, so getFirstVisiblePosition() ==
		// 0 means the list is at its top.
		addHeaderView(headerView, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setLastUpdatedText(String text) {
		lastUpdatedText.setText(text);
	}

	/**
	 * Hides the header again once the refresh has finished.
	 */
	public void onRefreshComplete() {
		state = DONE;
		updateHeader();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getFirstVisiblePosition() == 0) {
				recording = true;
				startY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int y = (int) event.getY();
			// A gesture that began lower in the list starts tracking once the top comes into view,
			// taking the current y as its start.
			if (!recording && getFirstVisiblePosition() == 0) {
				recording = true;
				startY = y;
			}
			if (recording && state != REFRESHING) {
				// With headerHeight 60, a finger 120 px below startY gives distance 40,
				// PULL_TO_REFRESH and padding -20, so 40 px of header show. At 180 px, distance 60
				// gives RELEASE_TO_REFRESH.
				int distance = (y - startY) / RATIO;
				if (distance <= 0) {
					state = DONE;
				} else if (distance >= headerHeight) {
					state = RELEASE_TO_REFRESH;
				} else {
					state = PULL_TO_REFRESH;
				}
				updateHeader();
				// For the two pull states updateHeader leaves the padding alone, so the padding is
				// set here. For DONE it has already hidden the header.
				if (state != DONE) {
					headerView.setPadding(0, distance - headerHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel counts as a release, so a cancelled gesture past the threshold also starts
			// the refresh.
			if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				updateHeader();
				// With no listener the state stays REFRESHING and the header stays open until
				// onRefreshComplete.
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				state = DONE;
				updateHeader();
			}
			recording = false;
			break;
		}
		// Always handed to ListView, so the list scrolls along with the pull.
		return super.onTouchEvent(event);
	}

	private void updateHeader() {
		switch (state) {
		case PULL_TO_REFRESH:
			tipsText.setText("下拉加载以前的日期");
			break;
		case RELEASE_TO_REFRESH:
			tipsText.setText("松开即可加载");
			break;
		case REFRESHING:
			tipsText.setText("正在加载...");
			// Padding 0 shows the whole header, however far it was pulled.
			headerView.setPadding(0, 0, 0, 0);
			break;
		default:
			tipsText.setText("下拉加载以前的日期");
			headerView.setPadding(0, -headerHeight, 0, 0);
			break;
		}
	}
}
