package com.tencent.mobileqqu.main.ui.activity;

final class ErrorListener implements org.a.f {

    private final MainActivity activity;

    private ErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    public static org.a.f create(MainActivity activity) {
        return new ErrorListener(activity);
    }

    @Override
    public void a(Object throwable) {
        activity.onLoadFailed((Throwable) throwable);
    }
}
