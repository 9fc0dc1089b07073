/*
 * Feeds ToolSearchActivity's results list into a ListView. Each CalendarInfo becomes a
 * search_list_item row with a title, a subtitle, an icon and an optional count and badge. The
 * adapter holds no data of its own: every call reads activity.results, so callers must notify it
 * after changing that list. Row views are recycled through a SearchViewHolder stored as the view's
 * tag. Each bind also fills a container at the row's bottom according to the current skin.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.calendar.CalendarInfo;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.util.CircleAvatarBitmap;
import com.sollerix.android.calendar365.view.BannerView;

class SearchResultAdapter extends BaseAdapter {
	final ToolSearchActivity activity;
	private Context context;
	private LayoutInflater inflater;
  	/**
  	 * These three colour lists are read once from the theme in the constructor and applied only
  	 * when a row is first inflated.
  	 */
  	ColorStateList titleColor;
  	ColorStateList subtitleColor;
  	ColorStateList countColor;

	public SearchResultAdapter(ToolSearchActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		titleColor = activity.themeManager.getColorStateList(2131427348);
		subtitleColor = activity.themeManager.getColorStateList(2131427349);
		countColor = activity.themeManager.getColorStateList(2131427350);
	}
	
    /**
     * Clamps out-of-range positions instead of throwing. With 3 results, pos 5 returns the entry
     * at index 2. With an empty list it returns null.
     */
    public CalendarInfo getEntry(int pos)
    {
        if (activity.results.size() > pos) {
            return activity.results.get(pos);
        } else {
            if (activity.results.size() <= 0) {
                return null;
            } else {
                return activity.results.get(activity.results.size() - 1);
            }
        }
    }
		
	@Override
	public int getCount() {
		return activity.results.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		// Unlike getItem this does not clamp, so position must be below getCount.
		return activity.results.get(position).getTimestamp();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh holder is built on every call, but it is kept only when a new row is inflated.
		// For a recycled row it is replaced by the tag set below.
		SearchViewHolder holder = new SearchViewHolder(this);
		
		View view = convertView;;
		if (convertView == null) {
			view = inflater.inflate(R.layout.search_list_item, null);
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.subtitleView = (TextView) view.findViewById(R.id.subtitle);
			holder.iconView = (ImageView) view.findViewById(R.id.icon);
			holder.countView = (TextView) view.findViewById(R.id.tv_count);
			holder.badgeView = (ImageView) view.findViewById(R.id.iv_badge);
			holder.container = (FrameLayout) view.findViewById(R.id.search_calendar_accounttype);
			
			// Colours are set only on inflation because they are the same for every row and
			// survive recycling.
			holder.titleView.setTextColor(titleColor);
			holder.subtitleView.setTextColor(subtitleColor);
      		holder.countView.setTextColor(countColor);
      		
			view.setTag(holder);
		}
		else {
			holder = (SearchViewHolder) view.getTag();
		}
		
		CalendarInfo info = getEntry(position);
		if (info != null) {
			holder.titleView.setFadingEdgeLength(20);
		    holder.titleView.setText(info.getName());
			
			switch (info.getColorIndex()) {
			case 0:
				// The subtitle is the summary's last space-separated word: "a b c" gives "c". With
				// no space, lastIndexOf gives -1, so the whole summary is used.
				holder.subtitleView.setText(info.getSummary().substring(info.getSummary().lastIndexOf(" ") + 1));
				// Schedules get an avatar drawn from the trimmed url, with a size argument of 5
				// scaled by ToolSearchActivity.displayDensity.
				holder.iconView.setImageBitmap(CircleAvatarBitmap.createCircleBitmap(info.getUrl().trim(), (int) (5.0F * ToolSearchActivity.displayDensity)));

				// The account type is compared as a string, not a number. Null, empty, "0" and
				// "-1" hide the count and badge, while "3" or "10" show them.
				if(null==info.getAccountType()||info.getAccountType().compareTo("0")<=0){
					holder.countView.setVisibility(View.GONE);
					holder.badgeView.setVisibility(View.GONE);
				}
				else{
					holder.countView.setVisibility(View.VISIBLE);
					holder.badgeView.setVisibility(View.VISIBLE);
					holder.countView.setText(info.getAccountType());
					// The badge drawable comes from the static iconCache keyed by account name. It
					// is null if that key was never cached.
					holder.badgeView.setImageDrawable((Drawable) ToolSearchActivity.iconCache.get(info.getAccountName()));
				}
				
				break;
			case 1:
				holder.subtitleView.setText(info.getSummary().substring(info.getSummary().lastIndexOf(" ") + 1));
				// Notes take their icon straight from iconCache keyed by url rather than drawing
				// an avatar.
				holder.iconView.setImageDrawable((Drawable) ToolSearchActivity.iconCache.get(info.getUrl()));
				
				if(null==info.getAccountType()||info.getAccountType().compareTo("0")<=0){
					holder.countView.setVisibility(View.GONE);
					holder.badgeView.setVisibility(View.GONE);
				}
				else{
					holder.countView.setVisibility(View.VISIBLE);
					holder.badgeView.setVisibility(View.VISIBLE);
					holder.countView.setText(info.getAccountType());
					holder.badgeView.setImageDrawable((Drawable) ToolSearchActivity.iconCache.get(info.getAccountName()));
				}
				break;
			}
			
		}	
    // Bit 2 of the sort order marks an entry to show struck through in grey. Flag 33 is
    // Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
    if (info != null && (info.getSortOrder() & 2) == 2) {
      SpannableStringBuilder ssb = new SpannableStringBuilder(holder.titleView.getText().toString());
      ssb.setSpan(new StrikethroughSpan(), 0, holder.titleView.getText().length(), 33);
      ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#6e6e6e")), 0, holder.titleView.getText().length(), 33);
      holder.titleView.setText(ssb);
    }
		
      // The default skin gets a new BannerView on every bind. removeAllViews keeps a recycled row
      // from stacking banners. Other skins only get a flat background colour.
      if(SkinManager.getInstance(context).getSkinName().equals("default")){
	    	BannerView bannerView = new BannerView(context.getApplicationContext());
	    	holder.container.removeAllViews();
	    	holder.container.setPadding(10, 0, 10, 0);
	    	holder.container.addView(bannerView);
      }else{
    	  holder.container.setBackgroundColor(Color.parseColor("#e7ddd3"));
      }
      
      return view;
	}
	
}
