/*
 * Horizontal channel tab bar that sits above a ViewPager, built from a layout chosen through a
 * styleable attribute. The caller supplies a TopChannel list with setChannels or setSelectList,
 * and the pager with setPager. layoutByData then rebuilds one tab per channel, and a click on a
 * tab moves the pager to that tab's index. changeTab records the selected index, scrolls the bar
 * and restyles every tab so that only the selected one shows its underline and selected colour.
 * changeText relabels one existing tab.
 */
package com.dorrinex.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.daily.R;
import com.dorrinex.entry.TopChannel;
import com.dorrinex.utils.DeviceParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页导航条
 * 
 */
public class SlideNavigationView extends FrameLayout {

	/** 当前上下文环境 */
	private Context context;
	/** 布局填充器 */
	private LayoutInflater inflater;
	/** 主布局文件 */
	private LinearLayout mainLayout;
	/** 分页控制 */
	private ViewPager pager;

	/** 选择导航内容布局 */
	private LinearLayout columnContentLayout;
	/** 导航控制 */
	private ColumnHorizontalScrollView columnScrollView;
	/** 导航表演内容长條 */
	private RelativeLayout column;
	/** 控件资源ID */
	private int layoutId;
	/** 导航右則按鈕宽度 */
	private int menuWidth;
	/** 当前屏幕宽度 */
	private int mScreenWidth;
	/** 导航运行列表数据 */
	private List<TopChannel> selectChannels;
	/** 导航默认选择项 */
	private int columnSelectIndex = 0;
	/**
	 * Handed to the scroll view in layoutByData together with the content layout and the column
	 * container.
	 */
	private ImageView shadeRight;

	/**
	 * 接口功能描述：更多按钮点击监听接口
	 * 
	 */
	public interface MoreBtnClickListener {
		/**
		 * 方法作用描述：点击了更多按钮
		 * 
		 * @return void
		 */
		public void moreOnClick();
	}

	/**
	 * Returns the same list reference as getChannels; setSelectList and setChannels both replace
	 * it.
	 */
	public List<TopChannel> getSelectList() {
		return selectChannels;
	}

