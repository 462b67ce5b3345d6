/*
 * Keeps the name text and the added checkbox found once in a site row, so SiteAddAdapter can
 * rebind reused rows.
 */
package com.welreren.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welreren.app.R;

public class SiteAddHolder {
	public SiteAddHolder(View view){
		siteName = (TextView)view.findViewById(R.id.txt_siteName);
    	checkBox = (CheckBox)view.findViewById(R.id.checkBox_isAdd);
	}
	public TextView siteName;
	public CheckBox checkBox;
	
}
