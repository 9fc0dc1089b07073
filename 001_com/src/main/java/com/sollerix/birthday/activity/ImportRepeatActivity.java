/*
 * Lets the user review birthdays about to be imported that clash with existing ones, edit their
 * names, and save them. onCreate parses the "import" JSON extra into BirthdayRecords, all
 * preselected, and gathers those flagged isDuplicated into duplicatePeople, whose size the header
 * shows. The list is sized to its full content height. saveEdits copies edited names back into the
 * records, runs checkDuplicates, and then either warns or hands every imported record to the
 * BirthdayLoader, whose listener is ImportRepeatCallback.
 */
package com.sollerix.birthday.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerix.android.calendar365.R;
import com.sollerix.birthday.logic.BirthdayLoader;
import com.sollerix.birthday.logic.BirthdayResultListener;
import com.sollerix.birthday.model.BirthdayRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImportRepeatActivity extends Activity {
	
	ListView personList;
	
	EditText nameInput;
	
	/**
	 * Reset by checkDuplicates and read back after its sort; no method in this class sets it to
	 * true.
	 */
	boolean hasDuplicate;
	
	private BirthdayLoader importer;
	
	private List importedPeople = new ArrayList();
	
	/**
	 * Holds the records flagged as duplicates. These are the same objects as in importedPeople, so
	 * edits made through either list are shared.
	 */
	List<BirthdayRecord> duplicatePeople = new ArrayList<BirthdayRecord>();
	
	BirthdayResultListener importListener = new ImportRepeatCallback(ImportRepeatActivity.this);
	
	/**
	 * Comparator built with this activity and used only in checkDuplicates.
	 */
	Comparator nameComparator = new SelectedNameComparator(ImportRepeatActivity.this);
	
	/**
	 * Each array element must have name, sex, year, month, day, isLunar and isDuplicated. A
	 * missing or mistyped field throws JSONException, which ends parsing and keeps the records
	 * read so far. A null extra leaves both lists empty.
	 */
	private void loadImportData() {
		importer = new BirthdayLoader(ImportRepeatActivity.this);
		importer.setListener(importListener);
		
		Intent intent=getIntent();
		String importsJson = intent.getStringExtra("import");
		
		if (importsJson != null) {
			importedPeople.clear();
			
			try {
				JSONArray people = new JSONArray(importsJson);
				for (int i = 0; i < people.length(); i++) {
					JSONObject person = people.getJSONObject(i);
					
					BirthdayRecord birth = new BirthdayRecord();
					birth.name = person.getString("name");
					birth.sex = person.getInt("sex");
					birth.year = person.getInt("year");
					birth.month = person.getInt("month");
					birth.day = person.getInt("day");
					birth.isLunar = person.getBoolean("isLunar");
					// Every record starts selected, whether it is a duplicate or not.
					birth.selected = true;
					birth.isDuplicated = person.getBoolean("isDuplicated");
					
					if (birth.isDuplicated) {
						duplicatePeople.add(birth);
					}
					importedPeople.add(birth);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void initViews() {
		initTitleBar();
		initHeaderAndButtons();
		initList();
		initConfirmButton();
	}
	
	private void initTitleBar() {
		TextView headerText = (TextView)findViewById(R.id.import_title);
		headerText.setText(R.string.repeat_title);
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setImageResource(R.drawable.back2);
		back.setOnClickListener(new RepeatBackListener(ImportRepeatActivity.this));
		ImageView save = (ImageView) findViewById(R.id.add);
		save.setImageResource(R.drawable.tag_done);
		save.setOnClickListener(new RepeatActionListener(ImportRepeatActivity.this));
	}
	
	private void initHeaderAndButtons() {
		TextView duplicateText = (TextView)findViewById(R.id.duplicateNumber);
		// The header count is the number of duplicates, not of all imports.
		duplicateText.setText(String.format(getString(R.string.duplicate_number), duplicatePeople.size()));
		
		Button selectAllButton = (Button)findViewById(R.id.selectAllButton);
		selectAllButton.setOnClickListener(new SelectAllListener2(ImportRepeatActivity.this));
		Button selectNoneButton = (Button)findViewById(R.id.selectNoneButton);
		selectNoneButton.setOnClickListener(new InvertSelectionListener2(ImportRepeatActivity.this));
	}
	
	private void initList() {
		ImportRepeatAdapter adapter = new ImportRepeatAdapter(ImportRepeatActivity.this, ImportRepeatActivity.this);
		personList = (ListView)findViewById(R.id.duplicateList);
		personList.setFocusableInTouchMode(true);
		personList.setOnItemClickListener(new RepeatItemClickListener(ImportRepeatActivity.this));
		personList.setDivider(new ColorDrawable(Color.rgb(204, 204, 204)));
		personList.setDividerHeight(1);
		personList.setAdapter(adapter);
		// Runs after setAdapter, since it reads the adapter back from the list.
		setListViewHeightBasedOnChildren(personList);
	}
	
	private void initConfirmButton() {
		Button confirmButton = (Button)findViewById(R.id.repeatConfirmButton);
		confirmButton.setOnClickListener(new RepeatConfirmListener(ImportRepeatActivity.this));
	}
	
	/**
	 * Copies each row's edited text into the BirthdayRecord tagged on that row's avatar. It then
	 * saves all imported records unless checkDuplicates reports a clash. Only rows currently
	 * attached as children of the list are read.
	 */
	final void saveEdits() {
		int count = personList.getChildCount();
		for (int i=0 ; i<count ; i++) {
			View view = personList.getChildAt(i);
			BlessingItemHolder holder = (BlessingItemHolder) view.getTag();
			BirthdayRecord record = (BirthdayRecord) holder.avatar.getTag();

			record.name = holder.input.getText().toString();
		}
		
		if (checkDuplicates()) {
			Toast.makeText(ImportRepeatActivity.this, R.string.repeat_failed_message, Toast.LENGTH_LONG).show();
		} else {
			importer.saveBirthdays(importedPeople);
		}
	}
	
	/**
	 * Sorts a copy, so importedPeople keeps its order. The result is whatever hasDuplicate holds
	 * after the sort with nameComparator.
	 */
	private boolean checkDuplicates() {
		hasDuplicate = false;
		List sortList = new ArrayList(importedPeople);
		Collections.sort(sortList, nameComparator);
		
		return hasDuplicate;
	}
	
	final void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ImportRepeatActivity.this);
		builder.setMessage(R.string.abandon);
		builder.setPositiveButton(R.string.confirm, new RepeatExitDialogListener(ImportRepeatActivity.this));
		builder.setNegativeButton(R.string.cancel, new RepeatNoopDialogListener(ImportRepeatActivity.this));
		builder.create().show();
	}
	
	/**
	 * Sizes the list to show every row without scrolling, for example three 60px rows with a 1px
	 * divider give 180 + 2 = 182. With no rows the sum is 0 + 1 × (0 − 1) = -1, which equals
	 * MATCH_PARENT.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {  
	    // 获取ListView对应的Adapter  
	    ImportRepeatAdapter listAdapter = (ImportRepeatAdapter) listView.getAdapter();   
	    if (listAdapter == null) {  
	        // pre-condition  
	        return;  
	    }  
	  
	    int totalHeight = 0;  
	    for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目  
	        View listItem = listAdapter.getView(i, null, listView);  
	        listItem.measure(0, 0); // 计算子项View 的宽高  
	        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
	    }  
		
	    ViewGroup.LayoutParams params = listView.getLayoutParams();  
	    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));  
	    // listView.getDividerHeight()获取子项间分隔符占用的高度  
	    // params.height最后得到整个ListView完整显示需要的高度  
	    listView.setLayoutParams(params);  
	} 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.import_repeat);
		
		// Data is loaded before initViews, because the header count reads duplicatePeople.
		loadImportData();
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		// Back shows the abandon dialog instead of leaving the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}

		return consumed;
	}
}
