/*
 * Binds the directory's list of CategorieModel items to row views. Each row's widgets are looked
 * up once and kept in a CategoryViewHolder, which is stored as the tag of the row, its action
 * button and its action layout, so click listeners can get back to the holder and its model from
 * any of those views. Colors, backgrounds and the subscribe and unsubscribe listeners are all read
 * from the owning CalendarRssDirectory, so those fields must be set before the list is shown.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.subscription.model.CategorieModel;

import java.util.List;

class CategoryAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied; positions index straight into it.
	 */
	private List items;
	final CalendarRssDirectory directory;
	
	private LayoutInflater inflater;

	public CategoryAdapter(CalendarRssDirectory paramCalendarRssDirectory,
			Context paramContext, List items) {
		directory = paramCalendarRssDirectory;
		inflater = LayoutInflater.from(paramContext);
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		// The position doubles as the id, so an id changes whenever items before it are added or
		// removed.
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		CategoryViewHolder localCategoryViewHolder;
		// A null view means there is no recycled row to reuse; otherwise the holder is read back
		// from the tag set below.
		if (paramView == null) {
			paramView = inflater.inflate(R.layout.rss_directory_item_view, null);
			localCategoryViewHolder = new CategoryViewHolder(this);
			localCategoryViewHolder.title = ((TextView) paramView.findViewById(R.id.rss_directory_item_title));
			localCategoryViewHolder.summary = ((TextView) paramView.findViewById(R.id.rss_directory_item_summary));
			localCategoryViewHolder.detail = ((TextView) paramView.findViewById(R.id.rss_directory_item_detail));
			localCategoryViewHolder.icon = ((ImageView) paramView.findViewById(R.id.rss_directory_item_icon));
			localCategoryViewHolder.actionButton = ((Button) paramView.findViewById(R.id.rss_directory_item_action));
			localCategoryViewHolder.actionLayout = ((RelativeLayout) paramView.findViewById(R.id.rss_directory_item_action_layout));
			localCategoryViewHolder.progress = ((ProgressBar) paramView.findViewById(R.id.rss_directory_item_progress));
			// Tagging the button and the layout with the holder lets SubscribeClickListener2 and
			// UnsubscribeClickListener recover the row's model from the clicked view.
			localCategoryViewHolder.actionButton.setTag(localCategoryViewHolder);
			localCategoryViewHolder.actionLayout.setTag(localCategoryViewHolder);
			paramView.setTag(localCategoryViewHolder);
		} else {
			localCategoryViewHolder = (CategoryViewHolder) paramView.getTag();
		}
		// Colors, visibility and listeners are set on every bind because a recycled row still
		// carries the state of the item it showed before.
		localCategoryViewHolder.title.setTextColor(directory.accentColor);
		localCategoryViewHolder.summary.setTextColor(directory.hintColor);
		localCategoryViewHolder.summary.setVisibility(View.GONE);
		localCategoryViewHolder.model = ((CategorieModel) items.get(paramInt));
		// The model keeps a reference to the row it is currently bound to.
		localCategoryViewHolder.model.setView(paramView);
		if (-4L == localCategoryViewHolder.model.getCategoryId()) {
			//全部订阅 不显示任何按钮
			localCategoryViewHolder.actionLayout.setVisibility(View.GONE);
			localCategoryViewHolder.actionButton.setVisibility(View.GONE);
			localCategoryViewHolder.icon.setVisibility(View.GONE);
		} else if (localCategoryViewHolder.model.isSubscribed()) {
			if (localCategoryViewHolder.model.isSelected()) {//已订阅
				localCategoryViewHolder.actionButton.setBackgroundDrawable(directory.unsubscribeBackground);
				localCategoryViewHolder.actionButton.setText(R.string.rss_directory_subscribed);
				localCategoryViewHolder.actionButton.setTextColor(directory.unsubscribeTextColor);
				localCategoryViewHolder.actionLayout.setOnClickListener(directory.unsubscribeClickListener);
				localCategoryViewHolder.actionButton.setOnClickListener(directory.unsubscribeClickListener);
			} else {//未订阅
				localCategoryViewHolder.actionButton.setBackgroundDrawable(directory.subscribeBackground);
				localCategoryViewHolder.actionButton.setText(R.string.rss_directory_add_to_my_subscription);
				localCategoryViewHolder.actionButton.setTextColor(directory.subscribeTextColor);
				localCategoryViewHolder.actionLayout.setOnClickListener(directory.subscribeClickListener);
				localCategoryViewHolder.actionButton.setOnClickListener(directory.subscribeClickListener);
			}
			localCategoryViewHolder.actionLayout.setVisibility(View.VISIBLE);
			localCategoryViewHolder.actionButton.setVisibility(View.VISIBLE);
			localCategoryViewHolder.icon.setVisibility(View.GONE);
		} else {
			// Items that cannot be subscribed get no action button or layout.
			localCategoryViewHolder.actionLayout.setVisibility(View.GONE);
			localCategoryViewHolder.actionButton.setVisibility(View.GONE);
		}
		localCategoryViewHolder.title.setText(localCategoryViewHolder.model
				.getName());
		return paramView;
	}
}
