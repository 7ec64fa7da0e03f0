package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "UPDATE_INFO".
 */
public class UpdateInfo implements Serializable {

    /**
     * This entity has no relations. The session is kept only to obtain myDao.
     */
    private Long id;
    private String version;
    /**
     * driverType is a nullable Long. When null it is stored as SQL NULL.
     */
    private Long driverType;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UpdateInfoDao myDao;

    public UpdateInfo() {
    }

    public UpdateInfo(Long id) {
        this.id = id;
    }

    public UpdateInfo(Long id, String version, Long driverType) {
        this.id = id;
        this.version = version;
        this.driverType = driverType;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the active operations below throw until the entity
        // is attached again.
        myDao = daoSession != null ? daoSession.getUpdateInfoDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Long getDriverType() {
        return driverType;
    }

    public void setDriverType(Long driverType) {
        this.driverType = driverType;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // delete, update and refresh work only on an entity attached to a session.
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
