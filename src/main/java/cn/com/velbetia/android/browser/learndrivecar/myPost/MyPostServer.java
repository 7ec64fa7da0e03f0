/*
 * Turns server JSON into list beans for three lists: replies to me and likes from a "data" array,
 * and my own topics from "topicList". Each parser returns a new list, which is empty when the
 * object is null or the array is missing or empty. getMyPostData also decides, item by item,
 * whether to show a date header. It does this by comparing each item's day with the static
 * currTime, which the private isSameDay both reads and moves forward. So items must be handled in
 * order, and the state is shared across calls.
 */
package cn.com.velbetia.android.browser.learndrivecar.myPost;

import cn.com.velbetia.android.browser.learndrivecar.bean.ImageItem;
import cn.com.velbetia.android.browser.learndrivecar.bean.Posts;
import cn.com.velbetia.android.browser.learndrivecar.bean.ReplyMePost;
import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPostServer {

    /**
     * Holds the yyyy-MM-dd string of the most recent item that started a new day. getMyPostData
     * sets it at index 0, and isSameDay sets it on each day change.
     */
    private static String currTime;

    /**
     * Builds one bean per array element. The reply content is a fixed label followed by
     * postContent, isPick 1 marks essence, status -1 marks deleted, and createDate becomes the
     * reply time. Missing keys take the opt defaults: "" for strings, 0 for numbers, false for
     * isCoach.
     */
    public static List<ReplyMePost> getReplyPostData(JSONObject obj) {
        List<ReplyMePost> list = new ArrayList<ReplyMePost>();
        if (obj != null) {
            JSONArray array = obj.optJSONArray("data");
            if (array != null && array.length() > 0) {
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    ReplyMePost gallery = new ReplyMePost();
                    JSONObject jsonObject = array.optJSONObject(i);
                    gallery.setMyContent(jsonObject.optString("postToMessage"));
                    gallery.setTopicType(jsonObject.optInt("topicType"));
                    gallery.setReplyId(jsonObject.optString("replyId"));
                    gallery.setReplyUserId(jsonObject.optString("userId"));
                    gallery.setReplyUserName(jsonObject.optString("nickName"));
                    gallery.setIsCoach(jsonObject.optBoolean("isCoach", false));
                    gallery.setReplyUserIcon(jsonObject.optString("userPhoto"));

                    gallery.setTopicId(jsonObject.optString("topicId"));
                    gallery.setTopicTitle(jsonObject.optString("title"));
                    gallery.setTopicTag(jsonObject.optString("tagName"));
                    gallery.setFloor(jsonObject.optInt("floor"));
                    gallery.setReplyContent("回复了我："+jsonObject.optString("postContent"));

                    if (jsonObject.optInt("isPick") == 1) {
                        gallery.setIsEnssence(true);
                    } else {
                        gallery.setIsEnssence(false);
                    }

                    if (jsonObject.optInt("status") == -1) {
                        gallery.setIsDelete(true);
                    } else {
                        gallery.setIsDelete(false);
                    }

                    gallery.setReplytime(jsonObject.optLong("createDate"));

                    list.add(gallery);
                }
            }
        }
        return list;
    }

    /**
     * Same shape as getReplyPostData but for likes. The title comes from "topicTitle" rather than
     * "title", the content is a fixed text, no floor or own message is read, and the time comes
     * from "praiseTime".
     */
    public static List<ReplyMePost> getPricePostData(JSONObject obj) {
        List<ReplyMePost> list = new ArrayList<ReplyMePost>();
        if (obj != null) {
            JSONArray array = obj.optJSONArray("data");
            if (array != null && array.length() > 0) {
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    ReplyMePost gallery = new ReplyMePost();
                    JSONObject jsonObject = array.optJSONObject(i);
                    gallery.setTopicType(jsonObject.optInt("topicType"));

                    gallery.setReplyId(jsonObject.optString("replyId"));
                    gallery.setReplyUserId(jsonObject.optString("userId"));
                    gallery.setReplyUserName(jsonObject.optString("nickName"));
                    gallery.setReplyUserIcon(jsonObject.optString("userPhoto"));
                    gallery.setIsCoach(jsonObject.optBoolean("isCoach", false));
                    gallery.setTopicId(jsonObject.optString("topicId"));

                    gallery.setTopicTitle(jsonObject.optString("topicTitle"));
                    gallery.setTopicTag(jsonObject.optString("tagName"));
                    gallery.setReplyContent("赞了我");

                    if (jsonObject.optInt("isPick") == 1) {
                        gallery.setIsEnssence(true);
                    } else {
                        gallery.setIsEnssence(false);
                    }

                    if (jsonObject.optInt("status") == -1) {
                        gallery.setIsDelete(true);
                    } else {
                        gallery.setIsDelete(false);
                    }

                    gallery.setReplytime(jsonObject.optLong("praiseTime"));


                    list.add(gallery);
                }
            }
        }
        return list;
    }

    /**
     * Compares two timestamps by their formatted calendar date. For example, two times one hour
     * apart that straddle midnight give different strings and return false.
     */
    public static boolean isSameDay(long newTime, long oldTime) {
        String timeString = TimeUtil.getFormatTimeFromTimestamp(newTime, "yyyy-MM-dd");
        String timeString1 = TimeUtil.getFormatTimeFromTimestamp(oldTime, "yyyy-MM-dd");
        return timeString.equals(timeString1) ? true : false;
    }

    public static List<Posts> getMyPostData(JSONObject obj) {
        List<Posts> posts = new ArrayList<Posts>();
        if (obj != null) {
            JSONArray array = obj.optJSONArray("topicList");
            if (array != null && array.length() > 0) {
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    Posts gallery = new Posts();
                    JSONObject jsonObject = array.optJSONObject(i);
                    gallery.setType(jsonObject.optInt("type"));
                    gallery.setTopicType(jsonObject.optInt("topicType"));
                    gallery.setTopicId(jsonObject.optString("topicId"));
                    gallery.setTitle(jsonObject.optString("title"));
                    gallery.setContent(jsonObject.optString("content"));
                    // isTopicDelete of -1 marks the topic deleted; isPick of 1 marks it picked,
                    // and any other value or a missing key gives false.
                    if (jsonObject.optInt("isTopicDelete") == -1) {
                        gallery.setIsDelete(true);
                    } else {
                        gallery.setIsDelete(false);
                    }
                    if (jsonObject.optInt("isPick") == 1) {
                        gallery.setIsPick(true);
                    } else {
                        gallery.setIsPick(false);
                    }
                    gallery.setReplyUserName(jsonObject.optString("repleyNickName"));
                    gallery.setCreateAt(jsonObject.optLong("createDate"));
                    gallery.setTagName(jsonObject.optString("tagName"));
                    gallery.setSupportNum(jsonObject.optInt("praiseCount"));
                    gallery.setCommentNum(jsonObject.optInt("postCount"));
                    gallery.setImageCount(jsonObject.optInt("imageSize", 0));
                    gallery.setPostUserName(jsonObject.optString("topicNickname"));

                    // The first item always shows its date and resets currTime, so each call
                    // starts fresh. Later items show a date only when their day differs from the
                    // last one shown. For example, days 3rd, 3rd, 2nd give true, false, true.
                    if (i == 0) {
                        gallery.setIsShowTime(true);
                        currTime = TimeUtil.getFormatTimeFromTimestamp(gallery.getCreateAt(), "yyyy-MM-dd");
                    } else {
                        if (isSameDay(gallery.getCreateAt())) {
                            gallery.setIsShowTime(false);
                        } else {
                            gallery.setIsShowTime(true);
                        }
                    }
                    // Each imageList entry becomes an ImageItem with url, size and qua. With no
                    // images, the count is forced to 0, overriding imageSize.
                    JSONArray urls = jsonObject.optJSONArray("imageList");
                    if (urls != null && urls.length() > 0) {
                        ArrayList<ImageItem> url = new ArrayList<ImageItem>();
                        int urlCount = urls.length();
                        for (int j = 0; j < urlCount; j++) {
                            JSONObject object = urls.optJSONObject(j);
                            ImageItem item = new ImageItem();
                            item.setUrl(object.optString("url"));
                            item.setWidth(object.optInt("width"));
                            item.setHeight(object.optInt("height"));
                            item.setQua(object.optInt("qua"));
                            url.add(item);
                        }
                        gallery.setImages(url);
                    } else {
                        gallery.setImageCount(0);
                    }
                    posts.add(gallery);
                }
            }
        }
        return posts;
    }

    /**
     * Returns true when the time's date equals currTime. Otherwise it stores the new date and
     * returns false, so the next item compares against this one. A null currTime always records
     * the date and returns false.
     */
    private static boolean isSameDay(long time) {
        if (currTime != null && currTime.equals(TimeUtil.getFormatTimeFromTimestamp(time, "yyyy-MM-dd"))) {
            return true;
        }
        currTime = TimeUtil.getFormatTimeFromTimestamp(time, "yyyy-MM-dd");
        return false;
    }
}
