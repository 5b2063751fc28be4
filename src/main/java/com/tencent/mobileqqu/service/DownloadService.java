/*
 * Runs one background download per target path. task() finds or creates a Task under the service
 * lock and starts its thread, and each binder method attaches a client, a notification or a
 * completion intent to that Task. The thread copies the body to the file, posting progress as it
 * goes. It then sets the final status, tells clients and, on success, sends the intents. All of
 * this happens under the Task's monitor, which binder threads also take.
 */
package com.tencent.mobileqqu.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Downloads files on background threads, one task per target path, and reports through a
 * notification, PendingIntents and DownloadClients.
 */
public class DownloadService extends Service {

    /**
     * Tasks are keyed by DownloadEntry.path, so entries for the same file share one task. Nothing
     * is ever removed.
     */
    private final HashMap<String, Task> tasks = new HashMap<String, Task>();
    private int nextId = 1;

    public static void bindService(Context context, ServiceConnection connection) {
        context.bindService(new Intent(context, DownloadService.class), connection, BIND_AUTO_CREATE);
    }

    public static void unbindService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }

    private final IDownloadService.Stub binder = new IDownloadService.Stub() {

        @Override
        public int addTaskWithClient(DownloadEntry entry, DownloadClient client) {
            // A client added after the run ended is never called, because clients are told only
            // once, at the end of run.
            return task(entry, client).id;
        }

        @Override
        public void addTaskWithNotification(DownloadEntry entry, boolean autoCancel, String title,
                                            PendingIntent intent) {
            Task task = task(entry, null);
            synchronized (task) {
                task.notification = new Notification.Builder(DownloadService.this)
                        .setSmallIcon(android.R.drawable.stat_sys_download)
                        .setContentTitle(title)
                        .setContentIntent(intent)
                        .setAutoCancel(autoCancel);
                task.notifyProgress();
            }
        }

        @Override
        public void addTaskWithIntent(DownloadEntry entry, PendingIntent intent) {
            Task task = task(entry, null);
            synchronized (task) {
                task.doneIntents.add(intent);
                // A complete task has already run its own finish, so intents added afterwards are
                // sent here or they would never be sent.
                if (task.entry.status == 4) {
                    task.finish();
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The method is synchronized on the service, so two callers for one path cannot both start a
     * thread.
     */
    private synchronized Task task(DownloadEntry entry, DownloadClient client) {
        Task task = tasks.get(entry.path);
        // Only a failed task (status 5) is replaced, with a new id and a new thread. A running or
        // complete task is reused, so a finished file is not fetched again.
        if (task == null || task.entry.status == 5) {
            task = new Task(entry, nextId++);
            tasks.put(entry.path, task);
            entry.status = 2;
            new Thread(task).start();
        }
        if (client != null) {
            task.clients.add(client);
        }
        return task;
    }

    private class Task implements Runnable {

        final DownloadEntry entry;
        final int id;
        final List<DownloadClient> clients = new ArrayList<DownloadClient>();
        final List<PendingIntent> doneIntents = new ArrayList<PendingIntent>();
        Notification.Builder notification;
        long received;
        /**
         * No real percent is -1, so the first progress call always posts.
         */
        int shownPercent = -1;

        Task(DownloadEntry entry, int id) {
            this.entry = entry;
            this.id = id;
            entry.task = id;
        }

        @Override
        public void run() {
            int status = 5;
            try {
                File file = new File(entry.path);
                // A path with no parent makes getParentFile null. The resulting exception is
                // caught below and the task fails.
                file.getParentFile().mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(entry.url).openConnection();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        synchronized (this) {
                            received += n;
                            notifyProgress();
                        }
                    }
                } finally {
                    conn.disconnect();
                }
                // With a known size, the file length must equal it: 3072 bytes for size 3072. A
                // size of 0 or less accepts whatever arrived.
                if (entry.size <= 0 || file.length() == entry.size) {
                    status = 4;
                }
            } catch (Exception e) {
                // status stays 5: failed.
            }
            // An addTaskWithIntent racing with the end either sees status 4 and sends its intent
            // itself, or its intent is sent by finish here.
            synchronized (this) {
                entry.status = status;
                if (notification != null) {
                    notification.setSmallIcon(status == 4 ? android.R.drawable.stat_sys_download_done
                            : android.R.drawable.stat_notify_error).setProgress(0, 0, false);
                    notifyProgress();
                }
                for (DownloadClient client : clients) {
                    client.onStatusChanged(entry);
                }
                if (status == 4) {
                    finish();
                }
            }
        }

        void notifyProgress() {
            if (notification == null) {
                return;
            }
            if (entry.status == 2) {
                // For example, 1536 of 3072 bytes gives 50. With no known size the percent stays 0
                // and the bar is indeterminate.
                int percent = entry.size > 0 ? (int) (received * 100 / entry.size) : 0;
                // The notification is reposted only when the whole percent changes.
                if (percent == shownPercent) {
                    return;
                }
                shownPercent = percent;
                notification.setProgress(100, percent, entry.size <= 0);
            }
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(id, notification.build());
        }

        void finish() {
            for (PendingIntent intent : doneIntents) {
                try {
                    intent.send();
                } catch (PendingIntent.CanceledException e) {
                }
            }
            // The list is cleared so that a later finish call does not resend the intents.
            doneIntents.clear();
        }
    }
}
