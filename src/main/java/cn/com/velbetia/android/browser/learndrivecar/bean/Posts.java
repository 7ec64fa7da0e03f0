/*
 * Holds one forum post or topic and builds lists of them from JSON arrays. parseTopData fills only
 * the few fields a top list needs and skips entries that are not objects. parseJSONArray sends
 * each entry through parseJSONObject, which takes one of two paths: a recommended entry keeps only
 * its title, type, link, activity id and one banner image, while a normal post also gets author,
 * counts, relative times and its image list. Both parsers read keys with the opt methods, so a
 * missing key gives a default (empty string, 0 or false) and not an exception. Fields such as
 * content, createAt and imageCount are never set by the parsers, only through their setters.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import android.text.TextUtils;

import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Posts {
    private int type;//帖子类型
    private String topicId;//帖子唯一id
    private String postUserName;//发帖用户名称或 作者
    private String title;//帖子标题
    private String content;//帖子内容
    private boolean isDelete;
    private long createAt;//创建时间
    private boolean isPick;//是否精华
    private String tagName;//板块名称
    private int topicType;
    private int supportNum;//支持 赞的数量
    private int commentNum;//回复 评论数量
    private int imageCount;//图片数量
    private String avatar;//作者或用户头像
    private String time;//发帖时间
    private boolean isPraised;//是否支持 赞
    private ArrayList<ImageItem> images;
    private boolean isRecommend;// 马上推荐
    private String replyUserName;
    private int seq;//索引
    private String toUrl;//跳转链接 to_uri
    private boolean isShowTime;
    private String lastPostTime;
    private boolean hasPost;
    private String activeId;//活动id
    private boolean isCoach;

    public String getLastPostTime() {
        return lastPostTime;
    }

    public void setLastPostTime(String lastPostTime) {
        this.lastPostTime = lastPostTime;
    }

    public boolean isHasPost() {
        return hasPost;
    }

    public void setHasPost(boolean hasPost) {
        this.hasPost = hasPost;
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public boolean isCoach() {
        return isCoach;
    }

    public void setIsCoach(boolean isCoach) {
        this.isCoach = isCoach;
    }

    public String getPostUserName() {
        return postUserName;
    }

    public void setPostUserName(String postUserName) {
        this.postUserName = postUserName;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String nickName) {
        this.replyUserName = nickName;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public static List<Posts> parseTopData(JSONArray datas) {
        // A null array returns null, not an empty list.
        if (datas == null) {
            return null;
        }
        List<Posts> posts = new ArrayList<>();
        for (int i = 0; i < datas.length(); i++) {
            JSONObject object = datas.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the result can be shorter than the
            // array.
            if (object == null) {
                continue;
            }
            Posts post = new Posts();
            post.topicId = object.optString("tid");
            // optString returns an empty string for a missing key, so trim is always called on a
            // non-null value.
            post.title = object.optString("title").trim();
            post.tagName = object.optString("tag");
            // Here isPick is read as a JSON boolean, while parseJSONObject reads it as an int
            // equal to 1.
            post.isPick = object.optBoolean("isPick", false);
            post.type = object.optInt("type", 0);
            posts.add(post);
        }
        return posts;
    }

    public static List<Posts> parseJSONArray(JSONArray datas) {
        if (datas == null) {
            return null;
        }
        List<Posts> posts = new ArrayList<>();
        for (int i = 0; i < datas.length(); i++) {
            JSONObject object = datas.optJSONObject(i);
            // A non-object entry makes parseJSONObject return null, which is added to the list as
            // is, so the list keeps the array's length and order.
            posts.add(parseJSONObject(object));
        }
        return posts;
    }

    private static Posts parseJSONObject(JSONObject dataJsonObject) {
        if (dataJsonObject == null) {
            return null;
        }
        Posts post = new Posts();
        post.title = dataJsonObject.optString("title").trim();
        // Only an int value of exactly 1 marks the entry as recommended; a missing key or any
        // other number is 0 or not 1, so it counts as false.
        post.isRecommend = dataJsonObject.optInt("isRecommend", 0) == 1;// 马上推荐才有
        post.type = dataJsonObject.optInt("type", 0);
        // A recommended entry stops here, so author, counts, times and the image list are left
        // unset for it.
        if (post.isRecommend) {
            post.toUrl = dataJsonObject.optString("to_uri");
            post.activeId = dataJsonObject.optString("activeId");
            String picUrl = dataJsonObject.optString("picUrl");
            // The image list is created only when picUrl is non-empty; otherwise images stays
            // null.
            if (!TextUtils.isEmpty(picUrl)) {
                ImageItem pic = new ImageItem();
                pic.setUrl(picUrl);
                // The banner image always gets a fixed 600 by 200 size, since the JSON carries no
                // size for it.
                pic.setWidth(600);
                pic.setHeight(200);
                post.images = new ArrayList<>();
                post.images.add(pic);
            }
            return post;
        }
        // A missing or non-positive createDate leaves time null; otherwise time is formatted by
        // TimeUtils from the current time and the stored date.
        if (dataJsonObject.optLong("createDate") > 0) {
            post.time = TimeUtils.getTime(System.currentTimeMillis(),
                    dataJsonObject.optLong("createDate"));
        }
        // hasPost is true only when lastPostDate is positive, and lastPostTime is set only in that
        // case.
        if (dataJsonObject.optLong("lastPostDate") > 0) {
            post.setHasPost(true);
            post.setLastPostTime(TimeUtils.getTime(System.currentTimeMillis(),
                    dataJsonObject.optLong("lastPostDate")));
        } else {
            post.setHasPost(false);
        }
        post.setIsCoach(dataJsonObject.optBoolean("isCoach", false));

        // isPick, isPraised and isRecommend all treat only the int 1 as true.
        post.isPick = dataJsonObject.optInt("isPick") == 1;
        post.postUserName = dataJsonObject.optString("nickName");
        post.commentNum = dataJsonObject.optInt("postCount");//回复 评论数
        post.supportNum = dataJsonObject.optInt("praiseCount");//赞的数量
        post.topicId = dataJsonObject.optString("topicId");
        post.isPraised = dataJsonObject.optInt("isPraise") == 1;
        post.avatar = dataJsonObject.optString("userPhoto");// 回帖时返回的字段
        // userPhoto is preferred; authorPhoto is read only when userPhoto is missing or empty.
        if (TextUtils.isEmpty(post.avatar)) {
            //发帖时返回的字段
            post.avatar = dataJsonObject.optString("authorPhoto");
        }
        post.tagName = dataJsonObject.optString("tagName");
        JSONArray imgsJSONArray = dataJsonObject.optJSONArray("imageList");
        // A missing or empty imageList returns the post with images left null rather than an empty
        // list.
        if (imgsJSONArray == null
         || imgsJSONArray.length() == 0) {
            return post;
        }
        post.images = new ArrayList<>();
        for (int i = 0; i < imgsJSONArray.length(); i++) {
            JSONObject imgObject = imgsJSONArray.optJSONObject(i);
            // Entries that are not objects are skipped, so images can end up shorter than
            // imageList, and even empty.
            if (imgObject == null) {
                continue;
            }
            ImageItem imageItem = new ImageItem();
            imageItem.setUrl(imgObject.optString("url"));
            // Missing width, height or qua values become 0.
            imageItem.setWidth(imgObject.optInt("width"));
            imageItem.setHeight(imgObject.optInt("height"));
            imageItem.setQua(imgObject.optInt("qua"));
            post.images.add(imageItem);
        }
        return post;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public long getCreateAt() {
        return createAt;
    }

    public boolean isPick() {
        return isPick;
    }

    public String getTagName() {
        return tagName;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getImageCount() {
        return imageCount;
    }

    public ArrayList<ImageItem> getImages() {
        return images;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setIsPick(boolean isPick) {
        this.isPick = isPick;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setImages(ArrayList<ImageItem> images) {
        this.images = images;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public boolean isPraised() {
        return isPraised;
    }

    public void setIsPraised(boolean isPraised) {
        this.isPraised = isPraised;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setIsShowTime(boolean isShowTime) {
        this.isShowTime = isShowTime;
    }

    @Override
    public String toString() {
        return "Posts{" +
                "type=" + type +
                ", topicId='" + topicId + '\'' +
                ", postUserName='" + postUserName + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", isDelete=" + isDelete +
                ", createAt=" + createAt +
                ", isPick=" + isPick +
                ", tagName='" + tagName + '\'' +
                ", supportNum=" + supportNum +
                ", commentNum=" + commentNum +
                ", imageCount=" + imageCount +
                ", avatar='" + avatar + '\'' +
                ", time='" + time + '\'' +
                ", isPraised=" + isPraised +
                ", images=" + images +
                ", isRecommend=" + isRecommend +
                ", seq=" + seq +
                ", toUrl='" + toUrl + '\'' +
                '}';
    }
}
