/*
 * Stores, looks up and deletes post drafts keyed by forum id through the IPostSendService data
 * service from PostSendBeanService. Saving updates the draft already stored for that forum id, or
 * creates a new one when none is found.
 */
package cn.com.velbetia.android.browser.learndrivecar.post.util;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.bean.PostSendBean;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IPostSendService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.PostSendBeanService;

/**
 * 帖子草稿 管理
 */
public class DraftUtil {

	private IPostSendService daoService;

	public DraftUtil(Context context) {
		daoService = PostSendBeanService.getService(context);
	}

	/**
	 * 保存草稿
	 */
	public void saveDraft(PostSendBean postSendBean) {		
		//保存 图片列表
		if (postSendBean.getImgPathList() != null) {
			// Done before the lookup so the stored bean carries its image paths as one string.
			postSendBean.imgList2String();//图片列表转化为 String, 存入 数据库；
		}

		//查询此 forumId 是否有 对应 草稿
		PostSendBean findPostSendBean = daoService.findPostSendBeanByForumId(postSendBean.getForumId());
		// A found draft counts only if it has a forum id; its id is copied so the update
		// overwrites that record instead of adding another.
		if (findPostSendBean != null && findPostSendBean.getForumId() != null) {
			postSendBean.setId(findPostSendBean.getId());
			//有草稿，更新现有草稿
			daoService.updatePostSendBean(postSendBean);
		} else {
			//没有对应草稿，创建新草稿；
			daoService.createPostSendBeanByForumId(postSendBean);
		}
	}

	/**
	 * 删除所有草稿
	 */
	public void deleteAllDraft() {
		daoService.deleteAllPostSendBean();
	}

	/**
	 * 查询 草稿
	 */
	public PostSendBean getDraftByForumId(String forumId) {
		return daoService.findPostSendBeanByForumId(forumId);
	}

	/**
	 * 删除草稿
	 */
	public void deleteDraftByForumId(String forumId) {
		// Deletion is requested only when a draft is found for this forum id.
		if (getDraftByForumId(forumId) != null) {
			daoService.deletePostSendBeanByForumId(forumId);
		}
	}

}
