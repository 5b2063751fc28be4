/*
 * A full-screen install dialog that starts in an installing view, with an optional ad view and app
 * icon, and switches to a done view through showInstallDone. Its done and open buttons report
 * through an optional Callback and then dismiss the dialog. The open button passes onOpen the
 * AppInfo last given to setAppInfo. Like BaseDialog, it cannot be canceled, handles Back itself,
 * and swallows exceptions from show and dismiss.
 */
package com.tencent.mobileqqu.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqqu.R;
import com.tencent.mobileqqu.multiapp.data.model.AppInfo;

public class ProgressDialog extends Dialog implements DialogInterface.OnKeyListener,
        View.OnClickListener {

    private static final String TAG = ProgressDialog.class.getSimpleName();

    public final Context context;

    private FrameLayout adContainer;
    private TextView messageView;
    private ImageView appIconView;
    private View installingView;
    private View installDoneView;

    /**
     * Set only by setAppInfo. If it was never set, onOpen receives null.
     */
    private AppInfo appInfo;

    public interface Callback {

        void onDone();

        void onOpen(AppInfo appInfo);

    }

    /**
     * May be null; both button handlers check it before calling.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public ProgressDialog(final Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;

        setContentView(R.layout.dialog_install_progress);

        // Overrides the theme's window size so the dialog fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setOnKeyListener(this);

        adContainer = (FrameLayout) findViewById(R.id.ad_native);
        messageView = (TextView) findViewById(R.id.message);
        appIconView = (ImageView) findViewById(R.id.app_icon);
        installingView = findViewById(R.id.installing);
        installDoneView = findViewById(R.id.install_done);
        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.btn_open).setOnClickListener(this);

        // The dialog starts in the installing state. Only showInstallDone switches to the done
        // state, and nothing switches back.
        installingView.setVisibility(View.VISIBLE);
        installDoneView.setVisibility(View.GONE);
    }

    public void setProgress(final int progress) {

    }

    public void setMessage(final CharSequence message) {
        messageView.setText(message);
    }

    public void setAdView(final View view) {
        // A null view leaves the container's current children in place, while a non-null view
        // replaces all of them.
        if (view != null) {
            adContainer.removeAllViews();
            adContainer.addView(view);
        }
    }

    public void showInstallDone() {
        installingView.setVisibility(View.GONE);
        installDoneView.setVisibility(View.VISIBLE);
    }

    public void setAppInfo(final AppInfo appInfo) {
        this.appInfo = appInfo;
        // appInfo must not be null because its icon is read at once. A null icon keeps whatever
        // image the layout already shows.
        Drawable drawable = this.appInfo.getIcon();
        if (drawable != null) {
            appIconView.setImageDrawable(drawable);
        }
    }

    @Override
    public void show() {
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
        // As in BaseDialog, all key-down events are consumed and only a Back key-up acts. Back
        // dismisses the dialog without calling either callback method.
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

    @Override
    public void onClick(final View view) {
        // Each handler runs the callback before dismiss, so the callback sees the dialog still
        // showing.
        if (view != null) {
            switch (view.getId()) {
            case R.id.btn_done:
                if (callback != null)
                    callback.onDone();
                dismiss();
                break;
            case R.id.btn_open:
                if (callback != null)
                    callback.onOpen(appInfo);
                dismiss();
                break;
            default:
                break;
            }
        }
    }

}
