/*
 * Relays a dialog button press to MainActivity.onPrivacyPolicyClick, handing over the activity
 * captured at creation, the dialog and the pressed button index.
 */
package com.tencent.mobileqqu.main.ui.activity;

import android.content.DialogInterface;

final class PrivacyPolicyClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    private PrivacyPolicyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new PrivacyPolicyClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.onPrivacyPolicyClick(activity, dialog, which);
    }
}
