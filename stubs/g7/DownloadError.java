// Stand-in for the g7 download library's error: the reason a download failed.
package g7;

public class DownloadError {

    final String message;

    public DownloadError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
