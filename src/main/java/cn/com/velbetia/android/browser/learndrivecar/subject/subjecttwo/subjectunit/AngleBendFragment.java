/*
 * Sets up the right-angle turn page: it registers three labelled child pages in the inherited
 * mapRadios map and reads an optional option string from its arguments, which it shows in a toast.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.subjectunit;

import android.os.Bundle;

import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

/**
 * 直角转弯页
 */
public class AngleBendFragment extends BaseSubjectUnitFragment {
    public static final String TAG = "ReverseStorageFragment";
    private String option;

    @Override
    public void initMap() {
        // All three labels map to separate BasicEditionFragment instances, so each label gets its
        // own child object.
        mapRadios.put("基础版", new BasicEditionFragment());
        mapRadios.put("必过版", new BasicEditionFragment());
        mapRadios.put("问答", new BasicEditionFragment());
    }

    @Override
    public void initChild() {
        if (getArguments() != null) {
            option = getArguments().getString("option");
            // With newInstance the bundle holds no "option" key, so getString returns null and the
            // toast reads "option:null".
            ToastUtils.show(mActivity, "option:" + option);
        }
    }

    public static AngleBendFragment newInstance() {
        AngleBendFragment newFragment = new AngleBendFragment();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        return newFragment;
    }
}
