/*
 * Defines two immutable protobuf-lite messages: a birthday row and a reminder row, with the
 * birthday holding its reminders as nested messages. Each message is built once from its builder,
 * which hands over the values plus the presence bits that record which fields were set. Only
 * fields with a set bit are written or counted in the size; the reminder list has no bit and is
 * written entry by entry. Parsing goes through a fresh builder, and the serialized size is
 * computed once and memoized, since fields never change after construction.
 */
package com.sollerix.android.calendar365.calendar.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The birthday sync messages: a birthday row of the birthday provider with its reminders. Each
 * builder is a top-level class of this package.
 */
public final class BirthdayProtos {
/**
 * One row of the birthday table; alarm holds its reminders.
 */
public static final class ProtoBirthday extends
    GeneratedMessageLite {
  /**
   * Copies every value and the presence bits from the builder at build time.
   */
  ProtoBirthday(ProtoBirthdayBuilder builder) {
    super(builder);
    bitField0_ = builder.bitField0_;
    id = builder.id;
    birthdaytime = builder.birthdaytime;
    islunar = builder.islunar;
    created = builder.created;
    modified = builder.modified;
    isignoreyear = builder.isignoreyear;
    mobile = builder.mobile;
    name = builder.name;
    note = builder.note;
    ownerid = builder.ownerid;
    syncstate = builder.syncstate;
    uuid = builder.uuid;
    sex = builder.sex;
    year = builder.year;
    month = builder.month;
    day = builder.day;
    // The reminder list is copied and wrapped read-only, so later changes to the builder's list do
    // not reach this message. An empty list shares the empty constant instead.
    alarm = builder.alarm.isEmpty() ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList(builder.alarm));
  }
  /**
   * Used only for the default instance, which initFields then fills with zeros and empty strings.
   */
  private ProtoBirthday(boolean noInit) {}

  /**
   * The default instance has no presence bits set, so it serializes to zero bytes.
   */
  private static final ProtoBirthday defaultInstance = new ProtoBirthday(true);
  static {
    defaultInstance.initFields();
  }
  public static ProtoBirthday getDefaultInstance() {
    return defaultInstance;
  }
  public ProtoBirthday getDefaultInstanceForType() {
    return defaultInstance;
  }
  public static ProtoBirthdayBuilder newBuilder() { return ProtoBirthdayBuilder.create(); }
  public ProtoBirthdayBuilder newBuilderForType() { return newBuilder(); }
  /**
   * Copies this message into a new builder through that builder's mergeFrom.
   */
  public ProtoBirthdayBuilder toBuilder() { return newBuilder().mergeFrom(this); }
  public final boolean isInitialized() {
    return true;
  }
  public static ProtoBirthday parseFrom(byte[] data) throws InvalidProtocolBufferException {
    // Merges the bytes into a fresh builder and builds from it. Malformed bytes surface as
    // InvalidProtocolBufferException.
    return ((ProtoBirthdayBuilder) newBuilder().mergeFrom(data)).buildParsed();
  }

  /**
   * Presence bits, one for each field 1 to 16, running from 0x1 for id to 0x8000 for day.
   */
  int bitField0_;
  int id;
  public int getId() { return id; }
  long birthdaytime;
  public long getBirthdaytime() { return birthdaytime; }
  String islunar;
  public String getIslunar() { return islunar; }
  long created;
  public long getCreated() { return created; }
  long modified;
  public long getModified() { return modified; }
  int isignoreyear;
  public int getIsignoreyear() { return isignoreyear; }
  String mobile;
  public String getMobile() { return mobile; }
  String name;
  public String getName() { return name; }
  String note;
  public String getNote() { return note; }
  long ownerid;
  public long getOwnerid() { return ownerid; }
  String syncstate;
  public String getSyncstate() { return syncstate; }
  String uuid;
  public String getUuid() { return uuid; }
  int sex;
  public int getSex() { return sex; }
  int year;
  public int getYear() { return year; }
  int month;
  public int getMonth() { return month; }
  int day;
  public int getDay() { return day; }
  List alarm;
  public List getAlarmList() {
    return alarm;
  }
  /**
   * Returns the same value as getId.
   */
  public int getBirthdayId() { return id; }

