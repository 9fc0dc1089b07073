/*
 * Edits one birthday record, either new or already stored, and writes it back through
 * BirthdayAlarmScheduler. onCreate calls loadBirthday, which builds a fresh Birthday or fetches
 * the one named by the "id" extra and clones it into editedBirthday; from then on every widget
 * reads and writes only that copy. The date picker writes year, month and day through
 * dateSetListener, and the expanded detail area is refreshed after each change and each dialog
 * dismissal. Reminder rows add or remove Alarm entries one, three or seven days ahead.
 * saveBirthday validates and stores the copy, and the back key, the back icon, a successful save
 * and a vanished record all return to BirthdayActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.sollerix.birthday.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.birthday.R;
import com.sollerix.birthday.logic.DaysUntilBirthday;
import com.sollerix.birthday.logic.BirthdayAlarmScheduler;
import com.sollerix.birthday.logic.BirthdayValidator;
import com.sollerix.birthday.model.Birthday;
import com.sollerix.birthday.model.CalendarConverter;
import com.sollerix.birthday.model.Alarm;
import com.sollerix.birthday.util.ZodiacUtils;
import com.sollerix.birthday.util.BirthdayTextUtils;
import com.sollerix.birthday.view.DatePickerView;
import com.sollerix.birthday.view.OnDateSetListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Screen state lives in editedBirthday, the working copy; the month and day fields are zero-based
 * months as used by Calendar.set, and the calendar type is "L" for lunar, with any other value
 * treated as solar by most branches.
 */
public class EditBirthdayActivity extends Activity {
	/**
	 * In the shown code this is only the source that editedBirthday is cloned from in
	 * loadBirthday.
	 */
	Birthday originalBirthday; // 原始生日
	Birthday editedBirthday; // 被编辑的生日
	/**
	 * Set from whether the "id" extra is present; it picks the header title, hides the delete
	 * button, and chooses addBirthday over updateBirthday when saving.
	 */
	boolean isNew; // true - 新建生日，false - 修改生日
	BirthdayAlarmScheduler birthdayStore;

	EditText nameEdit;
	private RelativeLayout calendarTypeLayout; // 日历类型
	private ImageView calendarTypeBackground;
	private ImageView calendarTypeIcon;
	private LinearLayout detailLayout; // 日期、日期倒数显示区域

	private RelativeLayout dateRow;
	private ImageView dateRowIcon;
	private TextView dateRowLabel;
	TextView dateText;
	private LinearLayout expandedLayout;

	private LinearLayout lunarDateLayout;
	private TextView lunarDateLabel;
	private TextView lunarDateText;
	private LinearLayout constellationLayout;
	private TextView constellationText;
	private LinearLayout zodiacLayout;
	private TextView zodiacText;
	private TextView countdownText;
	private TextView repeatText;

	RelativeLayout notifyLayout;
	ImageView notifyIcon;
	ImageView notifyToggle;
	
	RelativeLayout reminderListLayout;
	
	private ImageView dayBeforeOneIcon;
	private ImageView dayBeforeIcon;
	private ImageView weekBeforeIcon;

	/**
	 * Called by the picker with the chosen date; a date that BirthdayValidator rejects leaves
	 * editedBirthday unchanged, so the screen keeps showing the last accepted date.
	 */
	OnDateSetListener dateSetListener = new OnDateSetListener() {

		@Override
		public void onDateChanged(int year, int month, int day, long atTime) {
			if (!BirthdayValidator.isDayValid(EditBirthdayActivity.this, year, month, day))
				return;
			// 设置生日
			editedBirthday.setYear(year);
			editedBirthday.setMonth(month);
			editedBirthday.setDay(day);
			// Refreshes the expanded details right away so the countdown and converted date follow
			// the new value.
			updateExpandedVisibility();
		}
	};

