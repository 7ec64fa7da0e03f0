/*
 * Callback that receives the integer result code of an operation such as online or offline.
 */
package com.lorleza.wifi.sdk.plugin;

public abstract interface WifiResultCallback {
    public abstract void onResult(int resultCode);
}
