package app.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one request as soon as it is constructed. The body, or the error text when the request
 * fails or the server answers with an HTTP error code, is handed back on the main thread, tagged
 * with the url.
 */
public class ApiRequestTask {

    public ApiRequestTask(Context context, String url, String method, ResponseListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String body = request(url, method);
                mainHandler.post(() -> listener.onResponse(body, url));
            } catch (Exception e) {
                String error = e.toString();
                mainHandler.post(() -> listener.onError(error, url));
            }
        }).start();
    }

    private static String request(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            int code = connection.getResponseCode();
            if (code >= HttpURLConnection.HTTP_BAD_REQUEST) {
                InputStream errorStream = connection.getErrorStream();
                throw new IOException("HTTP " + code + (errorStream != null ? ": " + read(errorStream) : ""));
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
