package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "LIGHT_OPERATION".
 */
public class LightOperation implements Serializable {

    /**
     * id is the row key assigned on insert; lightOperationId is a separate stored number and plays
     * no part in lookup, update or delete.
     */
    private Long id;
    private Long lightOperationId;
    private Long questionTypeId;
    /**
     * Stored as TEXT, unlike the other ids, so its values compare as strings.
     */
    private String licenseTypeId;
    private String content;
    private String explain;
    private String picUrl;
    /**
     * Four fixed option slots; a null option is stored as NULL rather than as text.
     */
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    private String rightAnswers;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LightOperationDao myDao;

    public LightOperation() {
    }

    public LightOperation(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order read by LightOperationDao.readEntity, from ID to
     * RIGHT_ANSWERS; swapping two String arguments still compiles but misplaces data.
     */
    public LightOperation(Long id, Long lightOperationId, Long questionTypeId, String licenseTypeId, String content, String explain, String picUrl, String option1, String option2, String option3, String option4, String rightAnswers) {
        this.id = id;
        this.lightOperationId = lightOperationId;
        this.questionTypeId = questionTypeId;
        this.licenseTypeId = licenseTypeId;
        this.content = content;
        this.explain = explain;
        this.picUrl = picUrl;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.rightAnswers = rightAnswers;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, after which delete, update and refresh throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLightOperationDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLightOperationId() {
        return lightOperationId;
    }

    public void setLightOperationId(Long lightOperationId) {
        this.lightOperationId = lightOperationId;
    }

    public Long getQuestionTypeId() {
        return questionTypeId;
    }

    public void setQuestionTypeId(Long questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public String getLicenseTypeId() {
        return licenseTypeId;
    }

    public void setLicenseTypeId(String licenseTypeId) {
        this.licenseTypeId = licenseTypeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getRightAnswers() {
        return rightAnswers;
    }

    public void setRightAnswers(String rightAnswers) {
        this.rightAnswers = rightAnswers;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is transient and set only through __setDaoSession, so an instance created with new
        // or deserialized must first be inserted or loaded.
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
