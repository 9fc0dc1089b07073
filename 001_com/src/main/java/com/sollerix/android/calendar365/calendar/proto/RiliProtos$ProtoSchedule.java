package com.sollerix.android.calendar365.calendar.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Schedule message: thirty-two optional fields tracked in bitField0_, plus four repeated message
 * fields (31 to 34) with no presence bit. isInitialized demands scheduleId, calendarId,
 * createTime, modifyTime and title, and every nested entry must pass its own check.
 */
public final class RiliProtos$ProtoSchedule extends
    GeneratedMessageLite {
  private RiliProtos$ProtoSchedule(ProtoScheduleBuilder builder) {
    super(builder);
  }
  /**
   * Private and used only for the default instance; fields keep Java defaults until initFields
   * runs.
   */
  private RiliProtos$ProtoSchedule(boolean noInit) {}

  /**
   * Shared default: no bits set, empty lists, strings "". isInitialized returns false for it
   * because scheduleId is absent.
   */
  private static final RiliProtos$ProtoSchedule defaultInstance = new RiliProtos$ProtoSchedule(true);
  static {
    defaultInstance.initFields();
  }
  public static RiliProtos$ProtoSchedule getDefaultInstance() {
    return defaultInstance;
  }

  public static ProtoScheduleBuilder newBuilder() { return ProtoScheduleBuilder.create(); }
  /**
   * Fresh builder from newBuilder() with b merged in.
   */
  public static ProtoScheduleBuilder newBuilderFrom(RiliProtos$ProtoSchedule b) {
    return newBuilder().mergeFrom(b);
  }

  /**
   * All 32 bits are in use: scheduleId is 0x1, extraData (field 36) is 0x80000000. Another
   * optional field would need a second bit field.
   */
  int bitField0_;
  long scheduleId;
  public boolean hasScheduleId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getScheduleId() { return scheduleId; }

  long calendarId;
  public boolean hasCalendarId() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public long getCalendarId() { return calendarId; }

  long createTime;
  public boolean hasCreateTime() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public long getCreateTime() { return createTime; }

  long modifyTime;
  public boolean hasModifyTime() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public long getModifyTime() { return modifyTime; }

  Object title;
  public boolean hasTitle() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  // String fields hold either a String or its UTF-8 ByteString; each form is cached on first use.
  public String getTitle() {
    Object ref = title;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      // Bytes that are not valid UTF-8 still decode, but stay stored as bytes, so they are decoded
      // again on each call and written back unchanged.
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        title = s;
      }
      return s;
    }
  }
  /**
   * Swaps the stored String for its UTF-8 bytes; getTitle later decodes and caches it back.
   */
  private ByteString getTitleBytes() {
    Object ref = title;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      title = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object content;
  public boolean hasContent() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  public String getContent() {
    Object ref = content;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        content = s;
      }
      return s;
    }
  }
  private ByteString getContentBytes() {
    Object ref = content;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      content = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  long startTime;
  public boolean hasStartTime() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  public long getStartTime() { return startTime; }

  long endTime;
  public boolean hasEndTime() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  public long getEndTime() { return endTime; }

  int repeatType;
  public boolean hasRepeatType() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }
  public int getRepeatType() { return repeatType; }

  int repeatInterval;
  public boolean hasRepeatInterval() {
    return ((bitField0_ & 0x00000200) == 0x00000200);
  }
  public int getRepeatInterval() { return repeatInterval; }

  int priority;
  public boolean hasPriority() {
    return ((bitField0_ & 0x00000400) == 0x00000400);
  }
  public int getPriority() { return priority; }

  int importance;
  public boolean hasImportance() {
    return ((bitField0_ & 0x00000800) == 0x00000800);
  }
  public int getImportance() { return importance; }

  Object location;
  public boolean hasLocation() {
    return ((bitField0_ & 0x00001000) == 0x00001000);
  }
  public String getLocation() {
    Object ref = location;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        location = s;
      }
      return s;
    }
  }
  private ByteString getLocationBytes() {
    Object ref = location;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      location = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object remindPattern;
  public boolean hasRemindPattern() {
    return ((bitField0_ & 0x00002000) == 0x00002000);
  }
  public String getRemindPattern() {
    Object ref = remindPattern;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        remindPattern = s;
      }
      return s;
    }
  }
  private ByteString getRemindPatternBytes() {
    Object ref = remindPattern;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      remindPattern = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object repeatRule;
  public boolean hasRepeatRule() {
    return ((bitField0_ & 0x00004000) == 0x00004000);
  }
  public String getRepeatRule() {
    Object ref = repeatRule;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        repeatRule = s;
      }
      return s;
    }
  }
  private ByteString getRepeatRuleBytes() {
    Object ref = repeatRule;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      repeatRule = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object timezone;
  public boolean hasTimezone() {
    return ((bitField0_ & 0x00008000) == 0x00008000);
  }
  public String getTimezone() {
    Object ref = timezone;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        timezone = s;
      }
      return s;
    }
  }
  private ByteString getTimezoneBytes() {
    Object ref = timezone;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      timezone = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  int status;
  public boolean hasStatus() {
    return ((bitField0_ & 0x00010000) == 0x00010000);
  }
  public int getStatus() { return status; }

  int category;
  public boolean hasCategory() {
    return ((bitField0_ & 0x00020000) == 0x00020000);
  }
  public int getCategory() { return category; }

  int visibility;
  public boolean hasVisibility() {
    return ((bitField0_ & 0x00040000) == 0x00040000);
  }
  public int getVisibility() { return visibility; }

  long lastRemindTime;
  public boolean hasLastRemindTime() {
    return ((bitField0_ & 0x00080000) == 0x00080000);
  }
  public long getLastRemindTime() { return lastRemindTime; }

  int reminderCount;
  public boolean hasReminderCount() {
    return ((bitField0_ & 0x00100000) == 0x00100000);
  }
  public int getReminderCount() { return reminderCount; }

  int lunar;
  public boolean hasLunar() {
    return ((bitField0_ & 0x00200000) == 0x00200000);
  }
  public int getLunar() { return lunar; }

  Object organizer;
  public boolean hasOrganizer() {
    return ((bitField0_ & 0x00400000) == 0x00400000);
  }
  public String getOrganizer() {
    Object ref = organizer;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        organizer = s;
      }
      return s;
    }
  }
  private ByteString getOrganizerBytes() {
    Object ref = organizer;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      organizer = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object attendees;
  public boolean hasAttendees() {
    return ((bitField0_ & 0x00800000) == 0x00800000);
  }
  public String getAttendees() {
    Object ref = attendees;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        attendees = s;
      }
      return s;
    }
  }
  private ByteString getAttendeesBytes() {
    Object ref = attendees;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      attendees = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object subject;
  public boolean hasSubject() {
    return ((bitField0_ & 0x01000000) == 0x01000000);
  }
  public String getSubject() {
    Object ref = subject;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        subject = s;
      }
      return s;
    }
  }
  private ByteString getSubjectBytes() {
    Object ref = subject;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      subject = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object uid;
  public boolean hasUid() {
    return ((bitField0_ & 0x02000000) == 0x02000000);
  }
  public String getUid() {
    Object ref = uid;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        uid = s;
      }
      return s;
    }
  }
  private ByteString getUidBytes() {
    Object ref = uid;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      uid = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object googleId;
  public boolean hasGoogleId() {
    return ((bitField0_ & 0x04000000) == 0x04000000);
  }
  public String getGoogleId() {
    Object ref = googleId;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        googleId = s;
      }
      return s;
    }
  }
  private ByteString getGoogleIdBytes() {
    Object ref = googleId;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      googleId = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object syncId;
  public boolean hasSyncId() {
    return ((bitField0_ & 0x08000000) == 0x08000000);
  }
  public String getSyncId() {
    Object ref = syncId;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        syncId = s;
      }
      return s;
    }
  }
  private ByteString getSyncIdBytes() {
    Object ref = syncId;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      syncId = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object etag;
  public boolean hasEtag() {
    return ((bitField0_ & 0x10000000) == 0x10000000);
  }
  public String getEtag() {
    Object ref = etag;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        etag = s;
      }
      return s;
    }
  }
  private ByteString getEtagBytes() {
    Object ref = etag;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      etag = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object eventUrl;
  public boolean hasEventUrl() {
    return ((bitField0_ & 0x20000000) == 0x20000000);
  }
  public String getEventUrl() {
    Object ref = eventUrl;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        eventUrl = s;
      }
      return s;
    }
  }
  private ByteString getEventUrlBytes() {
    Object ref = eventUrl;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      eventUrl = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Entries are RiliProtos$ProtoScheduleException messages cast on read; an index outside 0 to
   * count-1 throws IndexOutOfBoundsException.
   */
  List exceptions;
  public int getExceptionsCount() { return exceptions.size(); }
  public RiliProtos$ProtoScheduleException getExceptions(int index) {
    return (RiliProtos$ProtoScheduleException) exceptions.get(index);
  }

  List alarms;
  /**
   * Returns the stored list itself. While it is still Collections.emptyList(), adding to it throws
   * UnsupportedOperationException.
   */
  public List getAlarmsList() {
    return alarms;
  }
  public int getAlarmsCount() { return alarms.size(); }
  public RiliProtos$ProtoScheduleAlarm getAlarms(int index) {
    return (RiliProtos$ProtoScheduleAlarm) alarms.get(index);
  }

  /**
   * Entries are cast to RiliProtos$ProtoScheduleUser on read; any other element type fails with
   * ClassCastException.
   */
  List users;
  public int getUsersCount() { return users.size(); }
  public RiliProtos$ProtoScheduleUser getUsers(int index) {
    return (RiliProtos$ProtoScheduleUser) users.get(index);
  }

  List shares;
  /**
   * Returns the stored list itself; the empty default rejects additions with
   * UnsupportedOperationException.
   */
  public List getSharesList() {
    return shares;
  }
  public int getSharesCount() { return shares.size(); }
  public RiliProtos$ProtoScheduleShare getShares(int index) {
    return (RiliProtos$ProtoScheduleShare) shares.get(index);
  }

  int sequence;
  public boolean hasSequence() {
    return ((bitField0_ & 0x40000000) == 0x40000000);
  }
  public int getSequence() { return sequence; }

  Object extraData;
  public boolean hasExtraData() {
    // 0x80000000 is the int sign bit; the & and == test still works because both sides are the
    // same int value.
    return ((bitField0_ & 0x80000000) == 0x80000000);
  }
  public String getExtraData() {
    Object ref = extraData;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        extraData = s;
      }
      return s;
    }
  }
  private ByteString getExtraDataBytes() {
    Object ref = extraData;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      extraData = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Scalars 0, strings "", lists Collections.emptyList(); the size and write loops therefore see
   * zero entries instead of null.
   */
  private void initFields() {
    scheduleId = 0L;
    calendarId = 0L;
    createTime = 0L;
    modifyTime = 0L;
    title = "";
    content = "";
    startTime = 0L;
    endTime = 0L;
    repeatType = 0;
    repeatInterval = 0;
    priority = 0;
    importance = 0;
    location = "";
    remindPattern = "";
    repeatRule = "";
    timezone = "";
    status = 0;
    category = 0;
    visibility = 0;
    lastRemindTime = 0L;
    reminderCount = 0;
    lunar = 0;
    organizer = "";
    attendees = "";
    subject = "";
    uid = "";
    googleId = "";
    syncId = "";
    etag = "";
    eventUrl = "";
    exceptions = Collections.emptyList();
    alarms = Collections.emptyList();
    users = Collections.emptyList();
    shares = Collections.emptyList();
    sequence = 0;
    extraData = "";
  }
  /**
   * -1 unchecked, 0 false, 1 true. The cached answer ignores later changes, including changes
   * inside nested messages.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    if (!hasScheduleId()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasCalendarId()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasCreateTime()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasModifyTime()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasTitle()) {
      memoizedIsInitialized = 0;
      return false;
    }
    // Lists are checked in the order exceptions, alarms, users, shares, stopping at the first
    // entry that fails its own check.
    for (int i = 0; i < getExceptionsCount(); i++) {
      if (!getExceptions(i).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    for (int i = 0; i < getAlarmsCount(); i++) {
      if (!getAlarms(i).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    for (int i = 0; i < getUsersCount(); i++) {
      if (!getUsers(i).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    for (int i = 0; i < getSharesCount(); i++) {
      if (!getShares(i).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // The size pass runs first so the size memo and every cached string byte form exist before
    // writing.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.a(1, scheduleId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.a(2, calendarId);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.a(3, createTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.a(4, modifyTime);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeBytes(5, getTitleBytes());
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeBytes(6, getContentBytes());
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.a(7, startTime);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.a(8, endTime);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      output.a(9, repeatType);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      output.a(10, repeatInterval);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      output.a(11, priority);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      output.a(12, importance);
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      output.writeBytes(13, getLocationBytes());
    }
    if (((bitField0_ & 0x00002000) == 0x00002000)) {
      output.writeBytes(14, getRemindPatternBytes());
    }
    if (((bitField0_ & 0x00004000) == 0x00004000)) {
      output.writeBytes(15, getRepeatRuleBytes());
    }
    if (((bitField0_ & 0x00008000) == 0x00008000)) {
      output.writeBytes(16, getTimezoneBytes());
    }
    if (((bitField0_ & 0x00010000) == 0x00010000)) {
      output.a(17, status);
    }
    if (((bitField0_ & 0x00020000) == 0x00020000)) {
      output.a(18, category);
    }
    if (((bitField0_ & 0x00040000) == 0x00040000)) {
      output.a(19, visibility);
    }
    if (((bitField0_ & 0x00080000) == 0x00080000)) {
      output.a(20, lastRemindTime);
    }
    if (((bitField0_ & 0x00100000) == 0x00100000)) {
      output.a(21, reminderCount);
    }
    if (((bitField0_ & 0x00200000) == 0x00200000)) {
      output.a(22, lunar);
    }
    if (((bitField0_ & 0x00400000) == 0x00400000)) {
      output.writeBytes(23, getOrganizerBytes());
    }
    if (((bitField0_ & 0x00800000) == 0x00800000)) {
      output.writeBytes(24, getAttendeesBytes());
    }
    if (((bitField0_ & 0x01000000) == 0x01000000)) {
      output.writeBytes(25, getSubjectBytes());
    }
    if (((bitField0_ & 0x02000000) == 0x02000000)) {
      output.writeBytes(26, getUidBytes());
    }
    if (((bitField0_ & 0x04000000) == 0x04000000)) {
      output.writeBytes(27, getGoogleIdBytes());
    }
    if (((bitField0_ & 0x08000000) == 0x08000000)) {
      output.writeBytes(28, getSyncIdBytes());
    }
    if (((bitField0_ & 0x10000000) == 0x10000000)) {
      output.writeBytes(29, getEtagBytes());
    }
    if (((bitField0_ & 0x20000000) == 0x20000000)) {
      output.writeBytes(30, getEventUrlBytes());
    }
    // Repeated entries have no presence bit: every element is written under its field number, in
    // list order. An empty list writes nothing.
    for (int i = 0; i < exceptions.size(); i++) {
      output.a(31, (MessageLite) exceptions.get(i));
    }
    for (int i = 0; i < alarms.size(); i++) {
      output.a(32, (MessageLite) alarms.get(i));
    }
    for (int i = 0; i < users.size(); i++) {
      output.a(33, (MessageLite) users.get(i));
    }
    for (int i = 0; i < shares.size(); i++) {
      output.a(34, (MessageLite) shares.get(i));
    }
    // Fields 35 and 36 come after the lists so output stays in field-number order.
    if (((bitField0_ & 0x40000000) == 0x40000000)) {
      output.a(35, sequence);
    }
    if (((bitField0_ & 0x80000000) == 0x80000000)) {
      output.writeBytes(36, getExtraDataBytes());
    }
  }

  /**
   * The total includes every nested message. It is cached at the first call and nothing here
   * clears it.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .b(1, scheduleId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .b(2, calendarId);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .b(3, createTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .b(4, modifyTime);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      // Title "abc" as field 5: tag 1 byte, length 1, text 3, so 5 bytes.
      size += CodedOutputStream
        .computeBytesSize(5, getTitleBytes());
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .computeBytesSize(6, getContentBytes());
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream
        .b(7, startTime);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream
        .b(8, endTime);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream
        .b(9, repeatType);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      size += CodedOutputStream
        .b(10, repeatInterval);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      size += CodedOutputStream
        .b(11, priority);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      size += CodedOutputStream
        .b(12, importance);
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      size += CodedOutputStream
        .computeBytesSize(13, getLocationBytes());
    }
    if (((bitField0_ & 0x00002000) == 0x00002000)) {
      size += CodedOutputStream
        .computeBytesSize(14, getRemindPatternBytes());
    }
    if (((bitField0_ & 0x00004000) == 0x00004000)) {
      size += CodedOutputStream
        .computeBytesSize(15, getRepeatRuleBytes());
    }
    if (((bitField0_ & 0x00008000) == 0x00008000)) {
      // From field 16 on the tag needs two bytes: (16 << 3) | 2 = 130 is above 127, so timezone
      // "UTC" costs 2 + 1 + 3 = 6 bytes.
      size += CodedOutputStream
        .computeBytesSize(16, getTimezoneBytes());
    }
    if (((bitField0_ & 0x00010000) == 0x00010000)) {
      size += CodedOutputStream
        .b(17, status);
    }
    if (((bitField0_ & 0x00020000) == 0x00020000)) {
      size += CodedOutputStream
        .b(18, category);
    }
    if (((bitField0_ & 0x00040000) == 0x00040000)) {
      size += CodedOutputStream
        .b(19, visibility);
    }
    if (((bitField0_ & 0x00080000) == 0x00080000)) {
      size += CodedOutputStream
        .b(20, lastRemindTime);
    }
    if (((bitField0_ & 0x00100000) == 0x00100000)) {
      size += CodedOutputStream
        .b(21, reminderCount);
    }
    if (((bitField0_ & 0x00200000) == 0x00200000)) {
      size += CodedOutputStream
        .b(22, lunar);
    }
    if (((bitField0_ & 0x00400000) == 0x00400000)) {
      size += CodedOutputStream
        .computeBytesSize(23, getOrganizerBytes());
    }
    if (((bitField0_ & 0x00800000) == 0x00800000)) {
      size += CodedOutputStream
        .computeBytesSize(24, getAttendeesBytes());
    }
    if (((bitField0_ & 0x01000000) == 0x01000000)) {
      size += CodedOutputStream
        .computeBytesSize(25, getSubjectBytes());
    }
    if (((bitField0_ & 0x02000000) == 0x02000000)) {
      size += CodedOutputStream
        .computeBytesSize(26, getUidBytes());
    }
    if (((bitField0_ & 0x04000000) == 0x04000000)) {
      size += CodedOutputStream
        .computeBytesSize(27, getGoogleIdBytes());
    }
    if (((bitField0_ & 0x08000000) == 0x08000000)) {
      size += CodedOutputStream
        .computeBytesSize(28, getSyncIdBytes());
    }
    if (((bitField0_ & 0x10000000) == 0x10000000)) {
      size += CodedOutputStream
        .computeBytesSize(29, getEtagBytes());
    }
    if (((bitField0_ & 0x20000000) == 0x20000000)) {
      size += CodedOutputStream
        .computeBytesSize(30, getEventUrlBytes());
    }
    // Each element is counted separately under its field number, matching the per-element writes
    // in writeTo.
    for (int i = 0; i < exceptions.size(); i++) {
      size += CodedOutputStream
        .b(31, (MessageLite) exceptions.get(i));
    }
    for (int i = 0; i < alarms.size(); i++) {
      size += CodedOutputStream
        .b(32, (MessageLite) alarms.get(i));
    }
    for (int i = 0; i < users.size(); i++) {
      size += CodedOutputStream
        .b(33, (MessageLite) users.get(i));
    }
    for (int i = 0; i < shares.size(); i++) {
      size += CodedOutputStream
        .b(34, (MessageLite) shares.get(i));
    }
    if (((bitField0_ & 0x40000000) == 0x40000000)) {
      size += CodedOutputStream
        .b(35, sequence);
    }
    if (((bitField0_ & 0x80000000) == 0x80000000)) {
      size += CodedOutputStream
        .computeBytesSize(36, getExtraDataBytes());
    }
    memoizedSerializedSize = size;

    return size;
  }

  /**
   * Changing this value makes instances serialized with the current value unreadable.
   */
  private static final long serialVersionUID = 0L;
  @Override
  protected Object writeReplace() {
    return super.writeReplace();
  }

  /**
   * Parses the whole array through a fresh builder; malformed bytes surface as
   * InvalidProtocolBufferException.
   */
  public static RiliProtos$ProtoSchedule parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    return ((ProtoScheduleBuilder) newBuilder().mergeFrom(data)).buildParsed();
  }
}
