/*
 * Callback through which Downloader reports each state or progress change with its current
 * FileState.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.service;

import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.FileState;

public interface IDownloadUpdate {
    public void onUpdate(FileState fileState);
}
