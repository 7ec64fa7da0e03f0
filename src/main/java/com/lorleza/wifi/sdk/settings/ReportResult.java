/*
 * Holds the status code and message that parseResult reads from a report response.
 */
package com.lorleza.wifi.sdk.settings;

public final class ReportResult {
	public int code;
	public String message;
}
