/*
 * Adapts a list of local image file paths to the photo grid of the post editor. While fewer than
 * nine photos are present, one add-image cell follows them. The list is stored by reference, and
 * each photo's delete button removes that path from it directly and then refreshes the grid. Cell
 * size is computed once in the constructor from the screen width, and one layout params object is
 * shared by every cell's photo and add views.
 */
package cn.com.velbetia.android.browser.learndrivecar.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * 功能:发表帖子 图片展示的控件GridView 的适配器
 */
public class PictureGridAdapter extends BaseAdapter {

    // 布局参数
    private RelativeLayout.LayoutParams imageParams;
    /**
     * Side length in pixels of each square cell, also used as the Picasso resize target so decoded
     * bitmaps match the cell.
     */
    private int imageWidth;
    private Context mContext;
    private List<String> mPicturePaths;    // 添加的图片路径


    /**
     * 构建适配器
     */
    public PictureGridAdapter(Context context, List<String> photoPaths) {
        mContext = context;
        mPicturePaths = photoPaths;
        // 计算图片的宽高
        int margin = context.getResources().getDimensionPixelSize(R.dimen.margin5);
        // Example: with a 1080 px screen and a 10 px margin, (1080 - 180) / 4 gives 225 px per
        // cell.
        imageWidth = (Env.screenWidth - margin * 18) / 4;
        imageParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
        imageParams.setMargins(margin, margin, margin, margin);
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero cells, so not even the add cell appears. Nine paths
        // fill the grid with no add cell. Otherwise one extra cell follows the photos, so three
        // paths give four cells.
        int count = 0;
        if (mPicturePaths != null && mPicturePaths.size() != 0) {
            if (mPicturePaths.size() == 9) {
                count = 9;
            } else {
                count = mPicturePaths.size() + 1;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.post_write_photo_grid_item, null);
            viewHolder = new ViewHolder();
            viewHolder.photoImageView = (ImageView) convertView.findViewById(R.id.post_write_photo);
            viewHolder.addImgView = convertView.findViewById(R.id.post_write_add_image);
            viewHolder.delImageView = (ImageView) convertView.findViewById(R.id.post_write_photo_delete);

            viewHolder.photoImageView.setLayoutParams(imageParams);
            viewHolder.addImgView.setLayoutParams(imageParams);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every position but the last is a photo cell, unless the list holds nine paths, in which
        // case the last position is a photo too. With three paths, positions 0 to 2 show photos
        // and position 3 shows the add view.
        if (position < getCount() - 1 || (mPicturePaths != null && mPicturePaths.size() == 9)) {
            String imagePath = mPicturePaths.get(position);

            Picasso.with(mContext)
                    .load(new File(imagePath))
                    .resize(imageWidth , imageWidth) // 锁定宽高
                    .centerCrop()
                    .placeholder(R.drawable.image_loading_default)
                    .error(R.mipmap.gv_qcbj_loaderror)
                    .into(viewHolder.photoImageView);
            viewHolder.delImageView.setVisibility(View.VISIBLE); // 删除按钮
            viewHolder.photoImageView.setVisibility(View.VISIBLE);
            viewHolder.addImgView.setVisibility(View.GONE);
            // The delete button carries its position as a tag because the one shared listener has
            // no other way to know which photo was tapped.
            viewHolder.delImageView.setTag(position);
            viewHolder.delImageView.setOnClickListener(clickListener);
        } else {
            viewHolder.photoImageView.setVisibility(View.GONE);
            viewHolder.addImgView.setVisibility(View.VISIBLE);
            viewHolder.delImageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof Integer) {
                int position = (Integer) v.getTag();
                // The bounds check against the current list size rejects a tag whose position no
                // longer exists. notifyDataSetChanged then recounts the cells and rebinds them,
                // shifting later photos down one place.
                if (position >= 0 && position < mPicturePaths.size()) {
                    mPicturePaths.remove(position);
                    notifyDataSetChanged();
                }
            }

        }
    };

    private class ViewHolder {
        ImageView photoImageView;
        View addImgView;
        ImageView delImageView;
    }
}
