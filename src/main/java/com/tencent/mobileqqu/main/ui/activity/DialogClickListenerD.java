package com.tencent.mobileqqu.main.ui.activity;

import android.content.DialogInterface;

final class DialogClickListenerD implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    private DialogClickListenerD(MainActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new DialogClickListenerD(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.access$5200(activity, dialog, which);
    }
}
