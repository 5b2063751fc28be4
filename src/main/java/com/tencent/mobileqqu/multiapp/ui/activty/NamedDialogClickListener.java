/*
 * Turns a dialog click into a call on LoadingActivity.onNameDialogClick, passing a name fixed at
 * creation plus the dialog and index, so one activity method can serve dialogs for different
 * names.
 */
package com.tencent.mobileqqu.multiapp.ui.activty;

import android.content.DialogInterface;

final class NamedDialogClickListener implements DialogInterface.OnClickListener {

    private final LoadingActivity activity;
    private final String name;

    private NamedDialogClickListener(final LoadingActivity activity,
                                     final String name) {
        this.activity = activity;
        this.name = name;
    }

    public static DialogInterface.OnClickListener create(final LoadingActivity activity,
                                                         final String name) {
        return new NamedDialogClickListener(activity, name);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // which is passed through as given: negative for the standard dialog buttons, the row
        // position for list items.
        activity.onNameDialogClick(name, dialog, which);
    }
}
