/*
 * Passes a dialog button press to MainActivity.onRetryClick, with the activity captured at
 * creation plus the dialog and the pressed button index.
 */
package com.tencent.mobileqqu.main.ui.activity;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    private RetryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new RetryClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.onRetryClick(activity, dialog, which);
    }
}
