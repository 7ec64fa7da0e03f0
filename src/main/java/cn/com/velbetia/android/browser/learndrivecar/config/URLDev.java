/*
 * Holds the network endpoint addresses the app calls, as static String fields that other classes
 * read; no methods or logic live here. Most fields are final and set from string literals, so they
 * are compile-time constants: Java copies their values into each class that reads them, and a
 * change here needs those classes rebuilt too. Three fields are not final and can be reassigned at
 * runtime, after which every later read sees the new address. The endpoints spread over several
 * hosts and ports, and a few already carry query parameters.
 */
package cn.com.velbetia.android.browser.learndrivecar.config;

/**
 * The class holds only static fields, so no instance is needed; Java supplies a public no-argument
 * constructor because none is declared.
 */
public class URLDev {
    public static final String HOME_PAGE_INFO = "http://mrobot.carportal.example/xsp/s/auto/info/xueChe/topArticle.xsp"; //校车首页
    public static final String ENTRANCE_DATA = "http://mrobot.carportal.example/xsp/s/auto/info/xueChe/authImg.xsp"; //校车首页下校车官网入口界面
    /**
     * Not final, so code can point it at another address while the app runs. Unlike the constants
     * around it, each read returns the value most recently assigned.
     */
    public static String updateQuestionUrl = "http://mrobot.carportal.example/configs/carportal_drive_questionBank"; // 查询数据库更新
    public static final String PERSONAL_CAR_NEWS = "http://mrobot.carportal.example/xsp/s/auto/info/xueChe/pcautoInfo.xsp"; //获取最新文章,
    /**
     * This task-status address sits on a different host and path from MONI_EXAM_TASK_S1 further
     * down; the two are separate fields, and changing one leaves the other as it is.
     */
    public static final String MONI_EXAM_TASK_S = "http://dev40.carportal.example/xsp/s/auto/info/xueChe/examTaskStatus.xsp"; //模拟考试taskId
    public final static String SCORE_RANK_SHARE = "http://mrobot.carportal.example/xsp/s/auto/info/xueChe/rankShare.xsp"; //分享软件接口
    //更新学车咨询
    public final static String POST_LIST_URL = "http://dev40.carportal.example/xsp/s/auto/info/xueChe/getTopicList.xsp";
    /**
     * Shares the path listExamAreaByCity.do with EXAMROOM_SUBJECTTHREE but sits on a different
     * host, so the two lists are fetched from different servers.
     */
    public final static String EXAMROOM_LIST = "http://mrobot.carportal.example/xsp/x/xueche.carportal.example/appapi/1.0/examArea/listExamAreaByCity.do"; // 考场现在的列表
    public final static String ACCOUNT_DOWNLOAD_URL = "http://dev40.carportal.example/xsp/s/auto/info/xueChe/getPersonalinf.xsp";// 我的信息个人资料
    public final static String EXAMROOM_CITY_LIST = "http://mrobot.carportal.example/xsp/x/xueche.carportal.example/appapi/1.0/examArea/listExamArea.do"; // 考场位置的列表
    /**
     * The address ends in a slash, so anything appended to it lands directly under that path.
     */
    public final static String ACCOUNT_LOAD_HEAR_URL = "http://dev2.carportal.example:9191/upchead/";//头像上传
    /**
     * This address and the next two account addresses use https, while most other addresses in the
     * class use plain http.
     */
    public final static String ACCOUNT_BIND_URL = "https://dev30.carportal.example/passport3/api/registerOpen4App.jsp";//QQ绑定新帐号
    public final static String EXAMROOM_SUBJECTTHREE = "http://dev38.carportal.example:8003/appapi/1.0/examArea/listExamAreaByCity.do"; // 考场科目三的列表
    public final static String ACCOUNT_CHECK_BING_URL = "https://dev30.carportal.example/passport3/api/login_xauth.jsp";//QQ绑定
    public final static String ACCOUNT_LONGIN_URL = "https://dev30.carportal.example/passport3/rest/login.jsp";//帐号登录通行证登录
    public final static String ACCOUNT_LOAD_SCHOOL_URL = "http://dev38.carportal.example:8005/interface/app/getAccountSchool.jsp";//从下下载所属学校信息
    public final static String ACCOUNT_GET_USER_NAME_URL = "http://my.carportal.example/intf/client/getUser.jsp"; // 获取用的用户名
    public final static String ACCOUNT_UPLOAD_HEAD = "http://dev2.carportal.example:9192/uploadcenter/upload_head.jsp"; // 上传头像
    public final static String ACCOUNT_UPLOAD_HEAD_URL = "http://dev2.carportal.example:9192/uploadcenter/upload_head_url.jsp"; // 直接根据路径上传头像
    public final static String ACCOUNT_UPLOAD_SCHOOL_URL = "http://dev38.carportal.example:8005/interface/app/updateSchoolName.jsp";//修改所属的学校
    /**
     * A query string is already in place, setting request and response encoding to utf-8. Any
     * further parameters must be joined with an ampersand, because a second question mark would
     * break the query.
     */
    public final static String UPLOAD_NAME = "http://my.carportal.example/intf/syncNickName.jsp?resp_enc=utf-8&req_enc=utf-8";//修改用户名
    public final static String BASE_KNOW = "http://mrobot.carportal.example/xsp/s/auto/info/xueChe/basicKnowledge.xsp"; //基础知识查询
    public final static String DO_PRAISE_URL = "http://dev38.carportal.example:8009/appapi/1.0/topic/doPraise.do"; // 贴子点赞与踩功能
    public final static String GET_YQM = "http://dev40.carportal.example/xsp/s/auto/info/xueChe/inputInvitation.xsp"; // 教练邀请码
    public final static String MY_SCORE = "http://dev38.carportal.example:8085/driver/appapi/1.0/getUserScore.do"; // 我的积分
    public final static String EXAM_INTRO = "http://mrobot.carportal.example/xsp/s/auto/info/xueChe/articles.xsp"; // 考试介绍
    /**
     * A static JSON file under the configs path, unlike EXAMROOM_DETAIL, which asks a script for
     * one record.
     */
    public final static String EXAMROOM_DETAIL_ZIP = "http://mrobot.carportal.example/configs/carportal_android_xueche_examAreaDetail.json"; // 考场数据json
    /**
     * Its id and version parameters are fixed inside the string, so every read requests that same
     * record unless the caller rewrites the string. The string also ends in a space, which is part
     * of the value.
     */
    public final static String EXAMROOM_DETAIL = "http://dev40.carportal.example/xsp/s/auto/info/xueChe/examAreaDetail.xsp?id=241&resVer=21000&platform=iphone&isShare=1 "; // 考场数据json
    /**
     * Ends in a slash, so it acts as a prefix and the text appended to it forms the rest of the
     * article path.
     */
    public final static String PERSONAL_CAR_NEWS_DETAIL = "http://mrobot.carportal.example/v3/cms/articles_xueche/"; // 个人首页最新资训下的文章详情
    public final static String EASY_POINT_UPDATE = "http://dev38.carportal.example:8003/appapi/1.0/easyPoint/addEasyPointCount.do"; // 提交得到题目记录接口
    public final static String EASY_QUESTION_TIME = "http://dev38.carportal.example:8003/appapi/1.0/easyPoint/getQuestionTime.do"; // 提交得到的答航数加红题数
    /**
     * Holds the same address as EXAM_INTRO. The two are independent constants, so editing one does
     * not update the other.
     */
    public final static String ARTICLE_UPDATE = "http://mrobot.carportal.example/xsp/s/auto/info/xueChe/articles.xsp";  // 更新xml文件
    public final static String ARTICLE_UPDATE_ZIP = "http://mrobot.carportal.example/configs/carportal_android_xueche_articles.json";
    public final static String PERSONAL_ACTIVE_CHECK_URL = "http://mrobot.carportal.example/xsp/s/auto/info/xueChe/lastActivityTime.xsp";
    public final static String PERSONAL_ACTIVE_URL = "http://mrobot.carportal.example/xsp/s/auto/info/xueChe/activityList.xsp";
    public final static String POST_SEARCH_QUESTION_URL = "http://mrobot.carportal.example/v3/search/xueCheQA"; // 搜索话题
    /**
     * Another host and port appear inside this path, the same ones that
     * POST_QUESTION_POST_COUNT_URL addresses directly on the next line.
     */
    public final static String POST_QUESTION_COUNT_URL = "http://mrobot.carportal.example/xsp/x/dev38.carportal.example:8009/appapi/1.0/question/getPvCount.do"; // 查询某个问题问的次数
    public final static String POST_QUESTION_POST_COUNT_URL = "http://dev38.carportal.example:8009/appapi/1.0/question/addPvCount.do"; // 增加某个问题被问到次数
    public final static String POST_REPLY_URL = "http://bbs.carportal.example/xcappapi/1/topic/postTopic.ajax"; // 发送主贴
    public final static String UPLOAD_IMAGE_URL = "http://dev2.carportal.example:9192/uploadcenter/upload_quick.jsp"; // 上传图片的服务器网址
    public final static String UPLOAD_CONTENT_URL = "http://dev11.carportal.example/bbs7/xcappapi/1/topic/createTopic.ajax";
    public final static String FILE_PICS = "http://mrobot.carportal.example/xsp/s/auto/info/xueChe/picGroup.xsp"; // 获取分享的图片路径

