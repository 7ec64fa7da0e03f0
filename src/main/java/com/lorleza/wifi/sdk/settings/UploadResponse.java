package com.lorleza.wifi.sdk.settings;

import com.lorleza.wifi.sdk.net.ServerResponse;

/**
 * Answer to the statistics upload.
 */
public class UploadResponse extends ServerResponse {
}
