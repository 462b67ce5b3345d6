/*
 * Runnable that calls the main activity's fetchColumns when run.
 */
package com.welreren.app;

//加载栏目信息
class MainReloadRunnable implements Runnable {

    final MainActivity activity;

    MainReloadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchColumns();
    }

}
