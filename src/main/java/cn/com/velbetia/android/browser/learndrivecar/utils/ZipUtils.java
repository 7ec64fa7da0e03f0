package cn.com.velbetia.android.browser.learndrivecar.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压zip包（题库更新包、考场视频图片包）
 */
public class ZipUtils {

	/**
	 * 把zip包解压到目录outPath（不存在则创建），同名文件被覆盖
	 */
	public static void unZipFolder(String zipFile, String outPath) throws Exception {
		File outDir = new File(outPath);
		outDir.mkdirs();
		// The trailing separator makes a sibling folder such as "out2" fail the prefix check for
		// "out".
		String outCanonical = outDir.getCanonicalPath() + File.separator;
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
		try {
			ZipEntry entry;
			byte[] buf = new byte[8192];
			while ((entry = in.getNextEntry()) != null) {
				File target = new File(outDir, entry.getName());
				// The entry is rejected before anything is written, so a name like "../x" can't
				// escape outPath.
				if (!target.getCanonicalPath().startsWith(outCanonical)) {
					throw new IOException("zip entry outside target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// Parent folders are created here because a zip may list a file without listing
				// its directories.
				target.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(target);
				try {
					int n;
					// ZipInputStream returns -1 at the end of the current entry, not at the end of
					// the file.
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			in.close();
		}
	}

	/**
	 * 解压后删除zip包
	 */
	public static void unZipFolderAndDelete(String zipFile, String outPath) throws Exception {
		unZipFolder(zipFile, outPath);
		// Reached only if unzipping did not throw. The result of delete is not checked.
		new File(zipFile).delete();
	}
}
