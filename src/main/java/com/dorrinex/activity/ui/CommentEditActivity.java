/*
 * Screen for writing one comment. On send it trims the text and refuses empty input with a toast;
 * otherwise it returns the text under "content" with result code 1001. Leaving through the back
 * button finishes without a result.
 */
package com.dorrinex.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.health.daily.R;
import com.dorrinex.utils.IntentUtils;

/**
 * 评论编辑：发送时以结果码 1001 返回 "content"，空内容不返回
 */
public class CommentEditActivity extends MActivity {
	private EditText et_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.comment_edit);
		// Called after super.onCreate, which is where the title bar views and the inflated center
		// view first exist.
		hideNextBtn();
		et_content = findViewById(R.id.comment_content);
		findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means whitespace-only input counts as empty.
				String content = et_content.getText().toString().trim();
				if (content.length() == 0) {
					IntentUtils.displayMsg(getString(R.string.comment_empty), mContext);
					return;
				}
				setResult(1001, new Intent().putExtra("content", content));
				finish();
			}
		});
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.comment_edit_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void back() {
		// No setResult here, so the caller gets the default cancelled result rather than 1001.
		finish();
	}

	/**
	 * Never reached by a tap, since the next button is hidden in onCreate.
	 */
	@Override
	protected void next() {
	}
}
