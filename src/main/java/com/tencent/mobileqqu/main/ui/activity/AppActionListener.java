/*
 * Adapts the app list's item action callback to MainActivity by passing each action code and its
 * AppInfo, unchanged, to toggleEdit.
 */
package com.tencent.mobileqqu.main.ui.activity;

import com.tencent.mobileqqu.multiapp.data.model.AppInfo;
import com.tencent.mobileqqu.multiapp.ui.applist.AppListAdapter;

final class AppActionListener implements AppListAdapter.ItemActionListener {

    private final MainActivity activity;

    private AppActionListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Callers get only the adapter interface type, so this class stays hidden behind the factory.
     */
    public static AppListAdapter.ItemActionListener create(MainActivity activity) {
        return new AppActionListener(activity);
    }

    @Override
    public void onAction(int action, AppInfo appInfo) {
        activity.toggleEdit(action, appInfo);
    }
}
