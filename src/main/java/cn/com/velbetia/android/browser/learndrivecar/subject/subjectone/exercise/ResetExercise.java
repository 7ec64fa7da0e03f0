/*
 * Starts a fresh practice session for the current practice mode and returns the new session's id.
 * init stores the subject id, object id and mode in static fields. resetExercies reads the mode
 * and picks one of four builders. Each builder fetches the questions for that mode and saves a
 * MyExercise with zero right and wrong counts and a total equal to the number of questions. It
 * then uses the saved record's id to save one undone MyTestQuestion per question, numbered from 0
 * in the order they were fetched. These static fields are shared by every later call until init
 * runs again.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.bean.DsQuestionExamDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.ImportantQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.KnowledgePointExamDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyExercise;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.QuestionKnowledgePoint;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IImportantQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IQuestionPointService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ImportantQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionPointService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.enums.PractiseType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ResetExercise {
    /**
     * Subject the session belongs to; the builders use it to choose and filter questions and copy
     * it onto the saved record.
     */
    private static long subjectId;
    /**
     * Knowledge point id that knowledge mode queries by; knowledge and special modes also store it
     * as the record's objectId.
     */
    private static long objectId;
    /**
     * Compared by equals against PractiseType keys, so init must run first; if it is still null,
     * resetExercies throws NullPointerException.
     */
    private static String practiseMode;

    /**
     * Overwrites all three static fields at once. Each reset after this uses these values until
     * the next init.
     */
    public static void init(long subId, long objId, String mode) {
        subjectId = subId;
        objectId = objId;
        practiseMode = mode;
    }

    /**
     * Checks the mode against each PractiseType key in turn, and the first match picks the
     * builder. The four question-type modes share resetTypeExercise with positions 0 to 3, for
     * example JUDGE maps to position 1. A mode that matches no key creates nothing and returns 0.
     */
    public static long resetExercies(Context context) {
        return practiseMode.equals(PractiseType.SXLX.getKey()) ? // 顺序练习
                resetNormalExercise(context)
                : practiseMode.equals(PractiseType.KNOWLEDGE.getKey()) ? // 知识点练习
                resetKnowledgeExercise(context)
                : practiseMode.equals(PractiseType.YCT.getKey()) ? // 重点题练习
                resetSpecialExercise(context)
                : practiseMode.equals(PractiseType.SINGLE.getKey()) ? // 单选题练习
                resetTypeExercise(context, 0)
                : practiseMode.equals(PractiseType.JUDGE.getKey()) ? // 判断题练习
                resetTypeExercise(context, 1)
                : practiseMode.equals(PractiseType.WORD.getKey()) ? // 文字题练习
                resetTypeExercise(context, 2)
                : practiseMode.equals(PractiseType.PIC.getKey()) ? // 图片题练习
                resetTypeExercise(context, 3) : 0;
    }

    /**
     * Sequential mode, which uses every non-deleted question of the subject for the current driver
     * type.
     */
    private static long resetNormalExercise(Context context) {
        IQuestionService questionService = QuestionService.getService(context);
        IExamingService exmaingService = ExamingService.getService(context);

        // 创建myexercise对象
        MyExercise myExercise = new MyExercise();
        myExercise.setCreateTime(new Date());
        myExercise.setSubjectId(subjectId);
        // In this mode the objectId is the subject id narrowed to int, not the stored objectId.
        myExercise.setObjectId((int) subjectId);
        myExercise.setExerciseType(practiseMode);
        myExercise.setDriverTypeId((long) Env.currentDriverType);
        List<DsQuestionExamDriverType> exerciseQuestions = new ArrayList<DsQuestionExamDriverType>();
        // Only the SXLX mode fills the list; any other mode would leave it empty, saving a record
        // with total 0 and no test questions.
        if (practiseMode.equals(PractiseType.SXLX.getKey())) {
            exerciseQuestions.addAll(questionService.findQuestionsBySubjectIdWithoutDelete(subjectId, Env.currentDriverType));
        }
        int size = exerciseQuestions.size();
        myExercise.setWrongCount(0);
        myExercise.setRightCount(0);
        myExercise.setTotal(size);
        // Reassigned to the object createMyExercise returns because the loop below needs that
        // object's id to link each test question.
        myExercise = questionService.createMyExercise(myExercise);

        // 创建试卷生成题目
        List<MyTestQuestion> testQuestions = new ArrayList<MyTestQuestion>();
        // seq is the position in the fetched list, so the session replays questions in query
        // order; with 0 questions the loop is skipped and an empty list is saved.
        for (int i = 0; i < size; i++) {
            MyTestQuestion myTestQuestion = new MyTestQuestion();
            myTestQuestion.setMyExerciseId(myExercise.getId());
            myTestQuestion.setDone(false);
            myTestQuestion.setSeq(i);
            myTestQuestion.setQuestionId(exerciseQuestions.get(i).getQuestionId());
            testQuestions.add(myTestQuestion);
        }
        // All test questions are saved in one call after the record exists, so each points at a
        // real MyExercise id.
        exmaingService.createMyTestQuestions(testQuestions);
        return myExercise.getId();
    }

    /**
     * Knowledge-point mode, which uses every non-deleted question linked to knowledge point
     * objectId for the current driver type.
     */
    private static long resetKnowledgeExercise(Context context) {
        IQuestionService questionService = QuestionService.getService(context);
        IExamingService exmaingService = ExamingService.getService(context);
        IQuestionPointService questionPointService = QuestionPointService.getService(context);

        // 创建myexercise对象
        MyExercise myExercise = new MyExercise();
        myExercise.setCreateTime(new Date());
        myExercise.setSubjectId(subjectId);
        myExercise.setExerciseType(practiseMode);
        myExercise.setObjectId((int) objectId);
        myExercise.setDriverTypeId((long) Env.currentDriverType);
        List<QuestionKnowledgePoint> exerciseQuestions = new ArrayList<QuestionKnowledgePoint>();
        exerciseQuestions.addAll(questionPointService.findQuestionPointByKnowledgeIdWithoutDelete(objectId, Env.currentDriverType));
        int size = exerciseQuestions.size();
        myExercise.setTotal(size);
        myExercise.setWrongCount(0);
        myExercise.setRightCount(0);
        myExercise = questionService.createMyExercise(myExercise);

        // 更新知识点题目总数
        KnowledgePointExamDriverType knowledgePointExamDriverType =
                questionPointService.findKnowledgePointExamDriverTypeByKnowledgeId(objectId, Env.currentDriverType);
        // Writes the fetched count back as the knowledge point's total, so the stored total
        // follows the count from this reset.
        knowledgePointExamDriverType.setTotal((long) size);
        questionPointService.updateKnowledgePointExamDriverType(knowledgePointExamDriverType);

        // 创建试卷生成题目
        List<MyTestQuestion> testQuestions = new ArrayList<MyTestQuestion>();
        // Builds the same ordered, undone list as sequential mode, taking each question id from
        // the link rows.
        for (int i = 0; i < size; i++) {
            MyTestQuestion myTestQuestion = new MyTestQuestion();
            myTestQuestion.setMyExerciseId(myExercise.getId());
            myTestQuestion.setDone(false);
            myTestQuestion.setSeq(i);
            myTestQuestion.setQuestionId(exerciseQuestions.get(i).getQuestionId());
            testQuestions.add(myTestQuestion);
        }
        exmaingService.createMyTestQuestions(testQuestions);
        return myExercise.getId();
    }

    /**
     * currentPosition comes from resetExercies (0 to 3). subjectId 1 selects one set of type ids,
     * and any other subject selects another.
     */
    private static long resetTypeExercise(Context context, int currentPosition) {
        IQuestionService questionService = QuestionService.getService(context);
        IExamingService exmaingService = ExamingService.getService(context);

        // 创建myexercise对象
        MyExercise myExercise = new MyExercise();
        myExercise.setCreateTime(new Date());
        myExercise.setSubjectId(subjectId);
        myExercise.setExerciseType(practiseMode);
        myExercise.setObjectId((int) subjectId);
        myExercise.setDriverTypeId((long) Env.currentDriverType);
        List<DsQuestionExamDriverType> exerciseQuestions = new ArrayList<DsQuestionExamDriverType>();
        // For example, position 0 with subjectId 1 queries question type 2, and with any other
        // subject it queries type 4. Positions 2 and 3 query by content type instead of question
        // type for some subjects.
        switch (currentPosition) {
            case 0:
                if (subjectId == 1) { // 单选题
                    exerciseQuestions.addAll(questionService.findQuestionsByQuestionTypeIdWithoutDelete(2l, Env.currentDriverType));
                } else {
                    exerciseQuestions.addAll(questionService.findQuestionsByQuestionTypeIdWithoutDelete(4l, Env.currentDriverType));
                }
                break;
            case 1:
                if (subjectId == 1) { // 判断题
                    exerciseQuestions.addAll(questionService.findQuestionsByQuestionTypeIdWithoutDelete(1l, Env.currentDriverType));
                } else {
                    exerciseQuestions.addAll(questionService.findQuestionsByQuestionTypeIdWithoutDelete(3l, Env.currentDriverType));
                }
                break;
            case 2:
                if (subjectId == 1) { // 文字题
                    exerciseQuestions.addAll(questionService.findQuestionsByContentTypeIdWithoutDelete(1l, Env.currentDriverType));
                } else {
                    exerciseQuestions.addAll(questionService.findQuestionsByQuestionTypeIdWithoutDelete(5l, Env.currentDriverType));
                }
                break;
            case 3:
                if (subjectId == 1) { // 图片题
                    exerciseQuestions.addAll(questionService.findQuestionsByContentTypeIdWithoutDelete(2l, Env.currentDriverType));
                } else {
                    exerciseQuestions.addAll(questionService.findQuestionsByContentTypeIdWithoutDelete(3l, Env.currentDriverType));
                }
                break;
            // Positions 4 and 5 query by content type alone, whatever the subject id.
            case 4:
                exerciseQuestions.addAll(questionService.findQuestionsByContentTypeIdWithoutDelete(4l, Env.currentDriverType));
                break;
            case 5:
                exerciseQuestions.addAll(questionService.findQuestionsByContentTypeIdWithoutDelete(5l, Env.currentDriverType));
                break;
        }
        // A position with no case leaves the list empty, so the record is still saved with total
        // 0.
        int size = exerciseQuestions.size();
        myExercise.setTotal(size);
        myExercise.setWrongCount(0);
        myExercise.setRightCount(0);
        myExercise = questionService.createMyExercise(myExercise);

        // 创建试卷生成题目
        List<MyTestQuestion> testQuestions = new ArrayList<MyTestQuestion>();
        for (int i = 0; i < size; i++) {
            MyTestQuestion myTestQuestion = new MyTestQuestion();
            myTestQuestion.setMyExerciseId(myExercise.getId());
            myTestQuestion.setDone(false);
            myTestQuestion.setSeq(i);
            myTestQuestion.setQuestionId(exerciseQuestions.get(i).getQuestionId());
            testQuestions.add(myTestQuestion);
        }
        exmaingService.createMyTestQuestions(testQuestions);
        return myExercise.getId();
    }

    /**
     * Important-question mode, which takes questions from the important-question table by subject
     * only, with no driver-type filter.
     */
    private static long resetSpecialExercise(Context context) {
        IQuestionService questionService = QuestionService.getService(context);
        IExamingService exmaingService = ExamingService.getService(context);
        IImportantQuestionService importantQuestionService = ImportantQuestionService.getService(context);

        // 创建myexercise对象
        MyExercise myExercise = new MyExercise();
        myExercise.setCreateTime(new Date());
        myExercise.setSubjectId(subjectId);
        myExercise.setExerciseType(practiseMode);
        myExercise.setObjectId((int) objectId);
        myExercise.setDriverTypeId((long) Env.currentDriverType);
        List<ImportantQuestion> importantQuestions = new ArrayList<ImportantQuestion>();
        // The list is copied so size and indexing below work on a fixed snapshot of the service's
        // result.
        importantQuestions.addAll(importantQuestionService.findImportantQuestionBySubjectId(subjectId));
        int size = importantQuestions.size();
        myExercise.setTotal(size);
        myExercise.setWrongCount(0);
        myExercise.setRightCount(0);
        myExercise = questionService.createMyExercise(myExercise);

        // 创建试卷生成题目
        List<MyTestQuestion> testQuestions = new ArrayList<MyTestQuestion>();
        // ImportantQuestion rows supply the question ids, numbered from 0 in the order they were
        // returned.
        for (int i = 0; i < size; i++) {
            MyTestQuestion myTestQuestion = new MyTestQuestion();
            myTestQuestion.setMyExerciseId(myExercise.getId());
            myTestQuestion.setDone(false);
            myTestQuestion.setSeq(i);
            myTestQuestion.setQuestionId(importantQuestions.get(i).getQuestionId());
            testQuestions.add(myTestQuestion);
        }
        // Returns the id of the record saved above, which the caller uses to open the new session.
        exmaingService.createMyTestQuestions(testQuestions);
        return myExercise.getId();
    }
}
