/*
 * Declares storage for light operations and light scenes. It covers listing, finding an operation
 * by id or scenes by voice URL, creating, and deleting one item, a list or all.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService;

import cn.com.velbetia.android.browser.learndrivecar.bean.LightOperation;
import cn.com.velbetia.android.browser.learndrivecar.bean.LightScene;

import java.util.List;

public interface ILightOperationService {

	public List<LightOperation> findAllLightOperation();

	public List<LightScene> findAllLightScene();

	public List<LightScene> findLightScenesByVoiceUrl(final String voiceUrl);

	public LightOperation findLightOperationById(long id);

	public void createLightOperation(List<LightOperation> list);

	public void createLightOperation(LightOperation light);

	public void deleteLightOperation(List<LightOperation> list);

	public void deleteLightOperation(LightOperation light);

	/**
	 * Operations and scenes are cleared by separate calls.
	 */
	public void deleteAllLightOperation();

	public void deleteAllLightScene();

	public void createLightScene(List<LightScene> list);

}
