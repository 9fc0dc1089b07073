/*
 * Backs an expandable list in which each group is an RssListType and each child is a Content item
 * from that group's list. Group rows show a title, an item count and an expand arrow. Child rows
 * show a cover image, title, formatted date span, tag names, an unread badge and a divider. Row
 * views are recycled through GroupViewHolder and ChildViewHolder, and every bind re-applies skin
 * colors and drawables from SkinManager. The unlocked flag decides whether child covers are
 * loaded.
 */
package com.sollerix.android.calendar365.view.rss;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.subscription.model.BitmapDiskCache;
import com.sollerix.android.calendar365.subscription.model.BitmapLoadTask;
import com.sollerix.android.calendar365.subscription.model.CategorieModel;
import com.sollerix.android.calendar365.subscription.model.ContentModel.Content;
import com.sollerix.android.calendar365.subscription.model.RssListType;
import com.sollerix.android.calendar365.theme.SkinManager;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class RssExpandableAdapter extends BaseExpandableListAdapter {
	Context context;
	/**
	 * Raw list whose elements are cast to RssListType on access; an element of another type throws
	 * ClassCastException.
	 */
	List groups;
	/**
	 * While false, child rows load cover images; once true, covers are cleared instead.
	 */
	private boolean unlocked = false;
	private BitmapDiskCache bitmapCache = new BitmapDiskCache();
	private LayoutInflater inflater;
	
	SkinManager theme;

	public RssExpandableAdapter(Context ctx, List groups) {
		this.context = ctx;
		this.groups = groups;
		this.inflater = LayoutInflater.from(context);
		this.theme=SkinManager.getInstance(context);
	}

	/**
	 * Builds a fresh, non-recycled group row wired for expanding. The group position is stored as
	 * the view's Integer tag, where the click listener can read it.
	 */
	public View createGroupView(int groupPosition, boolean isExpanded,
			View.OnClickListener expandListener) {
		View v = this.inflater.inflate(R.layout.rss_type_item, null);
		TextView titleTextView = (TextView) v.findViewById(R.id.rssTitleTextView);
		TextView countTextView = (TextView) v.findViewById(R.id.rssCountTextView);
		ImageView arrowImage = (ImageView) v.findViewById(R.id.arrowImage);
		
		titleTextView.setTextColor(theme.getColorStateList2(R.color.rss_type_item_title));
		countTextView.setTextColor(theme.getColorStateList2(R.color.rss_type_item_count));
		v.setBackgroundDrawable(theme.getDrawable2(R.drawable.rss_type_item_bg));
		titleTextView.setText(getGroupItem(groupPosition).getTitle());
		countTextView.setText(getGroupItem(groupPosition).getItems().size() + "");
		if (isExpanded) {
			arrowImage.setImageDrawable(theme.getDrawable2(R.drawable.arrow_up));
		} else {
			arrowImage.setImageDrawable(theme.getDrawable2(R.drawable.arrow_down));
		}
		v.setTag(Integer.valueOf(groupPosition));
		v.setOnClickListener(expandListener);

		return v;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return getChildContent(groupPosition, childPosition);
	}

	/**
	 * An out-of-range position throws from the underlying list, and an item that is not a Content
	 * throws ClassCastException.
	 */
	public Content getChildContent(int groupPosition, int childPosition) {
		return (Content) getGroupItem(groupPosition).getItems().get(childPosition);
	}

	public RssListType getGroupItem(int groupPosition) {
		return (RssListType) this.groups.get(groupPosition);
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

	public boolean isUnlocked() {
		return this.unlocked;
	}

	/**
	 * Always 0; because hasStableIds returns false, ids are not used to track rows across data
	 * changes.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return 0L;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		Content content = getChildContent(groupPosition, childPosition);
		final ChildViewHolder holder;
		// A new row is inflated and its views are looked up once into a holder stored as the
		// view's tag; recycled rows take the holder back from the tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.rss_content_item, null);
			// The holder's link is the summary of the child the row was first built for, and it is
			// not refreshed when the row is reused.
			holder = new ChildViewHolder(this,content.getSummary());

			holder.coverView = (ImageView) convertView
					.findViewById(R.id.content_cover);

			holder.titleView = (TextView) convertView.findViewById(R.id.content_title);
			holder.dateView = (TextView) convertView.findViewById(R.id.content_date);
			holder.tagsView = ((TextView) convertView.findViewById(R.id.content_tag));
			holder.countView = (TextView) convertView.findViewById(R.id.unread_count);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.badge);
			holder.iconView = (ImageView) convertView.findViewById(R.id.arrowLevelTwoItem);

			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

        holder.coverView.setBackgroundDrawable(theme.getDrawable2(R.drawable.bg));

		// The cover's tag is refreshed on every bind, so it names the current child's summary even
		// on a recycled row.
		holder.coverView.setTag(content.getSummary());
		if (!isUnlocked()) {
			
			// The old image is cleared first so a recycled row does not keep showing the previous
			// child's cover while the new one loads.
			holder.coverView.setImageDrawable(null);
			SoftReference bitmapRef = null;
			// The summary serves as both the cache key and the image source. A null or empty
			// summary skips the cache and goes straight to the load task, which gets the summary
			// and the child position.
			if (content.getSummary() != null && !content.getSummary().equals("")) {
				bitmapRef = new SoftReference(bitmapCache.readCachedBitmap(content.getSummary()));
			}
			if (bitmapRef != null && bitmapRef.get() != null) {
				holder.coverView.setImageBitmap((Bitmap) bitmapRef.get());
			} else {
				BitmapLoadTask loadTask = new BitmapLoadTask(context, holder.coverView);
				loadTask.execute(new String[] { content.getSummary(), childPosition + "" });
			}
		}else{
			holder.coverView.setImageDrawable(null);
		}
		
		convertView.setBackgroundColor(theme.getColorStateList2(R.color.rss_content_item_bg).getDefaultColor());
		holder.titleView.setTextColor(theme.getColorStateList2(R.color.rss_content_item_title));
		holder.dateView.setTextColor(theme.getColorStateList2(R.color.rss_conent_item_date));
		holder.tagsView.setTextColor(theme.getColorStateList2(R.color.rss_content_item_tag));

		holder.badgeView.setBackgroundDrawable(theme.getDrawable2(R.drawable.badge));
		holder.iconView.setBackgroundDrawable(theme.getDrawable2(R.drawable.rss_content_item_arrow));
		
		holder.titleView.setText(content.getTitle());

		StringBuilder cDate = new StringBuilder();
		// Both times are read in the Asia/Shanghai zone, and the formatter uses the same zone so
		// the printed fields match the day checks below.
		Calendar startTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		startTime.setTimeInMillis(content.getStartTime());
		Calendar endTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		endTime.setTimeInMillis(content.getEndTime());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		sdf.setTimeZone(startTime.getTimeZone());
		// This tests for the same calendar day.
		if (startTime.get(Calendar.DAY_OF_MONTH) == endTime.get(Calendar.DAY_OF_MONTH)
				&& startTime.get(Calendar.MONTH) == endTime.get(Calendar.MONTH)
				&& startTime.get(Calendar.YEAR) == endTime.get(Calendar.YEAR)) {
			// A 00:00 to 23:59 span shows the date
			// only. Other same-day spans show the start time only.
			if (startTime.get(Calendar.HOUR_OF_DAY) == 0 && startTime.get(Calendar.MINUTE) == 0
					&& endTime.get(Calendar.HOUR_OF_DAY) == 23 && endTime.get(Calendar.MINUTE) == 59) {
				sdf.applyPattern("yyyy-MM-dd");
			}
			cDate.append(sdf.format(startTime.getTime()));
		} else {
			// Spans that cross midnight print both dates without times, joined by a separator; an
			// event from 22:00 to 02:00 the next day shows two consecutive dates.
			sdf.applyPattern("yyyy-MM-dd");
			cDate.append(sdf.format(startTime.getTime())).append(" 至 ") .append(sdf.format(endTime.getTime()));
		}
		holder.dateView.setText(cDate.toString());

		StringBuffer cTag = new StringBuffer();
		// Tag names are joined with a space after each one, the last included; a child with no
		// tags gets an empty string.
		for (CategorieModel tag : (List<CategorieModel>) content.getTags()) {
			cTag.append(tag.getName()).append(" ");
		}
		holder.tagsView.setText(cTag.toString());
		
		holder.countView.setTextColor(theme.getColorStateList2(R.color.count_text));
		
		// A count of zero or less hides the badge and blanks the number.
		if (content.getCount() > 0) {
			holder.badgeView.setVisibility(View.VISIBLE);
			holder.countView.setText(content.getCount() + "");
		} else {
			holder.badgeView.setVisibility(View.GONE);
			holder.countView.setText("");
		}
		
		View divider=new View(context);
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		divider.setLayoutParams(params);
		divider.setBackgroundDrawable(theme.getDrawable2(R.drawable.bottom_line));
		// The frame is emptied before the new divider is added, so a recycled row ends up with one
		// divider rather than one per bind.
		FrameLayout fl=(FrameLayout)convertView.findViewById(R.id.dividerFrameLayout);
		fl.removeAllViews();
		fl.addView(divider);


		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return getGroupItem(groupPosition).getItems().size();
	}

	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
	}

	public int getGroupCount() {
		return this.groups.size();
	}

	public long getGroupId(int groupPosition) {
		return 0L;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Uses the same recycling scheme as child rows, but unlike createGroupView this row gets
		// no position tag or click listener.
		final GroupViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.rss_type_item, null);
			holder = new GroupViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.rssTitleTextView);
			holder.countView = (TextView) convertView.findViewById(R.id.rssCountTextView);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.arrowImage);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		holder.titleView.setTextColor(theme.getColorStateList2(R.color.rss_type_item_title));
		holder.countView.setTextColor(theme.getColorStateList2(R.color.rss_type_item_count));
		convertView.setBackgroundDrawable(theme.getDrawable2(R.drawable.rss_type_item_bg));

		holder.titleView.setText(getGroupItem(groupPosition).getTitle());
		// The count is the size of the group's item list, so an empty group shows 0.
		holder.countView.setText(getGroupItem(groupPosition).getItems().size() + "");

		if (isExpanded) {
			holder.arrowView.setImageDrawable(theme.getDrawable2(R.drawable.arrow_up));
		} else {
			holder.arrowView.setImageDrawable(theme.getDrawable2(R.drawable.arrow_down));
		}

		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}


	
}
