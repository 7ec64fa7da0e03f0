/*
 * Lists basic-knowledge entries, each row showing one text block and one picture built from a
 * BaseKnow.BKContent.Pic. Rows reuse a ContentViewHolder stored in the view tag. Tapping a picture
 * opens PicShowActivity with that single image wrapped as a one-photo FivePics gallery, plus
 * basicId sent as "roomId". The list must be set, through the four-argument constructor or
 * setContentDatas, before the adapter is used, since getCount reads its size directly.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.BaseKnow;
import cn.com.velbetia.android.browser.learndrivecar.bean.FivePics;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.activity.PicShowActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 功能描述：基础知识内容adapter
 */
public class BasicKnowListContentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
    ArrayList<BaseKnow.BKContent.Pic> contentDatas;
	private int basicId;
    protected Activity mActivity;
    private Context mContext;
    public BasicKnowListContentAdapter(){

    }

	public BasicKnowListContentAdapter(int basicId,Context context, Activity activity, ArrayList<BaseKnow.BKContent.Pic> datas){
		mActivity = activity;
		this.mContext = context;
		this.contentDatas = datas;
		inflater = LayoutInflater.from(context);
		this.basicId = basicId;
	}

	public ArrayList<BaseKnow.BKContent.Pic> getContentDatas() {
		return contentDatas;
	}

	public void setContentDatas(ArrayList<BaseKnow.BKContent.Pic> contentDatas) {
		// Replaces the list reference only; notifyDataSetChanged is needed for the list view to
		// pick up the change.
		this.contentDatas = contentDatas;
	}

	@Override
	public int getCount() {
		return contentDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return contentDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BaseKnow.BKContent.Pic content = contentDatas.get(position);
		ContentViewHolder cvh;
		// A new row is inflated only when there is no recycled view; otherwise the holder saved in
		// its tag avoids repeated findViewById lookups.
		if (convertView == null) {
			cvh = new ContentViewHolder();
			convertView = inflater.inflate(R.layout.basicknow_item_item, null);
			cvh.tvItemIntro = (TextView) convertView.findViewById(R.id.item_intro);
			cvh.ivItemImg = (ImageView) convertView.findViewById(R.id.item_img);
			convertView.setTag(cvh);
		} else {
			cvh = (ContentViewHolder) convertView.getTag();
		}
		cvh.tvItemIntro.setText(content.getContent());
		// The listener is set again on every call so a recycled row opens the image of its current
		// position, not the one it first showed.
		cvh.ivItemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bigImg = content.getImg();
                Intent intentPicShow = new Intent(mActivity, PicShowActivity.class);
                Bundle bundle = new Bundle();
                // 单张大图包装成只有一张图片的图集
                FivePics data = new FivePics();
                data.setCover(bigImg);
                data.setDesc("");
                data.setName("");
                data.setNumber(1);

                ArrayList<FivePics.Photos> list = new ArrayList<FivePics.Photos>();

                // The same image URL serves as both the gallery cover and its only photo, and
                // setNumber(1) above matches this one-element list.
                FivePics.Photos photo = new FivePics.Photos("", "", 0, bigImg, "");
                list.add(photo);
                data.setData(list);

                bundle.putSerializable("pics", data);
                bundle.putInt("roomId", basicId);
                bundle.putSerializable("downFile", null);
                intentPicShow.putExtras(bundle);
                mActivity.startActivity(intentPicShow);
            }
        });
		// Picasso ties the request to the ImageView, so a new load for a recycled row replaces any
		// request still pending for it.
		Picasso.with(mContext).load(content.getImg()).into(cvh.ivItemImg);
		return convertView;
	}

	class ContentViewHolder {
		TextView tvItemIntro;
		ImageView ivItemImg;
	}

}
