/*
 * Runs a single schedule screen that either creates a new entry or shows and edits a stored one.
 * onCreate reads the intent extras and then calls loadSchedule or createNewSchedule. updateView
 * picks the title-bar layout, and once fieldsChanged is set, refreshFields pushes alerts, shares,
 * calendar, description, location and voice memo into the lined title editor. Sub-screens report
 * back through onActivityResult, keyed by request code; each one updates repeatRule, state,
 * contacts, calendarUuid, description or location and marks the form as changed. saveSchedule
 * builds a CalendarEvent2 from these fields, inserts it on the first save and updates the same row
 * afterwards, rewriting its shares and alarms.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.calendar.Calendar365;
import com.sollerix.android.calendar365.calendar.CalendarEvent;
import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.CalendarJson;
import com.sollerix.android.calendar365.calendar.InstanceManager;
import com.sollerix.android.calendar365.calendar.ScheduleAlarm;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.calendar.ScheduleShare;
import com.sollerix.android.calendar365.calendar.ScheduleStore;
import com.sollerix.android.calendar365.calendar.helper.ThreeDayRecurrence;
import com.sollerix.android.calendar365.entities.CalendarSelection;
import com.sollerix.android.calendar365.entities.DateConverter;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.android.calendar365.preference.DefaultPreferences;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.view.LinedEditText;
import com.sollerix.android.calendar365.view.MapCallback;
import com.sollerix.android.calendar365.view.OnVoiceClickListener;
import com.sollerix.android.calendar365.view.editor.AlertSettingPanel;
import com.sollerix.android.calendar365.view.editor.DialogSelectListener;
import com.sollerix.android.calendar365.view.editor.OnDialogCancelListener;
import com.sollerix.android.calendar365.view.editor.OnDialogConfirmListener;
import com.sollerix.android.calendar365.view.editor.OnDialogDismissListener;
import com.sollerix.android.calendar365.view.editor.OnDialogSelectListener;
import com.sollerix.android.calendar365.view.editor.OnDialogShowListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Implements RecognizerDialogListener so that the speech dialog built in onCreate delivers
 * recognised text to onResults and its finish to onEnd.
 */
public class ScheduleEdit extends ThemeActivity implements RecognizerDialogListener {

	/**
	 * Holds the date mode, the time flag (1 means all day), the date, the time and the chosen
	 * alert offsets. Mode 1 pairs with calendar type "S"; any other mode pairs with "L" and lunar
	 * date fields. It is rebuilt by loadSchedule, createNewSchedule and request 1 in
	 * onActivityResult.
	 */
	AlertSettingPanel state;
	/**
	 * Repeat and duration rule. When both its repeat type and its duration are 0, saveSchedule
	 * ignores it and takes the start time from state instead.
	 */
	CalendarEvent repeatRule;

	RelativeLayout shareLayout;
	TextView summaryView;
	TextView repeatView;
	ImageView cancelButton;
	LinedEditText titleEdit;
	
	/**
	 * Selects the editing layout in updateView. Every edit returned by a sub-screen sets it again,
	 * so an opened stored schedule switches into editing mode.
	 */
	boolean isNew = false;
	/**
	 * Marks unsaved edits. It decides whether the back key saves and whether updateView shows the
	 * save and done buttons.
	 */
	boolean changed = false;
	/**
	 * False when the owning calendar's status is below KIND_ALL_DAY; the screen is then read-only.
	 */
	private boolean canEdit = true;
	/**
	 * Gates refreshFields at the end of updateView. The detail layout always sets it, and every
	 * edit returned by a sub-screen sets it.
	 */
	boolean fieldsChanged = false;
	/**
	 * Set by initCalendar when more than one editable calendar exists; only then does
	 * refreshFields show the chosen calendar.
	 */
	private boolean multiCalendar = false;
	/**
	 * People the schedule is shared with. It stays null until it is loaded or picked, and it
	 * drives updateShares, sendInvitation and the prompt shown after saving.
	 */
	List<ScheduleShare> contacts;
	String oldTitle;
	long scheduleId;
	/**
	 * 0 means nothing is stored yet, so saveSchedule inserts. After the first insert it holds the
	 * row id, so later saves update that same row, and request 7 reads it back.
	 */
	long savedId = 0;
	/**
	 * Bit 1 marks a voice schedule, whose memo file is named after voiceFileName.
	 */
	int flags;
	String description;
	String url;
	String location;
	String calendarUuid = "";
	/**
	 * The start time being built. createNewSchedule hands this same instance to the panel.
	 */
	Calendar calendarTime = Calendar.getInstance();
	int editMode = 0;

	ImageView voiceButton;
	RecognizerDialog recognizer;
	String emptyText;
	/**
	 * A random UUID for new schedules, replaced by the stored uuid on load. It serves both as the
	 * memo file name under external storage and as the uuid written on the first insert.
	 */
	String voiceFileName;
	/**
	 * Receives the index of each contact whose SMS could not be sent.
	 */
	Handler handler = new ContactToastHandler(this);