    /**
     * Points to a .do endpoint on a port of its own, unlike the .xsp address in MONI_EXAM_TASK_S.
     */
    public final static String MONI_EXAM_TASK_S1 = "http://dev38.carportal.example:8085/driver/appapi/1.0/getExamTaskStatus.do"; // 检测当前模拟考试的状态
    public final static String UPLOAD_SCORE = "http://dev38.carportal.example:8009/appapi/1.0/topic/createExamResult.do";
    public final static String UPLOAD_APP_SHARE = "http://dev38.carportal.example:8085/driver/appapi/1.0/sharedDriverApp.do"; // 上传
    /**
     * Addressed by host name directly, while the DO_PRAISE_URL and CHECK_PRAISE_URL endpoints in
     * the same topic path use a numbered host and port.
     */
    public final static String CANCEL_PRAISE_URL = "http://xueche.carportal.example/appapi/1.0/topic/cancelPraise.do";
    public final static String CHECK_PRAISE_URL = "http://dev38.carportal.example:8009/appapi/1.0/topic/isPraiseByUserId.do"; // 检测是否点赞
    public final static String MY_POST_URL = "http://dev40.carportal.example/xsp/s/auto/info/xueChe/getMyTopicList.xsp"; // 我发布的话题列表
    public final static String REPLY_MY_POST_URL = "http://dev40.carportal.example/xsp/s/auto/info/xueChe/replyPraiseList.xsp"; // 我回复的列表
    /**
     * Holds the same address as REPLY_MY_POST_URL, so the two fields can be changed independently
     * even though they start out equal.
     */
    public final static String PRICE_MY_POST_URL = "http://dev40.carportal.example/xsp/s/auto/info/xueChe/replyPraiseList.xsp"; // 我的赞

