/*
 * Routes a button press in a dialog back to MainActivity.onAboutCloseClick, passing along the
 * activity captured at creation with the dialog and the pressed button index.
 */
package com.tencent.mobileqqu.main.ui.activity;

import android.content.DialogInterface;

final class AboutCloseClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    private AboutCloseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new AboutCloseClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.onAboutCloseClick(activity, dialog, which);
    }
}
