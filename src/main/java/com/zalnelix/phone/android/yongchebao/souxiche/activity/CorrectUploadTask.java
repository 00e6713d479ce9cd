/*
 * Uploads a shop correction off the UI thread. onPreExecute creates the loading dialog and stores
 * it on the activity, uploadCorrection sends the correction in the background, and onUploaded
 * closes that dialog and reports the result. Parameters must arrive as type code, shop id and
 * content.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.souxiche.api.ShopCorrectionApi;

class CorrectUploadTask extends AsyncTask<String, Void, Boolean> {

	final ShopCorrect shopCorrect;

	CorrectUploadTask(ShopCorrect shopCorrect) {
		this.shopCorrect = shopCorrect;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return uploadCorrection(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onUploaded(result);
	}

	protected Boolean uploadCorrection(String... params) {
		// The user id comes from the activity when the task runs, not from the task parameters.
		String userId = shopCorrect.userId;
		String correctType = params[0];
		String shopId = params[1];
		String content = params[2];
		return ShopCorrectionApi.upload(userId, correctType, shopId, content);
	}

	protected void onUploaded(Boolean result) {
		// 关闭对话框
		if (shopCorrect.loadingDialog != null && shopCorrect.loadingDialog.isShowing()) {
			shopCorrect.loadingDialog.dismiss();
		}
		// 提示上传后结果
		if (result) {
			shopCorrect.showToast("上传成功，感谢您的参与");
			shopCorrect.finish();
		} else {
			shopCorrect.showToast("上传失败，请检查网络");
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		shopCorrect.loadingDialog = new LoadingDialog(shopCorrect);
		shopCorrect.loadingDialog.setTitle("温馨提示");
		shopCorrect.loadingDialog.setMessage("上传商家纠错信息中");
		shopCorrect.loadingDialog.show();
		super.onPreExecute();
	}
}
