package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "DS_QUESTION_EXAM_DRIVER_TYPE".
 */
public class DsQuestionExamDriverType implements Serializable {

    /**
     * Every field is boxed so that a NULL column comes back as null rather than 0.
     */
    private Long id;
    private Long questionId;
    private Long examDriverTypeId;
    private Long subjectId;
    private Long chapterId;
    private Long questionTypeId;
    private Long contentTypeId;
    private Integer status;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DsQuestionExamDriverTypeDao myDao;

    public DsQuestionExamDriverType() {
    }

    public DsQuestionExamDriverType(Long id) {
        this.id = id;
    }

    /**
     * The arguments are positional and six of them are Long. Swapping two compiles without error
     * but stores the ids in the wrong fields.
     */
    public DsQuestionExamDriverType(Long id, Long questionId, Long examDriverTypeId, Long subjectId, Long chapterId, Long questionTypeId, Long contentTypeId, Integer status) {
        this.id = id;
        this.questionId = questionId;
        this.examDriverTypeId = examDriverTypeId;
        this.subjectId = subjectId;
        this.chapterId = chapterId;
        this.questionTypeId = questionTypeId;
        this.contentTypeId = contentTypeId;
        this.status = status;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // daoSession and myDao are transient. After Java serialization the copy has both as null
        // and must be attached again before delete, update or refresh.
        this.daoSession = daoSession;
        // A null session gives a null myDao, and the three methods below then reject the call.
        myDao = daoSession != null ? daoSession.getDsQuestionExamDriverTypeDao() : null;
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

    public Long getExamDriverTypeId() {
        return examDriverTypeId;
    }

    public void setExamDriverTypeId(Long examDriverTypeId) {
        this.examDriverTypeId = examDriverTypeId;
    }

    public Long getSubjectId() {
        return subjectId;
    }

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // This turns use of a detached entity into a DaoException with a clear message instead of
        // a NullPointerException inside the DAO.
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
