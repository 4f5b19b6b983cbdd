/*
 * Shows one client's name, mobile, first report time and number of reported properties, taken from
 * the serialized "client" extra. The "see" link is shown only when that number is above zero, and
 * it opens ReportHouseActivity with the agencyId extra and the client's cust_profile_id.
 */
package com.evmeren.enterprice.activity.agencymanage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.agency.ClientListBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ClientDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_client_name)
    private TextView tv_client_name;
    @ViewInject(R.id.tv_client_phone)
    private TextView tv_client_phone;
    @ViewInject(R.id.tv_first_report_time)
    private TextView tv_first_report_time;
    @ViewInject(R.id.tv_report_house)
    private TextView tv_report_house;
    @ViewInject(R.id.tv_see_client)
    private TextView tv_see_client;
    private ClientListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean must be read before initDatas, which uses it directly.
        bean = (ClientListBean)getIntent().getExtras().getSerializable("client");
        setContentViewWhiteActionBarStyle(R.layout.activity_client_detail,"客户详情");
        ViewUtils.inject(this);
        initDatas();
    }
    private void initDatas(){
        tv_client_name.setText(bean.getName());
        tv_client_phone.setText(bean.getMobile());
        tv_first_report_time.setText(bean.getFirst_recm_time());
        // The count is an int, so it is joined with "" to make a String for setText, rather than
        // being read as a resource id.
        tv_report_house.setText(bean.getRecm_num()+"");
        // A client with no reported properties has nothing to list, so the link is hidden.
        if (bean.getRecm_num() > 0)
            tv_see_client.setVisibility(View.VISIBLE);
        else
            tv_see_client.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_see_client)
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_see_client){
           // The count is checked again here, so a click made while the link is hidden can only
           // show a toast.
           if(bean.getRecm_num()>0){
               Bundle bundle = new Bundle();
               // agencyId is passed on from this activity's own extras; ReportHouseActivity sends
               // it, together with the client id, in its request.
               bundle.putString("agencyId",getIntent().getExtras().getString("agencyId"));
               bundle.putString("clientId",bean.getCust_profile_id()+"");
               jumpToInterface(ReportHouseActivity.class,bundle);
           }else{
               toast("该客户无已报备楼盘");
           }
        }
    }
}
