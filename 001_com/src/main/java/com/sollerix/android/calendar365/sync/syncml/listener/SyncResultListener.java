/*
 * Receives progress and result callbacks through the l interface and forwards progress to
 * MessageHub as Message objects. It sends what 5 for items handled (count over totalItems), what 6
 * for items completed (count over expectedCount), and what 18 from a(). a(p) applies per-item
 * results: it deletes birthdays or clears their sync state in BirthdayDao, and it re-registers
 * alarms through BirthdayAlarmScheduler for ids returned with code 200. b(int) resets the two
 * running counters, while totalItems and expectedCount keep the first non-zero values they
 * receive.
 */
package com.sollerix.android.calendar365.sync.syncml.listener;

import android.content.Context;
import android.os.Message;

import com.gallavio.syncml.b.e;
import com.gallavio.syncml.spds.f;
import com.gallavio.syncml.spds.l;
import com.gallavio.syncml.spds.p;
import com.sollerix.birthday.logic.BirthdayAlarmScheduler;
import com.sollerix.birthday.dao.BirthdayDao;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class SyncResultListener implements l {
    private Context context;
    /**
     * May be null; both send methods and a() check it, so a null handler simply suppresses the
     * messages.
     */
    private MessageHub handler;
    private int expectedCount; // 每个方法中要同步的数据条数
    private int totalItems; // 全局的数据条数
    private int completedItems; // 已完成处理的数据条数
    private int handledItems; // 按条判断处理的全局的数据条数

    public SyncResultListener(Context context, MessageHub handler) {
        this.context = context;
        this.handler = handler;

        this.expectedCount = 0;
        this.totalItems = 0;
        this.completedItems = 0;
        this.handledItems = 0;
    }



    private void sendItemProgress(int count) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = 5; // 显示个数
            // For example, count 3 with totalItems 10 sends "3/10"; while totalItems is still 0,
            // only "3" is sent.
            if (totalItems > 0)
                msg.obj = count + "/" + totalItems;
            else
                msg.obj = count + "";
            handler.post(msg);
        }
    }

    private void sendTotalProgress(int count) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = 6; // 显示个数
            // There is no zero check here: before c(int) sets expectedCount, the text reads like
            // "2/0".
            msg.obj = count + "/" + expectedCount;
            handler.post(msg);
        }
    }

    public void a() {
        if (handler != null)
            handler.postWhat(18);
    }

    public void a(int direction) {
    }

    public void a(int numberOfNewItems, int numberOfUpdatedItems,
                  int numberOfDeletedItems) {
        // Only the first non-zero sum is kept; e.g. 2 new + 1 updated + 0 deleted sets 3, and
        // later calls are ignored.
        if (totalItems == 0)
            totalItems = numberOfNewItems + numberOfUpdatedItems + numberOfDeletedItems;
    }

    public void a(p syncMLResultItemized) {
        Enumeration resultStatus = syncMLResultItemized.h();
        BirthdayDao birthdayDao = new BirthdayDao(context);
        while (resultStatus.hasMoreElements()) {
            // The syncing flag is set once per status element, so this loop does not set it when
            // h() yields no elements.
            SyncState.getInstance().setSyncing(true);
            f status = (f) resultStatus.nextElement();
            String statusKey = status.a();
            String statusCommand = status.b();
            int statusCode = status.c();
            // Codes below 400 count as success: a "Delete" command removes the birthday with that
            // key, and any other command clears its sync state. Codes of 400 and above leave the
            // record untouched.
            if (statusCode < 400) {
                // 更新状态
                if (statusCommand.equals("Delete")) {
                    birthdayDao.deleteBirthday(statusKey);
                } else {
                    birthdayDao.clearSyncState(statusKey);
                }
            }
        }

        Enumeration result = syncMLResultItemized.g();
        List<Long> clientAddResults = new ArrayList<Long>();
        List<Long> clientDeleteResults = new ArrayList<Long>();
        while (result.hasMoreElements()) {
            f status = (f) result.nextElement();
            // status的reference id便是从 client 新增数据的系统id
            String refId = status.a();
            String statusCommand = status.b();
            int statusCode = status.c();
            // Delete statuses are collected whatever their code. Other commands are kept only when
            // the code is exactly 200, so 201, for example, is skipped. refId must be numeric or
            // parseLong throws.
            if (statusCommand.equals("Delete")) {
                clientDeleteResults.add(Long.parseLong(refId));
            } else {
                if(statusCode == 200){
                    clientAddResults.add(Long.parseLong(refId));
                }
            }
        }

        // 重新按新的信息注册alarm
        System.out.println("The reference id size is: " + clientAddResults.size()); // 用于进行调试
        // Each accepted id has its earlier alarms adjusted first, then registerAlarms runs once
        // for the whole batch. With no ids, nothing is rescheduled.
        if(clientAddResults.size() > 0){
            BirthdayAlarmScheduler scheduler = BirthdayAlarmScheduler.getInstance(context);
            for(Long id : clientAddResults){
                scheduler.adjustBeforeAlarms(scheduler.getBirthday(id));
            }
            scheduler.registerAlarms();
        }
    }

    public void a(Object item) {
        // completedItems is bumped by a(Object), a(Object, Object) and b(Object); handledItems is
        // bumped by a(String, String, int), c(Object) and d(String, String, int).
        completedItems++;
        sendTotalProgress(completedItems);
    }

    public void a(Object oldItem, Object newItem) {
        completedItems++;
        sendTotalProgress(completedItems);
    }

    public void a(String extra, int missingValue) {
        // do nothing
    }

    public void a(String source, String target, int syncMode) {
        handledItems++;
        sendItemProgress(handledItems);
    }

    /**
     * Always returns true, whatever the alert code.
     */
    public boolean a(int direction, e alertCode) {
        // TODO 当出现错误时，是否需要中断同步？
        return true;
    }

    public void b() {
    }

    public void b(int direction) {
        // Only the running counters are reset; totalItems and expectedCount keep their first
        // values across passes.
        completedItems = 0;
        handledItems = 0;
    }

    public void b(Object item) {
        completedItems++;
        sendTotalProgress(completedItems);
    }

    public void b(String source, String target, int syncMode) {
    }

    public void c() {
    }

    public void c(int direction) {
        // The first non-zero argument becomes expectedCount, the denominator of what-6 messages;
        // later values are ignored.
        if (expectedCount == 0)
            expectedCount = direction;
    }

    public void c(Object item) {
        handledItems++;
        sendItemProgress(handledItems);
    }

    public void c(String source, String target, int syncMode) {
    }

    public void d() {
    }

    public void d(String source, String target, int syncMode) {
        handledItems++;
        sendItemProgress(handledItems);
    }

    public void e() {
    }

    public void e(String source, String target, int syncMode) {
    }

    public void f() {
    }

    public void f(String source, String target, int syncMode) {
    }

    public void g() {
    }
}
