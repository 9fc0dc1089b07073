package com.sollerix.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Part of the replacement server: the endpoints for subscriptions and public calendars (issue:
 * subscriptions).
 *
 * Its own small data: provinces and their cities, a tree of content categories, dated contents of
 * those categories (seeded around the day the server starts), public calendars with their
 * schedules and the fixed-date rest days. The recommended categories are the top ones to browse
 * into. Per account it keeps the subscribed categories (a new account starts with
 * FIRST_SUBSCRIBED), the liked contents and the subscribed public
 * calendars; it also keeps the device reports. A subscribed public calendar and its schedules are
 * put into the account's sync sources (SyncRoutes), so that they arrive with the next sync.
 * Every endpoint but the pages and pictures wants the account's Basic credentials.
 */
public class SubscriptionRoutes {

	/** The categories a new account subscribes. */
	static final long[] FIRST_SUBSCRIBED = { 11, 21, 3 };

	/** Host of the content pages and pictures the answers link to (the app's placeholder host). */
	static final String CONTENT_HOST = "http://content.share.example";

	public static class City {
		public long id;
		public long provinceId;
		public String name;
		public String shortName;
		public double latitude;
		public double longitude;
	}

	public static class Category {
		public long id;
		public long parentId;
		public String name;
		public String description = "";
		public boolean recommended;
		public int order;
	}

	public static class Content {
		public long id;
		public long categoryId;
		/** 0: every city. */
		public long cityId;
		public String title;
		public long start;
		public long end;
		/** Shown in the day's banner. */
		public boolean banner;
		public final Set<Long> likedBy = new LinkedHashSet<Long>();
	}

	public static class PublicSchedule extends SocialRoutes.SharedSchedule {
		public long id;
	}

	public static class PublicCalendar {
		public long id;
		public String uuid = java.util.UUID.randomUUID().toString();
		public String title;
		public String description = "";
		public String color;
		public int seq;
		/** Subscribers the data starts with (the count shown), besides the accounts below. */
		public int baseCount;
		public final Set<Long> subscribers = new LinkedHashSet<Long>();
		public final List<PublicSchedule> schedules = new ArrayList<PublicSchedule>();
	}

	public static class Holiday {
		public String date;
		/** 2: rest day, 1: work day. */
		public int status;
		public String remark;
	}

	/** This group's data. */
	public static class Data {
		public final Map<Long, String> provinces = new LinkedHashMap<Long, String>();
		public final List<City> cities = new ArrayList<City>();
		public final List<Category> categories = new ArrayList<Category>();
		public final List<Content> contents = new ArrayList<Content>();
		public final List<PublicCalendar> publicCalendars = new ArrayList<PublicCalendar>();
		/** Days given explicitly (yyyy-MM-dd), besides the fixed-date rest days of every year. */
		public final Map<String, Holiday> holidays = new LinkedHashMap<String, Holiday>();
		/** Subscribed categories by account; an account without an entry has FIRST_SUBSCRIBED. */
		public final Map<Long, Set<Long>> subscriptions = new LinkedHashMap<Long, Set<Long>>();
		/** The device reports (the data form field, as JSON) with the user id that sent them. */
		public final List<JSONObject> devices = new ArrayList<JSONObject>();
		long nextId = 1000;

		Data() {
			seed();
		}

		public synchronized long nextId() {
			return nextId++;
		}

		public synchronized City addCity(long id, long provinceId, String name, String shortName, double latitude,
				double longitude) {
			City city = new City();
			city.id = id;
			city.provinceId = provinceId;
			city.name = name;
			city.shortName = shortName;
			city.latitude = latitude;
			city.longitude = longitude;
			cities.add(city);
			return city;
		}

		public synchronized Category addCategory(long id, long parentId, String name, boolean recommended) {
			Category category = new Category();
			category.id = id;
			category.parentId = parentId;
			category.name = name;
			category.recommended = recommended;
			category.order = categories.size() + 1;
			categories.add(category);
			return category;
		}

		public synchronized Content addContent(long categoryId, long cityId, String title, long start, long end,
				boolean banner) {
			Content content = new Content();
			content.id = nextId++;
			content.categoryId = categoryId;
			content.cityId = cityId;
			content.title = title;
			content.start = start;
			content.end = end;
			content.banner = banner;
			contents.add(content);
			return content;
		}

