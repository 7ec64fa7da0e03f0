/*
 * Holds shared constants in three groups: lowercase ASCII identifier strings, most named with a
 * _KEY suffix; Chinese text labels; and int codes. Nothing here computes anything, and callers
 * pass or compare these values, so changing one value changes every place that uses it. Many
 * labels share one value across differently named constants, so code that compares by value cannot
 * tell which of those constants was used.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.common.config;

public class MofangEvent {
	public static final String SERIE_SUMMARY_INQUIRY_KEY ="serie_summary_inquiry";
	public static final String MODEL_SUMMARY_INQUIRY_KEY ="model_summary_inquiry";
	public static final String SERIE_DISCOUNT_INQUIRY_KEY ="serie_discount_inquiry";
	public static final String MODEL_DISCOUNT_INQUIRY_KEY ="model_discount_inquiry";
	public static final String DISCOUNT_INQUIRY_KEY ="discount_inquiry";
	public static final String DISCOUNT_DETAIL_INQUIRY_KEY ="discount_detail_inquiry";
	public static final String PIC_SETTING_KEY ="pic_setting";
	/**
	 * These three picture labels share one prefix and differ only after the hyphen, so matching on
	 * the prefix alone cannot tell them apart.
	 */
	public static final String BIG_PIC ="图片-大图";
	
	public static final String SMALL_PIC ="图片-小图";
	public static final String NO_PIC ="图片-无图";
	
	public static final String LABEL_DISCOUNT_SHOWDEALERS = "优惠页";
	public static final String KEY_DISCOUNT_SHOWDEALERS = "unfold_dealers";
	public static final String LABEL_DISCOUNT_SERIALS_SHOWDEALERS = "车系页-优惠";

	public static final String LABEL_FINDCAR_SHOWMORE = "找车页";
	public static final String KEY_FINDCAR_SHOWMORE = "more_info";
	public static final String LABLE_FINDCAR_RESULT = "选车结果页";
	
	/**
	 * KEY_FINDCAR_RESULT and UNFOLD_MODELS_KEY hold the same string, and so do
	 * LABLE_FINDCAR_RESULT and UNFOLD_MODELS_EVENT, so either name gives identical output.
	 */
	public static final String KEY_FINDCAR_RESULT = "unfold_models";
	public static final String SEARCH_CARLIB_EVENT = "车型库页";
	
	public static final String SEARCH_FINDCAR_EVENT = "找车页";
	public static final String SEARCH_KEY = "search";
	public static final String FAVORITE_MY_EVENT = "我的页";
	public static final String FAVORITE_CARLIB_EVENT = "车型库页";
	public static final String FAVORITE_KEY = "favorite";
	public static final String COMPARE_EVENT = "车型对比器页";
	public static final String COMPARE_KEY = "compare";
	public static final String SUBSCRIBE_SERIES_EVENT = "车系页";
	public static final String SUBSCRIBE_MODEL_EVENT = "车型页";
	public static final String SUBSCRIBE_KEY = "subscribe";
	public static final String ADD_COMPARATION_SERIES_EVENT = "车系页";
	public static final String ADD_COMPARATION_MODEL_EVENT = "车型页";
	public static final String ADD_COMPARATION_CARMODEL_CONTRAST_EVENT = "车型对比器页";
	public static final String ADD_COMPARATION_MY_CARLIB_EVENT = "我的车库页";
	public static final String ADD_COMPARATION_KEY = "add_comparation";
	public static final String GO_GROUPON_SERIES_EVENT = "车系页";
	public static final String GO_GROUPON_MODEL_EVENT = "车型页";
	public static final String GO_GROUPON_KEY = "go_groupon";
	
	public static final String PHONE_CALL_MODEL_VALUE = "车型页";
	/**
	 * Unlike the other keys, this value starts with a capital letter, and Java string comparison
	 * is case-sensitive, so the exact casing matters wherever it is matched.
	 */
	public static final String PHONE_CALL_KEY = "Phone_inquiry";
	public static final String PHONE_CALL_ACTIVITY_VALUE = "团购页";
	public static final String PHONE_CALL_SERIES_VALUE = "车系页";
	public static final String PHONE_CALL_DISCOUNT_VALUE = "优惠页";
	public static final String PHONE_CALL_SURE_KEY = "Phone_inquirysure";
	
	public static final String INITIATE_VALUE_SERIES = "车系页";
	public static final String INITIATE_VALUE_MODEL = "车型页";
	public static final String INITIATE_VALUE_MYGROUPBUY = "我的团购页";
	public static final String INITIATE_VALUE_ACT = "活动页";
	public static final String INITIATE_KEY = "start_groupon";
	/**
	 * Holds the same label as INITIATE_VALUE_ACT, so the two names are interchangeable by value.
	 */
	public static final String INITIATE_VALUE = "活动页";
	
	public static final String UNFOLD_MODELS_EVENT = "选车结果页";
	public static final String UNFOLD_MODELS_KEY = "unfold_models";
	
	
	/**
	 * The int codes run from 1 to 11 with no gaps or repeats, so each one can be a distinct case
	 * label in a switch, and a new code needs a number not yet taken.
	 */
	public static final int SERIES_SUM= 1;
	public static final int SERIES_DISCOUNT = 2;
	public static final int MODEL_SUM= 3;
	public static final int MODEL_DISCOUNT = 4;
	public static final int DISCOUNT = 5;
	public static final int DISCOUNT_DETAIL = 6;
	public static final int DISCOUNT_DETAIL_MORE = 7;
	public static final int MODEL_SUM_VSDK = 8;
	public static final int IMAGE_SHOW = 9;
	public static final int SERIAL_SUM_VSDK = 10;
	public static final int CARLIST_ASK = 11;
	
	
}
