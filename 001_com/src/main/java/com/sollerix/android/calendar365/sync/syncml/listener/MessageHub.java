/*
 * Dispatcher for numeric message codes. Every post goes through handle, which updates the static
 * unread flag and group label and then gives each registered MessageListener its own copy of the
 * Message. getMessageText turns a code into text from string resources, using the group label for
 * codes 5 and 6. The instance is created on the first getInstance call.
 */
package com.sollerix.android.calendar365.sync.syncml.listener;

import android.content.Context;
import android.os.Message;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.entities.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageHub {

    /**
     * A raw list of MessageListener objects. addListener skips one already present by equals.
     */
    List listeners = new ArrayList();
    static MessageHub instance;
    /**
     * Static, so the label chosen in handle for the last code 14, 15 or 18 stays in force for
     * later messages. It is empty until one of those codes arrives.
     */
    static String groupName = "";
    /**
     * handle sets this for code 1 and clears it for code 2; getUnread reads it.
     */
    static boolean unread;

    private MessageHub() {
    }

    public static MessageHub getInstance() {
        if (instance == null) {
            instance = new MessageHub();
        }
        return instance;
    }

    private void dispatch(Message message) {
        for (MessageListener l : (List<MessageListener>) listeners) {
            // Each listener receives a fresh Message filled by copyFrom, not the posted instance.
            Message messageAsync = new Message();
            messageAsync.copyFrom(message);
            l.onMessage(messageAsync);
        }
    }

    /**
     * Returns null for any code not listed. Code 3 expects obj to be an Integer year, and codes 5
     * and 6 expect a String title that is formatted after groupName.
     */
    public String getMessageText(Context ctx, Message message) {
        String messageTxt = null;
        if (message.what == 1) {
            messageTxt = ctx.getString(2131165723);
        } else if (message.what == 11) {
            messageTxt = ctx.getString(2131165724);
        } else if (message.what == 10) {
            messageTxt = ctx.getString(2131165725);
        } else if (message.what == 9) {
            messageTxt = ctx.getString(2131165726);
        } else if (message.what == 2) {
            messageTxt = ctx.getString(2131165727);
        } else if (message.what == 3) {
            int year = (Integer) message.obj;
            messageTxt = String.format(ctx
                    .getString(2131165728), year);
        } else if (message.what == 4) {
            messageTxt = ctx.getString(2131165730);
        } else if (message.what == 5) {
            String scheduleTitle = (String) message.obj;
            messageTxt = String.format(ctx.getString(2131165731), groupName, scheduleTitle);
        } else if (message.what == 6) {
            String scheduleTitle = (String) message.obj;
            messageTxt = String.format(ctx.getString(2131165732), groupName, scheduleTitle);
        } else if (message.what == 7) {
            messageTxt = ctx.getString(2131165733);
        } else if (message.what == 8) {
            messageTxt = ctx.getString(2131165734);
        } else if (message.what == 14) {
            messageTxt = ctx.getString(2131165735);
        } else if (message.what == 15) {
            messageTxt = ctx.getString(2131165736);
        } else if (message.what == 12) {
            // Code 12 also sets the stored account's Google state to 2 and saves it, so every call
            // with this code writes the account.
            AccountControl control = new AccountControl(ctx);
            AccountInfo info = control.getAccount();
            info.setGoogleAccountState(2);
            control.saveAccount(info);
            messageTxt = ctx.getString(2131165738);
        } else if (message.what == 13) {
            messageTxt = ctx.getString(2131165739);
        } else if (message.what == 30) {
            messageTxt = ctx.getString(2131165639);
        } else if (message.what == 18) {
            messageTxt = ctx.getString(2131165737);
        }

        return messageTxt;
    }

    public void postWhat(int what) {
        Message message = new Message();
        message.what = what;
        handle(message);
    }

    public void post(Message message) {
        handle(message);
    }

    public void addListener(MessageListener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public void handle(Message message) {
        // Set before dispatch, so listeners already see the flag while they handle code 1.
        if (message.what == 1) {
            unread = true;
        }

        // The label is chosen before dispatch, so a later code 5 or 6 message is formatted with
        // the latest group.
        if (message.what == 14) {
            groupName = "日程";
        } else if (message.what == 15) {
            groupName = "待办";
        } else if (message.what == 18) {
            groupName = "生日";
        }

        dispatch(message);
        // Cleared only after dispatch, so listeners handling code 2 still read unread as true if
        // it was set.
        if (message.what == 2) {
            unread = false;
        }
    }

    public void removeListener(MessageListener l) {
        listeners.remove(l);
    }

    public boolean getUnread() {
        return unread;
    }
}
