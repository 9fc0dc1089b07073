/*
 * Drop-down menu anchored under a view. It switches among the day, week, month and list calendar
 * screens and shows ToolAdapter rows beneath a header. The constructor does all the building
 * through setupWindow: the header shows either the account or a spinning sync state, the four tabs
 * are wired, contentView becomes the list header, and listeners are registered with MessageHub and
 * MessageCenter. cancel and dismiss remove those listeners before closing.
 */
package com.sollerix.android.calendar365.view.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollerix.android.calendar365.CalendarDay;
import com.sollerix.android.calendar365.CalendarIndex;
import com.sollerix.android.calendar365.CalendarMonth;
import com.sollerix.android.calendar365.CalendarWeek;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.messagebox.MessageCenter;
import com.sollerix.android.calendar365.messagebox.MessageChangeListener;
import com.sollerix.android.calendar365.messagebox.UsingListener;
import com.sollerix.android.calendar365.sync.syncml.listener.MessageHub;
import com.sollerix.android.calendar365.sync.syncml.listener.MessageListener;
import com.sollerix.android.calendar365.theme.SkinManager;

public class ViewSwitchDialog extends Dialog {

	Context context;
	/**
	 * Header view inflated in setupWindow; updateHeader and showSyncingHeader restyle it, and
	 * setupListView puts it at the top of listView.
	 */
	View contentView;
	/**
	 * Stays null until setupListView runs; AdapterRefreshListener checks for null before using it.
	 */
	ListView listView;
	SkinManager theme;
	GestureDetector gestureDetector;
	MessageCenter messageBox;
	int contentWidth;
	/**
	 * The listener objects are created once and kept in fields, so the instances registered in
	 * setupWindow are the same ones passed to the remove calls in cancel and dismiss.
	 */
	MessageChangeListener adapterListener = new AdapterRefreshListener(this);
	UsingListener messageCallback = new AdapterRefresher(this);
	Handler handler = new SyncHandler(this);
	MessageListener syncCallback = new MessageForwarder(this);
	private View anchorView;
	/**
	 * Offset in dips, subtracted from the anchor's centre x to give the dialog's left edge.
	 */
	private int anchorX;
	Activity activity;

	public ViewSwitchDialog(Context context, View anchorView, int anchorX,
			Activity activity) {
		super(context);
		this.context = context;
		this.anchorView = anchorView;
		this.anchorX = anchorX;
		this.activity = activity;
		// Window features must be requested before content is set, so this call has to stay ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_view_switch);
		setCanceledOnTouchOutside(true);
		theme = SkinManager.getInstance(context);
		// Detects swipes; GestureTouchListener feeds it every touch on listView.
		gestureDetector = new GestureDetector(new SwipeGestureListener(this));
		messageBox = MessageCenter.getInstance(context);
		// Runs last because it needs theme, messageBox and the anchor fields assigned above.
		setupWindow();
	}

