/*
 * Shows a list of ConfirmListBuildingBean items in a dialog styled MessageDialog, with a close
 * icon and a hint text that replaces the list when there is no data. The constructor only stores
 * the list, the callback and the context. onCreate inflates the layout, then initView builds the
 * adapter and sizes the window, then registerListener hooks up the close icon, so the views exist
 * only after onCreate. The context must be an Activity, because setViewLocation casts it to one to
 * read the display size.
 */
package com.evmeren.enterprice.view.building;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.building.ConfirmBuildingListAdapter;
import com.evmeren.enterprice.bean.building.ConfirmListBuildingBean;
import com.evmeren.enterprice.util.Utils;

import java.util.List;

/**
 * 顶部弹框listview
 */
public class ConfirmBuildingListDialog extends Dialog implements View.OnClickListener {
    /**
     * 顶部弹框整个
     */
    private LinearLayout ll_layout;
    /**
     * listview
     */
    private ListView mListView;
    /**
     * 无内容提示
     */
    private TextView tv_no_msg;
    /**
     * 顶部弹框适配器
     */
    private ConfirmBuildingListAdapter mConfirmBuildingAdapter;
    /**
     * Handed to ConfirmBuildingListAdapter when initView builds it; setCallBack only replaces this
     * field.
     */
    private SelectItemCallBack mSelectItemCallBack;
    private Context mContext;
    /**
     * 关闭按钮
     */
    private ImageView closeBtn;
    private List<ConfirmListBuildingBean> mConfirmListBeans;


    public ConfirmBuildingListDialog(Context context, List<ConfirmListBuildingBean> mConfirmListBeans, SelectItemCallBack mSelectItemCallBack) {
        super(context, R.style.MessageDialog);
        this.mSelectItemCallBack=mSelectItemCallBack;
        this.mContext = context;
        this.mConfirmListBeans = mConfirmListBeans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_building_list_dialog);
        initView();
        registerListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        mListView = (ListView) findViewById(R.id.case_listView);
        tv_no_msg = (TextView) findViewById(R.id.tv_no_msg);
        // A null list counts as empty: the hint is shown and the list hidden, yet the adapter
        // below is still built with that null list.
        if (mConfirmListBeans == null || mConfirmListBeans.size() == 0) {
            tv_no_msg.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            tv_no_msg.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
        mConfirmBuildingAdapter = new ConfirmBuildingListAdapter(mContext, mConfirmListBeans,mSelectItemCallBack);
        mListView.setAdapter(mConfirmBuildingAdapter);
        closeBtn = (ImageView) findViewById(R.id.iv_close);
        this.getTotalHeightofListView(ll_layout);
        setViewLocation();

        // Touching outside the dialog closes it, as well as the close icon does.
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * 设置布局位置
     */
    private void setViewLocation() {
        // Sums the measured heights of ll_layout's direct children, not of individual list rows.
        int listheight = this.getTotalHeightofListView(ll_layout);
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();// 获取屏幕宽、高用
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.x = 0;
        p.y = Utils.getDeviceWH(mContext)[1];
        p.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Keeps the window height between a third and two thirds of the display height, dividing
        // before multiplying: for a 1000 px display the cap is 333*2=666 and the floor 333.
        // Between those bounds p.height is left as the window already had it.
        if (listheight > d.getHeight() / 3 * 2)
            p.height = d.getHeight() / 3 * 2;
        if (listheight < d.getHeight() / 3)
            p.height = d.getHeight() / 3;

       // Pushes the changed attributes to the window so the new position and size take effect.
       this.onWindowAttributesChanged(p);
    }


    /**
     * 注册监听器
     */
    private void registerListener() {
        closeBtn.setOnClickListener(this);
    }

    /**
     * 设置回调函数
     */
    public void setCallBack(SelectItemCallBack callBack) {
        this.mSelectItemCallBack = callBack;
    }

    /**
     * Passed through to ConfirmBuildingListAdapter together with the list; it receives a single
     * int id.
     */
    public interface SelectItemCallBack {
        public void onSelect(int cityID);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon's id is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
        }
    }

    /**
     * 计算高度
     */
    public int getTotalHeightofListView(LinearLayout listView) {
        // Each child is measured with UNSPECIFIED specs so it reports its full wanted height, free
        // of parent limits; children of 120 and 300 px give 420.
        int totalHeight = 0;
        for (int i = 0; i < listView.getChildCount(); i++) {
            View listItem = listView.getChildAt(i);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
    }


}
