package com.sollerix.android.calendar365.calendar.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

/**
 * Lite message with five optional fields numbered 1 to 5 and no required-field check.
 */
public final class RiliProtos$ProtoCalendarUser extends
    GeneratedMessageLite {
  private RiliProtos$ProtoCalendarUser(boolean noInit) {}

  private static final RiliProtos$ProtoCalendarUser defaultInstance = new RiliProtos$ProtoCalendarUser(true);
  static {
    defaultInstance.initFields();
  }

  /**
   * Presence bits 0x1 to 0x10 follow fields 1 to 5; a field is written and sized only when its bit
   * is set.
   */
  private int bitField0_;
  private long userId;

  private long lastSyncTime;

  private long modifyTime;

  private int role;

  private Object nickname;
  // Converts a String value to its UTF-8 ByteString once and caches it.
  private ByteString getNicknameBytes() {
    Object ref = nickname;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      nickname = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * nickname starts as "" so getNicknameBytes has a String to convert on the default instance.
   */
  private void initFields() {
    userId = 0L;
    lastSyncTime = 0L;
    modifyTime = 0L;
    role = 0;
    nickname = "";
  }
  private byte memoizedIsInitialized = -1;

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Fills the size memo and the cached nickname bytes before writing.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.a(1, userId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.a(2, lastSyncTime);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.a(3, modifyTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.a(4, role);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeBytes(5, getNicknameBytes());
    }
  }

  /**
   * -1 means not computed; once stored the size is never recomputed, so later edits are not
   * counted.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .b(1, userId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .b(2, lastSyncTime);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .b(3, modifyTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .b(4, role);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .computeBytesSize(5, getNicknameBytes());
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
