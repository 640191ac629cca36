/*
 * Horizontal scroller that shows the right shade while its content extends past the right edge and
 * hides it otherwise, rechecking after every layout and scroll.
 */
package com.dorrinex.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 导航栏滚动条：右侧还有选项时显示右侧阴影
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private LinearLayout contentLayout;
	private ImageView shadeRight;

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParam(Activity activity, int screenWidth, LinearLayout contentLayout,
			ImageView shadeRight, RelativeLayout column) {
		this.contentLayout = contentLayout;
		this.shadeRight = shadeRight;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateShade();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateShade();
	}

	private void updateShade() {
		// Until setParam supplies the shade, nothing happens.
		if (shadeRight != null) {
			// Example: with content 1000 px wide and a view 400 px wide, scrollX 500 gives 1000 >
			// 900 and the shade shows. At scrollX 600, 1000 > 1000 fails and it is hidden.
			boolean more = contentLayout.getWidth() > getScrollX() + getWidth();
			shadeRight.setVisibility(more ? View.VISIBLE : View.GONE);
		}
	}
}
