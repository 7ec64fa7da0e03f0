/*
 * Backs a list of light-operation quiz questions, each with four options A to D, and keeps the
 * user's answers per question. Each row binds option texts and a click listener capturing its
 * question; a tap checks the option, clears the other options for single-choice questions, then
 * stores the checked letters as a string such as "AC" in userChoice. In answer mode, set with
 * setShowRight, rows are locked, correct options and wrong picks get icons, and the explanation
 * plus up to four asset images appear. setQuestions must come before answers are recorded, since
 * it sizes the answer array and clears answer mode.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectthree.lightVoice.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.LightOperation;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.ImageShowActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.BitmapUtils;

import com.imofan.android.basic.Mofang;

import java.util.List;

public class LightingQuestionListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Questions shown; null means the list is empty.
	 */
	private List<LightOperation> lightOperations;
	/**
	 * When true, rows show answers and explanations and option taps are ignored.
	 */
	private boolean showRight = false;
	/**
	 * Letters the user checked per question position, such as "B" or "ACD"; null entries count as
	 * no answer.
	 */
	private String[] userChoice;

	public LightingQuestionListAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * lightOperations must not be null, since its size sizes the answer array; a new set of
	 * questions drops earlier answers and leaves answer mode.
	 */
	public void setQuestions(List<LightOperation> lightOperations) {
		this.showRight = false;
		this.lightOperations = lightOperations;
		userChoice = new String[lightOperations.size()];
	}

	@Override
	public int getCount() {
		return lightOperations == null ? 0 : lightOperations.size();
	}

	@Override
	public Object getItem(int position) {
		return lightOperations == null ? null : lightOperations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position.
		return lightOperations == null ? 0 : position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows keep the holder in their tag, so every bind below has to reset all text,
		// check and visibility state it uses.
		final ViewHodler viewHodler;
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = layoutInflater.inflate(R.layout.lighting_question_item, null);

			viewHodler.question_type_iv = (TextView) convertView.findViewById(R.id.question_type_iv);
			viewHodler.question_title = (TextView) convertView.findViewById(R.id.question_title);
			viewHodler.selector_a_layout = (LinearLayout) convertView.findViewById(R.id.selector_a_layout);
			viewHodler.selector_b_layout = (LinearLayout) convertView.findViewById(R.id.selector_b_layout);
			viewHodler.selector_c_layout = (LinearLayout) convertView.findViewById(R.id.selector_c_layout);
			viewHodler.selector_d_layout = (LinearLayout) convertView.findViewById(R.id.selector_d_layout);
			viewHodler.selector_a = (CheckBox) convertView.findViewById(R.id.selector_a);
			viewHodler.selector_b = (CheckBox) convertView.findViewById(R.id.selector_b);
			viewHodler.selector_c = (CheckBox) convertView.findViewById(R.id.selector_c);
			viewHodler.selector_d = (CheckBox) convertView.findViewById(R.id.selector_d);
			viewHodler.selector_a_tv = (TextView) convertView.findViewById(R.id.selector_a_tv);
			viewHodler.selector_b_tv = (TextView) convertView.findViewById(R.id.selector_b_tv);
			viewHodler.selector_c_tv = (TextView) convertView.findViewById(R.id.selector_c_tv);
			viewHodler.selector_d_tv = (TextView) convertView.findViewById(R.id.selector_d_tv);

			viewHodler.question_detail_layout = (LinearLayout) convertView.findViewById(R.id.question_detail_layout);
			viewHodler.question_detail = (TextView) convertView.findViewById(R.id.question_detail);
			viewHodler.detail_image_1 = (ImageView) convertView.findViewById(R.id.detail_image_1);
			viewHodler.detail_image_2 = (ImageView) convertView.findViewById(R.id.detail_image_2);
			viewHodler.detail_image_3 = (ImageView) convertView.findViewById(R.id.detail_image_3);
			viewHodler.detail_image_4 = (ImageView) convertView.findViewById(R.id.detail_image_4);

			// The image taps share the field listener, which reads the image name from the view
			// tag set during binding, so it can be attached once at inflation.
			viewHodler.detail_image_1.setOnClickListener(onClickListener);
			viewHodler.detail_image_2.setOnClickListener(onClickListener);
			viewHodler.detail_image_3.setOnClickListener(onClickListener);
			viewHodler.detail_image_4.setOnClickListener(onClickListener);

			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		if (lightOperations != null && lightOperations.size() > 0) {
			final LightOperation lightOperation = lightOperations.get(position);
			viewHodler.selector_a_tv.setText(lightOperation.getOption1());
			viewHodler.selector_b_tv.setText(lightOperation.getOption2());
			viewHodler.selector_c_tv.setText(lightOperation.getOption3());
			viewHodler.selector_d_tv.setText(lightOperation.getOption4());

			viewHodler.selector_a.setClickable(false);
			viewHodler.selector_b.setClickable(false);
			viewHodler.selector_c.setClickable(false);
			viewHodler.selector_d.setClickable(false);

			// Made on every bind because it captures this row's position and question; this local
			// listener shadows the field listener used for the images.
			OnClickListener onClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!showRight) {
						switch (v.getId()) {
						case R.id.selector_a_layout:
							// Type 2 (multiple choice) toggles the box; any other type always
							// checks it, so tapping an already checked single-choice option keeps
							// it checked.
							viewHodler.selector_a.setChecked(lightOperation.getQuestionTypeId() != 2L || !viewHodler.selector_a.isChecked());
							break;
						case R.id.selector_b_layout:
							viewHodler.selector_b.setChecked(lightOperation.getQuestionTypeId() != 2L || !viewHodler.selector_b.isChecked());
							break;
						case R.id.selector_c_layout:
							viewHodler.selector_c.setChecked(lightOperation.getQuestionTypeId() != 2L || !viewHodler.selector_c.isChecked());
							break;
						case R.id.selector_d_layout:
							viewHodler.selector_d.setChecked(lightOperation.getQuestionTypeId() != 2L || !viewHodler.selector_d.isChecked());
							break;

						default:
							break;
						}
						Mofang.onEvent(context, "light", "选择答案");
						// The clicked box is set first (toggled for multiple choice), then the others are cleared for
						// single-choice questions, and only then the letters are recorded, so the
						// stored answer matches what is shown.
						setCheckBoxClickEnable(lightOperation.getQuestionTypeId(), v, viewHodler);
						recodeUserChooice(viewHodler, position);
					}
				}
			};

			// Reattached on each bind so a recycled row records into the right position.
			viewHodler.selector_a_layout.setOnClickListener(onClickListener);
			viewHodler.selector_b_layout.setOnClickListener(onClickListener);
			viewHodler.selector_c_layout.setOnClickListener(onClickListener);
			viewHodler.selector_d_layout.setOnClickListener(onClickListener);

			Long questionTypeId = lightOperation.getQuestionTypeId();
			// Multiple-choice questions show the type label and get extra spacing after the
			// number; other types hide the label.
			if (questionTypeId == 2L) {
				viewHodler.question_title.setText((position + 1) + "、　　" + lightOperation.getContent());
				viewHodler.question_type_iv.setVisibility(View.VISIBLE);
			} else {
				viewHodler.question_title.setText((position + 1) + "、" + lightOperation.getContent());
				viewHodler.question_type_iv.setVisibility(View.GONE);
			}
			if (showRight) {
				// A null view clears and disables all four boxes; the icons set next show the
				// result instead of the check state.
				setCheckBoxClickEnable(0L, null, viewHodler);

				// Example: right answer "AC", user chose "AB": A and C get the right icon, B the
				// error icon, D its normal drawable.
				setRight(lightOperation.getRightAnswers(), viewHodler, position);

				viewHodler.question_detail_layout.setVisibility(View.VISIBLE);
				String explain = lightOperation.getExplain();
				// Turns each literal backslash-n sequence in the stored text into a real line
				// break.
				explain = explain.replaceAll("\\\\n", "\n");
				viewHodler.question_detail.setText(explain);
				// Space-separated asset file names under lightoperation/; each shown image gets
				// its name as tag for the full-size view.
				String[] images = lightOperation.getPicUrl().split(" "); // 图片名
				switch (images.length) {
				case 0:
					viewHodler.detail_image_1.setVisibility(View.GONE);
					viewHodler.detail_image_2.setVisibility(View.GONE);
					viewHodler.detail_image_3.setVisibility(View.GONE);
					viewHodler.detail_image_4.setVisibility(View.GONE);
					break;
				case 1:
					viewHodler.detail_image_1.setImageBitmap(BitmapUtils
							.readBitMapForAssets(context, "lightoperation/" + images[0]));
					viewHodler.detail_image_1.setTag(images[0]);
					viewHodler.detail_image_1.setVisibility(View.VISIBLE);
					// With one image the second slot is made invisible, keeping its space, while
					// slots three and four are removed.
					viewHodler.detail_image_2.setVisibility(View.INVISIBLE);
					viewHodler.detail_image_3.setVisibility(View.GONE);
					viewHodler.detail_image_4.setVisibility(View.GONE);
					break;
				case 2:
					viewHodler.detail_image_1.setImageBitmap(BitmapUtils
							.readBitMapForAssets(context, "lightoperation/" + images[0]));
					viewHodler.detail_image_1.setTag(images[0]);
					viewHodler.detail_image_1.setVisibility(View.VISIBLE);
					viewHodler.detail_image_2.setImageBitmap(BitmapUtils
							.readBitMapForAssets(context, "lightoperation/" + images[1]));
					viewHodler.detail_image_2.setTag(images[1]);
					viewHodler.detail_image_2.setVisibility(View.VISIBLE);
					viewHodler.detail_image_3.setVisibility(View.GONE);
					viewHodler.detail_image_4.setVisibility(View.GONE);
					break;
				case 3:
					viewHodler.detail_image_1.setImageBitmap(BitmapUtils
							.readBitMapForAssets(context, "lightoperation/" + images[0]));
					viewHodler.detail_image_1.setTag(images[0]);
					viewHodler.detail_image_1.setVisibility(View.VISIBLE);
					viewHodler.detail_image_2.setImageBitmap(BitmapUtils
							.readBitMapForAssets(context, "lightoperation/" + images[1]));
					viewHodler.detail_image_2.setTag(images[1]);
					viewHodler.detail_image_2.setVisibility(View.VISIBLE);
					viewHodler.detail_image_3.setImageBitmap(BitmapUtils
							.readBitMapForAssets(context, "lightoperation/" + images[2]));
					viewHodler.detail_image_3.setTag(images[2]);
					viewHodler.detail_image_3.setVisibility(View.VISIBLE);
					viewHodler.detail_image_4.setVisibility(View.INVISIBLE);
					break;
				case 4:
					viewHodler.detail_image_1.setImageBitmap(BitmapUtils
							.readBitMapForAssets(context, "lightoperation/" + images[0]));
					viewHodler.detail_image_1.setTag(images[0]);
					viewHodler.detail_image_1.setVisibility(View.VISIBLE);
					viewHodler.detail_image_2.setImageBitmap(BitmapUtils
							.readBitMapForAssets(context, "lightoperation/" + images[1]));
					viewHodler.detail_image_2.setTag(images[1]);
					viewHodler.detail_image_2.setVisibility(View.VISIBLE);
					viewHodler.detail_image_3.setImageBitmap(BitmapUtils
							.readBitMapForAssets(context, "lightoperation/" + images[2]));
					viewHodler.detail_image_3.setTag(images[2]);
					viewHodler.detail_image_3.setVisibility(View.VISIBLE);
					viewHodler.detail_image_4.setImageBitmap(BitmapUtils
							.readBitMapForAssets(context, "lightoperation/" + images[3]));
					viewHodler.detail_image_4.setTag(images[3]);
					viewHodler.detail_image_4.setVisibility(View.VISIBLE);
					break;

				// More than four names leaves the images as they were from the row's last binding.
				default:
					break;
				}

			} else {
				viewHodler.question_detail_layout.setVisibility(View.GONE);
				// Question mode: hides the explanation and restores the boxes from the stored
				// answer, undoing answer-mode icons on a recycled row.
				initAllCheckBox(viewHodler, position);
			}
		}
		return convertView;
	}

	/**
	 * 设置各个CheckBox的可否点击
	 * 
	 * @param questionType
	 *            当前点击的问题的类型
	 * @param clickView
	 *            当前点击的选项布局
	 * @param viewHodler
	 */
	private void setCheckBoxClickEnable(Long questionType, View clickView, ViewHodler viewHodler) {
		// Null click view is answer mode: everything is unchecked and disabled.
		if (clickView == null) {
			viewHodler.selector_a.setChecked(false);
			viewHodler.selector_b.setChecked(false);
			viewHodler.selector_c.setChecked(false);
			viewHodler.selector_d.setChecked(false);
			viewHodler.selector_a.setEnabled(false);
			viewHodler.selector_b.setEnabled(false);
			viewHodler.selector_c.setEnabled(false);
			viewHodler.selector_d.setEnabled(false);
		} else {
			// For single choice, clears the three boxes other than the clicked one; the clicked
			// one was already checked by the caller.
			if (questionType != 2L) { // 只有非多选项时才需要控制选择
				switch (clickView.getId()) {
				case R.id.selector_a_layout:
					viewHodler.selector_b.setChecked(false);
					viewHodler.selector_c.setChecked(false);
					viewHodler.selector_d.setChecked(false);
					break;
				case R.id.selector_b_layout:
					viewHodler.selector_a.setChecked(false);
					viewHodler.selector_c.setChecked(false);
					viewHodler.selector_d.setChecked(false);
					break;
				case R.id.selector_c_layout:
					viewHodler.selector_a.setChecked(false);
					viewHodler.selector_b.setChecked(false);
					viewHodler.selector_d.setChecked(false);
					break;
				case R.id.selector_d_layout:
					viewHodler.selector_a.setChecked(false);
					viewHodler.selector_b.setChecked(false);
					viewHodler.selector_c.setChecked(false);
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * 初始化各个CheckBox
	 * 
	 * @param viewHodler
	 */
	private void initAllCheckBox(ViewHodler viewHodler, int position) {
		viewHodler.selector_a.setEnabled(true);
		viewHodler.selector_b.setEnabled(true);
		viewHodler.selector_c.setEnabled(true);
		viewHodler.selector_d.setEnabled(true);

		if (userChoice[position] == null) {
			userChoice[position] = "";
		}

		if (userChoice[position].contains("A")) {
			viewHodler.selector_a.setChecked(true);
		} else {
			viewHodler.selector_a.setChecked(false);
		}
		if (userChoice[position].contains("B")) {
			viewHodler.selector_b.setChecked(true);
		} else {
			viewHodler.selector_b.setChecked(false);
		}
		if (userChoice[position].contains("C")) {
			viewHodler.selector_c.setChecked(true);
		} else {
			viewHodler.selector_c.setChecked(false);
		}
		if (userChoice[position].contains("D")) {
			viewHodler.selector_d.setChecked(true);
		} else {
			viewHodler.selector_d.setChecked(false);
		}

		viewHodler.selector_a.setButtonDrawable(R.drawable.lighting_question_selector_a);
		viewHodler.selector_b.setButtonDrawable(R.drawable.lighting_question_selector_b);
		viewHodler.selector_c.setButtonDrawable(R.drawable.lighting_question_selector_c);
		viewHodler.selector_d.setButtonDrawable(R.drawable.lighting_question_selector_d);
	}

	/**
	 * 记录用户保存的选项
	 * 
	 * @param viewHodler
	 * @param position
	 */
	private void recodeUserChooice(ViewHodler viewHodler, int position) {
		String choice = "";
		if (viewHodler.selector_a.isChecked())
			choice += "A";
		if (viewHodler.selector_b.isChecked())
			choice += "B";
		if (viewHodler.selector_c.isChecked())
			choice += "C";
		if (viewHodler.selector_d.isChecked())
			choice += "D";
		userChoice[position] = choice;
	}

	/**
	 * 设置正确答案标识，并标出错误选项
	 * 
	 * @param right
	 *            正确答案
	 * @param viewHodler
	 */
	private void setRight(String right, ViewHodler viewHodler, int position) {
		if (userChoice[position] == null) {
			userChoice[position] = "";
		}
		if (right != null) {
			if (right.contains("A")) {
				viewHodler.selector_a.setButtonDrawable(R.mipmap.choice_right);
			} else if (userChoice[position].contains("A")) {
				viewHodler.selector_a.setButtonDrawable(R.mipmap.choice_error);
			} else {
				viewHodler.selector_a.setButtonDrawable(R.drawable.lighting_question_selector_a);
			}
			if (right.contains("B")) {
				viewHodler.selector_b.setButtonDrawable(R.mipmap.choice_right);
			} else if (userChoice[position].contains("B")) {
				viewHodler.selector_b.setButtonDrawable(R.mipmap.choice_error);
			} else {
				viewHodler.selector_b.setButtonDrawable(R.drawable.lighting_question_selector_b);
			}
			if (right.contains("C")) {
				viewHodler.selector_c.setButtonDrawable(R.mipmap.choice_right);
			} else if (userChoice[position].contains("C")) {
				viewHodler.selector_c.setButtonDrawable(R.mipmap.choice_error);
			} else {
				viewHodler.selector_c.setButtonDrawable(R.drawable.lighting_question_selector_c);
			}
			if (right.contains("D")) {
				viewHodler.selector_d.setButtonDrawable(R.mipmap.choice_right);
			} else if (userChoice[position].contains("D")) {
				viewHodler.selector_d.setButtonDrawable(R.mipmap.choice_error);
			} else {
				viewHodler.selector_d.setButtonDrawable(R.drawable.lighting_question_selector_d);
			}
		}
	}

	/**
	 * Affects only rows bound afterwards; the adapter does not refresh itself, so the caller has
	 * to notify it.
	 */
	public void setShowRight(boolean showRight) {
		this.showRight = showRight;
	}

	/**
	 * Caches the row's views so recycled rows skip the lookups.
	 */
	public class ViewHodler {
		TextView question_type_iv;
		TextView question_title;
		LinearLayout selector_a_layout;
		LinearLayout selector_b_layout;
		LinearLayout selector_c_layout;
		LinearLayout selector_d_layout;
		CheckBox selector_a;
		CheckBox selector_b;
		CheckBox selector_c;
		CheckBox selector_d;
		TextView selector_a_tv;
		TextView selector_b_tv;
		TextView selector_c_tv;
		TextView selector_d_tv;

		LinearLayout question_detail_layout;
		TextView question_detail;
		ImageView detail_image_1;
		ImageView detail_image_2;
		ImageView detail_image_3;
		ImageView detail_image_4;
	}

	/**
	 * Opens the image viewer with the path built from the tapped image's tag, which holds its file
	 * name.
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Mofang.onEvent(context, "light", "点击打开大图");
			Intent intent = new Intent(context, ImageShowActivity.class);
			intent.putExtra("imagePath", " lightoperation/" + v.getTag().toString());
			context.startActivity(intent);
		}
	};

}
