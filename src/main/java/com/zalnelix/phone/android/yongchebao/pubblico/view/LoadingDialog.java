/*
 * A titleless dialog built from one layout that shows a progress indicator by default. The setters
 * reveal the title, message and buttons only once text or a listener is given, and
 * setContentLayout swaps the indicator for a caller's layout. Button clicks go through onClick,
 * which either hands control to a listener or dismisses the dialog.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;

/**
 * 加载中对话框：默认显示进度和提示文字；也可放入自己的布局并带确定/取消按钮
 */
public class LoadingDialog extends Dialog implements View.OnClickListener {

	private final TextView titleView;
	private final TextView messageView;
	private final View progressView;
	private final ViewGroup contentView;
	private final Button confirmButton;
	private final Button cancelButton;
	private DialogInterface.OnClickListener confirmListener;
	private DialogInterface.OnClickListener cancelListener;

	public LoadingDialog(Context context) {
		super(context);
		// Window features must be requested before setContentView, and the views below exist only
		// after it, so these three steps must stay in this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pubblico_loading_dialog);
		titleView = (TextView) findViewById(R.id.loading_dialog_title);
		messageView = (TextView) findViewById(R.id.loading_dialog_message);
		progressView = findViewById(R.id.loading_dialog_progress);
		contentView = (ViewGroup) findViewById(R.id.loading_dialog_content);
		confirmButton = (Button) findViewById(R.id.loading_dialog_confirm);
		cancelButton = (Button) findViewById(R.id.loading_dialog_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		setCancelable(true);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Overrides Dialog.setTitle because the window title bar is removed, so the text goes into
		// the layout's own view.
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
	}

	public void setMessage(CharSequence message) {
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
	}

	/** 用自己的布局代替进度条，布局中的控件可以立即通过findViewById取得 */
	public void setContentLayout(int layoutRes) {
		progressView.setVisibility(View.GONE);
		// Attaches to contentView. Calling this again adds a second layout next to the first.
		LayoutInflater.from(getContext()).inflate(layoutRes, contentView, true);
	}

	public void setConfirmText(String text) {
		confirmButton.setText(text);
		confirmButton.setVisibility(View.VISIBLE);
	}

	public void setCancelText(String text) {
		cancelButton.setText(text);
		cancelButton.setVisibility(View.VISIBLE);
	}

	public void setConfirmListener(DialogInterface.OnClickListener listener) {
		confirmListener = listener;
		// Setting a listener alone reveals the button, even without custom text.
		confirmButton.setVisibility(View.VISIBLE);
	}

	public void setCancelListener(DialogInterface.OnClickListener listener) {
		cancelListener = listener;
		cancelButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v == confirmButton) {
			// A listener replaces the automatic dismiss, so the listener must dismiss the dialog
			// itself if it should close.
			if (confirmListener != null) {
				confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
			} else {
				dismiss();
			}
		} else if (cancelListener != null) {
			cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
		} else {
			dismiss();
		}
	}
}
