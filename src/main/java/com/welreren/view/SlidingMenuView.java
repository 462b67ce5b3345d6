/*
 * Lays left, center and right panels side by side and reveals a menu by scrolling the whole view
 * horizontally. Each show or hide method records the position in state and makes the covering
 * click area tappable only while a menu is open. It then sets a layout animation and scrolls. A
 * tap on that area returns the view to the center.
 */
package com.welreren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welreren.app.R;

public class SlidingMenuView extends LinearLayout implements View.OnClickListener {

	public FrameLayout leftLayout;
	public FrameLayout rightLayout;
	public FrameLayout centerLayout;
	public FrameLayout clickArea;
	// 0: left menu shown, 1: center, 2: right menu shown
	public int state = 1;

	public SlidingMenuView(Context context) {
		this(context, null);
	}

	public SlidingMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_slidingmenu, this);
		initViews();

		// Panel widths are zero until layout runs, so the first move to the center waits briefly.
		postDelayed(new ShowMenuRunnable(SlidingMenuView.this), 50);
	}

	@SuppressWarnings("deprecation")
	private void applyLayoutAnimation(int res) {
		Animation animation = AnimationUtils.loadAnimation(getContext(), res);
		LayoutAnimationController controller = new LayoutAnimationController(animation);
		controller.setOrder(LayoutAnimationController.ORDER_REVERSE);
		setLayoutAnimation(controller);
	}

	private void initViews() {
		leftLayout = (FrameLayout) findViewById(R.id.lyt_left);
		rightLayout = (FrameLayout) findViewById(R.id.lyt_right);
		centerLayout = (FrameLayout) findViewById(R.id.fyt_center);
		clickArea = (FrameLayout) findViewById(R.id.fyt_click);
		clickArea.setOnClickListener(this);
		clickArea.setClickable(false);
	}

	public void hideLeftMenu() {
		state = 1;
		clickArea.setClickable(false);
		applyLayoutAnimation(R.anim.sliding_anim_l_c);
		// Scrolling by the left panel's width moves that panel off screen, leaving the center at
		// the left edge.
		scrollTo(leftLayout.getWidth(), 0);
	}

	public void showLeftMenu() {
		state = 0;
		clickArea.setClickable(true);
		applyLayoutAnimation(R.anim.sliding_anim_c_l);
		scrollTo(0, 0);
	}

	public void showRightMenu() {
		state = 2;
		clickArea.setClickable(true);
		applyLayoutAnimation(R.anim.sliding_anim_c_r);
		// Integer math multiplies first: a right panel 201 pixels wide gives 201*7/4 = 351.
		scrollTo(rightLayout.getWidth() * 7 / 4, 0);
	}

	public void hideRightMenu() {
		state = 1;
		clickArea.setClickable(false);
		applyLayoutAnimation(R.anim.sliding_anim_r_c);
		scrollTo(leftLayout.getWidth(), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fyt_click:
			// In the center state a tap does nothing.
			if (state == 0)
				hideLeftMenu();
			else if (state == 1)
				;
			else if (state == 2)
				hideRightMenu();
			break;
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		// postInvalidate schedules a redraw and may be called off the UI thread.
		this.postInvalidate();
	}
}
