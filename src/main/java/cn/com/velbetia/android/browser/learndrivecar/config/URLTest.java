/*
 * Holds the network addresses the client uses, as public static String fields of one class with no
 * methods, so other classes read them directly by name. Most fields are final, but a few are plain
 * static fields that any code can reassign at runtime, and every later read then sees the new
 * value. Several gateway addresses embed a second host and port in their path after /xsp/x/. Some
 * addresses end with a slash or already carry a query string, and that decides how callers must
 * append to them.
 */
package cn.com.velbetia.android.browser.learndrivecar.config;

/**
 * Declares no constructor, so Java supplies a public no-argument one, but no instance is needed
 * because every field is static.
 */
public class URLTest {

	/**
	 * A static final String set from a literal is a compile-time constant, so Java copies its
	 * value into each class that reads it; after editing any final address here, the classes that
	 * use it must be recompiled to pick up the change.
	 */
	public static final String ARTICLE_UPDATE_ZIP="http://mobile.driveapp.example/configs/driveapp_android_xueche_articles.json";
	/**
	 * Holds exactly the same address as EXAM_INTRO, but the two are separate constants, so editing
	 * one leaves the other unchanged.
	 */
	public static final String ARTICLE_UPDATE = "http://gateway.driveapp.example/s/xcbd/cms/articles.xsp";

	/**
	 * 题目更新
	 */
	public static final String UPDATE_QUESTION_URL = "http://api.driveapp.example:82/appapi/1.0/question/getUpdateQuestions.do";
	/**
	 * 首页告知
	 */
	public static final String LAUNCHER_ADVERT_URL = "http://gateway.driveapp.example/configs/xueche_android_qdtdh";

	public static final String EXAM_INTRO= "http://gateway.driveapp.example/s/xcbd/cms/articles.xsp";//考车须知
	public static final String BASE_KNOW= "http://gateway.driveapp.example/s/xcbd/cms/basicKnowledge.xsp" ;//基础知识
	public static final String DRIVING_SKILL_LIST= "http://gateway.driveapp.example/s/xcbd/cms/skillList.xsp" ;//驾车技巧
	public static final String EASY_QUESTION_TIME="http://gateway.driveapp.example/s/xcbd/xueche/getQuestionTime.xsp";//轻松背题
	public static final String TRAFIClIST_MAIN= "http://gateway.driveapp.example/s/xcbd/xueche/listTrafficType.xsp";//交通标志
	public static final String TRAFIClIST_LIST= "http://gateway.driveapp.example/s/xcbd/xueche/listTrafficSign.xsp"; //交通标志子列表
	/**
	 * Sends the request to the gateway host and names the dev host on port 8003 in the path after
	 * /xsp/x/, so changing the target service means editing the middle of the string, not its
	 * start.
	 */
	public static final String EXAMROOM_LIST="http://gateway.driveapp.example/xsp/x/dev.driveapp.example:8003/appapi/1.0/examArea/listExamAreaByCity.do";//考场列表
	public static final String EXAMROOM_DETAIL= "http://gateway.driveapp.example/s/xcbd/xueche/examAreaDetail.xsp";//考场详情
	public static final String EXAMROOM_DETAIL_ZIP= "http://mobile.driveapp.example/configs/driveapp_android_xueche_examAreaDetail.json";//考场科目二详情缓存
	/**
	 * Uses the same listExamAreaByCity.do path as EXAMROOM_LIST, but embeds the api host on port
	 * 82 instead of the dev host on port 8003.
	 */
	public static final String EXAMROOM_SUBJECTTHREE= "http://gateway.driveapp.example/xsp/x/api.driveapp.example:82/appapi/1.0/examArea/listExamAreaByCity.do";//科目三考车列表
	public static final String EXAMROOM_CITY_LIST="http://gateway.driveapp.example/xsp/x/dev.driveapp.example:8003/appapi/1.0/examArea/listExamArea.do";//地区列表
	/**
	 * Not final, so any code can reassign it at runtime, and readers get whichever value was
	 * stored last, not a value fixed at compile time.
	 */
	public static String PCAUTO_DOWNLOAD_URL= "http://static.driveapp.example/mobile/DriveApp.apk";
	//驾校培训
	public static final String TRAINING_LIST= "http://gateway.driveapp.example/s/xcbd/xueche/getTrainBySchoolId.xsp";
	/**
	 * Ends with a slash, so it serves as a prefix: appending a segment such as 42 gives
	 * .../jiaolian/42 with a single separator.
	 */
	public static final String COACH_HOME_SHARE_URL= "http://dev.driveapp.example:8003/xueche/jiaxiao/jiaolian/" ;//教练首页分享
	public static final String SPECIAL_TOPIC_URL= "http://api.driveapp.example:82/wap/teacher/activeCoach.do";//专属话题
	/**
	 * Like COACH_HOME_SHARE_URL, it ends with a slash and sits on the dev host at port 8003,
	 * differing only in the last path segment.
	 */
	public static final String SPECIAL_TOPIC_SHARE_URL= "http://dev.driveapp.example:8003/xueche/jiaxiao/jlzx/" ;//专属话题
	public static final String SPECIAL_TOPIC_MESSAGE_LIST= "http://gateway.driveapp.example/s/xcbd/nocache/bip/expertMessage.xsp";

