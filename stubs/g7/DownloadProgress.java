// Stand-in for the g7 download library's progress: bytes so far and total (-1 if unknown).
package g7;

public class DownloadProgress {

    public final long currentBytes, totalBytes;

    public DownloadProgress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
