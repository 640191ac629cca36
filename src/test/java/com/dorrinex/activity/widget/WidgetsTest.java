package com.dorrinex.activity.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.daily.R;
import com.dorrinex.entry.Article;
import com.dorrinex.entry.NewsDetail;
import com.dorrinex.entry.TopChannel;
import com.dorrinex.manager.ShareManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	private Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void shareDialogSharesArticleAndCancels() {
		Article article = new Article();
		article.setTitle("义诊<br>通知");
		article.setSummary("周六上午");
		article.setShare_url("http://localhost/news/1");
		NewsDetail detail = new NewsDetail();
		detail.setArticle(article);
		ShareDialog dialog = new ShareDialog(screen, R.style.dm_alert_dialog);
		dialog.setNewsDetail(detail);
		GridView grid = (GridView) dialog.findViewById(R.id.shareGridView);
		assertEquals(ShareManager.SHARE_NAMES.length, grid.getAdapter().getCount());
		for (int i = 0; i < ShareManager.SHARE_NAMES.length; i++) {
			Map<?, ?> item = (Map<?, ?>) grid.getAdapter().getItem(i);
			assertEquals(ShareManager.SHARE_NAMES[i], item.get("ItemText"));
			assertEquals(screen.getResources().getIdentifier("change_share_icon_" + i, "drawable",
					screen.getPackageName()), item.get("ItemImage"));
		}
		for (int pos : new int[] { 0, 1 }) {
			dialog.show();
			grid.performItemClick(null, pos, pos);
			assertFalse(dialog.isShowing());
			String text = String.valueOf(shadowOf(screen.getApplication()).getNextStartedActivity().getExtras());
			assertTrue(text.contains("义诊\n通知") && text.contains("http://localhost/news/1"));
		}
		dialog.show();
		dialog.findViewById(R.id.shareCancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void slideNavigationTurnsPagerAndMarksTab() {
		SlideNavigationView bar = new SlideNavigationView(screen, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.navigationLayout, "@layout/slide_navigation").build());
		ViewPager pager = new ViewPager(screen);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 6;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = new TextView(screen);
				container.addView(page);
				return page;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		List<TopChannel> channels = new ArrayList<TopChannel>();
		for (int i = 0; i < 6; i++) {
			TopChannel channel = new TopChannel();
			channel.setName("频道" + i);
			channels.add(channel);
		}
		LinearLayout root = new LinearLayout(screen);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(bar);
		root.addView(pager);
		screen.setContentView(root);
		bar.setChannels(channels);
		bar.setPager(pager);
		bar.layoutByData(screen);
		LinearLayout tabs = (LinearLayout) bar.findViewById(R.id.mButton_content);
		assertEquals(6, tabs.getChildCount());
		tabs.getChildAt(4).performClick();
		assertEquals(4, pager.getCurrentItem());
		bar.changeTab(4);
		for (int i = 0; i < 6; i++) {
			assertEquals(i == 4, tabs.getChildAt(i).isSelected());
			assertEquals(i == 4, tabs.getChildAt(i).findViewById(R.id.navigation_line).isShown());
		}
		bar.changeText(2, "健康", null);
		assertEquals("健康", ((TextView) tabs.getChildAt(2).findViewById(R.id.select_channel_item)).getText());
	}

	@Test
	public void twoTipDialogShowsTextAndStaysOpenOnClicks() {
		TwoTipTwoBtnDialog dialog = new TwoTipTwoBtnDialog(screen, R.style.dm_alert_dialog);
		dialog.getTitleView().setText("提示");
		dialog.getMsgView().setText("确定退出吗？");
		final List<String> clicked = new ArrayList<String>();
		dialog.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked.add("left");
			}
		});
		dialog.show();
		dialog.getLeftBtn().performClick();
		dialog.getRightBtn().performClick();
		assertEquals("[left]", clicked.toString());
		assertTrue(dialog.isShowing());
		assertTrue(dialog.getMsgView().isShown());
	}
}
