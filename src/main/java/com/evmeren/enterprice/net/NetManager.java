/*
 * Sends the app's HTTP requests through one shared HttpUtils held by the single enum constant, and
 * turns JSON replies into typed results. In the map a caller passes, messagename and messagegroup
 * pick the URL path, and every other entry becomes a body parameter alongside the headers from
 * Apn. NetRequestCallBack parses each reply into the given class, reads it as a BaseResult, shows
 * or hides the activity's loading dialog, toasts messages, and routes by result code to the
 * caller's NetResultCallBack. doPostList spreads several POSTs over a thread pool and reports once
 * they have all ended.
 */
package com.evmeren.enterprice.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.evmeren.enterprice.Apn;
import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.activity.ServicePromptActivity;
import com.evmeren.enterprice.bean.common.BaseResult;
import com.evmeren.enterprice.bean.common.ServiceBean;
import com.evmeren.enterprice.constants.NetConstants;
import com.evmeren.enterprice.net.rxnet.NetSubscriber;
import com.evmeren.enterprice.net.rxnet.RxNet;
import com.evmeren.enterprice.util.JsonUtil;
import com.evmeren.enterprice.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求管理类
 */
public enum NetManager implements NetConstants {
	/**
	 * The one constant makes NetManager a process-wide singleton, so timeout changes made by one
	 * method stay in force for later calls, including GETs, which set none.
	 */
	INSTANCES;
	private HttpUtils httpUtils;
	
