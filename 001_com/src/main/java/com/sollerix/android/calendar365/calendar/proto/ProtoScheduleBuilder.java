/*
 * Accumulates one schedule record, with its exception, alarm, user and share lists, and turns it
 * into a RiliProtos.ProtoSchedule through buildPartial, which hands the builder to the message
 * constructor. Forty-nine non-list fields need more than 32 presence bits. bitField0_ therefore
 * covers the first thirty-two (scheduleId through extraData), and bitField1_ covers the rest
 * (accessType through calendarUuid); the four lists carry no bits. Values arrive either through
 * the parse loop or through setters whose names do not always match the field they write, so any
 * change to one side must be checked against the bit the other side uses. prepareForShare strips
 * local data from the builder in place before a build.
 */
package com.sollerix.android.calendar365.calendar.proto;


import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builder of RiliProtos.ProtoSchedule, one row of the schedule table with its alarms and
 * shares.
 */
public final class ProtoScheduleBuilder extends GeneratedMessageLite.Builder<RiliProtos.ProtoSchedule, ProtoScheduleBuilder> {
  /**
   * Presence bits for the first 32 non-list fields. The last bit, 0x80000000 (extraData), is the
   * sign bit, so this int turns negative once that field is set; bit tests are unaffected.
   */
  int bitField0_;
  /**
   * Presence bits for the 17 fields from accessType (0x1) to calendarUuid (0x10000).
   */
  int bitField1_;
  long scheduleId = 0L;
  long calendarId = 0L;
  long createTime = 0L;
  long modifyTime = 0L;
  String title = "";
  String content = "";
  long startTime = 0L;
  long endTime = 0L;
  int repeatType = 0;
  int repeatInterval = 0;
  int priority = 0;
  int importance = 0;
  String location = "";
  String remindPattern = "";
  String repeatRule = "";
  String timezone = "";
  int status = 0;
  int category = 0;
  int visibility = 0;
  long lastRemindTime = 0L;
  int reminderCount = 0;
  int lunar = 0;
  String organizer = "";
  String attendees = "";
  String subject = "";
  String uid = "";
  String googleId = "";
  String syncId = "";
  String etag = "";
  String eventUrl = "";
  int sequence = 0;
  String extraData = "";
  /**
   * The four repeated fields are raw lists with no presence bit; parsing fills all four, and
   * addAlarms and addShares also append to two of them.
   */
  List exceptions = new ArrayList();
  List alarms = new ArrayList();
  List users = new ArrayList();
  List shares = new ArrayList();
  int accessType = 0;
  int alldayEvent = 0;
  String calendarType = "";
  int checkCompleted = 0;
  int duration = 0;
  long ownerId = 0L;
  int repeatCount = 0;
  String repeatDay = "";
  int repeatFinished = 0;
  String repeatMonth = "";
  String repeatMonthday = "";
  long repeatStopTime = 0L;
  String repeatWeekno = "";
  String repeatYearday = "";
  int statusBusy = 0;
  String syncState = "";
  String calendarUuid = "";

  private ProtoScheduleBuilder() {
  }

  static ProtoScheduleBuilder create() {
    return new ProtoScheduleBuilder();
  }

  @Override
  public ProtoScheduleBuilder clear() {
    // Both bit words are reset along with every field, and each list is replaced by a new one.
    super.clear();
    bitField0_ = 0;
    bitField1_ = 0;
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
    sequence = 0;
    extraData = "";
    exceptions = new ArrayList();
    alarms = new ArrayList();
    users = new ArrayList();
    shares = new ArrayList();
    accessType = 0;
    alldayEvent = 0;
    calendarType = "";
    checkCompleted = 0;
    duration = 0;
    ownerId = 0L;
    repeatCount = 0;
    repeatDay = "";
    repeatFinished = 0;
    repeatMonth = "";
    repeatMonthday = "";
    repeatStopTime = 0L;
    repeatWeekno = "";
    repeatYearday = "";
    statusBusy = 0;
    syncState = "";
    calendarUuid = "";
    return this;
  }

  @Override
  public ProtoScheduleBuilder clone() {
    // Copies through the wire form: the current state is built, then parsed into a fresh builder.
    return create().mergeFrom(buildPartial());
  }

  @Override
  public RiliProtos.ProtoSchedule getDefaultInstanceForType() {
    return RiliProtos.ProtoSchedule.getDefaultInstance();
  }

