/*
 * Shows a non-cancelable ShakeDialog built from the normal_dialog layout, titled 温馨提示 and saying
 * there is no building album; each of its callbacks just dismisses it.
 */
package com.evmeren.enterprice.util;

import android.content.Context;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.interfaces.DialogOperate;
import com.evmeren.enterprice.view.ShakeDialog;

public class ShowShakeDialogUtils {
    /**
     * The callbacks read this static field when they run, so they dismiss whichever dialog was
     * created most recently, not necessarily the one they belong to.
     */
    private static ShakeDialog mShakeDialog;
public static void showDialog2(Context context) {
        
        mShakeDialog = new ShakeDialog(context,
                R.layout.normal_dialog, new DialogOperate() {
                    @Override
                    public void dismiss() {
                        mShakeDialog.dismiss();
                    }

                    @Override
                    public void confirm(ShakeDialog myDialog) {
                        mShakeDialog.dismiss();
                    }

                    @Override
                    public void cancel(ShakeDialog myDialog) {
                        mShakeDialog.dismiss();
                    }
                });
        mShakeDialog.Cancelable(false);
        mShakeDialog.setTitle("温馨提示");
        mShakeDialog.setContent("没有楼盘相册");
        
        mShakeDialog.setContent("确认","");
        mShakeDialog.setTextSize(18, 14, 18);
        mShakeDialog.show();
    }

}
