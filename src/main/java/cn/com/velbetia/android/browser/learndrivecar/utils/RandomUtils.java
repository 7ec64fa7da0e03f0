/*
 * Draws random, non-repeating subsets of question lists for practice sets, and turns a ratio into
 * a whole percent. Each sampler repeatedly picks an index below maxNumber, keeps it only if that
 * index is unused and the entry is still eligible, and stops once num items are gathered.
 * getUndoneQuestions loads a subject's undone and full question lists through the two services for
 * Env.currentDriverType. It keeps questions whose status is 0, then uses the two
 * getUndoneRandomNumber overloads to cut the list down or top it up to multiple*50 before
 * shuffling it.
 */
package cn.com.velbetia.android.browser.learndrivecar.utils;

import cn.com.velbetia.android.browser.learndrivecar.bean.DsQuestionExamDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IMyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.enums.LastState;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RandomUtils {
	/**
	 * 获得不重复的随机题目列表
	 * 
	 * @param targetQuestions
	 *            题源
	 * @param compareQuestions
	 *            用于比较，其中已有的题不再选入
	 * @param maxNumber
	 *            随机范围
	 * @param num
	 *            需要获取的数目
	 * @return
	 */

    public static List<Question> getRandomNumber(List<Question> targetQuestions,
                                                 List<Question> compareQuestions, int maxNumber, int num) {
        // Indices are drawn uniformly below maxNumber, so maxNumber must not exceed
        // targetQuestions.size() or get(j) throws. The loop ends only after num distinct eligible
        // indices are taken, so num must not exceed the number of targets that are absent from
        // compareQuestions.
        Random r = new Random();
        List<Integer> numberList = new ArrayList<Integer>();
        List<Question> QuestionList = new ArrayList<Question>();
        boolean done = false;
        while (!done) {
            int j = r.nextInt(maxNumber);
            // Exclusion goes through List.contains, so a target counts as already present when it
            // equals any element of compareQuestions by its equals method, not only when it is the
            // same object.
            if (!numberList.contains(j)
                    && !compareQuestions.contains(targetQuestions.get(j))) {
                numberList.add(j);
                QuestionList.add(targetQuestions.get(j));
                if (numberList.size() >= num) {
                    done = true;
                }
            }
        }
        return QuestionList;
    }

    // DsQuestionExamDriverType的随机练习，跳过状态为-1的题
    public static List<DsQuestionExamDriverType> getRandomNumber(List<DsQuestionExamDriverType> targetQuestions,
                                                                 int maxNumber, int num) {
        // Same drawing scheme as above, with status -1 as the only exclusion. num must not exceed
        // the number of entries below maxNumber whose status is not -1, because the loop exits
        // only after that many picks.
        Random r = new Random();
        List<Integer> numberList = new ArrayList<Integer>();
        List<DsQuestionExamDriverType> QuestionList = new ArrayList<DsQuestionExamDriverType>();
        boolean done = false;
        while (!done) {
            int j = r.nextInt(maxNumber);
            if (!numberList.contains(j) && targetQuestions.get(j).getStatus() != -1) {
                numberList.add(j);
                QuestionList.add(targetQuestions.get(j));
                if (numberList.size() >= num) {
                    done = true;
                }
            }
        }
        return QuestionList;
    }
	/**
	 * 获取未做的题；选入规则：状态为UNDO且未被删除，不足multiple*50时从本科目其他题中补足
	 */
	public static List<MyQuestion> getUndoneQuestions(
            IMyQuestionService myQuestionService,
            IQuestionService quetionService,int subjectId,  int multiple) {
        List<MyQuestion> questionList = new ArrayList<MyQuestion>();
		// 取出这个科目所有未做题
		List<MyQuestion> UndoneQuestion = myQuestionService
				.findMyQuestionsByQuestionLastStateAndSubjectId(
						LastState.UNDO.getKey(), subjectId, Env.currentDriverType);

        List<MyQuestion> subjectQuestions = myQuestionService
                .findMyQuestionBySubjectId(subjectId, Env.currentDriverType);
		List<MyQuestion>UndoneQuestionsWithoutDelete = new ArrayList<MyQuestion>();
        List<MyQuestion> subjectQuestionsWithoutDelete = new ArrayList<MyQuestion>();
		// Only questions whose underlying status is 0 are kept, both in the undone list and in the
		// whole-subject pool used for topping up.
		for (MyQuestion myQuestion : UndoneQuestion) {
			if (myQuestion.getQuestion().getStatus() == 0) {
				UndoneQuestionsWithoutDelete.add(myQuestion);
			}
		}
        for (MyQuestion myQuestion : subjectQuestions) {
            if (myQuestion.getQuestion().getStatus() == 0) {
                subjectQuestionsWithoutDelete.add(myQuestion);
            }
        }

		// When no undone question with status 0 exists, nothing is added and an empty list is
		// returned; the subject pool is not used to fill it in that case.
		if (UndoneQuestionsWithoutDelete != null
				&& UndoneQuestionsWithoutDelete.size() > 0) {
			int size = UndoneQuestionsWithoutDelete.size();
            // 如果未做题数等于multiple*50，则直接使用
            if (size == multiple * 50) {
                questionList.addAll(UndoneQuestionsWithoutDelete);
            }else if(size>multiple*50){  //如果大于，则随机取题
                questionList.addAll(getUndoneRandomNumber(UndoneQuestionsWithoutDelete,
                        UndoneQuestionsWithoutDelete.size(), multiple * 50));
            }else if(size<multiple*50){  //如果小于，需要加题
                questionList.addAll(UndoneQuestionsWithoutDelete);
                // With multiple=1 the target is 50. If there are 30 undone questions, all 30 are
                // taken and 20 more are drawn from the subject pool, skipping the 30 already
                // chosen so none appears twice.
                questionList.addAll(getUndoneRandomNumber(subjectQuestionsWithoutDelete,
                        UndoneQuestionsWithoutDelete,
                        subjectQuestionsWithoutDelete.size(),
                        multiple*50-size));
            }
            // Shuffling also mixes the topped-up questions in among the undone ones, which were
            // appended first.
            Collections.shuffle(questionList); //随机排序
		}
		return questionList;
	}

    /*
        * 获取随机题，已在compareQuestions中的题不选入*
        * @param targetQuestions
        * 	题源
        * @param compareQuestions
        * 	用于比较
        * @param maxNumber
        * 	随机范围
        * @param num
        * 	需要获取的数目
        * @return
        */
    public static List<MyQuestion> getUndoneRandomNumber(List<MyQuestion> targetQuestions,
                                                         List<MyQuestion> compareQuestions,
                                                         int maxNumber, int num) {
        // getUndoneQuestions passes the undone list as compareQuestions, which keeps the topped-up
        // picks disjoint from questions already in the result.
        Random r = new Random();
        List<Integer> numberList = new ArrayList<Integer>();
        List<MyQuestion> QuestionList = new ArrayList<MyQuestion>();
        boolean done = false;
        while (!done) {
            int j = r.nextInt(maxNumber);
            if (!numberList.contains(j) // 判断是否已经取出这位排序，若没有，添加
                    && !compareQuestions.contains(targetQuestions.get(j))) {
                // 取出的题目不能重复
                numberList.add(j);
                QuestionList.add(targetQuestions.get(j));
                if (numberList.size() >= num) {
                    done = true;
                }
            }
        }
        return QuestionList;
    }

    /**
	 * 获取未完成的随机题*
	 * @param targetQuestions
	 * 	题源
	 * @param maxNumber
	 * 	随机范围
	 * @param num
	 * 	需要获取的数目
	 * @return
	 */
    public static List<MyQuestion> getUndoneRandomNumber(
            List<MyQuestion> targetQuestions,
            int maxNumber, int num) {
        // Used when there are more undone questions than needed. Every index below maxNumber is
        // eligible, so the loop finishes as long as num does not exceed maxNumber.
        Random r = new Random();
        List<Integer> numberList = new ArrayList<Integer>();
        List<MyQuestion> QuestionList = new ArrayList<MyQuestion>();
        boolean done = false;
        while (!done) {
            int j = r.nextInt(maxNumber);
            if (!numberList.contains(j) // 判断是否已经取出这位排序，若没有，添加
                    ) {
                // 取出的题目不能重复
                numberList.add(j);
                QuestionList.add(targetQuestions.get(j));
                if (numberList.size() >= num) {
                    done = true;
                }
            }
        }
        return QuestionList;
    }

    /**
	 * 计算百分比
	 * @param p1
	 * @param p2
	 * @return
	 */
	public static int computePercent(double p1, double p2){
		  // Example: p1=1 and p2=4 give 0.25, which the default-locale percent format renders as
		  // "25%"; removing the last character leaves "25", parsed to 25. The format rounds to a
		  // whole percent, so 1/3 yields 33.
		  double p3= p1/p2;
		     NumberFormat nf = NumberFormat.getPercentInstance();
		      String str=nf.format(p3);//百分数
		     // This assumes the percent sign is the last character. Where digits are grouped, a
		     // ratio of 10 or more formats like "1,000", which does not parse, so 0 is returned.
		     str=str.substring(0, str.length()-1);//百分比转正数 去%
		     int per=0;
		      try {
		          per=Integer.parseInt(str);  
		     } catch (Exception e) {
		      // 解析失败时返回0
		    }
		    return per;
		}
}
