package com.sollerix.server;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Part of the replacement server: the endpoints for accounts, sign-in, binding (issue: accounts).
 *
 * Accounts live in the shared Store. Sign-in with Sina Weibo, QQ Weibo, Qzone, Baidu and 360 is
 * not rebuilt: their pages here are plain stand-ins. A page asks for the user's name at that
 * service (that name is the service identity) and answers with a redirect to the success URL the
 * app parses; a link to /mbind-cancel.do cancels. Success URLs carry the host calendar.example,
 * which the app looks for; the app closes the page as soon as that URL starts loading.
 */
class AccountRoutes {

	static final String SUCCESS_HOST = "http://calendar.example";

	/** The services that can be signed in with or bound: app path, bind name in Store.Account.binds. */
	static final String[][] SERVICES = { { "weibo", "weibo" }, { "qt", "qqweibo" }, { "qz", "qqzone" },
			{ "baidu", "baidu" }, { "qh360", "qh360" } };

	/** A user of a third-party service, as the stand-in pages know it. */
	static class Identity {
		String service;
		String id;
		String name;
		String token;
		String tokenSecret;
		long userId;
	}

	/** This group's data: the service identities and which account each is bound to. */
	static class Data {
		final List<Identity> identities = new ArrayList<Identity>();
		long nextId = 5000;

		synchronized Identity find(String service, String name) {
			for (Identity identity : identities)
				if (identity.service.equals(service) && identity.name.equals(name))
					return identity;
			return null;
		}

		synchronized Identity boundTo(String service, long userId) {
			for (Identity identity : identities)
				if (identity.service.equals(service) && identity.userId == userId)
					return identity;
			return null;
		}

		synchronized Identity create(String service, String name) {
			Identity identity = new Identity();
			identity.service = service;
			identity.name = name;
			identity.id = Long.toString(nextId++);
			identity.token = randomText(16);
			identity.tokenSecret = randomText(16);
			identities.add(identity);
			return identity;
		}
	}

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final String[] COLORS = { "#3d8ee6", "#e6553d", "#52b352", "#e6a23d", "#9a5ad6", "#3db3b3" };

	void register(ReplacementServer server) {
		server.route("/account/autoreg.do", AccountRoutes::autoRegister);
		server.route("/account/signup4clientV2.do", AccountRoutes::signUp);
		server.route("/account/modifyUser.do", AccountRoutes::modifyUser);
		server.route("/account/check.do", AccountRoutes::check);
		server.route("/account/getAccountModifiableType.do", AccountRoutes::modifiableType);
		server.route("/removeGoogleBind.do", AccountRoutes::removeGoogleBind);
		server.route("/google-account-bind.do", AccountRoutes::googleBindPage);
		server.route("/mbind-cancel.do", request -> Reply.html(page("已取消", "<p>已取消。</p>")));
		server.route("/weibo/m-loginV2.do", request -> signInPage(request, "weibo", true));
		for (String[] service : SERVICES) {
			final String path = service[0];
			if (!path.equals("weibo"))
				server.route("/" + path + "/m-login.do", request -> signInPage(request, path, true));
			server.route("/" + path + "/m-bind.do", request -> signInPage(request, path, false));
		}
		server.route("/weibo/unbind.do", request -> unbind(request, "weibo"));
		server.route("/qt/unbind.do", request -> unbind(request, "qt"));
		server.route("/qz/unbind.do", request -> unbind(request, "qz"));
		server.route("/baidu/m-unbind.do", request -> unbind(request, "baidu"));
		server.route("/qh360/m-unbind.do", request -> unbind(request, "qh360"));
	}

	static Data data(Request request) {
		return request.server.store.area("accounts", Data::new);
	}

