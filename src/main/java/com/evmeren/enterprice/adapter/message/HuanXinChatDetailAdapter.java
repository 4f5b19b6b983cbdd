/*
 * Binds chat messages to list rows, choosing a received or sent row layout by message direction.
 * getItemView passes text messages to bindTextRow and all others to bindMediaRow. It then sets the
 * avatar and either acknowledges unread received messages as read, or shows the sending state of
 * sent ones and lets a tap on the status icon resend through HuanxinProxy. Each binder shows a
 * timestamp above a row based on the gap to the previous message in mValues, and hides parts a
 * recycled row may still show.
 */
package com.evmeren.enterprice.adapter.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.BuildingDetailNewActivity;
import com.evmeren.enterprice.activity.message.ShowOrignialImgActivity;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.adapter.ViewHolder;
import com.evmeren.enterprice.manager.HuanxinProxy;
import com.evmeren.enterprice.manager.HuanxinProxy.SendMessageCallBack;
import com.evmeren.enterprice.util.ImageLoaderInterface;
import com.evmeren.enterprice.util.Utils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.Direct;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Chat message list. Received and sent messages use separate layouts, and only text messages are
 * drawn through bindTextRow.
 */
public class HuanXinChatDetailAdapter extends BaseListAdapter<EMMessage>{

	/**
	 * Shared by all rows to load avatars and chat images, set up in the constructor with a default
	 * maximum bitmap size of 120 by 120.
	 */
	private BitmapUtils utils;
	/**
	 * Timestamp format for media rows; text rows use Utils.getIMTimesMessageString instead.
	 */
	private SimpleDateFormat simpleDateFormat;
	/**
	 * Formats download progress with two decimals, e.g. 37.5 becomes "37.50".
	 */
	private DecimalFormat decimalFormat;

	@Override
	public int getCount() {
		return mValues.size();
	}

	@Override
	public EMMessage getItem(int position) {
		return mValues.get(position);
	}

	public HuanXinChatDetailAdapter(Context context,
			List<EMMessage> values) {
		super(context, values);
		utils = new BitmapUtils(context);
		BitmapSize size = new BitmapSize(120, 120);
		utils.configDefaultBitmapMaxSize(size);
		simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
		decimalFormat = new DecimalFormat("0.00");
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// 布局种类
		return 2;
	}

	/**
	 * Must stay within 0 to getViewTypeCount() - 1; the list reuses a row only for the same type,
	 * which keeps received and sent layouts apart in getItemView.
	 */
	@Override
	public int getItemViewType(int position) {
		// 我们将信息分为接收和发送，所以在这里只选择的种类
		return mValues.get(position).direct() == EMMessage.Direct.RECEIVE ? 0 : 1;
	}

