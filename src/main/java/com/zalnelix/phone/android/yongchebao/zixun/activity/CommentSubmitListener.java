/*
 * Handles the submit button on the comment screen. It checks the typed text and the user's login
 * state and type, posts the comment through PostCommentTask, and then shares the same text to each
 * platform whose selected flag AuthHandler has set. The shares start right after the comment task
 * is queued, before its result is known. More than one flag can be set, and each selected platform
 * gets its own share call.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

/**
 * 评论发表和分享按钮点击监听器，用于提交评论并根据微博平台按钮选择情况判断是否需要同步分享
 */

class CommentSubmitListener implements View.OnClickListener {
    private final String articleId;
    private final String shareUrl;
    private final String imagePath;
    final ZixunCommentActivity activity;

    /**
     * @param articleId 资讯文章ID
     * @param shareUrl  文章URL分享链接
     * @param imagePath 文章封面图片路径
     */
    CommentSubmitListener(ZixunCommentActivity activity, String articleId, String shareUrl, String imagePath) {
        this.activity = activity;
        this.articleId = articleId;
        this.shareUrl = shareUrl;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        String content = activity.contentInput.getText().toString();

        // The checks run in order and stop at the first failure: empty text, then an empty userId
        // (not logged in), then userType "2" (merchant account). Nothing is sent unless all three
        // pass.
        if (TextUtils.isEmpty(content)) {
            activity.showToast("请填写评论内容");
        } else if ("".equals(activity.userId)) {
            activity.showToast("登陆后才可以发表评论");
        } else if ("2".equals(activity.userType)) {
            activity.showToast("商家用户评论功能暂未开放");
        } else {
            // 评论在前，分享在后。如果分享失败，不影响评论发表
            // 提交评论
            new PostCommentTask(activity).execute(articleId, content);

            if (activity.sinaSelected) {
                // 同步发送新浪微博分享
                Platform plat = ShareSDK.getPlatform(activity, "SinaWeibo");
                SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
                // The link is appended directly after the comment with no separator, so content
                // "好文" and shareUrl "U" give the text "好文U".
                sp.text = content + shareUrl;
                sp.imagePath = imagePath;
                plat.share(sp);
            }
            if (activity.tencentSelected) {
                // 同步发送腾讯微博分享
                Platform plat = ShareSDK.getPlatform(activity, "TencentWeibo");
                // The Tencent share sends only the text; the cover image path is not passed.
                TencentWeibo.ShareParams tp = new TencentWeibo.ShareParams();
                tp.text = content + shareUrl;
                plat.share(tp);
            }
            if (activity.qzoneSelected) {
                // 同步发送QQ空间分享
                QZone.ShareParams qp = new QZone.ShareParams();
                Platform plat = ShareSDK.getPlatform(activity, "QZone");
                qp.imagePath = imagePath;
                qp.comment = content;
                qp.site = "用车宝资讯";
                qp.siteUrl = shareUrl;
                plat.share(qp);
            }
        }
    }
}