	/**
	 * 个人中心
	 * */
	public static final String ACCOUNT_LONGIN_URL= "https://passport.driveapp.example/passport3/rest/login.jsp";//登录

	/****登录   新****/
	public static final String ACCOUNT_LOGIN_URL_NEW= "https://passport.driveapp.example/passport3/rest/login_new.jsp";

	/**
	 * This and the two addresses below use https on the passport host under passport3/api, while
	 * many other account addresses in this class use plain http.
	 */
	public static final String ACCOUNT_CHECK_BING_URL= "https://passport.driveapp.example/passport3/api/login_xauth.jsp";//第三方登录-检查绑定
	public static final String ACCOUNT_BIND_URL= "https://passport.driveapp.example/passport3/api/registerOpen4App.jsp";//第三方登录-未绑定去绑
	public static final String BIND_PHONE_URL= "https://passport.driveapp.example/passport3/api/mobile_bind.jsp";//第三方登录-绑定手机

    /**第三方绑定手机**/

	public static final String  MOBILE_BIND = "https://passport.driveapp.example/passport3/api/mobile_bind2.jsp";
    public static final String MOBILE_OVER_BIND = "https://passport.driveapp.example/passport3/api/mobile_over_bind.jsp";


	/**
	 * Carries the nocache path segment, as do many gateway addresses here; copy that segment
	 * exactly when adding a sibling address.
	 */
	public static final String ACCOUNT_DOWNLOAD_URL= "http://gateway.driveapp.example/s/xcbd/nocache/xueche/getPersonalinf.xsp"; //获取用户信息
	public static final String ACCOUNT_GET_USER_NAME_URL = "http://profile.driveapp.example/intf/client/getUser.jsp";//获取用户名
	public static final String ACCOUNT_UPLOAD_SCHOOL_URL= "http://api.driveapp.example:82/interface/app/updateSchoolName.jsp";//保存学车信息
	public static final String ACCOUNT_LOAD_SCHOOL_URL= "http://api.driveapp.example:82/interface/app/getAccountSchool.jsp";//导入学车信息
	/**
	 * Already contains a query string with two encoding parameters, so further parameters must be
	 * joined with an ampersand; adding a second question mark would make a malformed query.
	 */
	public static final String UPLOAD_NAME = "http://account.driveapp.example/intf/syncNickName.jsp?resp_enc=utf-8&req_enc=utf-8";//上传昵称
	/**
	 * Not final, so code can point user syncing at another address at runtime.
	 */
	public static String SYNC_USERINFO_URL = "http://account.driveapp.example/intf/app/updateUser.jsp";//同步用户信息
	/**
	 * This and ACCOUNT_UPLOAD_HEAD share the upload-test host on port 9192 and differ only in the
	 * final page name.
	 */
	public static final String ACCOUNT_UPLOAD_HEAD_URL= "http://upload-test.driveapp.example:9192/uploadcenter/upload_head_url.jsp";//上传头像URL
	public static final String ACCOUNT_UPLOAD_HEAD= "http://upload-test.driveapp.example:9192/uploadcenter/upload_head.jsp";//上传头像
	/**
	 * Ends with a slash and names only a directory, so it is a prefix: appending a file name such
	 * as 7.jpg gives .../face/7.jpg.
	 */
	public static final String ACCOUNT_LOAD_HEAR_URL= "http://img.driveapp.example/images/upload/upc/face/";//头像
	/**
	 * 绑定手机号
	 */
	public static final String CONFIRM_USERNAME = "https://passport.driveapp.example/passport3/api/validate_account.jsp";
	public static final String CONFIRM_PHONE_NUM = "https://passport.driveapp.example/passport3/api/validate_mobile.jsp";
	public static final String GET_PHONT_CAPTCHA = "https://passport.driveapp.example/passport3/api/sendVerificationCode.jsp";
	public static final String REGISTER_BY_PHONE = "https://passport.driveapp.example/passport3/api/registerForMobile.jsp";


