/*
 * Collects four int32 values and builds BirthdayProtos.ProtoBirthdayAlarm messages from them by
 * passing itself to the message's constructor. Each setter or parsed field raises its bit in
 * bitField0_, 0x1 to 0x8 for fields 1 to 4. mergeFrom decodes wire bytes into the same fields, and
 * merging another alarm goes through its encoded form.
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
 * Builder of BirthdayProtos.ProtoBirthdayAlarm.
 */
public final class ProtoBirthdayAlarmBuilder extends GeneratedMessageLite.Builder<BirthdayProtos.ProtoBirthdayAlarm, ProtoBirthdayAlarmBuilder> {
  /**
   * Field n uses bit 1 << (n - 1).
   */
  int bitField0_;
  int id = 0;
  int alarmId = 0;
  int beforeMinutes = 0;
  int birthdayId = 0;

  private ProtoBirthdayAlarmBuilder() {
  }

  static ProtoBirthdayAlarmBuilder create() {
    return new ProtoBirthdayAlarmBuilder();
  }

  @Override
  public ProtoBirthdayAlarmBuilder clear() {
    // Clears the mask along with the values so no stale bit keeps a field encoded.
    super.clear();
    bitField0_ = 0;
    id = 0;
    alarmId = 0;
    beforeMinutes = 0;
    birthdayId = 0;
    return this;
  }

  @Override
  public ProtoBirthdayAlarmBuilder clone() {
    // Copies through the encoded bytes of a built alarm, so unset fields come back as 0.
    return create().mergeFrom(buildPartial());
  }

  @Override
  public BirthdayProtos.ProtoBirthdayAlarm getDefaultInstanceForType() {
    return BirthdayProtos.ProtoBirthdayAlarm.getDefaultInstance();
  }

  public boolean isInitialized() {
    return true;
  }

  /**
   * The required marks of the message are not enforced: rows read from the database carry no
   * value for some of them.
   */
  public BirthdayProtos.ProtoBirthdayAlarm build() {
    return buildPartial();
  }

  BirthdayProtos.ProtoBirthdayAlarm buildParsed() throws InvalidProtocolBufferException {
    return buildPartial();
  }

  public BirthdayProtos.ProtoBirthdayAlarm buildPartial() {
    // Builds without checks; each call makes a new message from the current values.
    return new BirthdayProtos.ProtoBirthdayAlarm(this);
  }

  /**
   * Merges by reading the other message's wire form, which sets exactly its present fields and
   * appends its list entries.
   */
  @Override
  public ProtoBirthdayAlarmBuilder mergeFrom(BirthdayProtos.ProtoBirthdayAlarm other) {
    // Merging the default instance returns early with this builder unchanged.
    if (other == BirthdayProtos.ProtoBirthdayAlarm.getDefaultInstance()) return this;
    try {
      return mergeFrom(other.toByteString());
    } catch (InvalidProtocolBufferException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public ProtoBirthdayAlarmBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    while (true) {
      // readTag returns 0 at the end of input, ending the loop through case 0.
      int wireTag = input.readTag();
      switch (wireTag) {
        case 0:
          return this;
        // Tags are field << 3 with varint wire type 0: 8, 16, 24 and 32 for fields 1 to 4.
        case 8: {
          bitField0_ |= 0x00000001;
          id = input.readInt32();
          break;
        }
        case 16: {
          bitField0_ |= 0x00000002;
          alarmId = input.readInt32();
          break;
        }
        case 24: {
          bitField0_ |= 0x00000004;
          beforeMinutes = input.readInt32();
          break;
        }
        case 32: {
          bitField0_ |= 0x00000008;
          birthdayId = input.readInt32();
          break;
        }
        default: {
          // Unknown or mismatched tags are skipped; false from skipField marks an end-group tag
          // and stops the merge.
          if (!input.skipField(wireTag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Setting 0 still raises the bit, so the field is encoded.
   */
  public ProtoBirthdayAlarmBuilder setId(int value) {
    bitField0_ |= 0x00000001;
    id = value;
    return this;
  }

  public ProtoBirthdayAlarmBuilder setAlarmId(int value) {
    bitField0_ |= 0x00000002;
    alarmId = value;
    return this;
  }

  public ProtoBirthdayAlarmBuilder setBeforeMinutes(int value) {
    bitField0_ |= 0x00000004;
    beforeMinutes = value;
    return this;
  }

  public ProtoBirthdayAlarmBuilder setBirthdayId(int value) {
    bitField0_ |= 0x00000008;
    birthdayId = value;
    return this;
  }
}
