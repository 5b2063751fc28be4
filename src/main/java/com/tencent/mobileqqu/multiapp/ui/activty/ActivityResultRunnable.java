/*
 * Holds a result intent and request code so they can be passed to LoadingActivity.processResult
 * when the task runs rather than when it is created; all three values are fixed at construction.
 */
package com.tencent.mobileqqu.multiapp.ui.activty;

import android.content.Intent;

final class ActivityResultRunnable implements Runnable {

    private final LoadingActivity activity;
    private final Intent intent;
    private final int requestCode;

    private ActivityResultRunnable(final LoadingActivity activity, final Intent intent,
                                   final int requestCode) {
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    public static Runnable create(final LoadingActivity activity,
                                  final Intent intent, final int requestCode) {
        return new ActivityResultRunnable(activity, intent, requestCode);
    }

    @Override
    public void run() {
        // Forwards the captured values unchanged; if activity was created as null this throws
        // NullPointerException.
        activity.processResult(intent, requestCode);
    }
}
