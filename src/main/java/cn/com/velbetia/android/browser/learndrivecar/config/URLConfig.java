/*
 * Holds the network addresses the app calls as static String fields of URLConfig, covering
 * account, captcha, exam, forum, school, sharing and credit features, and has no methods, so other
 * classes read the fields directly. Fields declared static final with a literal are compile-time
 * constants: callers get the text copied in when compiled, so changing one means recompiling its
 * users. A few fields, such as shareUrl, commentsUrl, updateQuestionUrl and FORCE_MODIFY, are not
 * final, so any code can reassign them at runtime and every later reader sees the new value.
 * Account endpoints use https, while most others use plain http.
 */
package cn.com.velbetia.android.browser.learndrivecar.config;

/**
 * URL配置文件
 */
public class URLConfig {
    /**
     * 登录接口 新用户接口
     */
    public static final String ACCOUNT_LOGIN_URL_NEW = "https://account.carsite.example/passport3/rest/login_new.jsp";
    /**
     * 登录接口 老用户接口
     */
    public static final String ACCOUNT_LONGIN_URL = "https://account.carsite.example/passport3/rest/login.jsp";
    /**
     * 获取验证码接口
     */
    public static final String GET_CAPTCHA = "http://verify.carsite.example/captcha/v.jpg";
    /**
     * 上传用户名接口
     */
    public static final String UPLOAD_NAME = "http://user.carsite.example/intf/syncNickName.jsp?resp_enc=utf-8&req_enc=utf-8";
    /**
     * 获取用户信息接口
     */
    public static final String ACCOUNT_GET_USER_NAME_URL = "http://user.carsite.example/intf/client/getUser.jsp";
    /**
     * 账户添加驾校接口
     */
    public static final String ACCOUNT_UPLOAD_SCHOOL_URL = "http://school.carsite.example/interface/app/updateSchoolName.jsp";
    /**
     * 账户获取驾校接口
     */
    public static final String ACCOUNT_LOAD_SCHOOL_URL = "http://school.carsite.example/interface/app/getAccountSchool.jsp";
    /**
     * 账户获取个人信息接口
     */
    public static final String ACCOUNT_DOWNLOAD_URL = "http://api.carsite.example/s/xcbd/nocache/xueche/getPersonalinf.xsp";
    /**
     * 头像地址
     */
    public static final String ACCOUNT_LOAD_HEAR_URL = "http://img.picstore.example/images/upload/upc/face/";
    /**
     * 上传头像图片接口
     */
    public static final String ACCOUNT_UPLOAD_HEAD = "http://upload.carsite.example/upload_head.jsp";
    /**
     * 根据图片地址上传头像接口
     */
    public static final String ACCOUNT_UPLOAD_HEAD_URL = "http://upload.carsite.example/upload_head_url.jsp";
    /**
     * 账户绑定接口
     */
    public static final String ACCOUNT_BIND_URL = "https://account.carsite.example/passport3/api/registerOpen4App.jsp";
    /**
     * 账户验证是否绑定
     */
    public static final String ACCOUNT_CHECK_BING_URL = "https://account.carsite.example/passport3/api/login_xauth.jsp";
    /**
     * 同步本地应用账号信息
     */
    public static String SYNC_USERINFO_URL = "http://user.carsite.example/intf/app/updateUser.jsp";
    /**
     * 主页头部信息获取 banner
     */
    public static final String HOME_PAGE_INFO = "http://api.carsite.example/s/xcbd/cms/topArticle.xsp";
    /**
     * 考试成绩上传
     */
    public static final String UPLOAD_SCORE = "http://school.carsite.example/appapi/1.0/topic/createExamResult.do";
    /**
     * 随机题目获取接口
     */
    public static final String QUESTION_LIST = "http://api.carsite.example/s/xcbd/nocache/cms/randomQuestion.xsp";

