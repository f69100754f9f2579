// Stand-in for the g7 download library: a small working downloader over HttpURLConnection.
package g7;

import android.content.Context;

public class Downloader {

    static DownloadConfig config = DownloadConfig.newBuilder().build();

    public static void initialize(Context context) {
        initializeWithConfig(context, DownloadConfig.newBuilder().build());
    }

    public static void initializeWithConfig(Context context, DownloadConfig downloadConfig) {
        config = downloadConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
