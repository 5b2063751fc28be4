package com.tencent.mobileqqu.main.ui.activity;

import android.content.DialogInterface;

final class DialogClickListenerO implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    private DialogClickListenerO(MainActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new DialogClickListenerO(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.access$4700(activity, dialog, which);
    }
}
