/*
 * Shows the must-pass tips list for subject two or three. The "subjectId" extra picks one of
 * Config's tip lists, a CommonAdapter renders it, and tapping a row opens CommonWebViewActivity.
 * The opened page gets the tip's title, its html path prefixed with Config.xb, its url and a count
 * passed through from the launching intent. setListener depends on the views bound in
 * findViewById, and its item handler reads cheatsList, which init fills. The back arrow finishes
 * the screen, and each resume/pause pair is reported to Mofang.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.base.CommonAdapter;
import cn.com.velbetia.android.browser.learndrivecar.base.CommonListView;
import cn.com.velbetia.android.browser.learndrivecar.bean.Cheat;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.strategy.CommonWebViewActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtil;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;

/**
 * 描述：科目二、三必过技巧列表界面
 */
public class SubjectCheatsActivity extends BaseActivity {
    private ImageView back;
    private TextView title;
    private Long subjectId;
    private ArrayList<Cheat> cheatsList;
    private CommonAdapter cheatsAdapter;
    private CommonListView cheatsListView;
    private View.OnClickListener onClickListener;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.subject_cheats_activity);
    }

    @Override
    protected void findViewById() {
        back = (ImageView) findViewById(R.id.common_back_btn);
        title = (TextView) findViewById(R.id.common_tv_title);
        cheatsListView=(CommonListView) findViewById(R.id.subject_cheats_listview);
    }

    @Override
    protected void setListener() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.common_back_btn:
                        SubjectCheatsActivity.this.finish();
                        break;
                }
            }
        };
        Bundle bundle=getIntent().getExtras();
        // count is read once and captured as final, so every page opened from this list gets the
        // same value; a missing key yields 0.
        final int  count=bundle.getInt("count");
        cheatsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tip page opens only when TimeUtil.isFastClick() returns false, so taps that
                // the utility treats as too quick are dropped.
                if(!TimeUtil.isFastClick()){
                    Intent intent = new Intent(SubjectCheatsActivity.this,CommonWebViewActivity.class);
                    intent.putExtra("title",cheatsList.get(position).getTitle());
                    // The page address is Config.xb followed by the tip's html value, for example
                    // the prefix plus a relative page path.
                    intent.putExtra("htmlUrl", Config.xb+cheatsList.get(position).getHtml());
                    intent.putExtra("url",cheatsList.get(position).getUrl());
                    intent.putExtra("count",count);
                    SubjectCheatsActivity.this.startActivity(intent);
                }

            }
        });
        back.setOnClickListener(onClickListener);
    }

    @Override
    protected void init() {
        title.setText("必过技巧");
        // Without the extra, the id defaults to 0. Any id other than 2 or 3 leaves cheatsList null
        // and shows no tips.
        subjectId = getIntent().getExtras().getLong("subjectId", 0);
        if (subjectId == 2) {
            cheatsList = Config.getKemuCheats().getKemuTwoCheats();
        } else if (subjectId == 3) {
            cheatsList = Config.getKemuCheats().getKemuThreeCheats();
        }
        // The adapter is built only for a non-empty list; otherwise setAdapter receives null and
        // the list stays empty.
        if(cheatsList!=null&&cheatsList.size()>0){
            cheatsAdapter = new CommonAdapter<Cheat>(cheatsList, getLayoutInflater(), 9);
        }
        cheatsListView.setAdapter(cheatsAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label passed to Mofang matches the screen title, and it is paired with
        // Mofang.onPause in onPause to bracket each visible period.
        Mofang.onResume(this, "必过技巧");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
