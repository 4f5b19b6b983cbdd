/*
 * Shows one real-estate project's details. onCreate reads the project id from the launching intent
 * and binds the views. It then sends two posts through NetManager: a user-info refresh that
 * decides whether a share action appears, and a detail request whose success callback fills the
 * text views, the activity-rule list and the house-type list. The house-type list uses
 * MainCustomerListviewAdapter and swaps between at most three entries and the full list through
 * the more/less buttons. Clicks go through one onClick switch, while item taps and scroll offsets
 * come in through the implemented listener interfaces; the picture and location handlers check
 * mBulidingInfo, which stays null until the detail request succeeds.
 */
package com.evmeren.enterprice.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.MainCustomerListviewAdapter;
import com.evmeren.enterprice.adapter.RecognizeActivityAdapter;
import com.evmeren.enterprice.bean.UserResult;
import com.evmeren.enterprice.bean.house.EstateDetailBean;
import com.evmeren.enterprice.bean.house.EstateResult;
import com.evmeren.enterprice.bean.user.LoginResult;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.ImageLoaderInterface;
import com.evmeren.enterprice.util.LogUtil;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.CustomerDialog;
import com.evmeren.enterprice.view.MyListView;
import com.evmeren.enterprice.view.TopScrollView;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼盘详细页
 * <p>
 * 楼盘详情
 */
public class BuildingDetailActivity extends BaseActivity implements ImageLoaderInterface, AdapterView.OnItemClickListener, TopScrollView.OnScrollListener {
    private ImageView konwBtn;

    /**  控件  **/

    //楼盘id
    private String estateId;
    //楼盘信息
    private EstateDetailBean.EstateBean mBulidingInfo;
    //所有户型列表
    private List<EstateDetailBean.HouseTypeListBean> houeseListAll;
    //户型限三条列表
    private List<EstateDetailBean.HouseTypeListBean> houeseListLimit;
    //主户型列表
    private MainCustomerListviewAdapter mCustomerListAdapter;

    private UserResult mUserInfo;

    private TextView showMoreHouse_btn; //更多户型按钮
    private TextView showLessHouse_btn; //更少户型按钮
    private MyListView lv_activity_rule;//活动规则

    /**  户型  **/

    private ListView mListView; //户型列表
    private ImageView iv_collect_button;  // 收藏点击按钮
    private ImageView iv_share_button;

    private TextView tv_lookall;//查看全部数据
    private RelativeLayout rl_location_btn, rl_baobei_btn, rl_reported_btn, rl_phone_btn; //查看路线，快速报备，实时报备，拨打电话按钮
    private TopScrollView myScrollView;
    private LinearLayout commissionRules_layout, cooperation_rules_layout;// 报备规则 合作规则

    private TextView tv_districtName, tv_name, tv_perprice, tv_featureTag; //楼盘概述属性

    private TextView tv_saleLocation, tv_commissionStandard, tv_lookoverRule, tv_transactionStandard, tv_effectivePeriod;//热销信息
    private TextView tv_finishTime, tv_bulidingName, tv_saleFrom, tv_moveinTime, tv_developerName, tv_presaleLicense;//项目信息
    private TextView tv_averPrice, tv_totalRoomNumber, tv_areaRange, tv_greeningRate, tv_floorAreaRatio, tv_landArea, tv_builtUpArea, tv_decorationType, tv_parkNumber, tv_parkRate, tv_spectialTag;
    private TextView tv_propertyYear, tv_propertyCompanyName, tv_propertyFee, tv_propertyType, tv_description;//项目介绍

    private ImageView iv_showPic;//主图
    private TextView tv_roomNumber;//头部文字
    private Boolean isDownload;
    private String isFavourite;
    private String telephoneNmuber;
    /**
     * Read in initView and used only to size the main picture to the full screen width.
     */
    private int screenWidth;
    private ImageView iv_top_button;
    /**
     * Set to 10 in initView; onScroll compares the scroll offset against it, so the back-to-top
     * icon appears only once the offset passes this value.
     */
    private int seeTopIcon_height;//显示返回顶部的按钮的高度

