/*
 * Stand-in for the Umeng "newxp" app-exchange (ad) view manager, which is not rebuilt.
 * The constructor and addView work; addView puts nothing into the given views, so the exchange list stays empty.
 */
package com.umeng.newxp.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.newxp.controller.ExchangeDataService;

public class ExchangeViewManager {

	final Context context;
	final ExchangeDataService service;

	public ExchangeViewManager(Context context, ExchangeDataService service) {
		this.context = context;
		this.service = service;
	}

	public void addView(ViewGroup container, ListView listView) {
	}
}
