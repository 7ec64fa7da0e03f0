/*
 * Subject-unit fragment that takes all its behaviour from BaseSubjectUnitFragment and adds only a
 * factory method.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.subjectunit;

import android.os.Bundle;

import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;

/**
 * (科二)倒车入库的Fragment
 */
public class ReverseStorageFragment extends BaseSubjectUnitFragment {

    public static final String TAG = "ReverseStorageFragment";

    private String option;

    private DownFile downFile;

    public static ReverseStorageFragment newInstance() {
        ReverseStorageFragment fragment = new ReverseStorageFragment();

        Bundle bundle = new Bundle();
        // Attaching an empty bundle makes getArguments() return a non-null Bundle for any code
        // that reads it.
        fragment.setArguments(bundle);

        return fragment;
    }
}