	static Reply autoRegister(Request request) throws Exception {
		Store store = request.server.store;
		String password = randomText(8);
		Store.Account account;
		synchronized (store) {
			account = store.createAccount(null, md5(password));
			account.username = "u" + account.userId;
		}
		account.autoRegistered = true;
		account.calendarName = "我的日历";
		JSONObject json = new JSONObject();
		json.put("state", "ok");
		json.put("username", account.username);
		json.put("password", password);
		json.put("uuid", account.uuid);
		json.put("userid", account.userId);
		json.put("calendarID", account.calendarId);
		json.put("calendarName", account.calendarName);
		return Reply.json(json);
	}

	/** Signs in with an account name and md5 password. */
	static Reply signUp(Request request) throws Exception {
		Store.Account account = request.server.store.byName(request.param("username"));
		if (account == null)
			return Reply.state("nouser");
		String password = request.param("password");
		if (password == null || !password.equalsIgnoreCase(account.md5Password))
			return Reply.state("wrongpass");
		JSONObject json = accountJson(request, account);
		json.put("color", COLORS[(int) (account.userId % COLORS.length)]);
		return Reply.json(json);
	}

	/** Sets the account's name and, when given, its password; the old md5 password proves it. */
	static Reply modifyUser(Request request) throws Exception {
		Store store = request.server.store;
		Store.Account account;
		try {
			account = store.byId(Long.parseLong(request.param("userid")));
		} catch (RuntimeException e) {
			account = null;
		}
		if (account == null)
			return Reply.state("nouser");
		String oldPassword = request.param("oldpassword");
		if (oldPassword == null || !oldPassword.equalsIgnoreCase(account.md5Password))
			return Reply.state("wrongpass");
		String username = request.param("username");
		if (username == null || username.length() == 0)
			return Reply.state("unknownerror");
		synchronized (store) {
			Store.Account other = store.byName(username);
			if (other != null && other != account)
				return Reply.state("exist");
			if (!username.equals(account.username))
				account.autoRegistered = false;
			account.username = username;
			String newPassword = request.param("newpassword");
			if (newPassword != null && newPassword.length() > 0) {
				account.md5Password = md5(newPassword);
				account.autoRegistered = false;
			}
		}
		return Reply.state("ok");
	}

	/** Checks a name and md5 password; a Sina Weibo id bound to another account asks to sign in again. */
	static Reply check(Request request) throws Exception {
		Store.Account account = request.server.store.byName(request.param("username"));
		if (account == null)
			return Reply.state("nouser");
		String password = request.param("password");
		if (password == null || !password.equalsIgnoreCase(account.md5Password))
			return Reply.state("wrongpass");
		JSONObject json = accountJson(request, account);
		String weiboId = request.param("weiboId");
		if (weiboId != null && weiboId.length() > 0) {
			Data data = data(request);
			synchronized (data) {
				for (Identity identity : data.identities) {
					Store.Account other = identity.userId == account.userId ? null : request.server.store.byId(identity.userId);
					if (identity.service.equals("weibo") && identity.id.equals(weiboId) && other != null)
						json.put("currUserName", other.username);
				}
			}
		}
		return Reply.json(json);
	}

	/** "all": name and password may still be chosen (a name the server gave); "ok": the password only. */
	static Reply modifiableType(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.status(401, "unauthorized");
		return Reply.state(account.autoRegistered ? "all" : "ok");
	}

	static Reply removeGoogleBind(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.status(401, "unauthorized");
		account.binds.remove("google");
		return Reply.state("ok");
	}

	/** Stand-in of the Google authorisation page: the Google account's name is asked for, and the bind kept. */
	static Reply googleBindPage(Request request) throws Exception {
		Store.Account account = request.server.store.check(String.valueOf(request.param("userid")),
				String.valueOf(request.param("password")));
		if (account == null)
			return Reply.html(page("Google", "<p>帐号或密码不正确。</p>"));
		String google = request.param("account");
		if (google == null || google.length() == 0)
			return Reply.html(page("Google", "<form method=\"get\" action=\"/google-account-bind.do\">"
					+ hidden("userid", request.param("userid")) + hidden("password", request.param("password"))
					+ "<p>Google 帐号: <input name=\"account\"/></p><p><input type=\"submit\" value=\"授权\"/></p></form>"
					+ "<p><a href=\"/mbind-cancel.do\">取消</a></p>"));
		account.binds.put("google", google);
		return redirect("http://bind.app-service.example/google-bind-success.jsp?" + google);
	}

