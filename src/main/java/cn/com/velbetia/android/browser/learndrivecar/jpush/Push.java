/*
 * Model of one push message, built from its JSON body by parse. The uri is split at '?': the part
 * before becomes the protocol, and the query after it is split into key=value pairs in a Bundle
 * that supplies id, title and url. The type decides which query key holds the id.
 */
package cn.com.velbetia.android.browser.learndrivecar.jpush;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 推送的model数据类
 * 
 */
public class Push {

	private String content;
	private String  protocol;
	private String id;
	private String url;
	private String title;
	private String pushId;
	private String mofangId;
	private int type;


	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMofangId() {
		return mofangId;
	}

	public void setMofangId(String mofangId) {
		this.mofangId = mofangId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPushId() {
		return pushId;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}
	public static Push parse(JSONObject jsonObject){

		if(null != jsonObject){
			Push push = new Push();
			// optString gives an empty string for an absent key, so the conditional always takes
			// optString's value and missing content becomes empty, not null.
			push.setContent(jsonObject.optString("content") != null ? jsonObject.optString("content") : null);
			// jpushId fills pushId and push_id fills mofangId; getIntent checks pushId, while
			// mofangId goes to Mofang and to the notifyId extra.
			push.setPushId(jsonObject.optString("jpushId"));
			push.setMofangId(jsonObject.optString("push_id"));
			// optInt gives 0 for a missing or non-numeric type, which falls into the article
			// branch below.
			push.setType(jsonObject.optInt("type"));

			// uri 形如 协议?key=value&key=value
			String[] temp = jsonObject.optString("uri").split("\\?");
			push.setProtocol(getProtocol(temp));
			Bundle bundle = getBundle(temp);
			// Types 1 and 2 both read activeId; any other type reads id.
			if(null != bundle){

				//type 1 是赛事 2是专题  其它是老文章
				if(push.getType() == 1){
					//赛事跳转
					push.setId(bundle.getString("activeId"));
				}else if(push.getType() == 2){
					//专题跳转
					push.setId(bundle.getString("activeId"));
				}else{
					//文章跳转
					push.setId(bundle.getString("id"));
				}

				push.setTitle(bundle.getString("title"));
				push.setUrl(bundle.getString("url"));
			}

			return push;
		}
		return null;
	}

	private static String getProtocol(String[] strings){
		return null != strings && strings.length > 0 ? strings[0] : null;
	}

	private static Bundle getBundle(String[] strings){
		if(null != strings && strings.length > 1){
			// Only the text between the first and second '?' counts as the query; anything after a
			// second '?' is ignored.
			String query = strings[1];
			if(!TextUtils.isEmpty(query)){
				Bundle bundle = new Bundle();
				if(!query.trim().equals("")){
					String[] param = query.split("&");
					for(String str : param){
						// A pair without '=' or with an empty value is skipped. For "a=b=c" only
						// "b" is kept. Values are not URL-decoded, and a repeated key keeps its
						// last value.
						String[] p = str.split("=");
						if(p.length > 1){
							bundle.putString(p[0], p[1]);
						}
					}
				} 

				return bundle;
			}

		}
		return null;
	}

	@Override
	public String toString() {
		// type and mofangId are left out of this text.
		return "Push{" +
				"content='" + content + '\'' +
				", protocol='" + protocol + '\'' +
				", id='" + id + '\'' +
				", url='" + url + '\'' +
				", title='" + title + '\'' +
				", pushId='" + pushId + '\'' +
				'}';
	}

}
