/*
 * Static helpers that open the car library, photo, discount and price-query screens. Each checks
 * that the calling Activity is non-null, packs its arguments into an Intent as string-keyed extras
 * for the target screen, and hands that Intent to IntentUtils.startActivity. The price-query entry
 * points are overloads that fill in defaults and pass everything on to the two longest variants,
 * so which extras the receiving screen gets depends on which variant ran. No state is kept between
 * calls.
 */
package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.app.Activity;
import android.content.Intent;

import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carmodel.CarModelSummarizeActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carphotos.CarPhotoActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carphotos.ImageShowActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carseries.CarseriesSummarizeActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carseries.QueryLowPriceAvtivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.discount.DiscountDealerDetailActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * 各种跳转
 * 
 * 
 */
public class JumpUtils {
	/**
	 * Throws IllegalArgumentException before any Intent is built, so every jump below rejects a
	 * null caller in the same way.
	 */
	private static void checkActivity(Activity activity){
		if (null == activity) {
			throw new IllegalArgumentException("JUMP EXCEPTION:activity is null");
		}
	}
	
	public static void jump2LifecircleSendPostsActivity(Activity activity,
			String postsSectionId, String replyPostId, int sendType) {
		checkActivity(activity);

	}

	/**
	 * 跳转到车系详解
	 * 
	 * @param context
	 * @param carSerialId
	 * @param carSerialName
	 */
	public static void jump2CarseriesActivity(Activity context, String carSerialId, String carSerialName) {
		checkActivity(context);
		// The series values go out under the keys carSerialId and carSerialName here, while the
		// car model jump below sends the same values as carSeriesId and carSeriesName. Keys must
		// match what each receiver expects, not each other.
		Intent i = new Intent(context, CarseriesSummarizeActivity.class);
		i.putExtra("carSerialId", carSerialId);
		i.putExtra("carSerialName", carSerialName);
		IntentUtils.startActivity(context, i);
	}

	/**
	 * 跳转到车型详解
	 * 
	 * @param context
	 * @param carSerialId
	 * @param carSerialName
	 * @param carModelId
	 * @param carModelTitle
	 */
	public static void jump2CarModelActivity(Activity context, String carSerialId, String carSerialName, String carModelId, String carModelTitle) {
		checkActivity(context);
		Intent i = new Intent(context, CarModelSummarizeActivity.class);
		// Here the serial arguments are sent as carSeriesId and carSeriesName.
		i.putExtra("carSeriesId", carSerialId);
		i.putExtra("carSeriesName", carSerialName);
		i.putExtra("carModelId", carModelId);
		i.putExtra("carModelTitle", carModelTitle);
		IntentUtils.startActivity(context, i);
	}

	/**
	 * 跳转到店内最新价
	 */
	public static void jump2QueryLowPriceActivity(Activity context,
			String dealerId, String serialId, String modelId, String modelName,
			String image, int type) {
		// Passes isMain "0" and an empty price-list JSON and series name to the ten-argument
		// variant, so this path never sends currentPrice or disString.
		jump2QueryLowPriceActivity(context, dealerId, serialId, modelId, modelName, image, type, "0", "", "");
	}
	
	
	/**
	 * Reads optional values from params, and any key that is absent keeps its default: an empty
	 * string, or "0" for isMain. params itself must be non-null because containsKey is called on
	 * it directly. The context is checked only in the variant this delegates to.
	 */
	public static void jump2QueryLowPriceActivity(Activity context, Map<String, String> params, int type, String carModelPriceListJson, String carSeriesName) {
        String dealerId = "";
        String serialId = "";
        String modelId = "";
        String modelName = "";
        String image = "";
        String isMain = "0";
        if (params.containsKey("dealerId"))
            dealerId = params.get("dealerId");
        if (params.containsKey("serialId"))
            serialId = params.get("serialId");
        if (params.containsKey("modelId"))
            modelId = params.get("modelId");
        if (params.containsKey("modelName"))
            modelName = params.get("modelName");
        if (params.containsKey("image"))
            image = params.get("image");
        if (params.containsKey("isMain"))
            isMain = params.get("isMain");
        jump2QueryLowPriceActivity(context, dealerId, serialId, modelId, modelName, image, type, isMain, carModelPriceListJson, carSeriesName);
    }
	public static void jump2QueryLowPriceActivity(Activity context,
			String dealerId, String serialId, String modelId, String modelName,
			String image, int type, String carSeriesName) {
		// isMain is worked out from dealerId. "0" gives "1", any other value gives "0", and a null
		// dealerId keeps the default "0". For example, dealerId "125" yields isMain "0".
		String isMain = "0";
        if (dealerId != null) {
            if (dealerId.equals("0")) {
                isMain = "1";
            } else {
                isMain = "0";
            }
        }
		// Goes to the twelve-argument variant with an empty price-list JSON, current price and
		// discount text.
		jump2QueryLowPriceActivity(context, dealerId, serialId, modelId, modelName, image, type, isMain, "", carSeriesName, "", "");
	}
	
