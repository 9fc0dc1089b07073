package com.sollerix.android.calendar365.calendar.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.io.IOException;

/**
 * Alarm entry, carried as field 32 of RiliProtos$ProtoSchedule. alarmId, remindTime, createTime,
 * modifyTime and alarmType are required; startTime, endTime, duration and message are optional.
 */
public final class RiliProtos$ProtoScheduleAlarm extends
    GeneratedMessageLite {
  private RiliProtos$ProtoScheduleAlarm(AlarmProtoBuilder builder) {
    super(builder);
  }
  private RiliProtos$ProtoScheduleAlarm(boolean noInit) {}

  private static final RiliProtos$ProtoScheduleAlarm defaultInstance = new RiliProtos$ProtoScheduleAlarm(true);
  static {
    defaultInstance.initFields();
  }
  public static RiliProtos$ProtoScheduleAlarm getDefaultInstance() {
    return defaultInstance;
  }

  public static AlarmProtoBuilder newBuilder() { return AlarmProtoBuilder.create(); }

  /**
   * Presence bits 0x1 to 0x100 follow field numbers 1 to 9; message (field 9) is 0x100.
   */
  int bitField0_;
  long alarmId;
  public boolean hasAlarmId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getAlarmId() { return alarmId; }

  long startTime;
  public boolean hasStartTime() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public long getStartTime() { return startTime; }

  long endTime;
  public boolean hasEndTime() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public long getEndTime() { return endTime; }

  long remindTime;
  public boolean hasRemindTime() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public long getRemindTime() { return remindTime; }

  long createTime;
  public boolean hasCreateTime() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public long getCreateTime() { return createTime; }

  long modifyTime;
  public boolean hasModifyTime() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  public long getModifyTime() { return modifyTime; }

  int alarmType;
  public boolean hasAlarmType() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  public int getAlarmType() { return alarmType; }

  long duration;
  public boolean hasDuration() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  public long getDuration() { return duration; }

  Object message;
  public boolean hasMessage() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }
  // The field holds either a String or its UTF-8 ByteString; each form is cached on first use.
  public String getMessage() {
    Object ref = message;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      // Bytes that are not valid UTF-8 still decode, but stay stored as bytes and are decoded
      // again on the next call.
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        message = s;
      }
      return s;
    }
  }
  /**
   * Swaps the String for its UTF-8 bytes so the size and write passes encode it once.
   */
  private ByteString getMessageBytes() {
    Object ref = message;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      message = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  private void initFields() {
    alarmId = 0L;
    startTime = 0L;
    endTime = 0L;
    remindTime = 0L;
    createTime = 0L;
    modifyTime = 0L;
    alarmType = 0;
    duration = 0L;
    message = "";
  }
  /**
   * -1 unchecked, 0 false, 1 true; the answer is kept once computed, so required fields must be
   * set before the first call.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    if (!hasAlarmId()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasRemindTime()) {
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
    if (!hasAlarmType()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Size pass first so the memo and the cached message bytes exist before writing.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.a(1, alarmId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.a(2, startTime);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.a(3, endTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.a(4, remindTime);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.a(5, createTime);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.a(6, modifyTime);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.a(7, alarmType);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.a(8, duration);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      output.writeBytes(9, getMessageBytes());
    }
  }

  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .b(1, alarmId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .b(2, startTime);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .b(3, endTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .b(4, remindTime);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .b(5, createTime);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .b(6, modifyTime);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream
        .b(7, alarmType);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream
        .b(8, duration);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      // Message "ok" as field 9: 1 tag byte + 1 length byte + 2 = 4 bytes.
      size += CodedOutputStream
        .computeBytesSize(9, getMessageBytes());
    }
    // Kept for good; nothing here recomputes it after a field changes.
    memoizedSerializedSize = size;

    return size;
  }

  private static final long serialVersionUID = 0L;
  @Override
  protected Object writeReplace() {
    return super.writeReplace();
  }
}
