/*
 * Lists the clients of one agency, fetched from the server by agencyId, and opens
 * ClientDetailActivity for a tapped client. When the "currentState" extra equals R.id.rb_offline,
 * a "分配客户" button hands the current list to ClientAllotActivity for a result; a RESULT_OK reply
 * triggers a reload. Before closing, the activity records the number of clients shown as the
 * "clientCount" result. Three helpers switch between the list, the empty view and the no-network
 * view.
 */
package com.evmeren.enterprice.activity.agencymanage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.agencymanager.ClientListAdapter;
import com.evmeren.enterprice.bean.agency.ClientListBean;
import com.evmeren.enterprice.net.rxnet.NetSubscriber;
import com.evmeren.enterprice.net.rxnet.RxNet;
import com.evmeren.enterprice.util.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.List;

/**
 * 报备客户列表
 */
public class ClientListActivity extends BaseActivity {

    @ViewInject(R.id.lv_client)
    private ListView lv_client;
    @ViewInject(R.id.tv_client_count)
    private TextView tv_client_count;
    @ViewInject(R.id.no_wifi)
    LinearLayout no_wifi;
    @ViewInject(R.id.no_message)
    RelativeLayout no_message;
    @ViewInject(R.id.activity_client_allot)
    LinearLayout activity_client_allot;
    private String agencyId;
    private ClientListAdapter adapter;
    private String agencyName;
    /**
     * Request code that links the ClientAllotActivity launch to onActivityResult.
     */
    private final int REQUEST_CODE_ALLOC = 1032;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        agencyId = getIntent().getStringExtra("agencyId");
        agencyName = getIntent().getStringExtra("agencyName");
        setActionBarType(LAYOUT_TYPE_HEADER);
        setContentViewWhiteActionBarStyle(R.layout.activity_client_list, "客户列表");
        // When the extra is missing, the default is rb_online, so the allocation button is not
        // added.
        if (getIntent().getIntExtra("currentState", R.id.rb_online) == R.id.rb_offline) {
            setupRightImg(0, "分配客户", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    aliocClient();
                }
            });
        }
        ViewUtils.inject(this);
        initViews();
        getClientList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful allocation triggers a reload; a cancelled one leaves the list as it
        // is.
        if (requestCode == REQUEST_CODE_ALLOC && resultCode == RESULT_OK)
            getClientList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key, not only back; setResult only stores the value, which is delivered
        // when the activity finishes.
        onBackProcess();
        return super.onKeyDown(keyCode, event);
    }

    private void onBackProcess(){
        Intent intent = new Intent();
        // When nothing has loaded yet, the adapter is null and the count reported is 0.
        intent.putExtra("clientCount",adapter != null ? adapter.getCount() : 0);
        setResult(Activity.RESULT_OK, intent);
    }

    private void initViews() {
        View view = new View(this);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dp2px(this, 2)));
        view.setBackgroundColor(Color.parseColor("#f3f3f3"));
        // A non-selectable 2dp grey footer acts as a bottom divider.
        lv_client.addFooterView(view, null, false);
        lv_client.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The row bean is taken from adapterView's adapter, the list's own adapter, and
                // sent serialized as "client", the key ClientDetailActivity reads.
                bundle.putSerializable("client", (ClientListBean) adapterView.getAdapter().getItem(i));
                bundle.putString("agencyId", agencyId);
                jumpToInterface(ClientDetailActivity.class, bundle);
            }
        });
        // The left title view is used only when the base class provides one; it then records the
        // result before finishing with a slide-right animation.
        if (getTv_Left() != null) {
            getTv_Left().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackProcess();
                    Utils.hideSoftKeyBoard(ClientListActivity.this);
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });
        }
    }

    private void getClientList(){
        RxNet.INSTANCES.getClientList(agencyId)
                .exec(new NetSubscriber.NetCallBack<List<ClientListBean>>(){

                    @Override
                    public void getData(List<ClientListBean> data, boolean isRefresh) {
                        // The default view is shown first, and noMessage then overrides it for an
                        // empty reply.
                        showDefault();
                        if(data == null || data.size() <= 0){
                            noMessage();
                            tv_client_count.setText(agencyName + "名下客户:暂无客户");
                        }
                        // The adapter is created on the first load and updated on reloads, so
                        // returning from an allocation refreshes the same list.
                        if(adapter == null){
                            adapter = new ClientListAdapter(ClientListActivity.this, data);
                            lv_client.setAdapter(adapter);
                        }else{
                            adapter.update(data);
                        }
                        // For example, 4 clients for agency "Wang" give "Wang名下客户：4个"; an empty
                        // reply keeps the "暂无客户" text set above.
                        if (data != null && data.size() > 0) {
                            tv_client_count.setText(agencyName + "名下客户：" + data.size() + "个");
                        }
                    }
                    @Override
                    public void onError(int code, String message) {
                        // Only a network failure switches to the no-network view; other errors
                        // leave the screen as it is and show the server message.
                        if (code == NetSubscriber.NET_ERROR) {
                            noWifi();
                        } else {
                            toast(message);
                        }
                    }
                }, this);
    }

    /**
     * 客户分配
     */
    private void aliocClient() {
        Bundle bundle = new Bundle();
        if (adapter != null && adapter.getCount() > 0) {
            // The adapter's list is sent as "data", the key ClientAllotActivity reads, together
            // with agencyId and agencyName.
            bundle.putSerializable("data", (Serializable) adapter.mValues);
            bundle.putString("agencyId", agencyId);
            bundle.putString("agencyName", agencyName);
            jumpToInterfaceForResultNoAnim(ClientAllotActivity.class, bundle, REQUEST_CODE_ALLOC);
        } else {
            toast("无客户可分配");
        }
    }
    private void noWifi() {
        // Hides the whole content container, so the list and the count text disappear together.
        no_wifi.setVisibility(View.VISIBLE);
        activity_client_allot.setVisibility(View.GONE);
    }
    /**
     * Shows the empty view and hides the list, but keeps the container visible so the count text
     * stays on screen.
     */
    private  void noMessage(){
        no_message.setVisibility(View.VISIBLE);
        no_wifi.setVisibility(View.GONE);
        lv_client.setVisibility(View.GONE);
        activity_client_allot.setVisibility(View.VISIBLE);
    }
    private void showDefault() {
        no_message.setVisibility(View.GONE);
        no_wifi.setVisibility(View.GONE);
        lv_client.setVisibility(View.VISIBLE);
        activity_client_allot.setVisibility(View.VISIBLE);
    }
}
