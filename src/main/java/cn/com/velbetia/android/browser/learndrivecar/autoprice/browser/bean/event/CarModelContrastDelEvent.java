package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.event;

/**
 * 车型已从对比中删除
 */
public class CarModelContrastDelEvent {
    private String id;

    /**
     * Carries only the removed model's id and has no setter.
     */
    public CarModelContrastDelEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
