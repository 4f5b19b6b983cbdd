/*
 * Shows a building's discount entries in a dialog split into two sections, each a header layout
 * plus a ListView backed by RecongnizeListviewAdapter. onCreate binds the views, calls setData to
 * filter and split the entries taken from BuildingInfoModelsData, then clamps the root frame's
 * height to between half and 80% of the display height. The context must be an Activity, since
 * onCreate casts it to read the display. The one-argument constructor leaves the building data
 * null, so setData returns at once and neither list view gets an adapter.
 */
package com.evmeren.enterprice.view.building;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.building.RecongnizeListviewAdapter;
import com.evmeren.enterprice.bean.building.BuildingInfoModelsData;
import com.evmeren.enterprice.bean.building.DiscountListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部弹框listview
 * @type DiscountRecongnizeDialog
 */
public class DiscountRecongnizeDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    /**
     * 优惠列表的内容
     */
    private ListView discountListview;
    /**
     * Raw entries from the building data, before any filtering.
     */
    private List<DiscountListBean> discountList;
    /**
     * Entries with status "1" and discount type "1"; drives the section under showDiscountLayout.
     */
    private List<DiscountListBean> discountActivityList;
    private RecongnizeListviewAdapter mDiscountListviewAdapter;
    /**
     * 系统认定的内容
     */
    private ListView recongnizeListview;
    /**
     * Entries with status "1" and discount type "0"; drives the section under
     * showRecongnizeLayout.
     */
    private List<DiscountListBean> recongnizeActivityList;
    /**
     * Entries whose status is "1"; the source of both typed lists.
     */
    private List<DiscountListBean> showDiscountList;
    private RecongnizeListviewAdapter mRecongnizeListviewAdapter;

    /**
     * 关闭按钮
     */
    private ImageView back_btn;

    /**
     * 布局(用于计算高)
     */
    private FrameLayout fl_building;
    /**
     * 用于判断优惠列表和系统认定是否显示
     */
    private RelativeLayout showDiscountLayout,showRecongnizeLayout;


    /**
     * 系统列表Bean
     */
    private BuildingInfoModelsData mBulidingInfo;

    public DiscountRecongnizeDialog(Activity context) {
        super(context);
        this.mContext = context;
    }

    public DiscountRecongnizeDialog(Activity context, BuildingInfoModelsData mBulidingInfo) {
        super(context,R.style.BuildDialog);
        this.mContext = context;
        this.mBulidingInfo = mBulidingInfo;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_pop);
        fl_building = (FrameLayout) findViewById(R.id.fl_building);
        back_btn = (ImageView) findViewById(R.id.iv_cancle);
        // The cancel icon is the only view given a listener; onClick dismisses on its id.
        back_btn.setOnClickListener(this);
        showDiscountLayout = (RelativeLayout) findViewById(R.id.rl_discount_icon);
        showRecongnizeLayout = (RelativeLayout) findViewById(R.id.rl_recongnize_icon);
        discountListview = (ListView) findViewById(R.id.lv_discount_content);
        recongnizeListview = (ListView) findViewById(R.id.lv_recongnizediscount_content);
        // Must run before measuring, so that an empty section is already GONE and adds no height.
        setData();
        int listheight = this.getTotalHeightofListView(fl_building);
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();// 获取屏幕宽、高用
        // For a 2000 px display: a total above 1600 sets the frame to 1600 and one below 1000 sets
        // it to 1000; between them the layout's own height stays. The int cast drops any fraction.
        if (listheight > (int)(d.getHeight() * 0.8) )
            fl_building.getLayoutParams().height = (int)(d.getHeight() * 0.8);

        if (listheight < (int)(d.getHeight() * 0.5) )
            fl_building.getLayoutParams().height = (int)(d.getHeight() * 0.5);
    }

    /**
     * 计算高度
     */
    public int getTotalHeightofListView(FrameLayout listView) {
        int totalHeight = 0;
        // Each direct child of the frame is measured with UNSPECIFIED specs and its full wanted
        // height added to the total.
        for (int i = 0; i < listView.getChildCount(); i++) {
            // 获取listview的每一个item
            View listItem = listView.getChildAt(i);
            // 获取item的高度和
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        return totalHeight;
    }


    /**
     * 设置数据(是否显示优惠/认定内容)
     */
    private void setData() {

        // With no building data no lists are built, and both sections keep the visibility set in
        // the layout.
        if(mBulidingInfo==null)
            return;
        discountList = mBulidingInfo.getDiscountList();
        showDiscountList = new ArrayList<>();
        if(discountList!=null && discountList.size()>0){
            for(int i=0;i<discountList.size();i++){
                // Only entries with status "1" are kept; equals is called on the status, so every
                // entry needs a non-null status.
                if(discountList.get(i).getStatus().equals("1")){
                    showDiscountList.add(discountList.get(i));
                }
            }
        }
        recongnizeActivityList = new ArrayList<>();
        discountActivityList = new ArrayList<>();
        if(showDiscountList!=null && showDiscountList.size()>0){
            for(int i=0;i<showDiscountList.size();i++){
                // Type "0" goes to the system-recognised list and "1" to the discount list; an
                // entry of any other type lands in neither.
                if(showDiscountList.get(i).getDiscountType().equals("0")){
                    recongnizeActivityList.add(showDiscountList.get(i));
                }
                if(showDiscountList.get(i).getDiscountType().equals("1")){
                    discountActivityList.add(showDiscountList.get(i));
                }
            }
        }
        // A section shows only when its list has at least one entry; header and list are hidden or
        // shown together.
        if (recongnizeActivityList != null && recongnizeActivityList.size()>0) {
            showRecongnizeLayout.setVisibility(View.VISIBLE);
            recongnizeListview.setVisibility(View.VISIBLE);
        } else {
            showRecongnizeLayout.setVisibility(View.GONE);
            recongnizeListview.setVisibility(View.GONE);
        }
        if (discountActivityList != null && discountActivityList.size()>0) {
            showDiscountLayout.setVisibility(View.VISIBLE);
            discountListview.setVisibility(View.VISIBLE);
        } else {
            showDiscountLayout.setVisibility(View.GONE);
            discountListview.setVisibility(View.GONE);
        }


        // Both list views use the same adapter class, each with its own filtered list; adapters
        // are set even when a list is empty and hidden.
        mRecongnizeListviewAdapter = new RecongnizeListviewAdapter(mContext,recongnizeActivityList);
        recongnizeListview.setAdapter(mRecongnizeListviewAdapter);

        mDiscountListviewAdapter = new RecongnizeListviewAdapter(mContext,discountActivityList);
        discountListview.setAdapter(mDiscountListviewAdapter);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancle:
                this.dismiss();
                break;
        }
    }
}
