package com.lorleza.wifi.sdk.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.lorleza.wifi.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the SDK's dialogs and keeps the open ones under their message, so a screen can close
 * them again (WifiManagerBaseActivity.showConnected).
 */
public class DialogManager {

    private static DialogManager instance;

    public Map<String, List<Dialog>> dialogs = new HashMap<String, List<Dialog>>();

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /** A dialog with a confirm button that runs the callback and a cancel button. */
    public void showConfirmDialog(Activity activity, String title, String message, String button,
            final ActionCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onExecute();
                        }
                    }
                })
                .setNegativeButton(R.string.lorleza_sdk_button_cancel, null).create();
        show(message, dialog);
    }

    /** A dialog with one button that only closes it. */
    public void showDialog(Activity activity, String title, String message, String button) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        show(message, new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(button, null).create());
    }

    public void showMessage(Activity activity, String message) {
        showDialog(activity, activity.getString(R.string.lorleza_sdk_dialog_title_info), message,
                activity.getString(R.string.lorleza_sdk_button_confirm));
    }

    private void show(String key, Dialog dialog) {
        List<Dialog> list = dialogs.get(key);
        if (list == null) {
            list = new ArrayList<Dialog>();
            dialogs.put(key, list);
        }
        list.add(dialog);
        dialog.show();
    }
}
