// Stand-in for the g7 download library's config: connect and read timeouts in milliseconds.
package g7;

public class DownloadConfig {

    final int connectTimeout, readTimeout;

    DownloadConfig(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        int connectTimeout = 20000, readTimeout = 20000;

        /**
         * No download database is kept (downloads are not resumed), so the flag changes nothing.
         */
        public Builder setDatabaseEnabled(boolean enabled) {
            return this;
        }

        public Builder setReadTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        public Builder setConnectTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(connectTimeout, readTimeout);
        }
    }
}