  private void initFields() {
    id = 0;
    birthdaytime = 0L;
    islunar = "";
    created = 0L;
    modified = 0L;
    isignoreyear = 0;
    mobile = "";
    name = "";
    note = "";
    ownerid = 0L;
    syncstate = "";
    uuid = "";
    sex = 0;
    year = 0;
    month = 0;
    day = 0;
    // A shared immutable empty list, so getAlarmList does not return null on the default instance.
    alarm = Collections.emptyList();
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Computing the size first also memoizes each nested reminder's size, which writeMessage asks
    // for again to write its length prefix.
    getSerializedSize();
    // Fields are written in field-number order and only when their bit is set. A field without its
    // bit leaves no bytes, even if its value is not the default.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt32(1, id);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt64(2, birthdaytime);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeString(3, islunar);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeInt64(4, created);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeInt64(5, modified);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeInt32(6, isignoreyear);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.writeString(7, mobile);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.writeString(8, name);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      output.writeString(9, note);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      output.writeInt64(10, ownerid);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      output.writeString(11, syncstate);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      output.writeString(12, uuid);
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      output.writeInt32(13, sex);
    }
    if (((bitField0_ & 0x00002000) == 0x00002000)) {
      output.writeInt32(14, year);
    }
    if (((bitField0_ & 0x00004000) == 0x00004000)) {
      output.writeInt32(15, month);
    }
    if (((bitField0_ & 0x00008000) == 0x00008000)) {
      output.writeInt32(16, day);
    }
    // Each reminder becomes its own field 17 entry. Repeated fields carry no bit, and an empty
    // list writes nothing.
    for (int i = 0; i < alarm.size(); i++) {
      output.writeMessage(17, (MessageLite) alarm.get(i));
    }
  }

  /**
   * -1 means the size has not been computed yet; any real size is 0 or more.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // The memo stays valid because the fields are never changed after construction.
    if (size != -1) return size;

    size = 0;
    // Each field costs its tag plus its value. For example, id 5 in field 1 takes 2 bytes, while a
    // negative int32 takes 10 bytes for the value as a varint.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeInt32Size(1, id);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeInt64Size(2, birthdaytime);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream.computeStringSize(3, islunar);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream.computeInt64Size(4, created);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream.computeInt64Size(5, modified);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream.computeInt32Size(6, isignoreyear);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream.computeStringSize(7, mobile);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream.computeStringSize(8, name);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream.computeStringSize(9, note);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      size += CodedOutputStream.computeInt64Size(10, ownerid);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      size += CodedOutputStream.computeStringSize(11, syncstate);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      size += CodedOutputStream.computeStringSize(12, uuid);
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      size += CodedOutputStream.computeInt32Size(13, sex);
    }
    if (((bitField0_ & 0x00002000) == 0x00002000)) {
      size += CodedOutputStream.computeInt32Size(14, year);
    }
    if (((bitField0_ & 0x00004000) == 0x00004000)) {
      size += CodedOutputStream.computeInt32Size(15, month);
    }
    // Field 16 needs a two-byte tag, because 16<<3 = 128 does not fit in one varint byte. So day 3
    // costs 3 bytes.
    if (((bitField0_ & 0x00008000) == 0x00008000)) {
      size += CodedOutputStream.computeInt32Size(16, day);
    }
    for (int i = 0; i < alarm.size(); i++) {
      // Each entry costs its tag, a length prefix and the nested message's own size.
      size += CodedOutputStream.computeMessageSize(17, (MessageLite) alarm.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;
}

/**
 * One row of the birthday_alarm table.
 */
public static final class ProtoBirthdayAlarm extends
    GeneratedMessageLite {
  /**
   * Copies the four values and their presence bits from the builder.
   */
  ProtoBirthdayAlarm(ProtoBirthdayAlarmBuilder builder) {
    super(builder);
    bitField0_ = builder.bitField0_;
    id = builder.id;
    alarmId = builder.alarmId;
    beforeMinutes = builder.beforeMinutes;
    birthdayId = builder.birthdayId;
  }
  private ProtoBirthdayAlarm(boolean noInit) {}

  private static final ProtoBirthdayAlarm defaultInstance = new ProtoBirthdayAlarm(true);
  static {
    defaultInstance.initFields();
  }
  public static ProtoBirthdayAlarm getDefaultInstance() {
    return defaultInstance;
  }
  public ProtoBirthdayAlarm getDefaultInstanceForType() {
    return defaultInstance;
  }
  public static ProtoBirthdayAlarmBuilder newBuilder() { return ProtoBirthdayAlarmBuilder.create(); }
  public ProtoBirthdayAlarmBuilder newBuilderForType() { return newBuilder(); }
  public ProtoBirthdayAlarmBuilder toBuilder() { return newBuilder().mergeFrom(this); }
  public final boolean isInitialized() {
    return true;
  }
  public static ProtoBirthdayAlarm parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return ((ProtoBirthdayAlarmBuilder) newBuilder().mergeFrom(data)).buildParsed();
  }

  /**
   * Presence bits: 0x1 for id, 0x2 for alarmId, 0x4 for beforeMinutes and 0x8 for birthdayId.
   */
  int bitField0_;
  int id;
  public int getId() { return id; }
  int alarmId;
  public int getAlarmId() { return alarmId; }
  int beforeMinutes;
  public int getBeforeMinutes() { return beforeMinutes; }
  int birthdayId;
  public int getBirthdayId() { return birthdayId; }

  private void initFields() {
    id = 0;
    alarmId = 0;
    beforeMinutes = 0;
    birthdayId = 0;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Memoizes the size before writing, as the birthday message's writeTo does.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt32(1, id);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt32(2, alarmId);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeInt32(3, beforeMinutes);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeInt32(4, birthdayId);
    }
  }

  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // Same memo as in ProtoBirthday: the size is computed once and then reused.
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeInt32Size(1, id);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeInt32Size(2, alarmId);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream.computeInt32Size(3, beforeMinutes);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream.computeInt32Size(4, birthdayId);
    }
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;
}
}
