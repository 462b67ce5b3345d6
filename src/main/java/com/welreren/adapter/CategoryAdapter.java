/*
 * Binds a list of category names to rows of a side list, pairing each row with an icon from a
 * fixed table of nine drawables. The row at the selected index gets a white background and every
 * other row gets a list background drawable. Each row view is inflated once and then reused
 * through a CategoryHolder kept in the view's tag.
 */
package com.welreren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welreren.app.R;

import java.util.ArrayList;
import java.util.List;

//资讯类别适配器
public class CategoryAdapter extends BaseAdapter {
	/**
	 * Names are cast to CharSequence in getView, so every entry must be a text value.
	 */
	List items = new ArrayList();//数据源（名字）
	//数据源（图标）
	int[] icons = new int[]{R.drawable.ico_profession, 
			R.drawable.ico_medicine, 
			R.drawable.ico_abc,
			R.drawable.ico_civil,
			R.drawable.ico_accounting, 
			R.drawable.ico_it, 
			R.drawable.ico_build, 
			R.drawable.ico_trading,
			R.drawable.ico_educational};
	/**
	 * Index of the highlighted row, not an id; 0 highlights the first row until changed.
	 */
	int selected = 0;//选中项,默认是第一个被选中
	Context context;
	LayoutInflater inflater;//构造对象
	public CategoryAdapter(Context context, List items){
		this.context =context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	public int getSelected() {
		return selected;
	}
	public void setSelected(int selected) {
		// Only stores the index; rows repaint only when getView runs again, for example after
		// notifyDataSetChanged.
		this.selected = selected;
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
		CategoryHolder holder = null;
		//绑定栏目
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_left_site, null);
    		holder = new CategoryHolder(convertView);
    		convertView.setTag(holder);
    	}else{
    		holder = (CategoryHolder) convertView.getTag();
    	}
		holder.name.setText((CharSequence)items.get(position));
		// Position indexes both the names and the icon table, so the name list must not be longer
		// than the nine icons.
		holder.icon.setImageResource(icons[position]);
		//选中效果:设置背景色为白色
		if(position == selected){
			// The background is set in both branches because a reused row may still carry the
			// previous row's highlight.
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			convertView.setBackgroundResource(R.drawable.bg_home_list);
		}
		return convertView;
	}
}
