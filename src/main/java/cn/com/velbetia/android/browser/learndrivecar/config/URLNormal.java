/*
 * Holds, as static String fields of one class, the network addresses the app's request and page
 * code reads: question-bank and article updates, comments and forum posts, account login and
 * registration, rankings, the credit mall, exam rooms, shares and launch adverts. Nothing here
 * builds or sends a request; callers read a field and add their own parameters or path segments.
 * Most fields are static final String literals, which Java treats as compile-time constants and
 * copies into each calling class at compile time, so changing one means recompiling every class
 * that uses it. A few fields are plain static and may be reassigned while the app runs, so their
 * value at any moment is whatever was last written to them.
 */
package cn.com.velbetia.android.browser.learndrivecar.config;

/**
 * Only static members are declared, so every address is read through the class name; the implicit
 * public constructor would create an object with no state of its own.
 */
public class URLNormal {
    // 更新题库地址
    public static String updateQuestionUrl = "http://mrobot.autoportal.example/configs/autoportal_drive_questionBank";
    /**
     * Not the same address as updateQuestionUrl above, although the two names differ only in
     * letter case. That field is non-final and points under a configs path on one host, while this
     * final one points at a versioned appapi endpoint on another host, so pick the field by what
     * it holds, not by its name.
     */
    public static final String UPDATE_QUESTION_URL = "http://xueche.autoportal.example/appapi/1.0/question/getUpdateQuestions.do";

    /**
     * This endpoint, UPDATE_QUESTION_URL and the two below share one host and the appapi/1.0 path
     * prefix. Moving to another API version means editing each constant separately, because no
     * common base string is factored out.
     */
    public static final String UPDATE_QUESTION_KNOWLEDGE_POINT_URL = "http://xueche.autoportal.example/appapi/1.0/questionKnowledgePoint/getKnowledgePoints.do";

    public static final String UPDATE_EASY_POINT_QUESTION_URL = "http://xueche.autoportal.example/appapi/1.0/easyPointQuestion/listQuestionByVersion.do";

    /**
     * Like the three update endpoints above it, this ends in .do with no query string, so any
     * parameters must be supplied by the caller.
     */
    public static final String UPDATE_QUESTION_DRIVER_TYPE_URL = "http://xueche.autoportal.example/appapi/1.0/questionDriverType/getQuestionDriverTypes.do";

    /**
     * Final, unlike the three comment fields below, so callers that use it get the literal baked
     * in at compile time.
     */
    public static final String SCHOOL_COMMEND_LIST = "http://mrobot.autoportal.example/s/xcbd/nocache/xueche/commentList.xsp";

    /**
     * Non-final, so any code may swap this address at runtime; its path embeds a second host name
     * after /xsp/x/, the same prefix that cityUrl and schoolUrl use.
     */
    public static String commentsUrl = "http://mrobot.autoportal.example/xsp/x/xueche.autoportal.example/interface/app/getCommentByQuestionId.jsp";

    /**
     * Non-final and served from a different host than commentsUrl, so changing the comment host
     * means updating this field, commentSubmitUrl and commentsUrl separately.
     */
    public static String commentSupportUrl = "http://xueche.autoportal.example/interface/app/setSupport.jsp";

    public static String commentSubmitUrl = "http://xueche.autoportal.example/interface/app/addComments.jsp";

    /**
     * Despite its lowerCamel name, cityUrl is final and therefore a compile-time constant, the
     * same as the upper-case fields.
     */
    public static final String cityUrl = "http://mrobot.autoportal.example/xsp/x/xueche.autoportal.example/interface/app/jsonArea.jsp";

    /**
     * Uses the same host and embedded-path prefix as cityUrl; only the final file name differs.
     */
    public static final String schoolUrl = "http://mrobot.autoportal.example/xsp/x/xueche.autoportal.example/interface/app/getSchoolByCityId.jsp";

    /**
     * Shares the appapi/1.0 prefix with the question-update endpoints but sits under a gift path.
     */
    public static final String PRO_CONVERT = "http://xueche.autoportal.example/appapi/1.0/gift/createConversion.do";

    // 同步用户信息
    public static String SYNC_USERINFO_URL = "http://my.autoportal.example/intf/app/updateUser.jsp";

