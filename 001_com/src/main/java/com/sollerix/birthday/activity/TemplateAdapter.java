/*
 * Feeds an expandable list of blessing templates: each group is a TemplateGroup shown by its name,
 * and each child is a BlessingTemplate shown by its content. Callers fill it with clearGroups and
 * addGroup. Group and child ids are their plain positions, and hasStableIds reports true. Both row
 * kinds reuse convertView and keep their TextView in a holder stored as the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.sollerix.birthday.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;

import java.util.ArrayList;
import java.util.List;

class TemplateAdapter extends BaseExpandableListAdapter {

	public void clearGroups() {
		groups.clear();
	}

	public void addGroup(TemplateGroup group) {
		groups.add(group);
	}

	public Object getChild(int groupPosition, int childPosition) {
		// Positions are not range-checked, so an index outside either list throws from List.get.
		return ((TemplateGroup) groups.get(groupPosition)).getItem(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		View v;
		ChildViewHolder holder;
		if (convertView == null) {
			// The layout is inflated with no parent, so layout params on the item's root element
			// are not applied.
			v = childInflater.inflate(R.layout.blessing_list_item, null);
			holder = new ChildViewHolder(this);
			holder.textView = (TextView) v.findViewById(R.id.text);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ChildViewHolder) v.getTag();
		}

		// A null template leaves the recycled row showing whatever text it held before.
		BlessingTemplate t = ((TemplateGroup) groups.get(groupPosition)).getItem(childPosition);
		if (t != null) {
			holder.textView.setText(t.getContent());
			// Measuring with spec 0 for both dimensions asks the text view for its size with no
			// constraint.
			holder.textView.measure(0, 0);
		}

		return v;
	}

	public int getChildrenCount(int groupPosition) {
		return ((TemplateGroup) groups.get(groupPosition)).getItemCount();
	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View v;
		GroupViewHolder holder;
		if (convertView == null) {
			v = groupInflater.inflate(R.layout.template_category_item, null);
			holder = new GroupViewHolder(this);
			holder.label = (TextView) v.findViewById(R.id.label);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (GroupViewHolder) v.getTag();
		}

		// A null group leaves the recycled label showing its previous text.
		TemplateGroup group = (TemplateGroup) getGroup(groupPosition);

		if (group != null) {
			String label = group.getName();
			holder.label.setText(label);
		}

		return v;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	/**
	 * addGroup is the only method that adds to this raw list, so every element is a TemplateGroup,
	 * which the casts in the getters rely on.
	 */
	private List groups;

	final BlessingTemplateActivity owner;

	public TemplateAdapter(BlessingTemplateActivity owner, Context context) {

		groups = new ArrayList();
		this.owner = owner;
		childInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		groupInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private LayoutInflater childInflater;

	private LayoutInflater groupInflater;

}
