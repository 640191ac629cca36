/*
 * Shows a full-width share dialog with a grid of share targets and a cancel button. The
 * constructor inflates the layout and calls init, which builds one grid cell per entry of
 * ShareManager.SHARE_NAMES. Each icon comes from a drawable field looked up by reflection. The
 * caller should call setNewsDetail before the user taps a cell. onItemClick then gathers the
 * title, image, audio link, summary and URL from the article, hands them to ShareManager.doShare
 * together with the tapped position, and dismisses.
 */
package com.dorrinex.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.health.daily.R;
import com.dorrinex.entry.Article;
import com.dorrinex.entry.Media;
import com.dorrinex.entry.NewsDetail;
import com.dorrinex.manager.ShareManager;
import com.dorrinex.utils.CheckUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享对话框
 * 
 */
public class ShareDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Full-screen backdrop behind the panel; a click on it dismisses the dialog through onClick.
	 */
	private RelativeLayout bg_layout;
	private GridView mShareGv;
	private Button mCancelBtn;
	private Context context;
	private SimpleAdapter mShareAdapter;
	
	/**
	 * Stays null until setNewsDetail is called; while null, tapping a grid cell only dismisses the
	 * dialog.
	 */
	private NewsDetail item;
	
	public ShareDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.share_dialog);
		setCanceledOnTouchOutside(true);
		
		// Must run after setContentView, because init looks up its views in the inflated layout.
		init();
	}
	
	/**
	 * 设置当前的新闻详情，以用于分享
	 * @param item
	 */
	public void setNewsDetail(NewsDetail item) {
		this.item = item;
	}

	/**
	 * 初期化组件
	 */
	private void init() {
		bg_layout = findViewById(R.id.bg_layout);
		
		mShareGv = findViewById(R.id.shareGridView);
		mShareGv.setOnItemClickListener(this);
		mCancelBtn = findViewById(R.id.shareCancel);
		mCancelBtn.setOnClickListener(this);
		bg_layout.setOnClickListener(this);
		
		ArrayList<Map<String, Object>> shareItems = new ArrayList<Map<String, Object>>();
		Class<?> mResource = R.drawable.class;
		// Cells are added in order, and the loop stops at the first missing icon field, so a
		// cell's position always equals its index in SHARE_NAMES. For example, with six names but
		// only change_share_icon_0 to _3 present, the grid shows four cells.
		for (int i = 0; i < ShareManager.SHARE_NAMES.length; i++) {
			try {
				Map<String, Object> map = new HashMap<String, Object>();
				Field field = mResource.getDeclaredField("change_share_icon_" + i);
				// getInt(null) reads the static int held by the R.drawable field, which is the
				// drawable resource ID the adapter binds to the image view.
				map.put("ItemImage", field.getInt(null));
				map.put("ItemText", ShareManager.SHARE_NAMES[i]);
				shareItems.add(map);
			} catch (Resources.NotFoundException ex) {
				ex.printStackTrace();
				break;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				break;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				break;
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
				break;
			}
		}
		// The two keys are bound in order to the ItemImage and ItemText views of each cell.
		mShareAdapter = new SimpleAdapter(context, shareItems, R.layout.text_item_share, new String[] { "ItemImage",
				"ItemText" }, new int[] { R.id.ItemImage, R.id.ItemText });
		mShareGv.setAdapter(mShareAdapter);

		// Stretches the dialog window to the screen width and wraps its height, then applies the
		// change and the slide animation style.
		WindowManager.LayoutParams windowLp = getWindow().getAttributes();
		windowLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		windowLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(windowLp);
		getWindow().setWindowAnimations(R.style.share_dialog_animation);
	}

	/**
	 * 子项被点击时，执行分享
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		
		if (item != null) {
			Article article = item.getArticle();
			String title = article.getTitle();
			String typeText = article.getType();
			
			// Turns HTML line breaks and curly-quote entities in the title into plain characters
			// before sharing.
			if (CheckUtils.isNoEmptyStr(title)) {
				title = title.replaceAll("<br>", "\n");
				title = title.replaceAll("&ldquo;", "“");
				title = title.replaceAll("&rdquo;", "”");
			}
			
			String shareImgUrl = "";
			//判断文章是否有封面图，没有封面图就默认用正文中的第一张图片
			if(article.getCover() != null && !"".equals(article.getCover())){
				shareImgUrl = article.getCover();
			}else{
				if(item.getArticle().getMedias() != null && item.getArticle().getMedias().size() > 0){
					shareImgUrl = item.getArticle().getMedias().get(0).getImg_url();
				}
			}
			String shareMusicUrl = "";
			
			if (CheckUtils.isNoEmptyList(article.getMedias())) {
				Media media = article.getMedias().get(0);
				// An audio link is shared only when the first media entry's type starts with
				// "audio"; later media are not checked.
				if (media.getType().startsWith("audio")) {
					shareMusicUrl = media.getSource_url();
				}
			}
			
			String shareDescription = article.getSummary();
			String shareUrl = item.getArticle().getShare_url();
			
			ShareManager shareManager = new ShareManager(context);
			// pos selects the share target by its index in SHARE_NAMES, which matches the order of
			// the grid cells.
			shareManager.doShare(pos, title, shareDescription, shareUrl, shareImgUrl, typeText, shareMusicUrl);
		}

		// The dialog is dismissed whether or not a share was started.
		this.dismiss();
	}

	/**
	 * 点画面的时候，改对话框消失
	 */
	@Override
	public void onClick(View v) {
		// Both the cancel button and the backdrop close the dialog.
		switch (v.getId()) {
		case R.id.shareCancel:
			this.dismiss();
			break;
		case R.id.bg_layout:
			this.dismiss();
		default:
			break;
		}
	}
	

}
