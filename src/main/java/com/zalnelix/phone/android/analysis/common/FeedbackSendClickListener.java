/*
 * Checks the feedback text before sending. The send button is disabled at once. For empty text or
 * text over 140 characters, a toast is shown and the button is re-enabled. Otherwise a
 * FeedbackSendTask is started, and that task re-enables the button when it finishes.
 */
package com.zalnelix.phone.android.analysis.common;

import android.view.View;
import android.widget.Toast;

final class FeedbackSendClickListener implements View.OnClickListener {
	
	final FeedbackConversation feedbackConversation;
	
	FeedbackSendClickListener(FeedbackConversation feedbackConversation) {
		this.feedbackConversation = feedbackConversation;
	}
	
	@Override
	public void onClick(View v) {
		feedbackConversation.umeng_fb_btnSendFb.setClickable(false);
		String content = feedbackConversation.umeng_fb_editTxtFb.getText().toString();

		if (content.equals("")) {
			Toast.makeText(feedbackConversation, "请输入您的反馈意见！", Toast.LENGTH_SHORT).show();
			feedbackConversation.umeng_fb_btnSendFb.setClickable(true);

		} else if (content.length() > 140) {
			Toast.makeText(feedbackConversation, "您的反馈太长了，请再简短一些吧！", Toast.LENGTH_SHORT).show();
			feedbackConversation.umeng_fb_btnSendFb.setClickable(true);

		} else {
			new FeedbackSendTask(feedbackConversation).execute();
		}
	}

}
