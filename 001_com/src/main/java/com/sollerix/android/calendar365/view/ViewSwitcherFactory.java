/*
 * Supplies ViewSwitcher children by inflating a fresh copy of the loading layout on each makeView
 * call. ViewSwitcher.setFactory asks for two such views, one for each child.
 */
package com.sollerix.android.calendar365.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewSwitcher.ViewFactory;

import com.sollerix.android.calendar365.R;

public class ViewSwitcherFactory implements ViewFactory {
	private Context context;
	public ViewSwitcherFactory(Context context){
		this.context = context;
	}
	
	private View inflateView(){
		return LayoutInflater.from(context).inflate(R.layout.loading, null);
	}

	@Override
	public View makeView() {
		View v = inflateView();
		return v;
	}

}
