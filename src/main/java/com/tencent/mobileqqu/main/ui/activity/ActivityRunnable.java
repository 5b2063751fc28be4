package com.tencent.mobileqqu.main.ui.activity;

final class ActivityRunnable implements Runnable {

    private final boolean flag;
    private final String text;

    private ActivityRunnable(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }

    public static Runnable create(boolean flag, String text) {
        return new ActivityRunnable(flag, text);
    }

    @Override
    public void run() {
        MainActivity.access$5000(flag, text);
    }
}
