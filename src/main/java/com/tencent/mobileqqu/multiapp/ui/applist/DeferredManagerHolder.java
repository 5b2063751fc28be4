/*
 * Background jobs from LoadingActivity and CloneLauncher are submitted through getManager. The
 * static field is built when the class first loads.
 */
package com.tencent.mobileqqu.multiapp.ui.applist;

import android.os.Handler;
import android.os.Looper;

import org.jdeferred.impl.DefaultDeferredManager;

/**
 * One static instance is shared by every caller of getManager.
 */
public class DeferredManagerHolder {

    private static final DefaultDeferredManager manager = new DefaultDeferredManager();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DefaultDeferredManager getManager() {
        return manager;
    }

}
