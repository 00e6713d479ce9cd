/*
 * Builds horizontal rows of text tabs wired to one pager. The shared tabs list gives each tab a
 * page index that continues across rows, and lets callers reach every tab later.
 */
package com.zalnelix.phone.android.yongchebao.zixun.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the rows of category tabs over the news pager. Tabs are numbered across rows in page
 * order; a click on a tab shows its page.
 */
public class ZixunTabHelper {
	private Context context;
	private MyViewPager pager;
	private List<TextView> tabs = new ArrayList<TextView>();

	public ZixunTabHelper(Context context, MyViewPager pager) {
		this.context = context;
		this.pager = pager;
	}

	/**
	 * 生成一行标签，每个标签宽度为屏幕宽度的等分
	 */
	public View createTabRow(String[] labels, int screenWidthPx) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (String label : labels) {
			// Indices continue across calls: a first row of four labels gets 0..3 and a second row
			// of three gets 4..6.
			final int index = tabs.size();
			TextView tab = new TextView(context);
			tab.setText(label);
			tab.setTextSize(16);
			tab.setGravity(Gravity.CENTER);
			// Only the tab at index 0 starts red; this class never changes the colours afterwards.
			tab.setTextColor(index == 0 ? Color.RED : Color.WHITE);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(index);
				}
			});
			// Integer division: 480 px over 7 labels gives 68 px each, leaving 4 px unused. An
			// empty label array skips the loop, so there is no division by zero.
			row.addView(tab, new LinearLayout.LayoutParams(screenWidthPx / labels.length,
					LinearLayout.LayoutParams.MATCH_PARENT));
			tabs.add(tab);
		}
		return row;
	}

	public List<TextView> getTabs() {
		return tabs;
	}
}
