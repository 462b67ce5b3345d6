/*
 * Keeps the name text and selection checkbox of a site row, found once, together with the
 * SiteAdapter that created it. SiteAdapter.getView uses them to rebind reused rows.
 */
package com.welreren.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welreren.app.R;

class SiteHolder {
	final SiteAdapter siteAdapter;
	public SiteHolder(SiteAdapter siteAdapter, View view){
		this.siteAdapter = siteAdapter;
		name = (TextView)view.findViewById(R.id.txt_name);
    	checkBox = (CheckBox)view.findViewById(R.id.checkBox_isSelect);
	}
	public TextView name;//模板
	public CheckBox checkBox;//模板
}
