/*
 * Wraps MainActivity.loadApps as a raw Callable so it can be run as background work; whatever
 * loadApps returns or throws passes straight out of call.
 */
package com.tencent.mobileqqu.main.ui.activity;

import java.util.concurrent.Callable;

final class LoadAppsCallable implements Callable {

    private final MainActivity activity;

    private LoadAppsCallable(MainActivity activity) {
        this.activity = activity;
    }

    public static Callable create(MainActivity activity) {
        return new LoadAppsCallable(activity);
    }

    @Override
    public Object call() throws Exception {
        return activity.loadApps();
    }
}
