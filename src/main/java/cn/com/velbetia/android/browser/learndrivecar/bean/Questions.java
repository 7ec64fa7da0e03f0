/*
 * Carries two lists of Question objects, held in fields named update and delete, and is
 * Serializable so it can be passed or stored as a whole.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;
import java.util.List;

public class Questions implements Serializable {

    private List<Question> update;
    private List<Question> delete;

    public List<Question> getUpdate() {
        return update;
    }

    public void setUpdate(List<Question> update) {
        this.update = update;
    }

    /**
     * The insert accessors read and write the delete field; no separate insert field exists.
     */
    public List<Question> getInsert() {
        return delete;
    }

    public void setInsert(List<Question> delete) {
        this.delete = delete;
    }
}
