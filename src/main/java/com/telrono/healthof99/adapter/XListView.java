package com.telrono.healthof99.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrono.healthof99.R;

import unnamed.PullLoadListener;

/**
 * A list with a pull-to-refresh header and a load-more footer. Two header rows (the hint and the
 * last refresh time) stand ahead of the data and the footer is the last row; they are shown only
 * while a pull, a refresh or loading more is possible.
 */
public class XListView extends ListView {
	/** How far, in pixels, a pull must go before releasing it refreshes or loads more. */
	private static final int PULL_DISTANCE = 60;

	private PullLoadListener listener;
	private TextView hintRow;
	private TextView timeRow;
	private TextView footerRow;
	private boolean refreshEnabled = true;
	private boolean loadEnabled = true;
	private boolean refreshing;
	private boolean loading;
	/**
	 * -1 means no touch-down has been seen, so the first move after it counts as no distance.
	 */
	private float lastY = -1;
	private float pulled;
	private float pushed;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		hintRow = newRow(context);
		timeRow = newRow(context);
		footerRow = newRow(context);
		// Each row is added through its FrameLayout parent and is not selectable. List positions
		// therefore start with these two header rows, and click handlers must subtract 2.
		addHeaderView((View) hintRow.getParent(), null, false);
		addHeaderView((View) timeRow.getParent(), null, false);
		addFooterView((View) footerRow.getParent(), null, false);
		showHeader(false);
		setPullLoadEnable(false);
	}

	/** A text in a row of its own: a list row keeps its content's height, so a gone text leaves none. */
	private TextView newRow(Context context) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 8, 0, 8);
		FrameLayout row = new FrameLayout(context);
		row.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		row.addView(text, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		return text;
	}

	private static void setRowShown(TextView row, boolean shown) {
		row.setVisibility(shown ? VISIBLE : GONE);
	}

	private void showHeader(boolean shown) {
		setRowShown(hintRow, shown);
		// The time row stays hidden until setRefreshTime has given it text, so it never shows as
		// an empty strip.
		setRowShown(timeRow, shown && timeRow.length() > 0);
	}

	public final void setXListViewListener(PullLoadListener listener) {
		this.listener = listener;
	}

	public final void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		// While a refresh runs, the header stays until stopRefresh, even when refresh is disabled.
		if (!enable && !refreshing) {
			showHeader(false);
		}
	}

	public final void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		footerRow.setText(enable ? getContext().getString(R.string.pull_up) : "");
		setRowShown(footerRow, enable);
	}

	public final void setRefreshTime(String time) {
		timeRow.setText(getContext().getString(R.string.xlistview_last_time, time));
	}

	/** Shows the refreshing header and asks the listener to refresh. */
	public final void refresh() {
		refreshing = true;
		hintRow.setText(R.string.pull_refreshing);
		showHeader(true);
		setSelection(0);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	public final void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			showHeader(false);
		}
	}

	private void loadMore() {
		loading = true;
		footerRow.setText(R.string.pull_loading);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	public final void stopLoadMore() {
		if (loading) {
			loading = false;
			// Puts the footer back to the pull-up text, or hides it, to match the current enable
			// state.
			setPullLoadEnable(loadEnabled);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen Y is used, and delta is positive when the finger moves down.
			float delta = lastY == -1 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Once pulled is above 0, moves in either direction keep adjusting it. For example,
			// with pulled at 50, a move of -70 clamps it to 0 and hides the header.
			if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (pulled > 0 || delta > 0)) {
				pulled = Math.max(0, pulled + delta);
				hintRow.setText(pulled > PULL_DISTANCE ? R.string.pull_release
						: R.string.pull_down);
				showHeader(pulled > 0);
			} else if (loadEnabled && !loading && getLastVisiblePosition() == getCount() - 1 && delta < 0) {
				// Upward moves have delta below 0, so pushed grows. Three moves of -25 give 75,
				// which passes 60 and shows the ready text.
				pushed -= delta;
				footerRow.setText(pushed > PULL_DISTANCE ? R.string.xlistview_footer_ready
						: R.string.pull_up);
			}
			break;
		// Up, cancel and any other action end the gesture and decide whether to refresh or load
		// more.
		default:
			lastY = -1;
			if (pulled > PULL_DISTANCE) {
				refresh();
			} else if (!refreshing) {
				showHeader(false);
			}
			if (pushed > PULL_DISTANCE) {
				loadMore();
			} else if (!loading) {
				setPullLoadEnable(loadEnabled);
			}
			// Reset so the next gesture starts from zero.
			pulled = 0;
			pushed = 0;
			break;
		}
		// Always passed on so the list still scrolls during a pull.
		return super.onTouchEvent(ev);
	}
}