	public void setSelectList(List<TopChannel> selectList) {
		this.selectChannels = selectList;
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            当前上下文环境
	 * @param attrs
	 *            当前属性
	 */
	public SlideNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideNavigationView);
		// Reads the layout resource that initLayout inflates as this view's only child.
		layoutId = a.getResourceId(0, 0);
		a.recycle();
		initLayout();
	}

	/**
	 * 初期化布局组件
	 */
	private void initLayout() {
		// Width of each side menu area, 48dp, converted to pixels; it is subtracted twice when
		// sizing tabs.
		menuWidth = DeviceParameter.dip2px(context, 48);

		// Starts empty, so getCount returns 0 and layoutByData adds no tabs until data is
		// supplied.
		selectChannels = new ArrayList<TopChannel>();

		inflater = LayoutInflater.from(context);
		mainLayout = (LinearLayout) inflater.inflate(layoutId, null);
		this.addView(mainLayout);

		columnScrollView = mainLayout.findViewById(R.id.mColumnHorizontalScrollView);
		shadeRight = mainLayout.findViewById(R.id.shade_right);
		column = mainLayout.findViewById(R.id.rl_column);
		columnContentLayout = mainLayout.findViewById(R.id.mButton_content);
	}

	/**
	 * 重新排列数据
	 */
	public void layoutByData(Activity activity) {
		// A rebuild always marks the first tab as selected again, whatever tab was selected
		// before.
		columnSelectIndex = 0;
		columnContentLayout.removeAllViews();
		int len = getCount();
		mScreenWidth = DeviceParameter.getIntScreenWidth();
		// Four tabs share the width left after the two menu areas. For example, a 1080px screen
		// with a 144px menuWidth gives (1080 - 288) / 4 = 198px per tab.
		int mItemWidth = (mScreenWidth - menuWidth * 2) / 4;
		columnScrollView.setParam(activity, mScreenWidth, columnContentLayout, shadeRight, column);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);

		for (int i = 0; i < len; i++) {
			TopChannel item = selectChannels.get(i);
			final int j = i;
			View view = getView(activity, item.getName(), item.getName_extend(), i);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// j is a final copy of the loop index, so each listener keeps its own
					// position; pager must be set before the first tab click.
					pager.setCurrentItem(j);
				}
			});

			columnContentLayout.addView(view, i, params);
		}
		
		// Scrolls back to the start after the rebuild, matching the reset to tab 0.
		columnScrollView.smoothScrollTo(0, 0);
	}

	/**
	 * 获取顶部选项数量
	 * 
	 * @return 顶部选项数量
	 */
	public int getCount() {
		return selectChannels.size();
	}

	/**
	 * 获取顶部选项
	 * 
	 * @param text
	 *            选项显示文字
	 * @param position
	 *            当前选项位置
	 * @return 顶部选项
	 */
	private View getView(Activity activity, String text, String descText, int position) {
		View view = inflater.inflate(R.layout.select_channel_item, null);
		// The view ID equals the channel index, so a tab can be identified by its position.
		view.setId(position);
		view.setBackgroundResource(R.color.white);
		final TextView columnTextView = view.findViewById(R.id.select_channel_item);
		final View line = view.findViewById(R.id.navigation_line);
		columnTextView.setText(text);

		// Only the tab at columnSelectIndex gets the selected state, a visible underline and the
		// selected colour; the others keep an invisible line so the height stays the same.
		if (columnSelectIndex == position) {
			view.setSelected(true);
			line.setVisibility(View.VISIBLE);
			columnTextView.setTextColor(activity.getResources().getColor(
					R.color.navigation_text_selected));
		} else {
			line.setVisibility(View.INVISIBLE);
			columnTextView.setTextColor(activity.getResources().getColor(
					R.color.navigation_text_unselected));
		}

		return view;
	}

	/**
	 * 获取顶部选项
	 * 
	 * @param text
	 *            选项显示文字
	 * @param position
	 *            当前选项位置
	 * @return 顶部选项
	 */
	@SuppressWarnings("unused")
	private View getView(String text, int position) {
		View view = inflater.inflate(R.layout.select_channel_item, null);
		view.setId(position);
		view.setBackgroundResource(R.drawable.tab_button_bg);
		final TextView columnTextView = view.findViewById(R.id.select_channel_item);

		columnTextView.setText(text);

		if (columnSelectIndex == position) {
			view.setSelected(true);
		}

		return view;
	}

	/**
	 * 变更顶部选项内容
	 * 
	 * @param position
	 *            当前选项位置
	 * @param strName
	 *            选项显示文字
	 * @param strName_extend
	 *            扩展文字
	 */
	public void changeText(int position, String strName, String strName_extend) {
		int count = columnContentLayout.getChildCount();

		// Positions beyond the current tab count are ignored; strName_extend is not used here.
		if (count > 0 && count > position) {
			TextView view = columnContentLayout.getChildAt(position).findViewById(
					R.id.select_channel_item);
			view.setText(strName);
		}
	}

	/**
	 * 变更选项卡
	 * 
	 * @param position
	 *            选项卡位置
	 */
	public void changeTab(int position) {
		columnSelectIndex = position;
		int count = columnContentLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View localView = columnContentLayout.getChildAt(position);
			// Scroll offset = tab left + half the tab width - half the screen width + 50dp. For
			// example, left 396, width 198, screen 1080 and 50dp = 150px give 396 + 99 - 540 + 150
			// = 105.
			int itemMidWidth = localView.getMeasuredWidth() / 2;
			int itemLeft = localView.getLeft();
			int itemWidth = itemLeft + itemMidWidth - mScreenWidth / 2
					+ DeviceParameter.dip2px(context, 50);
			columnScrollView.smoothScrollTo(itemWidth, 0);

		}

		// Every tab is restyled, so any previous selection is cleared.
		for (int j = 0; j < count; j++) {
			View checkView = columnContentLayout.getChildAt(j);
			boolean ischeck = j == position;
			checkView.setSelected(ischeck);
			TextView tv = checkView.findViewById(R.id.select_channel_item);
			View view = checkView.findViewById(R.id.navigation_line);
			if(ischeck){
				view.setVisibility(VISIBLE);
				tv.setTextColor(getResources().getColor(R.color.navigation_text_selected));
			}else{
				view.setVisibility(INVISIBLE);
				tv.setTextColor(getResources().getColor(R.color.navigation_text_unselected));
			}
		}
	}

	/**
	 * 获取顶部选项选择位置
	 * 
	 * @return 顶部选项选择位置
	 */
	public int getColumnSelectIndex() {
		return columnSelectIndex;
	}

	/**
	 * 设置导航分页控制
	 * 
	 * @param pager
	 *            导航分页控制
	 */
	public void setPager(ViewPager pager) {
		// Needed before any tab is clicked, because the tab listeners call setCurrentItem on this
		// pager.
		this.pager = pager;
	}

	/**
	 * 设置数据
	 * 
	 * @param channels
	 *            频道数据
	 */
	public void setChannels(List<TopChannel> channels) {
		// Only replaces the list reference; the tabs change only when layoutByData is called.
		selectChannels = channels;
	}

	/**
	 * 获取数据
	 * 
	 * @return 数据
	 */
	public List<TopChannel> getChannels() {
		return selectChannels;
	}
}
