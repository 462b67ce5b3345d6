/*
 * Base activity that applies night mode when it is created. It reads the isNight flag from the
 * settings, shows or hides a dark overlay window to match, and removes the overlay when destroyed.
 * It also sets a zoom transition and keeps the most recently created instance in a static field.
 * It feeds the NightModeUtil toggle result back into setMode. settings and windowManager are only
 * set in onCreate, so they are null before it runs.
 */
package com.welreren.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.welreren.data.NightModeUtil;
import com.welreren.store.PrefStore;

/**
 * 用于夜间模式的活动基类
 */
public class NightModeActivity extends Activity {
    //用于遮罩
    TextView overlayView;
    PrefStore settings;
    WindowManager windowManager;
    public static NightModeActivity instance = null;

    //显示遮罩
    private void showNightOverlay() {
        // The overlay view is created once and reused on later show calls.
        if (overlayView == null) {
            overlayView = new TextView(this);
            // An alpha of 0xAA (170 of 255) makes the black layer about two-thirds opaque.
            overlayView.setBackgroundColor(0xAA000000);
        }
        // The overlay fills the window and cannot take focus or touches, so input passes through
        // to the activity underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        params.y = 10;
        // addView throws if the overlay is already attached; the empty catch ignores that.
        try {
            windowManager.addView(overlayView, params);
        } catch (Exception e) {
        }
    }

    //隐藏遮罩
    private void hideNightOverlay() {
        // removeView throws when the overlay was never shown, for example when night mode is off
        // at creation; the exception is ignored.
        try {
            windowManager.removeView(overlayView);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        settings = new PrefStore(this);
        //获取设置的夜间模式状态值
        boolean status=settings.settingPrefs.getBoolean("isNight",false);
        System.out.println("system>"+status);
        // The mode value is read before the overlay changes and is applied afterwards through
        // setMode.
        int nightMode = NightModeUtil.toggleMode(NightModeActivity.this);
        if(status) {
            showNightOverlay();
        } else {
            hideNightOverlay();
        }
        NightModeUtil.setMode(NightModeActivity.this, nightMode);
    }

    @Override
    protected void onDestroy() {
        // The overlay is removed before the activity is destroyed. If it was never added, the call
        // has no visible effect.
        hideNightOverlay();
        super.onDestroy();
    }
}
