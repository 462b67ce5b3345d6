/*
 * Shows Site objects as rows with the site name and a checkbox that mirrors each site's added
 * flag. The list can be swapped through setItems. The new list is only drawn once the adapter is
 * notified, because getView reads the list each time it binds a row.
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

//网站添加删除适配器
public class SiteAddAdapter extends BaseAdapter {
	List items = new ArrayList();
	LayoutInflater inflater;
	public SiteAddAdapter(Context context, List items){
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	public void setItems(List items) {
		// Replaces the backing list without refreshing; call notifyDataSetChanged afterwards so
		// the rows redraw.
		this.items = items;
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
		SiteAddHolder holder = null;
		//绑定栏目
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_addsite, null);
    		holder = new SiteAddHolder(convertView);
    		convertView.setTag(holder);
    	}else{
    		holder = (SiteAddHolder) convertView.getTag();
    	}
		holder.siteName.setText(((Site)items.get(position)).siteName);
		// The checkbox is set from the model on every bind, so a reused row shows this site's flag
		// rather than the previous one.
		holder.checkBox.setChecked(((Site)items.get(position)).added);
		return convertView;
	}
	@Override
	public void notifyDataSetChanged(){
		// Only delegates to BaseAdapter, which tells attached list views to rebind every row.
		super.notifyDataSetChanged();
	}
}
