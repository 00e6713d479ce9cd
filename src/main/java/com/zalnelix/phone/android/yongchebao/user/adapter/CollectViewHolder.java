/*
 * Holds one shop row's checkbox and text views, stored as the row's tag so that recycled rows can
 * be rebound.
 */
package com.zalnelix.phone.android.yongchebao.user.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class CollectViewHolder
{

    CheckBox checkBox;
    TextView nameView;
    TextView addressView;

    CollectViewHolder()
    {
    }
}
