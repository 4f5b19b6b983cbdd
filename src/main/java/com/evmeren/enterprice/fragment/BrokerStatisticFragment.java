/*
 * Shows a ranking of brokers and their performance amounts for a date range held on the
 * application object. onCreateView inflates the layout once, and initView then binds the views,
 * attaches an empty ranking list to BrokerAdapter, shows the stored range and creates a
 * ChangeDateView. registerListener routes clicks and wheel selections back to this fragment.
 * Tapping the date opens a popup with start and end fields, and the wheel writes into whichever
 * field is active. Confirming validates the range, saves it globally and calls initData to reload,
 * which the refresh button also does.
 */
package com.evmeren.enterprice.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmeren.enterprice.BaseFragment;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BrokerAdapter;
import com.evmeren.enterprice.bean.BrokerRanking;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.ListViewForScrollView;
import com.evmeren.enterprice.view.NumberTextView;
import com.evmeren.enterprice.wheelview.widget.view.ChangeDateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全民经纪人排名fragment
 *
 * @Package com.evmeren.enterprice.fragment
 */
public class BrokerStatisticFragment extends BaseFragment implements View.OnClickListener, ChangeDateView.OnDateListener {

    private static final String TAG = "BrokerStatisticFragment";

    private ListViewForScrollView lv_listview;
    private BrokerAdapter mBrokerAdapter;
    /**
     * Backing list handed to mBrokerAdapter in initView.
     */
    private List<BrokerRanking> mBrokerRankings;

    // 总的业绩金额
    private NumberTextView tv_money;
    private ScrollView mScrollView;

    //头部title
    private TextView tv_title;

    //listview的title
    private TextView tv_list_title, tv_list_money;

    private RelativeLayout rl;
    //网无数据
    private LinearLayout no_wifi_layout;

    //没有数据layout
    private RelativeLayout no_message_layout;

    private Button btn_refresh;

    //找到选择日期控件
    private TextView tv_date;

    //日期控件
    private ChangeDateView mChangeDateView;

    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView runs first, but the view it returns is ignored.
        super.onCreateView(inflater, container, savedInstanceState);

        // After the first call the cached view is returned, so initView and registerListener run
        // only once per fragment instance.
        if (rootView != null)
            return rootView;
        // Inflating against container with attachToRoot false applies the container's layout
        // params without adding the view to it yet.
        rootView = inflater.inflate(R.layout.organization_layout, container, false);

        initView();
        registerListener();
        return rootView;
    }

    private void initView() {
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_money = (NumberTextView) rootView.findViewById(R.id.tv_money);
        tv_list_title = (TextView) rootView.findViewById(R.id.tv_list_title);
        tv_list_money = (TextView) rootView.findViewById(R.id.tv_list_money);
        tv_date = (TextView) rootView.findViewById(R.id.tv_date);

        lv_listview = (ListViewForScrollView) rootView.findViewById(R.id.lv_listview);
        mScrollView = (ScrollView) rootView.findViewById(R.id.sv_scrollview);
        rl = (RelativeLayout) rootView.findViewById(R.id.rl);
        no_wifi_layout = (LinearLayout) rootView.findViewById(R.id.no_wifi_layout);
        no_message_layout = (RelativeLayout) rootView.findViewById(R.id.no_message_layout);
        btn_refresh = (Button) rootView.findViewById(R.id.btn_refresh);
        mBrokerRankings = new ArrayList<BrokerRanking>();
        mBrokerAdapter = new BrokerAdapter(activity, mBrokerRankings);
        lv_listview.setAdapter(mBrokerAdapter);

        tv_list_title.setText("经纪人姓名");
        tv_list_money.setText("业绩金额(元)");

        // The label starts from the range stored on EnterpriceApp, so a range confirmed earlier
        // survives recreating this fragment.
        tv_date.setText(Utils.replaceDate(EnterpriceApp.getSelf().getStartDate(),
                EnterpriceApp.getSelf().getEndDate()));

        // The date view is created here, before registerListener sets this fragment as its date
        // listener.
        mChangeDateView = new ChangeDateView(activity);
    }

    /**
     * Gives rl focus and scrolls mScrollView to y = 1, just below the top; this needs initView to
     * have run.
     */
    public void scrollViewToTop() {
        if (rl == null && mScrollView == null)
            return;
        rl.setFocusable(true);
        rl.setFocusableInTouchMode(true);
        rl.requestFocus();
        mScrollView.scrollTo(0, 1);
    }

    private void registerListener() {
        tv_date.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
        mChangeDateView.setDateListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                initData();
                break;

            // Closing the popup discards the edits, and the stored range is left unchanged.
            case R.id.cancle_date:
                if (popupWindow != null)
                    popupWindow.dismiss();
                break;
            case R.id.confirm_date:
                // If Utils.deltaT rejects the two date texts, a toast appears and the method
                // returns with the popup still open and nothing saved.
                if (!Utils.deltaT(tv_startdate.getText().toString(),
                        tv_enddate.getText().toString())) {
                    toast(getString(R.string.date_message));
                    return;
                }
                // Dashes become slashes for display, and the start and end texts are joined with
                // "--".
                tv_date.setText(tv_startdate.getText().toString().replace("-", "/")
                        + "--"
                        + tv_enddate.getText().toString().replace("-", "/"));
                // The unconverted texts are stored, so the shared range keeps the dash form that
                // the wheel writes.
                EnterpriceApp.getSelf().setStartDate(
                        tv_startdate.getText().toString());
                EnterpriceApp.getSelf().setEndDate(
                        tv_enddate.getText().toString());
                // The reload starts before the popup is dismissed.
                initData();
                if (popupWindow != null)
                    popupWindow.dismiss();
                break;
            // Tapping the background area dismisses the popup just like cancel.
            case R.id.ll_bg:
                if (popupWindow != null)
                    popupWindow.dismiss();
                break;
            case R.id.tv_date:
                showPopWindow(mChangeDateView, tv_date.getText().toString());
                break;
            // Editing the end date sets isStartDate to true, which is the flag onClick(year,
            // month, day) reads to route wheel picks into tv_enddate; the wheel is preset from the
            // field's current text.
            case R.id.tv_enddate:
                ll_dateview.setVisibility(View.VISIBLE);
                isStartDate = true;
                iv_startdate.setBackgroundResource(R.drawable.date_icon_gray);
                iv_enddate.setBackgroundResource(R.drawable.date_icon_blue);
                mChangeDateView.updateWheelView(tv_enddate.getText().toString());
                break;
            // The start date works the mirror way: isStartDate false sends picks to tv_startdate,
            // and the icon colours swap.
            case R.id.tv_startdate:
                ll_dateview.setVisibility(View.VISIBLE);
                isStartDate = false;
                iv_startdate.setBackgroundResource(R.drawable.date_icon_blue);
                iv_enddate.setBackgroundResource(R.drawable.date_icon_gray);
                mChangeDateView.updateWheelView(tv_startdate.getText().toString());
                break;
        }
    }

    @Override
    public void onClick(String year, String month, String day) {
        if (tv_startdate != null && !isStartDate) {
            tv_startdate.setText(year + "-" + String.format("%02d", Integer.parseInt(month)) + "-" + String.format("%02d", Integer.parseInt(day)));
        } else if (tv_enddate != null && isStartDate) {
            tv_enddate.setText(year + "-" + String.format("%02d", Integer.parseInt(month)) + "-" + String.format("%02d", Integer.parseInt(day)));
        }
    }

    /**
     * Called by the refresh button and after a confirmed range change.
     */
    public void initData() {

    }

}