    //第一次进入学车咨询
    public final static String POST_MAIN_LIST_URL = "http://mrobot.carportal.example/xsp/s/auto/info/xueChe/recommendList.xsp";
    public final static String POST_COMMON_QUESTION_URL = "http://mrobot.carportal.example/xsp/s/auto/info/xueChe/commonQuestion.xsp"; // 常见问题
    public final static String POST_DETAIL_URL = "http://mrobot.carportal.example/xsp/s/auto/info/xueChe/topicDetail.xsp"; // 贴子的详情
    public final static String PICS_SHARE = "http://beauty.carportal.example/carportalphoto/template/carportal_bbs/wap/photo.jsp";

    /**
     * ************************************************状态排行接口*************************************************
     */
    public final static String SUBJECTUNIT_QUESTION_LIST = "http://mrobot.carportal.example/xsp/s/auto/info/xueChe/questionList.xsp";//科目的列表的接口地址
    public final static String RANK_LIST_TODAY_URL = "http://mrobot.carportal.example/xsp/s/auto/info/xueChe/rankListToday.xsp"; // 今日排行地址
    public final static String RANK_LIST_WEEK_URL = "http://mrobot.carportal.example/xsp/s/auto/info/xueChe/rankListWeek.xsp"; // 本周排行地址
    public final static String RANK_LIST_WHOLE_URL = "http://mrobot.carportal.example/xsp/s/auto/info/xueChe/rankList.xsp"; // 总排行地址
    public final static String FIND_FORUMS_URL = "http://mrobot.carportal.example/xsp/x/bbs.carportal.example/xcappapi/1/forum/findForums.ajax";

