/*
 * Posts a comment in the background with the user's id and name. The article id and the text come
 * as the execute arguments, in that order. On success it returns RESULT_OK and closes the comment
 * screen; on failure it shows a message and leaves the screen open for another try.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.app.Activity;
import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.zixun.api.CommentApi;

/**
 * 发表评论并提示结果
 */

class PostCommentTask extends AsyncTask<String, Void, Boolean> {
    final ZixunCommentActivity activity;

    PostCommentTask(ZixunCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return CommentApi.addComment(activity.userId, activity.userName, params[0], params[1]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            activity.showToast("发表评论成功");
            // The result is set before finish so that the launching screen receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.showToast("发表评论失败，请检查网络");
        }
        super.onPostExecute(result);
    }
}