    // 上传通过考试
    public static final String MONI_EXAM_TASK_S = "http://mrobot.autoportal.example/s/xcbd/nocache/task/examTaskStatus.xsp";
    /**
     * Sits under the same preceding comment as MONI_EXAM_TASK_S, but it points at a different host
     * and path, so the two fields cannot replace each other.
     */
    public static final String MONI_EXAM_TASK_S1 = "http://task.autoportal.example/driver/appapi/1.0/passExam.do";

    // 成绩分享
    public static final String scoreShare = "http://mrobot.autoportal.example/s/xcbd/xueche/scoreShare1.2.xsp";

    // 上传合格的考试数据
    public static final String UPLOAD_SCORE = "http://xueche.autoportal.example/appapi/1.0/topic/createExamResult.do";

    // 校验sessionid
    public static final String CHECK_SESSIONID_URL = "https://passport3.autoportal.example/passport3/passport/session.jsp";

    // sessionid对应的用户名
    public static final String ACCOUNT_GET_USER_NAME_URL = "http://my.autoportal.example/intf/client/getUser.jsp";

    // 分数排行分享
    public static final String SCORE_RANK_SHARE = "http://mrobot.autoportal.example/s/xcbd/xueche/rankShare.xsp";

    // 打点
    public static String QUESTION_UPLOAD = "http://xueche.autoportal.example/appapi/1.0/question/statisticsQuestion.do";

    // 发帖打点的接口；
    public static final String POST_QUESTION_POST_COUNT_URL = "http://xueche.autoportal.example/appapi/1.0/question/addPvCount.do";
    // 获取打点数
    public static final String POST_QUESTION_COUNT_URL = "http://mrobot.autoportal.example/xsp/x/xueche.autoportal.example/appapi/1.0/question/getPvCount.do";

    /**
     * The only constant in this class on its host, so that host appears nowhere else here.
     */
    public static final String LOGIN_SYNC = "http://wxzs.autoportal.example/interface/xueche/do_driverUserApp.jsp";

    /**
     * Holds exactly the same address as DUIBA_LOGIN_URL further down; editing one leaves the other
     * unchanged.
     */
    public static final String MY_SCORE = "http://mrobot.autoportal.example/s/xcbd/nocache/task/myScore.xsp";

    /**
     * Shares its host and its path prefix with POST_PERSON_INFO, so moving that activity means
     * editing both fields.
     */
    public static final String CREDIT_DRAW = "http://activity.autoportal.example/auto151019/index.jsp";

    /**
     * A wap page path on the same host and gift folder as RECORD_DETAIL and
     * RECORD_CONCERSION_SUCCESS.
     */
    public static final String CREDIT_MALL = "http://xueche.autoportal.example/wap/gift/listGift.do";

    /**
     * One of several task pages under the same nocache/task path as MY_SCORE and MONI_EXAM_TASK_S.
     */
    public static final String CREDIT_TASK_LIST = "http://mrobot.autoportal.example/s/xcbd/nocache/task/TaskList.xsp";

    /**
     * Lives under an activity path, alongside SHIWU_PRICE and PRICE_DETAIL.
     */
    public static final String DAY_CJ = "http://mrobot.autoportal.example/s/xcbd/nocache/activity/dailyActivity.xsp";

    /**
     * Same string as MY_SCORE, kept as a separate constant.
     */
    public static final String DUIBA_LOGIN_URL = "http://mrobot.autoportal.example/s/xcbd/nocache/task/myScore.xsp";

    /**
     * Already carries a query string, so callers must join further parameters with an ampersand; a
     * second question mark would yield a malformed query.
     */
    public static final String UPLOAD_NAME = "http://my.autoportal.example/intf/syncNickName.jsp?resp_enc=utf-8&req_enc=utf-8";
    /**
     * Under the same nocache/bip path as REPLY_MY_POST_URL and SPECIAL_TOPIC_MESSAGE_LIST.
     */
    public static final String GET_NEW_MESSAGE_URL = "http://mrobot.autoportal.example/s/xcbd/nocache/bip/getNewMessage.xsp";

