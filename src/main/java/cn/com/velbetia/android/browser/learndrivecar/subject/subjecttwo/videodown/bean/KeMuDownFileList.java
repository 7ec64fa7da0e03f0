/*
 * Serializable container for two DownFile lists, one per subject. Constant's init methods read
 * these lists through Config and pair each URL with a background image by position.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用于接收两科的视频下载数据列表
 */
public class KeMuDownFileList implements Serializable{
	private List<DownFile> kumu2;
	private List<DownFile> kumu3;
	
	

	public List<DownFile> getKumu2() {
		return kumu2;
	}

	public void setKumu2(List<DownFile> kumu2) {
		this.kumu2 = kumu2;
	}

	public List<DownFile> getKumu3() {
		return kumu3;
	}

	public void setKumu3(List<DownFile> kumu3) {
		this.kumu3 = kumu3;
	}

}
