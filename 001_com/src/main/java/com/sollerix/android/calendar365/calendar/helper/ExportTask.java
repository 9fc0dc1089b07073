/*
 * Exports the app's schedules, to-dos and birthdays into one GB2312-encoded CSV file on external
 * storage, off the main thread. onPreExecute shows a blocking progress dialog unless the task is
 * silent. doInBackground then runs writeCsv, which queries the schedule and note providers and the
 * birthday DAO and writes three titled sections. It reports each row through publishProgress so
 * that updateProgress can refresh the dialog. onPostExecute passes the path, or null on failure,
 * to showResult, which either uploads the file or reports to the user.
 */
package com.sollerix.android.calendar365.calendar.helper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.sollerix.android.calendar365.calendar.CalendarEvent;
import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.CalendarJson;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.calendar.ScheduleStore;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.android.calendar365.view.editor.AlertSettingPanel;
import com.sollerix.birthday.model.Birthday;
import com.sollerix.birthday.dao.BirthdayDao;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Raw AsyncTask: parameters are treated as Context[], progress values as String[] and the result
 * as the exported file path.
 */
public class ExportTask extends AsyncTask {

	Context context;
	/**
	 * When true the task shows no dialogs and uploads the finished file instead of reporting to
	 * the user.
	 */
	private boolean silent;
	/**
	 * Created in onPreExecute only when not silent, so every later use checks it for null.
	 */
	private ProgressDialog progressDialog;
	private CalendarMarker listener;

	public ExportTask(Context context, boolean silent) {
		super();
		this.context = context;
		this.silent = silent;
	}

	public ExportTask(Context context, boolean silent, CalendarMarker listener) {
		super();
		this.context = context;
		this.silent = silent;
		this.listener = listener;
	}

