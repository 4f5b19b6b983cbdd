/*
 * Shows the share channels allowed by a comma-separated range string and posts a webpage share of
 * one estate through ShareSDK. The caller passes the layout through setContentView, which hides
 * rows not in the range and wires every button to onClick. onClick fills ShareParams per platform
 * and starts the share with this dialog as listener; the result arrives in onComplete, onError or
 * onCancel, is posted to the UI thread by sendResult, and handleMessage shows a toast.
 */
package com.evmeren.enterprice.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.ShareInfo;
import com.evmeren.enterprice.util.Utils;
import com.mob.tools.utils.UIHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 楼盘分享对话框。内容布局(pop_window_news_share_action)由调用方通过setContentView传入，
 * 这里按用户的分享范围(shareRange: wxfriend,wxfriendc,qqfriend,sinablog,sms)显示分享渠道，
 * 以网页形式分享楼盘链接。
 */
public class NewShareDialog extends Dialog implements View.OnClickListener, PlatformActionListener, Handler.Callback {

	private static final int MSG_ACTION_CCALLBACK = 2;

	private Context mContext;
	private ShareInfo mShareInfo;
	private String shareRange;

	/**
	 * 调用方只用网页分享(shareType 1)、非APP内分享(fromAPPShare 0)，isDownload和estateId不影响分享内容
	 */
	public NewShareDialog(Activity context, ShareInfo shareInfo, Context context2, boolean isDownload, String estateId,
			int shareType, int fromAPPShare, String shareRange) {
		super(context, R.style.MessageDialog);
		// Platforms are looked up with this second context, not with the Activity the dialog is
		// built on.
		this.mContext = context2;
		this.mShareInfo = shareInfo;
		this.shareRange = shareRange;
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// Tokens must match exactly: a range of "wxfriendc" shows only the moments row, not the
		// friend row. A null range hides every row.
		List<String> ranges = Arrays.asList(shareRange == null ? new String[0] : shareRange.split(","));
		showRow(R.id.rl_weixin, ranges.contains("wxfriend"));
		showRow(R.id.rl_friend, ranges.contains("wxfriendc"));
		showRow(R.id.rl_qq, ranges.contains("qqfriend"));
		showRow(R.id.rl_weibo, ranges.contains("sinablog"));
		showRow(R.id.rl_msg, ranges.contains("sms"));
		// Listeners are set on every button, hidden ones too; the layout must contain all these
		// ids, or findViewById returns null and this throws.
		view.findViewById(R.id.action_share_weixin_friend).setOnClickListener(this);
		view.findViewById(R.id.action_share_weixin_quanzi).setOnClickListener(this);
		view.findViewById(R.id.action_share_qq_friend).setOnClickListener(this);
		view.findViewById(R.id.action_share_weibo).setOnClickListener(this);
		view.findViewById(R.id.action_share_sms).setOnClickListener(this);
		view.findViewById(R.id.more_action_cancel_btn).setOnClickListener(this);
	}

	private void showRow(int id, boolean show) {
		findViewById(id).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		String url = mShareInfo.getShareUrl();
		// Example: district A, title B and price C give "[A]B C"; null fields appear as "null"
		// through string concatenation.
		String text = "[" + mShareInfo.getDistrict() + "]" + mShareInfo.getTitle() + " " + mShareInfo.getHousePrice();
		Platform.ShareParams params = new Platform.ShareParams();
		params.setShareType(Platform.SHARE_WEBPAGE);
		params.setTitle(mShareInfo.getTitle());
		params.setImageUrl(mShareInfo.getImg());
		String platformName;
		switch (v.getId()) {
			case R.id.action_share_weixin_friend:
				platformName = Wechat.NAME;
				params.setText(text);
				params.setUrl(url);
				break;
			case R.id.action_share_weixin_quanzi:
				platformName = WechatMoments.NAME;
				params.setText(text);
				params.setUrl(url);
				break;
			case R.id.action_share_qq_friend:
				platformName = QQ.NAME;
				params.setText(text);
				// QQ takes the link as titleUrl rather than url.
				params.setTitleUrl(url);
				break;
			case R.id.action_share_weibo:
				platformName = SinaWeibo.NAME;
				// 微博没有链接卡片，链接放在正文里
				params.setText(text + "，感兴趣请联系" + mShareInfo.getAgencyName() + "，电话: " + mShareInfo.getMobile() + " " + url);
				params.setUrl(url);
				break;
			case R.id.action_share_sms:
				platformName = ShortMessage.NAME;
				// SMS gets no url parameter, so the link is appended to the text.
				params.setText(text + " " + url);
				break;
			default:
				// 取消
				dismiss();
				return;
		}
		Platform platform = ShareSDK.getPlatform(mContext, platformName);
		platform.setPlatformActionListener(this);
		platform.share(params);
	}

	/**
	 * 分享结果可能在其他线程回调，统一抛到UI线程处理。arg1：1 成功，2 失败，3 取消
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
		sendResult(1, action);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		throwable.printStackTrace();
		sendResult(2, action);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		sendResult(3, action);
	}

	private void sendResult(int result, int action) {
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = result;
		msg.arg2 = action;
		// UIHandler delivers the message to handleMessage on the UI thread, where the toast and
		// dismiss run.
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.arg1) {
			case 1:
				Utils.toast("分享成功");
				// Only success closes the dialog; after a failure or cancel it stays open so
				// another channel can be picked.
				dismiss();
				break;
			case 2:
				Utils.toast("分享失败");
				break;
			case 3:
				Utils.toast("取消分享");
				break;
		}
		return false;
	}
}
