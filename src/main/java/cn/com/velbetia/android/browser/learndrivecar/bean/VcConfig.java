/*
 * A serializable holder for two BiGuoMiJi lists, kemu1 and kemu4. Each getter returns the list its
 * setter stored, or null if it was never set.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;
import java.util.List;

public class VcConfig implements Serializable{

    private List<BiGuoMiJi> kemu1, kemu4;

    public List<BiGuoMiJi> getKemu1() {
        return kemu1;
    }

    public void setKemu1(List<BiGuoMiJi> kemu1) {
        this.kemu1 = kemu1;
    }

    public List<BiGuoMiJi> getKemu4() {
        return kemu4;
    }

    public void setKemu4(List<BiGuoMiJi> kemu4) {
        this.kemu4 = kemu4;
    }
}
