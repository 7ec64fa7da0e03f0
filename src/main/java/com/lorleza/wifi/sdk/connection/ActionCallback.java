package com.lorleza.wifi.sdk.connection;

/**
 * The action a confirm dialog runs when its button is pressed.
 */
public interface ActionCallback {
    /**
     * It takes no arguments, so each action reads what it needs from its own fields or shared
     * managers.
     */
    void onExecute();
}