		public synchronized PublicCalendar addPublicCalendar(String title, String color, int baseCount) {
			PublicCalendar calendar = new PublicCalendar();
			calendar.id = nextId++;
			calendar.title = title;
			calendar.color = color;
			calendar.baseCount = baseCount;
			calendar.seq = publicCalendars.size() + 1;
			publicCalendars.add(calendar);
			return calendar;
		}

		public synchronized PublicSchedule addPublicSchedule(PublicCalendar calendar, String title, long start,
				long end, boolean allDay) {
			PublicSchedule schedule = new PublicSchedule();
			schedule.id = nextId++;
			schedule.title = title;
			schedule.start = start;
			schedule.end = end;
			schedule.allDay = allDay;
			calendar.schedules.add(schedule);
			return schedule;
		}

		public synchronized void putHoliday(String date, int status, String remark) {
			Holiday holiday = new Holiday();
			holiday.date = date;
			holiday.status = status;
			holiday.remark = remark;
			holidays.put(date, holiday);
		}

		public synchronized Category category(long id) {
			for (Category category : categories)
				if (category.id == id)
					return category;
			return null;
		}

		public synchronized Content content(long id) {
			for (Content content : contents)
				if (content.id == id)
					return content;
			return null;
		}

		public synchronized PublicCalendar publicCalendar(long id) {
			for (PublicCalendar calendar : publicCalendars)
				if (calendar.id == id)
					return calendar;
			return null;
		}

		/** The categories the account subscribes (a copy of FIRST_SUBSCRIBED at first). */
		public synchronized Set<Long> subscribed(long userId) {
			Set<Long> set = subscriptions.get(userId);
			if (set == null) {
				set = new LinkedHashSet<Long>();
				for (long id : FIRST_SUBSCRIBED)
					set.add(id);
				subscriptions.put(userId, set);
			}
			return set;
		}

		/** Whether the category, or one of its parents, is in the set. */
		synchronized boolean covered(Set<Long> set, long categoryId) {
			for (Category category = category(categoryId); category != null; category = category(category.parentId))
				if (set.contains(category.id))
					return true;
			return false;
		}

		boolean isLeaf(Category category) {
			for (Category other : categories)
				if (other.parentId == category.id)
					return false;
			return true;
		}

		private void seed() {
			provinces.put(1L, "北京市");
			provinces.put(2L, "广东省");
			provinces.put(3L, "上海市");
			provinces.put(4L, "DEFAULT");
			addCity(2, 1, "北京", "bj", 39.9042, 116.4074);
			addCity(3, 2, "广州", "gz", 23.1291, 113.2644);
			addCity(4, 2, "深圳", "sz", 22.5431, 114.0579);
			addCity(5, 3, "上海", "sh", 31.2304, 121.4737);
			addCity(1, 4, "全国", "qg", 0, 0);
			addCategory(1, 0, "电影", true);
			addCategory(11, 1, "院线新片", false);
			addCategory(12, 1, "经典重映", false);
			addCategory(2, 0, "演出", true);
			addCategory(21, 2, "话剧", false);
			addCategory(22, 2, "音乐会", false);
			addCategory(3, 0, "节日活动", false);
			addCategory(4, 0, "体育赛事", false);
			category(11).description = "本周上映的院线新片";
			category(21).description = "近期上演的话剧";
			long day = startOfDay(System.currentTimeMillis());
			long hour = 3600000L;
			addContent(11, 0, "新片首映", day + 19 * hour, day + 21 * hour, true);
			addContent(12, 0, "经典老片展映", day + 14 * hour, day + 16 * hour, false);
			addContent(21, 2, "话剧《茶馆》", day + 24 * hour + 19 * hour, day + 24 * hour + 22 * hour, false);
			addContent(22, 5, "新年音乐会", day + 48 * hour + 20 * hour, day + 48 * hour + 22 * hour, true);
			addContent(3, 0, "城市灯会", day, day + 24 * hour - 60000, false);
			addContent(4, 3, "足球联赛", day + 20 * hour, day + 22 * hour, false);
			PublicCalendar calendar = addPublicCalendar("法定节假日", "#e6553d", 25800);
			calendar.description = "全年的法定节假日安排";
			addPublicSchedule(calendar, "国庆节", day + 7 * 24 * hour, day + 8 * 24 * hour - 60000, true);
			calendar = addPublicCalendar("中超赛程", "#52b352", 320);
			calendar.description = "中超联赛全部赛程";
			addPublicSchedule(calendar, "首轮比赛", day + 2 * 24 * hour + 19 * hour, day + 2 * 24 * hour + 21 * hour, false);
		}
	}

