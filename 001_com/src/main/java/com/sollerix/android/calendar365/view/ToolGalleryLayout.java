/*
 * Hosts the paged tool gallery. It inflates its layout, binds a ToolGridAdapter that shows six
 * tools per page, and wires page, click and touch listeners that share selectedTool and pressCount
 * through this layout. setTools swaps in a new tool list and resizes the page indicator.
 */
package com.sollerix.android.calendar365.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.subscription.model.DateFormatter;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;
import com.sollerix.android.calendar365.view.rss.PageIndicatorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ToolGalleryLayout extends FrameLayout {
	/**
	 * List of ToolInfo entries read by the adapter, which cuts pages from it in order.
	 */
	List items = new ArrayList();
	ToolInfo selectedTool = null;
	Gallery gallery;
	PageIndicatorView pageIndicator;
	ToolGridAdapter adapter;
	int pressCount = 0;
	/**
	 * Optional overrides keyed by tool label, applied to tools whose description is "rss"; null
	 * means no overrides apply.
	 */
	Map rssIcons = null;
	Map rssTexts = null;
  
	public ToolGalleryLayout(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.tool_gallery_layout, null);
		gallery = (Gallery) view.findViewById(R.id.tool_gallery);
		pageIndicator = (PageIndicatorView) view
				.findViewById(R.id.gallery_page_indicator);
		adapter = new ToolGridAdapter(this);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(new PageSelectedListener(this));
		gallery.setOnItemClickListener(new ToolClickListener(this));
		gallery.setOnTouchListener(new GalleryTouchListener(this));
		addView(view);
		
		if(ToolManager.isToolInstalled(context, "com.sollerix.android.calendar365.CalendarRss")) {
			Calendar endDate = Calendar.getInstance();
			endDate.add(Calendar.DATE, 30);
			Calendar startDate = (Calendar) endDate.clone();
			startDate.add(Calendar.DATE, -37);
			DateFormatter.format2("yyyyMMdd", startDate.getTime());
			DateFormatter.format2("yyyyMMdd", endDate.getTime());
		}
	}

	public void setTools(List list) {
		this.items = list;
		// Setting the same adapter again makes the gallery rebuild its pages from the new list.
		gallery.setAdapter(adapter);
		// six tools per gallery page
		if (items.size() > 6) {
			// E.g. 7 tools give 6/6 + 1 = 2 pages and 13 tools give 3; six or fewer set 0.
			pageIndicator.setTotalPage((items.size() - 1) / 6 + 1);
		} else {
			pageIndicator.setTotalPage(0);
		}
	}

}
