/*
 * Shows a paged table of confirmed-customer statistics, filtered through a top bar of dropdowns
 * (community, time range, business node, state, and a "more" text search) and exportable to an
 * email address. Every filter change and every refresh funnels into getStatisticsData, which reads
 * the shared filter fields (timeType, bizNode, customerNode, searchCityId, the date range and the
 * four search fields), posts the list request and feeds the page into fv_es. Scrolling to the
 * bottom asks for the next page through the same method, while currentPage and the old* filter
 * copies decide whether a request starts over at page 1. The community list is refilled by
 * getPrivilegeAreas on every resume, and a role change triggers one refetch the next time the
 * fragment becomes visible.
 */
package com.evmeren.enterprice.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.BaseFragment;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.MainActivity;
import com.evmeren.enterprice.adapter.SelectAdapter;
import com.evmeren.enterprice.bean.common.BaseResult;
import com.evmeren.enterprice.bean.qkManger.PrivilegeArea;
import com.evmeren.enterprice.bean.qkManger.PrivilegeAreaDataNetEntity;
import com.evmeren.enterprice.bean.qkManger.SelectBean;
import com.evmeren.enterprice.bean.qkManger.StaticDataNetEntity;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.net.NetManager.NetRequestCallBack;
import com.evmeren.enterprice.net.NetManager.NetResultCallBack;
import com.evmeren.enterprice.util.SelectUtils;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.view.CustomerDialog;
import com.evmeren.enterprice.view.DateSeleterDialog;
import com.evmeren.enterprice.view.DateSeleterDialog.DateEditInterface;
import com.evmeren.enterprice.view.MyVeritcalScrollView;
import com.evmeren.enterprice.view.QkFormView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on the five filter buttons itself. The shared popup and the other listeners are
 * built in showPopWindow.
 */
public class StatisticsFragment extends BaseFragment implements OnClickListener {
    @ViewInject(R.id.ll_top)
    private LinearLayout ll_top;

    @ViewInject(R.id.ll_more_button)
    private LinearLayout ll_more_button;
    @ViewInject(R.id.tv_more)
    private TextView tv_more;

    @ViewInject(R.id.ll_state_button)
    private LinearLayout ll_state_button;
    @ViewInject(R.id.tv_state)
    private TextView tv_state;

    @ViewInject(R.id.ll_node_button)
    private LinearLayout ll_node_button;
    @ViewInject(R.id.tv_node)
    private TextView tv_node;

    @ViewInject(R.id.ll_time_button)
    private LinearLayout ll_time_button;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    @ViewInject(R.id.ll_community_button)
    private LinearLayout ll_community_button;
    @ViewInject(R.id.tv_community)
    private TextView tv_community;

    @ViewInject(R.id.iv_more)
    private ImageView iv_more;
    @ViewInject(R.id.iv_state)
    private ImageView iv_state;
    @ViewInject(R.id.iv_node)
    private ImageView iv_node;
    @ViewInject(R.id.iv_time)
    private ImageView iv_time;
    @ViewInject(R.id.iv_community)
    private ImageView iv_community;

    // 更多
    EditText et_project_name, et_queke_name, et_customer_name, et_customer_call;
    ImageView iv_project_delete, iv_queke_delete, iv_customer_name_delete, iv_customer_call_delete;
    LinearLayout ll_more_layout;

    Button btn_select_clear, btn_select_submit;

    private View ll_bottom;

    @ViewInject(R.id.fv_es)
    private QkFormView fv_es;
    @ViewInject(R.id.layout_no_data) private RelativeLayout layout_no_data;
    @ViewInject(R.id.layout_no_wifi_refresh) private LinearLayout layout_no_wifi_refresh;
    @ViewInject(R.id.ll_container) private LinearLayout ll_container;

