/*
 * Request callback for a feedback submission. A non-null response body is parsed by the supplied
 * request object, and the result goes to FeedbackActivity's static result handler. A failure only
 * prints its stack trace.
 */
package com.lorleza.wifi.sdk.activity;

import com.lorleza.wifi.sdk.image.RequestCallback;
import com.lorleza.wifi.sdk.settings.FeedbackRequest;
import com.lorleza.wifi.sdk.settings.FeedbackResponse;

final class FeedbackCallback implements RequestCallback {

	final FeedbackRequest parser;
	final FeedbackActivity activity;

	FeedbackCallback(FeedbackActivity activity, FeedbackRequest request) {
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
			// The cast assumes this parser yields a FeedbackResponse; any other type throws
			// ClassCastException here.
			FeedbackResponse result = (FeedbackResponse) parser.parse(response);
			FeedbackActivity.onFeedbackResult(activity, result);
		}
	}
}
