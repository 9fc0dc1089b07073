/*
 * Feeds an ExpandableListView from the ContactGroup sections held in items, shown in list order.
 * Children of type-1 groups are drawn as name-and-number rows. Children of any other type get a
 * title, a type value and the group's icon, and long names are cut to fit the screen width. Other
 * classes change the sections through addGroup, replaceGroup and removeEmptyGroup, which edit the
 * list in place and do not call notifyDataSetChanged themselves. The display width comes from the
 * owning SelectContact's window, and the header color from its backgroundColor.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class ContactExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater childInflater;
	private LayoutInflater groupInflater;
	/**
	 * Holds ContactGroup objects only, since every accessor casts its elements to ContactGroup.
	 */
	private List				items	= new ArrayList();
	final SelectContact contact;
	public ContactExpandableAdapter(SelectContact contact, Context context) {
		this.contact = contact;
		this.context = context;
		childInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		groupInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Drops only the first group, and only when its type is 0. An empty list, or a first group of
	 * any other type, is left unchanged.
	 */
	public void removeEmptyGroup() {
		if (items.size() > 0
				&& (((ContactGroup) items.get(0)).getType() == 0)) {
			items.remove(0);
		}
	}

	/**
	 * Only type 1 is handled. The first group of that type is removed and the new group is
	 * appended, so it ends up last; if there was no such group it is simply appended. Other types
	 * change nothing.
	 */
	public void replaceGroup(int type, ContactGroup group) {
		switch (type) {
		case 1:
			for (int i = 0; i < items.size(); i++) {
				if (((ContactGroup) items.get(i)).getType() == type) {
					items.remove(i);
					break;
				}
			}
			items.add(group);
		}
	}

	public void addGroup(ContactGroup group) {
		items.add(group);
	}

	public Object getChild(int groupPosition, int childPosition) {
		ContactGroup contactGroup = (ContactGroup) items.get(groupPosition);
		return contactGroup.getChild(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		ContactGroup contactGroup = (ContactGroup) getGroup(groupPosition);
		if (contactGroup.getType() == 1) {
			ChildViewHolder viewHolder;
			// The tag is checked by class because a recycled row may come from the other row
			// layout; on a mismatch a fresh row is inflated.
			if (convertView != null && convertView.getTag() instanceof ChildViewHolder) {
				viewHolder = (ChildViewHolder) convertView.getTag();
			} else {
				convertView = childInflater.inflate(R.layout.contact_item_view2,
						null);
				viewHolder = new ChildViewHolder(this);
				viewHolder.nameView = ((TextView) convertView.findViewById(R.id.name));
				viewHolder.numberView = ((TextView) convertView.findViewById(R.id.number));
				
				convertView.setTag(viewHolder);
			}
			ContactGroup group = (ContactGroup) items.get(groupPosition);
			ContactItem item = group.getChild(childPosition);
			if (item != null) {
				viewHolder.nameView.setText(item.getName());
				viewHolder.numberView.setText(item.getNumber());
			}
		} else {
			ContactViewHolder2 viewHolder;
			if (convertView != null && convertView.getTag() instanceof ContactViewHolder2) {
				viewHolder = (ContactViewHolder2) convertView.getTag();
			} else {
				convertView = childInflater.inflate(R.layout.select_calendar_child_item_view, null);
				viewHolder = new ContactViewHolder2(this);
				viewHolder.nameView = ((TextView) convertView.findViewById(R.id.calendar_title));
				viewHolder.detailView = ((TextView) convertView.findViewById(R.id.account_name));
				viewHolder.iconView = ((ImageView) convertView.findViewById(R.id.icon));
	
				convertView.setTag(viewHolder);
			}
			ContactGroup group = (ContactGroup) items.get(groupPosition);
			ContactItem item = group.getChild(childPosition);
			if (item != null) {
				String name = item.getName();
				float measureText = viewHolder.nameView.getPaint().measureText(name);
				DisplayMetrics dm = new DisplayMetrics(); 
				contact.getWindowManager().getDefaultDisplay().getMetrics(dm);
				float size = dm.widthPixels;

				// Example: on a 720-pixel-wide display the limit is 690. A name measuring 700
				// loses its last character repeatedly until the name plus "…" measures under 690,
				// and then the ellipsis is appended. A name within the limit is shown whole.
				if (measureText> size - 30) {
					while (!(viewHolder.nameView.getPaint().measureText(name + "…") < size - 30)) {
						name = name.substring(0, name.length() - 1);
					}
					name += "…";
				} 
				
				viewHolder.nameView.setText(name);
				// The int type is turned into text first, because setText(int) would treat the
				// value as a string resource id.
				viewHolder.detailView.setText(item.getType()+"");
				viewHolder.iconView.setImageResource(contactGroup
						.getIconRes());
			}
		}
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		ContactGroup contactGroup = (ContactGroup) items.get(groupPosition);
		return contactGroup.getChildCount();
	}

	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	public int getGroupCount() {
		return items.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder viewHolder;
		// Group rows use a single layout, so any recycled view already carries a GroupViewHolder
		// tag.
		if (convertView == null) {
			convertView = groupInflater.inflate(R.layout.contact_group_item_view, null);
			viewHolder = new GroupViewHolder(this);
			viewHolder.titleView = ((TextView) convertView.findViewById(R.id.group_name));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupViewHolder) convertView.getTag();
		}
		ContactGroup group = (ContactGroup) getGroup(groupPosition);
		if (group != null) {
			viewHolder.titleView.setBackgroundColor(contact.backgroundColor);
			viewHolder.titleView.setText(group.title);
		}
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}
	
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
}
