/*
 * A ViewPager that keeps its parent from intercepting touch gestures once a press lands on it.
 */
package com.welreren.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void setParentScrollAble(boolean flag) {
		getParent().requestDisallowInterceptTouchEvent(!flag);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// A press blocks parent interception; only cancel lifts it, and the pager's own
		// interception logic still runs below.
		case MotionEvent.ACTION_DOWN:
			setParentScrollAble(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			setParentScrollAble(true);
			break;

		default:
			break;
		}
		return super.onInterceptTouchEvent(event);
	}
}
