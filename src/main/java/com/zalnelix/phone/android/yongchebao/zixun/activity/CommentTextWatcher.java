/*
 * Keeps the comment box within ZixunCommentActivity.MAX_LENGTH. After each edit it updates the
 * remaining-count label. When lastText, recorded in beforeTextChanged, is longer than the limit,
 * it deletes input ending at the cursor and puts the cursor back. The trim decision depends on
 * beforeTextChanged having run first for the same edit.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 发表评论文本内容监听器，实现文本计数器以及控制评论超长
 */
class CommentTextWatcher implements TextWatcher {
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;
    final ZixunCommentActivity activity;

    CommentTextWatcher(ZixunCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count goes negative once the text passes the limit; with MAX_LENGTH plus 2
        // characters the label reads "剩余-2个字".
        int remain = ZixunCommentActivity.MAX_LENGTH - s.length();
        activity.countView.setText("剩余" + remain + "个字");
        selectionStart = activity.contentInput.getSelectionStart();
        selectionEnd = activity.contentInput.getSelectionEnd();
        if (lastText.length() > ZixunCommentActivity.MAX_LENGTH) {
            // Deletes from one character before the selection start up to the selection end. With
            // the cursor at 141 and no selection, only the character at index 140 (the one just
            // typed) is removed.
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionEnd;
            // Resetting the text moves the cursor, so the end position saved before the reset is
            // restored afterwards.
            activity.contentInput.setText(s);
            activity.contentInput.setSelection(tempSelection);
        }
    }
}
