/*
 * Reads and writes the app's individual settings: auto-advance in practice, night mode, video play
 * state and position, feedback message count and a push jump value. All of them are keys in the
 * one preference file named by SETTINGSAVENAME. Each setter and getter pair delegates to
 * PreferencesUtils with a fixed key and, on read, a fixed default.
 */
package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;

public class SettingSaveUtil {

	//不同设置存储
	public final static String SETTINGSAVENAME="pc_driving";

	public static final String PRACTICE_IS_JUMPTONEXT_KEY = "is_jump_next";//自动跳转key
	public static final String IS_NIGHT_MODE = "is_night_mode";//夜间模式
    public static final String MOVIE_PLAY_STATE = "movie_play_state";//视频暂停/播放状态
    public static final String MOVIE_PLAY_POSITION = "movie_play_position";//视频暂停/播放位置
    public static final String FEEDBACK_MESSAGE_COUNT = "feedback_message_count";//反馈信息条数
    public static final String JPUSH_JUMP_VALUE = "jpush_jump_value";//JPush跳转信息

	public static void setIsJumpToNextStatus(Context mContext, boolean status) {
        PreferencesUtils.setPreferences(mContext, SETTINGSAVENAME, PRACTICE_IS_JUMPTONEXT_KEY, status);
	}

	public static boolean getIsJumpToNextStatus(Context mContext) {
        // Defaults to true, so auto-advance is on until it is saved as false; the other boolean
        // settings here default to false.
        boolean pushStatus = PreferencesUtils.getPreference(mContext, SETTINGSAVENAME, PRACTICE_IS_JUMPTONEXT_KEY,
                true);
        return pushStatus;
	}

	public static void setIsNightMode(Context context,boolean status){
        PreferencesUtils.setPreferences(context, SETTINGSAVENAME, IS_NIGHT_MODE, status);
    }
	public static boolean getIsNightMode(Context context){
        boolean status = PreferencesUtils.getPreference(context, SETTINGSAVENAME, IS_NIGHT_MODE, false);
        return status;
    }

    public static void setMoviePlayState(Context mContext, boolean status) {
        PreferencesUtils.setPreferences(mContext, SETTINGSAVENAME, MOVIE_PLAY_STATE, status);
    }

    public static boolean getMoviePlayState(Context mContext) {
        boolean pushStatus = PreferencesUtils.getPreference(mContext, SETTINGSAVENAME, MOVIE_PLAY_STATE,
                false);
        return pushStatus;
    }

    public static void setMoviePlayPosition(Context mContext, int position) {
        PreferencesUtils.setPreferences(mContext, SETTINGSAVENAME, MOVIE_PLAY_POSITION, position);
    }

    /**
     * Reads 0 when no position has been saved, so callers cannot tell "never saved" from a saved
     * position of 0.
     */
    public static int getMoviePlayPosition(Context mContext) {
        int pushStatus = PreferencesUtils.getPreference(mContext, SETTINGSAVENAME, MOVIE_PLAY_POSITION,
                0);
        return pushStatus;
    }

    public static void setFeedbackMessageCount(Context mContext, int count) {
        PreferencesUtils.setPreferences(mContext, SETTINGSAVENAME, FEEDBACK_MESSAGE_COUNT, count);
    }

    public static int getFeedbackMessageCount(Context mContext) {
        int pushStatus = PreferencesUtils.getPreference(mContext, SETTINGSAVENAME, FEEDBACK_MESSAGE_COUNT,
                0);
        return pushStatus;
    }

    public static void setJPushJumpValue(Context mContext, String value) {
        PreferencesUtils.setPreferences(mContext, SETTINGSAVENAME, JPUSH_JUMP_VALUE, value);
    }

    public static String getJPushJumpValue(Context mContext) {
        // Returns an empty string rather than null when nothing has been saved, so callers should
        // test for emptiness, not null.
        String value = PreferencesUtils.getPreference(mContext, SETTINGSAVENAME, JPUSH_JUMP_VALUE,
                "");
        return value;
    }
}
