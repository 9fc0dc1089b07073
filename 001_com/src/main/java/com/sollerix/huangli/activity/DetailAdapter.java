/*
 * Supplies the two rows of the detail list. Row 0 shows the almanac's suitable items under the yi
 * title in green, and row 1 shows the items to avoid under the ji title in orange. Rows reuse
 * recycled views through a DetailViewHolder kept in each view's tag.
 */
package com.sollerix.huangli.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;
class DetailAdapter extends BaseAdapter {	
	private LayoutInflater inflater;
	private Context context;
	final HuangLiDetail detail;

	public DetailAdapter(HuangLiDetail detail, Context context){
		this.detail = detail;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// The count is fixed at two to match the two switch cases in getView. Any other position
		// would fall through the switch and keep whatever the view already held.
		return 2;
	}

	@Override
	public Object getItem(int arg0) {
		// Positions serve as both item and id because rows carry no separate data objects.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		DetailViewHolder o;

		// Inflation and the view lookups happen only when no recycled view is offered, and the tag
		// carries the holder for later reuse.
		if(convertView == null){
			convertView = this.inflater.inflate(R.layout.huangli_detail_item, null);
			o = new DetailViewHolder(this);
			o.titleView = (TextView)convertView.findViewById(R.id.detail_title);
			o.subtitleView = (TextView)convertView.findViewById(R.id.detail_subtitle);

			convertView.setTag(o);			
		}else{
			o = (DetailViewHolder)convertView.getTag();
		}

		// set the content of item
		switch(position){
		// Each case sets the text, both colors and the background, so a view recycled from the
		// other row is fully overwritten.
		case 0:
			o.titleView.setText(detail.almanac.getSuitable());
			o.titleView.setTextColor(Color.rgb(103, 149, 87));
			o.subtitleView.setText(context.getString(R.string.title_yi));
			o.subtitleView.setTextColor(Color.rgb(103, 149, 87));
			o.subtitleView.setBackgroundResource(R.drawable.yi_ji_title);
			break;
		case 1:
			o.titleView.setText(detail.almanac.getAvoid());
			o.titleView.setTextColor(Color.rgb(216, 142, 37));
			o.subtitleView.setText(context.getString(R.string.title_ji));
			o.subtitleView.setTextColor(Color.rgb(216, 142, 37));
			o.subtitleView.setBackgroundResource(R.drawable.ji_title);
			break;
		}

		return convertView;
	}
}
