/*
 * Shows one calendar's title, member count and subscribe state, all taken from the launching
 * intent's extras, and loads its schedules in the background with LoadScheduleTask. onCreate sets
 * RESULT_CANCELED first, so that is the result unless something later changes it. Toggling the
 * subscription goes through setSubscribed, which updates the label, registers syncCallback with
 * MessageHub and requests a sync. getMessageText turns sync message codes into display text, and
 * onThemeChanged re-skins the title bar and detail views.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.sync.syncml.listener.MessageHub;
import com.sollerix.android.calendar365.sync.syncml.listener.MessageListener;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarDetail extends ThemeActivity {

	/**
	 * -1 means the intent carried no "cid"; the activity then finishes.
	 */
	long calendarId;
	ListView memberList;

    private TextView subscribeText;
    private String calendarTitle;
    String calendarColor;
    private int memberCount;
    private LinearLayout subscribeLayout;
    private TextView titleView;
    private TextView countView;
	ProgressDialog loadingDialog;

    boolean subscribed;
    String calendarUuid;

    List members;
    ScheduleAdapter memberAdapter;

	float density;
    private SkinManager themeHelper;
    ColorStateList themeColorsPrimary;
    ColorStateList themeColorsSecondary;
    ColorStateList themeColorsAccent;
    Map iconMap = new HashMap();
    Handler handler = new DetailHandler(this);
    LinearLayout footerLayout;

    /**
     * Added to MessageHub in setSubscribed and removed in onDestroy.
     */
    MessageListener syncCallback = new MessageForwarder(this);
    
	/**
	 * Hides the previous button, makes the close button a CloseClickListener2, and sets the title
	 * text.
	 */
	private void initTitleBar(String title){
		((ImageView)findViewById(R.id.previousButton)).setVisibility(View.GONE);
		((ImageView)findViewById(R.id.closeButton)).setOnClickListener(new CloseClickListener2(this));
		((Button)findViewById(R.id.titleText)).setText(title);
	}

    View.OnClickListener subscribeClickListener = new SubscribeClickListener(this);

    /**
     * Stores the new state and switches the label between its two fixed texts. It then sets the
     * loading message, registers syncCallback so sync progress reaches this activity, and requests
     * a sync.
     */
    void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
        if(this.subscribed)
        {
            subscribeText.setText("取消订阅此日历");
        }
        else
        {
            subscribeText.setText("订阅此日历");
        }
        loadingDialog.setMessage("请稍等...");
        MessageHub.getInstance().addListener(syncCallback);
        new com.gallavio.sync.adapter.SyncScheduler(this).requestSync(true, true, false, false, false);
    }

	/**
	 * Must run before loadCalendarFromIntent, which writes into subscribeText, titleView and
	 * countView. The loading dialog is indeterminate and cannot be cancelled by the user.
	 */
	private void initViews(){
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(false);
		titleView = (TextView)findViewById(R.id.calendar_detail_title);
        countView = (TextView)findViewById(R.id.calendar_detail_member_count);

        subscribeLayout = (LinearLayout)findViewById(R.id.subscribe_buttn);
        subscribeLayout.setOnClickListener(subscribeClickListener);

        subscribeText = (TextView)findViewById(R.id.subscribe_text);
		memberList = (ListView)findViewById(R.id.member_list);
		memberList.setItemsCanFocus(false);
        memberList.setCacheColorHint(0);
		memberList.setFocusable(false);
		memberList.setFocusableInTouchMode(false);
        themeHelper = SkinManager.getInstance(this);
	    density = getResources().getDisplayMetrics().density;
        footerLayout = (LinearLayout) findViewById(R.id.footer);
        loadIcons();
	}
	
    private void loadIcons(){
        iconMap.put("list_contact", themeHelper.getDrawable2(R.drawable.list_contact));
        iconMap.put("list_star", themeHelper.getDrawable2(R.drawable.list_star));
        iconMap.put("list_deadline", themeHelper.getDrawable2(R.drawable.list_deadline));
    }

    /**
     * Maps a sync message code to display text and returns null for any code not listed. Code 3
     * expects an Integer in obj, and codes 5 and 6 expect a String; any other type makes the cast
     * throw. Code 12 also saves Google account state 2 before returning its text.
     */
    public String getMessageText(Context c, Message message)
	{
		String text = null;
        if(message.what == 1)
		{
			text = c.getString(R.string.message_sync_no_network);
		}
		else if(message.what == 11)
		{
			text = c.getString(R.string.message_sync_push_request);
		}
		else if(message.what == 10)
		{
			text = c.getString(R.string.message_sync_get_remote_data_success);
		}
		else if(message.what == 9)
		{
			text = c.getString(R.string.message_sync_get_remote_data_end);
		}
		else if(message.what == 2)
		{
			text = c.getString(R.string.message_sync_finish);
		}
		else if(message.what == 3)
		{
			int number = (Integer)message.obj;
			text = String.format(c.getString(R.string.message_sync_send_end), number);
		}
		else if(message.what == 4)
		{
			text = c.getString(R.string.message_sync_send_local_item_start);
		}
		else if(message.what == 5)
		{
			String calendarName = (String)message.obj;
			text = String.format(c.getString(R.string.message_sync_insert_schedule), "日程", calendarName);
		}
		else if(message.what == 6)
		{
			String calendarName = (String)message.obj;
			text = String.format(c.getString(R.string.message_sync_delete_schedule), "日程", calendarName);
		}
		else if(message.what == 7)
		{
			text = c.getString(R.string.message_sync_insert_schedule_success);
		}
		else if(message.what == 8)
		{
			text = c.getString(R.string.message_sync_delete_schedule_success);
		}
		else if(message.what == 14)
		{
			text = c.getString(R.string.message_sync_get_group_count);
		}
		else if(message.what == 15)
		{
			text = c.getString(R.string.message_sync_get_item_count);
		}
		else if(message.what == 12)
		{
	        AccountControl accountControl = new AccountControl(c);
	        AccountInfo accountInfo = accountControl.getAccount();
	        accountInfo.setGoogleAccountState(2);
	        accountControl.saveAccount(accountInfo);

			text = c.getString(R.string.sync_google_login_error);
		}
		else if(message.what == 13)
		{
            text = c.getString(R.string.sync_friend_login_error);
		}
		else if(message.what == 30)
		{
			text = c.getString(R.string.message_sync_out_is_logging);
		}
		else if(message.what == 18)
		{
			text = c.getString(R.string.message_empty_checking);
		}
		
		return text;
	}

    /**
     * Refreshes the colour lists and icons for the new skin, then restyles the title bar, close
     * button, detail texts, separator, subscribe button and more icon.
     */
    @Override
    protected void onThemeChanged()
    {
        // Set Theme Icons
        this.themeColorsPrimary = themeHelper.getColorStateList2(R.color.account_label_color_1);
        this.themeColorsSecondary = themeHelper.getColorStateList2(R.color.account_label_color_2);
        this.themeColorsAccent = themeHelper.getColorStateList2(R.color.account_label_color_3);
        loadIcons();

        RelativeLayout titleBar =(RelativeLayout) findViewById(R.id.titlebar);
        titleBar.setBackgroundDrawable(themeHelper.getDrawable2(R.drawable.calendar_title_bar));
        ((Button)findViewById(R.id.titleText)).setTextColor(themeHelper
                .getColorStateList2(R.color.text_my_show_off));


        ImageView closeButton=(ImageView) findViewById(R.id.closeButton);
        closeButton.setImageDrawable(themeHelper.getDrawable2(R.drawable.nav_back_icon));
        closeButton.setBackgroundDrawable(themeHelper.getDrawable2(R.drawable.transparent_button));
        initTitleBar(getString(R.string.schedule_detail));

        titleView.setTextColor(themeHelper.getColorStateList2(R.color.text_calendar_detail_title));
        countView.setTextColor(themeHelper.getColorStateList2(R.color.text_calendar_detail_info));
        findViewById(R.id.linearLayout1).setBackgroundColor(themeHelper.getColorStateList2(R.color.separator_calendar_detail).getDefaultColor());
        subscribeLayout.setBackgroundDrawable(themeHelper
                .getDrawable2(R.drawable.small_transparent_button));
        ImageView more = (ImageView)findViewById(R.id.more_button);
        more.setImageDrawable(themeHelper.getDrawable2(R.drawable.list_more));
    }


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calendar_detail);
		// Set first so that finishing early on a missing calendar still reports RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		initViews();
        loadCalendarFromIntent();
		super.onCreate(savedInstanceState);
	}

    @Override
    protected void onDestroy() {
        MessageHub.getInstance().removeListener(syncCallback);
        super.onDestroy();
    }

    /**
     * A missing intent or a missing "cid" extra shows a toast and finishes. A missing colour
     * defaults to "#ff00ff", the other extras fall back to null, 0 or false, and the task receives
     * the id as a one-element string array.
     */
    private void loadCalendarFromIntent() {
        Intent intent = this.getIntent();
        if (intent == null) {
            Toast.makeText(this, "日历不存在", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        calendarId = intent.getLongExtra("cid", -1);
        calendarTitle = intent.getStringExtra("title");
        memberCount = intent.getIntExtra("count", 0);
        calendarColor = intent.getStringExtra("color");
        subscribed = intent.getBooleanExtra("sub", false);
        calendarUuid = intent.getStringExtra("uuid");
        if (calendarId == -1) {
            Toast.makeText(this, "日历不存在", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        if (calendarColor == null)
        {
        	calendarColor = "#ff00ff";
        }
        if(subscribed)
        {
            subscribeText.setText("取消订阅此日历");
        }
        else
        {
            subscribeText.setText("订阅此日历");
        }
        titleView.setText(calendarTitle);
        countView.setText("小组成员" + memberCount + "人");
        // load schedules in background
        LoadScheduleTask task = new LoadScheduleTask(this);
        task.execute(new String[] { "" + this.calendarId });
    }
}