	/**
	 * The fullest variant sends the same extras as the ten-argument one plus currentPrice and
	 * disString. The serial id is sent under the key seriesId, not serialId.
	 */
	public static void jump2QueryLowPriceActivity(Activity context,
										String dealerId, String serialId, String modelId, String modelName,
										String image, int type, String isMain, String carModelPriceListJson, String carSeriesName, String currentPriceString, String disString) {
		checkActivity(context);
		Intent i = new Intent(context, QueryLowPriceAvtivity.class);
		i.putExtra("dealerId", dealerId);
		i.putExtra("seriesId", serialId);
		i.putExtra("modelId", modelId);
		i.putExtra("modelName", modelName);
		i.putExtra("image", image);
		i.putExtra("isMain", isMain);
		i.putExtra("type", type);
        i.putExtra("carModelPriceListJson", carModelPriceListJson);
        i.putExtra("carSeriesName", carSeriesName);
        i.putExtra("currentPrice", currentPriceString);
        i.putExtra("disString",disString);
		IntentUtils.startActivity(context, i);
	}

    /**
     * Same extras as the variant above except currentPrice and disString, so callers that need
     * those two must use the twelve-argument form.
     */
    public static void jump2QueryLowPriceActivity(Activity context,
            String dealerId, String serialId, String modelId, String modelName,
            String image, int type, String isMain, String carModelPriceListJson, String carSeriesName) {
        checkActivity(context);
        Intent i = new Intent(context, QueryLowPriceAvtivity.class);
        i.putExtra("dealerId", dealerId);
        i.putExtra("seriesId", serialId);
        i.putExtra("modelId", modelId);
        i.putExtra("modelName", modelName);
        i.putExtra("image", image);
        i.putExtra("isMain", isMain);
        i.putExtra("type", type);
        i.putExtra("carModelPriceListJson", carModelPriceListJson);
        i.putExtra("carSeriesName", carSeriesName);
        IntentUtils.startActivity(context, i);
    }
	/**
	 * 跳转到玩家优惠
	 * 
	 * @param context
	 * @param id
	 * @param modelId
	 */
	public static void jumpDiscountDealerDetailActivity(Activity context,
			String id, String modelId) {
		checkActivity(context);
		Intent i = new Intent(context, DiscountDealerDetailActivity.class);
		i.putExtra("id", id);
		i.putExtra("modelId", modelId);
		// isFromLocal is set to true on every launch made from here.
		i.putExtra("isFromLocal", true);
		IntentUtils.startActivity(context, i);
	}

	/**
	 * 跳转到车库多图页
	 * 
	 * @param context
	 * @param type
	 * @param seriesId
	 * @param modelId
	 * @param text
	 */
	public static void jump2CarPhotoActivity(Activity context, int type,
			String seriesId, String modelId, String text) {
		checkActivity(context);
		Intent intent = new Intent(context, CarPhotoActivity.class);
		// The int type is sent as fromType and the text as carTitle, next to the series and model
		// ids.
		intent.putExtra("fromType", type);
		intent.putExtra("carSeriesId", seriesId);
		intent.putExtra("carModelId", modelId);
		intent.putExtra("carTitle", text);
        IntentUtils.startActivity(context, intent);
	}

	/**
	 * 跳转到大图浏览
	 * 
	 * @param context
	 * @param title
	 * @param position
	 * @param datas
	 */
	public static void jump2ImageShowActivity(Activity context, String title,
			int position, ArrayList<String> datas) {
		checkActivity(context);
		Intent intent = new Intent(context, ImageShowActivity.class);
		intent.putExtra("pos", position);
		intent.putExtra("title", title);
		// The list is sent as a string ArrayList extra under images, together with pos and title.
		intent.putStringArrayListExtra("images", datas);
        IntentUtils.startActivity(context, intent);
	}

	/**
	 * 跳转到大图浏览
	 * 
	 * @param context
	 * @param title
	 * @param position
	 * @param datas
	 * @param total
	 */
	public static void jump2ImageShowActivity(Activity context,
			String seriesId, String modelId, String title, int position,
			ArrayList<String> datas, int total, String sortUrl) {
		checkActivity(context);
		Intent intent = new Intent(context, ImageShowActivity.class);
		intent.putExtra("pos", position);
		intent.putExtra("seriesId", seriesId);
		intent.putExtra("modelId", modelId);
		intent.putExtra("title", title);
		intent.putStringArrayListExtra("images", datas);
		intent.putExtra("total", total);
		// Unlike the shorter overload, this one also sends seriesId, modelId, total, sortUrl and
		// isFromCarPhoto set to true. The shorter overload leaves all of these unset.
		intent.putExtra("isFromCarPhoto", true);
		intent.putExtra("sortUrl", sortUrl);
        IntentUtils.startActivity(context, intent);
	}
}