	/**
	 * Has no file extension and sits under configs, like LAUNCHER_ADVERT_URL and
	 * updateQuestionUrl.
	 */
	public static final String SHOW_WIFI= "http://gateway.driveapp.example/configs/android_xueche_wifi";

	public static final String POST_SEARCH_QUESTION_URL = "http://gateway.driveapp.example/v3/search/xueCheQA";

   	public static final String SHARE_DEFAULT_LOGO_IMG_URL = "http://static.driveapp.example/app/xclogo2.jpg";

	public static final String LESSON_DETAIL= "http://gateway.driveapp.example/s/xcbd/xueche/lessonInfo.xsp";//课程讲义

	public static final String SCHOOL_DETAIL= "http://gateway.driveapp.example/s/xcbd/nocache/xueche/schoolInfo.xsp";//驾校详情
	public static final String SCHOOL_COMMEND_LIST = "http://gateway.driveapp.example/s/xcbd/nocache/xueche/commentList.xsp";//驾校评论列表
	/**
	 * This address and the two below share the appapi/1.0/school path on the api host at port 82.
	 */
	public static final String SCHOOL_ADD_HOT= "http://api.driveapp.example:82/appapi/1.0/school/addPopular.do";//添加热度
	public static final String ENTER_COMMIT= "http://api.driveapp.example:82/appapi/1.0/school/userSignUp.do";//报名提交
	public static final String SCHOOL_COOPERATE= "http://api.driveapp.example:82/appapi/1.0/school/addSchool.do";//添加驾校
	public static final String ENTER_TAB_SCHOOL_LIST= "http://gateway.driveapp.example/s/xcbd/xueche/schoolList.xsp";//报名驾校列表
	public static final String ENTRANCE_DATA = "http://gateway.driveapp.example/s/xcbd/nocache/bbs/authImg.xsp";//获取入口数据
	//注册成功  信息填写
	public static final String POST_PERSON_INFO = "http://site.driveapp.example:8003/action/regist.jsp";
	public static final String REGISTER_DEVICE = "http://api.driveapp.example:82/appapi/1.0/invite/registerDevice.do";//注册邀请
	public static final String GET_YQM = "http://gateway.driveapp.example/s/xcbd/nocache/xueche/inputInvitation.xsp";//输入邀请码
	public static final String SEND_YQM = "http://api.driveapp.example:82/appapi/1.0/invite/inviteUser.do";//邀请


	//获取新消息
	public static final String GET_NEW_MESSAGE_URL = "http://gateway.driveapp.example/s/xcbd/nocache/bip/getNewMessage.xsp";
	//清空新消息
	public static final String CLEAR_NEW_MESSAGE_URL = "http://gateway.driveapp.example/xsp/x/notice-test.driveapp.example:8001/intf/sysnotice.jsp";

	/**
	 * Uses port 8004 on the sync host, a port that no other address in this class uses.
	 */
	public static final String LOGIN_SYNC= "http://sync.driveapp.example:8004/interface/xueche/do_driverUserApp.jsp";//登陆同步成绩
	public static final String UPLOAD_IMAGE_URL = "http://upload.driveapp.example:8001/upload_quick.jsp";//图片上传接口
	//发布帖子
	public static final String UPLOAD_CONTENT_URL = "http://forum.driveapp.example/xcappapi/1/topic/createTopic.ajax";

	public static final String POST_MAIN_LIST_URL ="http://gateway.driveapp.example/s/xcbd/cms/recommendList.xsp";
	//帖子详情

	public static final String POST_DETAIL_URL="http://gateway.driveapp.example/s/xcbd/nocache/bbs/topicDetail.xsp";
	//快速回复地址
	public static final String POST_REPLY_URL = "http://forum.driveapp.example/xcappapi/1/topic/postTopic.ajax";

