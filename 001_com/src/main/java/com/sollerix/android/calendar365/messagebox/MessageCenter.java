/*
 * Keeps one shared in-memory message list and mirrors read flags and deletions into MessageDao.
 * Every change is reported to registered MessageChangeListeners as a (code, count) pair. Read
 * changes use code 3, deletions use code 4, and MessageLoader reports its step (1 for the
 * database, 2 for the server). Loading runs through MessageLoader, which appends its results only
 * while `loaded` is true; refresh sets that flag and clear resets it. A "using" flag is persisted
 * in the "message" preferences and pushed to an optional UsingListener.
 */
package com.sollerix.android.calendar365.messagebox;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.ScheduleDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageCenter {
	/**
	 * Created lazily by the first getInstance call and then reused.
	 */
	private static MessageCenter instance = null;
	Context context;
	List messages = new ArrayList();
	MessageDao db = new MessageDao();
	List changeListeners = new ArrayList();
	/**
	 * Read by MessageLoader.onResult to decide whether loaded items are added to `messages`.
	 */
	Boolean loaded = false;
	private UsingListener usingListener;
	
	/**
	 * Each call rebinds the context of the instance and its DAO. The latest caller's context is
	 * therefore used for preferences, notifications and the loader's progress dialog.
	 */
	public static MessageCenter getInstance(Context context) {
		if (instance == null)
			instance = new MessageCenter();
		instance.init(context);
		return instance;
	}		

	private void init(Context context) {
		this.context = context;
		db.setContext(context);
	}
	
	/**
	 * Linear scan of the in-memory list; returns null when no item has that id.
	 */
	public MessageItem findById(long messageId) {
		for (Iterator it = messages.iterator(); it.hasNext();) {
			MessageItem item = (MessageItem)it.next();
			if (item.getMessageId() == messageId)
				return item;
		}
		return null;
	}
	
	/**
	 * `loaded` is set before the database load starts, so step-1 results are appended when the
	 * loader finishes.
	 */
	public void refresh() {
		loaded = true;
		loadMessages(1, true);
	}
	
	/**
	 * Step 1 reads the database and step 2 fetches from the server; any other value loads nothing.
	 */
	public void loadMessages(int step, boolean showDialog) {
		MessageLoader loader = new MessageLoader(this, step);
		loader.setShowDialog(showDialog);
		loader.execute();
	}

	/**
	 * The database row is written before the cached item. The id must be present in `messages`,
	 * because findById's result is dereferenced without a check.
	 */
	public void setRead(long messageId, boolean read) {
		ContentValues values = new ContentValues();
		values.put("read", read ? 1 : 0);
		db.updateById(messageId, values);
		findById(messageId).setRead(read);
		for (Iterator it = changeListeners.iterator(); it.hasNext();) {
			MessageChangeListener listener = (MessageChangeListener)it.next();
			listener.onMessageChanged(3, 1);
		}
	}

	/**
	 * A listener already registered is ignored, so repeated registration does not double
	 * callbacks.
	 */
	public void addChangeListener(MessageChangeListener listener) {
		if (!changeListeners.contains(listener))
			changeListeners.add(listener);
	}

	public void setUsingListener(UsingListener usingListener) {
		this.usingListener = usingListener;
	}

	/**
	 * commit writes synchronously before the listener sees the new value.
	 */
	public void setUsing(boolean value) {
		SharedPreferences prefs = context.getSharedPreferences("message", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("using", value);
		editor.commit();
		if (usingListener != null)
			usingListener.onUsingChanged(value);
	}

	/**
	 * Resetting `loaded` keeps later loader results out of the list until refresh is called again.
	 */
	public void clear() {
		cancelNotification(context);
		messages.clear();
		loaded = false;
	}

	/**
	 * If the id is not cached, remove gets null and leaves the list unchanged, but listeners are
	 * still told one item was deleted.
	 */
	public void delete(long messageId) {
		db.deleteById(messageId);
		MessageItem item = findById(messageId);
		messages.remove(item);
		for (Iterator it = changeListeners.iterator(); it.hasNext();) {
			MessageChangeListener listener = (MessageChangeListener)it.next();
			listener.onMessageChanged(4, 1);
		}
	}

	/**
	 * Notification id 1 is shared with cancelNotification, so a new notification replaces the
	 * previous one. Tapping it opens MessageManager.
	 */
	public void showNotification(Context context) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(ns);
 
        int icon = R.drawable.notification;
        CharSequence tickerText = context.getString(R.string.newMessage);
        long when = System.currentTimeMillis();
 
        Notification notification = new Notification(icon, tickerText, when);
        
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        notification.defaults |= Notification.DEFAULT_SOUND;
         
        Context notificationContext = context;
        CharSequence contentTitle = context.getString(R.string.newMessage);
        CharSequence contentText = context.getString(R.string.click_to_view);
        Intent i = new Intent(context, MessageManager.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i, 0);

        notification.setLatestEventInfo(notificationContext, contentTitle, contentText, contentIntent);

        // Alternating off and on durations in milliseconds: wait 100, vibrate 250, pause 100,
        // vibrate 500.
        notification.vibrate = new long[] {100, 250, 100, 500};
        notificationManager.notify(1, notification);
	}

	public void removeChangeListener(MessageChangeListener listener) {
		changeListeners.remove(listener);
	}

	/**
	 * One database update covers every row, and listeners get a single event with count 1 whatever
	 * the list size.
	 */
	public void setAllRead(boolean read) {
		ContentValues values = new ContentValues();
		values.put("read", read ? 1 : 0);
		db.updateAll(values);
		for (Iterator it = messages.iterator(); it.hasNext();)
			((MessageItem)it.next()).setRead(read);
		for (Iterator it = changeListeners.iterator(); it.hasNext();) {
			MessageChangeListener listener = (MessageChangeListener)it.next();
			listener.onMessageChanged(3, 1);
		}
	}

	public void cancelNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(1);	
	}

	public boolean isUsing() {
		SharedPreferences prefs = context.getSharedPreferences("message", Context.MODE_PRIVATE);
		return prefs.getBoolean("using", false);
	}

	/**
	 * Returns the live list, so callers see and cause changes directly.
	 */
	public List getMessages() {
		return messages;
	}
	
	/**
	 * Counts unread rows in the database, not in the in-memory list.
	 */
	public int getTotalCount() {
		return db.countUnread();
	}

	/**
	 * Removes the items marked selected. Walking backward keeps removals from shifting unvisited
	 * indices. Example: with three items and 0 and 2 selected, index 2 then index 0 are removed
	 * and listeners get (4, 2). When nothing is selected, no event is sent.
	 */
	public void deleteRead() {
		int count = 0;
		for (int i = messages.size() - 1; i >= 0; i--) {
			MessageItem item = (MessageItem)messages.get(i);
			if (item.isSelected()) {
				db.deleteById(item.getMessageId());
				messages.remove(item);
				count++;
			}
		}
		if (count > 0)
			for (Iterator it = changeListeners.iterator(); it.hasNext();) {
				MessageChangeListener listener = (MessageChangeListener)it.next();
				listener.onMessageChanged(4, count);
			}
	}
	
	/**
	 * The size is captured before clearing, so listeners receive the prior count, even when it is
	 * zero.
	 */
	public void deleteAll() {
		int count = messages.size();
		db.deleteAll();
		messages.clear();
		for (Iterator it = changeListeners.iterator(); it.hasNext();) {
			MessageChangeListener listener = (MessageChangeListener)it.next();
			listener.onMessageChanged(4, count);
		}
	}

	/**
	 * Returns true as soon as any cached item is selected.
	 */
	public boolean hasUnread() {
		for (Iterator it = messages.iterator(); it.hasNext();) {
			MessageItem item = (MessageItem)it.next();
			if (item.isSelected())
				return true;
		}
		return false;
	}

	/**
	 * Recomputes each cached item's markable flag from its type. For type 2 this needs a schedule
	 * lookup by uuid.
	 */
	public void refreshReadState() {
		ScheduleDao dao = new ScheduleDao(context);
		for (Iterator it = messages.iterator(); it.hasNext();) {
			MessageItem item = (MessageItem)it.next();
			switch (item.getType()) {
			case 1:
				// 消息箱中的消息一定有发送确认功能
				item.setMarkable(true);
				break;
			case 2:
				// 只有日程消息并且在数据库中存在，才能发送确认
				CalendarEvent2 event = dao.findScheduleByUuid(item.getUuid());
				// A schedule whose state is "d" in either case is treated like a missing one.
				item.setMarkable(event != null && !event.getState().equalsIgnoreCase("d"));
				break;
			default:
				item.setMarkable(false);
			}
		}
	}
}
