/*
 * Holds one row's text and two buttons, so getView looks them up once per inflated row.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.adapter;

import android.widget.Button;
import android.widget.TextView;

/** 此类用于提高HistoryAdapter中的getView方法的效率。
 *  在初始化时创建实例，过场加载同一个实例的引用，以提高效率。 */
class ViewHolder {
        TextView text;
        Button deleteButton;// 左边的删除按钮
        Button actionButton;// 右边的查看按钮
    }
