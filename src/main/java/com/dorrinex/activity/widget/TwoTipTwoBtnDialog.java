/*
 * Builds a dialog with a title, a message and left and right buttons, and finds all four views
 * once in the constructor. It hands them out unchanged through getters, so the caller sets the
 * text and click listeners; the dialog attaches no behaviour of its own.
 */
package com.dorrinex.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.health.daily.R;

public class TwoTipTwoBtnDialog extends Dialog {
	private Context context;
	private TextView tvTitle;
	private TextView tvMsg;
	private Button btnLeft;
	private Button btnRight;

	public TwoTipTwoBtnDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.two_tip_two_btn_dialog);
		
		// The lookups come after setContentView, since they search the inflated dialog layout.
		tvTitle = findViewById(R.id.two_tip_two_btn_dialog_title);
		tvMsg = findViewById(R.id.two_tip_two_btn_dialog_msg);
		btnLeft = findViewById(R.id.two_tip_two_btn_dialog_btn_left);
		btnRight = findViewById(R.id.two_tip_two_btn_dialog_btn_right);
	}

	/**
	 * @return the tvTitle
	 */
	public TextView getTitleView() {
		return tvTitle;
	}

	/**
	 * @return the tvMsg
	 */
	public TextView getMsgView() {
		return tvMsg;
	}

	/**
	 * @return the btnLeft
	 */
	public Button getLeftBtn() {
		return btnLeft;
	}

	/**
	 * @return the btnRight
	 */
	public Button getRightBtn() {
		return btnRight;
	}


}
