/*
 * Binds one AppInfo to a popup menu so that any item picked in it is routed, with that AppInfo and
 * the MenuItem, to MainActivity.onMoreClick.
 */
package com.tencent.mobileqqu.main.ui.activity;

import android.widget.PopupMenu;
import android.view.MenuItem;

import com.tencent.mobileqqu.multiapp.data.model.AppInfo;

final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    private final MainActivity activity;
    private final AppInfo appInfo;

    private PopupMenuItemListener(MainActivity activity, AppInfo appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    public static PopupMenu.OnMenuItemClickListener create(MainActivity activity, AppInfo appInfo) {
        return new PopupMenuItemListener(activity, appInfo);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The handler's boolean is returned unchanged; under PopupMenu's contract, true marks the
        // click as consumed.
        return activity.onMoreClick(appInfo, menuItem);
    }
}
