package com.dorrinex.activity.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.daily.R;
import com.dorrinex.ServerTest;
import com.dorrinex.entry.CollectionItem;
import com.dorrinex.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AskDetailsActivityTest extends ServerTest {

	private AskDetailsActivity open(String id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskDetailsActivity.class)
				.putExtra("news_id", id).putExtra("tagid", "7");
		AskDetailsActivity activity = Robolectric.buildActivity(AskDetailsActivity.class, intent).setup().get();
		settle();
		return activity;
	}

	private static String text(AskDetailsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static LinearLayout comments(AskDetailsActivity activity) {
		return (LinearLayout) activity.findViewById(R.id.comment_layout);
	}

	/** Types a comment in the editor that the bottom bar opens, and hands its result back. */
	private void comment(AskDetailsActivity activity, String content) throws Exception {
		activity.findViewById(R.id.reply_edit_layout).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		CommentEditActivity editor = Robolectric.buildActivity(CommentEditActivity.class, started).setup().get();
		((EditText) editor.findViewById(R.id.comment_content)).setText(content);
		editor.findViewById(R.id.comment_send).performClick();
		assertTrue(editor.isFinishing());
		ShadowActivity result = shadowOf(editor);
		shadowOf(activity).receiveResult(started, result.getResultCode(), result.getResultIntent());
		settle();
	}

	private Dialog openSettings(AskDetailsActivity activity) {
		activity.findViewById(R.id.btn_next).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void showsAskOfficialAnswerAndComments() throws Exception {
		putAsk("42", "挂号难");
		call("comments", "fid=42&username=甲&content=同问");
		call("comments", "fid=42&username=乙&content=已解决");
		AskDetailsActivity activity = open("42");
		assertEquals("挂号难", text(activity, R.id.ask_title));
		assertEquals("问题42", text(activity, R.id.ask_content));
		assertEquals("回复42", text(activity, R.id.gov_content));
		assertEquals(2, comments(activity).getChildCount());
		TextView from = (TextView) comments(activity).getChildAt(0).findViewById(R.id.answer_from);
		TextView content = (TextView) comments(activity).getChildAt(1).findViewById(R.id.answer_content);
		assertEquals("甲", from.getText().toString());
		assertEquals("已解决", content.getText().toString());
	}

	@Test
	public void reopenedWithinTimeoutShowsCachedAsk() throws Exception {
		putAsk("43", "旧标题");
		open("43");
		putAsk("43", "新标题");
		assertEquals("旧标题", text(open("43"), R.id.ask_title));
	}

	@Test
	public void unknownAskLeavesScreenEmpty() throws Exception {
		AskDetailsActivity activity = open("404");
		assertEquals("", text(activity, R.id.ask_title));
		assertNull(openSettings(activity));
	}

	@Test
	public void postsCommentsTypedInEditor() throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "device1");
		putAsk("50", "停车");
		AskDetailsActivity activity = open("50");
		comment(activity, "第一条");
		comment(activity, "第二条");
		assertEquals(2, comments(activity).getChildCount());
		TextView second = (TextView) comments(activity).getChildAt(1).findViewById(R.id.answer_content);
		assertEquals("第二条", second.getText().toString());
		String stored = call("comments?fid=50", null);
		assertTrue(stored.contains("第一条") && stored.contains("第二条")
				&& stored.contains("\"uid\":\"device1\",\"username\":\"网友\""));
	}

	@Test
	public void loggedInUserPostsUnderOwnName() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("uid", "u1").putString("name", "张三").commit();
		putAsk("51", "停车");
		comment(open("51"), "第一条");
		String stored = call("comments?fid=51", null);
		assertTrue(stored.contains("\"uid\":\"u1\"") && stored.contains("张三"));
	}

	@Test
	public void editorRefusesEmptyComment() throws Exception {
		CommentEditActivity editor = Robolectric.buildActivity(CommentEditActivity.class).setup().get();
		editor.findViewById(R.id.comment_send).performClick();
		assertFalse(editor.isFinishing());
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fontSizeChangesAndSurvivesReopen() throws Exception {
		putAsk("60", "字号");
		AskDetailsActivity activity = open("60");
		TextView question = (TextView) activity.findViewById(R.id.ask_content);
		float sp = activity.getResources().getDisplayMetrics().scaledDensity;
		assertEquals(19 * sp, question.getTextSize(), 0.1);
		Dialog dialog = openSettings(activity);
		dialog.findViewById(R.id.news_details_setting_font_big).performClick();
		assertEquals(26 * sp, question.getTextSize(), 0.1);
		dialog.findViewById(R.id.news_details_setting_font_small).performClick();
		assertEquals(16 * sp, question.getTextSize(), 0.1);
		AskDetailsActivity reopened = open("60");
		assertEquals(16 * sp, ((TextView) reopened.findViewById(R.id.gov_content)).getTextSize(), 0.1);
		assertTrue(((CheckBox) openSettings(reopened).findViewById(R.id.news_details_setting_font_small)).isChecked());
	}

	@Test
	public void collectsAndUncollectsAsk() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("uid", "u1").commit();
		putAsk("61", "收藏我");
		openSettings(open("61")).findViewById(R.id.news_details_setting_cbx_collection).performClick();
		settle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		List<?> items = (List<?>) FileUtils.unserializeObject(FileUtils.getCollectFileUrl("local_collect"));
		assertEquals("收藏我", ((CollectionItem) items.get(0)).getTitle());
		assertTrue(call("collections?uid=u1", null).contains("收藏我"));

		ImageView collect = (ImageView) openSettings(open("61")).findViewById(R.id.news_details_setting_cbx_collection);
		assertEquals(R.drawable.text_collect_liked, shadowOf(collect.getDrawable()).getCreatedFromResId());
		collect.performClick();
		settle();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertTrue(((List<?>) FileUtils.unserializeObject(FileUtils.getCollectFileUrl("local_collect"))).isEmpty());
		assertEquals("[]", call("collections?uid=u1", null));
	}
}
