package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Entity mapped to table "POST_SEND_BEAN".
 */
public class PostSendBean implements Serializable {

    private Long id;
    private String forumId;
    private String sendFid;
    private String category;
    private String type;
    private String postSendContent;
    /**
     * Comma-joined local image paths as stored in IMG_PATHS; imgPathList is its in-memory form.
     */
    private String imgPaths;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PostSendBeanDao myDao;

    public PostSendBean() {
    }

    public PostSendBean(Long id) {
        this.id = id;
    }

    public PostSendBean(Long id, String forumId, String sendFid, String category, String type, String postSendContent, String imgPaths) {
        this.id = id;
        this.forumId = forumId;
        this.sendFid = sendFid;
        this.category = category;
        this.type = type;
        this.postSendContent = postSendContent;
        this.imgPaths = imgPaths;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPostSendBeanDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getSendFid() {
        return sendFid;
    }

    public void setSendFid(String sendFid) {
        this.sendFid = sendFid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPostSendContent() {
        return postSendContent;
    }

    public void setPostSendContent(String postSendContent) {
        this.postSendContent = postSendContent;
    }

    public String getImgPaths() {
        return imgPaths;
    }

    public void setImgPaths(String imgPaths) {
        this.imgPaths = imgPaths;
    }

    // KEEP FIELDS - put your custom fields here
    /** 本地图片路径列表，保存草稿前由 imgList2String 转成 imgPaths 存库 */
    private transient ArrayList<String> imgPathList;
    /** 已上传图片的网络地址 */
    private transient ArrayList<String> imgUrls;
    // KEEP FIELDS END

    // KEEP METHODS - put your custom methods here
    public ArrayList<String> getImgPathList() {
        // Built from imgPaths only once, on the first call. Later changes to imgPaths are not seen
        // until setImgPathList(null). Returns null when imgPaths is null or empty.
        if (imgPathList == null && imgPaths != null && imgPaths.length() > 0) {
            // "a.jpg,b.jpg" gives [a.jpg, b.jpg]. A path containing a comma would split in two.
            // The copy into ArrayList is needed because Arrays.asList is fixed-size.
            imgPathList = new ArrayList<String>(Arrays.asList(imgPaths.split(",")));
        }
        return imgPathList;
    }

    public void setImgPathList(ArrayList<String> imgPathList) {
        this.imgPathList = imgPathList;
    }

    public ArrayList<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(ArrayList<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    /** 图片列表转为以逗号分隔的 String，存入数据库 */
    public void imgList2String() {
        // Run this before saving. imgPathList is transient and never bound, so only imgPaths
        // reaches the database. An empty list yields "", which getImgPathList treats as no images.
        StringBuilder builder = new StringBuilder();
        for (String path : imgPathList) {
            // The separator goes before every path except the first, so there is no leading or
            // trailing comma.
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(path);
        }
        imgPaths = builder.toString();
    }
    // KEEP METHODS END

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

}
