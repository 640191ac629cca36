/*
 * Base screen that builds a shared frame with a title bar, a center slot and a bottom slot, and
 * fills the slots from the subclass. onCreate sets the context, inflater and title buttons before
 * it calls getCenterView and getBottomView. Subclasses can use inflater there, but their own
 * onCreate code has not run yet. The back and next buttons forward to the abstract back and next.
 * setTitle, hideTitleView, hideNextBtn and changeNextImage work only after onCreate.
 */
package com.dorrinex.activity.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.daily.R;

/**
 * 所有页面的基类：标题栏（返回、标题、下一步按钮），中间内容和底部栏
 */
public abstract class MActivity extends Activity {
	protected LayoutInflater inflater;
	protected Context mContext;
	protected ImageView btn_back;
	private ImageView btn_next;
	private TextView tv_title;
	private View title_layout;
	private ProgressDialog defaultDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before getCenterView is called, because subclasses inflate with these fields.
		mContext = this;
		inflater = getLayoutInflater();
		setContentView(R.layout.m_activity);
		title_layout = findViewById(R.id.title_layout);
		tv_title = findViewById(R.id.tv_title);
		btn_back = findViewById(R.id.btn_back);
		btn_next = findViewById(R.id.btn_next);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});
		((FrameLayout) findViewById(R.id.center_layout)).addView(getCenterView());
		// A null bottom view leaves the bottom slot empty.
		View bottom = getBottomView();
		if (bottom != null) {
			((FrameLayout) findViewById(R.id.bottom_layout)).addView(bottom);
		}
	}

	/** 中间内容 */
	protected abstract View getCenterView();

	/** 底部栏，没有时为null */
	protected abstract View getBottomView();

	/** 返回按钮 */
	protected abstract void back();

	/** 标题栏右侧按钮 */
	protected abstract void next();

	public void hideTitleView() {
		title_layout.setVisibility(View.GONE);
	}

	public void hideNextBtn() {
		// INVISIBLE keeps the button's space in the bar, unlike GONE.
		btn_next.setVisibility(View.INVISIBLE);
	}

	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);
		// Shows the title in the bar as well as on the window; tv_title is null before onCreate.
		tv_title.setText(titleId);
	}

	public void changeNextImage(int resId) {
		btn_next.setImageResource(resId);
	}

	public void showDefaultDialog(String msg) {
		// One dialog is created on first use and reused, so later calls only change its message;
		// it cannot be cancelled with the back key.
		if (defaultDialog == null) {
			defaultDialog = new ProgressDialog(this);
			defaultDialog.setCancelable(false);
		}
		defaultDialog.setMessage(msg);
		defaultDialog.show();
	}

	public void dismissDefaultDialog() {
		// Does nothing when no dialog was ever shown or it is already hidden.
		if (defaultDialog != null && defaultDialog.isShowing()) {
			defaultDialog.dismiss();
		}
	}
}
