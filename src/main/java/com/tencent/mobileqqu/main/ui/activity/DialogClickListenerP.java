package com.tencent.mobileqqu.main.ui.activity;

import android.content.DialogInterface;

final class DialogClickListenerP implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    private DialogClickListenerP(MainActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new DialogClickListenerP(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.access$4800(activity, dialog, which);
    }
}
