/*
 * Builds a row of clickable text tabs inside a given LinearLayout from a list of tag strings,
 * keeps one tab marked selected, and reports clicks to a listener with a tag string and the tab's
 * child index. initView fills the container with a leading "全部" tab. For the forum ids it lists, a
 * fixed "问答" tab follows, then the tags minus any "问答" entry; for other forums all tags follow in
 * order. Every tab shares one click listener that maps the clicked child's index back to a tag
 * string, and that mapping depends on hasQuestion, so initView must run before clicks arrive.
 * curSelected is shared by the click handler, setSelected and initView.
 */
package cn.com.velbetia.android.browser.learndrivecar.post.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;

import java.util.List;

public class PostListTagAdapter {
    private Context context;
    private LinearLayout container;
    private List<String> tags;
    /**
     * Set only by initView; it decides both the tab layout and how a child index maps back to a
     * tag.
     */
    private boolean hasQuestion = false;
    /**
     * Child index of the selected tab in the container; starts at 0, the "全部" tab.
     */
    private int curSelected = 0;
    private String forumId;
    private OnTabClickListener listener;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The child position is also the index passed to the listener; it is -1 if the view is
            // not a child.
            int pos = container.indexOfChild(v);
            // Clicking the already selected tab does nothing, and the selection changes before the
            // listener runs.
            if(pos >= 0 && pos != curSelected){
                setSelected(pos);
                if(listener != null){
                    if(pos == 0){
                        // Index 0 is the "全部" tab and reports an empty tag.
                        listener.onTabClick("", pos);
                    }else{
                        if(pos == 1 && hasQuestion){
                            listener.onTabClick("问答", pos);
                        }else{
                            // With the question tab present, tags sit two children later, less one
                            // after a skipped "问答" tag; otherwise one. For example, with
                            // hasQuestion and tags [A, B], child 2 reports A.
                            if(hasQuestion){
                                int idx = pos - 2;
                                int q = tags.indexOf("问答");
                                if(q >= 0 && q <= idx){
                                    idx++;
                                }
                                listener.onTabClick(tags.get(idx), pos);
                            }else{
                                // Without the question tab each tag sits one child later, so child
                                // 3 reports tags.get(2).
                                listener.onTabClick(tags.get(pos - 1), pos);
                            }
                        }
                    }
                }
            }
        }
    };

    public PostListTagAdapter(Context context, LinearLayout container, List<String> tags, String forumId){
        this.container = container;
        this.context = context;
        this.tags = tags;
        this.forumId = forumId;
    }

    /**
     * Moves the selected state from the old child to the new one. Either bound check skips a child
     * index outside the current child count, but curSelected is still updated, so a selection can
     * be recorded before initView has built the tabs.
     */
    public void setSelected(int index){
        if(curSelected != index){
            if(curSelected >= 0 && curSelected < container.getChildCount()){
                container.getChildAt(curSelected).setSelected(false);
            }
            if(index >= 0 && index < container.getChildCount()){
                container.getChildAt(index).setSelected(true);
            }
            curSelected = index;
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener){
        this.listener = listener;
    }

    /**
     * Rebuilds all tabs from scratch; with a null or empty tag list the container is hidden and
     * its old children are left in place.
     */
    public void initView(){
        if(tags != null && !tags.isEmpty()){
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            // forumId must be non-null here, or equals throws.
            hasQuestion = forumId.equals("22486") || forumId.equals("22505") ||
                         forumId.equals("22487") || forumId.equals("22515") || forumId.equals("22686");
            if(hasQuestion){
                // Runs tags.size() + 2 times: indexes 0 and 1 are the fixed tabs, and each index i
                // from 2 on shows tags.get(i - 2).
                for(int i = 0; i < tags.size() + 2; i++){
                    TextView textView = getTabView();
                    if(i == 0){
                        textView.setText("全部");
                    }else{
                        if(i == 1){
                            textView.setText("问答");
                        }else{
                            // A "问答" entry in tags is skipped because tab 1 already shows it; the
                            // continue comes before addView, so later tags move one child down.
                            if(tags.get(i-2).equals("问答")){
                                continue;
                            }
                            textView.setText(tags.get(i-2));
                        }
                    }

                    container.addView(textView);
                    // Re-applies the remembered selection to the rebuilt tab, so a selection
                    // survives a rebuild.
                    if(i == curSelected){
                        textView.setSelected(true);
                    }
                }
            }else{
                // Without the question tab, index 0 is "全部" and each index i shows tags.get(i -
                // 1).
                for(int i = 0; i < tags.size() + 1; i++){
                    TextView textView = getTabView();
                    if(i == 0){
                        textView.setText("全部");
                    }else{
                        textView.setText(tags.get(i-1));
                    }

                    container.addView(textView);
                    if(i == curSelected){
                        textView.setSelected(true);
                    }
                }
            }
        }else{
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one tab: a centered 16sp TextView with a color state list and an indicator
     * background, so its look follows setSelected. margin5 sets both horizontal margins and,
     * doubled, the vertical padding.
     */
    private TextView getTabView(){
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.margin5);
        params.setMargins(margin, 0, margin, 0);
        textView.setTextColor(context.getResources().getColorStateList(R.color.post_list_tab_textcolor));
        textView.setBackgroundResource(R.drawable.vpi__tab_indicator);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(clickListener);
        textView.setLayoutParams(params);
        textView.setTextSize(16);
        textView.setPadding(margin, margin * 2, margin, margin * 2);
        return textView;
    }

    /**
     * Receives the tag string ("" for "全部") and the tab's child index.
     */
    public interface OnTabClickListener{
        public void onTabClick(String tag, int index);
    }
}
