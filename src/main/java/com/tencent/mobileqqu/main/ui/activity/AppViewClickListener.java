/*
 * Forwards app list item clicks to MainActivity.onAppClick with the clicked view, its adapter
 * position and the AppInfo bound at that position.
 */
package com.tencent.mobileqqu.main.ui.activity;

import android.view.View;

import com.tencent.mobileqqu.multiapp.data.model.AppInfo;
import com.tencent.mobileqqu.multiapp.ui.applist.AppListAdapter;

final class AppViewClickListener implements AppListAdapter.ItemClickListener {

    private final MainActivity activity;

    private AppViewClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The listener keeps a reference to the activity for as long as the adapter holds it.
     */
    public static AppListAdapter.ItemClickListener create(MainActivity activity) {
        return new AppViewClickListener(activity);
    }

    @Override
    public void onItemClick(View view, int position, AppInfo appInfo) {
        activity.onAppClick(view, position, appInfo);
    }
}