    /**
     * Same upload host as ACCOUNT_UPLOAD_HEAD_URL and ACCOUNT_UPLOAD_HEAD; only the script name
     * differs.
     */
    public static final String UPLOAD_IMAGE_URL = "http://upc.autoportal.example/upload_quick.jsp";
    // 请求登录验证
    public static final String ACCOUNT_LONGIN_URL = "https://passport3.autoportal.example/passport3/rest/login.jsp";
    // 用户使用用户名注册
    public static final String ACCOUNT_BIND_URL = "https://passport3.autoportal.example/passport3/api/registerOpen4App.jsp";
    // 用户检查是否注册过
    public static final String ACCOUNT_CHECK_BING_URL = "https://passport3.autoportal.example/passport3/api/login_xauth.jsp";
    // 获取用户个人信息
    public static final String ACCOUNT_DOWNLOAD_URL = "http://mrobot.autoportal.example/s/xcbd/nocache/xueche/getPersonalinf.xsp";
    // 上传学校，并获取关键字
    public static final String ACCOUNT_UPLOAD_SCHOOL_URL = "http://xueche.autoportal.example/interface/app/updateSchoolName.jsp";
    // 加载学校
    public static final String ACCOUNT_LOAD_SCHOOL_URL = "http://xueche.autoportal.example/interface/app/getAccountSchool.jsp";
    // 加载头像
    public static final String ACCOUNT_LOAD_HEAR_URL = "http://i1.imagecdn.example/images/upload/upc/face/";
    // upload_head_url.jsp
    public static final String ACCOUNT_UPLOAD_HEAD_URL = "http://upc.autoportal.example/upload_head_url.jsp";
    // upload_head.jsp
    public static final String ACCOUNT_UPLOAD_HEAD = "http://upc.autoportal.example/upload_head.jsp";
    // 排行榜
    public static final String RANK_LIST_TODAY_URL = "http://mrobot.autoportal.example/s/xcbd/nocache/xueche/rankListToday.xsp"; // 今日
    /**
     * The three ranking addresses differ only in their final file name, Today, Week or none, so
     * choosing a period means choosing a field.
     */
    public static final String RANK_LIST_WEEK_URL = "http://mrobot.autoportal.example/s/xcbd/nocache/xueche/rankListWeek.xsp"; // 按周
    /**
     * The unsuffixed name covers the whole-period ranking, as its trailing comment says.
     */
    public static final String RANK_LIST_WHOLE_URL = "http://mrobot.autoportal.example/s/xcbd/nocache/xueche/rankList.xsp"; // 全部
    // 商城
    public static final String RECORD_CONVERSION = "http://mrobot.autoportal.example/s/xcbd/nocache/xueche/listRecord.xsp"; // 兑换记录
    /**
     * Same host and wap/gift prefix as CREDIT_MALL; no query string is included, so callers supply
     * the record they want.
     */
    public static final String RECORD_DETAIL = "http://xueche.autoportal.example/wap/gift/getConvertDetailById.do"; // 兑换记录详情
    /**
     * Differs from RECORD_DETAIL only in the final script name.
     */
    public static final String RECORD_CONCERSION_SUCCESS = "http://xueche.autoportal.example/wap/gift/getConvertSuccessById.do"; // 兑换成功

    // 注册
    // 获取验证码
    public static final String GET_PHONT_CAPTCHA = "https://passport3.autoportal.example/passport3/api/sendVerificationCode.jsp";
    // 检测号码是否被注册
    public static final String CONFIRM_PHONE_NUM = "https://passport3.autoportal.example/passport3/api/validate_mobile.jsp";
    // 获取图片验证码
    public static final String GET_CAPTCHA = "http://captcha.autoportal.example/captcha/v.jpg";
    // 验证用户名可用
    public static final String CONFIRM_USERNAME = "https://passport3.autoportal.example/passport3/api/validate_account.jsp";
    // 注册-手机号注册
    public static final String REGISTER_BY_PHONE = "https://passport3.autoportal.example/passport3/api/registerForMobile.jsp";
    // 是否点赞
    public static final String CHECK_PRAISE_URL = "http://xueche.autoportal.example/appapi/1.0/topic/isPraiseByUserId.do";
    // 取消点赞
    public static final String CANCEL_PRAISE_URL = "http://xueche.autoportal.example/appapi/2.0/topic/cancelPraise.do";
    // 点赞
    public static final String DO_PRAISE_URL = "http://xueche.autoportal.example/appapi/2.0/topic/doPraise.do";
    // 我的消息
    // 系统通知
    public static final String CLEAR_NEW_MESSAGE_URL = "http://mrobot.autoportal.example/xsp/x/bip.autoportal.example/intf/sysnotice.jsp";

