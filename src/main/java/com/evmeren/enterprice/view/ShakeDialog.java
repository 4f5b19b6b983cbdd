/*
 * Builds a confirm/cancel dialog from a layout chosen by the caller and routes its button clicks
 * to a DialogOperate handler. Only the three-argument constructor inflates the layout, sizes the
 * window to three quarters of the screen width, and injects the annotated views and the click
 * handler. The other constructors leave every view field null. The setters then fill in the title,
 * the content and the button labels, skipping views the layout lacks and hiding buttons given no
 * label.
 */
package com.evmeren.enterprice.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.interfaces.DialogOperate;
import com.evmeren.enterprice.util.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ShakeDialog extends Dialog {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.btn_confirm)
    private Button btn_confirm;
    @ViewInject(R.id.btn_cancel)
    private Button btn_cancel;

    /**
     * Optional views looked up by id in init; any of them is null if the layout omits it.
     */
    private View line_y;
    private LinearLayout ll_top;
    private LinearLayout ll_bottom;

    /**
     * Set only by the three-argument constructor, and init inflates the layout with it.
     */
    private Context context;
    private DialogOperate dialogOperate;

    public ShakeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ShakeDialog(Context context) {
        super(context);
    }

    public ShakeDialog(Context context, int layoutResId, DialogOperate dialogOperate) {
        super(context, R.style.alert_dialog);
        this.context = context;
        this.dialogOperate = dialogOperate;
        init(layoutResId);
    }


    private void init(int layoutResId) {
        // 获取Dialog布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's layout params from the XML are not applied; the
        // window width is set below instead.
        View view = inflater.inflate(layoutResId, null);
        // 设置Dialog布局
        setContentView(view);

        line_y = view.findViewById(R.id.line_y);
        ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        int padding20dp = Utils.dp2px(context, 50);
        // Adds a bottom padding of 50 dp, converted to pixels, to the top section, and only when
        // the layout has both sections.
        if (ll_top != null && ll_bottom != null) {
            ll_top.setPadding(0, 0, 0, padding20dp);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 设置宽度
        int screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        // Integer math multiplies first: a 1080-pixel screen gives 3240 / 4 = 810 pixels.
        params.width = screenWidth * 3 / 4;
        getWindow().setAttributes(params);

        // Fills the @ViewInject fields and binds the @OnClick method; until this runs, the title,
        // content and button fields are null.
        ViewUtils.inject(this,view);

    }

    /**
     * 点击事件
     * @param v
     */
    @OnClick({R.id.btn_cancel,R.id.btn_confirm})
    public void onClick(View v) {
        // Passes this dialog to the handler without dismissing it, so the handler decides whether
        // to close it; with no handler, a click does nothing.
        switch (v.getId()){
            case R.id.btn_cancel:
                if(dialogOperate!=null){
                    dialogOperate.cancel(this);
                }
                break;
            case R.id.btn_confirm:
                if(dialogOperate!=null){
                    dialogOperate.confirm(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 是否可取消
     *
     * @param isClose
     */
    public void Cancelable(boolean isClose) {
        // One flag sets both back-key cancelling and cancelling by a touch outside the dialog.
        setCancelable(isClose);
        setCanceledOnTouchOutside(isClose); // 触摸dialog外的地方，dialog消失
    }

    /**
     * 设置标题
     *
     * @param message
     */
    public void setTitle(String message) {
        // A null or empty message leaves the title's text and visibility unchanged.
        if (tv_title == null || TextUtils.isEmpty(message)) {
            return;
        }
        tv_title.setText(message);
        tv_title.setVisibility(View.VISIBLE);
    }

    /**
     * 设置内容
     *
     * @param message
     */
    public void setContent(String message) {
        // Same rule as setTitle: empty input leaves the content view as it was.
        if (tv_content == null || TextUtils.isEmpty(message)) {
            return;
        }
        tv_content.setText(message);
        tv_content.setVisibility(View.VISIBLE);
    }

    /**
     * 设置按钮
     *
     * @param confirm
     * @param cancel
     */
    public void setContent(String confirm, String cancel) {
        // An empty or null label hides that button and the divider line_y, so the divider stays
        // only when both labels are given.
        if (btn_confirm != null) {
            if (!TextUtils.isEmpty(confirm)) {
                btn_confirm.setText(confirm);
            } else {
                if (line_y != null) {
                    line_y.setVisibility(View.GONE);
                }
                btn_confirm.setVisibility(View.GONE);
            }
        }
        if (btn_cancel != null) {
            if (!TextUtils.isEmpty(cancel)) {
                btn_cancel.setText(cancel);
            } else {
                if (line_y != null) {
                    line_y.setVisibility(View.GONE);
                }
                btn_cancel.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 设置字体大小
     */
    public void setTextSize(int titleSize,int contentSize,int buttonSize){
        // Needs all four views present, since none of them is null-checked; sizes use TextView's
        // default unit, scaled pixels.
        tv_title.setTextSize(titleSize);
        tv_content.setTextSize(contentSize);
        btn_confirm.setTextSize(buttonSize);
        btn_cancel.setTextSize(buttonSize);
    }

    /**
     * 设置字体颜色
     */
    public void setTextColor(int titleSize,int contentSize,int buttonSize){
        // The three ints are applied as color values as they stand; like setTextSize, this needs
        // all four views.
        tv_title.setTextColor(titleSize);
        tv_content.setTextColor(contentSize);
        btn_confirm.setTextColor(buttonSize);
        btn_cancel.setTextColor(buttonSize);
    }
}
