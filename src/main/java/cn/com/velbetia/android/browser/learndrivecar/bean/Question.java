package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

/**
 * Entity mapped to table "QUESTION".
 */
public class Question implements Serializable {

    /**
     * Session and DAO fields are transient, so a deserialized copy is detached. Only relations
     * already cached can then be read.
     */
    private Long id;
    private String content;
    private String explain;
    private String media;
    private Integer seq;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    private String rightAnswers;
    private Double countryWrongRate;
    private Integer status;
    private Long subjectId;
    private Long chapterId;
    private Long questionTypeId;
    private Long contentTypeId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient QuestionDao myDao;

    /**
     * Cached to-one target; it is valid only while subject__resolvedKey equals subjectId.
     */
    private Subject subject;
    private Long subject__resolvedKey;

    /**
     * Cached to-many result; null means not yet loaded or reset.
     */
    private List<MyTestQuestion> myTestQuestions;

    public Question() {
    }

    public Question(Long id) {
        this.id = id;
    }

    public Question(Long id, String content, String explain, String media, Integer seq, String option1, String option2, String option3, String option4, String rightAnswers, Double countryWrongRate, Integer status, Long subjectId, Long chapterId, Long questionTypeId, Long contentTypeId) {
        this.id = id;
        this.content = content;
        this.explain = explain;
        this.media = media;
        this.seq = seq;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.rightAnswers = rightAnswers;
        this.countryWrongRate = countryWrongRate;
        this.status = status;
        this.subjectId = subjectId;
        this.chapterId = chapterId;
        this.questionTypeId = questionTypeId;
        this.contentTypeId = contentTypeId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity. Uncached relation loads and delete, update and
        // refresh then throw.
        myDao = daoSession != null ? daoSession.getQuestionDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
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

    public Double getCountryWrongRate() {
        return countryWrongRate;
    }

    public void setCountryWrongRate(Double countryWrongRate) {
        this.countryWrongRate = countryWrongRate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    /**
     * Leaves the cached subject in place, but the next getSubject sees the key mismatch and
     * reloads.
     */
    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public Long getChapterId() {
        return chapterId;
    }

    public void setChapterId(Long chapterId) {
        this.chapterId = chapterId;
    }

    public Long getQuestionTypeId() {
        return questionTypeId;
    }

    public void setQuestionTypeId(Long questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public Long getContentTypeId() {
        return contentTypeId;
    }

    public void setContentTypeId(Long contentTypeId) {
        this.contentTypeId = contentTypeId;
    }

    /** To-one relationship, resolved on first access. */
    public Subject getSubject() {
        Long __key = this.subjectId;
        // Reloads whenever subjectId has changed since the last resolve. A cached subject is
        // returned even when detached; only a reload needs the session.
        if (subject__resolvedKey == null || !subject__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SubjectDao targetDao = daoSession.getSubjectDao();
            // The load runs outside the lock. The lock only makes subject and its resolved key
            // change together.
            Subject subjectNew = targetDao.load(__key);
            synchronized (this) {
                subject = subjectNew;
            	subject__resolvedKey = __key;
            }
        }
        return subject;
    }

    public void setSubject(Subject subject) {
        synchronized (this) {
            this.subject = subject;
            // Keeps subjectId and the resolved key in step with the object, so the next getSubject
            // returns it without a query. A null subject clears subjectId.
            subjectId = subject == null ? null : subject.getId();
            subject__resolvedKey = subjectId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MyTestQuestion> getMyTestQuestions() {
        // Loads only on first access. Later changes to MyTestQuestion rows are not seen until
        // resetMyTestQuestions.
        if (myTestQuestions == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MyTestQuestionDao targetDao = daoSession.getMyTestQuestionDao();
            // Queries by this question's id. Two threads may both query, but the check under the
            // lock keeps the first stored list.
            List<MyTestQuestion> myTestQuestionsNew = targetDao._queryQuestion_MyTestQuestions(id);
            synchronized (this) {
                if(myTestQuestions == null) {
                    myTestQuestions = myTestQuestionsNew;
                }
            }
        }
        return myTestQuestions;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMyTestQuestions() {
        // Synchronized like the assignment in getMyTestQuestions, so a reset cannot interleave
        // with storing a result.
        myTestQuestions = null;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity that was never attached throws here
        // instead of a null dereference.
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
