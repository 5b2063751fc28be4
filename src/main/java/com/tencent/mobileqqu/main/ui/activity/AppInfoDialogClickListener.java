package com.tencent.mobileqqu.main.ui.activity;

import android.content.DialogInterface;

import com.tencent.mobileqqu.multiapp.data.model.AppInfoLite;

final class AppInfoDialogClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;
    private final AppInfoLite appInfo;

    private AppInfoDialogClickListener(MainActivity activity, AppInfoLite appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity,
                                                         AppInfoLite appInfo) {
        return new AppInfoDialogClickListener(activity, appInfo);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.access$4900(activity, appInfo, dialog, which);
    }
}
