/*
 * Groups LocalImageItem objects under a bucket name; count starts at 0 and is not tied to the list
 * size.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<LocalImageItem> imageList;
}
