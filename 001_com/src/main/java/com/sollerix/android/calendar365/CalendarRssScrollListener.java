/*
 * Drives two behaviours of CalendarRss's expandable list. onScroll keeps a pinned copy of the top
 * group's header in listContainer, tracking the group through selectedIndex and a measured header
 * height stored in flag. It slides that copy upward as the next group's header reaches it.
 * onScrollStateChanged locks the adapter while flinging and, once scrolling stops, fills empty
 * cover images from the bitmap cache or a BitmapLoadTask. onScroll also runs that idle pass
 * whenever the list sits at its top or bottom.
 */
package com.sollerix.android.calendar365;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.sollerix.android.calendar365.subscription.model.BitmapLoadTask;

import java.lang.ref.SoftReference;

class CalendarRssScrollListener implements AbsListView.OnScrollListener {
    final CalendarRss calendarRss;

    CalendarRssScrollListener(CalendarRss calendarRss) {
        this.calendarRss = calendarRss;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        // The list is at its bottom when the first visible index plus the visible count equals the
        // total, for example 10 + 5 == 15. It is at its top when the first index is 0. Both cases
        // run the idle pass so covers load without a state change.
        if (i + i2 == i3 || i == 0) {
            onScrollStateChanged(absListView, 0);
        }
        // Keeps a pinned copy of the current group header on top of the list
        if (Build.VERSION.SDK_INT > 7) {
            ExpandableListView expandableListView = (ExpandableListView) absListView;
            // Finds the row under the list's top-left pixel; -1 means no row is there.
            int pointToPosition = absListView.pointToPosition(0, 0);
            if (pointToPosition != -1) {
                long expandableListPosition = expandableListView.getExpandableListPosition(pointToPosition);
                int packedPositionChild = ExpandableListView.getPackedPositionChild(expandableListPosition);
                int packedPositionGroup = ExpandableListView.getPackedPositionGroup(expandableListPosition);
                // A child value of -1 means a group header is on top, so its height is measured
                // into flag. Child rows never change flag.
                if (packedPositionChild == -1) {
                    this.calendarRss.flag = expandableListView.getChildAt(pointToPosition - expandableListView.getFirstVisiblePosition()).getHeight();
                }
                // While flag is still 0 no header height is known, so the method returns before
                // building a header or moving the margin.
                if (this.calendarRss.flag != 0) {
                    // Only when the top group changes is the old pinned copy removed and a new one
                    // built. The GroupToggleClickListener inside it captures the current scroll
                    // values.
                    if (packedPositionGroup != this.calendarRss.selectedIndex) {
                        if (this.calendarRss.listContainer.getChildCount() > 0) {
                            this.calendarRss.listContainer.removeAllViews();
                        }
                        this.calendarRss.selectedIndex = packedPositionGroup;
                        if (packedPositionGroup != -1) {
                            this.calendarRss.listContainer.addView(this.calendarRss.listAdapter.createGroupView(packedPositionGroup, expandableListView.isGroupExpanded(packedPositionGroup), new GroupToggleClickListener(this, absListView, i, i2, i3)));
                        }
                    }
                } else {
                    return;
                }
            }
            if (this.calendarRss.selectedIndex != -1) {
                int i5 = this.calendarRss.flag;
                // Looks at the row lying just below the pinned header's height.
                int pointToPosition2 = expandableListView.pointToPosition(0, this.calendarRss.flag);
                // If that row belongs to another group, its top is used; otherwise flag is used.
                // Example: flag 40 and the next header's top at 25 give topMargin -15, shifting
                // the pinned copy up 15 px. When top equals flag the margin is 0.
                int top = pointToPosition2 != -1
                        && ExpandableListView.getPackedPositionGroup(expandableListView.getExpandableListPosition(pointToPosition2))
                        != this.calendarRss.selectedIndex ? expandableListView.getChildAt(pointToPosition2 - expandableListView.getFirstVisiblePosition()).getTop() : i5;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.calendarRss.listContainer.getLayoutParams();
                layoutParams.topMargin = -(this.calendarRss.flag - top);
                this.calendarRss.listContainer.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        int i2 = 0;
        switch (i) {
            case 0:
                int childCount = absListView.getChildCount();
                // State 0 (idle) calls setUnlocked(false) and state 2 (fling) calls
                // setUnlocked(true). State 1 leaves the setting unchanged.
                this.calendarRss.listAdapter.setUnlocked(false);
                while (i2 < childCount) {
                    View childAt = absListView.getChildAt(i2);
                    if (childAt != null) {
                        ImageView imageView = (ImageView) childAt.findViewById(R.id.content_cover);
                        // Only cover views that have no drawable yet and carry a tag are filled;
                        // the tag's text is the cache key.
                        if (!(imageView == null || imageView.getDrawable() != null || imageView.getTag() == null)) {
                            // When readCachedBitmap yields null, a BitmapLoadTask is started for
                            // that view with the tag as its key. Otherwise the cached bitmap is
                            // shown at once.
                            SoftReference softReference = new SoftReference(this.calendarRss.bitmapCache.readCachedBitmap(imageView.getTag().toString()));
                            if (softReference == null || softReference.get() == null) {
                                new BitmapLoadTask(this.calendarRss, imageView).execute(new String[]{imageView.getTag().toString()});
                            } else {
                                imageView.setImageBitmap((Bitmap) softReference.get());
                            }
                        }
                    }
                    i2++;
                }
                return;
            case 2:
                this.calendarRss.listAdapter.setUnlocked(true);
                return;
            default:
                return;
        }
    }
}
