/*
 * Protobuf-lite messages for calendars, for schedules, and for the alarm, exception, share and
 * user entries a schedule carries, seven message types in all. A builder hands its values to a
 * message through a package-private constructor. parseFrom goes the other way: it merges bytes
 * into a fresh builder and builds from it. Presence is kept in bitField0_ and, for four of the
 * types, in bitField1_. The has methods test those bits, and getSerializedSize and writeTo emit
 * only flagged fields, in ascending field number. ProtoSchedule holds the four entry kinds as
 * repeated fields 31 to 34 and recurses into them when checking required fields and sizing.
 */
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
import java.util.ArrayList;

/**
 * The schedule sync and share messages. Each message type is a nested class here; its builder is a
 * top-level class of this package.
 */
public final class RiliProtos {
/**
 * Calendar record whose isInitialized requires timestamp, title, startTime and endTime. Fields 1
 * to 18 keep their presence in bits 0 to 17 of bitField0_, and fields 19 to 28 in bits 0 to 9 of
 * bitField1_. A field's bit index is therefore its number minus 1 in the first word, or minus 19
 * in the second.
 */
public static final class ProtoCalendar extends
    GeneratedMessageLite {
  /**
   * Copies every value and both presence words from the builder as they stand, sharing the String
   * or ByteString references without re-encoding. No required-field check happens here, so a
   * message lacking timestamp can be built; only isInitialized reports it.
   */
  ProtoCalendar(CalendarProtoBuilder builder) {
    super(builder);
    bitField0_ = builder.bitField0_;
    bitField1_ = builder.bitField1_;
    timestamp = builder.timestamp;
    title = builder.title;
    startTime = builder.startTime;
    endTime = builder.endTime;
    updateTime = builder.updateTime;
    location = builder.location;
    color = builder.color;
    memo = builder.memo;
    repeatType = builder.repeatType;
    repeatCount = builder.repeatCount;
    priority = builder.priority;
    flags = builder.flags;
    category = builder.category;
    order = builder.order;
    remark = builder.remark;
    status = builder.status;
    tag = builder.tag;
    extra = builder.extra;
    id = builder.id;
    dataDomain = builder.dataDomain;
    isPrimary = builder.isPrimary;
    isPublic = builder.isPublic;
    pubStatusOnly = builder.pubStatusOnly;
    searchable = builder.searchable;
    ownerId = builder.ownerId;
    syncState = builder.syncState;
    timezone = builder.timezone;
    uuid = builder.uuid;
  }
  /**
   * Used only for defaultInstance. It leaves every Object field null and both presence words zero.
   * The static block must run initFields before any getter is used, because getTitle on a null
   * title would cast null to ByteString and then fail in toStringUtf8.
   */
  private ProtoCalendar(boolean noInit) {}

  private static final ProtoCalendar defaultInstance = new ProtoCalendar(true);
  static {
    defaultInstance.initFields();
  }
  /**
   * The shared empty message. Both presence words are zero, so each has method returns false,
   * while the getters return 0 or the empty string set by initFields. getDefaultInstanceForType
   * hands back this same object.
   */
  public static ProtoCalendar getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Each call yields a fresh builder from CalendarProtoBuilder.create; that builder's fields are
   * what the package-private constructor copies.
   */
  public static CalendarProtoBuilder newBuilder() { return CalendarProtoBuilder.create(); }

  /**
   * Bit n flags field n+1. For example, 0x13 sets bits 0, 1 and 4, so hasTimestamp, hasTitle and
   * hasUpdateTime return true. writeTo then emits only fields 1, 2 and 5, even if other fields
   * hold non-default values.
   */
  int bitField0_;
  long timestamp;
  /**
   * The mask reads a single bit. A zero timestamp with the bit set still counts as present and is
   * written as field 1. A non-zero timestamp with the bit clear is neither reported nor written.
   */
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
    // When the bytes are not valid UTF-8, toStringUtf8 still returns a decoded string, but it is
    // not stored. The field keeps the original bytes, so a later writeTo sends those exact bytes
    // back rather than the lossy decoded text. Each such call decodes again.
    Object ref = title;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        title = s;
      }
      return s;
    }
  }
  /**
   * Called only by writeTo and getSerializedSize of this class. Once the encoded bytes are stored,
   * a later getTitle decodes and caches a String again, so the field can switch between the two
   * forms. For valid text both forms hold the same characters. Because writeTo calls
   * getSerializedSize first, writeTo finds the ByteString already cached.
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

  /**
   * Field 6, flagged by 0x20. It is decoded, encoded and cached exactly like title, by the getter
   * pair below.
   */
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

  /**
   * Written as int32 field 9. A negative value is sign-extended on the wire and takes ten bytes
   * after its tag, as with every int field in these messages.
   */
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

  /**
   * Field 11. getCalendarType further down returns this same value, so both names share the
   * presence bit 0x400.
   */
  int priority;
  public boolean hasPriority() {
    return ((bitField0_ & 0x00000400) == 0x00000400);
  }
  public int getPriority() { return priority; }

  /**
   * Field 12, bit 0x800. It is kept and written as a plain int; nothing here interprets its
   * individual bits.
   */
  int flags;
  public boolean hasFlags() {
    return ((bitField0_ & 0x00000800) == 0x00000800);
  }
  public int getFlags() { return flags; }

  /**
   * Text field 13 in this message. ProtoSchedule's category is an int field 18, so values do not
   * move between the two without conversion.
   */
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

  /**
   * Field 16, bit 0x8000. getAccessType returns this same value under another name.
   */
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
   * Returns the static default, not this instance. newBuilderForType likewise returns an empty
   * builder rather than one seeded from this message's values.
   */
  public ProtoCalendar getDefaultInstanceForType() {
    return defaultInstance;
  }
  public CalendarProtoBuilder newBuilderForType() { return newBuilder(); }
  /**
   * Merges this message's flagged fields into a new builder. Edits to that builder change neither
   * this message nor the default instance.
   */
  public CalendarProtoBuilder toBuilder() { return newBuilder().mergeFrom(this); }
  // Fields the DAO reads and writes that the first numbering lacks; their presence bits are in
  // bitField1_.
  int bitField1_;
  /**
   * Field 19, flagged by bit 0 of bitField1_. It is written as int64, so a negative id takes ten
   * bytes after its two-byte tag.
   */
  long id;
  public boolean hasId() {
    return ((bitField1_ & 0x00000001) == 0x00000001);
  }
  public long getId() { return id; }
  /**
   * Unlike the Object-typed text fields above, this field and the other text fields flagged in
   * bitField1_ hold a String only. They have no byte cache, so computeStringSize and writeString
   * each encode the text again on every call.
   */
  String dataDomain;
  public boolean hasDataDomain() {
    return ((bitField1_ & 0x00000002) == 0x00000002);
  }
  public String getDataDomain() { return dataDomain; }
  /**
   * isPrimary, isPublic, pubStatusOnly and searchable are ints written as int32 fields 21 to 24,
   * not booleans. Any int value passes through unchanged, not only 0 and 1.
   */
  int isPrimary;
  public boolean hasIsPrimary() {
    return ((bitField1_ & 0x00000004) == 0x00000004);
  }
  public int getIsPrimary() { return isPrimary; }
  int isPublic;
  public boolean hasIsPublic() {
    return ((bitField1_ & 0x00000008) == 0x00000008);
  }
  public int getIsPublic() { return isPublic; }
  int pubStatusOnly;
  public boolean hasPubStatusOnly() {
    return ((bitField1_ & 0x00000010) == 0x00000010);
  }
  public int getPubStatusOnly() { return pubStatusOnly; }
  int searchable;
  public boolean hasSearchable() {
    return ((bitField1_ & 0x00000020) == 0x00000020);
  }
  public int getSearchable() { return searchable; }
  /**
   * Field 25, bit 0x40 of bitField1_, written as int64.
   */
  long ownerId;
  public boolean hasOwnerId() {
    return ((bitField1_ & 0x00000040) == 0x00000040);
  }
  public long getOwnerId() { return ownerId; }
  String syncState;
  public boolean hasSyncState() {
    return ((bitField1_ & 0x00000080) == 0x00000080);
  }
  public String getSyncState() { return syncState; }
  String timezone;
  public boolean hasTimezone() {
    return ((bitField1_ & 0x00000100) == 0x00000100);
  }
  public String getTimezone() { return timezone; }
  String uuid;
  public boolean hasUuid() {
    return ((bitField1_ & 0x00000200) == 0x00000200);
  }
  public String getUuid() { return uuid; }
  /**
   * Returns the status field (number 16) under a second name. Its presence follows hasStatus,
   * since this message has no separate access-type field.
   */
  public int getAccessType() { return status; }
  /**
   * Returns priority (field 11), so the value and its presence follow hasPriority and getPriority.
   */
  public int getCalendarType() { return priority; }
  /**
   * Returns timestamp, field 1. getModified below likewise returns updateTime, field 5.
   */
  public long getCreated() { return timestamp; }
  /**
   * Decodes memo on each call and never stores the result, unlike getMemo, which may cache the
   * String. Both return the same text for the same bytes.
   */
  public String getDescription() {
    Object ref = memo;
    return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8();
  }
  public long getModified() { return updateTime; }

  /**
   * Sets the zero-value default of every field but leaves both presence words alone. It is called
   * only from the static block, so regular instances take all their values from the builder
   * constructor instead.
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
    id = 0L;
    dataDomain = "";
    isPrimary = 0;
    isPublic = 0;
    pubStatusOnly = 0;
    searchable = 0;
    ownerId = 0L;
    syncState = "";
    timezone = "";
    uuid = "";
  }
  /**
   * Tri-state cache: -1 means not yet checked, 0 means a required field is missing, 1 means
   * complete. It is filled on the first isInitialized call and never reset.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Checks only the four required bits of bitField0_, in field order, and stops at the first gap.
   * For example, a bitField0_ of 0x07 lacks 0x08 for endTime, so the result is false and 0 is
   * cached; 0x0F or any superset passes. Optional fields and bitField1_ never affect the result.
   */
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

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

  /**
   * Calls getSerializedSize first, so the total size and the byte forms of the cached text fields
   * exist before output starts. It then writes each flagged field with its number, ascending from
   * 1 to 28. Nothing here consults isInitialized, so a message lacking required fields is still
   * written.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, timestamp);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, getTitleBytes());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeInt64(3, startTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeInt64(4, endTime);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeInt64(5, updateTime);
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
      output.writeInt32(9, repeatType);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      output.writeInt32(10, repeatCount);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      output.writeInt32(11, priority);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      output.writeInt32(12, flags);
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      output.writeBytes(13, getCategoryBytes());
    }
    if (((bitField0_ & 0x00002000) == 0x00002000)) {
      output.writeInt32(14, order);
    }
    if (((bitField0_ & 0x00004000) == 0x00004000)) {
      output.writeBytes(15, getRemarkBytes());
    }
    if (((bitField0_ & 0x00008000) == 0x00008000)) {
      output.writeInt32(16, status);
    }
    if (((bitField0_ & 0x00010000) == 0x00010000)) {
      output.writeBytes(17, getTagBytes());
    }
    if (((bitField0_ & 0x00020000) == 0x00020000)) {
      output.writeBytes(18, getExtraBytes());
    }
    // Fields 19 to 28 come from bitField1_ and follow field 18, keeping field numbers ascending.
    // dataDomain, syncState, timezone and uuid go through writeString, not through a cached
    // ByteString.
    if (((bitField1_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(19, id);
    }
    if (((bitField1_ & 0x00000002) == 0x00000002)) {
      output.writeString(20, dataDomain);
    }
    if (((bitField1_ & 0x00000004) == 0x00000004)) {
      output.writeInt32(21, isPrimary);
    }
    if (((bitField1_ & 0x00000008) == 0x00000008)) {
      output.writeInt32(22, isPublic);
    }
    if (((bitField1_ & 0x00000010) == 0x00000010)) {
      output.writeInt32(23, pubStatusOnly);
    }
    if (((bitField1_ & 0x00000020) == 0x00000020)) {
      output.writeInt32(24, searchable);
    }
    if (((bitField1_ & 0x00000040) == 0x00000040)) {
      output.writeInt64(25, ownerId);
    }
    if (((bitField1_ & 0x00000080) == 0x00000080)) {
      output.writeString(26, syncState);
    }
    if (((bitField1_ & 0x00000100) == 0x00000100)) {
      output.writeString(27, timezone);
    }
    if (((bitField1_ & 0x00000200) == 0x00000200)) {
      output.writeString(28, uuid);
    }
  }

  /**
   * Holds -1 until getSerializedSize first runs, then the byte total. It is never cleared, so it
   * matches the output only while no field or presence bit changes afterwards.
   */
  private int memoizedSerializedSize = -1;
  /**
   * Sums tag bytes plus encoded value for each flagged field. For example, with only timestamp 5
   * and title "ab" flagged: field 1 costs a one-byte tag and a one-byte varint, 2 bytes. Field 2
   * costs a tag, a length byte and two data bytes, 4 bytes. The total of 6 is cached and returned
   * on later calls.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeInt64Size(1, timestamp);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeBytesSize(2, getTitleBytes());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeInt64Size(3, startTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .computeInt64Size(4, endTime);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .computeInt64Size(5, updateTime);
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
        .computeInt32Size(9, repeatType);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      size += CodedOutputStream
        .computeInt32Size(10, repeatCount);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      size += CodedOutputStream
        .computeInt32Size(11, priority);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      size += CodedOutputStream
        .computeInt32Size(12, flags);
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      size += CodedOutputStream
        .computeBytesSize(13, getCategoryBytes());
    }
    if (((bitField0_ & 0x00002000) == 0x00002000)) {
      size += CodedOutputStream
        .computeInt32Size(14, order);
    }
    if (((bitField0_ & 0x00004000) == 0x00004000)) {
      size += CodedOutputStream
        .computeBytesSize(15, getRemarkBytes());
    }
    if (((bitField0_ & 0x00008000) == 0x00008000)) {
      size += CodedOutputStream
        .computeInt32Size(16, status);
    }
    if (((bitField0_ & 0x00010000) == 0x00010000)) {
      size += CodedOutputStream
        .computeBytesSize(17, getTagBytes());
    }
    if (((bitField0_ & 0x00020000) == 0x00020000)) {
      size += CodedOutputStream
        .computeBytesSize(18, getExtraBytes());
    }
    // Tags for field numbers 16 and above take two bytes, because the number times 8 is then at
    // least 128. So id 5 as field 19 costs 3 bytes, and dataDomain "ab" as field 20 costs 2 + 1 +
    // 2 = 5.
    if (((bitField1_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeInt64Size(19, id);
    }
    if (((bitField1_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeStringSize(20, dataDomain);
    }
    if (((bitField1_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream.computeInt32Size(21, isPrimary);
    }
    if (((bitField1_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream.computeInt32Size(22, isPublic);
    }
    if (((bitField1_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream.computeInt32Size(23, pubStatusOnly);
    }
    if (((bitField1_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream.computeInt32Size(24, searchable);
    }
    if (((bitField1_ & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream.computeInt64Size(25, ownerId);
    }
    if (((bitField1_ & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream.computeStringSize(26, syncState);
    }
    if (((bitField1_ & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream.computeStringSize(27, timezone);
    }
    if (((bitField1_ & 0x00000200) == 0x00000200)) {
      size += CodedOutputStream.computeStringSize(28, uuid);
    }
    memoizedSerializedSize = size;

    return size;
  }

  private static final long serialVersionUID = 0L;
  /**
   * Passes Java serialization's replacement step straight to GeneratedMessageLite;
   * serialVersionUID above stays fixed at 0.
   */
  @Override
  protected Object writeReplace() throws java.io.ObjectStreamException {
    return super.writeReplace();
  }

  /**
   * Merges the bytes into an empty builder and builds from it. Malformed input surfaces from
   * mergeFrom as InvalidProtocolBufferException. The result is cast to CalendarProtoBuilder so
   * that its buildParsed can be called.
   */
  public static ProtoCalendar parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    return ((CalendarProtoBuilder) newBuilder().mergeFrom(data)).buildParsed();
  }
}