    /**
     * 上传答题统计信息
     */
    public static String QUESTION_UPLOAD = "http://school.carsite.example/appapi/1.0/question/statisticsQuestion.do";
    /**
     * 排行榜接口 全部排行
     */
    public static final String RANK_LIST_WHOLE_URL = "http://api.carsite.example/s/xcbd/nocache/xueche/rankList.xsp";
    /**
     * 排行榜接口 今日排行
     */
    public static final String RANK_LIST_TODAY_URL = "http://api.carsite.example/s/xcbd/nocache/xueche/rankListToday.xsp";
    /**
     * 排行榜接口 一周排行
     */
    public static final String RANK_LIST_WEEK_URL = "http://api.carsite.example/s/xcbd/nocache/xueche/rankListWeek.xsp";
    /**
     * 排行榜分享接口
     */
    public static final String SCORE_RANK_SHARE = "http://api.carsite.example/s/xcbd/xueche/rankShare.xsp";
    /**
     * 获取最新消息接口
     */
    public static final String GET_NEW_MESSAGE_URL = "http://api.carsite.example/s/xcbd/nocache/bip/getNewMessage.xsp";
    /**
     * 清除最新消息接口
     */
    public static final String CLEAR_NEW_MESSAGE_URL = "http://api.carsite.example/xsp/x/notice.carsite.example/intf/sysnotice.jsp";
    /**
     * 判断是否已登录
     */
    public static final String CHECK_SESSIONID_URL = "https://account.carsite.example/passport3/passport/session.jsp";
    /**
     * 基础知识链接接口
     */
    public static final String BASE_KNOW = "http://api.carsite.example/s/xcbd/cms/basicKnowledge.xsp";
    /**
     * 活动列表接口
     */
    public static final String SPECIAL_TOPIC_LIST = "http://api.carsite.example/s/xcbd/xueche/listActive.xsp";
    /**
     * 专家消息列表接口
     */
    public static final String SPECIAL_TOPIC_MESSAGE_LIST = "http://api.carsite.example/s/xcbd/nocache/bip/expertMessage.xsp";
    /**
     * 驾考技巧文章接口
     */
    public static final String DRIVING_SKILL_LIST = "http://api.carsite.example/s/xcbd/cms/skillList.xsp";
    /**
     * 驾考信息文章接口
     */
    public static final String EXAM_INTRO = "http://api.carsite.example/s/xcbd/cms/articles.xsp";
    /**
     * 车型资讯文章接口
     */
    public static final String PERSONAL_CAR_NEWS = "http://api.carsite.example/s/xcbd/cms/carsiteInfo.xsp";
    /**
     * 车型资讯详情地址
     */
    public static final String PERSONAL_CAR_NEWS_DETAIL = "http://api.carsite.example/v3/cms/articles_xueche/";
    /**
     * 个人活动接口
     */
    public static final String PERSONAL_ACTIVE_URL = "http://api.carsite.example/s/xcbd/cms/activityList.xsp";
    /**
     * 个人活动是否更新接口
     */
    public static final String PERSONAL_ACTIVE_CHECK_URL = "http://api.carsite.example/s/xcbd/nocache/cms/lastActivityTime.xsp";
    /**
     * 专题分享地址
     */
    public static final String SPECIAL_TOPIC_SHARE_URL = "http://school.carsite.example/xueche/jiaxiao/jlzx/";
    /**
     * 获取答题时间接口
     */
    public static final String EASY_QUESTION_TIME = "http://api.carsite.example/s/xcbd/xueche/getQuestionTime.xsp";
    /**
     * 专题页面地址
     */
    public static final String SPECIAL_TOPIC_URL = "http://school.carsite.example/wap/teacher/activeCoach.do";
    /**
     * wifi显示配置地址
     */
    public static final String SHOW_WIFI = "http://api.carsite.example/configs/android_xueche_wifi";
    /**
     * 开机广告地址
     */
    public static final String LAUNCHER_ADVERT_URL = "http://api.carsite.example/configs/xueche_android_qdtdh";
    /**
     * 应用推荐地址
     */
    public static String APP_RECOMMEND = "http://www.carsite.example/app/recommend/000085265/";
    /**
     * 统计上传地址
     */
    public static String APP_COUNTER = "http://stats.counter.example/count";
    /**
     * 登录同步接口
     */
    public static final String LOGIN_SYNC = "http://sync.carsite.example/interface/xueche/do_driverUserApp.jsp";
    /**
     * 汽车客户端下载地址
     */
    public static String PCAUTO_DOWNLOAD_URL = "http://download.carsite.example/pub/CarSite.apk";
    /**
     * 礼品兑换接口
     */
    public static final String PRO_CONVERT = "http://school.carsite.example/appapi/1.0/gift/createConversion.do";
    /**
     * 兑换记录接口
     */
    public static final String RECORD_CONVERSION = "http://api.carsite.example/s/xcbd/nocache/xueche/listRecord.xsp";
    /**
     * 兑换详情地址
     */
    public static final String RECORD_DETAIL = "http://school.carsite.example/wap/gift/getConvertDetailById.do";
    /**
     * 获取课程信息接口
     */
    public static final String LESSON_DETAIL = "http://api.carsite.example/s/xcbd/xueche/lessonInfo.xsp";
    /**
     * 我的积分接口
     */
    public static final String MY_SCORE = "http://api.carsite.example/s/xcbd/nocache/task/myScore.xsp";
    /**
     * Holds exactly the same address as MY_SCORE above, but as a separate constant, so editing one
     * leaves the other unchanged.
     */
    public static final String DUIBA_LOGIN_URL = "http://api.carsite.example/s/xcbd/nocache/task/myScore.xsp";

