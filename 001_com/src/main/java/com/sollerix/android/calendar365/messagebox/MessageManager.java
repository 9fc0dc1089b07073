/*
 * Activity that shows the message box. onCreate builds the views and wires the listener classes,
 * then checks the stored account and either prompts for sign-in or subscribes to MessageCenter and
 * starts a refresh. Changes from the controller arrive through RefreshListener, which calls
 * refreshList to copy, sort and redisplay the messages. The package-private fields are the state
 * those listener classes read and write directly. Taps and the context menu pass through
 * selectedPosition into onItemSelected or the single-delete prompt.
 */
package com.sollerix.android.calendar365.messagebox;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.MultiCalendar;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.ScheduleEdit;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 消息管理器
 */
public class MessageManager extends ThemeActivity {
	
	/**
	 * EditToggleListener, SelectAllClickListener and DeleteAllConfirmListener change these flags.
	 * onThemeChanged reads editMode to choose the header icon.
	 */
	boolean editMode = false;
	boolean selectAllMode = false;
	ListView listView;
	RelativeLayout bottomBar;
	MessageCenter messageController;
	SkinManager theme;
	
	ImageView selectAllIcon;
	
	ImageView editIcon;
	/**
	 * The sorted copy of the controller's messages. The edit and select-all listeners walk it to
	 * reset each item's selected flag.
	 */
	List messages = new ArrayList();
	
	/**
	 * ItemClickListener or onContextItemSelected sets this before onItemSelected or
	 * DeleteConfirmListener reads it.
	 */
	int selectedPosition;
	
	private Button headerButton;
	private ImageView backIcon;
	
	private Button deleteButton;
	
	/**
	 * Registered in initData and unregistered in onDestroy; the two calls must stay paired.
	 */
	private MessageReceiver loginReceiver = new MessageReceiver(this);
	
	/**
	 * Must run before initData, because a refresh started there can reach refreshList through
	 * syncListener, which needs listView and its adapter.
	 */
	private void initViews(){
		theme=SkinManager.getInstance(this);
		
		headerButton = (Button) findViewById(R.id.header_button);
		headerButton.setText(R.string.msgbox_header_title);
		
		backIcon = (ImageView)this.findViewById(R.id.header_backicon);
		backIcon.setOnClickListener(new CloseClickListener(this));
		
		editIcon = (ImageView) findViewById(R.id.header_editicon);
		editIcon.setOnClickListener(new EditToggleListener(this));
		
		
		MessageAdapter adapter = new MessageAdapter(this,this);
		
		listView = (ListView) findViewById(R.id.lstMessages);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnCreateContextMenuListener(new ContextMenuCreator(this));
		
		bottomBar = (RelativeLayout) findViewById(R.id.msgbox_bottombar);
		deleteButton = (Button) bottomBar.findViewById(R.id.btnDeleteAll);
		deleteButton.setOnClickListener(new DeleteAllClickListener(this));
		
		LinearLayout layout = (LinearLayout) bottomBar.findViewById(R.id.msgbox_selectall);
		selectAllIcon = (ImageView) layout.findViewById(R.id.msgbox_select_all_icon);
		layout.setOnClickListener(new SelectAllClickListener(this));
		
		// The bar starts hidden; only EditToggleListener makes it visible.
		bottomBar.setVisibility(View.GONE);
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		messageController = MessageCenter.getInstance(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("when.action.after.login");
		registerReceiver(loginReceiver, filter);
		
		AccountControl control = new AccountControl(this);
		AccountInfo info = control.getAccount();
		// A user id of zero or less, or an account flagged as initial, counts as signed out. In
		// that case no change listener is added and no refresh runs.
		if(info.getUserId() <= 0 || info.isInitAccount()){
			//没有登录，提示登录
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.prompt);
			dialog.setMessage(R.string.msgbox_need_login);
			dialog.setPositiveButton(R.string.ok, new OpenAccountManagerListener(this));
			dialog.setNegativeButton(R.string.cancel, new LoginCancelListener(this));
			dialog.create().show();			
		}else{
			messageController.addChangeListener(syncListener);
			messageController.refresh();
		}		
	}

    Comparator dateComparator = new DateComparator(this);
	MessageChangeListener syncListener = new RefreshListener(this);
	