/**
 * Per-user sync record with five fields, all optional, so isInitialized always returns true. Its
 * fields are private and it has no getters or has methods for them. Field 5, nickname, is its only
 * text field and uses the same String/ByteString cache as the other messages.
 */
public static final class ProtoCalendarUser extends
    GeneratedMessageLite {
  private ProtoCalendarUser(boolean noInit) {}

  /**
   * Copies the presence word and the five values from the builder; nickname's String or ByteString
   * reference is shared, not re-encoded.
   */
  ProtoCalendarUser(ProtoCalendarUserBuilder builder) {
    super(builder);
    bitField0_ = builder.bitField0_;
    userId = builder.userId;
    lastSyncTime = builder.lastSyncTime;
    modifyTime = builder.modifyTime;
    role = builder.role;
    nickname = builder.nickname;
  }

  private static final ProtoCalendarUser defaultInstance = new ProtoCalendarUser(true);
  static {
    defaultInstance.initFields();
  }

  /**
   * Bits 0x01 to 0x10 flag userId, lastSyncTime, modifyTime, role and nickname, matching field
   * numbers 1 to 5. writeTo and getSerializedSize are its only readers.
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

  public static ProtoCalendarUser getDefaultInstance() {
    return defaultInstance;
  }
  public ProtoCalendarUser getDefaultInstanceForType() {
    return defaultInstance;
  }
  public static ProtoCalendarUserBuilder newBuilder() { return ProtoCalendarUserBuilder.create(); }
  public ProtoCalendarUserBuilder newBuilderForType() { return newBuilder(); }
  public ProtoCalendarUserBuilder toBuilder() { return newBuilder().mergeFrom(this); }
  /**
   * No field is required, so this returns true for every instance, even one with no bit set and
   * every value at zero.
   */
  public final boolean isInitialized() {
    return true;
  }
  public static ProtoCalendarUser parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return ((ProtoCalendarUserBuilder) newBuilder().mergeFrom(data)).buildParsed();
  }

  /**
   * Called only from the static block, giving the default instance zero times, role 0 and an empty
   * nickname; bitField0_ stays 0.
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
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, userId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt64(2, lastSyncTime);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeInt64(3, modifyTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeInt32(4, role);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeBytes(5, getNicknameBytes());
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
        .computeInt64Size(1, userId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeInt64Size(2, lastSyncTime);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeInt64Size(3, modifyTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .computeInt32Size(4, role);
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
  protected Object writeReplace() throws java.io.ObjectStreamException {
    return super.writeReplace();
  }
}

/**
 * Schedule record. isInitialized requires scheduleId, calendarId, createTime, modifyTime and
 * title, plus every entry in the four nested lists. Fields 1 to 30, 35 and 36 use all 32 bits of
 * bitField0_, and fields 37 to 53 use bits 0 to 16 of bitField1_. The repeated fields 31 to 34
 * have no presence bit; they are written exactly when their list is non-empty.
 */
