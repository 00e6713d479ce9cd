/*
 * Click handler on the send screen that opens the list of the user's earlier feedback
 * conversations.
 */
package com.zalnelix.phone.android.analysis.common;

import android.content.Intent;
import android.view.View;

final class FeedbackListClickListener implements View.OnClickListener {

	final SendFeedback sendFeedback;

	FeedbackListClickListener(SendFeedback sendFeedback) {
		this.sendFeedback = sendFeedback;
	}

	@Override
	public void onClick(View v) {
		sendFeedback.startActivity(new Intent(sendFeedback, FeedbackConversations.class));
	}
}
