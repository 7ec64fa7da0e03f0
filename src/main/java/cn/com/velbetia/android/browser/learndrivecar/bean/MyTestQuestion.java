/*
 * Holds one row that ties a question to a test or an exercise. It stores answer state (rightFlag,
 * done, isLookAnswer), the options and answers strings, a sequence number and foreign-key ids.
 * Three to-one relations, Question, MyTest and MyExercise, are loaded lazily through the attached
 * DaoSession. Each loaded object is cached together with the key it was loaded for, and the getter
 * loads again whenever the stored id no longer matches that key. Setting a related object rewrites
 * both its id field and the cache key, so the id and the object stay consistent. __setDaoSession
 * must run before any relation getter or delete, update or refresh is used.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "MY_TEST_QUESTION".
 */
public class MyTestQuestion implements Serializable {

    private Long id;
    /**
     * These are nullable wrappers: an unset flag is null, not false, so unboxing one into a
     * boolean without a check throws NullPointerException.
     */
    private Boolean rightFlag;
    private Boolean done;
    private Boolean isLookAnswer;
    private String options;
    private Integer seq;
    private String answers;
    private Long driverTypeId;
    private Long myTestId;
    private Long myExerciseId;
    private Long questionId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MyTestQuestionDao myDao;

    /**
     * The cached target, valid only while question__resolvedKey equals questionId.
     */
    private Question question;
    /**
     * The questionId the cache was loaded for; null counts as not loaded.
     */
    private Long question__resolvedKey;

    private MyTest myTest;
    private Long myTest__resolvedKey;

    private MyExercise myExercise;
    private Long myExercise__resolvedKey;


    public MyTestQuestion() {
    }

    public MyTestQuestion(Long id) {
        this.id = id;
    }

    public MyTestQuestion(Long id, Boolean rightFlag, Boolean done, Boolean isLookAnswer, String options, Integer seq, String answers, Long driverTypeId, Long myTestId, Long myExerciseId, Long questionId) {
        this.id = id;
        this.rightFlag = rightFlag;
        this.done = done;
        this.isLookAnswer = isLookAnswer;
        this.options = options;
        this.seq = seq;
        this.answers = answers;
        this.driverTypeId = driverTypeId;
        this.myTestId = myTestId;
        this.myExerciseId = myExerciseId;
        this.questionId = questionId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which relation loads and delete, update and
        // refresh throw.
        myDao = daoSession != null ? daoSession.getMyTestQuestionDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getRightFlag() {
        return rightFlag;
    }

    public void setRightFlag(Boolean rightFlag) {
        this.rightFlag = rightFlag;
    }

    public Boolean getDone() {
        return done;
    }

    public void setDone(Boolean done) {
        this.done = done;
    }

    public Boolean getIsLookAnswer() {
        return isLookAnswer;
    }

    public void setIsLookAnswer(Boolean isLookAnswer) {
        this.isLookAnswer = isLookAnswer;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public Long getDriverTypeId() {
        return driverTypeId;
    }

    public void setDriverTypeId(Long driverTypeId) {
        this.driverTypeId = driverTypeId;
    }

    public Long getMyTestId() {
        return myTestId;
    }

    public void setMyTestId(Long myTestId) {
        this.myTestId = myTestId;
    }

    public Long getMyExerciseId() {
        return myExerciseId;
    }

    public void setMyExerciseId(Long myExerciseId) {
        this.myExerciseId = myExerciseId;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    /** To-one relationship, resolved on first access. */
    public Question getQuestion() {
        Long __key = this.questionId;
        // Loads when nothing is cached or when questionId has changed since the last load. For
        // example, after loading for id 5 and then calling setQuestionId(7), the next call loads
        // id 7. When questionId is null the resolved key stays null, so every call takes this
        // branch again.
        if (question__resolvedKey == null || !question__resolvedKey.equals(__key)) {
            // The check only runs when a load is needed, so a detached entity can still return a
            // value cached earlier.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QuestionDao targetDao = daoSession.getQuestionDao();
            // The load runs outside the lock; only the paired assignment of the object and its key
            // happens under this entity's monitor.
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
            // A null argument also clears questionId.
            questionId = question == null ? null : question.getId();
            // Recording the key stops getQuestion from reloading the object just set. If that
            // object has no id yet, both values are null and the next getQuestion loads again
            // instead of returning it.
            question__resolvedKey = questionId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public MyTest getMyTest() {
        Long __key = this.myTestId;
        // Follows the same caching rule as getQuestion, keyed on myTestId.
        if (myTest__resolvedKey == null || !myTest__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MyTestDao targetDao = daoSession.getMyTestDao();
            MyTest myTestNew = targetDao.load(__key);
            synchronized (this) {
                myTest = myTestNew;
            	myTest__resolvedKey = __key;
            }
        }
        return myTest;
    }

    public void setMyTest(MyTest myTest) {
        synchronized (this) {
            this.myTest = myTest;
            // Keeps myTestId and the cache key in step with the object, as setQuestion does.
            myTestId = myTest == null ? null : myTest.getId();
            myTest__resolvedKey = myTestId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public MyExercise getMyExercise() {
        Long __key = this.myExerciseId;
        // Follows the same caching rule as getQuestion, keyed on myExerciseId.
        if (myExercise__resolvedKey == null || !myExercise__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MyExerciseDao targetDao = daoSession.getMyExerciseDao();
            MyExercise myExerciseNew = targetDao.load(__key);
            synchronized (this) {
                myExercise = myExerciseNew;
            	myExercise__resolvedKey = __key;
            }
        }
        return myExercise;
    }

    public void setMyExercise(MyExercise myExercise) {
        synchronized (this) {
            this.myExercise = myExercise;
            // Keeps myExerciseId and the cache key in step with the object, as setQuestion does.
            myExerciseId = myExercise == null ? null : myExercise.getId();
            myExercise__resolvedKey = myExerciseId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an instance created with new and never attached
        // throws here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
