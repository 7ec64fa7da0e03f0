package com.lorleza.wifi.sdk.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.lorleza.wifi.sdk.util.RequestHelper;

/**
 * Loads a picture into an ImageView, scaled to the given width; the fail image shows when it
 * can't be had.
 */
public class ImageLoader {

    public void load(String url, final ImageView imageView, int width, final int failResId) {
        if (imageView == null) {
            return;
        }
        if (url == null || url.trim().length() == 0) {
            imageView.setImageResource(failResId);
            return;
        }
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(ImageView.VISIBLE);
            }
        }, width, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                imageView.setImageResource(failResId);
            }
        });
        RequestHelper.getRequestQueue().add(request);
    }
}
