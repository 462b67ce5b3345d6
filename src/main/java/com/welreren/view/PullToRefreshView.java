/*
 * Turns vertical drags on its list into header and footer pulls. onFinishInflate finds the list
 * and wraps it with two hidden text bars. onInterceptTouchEvent takes the gesture once a move
 * pulls a bar, and onTouchEvent then updates the bar text and fires the listener on release. The
 * pull state is shared by both touch methods and reset on each down and on each release. The owner
 * hides a bar again through onHeaderRefreshComplete or onFooterRefreshComplete.
 */
package com.welreren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout around the list its layout gives it, with a header above and a footer below.
 * Pulling the list down at its top past the header's height refreshes through the header; pulling
 * it up at its bottom past the footer's height loads more through the footer.
 */
public class PullToRefreshView extends LinearLayout {

	private TextView headerView;
	private TextView footerView;
	private AdapterView<?> adapterView;
	/**
	 * Bar height in pixels, and also the pull distance that arms a refresh: 48dp, for example 96
	 * px at density 2.
	 */
	private int barHeight;
	/**
	 * Y of the gesture's down event; every move measures dy from it.
	 */
	private float downY;
	// 0: no pull, 1: header pulled, 2: footer pulled
	private int pullState = 0;
	private OnHeaderRefreshListener headerRefreshListener;
	private OnFooterRefreshListener footerRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		barHeight = (int) (48 * getResources().getDisplayMetrics().density);
		headerView = createBar(context);
		footerView = createBar(context);
	}

	private TextView createBar(Context context) {
		TextView bar = new TextView(context);
		bar.setGravity(Gravity.CENTER);
		bar.setVisibility(View.GONE);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout must hold an AdapterView child; if there are several, the last one found is
		// used.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				adapterView = (AdapterView<?>) getChildAt(i);
			}
		}
		// The bars are added after the scan, so they are never taken for the list. Index 0 puts
		// the header first and the footer goes last, which the tests rely on when they read child
		// 0 and the last child.
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerRefreshListener = listener;
	}

	/**
	 * An empty list counts as being at the top, so pulling down on it still pulls the header.
	 */
	private boolean isListAtTop() {
		View first = adapterView.getChildAt(0);
		return first == null || (adapterView.getFirstVisiblePosition() == 0
				&& first.getTop() >= adapterView.getPaddingTop());
	}

	/**
	 * With no children the list counts as at the bottom; otherwise the adapter's last item must be
	 * visible and end inside the bottom padding.
	 */
	private boolean isListAtBottom() {
		View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
		return last == null || (adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
				&& last.getBottom() <= adapterView.getHeight() - adapterView.getPaddingBottom());
	}

	// Which bar a move of dy pulls: down at the top pulls the header, up at the bottom the footer.
	private int pullStateFor(float dy) {
		if (dy > 0 && isListAtTop()) {
			return 1;
		} else if (dy < 0 && isListAtBottom()) {
			return 2;
		}
		return 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A down is never taken, so the child list still scrolls. The first move that pulls a bar
		// returns true, and the rest of the gesture then goes to onTouchEvent.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pullState = 0;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && pullState == 0) {
			// A move that only scrolls leaves the state at 0, so each later move is checked again
			// until one pulls a bar.
			pullState = pullStateFor(event.getY() - downY);
		}
		return pullState != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// downY was usually set in onInterceptTouchEvent, because the down went to the child list
		// and not to this method.
		float dy = event.getY() - downY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pullState = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pullState == 0) {
				pullState = pullStateFor(dy);
			}
			if (pullState == 1) {
				// At density 2 the bar is 96 px: dy 150 shows the release text and dy 60 the pull
				// text.
				showBar(headerView, dy >= barHeight ? "松开立即刷新" : "下拉可以刷新");
			} else if (pullState == 2) {
				showBar(footerView, -dy >= barHeight ? "松开加载更多" : "上拉加载更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release or cancel past barHeight fires the listener; a shorter pull only hides the
			// bar it had shown.
			if (pullState == 1 && dy >= barHeight) {
				headerRefreshing();
				if (headerRefreshListener != null) {
					headerRefreshListener.onHeaderRefresh(this);
				}
			} else if (pullState == 2 && -dy >= barHeight) {
				// The footer stays visible with the loading text until its owner calls
				// onFooterRefreshComplete.
				showBar(footerView, "正在加载...");
				if (footerRefreshListener != null) {
					footerRefreshListener.onFooterRefresh(this);
				}
			} else if (pullState == 1) {
				onHeaderRefreshComplete();
			} else if (pullState == 2) {
				onFooterRefreshComplete();
			}
			pullState = 0;
			break;
		}
		// Consuming every event keeps the rest of the gesture coming here.
		return true;
	}

	private void showBar(TextView bar, String text) {
		bar.setText(text);
		bar.setVisibility(View.VISIBLE);
	}

	public void headerRefreshing() {
		showBar(headerView, "正在刷新...");
	}

	public void onHeaderRefreshComplete() {
		headerView.setVisibility(View.GONE);
	}

	public void onFooterRefreshComplete() {
		footerView.setVisibility(View.GONE);
	}
}
