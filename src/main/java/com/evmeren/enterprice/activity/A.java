/*
 * Minimal activity that only sets the main_middle layout through BaseActivity, passing
 * "AFrameActivity" as the second argument.
 */
package com.evmeren.enterprice.activity;

import android.os.Bundle;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;

public class A extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*设置布局填充*/
        setContentView(R.layout.main_middle, "AFrameActivity");
    }

}
