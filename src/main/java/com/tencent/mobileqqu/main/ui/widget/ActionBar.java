package com.tencent.mobileqqu.main.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqqu.R;

/** A bar with a back view at its start. */
public class ActionBar extends LinearLayout {

    public final TextView backView;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backView = new TextView(context);
        backView.setText(R.string.back);
        backView.setPadding(32, 32, 32, 32);
        addView(backView);
    }

}
