/*
 * Holds records waiting to be sent, looked up by ForumId. getService and getOldService each cache
 * their own instance, and both are built from the session that GreenDao.getDaoSession returns.
 * Inserting a single record reads it back by its new row id, and deleting by forum id goes through
 * the lookup first.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.bean.DaoSession;
import cn.com.velbetia.android.browser.learndrivecar.bean.GreenDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.PostSendBean;
import cn.com.velbetia.android.browser.learndrivecar.bean.PostSendBeanDao;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IPostSendService;

import java.util.List;

/**
 * @功能：待发送数据表的 Create Delete Update Search Operations 其中R代表 查询 实现类
 */
public class PostSendBeanService implements IPostSendService {

    private PostSendBeanDao postSendBeanDao;
    private static PostSendBeanService service;
    private static DaoSession daoSession;
    private static PostSendBeanService oldservice;
    private static DaoSession olddaoSession;
    private PostSendBeanService(PostSendBeanDao postSendBeanDao) {
        this.postSendBeanDao = postSendBeanDao;
    }

    public static PostSendBeanService getService(Context context) {
        if (service == null) {
            daoSession = GreenDao.getDaoSession(context);
            service = new PostSendBeanService(daoSession.getPostSendBeanDao());
        }
        return service;
    }
    /**
     * Cached apart from getService's instance, though built from the same getDaoSession call.
     */
    public static PostSendBeanService getOldService(Context context) {
        if (oldservice == null) {
            olddaoSession = GreenDao.getDaoSession(context);
            oldservice = new PostSendBeanService(olddaoSession.getPostSendBeanDao());
        }
        return oldservice;
    }
    @Override
    public List<PostSendBean> findAllPostSendBean() {
        return postSendBeanDao.loadAll();
    }

    @Override
    public void deleteAllPostSendBean() {
        postSendBeanDao.deleteAll();
    }

    @Override
    public PostSendBean createPostSendBeanByForumId(PostSendBean postSendBean) {
        // insert returns the new row id, and load fetches the stored entity by that key, so the
        // caller gets the record as persisted with its key set.
        Long id = postSendBeanDao.insert(postSendBean);
        return postSendBeanDao.load(id);
    }

    @Override
    public void createPostSendBeans(List<PostSendBean> postSendBeans) {
        // Inserts the whole list in one transaction.
        postSendBeanDao.insertInTx(postSendBeans);
    }

    @Override
    public void deletePostSendBeanByForumId(String forumId) {
        // When no row has this forumId, nothing is deleted.
        PostSendBean postSendBean = findPostSendBeanByForumId(forumId);
        if (postSendBean != null) {
            postSendBeanDao.delete(postSendBean);
        }
    }

    @Override
    public void updatePostSendBean(PostSendBean postSendBean) {
        // Matched by primary key, so the entity must carry the key it was stored with.
        postSendBeanDao.update(postSendBean);
    }

    @Override
    public PostSendBean findPostSendBeanByForumId(String forumId) {
        List<PostSendBean> list = postSendBeanDao
                .queryBuilder()
                .where(PostSendBeanDao.Properties.ForumId.eq(forumId)).list();
        // A null or empty list gives null; if several rows share the forumId, the first one is
        // returned.
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

}
