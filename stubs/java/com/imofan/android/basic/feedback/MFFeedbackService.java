// Stand-in for the Mofang SDK's feedback service (com.imofan.android.basic.feedback.MFFeedbackService),
// written from the app's calls. A small local replacement: submitted messages are kept on the
// device (SharedPreferences, as JSON) and getLocalAllReply gives them all back in the order they
// were kept. There is no support side here, so update never finds a new reply.
package com.imofan.android.basic.feedback;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MFFeedbackService {
    private static final String PREFS = "mofang_feedback";
    private static final String KEY_MESSAGES = "messages";

    /** Looks for replies not seen yet; none can come here. */
    public static void update(Context context, MFFeedbackReplyListener listener) {
        if (listener != null) {
            listener.onDetectedNothing();
        }
    }

    /** Keeps the message after the ones before it. */
    public static synchronized void submit(Context context, MFFeedback feedback, MFFeedbackSubmitListener listener) {
        boolean kept;
        try {
            JSONArray messages = read(context);
            messages.put(new JSONObject().put("feedback", feedback.getFeedback()).put("userType", feedback.getUserType()));
            kept = prefs(context).edit().putString(KEY_MESSAGES, messages.toString()).commit();
        } catch (JSONException e) {
            kept = false;
        }
        if (listener != null) {
            if (kept) {
                listener.onSubmitSucceeded(feedback);
            } else {
                listener.onSubmitFailed();
            }
        }
    }

    /** Every kept message, oldest first, in a new list the caller may change. */
    public static synchronized List<MFFeedback> getLocalAllReply(Context context) {
        List<MFFeedback> list = new ArrayList<MFFeedback>();
        JSONArray messages = read(context);
        for (int i = 0; i < messages.length(); i++) {
            JSONObject item = messages.optJSONObject(i);
            MFFeedback feedback = new MFFeedback(item.optString("feedback"));
            feedback.setUserType(item.optInt("userType"));
            list.add(feedback);
        }
        return list;
    }

    private static JSONArray read(Context context) {
        try {
            return new JSONArray(prefs(context).getString(KEY_MESSAGES, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
