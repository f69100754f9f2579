// Stand-in for the g7 download library's request builder.
package g7;

public class DownloadRequestBuilder {

    final String url, dirPath, fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