	/**
	 * The praise and cancel addresses use appapi/2.0, while CHECK_PRAISE_URL uses appapi/1.0; the
	 * version is part of each literal, so each one has to be changed separately.
	 */
	public static final String DO_PRAISE_URL = "http://api.driveapp.example:82/appapi/2.0/topic/doPraise.do";//点赞接口

	public static final String CANCEL_PRAISE_URL = "http://api.driveapp.example:82/appapi/2.0/topic/cancelPraise.do";//取消点赞接口

	public static final String CHECK_PRAISE_URL= "http://api.driveapp.example:82/appapi/1.0/topic/isPraiseByUserId.do";//点赞检验接口

	/**
	 * 计算在线人数接口
	 * **/
	public static String APP_COUNTER = "http://counter.driveapp.example/count";
	/**
	 * Not final and ends with a slash, so code can replace it at runtime and append a segment
	 * after the trailing separator.
	 */
	public static String APP_RECOMMEND = "http://www.driveapp.example/app/recommend/000085265/";
	/**
	 * Writes the modifiers as final static, which Java treats the same as static final.
	 */
	public final static String HOME_PAGE_INFO = "http://gateway.driveapp.example/s/xcbd/cms/topArticle.xsp";
	public static final String SCORE_RANK_SHARE = "http://gateway.driveapp.example/s/xcbd/xueche/rankShare.xsp";
	public static final String scoreShare = "http://gateway.driveapp.example/s/xcbd/xueche/scoreShare1.2.xsp";//成绩分享地址
	public static final String exerciseShare = "http://gateway.driveapp.example/s/xcbd/xueche/exerciseShare.xsp";
	public static final String processShare = "http://gateway.driveapp.example/s/xcbd/xueche/courseShare.xsp";
	/**
	 * Already carries the pkgname parameter, so any extra parameter must start with an ampersand;
	 * the field is also not final and can be reassigned.
	 */
	public static String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=cn.com.velbetia.android.browser";
	/**
	 * This and the comment, support and submit addresses below are not final; this one also routes
	 * through the gateway with the api host on port 82 in its path.
	 */
	public static String commentsUrl = "http://gateway.driveapp.example/xsp/x/api.driveapp.example:82/interface/app/getCommentByQuestionId.jsp";

	public static String commentSupportUrl = "http://api.driveapp.example:82/interface/app/setSupport.jsp";
	public static String commentSubmitUrl = "http://api.driveapp.example:82/interface/app/addComments.jsp";
	/**
	 * Not final, and it is a different address from UPDATE_QUESTION_URL, so replacing one does not
	 * affect the other.
	 */
	public static String updateQuestionUrl = "http://gateway.driveapp.example/configs/driveapp_drive_questionBank";
	/**
	 * This and schoolUrl both go through the gateway with the api host on port 82 embedded after
	 * /xsp/x/, and both end in a jsp page.
	 */
	public static final String cityUrl = "http://gateway.driveapp.example/xsp/x/api.driveapp.example:82/interface/app/jsonArea.jsp";
	public static final String schoolUrl = "http://gateway.driveapp.example/xsp/x/api.driveapp.example:82/interface/app/getSchoolByCityId.jsp";
	public final static String PERSONAL_ACTIVE_URL = "http://gateway.driveapp.example/s/xcbd/cms/activityList.xsp";
	//各种答题页面的统计数据
	public final static String POST_QUESTION_COUNT_URL = "http://gateway.driveapp.example/xsp/x/api.driveapp.example:82/appapi/1.0/question/getPvCount.do";
	//od提交
	public final static String POST_QUESTION_POST_COUNT_URL = "http://api.driveapp.example:82/appapi/1.0/question/addPvCount.do";
	//题目统计
	public static String QUESTION_UPLOAD = "http://api.driveapp.example:82/appapi/1.0/question/statisticsQuestion.do";
	/**
	 * 用户中心接口
	 */
	public final static String MY_POST_URL = "http://gateway.driveapp.example/s/xcbd/nocache/xueche/getMyTopicList.xsp";
	public final static String POST_LIST_URL = "http://gateway.driveapp.example/s/xcbd/xueche/getTopicList.xsp";
	public final static String POST_COMMON_QUESTION_URL = "http://gateway.driveapp.example/s/xcbd/cms/commonQuestion.xsp";
	/**
	 * Carries the nocache segment, unlike SUBJECTUNIT_QUESTION_LIST, which sits directly under
	 * cms.
	 */
	public final static String QUESTION_LIST = "http://gateway.driveapp.example/s/xcbd/nocache/cms/randomQuestion.xsp";
	//我的评论
	public final static String REPLY_MY_POST_URL = "http://gateway.driveapp.example/s/xcbd/nocache/bip/replyPraiseList.xsp";

