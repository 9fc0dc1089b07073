/*
 * Collects the fields of a ProtoCalendar, one calendar table row, from named setters or by reading
 * protobuf wire input, and passes them to the message constructor in buildPartial. Every stored
 * field sets a presence bit: bitField0_ covers fields 1 to 18 and bitField1_ covers fields 19 to
 * 28. Several setters store under a field other than their name: setCreated writes timestamp,
 * setModified writes updateTime, setDescription writes memo, setAccessType writes status and
 * setCalendarType writes priority. The string setters treat null as clearing the field.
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
 * Builder of RiliProtos.ProtoCalendar, one row of the calendar table.
 */
public final class CalendarProtoBuilder extends GeneratedMessageLite.Builder<RiliProtos.ProtoCalendar, CalendarProtoBuilder> {
  /**
   * Bits 0x1 through 0x20000, one for each field from 1 (timestamp) to 18 (extra).
   */
  int bitField0_;
  /**
   * Bits 0x1 through 0x200, one for each field from 19 (id) to 28 (uuid).
   */
  int bitField1_;
  long timestamp = 0L;
  String title = "";
  long startTime = 0L;
  long endTime = 0L;
  long updateTime = 0L;
  String location = "";
  String color = "";
  String memo = "";
  int repeatType = 0;
  int repeatCount = 0;
  int priority = 0;
  int flags = 0;
  String category = "";
  int order = 0;
  String remark = "";
  int status = 0;
  String tag = "";
  String extra = "";
  long id = 0L;
  String dataDomain = "";
  int isPrimary = 0;
  int isPublic = 0;
  int pubStatusOnly = 0;
  int searchable = 0;
  long ownerId = 0L;
  String syncState = "";
  String timezone = "";
  String uuid = "";

  private CalendarProtoBuilder() {
  }

  static CalendarProtoBuilder create() {
    return new CalendarProtoBuilder();
  }

  @Override
  public CalendarProtoBuilder clear() {
    // Clears the values and both bit sets, so after clear no field counts as present.
    super.clear();
    bitField0_ = 0;
    bitField1_ = 0;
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
    return this;
  }

  @Override
  public CalendarProtoBuilder clone() {
    // Round-trips through a built message and its bytes, so only fields with a set bit reach the
    // copy.
    return create().mergeFrom(buildPartial());
  }

  @Override
  public RiliProtos.ProtoCalendar getDefaultInstanceForType() {
    return RiliProtos.ProtoCalendar.getDefaultInstance();
  }

  public boolean isInitialized() {
    return true;
  }

  /**
   * The required marks of the message are not enforced: rows read from the database carry no
   * value for some of them.
   */
  public RiliProtos.ProtoCalendar build() {
    return buildPartial();
  }

  RiliProtos.ProtoCalendar buildParsed() throws InvalidProtocolBufferException {
    // Same as build, so nothing is checked after parsing.
    return buildPartial();
  }

  public RiliProtos.ProtoCalendar buildPartial() {
    return new RiliProtos.ProtoCalendar(this);
  }

  /**
   * Merges by reading the other message's wire form, which sets exactly its present fields and
   * appends its list entries.
   */
  @Override
  public CalendarProtoBuilder mergeFrom(RiliProtos.ProtoCalendar other) {
    // Identity check against the shared default instance, which has nothing to merge.
    if (other == RiliProtos.ProtoCalendar.getDefaultInstance()) return this;
    try {
      // Goes through the wire form, so merging and parsing share one code path. Fields present in
      // other overwrite the values held here.
      return mergeFrom(other.toByteString());
    } catch (InvalidProtocolBufferException e) {
      // A message's own bytes failing to parse is turned into an unchecked error.
      throw new IllegalStateException(e);
    }
  }

