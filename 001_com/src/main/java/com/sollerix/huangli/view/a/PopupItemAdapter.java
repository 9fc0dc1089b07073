/*
 * Adapter that shows the popup menu's items as rows inflated from a layout. It reads
 * PopupListMenu's items list directly, so it always reflects whatever addItems has appended. Rows
 * are recycled: a new view is inflated only when convertView is null. Its PopupItemHolder is
 * stored as the view's tag so later calls can skip findViewById.
 */
package com.sollerix.huangli.view.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollerix.huangli.R;

final class PopupItemAdapter extends BaseAdapter {
	final PopupListMenu owner;
	
	PopupItemAdapter(final PopupListMenu owner) {
		super();
		this.owner = owner;
	}
	
	public int getCount() {
		return owner.items.size();
	}

	public Object getItem(int position) {
		return owner.items.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, because items have no other identity.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PopupItemHolder holder;
		View view;
		if(convertView == null) {
			view = LayoutInflater.from(owner.context).inflate(R.layout.widget_picker_a_popmenu_item, null);
			holder = new PopupItemHolder(this);
			holder.label = (TextView) view.findViewById(R.id.widget_picker_a_popmenu_label);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PopupItemHolder) view.getTag();
		}
		// Items are added as Strings by addItems, which is why this cast to CharSequence holds.
		holder.label.setText((CharSequence) owner.items.get(position));
		
		return view;
	}

}
