package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "EASY_POINT_QUESTION".
 */
public class EasyPointQuestion implements Serializable {

    /**
     * Null until insert. The DAO then sets it from the new row id.
     */
    private Long id;
    private Long questionId;
    private Long easyPointId;
    private Long driverTypeId;
    /**
     * Integer so that a NULL STATUS column round-trips as null rather than 0.
     */
    private Integer status;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EasyPointQuestionDao myDao;

    public EasyPointQuestion() {
    }

    public EasyPointQuestion(Long id) {
        this.id = id;
    }

    /**
     * The arguments are positional, and questionId, easyPointId and driverTypeId are all Long.
     * EasyPointQuestionDao.readEntity supplies columns 0 to 4 in this order.
     */
    public EasyPointQuestion(Long id, Long questionId, Long easyPointId, Long driverTypeId, Integer status) {
        this.id = id;
        this.questionId = questionId;
        this.easyPointId = easyPointId;
        this.driverTypeId = driverTypeId;
        this.status = status;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // These fields are transient, so serialization drops them and leaves a copy detached. A
        // null session also detaches the entity.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEasyPointQuestionDao() : null;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Use before attaching through the DAO by load or insert raises DaoException instead of a
        // NullPointerException.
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
