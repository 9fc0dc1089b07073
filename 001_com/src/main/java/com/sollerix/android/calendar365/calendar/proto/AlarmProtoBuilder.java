/*
 * Collects the fields of a ProtoScheduleAlarm and turns them into the message. Values arrive
 * through the named setters or by reading protobuf wire input in mergeFrom. Each write also sets a
 * presence bit in bitField0_ or bitField1_, and buildPartial hands values and bits together to the
 * message constructor. Merging from another message goes through that message's serialized bytes,
 * so clone and merge both run through the same wire reader.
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
 * Builder of RiliProtos.ProtoScheduleAlarm, one row of the schedule_alarm table.
 */
public final class AlarmProtoBuilder extends GeneratedMessageLite.Builder<RiliProtos.ProtoScheduleAlarm, AlarmProtoBuilder> {
  /**
   * Presence bits for wire fields 1 to 9, in field order: 0x1 marks alarmId, 0x8 remindTime, 0x10
   * createTime and 0x100 message.
   */
  int bitField0_;
  /**
   * Presence bits for wire fields 10 to 14, restarting at 0x1: 0x1 marks id and 0x10 marks userId.
   */
  int bitField1_;
  long alarmId = 0L;
  long startTime = 0L;
  long endTime = 0L;
  long remindTime = 0L;
  long createTime = 0L;
  long modifyTime = 0L;
  int alarmType = 0;
  long duration = 0L;
  /**
   * Strings start empty, not null, matching the reset in clear and the null case of setSyncState.
   */
  String message = "";
  long id = 0L;
  int beforeMinutes = 0;
  long scheduleId = 0L;
  String syncState = "";
  long userId = 0L;

  private AlarmProtoBuilder() {
  }

  static AlarmProtoBuilder create() {
    return new AlarmProtoBuilder();
  }

  @Override
  public AlarmProtoBuilder clear() {
    // Resets both bit sets as well as the values, so a cleared builder reports no field present.
    super.clear();
    bitField0_ = 0;
    bitField1_ = 0;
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
    return this;
  }

  @Override
  public AlarmProtoBuilder clone() {
    // Copies through a built message and its wire form, so only fields whose bit is set carry over
    // to the new builder.
    return create().mergeFrom(buildPartial());
  }

  @Override
  public RiliProtos.ProtoScheduleAlarm getDefaultInstanceForType() {
    return RiliProtos.ProtoScheduleAlarm.getDefaultInstance();
  }

  public boolean isInitialized() {
    return true;
  }

  /**
   * The required marks of the message are not enforced: rows read from the database carry no
   * value for some of them.
   */
  public RiliProtos.ProtoScheduleAlarm build() {
    return buildPartial();
  }

  /**
   * Used after parsing and does the same as build, so input with absent fields still yields a
   * message.
   */
  RiliProtos.ProtoScheduleAlarm buildParsed() throws InvalidProtocolBufferException {
    return buildPartial();
  }

  public RiliProtos.ProtoScheduleAlarm buildPartial() {
    return new RiliProtos.ProtoScheduleAlarm(this);
  }

  /**
   * Merges by reading the other message's wire form, which sets exactly its present fields and
   * appends its list entries.
   */
  @Override
  public AlarmProtoBuilder mergeFrom(RiliProtos.ProtoScheduleAlarm other) {
    // Identity check: merging the shared default instance changes nothing, so serializing it is
    // skipped.
    if (other == RiliProtos.ProtoScheduleAlarm.getDefaultInstance()) return this;
    try {
      return mergeFrom(other.toByteString());
    } catch (InvalidProtocolBufferException e) {
      // The bytes come from a message's own serialization, so a failure to read them back is
      // rethrown unchecked instead of as the checked parse exception.
      throw new IllegalStateException(e);
    }
  }

