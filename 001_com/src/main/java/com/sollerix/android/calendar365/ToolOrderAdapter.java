/*
 * Lists the user's tools for reordering in ToolOrderDialog. Rows come from this class's own items
 * list, not from the ArrayAdapter's backing list, because getCount, getItem and getToolInfo all
 * read items. Each row shows a delete icon, the tool's name, the tool's icon and a drag handle,
 * and gets a background chosen by its position. Delete taps reach ToolOrderDeleteListener through
 * the ToolInfo stored on the icon's tag.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.tools.entities.MyToolInfo;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;

import java.util.ArrayList;
import java.util.List;

public class ToolOrderAdapter extends ArrayAdapter {
	LayoutInflater inflater;
	final ToolOrderDialog dialog;

	public ToolOrderAdapter(ToolOrderDialog dialog, Context context) {
		super(context, R.layout.draggable_list_item, new ArrayList());
		this.dialog = dialog;
		inflater = LayoutInflater.from(context);
	}

	private View createView(int position, View convertView) {
		ToolOrderViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tool_order_edit_item, null);
			viewHolder = new ToolOrderViewHolder(this);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tool_title);
			viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.tool_move_icon);
			viewHolder.closeIcon = (ImageView) convertView.findViewById(R.id.close);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ToolOrderViewHolder) convertView.getTag();
		}
		// The setup tool gets no delete icon and no delete listener, so this row offers no way to
		// remove it.
		if (getToolInfo(position) instanceof MyToolInfo 
				&& ((MyToolInfo) getToolInfo(position)).getClassName().equals("com.sollerix.android.calendar365.CalendarSetup")) {
			viewHolder.iconView.setVisibility(View.GONE);
		} else {
			viewHolder.iconView.setVisibility(View.VISIBLE);
			viewHolder.iconView.setImageDrawable(dialog.theme.getDrawable( R.drawable.minus));
			// The tag carries the tool itself, which ToolOrderDeleteListener reads to decide
			// between uninstalling and removing.
			viewHolder.iconView.setTag(getToolInfo(position));
			viewHolder.iconView.setOnClickListener(new ToolOrderDeleteListener(this));
		}

		viewHolder.titleView.setTextColor(Color.parseColor("#6b6b6b"));
		viewHolder.titleView.setText(ToolOrderAdapter.this.getToolInfo(position).getName());
		viewHolder.statusIcon.setImageDrawable(getToolInfo(position).getIcon());
		viewHolder.closeIcon.setImageDrawable(dialog.theme.getDrawable(R.drawable.vdragger));
		return convertView;
	}

	/**
	 * Example with four rows: 0 gets selectedIcon, 1 gets hiddenIcon, 2 gets dragIcon and 3, being
	 * last and odd, gets doneIcon. A single row gets normalIcon, and a last row at an even
	 * position gets fixedIcon.
	 */
	private Drawable pickBackground(int position) {
		if (getCount() == 1) {
			return dialog.normalIcon;
		} else if (position == 0) {
			return dialog.selectedIcon;
		} else if (position % 2 == 1) {
			return position == getCount() - 1 ? dialog.doneIcon : dialog.hiddenIcon;
		} else {
			return position == getCount() - 1 ? dialog.fixedIcon : dialog.dragIcon;
		}
	}

	public ToolInfo getToolInfo(int position) {
		return (ToolInfo) items.get(position);
	}

	/**
	 * Replaced by setItems, which keeps the list object it is given rather than a copy, so later
	 * edits to that list show after notifyDataSetChanged.
	 */
	List	items	= new ArrayList();

	public void setItems(List names) {
		items = names;
		// Padding and background are cleared on the dialog's list view each time new items arrive.
		dialog.listView.setPadding(0, 0, 0, 0);
		dialog.listView.setBackgroundDrawable(null);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getToolInfo(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = createView(position, convertView);
		// Layout params are set on every row, so rows fill the list width whatever layout they
		// were inflated with.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		view.setBackgroundDrawable(pickBackground(position));
		return view;
	}

}