	private void setupWindow() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.calendar_top_menu_dialog, null);
		contentView.setBackgroundDrawable(theme
				.getDrawable2(R.drawable.setting_list_background));

		// While MessageHub reports unread data, the header shows the syncing state instead of the
		// account.
		if (!MessageHub.getInstance().getUnread()) {
			updateHeader(contentView);
		} else {
			showSyncingHeader(contentView);
		}
		registerSyncListener();
		setupTabs(contentView);
		setupListView(contentView);
		// Registration comes after setupListView, so change notifications find listView already
		// set.
		registerMessageListeners();

		DisplayMetrics metrics = new DisplayMetrics();
		metrics = context.getApplicationContext().getResources()
				.getDisplayMetrics();
		Window window = getWindow();
		window.setWindowAnimations(R.style.slide_up_down);
		window.setBackgroundDrawable(theme.getDrawable2(R.drawable.gold_hole));
		Drawable windowBg = theme.getDrawable2(R.drawable.gold_hole);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		// The window takes the width of the gold_hole image, and contentWidth keeps that same
		// pixel value.
		lp.width = windowBg.getIntrinsicWidth();
		contentWidth = lp.width;
		lp.dimAmount = 0.3f;
		Rect anchorRect = new Rect();
		// With TOP|LEFT gravity, lp.x and lp.y are offsets from the top-left corner, so they are
		// worked out from the anchor's global rectangle.
		anchorView.getGlobalVisibleRect(anchorRect);
		lp.gravity = Gravity.TOP | Gravity.LEFT;

		// place the dialog below the anchor view, shifted left by anchorX dips
		lp.x = (int) ((anchorRect.right + anchorRect.left) / 2.0f - anchorX
				* metrics.density);
		// Example at density 2: an anchor spanning x 100 to 300 with bottom 150 and anchorX 40
		// gives lp.x = 200 - 80 = 120 and lp.y = 150 - 70 = 80. The top edge therefore sits 35
		// dips above the anchor's bottom.
		lp.y = (int) (anchorRect.bottom - 35.0f * metrics.density);
		window.setAttributes(lp);
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	/**
	 * Shows the account header. A signed-in account gets an account icon, a tappable line view and
	 * its name aligned right. Otherwise the icon and line view are hidden and a coloured
	 * local-account label is aligned left.
	 */
	final void updateHeader(final View contentView) {

		float density = context.getApplicationContext().getResources()
				.getDisplayMetrics().density;
		View titleLayout = contentView.findViewById(R.id.list_item_title);
		titleLayout.setBackgroundDrawable(theme
				.getDrawable2(R.drawable.gold_list_item));
		// The title row stays clickable in both account cases; showSyncingHeader clears this
		// listener.
		titleLayout.setOnClickListener(new AccountClickListener(this));
		View lineView = titleLayout.findViewById(R.id.line_view);
		lineView.setBackgroundDrawable(theme
				.getDrawable2(R.drawable.gold_list_item));
		ImageView arrowImage = (ImageView) titleLayout
				.findViewById(R.id.image_title);
		// Removes any rotation that showSyncingHeader left on the icon.
		arrowImage.setAnimation(null);

		TextView accountText = (TextView) titleLayout
				.findViewById(R.id.list_item_text);
		accountText.setTextSize(17f);
		accountText.setTextColor(theme
				.getColorStateList2(R.color.drop_menu_item));
		TextView comment = (TextView) titleLayout
				.findViewById(R.id.list_item_comment);
		comment.setVisibility(View.VISIBLE);
		comment.setBackgroundDrawable(theme
				.getDrawable2(R.drawable.corner_text_small_normal));
		AccountControl control = new AccountControl(context);
		AccountInfo info = control.getAccount();
		// Signed in means a user id above 0 and isInitAccount false; a user id of 0 or an init
		// account shows the local label.
		if (info.getUserId() > 0 && !info.isInitAccount()) {
			arrowImage.setImageResource(R.drawable.setting_my_account);
			// 15 dips on each side; at density 1.5 that is 22 pixels after the int cast.
			arrowImage.setPadding((int) (15 * density), 0,
					(int) (15 * density), 0);
			lineView.setVisibility(View.VISIBLE);
			lineView.setOnClickListener(new BackupClickListener(this));
			accountText.setText(new SpannableStringBuilder(info.getName()));
			accountText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		} else {
			arrowImage.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
			String localAccount = context
					.getString(R.string.drop_menu_account_local);
			SpannableStringBuilder strBuilder = new SpannableStringBuilder(
					localAccount);
			strBuilder.setSpan(
					new ForegroundColorSpan(Color.parseColor("#85ccfd")), 0,
					localAccount.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			accountText.setText(strBuilder);
			accountText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
	}

	private void registerSyncListener() {
		MessageHub.getInstance().addListener(syncCallback);
	}

	/**
	 * Turns the header into a rotating sync icon with the syncing text. It removes the title row's
	 * click listener and hides the comment label, and updateHeader reverses these changes.
	 */
	final void showSyncingHeader(final View contentView) {

		float density = context.getApplicationContext().getResources()
				.getDisplayMetrics().density;
		View titleLayout = contentView.findViewById(R.id.list_item_title);
		titleLayout.setBackgroundDrawable(theme
				.getDrawable2(R.drawable.gold_list_item));
		titleLayout.setOnClickListener(null);

		View lineView = titleLayout.findViewById(R.id.line_view);
		lineView.setBackgroundDrawable(null);
		ImageView arrowImage = (ImageView) titleLayout
				.findViewById(R.id.image_title);
		arrowImage.setBackgroundDrawable(null);
		arrowImage.setPadding((int) (15 * density), 0, (int) (15 * density), 0);
		arrowImage.setImageDrawable(theme
				.getDrawable2(R.drawable.main_icon_sync));

		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.loader_rotate);
		arrowImage.setAnimation(animation);
		animation.start();

		TextView accountText = (TextView) titleLayout
				.findViewById(R.id.list_item_text);
		accountText.setTextSize(15f);
		accountText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		accountText.setTextColor(theme
				.getColorStateList2(R.color.drop_menu_item));
		accountText.setText(R.string.home_title_syncing);
		TextView comment = (TextView) titleLayout
				.findViewById(R.id.list_item_comment);
		comment.setVisibility(View.GONE);

	}

	private void unregisterSyncListener() {
		MessageHub.getInstance().removeListener(syncCallback);
	}

	/**
	 * Wires each of the four tabs to its click listener, icon and literal label. Only the tab
	 * whose screen class matches context gets the setting_list_item background; the rest get
	 * gold_list_item.
	 */
	private void setupTabs(View contentView) {

		View dayTab = contentView.findViewById(R.id.layout_day);
		dayTab.setOnClickListener(new DayViewClickListener(this));
		// For example, when the dialog is opened from a CalendarDay, only the day tab starts
		// highlighted.
		if (context instanceof CalendarDay) {
			dayTab.setBackgroundDrawable(theme
					.getDrawable2(R.drawable.setting_list_item));
		} else {
			dayTab.setBackgroundDrawable(theme
					.getDrawable2(R.drawable.gold_list_item));
		}
		ImageView day = (ImageView) dayTab.findViewById(R.id.image_main);
		day.setImageDrawable(theme
				.getDrawable2(R.drawable.calendar_top_menu_day));
		TextView dayText = (TextView) dayTab.findViewById(R.id.list_item_text);
		dayText.setTextColor(theme.getColorStateList2(R.color.drop_menu_item));
		dayText.setText("日视图");

		View weekTab = contentView.findViewById(R.id.layout_week);
		weekTab.setOnClickListener(new WeekViewClickListener(this));
		if (context instanceof CalendarWeek) {
			weekTab.setBackgroundDrawable(theme
					.getDrawable2(R.drawable.setting_list_item));
		} else {
			weekTab.setBackgroundDrawable(theme
					.getDrawable2(R.drawable.gold_list_item));
		}
		ImageView week = (ImageView) weekTab.findViewById(R.id.image_main);
		week.setImageDrawable(theme
				.getDrawable2(R.drawable.calendar_top_menu_week));

		TextView weekText = (TextView) weekTab
				.findViewById(R.id.list_item_text);
		weekText.setTextColor(theme.getColorStateList2(R.color.drop_menu_item));
		weekText.setText("周视图");

		View monthTab = contentView.findViewById(R.id.layout_month);
		monthTab.setOnClickListener(new MonthViewClickListener(this));
		if (context instanceof CalendarMonth) {
			monthTab.setBackgroundDrawable(theme
					.getDrawable2(R.drawable.setting_list_item));
		} else {
			monthTab.setBackgroundDrawable(theme
					.getDrawable2(R.drawable.gold_list_item));
		}
		ImageView month = (ImageView) monthTab.findViewById(R.id.image_main);
		month.setImageDrawable(theme
				.getDrawable2(R.drawable.calendar_top_menu_month));
		TextView monthText = (TextView) monthTab
				.findViewById(R.id.list_item_text);
		monthText.setTextColor(theme.getColorStateList2(R.color.drop_menu_item));
		monthText.setText("月视图");

		View yearTab = contentView.findViewById(R.id.layout_year);
		// The year layout leads to the index screen and carries the list-view label.
		yearTab.setOnClickListener(new IndexViewClickListener(this));
		if (context instanceof CalendarIndex) {
			yearTab.setBackgroundDrawable(theme
					.getDrawable2(R.drawable.setting_list_item));
		} else {
			yearTab.setBackgroundDrawable(theme
					.getDrawable2(R.drawable.gold_list_item));
		}
		ImageView year = (ImageView) yearTab.findViewById(R.id.image_main);
		year.setImageDrawable(theme
				.getDrawable2(R.drawable.calendar_top_menu_index));
		TextView yearText = (TextView) yearTab
				.findViewById(R.id.list_item_text);
		yearText.setTextColor(theme.getColorStateList2(R.color.drop_menu_item));
		yearText.setText("列表视图");
	}

	private void registerMessageListeners() {
		messageBox.setUsingListener(messageCallback);
		messageBox.addChangeListener(adapterListener);
	}

	/**
	 * addHeaderView comes before setAdapter, which older Android versions require. As a result the
	 * list wraps ToolAdapter in a HeaderViewListAdapter, the form AdapterRefreshListener unwraps.
	 */
	private void setupListView(View contentView) {
		listView = (ListView) findViewById(R.id.list_view);
		listView.addHeaderView(contentView);
		listView.setAdapter(new ToolAdapter(this));
		listView.setOnItemClickListener(new ToolItemClickListener(this));
		listView.setOnTouchListener(new GestureTouchListener(this));
	}

	private void unregisterMessageListeners() {
		messageBox.setUsingListener(null);
		messageBox.removeChangeListener(adapterListener);
	}

	/**
	 * Clears all four tab backgrounds to transparent, then gives only the passed tab the selected
	 * drawable.
	 */
	final void highlightTab(View tab) {
		findViewById(R.id.layout_day).setBackgroundColor(Color.TRANSPARENT);
		findViewById(R.id.layout_week).setBackgroundColor(Color.TRANSPARENT);
		findViewById(R.id.layout_month).setBackgroundColor(Color.TRANSPARENT);
		findViewById(R.id.layout_year).setBackgroundColor(Color.TRANSPARENT);
		tab.setBackgroundDrawable(theme
				.getDrawable2(R.drawable.setting_list_item));
	}

	/**
	 * Removes the listeners before closing, so MessageHub and MessageCenter stop calling into this
	 * dialog.
	 */
	@Override
	public void cancel() {
		unregisterSyncListener();
		unregisterMessageListeners();
		super.cancel();
	}

	/**
	 * Unregisters here too, so a close that goes straight to dismiss still removes the listeners.
	 */
	@Override
	public void dismiss() {
		unregisterSyncListener();
		unregisterMessageListeners();
		super.dismiss();
	}
}
