/*
 * Forwards a tap on a shop row's address area to the adapter's PositionClickCallback, passing the
 * row position that was fixed when this listener was made.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.adapter;

import android.view.View;

/**
 * 类说明：地址点击事件，回调当前位置
 */
class CorrectClickListener implements View.OnClickListener {
    final ShopListAdapter adapter;
    private final int position;

    CorrectClickListener(ShopListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // The callback is read from the adapter at click time. When it is null, the tap does
        // nothing.
        if(adapter.callback != null) {
            adapter.callback.onPositionClick(position);
        }
    }
}
