/*
 * BroadcastReceiver for JPush intents. It logs the registration id, custom messages, rich-push
 * callbacks and connection changes. For a received notification it parses the JSON extra into
 * PushResult and, according to msg_type, sends an app broadcast with a type code and an id; for
 * building pushes it also raises a per-estate counter in shared preferences. For an opened
 * notification it reports the open to JPush, starts the matching detail activity and, for some
 * types, sends a second broadcast. The jPushMessage field is overwritten on each parse and is read
 * only within that same onReceive call.
 */
package com.evmeren.enterprice.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.activity.BuildingDetailNewActivity;
import com.evmeren.enterprice.activity.DetailBulletinActivity;
import com.evmeren.enterprice.activity.MessageDetailActivity;
import com.evmeren.enterprice.activity.message.DetailMessageActivity;
import com.evmeren.enterprice.bean.common.PushResult;
import com.evmeren.enterprice.util.JsonUtil;
import com.evmeren.enterprice.util.LogUtil;
import com.evmeren.enterprice.util.SharePreferenceUtil;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

	private static final String TAG = "JPush";

	/**
	 * Extra keys read by MessageDetailActivity in the fallback branch for opened notifications.
	 */
	private static final String PUSHCODE = "pushCode";
	private static final String NOTICEID = "noticeId";

	private PushResult jPushMessage;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		LogUtil.v(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			LogUtil.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: "
					+ bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知");

			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			// EXTRA_EXTRA carries the JSON payload that decides how the push is routed.
			String mESSAGE = (String) bundle.get(JPushInterface.EXTRA_EXTRA);
			LogUtil.v("butcher", mESSAGE);
			// A missing or empty payload is skipped, so no broadcast is sent and no counter
			// changes.
			if (!TextUtils.isEmpty(mESSAGE)) {
				jPushMessage = JsonUtil.parseJson(mESSAGE, PushResult.class);
				// Types "2" and "4" are rebroadcast with type code "0" and the message id, type
				// "1" with code "1", and types "7" and "8" with code "0" and the estate id on a
				// separate action; any other type sends nothing.
				if ("2".equals(jPushMessage.getMsg_type())
						|| "4".equals(jPushMessage.getMsg_type())) {// 待办信息或抢单信息
					// Concatenating with "" turns the id into a String whatever its declared type.
					sendNoOrderBroadcast(
							"0",
							""
									+ jPushMessage
											.getMsg_id());
					LogUtil.v("butcher", mESSAGE);
				} else if ("1".equals(jPushMessage.getMsg_type())) {// 公告信息
					sendNoOrderBroadcast("1", ""
							+ jPushMessage.getMsg_id());
					LogUtil.v("butcher", mESSAGE);
				} else if ("7".equals(jPushMessage.getMsg_type()) || "8".equals(jPushMessage.getMsg_type())) {// 楼宇点赞
					sendNoOrderBroadcast(
							"0",
							""
									+ jPushMessage.getEstate_id(), 
									"com.hjh.sendnoorder3");
					// The counter is keyed by the estate id itself and starts from 0, so the first
					// push for estate "12" stores 1 and the next stores 2.
					int messae_num = SharePreferenceUtil.COMMON.getInt(jPushMessage.getEstate_id(), 0);
					messae_num = messae_num + 1;
					SharePreferenceUtil.COMMON.setInt(jPushMessage.getEstate_id(), messae_num);
				}
			}

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			LogUtil.d(TAG, "[MyReceiver] 用户点击打开了通知");
			// Tells JPush which message was opened, using its message id.
			JPushInterface.reportNotificationOpened(context,
					bundle.getString(JPushInterface.EXTRA_MSG_ID));

			String mESSAGE = (String) bundle.get(JPushInterface.EXTRA_EXTRA);
			LogUtil.v(TAG, mESSAGE);
			// An empty payload opens nothing, which leaves the notification tap with no screen to
			// show.
			if (TextUtils.isEmpty(mESSAGE)) {
	        } else {
	        	jPushMessage = JsonUtil.parseJson(mESSAGE, PushResult.class);
	        	if ("2".equals(jPushMessage.getMsg_type()) || "4".equals(jPushMessage.getMsg_type())) {// 待办信息或抢单信息
	        		LogUtil.v(TAG, "" + jPushMessage.getMsg_id());
	        		Intent intentToDetailMessageActivity = new Intent(context,
	        				DetailMessageActivity.class);
	        		intentToDetailMessageActivity.putExtra("msgId", jPushMessage.getMsg_id());
	        		// NEW_TASK is needed because a receiver's context is not an activity;
	        		// CLEAR_TOP removes activities above an existing instance of the target in
	        		// that task.
	        		intentToDetailMessageActivity
	        		.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	        				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        		context.startActivity(intentToDetailMessageActivity);
	        		// After the detail screen is started, the same type code and id go out on the
	        		// second broadcast action.
	        		sendNoOrderBroadcast2("0", ""
	        				+ jPushMessage.getMsg_id());
	        	} else if ("1".equals(jPushMessage.getMsg_type())) {// 公告信息
	        		LogUtil.v(TAG, "" + jPushMessage.getMsg_id());
	        		Intent intentToDetailBulletinActivity = new Intent(context,
	        				DetailBulletinActivity.class);
	        		intentToDetailBulletinActivity.putExtra("msgId", jPushMessage.getMsg_id());
	        		intentToDetailBulletinActivity
	        		.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	        				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        		context.startActivity(intentToDetailBulletinActivity);
	        		sendNoOrderBroadcast2("1", ""
	        				+ jPushMessage.getMsg_id());
	        	} else if ("7".equals(jPushMessage.getMsg_type()) || "8".equals(jPushMessage.getMsg_type())) {// 楼宇点赞
	        		Intent goToBuildingDetail = new Intent(context, BuildingDetailNewActivity.class);
	        		goToBuildingDetail.putExtra("buildingId", jPushMessage.getEstate_id());
	        		// The building screen gets the estate id plus a fixed type "1".
	        		goToBuildingDetail.putExtra("type", "1");
	        		goToBuildingDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        		context.startActivity(goToBuildingDetail);
	        	} else {
	        		// Every other msg_type, including a missing one, opens MessageDetailActivity
	        		// with the id and code passed as Strings.
	        		Intent goToMessageDetail = new Intent(context, MessageDetailActivity.class);
	        		Bundle messageBundle = new Bundle();
	        		messageBundle.putString(NOTICEID, jPushMessage.getMsg_id() + "");
	        		messageBundle.putString(PUSHCODE, jPushMessage.getCode() + "");
	        		goToMessageDetail.putExtras(messageBundle);
	        		goToMessageDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	        				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        		context.startActivity(goToMessageDetail);
	        	}
	        }
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			LogUtil.d(TAG,
					"[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
							+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			LogUtil.d(TAG, "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			LogUtil.d(TAG, "[MyReceiver] Unhandled intent - "
					+ intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// The notification id is read as an int and the connection flag as a boolean to match how
		// they are stored; every other key goes through getString, which gives null for values
		// that are not Strings.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:"
						+ bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:"
						+ bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:"
						+ bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Lets the caller pick the action and puts the id under "estate_id"; used only for building
	 * pushes.
	 */
	public void sendNoOrderBroadcast(String type, String estateId,
			String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("type", type);
		intent.putExtra("estate_id", estateId);
		EnterpriceApp.getContext().sendBroadcast(intent);
	}

	/**
	 * Fixed action for received notifications; the id travels under "msg_id" together with the
	 * type code.
	 */
	public void sendNoOrderBroadcast(String type, String msg_id) {
		Intent intent = new Intent();
		intent.setAction("com.hjh.sendnoorder");
		intent.putExtra("type", type);
		intent.putExtra("msg_id", msg_id);
		EnterpriceApp.getContext().sendBroadcast(intent);
	}

	/**
	 * Same extras as the two-argument sendNoOrderBroadcast but on a different action, sent only
	 * after a notification has been opened.
	 */
	public void sendNoOrderBroadcast2(String type, String msg_id) {
		Intent intent = new Intent();
		intent.setAction("com.hjh.sendnoorder2");
		intent.putExtra("type", type);
		intent.putExtra("msg_id", msg_id);
		EnterpriceApp.getContext().sendBroadcast(intent);
	}

}
