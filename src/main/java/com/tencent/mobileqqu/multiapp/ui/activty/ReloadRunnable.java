package com.tencent.mobileqqu.multiapp.ui.activty;

/**
 * Holds no state, so one shared instance serves every caller; running it calls
 * CloneLauncher.reload.
 */
final class ReloadRunnable implements Runnable {

    private static final ReloadRunnable INSTANCE = new ReloadRunnable();

    private ReloadRunnable() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        CloneLauncher.reload();
    }
}
