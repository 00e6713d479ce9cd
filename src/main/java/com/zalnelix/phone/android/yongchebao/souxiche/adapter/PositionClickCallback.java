/*
 * Lets the list's owner react to a tapped row by its adapter position.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.adapter;

/**
 * 类说明：位置点击回调类
 */
public interface PositionClickCallback {
    public void onPositionClick(int position);
}
