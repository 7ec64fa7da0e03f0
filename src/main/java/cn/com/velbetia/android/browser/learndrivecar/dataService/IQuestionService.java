/*
 * Declares the data-access contract for the question bank, for the questions picked into a test or
 * exercise, and for user-defined exercises. Every lookup is keyed by long ids, and most are also
 * narrowed by a driver type id. Queries by content type, question type or subject come in plain,
 * WithoutDelete and Creased forms, and only the Creased form takes an extra questionDone value.
 * These queries return DsQuestionExamDriverType rows rather than Question objects. Bulk writes
 * take a List or an Iterable and return nothing.
 */
package cn.com.velbetia.android.browser.learndrivecar.dataService;

import cn.com.velbetia.android.browser.learndrivecar.bean.ContentType;
import cn.com.velbetia.android.browser.learndrivecar.bean.DsQuestionExamDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyExercise;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.bean.Subject;

import java.util.List;

public interface IQuestionService {
    //总题库表
    void insertQuestions(final List<Question> questions);
    /**
     * Returns a single Question for one id, unlike the list-returning finders below.
     */
    Question findQuestionByQuestionId(long questionId);
    void createQuestion(Question question);
    /**
     * Both ids are longs, so swapping contentTypeId and examDriverTypeId still compiles silently.
     */
    List<DsQuestionExamDriverType> findQuestionsByContentTypeId(long contentTypeId, long examDriverTypeId);
    List<DsQuestionExamDriverType> findQuestionsByContentTypeIdWithoutDelete(long contentTypeId, long examDriverTypeId);
    /**
     * The Creased variants take the same two ids as their plain siblings plus a questionDone value
     * passed as a long.
     */
    List<DsQuestionExamDriverType> findCreasedQuestionsByContentTypeId(long contentTypeId, long examDriverTypeId,long questionDone);
    List<DsQuestionExamDriverType> findQuestionsByQuestionTypeId(long questionTypeId, long examDriverTypeId);
    List<DsQuestionExamDriverType> findCreasedQuestionsByQuestionTypeId(long questionTypeId, long examDriverTypeId, long questionDone);
    List<DsQuestionExamDriverType> findQuestionsByQuestionTypeIdWithoutDelete(long questionTypeId, long examDriverTypeId);
    List<DsQuestionExamDriverType> findDsQuestionByDriverTypeID(long driverTypeId);

    /**
     * The argument order here is subject then driver type, matching the other subject-based
     * finders in this group.
     */
    List<DsQuestionExamDriverType> findQuestionsBySubjectId(long subjectId, long driverTypeId);
    List<DsQuestionExamDriverType> findCreasedQuestionsBySubjectId(long subjectId, long driverTypeId, long questionDone);
    List<DsQuestionExamDriverType> findQuestionsBySubjectIdWithoutDelete(long subjectId, long driverTypeId);
    /**
     * This overload takes no driver type and returns Question objects instead of
     * DsQuestionExamDriverType rows, so the argument count decides which shape the caller gets.
     */
    List<Question> findQuestionsBySubjectId(long subjectId);


    //题目集合表
    void updateQuestion(Question question);
    void updateQuestions(List<Question> questions);
    void deleteAllMyTestQuestions();
    List<MyTestQuestion> findAllMyTestQuestions();
    /**
     * Takes an Iterable rather than a List, unlike the other bulk writes here, so any collection
     * of MyTestQuestion can be passed.
     */
    void createMyTestQuestions(Iterable<MyTestQuestion> myTestQuestions);
    List<MyTestQuestion> findMyTestQuestionsByTestId(long testId);
    List<MyTestQuestion> findMyTestQuestionsByExerciseId(long exerciseId);
    void updateMyTestQuestion(MyTestQuestion myTestQuestion);
    void updateMyTestQuestions(List<MyTestQuestion> myTestQuestions);
    void deleteMyTestQuestionByExerciseId(long id);
    MyTestQuestion findMyTestQuestionById (long id);
    /**
     * Takes a single MyTestQuestion, in contrast to the list-based updateMyTestQuestions above.
     */
    void updateTotalRecord(final MyTestQuestion myTestQuestion);

    //自定义练习表
    MyExercise createMyExercise(MyExercise myExercise);
    void createMyExercises(List<MyExercise> myExercises);
    /**
     * Exercise searches key on a PractiseType string plus a driver type id. The ObjectId and
     * SubjectId variants narrow the same search by one more long id.
     */
    List<MyExercise> findMyExerciseByPractiseType(String PractiseType,long driverTypeId);
    List<MyExercise> findMyExerciseByObjectIdAndPractiseType(long objectId,String PractiseType,long driverTypeId);
    void updateMyExercise(MyExercise myExercise);
    void updateMyExercises(List<MyExercise> myExercises);
    void delelteAllMyExercise();
    void deleteExercise(long exerciseId);
    List<MyExercise> findAllMyExercise();
    /**
     * Returns one MyExercise rather than a list, for an exercise type string, a knowledge id and a
     * driver type.
     */
    MyExercise findMyExerciseByExerciseTypeAndKnowledgeId(String exerciseType, long knowledgeId, long driverTypeId);
    MyExercise findMyExerciseByMyExerciseId (long myExerciseId, long driverTypeId);
    List<MyExercise> findMyExerciseBySubjectIdAndPractiseType(long subjectId,String PractiseType,long driverTypeId);

    List<Question> findAllQueetion();
    Subject findSubjuectById(long subjectId);
    /**
     * Despite the name, this returns ContentType entries, not questions, for a subject and driver
     * type.
     */
    List<ContentType> findSpecialContentTypeQuestions(long subjectId, long driverTypeId);
}