    /**
     * Cancelling a praise goes to the 2.0 topic API, while the check below uses the 1.0 path, so
     * version segments differ even within this group.
     */
    public static final String CANCEL_PRAISE_URL = "http://school.carsite.example/appapi/2.0/topic/cancelPraise.do";
    /**
     * Asks whether a user has already praised a topic; its path sits under appapi 1.0, unlike its
     * neighbours.
     */
    public static final String CHECK_PRAISE_URL = "http://school.carsite.example/appapi/1.0/topic/isPraiseByUserId.do";
    /**
     * Records a praise through the same 2.0 topic path as the cancel call above.
     */
    public static final String DO_PRAISE_URL = "http://school.carsite.example/appapi/2.0/topic/doPraise.do";
    /**
     * 帖子列表接口
     */
    public static final String POST_LIST_URL = "http://api.carsite.example/s/xcbd/xueche/getTopicList.xsp";
    /**
     * 推荐帖子列表接口
     */
    public static final String POST_MAIN_LIST_URL = "http://api.carsite.example/s/xcbd/cms/recommendList.xsp";
    /**
     * 我的帖子列表接口
     */
    public static final String MY_POST_URL = "http://api.carsite.example/s/xcbd/nocache/xueche/getMyTopicList.xsp";
    /**
     * 回复与点赞列表接口
     */
    public static final String REPLY_MY_POST_URL = "http://api.carsite.example/s/xcbd/nocache/bip/replyPraiseList.xsp";
    /**
     * Same address as REPLY_MY_POST_URL just above, so both names reach one server list endpoint.
     */
    public static final String PRICE_MY_POST_URL = "http://api.carsite.example/s/xcbd/nocache/bip/replyPraiseList.xsp";
    /**
     * 获取版块列表接口
     */
    public static final String FIND_FORUMS_URL = "http://api.carsite.example/xsp/x/forum.carsite.example/xcappapi/1/forum/findForums.ajax";
    /**
     * Served under the wap gift path on the school host, like RECORD_DETAIL, which differs only in
     * the final action name.
     */
    public static final String RECORD_CONCERSION_SUCCESS = "http://school.carsite.example/wap/gift/getConvertSuccessById.do";
    /**
     * Gift details are fetched from the api host through an xsp script rather than the school
     * host's gift pages.
     */
    public static final String SHOP_RRO_DETAIL = "http://api.carsite.example/s/xcbd/nocache/xueche/getGiftDetailById.xsp";
    /**
     * Shake action endpoint on the api host; the credit it awards is sent separately through
     * SHAKE_ADD_CREDIT below.
     */
    public static final String SHAKE_A_SHAKE = "http://api.carsite.example/s/xcbd/nocache/xueche/shakeAShake.xsp";
    /**
     * Returns the remaining shake count and shares its path prefix with SHAKE_A_SHAKE, differing
     * only in the script name.
     */
    public static final String SHAKE_COUNT = "http://api.carsite.example/s/xcbd/nocache/xueche/getLeftShakeCount.xsp";
    /**
     * 摇一摇将加的分数发送到服务器记录
     */
    public static final String SHAKE_ADD_CREDIT = "http://school.carsite.example/appapi/1.0/shake/addAmount4Shake.do";
    /**
     * 分享默认logo小图标
     */
    public static final String SHARE_DEFAULT_LOGO_IMG_URL = "http://static.carsite.example/app/xclogo2.jpg";
    /**
     * 驾校评论列表接口
     */
    public static final String SCHOOL_COMMEND_LIST = "http://api.carsite.example/s/xcbd/nocache/xueche/commentList.xsp";
    /**
     * 分享下载地址
     */
    public static String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=cn.com.velbetia.android.browser";
    /**
     * Invite endpoint on the school host's appapi 1.0 invite path, the same path REGISTER_DEVICE
     * uses further down.
     */
    public static final String SEND_YQM = "http://school.carsite.example/appapi/1.0/invite/inviteUser.do";
    /**
     * 绑定接口地址
     */
    public static final String MOBILE_BIND = "https://account.carsite.example/passport3/api/mobile_bind2.jsp";
    /**
     * 绑定手机接口地址
     */
    public static final String BIND_PHONE_URL = "https://account.carsite.example/passport3/api/mobile_bind.jsp";
    /**
     * 绑定失败后强制绑定接口地址
     */
    public static final String MOBILE_OVER_BIND = "https://account.carsite.example/passport3/api/mobile_over_bind.jsp";
    /**
     * 确认用户名接口地址
     */
    public static final String CONFIRM_USERNAME = "https://account.carsite.example/passport3/api/validate_account.jsp";
    /**
     * 确认手机号接口地址
     */
    public static final String CONFIRM_PHONE_NUM = "https://account.carsite.example/passport3/api/validate_mobile.jsp";

