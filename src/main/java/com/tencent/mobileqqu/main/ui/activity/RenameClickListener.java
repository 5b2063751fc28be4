/*
 * Captures the EditText and AppInfo of a dialog. On a button press, MainActivity.onRenameClick
 * receives both, along with the activity, the dialog and the pressed button index.
 */
package com.tencent.mobileqqu.main.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.tencent.mobileqqu.multiapp.data.model.AppInfo;

final class RenameClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;
    /**
     * The field holds the view itself, not its text, so the handler reads whatever the user has
     * typed at the moment of the click.
     */
    private final EditText editText;
    private final AppInfo appInfo;

    private RenameClickListener(MainActivity activity, EditText editText, AppInfo appInfo) {
        this.activity = activity;
        this.editText = editText;
        this.appInfo = appInfo;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity,
                                                         EditText editText,
                                                         AppInfo appInfo) {
        return new RenameClickListener(activity, editText, appInfo);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The order of arguments must match the parameter order of onRenameClick: activity,
        // editText, appInfo, dialog, which.
        MainActivity.onRenameClick(activity, editText, appInfo, dialog, which);
    }
}
