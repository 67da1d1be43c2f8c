/*
 * Static helpers that drain an InputStream into a String or a byte array by reading fixed-size
 * chunks until read returns -1.
 */
package com.telrozo.core.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class StreamConverter {

    /**
     * Converts an input stream to a string. Closes the stream.
     */
    public static String convertStreamToString(InputStream stream) throws IOException {
        // A null stream yields an empty string rather than an exception.
        if (stream != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(stream, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                // Only the stream is closed, in finally, so it is closed even when reading fails
                // and cannot be reused by the caller.
                stream.close();
            }
            return writer.toString();
        } else {
            return "";
        }
    }

    /**
     * Reads in 16 KB chunks and leaves the stream open, so the caller must close it.
     */
    public static byte[] convertStreamToByteArray(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int next = 0;
        byte[] buf = new byte[16384];
        while ((next = is.read(buf, 0, buf.length)) != -1) {
            bos.write(buf, 0, next);
        }
        bos.flush();
        bos.close();
        return bos.toByteArray();
    }

    /**
     * Reads all data from the input stream, and returns a byte[] containing the data.
     * This method is synchronized so that only one thread can call it at a time.
     */
    public static synchronized byte[] readFully(InputStream in)
            throws IOException, OutOfMemoryError {
        // Synchronization is on the StreamConverter class, so this method and readFullyString also
        // block each other, and the stream is left open.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data;

        try {
            byte[] temp = new byte[1024];
            int count;
            while ((count = in.read(temp)) != -1) {
                buffer.write(temp, 0, count);
            }
            data = buffer.toByteArray();
        } finally {
            buffer.close();
        }

        return data;
    }

    /**
     * Unlike convertStreamToString, this leaves the stream open.
     */
    public static synchronized String readFullyString(InputStream in)
            throws IOException, OutOfMemoryError {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        String data;

        try {
            byte[] temp = new byte[1024];
            int count;
            while ((count = in.read(temp)) != -1) {
                buffer.write(temp, 0, count);
            }
            // ByteArrayOutputStream.toString decodes with the platform default charset, not the
            // UTF-8 used by convertStreamToString.
            data = buffer.toString();
        } finally {
            buffer.close();
        }

        return data;
    }

}
