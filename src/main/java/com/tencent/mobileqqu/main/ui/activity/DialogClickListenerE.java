package com.tencent.mobileqqu.main.ui.activity;

import android.content.DialogInterface;

final class DialogClickListenerE implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    private DialogClickListenerE(MainActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new DialogClickListenerE(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.access$5300(activity, dialog, which);
    }
}
