package com.tencent.mobileqqu.main.ui.activity;

import android.content.DialogInterface;

final class DialogClickListenerF implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    private DialogClickListenerF(MainActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new DialogClickListenerF(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.access$5400(activity, dialog, which);
    }
}
