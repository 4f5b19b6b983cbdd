/*
 * Shows a paged statistics table for one agency over a chosen period, plus an e-mail export and a
 * summary dialog. The period comes from the date radio group or the custom date picker, which set
 * dateType, startDate and endDate, reset pageNo to 1 and call getChannelListData. That method
 * posts the query and fills the form view, the accumulated list and the totals that the detail
 * button later reads. Scrolling to the bottom raises pageNo and appends the next page. The flags
 * isShowDate and isRefreshData coordinate the radio events so that a tap neither opens the picker
 * twice nor reloads twice.
 */
package com.evmeren.enterprice.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.DetailData;
import com.evmeren.enterprice.bean.common.BaseResult;
import com.evmeren.enterprice.bean.statistics.AgencyThird;
import com.evmeren.enterprice.bean.statistics.AgencyThirdData;
import com.evmeren.enterprice.bean.statistics.AgencyThirdResult;
import com.evmeren.enterprice.constants.CommonConstants;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.view.AgentFormView;
import com.evmeren.enterprice.view.CustomerDialog;
import com.evmeren.enterprice.view.DateSeleterDialog;
import com.evmeren.enterprice.view.MyVeritcalScrollView;
import com.evmeren.enterprice.view.StatistDetailDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentStatistThirdActivity extends BaseActivity implements
        CommonConstants {
    /**
     * Never assigned anywhere else, so onCreate always reads it from the intent extras.
     */
    private Bundle bundle;
    /**
     * Column headers handed to the form view with every page of rows, starting with a serial
     * number and the project name.
     */
    private String[] titleStrings = new String[]{"序号", "楼盘名称", "业绩", "当期带看转化率",
            "总带看转化率", "平均客单价", "已报备", "已确客", "已带看", "已认筹", "认筹金额", "已认购",
            "认购金额", "已签约", "总签约金额", "当期签约率"};
    @ViewInject(R.id.agentFormView)
    private AgentFormView agentFormView;
    @ViewInject(R.id.rg_date)
    private RadioGroup rg_date;
    @ViewInject(R.id.rb_week)
    private RadioButton rb_week;
    @ViewInject(R.id.rb_month)
    private RadioButton rb_month;
    @ViewInject(R.id.rb_last_month)
    private RadioButton rb_last_month;
    @ViewInject(R.id.rb_three_month)
    private RadioButton rb_three_month;
    @ViewInject(R.id.rb_custom)
    private RadioButton rb_custom;
    @ViewInject(R.id.rb_this_today)
    private RadioButton rb_this_today;
    @ViewInject(R.id.ll_top)
    private LinearLayout ll_top;
    @ViewInject(R.id.nowifi)
    private LinearLayout layout_no_wifi_refresh;
    @ViewInject(R.id.nomessage)
    private RelativeLayout no_message_view_layout;
    @ViewInject(R.id.btn_refresh)
    private Button refreshBtn;
    @ViewInject(R.id.tv_unit)
    private TextView tv_unit;

    /**
     * dateType is one of CURR_WEEK, CURR_MONTH, LAST_MONTH, LAST_3_MONTH, TODAY or CUSTOMER. The
     * three totals stay null until the first successful load, so the detail dialog shows empty
     * values before then.
     */
    private String dateType = "CURR_WEEK", agencyId, startDate, employee_no, shopName, agentName,
            total_results, bargain_count, bargain_money, endDate, dateString;
    /**
     * 1-based page index. Every new query resets it to 1 and each scroll to the bottom adds 1
     * before fetching.
     */
    private int pageNo = 1;
    /**
     * All rows loaded so far. It is replaced on page 1 and appended to on later pages.
     */
    private List<AgencyThird> list;
    /**
     * Set to false when the picker closes with no range, so that the radio change caused by
     * restoring the previous button skips one reload. The next check change sets it back to true.
     */
    private boolean isRefreshData = true;
    /**
     * False right after onCheckedChanged selects the saved custom range, so the click that follows
     * in the same tap does not open the picker.
     */
    private boolean isShowDate = false;
    private int pageSize = 10;
    private List<DetailData> detailList;
    /**
     * Kept so that showDateSeleterDialog does not build a second picker while one is still
     * showing.
     */
    private DateSeleterDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bundle == null)
            bundle = getIntent().getExtras();
        agentName = bundle.getString("agentName", "");
        // Title is the agent name, and the two action buttons are export and detail.
        setContentView(R.layout.activity_statist_third, agentName, true, new ActionRightButton[]{initExportButton(), getDetailButton()});


        // Must run before initData, because initData uses the injected views and its checkDate
        // call needs the radio listener already bound.
        ViewUtils.inject(this);
        setupRightImg(R.drawable.refresh, "", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pageNo = 1;
                getChannelListData();
            }
        });
        // The first load starts from here: checkDate checks a radio button, and a change in the
        // checked button fires onCheckedChanged, which fetches page 1.
        initData(bundle);
    }

    private void initData(Bundle bundle) {
        if (bundle != null) {
            dateType = bundle.getString("dateType", "CURR_WEEK");
            agencyId = bundle.getString("agencyId", "");
            employee_no = bundle.getString("employee_no", "");
            shopName = bundle.getString("shopName", "");
            startDate = bundle.getString("startDate", "");
            endDate = bundle.getString("endDate", "");
            // For example, a start of "a-b-c" and an end of "d-e-f" give the label "a/b/c--d/e/f".
            // It is kept in dateString so that re-checking the custom button can reuse the range.
            if (!StringUtil.isNullOrEmpty(startDate)) {
                dateString = startDate.replace("-", "/") + "--" + endDate.replace("-", "/");
                setTimeZone(dateString);
            }
        }

        tv_unit.setText("单位:万元");
        checkDate(dateType);
        setActionBarTitle(agentName);
        // Loading more is enabled again by every page-1 fetch, after haveLoadAllData may have
        // ended it.
        agentFormView.enableLoadMore(true);
        agentFormView.addLoadMoreListener(new MyVeritcalScrollView.OnBorderListener() {

            @Override
            public void onBottom() {
                // The page is raised before the request, and onSuccess appends the result because
                // pageNo > 1.
                pageNo += 1;
                getChannelListData();
            }
        });
    }

    @Override
    @OnClick({R.id.btn_refresh, R.id.rb_custom})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_refresh:
                pageNo = 1;
                getChannelListData();
                break;

            case R.id.rb_custom:
                // tapping the already selected custom range reopens the date picker
                if ("CUSTOMER".equals(dateType) && isShowDate) {
                    showDateSeleterDialog();
                }
                // A RadioButton changes its checked state before its click listener runs. On a
                // first tap onCheckedChanged has already cleared isShowDate, so only a second tap
                // on the already checked button opens the picker.
                isShowDate = true;
                break;

            default:
                break;
        }
    }

    /**
     * Asks the server to mail the agency statistics for the current period to the given addresses.
     * The start and end dates are sent only for a custom range.
     */
    private void exportData(String emails) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("messagegroup", "enterprise/statisticAgencyApi");
        params.put("messagename", "statisticOneAgencyByAgencyIdExport");
        params.put("timeType", dateType);
        params.put("emails", emails);
        if (dateType.equals("CUSTOMER")) {
            params.put("startTime", startDate);
            params.put("endTime", endDate);
        }
        params.put("agencyId", agencyId);
        NetManager.INSTANCES.doHttpPost(params, new NetManager.NetRequestCallBack<>(BaseResult.class, new NetManager.NetResultCallBack<BaseResult>() {

            @Override
            public void onSuccess(BaseResult result) {
                toast("导出成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                toast("发送失败，请稍后再试~");
            }
        }, this, true, false));
    }

    /**
     * The export button opens a dialog with an address field. Confirm checks the address with
     * StringUtil.validateEmail before closing the dialog and calling exportData.
     */
    private ActionRightButton initExportButton() {
        ActionRightButton rightButton = new ActionRightButton(R.drawable.data_export);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CustomerDialog customDigDialog = new CustomerDialog(AgentStatistThirdActivity.this, R.layout.dialog_export);
                customDigDialog.setOnCustomerViewCreated(new CustomerDialog.CustomerViewInterface() {

                    @Override
                    public void getCustomerView(Window window, AlertDialog dialog) {
                        final EditText et_content = (EditText) window.findViewById(R.id.et_content);
                        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
                        final Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
                        // The colour only marks the button as inactive, grey when the field is
                        // empty and blue otherwise. The click is still handled and goes through
                        // address validation.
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
                                if (s.toString() != null & s.toString().length() == 0) {
                                    btn_confirm.setTextColor(Color.parseColor("#d2d2d3"));
                                } else {
                                    btn_confirm.setTextColor(Color.parseColor("#157dfb"));
                                }

                            }
                        });
                        View.OnClickListener clickListener = new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.btn_cancel:
                                        customDigDialog.dismissDlg();
                                        break;
                                    case R.id.btn_confirm:
                                        String emails = et_content.getText().toString();
                                        if (StringUtil.validateEmail(emails)) {
                                            customDigDialog.dismissDlg();
                                            exportData(emails);
                                        } else {
                                            toast("请填写有效邮箱地址");
                                        }
                                        break;
                                }
                            }
                        };
                        btn_confirm.setOnClickListener(clickListener);
                        btn_cancel.setOnClickListener(clickListener);
                    }
                });
                customDigDialog.showDlg();
            }
        });
        return rightButton;
    }

    /**
     * Builds the summary rows on each tap from the fields as they are now, so the totals are those
     * of the last successful load.
     */
    private ActionRightButton getDetailButton() {
        ActionRightButton rightButton = new ActionRightButton(R.drawable.detail_land);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailList = new ArrayList<DetailData>();
                // Without an employee number the employee row is left out, giving 5 rows instead
                // of 6. The icon, name and value arrays are parallel and indexed by
                // headIcons.length.
                if (StringUtil.isNullOrEmpty(employee_no)) {
                    int[] headIcons = new int[]{R.drawable.agent_name, R.drawable.shop_name,
                            R.drawable.total,R.drawable.bargain_acount,R.drawable.bargain_money};
                    String[] names = new String[]{agentName, shopName,"总业绩（万元）","成交套数（套）","成交金额（万元）"};
                    // The leading identity rows carry their text in the name and have an empty
                    // value. Only the three total rows have values.
                    String[] values = new String[]{"", "",total_results,bargain_count,bargain_money};
                    for (int i = 0; i < headIcons.length; i++) {
                        DetailData data = new DetailData();
                        data.setHeadIcon(headIcons[i]);
                        data.setName(names[i]);
                        data.setValue(values[i]);
                        detailList.add(data);
                    }
                } else {
                    int[] headIcons = new int[]{R.drawable.agent_name, R.drawable.a_em_no, R.drawable.shop_name,
                            R.drawable.total,R.drawable.bargain_acount,R.drawable.bargain_money};
                    String[] names = new String[]{agentName, employee_no, shopName,"总业绩（万元）","成交套数（套）","成交金额（万元）"};
                    String[] values = new String[]{"", "", "",total_results,bargain_count,bargain_money};
                    for (int i = 0; i < headIcons.length; i++) {
                        DetailData data = new DetailData();
                        data.setHeadIcon(headIcons[i]);
                        data.setName(names[i]);
                        data.setValue(values[i]);
                        detailList.add(data);
                    }
                }
                StatistDetailDialog dialog = new StatistDetailDialog(AgentStatistThirdActivity.this, detailList);
                dialog.show();
            }
        });
        return rightButton;
    }

    /**
     * Fetches one page of rows for the current agency and period. With no network it shows the
     * refresh layout and sends nothing.
     */
    private void getChannelListData() {
        if (!NetManager.INSTANCES.isNetworkAvailable(this)) {
            ll_top.setVisibility(View.GONE);
            layout_no_wifi_refresh.setVisibility(View.VISIBLE);
            no_message_view_layout.setVisibility(View.GONE);
            return;
        } else {
            ll_top.setVisibility(View.VISIBLE);
            layout_no_wifi_refresh.setVisibility(View.GONE);
            no_message_view_layout.setVisibility(View.GONE);
        }
        // Page 1 is a new query, so the old table is hidden until onSuccess decides between
        // showing rows and showing the empty view.
        if (pageNo == 1) {
            agentFormView.enableLoadMore(true);
            agentFormView.setVisibility(View.GONE);
        } else {
            agentFormView.setVisibility(View.VISIBLE);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("messagegroup", "enterprise/statisticAgencyApi");
        params.put("messagename", "statisticOneAgencyByAgencyId");
        params.put("agencyId", agencyId);
        params.put("timeType", "" + dateType);
        // Start and end are sent for every period type, unlike in exportData, and keep whatever
        // range was last set.
        params.put("startTime", startDate);
        params.put("endTime", endDate);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        NetManager.INSTANCES.doHttpPost(
                params,
                new NetManager.NetRequestCallBack<AgencyThirdResult>(
                        AgencyThirdResult.class,
                        new NetManager.NetResultCallBack<AgencyThirdResult>() {
                            @Override
                            public void onSuccess(final AgencyThirdResult result) {
                                AgencyThirdData data = result.getData();
                                if (data != null) {
                                    // Later pages pass only the new rows with false, while page 1
                                    // passes the whole list with true.
                                    if (pageNo > 1) {
                                        list.addAll(data.getList());
                                        agentFormView.setAgencyThirdData(
                                                data.getList(), titleStrings,
                                                false);
                                    } else {
                                        // A null page-1 list becomes empty, so the empty-state
                                        // check below shows the no-message view.
                                        list = data.getList();
                                        if (list == null) {
                                            list = new ArrayList<AgencyThird>();
                                        }
                                        agentFormView.setAgencyThirdData(
                                                list, titleStrings,
                                                true);
                                    }
                                    if (list == null || list.size() == 0) {
                                        agentFormView.setVisibility(View.GONE);
                                        no_message_view_layout.setVisibility(View.VISIBLE);
                                    } else {
                                        agentFormView.setVisibility(View.VISIBLE);
                                        no_message_view_layout.setVisibility(View.GONE);
                                    }
                                    // Stored for the detail dialog. They are overwritten by every
                                    // successful page, not only by page 1.
                                    total_results = data.getTotalPerformanceConfirm();
                                    bargain_count = data.getTotalSignCnt();
                                    bargain_money = data.getTotalSignAmount();
                                    // Posted to the view, so the load-more state is set after the
                                    // form view has taken the new rows. A hasMorePage() of 1 keeps
                                    // loading more enabled, and any other value marks all data as
                                    // loaded.
                                    agentFormView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (result.hasMorePage() == 1) {
                                                agentFormView.finishLoadMore();
                                            } else {
                                                agentFormView.haveLoadAllData();
                                            }
                                            hideLoadingDialog();
                                        }
                                    });

                                } else {
                                    // A response without data only ends the pending load-more,
                                    // leaving the table as it was.
                                    agentFormView.finishLoadMore();
                                }

                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                // Only error code -3000 shows the server message. Every failure
                                // switches to the refresh layout.
                                if (errorCode == -3000) {
                                    toast(msg);
                                }
                                layout_no_wifi_refresh.setVisibility(View.VISIBLE);
                                ll_top.setVisibility(View.GONE);
                                hideLoadingDialog();
                            }
                        }, AgentStatistThirdActivity.this, true, false));
    }

    /**
     * Handles period changes. Preset buttons reload at once, and the custom button either reuses
     * the saved range or opens the picker when none exists yet.
     */
    @OnRadioGroupCheckedChange(R.id.rg_date)
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_custom:
                String dateStr = this.dateString;
                if (!StringUtil.isNullOrEmpty(dateStr)) {
                    setTimeZone(dateString);
                    // Stops the click event of this same tap from reopening the picker (see
                    // onClick).
                    isShowDate = false;
                    pageNo = 1;
                    // When the picker was closed with no range, checkDate re-checks the previous
                    // button, and this branch consumes the flag instead of reloading.
                    if (isRefreshData) {
                        dateType = "CUSTOMER";
                        getChannelListData();
                    } else {
                        isRefreshData = true;
                    }
                } else {
                    // dateType is not changed here, so it stays CUSTOMER only once getDateString
                    // delivers a range.
                    showDateSeleterDialog();
                }
                break;
            default:
                pageNo = 1;
                dateType = getDateType(checkedId);
                // Clears the custom range label for preset periods, while dateString keeps the
                // range for a later return to custom.
                setTimeZone("");
                if (isRefreshData) {
                    getChannelListData();
                } else {
                    isRefreshData = true;
                }
                break;
        }
    }

    /**
     * Maps a preset button to its period code. Any id not listed, including the custom button,
     * gives CURR_WEEK.
     */
    private String getDateType(int checkedId) {
        String dateType = "CURR_WEEK";
        switch (checkedId) {
            case R.id.rb_last_month:
                dateType = "LAST_MONTH";
                break;
            case R.id.rb_month:
                dateType = "CURR_MONTH";
                break;
            case R.id.rb_this_today:
                dateType = "TODAY";
                break;
            case R.id.rb_three_month:
                dateType = "LAST_3_MONTH";
                break;
            case R.id.rb_week:
                dateType = "CURR_WEEK";
                break;
        }
        return dateType;
    }

    /**
     * Checks the button matching a period code. An unknown code checks nothing and so triggers no
     * reload.
     */
    private void checkDate(String dateType) {
        if ("CUSTOMER".equals(dateType)) {
            rb_custom.setChecked(true);
        } else if ("CURR_WEEK".equals(dateType)) {
            rb_week.setChecked(true);
        } else if ("CURR_MONTH".equals(dateType)) {
            rb_month.setChecked(true);
        } else if ("LAST_MONTH".equals(dateType)) {
            rb_last_month.setChecked(true);
        } else if ("LAST_3_MONTH".equals(dateType)) {
            rb_three_month.setChecked(true);
        } else if ("TODAY".equals(dateType)) {
            rb_this_today.setChecked(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets a tap on the already checked custom button reopen the picker after the screen
        // resumes, including right after a start that set isShowDate to false.
        isShowDate = true;
    }

    private void showDateSeleterDialog() {
        // Builds a new picker only when none exists or the old one is no longer showing, which
        // avoids stacking pickers on repeated taps.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new DateSeleterDialog(AgentStatistThirdActivity.this, getTimeZone());
            dialog.setDateEditInterface(new DateSeleterDialog.DateEditInterface() {

                @Override
                public void getDateString(String start, String dating) {
                    // A chosen range switches to CUSTOMER and reloads from page 1. It also stores
                    // the range label so that later taps on the custom button reuse it.
                    dateString = start.replace("-", "/") + "--" + dating.replace("-", "/");
                    setTimeZone(dateString);
                    startDate = start;
                    endDate = dating;
                    pageNo = 1;
                    dateType = "CUSTOMER";
                    getChannelListData();
                }

                @Override
                public void colseDialog() {
                    // No range label means nothing was chosen. The flag is set before checkDate so
                    // that the radio change it may cause skips the reload. For example, from week,
                    // tapping custom with no saved range and then closing re-checks rb_week
                    // without a fetch.
                    if (StringUtil.isNullOrEmpty(getTimeZone())) {
                        isRefreshData = false;
                    }
                    checkDate(dateType);
                }
            });
        }
    }
}
