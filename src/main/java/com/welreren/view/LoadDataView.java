/*
 * A frame that shows one of three stacked panels (loading, content or error) depending on
 * setState. Only the attribute constructor inflates the panel layout and binds the panels, and
 * setState and setErrorType rely on that binding. Taps on the error panel reach the listener set
 * through setOnRefreshClickListener, and setErrorType picks the error panel's two messages.
 */
package com.welreren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreren.app.R;

public class LoadDataView extends FrameLayout {

	public LoadDataView(Context context) {
		super(context);
	}

	public LoadDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_load, this);

		initViews();
	}

	private LinearLayout loadingLayout;
	private FrameLayout contentLayout;
	private LinearLayout errorLayout;
	private TextView errorTextView;
	private TextView errorDetailTextView;

	private void initViews() {
		loadingLayout = (LinearLayout) findViewById(R.id.lyt_loading);
		contentLayout = (FrameLayout) findViewById(R.id.lyt_content);
		errorLayout = (LinearLayout) findViewById(R.id.Lyt_error);
		errorTextView = (TextView) findViewById(R.id.txt_error);
		errorDetailTextView = (TextView) findViewById(R.id.txt_error2);

		// A clickable loading panel consumes taps so they do not fall through to views behind it.
		loadingLayout.setClickable(true);
		errorLayout.setOnClickListener(new RefreshClickListener(this));
	}

	public void setContentLayout(View contentLayout) {
		// Adds without clearing, so each call stacks another child in the content panel.
		this.contentLayout.addView(contentLayout);
	}

	public void setErrorLayout(View errorLayout) {
		// Clears the error panel first, so only the given view remains.
		this.errorLayout.removeAllViews();
		this.errorLayout.addView(errorLayout);
	}

	// 4: network error, 5: data error, 6: no data
	public void setErrorType(int type) {
		// Any other type leaves both texts as they were.
		switch (type) {
		case 5:
			errorTextView.setText(R.string.load_data_error);
			errorDetailTextView.setText(R.string.load_data_error2);
			break;
		case 4:
			errorTextView.setText(R.string.load_net_error);
			errorDetailTextView.setText(R.string.load_net_error2);
			break;
		case 6:
			errorTextView.setText(R.string.load_no_error);
			errorDetailTextView.setText(R.string.load_no_error2);
			break;
		}
	}

	/**
	 * Package-private so RefreshClickListener can read it; while null, taps on the error panel do
	 * nothing.
	 */
	OnRefreshClickListener refreshListener;

	public void setOnRefreshClickListener(OnRefreshClickListener listener) {
		refreshListener = listener;
	}

	// 1: loading, 2: content, 3: error
	public void setState(int state) {
		// Each known state shows exactly one panel; any other value changes nothing.
		switch (state) {
		case 1:
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			break;
		case 2:
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			break;
		case 3:
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

}
