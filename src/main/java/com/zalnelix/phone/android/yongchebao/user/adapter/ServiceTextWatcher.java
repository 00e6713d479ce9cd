/*
 * TextWatcher bound to one ShopServiceInfo and one field number. After every edit, it copies the
 * finished text of a service row into that object.
 */
package com.zalnelix.phone.android.yongchebao.user.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalnelix.phone.android.yongchebao.user.entity.ShopServiceInfo;

/**
 * Writes a service row's edited text back into its ShopServiceInfo: field 1 is the introduction,
 * field 2 the price.
 */
class ServiceTextWatcher implements TextWatcher {
    final ShopServiceAdapter adapter;
    private final ShopServiceInfo info;
    private final int field;

    ServiceTextWatcher(ShopServiceAdapter shopserviceadapter, ShopServiceInfo shopserviceinfo, int field) {
        adapter = shopserviceadapter;
        info = shopserviceinfo;
        this.field = field;
    }

    public void afterTextChanged(Editable editable) {
        // Any field number other than 1 or 2 means edits have no effect.
        if (field == 1) {
            info.setServiceIntroduction(editable.toString());
        } else if (field == 2) {
            info.setServicePrice(editable.toString());
        }
    }

    /**
     * Only the final text matters, so the before and during callbacks do nothing.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
