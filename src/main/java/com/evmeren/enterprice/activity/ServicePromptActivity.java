/*
 * Shows a notice screen with the "msg" intent extra that the user cannot dismiss: back presses and
 * outside touches are ignored. Each resume runs a service-state check, and the screen closes
 * itself when that check returns no data.
 */
package com.evmeren.enterprice.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.common.ServiceBean;
import com.evmeren.enterprice.net.rxnet.NetSubscriber;
import com.evmeren.enterprice.net.rxnet.RxNet;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ServicePromptActivity extends BaseActivity  {
    @ViewInject(R.id.tv_prompt)
    private TextView tv_prompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_prompt);
        // Together with onKeyDown, this leaves finish() in the onResume callback as the only way
        // the screen closes.
        setFinishOnTouchOutside(false);
        ViewUtils.inject(this);
        tv_prompt.setText(getIntent().getStringExtra("msg"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        RxNet.INSTANCES.getServiceState().execJudgeService(new NetSubscriber.NetCallBack<ServiceBean>() {
            @Override
            public void getData(ServiceBean data, boolean isSuccess) {
                // Null data closes the screen whatever isSuccess says; non-null data keeps the
                // notice open until a later resume.
                if (null == data) {
                    finish();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {

            }
        }, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps it from reaching the default handling that would finish
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
