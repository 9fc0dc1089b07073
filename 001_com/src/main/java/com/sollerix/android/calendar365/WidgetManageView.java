/*
 * A custom layout that lists widget entries in a LinearLayoutForListView, loading them with
 * WidgetLoadTask and showing them through WidgetListAdapter. An int preference "refresh" in the
 * ref_list file tracks load state. refreshIfNeeded starts a load unless the flag is 0 and items
 * are already held, and it sets the flag to 0 as it starts. cancelLoad sets the flag back to -1.
 * Every constructor inflates view_more into this view, reads themed colours, icons and strings,
 * and starts a first load if the view is visible.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.view.LinearLayoutForListView;
import com.sollerix.android.calendar365.widgets.WidgetEntity;
import com.sollerix.android.calendar365.widgets.WidgetListManager;

import java.util.ArrayList;
import java.util.List;

public class WidgetManageView extends RelativeLayout {
	String refreshLabel;
	String loadingLabel;
	String emptyLabel;
	WidgetListManager widgetManager;
	/**
	 * Static, so its contents are shared by every instance of this view.
	 */
	public static List cachedWidgets = new ArrayList();
	private SkinManager themeManager;
	int defaultTextColor;
	int subtitleColor;
	/**
	 * Four themed icons at indices 0 to 3, in the order initResources fills them.
	 */
	Drawable widgetIcons[];
	LinearLayoutForListView widgetListView;
	/**
	 * Starts null, is replaced as a whole by refreshList, and is written into saved state by
	 * saveState.
	 */
	ArrayList<WidgetEntity> widgetItems;
	int accentColor;
	Context context;
	/**
	 * Created lazily on the first refreshList call.
	 */
	private WidgetListAdapter widgetAdapter = null;
	private SpannableStringBuilder hintText;
	WidgetLoadTask loadTask;
	String optionLabels[];
	View.OnClickListener itemClickListener = new WidgetManageItemClickListener(this);

	public WidgetManageView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public WidgetManageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public WidgetManageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * Inflating with this view as root attaches view_more's children directly, so the lookups in
	 * initResources only work after this inflate.
	 */
	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.view_more, this);
		initResources();
		widgetManager = new WidgetListManager(context);
		widgetListView.setOnItemClickLinstener(itemClickListener);
		// Runs during construction, so a visible view starts loading right away.
		refreshIfNeeded();
	}

	private void initStrings() {

		// Builds a bracketed "optional" hint, coloured opaque red across its whole length.
		String hint = "(" + context.getString(R.string.optional) + ")";
		hintText = new SpannableStringBuilder(hint);

		hintText.setSpan(new ForegroundColorSpan(0xffff0000), 0, hint.length(),
				android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		optionLabels = this.getResources().getStringArray(
				R.array.widget_options);
		refreshLabel = context.getString(R.string.swipe_to_refresh);
		loadingLabel = context.getString(R.string.loading);
		emptyLabel = context.getString(2131165612);
	}

	private void initResources() {
		themeManager = SkinManager.getInstance(context);
		defaultTextColor = themeManager.getColorStateList2(R.color.text_blue)
				.getDefaultColor();
		// This array order fixes the icon indices used through widgetIcons.
		Drawable drawable[] = new Drawable[4];
		drawable[0] = themeManager.getDrawable2(R.drawable.widget);
		drawable[1] = themeManager.getDrawable2(R.drawable.widget_24);
		drawable[2] = themeManager.getDrawable2(R.drawable.widget_26);
		drawable[3] = themeManager.getDrawable2(R.drawable.widget_table);
		widgetIcons = drawable;
		subtitleColor = themeManager.getColorStateList2(R.color.text_subtitle)
				.getDefaultColor();
		accentColor = themeManager.getColorStateList2(R.color.theme_accent_color)
				.getDefaultColor();
		widgetListView = (LinearLayoutForListView) findViewById(R.id.lv_widget);
		initStrings();
	}

	/**
	 * Returns -1 when the preference has never been written, which refreshIfNeeded treats as
	 * needing a load.
	 */
	private int getUpdate() {
		return getContext().getSharedPreferences("ref_list", 0).getInt(
				"refresh", -1);
	}

	/**
	 * The first call only creates and attaches the adapter. Later calls re-read the list from
	 * widgetManager, notify the adapter and call fillViews to rebuild the rows.
	 */
	final void refreshList() {
		if (widgetAdapter != null) {
			widgetItems = widgetManager.readWidgetList();
			widgetAdapter.notifyDataSetChanged();
			widgetListView.fillViews();
		} else {

			widgetAdapter = new WidgetListAdapter(this, context);
			widgetListView.setAdapter(widgetAdapter);// 给View设置数据
		}
	}

	/**
	 * commit writes synchronously and returns whether it succeeded; that result is ignored here.
	 */
	final void setUpdate(int time) {
		getContext().getSharedPreferences("ref_list", 0).edit().putInt(
				"refresh", time).commit();
	}

	public void refreshIfNeeded() {// 刷新列表，如果已经有了就不再读取了
		// 0 is View.VISIBLE, so a hidden or gone view never starts a load.
		if (getVisibility() != 0)
			return;
		// A load is skipped only when the flag is 0 and items exist. For example, a flag of -1
		// after cancelLoad, or an empty list, falls through to a reload.
		if (getUpdate() == 0 && widgetItems != null && widgetItems.size() > 0) {

		} else {
			// With the flag set to 0 here, a later call skips only once widgetItems is also
			// non-empty.
			setUpdate(0);
			if (getVisibility() == 0) {
				loadTask = new WidgetLoadTask(this, context);
				// The single false argument goes to WidgetLoadTask, which decides what it means.
				loadTask.execute(new Boolean[] {
						Boolean.valueOf(false) });
			}
		}
	}

	/**
	 * putParcelableArrayList requires WidgetEntity to be Parcelable; the items are stored under
	 * "list".
	 */
	protected void saveState(Bundle bundle) {
		bundle.putBoolean("isSavedInstanceState", true);
		bundle.putParcelableArrayList("list", widgetItems);
	}

	/**
	 * The positive button runs WidgetSyncConfirmListener, and cancel runs
	 * WidgetManageNoopListener.
	 */
	public void showConfirmDialog() {
		(new AlertDialog.Builder(context))
				.setTitle(R.string.warning)
				.setMessage(R.string.warning_widget_sync)
				.setPositiveButton(R.string.ok,
						new WidgetSyncConfirmListener(this))
				.setNegativeButton(R.string.cancel,
						new WidgetManageNoopListener(this)).show();
	}

	/**
	 * cancel(false) lets a running background step finish but delivers onCancelled instead of
	 * onPostExecute. Resetting the flag to -1 makes the next refreshIfNeeded reload.
	 */
	protected void cancelLoad() {
		if (loadTask != null && !loadTask.isCancelled())
			loadTask.cancel(false);
		setUpdate(-1);
	}

	/**
	 * Fetches the theme again, reapplies the bar and back-button drawables, and hides the forward
	 * button. It then passes the theme to the list and rebuilds its rows.
	 */
	public void applyTheme() {
		themeManager = SkinManager.getInstance(context);
		((LinearLayout) findViewById(R.id.item)).setBackgroundDrawable(themeManager.getDrawable2(R.drawable.bottombar_bg));
		((RelativeLayout) findViewById(R.id.title_bar)).setBackgroundDrawable(themeManager.getDrawable2(R.drawable.titlebar_bg));
		((Button) findViewById(R.id.button_more)).setTextColor(themeManager.getColorStateList2(R.color.text_titlebar));
		((ImageView) findViewById(R.id.button_next)).setVisibility(View.GONE);
		ImageView view = (ImageView) findViewById(R.id.button_back);
		view.setImageDrawable(themeManager.getDrawable2(R.drawable.btn_back_drawable));
		view.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.selector));
		widgetListView.setTheme(themeManager);
		widgetListView.fillViews();
	}
}
