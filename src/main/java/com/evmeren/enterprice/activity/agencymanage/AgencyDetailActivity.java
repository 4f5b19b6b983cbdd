/*
 * Shows one agent's details from the AgencyListBean passed in the Intent under "bean". The layout
 * depends on "flag", which carries the radio button id of the list tab the agent came from:
 * rb_online, rb_offline or rb_change. initViews fills the common fields and chooses which rows
 * show for that tab, and processChange then overlays the change-shop review status. The single
 * action button tv_report_dimission reports leave on the online tab and opens the client list on
 * the offline tab. The confirm and reject buttons post a change-store decision and close with
 * RESULT_OK, and the client list reports an updated count back through onActivityResult.
 */
package com.evmeren.enterprice.activity.agencymanage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.AgencyScoreActivity;
import com.evmeren.enterprice.bean.agency.AgencyListBean;
import com.evmeren.enterprice.net.rxnet.NetSubscriber;
import com.evmeren.enterprice.net.rxnet.RxNet;
import com.evmeren.enterprice.util.FastBlurUtility;
import com.evmeren.enterprice.view.CustomerDialog;
import com.evmeren.enterprice.view.RoundImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AgencyDetailActivity extends BaseActivity {

    /**
     * Request code for the ClientListActivity launch; onActivityResult only reacts to results that
     * carry it.
     */
    private static final int AG_DETAIL_REQUESTCODE = 1025;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.iv_photo)
    private RoundImageView iv_photo;

    @ViewInject(R.id.ll_member_number)
    private LinearLayout ll_member_number;

    @ViewInject(R.id.tv_member_number)
    private TextView tv_member_number;

    @ViewInject(R.id.ll_phone_number)
    private LinearLayout ll_phone_number;

    @ViewInject(R.id.tv_phone_num)
    private TextView tv_phone_num;

    @ViewInject(R.id.ll_register_time)
    private LinearLayout ll_register_time;

    @ViewInject(R.id.tv_register_time)
    private TextView tv_register_time;

    @ViewInject(R.id.ll_input_time)
    private LinearLayout ll_input_time;

    @ViewInject(R.id.tv_input_time)
    private TextView tv_input_time;

    @ViewInject(R.id.ll_current_state)
    private LinearLayout ll_current_state;

    @ViewInject(R.id.tv_current_state)
    private TextView tv_current_state;

    @ViewInject(R.id.ll_offline_time)
    private LinearLayout ll_offline_time;

    @ViewInject(R.id.tv_offline_time)
    private TextView tv_offline_time;

    @ViewInject(R.id.tv_report_dimission)
    private TextView tv_report_dimission;

    @ViewInject(R.id.rl_client_count)
    private RelativeLayout rl_client_count;

    @ViewInject(R.id.tv_client_count)
    private TextView tv_client_count;

    @ViewInject(R.id.tv_see_client)
    private TextView tv_see_client;

    @ViewInject(R.id.tv_prompt_message)
    private TextView tv_prompt_message;

    @ViewInject(R.id.ll_check_time)
    private LinearLayout ll_check_time;

    @ViewInject(R.id.tv_check_time)
    private TextView tv_check_time;

    @ViewInject(R.id.ll_apply_time)
    private LinearLayout ll_apply_time;

    @ViewInject(R.id.tv_apply_time)
    private TextView tv_apply_time;

    @ViewInject(R.id.ll_change_to)
    private LinearLayout ll_change_to;

    @ViewInject(R.id.tv_change_to)
    private TextView tv_change_to;

    @ViewInject(R.id.ll_change_flag)
    private LinearLayout ll_change_flag;

    @ViewInject(R.id.tv_confirm)
    private TextView tv_confirm;

    @ViewInject(R.id.tv_unconfirm)
    private TextView tv_unconfirm;

    @ViewInject(R.id.ll_score)
    private LinearLayout ll_score;

    @ViewInject(R.id.tv_score)
    private TextView tv_score;

    @ViewInject(R.id.tv_num)
    private TextView tv_num;

    @ViewInject(R.id.ll_top)
    private LinearLayout ll_top;

    @ViewInject(R.id.rl_top)
    private LinearLayout rl_top;

    /**
     * Loads the head picture; onCreate configures it with photo_new as both the loading and the
     * failure image.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Radio button id of the originating tab, or -1 when the extra is absent, in which case
     * initViews' switch matches no case and only the common fields are filled.
     */
    private int flag;

    /**
     * Agent shown by this screen; it is non-null past onCreate's check, and onActivityResult
     * updates its client count in place.
     */
    private AgencyListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before any layout is inflated, so a missing bean can finish the
        // activity without touching views.
        bean = (AgencyListBean) getIntent().getSerializableExtra("bean");
        flag = getIntent().getIntExtra("flag", -1);
        // Returning right after finish keeps the view setup below from running against a null
        // bean.
        if (bean == null) {
            finish();
            return;
        }
        setContentViewWhiteActionBarStyle(R.layout.activity_agency_detail, "经纪人详情");
        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.photo_new);
        bitmapUtils.configDefaultLoadingImage(R.drawable.photo_new);
        // Injection must follow setContentView so the annotated fields resolve; initViews reads
        // them immediately after.
        ViewUtils.inject(this);
        initViews();

        // Html colors only the number, for example 4.9 in #FFA702 followed by the unit text in the
        // default color.
        tv_score.setText(Html.fromHtml("<font color='#FFA702'>" + "4.9" + "</font>分"));
        tv_num.setText(Html.fromHtml("<font color='#FFA702'>" + "130" + "</font>人评价"));
        // Runs once layout has measured rl_top: it copies that height onto ll_top, hides ll_score,
        // then unregisters so later layout passes do not repeat it.
        ll_score.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int top = rl_top.getHeight();
                ll_score.setVisibility(View.GONE);
                ll_top.getLayoutParams().height = top;
                rl_top.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    /**
     * 跳转到打分页面
     */
    private void jumpToAgencyScore() {
        Intent intent = new Intent(this, AgencyScoreActivity.class);
        intent.putExtra("agencyUserId", bean.getId() + "");
        startActivityForAnima(intent);
    }


    /**
     * tv_report_dimission has no fixed meaning; its action is chosen by the tab id re-read from
     * the Intent, the same value the flag field holds.
     */
    @OnClick({R.id.tv_report_dimission, R.id.tv_see_client, R.id.tv_confirm, R.id.tv_unconfirm, R.id.ll_change_flag})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_confirm:
                // State "1" accepts the change-store request and "2" rejects it; both send an
                // empty remark.
                processChangeStore("1", "");
                break;
            case R.id.tv_report_dimission:
                int intExtra = getIntent().getIntExtra("flag", -1);
                switch (intExtra) {
                    // Cases compare against radio button ids because the list screen passes its
                    // checked tab id as the flag extra.
                    case R.id.rb_online://在职：举报离职
                        processOffline();
                        break;

                    case R.id.rb_offline://查看并分配客户
                        processClientAlloc();
                        break;
                    case R.id.rb_change:
                        //换店
                        processChange();
                        break;
                }
                break;
            case R.id.tv_see_client://查看客户
                processClientAlloc();
                break;
            case R.id.tv_unconfirm:
                processChangeStore("2", "");
                //拒绝换店
                break;
            default:
                break;

        }
    }

    /**
     * Posts the decision for the bean's record id. On success it toasts per state, sets RESULT_OK
     * and finishes, which makes the list screen reload. On error it only toasts the server message
     * and stays open, so the user can retry.
     */
    private void processChangeStore(String state, String remark) {
        RxNet.INSTANCES.requestChangeStore(bean.getRecord_id(), state, remark).exec(new NetSubscriber.NetCallBack<Object>() {
            @Override
            public void getData(Object o, boolean isCache) {
                if (state.equals("1")) {
                    toast("换店成功");
                } else if (state.equals("2")) {
                    toast("已拒绝");
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK result must carry data. A missing count reads as 0. The bean is updated so
        // processClientAlloc sees the new count. Zero hides the client button (查看客户 on the
        // online tab, 查看并分配 on the offline tab) because no client is left.
        if (requestCode == AG_DETAIL_REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                int clientCount = data.getIntExtra("clientCount", 0);
                tv_client_count.setText(clientCount + "");
                bean.setCust_num(clientCount);
                if (clientCount == 0) {
                    if (flag == R.id.rb_online) {
                        tv_see_client.setVisibility(View.GONE);
                    } else {
                        tv_report_dimission.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Fills the fields shared by all tabs, then shows or hides rows per flag. Gender "1" gets the
     * male icon and any other value the female icon; getGender must not return null.
     */
    private void initViews() {
        tv_name.setText(bean.getNickname());
        if (bean.getGender().equals("1")) {
            tv_name.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.a_sex_man), null, null, null);
        } else {
            tv_name.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.a_sex_women), null, null, null);
        }

        bitmapUtils.display(iv_photo, bean.getHead_pic());
        tv_phone_num.setText(bean.getMobile());
        tv_member_number.setText(bean.getEmployee_no());
        tv_client_count.setText(bean.getCust_num() + "");

        switch (flag) {
            //在职
            case R.id.rb_online:
                tv_register_time.setText(bean.getCreate_time());
                tv_input_time.setText(bean.getJoin_shop_time());
                // Zero clients hides the view-client button; onActivityResult applies the same
                // rule after the client list returns.
                if (bean.getCust_num() == 0) {
                    tv_see_client.setVisibility(View.GONE);
                }
                //如果当前公司正在被换店 那么就不能举报离职了
                if (EnterpriceApp.getSelf().getUser_2().getUser().getIsExchangeShop() == 0) {
                    tv_report_dimission.setVisibility(View.VISIBLE);
                } else {
                    tv_report_dimission.setVisibility(View.GONE);
                }
                // Runs after the online setup so the status text can replace tv_current_state and
                // show tv_prompt_message for a pending change.
                processChange();
                break;
            case R.id.rb_offline://离职
                ll_register_time.setVisibility(View.GONE);
                ll_input_time.setVisibility(View.GONE);
                ll_offline_time.setVisibility(View.VISIBLE);
                // On this tab the same button opens the client list for reassignment, so it is
                // relabelled and shown only when the agent still has clients.
                tv_report_dimission.setText("查看并分配");
                tv_offline_time.setText(bean.getUpdate_time());
                tv_see_client.setVisibility(View.GONE);
                tv_current_state.setText("离职");
                tv_current_state.setTextColor(Color.parseColor("#a6a6a6"));
                tv_prompt_message.setVisibility(View.GONE);
                if (bean.getCust_num() > 0) {
                    tv_report_dimission.setVisibility(View.VISIBLE);
                } else {
                    tv_report_dimission.setVisibility(View.GONE);
                }
                break;
            // Hides the client count and the report button, and shows the apply and check times,
            // the target shop and the confirm/reject row. processChange may then hide that row and
            // the target shop again, depending on status.
            case R.id.rb_change://换店
                ll_register_time.setVisibility(View.GONE);
                ll_input_time.setVisibility(View.GONE);
                rl_client_count.setVisibility(View.GONE);
                ll_check_time.setVisibility(View.VISIBLE);
                ll_apply_time.setVisibility(View.VISIBLE);
                ll_change_to.setVisibility(View.VISIBLE);
                tv_report_dimission.setVisibility(View.GONE);
                ll_change_flag.setVisibility(View.VISIBLE);
                tv_prompt_message.setVisibility(View.GONE);
                tv_apply_time.setText(bean.getApply_time());
                tv_check_time.setText(bean.getCheck_time());
                tv_change_to.setText(bean.getNew_shop());
                processChange();
                break;

        }
    }

    /**
     * 根据换店审核状态显示当前状态
     */
    private void processChange() {


        // Maps the bean status to state text and color. "0" is pending and shows the prompt only
        // on the online tab. "1" is approved and "2" rejected; both hide the confirm/reject row so
        // a decided request cannot be answered again, and "2" also hides the target shop. Any
        // other value reads as on duty. For example, status "2" on the change tab shows the
        // failure text in #f26c60, while on the online tab it shows the on-duty text in #2dbe87.
        // getStatus must not return null.
        if (bean.getStatus().equals("0")) {
            tv_current_state.setText("申请换店，待审核");
            tv_current_state.setTextColor(Color.parseColor("#f06c5e"));
            if (flag == R.id.rb_online) {
                tv_prompt_message.setVisibility(View.VISIBLE);
            }
        } else if (bean.getStatus().equals("1")) {
            tv_current_state.setText(flag == R.id.rb_online ? "在职" : "审核成功，换至他店");
            tv_current_state.setTextColor(Color.parseColor("#2dbe87"));
            tv_prompt_message.setVisibility(View.GONE);
            ll_change_flag.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("2")) {
            tv_current_state.setText(flag == R.id.rb_online ? "在职" : "审核失败，现在职");
            tv_current_state.setTextColor(Color.parseColor(flag == R.id.rb_online ? "#2dbe87" : "#f26c60"));
            tv_prompt_message.setVisibility(View.GONE);
            ll_change_flag.setVisibility(View.GONE);
            ll_change_to.setVisibility(View.GONE);
        } else {
            tv_current_state.setText("在职");
            tv_current_state.setTextColor(Color.parseColor("#56ca9e"));
            tv_prompt_message.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转至经纪人客户列表
     */
    private void processClientAlloc() {
        // With zero clients it only toasts. Otherwise it opens ClientListActivity for a result,
        // passing the id and name as strings and the tab flag, so onActivityResult can refresh the
        // count.
        if (bean.getCust_num() == 0) {
            toast("无客户");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("agencyId", bean.getId() + "");
            bundle.putString("agencyName", bean.getNickname() + "");
            bundle.putInt("currentState", flag);
            jumpToInterfaceForResult(ClientListActivity.class, bundle, AG_DETAIL_REQUESTCODE);
        }
    }

    /**
     * 举报离职
     */
    private void processOffline() {


        // Shows a full-screen confirmation dialog over a blurred snapshot of this activity.
        final CustomerDialog cdlg = new CustomerDialog(this, R.layout.dialog_offline_ensure);
        cdlg.setOnCustomerViewCreated(new CustomerDialog.CustomerViewInterface() {
            @Override
            public void getCustomerView(Window window, final AlertDialog dlg) {
                // The blurred bitmap of the current activity becomes the dialog window background,
                // dimming the page behind the centered content.
                Drawable drawable = new BitmapDrawable(mContext.getResources(), FastBlurUtility.getBlurBackgroundDrawer(AgencyDetailActivity.this));
                window.setBackgroundDrawable(drawable);
                window.setGravity(Gravity.CENTER);
                Button okButton = (Button) window.findViewById(R.id.btn_ok);
                Button cancelButton = (Button) window.findViewById(R.id.btn_cancel);

                okButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        //提交离职
                        RxNet.INSTANCES.agencyLeave("" + bean.getId())
                                .exec(new NetSubscriber.NetCallBack() {
                                    @Override
                                    public void getData(Object o, boolean isCache) {
                                        if (isCache) {
                                            showCannotOffline();
                                        } else {
                                            showOfflineEnsure();
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        showErrorToast();
                                    }
                                }, dlg.getContext());
                        cdlg.dismissDlg();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog; no request is sent.
                        cdlg.dismissDlg();

                    }
                });

            }
        });
        cdlg.showDlgFullScreen();

    }

    /**
     * 离职成功提示框
     */
    private void showOfflineEnsure() {
        // Success dialog whose only button dismisses it and finishes this screen; the list screen
        // reloads when this activity returns.
        final CustomerDialog cdlg = new CustomerDialog(this, R.layout.dialog_offline_ok);
        cdlg.setOnCustomerViewCreated(new CustomerDialog.CustomerViewInterface() {
            @Override
            public void getCustomerView(Window window, AlertDialog dialog) {
                Drawable drawable = new BitmapDrawable(mContext.getResources(), FastBlurUtility.getBlurBackgroundDrawer(AgencyDetailActivity.this));
                window.setBackgroundDrawable(drawable);
                window.setGravity(Gravity.CENTER);
                Button okButton = (Button) window.findViewById(R.id.btn_ok);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cdlg.dismissDlg();
                        finish();
                    }
                });

            }
        });
        cdlg.showDlgFullScreen();


    }


    /**
     * Reuses the error toast layout with its title hidden and a specific message, shown centered
     * for a short duration.
     */
    private void showCannotOffline() {
        Toast toast = new Toast(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = LayoutInflater.from(this).inflate(R.layout.agency_error_toast, null);
        View tv_title = layout.findViewById(R.id.tv_title);
        TextView tv_toast = (TextView) layout.findViewById(R.id.tv_toast);
        tv_title.setVisibility(View.GONE);
        tv_toast.setText("操作失败，请联系城市管理员");
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Shows the error toast layout with its default contents, centered and short.
     */
    private void showErrorToast() {
        Toast toast = new Toast(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = LayoutInflater.from(this).inflate(R.layout.agency_error_toast, null);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

}
