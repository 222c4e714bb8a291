/*
 * Sends fire-and-forget HTTP requests, each on a new thread. uploadLogStore makes a GET and only
 * logs the status. https posts form data to PAY_SERVER plus a path, and passes a 200 reply's body
 * to a named static method by reflection. Both go through open, which applies the xg.server
 * override and 10-second timeouts, and read collects a reply body as UTF-8. Nothing is returned to
 * callers, and failures appear only in the log.
 */
package com.evsanex.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

/**
 * Requests to the log store and the pay server, each on its own thread.
 */
public class Request {
    /**
     * System property that, where set (for example http://127.0.0.1:8123), replaces the scheme and
     * host of every address sent from here.
     */
    public static final String SERVER_PROPERTY = "xg.server";
    // The pay server's base address, a placeholder like the log store's.
    public static final String PAY_SERVER = "https://pay.example/";

    /**
     * The status is read only to log it; getResponseCode is also what makes the request go out.
     */
    public static void uploadLogStore(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(url, "GET");
                    Logger.i("uploadLogStore " + conn.getResponseCode());
                    conn.disconnect();
                } catch (IOException e) {
                    Logger.i("uploadLogStore failed: " + e);
                }
            }
        }).start();
    }

    /**
     * Sends params form-encoded to the pay server's path, then hands the answer's body to the static
     * method className.methodName(String). An error status or a failure is only logged.
     */
    public static void https(final String path, final String method, final Map<String, String> params,
                             final String className, final String methodName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Builds a body such as a=1&b=x%26y: keys and values are URL-encoded as UTF-8,
                    // pairs follow the map's iteration order, and a null value is sent as the text
                    // null through String.valueOf.
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    }
                    // Upper-casing with the root locale turns post into POST whatever the device
                    // language is, which setRequestMethod requires.
                    HttpURLConnection conn = open(PAY_SERVER + path, method.toUpperCase(Locale.ROOT));
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    // Any status other than 200, even another 2xx, is logged and the callback is
                    // skipped.
                    int status = conn.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        Logger.i("https " + path + " answered " + status);
                        return;
                    }
                    String body = read(conn.getInputStream());
                    conn.disconnect();
                    // The target must be a public static method taking one String. A missing class
                    // or method, or an exception it throws, is caught below and only logged.
                    Class.forName(className).getMethod(methodName, String.class).invoke(null, body);
                } catch (Exception e) {
                    Logger.i("https " + path + " failed: " + e);
                }
            }
        }).start();
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        URL target = new URL(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (!Utils.isEmpty(server)) {
            target = new URL(server + target.getFile());
        }
        HttpURLConnection conn = (HttpURLConnection) target.openConnection();
        conn.setRequestMethod(method);
        // A stalled server ends in a SocketTimeoutException, an IOException that callers log,
        // rather than a thread waiting forever.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        return conn;
    }

    /**
     * Reads to end of stream in 4 KB chunks and closes the stream. The bytes are decoded only at
     * the end, so a UTF-8 character split across chunks stays intact.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
