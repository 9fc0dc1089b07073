package com.sollerix.android.calendar365.multicalendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.subscription.model.BitmapDiskCache;
import com.sollerix.android.calendar365.subscription.model.BitmapLoadTask;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FriendsExpandableAdapter extends BaseExpandableListAdapter {

    final MultiCalendarWeiboFriends friends;

    /**
     * Read synchronously in getChildView before any background avatar load is started.
     */
    private BitmapDiskCache avatarCache = new BitmapDiskCache();

    private LayoutInflater inflater;

    private LayoutInflater groupInflater;

    /**
     * Each element is a List of WeiboFriend for one initial, and its index is the group position
     * the list view uses. filterFriends only adds non-empty lists.
     */
    private List groups = new ArrayList();

    public FriendsExpandableAdapter(MultiCalendarWeiboFriends multicalendarweibofriends, Context context) {
        super();
        friends = multicalendarweibofriends;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        groupInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sums the sizes of all groups, which gives the number of friends shown after the current
     * filter.
     */
    public int countChildren() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++)
            count += getChildrenCount(i);

        return count;
    }

    /**
     * Clears and rebuilds the groups on each call, so results never pile up across searches. The
     * match is a case-insensitive substring test on screen name or pinyin: the rule "Li" becomes
     * "li" and keeps a friend whose pinyin is "alice". An empty rule matches every friend, and a
     * null rule throws at toLowerCase.
     */
    public void filterFriends(String filterRule) {
        clearGroups();
        int groupNumber = 0;
        filterRule = filterRule.toLowerCase();
        Iterator i = friends.friendsByInitial.keySet().iterator();
        while (i.hasNext()) {
            String str = (String) i.next();
            List unfilteredFriends = (List) friends.friendsByInitial
                    .get(str);
            List filteredFriends = new ArrayList();
            Iterator i2 = unfilteredFriends.iterator();

            while (i2.hasNext()) {
                WeiboFriend calendarFriend = (WeiboFriend) i2.next();
                if (calendarFriend.getScreenName().toLowerCase()
                        .contains(filterRule)
                        || calendarFriend.getPinyin().toLowerCase()
                        .contains(filterRule)) {
                    // Selection flags are derived again from weiboKeys on each filter, so the key
                    // list is what carries selections across searches.
                    if (friends.weiboKeys.contains(calendarFriend
                            .getUid()))
                        calendarFriend.setSelected(true);
                    else
                        calendarFriend.setSelected(false);
                    filteredFriends.add(calendarFriend);
                }
            }
            // Initials with no matching friend get no group, so every group has a first element
            // for getGroupView.
            if (filteredFriends.size() > 0) {
                addGroup(filteredFriends);
                groupNumber++;
            }
        }

        // Groups 0 to groupNumber-1 are exactly the ones just added, so every shown group starts
        // expanded.
        for (int j = 0; j < groupNumber; j++) {
            friends.friendList.expandGroup(j);
        }
        notifyDataSetChanged();
    }

    public void addGroup(List v) {
        groups.add(v);
    }

    public void clearGroups() {
        groups.clear();
    }

    public Object getChild(int groupPosition, int childPosition) {
        return ((List) groups.get(groupPosition)).get(childPosition);
    }

    /**
     * The id is the position within the group, so it is unique only inside one group.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        // A new row is inflated and its views looked up once into a ChildViewHolder. Its subtitle,
        // detail and status views are hidden (8 is View.GONE) and the selection bar background is
        // cleared; recycled rows keep this setup.
        if (convertView == null) {
            convertView = inflater.inflate(2130903206, null);
            ChildViewHolder holder = new ChildViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(2131099746);
            holder.avatarView = (ImageView) convertView.findViewById(2131099693);
            holder.selectedBar = (LinearLayout) convertView.findViewById(2131100334);
            holder.subtitleView = (TextView) convertView.findViewById(2131100335);
            holder.detailView = (TextView) convertView.findViewById(2131100336);
            holder.statusView = (TextView) convertView.findViewById(2131100337);
            holder.subtitleView.setVisibility(8);
            holder.detailView.setVisibility(8);
            holder.statusView.setVisibility(8);
            holder.selectedBar.setBackgroundDrawable(null);
            convertView.setTag(holder);
        } else {
            convertView.getTag();
        }

        WeiboFriend friend = (WeiboFriend) ((List) groups.get(groupPosition)).get(childPosition);
        if (friend != null) {
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            holder.nameView.setText(friend.getScreenName());
            holder.nameView.setTextColor(friends.themeManager.getColor(2131427499));
            holder.avatarView.setBackgroundDrawable(friends.themeManager
                    .getDrawable(2130838020));
            holder.avatarView.setTag(friend.getAvatarUrl());
            System.out.println("not locked");
            // The image is cleared first so that a recycled row does not keep the previous
            // friend's avatar while the new one loads.
            holder.avatarView.setImageDrawable(null);
            SoftReference<Bitmap> avatarRef = null;
            // The cache is read only for a non-empty URL. A null or empty URL, or a cache read
            // that returns no bitmap, leads to the else branch, which starts a BitmapLoadTask with
            // that URL.
            if (friend.getAvatarUrl() != null
                    && !friend.getAvatarUrl().equals(""))
                avatarRef = new SoftReference(
                        avatarCache.readCachedBitmap(friend
                        .getAvatarUrl()));
            if (avatarRef != null && avatarRef.get() != null) {
                System.err.println("can this happen?");
                holder.avatarView.setImageBitmap((Bitmap) avatarRef.get());
            } else {
                (new BitmapLoadTask(friends,
                        holder.avatarView)).execute(new String[] { friend
                        .getAvatarUrl() });
            }
        }
        // Both branches set the bar on every bind, because a recycled row may still show another
        // friend's highlight.
        if(friend.isSelected()){
            LinearLayout linearlayout = ((ChildViewHolder)convertView.getTag()).selectedBar;
            linearlayout.setVisibility(0);
            linearlayout.setBackgroundDrawable(friends.cardBackground);
        }else{
             LinearLayout linearlayout1 = ((ChildViewHolder)convertView.getTag()).selectedBar;
             linearlayout1.setVisibility(4);
        }
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        return ((List) groups.get(groupPosition)).size();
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

    /**
     * Header rows are recycled like child rows. A newly inflated header gets a
     * GroupViewClickListener and stores a GroupViewHolder as its tag.
     */
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = groupInflater.inflate(2130903139, null);
            convertView
                    .setOnClickListener(new GroupViewClickListener(this));
            GroupViewHolder holder = new GroupViewHolder(this);
            holder.letterView = (TextView) convertView.findViewById(2131099834);
            holder.headerBar = (LinearLayout) convertView.findViewById(2131099833);
            convertView.setTag(holder);
        }
        if (getGroup(groupPosition) != null) {
            List fl = (List) getGroup(groupPosition);
            WeiboFriend friendLetter = (WeiboFriend) fl.get(0);
            GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
            // The letter comes from the group's first friend: pinyin "zhang" shows "Z". That
            // pinyin must be non-empty.
            String letter = "" + Character.toUpperCase(friendLetter.getPinyin().charAt(0));
            holder.letterView.setText(letter);
            holder.letterView.setTextColor(friends.themeManager.getColor(2131427502));
            holder.headerBar.setBackgroundDrawable(friends.themeManager.getDrawable(2130837763));
        }
        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * Every friend row is selectable, which lets the list's child click listener receive taps on
     * it.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
