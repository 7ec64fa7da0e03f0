/*
 * Holds shared values for the download feature: two action strings, the local video folder,
 * estimated total sizes for the two subjects, and URL-to-background maps. The two init methods
 * fill those maps from the lists Config returns at call time, pairing the i-th file with the i-th
 * entry of the matching private image array. Until one of them runs, its map stays empty.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.config;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Constant {
	
	
	public static final String DOWNLOADMANAGEACTION = 
			"com.ouyang.multithreadeddownload.DownloadManageActivity";
	
	public static final String REFASHLISTACTION = 
			"com.ouyang.multithreadeddownlod.RefashListView";
	
	/**
	 * 本地视频存储地址
	 */
	public static final File LOCALPATH = Env.subjectTwoPath;
	
	//科目二和科目三预估的文件全部大小
	public static long Suject_two_totalSize = 88036995L;

	/**
	 * These estimates are public and not final, so any code can overwrite them.
	 */
	public static long Suject_three_totalSize = 158220678L;
	
	private static int[] imgRes_subject2 = new int[]{
		R.mipmap.kemu2_cnjbcz,
		R.mipmap.kemu2_dcrk,
		R.mipmap.kemu2_zjzw,
		R.mipmap.kemu2_cftc,
		R.mipmap.kemu2_pdddtchqb,
		R.mipmap.kemu2_qxxs,
	};
	private static int[] imgRes_subject3 = new int[]{
		R.mipmap.kemu3_jbjscz_bg,
		R.mipmap.kemu3_wzb_bg,
		R.mipmap.kemu3_sczb_bg,
		R.mipmap.kemu3_qb_bg,
		R.mipmap.kemu3_zxxs_bg,
		R.mipmap.kemu3_jjdw_bg,
		R.mipmap.kemu3_bgcd_bg,
		R.mipmap.kemu3_kbtc_bg,
		R.mipmap.kemu3_tgglk_bg,
		R.mipmap.kemu3_tggqy_bg,
		R.mipmap.kemu3_hc_bg,
		R.mipmap.kemu3_cc_bg,
		R.mipmap.kemu3_dt_bg,
		R.mipmap.kemu3_yjxs_bg,
	};
	
	/**
	 * Raw HashMap types, filled with URL keys and drawable resource id values; if a URL appears
	 * twice, it keeps the image of its later position.
	 */
	public static HashMap kemu2_video_bg = new HashMap<String,Integer>();
	public static HashMap kemu3_video_bg = new HashMap<String,Integer>();
	//顺序和科目二视频一致
	public static void initKeMu2VideoBg(){
		ArrayList<DownFile> kemu2 = (ArrayList<DownFile>) Config.getKeMuDownFileList().getKumu2();
		for(int i =0;i<kemu2.size();i++){
			// Entries with a null or empty URL get no key, but i still advances. For example, if
			// file 0 has no URL, file 1 maps to image 1, not image 0.
			if(kemu2.get(i).getUrl()!=null&&!"".equals(kemu2.get(i).getUrl())){
				kemu2_video_bg.put(kemu2.get(i).getUrl(), imgRes_subject2[i]);
			}
		}
	}
	/**
	 * Same pass as the subject-two method, over getKumu3 and the fourteen-entry array.
	 */
	public static void initKeMu3VideoBg(){
		ArrayList<DownFile> kemu3 = (ArrayList<DownFile>) Config.getKeMuDownFileList().getKumu3();
		for(int i =0;i<kemu3.size();i++){
			if(kemu3.get(i).getUrl()!=null&&!"".equals(kemu3.get(i).getUrl())){
				kemu3_video_bg.put(kemu3.get(i).getUrl(), imgRes_subject3[i]);
			}
		}
	}
	
	
}
