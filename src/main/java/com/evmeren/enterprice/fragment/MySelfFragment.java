package com.evmeren.enterprice.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evmeren.enterprice.Apn;
import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.BaseFragment;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.AboutUsActivity;
import com.evmeren.enterprice.activity.AgentReviewActivity;
import com.evmeren.enterprice.activity.AnnouncementsActivity;
import com.evmeren.enterprice.activity.ChangeBelongActivity;
import com.evmeren.enterprice.activity.CustomActivity;
import com.evmeren.enterprice.activity.CustomFromTotalActivity;
import com.evmeren.enterprice.activity.LoginActivity;
import com.evmeren.enterprice.activity.MainActivity;
import com.evmeren.enterprice.activity.MessagesActivity;
import com.evmeren.enterprice.activity.PersonalInfoActivity;
import com.evmeren.enterprice.activity.SuggestionActivity;
import com.evmeren.enterprice.activity.agencymanage.AgencyManageActivity;
import com.evmeren.enterprice.bean.MessageUnReadModel;
import com.evmeren.enterprice.bean.VersionUpResult;
import com.evmeren.enterprice.bean.common.BaseResult;
import com.evmeren.enterprice.bean.user.LoginResult;
import com.evmeren.enterprice.bean.user.Role;
import com.evmeren.enterprice.bean.user.User;
import com.evmeren.enterprice.interfaces.DialogOperate;
import com.evmeren.enterprice.manager.BitmapManager;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.net.NetManager.NetRequestCallBack;
import com.evmeren.enterprice.net.NetManager.NetResultCallBack;
import com.evmeren.enterprice.util.DataCleanManager;
import com.evmeren.enterprice.util.ImageLoaderInterface;
import com.evmeren.enterprice.util.LogUtil;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.evmeren.enterprice.view.RoundImageView;
import com.evmeren.enterprice.view.ShakeDialog;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.HashMap;

/**
 * The "my account" tab. It shows the user's name, role, app version and cache size, and links to
 * the account-related screens. The data comes from the stored login user and is refreshed from the
 * server on every resume.
 */
public class MySelfFragment extends BaseFragment implements OnClickListener, ImageLoaderInterface {

	private RelativeLayout mItemMessage;
	private ImageView mItemMessageIcon;
	private RelativeLayout mItemPersonInfo;
	private RoundImageView mHeadIcon;
	private TextView mUserName;
	private TextView mUserBelong;
	private RelativeLayout mItemJingjiren;
	private RelativeLayout mItemAboutUs;
	private RelativeLayout mItemSuggestion;
	private RelativeLayout mItemCleanCache;
	private TextView mCacheNumber;
	private RelativeLayout mItemUpVersion;
	private ImageView mVersionNewIcon;
	private TextView mVersionShow;
	private LinearLayout mItemSignOut;
	private RelativeLayout rl_myself_custom_from;//客户来源