  @Override
  public CalendarProtoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    // A tag is field << 3 | wire type. Varint tags are multiples of 8 (field 9 gives 72), and
    // string tags end in 2 mod 8 (field 2 gives 18). From field 16 on, tags exceed 127: 128 is
    // field 16 as varint and 226 is field 28 as string.
    while (true) {
      int wireTag = input.readTag();
      switch (wireTag) {
        // Tag 0 marks the end of input.
        case 0:
          return this;
        case 8: {
          bitField0_ |= 0x00000001;
          timestamp = input.readInt64();
          break;
        }
        case 18: {
          bitField0_ |= 0x00000002;
          title = input.readString();
          break;
        }
        case 24: {
          bitField0_ |= 0x00000004;
          startTime = input.readInt64();
          break;
        }
        case 32: {
          bitField0_ |= 0x00000008;
          endTime = input.readInt64();
          break;
        }
        case 40: {
          bitField0_ |= 0x00000010;
          updateTime = input.readInt64();
          break;
        }
        case 50: {
          bitField0_ |= 0x00000020;
          location = input.readString();
          break;
        }
        case 58: {
          bitField0_ |= 0x00000040;
          color = input.readString();
          break;
        }
        case 66: {
          bitField0_ |= 0x00000080;
          memo = input.readString();
          break;
        }
        case 72: {
          bitField0_ |= 0x00000100;
          repeatType = input.readInt32();
          break;
        }
        case 80: {
          bitField0_ |= 0x00000200;
          repeatCount = input.readInt32();
          break;
        }
        case 88: {
          bitField0_ |= 0x00000400;
          priority = input.readInt32();
          break;
        }
        case 96: {
          bitField0_ |= 0x00000800;
          flags = input.readInt32();
          break;
        }
        case 106: {
          bitField0_ |= 0x00001000;
          category = input.readString();
          break;
        }
        case 112: {
          bitField0_ |= 0x00002000;
          order = input.readInt32();
          break;
        }
        case 122: {
          bitField0_ |= 0x00004000;
          remark = input.readString();
          break;
        }
        case 128: {
          bitField0_ |= 0x00008000;
          status = input.readInt32();
          break;
        }
        case 138: {
          bitField0_ |= 0x00010000;
          tag = input.readString();
          break;
        }
        case 146: {
          bitField0_ |= 0x00020000;
          extra = input.readString();
          break;
        }
        // Field 19 is the first one tracked in bitField1_, which restarts at 0x1.
        case 152: {
          bitField1_ |= 0x00000001;
          id = input.readInt64();
          break;
        }
        case 162: {
          bitField1_ |= 0x00000002;
          dataDomain = input.readString();
          break;
        }
        case 168: {
          bitField1_ |= 0x00000004;
          isPrimary = input.readInt32();
          break;
        }
        case 176: {
          bitField1_ |= 0x00000008;
          isPublic = input.readInt32();
          break;
        }
        case 184: {
          bitField1_ |= 0x00000010;
          pubStatusOnly = input.readInt32();
          break;
        }
        case 192: {
          bitField1_ |= 0x00000020;
          searchable = input.readInt32();
          break;
        }
        case 200: {
          bitField1_ |= 0x00000040;
          ownerId = input.readInt64();
          break;
        }
        case 210: {
          bitField1_ |= 0x00000080;
          syncState = input.readString();
          break;
        }
        case 218: {
          bitField1_ |= 0x00000100;
          timezone = input.readString();
          break;
        }
        case 226: {
          bitField1_ |= 0x00000200;
          uuid = input.readString();
          break;
        }
        default: {
          // Unknown tags are skipped and not kept, and an end-group tag stops the merge.
          if (!input.skipField(wireTag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * id is field 19, so its bit lives in bitField1_.
   */
  public CalendarProtoBuilder setId(long value) {
    bitField1_ |= 0x00000001;
    id = value;
    return this;
  }

  /**
   * Stores into status, field 16 (bit 0x8000).
   */
  public CalendarProtoBuilder setAccessType(int value) {
    bitField0_ |= 0x00008000;
    status = value;
    return this;
  }

  /**
   * Stores into timestamp, field 1 (bit 0x1).
   */
  public CalendarProtoBuilder setCreated(long value) {
    bitField0_ |= 0x00000001;
    timestamp = value;
    return this;
  }

  public CalendarProtoBuilder setDescription(String value) {
    // Null unsets the bit and resets to the empty string instead of storing null; every string
    // setter in this class follows the same rule.
    if (value == null) {
      bitField0_ &= ~0x00000080;
      memo = "";
      return this;
    }
    bitField0_ |= 0x00000080;
    memo = value;
    return this;
  }

  public CalendarProtoBuilder setLocation(String value) {
    if (value == null) {
      bitField0_ &= ~0x00000020;
      location = "";
      return this;
    }
    bitField0_ |= 0x00000020;
    location = value;
    return this;
  }

  /**
   * Stores into updateTime, field 5 (bit 0x10).
   */
  public CalendarProtoBuilder setModified(long value) {
    bitField0_ |= 0x00000010;
    updateTime = value;
    return this;
  }

  public CalendarProtoBuilder setOwnerId(long value) {
    bitField1_ |= 0x00000040;
    ownerId = value;
    return this;
  }

  public CalendarProtoBuilder setTitle(String value) {
    if (value == null) {
      bitField0_ &= ~0x00000002;
      title = "";
      return this;
    }
    bitField0_ |= 0x00000002;
    title = value;
    return this;
  }

  public CalendarProtoBuilder setSyncState(String value) {
    if (value == null) {
      bitField1_ &= ~0x00000080;
      syncState = "";
      return this;
    }
    bitField1_ |= 0x00000080;
    syncState = value;
    return this;
  }

  /**
   * Stores into priority, field 11 (bit 0x400).
   */
  public CalendarProtoBuilder setCalendarType(int value) {
    bitField0_ |= 0x00000400;
    priority = value;
    return this;
  }

  public CalendarProtoBuilder setTimezone(String value) {
    if (value == null) {
      bitField1_ &= ~0x00000100;
      timezone = "";
      return this;
    }
    bitField1_ |= 0x00000100;
    timezone = value;
    return this;
  }

  public CalendarProtoBuilder setIsPrimary(int value) {
    bitField1_ |= 0x00000004;
    isPrimary = value;
    return this;
  }

  public CalendarProtoBuilder setIsPublic(int value) {
    bitField1_ |= 0x00000008;
    isPublic = value;
    return this;
  }

  public CalendarProtoBuilder setPubStatusOnly(int value) {
    bitField1_ |= 0x00000010;
    pubStatusOnly = value;
    return this;
  }

  public CalendarProtoBuilder setSearchable(int value) {
    bitField1_ |= 0x00000020;
    searchable = value;
    return this;
  }

  public CalendarProtoBuilder setDataDomain(String value) {
    if (value == null) {
      bitField1_ &= ~0x00000002;
      dataDomain = "";
      return this;
    }
    bitField1_ |= 0x00000002;
    dataDomain = value;
    return this;
  }

  public CalendarProtoBuilder setUuid(String value) {
    if (value == null) {
      bitField1_ &= ~0x00000200;
      uuid = "";
      return this;
    }
    bitField1_ |= 0x00000200;
    uuid = value;
    return this;
  }

  public CalendarProtoBuilder setColor(String value) {
    if (value == null) {
      bitField0_ &= ~0x00000040;
      color = "";
      return this;
    }
    bitField0_ |= 0x00000040;
    color = value;
    return this;
  }
}