	//消息中心
	public final static String PRICE_MY_POST_URL="http://gateway.driveapp.example/s/xcbd/nocache/bip/replyPraiseList.xsp";
	public final static String SUBJECTUNIT_QUESTION_LIST = "http://gateway.driveapp.example/s/xcbd/cms/questionList.xsp";
	/**
	 * Points at a jsp page on the photo host rather than at the gateway.
	 */
	public static final String PICS_SHARE = "http://photo.driveapp.example/driveappphoto/template/driveapp_bbs/wap/photo.jsp";
	//用户中心的资料文件

	public final static String FILE_PICS = "http://gateway.driveapp.example/s/xcbd/photo/picGroup.xsp";
	//有钱圈的版块信息
	public final static String FIND_FORUMS_URL = "http://gateway.driveapp.example/xsp/x/forum.driveapp.example/xcappapi/1/forum/findForums.ajax";
	/**
	 * 积分兑换商城
	 */
	public final static String PRO_CONVERT = "http://api.driveapp.example:82/appapi/1.0/gift/createConversion.do";
	public static final String EASY_SCORE_SHARE = "http://gateway.driveapp.example/s/xcbd/xueche/easyLearnShare.xsp";
	/**
	 * Shares the site host on port 8003 with POST_PERSON_INFO.
	 */
	public final static String CREDIT_DRAW =  "http://site.driveapp.example:8003/index.jsp";
	public final static String CREDIT_MALL =  "http://api.driveapp.example:82/wap/gift/listGift.do";
	//积分帮助
	public final static String CREDIT_TASK_LIST = "http://gateway.driveapp.example/s/xcbd/nocache/task/TaskList.xsp";
	public final static String RECORD_CONVERSION = "http://gateway.driveapp.example/s/xcbd/nocache/xueche/listRecord.xsp";
	/**
	 * This and RECORD_DETAIL share the wap/gift path on the api host, while RECORD_CONVERSION and
	 * SHOP_RRO_DETAIL go through the gateway.
	 */
	public final static String RECORD_CONCERSION_SUCCESS = "http://api.driveapp.example:82/wap/gift/getConvertSuccessById.do";
	public final static String RECORD_DETAIL = "http://api.driveapp.example:82/wap/gift/getConvertDetailById.do";
	public final static String SHOP_RRO_DETAIL = "http://gateway.driveapp.example/s/xcbd/nocache/xueche/getGiftDetailById.xsp";
	//公共都用同一个操作  积分规则

	public final static String MY_SCORE = "http://gateway.driveapp.example/s/xcbd/nocache/task/myScore.xsp";
	/**
	 * Holds exactly the same address as MY_SCORE; each is a separate constant, so editing one
	 * leaves the other unchanged.
	 */
	public static final String DUIBA_LOGIN_URL = "http://gateway.driveapp.example/s/xcbd/nocache/task/myScore.xsp";
	public final static String DAY_CJ = "http://gateway.driveapp.example/s/xcbd/nocache/activity/dailyActivity.xsp";
	/**
	 * SHAKE_COUNT and SHAKE_A_SHAKE both go through the gateway, while SHAKE_ADD_CREDIT goes to
	 * the api host on port 82.
	 */
	public final static String SHAKE_COUNT = "http://gateway.driveapp.example/s/xcbd/nocache/xueche/getLeftShakeCount.xsp";
	public final static String SHAKE_A_SHAKE = "http://gateway.driveapp.example/s/xcbd/nocache/xueche/shakeAShake.xsp";
	public final static String SHAKE_ADD_CREDIT = "http://api.driveapp.example:82/appapi/1.0/shake/addAmount4Shake.do";
	public final static String PRICE_DETAIL = "http://gateway.driveapp.example/s/xcbd/nocache/activity/activityPrizeDetail.xsp";
	public final static String SHIWU_PRICE = "http://gateway.driveapp.example/s/xcbd/nocache/activity/activityPrizeList.xsp";

