/*
 * Backs the lists of the app-management screen in two modes: mode 0 for installed tools and mode 1
 * for tools that can be installed. getView builds a draggable row with a delete icon when the mode
 * 0 installed list has a drag listener; otherwise it builds a row with name, icon and status
 * subtitle. Every row then gets full-width layout params and a background chosen by its position.
 * setItems swaps the list, adjusts the owning AppManageView's title and list padding and
 * backgrounds, and notifies; every notify recomputes the heights of both lists.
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

import com.sollerix.android.calendar365.b.IconLoadTask;
import com.sollerix.android.calendar365.tools.entities.FriendToolInfo;
import com.sollerix.android.calendar365.tools.entities.InternetToolInfo;
import com.sollerix.android.calendar365.tools.entities.MyToolInfo;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;

import java.util.ArrayList;
import java.util.List;

public class ToolListAdapter extends ArrayAdapter {

	final AppManageView manageView;
	
	/**
	 * This list is separate from the empty list given to the ArrayAdapter constructor; getCount
	 * and getItem are overridden to read this one instead.
	 */
	List items = new ArrayList();

	LayoutInflater inflater;
	
	// 0: installed tools list, 1: tools that can be installed
	int mode;
	
	public ToolListAdapter (AppManageView manageView,Context context,int mode) {
		super(context, R.layout.contact_row, new ArrayList());
		this.manageView = manageView;
		inflater = LayoutInflater.from(context);
		this.mode = mode;
	}
	
	private View bindToolView(int position,View row) {
		ContactViewHolder holder;
		if(row == null) {
			row = inflater.inflate(R.layout.contact_row, null);
			holder = new ContactViewHolder(this) ;
			holder.title = (TextView)row.findViewById(R.id.title);
			holder.checkIcon = (ImageView)row.findViewById(R.id.checkicon);
			holder.subtitle = (TextView)row.findViewById(R.id.subtitle);
			row.setTag(holder);
		} else {
			holder = (ContactViewHolder)row.getTag();			
		}
		ToolInfo info = getTool(position);
		// A new listener is set on every bind, so a recycled row acts on the tool it now shows.
		holder.subtitle.setOnClickListener(new ToolClickListener2(this,info));
		holder.title.setTextColor(manageView.theme.getColorStateList2(R.color.contact_title_color_selector));
		holder.title.setText(info.getName());
		// The icon is cleared first, so a recycled row does not keep the previous tool's icon
		// while an async load runs.
		holder.checkIcon.setImageDrawable(null);
		if (info.getIcon() != null) {
			holder.checkIcon.setImageDrawable(info.getIcon());
		}
		else {
			// When the info has no icon, the view is tagged with its tool and both are handed to
			// IconLoadTask with the context.
			holder.checkIcon.setTag(info);
			IconLoadTask iconLoadTask = new IconLoadTask();
			iconLoadTask.execute(this.getContext(), info,holder.checkIcon);
		}
		// In mode 1, internet tools show a red install badge and tools already owned show a grey
		// installed badge.
		if (mode == 1) {
			holder.subtitle.setVisibility(View.VISIBLE);
			if (info instanceof InternetToolInfo) {
				holder.subtitle.setText(R.string.tool_install);
				holder.subtitle.setTextColor(manageView.focusedColor);
				holder.subtitle.setBackgroundDrawable(manageView.theme.getDrawable2(R.drawable.xxianxia_red));
			}else if (info instanceof MyToolInfo) {
				holder.subtitle.setText(R.string.tool_installed);
				holder.subtitle.setTextColor(manageView.subtitleColor);
				holder.subtitle.setBackgroundDrawable(manageView.theme.getDrawable2(R.drawable.xxianxia_gray));
			}
		}else {
			// In mode 0, only followed friend tools show a grey follow label. All other tools hide
			// the subtitle with INVISIBLE, which keeps its space in the row.
			if (info instanceof FriendToolInfo) {
				if (((FriendToolInfo)info).isFollowing()) {
					holder.subtitle.setVisibility(View.VISIBLE);
					holder.subtitle.setText(R.string.sns_follow);
					holder.subtitle.setTextColor(manageView.subtitleColor);
					holder.subtitle.setBackgroundDrawable(manageView.theme.getDrawable2(R.drawable.xxianxia_gray));
				}else {
					holder.subtitle.setVisibility(View.INVISIBLE);
				}
			}else {
				holder.subtitle.setVisibility(View.INVISIBLE);
			}
		}
		
		return row;
	}
	
	/**
	 * A single row gets iconTool and row 0 gets iconFriend. Later odd rows get iconMy and even
	 * rows iconInternet, except the last row, which gets iconRemove or iconAdd by parity. For
	 * example, with 4 rows: iconFriend, iconMy, iconInternet, iconRemove.
	 */
	private Drawable getBackgroundForPosition(int position) {
		if (getCount() == 1)
		{
			return manageView.iconTool;
		}
		else if (position == 0)
		{
			return manageView.iconFriend;
		}
		else if (position % 2 == 1)
		{
			if (position == getCount()-1)
			{
				return manageView.iconRemove;
			}
			else
			{
				return manageView.iconMy;
			}
		}
		else
		{
			if (position == getCount()-1)
			{
				return manageView.iconAdd;
			}
			else
			{
				return manageView.iconInternet;
			}
		}
	}
	
	private View bindSortableView(int position,View row) {
		ContactViewHolder holder;
		if(row == null) {
			row = inflater.inflate(R.layout.sortable_row, null);
			holder = new ContactViewHolder(this) ;
			holder.icon = (ImageView)row.findViewById(R.id.icon);
			holder.title = (TextView)row.findViewById(R.id.title);
			holder.checkIcon = (ImageView)row.findViewById(R.id.checkicon);
			holder.arrowIcon = (ImageView)row.findViewById(R.id.arrowicon);
			row.setTag(holder);
		} else {
			holder = (ContactViewHolder)row.getTag();			
		}
		// The tool whose class name is the calendar setup screen gets no delete icon. Every other
		// tool's delete icon is tagged with its tool and handled by ToolClickListener3.
		if (getTool(position) instanceof MyToolInfo && ((MyToolInfo)getTool(position)).getClassName().equals("com.sollerix.android.calendar365.CalendarSetup")) {
			holder.icon.setVisibility(View.GONE);
		}else {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageDrawable(manageView.theme.getDrawable2(R.drawable.xdel));
			holder.icon.setTag(getTool(position));
			holder.icon.setOnClickListener(new ToolClickListener3(this));
		}
		holder.title.setTextColor(Color.parseColor("#6b6b6b"));
		holder.title.setText(getTool(position).getName());
		holder.checkIcon.setImageDrawable(getTool(position).getIcon());
		holder.arrowIcon.setImageDrawable(manageView.theme.getDrawable2(R.drawable.icon_dragarrow_small));
		return row;
	}
	
	public ToolInfo getTool(int position){
		return ((ToolInfo) items.get(position));
	}
	/**
	 * The given list itself is stored, not a copy. In mode 0 an empty list hides the section
	 * title; in mode 1 an empty list gives the available list a bottom border.
	 */
	public void setItems(List Items) {
		this.items = Items;
		if (mode == 0) {
			if (items.size() == 0) {
				manageView.titleView.setVisibility(View.GONE);
			}else {
				manageView.titleView.setVisibility(View.VISIBLE);
				manageView.installedList.setPadding(0, 0, 0, 0);
				manageView.installedList.setBackgroundDrawable(null);
			}
		}else {
			if (items.size() == 0) {
				manageView.availableList.setBackgroundDrawable(manageView.theme.getDrawable2(R.drawable.bottom_border));
			}else {
				manageView.availableList.setPadding(0, 0, 0, 0);
				manageView.availableList.setBackgroundDrawable(null);
			}
		}
		// This goes through the override below, so both list heights are recomputed.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getTool(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		// Sortable rows are used only in mode 0 while the installed list has a drag listener set;
		// all other cases get tool rows.
		if (mode == 0 && manageView.installedList.getDragListener() != null) {
			row = bindSortableView(position, convertView);
		}else {
			row = bindToolView(position, convertView);
		}
		// The rows are inflated with a null parent and so carry no layout params; full-width
		// params are set on every row.
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
		row.setBackgroundDrawable(getBackgroundForPosition(position));
		return row;
	}

	/**
	 * Every data change recomputes the heights of both lists on the shared AppManageView, not only
	 * the list this adapter backs.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		manageView.setListViewHeight(manageView.installedList);
		manageView.setListViewHeight(manageView.availableList);
	}
}
