/*
 * Caches the views of one row of ContentListAdapter so a recycled row can be rebound without
 * looking its views up again.
 */
package com.sollerix.android.calendar365.view.rss;

import android.widget.ImageView;
import android.widget.TextView;

public class ContentViewHolder {
  final ContentListAdapter adapter;
  ImageView coverView;
  TextView titleView;
  TextView dateView;
  TextView tagsView;
  TextView countView;
  ImageView badgeView;
  ImageView iconView;

  public ContentViewHolder(ContentListAdapter adapter) {
    this.adapter = adapter;
  }
}