    // 发布评论
    public static final String UPLOAD_CONTENT_URL = "http://bbs.autoportal.example/xcappapi/1/topic/createTopic.ajax";
    // 上传app的分享
    public static final String UPLOAD_APP_SHARE = "http://task.autoportal.example/driver/appapi/1.0/sharedDriverApp.do";

    // 获取问答搜索结果
    public static final String POST_SEARCH_QUESTION_URL = "http://mrobot.autoportal.example/v3/search/xueCheQA";
    // 获取最新的常见问题
    public static final String POST_COMMON_QUESTION_URL = "http://mrobot.autoportal.example/s/xcbd/cms/commonQuestion.xsp";
    // 评论列表
    public static final String POST_LIST_URL = "http://mrobot.autoportal.example/s/xcbd/xueche/getTopicList.xsp";
    // 推荐列表
    public static final String POST_MAIN_LIST_URL = "http://mrobot.autoportal.example/s/xcbd/cms/recommendList.xsp";
    // 评论回复
    public static final String POST_REPLY_URL = "http://bbs.autoportal.example/xcappapi/1/topic/postTopic.ajax";
    // 评论详情
    public static final String POST_DETAIL_URL = "http://mrobot.autoportal.example/s/xcbd/nocache/bbs/topicDetail.xsp";
    // 我的评论
    public static final String MY_POST_URL = "http://mrobot.autoportal.example/s/xcbd/nocache/xueche/getMyTopicList.xsp";
    // 论坛版块列表
    public static final String FIND_FORUMS_URL = "http://mrobot.autoportal.example/xsp/x/bbs.autoportal.example/xcappapi/1/forum/findForums.ajax";
    // 论坛入口图片
    public static final String ENTRANCE_DATA = "http://mrobot.autoportal.example/s/xcbd/nocache/bbs/authImg.xsp";

    // 查看点赞回复信息
    public static final String REPLY_MY_POST_URL = "http://mrobot.autoportal.example/s/xcbd/nocache/bip/replyPraiseList.xsp";

    // 首页个性化推荐
    public static final String PERSONAL_CAR_NEWS = "http://mrobot.autoportal.example/s/xcbd/cms/pcautoInfo.xsp";
    // 个性化推荐详情页
    public static final String PERSONAL_CAR_NEWS_DETAIL = "http://mrobot.autoportal.example/v3/cms/articles_xueche/";

    // 查看点赞
    public static final String PRICE_MY_POST_URL = "http://mrobot.autoportal.example/s/xcbd/nocache/bip/replyPraiseList.xsp";

    /**
     * Ends with a slash, so it only makes sense as a prefix that callers complete with a further
     * path segment, as does SPECIAL_TOPIC_SHARE_URL.
     */
    public static final String COACH_HOME_SHARE_URL = "http://xueche.autoportal.example/xueche/jiaxiao/jiaolian/";

    // 专题是否有过
    public static final String PERSONAL_ACTIVE_CHECK_URL = "http://mrobot.autoportal.example/s/xcbd/nocache/cms/lastActivityTime.xsp";
    // 专题列表
    public static final String PERSONAL_ACTIVE_URL = "http://mrobot.autoportal.example/s/xcbd/cms/activityList.xsp";
    // 学车专题
    public static final String SPECIAL_TOPIC_URL = "http://xueche.autoportal.example/wap/teacher/activeCoach.do";
    // 学车专题分享界面
    public static final String SPECIAL_TOPIC_SHARE_URL = "http://xueche.autoportal.example/xueche/jiaxiao/jlzx/";
    // 专题中的话题
    public static final String SPECIAL_TOPIC_LIST = "http://mrobot.autoportal.example/s/xcbd/xueche/listActive.xsp";
    // 专题中的推荐信息
    public static final String SPECIAL_TOPIC_MESSAGE_LIST = "http://mrobot.autoportal.example/s/xcbd/nocache/bip/expertMessage.xsp";

    // 设置界面，分享app的画面；
    public static final String SHARE_DEFAULT_LOGO_IMG_URL = "http://www1.autoportal.example/app/xclogo2.jpg";
    /**
     * A picture-group list, on a different host from PICS_SHARE below.
     */
    public static final String FILE_PICS = "http://mrobot.autoportal.example/s/xcbd/photo/picGroup.xsp";
    /**
     * The one constant here on its host; its path includes a wap template folder.
     */
    public static final String PICS_SHARE = "http://beauty.autoportal.example/autoportalphoto/template/autoportal_bbs/wap/photo.jsp";

