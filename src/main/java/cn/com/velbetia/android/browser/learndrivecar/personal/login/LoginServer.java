/*
 * Keeps one shared instance that owns an SNS single-sign-on login object, created with the
 * instance, and a WeChat API handle, created lazily on first request. Both static accessors go
 * through getInstance, and each lazy field is guarded by double-checked locking on the class.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.login;

import android.content.Context;

import com.imofan.android.develop.sns.MFSnsConfig;
import com.imofan.android.develop.sns.MFSnsSSOLogin;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class LoginServer {

	private static LoginServer loginServer;
	private MFSnsSSOLogin ssoLogin;
	private IWXAPI api;
	private LoginServer(){
		ssoLogin = new MFSnsSSOLogin();
	}
	public static LoginServer getInstance(){
		if(loginServer == null){
			synchronized (LoginServer.class) {
				if(loginServer == null)
					loginServer = new LoginServer();
				}
		}
		return loginServer;
	}
	
	public static MFSnsSSOLogin getSnsSSOLogin(){
		return getInstance().ssoLogin;
	}
	/**
	 * 获取微信登录api
	 */
	public static IWXAPI getIWXAPI(Context context){	
		// Calling getInstance first guarantees loginServer is set before the locked block reads
		// its field directly.
		if(getInstance().api==null){
			synchronized(LoginServer.class) {
				if(loginServer.api == null){
					loginServer.api = WXAPIFactory.createWXAPI(context.getApplicationContext(), MFSnsConfig.CONSUMER_WEIXIN_APPID, true);
				}
			}	
		}
		return loginServer.api;
	}
}