	/**
	 * The stand-in sign-in page of a service, for signing in (login) or binding. Without "name" it
	 * shows the form; with it, it finds or makes the service identity and answers with the success
	 * URL. Signing in gives the account the identity is bound to (binding it to the current account
	 * given by userId/password, or to a new account, when it has none); binding needs the current
	 * account and an identity no other account holds.
	 */
	static Reply signInPage(Request request, String service, boolean login) throws Exception {
		String name = request.param("name");
		String title = serviceTitle(service);
		if (name == null || name.length() == 0)
			return Reply.html(page(title, "<form method=\"get\" action=\"" + request.path + "\">"
					+ hidden("userId", request.param("userId")) + hidden("password", request.param("password"))
					+ "<p>" + title + " 用户名: <input name=\"name\"/></p><p><input type=\"submit\" value=\"授权\"/></p>"
					+ "</form><p><a href=\"/mbind-cancel.do\">取消</a></p>"));
		Store store = request.server.store;
		Data data = data(request);
		Store.Account current = store.check(String.valueOf(request.param("userId")),
				String.valueOf(request.param("password")));
		Store.Account account;
		Identity identity;
		synchronized (store) {
			synchronized (data) {
				identity = data.find(service, name);
				if (identity == null)
					identity = data.create(service, name);
				if (login) {
					account = identity.userId > 0 ? store.byId(identity.userId) : null;
					if (account == null) {
						account = current != null && data.boundTo(service, current.userId) == null ? current
								: store.createAccount(null, md5(randomText(8)));
						if (account.username == null) {
							account.username = "u" + account.userId;
							account.autoRegistered = true;
							account.calendarName = "我的日历";
						}
						bind(account, identity);
					}
				} else {
					if (current == null)
						return Reply.html(page(title, "<p>帐号或密码不正确。</p>"));
					if (identity.userId > 0 && identity.userId != current.userId)
						return Reply.html(page(title, "<p>该帐号已绑定其他日历帐号。</p>"));
					Identity old = data.boundTo(service, current.userId);
					if (old != null)
						old.userId = 0;
					account = current;
					bind(account, identity);
				}
			}
		}
		return redirect(login ? loginSuccess(service, account) : bindSuccess(service, identity));
	}

	private static void bind(Store.Account account, Identity identity) {
		identity.userId = account.userId;
		account.binds.put(bindName(identity.service), identity.name);
	}

