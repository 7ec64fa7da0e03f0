package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

/**
 * Database entity for a subject; its to-many lists are loaded lazily through the attached
 * DaoSession and cached until the matching reset call.
 */
public class Subject implements Serializable {
    /**
     * Id
     */
    private Long id;

    /**
     * 名称
     */
    private String name;

    /**
     * 序号
     */
    private Integer seq;

	/**
	 * Each list stays null until its getter first runs; null means "not loaded yet", not "empty".
	 */
	private List<Chapter> chapters;
    private List<QuestionType> questionTypes;

	private List<ContentType> contentTypes;
   
    private List<KnowledgePoint> knowledgePoints;

	private List<ImportantQuestion> improtantQuestions;
   
    private List<MyTest> myTests;
    private List<MyExercise> myExercises;
    private List<Question> questions;

    private List<MyFavor> myFavors;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient SubjectDao myDao;

    public Subject() {
    }

    public Subject(Long id) {
        this.id = id;
    }

    public Subject(Long id, String name, Integer seq) {
        this.id = id;
        this.name = name;
        this.seq = seq;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity; myDao is cleared with it so the active operations fail
        // fast.
        myDao = daoSession != null ? daoSession.getSubjectDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 名称
     */
    public String getName() {
        return name;
    }

    /**
     * 名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 序号
     */
    public Integer getSeq() {
        return seq;
    }

    /**
     * 序号
     */
    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Chapter> getChapters() {
        // The query runs outside the lock, so two threads may both query; the inner check keeps
        // the first result stored and the second one is discarded.
        if (chapters == null) {
            // A detached entity can still return a list that was loaded earlier; it only fails
            // when a load is needed.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChapterDao targetDao = daoSession.getChapterDao();
            // Queried by this entity's id; if id is null the query sees no owner and the result
            // depends on the DAO.
            List<Chapter> chaptersNew = targetDao._querySubject_Chapters(id);
            synchronized (this) {
                if(chapters == null) {
                    chapters = chaptersNew;
                }
            }
        }
        // The cached list is shared with callers; adding or removing items changes only memory,
        // never the database.
        return chapters;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChapters() {
        chapters = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<QuestionType> getQuestionTypes() {
        if (questionTypes == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QuestionTypeDao targetDao = daoSession.getQuestionTypeDao();
            List<QuestionType> questionTypesNew = targetDao._querySubject_QuestionTypes(id);
            synchronized (this) {
                if(questionTypes == null) {
                    questionTypes = questionTypesNew;
                }
            }
        }
        return questionTypes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetQuestionTypes() {
        questionTypes = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ContentType> getContentTypes() {
        if (contentTypes == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ContentTypeDao targetDao = daoSession.getContentTypeDao();
            List<ContentType> contentTypesNew = targetDao._querySubject_ContentTypes(id);
            synchronized (this) {
                if(contentTypes == null) {
                    contentTypes = contentTypesNew;
                }
            }
        }
        return contentTypes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetContentTypes() {
        contentTypes = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<KnowledgePoint> getKnowledgePoints() {
        if (knowledgePoints == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            KnowledgePointDao targetDao = daoSession.getKnowledgePointDao();
            List<KnowledgePoint> knowledgePointsNew = targetDao._querySubject_KnowledgePoints(id);
            synchronized (this) {
                if(knowledgePoints == null) {
                    knowledgePoints = knowledgePointsNew;
                }
            }
        }
        return knowledgePoints;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetKnowledgePoints() {
        knowledgePoints = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ImportantQuestion> getImprotantQuestions() {
        if (improtantQuestions == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ImportantQuestionDao targetDao = daoSession.getImportantQuestionDao();
            List<ImportantQuestion> improtantQuestionsNew = targetDao._querySubject_ImprotantQuestions(id);
            synchronized (this) {
                if(improtantQuestions == null) {
                    improtantQuestions = improtantQuestionsNew;
                }
            }
        }
        return improtantQuestions;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetImprotantQuestions() {
        improtantQuestions = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MyTest> getMyTests() {
        if (myTests == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MyTestDao targetDao = daoSession.getMyTestDao();
            List<MyTest> myTestsNew = targetDao._querySubject_MyTests(id);
            synchronized (this) {
                if(myTests == null) {
                    myTests = myTestsNew;
                }
            }
        }
        return myTests;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMyTests() {
        myTests = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MyExercise> getMyExercises() {
        if (myExercises == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MyExerciseDao targetDao = daoSession.getMyExerciseDao();
            List<MyExercise> myExercisesNew = targetDao._querySubject_MyExercises(id);
            synchronized (this) {
                if(myExercises == null) {
                    myExercises = myExercisesNew;
                }
            }
        }
        return myExercises;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMyExercises() {
        myExercises = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Question> getQuestions() {
        if (questions == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QuestionDao targetDao = daoSession.getQuestionDao();
            List<Question> questionsNew = targetDao._querySubject_Questions(id);
            synchronized (this) {
                if(questions == null) {
                    questions = questionsNew;
                }
            }
        }
        return questions;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetQuestions() {
        questions = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MyFavor> getMyFavors() {
        if (myFavors == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MyFavorDao targetDao = daoSession.getMyFavorDao();
            List<MyFavor> myFavorsNew = targetDao._querySubject_MyFavors(id);
            synchronized (this) {
                if(myFavors == null) {
                    myFavors = myFavorsNew;
                }
            }
        }
        return myFavors;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMyFavors() {
        myFavors = null;
    }

    /** Convenient call for AbstractDao#delete(Object). Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for AbstractDao#update(Object). Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for AbstractDao#refresh(Object). Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

}