public static final class ProtoSchedule extends
    GeneratedMessageLite {
  /**
   * Copies scalar and text values and both presence words from the builder, sharing references for
   * text. Only the four lists are treated differently, as the lines below show.
   */
  ProtoSchedule(ProtoScheduleBuilder builder) {
    super(builder);
    bitField0_ = builder.bitField0_;
    bitField1_ = builder.bitField1_;
    scheduleId = builder.scheduleId;
    calendarId = builder.calendarId;
    createTime = builder.createTime;
    modifyTime = builder.modifyTime;
    title = builder.title;
    content = builder.content;
    startTime = builder.startTime;
    endTime = builder.endTime;
    repeatType = builder.repeatType;
    repeatInterval = builder.repeatInterval;
    priority = builder.priority;
    importance = builder.importance;
    location = builder.location;
    remindPattern = builder.remindPattern;
    repeatRule = builder.repeatRule;
    timezone = builder.timezone;
    status = builder.status;
    category = builder.category;
    visibility = builder.visibility;
    lastRemindTime = builder.lastRemindTime;
    reminderCount = builder.reminderCount;
    lunar = builder.lunar;
    organizer = builder.organizer;
    attendees = builder.attendees;
    subject = builder.subject;
    uid = builder.uid;
    googleId = builder.googleId;
    syncId = builder.syncId;
    etag = builder.etag;
    eventUrl = builder.eventUrl;
    sequence = builder.sequence;
    extraData = builder.extraData;
    // Wrapping alone would give only a read-only view of the builder's list, through which later
    // builder changes would still appear; the ArrayList copy cuts that link. The entry messages
    // themselves are shared, not copied. An empty builder list becomes the shared
    // Collections.emptyList.
    exceptions = builder.exceptions.isEmpty() ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList(builder.exceptions));
    alarms = builder.alarms.isEmpty() ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList(builder.alarms));
    users = builder.users.isEmpty() ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList(builder.users));
    shares = builder.shares.isEmpty() ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList(builder.shares));
    accessType = builder.accessType;
    alldayEvent = builder.alldayEvent;
    calendarType = builder.calendarType;
    checkCompleted = builder.checkCompleted;
    duration = builder.duration;
    ownerId = builder.ownerId;
    repeatCount = builder.repeatCount;
    repeatDay = builder.repeatDay;
    repeatFinished = builder.repeatFinished;
    repeatMonth = builder.repeatMonth;
    repeatMonthday = builder.repeatMonthday;
    repeatStopTime = builder.repeatStopTime;
    repeatWeekno = builder.repeatWeekno;
    repeatYearday = builder.repeatYearday;
    statusBusy = builder.statusBusy;
    syncState = builder.syncState;
    calendarUuid = builder.calendarUuid;
  }
  private ProtoSchedule(boolean noInit) {}

  /**
   * Default instance: every list is empty and every presence bit clear. isInitialized on it
   * returns false, since hasScheduleId fails first.
   */
  private static final ProtoSchedule defaultInstance = new ProtoSchedule(true);
  static {
    defaultInstance.initFields();
  }
  public static ProtoSchedule getDefaultInstance() {
    return defaultInstance;
  }

  public static ProtoScheduleBuilder newBuilder() { return ProtoScheduleBuilder.create(); }
  /**
   * Static form of toBuilder: a new builder merged from b, lists included. b itself is not
   * changed.
   */
  public static ProtoScheduleBuilder newBuilderFrom(ProtoSchedule b) {
    return newBuilder().mergeFrom(b);
  }

  /**
   * Every bit of this word is in use. Bit 31 (0x80000000, hasExtraData) is the int sign bit, so
   * the word is negative whenever extraData is flagged. The mask tests still work, since both
   * sides of == are the same int.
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

  /**
   * Required field 5. getSummary further down returns the same text.
   */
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
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        title = s;
      }
      return s;
    }
  }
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

  /**
   * Field 10, bit 0x200. getRepeatFrequency returns this same value.
   */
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

  /**
   * An int written as int32 field 18. ProtoCalendar's category is text, so the two do not carry
   * over without conversion.
   */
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

  /**
   * Int field 22, kept and written as a plain number; any int value passes through unchanged.
   */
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

  /**
   * One text value (field 24), separate from the users list of field 33. No code here keeps the
   * two consistent with each other.
   */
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
   * Entries are ProtoScheduleException messages cast on read; an index outside 0 to
   * count-1 throws IndexOutOfBoundsException.
   */
  List exceptions;
  /**
   * Count comes straight from the list size, so it is 0 for the default instance or for a builder
   * with no entries. isInitialized, writeTo and getSerializedSize all loop up to this size.
   */
  public int getExceptionsCount() { return exceptions.size(); }
  public ProtoScheduleException getExceptions(int index) {
    return (ProtoScheduleException) exceptions.get(index);
  }

  List alarms;
  /**
   * Returns the held list itself. For a message from the builder constructor this is the
   * unmodifiable copy or the empty list, so add or remove on it throws
   * UnsupportedOperationException. Elements come back as Object; getAlarms casts them.
   */
  public List getAlarmsList() {
    return alarms;
  }
  public int getAlarmsCount() { return alarms.size(); }
  public ProtoScheduleAlarm getAlarms(int index) {
    return (ProtoScheduleAlarm) alarms.get(index);
  }

  /**
   * Entries are cast to ProtoScheduleUser on read; any other element type fails with
   * ClassCastException.
   */
  List users;
  public int getUsersCount() { return users.size(); }
  public ProtoScheduleUser getUsers(int index) {
    return (ProtoScheduleUser) users.get(index);
  }

  List shares;
  /**
   * Same contract as getAlarmsList: the held unmodifiable list, with getShares doing the cast to
   * ProtoScheduleShare.
   */
  public List getSharesList() {
    return shares;
  }
  public int getSharesCount() { return shares.size(); }
  public ProtoScheduleShare getShares(int index) {
    return (ProtoScheduleShare) shares.get(index);
  }

  /**
   * Field 35, bit 0x40000000. It is written after the repeated fields 31 to 34, so the output
   * stays in ascending field order.
   */
  int sequence;
  public boolean hasSequence() {
    return ((bitField0_ & 0x40000000) == 0x40000000);
  }
  public int getSequence() { return sequence; }

  /**
   * Field 36, flagged by the sign bit 0x80000000 of bitField0_.
   */
  Object extraData;
  public boolean hasExtraData() {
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

  public ProtoSchedule getDefaultInstanceForType() {
    return defaultInstance;
  }
  public ProtoScheduleBuilder newBuilderForType() { return newBuilder(); }
  /**
   * Merges this message, including all four lists, into a new builder. Edits there do not reach
   * this message.
   */
  public ProtoScheduleBuilder toBuilder() { return newBuilder().mergeFrom(this); }
  // Fields the DAO reads and writes that the first numbering lacks; their presence bits are in
  // bitField1_.
  int bitField1_;
  /**
   * Field 37, bit 0 of bitField1_. It is unrelated to ProtoCalendar.getAccessType, which reads
   * that message's status.
   */
  int accessType;
  public boolean hasAccessType() {
    return ((bitField1_ & 0x00000001) == 0x00000001);
  }
  public int getAccessType() { return accessType; }
  int alldayEvent;
  public boolean hasAlldayEvent() {
    return ((bitField1_ & 0x00000002) == 0x00000002);
  }
  public int getAlldayEvent() { return alldayEvent; }
  /**
   * Text written with writeString as field 39. ProtoCalendar.getCalendarType, by contrast, returns
   * an int taken from priority.
   */
  String calendarType;
  public boolean hasCalendarType() {
    return ((bitField1_ & 0x00000004) == 0x00000004);
  }
  public String getCalendarType() { return calendarType; }
  int checkCompleted;
  public boolean hasCheckCompleted() {
    return ((bitField1_ & 0x00000008) == 0x00000008);
  }
  public int getCheckCompleted() { return checkCompleted; }
  /**
   * An int field 41 here, while ProtoScheduleAlarm keeps its duration as a long field 8.
   */
  int duration;
  public boolean hasDuration() {
    return ((bitField1_ & 0x00000010) == 0x00000010);
  }
  public int getDuration() { return duration; }
  long ownerId;
  public boolean hasOwnerId() {
    return ((bitField1_ & 0x00000020) == 0x00000020);
  }
  public long getOwnerId() { return ownerId; }
  /**
   * Field 43, flagged in bitField1_. ProtoCalendar keeps its repeatCount in bitField0_ as field
   * 10.
   */
  int repeatCount;
  public boolean hasRepeatCount() {
    return ((bitField1_ & 0x00000040) == 0x00000040);
  }
  public int getRepeatCount() { return repeatCount; }
  String repeatDay;
  public boolean hasRepeatDay() {
    return ((bitField1_ & 0x00000080) == 0x00000080);
  }
  public String getRepeatDay() { return repeatDay; }
  int repeatFinished;
  public boolean hasRepeatFinished() {
    return ((bitField1_ & 0x00000100) == 0x00000100);
  }
  public int getRepeatFinished() { return repeatFinished; }
  String repeatMonth;
  public boolean hasRepeatMonth() {
    return ((bitField1_ & 0x00000200) == 0x00000200);
  }
  public String getRepeatMonth() { return repeatMonth; }
  String repeatMonthday;
  public boolean hasRepeatMonthday() {
    return ((bitField1_ & 0x00000400) == 0x00000400);
  }
  public String getRepeatMonthday() { return repeatMonthday; }
  /**
   * Long field 48, written as int64; a negative value takes ten bytes after its two-byte tag.
   */
  long repeatStopTime;
  public boolean hasRepeatStopTime() {
    return ((bitField1_ & 0x00000800) == 0x00000800);
  }
  public long getRepeatStopTime() { return repeatStopTime; }
  String repeatWeekno;
  public boolean hasRepeatWeekno() {
    return ((bitField1_ & 0x00001000) == 0x00001000);
  }
  public String getRepeatWeekno() { return repeatWeekno; }
  String repeatYearday;
  public boolean hasRepeatYearday() {
    return ((bitField1_ & 0x00002000) == 0x00002000);
  }
  public String getRepeatYearday() { return repeatYearday; }
  int statusBusy;
  public boolean hasStatusBusy() {
    return ((bitField1_ & 0x00004000) == 0x00004000);
  }
  public int getStatusBusy() { return statusBusy; }
  String syncState;
  public boolean hasSyncState() {
    return ((bitField1_ & 0x00008000) == 0x00008000);
  }
  public String getSyncState() { return syncState; }
  String calendarUuid;
  public boolean hasCalendarUuid() {
    return ((bitField1_ & 0x00010000) == 0x00010000);
  }
  public String getCalendarUuid() { return calendarUuid; }
  /**
   * Returns createTime (field 3). getModified below returns modifyTime (field 4); presence follows
   * their own bits.
   */
  public long getCreated() { return createTime; }
  /**
   * Decodes content (field 6) on each call without storing the result, so it never changes the
   * field's cached form as getContent may.
   */
  public String getDescription() {
    Object ref = content;
    return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8();
  }
  public long getModified() { return modifyTime; }
  /**
   * Returns repeatInterval; its presence follows hasRepeatInterval.
   */
  public int getRepeatFrequency() { return repeatInterval; }
  /**
   * Decodes eventUrl (field 30) without caching; the text is the same as getEventUrl returns.
   */
  public String getUrl() {
    Object ref = eventUrl;
    return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8();
  }
  public String getUuid() {
    Object ref = etag;
    return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8();
  }
  /**
   * Decodes title (field 5) without caching, giving the same text as getTitle.
   */
  public String getSummary() {
    Object ref = title;
    return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8();
  }
  /**
   * Returns scheduleId, field 1, which isInitialized requires.
   */
  public long getId() { return scheduleId; }

  /**
   * Called only from the static block. The lists get the shared Collections.emptyList, so the
   * default instance's list getters return an empty list rather than null.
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
  }
  private byte memoizedIsInitialized = -1;
  /**
   * Checks the five required bits, then each entry of exceptions, alarms, users and shares, in
   * that order. One incomplete entry anywhere makes the whole schedule incomplete. For example,
   * all five bits set but one alarm lacking alarmType gives false and caches 0. Each nested entry
   * caches its own result as well.
   */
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

  /**
   * Field order is 1 to 30, then each list's entries as fields 31 to 34, then 35, 36 and 37 to 53.
   * The getSerializedSize call first also computes and caches every nested entry's size, which
   * writeMessage uses for each entry's length prefix.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, scheduleId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt64(2, calendarId);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeInt64(3, createTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeInt64(4, modifyTime);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeBytes(5, getTitleBytes());
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeBytes(6, getContentBytes());
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.writeInt64(7, startTime);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.writeInt64(8, endTime);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      output.writeInt32(9, repeatType);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      output.writeInt32(10, repeatInterval);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      output.writeInt32(11, priority);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      output.writeInt32(12, importance);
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
      output.writeInt32(17, status);
    }
    if (((bitField0_ & 0x00020000) == 0x00020000)) {
      output.writeInt32(18, category);
    }
    if (((bitField0_ & 0x00040000) == 0x00040000)) {
      output.writeInt32(19, visibility);
    }
    if (((bitField0_ & 0x00080000) == 0x00080000)) {
      output.writeInt64(20, lastRemindTime);
    }
    if (((bitField0_ & 0x00100000) == 0x00100000)) {
      output.writeInt32(21, reminderCount);
    }
    if (((bitField0_ & 0x00200000) == 0x00200000)) {
      output.writeInt32(22, lunar);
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
    // An empty list writes nothing. Each entry becomes its own field-31 record, so the list's
    // order is the order on the wire, and a reader rebuilding the list sees the entries in that
    // order.
    for (int i = 0; i < exceptions.size(); i++) {
      output.writeMessage(31, (MessageLite) exceptions.get(i));
    }
    for (int i = 0; i < alarms.size(); i++) {
      output.writeMessage(32, (MessageLite) alarms.get(i));
    }
    for (int i = 0; i < users.size(); i++) {
      output.writeMessage(33, (MessageLite) users.get(i));
    }
    for (int i = 0; i < shares.size(); i++) {
      output.writeMessage(34, (MessageLite) shares.get(i));
    }
    if (((bitField0_ & 0x40000000) == 0x40000000)) {
      output.writeInt32(35, sequence);
    }
    if (((bitField0_ & 0x80000000) == 0x80000000)) {
      output.writeBytes(36, getExtraDataBytes());
    }
    // Fields 37 to 53 come from bitField1_. The seven text ones among them (39, 44, 46, 47, 49,
    // 50, 52, 53 where flagged) are encoded afresh by writeString.
    if (((bitField1_ & 0x00000001) == 0x00000001)) {
      output.writeInt32(37, accessType);
    }
    if (((bitField1_ & 0x00000002) == 0x00000002)) {
      output.writeInt32(38, alldayEvent);
    }
    if (((bitField1_ & 0x00000004) == 0x00000004)) {
      output.writeString(39, calendarType);
    }
    if (((bitField1_ & 0x00000008) == 0x00000008)) {
      output.writeInt32(40, checkCompleted);
    }
    if (((bitField1_ & 0x00000010) == 0x00000010)) {
      output.writeInt32(41, duration);
    }
    if (((bitField1_ & 0x00000020) == 0x00000020)) {
      output.writeInt64(42, ownerId);
    }
    if (((bitField1_ & 0x00000040) == 0x00000040)) {
      output.writeInt32(43, repeatCount);
    }
    if (((bitField1_ & 0x00000080) == 0x00000080)) {
      output.writeString(44, repeatDay);
    }
    if (((bitField1_ & 0x00000100) == 0x00000100)) {
      output.writeInt32(45, repeatFinished);
    }
    if (((bitField1_ & 0x00000200) == 0x00000200)) {
      output.writeString(46, repeatMonth);
    }
    if (((bitField1_ & 0x00000400) == 0x00000400)) {
      output.writeString(47, repeatMonthday);
    }
    if (((bitField1_ & 0x00000800) == 0x00000800)) {
      output.writeInt64(48, repeatStopTime);
    }
    if (((bitField1_ & 0x00001000) == 0x00001000)) {
      output.writeString(49, repeatWeekno);
    }
    if (((bitField1_ & 0x00002000) == 0x00002000)) {
      output.writeString(50, repeatYearday);
    }
    if (((bitField1_ & 0x00004000) == 0x00004000)) {
      output.writeInt32(51, statusBusy);
    }
    if (((bitField1_ & 0x00008000) == 0x00008000)) {
      output.writeString(52, syncState);
    }
    if (((bitField1_ & 0x00010000) == 0x00010000)) {
      output.writeString(53, calendarUuid);
    }
  }

  private int memoizedSerializedSize = -1;
  /**
   * Nested entries add a tag, a length prefix and the body. For example, an exception entry whose
   * own size is 10 adds 2 tag bytes (field 31 is above 15), 1 length byte and 10 body bytes, 13 in
   * all. Sizing each entry here also caches that entry's own size.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeInt64Size(1, scheduleId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeInt64Size(2, calendarId);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeInt64Size(3, createTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .computeInt64Size(4, modifyTime);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .computeBytesSize(5, getTitleBytes());
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .computeBytesSize(6, getContentBytes());
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream
        .computeInt64Size(7, startTime);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream
        .computeInt64Size(8, endTime);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream
        .computeInt32Size(9, repeatType);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      size += CodedOutputStream
        .computeInt32Size(10, repeatInterval);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      size += CodedOutputStream
        .computeInt32Size(11, priority);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      size += CodedOutputStream
        .computeInt32Size(12, importance);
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
      size += CodedOutputStream
        .computeBytesSize(16, getTimezoneBytes());
    }
    if (((bitField0_ & 0x00010000) == 0x00010000)) {
      size += CodedOutputStream
        .computeInt32Size(17, status);
    }
    if (((bitField0_ & 0x00020000) == 0x00020000)) {
      size += CodedOutputStream
        .computeInt32Size(18, category);
    }
    if (((bitField0_ & 0x00040000) == 0x00040000)) {
      size += CodedOutputStream
        .computeInt32Size(19, visibility);
    }
    if (((bitField0_ & 0x00080000) == 0x00080000)) {
      size += CodedOutputStream
        .computeInt64Size(20, lastRemindTime);
    }
    if (((bitField0_ & 0x00100000) == 0x00100000)) {
      size += CodedOutputStream
        .computeInt32Size(21, reminderCount);
    }
    if (((bitField0_ & 0x00200000) == 0x00200000)) {
      size += CodedOutputStream
        .computeInt32Size(22, lunar);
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
    // The entry casts to MessageLite hold for every element the builder constructor copied in; a
    // list of a different element type would fail with ClassCastException here.
    for (int i = 0; i < exceptions.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(31, (MessageLite) exceptions.get(i));
    }
    for (int i = 0; i < alarms.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(32, (MessageLite) alarms.get(i));
    }
    for (int i = 0; i < users.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(33, (MessageLite) users.get(i));
    }
    for (int i = 0; i < shares.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(34, (MessageLite) shares.get(i));
    }
    if (((bitField0_ & 0x40000000) == 0x40000000)) {
      size += CodedOutputStream
        .computeInt32Size(35, sequence);
    }
    if (((bitField0_ & 0x80000000) == 0x80000000)) {
      size += CodedOutputStream
        .computeBytesSize(36, getExtraDataBytes());
    }
    if (((bitField1_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeInt32Size(37, accessType);
    }
    if (((bitField1_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeInt32Size(38, alldayEvent);
    }
    if (((bitField1_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream.computeStringSize(39, calendarType);
    }
    if (((bitField1_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream.computeInt32Size(40, checkCompleted);
    }
    if (((bitField1_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream.computeInt32Size(41, duration);
    }
    if (((bitField1_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream.computeInt64Size(42, ownerId);
    }
    if (((bitField1_ & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream.computeInt32Size(43, repeatCount);
    }
    if (((bitField1_ & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream.computeStringSize(44, repeatDay);
    }
    if (((bitField1_ & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream.computeInt32Size(45, repeatFinished);
    }
    if (((bitField1_ & 0x00000200) == 0x00000200)) {
      size += CodedOutputStream.computeStringSize(46, repeatMonth);
    }
    if (((bitField1_ & 0x00000400) == 0x00000400)) {
      size += CodedOutputStream.computeStringSize(47, repeatMonthday);
    }
    if (((bitField1_ & 0x00000800) == 0x00000800)) {
      size += CodedOutputStream.computeInt64Size(48, repeatStopTime);
    }
    if (((bitField1_ & 0x00001000) == 0x00001000)) {
      size += CodedOutputStream.computeStringSize(49, repeatWeekno);
    }
    if (((bitField1_ & 0x00002000) == 0x00002000)) {
      size += CodedOutputStream.computeStringSize(50, repeatYearday);
    }
    if (((bitField1_ & 0x00004000) == 0x00004000)) {
      size += CodedOutputStream.computeInt32Size(51, statusBusy);
    }
    if (((bitField1_ & 0x00008000) == 0x00008000)) {
      size += CodedOutputStream.computeStringSize(52, syncState);
    }
    if (((bitField1_ & 0x00010000) == 0x00010000)) {
      size += CodedOutputStream.computeStringSize(53, calendarUuid);
    }
    memoizedSerializedSize = size;

    return size;
  }

  private static final long serialVersionUID = 0L;
  @Override
  protected Object writeReplace() throws java.io.ObjectStreamException {
    return super.writeReplace();
  }

  /**
   * Merges the bytes, nested entries included, into an empty builder, then calls buildParsed on it
   * after casting to ProtoScheduleBuilder. Malformed bytes raise InvalidProtocolBufferException
   * from mergeFrom.
   */
  public static ProtoSchedule parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    return ((ProtoScheduleBuilder) newBuilder().mergeFrom(data)).buildParsed();
  }
}