	private Dialog dialogUpVersion;
	private User userInfo;
	private Boolean isFirstInfo = true;
	private Boolean isFirstUpVersion = true;
	private ShakeDialog skd;
	private ShakeDialog successDialog;
	private RelativeLayout rl_myself_gonggao;
	private RelativeLayout rl_agency_manager;
	private TextView mHeaderRightTitle;
	private TextView tv_header_right;
	private ImageView iv_myself_unread_custom;
	public int unReadNum = 0;
	private RelativeLayout rl_myself_my_custom;
	private int CHANGE_ROLE = 102;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Without this, onCreateOptionsMenu is never called, and the header title and the
		// role-switch button are never set up.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The cast means the host activity must be a SlidingFragmentActivity. mHeaderRightTitle
		// stays null until this has run, so later code null-checks it.
		if (getActivity() != null) {
			SlidingFragmentActivity act = (SlidingFragmentActivity) getActivity();
			act.setActionBarTitle("我的");
			act.setupRightImg(-1, "", null);
			act.setLeftText(null);
			mHeaderRightTitle = act.getRightTv();
			act.getLl_right().setOnClickListener(this);
			mHeaderRightTitle.setText("更换角色");
			mHeaderRightTitle.setBackgroundResource(R.drawable.shape_rect_whitel);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is kept across view re-creation, so initView and registerListener run
		// only once per fragment instance. State set on the views outlives onDestroyView.
		if (rootView != null) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.myself_fragment,
				container, false);
		initView();
		registerListener();
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.v("butcher", "MySelfFragment-->onResume-->unReadNum:" + unReadNum);
		
	}
	
	private void initView() {
		rl_myself_custom_from = (RelativeLayout) rootView.findViewById(R.id.rl_myself_custom_from);
		mItemMessage = (RelativeLayout) rootView
				.findViewById(R.id.rl_myself_my_message);
		mItemMessageIcon = (ImageView) rootView
				.findViewById(R.id.iv_myself_unread_message);
		mItemPersonInfo = (RelativeLayout) rootView
				.findViewById(R.id.rl_myself_user_info);
		mHeadIcon = (RoundImageView) rootView
				.findViewById(R.id.iv_myself_head_icon);
		mUserName = (TextView) rootView.findViewById(R.id.tv_myself_username);
		mUserBelong = (TextView) rootView.findViewById(R.id.tv_myself_belong);
		mItemJingjiren = (RelativeLayout) rootView
				.findViewById(R.id.rl_myself_jingjiren);
		mItemAboutUs = (RelativeLayout) rootView
				.findViewById(R.id.rl_myself_about_us);
		mItemSuggestion = (RelativeLayout) rootView
				.findViewById(R.id.rl_myself_suggestion);
		mItemCleanCache = (RelativeLayout) rootView
				.findViewById(R.id.rl_myself_clean_cache);
		mCacheNumber = (TextView) rootView
				.findViewById(R.id.tv_myself_cache_number);
		mItemUpVersion = (RelativeLayout) rootView
				.findViewById(R.id.rl_myself_up_version);
		mVersionNewIcon = (ImageView) rootView
				.findViewById(R.id.iv_myself_version_new);
		mVersionShow = (TextView) rootView
				.findViewById(R.id.tv_myself_version_show);
		mItemSignOut = (LinearLayout) rootView
				.findViewById(R.id.ll_myself_sign_out);
		rl_myself_gonggao = (RelativeLayout) rootView.findViewById(R.id.rl_myself_gonggao);

		// This view is looked up in the activity layout, not in rootView. The host layout must
		// contain it or registerListener fails.
		tv_header_right = (TextView)getActivity().findViewById(R.id.tv_header_right);
		rl_agency_manager = (RelativeLayout) rootView.findViewById(R.id.rl_agency_manager);
		iv_myself_unread_custom = (ImageView) rootView.findViewById(R.id.iv_myself_unread_custom);
		rl_myself_my_custom = (RelativeLayout) rootView.findViewById(R.id.rl_myself_my_custom);
	}

	/**
	 * The organisation type is checked before the role type, so an agency_shop organisation always
	 * wins over a qk_manager role. The message and version rows are shown first, and the qk_manager
	 * branch only hides them again.
	 * The agency rows keep whatever visibility they had. Both type strings must be non-null.
	 */
	private void processShop() {
		String type = EnterpriceApp.getSelf().getUser_2().getRole().getOrg()
				.getType();
		showMessageAndVersionRows(View.VISIBLE);
		if (type.equals("agency_shop")) {
			rl_agency_manager.setVisibility(View.VISIBLE);
			rl_myself_gonggao.setVisibility(View.VISIBLE);
			rl_myself_my_custom.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.v_area_one).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.v_line_one).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.v_line_two).setVisibility(View.VISIBLE);
		} else if(EnterpriceApp.getSelf().getUser_2().getRole().getType().equals("qk_manager")){
			showMessageAndVersionRows(View.GONE);
		}else {
			rl_agency_manager.setVisibility(View.GONE);
			rl_myself_gonggao.setVisibility(View.GONE);
			rl_myself_my_custom.setVisibility(View.GONE);
			rootView.findViewById(R.id.v_area_one).setVisibility(View.GONE);
			rootView.findViewById(R.id.v_line_one).setVisibility(View.GONE);
			rootView.findViewById(R.id.v_line_two).setVisibility(View.GONE);
		}
	}

	/** The message and version rows with their divider lines; only the qk_manager hides them. */
	private void showMessageAndVersionRows(int visibility) {
		mItemMessage.setVisibility(visibility);
		mItemUpVersion.setVisibility(visibility);
		rootView.findViewById(R.id.line_my_message).setVisibility(visibility);
		rootView.findViewById(R.id.line_my_message_up).setVisibility(visibility);
		rootView.findViewById(R.id.line_version).setVisibility(visibility);
		rootView.findViewById(R.id.line_on_1).setVisibility(visibility);
		rootView.findViewById(R.id.line_on).setVisibility(visibility);
	}

	private void registerListener() {
		rl_myself_custom_from.setOnClickListener(this);
		mItemPersonInfo.setOnClickListener(this);
		mItemMessage.setOnClickListener(this);
		mItemAboutUs.setOnClickListener(this);
		mItemSuggestion.setOnClickListener(this);
		mItemJingjiren.setOnClickListener(this);
		mItemCleanCache.setOnClickListener(this);
		mItemUpVersion.setOnClickListener(this);
		mItemSignOut.setOnClickListener(this);
		rl_myself_gonggao.setOnClickListener(this);
		tv_header_right.setOnClickListener(this);
		rl_agency_manager.setOnClickListener(this);
		rl_myself_my_custom.setOnClickListener(this);
	}

	/**
	 * Reads the user and role from EnterpriceApp.getSelf().getUser_2(), not from a server reply,
	 * so it must run after that user has been stored. The version, cache size and role layout are
	 * only filled while the fragment is attached.
	 */
	private void initData() {
		userInfo = EnterpriceApp.getSelf().getUser_2().getUser();
		mUserName.setText("姓名：" + userInfo.getNickname());
		Role role = EnterpriceApp.getSelf().getUser_2().getRole();
		mUserBelong.setText(role.getAdditional().getBelongto());
		if (getActivity() != null) {
			try {
				PackageInfo pinfo = getActivity().getPackageManager()
						.getPackageInfo(getActivity().getPackageName(), 0);
				String versionName = pinfo.versionName;
				// For example, versionName "2.3.1" is shown as "V 2.3.1".
				mVersionShow.setText("V " + versionName);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			mCacheNumber.setText(getCacheSize(activity));
			processShop();// 根据机构和角色类型进行相应的页面设置
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_header_right:
			// CHANGE_ROLE (102) and 1001 are the request codes these screens return with.
			startActivityForAnimResult(new Intent(activity, ChangeBelongActivity.class), CHANGE_ROLE);
			break;
		case R.id.rl_myself_gonggao:
			// 查看公告
			startActivityForAnima(new Intent(activity, AnnouncementsActivity.class));
			break;
		case R.id.rl_myself_user_info:
			startActivityForAnima(new Intent(activity,
					PersonalInfoActivity.class));

			break;
		case R.id.rl_myself_my_message:
			startActivityForAnimResult(new Intent(activity,
					MessagesActivity.class),1001);
			break;

		case R.id.rl_myself_about_us:

			startActivityForAnima(new Intent(activity, AboutUsActivity.class));
			break;
		case R.id.rl_myself_suggestion:

			startActivityForAnima(new Intent(activity, SuggestionActivity.class));
			break;
		case R.id.rl_myself_jingjiren:

			startActivityForAnima(new Intent(activity,
					AgentReviewActivity.class));

			break;
		case R.id.rl_myself_clean_cache:
			cleanCache();
			break;
		case R.id.rl_myself_up_version:
			// The show-update flag is set before the check runs.
			EnterpriceApp.getSelf().setShowUpdate(true);
			EnterpriceApp.getSelf().getUpdateManager()
					.checkForUpDate(1, getActivity());
			break;
		case R.id.ll_myself_sign_out:

			signOutUser();
			break;
		case R.id.rl_myself_custom_from:
			startActivityForAnima(new Intent(activity, CustomFromTotalActivity.class));
			break;
		case R.id.rl_agency_manager :
			startActivityForAnima(new Intent(activity, AgencyManageActivity.class));
			break;
		case R.id.rl_myself_my_custom:
			startActivityForAnima(new Intent(activity, CustomActivity.class));
			break;
		}
	}

	private void huanxinTest(Class classes) {

		startActivity(new Intent(activity, classes));
	}

	/**
	 * Two steps: a confirmation, then a success notice. Neither can be dismissed by touching
	 * outside; only the dialog buttons close them. The size label is read again after cleaning, so
	 * it shows what is left.
	 */
	private void cleanCache() {
		skd = new ShakeDialog(
				activity,
				R.layout.normal_dialog,
				new DialogOperate() {

					@Override
					public void dismiss() {
						skd.dismiss();
					}

					@Override
					public void confirm(ShakeDialog shakeDialog) {
						DataCleanManager
								.cleanString("/enterprice/res/cache");// 网络图片的缓存
						DataCleanManager.cleanInternalCache(activity);// 网络数据缓存
						skd.dismiss();
						mCacheNumber.setText(getCacheSize(activity));
						successDialog = new ShakeDialog(activity,
								R.layout.normal_dialog, new DialogOperate() {

									@Override
									public void dismiss() {
										successDialog.dismiss();
									}

									@Override
									public void confirm(
											ShakeDialog shakeDialog) {
										successDialog.dismiss();
									}

									@Override
									public void cancel(ShakeDialog shakeDialog) {
										successDialog.dismiss();
									}
								});
						successDialog.Cancelable(false);
						successDialog.setContent("清除成功!");
						successDialog.setContent("确认", "");
						successDialog.show();
					}

					@Override
					public void cancel(ShakeDialog shakeDialog) {
						skd.dismiss();
					}
				});
		skd.Cancelable(false);
		skd.setContent("确定要清除缓存吗？");
		skd.setContent("确认", "取消");
		skd.show();
	}

	/**
	 * Local sign-out only happens after the server accepts the logout. On failure nothing changes
	 * and the user stays signed in.
	 */
	private void signOutUser() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagegroup", "no_method");
		map.put("messagename", "logout");
		NetManager.INSTANCES.doHttpPost(map,
				new NetRequestCallBack<BaseResult>(BaseResult.class,
						new NetResultCallBack<BaseResult>() {

							@Override
							public void onSuccess(BaseResult t) {
								// The intent is built before the activities are cleared. The user
								// data is cleared before LoginActivity starts, so it cannot see
								// the old session.
								SharePreferenceUtil.COMMON.setBoolean("firstEnter", false);
								Intent intent = new Intent(getActivity(), LoginActivity.class);
								EnterpriceApp.getSelf().clearUserInfo();
								EnterpriceApp.getSelf().clearAllActivity();
								// 退出清除之前的栈
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivityForAnima(intent);
								// 停止接收极光消息
								JPushInterface.stopPush(EnterpriceApp.getSelf());
								toast("登出成功");
								
							}

							@Override
							public void onFailure(int errorNo, String strMsg) {
								
							}

						}, (BaseActivity) getActivity(), false, true));
	}

	/**
	 * Sums the image file cache and the internal data cache. If a read throws, whatever was summed
	 * before it is still formatted. If the first read fails, the result is the format of 0.
	 */
	public static String getCacheSize(Context context) {
		long size = 0;
		try {
			size += DataCleanManager
					.getString("/enterprice/res/cache");// 网络图片文件的缓存
			size += DataCleanManager.getCacheSize(context);// 网络数据缓存
			LogUtil.v("获得清除缓存的值",size + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return DataCleanManager.getFormatSize(size);
	}



	@Override
	public void onResume() {
		super.onResume();
		// The request is asynchronous. The check below uses the count from the previous reply, and
		// the callback updates the icon again when the new count arrives.
		getReadStateNum();
		if (unReadNum > 0) {
			mItemMessageIcon.setVisibility(View.VISIBLE);			
		} else {
			mItemMessageIcon.setVisibility(View.INVISIBLE);
		}
		// 获取最新的用户信息
		getUserInfo();

	}

	/**
	 * The first check passes true as the request flag. Later checks pass false. isFirstUpVersion
	 * is cleared on success and on failure alike.
	 */
	private void checkUpdate() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagegroup", "msversion");
		map.put("messagename", "android");
		map.put("vcode", String.valueOf(Apn.versionCode));
		map.put("source", String.valueOf(1));
		final boolean firstCheck = isFirstUpVersion;
		NetManager.INSTANCES.doHttpPost(
				map,
				new NetRequestCallBack<VersionUpResult>(VersionUpResult.class,
						new NetResultCallBack<VersionUpResult>() {

							@Override
							public void onSuccess(VersionUpResult t) {
								isFirstUpVersion = false;
								// 服务器版本号高于本地版本号时显示新版本提示
								try {
									PackageManager manager = getActivity()
											.getPackageManager();
									PackageInfo info = manager
											.getPackageInfo(
													getActivity()
															.getPackageName(),
													0);
									int version = info.versionCode;
									// A new-version mark appears only when the server vcode is
									// strictly greater than the installed versionCode. Equal or
									// lower shows the "already latest" toast.
									if (t.getData().getAndroid().getVcode() > version) {
										mVersionNewIcon
												.setVisibility(View.VISIBLE);
									} else {
										toast("当前已是最新版本");
										mVersionNewIcon
												.setVisibility(View.INVISIBLE);
									}
								} catch (NameNotFoundException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(int errorNo, String strMsg) {
								isFirstUpVersion = false;
							}

						}, (BaseActivity) getActivity(), firstCheck, false));
	}

	private void getUserInfo() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagegroup", "no_method");
		map.put("messagename", "userinfo");
		NetManager.INSTANCES.doHttpPost(map,
				new NetRequestCallBack<LoginResult>(LoginResult.class,
						new NetResultCallBack<LoginResult>() {

							@Override
							public void onSuccess(LoginResult t) {
								isFirstInfo = false;
								//  客户来源根据是否有来源决定展示
								String customerSource = t.getData().getUser().getAdditional().getCustomerSource();
								// Only the exact value "1" shows the customer-source row. Null,
								// empty or any other value hides it.
								if(TextUtils.isEmpty(customerSource) || !"1".equals(customerSource)){
									rl_myself_custom_from.setVisibility(View.GONE);
								}else{
									rl_myself_custom_from.setVisibility(View.VISIBLE);
								}
								
								User user = t.getData().getUser();
								Role role = t.getData().getRole();
								
								
								BitmapManager.USER_PHOTO.displayImage(mHeadIcon,
										user.getHeadPic());
								// initData runs at the end of this callback and sets mUserBelong
								// again, so its text replaces this one.
								mUserBelong.setText("归属：" + role.getOrg().getName()+ role.getName());

								mApp.setUser(t.getData());
								// The role-switch button is shown only when the user has more than
								// one role. It may still be null if the options menu has not been
								// created yet.
								if(1 < user.getRoles().size()){
									if(mHeaderRightTitle != null){
										mHeaderRightTitle.setVisibility(View.VISIBLE);
									}
								}else{
									if(mHeaderRightTitle != null){
										mHeaderRightTitle.setVisibility(View.GONE);
									}
								}
								// This must stay after mApp.setUser, because initData reads the
								// stored user rather than t.
								initData();

							}

							@Override
							public void onFailure(int errorNo, String strMsg) {
								isFirstInfo = false;
							}

						}, (BaseActivity) getActivity(), true, true));
	}

	/**
	 * 获取消息的总数
	 */
	private void getReadStateNum() {
		HashMap<String, String> rpMap = new HashMap<String, String>();
		rpMap.put("messagegroup", "sysmsg");
		rpMap.put("messagename", "unReadCntByMsgType");
		// This is a comma-separated list of message types. The reply holds one unread total for
		// all of them.
		rpMap.put("msgType","1,2,4");
		
		NetManager.INSTANCES.doHttpPost(rpMap,
				new NetRequestCallBack<MessageUnReadModel>(MessageUnReadModel.class,
						new NetResultCallBack<MessageUnReadModel>() {

							@Override
							public void onSuccess(MessageUnReadModel result) {
								unReadNum = result.getData().getUnreadCnt();
								// The tab badge is updated only when the host is MainActivity. The
								// row icon below is updated in every case.
								if(activity instanceof MainActivity){
									((MainActivity)activity).setMessageReadState(unReadNum);
								}
								
								 if (0 < unReadNum) {
									mItemMessageIcon.setVisibility(View.VISIBLE);
								} else {
									mItemMessageIcon.setVisibility(View.INVISIBLE);
								}
						
							
							}

							@Override
							public void onFailure(int errorNo, String strMsg) {
								// A failed request hides the unread mark. unReadNum keeps its
								// previous value.
								mItemMessageIcon.setVisibility(View.INVISIBLE);
							}

						}, (BaseActivity) getActivity(), false, false));
	}

	private void sendJPushMessage() {
	}

}
