package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "QUESTION_KNOWLEDGE_POINT".
 */
public class QuestionKnowledgePoint implements Serializable {

    /**
     * Stays null until an insert writes the SQLite row id back. The session fields below are
     * transient, so a deserialized copy is detached.
     */
    private Long id;
    private Long questionId;
    private Long knowledgePointId;
    private Long examDriverTypeId;
    private Integer status;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient QuestionKnowledgePointDao myDao;

    public QuestionKnowledgePoint() {
    }

    public QuestionKnowledgePoint(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the DAO's column order: id, questionId, knowledgePointId, examDriverTypeId,
     * status. The four Long ids sit side by side, so swapping two of them still compiles.
     */
    public QuestionKnowledgePoint(Long id, Long questionId, Long knowledgePointId, Long examDriverTypeId, Integer status) {
        this.id = id;
        this.questionId = questionId;
        this.knowledgePointId = knowledgePointId;
        this.examDriverTypeId = examDriverTypeId;
        this.status = status;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, so delete, update and refresh throw until the DAO's
        // attachEntity hands over a session.
        myDao = daoSession != null ? daoSession.getQuestionKnowledgePointDao() : null;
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

    public Long getKnowledgePointId() {
        return knowledgePointId;
    }

    public void setKnowledgePointId(Long knowledgePointId) {
        this.knowledgePointId = knowledgePointId;
    }

    public Long getExamDriverTypeId() {
        return examDriverTypeId;
    }

    public void setExamDriverTypeId(Long examDriverTypeId) {
        this.examDriverTypeId = examDriverTypeId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // A detached entity fails loudly here instead of quietly skipping the delete.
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
