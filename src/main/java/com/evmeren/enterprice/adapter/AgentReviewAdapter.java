/*
 * Lists agents' shop-change requests and lets the reviewer approve or reject them. Each row shows
 * name, mobile, shop, times and status: status 0 shows the action buttons, 1 approved and 2
 * rejected. Approve calls postSaveData directly with status "1". Reject opens an editable
 * CheckDialog whose OK button posts status "2" with the typed reason. Tapping the status icon of a
 * rejected row opens a read-only dialog showing the reason. After a successful post,
 * AgentReviewActivity.getSearchData is called to reload the list.
 */
package com.evmeren.enterprice.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.AgentReviewActivity;
import com.evmeren.enterprice.bean.AgentVerify;
import com.evmeren.enterprice.bean.common.BaseResult;
import com.evmeren.enterprice.constants.CommonConstants;
import com.evmeren.enterprice.constants.NetConstants;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.util.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;

public class AgentReviewAdapter extends BaseListAdapter<AgentVerify> implements CommonConstants, NetConstants {
	/**
	 * The constructor casts its context, so this adapter only works inside an AgentReviewActivity
	 * and throws ClassCastException elsewhere.
	 */
	private AgentReviewActivity mActivity;

	public AgentReviewAdapter(Context context, List<AgentVerify> list) {
		super(context, list);
		this.mActivity = (AgentReviewActivity) context;
	}

	public class ViewHolder {
		public Button btn_success;
		public Button btn_fail;
		public ImageView iv_status;
		public TextView tv_item1;
		public TextView tv_item2;
		public TextView tv_item3;
		public TextView tv_item4;
		public TextView tv_item5;
		public TextView tv_item6;
		public LinearLayout ll_btn;
	}

