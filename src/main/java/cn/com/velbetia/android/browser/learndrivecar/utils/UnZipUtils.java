package cn.com.velbetia.android.browser.learndrivecar.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压 zip
 */
public class UnZipUtils {

    /**
     * 把 zipFile 解压到 descDir 下，保留目录结构，同名文件覆盖
     */
    public static void unZipFiles(File zipFile, String descDir) throws IOException {
        File dest = new File(descDir);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        ZipFile zip = new ZipFile(zipFile);
        try {
            byte[] buffer = new byte[8192];
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                // Comparing canonical paths rejects entries such as "../x" that would resolve
                // outside dest. Adding the separator stops a sibling like "out2" from matching
                // "out".
                String destPath = dest.getCanonicalPath();
                String outPath = out.getCanonicalPath();
                if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Entry is outside of the target dir: " + entry.getName());
                }
                // Directory entries only create the directory. Nothing is written for them.
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are created here because a zip may list a file without listing its
                // directories.
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = zip.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    int len;
                    // The one buffer is reused for every entry.
                    while ((len = in.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    // Both streams are closed even when a copy fails.
                    in.close();
                    os.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
