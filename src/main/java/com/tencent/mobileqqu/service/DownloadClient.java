/*
 * DownloadService calls this with the task's entry once each run ends.
 */
package com.tencent.mobileqqu.service;

/** Told when a download completes or fails. */
public interface DownloadClient {

    void onStatusChanged(DownloadEntry entry);

}
