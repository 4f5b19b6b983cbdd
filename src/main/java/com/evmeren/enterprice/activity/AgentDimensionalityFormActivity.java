/*
 * Activity that implements ChangeDateView.OnDateListener with an empty onClick, so reported date
 * changes have no effect here.
 */
package com.evmeren.enterprice.activity;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.wheelview.widget.view.ChangeDateView;

/**
 * Describe:经纪人绩效表</br>
 */
public class AgentDimensionalityFormActivity extends BaseActivity implements ChangeDateView.OnDateListener{

    @Override
    public void onClick(String type, String date, String dateType) {

    }
}
