/*
 * Text watcher that enables the connect button only when the password has at least eight
 * characters after trimming surrounding whitespace.
 */
package com.lorleza.wifi.sdk.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher {

	final WifiInputPasswordDialogActivity activity;

	PasswordTextWatcher(WifiInputPasswordDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Example: " abc1234 " trims to seven characters and disables the button, while "abcd1234"
		// enables it.
		if (s.toString().trim().length() < 8) {
			activity.connectButton.setEnabled(false);
		} else {
			activity.connectButton.setEnabled(true);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
