/*
 * Registers the social handlers and keeps their state in one Data object from the store's "social"
 * area, changed only while holding that object's monitor. Most handlers first check Basic
 * credentials, then answer JSON with a state string or the data asked for. Calendar changes pass
 * through addMembers and deliverCalendar to deliver, which encodes the calendar and its schedules
 * as protobuf with Proto and writes them into sync sources through SyncRoutes.put. deliver keeps
 * the keys it gets back in delivered so a later removal can delete them. Messages queue per
 * account until a fetch removes them.
 */
package com.sollerix.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the replacement server: the endpoints for friends, messages, shared calendars, posting
 * (issue: social).
 *
 * Per account it keeps the friends it added, the messages waiting to be fetched (a fetch hands
 * each message over once), the shared calendars and their members, the posts and follows sent to
 * Sina Weibo, QQ Weibo and Qzone (which are not rebuilt: posting to a service the account has not
 * bound answers token_error). A shared calendar reaches the app accounts it is shared with through
 * their sync sources (SyncRoutes), with a message; so does a subscribed public calendar.
 * Everything wants the account's Basic credentials.
 */
public class SocialRoutes {

	public static class Friend {
		public long userId;
		public String showName;
		public long groupId;
		public long created;
		public long modified;
	}

	/** A schedule handed to an account with a calendar (see deliver). */
	public static class SharedSchedule {
		public String uuid = UUID.randomUUID().toString();
		public String title;
		public long start;
		public long end;
		public boolean allDay;
	}

	public static class Member {
		/** -100 app account, -200 Weibo user, -300 e-mail, -400 phone. */
		public String accountType;
		public String accountId;
		public String accountName;
		public String cellPhone;
		/** 1 read, 2 write, 3 manage. */
		public int accessType;
		public int invitationId;
	}

	public static class SharedCalendar {
		public long id;
		public String uuid = UUID.randomUUID().toString();
		public String name;
		public String color;
		public long ownerId;
		public long created;
		public long modified;
		public boolean deleted;
		public final List<Member> members = new ArrayList<Member>();
	}

	public static class Post {
		/** weibo, qt or qzone. */
		public String service;
		public long userId;
		public final Map<String, String> fields = new LinkedHashMap<String, String>();
	}

	/** This group's data. */
	public static class Data {
		public final Map<Long, Map<Long, Friend>> friends = new LinkedHashMap<Long, Map<Long, Friend>>();
		/** Friendships already told to the account they were made with (getMatchList.do). */
		final Set<String> matchesTold = new LinkedHashSet<String>();
		public final Map<Long, List<JSONObject>> messages = new LinkedHashMap<Long, List<JSONObject>>();
		public final List<SharedCalendar> calendars = new ArrayList<SharedCalendar>();
		public final List<Post> posts = new ArrayList<Post>();
		/** "weibo/<userId>" or "qt/<userId>" for each follow of the app's account. */
		public final Set<String> follows = new LinkedHashSet<String>();
		/** Server keys of what deliver() put into a sync source, by "<userId>/<uuid>". */
		final Map<String, String> delivered = new LinkedHashMap<String, String>();
		long nextId = 7000;
		int nextInvitation = 1;

		public synchronized Map<Long, Friend> friendsOf(long userId) {
			Map<Long, Friend> map = friends.get(userId);
			if (map == null) {
				map = new LinkedHashMap<Long, Friend>();
				friends.put(userId, map);
			}
			return map;
		}

		public synchronized Friend addFriend(long userId, long friendId, String showName) {
			Friend friend = friendsOf(userId).get(friendId);
			if (friend == null) {
				friend = new Friend();
				friend.userId = friendId;
				friend.created = System.currentTimeMillis();
				friendsOf(userId).put(friendId, friend);
			}
			friend.showName = showName;
			friend.modified = System.currentTimeMillis();
			return friend;
		}

