/*
 * Shows the user's roles in a single-choice list and switches the current role when the user
 * confirms. The list adapter receives the activity's handler and reports each pick through it,
 * which overwrites regionType and regionId. The confirm button compares the pick with the current
 * role: the same id just closes the screen, and a different id posts a doSelectRole request. On
 * success, the matching role becomes the app user's current role and the screen finishes with
 * RESULT_OK.
 */
package com.evmeren.enterprice.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.ChangeBelongAdapter;
import com.evmeren.enterprice.bean.common.BaseResult;
import com.evmeren.enterprice.bean.user.Role;
import com.evmeren.enterprice.bean.user.UserPersonInfo;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 更换身份
 */
public class ChangeBelongActivity extends BaseActivity {

    private ListView mListView;
    /**
     * A separate list copied from the logged-in user's roles, so the adapter does not hold the
     * user's own list object.
     */
    private List<Role> values;
    private UserPersonInfo userInfo;
    private ChangeBelongAdapter adapter;

    protected static final int SEND_PARAMETER = 1314;
    /**
     * The role that was current when the screen opened; confirm compares the pick against its id.
     */
    private Role selectedJurisdiction;
    /**
     * Type of the role last picked in the list; it starts as the current role's type and is
     * replaced by handler messages.
     */
    private String regionType;
    private int regionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_belong, "更换角色");
        // The click listener is registered before initData runs, but it only fires after onCreate
        // returns, so selectedJurisdiction is set by then.
        setupRightImg(0, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.v("butcher","isCheck:"+regionType+"<-->regionId:"+regionId);
                if (TextUtils.isEmpty(regionType)
                        && TextUtils.isEmpty("" + regionId)) {
                    return;
                }

                // Confirming the role that is already current sends no request and just closes the
                // screen.
                if (selectedJurisdiction.getId() == regionId) {
                    finish();
                } else {
                    setDefaultRegion(regionType, regionId);
                }
            }
        });
        initView();
        registerListener();
        initData();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.lv_change_belong_radiobutton);
    }

    private void initData() {
        userInfo = mApp.getUser_2();
        values = new ArrayList<Role>();
        values.addAll(EnterpriceApp.getSelf().getUser_2().getUser().getRoles());

        // The pick state is seeded from the current role so that confirming without touching the
        // list takes the finish() path.
        selectedJurisdiction = userInfo.getRole();
        regionType = selectedJurisdiction.getType();
        regionId = selectedJurisdiction.getId();

        // The handler is given to the adapter so that row selections reach this activity as
        // SEND_PARAMETER messages.
        adapter = new ChangeBelongAdapter(mContext, values, handler);
        mListView.setAdapter(adapter);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        getUserRegions();

    }

    private void getUserRegions() {
    }


    private void registerListener() {


    }

    private void setDefaultRegion(String jurisdiction, final int id) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("messagegroup", "no_method");
        map.put("messagename", "doSelectRole");

        // Only the id is sent, so the server selects the role by id alone.
        map.put("roleId", id + "");


        NetManager.INSTANCES.doHttpPost(map, new NetManager.NetRequestCallBack<BaseResult>(
                BaseResult.class, new NetManager.NetResultCallBack<BaseResult>() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(final BaseResult t) {
                // Flags the home screen to refresh, since the active role has changed.
                EnterpriceApp.getSelf().setHomeUpdate(true);
                // Looks up the confirmed id in the user's roles and makes that role current; if
                // several roles share the id, the last one wins, and if none match, the current
                // role is left as it was.
                for (int i = 0; i < mApp.getUser_2().getUser().getRoles().size(); i++) {
                    Role role = mApp.getUser_2().getUser().getRoles().get(i);
                    if(role.getId()==id){
                        mApp.getUser_2().setRole(role);
                    }
                }

                // RESULT_OK tells the caller that the role really changed, as opposed to a plain
                // finish() with no result.
                ChangeBelongActivity.this.setResult(RESULT_OK);
                ChangeBelongActivity.this.finish();
            }

            @Override
            public void onFailure(int t, String error) {


            }
        }, this, true, true));
    }

    /**
     * Expects messages whose obj holds the role type as a String and whose arg1 holds the role id;
     * other message codes are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case SEND_PARAMETER:
                    regionType = (String) msg.obj;
                    regionId = msg.arg1;
                    LogUtil.v("butcher","Handler<-->regionType:"+regionType+"<-->regionId:"+regionId);
                    break;

                default:
                    break;
            }
        }


    };
}
