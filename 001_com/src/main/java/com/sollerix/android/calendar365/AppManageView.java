/*
 * Panel that manages add-on tools in two lists, installed and available, each backed by its own
 * ToolListAdapter (modes 0 and 1). initViews inflates the layout, broadcasts a registration
 * request, caches display labels, wires both lists and starts a CalendarSyncTask. reloadTools
 * rebuilds both lists from ToolManager and drops each available entry that matches an installed
 * one. Choosing a tool either registers it locally or starts an APK download and remembers it in
 * selectedTool; onActivityResult later reloads the lists and may launch the downloaded app.
 * installedTools and availableTools are shared by all these paths and are replaced wholesale on
 * each reload.
 */
package com.sollerix.android.calendar365;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.b.LocationHelper;
import com.sollerix.android.calendar365.net.UpdateControl;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.tools.VersionChecker;
import com.sollerix.android.calendar365.tools.entities.FriendToolInfo;
import com.sollerix.android.calendar365.tools.entities.InternetToolInfo;
import com.sollerix.android.calendar365.tools.entities.MyToolInfo;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;
import com.sollerix.android.calendar365.view.TouchListView;

import java.util.ArrayList;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public class AppManageView extends RelativeLayout {

	SkinManager theme;

	ToolListAdapter installedAdapter, availableAdapter;
	TouchListView installedList, availableList;

	ArrayList installedTools = new ArrayList();
	ArrayList availableTools = new ArrayList();

	private ColorStateList normalColor, pressedColor;
	ColorStateList subtitleColor, focusedColor;

	TextView titleView, countView;
	Drawable iconTool, iconFriend, iconInternet, iconMy, iconAdd, iconRemove;

	Context context;

	static Set pendingKeys = new TreeSet();
	static Set seenKeys = new TreeSet();
	static Random random = new Random(System.currentTimeMillis());

	NotificationManager notificationManager;
	ToolInfo selectedTool;

	/**
	 * Every constructor sets context before initViews, which uses it to inflate the layout and
	 * read strings.
	 */
	public AppManageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public AppManageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public AppManageView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * Field initializers run after super() and before the constructor body, so both listeners are
	 * already set when initViews attaches them.
	 */
	AdapterView.OnItemClickListener availableClickListener = new AppManageItemClickListener(
			this);

	AdapterView.OnItemClickListener installedClickListener = new AppManageItemClickListener2(
			this);

	/**
	 * Localized captions cached by initViews and joined into the multi-line descriptions built in
	 * reloadTools.
	 */
	String labelTitle, labelVendor, labelDate, labelSource, labelPeriod,
			labelDetail;

	/**
	 * A MyToolInfo is registered in place, while a FriendToolInfo or InternetToolInfo goes to the
	 * APK downloader only when it has a non-null URL; any other ToolInfo type does nothing.
	 */
	final void installOrOpenTool(ToolInfo selectedItem) {
		if (selectedItem instanceof MyToolInfo) {
			// An already installed MyToolInfo skips registration but still falls through to the
			// reload below.
			if (!ToolManager.isToolInstalled(context,
					((MyToolInfo) selectedItem).getActivityName())) {
				availableTools.remove(selectedItem);
				installedTools.add(selectedItem);
				// Saved before reloadTools, which replaces installedTools with whatever
				// ToolManager.loadToolIcons returns.
				ToolManager.saveRegisterList(context, installedTools);

				MobclickAgent.onEvent(context, "ToolStatus",
						"install " + selectedItem.getName());

				new LocationHelper(context).startLocation();

				// Only the tool whose activity name is this package plus ".NoteList" also requests
				// a background sync, and its toast says so.
				if (((MyToolInfo) selectedItem).getActivityName().equals(
						getContext().getPackageName() + ".NoteList")) {
					new com.gallavio.sync.adapter.SyncScheduler(context).requestSync(false, false, true,
							false, false);
					Toast.makeText(
							context,
							selectedItem.getName() + " 安装成功！正在后台为您同步待办数据！",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context,
							selectedItem.getName() + " 安装成功！",
							Toast.LENGTH_LONG).show();
				}
			}
			installedList.setAdapter(installedAdapter);
			reloadTools();
		} else {
			String url = null;
			if (selectedItem instanceof FriendToolInfo) {
				url = ((FriendToolInfo) selectedItem).getUrl();
			} else if (selectedItem instanceof InternetToolInfo) {
				url = ((InternetToolInfo) selectedItem).getAppUrl();
			}
			if (url != null) {
				// Remembered so onActivityResult can tell which download just finished.
				selectedTool = selectedItem;
				UpdateControl.startApkDownload(context, url);
			}
		}
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.app_manage_view, this);
		titleView = (TextView) findViewById(R.id.app_manage_title);
		countView = (TextView) findViewById(R.id.app_manaage_count);

		context.sendBroadcast(new Intent(
				"com.sollerix.android.action.TOOLS_GET_REGISTRATION"));

		labelTitle = context.getString(R.string.toolapp_name);
		labelVendor = context.getString(R.string.toolapp_vendor);
		labelDate = context.getString(R.string.toolapp_date);
		labelSource = context.getString(R.string.tool_from);
		labelPeriod = context.getString(R.string.toolapp_period);
		labelDetail = context.getString(R.string.toolapp_detail);

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		theme = SkinManager.getInstance(context);
		initPlaceholder();

		installedAdapter = new ToolListAdapter(this, context, 0);
		availableAdapter = new ToolListAdapter(this, context, 1);

		installedList = (TouchListView) findViewById(R.id.installed_list);
		availableList = (TouchListView) findViewById(R.id.available_list);

		installedList.setOnItemClickListener(installedClickListener);
		availableList.setOnItemClickListener(availableClickListener);

		installedList.setAdapter(installedAdapter);
		availableList.setAdapter(availableAdapter);

		new CalendarSyncTask(this, context)
				.execute(new Void[0]);
	}

	/**
	 * Example: if installedTools holds a FriendToolInfo with package p and availableTools holds an
	 * InternetToolInfo with package p at index 3, that entry is removed and the friend tool's
	 * description is rebuilt. A MyToolInfo removes the available MyToolInfo with the same activity
	 * name.
	 */
	final void reloadTools() {
		installedTools = (ArrayList) ToolManager.loadToolIcons(context);
		availableTools = ToolManager.getAllTools(context);

		for (ToolInfo installed : (ArrayList<ToolInfo>) installedTools) {
			System.out.println("The install pkg is: " + installed.getName());

			if (installed instanceof FriendToolInfo) {
				FriendToolInfo ti = (FriendToolInfo) installed;
				for (int i = 0; i < availableTools.size(); i++) {
					if (availableTools.get(i) instanceof InternetToolInfo) {
						InternetToolInfo fi = (InternetToolInfo) availableTools
								.get(i);

						if (ti.getPackageName().equals(fi.getPackageName())) {
							String description;
							// On a positive result the installed friend tool is marked as
							// following, and the newer app's URL is stored as its follow label,
							// which showTool later downloads. The description then also lists the
							// vendor and both version values.
							if (VersionChecker.compareVersions(fi.getVersion(), ti.getIconUrl()) > 0) {
								ti.setFollowLabel(fi.getAppUrl());
								ti.setFollowing(true);
								description = labelTitle + "："
										+ fi.getName() + "\n" + labelVendor
										+ "：" + fi.getIconUrl() + "\n"
										+ labelDate + ": "
										+ fi.getDate() + "\n"
										+ labelSource + "："
										+ fi.getDescription() + "\n"
										+ labelPeriod + "：" + ti.getIconUrl()
										+ "\n" + labelDetail + "："
										+ fi.getVersion();
							} else {
								// Without a newer version the description leaves out the vendor
								// and the version values and ends with the last two labels joined.
								description = labelTitle + "："
										+ fi.getName() + "\n" + labelDate + ": "
										+ fi.getDate() + "\n"
										+ labelSource + "："
										+ fi.getDescription() + "\n"
										+ labelPeriod + "：" + labelDetail;
							}
							ti.setDescription(description);
							// The removal by index is paired with break, so shifted indices are
							// never revisited and at most one entry is removed per installed tool.
							availableTools.remove(i);
							break;
						}
					}
				}
			} else if (installed instanceof MyToolInfo) {
				MyToolInfo ti = (MyToolInfo) installed;
				for (int i = 0; i < availableTools.size(); i++) {
					if (availableTools.get(i) instanceof MyToolInfo) {
						MyToolInfo mi = (MyToolInfo) availableTools.get(i);

						if (mi.getActivityName().equals(ti.getActivityName())) {
							availableTools.remove(i);
							break;
						}
					}
				}
			}
		}

		installedAdapter.setItems(installedTools);
		availableAdapter.setItems(availableTools);
	}

	private void initPlaceholder() {
	}

	/**
	 * Gives a list view a fixed height that fits all its rows, so it needs no scrolling of its
	 * own. Does nothing for a null or empty adapter.
	 */
	final void setListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null || listAdapter.getCount() <= 0) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs in both directions, so each row reports its
			// natural size.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, so there are count - 1 of them: three rows of 60px with
		// a 2px divider give 180 + 2 * 2 = 184px.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * The action button of a row: a friend tool with a newer version downloads it, any other
	 * tool installs or opens.
	 */
	final void showTool(ToolInfo tool) {
		if (tool instanceof FriendToolInfo && ((FriendToolInfo) tool).isFollowing()) {
			selectedTool = tool;
			UpdateControl.startApkDownload(context, ((FriendToolInfo) tool).getFollowLabel());
		} else {
			installOrOpenTool(tool);
		}
	}

	/**
	 * Drops the update mark of a friend tool, so its row no longer offers the newer version.
	 */
	final void removeTool(ToolInfo tool) {
		if (tool instanceof FriendToolInfo) {
			((FriendToolInfo) tool).setFollowing(false);
			installedAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Writes the current installedTools through ToolManager without reloading.
	 */
	public void saveInstalledTools() {
		ToolManager.saveRegisterList(context, installedTools);
	}

	/**
	 * Request code 0 follows an APK download and 1 only reloads; other codes are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			installedList.setAdapter(installedAdapter);
			reloadTools();
			// For a downloaded internet tool, the installed list is searched for a friend tool
			// with the same package name.
			if (selectedTool instanceof InternetToolInfo) {
				boolean installed = false;
				for (ToolInfo ti : (ArrayList<ToolInfo>) installedTools) {
					if (ti instanceof FriendToolInfo
							&& ((FriendToolInfo) ti).getPackageName().equals(
									((InternetToolInfo) selectedTool)
											.getPackageName())) {
						installed = true;
						break;
					}
				}

				// a matching installed tool ends here without launching
				if (installed)
					return;

				InternetToolInfo selectedItem = (InternetToolInfo) selectedTool;

				// getLaunchIntent may return null, in which case nothing is started.
				Intent i = ToolManager.getLaunchIntent(getContext(),
						selectedItem.getPackageName());
				if (i != null)
					getContext().startActivity(i);
			}
			new LocationHelper(context).startLocation();
		} else if (requestCode == 1) {
			reloadTools();
			new LocationHelper(context).startLocation();
		}
	}

	/**
	 * Saves installedTools only while the view is VISIBLE; a hidden or gone view writes nothing.
	 */
	public void refreshIfVisible() {
		if (getVisibility() == VISIBLE) {
			ToolManager.saveRegisterList(context, installedTools);
		}
	}

	/**
	 * Loads the skin's icons and colors into fields and colors the title and count views; it
	 * changes no list content.
	 */
	protected void applyTheme() {
		iconTool = theme.getDrawable2(R.drawable.tool_add_btn);
		iconFriend = theme.getDrawable2(R.drawable.ic_tool_friend);
		iconInternet = theme.getDrawable2(R.drawable.ic_tool_internet);
		iconMy = theme.getDrawable2(R.drawable.ic_tool_my);
		iconAdd = theme.getDrawable2(R.drawable.btn_add);
		iconRemove = theme.getDrawable2(R.drawable.btn_remove);

		normalColor = theme.getColorStateList2(R.color.text_button_normal);
		pressedColor = theme.getColorStateList2(R.color.text_button_pressed);
		focusedColor = theme.getColorStateList2(R.color.text_button_focused);

		subtitleColor = theme
				.getColorStateList2(R.color.text_label_white_normal);

		titleView.setTextColor(theme
				.getColorStateList2(R.color.text_calendar_title_white));
		countView.setTextColor(theme
				.getColorStateList2(R.color.text_calendar_title_white));
	}

	public void reload() {
		reloadTools();
	}

	/**
	 * Returns the field itself, so changes made by the caller reach the list this view saves.
	 */
	public ArrayList getInstalledList() {
		return this.installedTools;
	}
}
