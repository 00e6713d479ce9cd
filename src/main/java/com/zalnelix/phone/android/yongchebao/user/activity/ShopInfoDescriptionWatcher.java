/*
 * Caps the shop description field at 150 characters. Once the limit is exceeded, it shows a toast,
 * removes the newest input before the cursor and restores the cursor.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ShopInfoDescriptionWatcher implements TextWatcher {
    final ShopInfo shopInfo;
    private final int maxLength;
    private int selectionStart;
    private int selectionEnd;
    private CharSequence lastText;

    ShopInfoDescriptionWatcher(ShopInfo shopinfo) {
        shopInfo = shopinfo;
        maxLength = 150;
    }

    public void afterTextChanged(Editable editable) {
        selectionStart = shopInfo.serviceIntroEdit.getSelectionStart();
        selectionEnd = shopInfo.serviceIntroEdit.getSelectionEnd();
        // lastText is the sequence captured in beforeTextChanged, which runs before this callback
        // for the same edit.
        if (lastText.length() > maxLength) {
            shopInfo.showToast("商家简介最多150字");
            // Deletes from one character before the cursor through the selection end. For example,
            // a cursor at 151 with no selection removes index 150.
            editable.delete(selectionStart - 1, selectionEnd);
            int cursor = selectionEnd;
            shopInfo.serviceIntroEdit.setText(editable);
            shopInfo.serviceIntroEdit.setSelection(cursor);
        }
    }

    /**
     * Keeps the sequence passed in before the edit, for the length check in afterTextChanged.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
