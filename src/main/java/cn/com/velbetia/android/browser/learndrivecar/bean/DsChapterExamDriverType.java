package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "DS_CHAPTER_EXAM_DRIVER_TYPE".
 */
public class DsChapterExamDriverType implements Serializable {

    /**
     * id stays null for a new entity until an insert, when the DAO writes the new row ID back into
     * it.
     */
    private Long id;
    private Long chapterId;
    private Long examDriverTypeId;
    private Long subjectId;
    /**
     * total is an Integer, not an int, so a NULL column reads back as null instead of 0.
     */
    private Integer total;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DsChapterExamDriverTypeDao myDao;

    public DsChapterExamDriverType() {
    }

    public DsChapterExamDriverType(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the table's column order, which is the order the DAO's readEntity
     * passes cursor values.
     */
    public DsChapterExamDriverType(Long id, Long chapterId, Long examDriverTypeId, Long subjectId, Integer total) {
        this.id = id;
        this.chapterId = chapterId;
        this.examDriverTypeId = examDriverTypeId;
        this.subjectId = subjectId;
        this.total = total;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity. daoSession and myDao are transient, so a deserialized
        // copy also comes back detached until this is called again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDsChapterExamDriverTypeDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getChapterId() {
        return chapterId;
    }

    public void setChapterId(Long chapterId) {
        this.chapterId = chapterId;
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

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // An entity made with new and never inserted or loaded through a DAO has no myDao and
        // throws here. The same rule holds for update and refresh.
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
