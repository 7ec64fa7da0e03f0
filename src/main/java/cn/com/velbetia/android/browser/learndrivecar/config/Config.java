package cn.com.velbetia.android.browser.learndrivecar.config;

import cn.com.velbetia.android.browser.learndrivecar.bean.HotCommentsList;
import cn.com.velbetia.android.browser.learndrivecar.bean.KeMuData;
import cn.com.velbetia.android.browser.learndrivecar.bean.KemuCheats;
import cn.com.velbetia.android.browser.learndrivecar.bean.SubjectAssortmentBean;
import cn.com.velbetia.android.browser.learndrivecar.bean.TrafficSignsType;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.KeMuDownFileList;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用配置：计数器id、一次性提示标记，以及 InitJsonData / PraseLocalService 读入的配置数据
 */
public class Config {
    /**
     * 关于我们页面
     */
    public static final String about_us = "http://www.carsite.example/app/xueche/about.html";
    /**
     * 科目二、三秘籍文章地址前缀，后接秘籍的 html
     */
    public static final String xb = "http://api.carsite.example/s/xcbd/cms/";

    /**
     * 一次性提示（StartActivity 从偏好设置读出，关闭提示后置为 false）
     */
    public static boolean imageGuide = true;
    /**
     * These flags live in static memory only. Each starts at the value given here whenever the
     * process restarts, unless it is reloaded.
     */
    public static boolean kemuGuide = true;
    public static boolean playGuide = true;
    public static boolean kmyQzmnks = true; // 科目一 全真模拟考试
    public static boolean kmsQzmnks = true; // 科目四 全真模拟考试
    public static boolean kmyYxkct = true; // 科目一 优先考错题
    public static boolean kmsYxkct = true; // 科目四 优先考错题
    /**
     * Starts true, like the other one-time prompt flags above.
     */
    public static boolean isFirstWrong = true;
    /**
     * 轻松学页面是否在前台
     */
    public static boolean isEasyToLearn = false;

    /**
     * Created eagerly, so it is never null on first access. The holders below stay null until
     * their setters run.
     */
    public static KeMuData keMuData = new KeMuData();

    /**
     * Each getter returns null until the matching setter has been called, so callers must handle
     * null.
     */
    private static KeMuDownFileList keMuDownFileList;
    private static HotCommentsList hotCommentsList;
    private static KemuCheats kemuCheats;
    private static TrafficSignsType trafficSignsType;
    /**
     * Starts as an empty list, not null.
     */
    private static List<SubjectAssortmentBean> subjectAssortmentBeans = new ArrayList<SubjectAssortmentBean>();

    public static KeMuDownFileList getKeMuDownFileList() {
        return keMuDownFileList;
    }

    public static void setKeMuDownFileList(KeMuDownFileList keMuDownFileList) {
        Config.keMuDownFileList = keMuDownFileList;
    }

    public static HotCommentsList getHotCommentsList() {
        return hotCommentsList;
    }

    public static void setHotCommentsList(HotCommentsList hotCommentsList) {
        Config.hotCommentsList = hotCommentsList;
    }

    public static KemuCheats getKemuCheats() {
        return kemuCheats;
    }

    public static void setKemuCheats(KemuCheats kemuCheats) {
        Config.kemuCheats = kemuCheats;
    }

    public static TrafficSignsType getTrafficSignsType() {
        return trafficSignsType;
    }

    /**
     * Replaces the list reference itself, so passing null leaves the field null for later readers.
     */
    public static void setSubjectAssortmentBeans(List<SubjectAssortmentBean> subjectAssortmentBeans) {
        Config.subjectAssortmentBeans = subjectAssortmentBeans;
    }