	View.OnClickListener rowClickListener = new RepeatClickListener(this);
	DialogSelectListener dialogSelectListener = new DialogConfirmListener(this);
	OnDialogSelectListener repeatSelectListener = new RepeatChosenListener(this);
	OnDialogDismissListener dismissListener = new ContactSelectListener(this);
	OnDialogConfirmListener confirmListener = new CalendarSelectListener(this);
	OnDialogCancelListener cancelListener = new CommentListener(this);
	OnDialogShowListener showListener = new LocationListener2(this);
	OnVoiceClickListener voiceClickListener = new RecorderListener(this);
	MapCallback mapCallback = new MapListener(this);

	View.OnClickListener deleteClickListener = new DeleteClickListener(this);
	View.OnClickListener closeClickListener = new CloseClickListener6(this);
	View.OnClickListener backClickListener = new BackClickListener(this);
	View.OnClickListener saveClickListener = new SaveClickListener(this);
	View.OnClickListener shareClickListener = new ShareClickListener(this);
	View.OnClickListener focusListener = new EditTextFocusListener(this);
	View.OnClickListener voiceButtonListener = new SaveActionListener(this);

	/**
	 * Converts the panel's date and time into calendarTime. In mode 1 the panel fields go in
	 * directly, with the month already zero-based. Otherwise the panel date goes through
	 * DateConverter.toSolar, whose one-based month needs the -1, so a returned month 3 becomes
	 * Calendar index 2. An all-day flag pins the time to 9:00:00.
	 */
	void applyTimeFlag(int mode) {
		if (mode == 1) {
			if (state.getTimeFlag() == 1) {
				calendarTime.set(state.getYear(), state.getMonth(), state.getDay(), 9, 0, 0);
			} else {
				calendarTime.set(state.getYear(), state.getMonth(), state.getDay(), state.getHour(), state.getMinute());
			}
		} else {
			int[] days = DateConverter.toSolar(state.getYear(), state.getMonth(), state.getDay());
			if (state.getTimeFlag() == 1) {
				calendarTime.set(days[0], days[1] - 1, days[2], 9, 0, 0);
			} else {
				calendarTime.set(days[0], days[1] - 1, days[2], state.getHour(), state.getMinute(), 0);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The wheels are redrawn only while the panel's dialog exists, so the new orientation or
		// size takes effect before the superclass handles the change.
		if (state.getDialog() != null) {
			state.refreshWheels();
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Reads the row and fills every edit field from it. A missing row finishes the activity and
	 * leaves state null, which onCreate checks before drawing. Otherwise it builds the panel from
	 * the stored start: mode 1 for type "S", or a lunar date for other types, with -1 as hour and
	 * minute for all-day entries.
	 */
	private void loadSchedule(long id) {
		isNew = false;
		ScheduleDao schedules = new ScheduleDao(this);
		CalendarEvent2 dbEvent = schedules.findScheduleById(id);
		if (dbEvent == null) {
			finish();
		} else {
			Calendar365 calendar = schedules.findCalendarByUuid(dbEvent.getCalendarUuid());
			// Calendars whose status is below KIND_ALL_DAY make the schedule read-only, which
			// updateView enforces.
			canEdit = (calendar.getStatus() >= Calendar365.KIND_ALL_DAY);
			voiceFileName = dbEvent.getUuid();
			// a voice memo on the card makes it a voice schedule, whose voice icon opens the memo
			if (new File(Environment.getExternalStorageDirectory() + "/365riliDownload/" + voiceFileName + ".wav").exists())
				flags |= 1;
			// Loads the stored repeat rule so that a later save copies it back unless it has
			// neither repeat nor duration.
			repeatRule = (CalendarJson.fromEntity(dbEvent));
			calendarTime.setTime((Date) dbEvent.getStartTime().clone());
			if (dbEvent.getCalendarType().equals("S")) {
				List alerts = new ArrayList();
				alerts.add(0);
				state = new AlertSettingPanel(this, 1, dbEvent.isAllDay(), (Calendar) calendarTime.clone());
			} else {
				LunarDate lunar = new LunarDate(calendarTime);
				if (dbEvent.isAllDay()) {
					state = new AlertSettingPanel(this, 0, lunar.getYear(), lunar.getMonth(), lunar.getDay(), -1, -1);
				} else {
					state = new AlertSettingPanel(this, 0, lunar.getYear(), lunar.getMonth(), lunar.getDay(), calendarTime.get(Calendar.HOUR_OF_DAY), calendarTime.get(Calendar.MINUTE));
				}
			}
			this.calendarUuid = dbEvent.getCalendarUuid();
			oldTitle = dbEvent.getTitle();
			titleEdit.setText(oldTitle);
			description = dbEvent.getDescription();
			location = dbEvent.getLocation();
			url = dbEvent.getUrl();
			// Only schedules that carry a non-empty url get the detail action on the title editor.
			if (url != null && !url.equals("")) {
				titleEdit.setOnDetailClickListener(new RssOpenListener(this));
			}
			ScheduleStore store = new ScheduleStore();
			// Alarms are stored as minutes before the start, for example 60 for one hour;
			// refreshFields turns these values into labels.
			List<ScheduleAlarm> alarms = store.getAlarmsForSchedule(this, id);
			List<Integer> indices = new ArrayList<Integer>();
			for (ScheduleAlarm alarm : alarms) {
				indices.add(alarm.getMinutesBefore());
			}
			state.setAlerts(indices);
			contacts = store.getSharesForSchedule(this, id);
		}
	}

	/**
	 * Stamps every share with the event's id and last-modified time and clears its sync and send
	 * states. It then deletes the stored shares for the event and saves the list again, so the
	 * stored rows match contacts. A null contacts list leaves the stored shares untouched. The
	 * event must already have its row id.
	 */
	private void updateShares(CalendarEvent2 event) {
		if (contacts != null) {
			for (int i = 0; i < contacts.size(); i++) {
				ScheduleShare share = (ScheduleShare) contacts.get(i);
				share.setCreated(event.getLastModified());
				share.setScheduleId(event.getId());
				share.setSyncState(null);
				share.setModified(event.getLastModified());
				share.setSendState(null);
			}
			ScheduleStore store = new ScheduleStore();
			store.deleteSharesForSchedule(this, event.getId());
			store.saveShares(getApplicationContext(), contacts);
		}
	}

	/**
	 * Runs only when there are contacts. The event is expanded from the current time by
	 * ThreeDayRecurrence. If any instance results, one message is shown with ConfirmDeleteListener
	 * on OK; otherwise another message with ConfirmDeleteAllListener. Both receive the event and
	 * the alert list, so the chosen listener continues the save flow.
	 */
	private void checkConflicts(final CalendarEvent2 event, final List alerts) {
		if (contacts != null && contacts.size() != 0) {
			List beans = new ArrayList();
			beans.add(event);
			List instances = new ThreeDayRecurrence().expandEvents(beans, Calendar.getInstance().getTime());
			if (instances.size() > 0) {
				new AlertDialog.Builder(this).setMessage(R.string.save_single_schedule_message).setPositiveButton(R.string.ok, new ConfirmDeleteListener(this, event, alerts)).setNegativeButton(R.string.cancel, new CancelDialogListener(this)).create().show();
			} else {
				new AlertDialog.Builder(this).setMessage(R.string.save_schedule_message).setPositiveButton(R.string.ok, new ConfirmDeleteAllListener(this, event, alerts)).setNegativeButton(R.string.cancel, new ExitDialogListener(this)).create().show();
			}
		}
	}

	/**
	 * The text is split into SMS parts once, and the same parts go to each contact's mobile
	 * number. A failed send is logged, that contact's index is posted to handler, and the loop
	 * goes on. contacts must not be null here.
	 */
	void sendInvitation(String title) {
		SmsManager manager = SmsManager.getDefault();
		ArrayList<String> msgs = manager.divideMessage(title);
		for (int i = 0; i < contacts.size(); i++) {
			try {
				String num = ((ScheduleShare) contacts.get(i)).getMobile();
				manager.sendMultipartTextMessage(num, null, msgs, null, null);
			} catch (Exception ex) {
				ex.printStackTrace();
				handler.sendEmptyMessage(i);
			}
		}
		MobclickAgent.onEvent(this, "Invite", "sendMessage");
	}

	/**
	 * Starts a new schedule in mode 1 with the given all-day flag. The panel shares calendarTime.
	 * Because the rule has repeat type 0 and, unless the rss path sets one, no duration,
	 * saveSchedule takes the start from the panel.
	 */
	private void createNewSchedule(boolean allDay) {
		isNew = true;
		state = new AlertSettingPanel(this, 1, allDay, calendarTime);
		repeatRule = new CalendarEvent();
		repeatRule.setStartTime((Date) calendarTime.getTime().clone());
		repeatRule.setRepeatType(0);
		repeatRule.setTimezone(Calendar.getInstance().getTimeZone().getID());
	}

	private boolean isVoiceInput() {
		return ((flags & 1) == 1);
	}

	/**
	 * Pushes the current alerts, shares, calendar, description, location and voice memo into the
	 * title editor. Every known minute offset is turned into a label and unknown values are
	 * skipped. For example, [10, 60] builds "10<minute>, 1<hour>, ", and the last two characters
	 * are then cut.
	 */
	private void refreshFields() {
		List indices = state.getAlerts();
		
		String alarms = "";
		if (indices.size() > 0) {
			Iterator iterator = indices.iterator();
			while (iterator.hasNext()) {
				int num = (Integer) iterator.next();
				switch (num) {
					case 5:
						alarms += "5" + getString(R.string.chinese_full_minute) + ", ";
						break;
					case 10:
						alarms += "10" + getString(R.string.chinese_full_minute) + ", ";
						break;
					case 30:
						alarms += "30" + getString(R.string.chinese_full_minute) + ", ";
						break;
					case 60:
						alarms += "1" + getString(R.string.chinese_full_hour) + ", ";
						break;
					case 1440:
						alarms += "1" + getString(R.string.chinese_full_day) + ", ";
						break;
					case 4320:
						alarms += "3" + getString(R.string.chinese_full_day) + ", ";
						break;
					// An offset of 0 reads as the completed label for all-day entries and as the
					// start-time label otherwise.
					case 0:
						if (state.getTimeFlag() == 1){
							alarms += getString(R.string.completed) + ", ";                            
						} else {
							alarms += getString(R.string.start_time) + ", ";
						}
						break;
				}
			}
			alarms = alarms.substring(0, alarms.length() - 2);
		}
		this.titleEdit.setAlarms(alarms);
		
		String emails = "";
		// Share names are joined with ", " in list order, and the trailing separator is cut the
		// same way as for the alarms.
		if (contacts != null && contacts.size() > 0) {
			Iterator iterator = contacts.iterator();
			String label = "";
			while (iterator.hasNext()) {
				ScheduleShare share = (ScheduleShare) iterator.next();
				label += share.getFullname() + ", ";
			}
			emails = label.substring(0, label.length() - 2);
		}
		
		this.titleEdit.setShares(emails);

		// The calendar is looked up and shown only when several editable calendars exist.
		if (multiCalendar) {
			ScheduleDao schedules = new ScheduleDao(this);
			Calendar365 calendar = schedules.findCalendarByUuid(this.calendarUuid);
			this.titleEdit.setCalendar(calendar);
		}

		this.titleEdit.setDescription(this.description);
		this.titleEdit.setLocation(this.location);
		
		// The map callback is attached only when a location is present.
		if (this.location != null && !this.location.equals("")) {
			this.titleEdit.setOnLocationClickListener(this.mapCallback);
		}
		
		// Voice schedules show their memo name and a click handler; any other schedule clears the
		// voice display.
		if (isVoiceInput()) {
			this.titleEdit.setVoice(this.voiceFileName);
			this.titleEdit.setOnVoiceClickListener(voiceClickListener);
		} else {
			this.titleEdit.setVoice(null);
		}
	}

	/**
	 * Runs on every resume so that the time and reminder summaries follow the current panel and
	 * rule.
	 */
	private void refreshOnResume() {
		refreshRepeatLabel();
	}

	/**
	 * Validates the form, stores it and refreshes alarms, shares, instances and the widget. It
	 * returns true only when the save is complete and there are no contacts to prompt about. A
	 * blank non-voice title, a title longer than 1024 characters, or a lunar entry in a calendar
	 * owned by "google" returns false without saving.
	 */
	final boolean saveSchedule() {
		if (!isVoiceInput() && titleEdit.getText().toString().trim().equals("")) {
			Toast.makeText(this, getString(R.string.message_empty_title), Toast.LENGTH_SHORT).show();
			return false;
		}

		// The message appends the actual character count after the localized text.
		if (titleEdit.getText().toString().length() > 1024) {
			new AlertDialog.Builder(this).setMessage(getString(R.string.message_title_too_long) + titleEdit.getText().toString().length() + "个!").setPositiveButton(R.string.ok, new NeutralDialogListener(this)).show();
			return false;
		}
		
		CalendarEvent2 dbEvent = new CalendarEvent2();

		dbEvent.setTitle(titleEdit.getText().toString());
		dbEvent.setDescription(description);
		dbEvent.setLocation(location);
		dbEvent.setUrl(url);
		dbEvent.setAllDay(state.getTimeFlag() == 1);
		// The panel mode becomes the stored calendar type: 1 gives "S", and anything else gives
		// "L".
		dbEvent.setCalendarType(state.getMode() == 1 ? "S" : "L");
		dbEvent.setCalendarUuid(calendarUuid);
		dbEvent.setTimezone(Calendar.getInstance().getTimeZone().getID());
		
		// A blank title can only reach this point for a voice schedule, because the first check
		// rejects all others; it receives a fixed default title.
		if ((flags & 1) == 1 && dbEvent.getTitle() == null || dbEvent.getTitle().trim().length() == 0) {
			dbEvent.setTitle("语音日程");
		}
		
		// With no repeat and no duration, the start comes from the panel. Otherwise the whole
		// rule, start included, is copied, and a lunar length of 29 or 354 forces type "L".
		if (repeatRule == null || (repeatRule.getRepeatType() == 0 && repeatRule.getDuration() == 0)) {
			dbEvent.setStartTime(state.getSelectedCalendar().getTime());
		} else {
			CalendarJson.copyToEntity(dbEvent, repeatRule);
			if (dbEvent.getLunarLength() == 29 || dbEvent.getLunarLength() == 354) {
				dbEvent.setCalendarType("L");
			}
		}
		
		ScheduleDao schedules = new ScheduleDao(this);
		InstanceManager instances = new InstanceManager();
		ScheduleStore store = new ScheduleStore();
		
		// Lunar entries are refused for calendars whose owner is "google". The dialog's OK goes to
		// FinishOnClickListener.
		if (dbEvent.getCalendarType().equals("L")) {
			Calendar365 calendar = schedules.findCalendarByUuid(dbEvent.getCalendarUuid());
			if (calendar.getOwner() != null && calendar.getOwner().equals("google")) {
				new AlertDialog.Builder(this).setMessage(R.string.save_google_schedule_message).setPositiveButton(R.string.ok, new FinishOnClickListener(this)).show();
				return false;
			}
		}
		
		// The first save inserts the row with voiceFileName as its uuid, so the record and the
		// memo file share a name. The id must be stored before updateShares and createAlarms,
		// because both key their rows on it.
		if (savedId == 0) {
			dbEvent.setUuid(voiceFileName);
			dbEvent.setOwnerId(new AccountControl(this).getAccount().getUserId());
			savedId = schedules.insertSchedule(dbEvent);
			dbEvent.setId(savedId);
			updateShares(dbEvent);
			store.createAlarms(this, state.getAlerts(), dbEvent);
			new ScheduleSaveTask(this).execute(dbEvent);
			instances.refreshSchedule(this, dbEvent);
			MobclickAgent.onEvent(this, "CreateSchedule", dbEvent.getLunarLength() + " " + dbEvent.isAllDay());
			if (this.location != null && !this.location.equals("")) {
				MobclickAgent.onEvent(this, "ScheduleAttribute", "location");
			}
			if (this.description != null && !this.description.equals("")) {
				MobclickAgent.onEvent(this, "ScheduleAttribute", "description");
			}
		} else {
			// Later saves update the row kept in savedId. Old alarms are deleted before new ones
			// are created, so alarms that were removed do not remain.
			dbEvent.setOwnerId(new AccountControl(this).getAccount().getUserId());
			dbEvent.setId(savedId);
			schedules.updateSchedule(dbEvent);
			updateShares(dbEvent);
			store.deleteAlarmsForSchedule(this, dbEvent.getId());
			store.createAlarms(this, state.getAlerts(), dbEvent);
			new ScheduleSaveTask(this).execute(dbEvent);
			instances.updateSchedule(this, dbEvent);
		}
		// Asks the home-screen widget to redraw after any successful write.
		this.sendBroadcast(new Intent("com.android.UPDATE_WIDGET"));
		// With contacts, the prompt decides what happens next, so false is returned and the back
		// key does not finish the screen.
		if (contacts != null && contacts.size() > 0) {
			checkConflicts(dbEvent, state.getAlerts());
		} else {
			return true;
		}
		return false;
	}

	//刷新重复规则标签
	final void refreshRepeatLabel() {
		// The reminder view is forced visible each time, even if the layout hid it.
		this.summaryView.setText(ScheduleStore.describeTime(this, this.state, this.repeatRule));
		this.repeatView.setVisibility(View.VISIBLE);
		this.repeatView.setText(ScheduleStore.describeReminder(this, this.state, this.repeatRule));
	}

	/**
	 * Uses the calendar stored in preferences if it still exists. Otherwise it falls back to the
	 * primary calendar's account name and writes that back to preferences.
	 */
	private void initCalendar() {
		DefaultPreferences prefs = new DefaultPreferences(this);
		ScheduleDao schedules = new ScheduleDao(this);
		Calendar365 calendar = schedules.findCalendarByUuid(prefs.getCalendarUuid());
		if (calendar != null) {
			calendarUuid = prefs.getCalendarUuid();
		} else {
			calendarUuid = schedules.getPrimaryCalendar().getAccountName();
			prefs.setCalendarUuid(calendarUuid);
		}
		if (schedules.getEditableCalendars().size() > 1) {
			multiCalendar = true;
		} else {
			multiCalendar = false;
		}
	}

	/**
	 * Sets up the views, listeners and recognizer, then branches on the extras. An int "type" of 0
	 * with an "id" opens the stored schedule. A "type" of "rss" creates an entry from a feed item.
	 * Other extras create an entry with an optional all-day flag and start. No extras create an
	 * all-day entry on the selected date.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		boolean allDay = true;
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		int layoutID = R.layout.schedule_edit;
		
		super.setContentView(layoutID);

		Button titleView = ((Button) super.findViewById(R.id.bar_title));
		titleView.setText(R.string.schedule);

		((ImageView) super.findViewById(R.id.bar_delete)).setVisibility(View.VISIBLE);
		((ImageView) super.findViewById(R.id.bar_back)).setVisibility(View.VISIBLE);

		shareLayout = ((RelativeLayout) super.findViewById(R.id.schedule_row_share));
		shareLayout.setOnClickListener(this.rowClickListener);

		summaryView = ((TextView) super.findViewById(R.id.schedule_row_repeat_summary));
		repeatView = ((TextView) super.findViewById(R.id.schedule_row_reminder_summary));

		cancelButton = ((ImageView) super.findViewById(R.id.schedule_row_share_cancel));
		cancelButton.setOnClickListener(new ShowOptionsListener(this));

		titleEdit = ((LinedEditText) super.findViewById(R.id.schedule_input));
		titleEdit.setOnClickListener(this.focusListener);
		titleEdit.addTextChangedListener(new ScheduleTextWatcher(this));

		recognizer = new RecognizerDialog(this, "appid=YOUR_APP_ID");
		recognizer.setListener(this);

		voiceButton = ((ImageView) super.findViewById(R.id.voice_button));
		voiceButton.setOnClickListener(voiceButtonListener);
		voiceButton.setOnLongClickListener(new VoiceRecordListener(this));

		initCalendar();
		
		Bundle data = getIntent().getExtras();
		// Every opening gets a fresh memo name and a cleared voice bit; loadSchedule may replace
		// both.
		voiceFileName = UUID.randomUUID().toString();
		flags = 0;
		emptyText = "";
		if (data != null) {
			if (data.containsKey("id")) {
				scheduleId = data.getLong("id");
			}
			if (data.containsKey("type") && data.getInt("type") == 0 && data.containsKey("id")) {
				editMode = 0;
				savedId = data.getLong("id");
				loadSchedule(savedId);
				// loadSchedule leaves state null when the row is missing, and it has already
				// called finish, so only a toast is shown.
				if (savedId != 0 && state != null){
					updateView();
				} else {
					Toast.makeText(this, "日程不存在！", Toast.LENGTH_LONG).show();
				}
			} else if (data.containsKey("type") && data.getString("type").equals("rss")) {
				scheduleId = 0;
				if (data.containsKey("allday")) {
					allDay = data.getBoolean("allday");
				}
				int duration = 0;
				if (data.containsKey("duration")) {
					duration = data.getInt("duration");
				}
				if (data.containsKey("starttime")) {
					long time = data.getLong("starttime");
					// All-day feed items are pinned to 9:00:00 on their start day.
					if (allDay){
						Calendar cal = Calendar.getInstance();
						cal.setTimeInMillis(time);
						cal.set(Calendar.HOUR_OF_DAY, 9);
						cal.set(Calendar.MINUTE, 0);
						cal.set(Calendar.SECOND, 0);
						time = cal.getTimeInMillis();
					}
					calendarTime.setTimeInMillis(time);
				}
				String title = data.getString("title");
				url = data.getString("url");
				createNewSchedule(allDay);
				// A non-zero feed duration makes saveSchedule copy the rule instead of taking the
				// panel start.
				this.repeatRule.setDuration(duration);
				titleEdit.setText(title);
				updateView();
			} else {
				if (data.containsKey("allday")) {
					allDay = data.getBoolean("allday");
				}
				if (data.containsKey("starttime")) {
					calendarTime.setTimeInMillis(data.getLong("starttime"));
				}
				createNewSchedule(allDay);
				updateView();
			}
		} else {
			scheduleId = 0;
			CalendarSelection selection = CalendarSelection.getInstance();
			// Calendar.set with a date only keeps the current time of day that calendarTime got at
			// construction.
			calendarTime.set(selection.getYear(), selection.getMonth(), selection.getDay());
			createNewSchedule(true);
			updateView();
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onEnd(SpeechError error) {
		if (error != null){
			error.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == 4) {
			if (changed && isNew && canEdit) {
				Bundle data = getIntent().getExtras();
				if (data != null && data.containsKey("id")) {
					if (saveSchedule()) {
						finish();
					}
				} else {
					if (titleEdit.getText().toString().trim().equals("")) {
						finish();
					} else if (saveSchedule()) {
						finish();
					}
				}
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Keeps the title text as it was when the screen left the foreground.
		this.oldTitle = this.titleEdit.getText().toString();
	}

	@Override
	public void onResults(ArrayList results, boolean isLast) {
		StringBuilder builder = new StringBuilder();
		for (RecognizerResult result : (ArrayList<RecognizerResult>) results) {
			String str = result.text;
			builder.append(str.replace(".", "").replace("。", "").replace("?", ""));
		}

		if (builder.toString().trim().length() != 0) {
			int start = titleEdit.getSelectionStart();
			int end = titleEdit.getSelectionEnd();
			String temp = titleEdit.getText().toString();
			String before = "";
			if (start >= 0) {
				before = temp.substring(0, start);
			}

			String after = "";
			if (end < temp.length()) {
				after = temp.substring(end);
			}
			int cursor = (before + builder.toString()).length();
			System.out.println(cursor + " " + before + builder.toString());
			titleEdit.setText(before + builder.toString() + after);
			new Handler().postDelayed(new CursorPositionRunnable2(this, cursor), 100);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshOnResume();
	}

	@Override
	protected void onThemeChanged() {
		SkinManager skin = SkinManager.getInstance(this);
		((RelativeLayout) findViewById(R.id.bar)).setBackgroundDrawable(skin.getDrawable2(R.drawable.title_bg));
		((Button) this.findViewById(R.id.bar_title)).setTextColor(skin.getColorStateList2(R.color.title_textcolor));
		((ImageView) this.findViewById(R.id.bar_back)).setBackgroundDrawable(skin.getDrawable2(R.drawable.btn_back));
		((ImageView) this.findViewById(R.id.bar_delete)).setBackgroundDrawable(skin.getDrawable2(R.drawable.btn_back));
		((ImageView) this.findViewById(R.id.bar_forward)).setBackgroundDrawable(skin.getDrawable2(R.drawable.btn_back));
		((ImageView) this.findViewById(R.id.schedule_row_share_cancel)).setImageDrawable(skin.getDrawable2(R.drawable.schedule_share_icon));
		((ImageView) this.findViewById(R.id.schedule_row_share_cancel)).setBackgroundDrawable(skin.getDrawable2(R.drawable.schedule_icon_bg_white));
		this.shareLayout.setBackgroundDrawable(skin.getDrawable2(R.drawable.schedule_icon_bg_white));
		this.summaryView.setTextColor(skin.getColorStateList2(R.color.rainbow_title));
		this.repeatView.setTextColor(skin.getColorStateList2(R.color.switch_text));
		this.titleEdit.setTextColor(skin.getColorStateList2(R.color.scheduletitleedit_textcolor));
		this.voiceButton.setImageDrawable(skin.getDrawable2(R.drawable.voice_button_icon));
		((ImageView) this.findViewById(R.id.schedule_input_cancel)).setBackgroundDrawable(skin.getDrawable2(R.drawable.schedule_input_icon_bg));
	}

	/**
	 * Picks one of three title-bar layouts from isNew, canEdit and changed, and ends by calling
	 * refreshFields when fieldsChanged is set. The detail layout always sets fieldsChanged, so a
	 * stored schedule shows its fields on first open.
	 */
	public void updateView() {
		SkinManager skin = SkinManager.getInstance(this);

		Button titleView = (Button) findViewById(R.id.bar_title);
		ImageView deleteView = (ImageView) findViewById(R.id.bar_delete);
		ImageView backView = (ImageView) findViewById(R.id.bar_back);
		ImageView shareView = (ImageView) findViewById(R.id.bar_forward);
		shareView.setOnClickListener(shareClickListener);
		shareView.setImageDrawable(skin.getDrawable2(R.drawable.send_schedule_icon_selector));

		// Editing layout: soft input mode 4 asks for the keyboard to show, and the voice button is
		// visible.
		if (isNew && canEdit) {
			titleEdit.setDetailButtonShow(false);
			getWindow().setSoftInputMode(4);
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
            if (imm != null) {  
                imm.showSoftInputFromInputMethod(titleEdit.getWindowToken(), InputMethodManager.SHOW_FORCED);
            }  
			Bundle bundle = getIntent().getExtras();
			if (bundle != null && bundle.containsKey("id")) {
				titleView.setText(R.string.save_schedule);
			}

			// With unsaved edits, the delete slot becomes done (backClickListener), the back slot
			// becomes save, and sharing is hidden.
			if (changed) {
				deleteView.setVisibility(View.VISIBLE);
				deleteView.setImageDrawable(skin.getDrawable2(R.drawable.schedule_done_icon));
				deleteView.setOnClickListener(backClickListener);
				backView.setImageDrawable(skin.getDrawable2(R.drawable.btn_save_schedule_icon));
				backView.setOnClickListener(saveClickListener);
				shareView.setVisibility(View.GONE);
			} else {
				titleEdit.setCursorVisible(true);
				// Without edits, entries opened with an "id" extra offer delete and share;
				// brand-new entries show only close.
				if (bundle != null && bundle.containsKey("id")) {
					deleteView.setVisibility(View.VISIBLE);
					deleteView.setImageDrawable(skin.getDrawable2(R.drawable.delete_icon_selector));
					deleteView.setOnClickListener(deleteClickListener);
					backView.setImageDrawable(skin.getDrawable2(R.drawable.btn_back_icon_selector));
					backView.setOnClickListener(closeClickListener);
					shareView.setVisibility(View.VISIBLE);
				} else {
					deleteView.setVisibility(View.GONE);
					backView.setImageDrawable(skin.getDrawable2(R.drawable.btn_back_icon_selector));
					backView.setOnClickListener(closeClickListener);
					shareView.setVisibility(View.GONE);
				}
			}
			voiceButton.setVisibility(View.VISIBLE);
		} else {
			// Detail layout: soft input mode 2 keeps the keyboard hidden and the cursor is off. A
			// read-only calendar additionally loses delete and has its editor, share row and share
			// button disabled.
			fieldsChanged = true;
			voiceButton.setVisibility(View.GONE);
			getWindow().setSoftInputMode(2);
			titleEdit.setCursorVisible(false);
			if (url != null && !url.equals("")) {
				titleEdit.setDetailButtonShow(true);
			}
			titleView.setText(R.string.schedule_detail);
			deleteView.setVisibility(View.VISIBLE);
			deleteView.setImageDrawable(skin.getDrawable2(R.drawable.delete_icon_selector));
			deleteView.setOnClickListener(deleteClickListener);
			backView.setImageDrawable(skin.getDrawable2(R.drawable.btn_back_icon_selector));
			backView.setOnClickListener(closeClickListener);
			shareView.setVisibility(View.VISIBLE);
			if (!canEdit) {
				deleteView.setVisibility(View.GONE);
				titleEdit.setEnabled(false);
				titleEdit.setFocusable(false);
				shareLayout.setEnabled(false);
				cancelButton.setEnabled(false);
			}
		}
		if (fieldsChanged) {
			refreshFields();
		}
	}

	/**
	 * Uses the "sms" engine at 16 kHz; the text comes back through onResults.
	 */
	public void startVoiceInput() {
		recognizer.setEngine("sms", null, null);
		recognizer.setSampleRate(SpeechConfig.RATE.rate16k);
		recognizer.show();
	}

	/**
	 * Request 6 is handled whatever the result code and returns early with its own updateView
	 * call. Every other request is handled by result code and then falls through to the final
	 * updateView.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 6) {
			// result 100 turns voice input on, 101 turns it off
			switch (resultCode) {
				// The XOR clears the voice bit only because it is known to be set here; otherwise
				// the result just resets changed.
				case 101:
					if (isVoiceInput()) {
						flags ^= 1;
						fieldsChanged = true;
						changed = true;
						isNew = true;
					} else {
						changed = false;
					}
					updateView();
					break;
				case 100:
					flags |= 1;
					// the memo is uploaded by UploadReceiver when the network allows
					String memo = Environment.getExternalStorageDirectory() + "/365riliDownload/" + voiceFileName + ".wav";
					// The preference key is the memo path and the value is the memo name.
					getSharedPreferences("upload_task", 0).edit().putString(memo, voiceFileName).commit();
					fieldsChanged = true;
					changed = true;
					isNew = true;
					updateView();
					break;
			}
			return;
		}
		// -1 and 0 are the Android RESULT_OK and RESULT_CANCELED codes.
		if (resultCode == -1) {
			switch (requestCode) {
				case 1:
					// The repeat screen returns its rule as JSON. The panel is rebuilt in mode 1
					// from the rule's start, using the "allday" extra (default true) as the
					// all-day flag, and its alert checks are restored.
					this.repeatRule = CalendarJson.fromJson(data.getStringExtra("repeat"));
					boolean isSolar = data.getBooleanExtra("allday", true);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(this.repeatRule.getStartTime());
					state = new AlertSettingPanel(this, 1, isSolar, calendar);
					state.setAlertChecked(data.getBooleanArrayExtra("alarms"));
					this.repeatView.setText(data.getStringExtra("summary"));
					fieldsChanged = true;
					changed = true;
					isNew = true;
					break;
				case 2:
					// Contacts arrive as flat triples of name, mobile and contact id. For example,
					// six strings give two shares. The extras replace the previous list, and each
					// id must parse as an int.
					ArrayList users = data.getStringArrayListExtra("contacts");
					if (contacts == null) {
						contacts = new ArrayList();
					}
					contacts.clear();
					for (int i = 0; i < users.size(); i += 3) {
						ScheduleShare share = new ScheduleShare();
						share.setFullname((String) users.get(i));
						share.setMobile((String) users.get(i + 1));
						share.setContactId(Integer.parseInt((String) users.get(i + 2)));
						contacts.add(share);
					}
					fieldsChanged = true;
					changed = true;
					isNew = true;
					break;
				case 7:
					// Copies the saved row into the chosen calendar as a new row with a fresh
					// uuid, the current owner and a cleared sync time. Only when the insert
					// returns a positive id are the original's alarms re-pointed at it, saved and
					// expanded into instances. The original row and its shares are not changed.
					ScheduleDao schedules = new ScheduleDao(this);
					CalendarEvent2 event = (CalendarEvent2) schedules.findScheduleById((long) savedId);
					ScheduleStore store = new ScheduleStore();

					List old_alarms = store.getAlarmsForSchedule(this, savedId);

					String uuid = data.getStringExtra("calendar_uuid");
					event.setCalendarUuid(uuid);
					event.setUuid(UUID.randomUUID().toString());
					event.setOwnerId(new AccountControl(this).getAccount().getUserId());
					event.setSyncTime(null);

					long inserted_id = schedules.insertSchedule(event);
					event.setId(inserted_id);

					if (inserted_id > 0) {
						for (Object alarm : old_alarms){
							((ScheduleAlarm)alarm).setScheduleId(inserted_id);
						}
						store.saveAlarms(this, old_alarms);
						new InstanceManager().refreshSchedule(this, event);
						MobclickAgent.onEvent(this, "ScheduleAttribute", "copyToCalendar");
						Toast.makeText(this, "日程已复制到 " + schedules.findCalendarByUuid(uuid).getTitle(), Toast.LENGTH_LONG).show();
					}
					break;
				case 3:
					this.calendarUuid = data.getStringExtra("calendar_uuid");
					fieldsChanged = true;
					changed = true;
					isNew = true;
					break;
				case 4:
					this.description = data.getStringExtra("description");
					fieldsChanged = true;
					changed = true;
					isNew = true;
					break;
				case 5:
					// A result without a "location" extra clears the location.
					if (data != null && data.hasExtra("location")) {
						this.location = data.getStringExtra("location");
					} else {
						this.location = null;
					}
					fieldsChanged = true;
					changed = true;
					isNew = true;
			}
		} else if (resultCode == 0) {
			switch (requestCode) {
				case 1:
					// Cancelling the repeat screen with repeat 0 resets the rule to no repeat and
					// no duration, so the next save takes its start from the panel.
					if (data != null && data.getIntExtra("repeat", 0) == 0) {
						this.repeatRule.setRepeatType(0);
						this.repeatRule.setDuration(0);
						changed = true;
					}
					isNew = true;
			}
		}
		// Redraws after every result except request 6, which already returned.
		updateView();
	}

}
