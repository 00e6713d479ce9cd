/*
 * Holds the views of one car row, including its delete button.
 */
package com.zalnelix.phone.android.yongchebao.setting.adapter;

import android.widget.Button;
import android.widget.TextView;

class CarInfoViewHolder
{
	TextView name;
	TextView number;
	TextView buyDate;
	Button deleteButton;
}
