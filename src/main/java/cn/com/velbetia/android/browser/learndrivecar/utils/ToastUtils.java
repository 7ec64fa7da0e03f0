package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 提示工具类
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        show(context, Toast.LENGTH_SHORT, text);
    }

    public static void show(Context context, int duration, String text) {
        // A null context shows nothing and raises no error.
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }

    /**
     * 网络异常提示
     */
    public static void showNetworkException(Context context) {
        show(context, "网络异常，请检查网络设置");
    }

    /**
     * 加载失败提示
     */
    public static void showLoadFailure(Context context) {
        show(context, "加载失败，请稍后再试");
    }

    /**
     * 上图标、下文字的提示，居中显示
     */
    public static void showCollect(Context context, int imgId, String text) {
        // 16dp on every side. dip2px needs a context, so the padding is 0 when there is none, and
        // the call below then returns early anyway.
        int padding = context == null ? 0 : UIUtils.dip2px(context, 16);
        showCollect(context, imgId, text, padding, padding, padding, padding);
    }

    /**
     * 上图标、下文字的提示，自定内边距；text 为空时只显示图标
     */
    public static void showCollect(Context context, int imgId, String text, int paddingLeft, int paddingTop,
                                   int paddingRight, int paddingBottom) {
        if (context == null) {
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // ARGB black with alpha 0xCC, about 80% opaque, so the white text stays readable.
        layout.setBackgroundColor(0xCC000000);
        ImageView image = new ImageView(context);
        image.setImageResource(imgId);
        layout.addView(image);
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            layout.addView(textView);
        }
        // A toast with its own view, which replaces the standard text layout.
        Toast toast = new Toast(context);
        // Centred on screen with no offset, instead of the toast's default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