/**
 * Alarm entry, carried as field 32 of ProtoSchedule. alarmId, remindTime, createTime,
 * modifyTime and alarmType are required; startTime, endTime, duration and message are optional.
 */
public static final class ProtoScheduleAlarm extends
    GeneratedMessageLite {
  /**
   * Copies both presence words and all values. Fields 1 to 9 are flagged in bitField0_ and fields
   * 10 to 14 in bitField1_.
   */
  ProtoScheduleAlarm(AlarmProtoBuilder builder) {
    super(builder);
    bitField0_ = builder.bitField0_;
    bitField1_ = builder.bitField1_;
    alarmId = builder.alarmId;
    startTime = builder.startTime;
    endTime = builder.endTime;
    remindTime = builder.remindTime;
    createTime = builder.createTime;
    modifyTime = builder.modifyTime;
    alarmType = builder.alarmType;
    duration = builder.duration;
    message = builder.message;
    id = builder.id;
    beforeMinutes = builder.beforeMinutes;
    scheduleId = builder.scheduleId;
    syncState = builder.syncState;
    userId = builder.userId;
  }
  private ProtoScheduleAlarm(boolean noInit) {}

  /**
   * Default instance: no bits set, so isInitialized returns false because hasAlarmId fails first.
   */
  private static final ProtoScheduleAlarm defaultInstance = new ProtoScheduleAlarm(true);
  static {
    defaultInstance.initFields();
  }
  public static ProtoScheduleAlarm getDefaultInstance() {
    return defaultInstance;
  }

  public static AlarmProtoBuilder newBuilder() { return AlarmProtoBuilder.create(); }

  /**
   * Required bits are 0x01 (alarmId), 0x08 (remindTime), 0x10 (createTime), 0x20 (modifyTime) and
   * 0x40 (alarmType), together 0x79. Adding startTime (0x02) gives 0x7B, which still passes.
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

  /**
   * A long written as int64 field 8, unlike ProtoSchedule's int duration.
   */
  long duration;
  public boolean hasDuration() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  public long getDuration() { return duration; }

  /**
   * Optional text field 9, cached between String and ByteString by the getter pair below.
   */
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

  public ProtoScheduleAlarm getDefaultInstanceForType() {
    return defaultInstance;
  }
  public AlarmProtoBuilder newBuilderForType() { return newBuilder(); }
  public AlarmProtoBuilder toBuilder() { return newBuilder().mergeFrom(this); }
  /**
   * Parses a standalone alarm. Alarms nested inside a schedule arrive instead through
   * ProtoSchedule.parseFrom's field 32.
   */
  public static ProtoScheduleAlarm parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return ((AlarmProtoBuilder) newBuilder().mergeFrom(data)).buildParsed();
  }
  // Fields the DAO reads and writes that the first numbering lacks; their presence bits are in
  // bitField1_.
  int bitField1_;
  /**
   * Field 10 in bitField1_, separate from alarmId (field 1). getId returns this field, not
   * alarmId.
   */
  long id;
  public boolean hasId() {
    return ((bitField1_ & 0x00000001) == 0x00000001);
  }
  public long getId() { return id; }
  /**
   * Int field 11, written as int32; negative values take ten bytes.
   */
  int beforeMinutes;
  public boolean hasBeforeMinutes() {
    return ((bitField1_ & 0x00000002) == 0x00000002);
  }
  public int getBeforeMinutes() { return beforeMinutes; }
  long scheduleId;
  public boolean hasScheduleId() {
    return ((bitField1_ & 0x00000004) == 0x00000004);
  }
  public long getScheduleId() { return scheduleId; }
  /**
   * Plain String written with writeString as field 13, with no byte cache.
   */
  String syncState;
  public boolean hasSyncState() {
    return ((bitField1_ & 0x00000008) == 0x00000008);
  }
  public String getSyncState() { return syncState; }
  long userId;
  public boolean hasUserId() {
    return ((bitField1_ & 0x00000010) == 0x00000010);
  }
  public long getUserId() { return userId; }
  public long getCreated() { return createTime; }
  /**
   * Returns remindTime (field 4). getCreated and getModified around it likewise return createTime
   * and modifyTime.
   */
  public long getNextAlarm() { return remindTime; }
  public long getModified() { return modifyTime; }

  /**
   * Called only from the static block; message and syncState start as empty strings, all numbers
   * at 0.
   */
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
    id = 0L;
    beforeMinutes = 0;
    scheduleId = 0L;
    syncState = "";
    userId = 0L;
  }
  private byte memoizedIsInitialized = -1;
  /**
   * For example, alarmId, remindTime, createTime and modifyTime flagged but not alarmType (0x40)
   * gives false, cached as 0. The optional startTime, endTime, duration, message and all of
   * bitField1_ never matter.
   */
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

  /**
   * Writes fields 1 to 9 from bitField0_, then 10 to 14 from bitField1_. The size call first
   * caches message's byte form.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, alarmId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt64(2, startTime);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeInt64(3, endTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeInt64(4, remindTime);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeInt64(5, createTime);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeInt64(6, modifyTime);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.writeInt32(7, alarmType);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.writeInt64(8, duration);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      output.writeBytes(9, getMessageBytes());
    }
    if (((bitField1_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(10, id);
    }
    if (((bitField1_ & 0x00000002) == 0x00000002)) {
      output.writeInt32(11, beforeMinutes);
    }
    if (((bitField1_ & 0x00000004) == 0x00000004)) {
      output.writeInt64(12, scheduleId);
    }
    if (((bitField1_ & 0x00000008) == 0x00000008)) {
      output.writeString(13, syncState);
    }
    if (((bitField1_ & 0x00000010) == 0x00000010)) {
      output.writeInt64(14, userId);
    }
  }

  private int memoizedSerializedSize = -1;
  /**
   * For example, the five required fields flagged with value 0 each cost a one-byte tag plus a
   * one-byte varint, so the total is 10.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeInt64Size(1, alarmId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeInt64Size(2, startTime);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeInt64Size(3, endTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .computeInt64Size(4, remindTime);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .computeInt64Size(5, createTime);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .computeInt64Size(6, modifyTime);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream
        .computeInt32Size(7, alarmType);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream
        .computeInt64Size(8, duration);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream
        .computeBytesSize(9, getMessageBytes());
    }
    if (((bitField1_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeInt64Size(10, id);
    }
    if (((bitField1_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeInt32Size(11, beforeMinutes);
    }
    if (((bitField1_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream.computeInt64Size(12, scheduleId);
    }
    if (((bitField1_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream.computeStringSize(13, syncState);
    }
    if (((bitField1_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream.computeInt64Size(14, userId);
    }
    memoizedSerializedSize = size;

    return size;
  }

  private static final long serialVersionUID = 0L;
  @Override
  protected Object writeReplace() throws java.io.ObjectStreamException {
    return super.writeReplace();
  }
}

/**
 * Exception entry, carried as field 31 of ProtoSchedule. exceptionTime, exceptionType
 * and content are required; location is optional.
 */
