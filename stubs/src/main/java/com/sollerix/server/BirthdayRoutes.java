package com.sollerix.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement server: the endpoints of the birthday screens (issue: birthdays) - the
 * blessing templates and the friends of the account's bound Sina Weibo / QQ Weibo user, to mention
 * in a blessing.
 *
 * The templates are the groups kept here, in their order; the store starts with three groups. A Weibo user's friends are kept by the
 * service and the user's name there (the name the stand-in sign-in pages bind, AccountRoutes); a
 * friend who is also bound to an app account is listed among "365-users", the others among
 * "weibo-users". Posting the blessing is SocialRoutes' /weibo/status.do and /qt/weibo.do.
 */
public class BirthdayRoutes {

	public static class Template {
		public final String title;
		public final String content;

		public Template(String title, String content) {
			this.title = title;
			this.content = content;
		}
	}

	public static class TemplateGroup {
		public final String name;
		public final List<Template> items = new ArrayList<Template>();

		TemplateGroup(String name) {
			this.name = name;
		}
	}

	/** A user of Sina Weibo or QQ Weibo: the id and name at that service, and the picture. */
	public static class WeiboUser {
		public final String id;
		public final String name;
		public final String imageUrl;

		public WeiboUser(String id, String name, String imageUrl) {
			this.id = id;
			this.name = name;
			this.imageUrl = imageUrl;
		}
	}

	/** This group's data. */
	public static class Data {
		public final List<TemplateGroup> templates = new ArrayList<TemplateGroup>();
		/** By "weibo/<name>" or "qt/<name>": the friends of that user. */
		final Map<String, List<WeiboUser>> friends = new LinkedHashMap<String, List<WeiboUser>>();

		/** A user's first run finds a few groups of templates. */
		Data() {
			group("长辈").items.add(new Template("福寿", "福如东海，寿比南山"));
			group("长辈").items.add(new Template("安康", "祝您身体安康，笑口常开，生日快乐"));
			group("朋友").items.add(new Template("心愿", "生日快乐！愿新的一岁心想事成"));
			group("朋友").items.add(new Template("友谊", "又长一岁，友谊不变，生日快乐"));
			group("同事").items.add(new Template("顺利", "生日快乐，祝工作顺利，万事如意"));
			group("同事").items.add(new Template("进步", "祝你生日快乐，新的一年步步高升"));
		}

		/** The template group of this name, made (last) when missing. */
		public synchronized TemplateGroup group(String name) {
			for (TemplateGroup group : templates)
				if (group.name.equals(name))
					return group;
			TemplateGroup group = new TemplateGroup(name);
			templates.add(group);
			return group;
		}

		/** The friends of the user of this name at the service ("weibo" or "qt"). */
		public synchronized List<WeiboUser> friendsOf(String service, String name) {
			List<WeiboUser> list = friends.get(service + "/" + name);
			if (list == null) {
				list = new ArrayList<WeiboUser>();
				friends.put(service + "/" + name, list);
			}
			return list;
		}
	}

	public static Data data(Store store) {
		return store.area("birthday", Data::new);
	}

	void register(ReplacementServer server) {
		server.route("/dl/plugins/birthday/BirthdaySMSTemplate", BirthdayRoutes::templates);
		server.route("/weibo/getUserFriends.do", request -> friends(request, "weibo"));
		server.route("/qt/getUserFriends.do", request -> friends(request, "qt"));
	}

	/** [{"name": group, "items": [{"title": ..., "content": ...}, ...]}, ...] */
	static Reply templates(Request request) throws Exception {
		if (request.account() == null)
			return Reply.status(401, "unauthorized");
		Data data = data(request.server.store);
		JSONArray groups = new JSONArray();
		synchronized (data) {
			for (TemplateGroup group : data.templates) {
				JSONArray items = new JSONArray();
				for (Template template : group.items)
					items.put(new JSONObject().put("title", template.title).put("content", template.content));
				groups.put(new JSONObject().put("name", group.name).put("items", items));
			}
		}
		return Reply.json(groups);
	}

	/**
	 * The friends of the Weibo user the account is bound to. Sina Weibo gives userId, userName,
	 * screenName, profileImageUrl (app users) and weiboUserId, screenName, profileImageUrl; QQ Weibo
	 * userId, userName, nickName, headImageUrl and qqOpenId, nickName, headImageUrl.
	 */
	static Reply friends(Request request, String service) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.status(401, "unauthorized");
		String self = account.binds.get(AccountRoutes.bindName(service));
		if (self == null)
			return Reply.json(new JSONObject().put("state", "token_error"));
		boolean sina = service.equals("weibo");
		String nameKey = sina ? "screenName" : "nickName";
		String imageKey = sina ? "profileImageUrl" : "headImageUrl";
		JSONArray appUsers = new JSONArray();
		JSONArray others = new JSONArray();
		AccountRoutes.Data identities = AccountRoutes.data(request);
		Data data = data(request.server.store);
		List<WeiboUser> friends;
		synchronized (data) {
			friends = new ArrayList<WeiboUser>(data.friendsOf(service, self));
		}
		for (WeiboUser friend : friends) {
			AccountRoutes.Identity identity;
			synchronized (identities) {
				identity = identities.find(service, friend.name);
			}
			Store.Account user = identity == null || identity.userId <= 0 ? null
					: request.server.store.byId(identity.userId);
			JSONObject json = new JSONObject().put(nameKey, friend.name).put(imageKey, friend.imageUrl);
			if (user != null) {
				appUsers.put(json.put("userId", String.valueOf(user.userId)).put("userName", user.username));
			} else {
				others.put(json.put(sina ? "weiboUserId" : "qqOpenId", friend.id));
			}
		}
		return Reply.json(new JSONObject().put("365-users", appUsers).put("weibo-users", others));
	}
}
