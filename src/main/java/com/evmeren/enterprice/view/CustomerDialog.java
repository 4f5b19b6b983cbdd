/*
 * Builds an AlertDialog from the given activity, shows it, puts the layout resource into its
 * window and then sizes that window, either wrapping its content or filling the screen. After
 * sizing, the window and the dialog go to the registered callback so the caller can find views and
 * attach listeners. The callback must be set before a show method is called or it is not reached.
 * Only the most recently shown dialog is kept for dismissDlg.
 */
package com.evmeren.enterprice.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义布局的对话框：显示后把布局放进窗口，再把窗口交给调用方去找控件、设置监听
 */
public class CustomerDialog {

    private final Activity activity;
    private final int layoutId;
    private AlertDialog alertDialog;
    private CustomerViewInterface customerViewInterface;

    public CustomerDialog(Activity activity, int layoutId) {
        this.activity = activity;
        this.layoutId = layoutId;
    }

    public void setOnCustomerViewCreated(CustomerViewInterface customerViewInterface) {
        this.customerViewInterface = customerViewInterface;
    }

    /**
     * 居中显示
     */
    public void showDlg() {
        Window window = show();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        created(window);
    }

    /**
     * 铺满屏幕显示
     */
    public void showDlgFullScreen() {
        Window window = show();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        created(window);
    }

    /**
     * Does nothing before the first show or when the dialog is already dismissed.
     */
    public void dismissDlg() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    private Window show() {
        // Each show creates a new dialog and overwrites the field, so dismissDlg reaches only the
        // latest one.
        alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The content is set after show(), once the dialog has installed its own content, so this
        // layout replaces it.
        window.setContentView(layoutId);
        // Lets the EditTexts of the layout bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return window;
    }

    private void created(Window window) {
        // Without a callback the dialog is shown but nothing in it is wired up.
        if (customerViewInterface != null) {
            customerViewInterface.getCustomerView(window, alertDialog);
        }
    }

    public interface CustomerViewInterface {
        void getCustomerView(Window window, AlertDialog alertDialog);
    }
}
