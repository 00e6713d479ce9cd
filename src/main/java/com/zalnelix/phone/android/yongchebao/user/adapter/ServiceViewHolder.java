/*
 * Holds one service row's views and the two text watchers currently attached to it, so a reused
 * row can detach them before being rebound.
 */
package com.zalnelix.phone.android.yongchebao.user.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class ServiceViewHolder
{

    Button deleteButton;
    EditText introEdit;
    EditText priceEdit;
    TextView nameView;
    ServiceTextWatcher introWatcher;
    ServiceTextWatcher priceWatcher;

    ServiceViewHolder()
    {
    }
}