    private TextView tv_rules_show;
    private TextView tv_rules_hide;

    private RelativeLayout rl_rules_content;
    private RelativeLayout rl_commission_showhide;
    private RelativeLayout rl_goneLayout;

    /** 存储  **/

    private SharePreferenceUtil sp;
    /** share view **/
    FrameLayout pop_window_share_view = null;
    private int shareType = 1;
    /**
     * Whole detail response, stored in the success callback together with mBulidingInfo; its data
     * part feeds the activity-rule adapter and is passed whole to the gallery screen.
     */
    private EstateResult mBuildingInfoModel;

    /**
     * True while the rules content is collapsed, which matches the GONE state initView sets; each
     * tap on rl_commission_showhide flips it and swaps the visibility of the two labels and the
     * content.
     */
    private boolean ishide = true;

    /**
     * The order matters: getData must set estateId before initData puts it in the request, and
     * initView must bind every view before the callbacks of refreshUserInfo and initData write to
     * them or registerListener attaches listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buliding_detail_layout, "");
        ViewUtils.inject(this);
        getData();
        initView();

        refreshUserInfo();
        initData();
        registerListener();
    }

    /**
     * 获取传递数据
     */
    @SuppressWarnings("unchecked")
    private void getData() {
        Intent intent = getIntent();
        // The id arrives as an int extra and is kept as a string for request params and extras; if
        // the extra is missing the default 0 gives estateId "0".
        estateId = String.valueOf(intent.getIntExtra("buildingId", 0));
    }

