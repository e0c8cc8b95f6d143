/*
 * Three file helpers: sortParamMap turns a map into a query-style string in key order,
 * downloadFile fetches a URL through YADHttp and saves the text under the app's files directory,
 * and readFile reads a saved file back as UTF-8. The download is asynchronous and the listener
 * hears the outcome later on the main looper, so a caller should read the file only after
 * onDownloadComplete.
 */
package com.elvano.adsdk.oaid;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

public class OaIdUtils {

    public interface DownloadListener {
        void onDownloadComplete(String filePath);

        void onDownloadFailed();
    }

    /**
     * "k=v" pairs joined by '&', sorted by key.
     */
    public static String sortParamMap(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // Copying into a TreeMap orders the entries by key, so {b=2, a=1} gives "a=1&b=2"; values
        // are not URL-encoded, and a null key makes the TreeMap throw.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // The separator goes before every entry but the first, so there is no leading or
            // trailing '&' and an empty map gives an empty string.
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    /**
     * Fetches url with GET and writes the answer to getFilesDir()/fileName.
     */
    public static void downloadFile(Context context, String url, String fileName, final DownloadListener listener) {
        final File file = new File(context.getFilesDir(), fileName);
        // No params are passed, so YADHttp sends a plain GET with no body.
        new YADHttp().send(HttpRequest.HttpMethod.GET, url, null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String text) {
                try {
                    // Runs on the main thread, where YADHttp posts onSuccess; the default options
                    // create the file or truncate an existing one.
                    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // A write failure counts as a failed download, and the return keeps
                    // onDownloadComplete from also firing.
                    listener.onDownloadFailed();
                    return;
                }
                listener.onDownloadComplete(file.getPath());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network errors and non-2xx statuses both arrive here.
                listener.onDownloadFailed();
            }
        });
    }

    /**
     * The file's text, or "" when it cannot be read.
     */
    public static String readFile(String filePath) {
        try {
            return new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable file gives the same result as an empty one.
            return "";
        }
    }
}
