/* Stand-in for the WeChat SDK's app-extend media object (no WeChat here). */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    /**
     * Only extInfo is here, whereas the WeChat SDK's class also carries filePath and fileData.
     */
    public String extInfo;
}
