/*
 * Prepares the app's SQLite files in the databases folder under the app data directory.
 * initDataBase copies the bundled raw resource to pcautonewx.db when that file is absent.
 * copyOldDataBase moves user data out of up to four older database files into the current one
 * through the data-service classes, and deletes each old file after its branch finishes. The
 * branches run in the order pcautonewss, pcautonews, pcautonew, pcauto, and each checks only for
 * its own file, so several can run in one call and a later branch replaces tables an earlier one
 * filled. The service fields are scratch state that each branch assigns and then nulls.
 */
package cn.com.velbetia.android.browser.learndrivecar.db;

import android.content.Context;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointState;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyExercise;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTest;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IEasyLearningService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.ILearningProcessService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IMyFavorService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IMyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IPostSendService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.EasyLearningService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.LearningProcessService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyFavorService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.PostSendBeanService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 数据库操作工具
 * 
 */
public class DBUtil {
	/*数据库名称*/
	public final String DATEBASE_FILENAME = "pcautonewx.db";
	
	/**
	 * These are older file names, checked from the newest to the oldest. The existence of a file
	 * alone selects its migration branch.
	 */
	public final String FOUR_DATEBASE_FILENAME = "pcautonewss.db";
	public final String THREE_DATEBASE_FILENAME = "pcautonews.db";
	public final String TWO_DATEBASE_FILENAME = "pcautonew.db";
	public final String OLD_DATEBASE_FILENAME = "pcauto.db";

	/**
	 * Supplies the data directory, the raw resource and the argument to every service factory
	 * call.
	 */
	private Context mContext;

	/**
	 * Each pair holds a service on the current database and one from the factory (getFourService,
	 * getThreeService, getTwoService) matching the branch being run.
	 */
	private IMyFavorService myFavorService;
	private IMyFavorService oldMyFavorService;

	private ILearningProcessService learningProcessService;
	private ILearningProcessService oldLearningProcessService;
	
	private IMyQuestionService myQuestionService;
	private IMyQuestionService oldMyQuestionService;
	private IQuestionService questionService;
	private IQuestionService oldQuestionService;
	private IExamingService examingService;
	private IExamingService oldExamingService;
	private IPostSendService postSendService;
	private IPostSendService oldPostSendService;
	private IEasyLearningService easyLearningService;
	private IEasyLearningService oldEasyLearningService;

	/**
	 * Only stores the context. No database is touched until one of the two methods runs.
	 */
	public DBUtil(Context context) {
		this.mContext = context;
	}

