/*
 * Adds AppListFragment as the whole content and commits it with commitNow. This attaches the
 * fragment before onShow is called on it.
 */
package com.tencent.mobileqqu.multiapp.ui.applist;

import android.app.Activity;
import android.os.Bundle;

/** The picker: hosts AppListFragment, which returns the tapped app. */
public class AppListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppListFragment fragment = new AppListFragment();
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.onShow();
    }

}
