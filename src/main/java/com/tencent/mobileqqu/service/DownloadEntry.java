/*
 * Describes one download target. The constructor marks it complete only when a file already at
 * path has exactly size bytes.
 */
package com.tencent.mobileqqu.service;

import java.io.File;

/**
 * One file to download. status: 0 waiting, 2 downloading, 4 complete, 5 failed; task is the id
 * that IDownloadService.addTaskWithClient gave.
 */
public class DownloadEntry {

    public final String url;
    public final String path;
    public final long size;
    public final String name;
    public final String digest;
    public volatile int status;
    public int task;

    public DownloadEntry(String url, String path, long size, String name, String digest) {
        this.url = url;
        this.path = path;
        this.size = size;
        this.name = name;
        this.digest = digest;
        File file = new File(path);
        // For example, size 3072 with a 3072-byte file gives 4, while a missing or shorter file
        // gives 0.
        this.status = file.isFile() && file.length() == size ? 4 : 0;
    }

}
