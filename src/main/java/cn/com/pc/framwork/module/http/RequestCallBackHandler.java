package cn.com.pc.framwork.module.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * @ClassName: RequestCallBackHandler
 * @Des: 请求回调：doInBackground在请求线程里处理响应，其结果与响应一起交给主线程的onResponse；
 * 请求失败时在主线程调用onFailure
 */
public abstract class RequestCallBackHandler implements HttpManager.RequestCallBack {
    /** onFailure的code：请求没有得到响应 */
    public static final int NO_RESPONSE = -1;

    private Context context;
    private Handler handler;

    public RequestCallBackHandler() {
        initHandler();
    }

    public RequestCallBackHandler(Context context) {
        this.context = context;
        initHandler();
    }

    /** 创建把回调送到主线程的Handler（构造时调用） */
    public void initHandler() {
        handler = new Handler(context != null ? context.getMainLooper() : Looper.getMainLooper());
    }

    public Handler getHandler() {
        return handler;
    }

    public abstract void onFailure(int code, Exception e);

    public abstract Object doInBackground(HttpManager.PCResponse response);

    public abstract void onResponse(Object result, HttpManager.PCResponse response);

    @Override
    public void onReceiveResponse(final HttpManager.PCResponse response) {
        final Object result = doInBackground(response);
        handler.post(new Runnable() {
            @Override
            public void run() {
                onResponse(result, response);
            }
        });
    }

    @Override
    public void onReceiveFailure(final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(NO_RESPONSE, e);
            }
        });
    }
}
