/*
 * Shows one holiday at a time in a ViewSwitcher, starting from the record the activity was
 * launched with. onCreate loads the year's holidays from HolidayDao and sorts them into twelve
 * MonthGroup buckets. It then finds the starting record by monthIndex and holidayIndex, and
 * loadCurrentHoliday fills the text and image key that HolidayViewFactory uses for the first view.
 * Later views are filled by fillNextView from the same two indices. Touches on the switcher and
 * its views pass through DetailTouchListener to gestureDetector, and bitmaps come from the disk
 * cache that ImageLoadTask writes or from a background download.
 */
package com.sollerix.holiday.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.android.calendar365.net.AnimationFactory;
import com.sollerix.android.calendar365.net.Md5Utils;
import com.sollerix.holiday.adapter.HolidayViewFactory;
import com.sollerix.holiday.dao.HolidayDao;
import com.sollerix.holiday.model.HolidayRecord;
import com.sollerix.holiday.model.ImageLoadTask;
import com.sollerix.holiday.model.MonthGroup;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class DetailActivity extends Activity {
	private ViewSwitcher viewSwitcher;
	GestureDetector gestureDetector;
	/**
	 * monthIndex and holidayIndex together address the shown record as
	 * months.get(monthIndex).getHolidays().get(holidayIndex); both start at 0, which onCreate
	 * checks before searching.
	 */
	int monthIndex;
	int holidayIndex;
	private LunarDate lunarCalendar;
	private String extraText;
	private String dateText;
	private String holidayName;
	private String imageKey;
	private ImageView homeButton;
	private ImageView infoButton;
	List months = new ArrayList();
	/**
	 * 0 selects the current year's holidays; any other value is passed to getYearHolidays.
	 */
	private int typeTag = 0;
	private HolidayDao holidayDao = new HolidayDao(this);
	/**
	 * Created during field initialisation, before onCreate assigns gestureDetector; the listener
	 * reads that field only when a touch arrives, so it sees the detector once onCreate has run.
	 */
	View.OnTouchListener touchListener = new DetailTouchListener(this);

	/**
	 * Builds the twelve month buckets in calendar order, so list position i holds month i + 1
	 * (position 0 is 1月).
	 */
	private void initMonths() {
		for (int i = 0; i < 12; i++) {
			MonthGroup month = new MonthGroup();
			month.setName(Integer.toString(i + 1) + "月");
			month.setMonth(i + 1);
			months.add(month);
		}
	}

	/**
	 * Replaces each bucket's list with the records whose date falls in that month, read by
	 * formatting the date as "MM"; e.g. a March date formats as "03", parses to 3 and lands in the
	 * bucket at position 2. Each month scans the whole input, so records keep their input order
	 * within a month.
	 */
	private void groupByMonth(List holidays) {
		for (Iterator iter = months.iterator(); iter.hasNext();) {
			MonthGroup month = (MonthGroup) iter.next();
			List hdays = new ArrayList();
			for (Iterator iterator = holidays.iterator(); iterator.hasNext();) {
				HolidayRecord holiday = (HolidayRecord) iterator.next();
				if (Integer.valueOf(new SimpleDateFormat("MM").format(holiday
						.getDate())) == month.getMonth()) {
					hdays.add(holiday);
				}
			}
			month.setHolidays(hdays);
		}
	}

	/**
	 * Returns null when external storage is not mounted, otherwise a path in the same cache folder
	 * that ImageLoadTask writes to.
	 */
	public static String getCachePath(String filename) {
		if (Environment.getExternalStorageState().equals("mounted")) {
			return Environment.getExternalStorageDirectory()
					+ "/365riliDownload/holiday/cache/" + filename;
		} else {
			return null;
		}
	}

	private List loadHolidays() {
		return (this.typeTag == 0 ? this.holidayDao.getCurrentYearHolidays()
				: this.holidayDao.getYearHolidays(this.typeTag));
	}

	/**
	 * Must run after grouping and the index search, since it reads the record at the current
	 * indices; it sets the four fields that onCreate hands to HolidayViewFactory.
	 */
	private void loadCurrentHoliday() {
		HolidayRecord holiday = (HolidayRecord) ((MonthGroup) months
				.get(this.monthIndex)).getHolidays().get(this.holidayIndex);
		imageKey = holidayDao.getDescription(holiday.getBeginTime(),
				holiday.getId()).getDescription();
		holidayName = holiday.getName();
		// A beginTime of 1 shows the date as a lunar date prefixed with 农历; any other value shows
		// the Gregorian date as yyyy年MM月dd日.
		if (holiday.getBeginTime() == 1L) {
			final Calendar cal = Calendar.getInstance();
			cal.setTime(holiday.getDate());
			this.lunarCalendar = new LunarDate(cal);
			dateText = ("农历" + lunarCalendar.getSimpleDate());
		} else {
			dateText = new SimpleDateFormat("yyyy年MM月dd日").format(holiday
					.getDate());
		}
		extraText = holidayDao.getDescription(holiday.getBeginTime(),
				holiday.getId()).getName();
	}

	private void initHomeButton() {
		homeButton = ((ImageView) findViewById(R.id.home_button));
		homeButton.setOnClickListener(new HomeClickListener(this));
	}

	private void initInfoButton() {
		infoButton = ((ImageView) findViewById(R.id.info_button));
		infoButton.setOnClickListener(new NoOpClickListener(this));
	}

	/**
	 * Both directions differ only in the slide animations; the content comes from fillNextView
	 * using the current indices.
	 */
	final void showNextHoliday() {
		this.viewSwitcher.setInAnimation(AnimationFactory.pushLeftIn());
		this.viewSwitcher.setOutAnimation(AnimationFactory.pushLeftOut());
		fillNextView();
		this.viewSwitcher.showNext();
	}

	final void showPreviousHoliday() {
		this.viewSwitcher.setInAnimation(AnimationFactory.pushRightIn());
		this.viewSwitcher.setOutAnimation(AnimationFactory.pushRightOut());
		fillNextView();
		this.viewSwitcher.showNext();
	}

	/**
	 * Fills the switcher's hidden view with the record at the current indices before showNext
	 * reveals it, repeating the lookup of loadCurrentHoliday and binding the results to that view.
	 */
	private void fillNextView() {
		View view = viewSwitcher.getNextView();
		view.setOnTouchListener(touchListener);
		ImageView icon = (ImageView) view.findViewById(R.id.holiday_image);
		TextView name = (TextView) view.findViewById(R.id.holiday_title);
		TextView date = (TextView) view.findViewById(R.id.holiday_date);
		TextView rules = (TextView) view.findViewById(R.id.holiday_note);
		HolidayRecord holiday = (HolidayRecord) ((MonthGroup) months
				.get(this.monthIndex)).getHolidays().get(this.holidayIndex);
		imageKey = holidayDao.getDescription(holiday.getBeginTime(),
				holiday.getId()).getDescription();
		holidayName = holiday.getName();
		if (holiday.getBeginTime() == 1L) {
			final Calendar cal = Calendar.getInstance();
			cal.setTime(holiday.getDate());
			this.lunarCalendar = new LunarDate(cal);
			dateText = ("农历" + lunarCalendar.getSimpleDate());
		} else {
			dateText = new SimpleDateFormat("yyyy年MM月dd日").format(holiday
					.getDate());
		}
		extraText = holidayDao.getDescription(holiday.getBeginTime(),
				holiday.getId()).getName();
		// The tag is the image key; ImageLoadTask compares it with the tag it captured, so a
		// download finishing after this view was refilled for another holiday does not overwrite
		// it.
		icon.setTag(imageKey);
		icon.setImageResource(R.drawable.icon_default);
		SoftReference pic = null;
		// A null or empty key skips the disk lookup, leaving pic null so the task is started;
		// loadInBackground then returns null for that key and the default icon stays.
		if (imageKey != null && !imageKey.equals(""))
			pic = new SoftReference(loadBitmap(imageKey));
		if (pic == null || pic.get() == null) {
			new ImageLoadTask(this, icon).execute(new String[] { imageKey });
		} else
			icon.setImageBitmap((Bitmap) pic.get());
		name.setText(holidayName);
		date.setText(dateText);
		rules.setText(extraText);
	}

	/**
	 * Looks for the file ImageLoadTask.cacheBitmap saved for this URL, named by the URL's MD5 plus
	 * ".png". Returns null when nothing decodes or memory runs out, and marks a decoded bitmap as
	 * high density (240 dpi) like a downloaded one.
	 */
	public Bitmap loadBitmap(String imageURLString) {
		String filename = Md5Utils.md5(imageURLString);
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(getCachePath(filename + ".png"));
			if (bitmap != null)
				bitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除默认标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.holiday_detail_flipper);
		Bundle bundle = getIntent().getExtras();
		long rcdId = 0;
		long type = 0;
		if (bundle != null) {
			this.typeTag = bundle.getInt("tag");
			// The "id" extra packs two values: the quotient by 100000 is matched against a
			// record's beginTime and the remainder against its id, e.g. 300012 gives type 3 and
			// record 12. A missing extra gives -1, which stays -1 after the split (-1 / 100000 is
			// 0, -1 % 100000 is -1) and skips the search.
			rcdId = bundle.getLong("id", -1);
			type = rcdId / 100000;
			rcdId = rcdId % 100000;
		}
		initMonths();
		groupByMonth(loadHolidays());
		if (rcdId != -1)
			if (monthIndex == 0 && holidayIndex == 0) {
				// When a record matches both id and type, the inner break leaves holidayIndex
				// below that month's size, and the outer check then stops with both indices on the
				// match.
				for (monthIndex = 0; monthIndex < months.size(); monthIndex++) {
					for (holidayIndex = 0; holidayIndex < ((MonthGroup) months
							.get(monthIndex)).getHolidays().size(); holidayIndex++) {
						if ((((HolidayRecord) ((MonthGroup) months.get(monthIndex))
								.getHolidays().get(holidayIndex)).getId() == rcdId)
								&& (((HolidayRecord) ((MonthGroup) months
										.get(monthIndex)).getHolidays().get(holidayIndex))
										.getBeginTime() == type))
							break;
					}
					if (holidayIndex < ((MonthGroup) months.get(monthIndex)).getHolidays().size())
						break;
				}
			}
		// Must precede setFactory, since the factory is handed the values this call sets.
		loadCurrentHoliday();
		this.viewSwitcher = ((ViewSwitcher) findViewById(R.id.flipper));
		this.viewSwitcher.setOnTouchListener(touchListener);
		this.gestureDetector = new GestureDetector(new DetailFlingListener(this));
		this.viewSwitcher.setFactory(new HolidayViewFactory(this, imageKey, holidayName,
				dateText, extraText));
		// onTouchListener :delegate all touching events to gestureDetector
		this.viewSwitcher.getCurrentView().setOnTouchListener(touchListener);
		initInfoButton();
		initHomeButton();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the Back key and 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so Back
		// reopens HolidayActivity with the activities above it cleared, the same as the home
		// button.
		if (keyCode == 4) {
			Intent intent = new Intent(this, HolidayActivity.class);
			intent.setFlags(67108864);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
