/*
 * Builds a dialog on the device-default, no-action-bar dialog theme and fixes its window placement
 * at construction. Each constructor sets the content view first, then edits the window's layout
 * attributes and writes them back with setAttributes, so the placement and dimming hold once the
 * dialog is shown.
 */
package com.welreren.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public class CustomDialog extends Dialog {

	private Context	context;
	private WindowManager.LayoutParams params;
	private LayoutInflater	inflater;
	/**
	 * Window opacity copied into every constructor's attributes; 1 means fully opaque.
	 */
	private float alpha = 1f;
	private float initialDimAmount = 0f;

	public CustomDialog(Context context, int layoutID) {
		super(context,android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so layout attributes on the layout's root are not applied.
		setContentView(inflater.inflate(layoutID, null));
		params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.dimAmount = 0.5f;
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}
	public CustomDialog(Context context, View contentView,float dimAmount) {
		super(context,android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		this.context = context;
		setContentView(contentView);
		params = getWindow().getAttributes();
		// Bottom gravity plus full width makes the dialog span the screen along its lower edge.
		params.gravity = Gravity.BOTTOM;
		params.dimAmount = dimAmount;
		params.alpha = alpha;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
	}
	public CustomDialog(Context context, View contentView,float dimAmount,float initialDimAmount) {
		super(context,android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		this.context = context;
		setContentView(contentView);
		params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.dimAmount = dimAmount;
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}
}
