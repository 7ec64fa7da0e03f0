package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

/**
 * Entity mapped to table "MY_EXERCISE".
 */
public class MyExercise implements Serializable {

    private Long id;
    private String exerciseType;
    private Integer objectId;
    private Integer total;
    private Integer rightCount;
    private Integer wrongCount;
    private Integer lastQuestionSeq;
    /**
     * Stored by MyExerciseDao as epoch milliseconds in an INTEGER column. A null date stays NULL.
     */
    private java.util.Date createTime;
    private Long driverTypeId;
    private Long subjectId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MyExerciseDao myDao;

    private Subject subject;
    /**
     * Holds the subjectId that subject was loaded for. getSubject reloads whenever it differs from
     * the current subjectId.
     */
    private Long subject__resolvedKey;

    /**
     * Null means not loaded yet. getMyTestQuestions fills it once and keeps it until
     * resetMyTestQuestions.
     */
    private List<MyTestQuestion> myTestQuestions;

    public MyExercise() {
    }

    public MyExercise(Long id) {
        this.id = id;
    }

    public MyExercise(Long id, String exerciseType, Integer objectId, Integer total, Integer rightCount, Integer wrongCount, Integer lastQuestionSeq, java.util.Date createTime, Long driverTypeId, Long subjectId) {
        this.id = id;
        this.exerciseType = exerciseType;
        this.objectId = objectId;
        this.total = total;
        this.rightCount = rightCount;
        this.wrongCount = wrongCount;
        this.lastQuestionSeq = lastQuestionSeq;
        this.createTime = createTime;
        this.driverTypeId = driverTypeId;
        this.subjectId = subjectId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMyExerciseDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(String exerciseType) {
        this.exerciseType = exerciseType;
    }

    public Integer getObjectId() {
        return objectId;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getRightCount() {
        return rightCount;
    }

    public void setRightCount(Integer rightCount) {
        this.rightCount = rightCount;
    }

    public Integer getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(Integer wrongCount) {
        this.wrongCount = wrongCount;
    }

    public Integer getLastQuestionSeq() {
        return lastQuestionSeq;
    }

    public void setLastQuestionSeq(Integer lastQuestionSeq) {
        this.lastQuestionSeq = lastQuestionSeq;
    }

    public java.util.Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(java.util.Date createTime) {
        this.createTime = createTime;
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

    /** To-one relationship, resolved on first access. */
    public Subject getSubject() {
        Long __key = this.subjectId;
        // A null subjectId also leaves the resolved key null, so with no subject set this lookup
        // repeats on every call.
        if (subject__resolvedKey == null || !subject__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SubjectDao targetDao = daoSession.getSubjectDao();
            // The load runs outside the lock. Only the paired assignment below is synchronized, so
            // subject and its resolved key always change together.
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
            // Setting the object also sets the foreign key and marks it resolved, so the next
            // getSubject returns it without a query. Passing null clears subjectId.
            subjectId = subject == null ? null : subject.getId();
            subject__resolvedKey = subjectId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MyTestQuestion> getMyTestQuestions() {
        if (myTestQuestions == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MyTestQuestionDao targetDao = daoSession.getMyTestQuestionDao();
            // Uses this entity's id. Before the first insert that id is null.
            List<MyTestQuestion> myTestQuestionsNew = targetDao._queryMyExercise_MyTestQuestions(id);
            synchronized (this) {
                // Checked again under the lock so a list another thread stored in the meantime is
                // kept, not replaced.
                if(myTestQuestions == null) {
                    myTestQuestions = myTestQuestionsNew;
                }
            }
        }
        // Rows added or removed through the DAO do not show here until resetMyTestQuestions is
        // called.
        return myTestQuestions;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMyTestQuestions() {
        myTestQuestions = null;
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
