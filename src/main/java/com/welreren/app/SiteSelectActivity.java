/*
 * Lets the user pick news sites grouped by category. loadSites reads category names from SiteDao.
 * If there are none, it fetches the site list on a worker thread; otherwise it groups sites per
 * category from the database and binds both lists. parseSiteData downloads the JSON, fills new
 * categoryNames and siteGroups, inserts unseen sites and reports to SiteSelectResultHandler with
 * what 401, 402 or 400. The back key and the done button leave only once the database has an added
 * site; with entry "start" they open MainActivity, otherwise they return RESULT_OK.
 */
package com.welreren.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.welreren.adapter.CategoryAdapter;
import com.welreren.adapter.SiteAddAdapter;
import com.welreren.data.ApiUrls;
import com.welreren.data.AppUtil;
import com.welreren.data.HttpUtil;
import com.welreren.model.Site;
import com.welreren.store.SiteDao;
import com.welreren.view.LoadDataView;
import com.welreren.view.OnRefreshClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择站点
 */
public class SiteSelectActivity extends NightModeActivity implements View.OnClickListener,
		OnRefreshClickListener {

	// 底层布局
	LoadDataView loadDataView;
	// 中层布局
	View contentView;
	// 控件
	Button backButton;
	ImageButton refreshButton;
	ListView classListView, siteListView;
	// 集合
	List<String> categoryNames = new ArrayList<String>();
	/**
	 * Index i holds the sites of categoryNames index i; both click listeners depend on the two
	 * lists staying aligned.
	 */
	List<List<Site>> siteGroups = new ArrayList<List<Site>>();
	// 适配器
	CategoryAdapter categoryAdapter;
	SiteAddAdapter siteAdapter;
	// 数据
	SiteDao siteDb; // 站点数据库
	String entry; // 返回标志
	Handler handler = new SiteSelectResultHandler(this);

	/**
	 * 初始化控件
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_site_back);
		refreshButton = (ImageButton) findViewById(R.id.imgBtn_site_refresh);
		loadDataView = (LoadDataView) findViewById(R.id.ldv_site);

		// The content view is inflated without a parent and handed to LoadDataView, which hosts
		// it.
		contentView = LayoutInflater.from(this).inflate(
				R.layout.view_site_content, null);
		classListView = (ListView) contentView
				.findViewById(R.id.ltV_siteClass1);
		siteListView = (ListView) contentView.findViewById(R.id.ltV_siteClass2);

		loadDataView.setContentLayout(contentView);
		loadDataView.setOnRefreshClickListener(this);

		// 设置列表单击事件
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		classListView.setOnItemClickListener(new SiteCategoryClickListener(this));
		siteListView.setOnItemClickListener(new SiteItemClickListener(this));
	}

	/**
	 * 加载站点数据
	 */
	private void loadSites() {
		loadDataView.setState(1);
		// 查询数据库是否有数据
		categoryNames = siteDb.getCateNames();

		// Null or empty means the database holds no categories yet, so data is fetched on a new
		// thread and no adapter is set here.
		if (categoryNames == null || categoryNames.size() == 0) {
			new Thread(new SiteLoadRunnable(this)).start();
		} else { // 有数据则分组
			groupSitesByCategory();
			categoryAdapter = new CategoryAdapter(this, categoryNames);
			// The first group is shown at the start; this branch runs only with at least one
			// category, so index 0 exists.
			siteAdapter = new SiteAddAdapter(this, siteGroups.get(0));
			classListView.setAdapter(categoryAdapter);
			siteListView.setAdapter(siteAdapter);
			loadDataView.setState(2);
		}
	}

	/**
	 * 读取站点JSON数据
	 */
	private String fetchSiteJson() {
		return HttpUtil.get(ApiUrls.siteListUrl);
	}

	/**
	 * 加载数据
	 */
	final void parseSiteData() {
		try {
			// 新建列表：原列表仍由界面上的适配器使用，不在后台线程中清空
			categoryNames = new ArrayList<String>();
			siteGroups = new ArrayList<List<Site>>();
			Log.i("SiteSelect", "parseData...");
			Message msg = new Message();
			if (!HttpUtil.isNetworkAvailable(this)) {
				msg.what = 401;
			} else {
				String result = fetchSiteJson();
				if (result != null && !result.equals("")) {
					JSONObject jsonObject = new JSONObject(result);
					// 信息
					int isOk = jsonObject.optInt("S");
					String msgStr = jsonObject.optString("msg");
					if (isOk == 10006) {
						JSONArray jsonArray = jsonObject.optJSONArray("list");
						// optJSONArray returns null when list or SiteList is missing; length()
						// then throws and the catch reports 402.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject siteObject = jsonArray.getJSONObject(i);
							List<Site> sites = new ArrayList<Site>();

							String cateName = siteObject.optString("CateName");
							categoryNames.add(cateName);
							JSONArray siteArray = siteObject
									.optJSONArray("SiteList");
							for (int s = 0; s < siteArray.length(); s++) {
								JSONObject site = siteArray.getJSONObject(s);
								Site newSite = new Site();
								newSite.siteName = site.optString("SiteName");
								newSite.siteId = site.optInt("SiteId", 0);
								newSite.classId = site.optInt("ClassId", 0);
								sites.add(newSite);

								// 写数据库
								if(!siteDb.hasSite(newSite)){
									siteDb.insertSite(newSite, cateName);
								}
							}
							siteGroups.add(sites);
						}
					}
					msg.what = 400;

					Bundle data = new Bundle();
					data.putInt("isOk", isOk);
					data.putString("msgStr", msgStr);
					msg.setData(data);
				} else {
					msg.what = 402;
				}
			}

			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			// This sends what 402 without data, for parse errors or any other exception.
			handler.sendEmptyMessage(402);
		}
	}

	/**
	 * 将站点按分类分组
	 */
	final void groupSitesByCategory() {
		siteGroups.clear();
		for (int i = 0; i < categoryNames.size(); i++) {
			List<Site> sites = siteDb.getSitesByCate(categoryNames.get(i));
			siteGroups.add(sites);
		}
	}

	@Override
	public void onBackPressed() {
		// The database's added sites, not the in-memory lists, decide whether leaving is allowed.
		if (siteDb.getAddedSites().size() > 0) {
			if(entry != null && entry.equals("start")){
				startActivity(new Intent(this, MainActivity.class));
			}else{
				setResult(RESULT_OK); // 提供返回值
			}
			finish();
		} else {
			AppUtil.showToast(this, "你还没有添加任何站点");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_site_back: // 完成添加站点
			if (siteDb.getAddedSites().size() > 0) {
				if(entry != null && entry.equals("start")){
					startActivity(new Intent(this, MainActivity.class));
				}else{
					setResult(RESULT_OK); // 提供返回值
				}
				finish();
			} else {
				AppUtil.showToast(this, "你还没有添加任何站点");
			}
			break;
		case R.id.imgBtn_site_refresh: // 刷新
			loadDataView.setState(1);
			new Thread(new SiteRefreshRunnable(this)).start();
			break;
		}
	}

	// 点击错误面板：与刷新按钮一样重新加载
	@Override
	public void onRefresh() {
		// The error panel's retry reuses the refresh button's branch: loading state, then a new
		// SiteRefreshRunnable thread.
		onClick(refreshButton);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_site_select);
		
		// 初始化变量
		entry = this.getIntent().getStringExtra("entry");
		siteDb = new SiteDao(this);
		
		initViews(); // 初始化
		loadSites();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		siteDb.close();
	}
}
