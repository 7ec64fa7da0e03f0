/*
 * A plain holder for one activity-list entry, filled field by field by PersonalInfoServer from the
 * JSON keys of the same names and read by ActiveAdapter and ActiveActivity. When parsed through
 * optString, string fields are "" rather than null when the server omits them, and urlType is 0.
 * toString prints every field except activeId.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.active;

public class Active {
    private String topicId;
    // urlType: 0 跳外部链接 1 跳转文章 2 跳活动游戏页 6 跳专辑列表
    private int urlType;
    private String title;
    private String imgUrl;
    private String webUrl;
    private String deadline;
    /**
     * Filled from the "qudao" JSON key. It is stored but not read by the list screen or its
     * adapter.
     */
    private String qudao;//渠道
    /**
     * Must hold a decimal integer for urlType 6 items, because ActiveActivity parses it with
     * Integer.valueOf.
     */
    private String activeId;

    public Active() {
    }

    /**
     * Sets all eight fields at once. The parser uses the no-argument constructor and setters
     * instead.
     */
    public Active(String topicId, int urlType, String title, String imgUrl, String webUrl, String deadline, String qudao, String activeId) {
        this.topicId = topicId;
        this.urlType = urlType;
        this.title = title;
        this.imgUrl = imgUrl;
        this.webUrl = webUrl;
        this.deadline = deadline;
        this.qudao = qudao;
        this.activeId = activeId;
    }

    @Override
    public String toString() {
        return "Active{" +
                "topicId=" + topicId +
                ", urlType=" + urlType +
                ", title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", deadline='" + deadline + '\'' +
                ", qudao='" + qudao + '\'' +
                '}';
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getQudao() {
        return qudao;
    }

    public void setQudao(String qudao) {
        this.qudao = qudao;
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }
}