	void register(ReplacementServer server) {
		String base = "/subscription/";
		server.route(base + "listProvinces.do", SubscriptionRoutes::provinces);
		server.route(base + "listCities.do", SubscriptionRoutes::cities);
		server.route(base + "listCitieByName.do", SubscriptionRoutes::cityByName);
		server.route(base + "listContentByUser3.do", SubscriptionRoutes::userContents);
		server.route(base + "listContentsByCategory.do", SubscriptionRoutes::categoryContents);
		server.route(base + "listRecommendedContent.do", SubscriptionRoutes::banners);
		server.route(base + "listCategories.do", SubscriptionRoutes::categories);
		server.route(base + "listCategoriesByUser.do", SubscriptionRoutes::userCategories);
		server.route(base + "listRecommendAndUserCategories.do", SubscriptionRoutes::recommendAndUser);
		server.route(base + "subscribe.do", request -> subscribe(request, true));
		server.route(base + "unsubscribe.do", request -> subscribe(request, false));
		server.route(base + "like.do", SubscriptionRoutes::like);
		server.route(base + "listHoliday.do", SubscriptionRoutes::holidays);
		server.route(base + "get_content_detail.do", SubscriptionRoutes::contentPage);
		server.route(base + "user_subscriptions.do", SubscriptionRoutes::subscriptionsPage);
		server.routePrefix("/subcontent/", SubscriptionRoutes::sharePage);
		server.routePrefix(base + "image/", SubscriptionRoutes::image);
		server.route("/calendar/getPublicCalendarList.do", SubscriptionRoutes::publicCalendars);
		server.route("/calendar/subscribePublicCalendar.do", request -> subscribeCalendar(request, true));
		server.route("/calendar/unSubscribePublicCalendar.do", request -> subscribeCalendar(request, false));
		server.route("/calendar/getPublicCalendarScheduleList.do", SubscriptionRoutes::publicSchedules);
		server.route("/mobile/device/upload.do", SubscriptionRoutes::deviceUpload);
	}

	public static Data data(Store store) {
		return store.area("subscription", Data::new);
	}

	static long startOfDay(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}



	static Reply result(boolean ok) throws Exception {
		return Reply.json(new JSONObject().put("result", ok));
	}

	static Reply provinces(Request request) throws Exception {
		if (request.account() == null)
			return Reply.refused();
		Data data = data(request.server.store);
		JSONArray array = new JSONArray();
		synchronized (data) {
			for (Map.Entry<Long, String> province : data.provinces.entrySet())
				array.put(new JSONObject().put("id", province.getKey()).put("name", province.getValue()));
		}
		return Reply.json(array);
	}

	static Reply cities(Request request) throws Exception {
		if (request.account() == null)
			return Reply.refused();
		Data data = data(request.server.store);
		JSONArray array = new JSONArray();
		synchronized (data) {
			for (City city : data.cities)
				array.put(new JSONObject().put("id", city.id).put("sub_province_id", city.provinceId)
						.put("name", city.name).put("short_name", city.shortName)
						.put("location", city.latitude + "," + city.longitude).put("latitude", city.latitude)
						.put("longitude", city.longitude));
		}
		return Reply.json(array);
	}

	/** The id of the city of that name ("北京" or "北京市"); an unknown name answers nothing. */
	static Reply cityByName(Request request) throws Exception {
		if (request.account() == null)
			return Reply.refused();
		String name = request.param("city_name");
		Data data = data(request.server.store);
		synchronized (data) {
			for (City city : data.cities)
				if (name != null && (name.equals(city.name) || name.equals(city.name + "市")))
					return Reply.text(Long.toString(city.id));
		}
		return Reply.text("");
	}

	static JSONArray categoriesOf(Content content, Data data) throws Exception {
		Category category = data.category(content.categoryId);
		JSONArray array = new JSONArray();
		if (category != null)
			array.put(new JSONObject().put("id", category.id).put("name", category.name));
		return array;
	}

	static String imageUrl(Content content) {
		return CONTENT_HOST + "/subscription/image/" + content.id + ".png";
	}

