// Stand-in for the g7 download library's request: fetches url into dirPath/fileName off the main thread.
package g7;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {

    static int lastId;

    final String url, dirPath, fileName;
    OnStartListener onStartListener;
    OnPauseListener onPauseListener;
    OnCancelListener onCancelListener;
    OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartListener(OnStartListener listener) {
        onStartListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /**
     * Returns the download id. The file is written beside the target as ".part" and renamed when
     * complete; progress, completion and errors are reported on the main thread.
     */
    public int start(DownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        DownloadConfig config = Downloader.config;
        if (onStartListener != null) {
            onStartListener.onStart();
        }
        new Thread(() -> {
            File part = new File(dirPath, fileName + ".part");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(config.connectTimeout);
                connection.setReadTimeout(config.readTimeout);
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                long total = connection.getContentLengthLong();
                part.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        DownloadProgress progress = new DownloadProgress(done, total);
                        main.post(() -> {
                            if (onProgressListener != null) {
                                onProgressListener.onProgress(progress);
                            }
                        });
                    }
                }
                if (!part.renameTo(new File(dirPath, fileName))) {
                    throw new IOException("Cannot save " + fileName + " in " + dirPath);
                }
                main.post(listener::onDownloadComplete);
            } catch (Exception e) {
                part.delete();
                main.post(() -> listener.onError(new DownloadError(e.toString())));
            }
        }).start();
        return ++lastId;
    }
}
