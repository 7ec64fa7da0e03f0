// Stand-in for the chat SDK's SavePowerConfig (outside code, no registry serves it): power-saving
// options; checkInterval is in seconds.
package com.qiyukf.unicorn.api;

public class SavePowerConfig {
	public int checkInterval;
}