    private DateSeleterDialog dateDlg;
    private ListView lv_popWindow;
    private SelectAdapter communityAdapter, nodeAdapter, stateAdapter, timeAdapter;
    /**
     * Query state shared by getStatisticsData and exportData. oldDateType, oldStartDate and
     * oldEndDate hold the time filter that the current paging run started from, so a change to it
     * resets paging to page 1.
     */
    private String timeType = "CURR_WEEK", oldDateType = "CURR_WEEK", bizNode = "-1", customerNode = "8", startDate = "", endDate = "",
                    oldStartDate = "", oldEndDate = "";
    /**
     * needNetFlag is set on each popup item click to decide whether that click fetches data.
     * isChangeRole is set by setRoleChange and consumed by setUserVisibleHint.
     */
    private boolean needNetFlag = false, isChangeRole  = false;
    private List<SelectBean> communityBeans = new ArrayList<SelectBean>();
    /**
     * The page number sent by the next list request. It starts at 1, goes up after a page that
     * reports more data, and goes back to 1 after the last page or any filter change.
     */
    private int currentPage = 1;

    // 请求计数，用于丢弃过期的响应
    private int apiCount = 0;
    /**
     * Stays null until a community item is picked. It goes into both request maps unchanged.
     */
    private String searchCityId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Without this, onCreateOptionsMenu is never called, and the title, the refresh action and
        // the export action are not set up.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is cached in rootView, so injection, adapter setup and listener
        // registration run only once, even if the view is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_statistics, container, false);
            ViewUtils.inject(this, rootView);
            // initData uses fv_es, so it must run after ViewUtils.inject has filled the annotated
            // fields.
            initData();
            registerListener();
        }

        return rootView;
    }

    private void registerListener() {
        ll_community_button.setOnClickListener(this);
        ll_time_button.setOnClickListener(this);
        ll_node_button.setOnClickListener(this);
        ll_state_button.setOnClickListener(this);
        ll_more_button.setOnClickListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getActivity() != null) {
            // The cast assumes this fragment is hosted only by MainActivity.
            MainActivity activity = (MainActivity) getActivity();
            activity.setActionBarTitle("统计");
            activity.setLeftText("确客机构负责人");
            activity.setupRightImg(R.drawable.refresh_p, "", new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A manual refresh always starts over from the first page with the current
                    // filters.
                    currentPage = 1;
                    getStatisticsData();
                }
            });
            activity.setupRightImg1(R.drawable.data_export_1, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExportDialog();
                }
            });
        }

    }

    private void showExportDialog() {
        final CustomerDialog customerDialog = new CustomerDialog(getActivity(), R.layout.dialog_export_1);
        customerDialog.setOnCustomerViewCreated(new CustomerDialog.CustomerViewInterface() {

            @Override
            public void getCustomerView(final Window window, AlertDialog alertDialog) {
                final EditText et_content = (EditText) window.findViewById(R.id.et_content);
                final Button cancelButton = (Button) window.findViewById(R.id.btn_cancel);
                final Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
                // Confirm starts grey. The watcher below switches it to blue once the email field
                // has text and back to grey when it is emptied. Only the colour changes, never
                // whether the button is enabled.
                btn_confirm.setTextColor(Color.parseColor("#d2d2d3"));
                et_content.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        boolean isEmailEmpty = s.toString() != null & s.toString().length() == 0;
                        if (isEmailEmpty) {
                            btn_confirm.setTextColor(Color.parseColor("#d2d2d3"));
                        } else {
                            btn_confirm.setTextColor(Color.parseColor("#157dfb"));
                        }
                    }
                });
                OnClickListener clickListener = new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.btn_cancel:
                                customerDialog.dismissDlg();
                                break;
                            case R.id.btn_confirm:
                                String email = et_content.getText().toString();
                                // Text that fails validation keeps the dialog open and shows a
                                // toast. A valid address closes the dialog before the export
                                // request is sent.
                                if (StringUtil.validateEmail(email)) {
                                    customerDialog.dismissDlg();
                                    exportData(email);
                                } else {
                                    toast("请填写有效邮箱地址");
                                }

                                break;
                        }
                    }
                };
                btn_confirm.setOnClickListener(clickListener);
                cancelButton.setOnClickListener(clickListener);
            }
        });
        customerDialog.showDlg();
    }
    //导出数据
    private void exportData(String email) {
        Map<String, String> map = new HashMap<String, String>();
        // Mirrors the list query built in getStatisticsData, with a different message name, a page
        // size of 10 instead of 15, and the extra emails entry.
        map.put("messagegroup", "no_method");
        map.put("messagename", "pc/statistic/statisticConfirmCustomer/getApiConfirmCustomerExport");
        map.put("emails", email);
        map.put("searchCityId", searchCityId);
        map.put("customerNode", customerNode);
        map.put("bizNode", bizNode);
        map.put("timeType", timeType);
        // The date bounds are sent only for the custom range, which showDataPickerDialog sets by
        // assigning the CUSTOMER value to timeType.
        if (timeType == "CUSTOMER") {
            map.put("startTime", startDate);
            map.put("endTime", endDate);
        }
        map.put("pageNo", "" + currentPage);
        map.put("pageSize", "10");
        // The four search fields exist only after the popup has been built once. Until then they
        // are null and their keys are left out of the request.
        if (et_project_name != null) {
            map.put("estateName", et_project_name.getText().toString().trim());
        }
        if (et_queke_name != null) {
            map.put("confirmUserName", et_queke_name.getText().toString().trim());
        }
        if (et_customer_name != null) {
            map.put("custName", et_customer_name.getText().toString().trim());
        }
        if (et_customer_call != null) {
            map.put("custMobile", et_customer_call.getText().toString().trim());
        }
        NetManager.INSTANCES.doHttpPost(map,
                new NetManager.NetRequestCallBack<BaseResult>(BaseResult.class, new NetManager.NetResultCallBack<BaseResult>()
                { @Override
                 public void onSuccess(BaseResult result) { toast("导出成功"); }
                    @Override
                    public void onFailure(int code, String btn_msg) {toast(btn_msg); }

        }, (BaseActivity) getActivity(), true, true));

    }
    @Override
    @OnClick({ R.id.ll_community_button, R.id.ll_time_button, R.id.ll_node_button, R.id.ll_state_button, R.id.ll_more_button })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_community_button:
                // The index passed to setSelectState matches the button: 0 community, 1 time, 2
                // node, 3 state, 4 more. The chosen button gets the highlight colour and the up
                // arrow.
                setSelectState(0);
                showPopWindow(ll_top, communityBeans, tv_community, iv_community);
                break;
            case R.id.ll_time_button:
                setSelectState(1);
                showPopWindow(ll_top, SelectUtils.getInstance().getTimeList(), tv_time, iv_time);
                break;
            case R.id.ll_node_button:
                setSelectState(2);
                showPopWindow(ll_top, SelectUtils.getInstance().getNodeList(), tv_node, iv_node);
                break;
            case R.id.ll_state_button:
                setSelectState(3);
                showPopWindow(ll_top, SelectUtils.getInstance().getStateList(), tv_state, iv_state);
                break;
            case R.id.ll_more_button:
                setSelectState(4);
                // The "more" popup shows the text form instead of the list, so it gets an empty
                // list; item clicks cannot happen for it.
                showPopWindow(ll_top, new ArrayList<SelectBean>(), tv_more, iv_more);
                break;
            default:
                break;
        }
    }

    private void showPopWindow(View fv_es, final List<SelectBean> selectBeans, final TextView tv, final ImageView iv) {
        // The anchor parameter shadows the fv_es field; every caller passes ll_top. The list is
        // capped at three fifths of the screen height, with integer division done first. For
        // example, a 1921-pixel screen gives 1921/5 = 384, and 384*3 = 1152 pixels.
        DisplayMetrics dm1 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm1);
        int height1 = dm1.heightPixels / 5 * 3;

        // The popup, its view and the "more" form fields are created once and reused for every
        // dropdown. The height computed above only takes effect on this first build.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.statistics_selected_popuwindow, null);
            lv_popWindow = (ListView) view.findViewById(R.id.lv_popWindow);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height1);
            lv_popWindow.setLayoutParams(params);
            ll_more_layout = (LinearLayout) view.findViewById(R.id.ll_more_layout);
            et_project_name = (EditText) view.findViewById(R.id.tv_project_name);
            et_queke_name = (EditText) view.findViewById(R.id.tv_queke_name);
            et_customer_name = (EditText) view.findViewById(R.id.tv_customer_name);
            et_customer_call = (EditText) view.findViewById(R.id.tv_customer_call);

            iv_project_delete = (ImageView) view.findViewById(R.id.iv_project_delete);
            iv_queke_delete = (ImageView) view.findViewById(R.id.iv_queke_delete);
            iv_customer_name_delete = (ImageView) view.findViewById(R.id.iv_customer_name_delete);
            iv_customer_call_delete = (ImageView) view.findViewById(R.id.iv_customer_call_delete);
            btn_select_clear = (Button) view.findViewById(R.id.btn_select_clear);
            btn_select_submit = (Button) view.findViewById(R.id.btn_select_submit);
            ll_bottom = view.findViewById(R.id.ll_bottom);
            popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            // Runs once with the popup: each delete icon is shown only while its field has text.
            setTextChangedListenter(et_project_name, iv_project_delete);
            setTextChangedListenter(et_queke_name, iv_queke_delete);
            setTextChangedListenter(et_customer_name, iv_customer_name_delete);
            setTextChangedListenter(et_customer_call, iv_customer_call_delete);
        }

        // These listeners are bound again on every call because the submit and dismiss handlers
        // capture this call's tv and iv. Each new binding replaces the previous one.
        iv_project_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                et_project_name.setText("");
            }
        });
        iv_queke_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                et_queke_name.setText("");
            }
        });
        iv_customer_name_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                et_customer_name.setText("");
            }
        });
        iv_customer_call_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                et_customer_call.setText("");
            }
        });
        // Clearing only empties the fields and hides the delete icons. It does not fetch data; the
        // next query simply sends the empty values.
        btn_select_clear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                et_project_name.setText("");
                iv_project_delete.setVisibility(View.GONE);
                et_queke_name.setText("");
                iv_queke_delete.setVisibility(View.GONE);
                et_customer_name.setText("");
                iv_customer_name_delete.setVisibility(View.GONE);
                et_customer_call.setText("");
                iv_customer_call_delete.setVisibility(View.GONE);

            }
        });
        btn_select_submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Submit requires at least one of the four fields to have text. When it does, the
                // popup closes, the "more" button loses its highlight and paging restarts at page
                // 1.
                if (!TextUtils.isEmpty(et_project_name.getText().toString()) || !TextUtils.isEmpty(et_queke_name.getText().toString())
                                || !TextUtils.isEmpty(et_customer_call.getText().toString())
                                || !TextUtils.isEmpty(et_customer_name.getText().toString())) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    tv.setTextColor(getResources().getColor(R.color.main_rb_text_gray));
                    iv.setImageResource(R.drawable.arrow_right);
                    currentPage = 1;
                    getStatisticsData();
                } else {
                    toast("请输入内容");
                }
            }
        });
        // Tapping the area below the content closes the popup without applying anything.
        ll_bottom.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // The captured TextView's id decides what the popup shows: one of the four list adapters,
        // or the text form for "more".
        switch (tv.getId()) {
            case R.id.tv_community:
                lv_popWindow.setVisibility(View.VISIBLE);
                ll_more_layout.setVisibility(View.GONE);
                lv_popWindow.setAdapter(communityAdapter);
                break;
            case R.id.tv_time:
                lv_popWindow.setVisibility(View.VISIBLE);
                ll_more_layout.setVisibility(View.GONE);
                lv_popWindow.setAdapter(timeAdapter);
                break;
            case R.id.tv_node:
                lv_popWindow.setVisibility(View.VISIBLE);
                ll_more_layout.setVisibility(View.GONE);
                lv_popWindow.setAdapter(nodeAdapter);
                break;
            case R.id.tv_state:
                lv_popWindow.setVisibility(View.VISIBLE);
                ll_more_layout.setVisibility(View.GONE);
                lv_popWindow.setAdapter(stateAdapter);
                break;
            case R.id.tv_more:
                lv_popWindow.setVisibility(View.GONE);
                ll_more_layout.setVisibility(View.VISIBLE);
        }
        // The popup is focusable so the search fields can take keyboard input. Outside touches are
        // not turned on, so closing happens through an item click, submit or ll_bottom.
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        lv_popWindow.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used as an index into the list passed to this call. That list
                // must have the same order as the adapter shown, or the wrong code is stored.
                SelectBean bean = selectBeans.get(position);
                tv.setText(bean.getName());
                switch (tv.getId()) {
                    case R.id.tv_community:
                        needNetFlag = true;
                        searchCityId = bean.getCode();
                        communityAdapter.setPosition(position);
                        break;
                    case R.id.tv_time:
                        timeAdapter.setPosition(position);
                        // tv_time has just been set to the clicked name. If it is the custom
                        // label, no fetch happens here and the date picker opens; timeType changes
                        // only once a range is confirmed there.
                        if ("自定义".equals(tv_time.getText())) {
                            needNetFlag = false;
                            showDataPickerDialog();
                        } else {
                            timeType = bean.getCode();
                            needNetFlag = true;
                        }
                        break;
                    case R.id.tv_node:
                        needNetFlag = true;
                        bizNode = bean.getCode();
                        nodeAdapter.setPosition(position);
                        break;
                    case R.id.tv_state:
                        needNetFlag = true;
                        customerNode = bean.getCode();
                        stateAdapter.setPosition(position);
                        break;
                    case R.id.tv_more:
                        break;
                }

                // The popup is closed on every pick. A fetch from page 1 follows only if this pick
                // set needNetFlag, so a "自定义" pick never fetches here.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    if (needNetFlag) {
                        currentPage = 1;
                        getStatisticsData();
                    }
                }

            }
        });
        // 更改字体颜色
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The clicked button goes back to its resting colour and arrow however the popup
                // closes.
                tv.setTextColor(getResources().getColor(R.color.main_rb_text_gray));
                iv.setImageResource(R.drawable.arrow_right);
            }
        });

        // On API 24 and above the height is set explicitly: screen height minus the anchor's
        // visible bottom. For example, 1920 - 400 = 1520 pixels. Older versions keep the
        // MATCH_PARENT height. Both show the popup 4 pixels below the anchor.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            fv_es.getGlobalVisibleRect(rect);
            int h = fv_es.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(h);
            popupWindow.showAsDropDown(fv_es, 0, 4);
        } else {
            popupWindow.showAsDropDown(fv_es, 0, 4);
        }

    }

    private void setTextChangedListenter(final EditText et, final ImageView iv) {
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon tracks the text after every edit, including setText("") from the
                // delete and clear buttons.
                if (s.toString().length() > 0) {
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setSelectState(int position) {
        // All five buttons are first reset to grey with the right arrow, so at most one stays
        // highlighted. Any other position, such as 5, leaves all five reset.
        tv_community.setTextColor(getResources().getColor(R.color.main_rb_text_gray));
        iv_community.setImageResource(R.drawable.arrow_right);
        tv_time.setTextColor(getResources().getColor(R.color.main_rb_text_gray));
        iv_time.setImageResource(R.drawable.arrow_right);
        tv_node.setTextColor(getResources().getColor(R.color.main_rb_text_gray));
        iv_node.setImageResource(R.drawable.arrow_right);
        tv_state.setTextColor(getResources().getColor(R.color.main_rb_text_gray));
        iv_state.setImageResource(R.drawable.arrow_right);
        tv_more.setTextColor(getResources().getColor(R.color.main_rb_text_gray));
        iv_more.setImageResource(R.drawable.arrow_right);

        if (position == 0) {
            tv_community.setTextColor(getResources().getColor(R.color.item_text_color));
            iv_community.setImageResource(R.drawable.arrow_up);
        }
        else if (position == 1) {
            tv_time.setTextColor(getResources().getColor(R.color.item_text_color));
            iv_time.setImageResource(R.drawable.arrow_up);
        }
        else if (position == 2) {
            tv_node.setTextColor(getResources().getColor(R.color.item_text_color));
            iv_node.setImageResource(R.drawable.arrow_up);
        }
        else if (position == 3) {
            tv_state.setTextColor(getResources().getColor(R.color.item_text_color));
            iv_state.setImageResource(R.drawable.arrow_up);
        }
        else if (position == 4) {
            tv_more.setTextColor(getResources().getColor(R.color.item_text_color));
            iv_more.setImageResource(R.drawable.arrow_up);
        }
    }

    /**
     * Every adapter starts with its first entry marked as selected. The community adapter holds a
     * copy of communityBeans, so a refilled list reaches it through update.
     */
    private void initData() {
        // The time, node and state adapters each get their own fetch of the SelectUtils lists.
        // onClick fetches those lists again for the item lookup, so they must keep the same order.
        communityAdapter = new SelectAdapter(getActivity(), communityBeans);
        timeAdapter = new SelectAdapter(getActivity(), SelectUtils.getInstance().getTimeList());
        nodeAdapter = new SelectAdapter(getActivity(), SelectUtils.getInstance().getNodeList());
        stateAdapter = new SelectAdapter(getActivity(), SelectUtils.getInstance().getStateList());
        communityAdapter.setPosition(0);
        timeAdapter.setPosition(0);
        nodeAdapter.setPosition(0);
        stateAdapter.setPosition(0);
        // Reaching the bottom of fv_es starts its load indicator and requests currentPage. A page
        // only reaches the table through the response callback in getStatisticsData.
        fv_es.enableLoadMore(true);
        fv_es.addLoadMoreListener(new MyVeritcalScrollView.OnBorderListener() {
            @Override
            public void onBottom() {
                fv_es.beginLoad();
                getStatisticsData();
            }
        });
    }

    private void initState() {
        // Records the current time filter as the baseline, so the check in getStatisticsData stays
        // quiet until the filter changes again. Load-more is turned back on because the last page
        // turns it off.
        fv_es.enableLoadMore(true);
        currentPage = 1;
        oldStartDate = startDate;
        oldEndDate = endDate;
        oldDateType = timeType;
    }

    /**
     * 获取统计数据
     */
    private void getStatisticsData() {
        // A new time type, or a changed custom range, starts over from page 1. For example,
        // switching from CURR_WEEK to a custom range sets oldDateType to CURR_WEEK in the picker,
        // so initState runs and resets currentPage before it is sent.
        if (timeType != oldDateType || (timeType.equals("CUSTOMER") && (!startDate.equals(oldStartDate) || !endDate.equals(oldEndDate)))) {
            initState();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("messagegroup", "no_method");
        map.put("messagename", "pc/statistic/statisticConfirmCustomer/getConfirmCustomerList");
        // searchCityId stays null until a community is chosen.
        map.put("searchCityId", searchCityId);
        map.put("customerNode", customerNode);
        map.put("bizNode", bizNode);
        map.put("timeType", timeType);
        // The bounds are added only while timeType holds the CUSTOMER value set by the date
        // picker.
        if (timeType == "CUSTOMER") {
            map.put("startTime", startDate);
            map.put("endTime", endDate);
        }
        map.put("pageNo", "" + currentPage);
        // Page size for the on-screen list. Paging depends on hasMorePage in the response, not on
        // this number.
        map.put("pageSize", "15");
        // These fields are null before the popup is first built, so the search keys are left out
        // until then.
        if (et_project_name != null) {
            map.put("estateName", et_project_name.getText().toString().trim());
        }
        if (et_queke_name != null) {
            map.put("confirmUserName", et_queke_name.getText().toString().trim());
        }
        if (et_customer_name != null) {
            map.put("custName", et_customer_name.getText().toString().trim());
        }
        if (et_customer_call != null) {
            map.put("custMobile", et_customer_call.getText().toString().trim());
        }

        NetManager.INSTANCES.doHttpPost(map, new NetRequestCallBack<StaticDataNetEntity>(StaticDataNetEntity.class,
                        new NetResultCallBack<StaticDataNetEntity>() {
                    // Set when the user cancels the loading dialog. The response of that request
                    // is then dropped.
                    private boolean isCancel = false;

                    // Snapshot of the request counter when this callback is built. Each request
                    // bumps apiCount, so a response from any earlier request is discarded.
                    private int currentCount = ++apiCount;
                    @Override
                    public void onSuccess(final StaticDataNetEntity result) {
                    // The response is dropped if the dialog was cancelled or a newer request has
                    // started since. For example, request A takes count 1, then request B takes
                    // count 2. When A's answer arrives, 1 < 2, so it only hides the loading
                    // dialog.
                    if (isCancel || currentCount < apiCount) {
                                hideLoadingDialog();
                                return;
                            }
                    // Only an empty first page shows the no-data layout. An empty later page falls
                    // through to setData with an empty list.
                    if (result.getData().getList().size() == 0
                                && currentPage == 1) {
                                    fv_es.setVisibility(View.INVISIBLE);
                                    layout_no_data.setVisibility(View.VISIBLE);
                                    hideLoadingDialog();
                                    return;
                                }
                            LogUtils.v("解析后的result is " + result.toString());
                    fv_es.setVisibility(View.VISIBLE);
                    // The second argument is true only for page 1, which tells fv_es whether this
                    // is the first page of a new run.
                    fv_es.setData(result.getData().getList(), currentPage == 1 ? true : false);
                    fv_es.post(new Runnable() {
                                 @Override
                                 public void run() {
                                    // The page counter moves forward only when the server reports
                                    // more pages. After the last page it is reset to 1 and fv_es
                                    // is told that all data has been loaded.
                                    if (result.hasMorePage() == 1) {
                                        currentPage++;
                                        fv_es.finishLoadMore();
                                    } else {
                                        currentPage = 1;
                                        fv_es.haveLoadAllData();
                                    }
                                    // The activity is read now on the UI thread. A fragment that
                                    // has been detached by then skips the delayed hide.
                                    final Activity activity = getActivity();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The loading dialog is hidden 200 ms after the
                                                // table update is posted. A background thread does
                                                // the wait and hands the hide back to the UI thread.
                                                Thread.sleep(200);
                                                if (activity == null) {
                                                    return;
                                                }
                                                activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideLoadingDialog();
                                                }
                                                });
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        }).start();
                                }
                                });
                            }

                    @Override
                    public void onFailure(int code, String btn_msg) {
                            // Only failures with code -3000 show the server message. Every failure
                            // shows the no-data layout and hides the loading dialog.
                            if (code == -3000) {
                                toast(btn_msg);
                            }
                            layout_no_data.setVisibility(View.VISIBLE);
                            hideLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                            super.onStart();
                        // Checked before sending. When offline, the no-network layout replaces the
                        // table and no loading dialog is shown. Otherwise the error layouts are
                        // hidden and a cancellable loading dialog appears.
                        if (!NetManager.INSTANCES.isNetworkAvailable(getActivity())) {
                                layout_no_wifi_refresh.setVisibility(View.VISIBLE);
                                ll_container.setVisibility(View.INVISIBLE);
                                toast("网络异常");
                            } else {
                                layout_no_wifi_refresh.setVisibility(View.INVISIBLE);
                                layout_no_data.setVisibility(View.INVISIBLE);
                                ll_container.setVisibility(View.VISIBLE);
                                showLoadingDialog();
                                addDialogDismiss(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    isCancel = true;
                                }
                                }); }

                            }
                    }, (BaseActivity) getActivity(), false, false));

    }

    /**
     * 获取权限区域
     */
    private void getPrivilegeAreas() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("messagegroup", "no_method");
        map.put("messagename", "pc/sysarea/privilegeAreas");
        NetManager.INSTANCES.doHttpPost(map, new NetManager.NetRequestCallBack<PrivilegeAreaDataNetEntity>(
                        PrivilegeAreaDataNetEntity.class, new NetManager.NetResultCallBack<PrivilegeAreaDataNetEntity>() {
                            @Override
                            public void onSuccess(PrivilegeAreaDataNetEntity result) {
                                // The code and name from each area fill a SelectBean in server
                                // order. The code is the area id as a string and becomes
                                // searchCityId when that entry is picked.
                                List<PrivilegeArea> data = result.getData();
                        // A null or empty area list keeps the previous entries. communityBeans feeds
                        // communityAdapter through update, and item clicks index into it, so it
                        // is cleared and refilled in place.
                        if(data!=null&&data.size()>0){
                            communityBeans.clear();
                            for(int i=0;i<data.size();i++){
                                SelectBean temp=new SelectBean();
                                //设置id
                                temp.setCode(""+data.get(i).getId());
                                //设置name
                                temp.setName(data.get(i).getName());
                                communityBeans.add(temp);
                            }
                            communityAdapter.update(communityBeans);
                        }
                            }
                            @Override
                            public void onStart() {
                            // Unlike the list request, super.onStart runs here only when the
                            // network is available. Offline, only the no-network layout and a
                            // toast are shown.
                            if (!NetManager.INSTANCES.isNetworkAvailable(getActivity())) {
                                layout_no_wifi_refresh.setVisibility(View.VISIBLE);
                                toast("网络异常");
                            } else {
                                layout_no_wifi_refresh.setVisibility(View.INVISIBLE);
                                super.onStart();

                            } }

                            // Failures are ignored, so the community dropdown keeps its previous
                            // entries.
                            @Override
                            public void onFailure(int code, String btn_msg) {
                            }
                        }, (BaseActivity) getActivity(), false, false));

    }
    private void showDataPickerDialog() {
        // A new dialog is not created while one is already showing.
        if (dateDlg != null && dateDlg.isShowing()) {
            return;
        }
        // The dialog is seeded with the current range, which starts out as empty strings.
        dateDlg = new DateSeleterDialog(getActivity(), startDate, endDate);
        dateDlg.setDateEditInterface(new DateEditInterface() {

            @Override
            public void getDateString(String dateStart, String dateEnd) {
                // The previous range is kept before the new one is stored. The comparison below
                // and the check in getStatisticsData both depend on these copies.
                oldStartDate = startDate;
                oldEndDate = endDate;
                startDate = dateStart;
                endDate = dateEnd;
                // Picking the same custom range again does nothing. Any other case switches to
                // CUSTOMER and fetches. oldDateType keeps the previous type, so getStatisticsData
                // sees a change and restarts at page 1.
                if (timeType == "CUSTOMER" && oldStartDate.equals(startDate) && oldEndDate.equals(endDate)) {
                    return;
                } else {
                    oldDateType = timeType;
                    timeType = "CUSTOMER";
                    getStatisticsData();
                }
            }

            @Override
            public void colseDialog() {
            }
        });
        dateDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // If the dialog closes while no custom range is in force, the dates go back to the
                // values saved before the last pick. This keeps a later picker from opening with a
                // range that was never applied.
                if (!timeType.equals("CUSTOMER")) {
                    startDate = oldStartDate;
                    endDate = oldEndDate;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The community list is requested on every resume, not only on the first one.
        getPrivilegeAreas();
    }

    /**
     * 当前用户角色发生改变时，当前页面重新请求统计数据
     */
    public void setRoleChange(){
        LogUtils.v("yes it is");
        // Only sets a flag; the refetch happens the next time setUserVisibleHint reports the
        // fragment as visible.
        isChangeRole = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The role flag is consumed after one refetch, so later visibility changes do not fetch
        // again until setRoleChange is called.
        if(isVisibleToUser&&isChangeRole){
            getStatisticsData();
            isChangeRole = false;
        }
    }


}
