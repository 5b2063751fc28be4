/*
 * Gates entry to MainActivity behind a one-time agreement screen. A stored boolean flag decides
 * which path runs. If the flag is unset, the agreement layout appears with tappable links and a
 * start button, which proceeds only when both checkboxes are ticked and then saves the flag. If
 * the flag is set, the activity hides itself and forwards to MainActivity at once. Both paths call
 * finish, so this screen does not stay on the back stack.
 */
package com.tencent.mobileqqu.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.mobileqqu.R;
import com.tencent.mobileqqu.app.AppUtils;
import com.tencent.mobileqqu.prefs.SmartPrefs;

public class IndexActivity extends Activity {

    private static final String TAG = IndexActivity.class.getSimpleName();

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored in a field so the anonymous click listener can use it for the toast.
        context = getApplicationContext();

        // The default is false, so a fresh install always shows the agreement screen first.
        if (!SmartPrefs.getBoolean(getApplicationContext(), "papers_agreed", false)) {
            setContentView(R.layout.activity_privacy_policy);

            // Both anchors are built first because string b7w is a format string that takes them
            // as its two arguments. Html.fromHtml then turns them into link spans.
            String privacyPolicy = String.format("<a href=\"%s\">%s</a>",
                    "https://info.example/channel",
                    context.getString(R.string.b7y));
            String terms = String.format("<a href=\"%s\">%s</a>",
                    "https://info.example/channel",
                    context.getString(R.string.b80));
            ((TextView) findViewById(R.id.hint)).setText(Html.fromHtml(context.getString(R.string.b7w,
                    privacyPolicy,
                    terms)));
            ((TextView) findViewById(R.id.privacy_policy_text)).setText(Html.fromHtml(String.format("<a href=\"%s\">%s</a>",
                    "https://info.example/channel",
                    context.getString(R.string.b7y))));
            ((TextView) findViewById(R.id.terms_service_text)).setText(Html.fromHtml(String.format("<a href=\"%s\">%s</a>",
                    "https://info.example/channel",
                    context.getString(R.string.b80))));

            ((TextView) findViewById(R.id.hint)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView) findViewById(R.id.privacy_policy_text)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView) findViewById(R.id.terms_service_text)).setMovementMethod(LinkMovementMethod.getInstance());

            // The link spans above respond to taps only because each of their TextViews was given
            // LinkMovementMethod.
            findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both checkboxes must be ticked. Otherwise a toast with string b7x appears
                    // and the flag is not saved.
                    if (((CheckBox) findViewById(R.id.privacy_policy_checkbox)).isChecked() &&
                            ((CheckBox) findViewById(R.id.terms_service_checkbox)).isChecked()) {
                        // The flag is saved before leaving so that the next launch takes the
                        // direct path.
                        SmartPrefs.putBoolean(getApplicationContext(), "papers_agreed", true);
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        // Finishing removes this screen, so Back from MainActivity does not return
                        // to the agreement.
                        finish();
                    } else {
                        AppUtils.showToast(context, R.string.b7x);
                    }
                }
            });
        } else {
            // The window is made invisible because this path never shows any content of its own.
            setVisible(false);

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // This call must come right after startActivity for the slide animations to replace
            // the default transition.
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