    /**
     * 驾校合作（添加驾校）接口
     */
    public static final String SCHOOL_COOPERATE = "http://school.carsite.example/appapi/1.0/school/addSchool.do";
    /**
     * Sits beside SCHOOL_COOPERATE on the same school appapi 1.0 path, differing only in the
     * action name.
     */
    public static final String SCHOOL_ADD_HOT = "http://school.carsite.example/appapi/1.0/school/addPopular.do";
    /**
     * Points at a different host from the school API, though it also uses an appapi 1.0 path
     * ending in .do.
     */
    public static final String MONI_EXAM_TASK_S1 = "http://jobs.carsite.example/driver/appapi/1.0/passExam.do";

    /**
     * A wap page address on the school host rather than a JSON API, in the same gift path family
     * as RECORD_DETAIL.
     */
    public static final String CREDIT_MALL = "http://school.carsite.example/wap/gift/listGift.do";
    /**
     * Lives on an events host; POST_PERSON_INFO below shares its path prefix and adds an action
     * segment.
     */
    public static final String CREDIT_DRAW = "http://events.carsite.example/auto151019/index.jsp";
    /**
     * Task list endpoint on the api host under the task path, next to MY_SCORE and
     * MONI_EXAM_TASK_S.
     */
    public static final String CREDIT_TASK_LIST = "http://api.carsite.example/s/xcbd/nocache/task/TaskList.xsp";
    /**
     * Daily activity endpoint; it shares the activity path prefix with the two prize endpoints
     * that follow.
     */
    public static final String DAY_CJ = "http://api.carsite.example/s/xcbd/nocache/activity/dailyActivity.xsp";
    /**
     * Prize list under the same activity path as DAY_CJ; PRICE_DETAIL below differs only in the
     * script name.
     */
    public static final String SHIWU_PRICE = "http://api.carsite.example/s/xcbd/nocache/activity/activityPrizeList.xsp";
    /**
     * Prize detail endpoint, paired with SHIWU_PRICE under the same activity path.
     */
    public static final String PRICE_DETAIL = "http://api.carsite.example/s/xcbd/nocache/activity/activityPrizeDetail.xsp";
    /**
     * Posts to the events host under the same path prefix as CREDIT_DRAW, adding an action segment
     * and a registration script.
     */
    public static final String POST_PERSON_INFO = "http://events.carsite.example/auto151019/action/regist.jsp";
    /**
     * Served under the bbs path on the api host, as POST_DETAIL_URL is.
     */
    public static final String ENTRANCE_DATA = "http://api.carsite.example/s/xcbd/nocache/bbs/authImg.xsp";
    /**
     * Training list looked up by school, served under the same xueche path as
     * ENTER_TAB_SCHOOL_LIST.
     */
    public static final String TRAINING_LIST = "http://api.carsite.example/s/xcbd/xueche/getTrainBySchoolId.xsp";
    /**
     * Sends a phone verification code over https on the account host, like the other passport
     * endpoints in this class.
     */
    public static final String GET_PHONT_CAPTCHA = "https://account.carsite.example/passport3/api/sendVerificationCode.jsp";
    /**
     * Phone registration endpoint on the same https passport API path as GET_PHONT_CAPTCHA above.
     */
    public static final String REGISTER_BY_PHONE = "https://account.carsite.example/passport3/api/registerForMobile.jsp";
    /**
     * Uses the same host and appapi 1.0 path as MONI_EXAM_TASK_S1, differing only in the action
     * name.
     */
    public static final String UPLOAD_APP_SHARE = "http://jobs.carsite.example/driver/appapi/1.0/sharedDriverApp.do";
    /**
     * Exam task status endpoint on the api host; its name differs from MONI_EXAM_TASK_S1 only by
     * the trailing 1, yet the two addresses are on different hosts.
     */
    public static final String MONI_EXAM_TASK_S = "http://api.carsite.example/s/xcbd/nocache/task/examTaskStatus.xsp";
    /**
     * Creates a forum topic through the forum host's xcappapi ajax path, which POST_REPLY_URL
     * below also uses.
     */
    public static final String UPLOAD_CONTENT_URL = "http://forum.carsite.example/xcappapi/1/topic/createTopic.ajax";
    /**
     * Captcha endpoint on the same verify host as GET_CAPTCHA, CAPTCHA_THUMB, CAPTCHA_IMG and
     * CAPTCHA_CHECK.
     */
    public static final String CAPTCHA_URL = "http://verify.carsite.example/captcha/captcha_flush.jsp";
    /**
     * Reply endpoint on the same forum ajax path as UPLOAD_CONTENT_URL, differing only in the
     * action name.
     */
    public static final String POST_REPLY_URL = "http://forum.carsite.example/xcappapi/1/topic/postTopic.ajax";
    /**
     * Image upload on the upload host, alongside the two head upload endpoints declared earlier.
     */
    public static final String UPLOAD_IMAGE_URL = "http://upload.carsite.example/upload_quick.jsp";

