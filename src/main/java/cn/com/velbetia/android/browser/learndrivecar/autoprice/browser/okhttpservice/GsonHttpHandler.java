/*
 * Handler base class that turns result messages into typed callbacks. A message with what 0
 * carries the body under "response", which Gson parses into the class given to the constructor. A
 * message with what 1 carries failure text under "failure" and may carry an IOException in obj.
 * Messages with other what values get no callback.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.okhttpservice;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import java.io.IOException;

public abstract class GsonHttpHandler<T> extends Handler{
    /**
     * 请求成功
     *
     */
    public abstract void onSuccess(T result);

    /**
     * 请求失败
     *
     */
    public abstract void onFailure(IOException e);

	private Gson gson;
	private Class<T> cls;
	
	public GsonHttpHandler(Class<T>  cls){
		this.cls=cls;
		gson = new Gson();
	}
	
    public void handleMessage(Message msg) {
    	super.handleMessage(msg);
        if (msg.what == 0) {
        	String result = msg.getData().getString("response");
        	// A null or empty body skips parsing and reports success with null.
        	if (result != null && result.length()>0)
        	{
        		try{
        			T cla = gson.fromJson(result.trim(),cls);
        			onSuccess(cla);
        		}catch(Exception e)
        		{
        			// A parse error reaches the String overload of onFailure, then
        			// onFailure(IOException) with the error wrapped.
        			onFailure(e.getMessage());
        			onFailure(new IOException(e));
        		}
        	}
        	else
        	{
        		onSuccess(null);
        	}
        } else if (msg.what == 1) {
         	// The text callback always runs first. The IOException callback follows only when obj
         	// is set, and it gets null if obj is not an IOException, because the failed cast is
         	// caught.
         	onFailure(msg.getData().getString("failure"));
        	if (msg.obj != null && msg.obj != null) {
				IOException e = null;
				try {
					e = (IOException) msg.obj;
				} catch (Exception e2) {
				}
				onFailure(e);
			}
        }
    }
   
    public void onFailure(String failtext) {
	}
    
}
