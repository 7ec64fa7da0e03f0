/*
 * Shows a title-less list of flat buttons, one per string in the given array, with a cancel
 * button. In onCreate each choice becomes a 48dp button followed by a 1px divider. A tap reports
 * the choice's index and the dialog to ChoiceListenner, and the dialog stays open unless the
 * listener closes it. Call setRippleSpeed before the dialog is first shown.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.ui.material.ButtonFlat;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

public class ChoiceDialog extends Dialog {

	private LinearLayout mContentDialog;
	private ButtonFlat mButtonCancel;
	private String[] mChoices;
	private Context mContext;
	private ChoiceListenner mChoiceListenner;
	/**
	 * Stays 0 unless setRippleSpeed is called; it is copied into the buttons only when onCreate
	 * runs.
	 */
	private float rippleSpeed;

	public ChoiceDialog(final Context context, String[] choices, ChoiceListenner choiceListenner) {
		super(context, R.style.DialogStyle);
		this.mContext = context;
		this.mChoices = choices;
		this.mChoiceListenner = choiceListenner;
	}

	private void assignViews() {
		mContentDialog = (LinearLayout) findViewById(R.id.contentDialog);
		mButtonCancel = (ButtonFlat) findViewById(R.id.choice_cancel);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before any content is set, so this line comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_dialog);
		assignViews();
		mButtonCancel.setRippleSpeed(rippleSpeed);
		mButtonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});

		// For choices {"A","B"} the container gets button A, a divider, button B and a divider;
		// tapping B calls OnClick(v, 1, this) through the captured finalI.
		for (int i = 0; i < mChoices.length; i++) {
			ButtonFlat bf = (ButtonFlat) getLayoutInflater().inflate(R.layout.choice_dialog_item, null);
			bf.setRippleSpeed(rippleSpeed);
			bf.setBackgroundColor(getContext().getResources().getColor(R.color.gray_deep));
			bf.setText(mChoices[i]);
			final int finalI = i;
			bf.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mChoiceListenner.OnClick(v, finalI, ChoiceDialog.this);
				}
			});
			mContentDialog.addView(bf, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					UIUtils.dpToPx(48.0F, mContext.getResources())));
			final View divider = getLayoutInflater().inflate(R.layout.divider_view, null);
			divider.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 1));
			mContentDialog.addView(divider);
		}
	}

	public void setRippleSpeed(float rippleSpeed) {
		this.rippleSpeed = rippleSpeed;
	}
}
