/*
 * ViewSwitcher factory whose makeView inflates a new layoutitem view, with no parent, on every
 * call. The Calendar passed to the constructor is accepted but not stored.
 */
package com.sollerix.android.calendar365.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewSwitcher;

import com.sollerix.android.calendar365.R;

import java.util.Calendar;

public class LayoutViewFactory implements ViewSwitcher.ViewFactory {

	Context context;
	public LayoutViewFactory(Context context, Calendar calendar) {
		this.context = context;
	}
	
	private View inflateView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layoutitem, null);
		return view;
	}
	
	@Override
	public View makeView() {
		return inflateView();
	}

}
