/*
 * Connects LoadingActivity to the clone engine. prepare submits the engine's preparation to the
 * shared deferred manager and registers a done callback built from this launcher and the package
 * name. onPrepared then fetches the launch intent on the UI thread. With no intent the loading
 * screen just finishes; otherwise the clone starts under REQUEST_LAUNCH, so that its return
 * reaches LoadingActivity.
 */
package com.tencent.mobileqqu.multiapp.ui.activty;

import android.content.Intent;

import com.tencent.mobileqqu.multiapp.ui.applist.DeferredManagerHolder;

import engine.CloneEngine;

/** Prepares a clone in the engine off the UI thread, then starts it for a result. */
public class CloneLauncher {

    private final LoadingActivity activity;

    CloneLauncher(LoadingActivity activity) {
        this.activity = activity;
    }

    /** The engine re-reads its stored clones. */
    public static void reload() {
        try {
            CloneEngine.get().reload();
        } catch (Exception e) {
            // Any exception from the engine is rethrown unchecked, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    void prepare(final String packageName) {
        DeferredManagerHolder.getManager().when(() -> CloneEngine.get().prepare(packageName))
                .done(ResultCallback.create(this, packageName));
    }

    void onPrepared(final String name, Void result) {
        // The done callback may run off the UI thread, while finish and startActivityForResult are
        // made on it.
        activity.runOnUiThread(() -> {
            Intent intent = CloneEngine.get().getLaunchIntent(name);
            if (intent == null) {
                activity.finish();
            } else {
                activity.startActivityForResult(intent, LoadingActivity.REQUEST_LAUNCH);
            }
        });
    }

}
