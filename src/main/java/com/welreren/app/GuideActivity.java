/*
 * Shows three guide pages in a ViewPager with a row of dot indicators. Each page is an inflated
 * layout with one image, and only the last page shows the start button. Indicators and page views
 * are built in the same loop, so index i of each list belongs to page i. Page changes recolor the
 * dots through updateIndicator.
 */
package com.welreren.app;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends NightModeActivity implements ViewPager.OnPageChangeListener{
	ViewPager pager = null;
	LinearLayout indicatorLayout = null;
	/**
	 * Value of the "entry" intent extra, read once in onCreate.
	 */
	String entry = null;
	/**
	 * Its length sets how many pages and dots are built.
	 */
	int[] pageImages = new int[]{R.drawable.yd1, R.drawable.yd2, R.drawable.yd3};
	List pageViews = new ArrayList();
	List indicators = new ArrayList();//指示器View
	
	/**
	 * Built at field setup with the activity; pageViews is filled in initPages before setAdapter
	 * runs.
	 */
	PagerAdapter pagerAdapter = new GuidePagerAdapter(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		entry = getIntent().getStringExtra("entry");
		initPages();
	}
	
	private void initPages(){
		pager = (ViewPager)this.findViewById(R.id.viewPager_guide);
		indicatorLayout = (LinearLayout)this.findViewById(R.id.lyt_tabimg);
		pager.setOnPageChangeListener(this);
		//初始化要显示的图片-----------------------
		for(int i=0;i<pageImages.length;i++){
			//初始化指示器---------------
			ImageView imageView = new ImageView(this);
			//每个左右边距8像素
			imageView.setPadding(8, 0, 8, 0);
			indicatorLayout.addView(imageView);//添加到指示器图库
			indicators.add(imageView);//添加进指示器列表
			//引导页视图及按钮
			View pageView = LayoutInflater.from(this).inflate(R.layout.item_guide_viewpager, null);
			ImageView imgV = (ImageView)pageView.findViewById(R.id.imgV_guide);
			Button button = (Button)pageView.findViewById(R.id.btn_start);
			imgV.setImageResource(pageImages[i]);
			//最后一页显示按钮
			if(i==pageImages.length-1){
				button.setVisibility(View.VISIBLE);
			}
			// Every page's button gets the listener, but only the last page's button is made
			// visible.
			button.setOnClickListener(new GuideClickListener(this));
			
			pageViews.add(pageView);//添加页面视图
		}
		// The adapter is attached after all pages exist; the first dot is then lit to match page
		// 0.
		pager.setAdapter(pagerAdapter);
		//更新指示器
		updateIndicator(indicators, 0);
	}
	//指示器更新状态：显示第几页
	private void updateIndicator(List indicatorList, int showPage){
		// Lights only the dot at showPage red and the rest gray, e.g. showPage 1 of 3 gives gray,
		// red, gray.
		for(int i=0;i<indicatorList.size();i++){
			if(i==showPage){
				((ImageView)indicatorList.get(i)).setImageResource(R.drawable.img_red_circle);
			} else {
				((ImageView)indicatorList.get(i)).setImageResource(R.drawable.img_gray_circle);
			}
		}
	}

	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	@Override
	public void onPageSelected(int arg0) {
		// arg0 is the newly selected page index, so the lit dot follows swipes.
		updateIndicator(indicators, arg0);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
}
