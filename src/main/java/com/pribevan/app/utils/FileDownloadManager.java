/*
 * Downloads a file over HTTP on a background thread and reports progress, failure or completion to
 * one listener on the main thread. A single process-wide instance holds the listener and the
 * worker thread, and Download returns at once while an earlier download is still running. Bytes go
 * to a .tmp file next to the target, and that file is renamed to the .apk path only after the
 * stream ends without error. The listener must be set before Download because every callback calls
 * it directly.
 */
package com.pribevan.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadManager {

    public interface DownloadListner {
        void OnProgress(int progess);

        void OnFail();

        void OnComplete();
    }

    private static FileDownloadManager instance;

    private DownloadListner downloadListner;

    private Thread thread;

    public static synchronized FileDownloadManager getInstance() {
        if (instance == null) {
            instance = new FileDownloadManager();
        }
        return instance;
    }

    public void setDownloadListner(DownloadListner downloadListner) {
        this.downloadListner = downloadListner;
    }

    public void Download(Context context, final String url, int verCode) {
        // A call made during a running download is dropped silently, with no callback.
        if (thread != null && thread.isAlive()) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        // The path comes from the URL, so the same URL always maps to the same .apk file, which
        // callers can check before downloading.
        final File file = new File(FileDownloadUtils.getDefaultSaveFilePath(url) + ".apk");
        final File tmp = new File(file.getPath() + ".tmp");
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Any status other than 200, for example 404, becomes an IOException, so the
                    // catch reports OnFail.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    long total = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                            done += count;
                            if (total > 0) {
                                // Percent of bytes read, computed in long so done*100 cannot
                                // overflow. For example, 153600 of 307200 bytes gives 50. This is
                                // skipped when the length is unknown (-1).
                                final int progress = (int) (done * 100 / total);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadListner.OnProgress(progress);
                                    }
                                });
                            }
                        }
                    }
                    if (!tmp.renameTo(file)) {
                        throw new IOException("rename " + tmp);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadListner.OnComplete();
                        }
                    });
                } catch (IOException e) {
                    // Removes the partial temp file so a failed run leaves nothing behind.
                    tmp.delete();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadListner.OnFail();
                        }
                    });
                }
            }
        });
        thread.start();
    }
}
