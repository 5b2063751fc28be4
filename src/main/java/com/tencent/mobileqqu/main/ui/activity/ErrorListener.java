/*
 * Routes a deferred job's failure to MainActivity.onLoadFailed.
 */
package com.tencent.mobileqqu.main.ui.activity;

import org.jdeferred.FailCallback;

final class ErrorListener implements FailCallback {

    private final MainActivity activity;

    private ErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    public static FailCallback create(MainActivity activity) {
        return new ErrorListener(activity);
    }

    @Override
    public void onFail(Object throwable) {
        // The rejection value is cast to Throwable. A rejection with any other type throws
        // ClassCastException here.
        activity.onLoadFailed((Throwable) throwable);
    }
}
