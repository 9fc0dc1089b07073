/*
 * Accumulates the fields of one birthday record, either through chained setters or by reading
 * protobuf wire bytes, and turns them into a BirthdayProtos.ProtoBirthday through buildPartial,
 * which hands this builder to the message's constructor. Each scalar or string field has a bit in
 * bitField0_ that both the setters and the parse loop raise to mark it present. The alarm list
 * carries no bit and only grows by appending. build and buildParsed skip any required-field check
 * and return buildPartial. Merging a message and cloning both serialize a message and run its
 * bytes back through the same tag-driven parse loop.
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
 * Builder of BirthdayProtos.ProtoBirthday.
 */
public final class ProtoBirthdayBuilder extends GeneratedMessageLite.Builder<BirthdayProtos.ProtoBirthday, ProtoBirthdayBuilder> {
  /**
   * Presence bits, one per non-list field in declaration order, from 0x1 for id up to 0x8000 for
   * day; a clear bit means the field holds only its default.
   */
  int bitField0_;
  int id = 0;
  long birthdaytime = 0L;
  String islunar = "";
  long created = 0L;
  long modified = 0L;
  int isignoreyear = 0;
  String mobile = "";
  String name = "";
  String note = "";
  long ownerid = 0L;
  String syncstate = "";
  String uuid = "";
  int sex = 0;
  int year = 0;
  int month = 0;
  int day = 0;
  /**
   * Raw list of alarm entries; parsing and addAlarm append to it, and clear swaps in a new list
   * rather than emptying this one.
   */
  List alarm = new ArrayList();

  private ProtoBirthdayBuilder() {
  }

  /**
   * The constructor is private, so builders are obtained only through this package-private
   * factory.
   */
  static ProtoBirthdayBuilder create() {
    return new ProtoBirthdayBuilder();
  }

  @Override
  public ProtoBirthdayBuilder clear() {
    // After the base reset, every field goes back to its declared default and every presence bit
    // drops, which leaves the builder in the same state as a new one.
    super.clear();
    bitField0_ = 0;
    id = 0;
    birthdaytime = 0L;
    islunar = "";
    created = 0L;
    modified = 0L;
    isignoreyear = 0;
    mobile = "";
    name = "";
    note = "";
    ownerid = 0L;
    syncstate = "";
    uuid = "";
    sex = 0;
    year = 0;
    month = 0;
    day = 0;
    alarm = new ArrayList();
    return this;
  }

  @Override
  public ProtoBirthdayBuilder clone() {
    // Copies by building the current state and feeding that message to a fresh builder's
    // mergeFrom, so the copy is made through the serialized bytes rather than field by field.
    return create().mergeFrom(buildPartial());
  }

  @Override
  public BirthdayProtos.ProtoBirthday getDefaultInstanceForType() {
    return BirthdayProtos.ProtoBirthday.getDefaultInstance();
  }

  /**
   * Reports complete no matter which presence bits are set.
   */
  public boolean isInitialized() {
    return true;
  }

  /**
   * The required marks of the message are not enforced: rows read from the database carry no
   * value for some of them.
   */
  public BirthdayProtos.ProtoBirthday build() {
    return buildPartial();
  }

  BirthdayProtos.ProtoBirthday buildParsed() throws InvalidProtocolBufferException {
    return buildPartial();
  }

  public BirthdayProtos.ProtoBirthday buildPartial() {
    // The message constructor receives the builder itself and reads these package-private fields
    // directly.
    return new BirthdayProtos.ProtoBirthday(this);
  }

  /**
   * Merges by reading the other message's wire form, which sets exactly its present fields and
   * appends its list entries.
   */
  @Override
  public ProtoBirthdayBuilder mergeFrom(BirthdayProtos.ProtoBirthday other) {
    // A reference check against the shared default instance skips the serialize-and-parse round
    // trip when there is nothing to merge.
    if (other == BirthdayProtos.ProtoBirthday.getDefaultInstance()) return this;
    try {
      // mergeFrom(ByteString) comes from the protobuf base builder; it parses the bytes and lands
      // in the stream overload below.
      return mergeFrom(other.toByteString());
    } catch (InvalidProtocolBufferException e) {
      // A parse failure is rethrown unchecked, so callers of this overload see no checked
      // exception.
      throw new IllegalStateException(e);
    }
  }