    /**
     * 报名接口
     */
    public static final String ENTER_COMMIT = "http://school.carsite.example/appapi/1.0/school/userSignUp.do";
    /**
     * 学车报名时的学校列表
     */
    public static final String ENTER_TAB_SCHOOL_LIST = "http://api.carsite.example/s/xcbd/xueche/schoolList.xsp";
    /**
     * 获取城市
     */
    public static final String cityUrl = "http://api.carsite.example/xsp/x/school.carsite.example/interface/app/jsonArea.jsp";
    /**
     * 获取学校列表
     */
    public static final String schoolUrl = "http://api.carsite.example/xsp/x/school.carsite.example/interface/app/getSchoolByCityId.jsp";
    /**
     * 获取评论列表
     */
    public static String commentsUrl = "http://api.carsite.example/xsp/x/school.carsite.example/interface/app/getCommentByQuestionId.jsp";
    /**
     * 点赞评论
     */
    public static String commentSupportUrl = "http://school.carsite.example/interface/app/setSupport.jsp";
    /**
     * 发表评论
     */
    public static String commentSubmitUrl = "http://school.carsite.example/interface/app/addComments.jsp";
    /**
     * 增量更新题库
     */
    public static String updateQuestionUrl = "http://api.carsite.example/configs/carsite_drive_questionBank";
    /**
     * 驾校详情接口
     */
    public static final String SCHOOL_DETAIL = "http://api.carsite.example/s/xcbd/nocache/xueche/schoolInfo.xsp";
    /**
     * 文章接口地址
     */
    public static final String ARTICLE_UPDATE = "http://api.carsite.example/s/xcbd/cms/articles.xsp";

