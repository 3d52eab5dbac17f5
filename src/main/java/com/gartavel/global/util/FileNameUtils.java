package com.gartavel.global.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashed names: MD5 in lower-case hex.
 */
public class FileNameUtils {

    /**
     * MD5 of the text's bytes in the given charset, as 32 lower-case hex digits.
     */
    public static String digest(String text, String charset) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
            StringBuilder builder = new StringBuilder();
            for (byte b : hash) {
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Cache file name of a url or name.
     */
    public static String toFileName(String name, String charset) {
        return digest(name, charset);
    }

    /**
     * File name of a downloaded video.
     */
    public static String getFileName(String videoId) {
        return digest(videoId, "utf-8") + ".mp4";
    }
}
