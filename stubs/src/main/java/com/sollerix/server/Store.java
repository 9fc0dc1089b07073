package com.sollerix.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Part of the replacement server: its in-memory store. Accounts are shared by every group of
 * endpoints; each group keeps the rest of its data in an object of its own (area()).
 */
public class Store {

	/** A server account: the app signs in with its user id, or its name, and an md5 password. */
	public static class Account {
		public final long userId;
		public String username;
		public String md5Password;
		public String uuid;
		public long calendarId;
		public String calendarName;
		public boolean autoRegistered;
		/** Bound third-party services by name (weibo, qqweibo, qqzone, baidu, qh360, google): their screen names. */
		public final Map<String, String> binds = new ConcurrentHashMap<String, String>();

		Account(long userId) {
			this.userId = userId;
		}
	}

	/** A change the notify service tells the devices about: what changed, for which account (0: all). */
	static class Notice {
		final long time = System.currentTimeMillis();
		final long userId;
		final String type;

		Notice(long userId, String type) {
			this.userId = userId;
			this.type = type;
		}
	}

	private final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
	private final java.util.List<Notice> notices = new java.util.ArrayList<Notice>();
	private final Map<String, Object> areas = new ConcurrentHashMap<String, Object>();
	private long nextUserId = 1000;

	public synchronized Account createAccount(String username, String md5Password) {
		Account account = new Account(nextUserId++);
		account.username = username;
		account.md5Password = md5Password;
		account.uuid = java.util.UUID.randomUUID().toString();
		account.calendarId = account.userId * 10;
		accounts.put(account.userId, account);
		return account;
	}

	public synchronized Account byId(long userId) {
		return accounts.get(userId);
	}

	public synchronized Account byName(String username) {
		for (Account account : accounts.values())
			if (account.username != null && account.username.equals(username))
				return account;
		return null;
	}

	/** The account with this user id (or name) and md5 password, or null. */
	public synchronized Account check(String user, String md5Password) {
		Account account = null;
		try {
			account = accounts.get(Long.parseLong(user));
		} catch (NumberFormatException e) {
			account = byName(user);
		}
		return account != null && account.md5Password != null && account.md5Password.equalsIgnoreCase(md5Password) ? account : null;
	}

	/** Records a change for the notify service (NotifyRoutes): type as the app reads it, userId 0 for every account. */
	public synchronized void notice(long userId, String type) {
		notices.add(new Notice(userId, type));
	}

	/** The kinds of change recorded for this account (or for all) after the time given. */
	public synchronized java.util.Set<String> noticesSince(long userId, long since) {
		java.util.Set<String> types = new java.util.LinkedHashSet<String>();
		for (Notice notice : notices)
			if (notice.time > since && (notice.userId == 0 || notice.userId == userId))
				types.add(notice.type);
		return types;
	}

	/** The data object of a group of endpoints, made on first use. */
	@SuppressWarnings("unchecked")
	public <T> T area(String name, Supplier<T> maker) {
		return (T) areas.computeIfAbsent(name, key -> maker.get());
	}
}
