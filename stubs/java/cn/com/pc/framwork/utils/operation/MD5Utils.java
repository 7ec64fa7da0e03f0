// Stand-in for MD5Utils of the outside PC framework library (cn.com.pc.framwork.utils.operation),
// which no registry serves. Only what BindPhoneActivity calls: the MD5 of a text as hex.
package cn.com.pc.framwork.utils.operation;

import java.security.MessageDigest;

public class MD5Utils {

    /** MD5 of the UTF-8 bytes of text, as 32 lower-case hex digits. */
    public static String digest2Str(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
