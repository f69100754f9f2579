package app.network;

/**
 * Receives the result of an ApiRequestTask on the main thread. The tag is the request URL, so a
 * listener with several requests in flight can tell the replies apart.
 */
public interface ResponseListener {
    void onResponse(String response, String tag);

    void onError(String error, String tag);
}
