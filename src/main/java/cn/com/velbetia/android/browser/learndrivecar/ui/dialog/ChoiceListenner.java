/*
 * Receives a ChoiceDialog tap: the view, the choice's index and the dialog.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

public interface ChoiceListenner {
	void OnClick(View v, int which, DialogInterface dialog);
}