    /**
     * Points to a .json file under the api host's configs path, the same path family as SHOW_WIFI
     * and LAUNCHER_ADVERT_URL, rather than to the articles script above.
     */
    public static final String ARTICLE_UPDATE_ZIP = "http://api.carsite.example/configs/carsite_android_xueche_articles.json";
    /**
     * Share endpoint under the xueche path; the four share constants that follow on this host
     * follow the same pattern.
     */
    public static final String EASY_SCORE_SHARE = "http://api.carsite.example/s/xcbd/xueche/easyLearnShare.xsp";
    /**
     * Named in lower camel case, unlike most fields here, but still a compile-time constant like
     * its neighbours.
     */
    public static final String scoreShare = "http://api.carsite.example/s/xcbd/xueche/scoreShare1.2.xsp";
    /**
     * Exercise share endpoint on the same xueche path as scoreShare and EASY_SCORE_SHARE.
     */
    public static final String exerciseShare = "http://api.carsite.example/s/xcbd/xueche/exerciseShare.xsp";
    /**
     * Ends with a slash, as SPECIAL_TOPIC_SHARE_URL does, so text appended directly forms the full
     * address.
     */
    public static final String COACH_HOME_SHARE_URL = "http://school.carsite.example/xueche/jiaxiao/jiaolian/";
    /**
     * Course share endpoint on the xueche path, named in lower camel case like scoreShare and
     * exerciseShare.
     */
    public static final String processShare = "http://api.carsite.example/s/xcbd/xueche/courseShare.xsp";
    /**
     * A wap photo page on a gallery host, not an api endpoint like the share scripts above.
     */
    public static final String PICS_SHARE = "http://gallery.carsite.example/carsitephoto/template/carsite_bbs/wap/photo.jsp";
    /**
     * 交通标志接口
     */
    public static final String TRAFIClIST_MAIN = "http://api.carsite.example/xsp/s/auto/info/xueChe/listTrafficType.xsp";
    /**
     * Sign list endpoint on the api host's xcbd path, while TRAFIClIST_MAIN above goes through a
     * different xsp path.
     */
    public static final String TRAFIClIST_LIST = "http://api.carsite.example/s/xcbd/xueche/listTrafficSign.xsp";
    /**
     * Picture group endpoint under the api host's photo path.
     */
    public static final String FILE_PICS = "http://api.carsite.example/s/xcbd/photo/picGroup.xsp";
    /**
     * Common question list served from the cms path, like the other article and skill lists here.
     */
    public static final String POST_COMMON_QUESTION_URL = "http://api.carsite.example/s/xcbd/cms/commonQuestion.xsp";
    /**
     * Search endpoint under the api host's v3 path, which has no script extension.
     */
    public static final String POST_SEARCH_QUESTION_URL = "http://api.carsite.example/v3/search/xueCheQA";
    /**
     * Reads the view count by routing through the api host to the school host's question path.
     */
    public static final String POST_QUESTION_COUNT_URL = "http://api.carsite.example/xsp/x/school.carsite.example/appapi/1.0/question/getPvCount.do";
    /**
     * Writes the view count directly to the school host's question path, while the read above goes
     * through the api host.
     */
    public static final String POST_QUESTION_POST_COUNT_URL = "http://school.carsite.example/appapi/1.0/question/addPvCount.do";

