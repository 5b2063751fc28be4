package com.tencent.mobileqqu.main.ui.activity;

import android.content.DialogInterface;

import com.tencent.mobileqqu.multiapp.data.model.AppInfo;

final class DialogClickListenerH implements DialogInterface.OnClickListener {

    private final MainActivity activity;
    private final AppInfo appInfo;

    private DialogClickListenerH(MainActivity activity, AppInfo appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity, AppInfo appInfo) {
        return new DialogClickListenerH(activity, appInfo);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.access$4300(activity, appInfo, dialog, which);
    }
}
