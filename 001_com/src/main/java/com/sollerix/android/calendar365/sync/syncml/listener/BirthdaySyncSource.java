/*
 * Converts BirthdayProtoDao records to and from k items for the superclass a. For outgoing data,
 * t, u, v and w fill the inherited arrays d, e, f and g with id-only items: all birthdays, then
 * those in sync states "n", "u" and "d". a(k) later turns one id into a full item whose content is
 * the protobuf bytes. For incoming data, b(k) and c(k) parse protobuf bytes from the item and
 * insert or update by UUID, and a(String) deletes by id. q() stores a_3 in the "syncPref" file
 * under SOURCE_CONFIG5 after the superclass's q().
 */
package com.sollerix.android.calendar365.sync.syncml.listener;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallavio.syncml.a.a;
import com.gallavio.syncml.spds.i;
import com.gallavio.syncml.spds.k;
import com.gallavio.util.c;
import com.sollerix.android.calendar365.calendar.proto.BirthdayProtoDao;
import com.sollerix.android.calendar365.calendar.proto.BirthdayProtos;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.List;

public class BirthdaySyncSource extends a {
    // Android 此处使用 context 进行传递
    private Context context;

    public BirthdaySyncSource(i config, Context context) {
        super(config);
        this.context = context;
    }


    // ******************* Convertion methods
    // ***************************************

    private k toSyncItem(BirthdayProtos.ProtoBirthday birthday) {
        // The item key is the birthday id as decimal text, e.g. 42 gives "42". a(k) and c(k) parse
        // it back with Integer.parseInt.
        k syncItem = new k(
                new Integer(birthday.getBirthdayId()).toString());

        String syncState = birthday.getSyncstate();
        // The first letter of the upper-cased sync state is passed only when it is non-empty.
        if (syncState != null && syncState.length() > 0) {
            syncItem.a(birthday.getSyncstate().toUpperCase()
                    .charAt(0));
        }
        syncItem.b("text/protobuf");
        // The content is the whole protobuf message, tagged with the "text/protobuf" type set just
        // above; parseBirthday reads it back with parseFrom.
        syncItem.a(birthday.toByteArray());
        return syncItem;
    }

