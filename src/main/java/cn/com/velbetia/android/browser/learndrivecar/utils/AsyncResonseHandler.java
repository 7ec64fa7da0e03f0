package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 异步读取的结果回到主线程：子线程调 sendSuccessMessage，主线程收到 onSuccess
 */
public class AsyncResonseHandler extends Handler {
    private static final int SUCCESS = 1;

    public AsyncResonseHandler() {
        // Bound to the main looper, so onSuccess runs on the UI thread whichever thread creates
        // the handler.
        super(Looper.getMainLooper());
    }

    public void sendSuccessMessage(String content) {
        sendMessage(obtainMessage(SUCCESS, content));
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored; this class only ever sends SUCCESS.
        if (msg.what == SUCCESS) {
            onSuccess((String) msg.obj);
        }
    }

    /**
     * 读取完成，content 为读到的文本
     */
    protected void onSuccess(String content) {
    }
}
