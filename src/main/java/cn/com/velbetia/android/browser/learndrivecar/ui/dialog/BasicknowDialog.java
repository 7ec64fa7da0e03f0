/*
 * Builds a full-width grid panel whose window is pinned to the top-left corner, pushed marginTop
 * pixels down, and stretched to the bottom of the screen. The constructor prepares the inflater
 * and WindowUtils, and onCreate then inflates the caller-supplied layout, wires the clicks and
 * sizes the window. The grid cells come from the static BasicKnowActivity.basicknowTitles list,
 * which the inner adapter reads on every call. Taps on the header row or the toggle text go to
 * BasicknowDialogListener.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.basicknow.BasicKnowActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.WindowUtils;

public class BasicknowDialog extends Dialog {
    private LinearLayout llBasicDialog, llBasicGray;
    private Context context;
    private GridView gvBasic;
    private LayoutInflater inflater;
    private WindowUtils windowUtils;
    private TextView tvBasicDialog, tvToggle;
    private BasicknowDialogListener listener;
    /**
     * Layout resource inflated in onCreate; it must contain ll_basic_dialog, tv_basic_toggle,
     * ll_basic and gv_basic, or the casts and click wiring fail.
     */
    private int layout;
    /**
     * Offset of the window's top edge and the amount cut from its height; read only in onCreate,
     * so set it before the first show().
     */
    private int marginTop;
    private int animIn;
    private int animOut;

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public int getAnimIn() {
        return animIn;
    }

    public void setAnimIn(int animIn) {
        this.animIn = animIn;
    }

    public int getAnimOut() {
        return animOut;
    }

    public void setAnimOut(int animOut) {
        this.animOut = animOut;
    }

    public BasicknowDialogListener getListener() {
        return listener;
    }

    public void setListener(BasicknowDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The inflater and WindowUtils are created here rather than in onCreate because the grid
     * adapter also uses the inflater.
     */
    public BasicknowDialog(Context context, int layout) {
        super(context);
        this.context = context;
        this.layout = layout;
        inflater = LayoutInflater.from(context);
        windowUtils = WindowUtils.getIntance(context);
    }

    public BasicknowDialog(Context context, int theme, int layout) {
        super(context, theme);
        this.context = context;
        this.layout = layout;
        inflater = LayoutInflater.from(context);
        windowUtils = WindowUtils.getIntance(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        llBasicDialog = (LinearLayout) findViewById(R.id.ll_basic_dialog);
        tvBasicDialog = (TextView) findViewById(R.id.tv_basic_toggle);
        tvToggle = (TextView) findViewById(R.id.tv_basic_toggle);

        // setListener must have been called before the user taps, because both handlers call the
        // listener without a null check.
        llBasicDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.dialogListener("摇把");
            }
        });

        tvToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.dialogListener("摇把");
            }
        });

        Window dialogWindow = getWindow();
        View decor = dialogWindow.getDecorView();
        // Clearing the decor padding removes the theme's inset, so MATCH_PARENT really reaches
        // both screen edges.
        decor.setPadding(0, 0, 0, 0);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With TOP|LEFT gravity, lp.x and lp.y are offsets from the top-left corner, so lp.y =
        // marginTop moves the top edge exactly marginTop pixels down.
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);

        llBasicGray = (LinearLayout) findViewById(R.id.ll_basic);
        gvBasic = (GridView) findViewById(R.id.gv_basic);
        gvBasic.setAdapter(new GridBasicknowAdapter());
        lp.x = 0; lp.y = marginTop;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        Log.d("windowHeight", "屏幕高度:"+windowUtils.getHeight());
        Log.d("windowHeight", "真实高度:"+windowUtils.getRealHeight());
        // Fills the space below the offset: if getRealHeights() returns 1920 and marginTop is 200,
        // the window is 1720 pixels tall and ends at the bottom edge.
        lp.height = windowUtils.getRealHeights() - marginTop;
        // Applying the attributes last overrides the WRAP_CONTENT height that setLayout set above.
        dialogWindow.setAttributes(lp);
    }

    public interface BasicknowDialogListener{
        public void dialogListener(String str);
    }

    /**
     * Backed directly by the static BasicKnowActivity.basicknowTitles list, so the list must be
     * filled before the grid lays out; any later change shows once the grid redraws.
     */
    class GridBasicknowAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return BasicKnowActivity.basicknowTitles.size();
        }

        @Override
        public Object getItem(int i) {
            return BasicKnowActivity.basicknowTitles.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHodler hodler;
            // A recycled cell keeps its TextView in the tag, so only new cells are inflated and
            // searched.
            if (view == null){
                view = inflater.inflate(R.layout.basicknow_main_gv_item, null);
                hodler = new ViewHodler();
                hodler.textView = (TextView) view.findViewById(R.id.textviews);
                view.setTag(hodler);
            }else{
                hodler = (ViewHodler) view.getTag();
            }
            hodler.textView.setText(BasicKnowActivity.basicknowTitles.get(i));
            return view;
        }

        class ViewHodler{
            TextView textView;
        }
    }
}
