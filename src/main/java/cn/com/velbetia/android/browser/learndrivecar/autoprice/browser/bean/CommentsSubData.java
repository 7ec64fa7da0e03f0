/*
 * Parses a serializable block of comments keyed "1" to "current" in one JSON object, plus support
 * and expand values. parse returns null for a null object and also when current is 0, so callers
 * must handle null rather than an empty block. Equality and hashing use current, support and the
 * comments list, and leave out expand.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class CommentsSubData implements Serializable {

    private static final long serialVersionUID = 1L;
    private int current;
    private ArrayList<Comment> comments;
    private boolean expand;
    private int support;

    /**
     * Treats a null list as 0, so callers need no null check for the size.
     */
    public int getCommentsSize() {
        return comments == null? 0 :comments.size();
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(!(o instanceof CommentsSubData)) {
            return false;
        }
        final CommentsSubData subData = (CommentsSubData) o;
        if(current != subData.current) {
            return false;
        }
        if(support != subData.support) {
            return false;
        }
        if(comments != null ? !comments.equals(subData.comments) : subData.comments != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With comments null, current 2 and support 0: 0, then 31*0+2=2, then 31*2+0=62.
        int result;
        result = (comments != null ? comments.hashCode() : 0);
        result = 31 * result + current;
        result = 31 * result + support;
        return result;
    }

    /**
     * optBoolean and optInt give false and 0 for missing keys, so a missing "current" ends in the
     * null return below.
     */
    public static CommentsSubData parse(JSONObject jsonObject) {
        if(jsonObject == null) {
            return null;
        }
        CommentsSubData subData = new CommentsSubData();
        subData.setExpand(jsonObject.optBoolean("expand"));
        subData.setSupport(jsonObject.optInt("support"));
        subData.setCurrent(jsonObject.optInt("current"));

        int current = subData.getCurrent();
        // A zero count returns null, not an empty block, so expand and support are dropped too. A
        // negative count passes this check, skips the loop and yields an empty list.
        if(current == 0) {
            return null;
        }

        ArrayList<Comment> comments = new ArrayList<>();
        // Keys run from "1" up to and including current. With current 3 and only keys "1" and "3"
        // present, two comments result.
        for(int i = 1; i <= current; i++) {
            // A missing key hands null to parse, which returns null, and that entry is then
            // skipped.
            Comment comment = Comment.parse(jsonObject.optJSONObject( i + ""));
            if(comment == null) {
                continue;
            }
            // Stored as i + 1: key "1" gets relativeFloor 2, and key "3" gets 4.
            comment.setRelativeFloor(i + 1);
            comments.add(comment);
        }
        subData.setComments(comments);

        return subData;
    }
}
