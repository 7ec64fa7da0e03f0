package cn.com.velbetia.android.browser.learndrivecar.post;

import android.content.Context;
import android.text.TextUtils;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.Forum;
import cn.com.velbetia.android.browser.learndrivecar.bean.ForumEntranceData;
import cn.com.velbetia.android.browser.learndrivecar.post.util.InternalConfigUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostSever {

    public static final String FORUM_CONFIG = "forum.json";
    public static final String DELETE_TOAST_STRING = "抱歉，原帖已被删除";


    /**
     * Returns null when the context is null, when the file cannot be read, or when it gives no
     * JSON object; otherwise returns a list that may be empty.
     */
    public static ArrayList<Forum> getForumDataList(Context context) {
        ArrayList<Forum> forums = null;
        if (context != null) {
            try {
                JSONObject response = InternalConfigUtil.getJsonObjectByFile(context, FORUM_CONFIG);
                forums = getForumJsonData(response);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return forums;
    }

    private static ArrayList<Forum> getForumJsonData(JSONObject response) {
        if (response != null) {
            ArrayList<Forum> list = new ArrayList<Forum>();
            JSONArray forumArray = response.optJSONArray("forumList");
            // A missing or empty forumList gives an empty list rather than null.
            if (forumArray != null && forumArray.length() > 0) {
                int len = forumArray.length();
                for (int i = 0; i < len; i++) {
                    // A non-object entry gives a null item, and the calls below then throw.
                    JSONObject item = forumArray.optJSONObject(i);
                    Forum forum = new Forum();
                    forum.setForumId(item.optString("forumId"));
                    forum.setForumName(item.optString("forumName"));
                    forum.setForumImg(R.mipmap.replay_icon);
                    // Tags are comma-separated, so "a,b" becomes ["a","b"]; an empty or missing
                    // value leaves the tag list unset.
                    String tagString=item.optString("tags");
                    if(!TextUtils.isEmpty(tagString)){
                        String[] tags=tagString.split(",");
                        forum.setTagList(tags);
                    }
                    list.add(forum);
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Type 1 to 4 picks subject1 to subject4; any other type, or a null response, returns empty
     * data, never null.
     */
    public static ForumEntranceData getEntranceDataFromJson(JSONObject response, int type) {
        ForumEntranceData data = new ForumEntranceData();
        if (response != null) {
            JSONObject object = null;
            switch (type) {
                case 1:
                    object = response.optJSONObject("subject1");
                    break;
                case 2:
                    object = response.optJSONObject("subject2");
                    break;
                case 3:
                    object = response.optJSONObject("subject3");
                    break;
                case 4:
                    object = response.optJSONObject("subject4");
                    break;
                default:
                    break;
            }
            if (object != null) {
                data.setUserNum(object.optInt("total"));
                JSONArray array = object.optJSONArray("images");
                if (array != null) {
                    ArrayList<String> imgs = new ArrayList<String>();
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        imgs.add(array.optString(i));
                    }
                    data.setImgUrls(imgs);
                }
            }
        }
        return data;
    }

}
