/*
 * Presents the note list's groups as an expandable list, reading NoteList.groups on every call
 * rather than keeping a copy. Group rows show the title, the child count and an up or down arrow.
 * Child rows show the note title, a bookmark icon for priority 1 and a banner or separator
 * container. Group 1 adds a struck-through title and the finish date; other groups add a deadline
 * suffix coloured by the days left. Rows are recycled through holders stored in each view's tag,
 * and colours and drawables come from SkinManager.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.calendar.note.Note;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.view.BannerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class NoteListExpandableAdapter extends BaseExpandableListAdapter {
	Context context;
	LayoutInflater inflater;
	final NoteList noteList;
	SkinManager theme;

	public NoteListExpandableAdapter(NoteList noteList, Context context) {
		this.noteList = noteList;
		this.context = context;
		inflater = LayoutInflater.from(context);
		theme = SkinManager.getInstance(context);
		// Field initializers, including todayCalendar, run before this constructor body, so the
		// calendar already exists when it is truncated to midnight here.
		todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
		todayCalendar.set(Calendar.MINUTE, 0);
		todayCalendar.set(Calendar.SECOND, 0);
	}

	/**
	 * Today at 00:00:00, fixed when the adapter is built and used as the reference day for every
	 * deadline.
	 */
	Calendar todayCalendar = Calendar.getInstance();

	/**
	 * The casts are needed because NoteGroup keeps a raw List; a child that is not a Note throws
	 * ClassCastException.
	 */
	public Note getChildItem(int groupPosition, int childPosition) {
		return (Note) ((NoteGroup) noteList.groups.get(groupPosition))
				.getChildren().get(childPosition);
	}

	public NoteGroup getGroupItem(int groupPosition) {
		return (NoteGroup) noteList.groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	/**
	 * The note id becomes the child id that ExpandableListView passes to
	 * NoteListChildClickListener.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return ((Note) ((NoteGroup) noteList.groups.get(groupPosition))
				.getChildren().get(childPosition)).getId();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		NoteChildViewHolder holder;
		// A new row is inflated, and its views are looked up and coloured once; recycled rows
		// reuse the holder stored in their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.note_child_row, null);
			holder = new NoteChildViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.note_title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.note_icon);
			holder.container = (FrameLayout) convertView
					.findViewById(R.id.adcontainer);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			holder.titleView.setTextColor(theme
					.getColorStateList2(R.color.month_item_text_color_selector));
			holder.dateView.setTextColor(theme.getColorStateList2(R.color.month_item_text_color_selector));
			convertView.setTag(holder);
		} else
			holder = (NoteChildViewHolder) convertView.getTag();

		// The title is set first because the finished and deadline branches below rebuild it from
		// the view's current text.
		holder.titleView.setText(getChildItem(groupPosition, childPosition)
				.getTitle());
		// Only priority 1 shows the bookmark icon; GONE hides the icon for other notes, including
		// on recycled rows.
		if (getChildItem(groupPosition, childPosition).getPriority() == 1) {
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setImageDrawable(theme
					.getDrawable2(R.drawable.button_taskstrategy_bookmarkon_selector));
		} else {
			holder.iconView.setVisibility(View.GONE);
		}

		// With the default skin, a new banner replaces the container's contents on every bind.
		// Other skins show the container as a flat separator in the skin's line colour.
		if (theme.getSkinName().equals("default")) {
			BannerView banner = new BannerView(context.getApplicationContext());
			holder.container.removeAllViews();
			holder.container.setPadding(10, 0, 10, 0);
			holder.container.addView(banner);
		} else {
			holder.container.setPadding(0, 0, 0, 0);
			holder.container.setBackgroundDrawable(new ColorDrawable(theme
					.getColorStateList2(
							R.color.month_item_sperator_line_color)
					.getDefaultColor()));
		}

		// The container is hidden on the last child of every group except the final one. For
		// example, with 2 groups of 3 notes, group 0 child 2 hides it and group 1 child 2 shows
		// it.
		if (groupPosition != getGroupCount() - 1
				&& childPosition == getChildrenCount(groupPosition) - 1)
			holder.container.setVisibility(View.GONE);
		else
			holder.container.setVisibility(View.VISIBLE);

		// Group 1 alone gets a grey struck-through title and a visible date row holding the note's
		// finish time.
		if (groupPosition == 1) {
			SpannableStringBuilder builder = new SpannableStringBuilder(
					holder.titleView.getText().toString());
			StrikethroughSpan span = new StrikethroughSpan();
			builder.setSpan(span, 0, holder.titleView.getText().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
					Color.parseColor("#6e6e6e"));
			builder.setSpan(foregroundColorSpan, 0, holder.titleView.getText()
					.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.titleView.setText(builder);
			holder.dateView.setVisibility(View.VISIBLE);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 （完成时间）");
			holder.dateView.setText(sdf.format(getChildItem(groupPosition,
					childPosition).getFinishTime()));
		} else {
			// Other groups add a suffix only when the deadline is set and is not the epoch value
			// 0; otherwise the plain title stays.
			Date deadline = getChildItem(groupPosition, childPosition)
					.getDeadline();
			if (deadline != null && deadline.getTime() != 0) {
				String name = holder.titleView.getText().toString();
				// Only the first line of a multi-line title is kept. Because the test is indexOf >
				// 0, a title that starts with a newline is left whole.
				if (name.indexOf("\n") > 0)
					name = name.substring(0, name.indexOf("\n"));
				SpannableStringBuilder builder = new SpannableStringBuilder();
				// The title is cut to about 160 px at a 16 px text size by scaling its length. For
				// example, a 40-character name measuring 320 px keeps 40*160/320 = 20 characters.
				Paint paint = new Paint();
				paint.setTextSize(16f);
				if (paint.measureText(name) > 160) {
					name = name.substring(
							0,
							(int) (name.length() * 160 / paint
									.measureText(name)));
				}
				builder.append(name);
				// start marks where the date suffix begins, so the colour and size spans cover
				// only the suffix.
				int start = builder.length();
				// The deadline is truncated to midnight, like todayCalendar, so the day difference
				// ignores the time of day.
				Calendar deadCalendar = Calendar.getInstance();
				deadCalendar.setTime(deadline);
				deadCalendar.set(Calendar.HOUR_OF_DAY, 0);
				deadCalendar.set(Calendar.MINUTE, 0);
				deadCalendar.set(Calendar.SECOND, 0);
				Date deadDate = deadCalendar.getTime();

				builder.append("  ");
				// The year prefix appears only when the deadline falls in a different year. MONTH
				// is zero-based, hence the +1 below.
				if (deadCalendar.get(Calendar.YEAR) != todayCalendar
						.get(Calendar.YEAR))
					builder.append(deadCalendar.get(Calendar.YEAR) + ".");
				builder.append((deadCalendar.get(Calendar.MONTH) + 1) + "."
						+ deadCalendar.get(Calendar.DAY_OF_MONTH) + " ");

				// Whole days between the two midnights. For example, a deadline two days ahead
				// gives diff 2 and a "2 days later" suffix.
				long diff = (deadDate.getTime() / 1000 / 60 / 60 / 24 - todayCalendar
						.getTimeInMillis() / 1000 / 60 / 60 / 24);
				// Past deadlines get the overdue label in red. A diff of 0 or 1 gets the today or
				// tomorrow label, and larger values the day count, all in grey.
				if (diff < 0) {
					builder.append("(已过期)");
					ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
							Color.RED);
					builder.setSpan(foregroundColorSpan, start, builder.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(
							(int) (14 * NoteList.density));
					builder.setSpan(absoluteSizeSpan, start, builder.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				} else {
					if (diff == 0) {
						builder.append("(今天)");
					} else if (diff == 1) {
						builder.append("(明天)");
					} else {
						builder.append("(" + diff + "天后)");
					}
					ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
							Color.parseColor("#9e9fa0"));
					builder.setSpan(foregroundColorSpan, start, builder.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(
							(int) (14 * NoteList.density));
					builder.setSpan(absoluteSizeSpan, start, builder.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				holder.titleView.setText(builder);
			}
			// The date row is hidden outside group 1, including on rows recycled from that group.
			holder.dateView.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((NoteGroup) noteList.groups.get(groupPosition)).getChildren()
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return noteList.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The position doubles as the id; because hasStableIds returns false, the list does not
		// expect ids to stay with groups across data changes.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		NoteGroupViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.note_group_row, null);
			holder = new NoteGroupViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.group_title);
			holder.titleView.setTextColor(theme
					.getColorStateList2(R.color.month_title_text_color_selector));
			holder.iconView = (ImageView) convertView.findViewById(R.id.note_icon);
			holder.countView = (TextView) convertView
					.findViewById(R.id.group_count);
			holder.countView.setTextColor(theme
					.getColorStateList2(R.color.month_title_text_color_selector));
			convertView.setBackgroundDrawable(theme
					.getDrawable2(R.drawable.b_listbanner));
			convertView.setTag(holder);
		} else
			holder = (NoteGroupViewHolder) convertView.getTag();

		holder.titleView.setText(getGroupItem(groupPosition).getTitle());
		// The count is concatenated to a String because setText(int) would treat the number as a
		// resource id.
		holder.countView.setText(""
				+ getGroupItem(groupPosition).getChildren().size());
		// An up arrow marks an expanded group and a down arrow a collapsed one.
		if (isExpanded)
			holder.iconView.setImageDrawable(theme
					.getDrawable2(R.drawable.arrow_up));
		else
			holder.iconView.setImageDrawable(theme
					.getDrawable2(R.drawable.arrow_down));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Returning true keeps every child row enabled, so child clicks reach
	 * NoteListChildClickListener.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