	static JSONObject contentJson(Content content, Data data) throws Exception {
		Category category = data.category(content.categoryId);
		return new JSONObject().put("id", content.id).put("title", content.title).put("image", imageUrl(content))
				.put("start_time", content.start).put("end_time", content.end)
				.put("like_count", content.likedBy.size()).put("tag", category == null ? "" : category.name)
				.put("sortvalue", category == null ? 0 : category.order).put("categories", categoriesOf(content, data));
	}

	static boolean inCity(Content content, long cityId) {
		return content.cityId == 0 || content.cityId == cityId;
	}

	static boolean overlaps(Content content, long from, long to) {
		return content.start < to && content.end >= from;
	}

	/** The contents of the account's subscriptions in the city between the days of starttime and endtime. */
	static Reply userContents(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		long city = request.longParam("sub_city_id", 0);
		long from = startOfDay(request.longParam("starttime", System.currentTimeMillis()));
		long to = startOfDay(request.longParam("endtime", System.currentTimeMillis())) + 24 * 3600000L;
		Data data = data(request.server.store);
		JSONArray contents = new JSONArray();
		Map<String, Category> tags = new LinkedHashMap<String, Category>();
		Map<String, List<Long>> titles = new LinkedHashMap<String, List<Long>>();
		synchronized (data) {
			Set<Long> subscribed = data.subscribed(account.userId);
			for (Content content : data.contents) {
				if (!inCity(content, city) || !overlaps(content, from, to) || !data.covered(subscribed, content.categoryId))
					continue;
				contents.put(contentJson(content, data));
				Category category = data.category(content.categoryId);
				if (category != null)
					tags.put(category.name, category);
				if (!titles.containsKey(content.title))
					titles.put(content.title, new ArrayList<Long>());
				titles.get(content.title).add(content.id);
			}
		}
		JSONArray tagArray = new JSONArray();
		for (Category category : tags.values())
			tagArray.put(new JSONObject().put("tag", category.name).put("sortvalue", category.order).put("isopen", 1));
		JSONArray dup = new JSONArray();
		for (List<Long> ids : titles.values())
			if (ids.size() > 1)
				dup.put(new JSONArray(ids));
		return Reply.json(new JSONObject().put("content", contents).put("tags", tagArray).put("dup", dup)
				.put("page_size", contents.length()).put("more", false));
	}

	static final int CONTENT_PAGE = 10;
	static final int CATEGORY_PAGE = 30;

	/** A page (from 1) of the contents of a category and its children in the city, newest first. */
	static Reply categoryContents(Request request) throws Exception {
		if (request.account() == null)
			return Reply.refused();
		long city = request.longParam("sub_city_id", 0);
		long categoryId = request.longParam("sub_category_id", -1);
		int page = (int) Math.max(1, request.longParam("page", 1));
		Data data = data(request.server.store);
		List<Content> found = new ArrayList<Content>();
		JSONArray contents = new JSONArray();
		synchronized (data) {
			Set<Long> only = new LinkedHashSet<Long>();
			only.add(categoryId);
			for (Content content : data.contents)
				if (inCity(content, city) && data.covered(only, content.categoryId))
					found.add(content);
			found.sort((a, b) -> Long.compare(b.start, a.start));
			for (int n = (page - 1) * CONTENT_PAGE; n < found.size() && n < page * CONTENT_PAGE; n++)
				contents.put(contentJson(found.get(n), data));
		}
		return Reply.json(new JSONObject().put("content", contents).put("page_size", contents.length())
				.put("more", found.size() > page * CONTENT_PAGE));
	}

	/** The banner contents of the day of timestamp in the city. */
	static Reply banners(Request request) throws Exception {
		if (request.account() == null)
			return Reply.refused();
		long city = request.longParam("sub_city_id", 0);
		long from = startOfDay(request.longParam("timestamp", System.currentTimeMillis()));
		Data data = data(request.server.store);
		JSONArray array = new JSONArray();
		synchronized (data) {
			for (Content content : data.contents)
				if (content.banner && inCity(content, city) && overlaps(content, from, from + 24 * 3600000L))
					array.put(new JSONObject().put("id", content.id).put("image", imageUrl(content))
							.put("title", content.title).put("start_time", content.start).put("end_time", content.end));
		}
		return Reply.json(array);
	}

