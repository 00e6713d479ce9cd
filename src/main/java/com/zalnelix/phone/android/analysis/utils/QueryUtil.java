/*
 * Builds request URLs for the pull server, the analysis endpoints, version checking, splash
 * images, rules and the recommended-app list, and sends them through GlobalUtil's httpGet or
 * httpPost. A single lazily created instance keeps the context, the endpoint strings that init
 * reads from string resources, and a channel name from application meta-data. Most methods return
 * the raw reply, or null from the HTTP helper. queryMsg, queryAndPostMsg and queryAppList first
 * check short replies such as "-1", "0" or "-2" as status codes, then parse anything else with
 * Gson or org.json. getRule flattens a JSON object into a map.
 */
package com.zalnelix.phone.android.analysis.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnelix.phone.android.analysis.bean.AppInfo;
import com.zalnelix.phone.android.analysis.bean.AppInfoAndNum;
import com.zalnelix.phone.android.analysis.bean.EventMsg;
import com.zalnelix.phone.android.analysis.bean.PushMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryUtil {
	
	public static final String TAG = "QueryUtil"; 
	//静态私有变量保存该类的一个实例
	private static QueryUtil queryutil = null;
	private GlobalUtil globalutils = null;
	private String baseurl = null;
	private String analysisurl = null;
	private String channel = null;
	private String version_check_url = null;
	private String splashscreen_image_url = null;
	private String rule_baseurl = null;
	private String app_id = null;
	private Context context;
	/**
	 * 获得QueryUtil的唯一实例的方法
	 * @param context 上下文
	 * @return QueryUtil的唯一实例
	 */
    public static QueryUtil getInstance(Context context) 
    {
        // The context from the first call is kept for the instance's whole life; contexts passed
        // later are ignored.
        if (queryutil == null) 
        {
        	queryutil = new QueryUtil(context);
        }
        return queryutil;
    }
    
    @Override    
    protected Object clone() throws CloneNotSupportedException {    
        // Refusing to clone keeps the single instance from being copied.
        throw new CloneNotSupportedException();    
    }    

	private QueryUtil(Context context){   
		this.context = context;
		globalutils = GlobalUtil.getInstance();
		init(context);
		
	}
	
	public void init(Context context){
		// Each endpoint comes from a string resource looked up by name through globalutils.
		// Calling init again re-reads them, but channel keeps its old value when the key is
		// absent.
		app_id = context.getString(globalutils.getResid(context, "string", "Pull_app_id"));
		baseurl = context.getString(globalutils.getResid(context, "string", "Pull_server_base_url"));
		analysisurl = context.getString(globalutils.getResid(context, "string", "Pull_server_analysis_url"));
		version_check_url = context.getString(globalutils.getResid(context, "string", "pull_version_check_url"));
		splashscreen_image_url = context.getString(globalutils.getResid(context, "string", "pull_splashscreen_image_url"));
		rule_baseurl = context.getString(globalutils.getResid(context, "string", "pull_phone_rule_url"));
	
		//读取渠道名称
		try {
			// If the package lookup fails or the key is missing, channel stays null, which
			// queryAppList and getRule each handle in their own way.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			if (bundle != null && bundle.containsKey("UMENG_CHANNEL")){
				// A purely numeric meta-data value arrives as a number, so it is taken as text.
				channel = String.valueOf(bundle.get("UMENG_CHANNEL"));
				Log.i(TAG, "UMENG_CHANNEL: "+channel);
			}
		} catch (NameNotFoundException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
	
	/** 
	 * 访问服务器，查询消息id对应的消息详细内容 
	 * <pre>
	 *  baseurl?app_id=app_id&msg_id=0&type=check_msg
	 * </pre>
	 * @param app_id app_id 
	 * @param msg_id msg_id 
	 * @return null or PushMessage 成功或失败
	 * 
	 */
	public PushMessage queryMsg(String app_id, int msg_id){
		PushMessage push_message = null;
		// app_id goes into the URL unencoded, e.g. app "a" and msg 5 give
		// "?app_id=a&msg_id=5&type=check_msg".
		String url = baseurl+"?app_id="+app_id+"&msg_id="+msg_id+"&type=check_msg";
		Log.i(TAG, "queryMsg.url："+((url != null)?url:"null"));
		String strResult = globalutils.httpGet(url);
		Log.i(TAG, "queryMsg.strResult："+((strResult != null)?strResult:"null"));
		
		try{ 
			if(strResult != null){
				// "-1" and "0" mean no message; any other non-null reply is parsed as one
				// PushMessage JSON object, and a parse failure is caught and gives null.
				if(strResult.equals("-1") || strResult.equals("0")){
					push_message = null;
				}else{
					Gson gson = new Gson(); 
					push_message = gson.fromJson(strResult, PushMessage.class);
				}
			}else{
				push_message = null;
				Log.e(TAG, "请求服务器错误!");
			}
		} catch (Exception e){
			push_message = null;
			Log.e(TAG, e.getLocalizedMessage());
		}
		return push_message;
	}
	/** 
	 * 将新增客户端信息，post到服务器，取出返回的msg_id，msg_content等
	 * <pre>
	 * baseurl?device_info=device_info&type=post_msg
	 * </pre>
	 * @param device_info 客户端信息 
	 * @return pull_server返回的内容
	 * 
	 */	
	public String PostMsg(String device_info){
		String url = null;
		try {
			// device_info is URL-encoded as UTF-8 and sent as a GET query parameter; if encoding
			// failed, url would stay null and go to httpGet as null.
			url = baseurl+"?device_info="+URLEncoder.encode(device_info, "UTF-8")+"&type=post_msg";
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
		Log.i(TAG, "PostMsg.url："+((url != null)?url:"null"));
		String strResult = globalutils.httpGet(url);
		Log.i(TAG, "PostMsg.strResult："+((strResult != null)?strResult:"null"));
		return strResult;
	}
	/** 
	 * 一次请求中查询消息并提交客户端信息，解析pull_server返回的消息内容。
	 * <pre>
	 * baseurl?app_id=app_id&msg_id=0&device_info=device_info&type=check_and_post_msg&filter=filter
	 * </pre>
	 * @param app_id app_id 
	 * @param msg_id msg_id 
	 * @param device_info
	 * @return null or PushMessage
	 * 
	 */	
	public PushMessage queryAndPostMsg(String app_id, int msg_id, String device_info ){
		PushMessage push_message = null;
		String url = null;
		// The filter value is appended without encoding, after the encoded device_info.
		String filter = GlobalUtil.getInstance().getFilter(context);
		try {
			url = baseurl+"?app_id="+app_id+"&msg_id="+msg_id+"&device_info="+URLEncoder.encode(device_info, "UTF-8")+"&type=check_and_post_msg&filter="+filter;
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
		Log.i(TAG, "queryAndPostMsg.url："+((url != null)?url:"null"));
		String strResult = globalutils.httpGet(url);
		Log.i(TAG, "queryAndPostMsg.strResult："+((strResult != null)?strResult:"null"));
		if(strResult != null){
			// The codes are the same as in queryMsg, but the Gson call is not inside a try here,
			// so a reply that is not valid JSON throws out of this method.
			if(strResult.equals("-1") || strResult.equals("0")){
				push_message = null;
			}else{
				Gson gson = new Gson(); 
				push_message = gson.fromJson(strResult, PushMessage.class);
			}
		}else{
			push_message = null;
			Log.e(TAG, "请求服务器错误!");
		}
		return push_message;
	}
		
	/** 
	 * 将统计点击率相关数据发送到服务器。<pre>baseurl?app_id=app_id&msg_id=0&type=add_num&sub_type=view_add</pre>
	 * @param sub_type 可选：view_add 点击打开数；up_app_add点击进入“升级应用”；rec_app_add点击进入“推荐应用”；  
	 * @param app_id app_id 
	 * @param msg_id msg_id 
	 * @return 服务器返回的内容
	 * 
	 */
	public String addNum(String sub_type,String app_id, String msg_id){
		// The reply is returned unparsed; the log lines use the tag text "addViewNum".
		String url = baseurl+"?app_id="+app_id+"&msg_id="+msg_id+"&type=add_num&sub_type="+sub_type;
		Log.i(TAG, "addViewNum.url："+((url != null)?url:"null"));
		String strResult = globalutils.httpGet(url);
		Log.i(TAG, "addViewNum.strResult："+((strResult != null)?strResult:"null"));
		return strResult;
	}
	
	/**
	 * 查询推荐应用列表
	 * @param start 开始的应用标识
	 * @param rows 查询的应用数量
	 * @return
	 */
	public AppInfoAndNum queryAppList(int start, int rows){
		AppInfoAndNum appinfo_and_num = null;
		// Channel and app_id are appended only when non-null, so a missing channel just leaves
		// that parameter out.
		String url = "http://recommend-host.example/phone.php?mod=recommend_app&type=get_list&start="+start+"&rows="+rows + (channel != null ? "&channle="+channel : "") + (app_id != null ? "&app_id="+app_id : "");
		Log.i(TAG, "queryAppList.url："+((url != null)?url:"null"));
		String strResult = globalutils.httpGet(url);
		Log.i(TAG, "queryAppList.strResult："+((strResult != null)?strResult:"null"));
		if(strResult != null){
			// "-1" gives null, while "-2" gives a bean with empty set and no list, which lets
			// callers tell "no more apps" from a failed request.
			if(strResult.equals("-1") || strResult.equals("-2")){
				if(strResult.equals("-2")){
					appinfo_and_num = new AppInfoAndNum();
					appinfo_and_num.empty = true;
				}else{
					appinfo_and_num = null;
				}
			}else{
				try {
					JSONObject jsonobject = new JSONObject(strResult);
					// A normal reply is an object whose response_num is the total count and whose
					// content array holds the apps; start is copied back so callers know which
					// page this is.
					int num = jsonobject.getInt("response_num");
					strResult = jsonobject.getJSONArray("content").toString();
					Gson gson = new Gson();
					AppInfo [] appinfo = gson.fromJson(strResult, AppInfo[].class);
					appinfo_and_num = new AppInfoAndNum();
					appinfo_and_num.applist = appinfo;
					appinfo_and_num.num = num;
					appinfo_and_num.start = start;
				} catch (JSONException e) {
					appinfo_and_num = null;
					Log.e(TAG, e.getMessage());
				}
			}
		}else{
			appinfo_and_num = null;
			Log.e(TAG, "请求服务器错误!");
		}
		return appinfo_and_num;
	}
	
	/**
	 * 将收集到的用户信息提交到服务器
	 * @param collected_info
	 * @return
	 */
	public String postCollectedInfo(String collected_info){
		// The action name is appended straight to analysisurl, and later requests add "&"
		// parameters after it, so that resource must already end where the action value goes.
		String url = analysisurl + "get_collected_info";
		Log.i(TAG, "PostCollectedInfo.url："+((url != null)?url:"null"));
		HashMap<String, String> postdata = new HashMap<String, String>();
		postdata.put("collected_info", collected_info);
		Log.i(TAG, "PostCollectedInfo.postdata："+postdata.toString());
		String strResult = globalutils.httpPost(url, postdata);
		Log.i(TAG, "PostCollectedInfo.strResult："+((strResult != null)?strResult:"null"));
		return strResult;
	}
	
	/**
	 * 从服务器获取用户留言消息
	 * @param md5uid
	 * @return
	 */
	public String getFeedbackMessage(String md5uid){
		// md5uid and app_id go into the URL unencoded, and the reply is returned without being
		// logged.
		String url = analysisurl + "get_feedback" + "&device_uid=" +md5uid+"&msg_type=devReply&app_id="+app_id;
		Log.i(TAG, "getFeedbackMessage.url："+((url != null)?url:"null"));
		String strResult = globalutils.httpGet(url);
		return strResult;
	}
	
	/**
	 * 将用户留言客户端上传到服务器
	 * @param msg
	 * @return
	 */
	public String postFeedbackMessage(String msg){
		// The message text is sent as the form field "msg" in a POST body.
		String url = analysisurl + "send_feedback";
		Log.i(TAG, "postFeedbackMessage.url："+((url != null)?url:"null"));
		HashMap<String, String> postdata = new HashMap<String, String>();
		postdata.put("msg", msg);
		Log.i(TAG, "postFeedbackMessage.postdata："+postdata.toString());
		String strResult = globalutils.httpPost(url, postdata);
		Log.i(TAG, "postFeedbackMessage.strResult："+((strResult != null)?strResult:"null"));
		return strResult;
	}
	
	/**
	 * 检测是否有版本更新
	 * @return
	 */
	public String versionNameCheck(){
		// The parameters start with "&", so version_check_url must already contain its query part.
		String url = version_check_url+"&os=android&type=check&app_id="+app_id+"&version="+globalutils.getAppVersion(context);
		Log.i(TAG, "versionNameCheck.url："+((url != null)?url:"null"));
		String strResult = globalutils.httpGet(url);
		Log.i(TAG, "versionNameCheck.strResult："+((strResult != null)?strResult:"null"));
		return strResult;
	}
	
	/**
	 * 获取启动图片地址和信息
	 * @return
	 */
	public String getSplashScreenImageUrl(){
		// app_id is appended directly, so the resource value has to end with the parameter name
		// that takes it.
		String url = splashscreen_image_url + app_id;
		Log.i(TAG, "getSplashScreenImageUrl.url："+((url != null)?url:"null"));
		String strResult = globalutils.httpGet(url);
		Log.i(TAG, "getSplashScreenImageUrl.strResult："+((strResult != null)?strResult:"null"));
		return strResult;
	}
	
	/**
	 * 将App事件信息以json方式作为字符串参数post至服务器
	 * @param event_message
	 * @param type
	 * @return
	 */
	public String postEventMsg(EventMsg event_message, String type){
		String url = analysisurl + "post_event_msg" + "&type="+type;
		Log.i(TAG, "postEventMsg.url："+((url != null)?url:"null"));
		HashMap<String, String> postdata = new HashMap<String, String>();
		Gson gson = new Gson(); 
		// The event bean is serialised to JSON by Gson and sent as the single form field
		// event_info.
		String json = gson.toJson(event_message);
		postdata.put("event_info", json);
		Log.i(TAG, "postEventMsg.postdata："+postdata.toString());
		String strResult = globalutils.httpPost(url, postdata);
		Log.i(TAG, "postEventMsg.strResult："+((strResult != null)?strResult:"null"));
		return strResult;
	}
	
	public HashMap getRule(){
		// A null channel becomes the text "null" in the URL.
		String url = rule_baseurl + app_id +"&channel_name="+channel;
		Log.i(TAG, "getRule.url："+((url != null)?url:"null"));
		String strResult = globalutils.httpGet(url);
		Log.i(TAG, "getRule.strResult："+((strResult != null)?strResult:"null"));
		HashMap rules = new HashMap();
		// The exact reply {"rule_list":[]} means no rules; otherwise rule_list must be an object,
		// e.g. {"rule_list":{"a":"1"}} gives the map {a=1}. A null reply also yields an empty map.
		if(strResult != null && !strResult.equals("{\"rule_list\":[]}")){
	    	try {
				JSONObject jsonObject = new JSONObject(strResult);
				JSONObject rule_list = jsonObject.getJSONObject("rule_list");
				Iterator<String> it = rule_list.keys();
				while(it.hasNext()){
					String key = it.next();
					rules.put(key, rule_list.getString(key));
				}
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage(), e);
				// Clearing on a parse error keeps partial results from leaking out, so the caller
				// gets an empty map.
				rules.clear();
			}
		}
    	return rules;
	}
}
