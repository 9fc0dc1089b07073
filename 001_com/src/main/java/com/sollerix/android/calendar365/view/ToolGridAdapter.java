/*
 * Renders one gallery page per position, filling up to six cells from layout.items. Each filled
 * cell carries its ToolInfo as a tag and has a ToolTouchListener, which is how a click on a page
 * is resolved to one tool. An icon comes from the tool, an rss override or the installed package;
 * failing these, an async IconLoadTask loads it. Titles of rss tools may also be overridden.
 */
package com.sollerix.android.calendar365.view;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.b.IconLoadTask;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.tools.entities.FriendIconTool;
import com.sollerix.android.calendar365.tools.entities.MyIconTool;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;

class ToolGridAdapter extends BaseAdapter {
	/**
	 * One cell id per tool on a page; the index into this array is the slot within the page.
	 */
	int[] cellIds = { R.id.icon_cell_0, R.id.icon_cell_1, R.id.icon_cell_2,
            R.id.icon_cell_3, R.id.icon_cell_4, R.id.icon_cell_5 };
	Drawable background;
	LayoutInflater inflater;
	final ToolGalleryLayout layout;
	SkinManager theme;

    public ToolGridAdapter(ToolGalleryLayout layout) {
        this.layout = layout;
        this.inflater = LayoutInflater.from(layout.getContext());
        theme = SkinManager.getInstance(layout.getContext());
        background = theme.getDrawable2(R.drawable.icon_bg);
    }

    @Override
	public int getCount() {
		// Integer division gives ceil(size / 6) pages; e.g. 13 tools give 3. An empty list still
		// yields one page, because -1 / 6 is 0 in Java.
		return (layout.items.size() - 1) / 6 + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
		// A reused page view is refilled, but slots past the end of the list are left as they are.
		if (view == null) {
			view = inflater.inflate(R.layout.tool_grid_item, null);
		}

		// each page shows up to six tools
		for (int itemId = 0; itemId < 6; ++itemId) {
			if (position * 6 + itemId < layout.items.size()) {
				ToolInfo tool = (ToolInfo) layout.items.get(position * 6
						+ itemId);
                View cell = view.findViewById(cellIds[itemId]);

				cell.setTag(tool);
				cell.setOnTouchListener(new ToolTouchListener(this));
				if (tool.getDescription() != null
						&& tool.getDescription().equals("rss")) {
					// Tools with the rss description are cast to MyIconTool to read their label.
					if (layout.rssIcons != null) {
						String packageName = ((MyIconTool) tool).getLabel();
						if (layout.rssIcons.get(packageName) != null) {
							tool.setIcon((Drawable) layout.rssIcons.get(packageName));
						}
					}
				}
				ImageView icon = (ImageView) cell.findViewById(R.id.tool_icon);
				if (tool instanceof FriendIconTool) {
					FriendIconTool friendIconTool = (FriendIconTool) tool;
					// Only a friend tool with a null getName2 and a nonzero order gets a package
					// drawable here.
					if (friendIconTool.getName2() == null
							&& friendIconTool.getOrder() != 0) {
						friendIconTool.setIcon(ToolManager.getPackageDrawable(layout.getContext(),
										friendIconTool.getOrder(),
										friendIconTool.getUrl()));
					}
				}
				if (tool.getIcon() != null) {
					icon.setImageDrawable(tool.getIcon());
				} else {
					// The ImageView is tagged with the tool before the async load starts.
					icon.setTag(tool);
					IconLoadTask task = new IconLoadTask();
					task.execute(layout.getContext(), tool, icon);
				}
				if (tool.getDescription() != null
						&& tool.getDescription().equals("rss")) {
					if (layout.rssTexts != null) {
						String label = ((MyIconTool) tool).getLabel();
						if (layout.rssTexts.get(label) != null) {
							// Appending "" turns the map value into a String.
							tool.setName(layout.rssTexts
									.get(label) + "");
						}
					}
				}
				TextView title = (TextView) cell.findViewById(R.id.tool_title);
				title.setBackgroundDrawable(theme
						.getDrawable2(R.drawable.icon_title_bg));
				if (tool.getName() != null) {
					title.setVisibility(View.VISIBLE);
					title.setText(tool.getName());
				} else {
					title.setVisibility(View.GONE);
				}
			}
		}
		return view;
	}
}
