// Stand-in for the ad service, which is not rebuilt here.
package com.tencent.mobileqqu.ads;

import android.app.Fragment;
import android.view.View;

/**
 * Stand-in for the ad service, which is not rebuilt here: one shared instance that shows no ad and
 * is always ready.
 */
public class AppUiManager {

    private static final AppUiManager INSTANCE = new AppUiManager();

    public static AppUiManager getInstance() {
        return INSTANCE;
    }

    public void bind(Fragment fragment, View rootView) {
    }

    public void release() {
    }

    public boolean isReady() {
        return true;
    }

}
