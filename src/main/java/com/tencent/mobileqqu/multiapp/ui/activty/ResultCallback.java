/*
 * Bridges a jdeferred done event to CloneLauncher.onPrepared, tagging the result with the name
 * captured at creation.
 */
package com.tencent.mobileqqu.multiapp.ui.activty;

import org.jdeferred.DoneCallback;

final class ResultCallback implements DoneCallback {

    private final CloneLauncher owner;
    private final String name;

    private ResultCallback(final CloneLauncher owner, final String name) {
        this.owner = owner;
        this.name = name;
    }

    public static DoneCallback create(final CloneLauncher owner,
                                    final String name) {
        return new ResultCallback(owner, name);
    }

    @Override
    public void onDone(final Object object) {
        // The cast to Void lets a null result through, but any non-null result throws
        // ClassCastException.
        owner.onPrepared(name, (Void) object);
    }
}
