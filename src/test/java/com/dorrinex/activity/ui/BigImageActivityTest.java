package com.dorrinex.activity.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.health.daily.R;
import com.dorrinex.ServerTest;
import com.dorrinex.base.FileCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BigImageActivityTest extends ServerTest {

	private ActivityController<BigImageActivity> start(String path) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class)
				.putExtra(BigImageActivity.URL, url(path));
		ActivityController<BigImageActivity> controller = Robolectric.buildActivity(BigImageActivity.class, intent).setup();
		settle();
		return controller;
	}

	private BigImageActivity open(String path) throws Exception {
		return start(path).get();
	}

	private byte[] putImage(String path) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		put(path, png.toByteArray());
		return png.toByteArray();
	}

	@Test
	public void showsImageAndClosesOnSingleTap() throws Exception {
		putImage("img/a.png");
		BigImageActivity activity = open("img/a.png");
		ImageView image = (ImageView) ((ViewGroup) activity.findViewById(R.id.webImageViewLayout)).getChildAt(0);
		assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		long t = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		assertFalse(activity.isFinishing());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closingOldViewerKeepsNewViewersImage() throws Exception {
		putImage("img/a.png");
		ActivityController<BigImageActivity> old = start("img/a.png");
		BigImageActivity activity = open("img/a.png");
		old.destroy();
		ImageView image = (ImageView) ((ViewGroup) activity.findViewById(R.id.webImageViewLayout)).getChildAt(0);
		assertNotNull(image.getDrawable());
	}

	@Test
	public void backButtonCloses() throws Exception {
		BigImageActivity activity = open("img/a.png");
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void downButtonSavesImageToCameraFolder() throws Exception {
		byte[] png = putImage("img/b.png");
		BigImageActivity activity = open("img/b.png");
		activity.findViewById(R.id.down).performClick();
		settle();
		assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
		File[] saved = new File(FileCache.getSystemCameraDirectory()).listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		assertArrayEquals(png, Files.readAllBytes(saved[0].toPath()));
	}

	@Test
	public void missingImageFailsToSave() throws Exception {
		BigImageActivity activity = open("img/none.png");
		activity.findViewById(R.id.down).performClick();
		settle();
		assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new File(FileCache.getSystemCameraDirectory()).listFiles().length);
	}
}
