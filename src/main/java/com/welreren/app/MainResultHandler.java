/*
 * Rebuilds the main screen's top column tabs and news pages from the result of a column load. On
 * what 400 with status 10006, it creates one radio button and one inflated news page for each
 * entry in columnItems. It then sets a fresh CenterPagerAdapter on the center pager and puts the
 * load view in state 2. Any other status, and the 401 and 402 failures, show a toast and set state
 * 3. columnItems is only read here, so it must be filled before the message is posted.
 */
package com.welreren.app;

import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.welreren.adapter.CenterPagerAdapter;
import com.welreren.data.AppUtil;

/**
 * 主页面栏目信息处理器
 */
class MainResultHandler extends Handler {

    final MainActivity activity;

    MainResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 先清除顶部新闻栏目按钮：出错时columnItems已清空，旧按钮不能再点
        activity.centerTitleGroup.removeAllViews();
        // radioButtons is cleared together with the group, so the list and the buttons on screen
        // stay in step for every message, including failures.
        activity.radioButtons.clear();
        switch (msg.what) {
            case 400:
                int isOk = msg.getData().getInt("isOk");
                String msgStr = msg.getData().getString("msgStr");
                if (isOk == 10006) {
                    // 先清除所有与顶部新闻栏目相关的项
                    activity.pageViews.clear();

                    for (int i = 0; i < activity.columnItems.size(); i++) {

                        RadioButton rb = new RadioButton(activity);
                        // Each button's id equals its column index, so a checked id matches the
                        // same position in columnItems and pageViews.
                        rb.setId(i);
                        rb.setTextColor(activity.getResources().getColor(R.color.state_text_red_black));
                        // An empty PaintDrawable replaces the radio circle, leaving only the text
                        // and the state background.
                        rb.setButtonDrawable(new PaintDrawable());
                        rb.setText(activity.columnItems.get(i).url);
                        rb.setBackgroundResource(R.drawable.state_column_rbtn_bg);
                        // Only the first tab starts checked.
                        if (i == 0) {
                            rb.setChecked(true);
                        }
                        // getDimension returns pixels. The left padding is reused on the right, so
                        // each tab is padded evenly on both sides.
                        int rBtnPaddingLeft = (int) (activity.getResources().getDimension(R.dimen.rBtn_PaddingLeft));
                        int rBtnPaddingTop = (int) (activity.getResources().getDimension(R.dimen.rBtn_PaddingTop));
                        int rBtnPaddingBottom = (int) (activity.getResources().getDimension(R.dimen.rBtn_PaddingBottom));
                        float rBtnTextSize = activity.getResources().getDimension(R.dimen.rBtn_textSize);
                        rb.setPadding(rBtnPaddingLeft, rBtnPaddingTop, rBtnPaddingLeft, rBtnPaddingBottom);
                        // COMPLEX_UNIT_PX is needed because the size is already in pixels. The
                        // default sp unit would scale it a second time.
                        rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, rBtnTextSize);
                        activity.radioButtons.add(rb);
                        activity.centerTitleGroup.addView(rb);

                        // Each page gets its own view, inflated with no parent, so it is not
                        // attached to anything here.
                        View view = LayoutInflater.from(activity).inflate(R.layout.view_news_content, null);
                        activity.pageViews.add(view);
                    }

                    // A new adapter is built on each success rather than the old one being
                    // updated, so the pager shows exactly the rebuilt pageViews.
                    activity.pagerAdapter = new CenterPagerAdapter(activity.pageViews, activity.columnItems, activity.imageLoader, activity);

                    activity.centerPager.setAdapter(activity.pagerAdapter);
                    // Scrolls the tab strip back to the left so the first, checked tab is in view.
                    activity.centerScrollView.smoothScrollTo(0, 0);
                    activity.centerLoadView.setState(2);
                } else {
                    AppUtil.showToast(activity, msgStr);
                    activity.centerLoadView.setState(3);
                }
                break;
            case 401:
                AppUtil.showToast(activity, "网络连接异常！");
                activity.centerLoadView.setState(3);
                break;
            case 402:
                AppUtil.showToast(activity, "数据获取失败！");
                activity.centerLoadView.setState(3);
                break;
            // Unknown what values leave the tabs cleared and the load state unchanged.
            default:
                break;
        }
    }

}
