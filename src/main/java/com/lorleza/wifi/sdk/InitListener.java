package com.lorleza.wifi.sdk;

import com.lorleza.wifi.sdk.sd.SD;

/**
 * A callback interface used to indicate the sdk initialization state.
 *
 */
public interface InitListener extends SD {
	/**
	 * Called when a sdk initialize task is completed.
	 *
	 * @param code status code
	 */
	void onInitResponse(int code);
}