public static final class ProtoScheduleException extends
    GeneratedMessageLite {
  /**
   * Copies the single presence word and four values; content and location references are shared.
   */
  ProtoScheduleException(ProtoScheduleExceptionBuilder builder) {
    super(builder);
    bitField0_ = builder.bitField0_;
    exceptionTime = builder.exceptionTime;
    exceptionType = builder.exceptionType;
    content = builder.content;
    location = builder.location;
  }
  private ProtoScheduleException(boolean noInit) {}

  private static final ProtoScheduleException defaultInstance = new ProtoScheduleException(true);
  static {
    defaultInstance.initFields();
  }
  public static ProtoScheduleException getDefaultInstance() {
    return defaultInstance;
  }

  public static ProtoScheduleExceptionBuilder newBuilder() { return ProtoScheduleExceptionBuilder.create(); }

  /**
   * Required bits are 0x01 (exceptionTime), 0x02 (exceptionType) and 0x04 (content), together
   * 0x07; 0x08 flags the optional location.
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

  /**
   * Required text field 3. An empty string counts as present once its bit is set.
   */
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

  public ProtoScheduleException getDefaultInstanceForType() {
    return defaultInstance;
  }
  public ProtoScheduleExceptionBuilder newBuilderForType() { return newBuilder(); }
  public ProtoScheduleExceptionBuilder toBuilder() { return newBuilder().mergeFrom(this); }
  public static ProtoScheduleException parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return ((ProtoScheduleExceptionBuilder) newBuilder().mergeFrom(data)).buildParsed();
  }

  /**
   * Called only from the static block. The default instance therefore has empty content with its
   * bit clear and fails isInitialized.
   */
  private void initFields() {
    exceptionTime = 0L;
    exceptionType = 0;
    content = "";
    location = "";
  }
  private byte memoizedIsInitialized = -1;
  /**
   * For example, 0x0B has exceptionTime, exceptionType and location but lacks content (0x04), so
   * it returns false and caches 0.
   */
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

  /**
   * Writes fields 1 to 4 in order. The size call first caches the byte forms of content and
   * location.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, exceptionTime);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt32(2, exceptionType);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeBytes(3, getContentBytes());
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeBytes(4, getLocationBytes());
    }
  }

  private int memoizedSerializedSize = -1;
  /**
   * For example, exceptionTime 1, exceptionType 1 and content "x": 2 + 2 + 3 bytes, total 7.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeInt64Size(1, exceptionTime);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeInt32Size(2, exceptionType);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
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
  protected Object writeReplace() throws java.io.ObjectStreamException {
    return super.writeReplace();
  }
}

/**
 * Share entry, carried as field 34 of ProtoSchedule. shareId, role and status are
 * required; userId, createTime and the four strings are optional.
 */
