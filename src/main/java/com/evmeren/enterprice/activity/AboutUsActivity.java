/*
 * About screen that shows the value of Apn.getVersion() and opens one of three information screens
 * when a row is tapped. onCreate sets the layout, looks up the views, then registers the click
 * handlers. The version text is set last because tv_version_code is only assigned in initView.
 */
package com.evmeren.enterprice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.Apn;
import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;

/*
* 关于我们
* */
public class AboutUsActivity extends BaseActivity {
    private LinearLayout ll_welcome, ll_user_help,ll_about_app;

    private TextView tv_version_code;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us,"关于我们");
        initView();
        registerListener();
        tv_version_code.setText(Apn.getVersion());
    }


    public void initView(){
        ll_welcome = (LinearLayout) findViewById(R.id.ll_welcome);
        ll_user_help = (LinearLayout) findViewById(R.id.ll_user_help);
        ll_about_app = (LinearLayout) findViewById(R.id.ll_about_app);
        tv_version_code = (TextView) findViewById(R.id.tv_version_code);
    }

    /**
     * The activity itself is the listener, so taps arrive in onClick below. This must run after
     * initView, or the fields are still null.
     */
    public void registerListener(){
        ll_welcome.setOnClickListener(this);
        ll_user_help.setOnClickListener(this);
        ll_about_app.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The base handling runs first; then the row id picks which screen startActivityForAnima
        // opens.
        super.onClick(view);

        switch (view.getId()){

            case R.id.ll_welcome:

                startActivityForAnima(new Intent(mContext, UserWelcomeActivity.class));

                break;

            case R.id.ll_user_help:

                startActivityForAnima(new Intent(mContext, UseHelpActivity.class));

                break;

            case R.id.ll_about_app:
                startActivityForAnima(new Intent(mContext, UseAboutAppActivity.class));
                break;
        }
    }
}
