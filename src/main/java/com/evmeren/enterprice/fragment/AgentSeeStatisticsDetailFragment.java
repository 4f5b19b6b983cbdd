/*
 * Shows one agency's statistics for a single stage of the customer pipeline over a date range.
 * newInstance packs the stage code, agency id and date bounds into the arguments Bundle, and
 * onCreate reads them back into fields. onCreateView builds the views, wires the refresh button
 * and calls initData. initData sets the column label for the stage, attaches an empty list to the
 * adapter and asks getAgentSeeStatistics for data. The refresh button repeats that request with
 * the same stored arguments.
 */
package com.evmeren.enterprice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmeren.enterprice.BaseFragment;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.AgentSeeStatisticsDetailAdapter;
import com.evmeren.enterprice.bean.Agency;
import com.evmeren.enterprice.bean.AgentBuilding;
import com.evmeren.enterprice.util.ImageLoaderInterface;
import com.evmeren.enterprice.util.LogUtil;
import com.evmeren.enterprice.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class AgentSeeStatisticsDetailFragment extends BaseFragment implements ImageLoaderInterface {
    /**
     * Stage code 0 to 5, which picks the labels in initTypeNum and setSeeAllCount; any other value
     * leaves the labels untouched.
     */
    private int status;
    private String startDate = null;
    private String endDate = null;
    private int agencyId;

    /**
     * The same list object is handed to mAdapter in initData, so rows are changed through this
     * field.
     */
    private List<AgentBuilding> mList;
    private AgentSeeStatisticsDetailAdapter mAdapter;

    private ImageView mHeadIcon;
    private TextView mAgencyName;
    private TextView mAgentShopName;
    private TextView mTypeNum;
    private TextView mTypeCountNum;
    private Agency agent;

    private ListViewForScrollView lv_dimensionality_listview;

    private RelativeLayout noData;
    private ScrollView haveWifi;
    private LinearLayout noWifi;
    private Button btn_refresh;

    /**
     * Arguments travel in a Bundle rather than through a constructor, so the platform can rebuild
     * the fragment with them; these keys must match the ones read in onCreate.
     */
    public static AgentSeeStatisticsDetailFragment newInstance(int status, int agencyId, String startDate, String endDate) {
        AgentSeeStatisticsDetailFragment agentSeeFragment = new AgentSeeStatisticsDetailFragment();
        Bundle bundle = new Bundle();

        bundle.putInt("status", status);
        bundle.putInt("agencyId", agencyId);
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        agentSeeFragment.setArguments(bundle);

        return agentSeeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: status and agencyId are 0 and both
        // dates are null, so the labels fall back to stage 0.
        if (bundle != null) {
            status = bundle.getInt("status");
            agencyId = bundle.getInt("agencyId");
            startDate = bundle.getString("startDate");
            endDate = bundle.getString("endDate");

            LogUtil.v("butcher", "status:" + status + "agencyId:" + agencyId + "startDate" + startDate + "endDate" + endDate);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_agent_see, null);
        }
        // A reused view may still sit in its previous container, and a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // These run on every view creation, so the list and adapter are rebuilt and the request is
        // repeated each time; initView must come first because the other two use the views it
        // looks up.
        initView();
        registerListener();
        initData();
        return rootView;
    }

    private void initView() {
        mHeadIcon = (ImageView) rootView.findViewById(R.id.iv_statistics_detail_head_icon);
        mAgencyName = (TextView) rootView.findViewById(R.id.tv_statistics_detail_agencyname);
        mAgentShopName = (TextView) rootView.findViewById(R.id.tv_statistics_detail_shopname);
        mTypeCountNum = (TextView) rootView.findViewById(R.id.tv_statistics_detail_count_num);
        mTypeNum = (TextView) rootView.findViewById(R.id.tv_statistics_detail_type_num);
        lv_dimensionality_listview = (ListViewForScrollView) rootView.findViewById(R.id.lv_dimensionality_listview);

        noData = (RelativeLayout) rootView.findViewById(R.id.layout_no_message_view);
        haveWifi = (ScrollView) rootView.findViewById(R.id.sv_agent_have_wifi);
        noWifi = (LinearLayout) rootView.findViewById(R.id.layout_no_wifi_refresh);
        btn_refresh = (Button) rootView.findViewById(R.id.btn_refresh);

    }

    private void registerListener() {
        // The fragment itself is the listener, and clicks arrive in onClick below.
        btn_refresh.setOnClickListener(this);

    }

    private void initData() {
        initTypeNum(status, mTypeNum);
        mList = new ArrayList<AgentBuilding>();
        mAdapter = new AgentSeeStatisticsDetailAdapter(activity, mList);

        lv_dimensionality_listview.setAdapter(mAdapter);
        getAgentSeeStatistics(status, agencyId, startDate, endDate);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the refresh id then triggers a new request with
        // the unchanged arguments.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_refresh:
                getAgentSeeStatistics(status, agencyId, startDate, endDate);
                break;

            default:
                break;
        }
    }

    /**
     * Sets the column heading for the stage: reported, confirmed, viewed and pledged are counted
     * in people, while subscribed and signed are counted in units.
     */
    private void initTypeNum(int status, TextView tv_type_num) {
        switch (status) {
            case 0:
                tv_type_num.setText("已报备(人)");
                break;

            case 1:
                tv_type_num.setText("已确客(人)");
                break;

            case 2:
                tv_type_num.setText("已带看(人)");
                break;

            case 3:
                tv_type_num.setText("已认筹(人)");
                break;

            case 4:
                tv_type_num.setText("已认购(套)");
                break;

            case 5:
                tv_type_num.setText("已签约(套)");
                break;

            default:
                break;
        }
    }

    /**
     * Builds the total line from the stage and the count text. For example, status 4 with countNum
     * "12" gives 总认购数：12套. countNum is concatenated as given, so a null prints as "null".
     */
    private void setSeeAllCount(int status, TextView tv_type, String countNum) {
        switch (status) {
            case 0:
                tv_type.setText("总报备数：" + countNum + "人");
                break;

            case 1:
                tv_type.setText("总确客数：" + countNum + "人");
                break;

            case 2:
                tv_type.setText("总带看数：" + countNum + "人");
                break;

            case 3:
                tv_type.setText("总认筹数：" + countNum + "人");
                break;

            case 4:
                tv_type.setText("总认购数：" + countNum + "套");
                break;

            case 5:
                tv_type.setText("总签约数：" + countNum + "套");
                break;

            default:
                break;
        }
    }

    private void getAgentSeeStatistics(int status, int agencyId, String startDate, String endDate) {
    }
}
