/*
 * Robolectric tests that drive the app's subscription features against an in-process server and
 * check both the screens and the server's records. The features covered are the Day view's focus
 * list, choosing a city, rest-day flags, the location upload, category subscriptions, sharing a
 * content, public calendars and a refused account. Each test first calls Launch.returningUser,
 * signs an account in on the server through signIn, and seeds content or routes through data() or
 * server.server.route. Only then does it open screens. Screens load asynchronously, so every check
 * on them waits with until before asserting.
 */
package com.sollerix.android.calendar365;

import static com.sollerix.android.calendar365.SocialSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.Md5Utils;
import com.sollerix.android.calendar365.service.AlarmService;
import com.sollerix.android.calendar365.subscription.model.CityLocator;
import com.sollerix.android.calendar365.util.FileObjectUtil;
import com.sollerix.server.Reply;
import com.sollerix.server.Store;
import com.sollerix.server.SubscriptionRoutes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest {


	/**
	 * One server per test; signIn and data() work on its store, and route() swaps the handler of a
	 * single path for the length of the test.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Returns the server-side account so a test can read its userId or change its password or
	 * binds behind the app's back.
	 */
	Store.Account signIn(String name) {
		return SocialSupport.signIn(server, name);
	}

	/**
	 * The subscription records held in this test's store; tests seed content and holidays through
	 * it and read back subscriptions, devices and likes.
	 */
	SubscriptionRoutes.Data data() {
		return SubscriptionRoutes.data(server.server.store);
	}

	/**
	 * Writes the city preferences the focus list reads. commit() stores them synchronously, so the
	 * choice is in place before the activity that reads it starts.
	 */
	static void chooseCity(String name, long id) {
		Launch.app().getSharedPreferences("city", Context.MODE_PRIVATE).edit().putString("city_name", name)
				.putLong("city_id", id).commit();
	}

	/**
	 * Starts the main screen with tab extra 4 and casts the shown tab; the cast throws if that tab
	 * is not a CalendarDay.
	 */
	static CalendarDay dayView() {
		return (CalendarDay) Launch.tab(Launch.main(SocialSupport.launcher().putExtra("tab", 4)));
	}

	/** The titles the daily list shows. */
	static List<String> titles(CalendarRss rss) {
		// Walks the groups in adapter order and each group's children in turn, so a group with no
		// children adds nothing and duplicate titles are kept.
		List<String> titles = new ArrayList<String>();
		for (int g = 0; g < rss.listAdapter.getGroupCount(); g++)
			for (int c = 0; c < rss.listAdapter.getChildrenCount(g); c++)
				titles.add(rss.listAdapter.getChildContent(g, c).getTitle());
		return titles;
	}

	/**
	 * Only the hour and minute are set, so the seconds and milliseconds of the current moment
	 * stay: called at 15:42:07, today(10) gives today at 10:00:07.
	 */
	static long today(int hour) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 0);
		return calendar.getTimeInMillis();
	}

	/** Day view's "my focus" entry: the day's content of the city, a banner, another city. */
	@Test
	public void focusEntryShowsTheDaysContentOfTheChosenCity() {
		Launch.returningUser();
		signIn("zhang");
		chooseCity("北京", 2);
		// Seeded under 3, the same id that city_id takes once 广州 is picked below, so it must stay
		// hidden while 北京 (2) is the chosen city.
		data().addContent(11, 3, "广州首映", today(10), today(12), false);

		ViewGroup list = (ViewGroup) dayView().findViewById(R.id.eventList);
		// The focus entry is the last row of the event list.
		list.getChildAt(list.getChildCount() - 1).performClick();
		final CalendarRss rss = Launch.follow(CalendarRss.class);
		until(() -> titles(rss).contains("新片首映"));
		assertFalse(titles(rss).contains("广州首映"));
		// Besides the list, exactly one banner must arrive for the city.
		until(() -> rss.galleryItems.size() == 1);

		rss.cityButton.performClick();
		// Waits until the city dialog exists and its list holds all three entries, because a click
		// any earlier would hit a null dialog or an unfilled list.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getListView() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Launch.idle(0);
		// The first pick opens a second dialog, so the latest dialog is looked up again after
		// idling instead of reusing the first one.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		until(() -> titles(rss).contains("广州首映"));
		// The new choice is persisted under the same preference keys that chooseCity writes.
		assertEquals(3, Launch.app().getSharedPreferences("city", 0).getLong("city_id", -1));
		assertEquals("广州", rss.cityButton.getText().toString());
	}

	/** The host's geocoder: the city that the network fix of the test below lies in. */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			List<Address> found = new ArrayList<Address>();
			if (Math.abs(latitude - 22.55) < 0.1 && Math.abs(longitude - 114.03) < 0.1) {
				found.add(new Address(Locale.CHINA));
				found.get(0).setLocality("深圳市");
			}
			return found;
		}
	}

	/** With no city chosen, the focus entry finds the city of the position, here from a network fix while GPS has none. */
	@Test
	@Config(shadows = CityGeocoder.class)
	public void focusEntryFindsTheCityOfTheNetworkFix() {
		Launch.returningUser();
		signIn("chen");
		data().addContent(11, 4, "深圳首映", today(10), today(12), false);
		LocationManager manager = (LocationManager) Launch.app().getSystemService(Context.LOCATION_SERVICE);
		// GPS is switched on but has no last known location, so the only position the app can find
		// is the network fix set next.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(22.55);
		location.setLongitude(114.03);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);

		ViewGroup list = (ViewGroup) dayView().findViewById(R.id.eventList);
		list.getChildAt(list.getChildCount() - 1).performClick();
		final CalendarRss rss = Launch.follow(CalendarRss.class);
		until(() -> titles(rss).contains("深圳首映"));
		// The button shows the locality exactly as the geocoder gave it, 市 included, and the
		// stored id 4 matches the content seeded under 4.
		assertEquals("深圳市", rss.cityButton.getText().toString());
		assertEquals(4, Launch.app().getSharedPreferences("city", 0).getLong("city_id", -1));
	}

	/** Rest-day flags of the Day and Week views, from the server, cached per year. */
	@Test
	public void restDayFlagsShowOnDayAndWeek() {
		Launch.returningUser();
		signIn("li");
		// Today as yyyy-MM-dd in the default time zone; the server's holiday entries, the week
		// grid's dates and the cache's map keys are all compared in this form.
		String key = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		data().putHoliday(key, 2, "调休");
		final CalendarDay day = dayView();
		final ImageView icon = (ImageView) day.findViewById(R.id.holiday);
		until(() -> icon.getDrawable() != null);
		// Status 2 must select the rest-day drawable.
		assertEquals(R.drawable.ic_holiday_rest, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// The week view reads the year's days from the cache the day view wrote.
		data().holidays.clear();
		CalendarWeek week = (CalendarWeek) Launch.tab(Launch.main(SocialSupport.launcher().putExtra("tab", 3)));
		final WeekGridAdapter grid = (WeekGridAdapter) ((android.widget.GridView) week.findViewById(R.id.grid)).getAdapter();
		int index = 0;
		// Steps through the grid cells until one holds today; this assumes today is in the shown
		// week, since otherwise dateAt eventually runs past the grid.
		while (!new SimpleDateFormat("yyyy-MM-dd").format(grid.dateAt(index).getTime()).equals(key))
			index++;
		final int today = index;
		until(() -> grid.values[today] == 2);
	}

	/** A failed fetch of the year's rest days is cached by no view, nor written by a holidays notice over the year. */
	@Test
	public void failedRestDayFetchLeavesTheCacheAsItWas() throws Exception {
		Launch.returningUser();
		signIn("li");
		final String key = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		// A one-element array so the route's lambda can count down. The first two requests get a
		// 500, and every later one gets today's entry with status 2.
		final int[] failures = { 2 };
		server.server.route("/subscription/listHoliday.do", request -> {
			if (failures[0] == 0)
				return Reply.json(new JSONArray().put(new JSONObject().put("date", key).put("status", 2).put("remark", "调休")));
			failures[0]--;
			return Reply.status(500, "down");
		});
		// The Day view and then the Week view each use up one failure, so only the third view's
		// fetch succeeds. The icon appearing then shows that neither failure was cached as an
		// empty year.
		dayView();
		Launch.main(SocialSupport.launcher().putExtra("tab", 3));
		final ImageView icon = (ImageView) dayView().findViewById(R.id.holiday);
		until(() -> icon.getDrawable() != null);

		// One more failure, this time for the fetch that the holidays notice triggers.
		failures[0] = 1;
		server.server.store.notice(0, "holidays");
		// Creating the service is what polls the notice and starts that fetch.
		Robolectric.setupService(AlarmService.class);
		final SharedPreferences notify = Launch.app().getSharedPreferences("notify_preference", 0);
		// Waits until the failure has been used up and the service has cleared the holiday flag in
		// notify_preference.
		until(() -> failures[0] == 0 && !notify.getBoolean("holiday", true));
		// The cache file is named after the year, the first four characters of the key. It still
		// holds today after the failed fetch, so the failure did not overwrite it.
		Map<?, ?> year = (Map<?, ?>) FileObjectUtil.readObject(CityLocator.getInternalFilePath("holiday_data_cache" + key.substring(0, 4)));
		assertTrue(year.containsKey(key));
	}

	/** The first start reports the device's position once a day. */
	@Test
	public void firstStartUploadsTheDeviceLocation() throws Exception {
		Launch.returningUser();
		Store.Account account = signIn("wang");
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(39.9);
		location.setLongitude(116.4);
		LocationManager manager = (LocationManager) Launch.app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		Launch.main();
		// The statistic time is set once the upload has happened, so a value above 0 means the
		// device record has gone out.
		until(() -> new com.sollerix.android.calendar365.preference.DefaultPreferences(Launch.app())
				.getStatisticTime().getTimeInMillis() > 0);
		assertEquals(1, data().devices.size());
		JSONObject device = data().devices.get(0);
		assertEquals(account.userId, device.getLong("user_id"));
		assertEquals(39.9, device.getDouble("location_latitude"), 0.001);
		// A second start on the same day must not upload again, so after idling the server still
		// holds the single device record.
		Launch.main();
		Launch.idle(500);
		assertEquals(1, data().devices.size());
	}

	/** The daily list of the Day view's "my focus" entry, loaded. */
	CalendarRss openDailyList() {
		ViewGroup list = (ViewGroup) dayView().findViewById(R.id.eventList);
		list.getChildAt(list.getChildCount() - 1).performClick();
		final CalendarRss rss = Launch.follow(CalendarRss.class);
		// Any title will do here; the wait only makes sure the list has loaded before callers read
		// it.
		until(() -> titles(rss).size() > 0);
		return rss;
	}

	/** 更多 on the daily list opens the directory, returned once the row with this name shows. */
	CalendarRssDirectory openDirectory(CalendarRss rss, String name) {
		rss.findViewById(R.id.more_button).performClick();
		final CalendarRssDirectory directory = Launch.follow(CalendarRssDirectory.class);
		// Waits for the named row because the directory's rows load after the activity starts.
		until(() -> row(directory, name) != null);
		return directory;
	}

	/** The row of a category list with this name. */
	static CategoryViewHolder row(CalendarRssDirectory directory, String name) {
		// Only the rows currently attached to the list are searched. Rows without a
		// CategoryViewHolder tag are skipped, and null comes back when no row matches.
		for (int i = 0; i < directory.listView.getChildCount(); i++) {
			Object tag = directory.listView.getChildAt(i).getTag();
			if (tag instanceof CategoryViewHolder && name.equals(((CategoryViewHolder) tag).model.getName()))
				return (CategoryViewHolder) tag;
		}
		return null;
	}

	/** Taps the row of a category list with this name. */
	static void tap(CalendarRssDirectory directory, String name) {
		// Clicks the child at the model's index in the directory list, which holds only while the
		// list is unscrolled so that index and child position agree. If the name has no row, row()
		// returns null and this line throws.
		directory.listView.getChildAt(directory.getDirectoryList().indexOf(row(directory, name).model)).performClick();
	}

	/** The entry of a grid of the top directory (已订阅 or 推荐) with this name. */
	static android.widget.TextView gridItem(CalendarRssDirectory directory, int gridId, String name) {
		// Each child of the grid carries up to three cells (item_1 to item_3). The first cell in
		// row order whose text matches is returned, or null if none does.
		ViewGroup grid = (ViewGroup) directory.findViewById(gridId);
		for (int i = 0; i < grid.getChildCount(); i++)
			for (int id : new int[] { R.id.item_1, R.id.item_2, R.id.item_3 }) {
				android.widget.TextView item = (android.widget.TextView) grid.getChildAt(i).findViewById(id);
				if (name.equals(item.getText().toString()))
					return item;
			}
		return null;
	}

	/** Categories: subscribe, unsubscribe, a nested directory from the 推荐 grid; the daily list follows. */
	@Test
	public void categoriesSubscribeAndUnsubscribe() {
		Launch.returningUser();
		final Store.Account account = signIn("zhao");
		chooseCity("北京", 2);
		// Category 4 is the one 体育赛事 subscribes to below, so its content must not show until then.
		data().addContent(4, 0, "篮球赛", today(15), today(17), false);
		CalendarRss rss = openDailyList();
		assertTrue(titles(rss).contains("城市灯会"));
		assertFalse(titles(rss).contains("篮球赛"));

		final CalendarRssDirectory directory = openDirectory(rss, "体育赛事");
		final String subscribed = directory.getString(R.string.rss_directory_subscribed);
		row(directory, "体育赛事").actionButton.performClick();
		until(() -> subscribed.equals(row(directory, "体育赛事").actionButton.getText().toString()));
		assertTrue(data().subscribed(account.userId).contains(4L));
		// 节日活动 starts out subscribed, so this click unsubscribes it and its id 3 leaves the
		// account's set.
		row(directory, "节日活动").actionButton.performClick();
		until(() -> !subscribed.equals(row(directory, "节日活动").actionButton.getText().toString()));
		assertFalse(data().subscribed(account.userId).contains(3L));

		// The 电影 entry of the recommended grid opens a nested directory, whose 院线新片 row must
		// already show as subscribed.
		gridItem(directory, R.id.recommended_grid2, "电影").performClick();
		final CalendarRssDirectory films = Launch.follow(CalendarRssDirectory.class);
		until(() -> row(films, "院线新片") != null && row(films, "经典重映") != null);
		assertEquals(subscribed, row(films, "院线新片").actionButton.getText().toString());
		row(films, "经典重映").actionButton.performClick();
		until(() -> data().subscribed(account.userId).contains(12L));

		directory.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		// The finished directory's result is handed to the daily list by hand with request code
		// 11, and this is what makes the list reload with the new subscriptions.
		rss.onActivityResult(11, shadowOf(directory).getResultCode(), shadowOf(directory).getResultIntent());
		until(() -> titles(rss).contains("篮球赛"));
		assertFalse(titles(rss).contains("城市灯会"));
	}

	/** A category's contents page by page; unfollow and follow from its page. */
	@Test
	public void categoryContentsPageAndFollow() {
		Launch.returningUser();
		final Store.Account account = signIn("qian");
		chooseCity("北京", 2);
		for (int i = 0; i < 12; i++)
			data().addContent(3, 0, "庙会" + i, today(9) - i * 86400000L, today(11) - i * 86400000L, false);
		final CalendarRssDirectory directory = openDirectory(openDailyList(), "节日活动");
		tap(directory, "节日活动");
		final CalendarRssDirectoryDetail detail = Launch.follow(CalendarRssDirectoryDetail.class);
		// The first page holds 10 items.
		until(() -> detail.adapter.getCount() == 10);

		android.widget.ListView list = (android.widget.ListView) detail.findViewById(R.id.rss_list);
		assertEquals(1, list.getFooterViewsCount());
		((android.view.View) detail.findViewById(R.id.rss_more_text).getParent()).performClick();
		Launch.idle(600);
		assertEquals(13, detail.adapter.getCount());
		assertEquals(0, list.getFooterViewsCount());

		detail.subscribeState.button.performClick();
		// The detail's subscribed flag changes only after the server answers, so the test waits on
		// it before checking the store.
		until(() -> !detail.subscribeState.subscribed);
		assertFalse(data().subscribed(account.userId).contains(3L));
		detail.subscribeState.button.performClick();
		until(() -> detail.subscribeState.subscribed);
		assertTrue(data().subscribed(account.userId).contains(3L));
	}

	/** A page's unfollow that the server fails: the failure toast, the category still followed. */
	@Test
	public void categoryPageUnfollowTheServerFails() {
		Launch.returningUser();
		final Store.Account account = signIn("wu");
		chooseCity("北京", 2);
		// Every unsubscribe request to this path fails with 500 during this test.
		server.server.route("/subscription/unsubscribe.do", request -> Reply.status(500, "down"));
		final CalendarRssDirectory directory = openDirectory(openDailyList(), "节日活动");
		tap(directory, "节日活动");
		final CalendarRssDirectoryDetail detail = Launch.follow(CalendarRssDirectoryDetail.class);
		final String failed = detail.getString(R.string.rss_directory_toast_unsubscribe_failed);
		detail.subscribeState.button.performClick();
		until(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		// After the failure the detail keeps its followed state and its unsubscribe label, and the
		// server still lists category 3.
		assertTrue(detail.subscribeState.subscribed);
		assertEquals(detail.getString(R.string.unsubscribe_button), detail.subscribeState.button.getText().toString());
		assertTrue(data().subscribed(account.userId).contains(3L));
	}

	/** A page shows the follow state: an unfollowed category is followed there, a followed one of the grid unfollowed. */
	@Test
	public void categoryPageFollowsWhatTheUserDoesNotFollow() {
		Launch.returningUser();
		final Store.Account account = signIn("zhou");
		chooseCity("北京", 2);
		final CalendarRssDirectory directory = openDirectory(openDailyList(), "演出");
		tap(directory, "演出");
		final CalendarRssDirectory shows = Launch.follow(CalendarRssDirectory.class);
		until(() -> row(shows, "音乐会") != null);
		final String follow = shows.getString(R.string.subscribe_button);
		final String unfollow = shows.getString(R.string.unsubscribe_button);
		// 音乐会 starts unfollowed, so its page offers the follow label first.
		tap(shows, "音乐会");
		final CalendarRssDirectoryDetail concerts = Launch.follow(CalendarRssDirectoryDetail.class);
		assertEquals(follow, concerts.subscribeState.button.getText().toString());
		concerts.subscribeState.button.performClick();
		until(() -> concerts.subscribeState.subscribed);
		assertTrue(data().subscribed(account.userId).contains(22L));

		concerts.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		// The detail's result is handed to the list by hand with request code 10; the row must
		// show the new state right away, without waiting.
		shows.onActivityResult(10, shadowOf(concerts).getResultCode(), shadowOf(concerts).getResultIntent());
		assertEquals(unfollow, row(shows, "音乐会").actionButton.getText().toString());
		tap(shows, "音乐会");
		assertEquals(unfollow, Launch.follow(CalendarRssDirectoryDetail.class).subscribeState.button.getText().toString());

		// 话剧 is opened straight from the top directory's recommended grid and must show as
		// followed there.
		gridItem(directory, R.id.recommended_grid, "话剧").performClick();
		final CalendarRssDirectoryDetail dramas = Launch.follow(CalendarRssDirectoryDetail.class);
		assertEquals(unfollow, dramas.subscribeState.button.getText().toString());
		dramas.subscribeState.button.performClick();
		until(() -> !dramas.subscribeState.subscribed);
		assertFalse(data().subscribed(account.userId).contains(21L));
	}

	/** A content's page: its address, adding it as a schedule, the binding the share asks for, the post, the share count. */
	@Test
	public void contentPageSharesToWeiboAfterBinding() throws Exception {
		Launch.returningUser();
		Store.Account account = signIn("sun");
		chooseCity("北京", 2);
		CalendarRss rss = openDailyList();
		int group = 0;
		// Finds the group titled 院线新片; if it is missing, getGroupItem runs past the last group.
		while (!rss.listAdapter.getGroupItem(group).getTitle().equals("院线新片"))
			group++;
		long id = rss.listAdapter.getChildContent(group, 0).getContentId();
		// The child click is sent through the list's listener directly, with no row view.
		rss.childClickListener.onChildClick(rss.expandableList, null, group, 0, 0);
		CalendarRssListDetail detail = Launch.follow(CalendarRssListDetail.class);
		String url = shadowOf(detail.webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://content.share.example/subscription/get_content_detail.do?"));
		// The detail URL must carry the first child's content id as cntid.
		assertTrue(url, url.contains("&cntid=" + id + "&day="));

		// The button with id rss_detail_button_back opens ScheduleEdit filled with the content's
		// title.
		detail.findViewById(R.id.rss_detail_button_back).performClick();
		ScheduleEdit schedule = Launch.follow(ScheduleEdit.class);
		assertEquals("新片首映", ((com.sollerix.android.calendar365.view.LinedEditText) schedule.findViewById(R.id.schedule_input)).getText().toString());

		detail.findViewById(R.id.rss_detail_button_forward).performClick();
		// After the confirmation, the missing weibo binding makes the app open the bind page with
		// the user's id.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.idle(0);
		Intent bind = Launch.started();
		assertEquals(ThirdPartyAccoutActivity.class.getName(), bind.getComponent().getClassName());
		assertTrue(bind.getStringExtra("starturl").contains("/weibo/m-bind.do?userId=" + account.userId));

		account.binds.put("weibo", "小孙");
		String name = android.util.Base64.encodeToString("小孙".getBytes("UTF-8"), android.util.Base64.NO_WRAP);
		// The bind page's result is fed back as code 1 with a success URL. Its screen_name is the
		// name's UTF-8 bytes in Base64 without line breaks, and the account must store it decoded.
		shadowOf(detail).receiveResult(bind, 1, new Intent().putExtra("url",
				"http://calendar.example/weibo/m-success.do?weiboId=88&token=t&token_secret=s&screen_name=" + name));
		Launch.idle(0);
		assertEquals("小孙", new AccountControl(detail).getAccount().getScreenName());
		android.app.Dialog post = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// Clicks a control of the post dialog by its numeric id; the wait below expects exactly
		// one weibo post afterwards.
		post.findViewById(2131100382).performClick();
		until(() -> com.sollerix.server.SocialRoutes.data(server.server.store).posts("weibo").size() == 1);
		assertTrue(com.sollerix.server.SocialRoutes.data(server.server.store).posts("weibo").get(0).fields
				.get("content").contains("新片首映"));
		// the post that went out counts as a share of the content
		until(() -> data().content(id).likedBy.contains(account.userId));
	}

	/** Public calendars from calendar management: search, detail, subscribe; the next sync brings it. */
	@Test
	public void publicCalendarSubscribedArrivesWithTheNextSync() {
		Launch.returningUser();
		signIn("zhou");
		// Installs the tool so that 日历管理 can be opened from the main screen.
		SocialSupport.installTool(".MultiCalendar");
		SubscriptionRoutes.PublicCalendar holidays = data().publicCalendars.get(0);
		CalendarMain main = Launch.main();
		SocialSupport.openTool(main, "日历管理");
		MultiCalendar multi = Launch.follow(MultiCalendar.class);
		multi.findViewById(R.id.footer_add_calendar).performClick();
		final RssCalendar calendars = Launch.follow(RssCalendar.class);
		// The server offers two public calendars, and typing "fdj" filters the list down to one
		// without waiting.
		until(() -> calendars.adapter.getCount() == 2);
		calendars.searchInput.setText("fdj");
		assertEquals(1, calendars.adapter.getCount());

		calendars.adapter.getView(0, null, null).performClick();
		final CalendarDetail detail = Launch.follow(CalendarDetail.class);
		until(() -> detail.members != null && detail.members.size() == 1);
		detail.findViewById(R.id.subscribe_buttn).performClick();
		// The detail finishes only once the subscription has gone through; it then sets RESULT_OK
		// and the calendar is stored locally.
		until(() -> detail.isFinishing());
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertTrue(holidays.subscribers.size() == 1);
		com.sollerix.android.calendar365.calendar.ScheduleDao dao = new com.sollerix.android.calendar365.calendar.ScheduleDao(detail);
		assertEquals("法定节假日", dao.findCalendarByUuid(holidays.uuid).getTitle());

		// Handing the list request code 10 with RESULT_OK makes it mark the row as subscribed.
		calendars.onActivityResult(10, android.app.Activity.RESULT_OK, null);
		assertTrue(((PublicCalendar) calendars.adapter.getItem(0)).isSubscribed());
	}

	/** A server that refuses the account's password leaves the daily list empty and offers a retry. */
	@Test
	public void refusedAccountOffersARetry() {
		Launch.returningUser();
		Store.Account account = signIn("feng");
		// Changing the server's password makes every request with the password the app stored
		// fail.
		account.md5Password = Md5Utils.md5("changed elsewhere");
		chooseCity("北京", 2);
		ViewGroup list = (ViewGroup) dayView().findViewById(R.id.eventList);
		list.getChildAt(list.getChildCount() - 1).performClick();
		final CalendarRss rss = Launch.follow(CalendarRss.class);
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The refusal dialog's title comes from a numeric string id, and the list stays empty.
		assertEquals(rss.getString(2131165788), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(0, titles(rss).size());
	}
}