public static final class ProtoScheduleShare extends
    GeneratedMessageLite {
  /**
   * Copies both presence words and all values. Fields 1 to 9 are flagged in bitField0_, and fields
   * 10 to 14 in bitField1_.
   */
  ProtoScheduleShare(ProtoScheduleShareBuilder builder) {
    super(builder);
    bitField0_ = builder.bitField0_;
    bitField1_ = builder.bitField1_;
    shareId = builder.shareId;
    userId = builder.userId;
    createTime = builder.createTime;
    email = builder.email;
    role = builder.role;
    status = builder.status;
    nickname = builder.nickname;
    avatarUrl = builder.avatarUrl;
    message = builder.message;
    mobile = builder.mobile;
    modified = builder.modified;
    scheduleId = builder.scheduleId;
    sendState = builder.sendState;
    syncState = builder.syncState;
  }
  private ProtoScheduleShare(boolean noInit) {}

  private static final ProtoScheduleShare defaultInstance = new ProtoScheduleShare(true);
  static {
    defaultInstance.initFields();
  }
  public static ProtoScheduleShare getDefaultInstance() {
    return defaultInstance;
  }

  public static ProtoScheduleShareBuilder newBuilder() { return ProtoScheduleShareBuilder.create(); }

  /**
   * Required bits are 0x01 (shareId), 0x10 (role) and 0x20 (status), together 0x31. The other bits
   * flag optional fields.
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
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        email = s;
      }
      return s;
    }
  }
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
   * role and status are long here, while ProtoScheduleUser keeps role and status as
   * int; code moving values between the two must widen or cast.
   */
  long role;
  public boolean hasRole() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  /**
   * Written as int64 field 5. Status follows as int64 field 6; both are required by isInitialized.
   */
  public long getRole() { return role; }

  long status;
  public boolean hasStatus() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  public long getStatus() { return status; }

  /**
   * Text field 7; getFullname further down returns the same text without caching it.
   */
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

  /**
   * Optional text field 8, with the same String/ByteString handling as email.
   */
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

  public ProtoScheduleShare getDefaultInstanceForType() {
    return defaultInstance;
  }
  public ProtoScheduleShareBuilder newBuilderForType() { return newBuilder(); }
  public ProtoScheduleShareBuilder toBuilder() { return newBuilder().mergeFrom(this); }
  public static ProtoScheduleShare parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return ((ProtoScheduleShareBuilder) newBuilder().mergeFrom(data)).buildParsed();
  }
  // Fields the DAO reads and writes that the first numbering lacks; their presence bits are in
  // bitField1_.
  int bitField1_;
  /**
   * First of five bitField1_ fields, numbered 10 to 14. It is a plain String written with
   * writeString, with no byte cache.
   */
  String mobile;
  public boolean hasMobile() {
    return ((bitField1_ & 0x00000001) == 0x00000001);
  }
  public String getMobile() { return mobile; }
  /**
   * Field 11. getModified returns this field, whereas getCreated returns createTime (field 3).
   */
  long modified;
  public boolean hasModified() {
    return ((bitField1_ & 0x00000002) == 0x00000002);
  }
  public long getModified() { return modified; }
  long scheduleId;
  public boolean hasScheduleId() {
    return ((bitField1_ & 0x00000004) == 0x00000004);
  }
  public long getScheduleId() { return scheduleId; }
  String sendState;
  public boolean hasSendState() {
    return ((bitField1_ & 0x00000008) == 0x00000008);
  }
  public String getSendState() { return sendState; }
  String syncState;
  public boolean hasSyncState() {
    return ((bitField1_ & 0x00000010) == 0x00000010);
  }
  public String getSyncState() { return syncState; }
  /**
   * Returns userId (field 2); presence follows hasUserId.
   */
  public long getContactId() { return userId; }
  public long getCreated() { return createTime; }
  /**
   * Decodes nickname without caching, giving the same text as getNickname.
   */
  public String getFullname() {
    Object ref = nickname;
    return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8();
  }
  /**
   * Returns shareId (field 1), a required field.
   */
  public long getId() { return shareId; }

  /**
   * Called only from the static block; role and status start at 0L with their bits clear, so the
   * default fails isInitialized.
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
    mobile = "";
    modified = 0L;
    scheduleId = 0L;
    sendState = "";
    syncState = "";
  }
  private byte memoizedIsInitialized = -1;
  /**
   * For example, 0x21 has shareId and status but lacks role (0x10), so it returns false and caches
   * 0. userId, createTime and every bitField1_ field never matter.
   */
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

  /**
   * Writes fields 1 to 9 from bitField0_, then 10 to 14 from bitField1_. mobile, sendState and
   * syncState are encoded afresh by writeString.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, shareId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt64(2, userId);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeInt64(3, createTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeBytes(4, getEmailBytes());
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeInt64(5, role);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeInt64(6, status);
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
    if (((bitField1_ & 0x00000001) == 0x00000001)) {
      output.writeString(10, mobile);
    }
    if (((bitField1_ & 0x00000002) == 0x00000002)) {
      output.writeInt64(11, modified);
    }
    if (((bitField1_ & 0x00000004) == 0x00000004)) {
      output.writeInt64(12, scheduleId);
    }
    if (((bitField1_ & 0x00000008) == 0x00000008)) {
      output.writeString(13, sendState);
    }
    if (((bitField1_ & 0x00000010) == 0x00000010)) {
      output.writeString(14, syncState);
    }
  }

  private int memoizedSerializedSize = -1;
  /**
   * For example, role -1 is sign-extended as int64 and takes ten bytes after its one-byte tag, 11
   * bytes, while role 1 takes 2.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeInt64Size(1, shareId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeInt64Size(2, userId);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeInt64Size(3, createTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .computeBytesSize(4, getEmailBytes());
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .computeInt64Size(5, role);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .computeInt64Size(6, status);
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
    if (((bitField1_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeStringSize(10, mobile);
    }
    if (((bitField1_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeInt64Size(11, modified);
    }
    if (((bitField1_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream.computeInt64Size(12, scheduleId);
    }
    if (((bitField1_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream.computeStringSize(13, sendState);
    }
    if (((bitField1_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream.computeStringSize(14, syncState);
    }
    memoizedSerializedSize = size;

    return size;
  }

  private static final long serialVersionUID = 0L;
  @Override
  protected Object writeReplace() throws java.io.ObjectStreamException {
    return super.writeReplace();
  }
}

/**
 * User entry, carried as field 33 of ProtoSchedule. scheduleUserId, userId, createTime,
 * role and status are required; permission, order, notify, email and nickname are optional.
 */
