/*
 * Fetches data for the exam-subject screens over HTTP and hands the parsed JSON to a DataListener.
 * Both requests go through HttpUtils.get with a RequestCallBackHandler whose doInBackground
 * returns null, so parsing happens in onResponse from the raw response text. loadEntranceData also
 * stores the wish forum id in the static wishId. getEntranceDataFromJson turns one subject's
 * section of that response into a ForumEntranceData.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.learndrivecar.bean.ForumEntranceData;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectServer {
    /**
     * Static, so it is shared by all callers; 0 until the first entrance response with a wish
     * object, and overwritten by each later one.
     */
    public static int wishId = 0;

    /**
     * A request ends in onSuccess or onFailure, except that a body which fails to parse as JSON
     * triggers neither.
     */
    public interface DataListener {
        void onSuccess(JSONObject result);

        void onFailure(String content);
    }

    public static void loadEntranceData(final int subjectId, final DataListener listener) {
        // A failed request yields a fixed message; the status code and exception are not passed
        // on.
        HttpUtils.get("http://api.example/s/xcbd/nocache/bbs/authImg.xsp", "", null, null, new RequestCallBackHandler() {
            @Override
            public void onFailure(int statusCode, Exception exception) {
                if (listener != null) {
                    listener.onFailure("数据加载失败");
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse pcResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                    if (listener != null) {
                        // A response without a wish object counts as a failure, so onSuccess
                        // callers can read wish directly.
                        if (jsonObject.optJSONObject("wish") == null) {
                            listener.onFailure("数据加载失败");
                            return;
                        }
                        wishId = jsonObject.optJSONObject("wish").optInt("forumId");
                        listener.onSuccess(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads subjectN for subject 1 to 4 and subject1 for any other id, so 7 reads subject1. A
     * missing total or forumId becomes 0 through optInt.
     */
    public static ForumEntranceData getEntranceDataFromJson(int subjectId, JSONObject result) {
        ForumEntranceData data = new ForumEntranceData();
        JSONObject subjectJson;
        switch (subjectId) {
            case 1:
                subjectJson = result.optJSONObject("subject1");
                break;
            case 2:
                subjectJson = result.optJSONObject("subject2");
                break;
            case 3:
                subjectJson = result.optJSONObject("subject3");
                break;
            case 4:
                subjectJson = result.optJSONObject("subject4");
                break;
            default:
                subjectJson = result.optJSONObject("subject1");
                break;
        }

        data.setUserNum(subjectJson.optInt("total"));
        data.setForumId(subjectJson.optInt("forumId"));
        JSONArray imgArray = subjectJson.optJSONArray("images");
        // The image list is set only when images holds at least one entry; otherwise the new
        // bean's list is left as it is.
        if (imgArray != null && imgArray.length() > 0) {
            ArrayList<String> imgs = new ArrayList<>();
            int len = imgArray.length();
            for (int i = 0; i < len; i++) {
                String img = imgArray.optString(i);
                imgs.add(img);
            }
            data.setImgUrls(imgs);
        }
        return data;
    }

    /**
     * Sends subjectId as a request parameter and passes any parsable JSON straight to onSuccess
     * with no field checks. With a null listener the request is still made, but no one is told the
     * result.
     */
    public static void loadQuestion(long subjectId, final DataListener dataListener) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("subjectId", subjectId + "");
        HttpUtils.get("http://api.example/s/xcbd/nocache/cms/randomQuestion.xsp", "", null, bodyMap, new RequestCallBackHandler() {
            @Override
            public void onFailure(int statusCode, Exception exception) {
                if (dataListener != null) {
                    dataListener.onFailure("加载失败");
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse pcResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                    if (dataListener != null) {
                        dataListener.onSuccess(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
