/*
 * Declares the three ways to attach to a download, plus a Stub base class that DownloadService
 * extends. asInterface simply casts the binder, so callers get the Stub object itself and its
 * methods run as plain calls.
 */
package com.tencent.mobileqqu.service;

import android.app.PendingIntent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The binder interface of DownloadService. */
public interface IDownloadService extends IInterface {

    /** Starts downloading entry unless it already is, and returns its task id. */
    int addTaskWithClient(DownloadEntry entry, DownloadClient client) throws RemoteException;

    /** Shows the task's progress in a notification titled title; a tap sends intent. */
    void addTaskWithNotification(DownloadEntry entry, boolean autoCancel, String title,
                                 PendingIntent intent) throws RemoteException;

    /** Sends intent once the file is complete. */
    void addTaskWithIntent(DownloadEntry entry, PendingIntent intent) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadService {

        public static IDownloadService asInterface(IBinder binder) {
            // The service runs in this process, so its binder is the interface itself.
            return (IDownloadService) binder;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, which is what lets the cast in asInterface succeed.
            return this;
        }
    }
}
