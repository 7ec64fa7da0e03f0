package cn.com.velbetia.android.browser.learndrivecar.post.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.com.velbetia.android.browser.learndrivecar.bean.ImageBucket;
import cn.com.velbetia.android.browser.learndrivecar.bean.LocalImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册工具：从系统媒体库读出本机图片，按相册（bucket）分组，每个相册内按修改时间由新到旧
 */
public class AlbumHelper {

	/**
	 * One instance per process, holding the resolver and the last bucket list.
	 */
	private static AlbumHelper instance;
	private ContentResolver resolver;
	private List<ImageBucket> bucketList;

	private AlbumHelper() {
	}

	/**
	 * Only creation is synchronized. The other methods have no locking.
	 */
	public static synchronized AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		// Keeps the first resolver it gets. Without init, the query below fails inside the try and
		// an empty list is returned.
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
	}

	/**
	 * @param refresh true 重新读取媒体库；false 已读过时用上次的结果（相册顺序不变）
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		// With refresh false, callers share the same cached list object.
		if (refresh || bucketList == null) {
			bucketList = buildImagesBucketList();
		}
		return bucketList;
	}

	private List<ImageBucket> buildImagesBucketList() {
		// Insertion order is kept, so the bucket holding the newest image comes first.
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED};
		Cursor cursor = null;
		try {
			cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				// Columns are read by index, which must match the order of the columns array.
				String path = cursor.getString(1);
				// Rows without a file path are skipped.
				if (path == null) {
					continue;
				}
				String name = cursor.getString(2);
				// Buckets are keyed by display name, so folders with the same name merge, and a
				// null name forms its own bucket.
				ImageBucket bucket = buckets.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					bucket.imageList = new ArrayList<LocalImageItem>();
					buckets.put(name, bucket);
				}
				LocalImageItem item = new LocalImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = path;
				// The thumbnail path is the full image path.
				item.thumbnailPath = path;
				item.setDate_modified(cursor.getLong(3));
				bucket.imageList.add(item);
				bucket.count++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		List<ImageBucket> list = new ArrayList<ImageBucket>(buckets.values());
		for (ImageBucket bucket : list) {
			// Sorts using LocalImageItem's own ordering.
			Collections.sort(bucket.imageList);
		}
		return list;
	}
}
