/*
 * Fetches the personal-centre lists (car news, driving skills, activities) and the newest activity
 * timestamp over HTTP GET, and hands the parsed results to a caller-supplied ForResult. Every
 * method builds the same four headers from Env plus its own query parameters, then calls
 * HttpUtils.get with an anonymous RequestCallBackHandler. A transport error goes to onFailure. A
 * response whose JSON code is 0 becomes one or more onSuccess calls. A code of -1, or a
 * JSONException during parsing, becomes onFailure with status -1. A response whose code is neither
 * 0 nor -1 reaches neither callback.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal;

import android.content.Context;
import android.text.TextUtils;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.personal.active.Active;
import cn.com.velbetia.android.browser.learndrivecar.personal.carnews.CarNews;
import cn.com.velbetia.android.browser.learndrivecar.personal.carnews.LearnDriverSkills;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能模块 :  个人中心数据获取<br>
 */
public class PersonalInfoServer {
     /**
      * Used together with PERSONAL_INFO by ActiveActivity as the PreferencesUtils location where
      * the latest activity timestamp is stored.
      */
     public static final String ACTIVE_ID = "ACTIVE_ID" ;
     public static final String PERSONAL_INFO = "PERSONAL_INFO" ;
    /**
     * 获取懂车资讯信息列表
     *
     */
    public static void getCarNewsJson(boolean isRefresh, int pageNo, int pageSize, final ForResult forResult){
        // The same header set is built in all four methods, read from Env at call time, so a
        // change to Env values takes effect on the next request.
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("App", Env.App);
        headerMap.put("Version", Env.versionName);
       headerMap.put("User-Agent", Env.USER_AGENT);
        headerMap.put("Appsession", Env.Appsession);
        Map<String, String> bodyMap = new HashMap<String, String>();
        // Numbers go into the query as decimal strings, so pageNo 2 is sent as "2".
        bodyMap.put("pageNo", pageNo + "");
        bodyMap.put("pageSize", pageSize + "");
        // doInBackground returns null, so onResponse ignores its first argument and parses the raw
        // body from the PCResponse itself.
        HttpUtils.get("http://api.learndrive.example/s/xcbd/cms/pcautoInfo.xsp", "", headerMap, bodyMap, new RequestCallBackHandler() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                // Network failures are reported as -2 here and in getLearnSkillsJson. Server and
                // parse errors use -1, so a caller can tell them apart by status.
                forResult.onFailure(-2, "网络异常");
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse responseStr) {
                return null;
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse responseHeader) {

                try {
                    JSONObject json = new JSONObject(responseHeader.getResponse());
                    // Only codes 0 and -1 are handled. For example, a body with code 1 produces no
                    // callback, and the caller's loading state is never cleared.
                    if(json.optInt("code") == 0){
                        ArrayList<CarNews> carNews = new ArrayList<>();
                        JSONArray ja = json.optJSONArray("contentList");
                        // A missing or empty contentList still counts as success and delivers an
                        // empty list, not a failure.
                        if(ja != null && ja.length() > 0){
                            for(int i = 0 ; i < ja.length() ; i ++){
                                CarNews news = new CarNews();
                                JSONObject js = (JSONObject) ja.get(i);
                                // optString returns an empty string for an absent key, so every
                                // field of a news item is non-null even when the server leaves it
                                // out.
                                news.setId(js.optString("id"));
                                news.setTitle(js.optString("title"));
                                news.setImgUrl(js.optString("imgUrl"));
                                news.setWebUrl(js.optString("webUrl"));
                                news.setCreateTime(js.optString("createTime"));
                                carNews.add(news);
                            }
                        }
                        // The first argument is always 0 for this list, because no page count is
                        // read from the response.
                        forResult.onSuccess(0,carNews);
                    } else if(json.optInt("code") == -1){
                        forResult.onFailure(-1, "异常");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body becomes a -1 failure with a data-error message, the same
                    // status the server's own -1 code uses.
                    forResult.onFailure(-1, "数据异常");
                }
            }
        });
    }
