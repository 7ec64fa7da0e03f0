/*
 * Holds the bundle keys and mode values shared by the car selector activity and its fragment; the
 * MODE value picks which fragment opens and what a tap on a series or model does.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib;

public class CarSelctet {

	public static final String MODE = "mode";
	public static final String Title = "title";
	public static final String FROM_TYPE = "fromType";

	/** 车型 */
	public static final int CAR_MODEL = 0;
	/** 订阅车型 */
	public static final int SUBSCIBE_CAR_MODEL = 1;
	/** 订阅车系 */
	public static final int SUBSCIBE_CAR_SERIAL = 2;

	/**
	 * 添加我的车型
	 */
	public static final int ADD_CAR_MODEL = 3;
	/**
	 * 选择品牌
	 */
	public static final int BRAND_SECLECT = 4;

	/**
	 * 优惠
	 */
	public static final int DISCOUNT_CAR_MODEL = 5;
	/**
	 * 选车系
	 */
	public static final int ACTIVITY_INITIATE = 6;
}
