package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "QUESTION_COMMENT".
 */
public class QuestionComment implements Serializable {

    /**
     * Stays null for a new comment until an insert writes the SQLite row id back through setId.
     * The session fields below are transient, so a deserialized copy comes back detached.
     */
    private Long id;
    private Long questionId;
    private String content;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient QuestionCommentDao myDao;

    public QuestionComment() {
    }

    public QuestionComment(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the column order that QuestionCommentDao.readEntity reads: id, questionId,
     * content.
     */
    public QuestionComment(Long id, Long questionId, String content) {
        this.id = id;
        this.questionId = questionId;
        this.content = content;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which puts the entity back in the detached state that
        // delete, update and refresh reject with DaoException.
        myDao = daoSession != null ? daoSession.getQuestionCommentDao() : null;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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
