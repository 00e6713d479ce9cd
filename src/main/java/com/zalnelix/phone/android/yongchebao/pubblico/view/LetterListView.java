/*
 * Draws the letters A to Z in equal vertical cells. While the view is touched, it maps the
 * finger's y position to a cell and notifies the listener once for each change of letter.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引，触摸时报告所在的字母
 */
public class LetterListView extends View {

	/** 与城市数据库T_City.NameSort中的索引字母一致 */
	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LetterChangeListener listener;
	/**
	 * Index of the last reported letter, or -1 when no touch is in progress.
	 */
	private int chosen = -1;

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: a height of 520 px gives 20 px cells. Adding a third of the text size to the
		// cell centre lowers the baseline so each glyph sits roughly centred.
		float cell = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Resetting on release lets the next touch report the same letter again.
			chosen = -1;
			return true;
		}
		// Example: y = 105 in a 520 px view gives 5.25, truncated to 5, which is letter F.
		// Positions past the bottom give 26 or more and are skipped below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (index >= 0 && index < LETTERS.length && index != chosen) {
			chosen = index;
			if (listener != null) {
				listener.onLetterChanged(LETTERS[index]);
			}
		}
		return true;
	}
}
