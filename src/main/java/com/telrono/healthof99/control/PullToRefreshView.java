package com.telrono.healthof99.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrono.healthof99.R;

import unnamed.OnFooterRefreshListener;
import unnamed.OnHeaderRefreshListener;

/**
 * Vertical layout around a list or grid (its first child): pulling down at the list's top shows a
 * header and, released far enough, starts a refresh; pulling up at its end does the same with a
 * footer. A bar stays shown until its refresh is reported complete.
 */
public class PullToRefreshView extends LinearLayout {
	private TextView header, footer;
	private AdapterView<?> content;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private boolean headerRefreshing, footerRefreshing;
	/** 1 while the header is pulled, -1 while the footer is, 0 otherwise. */
	private int pulling;
	private float downY;
	/** How far a bar must be pulled before letting go refreshes, and its height while refreshing. */
	private final int barHeight;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 50 dp in pixels. At density 2.0 this is 100 px.
		barHeight = (int) (50 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The first child must be an AdapterView or this cast throws. With no child, content stays
		// null and no pull ever starts.
		content = (AdapterView<?>) getChildAt(0);
		header = newBar();
		footer = newBar();
		// The header goes in front of the content and the footer after it, so both sit at the
		// list's edges.
		addView(header, 0);
		addView(footer);
	}

	private TextView newBar() {
		TextView bar = new TextView(getContext());
		bar.setGravity(Gravity.CENTER);
		bar.setVisibility(GONE);
		bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
		return bar;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	private void showBar(TextView bar, int height, int textId) {
		// A new height takes effect only after requestLayout.
		bar.getLayoutParams().height = height;
		bar.setText(textId);
		bar.setVisibility(VISIBLE);
		bar.requestLayout();
	}

	/** Shows the header as refreshing and tells the listener, as a pull down does. */
	public void headerRefreshing() {
		headerRefreshing = true;
		showBar(header, barHeight, R.string.pull_refreshing);
		if (headerListener != null) {
			headerListener.onHeaderRefresh();
		}
	}

	private void footerRefreshing() {
		footerRefreshing = true;
		showBar(footer, barHeight, R.string.pull_loading);
		if (footerListener != null) {
			footerListener.onFooterRefresh();
		}
	}

	public void onHeaderRefreshComplete() {
		headerRefreshing = false;
		header.setVisibility(GONE);
	}

	public void onFooterRefreshComplete() {
		footerRefreshing = false;
		footer.setVisibility(GONE);
	}

	/** Starts a pull when the list stands at its top (dy > 0) or at its end (dy < 0). */
	private boolean startPull(float dy) {
		// No pull starts while either bar is refreshing.
		if (headerRefreshing || footerRefreshing || content == null) {
			return false;
		}
		int count = content.getChildCount();
		if (dy > 0) {
			View first = content.getChildAt(0);
			// An empty list counts as being at its top. Otherwise the first item must be at
			// position 0 with its top not above the top padding.
			if (first == null || content.getFirstVisiblePosition() == 0
					&& first.getTop() >= content.getPaddingTop()) {
				pulling = 1;
			}
		} else if (dy < 0) {
			View last = content.getChildAt(count - 1);
			if (last == null || content.getLastVisiblePosition() == content.getCount() - 1
					&& last.getBottom() <= content.getHeight() - content.getPaddingBottom()) {
				pulling = -1;
			}
		}
		// If the list is not at an edge, pulling stays 0 and a later move tries again.
		return pulling != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Once pulling is set, the rest of the gesture is taken from the list and comes to
		// onTouchEvent.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = 0;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && pulling == 0) {
			return startPull(event.getY() - downY);
		}
		return pulling != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float distance = event.getY() - downY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulling = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pulling == 0 && !startPull(distance)) {
				return true;
			}
			// Makes distance positive in the pull's own direction. For a footer pull with the
			// finger moved up 120 px, -120 * -1 gives 120.
			distance *= pulling;
			if (pulling > 0) {
				// The bar follows the finger. Moving back past the start point gives it 0 height.
				showBar(header, (int) Math.max(distance, 0), distance >= barHeight
						? R.string.pull_release : R.string.pull_down);
			} else {
				showBar(footer, (int) Math.max(distance, 0), distance >= barHeight
						? R.string.pull_release : R.string.pull_up);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cancel is treated as a release, so a long enough pull still starts a refresh.
			distance *= pulling;
			if (pulling > 0) {
				if (distance >= barHeight) {
					headerRefreshing();
				} else {
					header.setVisibility(GONE);
				}
			} else if (pulling < 0) {
				if (distance >= barHeight) {
					footerRefreshing();
				} else {
					footer.setVisibility(GONE);
				}
			}
			pulling = 0;
			return true;
		}
		// Every event is consumed.
		return true;
	}
}