    /**
     * Device registration on the same school invite path as SEND_YQM.
     */
    public static final String REGISTER_DEVICE = "http://school.carsite.example/appapi/1.0/invite/registerDevice.do";
    /**
     * Invitation input endpoint on the api host; SEND_YQM and REGISTER_DEVICE use the school
     * host's invite path instead.
     */
    public static final String GET_YQM = "http://api.carsite.example/s/xcbd/nocache/xueche/inputInvitation.xsp";

    /**
     * Captcha thumbnail address with no file extension, on the same verify host as CAPTCHA_IMG
     * below.
     */
    public static final String CAPTCHA_THUMB = "http://verify.carsite.example/captcha/captchaThumb";
    /**
     * Captcha image address, a sibling of CAPTCHA_THUMB that differs only in the last segment.
     */
    public static final String CAPTCHA_IMG = "http://verify.carsite.example/captcha/captchaImg";
    /**
     * Captcha verification script on the verify host, next to the image and thumbnail addresses
     * above.
     */
    public static final String CAPTCHA_CHECK = "http://verify.carsite.example/captcha/captcha_check.jsp";
    /**
     * Topic detail endpoint under the bbs path, shared with ENTRANCE_DATA.
     */
    public static final String POST_DETAIL_URL = "http://api.carsite.example/s/xcbd/nocache/bbs/topicDetail.xsp";
    /**
     * Question update endpoint on the school appapi 1.0 question path; the lower camel case field
     * updateQuestionUrl above points elsewhere.
     */
    public static final String UPDATE_QUESTION_URL = "http://school.carsite.example/appapi/1.0/question/getUpdateQuestions.do";
    /**
     * Easy point counter update on the school host, next to UPDATE_EASY_POINT_QUESTION_URL's easy
     * point path.
     */
    public static final String EASY_POINT_UPDATE = "http://school.carsite.example/appapi/1.0/easyPoint/addEasyPointCount.do";
    /**
     * Question list served from the cms path on the api host, as QUESTION_LIST is from a nocache
     * cms path.
     */
    public static final String SUBJECTUNIT_QUESTION_LIST = "http://api.carsite.example/s/xcbd/cms/questionList.xsp";
    //题库 题型
    public static final String UPDATE_QUESTION_DRIVER_TYPE_URL = "http://school.carsite.example/appapi/1.0/questionDriverType/getQuestionDriverTypes.do";
    //题库 章节
    public static final String UPDATE_QUESTION_KNOWLEDGE_POINT_URL = "http://school.carsite.example/appapi/1.0/questionKnowledgePoint/getKnowledgePoints.do";
    //简易题库接口
    public static final String UPDATE_EASY_POINT_QUESTION_URL = "http://school.carsite.example/appapi/1.0/easyPointQuestion/listQuestionByVersion.do";
    //安全修改页面地址
    public static String FORCE_MODIFY = "https://account.carsite.example/passport3/passport/safe_change_app.jsp";

    //获取考场列表
    public static final String EXAMROOM_LIST = "http://api.carsite.example/xsp/x/school.carsite.example/appapi/1.0/examArea/listExamAreaByCity.do";

    //获取科目三考场列表(全国)
    public static final String EXAMROOM_SUBJECTTHREE = "http://api.carsite.example/xsp/x/school.carsite.example/appapi/1.0/examArea/listExamAreaByCity.do";

    //获取科目三考场列表(城市)
    public static final String EXAMROOM_CITY_LIST = "http://api.carsite.example/xsp/x/school.carsite.example/appapi/1.0/examArea/listExamArea.do";

    //获取考场详情
    public static final String EXAMROOM_DETAIL = "http://api.carsite.example/s/xcbd/xueche/examAreaDetail.xsp";
    /**
     * Points to a .json file under the configs path, separate from the EXAMROOM_DETAIL script just
     * above.
     */
    public static final String EXAMROOM_DETAIL_ZIP = "http://api.carsite.example/configs/carsite_android_xueche_examAreaDetail.json";




}
