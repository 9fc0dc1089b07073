package com.sollerix.android.calendar365.calendar.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.io.IOException;

/**
 * User entry, carried as field 33 of RiliProtos$ProtoSchedule. scheduleUserId, userId, createTime,
 * role and status are required; permission, order, notify, email and nickname are optional.
 */
public final class RiliProtos$ProtoScheduleUser extends
    GeneratedMessageLite {

  private RiliProtos$ProtoScheduleUser(ProtoScheduleUserBuilder builder) {
    super(builder);
  }
  private RiliProtos$ProtoScheduleUser(boolean noInit) {}

  private static final RiliProtos$ProtoScheduleUser defaultInstance = new RiliProtos$ProtoScheduleUser(true);
  static {
    defaultInstance.initFields();
  }
  public static RiliProtos$ProtoScheduleUser getDefaultInstance() {
    return defaultInstance;
  }

  public static ProtoScheduleUserBuilder newBuilder() { return ProtoScheduleUserBuilder.create(); }

  /**
   * Bits 0x1 to 0x200 follow fields 1 to 10; nickname (field 10) is 0x200.
   */
  int bitField0_;
  long scheduleUserId;
  public boolean hasScheduleUserId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getScheduleUserId() { return scheduleUserId; }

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

  int role;
  public boolean hasRole() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public int getRole() { return role; }

  int status;
  public boolean hasStatus() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public int getStatus() { return status; }

  int permission;
  public boolean hasPermission() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  public int getPermission() { return permission; }

  int order;
  public boolean hasOrder() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  public int getOrder() { return order; }

  int notify;
  public boolean hasNotify() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  public int getNotify() { return notify; }

  Object email;
  public boolean hasEmail() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }
  // String fields hold either a String or its UTF-8 ByteString; each form is cached on first use.
  public String getEmail() {
    Object ref = email;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      // Invalid UTF-8 still decodes but is not cached, so it is decoded again on each call and
      // written back unchanged.
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        email = s;
      }
      return s;
    }
  }
  /**
   * Swaps the String for its UTF-8 bytes so the size and write passes encode it only once.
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

  Object nickname;
  public boolean hasNickname() {
    return ((bitField0_ & 0x00000200) == 0x00000200);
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

  /**
   * Numbers start at 0 and strings at "", so the Bytes converters never meet null on the default
   * instance.
   */
  private void initFields() {
    scheduleUserId = 0L;
    userId = 0L;
    createTime = 0L;
    role = 0;
    status = 0;
    permission = 0;
    order = 0;
    notify = 0;
    email = "";
    nickname = "";
  }
  /**
   * -1 unchecked, 0 false, 1 true; the five required fields must be set before the first call,
   * since the result is kept.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    if (!hasScheduleUserId()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasUserId()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasCreateTime()) {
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
      output.a(1, scheduleUserId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.a(2, userId);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.a(3, createTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.a(4, role);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.a(5, status);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.a(6, permission);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.a(7, order);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.a(8, notify);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      output.writeBytes(9, getEmailBytes());
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      // Field 10 still has a one-byte tag: (10 << 3) | 2 = 82 fits in seven bits, so nickname
      // "abc" costs 1 + 1 + 3 = 5 bytes.
      output.writeBytes(10, getNicknameBytes());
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
        .b(1, scheduleUserId);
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
      size += CodedOutputStream
        .b(4, role);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .b(5, status);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .b(6, permission);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream
        .b(7, order);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream
        .b(8, notify);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream
        .computeBytesSize(9, getEmailBytes());
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      size += CodedOutputStream
        .computeBytesSize(10, getNicknameBytes());
    }
    // Cached for good; nothing here recomputes it after a field changes.
    memoizedSerializedSize = size;

    return size;
  }

  private static final long serialVersionUID = 0L;
  @Override
  protected Object writeReplace() {
    return super.writeReplace();
  }
}
