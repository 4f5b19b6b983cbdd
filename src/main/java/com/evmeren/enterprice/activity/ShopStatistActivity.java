/*
 * Shows paged organisation (shop) statistics for a chosen time period and lets the user email an
 * export of them. The radio group or the date picker sets dateType, startDate and endDate.
 * getStatisticsFromData then posts a query with those values plus currentPage and a page size of
 * 10. Its callback fills the total and the ShopFormView, and moves currentPage forward as the list
 * scrolls to the bottom. The old* fields hold the period of the last query, so a changed period
 * restarts paging at page 1. jumpToInterface passes the current period on in the bundle keys that
 * initData reads back.
 */
package com.evmeren.enterprice.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.evmeren.enterprice.bean.common.BaseResult;
import com.evmeren.enterprice.bean.performance.ShopSecNetResult;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.view.CustomerDialog;
import com.evmeren.enterprice.view.DateSeleterDialog;
import com.evmeren.enterprice.view.MyVeritcalScrollView;
import com.evmeren.enterprice.view.ShopFormView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店统计汇总
 */
public class ShopStatistActivity extends BaseActivity {

    @ViewInject(R.id.btn_refresh)
    private Button btn_refresh;//刷新按钮
    /**
     * Its checked-change handler, onCheckedChanged, is what switches dateType between the preset
     * periods and the custom range.
     */
    @ViewInject(R.id.rg_date)
    private RadioGroup rg_date;

    @ViewInject(R.id.rb_this_today)
    private RadioButton rb_this_today;
    //本月
    @ViewInject(R.id.rb_this_month)
    private RadioButton rb_this_month;
    //本周
    @ViewInject(R.id.rb_this_week)
    private RadioButton rb_this_week;
    //上月
    @ViewInject(R.id.rb_last_month)
    private RadioButton rb_last_month;
    //最近三个月
    @ViewInject(R.id.rb_last_three_month)
    private RadioButton rb_last_three_month;
    //自定义
    @ViewInject(R.id.rb_custom)
    private RadioButton rb_custom;
    //统计结果展示
    @ViewInject(R.id.tv_unit)
    private TextView tv_unit;//单位
    @ViewInject(R.id.tv_total_performance)
    private TextView tv_total_performance;//总业绩
    @ViewInject(R.id.fv_es)
    private ShopFormView fv_es;
    @ViewInject(R.id.layout_no_data)
    private RelativeLayout layout_no_data;//无数据
    @ViewInject(R.id.ll_container)
    private LinearLayout ll_container;
    @ViewInject(R.id.layout_no_wifi_refresh)
    private LinearLayout layout_no_wifi_refresh;//无网络刷新

    /**
     * Each value is sent unchanged as the timeType request parameter and stored under "dateType"
     * by jumpToInterface. initData maps it back to a radio button.
     */
    private final String DATE_THIS_WEEK = "CURR_WEEK";//本周
    private final String DATE_THIS_MONTH = "CURR_MONTH";//本月
    private final String DATE_LAST_MONTH = "LAST_MONTH";//上月
    private final String DATE_THREE_MONTH = "LAST_3_MONTH";//最近三个月
    private final String DATE_CUSTOM = "CUSTOMER";//自定义
    private final String DATE_TODAY = "TODAY";//当天

