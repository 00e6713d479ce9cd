/* Stand-in for the WeChat SDK's media message as ShareSDK hands it on (no WeChat here). */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    /**
     * Only the media object is here, whereas the WeChat SDK's message also has title, description
     * and thumbnail data.
     */
    public IMediaObject mediaObject;
}
