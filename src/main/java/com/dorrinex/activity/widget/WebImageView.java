/*
 * Image view that shows a picture by URL, taking it from ImageCache first. Otherwise it downloads
 * the image with HttpBot on a background thread and decodes it from the cache. It reports
 * confirmed single taps to a listener, and keeps the bitmap last shown so releaseResource can
 * recycle it.
 */
package com.dorrinex.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dorrinex.base.ImageCache;
import com.dorrinex.http.HttpBot;
import com.dorrinex.utils.CompatUtils;

/**
 * 网络图片：先取缓存，没有时后台下载到缓存再显示；单击通知监听者
 */
public class WebImageView extends ImageView {
	private GestureDetector detector;
	private Bitmap bitmap;

	public interface WebImageViewTouchListener {
		void onSingleTap(View view, float x, float y);
	}

	public WebImageView(Context context, final WebImageViewTouchListener listener) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		// onSingleTapConfirmed fires only once a double tap is ruled out. The listener is called
		// without a null check, so it must not be null.
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				listener.onSingleTap(WebImageView.this, e.getX(), e.getY());
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		// Returning true claims every event, starting with ACTION_DOWN, which the detector needs
		// in order to recognise a tap.
		return true;
	}

	public void loadImage(final String url) {
		Bitmap cached = ImageCache.getInstance().getBitmap(url);
		// A cache hit is decoded and shown at once on the calling thread.
		if (cached != null) {
			showBitmap(cached);
			return;
		}
		CompatUtils.executeAsyncTask(new AsyncTask<String, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... params) {
				// The download result is ignored. Rereading the cache covers both a fresh download
				// and a file already there, and yields null on failure.
				HttpBot.getInstance().downloadImage(params[0]);
				return ImageCache.getInstance().getBitmap(params[0]);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				if (result != null) {
					showBitmap(result);
				}
			}
		}, new String[] { url });
	}

	private void showBitmap(Bitmap bm) {
		bitmap = bm;
		setImageBitmap(bm);
	}

	/**
	 * 释放图片
	 */
	public void releaseResource() {
		// The drawable is cleared before recycling so the view never draws a recycled bitmap.
		setImageDrawable(null);
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
