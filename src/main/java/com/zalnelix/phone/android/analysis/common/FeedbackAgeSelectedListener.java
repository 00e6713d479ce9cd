/*
 * Keeps SendFeedback's age in step with its age spinner, storing null while the hint row is
 * selected.
 */
package com.zalnelix.phone.android.analysis.common;

import android.view.View;
import android.widget.AdapterView;

final class FeedbackAgeSelectedListener implements AdapterView.OnItemSelectedListener {

	final SendFeedback sendFeedback;

	FeedbackAgeSelectedListener(SendFeedback sendFeedback) {
		this.sendFeedback = sendFeedback;
	}

	/**
	 * For example, position 2 stores ages[2]; ages is indexed the same way as the spinner rows.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// 第0项是提示“年龄”，表示未选择
		sendFeedback.age = position > 0 ? sendFeedback.ages[position] : null;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
