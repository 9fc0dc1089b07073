package com.sollerix.android.calendar365.calendar.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Lite message with eighteen optional fields numbered 1 to 18. isInitialized demands timestamp,
 * title, startTime and endTime; the rest may be absent.
 */
public final class RiliProtos$ProtoCalendar extends
    GeneratedMessageLite {
  private RiliProtos$ProtoCalendar(CalendarProtoBuilder builder) {
    super(builder);
  }
  /**
   * Leaves every field at its Java default. It is private and used only for the default instance,
   * which initFields fills right after.
   */
  private RiliProtos$ProtoCalendar(boolean noInit) {}

  /**
   * Shared empty instance: bitField0_ is 0, so every has method and isInitialized return false.
   */
  private static final RiliProtos$ProtoCalendar defaultInstance = new RiliProtos$ProtoCalendar(true);
  static {
    defaultInstance.initFields();
  }
  public static RiliProtos$ProtoCalendar getDefaultInstance() {
    return defaultInstance;
  }

  public static CalendarProtoBuilder newBuilder() { return CalendarProtoBuilder.create(); }

  /**
   * One presence bit per field, bit n-1 for field n; for example startTime (field 3) is 0x4 and
   * extra (field 18) is 0x20000.
   */
  int bitField0_;
  long timestamp;
  public boolean hasTimestamp() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getTimestamp() { return timestamp; }

  Object title;
  public boolean hasTitle() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  // String fields hold either a String or its UTF-8 ByteString; each form is cached on first use.
  public String getTitle() {
    Object ref = title;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      // Bytes that are not valid UTF-8 still decode to a String. Only valid bytes are replaced by
      // that String, so invalid input is decoded again on every call and written back unchanged.
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        title = s;
      }
      return s;
    }
  }
  /**
   * Swaps the stored String for its UTF-8 bytes so the size pass and writeTo encode it only once;
   * getTitle later turns it back into a String.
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

  long startTime;
  public boolean hasStartTime() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public long getStartTime() { return startTime; }

  long endTime;
  public boolean hasEndTime() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public long getEndTime() { return endTime; }

  long updateTime;
  public boolean hasUpdateTime() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public long getUpdateTime() { return updateTime; }

  Object location;
  public boolean hasLocation() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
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

  Object color;
  public boolean hasColor() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  public String getColor() {
    Object ref = color;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        color = s;
      }
      return s;
    }
  }
  private ByteString getColorBytes() {
    Object ref = color;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      color = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object memo;
  public boolean hasMemo() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  public String getMemo() {
    Object ref = memo;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        memo = s;
      }
      return s;
    }
  }
  private ByteString getMemoBytes() {
    Object ref = memo;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      memo = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  int repeatType;
  public boolean hasRepeatType() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }
  public int getRepeatType() { return repeatType; }

  int repeatCount;
  public boolean hasRepeatCount() {
    return ((bitField0_ & 0x00000200) == 0x00000200);
  }
  public int getRepeatCount() { return repeatCount; }

  int priority;
  public boolean hasPriority() {
    return ((bitField0_ & 0x00000400) == 0x00000400);
  }
  public int getPriority() { return priority; }

  int flags;
  public boolean hasFlags() {
    return ((bitField0_ & 0x00000800) == 0x00000800);
  }
  public int getFlags() { return flags; }

  Object category;
  public boolean hasCategory() {
    return ((bitField0_ & 0x00001000) == 0x00001000);
  }
  public String getCategory() {
    Object ref = category;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        category = s;
      }
      return s;
    }
  }
  private ByteString getCategoryBytes() {
    Object ref = category;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      category = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  int order;
  public boolean hasOrder() {
    return ((bitField0_ & 0x00002000) == 0x00002000);
  }
  public int getOrder() { return order; }

  Object remark;
  public boolean hasRemark() {
    return ((bitField0_ & 0x00004000) == 0x00004000);
  }
  public String getRemark() {
    Object ref = remark;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        remark = s;
      }
      return s;
    }
  }
  private ByteString getRemarkBytes() {
    Object ref = remark;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      remark = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  int status;
  public boolean hasStatus() {
    return ((bitField0_ & 0x00008000) == 0x00008000);
  }
  public int getStatus() { return status; }

  Object tag;
  public boolean hasTag() {
    return ((bitField0_ & 0x00010000) == 0x00010000);
  }
  public String getTag() {
    Object ref = tag;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        tag = s;
      }
      return s;
    }
  }
  private ByteString getTagBytes() {
    Object ref = tag;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      tag = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object extra;
  public boolean hasExtra() {
    return ((bitField0_ & 0x00020000) == 0x00020000);
  }
  public String getExtra() {
    Object ref = extra;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        extra = s;
      }
      return s;
    }
  }
  private ByteString getExtraBytes() {
    Object ref = extra;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      extra = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Strings start as "" and numbers as 0, so the getters and Bytes converters never meet null on
   * the default instance.
   */
  private void initFields() {
    timestamp = 0L;
    title = "";
    startTime = 0L;
    endTime = 0L;
    updateTime = 0L;
    location = "";
    color = "";
    memo = "";
    repeatType = 0;
    repeatCount = 0;
    priority = 0;
    flags = 0;
    category = "";
    order = 0;
    remark = "";
    status = 0;
    tag = "";
    extra = "";
  }
  /**
   * -1 means not yet checked, 0 false, 1 true. The answer is cached and nothing here resets it, so
   * fields must not change after the first call.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // The four required fields are checked in field order; the first one missing fails the whole
    // message.
    if (!hasTimestamp()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasTitle()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasStartTime()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasEndTime()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Runs the size pass first so the size memo and the cached ByteString forms exist before
    // anything is written.
    getSerializedSize();
    // Fields go out in field-number order, each only when its presence bit is set; a cleared bit
    // adds no bytes even if the field holds a value.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.a(1, timestamp);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      // Field numbers are part of the wire format; renumbering breaks reading of data already
      // encoded.
      output.writeBytes(2, getTitleBytes());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.a(3, startTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.a(4, endTime);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.a(5, updateTime);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeBytes(6, getLocationBytes());
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.writeBytes(7, getColorBytes());
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.writeBytes(8, getMemoBytes());
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      output.a(9, repeatType);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      output.a(10, repeatCount);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      output.a(11, priority);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      output.a(12, flags);
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      output.writeBytes(13, getCategoryBytes());
    }
    if (((bitField0_ & 0x00002000) == 0x00002000)) {
      output.a(14, order);
    }
    if (((bitField0_ & 0x00004000) == 0x00004000)) {
      output.writeBytes(15, getRemarkBytes());
    }
    if (((bitField0_ & 0x00008000) == 0x00008000)) {
      output.a(16, status);
    }
    if (((bitField0_ & 0x00010000) == 0x00010000)) {
      output.writeBytes(17, getTagBytes());
    }
    if (((bitField0_ & 0x00020000) == 0x00020000)) {
      output.writeBytes(18, getExtraBytes());
    }
  }

  /**
   * -1 means not computed. The sum is cached for good, so a field changed after the first call
   * leaves this size stale.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .b(1, timestamp);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      // computeBytesSize counts tag, length prefix and bytes: title "abc" as field 2 costs 1 + 1 +
      // 3 = 5 bytes.
      size += CodedOutputStream
        .computeBytesSize(2, getTitleBytes());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .b(3, startTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .b(4, endTime);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .b(5, updateTime);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .computeBytesSize(6, getLocationBytes());
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream
        .computeBytesSize(7, getColorBytes());
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream
        .computeBytesSize(8, getMemoBytes());
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream
        .b(9, repeatType);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      size += CodedOutputStream
        .b(10, repeatCount);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      size += CodedOutputStream
        .b(11, priority);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      size += CodedOutputStream
        .b(12, flags);
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      size += CodedOutputStream
        .computeBytesSize(13, getCategoryBytes());
    }
    if (((bitField0_ & 0x00002000) == 0x00002000)) {
      size += CodedOutputStream
        .b(14, order);
    }
    if (((bitField0_ & 0x00004000) == 0x00004000)) {
      size += CodedOutputStream
        .computeBytesSize(15, getRemarkBytes());
    }
    if (((bitField0_ & 0x00008000) == 0x00008000)) {
      size += CodedOutputStream
        .b(16, status);
    }
    if (((bitField0_ & 0x00010000) == 0x00010000)) {
      // From field 16 on the tag takes two bytes: (17 << 3) | 2 = 138 is above 127, so tag "xyz"
      // costs 2 + 1 + 3 = 6 bytes.
      size += CodedOutputStream
        .computeBytesSize(17, getTagBytes());
    }
    if (((bitField0_ & 0x00020000) == 0x00020000)) {
      size += CodedOutputStream
        .computeBytesSize(18, getExtraBytes());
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
   * Parses the whole array through a fresh builder; malformed input surfaces as
   * InvalidProtocolBufferException.
   */
  public static RiliProtos$ProtoCalendar parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    return ((CalendarProtoBuilder) newBuilder().mergeFrom(data)).buildParsed();
  }
}
