package cn.com.velbetia.android.browser.learndrivecar.ui.pageindicator;

/**
 * Same contract as IconPagerAdapter, as a separate type so an indicator can tell right-side icon
 * adapters apart.
 */
public interface RightIconPagerAdapter {

    /**
     * 获取资源id
     *
     * @param index
     * @return
     */
    public int getIconResId(int index);

    /**
     * 总个数
     *
     * @return
     */
    public int getCount();
}
