/*
 * Checks the shop-correction form on click and starts a CorrectUploadTask only when a category is
 * checked, the details are non-empty and a user id is set. It passes the type code, shop id and
 * details as the task's parameters, in that order.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.view.View;
import android.widget.RadioButton;

import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;

class CorrectClickListener implements View.OnClickListener {

	final ShopCorrect shopCorrect;

	CorrectClickListener(ShopCorrect shopCorrect) {
		this.shopCorrect = shopCorrect;
	}

	@Override
	public void onClick(View v) {
		// 检查输入
		String details = shopCorrect.feedbackInput.getText().toString();
		int checkedId = shopCorrect.categoryGroup.getCheckedRadioButtonId();
		// NO_ID means no radio button in categoryGroup is checked.
		if (View.NO_ID == checkedId) {
			shopCorrect.showToast("请选择错误类型");
		} else if (!StringUtil.isNotEmpty(details)) {
			shopCorrect.showToast("请填写错误详情");
		} else {
			// 名称1地址2电话3
			String typeLabel = ((RadioButton) shopCorrect.findViewById(checkedId)).getText()
					.toString();
			// Any label other than the three matched below leaves the code empty, and the upload
			// still goes ahead with it.
			String correctType = "";
			if ("名称".equals(typeLabel)) {
				correctType = "1";
			} else if ("地址".equals(typeLabel)) {
				correctType = "2";
			} else if ("电话".equals(typeLabel)) {
				correctType = "3";
			}

			// 未登陆则提示登陆
			if ("".equals(shopCorrect.userId)) {
				shopCorrect.showToast("请先登录");
			} else {// 上传信息
				new CorrectUploadTask(shopCorrect).execute(correctType, shopCorrect.shopId, details);
			}
		}

	}
}
