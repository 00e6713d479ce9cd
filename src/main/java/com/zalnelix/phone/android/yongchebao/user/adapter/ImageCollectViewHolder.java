/*
 * Holds one article row's views and the position it was last bound to, stored as the row's tag so
 * that recycled rows can be rebound.
 */
package com.zalnelix.phone.android.yongchebao.user.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ImageCollectViewHolder
{

    ImageView imageView;
    TextView titleView;
    TextView briefView;
    CheckBox checkBox;
    Button deleteButton;
    int position;

    ImageCollectViewHolder()
    {
    }
}
