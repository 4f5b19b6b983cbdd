/*
 * Shows a building sales ranking screen: a title, an amount, a list headed by building name and
 * performance amount (yuan), and a date-range label that opens a date picker popup. onCreateView
 * inflates the layout once, then runs initView and registerListener, which wire clicks on the date
 * label and refresh button and make this fragment the picker's date listener. Each day picked
 * through the date callback fills either the start or the end field, chosen by isStartDate.
 * Confirming checks the range with Utils.deltaT, writes it to the label and to the app-wide start
 * and end dates, then calls initData.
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
import com.evmeren.enterprice.adapter.BuildingAdapter;
import com.evmeren.enterprice.bean.BuildingRanking;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.ListViewForScrollView;
import com.evmeren.enterprice.view.NumberTextView;
import com.evmeren.enterprice.wheelview.widget.view.ChangeDateView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description: 楼盘排行
 *
 */
public class BuildingStatisticFragment extends BaseFragment implements
        View.OnClickListener, ChangeDateView.OnDateListener {
    private static final String TAG="BuildingStatisticFragment";
    private ScrollView mScrollView;
    private TextView tv_title;
    private NumberTextView tv_money;
    private TextView tv_list_title;
    private TextView tv_list_money;
    private TextView tv_date;
    private ListViewForScrollView lv_listview;
    private BuildingAdapter mBuildingAdapter;
    private List<BuildingRanking> mBuildingRankings;
    private LinearLayout no_wifi_layout;
    private RelativeLayout no_message_layout;
    private Button btn_refresh;
    private RelativeLayout rl;
    private ChangeDateView mChangeDateView;//时间控件
    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is kept across view re-creation, so inflating, view lookup and listener
        // registration happen only on the first call, and later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.organization_layout, container,
                    false);
            // initView must come first, because registerListener uses tv_date, btn_refresh and the
            // mChangeDateView that initView creates.
            initView();
            registerListener();
        }

        return rootView;
    }

    private void initView() {
        tv_title= (TextView) rootView.findViewById(R.id.tv_title);
        tv_money= (NumberTextView) rootView.findViewById(R.id.tv_money);
        tv_list_title= (TextView) rootView.findViewById(R.id.tv_list_title);
        tv_list_money= (TextView) rootView.findViewById(R.id.tv_list_money);
        tv_date= (TextView) rootView.findViewById(R.id.tv_date);
        lv_listview= (ListViewForScrollView) rootView.findViewById(R.id.lv_listview);
        mScrollView= (ScrollView) rootView.findViewById(R.id.sv_scrollview);
        rl= (RelativeLayout) rootView.findViewById(R.id.rl);
        no_wifi_layout= (LinearLayout) rootView.findViewById(R.id.no_wifi_layout);
        no_message_layout= (RelativeLayout) rootView.findViewById(R.id.no_message_layout);
        btn_refresh= (Button) rootView.findViewById(R.id.btn_refresh);
        mBuildingRankings=new ArrayList<BuildingRanking>();
        // The adapter starts from a copy of mBuildingRankings; later rows reach it through update or
        // addData.
        mBuildingAdapter=new BuildingAdapter(activity,mBuildingRankings);
        lv_listview.setAdapter(mBuildingAdapter);
        tv_list_title.setText("楼盘名称");
        tv_list_money.setText("业绩金额(元)");
        // The label starts from the range held by EnterpriceApp, the same values the confirm case
        // below overwrites.
        tv_date.setText(Utils.replaceDate(EnterpriceApp.getSelf().getStartDate(),EnterpriceApp.getSelf().getEndDate()));
        mChangeDateView=new ChangeDateView(activity);
    }
    /**
     * 滚动到页面顶部
     *
     */
    public void scrollViewToTop() {
        // Before onCreateView has run, rl is null and the call does nothing.
        if (rl != null) {
            rl.setFocusable(true);
            rl.setFocusableInTouchMode(true);
            // Giving rl focus before scrolling keeps the ScrollView from being pulled toward some
            // other focused child, such as a row of the embedded list.
            rl.requestFocus();
            mScrollView.scrollTo(0, 1);
        }
    }

    private void registerListener() {
        tv_date.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
        mChangeDateView.setDateListener(this);

    }
    public void initData(){

    }

    @Override
    public void onClick(View v) {
        // Apart from btn_refresh and tv_date, the cases act on the date popup: each one dismisses
        // popupWindow or edits the start and end fields.
        switch (v.getId()) {
            case R.id.btn_refresh:
                initData();
                break;
            case R.id.cancle_date:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.confirm_date:
                // When Utils.deltaT rejects the range, the date_message toast is shown and the
                // method returns early, leaving the popup open and the stored dates unchanged.
                if (!Utils.deltaT(tv_startdate.getText().toString(),
                        tv_enddate.getText().toString())) {
                    toast(getString(R.string.date_message));
                    return;
                }
                // The label joins both dates with "--" after turning "-" into "/", so yyyy-MM-dd
                // values read yyyy/MM/dd--yyyy/MM/dd, while EnterpriceApp keeps the dash form.
                tv_date.setText(tv_startdate.getText().toString().replace("-", "/")+"--"+
                        tv_enddate.getText().toString().replace("-", "/"));
                EnterpriceApp.getSelf().setStartDate(tv_startdate.getText().toString());
                EnterpriceApp.getSelf().setEndDate(tv_enddate.getText().toString());
                initData();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_date:
                showPopWindow(mChangeDateView, tv_date.getText().toString());
                break;
            case R.id.ll_bg:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_startdate:
                // A false isStartDate marks the start field as the one the date callback writes
                // to, and the tv_enddate case sets it true for the end field; the wheel is then
                // set to that field's current text.
                ll_dateview.setVisibility(View.VISIBLE);
                isStartDate = false;
                iv_startdate.setBackgroundResource(R.drawable.date_icon_blue);
                iv_enddate.setBackgroundResource(R.drawable.date_icon_gray);
                mChangeDateView.updateWheelView(tv_startdate.getText().toString());
                break;
            case R.id.tv_enddate:
                ll_dateview.setVisibility(View.VISIBLE);
                isStartDate = true;
                iv_startdate.setBackgroundResource(R.drawable.date_icon_gray);
                iv_enddate.setBackgroundResource(R.drawable.date_icon_blue);
                mChangeDateView.updateWheelView(tv_enddate.getText().toString());
                break;
        }
    }

    @Override
    public void onClick(String paramName, String paramEndDate, String paramType) {
        // The three parts are joined with "-", and paramEndDate and paramType are parsed and
        // zero-padded to two digits, so "Y", "3", "7" gives "Y-03-07". A non-numeric part makes
        // Integer.parseInt throw NumberFormatException.
        if (tv_startdate != null && !isStartDate) {
            tv_startdate.setText(paramName
                    + "-"
                    + String.format("%02d",
                    Integer.parseInt(paramEndDate))
                    + "-"
                    + String.format("%02d",
                    Integer.parseInt(paramType)));
        } else if (tv_enddate != null && isStartDate) {
            tv_enddate.setText(paramName
                    + "-"
                    + String.format("%02d",
                    Integer.parseInt(paramEndDate))
                    + "-"
                    + String.format("%02d",
                    Integer.parseInt(paramType)));
        }

    }

}
