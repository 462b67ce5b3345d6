/*
 * Keeps the name and icon views found once in a category row, so CategoryAdapter can rebind reused
 * rows without searching again.
 */
package com.welreren.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreren.app.R;

public class CategoryHolder {
	public CategoryHolder(View view){
		name = (TextView)view.findViewById(R.id.txt_name);
    	icon = (ImageView)view.findViewById(R.id.imgV_ico);
	}
	public TextView name;//模板
	public ImageView icon;//模板
	
}
