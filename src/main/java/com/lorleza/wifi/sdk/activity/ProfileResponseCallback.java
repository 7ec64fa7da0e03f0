/*
 * Request callback that parses a successful, non-empty response into a ReportResult and passes it
 * to the activity's static report handler. A failure prints its stack trace.
 */
package com.lorleza.wifi.sdk.activity;

import android.text.TextUtils;

import com.lorleza.wifi.sdk.image.RequestCallback;
import com.lorleza.wifi.sdk.settings.FeedbackRequest;
import com.lorleza.wifi.sdk.settings.ReportResult;

final class ProfileResponseCallback implements RequestCallback {

	final WifiManagerBaseActivity activity;
	final FeedbackRequest parser;

	ProfileResponseCallback(WifiManagerBaseActivity activity,
			FeedbackRequest request) {
		this.activity = activity;
		parser = request;
	}

	@Override
	public final void onFailure(Exception exception) {
		exception.printStackTrace();
	}

	@Override
	public final void onSuccess(String response) {
		// TextUtils.isEmpty rejects both null and empty bodies, so the parser never receives empty
		// text.
		if (!TextUtils.isEmpty(response)) {
			// The cast requires the parser to return a ReportResult.
			ReportResult result = (ReportResult) parser.parse(response);
			WifiManagerBaseActivity.handleReportResult(activity, result);
		}
	}
}
