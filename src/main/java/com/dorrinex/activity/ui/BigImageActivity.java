/*
 * Shows one image full screen from the "url" extra, in a WebImageView that is created in code and
 * added to a layout slot. A single tap on the image closes the screen the same way as back. The
 * down button starts ImageSaveTask. When the device is online the task downloads the image, and
 * otherwise it uses the image cache. It copies the cached file to a new ".jpg" in the camera
 * directory, registers that file with the gallery and reports the result. onDestroy detaches and
 * releases the image view.
 */
package com.dorrinex.activity.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.daily.R;
import com.dorrinex.activity.widget.WebImageView;
import com.dorrinex.base.FileCache;
import com.dorrinex.base.ImageCache;
import com.dorrinex.http.HttpBot;
import com.dorrinex.utils.AnimationUtil;
import com.dorrinex.utils.CheckUtils;
import com.dorrinex.utils.CompatUtils;
import com.dorrinex.utils.DeviceParameter;
import com.dorrinex.utils.IntentUtils;
import com.dorrinex.utils.StreamUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class BigImageActivity extends MActivity {
	public static final String URL = "url";
	public static final String TEXT = "text";
	/**
	 * Static, so it is shared across instances; onDestroy resets it to false.
	 */
	public static boolean isActiving = false;
	/**
	 * Belongs to this instance; onDestroy releases and clears it.
	 */
	private WebImageView webImageView;
	private SingleClickListener singleClickListener;
	private static String mSummary;
	private RelativeLayout webImageViewLayout;
	private TextView tv_content;
	private RelativeLayout layout_top;
	private LinearLayout layout_bottom;
	private ImageView iv_back;
	private ImageView down;
	private String url;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews creates webImageView, so loadImage below has a view to load into; context is
		// set only after this.
		initViews();
		context = this;
		//接收参数
		url = getIntent().getStringExtra(URL);
		loadImage(url);
	}

	private void initViews() {
		hideTitleView();
		hideNextBtn();
		setTitle(R.string.text_setting_about);
		// 图片部分
		webImageViewLayout = findViewById(R.id.webImageViewLayout);
		// 内容部分
		tv_content = findViewById(R.id.tv_content);
		layout_top = findViewById(R.id.top_layout);
		layout_bottom = findViewById(R.id.content_layout);
		iv_back = findViewById(R.id.back);
		down = findViewById(R.id.down);
		// The window is sized full width and wraps its content in height.
		WindowManager.LayoutParams windowLp = getWindow().getAttributes();
		windowLp.width = WindowManager.LayoutParams.MATCH_PARENT;
		windowLp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(windowLp);
		// The description panel starts hidden; setContent toggles it.
		layout_bottom.setVisibility(View.INVISIBLE);

		down.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				downloadImage();
			}
		});
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.unhold, R.anim.unfade);
			}
		});

		singleClickListener = new SingleClickListener();
		// The single-tap listener is passed in here, so a tap anywhere on the image runs back().
		webImageView = new WebImageView(this, singleClickListener);
		webImageViewLayout.addView(webImageView, RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.layout_big_image, null);
	}

	@Override
	protected void back() {
		finish();
		overridePendingTransition(R.anim.unhold, R.anim.unfade);
	}

	@Override
	protected void next() {
	}

	/**
	 * 加载图片
	 * @param url
	 */
	private void loadImage(String url) {
		if (webImageView != null) {
			webImageView.loadImage(url);
		}
	}

	/**
	 * 单击事件实现类{@link WebImageView.WebImageViewTouchListener}
	 */
	private class SingleClickListener implements WebImageView.WebImageViewTouchListener {
		@Override
		public void onSingleTap(View view, float x, float y) {
			singleClick();
		}
	}

	/**
	 * 单击事件（返回）
	 */
	private void singleClick() {
		back();
	}

	/**
	 * 设置图片描述
	 * @param summary
	 */
	@SuppressWarnings("unused")
	private void setContent(String summary) {
		// An empty summary always hides the panel; otherwise each call slides the panel out if it
		// is showing, or fills in the text and slides it in.
		if (TextUtils.isEmpty(summary)) {
			layout_bottom.setVisibility(View.INVISIBLE);
		} else {
			if(layout_bottom.isShown()){
				AnimationUtil.startAnimation(context, layout_bottom,
						R.anim.panel_buttom_exit);
				layout_bottom.setVisibility(View.INVISIBLE);
			}else{
				tv_content.setText(summary);
				AnimationUtil.startAnimation(context, layout_bottom,
						R.anim.panel_buttom_enter);
				layout_bottom.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isActiving = false;
		if (webImageViewLayout != null) {
			webImageViewLayout.removeAllViews();
		}
		// Releases the view's resources and drops the reference, then clears the static summary.
		if (webImageView != null) {
			webImageView.releaseResource();
			webImageView = null;
			mSummary = null;
		}
	}
	
	
	/**
	 * 异步保存图片
	 */
	class ImageSaveTask extends AsyncTask<String, Integer, String> {
		Dialog progressDialog;
		/**
		 * A weak reference, so a running save does not keep a finished activity alive; each step
		 * checks it for null.
		 */
		private WeakReference<BigImageActivity> activityReference;
		boolean isNotify;

		public ImageSaveTask(BigImageActivity activity, boolean isNotify) {
			activityReference = new WeakReference<BigImageActivity>(
					activity);
			this.isNotify = isNotify;
		}

		/**
		 * 保存图片前操作
		 */
		@Override
		protected void onPreExecute() {
			BigImageActivity activity = activityReference
					.get();
			if (activity != null) {
				// The save button stays disabled until onPostExecute, which enables it again only
				// if the activity still exists.
				activity.down.setClickable(false);
				if (isNotify) {
					showDefaultDialog(mContext.getString(R.string.picture_saving));
				}
			}
		}

		/**
		 * 保存图片
		 */
		@Override
		protected String doInBackground(String... params) {
			// The current time in ms names the file, for example "12345.jpg", so repeated saves do
			// not overwrite each other.
			String filename = System.currentTimeMillis() + ".jpg";
			String path = FileCache.getSystemCameraDirectory();
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(path, filename);
			boolean flag = false;
			if (DeviceParameter.isNetworkConnected()) {
				// The download uses the field url, while the cache fallback uses params[0];
				// downloadImage passes the same url for both.
				flag = HttpBot.getInstance().downloadImage(url);
			}
			File file_tmp;
			if (!flag) {
				file_tmp = ImageCache.getInstance().getFileForKey(params[0]);
			} else {
				file_tmp = ImageCache.getInstance().getFileForKey(url);
			}
			// copy file_tmp 到 file
			if (file_tmp.exists() && file_tmp.length() > 0) {
				StreamUtils.copyFileToAimFile(file_tmp, file);
			}
			if (file.exists()) {
				BigImageActivity activity = activityReference.get();
				if (activity != null) {
					IntentUtils.galleryAddPic(activity, Uri.fromFile(file));
				}
			} else {
				path = null;
			}
			// A non-null path means success; onPostExecute uses it to pick the success or failure
			// message.
			return path;
		}

		/**
		 * 保存图片后操作（显示消息）
		 */
		@Override
		protected void onPostExecute(String path) {
			BigImageActivity activity = activityReference.get();
			if (activity != null) {
				dismissDefaultDialog();
				if (path == null) {
					if (isNotify) {
						IntentUtils.displayMsg(mContext
								.getString(R.string.picture_save_fail),
								activity);
					}
				} else {
					if (isNotify) {
						IntentUtils.displayMsg(mContext
								.getString(R.string.picture_save_success),
								activity);
					}
				}
				activity.down.setClickable(true);
			}
		}
	}

	/**
	 * 保存图片
	 */
	private void downloadImage() {
		// No task starts when url is null or empty.
		if (CheckUtils.isNoEmptyStr(url)) {
			CompatUtils.executeAsyncTask(new ImageSaveTask(this, true), new String[]{url});
		}
	}
	
}
