/*
 * Wraps either an HttpURLConnection (kind 0) or another closeable, so callers can release it
 * through Closeable. For a connection, it can also build a readable error text. getErrorMessage
 * casts the resource to HttpURLConnection whatever the kind, and uses readErrorStream to append
 * the server's error body.
 */
package net.jalvovia;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class ConnectionResource implements Closeable {
    public final Object resource;
    public final int kind;

    public ConnectionResource(Object resource, int kind) {
        this.kind = kind;
        this.resource = resource;
    }

    /**
     * Each line is appended with a trailing newline, so the lines "a" and "b" give "a\nb\n". A
     * failure while closing the reader is ignored.
     */
    public static String readErrorStream(HttpURLConnection connection) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
        StringBuilder builder = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
        } finally {
            try {
                reader.close();
            } catch (Exception ignored) {
            }

        }

        return builder.toString();
    }

    @Override
    public final void close() {
        // kind 0 wraps an HttpURLConnection, any other kind a different closeable resource.
        switch (this.kind) {
            case 0:
                HttpURLConnection connection = (HttpURLConnection)this.resource;
                connection.disconnect();
                break;
            default:
                m6.b_2 closeable = (m6.b_2)this.resource;
                closeable.close();
        }

    }

    /**
     * Returns null for any 2xx status: for example, 204/100 is 2. For 404, 404/100 is 4, so the
     * result is a message with the URL, the status and the error body. If reading fails with
     * IOException or NullPointerException, the exception is logged and its message is returned.
     */
    public String getErrorMessage() {
        boolean successful = false;
        HttpURLConnection connection = (HttpURLConnection)this.resource;

        try {
            try {
                if (connection.getResponseCode() / 100 == 2) {
                    successful = true;
                }
            } catch (IOException ignored) {
            }
        } catch (NullPointerException e) {
            m7.c_2.c("get error failed ", e);
            return e.getMessage();
        }

        if (successful) {
            return null;
        }

        Exception failure;
        try {
            return "Unable to fetch " + connection.getURL() + ". Failed with " + connection.getResponseCode() + "\n" + readErrorStream(connection);
        } catch (IOException | NullPointerException e) {
            failure = e;
        }

        m7.c_2.c("get error failed ", failure);
        return failure.getMessage();
    }
}
