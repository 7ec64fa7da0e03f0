/*
 * Describes one local image by id, thumbnail path, full path, a selection flag and its
 * modification time. compareTo sorts items newest first, and toString returns the full path.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;

public class LocalImageItem implements Serializable, Comparable<LocalImageItem> {
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;
    public long date_modified;

    @Override
    public String toString() {
        return imagePath;
    }

    public long getDate_modified() {
        return date_modified;
    }

    public void setDate_modified(long date_modified) {
        this.date_modified = date_modified;
    }

    /**
     * 按修改时间降序排列
     */
    @Override
    public int compareTo(LocalImageItem another) {
        // Example: this item at 100 and another at 200 gives 100, which is positive, so this older
        // item sorts after the newer one.
        return (int) (another.getDate_modified() - getDate_modified());
    }
}
