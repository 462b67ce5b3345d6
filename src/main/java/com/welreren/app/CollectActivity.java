/*
 * Shows saved news read from CollectStore and switches between the list and an empty-state layout.
 * The data is reloaded, and a new adapter is built, on every resume. The edit button toggles edit
 * mode. Check-all marks or clears every row in the adapter. Delete removes each entry whose
 * checked-state value is true, then reloads and leaves edit mode. The edit toolbar and the edit
 * button label follow editMode through refreshEditUi.
 */
package com.welreren.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welreren.adapter.CollectListAdapter;
import com.welreren.data.CollectStore;
import com.welreren.model.News;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 收藏页activity
 */
public class CollectActivity extends NightModeActivity implements View.OnClickListener {
	ImageButton backButton = null;
	Button editButton = null;
	Button checkAllButton = null;
	Button deleteButton = null;
	LinearLayout contentLayout = null;//收藏列表内容Layout
	LinearLayout noDataLayout = null;//没有数据时显示的内容
	LinearLayout editLayout = null;//编辑中显示的工具栏
	ListView listView = null;
	
	List favorites = new ArrayList();//集藏新闻列表
	CollectStore store = null;
	CollectListAdapter adapter = null;
	/**
	 * Drives refreshEditUi and the adapter's row mode; reset to false after every delete.
	 */
	boolean editMode = false;//是否编辑中
	/**
	 * Tracks which way the check-all button toggles next and matches its label.
	 */
	boolean allChecked = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		store = new CollectStore(this);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume makes the list match the store after returning from other
		// screens.
		favorites = store.readAllCollects();
		showFavorites();
	}

	private void initViews(){
		backButton = (ImageButton)this.findViewById(R.id.btn_collect_back);
		editButton = (Button)this.findViewById(R.id.btn_collect_edit);
		checkAllButton = (Button)this.findViewById(R.id.btn_collect_checkAll);
		deleteButton = (Button)this.findViewById(R.id.btn_collect_delete);
		contentLayout = (LinearLayout)this.findViewById(R.id.lyt_collect_content);
		editLayout = (LinearLayout)this.findViewById(R.id.lyt_collect_edit);
		noDataLayout = (LinearLayout)this.findViewById(R.id.lyt_collect_nodata);
		listView = (ListView)this.findViewById(R.id.listv_collect_content);
		
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		checkAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
		//默认隐藏无数据提示和编辑工具栏
		noDataLayout.setVisibility(View.GONE);
		editLayout.setVisibility(View.GONE);
		listView.setOnItemClickListener(new CollectItemClickListener(this));
	}
	
	private void showFavorites(){
		if(favorites==null || favorites.size()==0){
			contentLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		} else {
			// A new adapter starts with its own empty checked states, so earlier selections are
			// dropped.
			adapter = new CollectListAdapter(this, favorites);
			listView.setAdapter(adapter);
			contentLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
		}
		refreshEditUi();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btn_collect_back:
			finish();
			break;
		case R.id.btn_collect_edit://有数据才生效
			// Ignored while the list is empty; this also avoids using the adapter before the first
			// non-empty load creates it.
			if(favorites!=null && favorites.size()>0){
				editMode = !editMode;
				adapter.setEditMode(editMode);
				// Checks are cleared both when entering and when leaving edit mode, so the next
				// session starts with nothing selected.
				adapter.getCheckedStates().clear();
				checkAllButton.setText("全选");//全选文字
				allChecked = false;
				adapter.notifyDataSetChanged();
				refreshEditUi();
			}
			break;
		case R.id.btn_collect_checkAll:
			if(allChecked){
				allChecked=false;
				adapter.setAllChecked(false);
				checkAllButton.setText("全选");//全选文字
			} else {
				allChecked=true;
				adapter.setAllChecked(true);
				checkAllButton.setText("取消全选");//取消全选文字
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.btn_collect_delete:
			// Keys are row positions stored as strings, e.g. the entry "2"→true removes
			// favorites.get(2). The indices refer to the list as shown, because favorites is only
			// reloaded after the loop.
			for(Map.Entry entry : (Set<Map.Entry>) adapter.getCheckedStates().entrySet()){
				String key = (String) entry.getKey();
				boolean val = (Boolean) entry.getValue();
				if(val){//选中的才删除
					int id = Integer.parseInt(key);//Key 存的是position
					News news = (News)favorites.get(id);
					store.removeCollect(news);
				}
			}
			//重新显示
			favorites = store.readAllCollects();
			showFavorites();
			//还原初始状态
			editMode = false;
			// The reset runs after showFavorites, so it applies to the freshly built adapter when
			// the list is still non-empty.
			adapter.setEditMode(editMode);
			refreshEditUi();
			adapter.getCheckedStates().clear();
			checkAllButton.setText("全选");//全选文字
			adapter.notifyDataSetChanged();
			break;
		}
	}
	
	private void refreshEditUi(){
		// Edit mode shows the toolbar and labels the button "完成"; otherwise the toolbar hides and
		// the label returns to "编辑".
		if(editMode){
			editLayout.setVisibility(View.VISIBLE);
			editButton.setText("完成");
		} else {
			editLayout.setVisibility(View.GONE);
			editButton.setText("编辑");
		}
	}

}
