package com.tencent.mobileqqu.main.ui.activity;

import java.util.List;

final class ListResultListener implements org.a.e {

    private final MainActivity activity;

    private ListResultListener(MainActivity activity) {
        this.activity = activity;
    }

    public static org.a.e create(MainActivity activity) {
        return new ListResultListener(activity);
    }

    @Override
    public void a(Object anything) {
        activity.onAppsLoaded((List) anything);
    }
}