		/** A message the account gets with its next fetch (type 1 calendar, 2 schedule, 21 other). */
		public synchronized JSONObject addMessage(long userId, int type, String content, String author, String uuid) {
			List<JSONObject> list = messages.get(userId);
			if (list == null) {
				list = new ArrayList<JSONObject>();
				messages.put(userId, list);
			}
			JSONObject message = new JSONObject();
			try {
				message.put("timestamp", System.currentTimeMillis()).put("type", type).put("content", content)
						.put("author", author).put("uuid", uuid == null ? "" : uuid);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			list.add(message);
			return message;
		}

		public synchronized SharedCalendar calendar(long id) {
			for (SharedCalendar calendar : calendars)
				if (calendar.id == id && !calendar.deleted)
					return calendar;
			return null;
		}

		public synchronized SharedCalendar calendarByUuid(String uuid) {
			for (SharedCalendar calendar : calendars)
				if (calendar.uuid.equals(uuid) && !calendar.deleted)
					return calendar;
			return null;
		}

		public synchronized List<Post> posts(String service) {
			List<Post> list = new ArrayList<Post>();
			for (Post post : posts)
				if (post.service.equals(service))
					list.add(post);
			return list;
		}
	}

	void register(ReplacementServer server) {
		server.route("/friend/getFriendList.do", SocialRoutes::friendList);
		server.route("/account/search.do", SocialRoutes::search);
		server.route("/friend/addFriend.do", SocialRoutes::addFriend);
		server.route("/friend/delFriend.do", SocialRoutes::deleteFriend);
		server.route("/friend/getMatchList.do", SocialRoutes::matchList);
		server.route("/subscribe/getFriendLike.do", SocialRoutes::friendLikes);
		server.route("/message/get.do", SocialRoutes::messages);
		String base = "/main/calendarManager-m/";
		server.route(base + "get.do", SocialRoutes::getCalendar);
		server.route(base + "create.do", SocialRoutes::createCalendar);
		server.route(base + "save.do", SocialRoutes::saveCalendar);
		server.route(base + "delete.do", SocialRoutes::deleteCalendar);
		server.route(base + "revoke.do", SocialRoutes::revokeCalendar);
		server.route(base + "join.do", SocialRoutes::joinPage);
		server.route("/weibo/friends.do", SocialRoutes::weiboFriends);
		server.route("/weibo/status.do", request -> post(request, "weibo", "weibo", "content"));
		server.route("/qt/weibo.do", request -> post(request, "qt", "qqweibo", "content"));
		server.route("/qz/share.do", request -> post(request, "qzone", "qqzone", "title"));
		server.route("/weibo/follow365rili.do", request -> follow(request, "weibo"));
		server.route("/qt/follow.do", request -> follow(request, "qt"));
		server.route("/m/getWeixinPicURL.do", SocialRoutes::pictureUrl);
		server.routePrefix("/m/sharepic/", SubscriptionRoutes::image);
	}

	public static Data data(Store store) {
		return store.area("social", Data::new);
	}




	static String avatar(long userId) {
		return SubscriptionRoutes.CONTENT_HOST + "/subscription/image/u" + userId + ".png";
	}

	static String nameOf(Store.Account account) {
		return account.username != null ? account.username : "u" + account.userId;
	}

	// ---- friends

	static Reply friendList(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		Data data = data(request.server.store);
		JSONArray array = new JSONArray();
		synchronized (data) {
			for (Friend friend : data.friendsOf(account.userId).values())
				array.put(new JSONObject().put("show_name", friend.showName).put("following_id", friend.userId)
						.put("group_id", friend.groupId).put("created", friend.created)
						.put("modified", friend.modified)
						.put("channel", data.friendsOf(friend.userId).containsKey(account.userId))
						.put("img", avatar(friend.userId)));
		}
		return Reply.json(array);
	}

	/** Finds an account by its name (or its user id). */
	static Reply search(Request request) throws Exception {
		if (request.account() == null)
			return Reply.refused();
		String key = request.param("key");
		Store store = request.server.store;
		Store.Account found = key == null ? null : store.byName(key);
		if (found == null && key != null && key.matches("\\d{1,18}"))
			found = store.byId(Long.parseLong(key));
		if (found == null)
			return Reply.state("noExist");
		return Reply.json(new JSONObject().put("state", "ok").put("userId", Long.toString(found.userId))
				.put("userName", nameOf(found)).put("img", avatar(found.userId)));
	}

