/*
 * Contract for reporting an item count and an int kind for each position.
 */
package com.zalnelix.phone.android.yongchebao.zixun.adapter;

public interface ItemSource {

	public int getCount();
	
	public int getItemKind(int position);

}
