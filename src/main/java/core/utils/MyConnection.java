/*
 * Checks whether the device has a connected network, and makes blocking HTTP GET and JSON POST
 * requests that return the whole response body as UTF-8 text. Both requests share readBody, which
 * turns any status of 400 or above into an IOException. Both disconnect in finally, whether
 * reading succeeded or failed. Because the calls block, they must not run on the main thread.
 */
package core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Network state and plain HTTP requests.
 */
public class MyConnection {
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the result is null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getBodyByUrl(String url) throws IOException {
        // GET is HttpURLConnection's default method, so nothing else needs to be set.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return readBody(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Posts the JSON text and returns the answer's body.
     */
    public static String postBodyJSON(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // setDoOutput must be called before getOutputStream. The stream is closed by
            // try-with-resources before the response is read.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return readBody(connection);
        } finally {
            connection.disconnect();
        }
    }

    private static String readBody(HttpURLConnection connection) throws IOException {
        // The status is checked first because getInputStream throws on error codes. For example, a
        // 404 gives the message "HTTP 404 from" followed by the URL.
        if (connection.getResponseCode() >= 400) {
            throw new IOException("HTTP " + connection.getResponseCode() + " from " + connection.getURL());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream. The > 0 test also stops on 0, which a
            // blocking read returns only for an empty buffer.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // Decoding happens only after all the bytes are gathered, so a multi-byte character
            // split across two reads still decodes correctly.
            return body.toString("UTF-8");
        }
    }
}
