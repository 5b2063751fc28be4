package com.tencent.mobileqqu.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqqu.multiapp.data.model.AppInfo;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Keeps one icon per AppInfo behind a soft reference, so memory pressure can reclaim icons and a
 * later get() reloads them. The map is unsynchronized, so callers must use one thread.
 */
public class DrawableCache {

    private final Context context;
    private HashMap<AppInfo, DrawableRef> entries;
    private ReferenceQueue<Drawable> queue;

    public DrawableCache(Context context) {
        super();
        this.context = context;
        this.entries = new HashMap<AppInfo, DrawableRef>();
        this.queue = new ReferenceQueue<Drawable>();
    }

    /**
     * Always reloads and replaces any entry for app. Lookups depend on AppInfo's equals and
     * hashCode.
     */
    public Drawable load(AppInfo app) {
        Drawable icon = app.loadIcon(this.context);
        DrawableRef ref = new DrawableRef(app, icon, this.queue);
        this.entries.put(app, ref);
        return icon;
    }

    public Drawable get(AppInfo app) {
        // Purging first keeps the map from holding keys whose icons were already collected.
        purgeCleared();
        Drawable result = null;

        if (this.entries.containsKey(app)) {
            DrawableRef drawableRef = this.entries.get(app);
            // The reference may be cleared but not yet queued, so this can be null.
            result = drawableRef.get();
        }

        if (result == null) {
            result = load(app);
        }

        return result;
    }

    // Drops the entries whose drawables have been garbage-collected.
    public void purgeCleared() {
        DrawableRef ref = null;
        while ((ref = (DrawableRef)this.queue.poll()) != null) {
            // The key is stored on the reference because a cleared reference no longer yields its
            // drawable.
            this.entries.remove(ref.key);
        }
    }

    private class DrawableRef extends SoftReference<Drawable> {

        public AppInfo key = null;

        public DrawableRef(AppInfo info, Drawable drawable, ReferenceQueue<Drawable> queue) {
            super(drawable, queue);
            this.key = info;
        }
    }

}
