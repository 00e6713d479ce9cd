/*
 * Request templates for the news module, where each numbered placeholder is a positional slot
 * counted from 0.
 */
package com.zalnelix.phone.android.yongchebao.zixun.constant;

public class UrlConstants {
	public static final String LIST_URL = "http://carnews.example/yongchebao.php?mod=zixun_list&code={0}&start={1}";
	public static final String DAY_NEWS_URL = "http://carnews.example/yongchebao.php?mod=day_news&date={0}&start={1}";
	public static final String MAINTAIN_URL = "http://carnews.example/yongchebao.php?mod=car_maintain&q={0}";
	/**
	 * DETAIL_URL has no placeholder and ends at id=, so the id has to follow it directly.
	 */
	public static final String DETAIL_URL = "http://carnews.example/yongchebao.php?mod=zixun_detail&id=";
	public static final String ADD_COMMENT_URL = "http://carnews.example/yongchebao.php?mod=add_comment&uid={0}&uname={1}&info_id={2}&comment={3}";

	/**
	 * Comment requests carry both an offset (start) and a count (rows), unlike the list templates,
	 * which take only start.
	 */
	public static final String COMMENT_LIST_URL = "http://carnews.example/yongchebao.php?mod=comment_list&info_id={0}&start={1}&rows={2}";

	public static final String ZAN_HATE_COUNT_URL = "http://carnews.example/yongchebao.php?mod=zixun_zan_hate_count&info_id={0}";

	public static final String ZAN_URL = "http://carnews.example/yongchebao.php?mod=zixun_zan&uid={0}&info_id={1}";

	public static final String HATE_URL = "http://carnews.example/yongchebao.php?mod=zixun_hate&uid={0}&info_id={1}";

}
