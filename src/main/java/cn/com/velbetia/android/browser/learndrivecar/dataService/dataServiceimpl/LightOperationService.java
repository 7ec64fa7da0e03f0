/*
 * Stores and reads light-operation and light-scene records through two DAOs taken from one
 * GreenDao session. A single lazily built instance holds both DAOs; the list-based create and
 * delete methods each run as one transaction, while the single-item forms act on one row. Lookups
 * return all rows, the scenes matching a voice URL, or the operation with a given
 * LightOperationId.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.bean.DaoSession;
import cn.com.velbetia.android.browser.learndrivecar.bean.GreenDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.LightOperation;
import cn.com.velbetia.android.browser.learndrivecar.bean.LightOperationDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.LightScene;
import cn.com.velbetia.android.browser.learndrivecar.bean.LightSceneDao;
import cn.com.velbetia.android.browser.learndrivecar.dataService.ILightOperationService;

import java.util.List;

/**
 * @功能：灯光操作表和灯光场景表的 Create Delete Search Operations 实现类
 */
public class LightOperationService implements ILightOperationService {

    private LightOperationDao lightOperationDao;
    private LightSceneDao lightSceneDao;
    private static DaoSession daoSession;
    private static LightOperationService service;

    private LightOperationService(LightOperationDao lightOperationDao, LightSceneDao lightSceneDao) {
        this.lightOperationDao = lightOperationDao;
        this.lightSceneDao = lightSceneDao;
    }

    /**
     * The first call fixes both DAOs from the same session; the context passed on later calls is
     * ignored.
     */
    public static LightOperationService getService(Context context) {
        if (service == null) {
            daoSession = GreenDao.getDaoSession(context);
            service = new LightOperationService(daoSession
                    .getLightOperationDao(),daoSession.getLightSceneDao());
        }
        return service;
    }

    @Override
    public void createLightOperation(LightOperation lightOperation) {
        lightOperationDao.insert(lightOperation);
    }

    @Override
    public void createLightOperation(List<LightOperation> lightOperation) {
        // insertInTx writes the whole list in one transaction.
        lightOperationDao.insertInTx(lightOperation);
    }

    @Override
    public void createLightScene(List<LightScene> lightScene) {
        lightSceneDao.insertInTx(lightScene);
    }

    @Override
    public void deleteLightOperation(LightOperation lightOperation) {
        lightOperationDao.delete(lightOperation);
    }

    @Override
    public void deleteLightOperation(List<LightOperation> lightOperation) {
        // Entities are matched by key and removed together in one transaction.
        lightOperationDao.deleteInTx(lightOperation);
    }

    @Override
    public void deleteAllLightOperation() {
        // Clears only the operation table; scenes are removed separately by deleteAllLightScene.
        lightOperationDao.deleteAll();
    }

    @Override
    public void deleteAllLightScene() {
        lightSceneDao.deleteAll();
    }

    @Override
    public List<LightOperation> findAllLightOperation() {
        return lightOperationDao.loadAll();
    }

    @Override
    public List<LightScene> findAllLightScene() {
        return lightSceneDao.loadAll();
    }

    @Override
    public List<LightScene> findLightScenesByVoiceUrl(String voiceUrl) {
        // Exact match on VoiceUrl; no match gives an empty list.
        return lightSceneDao.queryBuilder().where(LightSceneDao.Properties.VoiceUrl.eq(voiceUrl)).list();
    }

    @Override
    public LightOperation findLightOperationById(long id) {
        // unique() gives null when no row has this LightOperationId and throws if more than one
        // does.
        return  (LightOperation) lightOperationDao.queryBuilder().where(LightOperationDao.Properties.LightOperationId.eq(id)).unique();
    }

}
