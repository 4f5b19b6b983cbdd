/*
 * Shows a list of DetailData rows in a dialog that spans the screen width. The dialog builds its
 * adapter once, in the constructor, and updateData later refreshes it. The close icon or a touch
 * outside the dialog dismisses it.
 */
package com.evmeren.enterprice.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.DetaliDialogAdapter;
import com.evmeren.enterprice.bean.DetailData;

import java.util.List;

/**
 * 统计详情对话框：列出每一项的图标、名称和数值，点关闭按钮消失
 */
public class StatistDetailDialog extends Dialog implements View.OnClickListener {

    private DetaliDialogAdapter adapter;

    public StatistDetailDialog(Activity activity, List<DetailData> datas) {
        super(activity, R.style.MyDialog);
        setContentView(R.layout.dialog_statist_detail);
        // The width is set after setContentView so the window spans the screen, while the height
        // follows the list.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        ListView listView = (ListView) findViewById(R.id.lv_detail_title);
        adapter = new DetaliDialogAdapter(activity, datas);
        listView.setAdapter(adapter);
        findViewById(R.id.iv_detail_close).setOnClickListener(this);
    }

    /**
     * Passes the new rows to the same adapter, so the ListView keeps its adapter and is not bound
     * again.
     */
    public void updateData(List<DetailData> datas) {
        adapter.update(datas);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
