/*
 * Request callback that parses a non-null response into an AdListResult and passes it to the
 * activity's ad-list handler. An exception, when present, is printed and nothing else happens.
 */
package com.lorleza.wifi.sdk.activity;

import com.lorleza.wifi.sdk.image.RequestCallback;
import com.lorleza.wifi.sdk.settings.AdListResult;
import com.lorleza.wifi.sdk.settings.FeedbackRequest;

final class WifiInfoResponseCallback implements RequestCallback {

	final WifiManagerBaseActivity activity;
	final FeedbackRequest parser;

	WifiInfoResponseCallback(WifiManagerBaseActivity activity,
			FeedbackRequest request) {
		this.activity = activity;
		parser = request;
	}

	@Override
	public final void onFailure(Exception exception) {
		if (exception != null) {
			exception.printStackTrace();
		}
	}

	@Override
	public final void onSuccess(String response) {
		if (response != null) {
			// The cast assumes the parser produces an AdListResult.
			AdListResult result = (AdListResult) parser.parse(response);
			WifiManagerBaseActivity.handleAdListResult(activity, result);
		}
	}
}
