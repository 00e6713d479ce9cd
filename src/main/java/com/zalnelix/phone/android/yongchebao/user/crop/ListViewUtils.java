/*
 * Sets a ListView's height to the sum of its items' measured heights plus the dividers between
 * them, by building and measuring every item from the adapter.
 */
package com.zalnelix.phone.android.yongchebao.user.crop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils 
{
	/**
	 * 设置ListView的高度
	 * @Title: setHeightToContent
	 * @param listView
	 */
	public static void setHeightToContent(ListView listView)
	{
		ListAdapter listAdapter = listView.getAdapter();    
        int totalHeight = 0;    
        for (int i = 0; i < listAdapter.getCount(); i++) 
        {    
            View listItem = listAdapter.getView(i, null, listView);    
            listItem.measure(0, 0);         
            totalHeight += listItem.getMeasuredHeight();    
        }  
          
        ViewGroup.LayoutParams params = listView.getLayoutParams();    
        // Three items of 40 pixels with 2-pixel dividers give 120 + 2 × 2 = 124.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));    
        listView.setLayoutParams(params); 
	}
}