	public final static String PERSONAL_CAR_NEWS="http://mobile.driveapp.example/s/xcbd/cms/driveappInfo.xsp";
	/**
	 * Ends with a slash, so it is a prefix: appending an id such as 100 gives
	 * .../articles_xueche/100.
	 */
	public final static String PERSONAL_CAR_NEWS_DETAIL="http://mobile.driveapp.example/v3/cms/articles_xueche/";
	public final static String RANK_LIST_TODAY_URL = "http://gateway.driveapp.example/s/xcbd/nocache/xueche/rankListToday.xsp";
	public final static String RANK_LIST_WEEK_URL = "http://gateway.driveapp.example/s/xcbd/nocache/xueche/rankListWeek.xsp";
	/**
	 * Shares the rankList stem with the Today and Week addresses above, but without a suffix.
	 */
	public final static String RANK_LIST_WHOLE_URL = "http://gateway.driveapp.example/s/xcbd/nocache/xueche/rankList.xsp";
	public final static String LAST_SPECIAL_TOPIC = "http://api.driveapp.example:82/appapi/1.0/active/lastActive.do";
	public final static String PERSONAL_ACTIVE_CHECK_URL = "http://gateway.driveapp.example/s/xcbd/nocache/cms/lastActivityTime.xsp";
	public final static String SPECIAL_TOPIC_LIST = "http://api.driveapp.example:82/appapi/1.0/active/listActive.do";
	/**
	 * The three update addresses from here share appapi/1.0 on the api host at port 82 and differ
	 * in their final two path segments.
	 */
	public final static String UPDATE_EASY_POINT_QUESTION_URL = "http://api.driveapp.example:82/appapi/1.0/easyPointQuestion/listQuestionByVersion.do";
	public final static String UPDATE_QUESTION_DRIVER_TYPE_URL = "http://api.driveapp.example:82/appapi/1.0/questionDriverType/getQuestionDriverTypes.do";
	public final static String UPDATE_QUESTION_KNOWLEDGE_POINT_URL = "http://api.driveapp.example:82/appapi/1.0/questionKnowledgePoint/getKnowledgePoints.do";
	public final static String EASY_POINT_UPDATE = "http://api.driveapp.example:82/appapi/1.0/easyPoint/addEasyPointCount.do";
	/**
	 * 安全验证
	 */
	public final static String  CHECK_SESSIONID_URL= "https://passport.driveapp.example/passport3/passport/session.jsp";

	/**
	 * The captcha addresses use http on port 81 of the passport host, while CHECK_SESSIONID_URL
	 * uses https on the default port.
	 */
	public final static String CAPTCHA_CHECK = "http://passport.driveapp.example:81/captcha/captcha_check.jsp";
	public final static String CAPTCHA_IMG = "http://passport.driveapp.example:81/captcha/captchaImg";
	public final static String CAPTCHA_THUMB = "http://passport.driveapp.example:81/captcha/captchaThumb";
	public final static String CAPTCHA_URL = "http://passport.driveapp.example:81/captcha/captcha_flush.jsp";
	public final static String GET_CAPTCHA = "http://passport.driveapp.example:81/captcha/v.jpg";
	/**
	 * Not final, so code can replace this passport address at runtime.
	 */
	public static String FORCE_MODIFY = "https://passport.driveapp.example/passport3/passport/safe_change_app.jsp";

	/**
	 * 上传分享数据
	 */
	public final static String  UPLOAD_APP_SHARE= "http://forum.driveapp.example:8005/driver/appapi/1.0/sharedDriverApp.do";
	/**
	 * 模拟考试
	 */
	public final static String  MONI_EXAM_TASK_S= "http://forum.driveapp.example:8005/driver/appapi/1.0/getExamTaskStatus.do";
	/**
	 * Shares the driver/appapi/1.0 path on the forum host at port 8005 with MONI_EXAM_TASK_S and
	 * UPLOAD_APP_SHARE.
	 */
	public final static String  MONI_EXAM_TASK_S1= "http://forum.driveapp.example:8005/driver/appapi/1.0/passExam.do";

	/**
	 * Unlike the two addresses above, it goes to the api host on port 82 under appapi/1.0/topic.
	 */
	public final static String  UPLOAD_SCORE = "http://api.driveapp.example:82/appapi/1.0/topic/createExamResult.do";
}
