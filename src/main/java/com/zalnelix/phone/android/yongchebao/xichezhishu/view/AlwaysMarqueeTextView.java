/*
 * A TextView that always reports itself focused, so marquee scrolling keeps running without real
 * focus.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 让文字总是滚动。自定义TextView永远获得焦点
 * 
 */
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

}