    /**
     * Posts a user-info request. On success it stores the user and shows a share image in the
     * action bar only when the stored share range holds a non-empty entry; on failure it closes
     * the activity.
     */
    public void refreshUserInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("messagegroup", "no_method");
        params.put("messagename", "userinfo");
        NetManager.INSTANCES.doHttpPost(params, new NetManager.NetRequestCallBack<>(LoginResult.class,
                new NetManager.NetResultCallBack<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        // The user is saved first because the share range is then read back
                        // through the application's stored user, not from the response object.
                        EnterpriceApp.getSelf().saveUserInfo(result.getData(), false);
                        String shareRange = EnterpriceApp.getSelf().getUser_2().getUser().getAdditional().getShareRange();
                        // Example: a share range ",a" splits into "" and "a"; the loop skips the
                        // empty first entry, installs the share button for "a" and breaks, so the
                        // button is set up at most once. A range of "" splits into a single empty
                        // entry and no button is added.
                        String[] ranges = shareRange.split(",");
                        if (ranges == null || ranges.length == 0)
                            return;
                        // 有任一非空的分享范围时显示分享按钮
                        for (int i = 0; i < ranges.length; i++) {
                            if (!ranges[i].equals("")) {
                                setupRightImg(R.drawable.share, "",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                processShare();
                                            }
                                        });
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A failed user-info request shows a toast and ends the activity, so this
                        // page is not left open without the user's share settings.
                        toast("\u83b7\u53d6\u4fe1\u606f\u5931\u8d25");
                        finish();
                    }
                }, this, false, false));


    }

    /**
     * 控件初始化
     */
    private void initView() {

        tv_rules_show = (TextView) findViewById(R.id.tv_rules_show);
        tv_rules_hide = (TextView) findViewById(R.id.tv_rules_hide);
        rl_rules_content = (RelativeLayout) findViewById(R.id.rl_rules_content);
        rl_commission_showhide = (RelativeLayout) findViewById(R.id.rl_commission_showhide);
        // The rules section starts collapsed: only the show label is visible, which is the state
        // ishide = true stands for.
        tv_rules_hide.setVisibility(View.GONE);
        rl_rules_content.setVisibility(View.GONE);
        tv_lookall = (TextView) findViewById(R.id.tv_look_all);
        rl_location_btn = (RelativeLayout) findViewById(R.id.rl_intent_button);
        commissionRules_layout = (LinearLayout) findViewById(R.id.ll_commission_rules);
        cooperation_rules_layout = (LinearLayout) findViewById(R.id.cooperation_rules_main_layout);
        tv_roomNumber = (TextView) findViewById(R.id.tv_header_content);
        iv_showPic = (ImageView) findViewById(R.id.iv_main_pic);
        // The main picture takes the full screen width with a 4:3 ratio; for example, a 1080-pixel
        // width gives 1080 * 3 / 4 = 810 pixels of height.
        screenWidth = getApplicationContext().getResources()
                .getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) iv_showPic
                .getLayoutParams();
        rl.width = screenWidth;
        rl.height = screenWidth * 3 / 4;
        iv_showPic.setLayoutParams(rl);

        tv_districtName = (TextView) findViewById(R.id.tv_city_name);               //楼盘部分_区域
        tv_name = (TextView) findViewById(R.id.tv_house_name);                       //楼盘部分_楼盘名称
        tv_perprice = (TextView) findViewById(R.id.tv_price_content);                //楼盘部分_价格
        tv_featureTag = (TextView) findViewById(R.id.tv_tag_text);                   //楼盘部分_特供信息

        tv_saleLocation = (TextView) findViewById(R.id.tv_locationtag_content);  //信息部分_热销地址
        tv_commissionStandard = (TextView) findViewById(R.id.tv_yjbz_content);       //信息部分_佣金标准
        tv_lookoverRule = (TextView) findViewById(R.id.tv_dkgz_content);         //信息部分_带看规则
        tv_transactionStandard = (TextView) findViewById(R.id.tv_cjbz_content);       //信息部分_成交标准
        tv_effectivePeriod = (TextView) findViewById(R.id.tv_cjrq_content);  //信息部分_有效日期

        tv_finishTime = (TextView) findViewById(R.id.tv_hzout_content);              //项目部分_合作报备期限
        tv_bulidingName = (TextView) findViewById(R.id.tv_lpmc_content);             //项目部分_楼盘名称
        tv_saleFrom = (TextView) findViewById(R.id.tv_kprq_content);                 //项目部分_开盘日期
        tv_moveinTime = (TextView) findViewById(R.id.tv_jfrq_content);               //项目部分_交房日期
        tv_developerName = (TextView) findViewById(R.id.tv_kfs_content);             //项目部分_开发商
        tv_presaleLicense = (TextView) findViewById(R.id.tv_ysxk_content);           //项目部分_预售许可证

        tv_averPrice = (TextView) findViewById(R.id.tv_jj_content);                  //均价
        tv_totalRoomNumber = (TextView) findViewById(R.id.tv_zts_content);                   //总户数
        tv_areaRange = (TextView) findViewById(R.id.tv_mjqj_content);                //面积区间
        tv_greeningRate = (TextView) findViewById(R.id.tv_lhl_content);                  //绿化率
        tv_floorAreaRatio = (TextView) findViewById(R.id.tv_rjl_content);                //容积率
        tv_landArea = (TextView) findViewById(R.id.tv_zdmj_content);                 //占地面积
        tv_builtUpArea = (TextView) findViewById(R.id.tv_jzmj_content);              //建筑面积
        tv_decorationType = (TextView) findViewById(R.id.tv_zxbz_content);           //装修标准
        tv_parkNumber = (TextView) findViewById(R.id.tv_tcw_content);                    //停车位
        tv_parkRate = (TextView) findViewById(R.id.tv_cwzb_content);                 //车位比
        tv_spectialTag = (TextView) findViewById(R.id.tv_tsbq_content);              //特殊标签

        tv_propertyYear = (TextView) findViewById(R.id.tv_cqnx_content);             //项目介绍部分_产权年限
        tv_propertyCompanyName = (TextView) findViewById(R.id.tv_wygs_content);      //项目介绍部分_物业公司
        tv_propertyFee = (TextView) findViewById(R.id.tv_wyfy_content);              //项目介绍部分_物业费用
        tv_propertyType = (TextView) findViewById(R.id.tv_wylx_content);             //项目介绍部分_物业类型
        tv_description = (TextView) findViewById(R.id.tv_bulidinginfo_content);      //项目介绍部分_介绍


        lv_activity_rule = (MyListView) findViewById(R.id.lv_activity_rule);      //活动规则


        rl_goneLayout = (RelativeLayout) findViewById(R.id.mainhouse_bottom_button);


        showMoreHouse_btn = (TextView) findViewById(R.id.iv_morehouse_btn);
        showLessHouse_btn = (TextView) findViewById(R.id.iv_lesshouse_btn);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Fixed threshold for onScroll: an offset of 11 shows the back-to-top icon, while 10 or
        // less hides it.
        seeTopIcon_height = 10;
        myScrollView = (TopScrollView) findViewById(R.id.sv_main_myscrollview);
        mListView = (ListView) findViewById(R.id.lv_maincustomer_list);
        iv_top_button = (ImageView) findViewById(R.id.tv_top_button);

    }

    /**
     * 分享的单击事件
     */
    private void processShare() {


        // Opens a dialog with a phone input. The CustomerDialog callback hands over the dialog
        // window, so the input and buttons are looked up and wired there. One shared listener
        // tells OK and cancel apart by view id.
        final CustomerDialog cDlg = new CustomerDialog(this,
                R.layout.dialog_input_phone);
        cDlg.setOnCustomerViewCreated(new CustomerDialog.CustomerViewInterface() {
            @Override
            public void getCustomerView(Window view, AlertDialog dialog) {
                final  EditText et_input_phone = (EditText) view
                        .findViewById(R.id.et_input_phone);
                Button okButton = (Button) view.findViewById(R.id.btn_ok);
                Button cancelButton = (Button) view
                        .findViewById(R.id.btn_chencked_cancel);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_ok:
                                String phone = et_input_phone.getText().toString();
                                // Only a phone that StringUtil.isMobileNO accepts is passed on to
                                // initPopupWindow_Share and closes the dialog; otherwise a toast
                                // appears and the dialog stays open for another try.
                                if (StringUtil.isMobileNO(phone)) {
                                    initPopupWindow_Share(phone);
                                    cDlg.dismissDlg();
                                } else {
                                    toast("\u624b\u673a\u53f7\u8f93\u5165\u6709\u8bef");
                                }
                                break;
                            case R.id.btn_chencked_cancel:
                                cDlg.dismissDlg();
                                break;
                        }
                    }
                };
                okButton.setOnClickListener(listener);
                cancelButton.setOnClickListener(listener);
            }
        });
        cDlg.showDlg();
    }


    /**
     * 表头数据加载
     */
    private void initData() {
        // Posts the detail request for estateId. The success callback stores the response, fills
        // every section and builds the house-type list; the rest of the screen relies on those
        // stored fields.
        HashMap<String, String> params = new HashMap<>();
        params.put("messagegroup", "enterprise/estate");
        params.put("messagename", "findEstateDetail");
        params.put("estateId", estateId);
        NetManager.INSTANCES.doHttpPost(params,
                new NetManager.NetRequestCallBack<>(EstateResult.class,
                        new NetManager.NetResultCallBack<EstateResult>() {
                            @SuppressWarnings("unchecked")
                            @Override
                            public void onSuccess(EstateResult result) {
                                // Both fields are set here together, so a non-null mBulidingInfo
                                // in onClick also means mBuildingInfoModel is available for the
                                // gallery extras.
                                mBuildingInfoModel = result;
                                mBulidingInfo = result.getData().getEstate();
                                LogUtil.d("mBulidingInfo", mBulidingInfo.toString());
                                setActionBarTitle(mBulidingInfo
                                        .getName());

                                tv_roomNumber.setText(mBulidingInfo
                                        .getRoomNumber());

                                imageLoader.displayImage(mBulidingInfo.getPathUrl(), iv_showPic, options_big);
                                // The district is wrapped between the same pair of escaped
                                // delimiter characters that the feature-tag loop below uses for
                                // each tag.
                                tv_districtName.setText("\u3010" + mBulidingInfo.getDistrict() + "\u3011");
                                tv_name.setText(mBulidingInfo.getName());
                                tv_perprice.setText(mBulidingInfo.getPrice());
                                String featureTagStrs = mBulidingInfo.getFeatureTag();
                                // Tags come as one comma-separated string. trim only affects the
                                // ends of the whole string, so "x, y" gives the segments "x" and "
                                // y", each wrapped in delimiters and joined without a separator.
                                // The result goes to both the feature-tag and special-tag views;
                                // an empty value leaves both untouched.
                                if (!TextUtils.isEmpty(featureTagStrs)) {
                                    String[] featureTags = featureTagStrs.trim().split(",");
                                    StringBuffer stringBuffer = new StringBuffer();
                                    for (int i = 0, l = featureTags.length; i < l; i++) {
                                        stringBuffer.append("\u3010" + featureTags[i] + "\u3011");
                                    }
                                    tv_featureTag.setText(stringBuffer);
                                    tv_spectialTag.setText(stringBuffer);
                                }


                                tv_saleLocation.setText(mBulidingInfo.getAddress());
                                tv_commissionStandard.setText(mBulidingInfo.getCommissionStandard());//佣金标准
                                //活动规则
                                lv_activity_rule.setAdapter(new RecognizeActivityAdapter(BuildingDetailActivity.this,
                                        mBuildingInfoModel.getData().getDiscountList()));

                                tv_lookoverRule.setText(mBulidingInfo.getCustomerVisteRule());
                                tv_transactionStandard.setText(mBulidingInfo.getDealStandar());
                                // The text is built from fixed escaped pieces. A protect term of 0
                                // selects the first phrase; otherwise a lookover rule of 0 selects
                                // the second and any other value the third. getEffectiveType() is
                                // placed between the last two pieces.
                                tv_effectivePeriod.setText("\u4ece"
                                        + (mBulidingInfo.getCustomerProtectTerm() == 0 ? "\u62a5\u5907" : (mBulidingInfo.getLookoverRule() == 0 ? "\u7b2c\u4e00\u6b21\u5e26\u770b" : "\u6700\u540e\u4e00\u6b21\u5e26\u770b"))
                                        + "\u8d77" + mBulidingInfo.getEffectiveType() + "\u5929");
                                tv_finishTime.setText(mBulidingInfo.getProxyEndTime());
                                tv_bulidingName.setText(mBulidingInfo.getName());
                                tv_saleFrom.setText(mBulidingInfo.getOpenDiscTime());
                                tv_moveinTime.setText(mBulidingInfo.getSoughtTime());
                                tv_developerName.setText(mBulidingInfo.getDeveloperName());
                                tv_presaleLicense.setText(mBulidingInfo.getLicense());

                                tv_averPrice.setText(mBulidingInfo.getPrice());
                                tv_totalRoomNumber.setText(mBulidingInfo.getRoomNumber());
                                tv_areaRange.setText(mBulidingInfo.getAcreageType());
                                tv_greeningRate.setText(mBulidingInfo.getGreeningRatio());
                                tv_floorAreaRatio.setText(mBulidingInfo.getVolumeRatio());
                                tv_landArea.setText(mBulidingInfo.getLandArea());
                                tv_builtUpArea.setText(mBulidingInfo.getBuiltUpArea());
                                tv_decorationType.setText(mBulidingInfo.getDecorationType());
                                tv_parkNumber.setText(mBulidingInfo.getParkingSeat());
                                tv_parkRate.setText(mBulidingInfo.getParkingProportion());

                                tv_propertyYear.setText(mBulidingInfo.getPropertyRightDeadline());
                                tv_propertyCompanyName.setText(mBulidingInfo.getPropertyCompanyName());
                                tv_propertyFee.setText(mBulidingInfo.getPropertyFee());
                                tv_propertyType.setText(mBulidingInfo.getPropertyType());
                                // 根据楼盘介绍是否为空决定介绍区域的显示
                                if (StringUtil.isNullOrEmpty(mBulidingInfo.getDescription())) {
                                    findViewById(R.id.layout_houses_introduction).setVisibility(View.GONE);
                                } else {
                                    findViewById(R.id.layout_houses_introduction).setVisibility(
                                            View.VISIBLE);
                                    tv_description.setText(mBulidingInfo.getDescription());
                                }


                                // 户型列表
                                houeseListAll = mBuildingInfoModel.getData().getHouseTypeList();
                                // Always a new list, so even a null house-type list leaves an
                                // empty limited list for the adapter and the less button.
                                houeseListLimit = new ArrayList<EstateDetailBean.HouseTypeListBean>();

                                if (houeseListAll != null) {
                                    // Example: with 5 house types the first 3 are copied and the
                                    // bottom button row stays visible so the more button can show
                                    // all 5. With 2 types both are copied and the row is hidden,
                                    // since there is nothing more to show.
                                    if (houeseListAll.size() > 3) {// 闭合状态显示前三条数据

                                        for (int i = 0; i < 3; i++) {
                                            houeseListLimit.add(houeseListAll.get(i));
                                        }

                                    } else {
                                        rl_goneLayout.setVisibility(View.GONE);
                                        for (int i = 0; i < houeseListAll.size(); i++) {
                                            houeseListLimit.add(houeseListAll.get(i));
                                        }

                                    }
                                }

                                // 户型列表适配器

                                mCustomerListAdapter = new MainCustomerListviewAdapter(
                                        BuildingDetailActivity.this,
                                        houeseListLimit);
                                // The collapsed view starts with the limited list; onClick later
                                // replaces the adapter instead of changing the list, so
                                // houeseListLimit stays the same between toggles.
                                mListView.setAdapter(mCustomerListAdapter);
                                mCustomerListAdapter.notifyDataSetChanged();

                                // Returns the scroll view to the top after the content has been
                                // filled in.
                                myScrollView.smoothScrollTo(0, 0);

                            }

                            @Override
                            public void onFailure(int resultCode, String message) {
                            }
                        }, BuildingDetailActivity.this,
                        true, true));
    }


    /**
     * 注册监听
     */
    private void registerListener() {
        // Every view gets the activity itself as listener, so every click lands in the single
        // onClick switch keyed by view id.
        rl_commission_showhide.setOnClickListener(this);
        rl_location_btn.setOnClickListener(this);
        iv_showPic.setOnClickListener(this);
        showMoreHouse_btn.setOnClickListener(this);
        showLessHouse_btn.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        myScrollView.setOnScrollListener(this);
        iv_top_button.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, then this switch handles the ids registered here;
        // any other id falls through to default.
        super.onClick(v);
        Intent intent = null;
        Bundle bundle = null;
        switch (v.getId()) {
            // Collapsing rebuilds the adapter around the at-most-three-item list made in the
            // detail callback and swaps the more/less buttons back.
            case R.id.iv_lesshouse_btn:
                showMoreHouse_btn.setVisibility(View.VISIBLE);
                showLessHouse_btn.setVisibility(View.GONE);
                mCustomerListAdapter = new MainCustomerListviewAdapter(
                        BuildingDetailActivity.this,
                        houeseListLimit);
                LogUtil.d("less", "" + houeseListLimit.size());
                mListView.setAdapter(mCustomerListAdapter);
                mCustomerListAdapter.notifyDataSetChanged();

                break;

            case R.id.iv_main_pic:
                // Before the detail request succeeds there is nothing to show, so the tap is
                // ignored.
                if (mBulidingInfo == null)
                    return;
                intent = new Intent();
                bundle = new Bundle();
                // The gallery screen gets the whole data part of the response plus the project id,
                // so it can use every image list without sending its own request.
                bundle.putSerializable("gallery", mBuildingInfoModel.getData());
                bundle.putString("estateId", estateId);
                intent.putExtras(bundle);
                intent.setClass(BuildingDetailActivity.this,
                        BuildingGelleryActivity.class);
                startActivityForAnima(intent);
                break;
            case R.id.iv_morehouse_btn:
                // Expanding is allowed only when there are more than three types; with three or
                // fewer, or no list yet, a toast appears and the buttons stay as they are.
                if (houeseListAll != null && houeseListAll.size() > 3) {
                    showMoreHouse_btn.setVisibility(View.GONE);
                    showLessHouse_btn.setVisibility(View.VISIBLE);
                    mCustomerListAdapter = new MainCustomerListviewAdapter(
                            BuildingDetailActivity.this, houeseListAll);
                    mListView.setAdapter(mCustomerListAdapter);
                    mCustomerListAdapter.notifyDataSetChanged();
                } else {
                    Utils.toast("\u6ca1\u6709\u66f4\u591a\u6570\u636e");
                }
                break;
            case R.id.rl_commission_showhide:
                // Toggles the rules section: collapsed shows the show label and hides the content,
                // expanded does the reverse, and ishide records the state for the next tap.
                if (ishide) {
                    tv_rules_show.setVisibility(View.GONE);
                    tv_rules_hide.setVisibility(View.VISIBLE);
                    rl_rules_content.setVisibility(View.VISIBLE);
                    ishide = false;
                } else {
                    tv_rules_show.setVisibility(View.VISIBLE);
                    tv_rules_hide.setVisibility(View.GONE);
                    rl_rules_content.setVisibility(View.GONE);
                    ishide = true;
                }
                break;
            case R.id.rl_intent_button://楼盘地址
                // The map screen needs coordinates, address and name from the loaded project, so
                // the tap is ignored until they exist.
                if (mBulidingInfo == null)
                    return;
                intent = new Intent();
                intent.putExtra("saleLatitude", mBulidingInfo.getLatitude());
                intent.putExtra("saleLongitude", mBulidingInfo.getLongitude());
                intent.putExtra("saleLocation", mBulidingInfo.getAddress());
                intent.putExtra("name", mBulidingInfo.getName());
                intent.setClass(BuildingDetailActivity.this, HouseLocationActivity.class);
                startActivityForAnima(intent);
                break;
            case R.id.tv_top_button:
                // The icon is hidden here right away; onScroll will also set its visibility from
                // the offset as the scroll goes on.
                myScrollView.smoothScrollTo(0, 0);
                iv_top_button.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }


    /***
     * 设置分享
     */
    @SuppressWarnings("unchecked")
    private void initPopupWindow_Share(final String phone) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item comes from whichever adapter is current, limited or full, so the position
        // always matches the list on screen; the bean and project id are passed to the house-type
        // detail screen.
        EstateDetailBean.HouseTypeListBean cModel = (EstateDetailBean.HouseTypeListBean) parent.getItemAtPosition(position);
        LogUtil.d("mMainHouseTypeBean", cModel + "");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mainHouseTypeBean", cModel);
        bundle.putString("estateId", estateId);
        intent.putExtras(bundle);
        intent.setClass(BuildingDetailActivity.this,
                HouseModelDetailActivity.class);
        startActivityForAnima(intent);
    }

    @Override
    public void onScroll(int scrollY) {
        // Called with the current vertical offset; the icon shows only while the offset is above
        // seeTopIcon_height.
        if (scrollY > seeTopIcon_height) {
            iv_top_button.setVisibility(View.VISIBLE);
        } else {
            iv_top_button.setVisibility(View.GONE);
        }
    }
}
