/*
 * Callbacks for ShakeDialog's cancel, confirm and dismiss button actions.
 */
package com.evmeren.enterprice.interfaces;

import com.evmeren.enterprice.view.ShakeDialog;

/**
 * @Description ShakeDialog按钮的接口 
 */
public interface DialogOperate{
	     void cancel(ShakeDialog dialog);  
	     void confirm(ShakeDialog dialog);  
	     void dismiss();  
	 }