	static Reply addFriend(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		Store.Account friend = request.server.store.byId(request.longParam("friendId", -1));
		if (friend == null || friend.userId == account.userId)
			return Reply.state("noExist");
		String name = request.param("showName");
		data(request.server.store).addFriend(account.userId, friend.userId,
				name == null || name.length() == 0 || name.equals("null") ? nameOf(friend) : name);
		return Reply.state("ok");
	}

	static Reply deleteFriend(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		Data data = data(request.server.store);
		synchronized (data) {
			if (data.friendsOf(account.userId).remove(request.longParam("friendId", -1)) == null)
				return Reply.state("notFriend");
		}
		return Reply.state("ok");
	}

	/** The accounts that added this one as a friend since it last asked (and that it has not added). */
	static Reply matchList(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		Data data = data(request.server.store);
		JSONArray array = new JSONArray();
		synchronized (data) {
			for (Map.Entry<Long, Map<Long, Friend>> entry : data.friends.entrySet()) {
				Friend friend = entry.getValue().get(account.userId);
				String key = entry.getKey() + ">" + account.userId;
				if (friend == null || data.friendsOf(account.userId).containsKey(entry.getKey())
						|| !data.matchesTold.add(key))
					continue;
				Store.Account other = request.server.store.byId(entry.getKey());
				array.put(new JSONObject().put("show_name", other == null ? "" : nameOf(other)));
			}
		}
		return Reply.json(array);
	}

	/** The contents a user liked, as content items. */
	static Reply friendLikes(Request request) throws Exception {
		if (request.account() == null)
			return Reply.refused();
		return Reply.json(new JSONArray(
				SubscriptionRoutes.likedContents(request.server.store, request.longParam("friendId", -1))));
	}

	// ---- messages

	static Reply messages(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		Data data = data(request.server.store);
		List<JSONObject> list;
		synchronized (data) {
			list = data.messages.remove(account.userId);
		}
		return Reply.json(new JSONObject().put("state", "ok")
				.put("messages", new JSONArray(list == null ? new ArrayList<JSONObject>() : list)));
	}

	// ---- shared calendars

	static Member member(SharedCalendar calendar, long userId) {
		for (Member member : calendar.members)
			if (member.accountType.equals("-100") && member.accountId.equals(Long.toString(userId)))
				return member;
		return null;
	}

	static int accessOf(SharedCalendar calendar, long userId) {
		if (calendar.ownerId == userId)
			return 3;
		Member member = member(calendar, userId);
		return member == null ? 0 : member.accessType;
	}

	static JSONObject memberJson(Member member) throws Exception {
		JSONObject json = new JSONObject().put("accessType", member.accessType).put("accountId", member.accountId)
				.put("accountName", member.accountName).put("accountType", member.accountType);
		if (!member.accountType.equals("-100"))
			json.put("invitationId", member.invitationId);
		if (member.accountType.equals("-400"))
			json.put("cellPhone", member.cellPhone);
		return json;
	}

	static Reply getCalendar(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		Data data = data(request.server.store);
		synchronized (data) {
			SharedCalendar calendar = data.calendarByUuid(String.valueOf(request.param("uuid")));
			if (calendar == null || accessOf(calendar, account.userId) == 0)
				return Reply.state("notexist");
			JSONArray users = new JSONArray();
			for (Member member : calendar.members)
				users.put(memberJson(member));
			return Reply.json(new JSONObject().put("state", "ok").put("calendarId", calendar.id)
					.put("calendarName", calendar.name).put("calendarColor", calendar.color)
					.put("accessType", accessOf(calendar, account.userId)).put("isPrimary", false)
					.put("users", users));
		}
	}

	static String jsonString(JSONObject json, String key) {
		return json.isNull(key) ? null : json.optString(key, null);
	}