    private BirthdayProtos.ProtoBirthday parseBirthday(k syncItem) {
        byte[] birthdayBytes = syncItem.h();
        BirthdayProtos.ProtoBirthday birthday = null;
        try {
            // Any parse failure is printed and null is returned instead of an exception.
            birthday = BirthdayProtos.ProtoBirthday.parseFrom(birthdayBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return birthday;
    }


    public int a(String id) {

        // Always reports 200. The id must be numeric text, or parseInt throws
        // NumberFormatException.
        BirthdayProtoDao.getInstance().deleteBirthday(context,
                Integer.parseInt(id));
        return 200;
    }

    @Override
    protected k a(k pSyncItem) {
        // The key is parsed as an int id and the record is re-read from the database, so the
        // returned item carries the stored data, not the incoming content.
        int id = Integer.parseInt(pSyncItem.a());
        // 获取数据库中的原始 BirthdayProtos.ProtoBirthday 信息
        return toSyncItem(BirthdayProtoDao.getInstance().getBirthdayById(context, id));
    }

    @Override
    public int b(k syncItem) {
        int syncState = 200;
        BirthdayProtoDao birthdayDao = BirthdayProtoDao.getInstance();
        // 先获取对应的 BirthdayProtos.ProtoBirthday
        BirthdayProtos.ProtoBirthday birthday = parseBirthday(syncItem);
        // Matching is by UUID, not id. An unknown UUID is inserted and gets a new local id; a
        // known one is left unchanged, and only its existing id is reported.
        String uuid = birthday.getUuid();
        BirthdayProtos.ProtoBirthday localBirthday = birthdayDao.getBirthdayByUuid(context, uuid);
        int id;
        if (localBirthday == null) {
            id = birthdayDao.insertBirthday(context, birthday);
        } else {
            id = localBirthday.getBirthdayId();
        }
        // The item leaves holding the local id as text; e.g. a newly inserted record with id 7
        // sets "7".
        syncItem.a(new Integer(id).toString());
        return syncState;
    }

    public void b(int state) {
        super.b(state);
    }

    public int c(k syncItem) {
        BirthdayProtoDao birthdayDao = BirthdayProtoDao.getInstance();
        BirthdayProtos.ProtoBirthday birthday = parseBirthday(syncItem);
        String uuid = birthday.getUuid();
        // Unlike b(k), an existing UUID is updated in place using the id from the item key, and an
        // unknown one is inserted with that same id instead of a generated one.
        if (birthdayDao.getBirthdayByUuid(context, uuid) == null) {
            birthdayDao.insertBirthdayWithId(context, birthday, Integer.parseInt(syncItem.a()));
        }
        else {
            birthdayDao.updateBirthday(context, birthday, Integer.parseInt(syncItem.a()));
        }
        return 200;
    }

    public void q() {
        super.q();
        // Runs after super.q(). The bytes that a_3 writes to the DataOutputStream are passed
        // through c.a and stored as a String under SOURCE_CONFIG5, a different key from the
        // SOURCE_CONFIG2 that ScheduleSyncSource uses in the same file. Any exception is printed
        // and nothing is committed.
        SharedPreferences sp = context.getSharedPreferences("syncPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(512);
            DataOutputStream dos = new DataOutputStream(buffer);
            a_3.a(dos);
            byte[] response = buffer.toByteArray();
            byte[] responseBase64 = c.a(response);
            editor.putString("SOURCE_CONFIG5", new String(responseBase64));
            editor.commit();
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ************** Gallavio 以下部分的方法主要用于进行同步相关信息的记录 **********************

    protected void t() {
        // 从数据库中获取所有的生日
        List<BirthdayProtos.ProtoBirthday> birthdays = BirthdayProtoDao.getInstance().getAllBirthdays(context);
        // Each item carries only the id; its content is fetched later through a(k). An empty table
        // gives a zero-length array.
        d = new k[birthdays.size()];
        for (int i = 0; i < birthdays.size(); ++i) {
            BirthdayProtos.ProtoBirthday schedule = birthdays.get(i);
            k syncItem = new k(
                    new Integer(schedule.getBirthdayId()).toString());
            d[i] = syncItem;
        }
    }

    // 新增的条目
    protected void u() {
        List<BirthdayProtos.ProtoBirthday> birthdays = BirthdayProtoDao.getInstance()
                .getBirthdaysBySyncState(context, "n");
        e = new k[birthdays.size()];
        for (int i = 0; i < birthdays.size(); ++i) {
            BirthdayProtos.ProtoBirthday schedule = birthdays.get(i);
            k syncItem = new k(
                    new Integer(schedule.getBirthdayId()).toString());
            e[i] = syncItem;
        }
    }

    // 修改的条目
    protected void v() {
        List<BirthdayProtos.ProtoBirthday> birthdays = BirthdayProtoDao.getInstance()
                .getBirthdaysBySyncState(context, "u");
        f = new k[birthdays.size()];
        for (int i = 0; i < birthdays.size(); ++i) {
            BirthdayProtos.ProtoBirthday schedule = birthdays.get(i);
            k syncItem = new k(
                    new Integer(schedule.getBirthdayId()).toString());
            f[i] = syncItem;
        }
    }

    // 删除的条目
    protected void w() {
        List<BirthdayProtos.ProtoBirthday> birthdays = BirthdayProtoDao.getInstance()
                .getBirthdaysBySyncState(context, "d");
        g = new k[birthdays.size()];
        for (int i = 0; i < birthdays.size(); ++i) {
            BirthdayProtos.ProtoBirthday schedule = birthdays.get(i);
            k syncItem = new k(
                    new Integer(schedule.getBirthdayId()).toString());
            g[i] = syncItem;
        }
    }

}
