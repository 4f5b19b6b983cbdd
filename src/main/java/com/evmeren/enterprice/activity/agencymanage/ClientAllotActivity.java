/*
 * Lets the user pick some or all of an agency's clients, choose a different agent from a dialog,
 * and send the allocation to the server. The client list and the current agencyId arrive as intent
 * extras; the right-hand "确定" button runs choiceAgency, which loads and caches the other agents in
 * beans, then showChoiceDialog, which posts the chosen client ids and agent id. The "select all"
 * checkbox and the list stay in step through the checkbox tag, which tells onCheckedChanged
 * whether a check change should be applied to every row. On success the activity returns
 * RESULT_OK, and ClientListActivity reloads its list when it sees that.
 */
package com.evmeren.enterprice.activity.agencymanage;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.agencymanager.AgencyChoiceAdapter;
import com.evmeren.enterprice.adapter.agencymanager.ClientAliocAdapter;
import com.evmeren.enterprice.bean.agency.AgencyListBean;
import com.evmeren.enterprice.bean.agency.ClientListBean;
import com.evmeren.enterprice.net.rxnet.NetSubscriber;
import com.evmeren.enterprice.net.rxnet.RxNet;
import com.evmeren.enterprice.util.FastBlurUtility;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.CustomerDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 分配客户
 */
public class ClientAllotActivity extends BaseActivity {

