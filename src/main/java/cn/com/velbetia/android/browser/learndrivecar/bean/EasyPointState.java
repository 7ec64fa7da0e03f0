/*
 * Holds one stored practice record: answer counts, last state, elapsed times and a change flag,
 * keyed by a nullable Long id together with question, easy-point, driver-type and subject ids.
 * Every persistent field is a wrapper type, so any of them may be null until it is set or loaded.
 * The session and DAO fields are transient, so a serialized copy comes back detached. delete,
 * update and refresh work only after __setDaoSession has given the entity a non-null session;
 * otherwise they throw DaoException.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

public class EasyPointState implements Serializable {

    private Long id;
    private Long questionId;
    private Long easyPointId;
    private Long driverTypeId;
    private Long subjectId;
    private Integer doneCount;
    private Integer rightCount;
    private Integer yellowCount;
    private Integer lastState;
    private Long totalCostTime;
    private Long lastCostTime;
    private Boolean hasChanged;
    /**
     * Transient, so Java serialization skips both the session and the DAO, and a deserialized
     * object has neither.
     */
    private transient DaoSession daoSession;
    private transient EasyPointStateDao myDao;

    public EasyPointState() {
    }

    /**
     * Sets only the key; every other field stays null.
     */
    public EasyPointState(Long id) {
        this.id = id;
    }

    /**
     * Sets every persistent field; the session and DAO stay unset until __setDaoSession is called.
     */
    public EasyPointState(Long id, Long questionId, Long easyPointId, Long driverTypeId, Long subjectId, Integer doneCount, Integer rightCount, Integer yellowCount, Integer lastState, Long totalCostTime, Long lastCostTime, Boolean hasChanged) {
        this.id = id;
        this.questionId = questionId;
        this.easyPointId = easyPointId;
        this.driverTypeId = driverTypeId;
        this.subjectId = subjectId;
        this.doneCount = doneCount;
        this.rightCount = rightCount;
        this.yellowCount = yellowCount;
        this.lastState = lastState;
        this.totalCostTime = totalCostTime;
        this.lastCostTime = lastCostTime;
        this.hasChanged = hasChanged;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the entity is detached and delete, update and
        // refresh will throw.
        myDao = daoSession != null ? daoSession.getEasyPointStateDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public Long getEasyPointId() {
        return easyPointId;
    }

    public void setEasyPointId(Long easyPointId) {
        this.easyPointId = easyPointId;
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

    public Integer getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(Integer doneCount) {
        this.doneCount = doneCount;
    }

    public Integer getRightCount() {
        return rightCount;
    }

    public void setRightCount(Integer rightCount) {
        this.rightCount = rightCount;
    }

    public Integer getYellowCount() {
        return yellowCount;
    }

    public void setYellowCount(Integer yellowCount) {
        this.yellowCount = yellowCount;
    }

    public Integer getLastState() {
        return lastState;
    }

    public void setLastState(Integer lastState) {
        this.lastState = lastState;
    }

    public Long getTotalCostTime() {
        return totalCostTime;
    }

    public void setTotalCostTime(Long totalCostTime) {
        this.totalCostTime = totalCostTime;
    }

    public Long getLastCostTime() {
        return lastCostTime;
    }

    public void setLastCostTime(Long lastCostTime) {
        this.lastCostTime = lastCostTime;
    }

    public Boolean getHasChanged() {
        return hasChanged;
    }

    public void setHasChanged(Boolean hasChanged) {
        this.hasChanged = hasChanged;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // This guard, repeated in update and refresh, turns a missing DAO into a DaoException
        // instead of a NullPointerException.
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
        // Reloads this instance's fields from the stored row, replacing any unsaved changes.
        myDao.refresh(this);
    }

}
