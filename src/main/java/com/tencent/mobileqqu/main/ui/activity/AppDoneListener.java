package com.tencent.mobileqqu.main.ui.activity;

import com.tencent.mobileqqu.multiapp.data.model.AppInfo;

final class AppDoneListener implements org.a.e {

    private final MainActivity activity;
    private final AppInfo appInfo;

    private AppDoneListener(MainActivity activity, AppInfo appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    public static org.a.e create(MainActivity activity, AppInfo appInfo) {
        return new AppDoneListener(activity, appInfo);
    }

    @Override
    public void a(Object anything) {
        activity.onInstallDone(appInfo, (Void)anything);
    }
}