	/**
	 * Adds the members the form lists; an app account is looked up by its name, gets a message
	 * and the calendar in its sync sources. Returns whether one was invited by a link (phone).
	 */
	static boolean addMembers(Request request, Data data, SharedCalendar calendar, String shares,
			Store.Account owner) throws Exception {
		boolean link = false;
		JSONArray array = new JSONArray(shares == null || shares.length() == 0 ? "[]" : shares);
		for (int n = 0; n < array.length(); n++) {
			JSONObject json = array.getJSONObject(n);
			Member member = new Member();
			member.accountType = json.optString("accountType");
			member.accountName = jsonString(json, "accountName");
			member.accessType = json.optInt("accessType", 1);
			member.invitationId = data.nextInvitation++;
			if (member.accountType.equals("-100")) {
				Store.Account invited = request.server.store.byName(member.accountName);
				if (invited == null || invited.userId == owner.userId || member(calendar, invited.userId) != null)
					continue;
				member.accountId = Long.toString(invited.userId);
				calendar.members.add(member);
				data.addMessage(invited.userId, 1, nameOf(owner) + "邀请你加入共享日历“" + calendar.name + "”",
						nameOf(owner), calendar.uuid);
				deliverCalendar(request.server.store, invited.userId, calendar, false);
				continue;
			}
			member.accountId = member.accountType.equals("-200") ? jsonString(json, "accountId")
					: Integer.toString(member.invitationId);
			if (member.accountType.equals("-400")) {
				member.cellPhone = jsonString(json, "cellPhone");
				link = true;
			}
			calendar.members.add(member);
		}
		return link;
	}

	static String shareUrl(SharedCalendar calendar) {
		return "http://www.shared-calendar.example/main/calendarManager-m/join.do?uuid=" + calendar.uuid;
	}

	static String color(String color) {
		return color == null || color.startsWith("#") ? color : "#" + color;
	}

	static Reply createCalendar(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		String name = request.param("name");
		if (name == null || name.trim().length() == 0)
			return Reply.state("noname");
		Data data = data(request.server.store);
		synchronized (data) {
			SharedCalendar calendar = new SharedCalendar();
			calendar.id = data.nextId++;
			calendar.name = name;
			calendar.color = color(request.param("color"));
			calendar.ownerId = account.userId;
			calendar.created = calendar.modified = System.currentTimeMillis();
			data.calendars.add(calendar);
			boolean link = addMembers(request, data, calendar, request.param("share"), account);
			JSONObject json = new JSONObject().put("state", "ok").put("accessType", 3).put("calendarType", 1)
					.put("color", calendar.color).put("created", calendar.created).put("isPublic", false)
					.put("isPublicStatusOnly", false).put("isSearchable", false).put("modified", calendar.modified)
					.put("title", calendar.name).put("uuid", calendar.uuid);
			if (link)
				json.put("shareUrl", shareUrl(calendar));
			return Reply.json(json);
		}
	}

	static Reply saveCalendar(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		Data data = data(request.server.store);
		synchronized (data) {
			SharedCalendar calendar = data.calendar(request.longParam("calendarId", -1));
			if (calendar == null)
				return Reply.state("notexist");
			if (accessOf(calendar, account.userId) != 3)
				return Reply.state("noright");
			if (request.param("name") != null && request.param("name").trim().length() > 0)
				calendar.name = request.param("name");
			if (request.param("color") != null)
				calendar.color = color(request.param("color"));
			calendar.modified = System.currentTimeMillis();
			JSONArray removed = new JSONArray(orEmpty(request.param("deleShare")));
			for (int n = 0; n < removed.length(); n++) {
				JSONObject json = removed.getJSONObject(n);
				Member member = find(calendar, json);
				if (member != null) {
					calendar.members.remove(member);
					if (member.accountType.equals("-100"))
						deliverCalendar(request.server.store, Long.parseLong(member.accountId), calendar, true);
				}
			}
			JSONArray updated = new JSONArray(orEmpty(request.param("updatePower")));
			for (int n = 0; n < updated.length(); n++) {
				JSONObject json = updated.getJSONObject(n);
				Member member = find(calendar, json);
				if (member != null)
					member.accessType = json.optInt("accessType", member.accessType);
			}
			boolean link = addMembers(request, data, calendar, request.param("addShare"), account);
			for (Member member : calendar.members)
				if (member.accountType.equals("-100"))
					deliverCalendar(request.server.store, Long.parseLong(member.accountId), calendar, false);
			JSONObject json = new JSONObject().put("state", "ok");
			if (link)
				json.put("shareUrl", shareUrl(calendar));
			return Reply.json(json);
		}
	}

