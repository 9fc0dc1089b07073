/*
 * Builds a drop-down popup that contains a list of text items and two buttons. The constructor
 * inflates the layout and wires PopupItemAdapter to the shared items list. Callers then add labels
 * with addItems and attach listeners with setButtonListener and setItemListener. They open the
 * popup under an anchor view with showBelow and close it with dismiss. Both buttons share one
 * listener, so that listener must tell them apart by the clicked view.
 */
package com.sollerix.huangli.view.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sollerix.huangli.R;

import java.util.ArrayList;

public class PopupListMenu {

	Context context;
	ArrayList items;
	private PopupWindow popup;
	private TextView buttonA;
	private TextView buttonB;
	private ListView list;

	public PopupListMenu(Context context) {
		super();
		this.context = context;
		// This list is read by PopupItemAdapter through the package-level field, so the two stay
		// in step.
		items = new ArrayList(4);

		View view = LayoutInflater.from(context).inflate(R.layout.widget_picker_a_popmenu, null);
		buttonA = (TextView) view.findViewById(R.id.widget_picker_a_popmenu_button_a);
		buttonB = (TextView) view.findViewById(R.id.widget_picker_a_popmenu_button_b);
		list = (ListView) view.findViewById(R.id.widget_picker_a_popmenu_list);
		
		list.setAdapter(new PopupItemAdapter(this));
		list.setFocusableInTouchMode(true);
		list.setFocusable(true);

		popup = new PopupWindow(view, 120, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The width comes from a dimension resource, and the height wraps the list's content.
		popup = new PopupWindow(view, 
				context.getResources().getDimensionPixelSize(R.dimen.widget_picker_a_popmenu_width),
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void dismiss() {
		popup.dismiss();
	}

	public void setButtonListener(View.OnClickListener listener) {
		buttonA.setOnClickListener(listener);
		buttonB.setOnClickListener(listener);
	}

	public void showBelow(View anchor) {
		// The popup is placed directly under the anchor, pushed down by the gap dimension and with
		// no horizontal shift.
		popup.showAsDropDown(anchor, 0, context.getResources().getDimensionPixelSize(R.dimen.widget_picker_a_popmenu_gap));
		popup.setFocusable(true);
		popup.setOutsideTouchable(false);
		// update() applies the focus and outside-touch settings to a popup that is already
		// showing; without it, they would take effect only the next time the popup is shown.
		popup.update();
	}

	public void setItemListener(AdapterView.OnItemClickListener listener) {
		list.setOnItemClickListener(listener);
	}

	/**
	 * Labels are appended in order, and duplicates are kept.
	 */
	public void addItems(String[] labels) {
		for(String string: labels) {
			items.add(string);
		}
	}
}