    /**
     * List of the clients passed in; tapping a row toggles that client's selection in the adapter.
     */
    @ViewInject(R.id.lv_client)
    private ListView lv_client;
    /**
     * Shows the agency name and the number of clients passed in.
     */
    @ViewInject(R.id.tv_client_count)
    private TextView tv_client_count;
    /**
     * Select-all box; its tag is a Boolean, and true means the next check change should be applied
     * to every row.
     */
    @ViewInject(R.id.cb_all)
    private CheckBox cb_all;
    /**
     * Clients read from the "data" extra that ClientListActivity supplies; the adapter is built on
     * this list.
     */
    private List<ClientListBean> data;
    private ClientAliocAdapter adapter;
    /**
     * Id of the agent who now owns the clients; it is used to drop that agent from the list of
     * agents to choose from.
     */
    private String agencyId;
    /**
     * Cached list of other agents; null until the first fetch finishes, and it holds only the
     * filtered result after that.
     */
    private List<AgencyListBean> beans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is set, so initData can use data and agencyId once the
        // views are injected.
        data = (List<ClientListBean>) getIntent().getExtras().getSerializable("data");
        agencyId = getIntent().getExtras().getString("agencyId");
        setContentViewWhiteActionBarStyle(R.layout.activity_client_allot, "客户分配");
        setupRightImg(0, "确定", new OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceAgency();
            }
        });
        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideSoftKeyBoard(ClientAllotActivity.this);
                finish();
            }
        });
        // Injection has to run before initViews and initData, because both use the annotated view
        // fields.
        ViewUtils.inject(this);
        initViews();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        View view = new View(this);
        // A 2dp grey strip is added as a footer; isSelectable is false, so tapping it does not
        // reach onItemClick.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dp2px(ClientAllotActivity.this, 2)));
        view.setBackgroundColor(Color.parseColor("#f3f3f3"));
        lv_client.addFooterView(view, null, false);
    }

    private void initData() {
        if (adapter == null) {
            adapter = new ClientAliocAdapter(this, data);
        }
        lv_client.setAdapter(adapter);
        // The tag is set to true before setChecked(false), so the box starts unchecked and any
        // later change made by the user is applied to every row.
        cb_all.setTag(true);
        cb_all.setChecked(false);
        // For example, agencyName "Li" with 3 clients gives "Li名下客户：3个".
        tv_client_count.setText(getIntent().getStringExtra("agencyName") + "名下客户：" + data.size() + "个");
    }

    /**
     * Toggles one row, then brings the select-all box into line without letting that change select
     * or clear every row.
     */
    @OnItemClick(R.id.lv_client)
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        adapter.choiceSome(i);
        // A false tag makes any setChecked below a display-only change, which onCheckedChanged
        // ignores.
        cb_all.setTag(false);
        // When the box already matches the adapter's state, setChecked would not fire, so the tag
        // is restored to true here by hand; otherwise the change is made and onCheckedChanged
        // restores the tag itself.
        if (adapter.isSelectAll()) {
            if (cb_all.isChecked()) {
                cb_all.setTag(true);
            } else {
                cb_all.setChecked(true);
            }
        } else {
            if (!cb_all.isChecked()) {
                cb_all.setTag(true);
            } else {
                cb_all.setChecked(false);
            }
        }
    }

    @OnCompoundButtonCheckedChange(R.id.cb_all)
    public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
        // The tag is read right away, when just() is built, so the later reset to true cannot
        // affect this change; with a false tag the filter drops the value and no row is touched.
        Observable.just((Boolean) cb_all.getTag())
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return aBoolean;
                    }
                })
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        // The value passed on is the new check state, not the tag.
                        return isChecked;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        adapter.selectAll(aBoolean);
                    }
                });
        // Resets the flag, so the next change the user makes is applied again.
        cb_all.setTag(true);
    }

    /**
     * 选择经纪人
     */
    private void choiceAgency() {
        if (adapter.getSelectData() == null || adapter.getSelectData().size() <= 0) {
            toast("请至少选择一个客户进行分配");
            return;
        }
        if (beans == null) {
            // The agent list is fetched only while beans is null; after that, the cached list is
            // used.
            RxNet.INSTANCES.getAgencyList("0", "")
                    .exec(new NetSubscriber.NetCallBack<List<AgencyListBean>>(){

                        @Override
                        public void getData(List<AgencyListBean> data, boolean isRefresh) {
                            // The raw list is stored first and replaced by the filtered list once
                            // filtering completes.
                            beans = data;
                            final List<AgencyListBean> result = new ArrayList<AgencyListBean>();
                            Observable.just(beans)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .filter(new Func1<List<AgencyListBean>, Boolean>() {
                                        @Override
                                        public Boolean call(List<AgencyListBean> agencyListBeans) {
                                            // A null or empty response stops the chain here;
                                            // onCompleted still runs with an empty result and
                                            // shows its own toast too.
                                            if (agencyListBeans == null || agencyListBeans.size() == 0) {
                                                toast("暂无经纪人数据");
                                                return false;
                                            }
                                            return true;
                                        }
                                    })
                                    .flatMap(new Func1<List<AgencyListBean>, Observable<AgencyListBean>>() {
                                        @Override
                                        public Observable<AgencyListBean> call(List<AgencyListBean> agencyListBeans) {
                                            return Observable.from(agencyListBeans);
                                        }
                                    })
                                    .filter(new Func1<AgencyListBean, Boolean>() {

                                        @Override
                                        public Boolean call(AgencyListBean agencyListBean) {
                                            // Ids are compared as strings: an agent whose
                                            // getId()+"" equals agencyId is left out, so clients
                                            // cannot be given back to their current owner.
                                            return !agencyId.equals(agencyListBean.getId() + "");
                                        }
                                    })
                                    .subscribeOn(Schedulers.computation())
                                    .subscribe(new Subscriber<AgencyListBean>() {
                                        @Override
                                        public void onCompleted() {
                                            if (result.size() > 0) {
                                                beans = result;
                                                showChoiceDialog();
                                            } else{
                                                // When the server sent an empty list, the empty
                                                // result is cached, and later taps then do nothing;
                                                // when it sent null, beans stays null and the next
                                                // tap fetches again.
                                                if (beans != null) {
                                                    beans = result;
                                                }
                                                toast("暂无合适经纪人数据");
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(AgencyListBean agencyListBean) {
                                            result.add(agencyListBean);
                                        }
                                    });
                        }

                        @Override
                        public void onError(int code, String message) {
                            toast(message);
                        }
                    }, this);
        } else {
            // A cached empty list means there are no other agents, so nothing is shown.
            if (beans.size() > 0)
                showChoiceDialog();
        }
    }

    /**
     * Builds the full-screen agent picker on a blurred copy of the current screen, and sends the
     * allocation when OK is pressed.
     */
    private void showChoiceDialog() {
        final CustomerDialog cdlg = new CustomerDialog(this, R.layout.dialog_choice_agency);
        cdlg.setOnCustomerViewCreated(new CustomerDialog.CustomerViewInterface() {
            @Override
            public void getCustomerView(Window window, final AlertDialog dlg) {
                window.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (FastBlurUtility.getBlurBackgroundDrawer(ClientAllotActivity.this))));
                window.setGravity(Gravity.CENTER);
                ListView lvAgency = (ListView) window.findViewById(R.id.lv_agency);
                Button btnOk = (Button) window.findViewById(R.id.btn_ok);
                Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
                // The picker is built from the filtered beans list, so the current agent never
                // appears in it.
                final AgencyChoiceAdapter choiceAdapter = new AgencyChoiceAdapter(ClientAllotActivity.this, beans);
                lvAgency.setAdapter(choiceAdapter);
                lvAgency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        AgencyChoiceAdapter adapter = (AgencyChoiceAdapter) adapterView.getAdapter();
                        // choiceOne records a single chosen agent; getChoiceId returns -1 while
                        // none is chosen.
                        adapter.choiceOne(i);
                    }
                });
                btnOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is read again when OK is pressed, because it can have
                        // changed since the dialog opened.
                        List<ClientListBean> selectData = adapter.getSelectData();
                        if (selectData != null && selectData.size() > 0) {
                            StringBuffer cust_profile_ids = new StringBuffer();
                            for (int i = 0; i < selectData.size(); i++) {
                                // Every id is followed by a comma; the trailing comma is removed
                                // below, so ids 12 and 15 become "12,15," and then "12,15".
                                cust_profile_ids.append(selectData.get(i).getCust_profile_id() + ",");
                            }
                            // The id string is built first, and the request is sent only once an
                            // agent has been chosen.
                            if (choiceAdapter.getChoiceId() == -1) {
                                toast("请选择经纪人");
                                return;
                            }
                            RxNet.INSTANCES.allocClientToAgency(cust_profile_ids.substring(0, cust_profile_ids.length() - 1), choiceAdapter.getChoiceId() + "")
                                    .exec(new NetSubscriber.NetCallBack<Object>() {
                                        @Override
                                        public void getData(Object data, boolean isRefresh) {
                                            toast("分配客户成功");
                                            cdlg.dismissDlg();
                                            // RESULT_OK is what makes ClientListActivity reload
                                            // its clients.
                                            setResult(RESULT_OK);
                                            finish();
                                        }

                                        @Override
                                        public void onError(int code, String message) {
                                            toast(message);
                                            // On failure the dialog closes but the activity stays
                                            // open, so the user can try again.
                                            cdlg.dismissDlg();
                                        }
                                    }, ClientAllotActivity.this);
                        } else {
                            toast("请至少选择一个客户进行分配");
                            cdlg.dismissDlg();
                        }
                    }
                });
                btnCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cdlg.dismissDlg();
                    }
                });

            }
        });
        cdlg.showDlgFullScreen();
    }

}