	static String orEmpty(String text) {
		return text == null || text.length() == 0 ? "[]" : text;
	}

	static Member find(SharedCalendar calendar, JSONObject json) {
		String type = json.optString("accountType");
		String id = jsonString(json, "accountId");
		for (Member member : calendar.members)
			if (member.accountType.equals(type) && member.accountId.equals(id))
				return member;
		return null;
	}

	/** The owner deletes the calendar: it leaves every member. */
	static Reply deleteCalendar(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		Data data = data(request.server.store);
		synchronized (data) {
			SharedCalendar calendar = data.calendar(request.longParam("calendarId", -1));
			if (calendar == null)
				return Reply.state("notexist");
			if (calendar.ownerId != account.userId)
				return Reply.state("noright");
			calendar.deleted = true;
			for (Member member : calendar.members)
				if (member.accountType.equals("-100"))
					deliverCalendar(request.server.store, Long.parseLong(member.accountId), calendar, true);
		}
		return Reply.state("ok");
	}

	/** A member leaves the calendar; the owner revokes every share of it. */
	static Reply revokeCalendar(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		Data data = data(request.server.store);
		synchronized (data) {
			SharedCalendar calendar = data.calendar(request.longParam("calendarId", -1));
			if (calendar == null || accessOf(calendar, account.userId) == 0)
				return Reply.state("notexist");
			List<Member> leaving = new ArrayList<Member>();
			if (calendar.ownerId == account.userId)
				leaving.addAll(calendar.members);
			else
				leaving.add(member(calendar, account.userId));
			for (Member member : leaving) {
				calendar.members.remove(member);
				if (member.accountType.equals("-100"))
					deliverCalendar(request.server.store, Long.parseLong(member.accountId), calendar, true);
			}
		}
		return Reply.state("ok");
	}

	static Reply joinPage(Request request) throws Exception {
		SharedCalendar calendar = data(request.server.store).calendarByUuid(String.valueOf(request.param("uuid")));
		if (calendar == null)
			return Reply.status(404, "no such calendar");
		return Reply.html(SubscriptionRoutes.page(calendar.name, "<p>" + calendar.members.size() + " 位成员</p>"));
	}

	/** The Weibo users the stand-in Weibo knows besides the account's own (all one circle). */
	static Reply weiboFriends(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		if (!account.binds.containsKey("weibo"))
			return Reply.state("token_error");
		AccountRoutes.Data accounts = request.server.store.area("accounts", AccountRoutes.Data::new);
		JSONArray users = new JSONArray();
		synchronized (accounts) {
			for (AccountRoutes.Identity identity : accounts.identities)
				if (identity.service.equals("weibo") && identity.userId != account.userId)
					users.put(new JSONObject().put("userId", identity.id).put("screenName", identity.name)
							.put("profileImageUrl", new JSONObject().put("protocol", "http")
									.put("host", "content.share.example")
									.put("file", "/subscription/image/w" + identity.id + ".png")));
		}
		return Reply.json(new JSONObject().put("state", "ok").put("users", users));
	}

	// ---- posting

