/*
 * Marker interface with no members, so implementing it adds no behaviour.
 */
package com.lorleza.wifi.sdk.sd;

public abstract interface CB {
}
