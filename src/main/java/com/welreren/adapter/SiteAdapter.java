/*
 * Binds Site objects to rows that show the site name and a checkbox marking the current site. A
 * row is checked when its siteId equals the selected site's id. With no selected site, only the
 * first row is checked. Row views are reused through a SiteHolder kept in the view tag.
 */
package com.welreren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welreren.app.R;
import com.welreren.model.Site;

import java.util.ArrayList;
import java.util.List;

//网站列表适配器
public class SiteAdapter extends BaseAdapter {
	List items = new ArrayList();//数据源
	Site selectedSite;//选中项
	LayoutInflater inflater;//构造对象
	public SiteAdapter(Context context, List items, Site currentSite){
		this.items = items;
		this.selectedSite = currentSite;
		inflater = LayoutInflater.from(context);
	}
	public void setSelectedSite(Site selectedSite) {
		// Takes effect on the next bind of each row; null switches back to checking the first row.
		this.selectedSite = selectedSite;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SiteHolder holder = null;
		//绑定栏目
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_left2_site, null);
    		holder = new SiteHolder(this,convertView);
    		convertView.setTag(holder);
    	}else{
    		holder = (SiteHolder) convertView.getTag();
    	}
		holder.name.setText(((Site)items.get(position)).siteName);
		//选中效果，默认第一项被选中
		if(selectedSite != null){
			if(((Site)items.get(position)).siteId == selectedSite.siteId){
				// Both branches set the checkbox, so a reused row never keeps the previous row's
				// check.
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		} else {
			// With no current site, position 0 is the checked row, e.g. a three-site list shows
			// checked, unchecked, unchecked.
			if(position==0) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		}
		return convertView;
	}
}