    public final static String cityUrl = "http://mrobot.carportal.example/xsp/x/v17.carportal.example/interface/app/jsonArea.jsp";
    public final static String schoolUrl = "http://mrobot.carportal.example/xsp/x/xueche.carportal.example/interface/app/getSchoolByCityId.jsp";
    public final static String QUESTION_LIST = "http://mrobot.carportal.example/xsp/s/auto/info/xueChe/randomQuestion.xsp"; // 考试的问题列表
    /**
     * Its query string fixes the action, site and type ids, so callers adding parameters must join
     * them with an ampersand.
     */
    public final static String GET_NEW_MESSAGE_URL = "http://dev40.carportal.example/xsp/x/dev2.carportal.example:8001/intf/sysnotice.jsp?act=readAll&siteId=2&typeIds=2068,2069,2070&groupType=8";  // 检测后台用户的新消息的条数

    /**
     * No query string is built in, unlike GET_NEW_MESSAGE_URL, so any parameters must be added by
     * the code that reads it.
     */
    public final static String CLEAR_NEW_MESSAGE_URL = "http://mrobot.carportal.example/xsp/x/bip.carportal.example/intf/sysnotice.jsp";

    public final static String SEND_YQM = "http://dev38.carportal.example:8003/appapi/1.0/invite/inviteUser.do"; // 邀请码的接口
    public final static String REGISTER_DEVICE = "http://dev38.carportal.example:8003/appapi/1.0/invite/registerDevice.do"; // 注册ID的接口

    public final static String CREDIT_MALL = "http://dev40.carportal.example/xsp/s/auto/info/xueChe/scoreMarket.xsp"; // 积分商城
    /**
     * The string ends in a space, which is part of the value that callers receive.
     */
    public final static String CREDIT_TASK_LIST = "http://dev40.carportal.example/xsp/s/auto/info/xueChe/TaskList.xsp "; // 任务的

    /*****************************************************开放注册接口******************************************************/
    public static String SYNC_USERINFO_URL = "http://dev4.carportal.example:8081/intf/app/updateUser.jsp"; //积分重新登录config网络地址的更改
    /**
     * The path ends in .jpg, so a request here gets back an image rather than structured data.
     */
    public final static String GET_CAPTCHA = "http://captcha.carportal.example/captcha/v.jpg";// 获取验证码
    public final static String GET_PHONT_CAPTCHA = "http://passport3.carportal.example/passport3/api/sendVerificationCode.jsp";// 获取手机验证码
    public final static String CONFIRM_USERNAME = "http://passport3.carportal.example/passport3/api/validate_account.jsp";// 验证用户名
    public final static String CONFIRM_PHONE_NUM = "http://passport3.carportal.example/passport3/api/validate_mobile.jsp";// 验证手机号
    /**
     * Uses https, while the other passport3 addresses just above it use plain http.
     */
    public final static String REGISTER_BY_PHONE = "https://passport3.carportal.example/passport3/api/registerForMobile.jsp";// 手机注册

    /**
     * Not final, like SYNC_USERINFO_URL, so it can be reassigned while the app runs.
     */
    public static String QUESTION_UPLOAD = "http://xueche.carportal.example/appapi/1.0/question/statisticsQuestion.do";
    /**
     * Sits on the same host and passport3 path prefix as the account login and binding addresses
     * near the top of the class.
     */
    public final static String CHECK_SESSIONID_URL = "http://dev30.carportal.example/passport3/passport/session.jsp";
}
