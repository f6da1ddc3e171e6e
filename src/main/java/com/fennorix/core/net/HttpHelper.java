package com.fennorix.core.net;

import com.fennorix.util.logging.MessageSink;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The game's HTTP calls: form requests answered through a {@link MessageSink} (1 and the body on
 * success, 0 and "error" on failure) and file downloads.
 * <p>
 * {@link #server}, when set (system property {@code fennorix.server}, for example
 * {@code http://127.0.0.1:8080}), takes the place of the scheme, host and port of every URL given,
 * so that runs and tests reach a server on this machine.
 */
public final class HttpHelper {
    public static String server = System.getProperty("fennorix.server");

    // posts the params as a form; with inThread the call runs in a thread of its own
    public static void request(final String url, final HashMap params, final MessageSink sink, boolean inThread) {
        if (inThread) {
            new Thread(new Runnable() {
                public void run() {
                    request(url, params, sink, false);
                }
            }).start();
            return;
        }
        int code = 1;
        String body;
        try {
            StringBuilder form = new StringBuilder();
            for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            HttpURLConnection connection = open(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            body = bytes.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            code = 0;
            body = "error";
        }
        if (sink != null) {
            sink.onMessage(code, body);
        }
    }

    public static void download(String url, File target, DownloadListener listener) {
        OutputStream out = null;
        try {
            HttpURLConnection connection = open(url);
            int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[4096];
            int done = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                if (listener != null) {
                    listener.onProgress(done, total);
                }
            }
            out.close();
            in.close();
            if (listener != null) {
                listener.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (out != null) {
                // what was written of it is no file: the one it replaced is gone either way
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                target.delete();
            }
            if (listener != null) {
                listener.onFailure(String.valueOf(e.getMessage()));
            }
        }
    }

    public static void download(File target, String url) {
        download(url, target, null);
    }

    // the last part of the url's path
    public static String toFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private static HttpURLConnection open(String url) throws IOException {
        if (server != null) {
            int host = url.indexOf("://");
            int path = url.indexOf('/', host < 0 ? 0 : host + 3);
            url = server + (path < 0 ? "" : url.substring(path));
        }
        return (HttpURLConnection) new URL(url).openConnection();
    }
}
