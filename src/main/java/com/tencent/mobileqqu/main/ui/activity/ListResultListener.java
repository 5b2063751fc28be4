/*
 * Bridges a jdeferred promise to the activity: when the promise resolves, its result is cast to a
 * raw List and handed to MainActivity.onAppsLoaded.
 */
package com.tencent.mobileqqu.main.ui.activity;

import org.jdeferred.DoneCallback;

import java.util.List;

final class ListResultListener implements DoneCallback {

    private final MainActivity activity;

    private ListResultListener(MainActivity activity) {
        this.activity = activity;
    }

    public static DoneCallback create(MainActivity activity) {
        return new ListResultListener(activity);
    }

    @Override
    public void onDone(Object anything) {
        // A result that is not a List throws ClassCastException here.
        activity.onAppsLoaded((List) anything);
    }
}
