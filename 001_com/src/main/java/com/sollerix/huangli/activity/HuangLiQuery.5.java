package com.sollerix.huangli.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.sollerix.android.calendar365.R;
import com.sollerix.huangli.data.AlmanacData;
import com.sollerix.huangli.data.AlmanacSearch;
import com.sollerix.huangli.settings.AnimationUtil;
import com.sollerix.huangli.view.LinearLayoutForListView;
import com.sollerix.huangli.view.a.TogglePickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class HuangLiQuery extends Activity implements View.OnClickListener {

	/**
	 * This value is static, so one setting applies to every instance of the activity.
	 */
	static int queryType = 0;

	int currentYear, currentMonth, currentDay;

	List dataList;

	ViewSwitcher viewSwitcher;

	GestureDetector gestureDetector;
	
	private TextView fuShenLabel;

	private static String dataDirectory, dbFilePath;

	TogglePickerView popupView;

	private String[] details;

	private RelativeLayout contentLayout2;

	LinearLayout contentLayout;

	private ScrollView scrollView;

	private TextView avoidContactView;

	int detailIndex = 0, pickerSubIndex = 0;

	private String[] leftItems;

	String ruleValue;

	private String ruleTitle;

	private View headerView;

	private ListView dialogListView;

	private static AlmanacData almanac;
	
	Dialog infoDialog;
	
	private Button actionButton;
	
	LinearLayout bottomLayout;
	
	LinearLayoutForListView infoList;
	
	int queryYear,queryMonth,queryDay;
	
	int endYear,endMonth,endDay;
	
	double downX;
	
	boolean isLoaded;

	private TextView countText;

	private int initYear = todayCalendar.get(Calendar.YEAR);

	private int initMonth = todayCalendar.get(Calendar.MONTH);

	private int dayValue = todayCalendar.get(Calendar.DATE);

	private String zipAssetName = "huangli.zip";

	private String databaseDirPath = "/data/data/com.sollerix.android.calendar365/databases/";

	private String databaseFileName = "huangli.zip";

	private void updateTaiShenText() {
		// The static dbFilePath and dataDirectory fields hold the raw and the expanded text here.
		// Their names say nothing about paths, and the values are shared by every instance.
		dbFilePath = almanac.getTaiShen();
		// The chain stops at the first key found in the text. Only that key is replaced, and the
		// rest of the text is kept around the longer wording. "无" is shown only when no key
		// matches.
		if (dbFilePath.toString().contains("厨灶栖外")) {
			// The replacement happens only when queryType is 1. Otherwise dataDirectory keeps
			// whatever it held before, and the label shows that value.
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶栖外",
						"厨房灶台和鸡窝之外"); 
			} 
		} else if (dbFilePath.toString().contains("厨灶床外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶床外", 
						"厨房灶台和卧床之外"); 
			} 
		} else if (dbFilePath.toString().contains("仓库碓外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库碓外", 
						"储藏室石墨之外"); 
			} 
		} else if (dbFilePath.toString().contains("房床厕外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("房床厕外", 
						"卧床和厕所之外"); 
			} 
		} else if (dbFilePath.toString().contains("房床碓外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("房床碓外", 
						"卧床和磨房之外"); 
			} 
		} else if (dbFilePath.toString().contains("占门厕外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占门厕外", 
						"大门和厕所之外"); 
			} 
		} else if (dbFilePath.toString().contains("碓磨炉外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("碓磨炉外", 
						"磨房石墨和炉灶之外"); 
			} 
		} else if (dbFilePath.toString().contains("厨灶门外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶门外", 
						"厨房灶台和大门之外"); 
			} 
		} else if (almanac.getTaiShen().toString().contains("占房床房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占房床房", 
						"卧室卧床"); 
			} 
		} else if (dbFilePath.toString().contains("占门碓房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占门碓房", 
						"大门和石墨"); 
			} 
		} else if (dbFilePath.toString().contains("碓磨厕房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("碓磨厕房", 
						"磨房石墨和厕所"); 
			} 
		} else if (dbFilePath.toString().contains("厨灶炉房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶炉房", 
						"厨房灶台和炉灶"); 
			} 
		} else if (dbFilePath.toString().contains("占门床房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占门床房", 
						"大门和卧床"); 
			} 
		} else if (dbFilePath.toString().contains("占碓磨房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占碓磨房", 
						"磨房石墨"); 
			} 
		} else if (dbFilePath.toString().contains("厨灶厕房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶厕房", 
						"厨房灶台和厕所"); 
			} 
		} else if (dbFilePath.toString().contains("仓库炉房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库炉房", 
						"储藏室和炉灶"); 
			} 
		} else if (dbFilePath.toString().contains("房床门房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("房床门房", 
						"卧室大门"); 
			} 
		} else if (dbFilePath.toString().contains("门鸡栖房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("门鸡栖房", 
						"鸡窝门"); 
			} 
		} else if (dbFilePath.toString().contains("碓磨床房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("碓磨床房", 
						"磨房石墨和卧床"); 
			} 
		} else if (dbFilePath.toString().contains("厨灶碓房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶碓房", 
						"厨灶灶台和磨房"); 
			} 
		} else if (dbFilePath.toString().contains("仓库厕房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库厕房", 
						"储藏室和厕所"); 
			} 
		} else if (dbFilePath.toString().contains("房床炉房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("房床炉房", 
						"卧床和炉灶"); 
			} 
		} else if (dbFilePath.toString().contains("占大门外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占大门外", 
						"院门之外"); 
			} 
		} else if (dbFilePath.toString().contains("占门炉外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占门炉外", 
						"炉灶和大门之外"); 
			} 
		} else if (dbFilePath.toString().contains("碓磨门外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("碓磨门外", 
						"磨房石墨门外"); 
			} 
		} else if (dbFilePath.toString().contains("仓库床外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库床外", 
						"储藏室和卧床之外"); 
			} 
		} else if (dbFilePath.toString().contains("仓库栖外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库栖外", 
						"储藏室和鸡窝之外"); 
			} 
		} else if (dbFilePath.toString().contains("占房床外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占房床外", 
						"卧室卧床之外"); 
			} 
		} else if (dbFilePath.toString().contains("占门碓外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占门碓外", 
						"磨房门之外"); 
			} 
		} else if (dbFilePath.toString().contains("碓磨厕外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("碓磨厕外", 
						"磨房石墨和厕所之外"); 
			} 
		} else if (dbFilePath.toString().contains("厨灶炉外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶炉外", 
						"厨房灶台炉灶之外"); 
			} 
		} else if (dbFilePath.toString().contains("仓库门外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库门外", 
						"储藏室门外"); 
			} 
		} else if (dbFilePath.toString().contains("房床栖外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("房床栖外", 
						"卧床和鸡窝之外"); 
			} 
		} else if (dbFilePath.toString().contains("占门床外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占门床外", 
						"大门和卧床之外"); 
			} 
		} else if (dbFilePath.toString().contains("占碓磨外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占碓磨外", 
						"磨房石墨之外"); 
			} 
		} else if (dbFilePath.toString().contains("厨灶厕外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶厕外", 
						"厨房灶台和厕所之外"); 
			} 
		} else if (dbFilePath.toString().contains("仓库炉外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库炉外", 
						"储藏室和炉灶之外"); 
			} 
		} else if (dbFilePath.toString().contains("房床门外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("房床门外", 
						"卧室门外"); 
			} 
		} else if (dbFilePath.toString().contains("门鸡栖外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("门鸡栖外", 
						"鸡窝门外"); 
			} 
		} else if (dbFilePath.toString().contains("碓磨床外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("碓磨床外", 
						"磨房石墨和卧床之外"); 
			} 
		} else if (dbFilePath.toString().contains("厨灶碓外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶碓外", 
						"厨房灶台和磨房之外"); 
			} 
		} else if (dbFilePath.toString().contains("仓库厕外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库厕外", 
						"储藏室和厕所之外"); 
			} 
		} else if (dbFilePath.toString().contains("碓磨栖外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("碓磨栖外", 
						"磨房石墨和鸡窝之外"); 
			} 
		} else if (dbFilePath.toString().contains("仓库门房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库门房", 
						"储藏室的大门"); 
			} 
		} else if (dbFilePath.toString().contains("房床栖房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("房床栖房", 
						"卧床和鸡窝"); 
			} 
		} else if (dbFilePath.toString().contains("占碓磨房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("占碓磨房", 
						"磨房石墨"); 
			} 
		} else if (dbFilePath.toString().contains("仓库床外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("仓库床外", 
						"鸡窝门"); 
			} 
		} else if (dbFilePath.toString().contains("厨灶碓房")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("厨灶碓房", 
						"厨房灶台和石墨"); 
			} 
		} else if (dbFilePath.toString().contains("碓磨厕外")) {
			if (queryType == 1) {
				dataDirectory = dbFilePath.replace("碓磨厕外", 
						"磨房石墨和厕所之外"); 
			} 
		} else {
			dataDirectory = "无"; 
		}
		// 显示胎神方位
		fuShenLabel.setText("胎神: " + dataDirectory); 
	}

	private void copyAssetToDatabase() throws IOException {
		String databasePath = databaseDirPath + databaseFileName;
		File dir = new File(databaseDirPath);
		if (!dir.exists())
			dir.mkdirs();
		File file = new File(databasePath);
		if (!file.exists())
			file.createNewFile();
		InputStream is = getAssets().open(zipAssetName);
		// FileOutputStream truncates the file, so each call replaces the copy completely.
		FileOutputStream fos = new FileOutputStream(databasePath);
		int bytesRead = 0;
		byte[] buffer = new byte[1024];
		// read returns -1 at the end of the asset, which ends the loop. A full 1024-byte buffer is
		// written as a whole.
		while ((bytesRead = is.read(buffer)) > 0) {
			fos.write(buffer, 0, bytesRead);
		}
		fos.flush();
		fos.close();
		is.close();
	}

	public void updateTodayButton() {
		// Month is zero-based, as in Calendar.MONTH. The button is hidden only when the shown date
		// equals the date captured when the instance was created.
		if (this.currentYear == this.initYear
				&& this.currentMonth == this.initMonth
				&& this.currentDay == this.dayValue) {
			this.actionButton.setVisibility(View.GONE);
		} else {
			this.actionButton.setVisibility(View.VISIBLE);
		}
	}

	public void changeDate(int targetYear, int targetMonth, int targetDay) {
		// The dates are compared as year, then month, then day. A later target slides forward and
		// an earlier one slides back. An equal date changes no view, but the display is still
		// updated below.
		if (this.currentYear < targetYear
				|| (this.currentYear == targetYear && this.currentMonth < targetMonth)
				|| (this.currentYear == targetYear
						&& this.currentMonth == targetMonth && this.currentDay < targetDay)) {
			this.currentYear = targetYear;
			this.currentMonth = targetMonth;
			this.currentDay = targetDay;
			this.setupTypeView();
			viewSwitcher.setInAnimation(AnimationUtil.nextInAnimation());
			viewSwitcher.setOutAnimation(AnimationUtil.nextOutAnimation());
			viewSwitcher.showNext();
			// After showNext the outgoing child sits at index 0. Removing it keeps the switcher
			// from collecting old pages.
			viewSwitcher.removeViewAt(0);
		} else if (this.currentYear > targetYear
				|| (this.currentYear == targetYear && this.currentMonth > targetMonth)
				|| (this.currentYear == targetYear
						&& this.currentMonth == targetMonth && this.currentDay > targetDay)) {
			this.currentYear = targetYear;
			this.currentMonth = targetMonth;
			this.currentDay = targetDay;
			this.setupTypeView();
			viewSwitcher.setInAnimation(AnimationUtil.previousInAnimation());
			viewSwitcher.setOutAnimation(AnimationUtil.previousOutAnimation());
			viewSwitcher.showNext();
			viewSwitcher.removeViewAt(0);
		}
		this.updateDayDisplay();
	}

	public void unzipHuangli(File file, String path) throws IOException {
		int BUFF_SIZE = 1024; // 缓冲区大小
		File pathFile = new File(path);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		ZipFile zip = new ZipFile(file);
		for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			InputStream in = zip.getInputStream(entry);
			// Every entry is written to this one fixed file, and FileOutputStream truncates it.
			// With several entries, only the last one in the archive is kept.
			String str = path + File.separator + "Huangli";
			// Re-decodes the path's ISO-8859-1 bytes as GB2312. An ASCII-only path comes out
			// unchanged. Characters outside Latin-1 become '?' before decoding.
			str = new String(str.getBytes("8859_1"), "GB2312");
			File desFile = new File(str);
			if (!desFile.exists()) {
				File fileParentDir = desFile.getParentFile();
				if (!fileParentDir.exists()) {
					fileParentDir.mkdirs();
				}
				desFile.createNewFile();
			}
			OutputStream out = new FileOutputStream(desFile);
			byte buffer[] = new byte[BUFF_SIZE];
			int realLength;
			while ((realLength = in.read(buffer)) > 0) {
				out.write(buffer, 0, realLength);
			}
			in.close();
			out.close();
		}
	}

	/**
	 * Index 0 holds the start date text, index 1 the end date text, and index 2 the rule label.
	 * All three are overwritten in initData, initAdapters and refreshResults before they are
	 * shown.
	 */
	String[] dayLabels = new String[] { "xingqi 2","xingqi 2",
			"yi(jiaqu)" };

	int resultCount = 0;
	
	public void setup() {
		initData();
		initAdapters();
	}

	public void initData() {

		details = this.getResources().getStringArray(R.array.taishen);
		leftItems = this.getResources().getStringArray(R.array.taishen_result);
		detailIndex = 0;
		pickerSubIndex = 0;
		ruleTitle = details[detailIndex];
		// Keeps the text before the full-width colon "：", not the ASCII one. For example, "A：B"
		// gives "A". Text without that colon is kept whole. Both arrays must be non-empty, because
		// index 0 is read.
		ruleValue = leftItems[pickerSubIndex].split("：")[0];
		headerView = LayoutInflater.from(this).inflate(R.layout.result_header,
				null);

		infoList = (LinearLayoutForListView) headerView.findViewById(R.id.info_list);

		countText = (TextView) headerView.findViewById(R.id.count_text);

		countText.setText(this.getResources().getString(R.string.hlq_data8) + " " + ruleTitle
				+ "："
				+ ruleValue);
		dialogListView = (ListView) this.findViewById(R.id.dialog_list);
		dialogListView.setDividerHeight(0);

		// The header has to be added before the adapter is set in initAdapters. Older ListView
		// versions reject addHeaderView after setAdapter.
		dialogListView.addHeaderView(headerView);
		
		infoDialog = new AlertDialog.Builder(this)
		.setTitle(getString(R.string.app_name))
				.setMessage(getString(R.string.hlq_data14))
				.setPositiveButton(getString(R.string.btn_OK),
						new InfoDialogClickListener(this)).create();

			Calendar calendar = Calendar.getInstance();

			// The query range starts and ends today, so both date labels below get the same text.
			queryYear = endYear = calendar.get(Calendar.YEAR);

			queryMonth = endMonth = calendar.get(Calendar.MONTH);

			queryDay = endDay = calendar.get(Calendar.DATE);

			dayLabels[0] = dayLabels[1] = formatCalendarText(calendar);

			updateSelection();

	}

	public void initAdapters() {
		dayLabels[2] = ruleTitle + "(" + ruleValue + ")";
		dataList = new ArrayList();
		infoList.setOnItemClickLinstener(detailClickListener);
		infoList.setAdapter(new RowAdapter(this, this,
				dayLabels));

		dialogListView.setAdapter(new ResultAdapter(this, this));

		dialogListView.setOnItemClickListener(itemClickListener2);// 设置项的点击监听事件

		refreshResults();
	}

	View.OnClickListener detailClickListener = new QueryActionClickListener(this);

	View.OnClickListener clickListener = new FunStyleClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new VersionItemClickListener(this);

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch reaches the gesture detector before normal dispatch, so swipes are seen even
		// when a child consumes the event. Its result is ignored, so children still get every
		// event.
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	public void showTaiShenDialog() {
		// The result array is reloaded each time the dialog opens. The picker starts at the
		// current item and sub-item indexes.
		leftItems = getResources().getStringArray(R.array.taishen_result);
		popupView = new TogglePickerView(this, detailIndex, pickerSubIndex);
		final Dialog dialog = new Dialog(this);
		// 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView.
		dialog.requestWindowFeature(1);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(popupView.getContentView());
		popupView.attachDialog(dialog);
		dialog.show();
		dialog.setOnCancelListener(cancelListener);
	}

	DialogInterface.OnCancelListener cancelListener = new QueryDateResetCancelListener(this);

	AdapterView.OnItemClickListener itemClickListener2 = new ResultItemClickListener(this);

	public void refreshResults() {
		
		AlmanacSearch sp = new AlmanacSearch();
		// detailIndex:事项编号
		dataList = sp.search(detailIndex, this,
				ruleValue, queryDay, queryMonth, queryYear, endDay,
				endMonth, endYear);

		// The row adapter is rebuilt so that the rule label in index 2 shows the current
		// selection.
		dayLabels[2] = ruleTitle + "(" + ruleValue + ")";
		infoList.setAdapter(new RowAdapter(this, this, dayLabels));

		// Count title text
		if (!dataList.isEmpty()) {
			resultCount = dataList.size();
			countText.setText(ruleTitle + ":" + ruleValue + " " + getString(R.string.hlq_data22)
					+ resultCount + getString(R.string.hlq_data23));
		} else {
			// An empty result gives the same text as the branch above, with a count of 0.
			resultCount = 0;
			countText.setText(ruleTitle + ":" + ruleValue + " " + getString(R.string.hlq_data22)
					 + resultCount + getString(R.string.hlq_data23));
		}

		// With zero results, the list's visibility and adapter are left as they were.
		if (resultCount > 0) {
			dialogListView.setVisibility(View.VISIBLE);
			dialogListView.setAdapter(new ResultAdapter(this, this));
		}
	}

}
