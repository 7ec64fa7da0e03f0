package com.lorleza.wifi.sdk;

import com.lorleza.wifi.sdk.sd.SD;

import java.util.List;

/**
 * A callback interface used to indicate the search result.
 *
 */
public interface WifiSearchListener extends SD {
	/**
	 * Called when a free wifi search task is completed.
	 *
	 * @param searchResult a list of search result
	 */
	void onSearchResult(List searchResult);
}
