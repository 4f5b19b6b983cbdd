/*
 * Binds the detail rows of a building's parameter page. onCreateView inflates the layout and looks
 * up the row containers and the text cells for name, selling points, dates, developer, licence,
 * prices, areas, ratios, parking, property terms and the description, storing each one in a field.
 * It sets no text itself, so these fields stay null until onCreateView has run.
 */
package com.evmeren.enterprice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseFragment;
import com.evmeren.enterprice.R;

/**
 * 楼盘参数fragment
 *
 * @Package com.evmeren.enterprice.fragment
 */
public class BuildingParameterFragment extends BaseFragment {

    /**
     * Holds the most recently inflated layout, which is replaced on every onCreateView.
     */
    private View view;
    private RelativeLayout showPriceDesc;

    /**
     * Each field is bound to a view whose id differs from the field name, so match fields to the
     * layout by id when editing either one.
     */
    private TextView tv_bulidingName,
            tv_bulidingSell,
            tv_saleFrom,
            tv_moveinTime,
            tv_developerName,
            tv_presaleLicense,
            tv_averPrice,
            tv_totalRoomNumber,
            tv_areaRange,
            tv_greeningRate,
            tv_floorAreaRatio,
            tv_landArea,
            tv_builtUpArea,
            tv_decorationType,
            tv_parkNumber,
            tv_parkRate,
            tv_spectialTag,
            tv_propertyYear,
            tv_propertyCompanyName,
            tv_propertyFee,
            tv_propertyType,
            tv_buildingInfo;

    //价格描述
    private TextView tv_priceDesc;

    /**
     * Whole-row containers, as opposed to the text cells inside them.
     */
    private RelativeLayout rl_buildingInfo, rl_bulidingSell_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so no parent applies layout params to the layout's root
        // element. A new view is built on each call, unlike the fragments that cache rootView.
        view = inflater.inflate(R.layout.building_parameter_layout, null);
        rl_buildingInfo = (RelativeLayout) view.findViewById(R.id.rl_lpjj_layout);

        tv_bulidingName = (TextView) view.findViewById(R.id.tv_lpmc_content);

        rl_bulidingSell_layout = (RelativeLayout) view.findViewById(R.id.rl_lpmd_layout);

        tv_bulidingSell = (TextView) view.findViewById(R.id.tv_lpmd_content);
        tv_saleFrom = (TextView) view.findViewById(R.id.tv_kprq_content);
        tv_moveinTime = (TextView) view.findViewById(R.id.tv_jfrq_content);
        tv_developerName = (TextView) view.findViewById(R.id.tv_kfs_content);
        tv_presaleLicense = (TextView) view.findViewById(R.id.tv_ysxk_content);
        tv_averPrice = (TextView) view.findViewById(R.id.tv_jj_content);
        tv_totalRoomNumber = (TextView) view.findViewById(R.id.tv_zts_content);
        tv_areaRange = (TextView) view.findViewById(R.id.tv_mjqj_content);
        tv_greeningRate = (TextView) view.findViewById(R.id.tv_lhl_content);
        tv_floorAreaRatio = (TextView) view.findViewById(R.id.tv_rjl_content);
        tv_landArea = (TextView) view.findViewById(R.id.tv_zdmj_content);
        tv_builtUpArea = (TextView) view.findViewById(R.id.tv_jzmj_content);
        tv_decorationType = (TextView) view.findViewById(R.id.tv_zxbz_content);
        tv_parkNumber = (TextView) view.findViewById(R.id.tv_tcw_content);
        tv_parkRate = (TextView) view.findViewById(R.id.tv_cwzb_content);
        tv_spectialTag = (TextView) view.findViewById(R.id.tv_tsbq_content);
        tv_propertyYear = (TextView) view.findViewById(R.id.tv_cqnx_content);
        tv_propertyCompanyName = (TextView) view.findViewById(R.id.tv_wygs_content);
        tv_propertyFee = (TextView) view.findViewById(R.id.tv_wyfy_content);
        tv_propertyType = (TextView) view.findViewById(R.id.tv_wylx_content);
        tv_buildingInfo = (TextView) view.findViewById(R.id.tv_lpjj_content);

        return view;
    }

    @Override
    public void onDestroy() {
        // Adds nothing beyond the base class's onDestroy.
        super.onDestroy();

    }
}
