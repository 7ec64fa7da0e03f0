package cn.com.velbetia.android.browser.learndrivecar.bean;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "CONTENT_TYPE".
 */
public class ContentType implements Serializable {

    /**
     * Boxed types let NULL columns round-trip as null instead of 0.
     */
    private Long id;
    private String name;
    private Integer seq;
    private Integer total;
    private Long subjectId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ContentTypeDao myDao;

    /**
     * Caches the loaded subject, and subject__resolvedKey holds the subjectId it belongs to.
     */
    private Subject subject;
    private Long subject__resolvedKey;

    public ContentType() {
    }

    public ContentType(Long id) {
        this.id = id;
    }

    public ContentType(Long id, String name, Integer seq, Integer total, Long subjectId) {
        this.id = id;
        this.name = name;
        this.seq = seq;
        this.total = total;
        this.subjectId = subjectId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Detaching clears myDao, so delete, update and refresh throw DaoException.
        myDao = daoSession != null ? daoSession.getContentTypeDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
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
        // Loads only when nothing was resolved yet or subjectId differs from the cached key.
        if (subject__resolvedKey == null || !subject__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SubjectDao targetDao = daoSession.getSubjectDao();
            // The query runs outside the lock; the object and its key are stored together under
            // it.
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
            // Updates subjectId and the cached key together, so getSubject skips the query
            // afterwards.
            subjectId = subject == null ? null : subject.getId();
            subject__resolvedKey = subjectId;
        }
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Valid only for an entity loaded or inserted through a DaoSession.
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
