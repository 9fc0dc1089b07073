/*
 * Backs the expandable friend list of FindWeiboFriend. filter rebuilds the groups from the
 * activity's friendGroups map, keeping friends whose name or subtitle contains the keyword in any
 * letter case. It then drops groups left empty, expands every group and notifies the list.
 * getGroupView shows each group's key and member count. getChildView shows a friend's name, a
 * selection icon and an avatar taken from the disk cache when present, or otherwise loaded by a
 * BitmapLoadTask. Row views are reused through holder objects kept in each view's tag.
 */
package com.sollerix.birthday.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.subscription.model.BitmapDiskCache;
import com.sollerix.android.calendar365.subscription.model.BitmapLoadTask;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import com.sollerix.birthday.R;

class FriendListAdapter extends BaseExpandableListAdapter {

    final FindWeiboFriend friendActivity;
    private List<FriendGroup> groups;
    private LayoutInflater groupInflater;
    private LayoutInflater childInflater;
    /**
     * Read synchronously in getChildView for each avatar URL; when it yields no bitmap, loading
     * falls to a background BitmapLoadTask.
     */
    private BitmapDiskCache imageCache = new BitmapDiskCache();

    /**
     * weibo friend adapter constructor, friend list in nested grouping structure. each group holds
     * the friends stored under one key.
     */
    public FriendListAdapter(FindWeiboFriend activity, Context context) {
        this.friendActivity = activity;

        groups = new ArrayList<FriendGroup>();
        childInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        groupInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * get the total number of friends in all groups.
     */
    public int countChildren() {
        // Counts only the groups currently held, so after filter it reflects the matches; groups
        // of 3 and 2 members give 5.
        int count = 0;
        for (int index = 0; index < getGroupCount(); index++) {
            count += getChildrenCount(index);
        }
        return count;
    }

    public void addGroup(FriendGroup group) {
        groups.add(group);
    }

    /**
     * Rebuilds the groups from scratch on each call. For example, keyword "An" becomes "an" and
     * keeps names such as "Anna" or "Joanne". The subtitle is checked only when the name does not
     * match, and a null keyword throws NullPointerException.
     */
    public void filter(String keyword) {
        clearGroups();
        String lowerKey = keyword.toLowerCase();

        // Group order follows the iteration order of the map the activity supplies.
        for (String key : friendActivity.friendGroups.keySet()) {
            FriendGroup friendGroup = new FriendGroup(friendActivity);
            friendGroup.setKey(key);
            List<WeiboFriend> friends = friendActivity.friendGroups.get(key);
            for (WeiboFriend friend : friends) {
                if (friend.getName().toLowerCase().contains(lowerKey) ||
                        friend.getSubtitle().toLowerCase().contains(lowerKey)) {
                    friendGroup.addMember(friend);
                }
            }

            // Groups with no match are skipped, so group positions shift with the keyword.
            if (friendGroup.getMemberCount() > 0) {
                addGroup(friendGroup);
            }
        }
        // Every remaining group is expanded before the list is notified, so matches are visible
        // without tapping a header.
        for (int index = 0; index < getGroupCount(); index++) {
            friendActivity.friendList.expandGroup(index);
        }

        notifyDataSetChanged();
    }

    public void clearGroups() {
        groups.clear();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        FriendGroup friendGroup = groups.get(groupPosition);
        WeiboFriend friend = friendGroup.getMember(childPosition);
        return friend;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Group and child ids are simply their positions within the current groups.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        FriendGroup friendGroup = groups.get(groupPosition);
        return friendGroup.getMemberCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder2 groupHolder = null;
        // A row is inflated and given a new holder only when no recycled view is offered; a
        // recycled view brings its holder back through getTag.
        if (convertView == null) {
            convertView = groupInflater.inflate(2130903080,
                    null);
            groupHolder = new GroupViewHolder2(this);
            groupHolder.titleView = (TextView) convertView.findViewById(R.id.time);
            groupHolder.countView = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder2) convertView.getTag();
        }
        FriendGroup friendGroup = (FriendGroup) getGroup(groupPosition);
        if (friendGroup != null) {
            String key = friendGroup.getKey();
            groupHolder.titleView.setText(key);
            // The count is turned into a string by concatenation because setText with an int would
            // treat the number as a resource id.
            groupHolder.countView.setText(friendGroup.getMemberCount() + "");
        }
        return convertView;
    }

    /**
     * Binds one friend row. holder.avatarView gets one of two drawables depending on isSelected,
     * and holder.checkBox shows a placeholder and then the friend's picture.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder2 holder = null;
        if (convertView == null) {
            convertView = childInflater.inflate(2130903081, null);
            holder = new ChildViewHolder2(this);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.name);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder2) convertView.getTag();
        }

        FriendGroup friendGroup = groups.get(groupPosition);
        WeiboFriend friend = friendGroup.getMember(childPosition);
        if (friend != null) {
            if (friend.isSelected()) {
                holder.avatarView.setImageResource(2130837594);
            } else {
                holder.avatarView.setImageResource(2130837596);
            }
            String name = friend.getName();
            holder.nameView.setText(name);
            // The placeholder is set on every bind, so a recycled row does not keep the previous
            // friend's picture, and the view is tagged with the URL it now shows.
            holder.checkBox.setImageResource(2130838020);
            holder.checkBox.setTag(friend.getAvatarUrl());

            SoftReference<Bitmap> reference = null;
            // A null or empty URL skips the cache and leaves reference null, so the load task is
            // still started with that URL.
            if (friend.getAvatarUrl() != null && !friend.getAvatarUrl().equals("")) {
                reference = new SoftReference<Bitmap>(imageCache.readCachedBitmap(friend
                        .getAvatarUrl()));
            }
            // A bitmap from the cache is shown at once; when the cache gives none, a
            // BitmapLoadTask fetches it in the background into the same view.
            if (reference != null && reference.get() != null) {
                System.err.println("can this happen?");
                holder.checkBox.setImageBitmap(reference.get());
            } else {
                // If the executor refuses the task, the exception is swallowed and the row keeps
                // the placeholder image.
                try {
                    new BitmapLoadTask(friendActivity, holder.checkBox).execute(new String[] { friend.getAvatarUrl() });
                } catch (RejectedExecutionException e) {
                    // task not accepted by the executor
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
