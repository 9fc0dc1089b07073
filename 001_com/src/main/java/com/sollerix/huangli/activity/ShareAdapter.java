/*
 * Fills the share list with one row per entry in share.icons, taking titles from the share_list
 * string array at the same position. Rows reuse recycled views through a ShareViewHolder kept in
 * the tag. Each bind attaches a new ShareItemClickListener for that holder and position.
 */
package com.sollerix.huangli.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;
class ShareAdapter extends BaseAdapter {	
	private LayoutInflater inflater;
	private Context context;
	final HuangLiShare share;

	public ShareAdapter(HuangLiShare share, Context context){
		this.share = share;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// share_list must have at least as many entries as icons, or list[position] goes out of
		// bounds.
		return share.icons.length;
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ShareViewHolder o;

		if(convertView == null){
			convertView = this.inflater.inflate(R.layout.activity_share_item, null);
			o = new ShareViewHolder(this);
			o.titleView = (TextView)convertView.findViewById(R.id.title);
			o.iconView = (ImageView)convertView.findViewById(R.id.icon);
			o.checkView = (ImageView)convertView.findViewById(R.id.check_icon);

			convertView.setTag(o);			
		}else{
			o = (ShareViewHolder)convertView.getTag();
		}

		// The string array is fetched again on every bind.
		String[] list = share.getResources().getStringArray(R.array.share_list);
		// set the content of item
		o.titleView.setText(list[position]);
		o.titleView.setTextColor(Color.parseColor("#ad8e77"));
		o.iconView.setImageResource(share.icons[position]);
		// Each bind resets the check icon to unchecked, whatever share.checked currently holds.
		o.checkView.setImageResource(R.drawable.uncheck_btn);
		o.checkView.setOnClickListener(new ShareItemClickListener(this, o, position));

		return convertView;
	}
}
