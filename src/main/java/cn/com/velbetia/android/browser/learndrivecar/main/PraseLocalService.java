/*
 * Turns JSON text into the app's subject and question beans. Subject catalog text goes through
 * praseJson, whether it was read from an asset file or passed in directly. praseJson builds one
 * SubjectAssortmentBean per top-level array element and fills its four nested lists through the
 * get...Array helpers. Each helper maps elements with its matching get...ItemInfor method. The
 * finished list is handed to Config only after every element has parsed, while question update
 * text is parsed separately by the static getQuestions, which needs no instance.
 */
package cn.com.velbetia.android.browser.learndrivecar.main;

import android.content.Context;
import android.text.TextUtils;

import cn.com.velbetia.android.browser.learndrivecar.bean.Chapter;
import cn.com.velbetia.android.browser.learndrivecar.bean.ContentType;
import cn.com.velbetia.android.browser.learndrivecar.bean.KnowledgePoint;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.bean.QuestionType;
import cn.com.velbetia.android.browser.learndrivecar.bean.Questions;
import cn.com.velbetia.android.browser.learndrivecar.bean.SubjectAssortmentBean;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PraseLocalService{

    /**
     * 从本地获取科目目录的json，解析到bean里，并保存
     * @param context
     * @param fileName
     */
    public void readJsonFromAssets(Context context, String fileName){
        // Any failure while opening, reading or parsing is printed and swallowed, so callers get
        // no signal of it. The finally block closes the stream whether or not parsing succeeded.
        InputStream is = null;
        try{
            is = context.getAssets().open(fileName);
            if (is != null) {
                // The whole asset is read into one string first, because praseJson needs the
                // complete JSON array text at once.
                String content = FileUtils.readTextInputStream(is);
                praseJson(content);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从存储卡内获取科目目录json，解析到bean里并保存
     * @param context
     * @param json
     */
    public void readJsonFromSD(Context context, String json){
        // The caller supplies text it has already read, and parsing and storing then follow the
        // same path as the asset case.
        praseJson(json);
    }

    /**
     * Expects a JSON array of subject objects, each carrying id, name, seq and the arrays
     * chapters, questionTypes, contentTypes and knowledgePoints. The scalar fields use opt lookups
     * and default to 0 or an empty string when absent. The four arrays use getJSONArray, so a
     * subject lacking any of them throws JSONException, which ends the whole parse and leaves
     * Config untouched.
     */
    public void praseJson(String json){
        ArrayList<SubjectAssortmentBean> subjectAssortmentBeans=new ArrayList<SubjectAssortmentBean>();
        try {
            JSONArray outArray=new JSONArray(json);
            // An empty array skips the Config update entirely, so a previously stored list stays
            // in place instead of being replaced with nothing.
            if(outArray.length()>0)
            {
                for (int i = 0; i < outArray.length(); i++) {
                    JSONObject outObject=outArray.optJSONObject(i);
                    SubjectAssortmentBean outBean=new SubjectAssortmentBean();
                    outBean.setId(outObject.optLong("id"));
                    outBean.setName(outObject.optString("name"));
                    outBean.setSeq(outObject.optInt("seq"));
                    outBean.setChapters(getChapterArray(outObject.getJSONArray("chapters")));
                    outBean.setQuestionTypes(getQuestionTypeArray(outObject.getJSONArray("questionTypes")));
                    outBean.setContentTypes(getContentTypeArray(outObject.getJSONArray("contentTypes")));
                    outBean.setKnowledgePoints(getKnowledgePointArray(outObject.getJSONArray("knowledgePoints")));
                    subjectAssortmentBeans.add(outBean);
                }
                // Stored only after the loop finishes, so Config gets either the full new list or,
                // on any JSONException, nothing new.
                Config.setSubjectAssortmentBeans(subjectAssortmentBeans);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each element must be a JSON object, because opt(i) is cast directly. An empty array yields
     * an empty list rather than null. The three sibling methods below follow the same pattern for
     * their own bean type.
     */
    public ArrayList<Chapter> getChapterArray(JSONArray chapter_Array)
    {
        ArrayList<Chapter> chapters=new ArrayList<Chapter>();
        if(chapter_Array.length()>0)
        {
            for (int i = 0; i < chapter_Array.length(); i++) {
                JSONObject chapter_Object = (JSONObject) chapter_Array.opt(i);
                Chapter chapter = getChapterItemInfor(chapter_Object);
                chapters.add(chapter);
            }
        }
        return chapters;
    }

    public ArrayList<QuestionType> getQuestionTypeArray(JSONArray questionType_Array)
    {
        ArrayList<QuestionType> questionTypes = new ArrayList<QuestionType>();
        if(questionType_Array.length()>0)
        {
            for (int i = 0; i < questionType_Array.length(); i++) {
                JSONObject questionType_Object = (JSONObject) questionType_Array.opt(i);
                QuestionType questionType = getQuestionTypeItemInfor(questionType_Object);
                questionTypes.add(questionType);
            }
        }
        return questionTypes;
    }

    public ArrayList<ContentType> getContentTypeArray(JSONArray contentType_Array)
    {
        ArrayList<ContentType> contentTypes = new ArrayList<ContentType>();
        if(contentType_Array.length()>0)
        {
            for (int i = 0; i < contentType_Array.length(); i++) {
                JSONObject contentType_Object = (JSONObject) contentType_Array.opt(i);
                ContentType contentType = getContentTypeItemInfor(contentType_Object);
                contentTypes.add(contentType);
            }
        }
        return contentTypes;
    }

    public ArrayList<KnowledgePoint> getKnowledgePointArray(JSONArray knowledgePoints_Array)
    {
        ArrayList<KnowledgePoint> knowledgePoints = new ArrayList<KnowledgePoint>();
        if(knowledgePoints_Array.length()>0)
        {
            for (int i = 0; i < knowledgePoints_Array.length(); i++) {
                JSONObject knowledgePoints_Object = (JSONObject) knowledgePoints_Array.opt(i);
                KnowledgePoint knowledgePoint = getKnowledgePointItemInfor(knowledgePoints_Object);
                knowledgePoints.add(knowledgePoint);
            }
        }
        return knowledgePoints;
    }

    /**
     * A missing numeric key becomes 0 and a missing name becomes an empty string. The name is
     * trimmed, so surrounding whitespace in the source text does not reach the bean. Chapter,
     * question type, content type and knowledge point records all read these same five keys.
     */
    public Chapter getChapterItemInfor(JSONObject object){
        Chapter bean = new Chapter();
        bean.setId(object.optLong("id"));
        bean.setName(object.optString("name").trim());
        bean.setSubjectId(object.optLong("subject_id"));
        bean.setTotal(object.optInt("total"));
        bean.setSeq(object.optInt("seq"));
        return bean;
    }

    public QuestionType getQuestionTypeItemInfor(JSONObject object){
        QuestionType bean = new QuestionType();
        bean.setId(object.optLong("id"));
        bean.setName(object.optString("name").trim());
        bean.setSubjectId(object.optLong("subject_id"));
        bean.setTotal(object.optInt("total"));
        bean.setSeq(object.optInt("seq"));
        return bean;
    }

    public ContentType getContentTypeItemInfor(JSONObject object){
        ContentType bean = new ContentType();
        bean.setId(object.optLong("id"));
        bean.setName(object.optString("name").trim());
        bean.setSubjectId(object.optLong("subject_id"));
        bean.setTotal(object.optInt("total"));
        bean.setSeq(object.optInt("seq"));
        return bean;
    }

    public KnowledgePoint getKnowledgePointItemInfor(JSONObject object){
        KnowledgePoint bean = new KnowledgePoint();
        bean.setId(object.optLong("id"));
        bean.setName(object.optString("name").trim());
        bean.setSubjectId(object.optLong("subject_id"));
        bean.setTotal(object.optInt("total"));
        bean.setSeq(object.optInt("seq"));
        return bean;
    }

    /**
     * Returns null when Content is null or empty. Otherwise the text must be an object holding an
     * update array, or the JSONException propagates to the caller. For example, {"update":[]}
     * yields a Questions whose update list is empty, not null.
     */
    public static Questions getQuestions(String Content) throws Exception{
        Questions questions=null;
        if (!TextUtils.isEmpty(Content)) {
            questions=new Questions();
            List<Question> update = new ArrayList<Question>();
            JSONObject Object = new JSONObject(Content);
            JSONArray updates_array = Object.getJSONArray("update");
            if (updates_array.length() > 0) {
                for (int i = 0; i < updates_array.length(); i++) {
                    // Elements are cast to JSONObject, so each entry of update must be an object.
                    JSONObject question_Object = (JSONObject) updates_array.opt(i);
                    Question question = getQuestionItemInfor(question_Object);
                    update.add(question);
                }
            }
            questions.setUpdate(update);
        }
        return questions;
    }

    /**
     * Unlike the catalog item methods, string fields here are not trimmed. Every key is read with
     * an opt lookup and falls back to 0 or an empty string, so a partial record still produces a
     * Question.
     */
    public static Question getQuestionItemInfor(JSONObject question_Object){
        Question question = new Question();
        question.setId(question_Object.optLong("id"));
        question.setSubjectId(question_Object.optLong("subject_id"));
        question.setContent(question_Object.optString("content"));
        question.setExplain(question_Object.optString("explain"));
        question.setMedia(question_Object.optString("media"));
        question.setChapterId(question_Object.optLong("chapter_id"));
        question.setQuestionTypeId(question_Object.optLong("question_type_id"));
        question.setContentTypeId(question_Object.optLong("content_type_id"));
        question.setSeq(question_Object.optInt("seq"));
        question.setOption1(question_Object.optString("option1"));
        question.setOption2(question_Object.optString("option2"));
        question.setOption3(question_Object.optString("option3"));
        question.setOption4(question_Object.optString("option4"));
        question.setRightAnswers(question_Object.optString("right_answers"));
        return question;
    }
}
