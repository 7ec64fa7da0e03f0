package cn.com.velbetia.android.browser.learndrivecar.ui.pageindicator;

/**
 * Supplies one icon resource id per index; getCount bounds the valid indexes from 0.
 */
public interface IconPagerAdapter {
    /**
     * 获取资源id
     *
     * @param index
     * @return
     */
    int getIconResId(int index);

    /**
     * 总个数
     *
     * @return
     */
    int getCount();
}
