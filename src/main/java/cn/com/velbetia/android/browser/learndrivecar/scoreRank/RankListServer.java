/*
 * Static helpers for the rank screen: constants for the rank periods and the share-image path, and
 * parsing of a ranking response into RankItem entries. They also choose where the screenshot is
 * cached, overlay one bitmap on another and open the rank activity. The period constants are what
 * RankListMainActivity passes to each fragment.
 */
package cn.com.velbetia.android.browser.learndrivecar.scoreRank;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import cn.com.velbetia.android.browser.learndrivecar.bean.RankItem;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankListServer {
	public static final String JUMP_ID = "rankType";

	public static final int TODAY_RANK = 1;
	public static final int WEEK_RANK = 2;
	public static final int WHOLE_RANK = 3;

	/**
	 * Relative path that getBitmapCachePath joins to a cache directory.
	 */
	public static final String RANK_SHARE_IMG="app_cacheImg/shareImg.cache";

	//处理数据信息
	public static void handleData(JSONObject jsonObject, List<RankItem> datas) {
		// Appends one RankItem per entry of "rankList", with the rank set to the entry's 1-based
		// position in the array, so the third entry gets "3". Items are added without clearing the
		// list, so passing the same list twice accumulates entries; a null object or a missing
		// array adds nothing.
		if (jsonObject != null) {
			JSONArray array = jsonObject.optJSONArray("rankList");
			if (array != null) {
				int len = array.length();
				for (int i = 0; i < len; i++) {
					JSONObject json = array.optJSONObject(i);
					RankItem item = new RankItem();
					item.setRank((i+1)+"");
					item.setUserId(json.optString("userId"));
					item.setAuthorPhoto(json.optString("authorPhoto"));
					item.setNickName(json.optString("nickName"));
					item.setCompleteTime(json.optString("completeTime"));
					item.setScore(json.optString("score"));
					datas.add(item);
				}
			}
		}
	}

	//获取截屏图片地址
	public static String getBitmapCachePath(Context context,
			String paramPath) {
		// The internal cache location is the default, returned when external storage is not
		// mounted or has no cache directory.
		String filepath = context.getCacheDir().getPath() + paramPath;
		if (!isSDCardAvaliable()) {
			return filepath;
		}
		// Below API 8 the file sits at the root of external storage; otherwise it sits under the
		// app's external cache directory, giving for example <external
		// cache>/app_cacheImg/shareImg.cache.
		if (Build.VERSION.SDK_INT < 8) {
			filepath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separatorChar
					+ paramPath;
		} else {
			if (context == null || context.getExternalCacheDir()==null) {
				return filepath;
			}
			filepath = context.getExternalCacheDir().getAbsolutePath()
					+ File.separatorChar + paramPath;
		}
		return filepath;
	}

	public static boolean isSDCardAvaliable() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	 /**
	  * Returns a new bitmap with the size and config of srcBitmap: srcBitmap is drawn at the
	  * origin, then dstBitmap is drawn over it with its top-left corner at (100, 200). Any part of
	  * dstBitmap past the edges is cut off, and neither input bitmap is changed.
	  */
	 public static Bitmap compositeImages(Bitmap srcBitmap,Bitmap dstBitmap){
	          // 创建新的bitmap（内存空间）
	          Bitmap bmp=Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), srcBitmap.getConfig());
	          Paint paint=new Paint();
	          // 将bitmap放入canvas
	          Canvas canvas=new Canvas(bmp);
	          // 先绘制背景图
	          canvas.drawBitmap(srcBitmap, 0, 0, paint);
	          // 设置叠加模式
	          paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
	          // 在背景上绘制第二张图
	          canvas.drawBitmap(dstBitmap, 100, 200, paint);
	          return bmp;
	 }

	/**
	 * Does the same as RankListMainActivity.startRankListActivity: it puts the exam id under
	 * "examId" and opens the rank screen.
	 */
	public static void startRankListActivity(Activity mActivity,String examId) {
		Bundle bundle = new Bundle();
		bundle.putString("examId",examId);
		IntentUtils.startActivity(mActivity,RankListMainActivity.class,bundle);
	}

}
