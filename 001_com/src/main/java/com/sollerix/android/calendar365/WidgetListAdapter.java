/*
 * Shows WidgetManageView's widgetItems as manage_widget_item rows. Each row has a thumbnail, a
 * name, a version, download and date text, and a status icon. Thumbnails come from
 * WidgetImageLoader's cache when present. Otherwise a WidgetImageLoadTask is started and it fills
 * the tagged ImageView later. cachedWidgets is the set of urls with a load already started, and it
 * is shared with that task.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.widgets.WidgetImageLoader;

class WidgetListAdapter extends BaseAdapter {
	final WidgetManageView manageView;
	private Context context;
	private LayoutInflater inflater;
	private WidgetImageLoader loader;

	public WidgetListAdapter(WidgetManageView manageView, Context context) {
		this.manageView = manageView;
		this.context = context;
		inflater = LayoutInflater.from(context);
		loader = new WidgetImageLoader();
	}

	@Override
	public int getCount() {
		return manageView.widgetItems.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is its own position as an Integer, and so is the id. Callers index widgetItems
		// with it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WidgetListViewHolder holder;
		View view = convertView;
		if (convertView == null) {
			holder = new WidgetListViewHolder(manageView);
			view = inflater.inflate(R.layout.manage_widget_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.ic_widget);
			holder.nameView = (TextView) view.findViewById(R.id.tv_widget_name);
			holder.infoView = (TextView) view.findViewById(R.id.tv_widget_info);
			holder.statusView = (TextView) view.findViewById(R.id.ic_widget_status);
			holder.nameView.setTextColor(manageView.accentColor);
			holder.statusView.setTextColor(manageView.subtitleColor);
			view.setTag(holder);
		} else {
			holder = (WidgetListViewHolder) view.getTag();
		}

		// The row is reset to the default icon first, so a recycled row never shows the previous
		// widget's thumbnail while this one loads.
		holder.icon.setImageResource(R.drawable.ic_widget);

		String url = "http://widgets.example/dl/android/" + manageView.widgetItems.get(position).getThumbUrl();
		Bitmap bitmap = loader.getCachedImage(url);
		if (bitmap == null) {
			// start a load only once per image, the task updates the tagged view
			if (manageView.cachedWidgets.contains(url) == false) {
				// The tag is set before the task starts because the task finds this ImageView by
				// its url.
				holder.icon.setTag(url);
				manageView.cachedWidgets.add(url);
				new WidgetImageLoadTask(manageView, context, url).execute();
			}
		} else {
			holder.icon.setImageBitmap(bitmap);
		}

		holder.nameView.setText(manageView.widgetItems.get(position).getName());
		// This builds three lines: version, download count and date, each with a localized label
		// and " : ".
		String extrainfo = manageView.getResources().getString(R.string.manage_version)
				+ " : " + manageView.widgetItems.get(position).getVersion() + "\n"
				+ manageView.getResources().getString(R.string.manage_downloadnum)
				+ " : " + manageView.widgetItems.get(position).getDownloadCount() + "\n"
				+ manageView.getResources().getString(R.string.manage_date)
				+ " : " + manageView.widgetItems.get(position).getDate();

		holder.infoView.setText(extrainfo);
		// Status 0 uses icon 0 and status 1 uses icon 1. Status 2 uses icon 3 when an update is
		// flagged and icon 2 otherwise. Any other status leaves the recycled row's background as
		// it was.
		switch (manageView.widgetItems.get(position).getStatus()) {
		case 0:
			holder.statusView.setBackgroundDrawable(manageView.widgetIcons[0]);
			break;

		case 1:
			holder.statusView.setBackgroundDrawable(manageView.widgetIcons[1]);
			break;

		case 2:
			if (manageView.widgetItems.get(position).isUpdate()) {
				holder.statusView.setBackgroundDrawable(manageView.widgetIcons[3]);
			} else {
				holder.statusView.setBackgroundDrawable(manageView.widgetIcons[2]);
			}
			break;
		}
		return view;
	}

}