	/** A post to a service the account has bound (bind name); else token_error. */
	static Reply post(Request request, String service, String bind, String textField) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		if (!account.binds.containsKey(bind))
			return Reply.state("token_error");
		String text = request.param(textField);
		if (text == null || text.trim().length() == 0)
			return Reply.state("empty");
		Post post = new Post();
		post.service = service;
		post.userId = account.userId;
		post.fields.putAll(request.params);
		Data data = data(request.server.store);
		synchronized (data) {
			data.posts.add(post);
		}
		return Reply.state("ok");
	}

	static Reply follow(Request request, String service) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.refused();
		Data data = data(request.server.store);
		synchronized (data) {
			data.follows.add(service + "/" + account.userId);
		}
		return Reply.state("ok");
	}

	/** The address of the picture to share for img and type (answered as plain text). */
	static Reply pictureUrl(Request request) throws Exception {
		String img = request.param("img");
		String type = request.param("type");
		if (img == null || img.length() == 0 || img.equals("null"))
			return Reply.status(404, "no picture");
		String host = request.header("Host");
		return Reply.text("http://" + host + "/m/sharepic/" + (type == null ? "default" : type) + "/" + img + ".png");
	}

	// ---- calendars put into sync sources

	/** Puts the shared calendar into (or takes it out of) the account's sync sources. */
	static void deliverCalendar(Store store, long userId, SharedCalendar calendar, boolean remove) {
		deliver(store, userId, calendar.uuid, calendar.name, calendar.color, accessOf(calendar, userId),
				calendar.ownerId, new ArrayList<SharedSchedule>(), remove);
	}

	/**
	 * Puts a calendar with its schedules into the account's sync sources (calendar365 and
	 * rili365), as the app's sync exchanges them (protobuf), or deletes them there; the app gets
	 * them with its next sync.
	 */
	public static void deliver(Store store, long userId, String uuid, String title, String color, int accessType,
			long ownerId, List<? extends SharedSchedule> schedules, boolean remove) {
		Data data = data(store);
		synchronized (data) {
			long now = System.currentTimeMillis();
			String key = userId + "/" + uuid;
			byte[] calendar = remove ? null
					: new Proto().int64(1, now).string(2, title).int64(3, now).int64(4, now).int64(5, now)
							.string(7, color).int32(11, 1).int32(16, accessType).int64(25, ownerId).string(28, uuid)
							.bytes();
			if (!remove || data.delivered.containsKey(key))
				data.delivered.put(key, SyncRoutes.put(store, userId, "calendar365", data.delivered.get(key), calendar));
			for (SharedSchedule schedule : schedules) {
				String scheduleKey = userId + "/" + schedule.uuid;
				byte[] bytes = remove ? null
						: new Proto().int64(1, 0).int64(2, 0).int64(3, now).int64(4, now).string(5, schedule.title)
								.int64(7, schedule.start).int64(8, schedule.end).string(29, schedule.uuid)
								.int32(38, schedule.allDay ? 1 : 0)
								.int32(41, (int) ((schedule.end - schedule.start) / 1000)).string(53, uuid).bytes();
				if (!remove || data.delivered.containsKey(scheduleKey))
					data.delivered.put(scheduleKey,
							SyncRoutes.put(store, userId, "rili365", data.delivered.get(scheduleKey), bytes));
			}
			if (remove) {
				data.delivered.remove(key);
				for (SharedSchedule schedule : schedules)
					data.delivered.remove(userId + "/" + schedule.uuid);
			}
		}
	}

	/** Writes a protobuf message (varint and length-delimited fields only). */
	static class Proto {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		void varint(long value) {
			while ((value & ~0x7FL) != 0) {
				out.write((int) ((value & 0x7F) | 0x80));
				value >>>= 7;
			}
			out.write((int) value);
		}

		Proto int64(int field, long value) {
			varint(field << 3);
			varint(value);
			return this;
		}

		Proto int32(int field, int value) {
			return int64(field, value);
		}

		Proto string(int field, String value) {
			if (value == null)
				return this;
			byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
			varint((field << 3) | 2);
			varint(bytes.length);
			out.write(bytes, 0, bytes.length);
			return this;
		}

		byte[] bytes() {
			return out.toByteArray();
		}
	}
}
