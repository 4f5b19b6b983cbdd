/*
 * Lets the user choose message recipients from an agency list fetched from the server and returns
 * the choice to the caller. onCreate injects the views, reads previously chosen ids from the
 * "agencys" extra and requests the list. On success the adapter is built with those ids; an empty
 * result or a failure shows the empty or no-network panel instead. The header's right button runs
 * commit, which returns either a select-all flag with no ids or a comma-joined id string.
 * isChecked mirrors the select-all icon and is updated both by the adapter callback and by the
 * select-all toggle.
 */
package com.evmeren.enterprice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.ReceiverAdapter;
import com.evmeren.enterprice.bean.info.Agencys;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiverActivity extends BaseActivity {
    @ViewInject(R.id.ll_receiver_all)
    private LinearLayout ll_receiver_all;
    @ViewInject(R.id.ll_receiver)
    private LinearLayout ll_receiver;
    @ViewInject(R.id.lv_receiver)
    private XListView lv_receiver;
    @ViewInject(R.id.iv_receiver_all)
    private ImageView iv_receiver_all;

    @ViewInject(R.id.nomessage)
    private RelativeLayout layout_no_message_view_layout;
    @ViewInject(R.id.nowifi)
    private LinearLayout layout_no_wifi_refresh;
    @ViewInject(R.id.btn_refresh)
    private Button refreshBtn;

    private ReceiverAdapter receiverAdapter;
    private List<Agencys.DataBean> agencyList;
    /**
     * Starts true, so until the adapter reports otherwise, commit treats the choice as select-all.
     */
    private boolean isChecked = true;

    /**
     * Ids passed in by the caller, handed to the adapter together with the fetched list.
     */
    private String agencys = "";
    Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver, "选择收信人", "完成");
        ViewUtils.inject(this);
        tv_headertext_right.setEnabled(true);
        agencys= getIntent().getStringExtra("agencys");
        initData();
        initListener();
    }

    private void initData() {
        getAgencyData();
    }

    private void initAdapter() {
        // The adapter calls back with whether every item is checked; the icon and isChecked follow
        // it, so commit takes the matching branch.
        receiverAdapter = new ReceiverAdapter(this, agencyList, agencys, new ReceiverAdapter.ReceiverCheckCallBack() {
            @Override
            public void ifAllCheck(boolean allCheck) {
                if (allCheck) {
                    iv_receiver_all.setImageResource(R.drawable.cb_check);
                    isChecked = true;
                } else {
                    iv_receiver_all.setImageResource(R.drawable.cb_normal);
                    isChecked = false;
                }
            }
        });
        lv_receiver.setAdapter(receiverAdapter);
        lv_receiver.setPullRefreshEnable(false);
        lv_receiver.setPullLoadEnable(false);
        lv_receiver.setPullEnabled(false);
    }

    private void initListener() {
        lv_receiver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one from the click position to get the adapter index, e.g. position 3
                // checks item 2; position 0 maps to item 0 rather than -1.
                receiverAdapter.checkItem(position - 1 < 0 ? 0 : position - 1);
            }
        });

        // The activity itself handles these four views in onClick.
        tv_headertext_left.setOnClickListener(this);
        tv_headertext_right.setOnClickListener(this);
        ll_receiver_all.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_headertext_left://返回
                exit();
                break;
            case R.id.ll_receiver_all://全选
                // The toggle reads the adapter's actual state rather than isChecked, so the icon
                // follows what is really checked.
                if (receiverAdapter.isAllCheck()) {//全选反选切换
                    iv_receiver_all.setImageResource(R.drawable.cb_normal);
                    invert(false);
                } else {
                    iv_receiver_all.setImageResource(R.drawable.cb_check);
                    invert(true);
                }
                break;
            case R.id.tv_headertext_right://完成
                commit();
                break;
            case R.id.btn_refresh://刷新按钮
                getAgencyData();
                break;
            default:
                break;
        }
    }

    /**
     * Records the new select-all state first, then has the adapter check or uncheck every item.
     */
    private void invert(boolean b) {
        isChecked = b;
        receiverAdapter.allCheck(isChecked);
    }

    public void commit() {
        // Nothing is returned when no item is checked, so the caller never gets an empty
        // non-select-all result.
        if (receiverAdapter.isAllUnCheck()) {
            toast("至少选择一名经纪人才能提交");
            return;
        }
        Intent intent = new Intent();
        // With select-all the id string is left empty and isAllCheck is true, instead of listing
        // every id.
        if (isChecked) {//如果全选状态,则返回值用户ids是空
            intent.putExtra("agencys", "");
            intent.putExtra("isAllCheck", true);
        } else {//如果非全选状态,则返回值用户id集合
            StringBuilder agencys = new StringBuilder();
            List<Agencys.DataBean> dataBeanList = receiverAdapter.getAllData();
            for (int i = 0; i < dataBeanList.size(); i++) {
                Agencys.DataBean dataBean = dataBeanList.get(i);
                if (dataBean.isChecked()) {
                    // Every id is followed by a comma, including the last one.
                    agencys.append(dataBean.getId() + ",");
                }
            }
            // Drops the trailing comma: ids 3 and 7 build "3,7," and return "3,7". This relies on
            // the guard above having found at least one checked item.
            intent.putExtra("agencys", agencys.substring(0, agencys.length() - 1));
            intent.putExtra("isAllCheck", false);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    public void getAgencyData() {
        // Only the message group and name identify the request; no filter parameters are sent.
        Map<String, String> parmas = new HashMap<>();
        parmas.put("messagegroup", "enterprise/PushNoticeApi");
        parmas.put("messagename", "selectAllAgency");
        NetManager.INSTANCES.doHttpPost(parmas, new NetManager.NetRequestCallBack<Agencys>(Agencys.class, new NetManager.NetResultCallBack<Agencys>() {
            @Override
            public void onSuccess(Agencys result) {
                agencyList = result.getData();
                // An empty list shows the empty panel and skips building the adapter.
                if (agencyList.size() == 0) {
                    nomessage();
                } else {
                    // The list panel is made visible before the adapter is attached.
                    defaultShow();
                    //初始化adapter
                    initAdapter();
                }
            }

            @Override
            public void onFailure(int errcode, String errmsg) {
                // Any failure, whatever its code, shows the no-network panel, whose refresh button
                // calls getAgencyData again.
                noWifi();
            }
        }, this, true, false));
    }

    /**
     * Each panel method shows one of the no-network panel, the empty panel or the list; the done
     * button is visible only together with the list.
     */
    public void noWifi() {
        layout_no_wifi_refresh.setVisibility(View.VISIBLE);
        layout_no_message_view_layout.setVisibility(View.GONE);
        ll_receiver.setVisibility(View.GONE);
        tv_headertext_right.setVisibility(View.GONE);
    }

    public void nomessage() {
        layout_no_wifi_refresh.setVisibility(View.GONE);
        layout_no_message_view_layout.setVisibility(View.VISIBLE);
        ll_receiver.setVisibility(View.GONE);
        tv_headertext_right.setVisibility(View.GONE);
    }

    public void defaultShow() {
        layout_no_wifi_refresh.setVisibility(View.GONE);
        layout_no_message_view_layout.setVisibility(View.GONE);
        ll_receiver.setVisibility(View.VISIBLE);
        tv_headertext_right.setVisibility(View.VISIBLE);
    }
}