	@Override
	protected View getItemView(View convertView, final int position) {
		final AgentVerify data = mValues.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_agent_review, null);
			holder.btn_success = (Button) convertView.findViewById(R.id.btn_success);
			holder.btn_fail = (Button) convertView.findViewById(R.id.btn_fail);
			holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
			holder.tv_item1 = (TextView) convertView.findViewById(R.id.tv_item1);
			holder.tv_item2 = (TextView) convertView.findViewById(R.id.tv_item2);
			holder.tv_item3 = (TextView) convertView.findViewById(R.id.tv_item3);
			holder.tv_item4 = (TextView) convertView.findViewById(R.id.tv_item4);
			holder.tv_item5 = (TextView) convertView.findViewById(R.id.tv_item5);
			holder.tv_item6 = (TextView) convertView.findViewById(R.id.tv_item6);
			holder.btn_success = (Button) convertView.findViewById(R.id.btn_success);
			holder.btn_fail = (Button) convertView.findViewById(R.id.btn_fail);
			holder.ll_btn = (LinearLayout) convertView.findViewById(R.id.ll_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are set again on every bind rather than only on creation, so a recycled row
		// acts on the item currently shown and not on the one it held before.
		holder.btn_success.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Approval sends an empty content string and status "1".
				postSaveData(data.getId(), "", "1");
			}
		});
		holder.btn_fail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the editable dialog with an empty text and status "2"; the post only
				// happens when its OK button is pressed.
				new CheckDialog(mActivity, true, data.getId(), "", "2").show();
			}
		});
		holder.tv_item1.setText("姓名：" + data.getAgencyName());
		holder.tv_item2.setText("手机：" + data.getAgencyMobile());
		holder.tv_item4.setText("申请时间：" + data.getCreateTime());
		holder.tv_item5.setText("审核时间：" + data.getUpdateTime());
		// Pending and rejected rows show the old shop, approved rows show the new shop. A status
		// other than 0, 1 or 2 changes none of these views, so a recycled row keeps the previous
		// row's state.
		if (data.getStatus() == 0) {//待审核
			holder.tv_item5.setVisibility(View.GONE);
			holder.iv_status.setVisibility(View.GONE);
			holder.ll_btn.setVisibility(View.VISIBLE);
			holder.tv_item6.setTextColor(mContext.getResources().getColor(R.color.red_shenhe));
			holder.tv_item3.setText("门店：" + data.getOldShop());
			holder.tv_item6.setText("状态：换店申请,待审核");
		} else if (data.getStatus() == 1) {//同意
			holder.tv_item5.setVisibility(View.VISIBLE);
			holder.iv_status.setBackgroundResource(R.drawable.passed);
			holder.iv_status.setVisibility(View.VISIBLE);
			holder.ll_btn.setVisibility(View.GONE);
			holder.tv_item6.setTextColor(mContext.getResources().getColor(R.color.green_shenhe));
			holder.tv_item3.setText("门店：" + data.getNewShop());
			holder.tv_item6.setText("状态：审核通过");
		} else if (data.getStatus() == 2) {//拒绝
			holder.tv_item5.setVisibility(View.VISIBLE);
			holder.iv_status.setBackgroundResource(R.drawable.failed);
			holder.iv_status.setVisibility(View.VISIBLE);
			holder.ll_btn.setVisibility(View.GONE);
			holder.tv_item6.setTextColor(mContext.getResources().getColor(R.color.red_shenhe));
			holder.tv_item3.setText("门店：" + data.getOldShop());
			holder.tv_item6.setText("状态：审核失败");
		}
		holder.iv_status.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the item by position when clicked; only rejected items open the read-only
				// dialog, with an empty id and status because it never posts.
				if (mValues.get(position).getStatus() == 2) {
					new CheckDialog(mActivity, false, "", mValues.get(position).getReason(), "").show();
				}
			}
		});
		return convertView;
	}

	/**
	 * Sends the review result unless the network is unavailable, in which case it shows a toast
	 * and stops. The request carries recordId, status and content. On success it shows a toast and
	 * reloads the activity's search data; failures are ignored here.
	 */
	public void postSaveData(String changeShopVerifyId, String cotent, String pos) {
		if (!NetManager.INSTANCES.isNetworkAvailable(mContext)) {
			Utils.toast("联网失败 请检测网络！");
			return;
		}
		HashMap<String, String> netRequestParams = new HashMap<String, String>();
		netRequestParams.put("messagegroup", "enterprise/changeShop");
		netRequestParams.put("messagename", "save");
		netRequestParams.put("recordId", changeShopVerifyId);
		netRequestParams.put("status", pos);
		netRequestParams.put("content", cotent);
		NetManager.INSTANCES.doHttpPost(
				netRequestParams,
				new NetManager.NetRequestCallBack<BaseResult>(BaseResult.class, new NetManager.NetResultCallBack<BaseResult>() {
					@Override
					public void onSuccess(BaseResult baseResult) {
						Utils.toast("审核完成!");
						mActivity.getSearchData();
					}

					@Override
					public void onFailure(int errorCode, String error) {
					}
				}, mActivity, true, true));
	}

	@SuppressWarnings("unused")
	private class CheckDialog extends Dialog {
		private AgentReviewActivity mActivity;
		private String pos = "1";
		@ViewInject(R.id.btn_chencked_cancel)
		private Button btn_cancel;
		@ViewInject(R.id.btn_ok)
		private Button btn_ok;
		@ViewInject(R.id.iv_dialog_close)
		private ImageView iv_dialog_close;
		@ViewInject(R.id.tv_dialog_title)
		private TextView tv_dialog_title;
		private EditText et_failed_reason;
		private boolean isEditable;
		private String changeShopVerifyId;
		@ViewInject(R.id.ll_btn)
		private LinearLayout ll_btn;
		private String content;
		private String reasonString;

		/**
		 * Fields are assigned before initDialog runs because it reads isEditable and content.
		 */
		public CheckDialog(AgentReviewActivity activity, boolean isEditable, String changeShopVerifyId, String content, String pos) {
			super(activity, R.style.alert_dialog);
			this.mActivity = activity;
			this.isEditable = isEditable;
			this.changeShopVerifyId = changeShopVerifyId;
			this.content = content;
			this.pos = pos;
			initDialog();
		}

		@OnClick({ R.id.btn_chencked_cancel, R.id.btn_ok, R.id.iv_dialog_close })
		public void OnClick(View v) {
			switch (v.getId()) {
			case R.id.btn_chencked_cancel:
				dismiss();
				break;
			case R.id.btn_ok:
				reasonString = et_failed_reason.getText().toString();
				// A reason longer than 30 characters is refused with a toast and the dialog stays
				// open; 30 is allowed, and an empty reason is sent as is.
				if (reasonString.length() > 30) {
					Utils.toast("最多输入30个汉字");
					return;
				}
				postSaveData(changeShopVerifyId, reasonString, pos);
				// The dialog closes right after the request starts, without waiting for its
				// result.
				dismiss();
				break;
			case R.id.iv_dialog_close:
				dismiss();
				break;
			default:
				break;
			}
		}

		public void initDialog() {
			View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_checked_failed, null);
			// The keyboard starts hidden and the window resizes when it opens, so the input and
			// buttons stay reachable.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			setContentView(view);
			// Injection uses the inflated view as root and runs after setContentView;
			// et_failed_reason has no annotation, so it is looked up by hand on the next line.
			ViewUtils.inject(this, view);
			et_failed_reason = (EditText) view.findViewById(R.id.et_failed_reason);
			// Editable mode shows the buttons and hides the close icon. Read-only mode makes the
			// buttons INVISIBLE, which keeps their space, shows the close icon and displays "无"
			// for a null or empty reason.
			if (isEditable) {
				et_failed_reason.setEnabled(true);
				ll_btn.setVisibility(View.VISIBLE);
				iv_dialog_close.setVisibility(View.GONE);
			} else {
				ll_btn.setVisibility(View.INVISIBLE);
				et_failed_reason.setEnabled(false);
				iv_dialog_close.setVisibility(View.VISIBLE);
				if (StringUtil.isNullOrEmpty(content)) {
					content = "无";
				}
			}
			tv_dialog_title.setText("审核失败原因");
			et_failed_reason.setText(content);
		}
	}
}
