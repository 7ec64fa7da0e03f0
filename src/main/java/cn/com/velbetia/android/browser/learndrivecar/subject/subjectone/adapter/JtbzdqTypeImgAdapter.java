/*
 * Fills rows of sign images with captions, where each item is a Photos entry whose file URL
 * Picasso loads. getView recycles rows through a ViewHolder tag. It shows the failure image
 * directly when the URL is empty and otherwise starts an asynchronous load.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.Photos;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Description:交通标志大全的图片列表adapter<br>
 */
public class JtbzdqTypeImgAdapter extends ArrayAdapter {

    private Context content;
    private LayoutInflater mInflater;

    private int width;
    private int height;

    public JtbzdqTypeImgAdapter(Context context, ArrayList<Photos> objects) {
        // Passes 0 as the layout resource because getView inflates its own item layout.
        super(context, 0, objects);
        content = context;
        width = context.getResources().getDrawable(R.mipmap.signs_load_fail).getIntrinsicWidth();
        height = context.getResources().getDrawable(R.mipmap.signs_load_fail).getIntrinsicHeight();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final Photos photos = (Photos) getItem(position);
        final String imageUrl;
        if (photos != null) {
            imageUrl = photos.getFile();
        } else {
            // A null item yields a null row view rather than a placeholder row.
            return null;
        }

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(
                    R.layout.jtbzdq_typeimg_data_item, null);
            //图片控件
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_typeimg);
            //图片底部描述控件
            holder.tv = (TextView) convertView.findViewById(R.id.tv_imgprofile);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Cancels any pending request for this view and sets the failure image as source, so a
        // recycled row does not keep an earlier image.
        if (imageUrl == null || imageUrl.equals("")) {//如果路径为空的话，直接显示加载失败的图片并隐藏描述
            Picasso.with(getContext()).cancelRequest(holder.iv);
            holder.iv.setImageResource(R.mipmap.gv_qcbj_loaderror);
            holder.tv.setVisibility(View.GONE);
        } else {
            // Shows the loading drawable while the request runs and the failure image if it fails.
            // Picasso also replaces any earlier request still pending on this recycled ImageView.
            Picasso.with(getContext()).load(imageUrl)
                    .placeholder(R.drawable.image_loading_default)
                    .error(R.mipmap.gv_qcbj_loaderror).into(holder.iv);
            // Brings back the caption that the empty-URL branch may have hidden on a recycled row.
            holder.tv.setVisibility(View.VISIBLE);
        }
        //显示图片的文字描述
        holder.tv.setText(photos.getName());
        return convertView;
    }

    private class ViewHolder {
        ImageView iv;
        TextView tv;
    }
}
