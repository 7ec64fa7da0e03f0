package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "LIGHT_SCENE".
 */
public class LightScene implements Serializable {

    /**
     * Stays null until the row is inserted; LightSceneDao.updateKeyAfterInsert then writes the new
     * row id here.
     */
    private Long id;
    private String voiceUrl;
    private Long lightOperationId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LightSceneDao myDao;

    public LightScene() {
    }

    public LightScene(Long id) {
        this.id = id;
    }

    public LightScene(Long id, String voiceUrl, Long lightOperationId) {
        this.id = id;
        this.voiceUrl = voiceUrl;
        this.lightOperationId = lightOperationId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, so delete, update and refresh throw DaoException
        // until a DAO attaches it again.
        myDao = daoSession != null ? daoSession.getLightSceneDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public Long getLightOperationId() {
        return lightOperationId;
    }

    public void setLightOperationId(Long lightOperationId) {
        this.lightOperationId = lightOperationId;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Only entities loaded or inserted through a DAO built with a session get myDao set, so
        // entities made with new always fail here.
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
