/*
 * A serializable wrapper around a single list of Signs, which the getter returns exactly as the
 * setter stored it.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;
import java.util.List;

public class TrafficSignsType implements Serializable{
    private List<Signs> signs;

    public void setSigns(List<Signs> signs) {
        this.signs = signs;
    }

    public List<Signs> getSigns() {
        return signs;
    }
}