  @Override
  public ProtoBirthdayBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    // Each tag is (field number << 3) | wire type. For example, 8 is field 1 with wire type 0
    // (varint), and 26 is field 3 with wire type 2 (length-delimited string). If a field repeats
    // in the input, its later value overwrites the earlier one.
    while (true) {
      int wireTag = input.readTag();
      switch (wireTag) {
        // readTag returns 0 at the end of the input, which ends the merge normally with the
        // builder filled.
        case 0:
          return this;
        case 8: {
          bitField0_ |= 0x00000001;
          id = input.readInt32();
          break;
        }
        case 16: {
          bitField0_ |= 0x00000002;
          birthdaytime = input.readInt64();
          break;
        }
        case 26: {
          bitField0_ |= 0x00000004;
          islunar = input.readString();
          break;
        }
        case 32: {
          bitField0_ |= 0x00000008;
          created = input.readInt64();
          break;
        }
        case 40: {
          bitField0_ |= 0x00000010;
          modified = input.readInt64();
          break;
        }
        case 48: {
          bitField0_ |= 0x00000020;
          isignoreyear = input.readInt32();
          break;
        }
        case 58: {
          bitField0_ |= 0x00000040;
          mobile = input.readString();
          break;
        }
        case 66: {
          bitField0_ |= 0x00000080;
          name = input.readString();
          break;
        }
        case 74: {
          bitField0_ |= 0x00000100;
          note = input.readString();
          break;
        }
        case 80: {
          bitField0_ |= 0x00000200;
          ownerid = input.readInt64();
          break;
        }
        case 90: {
          bitField0_ |= 0x00000400;
          syncstate = input.readString();
          break;
        }
        case 98: {
          bitField0_ |= 0x00000800;
          uuid = input.readString();
          break;
        }
        case 104: {
          bitField0_ |= 0x00001000;
          sex = input.readInt32();
          break;
        }
        case 112: {
          bitField0_ |= 0x00002000;
          year = input.readInt32();
          break;
        }
        case 120: {
          bitField0_ |= 0x00004000;
          month = input.readInt32();
          break;
        }
        // 128 is field 16 as a varint (16 << 3 = 128); tags of 128 and above take two bytes on the
        // wire, which readTag decodes.
        case 128: {
          bitField0_ |= 0x00008000;
          day = input.readInt32();
          break;
        }
        // 138 is field 17 (17 << 3 | 2). Each occurrence is one length-delimited alarm, parsed
        // into its own new sub-builder and appended, so repeated tags add entries instead of
        // replacing them.
        case 138: {
          ProtoBirthdayAlarmBuilder sub = ProtoBirthdayAlarmBuilder.create();
          input.readMessage(sub, extensionRegistry);
          alarm.add(sub.buildPartial());
          break;
        }
        default: {
          // Unknown fields are skipped and their data dropped; skipField returns false on an
          // end-group tag, which also ends this message.
          if (!input.skipField(wireTag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public ProtoBirthdayBuilder setId(int value) {
    bitField0_ |= 0x00000001;
    id = value;
    return this;
  }

  public ProtoBirthdayBuilder setBirthdaytime(long value) {
    bitField0_ |= 0x00000002;
    birthdaytime = value;
    return this;
  }

  /**
   * Passing null clears the presence bit and restores the empty string instead of storing null;
   * every String setter below follows the same rule.
   */
  public ProtoBirthdayBuilder setIslunar(String value) {
    if (value == null) {
      bitField0_ &= ~0x00000004;
      islunar = "";
      return this;
    }
    bitField0_ |= 0x00000004;
    islunar = value;
    return this;
  }

  public ProtoBirthdayBuilder setCreated(long value) {
    bitField0_ |= 0x00000008;
    created = value;
    return this;
  }

  public ProtoBirthdayBuilder setModified(long value) {
    bitField0_ |= 0x00000010;
    modified = value;
    return this;
  }

  public ProtoBirthdayBuilder setIsignoreyear(int value) {
    bitField0_ |= 0x00000020;
    isignoreyear = value;
    return this;
  }

  public ProtoBirthdayBuilder setMobile(String value) {
    if (value == null) {
      bitField0_ &= ~0x00000040;
      mobile = "";
      return this;
    }
    bitField0_ |= 0x00000040;
    mobile = value;
    return this;
  }

  public ProtoBirthdayBuilder setName(String value) {
    if (value == null) {
      bitField0_ &= ~0x00000080;
      name = "";
      return this;
    }
    bitField0_ |= 0x00000080;
    name = value;
    return this;
  }

  public ProtoBirthdayBuilder setNote(String value) {
    if (value == null) {
      bitField0_ &= ~0x00000100;
      note = "";
      return this;
    }
    bitField0_ |= 0x00000100;
    note = value;
    return this;
  }

  public ProtoBirthdayBuilder setOwnerid(long value) {
    bitField0_ |= 0x00000200;
    ownerid = value;
    return this;
  }

  public ProtoBirthdayBuilder setSyncstate(String value) {
    if (value == null) {
      bitField0_ &= ~0x00000400;
      syncstate = "";
      return this;
    }
    bitField0_ |= 0x00000400;
    syncstate = value;
    return this;
  }

  public ProtoBirthdayBuilder setUuid(String value) {
    if (value == null) {
      bitField0_ &= ~0x00000800;
      uuid = "";
      return this;
    }
    bitField0_ |= 0x00000800;
    uuid = value;
    return this;
  }

  public ProtoBirthdayBuilder setSex(int value) {
    bitField0_ |= 0x00001000;
    sex = value;
    return this;
  }

  public ProtoBirthdayBuilder setYear(int value) {
    bitField0_ |= 0x00002000;
    year = value;
    return this;
  }

  public ProtoBirthdayBuilder setMonth(int value) {
    bitField0_ |= 0x00004000;
    month = value;
    return this;
  }

  public ProtoBirthdayBuilder setDay(int value) {
    bitField0_ |= 0x00008000;
    day = value;
    return this;
  }

  /**
   * Returns the stored value whether or not its bit is set, so an unset id and an id set to 0 both
   * read as 0.
   */
  public int getId() {
    return id;
  }

  /**
   * Appends in call order after any entries already parsed; no presence bit is involved.
   */
  public ProtoBirthdayBuilder addAlarm(BirthdayProtos.ProtoBirthdayAlarm value) {
    alarm.add(value);
    return this;
  }
}