  public boolean isInitialized() {
    return true;
  }

  /**
   * The required marks of the message are not enforced: rows read from the database carry no
   * value for some of them.
   */
  public RiliProtos.ProtoSchedule build() {
    return buildPartial();
  }

  RiliProtos.ProtoSchedule buildParsed() throws InvalidProtocolBufferException {
    return buildPartial();
  }

  public RiliProtos.ProtoSchedule buildPartial() {
    // The message constructor receives this builder and reads its package-private fields,
    // including both bit words.
    return new RiliProtos.ProtoSchedule(this);
  }

  /**
   * Merges by reading the other message's wire form, which sets exactly its present fields and
   * appends its list entries.
   */
  @Override
  public ProtoScheduleBuilder mergeFrom(RiliProtos.ProtoSchedule other) {
    // A reference check against the shared default instance skips the serialize-and-parse round
    // trip when there is nothing to merge.
    if (other == RiliProtos.ProtoSchedule.getDefaultInstance()) return this;
    try {
      // mergeFrom(ByteString) from the protobuf base builder parses the bytes and lands in the
      // stream overload below.
      return mergeFrom(other.toByteString());
    } catch (InvalidProtocolBufferException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public ProtoScheduleBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    // Tag = field number << 3 | wire type: 8 is field 1 as a varint, and 42 is field 5 (5 << 3 |
    // 2) as a string. If a tag repeats, the field keeps its last value. The cases are not in field
    // order: 280 and 290 (fields 35 and 36) take the last two bits of bitField0_, even though the
    // list fields 31 to 34 come between them.
    while (true) {
      int wireTag = input.readTag();
      switch (wireTag) {
        // Tag 0 marks the end of input and returns the filled builder.
        case 0:
          return this;
        case 8: {
          bitField0_ |= 0x00000001;
          scheduleId = input.readInt64();
          break;
        }
        case 16: {
          bitField0_ |= 0x00000002;
          calendarId = input.readInt64();
          break;
        }
        case 24: {
          bitField0_ |= 0x00000004;
          createTime = input.readInt64();
          break;
        }
        case 32: {
          bitField0_ |= 0x00000008;
          modifyTime = input.readInt64();
          break;
        }
        case 42: {
          bitField0_ |= 0x00000010;
          title = input.readString();
          break;
        }
        case 50: {
          bitField0_ |= 0x00000020;
          content = input.readString();
          break;
        }
        case 56: {
          bitField0_ |= 0x00000040;
          startTime = input.readInt64();
          break;
        }
        case 64: {
          bitField0_ |= 0x00000080;
          endTime = input.readInt64();
          break;
        }
        case 72: {
          bitField0_ |= 0x00000100;
          repeatType = input.readInt32();
          break;
        }
        case 80: {
          bitField0_ |= 0x00000200;
          repeatInterval = input.readInt32();
          break;
        }
        case 88: {
          bitField0_ |= 0x00000400;
          priority = input.readInt32();
          break;
        }
        case 96: {
          bitField0_ |= 0x00000800;
          importance = input.readInt32();
          break;
        }
        case 106: {
          bitField0_ |= 0x00001000;
          location = input.readString();
          break;
        }
        case 114: {
          bitField0_ |= 0x00002000;
          remindPattern = input.readString();
          break;
        }
        case 122: {
          bitField0_ |= 0x00004000;
          repeatRule = input.readString();
          break;
        }
        // 130 is field 16 (16 << 3 | 2) and gets bit 0x8000; up to field 30, field n uses bit 1 <<
        // (n - 1).
        case 130: {
          bitField0_ |= 0x00008000;
          timezone = input.readString();
          break;
        }
        case 136: {
          bitField0_ |= 0x00010000;
          status = input.readInt32();
          break;
        }
        case 144: {
          bitField0_ |= 0x00020000;
          category = input.readInt32();
          break;
        }
        case 152: {
          bitField0_ |= 0x00040000;
          visibility = input.readInt32();
          break;
        }
        case 160: {
          bitField0_ |= 0x00080000;
          lastRemindTime = input.readInt64();
          break;
        }
        case 168: {
          bitField0_ |= 0x00100000;
          reminderCount = input.readInt32();
          break;
        }
        case 176: {
          bitField0_ |= 0x00200000;
          lunar = input.readInt32();
          break;
        }
        case 186: {
          bitField0_ |= 0x00400000;
          organizer = input.readString();
          break;
        }
        case 194: {
          bitField0_ |= 0x00800000;
          attendees = input.readString();
          break;
        }
        case 202: {
          bitField0_ |= 0x01000000;
          subject = input.readString();
          break;
        }
        case 210: {
          bitField0_ |= 0x02000000;
          uid = input.readString();
          break;
        }
        case 218: {
          bitField0_ |= 0x04000000;
          googleId = input.readString();
          break;
        }
        case 226: {
          bitField0_ |= 0x08000000;
          syncId = input.readString();
          break;
        }
        case 234: {
          bitField0_ |= 0x10000000;
          etag = input.readString();
          break;
        }
        case 242: {
          bitField0_ |= 0x20000000;
          eventUrl = input.readString();
          break;
        }
        // 280 = 35 << 3, field 35 as a varint. It holds bit 0x40000000 because fields 31 to 34 are
        // lists without bits.
        case 280: {
          bitField0_ |= 0x40000000;
          sequence = input.readInt32();
          break;
        }
        // 290 = 36 << 3 | 2. Bit 0x80000000 is the last one in bitField0_, so the scalar fields
        // after this one move to bitField1_.
        case 290: {
          bitField0_ |= 0x80000000;
          extraData = input.readString();
          break;
        }
        // Tags 250, 258, 266 and 274 are fields 31 to 34, each a length-delimited sub-message.
        // Every occurrence is parsed by its own fresh builder and appended to its list, so repeats
        // accumulate.
        case 250: {
          ProtoScheduleExceptionBuilder sub = ProtoScheduleExceptionBuilder.create();
          input.readMessage(sub, extensionRegistry);
          exceptions.add(sub.buildPartial());
          break;
        }
        case 258: {
          AlarmProtoBuilder sub = AlarmProtoBuilder.create();
          input.readMessage(sub, extensionRegistry);
          alarms.add(sub.buildPartial());
          break;
        }
        case 266: {
          ProtoScheduleUserBuilder sub = ProtoScheduleUserBuilder.create();
          input.readMessage(sub, extensionRegistry);
          users.add(sub.buildPartial());
          break;
        }
        case 274: {
          ProtoScheduleShareBuilder sub = ProtoScheduleShareBuilder.create();
          input.readMessage(sub, extensionRegistry);
          shares.add(sub.buildPartial());
          break;
        }
        // 296 = 37 << 3 starts bitField1_ at 0x1. From here, field n maps to bit 1 << (n - 37);
        // for example, field 53 (tag 426 = 53 << 3 | 2) gets 0x10000.
        case 296: {
          bitField1_ |= 0x00000001;
          accessType = input.readInt32();
          break;
        }
        case 304: {
          bitField1_ |= 0x00000002;
          alldayEvent = input.readInt32();
          break;
        }
        case 314: {
          bitField1_ |= 0x00000004;
          calendarType = input.readString();
          break;
        }
        case 320: {
          bitField1_ |= 0x00000008;
          checkCompleted = input.readInt32();
          break;
        }
        case 328: {
          bitField1_ |= 0x00000010;
          duration = input.readInt32();
          break;
        }
        case 336: {
          bitField1_ |= 0x00000020;
          ownerId = input.readInt64();
          break;
        }
        case 344: {
          bitField1_ |= 0x00000040;
          repeatCount = input.readInt32();
          break;
        }
        case 354: {
          bitField1_ |= 0x00000080;
          repeatDay = input.readString();
          break;
        }
        case 360: {
          bitField1_ |= 0x00000100;
          repeatFinished = input.readInt32();
          break;
        }
        case 370: {
          bitField1_ |= 0x00000200;
          repeatMonth = input.readString();
          break;
        }
        case 378: {
          bitField1_ |= 0x00000400;
          repeatMonthday = input.readString();
          break;
        }
        case 384: {
          bitField1_ |= 0x00000800;
          repeatStopTime = input.readInt64();
          break;
        }
        case 394: {
          bitField1_ |= 0x00001000;
          repeatWeekno = input.readString();
          break;
        }
        case 402: {
          bitField1_ |= 0x00002000;
          repeatYearday = input.readString();
          break;
        }
        case 408: {
          bitField1_ |= 0x00004000;
          statusBusy = input.readInt32();
          break;
        }
        case 418: {
          bitField1_ |= 0x00008000;
          syncState = input.readString();
          break;
        }
        case 426: {
          bitField1_ |= 0x00010000;
          calendarUuid = input.readString();
          break;
        }
        default: {
          // Unknown tags are skipped and their data dropped; a false result, given for an
          // end-group tag, stops the merge early.
          if (!input.skipField(wireTag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Writes scheduleId under bit 0x1; getId reads the same field.
   */
  public ProtoScheduleBuilder setId(long value) {
    bitField0_ |= 0x00000001;
    scheduleId = value;
    return this;
  }

  public ProtoScheduleBuilder setAccessType(int value) {
    bitField1_ |= 0x00000001;
    accessType = value;
    return this;
  }

  public ProtoScheduleBuilder setAlldayEvent(int value) {
    bitField1_ |= 0x00000002;
    alldayEvent = value;
    return this;
  }

  public ProtoScheduleBuilder setCalendarId(long value) {
    bitField0_ |= 0x00000002;
    calendarId = value;
    return this;
  }

  /**
   * The presence bit for calendarUuid lives in bitField1_, so its null branch clears that word,
   * not bitField0_.
   */
  public ProtoScheduleBuilder setCalendarUuid(String value) {
    if (value == null) {
      bitField1_ &= ~0x00010000;
      calendarUuid = "";
      return this;
    }
    bitField1_ |= 0x00010000;
    calendarUuid = value;
    return this;
  }

  public ProtoScheduleBuilder setCheckCompleted(int value) {
    bitField1_ |= 0x00000008;
    checkCompleted = value;
    return this;
  }

  public ProtoScheduleBuilder setCreated(long value) {
    bitField0_ |= 0x00000004;
    createTime = value;
    return this;
  }

  /**
   * Writes content (field 6, bit 0x20). A null clears the bit and leaves the empty string, as in
   * every String setter here.
   */
  public ProtoScheduleBuilder setDescription(String value) {
    if (value == null) {
      bitField0_ &= ~0x00000020;
      content = "";
      return this;
    }
    bitField0_ |= 0x00000020;
    content = value;
    return this;
  }

  public ProtoScheduleBuilder setDuration(int value) {
    bitField1_ |= 0x00000010;
    duration = value;
    return this;
  }

  public ProtoScheduleBuilder setLocation(String value) {
    if (value == null) {
      bitField0_ &= ~0x00001000;
      location = "";
      return this;
    }
    bitField0_ |= 0x00001000;
    location = value;
    return this;
  }

  public ProtoScheduleBuilder setModified(long value) {
    bitField0_ |= 0x00000008;
    modifyTime = value;
    return this;
  }

  public ProtoScheduleBuilder setOwnerId(long value) {
    bitField1_ |= 0x00000020;
    ownerId = value;
    return this;
  }

  public ProtoScheduleBuilder setRepeatCount(int value) {
    bitField1_ |= 0x00000040;
    repeatCount = value;
    return this;
  }

  public ProtoScheduleBuilder setRepeatDay(String value) {
    if (value == null) {
      bitField1_ &= ~0x00000080;
      repeatDay = "";
      return this;
    }
    bitField1_ |= 0x00000080;
    repeatDay = value;
    return this;
  }

  public ProtoScheduleBuilder setRepeatFinished(int value) {
    bitField1_ |= 0x00000100;
    repeatFinished = value;
    return this;
  }

  /**
   * Writes repeatInterval, field 10, bit 0x200.
   */
  public ProtoScheduleBuilder setRepeatFrequency(int value) {
    bitField0_ |= 0x00000200;
    repeatInterval = value;
    return this;
  }

  public ProtoScheduleBuilder setRepeatMonth(String value) {
    if (value == null) {
      bitField1_ &= ~0x00000200;
      repeatMonth = "";
      return this;
    }
    bitField1_ |= 0x00000200;
    repeatMonth = value;
    return this;
  }

  public ProtoScheduleBuilder setRepeatMonthday(String value) {
    if (value == null) {
      bitField1_ &= ~0x00000400;
      repeatMonthday = "";
      return this;
    }
    bitField1_ |= 0x00000400;
    repeatMonthday = value;
    return this;
  }

  public ProtoScheduleBuilder setRepeatStopTime(long value) {
    bitField1_ |= 0x00000800;
    repeatStopTime = value;
    return this;
  }

  public ProtoScheduleBuilder setRepeatType(int value) {
    bitField0_ |= 0x00000100;
    repeatType = value;
    return this;
  }

  public ProtoScheduleBuilder setRepeatWeekno(String value) {
    if (value == null) {
      bitField1_ &= ~0x00001000;
      repeatWeekno = "";
      return this;
    }
    bitField1_ |= 0x00001000;
    repeatWeekno = value;
    return this;
  }

  public ProtoScheduleBuilder setRepeatYearday(String value) {
    if (value == null) {
      bitField1_ &= ~0x00002000;
      repeatYearday = "";
      return this;
    }
    bitField1_ |= 0x00002000;
    repeatYearday = value;
    return this;
  }

  public ProtoScheduleBuilder setStartTime(long value) {
    bitField0_ |= 0x00000040;
    startTime = value;
    return this;
  }

  public ProtoScheduleBuilder setStatusBusy(int value) {
    bitField1_ |= 0x00004000;
    statusBusy = value;
    return this;
  }

  public ProtoScheduleBuilder setTitle(String value) {
    if (value == null) {
      bitField0_ &= ~0x00000010;
      title = "";
      return this;
    }
    bitField0_ |= 0x00000010;
    title = value;
    return this;
  }

  /**
   * Writes eventUrl, field 30, bit 0x20000000.
   */
  public ProtoScheduleBuilder setUrl(String value) {
    if (value == null) {
      bitField0_ &= ~0x20000000;
      eventUrl = "";
      return this;
    }
    bitField0_ |= 0x20000000;
    eventUrl = value;
    return this;
  }

  public ProtoScheduleBuilder setCalendarType(String value) {
    if (value == null) {
      bitField1_ &= ~0x00000004;
      calendarType = "";
      return this;
    }
    bitField1_ |= 0x00000004;
    calendarType = value;
    return this;
  }

  public ProtoScheduleBuilder setSyncState(String value) {
    if (value == null) {
      bitField1_ &= ~0x00008000;
      syncState = "";
      return this;
    }
    bitField1_ |= 0x00008000;
    syncState = value;
    return this;
  }

  /**
   * Writes etag, the value parsed from tag 234 (field 29), under bit 0x10000000; uid and
   * calendarUuid are not touched.
   */
  public ProtoScheduleBuilder setUuid(String value) {
    if (value == null) {
      bitField0_ &= ~0x10000000;
      etag = "";
      return this;
    }
    bitField0_ |= 0x10000000;
    etag = value;
    return this;
  }

  public ProtoScheduleBuilder setTimezone(String value) {
    if (value == null) {
      bitField0_ &= ~0x00008000;
      timezone = "";
      return this;
    }
    bitField0_ |= 0x00008000;
    timezone = value;
    return this;
  }

  /**
   * Returns scheduleId whether or not bit 0x1 is set; after prepareForShare it reads 0.
   */
  public long getId() {
    return scheduleId;
  }

  /**
   * Appends after any parsed alarms; prepareForShare later discards the whole list.
   */
  public ProtoScheduleBuilder addAlarms(RiliProtos.ProtoScheduleAlarm value) {
    alarms.add(value);
    return this;
  }

  /**
   * Appends after any parsed shares; prepareForShare later discards the whole list.
   */
  public ProtoScheduleBuilder addShares(RiliProtos.ProtoScheduleShare value) {
    shares.add(value);
    return this;
  }

  /**
   * Leaves out what belongs to this phone only before the schedule is posted for sharing: the
   * local ids, the calendar it sits in, its sync state, its reminders and its invitees.
   */
  public ProtoScheduleBuilder prepareForShare() {
    // Drops the presence bits of scheduleId (0x1) and calendarId (0x2) and zeroes both values, so
    // neither field appears set in the built message.
    bitField0_ &= ~(0x00000001 | 0x00000002);
    scheduleId = 0L;
    calendarId = 0L;
    // Passing null takes the setters' null branch, which clears bitField1_ bits 0x10000 and 0x8000
    // and resets both strings to empty.
    setCalendarUuid(null);
    setSyncState(null);
    // New lists replace alarms and shares; exceptions, users and every other field, etag included,
    // pass through unchanged. The builder itself is changed and returned, so call this before
    // build, and the removed values cannot be recovered from it.
    alarms = new ArrayList();
    shares = new ArrayList();
    return this;
  }
}
