/*
 * Defers avatar loading in FriendManager's friend list while it is flung. Starting a fling sets
 * the adapter's lock flag; returning to idle clears it and fills any visible avatar that has no
 * image yet. Each visible row's avatar tag holds the image key: a disk-cache hit is drawn at once,
 * a miss starts a BitmapLoadTask.
 */
package com.sollerix.android.calendar365.friends;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.subscription.model.BitmapDiskCache;
import com.sollerix.android.calendar365.subscription.model.BitmapLoadTask;

class FriendListScrollListener implements OnScrollListener {
    final FriendManager parent;

    FriendListScrollListener(FriendManager parent) {
        this.parent = parent;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Bitmap bitmap;
        SoftReference<Bitmap> sBitmap;
        switch (scrollState) {
        // Only on idle does the adapter get unlocked and visible rows get a second pass.
        case OnScrollListener.SCROLL_STATE_IDLE:
            FriendListAdapter adapter = (FriendListAdapter) parent.friendList.getExpandableListAdapter();
            adapter.setLocked(false);
            BitmapDiskCache avatarCache = new BitmapDiskCache();
            // Only the rows attached right now are visited, which are about the visible ones, so
            // off-screen rows get no loads.
            int count = view.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = view.getChildAt(i);
                if (v == null)
                    continue;
                ImageView av = (ImageView) v.findViewById(R.id.avatar);
                if (av != null) {
                    // Skips avatars that already have an image and rows whose avatar has no key
                    // tag.
                    if (av.getDrawable() == null) {
                        if (av.getTag() != null) {
                            bitmap = null;
                            // A fresh SoftReference wraps each cache read, so a null result from
                            // the cache shows up as an empty reference and falls through to the
                            // loader.
                            sBitmap = new SoftReference<Bitmap>(avatarCache.readCachedBitmap(av
                                    .getTag().toString()));
                            if (sBitmap != null && sBitmap.get() != null) {
                                bitmap = sBitmap.get();
                                av.setImageBitmap(bitmap);
                            } else {
                                BitmapLoadTask task = new BitmapLoadTask(parent, av);
                                task.execute(new String[] { av.getTag().toString() });
                            }
                        }
                    }
                }
            }
            break;
        // A fling sets the lock; a touch scroll leaves the flag as it is.
        case OnScrollListener.SCROLL_STATE_FLING:
            adapter = (FriendListAdapter) parent.friendList.getExpandableListAdapter();
            adapter.setLocked(true);
            break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
