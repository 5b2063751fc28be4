/*
 * Turns BaseDialog into a message-only dialog whose single visible button, the right one,
 * dismisses it.
 */
package com.tencent.mobileqqu.main.ui.dialog;

import android.content.Context;
import android.view.View;

public class SingleButtonDialog extends BaseDialog {

    public SingleButtonDialog(final Context context, final int messageId) {
        super(context);

        setMessage(messageId);

        // The left button is hidden, but its default dismiss listener stays attached.
        getLeftButton().setVisibility(View.GONE);
        getRightButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
