/*
 * send and request split the work: request does the blocking I/O with 10-second connect and read
 * timeouts and returns the body as UTF-8 text, and send runs it off the caller's thread and routes
 * the outcome back. Calls share no state, so concurrent sends are independent, and the callbacks
 * run on the main thread, where UI work is allowed.
 */
package com.elvano.adsdk.oaid;

import android.os.Handler;
import android.os.Looper;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's HTTP client: each request runs on its own thread and its answer is posted to the main
 * looper. A failure or a status outside 2xx goes to onFailure.
 */
public class YADHttp {

    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callback) {
        // The handler is bound to the main looper, so both outcomes are posted there whichever
        // thread called send.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks this worker thread, at most for the connect and read timeouts; the
                    // body is held in a final local so the posted Runnable can use it.
                    final String body = request(method, url, params);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // The IOException becomes the cause, and its toString, e.g.
                            // "java.io.IOException: HTTP 404 from ...", becomes the msg argument.
                            callback.onFailure(new HttpException(e.getMessage(), e), e.toString());
                        }
                    });
                }
            }
        }).start();
    }

    private static String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 10000 ms each, so an unreachable host or a stalled read fails after about ten
            // seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // The enum constant's name, GET or POST, is the HTTP method string.
            connection.setRequestMethod(method.name());
            // Params are ignored for GET, so a GET never carries a body, and a POST with null
            // params sends none.
            if (params != null && method == HttpRequest.HttpMethod.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The body must be written before getResponseCode, because reading the response
                // sends the request.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.getBody().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // 200 and 299 pass; 404 or 500 throw with the code and url in the message, so they
            // take the same failure path as a network error.
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                // The body is decoded as UTF-8 whatever charset the server declares.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // disconnect runs on every path, including the thrown non-2xx case.
            connection.disconnect();
        }
    }
}