    // 考试指南前半部分
    public static final String EXAM_INTRO = "http://mrobot.autoportal.example/s/xcbd/cms/articles.xsp";
    // 科目考试单元的图片 及 题库
    public static final String SUBJECTUNIT_QUESTION_LIST = "http://mrobot.autoportal.example/s/xcbd/cms/questionList.xsp";
    // 科目考试。当日考试随机题目请求地址(使用自定义头字段区分科目)
    public static final String QUESTION_LIST = "http://mrobot.autoportal.example/s/xcbd/nocache/cms/randomQuestion.xsp";
    // 交规秒懂
    public static final String BASE_KNOW = "http://mrobot.autoportal.example/s/xcbd/cms/basicKnowledge.xsp";
    // 拉取文章更新
    public static final String ARTICLE_UPDATE = "http://mrobot.autoportal.example/s/xcbd/cms/articles.xsp";
    /**
     * Points at a JSON file under the configs path, the same folder as EXAMROOM_DETAIL_ZIP,
     * SHOW_WIFI and LAUNCHER_ADVERT_URL, not at the articles.xsp script that ARTICLE_UPDATE and
     * EXAM_INTRO both use.
     */
    public static final String ARTICLE_UPDATE_ZIP = "http://mrobot.autoportal.example/configs/autoportal_android_xueche_articles.json";
    // 易错点
    public static final String EASY_POINT_UPDATE = "http://xueche.autoportal.example/appapi/1.0/easyPoint/addEasyPointCount.do";
    /**
     * The two fields after EASY_POINT_UPDATE sit on a different host from it, even though they
     * share its heading comment.
     */
    public static final String EASY_QUESTION_TIME = "http://mrobot.autoportal.example/s/xcbd/xueche/getQuestionTime.xsp";
    /**
     * Another share page in the same xueche folder as scoreShare and SCORE_RANK_SHARE.
     */
    public static final String EASY_SCORE_SHARE = "http://mrobot.autoportal.example/s/xcbd/xueche/easyLearnShare.xsp";
    // 交通标志
    public static final String TRAFIClIST_LIST = "http://mrobot.autoportal.example/s/xcbd/xueche/listTrafficSign.xsp";
    /**
     * Uses an /xsp/s/auto/info path rather than the /s/xcbd path of TRAFIClIST_LIST, so the two
     * traffic-sign addresses cannot be derived from one base.
     */
    public static final String TRAFIClIST_MAIN = "http://mrobot.autoportal.example/xsp/s/auto/info/xueChe/listTrafficType.xsp";
    // 考场-考场列表及搜索
    public static final String EXAMROOM_CITY_LIST = "http://mrobot.autoportal.example/xsp/x/xueche.autoportal.example/appapi/1.0/examArea/listExamArea.do";
    /**
     * EXAMROOM_SUBJECTTHREE and EXAMROOM_LIST hold the same string, so either field reaches the
     * same endpoint; changing one leaves the other as it was.
     */
    public static final String EXAMROOM_SUBJECTTHREE = "http://mrobot.autoportal.example/xsp/x/xueche.autoportal.example/appapi/1.0/examArea/listExamAreaByCity.do";
    /**
     * Identical in value to EXAMROOM_SUBJECTTHREE above.
     */
    public static final String EXAMROOM_LIST = "http://mrobot.autoportal.example/xsp/x/xueche.autoportal.example/appapi/1.0/examArea/listExamAreaByCity.do";
    // 考场-考场详情
    public static final String EXAMROOM_DETAIL = "http://mrobot.autoportal.example/s/xcbd/xueche/examAreaDetail.xsp";
    /**
     * JSON under the configs path, the same way ARTICLE_UPDATE_ZIP relates to its script endpoint.
     */
    public static final String EXAMROOM_DETAIL_ZIP = "http://mrobot.autoportal.example/configs/autoportal_android_xueche_examAreaDetail.json";
    // 驾驶技巧
    // 驾驶技巧-技巧列表
    public static final String DRIVING_SKILL_LIST = "http://mrobot.autoportal.example/s/xcbd/cms/skillList.xsp";