	/**
	 * Also runs when the dialog is cancelled, so the details are redrawn from whatever
	 * editedBirthday holds at that moment.
	 */
	DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
			updateExpandedVisibility();
		}
	};

	/**
	 * 读取生日
	 */
	private void loadBirthday() {
		// Taken first because the lookup below and the later save both use this store.
		birthdayStore = BirthdayAlarmScheduler.getInstance(EditBirthdayActivity.this);

		// Leaving without saving therefore reports RESULT_CANCELED to the caller.
		setResult(RESULT_CANCELED);

		Intent intent = getIntent();
		// Only the presence of the extra matters here; its value is read further down.
		isNew = !intent.hasExtra("id");

		if (isNew) {
			originalBirthday = new Birthday();
			originalBirthday.setType(0);
		} else {
			// The default of 0 is never used in practice, because this branch runs only when the
			// extra exists.
			long id = intent.getLongExtra("id", 0);
			originalBirthday = birthdayStore.getBirthday(id);
			// A null result means the record is gone: the user is told, sent back to the list and
			// this screen finishes, leaving editedBirthday null so onCreate stops before building
			// views.
			if (originalBirthday == null) {
				hideKeyboard();
				Toast.makeText(EditBirthdayActivity.this,
						R.string.record_delete_toast, Toast.LENGTH_LONG)
						.show();
				Intent i = new Intent(EditBirthdayActivity.this,
						BirthdayActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
				return;
			}
		}
		// All edits go to the clone; originalBirthday is not written to in the shown code.
		editedBirthday = (Birthday) originalBirthday.clone();
	}

	/**
	 * 切换指定提前提醒
	 * 
	 * @param minutes
	 *            提前提醒分钟数
	 */
	final void toggleReminder(long minutes) {
		List<Alarm> reminders = editedBirthday.getReminders();
		Alarm toRemove = null;
		for (Alarm reminder : reminders) {
			if (reminder.getMinutes() == minutes) {
				toRemove = reminder;
				break;
			}
		}
		if (toRemove != null)
			reminders.remove(toRemove);
		else {
			Alarm toAdd = new Alarm();
			toAdd.setBirthdayId(editedBirthday.getId());
			toAdd.setMethod(2L);
			toAdd.setMinutes(minutes);
			reminders.add(toAdd);
		}
	}

	/**
	 * The header and name field read editedBirthday, so loadBirthday must have set it;
	 * initDetailViews must run before any call to updateExpandedVisibility or updateDateDisplay
	 * because they use the views it looks up.
	 */
	private void initViews() {
		initHeader();
		initNameField();
		initCalendarType();
		initDetailViews();
		initReminderViews();
		initSaveButton();
		
	}

	/**
	 * 初始化头部视图
	 */
	private void initHeader() {
		// Same exit path as the back key: hide the keyboard, bring the list to the top and finish
		// without saving.
		ImageView backIcon = (ImageView) findViewById(R.id.back_icon);
		backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				Intent i = new Intent(EditBirthdayActivity.this,
						BirthdayActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		ImageView blessIcon = (ImageView) findViewById(R.id.bless_icon);
		blessIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showBlessDialog();
			}
		});

		TextView textView = (TextView) findViewById(R.id.header_title);
		// An existing record's title uses the name as loaded, not what is typed later.
		if (isNew)
			textView.setText(R.string.title_edit_activity_new);
		else
			textView.setText(getString(R.string.title_edit_activity_edit,
					editedBirthday.getName()));
	}

	private void initNameField() {
		LinearLayout nameRow = (LinearLayout) findViewById(R.id.name_row);
		nameEdit = (EditText) nameRow.findViewById(R.id.edit_text);
		fillName();
	}

	private void fillName() {
		nameEdit.setText(editedBirthday.getName());
	}

	private void initCalendarType() {
		calendarTypeLayout = (RelativeLayout) findViewById(R.id.calendar_type_layout);
		calendarTypeBackground = (ImageView) calendarTypeLayout
				.findViewById(R.id.calendar_type_bg);
		calendarTypeIcon = (ImageView) calendarTypeLayout
				.findViewById(R.id.calendar_type_icon);
		updateCalendarTypeIcon();
		// The stored year, month and day stay as numbers and are simply read in the other calendar
		// afterwards, so solar month 0 day 15 becomes lunar month 0 day 15.
		calendarTypeIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				hideKeyboard();

				// 切换日期类型
				if (editedBirthday.getCalendarType().equalsIgnoreCase("L")) {
					editedBirthday.setCalendarType("S");
				} else {
					editedBirthday.setCalendarType("L");
				}

				updateCalendarTypeIcon();

				// Only redraws the date texts; updateDateDisplay itself does nothing while no day
				// is set.
				updateDateDisplay();

			}
		});
	}

	/**
	 * 更新日期类型图像
	 */
	final void updateCalendarTypeIcon() {
		// "L" maps to 1 and picks the popup_icon_yl image; every other calendar type maps to 2 and
		// picks popup_icon_xl with its own background.
		int type = editedBirthday.getCalendarType().equalsIgnoreCase("L") ? 1 : 2;
		if (type == 0) {
			calendarTypeIcon.setBackgroundResource(R.drawable.popup_icon_ld);
			calendarTypeBackground
					.setBackgroundResource(R.drawable.calendar_type_bg_selected);
		} else if (type == 1) {
			calendarTypeIcon.setBackgroundResource(R.drawable.popup_icon_yl);
			calendarTypeBackground
					.setBackgroundResource(R.drawable.calendar_type_bg_selected);
		} else {
			calendarTypeIcon.setBackgroundResource(R.drawable.popup_icon_xl);
			calendarTypeBackground
					.setBackgroundResource(R.drawable.calendar_type_bg_selected_xl);
		}
	}

	/**
	 * 初始化生日主要信息视图。包括日期、日期倒数等
	 */
	private void initDetailViews() {
		detailLayout = (LinearLayout) findViewById(R.id.details);
		dateRow = (RelativeLayout) detailLayout
				.findViewById(R.id.details_date_row);
		dateRow.setBackgroundResource(R.drawable.settings_item_top_bg);
		// The date row, the date text and the repeat text below all open the same picker.
		dateRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				hideKeyboard();
				showDatePicker();
			}
		});
		dateRowIcon = (ImageView) dateRow
				.findViewById(R.id.details_date_row_icon);
		dateRowIcon.setBackgroundResource(R.drawable.popup_icon_rq);
		dateRowLabel = (TextView) dateRow
				.findViewById(R.id.details_date_row_label);
		dateRowLabel.setText(R.string.date_solar);

		dateText = (TextView) dateRow.findViewById(R.id.details_date_text);
		dateText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				hideKeyboard();
				showDatePicker();
			}
		});

		expandedLayout = (LinearLayout) detailLayout
				.findViewById(R.id.details_expanded);
		lunarDateLayout = (LinearLayout) detailLayout
				.findViewById(R.id.details_lunar_date_row);
		lunarDateLabel = (TextView) lunarDateLayout
				.findViewById(R.id.details_lunar_date_row_label);
		lunarDateText = (TextView) lunarDateLayout
				.findViewById(R.id.details_lunar_date_text);
		constellationLayout = (LinearLayout) detailLayout
				.findViewById(R.id.details_constellation_row);
		constellationText = (TextView) constellationLayout
				.findViewById(R.id.details_constellation_text);
		zodiacLayout = (LinearLayout) detailLayout
				.findViewById(R.id.details_zodiac_row);
		zodiacText = (TextView) zodiacLayout
				.findViewById(R.id.details_zodiac_text);
		countdownText = (TextView) detailLayout
				.findViewById(R.id.details_countdown_text);
		repeatText = (TextView) detailLayout.findViewById(R.id.details_repeat_text);
		repeatText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				hideKeyboard();
				showDatePicker();
			}
		});

		// Starts collapsed; updateExpandedVisibility opens it only when a day is already set.
		expandedLayout.setVisibility(View.GONE);
		updateExpandedVisibility();
	}

	/**
	 * 更新出生日期相关显示
	 */
	private void updateDateDisplay() {
		boolean isLunarMonth = editedBirthday.getCalendarType().equalsIgnoreCase(
				"L");

		int year = editedBirthday.getYear();
		int month = editedBirthday.getMonth();
		int day = editedBirthday.getDay();

		// A day of 0 or less means no date has been picked yet, so every text keeps its previous
		// content.
		if (day <= 0)
			return;

		String dateString;
		SpannableStringBuilder builder;
		Calendar current = Calendar.getInstance();
		// Days until the next birthday, counted from the current moment; 0 means the birthday is
		// today.
		DaysUntilBirthday bStatus = new DaysUntilBirthday(current, editedBirthday);
		int daysToBirthday = bStatus.daysUntil();

		if (isLunarMonth) {
			dateRowLabel.setText(R.string.date_lunar);
			if (year > 0) { // 包含年
				// 阴历转阳历
				int[] solarDate = CalendarConverter.lunarToSolar(year, month + 1, day);
				int solarYear = solarDate[0];
				int solarMonth = solarDate[1] - 1;
				int solarDay = solarDate[2];
				// 阳历日期部分显示
				lunarDateLayout.setVisibility(View.VISIBLE);
				lunarDateLabel.setText(R.string.date_solar);
				dateString = BirthdayTextUtils.formatDate(EditBirthdayActivity.this,
						solarYear, solarMonth, solarDay,
						!isLunarMonth);

				lunarDateText.setText(dateString);
				// 星座显示
				constellationLayout.setVisibility(View.VISIBLE);
				// Constellation and zodiac are always computed from the solar date with a
				// one-based month.
				int consRes = ZodiacUtils.getConstellationNameRes(solarMonth + 1, solarDay);
				constellationText.setText(consRes);
				// 生肖显示
				zodiacLayout.setVisibility(View.VISIBLE);
				int zodiacRes = ZodiacUtils.getZodiacNameRes(
						EditBirthdayActivity.this, solarYear,
						solarMonth + 1, solarDay);
				zodiacText.setText(zodiacRes);
				// 生日倒数显示
				if (daysToBirthday == 0) {
					repeatText.setVisibility(View.VISIBLE);
					builder = BirthdayTextUtils.buildTypeSpan(
							EditBirthdayActivity.this,BirthdayTextUtils.getTodayDescription(
									EditBirthdayActivity.this, year,
									month, day, isLunarMonth));
				} else {
					repeatText.setVisibility(View.GONE);
					builder = BirthdayTextUtils.buildAgeSpan(
							EditBirthdayActivity.this, BirthdayTextUtils.computeAge(EditBirthdayActivity.this, year, month, day, isLunarMonth),daysToBirthday);
				}
				countdownText.setText(builder);

			} else { // 不含年
						// 阳历日期部分显示
				lunarDateLayout.setVisibility(View.GONE);
				// 星座显示
				constellationLayout.setVisibility(View.GONE);
				// 生肖显示
				zodiacLayout.setVisibility(View.GONE);
				// 生日倒数显示
				if (daysToBirthday == 0) {
					repeatText.setVisibility(View.VISIBLE);
					builder = BirthdayTextUtils.buildTypeSpan(
							EditBirthdayActivity.this,BirthdayTextUtils.getTodayDescription(
									EditBirthdayActivity.this, year,
									month, day, isLunarMonth));
				} else {
					repeatText.setVisibility(View.GONE);
					builder = BirthdayTextUtils.buildAgeSpan(
							EditBirthdayActivity.this, 0, daysToBirthday);
				}
				countdownText.setText(builder);
			}
		} else { // 阳历日期
			dateRowLabel.setText(R.string.date_solar);
			if (year > 0) { // 包含年
							// 阳历转阴历
				Calendar calendar = Calendar.getInstance();
				// A fixed 09:00 time with zero milliseconds gives LunarDate the same instant for a
				// given date, whatever the current time of day is.
				calendar.set(year, month, day, 9, 0, 0);
				calendar.set(Calendar.MILLISECOND, 0);

				LunarDate lunarDate = new LunarDate(calendar);
				int lunarYear = lunarDate.getYear();
				int lunarMonth = lunarDate.getMonth();
				int lunarDay = lunarDate.getDay();
				// 阴历日期部分显示
				lunarDateLayout.setVisibility(View.VISIBLE);
				lunarDateLabel.setText(R.string.date_lunar);
				dateString = BirthdayTextUtils.formatDate(EditBirthdayActivity.this,
						lunarYear, lunarMonth, lunarDay, isLunarMonth ? false
								: true);

				lunarDateText.setText(dateString);
				// 星座显示
				constellationLayout.setVisibility(View.VISIBLE);
				int consRes = ZodiacUtils.getConstellationNameRes(month + 1, day);
				constellationText.setText(consRes);
				// 生肖显示
				zodiacLayout.setVisibility(View.VISIBLE);
				int zodiacRes = ZodiacUtils.getZodiacNameRes(
						EditBirthdayActivity.this, year, month + 1,
						day);
				zodiacText.setText(zodiacRes);
				// 生日倒数显示
				if (daysToBirthday == 0) {
					repeatText.setVisibility(View.VISIBLE);
					builder = BirthdayTextUtils.buildTypeSpan(
							EditBirthdayActivity.this,BirthdayTextUtils.getTodayDescription(
									EditBirthdayActivity.this, year,
									month, day, isLunarMonth));
				} else {
					repeatText.setVisibility(View.GONE);
					builder = BirthdayTextUtils.buildAgeSpan(
							EditBirthdayActivity.this, BirthdayTextUtils.computeAge(EditBirthdayActivity.this, year, month, day, isLunarMonth),daysToBirthday);
				}
				countdownText.setText(builder);

			} else { // 不含年
						// 阴历日期部分显示
				lunarDateLayout.setVisibility(View.GONE);
				// 星座显示
				constellationLayout.setVisibility(View.VISIBLE);
				int consRes = ZodiacUtils.getConstellationNameRes(month + 1, day);
				constellationText.setText(consRes);
				// 生肖显示
				zodiacLayout.setVisibility(View.GONE);
				// 生日倒数显示
				if (daysToBirthday == 0) {
					repeatText.setVisibility(View.VISIBLE);
					builder = BirthdayTextUtils.buildTypeSpan(
							EditBirthdayActivity.this,BirthdayTextUtils.getTodayDescription(
									EditBirthdayActivity.this, year,
									month, day, isLunarMonth));
				} else {
					repeatText.setVisibility(View.GONE);
					builder = BirthdayTextUtils.buildAgeSpan(
							EditBirthdayActivity.this, 0, daysToBirthday);
				}
				countdownText.setText(builder);
			}
		}
		// The main date text is always the stored date formatted in the record's own calendar.
		dateString = BirthdayTextUtils.formatDate(EditBirthdayActivity.this,
				year, month, day, isLunarMonth);
		dateText.setText(dateString);
	}

	final void updateExpandedVisibility() {
		// Only moves the screen into its selected look; it never collapses the details or restores
		// the plain backgrounds once a day has been set.
		boolean valid = editedBirthday.getDay() != 0 ? true : false;
		if (valid) {
			dateRow.setBackgroundResource(R.drawable.settings_item_top_bg_selected);
			dateRowIcon.setBackgroundResource(R.drawable.popup_icon_rq_selected);
			expandedLayout.setVisibility(View.VISIBLE);
			updateDateDisplay();
		}
	}

	/**
	 * The list of reminder rows starts hidden and is shown below when hasDailyReminder reports an
	 * existing reminder.
	 */
	private void initReminderViews() {
		LinearLayout reminderLayout = (LinearLayout) findViewById(R.id.reminder);
		notifyLayout = (RelativeLayout) reminderLayout
				.findViewById(R.id.reminder_notify_row);
		notifyLayout.setBackgroundResource(R.drawable.settings_item_top_bg);
		notifyIcon = (ImageView) notifyLayout
				.findViewById(R.id.reminder_notify_row_icon);
		notifyToggle = (ImageView) notifyLayout
				.findViewById(R.id.reminder_notify_toggle);
		
		reminderListLayout = (RelativeLayout) reminderLayout
				.findViewById(R.id.reminder_list);
		reminderListLayout.setVisibility(View.GONE);

		LinearLayout dayOneLayout = (LinearLayout) reminderLayout
				.findViewById(R.id.reminder_list_dayone_row);
		dayBeforeOneIcon = (ImageView) dayOneLayout
				.findViewById(R.id.reminder_list_icon);
		dayOneLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				// Offsets are in minutes: 24 * 60 = 1440 for one day, 4320 for three days and
				// 10080 for a week, the same values that updateReminderIcons checks.
				toggleReminder(24 * 60);
				updateReminderIcons();
			}
		});

		LinearLayout daysLayout = (LinearLayout) reminderLayout
				.findViewById(R.id.reminder_list_days_row);
		dayBeforeIcon = (ImageView) reminderLayout
				.findViewById(R.id.reminder_list_days_icon);
		daysLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				toggleReminder(3 * 24 * 60);
				updateReminderIcons();
			}
		});

		LinearLayout weekLayout = (LinearLayout) reminderLayout
				.findViewById(R.id.reminder_list_week_row);
		weekBeforeIcon = (ImageView) reminderLayout
				.findViewById(R.id.reminder_list_week_icon);
		weekLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				toggleReminder(7 * 24 * 60);
				updateReminderIcons();
			}
		});

		// isShown is true only while the list and all its ancestors are visible, so the visibility
		// set here and in the initial state below is what carries the on/off state.
		notifyToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current on/off state is read from whether the list is shown. Switching off
				// also clears the chosen reminders.
				if (reminderListLayout.isShown()) {
					editedBirthday.getReminders().clear();
					notifyToggle.setBackgroundResource(R.drawable.reminder_notify_toggle_off);
					notifyIcon.setBackgroundResource(R.drawable.popup_icon_tx);
					reminderListLayout.setVisibility(View.GONE);
					notifyLayout.setBackgroundResource(R.drawable.settings_item_top_bg);
				} else {
					// Switching on adds no reminder, so every checkbox stays off until a row is
					// tapped.
					notifyToggle.setBackgroundResource(R.drawable.reminder_notify_toggle_on);
					notifyIcon.setBackgroundResource(R.drawable.popup_icon_tx_selected);
					reminderListLayout.setVisibility(View.VISIBLE);
					notifyLayout.setBackgroundResource(R.drawable.settings_item_top_bg_selected);
				}
				updateReminderIcons();
			}
		});
		// The initial switch state is derived from the loaded reminders, not stored separately.
		if (BirthdayTextUtils.hasDailyReminder(editedBirthday)) {
			notifyToggle.setBackgroundResource(R.drawable.reminder_notify_toggle_on);
			notifyIcon.setBackgroundResource(R.drawable.popup_icon_tx_selected);
			reminderListLayout.setVisibility(View.VISIBLE);
			notifyLayout.setBackgroundResource(R.drawable.settings_item_top_bg_selected);
		} else {
			notifyToggle.setBackgroundResource(R.drawable.reminder_notify_toggle_off);
			notifyIcon.setBackgroundResource(R.drawable.popup_icon_tx);
			reminderListLayout.setVisibility(View.GONE);
			notifyLayout.setBackgroundResource(R.drawable.settings_item_top_bg);
		}
		updateReminderIcons();
	}

	/**
	 * Resets all three checkboxes first and then turns on each one whose minute count is present;
	 * reminders with other offsets are not shown.
	 */
	final void updateReminderIcons() {
		dayBeforeOneIcon.setBackgroundResource(R.drawable.item_checkbox_off);
		dayBeforeIcon.setBackgroundResource(R.drawable.item_checkbox_off);
		weekBeforeIcon.setBackgroundResource(R.drawable.item_checkbox_off);
		if (BirthdayTextUtils.hasDailyReminder(editedBirthday)) {
			List<Alarm> reminders = editedBirthday.getReminders();
			for (Alarm reminder : reminders) {
				long minutes = reminder.getMinutes();
				if (minutes == 24 * 60) {
					dayBeforeOneIcon.setBackgroundResource(R.drawable.item_checkbox_on);
				} else if (minutes == 3 * 24 * 60) {
					dayBeforeIcon.setBackgroundResource(R.drawable.item_checkbox_on);
				} else if (minutes == 7 * 24 * 60) {
					weekBeforeIcon.setBackgroundResource(R.drawable.item_checkbox_on);
				}
			}
		}
	}

	private void initSaveButton() {
		Button saveBtn = (Button) findViewById(R.id.btn_ok);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// On a failed save the screen stays open with the edits kept.
					if (saveBirthday()) {
						hideKeyboard();
						Intent i = new Intent(EditBirthdayActivity.this,
								BirthdayActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
					}
			}
		});
		// 删除：只在修改已有生日时出现
		Button deleteBtn = (Button) findViewById(R.id.delete);
		// Deleting only applies to a stored record, so the button is hidden for a new one.
		deleteBtn.setVisibility(isNew ? View.GONE : View.VISIBLE);
		deleteBtn.setOnClickListener(new DeleteButtonListener(this));
	}

	
	
	
	/**
	 * Opens the picker at today's date when no day is set; otherwise at the record's date, using
	 * the current year when the year is 0, and a lunar date is first converted to solar for the
	 * picker.
	 */
	final void showDatePicker() {
		final Calendar calendar = Calendar.getInstance();
		final int nowYear = calendar.get(Calendar.YEAR);
		final int nowMonth = calendar.get(Calendar.MONTH);
		final int nowDay = calendar.get(Calendar.DATE);

		int iYear = nowYear;
		int iMonth = nowMonth;
		int iDay = nowDay;

		boolean isLunarMonth = editedBirthday.getCalendarType().equalsIgnoreCase(
				"L");
		if (isLunarMonth) {
			if (editedBirthday.getDay() > 0) {
				int year = editedBirthday.getYear() != 0 ? editedBirthday
						.getYear() : nowYear;
				// Month is sent one-based and read back zero-based, as in updateDateDisplay.
				int solarDate[] = CalendarConverter.lunarToSolar(year,
						editedBirthday.getMonth() + 1,
						editedBirthday.getDay());
				iYear = solarDate[0];
				iMonth = solarDate[1] - 1;
				iDay = solarDate[2];
			}
		} else {
			if (editedBirthday.getDay() > 0) {
				iYear = editedBirthday.getYear() != 0 ? editedBirthday
						.getYear() : nowYear;
				iMonth = editedBirthday.getMonth();
				iDay = editedBirthday.getDay();
			}
		}

		DatePickerView dateView = new DatePickerView(EditBirthdayActivity.this,
				false, isLunarMonth ? 0 : 1, iYear, iMonth, iDay, -1, -1);
		dateView.setOnDateSetListener(dateSetListener);
		dateView.setDateListener(new DatePickedListener(EditBirthdayActivity.this));

		Dialog dialog = new Dialog(EditBirthdayActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dateView.buildView());
		// Dismissal refreshes the details, which covers dates picked through the listeners set
		// above.
		dialog.setOnDismissListener(dismissListener);
		dateView.setLeapMode(editedBirthday.getIgnoreYear() == 1);
		dateView.applyCalendarSwitch(isLunarMonth);
		dateView.attachDialog(dialog);
		dialog.show();
	}
	
	/**
	 * 使用editedBirthday的信息来保存生日
	 */
	final boolean saveBirthday() {
		// 补充生日的剩余信息
		if (isNew) {
			editedBirthday.setUuid(UUID.randomUUID().toString());
			editedBirthday.setUserId(new AccountControl(EditBirthdayActivity.this).getAccount().getUserId());
			editedBirthday.setSyncState("n");
			editedBirthday.setCreateTime(new Date());
			editedBirthday.setModifyTime(new Date());
		} else {
			// Existing records are only marked with sync state "u"; their uuid and creation data
			// stay as loaded.
			editedBirthday.setSyncState("u");
		}
		// The name is copied from the text field only here, not while typing.
		String name = nameEdit.getText().toString();
		if (!BirthdayValidator.isNameValid(EditBirthdayActivity.this, name)) {
			return false;
		}
		editedBirthday.setName(name);

		// check birthday
		if (!BirthdayValidator.isDayValid(EditBirthdayActivity.this,
				editedBirthday.getYear(), editedBirthday.getMonth(),
				editedBirthday.getDay())) {
			return false; 
		}
		
		
		String state = getString(R.string.not_started);
		editedBirthday.setState(state);

		// Only "S" is stored through the solar conversion at 09:00; any other calendar type goes
		// through the lunar conversion.
		if (editedBirthday.getCalendarType().equalsIgnoreCase("S")) {
			editedBirthday.setBirthDate(new Date(BirthdayTextUtils
					.toMillisAt9(editedBirthday.getYear(),
							editedBirthday.getMonth(),
							editedBirthday.getDay())));
		} else {
			editedBirthday.setBirthDate(new Date(BirthdayTextUtils
					.lunarToMillis(editedBirthday.getYear(),
							editedBirthday.getMonth(),
							editedBirthday.getDay())));
		}
		
		// 保存生日信息
		if (isNew) {
			// Only new records are checked for duplicates; an edited record is updated even if it
			// now matches another.
			boolean issueOk = BirthdayValidator.isNotDuplicate(EditBirthdayActivity.this,
					editedBirthday);
			if (!issueOk) {
				return false;
			}
			
			String calType;
			if (editedBirthday.getCalendarType().equalsIgnoreCase("S"))
				calType = "solar";
			else
				calType = "lunar";
			// The analytics label is, for example, "1990, solar", or "ignoreYear, lunar" when
			// ignoreYear is 1, whatever the stored year is.
			String year = "ignoreYear";
			if (editedBirthday.getIgnoreYear() != 1) {
				year = String.valueOf(editedBirthday.getYear());
			}
			MobclickAgent.onEvent(EditBirthdayActivity.this,
					"CreateBirthday", year + ", " + calType);
			
			birthdayStore.addBirthday(editedBirthday);

		} else {
			birthdayStore.updateBirthday(editedBirthday);
		}
		// Success is reported by the toast and the true return, which lets the save button leave
		// the screen.
		Toast.makeText(EditBirthdayActivity.this, R.string.birthday_saved,
				Toast.LENGTH_SHORT).show();
		return true;
	}

	/**
	 * Only the first option in bless_options does anything; the others just close the list.
	 */
	final void showBlessDialog() {
		 MobclickAgent.onEvent(this, "BirthdayBless", "Bless click");
		
		new AlertDialog.Builder(EditBirthdayActivity.this)
				.setTitle(R.string.give_bless)
				.setItems(R.array.bless_options,
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == 0) {
									callBless();
								}
							}
						}).create().show();
	}
	
	final void callBless() {
		MobclickAgent.onEvent(this, "BirthdayBless", "Bless by call");
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// Starts a view intent on a tel URI, which hands the call over to the system dialer.
		intent.setData(Uri.parse("tel:"));
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_activity);

		// loadBirthday may already have finished the activity, and the check below relies on
		// editedBirthday staying null in that case.
		loadBirthday();
		// 生日已被删除时页面已关闭
		if (editedBirthday == null)
			return;
		initViews();
	}

	/**
	 * Uses the name field's window token, so before initViews has run, as on the vanished-record
	 * path, nothing is hidden.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			System.out.println("hide?");
			if (nameEdit != null)
				imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
		} else {
			System.out.println("hide failed");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and leads to the list like the back icon; unsaved edits are
		// dropped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hideKeyboard();
			Intent i = new Intent(EditBirthdayActivity.this,
					BirthdayActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
	
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
