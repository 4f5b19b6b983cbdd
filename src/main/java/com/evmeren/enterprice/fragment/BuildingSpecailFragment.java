/*
 * Binds the views of a building's features page, which describes its target customers.
 * onCreateView inflates the layout and stores the age, need, budget, career, district, work area
 * and skill text cells, their row layouts and three section containers. No text is set here, so
 * these fields stay null until onCreateView has run.
 */
package com.evmeren.enterprice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseFragment;
import com.evmeren.enterprice.R;

/**
 * 楼盘特色
 *
 * @Package com.evmeren.enterprice.fragment
 */
public class BuildingSpecailFragment extends BaseFragment {
    private View view;

    /**
     * Top, centre and bottom section containers of the page.
     */
    private LinearLayout ll_building_specail_top;
    private LinearLayout ll_building_specail_center;
    private LinearLayout ll_building_specail_bottem;

    private TextView tv_ageRange,//客户年龄
            tv_purpose,//购房需求
            tv_buyHouseBudget,//购房预算
            tv_customerCareer,//客户职业
            tv_liveDistrict,//目标区域
            tv_stookeenSkills,
            tv_workArea,
            tv_bulidingSell;

    /**
     * Row containers for the age, need, budget, attribute and work area rows, kept separate from
     * their text cells.
     */
    private RelativeLayout customerAge_layout,
            buyHouse_layout,
            budget_layout,
            customerAttribute_layout,
            jobArea_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated on every call with a null root, so nothing is cached across view
        // recreation.
        view = inflater.inflate(R.layout.building_specail_layout, null);

        // Uses the same id, tv_lpmd_content, that BuildingParameterFragment binds to its field of
        // this name.
        tv_bulidingSell = (TextView) view.findViewById(R.id.tv_lpmd_content);
        tv_ageRange = (TextView) view.findViewById(R.id.tv_customer_content);
        tv_purpose = (TextView) view.findViewById(R.id.tv_need_content);
        tv_buyHouseBudget = (TextView) view.findViewById(R.id.tv_budget_content);
        tv_customerCareer = (TextView) view.findViewById(R.id.tv_attribute_content);
        tv_workArea = (TextView) view.findViewById(R.id.tv_job_content);
        tv_liveDistrict = (TextView) view.findViewById(R.id.tv_live_content);
        customerAge_layout = (RelativeLayout) view.findViewById(R.id.rl_main_customer_age);
        buyHouse_layout = (RelativeLayout) view.findViewById(R.id.rl_main_buy_need);
        budget_layout = (RelativeLayout) view.findViewById(R.id.rl_main_buy_budget);
        customerAttribute_layout = (RelativeLayout) view.findViewById(R.id.rl_main_customer_attribute);
        jobArea_layout = (RelativeLayout) view.findViewById(R.id.rl_main_job_area);
        ll_building_specail_top = (LinearLayout) view.findViewById(R.id.ll_building_specail_top);
        ll_building_specail_center = (LinearLayout) view.findViewById(R.id.ll_building_specail_center);
        ll_building_specail_bottem = (LinearLayout) view.findViewById(R.id.ll_building_specail_bottem);
        tv_stookeenSkills = (TextView) view.findViewById(R.id.tv_skill_content);
        return view;
    }

    @Override
    public void onDestroy() {
        // Only the base class's cleanup runs.
        super.onDestroy();

    }

}