    /**
     * Defaults to the current week, but initData overwrites it when the intent carries extras.
     */
    private String dateType = DATE_THIS_WEEK;//参数值
    /**
     * Period of the most recent query; getStatisticsFromData compares it with dateType to decide
     * whether paging must restart.
     */
    private String oldDateType = DATE_THIS_WEEK;//前一次查询时间参数值
    private DateSeleterDialog dateDlg;//日期选择对话框
    private String startDate = "";//开始时间
    private String endDate = "";//结束时间
    /**
     * 用于判断是否需要重新请求网络
     **/
    private String oldStartDate = "";
    private String oldEndDate = "";
    /**
     * When rb_custom becomes checked and a range already exists, the check change runs the query
     * itself and clears this flag. The click event that follows then does not also open the
     * picker; onClick sets the flag back to true.
     */
    private boolean showFlag = true;
    /**
     * One-based page sent as pageNo. It is advanced after a page arrives while more remain, and
     * set back to 1 when everything is loaded or the period changes.
     */
    private int currentPage = 1;//当前页数
    /**
     * Cleared only while onDismiss re-checks the previous preset button, so that programmatic
     * check change does not send a request.
     */
    private boolean needNetFlag = true;//是否需要网络请求标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout and title and installs the export button as the right-hand action.
        setContentView(R.layout.activity_shop_statist, "机构统计", true, initExportButton());
        // The title-bar refresh calls initState first, so it always reloads from page 1 for the
        // current period.
        setupRightImg(R.drawable.refresh_land, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initState();
                getStatisticsFromData();
            }
        });

        // Must run before initData, which uses the injected views and relies on the injected
        // radio-group and click handlers.
        ViewUtils.inject(this);

        initData();
    }

    private void initData() {
        // Extras come from a screen that opened this one with the same keys jumpToInterface
        // writes, so the period and range carry over.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dateType = bundle.getString("dateType");
            oldDateType = dateType;
            startDate = bundle.getString("dateStart");
            endDate = bundle.getString("dateEnd");
            oldStartDate = startDate;
            oldEndDate = endDate;
            // Selects the radio button matching the incoming period; a value matching none of the
            // constants leaves the group as it is.
            if (dateType.equals(DATE_THIS_WEEK)) {
                rb_this_week.setChecked(true);
            } else if (dateType.equals(DATE_THIS_MONTH)) {
                rb_this_month.setChecked(true);
            } else if (dateType.equals(DATE_LAST_MONTH)) {
                rb_last_month.setChecked(true);
            } else if (dateType.equals(DATE_THREE_MONTH)) {
                rb_last_three_month.setChecked(true);
            } else if (dateType.equals(DATE_CUSTOM)) {
                rb_custom.setChecked(true);
            } else if (dateType.equals(DATE_TODAY)) {
                rb_this_today.setChecked(true);
            }
        }

        fv_es.enableLoadMore(true);
        // Reaching the bottom shows the loading footer and requests the page currentPage already
        // points to, which onSuccess advanced after the previous page.
        fv_es.addLoadMoreListener(new MyVeritcalScrollView.OnBorderListener() {
            @Override
            public void onBottom() {
                fv_es.beginLoad();
                getStatisticsFromData();
            }
        });
    }

    /**
     * Asks the server to build an Excel file for the current period and send it to the given
     * address. No page number is sent; custom bounds go along only for the custom period.
     */
    private void exportData(String emails) {
        Map<String, String> maps = new HashMap<>();
        maps.put("messagegroup", "enterprise/statisticOrgApi");
        maps.put("messagename", "statisticAutoOrgExcel");
        maps.put("timeType", dateType);
        maps.put("emails", emails);
        if (dateType.equals(DATE_CUSTOM)) {
            maps.put("startTime", startDate);
            maps.put("endTime", endDate);
        }
        NetManager.INSTANCES.doHttpPost(maps, new NetManager.NetRequestCallBack<BaseResult>(BaseResult.class, new NetManager.NetResultCallBack<BaseResult>() {

            @Override
            public void onSuccess(BaseResult result) {
                toast("导出成功");
            }

            @Override
            public void onFailure(int code, String message) {
                toast("发送失败，请稍后再试~");
            }
        }, this, true, false));
    }

    /**
     * Builds the right-hand action button. Its click opens a dialog with an email field; confirm
     * validates the text and passes it to exportData.
     */
    private ActionRightButton initExportButton() {
        ActionRightButton exportBtn = new ActionRightButton(R.drawable.data_export);
        exportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomerDialog customerDialog = new CustomerDialog(ShopStatistActivity.this, R.layout.dialog_export);
                customerDialog.setOnCustomerViewCreated(new CustomerDialog.CustomerViewInterface() {
                    @Override
                    public void getCustomerView(Window window, AlertDialog alertDialog) {
                        final EditText et_content = (EditText) window.findViewById(R.id.et_content);
                        final Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
                        final Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
                        // Confirm starts grey because the field starts empty.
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
                                // Only the text colour changes: grey when empty, blue otherwise.
                                // Confirm stays clickable, so the real check is the email
                                // validation on click.
                                if ((s.toString() != null) & (s.toString().length() == 0)) {
                                    btn_confirm.setTextColor(Color.parseColor("#d2d2d3"));
                                } else {
                                    btn_confirm.setTextColor(Color.parseColor("#157dfb"));
                                }

                            }
                        });
                        View.OnClickListener pickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.btn_cancel:
                                        customerDialog.dismissDlg();
                                        break;
                                    case R.id.btn_confirm:
                                        String email = et_content.getText().toString();
                                        // An invalid address keeps the dialog open with a toast,
                                        // so the user can correct it.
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
                        btn_confirm.setOnClickListener(pickListener);
                        btn_cancel.setOnClickListener(pickListener);
                    }
                });
                customerDialog.showDlg();
            }
        });
        return exportBtn;
    }

    @Override
    @OnClick({R.id.btn_refresh, R.id.rb_custom})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rb_custom:
                // Opens the picker only when the custom period is already active and this click
                // did not just make it active. Tapping the checked custom button again therefore
                // lets the user change the range.
                if (dateType == DATE_CUSTOM && showFlag) {
                    showDataPickerDialog();
                }
                showFlag = true;
                break;
            case R.id.btn_refresh:
                // Unlike the title refresh, this does not call initState, so unless the period
                // changed it requests whatever page currentPage holds.
                getStatisticsFromData();
                break;
        }
    }

    /**
     * Each preset saves the previous type, switches dateType, clears the range label and requests
     * data, unless needNetFlag suppresses it. The custom branch queries or opens the picker by
     * itself.
     */
    @OnRadioGroupCheckedChange(R.id.rg_date)
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        boolean needRefresh = false;
        switch (i) {
            /**日历**/
            case R.id.rb_custom:
                if (!TextUtils.isEmpty(startDate)) {
                    // The label turns every '-' in both dates into '/' and joins the two dates
                    // with "--".
                    String dataSeg = startDate.replace("-", "/") + "--" + endDate.replace("-", "/");
                    setTimeZone(dataSeg);

                    oldDateType = dateType;
                    dateType = DATE_CUSTOM;
                    showFlag = false;
                    getStatisticsFromData();

                } else {
                    // With no range yet, dateType is left unchanged until a range is picked. If
                    // the picker is dismissed instead, onDismiss re-checks the previous preset.
                    showDataPickerDialog();
                }
                break;
            /**当天**/
            case R.id.rb_this_today:
                oldDateType = dateType;
                dateType = DATE_TODAY;
                setTimeZone("");
                needRefresh = true;
                break;
            /**本周**/
            case R.id.rb_this_week:
                oldDateType = dateType;
                dateType = DATE_THIS_WEEK;
                setTimeZone("");
                needRefresh = true;
                break;
            /**本月**/
            case R.id.rb_this_month:
                oldDateType = dateType;
                dateType = DATE_THIS_MONTH;
                setTimeZone("");
                needRefresh = true;
                break;
            /**上月**/
            case R.id.rb_last_month:
                oldDateType = dateType;
                dateType = DATE_LAST_MONTH;
                setTimeZone("");
                needRefresh = true;
                break;
            /**最近三个月**/
            case R.id.rb_last_three_month:
                oldDateType = dateType;
                dateType = DATE_THREE_MONTH;
                setTimeZone("");
                needRefresh = true;
                break;
        }
        if (needRefresh && needNetFlag) {
            getStatisticsFromData();
        }
        // Reset right after use so only the single suppressed check change is skipped.
        needNetFlag = true;
    }


    /**
     * Marks the current period as the one being queried, so the next comparison in
     * getStatisticsFromData sees no change. It also goes back to page 1 with load-more enabled.
     */
    private void initState() {
        fv_es.enableLoadMore(true);
        currentPage = 1;
        oldStartDate = startDate;
        oldEndDate = endDate;
        oldDateType = dateType;
    }

    /**
     * 查询机构统计数据
     **/
    private void getStatisticsFromData() {
        // Example: the last query was the week view and currentPage is 3. The user picks the
        // month. dateType now differs from oldDateType, initState sets currentPage to 1, and the
        // month query starts from its first page.
        if (dateType != oldDateType || (dateType.equals(DATE_CUSTOM) && (!startDate.equals(oldStartDate) || !endDate.equals(oldEndDate)))) {
            initState();
        }
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("messagegroup", "enterprise");
        maps.put("messagename", "statisticOrgApi/statisticAutoOrg");
        maps.put("timeType", dateType);
        if (dateType == DATE_CUSTOM) {
            maps.put("startTime", startDate);
            maps.put("endTime", endDate);
        }
        maps.put("pageNo", currentPage + "");
        // Page size is fixed at 10 rows per request.
        maps.put("pageSize", "10");

        NetManager.NetRequestCallBack<ShopSecNetResult> callBack = new NetManager.NetRequestCallBack<>(ShopSecNetResult.class, new NetManager.NetResultCallBack<ShopSecNetResult>() {

            private boolean isCancel = false;
            // This snapshots apiCount when the request is built. Each request bumps apiCount, so a
            // reply from any earlier request is dropped.
            private int currentCount = ++apiCount;

            @Override
            public void onSuccess(final ShopSecNetResult result) {
                if (!isCancel) {
                    // A reply whose snapshot is below the latest count belongs to a superseded
                    // request and is ignored.
                    if (currentCount < apiCount) {
                        return;
                    }
                } else {
                    return;
                }
                // The total is shown from the summary part of the reply, even when the list is
                // empty.
                tv_total_performance.setText("总业绩:" + result.getData().getAll().getComfirm_commission_amount());
                int resultSize = result.getData().getShopPerformanceList().size();
                // An empty first page means no data for the period, so the empty-state layout
                // replaces the form. An empty later page still goes on to setData.
                if (resultSize == 0 && currentPage == 1) {
                    fv_es.setVisibility(View.INVISIBLE);
                    layout_no_data.setVisibility(View.VISIBLE);
                    return;
                }
                fv_es.setVisibility(View.VISIBLE);
                // The boolean is true only for the first page of a period.
                fv_es.setData(result.getData().getShopPerformanceList(), (currentPage == 1 ? true : false), ShopFormView.TYPE_SHOP_TWO);
                // Paging state is updated in a posted runnable, after setData has been queued on
                // the view. When hasMorePage() is 1 the next bottom load fetches the next page;
                // otherwise the form is marked fully loaded and currentPage returns to 1.
                fv_es.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.hasMorePage() == 1) {
                            currentPage++;
                            fv_es.finishLoadMore();
                        } else {
                            currentPage = 1;
                            fv_es.haveLoadAllData();
                        }
                        hideLoadingDialog();
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                // Only code -3000 shows the server's message. Every failure swaps the content for
                // the no-network refresh layout.
                if (code == -3000) {
                    toast(message);
                }
                layout_no_wifi_refresh.setVisibility(View.VISIBLE);
                ll_container.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Before each request, the error and empty layouts are hidden and the content
                // container is shown again.
                layout_no_wifi_refresh.setVisibility(View.INVISIBLE);
                layout_no_data.setVisibility(View.INVISIBLE);

                ll_container.setVisibility(View.VISIBLE);
            }
        }, this, true, false);

        NetManager.INSTANCES.doHttpPost(maps, callBack);

    }


    /**
     * 日期选择框
     */
    private void showDataPickerDialog() {
        // Keeps a single picker on screen; repeated triggers while it is showing do nothing.
        if (dateDlg != null && dateDlg.isShowing()) {
            return;
        }
        dateDlg = new DateSeleterDialog(this, startDate, endDate);
        dateDlg.setDateEditInterface(new DateSeleterDialog.DateEditInterface() {
            @Override
            public void getDateString(String start, String end) {
                // The previous range is kept so an unchanged custom range can be detected and
                // onDismiss can restore it.
                oldStartDate = startDate;
                oldEndDate = endDate;
                startDate = start;
                endDate = end;
                // Re-picking the same range while already in custom mode sends no request.
                if (dateType == DATE_CUSTOM && oldStartDate.equals(startDate) && oldEndDate.equals(endDate)) {
                    return;
                }
                String dataSeg = startDate.replace("-", "/") + "--" + endDate.replace("-", "/");
                setTimeZone(dataSeg);
                oldDateType = dateType;
                dateType = DATE_CUSTOM;
                getStatisticsFromData();
            }

            @Override
            public void colseDialog() {
            }
        });
        dateDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // After a dismiss without choosing a range, rb_custom is still checked but
                // dateType holds a preset. The matching preset is re-checked with needNetFlag
                // cleared, so no request is sent, and the previous range is restored. After a
                // successful pick dateType is custom and nothing happens here.
                if (!dateType.equals(DATE_CUSTOM)) {
                    needNetFlag = false;
                    if (dateType == DATE_THIS_WEEK) {
                        rb_this_week.setChecked(true);
                    } else if (dateType == DATE_THIS_MONTH) {
                        rb_this_month.setChecked(true);
                    } else if (dateType == DATE_LAST_MONTH) {
                        rb_last_month.setChecked(true);
                    } else if (dateType == DATE_THREE_MONTH) {
                        rb_last_three_month.setChecked(true);
                    } else if (dateType == DATE_TODAY) {
                        rb_this_today.setChecked(true);
                    }
                    startDate = oldStartDate;
                    endDate = oldEndDate;
                }
            }
        });
    }

    /**
     * Puts the current period and range under the same keys initData reads, plus the shop
     * identity, so the next screen can open on the same period.
     */
    public <T> void jumpToInterface(Class<T> clazz, String shopId, String shopName, boolean isAgencyShop) {
        Bundle bundle = new Bundle();
        bundle.putString("dateType", dateType);
        bundle.putString("dateStart", startDate);
        bundle.putString("dateEnd", endDate);
        bundle.putString("shopId", shopId);
        bundle.putString("shopName", shopName);
        bundle.putBoolean("isAgencyShop", isAgencyShop);
        super.jumpToInterface(clazz, bundle);
    }

    @Override
    public void onResume() {
        // Only delegates to the base class, so returning to this screen does not reload the
        // statistics.
        super.onResume();
    }
}
