/*
 * Loads one named JSON configuration into shared app state, trying a copy stored under the update
 * data directory first and falling back to the bundled asset of the same name. updateAppCfg calls
 * getCfgFromAppInnerFile, and calls getCfgsFromAssets only when that returns false: the file is
 * missing or empty, or reading it threw. Both paths route by exact file name to the same
 * consumers. Subject data goes to PraseLocalService, and the other three names are parsed into
 * beans and handed to Config setters. Any other name loads nothing on either path.
 */
package cn.com.velbetia.android.browser.learndrivecar.main;

import android.content.Context;
import android.text.TextUtils;

import cn.com.velbetia.android.browser.learndrivecar.bean.HotCommentsList;
import cn.com.velbetia.android.browser.learndrivecar.bean.KemuCheats;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.KeMuDownFileList;
import cn.com.velbetia.android.browser.learndrivecar.utils.FileUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.GsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class InitJsonData {
    /**
     * Holds the path of the most recent stored-file lookup; each call overwrites it.
     */
    private static File innerJsonFile;

    public static void updateAppCfg(Context context, String jsonName) {
        // A null context skips both the stored file and the asset fallback, so nothing is loaded.
        if (context != null)
            if (!getCfgFromAppInnerFile(context, jsonName)) {
                getCfgsFromAssets(context,jsonName);
            }
    }

    private static boolean getCfgFromAppInnerFile(Context context,String jsonName) {
        // For example, "topic.json" resolves to Env.questionUpdateData followed by
        // "/config/topic.json".
        innerJsonFile = new File(Env.questionUpdateData + "/config/"+ jsonName);
        if (innerJsonFile.exists()) {
            InputStream is = null;
            try {
                is = new FileInputStream(innerJsonFile);
                String str = FileUtils.readTextInputStream(is);
                // An empty file counts as absent, so the caller falls back to the bundled asset.
                if (TextUtils.isEmpty(str))
                    return false;
                // Names are compared exactly and case-sensitively, and jsonName must not be null.
                if (jsonName.equals("subject.json")) {
                    PraseLocalService ps = new PraseLocalService();
                    ps.readJsonFromSD(context,str);
                }else if (jsonName.equals("video_config.json")){
                    KeMuDownFileList kemu = GsonUtils.jsonToBean(str, KeMuDownFileList.class);
                    Config.setKeMuDownFileList(kemu);
                }else if (jsonName.equals("topic.json")){
                    HotCommentsList hotCommentsList= GsonUtils.jsonToBean(str,HotCommentsList.class);
                    Config.setHotCommentsList(hotCommentsList);
                }else if (jsonName.equals("kemu_cheats.json")){
                    KemuCheats kemuCheats= GsonUtils.jsonToBean(str,KemuCheats.class);
                    Config.setKemuCheats(kemuCheats);
                }


                // Also reached when the name matched no branch, so an unknown name never reaches
                // the asset path.
                return true;
            } catch (IOException e) {
                // A read failure falls through to return false, which makes the caller load the
                // asset copy instead.
                e.printStackTrace();
            } finally {
                // Runs on every exit, including the early return for empty text, so the stream is
                // always closed.
                if (is != null)
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
        return false;
    }

    /**
     * Public so a caller can load the bundled copy directly; each branch reads the asset whose
     * name equals jsonName.
     */
    public static void getCfgsFromAssets(Context context, String jsonName) {
        if (jsonName.equals("subject.json")) {
            PraseLocalService ps = new PraseLocalService();
            ps.readJsonFromAssets(context, "subject.json");
        }else if (jsonName.equals("video_config.json")){
            KeMuDownFileList kemu = (KeMuDownFileList) FileUtils.getObject(context, KeMuDownFileList.class, "video_config.json");
            Config.setKeMuDownFileList(kemu);
        }else if (jsonName.equals("topic.json")){
            HotCommentsList hotCommentsList= (HotCommentsList) FileUtils.getObject(context,HotCommentsList.class,"topic.json");
            Config.setHotCommentsList(hotCommentsList);
        }else if (jsonName.equals("kemu_cheats.json")){
            KemuCheats kemu= (KemuCheats) FileUtils.getObject(context,KemuCheats.class,"kemu_cheats.json");
            Config.setKemuCheats(kemu);
        }



    }
}
