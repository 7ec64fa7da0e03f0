/*
 * Request callback that turns a non-null response into a ConnectResultWrapper through the supplied
 * parser and hands it to the activity's connect-result handler. A null response is dropped, and an
 * exception, when present, is printed.
 */
package com.lorleza.wifi.sdk.activity;

import com.lorleza.wifi.sdk.image.RequestCallback;
import com.lorleza.wifi.sdk.settings.ConnectResultWrapper;
import com.lorleza.wifi.sdk.settings.FeedbackRequest;

final class ScanResponseCallback implements RequestCallback {

	final WifiManagerBaseActivity activity;
	final FeedbackRequest parser;

	ScanResponseCallback(WifiManagerBaseActivity activity,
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
			// Only null is filtered, so an empty body still reaches the parser.
			ConnectResultWrapper result = (ConnectResultWrapper) parser.parse(response);
			WifiManagerBaseActivity.handleConnectResult(activity, result);
		}
	}
}
