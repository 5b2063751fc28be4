/*
 * Pairs an installed app's ApplicationInfo with its display label, as a read-only row for the
 * picker list.
 */
package com.tencent.mobileqqu.multiapp.data.model;

import android.content.pm.ApplicationInfo;

/** A launchable app installed on the phone. */
public class AppItem {

    public final ApplicationInfo applicationInfo;
    public final String label;

    public AppItem(ApplicationInfo applicationInfo, String label) {
        this.applicationInfo = applicationInfo;
        this.label = label;
    }

}
