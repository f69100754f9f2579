// Stand-in for the g7 download library's download listener.
package g7;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
