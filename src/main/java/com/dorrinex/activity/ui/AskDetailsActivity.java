/*
 * Shows one question's detail screen, with its answers and comments, all built around a shared
 * AskDetailsAct. onCreate picks who the user is: the logged-in id and name, or the device id with
 * a fixed guest name. It then makes three controllers on that act. The file controller always
 * loads data; the web controller refreshes only when SelectForumCityActivity.isOverTimeOut reports
 * that the key "ask_detail_<id>" has expired; the comment controller loads and posts comments. The
 * title bar's next button opens a lazily built dialog with two jobs. It sets the font size, which
 * is saved through SettingManager and applied to two text views, and it toggles the item in a
 * collection list kept in a local file, which is also synced to the server when the user is logged
 * in.
 */
package com.dorrinex.activity.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.daily.R;
import com.dorrinex.activity.act.AskDetailsAct;
import com.dorrinex.activity.controller.AskCommentController;
import com.dorrinex.activity.controller.AskDetailFileController;
import com.dorrinex.activity.controller.AskDetailWebController;
import com.dorrinex.entry.Ask;
import com.dorrinex.entry.CollectionItem;
import com.dorrinex.entry.Result;
import com.dorrinex.http.HttpRequestUtils;
import com.dorrinex.manager.SettingManager;
import com.dorrinex.manager.UserManager;
import com.dorrinex.utils.CheckUtils;
import com.dorrinex.utils.DeviceParameter;
import com.dorrinex.utils.FileUtils;
import com.dorrinex.utils.TimeUtils;
import com.dorrinex.utils.Utils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AskDetailsActivity extends MActivity {
	private String newsId;
	private String tagId;
	private String uid;
	private String userName;
	private String key;
	private AskDetailFileController fileController;
	private AskCommentController comController;
	private AskDetailWebController webController;
	private RelativeLayout mEditLayout;
	
	private AskDetailsAct act;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras come from the launching Intent and stay null if the caller did not put them.
		newsId = getIntent().getStringExtra("news_id");
		tagId = getIntent().getStringExtra("tagid");
		// uid and userName are later passed unchanged to postComment, so guests post under the
		// device id.
		if(UserManager.isPeopleLogin(this)) {
			uid = UserManager.getUserId(this);
			userName = UserManager.getUserName(this);
		} else {
			uid = DeviceParameter.getDeviceId();
			userName = "网友";
		}
		act = new AskDetailsAct(this);
		// Font code: 0 is big, 1 is middle, 2 is small. getTextSizeSp maps it to a text size.
		mTextSize = SettingManager.getFontSize(getApplicationContext());
		// initViews must run first: it sets key, mEditLayout and the controllers that setListener,
		// getData and the timeout check below all read.
		initViews();
		setListener();
		getData();
		// A refresh runs only when the cached key is stale, so a fresh screen shows only what the
		// file controller loaded.
		if(SelectForumCityActivity.isOverTimeOut(key, this)) {
			getRefreshData();
		}
	}

	public void getCommentData() {
		if(comController != null) {
			comController.getCommentData(tagId, newsId);
		}
	}

	private void setListener() {
		mEditLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 10001 is the one onActivityResult checks before it posts the text
				// returned by the editor.
				startActivityForResult(new Intent(getApplicationContext(),
						CommentEditActivity.class), 10001);
			}
		});
	}

	private void initViews() {
		setTitle(R.string.ask_detail);
		act.setId(newsId);
		act.setpDir("Ask_detail");
		// For example, newsId "42" gives the key "ask_detail_42", shared with the act and with the
		// timeout check in onCreate.
		key = "ask_detail_"+newsId;
		act.setKey(key);
		changeNextImage(R.drawable.text_detail_settings);
		mEditLayout = act.getmEditLayout();
		// The null checks mean each controller is created only once, even if initViews were called
		// again.
		if(comController == null) {
			comController = new AskCommentController(act);
		}
		if(fileController == null) {
			fileController = new AskDetailFileController(act);
		}
		if(webController == null) {
			webController = new AskDetailWebController(act);
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.ask_detail_layout, null);
	}
	
	@Override
	protected View getBottomView() {
		return inflater.inflate(R.layout.reply_bottom_bar, null);
	}

	@Override
	protected void back() {
		finish();
		overridePendingTransition(R.anim.unhold, R.anim.unfade);
	}

	@Override
	protected void next() {
		// The dialog is built on every press but constructed only the first time; it is shown only
		// once an Ask has loaded.
		initSettingDialog();
		if(act.getAsk() != null) {
			showSettingDialog();
		}
	}
	
	private void getData() {
		if(fileController != null) {
			fileController.getData();
		}
	}
	
	private void getRefreshData() {
		if(webController != null) {
			webController.getData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 10001) {
			// Only result code 1001 posts. The comment goes to the loaded Ask's id, not to newsId,
			// with the "content" extra as the text.
			if(resultCode == 1001) {
				Ask ask = act.getAsk();
				if(ask != null) {
					String fid = ask.getId();
					String fdContent = data.getStringExtra("content");
					if(comController != null) {
						comController.postComment(uid, userName, fid, fdContent, tagId);
					}
					Utils.hideSoftInput(mContext, btn_back);
				}
			}
		}
	}

	public View getAnsOrFeedView(String from, String time, String content, boolean isShowLine) {
		View answerView = LayoutInflater.from(this).inflate(
				R.layout.ask_details_answer_item, null);
		TextView tvFrom = answerView.findViewById(R.id.answer_from);
		TextView tvTime = answerView.findViewById(R.id.answer_time);
		TextView tvContent = answerView.findViewById(R.id.answer_content);
		View line = answerView.findViewById(R.id.answer_line);
		if(isShowLine) {
			line.setVisibility(View.VISIBLE);
		} else {
			line.setVisibility(View.INVISIBLE);
		}
		tvFrom.setText(from);
		// If the time can't be parsed in this pattern, the exception is swallowed and the raw
		// string is shown as it came.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String timeText = time;
		try {
			timeText = TimeUtils.format(format.parse(time).getTime());
		} catch (Exception e) {
		}
		tvTime.setText(timeText);
		tvContent.setText(content);
		return answerView;
	}
	
	Dialog settingDialog;
	CheckBox cbxSmall, cbxMiddle, cbxBig;
	ImageView cbxCol;
	View fontLine1, fontLine2;
	/**
	 * Font code shared by the three checkbox listeners, showSettingDialog and getTextSizeSp.
	 */
	int mTextSize;
	
	protected void initSettingDialog() {
		if (this.settingDialog == null) {
			this.settingDialog = new Dialog(this, R.style.dm_alert_dialog);
			this.settingDialog.getWindow().setContentView(
					R.layout.news_details_setting_dialog);
			this.settingDialog.setCanceledOnTouchOutside(true);
			this.settingDialog.setCancelable(true);
			cbxCol = this.settingDialog
					.findViewById(R.id.news_details_setting_cbx_collection);
			cbxSmall = this.settingDialog
					.findViewById(R.id.news_details_setting_font_small);
			cbxMiddle = this.settingDialog
					.findViewById(R.id.news_details_setting_font_middle);
			cbxBig = this.settingDialog
					.findViewById(R.id.news_details_setting_font_big);

			fontLine1 = this.settingDialog
					.findViewById(R.id.news_details_setting_font_line1);
			fontLine2 = this.settingDialog
					.findViewById(R.id.news_details_setting_font_line2);

			// The three checkboxes act as a radio group. The checked one disables itself so it
			// can't be unchecked by a tap, and unchecking the other two runs their else branches,
			// which enable them again. The small size turns both divider lines gray.
			cbxSmall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						buttonView.setEnabled(false);
						cbxMiddle.setChecked(false);
						cbxBig.setChecked(false);
						fontLine1
								.setBackgroundResource(R.color.setting_font_line_gray);
						fontLine2
								.setBackgroundResource(R.color.setting_font_line_gray);
						// Saves the choice first, then sets mTextSize so that getTextSizeSp
						// returns the new size for both text views.
						SettingManager.setFontSize(2);
						if (act != null) {
							mTextSize = 2;
							act.getGov_content()
									.setTextSize(getTextSizeSp());
							act.getAsk_content()
									.setTextSize(getTextSizeSp());
						}
					} else {
						buttonView.setEnabled(true);
					}
				}
			});

			cbxMiddle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						buttonView.setEnabled(false);
						cbxSmall.setChecked(false);
						cbxBig.setChecked(false);
						// Middle size: the first divider turns red and the second stays gray.
						fontLine1
								.setBackgroundResource(R.color.setting_font_line_red);
						fontLine2
								.setBackgroundResource(R.color.setting_font_line_gray);
						SettingManager.setFontSize(1);
						if (act != null) {
							mTextSize = 1;
							act.getGov_content()
									.setTextSize(getTextSizeSp());
							act.getAsk_content()
									.setTextSize(getTextSizeSp());
						}
					} else {
						buttonView.setEnabled(true);
					}
				}
			});

			cbxBig.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						buttonView.setEnabled(false);
						cbxMiddle.setChecked(false);
						cbxSmall.setChecked(false);
						// Big size: both dividers turn red.
						fontLine1
								.setBackgroundResource(R.color.setting_font_line_red);
						fontLine2
								.setBackgroundResource(R.color.setting_font_line_red);
						SettingManager.setFontSize(0);
						if (act != null) {
							mTextSize = 0;
							act.getGov_content()
									.setTextSize(getTextSizeSp());
							act.getAsk_content()
									.setTextSize(getTextSizeSp());
						}
					} else {
						buttonView.setEnabled(true);
					}
				}
			});
			cbxCol.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					doCollect(cbxCol);
				}
			});
		}
	}

	protected void showSettingDialog() {
		// The collect icon is set again on every open by reading the collection file, so it
		// reflects changes made elsewhere.
		if (isEverCollected()) {
			if (cbxCol != null)
				cbxCol.setImageResource(R.drawable.text_collect_liked);
		} else {
			if (cbxCol != null)
				cbxCol.setImageResource(R.drawable.collect_icon);
		}
		// Checking the box that matches mTextSize fires its listener, so each open also saves the
		// font size and resizes the text again.
		if (!this.settingDialog.isShowing()) {
			if (mTextSize == 1) {
				if (cbxMiddle != null)
					cbxMiddle.setChecked(true);
			} else if (mTextSize == 0) {
				if (cbxBig != null)
					cbxBig.setChecked(true);
			} else if (mTextSize == 2) {
				if (cbxSmall != null)
					cbxSmall.setChecked(true);
			}
			this.settingDialog.show();
		}
	}
	
	/**
	 * Maps the font code to sp: 0 gives 26, 2 gives 16, and 1 or any other value falls through to
	 * 19.
	 */
	public int getTextSizeSp() {
		int size = 19;
		switch (mTextSize) {
		case 0:
			size = 26;
			break;
		case 2:
			size = 16;
			break;
		}
		return size;
	}
	
	protected boolean isEverCollected() {
		// With no Ask loaded there is nothing to match, so the item counts as not collected.
		if(act.getAsk() == null) {
			return false;
		}
		String path = FileUtils.getCollectFileUrl("local_collect");
		ArrayList<CollectionItem> itemList = (ArrayList<CollectionItem>) FileUtils.unserializeObject(path);
		if (CheckUtils.isNoEmptyList(itemList)) {
			for (int i = 0; i < itemList.size(); i++) {
				// Entries are matched by item id against newsId, so a saved entry with the same id
				// counts whatever its other fields are.
				if(itemList.get(i).getItemid().equals(newsId)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * The lock covers only creating and starting the task; the file read and write happen later on
	 * the background thread.
	 */
	protected synchronized void doCollect(final ImageView iv) {
		final String path = FileUtils.getCollectFileUrl("local_collect");
		new AsyncTask<Boolean, Boolean, Boolean>() {

			@Override
			protected void onPostExecute(Boolean result) {
				// true means the item has just been added; false means it has just been removed.
				if (result) {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.local_collect_succeed_notify_text),
							Toast.LENGTH_SHORT).show();
					if (cbxCol != null)
						cbxCol.setImageResource(R.drawable.text_collect_liked);
				} else {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.local_uncollect_notify_text),
							Toast.LENGTH_SHORT).show();
					if (cbxCol != null)
						cbxCol.setImageResource(R.drawable.collect_icon);
				}
				if (settingDialog != null)
					settingDialog.dismiss();
			}

			@Override
			protected Boolean doInBackground(Boolean... params) {
				boolean ret;
				CollectionItem cItem = new CollectionItem();

				cItem.setTagid(tagId);
				cItem.setItemid(newsId);
				cItem.setSource(act.getAsk().getTypeName());
				cItem.setTitle(act.getAsk().getTitle());
				// Every entry saved from this screen gets news type "13".
				cItem.setNewsType("13");
				
				// Stored in whole seconds: 12345678 ms becomes "12345".
				cItem.setTimestamp((System.currentTimeMillis() / 1000) + "");
				HttpRequestUtils httpRequest = new HttpRequestUtils();
				// The toggle direction comes from the file as it is now, read on the background
				// thread, not from the icon state.
				if (!isEverCollected()) {
					if(UserManager.isLogined(AskDetailsActivity.this)) {
						Result r = null;
						try {
							// Source and title are URL-encoded as UTF-8, and empty values are sent
							// as "".
							String source = TextUtils.isEmpty(cItem.getSource()) ? "" : URLEncoder
									.encode(cItem.getSource(), "utf-8");
							String title = TextUtils.isEmpty(cItem.getTitle()) ? "" : URLEncoder
									.encode(cItem.getTitle(), "utf-8");
							// The "1" flag asks the server to add the item; the removal branch
							// sends "0" with a null title.
							r = httpRequest.updateCollectionsToWeb(AskDetailsActivity.this,
									cItem.getItemid(), cItem.getTagid(), source, "1",
									title, cItem.getNewsType(), cItem.getTimestamp(), cItem.getPapertypes(), cItem.getAudioUrl());
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The update state is 0 when the server replies "ok" or the user is a
						// guest, and 1 when the call fails, throws or gives another code.
						if(r != null && r.getCode().equals("ok")) {
							cItem.setUpdateState(0);
						} else {
							cItem.setUpdateState(1);
						}
					} else {
						cItem.setUpdateState(0);
					}
					ArrayList<CollectionItem> itemList = (ArrayList<CollectionItem>) FileUtils
							.unserializeObject(path);
					// A missing or unreadable file yields null, so the first saved item starts a
					// new list.
					if (itemList == null) {
						itemList = new ArrayList<CollectionItem>();
					}
					itemList.add(cItem);
					FileUtils.serializeObject(path, itemList);
					ret = true;
				} else {
					if(UserManager.isLogined(AskDetailsActivity.this)) {
						try {
							String source = TextUtils.isEmpty(cItem.getSource()) ? "" : URLEncoder
									.encode(cItem.getSource(), "utf-8");
							httpRequest.updateCollectionsToWeb(AskDetailsActivity.this, cItem.getItemid(),
									cItem.getTagid(), source, "0", null,
									cItem.getNewsType(), cItem.getTimestamp(), cItem.getPapertypes(), cItem.getAudioUrl());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					ArrayList<CollectionItem> itemList = (ArrayList<CollectionItem>) FileUtils
							.unserializeObject(path);
					// cItem is a fresh object, so remove matches the stored entry only through
					// CollectionItem.equals.
					itemList.remove(cItem);
					FileUtils.serializeObject(path, itemList);
					ret = false;
				}
				return ret;
			}
		}.execute();
	}
}
