/*
 * Feeds the guide activity's prebuilt page views to a ViewPager. The page count comes from
 * pageImages while the views come from pageViews, so the two must have the same length. Each view
 * serves as its own page key.
 */
package com.welreren.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

//适配页面
class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageImages.length;
    }
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
	
	@Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        // The view is looked up by position instead of using object. Both are the same view,
        // because instantiateItem returns it.
        container.removeView((View) activity.pageViews.get(position));
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

}