/**
 *学车技巧
 * */

    public static void getLearnSkillsJson(String subjectId, boolean isRefresh, int pageNo, int pageSize, final ForResult forResult) {
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("App", Env.App);
        headerMap.put("Version", Env.versionName);
        headerMap.put("User-Agent", Env.USER_AGENT);
        headerMap.put("Appsession", Env.Appsession);
        Map<String, String> bodyMap = new HashMap<String, String>();
        // subjectId is passed through unchanged as a query value.
        bodyMap.put("subjectId",subjectId);
        bodyMap.put("pageNo", pageNo + "");
        bodyMap.put("pageSize", pageSize + "");
        HttpUtils.get("http://api.learndrive.example/s/xcbd/cms/skillList.xsp", "", headerMap, bodyMap, new RequestCallBackHandler() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                forResult.onFailure(-2, "网络异常");
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse responseStr) {
                return null;
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse responseHeader) {

                try {
                    JSONObject json = new JSONObject(responseHeader.getResponse());
                    if(json.optInt("code") == 0){
                        ArrayList<LearnDriverSkills> carSkills = new ArrayList<>();
                        JSONArray ja = json.optJSONArray("skillList");
                        if(ja != null && ja.length() > 0){
                            for(int i = 0 ; i < ja.length() ; i ++){
                                LearnDriverSkills skill = new LearnDriverSkills();
                                JSONObject js = (JSONObject) ja.get(i);
                                skill.setId(js.optString("id"));
                                skill.setTitle(js.optString("title"));
                                skill.setImgUrl(js.optString("imgUrl"));
                                skill.setWebUrl(js.optString("webUrl"));
                                skill.setCreateTime(js.optString("creatTime"));
                                // optInt yields 0 when type is absent or not numeric.
                                skill.setType(js.optInt("type"));
                                carSkills.add(skill);
                            }
                        }
                        forResult.onSuccess(0,carSkills);
                    } else if(json.optInt("code") == -1){
                        forResult.onFailure(-1, "异常");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    forResult.onFailure(-1, "数据异常");
                }
            }
        });

    }

    /**
    * 获取活动列表的数据
     *
     */
    public static void getActiveInfoList(Context context, int pageNo , int pageSize , final ForResult forResult){
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("App", Env.App);
        headerMap.put("Version", Env.versionName);
        headerMap.put("User-Agent", Env.USER_AGENT);
        headerMap.put("Appsession", Env.Appsession);
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("pageNo", pageNo + "");
        // Unlike the news and skills calls, the activity list also sends fixed showActiveId and
        // agent values alongside the paging parameters.
        bodyMap.put("showActiveId","1");
        bodyMap.put("pageSize", pageSize + "");
        bodyMap.put("agent", "11");
        // TextUtils.isEmpty covers both null and "", so either case falls back to the fixed
        // default channel.
        bodyMap.put("channel", !TextUtils.isEmpty(Env.INSTALLATION_SOURCE)?Env.INSTALLATION_SOURCE:"pcauto"); //渠道
        HttpUtils.get("http://api.learndrive.example/s/xcbd/cms/activityList.xsp", "", headerMap, bodyMap, new RequestCallBackHandler() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                // Here a network failure is reported as -1, the same status as server and parse
                // errors. ActiveActivity therefore distinguishes cases only by the message text it
                // shows.
                forResult.onFailure(-1 , "网络异常");
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse responseStr) {
                return null;
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse responseHeader) {
                   try {
                       JSONObject json = new JSONObject(responseHeader.getResponse());
                       if(json.optInt("code") == 0){
                           // Defaults to 0 when the server omits pageCount. ActiveActivity stores
                           // this value as its page limit, so the next load-more stops paging.
                           int pageCount = json.optInt("pageCount",0);

                           ArrayList<Active> activePageInfo = new ArrayList<>();
                           JSONArray jsonArray = json.optJSONArray("contentList");
                           if(jsonArray != null && jsonArray.length() > 0){
                               for(int i = 0 ; i < jsonArray.length() ; i ++){
                                   JSONObject obj = (JSONObject) jsonArray.get(i);
                                   Active active = new Active();
                                   active.setDeadline(obj.optString("deadline"));
                                   active.setImgUrl(obj.optString("imgUrl"));
                                   active.setQudao(obj.optString("qudao"));
                                   active.setTitle(obj.optString("title"));
                                   active.setTopicId(obj.optString("topicId"));
                                   // urlType falls back to 0 when absent, which ActiveActivity
                                   // handles as an external-link item.
                                   active.setUrlType(obj.optInt("urlType"));
                                   active.setWebUrl(obj.optString("webUrl"));
                                   active.setActiveId(obj.optString("activeId"));
                                   activePageInfo.add(active);
                               }
                           }
                           // Two success callbacks fire in this order: first the trimmed timestamp
                           // string ("" if absent), then the list. Both carry pageCount, so a
                           // ForResult must implement both onSuccess overloads.
                           forResult.onSuccess(pageCount,json.optString("timestamp").trim());
                           forResult.onSuccess(pageCount , activePageInfo);
                       } else if(json.optInt("code") == -1){
                           forResult.onFailure(-1 , "异常");
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                       forResult.onFailure(-1 , "数据异常");
                   }
            }
        });
    }

    /**
     * 获取最新的活动ID
     *
     */
    public static void getNewestActiveId(Context context , final ForResult forResult){
        // Sends fixed page 1 and size 20, but only the timestamp field of the response is read.
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("App", Env.App);
        headerMap.put("Version", Env.versionName);
        headerMap.put("User-Agent", Env.USER_AGENT);
        headerMap.put("Appsession", Env.Appsession);
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("pageNo", "1");
        bodyMap.put("pageSize","20");
        bodyMap.put("agent", "11");
        bodyMap.put("channel", !TextUtils.isEmpty(Env.INSTALLATION_SOURCE)?Env.INSTALLATION_SOURCE:"pcauto"); //渠道
        HttpUtils.get("http://api.learndrive.example/s/xcbd/nocache/cms/lastActivityTime.xsp", "",headerMap, bodyMap, new RequestCallBackHandler() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                forResult.onFailure(-1 , "网络异常");
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse responseStr) {
                return null;
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse responseHeader) {
                try {
                    JSONObject json = new JSONObject(responseHeader.getResponse());
                    if (json.optInt("code") == 0) {
                        // Delivers only the trimmed timestamp, with status 0. No list callback
                        // follows.
                        forResult.onSuccess(0, json.optString("timestamp").trim());
                    } else if (json.optInt("code") == -1) {
                        forResult.onFailure(-1, "异常");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
