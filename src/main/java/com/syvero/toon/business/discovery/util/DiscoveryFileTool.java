/*
 * Reads an InputStream to its end and returns the text as one String.
 */
package com.syvero.toon.business.discovery.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the discovery module.
 */
public class DiscoveryFileTool {

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String toString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoding once at the end keeps intact any multibyte characters that are split across
            // 4096-byte reads.
            return out.toString("UTF-8");
        } finally {
            // Runs even when a read throws, so the stream is always closed.
            in.close();
        }
    }
}
