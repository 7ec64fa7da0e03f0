// Stand-in for ZipUtils of the outside PC framework library (cn.com.pc.framwork.utils), which no
// registry serves. Only what HttpLogHelper calls: compress a text to gzip bytes.
package cn.com.pc.framwork.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class ZipUtils {

    /** The text, encoded in charset, gzip-compressed; null if that fails. */
    public static byte[] compress(String text, String charset) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bytes);
            gzip.write(text.getBytes(charset));
            gzip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
