/*
 * Shows two grids of practice categories for one subject. One grid lists knowledge points and the
 * other lists content or question-type groups, and each cell shows a question count. Tapping a
 * cell looks up the stored exercise for that category and the current driver type. If none exists,
 * it creates the exercise plus one unanswered question row per matching question; otherwise it
 * appends rows for questions whose ids exceed the highest id already held. It then opens
 * ExerciseActivity with the exercise id, the position to resume from and the practice mode. The
 * handlers and helpers share state through fields such as myExercise, objectId, practiseMode and
 * currentPosition, so the handlers set those fields before calling the helpers.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.SpecialExercise;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.ContentType;
import cn.com.velbetia.android.browser.learndrivecar.bean.DsQuestionExamDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.KnowledgePointExamDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyExercise;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.QuestionKnowledgePoint;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IQuestionPointService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionPointService;
import cn.com.velbetia.android.browser.learndrivecar.enums.PractiseType;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.ExerciseActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.FreedomGridView;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;

import com.imofan.android.basic.Mofang;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SpecialExerciseListActivity extends BaseActivity{
	private FreedomGridView knowledge_practise_gridView;
	private FreedomGridView content_practise_gridView;
	private ImageView common_back_btn;
	private TextView common_tv_title;
	private SpecialAdapter adapter;	
	private String practiseMode;
	/**
	 * Maps a content-grid position to its practice mode. The click handler reads mode[position],
	 * so a content grid with more than six cells would throw on a tap past the sixth. The same
	 * position also selects the query branch in initExerciseTypeQuestions and
	 * addCreaseQuestionType.
	 */
	private String[] mode = new String[] { PractiseType.SINGLE.getKey(),
			PractiseType.JUDGE.getKey(), PractiseType.WORD.getKey(),
			PractiseType.PIC.getKey(), PractiseType.DXT.getKey(),
			PractiseType.DHT.getKey() };
	
	/**
	 * Lookup key stored on an exercise. For knowledge cells it is the tapped knowledge point id;
	 * for content cells it is the subject id.
	 */
	private long objectId;
	/**
	 * Content-grid position of the latest tap. initExerciseTypeQuestions and addCreaseQuestionType
	 * read it to pick which question query to run.
	 */
	private int currentPosition;
	private List<KnowledgePointExamDriverType> knowledgePoints;
	private List<QuestionKnowledgePoint> exerciseQuestions;
	private List<DsQuestionExamDriverType> exerciseQuestionsType;
	/**
	 * The exercise found or created by the latest tap. The launch bundle reads its id after the
	 * helpers run, so each helper must leave it pointing at the exercise to open.
	 */
	private MyExercise myExercise;
	private List<MyTestQuestion> testQuestions;
	private List<ContentType> contentTypePoints;
	private IQuestionPointService questionPointService;
	private long subjectId;
	private String title;
	private int count;
	private int size;
	/**
	 * Handles only the back button, which closes this screen; clicks from other views fall through
	 * and do nothing.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == common_back_btn){
                finish();
			}
		}


	};
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.practise_list_activity);
	}

	@Override
	protected void findViewById() {
		common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
		common_tv_title = (TextView) findViewById(R.id.common_tv_title);
		knowledge_practise_gridView = (FreedomGridView) findViewById(R.id.knowledge_practise_gridView);
		content_practise_gridView = (FreedomGridView) findViewById(R.id.content_practise_gridView);
	}

	/**
	 * Registers the grid handlers. Each one searches with findMyExerciseByObjectIdAndPractiseType
	 * for the object id, mode and current driver type, then either creates the exercise or tops it
	 * up, then launches ExerciseActivity.
	 */
	@Override
	protected void setListener() {
		count = getIntent().getIntExtra("count", 0);
		common_back_btn.setOnClickListener(click);
		content_practise_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					                  int position, long id) {
				// Stored before any helper runs, because initExerciseType and
				// addCreaseQuestionType branch on currentPosition.
				currentPosition = position;
				practiseMode = mode[position];
				// Content exercises are looked up by the subject id together with the mode, not by
				// a per-cell id.
				objectId = (int) subjectId;
				ArrayList<MyExercise> exercises = (ArrayList<MyExercise>) questionService.findMyExerciseByObjectIdAndPractiseType(
						objectId, practiseMode,Env.currentDriverType);
				
				// No stored exercise for this mode: initExerciseType builds one, and the exercise
				// opens at question 0.
				if (exercises.size() == 0) {
					initExerciseType();
					int position2 = 0;
					Bundle bundle = null;
					bundle = new Bundle();
					if(subjectId == 1){
						bundle.putString("title", contentTypePoints.get(position).getName());
					}else{
						bundle.putString("title", contentTypePoints.get(position).getName());
					}
					bundle.putLong("subjectId", subjectId);
					bundle.putLong("exerciseId", myExercise.getId());
					bundle.putInt("position", position2);
					bundle.putString("practiseMode", practiseMode);
					IntentUtils.startActivity(SpecialExerciseListActivity.this, ExerciseActivity.class, bundle);
				} else {
					// When several exercises match, the first one returned is the one resumed.
					myExercise = exercises.get(0);
					long id2 = myExercise.getId();
					int position2;
					// A null last sequence resumes at question 0; otherwise the exercise resumes
					// at the stored sequence.
					if(myExercise.getLastQuestionSeq() == null){
						position2 =0;
					}else{
						position2 = myExercise.getLastQuestionSeq();
					}
					// Appends newly added questions to the stored exercise before launch, so
					// ExerciseActivity sees the extended list.
					addCreaseQuestionType();
					Bundle bundle = null;
					bundle = new Bundle();
					if(subjectId ==1){
						bundle.putString("title", contentTypePoints.get(position).getName());
					}else{
						bundle.putString("title", contentTypePoints.get(position).getName());
					}
					bundle.putLong("subject_id", subjectId);
					bundle.putLong("exerciseId", myExercise.getId());
					bundle.putInt("position", position2);
					bundle.putString("practiseMode", practiseMode);
					IntentUtils.startActivity(SpecialExerciseListActivity.this, ExerciseActivity.class, bundle);
				}
			}
		});
		knowledge_practise_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					                  int position, long id) {
				// Every knowledge cell uses the KNOWLEDGE mode, so exercises are told apart only
				// by objectId, the tapped cell's knowledge point id.
				practiseMode = PractiseType.KNOWLEDGE.getKey();
				objectId = knowledgePoints.get(position)
						.getKnowledgePointId();
				List<MyExercise> exercises = questionService.findMyExerciseByObjectIdAndPractiseType(
						objectId, practiseMode,Env.currentDriverType);
				Bundle bundle = new Bundle();
				int position2;
				// Either initExercise creates a new exercise starting at 0, or the stored one
				// resumes at its last sequence after addCreaseQuestion tops it up.
				if (exercises.size() == 0) {
					initExercise();
					position2 = 0;
					bundle.putInt("position",position2);
				} else {
					myExercise = exercises.get(0);
					long id2 = myExercise.getId();
					if(myExercise.getLastQuestionSeq() == null){
						position2 =0;
					}else{
						position2 = myExercise.getLastQuestionSeq();
					}
					addCreaseQuestion();
					bundle.putInt("position",position2);
			     }
				// These keys are set after the branch because both paths leave myExercise pointing
				// at the exercise to open.
				bundle.putString("practiseMode", practiseMode);
				bundle.putLong("subject_id", subjectId);
				bundle.putLong("exerciseId", myExercise.getId());
				// Passes the knowledge point's question total. intValue() throws
				// NullPointerException if the total is null.
				bundle.putInt(
						"count",
						knowledgePoints.get(position).getTotal()
								.intValue());
				// The title comes from a lookup by knowledge point id rather than from the list
				// item, matching the label shown in getView.
				bundle.putString(
						"title",
						questionPointService
								.findKnowledgePointByKnowledgeId(
										knowledgePoints.get(position)
												.getKnowledgePointId())
								.getName());
				bundle.putLong("objectId", objectId);
				IntentUtils.startActivity(SpecialExerciseListActivity.this, ExerciseActivity.class, bundle);
			}
		});
	}
	/**
	 * 追加题库中新增的该类别题目
	 */
	private void addCreaseQuestionType() {
		List<DsQuestionExamDriverType> creaseQuestions = new ArrayList<DsQuestionExamDriverType>();
		List<MyTestQuestion> myTestQuestions = myExercise.getMyTestQuestions();
		// An exercise with no question rows is left unchanged. This return also keeps
		// Collections.max from throwing on an empty list.
		if(myTestQuestions == null || myTestQuestions.size() < 1){
			return;
		}
		List<Long> num = new ArrayList<Long>();
		for (MyTestQuestion myTestQuestion : myTestQuestions) {
			num.add(myTestQuestion.getQuestionId());
		}
		// Only questions with ids above the highest held id count as new. For example, held ids 5,
		// 9 and 12 give a startNum of 13.
		long max = Collections.max(num);
		int startNum = (int) (max+1);
		// Mirrors the mapping in initExerciseTypeQuestions so new questions come from the same
		// group. Positions 0 and 1 query by question type id. Position 2 queries content type 1
		// for subject 1 and question type 5 otherwise. Positions 3 to 5 query by content type id.
		switch (currentPosition) {
		case 0:
			if (subjectId == 1) {
				creaseQuestions = questionService.findCreasedQuestionsByQuestionTypeId(2L, startNum,Env.currentDriverType);
			} else {
				creaseQuestions = questionService.findCreasedQuestionsByQuestionTypeId(4L, startNum,Env.currentDriverType);
			}
			break;
		case 1:
			if (subjectId == 1) {
				creaseQuestions = questionService.findCreasedQuestionsByQuestionTypeId(1L, startNum,Env.currentDriverType);
			} else {
				creaseQuestions = questionService.findCreasedQuestionsByQuestionTypeId(3L, startNum,Env.currentDriverType);
			}
			break;
		case 2:
			if (subjectId == 1) {
				creaseQuestions = questionService.findCreasedQuestionsByContentTypeId(1L, startNum,Env.currentDriverType);
			} else {
				creaseQuestions = questionService.findCreasedQuestionsByQuestionTypeId(5L, startNum,Env.currentDriverType);
			}
			break;
		case 3:
			if (subjectId == 1) {
				creaseQuestions = questionService.findCreasedQuestionsByContentTypeId(2L, startNum,Env.currentDriverType);
			} else {
				creaseQuestions = questionService.findCreasedQuestionsByContentTypeId(3L, startNum,Env.currentDriverType);
			}
			break;
		case 4:
			creaseQuestions = questionService.findCreasedQuestionsByContentTypeId(4L, startNum,Env.currentDriverType);
			break;
		case 5:
			creaseQuestions = questionService.findCreasedQuestionsByContentTypeId(5L, startNum,Env.currentDriverType);
			break;
		default:
			break;
		}
		// No new questions means the exercise and its rows stay as they are.
		if(creaseQuestions == null || creaseQuestions.size() < 1){
		}else{
			int size = creaseQuestions.size();
			// The new total is the held row count plus the new count, for example 10 + 3 = 13. It
			// is saved before the new rows are written.
			myExercise.setTotal(myTestQuestions.size() +size);
			questionService.updateMyExercise(myExercise);
			testQuestions = new ArrayList<MyTestQuestion>();
			for (int i = 0; i < size; i++) {
				MyTestQuestion myTestQuestion = new MyTestQuestion();
				myTestQuestion.setMyExerciseId(myExercise.getId());
				myTestQuestion.setDone(false);
				// New rows are numbered from the current question count; with 10 held and 3 new
				// questions, seq runs 10, 11, 12.
				myTestQuestion.setSeq(i+myTestQuestions.size());
				myTestQuestion.setQuestionId(creaseQuestions.get(i).getQuestionId());
				testQuestions.add(myTestQuestion);
			}
			// Writes all appended rows in a single call.
			exmaingService.createMyTestQuestions(testQuestions);
		}
	}
	/**
	 * 追加题库中新增的该知识点题目
	 */
	private void addCreaseQuestion() {
		List<QuestionKnowledgePoint> creaseQuestions = new ArrayList<QuestionKnowledgePoint>();
		List<MyTestQuestion> myTestQuestions = myExercise.getMyTestQuestions();
		if(myTestQuestions == null || myTestQuestions.size() < 1){
			return;
		}
		List<Long> num = new ArrayList<Long>();
		for (MyTestQuestion myTestQuestion : myTestQuestions) {
			num.add(myTestQuestion.getQuestionId());
		}
		// Same start rule as addCreaseQuestionType: new questions have ids above the highest one
		// already in this exercise.
		long max = Collections.max(num);
		int startNum = (int) (max+1);
		// Searches under objectId, which the knowledge handler set to the tapped knowledge point
		// id.
		creaseQuestions = questionPointService.findCreasedQuestionPointByKnowledgeId(objectId, startNum,Env.currentDriverType);
		if(creaseQuestions == null || creaseQuestions.size() < 1){
		}else{
			int size = creaseQuestions.size();
			// Grows the stored total rather than recounting rows, so the total only tracks the row
			// count if the two already agree.
			myExercise.setTotal(myExercise.getTotal() + size);
			questionService.updateMyExercise(myExercise);
			testQuestions = new ArrayList<MyTestQuestion>();
			for (int i = 0; i < size; i++) {
				MyTestQuestion myTestQuestion = new MyTestQuestion();
				myTestQuestion.setMyExerciseId(myExercise.getId());
				myTestQuestion.setDone(false);
				// Numbered from the held question count, so with 10 held the new rows get seq 10,
				// 11 and so on.
				myTestQuestion.setSeq(i+myTestQuestions.size());
				myTestQuestion.setQuestionId(creaseQuestions.get(i).getQuestionId());
				testQuestions.add(myTestQuestion);
			}
			exmaingService.createMyTestQuestions(testQuestions);
		}
	}

	/**
	 * Loads both category lists for the subject and the current driver type, and binds one adapter
	 * to each grid. The subject defaults to 1 when the intent has no subjectId. Afterwards the
	 * adapter field holds the knowledge adapter.
	 */
	@Override
	protected void init() {
		questionPointService = QuestionPointService.getService(mContext);
		title = getIntent().getStringExtra("title");
		subjectId = getIntent().getLongExtra("subjectId", 1);
		
		// Replaces the layout's title only when the intent supplies a non-empty one.
		if(title != null && !title.isEmpty()){
			common_tv_title.setText(title);
		}
		practiseMode = PractiseType.KNOWLEDGE.getKey();
		contentTypePoints = new ArrayList<ContentType>();
		knowledgePoints = new ArrayList<KnowledgePointExamDriverType>();
		knowledgePoints.addAll(questionPointService.findKnowledgeBySubjectId(subjectId, Env.currentDriverType));
		contentTypePoints.addAll(questionService.findSpecialContentTypeQuestions(subjectId, Env.currentDriverType));
		adapter = new SpecialAdapter<ContentType>(contentTypePoints, "contentType");
		content_practise_gridView.setAdapter(adapter);
		
		adapter = new SpecialAdapter<KnowledgePointExamDriverType>(knowledgePoints, "knowledgeType");
		knowledge_practise_gridView.setAdapter(adapter);
	
	}
	/**
	 * Saves only the subject id; onRestoreInstanceState rebuilds everything else from it.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("subject", subjectId);
	}
	
	/**
	 * Reloads both lists from the saved subject (default 1) and rebinds new adapters. The title is
	 * set to fixed text rather than the intent's title.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		subjectId = savedInstanceState.getLong("subject",1);
		questionPointService = QuestionPointService.getService(mContext);
		common_tv_title.setText("专项练习");
		practiseMode = PractiseType.KNOWLEDGE.getKey();
		contentTypePoints = new ArrayList<ContentType>();
		knowledgePoints = questionPointService.findKnowledgeBySubjectId(
				subjectId, Env.currentDriverType);
		contentTypePoints = questionService.findSpecialContentTypeQuestions(subjectId, Env.currentDriverType);
		adapter = new SpecialAdapter<ContentType>(contentTypePoints, "contentType");
		content_practise_gridView.setAdapter(adapter);
		adapter = new SpecialAdapter<KnowledgePointExamDriverType>(knowledgePoints, "knowledgeType");
		knowledge_practise_gridView.setAdapter(adapter);
	}

	/**
	 * One adapter class serves both grids. strType, either "knowledgeType" or "contentType",
	 * decides which list it holds and how cells are filled. Any other value leaves both lists
	 * null, so getCount would throw.
	 */
	private class SpecialAdapter<T> extends BaseAdapter {
		private List<KnowledgePointExamDriverType> knowledgePoints;
		private List<ContentType> contentPoinits;
		private	String strType;
		public SpecialAdapter(List<T> typePoints,String strType) {
			this.strType = strType;
			if(strType.equals("knowledgeType")){
				knowledgePoints = (List<KnowledgePointExamDriverType>) typePoints;
			}else if(strType.equals("contentType")){
				contentPoinits = (List<ContentType>) typePoints;
			}
		}

		@Override
		public int getCount() {
			return strType.equals("knowledgeType") ? knowledgePoints
					.size() : contentPoinits.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are returned as Serializable, and getView casts them back to the concrete
			// type.
			return strType.equals("knowledgeType") ? (Serializable) knowledgePoints
					.get(position) : (Serializable) contentPoinits.get(position);
		}

		@Override
		public long getItemId(int position) {

			// Every item id is 0; the click handlers rely only on position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a cell and caches its two text views in a ViewHolder tag; recycled cells
			// reuse the tag instead of calling findViewById again.
			if (convertView == null) {

				convertView = View.inflate(SpecialExerciseListActivity.this, R.layout.practise_list_item_new,
						null);
				holder = new ViewHolder();
				holder.practise_title = (TextView) convertView
						.findViewById(R.id.practise_tv);
				holder.practise_count = (TextView) convertView
						.findViewById(R.id.practise_count);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			if(strType.equals("knowledgeType")){
				KnowledgePointExamDriverType knowledgePoint = (KnowledgePointExamDriverType) getItem(position);
				// The knowledge cell's name is looked up by knowledge point id on every bind. The
				// count shows the point's total, and "null" appears if the total is missing.
				holder.practise_title.setText(questionPointService
						.findKnowledgePointByKnowledgeId(
								knowledgePoint.getKnowledgePointId()).getName());
				holder.practise_count
						.setText(knowledgePoint.getTotal() + "");
			}else if(strType.equals("contentType")){
				ContentType contentType = (ContentType)getItem(position);
				holder.practise_title.setText(contentType.getName());
				holder.practise_count.setText(""+contentType.getTotal());
			}

			return convertView;
		}

		class ViewHolder {
			TextView practise_title;
			TextView practise_count;
		}

	}
	
	/**
	 * 新建专项练习，包装所有题目的专项练习
	 */
	private void initExercise() {
		// Builds a KNOWLEDGE exercise for objectId with zero right and wrong counts. The total is
		// set to the number of questions loaded for that knowledge point.
		myExercise = new MyExercise();
		myExercise.setCreateTime(new Date());
		myExercise.setSubjectId(subjectId);
		myExercise.setExerciseType(PractiseType.KNOWLEDGE.getKey());
		myExercise.setObjectId((int) objectId);
		myExercise.setDriverTypeId((long)Env.currentDriverType);
		// Must run before the size is read, because it fills exerciseQuestions.
		initExerciseQuestions();
		int size =exerciseQuestions.size();
		myExercise.setTotal(size);

		myExercise.setWrongCount(0);
		myExercise.setRightCount(0);
		// Replaced by the object returned from createMyExercise, because initExerciseQuestion
		// reads myExercise.getId() for each row.
		myExercise = questionService.createMyExercise(myExercise);
		initExerciseQuestion(size);
	}
	
	/**
	 * 加载该知识点下的题目
	 */
	private void initExerciseQuestions() {
		exerciseQuestions = new ArrayList<QuestionKnowledgePoint>();
		exerciseQuestions.addAll(questionPointService.findQuestionPointByKnowledgeIdWithoutDelete(objectId, Env.currentDriverType));
	}
	/**
	 * Creates one unanswered row per loaded question, with sequence 0 to num-1 in query order. num
	 * must not exceed the size of exerciseQuestions. The local list shadows the testQuestions
	 * field.
	 */
	private void initExerciseQuestion(int num){
		/***加入到我的做题表*/
		List<MyTestQuestion> testQuestions = new ArrayList<MyTestQuestion>();
		for (int i = 0; i < num; i++) {
			MyTestQuestion myTestQuestion = new MyTestQuestion();
			myTestQuestion.setMyExerciseId(myExercise.getId());
			myTestQuestion.setDone(false);
			myTestQuestion.setSeq(i);
			myTestQuestion.setQuestionId(exerciseQuestions.get(i).getQuestionId());
			testQuestions.add(myTestQuestion);
		}
		exmaingService.createMyTestQuestions(testQuestions);
	}
	/**
	 * 新建专项练习，包装某一类题目 题目类型的专项练习
	 * 
	 */
	private void initExerciseType() {
		// Builds the content-grid exercise for the tapped mode, using the subject id the handler
		// put in objectId. The total is the number of questions found for currentPosition.
		myExercise = new MyExercise();
		myExercise.setCreateTime(new Date());
		myExercise.setSubjectId(subjectId);
		myExercise.setExerciseType(practiseMode);
		myExercise.setObjectId((int) objectId);
		myExercise.setDriverTypeId((long)Env.currentDriverType);
		initExerciseTypeQuestions();
		// Also stores the count in the size field, then passes it to initExerciseTypeQuestion.
		size =exerciseQuestionsType.size();
		myExercise.setTotal(size);
		myExercise.setWrongCount(0);
		myExercise.setRightCount(0);
		myExercise = questionService.createMyExercise(myExercise);
		initExerciseTypeQuestion(size);
	}
	/**
	 * 按所选类别加载题目
	 * 
	 */
	private void initExerciseTypeQuestions() {
		// Starts from a new list each time, so a tap never carries over questions from an earlier
		// one. Positions outside 0 to 5 load nothing.
		exerciseQuestionsType = new ArrayList<DsQuestionExamDriverType>();
		switch (currentPosition) {
		case 0:
			if (subjectId == 1) {
				exerciseQuestionsType.addAll(questionService.findQuestionsByQuestionTypeIdWithoutDelete(2L, Env.currentDriverType));
			} else {
				exerciseQuestionsType.addAll(questionService.findQuestionsByQuestionTypeIdWithoutDelete(4L, Env.currentDriverType));
			}
			break;
		case 1:
			if (subjectId == 1) {
				exerciseQuestionsType.addAll(questionService.findQuestionsByQuestionTypeIdWithoutDelete(1L, Env.currentDriverType));
			} else {
				exerciseQuestionsType.addAll(questionService.findQuestionsByQuestionTypeIdWithoutDelete(3L, Env.currentDriverType));
			}
			break;
		case 2:
			if (subjectId == 1) {
				exerciseQuestionsType.addAll(questionService.findQuestionsByContentTypeIdWithoutDelete(1L, Env.currentDriverType));
			} else {
				exerciseQuestionsType.addAll(questionService.findQuestionsByQuestionTypeIdWithoutDelete(5L, Env.currentDriverType));
			}
			break;
		case 3:
			if (subjectId == 1) {
				exerciseQuestionsType.addAll(questionService.findQuestionsByContentTypeIdWithoutDelete(2L, Env.currentDriverType));
			} else {
				exerciseQuestionsType.addAll(questionService.findQuestionsByContentTypeIdWithoutDelete(3L, Env.currentDriverType));

			}
			break;
		case 4:
			exerciseQuestionsType.addAll(questionService.findQuestionsByContentTypeIdWithoutDelete(4L, Env.currentDriverType));
			break;
		case 5:
			exerciseQuestionsType.addAll(questionService.findQuestionsByContentTypeIdWithoutDelete(5L, Env.currentDriverType));
			break;

		default:
			break;
		}

	}

	/**
	 * 加入到我的做题表
	 */
	private void initExerciseTypeQuestion(int size) {
		// Same as initExerciseQuestion, but reads exerciseQuestionsType and fills the
		// testQuestions field. Rows get sequence 0 to size-1.
		testQuestions = new ArrayList<MyTestQuestion>();
		for (int i = 0; i < size; i++) {
			MyTestQuestion myTestQuestion = new MyTestQuestion();
			myTestQuestion.setMyExerciseId(myExercise.getId());
			myTestQuestion.setDone(false);
			myTestQuestion.setSeq(i);
			myTestQuestion.setQuestionId(exerciseQuestionsType.get(i)
					.getQuestionId());
			testQuestions.add(myTestQuestion);
		}
		exmaingService.createMyTestQuestions(testQuestions);
	}


	@Override
	protected void onResume() {
		// Reports the resume to Mofang together with this page's label. onPause reports the
		// matching pause.
		super.onResume();
		Mofang.onResume(this, "专项练习列表页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
}
