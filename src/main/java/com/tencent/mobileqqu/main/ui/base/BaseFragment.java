package com.tencent.mobileqqu.main.ui.base;

import android.app.Fragment;

/** A fragment that its host shows with onShow(); subclasses refresh once their view exists. */
public class BaseFragment extends Fragment {

    protected boolean viewCreated = false;
    protected boolean shown = false;

    public void onShow() {
        shown = true;
    }

    public boolean isDataReady() {
        return true;
    }

}
