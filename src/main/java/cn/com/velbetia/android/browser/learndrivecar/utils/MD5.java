package cn.com.velbetia.android.browser.learndrivecar.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为 32 位小写十六进制
 */
public class MD5 {

    public static String digest2Str(String content) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The input is hashed as UTF-8 bytes, so the same text gives the same digest on every
            // device.
            return toHex(md.digest(content.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | IOException e) {
            // The platform always provides MD5 and UTF-8, so these checked exceptions are rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 读完并关闭输入流，返回其 MD5
     */
    public static String getFileMD5String(InputStream in) throws IOException {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            return toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } finally {
            // The stream is closed even when reading throws.
            in.close();
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask stops sign extension so each byte prints as two digits; for example, -1
            // becomes "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