	static Reply unbind(Request request, String service) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.status(401, "unauthorized");
		Data data = data(request);
		synchronized (data) {
			Identity identity = data.boundTo(service, account.userId);
			if (identity == null)
				return Reply.state("nobind");
			identity.userId = 0;
		}
		account.binds.remove(bindName(service));
		return Reply.state("ok");
	}

	/** The account as signup4clientV2.do and check.do give it, with every service's bind. */
	static JSONObject accountJson(Request request, Store.Account account) throws Exception {
		Data data = data(request);
		JSONObject json = new JSONObject();
		json.put("state", "ok");
		json.put("uuid", account.uuid);
		json.put("userid", account.userId);
		json.put("calendarID", account.calendarId);
		json.put("calendarName", account.calendarName == null ? "我的日历" : account.calendarName);
		String google = account.binds.get("google");
		json.put("google", google == null ? "" : google);
		Identity weibo = data.boundTo("weibo", account.userId);
		json.put("weibo", weibo == null ? "" : weibo.id);
		json.put("weiboScreenName", weibo == null ? "" : weibo.name);
		json.put("weiboToken", weibo == null ? "" : weibo.token);
		json.put("weiboTokenSecret", weibo == null ? "" : weibo.tokenSecret);
		Identity baidu = data.boundTo("baidu", account.userId);
		json.put("baidu", baidu == null ? "0" : baidu.id);
		json.put("baiduName", baidu == null ? "" : baidu.name);
		Identity qh360 = data.boundTo("qh360", account.userId);
		json.put("qh360", qh360 == null ? "0" : qh360.id);
		json.put("qh360Name", qh360 == null ? "" : qh360.name);
		Identity qt = data.boundTo("qt", account.userId);
		json.put("qqweibo", qt == null ? "" : qt.id);
		json.put("qqweiboName", qt == null ? "" : qt.name);
		json.put("qqweiboBind", qt == null ? "" : "1");
		Identity qz = data.boundTo("qz", account.userId);
		json.put("qqzone", qz == null ? "" : qz.id);
		json.put("qqzoneName", qz == null ? "" : qz.name);
		json.put("qqzoneBind", qz == null ? "" : "1");
		return json;
	}

	/** The success URL of a sign-in: the account's name and md5 password in Base64 after "x=". */
	static String loginSuccess(String service, Store.Account account) {
		String pair = b64(account.username + ":" + account.md5Password);
		if (service.equals("weibo"))
			return SUCCESS_HOST + "/weibo/m-success.do?x=" + pair;
		if (service.equals("baidu"))
			return SUCCESS_HOST + "/baidu/m-result.do?x=" + pair;
		if (service.equals("qh360"))
			return SUCCESS_HOST + "/360AuthEnd.html?x=" + pair;
		return SUCCESS_HOST + "/" + service + "/m-success.do?x=" + pair;
	}

	/** The success URL of a bind, in each service's own form. */
	static String bindSuccess(String service, Identity identity) {
		if (service.equals("weibo"))
			return SUCCESS_HOST + "/weibo/m-success.do?weiboId=" + identity.id + "&token=" + identity.token
					+ "&token_secret=" + identity.tokenSecret + "&screen_name=" + b64(identity.name);
		if (service.equals("qt"))
			return SUCCESS_HOST + "/qt/m-success.do?weibo_id=" + identity.id + "&screen_name=" + b64(identity.name);
		if (service.equals("qz"))
			return SUCCESS_HOST + "/qz/m-success.do?open_id=" + identity.id + "&screen_name=" + b64(identity.name);
		if (service.equals("baidu"))
			return SUCCESS_HOST + "/baidu/m-result.do?s=" + b64(identity.id + ":" + identity.name);
		return SUCCESS_HOST + "/360AuthEnd.html?s=" + b64(identity.id + ":" + identity.name);
	}

	static String bindName(String service) {
		for (String[] entry : SERVICES)
			if (entry[0].equals(service))
				return entry[1];
		return service;
	}

	static String serviceTitle(String service) {
		if (service.equals("weibo"))
			return "新浪微博";
		if (service.equals("qt"))
			return "腾讯微博";
		if (service.equals("qz"))
			return "QQ空间";
		if (service.equals("baidu"))
			return "百度";
		return "360";
	}


	static Reply redirect(String url) {
		Reply reply = Reply.html(page("", "<p><a href=\"" + url + "\">继续</a></p>"));
		reply.status = 302;
		return reply.header("Location", url);
	}

	static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"/><title>" + title + "</title></head><body><h3>" + title
				+ "</h3>" + body + "</body></html>";
	}

	static String hidden(String name, String value) throws Exception {
		return "<input type=\"hidden\" name=\"" + name + "\" value=\""
				+ (value == null ? "" : value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")) + "\"/>";
	}

	static String b64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest)
			hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}

	static String randomText(int length) {
		String letters = "abcdefghijkmnpqrstuvwxyz23456789";
		StringBuilder text = new StringBuilder();
		for (int n = 0; n < length; n++)
			text.append(letters.charAt(RANDOM.nextInt(letters.length())));
		return text.toString();
	}
}
