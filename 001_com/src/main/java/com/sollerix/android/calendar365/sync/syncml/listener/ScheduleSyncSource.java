/*
 * Does the same work for calendar schedules. It converts CalendarProtoDao ProtoSchedule records to
 * and from k items keyed by the long schedule id, with the protobuf bytes as content. t, u, v and
 * w fill d, e, f and g with id-only items, for all schedules and for those in states "n", "u" and
 * "d", passing a_3.f() as an extra DAO argument; a(k) loads the full record for one id. Incoming
 * b(k) and c(k) match records by etag through getScheduleByUuid, and deletes and updates also
 * remove a "<etag>.wav" file. q() stores a_3 under SOURCE_CONFIG2 in "syncPref".
 */
package com.sollerix.android.calendar365.sync.syncml.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.gallavio.syncml.a.a;
import com.gallavio.syncml.spds.i;
import com.gallavio.syncml.spds.k;
import com.gallavio.util.c;
import com.sollerix.android.calendar365.calendar.proto.CalendarProtoDao;
import com.sollerix.android.calendar365.calendar.proto.RiliProtos.ProtoSchedule;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class ScheduleSyncSource extends a {
    // Android 此处使用 context 进行传递
    private Context context;

    /**
     * The source contructor to be used
     */
    public ScheduleSyncSource(i config, Context context) {
        super(config);
        this.context = context;
    }


    // ******************* Convertion methods
    // ***************************************

    private k toSyncItem(ProtoSchedule schedule) {

        k syncItem = new k(
                new Long(schedule.getScheduleId()).toString());

        String syncState = schedule.getSyncState();
        // Only a non-empty sync state is passed on, as its first letter upper-cased; e.g. "d"
        // gives 'D'.
        if (syncState != null && syncState.length() > 0) {
            syncItem.a(schedule.getSyncState().toUpperCase()
                    .charAt(0));
        }
        syncItem.b("text/protobuf");
        syncItem.a(schedule.toByteArray());
        return syncItem;
    }

    private void deleteWavFile(String etag) {
        // The folder is "365riliDownload" directly under external storage, and the file name is
        // the etag plus ".wav".
        File dir = new File(Environment.getExternalStorageDirectory() + "/365riliDownload/");
        File wavFile = new File(dir, etag + ".wav");
        try {
            // The canonical-path check deletes only files that resolve inside that folder; an etag
            // such as "../x" resolves outside it and is left alone. A resolution failure is
            // printed and nothing is deleted. The result of delete() is ignored, so a missing file
            // raises nothing.
            if (wavFile.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                wavFile.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private ProtoSchedule parseSchedule(k syncItem) {
        byte[] scheduleBytes = syncItem.h();
        ProtoSchedule schedule = null;
        try {
            // Parse failures are printed and give null.
            schedule = ProtoSchedule.parseFrom(scheduleBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return schedule;
    }


    public int a(String id) {

        CalendarProtoDao proto = CalendarProtoDao.getInstance();
        // The record is read before it is deleted because its etag names the wav file. A missing
        // record skips the file step, but the delete and the 200 status still happen.
        ProtoSchedule schedule = proto.getSchedule(context,
                Long.parseLong(id));
        if (schedule != null) {
            deleteWavFile(schedule.getEtag());
        }
        proto.deleteSchedule(context,
                Long.parseLong(id));
        return 200;
    }

    @Override
    protected k a(k pSyncItem) {
        long id = Long.parseLong(pSyncItem.a());
        return toSyncItem(CalendarProtoDao.getInstance().getSchedule(
                context, id));
    }

    @Override
    public int b(k syncItem) {
        int syncState = 200;
        CalendarProtoDao proto = CalendarProtoDao.getInstance();
        ProtoSchedule schedule = parseSchedule(syncItem);
        // The etag serves as the lookup key passed to getScheduleByUuid.
        String etag = schedule.getEtag();
        long id;
        ProtoSchedule localSchedule = proto.getScheduleByUuid(context,
                etag);
        if (localSchedule == null) {
            // Only a failed insert changes the result: the status becomes 500 and id 0 is used. An
            // existing etag keeps its local id, and the incoming data is not applied.
            try {
                id = proto.insertSchedule(context, schedule);
            } catch (Exception e) {
                syncState = 500;
                id = 0;
            }
        } else {
            // 日程信息已经存在
            id = localSchedule.getScheduleId();
        }
        // The item leaves holding the resolved local id as text, e.g. "0" after a failed insert.
        syncItem.a(new Long(id).toString());
        return syncState;
    }

    public void b(int state) {
        super.b(state);
    }

    public int c(k syncItem) {
        CalendarProtoDao proto = CalendarProtoDao.getInstance();
        ProtoSchedule schedule = parseSchedule(syncItem);
        String etag = schedule.getEtag();
        // An unknown etag is inserted under the id taken from the item key. A known one is updated
        // under that id, and its wav file is removed afterwards.
        if (proto.getScheduleByUuid(context, etag) == null) {
            proto.insertScheduleWithId(context, schedule,
                    Long.parseLong(syncItem.a()));
        }
        else {
            proto.updateSchedule(context, schedule,
                    Long.parseLong(syncItem.a()));

            deleteWavFile(etag);
        }
        return 200;
    }

    public void q() {
        super.q();
        SharedPreferences sp = context.getSharedPreferences("syncPref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(512);
            DataOutputStream dos = new DataOutputStream(buffer);
            // Uses the same steps as BirthdaySyncSource.q() but stores under SOURCE_CONFIG2, so
            // both sources share the "syncPref" file without overwriting each other. An exception
            // skips the commit.
            a_3.a(dos);
            byte[] response = buffer.toByteArray();
            byte[] responseBase64 = c.a(response);
            editor.putString("SOURCE_CONFIG2", new String(
                    responseBase64));
            editor.commit();
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ************** Gallavio 以下部分的方法主要用于进行同步相关信息的记录 **********************

    protected void t() {
        // 从数据库中获取所有的日程
        List<ProtoSchedule> schedules = CalendarProtoDao
                .getInstance().getAllSchedules(context);
        // Items carry only the id; an empty table gives a zero-length array.
        d = new k[schedules.size()];
        for (int i = 0; i < schedules.size(); ++i) {
            ProtoSchedule schedule = schedules.get(i);
            k syncItem = new k(
                    new Long(schedule.getScheduleId()).toString());
            d[i] = syncItem;
        }
    }

    // 新增的条目
    protected void u() {
        // The three change lists differ only in the state letter, and each also passes a_3.f() to
        // the DAO.
        List<ProtoSchedule> schedules = CalendarProtoDao.getInstance()
                .getSchedulesBySyncState(context, "n", a_3.f());
        e = new k[schedules.size()];
        for (int i = 0; i < schedules.size(); ++i) {
            ProtoSchedule schedule = schedules.get(i);
            k syncItem = new k(
                    new Long(schedule.getScheduleId()).toString());
            e[i] = syncItem;
        }
    }

    // 修改的条目
    protected void v() {
        List<ProtoSchedule> schedules = CalendarProtoDao.getInstance()
                .getSchedulesBySyncState(context, "u", a_3.f());
        f = new k[schedules.size()];
        for (int i = 0; i < schedules.size(); ++i) {
            ProtoSchedule schedule = schedules.get(i);
            k syncItem = new k(
                    new Long(schedule.getScheduleId()).toString());
            f[i] = syncItem;
        }
    }

    // 删除的条目
    protected void w() {
        List<ProtoSchedule> schedules = CalendarProtoDao.getInstance()
                .getSchedulesBySyncState(context, "d", a_3.f());
        g = new k[schedules.size()];
        for (int i = 0; i < schedules.size(); ++i) {
            ProtoSchedule schedule = schedules.get(i);
            k syncItem = new k(
                    new Long(schedule.getScheduleId()).toString());
            g[i] = syncItem;
        }
    }

}
