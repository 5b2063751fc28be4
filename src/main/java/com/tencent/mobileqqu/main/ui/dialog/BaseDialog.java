/*
 * Provides a shared non-cancelable dialog shell built from one layout: a message line, a content
 * container, and left and right buttons. Subclasses set the message and wire the right button,
 * while the left button dismisses the dialog by default. Back is handled by the key listener
 * rather than by cancellation. Any exception thrown by show or dismiss is caught and dropped.
 */
package com.tencent.mobileqqu.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqqu.R;

public class BaseDialog extends Dialog implements DialogInterface.OnKeyListener {

    private static final String TAG = BaseDialog.class.getSimpleName();

    public final Context context;

    private TextView messageView;
    public LinearLayout contentLayout;
    public Button leftButton;
    public Button rightButton;

    public BaseDialog(final Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;

        setContentView(R.layout.dialog_base);

        // With cancellation off, Back and outside taps do nothing by themselves, so onKey supplies
        // the Back behavior.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setOnKeyListener(this);

        messageView = (TextView) findViewById(R.id.message);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);
        // This default dismiss stays attached even when a subclass hides the left button.
        getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMessage(final int messageId) {
        messageView.setText(messageId);
    }

    public Button getRightButton() {
        return rightButton;
    }

    public Button getLeftButton() {
        return leftButton;
    }

    @Override
    public void show() {
        // A failure while showing is swallowed, leaving the dialog unshown without any exception
        // reaching the caller.
        try {
            super.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Every key-down event is consumed. On key-up, only Back is handled, by dismissing the
        // dialog; other keys return false and pass on.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                break;
            default:
                return false;
            }
        }
        return true;
    }

}
