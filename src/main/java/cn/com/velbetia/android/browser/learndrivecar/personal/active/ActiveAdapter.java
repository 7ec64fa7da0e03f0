/*
 * Binds each Active to a row view built from the given layout: a banner image loaded by Picasso,
 * the title, and the deadline behind a fixed prefix. Rows reuse their child views through a
 * ViewHolder stored in the view tag. The backing list is the caller's own list, so rows reflect
 * whatever the caller has added before notifyDataSetChanged.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.active;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ActiveAdapter extends ArrayAdapter {

    private Context context;
    private List data ;
    private int resourceId ;

    /**
     * Read from Env.screenWidth once at construction, so a later change to that value does not
     * resize rows.
     */
    private int width ;

    public ActiveAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.context = context ;
        this.data = objects ;
        this.resourceId = resource ;
        this.width = Env.screenWidth;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        // A new row is inflated only when there is no recycled view. Otherwise the holder saved in
        // the tag is reused.
        if (convertView == null) {
            convertView = View.inflate(context, resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.activeImg = (ImageView)convertView.findViewById(R.id.active_item_img);
            viewHolder.activeTitle = (TextView)convertView.findViewById(R.id.active_item_title);
            viewHolder.activeTime = (TextView)convertView.findViewById(R.id.active_item_time);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        Active active = (Active)data.get(position);
        // The image is sized to full width and half that height, so a width of 1080 gives a 1080
        // by 540 banner.
        viewHolder.activeImg.setLayoutParams(new LinearLayout.LayoutParams(width , width / 2));
        // Picasso loads the image asynchronously into the recycled ImageView, so a reused row gets
        // the image of its current item.
        Picasso.with(context).load(active.getImgUrl()).into(viewHolder.activeImg);
        viewHolder.activeTitle.setText(active.getTitle());
        viewHolder.activeTime.setText("活动截止时间   " + active.getDeadline());
        return convertView;
    }

    class ViewHolder {
        ImageView activeImg ;
        TextView activeTitle ;
        TextView activeTime ;
    }
}