	static JSONObject categoryJson(Category category, Data data, Set<Long> subscribed) throws Exception {
		return new JSONObject().put("id", category.id).put("description", category.description)
				.put("is_leaf", data.isLeaf(category)).put("is_subscribed", subscribed.contains(category.id))
				.put("parent_id", category.parentId).put("name", category.name)
				.put("icon", CONTENT_HOST + "/subscription/image/c" + category.id + ".png")
				.put("default_webview_id", 0);
	}

	static JSONArray page(List<JSONObject> items, int page) {
		JSONArray array = new JSONArray();
		for (int n = (page - 1) * CATEGORY_PAGE; n < items.size() && n < page * CATEGORY_PAGE; n++)
			array.put(items.get(n));
		return array;
	}

	/** A page of the children of parent_id. */
	static Reply categories(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		long parent = request.longParam("parent_id", 0);
		Data data = data(request.server.store);
		List<JSONObject> items = new ArrayList<JSONObject>();
		synchronized (data) {
			Set<Long> subscribed = data.subscribed(account.userId);
			for (Category category : data.categories)
				if (category.parentId == parent)
					items.add(categoryJson(category, data, subscribed));
		}
		return Reply.json(page(items, (int) Math.max(1, request.longParam("page", 1))));
	}

	static List<JSONObject> subscribedJson(Data data, long userId) throws Exception {
		List<JSONObject> items = new ArrayList<JSONObject>();
		Set<Long> subscribed = data.subscribed(userId);
		for (Category category : data.categories)
			if (subscribed.contains(category.id))
				items.add(categoryJson(category, data, subscribed));
		return items;
	}

	/** A page of the account's subscribed categories. */
	static Reply userCategories(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		Data data = data(request.server.store);
		synchronized (data) {
			return Reply.json(page(subscribedJson(data, account.userId), (int) Math.max(1, request.longParam("page", 1))));
		}
	}

	static Reply recommendAndUser(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		Data data = data(request.server.store);
		JSONArray recommend = new JSONArray();
		synchronized (data) {
			Set<Long> subscribed = data.subscribed(account.userId);
			for (Category category : data.categories)
				if (category.recommended)
					recommend.put(categoryJson(category, data, subscribed));
			return Reply.json(new JSONObject().put("recommend", recommend)
					.put("user", new JSONArray(subscribedJson(data, account.userId))));
		}
	}

