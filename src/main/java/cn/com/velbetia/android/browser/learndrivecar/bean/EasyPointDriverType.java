package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "EASY_POINT_DRIVER_TYPE".
 */
public class EasyPointDriverType implements Serializable {

    /**
     * A null id marks an unsaved row. Insert fills it with the generated key.
     */
    private Long id;
    private Long easyPointId;
    private Long driverTypeId;
    private Long subjectId;
    /**
     * Integer rather than int, so a NULL TOTAL column reads back as null instead of 0.
     */
    private Integer total;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EasyPointDriverTypeDao myDao;

    public EasyPointDriverType() {
    }

    public EasyPointDriverType(Long id) {
        this.id = id;
    }

    /**
     * The four Long arguments share a type, so swapping any two still compiles.
     * EasyPointDriverTypeDao.readEntity passes columns 0 to 4 in exactly this order.
     */
    public EasyPointDriverType(Long id, Long easyPointId, Long driverTypeId, Long subjectId, Integer total) {
        this.id = id;
        this.easyPointId = easyPointId;
        this.driverTypeId = driverTypeId;
        this.subjectId = subjectId;
        this.total = total;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // daoSession and myDao are transient. A deserialized copy is detached until attached
        // again, and a null session here also detaches.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEasyPointDriverTypeDao() : null;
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

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // A detached entity fails here with DaoException rather than a NullPointerException. It
        // has to be loaded or inserted through the DAO first.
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
