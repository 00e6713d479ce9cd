/*
 * Keeps SendFeedback's gender in step with its gender spinner, storing null while the hint row is
 * selected.
 */
package com.zalnelix.phone.android.analysis.common;

import android.view.View;
import android.widget.AdapterView;

final class FeedbackGenderSelectedListener implements AdapterView.OnItemSelectedListener {

	final SendFeedback sendFeedback;

	FeedbackGenderSelectedListener(SendFeedback sendFeedback) {
		this.sendFeedback = sendFeedback;
	}

	/**
	 * For example, position 1 stores genders[1]; genders is indexed the same way as the spinner
	 * rows.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// 第0项是提示“性别”，表示未选择
		sendFeedback.gender = position > 0 ? sendFeedback.genders[position] : null;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
