/*
 * Shows one agency user's score records in a paged pull-to-refresh list, with two drop-down filter
 * menus. onCreate injects the views, sets up the list and filter adapters, reads agencyUserId from
 * the intent, and loads page 1. getData requests page pageNo in pages of 20. Its callback replaces
 * the list for page 1, appends for later pages, and advances pageNo only when the server reports
 * more. Refresh and the retry button reset pageNo to 1, while load-more reuses the already
 * advanced value. Picking a filter item only updates the label and the selection mark; it sends no
 * new request.
 */
package com.evmeren.enterprice.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.building.AgencyScoreAdapter;
import com.evmeren.enterprice.adapter.building.AgencySelectAdapter;
import com.evmeren.enterprice.bean.building.AgencyScoreBean;
import com.evmeren.enterprice.net.rxnet.NetSubscriber;
import com.evmeren.enterprice.net.rxnet.RxNet;
import com.evmeren.enterprice.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:经纪人评分记录</br>
 */
public class AgencyScoreActivity extends BaseActivity implements XListView.IXListViewListener{
    @ViewInject(R.id.lv_content)
    private XListView lv_content;
    @ViewInject(R.id.no_message)
    private RelativeLayout no_message;
    @ViewInject(R.id.ll_score)
    private LinearLayout ll_score;
    @ViewInject(R.id.ll_state)
    private LinearLayout ll_state;
    @ViewInject(R.id.iv_state_arror)
    private ImageView iv_state_arror;
    @ViewInject(R.id.tv_state)
    private TextView tv_state;
    @ViewInject(R.id.iv_score_arror)
    private ImageView iv_score_arror;
    @ViewInject(R.id.tv_score)
    private TextView tv_score;
    @ViewInject(R.id.no_wifi)
    private LinearLayout no_wifi;
    private View pop_view;
    private ListView lv_popWindows;
    private LinearLayout ll_bottoms;
    private AgencyScoreAdapter agencyScoreAdapter;
    private AgencySelectAdapter scoreSelectAdapter,stateSelectAdapter;
    /**
     * Tells the shared item-click listener which menu the popup is showing.
     */
    private boolean isSelected=true;   //true  是评分的   false 是状态的
    /**
     * Next page to request: starts at 1 and goes up only after a response that reports more data.
     */
    private int pageNo=1;
    private String pageSize="20";
    private List<String> score_groups,state_groups;
    private List<AgencyScoreBean> agencyScoreBean;
    private String agencyUserId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWhiteActionBarStyle(R.layout.activity_agencyscore,"评价记录");
        ViewUtils.inject(this);
        setLine(true);
        initView();
        initGroups();
        // Must come before getData so the first request carries the user id from the intent.
        initData();
        getData();
    }

    private void initData() {
        // getStringExtra gives null when the extra is missing, which replaces the empty default.
        agencyUserId=getIntent().getStringExtra("agencyUserId");
    }

    private void initView() {
        agencyScoreBean=new ArrayList<>();
        agencyScoreAdapter=new AgencyScoreAdapter(this,agencyScoreBean);
        lv_content.setPullLoadEnable(true);
        lv_content.setPullEnabled(true);
        lv_content.setAdapter(agencyScoreAdapter);
        lv_content.setRefreshTime(true);
        lv_content.setXListViewListener(this);
    }

    /**
     * An item's position in each list is both the index the adapter marks as selected and the text
     * copied into the header label.
     */
    private void initGroups(){
        score_groups=new ArrayList<>();
        state_groups=new ArrayList<>();
        score_groups.add("不限");
        score_groups.add("评分由低到高");
        score_groups.add("评分由高到低");

        state_groups.add("不限");
        state_groups.add("带看");
        state_groups.add("认筹");

        scoreSelectAdapter=new AgencySelectAdapter(this,score_groups);
        stateSelectAdapter=new AgencySelectAdapter(this,state_groups);
    }

    @Override
    @OnClick({R.id.ll_score,R.id.btn_refresh,R.id.ll_state})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ll_score:
                showSelectWindow(0,tv_score,iv_score_arror);
                break;
            case R.id.ll_state:
                showSelectWindow(1,tv_state,iv_state_arror);
                break;
            case R.id.btn_refresh:
                // Retrying after an error restarts at page 1.
                pageNo=1;
                getData();
                break;

        }
    }
       /**
        * Builds the popup when none exists. Both dismiss paths clear popupWindow, so each opening
        * inflates a fresh view. The list is a third of the screen high, e.g. 640 px on a 1920 px
        * display.
        */
       private void showSelectWindow(final int index, final TextView tv, final ImageView arrow){
           DisplayMetrics dm=new DisplayMetrics();
           getWindowManager().getDefaultDisplay().getMetrics(dm);
           final int popupHeight=dm.heightPixels/3;

           if (popupWindow==null){
               LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
               pop_view=inflater.inflate(R.layout.house_selected_popuwindow,null);
               lv_popWindows=(ListView)pop_view.findViewById(R.id.lv_popWindow);
               LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,popupHeight);
               lv_popWindows.setLayoutParams(params);
               ll_bottoms=(LinearLayout)pop_view.findViewById(R.id.ll_bottom);
               // The popup fills the screen; tapping the area below the list (ll_bottom) closes
               // it.
               popupWindow=new PopupWindow(pop_view, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
           }
          ll_bottoms.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  if (popupWindow!=null){
                      popupWindow.dismiss();
                  }
              }
          });
           // The index picks the adapter and sets isSelected to match: 0 for score, 1 for state.
           switch (index){
               case 0:
                   isSelected=true;
                   lv_popWindows.setAdapter(scoreSelectAdapter);
                   break;
               case 1:
                   isSelected=false;
                   lv_popWindows.setAdapter(stateSelectAdapter);
                   break;
           }
           popupWindow.setTouchable(true);
           popupWindow.setFocusable(true);
           popupWindow.setOutsideTouchable(false);
           popupWindow.setBackgroundDrawable(new BitmapDrawable());

           lv_popWindows.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                   if (isSelected){
                       scoreSelectAdapter.setPosition(position);
                       tv_score.setText(score_groups.get(position));
                   }else {
                       stateSelectAdapter.setPosition(position);
                       tv_state.setText(state_groups.get(position));
                   }
                   if (popupWindow!=null){
                       popupWindow.dismiss();
                       // Cleared here at once; the dismiss listener clears it as well.
                       popupWindow=null;
                   }
               }
           });
           // Anchored below the score header, even when the popup is opened from the state header.
           popupWindow.showAsDropDown(ll_score);
           popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
               @Override
               public void onDismiss() {
                   popupWindow=null;
               }
           });
       }

    /**
    * @Description 获取数据
    */
    private void getData(){
        RxNet.INSTANCES.getAgencyScoreBean(pageNo+"",pageSize,agencyUserId).exec(new NetSubscriber.NetCallBack<ArrayList<AgencyScoreBean>>() {
            @Override
            public void getData(ArrayList<AgencyScoreBean> data,boolean hasMore) {
                no_wifi.setVisibility(View.GONE);
                // A null response, or an empty first page, shows the empty view and keeps the
                // current list. An empty later page goes to the else branch and appends nothing.
                if (data == null || (data.size() == 0 && pageNo == 1)) {
                    no_message.setVisibility(View.VISIBLE);
                    onLoad();
                }else{
                    no_message.setVisibility(View.GONE);
                    if (pageNo==1){
                        // Page 1 takes over the response list itself, so later pages append into
                        // it.
                        agencyScoreBean=data;
                        agencyScoreAdapter.update(agencyScoreBean);
                    }else{
                        // The old size is kept so the list scrolls to the first new row. Example:
                        // 20 rows loaded, page 2 adds 20, and the selection moves to row 20.
                        int position=agencyScoreBean.size();
                        agencyScoreBean.addAll(data);
                        agencyScoreAdapter.update(agencyScoreBean);
                        lv_content.setSelection(position);
                    }
                    // Without more data, pageNo stays and load-more is switched off, so the last
                    // page is not requested again.
                    if (hasMore){
                        pageNo++;
                        lv_content.setPullLoadEnable(true);
                    }else{
                        lv_content.setPullLoadEnable(false);
                    }
                    onLoad();
                }

            }

            @Override
            public void onError(int code, String msg) {
                // The rows already loaded stay; only the spinners stop and the no-network view
                // appears.
                onLoad();
                no_wifi.setVisibility(View.VISIBLE);
            }
        },this);
    }
    @Override
    public void onRefresh() {
        pageNo=1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Uses pageNo as the last successful response left it, which already points at the next
        // page.
        getData();
    }

    /**
     * Stops both the refresh and load-more indicators and updates the shown refresh time.
     */
    private void onLoad() {
        lv_content.stopRefresh();
        lv_content.stopLoadMore();
        lv_content.setRefreshTime(true);
    }
}
