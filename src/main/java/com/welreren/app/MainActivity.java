/*
 * Hosts the main screen: a sliding menu with a left list of saved sites, a center pager of news
 * columns under a scrolling strip of radio titles, and a right settings panel. onCreate opens the
 * site, preference and cache stores, builds every view and dialog, then picks the first saved site
 * and loads its columns. Column loading fetches JSON for the current site, fills columnItems and
 * reports the outcome as a Message to messageHandler. Clicks from the menus, settings rows and
 * dialog buttons go through one onClick switch keyed by view id. The pager and the radio title
 * group keep each other in step by index.
 */
package com.welreren.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welreren.adapter.CenterPagerAdapter;
import com.welreren.adapter.SiteAdapter;
import com.welreren.data.ApiUrls;
import com.welreren.data.AppUtil;
import com.welreren.data.CollectStore;
import com.welreren.data.HttpUtil;
import com.welreren.data.NightModeUtil;
import com.welreren.store.PrefStore;
import com.welreren.store.SiteDao;
import com.welreren.model.SimpleItem;
import com.welreren.model.Site;
import com.welreren.view.CustomDialog;
import com.welreren.view.LoadDataView;
import com.welreren.view.OnRefreshClickListener;
import com.welreren.view.SlidingMenuView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for its own pager, clicks, checkbox and radio group, so every view routed
 * to onClick needs an id that its switch can tell apart.
 */
