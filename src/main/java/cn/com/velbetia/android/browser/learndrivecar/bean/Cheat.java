package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;

/**
 * 科目二、三秘籍文章（kemu_cheats.json 的一项）
 */
public class Cheat implements Serializable {
    /**
     * There are no setters, so the fields are only assigned from inside the class or by
     * reflection.
     */
    private String title;
    private String html; // 文章页面，接在 Config.xb 之后
    private String url;

    public String getTitle() {
        return title;
    }

    public String getHtml() {
        return html;
    }

    public String getUrl() {
        return url;
    }
}
