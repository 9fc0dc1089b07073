/*
 * Feeds an expandable list of friends grouped under header strings. Groups are either added one by
 * one by the loading task or rebuilt by filter from the owner's friendGroups map; filter keeps
 * matching entries, drops empty groups and expands the rest. Each child row shows the friend's
 * name and an icon. The icon comes from the disk cache when it holds the bitmap; otherwise a
 * BitmapLoadTask bound to the row's icon view fetches it. Group and child ids are their positions.
 */
package com.sollerix.android.calendar365.friends;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.sollerix.android.calendar365.subscription.model.BitmapDiskCache;
import com.sollerix.android.calendar365.subscription.model.BitmapLoadTask;

class FriendListAdapter extends BaseExpandableListAdapter
{
  private LayoutInflater childInflater;
  private LayoutInflater groupInflater;
  /**
   * While true, getChildView blanks each icon and neither reads the cache nor starts a load.
   */
  private boolean locked = false;
  private BitmapDiskCache imageCache = new BitmapDiskCache();
  /**
   * Displayed groups in insertion order; every position argument from the list view indexes into
   * this list.
   */
  private List<FriendGroup> groups = new ArrayList<FriendGroup>();
  final FriendManager owner;

  public FriendListAdapter(FriendManager owner, Context context) {
    this.owner = owner;
    this.childInflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.groupInflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }

  public void addGroup(FriendGroup group) {
    this.groups.add(group);
  }

  /**
   * Matches case-insensitively against name, pinyin and pinyin initials; filter "NN" becomes "nn"
   * and keeps a friend named "Anna". A null filter, or an entry whose pinyin fields are still
   * null, throws.
   */
  public void filter(String filter) {
    // Cleared first so repeated calls replace the groups instead of appending to them.
    clearGroups();
    String lowerFilter = filter.toLowerCase();
    // Rebuilds from the owner's full map each time, so widening the filter brings back entries an
    // earlier call dropped.
    for (Iterator groupIterator = owner.friendGroups.keySet().iterator(); groupIterator.hasNext(); ) { Object obj = groupIterator.next();
      FriendGroup group = new FriendGroup(owner);
      group.setName((String)obj);
      Iterator entryIterator = ((List)owner.friendGroups.get(obj)).iterator();
      while (entryIterator.hasNext()) {
        FriendEntry entry = (FriendEntry)entryIterator.next();
        if ((!entry.getName().toLowerCase().contains(lowerFilter)) && (!entry.getPinyin().toLowerCase().contains(lowerFilter))
            && (!entry.getPinyinInitials().toLowerCase().contains(lowerFilter))) {
          continue;
        }
        group.addEntry(entry);
      }
      // Groups left empty are not added, so a filter matching nobody leaves zero groups.
      if (group.getCount() > 0) {
        addGroup(group);
      }
    }
    for (int i = 0; i < getGroupCount(); i++) {
      owner.friendList.expandGroup(i);
    }
    notifyDataSetChanged();
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public boolean isLocked() {
    return this.locked;
  }

  /**
   * Sums children over all current groups; three groups of 2, 5 and 1 entries give 8.
   */
  public int getTotalChildCount() {
    int count = 0;
    for (int i = 0; i < getGroupCount(); i++) {
      count += getChildrenCount(i);
    }
    return count;
  }

  public void clearGroups() {
    this.groups.clear();
  }

  public Object getChild(int groupPosition, int childPosition) {
    return ((FriendGroup)this.groups.get(groupPosition)).getItem(childPosition);
  }

  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    ImageItemViewHolder holder;
    // Views are inflated and looked up only for a new row; recycled rows reuse the holder stored
    // in the tag.
    if (convertView == null) {
      convertView = this.childInflater.inflate(2130903140, null);
      holder = new ImageItemViewHolder(this);
      holder.titleView = ((TextView)convertView.findViewById(2131100105));
      holder.iconView = ((ImageView)convertView.findViewById(2131100104));
      convertView.setTag(holder);
    } else {
      holder = (ImageItemViewHolder)convertView.getTag();
    }

    FriendEntry friend = ((FriendGroup)this.groups.get(groupPosition)).getItem(childPosition);
    if (friend != null) {
      holder.titleView.setText(friend.getName());
      holder.titleView.setTextColor(this.owner.themeHelper.getColor(2131427499));
      holder.iconView.setBackgroundDrawable(this.owner.themeHelper.getDrawable(2130838020));
      holder.iconView.setTag(friend.getImageUrl());
      if (!isLocked()) {
        System.out.println("not locked");
        // Cleared first so a recycled row does not keep the previous friend's icon while the new
        // one loads.
        holder.iconView.setImageDrawable(null);
        SoftReference ref = null;
        // A null or empty URL skips the cache read; ref stays null, so the else branch still
        // starts a load task with that URL.
        if ((friend.getImageUrl() == null) || (friend.getImageUrl().equals("")))
        {
          ref = null;
        }
        else ref = new SoftReference(this.imageCache.readCachedBitmap(friend.getImageUrl()));

        // get() is null when the cache returned nothing, and then a load task is started instead.
        if ((ref != null) && (ref.get() != null)) {
          System.err.println("can this happen?");
          holder.iconView.setImageBitmap((Bitmap)ref.get());
        } else {
          BitmapLoadTask loader = new BitmapLoadTask(this.owner, holder.iconView);
          loader.execute(new String[] { friend.getImageUrl() });
        }
      }
      else {
        holder.iconView.setImageDrawable(null);
      }
    }
    return convertView;
  }

  public int getChildrenCount(int groupPosition)
  {
    return ((FriendGroup)this.groups.get(groupPosition)).getCount();
  }

  public Object getGroup(int groupPosition) {
    return this.groups.get(groupPosition);
  }

  public int getGroupCount() {
    return this.groups.size();
  }

  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    TextItemViewHolder holder;
    if (convertView == null) {
      convertView = this.groupInflater.inflate(2130903139, null);
      // Attached only when the header view is first inflated; recycled headers keep it.
      convertView.setOnClickListener(new GroupClickListener(this));
      holder = new TextItemViewHolder(this);
      holder.titleView = ((TextView)convertView.findViewById(2131099834));
      holder.container = ((LinearLayout)convertView.findViewById(2131099833));
      convertView.setTag(holder);
    } else {
      holder = (TextItemViewHolder)convertView.getTag();
    }
    FriendGroup group = (FriendGroup)getGroup(groupPosition);
    if (group != null) {
      holder.titleView.setText(group.getName());
      holder.titleView.setTextColor(this.owner.themeHelper.getColor(2131427502));
      holder.container.setBackgroundDrawable(this.owner.themeHelper.getDrawable(2130837763));
    }
    return convertView;
  }

  public boolean hasStableIds()
  {
    return true;
  }

  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }
}
