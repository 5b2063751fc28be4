/*
 * Ties one AppInfo to a dialog so that a button press calls MainActivity.onDeleteClick with the
 * activity, that AppInfo, the dialog and the button index.
 */
package com.tencent.mobileqqu.main.ui.activity;

import android.content.DialogInterface;

import com.tencent.mobileqqu.multiapp.data.model.AppInfo;

final class DeleteClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;
    /**
     * Bound once at creation, so the handler always acts on the entry the dialog was opened for.
     */
    private final AppInfo appInfo;

    private DeleteClickListener(MainActivity activity, AppInfo appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity, AppInfo appInfo) {
        return new DeleteClickListener(activity, appInfo);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.onDeleteClick(activity, appInfo, dialog, which);
    }
}
