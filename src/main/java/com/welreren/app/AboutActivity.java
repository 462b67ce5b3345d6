/*
 * Shows the installed package's label and version name, read from the package manager, and closes
 * on the back button.
 */
package com.welreren.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 关于页：应用名称与版本号
 */
public class AboutActivity extends NightModeActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		findViewById(R.id.btn_about_back).setOnClickListener(this);
		TextView nameView = (TextView) findViewById(R.id.txt_about_name);
		TextView versionView = (TextView) findViewById(R.id.txt_about_version);
		// If the app's own package lookup fails, the trace is printed and both views keep their
		// layout text.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			nameView.setText(info.applicationInfo.loadLabel(getPackageManager()));
			versionView.setText("版本号：" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, so any click ends the screen.
		finish();
	}
}