    /**
     * 计数器id（CountUtils.incCounterAsyn）
     */
    public static final int activeCount = 1001;
    /**
     * Each counter is identified only by this int, which is passed to CountUtils.incCounterAsyn.
     * Every value must stay unique.
     */
    public static final int addques2Count = 1002;
    public static final int addques3Count = 1003;
    public static final int askfloorpriceCount = 1004;
    public static final int backoffbaseCount = 1005;
    public static final int backoffpassCount = 1006;
    public static final int basicDriveCount = 1007;
    public static final int basicknowCount = 1008;
    public static final int brandlistCount = 1009;
    public static final int carnewsCount = 1010;
    public static final int carsdescCount = 1011;
    public static final int carspiclistCount = 1012;
    public static final int cartypedescCount = 1013;
    public static final int cartypepiclistCount = 1014;
    public static final int coachHomeCount = 1015;
    public static final int creditMallCount = 1016;
    public static final int creditTaskCount = 1017;
    public static final int curvebaseCount = 1018;
    public static final int curvepassCount = 1019;
    /**
     * Not every constant ends in "Count". These few names are still counter ids in the same
     * sequence.
     */
    public static final int duihuan = 1020;
    public static final int easyToLearnChangSkinCount = 1021;
    public static final int easyToLearnExerciseCount = 1022;
    public static final int easyToLearnNoMasterCount = 1023;
    public static final int easyToLearnPointListCount = 1024;
    public static final int easyToLearnSettingCount = 1025;
    public static final int easyToLearnShareCount = 1026;
    public static final int easyToLearnWrongCount = 1027;
    public static final int examRoomCount = 1028;
    public static final int examWholeProcessCount = 1029;
    public static final int examroomdetailCount = 1030;
    public static final int explainMovieCount = 1031;
    public static final int favordetailCount = 1032;
    public static final int favorlistCount = 1033;
    public static final int feedbackCount = 1034;
    public static final int flankstopbaseCount = 1035;
    public static final int flankstoppassCount = 1036;
    public static final int hotSaleListCount = 1037;
    public static final int invitationCodeCount = 1038;
    public static final int learnDriveCarCount = 1039;
    public static final int lightingOperationCount = 1040;
    public static final int lingjiang = 1041;
    public static final int loginCount = 1042;
    public static final int lotteryDrawCount = 1043;
    public static final int moviePauseCount = 1044;
    public static final int moviePlayCount = 1045;
    public static final int needfavorCount = 1046;
    public static final int newbieCount = 1047;
    public static final int nightDriveCount = 1048;
    public static final int priceDetail = 1049;
    public static final int pricelist = 1050;
    public static final int proDetail = 1051;
    public static final int processCount = 1052;
    public static final int queren_lingjiang = 1053;
    public static final int quesAnswer2Count = 1054;
    public static final int quesAnswer3Count = 1055;
    public static final int rampbaseCount = 1056;
    public static final int ramppassCount = 1057;
    public static final int recordConversion = 1058;
    public static final int registCount = 1059;
    public static final int selectSchoolCount = 1060;
    public static final int shakeCount = 1061;
    public static final int shakeQuestionCount = 1062;
    public static final int specialTopicCount = 1063;
    public static final int specialTopicListCount = 1064;
    public static final int specialTopicMessageCount = 1065;
    public static final int subFourQuestionCount = 1066;
    public static final int subOneQuestionCount = 1067;
    public static final int subThreeArticleCount = 1068;
    public static final int subTwoArticleCount = 1069;
    public static final int subjectFourCount = 1070;
    public static final int subjectOneCount = 1071;
    public static final int subjectThreeCount = 1072;
    public static final int subjectThreeVideoManager = 1073;
    public static final int subjectTwoCount = 1074;
    public static final int subjectTwoVideoManager = 1075;
    public static final int trunbaseCount = 1076;
    public static final int trunpassCount = 1077;
    /**
     * The ids run without gaps from 1001 to 1078, which gives 78 counters. A new counter takes the
     * next number, 1079, instead of reusing one, so existing counts are not merged.
     */
    public static final int voiceSimulationCount = 1078;
}
