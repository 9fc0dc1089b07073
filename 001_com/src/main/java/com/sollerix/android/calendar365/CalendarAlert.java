/*
 * Alarm popup that shows a list of schedule alarms one at a time in a centred Dialog. onCreate
 * seeds the list from an "alarm_id" extra, builds the dialog, and calls populateDialog.
 * populateDialog fills the dialog from the alarm at currentIndex and its schedule event, and
 * reattaches the snooze, snooze-menu and dismiss listeners. onNewIntent appends newly delivered
 * alarms and refreshes the dialog.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.a.FlipAnimation;
import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.ScheduleAlarm;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.calendar.ScheduleStore;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CalendarAlert extends ThemeActivity{
	/**
	 * populateDialog reads alarms.get(currentIndex), so the list must have an entry at that index
	 * whenever it runs.
	 */
	List<ScheduleAlarm> alarms;
	int currentIndex = 0;

	/**
	 * Reset to 5 on every populateDialog call.
	 */
	int countdown = 5;
	ScheduleStore alarmProvider;
	Dialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);


		alarms = new ArrayList();
		alarmProvider = new ScheduleStore();
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey("alarm_id")){
				ScheduleAlarm alarm = alarmProvider.getAlarm(this,bundle.getLong("alarm_id"));
				alarms.add(alarm);
			}
		}
		alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.calendar_alert);
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		// A dim amount of 0 leaves whatever is behind the popup undimmed.
		alertDialog.getWindow().getAttributes().dimAmount = 0f;
		// A touch outside cancels the dialog, which goes to AlertCancelListener.
		alertDialog.setCanceledOnTouchOutside(true);

		alertDialog.setOnCancelListener(new AlertCancelListener(this));


		populateDialog();

		alertDialog.show();

	}

    @Override
    protected void onThemeChanged() {

    }

	/**
	 * The views are found in the dialog rather than in the activity, because the dialog's own
	 * layout holds them.
	 */
	final void populateDialog(){

		SkinManager skin = SkinManager.getInstance(this);

		countdown = 5;

        alertDialog.getWindow().setBackgroundDrawable(skin.getDrawable2(R.drawable.bg_bubble));
        ImageView bellIcon = (ImageView)alertDialog.findViewById(R.id.icon);
        bellIcon.setImageDrawable(skin.getDrawable2(R.drawable.bell));


        TextView title =  (TextView)alertDialog.findViewById(R.id.topbar);
        title.setText(R.string.schedule_alert_title);
        title.setTextColor(skin.getColorStateList2(R.color.schedule_alert_text));

        TextView indexText = (TextView)alertDialog.findViewById(R.id.index);
		// The counter is 1-based: currentIndex 1 of 3 alarms shows "2/3". It flips once around its
		// centre over 500 ms and only appears when there is more than one alarm.
		if(alarms.size()>1){
			indexText.setText((currentIndex+1)+"/"+alarms.size());
			indexText.setVisibility(View.VISIBLE);

            float centerX = (float) indexText.getWidth() / 2;
            float centerY = (float) indexText.getHeight() / 2;
            FlipAnimation rotation = new FlipAnimation(0, 360, centerX, centerY,0,false);
            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new AccelerateInterpolator());

            indexText.startAnimation(rotation);
		}		else {
			indexText.setText("");
			indexText.setVisibility(View.INVISIBLE);
		}
        indexText.setTextColor(skin.getColorStateList2(R.color.schedule_alert_text));

		ScheduleAlarm alarm = (ScheduleAlarm)alarms.get(currentIndex);

		ScheduleDao calendartbl = new ScheduleDao(this);

		CalendarEvent2 ce = calendartbl.findScheduleById(alarm.getScheduleId());

		String alarmTime;
		// All-day events show fixed text instead of a time. Otherwise the start time appears in
		// 24-hour form, so 2:05 pm shows as "- 14:05".
		if(ce.isAllDay())
			alarmTime = "全天";
		else{
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			alarmTime = sdf.format(ce.getStartTime());
		}
		TextView dateText = (TextView)alertDialog.findViewById(R.id.date);
		dateText.setText("- "+alarmTime);
        dateText.setTextColor(skin.getColorStateList2(R.color.schedule_alert_content));

		// Null or blank content is replaced by fixed placeholder text.
		String content = "无内容";
		if(ce.getContent()!=null && !ce.getContent().trim().equals(""))
			content = ce.getContent();
		TextView contentText = (TextView)alertDialog.findViewById(R.id.content);
		contentText.setText("- "+content);
        contentText.setTextColor(skin.getColorStateList2(R.color.schedule_alert_content));

		View border = alertDialog.findViewById(R.id.clockBorder);
        border.setBackgroundDrawable(skin.getDrawable2(R.drawable.clock_line));


        TextView closeClock = (TextView)alertDialog.findViewById(R.id.closeClock);
		closeClock.setText(R.string.alarm_snoozed_after);
        closeClock.setTextColor(skin.getColorStateList2(R.color.schedule_alert_snooze));

		// New listener objects are attached on every call, replacing the ones from earlier calls.
		closeClock.setOnClickListener(new AlertSnoozeListener(this));
		ImageView moreClock = (ImageView)alertDialog.findViewById(R.id.moreClock);
		moreClock.setOnClickListener(new SnoozeMenuListener(this,skin,border));

		TextView closeAlert = (TextView)alertDialog.findViewById(R.id.closeAlert);
		closeAlert.setText(R.string.alarm_close_text);
        closeAlert.setTextColor(skin.getColorStateList2(R.color.schedule_alert_dismiss));
        closeAlert.setBackgroundDrawable(skin.getDrawable2(R.drawable.alert_action_close));
        closeAlert.setOnClickListener(new AlertDismissListener(this));


	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // 0 is treated as "no alarm id", so an alarm whose id is 0 can never be added here.
        long alarmId = intent.getLongExtra("alarm_id", 0L);
        if(alarmId != 0L){
        	// an alarm already in the list is not shown twice
        	Iterator it = alarms.iterator();
        	while (it.hasNext()) {
				ScheduleAlarm existing = (ScheduleAlarm) it.next();
				if(existing.getId() == alarmId){
					return;
				}
			}
        	// The new alarm goes to the end of the list and currentIndex stays the same. The same
        	// alarm stays on screen while the counter grows, for example from hidden to "1/2".
        	ScheduleAlarm alarm = alarmProvider.getAlarm(this, alarmId);
        	alarms.add(alarm);
        	populateDialog();
            System.out.println("The calendar alert new intent");
            return;
        }
        // Reached only when the intent carried no non-zero alarm_id; it prints the same message as
        // the path above.
        System.out.println("The calendar alert new intent");
    }

	
}