	final void refreshList(){
		messageController.refreshReadState();
		
		// Clearing and refilling keeps this the same List object the listener classes iterate,
		// instead of swapping the reference.
		messages.clear();
		messages.addAll(messageController.getMessages());
		
		java.util.Collections.sort(messages,dateComparator);
		((MessageAdapter)listView.getAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * Opens the prompt for deleting one message; its confirm handler removes the row at
	 * selectedPosition.
	 */
	private void showDeleteAllDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.prompt);
		dialog.setMessage(R.string.msgbox_delete_msg);
		dialog.setPositiveButton(R.string.ok, new DeleteConfirmListener(this));
		dialog.setNegativeButton(R.string.cancel, new DeleteCancelListener(this));
		dialog.create().show();
	}
	
	ItemClickListener itemClickListener = new ItemClickListener(this);
	
	/**
	 * Marks the message read before acting on its type. Type 1 opens the calendar view. Type 2
	 * opens the linked schedule for editing when it exists and its sync state is not "d";
	 * otherwise it toggles the checked flag as type 21 does. Any other type is only marked read.
	 */
	final void onItemSelected(){
		MessageItem message = ((MessageItem)((MessageAdapter)listView.getAdapter()).getItem(selectedPosition));
		//首先标为已读	
		messageController.setRead(message.getMessageId(), true);
		
		switch (message.getType())
		{
		case 1:
			Intent intentCalendar = new Intent(this,MultiCalendar.class);
			startActivity(intentCalendar);
			break;
		case 2:
			ScheduleDao dao2 = new ScheduleDao(this);
			CalendarEvent2 event2 = dao2.findScheduleByUuid(message.getUuid());
            
			if(event2!=null&&!event2.getSyncState().equalsIgnoreCase("d"))
			{
				Intent intent = new Intent(this,ScheduleEdit.class);
				intent.putExtra("id", event2.getId());
				intent.putExtra("type", 0);
				intent.setAction(String.valueOf(System.currentTimeMillis()));
				// Request code 1 is the value onActivityResult checks before refreshing the list
				// when the editor returns.
				startActivityForResult(intent, 1);
			}else
			{
				message.setChecked(!message.isChecked());
				((MessageAdapter)listView.getAdapter()).notifyDataSetChanged();
			}
			break;
		case 21:
			message.setChecked(!message.isChecked());
			((MessageAdapter)listView.getAdapter()).notifyDataSetChanged();
			break;
		}
	}

	@Override
	protected void onThemeChanged(){
		((RelativeLayout)findViewById(R.id.msgRoot)).setBackgroundDrawable(theme.getDrawable2(R.drawable.common_bg));
		headerButton.setTextColor(theme.getColorStateList2(R.color.common_title_color));
		backIcon.setImageDrawable(theme.getDrawable2(R.drawable.public_back_icon));
		backIcon.setBackgroundDrawable(theme.getDrawable2(R.drawable.public_title_btn_bg));
		// Picks the same icon EditToggleListener sets for the current mode, so a theme change
		// keeps the edit state visible.
		int resId = editMode ? R.drawable.public_ok_icon : R.drawable.photoview_another_icon;
		editIcon.setImageDrawable(theme.getDrawable2(resId));
		editIcon.setBackgroundDrawable(theme.getDrawable2(R.drawable.public_title_btn_bg));
		// The divider takes the default colour of the themed colour state list, and its height is
		// set to 2 pixels.
		listView.setDivider(new ColorDrawable(theme.getColorStateList2(R.color.msg_divider).getDefaultColor()));
		listView.setDividerHeight(2); 
		bottomBar.setBackgroundColor(theme.getColorStateList2(R.color.msg_bottom_bg).getDefaultColor());
		((TextView)bottomBar.findViewById(R.id.txtSelectAll)).setTextColor(theme.getColorStateList2(R.color.msg_selectall_color));
		deleteButton.setTextColor(theme.getColorStateList2(R.color.msg_delete_color));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 1)
			refreshList();
	}	
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		
		// Stored before the switch because both onItemSelected and DeleteConfirmListener read
		// selectedPosition.
		selectedPosition = menuInfo.position;
		
		// Ids 0 and 1 come from ContextMenuCreator; id 0 appears only for markable messages.
		switch (item.getItemId()) {
		case 0://read message
			onItemSelected();
			break;
		case 1:///delete
			showDeleteAllDialog();
			break;
		}
		
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_manager);
		
		initViews();
		initData();
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		messageController.removeChangeListener(syncListener);
		unregisterReceiver(loginReceiver);
		messageController.clear();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls setAllRead(true) and finishes, as CloseClickListener does, and returning true
		// consumes the key. Other keys get the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			messageController.setAllRead(true);
			finish();
		}else{
			return super.onKeyDown(keyCode, event);
		}
		
		return true;
	}	
}
