package com.sollerix.android.calendar365.calendar.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.io.IOException;

/**
 * Share entry, carried as field 34 of RiliProtos$ProtoSchedule. shareId, role and status are
 * required; userId, createTime and the four strings are optional.
 */
public final class RiliProtos$ProtoScheduleShare extends
    GeneratedMessageLite {
  private RiliProtos$ProtoScheduleShare(ProtoScheduleShareBuilder builder) {
    super(builder);
  }
  private RiliProtos$ProtoScheduleShare(boolean noInit) {}

  private static final RiliProtos$ProtoScheduleShare defaultInstance = new RiliProtos$ProtoScheduleShare(true);
  static {
    defaultInstance.initFields();
  }
  public static RiliProtos$ProtoScheduleShare getDefaultInstance() {
    return defaultInstance;
  }

  public static ProtoScheduleShareBuilder newBuilder() { return ProtoScheduleShareBuilder.create(); }

  /**
   * Bits 0x1 to 0x100 follow fields 1 to 9; message (field 9) is 0x100.
   */
  int bitField0_;
  long shareId;
  public boolean hasShareId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getShareId() { return shareId; }

  long userId;
  public boolean hasUserId() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public long getUserId() { return userId; }

  long createTime;
  public boolean hasCreateTime() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public long getCreateTime() { return createTime; }

  Object email;
  public boolean hasEmail() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  // String fields hold either a String or its UTF-8 ByteString; each form is cached on first use.
  public String getEmail() {
    Object ref = email;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      // Invalid UTF-8 still decodes but stays stored as bytes, so it is decoded again on every
      // call.
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        email = s;
      }
      return s;
    }
  }
  /**
   * Swaps the String for its UTF-8 bytes; getEmail later decodes and caches it back.
   */
  private ByteString getEmailBytes() {
    Object ref = email;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      email = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * role and status are long here, while RiliProtos$ProtoScheduleUser keeps role and status as
   * int; code moving values between the two must widen or cast.
   */
  long role;
  public boolean hasRole() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public long getRole() { return role; }

  long status;
  public boolean hasStatus() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  public long getStatus() { return status; }

  Object nickname;
  public boolean hasNickname() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  public String getNickname() {
    Object ref = nickname;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        nickname = s;
      }
      return s;
    }
  }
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

  Object avatarUrl;
  public boolean hasAvatarUrl() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  public String getAvatarUrl() {
    Object ref = avatarUrl;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        avatarUrl = s;
      }
      return s;
    }
  }
  private ByteString getAvatarUrlBytes() {
    Object ref = avatarUrl;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      avatarUrl = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object message;
  public boolean hasMessage() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }
  public String getMessage() {
    Object ref = message;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        message = s;
      }
      return s;
    }
  }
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

  /**
   * role and status take 0L because they are long fields.
   */
  private void initFields() {
    shareId = 0L;
    userId = 0L;
    createTime = 0L;
    email = "";
    role = 0L;
    status = 0L;
    nickname = "";
    avatarUrl = "";
    message = "";
  }
  /**
   * -1 unchecked, 0 false, 1 true; kept once computed.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    if (!hasShareId()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasRole()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasStatus()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Size pass first so the memo and the cached string bytes exist before writing.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.a(1, shareId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.a(2, userId);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.a(3, createTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeBytes(4, getEmailBytes());
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.a(5, role);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.a(6, status);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.writeBytes(7, getNicknameBytes());
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.writeBytes(8, getAvatarUrlBytes());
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
        .b(1, shareId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .b(2, userId);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .b(3, createTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      // Email "xyz" as field 4: 1 + 1 + 3 = 5 bytes.
      size += CodedOutputStream
        .computeBytesSize(4, getEmailBytes());
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .b(5, role);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .b(6, status);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream
        .computeBytesSize(7, getNicknameBytes());
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream
        .computeBytesSize(8, getAvatarUrlBytes());
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream
        .computeBytesSize(9, getMessageBytes());
    }
    // Cached for good; edits after the first call are not counted.
    memoizedSerializedSize = size;

    return size;
  }

  private static final long serialVersionUID = 0L;
  @Override
  protected Object writeReplace() {
    return super.writeReplace();
  }
}