public static final class ProtoScheduleUser extends
    GeneratedMessageLite {

  /**
   * Copies the presence word and all ten values; email and nickname references are shared.
   */
  ProtoScheduleUser(ProtoScheduleUserBuilder builder) {
    super(builder);
    bitField0_ = builder.bitField0_;
    scheduleUserId = builder.scheduleUserId;
    userId = builder.userId;
    createTime = builder.createTime;
    role = builder.role;
    status = builder.status;
    permission = builder.permission;
    order = builder.order;
    notify = builder.notify;
    email = builder.email;
    nickname = builder.nickname;
  }
  private ProtoScheduleUser(boolean noInit) {}

  private static final ProtoScheduleUser defaultInstance = new ProtoScheduleUser(true);
  static {
    defaultInstance.initFields();
  }
  public static ProtoScheduleUser getDefaultInstance() {
    return defaultInstance;
  }

  public static ProtoScheduleUserBuilder newBuilder() { return ProtoScheduleUserBuilder.create(); }

  /**
   * Required bits are 0x01 to 0x10, together 0x1F: scheduleUserId, userId, createTime, role and
   * status. Bits 0x20 to 0x200 flag the optional fields 6 to 10.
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

  /**
   * An int field 4 here, while ProtoScheduleShare keeps role as a long.
   */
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

  /**
   * Int field 8, written as int32; any int value passes through unchanged.
   */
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
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        email = s;
      }
      return s;
    }
  }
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
   * Optional text field 10, cached between String and ByteString like email.
   */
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

  public ProtoScheduleUser getDefaultInstanceForType() {
    return defaultInstance;
  }
  public ProtoScheduleUserBuilder newBuilderForType() { return newBuilder(); }
  public ProtoScheduleUserBuilder toBuilder() { return newBuilder().mergeFrom(this); }
  public static ProtoScheduleUser parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return ((ProtoScheduleUserBuilder) newBuilder().mergeFrom(data)).buildParsed();
  }

  /**
   * Called only from the static block, so the default instance has every bit clear and fails
   * isInitialized.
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
  private byte memoizedIsInitialized = -1;
  /**
   * For example, 0x0F lacks status (0x10), so it returns false and caches 0. Permission, order,
   * notify, email and nickname never matter.
   */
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

  /**
   * Writes fields 1 to 10 in order; the size call first caches the byte forms of email and
   * nickname.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, scheduleUserId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt64(2, userId);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeInt64(3, createTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeInt32(4, role);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeInt32(5, status);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeInt32(6, permission);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.writeInt32(7, order);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.writeInt32(8, notify);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      output.writeBytes(9, getEmailBytes());
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      output.writeBytes(10, getNicknameBytes());
    }
  }

  private int memoizedSerializedSize = -1;
  /**
   * For example, the five required fields flagged with value 1 each cost 2 bytes, 10 in all.
   * Nickname "ab" as field 10 adds a tag, a length byte and two bytes, 4 more.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeInt64Size(1, scheduleUserId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeInt64Size(2, userId);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeInt64Size(3, createTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .computeInt32Size(4, role);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .computeInt32Size(5, status);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .computeInt32Size(6, permission);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream
        .computeInt32Size(7, order);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream
        .computeInt32Size(8, notify);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream
        .computeBytesSize(9, getEmailBytes());
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      size += CodedOutputStream
        .computeBytesSize(10, getNicknameBytes());
    }
    memoizedSerializedSize = size;

    return size;
  }

  private static final long serialVersionUID = 0L;
  @Override
  protected Object writeReplace() throws java.io.ObjectStreamException {
    return super.writeReplace();
  }
}
}