	static Reply subscribe(Request request, boolean subscribe) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		Data data = data(request.server.store);
		synchronized (data) {
			Category category = data.category(request.longParam("sub_category_id", -1));
			if (category == null)
				return result(false);
			if (subscribe)
				data.subscribed(account.userId).add(category.id);
			else
				data.subscribed(account.userId).remove(category.id);
		}
		return result(true);
	}

	static Reply like(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		Data data = data(request.server.store);
		synchronized (data) {
			Content content = data.content(request.longParam("sub_content_id", -1));
			if (content == null)
				return result(false);
			content.likedBy.add(account.userId);
		}
		return result(true);
	}

	/** The contents the account liked, newest first (the friends' page shows them). */
	public static List<JSONObject> likedContents(Store store, long userId) throws Exception {
		Data data = data(store);
		List<JSONObject> list = new ArrayList<JSONObject>();
		synchronized (data) {
			for (Content content : data.contents)
				if (content.likedBy.contains(userId))
					list.add(contentJson(content, data));
		}
		return list;
	}

	static final String[][] FIXED_REST_DAYS = { { "01-01", "元旦" }, { "05-01", "劳动节" }, { "10-01", "国庆节" },
			{ "10-02", "国庆节" }, { "10-03", "国庆节" } };

	/** The rest and work days from startdate (included) to enddate (excluded), both in ms. */
	static Reply holidays(Request request) throws Exception {
		if (request.account() == null)
			return Reply.refused();
		long from = request.longParam("startdate", 0);
		long to = request.longParam("enddate", 0);
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
		Data data = data(request.server.store);
		Map<String, Holiday> days = new LinkedHashMap<String, Holiday>();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(from);
		for (int year = calendar.get(Calendar.YEAR); year <= calendar.get(Calendar.YEAR) + 1; year++)
			for (String[] rest : FIXED_REST_DAYS) {
				Holiday holiday = new Holiday();
				holiday.date = year + "-" + rest[0];
				holiday.status = 2;
				holiday.remark = rest[1];
				days.put(holiday.date, holiday);
			}
		synchronized (data) {
			days.putAll(data.holidays);
		}
		JSONArray array = new JSONArray();
		for (Holiday holiday : days.values()) {
			long time = format.parse(holiday.date).getTime();
			if (time >= startOfDay(from) && time < to)
				array.put(new JSONObject().put("date", holiday.date).put("status", holiday.status)
						.put("remark", holiday.remark));
		}
		return Reply.json(array);
	}

	static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
				+ body + "</body></html>";
	}

	static Reply contentPage(Request request) throws Exception {
		Data data = data(request.server.store);
		Content content = data.content(request.longParam("cntid", -1));
		if (content == null)
			return Reply.status(404, "no such content");
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
		return Reply.html(page(content.title, "<p>" + format.format(new java.util.Date(content.start)) + " - "
				+ format.format(new java.util.Date(content.end)) + "</p><p>" + content.likedBy.size() + " 人喜欢</p>"));
	}

	static Reply sharePage(Request request) throws Exception {
		String id = request.path.substring(request.path.lastIndexOf('/') + 1);
		Data data = data(request.server.store);
		Content content;
		try {
			content = data.content(Long.parseLong(id));
		} catch (NumberFormatException e) {
			content = null;
		}
		return content == null ? Reply.status(404, "no such content") : Reply.html(page(content.title, ""));
	}

	static Reply subscriptionsPage(Request request) throws Exception {
		Data data = data(request.server.store);
		StringBuilder list = new StringBuilder("<ul>");
		synchronized (data) {
			for (Category category : data.categories)
				if (data.subscribed(request.longParam("userId", -1)).contains(category.id))
					list.append("<li>").append(category.name).append("</li>");
		}
		return Reply.html(page("我的订阅", list.append("</ul>").toString()));
	}

	/** A picture of one solid colour per content or category. */
	static Reply image(Request request) throws Exception {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		int colour = 0x3d8ee6 + (request.path.hashCode() & 0x3f) * 0x010101;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				image.setRGB(x, y, colour);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return Reply.bytes(out.toByteArray(), "image/png");
	}

	static Reply publicCalendars(Request request) throws Exception {
		if (request.account() == null)
			return Reply.refused();
		Data data = data(request.server.store);
		JSONArray array = new JSONArray();
		synchronized (data) {
			for (PublicCalendar calendar : data.publicCalendars)
				array.put(new JSONObject().put("id", calendar.id).put("title", calendar.title)
						.put("description", calendar.description).put("color", calendar.color)
						.put("sub_count", calendar.baseCount + calendar.subscribers.size()).put("uuid", calendar.uuid)
						.put("seq", calendar.seq));
		}
		return Reply.json(array);
	}


	/**
	 * Subscribing puts the calendar and its schedules into the account's sync sources; cancelling
	 * deletes them there.
	 */
	static Reply subscribeCalendar(Request request, boolean subscribe) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		Data data = data(request.server.store);
		PublicCalendar calendar = data.publicCalendar(request.longParam("calendarId", -1));
		if (calendar == null)
			return Reply.state("notexist");
		synchronized (data) {
			boolean changed = subscribe ? calendar.subscribers.add(account.userId)
					: calendar.subscribers.remove(account.userId);
			if (changed)
				SocialRoutes.deliver(request.server.store, account.userId, calendar.uuid, calendar.title,
						calendar.color, 1, 0, calendar.schedules, !subscribe);
		}
		return Reply.state("ok");
	}

	static Reply publicSchedules(Request request) throws Exception {
		if (request.account() == null)
			return Reply.refused();
		Data data = data(request.server.store);
		PublicCalendar calendar = data.publicCalendar(request.longParam("calendarId", -1));
		if (calendar == null)
			return Reply.state("notexist");
		JSONArray list = new JSONArray();
		synchronized (data) {
			for (PublicSchedule schedule : calendar.schedules)
				list.put(new JSONObject().put("id", schedule.id).put("title", schedule.title)
						.put("start_time", schedule.start).put("end_time", schedule.end)
						.put("is_allDay", schedule.allDay));
		}
		return Reply.json(new JSONObject().put("state", "ok").put("sch_list", list));
	}

	static Reply deviceUpload(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		JSONObject device = new JSONObject(request.param("data"));
		device.put("user_id", account.userId);
		Data data = data(request.server.store);
		synchronized (data) {
			data.devices.add(device);
		}
		return Reply.text("{\"state\":\"ok\"}");
	}
}