public class MainActivity extends NightModeActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
		RadioGroup.OnCheckedChangeListener, OnRefreshClickListener {

	/**
	 * Created and registered during onCreate, before any view is built.
	 */
	private DownloadCompleteReceiver downloadReceiver;

	SlidingMenuView slidingMenu;
	LinearLayout centerArea;
	HorizontalScrollView centerScrollView;
	ImageButton centerLeftBtn;
	ImageButton centerRightBtn;
	LoadDataView centerLoadView;
	ViewPager centerPager;
	RadioGroup centerTitleGroup;
	Button addSiteBtn;
	ListView leftSiteList;
	TextView cacheSizeText;
	CheckBox nightModeCheck;
	Button textSizeBtn;
	RelativeLayout textSizeRow;
	RelativeLayout lookModeRow;
	RelativeLayout clearCacheRow;
	RelativeLayout collectRow;
	RelativeLayout updateRow;
	RelativeLayout commentRow;
	RelativeLayout helpRow;
	RelativeLayout appRecommendRow;
	RelativeLayout aboutRow;
	CustomDialog textSizeDialog;
	View textSizeDialogView;
	RelativeLayout largerSizeLayout;
	RelativeLayout normalSizeLayout;
	RelativeLayout smallSizeLayout;
	ImageView largeSizeCheck;
	ImageView normalSizeCheck;
	ImageView smallSizeCheck;
	CustomDialog clearCacheDialog;
	View clearCacheDialogView;
	Button clearCacheConfirmBtn;
	Button clearCacheCancelBtn;
	TextView clearCacheContent;
	CustomDialog exitDialog;
	View exitDialogView;
	Button exitConfirmBtn;
	Button exitCancelBtn;
	TextView exitContent;

	/**
	 * current position of text size, 0:small, 1:normal, 2:large
	 */
	int textSize = 1;
	List pageViews = new ArrayList();

	/**
	 * Title buttons indexed by page position; scrollTitleIntoView and getTitleOffset read their
	 * positions and widths, so this list must cover every page that can be selected.
	 */
	List<RadioButton> radioButtons = new ArrayList<RadioButton>();

	/**
	 * Replaced as a whole by each loadSites call, not appended to.
	 */
	List<Site> sites = new ArrayList<Site>();
	SiteAdapter siteListAdapter;
	SiteDao siteDb;
	List tabList = new ArrayList();

	/**
	 * Null until onCreate finds at least one saved site; fetchColumns reads its siteId.
	 */
	Site currentSite;
	PrefStore prefStore;
	/**
	 * Filled by fetchColumns: the hot item first, then one entry per run of equally named columns.
	 */
	List<SimpleItem> columnItems = new ArrayList<SimpleItem>();
	CenterPagerAdapter pagerAdapter;
	/**
	 * Receives the single Message each fetchColumns call sends: 400, 401 or 402.
	 */
	Handler messageHandler = new MainResultHandler(this);
	ImageLoader imageLoader;
	WindowManager lookModeWindowManager;
	CollectStore cacheManager;
	/**
	 * Created on first use and reused, so the same view is added and removed each time night mode
	 * is toggled.
	 */
	TextView nightOverlay;

	/**
	 * slidingMenu must be assigned before initCenterViews runs, because the center buttons are
	 * looked up through it, and prefStore must already exist for initSettingsViews.
	 */
	private void initViews() {
		slidingMenu = (SlidingMenuView) findViewById(R.id.main_slidingMenu);
		centerArea = (LinearLayout) findViewById(R.id.lyt_center_area);

		lookModeWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		initLeftMenu();
		initSettingsViews();
		initCenterViews();
		initTextSizeDialog();
		initClearCacheDialog();
        initExitDialog();
	}

	private void initLeftMenu() {
		addSiteBtn = (Button) findViewById(R.id.left_btn_addSite);
		leftSiteList = (ListView) findViewById(R.id.left_ltV);
		addSiteBtn.setOnClickListener(this);
		// A transparent selector removes the default highlight on pressed rows.
		leftSiteList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Row taps go to MainItemClickListener, not to this activity's own empty onItemClick.
		leftSiteList.setOnItemClickListener(new MainItemClickListener(this));
	}

	private void initSettingsViews() {
		cacheSizeText = (TextView) findViewById(R.id.txt_set_cacheSize);
		textSizeBtn = (Button) findViewById(R.id.btn_set_txtSize);
		nightModeCheck = (CheckBox) findViewById(R.id.cBox_set_lookMode);
		textSizeRow = (RelativeLayout) findViewById(R.id.rlyt_set_txtSize);
		lookModeRow = (RelativeLayout) findViewById(R.id.rlyt_set_lookMode);
		clearCacheRow = (RelativeLayout) findViewById(R.id.rlyt_set_clearCache);
		collectRow = (RelativeLayout) findViewById(R.id.rlyt_set_collect);
		updateRow = (RelativeLayout) findViewById(R.id.rlyt_set_update);
		commentRow = (RelativeLayout) findViewById(R.id.rlyt_set_comment);
		helpRow = (RelativeLayout) findViewById(R.id.rlyt_set_help);
		appRecommendRow = (RelativeLayout) findViewById(R.id.rlyt_set_app_recommend);
		aboutRow = (RelativeLayout) findViewById(R.id.rlyt_set_about);

		nightModeCheck.setOnCheckedChangeListener(this);
		textSizeRow.setOnClickListener(this);
		lookModeRow.setOnClickListener(this);
		clearCacheRow.setOnClickListener(this);
		collectRow.setOnClickListener(this);
		updateRow.setOnClickListener(this);
		commentRow.setOnClickListener(this);
		helpRow.setOnClickListener(this);
		appRecommendRow.setOnClickListener(this);
		aboutRow.setOnClickListener(this);
		
		// prefStore must already exist, so onCreate creates PrefStore before initViews. The text
		// size is stored as 0 for small, 1 for normal and 2 for large, with a default of 1.
		SharedPreferences sp = prefStore.settingPrefs;
		textSize = sp.getInt("txtSize", 1);
		boolean isNight = sp.getBoolean("isNight", false);
		// Only updates the button label; the chosen size itself is kept in textSize and in the
		// preference.
		applyTextSize(textSize);
		nightModeCheck.setChecked(isNight);
	}

	private void initCenterViews() {
		centerArea = (LinearLayout) findViewById(R.id.lyt_center_area);
		centerLoadView = (LoadDataView) findViewById(R.id.ldv_center_news);
		// Inflated with no parent and handed to the LoadDataView, which shows it as its content
		// layout.
		View centerContent = LayoutInflater.from(this).inflate(
				R.layout.view_sliding_center_content, null);
		centerLoadView.setContentLayout(centerContent);
		centerLoadView.setOnRefreshClickListener(this);

		centerScrollView = (HorizontalScrollView) findViewById(R.id.center_hScrollView);
		centerLeftBtn = (ImageButton) slidingMenu
				.findViewById(R.id.center_imgBtn_left);
		centerRightBtn = (ImageButton) slidingMenu
				.findViewById(R.id.center_imgBtn_right);
		centerTitleGroup = (RadioGroup) findViewById(R.id.center_rGp_title);
		centerPager = (ViewPager) findViewById(R.id.center_vPager);

		centerArea.setOnClickListener(this);
		centerLeftBtn.setOnClickListener(this);
		centerRightBtn.setOnClickListener(this);
		centerPager.setOnPageChangeListener(this);
		centerTitleGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * Any value outside 0 to 2 leaves the label as it was.
	 */
	private void applyTextSize(int size) {
		switch (size) {
		case 0:
			textSizeBtn.setText("小号");
			break;
		case 1:
			textSizeBtn.setText("中号");
			break;
		case 2:
			textSizeBtn.setText("大号");
			break;
		}
	}

	/**
	 * Starts from a margin of 8 and adds the widths of the titles before position pos - 1. With
	 * widths 100 and 120, pos 3 gives 8 + 100 + 120 = 228; pos 0 or 1 gives 8.
	 */
	private float getTitleOffset(int pos) {
		float offset = 8;
		for (int i = 0; i < pos - 1; i++) {
			offset += radioButtons.get(i).getWidth();
		}
		return offset;
	}

	private void initTextSizeDialog() {
		textSizeDialogView = LayoutInflater.from(this).inflate(
				R.layout.view_dialog_settxtsize, null);
		largerSizeLayout = (RelativeLayout) textSizeDialogView
				.findViewById(R.id.rlyt_set_larger);
		normalSizeLayout = (RelativeLayout) textSizeDialogView
				.findViewById(R.id.rlyt_set_nomal);
		smallSizeLayout = (RelativeLayout) textSizeDialogView
				.findViewById(R.id.rlyt_set_small);
		largeSizeCheck = (ImageView) textSizeDialogView
				.findViewById(R.id.imgV_set_txtLarger);
		normalSizeCheck = (ImageView) textSizeDialogView
				.findViewById(R.id.imgV_set_txtNomal);
		smallSizeCheck = (ImageView) textSizeDialogView
				.findViewById(R.id.imgV_set_txtSmall);
		largerSizeLayout.setOnClickListener(this);
		normalSizeLayout.setOnClickListener(this);
		smallSizeLayout.setOnClickListener(this);
		textSizeDialog = new CustomDialog(this, textSizeDialogView, 0.8f, 1f);
	}
	
	private void initClearCacheDialog() {
		clearCacheDialogView = LayoutInflater.from(this).inflate(R.layout.view_alertdialog, null);
		TextView clearCacheTitle = (TextView)clearCacheDialogView.findViewById(R.id.txt_alertDialog_title);
		clearCacheContent = (TextView) clearCacheDialogView.findViewById(R.id.txt_alertDialog_content);
		clearCacheConfirmBtn = (Button) clearCacheDialogView.findViewById(R.id.btn_alertDialog_btn1);
		clearCacheCancelBtn = (Button) clearCacheDialogView.findViewById(R.id.btn_alertDialog_btn2);
		// A zero height collapses the title so only the content line shows.
		clearCacheTitle.setHeight(0);
		clearCacheDialog = new CustomDialog(this, clearCacheDialogView, 0.8f, 1);
		clearCacheContent.setText("清除本地缓存");
		clearCacheConfirmBtn.setText("清除");
		clearCacheCancelBtn.setText("取消");
		// Both buttons route to onClick, whose btn_alertDialog_btn1 and btn2 cases clear the cache
		// or dismiss.
		clearCacheConfirmBtn.setOnClickListener(this);
		clearCacheCancelBtn.setOnClickListener(this);
	}
	
	private void initExitDialog() {
		exitDialogView = LayoutInflater.from(this).inflate(R.layout.view_alertdialog, null);
		TextView exitTitle = (TextView)exitDialogView.findViewById(R.id.txt_alertDialog_title);
		exitContent = (TextView) exitDialogView.findViewById(R.id.txt_alertDialog_content);
		exitConfirmBtn = (Button) exitDialogView.findViewById(R.id.btn_alertDialog_btn1);
		exitCancelBtn = (Button) exitDialogView.findViewById(R.id.btn_alertDialog_btn2);
		exitTitle.setHeight(0);
		exitDialog = new CustomDialog(this, exitDialogView, 0.8f, 1);
		exitContent.setText("退出应用");
		exitContent.setPadding(0,32, 0, 32);
		exitConfirmBtn.setText("退出");
		exitCancelBtn.setText("取消");
		// The exit dialog reuses the same layout and button ids, but its buttons get their own
		// listeners, so onClick's btn1 and btn2 cases only ever see the clear cache buttons.
		exitConfirmBtn.setOnClickListener(new MainCloseClickListener(this));
		exitCancelBtn.setOnClickListener(new MainDismissClickListener(this));
	}

	private void loadSites() {
		sites = siteDb.getAddedSites();
		// The adapter gets currentSite as it stands at the time of the call; during onCreate this
		// runs before a site is chosen.
		siteListAdapter = new SiteAdapter(this, sites, currentSite);
		leftSiteList.setAdapter(siteListAdapter);
	}

	/**
	 * Puts the load view into state 1, then runs MainReloadRunnable on a new Thread each time it
	 * is called.
	 */
	final void loadColumns() {
		centerLoadView.setState(1);
		new Thread(new MainReloadRunnable(this)).start();
	}

	/**
	 * Result codes: 401 with no network, 402 for an empty body or any exception, 400 with the
	 * status code and message in the Bundle once the body parses.
	 */
	final void fetchColumns(){
		// Both lists are emptied first, so a failed load leaves no columns from the previous site.
		columnItems.clear();
		tabList.clear();
		Log.i("MainActivity", "parse column Data...");
		Message msg = new Message();
		int isOk = 0;
		String msgStr = "";
		try {
			if (!HttpUtil.isNetworkAvailable(this)) {
				msg.what = 401;
			} else {
				// The column request for the selected site is built by formatting
				// ApiUrls.siteClassUrl with its siteId.
				String url = String.format(ApiUrls.siteClassUrl, currentSite.siteId);
				System.out.println(url);
				String result = HttpUtil.get(url);
				if (result == null || "".equals(result)) {
					msg.what = 402;
				} else {					
					JSONObject obj = new JSONObject(result);
					isOk = obj.optInt("S");
					msgStr = obj.optString("msg");
					// Only status 10006 fills columnItems; any other status still reports 400,
					// carrying that status and msg with an empty list.
					if (isOk == 10006) {
						JSONObject listObj = obj.optJSONObject("list");
						JSONArray classList = listObj.optJSONArray("ClassList");
						// The hot tab leads the list: its url holds the tab label, its count holds
						// the site id, and its name is set after the loop to every class id joined
						// with commas.
						SimpleItem hotItem = new SimpleItem();
						hotItem.count = currentSite.siteId;
						hotItem.url = "热点";
						columnItems.add(hotItem);
						StringBuffer hotIds = new StringBuffer();// keep all ids for
															// hot news
						for (int i = 0; i < classList.length(); i++) {
							JSONObject curObj = classList.getJSONObject(i);
							SimpleItem column = new SimpleItem();
							// In these items name holds the class id as text, url holds the class
							// name and count holds the site id.
							column.name = String.valueOf(curObj.optInt("ClassId"));
							column.url = curObj.optString("ClassName");
							column.count = curObj.optInt("SiteId");
							hotIds.append(column.name + ",");
							// columns sharing a name with the previous one are merged into it
							if (i > 0 && column.url.equals(columnItems.get(columnItems.size()-1).url)) {
								columnItems.get(columnItems.size()-1).name += "," + column.name;
							} else {
								columnItems.add(column);
							}
						}
						// Drops the trailing comma appended after every id, e.g. "3,7,9," becomes
						// "3,7,9". With an empty ClassList the buffer is empty, so substring(0,
						// -1) throws and the catch reports 402.
						hotItem.name = hotIds.toString().substring(0,
								hotIds.toString().length() - 1);
					}

					msg.what = 400;
					Bundle data = new Bundle();
					data.putInt("isOk", isOk);
					data.putString("msgStr", msgStr);
					msg.setData(data);
				}
			}
			// Sent from the thread that ran fetchColumns; the Handler delivers it on its own
			// looper.
			messageHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			// 数据无法解析：与无数据一样提示
			msg.what = 402;
			messageHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Dims the screen with a translucent black view added straight to the window manager, above
	 * this activity's content.
	 */
	private void showLookModeOverlay() {
		if (nightOverlay == null) {
			nightOverlay = new TextView(this);
			nightOverlay.setBackgroundColor(0xaa000000);
		}
		// The not focusable and not touchable flags let every touch pass through the dim layer to
		// the views below.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = 10;

		try {
			// An exception from addView, such as adding a view that is still attached, is ignored
			// and leaves the overlay state unchanged.
			lookModeWindowManager.addView(nightOverlay, layoutParams);
		} catch (Exception e) {
		}
	}
	
	/**
	 * If removing this activity's overlay fails, removal falls back to the overlay that
	 * NightModeActivity.onCreate added to this activity when night mode was saved on.
	 */
	private void hideLookModeOverlay() {
		try {
			lookModeWindowManager.removeView(nightOverlay);
		} catch (Exception e) {
			// fall back to this activity's own overlayView
			try {
				windowManager.removeView(overlayView);
			} catch (Exception e2) {
				e2.printStackTrace();				
			}
			e.printStackTrace();
		}
	}

	/**
	 * check(position) treats the position as a radio id, so the title buttons' ids must equal
	 * their indexes; onCheckedChanged relies on the same rule.
	 */
	@Override
	public void onPageSelected(int position) {
		centerTitleGroup.check(position);
		scrollTitleIntoView(position);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {}

	/**
	 * Scrolls only when the title strip is wider than its scroll view; the target comes from
	 * getTitleOffset, so a narrow strip never moves.
	 */
	protected void scrollTitleIntoView(int position) {
		float localX;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			localX = radioButtons.get(position).getX();
		} else {
			int[] location = new int[2];
			radioButtons.get(position).getLocationOnScreen(location);
			localX = location[0];
		}
		float offsetX = radioButtons.get(position).getWidth();
		if (centerTitleGroup.getWidth() > centerScrollView.getWidth()) {
			float offset = getTitleOffset(position);
			centerScrollView.smoothScrollTo((int) offset, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 101 is the request code used when opening SiteSelectActivity, so the site list is
		// reloaded after that screen returns.
		case 101:
			loadSites();
			break;
		
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// State 0 closes the left menu and state 2 closes the right one; any other state asks to
		// exit the app.
		switch (slidingMenu.state) {
		case 0:
			slidingMenu.hideLeftMenu();
			break;
		case 2:
			slidingMenu.hideRightMenu();
			break;
		default:
			exitDialog.show();
			break;
		}
	}
	
	/**
	 * Does nothing; night mode is saved and applied in the lookMode row case of onClick.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked id is used directly as the page index.
		centerPager.setCurrentItem(checkedId);
	}

	@Override
	public void onClick(View v) {
		boolean isNight = false;
		switch (v.getId()) {
		
		case R.id.left_btn_addSite:
			Intent intent = new Intent();
			intent.setClass(this, SiteSelectActivity.class);
			startActivityForResult(intent, 101);
			break;
			
		case R.id.center_imgBtn_left:
			slidingMenu.showLeftMenu();
			break;
			
		case R.id.center_imgBtn_right:
			slidingMenu.showRightMenu();
			// The cache size is recomputed each time the settings panel opens, so it shows the
			// current value.
			cacheSizeText.setText(AppUtil.formatSize(cacheManager.getCacheSize()));
			break;
			
		case R.id.rlyt_set_txtSize:
			// All three marks are hidden first, so only the mark for the current textSize is
			// visible when the dialog opens.
			largeSizeCheck.setVisibility(View.GONE);
			normalSizeCheck.setVisibility(View.GONE);
			smallSizeCheck.setVisibility(View.GONE);
			switch (textSize) {
			case 0:
				smallSizeCheck.setVisibility(View.VISIBLE);
				break;
				
			case 1:
				normalSizeCheck.setVisibility(View.VISIBLE);
				break;
			case 2:
				largeSizeCheck.setVisibility(View.VISIBLE);
				break;
			}
			textSizeDialog.show();
			break;
			
		case R.id.rlyt_set_larger:
			// Each size case saves the preference, updates the label and the field, then closes
			// the dialog.
			prefStore.settingPrefs.edit().putInt("txtSize", 2).commit();
			applyTextSize(2);
			textSize = 2;
			textSizeDialog.dismiss();
			break;
			
		case R.id.rlyt_set_nomal:
			prefStore.settingPrefs.edit().putInt("txtSize", 1).commit();
			applyTextSize(1);
			textSize = 1;
			textSizeDialog.dismiss();
			break;
			
		case R.id.rlyt_set_small:
			prefStore.settingPrefs.edit().putInt("txtSize", 0).commit();
			applyTextSize(0);
			textSize = 0;
			textSizeDialog.dismiss();
			break;
			
		case R.id.rlyt_set_lookMode:
			// The state is read before it flips: a box that was unchecked turns night mode on and
			// shows the overlay, and a checked box turns it off and removes it.
			isNight = nightModeCheck.isChecked();
			prefStore.settingPrefs.edit().putBoolean("isNight", !isNight)
					.commit();
			nightModeCheck.setChecked(!isNight);
			// The mode is read before the overlay changes and written back unchanged afterwards.
			int mode = NightModeUtil.getMode(this);
			if (!isNight) {
				showLookModeOverlay();
			} else {
				hideLookModeOverlay();
			}
			NightModeUtil.setMode(this, mode);
			break;
			
		case R.id.rlyt_set_clearCache:
			clearCacheDialog.show();
			break;
			
		case R.id.btn_alertDialog_btn1:
			// Clears the cache, then reads the size again so the label shows what remains.
			cacheManager.clearCache();
			AppUtil.showToast(MainActivity.this, "清楚成功！");
			cacheSizeText.setText(AppUtil.formatSize(cacheManager.getCacheSize()));
			clearCacheDialog.dismiss();
			break;
			
		case R.id.btn_alertDialog_btn2:
			clearCacheDialog.dismiss();
			break;
			
		case R.id.rlyt_set_collect:
			startActivity(new Intent(this, CollectActivity.class));
			break;
			
		case R.id.rlyt_set_update:
			AppUtil.showToast(MainActivity.this, "版本检测中...");
			// The version check query carries app type 9 and the installed version code, and the
			// built query is passed to AppUtil.checkUpdate.
			int type = 9;
			String url = String
					.format("http://updates.example/search/shoujiapp/checkup.asp?act=check&apptype=%1$s&appcode=%2$s",
							type, AppUtil.getVersionCode(this));
			AppUtil.checkUpdate(this, url);
			break;
			
		case R.id.rlyt_set_comment:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
			
		case R.id.rlyt_set_help:
			Intent guideIntent = new Intent(this, GuideActivity.class);
			// The "about" entry tells GuideActivity it was opened from settings.
			guideIntent.putExtra("entry", "about");
			startActivity(guideIntent);
			break;
			
		case R.id.rlyt_set_app_recommend:
			startActivity(new Intent(this, AppRecommendActivity.class));
			break;
			
		case R.id.rlyt_set_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		setContentView(R.layout.activity_main);
		
		siteDb = new SiteDao(this);
		prefStore = new PrefStore(this);
		cacheManager = new CollectStore(this);
		imageLoader = ImageLoader.getInstance();
		// The shared ImageLoader is set up with its default configuration before any view that may
		// load images.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		downloadReceiver = new DownloadCompleteReceiver(this, this);
		downloadReceiver.registerReceiver();

		initViews();
		// Sites are loaded before a current site is chosen; columns load only if at least one site
		// is saved, otherwise the center area stays empty.
		loadSites();

		if (sites.size() > 0) {
			currentSite = sites.get(0);
			loadColumns();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The overlay is removed while the activity is still alive, before the superclass
		// teardown; the site store is closed last.
		hideLookModeOverlay();
		super.onDestroy();
		siteDb.close();
	}

	// 点击错误面板：重新加载栏目
	@Override
	public void onRefresh() {
		// Called when the error panel is tapped; retries the load for the same currentSite.
		loadColumns();
	}

	/**
	 * Left list taps are handled by MainItemClickListener, so this stays empty.
	 */
	@Override
	public void onItemClick(AdapterView arg0, View view, int position, long id) {
		
	}
}
