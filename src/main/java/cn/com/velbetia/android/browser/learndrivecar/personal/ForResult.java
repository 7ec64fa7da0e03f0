/*
 * Callback base class whose empty default overloads cover success with a list, an id or a message,
 * and failure; subclasses override only the ones they need.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal;

import java.util.List;

public abstract class ForResult {
	
	public void onSuccess(int result, List<?> list){
		
	}
	
	public void onSuccess(int result, long pid) {
	}

	public void onSuccess(int result, String msg) {

	}

	public void onFailure(int result, String msg){
		
	}
}
