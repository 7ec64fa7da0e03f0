package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "EASY_POINT_UPDATE".
 */
public class EasyPointUpdate implements Serializable {

    private Long id;
    private Long easyPointId;
    private String content;
    private Long totalTime;
    private Long driverTypeId;
    private Long subjectId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EasyPointUpdateDao myDao;

    public EasyPointUpdate() {
    }

    public EasyPointUpdate(Long id) {
        this.id = id;
    }

    public EasyPointUpdate(Long id, Long easyPointId, String content, Long totalTime, Long driverTypeId, Long subjectId) {
        this.id = id;
        this.easyPointId = easyPointId;
        this.content = content;
        this.totalTime = totalTime;
        this.driverTypeId = driverTypeId;
        this.subjectId = subjectId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity. After that, delete, update and refresh throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEasyPointUpdateDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEasyPointId() {
        return easyPointId;
    }

    public void setEasyPointId(Long easyPointId) {
        this.easyPointId = easyPointId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Long totalTime) {
        this.totalTime = totalTime;
    }

    public Long getDriverTypeId() {
        return driverTypeId;
    }

    public void setDriverTypeId(Long driverTypeId) {
        this.driverTypeId = driverTypeId;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is transient, so it is null for instances built with new and for Java-deserialized
        // copies until a DAO attaches them.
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
