/*
 * One comment record that is serializable and parsed from JSON through GsonUtils. Equality and
 * hashing use only id, time and floor, so two records that differ only in content, name, user,
 * client or relativeFloor count as equal. parse is the entry point, and getItemBean lets generic
 * code reach it through BeanInterface. relativeFloor is not derived here; CommentsSubData.parse
 * sets it after parsing.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

import cn.com.velbetia.android.browser.learndrivecar.utils.GsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Comment implements BeanInterface, Serializable {

    /**
     * Fixed at 1, so serialized instances stay readable as long as this value is kept.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private int floor;
    private int relativeFloor;
    private String content;
    private String name;
    private String time;
    private String userId;
    private int client;

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(!(o instanceof Comment)) {
            return false;
        }
        final Comment comment = (Comment) o;
        if(floor != comment.floor) {
            return false;
        }
        if(time != null ? !time.equals(comment.time) : comment.time != null) {
            return false;
        }
        if(id != null ? !id.equals(comment.id) : comment.id != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal comments always hash alike. With id and
        // time null and floor 5, this gives 0, then 31*0+0=0, then 31*0+5=5.
        int result;
        result = (id != null ? id.hashCode() : 0);
        result = 31 * result + (time != null ? time.hashCode() : 0);
        result = 31 * result + floor;
        return result;
    }

    /**
     * A null object gives null. Otherwise the object's JSON text is handed to GsonUtils to map
     * onto the fields by name.
     */
    public static Comment parse(JSONObject jsonObject) {
        return jsonObject == null? null: GsonUtils.jsonToBean(jsonObject.toString(), Comment.class);
    }

    @Override
    public Object getItemBean(JSONObject bean) {
        // Ignores this instance's own fields and returns a new parsed object, or null.
        return Comment.parse(bean);
    }

    @Override
    public String toString() {
        // Lists every field, including those that equals ignores.
        return "Comment{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", time='" + time + '\''
               + ", userId='" + userId + '\'' + ", floor=" + floor + ", content='" + content + '\''
               + ", client=" + client + ", relativeFloor=" + relativeFloor + '}';
    }

    public int getRelativeFloor() {
        return relativeFloor;
    }

    public void setRelativeFloor(int relativeFloor) {
        this.relativeFloor = relativeFloor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getClient() {
        return client;
    }

    public void setClient(int client) {
        this.client = client;
    }
}