	@Override
	protected View getItemView(View convertView, int position) {
		int type = getItemViewType(position);
		final EMMessage model = mValues.get(position);
		View v = convertView;
		// A row is inflated only when none is recycled; the view type guarantees that a recycled
		// row already has the right layout.
		if (v == null) {
			if (type == 0) {
				v = mInflater.inflate(
						R.layout.ease_row_received_message, null);
			} else if (type == 1) {
				v = mInflater.inflate(
						R.layout.ease_row_sent_message, null);
			}
		}
		// Text goes to bindTextRow, and images, voice and any other type go to bindMediaRow; the
		// avatar and status code below then runs for both.
		if (model.getType() == EMMessage.Type.TXT) {
			bindTextRow(v, position, model);
		} else {
			bindMediaRow(v, model, position);
		}

		if (model.direct() == Direct.RECEIVE) {
			final ImageView iv_userhead = (ImageView) ViewHolder.get(v,
					R.id.iv_userhead);
			String userPhoto = "";
			try {
				// A missing "userPhoto" attribute throws, so the avatar load is skipped and only a
				// log line is written.
				userPhoto = model.getStringAttribute("userPhoto");
				utils.display(iv_userhead, userPhoto);
				
			} catch (HyphenateException e) {
				LogUtils.v("图片获取异常");
			}
			// Binding an unread received row counts as reading it: a read ack goes out through
			// EMClient, and HuanxinProxy.readMsg is called even if the ack throws.
			if (model.isUnread()) {
				try {
					EMClient.getInstance().chatManager().ackMessageRead(model.getFrom(), model.getMsgId());
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
				HuanxinProxy.getInstance().readMsg(model.getFrom(), model.getMsgId());
			}

		} else if (model.direct() == EMMessage.Direct.SEND) {
			TextView tv_ack =  (TextView) ViewHolder.get(
					v, R.id.tv_ack);

			TextView tv_delivered = (TextView) ViewHolder.get(
					v, R.id.tv_delivered);
			ProgressBar pb = (ProgressBar) ViewHolder.get(
					v, R.id.progress_bar);
			ImageView iv_userhead = (ImageView) ViewHolder.get(
					v, R.id.iv_userhead);
			final ImageView iv_ack_status = (ImageView) ViewHolder.get(
					v, R.id.iv_msg_status);
		
			// Hidden by default; only the SUCCESS branch below can show it.
			tv_ack.setVisibility(View.INVISIBLE);
			// Sent rows always show the current user's photo from HuanxinProxy, not one stored in
			// the message.
			String userPhoto = HuanxinProxy.getInstance().getUserPhoto();
			utils.display(iv_userhead, userPhoto);

			// Tapping the status icon resends this message, and every callback refreshes the list
			// so the row's icon and progress bar follow the new status.
			iv_ack_status.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					HuanxinProxy.getInstance().sendMessage(model, (Activity) getContext(), new SendMessageCallBack() {
						
						@Override
						public void onSuccess() {
							notifyDataSetInvalidated();
							HuanXinChatDetailAdapter.this.notifyDataSetChanged();
						}
						
						@Override
						public void onError(int arg0, String arg1) {
							notifyDataSetInvalidated();
							HuanXinChatDetailAdapter.this.notifyDataSetChanged();
						}
						
						@Override
						public void onStart() {
							notifyDataSetInvalidated();
							HuanXinChatDetailAdapter.this.notifyDataSetChanged();
						}
					});
				}
			});
			// FAIL shows the status icon as a retry target, INPROGRESS shows the progress bar, and
			// SUCCESS hides both and shows tv_ack only while the message is not yet acked; other
			// statuses leave these views unchanged.
			if (model.status() == EMMessage.Status.FAIL) {

				iv_ack_status.setVisibility(View.VISIBLE);
				
				if (null != tv_ack) {

					tv_ack.setVisibility(View.INVISIBLE);
				}
				pb.setVisibility(View.GONE);

			} else if (model.status() == EMMessage.Status.INPROGRESS) {

				iv_ack_status.setVisibility(View.GONE);
				pb.setVisibility(View.VISIBLE);
				if (null != tv_ack) {
					tv_ack.setVisibility(View.INVISIBLE);
				}

			} else if (model.status() == EMMessage.Status.SUCCESS) {

				iv_ack_status.setVisibility(View.GONE);
				pb.setVisibility(View.GONE);
				if (null != tv_ack) {
					if (model.isAcked()) {

						if (null != tv_ack) {
							tv_ack.setVisibility(View.INVISIBLE);
						}
						tv_ack.setVisibility(View.INVISIBLE);
					} else {
						tv_ack.setVisibility(View.VISIBLE);
					}
				}

			}

		}
		return v;
	}

	/**
	 * Draws non-text messages: status icons, then alignment and avatar by direction, then a
	 * timestamp by time gap, and finally the image or voice content.
	 */
	private void bindMediaRow(View view, final EMMessage message, int position) {
		TextView tv_time_show = (TextView) ViewHolder.get(
				view, R.id.tv_time_show);

		LinearLayout ll_send_or_receiver = (LinearLayout) ViewHolder
				.get(view, R.id.ll_send_or_receiver);
		TextView tv_content = (TextView) ViewHolder.get(
				view, R.id.tv_content);

		final FrameLayout layout_img = (FrameLayout) ViewHolder
				.get(view, R.id.layout_img);

		ImageView iv_voice = (ImageView) ViewHolder.get(
				view, R.id.iv_voice);

		ImageView iv_other_photo = (ImageView) ViewHolder.get(
				view, R.id.iv_other_photo);

		ImageView iv_me_photo = (ImageView) ViewHolder.get(
				view, R.id.iv_me_photo);

		final ImageView iv_photo = (ImageView) ViewHolder.get(
				view, R.id.iv_photo);

		ImageView iv_send_error = (ImageView) ViewHolder.get(
				view, R.id.iv_send_error);

		ProgressBar iv_sending = (ProgressBar) ViewHolder.get(
				view, R.id.iv_sending);

		ImageView iv_send_successful = (ImageView) ViewHolder
				.get(view, R.id.iv_send_successful);

		final ProgressBar pb_image = (ProgressBar) ViewHolder.get(
				view, R.id.pb_image);

		final TextView tv_pnum = (TextView) ViewHolder.get(view,
				R.id.tv_pnum);

		// Reset first so a recycled row shows nothing left from the message it drew before.
		tv_time_show.setVisibility(View.GONE);
		tv_content.setVisibility(View.GONE);
		layout_img.setVisibility(View.GONE);
		iv_voice.setVisibility(View.GONE);
		ViewHolder.get(view, R.id.tv_chatcontent).setVisibility(View.GONE);
		ViewHolder.get(view, R.id.ll_building_detail).setVisibility(View.GONE);

		// Status icons are set for sent and received messages alike, and a failed message also
		// gets a tap-to-resend handler.
		if (message.status() == EMMessage.Status.FAIL) {

			iv_send_error.setVisibility(View.VISIBLE);
			iv_send_error.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Duration 0 is the value of Toast.LENGTH_SHORT.
					Toast.makeText(mContext, "重新发送", 0).show();
					// The resend result is reported as a toast, and the list is redrawn on each
					// state change.
					HuanxinProxy.getInstance().sendMessage(message, (Activity) getContext(), new SendMessageCallBack() {
						
						@Override
						public void onSuccess() {
							HuanXinChatDetailAdapter.this.notifyDataSetChanged();
							Utils.toast("发送成功");
						}
						
						@Override
						public void onError(int arg0, String arg1) {
							HuanXinChatDetailAdapter.this.notifyDataSetChanged();
							Utils.toast("发送失败");
						}

						@Override
						public void onStart() {
							HuanXinChatDetailAdapter.this.notifyDataSetChanged();
							
						}
					});
				}
			});
			iv_sending.setVisibility(View.GONE);
			iv_send_successful.setVisibility(View.GONE);

		} else if (message.status() == EMMessage.Status.INPROGRESS) {

			iv_send_error.setVisibility(View.GONE);
			iv_sending.setVisibility(View.VISIBLE);
			iv_send_successful.setVisibility(View.GONE);

		} else if (message.status() == EMMessage.Status.SUCCESS) {

			iv_send_error.setVisibility(View.GONE);
			iv_sending.setVisibility(View.GONE);
			iv_send_successful.setVisibility(View.VISIBLE);

		}

		// Sent messages are aligned right with the user's own photo; received ones are aligned
		// left with the sender's photo.
		if (message.direct() == Direct.SEND) {
			tv_content.setGravity(Gravity.RIGHT);
			ll_send_or_receiver.setGravity(Gravity.RIGHT);
			LayoutParams layoutParams = new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.RIGHT;
			ll_send_or_receiver.setLayoutParams(layoutParams);
			iv_me_photo.setVisibility(View.VISIBLE);
			iv_other_photo.setVisibility(View.GONE);
			String userPhoto = HuanxinProxy.getInstance().getUserPhoto();
			LogUtils.v("图片地址是"+userPhoto);
			utils.display(iv_me_photo,userPhoto );

		} else if (message.direct() == Direct.RECEIVE) {
			tv_content.setGravity(Gravity.LEFT);
			ll_send_or_receiver.setGravity(Gravity.LEFT);
			LayoutParams layoutParams = new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.LEFT;
			ll_send_or_receiver.setLayoutParams(layoutParams);
			iv_me_photo.setVisibility(View.GONE);
			iv_other_photo.setVisibility(View.VISIBLE);
			// The placeholder is set before the load, so it stays when the message has no
			// "userPhoto" attribute.
			iv_other_photo.setImageResource(R.drawable.ic_launcher);
			String userPhoto = "";
			try {

				userPhoto = message.getStringAttribute("userPhoto");
				utils.display(iv_other_photo, userPhoto);
			} catch (HyphenateException e) {
				LogUtils.v("图片获取异常");
			}
			// Only HuanxinProxy.readMsg is called here; getItemView also runs its own read
			// handling for unread received messages after this returns.
			if (message.isUnread()) {
				HuanxinProxy.getInstance().readMsg(message.getFrom(), message.getMsgId());
			}
		}

		// The first row always shows its time; a later row shows it only when the message is over
		// 30 seconds (30 * 1000 ms) after the previous one, e.g. a 45 s gap shows it and a 20 s
		// gap leaves it hidden from the reset above.
		if (position == 0) {
			tv_time_show.setVisibility(View.VISIBLE);
			tv_time_show.setText(simpleDateFormat.format(new Date(message
					.getMsgTime())));

		} else if (position > 0) {

			long curTime = message.getMsgTime();// 获取当前时间
			// The previous message is read from mValues, so the gap depends on list order.
			EMMessage model = mValues.get(position - 1);
			long lastTime = model.getMsgTime();
			// 比较当前的消息时间和上一个消息时间的时间间距，当时间间隔大约30秒的时候才显示时间
			if (curTime - lastTime > 30 * 1000) {
				tv_time_show.setVisibility(View.VISIBLE);
				tv_time_show.setText(simpleDateFormat.format(new Date(message
						.getMsgTime())));
			}
		}

		if (message.getType() == EMMessage.Type.TXT) {
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(message.getFrom()+"说:"+((EMTextMessageBody)(message.getBody())).getMessage());

		} else if (message.getType() == EMMessage.Type.IMAGE) {
			// 图片消息
			layout_img.setVisibility(View.VISIBLE);
		
			EMImageMessageBody body = (EMImageMessageBody) message.getBody();
			String photoUrl = "";

			// getIntAttribute throws when "degree" is absent, which skips both the image load and
			// the tap handler while the image frame stays visible.
			try {
				final int degree = message.getIntAttribute("degree");
				// Callbacks drive the progress bar and percentage label, and hide both once the
				// load ends either way.
				BitmapLoadCallBack<ImageView> callback = new BitmapLoadCallBack<ImageView>() {

					@Override
					public void onLoadStarted(ImageView container,
							String uri, BitmapDisplayConfig config) {
						pb_image.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoading(ImageView container,
							String uri, BitmapDisplayConfig config,
							long total, long current) {
						// Fraction of bytes loaded as a percentage, e.g. 512 of 2048 gives 25.0,
						// so the bar gets 25 and the label "25.00%".
						double progress = current / (double) total;
						double pro = progress * 100;

						// The label appears on the first progress callback of a load.
						if (tv_pnum.getVisibility() != View.VISIBLE) {
							tv_pnum.setVisibility(View.VISIBLE);
							tv_pnum.setText("0%");
						}
						pb_image.setProgress((int) (pro));
						tv_pnum.setText(decimalFormat.format(pro) + "%");

					}

					@Override
					public void onLoadCompleted(ImageView container,
							String uri, Bitmap bitmap,
							BitmapDisplayConfig config, BitmapLoadFrom from) {
						// Rotates by the message's "degree" attribute into a new bitmap; a 90
						// degree turn of a 400 by 300 image gives 300 by 400.
						Matrix m = new Matrix();
						m.setRotate(degree);
						Bitmap b = Bitmap.createBitmap(bitmap, 0, 0,
								bitmap.getWidth(), bitmap.getHeight(), m, false);
						container.setImageBitmap(b);
						pb_image.setVisibility(View.GONE);
						tv_pnum.setVisibility(View.GONE);
					}

					@Override
					public void onLoadFailed(ImageView container,
							String uri, Drawable drawable) {
						container.setImageDrawable(drawable);
						pb_image.setVisibility(View.GONE);
						tv_pnum.setVisibility(View.GONE);
					}

				};
				// Received images load the server thumbnail, and sent images load the local file
				// they were sent from.
				if (message.direct() == Direct.RECEIVE) {
					photoUrl = body.getThumbnailUrl();
					utils.display(iv_photo, photoUrl,
							callback);
				} else if (message.direct() == Direct.SEND) {
					photoUrl = body.getLocalUrl();
					LogUtils.v("本地图片地址"+photoUrl);
					utils.display(iv_photo, new File(photoUrl)
							.getAbsolutePath(), callback);
				}
				// Copied to a final variable so the click listener can capture it; the viewer gets
				// the same path or URL plus the rotation as a float.
				final String finalPhotoUrl = photoUrl;
				iv_photo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								ShowOrignialImgActivity.class);
						intent.putExtra("imgUrl", finalPhotoUrl);
						intent.putExtra("rotate", (float) degree);
						mContext.startActivity(intent);
					}
				});

			} catch (HyphenateException e) {
				e.printStackTrace();
			}

		} else if (message.getType() == EMMessage.Type.VOICE) {
			// Voice messages only show the voice icon here.
			iv_voice.setVisibility(View.VISIBLE);
		}
	}
	
	
	private void bindTextRow(View v, int position, final EMMessage message) {
		LinearLayout ll_building_detail = (LinearLayout)ViewHolder.get(v, R.id.ll_building_detail);
		ImageView iv_building = (ImageView)ViewHolder.get(v, R.id.iv_building);
		TextView tv_building_name = (TextView)ViewHolder.get(v, R.id.tv_building_name);
		TextView tv_building_area = (TextView)ViewHolder.get(v, R.id.tv_building_area);
		TextView tv_time_show =  (TextView) ViewHolder.get(v, R.id.tv_time_show);
		TextView tv_chatcontent =  (TextView) ViewHolder.get(v, R.id.tv_chatcontent);
		// The row may have shown a picture before: bindMediaRow's parts are hidden.
		ViewHolder.get(v, R.id.tv_content).setVisibility(View.GONE);
		ViewHolder.get(v, R.id.layout_img).setVisibility(View.GONE);
		ViewHolder.get(v, R.id.iv_send_error).setVisibility(View.GONE);
		ViewHolder.get(v, R.id.iv_me_photo).setVisibility(View.GONE);
		ViewHolder.get(v, R.id.iv_other_photo).setVisibility(View.GONE);
		
		// Defaults to "0", so a message without the attribute is plain text; only the exact string
		// "1" shows the building card.
		String is_building_detail = message.getStringAttribute("agency_building_detail","0");
		if("1".equals(is_building_detail)){
			tv_chatcontent.setVisibility(View.GONE);
			ll_building_detail.setVisibility(View.VISIBLE);
			// Each lookup throws if its attribute is missing and stops there, e.g. the name is set
			// but the area and image stay as they were.
			try {
				tv_building_name.setText(message.getStringAttribute("agency_building_name"));
				tv_building_area.setText(message.getStringAttribute("agency_building_area"));
				String imgUrl = message.getStringAttribute("agency_building_url");
				// The card image is loaded only when a URL is present, otherwise the view is
				// cleared.
				if(!TextUtils.isEmpty(imgUrl)){
					ImageLoader.getInstance().displayImage(Utils.getSpliceImgUrl(imgUrl, "_240x180"), iv_building, ImageLoaderInterface.options_msg_cricle);
					
				} else {
					ImageLoader.getInstance().cancelDisplayTask(iv_building);
					iv_building.setImageDrawable(null);
				}
			} catch (HyphenateException e) {
				e.printStackTrace();
			}
			
			
		}else {
			tv_chatcontent.setVisibility(View.VISIBLE);
			ll_building_detail.setVisibility(View.GONE);
			// Plain text goes into tv_chatcontent, while bindMediaRow's tv_content was hidden
			// above.
			tv_chatcontent.setText(((EMTextMessageBody)(message.getBody())).getMessage());
		}
		// The first row always shows its time; later rows show it unless DateUtils.isCloseEnough
		// finds this message close to the previous one, and otherwise hide it explicitly because a
		// recycled row may still show it.
		if (position == 0) {
			tv_time_show.setText(Utils.getIMTimesMessageString(new Date(message.getMsgTime())));
			tv_time_show.setVisibility(View.VISIBLE);
		} else {
			EMMessage model2 = mValues.get(position - 1);
			if(model2 == null || !DateUtils.isCloseEnough(message.getMsgTime() ,  model2.getMsgTime())){
				tv_time_show.setText(Utils.getIMTimesMessageString(new Date(message.getMsgTime())));
				tv_time_show.setVisibility(View.VISIBLE);
		
			}else{
				tv_time_show.setVisibility(View.GONE);

			}
		}
		
		
		// Set on every row but reachable only when the card is visible. "agency_building_id" must
		// hold a decimal int, the type BuildingDetailNewActivity reads "buildingId" as.
		ll_building_detail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(mContext, BuildingDetailNewActivity.class);
					intent.putExtra("buildingId", Integer.parseInt(message.getStringAttribute("agency_building_id")));
					mContext.startActivity(intent);
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
}
