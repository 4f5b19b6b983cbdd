/*
 * Shows the organization deal-details screen: a date-interval label above a tab strip and a pager
 * of per-metric detail fragments. The interval comes from the start and end dates held on the
 * EnterpriceApp singleton and is edited in a popup holding a ChangeDateView. The wheel reports
 * each pick through onClick(year, month, day), which writes into the start or end field chosen by
 * isStartDate. Confirming writes both dates back to the singleton and asks the fragment on the
 * current page to reload. fillData fills fragmentList, whose order must match the pager index used
 * on confirm.
 */
package com.evmeren.enterprice.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.MyFilingFragmentPagerAdapter;
import com.evmeren.enterprice.bean.FragmentTabModel;
import com.evmeren.enterprice.bean.OrgStatisticsRankDetail;
import com.evmeren.enterprice.fragment.OrganizationDetailsFragment;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.ControlScrollViewPager;
import com.evmeren.enterprice.view.PagerSlidingTabStrip;
import com.evmeren.enterprice.wheelview.widget.view.ChangeDateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构统计报表详情
 *
 */
public class OrganizationDetailsActivity extends BaseActivity implements
        ChangeDateView.OnDateListener {


    private FrameLayout fl_nowifi;
    private RelativeLayout main;
    private Button btn_refresh;
    private Dialog dialog;
    private TextView tv_organization_interval;
    private  PagerSlidingTabStrip tabs;
    private ControlScrollViewPager pager;
    private MyFilingFragmentPagerAdapter adapter;

    private OrganizationDetailsFragment fragment1;
    private OrganizationDetailsFragment fragment2;
    private OrganizationDetailsFragment fragment3;
    private OrganizationDetailsFragment fragment4;
    private OrganizationDetailsFragment fragment5;
    private OrganizationDetailsFragment fragment6;
    /**
     * Tab entries in page order. The adapter pages through this list and the confirm handler
     * indexes it with pager.getCurrentItem(), so entry i must be page i.
     */
    private List<FragmentTabModel> fragmentList = new ArrayList<FragmentTabModel>();
    private ChangeDateView mChangeDateView;
    private OrgStatisticsRankDetail orgStatisticsRankDetail;

    //pop
    private RelativeLayout relativeLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.organization_details, LAYOUT_TYPE_HEADER);
        setHeaderBar("机构成交详情");
        initWindow(R.color.base_header_blue);
        // initView must run before registerListener, because the listeners are attached to views
        // and to the ChangeDateView that initView creates; in the other order those fields would
        // still be null.
        initView();
        initData();
        registerListener();
    }

    private void registerListener() {
        btn_refresh.setOnClickListener(this);
        tv_organization_interval.setOnClickListener(this);
        mChangeDateView.setDateListener(this);
    }

    private void initView() {
        fl_nowifi = (FrameLayout) findViewById(R.id.fl_nowifi);
        main = (RelativeLayout) findViewById(R.id.rl_main);
        btn_refresh = (Button) findViewById(R.id.btn_refresh);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tab);
        EnterpriceApp.getSelf().setLl_view(baseLayout);
        tv_organization_interval = (TextView) findViewById(R.id.tv_organization_interval);
        // Seeds the label from the app-wide dates, so it shows whatever interval was last
        // confirmed on any screen that writes the same singleton.
        tv_organization_interval.setText(Utils.replaceDate(
                EnterpriceApp.getSelf().getStartDate(),
                EnterpriceApp.getSelf().getEndDate()));
        pager = (ControlScrollViewPager) findViewById(R.id.pager);
        pager.setNoScroll(true);
        // One wheel view is created here and reused for every popup; registerListener later makes
        // this activity its date listener.
        mChangeDateView = new ChangeDateView(this);

    }



    private void initData() {

    }


    private void fillData() {
        // Each fragment gets an index string from "0" to "5" equal to its tab position, a label, a
        // total label and two unit strings; the tab titles below repeat the labels.
        fragment1 = new OrganizationDetailsFragment("0","已带看","总带看数","人","人");
        fragment2 = new OrganizationDetailsFragment("1","已认筹","总认筹数","人","元");
        fragment3 = new OrganizationDetailsFragment("2","已认购","总认购数","套","元");
        fragment4 = new OrganizationDetailsFragment("3","签约套数","总签约套数","套","套");
        fragment5 = new OrganizationDetailsFragment("4","签约金额","总签约金额","元","元");
        fragment6 = new OrganizationDetailsFragment("5","业绩","总业绩","元","元");
        fragmentList.add(new FragmentTabModel("已带看", fragment1));
        fragmentList.add(new FragmentTabModel("已认筹", fragment2));
        fragmentList.add(new FragmentTabModel("已认购", fragment3));
        fragmentList.add(new FragmentTabModel("签约套数", fragment4));
        fragmentList.add(new FragmentTabModel("签约金额", fragment5));
        fragmentList.add(new FragmentTabModel("业绩", fragment6));
        tabs.setShouldExpand(true);
        tabs.setTextColorResource(R.color.pagerSlidingTabStrip_unselected,
                R.color.pagerSlidingTabStrip_selected);
        tabs.setIndicatorColorResource(R.color.pagerSlidingTabStrip_divider);
        // The adapter is given fragmentList itself, so a second call to fillData would append
        // another six entries behind the first.
        adapter = new MyFilingFragmentPagerAdapter(getSupportFragmentManager(), this.fragmentList);

        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        // Opens on the first tab, 已带看.
        pager.setCurrentItem(0);

    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_refresh:
                initData();
                break;
            case R.id.tv_startdate:
                // Tapping the start field sets isStartDate to false, which onClick(year, month,
                // day) reads as "write the start field". The wheel is then primed with that
                // field's current text.
                ll_dateview.setVisibility(View.VISIBLE);                            //日期控件
                isStartDate = false;
                iv_startdate.setBackgroundResource(R.drawable.date_icon_blue);
                iv_enddate.setBackgroundResource(R.drawable.date_icon_gray);
                mChangeDateView.updateWheelView(tv_startdate.getText().toString());
                break;
            case R.id.tv_enddate:
                ll_dateview.setVisibility(View.VISIBLE);
                // The end field uses the opposite flag value, true, so later wheel picks go to
                // tv_enddate.
                isStartDate = true;
                iv_startdate.setBackgroundResource(R.drawable.date_icon_gray);
                iv_enddate.setBackgroundResource(R.drawable.date_icon_blue);
                mChangeDateView.updateWheelView(tv_enddate.getText().toString());
                break;
            case R.id.cancle_date:
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                break;
            // When Utils.deltaT rejects the start/end pair, a toast is shown and the early return
            // skips the dismiss, so the popup stays open and nothing is saved.
            case R.id.confirm_date:
                //日期选择不正确
                if(!Utils.deltaT(tv_startdate.getText().toString(),tv_enddate.getText().toString())){
                    toast(getString(R.string.date_message));
                    return;
                }
                // Each "-" becomes "/" and the two dates are joined with "--", so start text a-b-c
                // and end text d-e-f show as a/b/c--d/e/f.
                tv_organization_interval.setText(tv_startdate.getText().toString().replace("-", "/") + "--" + tv_enddate.getText().toString().replace("-", "/"));
                // Stored on the singleton so that the fragment's reload, and any screen built
                // later, read the new interval.
                EnterpriceApp.getSelf().setStartDate(tv_startdate.getText().toString());
                EnterpriceApp.getSelf().setEndDate(tv_enddate.getText().toString());
                // In this handler only the fragment on the visible page gets initData; the other
                // pages are not told about the new interval here.
                int currentItem=pager.getCurrentItem();
                ((OrganizationDetailsFragment)fragmentList.get(currentItem).getFragment()).initData();
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                break;
            // Like cancel_date, ll_bg only closes the popup, leaving the fields and the stored
            // dates unchanged.
            case R.id.ll_bg:
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_organization_interval:
                // The popup opens with the wheel primed from the label text. Its relativeLayout
                // then has its background drawable cleared and replaced by the flat
                // popwindow_background color.
                showPopWindow(mChangeDateView,tv_organization_interval.getText().toString());

                relativeLayout = (RelativeLayout)view.findViewById(R.id.relativeLayout);
                relativeLayout.setBackgroundDrawable(null);
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.popwindow_background));
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(String year, String month, String day) {

        // A false isStartDate routes the pick to the start field and true routes it to the end
        // field. Month and day are zero-padded to two digits, so month "3" and day "7" become "03"
        // and "07", joined to the year with "-". A non-numeric month or day makes Integer.parseInt
        // throw NumberFormatException.
        if (null != tv_startdate && !isStartDate) {
            tv_startdate.setText(year + "-" + String.format("%02d", Integer.parseInt(month)) + "-" + String.format("%02d", Integer.parseInt(day)));
        } else if(null!=tv_enddate && isStartDate){
            tv_enddate.setText(year + "-" + String.format("%02d", Integer.parseInt(month)) + "-" + String.format("%02d", Integer.parseInt(day)));
        }
    }
}
