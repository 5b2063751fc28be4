/*
 * Binds one AppInfo to MainActivity so that a completed deferred job reports that app to
 * onInstallDone.
 */
package com.tencent.mobileqqu.main.ui.activity;

import org.jdeferred.DoneCallback;

import com.tencent.mobileqqu.multiapp.data.model.AppInfo;

final class AppDoneListener implements DoneCallback {

    private final MainActivity activity;
    private final AppInfo appInfo;

    private AppDoneListener(MainActivity activity, AppInfo appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    public static DoneCallback create(MainActivity activity, AppInfo appInfo) {
        return new AppDoneListener(activity, appInfo);
    }

    @Override
    public void onDone(Object anything) {
        // The result is cast to Void, so the promise must resolve with null. Any non-null value
        // throws ClassCastException here instead of reaching the activity.
        activity.onInstallDone(appInfo, (Void)anything);
    }
}