	private NetManager() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}
	}

	/**
	 * The caller's result hook; onStart runs only when the network check in
	 * NetRequestCallBack.onStart passes.
	 */
	public static abstract class NetResultCallBack<T>{
		public void onStart(){

		}
		public abstract void onSuccess(T object);
		public abstract void onFailure(int whichFailure, String errorMsg);
		
	}
	
	/**
	 * clazz must be a BaseResult subtype, because onSuccess casts the parsed object to it.
	 */
	public static class NetRequestCallBack<T> extends RequestCallBack<String>{
		private NetResultCallBack<T> callBack;
		private BaseActivity context;
		private Class<T> clazz;
		/**
		 * Ties the request to the activity's loading dialog; both reply paths hide it when this is
		 * set.
		 */
		private boolean isShow;
		/**
		 * Defaults to true, so the four-argument constructor toasts every server message.
		 */
		private boolean isShowToast = true;
		
		public NetRequestCallBack(Class<T> clazz,NetResultCallBack<T> callBack,BaseActivity context,boolean isShow){
			this.clazz = clazz;
			this.callBack = callBack;
			this.context = context;
			this.isShow = isShow;
		}
		public NetRequestCallBack(Class<T> clazz,NetResultCallBack<T> callBack,BaseActivity context,boolean isShow,boolean isShowToast){
			this.clazz = clazz;
			this.callBack = callBack;
			this.context = context;
			this.isShow = isShow;
			this.isShowToast = isShowToast;
		}
		
		/**
		 * 判断这个context是否是合法的，避免页面请求时被finsh后导致BadTokenException异常
		 * @param context
		 * @return
		 */
		public boolean isValidContext(Context context) {
			if (context == null) {
				return false;
			}
			// Callers must pass an Activity, or this cast throws.
			Activity a = (Activity) context;
			// isDestroyed exists only from API 17, so older devices check isFinishing alone.
			if (Build.VERSION.SDK_INT > 16) {
				if (a.isDestroyed() || a.isFinishing()) {
					return false;
				}
			} else {
				if (a.isFinishing()) {
					return false;
				}
			}
			return true;
		}

		/**
		 * Registers a cancel listener on the activity's dialog so that cancelling the dialog
		 * reaches onCancelled; with no context, nothing is registered.
		 */
		public void bindHandler(HttpHandler<String> handler) {
			if (context == null) {
				return;
			}
			context.addDialogDismiss(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					onCancelled();
				}
			});
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Replies that arrive after the activity is finishing or destroyed are dropped, so no
			// dialog or callback touches a dead window.
			if (!isValidContext(context)) {
				return;
			}
			String json = responseInfo.result;
			LogUtils.v("结果字符串是" + json);

			T t = JsonUtil.parseJson(json, clazz);
			BaseResult result = (BaseResult) t;
			if(isShow && context != null){
				context.hideLoadingDialog();
			}
			if (json != null) {
				LogUtils.v("解析后的结果是" + result.toString());
			}

			// Zero or above is success, e.g. code 0 calls onSuccess; -2001 toasts and calls the
			// activity's getSingleLogin without calling the caller back; any other negative code,
			// e.g. -5, goes to onFailure with that code.
			if (result.code >= 0) {
				if (isShowToast) {
					Utils.toast(result.getMsg());
				}
				callBack.onSuccess(t);
			}else if(result.code == -2001){
                if (isShowToast) {
                    Utils.toast(result.getMsg());
                }
                if(context != null){
                    context.getSingleLogin();
                }
            }else{
				if (isShowToast) {
					Utils.toast(result.getMsg());
				}
				callBack.onFailure(result.code, result.getMsg());
			}
		}

		@Override
		public void onStart() {

			// When no network reports connected, this toasts, reports failure code -2048 and skips
			// the caller's onStart.
			if (!NetManager.INSTANCES
					.isNetworkAvailable(EnterpriceApp.getSelf())) {
				Utils.toast("网络断开");
				callBack.onFailure(-2048,
						"网络断开");
				return;
			}
			callBack.onStart();
		}

		@Override
		public void onFailure(HttpException error, String json) {
			LogUtils.v(json + " error is " + error.getMessage());
			// Every transport failure toasts, then queries the service state before failing the
			// caller.
			Utils.toast("网络异常");

			/**维护*/
			RxNet.INSTANCES.getServiceState().execJudgeService(new NetSubscriber.NetCallBack<ServiceBean>() {
				@Override
				public void getData(ServiceBean result, boolean isSuccess) {
					// A non-null service state opens ServicePromptActivity with its message;
					// either way the caller then gets failure code -3049.
					if(result!=null && context != null){
						Intent intent=new Intent(context, ServicePromptActivity.class);
						intent.putExtra("msg",result.getMessage());
						context.startActivity(intent);
					}
					callBack.onFailure(-3049, "");
				}
				@Override
				public void onError(int errorCode, String errorMsg) {
					callBack.onFailure(-3049, errorMsg);
				}
			},context);

			// The dialog is hidden as soon as the state query has started, not when it replies.
			if(isShow && context != null){
				context.hideLoadingDialog();
			}
			
		}
		
		@Override
		public void onCancelled() {
			super.onCancelled();
			LogUtils.v("用户已取消操作");
		}
	}
	
	/**
	 * Sends a GET to a fixed gateway address with no parameters; a null callback sends nothing.
	 */
	public <T> void doHttpGetBeforeLogin(RequestCallBack<T> callBack) {
		if (callBack == null) {
			return;
		}

		httpUtils.send(HttpRequest.HttpMethod.GET, "http://gateway.example/api/", callBack);
	}

	public <T> void doHttpGet(Map<String, String> params,
			NetRequestCallBack<T> callBack) {
		if (callBack == null) {
			return;
		}
		RequestParams myParams = new RequestParams("utf-8");
		// params must contain messagename, since it is dereferenced here; a value of dologin is
		// passed to Apn.addHeads as the login flag.
		boolean isDoLogin = params.get("messagename").equals("dologin");
		buildParams(myParams, params, isDoLogin);

		String messagegroup = params.get("messagegroup");
		// With no group, the path is the base path plus messagename; the groups sysmsg, msversion
		// and push sit at the root, e.g. /push/name, and other groups sit under /api/, e.g.
		// /api/user/name.
		if (TextUtils.isEmpty(messagegroup)) {

			HttpHandler<String> handler = httpUtils.send(
					HttpRequest.HttpMethod.GET, "http://service.example/api/" + params.get("messagename"),
					myParams, callBack);
			callBack.bindHandler(handler);
		} else {
			String suffix = "";
			if(messagegroup.equals("sysmsg") || messagegroup.equals("msversion") || messagegroup.equals("push")){
				suffix = "/";
			}else{
				suffix = "/api/";
			}

			HttpHandler<String> handler = httpUtils.send(
					HttpRequest.HttpMethod.GET,
					"http://service.example" + suffix
							+ params.get("messagegroup") + "/"
							+ params.get("messagename"), myParams, callBack);
			callBack.bindHandler(handler);
            LogUtils.d("http://service.example" + suffix+ params.get("messagegroup") + "/" + params.get("messagename"));

		}

	}
	
	/**
	 * 访问网络，无需存储
	 * @param params
	 * @param callBack
	 */
	public <T> void doHttpPost(Map<String, String> params,
			NetRequestCallBack<T> callBack) {
		if (callBack == null) {
			return;
		}
		
		// Only POST shows the loading dialog before sending; the reply handlers hide it.
		if(callBack.isShow && callBack.context != null){
			callBack.context.showLoadingDialog();
		}

		// These timeouts stay on the shared HttpUtils for later requests of every kind.
		httpUtils.configTimeout(100000);// 修改超时链接
		httpUtils.configSoTimeout(100000);// 修改超时读取

		RequestParams myParams = new RequestParams("utf-8");
		boolean isDoLogin = params.get("messagename").equals("dologin");
		buildParams(myParams, params, isDoLogin);

		String suffix = "";
		String secondSufix = "";

		// The URL is host + secondSufix + group + / + name: an empty group gives /api/name
		// (secondSufix is /api with the trailing slash cut), no_method gives /name, and any other
		// group gives /api/group/name.
		String messagegroup = params.get("messagegroup");
		if (TextUtils.isEmpty(messagegroup)) {
			messagegroup = suffix;
			suffix = "/api/";
			secondSufix = suffix.substring(0, suffix.length() - 1);
		} else if (messagegroup.equals("no_method")) {
			secondSufix = suffix;
			suffix = "";
			messagegroup = "";
		} else {
			suffix = "/api/";
			secondSufix = suffix;
		}

		HttpHandler<String> handler = httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://service.example" + secondSufix + messagegroup + "/"
						+ params.get("messagename"), myParams, callBack);
		callBack.bindHandler(handler); // 绑定请求

		LogUtils.d("地址值" + "http://service.example" + secondSufix + messagegroup + "/"
				+ params.get("messagename"));
		LogUtils.d("参数值:" + params.toString());
	}

	/**
	 * Counters shared by the doPostList tasks; writes happen under the object's lock, and volatile
	 * lets the polling thread see them.
	 */
	public static class ProcessData{
		public volatile int totalCount;
		public volatile int finishCount;
		public volatile int failCount;
	}

	public abstract static class NetListResultCallBack<T>{
		public void onStart(){

		}
		public abstract void onSuccess(List<T> object);
		public abstract void onFailure(int whichFailure, String errorMsg);

	}
	
	/**
	 * Sends one POST per map; results is prefilled with one clazz instance per request so that
	 * each reply sets its own index, keeping the order of myData.
	 */
	public <T> void doPostList(final Class<T> clazz, final BaseActivity context, final NetListResultCallBack<T> callback, final Map<String, String>... myData){
		callback.onStart();
		// A new pool of five threads is made on each call; the waiting task below takes one of
		// them.
		ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);
		final ProcessData processData = new ProcessData();
		final List<T> results = new ArrayList<>();
		for(int i=0; i<myData.length; i++){
			try {
				results.add(clazz.newInstance());
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		processData.totalCount = myData.length;
		for(int i=0; i<myData.length; i++){
			final int count = i;
			fixedThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					// isShow is false, so these requests show no dialog, but toasts still appear.
					doHttpPost(myData[count], new NetRequestCallBack<>(clazz, new NetResultCallBack<T>() {
						@Override
						public void onSuccess(T object) {
							results.set(count,object);
							synchronized (processData) { processData.finishCount++; }
						}
						
						@Override
						public void onFailure(int whichFailure, String errorMsg) {
							synchronized (processData) { processData.failCount ++; }
						}
					}, context, false));
				}
			});
		}
		
		// 等待所有请求结束后在主线程回调
		fixedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				// Polls every 200 ms until successes plus failures reach the total or the activity
				// finishes; with no maps the loop ends at once and onSuccess gets an empty list.
				while(processData.totalCount > (processData.failCount+processData.finishCount) && !context.isFinishing()){
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// onSuccess fires only if every request succeeded, and any failure calls
						// onFailure(-1) instead, e.g. three maps with one failure call only
						// onFailure; an early stop with requests still pending and none failed
						// calls neither.
						if(processData.totalCount == processData.finishCount){
							callback.onSuccess(results);
						}
						
						if(processData.failCount > 0){
							callback.onFailure(-1, "数据获取失败");
						}
					}
				});
			}
		});
		// shutdown still lets queued tasks, including the waiting task, run, and frees the threads
		// afterwards.
		fixedThreadPool.shutdown();
		
	}
	/**
	 * 上传文件
	 * 
	 * @param params
	 * @param callBack
	 */
	public <T> void doUpdateData(Map<String, String> params,
			NetRequestCallBack<T> callBack, String param, File file) {
		if (callBack == null) {
			return;
		}

		// Uploads set both timeouts to 30000, which then also apply to later requests on the
		// shared HttpUtils.
		httpUtils.configTimeout(30000);// 修改超时链接
		httpUtils.configSoTimeout(30000);// 修改超时读取

		LogUtils.v("这个文件的大小是" + file.getTotalSpace() + "");
		RequestParams myParams = new RequestParams("utf-8");
		// The file goes in first under the caller's field name; buildParams then adds the headers
		// and the remaining map entries.
		myParams.addBodyParameter(param, file);

		boolean isDoLogin = params.get("messagename").equals("dologin");
		buildParams(myParams, params, isDoLogin);

		String messagegroup = params.get("messagegroup");
		// The URL follows doHttpGet's rules but uses POST, and the empty-group case uses
		// /api/name.
		if (TextUtils.isEmpty(messagegroup)) {

			HttpHandler<String> handler = httpUtils.send(
					HttpRequest.HttpMethod.POST,
					"http://service.example" + "/api/" + params.get("messagename"),
					myParams, callBack);
			callBack.bindHandler(handler);
		} else {
			String suffix = "";

			if(messagegroup.equals("sysmsg") || messagegroup.equals("msversion") || messagegroup.equals("push")){
				suffix = "/";
			}else{
				suffix = "/api/";
			}

			HttpHandler<String> handler = httpUtils.send(
					HttpRequest.HttpMethod.POST,
					"http://service.example" + suffix + params.get("messagegroup")
							+ "/" + params.get("messagename"), myParams, callBack);

			callBack.bindHandler(handler);
            LogUtils.d("http://service.example" + suffix+ params.get("messagegroup") + "/" + params.get("messagename"));

		}

	}

	/**
	 * 构建请求参数
	 * 
	 * @param myParams
	 * @param params
	 */
	private void buildParams(RequestParams myParams,
			Map<String, String> params, boolean isDoLogin) {
		// 开始组装访问所需参数
		 Apn.addHeads(myParams, isDoLogin);

		// messagename and messagegroup only select the URL, so they are left out of the body.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (!"messagename".equals(entry.getKey())
					&& !"messagegroup".equals(entry.getKey())) {
				myParams.addBodyParameter(entry.getKey(), entry.getValue());
			}
		}
	}
	/**
	 * Returns the lowercase hex MD5 of the UTF-8 bytes, 32 characters for the 16-byte digest.
	 */
	private String getMD5Str(String str) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.reset();

			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
		} catch (UnsupportedEncodingException e) {
		}

		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// Bytes below 0x10 get a leading zero, e.g. 0x0a becomes 0a, so each byte takes
			// exactly two characters.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			} else {
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
			}
		}
		return md5StrBuff.toString();
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 * @return 返回true说明网络可用
	 */
	public boolean isNetworkAvailable(Context context) {
		// True as soon as any network reports CONNECTED; false when the ConnectivityManager is
		// missing or no network is connected.
		boolean result = false;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity == null) {
			return result;
		} else {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();

			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}
}
