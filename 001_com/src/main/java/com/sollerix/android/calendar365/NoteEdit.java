package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig.RATE;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.calendar.InstanceManager;
import com.sollerix.android.calendar365.calendar.note.Note;
import com.sollerix.android.calendar365.calendar.note.NoteDao;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.preference.NotePreferences;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.view.LinedEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class NoteEdit extends ThemeActivity implements RecognizerDialogListener
{
    private static float density;
    /**
     * Zero means a new note: saveNote inserts when it is 0 and otherwise updates the row with this
     * id.
     */
    long noteId;
    ImageView starIcon;
    Button priorityButton;
    Button dateButton;
    LinedEditText contentEdit;
    ImageView speechButton;
    SkinManager themeManager;
    /**
     * True while editing; loadNote sets it false, so an existing note opens read-only.
     */
    boolean isEditable = true;
    int priority = 0;
    /**
     * Holds the note's state from getState: 0 shows mark_complete, 1 shows mark_incomplete, and
     * saving with 1 stamps a finish time.
     */
    int starred = 0;
    /**
     * For completeDate and deadline alike, null and a time of 0 both mean unset.
     */
    Date completeDate = null;
    Date deadline = null;
    /**
     * Picks the submit and cancel buttons in updateEditMode and makes back save in onKeyDown.
     */
    boolean voiceMode;
    
	View.OnClickListener contentClickListener = new NoteEditClickListener(this);
 	
	private void initViews() {
		Button title = (Button)findViewById(R.id.btn_jumpToDate);
		title.setText(R.string.add_note_title);
		
		starIcon = (ImageView)findViewById(R.id.starButton);
		starIcon.setOnClickListener(new NoteToggleClickListener(this));
		
		priorityButton = (Button)findViewById(R.id.priorityButton);
		// The priority button and the form bar stay hidden for a new note; loadNote shows them for
		// an existing one.
		priorityButton.setVisibility(View.GONE);
		findViewById(R.id.noteFormBar).setVisibility(View.GONE);

		priorityButton.setOnClickListener(new NoteToggleFinishClickListener(this));
		findViewById(R.id.delete).setOnClickListener(new NoteEditDeleteClickListener(this));
		
		dateButton = (Button)findViewById(R.id.dateButton);
		dateButton.setText(R.string.due_date_of_complete);
		dateButton.setOnClickListener(new DatePickerClickListener2(this));
		
		contentEdit = (LinedEditText)findViewById(R.id.contentEdit);
		contentEdit.setOnClickListener(contentClickListener);
		contentEdit.addTextChangedListener(new NoteEditTextWatcher(this));
		
		speechButton = (ImageView)findViewById(R.id.voiceButton);
		speechButton.setOnClickListener(micClickListener);
		
		speechDialog = new RecognizerDialog(this, "appid=YOUR_APP_ID");
		// Recognition results arrive in onResults and the end of a session in onEnd.
		speechDialog.setListener(this);
	}

	/**
	 * Uses themeManager, which only onThemeChanged assigns, so that must have run first; it fills
	 * priority, starred, completeDate and deadline, which saveNote later writes back.
	 */
	private void loadNote() {
		isEditable = false;
		NoteDao dao = new NoteDao(this);
		Note note = dao.getById(noteId);
		priority = note.getPriority();

		if (priority == 0)
			starIcon.setImageDrawable(themeManager.getDrawable2(R.drawable.note_black_unstarred));
		else 
			starIcon.setImageDrawable(themeManager.getDrawable2(R.drawable.note_red_starred));
		
		priorityButton.setVisibility(View.VISIBLE);
		findViewById(R.id.noteFormBar).setVisibility(View.VISIBLE);
		
		starred = note.getState();
		if (starred == 0) {
			priorityButton.setText(R.string.mark_complete);
			priorityButton.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getDrawable2(R.drawable.check_empty), null);
		} else if (starred == 1) {
			priorityButton.setText(R.string.mark_incomplete);
			priorityButton.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getDrawable2(R.drawable.check_filled), null);
		}
		
		completeDate = note.getFinishTime();
		deadline = note.getDeadline();
		
		if (deadline == null || deadline.getTime() == 0) {
			dateButton.setText(R.string.due_date_of_complete);
			dateButton.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable2(R.drawable.calendar_layer_list), null, null, null);
		} else{
			Calendar time = Calendar.getInstance();
			time.setTime(deadline);
			// Calendar.MONTH counts from 0, hence the +1: a deadline in March shows month 3,
			// unpadded, as year.month.day.
			String deadlineStr = String.valueOf(time.get(Calendar.YEAR)) + "."+
				(time.get(Calendar.MONTH) + 1) + "." + time.get(Calendar.DAY_OF_MONTH);
			dateButton.setText(deadlineStr);
			dateButton.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable2(R.drawable.note_show_deadline), null, null, null);
		}
		
		setContentText(note.getTitle());
	}

	/**
	 * Returns true only when a note was written; each failure shows a toast or dialog and returns
	 * false, so callers finish only on success.
	 */
	final boolean saveNote() {
		if (contentEdit.getText().toString().trim().equals("")) {
			Toast.makeText(NoteEdit.this, getString(R.string.empty_note_alert), 0).show();
			return false;
		} else if (contentEdit.getText().toString().length() > 1024){
 			new AlertDialog.Builder(NoteEdit.this)
 		    	.setMessage(getString(R.string.cur_number_of_words_alert) + contentEdit.getText().toString().length() + getString(R.string.allowed_words_alert) + "!")
 		    	.setPositiveButton(R.string.sure, new NoteEditIgnoreListener(this))
                .show();
			return false;
		} else {
			// Midnight today is the cutoff: a deadline earlier today still counts as not past, and
			// one on a previous day is rejected for editable notes. Non-editable saves skip this
			// check, so an old deadline cannot block them.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 0); cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0); cal.set(Calendar.MILLISECOND, 0);			
			if (!isEditable || deadline == null || deadline.getTime() == 0 || !deadline.before(cal.getTime())) {
				Note note = new Note();
				note.setModified(new Date());
				note.setPriority(priority);
				note.setState(starred);
				note.setTitle(contentEdit.getText().toString());
	
				// Every save, updates included, builds a new Note and gives it a fresh random
				// UUID.
				UUID uuid = UUID.randomUUID();
				
				note.setUuid(uuid.toString());
				note.setOwnerId(new AccountControl(NoteEdit.this).getAccount().getUserId());
				
				note.setDeadline(deadline);
				NoteDao dao = new NoteDao(this);
				NotePreferences preferences = new NotePreferences(this);
				if (noteId == 0) {
					note.setSyncState("n");
					// The id returned by insert is put on the note before InstanceManager receives
					// it.
					note.setId(dao.insert(note));
					Calendar deadlineLimit = dao.getDeadlineLimit();
					if (((note.getDeadline() != null && note.getDeadline().getTime() != 0 && note.getDeadline().getTime() < deadlineLimit.getTimeInMillis() && 
							preferences.isNearlyDeadlineShowToday()) || (note.getPriority() == 1 && preferences.isHighPriorityShowToday()))) {
						new InstanceManager().insertTodo(NoteEdit.this, note);
					}
					// 统计添加备忘录操作
					String starredStr = (note.getPriority() == 1) ? "star" : "nonstar";
					String deadlineStr = "";
					if (note.getDeadline() != null && note.getDeadline().getTime() != 0) {
						deadlineStr += (note.getDeadline().getTime() != 0) ? " deadline" : "";
					}
					MobclickAgent.onEvent(NoteEdit.this, "CreateNote", starredStr + deadlineStr);
				} else {
					// Sync state u marks an update, against n for an insert.
					note.setSyncState("u");
					note.setId(noteId);
					if (starred == 1) {
						if (completeDate == null || completeDate.getTime() == 0) {
							completeDate = new Date();
						}
						note.setFinishTime(completeDate);
					} else {
						// A finish time of 0 records an incomplete note as having no completion
						// time.
						note.setFinishTime(new Date(0));
					}
					dao.update(note);
					InstanceManager manager = new InstanceManager();
					manager.deleteInstance(NoteEdit.this, note.getId());
					Calendar tday = Calendar.getInstance();
					tday.set(Calendar.HOUR_OF_DAY, 0); tday.set(Calendar.MINUTE, 0);
					tday.set(Calendar.SECOND, 0); tday.set(Calendar.MILLISECOND, 0);
					// completeDate.after is reached only when the state is 1, and the branch above
					// has just made completeDate non-null then. A starred note completed before
					// midnight today is not reinserted here.
					if (preferences.isHighPriorityShowToday() && note.getPriority() == 1 && 
							(note.getState() != 1 || completeDate.after(tday.getTime()))) {
						manager.insertTodo(NoteEdit.this, note);
					} else {
						Calendar deadlineLimit = dao.getDeadlineLimit();
						if (note.getDeadline() != null && note.getDeadline().getTime() != 0 && note.getDeadline().getTime() < deadlineLimit.getTimeInMillis() && 
								preferences.isNearlyDeadlineShowToday()) {
							manager.insertTodo(NoteEdit.this, note);
						}
					}
				}
				sendBroadcast(new Intent("com.android.UPDATE_WIDGET")); //发广播通知widget更新
				return true;
			} else {
				// Reached only for an editable note whose deadline lies before today's midnight;
				// nothing is written.
				new AlertDialog.Builder(NoteEdit.this)
		    		.setMessage(R.string.in_the_past_alert)
		   		    .setPositiveButton(R.string.sure, new NoteEditNoOpListener(this))
		            .show();
				return false;
			}
		}
	}
	
	@Override
	protected void onThemeChanged() {
		// The only assignment of the themeManager field, which loadNote depends on.
		themeManager = SkinManager.getInstance(this);
		((RelativeLayout)findViewById(R.id.topMenu)).setBackgroundDrawable(themeManager.getDrawable2(R.drawable.repeat_actionbar_light_background));
		((Button)findViewById(R.id.btn_jumpToDate)).setTextColor(themeManager.getColorStateList2(R.color.bold_black));
		ImageView leftButton = (ImageView)findViewById(R.id.btn_gotoToday);
		leftButton.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.select_dark_button_background));
		
		ImageView rightButton = (ImageView)findViewById(R.id.btn_addEvent);
		rightButton.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.select_dark_button_background));
		
		((ImageView)findViewById(R.id.voiceButton)).setImageDrawable(themeManager.getDrawable2(R.drawable.note_speech_selector));
		((TextView)findViewById(R.id.noteFormBarText)).setTextColor(themeManager.getColorStateList2(R.color.black_88));
		ImageView starView;
		starView = (ImageView)findViewById(R.id.starButton);
		// Reads priority and starred, so the star and check icons follow the current note after a
		// theme switch.
		if (priority == 0) 
			starView.setImageDrawable(themeManager.getDrawable2(R.drawable.note_black_unstarred));
		else
			starView.setImageDrawable(themeManager.getDrawable2(R.drawable.note_red_starred));
		Button spinner = (Button)findViewById(R.id.priorityButton);
		spinner.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.select_button_background));
		spinner.setTextColor(themeManager.getColorStateList2(R.color.black_88));
		if (starred == 0) {
			spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getDrawable2(R.drawable.check_empty), null);
		} else if (starred == 1) {
			spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getDrawable2(R.drawable.check_filled), null);
		}
		
		((View)findViewById(R.id.noteFormBar)).setBackgroundDrawable(themeManager.getDrawable2(R.drawable.note_text_color_bg));
		((Button)findViewById(R.id.dateButton)).setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable2(R.drawable.calendar_layer_list), null, null, null);
		((RelativeLayout)findViewById(R.id.noteBackground)).setBackgroundColor(themeManager.getColorStateList2(R.color.note_background_white).getDefaultColor());
		((ImageView)findViewById(R.id.note_left_line)).setBackgroundColor(themeManager.getColorStateList2(R.color.note_paper_line).getDefaultColor());
		((LinedEditText)findViewById(R.id.contentEdit)).setTextColor(themeManager.getColorStateList2(R.color.black_66));
	}
	
	public void setContentText(String text) {
		contentEdit.setText(text);
	}
	
	/**
	 * Gives three header layouts. Editable voice mode gets submit and cancel buttons. Editable
	 * text mode shows the done button only for an existing note. View mode always shows done,
	 * wired to editClickListener. A local SkinManager is used here rather than the field.
	 */
	public void updateEditMode() {
		SkinManager themeManager = SkinManager.getInstance(this);
		Button titleButton = (Button)findViewById(R.id.btn_jumpToDate);
		ImageView rightButton = (ImageView)findViewById(R.id.btn_addEvent);
		ImageView leftButton = (ImageView)findViewById(R.id.btn_gotoToday);
		if (isEditable) {
			speechButton.setVisibility(View.VISIBLE);
			// Requests a visible keyboard for the window and also asks InputMethodManager to force
			// it up.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputManager != null)
				inputManager.showSoftInputFromInputMethod(
						contentEdit.getWindowToken(),
						InputMethodManager.SHOW_FORCED);
			findViewById(R.id.noteFormBar).setVisibility(View.GONE);
			if (getIntent().getExtras() != null
					&& getIntent().getExtras().containsKey("id")) {
				titleButton.setText(R.string.modify_note_title);
			}
			if (voiceMode) {
				rightButton.setVisibility(View.VISIBLE);									
				rightButton.setImageDrawable(themeManager.getDrawable2(R.drawable.menu_submit_btn));
				rightButton.setOnClickListener(voiceClickListener);
				leftButton.setImageDrawable(themeManager.getDrawable2(R.drawable.menu_cancel_btn));
				leftButton.setOnClickListener(voiceStopListener);
			} else {	
				contentEdit.setCursorVisible(true);
				// Puts the cursor at the end of the text.
				contentEdit.setSelection(contentEdit.getText().length());
				if (getIntent().getExtras() != null
						&& getIntent().getExtras().containsKey("id")) {
					rightButton.setVisibility(View.VISIBLE);
					rightButton.setImageDrawable(themeManager.getDrawable2(R.drawable.menu_done));
					rightButton.setOnClickListener(editClickListener);
					leftButton.setImageDrawable(themeManager.getDrawable2(R.drawable.menu_back));
					leftButton.setOnClickListener(viewClickListener);
				} else {
					rightButton.setVisibility(View.GONE);
					leftButton.setImageDrawable(themeManager.getDrawable2(R.drawable.menu_back));
					leftButton.setOnClickListener(viewClickListener);
				}
			} 
		} else {
			speechButton.setVisibility(View.GONE);
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			contentEdit.setCursorVisible(false);
			
			titleButton.setText(R.string.view_note_title);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setImageDrawable(themeManager.getDrawable2(R.drawable.menu_done));
			rightButton.setOnClickListener(editClickListener);
			leftButton.setImageDrawable(themeManager.getDrawable2(R.drawable.menu_back));
			leftButton.setOnClickListener(viewClickListener);
		}
	}
	
    View.OnClickListener viewClickListener = new NoteEditCloseListener(this);
	View.OnClickListener editClickListener = new NoteEditClickListener(this);
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back saves only in voice mode while editing: an existing note closes only if saveNote
		// succeeds, a blank new note is dropped, and a non-blank one is saved first. In every
		// other mode back finishes without saving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (voiceMode && isEditable) {
				if (getIntent().getExtras() != null
						&& getIntent().getExtras().containsKey("id")) {
					if (saveNote())
						finish();
				} else {
					if (contentEdit.getText().toString().trim().equals(""))
						finish();
					else if (saveNote())
						finish();
				}
			} else {
				finish();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	RecognizerDialog speechDialog;
	
	View.OnClickListener voiceClickListener = new NoteSaveClickListener(this);
	View.OnClickListener voiceStopListener = new NoteExitClickListener(this);
	View.OnClickListener micClickListener = new NoteClickListener(this);
	
	public void startVoiceInput() {
		// Sets the engine and a 16 kHz sample rate before each show.
		speechDialog.setEngine("sms", null, null);
		speechDialog.setSampleRate(RATE.rate16k);
		speechDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.note_edit_fragment);		
		super.onCreate(savedInstanceState);
		density = getResources().getDisplayMetrics().density;
		
		initViews();
	
		// Only the presence of the id key decides between a new note and loading an existing one.
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("id")){
			this.noteId = extras.getLong("id");
			loadNote();
		}
		updateEditMode();
	}

	@Override
	public void onEnd(SpeechError error) {
		if (error != null)
			error.printStackTrace();
	}

	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		StringBuilder builder = new StringBuilder();
		for (RecognizerResult result : results) {
			// Removes ASCII full stops, ideographic full stops and question marks from every
			// result before joining them.
			builder.append(result.text.replace(".", "").replace("。", "").replace("?", ""));
		}

		// Results that are blank after stripping leave the text untouched.
		if (builder.toString().trim().length() == 0)
			return;
		int selectedStart = contentEdit.getSelectionStart();
		int selectedEnd = contentEdit.getSelectionEnd();
		
		String currentText = contentEdit.getText().toString();
		String preText = "";
		// Splices the result over the selection: with text abcd, selection 1 to 3 and result XY,
		// the text becomes aXYd and gotoSelection is 3. With no selection both ends are -1, so
		// preText is empty and postText is the whole text.
		if (selectedStart >= 0) {
			preText = currentText.substring(0, selectedStart);
		}
		String postText = "";
		if (selectedEnd < currentText.length()) {
			postText = currentText.substring(Math.max(selectedEnd, 0));
		}
		// The cursor target is the end of the inserted text.
		final int gotoSelection = (preText + builder.toString()).length();
		System.out.println(gotoSelection + " " + preText + builder.toString());
		contentEdit.setText(preText + builder.toString() + postText);
		
		// move the cursor behind the inserted text once the view has updated
		Handler delayHandler = new Handler();
		Runnable postRunnable = new CursorPositionRunnable(this, gotoSelection);
		delayHandler.postDelayed(postRunnable, 100);
	}
}
