/*
 * Holds two lists of KeMuTwoAndThree named kumu2 and kumu3. Because the class is Serializable,
 * serializing it succeeds only if the listed elements are Serializable too.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;
import java.util.List;

public class KeMuData implements Serializable {

    private List<KeMuTwoAndThree> kumu2;
    private List<KeMuTwoAndThree> kumu3;

    public List<KeMuTwoAndThree> getKumu2() {
        return kumu2;
    }

    public void setKumu2(List<KeMuTwoAndThree> kumu2) {
        this.kumu2 = kumu2;
    }

    public List<KeMuTwoAndThree> getKumu3() {
        return kumu3;
    }

    public void setKumu3(List<KeMuTwoAndThree> kumu3) {
        this.kumu3 = kumu3;
    }

}
