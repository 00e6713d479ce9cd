/*
 * Static wrappers over the comment and rating endpoints. Each call fills a URL template through
 * the inherited formatUrl, fetches it with HttpUtil.get and reads the JSON reply, in which a
 * "state" of "0" means success. Each method reports failure in its own way. addComment returns
 * false, loadComments and loadZanHateCount return null, and likeArticle and hateArticle return the
 * raw state string or null.
 */
package com.zalnelix.phone.android.yongchebao.zixun.api;

import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.url.UrlFormatter;
import com.zalnelix.phone.android.yongchebao.zixun.entity.CommentInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentApi extends UrlFormatter {
	/**
	 * 发表评论
	 * @param uid
	 * @param uName
	 * @param zixunId
	 * @param commentBody
	 * @return
	 */
	public static boolean addComment(String uid, String uName, String zixunId,
			String commentBody) {
		// Starts false, so a null response means failure. It becomes true once a body arrives and
		// is cleared again unless state is "0". A missing state reads as "" through optString and
		// so also fails.
		boolean isSuccess = false;
		// The four arguments fill {0} to {3} in order: user id, user name, article id and comment
		// text.
		String finalUrl = formatUrl("http://api.carcare.example/api.php?mod=add_comment&uid={0}&uname={1}&info_id={2}&comment={3}", uid, uName, zixunId, commentBody);
		Logger.info("发表评论finalURL"+finalUrl);
		String addResult = HttpUtil.get(finalUrl);
		if (addResult != null) {
			isSuccess = true;
			JSONObject object = null;
			try {
				object = new JSONObject(addResult);
				String state = object.optString("state");
				if (!"0".equals(state)) {
					isSuccess = false;
				}
			} catch (JSONException e) {
				Logger.error(e.getMessage());
				isSuccess = false;
			}
		}
		return isSuccess;
	}

	/**
	 * 请求评论列表
	 * @param id
	 * @param start
	 * @param rows
	 * @return
	 */
	public static List loadComments(final String id, String start, String rows) {
		boolean hasError = false;
		List commentList = null;
		String finalUrl = formatUrl("http://api.carcare.example/api.php?mod=comment_list&info_id={0}&start={1}&rows={2}", id, start, rows);
		String loadResult = HttpUtil.get(finalUrl);
		if (loadResult != null) {
			try {
				// The list is created before parsing, so a success with an empty data array
				// returns an empty list rather than null.
				commentList = new ArrayList();
				JSONObject object = new JSONObject(loadResult);
				String state = object.optString("state");
				if ("0".equals(state)) {
					// getJSONArray throws when "data" is missing or is not an array, and the catch
					// below turns that into a null result.
					JSONArray data = object.getJSONArray("data");
					if (data != null) {
						if (data.length() == 0) {
							return commentList;
						} else {
							for (int i = 0; i < data.length(); i++) {
								CommentInfo commentInfo = new CommentInfo();
								JSONObject comment = data.optJSONObject(i);
								// Every field is read with optString, so a missing key gives an
								// empty string rather than an error.
								commentInfo.setId(comment.optString("id"));
								commentInfo.setUid(comment
										.optString("member_id"));
								commentInfo.setInfoID(comment
										.optString("info_id"));
								commentInfo.setComment(comment
										.optString("content"));
								commentInfo
										.setAddTime(comment
												.optString("add_time"));
								commentInfo
										.setUsername(comment.optString("uname"));
								commentInfo
										.setAvatar(comment.optString("avatar"));
								commentInfo.setNickname(comment
										.optString("nickname"));
								commentList.add(commentInfo);
							}
						}
					}
				} else {
					hasError = true;
				}
			} catch (JSONException e) {
				Logger.error(e.getMessage());
				hasError = true;
			}
		}else{
			hasError = true;
		}
		// Any failure (no response, a non-zero state or bad JSON) discards the partly built list
		// and returns null. Callers can therefore tell a failure apart from an empty page.
		if(hasError){
			commentList=null;
		}
		return commentList;
	}
	/**
	 * 加载资讯喜欢数，不喜欢数
	 * @param infoId
	 * @return
	 */
	public static String[] loadZanHateCount(String infoId) {
		boolean hasError = false;
		// Index 0 holds like_count and index 1 holds hate_count, both as strings. Missing keys
		// become empty strings.
		String[] result = new String[2];
		String finalUrl = formatUrl("http://api.carcare.example/api.php?mod=zixun_zan_hate_count&info_id={0}", infoId);
		String loadResult = HttpUtil.get(finalUrl);
		if (loadResult != null) {
			JSONObject data;
			try {
				data = new JSONObject(loadResult);
				String state = data.optString("state");
				if ("0".equals(state)) {
					JSONObject count = data.optJSONObject("data");
					if (count != null) {
						result[0] = count.optString("like_count");
						result[1] = count.optString("hate_count");
					} else {
						// A success state without a "data" object is still treated as a failure.
						hasError = true;
					}
				} else {
					hasError = true;
				}
			} catch (JSONException e) {
				Logger.error(e.getMessage());
				hasError = true;
			}
		} else {
			hasError = true;
		}
		if(hasError){
			result=null;
		}
		return result;
	}
	/**
	 * 喜欢资讯
	 * @param uid
	 * @param infoID
	 * @return
	 */
	public static String likeArticle(String uid, String infoID) {
		String result = null;
		String finalUrl = formatUrl("http://api.carcare.example/api.php?mod=zixun_zan&uid={0}&info_id={1}", uid, infoID);
		String loadResult = HttpUtil.get(finalUrl);
		if (loadResult != null) {
			try {
				JSONObject jsonResult = new JSONObject(loadResult);
				// The state is returned as is and is not compared with "0". null means no response
				// or unparsable JSON, and "" means the reply had no state key.
				result = jsonResult.optString("state");
			} catch (JSONException e) {
				Logger.error(e.getMessage());
			}
		}
		return result;
	}
	/**
	 * 不喜欢资讯
	 * @param uid
	 * @param infoID
	 * @return
	 */
	public static String hateArticle(String uid, String infoID) {
		String result = null;
		String finalUrl = formatUrl("http://api.carcare.example/api.php?mod=zixun_hate&uid={0}&info_id={1}", uid, infoID);
		String loadResult = HttpUtil.get(finalUrl);
		if (loadResult != null) {
			try {
				JSONObject jsonResult = new JSONObject(loadResult);
				// Same contract as likeArticle, but against the hate endpoint.
				result = jsonResult.optString("state");
			} catch (JSONException e) {
				Logger.error(e.getMessage());
			}
		}
		return result;
	}
}
