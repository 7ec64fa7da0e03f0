package cn.com.velbetia.android.browser.learndrivecar.bean;

import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.VideoDownload.DownloadTask;

import java.io.Serializable;

/**
 * 科目二/科目三的一个视频条目：标题、视频地址、文章页、大小，以及下载状态和任务
 * （currentOperateState 为 1 表示已下载完成）。
 */
public class KeMuTwoAndThree implements Serializable {

    /**
     * Primitive fields default to 0 and false, so an item never given an id or a state reads as id
     * 0 and not downloaded.
     */
    private int id;
    private String title;
    private String url;
    private String html;
    /**
     * Size is kept as display text, not a number, so it cannot be summed or compared numerically
     * without parsing.
     */
    private String size;
    private int currentOperateState;
    private boolean del;
    private DownloadTask downloadTask;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getCurrentOperateState() {
        return currentOperateState;
    }

    public void setCurrentOperateState(int currentOperateState) {
        this.currentOperateState = currentOperateState;
    }

    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }
}