  @Override
  public AlarmProtoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    // Reads tags until the input ends. A tag is the field number shifted left by three, or'ed with
    // the wire type. For example, 8 is field 1 as varint (1<<3|0), 74 is field 9 as
    // length-delimited string (9<<3|2), and 112 is field 14 as varint (14<<3|0).
    while (true) {
      int wireTag = input.readTag();
      switch (wireTag) {
        // readTag gives 0 at the end of input, which ends the merge.
        case 0:
          return this;
        case 8: {
          // A repeated occurrence of the same field overwrites the earlier value, and the bit
          // simply stays set.
          bitField0_ |= 0x00000001;
          alarmId = input.readInt64();
          break;
        }
        case 16: {
          bitField0_ |= 0x00000002;
          startTime = input.readInt64();
          break;
        }
        case 24: {
          bitField0_ |= 0x00000004;
          endTime = input.readInt64();
          break;
        }
        case 32: {
          bitField0_ |= 0x00000008;
          remindTime = input.readInt64();
          break;
        }
        case 40: {
          bitField0_ |= 0x00000010;
          createTime = input.readInt64();
          break;
        }
        case 48: {
          bitField0_ |= 0x00000020;
          modifyTime = input.readInt64();
          break;
        }
        case 56: {
          bitField0_ |= 0x00000040;
          alarmType = input.readInt32();
          break;
        }
        case 64: {
          bitField0_ |= 0x00000080;
          duration = input.readInt64();
          break;
        }
        case 74: {
          bitField0_ |= 0x00000100;
          message = input.readString();
          break;
        }
        // From field 10 on, presence goes into the second bit set.
        case 80: {
          bitField1_ |= 0x00000001;
          id = input.readInt64();
          break;
        }
        case 88: {
          bitField1_ |= 0x00000002;
          beforeMinutes = input.readInt32();
          break;
        }
        case 96: {
          bitField1_ |= 0x00000004;
          scheduleId = input.readInt64();
          break;
        }
        case 106: {
          bitField1_ |= 0x00000008;
          syncState = input.readString();
          break;
        }
        case 112: {
          bitField1_ |= 0x00000010;
          userId = input.readInt64();
          break;
        }
        default: {
          // Unknown fields are skipped and not kept. skipField returns false on an end-group tag,
          // which also ends this merge.
          if (!input.skipField(wireTag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Setters mark the same bit that the wire reader uses for their field, so setting a value and
   * parsing it leave the builder in the same state.
   */
  public AlarmProtoBuilder setId(long value) {
    bitField1_ |= 0x00000001;
    id = value;
    return this;
  }

  public AlarmProtoBuilder setAlarmId(long value) {
    bitField0_ |= 0x00000001;
    alarmId = value;
    return this;
  }

  public AlarmProtoBuilder setBeforeMinutes(int value) {
    bitField1_ |= 0x00000002;
    beforeMinutes = value;
    return this;
  }

  /**
   * Stores into createTime, field 5 (bit 0x10).
   */
  public AlarmProtoBuilder setCreated(long value) {
    bitField0_ |= 0x00000010;
    createTime = value;
    return this;
  }

  /**
   * Stores into remindTime, field 4 (bit 0x8).
   */
  public AlarmProtoBuilder setNextAlarm(long value) {
    bitField0_ |= 0x00000008;
    remindTime = value;
    return this;
  }

  public AlarmProtoBuilder setModified(long value) {
    bitField0_ |= 0x00000020;
    modifyTime = value;
    return this;
  }

  public AlarmProtoBuilder setScheduleId(long value) {
    bitField1_ |= 0x00000004;
    scheduleId = value;
    return this;
  }

  public AlarmProtoBuilder setSyncState(String value) {
    // Null clears the presence bit and restores the empty string instead of storing null.
    if (value == null) {
      bitField1_ &= ~0x00000008;
      syncState = "";
      return this;
    }
    bitField1_ |= 0x00000008;
    syncState = value;
    return this;
  }

  public AlarmProtoBuilder setUserId(long value) {
    bitField1_ |= 0x00000010;
    userId = value;
    return this;
  }
}
