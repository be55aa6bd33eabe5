/*
 * Sends one payment-server request per call. The request's fields are joined into a URL-encoded
 * form, and the server address is read from the server.properties resource beside this class. The
 * form is POSTed, and a 200 reply body is parsed as JSON into a QueryResult. Every failure reaches
 * the caller as an IOException, and the connection is disconnected in all cases.
 */
package cc.ezz.net;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

/**
 * Posts a request to the payment server named in server.properties and reads its JSON reply.
 */
public final class QueryClient {
    /**
     * Both in milliseconds: 10 s to connect and 20 s for each read.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 20000;

    private QueryClient() {
    }

    /** The server's address, from server.properties beside this class. */
    private static String serverUrl() throws IOException {
        Properties properties = new Properties();
        // The file is read again on every query; a missing url key makes this method return null.
        InputStream in = QueryClient.class.getResourceAsStream("server.properties");
        if (in == null) {
            throw new IOException("server.properties not found");
        }
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        return properties.getProperty("url");
    }

    /** Sends the request; a failed connection or a bad reply throws. */
    public static QueryResult query(QueryRequest request) throws IOException {
        // String fields are URL-encoded and a null one becomes empty; type and transeq are
        // appended as plain decimal numbers. For example, a sid of "a b" is sent as sid=a+b.
        String form = "sid=" + encode(request.sid)
                + "&trackid=" + encode(request.trackid)
                + "&type=" + request.type
                + "&uid=" + encode(request.uid)
                + "&transeq=" + request.transeq
                + "&money=" + encode(request.money)
                + "&option=" + encode(request.option)
                + "&ext=" + encode(request.ext)
                + "&itime=" + encode(request.itime)
                + "&md5info=" + encode(request.md5Info);
        byte[] body = form.getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl()).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=UTF-8");
            // The body's length is known up front, so it is sent with that Content-Length rather
            // than chunked.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            // Only 200 is accepted; any other code, including other 2xx codes, throws.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                // Reads until end of stream, 4 KB at a time.
                for (int n; (n = in.read(buffer)) != -1;) {
                    reply.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // optString turns missing keys into "", so a reply without a status yields an empty
            // status instead of an error.
            JSONObject json = new JSONObject(reply.toString("UTF-8"));
            return new QueryResult(json.optString("status", ""), json.optString("balance", ""),
                    json.optString("sysMsg", ""), json.optString("trackid", ""),
                    json.optString("uid", ""));
        } catch (JSONException e) {
            // A reply that is not valid JSON becomes an IOException, so callers handle a single
            // exception type.
            throw new IOException("bad reply: " + e.getMessage());
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) throws IOException {
        // A null value becomes an empty parameter, for example &uid= with nothing after it.
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
