// Stand-in for the g7 download library's progress listener.
package g7;

public interface OnProgressListener {
    void onProgress(DownloadProgress progress);
}
