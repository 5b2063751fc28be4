/*
 * Carries an AppInfoLite chosen when the dialog was built. When a dialog button is pressed, it
 * hands that AppInfoLite to MainActivity.onCloneClick along with the activity, the dialog and the
 * button index.
 */
package com.tencent.mobileqqu.main.ui.activity;

import android.content.DialogInterface;

import com.tencent.mobileqqu.multiapp.data.model.AppInfoLite;

final class CloneClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;
    private final AppInfoLite appInfo;

    private CloneClickListener(MainActivity activity, AppInfoLite appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    /**
     * The appInfo reference is kept and read only at click time, so whatever state it holds then
     * is what the handler sees.
     */
    public static DialogInterface.OnClickListener create(MainActivity activity,
                                                         AppInfoLite appInfo) {
        return new CloneClickListener(activity, appInfo);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.onCloneClick(activity, appInfo, dialog, which);
    }
}
