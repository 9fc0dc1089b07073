package com.sollerix.android.calendar365.calendar.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.io.IOException;

/**
 * Exception entry, carried as field 31 of RiliProtos$ProtoSchedule. exceptionTime, exceptionType
 * and content are required; location is optional.
 */
public final class RiliProtos$ProtoScheduleException extends
    GeneratedMessageLite {
  private RiliProtos$ProtoScheduleException(ProtoScheduleExceptionBuilder builder) {
    super(builder);
  }
  private RiliProtos$ProtoScheduleException(boolean noInit) {}

  private static final RiliProtos$ProtoScheduleException defaultInstance = new RiliProtos$ProtoScheduleException(true);
  static {
    defaultInstance.initFields();
  }
  public static RiliProtos$ProtoScheduleException getDefaultInstance() {
    return defaultInstance;
  }

  public static ProtoScheduleExceptionBuilder newBuilder() { return ProtoScheduleExceptionBuilder.create(); }

  /**
   * Bits 0x1 to 0x8 match fields 1 to 4; content (field 3) is 0x4.
   */
  int bitField0_;
  long exceptionTime;
  public boolean hasExceptionTime() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getExceptionTime() { return exceptionTime; }

  int exceptionType;
  public boolean hasExceptionType() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public int getExceptionType() { return exceptionType; }

  Object content;
  public boolean hasContent() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  // String fields hold either a String or its UTF-8 ByteString; each form is cached on first use.
  public String getContent() {
    Object ref = content;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      // Invalid UTF-8 still decodes but is not cached, so it is decoded again on each call and
      // written back as the original bytes.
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

  Object location;
  public boolean hasLocation() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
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

  /**
   * content starts as "" yet still counts as missing on the default instance, because its bit 0x4
   * is clear.
   */
  private void initFields() {
    exceptionTime = 0L;
    exceptionType = 0;
    content = "";
    location = "";
  }
  /**
   * -1 unchecked, 0 false, 1 true; the cached answer does not follow later edits.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    if (!hasExceptionTime()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasExceptionType()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasContent()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Size pass first so the memo and both cached string byte forms are ready before writing.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.a(1, exceptionTime);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.a(2, exceptionType);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeBytes(3, getContentBytes());
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeBytes(4, getLocationBytes());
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
        .b(1, exceptionTime);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .b(2, exceptionType);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      // Content "abc" as field 3: 1 + 1 + 3 = 5 bytes.
      size += CodedOutputStream
        .computeBytesSize(3, getContentBytes());
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .computeBytesSize(4, getLocationBytes());
    }
    memoizedSerializedSize = size;

    return size;
  }

  private static final long serialVersionUID = 0L;
  @Override
  protected Object writeReplace() {
    return super.writeReplace();
  }
}