    // 驾校训练场列表
    public static final String TRAINING_LIST = "http://mrobot.autoportal.example/s/xcbd/xueche/getTrainBySchoolId.xsp";

    // 班级详情
    public static final String LESSON_DETAIL = "http://mrobot.autoportal.example/s/xcbd/xueche/lessonInfo.xsp";

    // 学校详情
    public static final String SCHOOL_DETAIL = "http://mrobot.autoportal.example/s/xcbd/nocache/xueche/schoolInfo.xsp";

    // 首页
    public static final String HOME_PAGE_INFO = "http://mrobot.autoportal.example/s/xcbd/cms/topArticle.xsp";

    // 学校收藏
    public static final String SCHOOL_COOPERATE = "http://xueche.autoportal.example/appapi/1.0/school/addSchool.do";
    // 驾校热度排名
    public static final String SCHOOL_ADD_HOT = "http://xueche.autoportal.example/appapi/1.0/school/addPopular.do";

    // 报名提交
    public static final String ENTER_COMMIT = "http://xueche.autoportal.example/appapi/1.0/school/userSignUp.do";
    /**
     * Sits in the same xueche folder as SCHOOL_DETAIL and LESSON_DETAIL, but on its cached path
     * rather than the nocache one that SCHOOL_DETAIL uses.
     */
    public static final String ENTER_TAB_SCHOOL_LIST = "http://mrobot.autoportal.example/s/xcbd/xueche/schoolList.xsp";

    // 发送邀请码
    public static final String SEND_YQM = "http://xueche.autoportal.example/appapi/1.0/invite/inviteUser.do";
    // 注册设备
    public static final String REGISTER_DEVICE = "http://xueche.autoportal.example/appapi/1.0/invite/registerDevice.do";

    // 摇一摇 每位设备摇多少次
    public static final String SHAKE_COUNT = "http://mrobot.autoportal.example/s/xcbd/nocache/xueche/getLeftShakeCount.xsp";
    // 摇一摇
    public static final String SHAKE_A_SHAKE = "http://mrobot.autoportal.example/s/xcbd/nocache/xueche/shakeAShake.xsp";
    // 上传奖品加积分接口
    public static final String SHAKE_ADD_CREDIT = "http://xueche.autoportal.example/appapi/1.0/shake/addAmount4Shake.do";

    // 输入邀请码
    public static final String GET_YQM = "http://mrobot.autoportal.example/s/xcbd/nocache/xueche/inputInvitation.xsp";

    // 实物奖品列表
    public static final String SHIWU_PRICE = "http://mrobot.autoportal.example/s/xcbd/nocache/activity/activityPrizeList.xsp";
    // 奖品详情
    public static final String PRICE_DETAIL = "http://mrobot.autoportal.example/s/xcbd/nocache/activity/activityPrizeDetail.xsp";

    // 收货地址
    public static final String POST_PERSON_INFO = "http://activity.autoportal.example/auto151019/action/regist.jsp";

    // 商城商品详情
    public static final String SHOP_RRO_DETAIL = "http://mrobot.autoportal.example/s/xcbd/nocache/xueche/getGiftDetailById.xsp";
    // 导航地图的wifi列表
    public static final String SHOW_WIFI = "http://mrobot.autoportal.example/configs/android_xueche_wifi";

    // 内容分享
    public static final String processShare = "http://mrobot.autoportal.example/s/xcbd/xueche/courseShare.xsp";
    /**
     * Follows the lowerCamel naming of processShare and differs from it only in the final file
     * name.
     */
    public static final String exerciseShare = "http://mrobot.autoportal.example/s/xcbd/xueche/exerciseShare.xsp";

    /* 得到最后启动页面广告信息 */
    public static final String LAUNCHER_ADVERT_URL = "http://mrobot.autoportal.example/configs/xueche_android_qdtdh";

   /* 汽车客户端下载地址 */
    public static String PCAUTO_DOWNLOAD_URL = "http://www1.autoportal.example/mobile/AutoPortal.apk";

    /* app的统计URL */
    public static String APP_COUNTER = "http://count.appcounter.example/count";

    /* app的推荐 */
    public static String APP_RECOMMEND = "http://www.autoportal.example/app/recommend/000085265/";

    /* 应用宝的分享地址 */
    public static String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=cn.com.velbetia.android.browser";

}
