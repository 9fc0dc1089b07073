/*
 * Hides the soft keyboard for the window holding the given view, then clears that view's focus,
 * which happens even when no input method service is returned.
 */
package com.sollerix.android.calendar365.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

	/**
	 * 隐藏系统键盘
	 */
	public static void hideSoftInput(View v){
		InputMethodManager imm = (InputMethodManager) v.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {  
		    imm.hideSoftInputFromWindow(v.getWindowToken(),0);  
		}
		v.clearFocus();
	}
}
