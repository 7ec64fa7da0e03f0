package com.lorleza.wifi.sdk.settings;

import com.lorleza.wifi.sdk.net.ServerResponse;

/**
 * Answer to FeedbackService.
 */
public class FeedbackResponse extends ServerResponse {
}
