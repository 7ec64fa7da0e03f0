// Stand-in for the Mofang analytics SDK's FragmentEventUtil (page counting for the pages of a
// ViewPager), written from the app's calls. Nothing is counted or sent.
package com.imofan.android.basic;

import android.app.Activity;

public class FragmentEventUtil {

    /** What the SDK keeps between the calls for one ViewPager. */
    public static class FragmentEventServiceBean {
        private final java.util.List<String> nameList = new java.util.ArrayList<String>();

        /** Names of the pages, in ViewPager order. */
        public java.util.List<String> getNameList() {
            return nameList;
        }
    }

    public static void onGetItem(Activity activity, FragmentEventServiceBean bean, int position) {
    }

    public static void onPageSelected(Activity activity, FragmentEventServiceBean bean, int position) {
    }

    public static void onResume(Activity activity, FragmentEventServiceBean bean) {
    }

    public static void onPause(Activity activity, FragmentEventServiceBean bean, int position) {
    }
}
