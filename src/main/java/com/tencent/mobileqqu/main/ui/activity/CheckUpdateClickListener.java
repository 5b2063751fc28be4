/*
 * Forwards a button click in a dialog to MainActivity.onCheckUpdateClick, together with the
 * activity captured at creation, the dialog and the pressed button index.
 */
package com.tencent.mobileqqu.main.ui.activity;

import android.content.DialogInterface;

final class CheckUpdateClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    private CheckUpdateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so callers get only the plain listener interface type through
     * this factory.
     */
    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new CheckUpdateClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.onCheckUpdateClick(activity, dialog, which);
    }
}
