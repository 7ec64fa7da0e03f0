/*
 * Hosts the subject-two practice or exam screen: it reads the chosen DownFile, subject id, tab
 * mode and difficulty flag from the launching intent and passes them on to a
 * BaseSubjectUnitFragment placed in R.id.container_fragment. The file name also goes to the
 * fragment as "option". The fragment reports back presses through OnbackPressListener, and these
 * run through the activity's own back handling, which closes the screen.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.subjectunit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;

/**
 * 描述：科目二练习，考试
 */
public class SubjectUnitFragmentActivity extends BaseSubjectUnitFragmentActivity implements BaseSubjectUnitFragment.OnbackPressListener {

    public static final String TAG = "SubjectUnitFragmentActivity";
    private Intent intent;

    Fragment fragment = null;

    public static final String YES = "yes"; //标识随机考试

    public static final String REVERSE_SRORAGE = "reverse_storage"; //科目二倒车入库

    public static final String ANGLEBEND = "angle_bend";

    public static final String OPTION = "option"; //练习考试的科目

    public static final String BASIC = "basic"; //基础知识

    public static final String KEY = "tab";

    private String option; //练习考试的科目 type：倒车 ，后移

    private long subjectId;
    private DownFile downFile;
    private String tab; //判断序列练习，还是随机练习，考试
    private String title; //当前场景的名字
    private boolean isDifficultIn; //标识难点是否开启

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subject_unit);
        intent = getIntent();
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            if(bundle!=null){
                downFile= (DownFile)bundle.getSerializable("downFile");
                // The option value is derived from the downloaded file's name, so the fragment's
                // "option" argument matches downFile.getFileName() whenever extras are present.
                option=downFile.getFileName();
                subjectId=bundle.getLong("subjectId");
                tab=bundle.getString("tab");
                // Missing extras fall back to defaults: subjectId 0, tab null and isDifficultIn
                // false.
                isDifficultIn=bundle.getBoolean("isDifficultIn");
            }
        }

        // The fragment is added only on first creation; a recreated activity reuses the
        // BaseSubjectUnitFragment that the fragment manager restores.
        if (savedInstanceState != null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        }
        if (fragment == null) {
        fragment = new BaseSubjectUnitFragment();
        //向BaseSubjectUnitFragment设置数据
        Bundle bundle = new Bundle();
        // The argument keys repeat the intent extra names, with "option" added, so the fragment
        // receives the same values the activity was launched with.
        bundle.putString("option", option);
        bundle.putSerializable("downFile", downFile);
        bundle.putLong("subjectId", subjectId);
        bundle.putString("tab", tab);
        bundle.putBoolean("isDifficultIn", isDifficultIn);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.container_fragment, fragment);
        fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPress() {
        // The fragment's back callback goes through onBackPressed, so hardware back and
        // fragment-triggered back follow the same path.
        onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling finish() after the default handling closes the activity even when super only
        // popped a back-stack entry.
        finish();
    }
}
