/*
 * Caches a shop row's text views and tap areas so that, after the first inflation, getView reaches
 * them through fields instead of by id.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 类说明：ViewHolder
 */
class ViewHolder {
    TextView nameView; // 店铺名称
    TextView addressView; // 地址
    TextView telView;// 电话

    ViewGroup telLayout;// 电话layout
    ViewGroup addressLayout;// 地址layout
    ViewGroup correctLayout; // 维护按钮layout
    ViewGroup detailLayout; // cell店铺信息layout
}
