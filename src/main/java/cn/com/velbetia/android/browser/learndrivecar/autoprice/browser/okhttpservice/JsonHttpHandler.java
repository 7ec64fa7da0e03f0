/*
 * Handler that parses the "response" string of a what-0 message into a JSONObject and passes it to
 * onSuccess, and reports what-1 messages through both onFailure overloads.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.okhttpservice;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonHttpHandler extends Handler{
    /**
     * 请求成功
     *
     */
    public abstract void onSuccess(JSONObject result);

    /**
     * 请求失败
     *
     */
    public abstract void onFailure(IOException e);

    public void handleMessage(Message msg) {
    	super.handleMessage(msg);
        if (msg.what == 0) {
        	String result = msg.getData().getString("response");
        	if (result != null) {
        		JSONObject jb=null;
				try {
					jb = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
        		onSuccess(jb);
        	}
        	else{
        		onSuccess(null);
        	}
        } else if (msg.what == 1) {
         	onFailure(msg.getData().getString("failure"));
         	// Unlike the other two handlers, this one calls the IOException callback even when obj
         	// is absent, and it then receives null.
         	IOException e = null;
 			try {
 				e = (IOException) msg.obj;
 			} catch (Exception e2) {
 			}
 			onFailure(e);
        }
    }

    public void onFailure(String failtext) {
    }
}
