package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "MY_QUESTION".
 */
public class MyQuestion implements Serializable {

    /**
     * Filled column by column by MyQuestionDao. The session and DAO fields are transient, so a
     * deserialized instance is detached until __setDaoSession is called again.
     */
    private Long id;
    private Long questionId;
    private Long subjectId;
    private Integer doneCount;
    private Integer rightCount;
    private Integer lastAnswerResult;
    private Long driverTypeId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MyQuestionDao myDao;

    private Question question;
    /**
     * The questionId for which question was last loaded or set; getQuestion reloads whenever it
     * differs from questionId.
     */
    private Long question__resolvedKey;

    public MyQuestion() {
    }

    public MyQuestion(Long id) {
        this.id = id;
    }

    public MyQuestion(Long id, Long questionId, Long subjectId, Integer doneCount, Integer rightCount, Integer lastAnswerResult, Long driverTypeId) {
        this.id = id;
        this.questionId = questionId;
        this.subjectId = subjectId;
        this.doneCount = doneCount;
        this.rightCount = rightCount;
        this.lastAnswerResult = lastAnswerResult;
        this.driverTypeId = driverTypeId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getMyQuestionDao() : null;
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

    public Integer getLastAnswerResult() {
        return lastAnswerResult;
    }

    public void setLastAnswerResult(Integer lastAnswerResult) {
        this.lastAnswerResult = lastAnswerResult;
    }

    public Long getDriverTypeId() {
        return driverTypeId;
    }

    public void setDriverTypeId(Long driverTypeId) {
        this.driverTypeId = driverTypeId;
    }

    /** To-one relationship, resolved on first access. */
    public Question getQuestion() {
        Long __key = this.questionId;
        // A null key never counts as resolved, so while questionId is null every call goes back to
        // the DAO. Changing questionId with setQuestionId forces a reload on the next call.
        if (question__resolvedKey == null || !question__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QuestionDao targetDao = daoSession.getQuestionDao();
            // Loaded outside the lock; only the pair of question and resolved key is set under it,
            // so the two always match.
            Question questionNew = targetDao.load(__key);
            synchronized (this) {
                question = questionNew;
            	question__resolvedKey = __key;
            }
        }
        return question;
    }

    public void setQuestion(Question question) {
        synchronized (this) {
            this.question = question;
            // Keeps questionId in step with the object and marks it resolved so getQuestion does
            // not reload; nothing reaches the database until update().
            questionId = question == null ? null : question.getId();
            question__resolvedKey = questionId;
        }
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session.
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
