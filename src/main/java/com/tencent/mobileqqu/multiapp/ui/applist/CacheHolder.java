package com.tencent.mobileqqu.multiapp.ui.applist;

import android.os.Handler;
import android.os.Looper;

/**
 * One static instance is shared by every caller of getCache.
 */
public class CacheHolder {

    private static final org.a.a.a_2 cache = new org.a.a.a_2();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static org.a.a.a_2 getCache() {
        return cache;
    }

}
