/*
 * Builds the rows of the CalendarSetup settings lists. Mode 0 gives plain rows whose subtitle text
 * comes from optionTitles. Mode 1 gives toggles on rows 1 to 4, which show the first_day value,
 * the every-day-show flag, the holiday is_open flag and the notify-show flag. Each toggle row
 * reads its state from preferences when drawn and gets a listener that flips the value, restyles
 * the row and broadcasts a change. The listeners reach the same colors and drawables through the
 * setup field, so a row looks the same whether it was just drawn or just clicked.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.preference.DefaultPreferences;
import com.sollerix.android.calendar365.preference.IndexPreferences;

public class SettingsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Row titles; their count is the list length.
	 */
	private String[] items;
	/**
	 * 0 gives plain rows with subtitle text, and 1 gives toggle rows 1 to 4. Any other value gives
	 * plain rows with titles only.
	 */
	private int mode;
	/**
	 * Supplies colors, drawables, resources and preferences to getView, and to the toggle
	 * listeners, which read it as adapter.setup.
	 */
	final CalendarSetup setup;

	public SettingsAdapter(CalendarSetup preference,Context context, String[] items, int mode) {
		this.setup = preference;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.mode = mode;
    }

	public int getCount() {
		return items.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {

		SettingsViewHolder holder;

		if(convertView == null){
			
			holder = new SettingsViewHolder(this);
						
			// In mode 1, rows 1 to 4 are on/off toggles
			if (mode == 1 && (position == 1 || position == 3 || position == 2 || position == 4)) {
				// Toggle rows have no summary or icon. The row view itself is disabled, and clicks
				// are handled by the container's listener set further down.
				convertView = inflater.inflate(R.layout.calendar_setup_item_toggle, null);
							
				holder.title = (TextView)convertView.findViewById(R.id.fileNameTextView);
				holder.subtitle = (TextView)convertView.findViewById(R.id.subTitleTextView);
				holder.container = (LinearLayout)convertView.findViewById(R.id.toggleContainer);
				holder.firstLabel = (TextView)convertView.findViewById(R.id.firstLabelTextView);
				holder.secondLabel = (TextView)convertView.findViewById(R.id.secondLabelTextView);
				convertView.setEnabled(false);
			}else{
				// Plain rows show the itemBgNormal drawable in their icon view.
				convertView = inflater.inflate(R.layout.calendar_setup_item, null);
			
				holder.title = (TextView)convertView.findViewById(R.id.fileNameTextView);
				holder.subtitle = (TextView)convertView.findViewById(R.id.subTitleTextView);
				holder.summary = (TextView)convertView.findViewById(R.id.summaryTextView);
				holder.icon = (ImageView)convertView.findViewById(R.id.iconImageView);
				
				holder.icon.setImageDrawable(setup.itemBgNormal);
			}
			holder.title.setTextColor(setup.textColor);
			holder.subtitle.setTextColor(setup.accentColor);
			
			// The subtitle is hidden in every mode, even though mode 0 still fills in its text
			// below.
			holder.subtitle.setVisibility(View.GONE);
			
			convertView.setTag(holder);
	        }else{
	        	holder = (SettingsViewHolder)convertView.getTag();
	        }
		
		holder.title.setText(items[position]);

		if (mode == 0) {
			holder.subtitle.setText(setup.optionTitles[position]);
		}else if (mode == 1) {

		}

		switch (mode) {
            case 1:
			// Each toggle case restyles from the stored state and attaches a new listener on every
			// call, so a recycled row reflects current preferences.
			switch (position) {
                case 1:
				{
					String[] days = setup.getResources().getStringArray(R.array.week_at);
					holder.firstLabel.setText(days[0]);
					holder.secondLabel.setText(days[1]);
					// Reads key first_day from the first_day preferences file, default 0. The file
					// and its editor go to FirstDayClickListener, which flips the key.
					SharedPreferences setting = setup.getSharedPreferences("first_day", Context.MODE_WORLD_READABLE);
					final SharedPreferences.Editor editor = setting.edit();
					int sd = setting.getInt("first_day", 0);
					// 0 highlights the second label on itemBgSelected, and 1 highlights the first
					// on itemBgTop. Any other stored value leaves the colors and background as
					// they were.
					switch (sd) {
					case 0:
						holder.firstLabel.setTextColor(setup.colorNormal);
						holder.secondLabel.setTextColor(setup.colorSelected);
						holder.container.setBackgroundDrawable(setup.itemBgSelected);
						break;
					case 1:
						holder.firstLabel.setTextColor(setup.colorSelected);
						holder.secondLabel.setTextColor(setup.colorNormal);
						holder.container.setBackgroundDrawable(setup.itemBgTop);
						break;
                        default:
                            break;
                    }
					final SharedPreferences finalSetting = setting;
					holder.container.setOnClickListener(new FirstDayClickListener(this, finalSetting, editor));
					break;
				}
			case 2:
					holder.firstLabel.setText(R.string.open);
					holder.secondLabel.setText(R.string.close);
					IndexPreferences indexPref = new IndexPreferences(setup);
					// Here the colorBackground and itemBgMiddle style means the flag is off, the
					// reverse of rows 3 and 4. EverydayToggleListener uses the same mapping.
					if (!indexPref.isEveryDayShow()) {
						holder.firstLabel.setTextColor(setup.colorBackground);
						holder.secondLabel.setTextColor(setup.colorBorder);
						holder.container.setBackgroundDrawable(setup.itemBgMiddle);
					} else {
						holder.firstLabel.setTextColor(setup.colorBorder);
						holder.secondLabel.setTextColor(setup.colorBorder);
						holder.container.setBackgroundDrawable(setup.itemBgBottom);
					}
					holder.container.setOnClickListener(new EverydayToggleListener(this));
					break;
			case 3:
				{
					holder.firstLabel.setText(R.string.open);
					holder.secondLabel.setText(R.string.close);
					// Reads key is_open from the holiday_color_preference file, default true.
					// HolidayToggleListener gets this file and its editor, so both sides use the
					// same key and default.
					SharedPreferences holidaySetting = setup.getSharedPreferences("holiday_color_preference", Context.MODE_WORLD_READABLE);
					final SharedPreferences.Editor editor = holidaySetting.edit();
					boolean isOpen = holidaySetting.getBoolean("is_open", true);
					
					if(isOpen){
						holder.firstLabel.setTextColor(setup.colorBackground);
						holder.secondLabel.setTextColor(setup.colorBorder);
						holder.container.setBackgroundDrawable(setup.itemBgMiddle);
					}else{
						holder.firstLabel.setTextColor(setup.colorBorder);
						holder.secondLabel.setTextColor(setup.colorBorder);
						holder.container.setBackgroundDrawable(setup.itemBgBottom);
					}
					
					final SharedPreferences finalHolidaySetting = holidaySetting;
					holder.container.setOnClickListener(new HolidayToggleListener(this, finalHolidaySetting, editor));
					break;
				}
			case 4:
					holder.firstLabel.setText(R.string.open);
					holder.secondLabel.setText(R.string.close);
					// This DefaultPreferences object is passed to RestDayToggleListener, which
					// flips notify-show and shows or cancels today's notification.
					DefaultPreferences holiday = new DefaultPreferences(setup);
					if (holiday.isNotifyShow()) {
						holder.firstLabel.setTextColor(setup.colorBackground);
						holder.secondLabel.setTextColor(setup.colorBorder);
						holder.container.setBackgroundDrawable(setup.itemBgMiddle);
					} else {
						holder.firstLabel.setTextColor(setup.colorBorder);
						holder.secondLabel.setTextColor(setup.colorBorder);
						holder.container.setBackgroundDrawable(setup.itemBgBottom);
					}
					holder.container.setOnClickListener(new RestDayToggleListener(this, holiday));
					break;
                default:
                    break;
            }
            break;
        default:
            break;
        }
		
		return convertView;
	}

}