	/**
	 * Returns the absolute path of the written file, or null when the file cannot be created or
	 * opened for writing; a failure while describing one schedule's time only empties that cell.
	 * Runs on the worker thread since it queries providers and writes to storage.
	 */
	public String writeCsv() {
		ContentResolver resolver = context.getContentResolver();
		Uri base = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule");
		SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd-HHmm");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		// The file name carries the current time to the minute (yyyyMMdd-HHmm), so two exports
		// within the same minute write to the same file and the later one replaces its contents.
		String path = Environment.getExternalStorageDirectory() + "/365日历数据_" + fileNameFormat.format(Calendar.getInstance().getTime()) + ".csv";
		File file = new File(path);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				return null;
			}
		}
		PrintWriter pw = null;
		Cursor cursor = null;
		try {
			// An unsupported charset or an unwritable file ends the export here with null.
			pw = new PrintWriter(file, "gb2312");
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		// 写入日程数据
		cursor = resolver.query(base, null, "sync_state != 'd'", null, "created");
		// Only schedule rows not marked 'd' are read, oldest created first; under SQL comparison
		// rules a NULL sync_state also fails the != test. The section header is printed even if
		// the query returns nothing.
		pw.println("日程");
		pw.println("时间,标题,地点,备注,创建时间,修改时间");
		// A null cursor skips the rows but keeps the header, so the CSV always has all three
		// section headers.
		if (cursor != null) {
			int count = cursor.getCount();
			int sequence = 1;
			// On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
			// body never runs.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				// Progress text carries a 1-based counter, e.g. the third of ten rows reports 3 /
				// 10.
				publishProgress(new String[] { "正在导出日程 : 第 " + sequence + " / " + count + " 条" });
				sequence++;

				int colRepeatId = cursor.getColumnIndex("_id");
				if (colRepeatId != -1) {
					// The row's _id goes to describeEvent to build the time and reminder text; any
					// exception there yields an empty cell rather than aborting the export.
					String timeDescription = describeEventSafely(cursor.getLong(colRepeatId));
					pw.print(timeDescription + ",");
				} else {
					pw.print("不重复" + ",");
				}
				int colTitle = cursor.getColumnIndex("title");
				if (colTitle == -1) {
					pw.print(",");
				} else {
					String title = cursor.getString(colTitle);
					if (title == null) {
						title = "";
					}
					// Commas and newlines become spaces so a value cannot split into extra cells
					// or rows; every free-text field below gets the same scrubbing.
					title = title.replace(',', ' ');
					title = title.replace('\n', ' ');
					pw.print(title + ",");
				}
				int colLocation = cursor.getColumnIndex("location");
				if (colLocation == -1) {
					pw.print(",");
				} else {
					String location = cursor.getString(colLocation);
					if (location == null) {
						location = "";
					}
					location = location.replace(',', ' ');
					location = location.replace('\n', ' ');
					pw.print(location + ",");
				}
				int colDescription = cursor.getColumnIndex("description");
				if (colDescription == -1) {
					pw.print(",");
				} else {
					String description = cursor.getString(colDescription);
					if (description == null) {
						description = "";
					}
					description = description.replace(',', ' ');
					description = description.replace('\n', ' ');
					pw.print(description + ",");
				}
				int colCreated = cursor.getColumnIndex("created");
				if (colCreated == -1) {
					pw.print(",");
				} else {
					long date = cursor.getLong(colCreated);
					Date d = new Date(date);

					// Times are stored as epoch milliseconds and written as yyyy-MM-dd HH:mm in
					// the device's default time zone.
					pw.print(sdf.format(d) + ",");
				}
				int colModified = cursor.getColumnIndex("modified");
				if (colModified == -1) {
					pw.print(",");
				} else {
					long date = cursor.getLong(colModified);
					Date d = new Date(date);
					// Last column, so no trailing comma; println ends the row.
					pw.print(sdf.format(d));
				}

				pw.println();

				cursor.moveToNext();
			}
			cursor.close();
		}
		// 写入待办数据
		Uri noteBase = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/note");
		cursor = resolver.query(noteBase, null, "sync_state != 'd'", null, "created");
		// The to-do section uses the same deleted-row filter and created ordering as schedules.
		pw.println("待办");
		pw.println("创建时间,修改时间,标题,重要,完成时间,截止时间");		
		if (cursor != null) {
			int sequence = 1;
			int count = cursor.getCount();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				publishProgress(new String[] { "正在导出待办 : 第 " + sequence + " / " + count + " 条" });
				sequence++;
				int colCreated = cursor.getColumnIndex("created");
				if (colCreated == -1) {
					pw.print(",");
				} else {
					long date = cursor.getLong(colCreated);
					Date d = new Date(date);

					pw.print(sdf.format(d) + ",");
				}
				int colModified = cursor.getColumnIndex("modified");
				if (colModified == -1) {
					pw.print(",");
				} else {
					long date = cursor.getLong(colModified);
					Date d = new Date(date);
					
					pw.print(sdf.format(d) + ",");
				}
				int colTitle = cursor.getColumnIndex("title");
				if (colTitle == -1) {
					pw.print(",");
				} else {
					String title = cursor.getString(colTitle);
					if (title == null) {
						title = "";
					}
					title = title.replace(',', ' ');
					title = title.replace('\n', ' ');
					pw.print(title + ",");
				}

				int colPriority = cursor.getColumnIndex("priority");
				if (colPriority == -1) {
					pw.print("不重要");
				} else {
					// Only priority 1 counts as important; any other value gets the other label.
					String priority = (cursor.getInt(colPriority) == 1 ? "重要" : "不重要") + ",";
					pw.print(priority);
				}

				int colFinishTime = cursor.getColumnIndex("finish_time");
				if(colFinishTime != -1){
					// A NULL or zero finish_time both mean the to-do is unfinished.
					if(cursor.isNull(colFinishTime) || cursor.getLong(colFinishTime) == 0){
						pw.print("未完成,");
					}else{
						pw.print(sdf.format(new Date(cursor.getLong(cursor.getColumnIndex("finish_time")))) + ",");
					}
				} else {
					pw.print("未完成,");
				}
				
				int colDeadline = cursor.getColumnIndex("deadline");
				if(colDeadline == -1) {
					pw.print("无截止时间,");
				} else if (cursor.isNull(colDeadline) || cursor.getLong(colDeadline) == 0){
					pw.print("无截止时间,");
				} else {
					pw.print(sdf.format(new Date(cursor.getLong(cursor.getColumnIndex("deadline")))) + ",");
				}
				pw.println();
				cursor.moveToNext();
			}
			cursor.close();
		}
		//写入生日数据
		List<Birthday> bs = new BirthdayDao(context).queryUnsyncedBirthdays();
		// normalFormat gives month and day only, lunarFormat gives year, month and day; the lunar
		// flag below picks between them.
		SimpleDateFormat normalFormat = new SimpleDateFormat("M月d日");
		SimpleDateFormat lunarFormat = new SimpleDateFormat("yyyy年M月d日");
		pw.println("生日");
		pw.println("姓名,生日,备注");
		// Birthdays come from BirthdayDao rather than a provider query; a null list leaves just
		// the header.
		if(bs != null){
			int size = bs.size();
			int sequence = 1;
			for(Birthday b : bs){
				publishProgress(new String[] { "正在导出生日 : 第 " + sequence + " / " + size + " 条" });
				sequence++;
				if(b.getName() == null){
					pw.print(",");
				}else{
					pw.print(b.getName().replace(',', ' ').replace('\n', ' ') + ",");
				}
				// Calendar type 'L' in any case converts the stored date to a LunarDate; lunar
				// flag 1 prints a prefixed short form, any other flag the full spaced description.
				if(b.getCalendarType() != null && b.getCalendarType().equalsIgnoreCase("L")){
					Calendar birthdayCalendar = Calendar.getInstance();
					birthdayCalendar.setTime(b.getBirthday());
					LunarDate ld = new LunarDate(birthdayCalendar);
					if(b.getLunarFlag() == 1){
						pw.print("农历" + ld.getSimpleDate().replace(',', ' ').replace('\n',' '));
					}else{
						pw.print(ld.getFullDescriptionSpaced().replace(',', ' ').replace('\n',' '));
					}					
				}else{
					// For other calendar types, lunar flag 1 prints month and day only, any other
					// flag the full date.
					if(b.getLunarFlag() == 1){
						pw.print(normalFormat.format(b.getBirthday()));
					}else{
						pw.print(lunarFormat.format(b.getBirthday()));
					}					
				}
				pw.print(",");
				// The note is the last column, so println closes the row even when the note is
				// null.
				if(b.getNote() == null){
					pw.println();
				}else{
					pw.println(b.getNote().replace(',', ' ').replace('\n', ' '));
				}				
			}
		}		
		
		pw.close();
		
		return path;
	}

	/**
	 * Wraps describeEvent so that any exception, such as one from a null event type, gives an
	 * empty string, and scrubs commas and newlines for CSV use.
	 */
	public String describeEventSafely(long repeatId) {
		String until = "";
		try {
			until = describeEvent(repeatId).replace(',', ' ');
			until = until.replace('\n', ' ');
		} catch (Exception e) {
		}
		return until;
	}

	/**
	 * The Context arguments are ignored; the task uses the Context given at construction.
	 */
	protected String runExport(Context... params) {
		return writeCsv();
	}

	/**
	 * Receives writeCsv's result: a path on success, null on failure.
	 */
	protected void showResult(String file) {
		if (silent) {
			// Silent mode hands a non-empty path to UploadTask and shows nothing; a null result is
			// dropped.
			if (file != null && file.length() > 0) {
				(new UploadTask(this, file)).execute(new String[] { file });
			}
		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// A null result only closes the progress dialog, with no message.
			if (file == null) {

			} else if (file.length() <= 0) {
				Toast.makeText(context, "导出失败", Toast.LENGTH_LONG).show();

			} else {
				// The positive button just dismisses; the negative one opens the exported file.
				AlertDialog alert = new AlertDialog.Builder(context).setTitle("导出成功").setMessage("已将您的日程，待办和生日数据导出到\"" + file + "\"中")
						.setPositiveButton("确定", new DismissClickListener(this))
						.setNegativeButton("查看", new OpenFileClickListener(this, file)).create();
				alert.show();
			}
		}
	}

	/**
	 * Runs on the main thread via onProgressUpdate; only the first string is shown.
	 */
	protected void updateProgress(String... progress) {
		if (silent) {

		} else {
			if (progressDialog != null) {
				progressDialog.setMessage(progress[0]);
			}
		}
	}

	/**
	 * Builds one line describing the schedule's timing and reminders, or an empty string when no
	 * schedule has that id. Event type 'S' gets a panel in mode 1 from the start time as it is
	 * stored. Any other type is converted to a lunar date and gets mode 0, with -1 for hour and
	 * minute when all-day.
	 */
	public String describeEvent(long scheduleId) {
		String ret = "";
		CalendarEvent2 ce2 = new ScheduleDao(context).findScheduleById(scheduleId);
		if (ce2 == null) {
			ret = "";
		} else {
			CalendarEvent ce = CalendarJson.fromEntity(ce2);
			Calendar c = Calendar.getInstance();

			// The start time is cloned so the Calendar never shares the event's own Date.
			c.setTime((Date) ce2.getStartTime().clone());
			AlertSettingPanel panel;
			if (ce2.getEventType().equals("S")) {
				panel = new AlertSettingPanel(context, 1, ce2.isAllDay(), (Calendar) c.clone());
			} else {
				LunarDate ld = new LunarDate(c);
				if (ce2.isAllDay()) {
					panel = new AlertSettingPanel(context, 0, ld.getYear(), ld.getMonth(), ld.getDay(), -1, -1);
				} else {
					panel = new AlertSettingPanel(context, 0, ld.getYear(), ld.getMonth(), ld.getDay(), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
				}
			}
			// Time text and reminder text joined by one space.
			ret = ScheduleStore.describeTime(context, panel, ce) + " " + ScheduleStore.describeReminder(context, panel, ce);
		}
		return ret;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return runExport((Context[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the main thread, so the UI work in showResult is allowed.
		showResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		if (silent) {

		} else {
			// Indeterminate and not cancelable: the user waits until showResult dismisses it.
			progressDialog = new ProgressDialog(context);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setTitle("正在导出");
			progressDialog.show();

		}
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		// Passes publishProgress messages from writeCsv to updateProgress on the main thread.
		this.updateProgress((String[]) values);

	}

}
