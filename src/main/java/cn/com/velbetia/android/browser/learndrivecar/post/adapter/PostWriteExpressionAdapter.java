/*
 * Pages a list of expression images through a PagerAdapter, 20 expressions per page plus a
 * trailing delete cell, in a 7-column GridView. Each page's GridView is created once in
 * instantiateItem and cached by page index in gridViews. destroyItem only removes it from the
 * container, so the same grid is re-added when the page returns. Each cell's tag carries its index
 * into the full expression list, or -1 for the delete cell, and the grid's click handler turns
 * that tag into onExpressionClick or onDeleteClick. Rows are gridHeight / 3 tall, three rows per
 * page.
 */
package cn.com.velbetia.android.browser.learndrivecar.post.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.PostExpression;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostWriteExpressionAdapter extends PagerAdapter {

    /**
     * Cells per page including the delete cell, so each page holds 20 expressions; the grid
     * adapter uses 20 directly.
     */
    private static final int IMG_COUNT_PER_PAGE = 21;
    private Context mContext;
    private List<PostExpression> mExpressionList;
    private OnExpressionClickListener listener;
    /**
     * Maps a page index to its GridView; entries are never removed, so a page keeps its grid and
     * adapter for this adapter's lifetime.
     */
    private Map<Integer, GridView> gridViews;
    /**
     * Height in pixels shared by the three rows of cells.
     */
    private int gridHeight;

    public PostWriteExpressionAdapter(Context context, List<PostExpression> list, int gridHeight){
        mContext = context;
        mExpressionList = list;
        gridViews = new HashMap<Integer, GridView>();
        this.gridHeight = gridHeight;
    }

    public void setOnExpressionClickListener(OnExpressionClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Ceiling division: 43 expressions give 42 / 20 + 1 = 3 pages. A null or empty list gives
        // 0.
        return mExpressionList != null && !mExpressionList.isEmpty() ?
                (mExpressionList.size() - 1) / (IMG_COUNT_PER_PAGE - 1) + 1 : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The pages are the GridViews themselves, so the object returned by instantiateItem is the
        // view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the cached grid from the pager but keeps it in the map.
        container.removeView(gridViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(!gridViews.containsKey(position)) {
            GridView gridView = new GridView(mContext);
            gridView.setNumColumns(7);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setAdapter(new ExpressionGridAdapter(position));
            gridViews.put(position, gridView);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(view.getTag() != null && listener != null) {
                        // a negative tag marks the delete cell
                        int index = (Integer) view.getTag();
                        if (index >= 0) {
                            listener.onExpressionClick(index);
                        } else {
                            listener.onDeleteClick();
                        }
                    }
                }
            });
        }
        // The cached grid is added again each time its page is instantiated, after destroyItem has
        // taken it out of the container.
        container.addView(gridViews.get(position));
        return gridViews.get(position);
    }

    class ExpressionGridAdapter extends BaseAdapter {

        /**
         * Written by getCount, which getView calls before reading it.
         */
        private int page;
        private int startIndex;

        public ExpressionGridAdapter(int page){
            this.page = page;
        }
        @Override
        public int getCount() {
            // For example, page 2 starts at expression 40.
            startIndex = page * 20;
            // The page's expressions plus one delete cell: with 43 expressions, page 2 has min(3,
            // 20) + 1 = 4 cells.
            return Math.min(mExpressionList.size() - startIndex, 20) + 1;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new cell on every call and ignores convertView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.post_write_expression_grid_item,
                    null);
            ImageView imageView = (ImageView) view.findViewById(R.id.post_write_expression_imageview);
            // Each cell's height is a third of gridHeight, which fits three rows.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridHeight / 3));
            // The last cell of every page is the delete button, tagged -1.
            if(position == getCount() - 1){
                imageView.setImageResource(R.mipmap.icon_del_expression);
                view.setTag(-1);
            }else{
                // If the index falls past the list, the cell gets no image and no tag, and the
                // click handler then ignores it because its tag is null.
                if(mExpressionList != null && startIndex + position < mExpressionList.size()) {
                    PostExpression expression = mExpressionList.get(startIndex + position);
                    imageView.setImageResource(expression.getExpressionResId());
                    view.setTag(startIndex + position);
                }
            }

            return view;
        }
    }

    /**
     * onExpressionClick receives the index into the full expression list, not the cell position.
     */
    public interface OnExpressionClickListener {
        public void onExpressionClick(int position);

        public void onDeleteClick();
    }

}
