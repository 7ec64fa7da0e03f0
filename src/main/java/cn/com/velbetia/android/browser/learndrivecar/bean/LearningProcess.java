/*
 * Holds one row of the LEARNING_PROCESS table: an id, three text values and six Long counters, all
 * nullable. It also keeps a link to a DAO session so the entity can delete, update or refresh its
 * own row. LearningProcessDao builds instances through the full constructor and then calls
 * __setDaoSession from attachEntity. Until that call, myDao is null and the three active methods
 * throw DaoException. The session fields are transient, so a serialized copy comes back detached.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "LEARNING_PROCESS".
 */
public class LearningProcess implements Serializable {

    /**
     * Null until the row is inserted; the DAO then writes back the id that SQLite assigned.
     */
    private Long id;
    private String versionName;
    private String installAppTime;
    private String updateAppTime;
    /**
     * The counters are Long objects rather than long, so a NULL column reads back as null instead
     * of 0, and callers must check before unboxing.
     */
    private Long exersizeSuboneCount;
    private Long examSuboneCount;
    private Long videoSubtwoCount;
    private Long videoSubthreeCount;
    private Long exersizeSubfourCount;
    private Long examSubfourCount;

    /**
     * Transient, so Java serialization drops it and a deserialized entity has no session until
     * __setDaoSession is called again.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LearningProcessDao myDao;


    public LearningProcess() {
    }

    public LearningProcess(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches column offsets 0 to 9, which the DAO's readEntity relies on when
     * it passes cursor values positionally.
     */
    public LearningProcess(Long id, String versionName, String installAppTime, String updateAppTime, Long exersizeSuboneCount, Long examSuboneCount, Long videoSubtwoCount, Long videoSubthreeCount, Long exersizeSubfourCount, Long examSubfourCount) {
        this.id = id;
        this.versionName = versionName;
        this.installAppTime = installAppTime;
        this.updateAppTime = updateAppTime;
        this.exersizeSuboneCount = exersizeSuboneCount;
        this.examSuboneCount = examSuboneCount;
        this.videoSubtwoCount = videoSubtwoCount;
        this.videoSubthreeCount = videoSubthreeCount;
        this.exersizeSubfourCount = exersizeSubfourCount;
        this.examSubfourCount = examSubfourCount;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getLearningProcessDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getInstallAppTime() {
        return installAppTime;
    }

    public void setInstallAppTime(String installAppTime) {
        this.installAppTime = installAppTime;
    }

    public String getUpdateAppTime() {
        return updateAppTime;
    }

    public void setUpdateAppTime(String updateAppTime) {
        this.updateAppTime = updateAppTime;
    }

    public Long getExersizeSuboneCount() {
        return exersizeSuboneCount;
    }

    public void setExersizeSuboneCount(Long exersizeSuboneCount) {
        this.exersizeSuboneCount = exersizeSuboneCount;
    }

    public Long getExamSuboneCount() {
        return examSuboneCount;
    }

    public void setExamSuboneCount(Long examSuboneCount) {
        this.examSuboneCount = examSuboneCount;
    }

    public Long getVideoSubtwoCount() {
        return videoSubtwoCount;
    }

    public void setVideoSubtwoCount(Long videoSubtwoCount) {
        this.videoSubtwoCount = videoSubtwoCount;
    }

    public Long getVideoSubthreeCount() {
        return videoSubthreeCount;
    }

    public void setVideoSubthreeCount(Long videoSubthreeCount) {
        this.videoSubthreeCount = videoSubthreeCount;
    }

    public Long getExersizeSubfourCount() {
        return exersizeSubfourCount;
    }

    public void setExersizeSubfourCount(Long exersizeSubfourCount) {
        this.exersizeSubfourCount = exersizeSubfourCount;
    }

    public Long getExamSubfourCount() {
        return examSubfourCount;
    }

    public void setExamSubfourCount(Long examSubfourCount) {
        this.examSubfourCount = examSubfourCount;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an instance made with new and never passed
        // through the DAO's attachEntity fails here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
