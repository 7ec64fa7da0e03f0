/*
 * Handler that passes the raw "response" string of a what-0 message to onSuccess unchanged,
 * possibly null. A what-1 message is reported first as text, then as an IOException when obj is
 * set.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.okhttpservice;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

public abstract class StringHttpHandler extends Handler{
    /**
     * 请求成功
     *
     */
    public abstract void onSuccess(String result);

    /**
     * 请求失败
     *
     */
    public abstract void onFailure(IOException e);

    public void handleMessage(Message msg) {
    	super.handleMessage(msg);
        if (msg.what == 0) {
        	onSuccess(msg.getData().getString("response"));
        } else if (msg.what == 1) {
         	onFailure(msg.getData().getString("failure"));
        	if (msg.obj != null) {
				IOException e = null;
				try {
					e = (IOException) msg.obj;
				} catch (Exception e2) {
				}
				onFailure(e);
			}
        }
    }

    /**
     * Empty by default; override it to receive the "failure" text, which may be null.
     */
    public void onFailure(String failtext) {
    }
}
