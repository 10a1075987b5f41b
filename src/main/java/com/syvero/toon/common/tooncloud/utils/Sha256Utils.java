/*
 * Hashes bytes START to END of a stream with SHA-256, reuses MD5Utils.hex for the text, and always
 * closes the stream.
 */
package com.syvero.toon.common.tooncloud.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digests of a stream's bytes from START to END, read BUFSIZE at a time, as lower-case hex.
 */
public class Sha256Utils {

    public static String sha256ReStr(InputStream in, int bufSize, long start, long end) throws IOException {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            long skipped = 0;
            // skip may move fewer bytes than asked, so it is repeated. A zero or negative result
            // ends the skipping early, for example at the end of the stream.
            while (skipped < start) {
                long n = in.skip(start - skipped);
                if (n <= 0) {
                    break;
                }
                skipped += n;
            }
            byte[] buf = new byte[bufSize];
            long left = end - start;
            // Each read is capped by what is left; with bufSize 8192 and 100 bytes left, it reads
            // at most 100. A read that returns 0 or -1 ends the loop.
            for (int n; left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) > 0; left -= n) {
                md.update(buf, 0, n);
            }
            return MD5Utils.hex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } finally {
            in.close();
        }
    }
}
