/*
 * Turns a dialog click into a call on LoadingActivity.onItemsDialogClick, passing along a set
 * captured at creation together with the dialog and the clicked index.
 */
package com.tencent.mobileqqu.multiapp.ui.activty;

import android.content.DialogInterface;

import java.util.Set;

final class LoadingDialogClickListener implements DialogInterface.OnClickListener {

    private final LoadingActivity activity;
    /**
     * Raw Set with no element type check here; the same reference is handed over on every click,
     * so changes made to the set after creation are seen.
     */
    private final Set items;

    private LoadingDialogClickListener(final LoadingActivity activity,
                                       final Set items) {
        this.activity = activity;
        this.items = items;
    }

    public static DialogInterface.OnClickListener create(final LoadingActivity activity,
                                                         final Set items) {
        return new LoadingDialogClickListener(activity, items);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.onItemsDialogClick(items, dialog, which);
    }
}