	/**
	 * 将旧版本数据库中的用户数据迁移到当前数据库，迁移后删除旧数据库文件
	 */
	public void copyOldDataBase() {
		// The folder is dataDir + "/databases", and each file path appends "/" and a name.
		String dbPath = mContext.getApplicationInfo().dataDir + "/databases";
		String dbFile = dbPath + "/"+OLD_DATEBASE_FILENAME;
		String twoDbFile = dbPath + "/"+TWO_DATEBASE_FILENAME;
		String threeDbFile = dbPath + "/"+THREE_DATEBASE_FILENAME;
		String fourDbFile = dbPath + "/"+FOUR_DATEBASE_FILENAME;

		File path = new File(dbPath);

		// Creates the folder if it is missing; the result of mkdirs is ignored.
		if (!path.exists()) {
			path.mkdirs();
		}

		File fourFile = new File(fourDbFile);
		// This is the newest legacy file. Only this branch copies easy-point states, filters test
		// questions by their exercise or test, and reassigns a few easy points afterwards.
		if (fourFile.exists()) {

			easyLearningService = EasyLearningService.getService(mContext);
			oldEasyLearningService = EasyLearningService.getFourService(mContext);
			learningProcessService = LearningProcessService.getService(mContext);
			oldLearningProcessService = LearningProcessService.getFourService(mContext);
			oldMyFavorService = MyFavorService.getFourService(mContext);
			myFavorService = MyFavorService.getService(mContext);
			oldMyQuestionService = MyQuestionService.getFourService(mContext);
			myQuestionService = MyQuestionService.getService(mContext);
			oldExamingService = ExamingService.getFourService(mContext);
			examingService = ExamingService.getService(mContext);
			oldQuestionService = QuestionService.getFourService(mContext);
			questionService = QuestionService.getService(mContext);
			
			// The current learning-process record is replaced only when the old file has one;
			// otherwise it is kept. The old record is fetched twice, once for the check and once
			// for the insert.
			if (oldLearningProcessService.findLearningProcess() != null) {
				learningProcessService.delete();
				learningProcessService
						.insert(oldLearningProcessService.findLearningProcess());
			}
			
			// Current favors are cleared before the old list is inserted, so the result equals the
			// old file's favors rather than a merge. Tests at 199 follow the same pattern.
			if (myFavorService.findAllMyFavors().size() > 0) {
				myFavorService.deleteMyFavors();
			}
			myFavorService.createMyFavor(oldMyFavorService.findAllMyFavors());

			if (examingService.findAllMyTests().size() > 0) {
				examingService.deleteAllMyTests();
			}
			examingService.createMyTests(oldExamingService.findAllMyTests());

			// findMyQuestionByDountcount is called with 1, 2 and 3, and the three lists are joined
			// in that order. The rows go to updateMyQuestion, not an insert, and only when at
			// least one was found.
			List<MyQuestion> difficultQuestions = oldMyQuestionService
					.findMyQuestionByDountcount(1l);
			List<MyQuestion> myQuestionList = oldMyQuestionService
					.findMyQuestionByDountcount(2l);
			List<MyQuestion> myQuestionList2 = oldMyQuestionService
					.findMyQuestionByDountcount(3l);

			List<MyQuestion> questions = new ArrayList<MyQuestion>();
			questions.addAll(difficultQuestions);
			questions.addAll(myQuestionList);
			questions.addAll(myQuestionList2);

			if (questions.size() > 0) {
				myQuestionService.updateMyQuestion(questions);
			}
			
			// Easy-point states are updated only when the old file returns any.
			List<EasyPointState> easyPointStates = oldEasyLearningService.findAllEasyPointState();
			if(easyPointStates.size() >0){
				easyLearningService.updateEasyPointStates(easyPointStates);
			}
			if (questionService.findAllMyTestQuestions().size() > 0) {
				questionService.deleteAllMyTestQuestions();
			}
			
			List<MyTestQuestion> testQuestions = new ArrayList<MyTestQuestion>();
			
			// Test questions come from two sources. The first is each old exercise whose
			// getExerciseType equals "1", looked up by exercise id; the second is every old test,
			// looked up by test id. A null list from either lookup is skipped, and each lookup
			// runs twice, once for the check and once to add.
			List<MyExercise> tempExercise = oldQuestionService.findAllMyExercise();
			for (MyExercise myExercise : tempExercise) {
				if (myExercise.getExerciseType().equals("1")) {
					if (oldQuestionService.findMyTestQuestionsByExerciseId(myExercise.getId()) != null) {
						testQuestions.addAll(oldQuestionService.findMyTestQuestionsByExerciseId(myExercise.getId()));
					}
				}
			}

			List<MyTest> tempTest = oldExamingService.findAllMyTests();
			for (MyTest myTest : tempTest) {
				if (oldQuestionService.findMyTestQuestionsByTestId(myTest.getId()) != null) {
					testQuestions.addAll(oldQuestionService.findMyTestQuestionsByTestId(myTest.getId()));
				}
			}
			
			// The insert is skipped for an empty list, after the current table has already been
			// cleared.
			if (testQuestions.size()> 0) {
				questionService.createMyTestQuestions(testQuestions);
			}
			
			if (questionService.findAllMyExercise().size() > 0) {
				questionService.delelteAllMyExercise();
			}
			List<MyExercise> exercises = new ArrayList<MyExercise>();
			
			// Six queries are joined in this order: the first argument is 1 or 4, the second is
			// "1", and the third is 1, 2 or 3.
			exercises.addAll(oldQuestionService.findMyExerciseBySubjectIdAndPractiseType(1l, "1", 1l));
			exercises.addAll(oldQuestionService.findMyExerciseBySubjectIdAndPractiseType(4l, "1", 1l));
			exercises.addAll(oldQuestionService.findMyExerciseBySubjectIdAndPractiseType(1l, "1", 2l));
			exercises.addAll(oldQuestionService.findMyExerciseBySubjectIdAndPractiseType(4l, "1", 2l));
			exercises.addAll(oldQuestionService.findMyExerciseBySubjectIdAndPractiseType(1l, "1", 3l));
			exercises.addAll(oldQuestionService.findMyExerciseBySubjectIdAndPractiseType(4l, "1", 3l));
			
			// Unlike most inserts here, this one runs even when the list is empty.
			questionService.createMyExercises(exercises);
			
			// 调整部分题目所属的易错点
			List<EasyPointState> updateEasyPointStates = new ArrayList<EasyPointState>();
			
			// These changes run on the current database after the update at 222, so they override
			// values copied from the old file. Question 1978 moves to easy point 6, 1979 to 13,
			// and 1981 and 1982 to 17. A question with no state is skipped.
			EasyPointState changeTempEasyState = easyLearningService.findEasyPointStateByQuestionId(1978, 1l);
			if (changeTempEasyState!=null) {
				changeTempEasyState.setEasyPointId(6l);
				updateEasyPointStates.add(changeTempEasyState);
			}
			changeTempEasyState = easyLearningService.findEasyPointStateByQuestionId(1979, 1l);
			if (changeTempEasyState!=null) {
				changeTempEasyState.setEasyPointId(13l);
				updateEasyPointStates.add(changeTempEasyState);
			}
			changeTempEasyState = easyLearningService.findEasyPointStateByQuestionId(1981, 1l);
			if (changeTempEasyState!=null) {
				changeTempEasyState.setEasyPointId(17l);
				updateEasyPointStates.add(changeTempEasyState);
			}
			changeTempEasyState = easyLearningService.findEasyPointStateByQuestionId(1982, 1l);
			if (changeTempEasyState!=null) {
				changeTempEasyState.setEasyPointId(17l);
				updateEasyPointStates.add(changeTempEasyState);
			}
			
			if (updateEasyPointStates.size()>0) {
				easyLearningService.updateEasyPointStates(updateEasyPointStates);
			}

			// Nulling drops the references, and each later branch reassigns every service it uses
			// through fresh factory calls.
			myFavorService = null;
			oldMyFavorService = null;
			myQuestionService = null;
			oldMyQuestionService = null;
			oldQuestionService = null;
			questionService = null;
			examingService = null;
			oldExamingService = null;
			learningProcessService =null ;
			oldLearningProcessService = null;
			easyLearningService =null ;
			oldEasyLearningService = null;
			// The file is deleted only after every step above returns. If one throws, the file
			// stays in place and the migration runs again on the next call.
			fourFile.delete();
		}

		File threeFile = new File(threeDbFile);
		// This branch inserts all old test questions and exercises without filtering them, and has
		// no easy-learning step.
		if (threeFile.exists()) {

			learningProcessService = LearningProcessService.getService(mContext);
			oldLearningProcessService = LearningProcessService.getThreeService(mContext);
			oldMyFavorService = MyFavorService.getThreeService(mContext);
			myFavorService = MyFavorService.getService(mContext);
			oldMyQuestionService = MyQuestionService.getThreeService(mContext);
			myQuestionService = MyQuestionService.getService(mContext);
			oldExamingService = ExamingService.getThreeService(mContext);
			examingService = ExamingService.getService(mContext);
			oldQuestionService = QuestionService.getThreeService(mContext);
			questionService = QuestionService.getService(mContext);
			
			// Same rule as the newest branch: the current record is replaced only when the old one
			// is non-null.
			if (oldLearningProcessService.findLearningProcess() != null) {
				learningProcessService.delete();
				learningProcessService
						.insert(oldLearningProcessService.findLearningProcess());
			}
			
			if (myFavorService.findAllMyFavors().size() > 0) {
				myFavorService.deleteMyFavors();
			}
			myFavorService.createMyFavor(oldMyFavorService.findAllMyFavors());

			// Each table is cleared only if it has rows, then refilled from the old file even when
			// the old list is empty.
			if (questionService.findAllMyTestQuestions().size() > 0) {
				questionService.deleteAllMyTestQuestions();
			}
			questionService
					.createMyTestQuestions(oldQuestionService
							.findAllMyTestQuestions());

			if (questionService.findAllMyExercise().size() > 0) {
				questionService.delelteAllMyExercise();
			}
			questionService.createMyExercises(oldQuestionService
					.findAllMyExercise());

			if (examingService.findAllMyTests().size() > 0) {
				examingService.deleteAllMyTests();
			}
			examingService.createMyTests(oldExamingService.findAllMyTests());

			// The same three lists are joined as in the newest branch and applied only when
			// non-empty.
			List<MyQuestion> difficultQuestions = oldMyQuestionService
					.findMyQuestionByDountcount(1l);
			List<MyQuestion> myQuestionList = oldMyQuestionService
					.findMyQuestionByDountcount(2l);
			List<MyQuestion> myQuestionList2 = oldMyQuestionService
					.findMyQuestionByDountcount(3l);

			List<MyQuestion> questions = new ArrayList<MyQuestion>();
			questions.addAll(difficultQuestions);
			questions.addAll(myQuestionList);
			questions.addAll(myQuestionList2);

			if (questions.size() > 0) {
				myQuestionService.updateMyQuestion(questions);
			}

			myFavorService = null;
			oldMyFavorService = null;
			myQuestionService = null;
			oldMyQuestionService = null;
			oldQuestionService = null;
			questionService = null;
			examingService = null;
			oldExamingService = null;
			learningProcessService =null ;
			oldLearningProcessService = null;
			// Deleted only after all copies return, so a failure causes a retry on the next call.
			threeFile.delete();
		}

		File twoFile = new File(twoDbFile);
		// This branch differs from the pcautonews branch only in how it handles wrong questions,
		// at 422.
		if (twoFile.exists()) {

			learningProcessService = LearningProcessService.getService(mContext);
			oldLearningProcessService = LearningProcessService.getTwoService(mContext);
			oldMyFavorService = MyFavorService.getTwoService(mContext);
			myFavorService = MyFavorService.getService(mContext);
			oldMyQuestionService = MyQuestionService.getTwoService(mContext);
			myQuestionService = MyQuestionService.getService(mContext);
			oldExamingService = ExamingService.getTwoService(mContext);
			examingService = ExamingService.getService(mContext);
			oldQuestionService = QuestionService.getTwoService(mContext);
			questionService = QuestionService.getService(mContext);
			
			if (oldLearningProcessService.findLearningProcess() != null) {
				learningProcessService.delete();
				learningProcessService
						.insert(oldLearningProcessService.findLearningProcess());
			}
			
			if (myFavorService.findAllMyFavors().size() > 0) {
				myFavorService.deleteMyFavors();
			}
			myFavorService.createMyFavor(oldMyFavorService.findAllMyFavors());

			if (questionService.findAllMyTestQuestions().size() > 0) {
				questionService.deleteAllMyTestQuestions();
			}
			questionService
					.createMyTestQuestions(oldQuestionService
							.findAllMyTestQuestions());

			if (questionService.findAllMyExercise().size() > 0) {
				questionService.delelteAllMyExercise();
			}
			questionService.createMyExercises(oldQuestionService
					.findAllMyExercise());

			if (examingService.findAllMyTests().size() > 0) {
				examingService.deleteAllMyTests();
			}
			examingService.createMyTests(oldExamingService.findAllMyTests());

			// Only the list for argument 1 is read. It is applied only when its first row's
			// getDriverTypeId is 1; the other rows are not checked. For example, a list whose
			// first row has driver type 2 is dropped entirely, even if later rows have type 1.
			List<MyQuestion> myQuestionList = oldMyQuestionService
					.findMyQuestionByDountcount(1l);
			if (myQuestionList.size() > 0
					&& myQuestionList.get(0).getDriverTypeId() == 1l) {
				myQuestionService.updateMyQuestion(myQuestionList);
			}

			myFavorService = null;
			oldMyFavorService = null;
			myQuestionService = null;
			oldMyQuestionService = null;
			oldQuestionService = null;
			questionService = null;
			examingService = null;
			oldExamingService = null;
			learningProcessService =null ;
			oldLearningProcessService = null;
			twoFile.delete();
		}

		File file = new File(dbFile);
		// This is the oldest legacy file. This branch builds the current services and a post-send
		// service pair, then runs the same clear-then-insert steps as the pcautonew branch.
		if (file.exists()) {

			myFavorService = MyFavorService.getService(mContext);
			myQuestionService = MyQuestionService.getService(mContext);
			examingService = ExamingService.getService(mContext);
			questionService = QuestionService.getService(mContext);
			oldPostSendService = PostSendBeanService.getOldService(mContext);
			postSendService = PostSendBeanService.getService(mContext);

			if (myFavorService.findAllMyFavors().size() > 0) {
				myFavorService.deleteMyFavors();
			}
			myFavorService.createMyFavor(oldMyFavorService.findAllMyFavors());

			if (questionService.findAllMyTestQuestions().size() > 0) {
				questionService.deleteAllMyTestQuestions();
			}

			questionService
					.createMyTestQuestions(oldQuestionService
							.findAllMyTestQuestions());

			if (questionService.findAllMyExercise().size() > 0) {
				questionService.delelteAllMyExercise();
			}
			questionService.createMyExercises(oldQuestionService
					.findAllMyExercise());

			if (examingService.findAllMyTests().size() > 0) {
				examingService.deleteAllMyTests();
			}
			examingService.createMyTests(oldExamingService.findAllMyTests());

			List<MyQuestion> myQuestionList = oldMyQuestionService
					.findMyQuestionByDountcount(1l);
			// Same first-row driver-type check as the pcautonew branch.
			if (myQuestionList.size() > 0
					&& myQuestionList.get(0).getDriverTypeId() == 1l) {
				myQuestionService.updateMyQuestion(myQuestionList);
			}

			myFavorService = null;
			oldMyFavorService = null;
			myQuestionService = null;
			oldMyQuestionService = null;
			oldQuestionService = null;
			questionService = null;
			examingService = null;
			oldExamingService = null;
			postSendService = null;
			oldPostSendService = null;

			file.delete();
		}
	}

	/**
	 * Copies the bundled pcautonewx resource only when the target file is missing, so an existing
	 * database, including user data already written to it, is not overwritten.
	 */
	public void initDataBase() {
		String dbPath = mContext.getApplicationInfo().dataDir + "/databases";
		String dbFile = dbPath + "/"+DATEBASE_FILENAME;

		InputStream is;

		File path = new File(dbPath);

		if (!path.exists()) {
			path.mkdirs();
		}

		File file = new File(dbFile);
		// If a read or write throws, the streams are not closed and a partial file is deleted so a
		// later call copies again.
		if (!file.exists()) {
			try {
				is = mContext.getResources().openRawResource(R.raw.pcautonewx);
				FileOutputStream fos = new FileOutputStream(dbFile);
				// Copies in 2048-byte chunks until read returns -1. count limits each write to the
				// bytes actually read, so a final read of 500 bytes writes 500 bytes, not 2048.
				byte[] buffer = new byte[2048];
				int count = 0;
				while ((count = is.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
				}
				is.close();
				fos.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();
				file.delete();
			}

		}
	}
	

}
