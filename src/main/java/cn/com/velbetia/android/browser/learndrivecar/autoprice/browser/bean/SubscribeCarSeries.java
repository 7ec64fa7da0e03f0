package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

import java.io.Serializable;

/**
 * 要查看的车系
 */
public class SubscribeCarSeries implements Serializable {
	/**
	 * Serializable, so any field added here must also be serializable or serialization fails.
	 */
	private long carSeriesId;
	private String carSeriesName;

	public long getCarSeriesId() {
		return carSeriesId;
	}

	public void setCarSeriesId(long carSeriesId) {
		this.carSeriesId = carSeriesId;
	}

	public String getCarSeriesName() {
		return carSeriesName;
	}

	public void setCarSeriesName(String carSeriesName) {
		this.carSeriesName = carSeriesName;
	}
}
