/*
 * Declares storage for PostSendBean records keyed by a String forum id. It can create one or a
 * list, find, update, and delete by forum id or all.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService;

import cn.com.velbetia.android.browser.learndrivecar.bean.PostSendBean;

import java.util.List;

public interface IPostSendService {

	public void createPostSendBeans(List<PostSendBean> beans);

	/**
	 * Returns a PostSendBean, unlike the list create.
	 */
	public PostSendBean createPostSendBeanByForumId(PostSendBean bean);

	public List<PostSendBean> findAllPostSendBean();

	public PostSendBean findPostSendBeanByForumId(String forumId);

	public void deletePostSendBeanByForumId(String forumId);

	public void deleteAllPostSendBean();

	public void updatePostSendBean(PostSendBean bean);
}
