/*
 * Sends a dialog button press to MainActivity.onCloseClick, supplying the activity captured at
 * creation along with the dialog and pressed button index.
 */
package com.tencent.mobileqqu.main.ui.activity;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    private CloseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new CloseClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.onCloseClick(activity, dialog, which);
    }
}
