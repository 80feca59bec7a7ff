/*
 * LogException writes an exception and its stack trace under one tag; convertInputStreamToString
 * gathers a whole stream into a string.
 */
package com.garlevex.common;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {
    private static final String TAG = "Utils";

    public static void LogException(Exception ex) {
        // String.valueOf turns a null message into the text "null".
        Log.e(TAG, String.valueOf(ex.getMessage()), ex);
    }

    /**
     * Reads the stream to its end as UTF-8.
     */
    public static String convertInputStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = is.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        // Decoding once at the end keeps a multi-byte character that spans two reads whole; the
        // stream is left open for its caller.
        return out.toString("UTF-8");
    }

    public static class FlushedInputStream extends FilterInputStream {

        public FlushedInputStream(InputStream in) {
            super(in);
        }
    }
}
